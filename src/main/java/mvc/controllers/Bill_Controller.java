/*
 * Passes bill operations to the Bill model and reports on the console how each went. Inserts
 * return 0 for a driver connection problem, 2 for success and 3 for any other model result. The
 * totals return the model's number unchanged. The list methods print the size, and in most cases
 * each table number, then return the model's list, so callers test codes and lists themselves.
 */
package mvc.controllers;

import java.util.ArrayList;

import mvc.models.Bill;

import pojo.BillItem_Details;
import pojo.Bill_Details;

public class Bill_Controller {

    /**
     * A single Bill model instance, used by every method here.
     */
    Bill bill_obj = new Bill();

    /**
     * Inserts a bill with no payment id or waiter. The 14- and 15-argument overloads below add
     * those and map the result the same way; for example, a model result of 1 is returned as 3.
     */
    public int Bill_insert(int total_person, Double total_amount, int table_no, Double discount_amount, Double igst, Double cgst, Double sgst, Double tax_rate, String order_type, Double tax_amount, int discount_id, int customer_id, int delivery_boy_id) {

        int result = bill_obj.insert(total_person, total_amount, table_no, discount_amount, igst, cgst, sgst, tax_rate, order_type, tax_amount, discount_id, customer_id, delivery_boy_id);
        if (result == 0) {
            System.out.println("Driver Connection problem");
            return 0;
        } else if (result == 2) {
            System.out.println("Record inserted");
            return 2;
        } else {
            System.out.println("Record not inserted");
            return 3;
        }

    }

    /**
     * Same as the first overload, with payment_id passed to the model as well.
     */
    public int Bill_insert(int total_person, Double total_amount, int table_no, Double discount_amount, Double igst, Double cgst, Double sgst, Double tax_rate, String order_type, Double tax_amount, int discount_id, int customer_id, int delivery_boy_id, int payment_id) {

        int result = bill_obj.insert(total_person, total_amount, table_no, discount_amount, igst, cgst, sgst, tax_rate, order_type, tax_amount, discount_id, customer_id, delivery_boy_id, payment_id);
        if (result == 0) {
            System.out.println("Driver Connection problem");
            return 0;
        } else if (result == 2) {
            System.out.println("Record inserted");
            return 2;
        } else {
            System.out.println("Record not inserted");
            return 3;
        }

    }

    /**
     * Adds waiter as well; the arguments reach the model in the order they are declared.
     */
    public int Bill_insert(int total_person, Double total_amount, int table_no, Double discount_amount, Double igst, Double cgst, Double sgst, Double tax_rate, String order_type, Double tax_amount, int discount_id, int customer_id, int delivery_boy_id, int payment_id, int waiter) {

        int result = bill_obj.insert(total_person, total_amount, table_no, discount_amount, igst, cgst, sgst, tax_rate, order_type, tax_amount, discount_id, customer_id, delivery_boy_id, payment_id, waiter);
        if (result == 0) {
            System.out.println("Driver Connection problem");
            return 0;
        } else if (result == 2) {
            System.out.println("Record inserted");
            return 2;
        } else {
            System.out.println("Record not inserted");
            return 3;
        }

    }

    public void Bill_Update() {

        int result = bill_obj.Update(1, 7, 10000.0, 1, 100.0, 10.0, 10.0, 0.0, 20.0, "home", 100.0, 1);
        if (result == 0) {
            System.out.println("Driver Connection problem");

        } else if (result == 2) {
            System.out.println("Record updated");

        } else {
            System.out.println("Record not Updated");

        }

    }

    /**
     * Rewrites the amounts, taxes and discount of the existing bill chosen by bill_no. The outcome
     * is only printed.
     */
    public void Bill_oldUpdate(int bill_no, Double total_amount, Double discount_amount, Double igst, Double cgst, Double sgst, Double tax_rate, Double tax_amount, int discount_id) {

        int result = bill_obj.Updatebill(bill_no, total_amount, discount_amount, igst, cgst, sgst, tax_rate, tax_amount, discount_id);
        if (result == 0) {
            System.out.println("Driver Connection problem");

        } else if (result == 2) {
            System.out.println("Record updated");

        } else {
            System.out.println("Record not Updated");

        }

    }

    /**
     * Removes a bill by number; success or failure is printed, not returned.
     */
    public void Bill_Delete(int bill_no) {
        int result = bill_obj.Delete(bill_no);
        if (result == 0) {
            System.out.println("Driver Connection problem");

        } else if (result == 2) {
            System.out.println("Record Deleted");

        } else {
            System.out.println("Record not Deleted");

        }
    }

