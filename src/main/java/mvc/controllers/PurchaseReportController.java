/*
 * Fills one table with purchase lines from Purchase_Controller, either all of them or those
 * between the two picked dates; the All button is fired at start so the table opens full.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXDatePicker;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;

import pojo.Purchaseall_Details;

/**
 * Purchase report (Purchase_Report.fxml): every purchased line, or those of the purchases dated
 * between two days, both included.
 */
public class PurchaseReportController implements Initializable {
	Purchase_Controller purchaseController = new Purchase_Controller();

	@FXML
	private JFXDatePicker fromDate, toDate;
	@FXML
	private JFXButton allButton, fetchBydate;
	@FXML
	private TableView<Purchaseall_Details> mainTable;
	@FXML
	private TableColumn<Purchaseall_Details, String> colInvoice, colDate, colVendor, colItem, colQty, colPrice, colExpiry;

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		// Property names pair by position with the columns of the next line, so both arrays must
		// keep the same order.
		String[] names = { "invoice_no", "purchase_date", "vendor_name", "item_name", "qty", "price", "expiry_date" };
		TableColumn<Purchaseall_Details, String>[] columns = new TableColumn[] { colInvoice, colDate, colVendor, colItem, colQty, colPrice, colExpiry };
		for (int i = 0; i < names.length; i++) {
			columns[i].setCellValueFactory(new PropertyValueFactory<>(names[i]));
		}
		allButton.setOnAction(e -> mainTable.getItems().setAll(purchaseController.Purchase_Displayall()));
		fetchBydate.setOnAction(e -> {
			// Both dates are needed; they are passed as yyyy-MM-dd text, e.g. the first and last
			// day of a month give that month's lines.
			if (fromDate.getValue() != null && toDate.getValue() != null) {
				mainTable.getItems().setAll(purchaseController.Purchase_DisplaybyDate(fromDate.getValue().toString(), toDate.getValue().toString()));
			} else {
				Alert alert = new Alert(Alert.AlertType.WARNING);
				alert.setTitle("No Date");
				alert.setHeaderText("No Date Selected");
				alert.setContentText("Please select both dates.");
				alert.showAndWait();
			}
		});
		allButton.fire();
	}
}
