package Report;

import java.io.File;
import java.util.ArrayList;

import pojo.BillItem_Details;
import pojo.Item_allDetails;

/**
 * Builds the item PDFs (all items, disabled items, top, sold and dead items). Each call asks for a
 * save path and writes one document there, adding ".pdf" to the chosen name, as TaxReport does.
 */
public class ItemReport {

	static final String[] ITEM_HEADS = { "Sr.No", "Name", "Short Name", "Category", "SubCategory", "Price", "Status" };
	static final float[] ITEM_WIDTHS = { 0.8f, 2.6f, 1.3f, 2f, 2f, 1f, 1.2f };

	/** The rows given (the item screen passes what it shows), with the columns of the item Excel export. */
	public void createpdf(ArrayList<Item_allDetails> list) {
		write("Item_Report_", "ITEM LIST", ITEM_HEADS, ITEM_WIDTHS, itemRows(list), null);
	}

	public void createfordeadDatapdf(ArrayList<Item_allDetails> list) {
		write("Disabled_Item_Report_", "DISABLED ITEMS", ITEM_HEADS, ITEM_WIDTHS, itemRows(list), null);
	}

	public void createpdffortop(ArrayList<ItemReportPojo> list) {
		ArrayList<String[]> rows = new ArrayList<>();
		int total = 0;
		for (ItemReportPojo p : list) {
			rows.add(new String[] { p.getItem_name(), p.getCategory_name(),
					p.getSub_Category_name(), "" + p.getQuantity() });
			total += p.getQuantity();
		}
		write("Top_Item_Report_", "TOP ITEMS", new String[] { "Sr.No", "Item", "Category", "SubCategory", "Quantity" },
				new float[] { 0.8f, 3f, 2f, 2f, 1.2f }, rows, "Total Quantity: " + total);
	}

	public static void createpdfforSold(ArrayList<BillItem_Details> list) {
		ArrayList<String[]> rows = new ArrayList<>();
		int total = 0;
		for (BillItem_Details b : list) {
			rows.add(new String[] { "" + b.getBill_no(), b.getItemName(), b.getCategory(),
					"" + b.getQty() });
			total += b.getQty();
		}
		new ItemReport().write("Sold_Item_Report_", "SOLD ITEMS", new String[] { "Sr.No", "Bill No", "Item", "Category", "Qty" },
				new float[] { 0.8f, 1.2f, 3f, 2f, 1f }, rows, "Total Quantity: " + total);
	}

	public void createpdffordead(ArrayList<Item_allDetails> list) {
		ArrayList<String[]> rows = new ArrayList<>();
		for (Item_allDetails i : list) {
			rows.add(new String[] { i.getItem_name(), i.getCategory_name(), i.getSub_category_name() });
		}
		write("Dead_Item_Report_", "DEAD ITEMS", new String[] { "Sr.No", "Item", "Category", "SubCategory" },
				new float[] { 0.8f, 3f, 2f, 2f }, rows, null);
	}

	ArrayList<String[]> itemRows(ArrayList<Item_allDetails> list) {
		ArrayList<String[]> rows = new ArrayList<>();
		for (Item_allDetails i : list) {
			rows.add(new String[] { i.getItem_name(), i.getShort_name(), i.getCategory_name(),
					i.getSub_category_name(), "" + i.getPrice(), i.getIs_active() });
		}
		return rows;
	}

	/** The save dialog; a null result means the user cancelled. */
	protected File chooseFile(String name) {
		return ListPdf.choose(name);
	}

	/** The page of ListPdf in the chosen file, with an optional footer line under the table. */
	void write(String name, String title, String[] heads, float[] widths, ArrayList<String[]> rows, String footer) {
		File file = chooseFile(name);
		if (file != null) {
			ListPdf.write(file, "Report", title, widths, heads, rows, footer);
		}
	}
}
