package pojo;

import java.util.Date;

/**
 * A raw material: a stock row of RAWMATERIAL, or a line of the purchase being entered. The amount
 * starts as price times quantity; expiryDate is set only on a purchase line.
 */
public class Rawmaterial_Details {
	private int item_id;
	private String item_name;
	private Double price;
	private Double quantity;
	private String unit;
	private double igst;
	private double cgst;
	private double sgst;
	private int is_sgst;
	private String category_name;
	private double amount;
	private Date expiryDate;

	public Rawmaterial_Details(int item_id, String item_name, Double price, Double quantity, String unit, double igst,
			double cgst, double sgst, int is_sgst, String category_name) {
		this.item_id = item_id;
		this.item_name = item_name;
		this.price = price;
		this.quantity = quantity;
		this.unit = unit;
		this.igst = igst;
		this.cgst = cgst;
		this.sgst = sgst;
		this.is_sgst = is_sgst;
		this.category_name = category_name;
		this.amount = price * quantity;
	}

	public int getItem_id() {
		return item_id;
	}

	public String getItem_name() {
		return item_name;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Double getQuantity() {
		return quantity;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	public String getUnit() {
		return unit;
	}

	public double getIgst() {
		return igst;
	}

	public double getCgst() {
		return cgst;
	}

	public double getSgst() {
		return sgst;
	}

	public int getIs_sgst() {
		return is_sgst;
	}

	/** 0 in is_sgst means the IGST rate applies, anything else CGST plus SGST. */
	public String getStatus() {
		return is_sgst == 0 ? "IGST" : "CGST+SGST";
	}

	public String getCategory_name() {
		return category_name;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public Date getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

	@Override
	public String toString() {
		return item_name;
	}
}
