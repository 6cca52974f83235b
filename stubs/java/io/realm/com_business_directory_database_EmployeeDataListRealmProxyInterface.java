/* Stand-in for the interface that Realm's annotation processor generates for EmployeeDataList (see Realm). */
package io.realm;

public interface com_business_directory_database_EmployeeDataListRealmProxyInterface {
    String realmGet$address();
    String realmGet$alternateNumber();
    String realmGet$bloodGroup();
    String realmGet$city();
    int realmGet$companyId();
    int realmGet$depId();
    String realmGet$depName();
    String realmGet$dob();
    String realmGet$email();
    int realmGet$empID();
    String realmGet$extensionNumber();
    String realmGet$firstName();
    String realmGet$fullName();
    boolean realmGet$isShowDivder();
    String realmGet$lastName();
    String realmGet$marriageAnniversary();
    String realmGet$phoneNumber();
    String realmGet$profileImage();
    String realmGet$residenceNumber();
    String realmGet$state();
    void realmSet$address(String address);
    void realmSet$alternateNumber(String alternateNumber);
    void realmSet$bloodGroup(String bloodGroup);
    void realmSet$city(String city);
    void realmSet$companyId(int companyId);
    void realmSet$depId(int depId);
    void realmSet$depName(String depName);
    void realmSet$dob(String dob);
    void realmSet$email(String email);
    void realmSet$empID(int empID);
    void realmSet$extensionNumber(String extensionNumber);
    void realmSet$firstName(String firstName);
    void realmSet$fullName(String fullName);
    void realmSet$isShowDivder(boolean isShowDivder);
    void realmSet$lastName(String lastName);
    void realmSet$marriageAnniversary(String marriageAnniversary);
    void realmSet$phoneNumber(String phoneNumber);
    void realmSet$profileImage(String profileImage);
    void realmSet$residenceNumber(String residenceNumber);
    void realmSet$state(String state);
}
