package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXTextField;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;

import pojo.Purchaseall_Details;

/**
 * Expiry report (Expire.fxml): the purchased raw materials that expire from today up to the given
 * number of days ahead. Only digits can be typed; an empty field counts as today only.
 */
public class ExpireController implements Initializable {
	Purchase_Controller purchaseController = new Purchase_Controller();

	@FXML
	private JFXTextField days;
	@FXML
	private JFXButton showButton;
	@FXML
	private TableView<Purchaseall_Details> mainTable;
	@FXML
	private TableColumn<Purchaseall_Details, String> colItem, colExpiry, colQty, colVendor, colInvoice;

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		String[] names = { "item_name", "expiry_date", "qty", "vendor_name", "invoice_no" };
		TableColumn<Purchaseall_Details, String>[] columns = new TableColumn[] { colItem, colExpiry, colQty, colVendor, colInvoice };
		for (int i = 0; i < names.length; i++) {
			columns[i].setCellValueFactory(new PropertyValueFactory<>(names[i]));
		}
		days.textProperty().addListener((o, old, text) -> {
			if (!text.matches("\\d{0,4}")) {
				days.setText(old);
			}
		});
		showButton.setOnAction(e -> mainTable.getItems().setAll(
				purchaseController.Purchase_Displaybetween(days.getText().isEmpty() ? 0 : Integer.parseInt(days.getText()))));
		showButton.fire();
	}
}
