/*
 * Turns one purchase into a PDF: a heading, a table of its raw material lines, the totals and the
 * logo. The constructor stores the invoice number, date, vendor and both totals as ready-made
 * text. createpdf(list) asks for a path and hands it to createpdf(list, file), which reads the
 * hotel name, builds the page and shows a notification. The totals are printed exactly as given
 * and are never summed from the lines, so the caller must keep them consistent with the list.
 */
package Report;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Font.FontFamily;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;

import javafx.stage.FileChooser;

import mvc.controllers.Hotel_Controller;
import mvc.controllers.MakeNotification;

import pojo.Hotel_Details;
import pojo.Rawmaterial_Details;

/**
 * Writes the purchase being entered (invoice, date, vendor and its lines) to a PDF chosen through a
 * save dialog, adding ".pdf" to the chosen name as the other reports do.
 */
public class PurchaseReport {

	Hotel_Controller hotelController = new Hotel_Controller();
	/**
	 * All five are printed verbatim, with no parsing or checks, so callers pass them already
	 * formatted.
	 */
	String invoiceNo, date, vendorName, totalTax, totalAmount;

	public PurchaseReport(String invoiceNo, String date, String vendorName, String totalTax, String totalAmount) {
		this.invoiceNo = invoiceNo;
		this.date = date;
		this.vendorName = vendorName;
		this.totalTax = totalTax;
		this.totalAmount = totalAmount;
	}

	public void createpdf(ArrayList<Rawmaterial_Details> list) {
		FileChooser fileChooser = new FileChooser();
		fileChooser.setTitle("Save Report");
		fileChooser.setInitialFileName("Purchase_Report_" + LocalDate.now());
		File file = fileChooser.showSaveDialog(null);
		if (file != null) {
			// The two-argument overload writes to the file exactly as named, so the extension is
			// added here; callers of that overload choose the full name themselves.
			createpdf(list, new File(file + ".pdf"));
		}
	}

	/**
	 * Any exception is printed and no notification is shown; without a hotel row or the logo the
	 * file is left unfinished, as with the other reports.
	 */
	public void createpdf(ArrayList<Rawmaterial_Details> list, File file) {
		try {
			Hotel_Details hotel = hotelController.Displayall();
			Document document = new Document();
			// The writer has to be attached before document.open(), or the document has no output
			// to write to.
			PdfWriter.getInstance(document, new FileOutputStream(file));
			Font font = new Font(FontFamily.COURIER, 17, Font.BOLD);
			Font smallFont = new Font(FontFamily.COURIER, 9, Font.NORMAL);
			Font smallFont1 = new Font(FontFamily.HELVETICA, 8, Font.NORMAL);
			Font mediumFont = new Font(FontFamily.HELVETICA, 10, Font.BOLD);
			document.open();
			Paragraph para = new Paragraph(hotel.getName(), font);
			para.setAlignment(Element.ALIGN_CENTER);
			document.add(para);
			para = new Paragraph("PURCHASE", mediumFont);
			para.setAlignment(Element.ALIGN_CENTER);
			document.add(para);
			document.add(new Paragraph("Invoice No: " + invoiceNo + "    Date: " + date + "    Vendor: " + vendorName, smallFont));

			// Ten relative widths for the ten headers below, and each line adds exactly ten cells,
			// so the table fills row by row without drift; adding a column means changing widths,
			// headers and the cell loop together.
			float[] columnwidth = { 0.8f, 3f, 1.2f, 1.3f, 1.2f, 1.5f, 1f, 1f, 1f, 1.8f };
			PdfPTable table = new PdfPTable(columnwidth);
			table.setSpacingBefore(10);
			table.setTotalWidth(560);
			table.setLockedWidth(true);
			for (String head : new String[] { "Sr.", "Name", "Unit", "Price", "Qty", "Amount", "IGST", "CGST", "SGST", "Expiry" }) {
				table.addCell(new Phrase(head, smallFont));
			}
			// Expiry dates print as yyyy-MM-dd; a null expiry still adds an empty cell so the line
			// keeps its ten cells.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			int i = 1;
			for (Rawmaterial_Details item : list) {
				// Post-increment, so the first line shows 1, the second 2.
				table.addCell(new Phrase("" + i++, smallFont1));
				table.addCell(new Phrase(item.getItem_name(), smallFont1));
				table.addCell(new Phrase("" + item.getUnit(), smallFont1));
				table.addCell(new Phrase("" + item.getPrice(), smallFont1));
				table.addCell(new Phrase("" + item.getQuantity(), smallFont1));
				table.addCell(new Phrase("" + item.getAmount(), smallFont1));
				table.addCell(new Phrase("" + item.getIgst(), smallFont1));
				table.addCell(new Phrase("" + item.getCgst(), smallFont1));
				table.addCell(new Phrase("" + item.getSgst(), smallFont1));
				table.addCell(new Phrase(item.getExpiryDate() == null ? "" : format.format(item.getExpiryDate()), smallFont1));
			}
			document.add(table);
			para = new Paragraph("Total Tax: " + totalTax + "    Total Amount: " + totalAmount, mediumFont);
			para.setAlignment(Element.ALIGN_RIGHT);
			document.add(para);
			Image img = Image.getInstance(getClass().getResource("/application/images/icons/logo.png"));
			img.scaleToFit(100f, 50f);
			img.setAlignment(Element.ALIGN_RIGHT);
			document.add(img);
			// Closing flushes the file; the notification follows only once this succeeds.
			document.close();
			MakeNotification notify = new MakeNotification("Purchase", "Pdf generated successfully. ",
					new javafx.scene.image.Image(getClass().getResourceAsStream("/application/images/tick.png")));
			notify.showNotification();
		} catch (Exception e) {
			// On any failure the file may be left partly written and no notification appears, so
			// the user sees nothing outside the console.
			e.printStackTrace();
		}
	}
}
