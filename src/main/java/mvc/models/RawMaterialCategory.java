/*
 * Stores, renames, lists and removes raw-material categories through the connection, statement and
 * result-set fields inherited from DriverConnection. insert and Update both go through write,
 * which binds their values and turns the outcome into a status code, while Display and Delete run
 * their own statements. Each public method first calls Connect_Driver and gives 0, or an empty
 * list, when that fails.
 */
package mvc.models;

import java.sql.SQLException;
import java.util.ArrayList;

import pojo.RawMaterialCategory_Details;

/**
 * Data access for RAWMATERIALCATEGORY(id, category_name). Codes as in the other models: 0 no
 * connection, 2 done, 4 duplicate name (23505), 5 other SQL errors, 3 anything else, 7 a failed
 * delete.
 */
public class RawMaterialCategory extends DriverConnection {

	public int insert(String category_name) {
		return write("insert into rawmaterialcategory(category_name) values(?)", category_name);
	}

	public int Update(int id, String category_name) {
		return write("update rawmaterialcategory set category_name=? where id=?", category_name, id);
	}

	/**
	 * Binds params[0] to the first ? and so on, so callers must pass values in placeholder order;
	 * Update passes the name before the id for that reason.
	 */
	private int write(String sql, Object... params) {
		if (Connect_Driver()) {
			try {
				pstmt = con.prepareStatement(sql);
				for (int i = 0; i < params.length; i++) {
					pstmt.setObject(i + 1, params[i]);
				}
				pstmt.executeUpdate();
				return 2;
			} catch (SQLException ex) {
				System.out.println(ex.getErrorCode() + " " + ex.getMessage());
				// Error code 23505 gives 4 and any other SQL failure gives 5.
				return ex.getErrorCode() == 23505 ? 4 : 5;
			} catch (Exception e) {
				System.out.println(e.getMessage());
				return 3;
			}
		}
		return 0;
	}

	/**
	 * Rows come in id order; a failed query leaves the list empty or holding only the rows read
	 * before the failure.
	 */
	public ArrayList<RawMaterialCategory_Details> Display() {
		ArrayList<RawMaterialCategory_Details> Records = new ArrayList<>();
		if (Connect_Driver()) {
			try {
				rs = stmt.executeQuery("select id,category_name from rawmaterialcategory order by id");
				while (rs.next()) {
					Records.add(new RawMaterialCategory_Details(rs.getInt(1), rs.getString(2)));
				}
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
		}
		return Records;
	}

	/**
	 * Any failure, an SQL error included, gives 7 rather than 4 or 5.
	 */
	public int Delete(int id) {
		if (Connect_Driver()) {
			try {
				pstmt = con.prepareStatement("delete from rawmaterialcategory where id=?");
				pstmt.setInt(1, id);
				pstmt.executeUpdate();
				return 2;
			} catch (Exception e) {
				System.out.println(e.getMessage());
				return 7;
			}
		}
		return 0;
	}
}
