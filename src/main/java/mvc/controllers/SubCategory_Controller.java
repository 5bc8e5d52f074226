/*
 * Wraps the SubCategory model's insert, update, delete and listing calls and turns each integer
 * result code into console output. A code of 0 prints a driver connection message and 2 a success
 * message. For insert and update, 4 prints a duplicate message and also shows a MakeNotification
 * popup with an error image. Any other code prints a failure message. The two listing methods
 * print the list's size and names, then return the model's list as received.
 */
package mvc.controllers;

import java.util.ArrayList;

import javafx.scene.image.Image;

import mvc.models.SubCategory;

import pojo.SubCategory_Details;

public class SubCategory_Controller {
    /**
     * One model instance is created with the controller and shared by every method below.
     */
    SubCategory SubCategory= new SubCategory();
    public void SubCategory_insert(){        
      // This overload takes no arguments and always sends the same fixed three values to a
      // three-argument insert on the model.
      int result = SubCategory.insert(4, 11, "veg");
            if (result == 0)
                System.out.println("Driver Connection problem");
            else if (result == 2) 
                System.out.println("Record inserted");
            else if ( result ==4){
                System.out.println("Duplicate....");
                MakeNotification notify = new MakeNotification("Sub-Category Management", "Duplicate Category Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();            
            }
            else
                System.out.println("Record not inserted");
    }
    
    public void SubCategory_insert(int category_id,String subcategory_name){
        // Handles codes like the no-argument overload, but the caller supplies the category id and
        // name; only the popup's title and text differ.
        int result = SubCategory.insert(category_id,subcategory_name);
            if (result == 0)
                System.out.println("Driver Connection problem");
            else if (result == 2) 
                System.out.println("Record inserted");
            else if ( result ==4){
                System.out.println("Duplicate....");
                MakeNotification notify = new MakeNotification("Category Management", "Duplicate Sub-Category Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();            
            }
            else
                System.out.println("Record not inserted");         
    }
        
    public void SubCategory_Update(int id,int category_id,String subcategory_name){
        // An update returning 4 gets the same duplicate popup as an insert.
        int result = SubCategory.Update(id,category_id, subcategory_name);
            if (result == 0)
                System.out.println("Driver Connection problem");
            else if (result == 2) 
                System.out.println("Record updated");
            else if ( result ==4){
                System.out.println("Duplicate....");
                MakeNotification notify = new MakeNotification("Category Management", "Duplicate Category Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();            
            }
            else
                System.out.println("Record not Updated");         
    }
    
    public void SubCategory_Delete(int id) {
        // Delete has no duplicate branch, so a code of 4 falls through to the generic failure
        // message.
        int result = SubCategory.Delete(id);
        if (result == 0)
            System.out.println("Driver Connection problem");
        else if (result == 2) 
            System.out.println("Record Deleted");
        else
            System.out.println("Record not Deleted");
    }
        
    public ArrayList<SubCategory_Details> SubCategory_Display(){
        ArrayList<SubCategory_Details> Results = SubCategory.Display();        
        System.out.println("" + Results.size());
        for (SubCategory_Details result : Results) {
            // gethasRecords is read on the class, not on the element, so one shared flag governs
            // the whole list. When it is false, the first element prints a connection message and
            // the loop stops; an empty list skips the loop and is returned unchanged.
            if(SubCategory_Details.gethasRecords()){
                System.out.println(result.getSubCategoryName());
            }
            else{
                System.out.println("Connection problem");
                break;
            }
        }
        return Results;
    }
 
    
    public ArrayList<SubCategory_Details> SubCategory_Displaywithcat(){
        // Same printing and return as SubCategory_Display, but the rows come from Displaywithcat;
        // the management screen fills its table from this method.
        ArrayList<SubCategory_Details> Results = SubCategory.Displaywithcat();        
        System.out.println("" + Results.size());
        for (SubCategory_Details result : Results) {
            if(SubCategory_Details.gethasRecords()){
                System.out.println(result.getSubCategoryName());
            }
            else{
                System.out.println("Connection problem");
                break;
            }
        }
        return Results;
    }
 
}
