/*
 * Drives the order screen controller through OrderKit's reflection helpers, checking menu tiles,
 * table picking, KOT entry, printing and saving, the old-KOT popover, table shifting and table
 * management against the H2 database. One menu is seeded before all tests and shared, and the
 * class declares no test order, so several tests end by putting back rows they changed: clearing
 * recipes, deactivating KOTs, making tables available again. Each test opens its own screen with
 * open(). Every interaction runs on the FX thread and is followed by a settle before anything is
 * asserted.
 */
package mvc.controllers;

import static mvc.controllers.OrderKit.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXDialog;
import com.jfoenix.controls.JFXTabPane;
import com.jfoenix.controls.JFXTextField;
import com.jfoenix.controls.JFXTreeView;

import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TreeItem;
import javafx.scene.input.KeyCode;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.TilePane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import mvc.TestSupport;
import pojo.Item_Details;
import pojo.KotItem_Details;
import pojo.Table_Details;

/** Issue 7: the order screen (Table.fxml), KOTs, the old-KOT popover and table management. */
class OrderScreenTest {

    /**
     * JUnit 5 needs this to be static. menu() runs once for the class, so every test sees the same
     * three items, tax, discounts and output folders.
     */
    @BeforeAll
    static void setUp() throws Exception {
        menu();
    }

    /**
     * Counts only the Button children of the tile pane, read on the FX thread, so the figure is
     * what the name filter or category pick left shown: 3 with no filter, 1 after "SOUP".
     */
    private static int tiles(Tablemaincontroller c) throws Exception {
        TilePane t = get(c, "itemsTile");
        return TestSupport.fx(() -> (int) t.getChildren().stream().filter(n -> n instanceof Button).count());
    }

    /**
     * The pending KOT lines of the current table, which the tests read and edit directly.
     */
    private static TableView<Item_Details> kot(Tablemaincontroller c) throws Exception {
        return get(c, "kotTable");
    }

    /**
     * The latch bounds the wait to five seconds. The atomic flag carries the thread check out of
     * the worker, so it can be read after the latch opens.
     */
    @Test
    void loadingDialogRunsTheWorkOffTheFxThreadAndCloses() throws Exception {
        AtomicBoolean offFx = new AtomicBoolean();
        CountDownLatch done = new CountDownLatch(1);
        // exec is started from the FX thread, as the order screen starts it. The 1 the work
        // returns is never checked.
        TestSupport.fx(() -> new WorkIndicatorDialog<String>(null, "Loading Menu...").exec("menu", p -> {
            offFx.set(!Platform.isFxApplicationThread());
            done.countDown();
            return 1;
        }));
        // Both conditions sit in one assertion: the work must finish in time, and it must not have
        // run on the FX application thread.
        assertTrue(done.await(5, TimeUnit.SECONDS) && offFx.get());
        TestSupport.settle(300);
        assertFalse(toast("Loading Menu..."));
    }

    /**
     * The tree holds one Food node with two sub-categories, and five table buttons show. After F5
     * the same counts must appear again, not doubled.
     */
    @Test
    void opensWithTreeTilesAndTablesAndF5Reloads() throws Exception {
        Tablemaincontroller c = open();
        JFXTreeView<String> tree = get(c, "treeView");
        assertEquals("Food", tree.getRoot().getChildren().get(0).getValue());
        assertEquals(2, tree.getRoot().getChildren().get(0).getChildren().size());
        assertEquals(3, tiles(c));
        assertEquals(5, ((java.util.List<?>) get(c, "tableButtons")).size());
        // A single space is the current-table text while no table is picked.
        assertEquals(" ", ((JFXButton) get(c, "currentTable")).getText());
        key(get(c, "mainPane"), KeyCode.F5, false);
        // The reload rebuilds tiles and tables, so it gets a longer settle than a click.
        TestSupport.settle(1500);
        assertEquals(3, tiles(c));
        assertEquals(5, ((java.util.List<?>) get(c, "tableButtons")).size());
    }

