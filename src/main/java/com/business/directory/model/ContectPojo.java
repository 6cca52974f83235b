/*
 * Holds a name, a number and a selection flag as public fields, all set by the constructor.
 */
package com.business.directory.model;

public class ContectPojo {

    public String Name = "";
    public String Number = "";
    public boolean isSelect;

    public ContectPojo( String Name,String Number,boolean isSelect) {
        this.Name =  Name;
        this.Number = Number;
        this.isSelect =  isSelect;
    }
}
