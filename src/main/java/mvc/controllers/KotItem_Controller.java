/*
 * Wraps a KotItem model object, turning its numeric result codes into console messages and status
 * codes for callers, and passing through the item lists it fetches for a table. Each write method
 * forwards its arguments to the model and branches on the returned code: 0 is a connection
 * problem, 2 is success, and any other code is a failed write.
 */
package mvc.controllers;

import java.util.ArrayList;

import mvc.models.KotItem;

import pojo.KotItem_Details;

public class KotItem_Controller {

    /**
     * Single model instance reused by every call made through this controller.
     */
    KotItem kotitem_obj = new KotItem();

    public KotItem_Controller() {
    }

    //method for inserting data in kotitem Table
    public int KotItem_insert(int kot_no, int item_id, int qty) {
        // Returns 0, 2 or 3: model codes 0 and 2 pass through unchanged, and every other code
        // collapses to 3, so callers see any failed insert as 3.
        int result = kotitem_obj.insert(kot_no, item_id, qty);

        if (result == 0) {
            System.out.println("Driver Connection problem");
            return 0;
        } else if (result == 2) {
            System.out.println("Record inserted in kot item");
            return 2;
        } else {
            System.out.println("Record not inserted in kot item");
            return 3;
        }
    }

    //update method for kotitem
    public void KotItem_Update(int id, int qty) {
        // Unlike insert and delete, the outcome is only printed; callers get no status back.
        int result = kotitem_obj.Update(id, qty);
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record updated");
        } else {
            System.out.println("Record not Updated");
        }

    }


    //delete method for Kotitem
    public int KotItem_Delete(int id) {
        // Returns 0, 2 or 4; any model code other than 0 or 2 becomes 4, a different failure value
        // from insert's 3.
        int result = kotitem_obj.Delete(id);
        if (result == 0) {
            System.out.println("Driver Connection problem");
            return 0;
        } else if (result == 2) {
            System.out.println("Record Deleted");
            return 2;
        } else {
            System.out.println("Record not Deleted");
            return 4;
        }

    }

    //display methods for kot items
    public ArrayList<KotItem_Details> KotItem_Display(int table_on) {
        ArrayList<KotItem_Details> Results = kotitem_obj.Display(table_on);
        System.out.println("Record fetched in Bill Table:" + Results.size());
        for (KotItem_Details result : Results) {
            // The record flag is static on KotItem_Details, not per item. Once it is false, the
            // loop prints a connection message and stops printing, but the full list is still
            // returned.
            if (KotItem_Details.isHasRecord() == true) {
                System.out.println(result.getItem_name() + " " + result.getPrice() + " " + result.getQty() + " " + result.getAmount());
            } else {
                System.out.println("Connection problem");
                break;
            }

        }
        return Results;
    }

    public ArrayList<KotItem_Details> KotItem_DisplayOldKotItem(int table_on) {
        // Same flow as KotItem_Display, but the list comes from the model's
        // DisplayOldKotItemwithkot query.
        ArrayList<KotItem_Details> Results = kotitem_obj.DisplayOldKotItemwithkot(table_on);
        System.out.println("" + Results.size());
        for (KotItem_Details result : Results) {
            if (KotItem_Details.isHasRecord() == true) {
                System.out.println(result.getItem_name() + " " + result.getPrice() + " " + result.getQty() + " " + result.getAmount());
            } else {
                System.out.println("Connection problem");
                break;
            }

        }
        return Results;
    }

}
