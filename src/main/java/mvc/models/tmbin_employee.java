/*
 * Manages employee rows in tmbin_employee, keyed by a code column: name, address, mobile,
 * date_of_join, salary, shift and status. Insert, Update and Delete bind values into prepared
 * statements on the inherited con and pstmt after Connect_Driver succeeds. Display reads every row
 * through stmt and rs. Write results follow the models' shared codes: 2 for success, 4 for SQL
 * error code 23505, 5 or 3 for other failures, 7 for a failed delete, 0 for no connection.
 */
package mvc.models;

import java.sql.SQLException;
import java.util.ArrayList;

import pojo.tmbin_employee_Details;

public class tmbin_employee extends DriverConnection{

    /**
     * The parameters take salary before the join date, but the SQL lists date_of_join before
     * salary. The bindings below follow the SQL order, not the parameter order.
     */
    public int Insert (String name,String address,String mobile,int salary, String date_of_jion,String shift,int status){
        //call parent class method to register and Connect driver
        boolean driver_result = super.Connect_Driver();
        //if true, the driver is connected
        if(driver_result)
        {
            try
            {


                String sql="insert into tmbin_employee(name,address,mobile,date_of_join,salary,shift,status) values(?,?,?,?,?,?,?)";
                //prepare statement through the connection
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1,name);
                pstmt.setString(2,address);
                pstmt.setString(3, mobile);
                // date_of_jion goes to placeholder 4 (date_of_join) and salary to 5, matching the
                // column list in the SQL rather than the argument order.
                pstmt.setString(4,date_of_jion);
                pstmt.setInt(5,salary);
                pstmt.setString(6,shift);
                pstmt.setInt(7,status);

                //execute the update
                pstmt.executeUpdate();

                return 2;
            } catch (SQLException ex) {
                System.out.println("Constraint Voilation");
                System.out.println(ex.getErrorCode());
                // Vendor error code 23505 returns 4, other SQL errors return 5, and non-SQL
                // exceptions fall to the next catch and return 3.
                if (ex.getErrorCode() == 23505) {
                    return 4;
                } else {
                    return 5;
                }
            }
            catch (Exception e)
            {
                System.out.println(e.getMessage());
                return 3;
            }


        }
        return 0;

    }


    public ArrayList<tmbin_employee_Details> Display(){


        ArrayList<tmbin_employee_Details> Records = new ArrayList();
        tmbin_employee_Details ad = null;
        //call parent class method to register and Connect driver
        boolean result = super.Connect_Driver();
        if(result)
        {
            try
            {
                rs = stmt.executeQuery("select * from tmbin_employee");

                while(rs.next())
                {

                    // Column 6 is read before column 5, so the constructor receives the int column
                    // first and the date column second. Reordering these calls would pass values
                    // into the wrong constructor parameters.
                    ad = new tmbin_employee_Details(
                            rs.getInt(1),
                            rs.getString(2),
                            rs.getString(3),
                            rs.getString(4),
                            rs.getInt(6),
                            rs.getDate(5),
                            rs.getString(7),
                            rs.getInt(8)

                            );



                    Records.add(ad);
                }

                return Records;
            }
            catch (Exception e)
            {

                // This method prints the full stack trace instead of only the message, then
                // returns the rows collected before the failure.
                e.printStackTrace();
            }


        }
        return Records;



    }
    /**
     * Rewrites every column of the employee whose code matches. code is bound last, to placeholder
     * 8, because the WHERE clause follows the seven SET columns.
     */
    public int Update (int code,String name,String address,String mobile,int salary, String date, String shift,int status)
    {
        boolean driver_result = super.Connect_Driver();
        if(driver_result)
        {
            try
            {
                String sql = "update tmbin_employee set name=?,address=?,mobile=?,date_of_join=?,salary=?,"+
                        "shift=?,status=? where code = ?";
                pstmt = con.prepareStatement(sql);

                pstmt.setString(1,name);
                pstmt.setString(2,address);

                pstmt.setString(3,mobile);
                pstmt.setString(4,date);
                pstmt.setInt(5,salary);
                pstmt.setString(6, shift);
                pstmt.setInt(7,status);

                pstmt.setInt(8, code);

                pstmt.executeUpdate();

                return 2;
            }

            catch (SQLException ex) {
                System.out.println("Constraint Voilation");
                System.out.println(ex.getErrorCode());
                if (ex.getErrorCode() == 23505) {
                    return 4;
                } else {
                    return 5;
                }
            } catch (Exception e)
            {
                System.out.println(e.getMessage());
                // Non-SQL exceptions return 5 here, while Insert returns 3 for the same case.
                return 5;
            }
        }
        return 0;
    }
    /**
     * Deletes by code and returns 2 even when no row matched, 7 on an exception and 0 without a
     * connection.
     */
    public int Delete(int code)
    {
        boolean result = super.Connect_Driver();

        if(result)
        {
            try
            {
                //code is column name in table
                String sql = "delete from tmbin_employee where code=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1,code);
                pstmt.executeUpdate();

                return 2; //server action - Deleted

            }catch (Exception e)
            {
                System.out.println(e.getMessage());
                return 7; //server action - error
            }

        }


        return 0; //driver not connected
    }

}
