/*
 * Manages the payment_type lookup table of id and type name, including a type named 'Split' that
 * Displayall leaves out. Each method connects through the inherited Connect_Driver first and
 * returns 0 or an empty list when that fails. Insert and Update return 4 for an SQLException with
 * vendor error code 23505 and 5 for other SQL errors; Delete returns 7 on any exception.
 */
package mvc.models;

import java.sql.SQLException;
import java.util.ArrayList;

import pojo.payment_type_Details;

public class payment_type extends DriverConnection
{
	/**
	 * A non-SQL exception gives 3 here, while Update gives 5 for the same case.
	 */
	public int Insert(String type)
	{
		boolean driver_result = super.Connect_Driver();
		// If we connect to the connect_driver, then
		if (driver_result)
		{
			try
			{
				String sql="insert into payment_type(type) values(?)";
				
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
			return 0; }
	
	public ArrayList<payment_type_Details> Display()
{
		ArrayList<payment_type_Details> Records= new ArrayList();
		payment_type_Details ad=null;
		boolean result = super.Connect_Driver();
		// If we connect to the connect_driver, then
		if (result)
		{
			try
			{
				// Only ids above 2 are listed, so the first two rows never appear. Displayall
				// keeps them but drops the 'Split' type.
				rs=stmt.executeQuery("select * from payment_type where id>2");
				
				while(rs.next())
				{
					ad=new payment_type_Details(rs.getInt(1),rs.getString(2));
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

public ArrayList<payment_type_Details> Displayall()
{
		ArrayList<payment_type_Details> Records= new ArrayList();
		payment_type_Details ad=null;
		boolean result = super.Connect_Driver();
		// If we connect to the connect_driver, then
		if (result)
		{
			try
			{
				// Filters by name, not id, so a row named 'Split' is hidden whatever its id.
				rs=stmt.executeQuery("select * from payment_type where type!='Split'");
				while(rs.next())
				{
					ad=new payment_type_Details(rs.getInt(1),rs.getString(2));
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
	 * Returns 2 even when no row has this id, since the update count is not checked.
	 */
	public int Update(int id,String type)
    {
		boolean driver_result = super.Connect_Driver();
		// If we connect to the connect_driver, then
		if (driver_result)
		{
			try
			{
				String sql="update payment_type set type=? where id = ?";
				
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
	     * Any exception returns 7. Unlike Insert and Update, no vendor error code is singled out
	     * here.
	     */
	    public int Delete(int id)
    {
    	boolean result = super.Connect_Driver();
        
		// If we connect to the connect_driver, then
		if (result)
		{
			try
			{
				String sql= "delete from payment_type where id=?";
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
