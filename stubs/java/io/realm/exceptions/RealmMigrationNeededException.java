/* Stand-in for io.realm.exceptions.RealmMigrationNeededException (see io.realm.Realm). */
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
}
