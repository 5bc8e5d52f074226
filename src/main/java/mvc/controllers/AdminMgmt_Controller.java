/*
 * Drives an admin-records screen: a table of Admin_Details loaded through Admin_Controller, a form
 * filled from the selected row, and insert, update, delete and reset actions that check the form
 * with Validation_2 and report through MakeNotification or a warning Alert. All loaded rows land
 * in the shared adminData list, which showTableData refills and searching wraps in a filtered,
 * sorted view bound to the table, so every data change calls showTableData before searching. For
 * the Enter shortcut, the id field picks the mode: empty means a new record, filled means the
 * loaded row. Key handlers on the root pane map Enter, Delete, Escape and Ctrl+F onto the same
 * actions.
 */
package mvc.controllers;

import Validation.Validation_2;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXTextArea;
import com.jfoenix.controls.JFXTextField;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;
import javafx.util.Callback;

import pojo.Admin_Details;

/**
 * Main Controller for INSERT, UPDATE, &  DELETE OPERATION
 */

public class AdminMgmt_Controller implements Initializable {

    /**
     * Shared by insert, update and delete; showTableData builds its own instance for loading.
     */
    Admin_Controller adminController = new Admin_Controller();
    /**
     * Backing list for the table; showTableData clears and refills it in place rather than
     * replacing it.
     */
    ObservableList<Admin_Details> adminData = FXCollections.observableArrayList();
    // Validations
    boolean nameValidator = false;
    /**
     * Results of the last validation run; insertData and updateData recompute them and set all
     * four back to false before returning, so they carry nothing between calls.
     */
    boolean mobileValidator = false;
    boolean mailValidator = false;
    boolean bnameValidator = false;


    @FXML
    private AnchorPane mainPane;

    @FXML
    private Pane leftPane;

    @FXML
    private JFXTextField id;

    @FXML
    private JFXTextField name;

    @FXML
    private JFXTextField mobile;

    @FXML
    private JFXTextField mail;

    @FXML
    private JFXTextField bussiness;

    @FXML
    private JFXTextArea address;

    @FXML
    private JFXTextField gst;

    @FXML
    private JFXButton showDatabutton;

    /**
     * Set to multiple selection in initialize, which lets deleteData remove several rows in one
     * action.
     */
    @FXML
    private TableView<Admin_Details> mainTable;

    /**
     * Shows a 1-based row position computed in showTableData, not the record id.
     */
    @FXML
    private TableColumn<Admin_Details, String> customerId;

    @FXML
    private TableColumn<Admin_Details, String> customerName;

    @FXML
    private TableColumn<Admin_Details, Double> customerMobile;

    @FXML
    private TableColumn<Admin_Details, String> customerMail;

    @FXML
    private TableColumn<Admin_Details, String> customerBusiness;

    @FXML
    private TableColumn<Admin_Details, String> customerAddr;

    @FXML
    private TableColumn<Admin_Details, String> customerGst;

    @FXML
    private JFXButton insertDatabutton;

    @FXML
    private JFXButton deleteDatabutton;

    @FXML
    private JFXButton updateDatabutton;

    @FXML
    private JFXButton resetButton;

    /**
     * Its text drives the predicate installed by searching; Ctrl+F moves focus here.
     */
    @FXML
    private JFXTextField filterField;


    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // Sets the cell factories and fills adminData; searching at the end of initialize then
        // replaces the table items with the filtered view.
        showTableData();
        mainTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

        // Added keyboard shortCuts for these buttons.
        mainPane.addEventHandler(KeyEvent.KEY_PRESSED, ev -> {
            boolean controlStat = false;
            boolean fbut = false;
            // Enter on a focused button is left to that button. Elsewhere it updates the loaded
            // row (its id is filled in) and adds a new one otherwise.
            if (ev.getCode() == KeyCode.ENTER && !(ev.getTarget() instanceof Button)) {
                (id.getText().isEmpty() ? insertDatabutton : updateDatabutton).fire();    // Can be press by enter key
                // Consumed so the same key press travels no further to other handlers.
                ev.consume();
            }
            // Deletes whatever rows are selected in the table, or shows the no-selection warning
            // if none are.
            if (ev.getCode() == KeyCode.DELETE) {
                deleteDatabutton.fire();    // Can be press by delete key
                ev.consume();
            }
            if (ev.getCode() == KeyCode.ESCAPE) {
                // Closes the window holding this pane, so the scene must already be shown in a
                // Stage.
                Stage stage = (Stage) mainPane.getScene().getWindow();    // Can be press by escape key
                stage.close();
                ev.consume();
            }
            if (ev.getCode() == KeyCode.CONTROL) {
                controlStat = true;
            }
            if (ev.getCode() == KeyCode.F) {
                fbut = true;
            }
            // Both checks read the same event: F pressed while Control is held; pressing Control
            // alone sets nothing that survives to the next event.
            if (fbut && ev.isControlDown()) {
                filterField.requestFocus();
            }
        });


