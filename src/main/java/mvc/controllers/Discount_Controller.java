/*
 * Passes discount create, update, delete and list requests to a single Discount model object and
 * reports each outcome on standard output. Write methods read the model's integer code: 0 means
 * the driver connection failed, 2 means success, and any other value means the record was not
 * changed. List methods print one line per returned Discount_Details row and hand the same list
 * back to the caller. They stop printing when the static hasRecord flag on Discount_Details is
 * false.
 */
package mvc.controllers;

import java.util.ArrayList;

import mvc.models.Discount;

import pojo.Discount_Details;

public class Discount_Controller {

    /**
     * One model instance is created per controller and used by every method, so all calls go
     * through the same object.
     */
    Discount discount_obj = new Discount();

    /**
     * The three insert overloads differ only in how many of the description and status values they
     * forward. Each maps the result with the same rule: 0, then 2, then any other value.
     */
    public void Discount_insert(String  discount_name, String discount_type, Double  discount , int min_amount){
        int result  = discount_obj.insert(discount_name, discount_type, discount, min_amount);
        if (result==0)
            System.out.println("Driver Connection problem");
        else if(result==2)
            System.out.println("Record inserted");
        else
            System.out.println("Record not inserted");

    }

    public void Discount_insert(String discount_name, String discount_type, Double discount , int min_amount, String desc){
        int result  = discount_obj.insert(discount_name, discount_type, discount, min_amount, desc);
        if (result==0)
            System.out.println("Driver Connection problem");
        else if(result==2)
            System.out.println("Record inserted");
        else
            System.out.println("Record not inserted");

    }


    public void Discount_insert(String discount_name, String discount_type, Double discount , int min_amount ,String desc,int status)
    {
        int result  = discount_obj.insert(discount_name, discount_type, discount, min_amount, desc, status);
        if (result==0)
            System.out.println("Driver Connection problem");
        else if(result==2)
            System.out.println("Record inserted");
        else
            System.out.println("Record not inserted");

    }

    /**
     * The update overloads mirror the insert ones. The id picks the record, the other values are
     * forwarded as given, and only a result of 2 prints Record updated.
     */
    public void Discount_Update(int discount_id,String discount_name, String discount_type, Double discount , int min_amount) {

        int result  = discount_obj.Update(discount_id, discount_name, discount_type, discount, min_amount);
        if (result==0)
            System.out.println("Driver Connection problem");
        else if(result==2)
            System.out.println("Record updated");
        else
            System.out.println("Record not Updated");
    }



    public void Discount_Update(int discount_id,String discount_name, String discount_type, Double discount , int min_amount,String desc) {

        int result  = discount_obj.Update(discount_id, discount_name, discount_type, discount, min_amount, desc);
        if (result==0)
            System.out.println("Driver Connection problem");
        else if(result==2)
            System.out.println("Record updated");
        else
            System.out.println("Record not Updated");
    }

    public void Discount_Update(int discount_id,String discount_name, String discount_type, Double discount , int min_amount,String desc,int status) {

        int result  = discount_obj.Update(discount_id, discount_name, discount_type, discount, min_amount,desc,status);
        if (result==0)
            System.out.println("Driver Connection problem");
        else if(result==2)
            System.out.println("Record updated");
        else
            System.out.println("Record not Updated");
    }


    /**
     * An id of 1 is never sent to the model, and the call returns without printing anything. Any
     * other id, for example 5, is deleted through the model and its code is mapped to the three
     * messages.
     */
    public void Discount_Delete(int discount_id)
    {
        if(discount_id!=1){
            int result  = discount_obj.Delete(discount_id);
            if (result==0)
                System.out.println("Driver Connection problem");
            else if(result==2)
                System.out.println("Record Deleted");
            else
                System.out.println("Record not Deleted");
        }
    }


    /**
     * Returns the model's list unchanged after printing it. An empty list prints nothing and is
     * returned as is.
     */
    public ArrayList<Discount_Details> Discount_Display()
    {
        ArrayList<Discount_Details> Results = discount_obj.Display();
        for(Discount_Details result:Results)
        {
            // The flag is static on Discount_Details, not per row. When it is false, Connection
            // problem is printed once and the loop stops before any row is printed. The list is
            // still returned to the caller.
            if(!Discount_Details.isHasRecord())
            {
                System.out.println("Connection problem");
                break;
            }
            // Each row prints as name, minimum amount, type and discount, separated by single
            // spaces.
            System.out.println(result.getDiscount_name() + " "+result.getMin_maount()+" "+result.getDiscount_type()+" "+result.getDiscount());
        }
        return Results;
    }

    /**
     * Uses the same print-and-return pattern as Discount_Display, fed by the model's
     * DisplayforBill list.
     */
    public ArrayList<Discount_Details> Discount_DisplayforBill()
    {
        ArrayList<Discount_Details> Results = discount_obj.DisplayforBill();
        for(Discount_Details result:Results)
        {
            if(!Discount_Details.isHasRecord())
            {
                System.out.println("Connection problem");
                break;
            }
            System.out.println(result.getDiscount_name() + " "+result.getMin_maount()+" "+result.getDiscount_type()+" "+result.getDiscount());
        }
        return Results;
    }
    /**
     * Differs from Discount_DisplayAll only in the model method it calls.
     */
    public ArrayList<Discount_Details> Discount_DisplayExceptDefault()
    {
        ArrayList<Discount_Details> Results = discount_obj.DisplayExceptDefault();
        for(Discount_Details result:Results)
        {
            if(!Discount_Details.isHasRecord())
            {
                System.out.println("Connection problem");
                break;
            }
            System.out.println(result.getDiscount_name() + " "+result.getMin_maount()+" "+result.getDiscount_type()+" "+result.getDiscount());
        }
        return Results;
    }

    public ArrayList<Discount_Details> Discount_DisplayAll()
    {
        ArrayList<Discount_Details> Results = discount_obj.DisplayAll();
        for(Discount_Details result:Results)
        {
            if(!Discount_Details.isHasRecord())
            {
                System.out.println("Connection problem");
                break;
            }
            System.out.println(result.getDiscount_name() + " "+result.getMin_maount()+" "+result.getDiscount_type()+" "+result.getDiscount());
        }
        return Results;
    }

    /**
     * The model is always asked with the fixed value 400, so callers can't choose another amount
     * through this method.
     */
    public ArrayList<Discount_Details> Discount_DisplayByMinAmount()
    {
        ArrayList<Discount_Details> Results = discount_obj.DisplayByMinAmount(400);
        for(Discount_Details result:Results)
        {
            if(!Discount_Details.isHasRecord())
            {
                System.out.println("Connection problem");
                break;
            }
            System.out.println(result.getDiscount_name() + " "+result.getMin_maount()+" "+result.getDiscount_type()+" "+result.getDiscount());
        }
        return Results;
    }

}
