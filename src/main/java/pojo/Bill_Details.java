/*
 * Carries one bill's header: its number, covers, table, date and time, amounts and tax parts,
 * order type, and the ids and names of the customer, staff and payment linked to it. Seven
 * constructors each fill a different subset of these fields. Whatever a constructor does not take
 * stays 0 for the int fields and null for the others. Every constructor ends by asking a Table
 * model for the name of table_no and caching it in tableName. A static hasRecord flag is shared by
 * all instances and is read and written through isHasRecord and setHasRecord.
 */
package pojo;

import java.sql.Time;
import java.util.Date;

import mvc.models.Table;

public class Bill_Details{
    private int bill_no;
    private int total_person;
    private int table_no;
    private int discount_id;
    private int customer_id;
    private int boy_id;
    private int payment_id;
    /**
     * Filled only by the twenty-argument constructor that takes empid before orderFrom, or by
     * setEmpid. All other constructors leave it 0.
     */
    int empid;
    /**
     * Filled only by the twenty-one-argument constructor or by the setters, so they are null for
     * bills built any other way.
     */
    String customerName,empName;
    
    /**
     * These are boxed Doubles, so their getters return null when the caller passed null. Unboxing
     * such a value in arithmetic throws NullPointerException.
     */
    Double total_amount;
    Double discount_amount;
    Double igst;
    Double cgst;
    Double sgst;
    Double tax_rate;
    Double tax_amount;
    
    /**
     * The constructors store the Date and Time references they are given without copying. A caller
     * that later mutates its Date object also changes this bill's date.
     */
    Date bill_date;
    Time bill_time;
    
    String order_type;
    /**
     * order_from and orderFrom are separate fields. order_from is set by the order_from
     * constructor or setOrder_from, orderFrom by the constructors ending in orderFrom and
     * paymentFrom. getOrder_from reads order_from, or orderFrom where only that one is filled.
     */
    String order_from,orderFrom,paymentFrom;
    
    
    /**
     * Static, so setting it through setHasRecord on one bill changes what isHasRecord returns for
     * every bill.
     */
    public static boolean hasRecord=false;
    
    
    /**
     * Computed once, at the end of each constructor, from table_no. setTable_no does not refresh
     * it; only setTableName replaces it.
     */
    String tableName;

    /**
     * Field initializers run before each constructor body, so this Table exists by the time the
     * constructor calls getTablename. Each bill creates its own Table instance.
     */
    Table table=new Table();
    /**
     * Base form. customer_id, boy_id, payment_id and empid stay 0, and both order sources,
     * paymentFrom and the names stay null, so getOrder_from returns null.
     */
    public Bill_Details(int bill_no, int total_person, Date bill_date,Time bill_time, Double total_amount , int table_no,Double discount_amount,Double igst, Double cgst,Double sgst,Double tax_rate,String order_type,Double tax_amount,int discount_id) {
        this.bill_no = bill_no;
        this.total_person = total_person;
        this.table_no = table_no;
        this.discount_id = discount_id;
        this.total_amount = total_amount;
        this.discount_amount = discount_amount;
        this.igst = igst;
        this.cgst = cgst;
        this.sgst = sgst;
        this.tax_rate = tax_rate;
        this.tax_amount = tax_amount;
        this.bill_date = bill_date;
        this.bill_time = bill_time;
        this.order_type = order_type;
        tableName=table.getTablename(table_no);
    }
    /**
     * Adds the customer and boy ids to the base form. Payment and order source fields keep their
     * defaults.
     */
    public Bill_Details(int bill_no, int total_person, Date bill_date,Time bill_time, Double total_amount , int table_no,Double discount_amount,Double igst, Double cgst,Double sgst,Double tax_rate,String order_type,Double tax_amount,int discount_id, int customer_id, int boy_id) {
        this.bill_no = bill_no;
        this.total_person = total_person;
        this.table_no = table_no;
        this.discount_id = discount_id;
        this.total_amount = total_amount;
        this.discount_amount = discount_amount;
        this.igst = igst;
        this.cgst = cgst;
        this.sgst = sgst;
        this.tax_rate = tax_rate;
        this.tax_amount = tax_amount;
        this.bill_date = bill_date;
        this.bill_time = bill_time;
        this.order_type = order_type;
        this.customer_id = customer_id;
        this.boy_id = boy_id;
        tableName=table.getTablename(table_no);
        
    }
    /**
     * Differs from the next constructor only in the type of its last argument. Passing a String
     * selects this one and fills order_from, while an int selects the next and fills payment_id.
     */
    public Bill_Details(int bill_no, int total_person, Date bill_date,Time bill_time, Double total_amount , int table_no,Double discount_amount,Double igst, Double cgst,Double sgst,Double tax_rate,String order_type,Double tax_amount,int discount_id, int customer_id, int boy_id, String order_from) {
        this.bill_no = bill_no;
        this.total_person = total_person;
        this.table_no = table_no;
        this.discount_id = discount_id;
        this.total_amount = total_amount;
        this.discount_amount = discount_amount;
        this.igst = igst;
        this.cgst = cgst;
        this.sgst = sgst;
        this.tax_rate = tax_rate;
        this.tax_amount = tax_amount;
        this.bill_date = bill_date;
        this.bill_time = bill_time;
        this.order_type = order_type;
        this.customer_id = customer_id;
        this.boy_id = boy_id;
        this.order_from=order_from;
        tableName=table.getTablename(table_no);
        
    }
     /**
      * Fills payment_id but no order source, so getOrder_from returns null for bills built this
      * way.
      */
     public Bill_Details(int bill_no, int total_person, Date bill_date,Time bill_time, Double total_amount , int table_no,Double discount_amount,Double igst, Double cgst,Double sgst,Double tax_rate,String order_type,Double tax_amount,int discount_id, int customer_id, int boy_id, int payment_id) {
        this.bill_no = bill_no;
        this.total_person = total_person;
        this.table_no = table_no;
        this.discount_id = discount_id;
        this.total_amount = total_amount;
        this.discount_amount = discount_amount;
        this.igst = igst;
        this.cgst = cgst;
        this.sgst = sgst;
        this.tax_rate = tax_rate;
        this.tax_amount = tax_amount;
        this.bill_date = bill_date;
        this.bill_time = bill_time;
        this.order_type = order_type;
        this.customer_id = customer_id;
        this.boy_id = boy_id;
        this.payment_id = payment_id;
        tableName=table.getTablename(table_no);
        
    }
     