        // To prevent characters fro entering in the mobile text field

        mobile.lengthProperty().addListener(new ChangeListener<Number>() {

            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue,
                    Number newValue) {
                // Only growth is checked, so shortening the text, including the setText below,
                // passes through. Example: "12" becoming "12a" grows from 2 to 3, fails the digit
                // test and is reset to "12", whose shorter length makes the second call do
                // nothing.
                if (newValue.intValue() > oldValue.intValue()) {
                    // The whole text is checked, wherever a character was typed or pasted.
                    if (!mobile.getText().matches("\\d*")) {

                        // Drops every non-digit, so typing "1a2" leaves "12".
                        mobile.setText(mobile.getText().replaceAll("\\D", ""));
                    }
                }
            }
        });

        //Setting Css file in the table view
        mainTable.getStylesheets().add(getClass().getResource("/theme.css").toExternalForm());
        // Both sheets must sit at the classpath root: a missing one makes getResource return null
        // and toExternalForm throw during initialize.
        mainTable.getStylesheets().add(getClass().getResource("/Chart.css").toExternalForm());

        mainTable.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Admin_Details>() {

            @Override
            public void changed(ObservableValue<? extends Admin_Details> observable, Admin_Details oldValue,
                    Admin_Details newValue) {
                System.out.println(newValue);
                // A null selection leaves the form as it is.
                if (newValue != null) {

                    // Copies the row, id included, into the form, which switches the Enter
                    // shortcut to update.
                    showFieldsdata(newValue);
                }

            }
        });

        // Click Events of the Buttons
        insertDatabutton.setOnAction(e -> insertData());
        resetButton.setOnAction(e -> resetData());
        deleteDatabutton.setOnAction(e -> deleteData());

        updateDatabutton.setOnAction(e -> updateData());

        // Bind buttons for Keyboard Shortcuts.
        resetButton.defaultButtonProperty().bind(resetButton.focusedProperty());
        // A focused button becomes the default button, so Enter fires it; the pane handler skips
        // Enter when the target is a Button so the action does not run twice.
        insertDatabutton.defaultButtonProperty().bind(insertDatabutton.focusedProperty());
        deleteDatabutton.defaultButtonProperty().bind(deleteDatabutton.focusedProperty());
        updateDatabutton.defaultButtonProperty().bind(updateDatabutton.focusedProperty());

        // Searching Filter :
        searching();
    }

    /**
     * Requires id, name, mobile and business name; blank mail, address and GST are written back
     * into the form as "None" before validation, so the user sees that value. Mail is only
     * validated when it is not "None". All four checks run, but only the first failure in the
     * order name, mobile, mail, business name is reported.
     */
    private void updateData() {
        if (!id.getText().equals("") && !name.getText().equals("") && !mobile.getText().equals("") && !
                bussiness.getText().equals("")) {
            if (mail.getText().equals(""))
                mail.setText("None");
            if (address.getText().equals(""))
                address.setText("None");
            if (gst.getText().equals(""))
                gst.setText("None");

            nameValidator = Validation_2.Name(name.getText());
            bnameValidator = Validation_2.Name(bussiness.getText());
            mailValidator = true;
            if (!mail.getText().equals("None")) {
                mailValidator = Validation_2.Email(mail.getText());
            }
            mobileValidator = Validation_2.MobileNo(mobile.getText());
            System.out.println(nameValidator + "" + mobileValidator + "" + mailValidator);
            if (nameValidator && mailValidator && mobileValidator && bnameValidator) {
                // The table is reloaded and refiltered whatever the result; only a result of 2
                // shows the success notification, and the form keeps its values either way.
                int result = adminController.Admin_Update(id.getText(), name.getText(), mobile.getText(), mail.getText(),
                        bussiness.getText(), address.getText(), gst.getText(), "No");
                showTableData();
                searching();
                if (result == 2) {
                    MakeNotification notify = new MakeNotification("Admin Management", "Data updated successfully. ",
                            new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                    notify.showNotification();
                }

            }
            else if (!nameValidator) {
                System.out.println("Invalid Name");

                MakeNotification notify = new MakeNotification("Admin Management", "Invalid Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();

            } else if (!mobileValidator) {
                System.out.println("Invalid Mobile");

                MakeNotification notify = new MakeNotification("Admin Management", "Invalid Mobile. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();

            } else if (!mailValidator) {
                System.out.println("Invalid mail");

                MakeNotification notify = new MakeNotification("Admin Management", "Invalid Mail. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            } else if (!bnameValidator) {
                System.out.println("Invalid Business Name");

                MakeNotification notify = new MakeNotification("Admin Management", "Invalid Business Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            }

        } else {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            alert.setHeaderText("No data to update.");
            alert.setContentText("Please fill data.");
            alert.showAndWait();
        }
        // Runs on every path, including the empty-field warning.
        nameValidator = false;
        mailValidator = false;
        mobileValidator = false;
        bnameValidator = false;
    }

    /**
     * A selected index of -1 means nothing is selected. Every selected row is deleted by its id
     * without confirmation, and Integer.parseInt throws NumberFormatException if an id is not a
     * whole number.
     */
    private void deleteData() {
        int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();
        if (selectedIndex >= 0) {
            ObservableList<Admin_Details> selectedList;
            selectedList = mainTable.getSelectionModel().getSelectedItems();

            if (!selectedList.isEmpty()) {
                for (Admin_Details admin_Details : selectedList) {
                    // The selection is only read here; the table items change later in
                    // showTableData, so the loop is not disturbed by its own deletes.
                    adminController.Admin_Delete(Integer.parseInt(admin_Details.getId()));
                }
            }
            showTableData();
            // Clears the id so the next Enter inserts rather than targeting a deleted row.
            resetData();
            searching();
        } else {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Selection");
            alert.setHeaderText("No Admin Selected");
            alert.setContentText("Please select a admin in the table.");
            alert.showAndWait();
        }
    }

    /**
     * Clears every form field, id included; the table selection is left unchanged.
     */
    private void resetData() {
        id.setText("");
        name.setText("");
        mobile.setText("");
        mail.setText("");
        bussiness.setText("");
        address.setText("");
        gst.setText("");
    }

    /**
     * Same required fields, "None" defaults and error order as updateData, minus the id, which is
     * not passed to Admin_insert.
     */
    private void insertData() {
        if (!name.getText().equals("") && !mobile.getText().equals("") && !bussiness.getText().equals("")) {

            if (mail.getText().equals(""))
                mail.setText("None");
            if (address.getText().equals(""))
                address.setText("None");
            if (gst.getText().equals(""))
                gst.setText("None");

            nameValidator = Validation_2.Name(name.getText());
            bnameValidator = Validation_2.Name(bussiness.getText());
            mailValidator = true;
            if (!mail.getText().equals("None")) {
                mailValidator = Validation_2.Email(mail.getText());
            }
            mobileValidator = Validation_2.MobileNo(mobile.getText());
            System.out.println(nameValidator + "" + mobileValidator + "" + mailValidator);
            if (nameValidator && mailValidator && mobileValidator && bnameValidator) {
                int result = adminController.Admin_insert(name.getText(), mobile.getText(), mail.getText(),
                        bussiness.getText(), address.getText(), gst.getText(), "No");
                showTableData();
                searching();
                // Only a result of 2 clears the form, so other results leave the input in place
                // for correction.
                if (result == 2) {
                    resetData();
                    MakeNotification notify = new MakeNotification("Admin Management", "Data inserted successfully. ",
                            new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                    notify.showNotification();
                }

            }
            else if (!nameValidator) {
                System.out.println("Invalid Name");

                MakeNotification notify = new MakeNotification("Admin Management", "Invalid Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();

            } else if (!mobileValidator) {
                System.out.println("Invalid Mobile");

                MakeNotification notify = new MakeNotification("Admin Management", "Invalid Mobile. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();

            } else if (!mailValidator) {
                System.out.println("Invalid mail");

                MakeNotification notify = new MakeNotification("Admin Management", "Invalid Mail. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();

            } else if (!bnameValidator) {
                System.out.println("Invalid Business Name");

                MakeNotification notify = new MakeNotification("Admin Management", "Invalid Business Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            }

        } else {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            alert.setHeaderText("No Data to insert");
            alert.setContentText("Please fill data.");
            alert.showAndWait();
        }

        nameValidator = false;
        mailValidator = false;
        mobileValidator = false;
        bnameValidator = false;
    }

    /**
     * Reattaches the cell factories on each call, swaps adminData's contents for a fresh
     * Admin_Display list and points the table at the unfiltered list; each caller follows with
     * searching to restore the filtered, sorted view.
     */
    private void showTableData() {
        // PropertyValueFactory looks each name up on Admin_Details through its property method or
        // getter, so "business_name" reads getBusiness_name.
        customerName.setCellValueFactory(new PropertyValueFactory<>("name"));
        customerMobile.setCellValueFactory(new PropertyValueFactory<>("mobile"));
        customerMail.setCellValueFactory(new PropertyValueFactory<>("email"));
        customerBusiness.setCellValueFactory(new PropertyValueFactory<>("business_name"));
        customerAddr.setCellValueFactory(new PropertyValueFactory<>("address"));
        customerGst.setCellValueFactory(new PropertyValueFactory<>("gst_no"));

        // Row number column: position of the item in the table, starting at 1
        customerId.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<Admin_Details, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(TableColumn.CellDataFeatures<Admin_Details, String> cellData) {
                // indexOf searches the table's current items, which after searching are the sorted
                // view, so the number follows the displayed order: the third visible row shows
                // "3". An item not found gives -1 + 1, shown as "0".
                return new ReadOnlyObjectWrapper(mainTable.getItems().indexOf(cellData.getValue()) + 1 + "");
            }
        });
        // Its values are positions, so sorting by them would only reverse or keep the current
        // order.
        customerId.setSortable(false);

        // Cleared in place so lists built over adminData keep observing the same object.
        adminData.clear();

        Admin_Controller controller = new Admin_Controller();
        ArrayList<Admin_Details> list = controller.Admin_Display();

        adminData.addAll(list);

        mainTable.setItems(adminData);
    }

    /**
     * Fills every form field from the row, including the id that updateData sends back.
     */
    private void showFieldsdata(Admin_Details currentAdmin) {
        id.setText(currentAdmin.getId());
        name.setText(currentAdmin.getName());
        mobile.setText(currentAdmin.getMobile());
        mail.setText(currentAdmin.getEmail());
        bussiness.setText(currentAdmin.getBusiness_name());
        address.setText(currentAdmin.getAddress());
        gst.setText(currentAdmin.getGst_no());
    }

    private void searching() {
        // The predicate b -> true shows every row until the filter text first changes.
        FilteredList<Admin_Details> filteredData = new FilteredList<>(adminData, b -> true);

        // 2. Set the filter Predicate whenever the filter changes.
        filterField.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate(person -> {
                // If filter text is empty, display all persons.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                // Compare name, mobile and email of every person with filter text.
                String lowerCaseFilter = newValue.toLowerCase();

                if (person.getName().toLowerCase().contains(lowerCaseFilter)) {
                    return true; // Filter matches name.
                } else if (person.getMobile().toLowerCase().contains(lowerCaseFilter)) {
                    return true; // Filter matches mobile.
                } else if (person.getEmail().toLowerCase().contains(lowerCaseFilter)) {
                    return true; // Filter matches email id.
                }
                return false; // Does not match.

            });
        });
        // 3. Wrap the FilteredList in a SortedList.
        SortedList<Admin_Details> sortedData = new SortedList<>(filteredData);

        // 4. Bind the SortedList comparator to the TableView comparator.
        sortedData.comparatorProperty().bind(mainTable.comparatorProperty());

        // 5. Add sorted (and filtered) data to the table.
        mainTable.setItems(sortedData);
    }

}
