/*
 * Holds one employee's dated entry: employee and company ids, name, number, company name and a
 * date. Schedular uses the same class for birthdays and anniversaries.
 */
package com.business.directory.model;

import java.util.Date;

public class BirthORAnniversaryPojo {

    private static final String TAG =  BirthORAnniversaryPojo.class.getSimpleName() ;

    public int empId;
    public int companyID;
    /**
     * Mutable Date object that Schedular.setSchedular changes in place, rewriting its year, so
     * every holder of this object sees the new year.
     */
    public Date empBirthdayAnvaDate;
    public String empName;
    public String empNumber;
    public String CompanyName;

    public BirthORAnniversaryPojo(int empId, int companyId, Date empBirthdayAnvaDate,
                                  String empName, String empNumber,String CompanyName) {
        this.empId = empId;
        this.companyID =  companyId;

        this.empBirthdayAnvaDate =  empBirthdayAnvaDate;
        this.empName =  empName;
        this.empNumber =  empNumber;
        this.CompanyName =  CompanyName;
    }
}
