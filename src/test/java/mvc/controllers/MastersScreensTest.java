/*
 * Loads master screens from their FXML views, drives their controllers through private fields
 * reached by reflection, and checks tables, notifications, dialogs and stored data. The areas
 * covered are taxes, discounts, customers, delivery boys, a customer picker, digit-only fields and
 * Excel import. MastersScreens2Test reuses the static helpers here. open loads a view and returns
 * its controller. form and press set values and fire buttons on the FX thread. rows, select and
 * text read or change the main table and fields. press waits a fixed 300 ms after each click
 * before it looks for the message.
 */
package mvc.controllers;

import static mvc.TestSupport.fx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Labeled;
import javafx.scene.control.TableView;
import javafx.scene.control.TextInputControl;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Window;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.controlsfx.control.PopOver;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import Report.ExceltoDatabase;
import mvc.TestSupport;
import pojo.Customer_Details;
import pojo.DeliveryBoy_Details;
import pojo.Discount_Details;
import pojo.Tax_Details;

/** Taxes, discounts, customers and delivery boys, through the real views and controllers. */
public class MastersScreensTest {

    @BeforeAll
    static void start() throws Exception {
        TestSupport.registeredTrial();
        TestSupport.startFx();
    }

    static Object open(String view) throws Exception {
        // Shows the view through TestSupport.show and returns the controller that the FXML loader
        // created for it.
        return TestSupport.show("/mvc/view/" + view + ".fxml").getController();
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object c, String field) throws Exception {
        // getDeclaredField sees only fields declared on the controller's own class, so an
        // inherited or misspelt name throws NoSuchFieldException.
        Field f = c.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return (T) f.get(c);
    }

    /** Fills the form: text fields get text, combos and date pickers their value, check boxes "true"/"false". */
    static void form(Object c, Object... pairs) throws Exception {
        fx(() -> {
            // Arguments alternate field name and value. A node that is not a text control, check
            // box or date picker is treated as a ComboBox and given its value by selection.
            for (int i = 0; i < pairs.length; i += 2) {
                Object n = get(c, (String) pairs[i]);
                if (n instanceof TextInputControl) ((TextInputControl) n).setText((String) pairs[i + 1]);
                else if (n instanceof CheckBox) ((CheckBox) n).setSelected(Boolean.parseBoolean((String) pairs[i + 1]));
                else if (n instanceof DatePicker) ((DatePicker) n).setValue((LocalDate) pairs[i + 1]);
                else ((ComboBox<Object>) n).getSelectionModel().select(pairs[i + 1]);
            }
            return null;
        });
    }

    /** Fires the button and tells whether a notification (or dialog) with the text appeared. */
    static boolean press(Object c, String button, String text) throws Exception {
        // Counts the labels already showing the text, so a message left over from an earlier press
        // is not counted again.
        int before = shown(text);
        // Only dialogs recorded from this index on are searched, for the same reason.
        int dialogs = TestSupport.DIALOGS.size();
        fx(() -> { ((ButtonBase) get(c, button)).fire(); return null; });
        // A fixed pause lets the controller act and its message appear before anything is checked.
        TestSupport.settle(300);
        boolean dialog = TestSupport.DIALOGS.subList(dialogs, TestSupport.DIALOGS.size()).stream().anyMatch(d -> d.contains(text));
        // A null text means the caller only wants the click, and the result is then true.
        // Otherwise, if one label held the text before and two hold it after, the count has risen
        // and the result is true.
        return text == null || dialog || shown(text) > before;
    }

    static void press(Object c, String button) throws Exception {
        press(c, button, null);
    }

    static int shown(String text) throws Exception {
        // Sums the matches over every showing window that has a scene, reading them on the FX
        // thread.
        return text == null ? 0 : fx(() -> Window.getWindows().stream().filter(w -> w.isShowing() && w.getScene() != null)
                .mapToInt(w -> count(w.getScene().getRoot(), text)).sum());
    }

