package mvc.models;

import java.util.ArrayList;

import pojo.Hotel_Details;
import pojo.Item_Details;
import pojo.KotItem_Details;

/**
 * The figures of one bill that the order screen sends as an e-bill by SMS. The amounts come in the
 * order subtotal, grand total, CGST, IGST, SGST, discount.
 */
public class TableEbill {
    private double grandTotal, cgst, igst, sgst, discountAmount;
    private String customerMobile;

    /**
     * A takeaway or delivery bill, with the customer's name.
     */
    public TableEbill(ArrayList<Item_Details> items, Hotel_Details hotel, int billNo, int tableNo, double amount,
            double grandTotal, double cgst, double igst, double sgst, double discountAmount, String mobile, String name) {
        this(grandTotal, cgst, igst, sgst, discountAmount, mobile);
    }

    /**
     * A table bill, made of KOT lines.
     */
    public TableEbill(ArrayList<KotItem_Details> items, Hotel_Details hotel, int billNo, int tableNo, double amount,
            double grandTotal, double cgst, double igst, double sgst, double discountAmount, String mobile) {
        this(grandTotal, cgst, igst, sgst, discountAmount, mobile);
    }

    private TableEbill(double grandTotal, double cgst, double igst, double sgst, double discountAmount, String mobile) {
        this.grandTotal = grandTotal;
        this.cgst = cgst;
        this.igst = igst;
        this.sgst = sgst;
        this.discountAmount = discountAmount;
        this.customerMobile = mobile;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public double getGrandTotal() {
        return grandTotal;
    }

    public double getCgst() {
        return cgst;
    }

    public double getIgst() {
        return igst;
    }

    public double getSgst() {
        return sgst;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }
}
