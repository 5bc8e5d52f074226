package pojo;

/**
 * One part of a split payment: the payment it belongs to, the payment type and the amount.
 */
public class payment_split_Details {
    private int id, payment_id, payment_type_id;
    private double amount;
    private String payment_type;

    public payment_split_Details(int id, int payment_id, int payment_type_id, double amount) {
        this.id = id;
        this.payment_id = payment_id;
        this.payment_type_id = payment_type_id;
        this.amount = amount;
    }

    /**
     * A part not saved yet, as the payment screen lists it with the name of its type.
     */
    public payment_split_Details(int payment_id, int payment_type_id, double amount, String payment_type) {
        this.payment_id = payment_id;
        this.payment_type_id = payment_type_id;
        this.amount = amount;
        this.payment_type = payment_type;
    }

    public int getPayment_type_id() {
        return payment_type_id;
    }

    public double getAmount() {
        return amount;
    }

    public String getPayment_type() {
        return payment_type;
    }
}
