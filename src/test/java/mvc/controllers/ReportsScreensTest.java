/*
 * Checks the sales, top-item, employee and payment report screens against three bills written once
 * for the whole class through the program's own controllers. Setup adds two employees, an order
 * source, payment rows (one of them split), and for each bill its items and KOT, then moves both
 * to the bill's day. Each test loads a view from its FXML, sets filter fields, fires buttons or
 * synthesized clicks, and reads table columns back as strings. The data is never reset between
 * tests, so every test sees the same bills, and each expected count and total follows from them.
 */
package mvc.controllers;

import static mvc.controllers.OrderKit.get;
import static mvc.controllers.OrderKit.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import javafx.scene.Node;
import javafx.scene.chart.PieChart;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBoxBase;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import Report.ItemReport;
import Report.ItemReportPojo;
import mvc.TestSupport;

/**
 * The sales, item, employee-bill and payment reports through their real views, on bills written through the
 * program's own classes: Table/Ravi/Cash (16 days ago), Takeaway/Sita/Card via "Zomato" (7 days ago) and
 * Delivery/Ravi/split Cash 100 + Card 70 (today).
 */
class ReportsScreensTest {
    /**
     * Days of bills 1 and 2, taken relative to when the class loads, so the date ranges below hold
     * on any run.
     */
    static final LocalDate D1 = LocalDate.now().minusDays(16), D2 = LocalDate.now().minusDays(7);

    @BeforeAll
    static void bills() throws Exception {
        OrderKit.menu(); // items 1 Paneer Tikka, 2 Veg Soup, 3 Lime Soda (never sold)
        tmbin_employee_Controller emp = new tmbin_employee_Controller();
        // Traced through the bills below, Ravi has employee code 2 and Sita code 3.
        emp.tmbin_employee_insert("Ravi", "-", "9000000001", 0, LocalDate.now().toString(), "Day", 0);
        emp.tmbin_employee_insert("Sita", "-", "9000000002", 0, LocalDate.now().toString(), "Day", 0);
        // New order source; bill 2, through payment 3, is reported as coming from it.
        new order_type_Controller().order_type_insert("Zomato");
        payment_Controller_1 pay = new payment_Controller_1();
        pay.payment_insert(1, 1, "None", 0); // id 2 (CreateTables seeds id 1)
        pay.payment_insert(2, 2, "None", 0); // id 3
        // Payment 4 is split, and its two parts below, 100 Cash and 70 Card, add up to bill 3's
        // total of 170.
        pay.payment_insert(1, 3, "None", 1); // id 4, split
        new payment_split_Controller().payment_split_insert(4, 1, 100);
        new payment_split_Controller().payment_split_insert(4, 2, 70);
        // Bill 1: Table, total 200, payment 2, employee 2, two of item 1.
        bill("Table", 200, 2, 2, D1, 1, 2);
        bill("Takeaway", 80, 3, 3, D2, 2, 1);
        // Bill 3 passes two item and quantity pairs: one of item 1 and one of item 2.
        bill("Delivery", 170, 4, 2, LocalDate.now(), 1, 1, 2, 1);
    }

    /** A bill as the order screen saves it (Bill_insert, BillItem_insert), its KOT, then moved to the day. */
    static void bill(String type, double total, int payment, int empCode, LocalDate day, int... itemQty) throws Exception {
        // The KOT is given the total cut to an int, and the trailing arguments must come in item,
        // quantity pairs.
        new Bill_Controller().Bill_insert(1, total, 1, 0.0, 0.0, 0.0, 0.0, 0.0, type, 5.0, 1, 1, 1, payment, empCode);
        new KOT_Controller().KOT_insert((int) total, 1);
        // Newest bill number, read as a Number so any integer type returned for the column works.
        int no = ((Number) OrderKit.one("select max(bill_no) from TMBIN_BILL")).intValue();
        for (int i = 0; i < itemQty.length; i += 2) {
            new BillItem_Controller().BillItem_insert(no, itemQty[i], itemQty[i + 1]);
            new KotItem_Controller().KotItem_insert(no, itemQty[i], itemQty[i + 1]);
        }
        sql("update TMBIN_BILL set bill_date=? where bill_no=?", java.sql.Date.valueOf(day), no);
        // The KOT is found by a kot_no equal to the bill number, so bills and KOTs must be
        // numbered in step; it is also marked inactive.
        sql("update TMBIN_KOT set kot_date=?, is_active=0 where kot_no=?", java.sql.Date.valueOf(day), no);
    }

