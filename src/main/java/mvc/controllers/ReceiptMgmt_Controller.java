/*
 * Runs a JavaFX receipts screen that lists saved bills (all of them, by table or by date range)
 * and shows the items of the selected bill. The user can edit item quantities, pick a tax and a
 * discount, then save, print, delete or export the bills to Excel or PDF. Amounts pass between
 * methods as label text, in this order: subtotal in finalBill, then tax split into the CGST, SGST
 * and IGST labels, then totalWithtax, then grandTotal after discount. The combo and checkbox
 * listeners rerun that chain whenever a choice changes. Save and print read these labels back with
 * parseDouble.
 */
package mvc.controllers;

import Report.SalesReport;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXDatePicker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Optional;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.image.Image;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.TilePane;
import javafx.stage.FileChooser;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import pojo.Bill_Details;
import pojo.Discount_Details;
import pojo.Item_Details;
import pojo.KotItem_Details;
import pojo.Table_Details;
import pojo.Tax_Details;

public class ReceiptMgmt_Controller implements Initializable {

	/**
	 * Running figures for the bill on screen: total is rebuilt by editCell from the item amounts,
	 * while discount and grandTotalamt keep the last values that generateGrandTotal computed.
	 */
	double total = 0.0, totalAmount=0.0, discount = 0.0, grandTotalamt = 0.0;
	/**
	 * These backing lists stay the same objects for the life of the controller;
	 * fetchTaxandDiscount clears and refills them so the combos keep their item lists.
	 */
	ObservableList<Tax_Details> optionsFortax =FXCollections.observableArrayList();
	ObservableList<Discount_Details> optionsFordiscount =FXCollections.observableArrayList();
	Bill_Controller billController = new Bill_Controller();
	Item_Controller itemController = new Item_Controller();
	/**
	 * billList backs mainTable and itemsList backs mainTable2; both are cleared and refilled
	 * rather than replaced.
	 */
	ObservableList<Bill_Details> billList = FXCollections.observableArrayList();
	ObservableList<Item_Details> itemsList = FXCollections.observableArrayList();
	ObservableList<Table_Details> tablesList = FXCollections.observableArrayList();
	/**
	 * Holds the most recent bill query result from displayallBills or showTabledata, which
	 * initTable then copies into billList.
	 */
	ArrayList<Bill_Details> list = new ArrayList<>();
	BillItem_Controller billitemController = new BillItem_Controller();
	JFXButton currentTablebutton;

	@FXML
	private AnchorPane secondPane;

	@FXML
	private TilePane tilepane;

	@FXML
	private TableView<Bill_Details> mainTable;

	@FXML
	private TableColumn<Bill_Details, String> billNumber;

	@FXML
	private TableColumn<Bill_Details, String> tableNumber;

	@FXML
	private TableColumn<Bill_Details, String> persons;

	@FXML
	private TableColumn<Bill_Details, String> date;

	@FXML
	private TableColumn<Bill_Details, String> amount;

	@FXML
	private TableColumn<Bill_Details, String> discountColumn;

	@FXML
	private TableColumn<Bill_Details, String> tax;
	
	@FXML
	private TableColumn<Bill_Details, String> orderType;

	@FXML
	private TableColumn<Bill_Details, String> customerid;

	@FXML
	private TableColumn<Bill_Details, String> boyid;
	
	@FXML
	private TableColumn<Bill_Details, String> empCol;
	
	@FXML
	private TableColumn<Bill_Details, String> orderFromcol;
	
	@FXML
	private TableColumn<Bill_Details, String> paymentFromcol;

	@FXML
	private TableView<Item_Details> mainTable2;

	@FXML
	private TableColumn<Item_Details, String> item;

	@FXML
	private TableColumn<Item_Details, String> qty;

	@FXML
	private TableColumn<Item_Details, String> itemamt;
	
	@FXML
	private TableColumn<Item_Details, String> itemPrice;

	@FXML
	private Label billLabel;

	@FXML
	private Label tableLabel;

	@FXML
	private Label finalBill;

	@FXML
	private JFXButton saveBillbutton;
	
	@FXML
	private JFXButton printButton;
	
	@FXML
	private JFXButton deleteButton;
	
	@FXML
	private Button printbillButton;

	@FXML
	private Label grandTotal;