    /**
     * Returns the model's total as is; the checks only choose the log line. 0 prints a connection
     * problem and values above 3 print "Record fetched". Values from 1 to 3, or negatives, print
     * "Record not fetched" but are still returned; for example, a total of 2 reaches the caller as
     * 2.
     */
    public int getTotal() {

        int result = bill_obj.getTotal();
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result > 3) {
            System.out.println("Record fetched");

        } else {
            System.out.println("Record not fetched");

        }
        return result;
    }

    /**
     * Same logging rule as getTotal; the count returned is the model's value.
     */
    public int getTotalorders() {

        int result = bill_obj.getTotalorders();
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result > 3) {
            System.out.println("Record fetched");

        } else {
            System.out.println("Record not fetched");

        }
        return result;
    }

    /**
     * Same pattern as getTotal, for the discount total.
     */
    public int getTotaldiscount() {

        int result = bill_obj.getTotaldiscount();
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result > 3) {
            System.out.println("Record fetched");

        } else {
            System.out.println("Record not fetched");

        }
        return result;
    }

    /**
     * Same pattern as getTotal, for the tax total.
     */
    public int getTotaltax() {

        int result = bill_obj.getTotaltax();
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result > 3) {
            System.out.println("Record fetched");

        } else {
            System.out.println("Record not fetched");

        }
        return result;
    }

    /**
     * Same pattern as getTotal; the value comes straight from getTotaltakeaway.
     */
    public int getTotaltakeaway() {

        int result = bill_obj.getTotaltakeaway();
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result > 3) {
            System.out.println("Record fetched");

        } else {
            System.out.println("Record not fetched");

        }
        return result;
    }

    public int getTotalhome() {

        int result = bill_obj.getTotalhome();
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result > 3) {
            System.out.println("Record fetched");

        } else {
            System.out.println("Record not fetched");

        }
        return result;
    }

    public int getTotaldine() {

        int result = bill_obj.getTotaldine();
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result > 3) {
            System.out.println("Record fetched");

        } else {
            System.out.println("Record not fetched");

        }
        return result;
    }

    /**
     * Same pattern as getTotal; the value comes straight from gettodaysTotal.
     */
    public int gettodaysTotal() {

        int result = bill_obj.gettodaysTotal();
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result > 3) {
            System.out.println("Record fetched");

        } else {
            System.out.println("Record not fetched");

        }
        return result;
    }

    /**
     * Prints the count, then each row's table number. isHasRecord is a static flag on
     * Bill_Details, so it has the same value for every row. When it is false, the loop stops at
     * once, but the list is still returned. An empty list skips the loop, so the flag is never
     * read.
     */
    public ArrayList<Bill_Details> Bill_Display() {
        ArrayList<Bill_Details> Results = bill_obj.Display();
        System.out.println("" + Results.size());

        for (Bill_Details result : Results) {
            if (Bill_Details.isHasRecord() == false) {
                System.out.println("Connection problem");
                break;
            } else {

                System.out.println(result.getTable_no());

            }
        }
        return Results;

    }

    /**
     * Returns the sold-item rows after printing their count, without the flag check that the other
     * list methods make.
     */
    public ArrayList<BillItem_Details> Bill_Displayforsold() {
        ArrayList<BillItem_Details> Results = bill_obj.DisplayforSold();
        System.out.println("" + Results.size());
   
        return Results;

    }
    
    /**
     * startdate and enddate go to DisplayforSoldbydate unchanged as strings.
     */
    public ArrayList<BillItem_Details> Bill_DisplayforsoldbyDate(String startdate,String enddate) {
        ArrayList<BillItem_Details> Results = bill_obj.DisplayforSoldbydate(startdate,enddate);
        System.out.println("" + Results.size());
   
        return Results;

    }

    /**
     * Uses Displayforreceipt2, with the same flag check and printing as Bill_Display.
     */
    public ArrayList<Bill_Details> Bill_Displayforreceipt() {
        ArrayList<Bill_Details> Results = bill_obj.Displayforreceipt2();
        System.out.println("" + Results.size());

        for (Bill_Details result : Results) {
            if (Bill_Details.isHasRecord() == false) {
                System.out.println("Connection problem");
                break;
            } else {

                System.out.println(result.getTable_no());

            }
        }
        return Results;

    }

    /**
     * Uses DisplayforOrder, with the same flag check and printing as Bill_Display.
     */
    public ArrayList<Bill_Details> Bill_Displayfororder() {
        ArrayList<Bill_Details> Results = bill_obj.DisplayforOrder();
        System.out.println("" + Results.size());

        for (Bill_Details result : Results) {
            if (Bill_Details.isHasRecord() == false) {
                System.out.println("Connection problem");
                break;
            } else {

                System.out.println(result.getTable_no());

            }
        }
        return Results;

    }

    /**
     * from and to go to DisplaybyDate2 unchanged; the loop only prints.
     */
    public ArrayList<Bill_Details> Bill_Displaybydate(String from, String to) {
        ArrayList<Bill_Details> Results = bill_obj.DisplaybyDate2(from, to);
        System.out.println("" + Results.size());

        for (Bill_Details result : Results) {
            if (Bill_Details.isHasRecord() == false) {
                System.out.println("Connection problem");
                break;
            } else {

                System.out.println(result.getTable_no());

            }
        }
        return Results;

    }

    /**
     * Lists bills for one order-type string, which is passed to the model as is.
     */
    public ArrayList<Bill_Details> Bill_DisplayforOrder(String orderType) {
        ArrayList<Bill_Details> Results = bill_obj.Bill_DisplayforOrder(orderType);
        System.out.println("" + Results.size());

        for (Bill_Details result : Results) {
            if (Bill_Details.isHasRecord() == false) {
                System.out.println("Connection problem");
                break;
            } else {

                System.out.println(result.getTable_no());

            }
        }
        return Results;

    }

    /**
     * Lists bills for one table number through Displayfortable2.
     */
    public ArrayList<Bill_Details> Bill_Displayfortable(int tableNo) {
        ArrayList<Bill_Details> Results = bill_obj.Displayfortable2(tableNo);
        System.out.println("" + Results.size());

        for (Bill_Details result : Results) {
            if (Bill_Details.isHasRecord() == false) {
                System.out.println("Connection problem");
                break;
            } else {

                System.out.println(result.getTable_no());

            }
        }
        return Results;

    }

}
