/*
 * Holds one bank account row, with all eight values set once in the constructor and read back
 * through getters. toString joins the bank name and the account number with a space.
 */
package pojo;

/**
 * One row of bank. The combo shows the bank name and account number.
 */
public class bank_Details {
    private int id;
    /**
     * The account number and branch code are kept as text, so any leading zeros stay as given.
     */
    private String cutomer, bankname, branch, branchcode, accountnumber, accounttype, ifsc;

    public bank_Details(int id, String cutomer, String bankname, String branch, String branchcode, String accountnumber, String accounttype, String ifsc) {
        this.id = id;
        this.cutomer = cutomer;
        this.bankname = bankname;
        this.branch = branch;
        this.branchcode = branchcode;
        this.accountnumber = accountnumber;
        this.accounttype = accounttype;
        this.ifsc = ifsc;
    }

    public int getId() {
        return id;
    }

    public String getCutomer() {
        return cutomer;
    }

    public String getBankname() {
        return bankname;
    }

    public String getBranch() {
        return branch;
    }

    public String getBranchcode() {
        return branchcode;
    }

    public String getAccountnumber() {
        return accountnumber;
    }

    public String getAccounttype() {
        return accounttype;
    }

    public String getIfsc() {
        return ifsc;
    }

    @Override
    public String toString() {
        // For bank "City" and account "0012" this gives "City 0012"; a null part appears as the
        // word null.
        return bankname + " " + accountnumber;
    }
}
