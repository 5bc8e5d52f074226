/*
 * Reads and writes bill rows in Tmbin_Bill over the JDBC connection that DriverConnection sets up,
 * and turns query results into lists of Bill_Details or BillItem_Details. Every method first calls
 * Connect_Driver and does its work only when that returns true. It then uses the inherited con,
 * stmt, pstmt and rs fields, so each call replaces the statement and result set left by the one
 * before, and calls on one instance must not overlap. Write methods return an int status: 2 on
 * success, 0 when the driver does not connect, and 3, 5 or 7 on an exception. List methods report
 * through the static Bill_Details.hasRecord flag, and the report methods return whole-table
 * aggregates.
 */
package mvc.models;

import java.sql.Date;
import java.util.ArrayList;

import pojo.BillItem_Details;
import pojo.Bill_Details;

public class Bill extends DriverConnection{
    /**
     * Inserts one bill and lets the database fill both bill_date and bill_time with now(), so both
     * come from the database clock, not from the caller. The thirteen placeholders map one-to-one
     * onto the column list once those two columns are skipped, so adding a column means adding it
     * to both lists and renumbering the setter indexes after it. Returns 2 after the insert, 3 on
     * any exception and 0 when the driver does not connect. No key of the new row is returned.
     */
    public int insert(int total_person,Double total_amount,int table_no,Double discount_amount,Double igst,Double cgst,Double sgst,Double tax_rate,String order_type,Double tax_amount,int discount_id,int customer_id,int delivery_boy_id){
        boolean driver_result=super.Connect_Driver();
        if(driver_result){
            try {
                String sql="insert into Tmbin_Bill(total_person,bill_date,bill_time,total_amount,table_no,discount_amount,IGST,CGST,SGST,tax_rate,order_type,tax_amount,discount_id,customer_id,delivery_boy_id)"
                        + " values(?,now(),now(),?,?,?,?,?,?,?,?,?,?,?,?)";
                pstmt=con.prepareStatement(sql);
                pstmt.setInt(1, total_person);
                // setDouble takes a primitive double, so a null Double here or in any other Double
                // argument fails to unbox with a NullPointerException, which the catch below turns
                // into the return value 3.
                pstmt.setDouble(2,total_amount);
                pstmt.setInt(3,table_no);
                pstmt.setDouble(4,discount_amount);
                pstmt.setDouble(5,igst);
                pstmt.setDouble(6,cgst);
                pstmt.setDouble(7,sgst);
                pstmt.setDouble(8,tax_rate);
                pstmt.setString(9,order_type);
                pstmt.setDouble(10,tax_amount);
                pstmt.setInt(11,discount_id);
                pstmt.setInt(12,customer_id);
                pstmt.setInt(13,delivery_boy_id);
                // The affected-row count is ignored; reaching the next line only means the
                // statement ran without an exception.
                pstmt.executeUpdate();
                return 2;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            } 
            
        }else{
            return 0;
        }
    }
    
     /**
      * Same insert as the thirteen-argument overload plus payment_id, bound at index 14.
      * employeeid is not in the column list, so the new row gets whatever the table supplies for a
      * column left out of an insert.
      */
     public int insert(int total_person,Double total_amount,int table_no,Double discount_amount,Double igst,Double cgst,Double sgst,Double tax_rate,String order_type,Double tax_amount,int discount_id, int customer_id , int delivery_boy_id , int payment_id){
        boolean driver_result=super.Connect_Driver();
        if(driver_result){
            try {
                String sql="insert into Tmbin_Bill(total_person,bill_date,bill_time,total_amount,table_no,discount_amount,IGST,CGST,SGST,tax_rate,order_type,tax_amount,discount_id,customer_id,delivery_boy_id,payment_id)"
                        + " values(?,now(),now(),?,?,?,?,?,?,?,?,?,?,?,?,?)";
                pstmt=con.prepareStatement(sql);
                pstmt.setInt(1, total_person);
                pstmt.setDouble(2,total_amount);
                pstmt.setInt(3,table_no);
                pstmt.setDouble(4,discount_amount);
                pstmt.setDouble(5,igst);
                pstmt.setDouble(6,cgst);
                pstmt.setDouble(7,sgst);
                pstmt.setDouble(8,tax_rate);
                pstmt.setString(9,order_type);
                pstmt.setDouble(10,tax_amount);
                pstmt.setInt(11,discount_id);
                pstmt.setInt(12,customer_id);
                pstmt.setInt(13,delivery_boy_id);
                pstmt.setInt(14,payment_id);
                pstmt.executeUpdate();
                return 2;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            } 
            
        }else{
            return 0;
        }
    }
  
