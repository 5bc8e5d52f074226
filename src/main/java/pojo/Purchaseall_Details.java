package pojo;

/**
 * One purchased line with its purchase and vendor: purchase id, invoice, purchase date, vendor,
 * raw material, quantity, price and expiry date.
 */
public class Purchaseall_Details {
	private int id;
	private int invoice_no;
	private String purchase_date;
	private String vendor_name;
	private String item_name;
	private double qty;
	private double price;
	private String expiry_date;

	public Purchaseall_Details(int id, int invoice_no, String purchase_date, String vendor_name, String item_name,
			double qty, double price, String expiry_date) {
		this.id = id;
		this.invoice_no = invoice_no;
		this.purchase_date = purchase_date;
		this.vendor_name = vendor_name;
		this.item_name = item_name;
		this.qty = qty;
		this.price = price;
		this.expiry_date = expiry_date;
	}

	public int getId() {
		return id;
	}

	public int getInvoice_no() {
		return invoice_no;
	}

	public String getPurchase_date() {
		return purchase_date;
	}

	public String getVendor_name() {
		return vendor_name;
	}

	public String getItem_name() {
		return item_name;
	}

	public double getQty() {
		return qty;
	}

	public double getPrice() {
		return price;
	}

	public String getExpiry_date() {
		return expiry_date;
	}

	/** The label of the line in the expired-materials list. */
	@Override
	public String toString() {
		return item_name + "  Qty: " + qty + "  Expiry: " + expiry_date + "  Invoice: " + invoice_no;
	}
}
