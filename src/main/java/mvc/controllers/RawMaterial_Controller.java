package mvc.controllers;

import java.util.ArrayList;

import javafx.scene.image.Image;

import mvc.models.RawMaterial;

import pojo.Rawmaterial_Details;

/**
 * Wraps the RawMaterial model: the raw materials and their stock. Stock goes up with a purchase
 * (RawMaterial_IncreaseQty) and down when a bill uses a recipe (RawMaterial_UpdateQty). Codes: 0
 * connection problem, 2 done, 4 duplicate name (also shown as a notification).
 */
public class RawMaterial_Controller {
	RawMaterial rawmaterial_obj = new RawMaterial();

	public ArrayList<Rawmaterial_Details> RawMaterial_Display() {
		return rawmaterial_obj.Display();
	}

	public int RawMaterial_insert(String item_name, Double price, Double qty, int unit, double igst, double cgst, double sgst,
			int is_sgst, int category) {
		return log(rawmaterial_obj.insert(item_name, price, qty, unit, igst, cgst, sgst, is_sgst, category), "inserted");
	}

	public int RawMaterial_Update(int item_id, String item_name, Double price, Double qty, int unit, double igst, double cgst,
			double sgst, int is_sgst, int category) {
		return log(rawmaterial_obj.Update(item_id, item_name, price, qty, unit, igst, cgst, sgst, is_sgst, category), "updated");
	}

	public int RawMaterial_Delete(int item_id) {
		return log(rawmaterial_obj.Delete(item_id), "deleted");
	}

	/** Adds the purchased quantity to the stock. */
	public int RawMaterial_IncreaseQty(int item_id, Double qty) {
		return log(rawmaterial_obj.IncreaseQty(item_id, qty), "updated");
	}

	/** Takes the quantity a bill consumed off the stock. */
	public int RawMaterial_UpdateQty(int item_id, int qty) {
		return log(rawmaterial_obj.DecreaseQty(item_id, qty), "updated");
	}

	private int log(int result, String done) {
		if (result == 0) {
			System.out.println("Driver Connection problem");
		} else if (result == 2) {
			System.out.println("Record " + done);
		} else if (result == 4) {
			System.out.println("Record Duplicate");
			MakeNotification notify = new MakeNotification("Raw Material", "Duplicate Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
		} else {
			System.out.println("Record not " + done);
		}
		return result;
	}
}
