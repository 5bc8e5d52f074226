/*
 * Wraps the BillItem model and turns its result codes into console messages. For inserts it also
 * returns a code the caller can test. The model's 0 is reported as a driver connection problem and
 * 2 as success.
 */
package mvc.controllers;

import java.util.ArrayList;

import mvc.models.BillItem;

import pojo.BillItem_Details;

public class BillItem_Controller {
	BillItem bill_item_obj = new BillItem();

	/**
	 * Maps the model result for one bill line: 0 stays 0, 2 stays 2, and any other value becomes
	 * 5. For example, a model result of 1 returns 5.
	 */
	public int BillItem_insert(int bill_no, int item_id, int qty) {

		int result = bill_item_obj.insert(bill_no, item_id, qty);
		if (result == 0) {
			System.out.println("Driver Connection problem");
			return 0;
		} else if (result == 2) {
			System.out.println("Record inserted");
			return 2;
		} else {
			System.out.println("Record not inserted in bill item");
			return 5;
		}

	}

	public void BillItem_Update() {

		int result = bill_item_obj.Update(1, 1, 1, 2);
		if (result == 0) {
			System.out.println("Driver Connection problem");

		} else if (result == 2) {
			System.out.println("Record updated");

		} else {
			System.out.println("Record not Updated");

		}

	}

	/**
	 * Changes the quantity of one item on one bill; the outcome is only printed, not returned.
	 */
	public void BillItem_Updatequantity(int bill_no, int item_id, int qty) {
		int result = bill_item_obj.Updatequantity(bill_no, item_id, qty);
		if (result == 0) {
			System.out.println("Driver Connection problem");

		} else if (result == 2) {
			System.out.println("Record updated");

		} else {
			System.out.println("Record not Updated");

		}

	}

	public void BillItem_Delete() {
		int result = bill_item_obj.Delete(1);
		if (result == 0) {
			System.out.println("Driver Connection problem");

		} else if (result == 2) {
			System.out.println("Record Deleted");

		} else {
			System.out.println("Record not Deleted");

		}
	}

	/**
	 * Prints the row count, then each bill number. gethasRecords is a static flag on the class,
	 * not on each row, so when it is false the loop stops at the first row.
	 */
	public void BillItem_Display() {
		ArrayList<BillItem_Details> Results = bill_item_obj.Display();
		System.out.println("" + Results.size());

		for (BillItem_Details result : Results) {
			if (BillItem_Details.gethasRecords() == false) {
				System.out.println("Connection problem");
				break;
			} else {
				System.out.println(result.getBill_no());

			}
		}
	}

}