    /**
     * Widest insert: it adds payment_id at index 14 and writes the waiter argument into the
     * employeeid column at index 15. Only a bill whose payment, customer and employeeid all find
     * matches appears in DisplaybyDate2, Displayforreceipt2 and Displayfortable2, because their
     * inner joins drop unmatched bills.
     */
    public int insert(int total_person,Double total_amount,int table_no,Double discount_amount,Double igst,Double cgst,Double sgst,Double tax_rate,String order_type,Double tax_amount,int discount_id, int customer_id , int delivery_boy_id , int payment_id,int waiter){
        boolean driver_result=super.Connect_Driver();
        if(driver_result){
            try {
                String sql="insert into Tmbin_Bill(total_person,bill_date,bill_time,total_amount,table_no,discount_amount,IGST,CGST,SGST,tax_rate,order_type,tax_amount,discount_id,customer_id,delivery_boy_id,payment_id,employeeid)"
                        + " values(?,now(),now(),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                pstmt=con.prepareStatement(sql);
                pstmt.setInt(1, total_person);
                pstmt.setDouble(2,total_amount);
                pstmt.setInt(3,table_no);
                pstmt.setDouble(4,discount_amount);
                pstmt.setDouble(5,igst);
                pstmt.setDouble(6,cgst);
                pstmt.setDouble(7,sgst);
                pstmt.setDouble(8,tax_rate);
                pstmt.setString(9,order_type);
                pstmt.setDouble(10,tax_amount);
                pstmt.setInt(11,discount_id);
                pstmt.setInt(12,customer_id);
                pstmt.setInt(13,delivery_boy_id);
                pstmt.setInt(14,payment_id);
                pstmt.setInt(15,waiter);
                pstmt.executeUpdate();
                return 2;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            } 
            
        }else{
            return 0;
        }
    }
    /**
     * Lists bills whose bill_date lies between startdate and enddate, with both end days included
     * by BETWEEN. Each bill is joined to its payment, order type, payment type, customer and
     * employee, so a bill missing any of those matches is left out. Both bounds are passed as text
     * through setString. Returns an empty or partial list on an exception, and a list holding one
     * null when the driver does not connect.
     */
    public ArrayList<Bill_Details> DisplaybyDate2(String startdate,String enddate){
        ArrayList<Bill_Details> Records =new ArrayList<>();
        Bill_Details bill_detail_obj=null;
        boolean result=super.Connect_Driver();
        if(result){
            // DisplayforSold writes hasRecord through the class name, so it is a static field of
            // Bill_Details. This write through the still-null local therefore sets the shared flag
            // without throwing. The flag is set true before the query runs and stays true if the
            // query fails or finds nothing.
            bill_detail_obj.hasRecord=true;
            
            try {
                // The explicit column list fixes positions 1 to 22. Positions 1 to 18 are
                // Tmbin_Bill fields in the listed order, 19 and 20 are the ORDER_TYPE and
                // PAYMENT_TYPE TYPE values, 21 is the customer name and 22 the employee name. The
                // constructor call below depends on these positions, so reordering the list means
                // changing it too.
                pstmt=con.prepareStatement("select Tmbin_Bill.BILL_NO "
                        + ",Tmbin_Bill.TOTAL_PERSON "
                        + ",Tmbin_Bill.BILL_DATE"
                        + ",Tmbin_Bill.BILL_TIME "
                        + ",Tmbin_Bill.TOTAL_AMOUNT"
                        + ",Tmbin_Bill.TABLE_NO "
                        + ",Tmbin_Bill.DISCOUNT_AMOUNT"
                        + ",Tmbin_Bill.IGST "
                        + ",Tmbin_Bill.CGST "
                        + ",Tmbin_Bill.SGST "
                        + ",Tmbin_Bill.TAX_RATE "
                        
                        + ",Tmbin_Bill.ORDER_TYPE "
                        + ",Tmbin_Bill.TAX_AMOUNT"
                        + ",Tmbin_Bill.DISCOUNT_ID "
                        + ",Tmbin_Bill.CUSTOMER_ID"
                        + ",Tmbin_Bill.DELIVERY_BOY_ID "
                        + ",Tmbin_Bill.PAYMENT_ID"
                        + ",Tmbin_Bill.EMPLOYEEID "
                        
                        + ",ORDER_TYPE.TYPE"
                        + ",PAYMENT_TYPE.TYPE "
                        + ",TMBIN_CUSTOMER.NAME"
                        + ",TMBIN_EMPLOYEE.NAME"
                        + " from Tmbin_Bill,payment "
                        + ",ORDER_TYPE"
                        + ",PAYMENT_TYPE"
                        + ",TMBIN_CUSTOMER"
                        + ",TMBIN_EMPLOYEE "
                        + " where Tmbin_Bill.payment_id=payment.ID and "
                        + "PAYMENT.ORDER_TYPE_ID=ORDER_TYPE.ID and "
                        + "PAYMENT.PAYMENT_TYPE_ID=PAYMENT_TYPE.ID and "
                        + "Tmbin_Bill.CUSTOMER_ID=TMBIN_CUSTOMER.ID and "
                        + "Tmbin_Bill.EMPLOYEEID=TMBIN_EMPLOYEE.CODE"
                        + " and BILL_DATE  between ? and ?");
                pstmt.setString(1,startdate);
                pstmt.setString(2,enddate);
                rs=pstmt.executeQuery();
            
                while(rs.next()){
                // Seventeen Tmbin_Bill values go in first, then the four joined strings from 19 to
                // 22; column 18, EMPLOYEEID, is not passed to the constructor.
                bill_detail_obj=new Bill_Details(rs.getInt(1),rs.getInt(2),rs.getDate(3),rs.getTime(4),rs.getDouble(5),rs.getInt(6),rs.getDouble(7),rs.getDouble(8),rs.getDouble(9),rs.getDouble(10),rs.getDouble(11),rs.getString(12),rs.getDouble(13),rs.getInt(14),rs.getInt(15),rs.getInt(16),rs.getInt(17),rs.getString(19),rs.getString(20),rs.getString(21),rs.getString(22));
                // Console trace of column 18 for each row; its label text is shared with
                // Displayforreceipt2 and Displayfortable2.
                System.out.println("mvc.models.Bill.Displayforreceipt2()Cust:"+rs.getString(18));
                Records.add(bill_detail_obj);
            }
                return Records;
            
        } catch (Exception e) {
            // On any exception the rows gathered so far are returned, so a failure partway through
            // the loop gives a partial list rather than an empty one; the same holds for every
            // list method below.
            System.out.println(e.getMessage());
            return Records;
        }
        }else{
            // bill_detail_obj is still null here, so a failed connection yields a one-element list
            // whose only entry is null, with hasRecord set false for callers to test before
            // reading it.
            bill_detail_obj.hasRecord=false;
            Records.add(bill_detail_obj);
            return Records;}
    }
    /**
     * Date-range listing built on select * across Tmbin_Bill, payment, ORDER_TYPE and
     * PAYMENT_TYPE, so unlike DisplaybyDate2 it needs no customer or employee match. Values are
     * read by position in the whole joined row, so adding, dropping or reordering a column in any
     * table before positions 25 and 27 moves the values read there.
     */
    public  ArrayList<Bill_Details> DisplaybyDate(String startdate,String enddate){
        ArrayList<Bill_Details> Records =new ArrayList<>();
        Bill_Details bill_detail_obj=null;
        boolean result=super.Connect_Driver();
        if(result){
            bill_detail_obj.hasRecord=true;
            
            try {
                pstmt=con.prepareStatement("select * from Tmbin_Bill,payment "
                        + ",ORDER_TYPE"
                        + ",PAYMENT_TYPE "
                        + " where Tmbin_Bill.payment_id=payment.ID and "
                        + "PAYMENT.ORDER_TYPE_ID=ORDER_TYPE.ID and "
                        + "PAYMENT.PAYMENT_TYPE_ID=PAYMENT_TYPE.ID"
                        + " and BILL_DATE  between ? and ?");
                pstmt.setString(1,startdate);
                pstmt.setString(2,enddate);
                rs=pstmt.executeQuery();
            
                while(rs.next()){
                // This uses the constructor form with seventeen leading values and two strings,
                // taken from positions 25 and 27, where DisplaybyDate2 uses the form with four
                // strings.
                bill_detail_obj=new Bill_Details(rs.getInt(1),rs.getInt(2),rs.getDate(3),rs.getTime(4),rs.getDouble(5),rs.getInt(6),rs.getDouble(7),rs.getDouble(8),rs.getDouble(9),rs.getDouble(10),rs.getDouble(11),rs.getString(12),rs.getDouble(13),rs.getInt(14),rs.getInt(15),rs.getInt(16),rs.getInt(17),rs.getString(25),rs.getString(27));
                Records.add(bill_detail_obj);
            }
                return Records;
            
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return Records;
        }
        }else{
            bill_detail_obj.hasRecord=false;
            Records.add(bill_detail_obj);
            return Records;}
    }
    /**
     * Lists every Tmbin_Bill row through the shared stmt, with no join and no filter. Only the
     * first 16 columns are read, so column 17 and later, including any values added by the wider
     * inserts, are not copied into the objects.
     */
    public  ArrayList<Bill_Details> Display(){
        ArrayList<Bill_Details> Records =new ArrayList<>();
        Bill_Details bill_detail_obj=null;
        boolean result=super.Connect_Driver();
        if(result){
            bill_detail_obj.hasRecord=true;
            
            try {
                // stmt is used as Connect_Driver leaves it; no method in this class creates it.
                rs=stmt.executeQuery("select * from Tmbin_Bill");
            
                while(rs.next()){
                bill_detail_obj=new Bill_Details(rs.getInt(1),rs.getInt(2),rs.getDate(3),rs.getTime(4),rs.getDouble(5),rs.getInt(6),rs.getDouble(7),rs.getDouble(8),rs.getDouble(9),rs.getDouble(10),rs.getDouble(11),rs.getString(12),rs.getDouble(13),rs.getInt(14),rs.getInt(15),rs.getInt(16));
                Records.add(bill_detail_obj);
            }
                return Records;
            
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return Records;
        }
        }else{
            bill_detail_obj.hasRecord=false;
            Records.add(bill_detail_obj);
            return Records;}
    }
    
