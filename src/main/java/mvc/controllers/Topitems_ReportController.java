/*
 * Runs a reports screen with three tables: item rows fetched for a numeric limit (optionally
 * within a date range), sold bill items (all dates or a date range), and dead items. initialize
 * sets up each table's columns, loads each table once, makes PDF the default in each export radio
 * pair and attaches the button and radio handlers. Each table is backed by one observable list
 * held in a field, which later loads clear and refill. The export handlers read the rows a table
 * currently shows and either pass a copy to ItemReport for PDF or write them into an .xlsx
 * workbook with Apache POI, at a path chosen in a save dialog.
 */
package mvc.controllers;

import Report.ItemReport;
import Report.ItemReportPojo;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXDatePicker;
import com.jfoenix.controls.JFXRadioButton;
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
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.stage.FileChooser;
import javafx.util.Callback;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import pojo.BillItem_Details;
import pojo.Item_allDetails;

public class Topitems_ReportController  implements Initializable{
	/**
	 * Supplies the rows for mainTable, both by limit alone (initTable) and by date range plus
	 * limit (fetchdatabyDate).
	 */
	Item_Report_Controller itemController = new Item_Report_Controller();
    /**
     * Backs mainTable. Loads clear and refill this same list instead of replacing it, so the table
     * keeps one list instance.
     */
    ObservableList<ItemReportPojo> itemsData=FXCollections.observableArrayList();
    
    /**
     * Supplies sold bill-item rows, either for all dates (initsecTable) or for a date range
     * (fetchdatabyDateforsold).
     */
    Bill_Controller billitemController = new Bill_Controller();
    /**
     * Backs mainTable2. It is refilled by initsecTable, which runs at startup and from
     * allitemsButton, and by the date fetch.
     */
    ObservableList<BillItem_Details> soldItems=FXCollections.observableArrayList();
    /**
     * Backs mainTable3. Only initdeadTable fills it, and that runs once from initialize.
     */
    ObservableList<Item_allDetails> deadItems=FXCollections.observableArrayList();
	
	   //---------Table---------
        @FXML
        private TableView<ItemReportPojo> mainTable;
        /**
         * This column has no property behind it. Its cell factory in initTable computes a row
         * number instead.
         */
        @FXML
        private TableColumn<ItemReportPojo, String> srNumber;
        @FXML
        private TableColumn<ItemReportPojo, String> itemName;
        @FXML
        private TableColumn<ItemReportPojo, String> itemCat;
        @FXML
        private TableColumn<ItemReportPojo, String> itemSubcat;
        @FXML
        private TableColumn<ItemReportPojo, String> itemQty;
       
//------after selecting date
        
        @FXML
        private JFXDatePicker fromDate;
        @FXML
        private JFXDatePicker toDate;
        
        @FXML
        private JFXButton allButton;  
        @FXML
        private JFXButton fetchBydate;
//----------------------------generate handle
        @FXML
        private JFXRadioButton pdfRadio;
        @FXML
        private JFXRadioButton excelRadio;

        @FXML
        private Pane tablesPane;
        //---------part2-----------------------------------
        @FXML
        private TableView<BillItem_Details> mainTable2;
        @FXML
        private TableColumn<BillItem_Details, String> billnumCol;
        @FXML
        private TableColumn<BillItem_Details, String> itemNamecol;
        @FXML
        private TableColumn<BillItem_Details, String> itemCatcol;
        @FXML
        private TableColumn<BillItem_Details, String> itemQtycol;   
        @FXML
        private JFXRadioButton itempdfRadio3;
        @FXML
        private JFXRadioButton itemexcelRadio3;
        @FXML
         private Pane itemstablesPane3;
        //----------------Part three-----------------------------
        
        @FXML
        private TableView<Item_allDetails> mainTable3;
        @FXML
        private TableColumn<Item_allDetails, String> srNumber3;
        @FXML
        private TableColumn<Item_allDetails, String> itemName3;
        @FXML
        private TableColumn<Item_allDetails, String> itemCat3;
        @FXML
        private TableColumn<Item_allDetails, String> itemSubcat3;
        
