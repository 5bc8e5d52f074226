/*
 * Backs a customer management screen. Customer records come from Customer_Controller into an
 * observable list, and the table shows them through a filtered and sorted view; a selected row is
 * copied into editing fields. Insert and update check the fields with Validation_2, fill empty
 * optional fields with "None", write through Customer_Controller, then reload the list and rebuild
 * the view. Delete removes every selected row by id. Export sends the rows the table shows to an
 * Excel workbook or to CustomerReport for a PDF, and import runs ExceltoDatabase and then reloads.
 * When flag is 1, selecting a row hands the customer to MainController and hides the PopOver
 * holding this screen.
 */
package mvc.controllers;

import Report.CustomerReport;
import Report.ExceltoDatabase;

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
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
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
import javafx.stage.FileChooser;
import javafx.util.Callback;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.controlsfx.control.PopOver;

import pojo.Customer_Details;

public class CustomerMgmt_Controller implements Initializable{
	
	/**
	 * Used for insert, update and delete; showTableData creates its own Customer_Controller to
	 * read the list.
	 */
	Customer_Controller customer = new Customer_Controller();
	
	/**
	 * The backing list for the table. showTableData clears and refills this same list rather than
	 * replacing it, so the FilteredList that searching wraps around it sees each reload.
	 */
	ObservableList<Customer_Details> customerData = FXCollections.observableArrayList();
	
	/**
	 * Only the value 1 is tested: it switches selection into picker mode, where choosing a row
	 * sends it and closes the window. Any other value keeps the normal editing behaviour.
	 */
	int flag = 0;
	/**
	 * Set by insertData and updateData from Validation_2, and put back to false at the end of each
	 * call so no stale true carries into the next one.
	 */
	boolean nameValidator = false;
	boolean mobileValidator = false;
	boolean mailValidator = false;
	
	
	@FXML
	private AnchorPane mainPane;
	@FXML
	private TableView<Customer_Details> mainTable;	
	@FXML
	private TableColumn<Customer_Details, String> customerId;
	@FXML
	private TableColumn<Customer_Details, String> customerName;
	@FXML
	private TableColumn<Customer_Details,Double> customerMobile;
	@FXML
	private TableColumn<Customer_Details,String> customerMail;
	@FXML
	private TableColumn<Customer_Details,String> customerBusiness;
	@FXML
	private TableColumn<Customer_Details,String> customerAddr;
	@FXML
	private TableColumn<Customer_Details, String> customerGst;
	@FXML
	private JFXTextField id;
	@FXML
	private JFXTextField name;
	@FXML
	private JFXTextField mobile;
	@FXML
	private JFXTextField mail;
	@FXML
	private JFXTextField bussiness;
	@FXML
	private JFXTextArea address;
	@FXML
	private JFXTextField gst;
	@FXML
	private JFXButton showDatabutton;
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



