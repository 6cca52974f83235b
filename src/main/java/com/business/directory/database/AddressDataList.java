/*
 * Stores one company contact entry as a Realm object: a phone number that serves as its primary
 * key, plus an address string. Companies hold these entries in their multi-contact list, and each
 * accessor pair reads or writes one field until a Realm proxy overrides it.
 */
package com.business.directory.database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_business_directory_database_AddressDataListRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class AddressDataList extends RealmObject
        implements com_business_directory_database_AddressDataListRealmProxyInterface {

    /**
     * Realm keeps one row per phone number, so a second entry with the same number replaces or is
     * refused rather than added.
     */
    @PrimaryKey
    public String company_phone_number;
    public String address;

    public AddressDataList() {
        // Realm-generated proxies need their object context attached on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$address() {
        return this.address;
    }

    @Override
    public String realmGet$company_phone_number() {
        return this.company_phone_number;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public void realmSet$company_phone_number(String company_phone_number) {
        this.company_phone_number = company_phone_number;
    }
}
