package mvc;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.prefs.Preferences;

import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.stage.Stage;
import javafx.stage.Window;

import activation.DemoActivated;
import activation.Registry;
import mvc.models.CreateTables;

/**
 * Shared by the tests: each test class runs in its own JVM (surefire reuseForks=false) whose user.home,
 * preferences root and working directory lie under target/, so the program's files never touch the real ones.
 */
public final class TestSupport {

    /** Texts (header and content) of every dialog that {@link #startFx()} has answered, oldest first. */
    public static final List<String> DIALOGS = Collections.synchronizedList(new ArrayList<>());
    /** The button that the next dialogs get: OK by default; set YES/NO/CANCEL to answer a confirmation. */
    public static volatile ButtonBar.ButtonData answer = ButtonBar.ButtonData.OK_DONE;

    private static boolean fxStarted;

    private TestSupport() {
    }

    /** An empty home: no database, no preferences, no licence file, as on a first run. */
    public static void firstRun() throws Exception {
        try {
            if (mvc.models.DriverConnection.con != null) {
                mvc.models.DriverConnection.con.close();
            }
        } catch (Exception e) {
            // already closed
        }
        deleteTree(new File(System.getProperty("user.home"), "Database"));
        new File("myObjects").delete();
        Preferences.userRoot().clear();
    }

    /** The state that a registered trial leaves: a fresh database, the registry keys and the licence file. */
    public static void registeredTrial() throws Exception {
        firstRun();
        new CreateTables().createDatabase();
        new Registry().writeR();
        new DemoActivated().Createfile();
    }

    /** Starts the JavaFX toolkit once, and a watcher that answers every dialog and records its text. */
    public static synchronized void startFx() throws Exception {
        if (fxStarted) {
            return;
        }
        CountDownLatch latch = new CountDownLatch(1);
        Platform.startup(latch::countDown);
        latch.await();
        Platform.setImplicitExit(false);
        fxStarted = true;
        Thread watcher = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(150);
                } catch (InterruptedException e) {
                    return;
                }
                Platform.runLater(TestSupport::answerDialogs);
            }
        }, "dialog-answerer");
        watcher.setDaemon(true);
        watcher.start();
    }

    private static void answerDialogs() {
        for (Window w : new ArrayList<>(Window.getWindows())) {
            if (w instanceof Stage && w.isShowing() && w.getScene() != null
                    && w.getScene().getRoot() instanceof DialogPane) {
                DialogPane pane = (DialogPane) w.getScene().getRoot();
                DIALOGS.add(pane.getHeaderText() + " | " + pane.getContentText());
                Button chosen = null;
                for (ButtonType type : pane.getButtonTypes()) {
                    Button b = (Button) pane.lookupButton(type);
                    if (b != null && (chosen == null || type.getButtonData() == answer)) {
                        chosen = b;
                    }
                }
                if (chosen != null) {
                    chosen.fire();
                } else {
                    ((Stage) w).close();
                }
            }
        }
    }

    /** Runs the work on the FX thread, waits for it and hands back its result or its exception. */
    public static <T> T fx(Callable<T> work) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        Platform.runLater(() -> {
            try {
                result.set(work.call());
            } catch (Throwable t) {
                error.set(t);
            } finally {
                done.countDown();
            }
        });
        done.await();
        if (error.get() instanceof Exception) {
            throw (Exception) error.get();
        } else if (error.get() != null) {
            throw new RuntimeException(error.get());
        }
        return result.get();
    }

    public static void fx(Runnable work) throws Exception {
        fx(() -> {
            work.run();
            return null;
        });
    }

    /** Loads a view as the program does, shows it in a window of its own and returns its loader. */
    public static FXMLLoader show(String fxml) throws Exception {
        return fx(() -> {
            FXMLLoader loader = new FXMLLoader(TestSupport.class.getResource(fxml));
            Parent root = loader.load();
            Stage stage = new Stage();
            stage.setScene(new Scene(root));
            stage.show();
            return loader;
        });
    }

    /** Lets queued FX work (and a dialog's answer) run. */
    public static void settle(long millis) throws Exception {
        Thread.sleep(millis);
        fx(() -> null);
    }

    /** True when some dialog answered so far contains the text. */
    public static boolean dialogSaid(String text) {
        synchronized (DIALOGS) {
            return DIALOGS.stream().anyMatch(d -> d.contains(text));
        }
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }
}
