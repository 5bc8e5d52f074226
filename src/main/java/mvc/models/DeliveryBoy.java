/*
 * Reads and writes rows of the Tmbin_Delivery_boy table: inserting, listing all rows or only rows
 * with status 0, updating by boy_id and deleting by boy_id. Every method first calls the inherited
 * Connect_Driver, which opens a fresh connection into the shared static con and the instance stmt,
 * then works through the parent's pstmt or stmt. Writers return an int code instead of throwing: 0
 * when no connection opened, 2 on success, and 3, 4, 5 or 7 for failures. Readers return a list of
 * DeliveryBoy_Details and set the static hasRecord flag to say whether the connection opened.
 */
package mvc.models;

import java.sql.SQLException;
import java.util.ArrayList;

import pojo.DeliveryBoy_Details;

public class DeliveryBoy  extends DriverConnection
{   
     
    /**
     * Values are bound in the column order of the SQL below. date_of_jion is bound as text, but
     * Display reads the same column back with getDate, so the string has to be one the database
     * can store in that column.
     */
    public int insert(String name,String mobile,String address,String city,String date_of_jion,int salary,String shift, int status)
     {
          boolean driver_result=super.Connect_Driver();
        if(driver_result)
        {
               
             try
             {
                 
               // boy_id is left out of the column list, so its value is whatever the table
               // supplies for it.
               String sql="insert into Tmbin_Delivery_boy(boy_name,mobile,address,city,date_of_jion,salary,shift,status) values(?,?,?,?,?,?,?,?)";
               pstmt=con.prepareStatement(sql);
              
                    pstmt.setString(1,name);
                    pstmt.setString(2,mobile);
                    pstmt.setString(3,address);
                    pstmt.setString(4,city);
                    
                    pstmt.setString(5,date_of_jion);
                    pstmt.setInt(6,salary);
                   
                    pstmt.setString(7,shift);
                    pstmt.setInt(8,status);
                 
                    pstmt.executeUpdate();
                     // 2 is returned as soon as executeUpdate finishes without an exception, and
                     // the affected row count is not read.
                     return 2;
            
              }catch(SQLException ex)
            {
                
                System.out.println("Constraint Voilation");
                System.out.println(ex.getErrorCode());
                // The vendor error code is compared here, not the SQLState. Any other SQLException
                // gives 5, while non-SQL exceptions are caught below and give 3.
                if(ex.getErrorCode()==23505)
                   return 4;//Duplicate key
                else
                  return 5;//unable to continue due to some reasion
            }
            catch(Exception e)
            {
                System.out.println(e.getMessage());
             return 3;//unable to insert
            }
         }
         // Reached only when Connect_Driver returned false, so nothing was sent to the database.
         return 0;//unable to connect to Database
        
     }
     /**
      * Builds one DeliveryBoy_Details per row of the whole table, reading columns by position (1
      * int id, 2 to 5 text, 6 date, 7 int, 8 text, 9 int). A change in the table's column order
      * would therefore shift values into the wrong fields. An empty table gives an empty list with
      * hasRecord true, and a failure during the query returns only the rows collected before the
      * exception.
      */
     public ArrayList<DeliveryBoy_Details> Display()
    {
       
        
        ArrayList<DeliveryBoy_Details> Records=new ArrayList<>(); 
         DeliveryBoy_Details ad=null;
        // Each call reopens the connection and replaces the static con shared by every
        // DriverConnection subclass.
        boolean result=super.Connect_Driver();
         if(result)
            {
              //static flag telling callers whether the connection succeeded
               DeliveryBoy_Details.hasRecord=true;
               
                 try{
                     rs = stmt.executeQuery("select * from Tmbin_Delivery_boy");
                        while (rs.next()) {
                             
                          //create an object of delivery boy details and pass jdbc row to it 
                          ad=new DeliveryBoy_Details(rs.getInt(1),rs.getString(2),rs.getString(3),rs.getString(4),rs.getString(5),rs.getDate(6),rs.getInt(7),rs.getString(8),rs.getInt(9));
                          
                       //add this jdbc row to the Array List
                          Records.add(ad);
                              } 
                      return Records;
                 }catch(Exception e)
                 {
                     System.out.println(e.getMessage());
                    return Records;
                 }
             
                
            }
         // On connection failure ad is still null, so the list holds a single null element. A
         // caller sees size 1 and must check hasRecord before reading from it.
         DeliveryBoy_Details.hasRecord=false;
         Records.add(ad);
         return Records;
       
       
       
    }
     /**
      * Uses the same column mapping and return rules as Display, but keeps only rows whose status
      * is 0.
      */
     public ArrayList<DeliveryBoy_Details> Displayactive()
    {
       
        
        ArrayList<DeliveryBoy_Details> Records=new ArrayList<>(); 
         DeliveryBoy_Details ad=null;
        boolean result=super.Connect_Driver();
         if(result)
            {
              //static flag telling callers whether the connection succeeded
               DeliveryBoy_Details.hasRecord=true;
               
                 try{
                     rs = stmt.executeQuery("select * from Tmbin_Delivery_boy where status=0");
                        while (rs.next()) {
                             
                          //create an object of delivery boy details and pass jdbc row to it 
                          ad=new DeliveryBoy_Details(rs.getInt(1),rs.getString(2),rs.getString(3),rs.getString(4),rs.getString(5),rs.getDate(6),rs.getInt(7),rs.getString(8),rs.getInt(9));
                          
                       //add this jdbc row to the Array List
                          Records.add(ad);
                              } 
                      return Records;
                 }catch(Exception e)
                 {
                     System.out.println(e.getMessage());
                    return Records;
                 }
             
                
            }
         DeliveryBoy_Details.hasRecord=false;
         Records.add(ad);
         return Records;
       
       
       
    }
      /**
       * Overwrites every column except boy_id in the row matching id. Because the update count is
       * ignored, an id with no matching row still returns 2.
       */
      public int Update(int id ,String name, String mobile ,String address ,String city,String date_of_jion,int salary ,String shift, int status)
     {
         boolean result=super.Connect_Driver();
          if(result)
         {
                 
               try
               {
              
               String Sql="update Tmbin_Delivery_boy set boy_name=?,mobile=?,address=?,city=?,date_of_jion=?,salary=?,shift=?,status=? where boy_id=?";
               pstmt=con.prepareStatement(Sql);
                    pstmt.setString(1,name);
                    pstmt.setString(2,mobile);
                    pstmt.setString(3,address);
                    pstmt.setString(4,city);
                    pstmt.setString(5,date_of_jion);
                    pstmt.setInt(6,salary);
                    pstmt.setString(7,shift);
                    pstmt.setInt(8,status);
                    pstmt.setInt(9,id);
                     pstmt.executeUpdate();
                    return 2; //records are updated
                 }
               
                
                 catch (SQLException ex) 
                {
                    System.out.println("Constraint Voilation");
                    System.out.println(ex.getErrorCode());
                    // Unlike insert, non-SQL exceptions below also give 5, so callers cannot tell
                    // them apart from other SQL failures.
                    if(ex.getErrorCode()==23505)
                      return 4;//duplicate number
                    else
                     return 5;//unable to execute on backend
                  
                }
                catch(Exception e)
                {
                    System.out.println(e.getMessage());
                  return 5;//unable to execute  backend
                }
               
         }
         return 0;//unable to connect to the backend
     }
    /**
     * Removes the row with that boy_id. Any exception returns 7, and 2 is returned even when no
     * row had that id.
     */
    public int Delete(int id)
     {
          boolean result=super.Connect_Driver();
         if(result)
         {
              try
               {
               String Sql="delete from Tmbin_Delivery_boy where boy_id=?";
               pstmt=con.prepareStatement(Sql);
                     pstmt.setInt(1,id);
                     pstmt.executeUpdate();
                    return 2; //records are deleted
                 }
                catch(Exception e)
                {
                    System.out.println(e.getMessage());
                  return 7;//unable to execute backend
                }
               
             
         }
          return 0;
         
     }


}
