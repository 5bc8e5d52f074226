/*
 * Checks that the customer, discount and delivery-boy reports write a PDF from the rows their
 * manager screens show. Setup prepares a registered database and a running JavaFX toolkit. Each
 * screen is loaded and its mainTable rows are copied. The three writers then run on the FX thread,
 * writing into files under user.home. Page one of each PDF is read back and searched for a
 * heading, a column title and a value.
 */
package Report;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import javafx.scene.control.TableView;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import mvc.TestSupport;
import pojo.Customer_Details;
import pojo.DeliveryBoy_Details;
import pojo.Discount_Details;

/** The PDF buttons of the customer, discount and delivery boy managers, with the file the save dialog would give. */
public class MasterReportsTest {

    @BeforeAll
    static void start() throws Exception {
        TestSupport.registeredTrial();
        TestSupport.startFx();
    }

    /** The rows that the manager's PDF button hands to its report: the table as shown. */
    @SuppressWarnings("unchecked")
    static <T> ArrayList<T> shown(String view) throws Exception {
        // Reads the private mainTable field by reflection, so renaming that field in a controller
        // makes this helper fail with NoSuchFieldException.
        Object c = TestSupport.show("/mvc/view/" + view + ".fxml").getController();
        java.lang.reflect.Field f = c.getClass().getDeclaredField("mainTable");
        f.setAccessible(true);
        TableView<T> table = (TableView<T>) f.get(c);
        // Copies the items on the FX thread, where the table owns them, so later changes to the
        // table do not alter the copy.
        return TestSupport.fx(() -> new ArrayList<>(table.getItems()));
    }

    static String text(File file) throws Exception {
        // Opens the given path with .pdf appended, for example Customer_Report.pdf, and extracts
        // text from page 1 only.
        PdfReader reader = new PdfReader(file + ".pdf");
        String s = PdfTextExtractor.getTextFromPage(reader, 1);
        reader.close();
        return s;
    }

    @Test
    void customerDiscountAndDeliveryBoyPdfs() throws Exception {
        File dir = new File(System.getProperty("user.home"));
        File customers = new File(dir, "Customer_Report"), discounts = new File(dir, "Discount_Report"),
                boys = new File(dir, "DBoy_Report");
        ArrayList<Customer_Details> c1 = shown("CustomerManagement");
        ArrayList<Discount_Details> d1 = shown("DiscountManagement");
        ArrayList<DeliveryBoy_Details> b1 = shown("DelieveryboyManagement");
        TestSupport.fx(() -> {
            new CustomerReport().write(customers, c1);
            DiscountReport.write(discounts, d1);
            new DeliveryBoyReport().write(boys, b1);
        });
        String c = text(customers), d = text(discounts), b = text(boys);
        assertTrue(c.contains("CUSTOMER MANAGEMENT") && c.contains("GST") && c.contains("9000000000"), c);
        assertTrue(d.contains("DISCOUNT MANAGEMENT") && d.contains("Min. Amount") && d.contains("fixed"), d);
        assertTrue(b.contains("DELIVERY BOY MANAGEMENT") && b.contains("Salary") && b.contains("Active"), b);
    }
}
