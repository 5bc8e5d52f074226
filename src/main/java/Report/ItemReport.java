package Report;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Font.FontFamily;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;

import javafx.stage.FileChooser;

import mvc.controllers.Hotel_Controller;
import mvc.controllers.MakeNotification;

import pojo.BillItem_Details;
import pojo.Hotel_Details;
import pojo.Item_allDetails;

/**
 * Builds the item PDFs (all items, disabled items, top, sold and dead items). Each call asks for a
 * save path and writes one document there, adding ".pdf" to the chosen name, as TaxReport does.
 */
public class ItemReport {

	static final String[] ITEM_HEADS = { "Sr.No", "Name", "Short Name", "Category", "SubCategory", "Price", "Status" };
	static final float[] ITEM_WIDTHS = { 0.8f, 2.6f, 1.3f, 2f, 2f, 1f, 1.2f };

	Hotel_Controller hotelController = new Hotel_Controller();

	public Hotel_Details hotel;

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
			rows.add(new String[] { "" + (rows.size() + 1), p.getItem_name(), p.getCategory_name(),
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
			rows.add(new String[] { "" + (rows.size() + 1), "" + b.getBill_no(), b.getItemName(), b.getCategory(),
					"" + b.getQty() });
			total += b.getQty();
		}
		new ItemReport().write("Sold_Item_Report_", "SOLD ITEMS", new String[] { "Sr.No", "Bill No", "Item", "Category", "Qty" },
				new float[] { 0.8f, 1.2f, 3f, 2f, 1f }, rows, "Total Quantity: " + total);
	}

	public void createpdffordead(ArrayList<Item_allDetails> list) {
		ArrayList<String[]> rows = new ArrayList<>();
		for (Item_allDetails i : list) {
			rows.add(new String[] { "" + (rows.size() + 1), i.getItem_name(), i.getCategory_name(), i.getSub_category_name() });
		}
		write("Dead_Item_Report_", "DEAD ITEMS", new String[] { "Sr.No", "Item", "Category", "SubCategory" },
				new float[] { 0.8f, 3f, 2f, 2f }, rows, null);
	}

	ArrayList<String[]> itemRows(ArrayList<Item_allDetails> list) {
		ArrayList<String[]> rows = new ArrayList<>();
		for (Item_allDetails i : list) {
			rows.add(new String[] { "" + (rows.size() + 1), i.getItem_name(), i.getShort_name(), i.getCategory_name(),
					i.getSub_category_name(), "" + i.getPrice(), i.getIs_active() });
		}
		return rows;
	}

	/** The save dialog; a null result means the user cancelled. */
	protected File chooseFile(String name) {
		FileChooser fileChooser = new FileChooser();
		fileChooser.setTitle("Save Report");
		fileChooser.setInitialFileName(name + LocalDate.now());
		return fileChooser.showSaveDialog(null);
	}

	/**
	 * Hotel name, title and date, one table row per entry, an optional footer line and the logo. Any
	 * exception is printed and ends the method before the notification.
	 */
	void write(String name, String title, String[] heads, float[] widths, ArrayList<String[]> rows, String footer) {
		try {
			hotel = hotelController.Displayall();
			File file = chooseFile(name);
			if (file != null) {
				Document document = new Document();
				PdfWriter.getInstance(document, new FileOutputStream(file + ".pdf"));

				Font font = new Font(FontFamily.COURIER, 17, Font.BOLD);
				Font smallFont = new Font(FontFamily.COURIER, 10, Font.NORMAL);
				Font smallFont1 = new Font(FontFamily.HELVETICA, 9, Font.NORMAL);
				Font mediumFont = new Font(FontFamily.HELVETICA, 10, Font.BOLD);

				document.open();

				Paragraph para1 = new Paragraph(hotel.getName(), font);
				para1.setSpacingAfter(5);
				para1.setAlignment(Element.ALIGN_CENTER);
				document.add(para1);

				Paragraph para = new Paragraph(title, mediumFont);
				para.setSpacingAfter(5);
				para.setAlignment(Element.ALIGN_CENTER);
				document.add(para);
				para = new Paragraph((new Date()).toString(), mediumFont);
				para.setAlignment(Element.ALIGN_CENTER);
				document.add(para);

				PdfPTable table = new PdfPTable(widths);
				table.setSpacingBefore(15);
				table.setTotalWidth(560);
				table.setLockedWidth(true);
				for (String head : heads) {
					table.addCell(new PdfPCell(new Phrase(head, smallFont)));
				}
				for (String[] row : rows) {
					for (String cell : row) {
						table.addCell(new Phrase(cell, smallFont1));
					}
				}
				document.add(table);

				if (footer != null) {
					Paragraph par = new Paragraph(footer, mediumFont);
					par.setAlignment(Element.ALIGN_RIGHT);
					document.add(par);
				}
				Paragraph par2 = new Paragraph("Developed By Northwind Labs", mediumFont);
				par2.setAlignment(Element.ALIGN_RIGHT);
				document.add(par2);

				Image img = Image.getInstance(getClass().getResource("/application/images/icons/logo.png"));
				img.scaleToFit(100f, 50f);
				img.setIndentationLeft(5f);
				img.setAlignment(Element.ALIGN_RIGHT);
				document.add(img);
				document.close();
				System.out.println("table created");
				MakeNotification notify = new MakeNotification("Report", "Pdf generated successfully. ",
						new javafx.scene.image.Image(getClass().getResourceAsStream("/application/images/tick.png")));
				notify.showNotification();
			}
		} catch (Exception e) {
			System.out.print(e);
		}
	}
}
