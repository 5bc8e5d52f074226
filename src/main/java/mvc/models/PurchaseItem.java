/*
 * Writes one purchase line into PURCHASE_ITEM per insert call, binding the nine values in column
 * order. purchase_id ties the line to its PURCHASE row, whose id Purchase.insert takes from
 * BILL_KOT_NO.
 */
package mvc.models;

/**
 * Data access for PURCHASE_ITEM, the lines of a purchase. Codes: 0 no connection, 2 done, 3 a
 * failed insert.
 */
public class PurchaseItem extends DriverConnection {

	public int insert(int purchase_id, int item_id, String expiry_date, Double qty, Double price, double tax, double cgst, double igst, double sgst) {
		if (Connect_Driver()) {
			try {
				pstmt = con.prepareStatement("insert into purchase_item(purchase_id,item_id,expiry_date,qty,price,tax,cgst,igst,sgst) values(?,?,?,?,?,?,?,?,?)");
				pstmt.setInt(1, purchase_id);
				pstmt.setInt(2, item_id);
				pstmt.setString(3, expiry_date);
				// qty and price are boxed Doubles; a null one throws on unboxing, which the catch
				// turns into 3.
				pstmt.setDouble(4, qty);
				pstmt.setDouble(5, price);
				pstmt.setDouble(6, tax);
				pstmt.setDouble(7, cgst);
				pstmt.setDouble(8, igst);
				pstmt.setDouble(9, sgst);
				pstmt.executeUpdate();
				return 2;
			} catch (Exception e) {
				System.out.println(e.getMessage());
				return 3;
			}
		}
		return 0;
	}
}