	@FXML
	private JFXCheckBox igstCheckbox;

	@FXML
	private JFXComboBox<Tax_Details> taxCombo;

	@FXML
	private JFXComboBox<Table_Details> tablesCombo;

	@FXML
	private Label cgstPrice;

	@FXML
	private Label sgstPrice;

	@FXML
	private Label igstPrice;

	@FXML
	private JFXComboBox<Discount_Details> discountCombo;

	@FXML
	private Label discountLabel;

	@FXML
	private Label totalWithtax;

	@FXML
	private JFXButton allbillButton;
	
	@FXML
	private Button printpdfButton;
	
	@FXML
    private JFXDatePicker fromDate;

    @FXML
    private JFXDatePicker toDate;

    @FXML
    private JFXButton fetchBydate;
	

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		// The combos are filled and the labels reset before any listener below is attached, so
		// these first value changes trigger no tax or total calculation.
		addTables();
		fetchTaxandDiscount();

		mainTable.getStylesheets().add(getClass().getResource("/theme.css").toExternalForm());
		mainTable.getStylesheets().add(getClass().getResource("/Chart.css").toExternalForm());

		mainTable2.getStylesheets().add(getClass().getResource("/theme.css").toExternalForm());
		mainTable2.getStylesheets().add(getClass().getResource("/Chart.css").toExternalForm());

		saveBillbutton.setOnAction(e -> putBilltabledata());
		printButton.setOnAction(e -> printBill(e));
		deleteButton.setOnAction(e -> handleDeleteItem());
		allbillButton.setOnAction(e -> displayallBills());
		printbillButton.setOnAction(e -> printData());
		printpdfButton.setOnAction(e -> printpdfData());
		fetchBydate.setOnAction(e -> fetchdatabyDate());
		
