/*
 * Runs the item-table work for the program: inserts, updates and deletes of items, item listings,
 * the lines and total of one bill, and the raw-material deduction for a sold item. Every public
 * method first calls the inherited Connect_Driver and then works through the inherited con, stmt,
 * pstmt and rs fields, so one instance should not run two of its methods at once. Write methods
 * return status codes: 0 when the driver check fails, 2 on success, and 3, 4, 5 or 7 on failure.
 * Listing methods set the static Item_Details.hasRecord flag.
 */
package mvc.models;

import java.sql.SQLException;
import java.util.ArrayList;

import mvc.controllers.RawMaterial_Controller;

import pojo.Item_Details;
import pojo.Item_allDetails;

public class Item extends DriverConnection{
    
    /**
     * Running bill amount that Displayforbill rebuilds from zero on each call; read it only after
     * that call returns.
     */
    public double total = 0;    
    Double shortname=0.0;
    int s=0;
    
    /**
     * Takes category and sub-category as numeric ids, written unchecked into the row. Returns 2 on
     * success, 0 if Connect_Driver fails, 4 or 5 for an SQLException, and 3 for any other
     * exception.
     */
    public int insert(String item_name , String sort_name , int category , int sub_category , int price , int is_active){
        boolean driver_result = super.Connect_Driver();
        if(driver_result){
            try {
                String sql = "insert into Tmbin_Item(item_name,short_name,category,sub_category,price,is_active) values(?,?,?,?,?,?)";
                pstmt = con.prepareStatement(sql);
                
                pstmt.setString(1, item_name);
                pstmt.setString(2, sort_name);
                pstmt.setInt(3, category);
                pstmt.setInt(4, sub_category);
                pstmt.setInt(5, price);
                pstmt.setInt(6, is_active);
                
                pstmt.executeUpdate();
                
                return 2;
            }
            catch (SQLException ex) {
                // Reached for every SQLException, not only constraint errors; the error code alone
                // picks 4 or 5.
                System.out.println("Constraint Voilation");
                System.out.println(ex.getErrorCode());
                // 23505: unique key violation
                if(ex.getErrorCode()==23505){
                    return 4;
                }else {
                    return 5;
                }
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
     * Same statement and return codes as the id-based insert, but takes category and sub-category
     * names. It resolves them to ids through Category and SubCategory. The sub-category lookup
     * gets both names, so a sub-category name is matched within its category.
     */
    public int insert(String item_name , String sort_name , String category_name, String sub_category_name , int price , int is_active){
        boolean driver_result = super.Connect_Driver();
        if(driver_result){
            try {
                String sql = "insert into Tmbin_Item(item_name,short_name,category,sub_category,price,is_active) values(?,?,?,?,?,?)";
                pstmt = con.prepareStatement(sql);
                Category c = new Category();
                
                // The lookups run after the statement is prepared and before any parameter is
                // bound. An exception thrown here goes to the same catch blocks and returns 3, 4
                // or 5 with no item row written.
                int category_id =  c.getOrInsertId(category_name);
                System.out.println("mvc.models.Item.insert()"+category_id);
                SubCategory s = new SubCategory();
                int sub_category_id = s.getOrInsertId(category_name,sub_category_name);
                    
                pstmt.setString(1, item_name);
                pstmt.setString(2, sort_name);
                pstmt.setInt(3, category_id);
                pstmt.setInt(4, sub_category_id);
                pstmt.setInt(5, price);
                pstmt.setInt(6, is_active);
                
                pstmt.executeUpdate();
                
                return 2;
            }
            catch (SQLException ex) {
                System.out.println("Constraint Voilation");
                System.out.println(ex.getErrorCode());
                if(ex.getErrorCode()==23505){
                    return 4;
                }else {
                    return 5;
                }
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
     * Runs the same steps and returns the same codes as the name-based insert above; a change to
     * one should be copied to the other.
     */
    public int insertforexcel(String item_name , String sort_name , String category_name, String sub_category_name , int price , int is_active){
        boolean driver_result = super.Connect_Driver();
        if(driver_result){
            try {
                String sql = "insert into Tmbin_Item(item_name,short_name,category,sub_category,price,is_active) values(?,?,?,?,?,?)";
                pstmt = con.prepareStatement(sql);
                Category c = new Category();
                
                int category_id =  c.getOrInsertId(category_name);
                System.out.println("mvc.models.Item.insert()"+category_id);
                SubCategory s = new SubCategory();
                int sub_category_id = s.getOrInsertId(category_name,sub_category_name);
                    
                pstmt.setString(1, item_name);
                pstmt.setString(2, sort_name);
                pstmt.setInt(3, category_id);
                pstmt.setInt(4, sub_category_id);
                pstmt.setInt(5, price);
                pstmt.setInt(6, is_active);
                
                pstmt.executeUpdate();
                
                return 2;
            }
            catch (SQLException ex) {
                System.out.println("Constraint Voilation");
                System.out.println(ex.getErrorCode());
                if(ex.getErrorCode()==23505){
                    return 4;
                }else {
                    return 5;
                }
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
     * Lists every item row regardless of is_active, reading columns 1 to 7 by position. If
     * Connect_Driver fails, hasRecord becomes false and the list holds one null element, so
     * callers must check the flag before using entries. If the query throws, the rows read so far
     * are returned and hasRecord stays true.
     */
    public ArrayList<Item_Details> Display(){
        ArrayList<Item_Details> Records = new ArrayList<>();
        Item_Details itm = null;
        boolean result = super.Connect_Driver();
        if(result){
            Item_Details.hasRecord = true;
            try {
                rs = stmt.executeQuery("select * from Tmbin_Item");
                while(rs.next()){
                    itm = new Item_Details();
                    itm.setValues(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getInt(4) , rs.getInt(5), rs.getInt(6) , rs.getInt(7));
                    Records.add(itm);
                    
                }  
                return Records;
            } 
            catch (Exception e) {
                System.out.println(e.getMessage());
            }
            
        }else {
            Item_Details.hasRecord = false;
            Records.add(itm);
        }
        return Records;
    }
    /**
     * For a sold item with code id, reads its recipe rows (raw material id and per-item quantity)
     * and passes each material with per-item quantity times qty to RawMaterial_UpdateQty. For
     * example, a recipe quantity of 3 and an order qty of 2 passes 6. An item with no recipe rows
     * changes nothing. Errors are only printed, so the caller cannot tell whether any material was
     * updated.
     */
    public void DecreaseRawMaterials(int id,int qty){
        RawMaterial_Controller controller = new RawMaterial_Controller();
        ArrayList<Item_Details> Records = new ArrayList<>();
        Item_Details itm = null;
        boolean result = super.Connect_Driver();
        if(result){
            Item_Details.hasRecord = true;
            try {
                rs = stmt.executeQuery("select rawmaterial_id,qty from Tmbin_Item,Recipe where code=Recipe.recipe_id and code="+id);
                while(rs.next()){
                   System.out.println("Data:"+rs.getInt(1)+" Qty:"+rs.getInt(2));
                   controller.RawMaterial_UpdateQty(rs.getInt(1) , (rs.getInt(2)*qty));
                }  
            } 
            catch (Exception e) {
                System.out.println(e.getMessage());
            }
            
        }else {
            Item_Details.hasRecord = false;
            Records.add(itm);
        }
    }
    /**
     * Returns the items of bill number bill, matched only when that bill is also on table table,
     * each with its quantity on the bill. As a side effect it sets the total field.
     */
    public ArrayList<Item_Details> Displayforbill(int bill,int table){
        ArrayList<Item_Details> Records = new ArrayList<>();
        Item_Details itm = null;
        boolean result = super.Connect_Driver();
        // Reset before the driver check, so a failed connection or failed query leaves total at 0
        // or at a partial sum, never at the previous bill's amount.
        total = 0;
        if(result){
            Item_Details.hasRecord = true;
            try {
                rs = stmt.executeQuery("select tmbin_item.code,tmbin_item.item_name ,tmbin_item.short_name ,tmbin_item.category ,"
                        + "tmbin_item.sub_category ,tmbin_item.price ,tmbin_item.is_active,tmbin_bill_item.qty "
                        + " from tmbin_item,tmbin_bill,tmbin_bill_item "
                        + "where tmbin_bill.bill_no="+bill+" and tmbin_bill.bill_no=tmbin_bill_item.bill_no "
                        + "and tmbin_bill_item.item_id=tmbin_item.code and tmbin_bill.table_no="+table+";");
                while(rs.next()){
                    itm = new Item_Details();
                    itm.setValuesforbill(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getInt(4) , rs.getInt(5), rs.getInt(6) , rs.getInt(7) , rs.getInt(8));
                    Records.add(itm); 
                    // Adds price (column 6) times quantity (column 8) per line. For example, lines
                    // of 120 x 3 and 50 x 2 give a total of 460.
                    total += (rs.getInt(6))*(rs.getInt(8));
                }  
                System.out.println("Total:"+total);
                System.out.println(Records);
                return Records;
            } 
            catch (Exception e) {
                System.out.println(e.getMessage());
            }
            
        }else {
            Item_Details.hasRecord = false;
            Records.add(itm);
        }
        return Records;
    }
    
    /**
     * Lists items together with their category and sub-category names; items whose category or
     * sub-category id matches no row are left out by the inner join.
     */
    public ArrayList<Item_allDetails> Displaywithdetails(){
        ArrayList<Item_allDetails> Records = new ArrayList<>();
        Item_allDetails itm = null;
        boolean result = super.Connect_Driver();
        if(result){
            Item_Details.hasRecord = true;
            try {
                rs = stmt.executeQuery("SELECT * FROM tmbin_item"
                        + ",tmbin_category,tmbin_sub_category "
                        + "where tmbin_item.category=tmbin_category.id and "
                        + "tmbin_item.sub_category=tmbin_sub_category.id;");
                while(rs.next()){
                    itm = new Item_allDetails();
                    // With SELECT * over three tables, positions 9 and 12 count across all the
                    // joined columns in table order. Adding, removing or reordering a column in
                    // any of the three tables moves which values land here.
                    itm.setValues(rs.getInt(1), rs.getString(2),rs.getString(3), rs.getInt(4) , rs.getInt(5), rs.getInt(6) , rs.getInt(7) , rs.getString(9) , rs.getString(12));
                    Records.add(itm);
                }  
                return Records;
            } 
            catch (Exception e) {
                System.out.println(e.getMessage());
            }
            
        }else {
            Item_Details.hasRecord = false;
            Records.add(itm);
        }
        return Records;
    }
    
    /**
     * Same as Displaywithdetails, but keeps only items whose code never appears as an item_id in
     * any bill line, meaning items that have never been billed.
     */
    public ArrayList<Item_allDetails> Displaywithdetailsfordead(){
        ArrayList<Item_allDetails> Records = new ArrayList<>();
        Item_allDetails itm = null;
        boolean result = super.Connect_Driver();
        if(result){
            Item_Details.hasRecord = true;
            try {
                rs = stmt.executeQuery("SELECT * FROM tmbin_item"
                        + ",tmbin_category,tmbin_sub_category "
                        + "where tmbin_item.category=tmbin_category.id and "
                        + "tmbin_item.sub_category=tmbin_sub_category.id and TMBIN_ITEM.CODE NOT IN (select distinct(ITEM_ID) from TMBIN_BILL_ITEM );");
                while(rs.next()){
                    itm = new Item_allDetails();
                    itm.setValues(rs.getInt(1), rs.getString(2),rs.getString(3), rs.getInt(4) , rs.getInt(5), rs.getInt(6) , rs.getInt(7) , rs.getString(9) , rs.getString(12));
                    Records.add(itm);
                }  
                return Records;
            } 
            catch (Exception e) {
                System.out.println(e.getMessage());
            }
            
        }else {
            Item_Details.hasRecord = false;
            Records.add(itm);
        }
        return Records;
    }
    
    
    /**
     * Overwrites every editable column of the item with the given code. It returns 2 even when no
     * row has that code, because the update count is not checked. Unlike insert, a non-SQL
     * exception returns 5 rather than 3.
     */
    public int Update(int code , String item_name , String sort_name , int category , int sub_category , int price , int is_active){
        boolean result = super.Connect_Driver();
        if(result){
            try {
                String sql = "update Tmbin_Item set item_name=?,short_name=?,category=?,sub_category=?,price=?,is_active=? where code=?";
                pstmt = con.prepareStatement(sql);
            
                pstmt.setString(1, item_name);
                pstmt.setString(2, sort_name);
                pstmt.setInt(3, category);
                pstmt.setInt(4, sub_category);
                pstmt.setInt(5, price);
                pstmt.setInt(6, is_active);
                pstmt.setInt(7, code);

                pstmt.executeUpdate();
                
                return 2;
            }
            catch (SQLException ex) {
                System.out.println("Constraint Voilation");
                System.out.println(ex.getErrorCode());
                if(ex.getErrorCode()==23505){
                    return 4;
                }else {
                    return 5;
                }
            }
            catch (Exception e) {
                System.out.println(e.getMessage());
                return 5;
            }
        }else return 0;
    }
    
    /**
     * Changes only short_name. Returns 4 when the error code is 23505, so a clash on that column
     * shows up as 4.
     */
    public int Updatecode(int code , String sortname){
        boolean result = super.Connect_Driver();
        if(result){
            try {
                String sql = "update Tmbin_Item set short_name=? where code=?";
                pstmt = con.prepareStatement(sql);
            
                pstmt.setString(1, sortname);
                pstmt.setInt(2, code);

                pstmt.executeUpdate();
                
                return 2;
            }
            catch (SQLException ex) {
                System.out.println("Constraint Voilation");
                System.out.println(ex.getErrorCode());
                if(ex.getErrorCode()==23505){
                    return 4;
                }else {
                    return 5;
                }
            }
            catch (Exception e) {
                System.out.println(e.getMessage());
                return 5;
            }
        }else return 0;
    }
    
    /**
     * Returns 2 even if no row matched. Any failure returns 7, including an SQLException, for
     * example a delete refused because bill lines still point at the item.
     */
    public int Delete(int code){
        boolean result = super.Connect_Driver();
        if(result){
            try{
                String sql = "delete from Tmbin_Item where code=?";
                pstmt = con.prepareStatement(sql);
            
                pstmt.setInt(1, code);
            
                pstmt.executeUpdate();
                
                return 2;
            }
            catch (Exception e) {
                System.out.println(e.getMessage());
                return 7;
            }
        }else return 0;
    }
    
    /**
     * Lists only active items (is_active=1) of the given sub-category. The flag and null-element
     * handling are the same as in the no-argument Display.
     */
    public ArrayList<Item_Details> Display(int sub_category_id) {
        ArrayList<Item_Details> Records = new ArrayList<>();
        Item_Details itm = null;
        boolean result = super.Connect_Driver();
        if(result){
            Item_Details.hasRecord = true;
            try {
                rs = stmt.executeQuery("select * from Tmbin_Item where sub_category="+sub_category_id+" and is_active=1");
                while(rs.next()){
                    itm = new Item_Details();
                    itm.setValues(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getInt(4) , rs.getInt(5), rs.getInt(6) , rs.getInt(7));
                    Records.add(itm);
                    
                }  
                return Records;
            } 
            catch (Exception e) {
                System.out.println(e.getMessage());
            }
            
        }else {
            Item_Details.hasRecord = false;
            Records.add(itm);
        }
        return Records;
    }
}
