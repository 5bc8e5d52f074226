/*
 * Wraps the KOT model and turns its integer results into console messages and, for insert and the
 * table check, into return codes. In each method a model result of 0 means a connection problem.
 * Insert, update and delete treat 2 as success, while the table check treats 1 as an existing
 * record.
 */
package mvc.controllers;

import java.util.ArrayList;

import mvc.models.KOT;

import pojo.KOT_Details;

public class KOT_Controller {

    KOT kot_obj = new KOT();
 /**
  * Returns 2 when the model reports 2, 3 for any other nonzero result, and 0 when the model
  * reports a connection problem.
  */
 public int KOT_insert(int amount,int table_no) {
        int result = kot_obj.insert(amount, table_no);
        if (result == 0) {
            System.out.println("Driver Connection problem");
            
        } else {
            if (result == 2) {
                System.out.println("Record inserted in KOT");
                return 2;
            } else {
                System.out.println("Record not inserted in KOT");
                return 3;
            }
        }
        return 0;
    }

    public void KOT_Update(int table_no) {
        int result = kot_obj.Update(table_no);
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else {
            if (result == 2) {
                System.out.println("Record updated");
            } else {
                System.out.println("Record not Updated");
            }
        }
    }
 
    /**
     * Returns 1 when the model finds a record for the table, 0 on a connection problem, and 3 for
     * any other result.
     */
    public int KOT_checkforTable(int table_no) {
        int result = kot_obj.checkforTable(table_no);
        if (result == 0) {
            System.out.println("Driver Connection problem");
            return 0;
        } else {
            if (result == 1) {
                System.out.println("Record Exists");
                return 1;
            } else {
                System.out.println("Record not Updated");
                return 3;
            }
        }
    }

    public void KOT_Delete(int kot_no) {
        int result = kot_obj.Delete(kot_no);
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else {
            if (result == 2) {
                System.out.println("Record Deleted");
            } else {
                System.out.println("Record not Deleted");
            }
        }
    }

    /**
     * Prints the number of results, then each table number. The static hasRecords flag on
     * KOT_Details is checked for each row, and the loop stops when it is false.
     */
    public void KOT_Display() {
        ArrayList<KOT_Details> Results = kot_obj.Display();
        System.out.println("" + Results.size());
        //get size of results and print
        for (KOT_Details result : Results) {
            if (!KOT_Details.gethasRecords()) {
                System.out.println("Connection problem");
                break;
            } else {
                System.out.println(result.getTableNo());
            }
        }

    }
}
