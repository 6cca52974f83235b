/* Stand-in for the interface that Realm's annotation processor generates for CompanyDataList (see Realm). */
package io.realm;

public interface com_business_directory_database_CompanyDataListRealmProxyInterface {
    RealmList realmGet$companyDepartmentList();
    RealmList realmGet$companyMultiContactList();
    String realmGet$companyAddress();
    String realmGet$companyCreateAt();
    int realmGet$companyId();
    String realmGet$companyLogo();
    String realmGet$companyName();
    String realmGet$companyPhoneNumber();
    String realmGet$companyThemeColor();
    String realmGet$companyUniqueId();
    void realmSet$companyAddress(String companyAddress);
    void realmSet$companyCreateAt(String companyCreateAt);
    void realmSet$companyDepartmentList(RealmList companyDepartmentList);
    void realmSet$companyId(int companyId);
    void realmSet$companyLogo(String companyLogo);
    void realmSet$companyMultiContactList(RealmList companyMultiContactList);
    void realmSet$companyName(String companyName);
    void realmSet$companyPhoneNumber(String companyPhoneNumber);
    void realmSet$companyThemeColor(String companyThemeColor);
    void realmSet$companyUniqueId(String companyUniqueId);
}
