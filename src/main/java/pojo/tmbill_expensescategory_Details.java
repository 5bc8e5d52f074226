/*
 * Holds one expense category and its id; toString returns the category text, so a combo box or
 * list shows it.
 */
package pojo;

public class tmbill_expensescategory_Details {
	private int id;
	private String category;

	public tmbill_expensescategory_Details(int id, String category) {
		this.id = id;
		this.category = category;
	}

	public int getId() {
		return id;
	}

	public String getCategory() {
		return category;
	}

	@Override
	public String toString() {
		return category;
	}
}
