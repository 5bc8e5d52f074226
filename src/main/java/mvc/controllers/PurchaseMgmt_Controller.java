/*
 * Runs a JavaFX purchase-entry screen: vendors fill the supplier combo, and raw-material
 * categories form a one-level tree. Double-clicking a category shows one button per material of
 * that category, and the filter field narrows those buttons by name. Pressing a button adds the
 * material to the table, whose rows live in the shared list named list; a listener on that list
 * rewrites the total and tax labels, and quantity or price edits recompute amounts directly.
 * Saving reads those label texts back as numbers and writes the purchase, its item rows and the
 * stock increases, then resets the screen. The same rows can be exported to an Excel workbook or
 * passed to the PDF report.
 */
package mvc.controllers;

import Report.PurchaseReport;

import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXDatePicker;
import com.jfoenix.controls.JFXTextField;
import com.jfoenix.controls.JFXTreeView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.CacheHint;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellEditEvent;
import javafx.scene.control.TableView;
import javafx.scene.control.TreeItem;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.image.Image;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.TilePane;
import javafx.stage.FileChooser;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.util.Callback;
import javafx.util.converter.DoubleStringConverter;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import pojo.RawMaterialCategory_Details;
import pojo.Rawmaterial_Details;
import pojo.Vendor_Details;

public class PurchaseMgmt_Controller implements Initializable{
	GridPane gridpane = new GridPane();
	Stage stage;
	Vendor_Controller vendorController = new Vendor_Controller();
	ObservableList<Vendor_Details> vendorsList = FXCollections.observableArrayList();
	/**
	 * Categories from the last initTree call; one tree child is made for each entry.
	 */
	ArrayList<RawMaterialCategory_Details> records = new ArrayList<>();
	RawMaterialCategory_Controller rawcatController = new RawMaterialCategory_Controller(); 
	/**
	 * Items of the last double-clicked category. Null until the first double-click, and while it
	 * is null or empty the filter field changes nothing.
	 */
	ArrayList<Rawmaterial_Details> filteredItems ;
	/**
	 * Reloaded from the raw-material controller on every category double-click.
	 */
	ArrayList<Rawmaterial_Details> allitems =new ArrayList<>();
	RawMaterial_Controller rawMaterials = new RawMaterial_Controller();
	/**
	 * Rows of the purchase table. After the first item is added, the table shows this very list,
	 * so adds, deletes and resets all pass through it and fire its totals listener.
	 */
	ObservableList<Rawmaterial_Details> list = FXCollections.observableArrayList();
	Bill_Kot_No_Controller purchaseidController = new Bill_Kot_No_Controller();
	Purchase_Item_Controller purItemcontroller = new Purchase_Item_Controller();
	Purchase_Controller purchaseController = new Purchase_Controller();

	ObservableList<Rawmaterial_Details> listofMaterials = FXCollections.observableArrayList();
	/**
	 * Running totals shared by the totals listener and the edit handlers; saving reads the label
	 * texts, not these fields.
	 */
	double totalAmount = 0;
	double finalTax = 0;
	Task itemsTask;


	
	/**
	 * Buttons of the tiles now shown; cleared and refilled by each inititemsTile call.
	 */
	ObservableList<Button> listofButtons = FXCollections.observableArrayList();
	@FXML
	private TableView<Rawmaterial_Details> mainTable;

	@FXML
	private TableColumn<Rawmaterial_Details, String> itemName;
	
	@FXML
	private TableColumn<Rawmaterial_Details, Double> itemPrice;
	
	@FXML
	private TableColumn<Rawmaterial_Details, Double> itemQty;

	@FXML
	private TableColumn<Rawmaterial_Details, String> itemIgst;

	@FXML
	private TableColumn<Rawmaterial_Details, String> itemCgst;

	@FXML
	private TableColumn<Rawmaterial_Details, String> itemSgst;

	@FXML
	private TableColumn<Rawmaterial_Details, String> itemAmount;

	@FXML
    private TableColumn<?, ?> expiryCol;
	
	@FXML
	private Button resetButton;

	@FXML
	private Button deleteButton;

	@FXML
	private Button updateButton;

