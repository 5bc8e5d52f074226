/*
 * Holds one discount row. The three constructors chain into one another, each adding a field, so
 * description and status keep their defaults when a shorter form is used. getStat turns the
 * numeric status into display text, and toString gives the name.
 */
package pojo;

/**
 * One row of Tmbin_Discount. Status 1 means the discount is offered on bills.
 */
public class Discount_Details {
    private int id, min_amount, status;
    private String discount_name, discount_type, description;
    private double discount;

    public static boolean hasRecord = false;

    /**
     * Leaves description null and status 0, so getStat on an object made this way gives Inactive.
     */
    public Discount_Details(int id, String discount_name, String discount_type, double discount, int min_amount) {
        this.id = id;
        this.discount_name = discount_name;
        this.discount_type = discount_type;
        this.discount = discount;
        this.min_amount = min_amount;
    }

    public Discount_Details(int id, String discount_name, String discount_type, double discount, int min_amount, String description) {
        this(id, discount_name, discount_type, discount, min_amount);
        this.description = description;
    }

    /**
     * Runs both shorter constructors first, then sets status.
     */
    public Discount_Details(int id, String discount_name, String discount_type, double discount, int min_amount, String description, int status) {
        this(id, discount_name, discount_type, discount, min_amount, description);
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public String getDiscount_name() {
        return discount_name;
    }

    /**
     * "fixed" or "percentage".
     */
    public String getDiscount_type() {
        return discount_type;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Double getDiscount() {
        return discount;
    }

    /**
     * The minimum amount stored by the constructor.
     */
    public int getMin_maount() {
        return min_amount;
    }

    public String getDesc() {
        return description;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Text of the status column.
     */
    public String getStat() {
        // Only 1 reads as Active, the opposite of DeliveryBoy_Details, where 0 is active; for
        // example, a status of 0 here gives Inactive.
        return status == 1 ? "Active" : "Inactive";
    }

    public static boolean isHasRecord() {
        return hasRecord;
    }

    @Override
    public String toString() {
        return discount_name;
    }
}
