package Report;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javafx.scene.image.Image;
import javafx.scene.layout.AnchorPane;
import javafx.stage.FileChooser;
import javafx.stage.Window;

import mvc.controllers.ItemnewMgmt_Controller;
import mvc.controllers.MakeNotification;
import mvc.models.Category;
import mvc.models.Customer;
import mvc.models.Discount;
import mvc.models.Item;
import mvc.models.SubCategory;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackageAccess;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Excel (.xlsx) imports for the master screens. Each reads the first sheet in the layout of that
 * screen's export: row 0 is the header and column 0 the Sr.No, both skipped, as are blank rows.
 * Rows go in through the models, and one notification sums up the import.
 */
public class ExceltoDatabase {

    DataFormatter formatter = new DataFormatter();

    /** Item export layout: Sr.No | Name | Short Name | Category | SubCategory | Price | Status. */
    public void readXLSFileforItems(AnchorPane mainPane, ItemnewMgmt_Controller c) throws IOException, InvalidFormatException {
        File file = chooseFile(mainPane.getScene() == null ? null : mainPane.getScene().getWindow());
        if (file != null) {
            int done = 0, skipped = 0;
            Item item = new Item();
            for (String[] v : rows(file, 6)) {
                // A blank category or sub-category name is skipped: the lookup would create it empty.
                if (v[0].isEmpty() || v[1].isEmpty() || v[2].isEmpty() || v[3].isEmpty() || !v[4].matches("\\d+(\\.\\d+)?")) {
                    skipped++;
                } else if (item.insertforexcel(v[0], v[1], v[2], v[3], (int) Double.parseDouble(v[4]),
                        "Disabled".equalsIgnoreCase(v[5]) ? 0 : 1) == 2) {
                    done++;
                } else {
                    skipped++;
                }
            }
            c.showTableData();
            notifyDone("Items Management", done, skipped);
        }
    }

    /** Category layout: Sr.No | Name. A name already there counts as skipped. */
    public void readXLSFileforcategory() throws IOException, InvalidFormatException {
        File file = chooseFile(null);
        if (file != null) {
            int done = 0, skipped = 0;
            for (String[] v : rows(file, 1)) {
                if (new Category().insert(v[0]) == 2) {
                    done++;
                } else {
                    skipped++;
                }
            }
            notifyDone("Category Management", done, skipped);
        }
    }

    /** Sub-category layout: Sr.No | Category | SubCategory; a missing category is created too. */
    public void readXLSFileforSubcategory() throws IOException, InvalidFormatException {
        File file = chooseFile(null);
        if (file != null) {
            int done = 0, skipped = 0;
            for (String[] v : rows(file, 2)) {
                if (!v[0].isEmpty() && !v[1].isEmpty() && new SubCategory().getOrInsertId(v[0], v[1]) > 0) {
                    done++;
                } else {
                    skipped++;
                }
            }
            notifyDone("Sub-category Management", done, skipped);
        }
    }

    /** Discount export layout: Sr.No | Name | Discount Type | Discount | Min. Amount | Desc; imported as active. */
    public void readXLSFilefordiscount() throws IOException, InvalidFormatException {
        File file = chooseFile(null);
        if (file != null) {
            int done = 0, skipped = 0;
            for (String[] v : rows(file, 5)) {
                if (v[0].isEmpty() || !v[2].matches("\\d+(\\.\\d+)?") || !v[3].matches("\\d+(\\.\\d+)?")) {
                    skipped++;
                } else if (new Discount().insert(v[0], v[1], Double.valueOf(v[2]), (int) Double.parseDouble(v[3]),
                        v[4].isEmpty() ? "None" : v[4], 1) == 2) {
                    done++;
                } else {
                    skipped++;
                }
            }
            notifyDone("Discount", done, skipped);
        }
    }

    /** Customer export layout: Sr.No | Name | Mobile | Mail | Business | Address (no GST). */
    public void readXLSFileforcustomer() throws IOException, InvalidFormatException {
        File file = chooseFile(null);
        if (file != null) {
            int done = 0, skipped = 0;
            for (String[] v : rows(file, 5)) {
                if (v[0].isEmpty() || v[1].isEmpty()) {
                    skipped++;
                } else if (new Customer().insert(v[0], v[1], none(v[2]), none(v[3]), none(v[4]), "None", "No") == 2) {
                    done++;
                } else {
                    skipped++;
                }
            }
            notifyDone("Customer Management", done, skipped);
        }
    }

    /** The open dialog, limited to .xlsx files; null when the user cancels. */
    protected File chooseFile(Window owner) {
        FileChooser fileChooser = new FileChooser();
        fileChooser.setTitle("Import Excel");
        fileChooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("Excel Workbook", "*.xlsx"));
        return fileChooser.showOpenDialog(owner);
    }

    /** Columns 1..n of each non-blank row after the header, as trimmed text (numbers as shown). */
    ArrayList<String[]> rows(File file, int n) throws IOException, InvalidFormatException {
        ArrayList<String[]> list = new ArrayList<>();
        OPCPackage pkg = OPCPackage.open(file, PackageAccess.READ);
        try {
            XSSFSheet sheet = new XSSFWorkbook(pkg).getSheetAt(0);
            for (int r = 1; r <= sheet.getLastRowNum(); r++) {
                XSSFRow row = sheet.getRow(r);
                String[] v = new String[n];
                boolean blank = true;
                for (int c = 0; c < n; c++) {
                    v[c] = row == null ? "" : formatter.formatCellValue(row.getCell(c + 1)).trim();
                    blank &= v[c].isEmpty();
                }
                if (!blank) {
                    list.add(v);
                }
            }
        } finally {
            pkg.revert();
        }
        return list;
    }

    String none(String s) {
        return s.isEmpty() ? "None" : s;
    }

    void notifyDone(String title, int done, int skipped) {
        MakeNotification notify = new MakeNotification(title, done + " rows imported, " + skipped + " skipped.",
                new Image(getClass().getResourceAsStream(done > 0 ? "/application/images/tick.png" : "/application/images/Error2.png")));
        notify.showNotification();
    }
}
