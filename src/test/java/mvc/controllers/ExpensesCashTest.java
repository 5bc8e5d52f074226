/*
 * Exercises the expense category window, the expenses screen, the daily cash counter with its
 * history pane, and the customer balance list by loading their FXML views and driving the
 * controllers' private widgets. setUp prepares the database once and never resets it. MethodName
 * ordering runs job1 to job4 in sequence, so each job depends on rows left by earlier ones: job2
 * uses the only category job1 leaves, and its id and count checks assume no expenses existed
 * before. UI reads and writes go through TestSupport.fx, and table contents are copied out as
 * snapshots before asserting.
 */
package mvc.controllers;

import static mvc.controllers.OrderKit.fire;
import static mvc.controllers.OrderKit.get;
import static mvc.controllers.OrderKit.one;
import static mvc.controllers.OrderKit.toast;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableView;
import javafx.scene.control.TextInputControl;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import mvc.TestSupport;
import mvc.models.customerbalance;

/** Expense categories, expenses, the daily cash counter and customer balances through the real views, in job order. */
@TestMethodOrder(MethodOrderer.MethodName.class)
class ExpensesCashTest {
    /**
     * Computed once when the class loads, so every job and every expected date uses the same day
     * even if the run crosses midnight.
     */
    static final LocalDate TODAY = LocalDate.now();

    @BeforeAll
    static void setUp() throws Exception {
        TestSupport.registeredTrial();
        TestSupport.startFx();
    }

    static Object open(String view) throws Exception {
        return TestSupport.show("/mvc/view/" + view + ".fxml").getController();
    }

    /**
     * Arguments alternate field name and text, and an odd count fails on pairs[i + 1]. text is
     * copied to a local because the lambda needs an effectively final value while i changes.
     */
    static void set(Object c, String... pairs) throws Exception {
        for (int i = 0; i < pairs.length; i += 2) {
            TextInputControl f = get(c, pairs[i]);
            String text = pairs[i + 1];
            TestSupport.fx(() -> f.setText(text));
        }
    }

    static String text(Object c, String label) throws Exception {
        return TestSupport.fx(() -> ((Label) get(c, label)).getText());
    }

    /**
     * Copies the items so the assertion sees the rows as they are now, not a list the controller
     * may refill later.
     */
    static List<Object> rows(TableView<?> t) throws Exception {
        return TestSupport.fx(() -> new ArrayList<>(t.getItems()));
    }

    static void select(TableView<?> t, int row) throws Exception {
        TestSupport.fx(() -> t.getSelectionModel().clearAndSelect(row));
    }

    /**
     * ComboBoxBase covers both ComboBox and DatePicker, which is how the date field takes a
     * LocalDate in job2.
     */
    @SuppressWarnings("unchecked")
    static <T> void choose(Object c, String combo, T value) throws Exception {
        javafx.scene.control.ComboBoxBase<T> box = get(c, combo);
        TestSupport.fx(() -> box.setValue(value));
    }

    @Test
    void job1ExpenseCategoriesOpenedFromTheExpensesScreen() throws Exception {
        Object e = open("ExpensesTracking");
        fire(e, "categoryButton");
        // The category window is found among the open windows by its title; findFirst().get()
        // throws if it did not open.
        Stage w = TestSupport.fx(() -> (Stage) Window.getWindows().stream()
                .filter(s -> s instanceof Stage && "Expense Categories".equals(((Stage) s).getTitle())).findFirst().get());
        Scene s = w.getScene();
        // The popup's controller isn't held here, so its controls are found by CSS id in its
        // scene.
        TableView<?> t = (TableView<?>) s.lookup("#mainTable");
        for (String[] step : new String[][] { { "", "#addButton" }, { "Rent", "#addButton" }, { "Rent", "#addButton" }, { "Tea", "#addButton" },
                { "Snacks", "#updateButton" }, { "", "#deleteButton" } }) {
            // A blank add is refused, Rent is added, a second Rent is refused as a duplicate and
            // Tea is added. Then row 1 (Tea) is renamed Snacks and row 0 (Rent) is deleted,
            // leaving only Snacks.
            if (step[0].equals("Snacks")) select(t, 1);
            if (step[1].equals("#deleteButton")) select(t, 0);
            TestSupport.fx(() -> ((TextInputControl) s.lookup("#name")).setText(step[0]));
            TestSupport.fx(((Button) s.lookup(step[1]))::fire);
            // Gives each button's dialogs and toasts time to appear before the next step.
            TestSupport.settle(300);
        }
        assertTrue(TestSupport.dialogSaid("No data to insert"));
        assertTrue(toast("Duplicate Name."));
        assertEquals("[Snacks]", rows(t).toString());
        TestSupport.fx(w::close);
        // Closing the window refills the expenses screen's category combo, which now lists only
        // Snacks.
        assertEquals("[Snacks]", TestSupport.fx(() -> ((ComboBox<?>) get(e, "categoryCombo")).getItems().toString())); // refilled on close
    }

