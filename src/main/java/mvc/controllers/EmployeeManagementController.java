/*
 * Drives a JavaFX screen for employee records: a table with a text filter, and a form for adding,
 * editing and deleting rows through a tmbin_employee_Controller. initialize wires the buttons and
 * listeners, then loads the table. Selecting a row copies it into the form. The insert, update and
 * delete actions send the form to the controller and then reload the whole table from it. The
 * validator flags are fields shared by insert and update; they are set just before they are
 * checked and cleared afterwards. The mobile and salary fields strip non-digits as text is added,
 * so salary parsing sees digits only.
 */
package mvc.controllers;

import Validation.Validation_2;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXDatePicker;
import com.jfoenix.controls.JFXTextArea;
import com.jfoenix.controls.JFXTextField;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.util.Callback;

import pojo.tmbin_employee_Details;

public class EmployeeManagementController implements Initializable{
	
	/**
	 * Every load and write goes through this one controller. Insert and update treat a result code
	 * of 2 as success.
	 */
	tmbin_employee_Controller empController = new tmbin_employee_Controller();
	/**
	 * Backing list for the table. fetchtableData empties and refills it on each reload, and the
	 * filtered and sorted views wrap it.
	 */
	ObservableList<tmbin_employee_Details> empData = FXCollections.observableArrayList();
	
	/**
	 * Validation results shared by insertData and updateData, assigned just before they are
	 * checked.
	 */
	boolean nameValidator = false; 
	boolean mobileValidator = false; 
	boolean mailValidator = false;
	
    @FXML
    private AnchorPane mainPane;

    @FXML
    private JFXTextField filterField;

    @FXML
    private Pane leftPane;

    @FXML
    private JFXTextField id;

    @FXML
    private JFXTextField name;

    @FXML
    private JFXTextField mobile;

    @FXML
    private JFXTextArea address;

    @FXML
    private JFXTextField salary;

    @FXML
    private JFXDatePicker dateofJoin;

    @FXML
    private ComboBox<String> shiftCombo;

    @FXML
    private JFXCheckBox statusCheck;

    @FXML
    private TableView<tmbin_employee_Details> mainTable;

    @FXML
    private TableColumn<tmbin_employee_Details, String> colId;

    @FXML
    private TableColumn<tmbin_employee_Details, String> colName;

    @FXML
    private TableColumn<tmbin_employee_Details, String> colMobile;

    @FXML
    private TableColumn<tmbin_employee_Details, String> colAddress;

    @FXML
    private TableColumn<tmbin_employee_Details, String> colDate;

    @FXML
    private TableColumn<tmbin_employee_Details, String> colSalary;

    @FXML
    private TableColumn<tmbin_employee_Details, String> colShift;

    @FXML
    private TableColumn<tmbin_employee_Details, String> colStatus;

    @FXML
    private JFXButton insertDatabutton;

    @FXML
    private JFXButton updateDatabutton;

    @FXML
    private JFXButton deleteDatabutton;

    @FXML
    private JFXButton resetButton;

	public void initialize(URL url, ResourceBundle rb) {
		fetchtableData();
		
		// Insert, update and delete reload the table from the controller after a write is sent.
		// Reset only clears the form.
		insertDatabutton.setOnAction(event -> insertData());
		resetButton.setOnAction(event -> resetData());
		deleteDatabutton.setOnAction(event -> deleteData());
		updateDatabutton.setOnAction(event -> updateData());
		
		ObservableList<String> shifts = FXCollections.observableArrayList();
		shifts.add("Day");
		shifts.add("Night");
		shiftCombo.setItems(shifts);
		// Day is the starting choice. resetData does not change the shift, so the last chosen
		// value stays after a reset.
		shiftCombo.getSelectionModel().select(0);
		
		// Selecting a row fills the form for editing. A cleared selection passes null, which
		// showEmployeedata ignores.
		mainTable.getSelectionModel().selectedItemProperty()
		.addListener(
			new ChangeListener<tmbin_employee_Details>() {
				@Override
					public void changed(ObservableValue<? extends tmbin_employee_Details> observable, tmbin_employee_Details oldValue, tmbin_employee_Details newValue) {
						showEmployeedata(newValue);
					}
			}
		);
		
		// drop any typed character that is not a digit
		mobile.lengthProperty().addListener(
			new ChangeListener<Number>() {
				@Override
					public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
						// Only growth is checked. The shortened text set below fires this listener
						// again with a smaller length, and that call is ignored. The whole text is
						// checked and its non-digits removed, wherever they were typed or pasted.
						// For example, "9x8" becomes "98".
						if(newValue.intValue() > oldValue.intValue()) {
							if (!mobile.getText().matches("\\d*")) {
								mobile.setText(mobile.getText().replaceAll("\\D", ""));
							}
						}
					}
			}
		);
		
