/*
 * Runs a JavaFX screen that lists discounts in a table and edits them through a form beside it.
 * initialize wires keyboard shortcuts, buttons and row selection, loads every discount through the
 * controller into a backing list, and wraps that list in a filtered and sorted view for the table.
 * Insert and update check the form fields, call the controller, then run the same three steps in
 * order: reload the list, rebuild the filter wrapper, clear the form. Selecting a row copies it
 * into the form. The visible rows can be exported to Excel with Apache POI or to PDF, and rows can
 * be imported from a spreadsheet.
 */
package mvc.controllers;

import Report.DiscountReport;
import Report.ExceltoDatabase;

import Validation.Validation_2;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXComboBox;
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
import java.util.logging.Level;
import java.util.logging.Logger;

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
import javafx.scene.control.Button;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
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

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import pojo.Discount_Details;

public class DiscountMgmt_Controller implements Initializable{

	/**
	 * Receives every list, insert, update and delete call made by this screen; the import path
	 * goes through ExceltoDatabase instead.
	 */
	Discount_Controller controller=new Discount_Controller();

	/**
	 * Backing list for the table. It is cleared and refilled in place rather than replaced, so the
	 * FilteredList built on it by searching sees each reload.
	 */
	ObservableList<Discount_Details> list=FXCollections.observableArrayList();
	/**
	 * Order matters: showDiscountdata selects index 0 for "fixed" and index 1 for anything else.
	 */
	ObservableList<String> types=FXCollections.observableArrayList();

	/**
	 * Shared by insertData and updateData, and each of them overwrites all three before reading
	 * them.
	 */
	boolean nameValidator=false;	
	boolean decimalValidator=false;
	boolean amountValidator=false;
	
	@FXML
    private AnchorPane mainPane;
	
	@FXML
    private Pane leftPane;
	
	@FXML
    private JFXTextField id;

    @FXML
    private JFXCheckBox statusCheck;

    @FXML
    private JFXTextField name;

    @FXML
    private JFXTextField discount;

    @FXML
    private JFXTextField minAmount;

    @FXML
    private JFXComboBox<String> discounttypeCombo;

    @FXML
    private TableView<Discount_Details> mainTable;

    /**
     * Shows the row's position in the table rather than the record id; the real id goes to the id
     * text field when a row is selected.
     */
    @FXML
    private TableColumn<Discount_Details, String> colId;

    @FXML
    private TableColumn<Discount_Details, String> colName;

    @FXML
    private TableColumn<Discount_Details, String> colDiscounttype;

    @FXML
    private TableColumn<Discount_Details, String> colDiscount;

    @FXML
    private TableColumn<Discount_Details, String> colAmt;

    @FXML
    private TableColumn<Discount_Details, String> colDesc;

    @FXML
    private TableColumn<Discount_Details, String> colStat;

    @FXML
    private JFXTextArea descField;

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
    
