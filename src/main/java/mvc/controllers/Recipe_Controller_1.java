package mvc.controllers;

import java.util.ArrayList;

import mvc.models.Recipe;

import pojo.Recipe_Details;

/**
 * Wraps the Recipe model; the codes are only logged. itemCode is the menu item's code,
 * rawmaterialId the raw material's item_id, qty the amount used per portion.
 */
public class Recipe_Controller_1 {
	Recipe recipe_obj = new Recipe();

	public int Recipe_insert(int itemCode, int rawmaterialId, double qty) {
		return log(recipe_obj.insert(itemCode, rawmaterialId, qty), "inserted");
	}

	public int Recipe_Update(int id, int itemCode, int rawmaterialId, double qty) {
		return log(recipe_obj.Update(id, itemCode, rawmaterialId, qty), "updated");
	}

	public int Recipe_Delete(int id) {
		return log(recipe_obj.Delete(id), "deleted");
	}

	public ArrayList<Recipe_Details> Recipe_Display() {
		return recipe_obj.Display();
	}

	private int log(int result, String done) {
		if (result == 0) {
			System.out.println("Driver Connection problem");
		} else if (result == 2) {
			System.out.println("Record " + done);
		} else {
			System.out.println("Record not " + done);
		}
		return result;
	}
}
