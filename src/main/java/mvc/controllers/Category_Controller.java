/*
 * Turns the integer status codes returned by the Category model into console messages and, for a
 * duplicate name on insert or update, an error notification. The display methods log the rows and
 * return the model's list as is. Each method makes exactly one call to the shared Category
 * instance.
 */
package mvc.controllers;

import java.util.ArrayList;

import javafx.scene.image.Image;

import mvc.models.Category;

import pojo.Category_Details;

public class Category_Controller {

    /**
     * Single model instance used by every method of this controller.
     */
    Category category = new Category();

    /**
     * Status codes: 0 means a driver connection problem, 2 success, 4 a duplicate name (also shown
     * as a notification), and any other value a failed insert. Nothing is returned, so callers
     * reload the table in every case.
     */
    public void Category_insert(String category_name) {
        int result = category.insert(category_name);
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record inserted");
        } else if (result == 4) {
            System.out.println("Duplicate....");
            MakeNotification notify = new MakeNotification("Category Management", "Duplicate Category Name. ",
                    new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        } else {
            System.out.println("Record not inserted");
        }
    }

    /**
     * Uses the same status codes as Category_insert, including the duplicate-name notification for
     * 4.
     */
    public void Category_Update(int id, String category_name) {
        int result = category.Update(id, category_name);
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record updated");
        } else if (result == 4) {
            System.out.println("Duplicate....");
            MakeNotification notify = new MakeNotification("Category Management", "Duplicate Category Name. ",
                    new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        } else {
            System.out.println("Record not Updated");
        }

    }

    /**
     * Unlike insert and update there is no duplicate case; any value other than 0 or 2 is reported
     * as not deleted.
     */
    public void Category_Delete(int id) {
        int result = category.Delete(id);
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record Deleted");
        } else {
            System.out.println("Record not Deleted");
        }
    }

    /**
     * Prints the count, then each name while the static hasRecords flag of Category_Details is
     * true; once it reads false it prints a connection message and stops. The list is returned
     * unchanged either way, and an empty list skips the loop.
     */
    public ArrayList<Category_Details> Category_Display() {
        ArrayList<Category_Details> Results = category.Display();
        System.out.println(Results.size() + "");
        for (Category_Details result : Results) {
            if (!Category_Details.gethasRecords()) {
                System.out.println("Connection problem");
                break;
            } else {
                System.out.println(result.getCategoryName());
            }
        }
        return Results;
    }

    /**
     * Same logging and return as Category_Display, using the model's Displayafterfilter list.
     */
    public ArrayList<Category_Details> Category_Displayafterfilter() {
        ArrayList<Category_Details> Results = category.Displayafterfilter();
        System.out.println(Results.size() + "");
        for (Category_Details result : Results) {
            if (!Category_Details.gethasRecords()) {
                System.out.println("Connection problem");
                break;
            } else {
                System.out.println(result.getCategoryName());
            }
        }
        return Results;
    }
}
