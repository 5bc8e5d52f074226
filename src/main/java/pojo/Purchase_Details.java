/*
 * Holds one purchase row, with every field set by the constructor, and derives the grand total
 * from two of them.
 */
package pojo;

/**
 * A row of PURCHASE. The grand total is the total amount plus the tax amount.
 */
public class Purchase_Details {
	private int id;
	private int invoice_no;
	private String purchase_date;
	private double total_amount;
	private int supplier_id;
	private double tax_amount;

	public Purchase_Details(int id, int invoice_no, String purchase_date, double total_amount, int supplier_id,
			double tax_amount) {
		this.id = id;
		this.invoice_no = invoice_no;
		this.purchase_date = purchase_date;
		this.total_amount = total_amount;
		this.supplier_id = supplier_id;
		this.tax_amount = tax_amount;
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

	public double getTotal_amount() {
		return total_amount;
	}

	public int getSupplier_id() {
		return supplier_id;
	}

	public double getTax_amount() {
		return tax_amount;
	}

	/**
	 * Computed on each call, not stored; for example, a total of 100.0 and a tax of 18.0 give
	 * 118.0.
	 */
	public double getGrandTotal() {
		return total_amount + tax_amount;
	}
}
