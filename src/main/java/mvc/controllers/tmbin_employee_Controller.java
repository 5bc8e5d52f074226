/*
 * Forwards employee inserts, updates, listing and deletes to the tmbin_employee model and
 * interprets its integer result. Code 4 on insert or update means the mobile number already exists
 * and raises a notification. Other failures come back as distinct values, so a caller can tell an
 * insert failure from an update failure.
 */
package mvc.controllers;

import java.util.ArrayList;

import javafx.scene.image.Image;

import mvc.models.tmbin_employee;

import pojo.tmbin_employee_Details;

public class tmbin_employee_Controller {

    tmbin_employee tmbin_employee_obj = new tmbin_employee();

    /**
     * Returns 0, 2 or 4 as received and 5 for any other code.
     */
    public int tmbin_employee_insert(String name, String address, String mobile, int salary, String date, String shift, int status) {
        int result = tmbin_employee_obj.Insert(name, address, mobile, salary, date, shift, status);

        if (result == 0) {
            System.out.println("Driver Connection problem");
            return 0;
        } else if (result == 2) {
            System.out.println("Record inserted");
            return 2;
        } else if (result == 4) {
            System.out.println("Duplicate....");
            MakeNotification notify = new MakeNotification("Employee Management", "Duplicate mobile number. ", new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
            return 4;
        } else {
            System.out.println("Record not inserted");
            return 5;
        }
    }

    /**
     * Same mapping as insert, except that an unrecognised code returns 7.
     */
    public int tmbin_employee_Update(int code, String name, String address, String mobile, int salary, String date, String shift, int status) {
        int result = tmbin_employee_obj.Update(code, name, address, mobile, salary, date, shift, status);

        if (result == 0) {
            System.out.println("Driver Connection problem");
            return 0;
        } else if (result == 2) {
            System.out.println("Record updated");
            return 2;
        } else if (result == 4) {
            System.out.println("Duplicate....");
            MakeNotification notify = new MakeNotification("Employee Management", "Duplicate mobile number. ", new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
            return 4;
        } else {
            System.out.println("Record not Updated");
            return 7;
        }
    }

    /**
     * Echoes every employee record to the console and returns the model's list.
     */
    public ArrayList<tmbin_employee_Details> tmbin_employee_Display() {
        ArrayList<tmbin_employee_Details> Records = tmbin_employee_obj.Display();
        for (tmbin_employee_Details result : Records) {
            System.out.println(result);
        }
        return Records;
    }

    /**
     * Employee id 1 is never deleted: the call returns without touching the model or logging
     * anything. Other ids report their outcome only on the console.
     */
    public void tmbin_employee_Delete(int id) { 
        if (id != 1) {
            int result = tmbin_employee_obj.Delete(id);

            if (result == 0) {
                System.out.println("Driver Connection problem");
            } else if (result == 2) {
                System.out.println("Record Deleted");
            } else {
                System.out.println("Record not Deleted");
            }

        }
    }
}
