/* Stand-in for the interface that Realm's annotation processor generates for DepartmentDataList (see Realm). */
package io.realm;

public interface com_business_directory_database_DepartmentDataListRealmProxyInterface {
    int realmGet$companyId();
    int realmGet$depId();
    String realmGet$depName();
    RealmList realmGet$employeeMS();
    void realmSet$companyId(int companyId);
    void realmSet$depId(int depId);
    void realmSet$depName(String depName);
    void realmSet$employeeMS(RealmList employeeMS);
}
