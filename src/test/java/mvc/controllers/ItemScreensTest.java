/*
 * Drives the item, category and sub-category management screens through their FXML views, checking
 * both the on-screen tables and notifications and the rows written to the tmbin tables. Before
 * each test the database is emptied and seeded with a Drinks category holding a Cold sub-category,
 * so fill can pick them and codes and ids start fresh. Widget changes run inside fx lambdas that
 * return null; the database is read with query and popups with notified. Imports and reports use
 * anonymous subclasses whose chooseFile returns a prepared file, and the helpers here build the
 * workbooks fed in and read back the PDFs written.
 */
package mvc.controllers;

import static mvc.TestSupport.fx;
import static mvc.controllers.ItemReceiptKit.get;
import static mvc.controllers.ItemReceiptKit.notified;
import static mvc.controllers.ItemReceiptKit.query;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXTextField;

import javafx.scene.control.ComboBox;
import javafx.scene.control.TableView;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Window;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import Report.ExceltoDatabase;
import Report.ItemReport;
import mvc.TestSupport;
import mvc.models.Category;
import mvc.models.SubCategory;
import pojo.Item_allDetails;

/** Items, categories and sub-categories screens, driven through their views (issue 10). */
class ItemScreensTest {

    /**
     * Only the FX toolkit is started once; the database is rebuilt for each test in freshDb.
     */
    @BeforeAll
    static void fxUp() throws Exception {
        TestSupport.startFx();
    }

    @BeforeEach
    void freshDb() throws Exception {
        ItemReceiptKit.freshDb();
        // getOrInsertId finds the Drinks row just inserted, so Cold is created under it.
        new Category().insert("Drinks");
        new SubCategory().insert(new Category().getOrInsertId("Drinks"), "Cold");
    }

