/*
 * Holds a type code with an optional name, number and selection flag.
 */
package com.business.directory.model;

public class ContectPojoNew {
    public String Name = "";
    public String Number = "";
    public int Type;
    public boolean isSelect;

    public ContectPojoNew(int Type, String Name,String Number,boolean isSelect) {
        this.Type = Type;
        this.Name =  Name;
        this.Number = Number;
        this.isSelect =  isSelect;
    }

    /**
     * Sets only Type; Name and Number keep their empty-string defaults and isSelect stays false.
     */
    public ContectPojoNew(int Type) {
        this.Type = Type;
    }
}