    /**
     * Lists every bill whose payment_id matches a payment row whose ORDER_TYPE_ID matches an
     * ORDER_TYPE, so bills without such matches are left out. It reads sixteen Tmbin_Bill values
     * plus position 25 of the joined row, and that position shifts if any table before it gains or
     * loses a column.
     */
    public  ArrayList<Bill_Details> DisplayforOrder(){
        ArrayList<Bill_Details> Records =new ArrayList<>();
        Bill_Details bill_detail_obj=null;
        boolean result=super.Connect_Driver();
        if(result){
            bill_detail_obj.hasRecord=true;
            
            try {
                rs=stmt.executeQuery("select * from Tmbin_Bill,payment "
                        + ",ORDER_TYPE "
                        + "where Tmbin_Bill.payment_id=payment.ID and "
                        + "PAYMENT.ORDER_TYPE_ID=ORDER_TYPE.ID "
                       );
            
                while(rs.next()){
                bill_detail_obj=new Bill_Details(rs.getInt(1),rs.getInt(2),rs.getDate(3),rs.getTime(4),rs.getDouble(5),rs.getInt(6),rs.getDouble(7),rs.getDouble(8),rs.getDouble(9),rs.getDouble(10),rs.getDouble(11),rs.getString(12),rs.getDouble(13),rs.getInt(14),rs.getInt(15),rs.getInt(16),rs.getString(25));
                Records.add(bill_detail_obj);
            }
                return Records;
            
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return Records;
        }
        }else{
            bill_detail_obj.hasRecord=false;
            Records.add(bill_detail_obj);
            return Records;}
    }
    
