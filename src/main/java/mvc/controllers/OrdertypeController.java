/*
 * Runs a window for listing, adding, editing and deleting order types. The table is fed from a
 * shared observable list that showdataoftype refills from the database and wraps in a filtered,
 * then sorted, view, so both the filter field and column sorting act on the freshly loaded rows.
 * Selecting a row copies its id and type into the form fields, which the update action then reads
 * back. Insert, update and delete each reload the list and clear the fields. Key handlers on the
 * root pane map Enter, Delete, Escape and Ctrl+F to these actions.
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

import pojo.order_type_Details;

public class OrdertypeController implements Initializable {
    /**
     * Backing list of the table. It is cleared and refilled on each reload, and the filtered and
     * sorted views are built on top of it.
     */
    ObservableList<order_type_Details> listoftypes = FXCollections.observableArrayList();
    order_type_Controller typeController = new order_type_Controller();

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
    private TableView<order_type_Details> mainTable;
    @FXML
    private TableColumn<order_type_Details, String> colID;

    @FXML
    private TableColumn<order_type_Details, String> colName;

    @FXML
    private JFXTextField id;


    @Override
    public void initialize(URL url, ResourceBundle rb) {

        // Multiple selection lets deleteData remove several types in one action.
        mainTable.getSelectionModel().setSelectionMode(
                SelectionMode.MULTIPLE);

        mainPane.addEventHandler(KeyEvent.KEY_PRESSED, event -> {
            boolean controlStat = false;
            boolean fbut = false;
            // On a button Enter is left to that button.
            if (event.getCode() == KeyCode.ENTER && !(event.getTarget() instanceof JFXButton)) {
                insertDatabutton.fire();
                event.consume();
            }
            // Delete removes the selected rows, and Escape below closes the window.
            if (event.getCode() == KeyCode.DELETE) {
                deleteDatabutton.fire();
                event.consume();
            }
            if (event.getCode() == KeyCode.ESCAPE) {

                Stage stage = (Stage) mainPane.getScene().getWindow();
                stage.close();
                event.consume();
            }


            if (event.getCode() == KeyCode.CONTROL) {
                controlStat = true;
            }
            // fbut is reset on every key event, so Ctrl+F is detected from a single F press with
            // Control held, read through isControlDown.
            if (event.getCode() == KeyCode.F) {
                fbut = true;
            }

            if (fbut && event.isControlDown()) {


                filterField.requestFocus();

            }
        });


        insertDatabutton.setOnAction(event -> insertData());
        resetButton.setOnAction(event -> resetData());
        deleteDatabutton.setOnAction(event -> deleteData());
        updateDatabutton.setOnAction(event -> updateData());

        // Binding default to focus makes Enter fire whichever of these buttons currently has
        // focus.
        resetButton.defaultButtonProperty().bind(resetButton.focusedProperty());
        insertDatabutton.defaultButtonProperty().bind(insertDatabutton.focusedProperty());
        deleteDatabutton.defaultButtonProperty().bind(deleteDatabutton.focusedProperty());
        updateDatabutton.defaultButtonProperty().bind(updateDatabutton.focusedProperty());

        showOrdertypedata();


    }

    //insert data
    private void insertData() {
        // Only an empty name is refused. The id field is ignored, so inserting while a row is
        // selected adds a new type rather than changing that row.
        if (!name.getText().isEmpty()) {
            typeController.order_type_insert(name.getText());
            showdataoftype();
            resetData();
        } else {
            /*Creates an Alert pop-up on entering wrong Data*/
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            alert.setHeaderText("No data to insert");
            alert.setContentText("Please enter data in fields.");
            alert.showAndWait();
        }
    }


    //reset fields
    private void resetData() {
        // Clearing id matters: updateData needs a non-empty id, so after a reset an update is
        // refused until a row is selected again.
        id.setText("");
        name.setText("");
    }


    //delete data from table
    private void deleteData() {
        // The selected index is -1 when nothing is selected, which leads to the warning below.
        int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();
        if (selectedIndex >= 0) {
            ObservableList<order_type_Details> selectedList = mainTable.getSelectionModel().getSelectedItems();
            if (!selectedList.isEmpty()) {
                for (order_type_Details type : selectedList) {

                    // Rows are deleted by database id one at a time; the table's list itself is
                    // refreshed only after the loop ends.
                    typeController.order_type_Delete(type.getId());
                }
            }
            showOrdertypedata();
            resetData();
        } else {
            /*Creates an Alert pop-up when nothing is selected*/

            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Selection");
            alert.setHeaderText("No Type Selected");
            alert.setContentText("Please select a type in the table.");
            alert.showAndWait();
        }
    }


    //update order type data
    private void updateData() {
        if (!name.getText().equals("") && !id.getText().equals("")) {
            // The id field holds the database id copied from the selected row. Text that is not a
            // whole number makes Integer.parseInt throw NumberFormatException.
            typeController.order_type_Update(Integer.parseInt(id.getText()), name.getText());
            showdataoftype();
            resetData();
        } else {
            /*Creates an Alert pop-up on entering wrong Data*/
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            alert.setHeaderText("No data to update");
            alert.setContentText("Please enter data in fields.");
            alert.showAndWait();
        }

    }


    //Show order type data in mainTable Table
    private void showOrdertypedata() {
        colID.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<order_type_Details, String>, ObservableValue<String>>() {
            @Override
            public ObservableValue<String> call(TableColumn.CellDataFeatures<order_type_Details, String> p) {
                // The ID column shows the row's position in the displayed items plus one, not the
                // stored id; for example, the third visible row shows 3. For that reason, sorting
                // by this column is switched off next.
                return new ReadOnlyObjectWrapper(mainTable.getItems().indexOf(p.getValue()) + 1 + "");
            }
        });
        colID.setSortable(false);

        // Looks up a type property on each row, falling back to its getType getter.
        colName.setCellValueFactory(new PropertyValueFactory<order_type_Details, String>("type"));

        mainTable.setVisible(true);
        mainTable.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<order_type_Details>() {
            @Override
            public void changed(ObservableValue<? extends order_type_Details> observable, order_type_Details oldValue, order_type_Details newValue) {
                System.out.println(newValue);
                // A null newValue arrives when the selection is cleared, for example when the
                // items are replaced; the fields are then left as they are.
                if (newValue != null) {
                    id.setText("" + newValue.getId());
                    name.setText(newValue.getType());

                }
            }
        });

        showdataoftype();

    }


    //load order types into the table with filtering and sorting
    private void showdataoftype() {
        order_type_Controller controller = new order_type_Controller();
        ArrayList<order_type_Details> types = new ArrayList<>();
        types = controller.order_type_Display();
        // The list is cleared before refilling so a reload does not duplicate rows.
        listoftypes.clear();
        listoftypes.addAll(types);

        mainTable.setItems(listoftypes);

        // Starts with a predicate that keeps every row, so all types show until the filter text
        // changes.
        FilteredList<order_type_Details> filteredData = new FilteredList<>(listoftypes, p -> true);


        filterField.textProperty().addListener((observable, oldValue, newValue) ->
                filteredData.setPredicate(type -> {
                    if (newValue == null || newValue.isEmpty()) {
                        return true;
                    }

                    // Matching is a case-insensitive substring test on the type name. For example,
                    // a filter of "in" keeps "Dine In" and drops "Takeaway".
                    String lowerCaseFilter = newValue.toLowerCase();

                    if (type.getType().toLowerCase().contains(lowerCaseFilter)) {
                        return true; // Filter matches type
                    }

                    return false; // Does not match
                }));


        SortedList<order_type_Details> sortedData = new SortedList<>(filteredData);

        // Binding to the table's comparator lets header clicks sort the filtered rows without
        // reordering the backing list.
        sortedData.comparatorProperty().bind(mainTable.comparatorProperty());

        // Setting the sorted view replaces the plain list set above, so the table ends up showing
        // filtered and sorted rows.
        mainTable.setItems(sortedData);
    }

}