     /**
      * Fills orderFrom and paymentFrom but not order_from. getOrder_from therefore falls back to
      * orderFrom here.
      */
     public Bill_Details(int bill_no, int total_person, Date bill_date,Time bill_time, Double total_amount , int table_no,Double discount_amount,Double igst, Double cgst,Double sgst,Double tax_rate,String order_type,Double tax_amount,int discount_id, int customer_id, int boy_id, int payment_id,String orderFrom,String paymentFrom) {
        this.bill_no = bill_no;
        this.total_person = total_person;
        this.table_no = table_no;
        this.discount_id = discount_id;
        this.total_amount = total_amount;
        this.discount_amount = discount_amount;
        this.igst = igst;
        this.cgst = cgst;
        this.sgst = sgst;
        this.tax_rate = tax_rate;
        this.tax_amount = tax_amount;
        this.bill_date = bill_date;
        this.bill_time = bill_time;
        this.order_type = order_type;
        this.customer_id = customer_id;
        this.boy_id = boy_id;
        this.payment_id = payment_id;
        this.orderFrom=orderFrom;
        this.paymentFrom=paymentFrom;
        tableName=table.getTablename(table_no);
        
    }
     /**
      * Same as the nineteen-argument form plus customerName and empName. empid is not taken and
      * stays 0.
      */
     public Bill_Details(int bill_no, int total_person, Date bill_date,Time bill_time, Double total_amount , int table_no,Double discount_amount,Double igst, Double cgst,Double sgst,Double tax_rate,String order_type,Double tax_amount,int discount_id, int customer_id, int boy_id, int payment_id,String orderFrom,String paymentFrom,String customerName,String empName) {
        this.bill_no = bill_no;
        this.total_person = total_person;
        this.table_no = table_no;
        this.discount_id = discount_id;
        this.total_amount = total_amount;
        this.discount_amount = discount_amount;
        this.igst = igst;
        this.cgst = cgst;
        this.sgst = sgst;
        this.tax_rate = tax_rate;
        this.tax_amount = tax_amount;
        this.bill_date = bill_date;
        this.bill_time = bill_time;
        this.order_type = order_type;
        this.customer_id = customer_id;
        this.boy_id = boy_id;
        this.payment_id = payment_id;
        this.orderFrom=orderFrom;
        this.paymentFrom=paymentFrom;
        this.customerName=customerName;
        this.empName=empName;
        tableName=table.getTablename(table_no);
        
    }
      /**
       * Takes empid between payment_id and orderFrom. With twenty arguments it cannot clash with
       * the nineteen-argument form. customerName and empName stay null.
       */
      public Bill_Details(int bill_no, int total_person, Date bill_date,Time bill_time, Double total_amount , int table_no,Double discount_amount,Double igst, Double cgst,Double sgst,Double tax_rate,String order_type,Double tax_amount,int discount_id, int customer_id, int boy_id, int payment_id,int empid,String orderFrom,String paymentFrom) {
        this.bill_no = bill_no;
        this.total_person = total_person;
        this.table_no = table_no;
        this.discount_id = discount_id;
        this.total_amount = total_amount;
        this.discount_amount = discount_amount;
        this.igst = igst;
        this.cgst = cgst;
        this.sgst = sgst;
        this.tax_rate = tax_rate;
        this.tax_amount = tax_amount;
        this.bill_date = bill_date;
        this.bill_time = bill_time;
        this.order_type = order_type;
        this.customer_id = customer_id;
        this.boy_id = boy_id;
        this.payment_id = payment_id;
        this.empid=empid;
        this.orderFrom=orderFrom;
        this.paymentFrom=paymentFrom;
        tableName=table.getTablename(table_no);
        
        
    }
       /**
        * Returns the name cached at construction or the last value given to setTableName, not a
        * fresh lookup.
        */
       public String getTableName() {
        return tableName;
    }
   
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * If both fields are set, order_from wins. Calling setOrder_from(null) later makes this return
     * orderFrom again.
     */
    public String getOrder_from() {
        return order_from != null ? order_from : orderFrom;
    }
public int getEmpid() {
        return empid;
    }

