package mvc.controllers;

import Report.TaxReport;

import Validation.Validation_2;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXTextArea;
import com.jfoenix.controls.JFXTextField;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.time.LocalDate;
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
import javafx.scene.control.Button;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.stage.FileChooser;
import javafx.stage.Stage;
import javafx.util.Callback;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import pojo.Tax_Details;

/**
 * Main Controller of Tax Management Module
 */

public class TaxMgmt_Controller implements Initializable {

	/**
	 * One model-facing controller per screen; every insert, update, delete and reload goes through
	 * it.
	 */
	Tax_Controller controller = new Tax_Controller();
	ObservableList<Tax_Details> list = FXCollections.observableArrayList();

	/**
	 * These flags are overwritten on every insert and update, so they only hold the result of the
	 * latest check.
	 */
	boolean nameValidator = false; // Flag for validator
	boolean percentValidator = false;

	@FXML
	private Pane leftPane;

	@FXML
	private AnchorPane mainPane;

	@FXML
	private JFXTextField id;

	@FXML
	private JFXTextField name;

	@FXML
	private JFXTextField percent;

	@FXML
	private JFXTextArea desc;

	@FXML
	private TableView<Tax_Details> mainTable;

	@FXML
	private TableColumn<Tax_Details, String> taxId;

	@FXML
	private TableColumn<Tax_Details, String> taxName;

	@FXML
	private TableColumn<Tax_Details, Double> taxPercent;

	@FXML
	private TableColumn<Tax_Details, String> taxDesc;

	@FXML
	private JFXButton insertDatabutton;

	@FXML
	private JFXButton deleteDatabutton;

	@FXML
	private JFXButton updateDatabutton;

	@FXML
	private JFXButton resetButton;

	@FXML
	private JFXTextField filterField;

	@FXML
	private Button printButton;

	@FXML
	private Button printpdfButton;

	/**
	 * @param location
	 * @param resources
	 * 
	 *                  Initializing the main controller on load
	 */
	@Override
	public void initialize(URL location, ResourceBundle resources) {

		// Code for Shortcuts
		mainPane.addEventHandler(KeyEvent.KEY_PRESSED, ev -> {
			// fbut is recreated on every key press, so Ctrl+F works only when F itself is pressed
			// while Ctrl is held.
			boolean fbut = false;
			if (ev.getCode() == KeyCode.ENTER) {
				insertDatabutton.fire();
				ev.consume();
			}

			if (ev.getCode() == KeyCode.DELETE) {

				deleteDatabutton.fire();
				ev.consume();
			}

			if (ev.getCode() == KeyCode.ESCAPE) {

				// Escape closes the whole window that holds this pane.
				Stage stage = (Stage) mainPane.getScene().getWindow();
				stage.close();
				ev.consume();
			}

			if (ev.getCode() == KeyCode.F) {
				fbut = true;
			}

			if (fbut && ev.isControlDown()) {
				filterField.requestFocus();
			}

		});

		fetchallData();

		insertDatabutton.setOnAction(e -> insertData());
		resetButton.setOnAction(e -> resetData());
		deleteDatabutton.setOnAction(e -> deleteData());
		updateDatabutton.setOnAction(e -> updateData());
		printButton.setOnAction(e -> printData());
		printpdfButton.setOnAction(e -> printpdfData());
		// Multiple selection lets deleteData remove several rows at once, while the form still
		// shows only the latest selected item.
		mainTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

		mainTable.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Tax_Details>() {
			@Override
			public void changed(ObservableValue<? extends Tax_Details> observable, Tax_Details oldValue,
					Tax_Details newValue) {
				showTaxdata(newValue);

			}
		});