    static Object open(String view) throws Exception {
        return TestSupport.show("/mvc/view/" + view + ".fxml").getController();
    }

    /**
     * Maps each row of the named table through f and String.valueOf, so a null result shows as
     * "null".
     */
    static List<String> col(Object c, String table, java.util.function.Function<Object, Object> f) throws Exception {
        TableView<Object> t = get(c, table);
        return TestSupport.fx(() -> t.getItems().stream().map(o -> String.valueOf(f.apply(o))).collect(Collectors.toList()));
    }

    /**
     * Sorting makes comparisons independent of row order where the screen's query does not fix it.
     */
    static List<String> sorted(List<String> l) {
        return l.stream().sorted().collect(Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    static void set(Object c, String field, Object value) throws Exception {
        Object n = get(c, field);
        TestSupport.fx(() -> {
            if (n instanceof TextField) ((TextField) n).setText((String) value);
            else ((ComboBoxBase<Object>) n).setValue(value);
        });
    }

    static void fire(Object c, String button) throws Exception {
        Button b = get(c, button);
        // Fires the button, then settles for 300 ms before the test reads the screen.
        TestSupport.fx(b::fire);
        TestSupport.settle(300);
    }

    static void click(Object c, String pane) throws Exception {
        Node n = get(c, pane);
        // A single synthesized primary-button click with no modifier keys, sent straight to the
        // pane.
        TestSupport.fx(() -> n.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, true, false, false, null)));
        TestSupport.settle(400);
    }

    static List<String> bills(Object c) throws Exception {
        // Each row becomes its bill number followed by its order type, for example "1Table".
        return col(c, "mainTable", b -> ((pojo.Bill_Details) b).getBill_no() + ((pojo.Bill_Details) b).getOrder_type());
    }

    @Test
    void job1SalesByTypeAndDateWithNoFilter() throws Exception {
        Object c = open("Allreports");
        // All three bills are listed when the screen opens.
        assertEquals(List.of("1Table", "2Takeaway", "3Delivery"), bills(c));
        click(c, "deliveryPane"); // no order type chosen: nothing exported
        assertTrue(TestSupport.dialogSaid("No filter | Please select a filter to save data."));
        set(c, "ordertTypefilter", "Delivery");
        assertEquals(List.of("3Delivery"), bills(c));
        click(c, "tablesPane"); // Delivery chosen, Table asked
        assertTrue(TestSupport.dialogSaid("No filter | Please select Table filter to save data."));
        set(c, "ordertTypefilter", "Table");
        assertEquals(List.of("1Table"), bills(c));
        set(c, "fromDate", D1);
        set(c, "toDate", D2); // both ends included
        // D1 to D2 with both ends included gives bills 1 and 2 but not today's bill 3, and bill 2
        // is listed even though the Table filter was chosen.
        fire(c, "fetchBydate");
        assertEquals(List.of("1Table", "2Takeaway"), bills(c));
        // Bill 2 comes through the Zomato source, bill 1 from Offline.
        assertEquals(List.of("Offline", "Zomato"), col(c, "mainTable", b -> ((pojo.Bill_Details) b).getOrder_from()));
        set(c, "fromDate", D2.plusDays(1));
        set(c, "toDate", LocalDate.now().minusDays(1));
        fire(c, "fetchBydate");
        // The days after D2 up to yesterday fall between bills 2 and 3, so nothing is listed.
        assertEquals(List.of(), bills(c));
        fire(c, "allbillButton");
        assertEquals(3, bills(c).size());
        set(c, "ordertTypefilter", "Delivery");
        fire(c, "allbillButton"); // all bills again: the Delivery filter no longer holds
        // The filter combo box is cleared, so exporting asks for a filter again.
        assertEquals(null, ((ComboBoxBase<?>) get(c, "ordertTypefilter")).getValue());
        // Earlier dialogs are dropped so the check below can only match one raised after the
        // reset.
        TestSupport.DIALOGS.clear();
        click(c, "deliveryPane");
        assertTrue(TestSupport.dialogSaid("No filter | Please select a filter to save data."), TestSupport.DIALOGS.toString());
    }

