/*
 * Builds sales report PDFs from lists of bills. Each public method first asks the user where to
 * save the file. It then writes a header with the hotel's name, the report title and the current
 * timestamp, one table row per bill, a grand total, a credit line and a logo. Finally it shows a
 * notification and opens the file. createpdf nests a table of each bill's items, fetched through
 * itemData, while createpdfforemp shows the employee name instead of the order and item columns.
 * grandTotal is instance state that each call resets, so one instance can produce several reports
 * in turn.
 */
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

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;

import javafx.stage.FileChooser;

import mvc.controllers.Hotel_Controller;
import mvc.controllers.Item_Controller;
import mvc.controllers.MakeNotification;

import pojo.Bill_Details;
import pojo.Hotel_Details;
import pojo.Item_Details;

public class SalesReport {

	/**
	 * Fonts are kept as fields because itemData, a separate method, builds the nested item tables
	 * with them: smallFont2 for its header row and smallFont3 for its item rows.
	 */
	public Font smallFont2;
	public Font smallFont3;
	Item_Controller itemController;
	/**
	 * Running sum shared by both report methods; each resets it to 0 before its loop, so a value
	 * left over from an earlier report never carries into the next.
	 */
	double grandTotal = 0;
	Hotel_Controller hotelController = new Hotel_Controller();

	/**
	 * Filled again by each report call from the hotel controller; its name becomes the report's
	 * title line.
	 */
	public Hotel_Details hotel;

	public SalesReport() {

		smallFont2 = new Font(FontFamily.COURIER, 9, Font.NORMAL);
		smallFont3 = new Font(FontFamily.HELVETICA, 7, Font.NORMAL);
		itemController = new Item_Controller();
	}

