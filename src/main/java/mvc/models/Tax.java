/*
 * Writes and lists Tmbin_Tax rows (name, percent, description) over the connection fields
 * inherited from DriverConnection. Connect_Driver runs before each operation; when it fails,
 * writes return 0 and list methods return a list with one null and set Tax_Details.hasRecord
 * false. Writes return 2 after executeUpdate and a method-specific code on failure. The two list
 * methods differ only in whether rows with tax_id 1 or lower are included.
 */
package mvc.models;

import java.sql.SQLException;
import java.util.ArrayList;

import pojo.Tax_Details;

public class Tax extends DriverConnection {

    /**
     * setDouble unboxes tax_percent, so a null argument throws NullPointerException, which the
     * generic handler turns into 3. An SQLException with error code 23505 gives 4 and any other
     * SQLException gives 5.
     */
    public int insert(String tax_name, Double tax_percent, String description) {

        boolean driver_result = Connect_Driver();
        if (driver_result) {
            try {
                String sql = "insert into Tmbin_Tax(tax_name,tex_percent,description) values(?,?,?)";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, tax_name);
                pstmt.setDouble(2, tax_percent);

                pstmt.setString(3, description);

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
     * Lists every row, reading columns 1 to 4 by position as int, string, double and string. An
     * exception mid-read returns the rows gathered so far.
     */
    public ArrayList<Tax_Details> Display() {
        ArrayList<Tax_Details> Records = new ArrayList<Tax_Details>();
        Tax_Details ad = null;

        boolean result = Connect_Driver();
        if (result) {
            Tax_Details.hasRecord = true;
            try {
                rs = stmt.executeQuery("select * from Tmbin_Tax");

                while (rs.next()) {
                    ad = new Tax_Details(rs.getInt(1), rs.getString(2), rs.getDouble(3), rs.getString(4));
                    Records.add(ad);

                }
                return Records;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }
        } else {
            Tax_Details.hasRecord = false;
            Records.add(ad);
            return Records;
        }
    }

    /**
     * Same as Display but the filter tax_id>1 leaves out the row with id 1 and any lower ids.
     */
    public ArrayList<Tax_Details> Displayall() {
        ArrayList<Tax_Details> Records = new ArrayList<Tax_Details>();
        Tax_Details ad = null;

        boolean result = Connect_Driver();
        if (result) {
            Tax_Details.hasRecord = true;
            try {
                rs = stmt.executeQuery("select * from Tmbin_Tax where tax_id>1");

                while (rs.next()) {
                    ad = new Tax_Details(rs.getInt(1), rs.getString(2), rs.getDouble(3), rs.getString(4));
                    Records.add(ad);

                }
                return Records;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }
        } else {
            Tax_Details.hasRecord = false;
            Records.add(ad);
            return Records;
        }
    }

    /**
     * Has a single catch, so every failure, including a null tax_percent, returns 5. A tax_id that
     * matches no row still returns 2.
     */
    public int Update(int tax_id, String tax_name, Double tax_percent, String description) {

        boolean result = Connect_Driver();
        if (result) {
            try {
                String sql = "update Tmbin_Tax set tax_name=?,tex_percent=?,description=? where tax_id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, tax_name);
                pstmt.setDouble(2, tax_percent);

                pstmt.setString(3, description);
                pstmt.setInt(4, tax_id);

                pstmt.executeUpdate();
                return 2;
            }  catch (Exception e) {
                System.out.println(e.getMessage());
                return 5;
            }
        } else {
            return 0;
        }
    }

    /**
     * Deletes by tax_id. Returns 2 even if nothing matched, 7 on any exception, and 0 without a
     * connection.
     */
    public int Delete(int tax_id) {
        boolean result = Connect_Driver();
        if (result) {
            try {
                String sql = "delete from Tmbin_Tax where tax_id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1, tax_id);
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
