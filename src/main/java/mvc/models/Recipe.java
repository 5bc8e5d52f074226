package mvc.models;

import java.util.ArrayList;

import pojo.Recipe_Details;

/**
 * Data access for RECIPE: each row says that the menu item whose code is recipe_id uses qty of the
 * raw material rawmaterial_id per portion. Codes: 0 no connection, 2 done, 5 a failed write.
 */
public class Recipe extends DriverConnection {

	public int insert(int recipe_id, int rawmaterial_id, double qty) {
		return write("insert into recipe(recipe_id,rawmaterial_id,qty) values(?,?,?)", recipe_id, rawmaterial_id, qty);
	}

	public int Update(int id, int recipe_id, int rawmaterial_id, double qty) {
		return write("update recipe set recipe_id=?,rawmaterial_id=?,qty=? where id=?", recipe_id, rawmaterial_id, qty, id);
	}

	public int Delete(int id) {
		return write("delete from recipe where id=?", id);
	}

	private int write(String sql, Object... params) {
		if (Connect_Driver()) {
			try {
				pstmt = con.prepareStatement(sql);
				for (int i = 0; i < params.length; i++) {
					pstmt.setObject(i + 1, params[i]);
				}
				pstmt.executeUpdate();
				return 2;
			} catch (Exception e) {
				System.out.println(e.getMessage());
				return 5;
			}
		}
		return 0;
	}

	/** Recipe lines with the menu item's name, the raw material's name and its unit. */
	public ArrayList<Recipe_Details> Display() {
		ArrayList<Recipe_Details> Records = new ArrayList<>();
		if (Connect_Driver()) {
			try {
				rs = stmt.executeQuery("select recipe.id,tmbin_item.item_name,rawmaterial.item_name,recipe.qty,coalesce(unit.unit,'')"
						+ " from recipe join tmbin_item on tmbin_item.code=recipe.recipe_id join rawmaterial on rawmaterial.item_id=recipe.rawmaterial_id"
						+ " left join unit on unit.unit_id=rawmaterial.unit order by tmbin_item.item_name,recipe.id");
				while (rs.next()) {
					Records.add(new Recipe_Details(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getDouble(4), rs.getString(5)));
				}
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
		}
		return Records;
	}
}
