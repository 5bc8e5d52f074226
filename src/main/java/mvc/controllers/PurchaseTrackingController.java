/*
 * Shows purchases in two tables, today's purchases in mainTable and all purchases in mainTable2,
 * with labels for today's, this month's and the overall totals, all read through
 * Purchase_Controller. initialize loads both tables and the totals and wires the two delete
 * buttons. Each delete asks for confirmation, deletes every selected row by id, then reloads both
 * lists and the totals so both tabs and the labels stay in step. The fetch methods clear and
 * refill the same observable lists, and they set the column factories again on each call.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXTabPane;

import java.net.URL;
import java.util.ArrayList;
import java.util.Optional;
import java.util.ResourceBundle;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.util.Callback;

import pojo.Purchase_Details;

public class PurchaseTrackingController implements Initializable{
	//Class Object
	Purchase_Controller purchaseControl = new Purchase_Controller();
	//Variables
	ObservableList<Purchase_Details > allPurchaselist = FXCollections.observableArrayList();
	ObservableList<Purchase_Details > todaysPurchaselist = FXCollections.observableArrayList();
	/**
	 * These hold the int totals from Purchase_Controller widened to double, so a total of 1500 is
	 * shown as "1500.0".
	 */
	double todaysTotal=0.00;
	double monthsTotal=0.00;
	double totalofall=0.00;
	//FXML Variables
	@FXML
    private JFXTabPane tabPane;
    @FXML
    private Tab accountTab;
    @FXML
    private Label todaysPurchaselabel;
    @FXML
    private Label monthPurchaselabel;
    @FXML
    private Label totalPurchaselabel;
    @FXML
    private TableView<Purchase_Details> mainTable;
    @FXML
    private TableColumn<Purchase_Details, String> colID;
    @FXML
    private TableColumn<Purchase_Details, String> colInvoice;
    @FXML
    private TableColumn<Purchase_Details, String> colAmount;
    @FXML
    private JFXButton deleteButton;
    @FXML
    private JFXButton updateButton;
    @FXML
    private TableView<Purchase_Details> mainTable2;
    @FXML
    private TableColumn<Purchase_Details, String> colID2;
    @FXML
    private TableColumn<Purchase_Details, String> colInvoice2;
    @FXML
    private TableColumn<Purchase_Details, String> colAmount2;
    @FXML
    private TableColumn<Purchase_Details, String> colDate2;
    @FXML
    private JFXButton deleteButton2;
    @FXML
    private JFXButton updateButton2;

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		fetchtodaysData();
		fetchallData();
		fillLabels();
		// Buttons are wired after the first load, so a delete always acts on data already shown.
		deleteButton.setOnAction(event->deleteData());
		deleteButton2.setOnAction(event->deleteDataforall());
		
	}
	//Deletes the purchases selected in today's table
		private void deleteData(){
				    // The index is -1 when no row is selected, which leads to the warning branch.
				    int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();
				    if (selectedIndex >= 0) {
				    	Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
				    	alert.setTitle("Confirmation");
				    	alert.setHeaderText("Purchase Managament");
				    	alert.setContentText("Are you sure to delete?");

				    	Optional<ButtonType> action = alert.showAndWait();
				    	// Only OK deletes; any other button leaves the data untouched.
				    	if (action.get() == ButtonType.OK){
				    		// Every item in the selection is deleted, not just the row at
				    		// selectedIndex.
				    		ObservableList<Purchase_Details> selectedList= mainTable.getSelectionModel().getSelectedItems();
				    		if(!selectedList.isEmpty()){
				    			for(Purchase_Details c:selectedList){
				    				purchaseControl.Purchase_Delete(c.getId());
				    			}
				    		}
				    		// Both lists are reloaded because a purchase from today appears in
				    		// both tables, and the totals change with any delete.
				    		fetchallData();
				    		fetchtodaysData();
				        	fillLabels();
				        }
				    } else {
				    	// Nothing selected.
				    	Alert alert = new Alert(Alert.AlertType.WARNING);
				    	alert.setTitle("No Selection");
				    	alert.setHeaderText("No Purchase Selected");
				    	alert.setContentText("Please select a Purchase in the table.");
				    	alert.showAndWait();
				    }
	}
	/**
	 * Same flow as deleteData, but reads its selection from the all-purchases table.
	 */
	private void deleteDataforall(){
	    int selectedIndex = mainTable2.getSelectionModel().getSelectedIndex();
	    if (selectedIndex >= 0) {
	    	Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
	    	alert.setTitle("Confirmation");
	    	alert.setHeaderText("Purchase Managament");
	    	alert.setContentText("Are you sure to delete?");

	    	Optional<ButtonType> action = alert.showAndWait();
	    	if (action.get() == ButtonType.OK){
	    		ObservableList<Purchase_Details> selectedList= mainTable2.getSelectionModel().getSelectedItems();
	    		if(!selectedList.isEmpty()){
	    			for(Purchase_Details c:selectedList){
	    				purchaseControl.Purchase_Delete(c.getId());
	    			}
	    		}
	    		fetchallData();
	    		fetchtodaysData();
	        	fillLabels();
	        }
	    } else {
	    	// Nothing selected.
	    	Alert alert = new Alert(Alert.AlertType.WARNING);
	    	alert.setTitle("No Selection");
	    	alert.setHeaderText("No Purchase Selected");
	    	alert.setContentText("Please select a Purchase in the table.");
	    	alert.showAndWait();
	    }
	}
	
	private void fetchtodaysData(){
		// This will provide an index to the records
		colID.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<Purchase_Details, String>, ObservableValue<String>>() {
			@Override
			public ObservableValue<String> call(TableColumn.CellDataFeatures<Purchase_Details, String> cellData) {
				// The row number is the item's position in the table's items plus one, so the
				// third item shows "3"; it is found by a search of the list for each cell.
				return new ReadOnlyObjectWrapper(mainTable.getItems().indexOf(cellData.getValue()) + 1+"");
			}
		});
		// Initializes the table columns using the associated item property
		
		colInvoice.setCellValueFactory(new PropertyValueFactory<Purchase_Details, String>("invoice_no"));
		// PropertyValueFactory looks up the named property on Purchase_Details (a
		// grandTotalProperty method, else a getGrandTotal getter); today's table shows grandTotal
		// while the all-purchases table shows total_amount.
		colAmount.setCellValueFactory(new PropertyValueFactory<Purchase_Details, String>("grandTotal"));

		// This is a container to store results from the Database.
		ArrayList<Purchase_Details> list = new ArrayList<Purchase_Details>();
		list = purchaseControl.Purchase_Displayfortodays();
		// Made an observable list so table can be filled when list has data
		todaysPurchaselist.clear();
		todaysPurchaselist.addAll(list);
		System.out.println("List:" + list);
		// Attaches the list to the table
		mainTable.setItems(todaysPurchaselist);
	}
	
	private void fillLabels(){
		// Three separate queries; each value returned from Purchase_Controller is an int.
		todaysTotal=purchaseControl.gettodaysTotal();
		monthsTotal=purchaseControl.getmonthssTotal();
		totalofall=purchaseControl.getTotal();
		
		// Concatenating with an empty string turns the double into text, e.g. 250.0 becomes
		// "250.0".
		todaysPurchaselabel.setText(""+todaysTotal);
		monthPurchaselabel.setText(""+monthsTotal);
		totalPurchaselabel.setText(""+totalofall);
	}
	
	private void fetchallData(){
		// This will provide an index to the records
		colID2.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<Purchase_Details, String>, ObservableValue<String>>() {
			@Override
			public ObservableValue<String> call(TableColumn.CellDataFeatures<Purchase_Details, String> cellData) {
				return new ReadOnlyObjectWrapper(mainTable2.getItems().indexOf(cellData.getValue()) + 1+"");
			}
		});
		// Initializes the table columns using the associated item property
		
		colInvoice2.setCellValueFactory(new PropertyValueFactory<Purchase_Details, String>("invoice_no"));
		// The all-purchases table uses total_amount and also shows purchase_date.
		colAmount2.setCellValueFactory(new PropertyValueFactory<Purchase_Details, String>("total_amount"));
		colDate2.setCellValueFactory(new PropertyValueFactory<Purchase_Details, String>("purchase_date"));

		// This is a container to store results from the Database.
		ArrayList<Purchase_Details> list = new ArrayList<Purchase_Details>();
		list = purchaseControl.Purchase_Display();
		// Made an observable list so table can be filled when list has data
		allPurchaselist.clear();
		allPurchaselist.addAll(list);
		System.out.println("List:" + list);
		// Attaches the list to the table
		mainTable2.setItems(allPurchaselist);
	}

}