    /**
     * Lists one entry per bill item line, each joined to its bill, item and category, with values
     * in this order: bill number, quantity, item name, category name. It writes the
     * Bill_Details.hasRecord flag rather than a flag of BillItem_Details, so it shares that flag
     * with the Bill_Details listings.
     */
    public  ArrayList<BillItem_Details> DisplayforSold(){
        ArrayList<BillItem_Details> Records =new ArrayList<>();
        BillItem_Details bill_detail_obj=null;
        boolean result=super.Connect_Driver();
        if(result){
            Bill_Details.hasRecord=true;
            
            try {
                rs=stmt.executeQuery("SELECT TMBIN_BILL.BILL_NO " 
                        + ",TMBIN_BILL_ITEM.QTY " 
                        + ",TMBIN_ITEM.ITEM_NAME " 
                        + ",TMBIN_CATEGORY.NAME "
                        + " FROM TMBIN_BILL_ITEM "
                        + ",TMBIN_BILL "
                        + ",TMBIN_ITEM"
                        + ",TMBIN_CATEGORY "
                        + " where TMBIN_BILL_ITEM.BILL_NO=TMBIN_BILL.BILL_NO"
                        + " and TMBIN_BILL_ITEM.ITEM_ID =TMBIN_ITEM.CODE "
                        + " and TMBIN_ITEM.CATEGORY=TMBIN_CATEGORY.ID ");
            
                while(rs.next()){
                bill_detail_obj=new BillItem_Details(rs.getInt(1),rs.getInt(2),rs.getString(3),rs.getString(4));
                Records.add(bill_detail_obj);
            }
                return Records;
            
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return Records;
        }
        }else{
            Bill_Details.hasRecord=false;
            // bill_detail_obj is still null here, so a failed connection yields a list holding one
            // null entry.
            Records.add(bill_detail_obj);
            return Records;}
    }
   
    /**
     * Same item listing as DisplayforSold, limited to bills whose bill_date lies between startdate
     * and enddate, with both end days included. BILL_DATE is written without a table prefix, so it
     * resolves only while no other joined table has a column of that name.
     */
    public  ArrayList<BillItem_Details> DisplayforSoldbydate(String startdate,String enddate){
        ArrayList<BillItem_Details> Records =new ArrayList<>();
        BillItem_Details bill_detail_obj=null;
        boolean result=super.Connect_Driver();
        if(result){
            Bill_Details.hasRecord=true;
            
            try {
                pstmt=con.prepareStatement("SELECT TMBIN_BILL.BILL_NO " 
                        + ",TMBIN_BILL_ITEM.QTY " 
                        + ",TMBIN_ITEM.ITEM_NAME " 
                        + ",TMBIN_CATEGORY.NAME "
                        + " FROM TMBIN_BILL_ITEM "
                        + ",TMBIN_BILL "
                        + ",TMBIN_ITEM"
                        + ",TMBIN_CATEGORY "
                        + " where TMBIN_BILL_ITEM.BILL_NO=TMBIN_BILL.BILL_NO"
                        + " and TMBIN_BILL_ITEM.ITEM_ID =TMBIN_ITEM.CODE "
                        + " and TMBIN_ITEM.CATEGORY=TMBIN_CATEGORY.ID "
                        + " and BILL_DATE  between ? and ?");
                pstmt.setString(1,startdate);
                pstmt.setString(2,enddate);
                rs=pstmt.executeQuery();
            
                while(rs.next()){
                bill_detail_obj=new BillItem_Details(rs.getInt(1),rs.getInt(2),rs.getString(3),rs.getString(4));
                Records.add(bill_detail_obj);
            }
                return Records;
            
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return Records;
        }
        }else{
            Bill_Details.hasRecord=false;
            Records.add(bill_detail_obj);
            return Records;}
    }