	@FXML
	private JFXDatePicker dateofPurchase;

	private JFXDatePicker expiryDate;

	@FXML
	private Button insertButton;

	@FXML
	private Button printButton;

	@FXML
	private JFXTextField invoiceNumber;

	@FXML
	private JFXComboBox<Vendor_Details> supplierCombo;

	@FXML
	private JFXTreeView<String> treeView;

	@FXML
	protected TilePane tilePane;

	@FXML
	private JFXTextField filterData;

	@FXML
	private Button printpdfButton;

    @FXML
    private Label totalfinalAmount;
    
    @FXML
    private Label totalTax;
    
    @FXML
    private ScrollPane scrollPane;


    /**
     * Only a double-click acts. Matching is exact and case-sensitive between the category name and
     * the tree label, so double-clicking the root, labelled Menu, keeps only items whose category
     * is literally Menu.
     */
    @FXML
    void treemouseClick(MouseEvent event) {
    	if(event.getClickCount()==2)
    	{
    		tilePane.getChildren().clear();
    		filteredItems = new ArrayList<>();
    		TreeItem<String> item = treeView.getSelectionModel().getSelectedItem();    	
    		allitems = rawMaterials.RawMaterial_Display();
    		System.out.println("Tree:"+item.getValue());
    		for(Rawmaterial_Details material: allitems)
    		{
    			if(material.getCategory_name().equals(item.getValue()))
    				filteredItems.add(material);
    		}
    		System.out.println("Items:"+filteredItems);
    		System.out.println("Items:"+allitems);
    		gridpane.getChildren().clear();
			// The filter field is not cleared here, so the new tiles show the whole category even
			// if filter text remains.
			inititemsTile(filteredItems);
    		
    	}
    }
	/**
	 * Called by FXMLLoader once injection is done. The table allows multiple selection, though
	 * deleteItem removes one row per click.
	 */
	public void initialize(URL location, ResourceBundle resources) {
		fetchVendors();
		dateofPurchase.setValue(LocalDate.now()); // show today's date by default to datepicker.
		initTree();
		initTablesdata();
		resetButton.setOnAction(event -> resetData());
		deleteButton.setOnAction(event -> deleteItem());
		printButton.setOnAction(event -> printData());
		printpdfButton.setOnAction(event -> printpdfData());
		insertButton.setOnAction(event -> saveData());
		mainTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE); 
		// Filters the current category's tiles by case-insensitive substring match on the name:
		// with Brown Sugar and Salt, typing SUG leaves only Brown Sugar. Empty text shows the
		// whole category again, and text that matches nothing leaves the tile pane empty.
		filterData.textProperty().addListener((observable, oldValue, newValue) -> {
			ArrayList<Rawmaterial_Details> newfilteredItems = new ArrayList<>();
			if(filteredItems != null && !filteredItems.isEmpty()) {
				for (Rawmaterial_Details item : filteredItems) {
					if(!newValue.isEmpty() && !newValue.equals(""))
					{
						if(item.getItem_name().toLowerCase().contains(newValue.toLowerCase()))
						{
							newfilteredItems.add(item);
						}

					}
				}
				if(newValue.equals(""))
					newfilteredItems.addAll(filteredItems);


				System.out.println(newfilteredItems);
				gridpane.getChildren().clear();
				inititemsTile(newfilteredItems);
			}
		});	
		
