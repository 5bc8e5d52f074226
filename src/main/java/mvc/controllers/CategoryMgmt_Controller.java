/*
 * Runs a JavaFX screen for managing categories: a table with a live name filter, id and name
 * fields, and buttons and keyboard shortcuts for insert, update, delete, reset and spreadsheet
 * import. initialize wires the handlers and then calls showCategoryData, which sets up the columns
 * and the selection listener and loads the rows through showdataofCategory. Selecting a row copies
 * its id and name into the fields, so update and delete act on the current selection. Each insert,
 * update, delete or import goes through a controller or importer and is followed by a full reload
 * of the list.
 */
package mvc.controllers;

import Report.ExceltoDatabase;

import Validation.Validation_2;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXTextField;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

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
import javafx.scene.control.Label;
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

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;

import pojo.Category_Details;
import pojo.SubCategory_Details;

public class CategoryMgmt_Controller implements Initializable {

    /**
     * Holds the result of the last name check; insertData and updateData set it back to false at
     * the end of every call, whatever the outcome.
     */
    boolean nameValidator = false;
    /**
     * Used for insert, update and delete; showdataofCategory reads through its own new
     * Category_Controller instead.
     */
    Category_Controller catController = new Category_Controller();
    SubCategory_Controller subController = new SubCategory_Controller();
    ObservableList<SubCategory_Details> listofSub = FXCollections.observableArrayList();
    /**
     * Backing list for the table, refilled in place on each reload and wrapped by the filtered and
     * sorted views built in showdataofCategory.
     */
    ObservableList<Category_Details> listofCat = FXCollections.observableArrayList();

    @FXML
    private AnchorPane mainPane;
    @FXML
    private Pane leftPane;
    @FXML
    private Pane rightPane;
    @FXML
    private JFXTextField id;
    @FXML
    private JFXTextField name;
    @FXML
    private TableView<Category_Details> mainTable;
    @FXML
    private TableColumn<Category_Details, String> colID;
    @FXML
    private TableColumn<Category_Details, String> colName;
    @FXML
    private JFXComboBox<String> combo;
    @FXML
    private Label mgmtLabel;
    @FXML
    private JFXButton insertDatabutton;
    @FXML
    private JFXButton deleteDatabutton;
    @FXML
    private JFXButton updateDatabutton;
    @FXML
    private JFXButton resetButton;
    @FXML
    private JFXTextField filterField;
    @FXML
    private Button importButton;


    @Override
    public void initialize(URL location, ResourceBundle resources) {

        // Multiple selection lets deleteData remove several categories in one action.
        mainTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

        // Enter fires insert, even when the fields hold a selected row (on a button it is left to
        // that button). Delete fires delete, Escape closes the window and Ctrl+F moves focus to
        // the filter box.
        mainPane.addEventHandler(KeyEvent.KEY_PRESSED, (ev) -> {
            boolean controlStat = false, fbut = false;
            if (ev.getCode() == KeyCode.ENTER && !(ev.getTarget() instanceof Button)) {
                insertDatabutton.fire();
                ev.consume();
            }

            if (ev.getCode() == KeyCode.DELETE) {
                deleteDatabutton.fire();
                ev.consume();
            }

            if (ev.getCode() == KeyCode.ESCAPE) {
                // Escape closes whatever window currently holds mainPane.
                Stage stage = (Stage) mainPane.getScene().getWindow();
                stage.close();
                ev.consume();
            }

            if (ev.getCode() == KeyCode.CONTROL) {
                controlStat = true;
            }

            // Ctrl+F is detected from the F key event with the Control modifier down, not from a
            // separate Control key press.
            if (ev.getCode() == KeyCode.F) {
                fbut = true;
            }

            if (fbut && ev.isControlDown()) {
                filterField.requestFocus();
            }
        });

        insertDatabutton.setOnAction((e) -> {

            insertData();
        });

        resetButton.setOnAction((e) -> {
            resetData();
        });

        deleteDatabutton.setOnAction((e) -> {
            deleteData();
        });

        updateDatabutton.setOnAction((e) -> {
            updateData();
        });

        importButton.setOnAction(e->{
            importData();
        });

        // Binding default-button to focus makes a focused button respond to Enter itself; the
        // Enter branch above skips events whose target is a Button, so the focused button's own
        // action runs instead of insert.
        resetButton.defaultButtonProperty().bind(resetButton.focusedProperty());
        insertDatabutton.defaultButtonProperty().bind(insertDatabutton.focusedProperty());
        deleteDatabutton.defaultButtonProperty().bind(deleteDatabutton.focusedProperty());
        updateDatabutton.defaultButtonProperty().bind(updateDatabutton.focusedProperty());

        // The table is filled only after every handler is wired.
        showCategoryData();
    }

