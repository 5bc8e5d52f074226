/*
 * Builds a restaurant bill or kitchen order ticket as an A4 PDF with iText, then shows a desktop
 * notification. The constructor used decides which item list exists. The eight-argument one
 * allocates billDetails, which printBill and printoldKot read; the three-argument one allocates
 * kotDetails, which printKot reads. Callers fill the list and any customer or debit fields through
 * the setters, then call one print method. That method reloads the hotel header from
 * Hotel_Controller, lays out header lines, a four-column item table, totals and a footer, and
 * writes a file named after billNumber under the user's home directory.
 */
package mvc.controllers;

import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

import javafx.scene.image.Image;

import pojo.Hotel_Details;
import pojo.Item_Details;
import pojo.KotItem_Details;

public class KotBill {
	
	/**
	 * totalItems and totalQuantity start at 0. Each print method recounts totalItems from its list,
	 * and every print method adds to totalQuantity without resetting it first.
	 */
	int billNumber,tableNumber,totalItems,totalQuantity;
	/**
	 * Every amount is printed with Java's default double-to-text form, so a value of 120 appears
	 * as 120.0. The three-argument constructor never sets amount, cgst, sgst, igst or discount, so
	 * they stay 0.0.
	 */
	double amount,grandTotal,cgst,sgst,igst,discount;
	/**
	 * Each print method replaces this with the result of hotelController.Display(), so the object
	 * created in a constructor is never the one printed.
	 */
	Hotel_Details hotel;
	String customerName,custMobile,debitAmount;
	Hotel_Controller hotelController;
	/**
	 * Base for every output path. The TMBill_Bills and TMBill_KOTS subfolders are not created
	 * here; if one is absent, FileOutputStream throws, the print method's catch block reports it,
	 * and no PDF is produced.
	 */
	String homeDir=System.getProperty("user.home");
	/**
	 * Both forms are built in each constructor and are handed this object, so they exist before
	 * any print method runs.
	 */
	bill_form billkot;
	kot_form kotform;
	/**
	 * Defaults to false. Only when it is set to true does printBill add the customer, mobile and
	 * remaining-amount lines; the KOT methods never read it.
	 */
	boolean debitAvail=false;
	/**
	 * Only one of the two lists is allocated per constructor; the other stays null until its
	 * setter supplies one. A print method that reads a null list throws NullPointerException
	 * inside its try block after the header has been added, so the output file is left incomplete.
	 */
	private ArrayList<KotItem_Details> billDetails;
	private ArrayList<Item_Details> kotDetails;
	//-----------------for bill---------------------------------
	
	public KotBill(int billNumber,int tableNumber, double amount, double grandTotal,double cgst,double sgst,double igst,double discount) {
		
		// Constructor for a customer bill. The figures are stored exactly as passed; grandTotal is
		// not recomputed from amount, the taxes and the discount.
		this.billNumber=billNumber;
		this.tableNumber=tableNumber;
		this.totalItems=0;
		this.totalQuantity=0;
		this.amount=amount;
		this.grandTotal=grandTotal;
		this.cgst=cgst;
		this.sgst=sgst;
		this.igst=igst;
		this.discount=discount;
		billDetails = new ArrayList<KotItem_Details>();
		hotel=new Hotel_Details();
		hotelController=new Hotel_Controller();
		
		billkot=new bill_form(this);
		kotform=new kot_form(this);
	}
	
	/**
	 * Constructor for a kitchen ticket. Only grandTotal is stored, and both KOT methods print it
	 * on their Amount line.
	 */
	public KotBill(int billNumber,int tableNumber, double grandTotal) {
		
		this.billNumber=billNumber;
		this.tableNumber=tableNumber;
		this.totalItems=0;
		this.totalQuantity=0;
		this.grandTotal=grandTotal;
		kotDetails = new ArrayList<Item_Details>();
		hotel=new Hotel_Details();
		hotelController=new Hotel_Controller();
		
		billkot=new bill_form(this);
		kotform=new kot_form(this);
	}
	
	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustMobile() {
		return custMobile;
	}

