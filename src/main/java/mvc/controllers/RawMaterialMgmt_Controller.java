/*
 * Keeps the raw materials in an observable list behind a FilteredList shown by the table; every
 * change reloads it with setAll, so the filter stays applied. Choosing a row copies all its values
 * into the form through showFieldsdata; Insert and Update share save, which checks the form, turns
 * the numbers and the unit into values and ids, and hands the result code to done. The category
 * and unit choices are loaded once, in initialize.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXComboBox;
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

import mvc.models.Unit;

import pojo.RawMaterialCategory_Details;
import pojo.Rawmaterial_Details;
import pojo.Unit_Details;

/**
 * Raw materials (RawMaterial.fxml): name, category, unit, price, stock and taxes; add, update,
 * delete and filter. A unit typed in the unit box that does not exist yet is created by
 * Unit.getOrInsertId(String). Closing the window rebuilds the purchase tree.
 */
public class RawMaterialMgmt_Controller implements Initializable {
	RawMaterial_Controller rawMaterial = new RawMaterial_Controller();
	ObservableList<Rawmaterial_Details> materials = FXCollections.observableArrayList();

	@FXML
	private JFXTextField id, name, price, qty, igst, cgst, sgst, filterField;
	@FXML
	private JFXComboBox<RawMaterialCategory_Details> categoryCombo;
	@FXML
	private JFXComboBox<String> unitCombo;
	@FXML
	private JFXCheckBox sgstCheck;
	@FXML
	private JFXButton insertDatabutton, updateDatabutton, deleteDatabutton, resetButton;
	@FXML
	private TableView<Rawmaterial_Details> mainTable;
	@FXML
	private TableColumn<Rawmaterial_Details, String> colID, colName, colCategory, colUnit, colPrice, colQty;

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		// Categories added elsewhere while this window is open do not show up here until it is
		// reopened.
		categoryCombo.getItems().setAll(new RawMaterialCategory_Controller().RawMaterialCategory_Display());
		for (Unit_Details unit : new Unit().Display()) {
			unitCombo.getItems().add(unit.getUnit());
		}
		// The ID column numbers the visible rows from 1; the stored item id only appears in the id
		// field.
		colID.setCellValueFactory(p -> new ReadOnlyObjectWrapper<>(mainTable.getItems().indexOf(p.getValue()) + 1 + ""));
		colName.setCellValueFactory(new PropertyValueFactory<>("item_name"));
		colCategory.setCellValueFactory(new PropertyValueFactory<>("category_name"));
		colUnit.setCellValueFactory(new PropertyValueFactory<>("unit"));
		colPrice.setCellValueFactory(new PropertyValueFactory<>("price"));
		colQty.setCellValueFactory(new PropertyValueFactory<>("quantity"));
		FilteredList<Rawmaterial_Details> filtered = new FilteredList<>(materials, m -> true);
		// Name and category are searched together, ignoring case: "veg" finds an item whose
		// category is "Vegetables".
		filterField.textProperty().addListener((o, old, text) -> filtered.setPredicate(m -> (m.getItem_name() + " " + m.getCategory_name())
				.toLowerCase().contains(text.toLowerCase())));
		mainTable.setItems(filtered);
		mainTable.getSelectionModel().selectedItemProperty().addListener((o, old, m) -> {
			if (m != null) {
				showFieldsdata(m);
			}
		});
		insertDatabutton.setOnAction(e -> save(false));
		updateDatabutton.setOnAction(e -> save(true));
		deleteDatabutton.setOnAction(e -> {
			if (given(mainTable.getSelectionModel().getSelectedItem() != null)) {
				done(rawMaterial.RawMaterial_Delete(mainTable.getSelectionModel().getSelectedItem().getItem_id()));
			}
		});
		resetButton.setOnAction(e -> resetData());
		showData();
	}

	private void showFieldsdata(Rawmaterial_Details m) {
		id.setText("" + m.getItem_id());
		name.setText(m.getItem_name());
		price.setText("" + m.getPrice());
		qty.setText("" + m.getQuantity());
		igst.setText("" + m.getIgst());
		cgst.setText("" + m.getCgst());
		sgst.setText("" + m.getSgst());
		sgstCheck.setSelected(m.getIs_sgst() == 1);
		// The unit combo holds plain strings and is typed into, so the unit is shown through its
		// editor text.
		unitCombo.getEditor().setText(m.getUnit());
		// Category objects are matched by name; clearing first leaves no category chosen when none
		// matches.
		categoryCombo.getSelectionModel().clearSelection();
		for (RawMaterialCategory_Details category : categoryCombo.getItems()) {
			if (category.getCategory_name().equals(m.getCategory_name())) {
				categoryCombo.getSelectionModel().select(category);
			}
		}
	}

	/** Name, category and unit are needed (and the id for an update); empty numbers count as 0. */
	private void save(boolean update) {
		String unitName = unitCombo.getEditor().getText().trim();
		if (given(!name.getText().isEmpty() && categoryCombo.getValue() != null && !unitName.isEmpty()
				&& (!update || !id.getText().isEmpty()))) {
			try {
				// All numbers are parsed before getOrInsertId, so a bad number such as "12a"
				// throws here and no new unit is created.
				double[] v = { num(price), num(qty), num(igst), num(cgst), num(sgst) };
				int unitId = new Unit().getOrInsertId(unitName);
				int isSgst = sgstCheck.isSelected() ? 1 : 0;
				int category = categoryCombo.getValue().getId();
				done(update ? rawMaterial.RawMaterial_Update(Integer.parseInt(id.getText()), name.getText(), v[0], v[1], unitId, v[2], v[3], v[4], isSgst, category)
						: rawMaterial.RawMaterial_insert(name.getText(), v[0], v[1], unitId, v[2], v[3], v[4], isSgst, category));
				// A unit just created is added to the choices so it can be picked again; the
				// contains check avoids a second copy.
				if (!unitCombo.getItems().contains(unitName)) {
					unitCombo.getItems().add(unitName);
				}
			} catch (NumberFormatException ex) {
				// Text that is not a number shows the same warning, and nothing is saved.
				given(false);
			}
		}
	}

	private double num(JFXTextField field) {
		// Blank means 0: "" and "  " give 0.0, while " 12.5 " gives 12.5.
		return field.getText().trim().isEmpty() ? 0 : Double.parseDouble(field.getText().trim());
	}

	private boolean given(boolean ok) {
		if (!ok) {
			Alert alert = new Alert(Alert.AlertType.WARNING);
			alert.setTitle("No Data");
			alert.setHeaderText("No Raw Material Data");
			alert.setContentText("Please enter the name, category, unit and numbers, or select a raw material in the table.");
			alert.showAndWait();
		}
		return ok;
	}

	private void done(int result) {
		showData();
		// Fields are cleared only when the model reports 2, so input that is rejected, for example
		// as a duplicate name, stays for correction.
		if (result == 2) {
			resetData();
		}
	}

	private void resetData() {
		for (JFXTextField field : new JFXTextField[] { id, name, price, qty, igst, cgst, sgst }) {
			field.setText("");
		}
		categoryCombo.getSelectionModel().clearSelection();
		unitCombo.getEditor().clear();
		sgstCheck.setSelected(false);
	}

	private void showData() {
		materials.setAll(rawMaterial.RawMaterial_Display());
	}
}
