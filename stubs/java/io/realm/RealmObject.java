/* Stand-in for io.realm.RealmObject (see Realm): the base class of stored objects. */
package io.realm;

public abstract class RealmObject {
}
