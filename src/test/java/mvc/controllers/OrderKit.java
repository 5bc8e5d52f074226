package mvc.controllers;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.Labeled;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.fxml.FXMLLoader;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.controlsfx.control.PopOver;

import mvc.TestSupport;

/** Shared by the order screen and billing tests: menu rows, the order screen, and ways to reach its parts. */
final class OrderKit {

    private OrderKit() {
    }

    /** A gated program with a menu: Food/Starters (Paneer Tikka 120 "11", Veg Soup 80 "12"), Drinks (Lime Soda 40 "13"). */
    static void menu() throws Exception {
        TestSupport.registeredTrial();
        TestSupport.startFx();
        sql("insert into TMBIN_CATEGORY(name) values('Food')");
        sql("insert into TMBIN_SUB_CATEGORY(category_id,name) values(1,'Starters'),(1,'Drinks')");
        sql("insert into TMBIN_ITEM(item_name,short_name,category,sub_category,price,is_active) values"
                + "('Paneer Tikka','11',1,1,120,1),('Veg Soup','12',1,1,80,1),('Lime Soda','13',1,2,40,1)");
        sql("insert into TMBIN_TAX(tax_name,tex_percent,description) values('GST 5',5,'-')");
        sql("insert into TMBIN_DISCOUNT(discount_name,discount_type,discount,min_amount,description,status) values"
                + "('Ten','percentage',10,0,'-',1),('Fifty','fixed',50,1000,'-',1)");
        new File(System.getProperty("user.home"), "TMBill_Bills").mkdirs();
        new File(System.getProperty("user.home"), "TMBill_KOTS").mkdirs();
    }

    /** The Tables section as MainController loads it, after its menu tiles are in place. */
    static Tablemaincontroller open() throws Exception {
        FXMLLoader loader = TestSupport.show("/mvc/view/Table.fxml");
        Tablemaincontroller c = loader.getController();
        // As the main window does, it hands the order screen its stage.
        TestSupport.fx(() -> c.setParentStage((Stage) ((Parent) loader.getRoot()).getScene().getWindow()));
        TestSupport.settle(1800);
        return c;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    /** Calls a (private) method by name on the FX thread. */
    static Object call(Object o, String name, Object... args) throws Exception {
        for (Method m : o.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return TestSupport.fx(() -> m.invoke(o, args));
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** Fires a button (or anything with fire()) on the FX thread and lets the results settle. */
    static void fire(Object o, String buttonField) throws Exception {
        ButtonBase b = get(o, buttonField);
        TestSupport.fx(b::fire);
        TestSupport.settle(300);
    }

    /** The table or item button with this text (tables) or id (item short codes). */
    static Button button(Tablemaincontroller c, String list, String textOrId) throws Exception {
        for (Button b : new ArrayList<Button>(get(c, list))) {
            if (textOrId.equals(b.getText()) || textOrId.equals(b.getId())) {
                return b;
            }
        }
        return null;
    }

    /** Clicks table `name` and then the item tiles with these short codes. */
    static void order(Tablemaincontroller c, String table, String... codes) throws Exception {
        if (table != null) {
            Button t = button(c, "tableButtons", table);
            TestSupport.fx(t::fire);
        }
        for (String code : codes) {
            Button b = button(c, "listofButtons", code);
            TestSupport.fx(b::fire);
        }
        TestSupport.settle(200);
    }

    /** Commits a new cell value in a table column, as typing it in the cell does. */
    static <S> void edit(TableView<S> table, TableColumn<S, ?> col, int row, Object value) throws Exception {
        TestSupport.fx(() -> {
            table.getSelectionModel().select(row);
            @SuppressWarnings({"unchecked", "rawtypes"})
            TableColumn.CellEditEvent ev = new TableColumn.CellEditEvent(table, new TablePosition<>(table, row, col),
                    TableColumn.editCommitEvent(), value);
            col.getOnEditCommit().handle(ev);
        });
    }

    static void key(Node target, KeyCode code, boolean ctrl) throws Exception {
        TestSupport.fx(() -> target.fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, "", "", code, false, ctrl, false, false)));
        TestSupport.settle(200);
    }

    /** Waits, as a user would, until the "Loading Menu..." window that a saved bill brings up is gone. */
    static void menuLoaded() throws Exception {
        for (int i = 0; i < 50; i++) {
            boolean loading = TestSupport.fx(() -> Window.getWindows().stream().anyMatch(w -> w.isShowing()
                    && w.getScene() != null && w.getScene().getRoot().lookup(".progress-indicator") != null));
            if (!loading) {
                return;
            }
            Thread.sleep(100);
        }
    }

    /** The content of the popover now showing (payment, customers, old KOT). */
    static Parent popover() throws Exception {
        Parent shown = null;
        for (int i = 0; i < 25 && shown == null; i++) { // a loaded view may take a while on a busy machine
            TestSupport.settle(200);
            shown = TestSupport.fx(() -> {
                for (Window w : new ArrayList<>(Window.getWindows())) {
                    if (w instanceof PopOver && w.isShowing()) {
                        return (Parent) ((PopOver) w).getContentNode();
                    }
                }
                return null;
            });
        }
        return shown;
    }

    /** True when a showing window (a notification popup included) has a label with the text. */
    static boolean toast(String text) throws Exception {
        return TestSupport.fx(() -> {
            for (Window w : new ArrayList<>(Window.getWindows())) {
                if (w.isShowing() && w.getScene() != null && has(w.getScene().getRoot(), text)) {
                    return true;
                }
            }
            return false;
        });
    }

    private static boolean has(Node n, String text) {
        if (n instanceof Labeled && ((Labeled) n).getText() != null && ((Labeled) n).getText().contains(text)) {
            return true;
        }
        if (n instanceof Parent) {
            for (Node c : ((Parent) n).getChildrenUnmodifiable()) {
                if (has(c, text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static String pdf(String dir, String name) throws Exception {
        PdfReader r = new PdfReader(new File(System.getProperty("user.home") + "/" + dir, name).getPath());
        try {
            return PdfTextExtractor.getTextFromPage(r, 1);
        } finally {
            r.close();
        }
    }

    static void sql(String sql, Object... args) throws Exception {
        rows(sql, args);
    }

    /** The first column of the first row, or null. */
    static Object one(String sql, Object... args) throws Exception {
        List<List<Object>> r = rows(sql, args);
        return r.isEmpty() ? null : r.get(0).get(0);
    }

    /** The first row, or null. */
    static List<Object> row(String sql, Object... args) throws Exception {
        List<List<Object>> r = rows(sql, args);
        return r.isEmpty() ? null : r.get(0);
    }

    static List<List<Object>> rows(String sql, Object... args) throws Exception {
        try (Connection con = DriverManager.getConnection("jdbc:h2:~/Database/my;AUTO_SERVER=TRUE", "", "");
                PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            List<List<Object>> rows = new ArrayList<>();
            if (ps.execute()) {
                ResultSet rs = ps.getResultSet();
                while (rs.next()) {
                    List<Object> row = new ArrayList<>();
                    for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                        row.add(rs.getObject(i));
                    }
                    rows.add(row);
                }
            }
            return rows;
        }
    }
}
