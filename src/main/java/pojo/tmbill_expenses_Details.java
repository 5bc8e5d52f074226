package pojo;

/**
 * An expense. The date is kept as yyyy-MM-dd text. category holds the category name when the row
 * was read joined with its category; is_chargable is 1 for a non-chargeable expense.
 */
public class tmbill_expenses_Details {
	private int id;
	private int category_id;
	private double amount;
	private String date;
	private String category;
	private String description;
	private int is_chargable;

	public tmbill_expenses_Details(int id, int category_id, double amount, String date, String description) {
		this.id = id;
		this.category_id = category_id;
		this.amount = amount;
		this.date = date;
		this.description = description;
	}

	public tmbill_expenses_Details(int id, int category_id, double amount, java.sql.Date date, String category,
			String description) {
		this(id, category_id, amount, String.valueOf(date), description);
		this.category = category;
	}

	public tmbill_expenses_Details(int id, int category_id, double amount, java.sql.Date date, String category,
			String description, int is_chargable) {
		this(id, category_id, amount, date, category, description);
		this.is_chargable = is_chargable;
	}

	public int getId() {
		return id;
	}

	public int getCategory_id() {
		return category_id;
	}

	public double getAmount() {
		return amount;
	}

	public String getDate() {
		return date;
	}

	public String getCategory() {
		return category;
	}

	public String getDescription() {
		return description;
	}

	public int getIs_chargable() {
		return is_chargable;
	}
}
