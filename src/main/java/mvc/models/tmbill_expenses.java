/*
 * Stores and reads expense rows in the tmbill_expenses table, which holds a category id, amount,
 * date, description and an is_chargable flag, and adds up amounts for today, the current month or
 * all time. Each method first calls Connect_Driver and does nothing when it returns false. It then
 * uses the inherited con, stmt, pstmt and rs fields, so every call replaces the statement or
 * result set left by the previous call. Writes report status as an int: 2 on success, 0 when not
 * connected, and 3 or 5 on an exception. Reads return a list that may be empty or partly filled.
 */
package mvc.models;

import java.time.LocalDate;
import java.util.ArrayList;

import pojo.tmbill_expenses_Details;

public class tmbill_expenses extends DriverConnection {

    /**
     * Adds one expense without setting is_chargable, so that column takes whatever the table gives
     * it by default. Returns 2 after the insert, 3 if preparing or running it throws, and 0 when
     * Connect_Driver returns false.
     */
    public int Insert (int category_id,Double amount,String date,String description){
        //call parent class method to register and Connect driver
        boolean driver_result = super.Connect_Driver();
        //if true, the driver is connected
        if(driver_result)
        {
            try
            {

                String sql="insert into tmbill_expenses(category_id,amount,date,description) values(?,?,?,?)";
                //prepare statement through the connection
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1,category_id);
                pstmt.setDouble(2,amount);
                // The date is bound as text, so the caller must pass a format the date column
                // accepts; a rejected value ends in the catch block and returns 3.
                pstmt.setString(3, date);
                pstmt.setString(4,description);

                //execute the update
                pstmt.executeUpdate();

                // The row count from executeUpdate is ignored, so 2 means only that no exception
                // was thrown.
                return 2;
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
     * Same as the four-argument Insert, but also writes nonc into is_chargable. That flag decides
     * which rows Displayall (0) and DisplayReport (1) return.
     */
    public int Insert (int category_id,Double amount,String date,String description,int nonc){
        //call parent class method to register and Connect driver
        boolean driver_result = super.Connect_Driver();
        //if true, the driver is connected
        if(driver_result)
        {
            try
            {

                String sql="insert into tmbill_expenses(category_id,amount,date,description,is_chargable) values(?,?,?,?,?)";
                //prepare statement through the connection
                pstmt = con.prepareStatement(sql);
                pstmt.setInt(1,category_id);
                pstmt.setDouble(2,amount);
                pstmt.setString(3, date);
                pstmt.setString(4,description);
                pstmt.setInt(5,nonc);

                //execute the update
                pstmt.executeUpdate();

                return 2;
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
     * Returns every expense row with no join or filter. The date in column 4 is read as a string
     * here, while the joined queries below read it with getDate.
     */
    public ArrayList<tmbill_expenses_Details> Display(){


        ArrayList<tmbill_expenses_Details> Records = new ArrayList();

        tmbill_expenses_Details ad = null;

        //call parent class method to register and Connect driver

        boolean result = super.Connect_Driver();
        if(result)
        {
            try
            {
                // rs is an inherited field, so the result set from any earlier query on this
                // object is replaced here.
                rs = stmt.executeQuery("select * from tmbill_expenses");

                while(rs.next())
                {
                    ad = new tmbill_expenses_Details(
                            rs.getInt(1),
                            rs.getInt(2),
                            rs.getDouble(3),
                            rs.getString(4),
                            rs.getString(5)

                    );


                    Records.add(ad);
                }

                return Records;
            }
            catch (Exception e)
            {
                // On an exception the message is printed and control falls through to the final
                // return, so the caller gets the rows added before the failure, possibly none.
                System.out.println(e.getMessage());
            }


        }
        return Records;



    }
    public ArrayList<tmbill_expenses_Details> Displaywithname(){


        ArrayList<tmbill_expenses_Details> Records = new ArrayList();

        tmbill_expenses_Details ad = null;

        //call parent class method to register and Connect driver

        boolean result = super.Connect_Driver();
        if(result)
        {
            try
            {
                // Joins each expense to its category row and keeps only rows whose date equals the
                // database's curdate(). The day is therefore judged by the database clock, not the
                // Java clock that getmonthsTotal uses.
                rs = stmt.executeQuery("select * from tmbill_expenses,TMBILL_EXPENSESCATEGORY  where TMBILL_EXPENSES.CATEGORY_ID=TMBILL_EXPENSESCATEGORY.ID and date=curdate()");
                while(rs.next())
                {
                    // Positions count across the joined row, with expense columns first and
                    // category columns after them, so 8 reads from the category side. A column
                    // added to tmbill_expenses would shift that position and change which value
                    // lands in the details object.
                    ad = new tmbill_expenses_Details(
                            rs.getInt(1),
                            rs.getInt(2),
                            rs.getDouble(3),
                            rs.getDate(4),
                            rs.getString(8),
                            rs.getString(5)
                    );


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

    public ArrayList<tmbill_expenses_Details> Displayall(){


        ArrayList<tmbill_expenses_Details> Records = new ArrayList();

        tmbill_expenses_Details ad = null;

        //call parent class method to register and Connect driver

        boolean result = super.Connect_Driver();
        if(result)
        {
            try
            {
                // Same join as Displaywithname, with no date filter, keeping only rows where
                // is_chargable is 0.
                rs = stmt.executeQuery("select * from tmbill_expenses,TMBILL_EXPENSESCATEGORY  where TMBILL_EXPENSES.CATEGORY_ID=TMBILL_EXPENSESCATEGORY.ID and is_chargable=0");
                while(rs.next())
                {
                    ad = new tmbill_expenses_Details(
                            rs.getInt(1),
                            rs.getInt(2),
                            rs.getDouble(3),
                            rs.getDate(4),
                            rs.getString(8),
                            rs.getString(5)
                    );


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
    public ArrayList<tmbill_expenses_Details> DisplayReport(){


        ArrayList<tmbill_expenses_Details> Records = new ArrayList();

        tmbill_expenses_Details ad = null;

        //call parent class method to register and Connect driver

        boolean result = super.Connect_Driver();
        if(result)
        {
            try
            {
                // Keeps only rows flagged is_chargable=1, the value the five-argument Insert
                // writes when nonc is 1.
                rs = stmt.executeQuery("select * from tmbill_expenses,TMBILL_EXPENSESCATEGORY  where TMBILL_EXPENSES.CATEGORY_ID=TMBILL_EXPENSESCATEGORY.ID and is_chargable=1");
                while(rs.next())
                {
                    // Unlike the other joined reads, this one also passes position 6, the column
                    // where Insert stores nonc, so the report carries the chargeable flag.
                    ad = new tmbill_expenses_Details(
                            rs.getInt(1),
                            rs.getInt(2),
                            rs.getDouble(3),
                            rs.getDate(4),
                            rs.getString(8),
                            rs.getString(5),
                            rs.getInt(6)
                    );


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
     * Overwrites category, amount, date and description of the row with the given id; is_chargable
     * stays unchanged. Returns 2 even when no row has that id, 5 on an exception and 0 without a
     * connection.
     */
    public int Update (int id,int category_id,Double amount,String date,String description)
    {
        boolean driver_result = super.Connect_Driver();
        if(driver_result)
        {
            try
            {
                String sql = "update tmbill_expenses set category_id=?,amount=?,date=?,description=? where id = ?";
                pstmt = con.prepareStatement(sql);

                pstmt.setInt(1,category_id);
                pstmt.setDouble(2,amount);
                pstmt.setString(3, date);
                pstmt.setString(4,description);

                // The id binds to the fifth placeholder because the WHERE clause comes after the
                // four SET columns.
                pstmt.setInt(5, id);

                pstmt.executeUpdate();

                return 2;
            }catch (Exception e)
            {
                System.out.println(e.getMessage());
                return 5;
            }
        }
        return 0;
    }
    /**
     * Changes only the amount of one row and leaves every other column as it was, with the same 2,
     * 5 and 0 results as the full Update.
     */
    public int Update (int id,Double amount)
    {
        boolean driver_result = super.Connect_Driver();
        if(driver_result)
        {
            try
            {
                String sql = "update tmbill_expenses set amount=? where id = ?";
                pstmt = con.prepareStatement(sql);



                pstmt.setDouble(1,amount);

                pstmt.setInt(2, id);

                pstmt.executeUpdate();

                return 2;
            }catch (Exception e)
            {
                System.out.println(e.getMessage());
                return 5;
            }
        }
        return 0;
    }

    /**
     * Removes the expense with the given id. A missing id still returns 2 because the affected-row
     * count is not checked.
     */
    public int Delete(int id)
    {
        boolean result = super.Connect_Driver();

        if(result)
        {
            try
            {
                //id is column name in table
                String sql = "delete from tmbill_expenses where id=?";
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
    /**
     * Reads the single aggregate row for today's date as the database sees it.
     */
    public double gettodaysTotal(){

        double todaysTotal=0;
        boolean result = super.Connect_Driver();
        if(result)
        {
            try
            {

                // SUM over no rows gives SQL NULL, which getDouble reads as 0, so a day without
                // expenses returns 0. The aggregate yields one row, so the loop body runs once.
                rs = stmt.executeQuery("select sum(AMOUNT) from TMBILL_EXPENSES where DATE =curdate()");

                while(rs.next())
                {
                    todaysTotal = rs.getDouble(1);

                }
                System.out.println(todaysTotal);
                return todaysTotal;
            }
            catch (Exception e)
            {
                System.out.println(e.getMessage());
                // The exception path returns 3 as a double, the same type as a real total.
                return 3;
            }


        }
        return 0;
    }
    public double getmonthsTotal(){

        double monthsTotal=0;
        boolean result = super.Connect_Driver();
        // Month and year come from the Java clock, unlike gettodaysTotal, which relies on
        // curdate() in the database.
        LocalDate currdate =LocalDate.now();
        int month=currdate.getMonthValue();
        int year=currdate.getYear();
        if(result)
        {
            try
            {

                // The two ints are joined into the SQL text, so for the third month the filter
                // reads month(date)=3 and year(date) followed by the current year.
                rs = stmt.executeQuery("select sum(AMOUNT ) from TMBILL_EXPENSES where month(date)="+ month +" and year(date)="+year);

                while(rs.next())
                {
                    monthsTotal = rs.getDouble(1);

                }
                System.out.println(monthsTotal);
                return monthsTotal;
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
     * Sums every amount in the table with no date filter; it returns 0 when the table is empty or
     * the connection fails, and 3 on an exception.
     */
    public double getTotal(){

        double total=0;
        boolean result = super.Connect_Driver();
        if(result)
        {
            try
            {

                rs = stmt.executeQuery("select sum(AMOUNT ) from TMBILL_EXPENSES");

                while(rs.next())
                {
                    total = rs.getDouble(1);

                }
                System.out.println(total);
                return total;
            }
            catch (Exception e)
            {
                System.out.println(e.getMessage());
                return 3;
            }


        }
        return 0;
    }



}
