/*
 * Stores, lists, updates and deletes rows of the bank table (cutomer, bankname, branch,
 * branchcode, accountnumber, accounttype, ifsc) over the connection fields inherited from
 * DriverConnection. Each method calls Connect_Driver first. When it fails, writes return 0 and
 * Display returns an empty list. No method here separates SQL errors from other exceptions; each
 * maps any exception to a single code.
 */
package mvc.models;

import java.util.ArrayList;

import pojo.bank_Details;

public class bank extends DriverConnection {

    /**
     * Binds the seven strings in the order of the column list. Returns 2 after executeUpdate, 3 on
     * any exception, and 0 without a connection.
     */
    public int Insert(String cutomer, String bankname, String branch, String branchcode, String accountnumber, String accounttype, String ifsc) {

        boolean driver_result = Connect_Driver();
        if (driver_result) {
            try {
                String sql = "insert into bank(cutomer,bankname,branch,branchcode,accountnumber,accounttype,ifsc) values(?,?,?,?,?,?,?)";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, cutomer);
                pstmt.setString(2, bankname);
                pstmt.setString(3, branch);
                pstmt.setString(4, branchcode);
                pstmt.setString(5, accountnumber);
                pstmt.setString(6, accounttype);
                pstmt.setString(7, ifsc);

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
     * Reads column 1 as int and columns 2 to 8 as strings in select * order. It sets no hasRecord
     * flag. When the connection fails it returns an empty list rather than a list with one null.
     */
    public ArrayList<bank_Details> Display() {

        ArrayList<bank_Details> Records = new ArrayList<>();
        bank_Details ad = null;

        boolean result = Connect_Driver();
        if (result) {

            try {
                rs = stmt.executeQuery("select * from bank");

                while (rs.next()) {
                    ad = new bank_Details(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5), rs.getString(6), rs.getString(7), rs.getString(8));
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
     * Overwrites all seven columns of the row with this id. Returns 2 even when no row matches, 5
     * on any exception, and 0 without a connection.
     */
    public int Update(int id, String cutomer, String bankname, String branch, String branchcode, String accountnumber, String accounttype, String ifsc) {
        boolean driver_result = Connect_Driver();
        if (driver_result) {
            try {
                String sql = "update bank set cutomer=?,bankname=?,branch=?,branchcode=?,accountnumber=?,accounttype=?,ifsc=? where id = ?";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, cutomer);
                pstmt.setString(2, bankname);
                pstmt.setString(3, branch);
                pstmt.setString(4, branchcode);
                pstmt.setString(5, accountnumber);
                pstmt.setString(6, accounttype);
                pstmt.setString(7, ifsc);
                pstmt.setInt(8, id);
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
                String sql = "delete from bank where id=?";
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
