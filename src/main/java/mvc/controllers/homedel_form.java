/*
 * Draws and prints a single-page receipt for a bill held in a KotBill: hotel name and GST number,
 * the current date and time, table and KOT numbers, one row per bill item, the grand total, and
 * the customer's name, mobile, optional remaining amount and address. The constructor takes the
 * hotel and both item lists from the KotBill. The caller must then set the customer, and the debit
 * flag and amount if needed, before calling printMethodforkot. That method builds a PrinterJob
 * with a BillPrintable and the custom page format, picks the printer stored under id 2 through
 * setPrinter, and prints. BillPrintable is an inner class, so it reads the form's fields when the
 * print system calls it, not when it is created.
 */
package mvc.controllers;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.scene.image.Image;

import javax.print.PrintService;
import javax.swing.GroupLayout;
import javax.swing.JFrame;

import pojo.Customer_Details;
import pojo.Hotel_Details;
import pojo.Item_Details;
import pojo.KotItem_Details;
import pojo.tmbin_printer_Details;

public class homedel_form extends JFrame {

    /**
     * Source of the table number, KOT number and grand total printed on the receipt; it stays null
     * when the no-argument constructor is used.
     */
    KotBill kotbill;
    /**
     * Set from the KotBill in the constructor, but BillPrintable.print replaces it with a fresh
     * Hotel_Controller.Displayall() result before drawing the header.
     */
    Hotel_Details hotel;

    /**
     * Items printed as receipt rows, one line each with name, quantity and amount; an empty list
     * prints only the headers, total and footer.
     */
    private ArrayList<KotItem_Details> billDetails;
    /**
     * Kept and exposed through the getter and setter; the receipt drawing does not read it.
     */
    private ArrayList<Item_Details> kotDetails;
    LocalDate date;
    Customer_Details customer;
    PrintUtility print = new PrintUtility();
    tmbin_printer_Controller controller = new tmbin_printer_Controller();
    ArrayList<tmbin_printer_Details> currentPrinters;
    Hotel_Controller hotelController = new Hotel_Controller();
    /**
     * When true, print adds a Remaining Amount line showing debitAmount exactly as the text given;
     * the amount is never parsed.
     */
    boolean debitAvail = false;
    String debitAmount;

    public boolean isDebitAvail() {
        return debitAvail;
    }

    public void setDebitAvail(boolean debitAvail) {
        this.debitAvail = debitAvail;
    }

    public String getDebitAmount() {
        return debitAmount;
    }

    public void setDebitAmount(String debitAmount) {
        this.debitAmount = debitAmount;
    }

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

    public Customer_Details getCustomer() {
        return customer;
    }

    public void setCustomer(Customer_Details customer) {
        this.customer = customer;
    }

    public void setHotel(Hotel_Details hotel) {
        this.hotel = hotel;
    }

    /**
     * Leaves kotbill and both item lists null; the receipt drawing reads kotbill and billDetails,
     * so both must be supplied before printing.
     */
    public homedel_form() {
    }

    /**
     * Keeps the KotBill for the table number, KOT number and grand total, and takes the hotel and
     * both item lists from it.
     */
    public homedel_form(KotBill kotbill) {
        this.kotbill = kotbill;
        setHotel(kotbill.hotel);
        setKotDetails(kotbill.getKotDetails());
        setBillDetails(kotbill.getBillDetails());

    }

    /**
     * Builds a receipt page 8 cm wide and 12 cm tall (2 cm header, 8 cm middle, 2 cm footer). In
     * points, 8 cm is 8 x 0.393600787 x 72 ≈ 226.7 and 12 cm is about 340.1. The imageable area
     * starts 10 points down and is 1 cm (about 28.3 points) shorter than the paper, so it is about
     * 311.7 points high.
     */
    public PageFormat getPageFormat(PrinterJob pj) {

        PageFormat pf = pj.defaultPage();
        Paper paper = pf.getPaper();

        double middleHeight = 8.0;
        double headerHeight = 2.0;                  //hearder height in cm
        double footerHeight = 2.0;                  //footer height in cm
        double width = convert_CM_To_PPI(8);
        double height = convert_CM_To_PPI(headerHeight + middleHeight + footerHeight);
        paper.setSize(width, height);
        paper.setImageableArea(0, 10, width, height - convert_CM_To_PPI(1));    //define boarder size
        pf.setOrientation(PageFormat.PORTRAIT);           //select orientation portrait or landscape but for this time portrait
        pf.setPaper(paper);

        return pf;
    }

