/*
 * Shows every customer balance in a table through a filtered view and marks the selected one paid.
 * initialize binds the columns, the filter field and the button, then loads the data once. Marking
 * writes the row back with is_paid 1 and reloads it. The filter and the table share one backing
 * list, so a reload keeps the current filter text applied.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXTextField;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;

import mvc.models.customerbalance;

import pojo.customerbalance_Details;

/**
 * Customer balances (Customerbalance.fxml): the paid, due and advance amounts that credit bills
 * leave, filtered by customer, mobile or bill number; the selected one can be marked paid.
 */
public class CustomerbalanceController implements Initializable {
	customerbalance balance = new customerbalance();
	/**
	 * showData replaces this list's contents rather than the list itself, so the FilteredList
	 * built on it in initialize stays attached.
	 */
	ObservableList<customerbalance_Details> balances = FXCollections.observableArrayList();

	@FXML
	private JFXTextField filterField;
	@FXML
	private JFXButton paidButton;
	@FXML
	private TableView<customerbalance_Details> mainTable;
	@FXML
	private TableColumn<customerbalance_Details, Object> colName, colMobile, colBill, colPaid, colDue, colAdvance, colStatus;

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		colName.setCellValueFactory(new PropertyValueFactory<>("customerName"));
		colMobile.setCellValueFactory(new PropertyValueFactory<>("customerMobile"));
		colBill.setCellValueFactory(new PropertyValueFactory<>("billNo"));
		colPaid.setCellValueFactory(new PropertyValueFactory<>("amount"));
		colDue.setCellValueFactory(new PropertyValueFactory<>("debitAmount"));
		colAdvance.setCellValueFactory(new PropertyValueFactory<>("creditAmount"));
		// Status is computed, not stored: 1 shows Paid, and any other value shows Unpaid.
		colStatus.setCellValueFactory(p -> new ReadOnlyObjectWrapper<>(p.getValue().getIs_paid() == 1 ? "Paid" : "Unpaid"));
		FilteredList<customerbalance_Details> filtered = new FilteredList<>(balances, b -> true);
		// Name, mobile and bill number are joined with spaces and matched case-insensitively
		// anywhere. Typing "98" keeps a mobile containing 98 or bill 198, and empty text keeps
		// every row.
		filterField.textProperty().addListener((o, old, text) -> filtered.setPredicate(
				b -> (b.getCustomerName() + " " + b.getCustomerMobile() + " " + b.getBillNo()).toLowerCase().contains(text.toLowerCase())));
		mainTable.setItems(filtered);
		paidButton.setOnAction(e -> markPaid());
		showData();
	}

	private void markPaid() {
		customerbalance_Details b = mainTable.getSelectionModel().getSelectedItem();
		if (b == null) {
			Alert alert = new Alert(Alert.AlertType.WARNING);
			alert.setTitle("No Selection");
			alert.setHeaderText("No Balance Selected");
			alert.setContentText("Please select a balance in the table.");
			alert.showAndWait();
			return;
		}
		// Every other value goes back as the table shows it, with only the paid flag set to 1, so
		// the amounts are rewritten unchanged. The reload then shows what the model now returns.
		balance.Update(b.getId(), b.getBillNo(), b.getCustomerId(), b.getAmount(), b.getDebitAmount(), b.getCreditAmount(), 1);
		showData();
	}

	private void showData() {
		balances.setAll(balance.Displayall());
	}
}
