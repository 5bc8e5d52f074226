package mvc.controllers;

import java.util.ArrayList;

import javafx.scene.image.Image;

import mvc.models.Tax;

import pojo.Tax_Details;

/**
 * Controller for handling requests coming from the main controller and passing
 * them on to the model
 */

public class Tax_Controller {
	// Tax Object

	Tax tax_obj = new Tax();

	/*
	 * 
	 * Insertion in the Database
	 * 
	 */

	public void Tax_insert(String tax_name, Double tax_percent, String description) {

		// Insertion code
		int result = tax_obj.insert(tax_name, tax_percent, description);

		// Model result codes: 0 means a driver or connection problem, 2 means success and 4 means
		// a duplicate tax name. Anything else counts as failure. Only a duplicate reaches the
		// user; callers reload and reset in every case.
		if (result == 0) {
			System.out.println("Driver Connection problem");
		} else if (result == 2) {
			System.out.println("Record inserted");

		} else if (result == 4) {
			System.out.println("Duplicate....");

			MakeNotification notify = new MakeNotification("Tax Management", "Duplicate Tax name. ",
					new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();

		} else {
			System.out.println("Record not inserted");

		}

	}

	/*
	 * Updation in the Database
	 */

	public void Tax_Update(int tax_id, String tax_name, Double tax_percent, String description) {

		// Update code
		int result = tax_obj.Update(tax_id, tax_name, tax_percent, description);

		// Update has no duplicate branch, so a 4 is reported as "not updated".
		if (result == 0) {
			System.out.println("Driver Connection problem");
		} else if (result == 2) {
			System.out.println("Record updated");
		} else {
			System.out.println("Record not Updated");
		}

	}

	/*
	 * 
	 * Deletion from Database
	 * 
	 */

	public void Tax_Delete(int tax_id) {

		// Deletion code
		int result = tax_obj.Delete(tax_id);

		if (result == 0) {
			System.out.println("Driver Connection problem");
		} else if (result == 2) {
			System.out.println("Record Deleted");
		} else {
			System.out.println("Record not Deleted");
		}

	}

	/**
	 * @return Result - ArrayList of Taxes
	 */

	public ArrayList<Tax_Details> Tax_Display() {

		ArrayList<Tax_Details> Results = tax_obj.Display();

		for (Tax_Details result : Results) {

			// hasRecord is a static flag on Tax_Details, not per row. When it is false, printing
			// stops, but the list is still returned. An empty list skips the message.
			if (!Tax_Details.isHasRecord()) {

				System.out.println("Connection problem");
				break;
			}

			System.out.println(result.getId() + " " + result.getTax_name() + " " + result.getTex_percent() + " "
					+ result.getDescription());

		} // End of for

		return Results;

	}

	/**
	 * 
	 * @return ArrayList of all Taxes
	 * 
	 */

	public ArrayList<Tax_Details> Tax_Displayall() {

		// This mirrors Tax_Display but reads through the model's Displayall.
		ArrayList<Tax_Details> Results = tax_obj.Displayall();

		for (Tax_Details result : Results) {

			if (!Tax_Details.isHasRecord()) {

				System.out.println("Connection problem");
				break;
			}

			System.out.println(result.getId() + " " + result.getTax_name() + " " + result.getTex_percent() + " "
					+ result.getDescription());
		} // End of for

		return Results;

	}
}
