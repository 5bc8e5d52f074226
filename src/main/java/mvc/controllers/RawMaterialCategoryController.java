/*
 * Keeps the categories in an observable list wrapped by a FilteredList that the table shows, so
 * reloading the list with setAll keeps the filter in force. Picking a row copies its id and name
 * into the fields; Insert, Update and Delete pass them to RawMaterialCategory_Controller and hand
 * its result code to done, which reloads and clears the fields only on success.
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

import pojo.RawMaterialCategory_Details;

/**
 * Raw-material categories (RawMaterialCategory.fxml): add, rename, delete and filter. A duplicate
 * name is reported by RawMaterialCategory_Controller. Closing the window rebuilds the purchase tree.
 */
public class RawMaterialCategoryController implements Initializable {
	RawMaterialCategory_Controller category = new RawMaterialCategory_Controller();
	ObservableList<RawMaterialCategory_Details> categories = FXCollections.observableArrayList();

	@FXML
	private JFXTextField id, name, filterField;
	@FXML
	private JFXButton insertDatabutton, updateDatabutton, deleteDatabutton, resetButton;
	@FXML
	private TableView<RawMaterialCategory_Details> mainTable;
	@FXML
	private TableColumn<RawMaterialCategory_Details, String> colID, colName;

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		// The ID column shows the row's position in the shown, filtered list rather than the
		// stored id: the third visible row reads "3" whatever its id is.
		colID.setCellValueFactory(p -> new ReadOnlyObjectWrapper<>(mainTable.getItems().indexOf(p.getValue()) + 1 + ""));
		colName.setCellValueFactory(new PropertyValueFactory<>("category_name"));
		FilteredList<RawMaterialCategory_Details> filtered = new FilteredList<>(categories, u -> true);
		// Case-insensitive substring match; an empty filter matches every category.
		filterField.textProperty().addListener((o, old, text) -> filtered.setPredicate(u -> u.getCategory_name().toLowerCase().contains(text.toLowerCase())));
		mainTable.setItems(filtered);
		mainTable.getSelectionModel().selectedItemProperty().addListener((o, old, u) -> {
			if (u != null) {
				id.setText("" + u.getId());
				name.setText(u.getCategory_name());
			}
		});
		insertDatabutton.setOnAction(e -> {
			if (given(!name.getText().isEmpty())) {
				done(category.RawMaterialCategory_insert(name.getText()));
			}
		});
		updateDatabutton.setOnAction(e -> {
			// The id field is only filled from a table selection, and the stored id it holds picks
			// the row to rename.
			if (given(!id.getText().isEmpty() && !name.getText().isEmpty())) {
				done(category.RawMaterialCategory_Update(Integer.parseInt(id.getText()), name.getText()));
			}
		});
		deleteDatabutton.setOnAction(e -> {
			// Delete uses the selected row, not the id field, and resetData does not clear the
			// selection, so a still-selected row can be deleted after a reset.
			if (given(mainTable.getSelectionModel().getSelectedItem() != null)) {
				done(category.RawMaterialCategory_Delete(mainTable.getSelectionModel().getSelectedItem().getId()));
			}
		});
		resetButton.setOnAction(e -> resetData());
		showData();
	}

	private boolean given(boolean ok) {
		if (!ok) {
			Alert alert = new Alert(Alert.AlertType.WARNING);
			alert.setTitle("No Data");
			alert.setHeaderText("No Category Data");
			alert.setContentText("Please enter a category, or select one in the table.");
			alert.showAndWait();
		}
		return ok;
	}

	/**
	 * The table is reloaded whatever the code; the fields are cleared only on 2, so a name
	 * rejected as a duplicate (4) stays for correction.
	 */
	private void done(int result) {
		showData();
		if (result == 2) {
			resetData();
		}
	}

	private void resetData() {
		id.setText("");
		name.setText("");
	}

	private void showData() {
		categories.setAll(category.RawMaterialCategory_Display());
	}
}
