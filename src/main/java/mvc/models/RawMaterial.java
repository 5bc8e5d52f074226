package mvc.models;

import java.sql.SQLException;
import java.util.ArrayList;

import pojo.Rawmaterial_Details;

/**
 * Data access for RAWMATERIAL, the raw-material stock. unit holds a UNIT.UNIT_ID and category a
 * RAWMATERIALCATEGORY.ID. Codes: 0 no connection, 2 done, 4 duplicate name (23505), 5 other SQL
 * errors, 3 anything else.
 */
public class RawMaterial extends DriverConnection {

	public int insert(String item_name, Double price, Double qty, int unit, double igst, double cgst, double sgst, int is_sgst, int category) {
		return write("insert into rawmaterial(item_name,price,qty,unit,igst,cgst,sgst,is_sgst,category) values(?,?,?,?,?,?,?,?,?)",
				item_name, price, qty, unit, igst, cgst, sgst, is_sgst, category);
	}

	public int Update(int item_id, String item_name, Double price, Double qty, int unit, double igst, double cgst, double sgst, int is_sgst, int category) {
		return write("update rawmaterial set item_name=?,price=?,qty=?,unit=?,igst=?,cgst=?,sgst=?,is_sgst=?,category=? where item_id=?",
				item_name, price, qty, unit, igst, cgst, sgst, is_sgst, category, item_id);
	}

	/** Adds qty to the stock (a purchase). */
	public int IncreaseQty(int item_id, Double qty) {
		return write("update rawmaterial set qty=qty+? where item_id=?", qty, item_id);
	}

	/** Takes qty off the stock (consumed by a bill). */
	public int DecreaseQty(int item_id, double qty) {
		return write("update rawmaterial set qty=qty-? where item_id=?", qty, item_id);
	}

	public int Delete(int item_id) {
		return write("delete from rawmaterial where item_id=?", item_id);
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
			} catch (SQLException ex) {
				System.out.println(ex.getErrorCode() + " " + ex.getMessage());
				return ex.getErrorCode() == 23505 ? 4 : 5;
			} catch (Exception e) {
				System.out.println(e.getMessage());
				return 3;
			}
		}
		return 0;
	}

	/**
	 * Every raw material with its stock, unit name and category name. A missing unit or category
	 * gives an empty name, never null.
	 */
	public ArrayList<Rawmaterial_Details> Display() {
		ArrayList<Rawmaterial_Details> Records = new ArrayList<>();
		if (Connect_Driver()) {
			try {
				rs = stmt.executeQuery("select r.item_id,r.item_name,r.price,r.qty,coalesce(u.unit,''),r.igst,r.cgst,r.sgst,r.is_sgst,coalesce(c.category_name,'')"
						+ " from rawmaterial r left join unit u on u.unit_id=r.unit left join rawmaterialcategory c on c.id=r.category order by r.item_name");
				while (rs.next()) {
					Records.add(new Rawmaterial_Details(rs.getInt(1), rs.getString(2), rs.getDouble(3), rs.getDouble(4), rs.getString(5),
							rs.getDouble(6), rs.getDouble(7), rs.getDouble(8), rs.getInt(9), rs.getString(10)));
				}
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
		}
		return Records;
	}
}