    private static int count(Node n, String text) {
        // A node counts once if it is Labeled and its text contains the search text. Children of a
        // Parent are searched recursively, so nested labels are found too; text fields are not
        // Labeled and never count.
        int k = n instanceof Labeled && ((Labeled) n).getText() != null && ((Labeled) n).getText().contains(text) ? 1 : 0;
        if (n instanceof Parent) for (Node child : ((Parent) n).getChildrenUnmodifiable()) k += count(child, text);
        return k;
    }

    static <T> List<T> rows(Object c) throws Exception {
        TableView<T> t = get(c, "mainTable");
        // Copies the items on the FX thread, so later table changes leave the returned list as it
        // was; the element type is whatever the caller expects, unchecked.
        return fx(() -> List.copyOf(t.getItems()));
    }

    /** Selects the shown rows that the test picks, as a user clicking them. */
    static <T> void select(Object c, java.util.function.Predicate<T> which) throws Exception {
        TableView<T> t = get(c, "mainTable");
        fx(() -> {
            // Clears the selection first, then selects each index whose item the predicate
            // accepts.
            t.getSelectionModel().clearSelection();
            for (int i = 0; i < t.getItems().size(); i++) if (which.test(t.getItems().get(i))) t.getSelectionModel().select(i);
        });
    }

    static String text(Object c, String field) throws Exception {
        return fx(() -> ((TextInputControl) get(c, field)).getText());
    }

    @Test
    void taxes() throws Exception {
        Object c = open("TaxManagement");
        // A new tax saved without a description shows None as its description.
        form(c, "name", "GST", "percent", "18");
        press(c, "insertDatabutton");
        List<Tax_Details> rows = rows(c);
        assertEquals(1, rows.size());
        assertEquals("None", rows.get(0).getDescription());
        // Same name with a new percent is refused as a duplicate.
        form(c, "name", "GST", "percent", "5");
        assertTrue(press(c, "insertDatabutton", "Duplicate Tax name."));
        // 100 is refused as a percentage and a name with a digit is refused; after the three
        // refusals only one tax is stored.
        form(c, "name", "Cess", "percent", "100");
        assertTrue(press(c, "insertDatabutton", "Invalid Percentage."));
        form(c, "name", "Cess2", "percent", "5");
        assertTrue(press(c, "insertDatabutton", "Invalid Name."));
        assertEquals(1, new Tax_Controller().Tax_Displayall().size());

        // Percent is typed before the row is selected. Selecting then loads the stored 18 as 18.0,
        // which replaces the typed 12.
        form(c, "percent", "12");
        select(c, (Tax_Details t) -> true);
        assertEquals("18.0", text(c, "percent"));
        form(c, "name", "SGST", "percent", "9");
        press(c, "updateDatabutton");
        form(c, "name", "CGST", "percent", "9", "desc", "Central");
        press(c, "insertDatabutton");
        // Rows print as their names in insert order, with the renamed row first.
        assertEquals("[SGST, CGST]", rows(c).toString());
        // "cg" finds CGST despite the case difference, and it leaves out SGST.
        form(c, "filterField", "cg");
        assertEquals("[CGST]", rows(c).toString());
        select(c, (Tax_Details t) -> true);
        // Deleting with the filter on removes only the selected CGST row.
        press(c, "deleteDatabutton");
        form(c, "filterField", "");
        assertEquals("[SGST]", new Tax_Controller().Tax_Displayall().toString());
    }

