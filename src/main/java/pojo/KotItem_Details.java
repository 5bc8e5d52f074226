/*
 * Holds one ordered item: its ids, name, unit price, quantity and a line amount, plus an order
 * number kept in kotNumber by the seven-argument constructor. The amount is always derived:
 * getAmount returns price*qty, and setAmount ignores its argument and stores price*qty from the
 * current fields. equals and hashCode compare amount, id, item_name, price and qty, leaving out
 * kot_item_id and kotNumber, so records differing only in those count as equal. hasRecord is one
 * static flag shared by every instance.
 */
package pojo;

public class KotItem_Details 
{
	private int qty,amount,price,id,kot_item_id;
	String item_name;
	int kotNumber;
	/**
	 * Static, so setting it through setHasRecord changes the value seen for all items.
	 */
	public static boolean hasRecord;
	public KotItem_Details(int kot_item_id,int id, String item_name,int  price, int  qty, int  amount)
	{
		this.qty=qty;
		this.setKot_item_id(kot_item_id);
		this.setAmount(amount);
		this.price=price;
		// The setAmount call above ran before price was assigned, so this line stores the real
		// product; price 40 and qty 3 give 120.
		this.amount= price*qty;
		this.id=id;
		this.item_name=item_name;
	}

	public KotItem_Details(int kot_item_id,int id, String item_name,int  price, int  qty, int  amount,int k_no)
	{
		this.qty=qty;
		this.setKot_item_id(kot_item_id);
		// Like the six-argument constructor, the amount passed in is not stored; the next lines
		// set price and then recompute price*qty.
		this.setAmount(amount);
		this.price=price;
		this.amount= price*qty;
		this.id=id;
		this.item_name=item_name;
		this.setKotNumber(k_no);
	}

	public KotItem_Details(int id, String item_name,int  price, int  qty, int  amount)
	{
		this.qty=qty;
		this.setAmount(amount);
		this.price=price;
		this.id=id;
		this.item_name=item_name;
	}

	
	public int getKotNumber() {
		return kotNumber;
	}

	public void setKotNumber(int kotNumber) {
		this.kotNumber = kotNumber;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getItem_name() {
		return item_name;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public int getQty() {
		return qty;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}

	/**
	 * Computed on each call instead of read from the field, so it follows setPrice and setQty at
	 * once even when the stored amount does not.
	 */
	public int getAmount() {
		return price * qty;
	}

	/**
	 * The argument is ignored; the field becomes price*qty from the current fields, and that
	 * stored value is what equals and hashCode use.
	 */
	public void setAmount(int amount) {
		this.amount=price * qty;
	}
	
	public static  boolean isHasRecord() {
		return hasRecord;
	}

	public static void setHasRecord(boolean hasRecord) {
		KotItem_Details.hasRecord = hasRecord;
	}

	public String toString()
	{
		return "Name:"+item_name+"ID:"+id;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses the same five fields as equals, so equal items hash alike.
		result = prime * result + amount;
		result = prime * result + id;
		result = prime * result
				+ ((item_name == null) ? 0 : item_name.hashCode());
		result = prime * result + price;
		result = prime * result + qty;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		KotItem_Details other = (KotItem_Details) obj;
		if (amount != other.amount)
			return false;
		if (id != other.id)
			return false;
		if (item_name == null) {
			if (other.item_name != null)
				return false;
		} else if (!item_name.equals(other.item_name))
			return false;
		if (price != other.price)
			return false;
		if (qty != other.qty)
			return false;
		return true;
	}

	public int getKot_item_id() {
		return kot_item_id;
	}

	public void setKot_item_id(int kot_item_id) {
		this.kot_item_id = kot_item_id;
	}
}