    /**
     * Lists bills whose order_type equals orderType. The match uses the Tmbin_Bill column itself,
     * not payment and ORDER_TYPE, so bills with no payment row are still included. Like Display,
     * it reads only the first 16 columns.
     */
    public  ArrayList<Bill_Details> Bill_DisplayforOrder(String orderType){
        ArrayList<Bill_Details> Records =new ArrayList<>();
        Bill_Details bill_detail_obj=null;
        boolean result=super.Connect_Driver();
        if(result){
            bill_detail_obj.hasRecord=true;
            
            try {
                pstmt=con.prepareStatement("select * from Tmbin_Bill where order_type=?");
                pstmt.setString(1,orderType);
                rs=pstmt.executeQuery();
            
                while(rs.next()){
                bill_detail_obj=new Bill_Details(rs.getInt(1),rs.getInt(2),rs.getDate(3),rs.getTime(4),rs.getDouble(5),rs.getInt(6),rs.getDouble(7),rs.getDouble(8),rs.getDouble(9),rs.getDouble(10),rs.getDouble(11),rs.getString(12),rs.getDouble(13),rs.getInt(14),rs.getInt(15),rs.getInt(16));
                Records.add(bill_detail_obj);
            }
                return Records;
            
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return Records;
        }
        }else{
            bill_detail_obj.hasRecord=false;
            Records.add(bill_detail_obj);
            return Records;}
    }
    
    
    
    /**
     * Same join and column positions as Displayforreceipt, limited to one table_no. The int is
     * appended to the SQL text, so table 4 ends the query with and table_no=4 followed by a
     * semicolon.
     */
    public  ArrayList<Bill_Details> Displayfortable(int table){
        ArrayList<Bill_Details> Records =new ArrayList<>();
        Bill_Details bill_detail_obj=null;
        boolean result=super.Connect_Driver();
        if(result){
            bill_detail_obj.hasRecord=true;
            
            try {
                rs=stmt.executeQuery("select * from Tmbin_Bill,payment "
                        + ",ORDER_TYPE"
                        + ",PAYMENT_TYPE "
                        + " where Tmbin_Bill.payment_id=payment.ID and "
                        + "PAYMENT.ORDER_TYPE_ID=ORDER_TYPE.ID and "
                        + "PAYMENT.PAYMENT_TYPE_ID=PAYMENT_TYPE.ID"
                        +" and table_no="+table+";");
            
                while(rs.next()){
                bill_detail_obj=new Bill_Details(rs.getInt(1),rs.getInt(2),rs.getDate(3),rs.getTime(4),rs.getDouble(5),rs.getInt(6),rs.getDouble(7),rs.getDouble(8),rs.getDouble(9),rs.getDouble(10),rs.getDouble(11),rs.getString(12),rs.getDouble(13),rs.getInt(14),rs.getInt(15),rs.getInt(16),rs.getInt(17),rs.getString(25),rs.getString(27));
                Records.add(bill_detail_obj);
            }
                return Records;
            
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return Records;
        }
        }else{
            bill_detail_obj.hasRecord=false;
            Records.add(bill_detail_obj);
            return Records;}
    }
    
    /**
     * Lists every bill that joins to payment, ORDER_TYPE and PAYMENT_TYPE. It reads the same
     * positions as DisplaybyDate, 17 leading values and then joined positions 25 and 27, but
     * applies no date or table filter.
     */
    public  ArrayList<Bill_Details> Displayforreceipt(){
        ArrayList<Bill_Details> Records =new ArrayList<>();
        Bill_Details bill_detail_obj=null;
        boolean result=super.Connect_Driver();
        if(result){
            bill_detail_obj.hasRecord=true;
            
            try {
                rs=stmt.executeQuery("select * from Tmbin_Bill,payment "
                        + ",ORDER_TYPE"
                        + ",PAYMENT_TYPE "
                        +" where Tmbin_Bill.payment_id=payment.ID and "
                        + "PAYMENT.ORDER_TYPE_ID=ORDER_TYPE.ID and "
                        + "PAYMENT.PAYMENT_TYPE_ID=PAYMENT_TYPE.ID");
            
                while(rs.next()){
                bill_detail_obj=new Bill_Details(rs.getInt(1),rs.getInt(2),rs.getDate(3),rs.getTime(4),rs.getDouble(5),rs.getInt(6),rs.getDouble(7),rs.getDouble(8),rs.getDouble(9),rs.getDouble(10),rs.getDouble(11),rs.getString(12),rs.getDouble(13),rs.getInt(14),rs.getInt(15),rs.getInt(16),rs.getInt(17),rs.getString(25),rs.getString(27));
                Records.add(bill_detail_obj);
            }
                return Records;
            
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return Records;
        }
        }else{
            bill_detail_obj.hasRecord=false;
            Records.add(bill_detail_obj);
            return Records;}
    }
    
