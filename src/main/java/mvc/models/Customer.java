/*
 * Stores and looks up customers in Tmbin_Customer through the connection and statement fields
 * inherited from DriverConnection. Each method calls Connect_Driver first and, when it fails,
 * returns 0, null or a list holding one null. Writes return 2 on success and a different code for
 * each kind of failure, and both Display overloads set the static Customer_Details.hasRecord flag.
 * Customers can be found by id with Display(int) or by mobile number with getIdByMobile, whose
 * returned id can then be passed to Display(int).
 */
package mvc.models;

import java.sql.SQLException;
import java.util.ArrayList;

import pojo.Customer_Details;

public class Customer extends DriverConnection {


    /**
     * Returns 4 for vendor error code 23505, 5 for other SQL errors and 3 for other exceptions,
     * the same scheme the Admin and Category inserts use.
     */
    public int insert(String name, String mobile, String email, String business_name, String address, String gst_no, String description) {
        boolean driver_result = super.Connect_Driver();
        if (driver_result) {
            try {
                String sql = "insert into Tmbin_Customer(name,mobile,email,business_name,address,GST_NO,description) values(?,?,?,?,?,?,?)";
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
                System.out.println(ex.getErrorCode());
                if (ex.getErrorCode() == 23505){
                    System.out.println("Unique Constraint Voilation");
                    return 4;
                }
                else{
                    return 5;
                }
                        
            }
            catch (Exception e) {
                    System.out.println(e.getMessage());
                    System.out.println("Exception");
                return 3; //Another problem
            }
        } else {
            return 0;//Connection problem
        }
    }


    /**
     * Reads eight columns by position from select * and turns the int id into text. With a
     * connection, hasRecord is true even if the table is empty. Without one, it is false and the
     * list contains one null.
     */
    public ArrayList<Customer_Details> Display() {
        ArrayList<Customer_Details> Records = new ArrayList<>();
        Customer_Details ad = null;
        boolean result = super.Connect_Driver();
        if (result) {
            Customer_Details.hasRecord = true;
            try {
                rs = stmt.executeQuery("select * from Tmbin_Customer");
                while (rs.next()) {
                    ad = new Customer_Details();
                    ad.setValues(String.valueOf(rs.getInt(1)), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5), rs.getString(6), rs.getString(7), rs.getString(8));
                    Records.add(ad);
                }
                return Records;

            } catch (Exception e) {
                System.out.println(e.getMessage());
                return Records;
            }
        } else {
            Customer_Details.hasRecord = false;
            Records.add(ad);
        }
        return Records;
    }

     /**
      * Returns null when not connected or when no customer has this id, so callers must check
      * for null as well as hasRecord.
      */
     public Customer_Details Display(int id) {
       
        // If several rows match, each overwrites ad, so only the last one is returned. hasRecord
        // is set from the connection alone and stays true when the id is not found.
        Customer_Details ad = null;
        boolean result = super.Connect_Driver();
        if (result) {
            Customer_Details.hasRecord = true;
            try {
                pstmt = con.prepareStatement("select * from Tmbin_Customer where id=?");
                pstmt.setInt(1, id);
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    ad = new Customer_Details();
                    ad.setValues(String.valueOf(rs.getInt(1)), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5), rs.getString(6), rs.getString(7), rs.getString(8));
                    
                }
                return ad;

            } catch (Exception e) {
                System.out.println(e.getMessage());
                return ad;
            }
        } else {
            Customer_Details.hasRecord = false;
          
        }
        return ad;
    }


    /**
     * The id is bound as a String into parameter 8. SQL errors give 4 or 5, and any other
     * exception gives 6, which differs from the 5 returned by the Admin and Category Update
     * methods.
     */
    public int Update(String id, String name, String mobile, String email, String business_name, String address, String gst_no, String description) {
        boolean result = super.Connect_Driver();
        if (result) {
            try {
                String sql = "update Tmbin_Customer set name=?,mobile=?,email=?,business_name=?,address=?,GST_NO=?,description=? where id=?";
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
                return 6; //Another problem
            }
        } else {
            return 0;//Connection problem
        }
    }


    /**
     * Any exception returns 7. A missing id returns 2, because the affected-row count is not read.
     */
    public int Delete(int id) {
        boolean result = super.Connect_Driver();
        if (result) {
            try {
                String sql = "delete from Tmbin_Customer where id=?";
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
    
     /**
      * SELECT TOP 1 limits the result to one matching row, so when a mobile number is shared, only
      * one id comes back. With no match the loop never runs and 0 is returned, the same value as a
      * failed connection. Any exception returns 3.
      */
     public int getIdByMobile(String mobile) {
        int total=0;
        boolean result = super.Connect_Driver();
        if (result) {
            try {
                pstmt = con.prepareStatement("SELECT TOP 1 ID  FROM TMBIN_CUSTOMER WHERE MOBILE  =?");
                pstmt.setString(1, mobile);
                rs = pstmt.executeQuery();
                while(rs.next())
                {
                    total=rs.getInt(1);
                }
                // Prints the id that was found, or 0 when none matched.
                System.out.println(total);
                return total;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3; //Another problem
            }
        } else {
            return 0;//Connection problem
        }
    }

}
