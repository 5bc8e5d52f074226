/*
 * Records transfers in the transfer table: a date, a total amount, a count for each of the columns
 * twok through onecoin, and a bankid. Display reads the rows on their own and Displayall joins
 * them to the Bank table. Each method calls Connect_Driver first and then uses the inherited con,
 * stmt, pstmt and rs fields. Insert and Update take the counts as separate int arguments in the
 * same order as the columns, and Update adds the id last.
 */
package mvc.models;

import java.util.ArrayList;

import pojo.transfer_Details;

public class transfer extends DriverConnection{

    /**
     * Inserts one transfer. Returns 2 on success, 3 on any exception and 0 when Connect_Driver
     * returns false.
     */
    public int Insert (String date,Double totalamount,int twok,int fiveh,int twoh,int oneh,int fifty,int twenty,int ten,int tencoin,
                       int fivecoin,int twocoin,int onecoin,int bankid){
        //call parent class method to register and Connect driver
        boolean driver_result = super.Connect_Driver();
        //if true, the driver is connected
        if(driver_result)
        {
            try
            {

                String sql="insert into transfer(date,totalamount,twok,fiveh,twoh,oneh,fifty,twenty,ten,tencoin,fivecoin,twocoin,onecoin,bankid) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                //prepare statement through the connection
                pstmt = con.prepareStatement(sql);
                pstmt.setString(1,date);
                // totalamount is stored exactly as passed; nothing here checks it against the
                // counts in the following columns, so the caller keeps them consistent.
                pstmt.setDouble(2,totalamount);
                pstmt.setInt(3, twok);
                pstmt.setInt(4,fiveh);
                pstmt.setInt(5,twoh);
                pstmt.setInt(6, oneh);
                pstmt.setInt(7,fifty);
                pstmt.setInt(8,twenty);
                pstmt.setInt(9, ten);
                pstmt.setInt(10,tencoin);
                pstmt.setInt(11,fivecoin);
                pstmt.setInt(12, twocoin);
                pstmt.setInt(13,onecoin);
                // bankid is the value Displayall later matches against Bank.id; a transfer whose
                // bankid has no Bank row is left out of that join.
                pstmt.setInt(14,bankid);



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
     * Reads the 15 transfer columns by position: id, date, total, the twelve counts and bankid, in
     * the same order the Insert column list uses after id.
     */
    public ArrayList<transfer_Details> Display(){


        ArrayList<transfer_Details> Records = new ArrayList();

        transfer_Details ad = null;

        //call parent class method to register and Connect driver

        boolean result = super.Connect_Driver();
        if(result)
        {
            try
            {
                rs = stmt.executeQuery("select * from transfer");

                while(rs.next())
                {
                    ad = new transfer_Details(
                            rs.getInt(1),
                            rs.getDate(2),
                            rs.getDouble(3),
                            rs.getInt(4),
                            rs.getInt(5),
                            rs.getInt(6),
                            rs.getInt(7),
                            rs.getInt(8),
                            rs.getInt(9),
                            rs.getInt(10),
                            rs.getInt(11),
                            rs.getInt(12),
                            rs.getInt(13),
                            rs.getInt(14),
                            rs.getInt(15)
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
    public ArrayList<transfer_Details> Displayall(){


        ArrayList<transfer_Details> Records = new ArrayList();

        transfer_Details ad = null;

        //call parent class method to register and Connect driver

        boolean result = super.Connect_Driver();
        if(result)
        {
            try
            {
                // Inner join with Bank, so only transfers whose bankid matches a Bank.id row are
                // returned. The Bank columns follow the 15 transfer columns in each row.
                rs = stmt.executeQuery("select * from transfer,Bank where transfer.bankid=Bank.id");

                while(rs.next())
                {
                    // Positions 1 to 15 are the transfer columns as in Display. Position 18 is the
                    // third Bank column, counted from 16 where the Bank columns begin, and it is
                    // passed as a string.
                    ad = new transfer_Details(
                            rs.getInt(1),
                            rs.getDate(2),
                            rs.getDouble(3),
                            rs.getInt(4),
                            rs.getInt(5),
                            rs.getInt(6),
                            rs.getInt(7),
                            rs.getInt(8),
                            rs.getInt(9),
                            rs.getInt(10),
                            rs.getInt(11),
                            rs.getInt(12),
                            rs.getInt(13),
                            rs.getInt(14),
                            rs.getInt(15),
                            rs.getString(18)
                    );

                    Records.add(ad);
                }

                // If an exception happens during the loop, the list returned after the catch holds
                // only the rows read up to that point.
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
     * Replaces every stored field of the transfer with the given id, using the same argument order
     * as Insert with id added first. Returns 2, 5 on an exception, or 0 without a connection.
     */
    public int Update(int id,String date, Double totalamount, int twok, int fiveh, int twoh, int oneh, int fifty, int twenty, int ten, int tencoin,
                      int fivecoin, int twocoin, int onecoin, int bankid)
    {
        boolean driver_result = super.Connect_Driver();
        if(driver_result)
        {
            try
            {
                String sql = "update transfer set date=?,totalamount=?,twok=?,fiveh=?,twoh=?,oneh=?,fifty=?,twenty=?,ten=?,tencoin=?,fivecoin=?,twocoin=?,onecoin=?,bankid=? where id = ?";
                pstmt = con.prepareStatement(sql);



                pstmt.setString(1,date);
                pstmt.setDouble(2,totalamount);
                pstmt.setInt(3, twok);
                pstmt.setInt(4,fiveh);
                pstmt.setInt(5,twoh);
                pstmt.setInt(6, oneh);
                pstmt.setInt(7,fifty);
                pstmt.setInt(8,twenty);
                pstmt.setInt(9, ten);
                pstmt.setInt(10,tencoin);
                pstmt.setInt(11,fivecoin);
                pstmt.setInt(12, twocoin);
                pstmt.setInt(13,onecoin);
                pstmt.setInt(14,bankid);

                // id takes placeholder 15, after the fourteen SET values, because the WHERE clause
                // ends the statement.
                pstmt.setInt(15, id);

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
     * Deletes the transfer with the given id. Returns 2 whether or not a row matched, 7 if the
     * statement throws and 0 when not connected.
     */
    public int Delete(int id)
    {
        boolean result = super.Connect_Driver();

        if(result)
        {
            try
            {
                //id is column name in table
                String sql = "delete from transfer where id=?";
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
