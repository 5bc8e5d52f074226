/*
 * Runs an item maintenance screen. It loads every item, with its category and subcategory names,
 * into a sortable and filterable table. It copies the selected row into edit fields and sends
 * inserts, updates and deletes to Item_Controller. After each change, showTableData reloads
 * itemsData, searching then wraps the fresh list in a filtered and sorted view, and resetData
 * clears the form. That order matters, because the view must be built over the reloaded list.
 * Exports write the rows the table shows to Excel, or hand them to ItemReport for a PDF, and an
 * import passes the pane and this controller to ExceltoDatabase.
 */
package mvc.controllers;

import Report.ExceltoDatabase;
import Report.ItemReport;

import Validation.Validation_2;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXProgressBar;
import com.jfoenix.controls.JFXTextField;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.time.LocalDate;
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
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.stage.FileChooser;
import javafx.stage.Stage;
import javafx.util.Callback;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import pojo.Category_Details;
import pojo.Item_allDetails;
import pojo.SubCategory_Details;

public class ItemnewMgmt_Controller implements Initializable {

    /**
     * Results of the last name and short-name checks. insertData and updateData set them and clear
     * both at their end, so one click's result does not reach the next.
     */
    boolean nameValidator = false, snameValidator = false;
    /**
     * Shared Item_Controller used for every insert, update, delete and Item_Updatecode call;
     * showTableData creates its own instance for loading.
     */
    Item_Controller item = new Item_Controller();
    /**
     * Backing list for the table. showTableData refills this same object in place, and the views
     * built by searching wrap it, so each reload reaches them.
     */
    ObservableList<Item_allDetails> itemsData = FXCollections.observableArrayList();
    Category_Controller catController = new Category_Controller();
    SubCategory_Controller subController = new SubCategory_Controller();
    /**
     * Lists shown in the two combos; showFieldsdata searches them by name to select a row's
     * category and subcategory.
     */
    ObservableList<Category_Details> catData = FXCollections.observableArrayList();
    ObservableList<SubCategory_Details> subcatData = FXCollections.observableArrayList();
    private WorkIndicatorDialog wd = null;

    @FXML
    private AnchorPane mainPane;
    @FXML
    private Pane leftPane;
    @FXML
    private JFXTextField code;
    @FXML
    private JFXCheckBox activeCheck;
    @FXML
    private JFXTextField name;
    @FXML
    private JFXTextField shortName;
    @FXML
    private JFXTextField price;
    @FXML
    private TableView<Item_allDetails> mainTable;
    @FXML
    private TableColumn<Item_allDetails, String> itemCode;
    @FXML
    private TableColumn<Item_allDetails, String> itemName;
    @FXML
    private TableColumn<Item_allDetails, String> itemShortname;
    @FXML
    private TableColumn<Item_allDetails, String> itemCategory;
    @FXML
    private TableColumn<Item_allDetails, String> itemsubCategory;
    @FXML
    private TableColumn<Item_allDetails, String> itemCategoryid;
    @FXML
    private TableColumn<Item_allDetails, String> itemsubCategoryid;
    @FXML
    private TableColumn<Item_allDetails, String> itemPrice;

    @FXML
    private TableColumn<Item_allDetails, String> itemisActive;
    @FXML
    private JFXButton insertDatabutton;
    @FXML
    private JFXButton deleteDatabutton;
    @FXML
    private JFXButton updateDatabutton;
    @FXML
    private JFXButton resetButton;
    @FXML
    public JFXButton makeShortname;
    @FXML
    private JFXTextField filterField;
    @FXML
    private JFXComboBox<Category_Details> catCombo;
    @FXML
    private JFXComboBox<SubCategory_Details> subcatCombo;
    @FXML
    private Button printButton;
    @FXML
    private Button printpdfButton;
    @FXML
    private Button importButton;
    @FXML
    private Button deadreportButton;
    @FXML
    private JFXProgressBar bar;