    /**
     * Unfiltered form of DisplaybyDate2, using the same 22-column select with customer and
     * employee joins. Only bills that match a payment, order type, payment type, customer and
     * employee are listed.
     */
    public  ArrayList<Bill_Details> Displayforreceipt2(){
        ArrayList<Bill_Details> Records =new ArrayList<>();
        Bill_Details bill_detail_obj=null;
        boolean result=super.Connect_Driver();
        if(result){
            bill_detail_obj.hasRecord=true;
            
            try {
                rs=stmt.executeQuery("select Tmbin_Bill.BILL_NO "
                        + ",Tmbin_Bill.TOTAL_PERSON "
                        + ",Tmbin_Bill.BILL_DATE"
                        + ",Tmbin_Bill.BILL_TIME "
                        + ",Tmbin_Bill.TOTAL_AMOUNT"
                        + ",Tmbin_Bill.TABLE_NO "
                        + ",Tmbin_Bill.DISCOUNT_AMOUNT"
                        + ",Tmbin_Bill.IGST "
                        + ",Tmbin_Bill.CGST "
                        + ",Tmbin_Bill.SGST "
                        + ",Tmbin_Bill.TAX_RATE "
                        
                        + ",Tmbin_Bill.ORDER_TYPE "
                        + ",Tmbin_Bill.TAX_AMOUNT"
                        + ",Tmbin_Bill.DISCOUNT_ID "
                        + ",Tmbin_Bill.CUSTOMER_ID"
                        + ",Tmbin_Bill.DELIVERY_BOY_ID "
                        + ",Tmbin_Bill.PAYMENT_ID"
                        + ",Tmbin_Bill.EMPLOYEEID "
                        
                        + ",ORDER_TYPE.TYPE"
                        + ",PAYMENT_TYPE.TYPE "
                        + ",TMBIN_CUSTOMER.NAME"
                        + ",TMBIN_EMPLOYEE.NAME"
                        + " from Tmbin_Bill,payment "
                        + ",ORDER_TYPE"
                        + ",PAYMENT_TYPE"
                        + ",TMBIN_CUSTOMER"
                        + ",TMBIN_EMPLOYEE "
                        + " where Tmbin_Bill.payment_id=payment.ID and "
                        + "PAYMENT.ORDER_TYPE_ID=ORDER_TYPE.ID and "
                        + "PAYMENT.PAYMENT_TYPE_ID=PAYMENT_TYPE.ID and "
                        + "Tmbin_Bill.CUSTOMER_ID=TMBIN_CUSTOMER.ID and "
                        + "Tmbin_Bill.EMPLOYEEID=TMBIN_EMPLOYEE.CODE");
                // As in DisplaybyDate2, each row becomes a Bill_Details built from columns 1 to 17
                // and 19 to 22, while column 18 is only printed.
                while(rs.next()){
                bill_detail_obj=new Bill_Details(rs.getInt(1),rs.getInt(2),rs.getDate(3),rs.getTime(4),rs.getDouble(5),rs.getInt(6),rs.getDouble(7),rs.getDouble(8),rs.getDouble(9),rs.getDouble(10),rs.getDouble(11),rs.getString(12),rs.getDouble(13),rs.getInt(14),rs.getInt(15),rs.getInt(16),rs.getInt(17),rs.getString(19),rs.getString(20),rs.getString(21),rs.getString(22));
                System.out.println("mvc.models.Bill.Displayforreceipt2()Cust:"+rs.getString(18));
                Records.add(bill_detail_obj);
            }
                return Records;
            
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return Records;
        }
        }else{
            bill_detail_obj.hasRecord=false;
            Records.add(bill_detail_obj);
            return Records;}
    }
     /**
      * Displayforreceipt2 limited to one table_no. The int is appended into the SQL text, so table
      * 7 adds and table_no=7 with a trailing semicolon to the where clause.
      */
     public  ArrayList<Bill_Details> Displayfortable2(int table){
        ArrayList<Bill_Details> Records =new ArrayList<>();
        Bill_Details bill_detail_obj=null;
        boolean result=super.Connect_Driver();
        if(result){
            bill_detail_obj.hasRecord=true;
            
            try {
                rs=stmt.executeQuery("select Tmbin_Bill.BILL_NO "
                        + ",Tmbin_Bill.TOTAL_PERSON "
                        + ",Tmbin_Bill.BILL_DATE"
                        + ",Tmbin_Bill.BILL_TIME "
                        + ",Tmbin_Bill.TOTAL_AMOUNT"
                        + ",Tmbin_Bill.TABLE_NO "
                        + ",Tmbin_Bill.DISCOUNT_AMOUNT"
                        + ",Tmbin_Bill.IGST "
                        + ",Tmbin_Bill.CGST "
                        + ",Tmbin_Bill.SGST "
                        + ",Tmbin_Bill.TAX_RATE "
                        
                        + ",Tmbin_Bill.ORDER_TYPE "
                        + ",Tmbin_Bill.TAX_AMOUNT"
                        + ",Tmbin_Bill.DISCOUNT_ID "
                        + ",Tmbin_Bill.CUSTOMER_ID"
                        + ",Tmbin_Bill.DELIVERY_BOY_ID "
                        + ",Tmbin_Bill.PAYMENT_ID"
                        + ",Tmbin_Bill.EMPLOYEEID "
                        
                        + ",ORDER_TYPE.TYPE"
                        + ",PAYMENT_TYPE.TYPE "
                        + ",TMBIN_CUSTOMER.NAME"
                        + ",TMBIN_EMPLOYEE.NAME"
                        + " from Tmbin_Bill,payment "
                        + ",ORDER_TYPE"
                        + ",PAYMENT_TYPE"
                        + ",TMBIN_CUSTOMER"
                        + ",TMBIN_EMPLOYEE "
                        + " where Tmbin_Bill.payment_id=payment.ID and "
                        + "PAYMENT.ORDER_TYPE_ID=ORDER_TYPE.ID and "
                        + "PAYMENT.PAYMENT_TYPE_ID=PAYMENT_TYPE.ID and "
                        + "Tmbin_Bill.CUSTOMER_ID=TMBIN_CUSTOMER.ID and "
                        + "Tmbin_Bill.EMPLOYEEID=TMBIN_EMPLOYEE.CODE"
                        + " and table_no="+table+";");
                while(rs.next()){
                bill_detail_obj=new Bill_Details(rs.getInt(1),rs.getInt(2),rs.getDate(3),rs.getTime(4),rs.getDouble(5),rs.getInt(6),rs.getDouble(7),rs.getDouble(8),rs.getDouble(9),rs.getDouble(10),rs.getDouble(11),rs.getString(12),rs.getDouble(13),rs.getInt(14),rs.getInt(15),rs.getInt(16),rs.getInt(17),rs.getString(19),rs.getString(20),rs.getString(21),rs.getString(22));
                System.out.println("mvc.models.Bill.Displayforreceipt2()Cust:"+rs.getString(18));
                Records.add(bill_detail_obj);
            }
                return Records;
            
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return Records;
        }
        }else{
            bill_detail_obj.hasRecord=false;
            Records.add(bill_detail_obj);
            return Records;}
    }
    /**
     * Rewrites the amount, tax and discount columns of the bill with this bill_no. It leaves the
     * person count, table, order type, stored date and time, and the customer, payment and staff
     * links unchanged. Returns 2 once the statement runs, even if no row has that bill_no. Returns
     * 5 on an exception, which includes a null Double argument failing to unbox, and 0 when the
     * driver does not connect.
     */
    public int Updatebill(int bill_no,Double total_amount,Double discount_amount,Double igst,Double cgst,Double sgst,Double tax_rate,Double tax_amount,int discount_id){
        boolean result=super.Connect_Driver();
        if(result){
            try {
                String sql="update Tmbin_Bill set total_amount=?,discount_amount=?,IGST=?,CGST=?,SGST=?,tax_rate=?,tax_amount=?,discount_id=? where bill_no=?";
                 pstmt=con.prepareStatement(sql);
                 pstmt.setDouble(1, total_amount);
                pstmt.setDouble(2,discount_amount);
                pstmt.setDouble(3,igst);
                pstmt.setDouble(4,cgst);
                pstmt.setDouble(5,sgst);
                pstmt.setDouble(6,tax_rate);
                pstmt.setDouble(7,tax_amount);
                pstmt.setInt(8,discount_id);
                // bill_no is the last placeholder, 9, because it belongs to the where clause that
                // follows the eight set columns.
                pstmt.setInt(9,bill_no);
                pstmt.executeUpdate();
                return 2;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 5;
            }
        }else{
            return 0;
        }
    }
    /**
     * Does what Updatebill does and also rewrites total_person, table_no and order_type.
     * customer_id, delivery_boy_id, payment_id, employeeid and the stored date and time stay
     * unchanged. It uses the same status codes: 2 after the statement runs whether or not a row
     * matched, 5 on an exception and 0 without a connection.
     */
    public int Update(int bill_no,int total_person,Double total_amount,int table_no,Double discount_amount,Double igst,Double cgst,Double sgst,Double tax_rate,String order_type,Double tax_amount,int discount_id){
        boolean result=super.Connect_Driver();
        if(result){
            try {
                String sql="update Tmbin_Bill set total_person=?,total_amount=?,table_no=?,discount_amount=?,IGST=?,CGST=?,SGST=?,tax_rate=?,order_type=?,tax_amount=?,discount_id=? where bill_no=?";
                 pstmt=con.prepareStatement(sql);
                 pstmt.setInt(1, total_person);
                 pstmt.setDouble(2, total_amount);
                pstmt.setInt(3,table_no);
                pstmt.setDouble(4,discount_amount);
                pstmt.setDouble(5,igst);
                pstmt.setDouble(6,cgst);
                pstmt.setDouble(7,sgst);
                pstmt.setDouble(8,tax_rate);
                pstmt.setString(9,order_type);
                pstmt.setDouble(10,tax_amount);
                pstmt.setInt(11,discount_id);
                pstmt.setInt(12,bill_no);
                pstmt.executeUpdate();
                return 2;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 5;
            }
        }else{
            return 0;
        }
    }
    /**
     * Deletes the bill with this bill_no. Returns 2 whether or not a row matched, 7 on an
     * exception and 0 without a connection.
     */
    public int Delete(int bill_no){
        boolean result=super.Connect_Driver();
        if(result){
            try {
                String sql="delete from Tmbin_Bill where bill_no=?";
                pstmt=con.prepareStatement(sql);
                pstmt.setInt(1, bill_no);
                pstmt.executeUpdate();
                return 2;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 7;
            }
        }else{
            return 0;
        }
    }
    /**
     * Sums total_amount over all bills. getInt reads the sum as an int, so any fractional part is
     * lost. A sum over no rows is SQL NULL, which getInt reports as 0. Returns 3 on an exception
     * and 0 on a failed connection.
     */
    public int getTotal(){
        int total=0;
        boolean result=super.Connect_Driver();
        if(result){
            try {
                rs=stmt.executeQuery("select sum(total_amount) from Tmbin_Bill");
                // An aggregate without group by yields exactly one row, so this loop body runs
                // once.
                while(rs.next()){
                    total=rs.getInt(1);
                }
                System.out.println(total);
                return total;
            }
            catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            }
       }else{
            return 0;
        }
    }
    
    /**
     * Counts all bill rows, whatever their order type, with the same exception and connection
     * results as getTotal: 3 and 0.
     */
    public int getTotalorders(){
        int totalOrders=0;
        boolean result=super.Connect_Driver();
        if(result){
            try {
                rs=stmt.executeQuery("select count(*) from Tmbin_Bill");
                while(rs.next()){
                    totalOrders=rs.getInt(1);
                }
                System.out.println(totalOrders);
                return totalOrders;
            }
            catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            }
       }else{
            return 0;
        }
    }
    /**
     * Sum of discount_amount over all bills. It is read as an int, so it loses its fractional part
     * and turns NULL into 0, as in getTotal.
     */
    public int getTotaldiscount(){
        int totalDiscount=0;
        boolean result=super.Connect_Driver();
        if(result){
            try {
                rs=stmt.executeQuery("select sum(discount_amount) from Tmbin_Bill");
                while(rs.next()){
                    totalDiscount=rs.getInt(1);
                }
                System.out.println(totalDiscount);
                return totalDiscount;
            }
            catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            }
       }else{
            return 0;
        }
    }
    /**
     * Sum of tax_amount over all bills, with the same int reading, NULL-to-0 rule and status
     * values as getTotal.
     */
    public int getTotaltax(){
        int totalTax=0;
        boolean result=super.Connect_Driver();
        if(result){
            try {
                rs=stmt.executeQuery("select sum(tax_amount) from Tmbin_Bill");
                while(rs.next()){
                    totalTax=rs.getInt(1);
                }
                System.out.println(totalTax);
                return totalTax;
            }
            catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            }
       }else{
            return 0;
        }
    }
    
    /**
     * Counts bills whose stored order_type equals 'Takeaway' under the database's comparison
     * rules. The value compared is the text written by insert or Update.
     */
    public int getTotaltakeaway(){
        int totalOrders=0;
        boolean result=super.Connect_Driver();
        if(result){
            try {
                rs=stmt.executeQuery("SELECT count(*) FROM tmbin_bill where order_type='Takeaway'");
                while(rs.next()){
                    totalOrders=rs.getInt(1);
                }
                System.out.println(totalOrders);
                return totalOrders;
            }
            catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            }
       }else{
            return 0;
        }
    }
    
    /**
     * Same count for order_type 'Table'. The three order-type counts need not add up to
     * getTotalorders, because a bill with any other order_type text falls into none of them.
     */
    public int getTotaldine(){
        int totalOrders=0;
        boolean result=super.Connect_Driver();
        if(result){
            try {
                rs=stmt.executeQuery("SELECT count(*) FROM tmbin_bill where order_type='Table'");
                while(rs.next()){
                    totalOrders=rs.getInt(1);
                }
                System.out.println(totalOrders);
                return totalOrders;
            }
            catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            }
       }else{
            return 0;
        }
    }
    
    /**
     * Same count for order_type 'Delivery', with the same 3 and 0 results on exception and failed
     * connection.
     */
    public int getTotalhome(){
        int totalOrders=0;
        boolean result=super.Connect_Driver();
        if(result){
            try {
                rs=stmt.executeQuery("SELECT count(*) FROM tmbin_bill where order_type='Delivery'");
                while(rs.next()){
                    totalOrders=rs.getInt(1);
                }
                System.out.println(totalOrders);
                return totalOrders;
            }
            catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            }
       }else{
            return 0;
        }
    }
    
    /**
     * Sums total_amount for bills whose bill_date equals curdate(), the database's current date.
     * The day boundary therefore follows the database clock, the same clock insert uses when it
     * stamps bill_date with now(). The result is an int, with the same fraction loss and NULL-to-0
     * rule as getTotal.
     */
    public int gettodaysTotal(){
        int todaysTotal=0;
        boolean result=super.Connect_Driver();
        if(result){
            try {
                rs=stmt.executeQuery("select sum(total_amount) from Tmbin_Bill where bill_date=curdate()");
                while(rs.next()){
                    todaysTotal=rs.getInt(1);
                }
                System.out.println(todaysTotal);
                return todaysTotal;
            }
            catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            }
       }else{
            return 0;
        }
    }

    /**
     * Returns the bill_date of the bill with this number as a java.sql.Date. Returns null when no
     * row matches, an exception occurs or the driver does not connect. billno is appended as text,
     * so 15 gives where BILL_NO=15.
     */
    public Date getbillDate(int billno) {
        Date billDate=null;
        boolean result=super.Connect_Driver();
        if(result){
            try {
                rs=stmt.executeQuery("select bill_date from Tmbin_Bill where BILL_NO="+billno);
                // If more than one row matched, the loop would leave the date of the last row
                // read.
                while(rs.next()){
                    billDate=rs.getDate(1);
                }
                System.out.println(billDate);
                return billDate;
            }
            catch (Exception e) {
                System.out.println(e.getMessage());
                return billDate;
            }
       }else{
            return billDate;
        }
    }

}
