/*
 * Carries one employee-list entry as public fields: a person's contact and profile text plus
 * department, employee, company and type ids and a divider flag. One constructor fills only the
 * department fields and another fills everything. The class implements Parcelable so entries can
 * be passed in Intents or Bundles, and the Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them.
 */
package com.business.directory.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EmpListPojo implements Parcelable {

    /**
     * Required by Parcelable: the platform calls it to rebuild an entry from a Parcel through the
     * protected constructor and to allocate typed arrays.
     */
    public static final Creator<EmpListPojo> CREATOR = new Creator<EmpListPojo>() {
        @Override
        public EmpListPojo createFromParcel(Parcel in) {
            return new EmpListPojo(in);
        }

        @Override
        public EmpListPojo[] newArray(int size) {
            return new EmpListPojo[size];
        }
    };
    public String firstName;
    public String lastName;
    public String address;
    public String phoneNumber;
    public String alternateNumber;
    public String residenceNumber;
    public String email;
    public String city;
    public String state;
    public String profileImage;
    public String extensionNumber;
    public String dob;
    public String marriageAnniversary;
    public String fullName;
    public String bloodGroup;
    public int depId;
    public String depName;
    public int EmpId;
    public int Type;
    public int CompanyId;
    /**
     * Set by both constructors and carried through the Parcel as a single byte.
     */
    public boolean isShowDivder;


    /**
     * Fills only Type, depId, depName and isShowDivder. Every person string stays null and EmpId
     * and CompanyId stay 0, and these values still round-trip through the Parcel because
     * writeString accepts null.
     */
    public EmpListPojo(int Type,int depId,String depName,boolean isShowDivder) {
        this.depId = depId;
        this.Type =  Type;
        this.depName =  depName;
        this.isShowDivder =  isShowDivder;
    }

    /**
     * Argument order differs from both field order and Parcel order; companyId is the second
     * argument and is stored in CompanyId.
     */
    public EmpListPojo(int Type,
                       int companyId,
                       int depId,
                       String depName,
                       int EmpId,
                       String firstName,
                       String lastName,
                       String address,
                       String phoneNumber,
                       String alternateNumber,
                       String residenceNumber,
                       String email,
                       String city,
                       String state,
                       String profileImage,
                       String extensionNumber,
                       String dob,
                       String marriageAnniversary,
                       String fullName,
                       String bloodGroup,
                       boolean isShowDivder) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.address = address;
        this.phoneNumber = phoneNumber;
        this.alternateNumber = alternateNumber;
        this.residenceNumber = residenceNumber;
        this.email = email;
        this.city = city;
        this.state = state;
        this.profileImage = profileImage;
        this.extensionNumber = extensionNumber;
        this.dob =  dob;
        this.marriageAnniversary =  marriageAnniversary;
        this.fullName =  fullName;
        this.bloodGroup =  bloodGroup;
        this.depId =  depId;
        this.CompanyId =  companyId;
        this.EmpId =  EmpId;
        this.Type =  Type;
        this.depName =  depName;
        this.isShowDivder =  isShowDivder;
    }

    /**
     * Reads 15 strings, then the ints depId, EmpId, Type and CompanyId, then depName, then one
     * byte. A Parcel stores no field names, so this order must mirror writeToParcel exactly:
     * swapping two reads quietly puts values into the wrong fields, and a new field needs a read
     * and a write at the same position.
     */
    protected EmpListPojo(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        address = in.readString();
        phoneNumber = in.readString();
        alternateNumber = in.readString();
        residenceNumber = in.readString();
        email = in.readString();
        city = in.readString();
        state = in.readString();
        profileImage = in.readString();
        extensionNumber = in.readString();
        dob = in.readString();
        marriageAnniversary = in.readString();
        fullName = in.readString();
        bloodGroup = in.readString();
        depId = in.readInt();
        EmpId = in.readInt();
        Type = in.readInt();
        CompanyId = in.readInt();
        depName = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        isShowDivder = in.readByte() != 0;
    }

    /**
     * Writes the fields in the fixed order the Parcel constructor reads them; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(address);
        dest.writeString(phoneNumber);
        dest.writeString(alternateNumber);
        dest.writeString(residenceNumber);
        dest.writeString(email);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(profileImage);
        dest.writeString(extensionNumber);
        dest.writeString(dob);
        dest.writeString(marriageAnniversary);
        dest.writeString(fullName);
        dest.writeString(bloodGroup);
        dest.writeInt(depId);
        dest.writeInt(EmpId);
        dest.writeInt(Type);
        dest.writeInt(CompanyId);
        dest.writeString(depName);
        dest.writeByte((byte) (isShowDivder ? 1 : 0));
    }

    /**
     * 0 means no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
