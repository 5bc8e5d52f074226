package mvc.controllers;

import java.util.ArrayList;

import javafx.scene.image.Image;

import mvc.models.Customer;

import pojo.Customer_Details;

/**
 * Wraps the Customer model: 0 connection problem, 2 success, 4 duplicate (reported here), anything
 * else failure. The codes are returned unchanged. Customer 1 is the default (walk-in) customer.
 */
public class Customer_Controller {

    Customer customer_obj = new Customer();

    public int Customer_insert(String name, String mobile, String email, String business_name, String address, String gst_no, String description) {
        return log(customer_obj.insert(name, mobile, email, business_name, address, gst_no, description), "inserted");
    }

    public int Customer_Update(String id, String name, String mobile, String email, String business_name, String address, String gst_no, String description) {
        return log(customer_obj.Update(id, name, mobile, email, business_name, address, gst_no, description), "updated");
    }

    /**
     * The default customer (id 1) is never deleted.
     */
    public void Customer_Delete(int id) {
        if (id != 1) {
            log(customer_obj.Delete(id), "deleted");
        } else {
            MakeNotification notify = new MakeNotification("Customer Management", "Cannot delete default. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }
    }

    /**
     * Every customer, the default one first. When not connected the list holds one null element.
     */
    public ArrayList<Customer_Details> Customer_Display() {
        ArrayList<Customer_Details> Records = customer_obj.Display();
        if (!Customer_Details.hasRecord) {
            System.out.println("Connection problem");
        }
        return Records;
    }

    /**
     * The id of the customer with this mobile, 0 when there is none.
     */
    public int getIdByMobile(String mobile) {
        return customer_obj.getIdByMobile(mobile);
    }

    private int log(int result, String done) {
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record " + done);
        } else if (result == 4) {
            System.out.println("Duplicate....");
            MakeNotification notify = new MakeNotification("Customer Management", "Duplicate mobile number. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        } else {
            System.out.println("Record not " + done);
        }
        return result;
    }
}