    @Test
    void job2RecordListTotalUpdateAndDeleteExpenses() throws Exception {
        Object e = open("ExpensesTracking");
        ComboBox<?> combo = get(e, "categoryCombo");
        Object snacks = TestSupport.fx(() -> combo.getItems().get(0));
        // Each row is amount, date and noncharge flag. The blank amount is refused, and the
        // one-year-old 1000 counts only toward the total.
        Object[][] expenses = { { "500", TODAY, false }, { "40", TODAY, true }, { "1000", TODAY.minusYears(1), false }, { "", TODAY, false } };
        for (Object[] x : expenses) {
            choose(e, "categoryCombo", snacks);
            choose(e, "date", x[1]);
            set(e, "amount", (String) x[0], "description", "shop");
            javafx.scene.control.CheckBox nonc = get(e, "noncharge");
            TestSupport.fx(() -> nonc.setSelected((Boolean) x[2]));
            fire(e, "insertButton");
        }
        assertTrue(TestSupport.dialogSaid("No Expense Data"));
        assertEquals(2, rows(get(e, "todayTable")).size());
        assertEquals(2, rows(get(e, "regularTable")).size());
        assertEquals(1, rows(get(e, "noncTable")).size());
        // Today and this month hold 500 + 40 = 540, and the total adds last year's 1000 for 1540.
        // Today's table has the 500 and 40, the regular table the 500 and 1000, the noncharge
        // table only the 40.
        assertEquals(List.of("540.0", "540.0", "1540.0"), List.of(text(e, "todaysLabel"), text(e, "monthLabel"), text(e, "totalLabel")));

        TabPane tabs = get(e, "tabPane");
        TestSupport.fx(() -> tabs.getSelectionModel().select(1));
        // Row 0 of the regular table is the 500 expense, the first inserted, which the checks
        // below address as id 1.
        select(get(e, "regularTable"), 0);
        assertEquals("500.0", TestSupport.fx(() -> ((TextInputControl) get(e, "amount")).getText()));
        set(e, "amount", "600.5");
        fire(e, "updateButton");
        assertEquals(600.5, one("select amount from TMBILL_EXPENSES where id=1"));
        // Raising 500 to 600.5 lifts each label by 100.5.
        assertEquals(List.of("640.5", "640.5", "1640.5"), List.of(text(e, "todaysLabel"), text(e, "monthLabel"), text(e, "totalLabel")));
        // Calls the model's Update directly with the row's stored values and checks its return
        // value.
        assertEquals(2, new mvc.models.tmbill_expenses().Update(1, (Integer) one("select category_id from TMBILL_EXPENSES where id=1"), 600.5,
                TODAY.toString(), "shop"));

        TestSupport.fx(() -> tabs.getSelectionModel().select(2));
        select(get(e, "noncTable"), 0);
        // Deleting the only noncharge row, the 40, leaves two rows and today's sum at 600.5.
        fire(e, "deleteButton");
        assertEquals(2L, one("select count(*) from TMBILL_EXPENSES"));
        assertEquals(0, rows(get(e, "noncTable")).size());
        assertEquals("600.5", text(e, "todaysLabel"));
    }

