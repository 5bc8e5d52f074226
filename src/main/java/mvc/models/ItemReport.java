/*
 * Builds item sales rankings: the top limit items by summed quantity, taken from KOT lines or bill
 * lines, either over all time or for a date range. Each method runs one prepared query and turns
 * each row into an ItemReportPojo carrying category, sub-category, item name and quantity. It also
 * stores the sum of the returned quantities in the static ItemReportPojo.totalQuantity. Callers
 * should read that static value right after the call, because the next report call overwrites it.
 */
package mvc.models;

import Report.ItemReportPojo;

import java.sql.SQLException;
import java.util.ArrayList;

public class ItemReport extends DriverConnection {
	/**
	 * Ranks items by total quantity over all KOT lines, highest first, keeping at most limit rows.
	 * Column 1 (item_id) is selected for the grouping but not copied into the result.
	 */
	public ArrayList<ItemReportPojo> DisplayAll(int limit) {
		boolean driver_result = super.Connect_Driver();
		ArrayList<ItemReportPojo> Records = new ArrayList<>();
		// Sums only the rows returned, not all sales. For example, with limit 2 and item sums of
		// 10, 7 and 4, totalQuantity becomes 17.
		int total_sale = 0;

		if (driver_result) {
			try {
				String sql = " select item_id,Tmbin_Category.name ,Tmbin_Sub_Category.name as SubCategory,item_name,sum(qty) "
						+ "from Tmbin_kot_item, Tmbin_Item, Tmbin_Sub_Category,Tmbin_Category "
						+ "where code=item_id and Tmbin_Sub_Category.id=sub_category and " + "Tmbin_Category.id = category "
						+ "group by item_id order by sum(qty) desc limit ?";
				pstmt = con.prepareStatement(sql);
				pstmt.setInt(1, limit);
				rs = pstmt.executeQuery();

				while (rs.next()) {
					total_sale += rs.getInt(5);
					ItemReportPojo record = new ItemReportPojo(rs.getString(2), rs.getString(3),
							rs.getString(4), rs.getInt(5));
					Records.add(record);
				}
				// Set only after a successful read. On an SQLException or a failed connection the
				// previous value stays and the list may be partial or empty.
				ItemReportPojo.totalQuantity = total_sale;
				System.out.println(Records);
			}

			catch (SQLException e) {
				e.printStackTrace();
			}

		}

		else {
			System.out.println("Connection problem in driver Connection ");
		}

		return Records;
	}

	/**
	 * Same ranking as DisplayAll, but quantities come from bill lines instead of KOT lines.
	 */
	public ArrayList<ItemReportPojo> DisplayAllfrombill(int limit) {
		boolean driver_result = super.Connect_Driver();
		ArrayList<ItemReportPojo> Records = new ArrayList<>();
		int total_sale = 0;

		if (driver_result) {
			try {
				String sql = " select item_id,Tmbin_Category.name ,Tmbin_Sub_Category.name as SubCategory,item_name,sum(qty) "
						+ "from TMBIN_BILL_ITEM , Tmbin_Item, Tmbin_Sub_Category,Tmbin_Category "
						+ "where code=item_id and Tmbin_Sub_Category.id=sub_category and " + "Tmbin_Category.id = category "
						+ "group by item_id order by sum(qty) desc limit ?";
				pstmt = con.prepareStatement(sql);
				pstmt.setInt(1, limit);
				rs = pstmt.executeQuery();

				while (rs.next()) {
					total_sale += rs.getInt(5);
					ItemReportPojo record = new ItemReportPojo(rs.getString(2), rs.getString(3), rs.getString(4),
							rs.getInt(5));
					Records.add(record);
				}
				ItemReportPojo.totalQuantity = total_sale;
				System.out.println(Records);
			}

			catch (SQLException e) {
				e.printStackTrace();
			}

		}

		else {
			System.out.println("Connection problem in driver Connection ");
		}

		return Records;
	}

	/**
	 * Ranks items by quantity on KOTs whose kot_date falls between startdate and enddate, with
	 * both ends included under SQL BETWEEN. The dates are bound as strings, so they must be in a
	 * form the database can compare with kot_date.
	 */
	public ArrayList<ItemReportPojo> DisplayByDate(String startdate, String enddate, int limit) {
		boolean driver_result = super.Connect_Driver();

		ArrayList<ItemReportPojo> Records = new ArrayList<>();
		int total_sale = 0;

		if (driver_result) {
			try {
				// Groups by Item_name instead of item id, so two items with the same name are
				// counted as one row. With no id column, the values sit at positions 1 to 4.
				String sql = " select cat.name as \"Category\",scat.name as \"Sub Category\",Item_name as \"Product Name\""
						+ ", sum(qty) from Tmbin_Category as cat, Tmbin_Item item, "
						+ "Tmbin_kot_item as kotitem , Tmbin_KOT as kot , Tmbin_Sub_Category as scat "
						+ " where code=kotitem.item_id and kot.kot_no = kotitem.kot_no and scat.id=sub_category "
						+ "and kot_date between ? and ? and cat.id=category group by Item_name order by sum(qty) desc limit ?";

				pstmt = con.prepareStatement(sql);
				pstmt.setString(1, startdate);
				pstmt.setString(2, enddate);
				pstmt.setInt(3, limit);

				rs = pstmt.executeQuery();

				while (rs.next()) {					
					total_sale += rs.getInt(4);
					ItemReportPojo record = new ItemReportPojo(rs.getString(1), rs.getString(2), rs.getString(3),
							rs.getInt(4));
					Records.add(record);					
				}
				ItemReportPojo.totalQuantity = total_sale;
			}

			catch (SQLException e) {
				e.printStackTrace();
			}

		}

		else {
			System.out.println("Connection problem in driver Connection ");
		}
		return Records;
	}

	/**
	 * Bill-item counterpart of DisplayByDate, over the bills whose bill_date lies in the range, with
	 * the same grouping, column positions and totalQuantity rule.
	 */
	public ArrayList<ItemReportPojo> DisplayByDateforbill(String startdate, String enddate, int limit) {
		boolean driver_result = super.Connect_Driver();

		ArrayList<ItemReportPojo> Records = new ArrayList<>();
		int total_sale = 0;

		if (driver_result) {
			try {
				// The alias kotitem here names the bill line table, not the KOT line table.
				String sql = " select cat.name as \"Category\",scat.name as \"Sub Category\",Item_name as \"Product Name\""
						+ ", sum(qty) from Tmbin_Category as cat, Tmbin_Item item, "
						+ "TMBIN_BILL_ITEM as kotitem , Tmbin_Bill as bill , Tmbin_Sub_Category as scat "
						+ " where code=kotitem.item_id and bill.bill_no = kotitem.bill_no and scat.id=sub_category "
						+ "and bill_date between ? and ? and cat.id=category group by Item_name order by sum(qty) desc limit ?";

				pstmt = con.prepareStatement(sql);
				pstmt.setString(1, startdate);
				pstmt.setString(2, enddate);
				pstmt.setInt(3, limit);

				rs = pstmt.executeQuery();

				while (rs.next()) {					
					total_sale += rs.getInt(4);
					ItemReportPojo record = new ItemReportPojo(rs.getString(1), rs.getString(2), rs.getString(3),
							rs.getInt(4));
					Records.add(record);					
				}
				ItemReportPojo.totalQuantity = total_sale;
			}

			catch (SQLException e) {
				e.printStackTrace();
			}

		}

		else {
			System.out.println("Connection problem in driver Connection ");
		}
		return Records;
	}

}