    @Test
    void job2TopSoldAndDeadItems() throws Exception {
        Object c = open("Topitems_Report");
        // Totals over all bills: Paneer Tikka 2 + 1 = 3 and Veg Soup 1 + 1 = 2, while Lime Soda is
        // never sold.
        assertEquals(List.of("Paneer Tikka=3", "Veg Soup=2"),
                col(c, "mainTable", p -> ((ItemReportPojo) p).getItem_name() + "=" + ((ItemReportPojo) p).getQuantity()));
        set(c, "limitFiled", "1");
        fire(c, "allButton");
        assertEquals(List.of("Paneer Tikka"), col(c, "mainTable", p -> ((ItemReportPojo) p).getItem_name()));
        set(c, "limitFiled", "99999999999"); // beyond int: told, and the table stays
        // The out-of-range limit leaves the one-row table as it was.
        fire(c, "allButton");
        assertEquals(List.of("Paneer Tikka"), col(c, "mainTable", p -> ((ItemReportPojo) p).getItem_name()));
        set(c, "fromDate", D2);
        set(c, "toDate", LocalDate.now());
        fire(c, "fetchBydate");
        // With the limit field still holding the out-of-range text, the date fetch lists nothing.
        assertEquals(List.of(), col(c, "mainTable", p -> p));
        set(c, "limitFiled", "5");
        fire(c, "fetchBydate"); // grouped by item over the KOTs of the range
        // From D2 to today: Veg Soup 1 from bill 2 plus 1 from bill 3 gives 2, and Paneer Tikka
        // has 1 from bill 3.
        assertEquals(List.of("Veg Soup=2", "Paneer Tikka=1"),
                col(c, "mainTable", p -> ((ItemReportPojo) p).getItem_name() + "=" + ((ItemReportPojo) p).getQuantity()));
        // The item table holds four rows: one line each for bills 1 and 2 and two for bill 3.
        assertEquals(4, col(c, "mainTable2", b -> b).size());
        set(c, "fromitemDate", D1);
        set(c, "toitemDate", D1);
        fire(c, "fetchitemBydate");
        // D1 alone gives bill 1's single line, two Paneer Tikka.
        assertEquals(List.of("1 Paneer Tikka 2"), col(c, "mainTable2",
                b -> ((pojo.BillItem_Details) b).getBill_no() + " " + ((pojo.BillItem_Details) b).getItemName() + " " + ((pojo.BillItem_Details) b).getQty()));
        // The third table lists the only item that was never sold.
        assertEquals(List.of("Lime Soda"), col(c, "mainTable3", i -> ((pojo.Item_allDetails) i).getItem_name()));
        File f = new File(System.getProperty("user.home"), "Top_Items"); // the file the save dialog would give
        TableView<ItemReportPojo> t = get(c, "mainTable");
        // The ItemReport subclass returns a fixed file in place of the save dialog, so the
        // top-items PDF can be written without user input.
        TestSupport.fx(() -> new ItemReport() {
            @Override
            protected File chooseFile(String name) {
                return f;
            }
        }.createpdffortop(new ArrayList<>(t.getItems())));
        // The report adds ".pdf" to the path of the chosen file.
        PdfReader r = new PdfReader(f + ".pdf");
        String text = PdfTextExtractor.getTextFromPage(r, 1);
        r.close();
        // The header carries the hotel name that job5 checks.
        assertTrue(text.contains("My Restaurant") && text.contains("TOP ITEMS") && text.contains("Veg Soup"), text);
    }

