/*
 * Records balance entries per bill and customer in the customerbalance table (amount, debit,
 * credit and an is_paid flag). It lists them either alone or joined to TMBIN_CUSTOMER. Methods
 * call Connect_Driver first and work through the inherited con, pstmt, stmt and rs fields. A
 * failed connection yields 0 from writes and an empty list from reads. setDouble unboxes the
 * Double arguments, so a null amount, debit or credit throws and ends in the catch.
 */
package mvc.models;

import java.util.ArrayList;

import pojo.customerbalance_Details;

public class customerbalance extends DriverConnection {

    /**
     * Binds bill number, customer id, the three amounts and is_paid in column order. Returns 2
     * after executeUpdate, 3 on any exception (including a null Double), and 0 without a
     * connection.
     */
    public int Insert(int billNo, int customerId, Double amount, Double debitAmount, Double creditAmount, int is_paid) {

        boolean driver_result = Connect_Driver();
        if (driver_result) {
            try {
                String sql = "insert into customerbalance(billNo,customerId,amount,debitAmount,creditAmount,is_paid) values(?,?,?,?,?,?)";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, billNo);
                pstmt.setInt(2, customerId);
                pstmt.setDouble(3, amount);
                pstmt.setDouble(4, debitAmount);
                pstmt.setDouble(5, creditAmount);
                pstmt.setInt(6, is_paid);

                pstmt.executeUpdate();
                return 2;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            }
        } else {
            return 0;
        }
    }

    /**
     * Reads columns 1 to 7 by position as three ints, three doubles and an int. An exception
     * mid-read returns the rows gathered so far.
     */
    public ArrayList<customerbalance_Details> Display() {

        ArrayList<customerbalance_Details> Records = new ArrayList<>();
        customerbalance_Details ad = null;

        boolean result = Connect_Driver();
        if (result) {

            try {
                rs = stmt.executeQuery("select * from customerbalance");

                while (rs.next()) {
                    ad = new customerbalance_Details(rs.getInt(1), rs.getInt(2), rs.getInt(3), rs.getDouble(4), rs.getDouble(5), rs.getDouble(6), rs.getInt(7));
                    Records.add(ad);

                }
                return Records;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }
        } else {

            return Records;
        }
    }

     /**
      * The comma join with the WHERE clause is an inner join on CUSTOMERID = TMBIN_CUSTOMER.ID, so
      * entries whose customer id has no customer row are left out. Columns 1 to 7 are read exactly
      * as in Display. Column 8 is skipped and columns 9 and 10 are read as strings, so this
      * depends on both tables' select * column order.
      */
     public ArrayList<customerbalance_Details> Displayall() {

        ArrayList<customerbalance_Details> Records = new ArrayList<>();
        customerbalance_Details ad = null;

        boolean result = Connect_Driver();
        if (result) {

            try {
                rs = stmt.executeQuery("select * from customerbalance,TMBIN_CUSTOMER "
                        + " where customerbalance.CUSTOMERID =TMBIN_CUSTOMER.ID ");

                while (rs.next()) {
                    ad = new customerbalance_Details(rs.getInt(1), rs.getInt(2), rs.getInt(3), rs.getDouble(4), rs.getDouble(5), rs.getDouble(6), rs.getInt(7),rs.getString(9),rs.getString(10));
                    Records.add(ad);

                }
                return Records;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }
        } else {

            return Records;
        }
    }
    
    
    /**
     * Overwrites every column of the row with this id. Returns 2 even when no row matches, 5 on
     * any exception (including a null Double), and 0 without a connection.
     */
    public int Update(int id, int billNo, int customerId, Double amount, Double debitAmount, Double creditAmount, int is_paid) {
        boolean driver_result = Connect_Driver();
        if (driver_result) {
            try {
                String sql = "update customerbalance set billNo=?,customerId=?,amount=?,debitAmount=?,creditAmount=?,is_paid=? where id = ?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, billNo);
                pstmt.setInt(2, customerId);
                pstmt.setDouble(3, amount);
                pstmt.setDouble(4, debitAmount);
                pstmt.setDouble(5, creditAmount);
                pstmt.setInt(6, is_paid);
                pstmt.setInt(7, id);
                pstmt.executeUpdate();
                return 2;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 5;
            }
        } else {
            return 0;
        }
    }

    /**
     * Deletes by id. Returns 2 whether or not a row existed, 7 on any exception, and 0 without a
     * connection.
     */
    public int Delete(int id) {
        boolean result = Connect_Driver();
        if (result) {
            try {
                String sql = "delete from customerbalance where id=?";
                pstmt = con.prepareStatement(sql);

                pstmt.setInt(1, id);
                pstmt.executeUpdate();
                return 2;

            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 7;
            }
        } else {
            return 0;
        }

    }
}
