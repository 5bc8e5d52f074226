/*
 * Holds either a summary row (an order type or payment type name, a count and a total) or a link
 * row tying an id to order and payment type ids with a reference string. The summary constructors
 * differ only in parameter order: (String,double,int) and (double,String,int) fill order_type,
 * while (String,int,double) fills payment_type. Fields a constructor does not set stay 0 or null.
 */
package pojo;

public class payment_Details
{
	private int id,order_type_id,payment_type_id;
	private String payment_type;
	private String order_type;
	private String refer;
	private int count;
	private double totalamount;
	
	public payment_Details()
	{
		
	}
	/**
	 * Java chooses this overload by argument types, so a double in second place selects it over
	 * the payment_type constructor.
	 */
	public payment_Details(String order_type,double totalamount,int count)
	{
		this.order_type=order_type;
		this.count=count;
		this.totalamount=totalamount;
	}
	
	public double getTotalamount() {
		return totalamount;
	}
	public void setTotalamount(double totalamount) {
		this.totalamount = totalamount;
	}
	/**
	 * Same parameter types as the constructor above in a different order; this one stores the
	 * string as payment_type, with count before the total.
	 */
	public payment_Details(String payment_type,int count, double totalamount)
	{
		this.payment_type=payment_type;
		this.count=count;
		this.totalamount=totalamount;
	}
	public payment_Details(double totalamount,String order_type, int count)
	{
		this.order_type=order_type;
		this.count=count;
		this.totalamount=totalamount;
	}
	/**
	 * Sets only the id fields and refer; the names, count and total stay unset.
	 */
	public payment_Details(int id,int order_type_id, int payment_type_id,String refer)
	{
		this.id= id;
		this.order_type_id=order_type_id;
		this.payment_type_id=payment_type_id;
		this.refer=refer;
	}
	public String getPayment_type() {
		return payment_type;
	}
	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
	}
	public String getOrder_type() {
		return order_type;
	}
	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setId(int id)
	{
		this.id=id;
	}
	public int getId()
	{
		return id;
	}

	public void setOrder_type_id(int order_type_id) {
		this.order_type_id=order_type_id;
	}
	public int getOrder_type_id() {
		return order_type_id;
	}
	public void setPayment_type_id(int payment_type_id) {
		this.payment_type_id=payment_type_id;
	}
	public int getPayment_type_id() {
		return payment_type_id;
	}
	public void setRefer(String refer) {
		this.refer=refer;
	}
	public String getRefer() {
		return refer;
	}

	/**
	 * Whichever of order_type or payment_type was not set prints as "null", because string
	 * concatenation turns a null reference into that text.
	 */
	public String toString() {
		return order_type+" "+payment_type;
	}

}
