/*
 * Maintains the list of payment types in a table, with insert, update, delete, reset and a live
 * text filter, all through payment_type_Controller. Selecting a row copies its id and name into
 * the form fields, which updateData reads, while insertData uses only the name. After each change
 * the table is reloaded from payment_type_Display and wrapped in a filtered and then a sorted
 * view, so the filter and column sorting both apply. Keyboard shortcuts on the root pane drive the
 * same buttons.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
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
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;
import javafx.util.Callback;

import pojo.payment_type_Details;

public class PaymenttypeController implements Initializable {

    /**
     * Backing list, reloaded in place by showdataoftype; the table shows it through filtered and
     * sorted wrappers.
     */
    ObservableList<payment_type_Details> listoftypes = FXCollections.observableArrayList();
    payment_type_Controller typeController = new payment_type_Controller();

    @FXML
    private AnchorPane mainPane;

    @FXML
    private Pane rightPane;

    @FXML
    private JFXTextField filterField;

    @FXML
    private JFXTextField name;

    @FXML
    private JFXButton insertDatabutton;

    @FXML
    private JFXButton updateDatabutton;

    @FXML
    private JFXButton deleteDatabutton;

    @FXML
    private JFXButton resetButton;

    @FXML
    private TableView<payment_type_Details> mainTable;

    @FXML
    private TableColumn<payment_type_Details, String> colID;

    @FXML
    private TableColumn<payment_type_Details, String> colName;

    @FXML
    private JFXTextField id;

    /**
     * Initializes the controller class.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {

        // Multiple selection lets deleteData remove several types at once.
        mainTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        // The handler sits on the root pane, so keys pressed inside text fields reach it too.
        // Enter fires insert, except on a button, which is left to take it. Delete removes the
        // selected rows. Escape closes the window. Ctrl+F moves focus to the filter field.
        mainPane.addEventHandler(KeyEvent.KEY_PRESSED, (ev) -> {

            boolean controlStat = false;
            boolean fbut = false;
            if (ev.getCode() == KeyCode.ENTER && !(ev.getTarget() instanceof JFXButton)) {
                insertDatabutton.fire();
                ev.consume();
            }
            if (ev.getCode() == KeyCode.DELETE) {
                deleteDatabutton.fire();
                ev.consume();
            }
            if (ev.getCode() == KeyCode.ESCAPE) {
                Stage stage = (Stage) mainPane.getScene().getWindow();
                stage.close();
                ev.consume();
            }

            if (ev.getCode() == KeyCode.CONTROL) {
                controlStat = true;
            }
            // Ctrl+F is detected on the F key itself through isControlDown; pressing Control alone
            // does nothing.
            if (ev.getCode() == KeyCode.F) {
                fbut = true;
            }
            if (fbut == true && (ev.isControlDown())) {
                filterField.requestFocus();
            }

        });
        insertDatabutton.setOnAction(event -> insertData());
        resetButton.setOnAction(event -> resetData());
        deleteDatabutton.setOnAction(event -> deleteData());
        updateDatabutton.setOnAction(event -> updateData());

        // Binding default to focus makes Enter fire whichever button has focus, which is why the
        // pane handler leaves Enter on buttons alone.
        resetButton.defaultButtonProperty().bind(resetButton.focusedProperty());
        insertDatabutton.defaultButtonProperty().bind(insertDatabutton.focusedProperty());
        deleteDatabutton.defaultButtonProperty().bind(deleteDatabutton.focusedProperty());
        updateDatabutton.defaultButtonProperty().bind(updateDatabutton.focusedProperty());

        showPaymenttypedata();
    }

    private void insertData() {

        // An empty name shows a warning and inserts nothing.
        if (!name.getText().equals("")) {
            typeController.payment_type_insert(name.getText());
            showdataoftype();
            // Clearing the fields after saving keeps a later update from reusing a stale id.
            resetData();
        } else {

            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            alert.setHeaderText("No data to insert");
            alert.setContentText("Please enter data in fields.");

            alert.showAndWait();
        }
    }

    private void resetData() {
        id.setText("");
        name.setText("");

    }

    private void deleteData() {

        int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();
        if (selectedIndex >= 0) {
            ObservableList<payment_type_Details> selectedList = mainTable.getSelectionModel().getSelectedItems();
            if (!selectedList.isEmpty()) {
                for (payment_type_Details type : selectedList) {
                    // Each selected type is deleted by its stored id, one call per row, before the
                    // table is reloaded.
                    typeController.payment_type_Delete(type.getId());
                }
            }
            // Reloads through showPaymenttypedata, which also sets up the columns and the
            // selection listener again.
            showPaymenttypedata();
            resetData();
        } else {

            // Nothing selected.
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Selection");
            alert.setHeaderText("No Type Selected");
            alert.setContentText("Please select a type in the table.");

            alert.showAndWait();
        }
    }

    private void updateData() {
        if (!name.getText().equals("") && !id.getText().equals("")) {

            // The id field is filled only by selecting a row, so update needs a row picked.
            typeController.payment_type_Update(Integer.parseInt(id.getText()), name.getText());
            showdataoftype();
            resetData();
        } else {

            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            alert.setHeaderText("No data to update");
            alert.setContentText("Please enter data in fields.");

            alert.showAndWait();
        }
    }

    private void showPaymenttypedata() {

        // Rows are numbered 1-based by their place in the table's current filtered and sorted
        // items, so the column is not sortable and does not show the stored id.
        colID.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<payment_type_Details, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(TableColumn.CellDataFeatures<payment_type_Details, String> p) {
                return new ReadOnlyObjectWrapper(mainTable.getItems().indexOf(p.getValue()) + 1 + "");
            }
        });
        colID.setSortable(false);
        colName.setCellValueFactory(new PropertyValueFactory<>("type"));

        mainTable.setVisible(true);

        // Copies the selected row's id and name into the form; clearing the selection leaves the
        // fields as they are.
        mainTable.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<payment_type_Details>() {

            @Override
            public void changed(ObservableValue<? extends payment_type_Details> observable, payment_type_Details oldValue, payment_type_Details newValue) {

                System.out.println(newValue);
                if (newValue != null) {
                    id.setText("" + newValue.getId());
                    name.setText(newValue.getType());
                }

            }

        });
        showdataoftype();
    }

    private void showdataoftype() {

        new order_type_Controller();

        ArrayList<payment_type_Details> types = new ArrayList<>();

        types = typeController.payment_type_Display();

        // Clearing and refilling the same list, rather than replacing it, keeps any view built on
        // it in step.
        listoftypes.clear();
        listoftypes.addAll(types);
        mainTable.setItems(listoftypes);

        // A new filter starts by showing every row; the predicate below replaces it on each change
        // of the filter text.
        FilteredList<payment_type_Details> filteredData = new FilteredList<>(listoftypes, p -> true);

        // Matching is a case-insensitive substring test on the type name, so "ca" matches both
        // "Cash" and "Card".
        filterField.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate(type -> {
                // If filter text is empty, display all types.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                // Compare the type name of every entry with filter text.
                String lowerCaseFilter = newValue.toLowerCase();

                if (type.getType().toLowerCase().contains(lowerCaseFilter)) {
                    return true; // Filter matches type name.
                } else {
                    return false;
                }
            });
        });

        SortedList<payment_type_Details> sortedData = new SortedList<>(filteredData);
        // Binding to the table's comparator lets clicks on a column header sort the filtered rows.
        sortedData.comparatorProperty().bind(mainTable.comparatorProperty());
        // The sorted view replaces the plain list set above, so the table ends up showing
        // filtered, sorted data.
        mainTable.setItems(sortedData);

    }

}
