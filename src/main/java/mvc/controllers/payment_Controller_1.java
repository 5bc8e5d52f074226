/*
 * Relays payment records to the payment model: inserts with or without a split flag, fetching the
 * highest id, updates, several list queries and deletes. Insert, update and delete only log the
 * model's result code to the console (0 connection problem, 2 success, anything else failure) and
 * return nothing. Each list method prints every record and returns the model's list.
 */
package mvc.controllers;

import java.util.ArrayList;

import mvc.models.payment;

import pojo.payment_Details;

public class payment_Controller_1 {

    payment payment_obj = new payment();

    /**
     * The caller gets no result; success or failure shows only on the console.
     */
    public void payment_insert(int order_type_id, int payment_type_id, String refer) {
        int result = payment_obj.Insert(order_type_id, payment_type_id, refer);
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record inserted");
        } else {
            System.out.println("Record not inserted");
        }
    }
    
     /**
      * Same as the three-argument insert but also passes is_split to the model's four-argument
      * Insert.
      */
     public void payment_insert(int order_type_id, int payment_type_id, String refer,int is_split) {
        int result = payment_obj.Insert(order_type_id, payment_type_id, refer,is_split);
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record inserted");
        } else {
            System.out.println("Record not inserted");
        }
    }

    /**
     * Returns the model's maximum id unchanged. A result of 0 is logged as a connection problem,
     * so a real id of 0 and a failure look the same to the caller.
     */
    public int payment_maxid() {
        int result = payment_obj.maxid();

        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else {
            System.out.println("Record fetched");

        }
        return result;
    }

    public void payment_Update(int id, int order_type_id, int payment_type_id, String refer) {
        int result = payment_obj.Update(id, order_type_id, payment_type_id, refer);

        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record updated");
        } else {
            System.out.println("Record not Updated");
        }
    }

    public ArrayList<payment_Details> payment_Display() {
        ArrayList<payment_Details> Records = payment_obj.Display();
        for (payment_Details result : Records) {
            System.out.println(result);
        }
        return Records;
    }
    /**
     * Returns whatever the model's Display_Order_type query yields; the controller adds only the
     * console echo.
     */
    public ArrayList<payment_Details> Display_Order_type() {
        ArrayList<payment_Details> Records = payment_obj.Display_Order_type();
        for (payment_Details result : Records) {
            System.out.println(result);
        }
        return Records;
    }

    /**
     * Same pattern, backed by the model's Display_payment_type query.
     */
    public ArrayList<payment_Details> Display_payment_type() {
        ArrayList<payment_Details> Records = payment_obj.Display_payment_type();
        for (payment_Details result : Records) {
            System.out.println(result);
        }
        return Records;
    }
    /**
     * Backed by the model's DisplaySplit query.
     */
    public ArrayList<payment_Details> Display_splitpayment_type() {
        ArrayList<payment_Details> Records = payment_obj.DisplaySplit();
        for (payment_Details result : Records) {
            System.out.println(result);
        }
        return Records;
    }

    public void payment_Delete(int id) {
        int result = payment_obj.Delete(id);

        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record Deleted");
        } else {
            System.out.println("Record not Deleted");
        }
    }
}