		/*
			 * 	Invoice Number is integer hence add listener on invoiceNumber which checks if it the value is integer
			 * 	if not then keep only its digits.
			 */
			invoiceNumber.lengthProperty().addListener(new ChangeListener<Number>() {

				@Override
				public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
					// Only growth in length is checked, and the whole text is looked at. Example:
					// "12" becoming "1a2", typed or pasted, goes back to "12".
					if (newValue.intValue() > oldValue.intValue()) {
						if (!invoiceNumber.getText().matches("\\d*")) {
							invoiceNumber.setText(invoiceNumber.getText().replaceAll("\\D", ""));

						}
					}
				}
			});
	}
	
	/**
	 * Builds a one-level tree: root Menu with one child per category name, in the order returned.
	 * Categories sharing a name give two identical labels, and both filter to the same items.
	 */
	protected void initTree() {
		TreeItem<String> root = new TreeItem<>("Menu");
		records = rawcatController.RawMaterialCategory_Display();
		System.out.println("raw cat:"+records);
		for (RawMaterialCategory_Details category_Details : records) {
			makeBranch(category_Details, root);			
		}
			
		// Add it to the view
		treeView.setRoot(root);
		// Expanding the root shows the categories without a first click.
		root.setExpanded(true);
	}
	
	private TreeItem<String> makeBranch(RawMaterialCategory_Details category, TreeItem<String> parent) {
		TreeItem<String> item = new TreeItem<String>(category.getCategory_name());
		parent.getChildren().add(item);
		return item;
	}
	
	
	/**
	 * Rebuilds the tile pane from the given items without storing them, so the filter keeps
	 * working from filteredItems.
	 */
	private void inititemsTile(ArrayList<Rawmaterial_Details> items) {


		int count = items.size();
		System.out.println("Size again:" + count);

		// Spacing for the grid and the tile pane
		gridpane.setHgap(8);
		gridpane.setVgap(6);
		gridpane.setMinHeight(70);
		gridpane.autosize();

		tilePane.getChildren().clear();
		listofButtons.clear();
		tilePane.setVgap(6);
		tilePane.setHgap(6);

		// one button per item, carrying a copy of the item as user data
		int k = 0;
		for (int j = 0; j < count; j++) {
			String str = new String(items.get(k).getItem_name());
			// Each button holds its own copy of the material, so table edits land on that copy and
			// not on allitems or filteredItems.
			Rawmaterial_Details material = new Rawmaterial_Details(items.get(k).getItem_id(),
					items.get(k).getItem_name(),
					items.get(k).getPrice(),
					items.get(k).getQuantity(),
					items.get(k).getUnit(),
					items.get(k).getIgst(),
					items.get(k).getCgst(), 
					items.get(k).getSgst(),
					items.get(k).getIs_sgst(),
					items.get(k).getCategory_name());
			int id = items.get(k).getItem_id();
			Button itemButton = new Button(str);
			itemButton.setUserData(material);
			// The node id is the item id as text; item 17 gives the id 17.
			itemButton.setId(""+id);
			itemButton.setMinHeight(40);
			itemButton.setMinWidth(50);
			// Unbounded max width lets the button fill its tile, since TilePane gives every tile
			// the largest preferred size.
			itemButton.setMaxWidth(Double.MAX_VALUE);
			itemButton.setOnAction(event -> {
				putinTable(event);
			});
			itemButton.setAccessibleText(str);
			itemButton.setCache(true);
			itemButton.setCacheHint(CacheHint.SPEED);
			itemButton.setStyle("-fx-text-fill: #000000;-fx-background-color:#ffffff;-fx-border-color:#BDBDBD");
			listofButtons.add(itemButton);
			k++;
		}
		tilePane.getChildren().clear();
		// the task is run directly on the calling thread
		itemsTask = new Task<Void>() {
			@Override
			public Void call() {
				tilePane.getChildren().addAll(listofButtons);				
				return null;
			}
		};
		// run() calls call() on this thread and returns once the buttons are in place; an
		// exception from call() is kept in the task's state instead of being thrown here.
		itemsTask.run();
		tilePane.setCache(true);
		scrollPane.setCache(true);
		tilePane.setCacheHint(CacheHint.SPEED);
		scrollPane.setCacheHint(CacheHint.SPEED);
		System.out.println("Items in grid:" + gridpane.getChildren().size());

	}
	
	
    /**
     * Handles a tile button press; the user data read here is the copied material, and the return
     * value is always 0.
     */
    private int putinTable(ActionEvent e) {
        Button button = (Button) e.getSource();
        Rawmaterial_Details newMaterial = (Rawmaterial_Details) button.getUserData();
		System.out.println("Prchased Item:"+newMaterial);
        
        // Each press registers another listener on list. Every listener recomputes both totals
        // from the full list, so the labels end on the same values however many are registered.
        list.addListener(new ListChangeListener<Rawmaterial_Details>() {

			@Override
			public void onChanged(ListChangeListener.Change<? extends Rawmaterial_Details> c) {
			    while(c.next())
			    {
		    		// Totals are rebuilt from zero on every change rather than adjusted by it, so
		    		// removals and clears are covered as well.
		    		finalTax = 0 ;
			    	totalAmount=0;
		    		for(Rawmaterial_Details product : list)
		    		{	
		    			totalAmount = totalAmount+product.getAmount();	    			
		    			// is_sgst 0 takes IGST; any other value takes CGST plus SGST, using the
		    			// stored tax fields as they are. Example: one item with IGST 18 and
		    			// is_sgst 0, plus one with CGST 9, SGST 9 and is_sgst 1, gives a tax of
		    			// 36.
		    			if(product.getIs_sgst()== 0)
		    			{
			    			finalTax = finalTax + product.getIgst();	    			
		    			}
		    			else {
		    				finalTax = finalTax + product.getCgst() + product.getSgst();
		    			}
		    		}			        	
		    		// Labels receive Double text, such as 150.0, or 0.0 once the last row is gone.
		    		totalfinalAmount.setText(""+totalAmount);	    		 
		    		totalTax.setText(""+finalTax);
			    }
			}
        });
		for (Rawmaterial_Details item_Details : mainTable.getItems()) {
			// A material already in the table, with the same id and the same name, is refused with
			// a warning, and nothing is added.
			if(newMaterial.getItem_id() == item_Details.getItem_id() && newMaterial.getItem_name().equals(item_Details.getItem_name()))
			{
				Alert alert = new Alert(Alert.AlertType.WARNING);
				alert.setTitle("Item exist in table.");
				alert.setHeaderText(" Item Exist");
				alert.setContentText("Please select a different item.");
				alert.showAndWait();
				return 0;
			}
		}
        // Adding fires the totals listener registered above.
        list.add(newMaterial);
        // Setting the items makes the table show list itself; before the first press, it shows its
        // own separate item list.
        mainTable.setItems(list);    
        mainTable.refresh();
        return 0;
    }
	
	/**
	 * Negative or cleared quantities are rejected, and refresh puts the old value back on
	 * screen. The edit applies to the table's selected row. Amount is quantity times price, e.g.
	 * 2.5 at 40 gives 100. Only the total amount is recomputed here, not the tax.
	 */
	private void editcellforQty(CellEditEvent<Rawmaterial_Details, Double> event) {
		if(event.getNewValue() != null && event.getNewValue()>= 0) {
			Rawmaterial_Details product = mainTable.getSelectionModel().getSelectedItem();
			product.setQuantity(event.getNewValue());
			product.setAmount(product.getQuantity()*product.getPrice());
			mainTable.refresh();
			// Changing a field inside a row does not change the list, so the totals listener does
			// not run, and the total is summed here instead. Rows of 100 and 50 give 150.0.
			totalAmount=0;
			for(Rawmaterial_Details line : mainTable.getItems())
			{
				totalAmount = totalAmount + line.getAmount();
			}
			totalfinalAmount.setText(String.valueOf(totalAmount));
		}
		else {
			mainTable.refresh();
		}
	}
	
	/**
	 * Same rules as the quantity edit: negative or cleared prices are rejected, the selected row
	 * is updated and amount becomes quantity times price.
	 */
	private void editcellforPrice(CellEditEvent<Rawmaterial_Details, Double> event) {
		if(event.getNewValue() != null && event.getNewValue()>= 0) {
			Rawmaterial_Details product = mainTable.getSelectionModel().getSelectedItem();
			product.setPrice(event.getNewValue());
			product.setAmount(product.getQuantity()*product.getPrice());
			mainTable.refresh();
			// Summed here for the same reason as in the quantity edit: changing a row's price
			// fires no list change.
			totalAmount=0;
			for(Rawmaterial_Details line : mainTable.getItems())
			{
				totalAmount = totalAmount + line.getAmount();
			}
			totalfinalAmount.setText(String.valueOf(totalAmount));
		}
		else {
			mainTable.refresh();
		}		
	}


	/**
	 * Removes only the row at getSelectedIndex, even when several rows are selected. The removal
	 * fires the totals listener once the table shows list.
	 */
	private void deleteItem() {
		int selected = mainTable.getSelectionModel().getSelectedIndex();
		if (selected >= 0) {
			mainTable.getItems().remove(selected);
			
		} else {
			Alert alert = new Alert(Alert.AlertType.WARNING);
			alert.setTitle("No Selection");
			alert.setHeaderText("No item Selected");
			alert.setContentText("Please select a item in the table.");
			alert.showAndWait();
		}
	}

	/**
	 * Exports the table rows to an .xlsx file: a header row, then one row per item, numbered from
	 * 1.
	 */
	private void printData() {
		if(!mainTable.getItems().isEmpty()) {
			try {
				FileChooser fileChooser = new FileChooser();
				fileChooser.setTitle("Save File"); // Set Dialogue Title
				// The suggested name is Purchase_Excel_ followed by today's date in yyyy-MM-dd
				// form.
				fileChooser.setInitialFileName("Purchase_Excel_"+LocalDate.now()); // Set Initial filename
				File file = fileChooser.showSaveDialog(null);
				// Cancelling the dialog gives null, and nothing is written.
				if (file != null) {
					System.err.println(file);
					//Creating Workbook instances
					XSSFWorkbook workbook = new XSSFWorkbook();
					
					//Creating a blank Excel sheet
					XSSFSheet sheet = workbook.createSheet("acmesoft10");
					
					//creating a row object
					XSSFRow rowhead = sheet.createRow(0);
					
					//Header row
					rowhead.createCell(0).setCellValue("Sr.No");
					rowhead.createCell(1).setCellValue("Name");
					rowhead.createCell(2).setCellValue("Unit");
					rowhead.createCell(3).setCellValue("Price");
					rowhead.createCell(4).setCellValue("Qty");
					rowhead.createCell(5).setCellValue("Amount");
					rowhead.createCell(6).setCellValue("IGST");
					rowhead.createCell(7).setCellValue("CGST");
					rowhead.createCell(8).setCellValue("SGST");
					rowhead.createCell(9).setCellValue("SGST Status");
					
			        int i=1;
			        ObservableList<Rawmaterial_Details> products = mainTable.getItems();
			        for(Rawmaterial_Details product : products) {
			        	// Row 0 holds the header, so item n goes to sheet row n and shows Sr.No n.
			        	XSSFRow row =sheet.createRow((short)i);
			        	row.createCell(0).setCellValue(i);
			        	row.createCell(1).setCellValue(product.getItem_name());
			        	row.createCell(2).setCellValue(product.getUnit());
			        	row.createCell(3).setCellValue(product.getPrice());
			        	row.createCell(4).setCellValue(product.getQuantity());
			        	row.createCell(5).setCellValue(product.getAmount());
			        	row.createCell(6).setCellValue(product.getIgst());
			        	row.createCell(7).setCellValue(product.getCgst());
			        	row.createCell(8).setCellValue(product.getSgst());
			        	row.createCell(9).setCellValue(product.getStatus());
			        	i++;
			        }
					//Write the workbook in file system
					FileOutputStream fileOut = new FileOutputStream(file+".xlsx");
					workbook.write(fileOut);
					fileOut.close();
					MakeNotification notify =  new MakeNotification("Raw Material","Excel generated successfully. ",new Image(getClass().getResourceAsStream("/application/images/tick.png")) );
					notify.showNotification();
				}
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

		}
		else {
			MakeNotification notify =  new MakeNotification("Purchase","No data to export. ",new Image(getClass().getResourceAsStream("/application/images/Error2.png")) );
			notify.showNotification();
		}

	}

	/**
	 * Builds the PDF report only when the vendor, date and invoice number are all set; otherwise
	 * it returns without a message. The report gets the label texts as totals and a copy of the
	 * current rows.
	 */
	private void printpdfData() {
		purchaseidController.purchaseid();
		if (supplierCombo.getSelectionModel().getSelectedItem() != null && dateofPurchase.getValue() != null
				&& !invoiceNumber.getText().equals("")) {
			if(!mainTable.getItems().isEmpty()) {
				PurchaseReport p = new PurchaseReport(invoiceNumber.getText(), dateofPurchase.getValue().toString(),
						supplierCombo.getSelectionModel().getSelectedItem().getName(),
						totalTax.getText(),
						totalfinalAmount.getText());
				p.createpdf(new ArrayList<Rawmaterial_Details>(mainTable.getItems()));			
				
			}
			else {
				MakeNotification notify =  new MakeNotification("Purchase","No data to export. ",new Image(getClass().getResourceAsStream("/application/images/Error2.png")) );
				notify.showNotification();
			}
			

		}

	}

	/**
	 * Steps run in order: the duplicate-invoice check, the required fields, the purchase header,
	 * then the item rows, the bill number and the reset.
	 */
	private void saveData() {				
		// This id is read before the header insert, and the item rows are linked to it.
		int id = purchaseidController.purchaseid();
		// An empty field counts as invoice 0; the digit-only listener in initialize keeps letters
		// out of the parse.
		int invoiceNo = invoiceNumber.getText().equals("") ? 0 : Integer.parseInt(invoiceNumber.getText());
		int checkIfExists = purchaseController.getInvoice(invoiceNo);		        
		// A getInvoice result equal to the typed number is treated as an existing invoice, and the
		// save stops here before any field checks.
		if(!invoiceNumber.getText().equals("") && checkIfExists == invoiceNo) {
			System.err.println("------------------Invoice Exists-----------------");
			MakeNotification notify =  new MakeNotification("Purchase Management","Duplicate Invoice number. ",new Image(getClass().getResourceAsStream("/application/images/Error2.png")) );
			notify.showNotification();
			mainTable.refresh();
			return;
		}
 		// Totals still at the reset text 0 block the save; in that case, with the vendor, date and
 		// invoice all set, none of the branches below shows a message.
 		if (supplierCombo.getSelectionModel().getSelectedItem() != null && !totalfinalAmount.getText().equals("0")
				&& !totalTax.getText().equals("0") && dateofPurchase.getValue() != null
				&& !invoiceNumber.getText().equals("")) { 
			// Totals are parsed back from the label texts, and the vendor id from its string form.
			int result = purchaseController.Purchase_insert(invoiceNo,dateofPurchase.getValue().toString(),Double.parseDouble(totalfinalAmount.getText()),
					Integer.parseInt(supplierCombo.getSelectionModel().getSelectedItem().getId()),
					Double.parseDouble(totalTax.getText()));
			// Only a result of 2 counts as success; any other value leaves the screen as it is,
			// with no message.
			if(result == 2) {
				insertpurchasedItems(id);
				// The bill number is advanced only after all item rows are written.
				purchaseidController.setBillnumber();
				MakeNotification notify = new MakeNotification("Purchase", "Data saved successfully.", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
				notify.showNotification();
				resetData();
			}
		} else if (supplierCombo.getSelectionModel().getSelectedItem() == null) {
			// print PleaseSelect Vendor
			MakeNotification notify =  new MakeNotification("Purchase","Please select a Vendor. ",new Image(getClass().getResourceAsStream("/application/images/tick.png")) );
			notify.showNotification();
		} else if(dateofPurchase.getValue() == null) {
			// print please select date
			MakeNotification notify =  new MakeNotification("Purchase","Please select a date.",new Image(getClass().getResourceAsStream("/application/images/tick.png")) );
			notify.showNotification();
		} else if(invoiceNumber.getText().equals("")) {
			// print please provide invoice number
			MakeNotification notify =  new MakeNotification("Purchase","Please enter invoice Number.",new Image(getClass().getResourceAsStream("/application/images/tick.png")));
			notify.showNotification();
		}
		

	}

	/**
	 * For each row, the material's stock is raised by the bought quantity, and a purchase-item row
	 * is written under the given id. Every row receives the whole purchase's tax label rather than
	 * its own tax, and the GST fields are passed in CGST, IGST, SGST order.
	 */
	private void insertpurchasedItems(int id) {
		ArrayList<Rawmaterial_Details> listofitem = new ArrayList<>();
		if(!mainTable.getItems().isEmpty()) {
			listofitem.addAll(mainTable.getItems());
			SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
			for (Rawmaterial_Details rawmaterial_Details : listofitem) {
				String DateToStr = new String();
				// A row without an expiry date is stored with none (null) instead of throwing
				// half-way through the save. Dates are stored as yyyy-MM-dd text.
				DateToStr = rawmaterial_Details.getExpiryDate() == null ? null : format.format(rawmaterial_Details.getExpiryDate());
				rawMaterials.RawMaterial_IncreaseQty(rawmaterial_Details.getItem_id(), rawmaterial_Details.getQuantity());
				purItemcontroller.Purchase_Item_insert(id, rawmaterial_Details.getItem_id(), DateToStr,
						rawmaterial_Details.getQuantity(), rawmaterial_Details.getPrice(), Double.parseDouble(totalTax.getText()), 
						rawmaterial_Details.getCgst(), rawmaterial_Details.getIgst(), rawmaterial_Details.getSgst());
			}
		}

	}

	/**
	 * Binds columns to item properties by name; PropertyValueFactory looks for a matching property
	 * or getter, such as getItem_name for Item_name.
	 */
	protected void initTablesdata() {
		itemName.setCellValueFactory(new PropertyValueFactory("Item_name"));
		itemPrice.setCellValueFactory(new PropertyValueFactory("price"));		
		itemQty.setCellValueFactory(new PropertyValueFactory("quantity"));
		itemIgst.setCellValueFactory(new PropertyValueFactory("igst"));
		itemCgst.setCellValueFactory(new PropertyValueFactory("cgst"));
		itemSgst.setCellValueFactory(new PropertyValueFactory("sgst"));
		itemAmount.setCellValueFactory(new PropertyValueFactory("amount"));
		// Quantity and price cells are edited as text through DoubleStringConverter; a cleared
		// cell converts to null, which the edit handlers reject.
		itemQty.setCellFactory(TextFieldTableCell.forTableColumn(new DoubleStringConverter()));
		itemQty.setOnEditCommit(event->{
			editcellforQty(event);
		});
		
		// The expiry column is built here and appended after the FXML columns; each of its cells
		// is a DatePickerCell given the row list.
		TableColumn dateColumn = new TableColumn("Expiry Date");
        dateColumn.setEditable(true);
        dateColumn.setPrefWidth(120);
        dateColumn.setMinWidth(120);
        
        dateColumn.setCellValueFactory(new PropertyValueFactory<Rawmaterial_Details,String>("expiryDate"));
        dateColumn.setCellFactory(new Callback<TableColumn, TableCell>() {
            @Override
            public TableCell call(final TableColumn p) {
                return new DatePickerCell(list);
            }
        });
        itemPrice.setCellFactory(TextFieldTableCell.forTableColumn(new DoubleStringConverter()));
        itemPrice.setOnEditCommit(event->{
			editcellforPrice(event);
		});
        mainTable.getColumns().add(dateColumn);
        mainTable.getItems().addAll(list);
	}
	private void resetData() {
		mainTable.getItems().clear();
		// Clearing the items fires the totals listener, which writes 0.0; the labels are then set
		// to 0, the text saveData checks for.
		totalTax.setText("0");
		totalfinalAmount.setText("0");
	}
	/**
	 * Opens the SendingEbill view in an application-modal window that blocks the other windows.
	 * show returns at once, and a load failure is only printed.
	 */
	private void loadDialoge() {
		AnchorPane loader = null;
		try {
			loader = FXMLLoader.load(getClass().getResource("/mvc/view/SendingEbill.fxml"));
			Scene scene = new Scene(loader);
			stage = new Stage();
			stage.initModality(Modality.APPLICATION_MODAL);
			stage.setScene(scene);
			stage.setResizable(false);
			stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
			stage.setTitle("Loading Data");
			stage.show();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Replaces the combo's vendors with a fresh load and preselects the first one.
	 */
	protected void fetchVendors() {
		ArrayList<Vendor_Details> list = new ArrayList<>();
		list.clear();
		list= vendorController.Vendor_Display(); // fetch vendor records.
		vendorsList.clear();
		vendorsList.addAll(list);
		supplierCombo.setItems(vendorsList);
		supplierCombo.getSelectionModel().select(0); // select first item in the list
	}

	
	
}
