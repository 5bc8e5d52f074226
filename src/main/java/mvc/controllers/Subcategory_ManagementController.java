/*
 * Drives a JavaFX sub-category management screen. initialize wires buttons, keys and listeners,
 * then loads the table and the category combo box. showdataofSub fetches rows through
 * SubCategory_Controller into listofSub and calls searching, which wraps that list in a filtered,
 * then sorted view that becomes the table's items. The id, name and subid text fields are the
 * shared state: table selection and the combo box fill them, while insertData, updateData and
 * deleteData read them, call the sub-category controller, reload the table and clear the fields.
 */
package mvc.controllers;

import Report.ExceltoDatabase;

import Validation.Validation_2;

import com.jfoenix.controls.JFXButton;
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
import javafx.scene.control.ComboBox;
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

public class Subcategory_ManagementController implements Initializable {
    
    /**
     * Holds the result of the last name check and is set back to false at the end of insertData
     * and updateData.
     */
    boolean nameValidator=false;
    SubCategory_Controller subController = new SubCategory_Controller();
    /**
     * Backing list for the table; the table shows a filtered and sorted view over it rather than
     * the list itself.
     */
    ObservableList<SubCategory_Details> listofSub= FXCollections.observableArrayList();
    
    Category_Controller catController = new Category_Controller();
    ObservableList<Category_Details> catData= FXCollections.observableArrayList();

    @FXML
    private AnchorPane mainPane;
    @FXML
    private Pane leftPane;
    @FXML
    private JFXTextField id;
    @FXML
    private JFXTextField name;
    @FXML
    private Pane rightPane;
    @FXML
    private JFXButton insertDatabutton;
    @FXML
    private JFXButton deleteDatabutton;
    @FXML
    private JFXButton updateDatabutton;
    @FXML
    private JFXButton resetButton;
    @FXML
    private TableView<SubCategory_Details> mainTable2;
    @FXML
    private TableColumn<SubCategory_Details, String> colID2;
    @FXML
    private TableColumn<SubCategory_Details, String> colName2;
    @FXML
    private TableColumn<SubCategory_Details, String> colsubID;
    @FXML
    private JFXTextField filterField;
    @FXML
    private JFXTextField subid;
    @FXML
    private Button importButton;
    @FXML
    private ComboBox<Category_Details> catCombo;