        @FXML
        private JFXDatePicker fromitemDate;
        @FXML
        private JFXDatePicker toitemDate;
        
        @FXML
        private JFXButton allitemsButton;  
        @FXML
        private JFXButton fetchitemBydate;
//----------------------------generate handle
        @FXML
        private JFXRadioButton itempdfRadio;
        @FXML
        private JFXRadioButton itemexcelRadio;
        
        @FXML
         private Pane itemstablesPane;
        //limit field
        @FXML
        private JFXTextField limitFiled;
    	  /**
    	   * The two radios are checked one after the other, but the handlers set in initialize
    	   * keep pdfRadio and excelRadio from both being selected, so one click runs one export.
    	   */
    	  @FXML
    		void getTablesreport(MouseEvent event) {
    		    if(pdfRadio.isSelected()) {
    		    	generatetopPdf();
	    		}
	    		if(excelRadio.isSelected()) {
	    			generatetopExcel();
	    		}
    		
    			}
    	  /**
    	   * Exports the dead-items table in the format chosen by the itempdfRadio3/itemexcelRadio3
    	   * pair.
    	   */
    	  @FXML
      		void getdeaditemreport(MouseEvent event) {
      		    if(itempdfRadio3.isSelected()) {
      		    	generatedeadPdf();
  	    		}
  	    		if(itemexcelRadio3.isSelected()) {
  	    			geneatedeadExcel();
  	    		}
      		
      			}
    	  /**
    	   * Exports the sold-items table. Its radio pair is also switched by the top-items pair's
    	   * handlers, so its format can change without a click here.
    	   */
    	  @FXML
      		void getitemTablesreport(MouseEvent event) {
      		    if(itempdfRadio.isSelected()) {
      		    	generatesoldPdf();
  	    		}
  	    		if(itemexcelRadio.isSelected()) {
  	    			geneatedsoldExcel();
  	    		}
      		
      			}
        
