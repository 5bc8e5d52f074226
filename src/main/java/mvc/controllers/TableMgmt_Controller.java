/*
 * Runs a JavaFX screen that lists tables and lets the user add one through a dialog, rename one by
 * editing its name cell, toggle its active checkbox and delete the selected rows. Every change
 * goes through Table_Controller and is followed by fetchallData, which reloads tableData from
 * Table_Display and rebuilds the filtered, sorted view that the TableView shows. Before deleting,
 * the screen asks KOT_Controller whether a table is in use. Keyboard shortcuts on the main pane
 * fire the same buttons, so the Enter key, the Delete key and a name-cell commit all reach the
 * same handlers as the mouse does.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXDialog;
import com.jfoenix.controls.JFXDialogLayout;
import com.jfoenix.controls.JFXTextField;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.event.EventType;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.CheckBoxTableCell;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;
import javafx.scene.text.Text;
import javafx.stage.Stage;

import pojo.Item_Details;
import pojo.Table_Details;

public class TableMgmt_Controller implements Initializable {

	@FXML
	private StackPane deptStackPane;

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
	private TableView<Table_Details> mainTable;

	@FXML
	private TableColumn<Table_Details, String> coltableNumber;

	@FXML
	private TableColumn<Table_Details, Boolean> colIsactive;

	@FXML
	private TableColumn<Table_Details, String> tableName;

	@FXML
	private JFXTextField filterField;

	JFXTextField tableNameField;

	/**
	 * All database reads and writes for tables go through this; its insert, update and delete
	 * calls return 2 on success.
	 */
	Table_Controller controller = new Table_Controller();
	KOT_Controller kotController = new KOT_Controller();
	
	/**
	 * Backing list for the view: fetchallData wraps it in a FilteredList and a SortedList, so
	 * refilling this list updates the table while the filter and sort stay applied.
	 */
	ObservableList<Table_Details> tableData = FXCollections.observableArrayList();
	AnchorPane tablesPane = null;
	HashMap<String, ArrayList<Item_Details>> pendingKotItems = null;

	/**
	 * Shared between showAddTableDialog and the event handlers it installs, which check its
	 * visibility to enable or disable addButton.
	 */
	JFXDialog dialog;
	/**
	 * Holds the typed name only while addnewTable runs, then goes back to null.
	 */
	String newtableName = null;

	public void initialize(URL location, ResourceBundle resources) {

		// Enter, Delete and Escape map to add, delete and closing the window; each is consumed so
		// no other node handles it.
		mainPane.addEventHandler(KeyEvent.KEY_PRESSED, (KeyEvent ev) -> {
			boolean fPressed = false;
			if (ev.getCode() == KeyCode.ENTER) {
				addButton.fire();
				ev.consume();
			}
			if (ev.getCode() == KeyCode.DELETE) {
				deleteButton.fire();
				ev.consume();
			}
			if (ev.getCode() == KeyCode.ESCAPE) {
				Stage stage = (Stage) mainPane.getScene().getWindow();
				stage.close();
				ev.consume();
			}
			// Ctrl+F needs both checks on the same event; fPressed is local, so it never carries over
			// from an earlier key press.
			if (ev.getCode() == KeyCode.F) {
				fPressed = true;
			}
			if (fPressed == true && ev.isControlDown() == true) {
				filterField.requestFocus();
			}

		});

		// Loads the rows and sets up editing, filtering and sorting once the FXML fields have been
		// injected.
		fetchallData();

		addButton.setOnAction(e -> showAddTableDialog(e));
		updateButton.setOnAction(e -> updateTable());

		deleteButton.setOnAction(e -> deleteTable());

		// Multiple selection lets deleteTable remove several rows in one confirmation.
		mainTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
	}

	/**
	 * Deletes each selected row unless KOT_checkforTable reports 1 for its number; such a table is
	 * kept and a "not empty" notification is shown instead.
	 */
	private void deleteTable() {
		int result = 0;
		int selected = mainTable.getSelectionModel().getSelectedIndex();
		Table_Details table = mainTable.getSelectionModel().getSelectedItem();
		int status = 0;

		if (selected >= 0) {

			Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
			alert.setTitle("Confirmation");
			alert.setHeaderText("Table Managament");
			alert.setContentText("Are you sure to delete?");

			Optional<ButtonType> action = alert.showAndWait();

			if (action.get() == ButtonType.OK) {
				ObservableList<Table_Details> selectedList = mainTable.getSelectionModel().getSelectedItems();

				if (!selectedList.isEmpty()) {

					for (Table_Details table_Details : selectedList) {

						// A status of 1 is treated as the table being in use.
						status = kotController.KOT_checkforTable(table_Details.getTableNo());

						if (status != 1) {
							result = controller.Table_Delete(table_Details.getTableNo());
						} else {
							MakeNotification	notify = new MakeNotification("Table Management", " Table is not empty.",new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
							notify.showNotification();
						}

					}
				}
			}

			// Reloads whether or not the user confirmed, so the view matches the database
			// afterwards.
			fetchallData();
			// The success notice depends on the status and result of the last row processed and
			// names the focused selected item; for example, if tables 3 and 5 are selected and 5
			// is in use, no success notice appears.
			if (status != 1 && result == 2) {
				MakeNotification	notify = new MakeNotification("Table Management", " Table " + table.getTable_no() + " is Deleted.",new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
				notify.showNotification();
			}
		} else {
			Alert alert = new Alert(Alert.AlertType.WARNING);
			alert.setTitle("No Selection");
			alert.setHeaderText("No Data Selected");
			alert.setContentText("Please select data in the table.");
			alert.showAndWait();
		}
	}

	/**
	 * Saves the selected row's current name and active flag; editcell calls this, through
	 * updateButton, after a rename.
	 */
	private void updateTable() {

		int selected = mainTable.getSelectionModel().getSelectedIndex();
		Table_Details table = mainTable.getSelectionModel().getSelectedItem();
		boolean doesExist = false;

		if (selected >= 0) {

			for (Table_Details t : mainTable.getItems()) {
				// Only another table with the same name counts as a duplicate
				if (t != table && t.getTableName().equals(table.getTableName())) {
					doesExist = true;
					System.out.println("mvc.controllers.TableMgmt_Controller.addnewTable()");
					MakeNotification	notify = new MakeNotification("Table Management", "Table Exists",new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
					notify.showNotification();
					
					// Reloading replaces the row objects from the database, which discards the
					// duplicate name that editcell wrote into the row.
					fetchallData();
					return;
				}
				if (doesExist) {
					return;
				}		
			}
			

			// The flag sent to the database comes from the checkbox: a checked box stores 0 and an
			// unchecked box stores 1.
			if (table.getCheck().getValue()) {
				table.setIs_active(0);
			} else {
				table.setIs_active(1);
			}

			int result = controller.Table_Update(table.getTable_no(), table.getIs_active(), table.getTableName());
			System.out.println(table);
			fetchallData();
			// Forces the cells to redraw so that the checkbox and name show the reloaded values.
			mainTable.refresh();
			if (result == 2) {
				MakeNotification	notify = new MakeNotification("Table Management", " Table " + table.getTable_no() + " is Updated",new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
				notify.showNotification();
			}
		} else {
			Alert alert = new Alert(Alert.AlertType.WARNING);
			alert.setTitle("No Selection");
			alert.setHeaderText("No data to update");
			alert.setContentText("Please select a table.");
			alert.showAndWait();
		}
	}

	/**
	 * The new table number is one past the value getmaxTable returns, so 12 gives table 13.
	 */
	private void addnewTable(ActionEvent e, String tableName) {

		ArrayList<Table_Details> list = new ArrayList<>();
		list.clear();
		list = controller.Table_Displayall();

		int newTableNo = controller.getmaxTable();

		newTableNo++;
		boolean doesExist = false;

		System.out.println("Table number:" + newTableNo);

		// The name check is exact and case-sensitive, and it covers only the rows in the table's
		// current items.
		for (Table_Details t : mainTable.getItems()) {

			if (t.getTableName().equals(tableName)) {

				doesExist = true;
			}
		}

		if (doesExist) {
			System.out.println("mvc.controllers.TableMgmt_Controller.addnewTable()");
			MakeNotification notify = new MakeNotification("Table Management", "Table Exists",new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
			return;
		}

		// New tables are inserted with is_available 0.
		controller.Table_insert(newTableNo, 0, tableName);

		list.clear();
		// Refilling tableData pushes the new row through the filtered and sorted view without
		// rebuilding it.
		list = controller.Table_Display();
		tableData.clear();
		tableData.addAll(list);

	}

	// Add table
	private void showAddTableDialog(ActionEvent event) {

		// Builds a fresh input field and dialog each time, so the field always starts empty.
		tableNameField = new JFXTextField();
		tableNameField.setPromptText("Enter new table name");
		tableNameField.setLabelFloat(false);
		tableNameField.setPrefSize(150, 50);
		tableNameField.setPadding(new Insets(10, 5, 10, 5));
		tableNameField.setStyle("-fx-font-size:13px; -fx-font-weight:bold;-fx-text-fill:#00B3A0");

		Text t = new Text("Table Name");
		t.setStyle("-fx-font-size:14px;");
		JFXDialogLayout dialogLayout = new JFXDialogLayout();
		dialogLayout.setHeading(t);
		dialogLayout.setBody(tableNameField);
		dialog = new JFXDialog(deptStackPane, dialogLayout, JFXDialog.DialogTransition.CENTER);

		// Keeps addButton disabled while the dialog is visible; a disabled button ignores fire(),
		// so pressing Enter on the main pane cannot open a second dialog.
		dialog.addEventHandler(EventType.ROOT, new EventHandler<Event>() {
			@Override
			public void handle(Event event) {
				if (dialog.isVisible()) {
					addButton.setDisable(true);
				} else {
					addButton.setDisable(false);
				}
			}
		});

		JFXButton closeButton = new JFXButton("Dismiss");
		closeButton.setStyle("-fx-button-type: RAISED;" + "-fx-background-color: rgb(77,102,204);"
				+ "-fx-font-size: 14px;" + "-fx-text-fill: WHITE;");

		JFXButton addBtn = new JFXButton("Add");
		addBtn.setStyle("-fx-button-type: RAISED;" + "-fx-background-color: rgb(77,102,204);" + "-fx-font-size: 14px;"
				+ "-fx-text-fill: WHITE;");

		closeButton.setOnAction((e) -> {
			dialog.close();
			addButton.setDisable(false);
		});
		
		addBtn.setOnAction((e) -> {
			
			System.out.println(tableNameField.getText());
			// An empty name is ignored, but the dialog still closes.
			if (!tableNameField.getText().equals("")) {
				this.newtableName = tableNameField.getText();
				addnewTable(event, tableNameField.getText());
				this.newtableName = null;
			}
			dialog.close();
			addButton.setDisable(false);

		});

		HBox box = new HBox();

		// Tab moves focus back to the name field instead of to the next control.
		deptStackPane.addEventHandler(KeyEvent.KEY_PRESSED, (KeyEvent ev) -> {

			if (ev.getCode() == KeyCode.TAB) {
				tableNameField.requestFocus();
				ev.consume();
			}

			if (dialog.isVisible()) {
				addButton.setDisable(true);
			} else {
				addButton.setDisable(false);
			}

		});

		box.setSpacing(20);
		box.setPrefSize(200, 50);
		box.getChildren().addAll(addBtn, closeButton);

		dialogLayout.setActions(box);
		dialog.show();
		// Disabled straight away, before any dialog event arrives to set it.
		addButton.setDisable(true);
	}

	private void fetchallData() {

		mainTable.setEditable(true);
		tableName.setEditable(true);
		// Name cells become text fields; committing one calls editcell.
		tableName.setCellFactory(TextFieldTableCell.forTableColumn());
		tableName.setOnEditCommit(e -> editcell(e));

		coltableNumber.setCellValueFactory(new PropertyValueFactory<Table_Details, String>("table_no"));
		// The active column shows each row's check property as a checkbox.
		colIsactive.setCellFactory(column -> new CheckBoxTableCell<>());
		colIsactive.setCellValueFactory(c -> c.getValue().getCheck());
		tableName.setCellValueFactory(new PropertyValueFactory<Table_Details, String>("tableName"));

		ArrayList<Table_Details> list = new ArrayList<>();

		list = controller.Table_Display();
		System.out.println(list);

		tableData.clear();
		mainTable.getItems().clear();
		tableData.addAll(list);
		mainTable.setItems(tableData);

		// Starts with a predicate that accepts every row; the listener below replaces it on each
		// keystroke in filterField.
		FilteredList<Table_Details> filteredData = new FilteredList<>(tableData, p -> true);

		filterField.textProperty().addListener((observable, oldValue, newValue) -> {
			filteredData.setPredicate(table -> {

				// If filter text is empty, display all tables.
				if (newValue == null || newValue.isEmpty()) {
					return true;
				}

				String lowerCaseFilter = newValue.toLowerCase();

				// The number match is a substring match, so the filter "1" matches tables 1, 10
				// and 21.
				if ((String.valueOf(table.getTableNo())).contains(lowerCaseFilter)) {
					return true; // Filter matches table number
				} else if (table.getTableName().toLowerCase().contains(lowerCaseFilter)) {
					return true;// Filter matches name
				}

				return false; // Does not match.

			});
		});

		SortedList<Table_Details> sortedData = new SortedList<>(filteredData);
		// Binding to the table's comparator makes column-header sorting reorder the filtered rows
		// rather than the backing list.
		sortedData.comparatorProperty().bind(mainTable.comparatorProperty());
		mainTable.setItems(sortedData);

	}

	/**
	 * Treats the selected row as the one being edited, writes the new name into it, then fires
	 * updateButton so the rename goes through updateTable's duplicate check and save.
	 */
	private void editcell(TableColumn.CellEditEvent<Table_Details, String> event) {
		Table_Details table = mainTable.getSelectionModel().getSelectedItem();
		if (event != null) {

			table.setTableName(event.getNewValue());
			updateButton.fire();
		} else {
			MakeNotification	notify = new MakeNotification("Table Management", "Please enter table name.",new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
		}

	}

}