	/**
	 * Must be called before the user selects a row, because the selection listener reads flag at
	 * the moment the selection changes.
	 */
	public void setFlag(int value){
		flag = value;
		System.out.println("Flag Changed.");
	}
	
	

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		
		 // The whole text is checked, so a non-digit typed anywhere or pasted is dropped again.
		 // Shrinking the text fires this listener with a smaller length, which the greater-than
		 // test ignores.
		 mobile.lengthProperty().addListener(new ChangeListener<Number>() {
			    @Override
			    public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
			    
			    		// Example: typing "98a" raises the length from 2 to 3, the text fails the
			    		// digits-only match and becomes "98". That shrink fires the listener again
			    		// with 3 to 2, which this test skips, so there is no loop.
			    		if(newValue.intValue() > oldValue.intValue()){
			    	        // Check if the text holds only numbers
			    	        if( !mobile.getText().matches("\\d*") ){
			    	            // if not then keep just its digits
			    	            mobile.setText(mobile.getText().replaceAll("\\D", ""));
			    	        }
			    		}
			    }
			});
		
		
		
		
		// getResource returns null for a stylesheet that is not on the classpath, and initialize
		// then stops here with a NullPointerException.
		mainTable.getStylesheets().add(getClass().getResource("/theme.css").toExternalForm());
		mainTable.getStylesheets().add(getClass().getResource("/Chart.css").toExternalForm());
		// Multiple selection lets deleteData remove several customers at once, while the form
		// still shows only the row reported by selectedItemProperty.
		mainTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		

		// newValue is null when the selection is cleared, for example after the items are
		// replaced. The form then keeps its old text. In picker mode the send and close run on
		// every change, after the fields are filled.
		mainTable.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Customer_Details>() {
	
			@Override
			public void changed( ObservableValue<? extends Customer_Details> observable, Customer_Details oldValue,Customer_Details newValue) {
							
				System.out.println(newValue);
				if(newValue!=null)
				showFieldsdata(newValue);
				
				
				System.out.println("Flag:"+flag);
				if(flag == 1){
					sendData(name.getText(), mobile.getText());
					closeWindow();
				}
				
				
			}
		});
		
		
		// Enter inserts (on a button it is left to that button), Delete deletes, Escape closes
		// the window, and Ctrl+F moves focus to the search field.
		mainPane.addEventHandler(KeyEvent.KEY_PRESSED, (KeyEvent ev) ->{	
			
			// A new pair of flags is made for each key event, so nothing carries from one key
			// press to the next.
			boolean controlStat=false,fbut=false;
	    	
			
			if(ev.getCode() == KeyCode.ENTER && !(ev.getTarget() instanceof Button)){
	    		
	    		insertDatabutton.fire();
	    		ev.consume();
	    	}
			if(ev.getCode() == KeyCode.DELETE){
			       
				deleteDatabutton.fire();
	    		ev.consume();
	    	}

			if(ev.getCode() == KeyCode.ESCAPE){
			       
				// A stage or, in picker mode, the PopOver
				mainPane.getScene().getWindow().hide();
    			ev.consume();
	    	}
			
			
			
	    	// Ctrl+F is caught on the F press alone, through isControlDown. Pressing CONTROL on
	    	// its own only sets controlStat, which this handler does not read.
	    	if(ev.getCode()==KeyCode.CONTROL){
	    		controlStat=true;
	    	}
	    	if(ev.getCode()==KeyCode.F){
	    		fbut=true;
	    	}
	    	if(fbut){
		    	if(ev.isControlDown()){

		    		filterField.requestFocus();

		    	}
		    }
			
			
		});
		// Must run before searching, which wraps the customerData that this call fills.
		showTableData();
		
		
		insertDatabutton.setOnAction(e->insertData());
		resetButton.setOnAction(e->resetData());
		deleteDatabutton.setOnAction(e->deleteData());
		updateDatabutton.setOnAction(e->updateData());
		printButton.setOnAction(e->printDatatoExcel());
		printpdfButton.setOnAction(e->printpdfData());
		importButton.setOnAction(e->importData());

		
		// Whichever of these buttons has focus becomes the scene's default button, so Enter
		// activates it. This is why the pane's Enter handler skips events aimed at a Button.
		resetButton.defaultButtonProperty().bind(resetButton.focusedProperty());
		insertDatabutton.defaultButtonProperty().bind(insertDatabutton.focusedProperty());
		deleteDatabutton.defaultButtonProperty().bind(deleteDatabutton.focusedProperty());
		updateDatabutton.defaultButtonProperty().bind(updateDatabutton.focusedProperty());

		
		// Replaces the plain list set by showTableData with the filtered and sorted view, and
		// hooks the search field to it.
		searching();
		
	}
	
	private void closeWindow()
	{
		// The cast holds only when this screen sits inside a PopOver, as in picker mode. In any
		// other window it throws ClassCastException.
		PopOver pop=(PopOver) mainPane.getScene().getWindow();
		pop.hide();
	}

	private void sendData(String text, String text2) {
		
		// The loaded Main.fxml is not attached to any scene. A load failure is only printed, and
		// the hand-off below still runs.
		FXMLLoader loader = new FXMLLoader();
    	loader.setLocation(getClass().getResource("/mvc/view/Main.fxml"));
    	try {
    		loader.load();
    	}catch(Exception e) {
    		e.printStackTrace();
    	}
    	
    	System.out.println("In send data.");
		
    	// The customer is passed through the static MainController.setCustomer, read again from
    	// the selection model rather than from the two text arguments.
    	MainController.setCustomer(mainTable.getSelectionModel().getSelectedItem());
		
		MakeNotification notify = new MakeNotification("Customer","Data fetched successfully. ", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
		notify.showNotification();
		
	}

	/**
	 * Needs id, name and mobile to be filled. id is set only by showFieldsdata, so a row must have
	 * been picked first. Empty optional fields are written as "None" into the form itself, so the
	 * user sees the defaults.
	 */
	private void updateData() {
				

		if(!id.getText().equals("") && !name.getText().equals("") && !mobile.getText().equals("")){
			
			// Fill empty optional fields with defaults
			if(bussiness.getText().equals(""))
				bussiness.setText("None");
			if(mail.getText().equals(""))
				mail.setText("None");
			if(address.getText().equals(""))
				address.setText("None");
			if(gst.getText().equals(""))
				gst.setText("None");
			
			nameValidator = Validation_2.Name(name.getText());
			// Defaults to true so that a mail of "None" passes; any other text must satisfy
			// Validation_2.Email.
			mailValidator = true;
			if(!mail.getText().equals("None"))
				mailValidator = Validation_2.Email(mail.getText());
			mobileValidator = Validation_2.MobileNo(mobile.getText());
			
			System.out.println(nameValidator+""+mobileValidator+""+mailValidator);
			if(nameValidator && mailValidator && mobileValidator){
				//update data 
				int result = customer.Customer_Update(id.getText(),name.getText(), mobile.getText(), mail.getText(), bussiness.getText(), address.getText(), gst.getText(),"No");
				// The table is reloaded and the view rebuilt whatever the result. Only a result of
				// 2 clears the form and shows the success notice; any other value leaves the form
				// filled with no message.
				showTableData();
				searching();
				if(result == 2){
					resetData();
					MakeNotification notify = new MakeNotification("Customer Management","Data updated successfully. ", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
					notify.showNotification();
				}
			}else{
				// Only one error is shown per attempt, checked in the order name, mobile, mail.
				if(!nameValidator){
					//Invalid name
					System.out.println("Invalid Name");
					MakeNotification notify = new MakeNotification("Customer Management","Invalid Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
					notify.showNotification();
				}else if(!mobileValidator){
					//Invalid mobile
					System.out.println("Invalid Mobile");
					MakeNotification notify = new MakeNotification("Customer Management","Invalid Mobile. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
					notify.showNotification();
				}else if(!mailValidator){
					//Invalid mail
					System.out.println("Invalid mail");
					MakeNotification notify = new MakeNotification("Customer Management","Invalid Mail. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
					notify.showNotification();
				}
			}
			
		}else{
			Alert alert = new Alert(Alert.AlertType.ERROR);
			alert.setTitle("No Data");
			alert.setHeaderText("No Data to Update");
			alert.setContentText("Please Select A Customer.");

			alert.showAndWait();
		}
		
		nameValidator = false;
		mailValidator = false;
		mobileValidator = false;
		
	}

	/**
	 * Proceeds only when the form holds an id and the table has a selected row. Every selected row
	 * is then deleted, not just the one shown in the form.
	 */
	private void deleteData() {
		//delete data from database
		
		int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();
			
	    	if(!id.getText().equals("") && selectedIndex >=0){
	    		//Delete Data
	    		ObservableList<Customer_Details> selectedList = mainTable.getSelectionModel().getSelectedItems();
				if(!selectedList.isEmpty()){
					for (Customer_Details selectedItem : selectedList) {
						
						// Each id is parsed as an int, so an id that is not numeric throws
						// NumberFormatException and stops the loop. Rows already deleted stay
						// deleted, and no reload follows.
						customer.Customer_Delete(Integer.parseInt(selectedItem.getId()));
					}
				}
				
			
				
				// The database changes are not seen by the table until this reload. After it,
				// searching restores the filtered view.
				showTableData();
				searching();
				
			}else{
				Alert alert = new Alert(Alert.AlertType.WARNING);
				alert.setTitle("No Selection");
				alert.setHeaderText("No Customer Selected");
				alert.setContentText("Please select a Customer in the table.");
	
				alert.showAndWait();
			}
		
	}

	private void resetData() {
		
		// Clears only the form; the table selection stays. Selecting the same row again therefore
		// fires no change and does not refill the fields.
		id.setText("");
		name.setText("");
		mobile.setText("");
		mail.setText("");
		bussiness.setText("");
		address.setText("");
		gst.setText("");
		
		
	}

	private void insertData() {
		
		// Only name and mobile are required. The id field is not passed to Customer_insert, so any
		// text it holds from an earlier selection is ignored.
		if(!name.getText().equals("") && !mobile.getText().equals("")){
			
			//validate the data
			
			
			if(bussiness.getText().equals(""))
				bussiness.setText("None");
			if(mail.getText().equals(""))
				mail.setText("None");
			if(address.getText().equals(""))
				address.setText("None");
			if(gst.getText().equals(""))
				gst.setText("None");
			
			nameValidator = Validation_2.Name(name.getText());
			mailValidator = true;
			if(!mail.getText().equals("None"))
				mailValidator = Validation_2.Email(mail.getText());
			mobileValidator = Validation_2.MobileNo(mobile.getText());
			
			System.out.println(nameValidator+""+mobileValidator+""+mailValidator);
			if(nameValidator && mailValidator && mobileValidator){
				//insert data 
				int result = customer.Customer_insert(name.getText(), mobile.getText(), mail.getText(), bussiness.getText(), address.getText(), gst.getText(),"No");
				showTableData();
				searching();
				if(result == 2){
					resetData();
					MakeNotification notify = new MakeNotification("Customer Management","Record Inserted. ", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
					notify.showNotification();
				}
			}else{
				if(!nameValidator){
					//Invalid name
					System.out.println("Invalid Name");
					MakeNotification notify = new MakeNotification("Customer Management","Invalid Name. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
					notify.showNotification();
				}else if(!mobileValidator){
					//Invalid mobile
					System.out.println("Invalid Mobile");
					MakeNotification notify = new MakeNotification("Customer Management","Invalid Mobile. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
					notify.showNotification();
				}else if(!mailValidator){
					//Invalid mail
					System.out.println("Invalid mail");
					MakeNotification notify = new MakeNotification("Customer Management","Invalid Mail. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
					notify.showNotification();
				}
			}
			
		}else{
			Alert alert = new Alert(Alert.AlertType.ERROR);
			alert.setTitle("No Data");
			alert.setHeaderText("No Data to insert");
			alert.setContentText("Please fill data.");

			alert.showAndWait();
		}
		
		nameValidator = false;
		mailValidator = false;
		mobileValidator = false;
		
	}

	private void showTableData() {
				//get data from database
		customerName.setCellValueFactory(new PropertyValueFactory<>("name"));
    	customerMobile.setCellValueFactory(new PropertyValueFactory<>("mobile"));
    	customerMail.setCellValueFactory(new PropertyValueFactory<>("email"));
    	customerBusiness.setCellValueFactory(new PropertyValueFactory<>("business_name"));
        customerAddr.setCellValueFactory(new PropertyValueFactory<>("address"));
        customerGst.setCellValueFactory(new PropertyValueFactory<>("gst_no"));	
      
        // Serial number column: position of the row in the displayed items
        customerId.setCellValueFactory(
	          new Callback<TableColumn.CellDataFeatures<Customer_Details, String>, ObservableValue<String>>() {

	    
				@Override
				public ObservableValue<String> call(
						TableColumn.CellDataFeatures<Customer_Details, String> p) {
					
					// The serial is the row's position in the items the table shows, plus one.
					// Example: the third row shown reads "3". After a sort or filter the numbers
					// follow the new order, which is why sorting this column is turned off below.
					return new ReadOnlyObjectWrapper(mainTable.getItems().indexOf(p.getValue()) + 1+"");
				}
	        	  
	          });
        customerId.setSortable(false);
	
	customerData.clear();
	
	Customer_Controller controller = new Customer_Controller();
	// A fresh read of every customer replaces the old contents of customerData.
	ArrayList<Customer_Details> list = controller.Customer_Display();
   customerData.addAll(list);	
	
   
   // Shows the unfiltered list until searching swaps in the sorted view. Every caller in this
   // class runs searching right after this call.
   mainTable.setItems(customerData);
		
		
		
		
	}

	/**
	 * The form is filled straight from the record. updateData relies on the id field set here to
	 * name the record it changes.
	 */
	private void showFieldsdata(Customer_Details s) {
	
		id.setText(s.getId());
		name.setText(s.getName());
		mobile.setText(s.getMobile());
		mail.setText(s.getEmail());
		bussiness.setText(s.getBusiness_name());
		address.setText(s.getAddress());
		gst.setText(s.getGst_no());
		
		
	}
	
	private void searching() {
		
		// Starts with a predicate that accepts every row, so the whole list shows before any text
		// is typed.
		FilteredList<Customer_Details> filteredData = new FilteredList<>(customerData, p -> true);
				
				// 2. Set the filter Predicate whenever the filter changes.
				ChangeListener<String> filter = (observable, oldValue, newValue) -> {
				    filteredData.setPredicate(person -> {
				        // If filter text is empty, display all persons.
				        if (newValue == null || newValue.isEmpty()) {
				            return true;
				        }
				        
				        // Compare username and Number of every person with filter text.
				        String lowerCaseFilter = newValue.toLowerCase();
				        if (person.getName().toLowerCase().contains(lowerCaseFilter)) {
				            return true; // Filter matches name.
				        }else if(person.getMobile().toLowerCase().contains(lowerCaseFilter)){
				        	return true; // Filter matches mobile.
				        }
				        	
				        
				        return false; // Does not match.
				    });
				};
				filterField.textProperty().addListener(filter);
				// A reload keeps the filter that the field still holds.
				filter.changed(null, null, filterField.getText());
				
				// 3. Wrap the FilteredList in a SortedList. 
				SortedList<Customer_Details> sortedData = new SortedList<>(filteredData);
				
				// 4. Bind the SortedList comparator to the TableView comparator.
				// 	  Otherwise, sorting the TableView would have no effect.
				sortedData.comparatorProperty().bind(mainTable.comparatorProperty());
				
				// 5. Add sorted (and filtered) data to the table.
				mainTable.setItems(sortedData);
			
	}
	
	/**
	 * Writes the rows the table shows, filtered and sorted, into an HSSFWorkbook with columns
	 * Sr.No, Name, Mobile, Mail, Business and Address. The GST number is not written.
	 */
	private void printData(){
		
		if(!customerData.isEmpty()){
			try{
				FileChooser fileChooser = new FileChooser();
				fileChooser.setInitialFileName("Customer_Report_"+LocalDate.now());
				fileChooser.setTitle("Save Report");
				File file = fileChooser.showSaveDialog(null);
				if (file != null) {
					
			    System.err.println(file);
			    //Blank workbook
		        HSSFWorkbook workbook = new HSSFWorkbook();
		           
		        //Create a blank sheet
		        HSSFSheet sheet = workbook.createSheet("lawix10");
		           
		        //Header row
		        HSSFRow rowhead = sheet.createRow(0);
		        rowhead.createCell(0).setCellValue("Sr.No");
		        rowhead.createCell(1).setCellValue("Name");
		        rowhead.createCell(2).setCellValue("Mobile");
		        rowhead.createCell(3).setCellValue("Mail");
		        rowhead.createCell(4).setCellValue("Business");
		        rowhead.createCell(5).setCellValue("Address");
		       
		        
		           
		        // i is both the sheet row index and the serial number. Row 0 holds the header, so
		        // the first customer goes to row 1 with serial 1.
		        int i=1;
		        ObservableList<Customer_Details> products = mainTable.getItems();
		        for (Customer_Details product : products) {	
		        	
		        	HSSFRow row = sheet.createRow((short) i);
		        	
			        row.createCell(0).setCellValue(i);
		            row.createCell(1).setCellValue(product.getName());
		            row.createCell(2).setCellValue(product.getMobile());
		            row.createCell(3).setCellValue(product.getEmail());
		            row.createCell(4).setCellValue(product.getBusiness_name());
		            row.createCell(5).setCellValue(product.getAddress());
		            
		            i++;
		           
		        }
		        
		        // The file name is the chosen path with ".xlsx" added. Example: choosing "report"
		        // writes "report.xlsx".
		        FileOutputStream fileOut = new FileOutputStream(file+".xlsx");
		        workbook.write(fileOut);			        
				MakeNotification notify = new MakeNotification("Customer","Excel generated successfully. ", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
				notify.showNotification();
		        fileOut.close();
				
				}
			}catch(FileNotFoundException e1){
				e1.printStackTrace();
			
			}catch(IOException e1){
				e1.printStackTrace();
			}
			
			}
		
		}
	
	/**
	 * Same layout as printData, built with XSSFWorkbook. The empty test looks at customerData, but
	 * the rows come from the table, so a filter that hides every row writes a file with only the
	 * header.
	 */
	private void printDatatoExcel(){
		
		if(!customerData.isEmpty()){
			try{
				FileChooser fileChooser = new FileChooser();
            	fileChooser.setTitle("Save Report");
            	fileChooser.setInitialFileName("Customer_Excel_"+LocalDate.now());
            	File file = fileChooser.showSaveDialog(null);
				if (file != null) {
					
			    System.err.println(file);
			    //Blank workbook
		        XSSFWorkbook workbook = new XSSFWorkbook();
		           
		        //Create a blank sheet
		        XSSFSheet sheet = workbook.createSheet("Customer");
		           
		        //Header row
		        XSSFRow rowhead = sheet.createRow(0);
		        rowhead.createCell(0).setCellValue("Sr.No");
		        rowhead.createCell(1).setCellValue("Name");
		        rowhead.createCell(2).setCellValue("Mobile");
		        rowhead.createCell(3).setCellValue("Mail");
		        rowhead.createCell(4).setCellValue("Business");
		        rowhead.createCell(5).setCellValue("Address");
		       
		        
		           
		        int i=1;
		        ObservableList<Customer_Details> products = mainTable.getItems();
		        for (Customer_Details product : products) {	
		        	
		        	XSSFRow row = sheet.createRow((short) i);
		        	
			        row.createCell(0).setCellValue(i);
		            row.createCell(1).setCellValue(product.getName());
		            row.createCell(2).setCellValue(product.getMobile());
		            row.createCell(3).setCellValue(product.getEmail());
		            row.createCell(4).setCellValue(product.getBusiness_name());
		            row.createCell(5).setCellValue(product.getAddress());
		            
		            i++;
		           
		        }
		        
		        FileOutputStream fileOut = new FileOutputStream(file+".xlsx");
		        workbook.write(fileOut);			        
				
		        // The stream is closed before the success notice, so the notice appears only after
		        // the write and close have both returned without an exception.
		        fileOut.close();
				MakeNotification notify = new MakeNotification("Customer","Excel generated successfully. ", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
				notify.showNotification();
				}
			}catch(FileNotFoundException e1){
				e1.printStackTrace();
			
			}catch(IOException e1){
				e1.printStackTrace();
			}
			
			}
		
		}
	
	private void printpdfData(){
		if(!mainTable.getItems().isEmpty()){
			CustomerReport c = new CustomerReport();
			// The shown rows, filtered and sorted, are copied into a new ArrayList so that
			// CustomerReport gets a fixed list rather than the live table view.
			c.createpdf(new ArrayList<Customer_Details>(mainTable.getItems()));
		}
	}
	
		
	    private void importData() {
	    	
			try {
				ExceltoDatabase ex = new ExceltoDatabase();
				// The table is reloaded only when the import returns normally. On IOException or
				// InvalidFormatException the error is logged and the old rows stay on screen.
				ex.readXLSFileforcustomer();
				showTableData();
				searching();
			} catch (IOException ex) {
				Logger.getLogger(DiscountMgmt_Controller.class.getName()).log(Level.SEVERE, null, ex);
			} catch (InvalidFormatException ex) {
				Logger.getLogger(DiscountMgmt_Controller.class.getName()).log(Level.SEVERE, null, ex);
			}
	    }
	   

	
}
