/*
 * Passes expense-category inserts, updates, deletes and listings straight to one
 * tmbill_expensescategory model object held in a field. Each write logs the status code the model
 * returns to standard output and hands that code back unchanged. Only insert does more, raising an
 * on-screen notification when the name is a duplicate.
 */
package mvc.controllers;

import java.util.ArrayList;

import javafx.scene.image.Image;

import mvc.models.tmbill_expensescategory;

import pojo.tmbill_expensescategory_Details;

/**
 * Wraps the tmbill_expensescategory model. Codes: 0 connection problem, 2 done, 4 duplicate name
 * (also shown as a notification).
 */
public class tmbill_expensescategory_Controller {
	tmbill_expensescategory category_obj = new tmbill_expensescategory();

	public int tmbill_expensescategory_insert(String category) {
		int result = category_obj.Insert(category);
		if (result == 0) {
			System.out.println("Driver Connection problem");
		} else if (result == 2) {
			System.out.println("Record inserted");
		} else if (result == 4) {
			System.out.println("Record Duplicate");
			// Only code 4 gets a notification, and its icon is read from the classpath at
			// /application/images/Error2.png.
			MakeNotification notify = new MakeNotification("Expenses Category", "Duplicate Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
		} else {
			System.out.println("Record not inserted");
		}
		return result;
	}

	public int tmbill_expensescategory_Update(int id, String category) {
		int result = category_obj.Update(id, category);
		// Any code other than 2 or 0 is logged as not updated, so a duplicate name (4) here raises
		// no notification, unlike insert.
		System.out.println(result == 2 ? "Record updated" : result == 0 ? "Driver Connection problem" : "Record not Updated");
		return result;
	}

	public int tmbill_expensescategory_Delete(int id) {
		int result = category_obj.Delete(id);
		System.out.println(result == 2 ? "Record Deleted" : result == 0 ? "Driver Connection problem" : "Record not Deleted");
		return result;
	}

	public ArrayList<tmbill_expensescategory_Details> tmbill_expensescategory_Display() {
		return category_obj.Display();
	}
}
