/*
 * Holds a category id and name together with its subcategory list, which setValues loads by
 * calling SubCategory.Display with the id. Until setValues runs, the list is null and the id is 0.
 */
package pojo;

import java.util.ArrayList;

import mvc.models.SubCategory;

public class Category_Details {
    private int id;
    private String category_name;
    private ArrayList<SubCategory_Details> subcategory_details;
    
    public static boolean hasRecord = false;

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

     /**
      * Each call builds a new SubCategory and replaces the list, so calling it again reloads the
      * subcategories. setCategory_name changes only the name and leaves the list tied to the id.
      */
     public void setValues(int id, String category_name) {
         SubCategory subCategory_obj=new SubCategory();
         this.id = id;
        this.subcategory_details = subCategory_obj.Display(id);
        this.category_name = category_name;
    }

   

   
    public int getId() {
        return id;
    }

    public ArrayList<SubCategory_Details> getSubCategoryDetails() {
        return subcategory_details;
    }
    public String getCategoryName() {
        return category_name;
    }
    public static boolean gethasRecords() {
        return hasRecord;
    }
    
@Override
 public String toString() {
        return category_name;
    }

    
}
