/*
 * Holds one entry with an id, a name, image and number strings, a type code and a divider flag,
 * all public and set by its single constructor.
 */
package com.business.directory.model;

public class HomeListPojo {

    public int Id;
    public String Name = "";
    public String Image = "";
    public String Number = "";
    public int Type;
    public boolean IsShowDivider;

    public HomeListPojo(int Id,String Name,int Type,String Image,String Number,boolean IsShowDivider) {

        this.Id =  Id;
        this.Name =  Name;
        this.Type = Type;
        this.Image = Image;
        this.Number =  Number;
        this.IsShowDivider =  IsShowDivider;

    }

}
