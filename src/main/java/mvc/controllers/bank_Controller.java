/*
 * Forwards bank-account records (customer, bank name, branch, branch code, account number and
 * type, IFSC) to the bank model. The three writes share log, which prints one line for the code
 * and hands it back. bank_Display returns the model's list as it is.
 */
package mvc.controllers;

import java.util.ArrayList;

import mvc.models.bank;

import pojo.bank_Details;

/**
 * Wraps the bank model and logs its result codes: 0 connection problem, 2 success, anything else
 * failure. The codes are returned unchanged.
 */
public class bank_Controller {

    bank bank_obj = new bank();

    public int bank_insert(String cutomer, String bankname, String branch, String branchcode, String accountnumber, String accounttype, String ifsc) {
        return log(bank_obj.Insert(cutomer, bankname, branch, branchcode, accountnumber, accounttype, ifsc), "inserted");
    }

    public int bank_Update(int id, String cutomer, String bankname, String branch, String branchcode, String accountnumber, String accounttype, String ifsc) {
        return log(bank_obj.Update(id, cutomer, bankname, branch, branchcode, accountnumber, accounttype, ifsc), "updated");
    }

    public int bank_Delete(int id) {
        return log(bank_obj.Delete(id), "deleted");
    }

    /**
     * Empty when not connected.
     */
    public ArrayList<bank_Details> bank_Display() {
        return bank_obj.Display();
    }

    /**
     * done is the verb for the message: Update returning 2 prints "Record updated", and any code
     * other than 0 or 2, such as 3, prints "Record not updated".
     */
    private int log(int result, String done) {
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record " + done);
        } else {
            System.out.println("Record not " + done);
        }
        return result;
    }
}
