/*
 * Works through the purchase side in the loaded views: units, raw material categories, vendors,
 * raw materials, purchases, tracking, reports, expiry and recipes. Tests run in method-name order
 * on one database, so each job relies on rows the earlier ones left. Tomato stock, for example,
 * goes 10, then 12 after job 2's purchase, then 13 after the line-without-expiry job. The helpers
 * set controls by field name, pick raw materials from the purchase tree, and enter line quantity,
 * price and expiry. They also read tables and labels on the FX thread, and assertions check both
 * the screen and OrderKit's SQL queries.
 */
package mvc.controllers;

import static mvc.controllers.OrderKit.fire;
import static mvc.controllers.OrderKit.get;
import static mvc.controllers.OrderKit.one;
import static mvc.controllers.OrderKit.toast;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ComboBoxBase;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextInputControl;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.TilePane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import Report.PurchaseReport;
import mvc.TestSupport;
import pojo.Rawmaterial_Details;

/** Purchases, vendors, raw materials, units, recipes and expiry through the real views, in job order on one database. */
@TestMethodOrder(MethodOrderer.MethodName.class)
class PurchaseScreensTest {
    /**
     * Captured once, so every date in the class is measured from the same day, even if the run
     * crosses midnight.
     */
    static final LocalDate TODAY = LocalDate.now();

    /**
     * menu() also registers the trial and starts FX. Job 7 uses its items Lime Soda and Veg Soup.
     */
    @BeforeAll
    static void setUp() throws Exception {
        OrderKit.menu();
    }

    /**
     * Returns the controller as Object. Callers cast it when they need its own methods.
     */
    static Object open(String view) throws Exception {
        return TestSupport.show("/mvc/view/" + view + ".fxml").getController();
    }

    /** Text fields get the text; combos and date pickers the value (an editable combo its typed text). */
    @SuppressWarnings("unchecked")
    static void set(Object c, Object... pairs) throws Exception {
        // Pairs are field name then value, applied in order. set(c, "qty", "2.5", "qty", "2.5x")
        // sets the field twice, so the second text meets whatever filter the field has.
        TestSupport.fx(() -> {
            for (int i = 0; i < pairs.length; i += 2) {
                Object n = get(c, (String) pairs[i]);
                // The editable-combo test must come before the general branch, or typed text would
                // be set as a value. A DatePicker falls through to setValue, since it is a
                // ComboBoxBase.
                if (n instanceof TextInputControl) ((TextInputControl) n).setText((String) pairs[i + 1]);
                else if (n instanceof ComboBox && ((ComboBox<?>) n).isEditable()) ((ComboBox<?>) n).getEditor().setText((String) pairs[i + 1]);
                else ((ComboBoxBase<Object>) n).setValue(pairs[i + 1]);
            }
            return null;
        });
    }

    /** The combo item whose shown text is name. */
    static Object item(Object c, String combo, String name) throws Exception {
        // Matches on toString, so each item's toString must be its shown name. findFirst().get()
        // throws NoSuchElementException when none matches.
        ComboBox<?> box = get(c, combo);
        return box.getItems().stream().filter(o -> name.equals(o.toString())).findFirst().get();
    }

    /**
     * Copies the items on the FX thread. The copy's toString is what checks such as "[kg, g]"
     * compare against.
     */
    static List<Object> rows(Object c) throws Exception {
        TableView<Object> t = get(c, "mainTable");
        return TestSupport.fx(() -> new ArrayList<>(t.getItems()));
    }

    static void select(Object c, String table, int row) throws Exception {
        TableView<?> t = get(c, table);
        // clearAndSelect leaves only this row selected, which is what the update and delete
        // buttons read.
        TestSupport.fx(() -> t.getSelectionModel().clearAndSelect(row));
    }

