/*
 * Passes order type inserts, updates, reads and deletes to the order_type model and turns the
 * model's integer result into console messages. The model codes it checks are 0 for a connection
 * problem, 2 for success and, on insert, 4 for a duplicate name. The display methods echo every
 * record to standard output and return the model's list as received.
 */
package mvc.controllers;

import java.util.ArrayList;

import javafx.scene.image.Image;

import mvc.models.order_type;

import pojo.order_type_Details;

public class order_type_Controller {

    order_type order_type_obj = new order_type();

    /**
     * Returns 0, 2 or 4 as received and maps any other model code to 5. A duplicate also pops up a
     * notification with the error image.
     */
    public int order_type_insert(String type) {

        int result = order_type_obj.Insert(type);

        if (result == 0) {
            System.out.println("Driver Connection problem");
            return 0;
        } else if (result == 2) {
            System.out.println("Record inserted");
            return 2;
        } else if (result == 4) {
            System.out.println("Record Duplicate");
            MakeNotification notify = new MakeNotification("Order Type Management", "Duplicate Name. ", new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
            return 4;
        } else {
            System.out.println("Record not inserted");
            return 5;
        }
    }

    /**
     * Reports only to the console; the caller cannot tell whether the update took place.
     */
    public void order_type_Update(int id, String type) {
        int result = order_type_obj.Update(id, type);

        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record updated");
        } else {
            System.out.println("Record not Updated");
        }
    }

    /**
     * Display and Displayall call different model queries; both print every record before
     * returning it.
     */
    public ArrayList<order_type_Details> order_type_Display() {
        ArrayList<order_type_Details> Records = order_type_obj.Display();
        for (order_type_Details result : Records) {
            System.out.println(result);
        }
        return Records;
    }

    public ArrayList<order_type_Details> order_type_Displayall() {
        ArrayList<order_type_Details> Records = order_type_obj.Displayall();
        for (order_type_Details result : Records) {
            System.out.println(result);
        }
        return Records;
    }

    /**
     * Like update, the outcome is only logged and nothing is returned.
     */
    public void order_type_Delete(int id) {
        int result = order_type_obj.Delete(id);

        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record Deleted");
        } else {
            System.out.println("Record not Deleted");
        }
    }
}