    /**
     * Initializes the controller class.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        
        // Multiple selection lets deleteData remove several rows at once.
        mainTable2.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        
        // ENTER triggers insert wherever focus sits in the pane, DELETE triggers delete and ESCAPE
        // closes the window. Consuming the event stops it reaching handlers further along its
        // route.
        mainPane.addEventHandler(KeyEvent.KEY_PRESSED, (KeyEvent ev) -> {
            boolean fbut = false;
            if(ev.getCode() == KeyCode.ENTER){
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
            if (ev.getCode() == KeyCode.F) {
                fbut = true;
            }
            // Ctrl+F moves focus to the filter field; F without Ctrl does nothing here.
            if (fbut && ev.isControlDown()) {
                filterField.requestFocus();
            }

        });
        
        insertDatabutton.setOnAction((event) -> {
            insertData();
        });

        resetButton.setOnAction((event) -> {
            resetData();
        });
        
          deleteDatabutton.setOnAction((event) -> {
            deleteData();
        });
          
        updateDatabutton.setOnAction((event) -> {
            updateData();
        });
        
        importButton.setOnAction((event) -> {
            importData();
        });
         
        catCombo.valueProperty().addListener(new ChangeListener<Category_Details>() {
            @Override
            public void changed(ObservableValue ov, Category_Details t, Category_Details t1) {
                // Clearing the combo gives a null new value, which leaves the id field as it was.
                if (t1 != null) {
                    // The id field holds a category id, so choosing another category after
                    // selecting a row changes which category an update assigns. Example: with a
                    // row selected, choosing a category whose id is 7 sets id to "7", and
                    // updateData then sends 7 as the category id.
                    id.setText(t1.getId() + "");
                }
            }
        });
        
        mainTable2.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<SubCategory_Details>() {
            @Override
            public void changed(ObservableValue<? extends SubCategory_Details> observable, SubCategory_Details oldValue, SubCategory_Details newValue) {
                System.out.println(newValue);
                if (newValue != null) {
                    // The row's getCode value goes into id, which updateData later parses as the
                    // category id.
                    id.setText("" + newValue.getCode()); 
                    name.setText(newValue.getSubCategoryName());
                    subid.setText(""+newValue.getId());
                }
            }
        });
        
        showdataofSub();    
        
        ArrayList<Category_Details> catDetails = new ArrayList<>();
        catDetails = catController.Category_Display();
        catData.addAll(catDetails);
        catCombo.setItems(catData);
    }
        private void showdataofSub(){
            // A new controller and model are created on every reload rather than reusing
            // subController.
            SubCategory_Controller controller= new SubCategory_Controller();
            ArrayList<SubCategory_Details> categories=new ArrayList<>();
            categories=controller.SubCategory_Displaywithcat();
            // PropertyValueFactory looks these names up as properties or getters on each row, so
            // they must match members of SubCategory_Details.
            colName2.setCellValueFactory(new PropertyValueFactory("subcategory_name"));
            colsubID.setCellValueFactory(new PropertyValueFactory("category_name"));
            colID2.setCellValueFactory(
            new Callback<TableColumn.CellDataFeatures<SubCategory_Details, String>, ObservableValue<String>>() {
                @Override
                public ObservableValue<String> call(TableColumn.CellDataFeatures<SubCategory_Details, String> cellData) {
                    // Shows a 1-based position found with indexOf in the table's current items, so
                    // the number follows the sorted and filtered order on screen rather than
                    // anything stored. Each cell costs a linear search.
                    return new ReadOnlyObjectWrapper(mainTable2.getItems().indexOf(cellData.getValue()) + 1 + "");
                }
            });
        // Sorting by a row number would be meaningless, so this column is fixed.
        colID2.setSortable(false);
        // listofSub is cleared first, so on a reload the table's current items (the sorted view
        // over listofSub) are already empty by the time they are cleared.
        listofSub.clear();
        mainTable2.getItems().clear();
        listofSub.addAll(categories);
        mainTable2.setItems(listofSub);
        // searching replaces the items set just above with a filtered and sorted view of
        // listofSub.
        searching();
    }
    
    private void searching() {
        FilteredList<SubCategory_Details> filteredData = new FilteredList<>(listofSub, item -> true);
        ChangeListener<String> filter = (observable, oldValue, newValue) -> {
            // Matches case-insensitively on the sub-category name only. For example, a filter of
            // "Veg" keeps "veggies" because both are lowercased before the contains check; an
            // empty or null filter keeps every row.
            filteredData.setPredicate(cat -> {
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }
                String lowerCaseFilter = newValue.toLowerCase();
                if (cat.getSubCategoryName().toLowerCase().contains(lowerCaseFilter)) { 
                    return true;
                }
                return false;
            });
        };
        filterField.textProperty().addListener(filter);
        // A reload keeps the filter that the field still holds.
        filter.changed(null, null, filterField.getText());

        SortedList<SubCategory_Details> sortedData = new SortedList<>(filteredData);
        // Binding to the table's comparator makes header-click sorting reorder this view while
        // listofSub keeps its order.
        sortedData.comparatorProperty().bind(mainTable2.comparatorProperty());
        mainTable2.setItems(sortedData);
    }
    
    private void insertData(){
        int selected = catCombo.getSelectionModel().getSelectedIndex();
        // A category must be chosen; its id is taken straight from the combo selection, not from
        // the id field.
        if(selected>=0){
            if (!name.getText().equals("")) {
                String subcatName = name.getText();
                // Validation_2.Name2 decides whether the non-empty name is accepted; only then is
                // the row inserted, the table reloaded and the fields cleared.
                nameValidator=Validation_2.Name2(subcatName);
                if(nameValidator){
                    subController.SubCategory_insert(catCombo.getSelectionModel().getSelectedItem().getId(), name.getText());
                    showdataofSub(); 
                    resetData();                   
                }
                else if(!nameValidator){
                    MakeNotification notify = new MakeNotification("Sub-category Management", "Invalid Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification();   
                }
            } else {
                Alert alert = new Alert(Alert.AlertType.WARNING);
                alert.setTitle("No Data");
                alert.setHeaderText("No data to insert");
                alert.setContentText("Please enter data in fields.");
                alert.showAndWait();
            }
        nameValidator=false;
        }
        else{
            MakeNotification notify = new MakeNotification("Sub-category Management","Please Select Category ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }    
    }

    private void updateData() {
        
        // All three fields must be non-empty. id and subid must also hold integer text, since both
        // go through Integer.parseInt.
        if (!name.getText().equals("") && !id.getText().equals("") && !subid.getText().equals("")) {
            String subcatName = name.getText();
                nameValidator=Validation_2.Name2(subcatName);
                if(nameValidator){
                    // subid identifies the row being changed, while id supplies its category,
                    // which can differ from the row's original category if the combo was changed.
                    subController.SubCategory_Update(Integer.parseInt(subid.getText()), Integer.parseInt(id.getText()), name.getText());     
                    showdataofSub();
                    resetData();
                }
                else if(!nameValidator){
                    MakeNotification notify = new MakeNotification("Sub-category Management", "Invalid Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification();   
                }
        } else {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            alert.setHeaderText("No data to update");
            alert.setContentText("Please select a Subcategory in the table.");
            alert.showAndWait();
        }
        
        nameValidator=false;

    }

    private void resetData() {
        id.clear();
        name.clear();
        subid.clear();
    }
    
    private void deleteData() {
        int selectedIndex = mainTable2.getSelectionModel().getSelectedIndex();
        // subid is only filled by a table selection, so an empty subid or no selected index means
        // nothing is chosen to delete.
        if (!subid.getText().equals("") && selectedIndex >=0) {
           ObservableList<SubCategory_Details> selectedList = mainTable2.getSelectionModel().getSelectedItems();

            if (!selectedList.isEmpty()) {
                // Each selected row is deleted by its own id. The table is not reloaded until
                // after the loop, so the selection list stays intact while it is iterated.
                for (SubCategory_Details subCategory_Details : selectedList) {
                    subController.SubCategory_Delete(subCategory_Details.getId());                    
                }
            }
 
            showdataofSub();            
            resetData();

        } else {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Selection");
            alert.setHeaderText("No Subcategory Selected");
            alert.setContentText("Please select a Subcategory in the table.");
            alert.showAndWait();
        }
    }
    
    private void importData() {
        try {
            ExceltoDatabase ex = new ExceltoDatabase();     
            ex.readXLSFileforSubcategory();
            // The table reloads only when the spreadsheet read completes. On IOException or
            // InvalidFormatException the error is logged under the DiscountMgmt_Controller logger
            // name and the table is left as it was.
            showdataofSub();
        } catch (IOException ex) {
            Logger.getLogger(DiscountMgmt_Controller.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvalidFormatException ex) {
            Logger.getLogger(DiscountMgmt_Controller.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
}
