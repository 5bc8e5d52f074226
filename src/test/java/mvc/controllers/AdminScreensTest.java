/*
 * Drives the admin FXML screens end to end: each test opens a screen, types into its fields and
 * fires its buttons by field name, then checks the notification text, widget contents and database
 * rows. A local HttpServer started once in start() is set as the JVM's HTTP proxy, so form posts
 * from the Contact and SMS screens are recorded in SENT and always answered with a 200 JSON body.
 * The shared latch hold lets a test keep such a request open, to prove the screen answers before
 * the request finishes. show() must run before type() or press(), because both look up fields on
 * the controller it stores in c.
 */
package mvc.controllers;

import static mvc.controllers.StartAdminHelp.clearNotes;
import static mvc.controllers.StartAdminHelp.get;
import static mvc.controllers.StartAdminHelp.notified;
import static mvc.controllers.StartAdminHelp.rows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.TableView;
import javafx.scene.control.TextInputControl;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import mvc.TestSupport;
import mvc.models.EbillFormat;

import org.controlsfx.control.CheckListView;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pojo.Customer_Details;
import pojo.Hotel_Details;
import pojo.tmbin_printer_Details;

/** Issue 6: the Account, Admin Management, Contact, Printer Management and SMS screens. */
class AdminScreensTest {

    /** What the outside servers were sent (through the proxy setting): "host path body". */
    static final List<String> SENT = Collections.synchronizedList(new ArrayList<>());
    /** While set, the servers hold each request until it is counted down (or 5 s pass). */
    static volatile CountDownLatch hold;
    /**
     * Controller of the screen last opened by show(); type, press and the tests find its fields by
     * name through StartAdminHelp.get.
     */
    Object c;

    /**
     * Runs once for the class: trial registration and the FX start come first, then the fake
     * server and the proxy properties, then the logged-in user.
     */
    @BeforeAll
    static void start() throws Exception {
        TestSupport.registeredTrial();
        TestSupport.startFx();
        // Port 0 lets the system pick a free port, which is read back below for the proxy setting.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The body is read before waiting on the latch, so a held request has been fully
            // received while only its answer is delayed.
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                // The 5 s bound keeps a request whose latch is never counted down from blocking
                // the handler indefinitely.
                if (hold != null) hold.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Only requests with a body are recorded, as "host path decoded-body"; a bodiless
            // request leaves SENT unchanged.
            if (!body.isEmpty()) {
                SENT.add(ex.getRequestHeaders().getFirst("Host") + " " + ex.getRequestURI().getPath() + " "
                        + URLDecoder.decode(body, StandardCharsets.UTF_8));
            }
            // Every request gets this same answer; the Contact test shows the screen then reports
            // "Message Sent.".
            byte[] answer = "{\"status\":\"200\"}".getBytes();
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        server.start();
        // Plain-HTTP connections made through java.net now go to this server, while the Host
        // header still carries the intended host, which SENT records.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        // currentUser is static (set with a null target), so every screen opened afterwards in
        // this JVM sees "admin" as the logged-in user.
        Field user = LoginController.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(null, "admin");
    }

    @BeforeEach
    void quiet() throws Exception {
        // Empties the notifications left by the previous test, so notified() only sees ones raised
        // in this test.
        clearNotes();
    }

    /**
     * For example, show("Account") loads /mvc/view/Account.fxml and keeps its controller in c.
     */
    void show(String view) throws Exception {
        c = TestSupport.show("/mvc/view/" + view + ".fxml").getController();
    }

    /**
     * The named control is looked up on c and its text is set inside TestSupport.fx, so listeners
     * on the text run as they would for a user edit.
     */
    void type(String field, String text) throws Exception {
        TestSupport.fx(() -> StartAdminHelp.<TextInputControl>get(c, field).setText(text));
    }

    /** Fires the button and tells whether a notification with the text came up. */
    boolean press(String button, String expected) throws Exception {
        // Clearing first keeps a message from an earlier press from satisfying this check.
        clearNotes();
        TestSupport.fx(() -> StartAdminHelp.<ButtonBase>get(c, button).fire());
        // The 100 ms settle lets a notification raised after the handler returns appear before
        // notified() looks for it.
        TestSupport.settle(100);
        return notified(expected);
    }

