/*
 * Reads and writes vendor rows in Tmbin_Vendor (name, mobile, email, business name, address,
 * GST_NO, description) through the connection fields inherited from DriverConnection. Each method
 * calls Connect_Driver first and returns 0, or a list with one null, when it fails. Writes return
 * 2 once executeUpdate completes. They return separate codes for SQLExceptions split on error code
 * 23505 and for other exceptions.
 */
package mvc.models;

import java.sql.SQLException;
import java.util.ArrayList;

import pojo.Vendor_Details;

public class Vendor extends DriverConnection {

    /**
     * All seven values are bound as strings in the order of the column list. An SQLException with
     * error code 23505 returns 4, any other SQLException 5, and other exceptions 3.
     */
    public int insert(String name, String mobile, String email, String business_name, String address, String gst_no, String description) {

        boolean driver_result = Connect_Driver();
        if (driver_result) {
            try {
                String sql = "insert into Tmbin_Vendor(name,mobile,email,business_name,address,GST_NO,description) values(?,?,?,?,?,?,?)";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, name);
                pstmt.setString(2, mobile);
                pstmt.setString(3, email);
                pstmt.setString(4, business_name);
                pstmt.setString(5, address);
                pstmt.setString(6, gst_no);
                pstmt.setString(7, description);

                pstmt.executeUpdate();
                return 2;
            } catch (SQLException ex) {
                System.out.println("Constraint Voilation");
                System.out.println(ex.getErrorCode());
                if (ex.getErrorCode() == 23505) {
                    return 4;
                } else {
                    return 5;
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            }
        } else {
            return 0;
        }

    }

    /**
     * Column 1 is read as int and converted with String.valueOf, so all eight values passed to
     * setValues are strings. hasRecord records whether the connection succeeded. On failure the
     * list holds one null, and an exception mid-read keeps the rows read so far.
     */
    public ArrayList<Vendor_Details> Display() {
        ArrayList<Vendor_Details> Records = new ArrayList<>();
        Vendor_Details ad = null;

        boolean result = Connect_Driver();
        if (result) {
            Vendor_Details.hasRecord = true;
            try {
                rs = stmt.executeQuery("select * from Tmbin_Vendor");

                while (rs.next()) {
                    ad = new Vendor_Details();
                    // Positions 1 to 8 follow the column order of select *, so adding or
                    // reordering columns in Tmbin_Vendor shifts every value.
                    ad.setValues(String.valueOf(rs.getInt(1)), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5), rs.getString(6), rs.getString(7), rs.getString(8));
                    Records.add(ad);

                }
                return Records;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }
        } else {
            Vendor_Details.hasRecord = false;
            Records.add(ad);
            return Records;
        }
    }

    /**
     * The id arrives as a String and is bound with setString against the id column. Returns 2 even
     * when no row matches, 4 or 5 for SQLExceptions split on error code 23505, 6 for any other
     * exception, and 0 without a connection.
     */
    public int Update(String id, String name, String mobile, String email, String business_name, String address, String gst_no, String description) {

        boolean result = Connect_Driver();
        if (result) {
            try {
                String sql = "update Tmbin_Vendor set name=?,mobile=?,email=?,business_name=?,address=?,GST_NO=?,description=? where id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, name);
                pstmt.setString(2, mobile);
                pstmt.setString(3, email);
                pstmt.setString(4, business_name);
                pstmt.setString(5, address);
                pstmt.setString(6, gst_no);
                pstmt.setString(7, description);
                pstmt.setString(8, id);

                pstmt.executeUpdate();
                return 2;
            } catch (SQLException ex) {
                System.out.println("Constraint Voilation");
                System.out.println(ex.getErrorCode());
                if (ex.getErrorCode() == 23505) {
                    return 4;
                } else {
                    return 5;
                }
            }  catch (Exception e) {
                System.out.println(e.getMessage());
                return 6;
            }
        } else {
            return 0;
        }
    }

    /**
     * Deletes by integer id. Returns 2 whether or not a row existed, 7 on any exception, and 0
     * without a connection.
     */
    public int Delete(int id) {
        boolean result = Connect_Driver();
        if (result) {
            try {
                String sql = "delete from Tmbin_Vendor where id=?";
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
