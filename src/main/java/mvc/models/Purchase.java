package mvc.models;

import java.sql.SQLException;
import java.util.ArrayList;

import pojo.Purchase_Details;
import pojo.Purchaseall_Details;

/**
 * Data access for PURCHASE and, for the reports, its lines in PURCHASE_ITEM. Write methods return
 * 0 without a connection, 2 on success, 4 on a duplicate invoice number (error code 23505), 5 on
 * other SQL errors and 3 on anything else.
 */
public class Purchase extends DriverConnection {

	/** The purchase lines joined with their purchase, raw material and vendor. */
	private static final String LINES = "select p.purchase_id,p.invoice_no,p.purchase_date,v.name,r.item_name,i.qty,i.price,i.expiry_date"
			+ " from purchase p join purchase_item i on i.purchase_id=p.purchase_id"
			+ " left join rawmaterial r on r.item_id=i.item_id left join tmbin_vendor v on v.id=p.supplier_id ";

	/** PURCHASE_ID is the purchase number kept in BILL_KOT_NO, the id that its lines are stored under. */
	public int insert(int invoice_no, String purchase_date, Double total_amount, int supplier_id, double tax_amount) {
		if (Connect_Driver()) {
			try {
				pstmt = con.prepareStatement("insert into purchase(purchase_id,invoice_no,purchase_date,total_amount,supplier_id,tax_amount)"
						+ " select max(purchase_id),?,?,?,?,? from bill_kot_no");
				pstmt.setInt(1, invoice_no);
				pstmt.setString(2, purchase_date);
				pstmt.setDouble(3, total_amount);
				pstmt.setInt(4, supplier_id);
				pstmt.setDouble(5, tax_amount);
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

	/** Every purchase; the list is empty, never null, when nothing can be read. */
	public ArrayList<Purchase_Details> Display() {
		return purchases("select * from purchase order by purchase_id");
	}

	public ArrayList<Purchase_Details> Displaytodays() {
		return purchases("select * from purchase where purchase_date=curdate() order by purchase_id");
	}

	private ArrayList<Purchase_Details> purchases(String query) {
		ArrayList<Purchase_Details> Records = new ArrayList<>();
		if (Connect_Driver()) {
			try {
				rs = stmt.executeQuery(query);
				while (rs.next()) {
					Records.add(new Purchase_Details(rs.getInt("purchase_id"), rs.getInt("invoice_no"), rs.getString("purchase_date"),
							rs.getDouble("total_amount"), rs.getInt("supplier_id"), rs.getDouble("tax_amount")));
				}
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
		}
		return Records;
	}

	/**
	 * Sums of total_amount, read with getInt so the fraction is dropped; a sum over no rows is 0.
	 * 0 also means no connection and 3 a failed query, as in dailycash.
	 */
	public int gettodaysTotal() {
		return total("select sum(total_amount) from purchase where purchase_date=curdate()");
	}

	public int getmonthsTotal() {
		return total("select sum(total_amount) from purchase where month(purchase_date)=month(curdate()) and year(purchase_date)=year(curdate())");
	}

	public int getTotal() {
		return total("select sum(total_amount) from purchase");
	}

	private int total(String query) {
		if (Connect_Driver()) {
			try {
				rs = stmt.executeQuery(query);
				return rs.next() ? rs.getInt(1) : 0;
			} catch (Exception e) {
				System.out.println(e.getMessage());
				return 3;
			}
		}
		return 0;
	}

	/**
	 * Returns the invoice number itself when a purchase already has it, 0 when none has (or the
	 * lookup fails), and 5 without a connection.
	 */
	public int getInvoice(int invoice) {
		if (Connect_Driver()) {
			try {
				pstmt = con.prepareStatement("select invoice_no from purchase where invoice_no=?");
				pstmt.setInt(1, invoice);
				rs = pstmt.executeQuery();
				return rs.next() ? rs.getInt(1) : 0;
			} catch (Exception e) {
				System.out.println(e.getMessage());
				return 0;
			}
		}
		return 5;
	}

	/** Lines of the purchases dated from startdate to enddate (yyyy-MM-dd), both included. */
	public ArrayList<Purchaseall_Details> DisplaybyDate(String startdate, String enddate) {
		return lines(LINES + "where p.purchase_date between ? and ? order by p.purchase_date,i.id", startdate, enddate);
	}

	public ArrayList<Purchaseall_Details> Displayall() {
		return lines(LINES + "order by p.purchase_date,i.id");
	}

	public ArrayList<Purchaseall_Details> expiredToday() {
		return lines(LINES + "where i.expiry_date=curdate() order by i.id");
	}

	/** Lines that expire from today up to days days ahead. */
	public ArrayList<Purchaseall_Details> Displaybetween(int days) {
		return lines(LINES + "where i.expiry_date between curdate() and dateadd('DAY',?,curdate()) order by i.expiry_date,i.id", days);
	}

	private ArrayList<Purchaseall_Details> lines(String query, Object... params) {
		ArrayList<Purchaseall_Details> Records = new ArrayList<>();
		if (Connect_Driver()) {
			try {
				pstmt = con.prepareStatement(query);
				for (int i = 0; i < params.length; i++) {
					pstmt.setObject(i + 1, params[i]);
				}
				rs = pstmt.executeQuery();
				while (rs.next()) {
					Records.add(new Purchaseall_Details(rs.getInt(1), rs.getInt(2), rs.getString(3), rs.getString(4),
							rs.getString(5), rs.getDouble(6), rs.getDouble(7), rs.getString(8)));
				}
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
		}
		return Records;
	}

	public int Update(int id, int invoice_no, String purchase_date, double total_amount, int supplier_id, double tax_amount) {
		if (Connect_Driver()) {
			try {
				pstmt = con.prepareStatement("update purchase set invoice_no=?,purchase_date=?,total_amount=?,supplier_id=?,tax_amount=? where purchase_id=?");
				pstmt.setInt(1, invoice_no);
				pstmt.setString(2, purchase_date);
				pstmt.setDouble(3, total_amount);
				pstmt.setInt(4, supplier_id);
				pstmt.setDouble(5, tax_amount);
				pstmt.setInt(6, id);
				pstmt.executeUpdate();
				return 2;
			} catch (SQLException ex) {
				System.out.println(ex.getErrorCode() + " " + ex.getMessage());
				return ex.getErrorCode() == 23505 ? 4 : 5;
			} catch (Exception e) {
				System.out.println(e.getMessage());
				return 5;
			}
		}
		return 0;
	}

	/** Deletes the purchase with its lines; the stock they added stays. Returns 7 on failure. */
	public int Delete(int id) {
		if (Connect_Driver()) {
			try {
				pstmt = con.prepareStatement("delete from purchase_item where purchase_id=?");
				pstmt.setInt(1, id);
				pstmt.executeUpdate();
				pstmt = con.prepareStatement("delete from purchase where purchase_id=?");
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
