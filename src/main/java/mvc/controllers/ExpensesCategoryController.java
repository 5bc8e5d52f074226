/*
 * Maintains the list of expense categories. It loads them from tmbill_expensescategory_Controller,
 * sends adds, updates and deletes through the same controller, and reloads the table through
 * showTabledata after every change. Selecting a row copies its name into the name field, which
 * serves both as the input for add and as the new value for update. Key presses on the pane fire
 * the add or delete button, close the window on Escape, and move focus to filterField on Ctrl+F.
 * The table allows multiple selection, and delete removes every selected row.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXTextField;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;
import javafx.util.Callback;

import pojo.tmbill_expensescategory_Details;

public class ExpensesCategoryController implements Initializable {

	tmbill_expensescategory_Controller catController = new tmbill_expensescategory_Controller();
	ObservableList<tmbill_expensescategory_Details> catList = FXCollections.observableArrayList();

	@FXML
	private AnchorPane mainPane;
	@FXML
	private Pane rightPane;
	@FXML
	private JFXButton addButton;
	@FXML
	private JFXButton deleteButton;
	@FXML
	private JFXButton updateButton;
	@FXML
	private JFXTextField name;
	@FXML
	private TableView<tmbill_expensescategory_Details> mainTable;
	@FXML
	private TableColumn<tmbill_expensescategory_Details, String> coltableNumber;
	@FXML
	private TableColumn<tmbill_expensescategory_Details, String> categoryName;

	@FXML
	private JFXTextField filterField;

	@FXML
	void addCategorymethod(ActionEvent event) {

		// Only an exactly empty field is rejected; text made only of spaces is still inserted.
		if (!name.getText().equals("")) {

			catController.tmbill_expensescategory_insert(name.getText());
			showTabledata();
			name.clear();

		} else {

			Alert alert = new Alert(Alert.AlertType.WARNING);
			alert.setTitle("No Data");
			alert.setHeaderText("No data to insert");
			alert.setContentText("Please enter data in fields.");

			alert.showAndWait();

		}
	}

	@FXML
	void deleteCategory(ActionEvent event) {

		// The index is -1 when no row is selected, which routes to the warning below.
		int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();
		if (selectedIndex >= 0) {

			ObservableList<tmbill_expensescategory_Details> selectedList = mainTable.getSelectionModel()
					.getSelectedItems();
			if (!selectedList.isEmpty()) {
				// The table is reloaded only after this loop, so the selected list is not replaced
				// while it is being iterated.
				for (tmbill_expensescategory_Details category_Details : selectedList) {

					catController.tmbill_expensescategory_Delete(category_Details.getId());
				}
			}
			showTabledata();

		} else {
			// Nothing selected.
			Alert alert = new Alert(Alert.AlertType.WARNING);
			alert.setTitle("No Selection");
			alert.setHeaderText("No Category Selected");
			alert.setContentText("Please select a Category in the table.");

			alert.showAndWait();

		}

	}

	@FXML
	void updateCategory(ActionEvent event) {
		// An update needs both text and a selected row; with text but no selection nothing happens
		// and no alert is shown.
		if (!name.getText().isEmpty()) {
			tmbill_expensescategory_Details s = mainTable.getSelectionModel().getSelectedItem();
			if (s != null) {
				catController.tmbill_expensescategory_Update(s.getId(), name.getText());
				showTabledata();
				name.clear();
			}

		} else {

			Alert alert = new Alert(Alert.AlertType.WARNING);
			alert.setTitle("No Data");
			alert.setHeaderText("No data to update");
			alert.setContentText("Please enter data in fields.");

			alert.showAndWait();

		}
	}

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		showTabledata();

		mainTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		mainPane.addEventHandler(KeyEvent.KEY_PRESSED, (event) -> {
			boolean controlStat = false, fbut = false;
			// The handler is on the pane, so these shortcuts apply whichever child control has
			// focus.
			if (event.getCode() == KeyCode.ENTER) {
				addButton.fire();
				event.consume();
			}

			if (event.getCode() == KeyCode.DELETE) {
				deleteButton.fire();
				event.consume();
			}

			if (event.getCode() == KeyCode.ESCAPE) {
				// Escape closes the whole window that contains this pane.
				Stage stage = (Stage) mainPane.getScene().getWindow();
				stage.close();
				event.consume();
			}

			if (event.getCode() == KeyCode.CONTROL) {
				controlStat = true;
			}
			if (event.getCode() == KeyCode.F) {
				fbut = true;
			}
			// fbut is true only for the F key itself, so combining it with isControlDown is what
			// makes Ctrl+F focus the filter field.
			if (fbut && event.isControlDown()) {
				filterField.requestFocus();
			}

		});

		mainTable.getSelectionModel().selectedItemProperty()
				.addListener(new ChangeListener<tmbill_expensescategory_Details>() {

					@Override
					public void changed(ObservableValue<? extends tmbill_expensescategory_Details> observable,
							tmbill_expensescategory_Details oldValue, tmbill_expensescategory_Details newValue) {

						System.out.println(newValue);

						// newValue is null when the selection is cleared; the name field then
						// keeps its current text.
						if (newValue != null) {
							name.setText(newValue.getCategory());
						}

					}
				});

	}

	private void showTabledata() {

		// The number is derived from the row's position in the current items rather than stored,
		// so it is recomputed with indexOf on every cell request. For example, the third category
		// shows "3".
		coltableNumber.setCellValueFactory(
				new Callback<TableColumn.CellDataFeatures<tmbill_expensescategory_Details, String>, ObservableValue<String>>() {
					@Override
					public ObservableValue<String> call(
							TableColumn.CellDataFeatures<tmbill_expensescategory_Details, String> cellData) {
						// Row number: position of this category in the table, starting at 1.
						return new ReadOnlyObjectWrapper(mainTable.getItems().indexOf(cellData.getValue()) + 1 + "");
					}
				});
		// Sorting is disabled because the numbers follow position; sorting by this column would
		// not change them.
		coltableNumber.setSortable(false);

		categoryName.setCellValueFactory(new PropertyValueFactory("Category"));

		ArrayList<tmbill_expensescategory_Details> list = new ArrayList<>();
		list = catController.tmbill_expensescategory_Display();

		// The same catList instance is cleared and refilled, so the table keeps the list it was
		// given.
		catList.clear();
		catList.addAll(list);
		mainTable.setItems(catList);

	}

}
