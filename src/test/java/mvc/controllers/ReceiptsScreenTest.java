/*
 * Exercises the receipts management screen end to end. Each test starts from a fresh database
 * holding four saved bills, loads the screen from its FXML and drives its buttons, combo boxes,
 * date pickers and tables through the controller's named fields. The helpers fire, select, pick
 * and dates act on the view, shown and label read it back, and query checks what reached the
 * database. The tests cover listing and filtering bills, editing a bill's quantity with tax and
 * discount, reprinting to PDF, confirmed deletion, and exports refusing an empty table.
 */
package mvc.controllers;

import static mvc.TestSupport.fx;
import static mvc.controllers.ItemReceiptKit.get;
import static mvc.controllers.ItemReceiptKit.notified;
import static mvc.controllers.ItemReceiptKit.query;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.time.LocalDate;
import java.util.List;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXDatePicker;

import javafx.event.ActionEvent;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import mvc.TestSupport;
import mvc.models.Category;
import mvc.models.Discount;
import mvc.models.Item;
import mvc.models.SubCategory;
import pojo.Bill_Details;
import pojo.Item_Details;

/** The receipts section (issue 9) over saved bills of each order type, driven through its view. */
class ReceiptsScreenTest {

    /**
     * Controller of the screen shown for the current test; it is replaced in each setup because
     * the FXML is loaded again.
     */
    ReceiptMgmt_Controller c;
    /**
     * The screen's main bill table, read by shown and searched by select.
     */
    TableView<Bill_Details> bills;

    @BeforeAll
    static void fxUp() throws Exception {
        // Starts the JavaFX platform once for the whole class, before any screen is loaded.
        TestSupport.startFx();
    }

    /** Bills 1 and 4 on table 1 (bill 1 dated yesterday), 2 takeaway, 3 delivery; table 2 (seeded) has none. */
    @BeforeEach
    void savedBills() throws Exception {
        // Each test gets its own empty database, so the four bills below are numbered 1 to 4 in
        // the order they are written.
        ItemReceiptKit.freshDb();
        new Category().insert("Drinks");
        // The category id is read back by name so the subcategory and both items can be filed
        // under it.
        int cat = new Category().getOrInsertId("Drinks");
        new SubCategory().insert(cat, "Hot");
        int sub = new SubCategory().getOrInsertId("Drinks", "Hot");
        // Coffee at 100 and Tea at 50 are the prices that bill() assumes for items 1 and 2.
        new Item().insert("Coffee", "CF", cat, sub, 100, 1);
        new Item().insert("Tea", "TE", cat, sub, 50, 1);
        // An 18% tax and a 10% percentage discount, picked later by the names GST and TenOff.
        new Tax_Controller().Tax_insert("GST", 18.0, "None");
        new Discount().insert("TenOff", "percentage", 10.0, 0, "None", 1);
        // Bill 1: table 1, two Coffee, amount 2 * 100 = 200.
        bill(1, "Table", 1, 2);
        bill(0, "Takeaway", 2, 1);
        bill(0, "Delivery", 2, 3);
        bill(1, "Table", 1, 1);
        // Moves bill 1 back one day so that a range covering only today leaves it out.
        query("update tmbin_bill set bill_date=dateadd('DAY', -1, bill_date) where bill_no=1");
        c = TestSupport.show("/mvc/view/ReceiptsManagement.fxml").getController();
        bills = get(c, "mainTable");
    }

    @AfterEach
    void okAgain() {
        // Restores the confirmation answer, which cancelOnlyAfterConfirmation sets to cancel, so a
        // failed assertion there cannot leave later tests declining every dialog.
        TestSupport.answer = ButtonBar.ButtonData.OK_DONE;
    }

    /**
     * Saves one bill as the program does: a payment row, then the bill pointing at the newest
     * payment id, then one item line on the newest bill number, so bills must be written one at a
     * time.
     */
    static void bill(int table, String type, int item, int qty) throws Exception {
        payment_Controller_1 pay = new payment_Controller_1();
        pay.payment_insert(1, 1, "", 0);
        // Quantity times price, for example qty 3 of item 2 gives 3 * 50 = 150; any item other
        // than 1 is priced as Tea at 50.
        double amount = qty * (item == 1 ? 100 : 50);
        new Bill_Controller().Bill_insert(2, amount, table, 0.0, 0.0, 0.0, 0.0, 0.0, type, 0.0, 1, 1, 1, pay.payment_maxid(), 1);
        new BillItem_Controller().BillItem_insert((Integer) query("select max(bill_no) from tmbin_bill").get(0).get(0), item, qty);
    }

