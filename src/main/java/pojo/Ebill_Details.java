/*
 * Holds the bill and table numbers, the amounts and taxes of one bill, with its KOT lines attached
 * afterwards by setBillDetails.
 */
package pojo;

import java.util.ArrayList;

/**
 * The figures of a table bill that is sent as an e-bill, with its lines.
 */
public class Ebill_Details {
    private int billNumber, tableNumber;
    private double amount, grandTotal, cgst, sgst, igst, discount;
    /**
     * Null until setBillDetails is called.
     */
    private ArrayList<KotItem_Details> billDetails;

    public Ebill_Details(int billNumber, int tableNumber, double amount, double grandTotal, double cgst, double sgst, double igst, double discount) {
        this.billNumber = billNumber;
        this.tableNumber = tableNumber;
        this.amount = amount;
        this.grandTotal = grandTotal;
        this.cgst = cgst;
        this.sgst = sgst;
        this.igst = igst;
        this.discount = discount;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show here.
     */
    public void setBillDetails(ArrayList<KotItem_Details> billDetails) {
        this.billDetails = billDetails;
    }
}
