/*
 * Holds a phone number, an address and a colors string as public fields, all set by the
 * constructor.
 */
package com.business.directory.model;

public class AddressPojo {

    public String PhoneNumber = "";
    public String Address = "";
    public String Colors;

    public AddressPojo(String PhoneNumber, String Address,String Colors) {
        this.PhoneNumber = PhoneNumber;
        this.Address =  Address;
        this.Colors =  Colors;
    }

}
