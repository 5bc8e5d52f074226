/*
 * Keeps the rows of payment_split, each linking a payment id to a payment type id and an amount.
 * Each method connects through the inherited Connect_Driver and returns 0 or an empty list when
 * that fails. Insert, update and delete return 2 on success and 3, 5 and 7 respectively on a
 * caught exception.
 */
package mvc.models;

import java.util.ArrayList;

import pojo.payment_split_Details;

public class payment_split extends DriverConnection
{
	/**
	 * Nothing here checks that the amounts stored for one payment_id add up to any bill or payment
	 * total.
	 */
	public int Insert(int payment_id,int payment_type_id,Double amount)
	{
		boolean driver_result = super.Connect_Driver();
		if (driver_result)
		{
			try
			{
				String sql="insert into payment_split(payment_id,payment_type_id,amount) values(?,?,?)";
				
				pstmt=con.prepareStatement(sql);
				
				pstmt.setInt(1,payment_id);
				pstmt.setInt(2,payment_type_id);
				pstmt.setDouble(3,amount);
				pstmt.executeUpdate();
				return 2;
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
public ArrayList<payment_split_Details> Display()
{
		ArrayList<payment_split_Details> Records= new ArrayList();
		payment_split_Details ad=null;
		boolean result = super.Connect_Driver();
		// If we connect to the connect_driver, then
		if (result)
		{
			try
			{
				rs=stmt.executeQuery("select * from payment_split");
				
				while(rs.next())
				{
					// Read by position from select * as id, payment_id, payment_type_id, amount.
					ad=new payment_split_Details(rs.getInt(1),rs.getInt(2),rs.getInt(3),rs.getDouble(4));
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
	 * Returns 2 even when no row has this id, since the update count is not read.
	 */
	public int Update(int id,int payment_id,int payment_type_id,Double amount)
    {
		boolean driver_result = super.Connect_Driver();
		if (driver_result)
		{
			try
			{
				String sql="update payment_split set payment_id=?,payment_type_id=?,amount=? where id = ?";
				
				pstmt=con.prepareStatement(sql);
				pstmt.setInt(1,payment_id);
				pstmt.setInt(2,payment_type_id);
				pstmt.setDouble(3,amount);
				pstmt.setInt(4,id);
				pstmt.executeUpdate();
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
	    
	
	
	public int Delete(int id)
	{
		boolean result = super.Connect_Driver();
		if (result)
		{
			try
			{
				String sql= "delete from payment_split where id=?";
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
