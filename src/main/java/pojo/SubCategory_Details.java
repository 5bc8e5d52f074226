/*
 * Holds one sub-category as an id, a parent category code and a name. The category name and the
 * item list are not constructor arguments; they are filled in later through their setters.
 */
package pojo;

import java.util.ArrayList;

/**
 * One row of tmbin_sub_category. code is the id of its category; the menu tree also gets the
 * sub-category's active items.
 */
public class SubCategory_Details {
    private int id, code;
    private String name, category_name;
    /**
     * Stays null until setItemDetails is called, so callers reading it must allow for null.
     */
    private ArrayList<Item_Details> itemDetails;

    /**
     * Static, so a single flag is shared by every instance; gethasRecords reads it.
     */
    public static boolean hasRecord = false;

    public SubCategory_Details(int id, int code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getCode() {
        return code;
    }

    public String getSubCategoryName() {
        return name;
    }

    /**
     * Returns the same value as getSubCategoryName, under a second property name.
     */
    public String getSubcategory_name() {
        return name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public ArrayList<Item_Details> getItemDetails() {
        return itemDetails;
    }

    public void setItemDetails(ArrayList<Item_Details> itemDetails) {
        this.itemDetails = itemDetails;
    }

    public static boolean gethasRecords() {
        return hasRecord;
    }

    @Override
    public String toString() {
        return name;
    }
}
