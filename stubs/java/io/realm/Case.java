/* Stand-in for io.realm.Case (see Realm): how contains() compares letters. */
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
