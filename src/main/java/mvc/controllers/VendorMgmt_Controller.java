/*
 * Runs the vendor screen: initialize sets up the columns, a filter on name and mobile, the
 * row-selection listener and the write buttons, then loads the list. Writes go through
 * Vendor_Controller, whose result code reaches done; only code 2 clears the form, and the
 * duplicate notice comes from Vendor_Controller itself. The table shows a FilteredList over
 * vendorData, and showData refills that list in place after each write.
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

import pojo.Vendor_Details;

/**
 * Vendor form and list (VendorManagement.fxml): add, update, delete and filter the vendors of the
 * purchase screen. A duplicate name is refused by the database and reported by Vendor_Controller.
 */
public class VendorMgmt_Controller implements Initializable {
	/**
	 * Returns the model's code unchanged after logging it, and shows the duplicate notification
	 * itself on code 4.
	 */
	Vendor_Controller vendor = new Vendor_Controller();
	ObservableList<Vendor_Details> vendorData = FXCollections.observableArrayList();

	@FXML
	private JFXTextField id, name, mobile, mail, bussiness, address, gst, description, filterField;
	@FXML
	private JFXButton insertDatabutton, updateDatabutton, deleteDatabutton, resetButton;
	@FXML
	private TableView<Vendor_Details> mainTable;
	@FXML
	private TableColumn<Vendor_Details, String> colID, colName, colMobile, colMail, colBusiness, colGst;

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		// Position among the visible rows plus one, not the vendor id; after filtering, the
		// numbering restarts from 1.
		colID.setCellValueFactory(p -> new ReadOnlyObjectWrapper<>(mainTable.getItems().indexOf(p.getValue()) + 1 + ""));
		colName.setCellValueFactory(new PropertyValueFactory<>("name"));
		colMobile.setCellValueFactory(new PropertyValueFactory<>("mobile"));
		colMail.setCellValueFactory(new PropertyValueFactory<>("email"));
		colBusiness.setCellValueFactory(new PropertyValueFactory<>("business_name"));
		colGst.setCellValueFactory(new PropertyValueFactory<>("gst_no"));
		FilteredList<Vendor_Details> filtered = new FilteredList<>(vendorData, v -> true);
		// Name and mobile are joined with a space before the lowercase match, so "98" finds any
		// vendor whose mobile contains 98, and "ram 98" finds a name ending in "ram" whose mobile
		// starts with 98.
		filterField.textProperty().addListener((o, old, text) -> filtered.setPredicate(v -> (v.getName() + " " + v.getMobile())
				.toLowerCase().contains(text.toLowerCase())));
		mainTable.setItems(filtered);
		// Fills all eight fields from the selection, including id, which Update and Delete depend
		// on.
		mainTable.getSelectionModel().selectedItemProperty().addListener((o, old, v) -> {
			if (v != null) {
				id.setText(v.getId());
				name.setText(v.getName());
				mobile.setText(v.getMobile());
				mail.setText(v.getEmail());
				bussiness.setText(v.getBusiness_name());
				address.setText(v.getAddress());
				gst.setText(v.getGst_no());
				description.setText(v.getDescription());
			}
		});
		insertDatabutton.setOnAction(e -> {
			// Only name and mobile are required; the other fields may be sent empty.
			if (given(!name.getText().isEmpty() && !mobile.getText().isEmpty())) {
				done(vendor.Vendor_insert(name.getText(), mobile.getText(), mail.getText(), bussiness.getText(), address.getText(),
						gst.getText(), description.getText()));
			}
		});
		updateDatabutton.setOnAction(e -> {
			// Also needs id, which only a row selection fills, so an update without a selected
			// record is refused here.
			if (given(!id.getText().isEmpty() && !name.getText().isEmpty() && !mobile.getText().isEmpty())) {
				done(vendor.Vendor_Update(id.getText(), name.getText(), mobile.getText(), mail.getText(), bussiness.getText(),
						address.getText(), gst.getText(), description.getText()));
			}
		});
		deleteDatabutton.setOnAction(e -> {
			if (given(mainTable.getSelectionModel().getSelectedItem() != null)) {
				// Vendor_Details keeps its id as text; it is parsed to an int only for the delete
				// call.
				done(vendor.Vendor_Delete(Integer.parseInt(mainTable.getSelectionModel().getSelectedItem().getId())));
			}
		});
		resetButton.setOnAction(e -> resetData());
		showData();
	}

	private boolean given(boolean ok) {
		if (!ok) {
			Alert alert = new Alert(Alert.AlertType.WARNING);
			alert.setTitle("No Data");
			alert.setHeaderText("No Vendor Data");
			alert.setContentText("Please enter the name and mobile, or select a vendor in the table.");
			alert.showAndWait();
		}
		return ok;
	}

	/** The list is reloaded after every write; the form is cleared only when the write succeeded. */
	private void done(int result) {
		showData();
		if (result == 2) {
			resetData();
		}
	}

	private void resetData() {
		// Clears id as well, so after a reset Update is refused by given until a row is selected
		// again.
		for (JFXTextField field : new JFXTextField[] { id, name, mobile, mail, bussiness, address, gst, description }) {
			field.setText("");
		}
	}

	private void showData() {
		vendorData.setAll(vendor.Vendor_Display());
	}
}