    public void setEmpid(int empid) {
        this.empid = empid;
    }
    public void setOrder_from(String order_from) {
        this.order_from = order_from;
    }
    public String getOrderFrom() {
        return orderFrom;
    }

    public void setOrderFrom(String orderFrom) {
        this.orderFrom = orderFrom;
    }

    public String getPaymentFrom() {
        return paymentFrom;
    }

    public void setPaymentFrom(String paymentFrom) {
        this.paymentFrom = paymentFrom;
    }
     public int getCustomer_id() {
        return customer_id;
    }

    public int getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(int payment_id) {
        this.payment_id = payment_id;
    }

    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }

    public int getBoy_id() {
        return boy_id;
    }

    public void setBoy_id(int boy_id) {
        this.boy_id = boy_id;
    }

    
    public int getBill_no() {
        return bill_no;
    }

    public void setBill_no(int bill_no) {
        this.bill_no = bill_no;
    }

    public int getTotal_person() {
        return total_person;
    }

    public void setTotal_person(int total_person) {
        this.total_person = total_person;
    }

    public int getTable_no() {
        return table_no;
    }

    /**
     * Changes only the number. tableName keeps the name looked up for the old number until
     * setTableName is called.
     */
    public void setTable_no(int table_no) {
        this.table_no = table_no;
    }

    public int getDiscount_id() {
        return discount_id;
    }

    public void setDiscount_id(int discount_id) {
        this.discount_id = discount_id;
    }

    public Double getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(Double total_amount) {
        this.total_amount = total_amount;
    }

    public Double getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(Double discount_amount) {
        this.discount_amount = discount_amount;
    }

    public Double getIgst() {
        return igst;
    }

    public void setIgst(Double igst) {
        this.igst = igst;
    }

    public Double getCgst() {
        return cgst;
    }

    public void setCgst(Double cgst) {
        this.cgst = cgst;
    }

    public Double getSgst() {
        return sgst;
    }

    public void setSgst(Double sgst) {
        this.sgst = sgst;
    }

    public Double getTax_rate() {
        return tax_rate;
    }

    public void setTax_rate(Double tax_rate) {
        this.tax_rate = tax_rate;
    }

    public Double getTax_amount() {
        return tax_amount;
    }

    public void setTax_amount(Double tax_amount) {
        this.tax_amount = tax_amount;
    }

    public Date getBill_date() {
        return bill_date;
    }

    public void setBill_date(Date bill_date) {
        this.bill_date = bill_date;
    }

    public Time getBill_time() {
        return bill_time;
    }

    public void setBill_time(Time bill_time) {
        this.bill_time = bill_time;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public static boolean isHasRecord() {
        return hasRecord;
    }

    public static void setHasRecord(boolean hasRecord) {
        Bill_Details.hasRecord = hasRecord;
    }

  @Override
 public String toString() {
        // Uses the table number rather than tableName, e.g. table 5 and bill 12 give "Table: 5
        // Bill NO: 12".
        return "Table: "+table_no +" Bill NO: "+bill_no;
    }

    
    
    
}
