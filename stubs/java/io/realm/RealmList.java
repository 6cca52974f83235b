/* Stand-in for io.realm.RealmList (see Realm): a to-many link held as a plain list. */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
