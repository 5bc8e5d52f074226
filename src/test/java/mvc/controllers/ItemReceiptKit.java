package mvc.controllers;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Labeled;
import javafx.stage.Window;

/** Shared by the item, category, sub-category and receipt screen tests. */
final class ItemReceiptKit {

    private ItemReceiptKit() {
    }

    /**
     * A new registered-trial database. The models leave connections open, which keeps the database
     * open in this JVM, so its objects are dropped first; the folders are those that Main makes.
     */
    static void freshDb() throws Exception {
        query("drop all objects");
        mvc.TestSupport.registeredTrial();
        new java.io.File(System.getProperty("user.home"), "TMBill_Bills").mkdirs();
    }

    /** A private @FXML field (or any field) of a controller. */
    @SuppressWarnings("unchecked")
    static <T> T get(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    /** True when a window now showing (a notification popup included) has a label with the text. Call on the FX thread. */
    static boolean notified(String text) {
        for (Window w : new ArrayList<>(Window.getWindows())) {
            if (w.isShowing() && w.getScene() != null && has(w.getScene().getRoot(), text)) {
                return true;
            }
        }
        return false;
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

    /** Rows of a query on the program's database, each as a list of column values. */
    static List<List<Object>> query(String sql, Object... args) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:h2:~/Database/my;AUTO_SERVER=TRUE", "", "");
                PreparedStatement ps = c.prepareStatement(sql)) {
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
