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
import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import javafx.stage.FileChooser;

import mvc.controllers.Hotel_Controller;
import mvc.controllers.MakeNotification;

import pojo.Hotel_Details;

/**
 * The page that TaxReport writes, shared by the customer, discount, delivery boy and item lists: the hotel
 * name, a heading, the date, one table whose first column is the serial number, and the logo.
 */
class ListPdf {

	/** Asks for the file in a save dialog; null when the user cancels. */
	static File choose(String initialName) {
		FileChooser fileChooser = new FileChooser();
		fileChooser.setInitialFileName(initialName + LocalDate.now());
		fileChooser.setTitle("Save Report");
		return fileChooser.showSaveDialog(null);
	}

	/**
	 * Writes file + ".pdf", as TaxReport does, and shows the notification. Any exception is printed,
	 * and no notification is shown.
	 */
	static void write(File file, String title, String heading, float[] widths, String[] headers, List<String[]> rows) {
		write(file, title, heading, widths, headers, rows, null);
	}

	/** The same page with a line (a total, say) under the table when footer is not null. */
	static void write(File file, String title, String heading, float[] widths, String[] headers, List<String[]> rows,
			String footer) {
		try {
			Hotel_Details hotel = new Hotel_Controller().Displayall();
			Document document = new Document();
			FileOutputStream output = new FileOutputStream(file + ".pdf");
			PdfWriter.getInstance(document, output);

			Font font = new Font(FontFamily.COURIER, 17, Font.BOLD);
			Font smallFont = new Font(FontFamily.COURIER, 10, Font.NORMAL);
			Font smallFont1 = new Font(FontFamily.HELVETICA, 9, Font.NORMAL);
			Font mediumFont = new Font(FontFamily.HELVETICA, 10, Font.BOLD);

			document.open();
			Paragraph para = new Paragraph(hotel.getName(), font);
			para.setSpacingAfter(5);
			para.setAlignment(Element.ALIGN_CENTER);
			document.add(para);
			para = new Paragraph(heading, mediumFont);
			para.setSpacingAfter(5);
			para.setAlignment(Element.ALIGN_CENTER);
			document.add(para);
			para = new Paragraph((new Date()).toString(), mediumFont);
			para.setAlignment(Element.ALIGN_CENTER);
			document.add(para);

			PdfPTable table = new PdfPTable(widths);
			table.setSpacingBefore(15);
			table.setTotalWidth(580);
			table.setLockedWidth(true);
			for (String header : headers) {
				table.addCell(new Phrase(header, smallFont));
			}
			int i = 1;
			// Each row must give one cell per header after the serial number.
			for (String[] row : rows) {
				table.addCell(new Phrase(" " + i, smallFont1));
				for (String value : row) {
					table.addCell(new Phrase(value, smallFont1));
				}
				i++;
			}
			document.add(table);
			if (footer != null) {
				para = new Paragraph(footer, mediumFont);
				para.setAlignment(Element.ALIGN_RIGHT);
				document.add(para);
			}

			Paragraph par2 = new Paragraph("Developed By Northwind Labs", mediumFont);
			par2.setAlignment(Element.ALIGN_RIGHT);
			document.add(par2);
			Image img = Image.getInstance(ListPdf.class.getResource("/application/images/icons/logo.png"));
			img.scaleToFit(100f, 50f);
			img.setIndentationLeft(5f);
			img.setAlignment(Element.ALIGN_RIGHT);
			document.add(img);
			document.close();
			MakeNotification notify = new MakeNotification(title, "Pdf generated successfully. ",
					new javafx.scene.image.Image("/application/images/tick.png"));
			notify.showNotification();
		} catch (Exception e) {
			System.out.print(e);
		}
	}
}
