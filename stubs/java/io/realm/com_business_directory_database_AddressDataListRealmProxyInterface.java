/* Stand-in for the interface that Realm's annotation processor generates for AddressDataList (see Realm). */
package io.realm;

public interface com_business_directory_database_AddressDataListRealmProxyInterface {
    String realmGet$address();
    String realmGet$company_phone_number();
    void realmSet$address(String address);
    void realmSet$company_phone_number(String company_phone_number);
}
