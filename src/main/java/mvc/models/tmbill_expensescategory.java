/*
 * Keeps the list of expense categories in tmbill_expensescategory, each an id and a category_name.
 * The methods add, list, rename and delete categories. Each one connects through Connect_Driver
 * first and uses the inherited con, stmt, pstmt and rs fields. Writes return 2 on success and 0
 * without a connection. An SQLException with error code 23505 is reported separately as 4.
 */
package mvc.models;

import java.sql.SQLException;
import java.util.ArrayList;

import pojo.tmbill_expensescategory_Details;

public class tmbill_expensescategory extends DriverConnection{

    /**
     * Adds a category name. An SQLException with vendor error code 23505 returns 4 and any other
     * SQLException returns 5. Other exceptions return 3 and a missing connection returns 0.
     */
    public int Insert (String Category){
        //call parent class method to register and Connect driver
        boolean driver_result = super.Connect_Driver();
        //if true, the driver is connected
        if(driver_result)
        {
            try
            {

                String sql = "insert into tmbill_expensescategory(category_name) values(?)";
                //prepare statement through the connection
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1,Category);

                //execute the update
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
            }
            catch (Exception e)
            {
                System.out.println(e.getMessage());
                return 3;
            }


        }
        return 0;

    }


    /**
     * Lists categories as id from column 1 and name from column 2. A failure returns the rows read
     * so far, and a missing connection returns an empty list.
     */
    public ArrayList<tmbill_expensescategory_Details> Display(){


        ArrayList<tmbill_expensescategory_Details> Records = new ArrayList();

        tmbill_expensescategory_Details ad = null;

        //call parent class method to register and Connect driver

        boolean result = super.Connect_Driver();
        if(result)
        {
            try
            {
                rs = stmt.executeQuery("select * from tmbill_expensescategory");

                while(rs.next())
                {
                    ad = new tmbill_expensescategory_Details(
                            rs.getInt(1),
                            rs.getString(2));


                    Records.add(ad);
                }

                return Records;
            }
            catch (Exception e)
            {
                System.out.println(e.getMessage());
            }


        }
        return Records;



    }
    /**
     * Renames the category with the given id, with the same 4-for-23505 and 5-for-other-SQL-errors
     * mapping as Insert. Any other exception here also returns 5, not 3.
     */
    public int Update (int id, String Category)
    {
        boolean driver_result = super.Connect_Driver();
        if(driver_result)
        {
            try
            {
                String sql = "update tmbill_expensescategory set category_name=? where id = ?";
                pstmt = con.prepareStatement(sql);

                pstmt.setString(1,Category);

                pstmt.setInt(2, id);

                pstmt.executeUpdate();

                return 2;
            }
            catch (SQLException ex)
            {
                System.out.println("Constraint Voilation");
                System.out.println(ex.getErrorCode());
                if(ex.getErrorCode()==23505)
                {
                    return 4;
                }
                else
                {
                    return 5;
                }
            }
            catch (Exception e)
            {
                System.out.println(e.getMessage());
                return 5;
            }
        }
        return 0;
    }

    /**
     * Deletes by id and returns 2 whether or not a row matched, 7 on an exception and 0 without a
     * connection.
     */
    public int Delete(int id)
    {
        boolean result = super.Connect_Driver();

        if(result)
        {
            try
            {
                //id is column name in table
                String sql = "delete from tmbill_expensescategory where id=?";
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1,id);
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
