/*
 * Drives the reports screen: it loads bills from Bill_Controller into a table and lets the user
 * reload all of them, load a date range or narrow the rows to one order type. It then exports
 * whatever the table currently shows, as a PDF through SalesReport or as an Excel workbook built
 * with Apache POI. billData is the shared backing list, and the table shows either that list
 * directly or a filtered and sorted view wrapped around it. Loading new data clears the order-type
 * choice, so the delivery, table and takeaway exports ask for that filter again. The PDF and Excel
 * radio buttons are kept exclusive by their own handlers.
 */
package mvc.controllers;

import Report.SalesReport;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXDatePicker;
import com.jfoenix.controls.JFXRadioButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.stage.FileChooser;
import javafx.stage.Modality;
import javafx.stage.Stage;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import pojo.Bill_Details;

public class Allreports_Controller implements Initializable {

	 /**
	  * Supplies both the full bill list and the date-range list; each load goes through
	  * showTabledata.
	  */
	 Bill_Controller billController = new Bill_Controller();
	 /**
	  * Backing list for the table. showTabledata refills it, and billsFilterby wraps it, so a
	  * filter chosen after a reload sees the new bills.
	  */
	 ObservableList<Bill_Details> billData = FXCollections.observableArrayList();

    @FXML
    private Pane deliveryPane, salesPane, tablesPane, takeawayPane;
    
    @FXML
    private JFXDatePicker fromDate, toDate ;

    @FXML
    private TableView<Bill_Details> mainTable;
    
    @FXML
    private TableColumn<Bill_Details, String> billNumber, billDate, billAmount, billDiscount, billTax, billOrderType, billorderFrom ;

    @FXML
    private JFXButton allbillButton;

    @FXML
    private JFXComboBox<String> ordertTypefilter;

    @FXML
    private JFXButton fetchBydate;

    @FXML
    private JFXRadioButton  pdfRadio, excelRadio;

