/*
 * Drives the first-run activation screen and checks its input messages. It also checks that failed
 * trial and activation attempts leave no database folder, enddate preference or myObjects file
 * behind. Setup starts a separate java process from the stubs directory on a free port and routes
 * this JVM's http traffic through it as a proxy before the screen is shown. The tests run in order
 * and share the static scene; the last one reloads the screen and expects Exit to end the FX
 * thread.
 */
package mvc.controllers;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.prefs.Preferences;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Labeled;
import javafx.scene.control.TextField;
import javafx.stage.Window;

import mvc.TestSupport;
import mvc.models.DriverConnection;
import org.junit.jupiter.api.*;

/** Jobs 1-3 on the first-run screen, against the vendor stand-in from stubs/ (which refuses). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ActivationScreenTest {

    static Process standIn;
    static Scene scene;

    @BeforeAll
    static void setUp() throws Exception {
        int port;
        // Port 0 asks the operating system for a free port; the socket closes at the end of the
        // try, so the child process can bind that number.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // Uses the basedir system property if set, otherwise the BASEDIR environment variable; if
        // neither exists, the path begins with the text null.
        Path stub = Path.of(System.getProperty("basedir", String.valueOf(System.getenv("BASEDIR"))), "stubs", "VendorStandIn.java");
        // Runs the .java file directly with the same JDK's java launcher, passing the port and a
        // log file name; redirectErrorStream merges stderr so that a single stream carries all
        // output.
        standIn = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), stub.toString(),
                String.valueOf(port), "requests.log").redirectErrorStream(true).start();
        // Blocks until the process prints its first line, so the proxy settings below never point
        // at a port that is not yet bound.
        new BufferedReader(new InputStreamReader(standIn.getInputStream())).readLine(); // listening
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        TestSupport.firstRun();
        TestSupport.startFx();
        scene = ((Parent) TestSupport.show("/mvc/view/Activation_Management.fxml").getRoot()).getScene();
    }

    @AfterAll
    static void tearDown() {
        standIn.destroy();
    }

    /**
     * Takes pairs of an fx:id and a text, so ("mail", "x") sets the field #mail to x; an odd
     * number of arguments throws on the last index, and that error is rethrown by fx.
     */
    static void fill(String... idAndText) throws Exception {
        TestSupport.fx(() -> {
            for (int i = 0; i < idAndText.length; i += 2) {
                ((TextField) scene.lookup("#" + idAndText[i])).setText(idAndText[i + 1]);
            }
        });
    }

    /** Fires the button and tells whether a notification (or any window) then shows the text. */
    static boolean press(String button, String text) throws Exception {
        TestSupport.fx(() -> ((Button) scene.lookup("#" + button)).fire());
        // Waits 300 ms plus one FX round-trip, giving the dialog watcher and any notification time
        // to appear.
        TestSupport.settle(300);
        // Searches the recorded dialog texts first, then the node tree of every open window for a
        // Labeled control containing the text.
        return TestSupport.dialogSaid(text) || TestSupport.fx(() -> Window.getWindows().stream()
                .anyMatch(w -> w.getScene() != null && shows(w.getScene().getRoot(), text)));
    }

    static boolean shows(Node n, String text) {
        // String.valueOf turns a null label text into "null", so contains is never called on null.
        if (n instanceof Labeled && String.valueOf(((Labeled) n).getText()).contains(text)) {
            return true;
        }
        // Recurses through each Parent's children; a node that is not a Parent ends its branch.
        return n instanceof Parent && ((Parent) n).getChildrenUnmodifiable().stream().anyMatch(c -> shows(c, text));
    }

    @Test
    @Order(1)
    void trialChecksInputAndRefusedTrialCreatesNothing() throws Exception {
        fill("nameField", "Asha Rao", "emailField", "asha@example.com", "mobileField", "9876543210", "addressField", "");
        assertTrue(press("trailButton", "Please Provide all details"));
        fill("addressField", "MG Road", "emailField", "asha@example");
        assertTrue(press("trailButton", "Invalid Mail."));
        fill("emailField", "asha@example.com");
        assertTrue(press("trailButton", "Something Went Wrong.Try Again."));
        assertFalse(new File(System.getProperty("user.home"), "Database").exists());
        assertNull(Preferences.userRoot().get("enddate", null));
        assertFalse(new File("myObjects").exists());
    }

    @Test
    @Order(2)
    void activationChecksKeyAndStandInRefusesIt() throws Exception {
        // This first press swaps the trial form for the activation form, whose fields are filled
        // next.
        TestSupport.fx(() -> ((Button) scene.lookup("#activateButton")).fire());
        fill("name", "Asha Rao", "mail", "asha@example.com", "mobile", "9876543210", "serialKey", "");
        assertTrue(press("activateButton", "Fill all fields."));
        fill("serialKey", "ABCD1234EFGH567");
        // The key has 15 characters, one short of the 16 that the message asks for.
        assertTrue(press("activateButton", "Serial Key must be length of 16."));
        fill("serialKey", "ABCD1234EFGH5678");
        assertTrue(press("activateButton", "Invalid Key."));
        assertNull(Preferences.userRoot().get("enddate", null));
    }

    @Test
    @Order(3)
    void exitWithNoConnectionEndsTheProgram() throws Exception {
        // Activation.fxml replaced the trial form: load a fresh first-run screen for its Exit button.
        scene = ((Parent) TestSupport.show("/mvc/view/Activation_Management.fxml").getRoot()).getScene();
        // The first-run path has opened no database connection, and that is the case this test
        // covers.
        assertNull(DriverConnection.con);
        // Captures the FX application thread itself, so its end can be observed from the test
        // thread.
        Thread fxThread = TestSupport.fx(() -> Thread.currentThread());
        TestSupport.fx(() -> ((Button) scene.lookup("#exitButton")).fire());
        // Waits up to 5 seconds; a dead thread means Exit shut the toolkit down, after which
        // nothing else can run on the FX thread in this JVM.
        fxThread.join(5000);
        assertFalse(fxThread.isAlive());
    }
}
