/*
 * Builds the bill slip as a list of text lines and hands it to kot_form.printLines, which sizes
 * the paper and picks the printer. The slip holds the hotel header, the bill and table numbers, an
 * item table, the totals with only the tax and discount lines that are non-zero, and an optional
 * debit block. Both setters must be called before printMethod, because it reads the fields only
 * while building the lines.
 */
package mvc.controllers;

import java.util.ArrayList;
import java.util.Date;

import pojo.Hotel_Details;
import pojo.KotItem_Details;

/**
 * Prints the customer bill on the bill printer (printer record id 2), the thermal twin of
 * KotBill.printBill. The items are read from the KotBill when printing. With setDebitAvail(true)
 * the slip also names the customer and the amount still unpaid.
 */
public class bill_form {

    KotBill kotbill;
    boolean debitAvail = false;
    /**
     * Printed as given; if debitAvail is set without a value, the slip shows "null".
     */
    String debitAmount;

    public bill_form(KotBill kotbill) {
        this.kotbill = kotbill;
    }

    public void setDebitAvail(boolean debitAvail) {
        this.debitAvail = debitAvail;
    }

    public void setDebitAmount(String debitAmount) {
        this.debitAmount = debitAmount;
    }

    public void printMethod() {
        ArrayList<String> lines = new ArrayList<>();
        // Hotel details are read again on each print; when they are null, the three header lines
        // are left out and the slip starts with the date.
        Hotel_Details hotel = new Hotel_Controller().Displayall();
        if (hotel != null) {
            lines.add("  " + hotel.getName());
            lines.add("  " + hotel.getMobile());
            // Skipped when the number is null or "none", as on the delivery slip.
            if (hotel.getGst_no() != null && !hotel.getGst_no().equalsIgnoreCase("none")) {
                lines.add("GST NO : " + hotel.getGst_no());
            }
        }
        lines.add(new Date().toString());
        lines.add(kot_form.RULE);
        lines.add("Bill No: " + kotbill.billNumber + "   Table No: " + kotbill.tableNumber);
        lines.add(kot_form.RULE);
        // Fixed-width columns: item 20, quantity 4, rate 6, amount 6. Item names longer than 20
        // characters are cut, so "Paneer Butter Masala Large" prints as "Paneer Butter Masala".
        lines.add(String.format("%-20s %4s %6s %6s", "Item", "Qty", "Rate", "Amt"));
        lines.add(kot_form.RULE);
        int qty = 0;
        for (KotItem_Details item : kotbill.getBillDetails()) {
            lines.add(String.format("%-20.20s %4d %6d %6d", item.getItem_name(), item.getQty(), item.getPrice(), item.getAmount()));
            qty += item.getQty();
        }
        lines.add(kot_form.RULE);
        // Counts item lines and sums their quantities; two lines with quantities 2 and 3 print
        // "Total item:2 / Qty: 5".
        lines.add("Total item:" + kotbill.getBillDetails().size() + " / Qty: " + qty);
        lines.add("Amount:            " + kotbill.amount);
        // CGST and SGST are printed as a pair when either one is non-zero; IGST has its own test.
        if (kotbill.cgst != 0 || kotbill.sgst != 0) {
            lines.add("CGST:              " + kotbill.cgst);
            lines.add("SGST:              " + kotbill.sgst);
        }
        if (kotbill.igst != 0) {
            lines.add("IGST:              " + kotbill.igst);
        }
        if (kotbill.discount != 0) {
            lines.add("Discount:          " + kotbill.discount);
        }
        lines.add("Total:         Rs. " + kotbill.grandTotal);
        lines.add(kot_form.RULE);
        if (debitAvail) {
            lines.add("Customer: " + kotbill.getCustomerName());
            lines.add("Mobile:   " + kotbill.getCustMobile());
            lines.add("Remaining Amount: " + debitAmount);
            lines.add(kot_form.RULE);
        }
        lines.add("  THANK YOU... VISIT AGAIN !!");
        kot_form.printLines(lines, 2, "Bill_" + kotbill.billNumber);
    }
}
