package mvc.controllers;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Labeled;
import javafx.stage.PopupWindow;
import javafx.stage.Stage;
import javafx.stage.Window;

import mvc.TestSupport;

/** Helpers of the login, main-window and admin screen tests. */
final class StartAdminHelp {

    private StartAdminHelp() {
    }

    /** A private field of a controller. */
    @SuppressWarnings("unchecked")
    static <T> T get(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True when a notification (a popup of the program) showing now holds the text. */
    static boolean notified(String text) throws Exception {
        return TestSupport.fx(() -> {
            for (Window w : new ArrayList<>(Window.getWindows())) {
                if (w instanceof PopupWindow && w.isShowing() && texts(w.getScene().getRoot()).stream().anyMatch(t -> t.contains(text))) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Hides the notifications shown so far, so the next check sees only new ones. */
    static void clearNotes() throws Exception {
        TestSupport.fx(() -> new ArrayList<>(Window.getWindows()).stream().filter(w -> w instanceof PopupWindow).forEach(Window::hide));
    }

    private static List<String> texts(Node n) {
        List<String> out = new ArrayList<>();
        if (n instanceof Labeled && ((Labeled) n).getText() != null) {
            out.add(((Labeled) n).getText());
        }
        if (n instanceof Parent) {
            for (Node c : ((Parent) n).getChildrenUnmodifiable()) {
                out.addAll(texts(c));
            }
        }
        return out;
    }

    /** The showing window with this title, or null. */
    static Stage window(String title) throws Exception {
        return TestSupport.fx(() -> (Stage) new ArrayList<>(Window.getWindows()).stream()
                .filter(w -> w instanceof Stage && w.isShowing() && title.equals(((Stage) w).getTitle())).findFirst().orElse(null));
    }

    /** Shows the login view, logs in and hands back the login controller (its mainController is the main window's). */
    static LoginController login(String user, String password) throws Exception {
        FXMLLoader loader = TestSupport.show("/mvc/view/Login.fxml");
        LoginController c = loader.getController();
        TestSupport.fx(() -> {
            StartAdminHelp.<javafx.scene.control.TextField>get(c, "txtUsername").setText(user);
            StartAdminHelp.<javafx.scene.control.TextField>get(c, "txtPassword").setText(password);
            StartAdminHelp.<javafx.scene.control.Button>get(c, "btnLogin").fire();
            return null;
        });
        TestSupport.settle(200);
        return c;
    }

    /** The rows of a query on the program's database, each row as its columns joined by '|'. */
    static List<String> rows(String sql, Object... params) throws Exception {
        try (Connection con = DriverManager.getConnection("jdbc:h2:~/Database/my;AUTO_SERVER=TRUE", "", "");
                PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            List<String> out = new ArrayList<>();
            if (ps.execute()) {
                ResultSet rs = ps.getResultSet();
                while (rs.next()) {
                    StringBuilder b = new StringBuilder();
                    for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                        b.append(i > 1 ? "|" : "").append(rs.getString(i));
                    }
                    out.add(b.toString());
                }
            }
            return out;
        }
    }
}
