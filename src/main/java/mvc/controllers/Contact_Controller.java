/*
 * Backs a contact form where a user sends a feedback, suggestion or complaint message with a name,
 * email and mobile number. sendMessage first requires all four text fields, then validates name,
 * email and mobile through Validation_2 and requires a type from the combo, and only then submits
 * through feedback.Insert. Every outcome is reported as a MakeNotification popup. The three
 * validator flags are fields that sendMessage sets and then resets at its end.
 */
package mvc.controllers;

import Validation.Validation_2;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXTextArea;
import com.jfoenix.controls.JFXTextField;

import java.net.URL;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Hyperlink;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;

import org.json.JSONException;

public class Contact_Controller implements Initializable {

    /**
     * Results of the last validation run; sendMessage sets all three back to false before
     * returning.
     */
    boolean mailValidator = false, mobileValidator = false, nameValidator = false;

    @FXML
    private AnchorPane secondPane;
    @FXML
    private JFXTextField usersName;
    @FXML
    private JFXTextField usersMail;
    @FXML
    private JFXTextField usersMobile;
    @FXML
    private JFXTextArea message;
    @FXML
    private JFXButton sendButton;
    @FXML
    private JFXComboBox<String> typesCombo;
    @FXML
    private Hyperlink facebookLink;
    @FXML
    private Hyperlink instaLink;
    @FXML
    private Hyperlink twitterLink;

    @Override
    public void initialize(URL location, ResourceBundle resources) {

        sendButton.setOnAction(e -> {
            sendMessage();
        });

        // A focused send button answers Enter as the default button.
        sendButton.defaultButtonProperty().bind(sendButton.focusedProperty());
        // Fixed list of message types; the selected text is passed to Insert as the type.
        ObservableList<String> list = FXCollections.observableArrayList(
                "Feedback", "Suggestions", "Complaint");
        typesCombo.setItems(list);

        // Enter pressed anywhere in the pane fires send and is consumed, even while a field has
        // focus.
        secondPane.addEventHandler(KeyEvent.KEY_PRESSED, (ev) -> {
            if (ev.getCode() == KeyCode.ENTER) {
                sendButton.fire();
                ev.consume();
            }

        });
    }

    private void sendMessage() {
        // Any blank field gives "All fields are necessary" and skips validation entirely.
        if (!usersName.getText().equals("") && !usersMail.getText().equals("") && !usersMobile.getText().equals("") && !message.getText().equals("")) {
            // All three checks run before any is tested, so every flag holds a fresh result for
            // the error branch below.
            mailValidator = Validation_2.Email(usersMail.getText());
            mobileValidator = Validation_2.MobileNo(usersMobile.getText());
            nameValidator = Validation_2.Name2(usersName.getText());
            if (nameValidator && mailValidator && mobileValidator && typesCombo.getSelectionModel().getSelectedItem() != null) {
                System.out.println("Username:" + usersName.getText());
                System.out.println("Mail:" + usersMail.getText());
                System.out.println("Message:" + message.getText());

                // The insert runs only when the connection status is true. Only a status 200
                // answer clears the form and shows "Message Sent"; otherwise the form keeps the
                // message and the user is told it was not sent.
                int status = 0;
                if (feedback.getConnectionstatus()) {
                    try {
                        status = feedback.Insert(usersName.getText(), usersMobile.getText(), usersMail.getText(), typesCombo.getSelectionModel().getSelectedItem(), message.getText());
                    } catch (JSONException ex) {
                        Logger.getLogger(Contact_Controller.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                // status stays 0 when there is no connection or Insert throws a JSONException, so
                // both cases end in "Message not sent".
                if (status == 200) {
                    usersName.clear();
                    usersMail.clear();
                    usersMobile.clear();
                    message.clear();
                    typesCombo.getSelectionModel().clearSelection();
                    MakeNotification notify = new MakeNotification("SMS", "Message Sent. ",
                            new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                    notify.showNotification();
                } else {
                    MakeNotification notify = new MakeNotification("Contact", "Message not sent. ",
                            new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification();
                }
            } else {
                // Only the first failing check is reported, in the order name, type, mobile,
                // email; with a bad name and a bad email only the name message appears.
                if (nameValidator == false) {
                    MakeNotification notify = new MakeNotification("Name", "Please Enter valid name",
                            new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification();
                } else if (typesCombo.getSelectionModel().getSelectedItem() == null) {
                    MakeNotification notify = new MakeNotification("Contact", "Please select feedback type",
                            new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification();
                } else if (mobileValidator == false) {
                    MakeNotification notify = new MakeNotification("Mobile", "Please Enter valid mobile",
                            new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification();
                } else if (mailValidator == false) {
                    MakeNotification notify = new MakeNotification("Mail", "Please Enter valid email",
                            new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification();
                }
            }
        } else {
            MakeNotification notify = new MakeNotification("Contact", "All fields are necessary.",
                    new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();

        }
        // Resetting here means a later call never sees results left from this one.
        mailValidator = false;
        mobileValidator = false;
        nameValidator = false;
    }
}
