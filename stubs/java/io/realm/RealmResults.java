/* Stand-in for io.realm.RealmResults (see Realm): the rows a query found, in stored order. */
package io.realm;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {

    public E first() {
        return get(0);
    }
}