    /**
     * The name filter ignores case, since "SOUP" finds Veg Soup. An unknown code raises a toast
     * instead of adding a line.
     */
    @Test
    void findsItemsByNameCodeCodesAndSubCategory() throws Exception {
        Tablemaincontroller c = open();
        JFXTextField name = get(c, "filterData");
        TestSupport.fx(() -> name.setText("SOUP"));
        assertEquals(1, tiles(c));
        TestSupport.fx(() -> name.setText(""));
        assertEquals(3, tiles(c));
        JFXTabPane tabs = get(c, "tabPane");
        // While this tab is selected, insertOrder adds to takeawayTable and no table has to be
        // picked.
        TestSupport.fx(() -> tabs.getSelectionModel().select(1)); // takeaway: items go straight into its list
        TableView<Item_Details> ta = get(c, "takeawayTable");
        call(c, "insertOrder", "12");
        assertEquals("Veg Soup", ta.getItems().get(0).getItem_name());
        call(c, "insertOrder", "99");
        assertTrue(toast("No Such Item."));
        JFXCheckBox multiple = get(c, "checkmultipleOrders");
        TestSupport.fx(() -> multiple.setSelected(true));
        // With multiple orders checked, one string of space-separated codes adds each code: one
        // line already there plus two gives 3.
        call(c, "insertOrder", "11 13");
        assertEquals(3, ta.getItems().size());
        JFXTreeView<String> tree = get(c, "treeView");
        TestSupport.fx(() -> {
            TreeItem<String> drinks = tree.getRoot().getChildren().get(0).getChildren().get(1);
            tree.getSelectionModel().select(drinks);
            // clickCount is 2 with the primary button down, so the tree handler sees a double
            // click on the selected Drinks node and shows only its item.
            tree.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 2,
                    false, false, false, false, true, false, false, false, false, false, null));
        });
        assertEquals(1, tiles(c));
        assertEquals("Lime Soda", ((Button) ((TilePane) get(c, "itemsTile")).getChildren().get(0)).getText());
    }

    /**
     * With no table picked, an item click is refused with a dialog. Typing 2 in the switch field
     * and pressing Enter makes table 2 current.
     */
    @Test
    void picksTableAddsEditsAndRemovesItems() throws Exception {
        Tablemaincontroller c = open();
        order(c, null, "11");
        assertTrue(TestSupport.dialogSaid("No table seleceted."));
        JFXTextField sw = get(c, "switchTablefield");
        TestSupport.fx(() -> sw.setText("2"));
        key(get(c, "mainPane"), KeyCode.ENTER, false);
        assertEquals("2", ((JFXButton) get(c, "currentTable")).getText());
        order(c, null, "11", "12");
        // A second Paneer Tikka is refused with a dialog, and the list stays at two lines.
        order(c, null, "11");
        assertTrue(TestSupport.dialogSaid("Item Exist"));
        assertEquals(2, kot(c).getItems().size());
        // Column 1 is the quantity column. Committing "3" for Paneer Tikka gives 3 × 120 + 80 =
        // 440.0.
        edit(kot(c), kot(c).getColumns().get(1), 0, "3");
        assertEquals("440.0", ((Label) get(c, "totalAmt")).getText());
        JFXTextField row = get(c, "multitaskButton");
        TestSupport.fx(() -> row.setText("2"));
        key(get(c, "mainPane"), KeyCode.ENTER, false);
        assertEquals(1, kot(c).getItems().size());
        assertEquals("360.0", ((Label) get(c, "totalAmt")).getText()); // the edit rebuilt the list
        TableView<Item_Details> k = kot(c);
        TestSupport.fx(() -> k.getSelectionModel().select(0));
        // Delete removes the selected line, and the total falls to 0.0.
        key(get(c, "mainPane"), KeyCode.DELETE, false);
        assertEquals(0, kot(c).getItems().size());
        assertEquals("0.0", ((Label) get(c, "totalAmt")).getText());
        // Lime Soda needs 5 of a raw material the store has 1 of.
        sql("insert into RAWMATERIAL(item_name,price,qty,unit,igst,cgst,sgst,category) values('Lime',1,1,1,0,0,0,1)");
        // recipe_id 3 is Lime Soda, the third item menu() inserted.
        sql("insert into RECIPE(recipe_id,rawmaterial_id,qty) values(3,1,5)");
        order(c, null, "13");
        assertEquals(0, kot(c).getItems().size());
        assertTrue(toast("Raw materials are not enough."));
        // Other tests order Lime Soda, so its recipe must not outlive this test.
        sql("delete from RECIPE");
    }

    /**
     * Printing writes Kot_<number>.pdf into the KOT folder that menu() made. Two lines with
     * quantities 2 and 1 give "Total item:2 / Qty: 3".
     */
    @Test
    void sendsAndPrintsTheKot() throws Exception {
        Tablemaincontroller c = open();
        order(c, "3", "11", "12");
        edit(kot(c), kot(c).getColumns().get(1), 0, "2");
        String kotNo = ((Label) get(c, "currentKot")).getText();
        fire(c, "printkotButton");
        String text = pdf("TMBill_KOTS", "Kot_" + kotNo + ".pdf");
        assertTrue(text.contains("Table No :3"), text);
        assertTrue(text.contains("Total item:2 / Qty: 3"), text);
        fire(c, "saveKotbutton");
        assertEquals(1, one("select is_active from TMBIN_KOT where kot_no=? and table_no=3", Integer.parseInt(kotNo)));
        // The sum is compared as a Long, so H2 must hand it back as one.
        assertEquals(3L, one("select sum(qty) from TMBIN_KOT_ITEM where kot_no=?", Integer.parseInt(kotNo)));
        // After saving, both lines appear in billTable.
        assertEquals(2, ((TableView<?>) get(c, "billTable")).getItems().size());
        order(c, "1");
        // Picking table 1 rebuilds the buttons, and table 3 now has #EF5350 in its style.
        assertTrue(button(c, "tableButtons", "3").getStyle().contains("#EF5350"));
    }

    /**
     * Veg Soup is saved for table 1 and Lime Soda is left pending. Then the grid is rebuilt.
     */
    @Test
    void afterTheGridIsRebuiltThePickedTableStaysCurrent() throws Exception {
        Tablemaincontroller c = open();
        order(c, "1", "12");
        fire(c, "saveKotbutton");
        order(c, null, "13");
        call(c, "addTables"); // as closing Table management, a shift or the item screens do
        assertEquals("1", ((JFXButton) get(c, "currentTable")).getText());
        assertEquals("Veg Soup", ((TableView<KotItem_Details>) get(c, "billTable")).getItems().get(0).getItem_name());
        int kotNo = Integer.parseInt(((Label) get(c, "currentKot")).getText());
        fire(c, "saveKotbutton");
        // 40 is Lime Soda alone, so the second KOT held only the pending line and was stored for
        // table 1.
        assertEquals(Arrays.asList(1, 40), row("select table_no,amount from TMBIN_KOT where kot_no=?", kotNo));
        // Frees table 1 for the other tests.
        sql("update TMBIN_KOT set is_active=0 where table_no=1");
    }

    /**
     * Table 4 gets two KOTs: one with codes 11 and 12, one with 13. The FinalBill view lists all
     * three lines across both.
     */
    @Test
    void oldKotLinesAreEditedDeletedAndReprintedForTheirTable() throws Exception {
        Tablemaincontroller c = open();
        order(c, "4", "11", "12");
        fire(c, "saveKotbutton");
        order(c, "4", "13");
        fire(c, "saveKotbutton");
        // setTableNumber and getTableNumber are static, so the value 1 set here must be replaced
        // by 4 when the popover opens.
        Tablemaincontroller.setTableNumber(1); // the popover must follow the order screen's table, set on opening
        fire(c, "updateOldkot");
        assertEquals(4, Tablemaincontroller.getTableNumber());
        FXMLLoader l = TestSupport.show("/mvc/view/FinalBill.fxml");
        FinalbillController f = l.getController();
        TableView<KotItem_Details> lines = get(f, "billTable");
        assertEquals(3, lines.getItems().size());
        int first = lines.getItems().get(0).getId(), second = lines.getItems().get(1).getId();
        // A quantity edit is written to TMBIN_KOT_ITEM at once, and only the edited id changes.
        edit(lines, (TableColumn<KotItem_Details, ?>) get(f, "billedItemqty"), 0, 5);
        assertEquals(5, one("select qty from TMBIN_KOT_ITEM where id=?", first));
        assertEquals(1, one("select qty from TMBIN_KOT_ITEM where id=?", second));
        TestSupport.fx(() -> lines.getSelectionModel().select(1));
        fire(f, "deleteRow");
        assertNull(one("select qty from TMBIN_KOT_ITEM where id=?", second));
        // Only lines of active KOTs for table 4 count, so after one delete 3 − 1 = 2 remain.
        assertEquals(2L, one("select count(*) from TMBIN_KOT_ITEM ki join TMBIN_KOT k on k.kot_no=ki.kot_no where table_no=4 and is_active=1"));
        fire(f, "printKotbutton");
        Integer kotNo = ((com.jfoenix.controls.JFXComboBox<Integer>) get(f, "kotNumbers")).getValue();
        String text = pdf("TMBill_KOTS", "Kot_" + kotNo + ".pdf");
        // Either KOT now has one line, since 12 was deleted and 13 stands alone, so the reprint
        // shows "Total item:1".
        assertTrue(text.contains("Table No :4") && text.contains("Total item:1"), text);
        for (int i = 0; i < 2; i++) { // the table's last lines go too
            TestSupport.fx(() -> lines.getSelectionModel().select(0));
            fire(f, "deleteRow");
        }
        assertEquals(Arrays.asList(0, "0.0"), Arrays.asList(lines.getItems().size(), ((Label) get(f, "finalBill")).getText()));
        fire(f, "printKotbutton"); // no KOT left to reprint
    }

    /**
     * A shift moves the pending list from the key "1" to "5". Shifting table 2 onto 5 brings a
     * dialog, and afterwards table 5 holds both items.
     */
    @Test
    void shiftsPendingItemsAndMergesAfterConfirmation() throws Exception {
        Tablemaincontroller c = open();
        order(c, "1", "11");
        shift(c, "5");
        // The same map reference is checked after the later shifts, so the assertions read
        // whatever the controller has put in it by then.
        HashMap<String, ArrayList<Item_Details>> pending = c.getPendingKotItems();
        assertEquals(1, pending.get("5").size());
        assertFalse(pending.containsKey("1"));
        order(c, "2", "13");
        shift(c, "5");
        assertTrue(TestSupport.dialogSaid("Destination table is not empty"));
        assertEquals(2, pending.get("5").size());
        shift(c, "Nowhere");
        assertTrue(toast("No Such Table."));
    }

    /**
     * Opens the change-table dialog, types the destination into its text field and fires the
     * button labelled Change.
     */
    private static void shift(Tablemaincontroller c, String to) throws Exception {
        fire(c, "changeTable");
        StackPane sp = get(c, "stackPane");
        TestSupport.fx(() -> {
            // reduce((a, b) -> b) keeps the last JFXDialog in the stack pane, so an earlier dialog
            // still there is skipped.
            JFXDialog d = (JFXDialog) sp.getChildren().stream().filter(n -> n instanceof JFXDialog).reduce((a, b) -> b).get();
            ((JFXTextField) d.lookup(".jfx-text-field")).setText(to);
            for (Node n : d.lookupAll(".jfx-button")) {
                if ("Change".equals(((JFXButton) n).getText())) {
                    ((JFXButton) n).fire();
                }
            }
        });
        // A longer settle, because the shift may bring up a confirmation dialog.
        TestSupport.settle(600);
    }

    /**
     * Adding "Patio" twice stores one row, numbered 6. The filter "pat" ignores case.
     */
    @Test
    void managesTablesAndTheGridFollows() throws Exception {
        FXMLLoader l = TestSupport.show("/mvc/view/TableManagement.fxml");
        TableMgmt_Controller m = l.getController();
        TableView<Table_Details> t = get(m, "mainTable");
        for (int i = 0; i < 2; i++) {
            fire(m, "addButton");
            TestSupport.fx(() -> {
                ((JFXTextField) get(m, "tableNameField")).setText("Patio");
                for (Node n : ((StackPane) get(m, "deptStackPane")).lookupAll(".jfx-button")) {
                    if ("Add".equals(((JFXButton) n).getText())) {
                        ((JFXButton) n).fire();
                    }
                }
                // Returning null makes the block a value-returning task, so it may call get, which
                // declares checked exceptions.
                return null;
            });
            TestSupport.settle(500);
        }
        assertEquals(1L, one("select count(*) from TMBIN_TABLE where table_name='Patio'"));
        assertEquals(6, one("select table_no from TMBIN_TABLE where table_name='Patio'"));
        JFXTextField filter = get(m, "filterField");
        TestSupport.fx(() -> filter.setText("pat"));
        assertEquals(1, t.getItems().size());
        edit(t, (TableColumn<Table_Details, ?>) get(m, "tableName"), 0, "Garden");
        assertEquals("Garden", one("select table_name from TMBIN_TABLE where table_no=6"));
        TestSupport.fx(() -> filter.setText(""));
        TestSupport.fx(() -> {
            t.getSelectionModel().clearSelection();
            // Unchecking the row's box and then updating stores is_available 1, which the last
            // test shows as a disabled table button.
            t.getItems().stream().filter(r -> r.getTable_no() == 6).findFirst().get().getCheck().set(false);
            t.getSelectionModel().select(t.getItems().stream().filter(r -> r.getTable_no() == 6).findFirst().get());
        });
        fire(m, "updateButton");
        assertEquals(1, one("select is_available from TMBIN_TABLE where table_no=6"));
        // Gives table 2 a KOT, so its delete is refused with "Table is not empty." while table 6
        // is deleted.
        new KOT_Controller().KOT_insert(100, 2);
        for (int no : new int[]{2, 6}) {
            TestSupport.fx(() -> {
                t.getSelectionModel().clearSelection();
                t.getSelectionModel().select(t.getItems().stream().filter(r -> r.getTable_no() == no).findFirst().get());
            });
            fire(m, "deleteButton");
        }
        assertTrue(toast("Table is not empty."));
        assertEquals(1L, one("select count(*) from TMBIN_TABLE where table_no=2"));
        assertEquals(0L, one("select count(*) from TMBIN_TABLE where table_no=6"));
        Tablemaincontroller c = open();
        // After the delete, the order screen again builds five table buttons.
        assertEquals(5, ((java.util.List<?>) get(c, "tableButtons")).size());
        // Deactivates the KOT made above, so its table is free again.
        sql("update TMBIN_KOT set is_active=0");
    }

    /**
     * Tables 2 and 5 are made unavailable, 5 being the highest number. Both buttons must be
     * disabled and the rest enabled.
     */
    @Test
    void deactivatedTablesAreDisabledEvenTheLast() throws Exception {
        sql("update TMBIN_TABLE set is_available=1 where table_no in (2,5)");
        Tablemaincontroller c = open();
        for (String n : new String[]{"1", "2", "3", "4", "5"}) {
            assertEquals(n.equals("2") || n.equals("5"), button(c, "tableButtons", n).isDisabled(), "table " + n);
        }
        // Makes every table available again for the other tests.
        sql("update TMBIN_TABLE set is_available=0");
    }
}