	public void setCustMobile(String custMobile) {
		this.custMobile = custMobile;
	}

	public String getDebitAmount() {
		return debitAmount;
	}

	public void setDebitAmount(String debitAmount) {
		this.debitAmount = debitAmount;
	}

	public boolean isDebitAvail() {
		return debitAvail;
	}

	public void setDebitAvail(boolean debitAvail) {
		this.debitAvail = debitAvail;
	}

	public int getBillNumber() {
		return billNumber;
	}
	public void setBillNumber(int billNumber) {
		this.billNumber = billNumber;
	}
	public double getDiscount() {
		return discount;
	}
	public void setDiscount(double discount) {
		this.discount = discount;
	}
	public int getTableNumber() {
		return tableNumber;
	}
	public void setTableNumber(int tableNumber) {
		this.tableNumber = tableNumber;
	}
	public int getTotalItems() {
		return totalItems;
	}
	public void setTotalItems(int totalItems) {
		this.totalItems = totalItems;
	}
	public int getTotalQuantity() {
		return totalQuantity;
	}
	public void setTotalQuantity(int totalQuantily) {
		this.totalQuantity = totalQuantily;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public double getGrandTotal() {
		return grandTotal;
	}
	public void setGrandTotal(double grandTotal) {
		this.grandTotal = grandTotal;
	}
	
	/**
	 * Returns the list itself rather than a copy, so callers may add items to it directly; items
	 * added after a print appear only in later prints.
	 */
	public ArrayList<KotItem_Details> getBillDetails() {
		return billDetails;
	}

	public void setBillDetails(ArrayList<KotItem_Details> billDetails) {
		this.billDetails = billDetails;
	}
	
	public ArrayList<Item_Details> getKotDetails() {
		return kotDetails;
	}

	public void setKotDetails(ArrayList<Item_Details> kotDetails) {
		this.kotDetails = kotDetails;
	}
	
	/**
	 * Writes Bill_<billNumber>.pdf, replacing any existing file of that name. The item rows come
	 * from billDetails, followed by the amount, optional tax, discount and debit sections, and
	 * grandTotal. Any exception is caught and its stack trace printed, so the caller receives no
	 * sign of failure.
	 */
	public void printBill() {
		try {

			Document document = new Document(PageSize.A4);
			FileOutputStream output=new FileOutputStream(homeDir+"/TMBill_Bills/Bill_"+billNumber+".pdf");
			
			PdfWriter.getInstance(document, output);
			document.open();
			
		    Font largeBold = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD);
			Font smallFont=new Font(Font.FontFamily.TIMES_ROMAN, 7, Font.NORMAL);
			Font smallFont1 = new Font(Font.FontFamily.TIMES_ROMAN, 8, Font.NORMAL);
			Font mediumFont = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.BOLD);
			
			// The hotel details are fetched on every print, so edits to them show on the next bill
			// without rebuilding this object.
			hotel=hotelController.Display();
			String hotelName=hotel.getName();
			String mobile=hotel.getMobile();
			String gstNumber=hotel.getGst_no();
			
			Paragraph para = new Paragraph(hotelName,largeBold);
			
			para.setAlignment(PdfPCell.ALIGN_CENTER);
			para.setSpacingAfter(5);
			document.add(para);
			
			para = new Paragraph(mobile,smallFont);
			// A negative spacing pulls this line up toward the line above it to keep the header
			// compact; the dashed separators below use the same approach with -10.
			para.setSpacingBefore(-6);
			para.setSpacingAfter(5);
			para.setAlignment(PdfPCell.ALIGN_CENTER);
			document.add(para);
			// Only a null GST number hides this line; any other value is printed after the label.
			if(gstNumber!=null)
			{
				para = new Paragraph("GST NO :"+gstNumber,smallFont);
				para.setSpacingBefore(-6);
				para.setAlignment(PdfPCell.ALIGN_CENTER);
				document.add(para);
				
			}
			
			Paragraph para2 = new Paragraph("- - - - - - - - - - - - - - - - - - - - - - - - ");
			para2.setSpacingBefore(-10);
			para2.setAlignment(PdfPCell.ALIGN_CENTER);
			document.add(para2);
			
			Paragraph p2=new Paragraph(new Date().toString(),smallFont);
			p2.setAlignment(Paragraph.ALIGN_RIGHT);
			// A4 is 595 points wide, and with iText's default 36-point margins the text area is
			// 523 points. The 180-point table is centred, so its left edge sits at (523-180)/2 =
			// 171.5, which the 175 and 177 left indents roughly match. A right indent of 185 ends
			// the right-aligned date at 523-185 = 338, just inside the table's right edge at
			// 351.5.
			p2.setIndentationRight(185);
			document.add(p2);
			
			p2=new Paragraph("Bill No :"+billNumber,smallFont);
			p2.setAlignment(Paragraph.ALIGN_LEFT);
			p2.setIndentationLeft(175);
			document.add(p2);
			
			p2=new Paragraph("Table No :"+tableNumber,smallFont);
			p2.setAlignment(Paragraph.ALIGN_LEFT);
			p2.setIndentationLeft(175);
			document.add(p2);
			
			para2 = new Paragraph("- - - - - - - - - - - - - - - - - - - - - - - - ");
			para2.setSpacingBefore(-10);
			para2.setAlignment(PdfPCell.ALIGN_CENTER);
			document.add(para2);
			
			// No relative widths are given, so the four columns are equal at 45 points each. The
			// four header cells fill one row and the dashed cell spanning four columns fills the
			// next. Each item then adds exactly four cells, which keeps every row complete.
			PdfPTable pt = new PdfPTable(4);
			pt.setTotalWidth(180);
			pt.setLockedWidth(true);
			
			PdfPCell cell1 = new PdfPCell(new Phrase(" Name  ",smallFont1));
			PdfPCell cell2 = new PdfPCell(new Phrase(" Qty   ",smallFont1));
			PdfPCell cell3 = new PdfPCell(new Phrase(" Rate  ",smallFont1));
			PdfPCell cell4 = new PdfPCell(new Phrase(" Amt   ",smallFont1));
			
			PdfPCell cell21 =new PdfPCell(new Paragraph("- - - - - - - - - - - - - - - - - - - - - - - - "));
			cell21.setColspan(4);
			cell21.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cell1.setBorder(Rectangle.NO_BORDER);
			cell2.setBorder(Rectangle.NO_BORDER);
			cell3.setBorder(Rectangle.NO_BORDER);
			cell4.setBorder(Rectangle.NO_BORDER);
			cell21.setBorder(Rectangle.NO_BORDER);
			
			pt.addCell(cell1);
			pt.addCell(cell2);
			pt.addCell(cell3);
			pt.addCell(cell4);
			pt.addCell(cell21);
			
			// Counts list entries, not units. Two entries with quantities 2 and 3 give a
			// totalItems of 2, while the loop below adds 5 to totalQuantity.
			totalItems=billDetails.size();
			
			for (KotItem_Details element : billDetails) {
				
				PdfPCell cell11 = new PdfPCell(new Phrase(element.getItem_name(),smallFont));
				PdfPCell cell12 = new PdfPCell(new Phrase("   "+element.getQty(),smallFont));
				PdfPCell cell13= new PdfPCell(new Phrase("   "+element.getPrice(),smallFont));
				PdfPCell cell14 = new PdfPCell(new Phrase("   "+element.getAmount(),smallFont));
				
				
				// Adds onto whatever totalQuantity already holds. On a fresh object the example
				// above prints "Qty: 5".
				totalQuantity+=element.getQty();
				cell11.setBorder(Rectangle.NO_BORDER);
				cell12.setBorder(Rectangle.NO_BORDER);
				cell13.setBorder(Rectangle.NO_BORDER);
				cell14.setBorder(Rectangle.NO_BORDER);
				
				pt.addCell(cell11);
				pt.addCell(cell12);
				pt.addCell(cell13);
				pt.addCell(cell14);

			}
			document.add(pt);
			 
			
			para2 = new Paragraph("- - - - - - - - - - - - - - - - - - - - - - - - ");
			para2.setSpacingBefore(-10);
			para2.setAlignment(PdfPCell.ALIGN_CENTER);
			document.add(para2);
			
			Paragraph para3=new Paragraph("Total item:"+totalItems+" / Qty: "+totalQuantity,smallFont);
			para3.setSpacingBefore(-5);
			para3.setAlignment(Paragraph.ALIGN_LEFT);
			para3.setIndentationLeft(177);
			document.add(para3);
			
			// The Amount line uses the amount field, while the Total line further down uses
			// grandTotal; both are printed as the caller supplied them.
			para3=new Paragraph("Amount:                                 "+amount,mediumFont);
			para3.setAlignment(Paragraph.ALIGN_LEFT);
			para3.setIndentationLeft(177);
			document.add(para3);
			

			
			para2 = new Paragraph("- - - - - - - - - - - - - - - - - - - - - - - - ");
			para2.setSpacingBefore(-10);
			para2.setAlignment(PdfPCell.ALIGN_CENTER);
			document.add(para2);
			
			// Because && binds tighter than ||, the tax block appears when both cgst and sgst are
			// non-zero, or when igst is non-zero. With cgst=2.5, sgst=0 and igst=0 it is skipped;
			// with cgst=0 and igst=1.0 it appears and shows all three lines.
			if(cgst!=0 && sgst!=0 ||igst!=0)
			{
				para3=new Paragraph("TAX:",mediumFont);
				para3.setSpacingBefore(-5);
				para3.setAlignment(Paragraph.ALIGN_LEFT);
				para3.setIndentationLeft(177);
				document.add(para3);
				
				para3=new Paragraph("                                  \t CGST:              "+cgst,smallFont1);
				para3.setAlignment(Paragraph.ALIGN_LEFT);
				para3.setIndentationLeft(177);
				document.add(para3);
				
				para3=new Paragraph("                                   \tSGST:              "+sgst,smallFont1);
				para3.setAlignment(Paragraph.ALIGN_LEFT);
				para3.setIndentationLeft(177);
				document.add(para3);
				
				para3=new Paragraph("                                  \t IGST:               "+igst,smallFont1);
				para3.setAlignment(Paragraph.ALIGN_LEFT);
				para3.setIndentationLeft(177);
				document.add(para3);
				
				para2 = new Paragraph("- - - - - - - - - - - - - - - - - - - - - - - - ");
				para2.setSpacingBefore(-10);
				para2.setAlignment(PdfPCell.ALIGN_CENTER);
				document.add(para2);
				
			}
			
			// Any non-zero discount is printed, negative values included.
			if(discount!=0)
			{
				para3=new Paragraph("Discount :                                  "+discount,mediumFont);
				para3.setSpacingBefore(-5);
				para3.setAlignment(Paragraph.ALIGN_LEFT);
				para3.setIndentationLeft(177);
				document.add(para3);
				
				para2 = new Paragraph("- - - - - - - - - - - - - - - - - - - - - - - - ");
				para2.setSpacingBefore(-10);
				para2.setAlignment(PdfPCell.ALIGN_CENTER);
				document.add(para2);
			}
			
			 
			
			para3=new Paragraph("Total :                                    "+grandTotal,mediumFont);
			para3.setAlignment(Paragraph.ALIGN_LEFT);
			para3.setIndentationLeft(177);
			document.add(para3);
			
			para2 = new Paragraph("- - - - - - - - - - - - - - - - - - - - - - - - ");
			para2.setSpacingBefore(-10);
			para2.setAlignment(PdfPCell.ALIGN_CENTER);
			document.add(para2);
			
			// String concatenation turns a null customerName, custMobile or debitAmount into the
			// text "null" on these lines.
			if(isDebitAvail())
			{
				para3=new Paragraph("Customer : "+customerName,mediumFont);
				para3.setAlignment(Paragraph.ALIGN_LEFT);
				para3.setIndentationLeft(177);
				document.add(para3);
				
				para3=new Paragraph("Mobile : "+custMobile,mediumFont);
				para3.setAlignment(Paragraph.ALIGN_LEFT);
				para3.setIndentationLeft(177);
				document.add(para3);
				 
				para3=new Paragraph("Remaining Amount : "+debitAmount,mediumFont);
				para3.setAlignment(Paragraph.ALIGN_LEFT);
				para3.setIndentationLeft(177);
				document.add(para3);
				 
				para2 = new Paragraph("- - - - - - - - - - - - - - - - - - - - - - - - ");
				para2.setSpacingBefore(-10);
				para2.setAlignment(PdfPCell.ALIGN_CENTER);
				document.add(para2);
			}
			
			para=new Paragraph("THANK YOU... VISIT AGAIN !!",mediumFont);
			para.setAlignment(PdfPCell.ALIGN_CENTER);
			document.add(para);
			
			para=new Paragraph("Powered By Northwind Systems",mediumFont);
			para.setAlignment(PdfPCell.ALIGN_CENTER);
			document.add(para);

			System.out.println("pdf created");
			// The tick icon is loaded from the classpath resource path, so the image must be
			// packaged under /application/images.
			MakeNotification notify=new MakeNotification("Bill", "Bill Generated.",
					new Image(getClass().getResourceAsStream("/application/images/tick.png")));
			notify.showNotification();
			// Closing the document finishes writing the PDF through the PdfWriter; every add call
			// must come before it.
			document.close();
			output.close();

		} catch (Exception e) {

			// Unlike the KOT methods, this prints the full stack trace.
			e.printStackTrace();
		}
	}
	
	//-----------------------for kot---------------------------
	
	public void printKot()
	{
		// Writes Kot_<billNumber>.pdf in TMBill_KOTS from kotDetails. It has no GST, tax, discount
		// or debit sections, and its Amount line shows grandTotal.
		try {
			
			Document document = new Document(PageSize.A4);
			FileOutputStream output=new FileOutputStream(homeDir+"/TMBill_KOTS/Kot_"+billNumber+".pdf");
			
			PdfWriter.getInstance(document, output);
			document.open();
			
		    Font largeBold = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD);
			Font smallFont=new Font(Font.FontFamily.TIMES_ROMAN, 7, Font.NORMAL);
			Font smallFont1 = new Font(Font.FontFamily.TIMES_ROMAN, 8, Font.NORMAL);
			Font mediumFont = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.BOLD);
			
			hotel=hotelController.Display();
			String hotelName=hotel.getName();
			String mobile=hotel.getMobile();
			
			
			Paragraph para = new Paragraph(hotelName,largeBold);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			document.add(para);
			
			para = new Paragraph(mobile,mediumFont);
			para.setSpacingBefore(-6);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			document.add(para);
			
			Paragraph para2 = new Paragraph("- - - - - - - - - - - - - - - - - - - - - - - - ");
			para2.setSpacingBefore(-10);
			para2.setAlignment(Paragraph.ALIGN_CENTER);
			document.add(para2);
			
			Paragraph p2=new Paragraph(new Date().toString(),smallFont);
			p2.setAlignment(Paragraph.ALIGN_RIGHT);
			p2.setIndentationRight(185);
			document.add(p2);
			
			p2=new Paragraph("KOT No :"+billNumber,smallFont);
			p2.setAlignment(Paragraph.ALIGN_LEFT);
			p2.setIndentationLeft(175);
			document.add(p2);
			
			p2=new Paragraph("Table No :"+tableNumber,smallFont);
			p2.setAlignment(Paragraph.ALIGN_LEFT);
			p2.setIndentationLeft(175);
			document.add(p2);
			
			para2 = new Paragraph("- - - - - - - - - - - - - - - - - - - - - - - - ");
			para2.setSpacingBefore(-10);
			para2.setAlignment(Paragraph.ALIGN_CENTER);
			document.add(para2);
			
			PdfPTable pt = new PdfPTable(4);
			pt.setTotalWidth(180);
			pt.setLockedWidth(true);
			
			PdfPCell cell1 = new PdfPCell(new Phrase(" Name  ",smallFont1));
			PdfPCell cell2 = new PdfPCell(new Phrase(" Qty   ",smallFont1));
			PdfPCell cell3 = new PdfPCell(new Phrase(" Rate  ",smallFont1));
			PdfPCell cell4 = new PdfPCell(new Phrase(" Amt   ",smallFont1));
			
			PdfPCell cell21 =new PdfPCell(new Paragraph("- - - - - - - - - - - - - - - - - - - - - - - - "));
			cell21.setColspan(4);
			cell21.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
			cell1.setBorder(Rectangle.NO_BORDER);
			cell2.setBorder(Rectangle.NO_BORDER);
			cell3.setBorder(Rectangle.NO_BORDER);
			cell4.setBorder(Rectangle.NO_BORDER);
			cell21.setBorder(Rectangle.NO_BORDER);
			
			pt.addCell(cell1);
			pt.addCell(cell2);
			pt.addCell(cell3);
			pt.addCell(cell4);
			pt.addCell(cell21);

			// As in printBill, this counts entries and not units.
			totalItems=kotDetails.size();
			for (Item_Details element : kotDetails) {
				
				PdfPCell cell11 = new PdfPCell(new Phrase(element.getItem_name(),smallFont));
				PdfPCell cell12 = new PdfPCell(new Phrase("   "+element.getQuantity(),smallFont));
				PdfPCell cell13= new PdfPCell(new Phrase("   "+element.getPrice(),smallFont));
				PdfPCell cell14 = new PdfPCell(new Phrase("   "+element.getAmount(),smallFont));
				
				// Quantity arrives as text here and is parsed, so "3" adds 3. Text that is not a
				// plain integer, such as "2.5" or " 3", throws NumberFormatException. The catch
				// below then reports it, and no complete PDF is written.
				totalQuantity+=Integer.parseInt(element.getQuantity());
				cell11.setBorder(Rectangle.NO_BORDER);
				cell12.setBorder(Rectangle.NO_BORDER);
				cell13.setBorder(Rectangle.NO_BORDER);
				cell14.setBorder(Rectangle.NO_BORDER);
				
				pt.addCell(cell11);
				pt.addCell(cell12);
				pt.addCell(cell13);
				pt.addCell(cell14);

			}
			document.add(pt);
			para2 = new Paragraph("- - - - - - - - - - - - - - - - - - - - - - - - ");
			para2.setSpacingBefore(-10);
			para2.setAlignment(PdfPCell.ALIGN_CENTER);
			document.add(para2);
			
			Paragraph para3=new Paragraph("Total item:"+totalItems+" / Qty: "+totalQuantity,smallFont);
			para3.setSpacingBefore(-5);
			para3.setAlignment(Paragraph.ALIGN_LEFT);
			para3.setIndentationLeft(177);
			document.add(para3);
			
			// KOT objects store only grandTotal, so it is printed here under the Amount label.
			para3=new Paragraph("Amount:                                 "+grandTotal,mediumFont);
			para3.setAlignment(Paragraph.ALIGN_LEFT);
			para3.setIndentationLeft(177);
			document.add(para3);
			
			para2 = new Paragraph("- - - - - - - - - - - - - - - - - - - - - - - - ");
			para2.setSpacingBefore(-10);
			para2.setAlignment(PdfPCell.ALIGN_CENTER);
			document.add(para2);
			
			para=new Paragraph("THANK YOU... VISIT AGAIN !!",mediumFont);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			document.add(para);
			
			para=new Paragraph("Powered By Northwind Systems",mediumFont);
			para.setAlignment(Paragraph.ALIGN_CENTER);
			document.add(para);

			System.out.println("pdf created");
			MakeNotification notify=new MakeNotification("KOT", "KOT Generated.",
					new Image(getClass().getResourceAsStream("/application/images/tick.png")));
			notify.showNotification();
			// The document must be closed before the stream so that the PDF's remaining content is
			// written out.
			document.close();
			output.close();

		} catch (Exception e) {
			// Prints only the exception's toString to standard output, without a stack trace or
			// line break.
			System.out.print(e);
		}
		
		
		
		
	}
	
