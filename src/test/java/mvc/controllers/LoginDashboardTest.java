/*
 * Drives the main window of the billing program on the JavaFX thread. Each test logs in through
 * StartAdminHelp.login, reads controller fields by name with StartAdminHelp.get, fires buttons,
 * menu items and events, and then checks notifications, dialogs, windows and control values. Tests
 * run in their @Order sequence and share one database and one JavaFX toolkit, both started once in
 * start. Bills, items and the table user written by earlier tests therefore remain for later ones.
 * After each test every window is hidden, unless the last test has already ended the program and
 * set exited.
 */
package mvc.controllers;

import static mvc.controllers.StartAdminHelp.get;
import static mvc.controllers.StartAdminHelp.login;
import static mvc.controllers.StartAdminHelp.notified;
import static mvc.controllers.StartAdminHelp.rows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIconView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.chart.BarChart;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.PieChart;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

import mvc.TestSupport;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Issue 5: login, the main window's navigation, the dashboard, access rights, logout, drawer and exit. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LoginDashboardTest {

    /**
     * Title by which StartAdminHelp.window finds the main window; a successful login is expected
     * to open a stage with it.
     */
    static final String MAIN_TITLE = "TMBill By Acme Billing Co.";

    @BeforeAll
    static void start() throws Exception {
        // The registered trial is prepared before the toolkit starts, and both stay in place for
        // all seven tests.
        TestSupport.registeredTrial();
        TestSupport.startFx();
    }

    /**
     * Set by the last test just before it asks the main window to close; once the FX thread has
     * stopped, closeWindows must not queue work on it.
     */
    static boolean exited;

    @AfterEach
    void closeWindows() throws Exception {
        // Copies the window list first, because hiding a window takes it out of
        // Window.getWindows() and would change the list while forEach walks it.
        if (!exited) TestSupport.fx(() -> new ArrayList<>(Window.getWindows()).forEach(Window::hide));
    }

    @Test
    @Order(1)
    void loginChecksFieldsAndPasswordThenOpensTheMainWindow() throws Exception {
        // Empty fields are refused with their own message, which differs from the one for a wrong
        // password.
        login("", "");
        assertTrue(notified("Both Fields are necessary."));
        login("admin", "wrong");
        assertTrue(notified("Invalid Username/Password."));
        // A refused login must not open the main window.
        assertNull(StartAdminHelp.window(MAIN_TITLE));
        // The returned LoginController exposes the MainController it built, which every later test
        // uses as its entry point.
        LoginController c = login("admin", "admin");
        assertTrue(notified("Welcome admin"));
        assertEquals("admin", LoginController.getCurrentUser());
        assertNotNull(StartAdminHelp.window(MAIN_TITLE));
        assertNotNull(c.mainController);
    }

    @Test
    @Order(2)
    void everySidebarEntryAndMenuItemOpensItsScreen() throws Exception {
        MainController m = login("admin", "admin").mainController;
        AnchorPane second = get(m, "secondPane");
        List<String> failed = new ArrayList<>();
        // runningTables is a MenuItem while the rest are Buttons, hence the instanceof check
        // below; dashButton comes last, which leaves the dashboard shown when the loop ends.
        for (String b : new String[] {"tableButton", "sellButton", "receiptButton", "contactButton", "runningTables", "dashButton"}) {
            // Remembers secondPane's current child, or null while it is empty, so an entry counts
            // as working only when it swapped in a new node.
            Node before = second.getChildren().isEmpty() ? null : second.getChildren().get(0);
            Object control = get(m, b);
            TestSupport.fx(() -> {
                if (control instanceof MenuItem) {
                    ((MenuItem) control).fire();
                } else {
                    ((Button) control).fire();
                }
            });
            // Gives the screen change time to run before secondPane is inspected.
            TestSupport.settle(100);
            // Failures are collected, not asserted at once, so a single run names every broken
            // entry.
            if (second.getChildren().size() != 1 || second.getChildren().get(0) == before) {
                failed.add(b);
            }
        }
        for (Menu menu : StartAdminHelp.<MenuBar>get(m, "menubar").getMenus()) {
            for (MenuItem item : menu.getItems()) {
                // Separators have no action, and runningTables was already checked as a sidebar
                // entry above.
                if (item instanceof SeparatorMenuItem || item == get(m, "runningTables")) {
                    continue;
                }
                // Menu items open their screens in separate stages, so the showing stages are
                // listed before and after firing; the difference is what the item opened.
                List<Stage> before = TestSupport.fx(this::showing);
                try {
                    TestSupport.fx(item::fire);
                } catch (Exception e) {
                    failed.add(item.getId() + " (" + e + ")");
                    continue;
                }
                TestSupport.settle(100);
                List<Stage> opened = TestSupport.fx(this::showing);
                opened.removeAll(before);
                if (opened.isEmpty()) {
                    failed.add(item.getId());
                }
                // Closes only the stages this item opened, leaving the main window in place for
                // the next item.
                TestSupport.fx(() -> opened.forEach(Stage::close));
            }
        }
        TestSupport.fx(() -> StartAdminHelp.<Button>get(m, "logoutButton").fire()); // stops the Tables server
        // Comparing with an empty list makes a failure print every entry that opened nothing.
        assertEquals(List.of(), failed);
    }

    /**
     * Collects a series' y values as a set, so the chart checks ignore point order and labels;
     * equal amounts collapse into one element.
     */
    private static Set<Double> amounts(XYChart.Series<String, Double> s) {
        return s.getData().stream().map(XYChart.Data::getYValue).collect(Collectors.toSet());
    }

    /**
     * Lists the stages showing right now; it is called through TestSupport.fx, so the window list
     * is read on the FX thread.
     */
    private List<Stage> showing() {
        List<Stage> out = new ArrayList<>();
        for (Window w : Window.getWindows()) {
            if (w instanceof Stage && w.isShowing()) {
                out.add((Stage) w);
            }
        }
        return out;
    }

    @Test
    @Order(3)
    void dashboardShowsFiguresComputedFromTheBills() throws Exception {
        // Four bills of 100, 200, 300 and 400 are written directly. The expected discount of 30
        // equals the fourth arguments 10 + 20, and the expected tax of 50 equals the tenth
        // arguments 5 + 10 + 15 + 20.
        Bill_Controller bills = new Bill_Controller();
        bills.Bill_insert(2, 100.0, 1, 10.0, 0.0, 0.0, 0.0, 5.0, "Table", 5.0, 0, 1, 0);
        bills.Bill_insert(1, 200.0, 0, 0.0, 0.0, 0.0, 0.0, 5.0, "Takeaway", 10.0, 0, 1, 0);
        bills.Bill_insert(1, 300.0, 0, 20.0, 0.0, 0.0, 0.0, 5.0, "Delivery", 15.0, 0, 1, 0);
        bills.Bill_insert(4, 400.0, 2, 0.0, 0.0, 0.0, 0.0, 5.0, "Table", 20.0, 0, 1, 0);
        // Moves the 400 bill back one year. Today's sale is then 100 + 200 + 300 = 600, while the
        // total over all bills stays 1000.
        rows("update Tmbin_Bill set bill_date=? where total_amount=400", java.sql.Date.valueOf(LocalDate.now().minusYears(1)));
        // A category, sub-category and two items give the bill items and the KOT item real codes
        // to point at; ids and codes are read back by name, not assumed.
        new Category_Controller().Category_insert("Drinks");
        int cat = Integer.parseInt(rows("select id from Tmbin_Category where name='Drinks'").get(0));
        new SubCategory_Controller().SubCategory_insert(cat, "Cold");
        int sub = Integer.parseInt(rows("select id from Tmbin_Sub_Category where name='Cold'").get(0));
        new Item_Controller().Item_insert("Lassi", "LS", cat, sub, 40, 1);
        new Item_Controller().Item_insert("Soda", "SD", cat, sub, 20, 1);
        // Three Lassi on bill 1 and one Soda on bill 2 give the 3-of-4 and 1-of-4 shares expected
        // in the All Time pie.
        new BillItem_Controller().BillItem_insert(1, Integer.parseInt(rows("select code from Tmbin_Item where item_name='Lassi'").get(0)), 3);
        int soda = Integer.parseInt(rows("select code from Tmbin_Item where item_name='Soda'").get(0));
        new BillItem_Controller().BillItem_insert(2, soda, 1);
        new KOT_Controller().KOT_insert(60, 1);
        // The KOT just written is found as max(kot_no), the newest one.
        new KotItem_Controller().KotItem_insert(Integer.parseInt(rows("select max(kot_no) from Tmbin_KOT").get(0)), soda, 2);

        // The login happens after the data is written, so the dashboard loads with it.
        MainController m = login("admin", "admin").mainController;
        assertEquals("Rs. 600", StartAdminHelp.<TextField>get(m, "todaysSale").getText());
        assertEquals("Rs. 1000", StartAdminHelp.<TextField>get(m, "totalSale").getText());
        assertEquals("4", StartAdminHelp.<Label>get(m, "totalOrders").getText());
        assertEquals("30", StartAdminHelp.<Label>get(m, "totalDiscount").getText());
        assertEquals("50", StartAdminHelp.<Label>get(m, "totalTax").getText());
        assertEquals("2", StartAdminHelp.<Label>get(m, "totalBills").getText());
        // Two of the four bills are Table bills, giving 50.00 %; Takeaway and Delivery have one of
        // four each, giving 25.00 %.
        assertEquals("50.00 %", StartAdminHelp.<Label>get(m, "dinePercent").getText());
        assertEquals("25.00 %", StartAdminHelp.<Label>get(m, "taPercent").getText());
        assertEquals("25.00 %", StartAdminHelp.<Label>get(m, "parcelPercent").getText());
        LineChart<String, Double> line = get(m, "lineChart");
        assertEquals("Last 30 day Sell.", line.getData().get(0).getName());
        // The first point of the 30-day line is expected to be today's 600.
        assertEquals(600.0, line.getData().get(0).getData().get(0).getYValue());

        DatePicker from = get(m, "fromDate");
        DatePicker to = get(m, "toDate");
        ComboBox<String> period = get(m, "sellChartcombo");
        // The charts are expected to redraw on these value changes alone, with no button fired.
        TestSupport.fx(() -> {
            from.setValue(LocalDate.now().minusYears(1));
            to.setValue(LocalDate.now());
            period.setValue("Yearly");
        });
        // From a year back to today, Yearly gives the year-old 400 and today's 600 on both charts.
        assertEquals(Set.of(400.0, 600.0), amounts(line.getData().get(0)));
        assertEquals(Set.of(400.0, 600.0), amounts(StartAdminHelp.<BarChart<String, Double>>get(m, "barchart").getData().get(0)));
        TestSupport.fx(() -> period.setValue("Daily"));
        assertEquals(Set.of(400.0, 600.0), amounts(line.getData().get(0)));
        // Daily is expected to give exactly two points, one for each of the two bill dates.
        assertEquals(2, line.getData().get(0).getData().size());
        TestSupport.fx(() -> period.setValue("Monthly"));
        // Monthly over the same range is expected to give a single point of 1000, that is 400 +
        // 600.
        assertEquals(Set.of(1000.0), amounts(line.getData().get(0)));
        TestSupport.fx(() -> to.setValue(LocalDate.now().minusMonths(1))); // across a year's end: last year's bill alone
        // With the end moved a month back, only the 400 bill is left in range.
        assertEquals(Set.of(400.0), amounts(line.getData().get(0)));
        assertEquals(Set.of(400.0), amounts(StartAdminHelp.<BarChart<String, Double>>get(m, "barchart").getData().get(0)));

        // A from date that is later than the to date must be refused.
        TestSupport.fx(() -> {
            from.setValue(LocalDate.now());
            to.setValue(LocalDate.now().minusDays(3));
        });
        assertTrue(notified("Please select valid date."));

        // The All Time view uses no dates from the pie's pickers.
        TestSupport.fx(() -> StartAdminHelp.<ComboBox<String>>get(m, "chartOptions").setValue("All Time"));
        PieChart pie = get(m, "piechart");
        assertEquals("Top Most sold Items.(All time)", pie.getTitle());
        // Each slice name carries the item name and its share of the quantity, in the listed
        // order.
        assertEquals(List.of("Lassi:75%", "Soda:25%"), pie.getData().stream().map(PieChart.Data::getName).toList());
        // With By Date from yesterday to today, the pie is expected to hold Soda alone, at 100 %.
        TestSupport.fx(() -> {
            StartAdminHelp.<DatePicker>get(m, "fromDatepie").setValue(LocalDate.now().minusDays(1));
            StartAdminHelp.<DatePicker>get(m, "toDatepie").setValue(LocalDate.now());
            StartAdminHelp.<ComboBox<String>>get(m, "chartOptions").setValue("By Date");
        });
        assertEquals("Top Most sold Items.(By date)", pie.getTitle());
        assertEquals(List.of("Soda:100%"), pie.getData().stream().map(PieChart.Data::getName).toList());
        // A limit of 0 is refused with a dialog, not a notification.
        TestSupport.fx(() -> StartAdminHelp.<TextField>get(m, "limitField").setText("0"));
        assertTrue(TestSupport.dialogSaid("Please enter valid limit."));
    }

    @Test
    @Order(4)
    void returningToTheDashboardRefreshesItOnce() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        // Exceptions on the FX thread would otherwise only be printed; this handler collects them
        // so the end of the test can require none.
        TestSupport.fx(() -> Thread.currentThread().setUncaughtExceptionHandler((t, e) -> errors.add(e)));
        MainController m = login("admin", "admin").mainController;
        TestSupport.fx(() -> StartAdminHelp.<Button>get(m, "dashButton").fire());
        // The dashboard's controller is also a MainController and is held in the main controller's
        // dashboardController field.
        MainController d = m.dashboardController;
        // A value is picked here so the check below can tell whether returning to the dashboard
        // reset it.
        TestSupport.fx(() -> StartAdminHelp.<ComboBox<String>>get(d, "chartOptions").setValue("All Time"));
        // Leaving for the contact screen and returning three times tests whether each return
        // reuses the one dashboard.
        for (int i = 0; i < 3; i++) {
            TestSupport.fx(() -> StartAdminHelp.<Button>get(m, "contactButton").fire());
            TestSupport.fx(() -> StartAdminHelp.<Button>get(m, "dashButton").fire()); // the NPE came here
        }
        // The same controller instance must still be in use after the three returns.
        assertSame(d, m.dashboardController);
        assertNull(StartAdminHelp.<ComboBox<String>>get(d, "chartOptions").getValue());
        int before = TestSupport.DIALOGS.size();
        // With no from date set, typing a limit raises the date warning. Exactly one new dialog is
        // required, and the assertion message lists all dialog texts if the count is wrong.
        TestSupport.fx(() -> StartAdminHelp.<TextField>get(d, "limitField").setText("3"));
        TestSupport.settle(400);
        assertEquals(1, TestSupport.DIALOGS.size() - before, TestSupport.DIALOGS.toString());
        assertTrue(TestSupport.dialogSaid("Please select from date."));
        // Fails if the handler above caught any exception during the returns.
        assertEquals(List.of(), errors);
    }

    @Test
    @Order(5)
    void aTableUserFindsTheRestrictedMenusDisabled() throws Exception {
        // Creates a user with role "table". The checks below expect every listed menu, item and
        // sidebar control to be disabled for it, while Masters and the table button stay enabled.
        new tmbin_login_Controller().tmbin_login_insert("waiter", "w1", "table", 0);
        MainController m = login("waiter", "w1").mainController;
        for (String f : new String[] {"addAdmin", "addCustomer", "addPrinter", "addBank", "customerBalance", "showPurchases"}) {
            assertTrue(StartAdminHelp.<MenuItem>get(m, f).isDisable(), f);
        }
        for (String f : new String[] {"inventoryMenu", "tableMenu", "purchaseMenu", "smsMenu", "allreportsMenu", "helpMenu"}) {
            assertTrue(StartAdminHelp.<Menu>get(m, f).isDisable(), f);
        }
        for (String f : new String[] {"dashboardIcon", "receiptIcon", "purchaseIcon", "contactusIcon", "dashButton", "receiptButton", "sellButton", "contactButton"}) {
            assertTrue(StartAdminHelp.<Node>get(m, f).isDisable(), f);
        }
        assertFalse(StartAdminHelp.<Menu>get(m, "mastersMenu").isDisable());
        assertFalse(StartAdminHelp.<Button>get(m, "tableButton").isDisable());
        // Logging in again as admin must re-enable the help menu, so the restriction follows the
        // current login.
        MainController admin = login("admin", "admin").mainController;
        assertFalse(StartAdminHelp.<Menu>get(admin, "helpMenu").isDisable());
    }

    @Test
    @Order(6)
    void logoutShowsTheLoginWindowAndLoggingInAgainWorks() throws Exception {
        MainController m = login("admin", "admin").mainController;
        // Captured before logout; after logout it must no longer be showing.
        Stage main = StartAdminHelp.window(MAIN_TITLE);
        TestSupport.fx(() -> StartAdminHelp.<Button>get(m, "logoutButton").fire());
        TestSupport.settle(200);
        assertFalse(main.isShowing());
        // The login window is found by its #txtUsername field, not by title.
        Stage loginStage = TestSupport.fx(() -> (Stage) Window.getWindows().stream()
                .filter(w -> w.isShowing() && w.getScene().getRoot().lookup("#txtUsername") != null).findFirst().orElse(null));
        assertNotNull(loginStage);
        // Logs in again through the login window's own controls, the way a user would.
        TestSupport.fx(() -> {
            ((TextField) loginStage.getScene().lookup("#txtUsername")).setText("admin");
            ((TextField) loginStage.getScene().lookup("#txtPassword")).setText("admin");
            ((Button) loginStage.getScene().lookup("#btnLogin")).fire();
        });
        TestSupport.settle(200);
        // A successful login hides the login window and opens a main window again.
        assertFalse(loginStage.isShowing());
        assertNotNull(StartAdminHelp.window(MAIN_TITLE));
    }

    @Test
    @Order(7)
    void theDrawerTogglesAndClosingTheMainWindowEndsTheProgram() throws Exception {
        MainController m = login("admin", "admin").mainController;
        // A single primary-button click with the primary button marked down; copyFor retargets it
        // at the drawer icon before it is fired.
        MouseEvent click = new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, false, false, false, null);
        BorderPane border = get(m, "borderPane");
        FontAwesomeIconView icon = get(m, "drawerIcon");
        // At the start the drawer pane fills the left side of the border pane.
        assertSame(get(m, "drawerPane"), border.getLeft());
        TestSupport.fx(() -> icon.fireEvent(click.copyFor(icon, icon)));
        // The first click swaps in rightPane and switches the icon to the BARS glyph.
        assertSame(get(m, "rightPane"), border.getLeft());
        assertEquals("BARS", icon.getGlyphName());
        TestSupport.fx(() -> icon.fireEvent(click.copyFor(icon, icon)));
        // The second click puts a different pane back on the left.
        assertNotSame(get(m, "rightPane"), border.getLeft());

        Stage main = StartAdminHelp.window(MAIN_TITLE);
        // Captures the FX thread itself, so the test can wait for it to end.
        Thread fxThread = TestSupport.fx(Thread::currentThread);
        // Set before the close request, so closeWindows skips the FX thread even if an assertion
        // below fails.
        exited = true;
        // Posted with Platform.runLater and not awaited, because handling this close request is
        // expected to end the program and the FX thread with it.
        Platform.runLater(() -> main.fireEvent(new WindowEvent(main, WindowEvent.WINDOW_CLOSE_REQUEST)));
        // Waits at most ten seconds; if the thread is still alive after that, the close request
        // did not end the program.
        fxThread.join(10000);
        assertFalse(fxThread.isAlive());
    }
}