    @FXML
    private Button importButton;
    
    
	@Override
	public void initialize(URL location, ResourceBundle resources) {

		// A new entry is saved with status 0 unless this box is ticked.
		statusCheck.setSelected(false);
    	

		// Multiple selection lets deleteData remove several rows in one action.
		mainTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		

		// Registered on the root pane, so it receives key presses that bubble up from any control
		// inside it.
		mainPane.addEventHandler(KeyEvent.KEY_PRESSED, (KeyEvent ev)->
		{
			// Local to each event, so Ctrl+F only works when F is pressed while Ctrl is already
			// held in that same key event.
			boolean fPressed=false;

			// Enter inserts whatever field has focus, and the event is consumed so no other
			// handler gets it. On a button Enter is left to that button.
			if(ev.getCode()==KeyCode.ENTER && !(ev.getTarget() instanceof Button)) {
				insertDatabutton.fire();
				ev.consume();
			}
			if(ev.getCode()==KeyCode.DELETE) {
				deleteDatabutton.fire();
				ev.consume();
			}

			if(ev.getCode()==KeyCode.ESCAPE) {
				// Escape closes the whole window that holds this pane.
				Stage stage=(Stage)mainPane.getScene().getWindow();
				stage.close();
				ev.consume();
			}

			if(ev.getCode()==KeyCode.F) {
				fPressed=true;
			}

			if(fPressed&&ev.isControlDown()) {
				filterField.requestFocus();
			}
		});
		
		// Loads rows into list before searching wraps it, so the first filtered view is not empty.
		fetchallData();

		insertDatabutton.setOnAction(e-> insertData());

		resetButton.setOnAction(e-> resetData());

		deleteDatabutton.setOnAction(e-> deleteData());

		updateDatabutton.setOnAction(e-> updateData());

		printButton.setOnAction(e-> printData());
		
		importButton.setOnAction(e-> importData());
		
		// Each button is the default button only while it has focus, so Enter on a focused button
		// fires that button.
		resetButton.defaultButtonProperty().bind(resetButton.focusedProperty());	
		insertDatabutton.defaultButtonProperty().bind(insertDatabutton.focusedProperty());	
		deleteDatabutton.defaultButtonProperty().bind(deleteDatabutton.focusedProperty());	
		updateDatabutton.defaultButtonProperty().bind(updateDatabutton.focusedProperty());
		
		printpdfButton.setOnAction(e-> printpdfData());
		
		
		// newValue is null when the selection is cleared, for example when the table items are
		// replaced, and showDiscountdata ignores that case.
		mainTable.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Discount_Details>() {
			@Override
			public void changed(ObservableValue<? extends Discount_Details> observable, Discount_Details oldValue, Discount_Details newValue) {
				showDiscountdata(newValue);
			}});
		
		searching();
		
		// Added after searching and fetchallData, but before the user can pick a type.
		types.add("fixed");
		types.add("percentage");
		
