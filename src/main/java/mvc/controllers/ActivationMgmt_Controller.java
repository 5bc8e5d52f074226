/*
 * Drives the first screen of the activation flow: it decides whether the trial sign-up form is
 * shown, registers a trial, or swaps in the paid-activation view. initialize calls CheckStatus,
 * which is true only when neither the "enddate" user preference nor a "myObjects" file exists;
 * otherwise the trial button, exit button and the four contact fields are hidden. startTrial
 * validates the contact fields and sends them through ActivateProduct, then sets up the database,
 * registry and file before asking the user to restart. The status label is filled from the "code"
 * and "enddate" user preferences, and the backup pane appears only when a "backup.sql" file exists
 * in the working directory.
 */
package mvc.controllers;

import Validation.Validation_2;

import activation.ActivateProduct;
import activation.DemoActivated;
import activation.Registry;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXTextField;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;

import mvc.models.CreateTables;
import mvc.models.DriverConnection;

import org.json.JSONException;

public class ActivationMgmt_Controller implements Initializable {

    /**
     * Validation results from the latest startTrial call; each attempt overwrites them, and they
     * decide which error message is shown.
     */
    boolean nameValidator = false;
    boolean mobileValidator = false;
    boolean mailValidator = false;

    @FXML
    private AnchorPane secondPane;
    @FXML
    private JFXButton activateButton;
    @FXML
    private JFXButton exitButton;
    @FXML
    private JFXButton trailButton;
    @FXML
    private Pane dataPane;
    @FXML
    private Pane backupPane;
    @FXML
    private JFXCheckBox restoreCheck;

    @FXML
    private JFXTextField nameField;

    @FXML
    private JFXTextField emailField;

    @FXML
    private JFXTextField mobileField;

    @FXML
    private JFXTextField addressField;

    @FXML
    private Label softwareStatus;