    /**
     * Opens PaymentReport.fxml in a fixed-size modal window. If the FXML fails to load, the
     * IOException is only printed and no window appears.
     */
    @FXML
    void getOrderreport(MouseEvent event) {
    	AnchorPane loader = null;
		try {
			loader = FXMLLoader.load(getClass().getResource("/mvc/view/PaymentReport.fxml"));
    		Scene scene = new Scene(loader);
    		Stage stage = new Stage();
    		stage.initModality(Modality.APPLICATION_MODAL);
    		stage.setScene(scene);
    		stage.setResizable(false);
    		stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
    		stage.setTitle("Payment Report");
    		stage.show();

    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    }

    /**
     * Exports only when the combo shows "Delivery". Choosing that value already ran billsFilterby,
     * so the table holds only delivery bills at this point.
     */
    @FXML
    void getDeliveryreport(MouseEvent event) {
    	System.out.println("Delievery Report");
    	
    	// A null selection means no type was chosen yet, or showTabledata cleared it after a
    	// reload.
    	if (ordertTypefilter.getSelectionModel().getSelectedItem() != null) {
    		
    		if (ordertTypefilter.getSelectionModel().getSelectedItem().equals("Delivery")) {
    			// The PDF and Excel checks are separate ifs; the radio handlers leave one button
    			// selected, so one export runs.
    			if (pdfRadio.isSelected()) {	    		
    	    		generatePdf();
    	    	}
    			
    			if (excelRadio.isSelected()) {
    				generateExcel();
    			}
    		}else {
    			Alert alert = new Alert(AlertType.WARNING);
    			 alert.setTitle("Reports");
     			alert.setHeaderText("No filter"); 
     			alert.setContentText("Please select Delivery filter to save data."); 
     			alert.showAndWait();
    		}
    		
    	}
    	else {
    		Alert alert = new Alert(AlertType.WARNING);
			 alert.setTitle("Reports");
 			alert.setHeaderText("No filter"); 
 			alert.setContentText("Please select a filter to save data."); 
 			alert.showAndWait();
    	}
    	
    }

    /**
     * Has no filter check, so it exports the table as it stands, which may already be narrowed by
     * date, by type or by column sort.
     */
    @FXML
    void getSalesreport(MouseEvent event) {
    	System.out.println("Sales Report");
    	if (pdfRadio.isSelected()) {	    		
    		generatePdf();
    	}
    	if (excelRadio.isSelected()) {
			generateExcel();
		}
    }

    /**
     * Follows the delivery pattern, but needs the "Table" filter.
     */
    @FXML
    void getTablesreport(MouseEvent event) {
    	System.out.println("Dine in Report");
    	if (ordertTypefilter.getSelectionModel().getSelectedItem() != null) {
    		
    		if (ordertTypefilter.getSelectionModel().getSelectedItem().equals("Table")) {
    			if (pdfRadio.isSelected()) {	    		
    	    		generatePdf();
    	    	}
    			
    			if (excelRadio.isSelected()) {
    				generateExcel();
    			}
    		}else {
    			Alert alert = new Alert(AlertType.WARNING);
    			 alert.setTitle("Reports");
     			alert.setHeaderText("No filter"); 
     			alert.setContentText("Please select Table filter to save data."); 
     			alert.showAndWait();
    		}
    		
    	}
    	else {
    		Alert alert = new Alert(AlertType.WARNING);
			 alert.setTitle("Reports");
 			alert.setHeaderText("No filter"); 
 			alert.setContentText("Please select a filter to save data."); 
 			alert.showAndWait();
    	}
    }

    /**
     * Follows the delivery pattern, but needs the "Takeaway" filter.
     */
    @FXML
    void getTakeawayreport(MouseEvent event) {
    	System.out.println("Takeaway Report");
    	if (ordertTypefilter.getSelectionModel().getSelectedItem() != null) {
    		
    		if (ordertTypefilter.getSelectionModel().getSelectedItem().equals("Takeaway")) {
    			if (pdfRadio.isSelected()) {	    		
    	    		generatePdf();
    	    	}
    			
    			if (excelRadio.isSelected()) {
    				generateExcel();
    			}
    		}else {
    			Alert alert = new Alert(AlertType.WARNING);
    			 alert.setTitle("Reports");
     			alert.setHeaderText("No filter"); 
     			alert.setContentText("Please select Takeaway filter to save data."); 
     			alert.showAndWait();
    		}
    		
    	}
    	else {
    		Alert alert = new Alert(AlertType.WARNING);
			 alert.setTitle("Reports");
 			alert.setHeaderText("No filter"); 
 			alert.setContentText("Please select a filter to save data."); 
 			alert.showAndWait();
    	}
    }

    

  //===============================Initialize================================================
  		@Override
  		public void initialize(URL location, ResourceBundle resources) {
  			
  			// PDF is the default export format until the user picks Excel.
  			pdfRadio.setSelected(true);
  			excelRadio.setSelected(false);
  			
  			// The two radios are kept exclusive by these handlers.
  			pdfRadio.setOnAction(event -> pdfradioAction());
  			excelRadio.setOnAction(event -> excelradioAction());
  			
  			ArrayList<Bill_Details> bills = new ArrayList<>();
  			// Fills the table when the screen opens, showing the same data as the all-bills
  			// button.
  			bills = billController.Bill_Displayfororder();
  			
  			showTabledata(bills);
  			
  			//--------------Events------------------------------------------
  			allbillButton.setOnAction(event -> showAlldata());
  			fetchBydate.setOnAction(event -> fetchdatabyDate());
  			
  			//For default button Enter----------------------------------------------------------------------
  			allbillButton.defaultButtonProperty().bind(allbillButton.focusedProperty());
  			// While a button has focus it becomes the default button, so pressing Enter fires
  			// whichever of the two is focused.
  			fetchBydate.defaultButtonProperty().bind(fetchBydate.focusedProperty());
  			
  			//----------------------Filter the data by Order Type-------------------------------
  					ObservableList<String> orderFilters = FXCollections.observableArrayList("Table","Takeaway","Delivery");
  			        // These strings are compared with equals in the export handlers and against
  			        // each bill's order_type in billsFilterby, so they must match exactly,
  			        // including case.
  			        ordertTypefilter.setItems(orderFilters);
  					ordertTypefilter.valueProperty().addListener(new ChangeListener<String>() {
  						    @Override 
  						    public void changed(ObservableValue ov, String t, String t1) {
  						        // A null value arrives when showTabledata clears the selection; it
  						        // is skipped so the freshly loaded list stays unwrapped.
  						        if (t1!= null) {
  						        	billsFilterby(t1);
  						        	
  						        }
  						    }    
  					});  
  					
  			
  			
  		}

	/**
	 * Binds each column to a getter by property name on every call; for example "bill_no" is read
	 * through getBill_no. When the list is empty, the previous rows and filter stay in place and
	 * only a notice is shown.
	 */
	private void showTabledata(ArrayList<Bill_Details> bills) {
		//Binding Columns
		billNumber.setCellValueFactory(new PropertyValueFactory<Bill_Details, String>("bill_no"));
		billDate.setCellValueFactory(new PropertyValueFactory<Bill_Details,String>("bill_date"));
		billAmount.setCellValueFactory(new PropertyValueFactory<Bill_Details, String>("total_amount"));
		billDiscount.setCellValueFactory(new PropertyValueFactory<Bill_Details, String>("discount_amount"));
		billTax.setCellValueFactory(new PropertyValueFactory<Bill_Details, String>("tax_amount"));
		billOrderType.setCellValueFactory(new PropertyValueFactory<Bill_Details, String>("order_type"));
		billorderFrom.setCellValueFactory(new PropertyValueFactory<Bill_Details, String>("order_from"));
		
  			
	  		if(!bills.isEmpty()) {
	  			billData.clear();
	  			billData.addAll(bills);
	  			// Setting billData again replaces any filtered view from billsFilterby, so the
	  			// chosen type is cleared with it and the type exports ask for a filter again.
	  			mainTable.setItems(billData);
	  			ordertTypefilter.getSelectionModel().clearSelection();
	  		}	  			
	  		// The "no bills" notice reuses the tick image rather than the error image.
	  		if(bills.isEmpty()) {
	  			MakeNotification notify = new MakeNotification("Reports", "No bills data.", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
	  			notify.showNotification();
	  		}
	}
	
	/**
	 * Builds a new filtered view over billData on each call and keeps only bills whose order_type
	 * equals the filter exactly. If the filter is "Takeaway", a bill typed "Table" returns false
	 * and is hidden.
	 */
	private void billsFilterby(String filter) {
		
		FilteredList<Bill_Details> filteredData = new FilteredList<>(billData, p->true);
		filteredData.setPredicate(bill ->{
			// if filter text is empty display all
			if(filter == null || filter.isEmpty()) {
				return true;
			}
			// Compare the order type with the filter
			if (bill.getOrder_type().equals(filter)) {
				return true;
			}
			else {
				return false; // does not match					
			}	
			
		});
		// Wrap FilteredList in SortedList
				SortedList<Bill_Details> sortedData = new SortedList<>(filteredData);
				// The sorted view cannot be reordered by the table directly, so its comparator
				// follows the table's; clicking a column header still sorts the filtered rows.
				sortedData.comparatorProperty().bind(mainTable.comparatorProperty());
				
				// Add sorted (and filters data) to table
				mainTable.setItems(sortedData);			
		
	}
	
	/**
	 * Reloads every bill, which also drops any date range or type filter that was active.
	 */
	private void showAlldata() {
		ArrayList<Bill_Details> bills = new ArrayList<>();
			bills = billController.Bill_Displayfororder();				
			showTabledata(bills);		
	}

	/**
	 * Both dates are required. compareTo returns zero or more when the to-date is the same as or
	 * after the from-date, so equal dates are accepted as a one-day range. The dates are passed on
	 * as ISO strings, in the yyyy-MM-dd form produced by LocalDate.toString.
	 */
	private void fetchdatabyDate() {
		
		if(fromDate.getValue() != null && toDate.getValue() != null) {
			LocalDate d1 = fromDate.getValue();
			LocalDate d2 = toDate.getValue();
			int stat = d2.compareTo(d1);
			if(stat >= 0) {
				System.out.println("From:"+fromDate.getValue().toString());
				System.out.println("to:"+toDate.getValue().toString());
				
				ArrayList<Bill_Details> bills = new ArrayList<>();
				bills = billController.Bill_Displaybydate(fromDate.getValue().toString(),toDate.getValue().toString());
				
				System.out.println("After Filter: "+bills);
				
				// A non-empty result goes through showTabledata, which also clears the order-type
				// choice.
				if(!bills.isEmpty()) {
					showTabledata(bills);	 			
		  			}else {
		  				// the table may show a read-only sorted view, so clear the backing data
		  				billData.clear();
		  				mainTable.setItems(billData);
		  			}	
			}else {
				// Shown when the to-date is before the from-date; the table keeps its previous
				// rows.
				MakeNotification notify = new MakeNotification("Reports", "Please select valid date.", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
	  			notify.showNotification();
			}		
		}else {
			Alert alert = new Alert(AlertType.WARNING);
			 alert.setTitle("Reports");
			alert.setHeaderText("No Date"); 
			alert.setContentText("Please select from/to date."); 
			alert.showAndWait();
		}			
	
	}
	
	/**
	 * Clicking a selected radio button would normally deselect it, so it is selected again here,
	 * which keeps one format always chosen.
	 */
	private void pdfradioAction() {
		pdfRadio.setSelected(true);
		if(pdfRadio.isSelected()) {
			excelRadio.setSelected(false);
		}
		
	}

	/**
	 * Does the same as pdfradioAction for the Excel button.
	 */
	private void excelradioAction() {
		excelRadio.setSelected(true);
		
		if(excelRadio.isSelected()) {
			pdfRadio.setSelected(false);
		}
		
	}

	/**
	 * Passes a copy of the rows currently shown, in display order and including any filter or
	 * sort, together with an empty second list.
	 */
	private void generatePdf() {
		
		System.out.println("Printing PDF... ");
		if(!mainTable.getItems().isEmpty()) {
			SalesReport report = new SalesReport();
	    	report.createpdf(new ArrayList<Bill_Details>(mainTable.getItems()), new ArrayList<>());
		}else {
			MakeNotification notify = new MakeNotification("Report", "No data to export. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
	    	notify.showNotification();
		}	
	}

	/**
	 * Writes the shown rows to an .xlsx file. If the save dialog is cancelled, the returned file
	 * is null and nothing is written or announced.
	 */
	private void generateExcel() {

		if(!mainTable.getItems().isEmpty()) {
			
			try {
				
				FileChooser fileChooser = new FileChooser();        
			    fileChooser.setTitle("Save Report");
				// The suggested name carries today's date in ISO form.
				fileChooser.setInitialFileName("Sales_Excel_"+LocalDate.now());  
				File file = fileChooser.showSaveDialog(null);
				
				if (file != null) {	
					
					System.err.println(file);
					XSSFWorkbook workbook = new XSSFWorkbook();
					XSSFSheet sheet = workbook.createSheet("kovan17");			
			    	 
			    	    // Row 0 holds the seven headers. Bills start at row 1, and each bill's
			    	    // Sr.No equals its row index, so the third bill lands in row 3 with Sr.No
			    	    // 3.
			    	    XSSFRow rowhead = sheet.createRow(0); 
			    	    rowhead.createCell(0).setCellValue("Sr.No");
			    	    rowhead.createCell(1).setCellValue("Bill No");
			    	    rowhead.createCell(2).setCellValue("Date");
			    	    rowhead.createCell(3).setCellValue("Amount");
			    	    rowhead.createCell(4).setCellValue("Discount");
			    	    rowhead.createCell(5).setCellValue("Tax");
			    	    rowhead.createCell(6).setCellValue("Order From");
			    	    
			    	    int i =1;
			    	    ObservableList<Bill_Details> bills = mainTable.getItems();
			    	    for(Bill_Details bill : bills){
			    	        XSSFRow row = sheet.createRow((short)i);
			    	        row.createCell(0).setCellValue(i);
			    	        row.createCell(1).setCellValue(bill.getBill_no());
			    	        // The date is stored as text, not as an Excel date cell.
			    	        row.createCell(2).setCellValue(bill.getBill_date().toString());
			    	        // The amounts are converted to double so these cells are numeric and
			    	        // can be summed in a spreadsheet.
			    	        row.createCell(3).setCellValue(bill.getTotal_amount().doubleValue());
			    	        row.createCell(4).setCellValue(bill.getDiscount_amount().doubleValue());
			    	        row.createCell(5).setCellValue(bill.getTax_amount().doubleValue());
			    	        row.createCell(6).setCellValue(bill.getOrder_type());
			    	        i++;
			    	    }
			    	    // ".xlsx" is appended to whatever path the dialog returned.
			    	    FileOutputStream fileOut = new FileOutputStream(file+".xlsx");
			    	    workbook.write(fileOut);
			    	    fileOut.close();
			    	    
			    	    // Reached only after the write finishes; if the write throws, the user
			    	    // sees no message.
			    	    MakeNotification notify = new MakeNotification("Report", "Excel generated sucessfully. ", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
				    	notify.showNotification();		    	    
				}
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}		
		}else {
			// An empty table yields this notice instead of an empty workbook.
			MakeNotification notify = new MakeNotification("Report", "No data to export. ", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
	    	notify.showNotification();
		}
		
	}

}
