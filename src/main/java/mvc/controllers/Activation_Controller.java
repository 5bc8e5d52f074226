/*
 * Handles the paid-activation form. The user enters a name, mobile number, mail address and serial
 * key; Validation_2 checks them, and when all four pass they are sent with the machine's MAC
 * address through ActivateProduct. activateSoftware does the checking and reports the first field
 * that failed. finalActivation builds the request and checks connectivity first. The cancel button
 * closes the whole window.
 */
package mvc.controllers;

import Validation.MacAddress1;
import Validation.Validation_2;

import activation.ActivateProduct;

import com.jfoenix.controls.JFXTextField;

import java.net.URL;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.image.Image;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;

import org.json.JSONException;

public class Activation_Controller implements Initializable {

    /**
     * Per-attempt validation results; activateSoftware resets them to false after every attempt,
     * whatever the outcome.
     */
    boolean nameValidator = false;
    boolean mobileValidator = false;
    boolean mailValidator = false;
    boolean serialkeyValidator = false;
    @FXML
    private AnchorPane mainPane;

    @FXML
    private JFXTextField name;

    @FXML
    private JFXTextField mobile;

    @FXML
    private JFXTextField serialKey;

    @FXML
    private JFXTextField mail;

    @FXML
    private Button activateButton;

    @FXML
    private Button cancelButton;

    @Override
    public void initialize(URL location, ResourceBundle resources) {

        activateButton.setOnAction((event) -> {
            activateSoftware();
        });

        cancelButton.setOnAction((event) -> {
            exitSoftware();
        });

    }

    private void exitSoftware() {
        // Closes the stage that holds the form's parent, so the entire window closes, not just
        // this form.
        Stage stage = (Stage) mainPane.getParent().getScene().getWindow();
        stage.close();

    }

    private void activateSoftware() {

        // All four fields must be non-empty; otherwise a warning dialog is shown and no validation
        // runs.
        if ((!name.getText().equals("")) && (!mail.getText().equals("")) && (!mobile.getText().equals("")) && (!serialKey.getText().equals(""))) {

            nameValidator = Validation.Validation_2.Name(name.getText());
            mailValidator = Validation.Validation_2.Email(mail.getText());
            mobileValidator = Validation.Validation_2.MobileNo(mobile.getText());
            serialkeyValidator = Validation.Validation_2.serialKey(serialKey.getText());

            if (nameValidator && mailValidator && mobileValidator && serialkeyValidator) {

                System.out.println("Name:" + name.getText());

                String userName = name.getText();
                String userMail = mail.getText();
                String usermobile = mobile.getText();
                String key = serialKey.getText();

                finalActivation(userName, userMail, usermobile, key);

            } else if (!nameValidator) {
                System.out.println("Invalid Name");
                MakeNotification notify = new MakeNotification("Activation", "Invalid Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();

            } else if (!mobileValidator) {
                System.out.println("Invalid Mobile");
                MakeNotification notify = new MakeNotification("Activation ", "Invalid Mobile. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();

            } else if (!mailValidator) {
                System.out.println("Invalid mail");
                MakeNotification notify = new MakeNotification("Activation", "Invalid Mail. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();

            } else if (!serialkeyValidator) {
                System.out.println("Invalid mail");
                MakeNotification notify = new MakeNotification("Activation ", "Serial Key must be length of 16. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();

            }

            // Resetting the flags keeps any result from carrying over into the next click.
            nameValidator = false;
            mailValidator = false;
            mobileValidator = false;
            serialkeyValidator = false;

        } else {

            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            alert.setHeaderText("Fill all fields.");
            alert.setContentText("All fields are necessary.");

            alert.showAndWait();
        }
    }

    private void finalActivation(String userName, String userMail, String usermobile, String key) {
        MacAddress1 mac = new MacAddress1();
        mac.getMac();
        // The value is read only after getMac has been called on the same instance.
        String macAddress = mac.getMacAddress();
        if (!macAddress.equals("")) {
            if (macAddress.equals("null")) {
            }

        }
        System.out.println("MAC Hash:" + macAddress);
        // Fields are joined as name, mobile, email, product (the serial key) and mac_address, in
        // that order.
        String url = "name=" + userName + "&mobile=" + usermobile + "&email=" + userMail + "&product=" + key + "&mac_address=" + macAddress;
        System.out.println("URL:" + url);
        ActivateProduct product = new ActivateProduct();
        try {
            // Insert is attempted only when getConnectionstatus reports true; otherwise the user
            // sees a connection notification.
            if (product.getConnectionstatus()) {
                product.Insert(url);

            } else {
                MakeNotification notify = new MakeNotification("Activation ", "Please Check Your Internet Connection. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            }
        } catch (JSONException ex) {
            // A JSONException is only logged; the user gets no notification in that case.
            Logger.getLogger(Activation_Controller.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

}