    /**
     * Fires the button held in the controller field of that name.
     */
    void fire(String button) throws Exception {
        fx(() -> {
            ((ButtonBase) get(c, button)).fire();
            return null;
        });
    }

    /**
     * Lists all bills first so the bill is in the table, then selects the row with that number; a
     * number that is absent selects nothing and does not fail.
     */
    void select(int billNo) throws Exception {
        fx(() -> {
            ((JFXButton) get(c, "allbillButton")).fire();
            bills.getItems().stream().filter(b -> b.getBill_no() == billNo).findFirst().ifPresent(bills.getSelectionModel()::select);
            return null;
        });
    }

    <T> void pick(String combo, String text) throws Exception {
        fx(() -> {
            ComboBox<T> box = get(c, combo);
            // Options are matched by their toString text; a text with no match leaves the current
            // selection as it was.
            box.getItems().stream().filter(o -> text.equals(o.toString())).findFirst().ifPresent(box.getSelectionModel()::select);
            return null;
        });
    }

    String label(String name) throws Exception {
        return fx(() -> ((Label) get(c, name)).getText());
    }

    List<Integer> shown() throws Exception {
        // Bill numbers are sorted so comparisons do not depend on the table's row order.
        return fx(() -> bills.getItems().stream().map(Bill_Details::getBill_no).sorted().toList());
    }

    void dates(LocalDate from, LocalDate to) throws Exception {
        fx(() -> {
            ((JFXDatePicker) get(c, "fromDate")).setValue(from);
            ((JFXDatePicker) get(c, "toDate")).setValue(to);
            ((JFXButton) get(c, "fetchBydate")).fire();
            return null;
        });
    }

    @Test
    void listAllByTableAndByDates() throws Exception {
        fire("allbillButton");
        assertEquals(List.of(1, 2, 3, 4), shown());
        // Unsorted here: the types follow the table's row order, which matches the bill numbers 1
        // to 4.
        assertEquals(List.of("Table", "Takeaway", "Delivery", "Table"), fx(() -> bills.getItems().stream().map(Bill_Details::getOrder_type).toList()));
        // the order source that the PDF export prints from these rows
        assertEquals(List.of("Offline", "Offline", "Offline", "Offline"), fx(() -> bills.getItems().stream().map(Bill_Details::getOrder_from).toList()));
        pick("tablesCombo", "1");
        // Table 1 holds bills 1 and 4 only.
        assertEquals(List.of(1, 4), shown());
        pick("tablesCombo", "2");
        // Table 2 exists but has no bill, so the screen raises a notification.
        assertTrue(fx(() -> notified("No bills generated for this table.")));
        LocalDate today = LocalDate.now();
        dates(today, today);
        // Bill 1 was moved to yesterday, so today alone gives 2, 3 and 4, and starting a day
        // earlier brings bill 1 back.
        assertEquals(List.of(2, 3, 4), shown());
        dates(today.minusDays(1), today);
        assertEquals(List.of(1, 2, 3, 4), shown());
        // A start after the end is refused with a notification, while a missing date raises a
        // dialog instead.
        dates(today, today.minusDays(1));
        assertTrue(fx(() -> notified("Please select valid date.")));
        dates(null, today);
        assertTrue(TestSupport.dialogSaid("Please select from/to date field"));
    }

    @Test
    void selectShowsItemsAndTotals() throws Exception {
        select(1);
        assertEquals("1", label("billLabel"));
        assertEquals("1", label("tableLabel"));
        // Two Coffee at 100 gives 200.0.
        assertEquals("200.0", label("finalBill"));
        TableView<Item_Details> items = get(c, "mainTable2");
        assertEquals("Coffee x2 = 200", fx(() -> items.getItems().get(0) + " x" + items.getItems().get(0).getQuantity() + " = " + items.getItems().get(0).getAmount()));
    }

