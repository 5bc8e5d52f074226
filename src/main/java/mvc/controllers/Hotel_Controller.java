/*
 * Hands hotel record writes to a Hotel model and turns its integer status into console messages,
 * and reads the Tmbin_Hotel table itself through the connection inherited from DriverConnection.
 * Status 0 means the driver could not connect and 2 means success. The read methods open the
 * connection with Connect_Driver and then use the inherited stmt and rs.
 */
package mvc.controllers;

import mvc.models.DriverConnection;
import mvc.models.Hotel;

import pojo.Admin_Details;
import pojo.Hotel_Details;

public class Hotel_Controller extends DriverConnection {

	Hotel hotel=new Hotel();

	public void Hotel_insert(String name, String mobile, String email, String website, String gst_no) {
		int result = hotel.insert(name, mobile, email, website, gst_no);
		if (result == 0) 
		{
			System.out.println("Driver Connection problem");
		} 
		else if (result == 2) 
		{
			System.out.println("Record inserted");
		} else {
			System.out.println("Record not inserted");
		}

	}

	public void Hotel_Update(String name, String mobile, String email, String website, String gst_no) 
	{
		int result = hotel.Update(name, mobile, email, website,  gst_no);

		if (result == 0) 
		{
			System.out.println("Driver Connection problem");
		} 
		else if (result == 2) 
		{
			System.out.println("Record inserted");
		} 
		else 
		{
			System.out.println("Record not inserted");
		}

	}
	/**
	 * Returns 0 or 2 as the model gave them and folds any other status into 3, so a model result
	 * of 5 comes back as 3.
	 */
	public int Update(String username, String merchantid,String sellerid)
	{
		int result = hotel.UpdateSMS(username, merchantid, sellerid);
		if (result == 0) 
		{
			System.out.println("Driver Connection problem");
			return result;
		} 
		else if (result == 2) 
		{
			System.out.println("Record inserted");
			return result;
			
		} 
		else 
	     {
		System.out.println("Record not inserted");
		return 3;
	    }

	}
	
	public Hotel_Details Display() 
	{
		Hotel_Details ad = null;
		boolean result = super.Connect_Driver();
			
		if (result)
		{
			// The flag is set as soon as the connection opens, before the query runs, so it is
			// true even when the table is empty or the query throws.
			Admin_Details.hasRecord=true;
			try 
			{
				rs = stmt.executeQuery("select * from Tmbin_Hotel");
				// Each row replaces ad, so only the last row is returned; with no rows, a failed
				// connection or an exception the result is null.
				while (rs.next())
				{
					ad = new Hotel_Details(rs.getString(1),rs.getString(3), rs.getString(4), rs.getString(6),rs.getString(2));
				}

				return ad;
			} 
			catch (Exception e)
			{
			        System.out.println(e.getMessage());
			}
		}
		return ad;

	}
	public Hotel_Details Displayall() 
	{
		Hotel_Details ad = null;
		boolean result = super.Connect_Driver();
			
		if (result)
		{
			Admin_Details.hasRecord=true;
			try 
			{
				rs = stmt.executeQuery("select * from Tmbin_Hotel");
				while (rs.next())
				{
					ad = new Hotel_Details(rs.getString(1),rs.getString(3), rs.getString(4), rs.getString(6),rs.getString(2),rs.getString(8),rs.getString(10),rs.getString(9));
				}

				return ad;
			} 
			catch (Exception e)
			{
			        System.out.println(e.getMessage());
			}
		}
		return ad;

	}
	
	
}