    @Test
    void discounts() throws Exception {
        Object c = open("DiscountManagement");
        int base = rows(c).size();
        // A fixed discount of 50 on a minimum of 500, active.
        form(c, "name", "Festive", "discounttypeCombo", "fixed", "discount", "50", "minAmount", "500", "statusCheck", "true");
        press(c, "insertDatabutton");
        // The three Weekend attempts are each refused: a percentage of 100, a fixed 600 above the
        // 500 minimum, and the text 1x.
        form(c, "name", "Weekend", "discounttypeCombo", "percentage", "discount", "100", "minAmount", "500");
        assertTrue(press(c, "insertDatabutton", "Percentage should be less than 100."));
        form(c, "name", "Weekend", "discounttypeCombo", "fixed", "discount", "600", "minAmount", "500");
        assertTrue(press(c, "insertDatabutton", "Discount should be less than minimum amount."));
        form(c, "name", "Weekend", "discounttypeCombo", "percentage", "discount", "1x", "minAmount", "500");
        assertTrue(press(c, "insertDatabutton", "Invalid Percentage."));
        // A percentage is not compared with the minimum amount.
        form(c, "name", "Weekend", "discounttypeCombo", "percentage", "discount", "10", "minAmount", "5", "statusCheck", "false");
        press(c, "insertDatabutton");
        List<Discount_Details> rows = rows(c);
        assertEquals(base + 2, rows.size());
        // New rows follow those present at the start, in insert order.
        Discount_Details festive = rows.get(base), weekend = rows.get(base + 1);
        assertEquals(1, festive.getStatus());
        assertEquals(0, weekend.getStatus());
        // The status values 1 and 0 must show as different texts.
        assertFalse(festive.getStat().equals(weekend.getStat()));

        select(c, (Discount_Details d) -> d.getDiscount_name().equals("Festive"));
        // Only the amount changes; the selected row supplies all other fields.
        form(c, "discount", "60");
        press(c, "updateDatabutton");
        assertEquals(60.0, ((Discount_Details) rows(c).get(base)).getDiscount().doubleValue());
        select(c, (Discount_Details d) -> d.getDiscount_name().equals("Festive"));
        // 5oo contains letters, so the minimum amount is refused on update.
        form(c, "minAmount", "5oo");
        assertTrue(press(c, "updateDatabutton", "Invalid Amount."));
        // After reset no row is selected, so the update is refused even though the form names an
        // existing discount.
        press(c, "resetButton");
        form(c, "name", "Festive", "discounttypeCombo", "fixed", "discount", "70", "minAmount", "500");
        assertTrue(press(c, "updateDatabutton", "No data to update"));
        // "percent" matches a discount type, not a name, and only Weekend is a percentage.
        form(c, "filterField", "percent");
        assertEquals("[Weekend]", rows(c).toString());
        form(c, "filterField", "");
        // The predicate accepts id 1 and Festive. Afterwards id 1 must still be first and Festive
        // gone, with one row more than at the start.
        select(c, (Discount_Details d) -> d.getId() == 1 || d.getDiscount_name().equals("Festive"));
        press(c, "deleteDatabutton");
        List<Discount_Details> left = new Discount_Controller().Discount_DisplayAll();
        assertEquals(1, left.get(0).getId());
        assertEquals(base + 1, left.size());
        assertFalse(left.toString().contains("Festive"));
    }

    @Test
    void customers() throws Exception {
        Object c = open("CustomerManagement");
        int base = rows(c).size();
        // Each refusal changes a single field: a name with digits, a five-digit mobile, and a mail
        // with nothing after @.
        form(c, "name", "R2D2", "mobile", "9876543210");
        assertTrue(press(c, "insertDatabutton", "Invalid Name."));
        form(c, "name", "Asha Rao", "mobile", "98765");
        assertTrue(press(c, "insertDatabutton", "Invalid Mobile."));
        form(c, "mobile", "9876543210", "mail", "asha@");
        assertTrue(press(c, "insertDatabutton", "Invalid Mail."));
        // A blank mail is accepted and is shown as None.
        form(c, "mail", "");
        assertTrue(press(c, "insertDatabutton", "Record Inserted."));
        List<Customer_Details> rows = rows(c);
        assertEquals(base + 1, rows.size());
        assertEquals("None", rows.get(base).getEmail());

        select(c, (Customer_Details d) -> d.getName().equals("Asha Rao"));
        form(c, "bussiness", "Rao Cafe");
        assertTrue(press(c, "updateDatabutton", "Data updated successfully."));
        // The filter also matches part of a mobile number.
        form(c, "filterField", "98765");
        rows = rows(c);
        assertEquals("Rao Cafe", rows.get(0).getBusiness_name());
        assertEquals(1, rows.size());
        select(c, (Customer_Details d) -> true);
        press(c, "deleteDatabutton");
        assertEquals(base, new Customer_Controller().Customer_Display().size());
    }

