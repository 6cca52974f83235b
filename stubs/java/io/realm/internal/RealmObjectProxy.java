/*
 * Stand-in for io.realm.internal.RealmObjectProxy (see io.realm.Realm): implemented by Realm's
 * generated managed proxies; the stand-in stores plain objects and generates none.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
