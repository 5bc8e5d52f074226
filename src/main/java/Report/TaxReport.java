/*
 * Writes a list of taxes to a PDF file the user names in a save dialog. The file gets the hotel
 * name, a "TAX MANAGEMENT" title and the current timestamp, then a four-column table of serial
 * number, tax name, percentage and description, followed by a credit line and a logo. After
 * writing, it shows a notification. Unlike the sales reports, it sums nothing and does not open
 * the saved file.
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

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;

import javafx.stage.FileChooser;

import mvc.controllers.Hotel_Controller;
import mvc.controllers.MakeNotification;

import pojo.Hotel_Details;
import pojo.Tax_Details;

public class TaxReport {

	Hotel_Controller hotelController = new Hotel_Controller();

	/**
	 * Refreshed from the hotel controller on every call; only its name is used.
	 */
	public Hotel_Details hotel;

	public void createpdf(ArrayList<Tax_Details> list) {

		try {
			hotel = hotelController.Displayall();

			FileChooser fileChooser = new FileChooser();
			fileChooser.setInitialFileName("Tax_Report_" + LocalDate.now());
			fileChooser.setTitle("Save Report");

			// A cancelled dialog returns null, and the method ends without writing anything.
			File file = fileChooser.showSaveDialog(null);
			if (file != null) {
				Document document = new Document();
				// ".pdf" is appended to whatever path the user chose.
				FileOutputStream output = new FileOutputStream(file + ".pdf");
				PdfWriter.getInstance(document, output);

				Font font = new Font(FontFamily.COURIER, 17, Font.BOLD);
				Font smallFont = new Font(FontFamily.COURIER, 10, Font.NORMAL);
				Font smallFont1 = new Font(FontFamily.HELVETICA, 9, Font.NORMAL);
				Font mediumFont = new Font(FontFamily.HELVETICA, 10, Font.BOLD);

				document.open();

				Paragraph para1 = new Paragraph(hotel.getName(), font);
				para1.setSpacingAfter(5);
				para1.setAlignment(Element.ALIGN_CENTER);
				document.add(para1);

				Paragraph para = new Paragraph("TAX MANAGEMENT", mediumFont);
				para.setSpacingAfter(5);

				para.setAlignment(Element.ALIGN_CENTER);
				document.add(para);
				para = new Paragraph((new Date()).toString(), mediumFont);

				para.setAlignment(Element.ALIGN_CENTER);
				document.add(para);

				// Four relative widths summing to 9.5; Description gets about 580 × 4.2 / 9.5 ≈
				// 256 points of the locked width.
				float[] columnwidth = { 1.1f, 2.2f, 2f, 4.2f };
				PdfPTable table = new PdfPTable(columnwidth);
				table.setSpacingBefore(15);
				table.setTotalWidth(580);
				table.setLockedWidth(true);

				PdfPCell cell1 = new PdfPCell(new Phrase("Sr.no ", smallFont));

				PdfPCell cell2 = new PdfPCell(new Phrase(" Tax Name ", smallFont));

				PdfPCell cell3 = new PdfPCell(new Phrase("    \tTax precentage ", smallFont));

				PdfPCell cell4 = new PdfPCell(new Phrase("     \t\t\t\t\tDescription", smallFont));

				table.addCell(cell1);
				table.addCell(cell2);
				table.addCell(cell3);
				table.addCell(cell4);

				// Each tax adds exactly four cells, one full row, numbered from 1 in list order.
				int i = 1;
				for (Tax_Details f : list) {
					table.addCell(new Phrase(" " + i, smallFont1));
					table.addCell(new Phrase(f.getTax_name(), smallFont1));
					// The percentage prints in its default string form, while name and description
					// go into the cells as they are.
					table.addCell(new Phrase("" + f.getTex_percent(), smallFont1));
					table.addCell(new Phrase(f.getDescription(), smallFont1));
					i++;
				}

				document.add(table);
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
				// The tick icon here is given to the JavaFX Image constructor as a URL string, not
				// read through getResourceAsStream as in SalesReport.
				MakeNotification notify = new MakeNotification("Tax", "Pdf generated successfully. ",
						new javafx.scene.image.Image("/application/images/tick.png"));
				notify.showNotification();

			}

		} catch (Exception e) {

			// Any failure is printed and swallowed, so the caller gets no exception and no
			// notification.
			System.out.print(e);
		}
	}
}