    /** An .xlsx whose first row is a header and the others the given cells. */
    static File xlsx(Object[]... rows) throws Exception {
        // Row 0 holds a single header cell. The given rows start at row 1, each in its own column
        // order.
        File f = File.createTempFile("import", ".xlsx");
        try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(f)) {
            wb.createSheet("s").createRow(0).createCell(0).setCellValue("Sr.No");
            for (int r = 0; r < rows.length; r++) {
                XSSFRow row = wb.getSheetAt(0).createRow(r + 1);
                for (int c = 0; c < rows[r].length; c++) {
                    if (rows[r][c] instanceof Number) {
                        // Numbers are stored as doubles, so 220 is written as 220.0; the import
                        // check later reads it back from the item table as integer 220.
                        row.createCell(c).setCellValue(((Number) rows[r][c]).doubleValue());
                    } else {
                        // A value that is neither a Number nor a String fails this cast. An empty
                        // array makes a row with no cells.
                        row.createCell(c).setCellValue((String) rows[r][c]);
                    }
                }
            }
            // Writing inside the try lets both the workbook and the stream close once the file is
            // complete.
            wb.write(out);
        }
        return f;
    }

    static ExceltoDatabase importing(File f) {
        // Overriding chooseFile makes the import read f without showing a file dialog; the owner
        // window is ignored.
        return new ExceltoDatabase() {
            @Override
            protected File chooseFile(Window owner) {
                return f;
            }
        };
    }

    static String pdfText(File f) throws Exception {
        PdfReader r = new PdfReader(f.getPath());
        StringBuilder sb = new StringBuilder();
        // PdfReader numbers pages from 1, and the page texts are joined with no separator.
        for (int p = 1; p <= r.getNumberOfPages(); p++) {
            sb.append(PdfTextExtractor.getTextFromPage(r, p));
        }
        return sb.toString();
    }

    static <T> void pick(ComboBox<T> combo, String text) {
        // Matches by toString. When no item matches, the selection is left as it was, with no
        // error.
        combo.getItems().stream().filter(o -> text.equals(o.toString())).findFirst().ifPresent(combo.getSelectionModel()::select);
    }

    /**
     * Everything, the final insert click included, runs in one fx call. Drinks is picked before
     * Cold; if Cold is not among subcatCombo's items at that point, pick leaves it unselected.
     */
    static void fill(ItemnewMgmt_Controller c, String name, String shortName, String price, boolean active) throws Exception {
        fx(() -> {
            ((JFXTextField) get(c, "name")).setText(name);
            ((JFXTextField) get(c, "shortName")).setText(shortName);
            ((JFXTextField) get(c, "price")).setText(price);
            pick(get(c, "catCombo"), "Drinks");
            pick(get(c, "subcatCombo"), "Cold");
            ((JFXCheckBox) get(c, "activeCheck")).setSelected(active);
            ((JFXButton) get(c, "insertDatabutton")).fire();
            return null;
        });
    }

    static List<List<Object>> items() throws Exception {
        // Ordering by code returns items in the order they were inserted.
        return query("select item_name, short_name, price, is_active from tmbin_item order by code");
    }

    @Test
    void itemsAddRefuseUpdateResetDelete() throws Exception {
        ItemnewMgmt_Controller c = TestSupport.show("/mvc/view/Itemnew_Management.fxml").getController();
        TableView<Item_allDetails> table = get(c, "mainTable");
        fill(c, "Cold Coffee", "CC", "120", true);
        // Price comes back as integer 120 and the active flag as 1.
        assertEquals(List.of(List.of("Cold Coffee", "CC", 120, 1)), items());
        assertTrue(fx(() -> notified("Item inserted successfully.") && table.getItems().size() == 1));
        // The second item reuses short name CC and is refused. The next has an @ in its name and
        // is refused too, so one row remains.
        fill(c, "Iced Tea", "CC", "60", true);
        assertTrue(fx(() -> notified("Duplicate Short Name.")));
        fill(c, "Bad@Name", "BN", "60", true);
        assertTrue(fx(() -> notified("Invalid Item Name.")));
        assertEquals(1, items().size());

        fx(() -> {
            table.getSelectionModel().select(0);
            ((JFXTextField) get(c, "price")).setText("150");
            ((JFXCheckBox) get(c, "activeCheck")).setSelected(false);
            ((JFXButton) get(c, "updateDatabutton")).fire();
            return null;
        });
        // The update sets price 150 and flag 0, which the table shows as Disabled.
        assertEquals(List.of(List.of("Cold Coffee", "CC", 150, 0)), items());
        assertEquals("Disabled", fx(() -> table.getItems().get(0).getIs_active()));
        // A letter in the price is dropped; a cleared price is refused, not parsed.
        fx(() -> {
            table.getSelectionModel().clearAndSelect(0);
            ((JFXTextField) get(c, "price")).setText("1a60");
            ((JFXButton) get(c, "updateDatabutton")).fire();
            table.getSelectionModel().clearAndSelect(0);
            ((JFXTextField) get(c, "price")).setText("");
            ((JFXButton) get(c, "updateDatabutton")).fire();
            return null;
        });
        // So "1a60" was stored as 160, and the refused empty price left it there and raised the
        // dialog checked next.
        assertEquals(160, items().get(0).get(2));
        assertTrue(TestSupport.dialogSaid("No data to update"));

        fx(() -> {
            table.getSelectionModel().select(0);
            ((JFXButton) get(c, "resetButton")).fire();
            return null;
        });
        // The concatenation is empty only when both fields are, so one check covers code and name
        // after reset.
        assertEquals("", fx(() -> ((JFXTextField) get(c, "code")).getText() + ((JFXTextField) get(c, "name")).getText()));

        fill(c, "Iced Tea", "IT", "60", true);
        fill(c, "Lassi", "LS", "70", true);
        fx(() -> {
            // Row 2 is Lassi, after Cold Coffee and Iced Tea.
            table.getSelectionModel().select(2);
            ((JFXButton) get(c, "deleteDatabutton")).fire();
            return null;
        });
        // Deleting one row leaves Cold Coffee and Iced Tea.
        assertEquals(2, items().size());
        fx(() -> {
            // With every row selected, a single delete click removes all of them.
            table.getSelectionModel().selectAll();
            ((JFXButton) get(c, "deleteDatabutton")).fire();
            return null;
        });
        assertEquals(0, items().size());
        assertTrue(fx(() -> notified("Item deleted successfully.") && table.getItems().isEmpty()));
    }

    @Test
    void itemsFilterRenumberAndFilterAfterUpdate() throws Exception {
        ItemnewMgmt_Controller c = TestSupport.show("/mvc/view/Itemnew_Management.fxml").getController();
        TableView<Item_allDetails> table = get(c, "mainTable");
        JFXTextField filter = get(c, "filterField");
        fill(c, "Cold Coffee", "CC", "120", true);
        fill(c, "Iced Tea", "IT", "60", true);
        fill(c, "Lemon Tea", "LT", "50", true);
        // Filtering ignores case: TEA matches Iced Tea and Lemon Tea.
        fx(() -> filter.setText("TEA"));
        assertEquals(2, (int) fx(() -> table.getItems().size()));
        // "cc" is in no item name, so Cold Coffee is found through its short name CC.
        fx(() -> filter.setText("cc"));
        assertEquals("Cold Coffee", fx(() -> table.getItems().get(0).getItem_name()));

        fx(() -> {
            // With the filter cleared, renumbering sets short names 1, 2 and 3 in code order.
            filter.setText("");
            ((JFXButton) get(c, "makeShortname")).fire();
            return null;
        });
        assertEquals(List.of("1", "2", "3"), query("select short_name from tmbin_item order by code").stream().map(r -> r.get(0)).toList());

        // Issue 10 job 2: after an update the table still shows the filtered view, so typing filters.
        fx(() -> {
            // With no filter, row 0 is Cold Coffee. After its update, typing lemon still narrows
            // the reloaded table to one row.
            table.getSelectionModel().select(0);
            ((JFXTextField) get(c, "price")).setText("130");
            ((JFXButton) get(c, "updateDatabutton")).fire();
            filter.setText("lemon");
            return null;
        });
        assertEquals(1, (int) fx(() -> table.getItems().size()));
        assertEquals(130, query("select price from tmbin_item where item_name='Cold Coffee'").get(0).get(0));
        // The reload after an update made while "lemon" is typed keeps that filter.
        fx(() -> {
            // Row 0 of the lemon-filtered table is Lemon Tea. After its update the reloaded table
            // still holds only that item.
            table.getSelectionModel().select(0);
            ((JFXTextField) get(c, "price")).setText("55");
            ((JFXButton) get(c, "updateDatabutton")).fire();
            return null;
        });
        assertEquals(List.of("Lemon Tea"), fx(() -> table.getItems().stream().map(Item_allDetails::getItem_name).toList()));
    }

    @Test
    void itemsPdfsAndImport() throws Exception {
        ItemnewMgmt_Controller c = TestSupport.show("/mvc/view/Itemnew_Management.fxml").getController();
        TableView<Item_allDetails> table = get(c, "mainTable");
        fill(c, "Cold Coffee", "CC", "120", true);
        // Iced Tea is added disabled, so of the two items only it belongs in the disabled-items
        // report.
        fill(c, "Iced Tea", "IT", "60", false);
        // The report writes to the chosen path plus ".pdf", so both reports land on the same file
        // and the second read sees the second report.
        File out = File.createTempFile("items", "");
        ItemReport report = new ItemReport() {
            @Override
            protected File chooseFile(String name) {
                return out;
            }
        };
        fx(() -> report.createpdf(new ArrayList<>(table.getItems())));
        String all = pdfText(new File(out + ".pdf"));
        assertTrue(all.contains("ITEM LIST") && all.contains("Cold Coffee") && all.contains("Iced Tea"), all);
        // searchingfordead is private and is called by reflection for the list the disabled report
        // is built from.
        Method dead = ItemnewMgmt_Controller.class.getDeclaredMethod("searchingfordead");
        dead.setAccessible(true);
        fx(() -> {
            report.createfordeadDatapdf((ArrayList<Item_allDetails>) dead.invoke(c));
            return null;
        });
        String disabled = pdfText(new File(out + ".pdf"));
        assertTrue(disabled.contains("DISABLED ITEMS") && disabled.contains("Iced Tea") && !disabled.contains("Cold Coffee"), disabled);

        // The item export's columns; a missing category and sub-category are created, blank ones skipped.
        File in = xlsx(new Object[] { 1, "Paneer Tikka", "PT", "Starters", "Grill", 220, "Active" },
                new Object[] { 2, "Lime Soda", "LSO", "Drinks", "Cold", 40, "Disabled" },
                new Object[] {}, new Object[] { 4, "No Cat", "NC", "", "Grill", 10, "Active" });
        // Paneer Tikka brings a new Starters category and Grill sub-category, and Lime Soda reuses
        // Drinks and Cold and is stored inactive. The empty row counts neither way and No Cat,
        // with a blank category, is skipped, giving 2 imported and 1 skipped.
        fx(() -> {
            importing(in).readXLSFileforItems((AnchorPane) get(c, "mainPane"), c);
            return null;
        });
        // The two items added above hold codes 1 and 2, so code > 2 selects just the imported
        // rows.
        assertEquals(List.of(List.of("Paneer Tikka", "Starters", "Grill", 220, 1), List.of("Lime Soda", "Drinks", "Cold", 40, 0)),
                query("select item_name, c.name, s.name, price, is_active from tmbin_item i join tmbin_category c on c.id=i.category"
                        + " join tmbin_sub_category s on s.id=i.sub_category where code>2 order by code"));
        // The table holds the 2 earlier items plus the 2 imported ones.
        assertTrue(fx(() -> table.getItems().size() == 4 && notified("2 rows imported, 1 skipped.")));
    }

    @Test
    void categoriesAddRefuseUpdateDeleteFilterImport() throws Exception {
        CategoryMgmt_Controller c = TestSupport.show("/mvc/view/CategoryManagement.fxml").getController();
        TableView<?> table = get(c, "mainTable");
        JFXTextField name = get(c, "name");
        fx(() -> {
            // Starters is new; Drinks already exists from freshDb, so the second insert is refused
            // and the table holds two rows.
            name.setText("Starters");
            ((JFXButton) get(c, "insertDatabutton")).fire();
            name.setText("Drinks");
            ((JFXButton) get(c, "insertDatabutton")).fire();
            return null;
        });
        assertTrue(fx(() -> notified("Duplicate Category Name.") && table.getItems().size() == 2));
        fx(() -> {
            // Row 1 is Starters, since the database keeps Drinks and Main Course after the rename.
            table.getSelectionModel().select(1);
            name.setText("Main Course");
            ((JFXButton) get(c, "updateDatabutton")).fire();
            ((JFXTextField) get(c, "filterField")).setText("main");
            return null;
        });
        assertEquals(List.of(List.of("Drinks"), List.of("Main Course")), query("select name from tmbin_category order by id"));
        // "main" matches Main Course regardless of case, leaving one row, which the delete below
        // removes.
        assertEquals(1, (int) fx(() -> table.getItems().size()));
        fx(() -> {
            table.getSelectionModel().select(0);
            ((JFXButton) get(c, "deleteDatabutton")).fire();
            return null;
        });
        assertEquals(List.of(List.of("Drinks")), query("select name from tmbin_category"));

        fx(() -> {
            // Desserts is new and Drinks a duplicate, hence 1 imported and 1 skipped. The import
            // gets no controller, so the private showCategoryData is invoked by reflection to
            // reload the table before the filter is cleared.
            importing(xlsx(new Object[] { 1, "Desserts" }, new Object[] { 2, "Drinks" })).readXLSFileforcategory();
            Method reload = CategoryMgmt_Controller.class.getDeclaredMethod("showCategoryData");
            reload.setAccessible(true);
            reload.invoke(c);
            ((JFXTextField) get(c, "filterField")).setText("");
            return null;
        });
        assertEquals(List.of(List.of("Drinks"), List.of("Desserts")), query("select name from tmbin_category order by id"));
        assertTrue(fx(() -> table.getItems().size() == 2 && notified("1 rows imported, 1 skipped.")));
    }

    @Test
    void subCategoriesAddRefuseUpdateDeleteFilterImport() throws Exception {
        Subcategory_ManagementController c = TestSupport.show("/mvc/view/Subcategory_Management.fxml").getController();
        TableView<?> table = get(c, "mainTable2");
        JFXTextField name = get(c, "name");
        // This first insert has no category chosen and is refused.
        fx(() -> {
            name.setText("Hot");
            ((JFXButton) get(c, "insertDatabutton")).fire();
            return null;
        });
        assertTrue(fx(() -> notified("Please Select Category")));
        fx(() -> {
            // With Drinks picked, Hot is inserted. Drinks is picked again, and Cold, already
            // seeded, is refused as a duplicate.
            pick(get(c, "catCombo"), "Drinks");
            ((JFXButton) get(c, "insertDatabutton")).fire();
            pick(get(c, "catCombo"), "Drinks");
            name.setText("Cold");
            ((JFXButton) get(c, "insertDatabutton")).fire();
            return null;
        });
        assertTrue(fx(() -> notified("Duplicate Sub-Category Name.") && table.getItems().size() == 2));
        fx(() -> {
            // Row 1 is Hot, renamed Warm. WA then filters to that one row, which is deleted below.
            table.getSelectionModel().select(1);
            name.setText("Warm");
            ((JFXButton) get(c, "updateDatabutton")).fire();
            ((JFXTextField) get(c, "filterField")).setText("WA");
            return null;
        });
        assertEquals(List.of(List.of("Cold"), List.of("Warm")), query("select name from tmbin_sub_category order by id"));
        assertEquals(1, (int) fx(() -> table.getItems().size()));
        fx(() -> {
            table.getSelectionModel().select(0);
            ((JFXButton) get(c, "deleteDatabutton")).fire();
            return null;
        });
        assertEquals(List.of(List.of("Cold")), query("select name from tmbin_sub_category"));

        fx(() -> {
            // The Starters and Grill row creates the Starters category with Grill under it; the
            // row with a blank sub-category name is skipped.
            importing(xlsx(new Object[] { 1, "Starters", "Grill" }, new Object[] { 2, "Drinks", "" })).readXLSFileforSubcategory();
            return null;
        });
        assertEquals(List.of(List.of("Starters", "Grill")),
                query("select c.name, s.name from tmbin_sub_category s join tmbin_category c on c.id=s.category_id where s.name='Grill'"));
        assertTrue(fx(() -> notified("1 rows imported, 1 skipped.")));
    }
}