		discounttypeCombo.setItems(types);
		discounttypeCombo.setStyle("-fx-font: 16px \"System\";");

	}

	/**
	 * Deletes every selected row by its id. Afterward it reloads the list and clears the form, so
	 * the id field does not keep a deleted record.
	 */
	private void deleteData() {
		int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();

		// getSelectedIndex returns -1 when no row is selected, which leads to the warning instead.
		if(selectedIndex>=0) {

			ObservableList<Discount_Details> selectedList=mainTable.getSelectionModel().getSelectedItems();

			if(!selectedList.isEmpty())
			{
				for(Discount_Details discount_Details:selectedList)
				{
					controller.Discount_Delete(discount_Details.getId());
				}
			}

			// Same order as after insert and update: refill the list, rebuild the filter and sort
			// wrapper on it, then empty the form.
			fetchallData();
			searching();
			resetData();

		} else {
			Alert alert = new Alert(Alert.AlertType.WARNING);
			alert.setTitle("No Selection");
			alert.setHeaderText("No Discount Selected");
			alert.setContentText("Please select a discount in the table.");
			alert.showAndWait();
		}

	}

	/**
	 * Leaves the status box and the filter text as they are.
	 */
	private void resetData() {

		id.setText("");
		name.setText("");
		discount.setText("");
		minAmount.setText("");
		discounttypeCombo.getSelectionModel().clearSelection();
		descField.clear();

	}

	private void insertData() {

		// All fields except the description and status box are required; an empty one shows the
		// "No data" warning and nothing is validated.
		if(!name.getText().equals("")&&!discount.getText().equals("") && discounttypeCombo.getSelectionModel().getSelectedItem() != null && !discounttypeCombo.getSelectionModel().getSelectedItem().equals("") && !minAmount.getText().equals("") )
		{

			// Non-numeric input skips this check and is reported by the validation below. A
			// percentage must be below 100: 99.5 passes and 100 is rejected. A fixed discount has
			// no upper bound here.
			if(discounttypeCombo.getSelectionModel().getSelectedItem().equals("percentage") && Validation_2.decimalonly(discount.getText()))
			{ 
				double amt=Double.parseDouble(discount.getText());

				if(amt >= 100)
				{
					MakeNotification notify=new MakeNotification("Discount Management","Percentage should be less than 100. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
					notify.showNotification();
					return;
				}


			}
			String description;

			// An empty description is stored as the text "None" rather than an empty string.
			if(!descField.getText().isEmpty()) {
				description=descField.getText();
			} else {
				description= "None";
			}

			// A ticked box is stored as 1 and an unticked one as 0.
			int status=0;
			if(statusCheck.isSelected())
			{
				status=1;
			}

			//Validation

			nameValidator=Validation_2.Name(name.getText());
			decimalValidator=Validation_2.decimalonly(discount.getText());
			amountValidator=Validation_2.NumberOnly(minAmount.getText());

			// A fixed discount equal to the minimum amount passes: 50 against 50 is accepted, while
			// 60 against 50 is rejected. A percentage is not compared with the amount.
			if(!discounttypeCombo.getSelectionModel().getSelectedItem().equals("percentage") && decimalValidator && amountValidator
					&& Double.parseDouble(discount.getText()) >  Double.parseDouble(minAmount.getText()))
			{
				MakeNotification notify=new MakeNotification("Discount Management","Discount should be less than minimum amount. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
				return;
			}
			System.out.println(nameValidator+""+decimalValidator);

			// All three checks are computed, but only the first failure is reported, in the order
			// name, discount, then amount.
			if(nameValidator && decimalValidator && amountValidator)
			{
				// The minimum amount is stored as an int, parsed only after NumberOnly has
				// accepted the text.
				controller.Discount_insert(name.getText(), discounttypeCombo.getSelectionModel().getSelectedItem(),
						Double.parseDouble(discount.getText()), Integer.parseInt(minAmount.getText()),description,status);		
				fetchallData();
				searching();
				resetData();
			}
			else if(nameValidator==false)
			{	
				System.out.println("Invalid Name");	
				MakeNotification notify=new MakeNotification("Discount Management","Invalid Discount Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
			}
			else if(decimalValidator==false)
			{
				System.out.println("Invalid Percentage");	
				MakeNotification notify=new MakeNotification("Discount Management","Invalid Percentage. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
			}
			else if(amountValidator==false)
			{
				System.out.println("Invalid Amount");	
				MakeNotification notify=new MakeNotification("Discount Management","Invalid Amount. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
			}


		}
		else
		{
			Alert alert = new Alert(Alert.AlertType.WARNING);
			alert.setTitle("No Data");
			alert.setHeaderText("No data to insert");
			alert.setContentText("Please enter data in fields.");
			alert.showAndWait();

		}
	}

	/**
	 * Follows the same checks and messages as insertData, but also needs the id field and updates
	 * that record instead of adding one.
	 */
	private void updateData() {

		if(!id.getText().isEmpty() && !name.getText().isEmpty() && !discount.getText().isEmpty() && discounttypeCombo.getSelectionModel().getSelectedItem() != null  && !minAmount.getText().isEmpty()) {
			// Same cap as insertData: a percentage of 100 or more is refused before any other
			// validation.
			if(discounttypeCombo.getSelectionModel().getSelectedItem().equals("percentage") && Validation_2.decimalonly(discount.getText()))
			{ 
				double amt=Double.parseDouble(discount.getText());

				if(amt >= 100)
				{
					MakeNotification notify=new MakeNotification("Discount Management","Percentage should be less than 100. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
					notify.showNotification();
					return;
				}


			}
			String description;

			if(!descField.getText().isEmpty()) {
				description=descField.getText();
			} else {
				description= "None";
			}

			// Starts at 1 and is cleared when unticked, giving the same 1/0 mapping as insertData.
			int status=1;

			if(!statusCheck.isSelected())
			{
				status=0;
			}

			//Validation

			nameValidator=Validation_2.Name(name.getText());
			decimalValidator=Validation_2.decimalonly(discount.getText());
			amountValidator=Validation_2.NumberOnly(minAmount.getText());

			// Same rule as insertData: a fixed discount may not exceed the minimum amount.
			if(!discounttypeCombo.getSelectionModel().getSelectedItem().equals("percentage") && decimalValidator && amountValidator
					&& Double.parseDouble(discount.getText()) >  Double.parseDouble(minAmount.getText()))
			{
				MakeNotification notify=new MakeNotification("Discount Management","Discount should be less than minimum amount. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
				return;
			}
			System.out.println(nameValidator+""+decimalValidator);

			if(nameValidator && decimalValidator && amountValidator)
			{
				// The id field is filled only by selecting a table row; the check above needs it.
				controller.Discount_Update(Integer.parseInt(id.getText()),name.getText(), 
						discounttypeCombo.getSelectionModel().getSelectedItem(),Double.parseDouble(discount.getText()), Integer.parseInt(minAmount.getText()),description,status);
				fetchallData();
				searching();
				resetData();
			}
			else if(nameValidator==false)
			{	
				System.out.println("Invalid Name");	
				MakeNotification notify=new MakeNotification("Discount Management","Invalid Discount Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
			}
			else if(decimalValidator==false)
			{
				System.out.println("Invalid Percentage");	
				MakeNotification notify=new MakeNotification("Discount Management","Invalid Percentage. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
			}
			else if(amountValidator==false)
			{
				System.out.println("Invalid Amount");	
				MakeNotification notify=new MakeNotification("Discount Management","Invalid Amount. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
			}


		} else {
			Alert alert = new Alert(Alert.AlertType.WARNING);
			alert.setTitle("No Data");
			alert.setHeaderText("No data to update");
			alert.setContentText("Please select a discount.");
			alert.showAndWait();
		}

	}

	/**
	 * Copies the selected record into the form so updateData can send it back with its id.
	 */
	protected void showDiscountdata(Discount_Details newValue) {
		if(newValue!=null) {
			
			
			if(newValue.getStatus()==1)
			{
				statusCheck.setSelected(true);
			}
			else
			{
				statusCheck.setSelected(false);
			}
			
			if(newValue!=null)
			{
				id.setText(""+newValue.getId());
				name.setText(newValue.getDiscount_name());
				// The number is turned into text by string concatenation, so a stored 10 shows as
				// "10.0".
				discount.setText(""+newValue.getDiscount());
				minAmount.setText(""+newValue.getMin_maount());
				
				// Any type other than "fixed" selects "percentage", which relies on the order of
				// types set in initialize.
				if(newValue.getDiscount_type().equals("fixed")) {
					discounttypeCombo.getSelectionModel().select(0);
				} else {
					discounttypeCombo.getSelectionModel().select(1);
				}
				

				descField.setText(newValue.getDesc());
			}
					
		}
	}

	/**
	 * Sets the column bindings and replaces the list contents with every discount the controller
	 * returns.
	 */
	private void fetchallData() {

		// PropertyValueFactory finds each value through a getter or property method named after
		// the given string, for example getDiscount_name for "Discount_name".
		colName.setCellValueFactory(new PropertyValueFactory("Discount_name"));
		colDiscounttype.setCellValueFactory(new PropertyValueFactory("discount_type"));
		colDiscount.setCellValueFactory(new PropertyValueFactory("discount"));
		colAmt.setCellValueFactory(new PropertyValueFactory("min_maount"));
		colDesc.setCellValueFactory(new PropertyValueFactory("Desc"));
		colStat.setCellValueFactory(new PropertyValueFactory("stat"));

		// Serial number column: 1-based position of the row in the table
		colId.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<Discount_Details, String>, ObservableValue<String>>() {
			public ObservableValue<String> call
			(TableColumn.CellDataFeatures<Discount_Details, String> p) {
				// indexOf works on the table's current items, so the number follows the filtered
				// and sorted order: the third visible row shows "3".
				return new ReadOnlyObjectWrapper(mainTable.getItems().indexOf(p.getValue()) + 1 + "");
			}
		});

		// Sorting is turned off because the value comes from the row position and would change
		// again as soon as the rows were reordered.
		colId.setSortable(false);

		ArrayList<Discount_Details> listDiscount=new ArrayList<>();		
		listDiscount=controller.Discount_DisplayAll();
		System.out.println(listDiscount);

		// The list is refilled in place so that filter wrappers built on it later stay linked to
		// the same instance.
		list.clear();
		mainTable.getItems().clear();
		list.addAll(listDiscount);
		// This shows the raw list; searching then replaces it with the filtered and sorted view.
		mainTable.setItems(list);


	}

	/**
	 * Builds a fresh filtered and sorted view over list each time it is called, and adds another
	 * text listener to the filter field.
	 */
	private void searching() {

		// The view starts by showing every row; the predicate is set only when the filter text
		// next changes.
		FilteredList<Discount_Details> filteredData=new FilteredList<>(list, p->true);


		filterField.textProperty().addListener((observable,oldValue,newValue)->{

			filteredData.setPredicate(dis->{

				if(newValue==null || newValue.isEmpty()) {
					return true;
				}

				// The match ignores case and looks at name or type only: "PER" matches the type
				// "percentage", while the description is never searched.
				String lowerCaseFilter=newValue.toLowerCase();

				if(dis.getDiscount_name().toLowerCase().contains(lowerCaseFilter)) {
					return true;

				} 

				else if(dis.getDiscount_type().toLowerCase().contains(lowerCaseFilter)) {
					return true;
				}

				else {

					return false;

				}

			});

		});

		SortedList<Discount_Details> sortedData=new SortedList<>(filteredData);

		// Binding to the table's comparator means clicking a column header sorts the filtered rows
		// without changing list.
		sortedData.comparatorProperty().bind(mainTable.comparatorProperty());

		mainTable.setItems(sortedData);

	}

	/**
	 * Writes the rows the table is showing to an .xlsx file chosen by the user, with a header row
	 * and a serial number per row.
	 */
	private void printData() {
		if(!list.isEmpty()) 
		{
			

			try {
				FileChooser fileChooser=new FileChooser();

				fileChooser.setTitle("Save Image");
				fileChooser.setInitialFileName("Discount_Excel_"+LocalDate.now());
				File file=fileChooser.showSaveDialog(null);

				if(file != null) {

					System.err.println(file);

					XSSFWorkbook workbook=new  XSSFWorkbook();
					XSSFSheet sheet=workbook.createSheet("Discounts");

					XSSFRow rowhead=sheet.createRow(0);
					rowhead.createCell(0).setCellValue("Sr.No");
					rowhead.createCell(1).setCellValue("Name");
					rowhead.createCell(2).setCellValue("Discount Type");
					rowhead.createCell(3).setCellValue("Discount");
					rowhead.createCell(4).setCellValue("Min. Amount");
					rowhead.createCell(5).setCellValue("Desc");


					int i=1;
					XSSFRow row=null;

					// Exports the table's current view, so only rows that pass the filter are
					// written, in the order they are sorted on screen.
					ObservableList<Discount_Details> products = mainTable.getItems();

					for ( Discount_Details product : products)
					{
						// i starts at 1 because row 0 holds the headers, so the serial number in
						// column 0 equals the sheet row number.
						row=sheet.createRow((short) i);
						row.createCell(0).setCellValue(i);
						row.createCell(1).setCellValue(product.getDiscount_name());
						row.createCell(2).setCellValue(product.getDiscount_type());
						row.createCell(3).setCellValue(product.getDiscount());
						row.createCell(4).setCellValue(product.getMin_maount());
						row.createCell(5).setCellValue(product.getDesc());
						i++;
					}


					// The extension is added to the chosen path: choosing "report" writes
					// "report.xlsx".
					FileOutputStream fileOut=new FileOutputStream(file+".xlsx");
					workbook.write(fileOut);

					fileOut.close();
				} 
				MakeNotification notify=new MakeNotification("Customer","Excel generated successfully. ", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
				notify.showNotification();
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			

		}
		else 
		{      
			MakeNotification notify=new MakeNotification("Discount","No data ro export. ", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
			notify.showNotification();
		}
	}
	
	
	
	/**
	 * Passes a copy of the visible rows, filtered and sorted, to the PDF report.
	 */
	private void printpdfData() {
		
		
		if(!mainTable.getItems().isEmpty()) 
		{
			DiscountReport.createpdf(new ArrayList<Discount_Details>(mainTable.getItems()));	
		
		}
		else 
		{
			MakeNotification notify=new MakeNotification("Discount","No data ro export. ", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
			notify.showNotification();
		}
	}
	
	
	/**
	 * Imports discounts from a spreadsheet through ExceltoDatabase, then reloads the list; read
	 * and format errors are logged rather than shown to the user.
	 */
	private void importData() {
    	try {
    		ExceltoDatabase ex=new ExceltoDatabase();
    		ex.readXLSFilefordiscount();
    		fetchallData();
		} catch (IOException ex) {
			Logger.getLogger(DiscountMgmt_Controller.class.getName()).log(Level.SEVERE, null, ex);
		} catch (InvalidFormatException ex) {
			Logger.getLogger(DiscountMgmt_Controller.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

}
