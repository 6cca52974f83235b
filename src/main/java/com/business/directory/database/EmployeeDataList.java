/*
 * Holds one employee's directory record as a Realm object keyed by empID: names, phone numbers,
 * address, dates and image reference, all as strings, plus the department and company it belongs
 * to. Each realmGet$/realmSet$ pair reads or writes one field directly on an unmanaged object, and
 * a Realm proxy subclass overrides them to use the database. Unlike the department and company
 * types, it holds no links, only plain ids and a copied department name.
 */
package com.business.directory.database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_business_directory_database_EmployeeDataListRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class EmployeeDataList extends RealmObject
        implements com_business_directory_database_EmployeeDataListRealmProxyInterface {
    public String address;
    public String alternateNumber;
    public String bloodGroup;
    public String city;
    /**
     * companyId and depId are plain numbers, not relationships, so changing a company or
     * department id does not update the values stored here.
     */
    public int companyId;
    public int depId;
    /**
     * A per-employee copy of the department name; renaming the department leaves this value as it
     * was until it is set again.
     */
    public String depName;
    /**
     * Dates such as dob and marriageAnniversary are stored as text, and this class enforces no
     * format on them.
     */
    public String dob;
    public String email;
    /**
     * An employee left at the default 0 collides with any other unset one, and saving a record
     * with an existing empID overwrites or fails depending on the Realm call used.
     */
    @PrimaryKey
    public int empID;
    public String extensionNumber;
    public String firstName;
    /**
     * Stored separately from firstName and lastName; nothing here derives it from them, so the
     * three can disagree.
     */
    public String fullName;
    /**
     * Defaults to false on new objects and is stored like the other columns, so it persists with
     * the record.
     */
    public boolean isShowDivder;
    public String lastName;
    public String marriageAnniversary;
    public String phoneNumber;
    public String profileImage;
    public String residenceNumber;
    public String state;

    /**
     * A plain new skips the injection branch, giving an unmanaged object whose accessors work on
     * the fields above.
     */
    public EmployeeDataList() {
        // Realm-generated proxies need their object context attached on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public String realmGet$alternateNumber() {
        return alternateNumber;
    }

    @Override
    public String realmGet$bloodGroup() {
        return bloodGroup;
    }

    @Override
    public String realmGet$city() {
        return city;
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

    @Override
    public String realmGet$dob() {
        return dob;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public int realmGet$empID() {
        return empID;
    }

    @Override
    public String realmGet$extensionNumber() {
        return extensionNumber;
    }

    @Override
    public String realmGet$firstName() {
        return firstName;
    }

    @Override
    public String realmGet$fullName() {
        return fullName;
    }

    @Override
    public boolean realmGet$isShowDivder() {
        return isShowDivder;
    }

    @Override
    public String realmGet$lastName() {
        return lastName;
    }

    @Override
    public String realmGet$marriageAnniversary() {
        return marriageAnniversary;
    }

    @Override
    public String realmGet$phoneNumber() {
        return phoneNumber;
    }

    @Override
    public String realmGet$profileImage() {
        return profileImage;
    }

    @Override
    public String realmGet$residenceNumber() {
        return residenceNumber;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public void realmSet$alternateNumber(String alternateNumber) {
        this.alternateNumber = alternateNumber;
    }

    @Override
    public void realmSet$bloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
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
    public void realmSet$dob(String dob) {
        this.dob = dob;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    /**
     * On a managed proxy this setter is overridden and Realm refuses to change a primary key after
     * creation, so only unmanaged objects take a new value here.
     */
    @Override
    public void realmSet$empID(int empID) {
        this.empID = empID;
    }

    @Override
    public void realmSet$extensionNumber(String extensionNumber) {
        this.extensionNumber = extensionNumber;
    }

    @Override
    public void realmSet$firstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public void realmSet$fullName(String fullName) {
        this.fullName = fullName;
    }

    @Override
    public void realmSet$isShowDivder(boolean isShowDivder) {
        this.isShowDivder = isShowDivder;
    }

    @Override
    public void realmSet$lastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public void realmSet$marriageAnniversary(String marriageAnniversary) {
        this.marriageAnniversary = marriageAnniversary;
    }

    @Override
    public void realmSet$phoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void realmSet$profileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    @Override
    public void realmSet$residenceNumber(String residenceNumber) {
        this.residenceNumber = residenceNumber;
    }

    @Override
    public void realmSet$state(String state) {
        this.state = state;
    }
}
