/*
 * Holds one line of a bill: the bill number, item id and quantity, plus the item's name and
 * category for display. Values come either through setValues or through the four-argument
 * constructor. The two paths fill different fields, so an object built one way leaves the other
 * fields at 0 or null.
 */
package pojo;

public class BillItem_Details {
    private int id;
    private int bill_no;
    private  int item_id;
    private int qty;
    String itemName;
    String category;
    
    
    /**
     * Static, so one flag is shared by every instance and read through gethasRecords. No method in
     * this class changes it.
     */
    public static boolean hasRecord=false;

    public void setValues(int id, int bill_no, int item_id, int qty) {
        this.id = id;
        this.bill_no = bill_no;
        this.item_id = item_id;
        this.qty = qty;
    }

    public BillItem_Details() {}

    /**
     * Leaves id and item_id at 0, so getId and getItemId return 0 for lines built this way.
     */
    public BillItem_Details(int bill_no, int qty, String itemName, String category) {
        this.bill_no = bill_no;
        this.qty = qty;
        this.itemName = itemName;
        this.category = category;
    }

    public String getItemName() {
        return itemName;
    }

    public int getBill_no() {
        return bill_no;
    }

    public void setBill_no(int bill_no) {
        this.bill_no = bill_no;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
    public String getCategory() {
        return category;
    }
    public void setCategory(String category) {
        this.category = category;
    }

    
    public int getId() {
        return id;
    }
    public int getItemId() {
        return item_id;
    }
    
    public int getQty() {
        return qty;
    }
    
    public static boolean gethasRecords(){
        return hasRecord;
}

@Override
 public String toString() {
        // Prints the bill number and item name, e.g. bill 12 and "Tea" give "12 :Tea". An object
        // filled only by setValues prints "12 :null".
        return ""+bill_no+" :"+itemName;
    }

 
 
 
   
    
}
