/*
 * Holds one recipe line read from storage, with all five values set once in the constructor and no
 * setters. toString joins the two names with a dash, so a recipe "Tea" using "Milk" reads "Tea -
 * Milk".
 */
package pojo;

/**
 * One recipe line: the menu item (recipe_name) uses qty of the raw material item_name.
 */
public class Recipe_Details {
	private int id;
	private String recipe_name;
	private String item_name;
	private double qty;
	private String unit;

	public Recipe_Details(int id, String recipe_name, String item_name, double qty, String unit) {
		this.id = id;
		this.recipe_name = recipe_name;
		this.item_name = item_name;
		this.qty = qty;
		this.unit = unit;
	}

	public int getId() {
		return id;
	}

	public String getRecipe_name() {
		return recipe_name;
	}

	public String getItem_name() {
		return item_name;
	}

	public double getQty() {
		return qty;
	}

	public String getUnit() {
		return unit;
	}

	@Override
	public String toString() {
		return recipe_name + " - " + item_name;
	}
}
