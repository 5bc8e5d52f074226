/*
 * Stores and reads daily cash counts in the dailycash table: a date, a total amount, the count of
 * each of eleven note and coin denominations and, in one insert overload, a type. Every method
 * first calls the inherited Connect_Driver and does its work only if that returns true, otherwise
 * returning 0 or an empty list. The SQL runs through the inherited con, stmt, pstmt and rs fields,
 * so each call replaces the statement and result set left by the previous call on the same object.
 * Writes return 2 on success and 3, 5 or 7 when an exception is caught, and two methods return a
 * summed total for a given day.
 */
package mvc.models;

import java.util.ArrayList;

import pojo.dailycash_Details;

public class dailycash extends DriverConnection {
   
	/**
	 * Inserts one row without the type column, so type takes whatever value the table gives it.
	 * Returns 2 on success, 3 if any exception is thrown while preparing or running the insert,
	 * and 0 when no connection is made. The totalamount is stored as given and is never checked
	 * against the denomination counts.
	 */
	public int Insert(String date,Double totalamount,int twok,int fiveh,int twoh,int oneh,int fifty,int twenty,int ten,int tencoin,int fivecoin,int twocoin,int onecoin)
	{
		boolean driver_result = super.Connect_Driver();
        
		// If we connect to the connect_driver, then
		if (driver_result)
		{
			try
			{
				// The thirteen placeholders are bound by position below, so the order of the set
				// calls must match this column list exactly.
				String sql="insert into dailycash(date,totalamount,twok,fiveh,twoh,oneh,fifty,twenty,ten,tencoin,fivecoin,twocoin,onecoin) values(?,?,?,?,?,?,?,?,?,?,?,?,?)";
				
				pstmt=con.prepareStatement(sql);
				pstmt.setString(1,date);
				pstmt.setDouble(2,totalamount);
				pstmt.setInt(3,twok);
				pstmt.setInt(4,fiveh);
				pstmt.setInt(5,twoh);
				pstmt.setInt(6,oneh);
				pstmt.setInt(7,fifty);
				pstmt.setInt(8,twenty);
				pstmt.setInt(9,ten);
				pstmt.setInt(10,tencoin);
				pstmt.setInt(11,fivecoin);
				pstmt.setInt(12,twocoin);
				pstmt.setInt(13, onecoin);
				pstmt.executeUpdate();
				
				//If everything is good, the function return 2
				return 2;
			}
                catch(  Exception e)
                        {System.out.println(e.getMessage());return 3;}
		}
		else
                    return 0; 
    }
	/**
	 * Same insert as the overload above, with type bound as the fourteenth value. gettodaysopening
	 * only sums rows whose type is 'Closing', and this is the only overload that can write a type.
	 * On failure it prints the stack trace and returns 3.
	 */
	public int Insert(String date,Double totalamount,int twok,int fiveh,int twoh,int oneh,int fifty,int twenty,int ten,int tencoin,int fivecoin,int twocoin,int onecoin,String type)
	{
		boolean driver_result = super.Connect_Driver();
                
		if (driver_result)
		{
                    try
                    {
                        String sql="insert into dailycash(date,totalamount,twok,fiveh,twoh,oneh,fifty,twenty,ten,tencoin,fivecoin,twocoin,onecoin,type) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				
                        pstmt=con.prepareStatement(sql);
                        pstmt.setString(1,date);
                        pstmt.setDouble(2,totalamount);
                        pstmt.setInt(3,twok);
                        pstmt.setInt(4,fiveh);
                        pstmt.setInt(5,twoh);
                        pstmt.setInt(6,oneh);
                        pstmt.setInt(7,fifty);
                        pstmt.setInt(8,twenty);
                        pstmt.setInt(9,ten);
                        pstmt.setInt(10,tencoin);
                        pstmt.setInt(11,fivecoin);
                        pstmt.setInt(12,twocoin);
                        pstmt.setInt(13, onecoin);
                        pstmt.setString(14, type);
                        pstmt.executeUpdate();
				
                        //If everything is good, the function return 2
                        return 2;
                    }
                    catch(  Exception e)
                            {
                        e.printStackTrace();
                        return 3;}
		}
		else
                    return 0; 
    }
	/**
	 * Returns one dailycash_Details per row of the table, in the order the database returns them.
	 * The list is empty, not null, when the connection fails, and rows read before an exception
	 * are kept in the returned list.
	 */
	public ArrayList<dailycash_Details> Display()
    {
		ArrayList<dailycash_Details> Records= new ArrayList();
		dailycash_Details ad=null;
		boolean result = super.Connect_Driver();
		// If we connect to the connect_driver, then
		if (result)
		{
			try
			{
				rs=stmt.executeQuery("select * from dailycash");
				
				while(rs.next())
				{
					// Columns are read by position from select *, assuming the table order id,
					// date, totalamount, the eleven counts, then type; adding or reordering
					// columns shifts every value.
					ad=new dailycash_Details(rs.getInt(1),rs.getDate(2),rs.getDouble(3),rs.getInt(4),rs.getInt(5),rs.getInt(6),rs.getInt(7),rs.getInt(8),rs.getInt(9),rs.getInt(10),rs.getInt(11),rs.getInt(12),rs.getInt(13),rs.getInt(14),rs.getString(15));
					Records.add(ad);
				}
				
				return Records;
			}
			catch(  Exception e)
			{
				System.out.println(e.getMessage());
				return Records;
			}
		}
		else
			return Records;
    }
	/**
	 * Rewrites the date, total and counts of the row with the given id but leaves type unchanged.
	 * The update count is not checked, so an id that matches no row still returns 2; a thrown
	 * exception returns 5.
	 */
	public int Update(int id,String date,Double totalamount,int twok,int fiveh,int twoh,int oneh,int fifty,int twenty,int ten,int tencoin,int fivecoin,int twocoin,int onecoin)
    {
		boolean driver_result = super.Connect_Driver();
		// If we connect to the connect_driver, then
		if (driver_result)
		{
			try
			{
				String sql="update dailycash set date=?,totalamount=?,twok=?,fiveh=?,twoh=?,oneh=?,fifty=?,twenty=?,ten=?,tencoin=?,fivecoin=?,twocoin=?,onecoin=? where id = ?";
				
				pstmt=con.prepareStatement(sql);
				pstmt.setString(1,date);
				pstmt.setDouble(2,totalamount);
				pstmt.setInt(3,twok);
				pstmt.setInt(4,fiveh);
				pstmt.setInt(5,twoh);
				pstmt.setInt(6,oneh);
				pstmt.setInt(7,fifty);
				pstmt.setInt(8,twenty);
				pstmt.setInt(9,ten);
				pstmt.setInt(10,tencoin);
				pstmt.setInt(11,fivecoin);
				pstmt.setInt(12,twocoin);
				pstmt.setInt(13, onecoin);
				pstmt.setInt(14, id);
				pstmt.executeUpdate();
                                				
				//If everything is good, the function return 2
				return 2;
			}
			catch(  Exception e)
			{
				System.out.println(e.getMessage());
				return 5;
			}
		}
		else
			return 0; 
    }
    /**
     * Deletes the row with this id, returning 2 whether or not a row matched, 7 on an exception,
     * and 0 without a connection.
     */
    public int Delete(int id)
    {
    	boolean result = super.Connect_Driver();
        
		// If we connect to the connect_driver, then
		if (result)
		{
			try
			{
				String sql= "delete from dailycash where id=?";
				pstmt=con.prepareStatement(sql);
				pstmt.setInt(1,id);
				pstmt.executeUpdate();
                                
				return 2;
			}
			catch(  Exception e)
			{
				System.out.println(e.getMessage());
				return 7;
			}
		}
		else
			return 0;
    }
	/**
	 * Sums totalamount over rows dated the database's current date. With no such rows the SQL sum
	 * is NULL, which getInt reads as 0.
	 */
	public int gettodaysTotal()
	{
		int todaysTotal=0;
		boolean result = super.Connect_Driver();
        
		// If we connect to the connect_driver, then
		if (result)
		{	
			try{
				rs=stmt.executeQuery("select sum(totalamount) from dailycash where date=curdate()");
				
				// An aggregate without group by yields exactly one row, so this loop body runs
				// once.
				while(rs.next())
				{
					 todaysTotal=rs.getInt(1);
				}
				System.out.println(todaysTotal);
				return todaysTotal;
			}
			catch(  Exception e)
			{
				System.out.println(e.getMessage());
				return 3;
			}
		}
		else
			return 0; 
	}
	/**
	 * Sums totalamount over rows of type 'Closing' whose date equals curdate()-1 as evaluated by
	 * the database. Like gettodaysTotal, it returns 0 when nothing matches because the NULL sum is
	 * read as 0.
	 */
	public int gettodaysopening()
	{
		int todaysTotal=0;
		boolean result = super.Connect_Driver();
        
		// If we connect to the connect_driver, then
		if (result)
		{	
			try{
				rs=stmt.executeQuery("select sum(totalamount) from dailycash where date=curdate()-1 and type='Closing'");
				
				while(rs.next())
				{
					 todaysTotal=rs.getInt(1);
				}
				System.out.println(todaysTotal);
				return todaysTotal;
			}
			catch(  Exception e)
			{
				System.out.println(e.getMessage());
				return 3;
			}
		}
		else
			return 0; 
	}
}
