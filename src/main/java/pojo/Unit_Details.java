/*
 * Holds one measurement unit and its id; toString gives the unit text, so list cells show it.
 */
package pojo;

public class Unit_Details {
	private int unit_id;
	private String unit;

	public Unit_Details(int unit_id, String unit) {
		this.unit_id = unit_id;
		this.unit = unit;
	}

	public int getUnit_id() {
		return unit_id;
	}

	public String getUnit() {
		return unit;
	}

	@Override
	public String toString() {
		return unit;
	}
}
