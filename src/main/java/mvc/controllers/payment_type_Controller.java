/*
 * Passes payment type inserts, updates, reads and deletes to the payment_type model and interprets
 * its integer result code. Code 0 means a connection problem, 2 success and, on insert, 4 a
 * duplicate name, which also shows a notification. Update and delete only log to the console, and
 * the display methods echo each record before returning the list.
 */
package mvc.controllers;

import java.util.ArrayList;

import javafx.scene.image.Image;

import mvc.models.payment_type;

import pojo.payment_type_Details;

public class payment_type_Controller {

    payment_type payment_type_obj = new payment_type();

    /**
     * Returns 0, 2 and 4 as received but maps any other code to 3, while order_type_Controller
     * uses 5 for the same case, so callers here must check for 3.
     */
    public int payment_type_insert(String type) {

        int result = payment_type_obj.Insert(type);

        if (result == 0) {
            System.out.println("Driver Connection problem");
            return 0;
        } else if (result == 2) {
            System.out.println("Record inserted");
            return 2;
        } else if (result == 4) {
            System.out.println("Record Duplicate");
            MakeNotification notify = new MakeNotification("Payment Type Management", "Duplicate Name. ", new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
            return 4;
        } else {
            System.out.println("Record not inserted");
            return 3;
        }
    }

    /**
     * The outcome is only logged; nothing is returned to the caller.
     */
    public void payment_type_Update(int id, String type) {
        int result = payment_type_obj.Update(id, type);

        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record updated");
        } else {
            System.out.println("Record not Updated");
        }
    }

    public ArrayList<payment_type_Details> payment_type_Display() {
        ArrayList<payment_type_Details> Records = payment_type_obj.Display();
        for (payment_type_Details result : Records) {
            System.out.println(result);
        }
        return Records;
    }

    /**
     * Uses the model's Displayall query rather than Display; the result is echoed and returned in
     * the same way.
     */
    public ArrayList<payment_type_Details> payment_type_Displayall() {
        ArrayList<payment_type_Details> Records = payment_type_obj.Displayall();
        for (payment_type_Details result : Records) {
            System.out.println(result);
        }
        return Records;
    }

    public void payment_type_Delete(int id) {
        int result = payment_type_obj.Delete(id);

        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record Deleted");
        } else {
            System.out.println("Record not Deleted");
        }
    }
}