    @Test
    void correctQuantityTaxAndDiscount() throws Exception {
        select(1);
        TableView<Item_Details> items = get(c, "mainTable2");
        TableColumn<Item_Details, String> qty = get(c, "qty");
        fx(() -> {
            items.getSelectionModel().select(0);
            // Starts editing the quantity cell of the first item row.
            items.edit(0, qty);
            return null;
        });
        // Gives the cell editor time to appear before its text field is looked up.
        TestSupport.settle(200);
        fx(() -> {
            TextField field = (TextField) items.lookup(".text-field");
            field.setText("3");
            // The action event commits the edit, as pressing Enter in the field would.
            field.fireEvent(new ActionEvent());
            return null;
        });
        // Three Coffee at 100 gives 300.0.
        assertEquals("300.0", label("finalBill"));
        pick("taxCombo", "GST");
        pick("discountCombo", "TenOff");
        // The discount applies after tax: 300 + 18% = 354, less 10% of 354 (35.4), gives 318.6.
        assertEquals("318.6", label("grandTotal"));
        fire("saveBillbutton");
        assertTrue(fx(() -> notified("Bill data saved successfully for 1")));
        assertEquals(List.of(List.of(3)), query("select qty from tmbin_bill_item where bill_no=1"));
        // Tax 54 is 18% of 300, halved into cgst and sgst of 27 each, and discount id 2 is the row
        // TenOff received.
        assertEquals(List.of(List.of(318.6, 35.4, 27.0, 27.0, 54.0, 18.0, 2)),
                query("select total_amount, discount_amount, cgst, sgst, tax_amount, tax_rate, discount_id from tmbin_bill where bill_no=1"));
        // Saving resets the grand total label to 0.0.
        assertEquals("0.0", label("grandTotal"));
        select(4); // Coffee 100: a tax alone, with no discount left from bill 1
        pick("taxCombo", "GST");
        // 100 + 18% = 118, with no discount.
        assertEquals("118", label("grandTotal"));
        OrderKit.edit(items, qty, 0, "2");
        // Quantity 2 doubles it: 2 * 118 = 236.
        assertEquals("236", label("grandTotal"));
        pick("discountCombo", "TenOff");
        select(2); // Tea 50, with the same tax and discount
        // Tea 50 + 18% = 59, less 10% (5.9), gives 53.1.
        assertEquals("53.1", label("grandTotal"));
        fire("saveBillbutton");
        // Tax 9 is 18% of 50, split into 4.5 and 4.5.
        assertEquals(List.of(List.of(53.1, 5.9, 4.5, 4.5, 9.0)), query("select total_amount, discount_amount, cgst, sgst, tax_amount from tmbin_bill where bill_no=2"));
    }

    @Test
    void reprintWritesThatBillsPdf() throws Exception {
        select(2);
        pick("taxCombo", "GST");
        pick("discountCombo", "TenOff");
        fire("printButton");
        // Printing writes the PDF under the user's home directory, named after the bill number.
        File pdf = new File(System.getProperty("user.home"), "TMBill_Bills/Bill_2.pdf");
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getPath()), 1);
        assertTrue(text.contains("Bill No :2") && text.contains("Tea") && text.contains("53.1") && text.contains("5.9"), text);
        // Printing also stores the new total: bill 2 was saved at 50 and now holds 53.1.
        assertEquals(List.of(List.of(53.1)), query("select total_amount from tmbin_bill where bill_no=2"));
    }

    @Test
    void cancelOnlyAfterConfirmation() throws Exception {
        select(3);
        // Answering cancel to the confirmation must leave all four bills listed.
        TestSupport.answer = ButtonBar.ButtonData.CANCEL_CLOSE;
        fire("deleteButton");
        assertEquals(List.of(1, 2, 3, 4), shown());
        TestSupport.answer = ButtonBar.ButtonData.OK_DONE;
        select(3);
        fire("deleteButton");
        assertTrue(fx(() -> notified("Bill deleted.")));
        assertEquals(List.of(1, 2, 4), shown());
        // Only bill 3's row is gone from the database; count(*) comes back as a long.
        assertEquals(List.of(List.of(3L)), query("select count(*) from tmbin_bill"));
    }

    /** The save dialogs cannot be driven here: the exports refuse an empty list before asking for a file. */
    @Test
    void exportsRefuseAnEmptyList() throws Exception {
        fire("printbillButton");
        assertTrue(fx(() -> notified("No data to export.")));
        TestSupport.settle(2600);
        fire("printpdfButton");
        assertTrue(fx(() -> notified("No data to export.")));
    }
}