		// Number-only filter for the percent field: digits, then at most one dot
		percent.textProperty().addListener(new ChangeListener<String>() {
			public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {

				// The whole new text is tested, whether typed, pasted or set from a selected row
				// such as "2.5". Setting the previous text back re-enters this listener with a
				// text that passes.
				if (!newValue.matches("(\\d+(\\.\\d*)?)?")) {

					// if it's not number then just setText to previous one
					percent.setText(oldValue);
				}
			}
		});

	}

	/*
	 * 
	 * Loading tax data into the table with filtering and sorting
	 * 
	 */
	private void fetchallData() {
		// These strings must match the Tax_Details getter names, including the "tex_percent"
		// spelling; a mismatch leaves the column blank without an error.
		taxName.setCellValueFactory(new PropertyValueFactory<Tax_Details, String>("tax_name"));
		taxPercent.setCellValueFactory(new PropertyValueFactory<Tax_Details, Double>("tex_percent"));
		taxDesc.setCellValueFactory(new PropertyValueFactory<Tax_Details, String>("description"));

		// Serial number column derived from the row position
		taxId.setCellValueFactory(
				new Callback<TableColumn.CellDataFeatures<Tax_Details, String>, ObservableValue<String>>() {
					@Override
					public ObservableValue<String> call(CellDataFeatures<Tax_Details, String> cellData) {
						// The number is the row's position in the table's current items, so it
						// renumbers after filtering or sorting. It is not the database id. Each
						// cell costs a linear indexOf search.
						return new ReadOnlyObjectWrapper(mainTable.getItems().indexOf(cellData.getValue()) + 1 + "");
					}
				});

		// Sorting by a position-derived value would be meaningless.
		taxId.setSortable(false);

		// Adding Databse results into List
		ArrayList<Tax_Details> taxes = new ArrayList<Tax_Details>();
		taxes = controller.Tax_Displayall();
		System.out.println(taxes);
		// list is a reused field, so it is cleared before refilling to avoid duplicate rows on
		// each reload.
		list.clear();

		// adding Observable List in TableView

		mainTable.getItems().clear();
		list.addAll(taxes);
		mainTable.setItems(list);

		// Wrap observable List in a Filtered List
		FilteredList<Tax_Details> filteredData = new FilteredList<>(list, product -> true);

		// Adding Listner to the filter text field to filter the text
		filterField.textProperty().addListener((observable, oldValue, newValue) -> {
			filteredData.setPredicate(tax -> {
				// An empty filter shows every row.
				if (newValue == null || newValue.isEmpty()) {
					return true;
				}

				// The match ignores case and checks the name or the percent text, so "18" matches
				// both 18.0 and 18.5. The description is not searched.
				String lowerCaseFilter = newValue.toLowerCase();

				if (tax.getTax_name().toLowerCase().contains(lowerCaseFilter)) {

					return true;

				}

				else if (tax.getTex_percent().toString().toLowerCase().contains(lowerCaseFilter)) {
					return true;
				}
				return false; // Does not match.
			});
		});

		SortedList<Tax_Details> sortedData = new SortedList<>(filteredData);
		// Header clicks sort this wrapper, and list stays in fetch order.
		sortedData.comparatorProperty().bind(mainTable.comparatorProperty());
		// The table must show the sorted and filtered wrapper, or the filter field has no effect.
		mainTable.setItems(sortedData);
	}

	/**
	 * @param newValue
	 * 
	 *                 Showing the Tax Data of the selected data in the table view
	 */
	protected void showTaxdata(Tax_Details newValue)

	{
		// newValue is null when the selection is cleared, for example after a reload. The fields
		// then keep their last values.
		if (newValue != null) {

			// The id field holds the database id that updateData parses, not the serial number
			// shown in the first column.
			id.setText(newValue.getId() + "");
			name.setText(newValue.getTax_name());
			desc.setText(newValue.getDescription());
			percent.setText(newValue.getTex_percent() + "");
		}

	}

	/**
	 * Editting or Updating Tax Data
	 */
	private void updateData()

	{

		// An id is required, and it is only filled by selecting a row.
		if (!this.id.getText().equals("") && !this.name.getText().equals("") && !this.percent.getText().equals("")) {
			if (desc.getText().equals("")) {
				// An empty description is stored as "None".
				desc.setText("None");
			} // end of if

			// Check for validations
			nameValidator = Validation_2.Name(name.getText());

			percentValidator = Validation_2.decimalonly(percent.getText());

			double checkPercent = Double.parseDouble(percent.getText());
			// This check runs before the validator results are used, so 100 or more is reported
			// first: 99 passes and 100 is rejected.
			if (checkPercent >= 100) {
				MakeNotification notify = new MakeNotification("Tax Management", "Invalid Percentage. ",
						new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
				return;
			}
			System.out.println(nameValidator + "" + percentValidator);

			// If both validators are true then update the data
			if (nameValidator && percentValidator) {

				// Controller call and record updated
				controller.Tax_Update(Integer.parseInt(id.getText()), name.getText(),
						Double.parseDouble(percent.getText()), desc.getText());

				// Fetch the data again and place into table
				fetchallData();

				// Reset the data in the text fields
				resetData();
			}

			else if (!nameValidator) {
				System.out.println("Invalid Name");
				MakeNotification notify = new MakeNotification("Tax Management", "Invalid Name. ",
						new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
			} else if (!percentValidator) {
				System.out.println("Invalid Percentage");
				MakeNotification notify = new MakeNotification("Tax Management", "Invalid Percentage. ",
						new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
			}

		}

		else

		{

			Alert alert = new Alert(AlertType.WARNING);
			alert.setTitle("No Data");
			alert.setHeaderText("No data to update");
			alert.setContentText("Please enter data in fields.");
			alert.showAndWait();

		} // End of else

	}

	/*
	 * 
	 * Deleting the selected Tax Data from the Table View
	 * 
	 */

	private void deleteData()

	{
		// Getting the index of the table row
		int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();

		// The index is -1 when nothing is selected.
		if (selectedIndex >= 0) {
			ObservableList<Tax_Details> selectedList = mainTable.getSelectionModel().getSelectedItems();

			if (!selectedList.isEmpty()) {

				// Each selected row is deleted by its own controller call, with no confirmation.
				// The reload runs after the loop so the selection being iterated does not change
				// underneath it.
				for (Tax_Details tax_Details : selectedList) {

					// Controller call and record Deleted
					controller.Tax_Delete(tax_Details.getId());

				}

			}

			// Fetch the data again and place into table
			fetchallData();

			// Reset the data in the text fields
			resetData();

		} else {
			// Nothing selected.
			Alert alert = new Alert(AlertType.WARNING);
			alert.setTitle("No Selection");
			alert.setHeaderText("No Tax Selected");
			alert.setContentText("Please select a tax in the table.");

			alert.showAndWait();
		}
	}

	/*
	 * 
	 * Resetting text fields for future data to enter
	 */

	private void resetData()

	{
		this.id.setText("");
		this.name.setText("");
		this.desc.setText("");
		this.percent.setText("");

	} // end of fun resetData

	/*
	 * 
	 * Inserting tax data into the database
	 * 
	 */

	private void insertData()

	{
		// Unlike update, insert needs no id.
		if (!this.name.getText().equals("") && !this.percent.getText().equals("")) {

			if (desc.getText().equals("")) {
				desc.setText("None");
			} // end of if

			// Check for validations
			nameValidator = Validation_2.Name(name.getText());

			percentValidator = Validation_2.decimalonly(percent.getText());
            double checkPercent = Double.parseDouble(percent.getText());
			// This uses the same rule as update: 100 or more is rejected before the validator
			// results are read.
			if (checkPercent >= 100) {
				MakeNotification notify = new MakeNotification("Tax Management", "Invalid Percentage. ",
						new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
				return;
			}
			System.out.println(nameValidator + "" + percentValidator);

			// If both validators are true then insert the data
			if (nameValidator && percentValidator) {

				// Controller call and record inserted
				controller.Tax_insert(name.getText(), Double.parseDouble(percent.getText()), desc.getText());

				// Fetch the data again and place into table
				fetchallData();

				// Reset the data in the text fields
				resetData();
			}

			else if (!nameValidator) {
				System.out.println("Invalid Name");
				MakeNotification notify = new MakeNotification("Tax Management", "Invalid Name. ",
						new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
			} else if (!percentValidator) {
				System.out.println("Invalid Percentage");
				MakeNotification notify = new MakeNotification("Tax Management", "Invalid Percentage. ",
						new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
			}

		}

		else

		{

			Alert alert = new Alert(AlertType.WARNING);
			alert.setTitle("No Data");
			alert.setHeaderText("No data to insert");
			alert.setContentText("Please enter data in fields.");

			alert.showAndWait();

		} // end of else

	}

	/*
	 * 
	 * Generating Excel Files
	 * 
	 */

	private void printData() {

		// The check looks at the full list, but the rows written come from the table's current
		// filtered and sorted view.
		if (!list.isEmpty()) { // If Table is not empty

			try {
				FileChooser fileChooser = new FileChooser();
				fileChooser.setTitle("Save Image"); // Set Title of file chooser window

				// The default name ends with today's date in ISO form.
				fileChooser.setInitialFileName("Tax_Mgmt_" + LocalDate.now()); // Set default name of the file

				// ------- For storing the file ----------
				File file = fileChooser.showSaveDialog(null);
				if (file != null) {

					System.err.println(file);

					XSSFWorkbook workbook = new XSSFWorkbook();

					XSSFSheet sheet = workbook.createSheet("taxsheet");
					XSSFRow rowhead = sheet.createRow(0);

					rowhead.createCell(0).setCellValue("Sr.No");

					rowhead.createCell(1).setCellValue("Tax Name");

					rowhead.createCell(2).setCellValue("Tax Percent");

					rowhead.createCell(3).setCellValue("Description");

					int i = 1;
					ObservableList<Tax_Details> products = mainTable.getItems();
					for (Tax_Details product : products) {

						XSSFRow row = sheet.createRow((short) i);
						// The Sr.No value is the 1-based export position, matching the table's
						// first column.
						row.createCell(0).setCellValue(i); // Srno

						row.createCell(1).setCellValue(product.getTax_name()); // Tax Name

						row.createCell(2).setCellValue(product.getTex_percent().doubleValue()); // Tax Percent

						row.createCell(3).setCellValue(product.getDescription()); // Description

						i++;
					}

					// ".xlsx" is always appended, so a chosen name already ending in .xlsx gets it
					// twice.
					FileOutputStream fileOut = new FileOutputStream(file + ".xlsx");
					workbook.write(fileOut);

					// Notification
					MakeNotification notify = new MakeNotification("Tax", "Excel generated successfully. ", new Image(
							getClass().getResourceAsStream("/application/images/tick.png")));
					notify.showNotification();
					fileOut.close();

				}

			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

		}

	}

	/*
	 * 
	 * Generating PDF files from the table values
	 * 
	 */
	private void printpdfData() {
		if (!mainTable.getItems().isEmpty()) {
			TaxReport t = new TaxReport();
			// The PDF gets a copy of the current filtered and sorted view.
			t.createpdf(new ArrayList<>(mainTable.getItems()));
		}

	}

} // End of Main Tax Controller