  /**
   * initTable reads the limit field here. If the field is empty at startup, the "Please Specify
   * Limit." notice shows and mainTable starts empty.
   */
  @Override
  public void initialize(URL url,ResourceBundle rb) {
  	initTable();
  	initsecTable();
  	initdeadTable();
  	  
  	// Only the top-items and sold-items tables can be filtered by date. The dead-items table has
  	// no date fetch.
  	fetchBydate.setOnAction(e->fetchdatabyDate());
  	fetchitemBydate.setOnAction(e->fetchdatabyDateforsold());
  	// PDF is preselected in all three pairs, so an export click always has one format selected.
  	pdfRadio.setSelected(true);
  	excelRadio.setSelected(false);
  	
  	itempdfRadio.setSelected(true);
  	itemexcelRadio.setSelected(false);
  	
  	itempdfRadio3.setSelected(true);
  	itemexcelRadio3.setSelected(false);
  	pdfRadio.setOnAction(e->pdfradioAction());
  	excelRadio.setOnAction(e->excelradioAction());
  	
  	itempdfRadio.setOnAction(e->itempdfradioAction());
  	itemexcelRadio.setOnAction(e->itemexcelradioAction());
  	
  	itempdfRadio3.setOnAction(e->deaditempdfradioAction());
  	itemexcelRadio3.setOnAction(e->deaditemexcelradioAction());
  	
  	// initTable also reapplies the cell factories before reloading. The reload uses only the limit
  	// and ignores any picked dates.
  	allButton.setOnAction(e->initTable());   
  	allitemsButton.setOnAction(e->initsecTable());
  	// The whole text is checked, wherever the edit was made. Setting the text back inside this
  	// listener fires it again with the old, all-digit text, which passes.
  	limitFiled.textProperty().addListener(new ChangeListener<String>() {
  		@Override
  		public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
  		        // Put the previous text back when the new one holds anything but digits
  		         if (!newValue.matches("[0-9]*")) 
  		         {       
  		        	 limitFiled.setText(oldValue);
  		         }
  		}
      });
  	
  }
  /**
   * setSelected(true) comes right before the test, so the branch always runs. The net effect is
   * PDF on and Excel off in the top-items pair, and the same in the sold-items pair.
   */
  private void pdfradioAction() {
  	pdfRadio.setSelected(true);
  	if(pdfRadio.isSelected()) {
  		excelRadio.setSelected(false);
  	}
  	itempdfRadio.setSelected(true);
  	if(itempdfRadio.isSelected()) {
  		itemexcelRadio.setSelected(false);
  	}
  	
  }
  /**
   * Works like pdfradioAction but selects Excel, and it also switches the sold-items pair to
   * Excel.
   */
  private void excelradioAction() {
  	excelRadio.setSelected(true);
  	if(excelRadio.isSelected()) {
  		pdfRadio.setSelected(false);
  	}
  	
  	itemexcelRadio.setSelected(true);
  	if(itemexcelRadio.isSelected()) {
  		itempdfRadio.setSelected(false);
  	}
  	
  }
  /**
   * Affects only the sold-items pair. The top-items pair keeps its own choice.
   */
  private void itempdfradioAction() {
  	itempdfRadio.setSelected(true);
  	if(itempdfRadio.isSelected()) {
  		itemexcelRadio.setSelected(false);
  	}
  	
  }
  private void itemexcelradioAction() {
  	itemexcelRadio.setSelected(true);
  	if(itemexcelRadio.isSelected()) {
  		itempdfRadio.setSelected(false);
  		}

      	}
  /**
   * Keeps the dead-items pair mutually exclusive, with PDF on and Excel off.
   */
  private void deaditempdfradioAction() {
   	itempdfRadio3.setSelected(true);
   	if(itempdfRadio3.isSelected()) {
   		itemexcelRadio3.setSelected(false);
   	}
   	
   }
   private void deaditemexcelradioAction() {
   	itemexcelRadio3.setSelected(true);
   	if(itemexcelRadio3.isSelected()) {
   		itempdfRadio3.setSelected(false);
   		}
       	}
  /**
   * PropertyValueFactory finds each value by reflection from the given name, so "item_name" needs
   * a matching accessor such as getItem_name() on ItemReportPojo. A name with no match leaves its
   * cells empty.
   */
  private void initTable() {
      itemName.setCellValueFactory(new PropertyValueFactory<ItemReportPojo,String>("item_name"));
      itemCat.setCellValueFactory(new PropertyValueFactory<ItemReportPojo,String>("category_name"));
      itemQty.setCellValueFactory(new PropertyValueFactory<ItemReportPojo,String>("quantity"));
      itemSubcat.setCellValueFactory(new PropertyValueFactory<ItemReportPojo,String>("sub_Category_name"));
      srNumber.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<ItemReportPojo,String>,ObservableValue<String>>() {
          @Override
          public ObservableValue<String> call(TableColumn.CellDataFeatures<ItemReportPojo, String> cellData) {
              // The number is the row's position in the current items list plus one, concatenated
              // with "" to make a String. For example, the first row gives index 0, so 0+1 becomes
              // "1". It is computed when the cell is rendered, so it follows the current list
              // order.
              return new ReadOnlyObjectWrapper(mainTable.getItems().indexOf(cellData.getValue())+1+"");
          }
      });
      // Sorting is turned off because the value comes from the row's position and is not stored on
      // the item.
      srNumber.setSortable(false);
      //-----------------------------
 
      ArrayList<ItemReportPojo> list = new ArrayList<ItemReportPojo>();
      
      
      //--------------
      if(limitFiled.getText()==null||limitFiled.getText().isEmpty()) {
      	MakeNotification notify = new MakeNotification("Reports", 
      			"Please Specify Limit.", 
      			new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
  		notify.showNotification();
      }
      else {
      // The listener keeps this text to digits, but a value beyond int range makes parseInt throw
      // NumberFormatException: the user is told and the table is left as it is.
      try {
      	list=itemController.DisplayAllforbill(Integer.parseInt(limitFiled.getText()));
      } catch (NumberFormatException e) {
      	MakeNotification notify = new MakeNotification("Reports", 
      			"Please Specify valid Limit.", 
      			new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
  		notify.showNotification();
      }
  		}
      
  		// Only a non-empty result replaces the rows. A blank limit, a limit that fails to parse,
  		// or a query that returns nothing all leave the previous contents on screen.
  		if(!list.isEmpty()){
      itemsData.clear();
      itemsData.addAll(list);
      // The same itemsData instance is set every time, so repeat loads rebind the same list.
      mainTable.setItems(itemsData);
  		}}
  /////----------Third Table Data [DEAD Item]
  private void initdeadTable() {
      // The names must match Item_allDetails accessors. Note "sub_category_name" here, where the
      // top-items table uses "sub_Category_name" for its own class.
      itemName3.setCellValueFactory(new PropertyValueFactory<Item_allDetails,String>("item_name"));
      itemCat3.setCellValueFactory(new PropertyValueFactory<Item_allDetails,String>("category_name"));
       itemSubcat3.setCellValueFactory(new PropertyValueFactory<Item_allDetails,String>("sub_category_name"));
//----------------------------------------
      srNumber3.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<Item_allDetails,String>,ObservableValue<String>>() {
          @Override
          public ObservableValue<String> call(TableColumn.CellDataFeatures<Item_allDetails, String> cellData) {
              // Uses the same position-plus-one numbering as srNumber, but over mainTable3's
              // items.
              return new ReadOnlyObjectWrapper(mainTable3.getItems().indexOf(cellData.getValue())+1+"");
          }
      });
     
      srNumber3.setSortable(false);
      //-----------------------------
      deadItems.clear();
      // A new Item_Controller is created for this single load. Dead items are fetched without any
      // limit or date filter.
      Item_Controller controller = new Item_Controller();
  		ArrayList<Item_allDetails> list = controller.Displaywithdetailsfordead();
  	
  		// There is no empty check here, so an empty result leaves the dead-items table empty.
  		deadItems.addAll(list);
      mainTable3.setItems(deadItems);
  		
  		}
  
  /**
   * Both pickers must hold a date. After that, the range is checked before the query runs.
   */
  private void fetchdatabyDate() {
	  if(fromDate.getValue()!=null && toDate.getValue()!=null) {
		  LocalDate d1 = fromDate.getValue();
		  LocalDate d2 = toDate.getValue();
		  
		  // LocalDate.compareTo is negative when the "to" date falls before "from". Equal dates
		  // give 0 and pass, so a single-day range is accepted.
		  int stat = d2.compareTo(d1);
		  if (stat>=0)
		  {
			  // These lines only log the chosen range to the console.
			  System.out.println("From:"+fromDate.getValue().toString());
				System.out.println("to:"+toDate.getValue().toString());  
				  ArrayList<ItemReportPojo> list = new ArrayList<ItemReportPojo>();
					// Without a limit, list stays empty and the table is cleared below with no
					// message.
					if(limitFiled.getText()!=null && !limitFiled.getText().equals("") && fromDate.getValue()!=null && toDate.getValue()!=null) {
						// LocalDate.toString gives ISO yyyy-MM-dd strings.
						// A limit beyond int range is reported, and the table is cleared as for no limit.
						try {
							list=itemController.DisplayByDate((fromDate.getValue().toString()),(toDate.getValue().toString()),Integer.parseInt(limitFiled.getText()));
						} catch (NumberFormatException e) {
							MakeNotification notify = new MakeNotification("Reports", "Please Specify valid Limit.",
									new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
							notify.showNotification();
						}
					}
					System.out.println("After Filter: "+list);
					
					// Unlike initTable, the rows are always replaced here. An empty query result,
					// a missing limit or a bad limit all clear the table.
					itemsData.clear();
			        itemsData.addAll(list);	
			        mainTable.setItems(itemsData); 
				  
		  }
		  else
		  {
			  MakeNotification notify = new MakeNotification("Reports",
				        		"Please select valid date.", 
				        		new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
				  		notify.showNotification();
		  }
	  }
	  else {
		  // showAndWait blocks the handler until the user dismisses the warning.
		  Alert alert = new Alert(Alert.AlertType.WARNING);
			alert.setTitle("Reports");
			alert.setHeaderText("No Date");
			alert.setContentText("Please select from/to date and limit field .");
			alert.showAndWait();
	  }
  }
  /**
   * Works like fetchdatabyDate, with the same date and range checks, but applies no limit to the
   * sold-items query.
   */
  private void fetchdatabyDateforsold() {
	  if(fromitemDate.getValue()!=null && toitemDate.getValue()!=null) {
		  LocalDate d1 = fromitemDate.getValue();
		  LocalDate d2 = toitemDate.getValue();
		  
		  int stat = d2.compareTo(d1);
		  if (stat>=0)
		  {
			  System.out.println("From:"+fromitemDate.getValue().toString());
				System.out.println("to:"+toitemDate.getValue().toString());  
				  ArrayList<BillItem_Details> list = new ArrayList<BillItem_Details>();
					// Both dates were already checked non-null by the outer test, so this branch
					// always runs.
					if(fromitemDate.getValue()!=null && toitemDate.getValue()!=null) {
						list=billitemController.Bill_DisplayforsoldbyDate((fromitemDate.getValue().toString()),(toitemDate.getValue().toString()));
					}
					System.out.println("After Filter: "+list);
					
					// Rows are replaced even when the query returns none, which empties
					// mainTable2.
					soldItems.clear();
			        soldItems.addAll(list);	
			        mainTable2.setItems(soldItems); 
				  
		  }
		  else
		  {
			  MakeNotification notify = new MakeNotification("Reports",
				        		"Please select valid date.", 
				        		new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
				  		notify.showNotification();
		  }
	  }
	  else {
		  Alert alert = new Alert(Alert.AlertType.WARNING);
			alert.setTitle("Reports");
			alert.setHeaderText("No Date");
			alert.setContentText("Please select from/to date and limit field .");
			alert.showAndWait();
	  }
  }
  
  
	///---------------------------PDF---------------------
  private void generatetopPdf() {
	  // Nothing happens and no message shows when the table is empty. Otherwise ItemReport
	  // receives a new ArrayList copied from the table's rows.
	  if(!mainTable.getItems().isEmpty()) {
			  ItemReport i= new ItemReport();
			  i.createpdffortop(new ArrayList<ItemReportPojo>(mainTable.getItems()));
	  }
  }
  private void generatesoldPdf() {
	  if(!mainTable2.getItems().isEmpty()) {
		  // createpdfforSold is called on the class, while the top and dead PDFs use an ItemReport
		  // instance.
		  ItemReport.createpdfforSold(new ArrayList<BillItem_Details>(mainTable2.getItems()));}
  }

	//	////===================Excel=============================
  private void generatetopExcel() {
	  // Exports the rows currently in mainTable, so the result reflects the last load or date
	  // filter.
	  if(!mainTable.getItems().isEmpty()) {
		  try
			{ 
				FileChooser fileChooser = new FileChooser();
		        fileChooser.setTitle("Save Image");
		        // LocalDate.now() prints in ISO form, so the suggested name is "Item_Excel_"
		        // followed by today's yyyy-MM-dd.
		        fileChooser.setInitialFileName("Item_Excel_"+LocalDate.now());
		        // With a null owner the dialog is not tied to a window. It returns null on cancel,
		        // and then nothing is written or shown.
		        File file = fileChooser.showSaveDialog(null);
		        if (file != null){
			System.err.println(file);
		
			XSSFWorkbook workbook = new XSSFWorkbook();
			XSSFSheet sheet = workbook.createSheet("examplecorp10");
			
			// Row 0 holds the headers. Data starts at row 1, so i serves as both the sheet row
			// index and the Sr.No value: the third product goes to row 3 with Sr.No 3.
			XSSFRow rowhead = sheet.createRow(0);
			rowhead.createCell(0).setCellValue("Sr.No");
			rowhead.createCell(1).setCellValue("Item Name ");
			rowhead.createCell(2).setCellValue("Category");
			rowhead.createCell(3).setCellValue("Sub-Category");
			rowhead.createCell(4).setCellValue("Quantity");
			int i=1;
			//products
			ObservableList<ItemReportPojo> products = mainTable.getItems();
			for (ItemReportPojo product : products) {
				
				XSSFRow row = sheet.createRow((short) i);
				row.createCell(0).setCellValue(i);
				row.createCell(1).setCellValue(product.getItem_name());
				row.createCell(2).setCellValue(product.getCategory_name());
				row.createCell(3).setCellValue(product.getSub_Category_name());
				// Each cell gets the getter's result directly, so the cell type in the sheet
				// follows the getter's return type.
				row.createCell(4).setCellValue(product.getQuantity());
			    
				i++;
			}

			
			// ".xlsx" is added to the chosen path as given. For example, choosing "report" writes
			// "report.xlsx".
			FileOutputStream fileOut = new FileOutputStream(file+".xlsx");
			workbook.write(fileOut);
			fileOut.close();
			// The success notice is shown only after the workbook is written and the stream is
			// closed.
			MakeNotification notify = new MakeNotification("Raw Material",
	        		"Excel generated successfully. ", 
	        		new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
	  		notify.showNotification();
		}}  
			catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
	  }}
  /**
   * Exports the rows currently in mainTable2, whether it holds all sold items or a date-filtered
   * set.
   */
  private void geneatedsoldExcel() {
	  if(!mainTable2.getItems().isEmpty()) {
		  try
			{ 
				FileChooser fileChooser = new FileChooser();
		        fileChooser.setTitle("Save File");
		        fileChooser.setInitialFileName("Item_Excel_"+LocalDate.now());
		        File file = fileChooser.showSaveDialog(null);
		        if (file != null){
			System.err.println(file);
		
			XSSFWorkbook workbook = new XSSFWorkbook();
			XSSFSheet sheet = workbook.createSheet("examplecorp10");
			// The columns are Sr.No, bill number, item name, category and quantity, filled from
			// BillItem_Details getters in that order.
			XSSFRow rowhead = sheet.createRow(0);
			rowhead.createCell(0).setCellValue("Sr.No");
			rowhead.createCell(1).setCellValue("Bill No ");
			rowhead.createCell(2).setCellValue("Item Name");
			rowhead.createCell(3).setCellValue("Category");
			rowhead.createCell(4).setCellValue("Quantity");
			
			// Data rows start below the header at row 1, and i again gives both the row index and
			// the Sr.No value.
			int i=1;
			//products
			ObservableList<BillItem_Details> products = mainTable2.getItems();
			for (BillItem_Details product : products) {
				
				XSSFRow row = sheet.createRow((short) i);
				
				row.createCell(0).setCellValue(i);
				row.createCell(1).setCellValue(product.getBill_no());
				row.createCell(2).setCellValue(product.getItemName());
				row.createCell(3).setCellValue(product.getCategory());
				row.createCell(4).setCellValue(product.getQty());
			    
				i++;
			}

			
			// The chosen path gets ".xlsx" appended before the file is opened for writing.
			FileOutputStream fileOut = new FileOutputStream(file+".xlsx");
			workbook.write(fileOut);
			fileOut.close();
			MakeNotification notify = new MakeNotification("Sold Items",
	        		"Excel generated successfully. ", 
	        		new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
	  		notify.showNotification();
		}}  
			catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
	  }
  }  private void initsecTable() {
      // Property names resolve against BillItem_Details accessors, for example "bill_no" to
      // getBill_no().
      billnumCol.setCellValueFactory(new PropertyValueFactory<BillItem_Details,String>("bill_no"));
      itemNamecol.setCellValueFactory(new PropertyValueFactory<BillItem_Details,String>("itemName"));
      itemCatcol.setCellValueFactory(new PropertyValueFactory<BillItem_Details,String>("category"));
      itemQtycol.setCellValueFactory(new PropertyValueFactory<BillItem_Details,String>("qty"));
      //-----------------------------
 
          ArrayList<BillItem_Details> list = new ArrayList<BillItem_Details>();
        // The query result replaces the empty list created just above. No limit or date filter is
        // applied.
        list= billitemController.Bill_Displayforsold();
  		System.out.println("mvc.controllers.Topitems_ReportController.initsecTable():"+list);
  	
        // The list is cleared and refilled even for an empty result, so allitemsButton always
        // shows exactly the current sold items.
        soldItems.clear();
        soldItems.addAll(list);
        mainTable2.setItems(soldItems);
  		
  		}//===================Pdf=============================
  private void generatedeadPdf() {
	  // As with the other PDF exports, an empty dead-items table produces nothing and shows no
	  // message.
	  if(!mainTable3.getItems().isEmpty()) {
			  ItemReport i= new ItemReport();
			  i.createpdffordead(new ArrayList<Item_allDetails>(mainTable3.getItems()));
	  }
  }

	//	////===================Excel=============================
	private void geneatedeadExcel() {
		// The dead-items sheet has four columns, with no quantity, since Item_allDetails rows are
		// written without one.
		if(!mainTable3.getItems().isEmpty()) {
			  try
				{ 
					FileChooser fileChooser = new FileChooser();
			        fileChooser.setTitle("Save Image");
			        // The suggested name starts with "Dead_Item_Excel_" so it differs from the
			        // top-items file suggested for the same day.
			        fileChooser.setInitialFileName("Dead_Item_Excel_"+LocalDate.now());
			        File file = fileChooser.showSaveDialog(null);
			        if (file != null){
				System.err.println(file);
			
				XSSFWorkbook workbook = new XSSFWorkbook();
				XSSFSheet sheet = workbook.createSheet("examplecorp10");
				XSSFRow rowhead = sheet.createRow(0);
				rowhead.createCell(0).setCellValue("Sr.No");
				rowhead.createCell(1).setCellValue("Item Name ");
				rowhead.createCell(2).setCellValue("Category");
				rowhead.createCell(3).setCellValue("Sub-Category");
				
				// Data starts at row 1 below the header. For example, the first dead item is
				// written to row 1 with Sr.No 1.
				int i=1;
				//products
				ObservableList<Item_allDetails> products = mainTable3.getItems();
				for (Item_allDetails product : products) {
					
					XSSFRow row = sheet.createRow((short) i);
					
					row.createCell(0).setCellValue(i);
					row.createCell(1).setCellValue(product.getItem_name());
					row.createCell(2).setCellValue(product.getCategory_name());
					row.createCell(3).setCellValue(product.getSub_category_name());
				    
					i++;
				}

				
				// ".xlsx" is appended to the chosen path. Errors while opening or writing end in
				// the catch blocks below, so the success notice is skipped.
				FileOutputStream fileOut = new FileOutputStream(file+".xlsx");
				workbook.write(fileOut);
				fileOut.close();
				MakeNotification notify = new MakeNotification("Dead Items",
		        		"Excel generated successfully. ", 
		        		new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
		  		notify.showNotification();
			}}  
				catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
	}
	}    
  
}
