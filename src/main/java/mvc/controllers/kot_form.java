/*
 * Turns a KOT into text lines and prints them on a thermal-width page with java.awt.print.
 * printMethodforkot and printMethodforoldkot both build their lines through header, row and
 * footer, then call printLines. printLines sizes the page from the line count and draws one line
 * every 12 points. It calls setPrinter, which looks up the printer record by id and routes the job
 * there. bill_form uses RULE and printLines for the bill slip too.
 */
package mvc.controllers;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.scene.image.Image;

import javax.print.PrintService;

import pojo.Hotel_Details;
import pojo.Item_Details;
import pojo.KotItem_Details;
import pojo.tmbin_printer_Details;

/**
 * Prints a KOT slip on the KOT printer (printer record id 1) with java.awt.print, like
 * homedel_form. KotBill builds this form in its own constructor, before its caller fills the item
 * lists, so the lists are read only when printing.
 */
public class kot_form {

    KotBill kotbill;

    public kot_form(KotBill kotbill) {
        this.kotbill = kotbill;
    }

    /**
     * The KOT being placed: items of kotbill.getKotDetails(), quantities as text.
     */
    public void printMethodforkot() {
        // header returns the first seven lines: hotel name, date, rule, numbers, rule, column
        // titles, rule.
        ArrayList<String> lines = header("KOT No: " + kotbill.billNumber + "   Table: " + kotbill.tableNumber);
        int qty = 0;
        for (Item_Details item : kotbill.getKotDetails()) {
            lines.add(row(item.getItem_name(), item.getQuantity()));
            // Quantities are stored as text; one that is not a whole number makes parseInt throw
            // before anything is printed.
            qty += Integer.parseInt(item.getQuantity());
        }
        footer(lines, kotbill.getKotDetails().size(), qty);
        printLines(lines, 1, "KOT_" + kotbill.billNumber);
    }

    /**
     * A reprint of a placed KOT: items of kotbill.getBillDetails().
     */
    public void printMethodforoldkot() {
        ArrayList<String> lines = header("KOT No: " + kotbill.billNumber + "   Table: " + kotbill.tableNumber);
        // Inserting at index 1 puts the reprint mark right under the hotel name, above the date.
        lines.add(1, "        ** REPRINT **");
        int qty = 0;
        for (KotItem_Details item : kotbill.getBillDetails()) {
            lines.add(row(item.getItem_name(), "" + item.getQty()));
            qty += item.getQty();
        }
        footer(lines, kotbill.getBillDetails().size(), qty);
        printLines(lines, 1, "KOT_" + kotbill.billNumber);
    }

    private ArrayList<String> header(String numbers) {
        ArrayList<String> lines = new ArrayList<>();
        Hotel_Details hotel = new Hotel_Controller().Displayall();
        lines.add("  " + (hotel != null ? hotel.getName() : ""));
        lines.add(new Date().toString());
        lines.add(RULE);
        lines.add(numbers);
        lines.add(RULE);
        lines.add(row("Item", "Qty"));
        lines.add(RULE);
        return lines;
    }

    private void footer(ArrayList<String> lines, int items, int qty) {
        lines.add(RULE);
        lines.add("Total item:" + items + " / Qty: " + qty);
        // The KOT footer shows the bill's grand total, the same field the bill slip prints.
        lines.add("Amount: Rs." + kotbill.grandTotal);
        lines.add(RULE);
    }

    /**
     * Shared with bill_form, which draws the same rule between its sections.
     */
    static final String RULE = "--------------------------------------";

    private static String row(String name, String qty) {
        // Name padded or cut to 30 characters, quantity right-aligned in 6; row("Tea", "2") gives
        // "Tea", 27 spaces, a space, then "     2".
        return String.format("%-30.30s %6s", name, qty);
    }

    /**
     * Prints the lines in Monospaced 9 on 8 cm paper whose height grows with the line count. The
     * job goes to the printer stored under printerId when its status is 1, else to the default
     * service; a failed print is only logged.
     */
    static void printLines(ArrayList<String> lines, int printerId, String jobName) {
        PrinterJob pj = PrinterJob.getPrinterJob();
        PageFormat pf = pj.defaultPage();
        Paper paper = pf.getPaper();
        double width = homedel_form.convert_CM_To_PPI(8);
        // 12 points per line, matching the drawing step below, plus 3 cm of margin; 20 lines give
        // 240 points plus the 3 cm value.
        double height = 12 * lines.size() + homedel_form.convert_CM_To_PPI(3);
        paper.setSize(width, height);
        // The printable area starts 10 points down and is 1 cm shorter than the paper.
        paper.setImageableArea(0, 10, width, height - homedel_form.convert_CM_To_PPI(1));
        pf.setOrientation(PageFormat.PORTRAIT);
        pf.setPaper(paper);
        pj.setPrintable(new Printable() {
            @Override
            public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
                // Only page 0 exists, so the job ends after a single page however long the slip
                // is.
                if (pageIndex != 0) {
                    return NO_SUCH_PAGE;
                }
                Graphics2D g2d = (Graphics2D) graphics;
                // Moves the origin to the printable area, so the first baseline at y=12 lies 12
                // points below its top edge.
                g2d.translate((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY());
                g2d.setFont(new Font("Monospaced", Font.BOLD, 9));
                int y = 12;
                for (String line : lines) {
                    g2d.drawString(line, 5, y);
                    y += 12;
                }
                return PAGE_EXISTS;
            }
        }, pf);
        pj.setJobName(jobName);
        try {
            // The printer is chosen before print; a PrinterException from either call is logged
            // and not rethrown.
            setPrinter(pj, printerId);
            pj.print();
        } catch (PrinterException ex) {
            Logger.getLogger(kot_form.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private static void setPrinter(PrinterJob pj, int printerId) throws PrinterException {
        String name = null;
        int status = 0;
        // Scans every record, so when several share the id, the last one read decides the name and
        // status.
        for (tmbin_printer_Details printer : new tmbin_printer_Controller().tmbin_printer_Display()) {
            if (printer.getId() == printerId) {
                name = printer.getName();
                status = printer.getStatus();
            }
        }
        // No record with this id leaves the job on the default service without any notice.
        if (name != null) {
            PrintService service = new PrintUtility().findPrintService(name);
            // A stored name with no matching service shows a toast but still prints on the default
            // service; a found service is used only when the status is 1.
            if (service == null) {
                MakeNotification notify = new MakeNotification("Billing", "Invalid Printer ",
                        new Image(kot_form.class.getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            } else if (status == 1) {
                pj.setPrintService(service);
            }
        }
    }
}
