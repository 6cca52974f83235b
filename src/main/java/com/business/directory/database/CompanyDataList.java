/*
 * Describes a company as a Realm object keyed by an integer id, holding its display details as
 * strings and two to-many links: contact entries and departments. The realmGet$ and realmSet$
 * methods read and write the plain fields, and when Realm builds a managed proxy subclass it
 * overrides these accessors so values come from and go to the database instead. The two public
 * getters route through those accessors, so callers get the right lists whether the object is
 * managed or not.
 */
package com.business.directory.database;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_business_directory_database_CompanyDataListRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class CompanyDataList extends RealmObject
        implements com_business_directory_database_CompanyDataListRealmProxyInterface {

    /**
     * An unset companyId stays 0, so two new companies saved without ids share the same key.
     */
    @PrimaryKey
    public int companyId;
    public String companyCreateAt;
    public String companyThemeColor;
    public String companyName;
    public String companyAddress;
    public String companyPhoneNumber;
    public String companyUniqueId;
    public String companyLogo;

    /**
     * Null until assigned on an unmanaged object; on a managed one the accessor returns a list
     * backed by the database.
     */
    public RealmList<AddressDataList> companyMultiContactList;
    public RealmList<DepartmentDataList> companyDepartmentList;

    public CompanyDataList() {
        // Realm-generated proxies need their object context attached on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Calls realmGet$ rather than reading the field so that a proxy's override can supply the
     * stored list.
     */
    public RealmList<DepartmentDataList> getCompanyDepartmentList() {
        return realmGet$companyDepartmentList();
    }

    public RealmList<AddressDataList> getCompanyMultiContactList() {
        return realmGet$companyMultiContactList();
    }

    @Override
    public RealmList<DepartmentDataList> realmGet$companyDepartmentList() {
        return companyDepartmentList;
    }

    @Override
    public RealmList<AddressDataList> realmGet$companyMultiContactList() {
        return companyMultiContactList;
    }

    @Override
    public String realmGet$companyAddress() {
        return companyAddress;
    }

    @Override
    public String realmGet$companyCreateAt() {
        return companyCreateAt;
    }

    @Override
    public int realmGet$companyId() {
        return companyId;
    }

    @Override
    public String realmGet$companyLogo() {
        return companyLogo;
    }

    @Override
    public String realmGet$companyName() {
        return companyName;
    }

    @Override
    public String realmGet$companyPhoneNumber() {
        return companyPhoneNumber;
    }

    @Override
    public String realmGet$companyThemeColor() {
        return companyThemeColor;
    }

    @Override
    public String realmGet$companyUniqueId() {
        return companyUniqueId;
    }

    @Override
    public void realmSet$companyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    @Override
    public void realmSet$companyCreateAt(String companyCreateAt) {
        this.companyCreateAt = companyCreateAt;
    }

    /**
     * Takes a raw RealmList, so any element type compiles here; getCompanyDepartmentList returns
     * whatever was set and presents it as DepartmentDataList elements.
     */
    @Override
    public void realmSet$companyDepartmentList(RealmList companyDepartmentList) {
        this.companyDepartmentList = companyDepartmentList;
    }

    @Override
    public void realmSet$companyId(int companyId) {
        this.companyId = companyId;
    }

    @Override
    public void realmSet$companyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    /**
     * Also raw; getCompanyMultiContactList hands these elements back typed as AddressDataList.
     */
    @Override
    public void realmSet$companyMultiContactList(RealmList companyMultiContactList) {
        this.companyMultiContactList = companyMultiContactList;
    }

    @Override
    public void realmSet$companyName(String companyName) {
        this.companyName = companyName;
    }

    @Override
    public void realmSet$companyPhoneNumber(String companyPhoneNumber) {
        this.companyPhoneNumber = companyPhoneNumber;
    }

    @Override
    public void realmSet$companyThemeColor(String companyThemeColor) {
        this.companyThemeColor = companyThemeColor;
    }

    @Override
    public void realmSet$companyUniqueId(String companyUniqueId) {
        this.companyUniqueId = companyUniqueId;
    }
}
