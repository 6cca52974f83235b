/*
 * Describes a department as a Realm object keyed by depId, holding its name, the id of its
 * company, and a to-many list of employee records. The accessors read and write the plain fields
 * until a Realm proxy overrides them.
 */
package com.business.directory.database;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_business_directory_database_DepartmentDataListRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class DepartmentDataList extends RealmObject
        implements com_business_directory_database_DepartmentDataListRealmProxyInterface {

    @PrimaryKey
    public int depId;
    /**
     * Refers to the company by id only; the company reaches its departments through its own
     * department list, not through this value.
     */
    public int companyId;
    public String depName;

    public RealmList<EmployeeDataList> employeeMS;

    public DepartmentDataList() {
        // Realm-generated proxies need their object context attached on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public int realmGet$companyId() {
        return companyId;
    }

    @Override
    public int realmGet$depId() {
        return depId;
    }

    @Override
    public String realmGet$depName() {
        return depName;
    }

    /**
     * Returns a raw RealmList, unlike the typed lists on CompanyDataList, so callers cast elements
     * to EmployeeDataList themselves.
     */
    @Override
    public RealmList realmGet$employeeMS() {
        return employeeMS;
    }

    @Override
    public void realmSet$companyId(int companyId) {
        this.companyId = companyId;
    }

    @Override
    public void realmSet$depId(int depId) {
        this.depId = depId;
    }

    @Override
    public void realmSet$depName(String depName) {
        this.depName = depName;
    }

    @Override
    public void realmSet$employeeMS(RealmList employeeMS) {
        this.employeeMS = employeeMS;
    }
}
