/*
 * Forwards printer records to the tmbin_printer model; each record is an id with a name and
 * optionally a status. Inserts and deletes only log the model's code, while updates return 0, 2 or
 * 3 so the caller can react. tmbin_printer_Display is what homedel_form.setPrinter uses to find
 * the printer stored under id 2, so every print there also echoes all printer records to the
 * console.
 */
package mvc.controllers;

import java.util.ArrayList;

import mvc.models.tmbin_printer;

import pojo.tmbin_printer_Details;

public class tmbin_printer_Controller {

    tmbin_printer tmbin_printer_obj = new tmbin_printer();

    public void tmbin_printer_insert(int id, String name) {
        int result = tmbin_printer_obj.Insert(id, name);

        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record inserted");
        } else {
            System.out.println("Record not inserted");
        }
    }

    /**
     * Same as the two-argument insert, with a status value also passed to the model.
     */
    public void tmbin_printer_insert(int id, String name, int stat) {
        int result = tmbin_printer_obj.Insert(id, name, stat);

        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record inserted");
        } else {
            System.out.println("Record not inserted");
        }
    }

    /**
     * Returns 0 for a connection problem, 2 for success and 3 for any other model code.
     */
    public int tmbin_printer_Update(int id, String name) {
        int result = tmbin_printer_obj.Update(id, name);

        if (result == 0) {
            System.out.println("Driver Connection problem");
            return 0;
        } else if (result == 2) {
            System.out.println("Record updated");
            return 2;
        } else {
            System.out.println("Record not Updated");
            return 3;
        }
    }

    /**
     * Same result mapping as the two-argument update, with the status also passed on.
     */
    public int tmbin_printer_Update(int id, String name, int stat) {
        int result = tmbin_printer_obj.Update(id, name, stat);

        if (result == 0) {
            System.out.println("Driver Connection problem");
            return 0;
        } else if (result == 2) {
            System.out.println("Record updated");
            return 2;
        } else {
            System.out.println("Record not Updated");
            return 3;
        }
    }

    public ArrayList<tmbin_printer_Details> tmbin_printer_Display() {
        ArrayList<tmbin_printer_Details> Records = tmbin_printer_obj.Display();
        for (tmbin_printer_Details result : Records) {
            System.out.println(result);
        }
        return Records;
    }

    /**
     * The outcome is only logged; the caller gets no result.
     */
    public void tmbin_printer_Delete(int id) {
        int result = tmbin_printer_obj.Delete(id);

        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record Deleted");
        } else {
            System.out.println("Record not Deleted");
        }
    }
}