    @Test
    void accountChangesThePasswordAndAddsAndDeletesUsers() throws Exception {
        show("Account");
        // With every field empty, the empty-field check is the one that answers.
        assertTrue(press("updateButton", "All fields are necessary."));
        type("oldPassword", "nope");
        type("newPassword", "s3cret");
        type("confirmPassword", "other");
        assertTrue(press("updateButton", "Passwords do not match."));
        type("confirmPassword", "s3cret");
        // The passwords now match, so the remaining failure is the wrong old password "nope".
        assertTrue(press("updateButton", "Old password is not correct."));
        type("oldPassword", "admin");
        assertTrue(press("updateButton", "Old password updated."));
        // The new password is read back exactly as typed from TMBIN_LOGIN.
        assertEquals(List.of("s3cret"), rows("select password from TMBIN_LOGIN where username='admin'"));
        type("oldPassword", "s3cret"); // the password changed in this window
        // The password is changed back to "admin", so the stored login ends the test as it
        // started.
        type("newPassword", "admin");
        type("confirmPassword", "admin");
        assertTrue(press("updateButton", "Old password updated."));

        type("newUser", "cashier");
        type("newuserPassword", "c1");
        type("confirmuserPassword", "c1");
        // The access level picked in the combo is stored in the access column, checked below.
        TestSupport.fx(() -> StartAdminHelp.<ComboBox<String>>get(c, "accessCombo").setValue("table"));
        assertTrue(press("addButton", "User Created successfully."));
        assertEquals(List.of("table"), rows("select access from TMBIN_LOGIN where username='cashier'"));
        type("newUser", "cashier"); // added in this window
        type("newuserPassword", "c2");
        type("confirmuserPassword", "c2");
        // The duplicate check catches both a user added in this window and the existing admin
        // below.
        assertTrue(press("addButton", "Username already exists. Try different"));
        type("newUser", "admin");
        type("newuserPassword", "x");
        type("confirmuserPassword", "x");
        assertTrue(press("addButton", "Username already exists. Try different"));
        ListView<Object> users = get(c, "existingUsers");
        // The list shows only the users other than admin, although admin's row is still in
        // TMBIN_LOGIN.
        assertEquals("[cashier]", users.getItems().toString());
        TestSupport.fx(() -> users.getSelectionModel().select(0));
        assertTrue(press("deleteButton", "User Deleted."));
        // Deleting the selected user removes its row, leaving only admin.
        assertEquals(List.of("admin"), rows("select username from TMBIN_LOGIN"));
        assertTrue(users.getItems().isEmpty());
        type("newUser", "cashier"); // deleted in this window
        type("newuserPassword", "c3");
        type("confirmuserPassword", "c3");
        // Re-adding the deleted name succeeds, so a deleted name does not stay blocked in the same
        // window.
        assertTrue(press("addButton", "User Created successfully."));
    }

    @Test
    void accountEditsHotelSmsAndEbillAndBacksUpAndRestores() throws Exception {
        show("Account");
        type("nameField", "Blue Cafe");
        type("mobileField", "98765");
        type("emailField", "cafe@mail.example");
        // A five-digit mobile is refused; the ten-digit one typed next passes.
        assertTrue(press("updatehotelData", "Invalid Mobile"));
        type("mobileField", "9876543210");
        type("emailField", "cafe@");
        assertTrue(press("updatehotelData", "Invalid email"));
        type("emailField", "cafe@mail.example");
        type("siteField", "not a site");
        assertTrue(press("updatehotelData", "Invalid Website"));
        type("siteField", "www.bluecafe.example");
        type("hotelgst", "22AAAAA0000A1Z5");
        assertTrue(press("updatehotelData", "Information Updated."));
        // The stored values are read back through Hotel_Controller rather than from the form.
        Hotel_Details hotel = new Hotel_Controller().Displayall();
        assertEquals("Blue Cafe|9876543210|www.bluecafe.example|22AAAAA0000A1Z5",
                hotel.getName() + "|" + hotel.getMobile() + "|" + hotel.getWebsite() + "|" + hotel.getGst_no());
        // Tab index 2 shows a hotelName label that already holds the updated name.
        TestSupport.fx(() -> StartAdminHelp.<javafx.scene.control.TabPane>get(c, "tabPane").getSelectionModel().select(2));
        assertEquals("Blue Cafe", StartAdminHelp.<Label>get(c, "hotelName").getText());

        // The SMS fields are still empty here, so the mandatory-field message answers.
        assertTrue(press("updatesmsData", "All Fields are Mandatory."));
        type("usernameField", "bluecafe");
        type("meridField", "KEY42");
        type("senderField", "BLUCAF");
        assertTrue(press("updatesmsData", "Data updated."));
        // merLabel takes the new merchant key as soon as the data is saved.
        assertEquals("KEY42", StartAdminHelp.<Label>get(c, "merLabel").getText());
        hotel = new Hotel_Controller().Displayall();
        assertEquals("bluecafe KEY42 BLUCAF", hotel.getUsername() + " " + hotel.getMerchantID() + " " + hotel.getSellerID());

        type("optionalField1", "Thank you for visiting");
        assertTrue(press("updateeformat", "Data Updated."));
        // Only the first optional line was typed; it becomes the header and the untouched footer
        // is stored as "None".
        assertEquals("Thank you for visiting|None", new EbillFormat().Display().getHeader() + "|" + new EbillFormat().Display().getFooter());
        // The pane's own copy of the first line shows the same stored header.
        assertEquals("Thank you for visiting", StartAdminHelp.<TextInputControl>get(c, "optionalField1inpane").getText());

        // The expected text is ignored here; only the backup file it writes is checked.
        press("backupButton", "");
        assertTrue(new File("backup.sql").isFile());
        // A login row added after the backup has to disappear on restore, which shows the tables
        // are replaced from backup.sql.
        new tmbin_login_Controller().tmbin_login_insert("late", "l", "all", 0);
        press("restoreData", "");
        assertEquals(List.of("admin"), rows("select username from TMBIN_LOGIN"));
        // The hotel name saved before the backup survives the restore.
        assertEquals("Blue Cafe", new Hotel_Controller().Displayall().getName());
    }

