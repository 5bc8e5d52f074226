/*
 * Supplies KOT, bill and purchase numbers in two ways. getKotNo, getBillNo and getpurchaseid read
 * the current stored counters from the Bill_Kot_no table; UpdateKotNo, UpdateBillNo and
 * Updatepurchaseid raise those counters by one, and UpdateKandB and UpdatePurchaseID overwrite
 * them. getKotnumber, getBillNumber and getpurchaseID instead take the largest number already used
 * in Tmbin_KOT, Tmbin_Bill or PURCHASE and add one. Every getter returns 0 when not connected and
 * 3 on any exception, while the void update methods report failure only by printing.
 */
package mvc.models;

public class Bill_Kot_No extends DriverConnection {
    
    
    /**
     * Returns max(kot_no) unchanged, which is the counter's current value, not the next one. If
     * the table is empty, max gives SQL NULL and getInt turns it into 0.
     */
    public int getKotNo(){
        int num=0;
        boolean result=super.Connect_Driver();
        if(result){
            try{
                rs=stmt.executeQuery("select max(kot_no) from Bill_Kot_no");
                rs.next();
                num=rs.getInt(1);
                return num;
            }
            catch(Exception e)
            {
                System.out.println(e.getMessage());
                return 3; //Another problem
            }
        }
        else{
            return 0; //Connection Problem
        }
       
    }
    
    
    /**
     * Derives the next KOT from the stored data. If the highest kot_no in Tmbin_KOT is 41, it
     * prints 41 to standard error and returns 42. With no rows, max is NULL, getInt gives 0 and 1
     * is returned.
     */
    public int getKotnumber() {
        boolean result = super.Connect_Driver();
        int num = 0;
        if (result) {
            try {
                rs = stmt.executeQuery("select max(kot_no) from Tmbin_KOT");
                rs.next();
                num = rs.getInt(1);
                System.err.println("Current KOT: " + num);
                num++;
                return num;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3; //Another problem
            }
        } else {
            return 0; //Connection Problem
        }
    }
    
     /**
      * Reads the PURCHASE_ID counter the same way as getKotNo, with no increment.
      */
     public int getpurchaseid(){
        int num=0;
        boolean result=super.Connect_Driver();
        if(result){
            try{
                rs=stmt.executeQuery("select max(PURCHASE_ID) from Bill_Kot_no");
                rs.next();
                num=rs.getInt(1);
                return num;
            }
            catch(Exception e)
            {
                System.out.println(e.getMessage());
                return 3; //Another problem
            }
        }
        else{
            return 0; //Connection Problem
        }
       
    }
     
    /**
     * Reads the bill_no counter with no increment; an empty table gives 0.
     */
    public int getBillNo(){
        int num=0;
        boolean result=super.Connect_Driver();
        if(result){
            try{
                rs=stmt.executeQuery("select max(bill_no) from Bill_Kot_no");
                rs.next();
                num=rs.getInt(1);
                return num;
            }
            catch(Exception e)
            {
                System.out.println(e.getMessage());
                return 3; //Another problem
            }
        }
        else{
            return 0; //Connection Problem
        }
       
    }
    
    /**
     * Returns one more than the highest PURCHASE_ID in PURCHASE, so it returns 1 when that table
     * is empty.
     */
    public int getpurchaseID() {
        boolean result = super.Connect_Driver();
        int num = 0;
        if (result) {
            try {
                rs = stmt.executeQuery("select max(PURCHASE_ID) from PURCHASE ");
                rs.next();
                num = rs.getInt(1);
                num++; //increment the purchase id
                return num;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3; //Another problem
            }
        } else {
            return 0; //Connection Problem
        }
    }
    /**
     * Works like getKotnumber but against Tmbin_Bill: a highest bill_no of 99 returns 100.
     */
    public int getBillNumber() {
        boolean result = super.Connect_Driver();
        int num = 0;
        if (result) {
            try {
                rs = stmt.executeQuery("select max(bill_no) from Tmbin_Bill");
                rs.next();
                num = rs.getInt(1);
                System.err.println("Current Bill: "+num);
                num++;  //increment the Bill Number
                return num;
            } catch (Exception e) {
                System.out.println(e.getMessage());
                return 3; //Another problem
            }
        } else {
            return 0; //Connection Problem
        }
    }


    /**
     * The update has no where clause, so every row of Bill_Kot_no is incremented. Errors are only
     * printed, so a caller cannot tell whether the counter moved.
     */
    public void UpdateKotNo(){
         boolean result = super.Connect_Driver();
         if(result){
             try{
                 String sql ="update Bill_Kot_no set kot_no=kot_no+1";
                 pstmt=con.prepareStatement(sql);
                 pstmt.executeUpdate();
             }
             catch(Exception e)
             {
                 System.out.println(e.getMessage());
             }
         }
         else{
             System.out.println("Connection Problrm");
         }
    }
    
    /**
     * Sets bill_no and kot_no in every row of Bill_Kot_no to the two given values in one
     * statement.
     */
    public void UpdateKandB(int bill,int kot){
         boolean result = super.Connect_Driver();
         if(result){
             try{
                 String sql ="update Bill_Kot_no set bill_no="+bill+" ,kot_no="+kot+"";
                 pstmt=con.prepareStatement(sql);
                 pstmt.executeUpdate();
             }
             catch(Exception e)
             {
                 System.out.println(e.getMessage());
             }
         }
         else{
             System.out.println("Connection Problrm");
         }
    }
    /**
     * Overwrites PURCHASE_ID in every row of Bill_Kot_no with pid.
     */
    public void UpdatePurchaseID(int pid){
         boolean result = super.Connect_Driver();
         if(result){
             try{
                 String sql ="update Bill_Kot_no set PURCHASE_ID ="+pid;
                 pstmt=con.prepareStatement(sql);
                 pstmt.executeUpdate();
             }
             catch(Exception e)
             {
                 System.out.println(e.getMessage());
             }
         }
         else{
             System.out.println("Connection Problrm");
         }
    }
    
    
     /**
      * Adds one to bill_no in every row of Bill_Kot_no; failures are only printed.
      */
     public void UpdateBillNo(){
         boolean result = super.Connect_Driver();
         if(result){
             try{
                 String sql ="update Bill_Kot_no set bill_no=bill_no+1";
                 pstmt=con.prepareStatement(sql);
                 pstmt.executeUpdate();
             }
             catch(Exception e)
             {
                 System.out.println(e.getMessage());
             }
         }
         else{
             System.out.println("Connection Problrm");
         }
    }
     
      /**
       * Adds one to PURCHASE_ID in every row of Bill_Kot_no; failures are only printed.
       */
      public void Updatepurchaseid(){
         boolean result = super.Connect_Driver();
         if(result){
             try{
                 String sql ="update Bill_Kot_no set PURCHASE_ID =PURCHASE_ID +1";
                 pstmt=con.prepareStatement(sql);
                 pstmt.executeUpdate();
             }
             catch(Exception e)
             {
                 System.out.println(e.getMessage());
             }
         }
         else{
             System.out.println("Connection Problrm");
         }
    }
    
}
