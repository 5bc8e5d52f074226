/*
 * Manages the order_type lookup table of id and type name. Each method calls the inherited
 * Connect_Driver first and returns 0 or an empty list if that fails, then uses the inherited con,
 * stmt, pstmt and rs fields. Insert and Update separate an SQLException with vendor error code
 * 23505, returned as 4, from other SQL errors, returned as 5, while Delete returns 7 on any
 * exception. Display omits the row with id 1 and Displayall includes it.
 */
package mvc.models;

import java.sql.SQLException;
import java.util.ArrayList;

import pojo.order_type_Details;

public class order_type extends DriverConnection
{
	/**
	 * Returns 2 after inserting the type. An SQLException whose getErrorCode is 23505 gives 4, any
	 * other SQLException gives 5, and a non-SQL exception gives 3.
	 */
	public int Insert(String type)
	{
		boolean driver_result = super.Connect_Driver();
                
		// If we connect to the connect_driver, then
		if (driver_result)
		{
			try
			{
				String sql="insert into order_type(type) values(?)";
				
				pstmt=con.prepareStatement(sql);
				pstmt.setString(1,type);
				pstmt.executeUpdate();
				
				//If everything is good, the function return 2
				return 2;
			}
			
			catch(SQLException ex){
				System.out.println("Constraint Voilation");
				System.out.println(ex.getErrorCode());
				if(ex.getErrorCode()==23505)
				{
					return 4;
				}
				return 5;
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
		 * Lists only types with id greater than 1, so the row with id 1 never appears here;
		 * Displayall includes it. Returns an empty list when there is no connection, and keeps
		 * rows read before a failure.
		 */
		public ArrayList<order_type_Details> Display()
		{
			ArrayList<order_type_Details> Records= new ArrayList();
			order_type_Details ad=null;
			boolean result = super.Connect_Driver();
			// If we connect to the connect_driver, then
			if (result==true)
			{
				try
				{
					rs=stmt.executeQuery("select * from order_type where id>1");
					
					while(rs.next())
					{
						ad=new order_type_Details(rs.getInt(1),rs.getString(2));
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

		public ArrayList<order_type_Details> Displayall()
	{
		ArrayList<order_type_Details> Records= new ArrayList();
		order_type_Details ad=null;
		boolean result = super.Connect_Driver();
		// If we connect to the connect_driver, then
		if (result==true)
		{
			try
			{
				rs=stmt.executeQuery("select * from order_type");
				
				while(rs.next())
				{
					ad=new order_type_Details(rs.getInt(1),rs.getString(2));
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
	 * Renames the type for the given id and returns 2 even if no row has that id, because the
	 * update count is not checked. Errors map as in Insert, except that a non-SQL exception gives
	 * 5 rather than 3.
	 */
	public int Update(int id,String type)
    {
		boolean driver_result = super.Connect_Driver();
		// If we connect to the connect_driver, then
		if (driver_result==true)
		{
			try
			{
				String sql="update order_type set type=? where id = ?";
				
				pstmt=con.prepareStatement(sql);
				pstmt.setString(1,type);								
				pstmt.setInt(2,id);
				pstmt.executeUpdate();
				
				//If everything is good, the function return 2
				return 2;
			}
			catch(SQLException ex){
				System.out.println("Constraint Voilation");
				System.out.println(ex.getErrorCode());
				if(ex.getErrorCode()==23505)
				{
					return 4;
				}
				return 5;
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
	     * Returns 2 after the delete runs, 7 on any exception including an SQLException, and 0
	     * without a connection.
	     */
	    public int Delete(int id)
    {
    	boolean result = super.Connect_Driver();
        
		// If we connect to the connect_driver, then
		if (result==true)
		{
			try
			{
				String sql= "delete from order_type where id=?";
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
	    	
 }
