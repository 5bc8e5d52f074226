/*
 * Holds one raw-material category as an id and a name; toString returns only the name, which is
 * what list and combo cells show by default.
 */
package pojo;

public class RawMaterialCategory_Details {
	private int id;
	private String category_name;

	public RawMaterialCategory_Details(int id, String category_name) {
		this.id = id;
		this.category_name = category_name;
	}

	public int getId() {
		return id;
	}

	public String getCategory_name() {
		return category_name;
	}

	@Override
	public String toString() {
		return category_name;
	}
}