    /**
     * Initializes the controller class.
     */
    @Override
    public void initialize(URL location, ResourceBundle resources) {

        // Drop a newly typed character from the mobile field unless it is a digit
        mobileField.lengthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                // Only growth is checked, so when the setText below shortens the text, the
                // listener fires again with a smaller newValue and does nothing.
                if (newValue.intValue() > oldValue.intValue()) {
                    // oldValue is the index of the first newly added character: "98" becoming
                    // "98a" gives old 2, new 3 and charAt(2) = 'a'.
                    char ch = mobileField.getText().charAt(oldValue.intValue());
                    if (!(ch >= '0' && ch <= '9')) {
                        // Removes the final character, so "98a" goes back to "98".
                        mobileField.setText(mobileField.getText().substring(0, mobileField.getText().length() - 1));
                    }
                }
            }
        });

        // True only on a first installation, which is when the trial form should stay visible.
        boolean status = CheckStatus();

        // Cleared before checkbackupFile, so the restore option starts unselected whether or not
        // the backup pane appears.
        restoreCheck.setSelected(false);
        checkbackupFile();
        // After the first installation, only the activate button and the status label stay in use;
        // the trial controls and contact fields are hidden.
        if (!status) {
            trailButton.setDisable(true);
            trailButton.setVisible(false);

            exitButton.setDisable(true);
            exitButton.setVisible(false);
            nameField.setVisible(false);
            emailField.setVisible(false);
            mobileField.setVisible(false);
            addressField.setVisible(false);
        }
        checkSoftwarestatus();

        trailButton.setOnAction((event) -> {
            startTrial();

        });
        exitButton.setOnAction((event) -> {
            exitApp();

        });
        activateButton.setOnAction((event) -> {
            showActivation();
        });
    }

    /**
     * Reads the "enddate" preference and looks for "myObjects" relative to the working directory;
     * if both are absent, this is a first installation.
     */
    public static boolean CheckStatus() {
        Preferences userp = Preferences.userRoot();

        String rfind = userp.get("enddate", null);

        System.out.println(rfind);

        File file = new File("myObjects");
        System.out.println(!file.exists());

        if (rfind == null && file.exists() == false) {

            System.out.println("First Installation");
            System.out.println("Display Activation");
            return true;

        } else {
            System.out.println("File Exists");
            DemoActivated demo = new DemoActivated();
            CreateTables tableobj = new CreateTables();
            Registry r = new Registry();

            // Runs on every start after the first installation, before the activation checks
            // below.
            tableobj.UpdateDaysLeft();

            // Both checks must pass to reach this message, yet either outcome returns false, so
            // the result depends only on the first-installation test.
            if (r.IsActivate() == true && tableobj.IsActivate() == true) {
                System.err.println(true);
                System.out.println("Trail Activated.Not Expired");
                return false;
            } else {

                System.err.println(false);
                System.out.println("Expired");
            }
        }
        return false;
    }

    private void exitApp() {
         MakeNotification notify = new MakeNotification("Exit", "Closing the application " , new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                    notify.showNotification();
        // The database connection is closed before the JavaFX platform shuts down.
        DriverConnection.close();
        Platform.exit();
    }

    private void startTrial() {

        // All four fields must be non-empty; the address is checked only here and gets no format
        // validation below.
        if ((!nameField.getText().isEmpty()) && (!emailField.getText().isEmpty()) && (!addressField.getText().isEmpty())
                && (!mobileField.getText().isEmpty())) {

            nameValidator = Validation.Validation_2.Name(nameField.getText());
            mailValidator = Validation.Validation_2.Email(emailField.getText());
            mobileValidator = Validation.Validation_2.MobileNo(mobileField.getText());
            if (nameValidator && mailValidator && mobileValidator) {
                ActivateProduct product = new ActivateProduct();
                // Field values are joined into a name=…&email=…&mobile=…&address=… form body, in
                // that order.
                String url = "name=" + nameField.getText() + "&email=" + emailField.getText() + "&mobile=" + mobileField.getText() + "&address=" + addressField.getText();
                try {
                    // Without a reachable server, a notification is shown and the method returns
                    // before any local setup.
                    if (product.getConnectionstatusfortrial()) {

                        int stat = product.Insertfortrial(url);
                        // Any response code other than 200 stops the method here, before any local
                        // setup.
                        if (stat != 200) {
                            MakeNotification notify = new MakeNotification("Activation ", "Something Went Wrong.Try Again.", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                            notify.showNotification();
                            return;
                        }
                    } else {
                        MakeNotification notify = new MakeNotification("Activation ", "Please Check Your Internet Connection. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                        notify.showNotification();
                        return;
                    }

                } catch (JSONException ex) {
                    Logger.getLogger(Activation_Controller.class.getName()).log(Level.SEVERE, null, ex);
                    MakeNotification notify = new MakeNotification("Activation ", "Something Went Wrong.Try Again.", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification();
                    return;

                }

                DemoActivated d = new DemoActivated();
                CreateTables tableobj = new CreateTables();

                // With restore selected, the data comes from restoreData; otherwise createDatabase
                // is used. The checkbox is visible only when backup.sql exists.
                if (restoreCheck.isSelected()) {
                    tableobj.restoreData();

                } else {
                    tableobj.createDatabase();
                }

                Registry r = new Registry();
                r.writeR();

                // A failure here is only printed; the trial alert and the exit still follow.
                try {
                    d.Createfile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Alert alert = new Alert(Alert.AlertType.INFORMATION);
                alert.setTitle("Trail.");
                alert.setHeaderText(" Trail Activated for 15 days.");
                alert.setContentText("Please restart the application to use it.");
                alert.showAndWait();
                // The application exits once the alert is dismissed, so the new state takes effect
                // only on the next launch.
                Platform.exit();

            } else if (!mailValidator) {
                System.out.println("Invalid mail");
                MakeNotification notify = new MakeNotification("Activation", "Invalid Mail. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();

            } else if (!nameValidator) {
                System.out.println("Invalid Name");
                MakeNotification notify = new MakeNotification("Activation", "Invalid Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();

            } else if (!mobileValidator) {
                System.out.println("Invalid Mobile");
                MakeNotification notify = new MakeNotification("Activation", "Invalid Mobile. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();

            }

        } else {
            MakeNotification notify = new MakeNotification("Activation", "Please Provide all details ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }

    }

    private void showActivation() {

        AnchorPane loader = null;
        try {
            FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("/mvc/view/Activation.fxml"));
            loader = fxmlLoader.load();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Replaces everything in secondPane with the loaded Activation view, so that pane's
        // original content is no longer shown.
        secondPane.getChildren().setAll((Node) loader);

    }

    private void checkSoftwarestatus() {
        Preferences userpre = Preferences.userRoot();
        // A missing "code" preference counts as 1, the trial case.
        int code = userpre.getInt("code", 1);
        String enddate = userpre.get("enddate", null);

        LocalDate today = LocalDate.now();
        if (enddate != null) {
            // Counts whole days from today to the end date: an end date ten days ahead gives 10,
            // and a past one gives a negative count.
            int daysleft = (int) today.until(LocalDate.parse(enddate), ChronoUnit.DAYS);

            // Codes other than 1 or 2, and a missing end date, leave the label text as set in the
            // view.
            if (code == 1) {
                softwareStatus.setText("Trail is Active. Day's left: " + daysleft);

            } else if (code == 2) {
                softwareStatus.setText("Product is Active. Day's left: " + daysleft);

            }
        }

    }

    private void checkbackupFile() {
        // The relative path is resolved against the working directory, and the backup pane shows
        // only when this file exists.
        File f = new File("backup.sql");
        if (f.exists()) {

            backupPane.setVisible(true);
        } else {

            backupPane.setVisible(false);
        }
    }

}
