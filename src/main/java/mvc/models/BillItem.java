/*
 * Manages Tmbin_bill_item rows, each linking a bill number to an item id with a quantity, using
 * the connection and statement fields inherited from DriverConnection. Every method calls
 * Connect_Driver first and returns 0, or a list with one null element, when that fails. Update and
 * Delete find a row by its own id, while Updatequantity finds rows by the bill and item pair.
 * Write methods return 2 on success and a fixed code (3, 5 or 7) on any exception, whatever the
 * error type.
 */
package mvc.models;

import java.util.ArrayList;

import pojo.BillItem_Details;

public class BillItem extends DriverConnection {


    /**
     * Any exception, including a constraint failure, returns 3.
     */
    public int insert(int bill_no, int item_id, int qty) {
        boolean driver_result = super.Connect_Driver();
        if (driver_result) {
            try {
                String sql = "insert into Tmbin_bill_item(bill_no,item_id,qty) values(?,?,?)";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, bill_no);
                pstmt.setInt(2, item_id);
                pstmt.setInt(3, qty);
                pstmt.executeUpdate();
                return 2;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3; //Another problem
            }
        } else {
            return 0;//Connection problem
        }
    }


    /**
     * Reads four int columns per row by position from select *. hasRecord is true whenever the
     * connection works, even if there are no rows or an exception follows. Without a connection it
     * is false and the list contains one null.
     */
    public ArrayList<BillItem_Details> Display() {
        ArrayList<BillItem_Details> Records = new ArrayList<>();
        BillItem_Details ad = null;
        boolean result = super.Connect_Driver();
        if (result) {
            BillItem_Details.hasRecord = true;
            try {
                rs = stmt.executeQuery("select * from Tmbin_bill_item");
                while (rs.next()) {
                    ad = new BillItem_Details();
                    ad.setValues(rs.getInt(1), rs.getInt(2), rs.getInt(3),rs.getInt(4));
                    Records.add(ad);
                }
                return Records;

            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }
        } else {
            BillItem_Details.hasRecord = false;
            Records.add(ad);
        }
        return Records;
    }


    /**
     * The row id is bound as the fourth parameter, after the three new values, to match the
     * placeholder order in the SQL.
     */
    public int Update(int id, int bill_no, int item_id, int qty) {
        boolean result = super.Connect_Driver();
        if (result) {
            try {
                String sql = "update Tmbin_bill_item set bill_no=?,item_id=?,qty=? where id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, bill_no);
                pstmt.setInt(2, item_id);
                pstmt.setInt(3, qty);
                pstmt.setInt(4, id);
                pstmt.executeUpdate();
                return 2;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 5; //Another problem
            }
        } else {
            return 0;//Connection problem
        }
    }


    /**
     * Sets qty on every row that has both this bill_no and this item_id, so if that pair appears
     * in several rows, all of them get the new quantity. When no row matches, it still returns 2.
     */
    public int Updatequantity(int bill_no, int item_id, int qty) {
        boolean result = super.Connect_Driver();
        if (result) {
            try {
                String sql = "update Tmbin_bill_item set qty=? where bill_no=? and item_id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, qty);
                pstmt.setInt(2, bill_no);
                pstmt.setInt(3, item_id);
                pstmt.executeUpdate();
                return 2;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 5; //Another problem
            }
        } else {
            return 0;//Connection problem
        }
    }


    /**
     * Any exception returns 7. An id with no row returns 2, because the affected count is not
     * read.
     */
    public int Delete(int id) {
        boolean result = super.Connect_Driver();
        if (result) {
            try {
                String sql = "delete from Tmbin_bill_item where id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, id);
                pstmt.executeUpdate();
                return 2;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 7; //Another problem
            }
        } else {
            return 0;//Connection problem
        }
    }

}