		// Selecting a bill fills the header labels and loads its items. The table number is stored
		// as tableLabel's id so that printBill can parse it back later without another lookup.
		mainTable.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Bill_Details>() {
		
			@Override
			public void changed(ObservableValue<? extends Bill_Details> observable, Bill_Details oldValue, Bill_Details newValue) {
				System.out.println(newValue);
				if (newValue != null) {
					billLabel.setText("" + newValue.getBill_no());
					tableLabel.setText("" + newValue.getTableName());
					tableLabel.setId(String.valueOf(newValue.getTable_no()));
					showFieldsdata(newValue.getBill_no(), newValue.getTable_no());
				}

				}
		});

		tablesCombo.valueProperty().addListener(new ChangeListener<Table_Details>() {
		
					public void changed(ObservableValue ov, Table_Details t, Table_Details t1) {
						if (t1 != null) {
						showTabledata(t1.getTable_no());}

					}

				});

		// A new tax choice recomputes the tax split and totalWithtax, then applies the discount to
		// that new total. This relies on finalBill and totalWithtax holding numeric text, since
		// parseDouble throws NumberFormatException on anything else.
		taxCombo.valueProperty().addListener(new ChangeListener<Tax_Details>() {
		
					public void changed(ObservableValue ov, Tax_Details t, Tax_Details t1) {
						System.out.println(ov);
						System.out.println(t);
						System.out.println(t1);
						generateFinalbill();
						Double amount = Double.parseDouble(totalWithtax.getText());
						generateGrandTotal(amount);
					}

				});

		// A discount change leaves tax untouched, so only the grand total is recomputed from the
		// current totalWithtax.
		discountCombo.valueProperty().addListener(new ChangeListener<Discount_Details>() {
		
					public void changed(ObservableValue ov, Discount_Details t, Discount_Details t1) {
						System.out.println(ov);
						System.out.println(t);
						System.out.println(t1);
						Double amount = Double.parseDouble(totalWithtax.getText());
						generateGrandTotal(amount);
					}

				});

		// Toggling IGST only moves tax between the IGST label and the CGST/SGST pair; totalWithtax
		// comes out the same either way, so the grand total is not recomputed here.
		igstCheckbox.selectedProperty().addListener(new ChangeListener<Boolean>() {
		
					public void changed(ObservableValue ov, Boolean old_val, Boolean new_val) {
						System.out.println(new_val);
						generateFinalbill();
					}

				});
		// Column bindings for the bill table are set last, after the listeners; the table has no
		// items until a query runs.
		initializeTable();


	}
	
	/**
	 * Both pickers must have a value; otherwise a warning dialog is shown. The range is inclusive,
	 * so a from date equal to the to date passes the check.
	 */
	private void fetchdatabyDate() {
		
		if (fromDate.getValue() !=null && toDate.getValue() !=null) {
			LocalDate d1 = fromDate.getValue();
			LocalDate d2 = toDate.getValue();

			// compareTo is negative only when the to date falls before the from date, and that
			// case gets the "select valid date" notification.
			int stat = d2.compareTo(d1);

			if (stat >= 0) {
				System.out.println("From:" + fromDate.getValue().toString());
				System.out.println("to:" + toDate.getValue().toString());

				ArrayList<Bill_Details> bills = new ArrayList<>();
				if (fromDate.getValue() != null && toDate.getValue() != null) {
					// Dates go to the query as LocalDate.toString text, which is the ISO
					// yyyy-MM-dd form.
					bills = billController.Bill_Displaybydate(fromDate.getValue().toString(),
							toDate.getValue().toString());
				}
				System.out.println("After Filter: " + bills);
				initTable(bills);
			}

			else {
				MakeNotification notify = new MakeNotification("Receipts", "Please select valid date.",
						new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
			}
		}else {
			Alert alert = new Alert(Alert.AlertType.WARNING);
			alert.setTitle("Reports");
			alert.setHeaderText("No Date");
			alert.setContentText("Please select from/to date field .");
			alert.showAndWait();
		}
	
	}

	

	/**
	 * Loads every bill for the receipts view. When the result is empty, a notification is shown
	 * and the table keeps whatever rows it already had.
	 */
	private void displayallBills() {

		list = billController.Bill_Displayforreceipt();

		if (!list.isEmpty() && list.size() > 0) {
			initTable(list);
		} else {
			MakeNotification notify = new MakeNotification("Table", "No bills generated for this table.",
					new Image(getClass().getResourceAsStream("/application/images/tick.png")));
			notify.showNotification();
		}
	}

	/**
	 * Deletes the selected bill only after the user confirms with OK. It removes the bill from
	 * storage first, then drops its row by index and clears the item table, which would otherwise
	 * keep showing the deleted bill's items.
	 */
	private void handleDeleteItem() {
		int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();
		if (selectedIndex >= 0) {

			Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
			alert.setTitle("Confirmation");
			alert.setHeaderText("Bill");
			alert.setContentText("Are you sure to delete?");

			Optional<ButtonType> action = alert.showAndWait();
			if (action.get() == ButtonType.OK) {
				Bill_Details currentBill = mainTable.getSelectionModel().getSelectedItem();
				billController.Bill_Delete(currentBill.getBill_no());
				mainTable.getItems().remove(selectedIndex);
				MakeNotification notify = new MakeNotification("Bill", "Bill deleted. ",
						new Image(getClass().getResourceAsStream("/application/images/tick.png")));
				notify.showNotification();

				mainTable2.getItems().clear();

			}
		} else {
			// Nothing selected.
			Alert alert = new Alert(Alert.AlertType.WARNING);
			alert.setTitle("No Selection");
			alert.setHeaderText("No Item Selected");
			alert.setContentText("Please select a item in the table.");
			alert.showAndWait();
		}
	}

	/**
	 * Applies the selected discount to amount and shows the result in grandTotal rounded to at
	 * most two decimals. For example, amount 210 with a 10 percentage discount gives discount 21
	 * and grand total 189; a fixed 50 gives 160. The discount type must match "fixed" or
	 * "percentage" exactly, or the discount counts as zero. The method returns the amount passed
	 * in, not the grand total.
	 */
	protected Double generateGrandTotal(Double amount) {
		int index = discountCombo.getSelectionModel().getSelectedIndex();
		// With no discount selected there is none.
		discount = 0.0;
		if (index >= 0) {
			Discount_Details discountDetail = discountCombo.getSelectionModel().getSelectedItem();

			if (discountDetail.getDiscount_type().equals("fixed")) {
				discount = discountDetail.getDiscount();

			} else if (discountDetail.getDiscount_type().equals("percentage")) {
				discount = (discountDetail.getDiscount() * amount) / 100;
			} else {
				discount = 0.0;
			}

		}
		System.out.println(discount);
		discountLabel.setText("" + discount);

		grandTotalamt = amount - discount;
		// The pattern "#.##" drops trailing zeros, so 189.0 shows as 189 and 188.456 as 188.46.
		DecimalFormat df = new DecimalFormat("#.##");
		grandTotal.setText("" + df.format(grandTotalamt));

		return amount;
	}

	/**
	 * Splits the selected tax over the subtotal in finalBill. With IGST checked, all of it goes to
	 * IGST. Otherwise half the rate goes to CGST and half to SGST. For example, subtotal 200 at 5
	 * percent gives CGST 5.0 and SGST 5.0, or IGST 10.0. With no tax selected, every tax label and
	 * totalWithtax keep their previous text.
	 */
	private void generateFinalbill() {
		int index = taxCombo.getSelectionModel().getSelectedIndex();
		Tax_Details taxDetail = taxCombo.getSelectionModel().getSelectedItem();

		Double totalAmt = Double.parseDouble(finalBill.getText());
		System.out.println(index);
		if (index >= 0) {
			if (igstCheckbox.isSelected()) {
				cgstPrice.setText("0.0");
				sgstPrice.setText("0.0");
				igstPrice.setText("" + ((taxDetail.getTex_percent() * totalAmt) / 100));

				// calculatePercent is called inside this print only for its side effect: it writes
				// totalWithtax. Removing the call would leave that label stale on the IGST path.
				System.out.println("Percent:" + calculatePercent(taxDetail.getTex_percent()));
			} else {

				igstPrice.setText("0.0");
				Double percent = taxDetail.getTex_percent();
				cgstPrice.setText("" + (percent / 2 * totalAmt) / 100);
				sgstPrice.setText("" + (percent / 2 * totalAmt) / 100);

				calculatePercent(taxDetail.getTex_percent());
			}
		}

	}

	/**
	 * Sets totalWithtax to the subtotal plus the full tax rate applied to it, for example 200 + 5%
	 * = 210.0, and returns the tax portion alone, 10.0.
	 */
	private Double calculatePercent(Double tex_percent) {
		System.out.println("tax Percent:" + tex_percent);
		Double total = Double.parseDouble(finalBill.getText());
		Double percent = (tex_percent * total / 100);
		Double totalWithtaxamt = percent + total;
		totalWithtax.setText("" + totalWithtaxamt);
		return percent;
	}

	/**
	 * Loads the items of one bill into the item table and recomputes every amount for it. The
	 * quantity column becomes an editable text column whose commits go to editCell.
	 */
	protected void showFieldsdata(int bill_no, int table_no) {


		System.out.println("Hello");

		ArrayList<Item_Details> list = new ArrayList<>();
		list = itemController.Item_Displayforbill(bill_no, table_no);

		System.out.println("Hello:" + list);

		// The names passed to PropertyValueFactory must match Item_Details getters, for example
		// "item_name" resolves to getItem_name(); a mismatch leaves that column blank.
		item.setCellValueFactory(new PropertyValueFactory<>("item_name"));
		qty.setCellValueFactory(new PropertyValueFactory<>("quantity"));
		itemamt.setCellValueFactory(new PropertyValueFactory<>("amount"));
		itemPrice.setCellValueFactory(new PropertyValueFactory<>("price"));

		qty.setEditable(true);
		qty.setCellFactory(TextFieldTableCell.forTableColumn());
		qty.setOnEditCommit(event -> editCell(event));

		itemsList.clear();
		itemsList.addAll(list);
		mainTable2.setItems(itemsList);

		// The subtotal is read from itemController.total after the fetch, not summed here. The
		// chosen tax and discount then apply to this bill, as when they are chosen.
		finalBill.setText("" + itemController.total);
		generateFinalbill();
		generateGrandTotal(Double.parseDouble(totalWithtax.getText()));

	}

	/**
	 * Saves the bill on screen. Each row's quantity is written back first, then the bill totals
	 * are saved, but only when both a tax and a discount are selected. After that, every choice
	 * and amount label is reset to zero, whether or not anything was saved.
	 */
	private void putBilltabledata() {
		if (mainTable2.getItems() != null && !mainTable2.getItems().isEmpty()) {

			ArrayList<Item_Details> list = new ArrayList<>();
			list.addAll(mainTable2.getItems());

			for (Item_Details item_Details : list) {

				// Quantities are kept as text in Item_Details, so a non-numeric edit makes
				// parseInt throw here, before any row after it is written.
				billitemController.BillItem_Updatequantity(Integer.parseInt(billLabel.getText()), item_Details.getCode(),
						Integer.parseInt(item_Details.getQuantity()));

			}
			// The tax amount stored with the bill is totalWithtax minus the subtotal, for example
			// 210.0 - 200.0 = 10.0.
			double taxAmount = Double.parseDouble(totalWithtax.getText()) - Double.parseDouble(finalBill.getText());
			Tax_Details taxDetails = taxCombo.getSelectionModel().getSelectedItem();
			Discount_Details discountDetails = discountCombo.getSelectionModel().getSelectedItem();

			if (taxDetails != null && discountDetails != null) {

				billController.Bill_oldUpdate(Integer.parseInt(billLabel.getText()),
						Double.parseDouble(grandTotal.getText()), Double.parseDouble(discountLabel.getText()),
						Double.parseDouble(igstPrice.getText()), Double.parseDouble(cgstPrice.getText()),
						Double.parseDouble(sgstPrice.getText()), taxDetails.getTex_percent(), taxAmount,
						discountDetails.getId());
				
				mainTable2.getItems().clear();
				MakeNotification notify = new MakeNotification("Bill","Bill data saved successfully for " + tableLabel.getText(),
						 new Image(getClass().getResourceAsStream("/application/images/tick.png")));
					notify.showNotification();
			}

		}

		taxCombo.getSelectionModel().clearSelection();
		discountCombo.getSelectionModel().clearSelection();
		igstCheckbox.setSelected(false);
		cgstPrice.setText("0.0");
		sgstPrice.setText("0.0");
		igstPrice.setText("0.0");
		finalBill.setText("0.0");
		totalWithtax.setText("0.0");
		grandTotal.setText("0.0");
		discountLabel.setText("0.0");

	}


	/**
	 * Prints a bill built from the amounts currently on screen. The table number comes from the id
	 * that the selection listener stored on tableLabel. After both print paths run,
	 * putBilltabledata saves the bill and resets the labels; it must come last, because the reset
	 * would zero the amounts the printouts read.
	 */
	private void printBill(ActionEvent e) {
//Function called for print button
     if (mainTable2.getItems() != null && !mainTable2.getItems().isEmpty()) {
		
		KotBill kotbill = new KotBill(Integer.parseInt(billLabel.getText()), 
				Integer.parseInt(tableLabel.getId()),
				Double.parseDouble(finalBill.getText()), 
				Double.parseDouble(grandTotal.getText()), 
				Double.parseDouble(cgstPrice.getText()),
				Double.parseDouble(sgstPrice.getText()),
				Double.parseDouble(igstPrice.getText()),
				Double.parseDouble(discountLabel.getText()));
		

		
		ArrayList<Item_Details> listofItems = new ArrayList<>();
		if (mainTable2.getItems() != null && !mainTable2.getItems().isEmpty()) {
				listofItems.addAll(mainTable2.getItems());
				ArrayList<KotItem_Details> list = new ArrayList<>();
				for (Item_Details item_Details : listofItems) {
		
					// Each row is copied into a KotItem_Details, with its text quantity parsed to
					// an int.
					list.add(new KotItem_Details(item_Details.getCode(),item_Details.getItem_name(),
							item_Details.getPrice(),Integer.parseInt(item_Details.getQuantity()), item_Details.getAmount()));
				}
				
				kotbill.setBillDetails(list);
				kotbill.printBill();

				bill_form billkot = new bill_form(kotbill);
				billkot.printMethod();
				putBilltabledata();

			}
			
     }

	}

	/**
	 * Updates the row that is currently selected, which is the row being edited. The subtotal is
	 * then rebuilt from every row's amount, and the tax and grand total follow it.
	 */
	private void editCell(TableColumn.CellEditEvent<Item_Details, String> event) {
		// The existing amount values are summed after the quantity changes, for example rows of
		// 120 and 80 give 200. total starts again from zero so earlier edits are not counted
		// twice.
		Item_Details product = mainTable2.getSelectionModel().getSelectedItem();
		product.setQuantity(event.getNewValue().toString());

		mainTable2.refresh();
		total = 0.0;

		for (Item_Details item : mainTable2.getItems()) {
			total = total + item.getAmount();

		}
		finalBill.setText("" + total);
		generateFinalbill();
		generateGrandTotal(Double.parseDouble(totalWithtax.getText()));

	}

	/**
	 * Fills the table combo from the stored tables. It returns 0 whether or not any exist, and
	 * when none exist the combo is left without items.
	 */
	public int addTables() {
		Table_Controller controller = new Table_Controller();
		tablesList.clear();
		ArrayList<Table_Details> Results = controller.Table_Display();
		int tables = Results.size();
		if (tables == 0)
			return 0;

		tablesList.addAll(Results);

		System.out.println("O List: " + tablesList);

		tablesCombo.setItems(tablesList);

		return 0;
	}

	/**
	 * Loads the tax and discount options into their combos and resets the IGST checkbox and the
	 * tax and discount labels. It runs in initialize before the listeners exist, so these resets
	 * do not trigger any recalculation.
	 */
	public void fetchTaxandDiscount() {
		Tax_Controller taxes = new Tax_Controller();
		ArrayList<Tax_Details>  listofTax = new ArrayList<>();
		listofTax = taxes.Tax_Display();
		ArrayList<Tax_Details> taxOptions = new ArrayList<>();
		for (Tax_Details option : listofTax) {
			taxOptions.add(option);
		}
		
		optionsFortax.clear();
		optionsFortax.addAll(taxOptions);
		taxCombo.setItems(optionsFortax);

	
		Discount_Controller discounts = new Discount_Controller();
		ArrayList<Discount_Details>   listofDiscount = new ArrayList<>();
	
		listofDiscount = discounts.Discount_DisplayforBill();
	
		
		ArrayList<Discount_Details> discountOptions = new ArrayList<>();
		for (Discount_Details option : listofDiscount) {
			discountOptions.add(option);
		}
		
		optionsFordiscount.clear();
		optionsFordiscount.addAll(discountOptions);
		discountCombo.setItems(optionsFordiscount);
		
		
	
		if (igstCheckbox.isSelected()) {
			igstCheckbox.setSelected(false);
		}
		cgstPrice.setText("0.0");
		sgstPrice.setText("0.0");
		igstPrice.setText("0.0");
		discountLabel.setText("0");

	}

	/**
	 * Shows the bills of table number i. When there are none, a notification is shown and the
	 * table keeps its current rows.
	 */
	private void showTabledata(int i) {
		list = billController.Bill_Displayfortable(i);

		if (!list.isEmpty() && list.size() > 0) {
			initTable(list);
		} else {
			MakeNotification notify = new MakeNotification("Table", "No bills generated for this table.",
					new Image(getClass().getResourceAsStream("/application/images/tick.png")));
			notify.showNotification();
		}
	}

	/**
	 * Replaces the contents of billList in place, so mainTable stays bound to the same list.
	 */
	private void initTable(ArrayList<Bill_Details>bills) { // Initialize table values.
		billList.clear();
		billList.addAll(bills);
		mainTable.setItems(billList);
	}

	/**
	 * Writes the bills currently in mainTable to an .xlsx workbook with one header row and one row
	 * per bill. Sr.No equals the sheet row index, starting at 1. ".xlsx" is appended to whatever
	 * path the dialog returns. I/O errors are only printed to the error stream, and cancelling the
	 * dialog writes nothing.
	 */
	private void printData() { // Print table data in excel file.
		if (!mainTable.getItems().isEmpty()) {
			try {
				FileChooser fileChooser = new FileChooser();
				fileChooser.setTitle("Save Report");
				fileChooser.setInitialFileName("Bill_Report_" + LocalDate.now());
				File outFile = fileChooser.showSaveDialog(null);

				if (outFile != null) {
					System.err.println(outFile);
					// Create blank workbook
					XSSFWorkbook workbook = new XSSFWorkbook();
					// Create a blank sheet
					XSSFSheet sheet = workbook.createSheet("lawix10");

					// The header order here must match the order of the cell indexes filled for
					// each bill below, columns 0 through 13.
					XSSFRow rowhead = sheet.createRow((short) 0);

					rowhead.createCell(0).setCellValue("Sr.No");
					rowhead.createCell(1).setCellValue("Bill No");
					rowhead.createCell(2).setCellValue("Table No");
					rowhead.createCell(3).setCellValue("Persons");
					rowhead.createCell(4).setCellValue("Date");
					rowhead.createCell(5).setCellValue("Amount");
					rowhead.createCell(6).setCellValue("Discount");
					rowhead.createCell(7).setCellValue("IGST");
					rowhead.createCell(8).setCellValue("CGST");
					rowhead.createCell(9).setCellValue("SGST");
					rowhead.createCell(10).setCellValue("Tax");
					rowhead.createCell(11).setCellValue("Order Type");
					rowhead.createCell(12).setCellValue("Customer");
					rowhead.createCell(13).setCellValue("DBoy ID");

					int i = 1;

					ObservableList<Bill_Details> products = mainTable.getItems();
					for (Bill_Details product : products) {
						XSSFRow row = sheet.createRow((short) i);

						row.createCell(0).setCellValue(i);
						row.createCell(1).setCellValue(product.getBill_no());
						row.createCell(2).setCellValue(product.getTable_no());
						row.createCell(3).setCellValue(product.getTotal_person());

						row.createCell(4).setCellValue(product.getBill_date().toString());
						row.createCell(5).setCellValue(product.getTotal_amount());
						row.createCell(6).setCellValue(product.getDiscount_amount());
						row.createCell(7).setCellValue(product.getIgst());
						row.createCell(8).setCellValue(product.getCgst());
						row.createCell(9).setCellValue(product.getSgst());
						row.createCell(10).setCellValue(product.getTax_amount());
						row.createCell(11).setCellValue(product.getOrder_type());
						row.createCell(12).setCellValue(product.getCustomerName());
						row.createCell(13).setCellValue(product.getBoy_id());

						i++;
					}

					// Write the workbook in file system
					FileOutputStream fileOut = new FileOutputStream(outFile + ".xlsx");
					workbook.write(fileOut);
					fileOut.close();

					MakeNotification notify = new MakeNotification("Receipt", "Excel generated successfully. ",
							new Image(getClass().getResourceAsStream("/application/images/tick.png")));
					notify.showNotification();

				}
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} else {
			MakeNotification notify = new MakeNotification("Receipt", "No data to export. ",
					new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
		}

	}
	
	/**
	 * Passes copies of the bill rows and of the current item rows to SalesReport. The item table
	 * may be empty, because this only checks the bill table.
	 */
	private void printpdfData() { // Export table data to a PDF report.
		if (!mainTable.getItems().isEmpty()) {
			SalesReport report = new SalesReport();
			report.createpdf(new ArrayList<>(mainTable.getItems()),new ArrayList<>(mainTable2.getItems()));
		}else {
			MakeNotification notify = new MakeNotification("Receipt", "No data to export. ",
					new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
		}
	}

	

	/**
	 * PropertyValueFactory looks each name up as a getter on Bill_Details, for example "bill_no"
	 * resolves to getBill_no(). A name with no matching getter leaves that column empty.
	 */
	private void initializeTable() { // Bind the tableview columns to bill properties
		billNumber.setCellValueFactory(new PropertyValueFactory<>("bill_no"));
		tableNumber.setCellValueFactory(new PropertyValueFactory<>("tableName"));
		persons.setCellValueFactory(new PropertyValueFactory<>("total_person"));
		date.setCellValueFactory(new PropertyValueFactory<>("bill_date"));
		amount.setCellValueFactory(new PropertyValueFactory<>("total_amount"));
		discountColumn.setCellValueFactory(new PropertyValueFactory<>("discount_amount"));
		tax.setCellValueFactory(new PropertyValueFactory<>("tax_amount"));
		orderType.setCellValueFactory(new PropertyValueFactory<>("order_type"));
		customerid.setCellValueFactory(new PropertyValueFactory<>("customerName"));
		boyid.setCellValueFactory(new PropertyValueFactory<>("boy_id"));
		empCol.setCellValueFactory(new PropertyValueFactory<>("empName"));
		orderFromcol.setCellValueFactory(new PropertyValueFactory<>("orderFrom"));
		paymentFromcol.setCellValueFactory(new PropertyValueFactory<>("paymentFrom"));


			}
}
