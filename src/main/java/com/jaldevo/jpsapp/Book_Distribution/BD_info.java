/*
 * Holds one distributor's data: identity strings, a book total, points and nine category counts.
 * Values are set through the full constructor and read through getters. The field names match
 * Firestore keys read in BD_User_Profile, such as Total_Books, Magazines and Small_Books. With no
 * setters, the fields change only through construction or reflection-based mapping.
 */
package com.jaldevo.jpsapp.Book_Distribution;

public class BD_info {
    private String Name, Initiated_Name, Place;
    private int Total_Books;
    private String Email_Id, Mobile, Group;
    private int Points, Magazines, Small_Books, Medium_Books, Big_Books, Maha_Big_Books, BTG_Non_English,
            BTG_English, SB, CC;

    /**
     * Leaves every string null and every count 0. Object mappers such as Firestore's toObject need
     * a public no-argument constructor to create the instance before they fill its fields.
     */
    public BD_info() {

    }

    /**
     * The parameter order differs from the field order: Group comes fourth, before Total_Books.
     * Callers passing values by position must follow this parameter list, not the field
     * declarations.
     */
    public BD_info(String Name, String Initiated_Name, String Place, String Group, int Total_Books,
                   String Email_Id, String Mobile, int Points, int Magazines, int Small_Books,
                   int Medium_Books, int Big_Books, int Maha_Big_Books, int BTG_Non_English,
                   int BTG_English, int SB, int CC) {

        this.Name = Name;
        this.Initiated_Name = Initiated_Name;
        this.Place = Place;
        this.Total_Books = Total_Books;
        this.Email_Id = Email_Id;
        this.Mobile = Mobile;
        this.Group = Group;
        this.Points = Points;
        this.Magazines = Magazines;
        this.Small_Books = Small_Books;
        this.Medium_Books = Medium_Books;
        this.Big_Books = Big_Books;
        this.Maha_Big_Books = Maha_Big_Books;
        this.BTG_Non_English = BTG_Non_English;
        this.BTG_English = BTG_English;
        this.SB = SB;
        this.CC = CC;

    }

    public String getName() {
        return Name;
    }

    public String getInitiated_Name() {
        return Initiated_Name;
    }

    public String getPlace() {
        return Place;
    }

    public int getTotal_Books() {
        return Total_Books;
    }

    public String getEmail_Id() {
        return Email_Id;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getGroup() {
        return Group;
    }

    public int getPoints() {
        return Points;
    }

    public int getMagazines() {
        return Magazines;
    }

    public int getSmall_Books() {
        return Small_Books;
    }

    public int getMedium_Books() {
        return Medium_Books;
    }

    public int getBig_Books() {
        return Big_Books;
    }

    public int getMaha_Big_Books() {
        return Maha_Big_Books;
    }

    public int getBTG_Non_English() {
        return BTG_Non_English;
    }

    public int getBTG_English() {
        return BTG_English;
    }

    public int getSB() {
        return SB;
    }

    public int getCC() {
        return CC;
    }
}
