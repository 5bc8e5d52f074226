/*
 * Checks which window Main opens on start, depending on the files and preferences that TestSupport
 * prepares. The tests run in their stated order: a first run, then a registered trial, then a
 * trial whose enddate is yesterday. Each test builds a new Stage and calls start on the FX thread.
 */
package activation;

import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDate;
import java.util.prefs.Preferences;

import javafx.stage.Stage;

import mvc.TestSupport;
import org.junit.jupiter.api.*;

/** Job 1 and 4: the start decides between the activation screen and the login screen. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LicenceGateTest {

    @BeforeAll
    static void fx() throws Exception {
        TestSupport.startFx();
    }

    static Stage start() throws Exception {
        return TestSupport.fx(() -> {
            Stage stage = new Stage();
            new Main().start(stage);
            return stage;
        });
    }

    @Test
    @Order(1)
    void firstRunShowsTrialForm() throws Exception {
        // With no database, preferences or licence file, start must show the trial form and also
        // create the TMBill_KOTS folder under user.home.
        TestSupport.firstRun();
        Stage stage = start();
        assertEquals("Activation", stage.getTitle());
        assertTrue(stage.getScene().lookup("#trailButton").isVisible());
        assertTrue(new java.io.File(System.getProperty("user.home"), "TMBill_KOTS").isDirectory());
    }

    @Test
    @Order(2)
    void registeredTrialGoesToLogin() throws Exception {
        TestSupport.registeredTrial();
        Stage stage = start();
        assertEquals("TMBill By Acme Billing Co.", stage.getTitle());
        assertNotNull(stage.getScene().lookup("#txtUsername"));
    }

    @Test
    @Order(3)
    void expiredTrialShowsActivationOnly() throws Exception {
        TestSupport.registeredTrial();
        // Overwrites enddate with yesterday after registration (run on the 10th, it stores the
        // 9th), so only the activate button should stay visible.
        Preferences.userRoot().put("enddate", LocalDate.now().minusDays(1).toString());
        Stage stage = start();
        assertEquals("Activation", stage.getTitle());
        assertFalse(stage.getScene().lookup("#trailButton").isVisible());
        assertTrue(stage.getScene().lookup("#activateButton").isVisible());
    }
}
