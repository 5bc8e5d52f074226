/*
 * Manages kitchen order tickets in the Tmbin_KOT table: creating one per order for a table,
 * listing them, deactivating all of a table's tickets, checking whether a table has an active
 * ticket, and deleting a ticket. Each method checks the inherited Connect_Driver before using the
 * inherited statement fields. Write methods return 2 on success and 0 when the driver check fails.
 */
package mvc.models;

import java.util.ArrayList;

import pojo.KOT_Details;

public class KOT extends DriverConnection{
    
    /**
     * Stamps kot_time and kot_date from the database clock and always starts the ticket as active
     * (is_active 1). Returns 3 on any failure.
     */
    public int insert(int amount,int table_no){
        boolean driver_result = super.Connect_Driver();
        if(driver_result){
            try {
                String sql = "insert into Tmbin_KOT(kot_time,kot_date,is_active,amount,table_no) values(now(),now(),?,?,?)";
                pstmt = con.prepareStatement(sql);
                
                
                pstmt.setInt(1, 1);
                pstmt.setInt(2, amount);
                pstmt.setInt(3, table_no);
                pstmt.executeUpdate();
                
                return 2;
            }
            catch (Exception e) {
                System.out.println(e.getMessage());
                return 3;
            }
        }
        else {
            return 0;
        }
    }
    
    /**
     * Reads columns 1 to 5 and 7 by position, skipping column 6. If Connect_Driver fails,
     * hasRecord becomes false and the list holds one null element.
     */
    public ArrayList<KOT_Details> Display(){
        ArrayList<KOT_Details> Records = new ArrayList<>();
        KOT_Details ad = null;
        boolean result = super.Connect_Driver();
        if(result){
            KOT_Details.hasRecord = true;
            try {
                rs = stmt.executeQuery("select * from Tmbin_KOT");
                while(rs.next()){
                    ad = new KOT_Details();
                    ad.setValues(rs.getInt(1) , rs.getTime(2), rs.getDate(3), rs.getInt(4) , rs.getInt(5), rs.getInt(7));
                    Records.add(ad);
                }  
                return Records;
            } 
            catch (Exception e) {
                System.out.println(e.getMessage());
            }
            
        }else {
            KOT_Details.hasRecord = false;
            Records.add(ad);
        }
        return Records;
    }
    
    /**
     * Marks every ticket of the table inactive, not a single ticket. Returns 2 even when the table
     * has no tickets.
     */
    public int Update(int table_no){
        boolean result = super.Connect_Driver();
        if(result){
            try {
                String sql = "update Tmbin_KOT set is_active=0 where table_no=?";
                pstmt = con.prepareStatement(sql);

                pstmt.setInt(1, table_no);

                pstmt.executeUpdate();
                
                return 2;
            }
            catch (Exception e) {
                System.out.println(e.getMessage());
                return 5;
            }
        }else return 0;
    }
    
    /**
     * Returns 1 if the table has at least one active ticket and 0 if it has none. It returns 5 on
     * a query error and 0 when the driver check fails, so a 0 does not by itself show that the
     * table is free.
     */
    public int checkforTable(int table_no) {
    	boolean result = super.Connect_Driver();
    	int status = 0;
    	if(result){
            try {
                String sql = "select is_active from Tmbin_KOT where is_active=1 and table_no="+table_no;
                rs = stmt.executeQuery(sql);

                while(rs.next()){
                	status = rs.getInt(1);
                }
                return status;
            }
            catch (Exception e) {
                System.out.println(e.getMessage());
                return 5;
            }
        }else return 0;
    }
    
    /**
     * Deletes one ticket by its kot_no and returns 7 on any failure.
     */
    public int Delete(int kot_no){
        boolean result = super.Connect_Driver();
        if(result){
            try{
                String sql = "delete from Tmbin_KOT where kot_no=?";
                pstmt = con.prepareStatement(sql);
            
                pstmt.setInt(1, kot_no);
            
                pstmt.executeUpdate();
                
                return 2;
            }
            catch (Exception e) {
                System.out.println(e.getMessage());
                return 7;
            }
        }else return 0;
    }
}
