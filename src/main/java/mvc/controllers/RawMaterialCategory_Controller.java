/*
 * Passes category lists and changes straight to the RawMaterialCategory model and routes the
 * result code of every change through log.
 */
package mvc.controllers;

import java.util.ArrayList;

import javafx.scene.image.Image;

import mvc.models.RawMaterialCategory;

import pojo.RawMaterialCategory_Details;

/**
 * Wraps the RawMaterialCategory model. Codes: 0 connection problem, 2 done, 4 duplicate name (also
 * shown as a notification).
 */
public class RawMaterialCategory_Controller {
	RawMaterialCategory category_obj = new RawMaterialCategory();

	public ArrayList<RawMaterialCategory_Details> RawMaterialCategory_Display() {
		return category_obj.Display();
	}

	public int RawMaterialCategory_insert(String category_name) {
		return log(category_obj.insert(category_name), "inserted");
	}

	public int RawMaterialCategory_Update(int id, String category_name) {
		return log(category_obj.Update(id, category_name), "updated");
	}

	public int RawMaterialCategory_Delete(int id) {
		return log(category_obj.Delete(id), "deleted");
	}

	/**
	 * Prints a line for the code and returns it unchanged, so screens can act on it; e.g. Update
	 * returning 4 prints "Record Duplicate" and pops the error notification, and any code other
	 * than 0, 2 or 4 prints "Record not updated".
	 */
	private int log(int result, String done) {
		if (result == 0) {
			System.out.println("Driver Connection problem");
		} else if (result == 2) {
			System.out.println("Record " + done);
		} else if (result == 4) {
			System.out.println("Record Duplicate");
			MakeNotification notify = new MakeNotification("Raw Material Category", "Duplicate Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
		} else {
			System.out.println("Record not " + done);
		}
		return result;
	}
}