    @Test
    void job3CountOpeningAndClosingThenHistory() throws Exception {
        // Seeds yesterday's Closing count with a total of 700, which the screen then shows as
        // today's opening.
        new dailycash_Controller().dailycash_Insert(TODAY.minusDays(1).toString(), 700.0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, "Closing");
        Object c = open("DailyCashtracker");
        assertEquals("700", text(c, "todaysOpening"));
        fire(c, "saveButton");
        // Saving with no counts entered is refused with a dialog.
        assertTrue(TestSupport.dialogSaid("No Cash Count"));
        set(c, "twok", "1", "fiveh", "2", "tencoin", "3", "onecoin", "x");
        // The total is recomputed as counts are typed and reads 3030 with the non-numeric entry
        // among them.
        assertEquals("3030", text(c, "totalLabel"));
        choose(c, "typeCombo", "Opening");
        fire(c, "saveButton");
        set(c, "oneh", "5");
        // The stored Closing total is 500, so only the count typed after the Opening save is in
        // it. Today's total label shows 3030 + 500 = 3530.
        choose(c, "typeCombo", "Closing");
        fire(c, "saveButton");
        assertEquals("3530", text(c, "todaysTotal"));
        assertEquals(3030.0, one("select totalamount from DAILYCASH where date=? and type='Opening'", TODAY.toString()));
        assertEquals(500.0, one("select totalamount from DAILYCASH where date=? and type='Closing'", TODAY.toString()));

        // The history pane's controller is an injected field of the counter's controller.
        Object h = get(c, "historyController");
        TableView<pojo.dailycash_Details> t = get(h, "mainTable");
        // Rows run today's Closing, today's Opening, then yesterday's seeded Closing.
        assertEquals("[Closing, Opening, Closing]", TestSupport.fx(() -> t.getItems().stream().map(d -> d.getType()).toList().toString()));
        select(t, 0);
        fire(h, "deleteButton");
        // Deleting the first row removes one of the three.
        assertEquals(2, rows(t).size());
    }

    @Test
    void job4UnpaidBillBalanceListedFilteredAndMarkedPaid() throws Exception {
        // One customer row for the balances to be shown and filtered against.
        OrderKit.sql("insert into TMBIN_CUSTOMER(name,mobile) values('Asha','9811111111')");
        // As the order screens write a credit bill: 500 billed, 300 paid -> 200 due; 600 paid on 500 -> 100 advance.
        new customerbalance().Insert(7, 1, 300.0, 200.0, 0.0, 0);
        // The last argument is 0 for both bills, so both start unpaid.
        new customerbalance().Insert(8, 2, 600.0, 0.0, 100.0, 0);
        Object c = open("Customerbalance");
        TableView<pojo.customerbalance_Details> t = get(c, "mainTable");
        // Both unpaid bills are listed before any filter is typed.
        assertEquals(2, rows(t).size());
        fire(c, "paidButton");
        assertTrue(TestSupport.dialogSaid("No Balance Selected"));
        set(c, "filterField", "9811");
        // A prefix of the customer's mobile number leaves one row. Marking it paid below changes
        // only bill 8, so that row is bill 8.
        assertEquals(1, rows(t).size());
        assertEquals("Unpaid", TestSupport.fx(() -> ((javafx.scene.control.TableColumn<?, ?>) get(c, "colStatus")).getCellData(0)));
        select(t, 0);
        fire(c, "paidButton");
        assertEquals(1, one("select is_paid from CUSTOMERBALANCE where billno=8"));
        assertEquals(0, one("select is_paid from CUSTOMERBALANCE where billno=7"));
        // The filtered row is reloaded and now reads Paid.
        assertEquals("Paid", TestSupport.fx(() -> ((javafx.scene.control.TableColumn<?, ?>) get(c, "colStatus")).getCellData(0)));
    }
}
