/*
 * Passes admin form values straight to the Admin model, prints a console line for each result
 * code, and returns the code unchanged so callers still branch on it.
 */
package mvc.controllers;

import java.util.ArrayList;

import mvc.models.Admin;

import pojo.Admin_Details;

/**
 * Wraps the Admin model and logs its result codes: 0 connection problem, 2 success, 4 duplicate
 * mobile, anything else failure. The codes are returned unchanged.
 */
public class Admin_Controller {

    Admin admin_obj = new Admin();

    public int Admin_insert(String name, String mobile, String email, String business_name, String address, String gst_no, String description) {
        return log(admin_obj.insert(name, mobile, email, business_name, address, gst_no, description), "inserted");
    }

    public int Admin_Update(String id, String name, String mobile, String email, String business_name, String address, String gst_no, String description) {
        return log(admin_obj.Update(id, name, mobile, email, business_name, address, gst_no, description), "updated");
    }

    public int Admin_Delete(int id) {
        return log(admin_obj.Delete(id), "deleted");
    }

    /**
     * When not connected the list holds one null element.
     */
    public ArrayList<Admin_Details> Admin_Display() {
        ArrayList<Admin_Details> Records = admin_obj.Display();
        // hasRecord is read on the Admin_Details class right after Display; the list is returned
        // either way, so callers must handle the null element themselves.
        if (!Admin_Details.hasRecord) {
            System.out.println("Connection problem");
        }
        return Records;
    }

    /**
     * For example, insert returning 4 prints "Duplicate...." and returns 4, while a 3 prints
     * "Record not inserted" and returns 3.
     */
    private int log(int result, String done) {
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record " + done);
        } else if (result == 4) {
            System.out.println("Duplicate....");
        } else {
            System.out.println("Record not " + done);
        }
        return result;
    }
}