    /**
     * Converts centimetres to points: the factor is close to 1/2.54 inches per centimetre, and
     * toPPI then multiplies by 72 points per inch, so 1 cm gives about 28.34.
     */
    protected static double convert_CM_To_PPI(double cm) {
        return toPPI(cm * 0.393600787);
    }

    protected static double toPPI(double inch) {
        return inch * 72d;                                //define the number of pixel per inch
    }

    /**
     * Looks up the printer record with id 2 and sends the job there only if an installed print
     * service with that name is found and the record's status is 1. With no id-2 record the job
     * keeps its default service. If several records have id 2, the last in the list wins because
     * the loop keeps overwriting.
     */
    private void setPrinter(PrinterJob pj) {
        currentPrinters = controller.tmbin_printer_Display();
        String printerName = null;
        int status = 1;
        for (tmbin_printer_Details printer : currentPrinters) {
            if (printer.getId() == 2) {
                printerName = printer.getName();
                status = printer.getStatus();
            }
        }
        if (printerName != null) {
            PrintService service;
            try {
                service = print.findPrintService(printerName);
                if (service != null) {
                    // Any status other than 1 leaves the job on its default printer, with no
                    // notice.
                    if (status == 1) {
                        pj.setPrintService(service);
                    }
                } else if (service == null) {
                    MakeNotification notify = new MakeNotification("Billing", "Invalid Printer ", new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification();
                }
            } catch (PrinterException ex) {
                Logger.getLogger(kot_form.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
    }

    /**
     * Draws the receipt with Java 2D from the enclosing form's current field values.
     */
    public class BillPrintable implements Printable {

        @Override
        public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
            int result = NO_SUCH_PAGE;
            // Only page 0 is drawn; any later index returns NO_SUCH_PAGE, which ends the job after
            // one page.
            if (pageIndex == 0) {
                int idLength, amtLength, qtyLength, priceLength, prodLength, productPosition, discountPosition, pricePosition, qtyPosition, amtPosition;

                Graphics2D g2d = (Graphics2D) graphics;
                double width = pageFormat.getImageableWidth();
                // Moves the origin to the imageable corner (0, 10 from getPageFormat), so the x
                // and y values below are measured from there.
                g2d.translate((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY());                //remove stdSetting that specify the imageable and unimageable area of paper that will shown  on paper
                FontMetrics metrics = g2d.getFontMetrics(new Font("Arial", Font.BOLD, 7));      //set metrics to particular label name
                idLength = metrics.stringWidth("000");                                        //fetch width size of particular label name
                amtLength = metrics.stringWidth("000000");
                qtyLength = metrics.stringWidth("00000");
                priceLength = metrics.stringWidth("000000");
                prodLength = (int) width - idLength - amtLength - qtyLength - priceLength - 17;
                productPosition = 0;
                discountPosition = prodLength + 5;
                pricePosition = discountPosition + idLength + 10;
                qtyPosition = pricePosition + priceLength + 4;
                amtPosition = qtyPosition + qtyLength;
                try {
                    // y is the baseline of the next text line. It starts at 5, steps 12 points per
                    // line and 15 after the second header rule and after the column-heading rule.
                    // For example, with a GST number the first rule is at 5, the hotel name at 17,
                    // the GST line at 29, the date at 41, the next rule at 53 and the table line
                    // at 68.
                    int y = 5;
                    int yShift = 12;
                    int headerRectHeight = 15;
                    int headerRectHeighta = 40;
                    // Reloads the hotel record on every print, so the header shows the stored
                    // hotel details rather than the ones taken from the KotBill.
                    hotel = hotelController.Displayall();
                    g2d.setFont(new Font("Monospaced", Font.PLAIN, 11));
                    g2d.drawString("-------------------------------------", 12, y);
                    y += yShift;
                    g2d.setFont(new Font("Monospaced", Font.BOLD, 12));
                    g2d.drawString("  " + hotel.getName() + "  ", 12, y);
                    y += yShift;
                    g2d.setFont(new Font("Monospaced", Font.BOLD, 9));
                    String gstNumber = hotel.getGst_no();
                    // The GST line and its 12-point advance are skipped when the number is null or
                    // the literal text none.
                    if (gstNumber != null && !gstNumber.equals("none")) {
                        g2d.drawString("GST NO : " + gstNumber + "  ", 12, y);
                        y += yShift;
                    }

                    // Prints the moment of printing, not a date stored with the bill.
                    g2d.drawString("    " + new Date().toString() + "      ", 12, y);
                    y += yShift;
                    g2d.setFont(new Font("Monospaced", Font.BOLD, 11));
                    g2d.drawString("-------------------------------------", 12, y);
                    y += headerRectHeight;


                    g2d.setFont(new Font("Monospaced", Font.BOLD, 9));
                        g2d.drawString(" Table:" + kotbill.tableNumber + "                      KOT:" + kotbill.billNumber + "", 10, y);
                        y += yShift;

                    g2d.setFont(new Font("Monospaced", Font.BOLD, 11));
                    g2d.drawString("-------------------------------------", 10, y);
                    y += yShift;

                    g2d.setFont(new Font("Monospaced", Font.BOLD, 9));
                    g2d.drawString("Item                     Qty  Price   ", 10, y);
                    y += yShift;

                    g2d.setFont(new Font("Monospaced", Font.BOLD, 11));
                    g2d.drawString("-------------------------------------", 10, y);
                    y += headerRectHeight;
                    g2d.setFont(new Font("Monospaced", Font.BOLD, 9));

                    // Each item takes one 12-point line, with the name at x 10, the quantity at
                    // 150 and the amount at 170, each in its default string form.
                    for (KotItem_Details element : billDetails) {
                        g2d.drawString("" + element.getItem_name(), 10, y);
                        g2d.drawString("" + element.getQty(), 150, y);
                        g2d.drawString("" + element.getAmount(), 170, y);
                        y += yShift;
                    }
                    g2d.setFont(new Font("Monospaced", Font.BOLD, 11));
                    g2d.drawString("-------------------------------------", 10, y);
                    y += yShift;
                    g2d.setFont(new Font("Monospaced", Font.BOLD, 11));
                    g2d.drawString("Total amount:    Rs." + kotbill.grandTotal + "", 10, y);
                    y += yShift;
                    g2d.drawString("-------------------------------------", 10, y);
                    y += yShift;
                    g2d.setFont(new Font("Monospaced", Font.BOLD, 9));
                    // customer must have been set through setCustomer; a null customer throws
                    // here, and the catch below ends drawing with only the lines drawn so far.
                    g2d.drawString("Customer:" + customer.getName() + "    ", 10, y);
                    y += yShift;
                    g2d.drawString("Mobile:  " + customer.getMobile() + "    ", 10, y);
                    y += yShift;
                    if (isDebitAvail()) {
                        g2d.drawString("Remaining Amount:  " + debitAmount + "    ", 10, y);
                        y += yShift;
                    }
                    g2d.drawString("Address:" + customer.getAddress() + "", 10, y);
                    y += yShift;


                    g2d.setFont(new Font("Monospaced", Font.BOLD, 11));
                    g2d.drawString("-------------------------------------", 10, y);
                    y += yShift;


                    g2d.setFont(new Font("Monospaced", Font.BOLD, 9));
                    g2d.drawString("PoweredBy Example Restaurant Systems", 10, y);
                    y += yShift;
                    g2d.drawString("    THANKS FOR VISITING OUR RESTAURANT ", 10, y);
                    y += yShift;

                    y += yShift;     //adding more space for paper cutting
                    y += 5;
                    g2d.drawString("                                       ", 10, y);     //adding more space for paper cutting

                } catch (Exception r) {
                    r.printStackTrace();
                }
                // Reached even after a caught exception, so page 0 is always reported as existing
                // and whatever was drawn before a failure still prints.
                result = PAGE_EXISTS;
            }
            return result;
        }

        /**
         * Configures the enclosing frame (title, exit on close, an empty 660 x 430 layout), not
         * anything the receipt drawing uses.
         */
        private void initComponents() {

            setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            setTitle("Bill Receipt Printing");
            setResizable(false);

            GroupLayout layout = new GroupLayout(getContentPane());
            getContentPane().setLayout(layout);
            layout.setHorizontalGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGap(0, 660, Short.MAX_VALUE)
            );
            layout.setVerticalGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGap(0, 430, Short.MAX_VALUE)
            );

            pack();
        }
    }

    /**
     * Attaches a new BillPrintable with the 8 cm page format, then chooses the printer, then
     * prints. setPrinter must run before print for its service choice to take effect. A
     * PrinterException from print is only printed to the error stream.
     */
    public void printMethodforkot() {
        PrinterJob pj = PrinterJob.getPrinterJob();
        pj.setPrintable(new BillPrintable(), getPageFormat(pj));
        try {
            setPrinter(pj);
            pj.print();
        } catch (java.awt.print.PrinterException ex) {
            ex.printStackTrace();
        }
    }
}