    @Test
    void job3EmployeeBills() throws Exception {
        Object c = open("EmployeebillReport");
        // Employees in bill order: bills 1 and 3 by Ravi, bill 2 by Sita.
        assertEquals(List.of("Ravi", "Sita", "Ravi"), col(c, "mainTable", b -> ((pojo.Bill_Details) b).getEmpName()));
        javafx.scene.control.ComboBox<pojo.tmbin_employee_Details> emps = get(c, "ordertTypefilter");
        set(c, "ordertTypefilter", emps.getItems().stream().filter(e -> e.getName().equals("Ravi")).findFirst().get());
        assertEquals(List.of("1Table", "3Delivery"), bills(c));
        fire(c, "allbillButton");
        // Listing all bills again brings back all three after the employee filter.
        assertEquals(3, bills(c).size());
    }

    @Test
    void job4PaymentsBySourceTypeAndSplit() throws Exception {
        // Calling the handler with a null event opens a stage titled Payment Report.
        OrderKit.call(open("Allreports"), "getOrderreport", (Object) null); // the Payment Report pane
        assertTrue(TestSupport.fx(() -> javafx.stage.Window.getWindows().stream()
                .anyMatch(w -> w instanceof javafx.stage.Stage && "Payment Report".equals(((javafx.stage.Stage) w).getTitle()))));
        Object c = open("PaymentReport");
        // By source: Offline is bills 1 and 3, 200 + 170 = 370.0 over two bills, and Zomato is
        // bill 2's 80.0.
        assertEquals(List.of("Offline 370.0 2", "Zomato 80.0 1"), sorted(col(c, "mainTable",
                p -> ((pojo.payment_Details) p).getOrder_type() + " " + ((pojo.payment_Details) p).getTotalamount() + " " + ((pojo.payment_Details) p).getCount())));
        // By payment type only the unsplit bills appear: Cash from bill 1 (200) and Card from bill
        // 2 (80).
        assertEquals(List.of("Card 1 80.0", "Cash 1 200.0"), sorted(col(c, "mainTable2",
                p -> ((pojo.payment_Details) p).getPayment_type() + " " + ((pojo.payment_Details) p).getCount() + " " + ((pojo.payment_Details) p).getTotalamount())));
        // The two parts of bill 3's split payment, 100 Cash and 70 Card.
        assertEquals(List.of("3 Card 70.0", "3 Cash 100.0"), sorted(col(c, "mainTable3",
                p -> ((pojo.payment_Details) p).getCount() + " " + ((pojo.payment_Details) p).getPayment_type() + " " + ((pojo.payment_Details) p).getTotalamount())));
        PieChart orders = get(c, "piechart"), pays = get(c, "piechart1");
        // Offline share of the source totals: 370 / (370 + 80) = 82.22%.
        assertEquals("Offline:82.22%", orders.getData().get(0).getName());
        // The payment pie has one slice each for Cash and Card.
        assertEquals(2, pays.getData().size());
    }

    @Test
    void job5HotelNameAndLogoForTheReports() throws Exception {
        // The hotel name that the report header prints.
        assertEquals("My Restaurant", new Hotel_Controller().Displayall().getName());
        // The logo resource must load as an iText image for the reports to use it.
        assertNotNull(com.itextpdf.text.Image.getInstance(Report.SalesReport.class.getResource("/application/images/icons/logo.png")));
    }
}
