package mvc.controllers;

import mvc.models.PurchaseItem;

/**
 * Wraps the PurchaseItem model and logs each result code.
 */
public class Purchase_Item_Controller {
	PurchaseItem purchase_item_obj = new PurchaseItem();

	/** Stores one line of purchase purchase_id; expiry_date is yyyy-MM-dd. */
	public int Purchase_Item_insert(int purchase_id, int item_id, String expiry_date, Double qty, Double price, double tax,
			double cgst, double igst, double sgst) {
		int result = purchase_item_obj.insert(purchase_id, item_id, expiry_date, qty, price, tax, cgst, igst, sgst);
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
