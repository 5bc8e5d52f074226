package mvc.controllers;

import mvc.models.payment_split;

/**
 * Wraps the payment_split model, which stores the parts of a split payment, and logs its result
 * codes: 0 connection problem, 2 success, anything else failure.
 */
public class payment_split_Controller {

    payment_split payment_split_obj = new payment_split();

    public int payment_split_insert(int payment_id, int payment_type_id, double amount) {
        int result = payment_split_obj.Insert(payment_id, payment_type_id, amount);
        if (result == 0) {
            System.out.println("Driver Connection problem");
        } else if (result == 2) {
            System.out.println("Record inserted");
        } else {
            System.out.println("Record not inserted");
        }
        return result;
    }
}
