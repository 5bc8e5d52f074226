/*
 * Records expenses and shows them in three tables, one per tab, with three totals. Every change
 * (insert, amount update, delete) goes to the tmbill_expenses model and is followed by showData,
 * which reloads all three tables and the totals from it. The tabs, the tables list and selected()
 * share one order: the index of the selected tab picks the table whose selected row Update and
 * Delete act on. Input checks go through given, which warns and returns its argument so the call
 * can sit inside an if.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXDatePicker;
import com.jfoenix.controls.JFXTabPane;
import com.jfoenix.controls.JFXTextField;

import java.io.IOException;
import java.net.URL;
import java.time.LocalDate;
import java.util.List;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.stage.Modality;
import javafx.stage.Stage;

import mvc.models.tmbill_expenses;

import pojo.tmbill_expensescategory_Details;
import pojo.tmbill_expenses_Details;

/**
 * Expenses (ExpensesTracking.fxml): records an expense, lists today's, the regular and the
 * non-chargeable ones with today's, the month's and the overall total, changes the amount of the
 * selected one and deletes it. The categories are kept in ExpensesCategory.fxml, opened from here.
 */
public class ExpensesTrackingController implements Initializable {
	tmbill_expenses expenses = new tmbill_expenses();
	tmbill_expensescategory_Controller catController = new tmbill_expensescategory_Controller();

	@FXML
	private JFXComboBox<tmbill_expensescategory_Details> categoryCombo;
	@FXML
	private JFXTextField amount, description;
	@FXML
	private JFXDatePicker date;
	@FXML
	private JFXCheckBox noncharge;
	@FXML
	private JFXButton insertButton, updateButton, deleteButton, categoryButton;
	@FXML
	private Label todaysLabel, monthLabel, totalLabel;
	@FXML
	private JFXTabPane tabPane;
	@FXML
	private TableView<tmbill_expenses_Details> todayTable, regularTable, noncTable;

	/**
	 * Same order as the tabs of tabPane, since selected() indexes this list by the selected tab's
	 * index.
	 */
	private List<TableView<tmbill_expenses_Details>> tables;

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		tables = List.of(todayTable, regularTable, noncTable);
		for (TableView<tmbill_expenses_Details> t : tables) {
			for (String name : new String[] { "category", "amount", "date", "description" }) {
				// The header is the property name with its first letter raised, e.g. "description"
				// gives "Description"; the same name is the bean property the cell reads.
				TableColumn<tmbill_expenses_Details, Object> col = new TableColumn<>(name.substring(0, 1).toUpperCase() + name.substring(1));
				col.setCellValueFactory(new PropertyValueFactory<>(name));
				col.setPrefWidth(name.equals("description") ? 230 : 120);
				t.getColumns().add(col);
			}
			// Selecting an expense puts its amount in the field, to be changed with Update.
			t.getSelectionModel().selectedItemProperty().addListener((o, old, e) -> {
				if (e != null) {
					amount.setText("" + e.getAmount());
				}
			});
		}
		date.setValue(LocalDate.now());
		insertButton.setOnAction(e -> insertData());
		updateButton.setOnAction(e -> {
			tmbill_expenses_Details s = selected();
			// isAmount runs before parseDouble, and && stops at a missing selection, so the parse
			// only ever sees text such as "12" or "12.50".
			if (given(s != null && isAmount())) {
				expenses.Update(s.getId(), Double.parseDouble(amount.getText()));
				showData();
			}
		});
		deleteButton.setOnAction(e -> {
			tmbill_expenses_Details s = selected();
			if (given(s != null)) {
				expenses.Delete(s.getId());
				showData();
			}
		});
		categoryButton.setOnAction(e -> showCategories());
		categoryCombo.getItems().setAll(catController.tmbill_expensescategory_Display());
		showData();
	}

	private void insertData() {
		tmbill_expensescategory_Details cat = categoryCombo.getValue();
		if (given(cat != null && isAmount() && date.getValue() != null)) {
			// The picker's LocalDate is passed as yyyy-MM-dd text; the checkbox is stored as 1 for
			// non-chargeable and 0 otherwise.
			expenses.Insert(cat.getId(), Double.parseDouble(amount.getText()), date.getValue().toString(), description.getText(),
					noncharge.isSelected() ? 1 : 0);
			// Category and date are kept, so several expenses of one day and kind can be entered
			// in a row.
			amount.clear();
			description.clear();
			noncharge.setSelected(false);
			showData();
		}
	}

	/** The selected expense of the table on the shown tab. */
	private tmbill_expenses_Details selected() {
		return tables.get(tabPane.getSelectionModel().getSelectedIndex()).getSelectionModel().getSelectedItem();
	}

	private boolean isAmount() {
		// Digits with an optional fraction: "40" and "40.5" pass, while "", ".5", "40." and "-3"
		// fail.
		return amount.getText().matches("\\d+(\\.\\d+)?");
	}

	private boolean given(boolean ok) {
		if (!ok) {
			Alert alert = new Alert(Alert.AlertType.WARNING);
			alert.setTitle("No Data");
			alert.setHeaderText("No Expense Data");
			alert.setContentText("Please choose a category, a date and enter the amount, or select an expense in the table.");
			alert.showAndWait();
		}
		return ok;
	}

	private void showData() {
		todayTable.getItems().setAll(expenses.Displaywithname());
		regularTable.getItems().setAll(expenses.Displayall());
		noncTable.getItems().setAll(expenses.DisplayReport());
		// The three totals come from the model, not from the rows loaded into the tables.
		todaysLabel.setText("" + expenses.gettodaysTotal());
		monthLabel.setText("" + expenses.getmonthsTotal());
		totalLabel.setText("" + expenses.getTotal());
	}

	/** Opens the expense categories; when that window closes the category combo is refilled. */
	private void showCategories() {
		try {
			Parent root = FXMLLoader.load(getClass().getResource("/mvc/view/ExpensesCategory.fxml"));
			Stage stage = new Stage();
			stage.initModality(Modality.APPLICATION_MODAL);
			stage.setScene(new Scene(root));
			stage.setResizable(false);
			stage.setTitle("Expense Categories");
			// show() does not block, so the combo is refilled from the database only when the
			// category window is hidden.
			stage.setOnHidden(e -> categoryCombo.getItems().setAll(catController.tmbill_expensescategory_Display()));
			stage.show();
		} catch (IOException e) {
			// If the FXML cannot be loaded, no window opens and the trace is printed.
			e.printStackTrace();
		}
	}
}