		// The same digit-only rule as the mobile field, with at most nine digits, so the salary
		// text always parses as an int.
		salary.lengthProperty().addListener(
				new ChangeListener<Number>() {
					@Override
						public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
							if(newValue.intValue() > oldValue.intValue()) {
								// For example, pasting 12345678901 keeps 123456789. Non-digits are
								// removed first, then any digits after the ninth are dropped.
								if (!salary.getText().matches("\\d{0,9}")) {
									salary.setText(salary.getText().replaceAll("\\D", "").replaceFirst("(\\d{9}).+", "$1"));
								}
							}
						}
				}
		);
	}
	
	/**
	 * Rebuilds the column bindings, reloads every employee from the controller, then puts a filter
	 * and a sort over the fresh list. It runs at start and after each write, so the table shows
	 * what the controller last returned.
	 */
	private void fetchtableData() {
	    
		// Each PropertyValueFactory reads the row's property or getter of the given name, for
		// example getName for name.
		colId.setCellValueFactory(new PropertyValueFactory<>("code"));
		colName.setCellValueFactory(new PropertyValueFactory<>("name"));
		colMobile.setCellValueFactory(new PropertyValueFactory<>("mobile"));
		colAddress.setCellValueFactory(new PropertyValueFactory<>("address"));
		colDate.setCellValueFactory(new PropertyValueFactory<>("date_of_join"));
		colSalary.setCellValueFactory(new PropertyValueFactory<>("salary"));
		colShift.setCellValueFactory(new PropertyValueFactory<>("shift"));
		colStatus.setCellValueFactory(new PropertyValueFactory<>("is_active"));
		
		// the id column shows the row number instead of the code
	    colId.setCellValueFactory(new Callback<CellDataFeatures<tmbin_employee_Details, String>, ObservableValue<String>>() {
            @Override
            public ObservableValue<String> call(final CellDataFeatures<tmbin_employee_Details, String> p) {
                // The index is looked up in the table's current items. After setItems below, those
                // items are the sorted and filtered view, so the first visible row shows 1
                // whatever its code.
                return new ReadOnlyObjectWrapper(mainTable.getItems().indexOf(p.getValue()) + 1 + "");
            }
        });
        // Sorting is turned off because the numbers follow row position and would not move with
        // their rows.
        colId.setSortable(false);
	    
		
        ArrayList<tmbin_employee_Details> employees = new ArrayList<>();
		employees = empController.tmbin_employee_Display();
		
		// Both lists are emptied before the refill, so a reload does not add the same employees a
		// second time.
		empData.clear();
		mainTable.getItems().clear();
		
		empData.addAll(employees);
		mainTable.setItems(empData);

		// Starts with a predicate that keeps every row, so the full list shows until text is
		// typed.
		FilteredList<tmbin_employee_Details> filteredData = new FilteredList(empData, p -> true);
		filterField.textProperty().addListener((observable, oldValue, newValue) -> {
			// A new predicate is set on each text change. Rows match when the name or mobile
			// contains the text, ignoring case, and empty or null text shows all rows. For
			// example, typing 98 keeps rows whose mobile contains 98.
			filteredData.setPredicate((tmbin_employee_Details employee) -> {

				if (newValue == null || newValue.isEmpty()) {
					return true;
				}

				String lowerCaseFilter = newValue.toLowerCase();
				if (employee.getName().toLowerCase().contains(lowerCaseFilter)) {
					return true;
				} else if (employee.getMobile().toLowerCase().contains(lowerCaseFilter)) {
					return true;
				} else {
					return false;
				}
			});
		});
		// Binding to the table's comparator makes header clicks sort this view, while empData
		// keeps its load order.
		SortedList<tmbin_employee_Details> sortedData = new SortedList<>(filteredData);
		sortedData.comparatorProperty().bind(mainTable.comparatorProperty());
		mainTable.setItems(sortedData);
	}
	
	
	/**
	 * Requires name, mobile, address, date and salary before any validation. A blank field only
	 * raises the No Data warning.
	 */
	private void insertData() {
		
		if (!name.getText().equals("") && !mobile.getText().equals("") && !address.getText().equals("")
				&& dateofJoin.getValue() != null && !salary.getText().equals("")) {
			
			// Status is stored inverted from the check box: checked saves 0 and unchecked saves 1.
			// showEmployeedata reads it back the same way.
			int status=1;
			if(statusCheck.isSelected()) {
				status=0;
			}
	
			nameValidator = Validation_2.Name(name.getText()); 
			mobileValidator = Validation_2.MobileNo(mobile.getText());
			
			System.out.println(nameValidator + "" + mobileValidator + "" + mailValidator);
			
			// Both checks must pass to save. On failure only the first problem is reported, name
			// before mobile.
			if (nameValidator && mobileValidator) {
				
				// Salary holds at most nine digits, so parseInt takes it. The date is sent as
				// LocalDate's ISO year-month-day text.
				int result = empController.tmbin_employee_insert(name.getText(), address.getText(),
						mobile.getText(), Integer.parseInt(salary.getText()), dateofJoin.getValue().toString(), shiftCombo.getSelectionModel().getSelectedItem(), status); 
						
				// The table is reloaded whatever the result. The form is cleared and a success
				// notice shown only when the controller returns 2; otherwise the entered values
				// stay for another try.
				fetchtableData();
				if (result == 2) {
					resetData();
					MakeNotification notify = new MakeNotification("Employee Management",
							"Data inserted successfully. ",
							new Image(getClass().getResourceAsStream("/application/images/tick.png")));
					notify.showNotification();
				}
				
			} else {
				if (!nameValidator) {
					System.out.println("Invalid Name");
					MakeNotification notify = new MakeNotification("Employee Management", "Invalid Name. ",
							new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
					notify.showNotification();
				} else if (!mobileValidator) {
					System.out.println("Invalid Mobile");
					MakeNotification notify = new MakeNotification("Employee Management", "Invalid Mobile. ",
							new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
					notify.showNotification();
				}

			}
		} else {
			Alert alert = new Alert(AlertType.WARNING);
			alert.setTitle("No Data");
			alert.setHeaderText("No data to insert");
			alert.setContentText("Please enter data in fields.");
			alert.showAndWait();
		}
		
		// Reset so a later action cannot reuse a stale validation result.
		nameValidator = false;
		mobileValidator = false;
	}

	// for update
		protected void showEmployeedata(tmbin_employee_Details newValue) {
			if (newValue != null) {
				
				// Status 0 checks the box, matching the inverted rule used when saving.
				if(newValue.getStatus()==0) {
					statusCheck.setSelected(true);
				}else {
					statusCheck.setSelected(false);
				}
				// The id field is filled only here and cleared by resetData, and updateData
				// refuses to run while it is empty.
				id.setText(""+newValue.getCode());
				name.setText(newValue.getName());
				mobile.setText(newValue.getMobile());
				address.setText(newValue.getAddress());
				dateofJoin.setValue(newValue.getDate_of_join().toLocalDate());
				salary.setText(""+newValue.getSalary());
				
				// Any shift other than Day selects the second entry, Night.
				if(newValue.getShift().equals("Day")) {
					shiftCombo.getSelectionModel().select(0);
				}else {
					shiftCombo.getSelectionModel().select(1);
				}
			}
		}
	
		/**
		 * Clears the form and the id, so an update needs a fresh row selection. The shift choice
		 * is left as it was.
		 */
		private void resetData() {
			id.clear();
			name.clear();
			mobile.clear();
			address.clear();
			
			dateofJoin.setValue(null);
			salary.clear();
			statusCheck.setSelected(false);;
		}
		
		
		private void deleteData() {

			// An index of -1 means no row is selected and leads to the warning.
			int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();

			if (selectedIndex >= 0) {

				ObservableList<tmbin_employee_Details> selectedList = mainTable.getSelectionModel().getSelectedItems();
				if (!selectedList.isEmpty()) {
					// Each selected row is deleted by its code, one controller call per row. The
					// result codes are not checked.
					for (tmbin_employee_Details d : selectedList) {
						empController.tmbin_employee_Delete(d.getCode());
					}
				}

				// The reload shows the table after the deletes. The reset drops the id, so the
				// deleted row can't be updated from the form.
				fetchtableData();
				resetData();

			} else {

				Alert alert = new Alert(AlertType.WARNING);
				alert.setTitle("No Selection");
				alert.setHeaderText("No Data Selected");
				alert.setContentText("Please select row in the table.");
				alert.showAndWait();

			}
		}
		
		/**
		 * Follows the same flow as insertData, but also needs the id filled from a selected row
		 * and sends that id with the form values.
		 */
		private void updateData() {
			
			if (!id.getText().equals("") && !name.getText().equals("") && !mobile.getText().equals("") && 
					!address.getText().equals("") && dateofJoin.getValue() != null 
					&& !salary.getText().equals("")) {
				
				// Written the other way round from insertData but gives the same mapping: checked
				// saves 0, unchecked saves 1.
				int status=0;
				if(!statusCheck.isSelected()) {
					status=1;
				}
				
				nameValidator = Validation_2.Name(name.getText());
				mobileValidator = Validation_2.MobileNo(mobile.getText());

				System.out.println(nameValidator + "" + mobileValidator);

				if (nameValidator && mobileValidator) {
					
					// The id field holds the code that showEmployeedata copied from the selected row,
					// parsed back to an int.
					int result = empController.tmbin_employee_Update(Integer.parseInt(id.getText()), name.getText(), 
							address.getText(),mobile.getText(), Integer.parseInt(salary.getText())
							, dateofJoin.getValue().toString(), shiftCombo.getSelectionModel().getSelectedItem(), status);
					
					fetchtableData();
					if (result == 2) {
						resetData();
						MakeNotification notify = new MakeNotification("EMployee Management",
								"Data updated successfully. ",
								new Image(getClass().getResourceAsStream("/application/images/tick.png")));
						notify.showNotification();
					}
					// Printed once validation passes, whatever code the controller returned.
					System.out.println("Updated");
					
				}else {
					if (!nameValidator) {
						System.out.println("Invalid Name");
						MakeNotification notify = new MakeNotification("Employee Management", "Invalid Name. ",
								new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
						notify.showNotification();
					} else if (!mobileValidator) {
						System.out.println("Invalid Mobile");
						MakeNotification notify = new MakeNotification("Employee Management", "Invalid Mobile. ",
								new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
						notify.showNotification();
					} 
				}
			}else {
				Alert alert = new Alert(AlertType.WARNING);
				alert.setTitle("No Data");
				alert.setHeaderText("No data to update");
				alert.setContentText("Please enter data in fields.");
				alert.showAndWait();
			}
			nameValidator = false;
			mailValidator = false;
		}

}