    /**
     * Both fields must be non-empty; the id is normally filled by the selection listener, so
     * typing a name without selecting a row gives the "No data to update" warning.
     */
    private void updateData() {
        if (!name.getText().equals("") && !id.getText().equals("")) {
            nameValidator = Validation_2.Name2(name.getText());
            if (nameValidator) {
                // The id text is parsed as an int; the selection listener fills it from getId.
                catController.Category_Update(Integer.parseInt(id.getText()), name.getText());
                // The list is reloaded before the fields are cleared so the table shows the new
                // name.
                showdataofCategory();
                resetData();
            } else {
                if (nameValidator == false) {
                    MakeNotification notify = new MakeNotification("Category Management", "Invalid Name. ",
                            new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification();
                }
            }
        } else {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            alert.setHeaderText("No data to update");
            alert.setContentText("Please Select a category.");
            alert.showAndWait();
        }
        nameValidator = false;
    }

    private void deleteData() {
        // getSelectedIndex is -1 when nothing is selected and serves only as the guard; the loop
        // then deletes every selected item, so with two rows selected there are two separate
        // delete calls.
        int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();
        if (selectedIndex >= 0) {
            ObservableList<Category_Details> selectedList = mainTable.getSelectionModel().getSelectedItems();
            if (!selectedList.isEmpty()) {
                for (Category_Details category_Details : selectedList) {
                    catController.Category_Delete(category_Details.getId());
                }
            }
            showCategoryData();
            resetData();
        } else {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Selection");
            alert.setHeaderText("No Category Selected");
            alert.setContentText("Please select a Category in the table.");
            alert.showAndWait();
        }
    }

    /**
     * Only the two text fields are cleared; the table selection and the filter text stay as they
     * were.
     */
    private void resetData() {
        id.setText("");
        name.setText("");
    }

    /**
     * Only the name field is required and the id field is not read, so a new category is added
     * even when the fields hold a selected row.
     */
    private void insertData() {
        if (!name.getText().equals("")) {
            String catName = name.getText();
            nameValidator = Validation_2.Name2(catName);
            System.err.println("Cat:" + catName);
            if (nameValidator) {
                catController.Category_insert(name.getText());
                showdataofCategory();
                resetData();
            } else {
                if (nameValidator == false) {
                    MakeNotification notify = new MakeNotification("Category Management", "Invalid Name. ",
                            new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification();
                }
            }
        } else {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            alert.setHeaderText("No data to insert");
            alert.setContentText("Please enter data in fields.");
            alert.showAndWait();
        }
        nameValidator = false;
    }

    private void showCategoryData() {

        // The ID column shows the row number, not the database id.
        colID.setCellValueFactory(
                new Callback<TableColumn.CellDataFeatures<Category_Details, String>, ObservableValue<String>>() {
                    @Override
                    public ObservableValue<String> call(TableColumn.CellDataFeatures<Category_Details, String> p) {
                        // Shows the item's position in the table's current items list plus one at
                        // the time the cell value is computed, so with a filter leaving three rows
                        // they read 1 to 3.
                        return new ReadOnlyObjectWrapper(mainTable.getItems().indexOf(p.getValue()) + 1 + "");
                    }
                });
        // Sorting is turned off because the numbers come from position, not from data.
        colID.setSortable(false);
        // PropertyValueFactory finds the category_name property or getter on Category_Details by
        // reflection.
        colName.setCellValueFactory(
                new PropertyValueFactory<Category_Details, String>("category_name"));

        mainTable.setVisible(true);

        // Copies the newly selected category into the fields; a null selection, such as when the
        // selection is cleared, leaves the fields as they are.
        mainTable.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Category_Details>() {
            @Override
            public void changed(ObservableValue<? extends Category_Details> observable, Category_Details oldValue, Category_Details newValue) {
                System.out.println(newValue);
                if (newValue != null) {
                    id.setText("" + newValue.getId());
                    name.setText(newValue.getCategory_name());
                }
            }
        });
        showdataofCategory();
    }

    /**
     * Sets the edited name on the selected row's object only; no controller call is made here, so
     * nothing is saved.
     */
    private void editCell(TableColumn.CellEditEvent<Category_Details, String> event) {
        Category_Details category = mainTable.getSelectionModel().getSelectedItem();
        category.setCategory_name(event.getNewValue());
    }

    /**
     * Reads all categories, replaces the contents of listofCat, and puts a FilteredList and then a
     * SortedList on top of it; the table ends up showing the sorted view.
     */
    private void showdataofCategory() {
        Category_Controller controller = new Category_Controller();
        ArrayList<Category_Details> categories = new ArrayList<>();
        categories = controller.Category_Display();
        listofCat.clear();
        listofCat.addAll(categories);
        mainTable.setItems(listofCat);
        // The initial predicate accepts every row until the filter text first changes.
        FilteredList<Category_Details> filteredData = new FilteredList<>(listofCat, p -> true);
        filterField.textProperty().addListener((observable, oldValue, newValue) -> {
            // A new predicate is set on each change of the filter text; matching is a
            // case-insensitive substring test, so "bev" matches "Beverages".
            filteredData.setPredicate(cat -> {
                // If filter text is empty, display all categories.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                String lowerCaseFilter = newValue.toLowerCase();
                if (cat.getCategory_name().toLowerCase().contains(lowerCaseFilter)) {
                    return true; // Filter matches Category Name.
                }

                return false; // Does not match.
            });
        });
        SortedList<Category_Details> sortedData = new SortedList<>(filteredData);
        // Clicking a column header sorts this view through the table's comparator; listofCat keeps
        // its loaded order.
        sortedData.comparatorProperty().bind(mainTable.comparatorProperty());
        mainTable.setItems(sortedData);
    }

    /**
     * Loads categories from a spreadsheet through ExceltoDatabase and then reloads the table; on
     * an IO or format error the exception is logged and no reload happens.
     */
    private void importData() {
        try {
            ExceltoDatabase ex = new ExceltoDatabase();
            ex.readXLSFileforcategory();
            showCategoryData();
        } catch (IOException ex) {
            Logger.getLogger(DiscountMgmt_Controller.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvalidFormatException ex) {
            Logger.getLogger(DiscountMgmt_Controller.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
