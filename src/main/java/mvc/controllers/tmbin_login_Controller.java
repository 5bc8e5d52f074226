/*
 * Forwards login account operations to the tmbin_login model: inserting with or without a status,
 * updating account details or only the password, reading a user's access value, listing, deleting,
 * and the backup, restore and server stop actions. Most methods only log the model's code (0
 * connection problem, 2 success, otherwise failure). tmbin_login_getaccess and tmbin_login_Delete
 * return a result the caller can act on.
 */
package mvc.controllers;

import java.util.ArrayList;

import mvc.models.tmbin_login;

import pojo.tmbin_login_Details;

public class tmbin_login_Controller {

    tmbin_login tmbin_login_obj = new tmbin_login();

    public void tmbin_login_insert(String username, String password, String access) {
        int result = tmbin_login_obj.Insert(username, password, access);

        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record inserted");
        } else {
            System.out.println("Record not inserted");
        }
    }

    /**
     * Same as the three-argument insert, with a status value also passed to the model.
     */
    public void tmbin_login_insert(String username, String password, String access, int stat) {
        int result = tmbin_login_obj.Insert(username, password, access, stat);

        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record inserted");
        } else {
            System.out.println("Record not inserted");
        }
    }

    public void tmbin_login_Update(int id, String username, String password, String access) {
        int result = tmbin_login_obj.Update(id, username, password, access);

        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record updated");
        } else {
            System.out.println("Record not Updated");
        }
    }
    
    /**
     * Identifies the account by username rather than id; the outcome is only logged.
     */
    public void tmbin_login_UpdatePass(String username,String password) {
        int result = tmbin_login_obj.updatePassword(username,password);

        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record updated");
        } else {
            System.out.println("Record not Updated");
        }
    }


    /**
     * Returns the model's access text when it is neither None nor Exception. A None result comes
     * back as None and an Exception result as Exception. A null from the model throws
     * NullPointerException at the first equals.
     */
    public String tmbin_login_getaccess(String username) {
        String result = null;
        result = tmbin_login_obj.getAccess(username);

        if (result.equals("None")) {
            System.out.println("Driver Connection problem");
            return "None";
        } else if (!result.equals("None") && !result.equals("Exception")) {
            System.out.println("Record updated");
            return result;
        } else {
            System.out.println("Record not Updated");
            return "Exception";
        }
    }

    public ArrayList<tmbin_login_Details> tmbin_login_Display() {
        ArrayList<tmbin_login_Details> Records = tmbin_login_obj.Display();
        for (tmbin_login_Details result : Records) {
            System.out.println(result);
        }
        return Records;
    }

    /**
     * Calls the same model Display as tmbin_login_Display, so both methods return the same
     * records.
     */
    public ArrayList<tmbin_login_Details> tmbin_login_Displayall() {
        ArrayList<tmbin_login_Details> Records = tmbin_login_obj.Display();
        for (tmbin_login_Details result : Records) {
            System.out.println(result);
        }
        return Records;
    }

    /**
     * Returns 0 for a connection problem, 2 for success and 3 for any other model code.
     */
    public int tmbin_login_Delete(int id) {
        int result = tmbin_login_obj.Delete(id);

        if (result == 0) {
            System.out.println("Driver Connection problem");
            return 0;
        } else if (result == 2) {
            System.out.println("Record Deleted");
            return 2;
        } else {
            System.out.println("Record not Deleted");
            return 3;
        }
    }

    /**
     * Backup, restore and server stop are passed straight to the model, with no result handling.
     */
    public void takebackupData() {
        tmbin_login_obj.takebackupData();
    }

    public void restoreData() {
        tmbin_login_obj.restoreData();
    }

    public void stopServer() {
        tmbin_login_obj.stopServer();

    }
}
