/*
 * Shows stored daily cash records in a JavaFX table and lets the user delete the selected rows. On
 * initialization the columns are bound to row properties, and rows from dailyController are loaded
 * into allData, which backs mainTable. The delete button removes every selected row through that
 * same controller and then reloads the whole table. updateButton is injected but gets no handler
 * here.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;

import pojo.dailycash_Details;

public class DailycashHistoryController implements Initializable {

    /**
     * Both the row loading and the deletes go through this one instance.
     */
    dailycash_Controller dailyController = new dailycash_Controller();
    /**
     * Reused across reloads: it is cleared and refilled rather than replaced, so mainTable keeps
     * the same backing list.
     */
    ObservableList<dailycash_Details> allData = FXCollections.observableArrayList();

    @FXML
    private TableView<dailycash_Details> mainTable;

    @FXML
    private TableColumn<dailycash_Details, String> date;

    @FXML
    private TableColumn<dailycash_Details, String> amount;

    @FXML
    private TableColumn<dailycash_Details, String> twokCol;

    @FXML
    private TableColumn<dailycash_Details, String> fivehCol;

    @FXML
    private TableColumn<dailycash_Details, String> twohCol;

    @FXML
    private TableColumn<dailycash_Details, String> onehCol;

    @FXML
    private TableColumn<dailycash_Details, String> fiftyCol;

    @FXML
    private TableColumn<dailycash_Details, String> twentyCol;

    @FXML
    private TableColumn<dailycash_Details, String> tenCol;

    @FXML
    private TableColumn<dailycash_Details, String> tencCol;

    @FXML
    private TableColumn<dailycash_Details, String> fivecCol;

    @FXML
    private TableColumn<dailycash_Details, String> twocCol;

    @FXML
    private TableColumn<dailycash_Details, String> onecCol;

    @FXML
    private TableColumn<dailycash_Details, String> colType;

    @FXML
    private JFXButton updateButton;

    @FXML
    private JFXButton deleteButton;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        fetchTabledata();
        deleteButton.setOnAction((event)->{
            deleteData();
        });
    }

    /**
     * PropertyValueFactory finds each value by name. For example, "totalamount" resolves to a
     * totalamountProperty() method or a getTotalamount() getter on dailycash_Details. A name
     * matching neither leaves that column's cells empty.
     */
    private void fetchTabledata(){
        date.setCellValueFactory(new PropertyValueFactory<>("date"));
        amount.setCellValueFactory(new PropertyValueFactory<>("totalamount"));
        twokCol.setCellValueFactory(new PropertyValueFactory<>("twok"));
        fivehCol.setCellValueFactory(new PropertyValueFactory<>("fiveh"));
        twohCol.setCellValueFactory(new PropertyValueFactory<>("twoh"));
        onehCol.setCellValueFactory(new PropertyValueFactory<>("oneh"));
        fiftyCol.setCellValueFactory(new PropertyValueFactory<>("fifty"));
        twentyCol.setCellValueFactory(new PropertyValueFactory<>("twenty"));
        tenCol.setCellValueFactory(new PropertyValueFactory<>("ten"));
        fivecCol.setCellValueFactory(new PropertyValueFactory<>("fivecoin"));
        tencCol.setCellValueFactory(new PropertyValueFactory<>("tencoin"));
        twocCol.setCellValueFactory(new PropertyValueFactory<>("twocoin"));
        onecCol.setCellValueFactory(new PropertyValueFactory<>("onecoin"));
        colType.setCellValueFactory(new PropertyValueFactory<>("type"));
        // Rows are fetched again on every call, so the table shows what the controller returns
        // now, not earlier in-memory edits.
        ArrayList<dailycash_Details> list = dailyController.dailycash_Display();
        allData.clear();
        allData.addAll(list);
        mainTable.setItems(allData);
    }

    private void deleteData(){
        // getSelectedIndex returns -1 when no row is selected, which sends control to the warning
        // branch.
        int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();
        if (selectedIndex >= 0) {
            ObservableList<dailycash_Details> selectedList = mainTable.getSelectionModel().getSelectedItems();
            if (!selectedList.isEmpty()) {
                for (dailycash_Details d : selectedList) {
                    // One delete call per selected item, identified by its id.
                    dailyController.dailycash_Delete(d.getId());
                }
            }
           // The table is reloaded from the controller instead of having rows removed locally.
           fetchTabledata();
        } else {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Selection");
            alert.setHeaderText("No Data Selected");
            alert.setContentText("Please select row in the table.");
            // showAndWait blocks until the user dismisses the warning.
            alert.showAndWait();
        }
    }
}
