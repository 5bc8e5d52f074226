/*
 * Manages the list of measuring units on a JavaFX screen. initialize wires the table columns, a
 * text filter, the row-selection listener and the three write buttons, then loads the rows. Each
 * write button checks its input through given, which warns and blocks when data is missing. It
 * then passes the model's result code to done, which reloads the table and clears the form only on
 * code 2. The table shows a FilteredList over units, so a reload through setAll keeps the current
 * filter applied.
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
import javafx.scene.image.Image;

import mvc.models.Unit;

import pojo.Unit_Details;

/**
 * Units of the raw materials (unit.fxml): add, rename, delete and filter, straight on the Unit
 * model. A duplicate name gives 4 from the model and a toast here.
 */
public class UnitController implements Initializable {
	Unit unit = new Unit();
	/**
	 * Backing list for the table, seen only through the filtered view; showData replaces its
	 * contents in place, so the FilteredList stays attached to it.
	 */
	ObservableList<Unit_Details> units = FXCollections.observableArrayList();

	@FXML
	private JFXTextField id, name, filterField;
	@FXML
	private JFXButton insertDatabutton, updateDatabutton, deleteDatabutton, resetButton;
	@FXML
	private TableView<Unit_Details> mainTable;
	@FXML
	private TableColumn<Unit_Details, String> colID, colName;

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		// Shows the row's position among the visible (filtered) items plus one, not the database
		// id; the third visible row shows "3" whatever its unit_id is.
		colID.setCellValueFactory(p -> new ReadOnlyObjectWrapper<>(mainTable.getItems().indexOf(p.getValue()) + 1 + ""));
		colName.setCellValueFactory(new PropertyValueFactory<>("unit"));
		FilteredList<Unit_Details> filtered = new FilteredList<>(units, u -> true);
		// Case-insensitive substring match on the unit name; empty text matches every row, so
		// clearing the field shows the whole list again.
		filterField.textProperty().addListener((o, old, text) -> filtered.setPredicate(u -> u.getUnit().toLowerCase().contains(text.toLowerCase())));
		mainTable.setItems(filtered);
		// Copies the selected row into the form; the id field is filled only here, and the Update
		// button reads it from there.
		mainTable.getSelectionModel().selectedItemProperty().addListener((o, old, u) -> {
			if (u != null) {
				id.setText("" + u.getUnit_id());
				name.setText(u.getUnit());
			}
		});
		insertDatabutton.setOnAction(e -> {
			if (given(!name.getText().isEmpty())) {
				done(unit.insert(name.getText()));
			}
		});
		updateDatabutton.setOnAction(e -> {
			if (given(!id.getText().isEmpty() && !name.getText().isEmpty())) {
				// The id text normally comes from a selected row; text typed by hand that is not a
				// whole number makes parseInt throw.
				done(unit.Update(Integer.parseInt(id.getText()), name.getText()));
			}
		});
		deleteDatabutton.setOnAction(e -> {
			if (given(mainTable.getSelectionModel().getSelectedItem() != null)) {
				done(unit.Delete(mainTable.getSelectionModel().getSelectedItem().getUnit_id()));
			}
		});
		resetButton.setOnAction(e -> resetData());
		showData();
	}

	/**
	 * Returns its argument unchanged so it can sit inside an if; on false it first shows a warning
	 * and waits for the user to close it.
	 */
	private boolean given(boolean ok) {
		if (!ok) {
			Alert alert = new Alert(Alert.AlertType.WARNING);
			alert.setTitle("No Data");
			alert.setHeaderText("No Unit Data");
			alert.setContentText("Please enter a unit, or select one in the table.");
			alert.showAndWait();
		}
		return ok;
	}

	/**
	 * The table is reloaded for every code, but the form is cleared only on 2, so after a
	 * duplicate (4) or a failure the typed name stays for correction.
	 */
	private void done(int result) {
		if (result == 4) {
			MakeNotification notify = new MakeNotification("Unit Management", "Duplicate Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
		}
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
		units.setAll(unit.Display());
	}
}