    /** Double-clicks a category in the purchase tree, then clicks the tiles of these raw materials. */
    static void pick(PurchaseMgmt_Controller c, String category, String... names) throws Exception {
        // Selects the category, then sends a double click (clickCount 2) that fills the tile pane.
        // A name given twice fires its tile twice, which job 2 uses to get "Item Exist".
        TreeView<String> tree = get(c, "treeView");
        TestSupport.fx(() -> {
            for (TreeItem<String> t : tree.getRoot().getChildren()) if (t.getValue().equals(category)) tree.getSelectionModel().select(t);
            tree.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 2,
                    false, false, false, false, true, false, false, false, false, false, null));
            // Every tile child is cast to Button, so the tile pane must hold nothing else.
            for (String name : names) for (Node b : ((TilePane) get(c, "tilePane")).getChildren()) if (((Button) b).getText().equals(name)) ((Button) b).fire();
            return null;
        });
    }

    /** Qty and price typed in the row's cells, and the expiry picked in its date cell (null: left empty). */
    static void line(PurchaseMgmt_Controller c, int row, double qty, double price, LocalDate expiry) throws Exception {
        // Quantity and price go through the columns' commit handlers. The expiry needs a real
        // DatePickerCell, so the table is widened and laid out until that column's cells exist. A
        // null expiry leaves the cell untouched.
        TableView<Rawmaterial_Details> t = get(c, "mainTable");
        OrderKit.edit(t, get(c, "itemQty"), row, qty);
        OrderKit.edit(t, get(c, "itemPrice"), row, price);
        TestSupport.fx(() -> {
            t.setPrefWidth(1400); // every column in view, so each has its cell
            t.getScene().getWindow().sizeToScene();
            t.applyCss();
            t.layout();
            // Each row has its own DatePickerCell, so the cell is matched by index, and only the
            // one whose index equals row gets the date.
            for (Node n : t.lookupAll(".table-cell")) if (n instanceof DatePickerCell && ((DatePickerCell) n).getIndex() == row && expiry != null)
                ((javafx.scene.control.DatePicker) ((DatePickerCell) n).getGraphic()).setValue(expiry);
            return null;
        });
    }

    /** The first column of every row. */
    static List<Object> query(String sql) throws Exception {
        // Keeps column 1 of each row. The list toList gives compares equal to List.of with the
        // same elements.
        return OrderKit.rows(sql).stream().map(r -> r.get(0)).toList();
    }

    /**
     * The qty column is read as a Double, so a stock check such as 12.0 compares exactly.
     */
    static double stock(String name) throws Exception {
        return (Double) one("select qty from RAWMATERIAL where item_name=?", name);
    }

    static String label(Object c, String name) throws Exception {
        return TestSupport.fx(() -> ((Label) get(c, name)).getText());
    }

    /**
     * For units and then categories: the first name is inserted twice and the second once, giving
     * the duplicate toast. Then row 1 is renamed and deleted. For units: [kg, g], then [kg, gram],
     * then [kg].
     */
    @Test
    void job1VendorsUnitsCategoriesAndRawMaterials() throws Exception {
        // Each array holds the view, the first name, the second name and the second name's
        // replacement.
        for (String[] names : new String[][] { { "unit", "kg", "g", "gram" }, { "RawMaterialCategory", "Vegetables", "Dairy", "Milk" } }) {
            Object c = open(names[0]);
            for (String n : new String[] { names[1], names[1], names[2] }) {
                set(c, "name", n);
                fire(c, "insertDatabutton");
            }
            assertTrue(toast("Duplicate Name."));
            assertEquals("[" + names[1] + ", " + names[2] + "]", rows(c).toString());
            // The rows keep insertion order, not alphabetical, as the expected [kg, g] shows. So
            // row 1 is the second name.
            select(c, "mainTable", 1);
            set(c, "name", names[3]);
            fire(c, "updateDatabutton");
            assertEquals("[" + names[1] + ", " + names[3] + "]", rows(c).toString());
            select(c, "mainTable", 1);
            fire(c, "deleteDatabutton");
            assertEquals("[" + names[1] + "]", rows(c).toString());
        }

        // A repeated vendor name is refused. The filter "dairy" ignores case and leaves Dairy Co
        // as row 0 for the delete.
        Object v = open("VendorManagement");
        for (String n : new String[] { "Fresh Farms", "Fresh Farms", "Dairy Co" }) {
            set(v, "name", n, "mobile", "9000000001");
            fire(v, "insertDatabutton");
        }
        assertTrue(toast("Duplicate Vendor."));
        select(v, "mainTable", 1);
        set(v, "mobile", "9000000002");
        fire(v, "updateDatabutton");
        assertEquals("9000000002", one("select mobile from TMBIN_VENDOR where name='Dairy Co'"));
        set(v, "filterField", "dairy");
        select(v, "mainTable", 0);
        fire(v, "deleteDatabutton");
        set(v, "filterField", "");
        assertEquals("[Fresh Farms]", rows(v).toString());

        Object r = open("RawMaterial");
        Object veg = item(r, "categoryCombo", "Vegetables");
        for (String n : new String[] { "Tomato", "Tomato", "Onion" }) {
            set(r, "name", n, "categoryCombo", veg, "unitCombo", n.equals("Onion") ? "box" : "kg", "price", "30", "qty", "10", "igst", "5");
            fire(r, "insertDatabutton");
        }
        // The second Tomato is refused, so two raw materials exist.
        assertEquals(2L, one("select count(*) from RAWMATERIAL"));
        assertEquals("box", one("select u.unit from RAWMATERIAL r join UNIT u on u.unit_id=r.unit where item_name='Onion'"));
        select(r, "mainTable", 0); // Onion, listed by name
        set(r, "qty", "4");
        fire(r, "updateDatabutton");
        assertEquals(4.0, stock("Onion"));
        set(r, "name", "Spare", "categoryCombo", veg, "unitCombo", "kg");
        fire(r, "insertDatabutton");
        select(r, "mainTable", 1);
        fire(r, "deleteDatabutton");
        assertEquals(List.of("Onion", "Tomato"), query("select item_name from RAWMATERIAL order by item_name"));
    }

    /**
     * Picking Tomato twice brings "Item Exist" and leaves two lines. 2 × 25 + 3 × 40 = 170.0.
     * Saving adds to stock: Tomato 10 + 2 = 12 and Onion 4 + 3 = 7. Each line keeps its own
     * expiry, in line order, and the entry table is then empty.
     */
    @Test
    void job2RecordPurchaseRaisesStockAndStoresLines() throws Exception {
        PurchaseMgmt_Controller c = (PurchaseMgmt_Controller) open("Purchase");
        pick(c, "Vegetables", "Tomato", "Onion", "Tomato");
        assertTrue(TestSupport.dialogSaid("Item Exist"));
        line(c, 0, 2, 25, TODAY.plusDays(30)); // Tomato
        line(c, 1, 3, 40, TODAY); // Onion
        assertEquals("170.0", label(c, "totalfinalAmount"));
        assertEquals("10.0", label(c, "totalTax"));
        set(c, "invoiceNumber", "101");
        fire(c, "insertButton");
        assertTrue(toast("Data saved successfully."));
        assertEquals(12.0, stock("Tomato"));
        assertEquals(7.0, stock("Onion"));
        assertEquals(170.0, one("select total_amount from PURCHASE where invoice_no=101"));
        assertEquals(List.of(TODAY.plusDays(30).toString(), TODAY.toString()),
                query("select cast(expiry_date as varchar) from PURCHASE_ITEM where purchase_id=1 order by id"));
        assertEquals(0, rows(c).size());
    }

    @Test
    void job2RulesDuplicateInvoiceAndMissingVendorDateOrInvoiceAreRefused() throws Exception {
        PurchaseMgmt_Controller c = (PurchaseMgmt_Controller) open("Purchase");
        pick(c, "Vegetables", "Tomato");
        // The vendor shown by default is saved so that each case can restore it.
        Object vendor = TestSupport.fx(() -> ((ComboBox<?>) get(c, "supplierCombo")).getValue());
        // Cleared qty and price cells are refused; a letter in the invoice number is dropped.
        OrderKit.edit(get(c, "mainTable"), get(c, "itemQty"), 0, null);
        OrderKit.edit(get(c, "mainTable"), get(c, "itemPrice"), 0, null);
        set(c, "invoiceNumber", "1a05");
        assertEquals("105", TestSupport.fx(() -> ((TextInputControl) get(c, "invoiceNumber")).getText()));
        // Each case first restores invoice 105, the vendor and today's date, then breaks one
        // field. 101 is the invoice job 2 saved, so it counts as a duplicate.
        Object[][] cases = { { "invoiceNumber", "101", "Duplicate Invoice number." }, { "supplierCombo", null, "Please select a Vendor." },
                { "dateofPurchase", null, "Please select a date." }, { "invoiceNumber", "", "Please enter invoice Number." } };
        for (Object[] k : cases) {
            set(c, "invoiceNumber", "105", "supplierCombo", vendor, "dateofPurchase", TODAY, k[0], k[1]);
            fire(c, "insertButton");
            assertTrue(toast((String) k[2]), (String) k[2]);
        }
        // Nothing was saved. There are still two purchases, the second from the
        // line-without-expiry job, which sorts before this one ("RuleL" before "Rules"), and
        // Tomato stays at 13.
        assertEquals(2L, one("select count(*) from PURCHASE"));
        assertEquals(13.0, stock("Tomato"));
    }

    /**
     * Tomato's line has no expiry, yet both lines are stored and both stocks rise by one: Tomato
     * 12 to 13, Onion 7 to 8. Tomato's expiry is stored as null.
     */
    @Test
    void job2RuleLineWithoutExpiryDoesNotHalfSave() throws Exception {
        PurchaseMgmt_Controller c = (PurchaseMgmt_Controller) open("Purchase");
        pick(c, "Vegetables", "Tomato", "Onion");
        line(c, 0, 1, 25, null);
        line(c, 1, 1, 40, TODAY.plusDays(3));
        set(c, "invoiceNumber", "102");
        fire(c, "insertButton");
        assertEquals(13.0, stock("Tomato"));
        assertEquals(8.0, stock("Onion"));
        assertEquals(2L, one("select count(*) from PURCHASE_ITEM where purchase_id=2"));
        assertNull(one("select expiry_date from PURCHASE_ITEM where purchase_id=2 and item_id=1"));
        // BILL_KOT_NO's purchase_id is 3 after purchases 1 and 2.
        assertEquals(3, one("select purchase_id from BILL_KOT_NO"));
    }

    /**
     * With no lines, the PDF button only gives a toast.
     */
    @Test
    void job3ExportsThePurchaseBeingEntered() throws Exception {
        PurchaseMgmt_Controller c = (PurchaseMgmt_Controller) open("Purchase");
        fire(c, "printButton");
        assertTrue(toast("No data to export."));
        pick(c, "Vegetables", "Onion");
        line(c, 0, 2, 40, TODAY.plusDays(5));
        TableView<Rawmaterial_Details> t = get(c, "mainTable");
        File pdf = new File(System.getProperty("user.home"), "purchase.pdf");
        // The PDF button asks for the file; the report is written to the chosen file by this call.
        PurchaseReport report = new PurchaseReport("103", TODAY.toString(), "Fresh Farms", label(c, "totalTax"), label(c, "totalfinalAmount"));
        // The report gets a copy of the table items. The line is 2 × 40 = 80.0, and its expiry
        // date must appear in the text.
        TestSupport.fx(() -> report.createpdf(new ArrayList<>(t.getItems()), pdf));
        PdfReader reader = new PdfReader(pdf.getPath());
        String text = PdfTextExtractor.getTextFromPage(reader, 1);
        reader.close();
        assertTrue(text.contains("Invoice No: 103") && text.contains("Vendor: Fresh Farms") && text.contains("Onion"), text);
        assertTrue(text.contains("80.0") && text.contains(TODAY.plusDays(5).toString()), text);
    }

    /**
     * Purchases of 170 from job 2 and 65 (25 + 40) from the line-without-expiry job are listed.
     */
    @Test
    void job4TracksTotalsAndDeletesAfterConfirmation() throws Exception {
        Object c = open("PurchaseTracking");
        assertEquals(2, rows(c).size());
        assertEquals("235.0", label(c, "todaysPurchaselabel")); // 170 + 65, read as whole numbers
        assertEquals("235.0", label(c, "totalPurchaselabel"));
        // Row 1 of mainTable2 is purchase 2, as the line-count check below confirms.
        select(c, "mainTable2", 1);
        fire(c, "deleteButton2");
        assertTrue(TestSupport.dialogSaid("Are you sure to delete?"));
        // After the confirmed delete, the month total is purchase 1 alone.
        assertEquals("170.0", label(c, "monthPurchaselabel"));
        assertEquals(1, rows(c).size());
        assertEquals(0L, one("select count(*) from PURCHASE_ITEM where purchase_id=2"));
    }

    @Test
    void job5ReportsAllPurchasesOrBetweenDates() throws Exception {
        Object c = open("Purchase_Report");
        assertEquals(2, rows(c).size());
        set(c, "fromDate", TODAY.minusDays(3), "toDate", TODAY.minusDays(1));
        fire(c, "fetchBydate");
        assertEquals(0, rows(c).size());
        set(c, "toDate", TODAY);
        fire(c, "fetchBydate");
        assertEquals("Fresh Farms", ((pojo.Purchaseall_Details) rows(c).get(0)).getVendor_name());
        assertEquals(2, rows(c).size());
    }

    @Test
    void job6ExpiryReportListsWhatExpiresWithinTheDays() throws Exception {
        Object c = open("Expire");
        // Opened as is, only Onion shows, its expiry being today. With 30 days, Tomato's expiry of
        // today + 30 is included.
        assertEquals("[Onion]", rows(c).stream().map(r -> ((pojo.Purchaseall_Details) r).getItem_name()).toList().toString());
        set(c, "days", "30");
        fire(c, "showButton");
        assertEquals(2, rows(c).size());
        // Every window is hidden, so the login and its pop-over start with nothing else showing.
        TestSupport.fx(() -> new ArrayList<>(javafx.stage.Window.getWindows()).forEach(javafx.stage.Window::hide));
        MainController m = StartAdminHelp.login("admin", "admin").mainController;
        fire(m, "tableButton"); // the first visit: the pop-over must outlive the "Loading Menu..." window
        TestSupport.settle(1500);
        assertTrue(TestSupport.fx(() -> ((org.controlsfx.control.PopOver) get(m, "pop")).isShowing()));
        fire(m, "logoutButton"); // stops the Tables server
    }

    /**
     * Each recipe is listed as "item - material". Selecting Lime Soda's recipe fills the unit
     * field with Onion's unit, box.
     */
    @Test
    void job7RecipesAndTheOrderScreenStockCheck() throws Exception {
        Object c = open("Recipe");
        set(c, "itemNamecombo", item(c, "itemNamecombo", "Lime Soda"), "materialName", item(c, "materialName", "Onion"), "qty", "2");
        fire(c, "insertButton");
        set(c, "itemNamecombo", item(c, "itemNamecombo", "Veg Soup"), "materialName", item(c, "materialName", "Tomato"), "qty", "1");
        fire(c, "insertButton");
        assertEquals("[Lime Soda - Onion, Veg Soup - Tomato]", rows(c).toString());
        set(c, "filterData", "lime");
        select(c, "mainTable", 0);
        assertEquals("box", TestSupport.fx(() -> ((TextInputControl) get(c, "unitField")).getText()));
        set(c, "qty", "");
        fire(c, "updateButton"); // a cleared quantity is refused, not parsed
        assertTrue(TestSupport.dialogSaid("No data to update | Please fill data."));
        set(c, "qty", "2.5", "qty", "2.5x");
        assertEquals("2.5", TestSupport.fx(() -> ((TextInputControl) get(c, "qty")).getText()));
        set(c, "qty", "50");
        fire(c, "updateButton");
        // recipe_id 3 is Lime Soda. The quantity 50 is stored as the double 50.0.
        assertEquals(50.0, one("select qty from RECIPE where recipe_id=3"));
        set(c, "filterData", "soup");
        select(c, "mainTable", 0);
        fire(c, "deleteButton");
        set(c, "filterData", "");
        assertEquals("[Lime Soda - Onion]", rows(c).toString());

        Tablemaincontroller order = OrderKit.open(); // 8 boxes of onion cannot make a soda that needs 50
        OrderKit.order(order, "1", "13");
        assertTrue(toast("Raw materials are not enough."));
    }

    /**
     * Invoice 203 is saved with an expiry two days out. It must appear both in the purchase report
     * and in the 30-day expiry list.
     */
    @Test
    void job8APurchaseSavedAfterTheNewestWasDeletedShowsInTheReports() throws Exception {
        OrderKit.open(); // opening Tables sets the next purchase number after job 4 deleted the newest purchase
        PurchaseMgmt_Controller c = (PurchaseMgmt_Controller) open("Purchase");
        pick(c, "Vegetables", "Tomato");
        line(c, 0, 1, 25, TODAY.plusDays(2));
        set(c, "invoiceNumber", "203");
        fire(c, "insertButton");
        assertTrue(rows(open("Purchase_Report")).stream().anyMatch(l -> ((pojo.Purchaseall_Details) l).getInvoice_no() == 203));
        Object expiry = open("Expire");
        set(expiry, "days", "30");
        fire(expiry, "showButton");
        assertTrue(rows(expiry).stream().anyMatch(l -> ((pojo.Purchaseall_Details) l).getInvoice_no() == 203));
    }
}
