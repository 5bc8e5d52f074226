/*
 * Records payments in the payment table, each linking an order type id and a payment type id with
 * a reference string and, in one insert overload, an IS_SPLIT flag. Beyond insert, list, update
 * and delete, it reports totals by joining Tmbin_Bill to Payment through payment_id: counts and
 * sums per payment type, sums and counts per order type, and per-bill amounts for split payments
 * read through PAYMENT_SPLIT. Every method calls the inherited Connect_Driver first and otherwise
 * returns 0 or an empty list, and all use the shared con, stmt, pstmt and rs fields.
 */
package mvc.models;

import java.sql.SQLException;
import java.util.ArrayList;

import pojo.payment_Details;

public class payment extends DriverConnection
{
	/**
	 * Inserts without IS_SPLIT, leaving that column to the table's own value. Returns 2 on
	 * success, 3 on any exception, and 0 without a connection.
	 */
	public int Insert(int order_type_id,int payment_type_id,String refer)
	{
		boolean driver_result = super.Connect_Driver();
                
		// If we connect to the connect_driver, then
		if (driver_result)
		{
			try
			{
				String sql="insert into payment(order_type_id,payment_type_id,refer) values(?,?,?)";
				
				pstmt=con.prepareStatement(sql);
				
				pstmt.setInt(1,order_type_id);
				pstmt.setInt(2,payment_type_id);
				pstmt.setString(3,refer);
				pstmt.executeUpdate();
				
				//If everything is good, the function return 2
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
	
	
	//>>>>>>>>>>>>>>>>>>>>>> Insert <<<<<<<<<<<<<<<<<<<<<<
	
public int Insert(int order_type_id,int payment_type_id,String refer,int is_split)
{
		// Same as the three-argument Insert but also binds is_split; DisplaySplit only picks up
		// payments whose IS_SPLIT is 1.
		boolean driver_result = super.Connect_Driver();
             
		// If we connect to the connect_driver, then
		if (driver_result)
		{
			try
			{
				String sql="insert into payment(order_type_id,payment_type_id,refer,IS_SPLIT) values(?,?,?,?)";
				
				pstmt=con.prepareStatement(sql);
				
				pstmt.setInt(1,order_type_id);
				pstmt.setInt(2,payment_type_id);
				pstmt.setString(3,refer);
				pstmt.setInt(4,is_split);
				pstmt.executeUpdate();
				
				//If everything is good, the function return 2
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

/**
 * Rows are read by position as id, two int columns, then refer, matching the select * column
 * order; any change to the table's columns shifts these values.
 */
public ArrayList<payment_Details> Display()
{
		ArrayList<payment_Details> Records= new ArrayList();
		payment_Details ad=null;
		boolean result = super.Connect_Driver();
		// If we connect to the connect_driver, then
		if (result)
		{
			try
			{
				rs=stmt.executeQuery("select * from payment");
				
				while(rs.next())
				{
					ad=new payment_Details(rs.getInt(1),rs.getInt(2),rs.getInt(3),rs.getString(4));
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
 * Returns the largest id in Payment, or 0 when the table is empty, because max over no rows is
 * NULL and getInt reads NULL as 0. Only SQLException is caught; it is printed and the id read so
 * far, initially 0, is returned.
 */
public int maxid(){
	boolean result = super.Connect_Driver();
	int id = 0;
	if(result)
	{
                try{
                    rs=stmt.executeQuery("select max(id) from Payment");
                    while(rs.next()){
                        id=rs.getInt(1);
                    }
                }
                catch(SQLException ex){
                    ex.printStackTrace();
                }
                    return id;
                }
        else{
            return id;
	    }
	}

	/**
	 * Overwrites order_type_id, payment_type_id and refer of the payment with this id but not
	 * IS_SPLIT. Returns 2 even when no row matches, and 5 on an exception.
	 */
	public int Update(int id,int order_type_id,int payment_type_id,String refer)
	{
		boolean driver_result = super.Connect_Driver();
		// If we connect to the connect_driver, then
		if (driver_result)
		{
			try
			{
				String sql="update payment set order_type_id=?,payment_type_id=?,refer=? where id = ?";
				
				pstmt=con.prepareStatement(sql);
				pstmt.setInt(1,order_type_id);
				pstmt.setInt(2,payment_type_id);
				pstmt.setString(3,refer);
				pstmt.setInt(4,id);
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
	     * Returns 7 on an exception. Bills and split rows that refer to this payment are not
	     * touched by this method.
	     */
	    public int Delete(int id)
   	{
   		boolean result = super.Connect_Driver();
        
		// If we connect to the connect_driver, then
		if (result)
		{
			try
			{
				String sql= "delete from payment where id=?";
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

    public ArrayList<payment_Details> Display_payment_type()
	{
		ArrayList<payment_Details> Records= new ArrayList();
		payment_Details ad=null;
		boolean result = super.Connect_Driver();
		// If we connect to the connect_driver, then
		if (result)
		{
			try
			{
				// For each payment type other than 'Split', counts the bills whose payment uses
				// that type and sums their total_amount. Bills whose payment type is 'Split' are
				// left out; DisplaySplit lists their amounts per bill.
				rs=stmt.executeQuery("select type,count(total_amount),sum(total_amount) from Tmbin_Bill,Payment,Payment_type where payment_id=Payment.id and Payment_type_id=Payment_type.id and Payment_type.type!='Split' group by type");
				
				while(rs.next())
				{
					// Built as (type, count, sum). DisplaySplit uses the same (String, int,
					// double) constructor with a bill number in the int slot.
					ad=new payment_Details(rs.getString(1),rs.getInt(2),rs.getDouble(3));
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
	  * Groups bills by the order type of their payment. Unlike Display_payment_type, it excludes
	  * no type.
	  */
	 public ArrayList<payment_Details> Display_Order_type()
	{
		ArrayList<payment_Details> Records= new ArrayList();
		payment_Details ad=null;
		boolean result = super.Connect_Driver();
		// If we connect to the connect_driver, then
		if (result)
		{
			try
			{
				// Select positions are 1 type, 2 sum, 3 count. The constructor below takes
				// (total, type, count), a different order from the one in Display_payment_type.
				rs=stmt.executeQuery("select type,sum(total_amount),count(total_amount) from Tmbin_Bill,Payment,Order_type where payment_id=Payment.id and order_type_id=Order_type.id group by type");
				
				while(rs.next())
				{
					ad=new payment_Details(rs.getDouble(2),rs.getString(1),rs.getInt(3));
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

	public ArrayList<payment_Details> DisplaySplit() 
	{
		ArrayList<payment_Details> Records= new ArrayList();
		payment_Details ad=null;
		boolean result = super.Connect_Driver();
		// If we connect to the connect_driver, then
		if (result)
		{
			try
			{
                            // For payments with IS_SPLIT = 1, returns one row per bill and payment
                            // type with the PAYMENT_SPLIT amount, ordered by bill number. A bill
                            // paid two ways appears as two consecutive rows.
                            rs=stmt.executeQuery("select Tmbin_Bill.BILL_NO , type,PAYMENT_SPLIT.AMOUNT from Tmbin_Bill,Payment,Payment_type,PAYMENT_SPLIT where TMBIN_BILL.payment_id=PAYMENT.id and TMBIN_BILL.payment_id=PAYMENT_SPLIT.PAYMENT_ID and PAYMENT_SPLIT.PAYMENT_TYPE_ID=PAYMENT_TYPE.id and PAYMENT.IS_SPLIT=1 group by type,BILL_NO order by BILL_NO");
				
				while(rs.next())
				{
					// Column positions differ from the constructor order: type is column 2, the
					// bill number is column 1 and the amount is column 3.
					ad=new payment_Details(rs.getString(2),rs.getInt(1),rs.getDouble(3));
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
}