	public void createpdf(ArrayList<Bill_Details> list, ArrayList<Item_Details> itemsList) {

		try {
			// Hotel details are read before the dialog, so the title reflects the stored record at
			// the moment each report is made.
			hotel = hotelController.Displayall();

			FileChooser fileChooser = new FileChooser();
			fileChooser.setTitle("Save Report");

			fileChooser.setInitialFileName("Sales_Report_" + LocalDate.now());
			// showSaveDialog blocks until the user picks a file or cancels; on cancel it returns
			// null, so nothing is written and no notification is shown.
			File file = fileChooser.showSaveDialog(null);
			if (file != null) {
				Document document = new Document();
				// The chosen path gets ".pdf" appended, so choosing a path ending in report writes
				// report.pdf, the same name the viewer opens later.
				FileOutputStream output = new FileOutputStream(file + ".pdf");
				// The writer must be bound to the document before document.open, or the added
				// content has no output to go to.
				PdfWriter.getInstance(document, output);

				Font font = new Font(FontFamily.COURIER, 17, Font.BOLD);
				Font smallFont = new Font(FontFamily.COURIER, 9, Font.NORMAL);
				Font smallFont1 = new Font(FontFamily.HELVETICA, 8, Font.NORMAL);
				Font mediumFont = new Font(FontFamily.HELVETICA, 10, Font.BOLD);

				document.open();

				Paragraph para1 = new Paragraph(hotel.getName(), font);
				para1.setSpacingAfter(5);
				para1.setAlignment(Element.ALIGN_CENTER);
				document.add(para1);

				Paragraph para = new Paragraph("SALES REPORT", mediumFont);
				para.setAlignment(Element.ALIGN_CENTER);
				document.add(para);
				para = new Paragraph((new Date()).toString(), mediumFont);
				para.setSpacingAfter(10);
				para.setAlignment(Element.ALIGN_CENTER);
				document.add(para);
				// Ten relative widths, one per column, summing to 19.7; with the locked 580-point
				// width, Item Details gets about 580 × 6.3 / 19.7 ≈ 185 points for the nested item
				// table, while Sr. No. gets about 24.
				float[] columnwidth = { 0.8f, 1.5f, 1.6f, 1.5f, 1.7f, 1.7f, 6.3f, 1.5f, 1.7f, 1.4f };
				PdfPTable outertable = new PdfPTable(columnwidth);
				outertable.setSpacingBefore(2);
				outertable.setSpacingAfter(3);
				outertable.setTotalWidth(580);
				// Locking makes 580 an absolute width in points instead of a percentage of the
				// page width.
				outertable.setLockedWidth(true);
				// These defaults apply only to cells added below as plain phrases or nested
				// tables, not to the PdfPCell header cells, which carry their own alignment.
				outertable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
				outertable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
				// header row
				Paragraph p1 = new Paragraph();
				// Each header text goes in a paragraph added with addElement, which puts the cell
				// in composite mode, where the paragraph's own centre alignment is what takes
				// effect.
				p1.add(new Phrase("Sr. No.", smallFont));
				p1.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell1 = new PdfPCell();
				cell1.addElement(p1);
				Paragraph p2 = new Paragraph();
				p2.add(new Phrase("Invoice No.", smallFont));
				p2.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell2 = new PdfPCell();
				cell2.addElement(p2);
				Paragraph p3 = new Paragraph();
				p3.add(new Phrase("Date ", smallFont));
				p3.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell3 = new PdfPCell();
				cell3.addElement(p3);
				Paragraph p4 = new Paragraph();
				p4.add(new Phrase("Time ", smallFont));
				p4.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell4 = new PdfPCell();
				cell4.addElement(p4);
				Paragraph p5 = new Paragraph();
				p5.add(new Phrase("Order Type ", smallFont));
				p5.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell5 = new PdfPCell();
				cell5.addElement(p5);
				Paragraph p6 = new Paragraph();
				p6.add(new Phrase("Order From ", smallFont));
				p6.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell6 = new PdfPCell();
				cell6.addElement(p6);
				Paragraph p7 = new Paragraph();
				p7.add(new Phrase("Item Details ", smallFont));
				p7.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell7 = new PdfPCell();
				cell7.addElement(p7);
				Paragraph p8 = new Paragraph();
				p8.add(new Phrase("Tax Amount ", smallFont));
				p8.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell8 = new PdfPCell();
				cell8.addElement(p8);
				Paragraph p9 = new Paragraph();
				p9.add(new Phrase("Discount Amount ", smallFont));
				p9.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell9 = new PdfPCell();
				cell9.addElement(p9);
				Paragraph p10 = new Paragraph();
				p10.add(new Phrase("Total Amount ", smallFont));
				p10.setAlignment(Element.ALIGN_CENTER);
				PdfPCell cell10 = new PdfPCell();
				cell10.addElement(p10);

				// The ten header cells fill exactly the first row, and the table wraps after every
				// ten cells, so each bill below must add exactly ten cells or every later column
				// shifts.
				outertable.addCell(cell1);
				outertable.addCell(cell2);
				outertable.addCell(cell3);
				outertable.addCell(cell4);
				outertable.addCell(cell5);
				outertable.addCell(cell6);
				outertable.addCell(cell7);
				outertable.addCell(cell8);
				outertable.addCell(cell9);
				outertable.addCell(cell10);
				// Rows are numbered from 1 in the order of the list.
				int i = 1;
				grandTotal = 0;
				for (Bill_Details bill : list) {

					outertable.addCell(new Phrase("" + i, smallFont1)); // Sr.No.
					outertable.addCell(new Phrase("" + bill.getBill_no(), smallFont1)); // Invoice.No.
					outertable.addCell(new Phrase("" + bill.getBill_date(), smallFont1)); // Date
					outertable.addCell(new Phrase("" + bill.getBill_time(), smallFont1)); // Time
					outertable.addCell(new Phrase("" + bill.getOrder_type(), smallFont1)); // OrderType
					outertable.addCell(new Phrase("" + bill.getOrder_from(), smallFont1)); // OrderFrom
					// Looks up the bill's items by bill number and table number and places the
					// resulting table in the Item Details cell; a bill with no items gets an empty
					// nested table.
					outertable.addCell(
							itemData((itemController.Item_Displayforbill(bill.getBill_no(), bill.getTable_no()))));
					outertable.addCell(new Phrase("" + bill.getTax_amount(), smallFont1)); // Tax.Amount
					outertable.addCell(new Phrase("" + bill.getDiscount_amount(), smallFont1)); // Discount.
																								// amount
					outertable.addCell(new Phrase("" + bill.getTotal_amount().toString(), smallFont1)); // TotalAmmount
					// Adds each bill's total, which already has its tax added and its discount
					// taken off. getTotal_amount() returns an object, so a null value throws here
					// and the report is abandoned.
					grandTotal = grandTotal + bill.getTotal_amount();
					// A debug trace of each bill's amounts and the running total goes to standard
					// error, not into the PDF.
					System.err.println("Amount:" + bill.getTotal_amount() + " Tax:" + bill.getTax_amount() + " Dis:"
							+ bill.getDiscount_amount());
					System.err.println("Grand:" + grandTotal);
					i++;
				}
				// The table is added only after every row is built, so an exception mid-loop
				// leaves no table in the document.
				document.add(outertable);

				// The total prints as Java's default double text; for example, bills of 100.5 and
				// 49.5 give "Grand Total: 150.0".
				Paragraph par = new Paragraph("Grand Total: "+grandTotal, mediumFont);

				par.setAlignment(Element.ALIGN_RIGHT);
				document.add(par);
				Paragraph par2 = new Paragraph("Developed By Northwind Labs", mediumFont);
				par2.setAlignment(Element.ALIGN_RIGHT);
				document.add(par2);

				// The logo is read from the classpath and scaled to fit within 100 by 50 points
				// while keeping its aspect ratio.
				Image img = Image.getInstance(getClass().getResource("/application/images/icons/logo.png"));
				img.scaleToFit(100f, 50f);
				img.setIndentationLeft(5f);

				img.setAlignment(Element.ALIGN_RIGHT);
				document.add(img);
				// Closing finishes the PDF, and it must happen before the file is handed to the
				// viewer below.
				document.close();
				System.out.println("table created");
				// The success notification appears only when every step above ran without an
				// exception.
				MakeNotification notify = new MakeNotification("Report", "Pdf generated successfully. ",
						new javafx.scene.image.Image(getClass().getResourceAsStream("/application/images/tick.png")));
				notify.showNotification();
				// Opening in the system's default application is skipped where Desktop is
				// unsupported; a failure to open is only printed, and the written PDF stays in
				// place.
				if (Desktop.isDesktopSupported()) {
					try {
						File myFile = new File(file + ".pdf");
						Desktop.getDesktop().open(myFile);
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}

		} catch (Exception e) {

			// Any failure, such as an I/O or PDF error, is printed and swallowed, so callers never
			// see an exception and no notification is shown.
			System.out.print(e);
		}
	}

	/**
	 * Builds a five-column table of serial number, name, quantity, price and amount for one bill's
	 * items, numbered from 1. For an empty list it returns a table with no cells at all, not even
	 * the header. Both return paths give the same table object.
	 */
	PdfPTable itemData(ArrayList<Item_Details> itemsList) {
		PdfPTable innertable = new PdfPTable(5);
		innertable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);

		if (!itemsList.isEmpty()) {
			PdfPCell cell11 = new PdfPCell(new Phrase("Sr.No", smallFont2));
			PdfPCell cell12 = new PdfPCell(new Phrase("Item Name ", smallFont2));
			PdfPCell cell13 = new PdfPCell(new Phrase("Qty ", smallFont2));
			PdfPCell cell14 = new PdfPCell(new Phrase("Price ", smallFont2));

			PdfPCell cell15 = new PdfPCell(new Phrase("Amount ", smallFont2));

			innertable.addCell(cell11);
			innertable.addCell(cell12);
			innertable.addCell(cell13);
			innertable.addCell(cell14);

			innertable.addCell(cell15);
			int i = 1;
			for (Item_Details item : itemsList) {
				innertable.addCell(new Phrase("" + i, smallFont3));
				innertable.addCell(new Phrase("" + item.getItem_name(), smallFont3));
				innertable.addCell(new Phrase("" + item.getQuantity(), smallFont3));
				innertable.addCell(new Phrase("" + item.getPrice(), smallFont3));
				innertable.addCell(new Phrase("" + item.getAmount(), smallFont3));
				i++;
			}
			return innertable;

		}
		return innertable;
	}

	/**
	 * Follows the same flow as createpdf but with eight columns and no item lookup: the employee
	 * name takes the place of order type, order source and item details.
	 */
	public void createpdfforemp(ArrayList<Bill_Details> list) {

		try {
			hotel = hotelController.Displayall();

			FileChooser fileChooser = new FileChooser();
			fileChooser.setTitle("Save Report");

			fileChooser.setInitialFileName("Sales_Report_" + LocalDate.now());
			File file = fileChooser.showSaveDialog(null);
			if (file != null) {
				Document document = new Document();
				FileOutputStream output = new FileOutputStream(file + ".pdf");
				PdfWriter.getInstance(document, output);

				Font font = new Font(FontFamily.COURIER, 17, Font.BOLD);
				Font smallFont = new Font(FontFamily.COURIER, 9, Font.NORMAL);
				Font smallFont1 = new Font(FontFamily.HELVETICA, 8, Font.NORMAL);
				Font mediumFont = new Font(FontFamily.HELVETICA, 10, Font.BOLD);

				document.open();

				Paragraph para1 = new Paragraph(hotel.getName(), font);
				para1.setSpacingAfter(5);
				para1.setAlignment(Element.ALIGN_CENTER);
				document.add(para1);

				Paragraph para = new Paragraph("SALES REPORT", mediumFont);
				para.setAlignment(Element.ALIGN_CENTER);
				document.add(para);
				para = new Paragraph((new Date()).toString(), mediumFont);
				para.setSpacingAfter(10);
				para.setAlignment(Element.ALIGN_CENTER);
				document.add(para);

				// Eight relative widths summing to 14.2; each of the last four columns gets about
				// 580 × 2 / 14.2 ≈ 82 points of the locked width.
				float[] columnwidth = { 1.2f, 1.6f, 1.7f, 1.7f, 2f, 2f, 2f, 2f };
				PdfPTable outertable = new PdfPTable(columnwidth);
				outertable.setSpacingBefore(2);
				outertable.setSpacingAfter(3);
				outertable.setTotalWidth(580);
				outertable.setLockedWidth(true);
				// These header cells are built straight from phrases rather than in composite
				// mode, and this table sets no default alignment, so its cells keep iText's left
				// alignment.
				PdfPCell cell1 = new PdfPCell(new Phrase(" Sr.No ", smallFont));
				PdfPCell cell2 = new PdfPCell(new Phrase("Invoice No", smallFont));
				PdfPCell cell3 = new PdfPCell(new Phrase("    Date ", smallFont));
				PdfPCell cell4 = new PdfPCell(new Phrase("    Time ", smallFont));
				PdfPCell cell5 = new PdfPCell(new Phrase("Employee ", smallFont));
				PdfPCell cell8 = new PdfPCell(new Phrase("Tax Amount ", smallFont));
				PdfPCell cell9 = new PdfPCell(new Phrase("Discount Amount ", smallFont));
				PdfPCell cell10 = new PdfPCell(new Phrase("Total Amount ", smallFont));

				// The eight header cells fill the first row; each bill below adds exactly eight
				// more.
				outertable.addCell(cell1);
				outertable.addCell(cell2);
				outertable.addCell(cell3);
				outertable.addCell(cell4);
				outertable.addCell(cell5);
				outertable.addCell(cell8);
				outertable.addCell(cell9);
				outertable.addCell(cell10);
				int i = 1;
				grandTotal = 0;
				for (Bill_Details bill : list) {

					outertable.addCell(new Phrase("" + i, smallFont1)); // Sr.No.
					outertable.addCell(new Phrase("" + bill.getBill_no(), smallFont1)); // Invoice.No.
					outertable.addCell(new Phrase("" + bill.getBill_date(), smallFont1)); // Date
					outertable.addCell(new Phrase("" + bill.getBill_time(), smallFont1)); // Time
					outertable.addCell(new Phrase("" + bill.getEmpName(), smallFont1)); // Employee.Name
					outertable.addCell(new Phrase("" + bill.getTax_amount(), smallFont1)); // Tax.Amount
					outertable.addCell(new Phrase("" + bill.getDiscount_amount(), smallFont1)); // Discount.
																								// amount
					outertable.addCell(new Phrase("" + bill.getTotal_amount(), smallFont1)); // TotalAmmount
					// Adds each bill's total as createpdf does, so both reports give the same grand
					// total for the same bills.
					grandTotal = grandTotal + bill.getTotal_amount();
					i++;
				}
				document.add(outertable);

				Paragraph par = new Paragraph("GrandTotal: " + grandTotal, mediumFont);

				par.setAlignment(Element.ALIGN_RIGHT);
				document.add(par);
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
				if (Desktop.isDesktopSupported()) {
					try {
						File myFile = new File(file + ".pdf");
						Desktop.getDesktop().open(myFile);
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}

		} catch (Exception e) {

			// As in createpdf, any failure is printed and swallowed, with no notification.
			System.out.print(e);
		}
	}
}