    public void initialize(URL url, ResourceBundle resourceBundle) {
        // Keyboard shortcuts for the whole pane: Enter fires insert whether or not a row is
        // loaded, Delete fires delete for the selected rows, Escape closes the window, and Ctrl+F
        // moves focus to the filter field.
        mainPane.addEventHandler(KeyEvent.KEY_PRESSED, ev -> {
            boolean fbut = false;
            if (ev.getCode() == KeyCode.ENTER) {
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
            // fbut is local to one event, so Ctrl+F works only when the F press itself carries the
            // Control modifier.
            if (ev.getCode() == KeyCode.F) {
                fbut = true;
            }
            if (fbut && ev.isControlDown()) {
                filterField.requestFocus();
            }
        });
        mainTable.getStylesheets().add(getClass().getResource("/theme.css").toExternalForm());
        mainTable.getStylesheets().add(getClass().getResource("/Chart.css").toExternalForm());
        // Multiple selection lets deleteData remove several rows at once, while the edit fields
        // follow only the selected item property.
        mainTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        // Columns get their value factories before showTableData fills the table, and fetchcatData
        // fills the combo lists before any row can be loaded into the form.
        initColumns();
        fetchcatData();
        catCombo.setStyle("-fx-font: 15px \"System\";");
        subcatCombo.setStyle("-fx-font: 15px \"System\";");
        showTableData();
        insertDatabutton.setOnAction((e) -> insertData());
        resetButton.setOnAction((e) -> resetData());
        deleteDatabutton.setOnAction((e) -> deleteData());
        updateDatabutton.setOnAction((e) -> updateData());
        printButton.setOnAction((e) -> printData());
        printpdfButton.setOnAction((e) -> printpdfData());
        importButton.setOnAction((e) -> importData());
        deadreportButton.setOnAction((e) -> printpdfdeadData());
        makeShortname.setOnAction((e) -> makeShortnamemethod());

        // A null new value, such as when a reload clears the selection, leaves the form fields as
        // they are.
        mainTable.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Item_allDetails>() {
            @Override
            public void changed(ObservableValue<? extends Item_allDetails> observable, Item_allDetails oldValue, Item_allDetails newValue) {
                System.out.println(newValue);
                if (newValue != null) {
                    showFieldsdata(newValue);
                }
            }
        });

        // Replaces the plain list set by showTableData with the filtered and sorted view.
        searching();
        // keep the price to at most nine digits, so that it always parses as an int
        price.lengthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                // The setText below fires this listener again with a shorter length, and this
                // check ignores that call. The whole text is tested, so a paste or a letter typed
                // in the middle is caught too.
                if (newValue.intValue() > oldValue.intValue()) {
                    if (!price.getText().matches("\\d{0,9}")) {
                        // For example, pasting 12a345 into an empty field leaves 12345. Typing a
                        // tenth digit after 123456789 gives 1234567890, which fails the match, and
                        // replaceFirst keeps 123456789.
                        price.setText(price.getText().replaceAll("\\D", "").replaceFirst("(\\d{9}).+", "$1"));
                    }
                }
            }
        });
    }

    private void updateData() {
        // code is filled only by showFieldsdata, so an empty code means no row is loaded. An
        // empty price is refused with the same message.
        if (!code.getText().equals("") && !price.getText().equals("")) {
            int active = 0;
            if (activeCheck.isSelected()) {
                active = 1;
            }
            // If either combo has no selection, nothing is saved and no message is shown.
            if (catCombo.getSelectionModel().getSelectedItem() != null
                    && subcatCombo.getSelectionModel().getSelectedItem() != null) {

                // Both the name and the short name go through Name3 here, while insertData checks
                // the name with Name2.
                nameValidator = Validation_2.Name3(name.getText());
                snameValidator = Validation_2.Name3(shortName.getText());
                if (nameValidator && snameValidator) {
                    // code was filled from the selected row's code by showFieldsdata, and price
                    // holds at most nine digits because of the listener, so it fits an int.
                    item.Item_Update(Integer.parseInt(code.getText()), name.getText(),
                            shortName.getText(), catCombo.getSelectionModel().getSelectedItem().getId(),
                            subcatCombo.getSelectionModel().getSelectedItem().getId(), Integer.parseInt(price.getText()), active);

                    MakeNotification notify = new MakeNotification("Item Management", "Data Updated Successfully. ",
                            new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
                    notify.showNotification();
                    // showTableData must run before searching, so that the new filtered view wraps
                    // the reloaded list; resetData then empties the form.
                    showTableData();
                    searching();
                    resetData();
                } else if (!nameValidator) {
                    MakeNotification notify = new MakeNotification("Item Management", "Invalid Item Name. ",
                            new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification();

                } else if (!snameValidator) {
                    MakeNotification notify = new MakeNotification("Item Management", "Invalid Short Name.",
                            new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification();

                }
            }
        } else {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            alert.setHeaderText("No data to update");
            alert.setContentText("Please Select Item.");
            alert.showAndWait();
        }
        nameValidator = false;
        snameValidator = false;

    }

    /**
     * Clears and refills itemsData rather than replacing it, so the views built over it stay
     * attached. setItems shows the unfiltered list until searching runs again.
     */
    public void showTableData() {
        itemsData.clear();
        Item_Controller controller = new Item_Controller();
        ArrayList<Item_allDetails> list = controller.Displaywithdetails();
        System.out.println(list);
        itemsData.addAll(list);
        mainTable.setItems(itemsData);
    }

    private void deleteData() {
        // getSelectedIndex is -1 when no row is selected, which leads to the warning.
        int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();

        if (selectedIndex >= 0) {
            ObservableList<Item_allDetails> selectedList = mainTable.getSelectionModel().getSelectedItems();

            if (!selectedList.isEmpty()) {
                // Deletes each selected row by its code, one call per row, before the reload
                // replaces the table contents and clears the selection.
                for (Item_allDetails item_allDetails : selectedList) {
                    item.Item_Delete(item_allDetails.getCode());
                }
            }
            MakeNotification notify = new MakeNotification("Item Management", "Item deleted successfully. ",
                    new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
            notify.showNotification();
            showTableData();
            searching();
            resetData();
        } else {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Selection");
            alert.setHeaderText("No item Selected");
            alert.setContentText("Please select a item in the table.");
            alert.showAndWait();
        }
    }

    private void resetData() {
        // An empty code field is how updateData tells that no row is loaded.
        code.setText("");
        name.setText("");
        shortName.setText("");
        price.setText("");
        catCombo.getSelectionModel().clearSelection();
        subcatCombo.getSelectionModel().clearSelection();
        activeCheck.setSelected(false);
    }

    private void insertData() {
        int active = 0;
        if (activeCheck.isSelected()) {
            active = 1;
        }
        // All five inputs are required. No code is passed to Item_insert, so the code field plays
        // no part in an insert.
        if (!name.getText().equals("") && !shortName.getText().equals("")
                && catCombo.getSelectionModel().getSelectedItem() != null
                && subcatCombo.getSelectionModel().getSelectedItem() != null
                && !price.getText().equals("")) {
            name.getText();
            shortName.getText();
            nameValidator = Validation_2.Name2(name.getText());
            snameValidator = Validation_2.Name3(shortName.getText());
            if (nameValidator && snameValidator) {
                // Only a result of 2 shows the success message. Any other result shows none, yet
                // the table is still reloaded and the form cleared.
                int result = item.Item_insert(name.getText(), shortName.getText(), catCombo.getSelectionModel().getSelectedItem().getId(),
                        subcatCombo.getSelectionModel().getSelectedItem().getId(), Integer.parseInt(price.getText()), active);
                if (result == 2) {
                    MakeNotification notify = new MakeNotification("Item Management", "Item inserted successfully. ",
                            new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
                    notify.showNotification();
                }

                showTableData();

                searching();
                resetData();

            } else if (!nameValidator) {
                MakeNotification notify = new MakeNotification("Item Management", "Invalid Item Name. ",
                        new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();

            } else if (!snameValidator) {
                MakeNotification notify = new MakeNotification("Item Management", "Invalid Short Name.",
                        new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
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
        snameValidator = false;

    }

    /**
     * Copies a row into the form. Category and subcategory are matched by name, not id. If two
     * entries share a name, the last match stays selected; if none matches, the combo keeps its
     * earlier selection.
     */
    private void showFieldsdata(Item_allDetails newValue) {
        code.setText(String.valueOf(newValue.getCode()));
        name.setText(newValue.getItem_name());
        shortName.setText(newValue.getShort_name());
        price.setText(String.valueOf(newValue.getPrice()));
        for (Category_Details category : catData) {
            if (newValue.getCategory_name().equals(category.getCategoryName())) {
                catCombo.getSelectionModel().select(category);
            }
        }
        for (SubCategory_Details subcategory : subcatData) {
            if (newValue.getSub_category_name().equals(subcategory.getSubcategory_name())) {
                subcatCombo.getSelectionModel().select(subcategory);
            }
        }

        // Status arrives as display text, so any value other than "Active" leaves the box
        // unchecked.
        if (newValue.getIs_active().equals("Active")) {
            activeCheck.setSelected(true);
        } else {
            activeCheck.setSelected(false);
        }

    }

    /**
     * Builds a new filtered and sorted view over itemsData each time it is called and sets it as
     * the table's items.
     */
    private void searching() {
// Wrap the ObservableList in a FilteredList (initially display all data).
        FilteredList<Item_allDetails> filteredData = new FilteredList<>(itemsData, p -> true);

// Set the filter Predicate whenever the filter changes.
        ChangeListener<String> filter = (observable, oldValue, newValue) -> {
            filteredData.setPredicate(item -> {
                // If filter text is empty, display all items.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                // Compare item name and short name of every item with filter text.
                String lowerCaseFilter = newValue.toLowerCase();

                // Matching is a case-insensitive substring test. For the filter "Tea", an item
                // named "Green tea" matches, because "green tea" contains "tea".
                if (item.getItem_name().toLowerCase().contains(lowerCaseFilter)) {
                    return true; // Filter matches item name.
                } else if (item.getShort_name().toLowerCase().contains(lowerCaseFilter)) {
                    return true; // Filter matches short name.
                }
                return false; // Does not match.
            });
        };
        filterField.textProperty().addListener(filter);
        // A reload keeps the filter that the field still holds.
        filter.changed(null, null, filterField.getText());

// Wrap the FilteredList in a SortedList. 
        SortedList<Item_allDetails> sortedData = new SortedList<>(filteredData);

// Bind the SortedList comparator to the TableView comparator.
        sortedData.comparatorProperty().bind(mainTable.comparatorProperty());

// Add sorted (and filtered) data to the table.
        mainTable.setItems(sortedData);
    }

    /**
     * Writes the rows the table currently shows, so the active filter and sort apply. The
     * emptiness check looks at itemsData, the full list.
     */
    private void printData() {
        if (!itemsData.isEmpty()) {

            try {
                FileChooser fileChooser = new FileChooser();
                fileChooser.setTitle("Save Report");
                // The suggested name has no extension; ".xlsx" is appended to whatever path the
                // user picks when the file is written.
                fileChooser.setInitialFileName("Item_Excel_" + LocalDate.now());
                // A null file means the dialog was cancelled, and the export ends without a
                // message.
                File file = fileChooser.showSaveDialog(null);
                if (file != null) {
                    System.err.println(file);

                    XSSFWorkbook workbook = new XSSFWorkbook();
                    XSSFSheet sheet = workbook.createSheet("lawix10");

                    XSSFRow rowhead = sheet.createRow(0);
                    rowhead.createCell(0).setCellValue("Sr.No");
                    rowhead.createCell(1).setCellValue("Name");
                    rowhead.createCell(2).setCellValue("Short Name");
                    rowhead.createCell(3).setCellValue("Category");
                    rowhead.createCell(4).setCellValue("SubCategory");
                    rowhead.createCell(5).setCellValue("Price");
                    rowhead.createCell(6).setCellValue("Status");

                    // Row 0 holds the headers, so data starts at row 1, and i serves as both the
                    // row index and the serial number in column 0.
                    int i = 1;

                    ObservableList<Item_allDetails> products = mainTable.getItems();

                    for (Item_allDetails product : products) {
                        XSSFRow row = sheet.createRow((short) i);
                        row.createCell(0).setCellValue(i);
                        row.createCell(1).setCellValue(product.getItem_name());
                        row.createCell(2).setCellValue(product.getShort_name());
                        row.createCell(3).setCellValue(product.getCategory_name());
                        row.createCell(4).setCellValue(product.getSub_category_name());
                        row.createCell(5).setCellValue(product.getPrice());
                        row.createCell(6).setCellValue(product.getIs_active());
                        i++;
                    }

                    FileOutputStream fileOut = new FileOutputStream(file + ".xlsx");
                    workbook.write(fileOut);
                    fileOut.close();
                    MakeNotification notify = new MakeNotification("Items Management", "Excel generated successfully. ",
                            new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
                    notify.showNotification();
                }
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } else {
            MakeNotification notify = new MakeNotification("Items Management", "No data to export. ",
                    new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }
    }

    /**
     * Hands a copy of the visible rows, filtered and sorted, to ItemReport, so the PDF matches
     * what the table shows.
     */
    private void printpdfData() {
        if (!mainTable.getItems().isEmpty()) {
            ItemReport i = new ItemReport();
            i.createpdf(new ArrayList<>(mainTable.getItems()));
        } else {
            MakeNotification notify = new MakeNotification("Items Management", "No data to export. ",
                    new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }
    }

    /**
     * Makes a PDF of items whose status is "Disabled". The first check looks at the visible rows,
     * but the search runs over all of itemsData. So a filter that hides every row stops the
     * report, while with any row visible all disabled items are included, shown or not.
     */
    private void printpdfdeadData() {
        if (mainTable.getItems().size() > 0) {
            ItemReport i = new ItemReport();
            ArrayList<Item_allDetails> deadItems = searchingfordead();
            if (!deadItems.isEmpty()) {
                i.createfordeadDatapdf(deadItems);
            } else {
                MakeNotification notify = new MakeNotification("Items Management", "No data to export. ",
                        new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            }

        } else {
            MakeNotification notify = new MakeNotification("Items Management", "No data to export. ",
                    new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }
    }

    private void importData() {
        try {
            // read data from an Excel file
            ExceltoDatabase ex = new ExceltoDatabase();
            // The reader gets the pane and this controller. IO and format errors are logged at
            // SEVERE and nothing else happens.
            ex.readXLSFileforItems(mainPane ,this);
        } catch (IOException ex) {
            Logger.getLogger(DiscountMgmt_Controller.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvalidFormatException ex) {
            Logger.getLogger(DiscountMgmt_Controller.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Clears and refills catData and subcatData in place, so the combos keep the same lists.
     * Subcategories are loaded in full and not narrowed to the chosen category.
     */
    private void fetchcatData() {
        ArrayList<Category_Details> catDetails = new ArrayList<>();
        ArrayList<SubCategory_Details> subcatDetails = new ArrayList<>();
        catData.clear();
        subcatData.clear();
        catDetails = catController.Category_Display();
        catData.addAll(catDetails);
        subcatDetails = subController.SubCategory_Display();
        subcatData.addAll(subcatDetails);
        catCombo.setItems(catData);
        subcatCombo.setItems(subcatData);
    }

    private ArrayList<Item_allDetails> searchingfordead() {
        // collect the disabled items while the predicate runs over the list
        ArrayList<Item_allDetails> newFillterd = new ArrayList<>();
        FilteredList<Item_allDetails> filteredData = new FilteredList<>(itemsData, p -> true);
        if (!itemsData.isEmpty()) {
            // setPredicate tests every element of itemsData at once, so newFillterd is complete
            // when it returns; the FilteredList itself is then dropped. With an empty itemsData
            // the returned list is empty.
            filteredData.setPredicate(item -> {
                if (item.getIs_active().equals("Disabled")) {
                    newFillterd.add(item);
                    return true;
                }
                return false;
            });
        }
        System.err.println("List:" + newFillterd);
        return newFillterd;
    }

    /**
     * Walks the rows in the order the table shows them and calls Item_Updatecode with each row's
     * code and its position as text, "1", "2" and so on. For three visible rows with codes 7, 12
     * and 30, they get "1", "2" and "3". Rows hidden by the filter are left out.
     */
    private void makeShortnamemethod() {
        ArrayList<Item_allDetails> list = new ArrayList<>();
        if (!itemsData.isEmpty()) {
            list.addAll(mainTable.getItems());
            int j = 1;
            for (Item_allDetails i : list) {
                item.Item_Updatecode(i.getCode(), String.valueOf(j));
                j++;

            }
        }
        // The table, combos and filtered view are reloaded even when itemsData was empty and no
        // update ran.
        showTableData();
        fetchcatData();
        searching();
    }
    
    /**
     * Each PropertyValueFactory reads the Item_allDetails property or getter with the given name.
     */
    private void initColumns() {
        itemCode.setCellValueFactory(new PropertyValueFactory<>("code"));
        itemName.setCellValueFactory(new PropertyValueFactory<>("item_name"));
        itemShortname.setCellValueFactory(new PropertyValueFactory<>("short_name"));
        itemCategory.setCellValueFactory(new PropertyValueFactory<>("category_name"));
        itemCategoryid.setCellValueFactory(new PropertyValueFactory<>("category"));
        itemsubCategory.setCellValueFactory(new PropertyValueFactory<>("sub_category_name"));
        itemsubCategoryid.setCellValueFactory(new PropertyValueFactory<>("sub_category"));
        itemPrice.setCellValueFactory(new PropertyValueFactory<>("price"));
        itemisActive.setCellValueFactory(new PropertyValueFactory<>("is_active"));

        // Replaces the code column's factory set above. indexOf runs on each cell request, so the
        // number follows the current filter and sort order. Sorting is turned off because the
        // value is a position, not data.
        itemCode.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<Item_allDetails, String>, ObservableValue<String>>() {
            @Override
            public ObservableValue<String> call(TableColumn.CellDataFeatures<Item_allDetails, String> p) {
                // show the 1-based row number instead of the item code
                return new ReadOnlyObjectWrapper(mainTable.getItems().indexOf(p.getValue()) + 1 + "");
            }
        });
        itemCode.setSortable(false);
    }
}
