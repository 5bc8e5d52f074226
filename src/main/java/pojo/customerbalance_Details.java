package pojo;

/**
 * The balance left by one bill: paid amount, due (debit) and advance (credit), and whether it is
 * settled. The customer's name and mobile are set when read joined with TMBIN_CUSTOMER.
 */
public class customerbalance_Details {
	private int id;
	private int billNo;
	private int customerId;
	private double amount;
	private double debitAmount;
	private double creditAmount;
	private int is_paid;
	private String customerName;
	private String customerMobile;

	public customerbalance_Details(int id, int billNo, int customerId, double amount, double debitAmount,
			double creditAmount, int is_paid) {
		this.id = id;
		this.billNo = billNo;
		this.customerId = customerId;
		this.amount = amount;
		this.debitAmount = debitAmount;
		this.creditAmount = creditAmount;
		this.is_paid = is_paid;
	}

	public customerbalance_Details(int id, int billNo, int customerId, double amount, double debitAmount,
			double creditAmount, int is_paid, String customerName, String customerMobile) {
		this(id, billNo, customerId, amount, debitAmount, creditAmount, is_paid);
		this.customerName = customerName;
		this.customerMobile = customerMobile;
	}

	public int getId() { return id; }
	public int getBillNo() { return billNo; }
	public int getCustomerId() { return customerId; }
	public double getAmount() { return amount; }
	public double getDebitAmount() { return debitAmount; }
	public double getCreditAmount() { return creditAmount; }
	public int getIs_paid() { return is_paid; }
	public String getCustomerName() { return customerName; }
	public String getCustomerMobile() { return customerMobile; }
}