    @Test
    void customerPickerFillsTheOrder() throws Exception {
        // Builds the picker on the FX thread: the customer view inside a PopOver over a small
        // owner stage. The controller and owner go into the PopOver's properties so the test can
        // reach them outside the lambda.
        PopOver pop = fx(() -> {
            javafx.fxml.FXMLLoader loader = new javafx.fxml.FXMLLoader(getClass().getResource("/mvc/view/CustomerManagement.fxml"));
            loader.load();
            javafx.stage.Stage owner = new javafx.stage.Stage();
            owner.setScene(new javafx.scene.Scene(new javafx.scene.layout.StackPane(), 300, 200));
            owner.show();
            PopOver p = new PopOver(loader.getRoot());
            p.show(owner);
            ((CustomerMgmt_Controller) loader.getController()).setFlag(1);
            p.getProperties().put("c", loader.getController());
            p.getProperties().put("owner", owner);
            return p;
        });
        // Escape hides the picker.
        Node pane = get(pop.getProperties().get("c"), "mainPane");
        // Escape pressed on the view's main pane must hide the picker.
        fx(() -> pane.fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.ESCAPE, false, false, false, false)));
        TestSupport.settle(300);
        assertFalse(fx(() -> pop.isShowing()));
        // Shown again so the selection below can be tested.
        fx(() -> pop.show((Window) pop.getProperties().get("owner")));
        // Selecting a row, with no button pressed, must copy that customer into
        // MainController.customer and hide the picker; a row with this mobile must already exist.
        select(pop.getProperties().get("c"), (Customer_Details d) -> d.getMobile().equals("9000000000"));
        TestSupport.settle(300);
        assertEquals("9000000000", MainController.customer.getMobile());
        assertFalse(fx(() -> pop.isShowing()));
    }

    /** A letter typed in the middle or pasted is dropped from number fields, and a salary keeps to nine digits. */
    @Test
    void numberFieldsKeepOnlyDigits() throws Exception {
        // Each case is view, field, entered text and expected text. 98a76 loses its letter and
        // becomes 9876, and the eleven digits 12345678901 are cut to the first nine, 123456789.
        String[][] cases = { { "CustomerManagement", "mobile", "98a76", "9876" }, { "DelieveryboyManagement", "salary", "8a000", "8000" },
                { "EmployeeManagement", "salary", "12345678901", "123456789" }, { "BankManagement", "branchcodeField", "4x11", "411" } };
        for (String[] k : cases) {
            Object c = open(k[0]);
            form(c, k[1], k[2]);
            assertEquals(k[3], text(c, k[1]));
        }
    }

    @Test
    void deliveryBoys() throws Exception {
        Object c = open("DelieveryboyManagement");
        int base = rows(c).size();
        // Entered twice; the second insert must be refused for the repeated mobile number.
        Object[] ravi = { "name", "Ravi", "mobile", "9876500001", "address", "MG Road", "city", "Pune", "dateofJoin",
                LocalDate.of(2024, 5, 1), "salary", "8000", "shiftCombo", "Day", "statusCheck", "true" };
        form(c, ravi);
        assertTrue(press(c, "insertDatabutton", "Data inserted sucessfully."));
        form(c, ravi);
        assertTrue(press(c, "insertDatabutton", "Duplicate mobile number."));
        List<DeliveryBoy_Details> rows = rows(c);
        assertEquals(base + 1, rows.size());
        assertEquals("Active", rows.get(base).getIs_active());

        select(c, (DeliveryBoy_Details d) -> d.getName().equals("Ravi"));
        // Selecting fills the form, so only salary and shift change in the update.
        form(c, "salary", "9000", "shiftCombo", "Night");
        assertTrue(press(c, "updateDatabutton", "Data updated sucessfully."));
        // Part of the mobile number leaves just the updated row.
        form(c, "filterField", "98765");
        assertEquals(9000, ((DeliveryBoy_Details) rows(c).get(0)).getSalary());
        assertEquals(1, rows(c).size());
        form(c, "filterField", "");
        // Row id 1 is the default delivery boy and must not be deleted.
        select(c, (DeliveryBoy_Details d) -> d.getBoy_id() == 1);
        assertTrue(press(c, "deleteDatabutton", "Cannot delete default."));
        select(c, (DeliveryBoy_Details d) -> d.getName().equals("Ravi"));
        press(c, "deleteDatabutton");
        // Only the added row goes; id 1 stays first.
        assertEquals(base, new DeliveryBoy_Controller().DeliveryBoy_Display().size());
        assertEquals(1, new DeliveryBoy_Controller().DeliveryBoy_Display().get(0).getBoy_id());
    }

    /** Import from Excel (discounts, customers): a workbook in each export's layout, as the open dialog would give it. */
    @Test
    void importsDiscountsAndCustomers() throws Exception {
        // Each sheet has a header row and one data row, with columns separated by |.
        File discounts = sheet("Discounts", "Sr.No|Name|Discount Type|Discount|Min. Amount|Desc", "1|Diwali|fixed|100|1000|Festival");
        File customers = sheet("Customers", "Sr.No|Name|Mobile|Mail|Business|Address", "1|Vikram Shah|9123456780||Shah Traders|Camp");
        // Both imports run on the FX thread, with the file dialog replaced by picking.
        fx(() -> {
            picking(discounts).readXLSFilefordiscount();
            picking(customers).readXLSFileforcustomer();
            return null;
        });
        // The screens are opened afresh after the import, so their tables show the imported rows.
        Discount_Details diwali = (Discount_Details) rows(open("DiscountManagement")).stream()
                .filter(d -> ((Discount_Details) d).getDiscount_name().equals("Diwali")).findFirst().get();
        // The imported discount is stored as active, and the empty Mail cell becomes None.
        assertEquals("Active", diwali.getStat());
        Customer_Details vikram = (Customer_Details) rows(open("CustomerManagement")).stream()
                .filter(d -> ((Customer_Details) d).getName().equals("Vikram Shah")).findFirst().get();
        assertEquals("None", vikram.getEmail());
        assertEquals("Shah Traders", vikram.getBusiness_name());
    }

    static ExceltoDatabase picking(File file) {
        // The anonymous subclass returns the given file from chooseFile, so the import reads it
        // without showing a dialog.
        return new ExceltoDatabase() {
            @Override
            protected File chooseFile(Window owner) {
                return file;
            }
        };
    }

    static File sheet(String name, String... rows) throws Exception {
        // Written to the user's home folder under the sheet's name, which replaces any file
        // already there.
        File f = new File(System.getProperty("user.home"), name + ".xlsx");
        try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(f)) {
            XSSFSheet sheet = wb.createSheet(name);
            for (int r = 0; r < rows.length; r++) {
                // The limit -1 keeps trailing empty fields, so a blank column still gets its own
                // cell and the columns stay aligned; every cell is written as text.
                String[] v = rows[r].split("\\|", -1);
                XSSFRow row = sheet.createRow(r);
                for (int c = 0; c < v.length; c++) row.createCell(c).setCellValue(v[c]);
            }
            wb.write(out);
        }
        return f;
    }
}