    @Test
    void hotelDetailsStoreNoneForAnEmptyWebsiteAndGst() throws Exception {
        show("Account");
        type("nameField", "Green Cafe");
        type("mobileField", "9876543211");
        type("emailField", "green@mail.example");
        assertTrue(press("updatehotelData", "Information Updated."));
        Hotel_Details hotel = new Hotel_Controller().Displayall();
        // An empty website and GST are stored as the string "None", not as empty text.
        assertEquals("None|None", hotel.getWebsite() + "|" + hotel.getGst_no());
    }

    @Test
    void adminManagementAddsUpdatesFiltersResetsAndDeletes() throws Exception {
        show("AdminManagement");
        TableView<pojo.Admin_Details> table = get(c, "mainTable");
        type("name", "R2D2");
        type("mobile", "9876543210");
        type("bussiness", "Ravi Foods");
        // "R2D2" is refused here while "Ravi" below passes with the same mobile and business.
        assertTrue(press("insertDatabutton", "Invalid Name."));
        type("name", "Ravi");
        type("mobile", "98765");
        assertTrue(press("insertDatabutton", "Invalid Mobile."));
        type("mobile", "9876543210");
        type("mail", "ravi@");
        assertTrue(press("insertDatabutton", "Invalid Mail."));
        // An empty mail is accepted and stored as "None", like the untyped address and GST, with
        // description "No".
        type("mail", "");
        assertTrue(press("insertDatabutton", "Data inserted successfully."));
        assertEquals(List.of("Ravi|9876543210|None|Ravi Foods|None|None|No"),
                rows("select name,mobile,email,business_name,address,gst_no,description from TMBIN_ADMIN"));
        // Two more admins give the filter three rows to narrow down.
        for (String[] a : new String[][] {{"Sita", "9876500000"}, {"Gita", "9876511111"}}) {
            type("name", a[0]);
            type("mobile", a[1]);
            type("bussiness", "Shop");
            press("insertDatabutton", "");
        }
        assertEquals(3, table.getItems().size());
        // "ita" matches Sita and Gita but not Ravi, so 3 rows become 2.
        type("filterField", "ita");
        assertEquals(2, table.getItems().size());
        type("filterField", "");

        // Selecting a row copies its values into the form fields.
        TestSupport.fx(() -> table.getSelectionModel().select(0));
        assertEquals("Ravi", StartAdminHelp.<TextInputControl>get(c, "name").getText());
        type("name", "Ravi Kumar");
        assertTrue(press("updateDatabutton", "Data updated successfully."));
        assertEquals(List.of("Ravi Kumar"), rows("select name from TMBIN_ADMIN where mobile='9876543210'"));
        type("name", "Ravi K");
        // Enter in the name field saves the selected admin again; the next check shows the row
        // found by mobile was changed in place and no row was added.
        TestSupport.fx(() -> StartAdminHelp.<TextInputControl>get(c, "name")
                .fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.ENTER, false, false, false, false)));
        assertEquals(List.of("Ravi K"), rows("select name from TMBIN_ADMIN where mobile='9876543210'")); // updated, not added

        // Reset empties both the id and name fields, dropping the selection the updates used.
        press("resetButton", "");
        assertEquals("", StartAdminHelp.<TextInputControl>get(c, "id").getText() + StartAdminHelp.<TextInputControl>get(c, "name").getText());
        // With nothing selected, delete only shows the "No Admin Selected" dialog.
        press("deleteDatabutton", "");
        assertTrue(TestSupport.dialogSaid("No Admin Selected"));
        TestSupport.fx(() -> table.getSelectionModel().select(0));
        // One selected row is deleted, 3 rows to 2; then selectAll deletes the rest, so delete
        // handles several selected rows.
        press("deleteDatabutton", "");
        assertEquals(2, rows("select id from TMBIN_ADMIN").size());
        TestSupport.fx(() -> table.getSelectionModel().selectAll());
        press("deleteDatabutton", "");
        assertEquals(List.of(), rows("select id from TMBIN_ADMIN"));
    }

    @Test
    void contactSendsEachFeedbackTypeAndChecksTheInput() throws Exception {
        show("Contact");
        // Every field is empty, so the necessary-fields message answers.
        assertTrue(press("sendButton", "All fields are necessary."));
        type("usersName", "Asha");
        type("usersMail", "asha@mail.example");
        type("usersMobile", "98765");
        type("message", "Great billing");
        TestSupport.fx(() -> StartAdminHelp.<ComboBox<String>>get(c, "typesCombo").setValue("Feedback"));
        // With a bad mobile and a type chosen, the mobile message answers; clearing the type next
        // brings up the type message instead.
        assertTrue(press("sendButton", "Please Enter valid mobile"));
        TestSupport.fx(() -> StartAdminHelp.<ComboBox<String>>get(c, "typesCombo").setValue(null));
        type("usersMobile", "9876543210");
        assertTrue(press("sendButton", "Please select feedback type"));
        // Emptied so only the three sends below are counted.
        SENT.clear();
        for (String kind : new String[] {"Feedback", "Suggestions", "Complaint"}) {
            type("usersName", "Asha");
            type("usersMail", "asha@mail.example");
            type("usersMobile", "9876543210");
            type("message", "About " + kind);
            TestSupport.fx(() -> StartAdminHelp.<ComboBox<String>>get(c, "typesCombo").setValue(kind));
            assertTrue(press("sendButton", "Message Sent."));
        }
        // One request per feedback kind, three in all.
        assertEquals(3, SENT.size(), SENT.toString());
        assertTrue(SENT.get(2).contains("type=Complaint&message=About Complaint"), SENT.get(2));
        // The first request goes to a feedback.php path with name, mobile and email first in its
        // body.
        assertTrue(SENT.get(0).contains("feedback.php name=Asha&mobile=9876543210&email=asha@mail.example"), SENT.get(0));
        // The working port is kept so finally can restore it for later tests.
        String port = System.getProperty("http.proxyPort");
        // Port 0 gets a free port; once the socket closes at the end of the try, connections to
        // that port are refused.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("http.proxyPort", "" + closed.getLocalPort()); // nothing answers there once closed
        }
        try {
            type("usersName", "Asha");
            type("usersMail", "asha@mail.example");
            type("usersMobile", "9876543210");
            type("message", "Not lost");
            TestSupport.fx(() -> StartAdminHelp.<ComboBox<String>>get(c, "typesCombo").setValue("Feedback"));
            // The failed send is reported and the typed message stays in place.
            assertTrue(press("sendButton", "Message not sent."));
            assertEquals("Not lost", StartAdminHelp.<TextInputControl>get(c, "message").getText());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    void printerManagementSavesTheQueuesThatLaterSlipsUse() throws Exception {
        show("PrinterManagement");
        ComboBox<String> kot = get(c, "kotCombo");
        ComboBox<String> bill = get(c, "billCombo");
        // The combo offers exactly the printer service names PrintUtility lists.
        assertEquals(new PrintUtility().getPrinterServiceNameList(), kot.getItems());
        // On a machine with no print queue named PDF the rest is skipped, not failed.
        assumeTrue(kot.getItems().contains("PDF"), "needs the CUPS queue PDF");
        // Neither combo has a value yet, so the both-fields message answers.
        assertTrue(press("submitButton", "Both Fields are necessary."));
        TestSupport.fx(() -> {
            kot.setValue("PDF");
            bill.setValue("PDF");
            StartAdminHelp.<CheckBox>get(c, "printStat").setSelected(true);
        });
        assertTrue(press("submitButton", "Data updated successfully."));
        List<String> saved = new ArrayList<>();
        for (tmbin_printer_Details p : new tmbin_printer_Controller().tmbin_printer_Display()) {
            saved.add(p.getId() + " " + p.getName() + " " + p.getStatus());
        }
        // Two printer rows, with ids 1 and 2, both hold PDF and status 1 from the checked
        // printStat box.
        assertEquals(List.of("1 PDF 1", "2 PDF 1"), saved);
        assertEquals("PDF", StartAdminHelp.<Label>get(c, "kotCurrent").getText());

        // The count before printing is kept so completed jobs from earlier runs don't matter.
        int before = completedPdfJobs();
        kot_form.printLines(new ArrayList<>(List.of("KOT test slip")), 1, "KOT_test");
        // Polls up to 40 times 250 ms, 10 s in all, until the completed-job count changes.
        for (int i = 0; i < 40 && completedPdfJobs() == before; i++) {
            Thread.sleep(250);
        }
        assertEquals(before + 1, completedPdfJobs());
    }

    /**
     * lpstat -W completed -o PDF prints one line per completed job on the PDF queue, so the number
     * of lines is the job count.
     */
    static int completedPdfJobs() throws Exception {
        Process p = new ProcessBuilder("lpstat", "-W", "completed", "-o", "PDF").start();
        return (int) new String(p.getInputStream().readAllBytes()).lines().count();
    }

    @Test
    void smsGoesToTheCheckedCustomersInOneRequest() throws Exception {
        // Customers are inserted directly so the SMS list has known entries in a known order.
        Customer_Controller customers = new Customer_Controller();
        customers.Customer_insert("Anil", "9000000001", "None", "None", "None", "None", "No");
        customers.Customer_insert("Bina", "9000000002", "None", "None", "None", "None", "No");
        customers.Customer_insert("Chetan", "9000000003", "None", "None", "None", "None", "No");
        show("SMSManagement");
        CheckListView<Customer_Details> list = get(c, "customers");
        assertEquals("[Anil, Bina, Chetan]", list.getItems().toString());
        assertTrue(press("sendButton", "Please Select atleast one customer."));
        press("selectallButton", "");
        // Every customer is now checked but the message is empty, so the empty-message notice
        // answers.
        assertTrue(press("sendButton", "No message to send."));
        press("clearButton", "");
        assertTrue(list.getCheckModel().getCheckedItems().isEmpty());
        // "bi" matches only Bina although its letters are "Bi", so the filter ignores case.
        type("filterData", "bi");
        assertEquals("[Bina]", list.getItems().toString());
        type("filterData", "");
        // With the filter cleared, indices 0 and 2 are Anil and Chetan.
        TestSupport.fx(() -> {
            list.getCheckModel().check(0);
            list.getCheckModel().check(2);
        });
        type("messageField", "Diwali offer: 10% off");
        SENT.clear();
        // The server adds to SENT only after the latch opens, so an empty SENT right after press
        // shows the screen returned while its request was still held.
        hold = new CountDownLatch(1);
        try {
            press("sendButton", "");
            assertTrue(SENT.isEmpty(), "the screen answers while the request is still out");
        } finally {
            // The latch is opened and cleared even if the check fails, so later requests are not
            // held.
            hold.countDown();
            hold = null;
        }
        // Gives the released request time to be recorded.
        TestSupport.settle(300);
        assertEquals(1, SENT.size(), SENT.toString());
        assertTrue(SENT.get(0).startsWith("sms.example /billingActivationDetails/send_msg.php "), SENT.get(0));
        // Both checked numbers travel comma-joined in one mobile field, so the two customers share
        // a single request.
        assertTrue(SENT.get(0).contains("&mobile=9000000001,9000000003&message=Diwali offer: 10% off"), SENT.get(0));
        press("cancelButton", "");
        // Cancel empties the message field.
        assertEquals("", StartAdminHelp.<TextInputControl>get(c, "messageField").getText());
    }
}
