/*
 * Stores, lists, edits and removes rows of Tmbin_Admin using the connection, statement and result
 * set fields inherited from DriverConnection. Each method first calls Connect_Driver and only runs
 * its one SQL statement when that returns true. The write methods report through int codes: 2 on
 * success, 0 when not connected, and other codes for failures, which differ by method and by
 * exception type. Display also sets the static Admin_Details.hasRecord flag, which callers read
 * alongside the returned list.
 */
package mvc.models;

import java.sql.SQLException;
import java.util.ArrayList;

import pojo.Admin_Details;

public class Admin extends DriverConnection {


    /**
     * Values are bound by position in the column order of the SQL text, so adding a column means
     * changing both the column list and every index after it. An SQLException returns 4 when its
     * vendor error code is 23505 and 5 for any other code. Any other exception returns 3.
     */
    public int insert(String name, String mobile, String email, String business_name, String address, String gst_no, String description) {
        boolean driver_result = super.Connect_Driver();
        if (driver_result) {
            try {
                String sql = "insert into Tmbin_Admin(name,mobile,email,business_name,address,GST_NO,description) values(?,?,?,?,?,?,?)";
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
            }
            catch(SQLException ex)
            {
                System.out.println("Constraint Voilation");
                System.out.println(ex.getErrorCode());
                if (ex.getErrorCode() == 23505) //unique key constraint break
                    return 4;
                else
                    return 5;
           }
            
            catch (Exception e) {
                System.out.println(e.getMessage());
                    System.out.println(e);
                return 3; //Another problem
            }
        } else {
            return 0;//Connection problem
        }
    }


    /**
     * Builds one Admin_Details per row of select *, so the eight values are read by column
     * position and depend on the table's column order. hasRecord is set true before the query
     * runs, so it stays true for an empty table or a failed query, where the list is empty. When
     * Connect_Driver fails, hasRecord becomes false and the list holds a single null element
     * rather than being empty.
     */
    public ArrayList<Admin_Details> Display() {
        ArrayList<Admin_Details> Records = new ArrayList<>();
        Admin_Details ad = null;
        boolean result = super.Connect_Driver();
        if (result) {
            Admin_Details.hasRecord = true;
            try {
                rs = stmt.executeQuery("select * from Tmbin_Admin");
                while (rs.next()) {
                    ad = new Admin_Details();
                    // The id column is read as an int and passed on as text; for example, 7
                    // becomes "7".
                    ad.setValues(String.valueOf(rs.getInt(1)), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5), rs.getString(6),rs.getString(7),rs.getString(8));
                    Records.add(ad);
                }
                return Records;

            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }
        } else {
            Admin_Details.hasRecord = false;
            Records.add(ad);
        }
        return Records;
    }


    /**
     * The id is bound last, as parameter 8, to match the where clause, and it is passed as a
     * String. An SQLException gives 4 or 5 as in insert, but any other exception also gives 5
     * here, not 3.
     */
    public int Update(String id, String name, String mobile, String email, String business_name, String address, String gst_no, String description) {
        boolean result = super.Connect_Driver();
        if (result) {
            try {
                String sql = "update Tmbin_Admin set name=?,mobile=?,email=?,business_name=?,address=?,GST_NO=?,description=? where id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1, name);
                pstmt.setString(2, mobile);
                pstmt.setString(3, email);
                pstmt.setString(4, business_name);
                pstmt.setString(5, address);
                pstmt.setString(6, gst_no);
                pstmt.setString(7, description);
                pstmt.setString(8, id);
                // The updated row count is not checked, so an id that matches no row still returns
                // 2.
                pstmt.executeUpdate();
               
                return 2;
            } catch(SQLException ex)
            {
                System.out.println("Constraint Voilation");
                System.out.println(ex.getErrorCode());
                if (ex.getErrorCode() == 23505) //unique key constraint break
                    return 4;
                else
                    return 5;
                        
            }
            
            catch (Exception e) {
                System.out.println(e.getMessage());
                return 5; //Another problem
            }
        } else {
            return 0;//Connection problem
        }
    }


    /**
     * Any exception returns 7. A missing id still returns 2, because the count from executeUpdate
     * is ignored.
     */
    public int Delete(int id) {
        boolean result = super.Connect_Driver();
        if (result) {
            try {
                String sql = "delete from Tmbin_Admin where id=?";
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
