/*
 * Passes vendor reads and writes to the Vendor model. Each write goes through log, which prints a
 * line for its result code and then returns that code unchanged. VendorMgmt_Controller uses the
 * returned code to decide whether to clear its form.
 */
package mvc.controllers;

import java.util.ArrayList;

import javafx.scene.image.Image;

import mvc.models.Vendor;

import pojo.Vendor_Details;

/**
 * Wraps the Vendor model. Codes: 0 connection problem, 2 done, 4 duplicate (also shown as a
 * notification).
 */
public class Vendor_Controller {
	Vendor vendor_obj = new Vendor();

	/** Without a connection the model's list holds one null element. */
	public ArrayList<Vendor_Details> Vendor_Display() {
		return vendor_obj.Display();
	}

	public int Vendor_insert(String name, String mobile, String email, String business_name, String address, String gst_no,
			String description) {
		return log(vendor_obj.insert(name, mobile, email, business_name, address, gst_no, description), "inserted");
	}

	public int Vendor_Update(String id, String name, String mobile, String email, String business_name, String address,
			String gst_no, String description) {
		return log(vendor_obj.Update(id, name, mobile, email, business_name, address, gst_no, description), "updated");
	}

	public int Vendor_Delete(int id) {
		return log(vendor_obj.Delete(id), "deleted");
	}

	/**
	 * done is the past-tense verb used in the message; Delete returning 2 prints "Record deleted".
	 * A code such as 3 prints "Record not deleted". Code 4 prints "Record Duplicate" and shows the
	 * toast, and the caller then keeps its form.
	 */
	private int log(int result, String done) {
		if (result == 0) {
			System.out.println("Driver Connection problem");
		} else if (result == 2) {
			System.out.println("Record " + done);
		} else if (result == 4) {
			System.out.println("Record Duplicate");
			MakeNotification notify = new MakeNotification("Vendor Management", "Duplicate Vendor. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
		} else {
			System.out.println("Record not " + done);
		}
		return result;
	}
}
