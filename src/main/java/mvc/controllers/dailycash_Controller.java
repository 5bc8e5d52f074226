package mvc.controllers;

import java.util.ArrayList;

import mvc.models.dailycash;

import pojo.dailycash_Details;

/**
 * Wraps the dailycash model: the daily counts of notes and coins. Codes: 0 connection problem, 2
 * done.
 */
public class dailycash_Controller {
	dailycash dailycash_obj = new dailycash();

	public ArrayList<dailycash_Details> dailycash_Display() {
		return dailycash_obj.Display();
	}

	/** Stores a count; type is Opening or Closing. */
	public int dailycash_Insert(String date, Double totalamount, int twok, int fiveh, int twoh, int oneh, int fifty, int twenty,
			int ten, int tencoin, int fivecoin, int twocoin, int onecoin, String type) {
		int result = dailycash_obj.Insert(date, totalamount, twok, fiveh, twoh, oneh, fifty, twenty, ten, tencoin, fivecoin, twocoin, onecoin, type);
		System.out.println(result == 2 ? "Record inserted" : result == 0 ? "Driver Connection problem" : "Record not inserted");
		return result;
	}

	public void dailycash_Delete(int id) {
		int result = dailycash_obj.Delete(id);
		System.out.println(result == 2 ? "Record Deleted" : result == 0 ? "Driver Connection problem" : "Record not Deleted");
	}

	/** Sum of all of today's counts, Opening and Closing together. */
	public int gettodaysTotal() {
		return dailycash_obj.gettodaysTotal();
	}

	/** Yesterday's Closing total, the opening cash of today. */
	public int gettodaysopening() {
		return dailycash_obj.gettodaysopening();
	}
}