/**
 * Uses the same ticket layout as printKot but reads billDetails, whose numeric getQty needs no
 * parsing, so it works on objects built with the eight-argument constructor. It writes to the same
 * Kot_<billNumber>.pdf path as printKot and replaces any earlier ticket with that number.
 */
public void printoldKot()
{
try {
		
		Document document = new Document(PageSize.A4);
		FileOutputStream output=new FileOutputStream(homeDir+"/TMBill_KOTS/Kot_"+billNumber+".pdf");
		
		PdfWriter.getInstance(document, output);
		document.open();
		
	    Font largeBold = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD);
		Font smallFont=new Font(Font.FontFamily.TIMES_ROMAN, 7, Font.NORMAL);
		Font smallFont1 = new Font(Font.FontFamily.TIMES_ROMAN, 8, Font.NORMAL);
		Font mediumFont = new Font(Font.FontFamily.TIMES_ROMAN, 10, Font.BOLD);
		
		hotel=hotelController.Display();
		String hotelName=hotel.getName();
		String mobile=hotel.getMobile();
		
		
		Paragraph para = new Paragraph(hotelName,largeBold);
		para.setAlignment(Paragraph.ALIGN_CENTER);
		document.add(para);
		
		para = new Paragraph(mobile,mediumFont);
		para.setSpacingBefore(-6);
		para.setAlignment(Paragraph.ALIGN_CENTER);
		document.add(para);
		
		Paragraph para2 = new Paragraph("- - - - - - - - - - - - - - - - - - - - - - - - ");
		para2.setSpacingBefore(-10);
		para2.setAlignment(Paragraph.ALIGN_CENTER);
		document.add(para2);
		
		Paragraph p2=new Paragraph(new Date().toString(),smallFont);
		p2.setAlignment(Paragraph.ALIGN_RIGHT);
		p2.setIndentationRight(185);
		document.add(p2);
		
		p2=new Paragraph("KOT No :"+billNumber,smallFont);
		p2.setAlignment(Paragraph.ALIGN_LEFT);
		p2.setIndentationLeft(175);
		document.add(p2);
		
		p2=new Paragraph("Table No :"+tableNumber,smallFont);
		p2.setAlignment(Paragraph.ALIGN_LEFT);
		p2.setIndentationLeft(175);
		document.add(p2);
		
		para2 = new Paragraph("- - - - - - - - - - - - - - - - - - - - - - - - ");
		para2.setSpacingBefore(-10);
		para2.setAlignment(Paragraph.ALIGN_CENTER);
		document.add(para2);
		
		PdfPTable pt = new PdfPTable(4);
		pt.setTotalWidth(180);
		pt.setLockedWidth(true);
		
		PdfPCell cell1 = new PdfPCell(new Phrase(" Name  ",smallFont1));
		PdfPCell cell2 = new PdfPCell(new Phrase(" Qty   ",smallFont1));
		PdfPCell cell3 = new PdfPCell(new Phrase(" Rate  ",smallFont1));
		PdfPCell cell4 = new PdfPCell(new Phrase(" Amt   ",smallFont1));
		
		PdfPCell cell21 =new PdfPCell(new Paragraph("- - - - - - - - - - - - - - - - - - - - - - - - "));
		cell21.setColspan(4);
		cell21.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
		cell1.setBorder(Rectangle.NO_BORDER);
		cell2.setBorder(Rectangle.NO_BORDER);
		cell3.setBorder(Rectangle.NO_BORDER);
		cell4.setBorder(Rectangle.NO_BORDER);
		cell21.setBorder(Rectangle.NO_BORDER);
		
		pt.addCell(cell1);
		pt.addCell(cell2);
		pt.addCell(cell3);
		pt.addCell(cell4);
		pt.addCell(cell21);

		// totalItems is recounted here, but totalQuantity keeps adding to its current value, as in
		// the other two methods.
		totalItems=billDetails.size();
		for (KotItem_Details element : billDetails) {
			
			PdfPCell cell11 = new PdfPCell(new Phrase(element.getItem_name(),smallFont));
			PdfPCell cell12 = new PdfPCell(new Phrase("   "+element.getQty(),smallFont));
			PdfPCell cell13= new PdfPCell(new Phrase("   "+element.getPrice(),smallFont));
			PdfPCell cell14 = new PdfPCell(new Phrase("   "+element.getAmount(),smallFont));
			
			totalQuantity+=element.getQty();
			cell11.setBorder(Rectangle.NO_BORDER);
			cell12.setBorder(Rectangle.NO_BORDER);
			cell13.setBorder(Rectangle.NO_BORDER);
			cell14.setBorder(Rectangle.NO_BORDER);
			
			pt.addCell(cell11);
			pt.addCell(cell12);
			pt.addCell(cell13);
			pt.addCell(cell14);

		}
		document.add(pt);
		para2 = new Paragraph("- - - - - - - - - - - - - - - - - - - - - - - - ");
		para2.setSpacingBefore(-10);
		para2.setAlignment(PdfPCell.ALIGN_CENTER);
		document.add(para2);
		
		Paragraph para3=new Paragraph("Total item:"+totalItems+" / Qty: "+totalQuantity,smallFont);
		para3.setSpacingBefore(-5);
		para3.setAlignment(Paragraph.ALIGN_LEFT);
		para3.setIndentationLeft(177);
		document.add(para3);
		
		// As in printKot, grandTotal is printed here and the amount field is not used.
		para3=new Paragraph("Amount:                                 "+grandTotal,mediumFont);
		para3.setAlignment(Paragraph.ALIGN_LEFT);
		para3.setIndentationLeft(177);
		document.add(para3);
		
		para2 = new Paragraph("- - - - - - - - - - - - - - - - - - - - - - - - ");
		para2.setSpacingBefore(-10);
		para2.setAlignment(PdfPCell.ALIGN_CENTER);
		document.add(para2);
		
		para=new Paragraph("THANK YOU... VISIT AGAIN !!",mediumFont);
		para.setAlignment(Paragraph.ALIGN_CENTER);
		document.add(para);
		
		para=new Paragraph("Powered By Northwind Systems",mediumFont);
		para.setAlignment(Paragraph.ALIGN_CENTER);
		document.add(para);

		System.out.println("pdf created");
		MakeNotification notify=new MakeNotification("KOT", "KOT Generated.",
				new Image(getClass().getResourceAsStream("/application/images/tick.png")));
		notify.showNotification();
		// The same close order as the other methods: closing the document completes the file
		// before the stream is released.
		document.close();
		output.close();

	} catch (Exception e) {
		// Failures surface only as this console text; the caller gets no return value or exception
		// to react to.
		System.out.print(e);
	}


}
	
}
