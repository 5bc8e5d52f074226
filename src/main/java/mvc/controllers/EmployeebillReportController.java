/*
 * Loads all bills into a table, lets the user narrow them to one employee through the combo box,
 * and exports the rows the table is currently showing either as a PDF through SalesReport or as an
 * .xlsx workbook. initialize wires the handlers, loads the bills into billData, then fills the
 * combo box with employees. Each change of the combo selection builds a new filtered and sorted
 * view over billData. Both exports read mainTable.getItems(), so they follow whatever filter is
 * active. The two radio buttons are kept mutually exclusive by hand, and getTablesreport picks the
 * export format from them.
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
import javafx.fxml.Initializable;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.stage.FileChooser;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import pojo.Bill_Details;
import pojo.tmbin_employee_Details;

public class EmployeebillReportController implements Initializable {

	Bill_Controller billController = new Bill_Controller();
	tmbin_employee_Controller empController = new tmbin_employee_Controller();
	/**
	 * Backing list for the employee combo box; fetchEmps clears and refills this same instance.
	 */
	ObservableList<tmbin_employee_Details> emps = FXCollections.observableArrayList();
	/**
	 * Master list of every fetched bill. showTabledata refills it in place, and searching wraps it
	 * rather than copying it, so each filter always starts from the full set.
	 */
	ObservableList<Bill_Details> billData = FXCollections.observableArrayList();

	@FXML
	private Pane deliveryPane;
	@FXML
	private Pane salesPane;
	@FXML
	private Pane tablesPane;
	@FXML
	private Pane takeawayPane;
	@FXML
	private JFXDatePicker fromDate;
	@FXML
	private JFXDatePicker toDate;
	@FXML
	private TableView<Bill_Details> mainTable;
	@FXML
	private TableColumn<Bill_Details, String> billNumber;
	@FXML
	private TableColumn<Bill_Details, String> billDate;
	@FXML
	private TableColumn<Bill_Details, String> billAmount;
	@FXML
	private TableColumn<Bill_Details, String> billDiscount;
	@FXML
	private TableColumn<Bill_Details, String> billTax;
	@FXML
	private TableColumn<Bill_Details, String> billOrderType;
	@FXML
	private TableColumn<Bill_Details, String> billorderFrom;
	@FXML
	private JFXButton allbillButton;
	@FXML
	private JFXComboBox<tmbin_employee_Details> ordertTypefilter;
	@FXML
	private JFXButton fetchBydate;
	@FXML
	private JFXRadioButton pdfRadio;
	@FXML
	private JFXRadioButton excelRadio;

	@FXML
	void getTablesreport(MouseEvent event) {
		// These are two independent checks; because the radio handlers leave only one button
		// selected, normally only one export runs.
		if (pdfRadio.isSelected()) {
			generatePdf();
		}
		if (excelRadio.isSelected()) {
			generateExcel();
		}
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void initialize(URL url, ResourceBundle rb) {
		// Reloads every bill and puts billData back into the table, which drops any filtered view
		// that searching installed.
		allbillButton.setOnAction(event -> showTabledata());
		pdfRadio.setSelected(true);
		excelRadio.setSelected(false);
		pdfRadio.setOnAction(event -> pdfradioAction());
		excelRadio.setOnAction(event -> excelradioAction());
		showTabledata();

		ordertTypefilter.valueProperty().addListener(new ChangeListener<tmbin_employee_Details>() {

			@Override
			public void changed(ObservableValue<? extends tmbin_employee_Details> observable,
					tmbin_employee_Details oldValue, tmbin_employee_Details newValue) {
				// A null selection shows every bill again.
				searching(newValue);

			}
		});
		fetchEmps();
	}

	private void pdfradioAction() {
		// Forcing the selection back on means clicking the already selected option cannot leave
		// neither format chosen.
		pdfRadio.setSelected(true);
		if (pdfRadio.isSelected()) {
			excelRadio.setSelected(false);
		}
	}

	private void excelradioAction() {
		excelRadio.setSelected(true);
		if (excelRadio.isSelected()) {
			pdfRadio.setSelected(false);
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void searching(tmbin_employee_Details newValue) {
		// A new filtered view is built on each selection change. A bill is kept when its empName
		// equals the chosen employee's name, so choosing an employee named X keeps only the bills
		// whose empName is X.
		FilteredList<Bill_Details> filteredList = new FilteredList(billData, e -> true);
		filteredList.setPredicate(b -> {
			if (newValue == null)
				return true;
			else if (b.getEmpName().equals(newValue.getName()))
				return true;
			else
				return false;
		});
		SortedList<Bill_Details> sortedData = new SortedList<>(filteredList);
		// The SortedList cannot be reordered by the table itself, so binding it to the table's
		// comparator is what makes column-header sorting still work on the filtered rows.
		sortedData.comparatorProperty().bind(mainTable.comparatorProperty());

		mainTable.setItems(sortedData);

	}

	private void showTabledata() {

		ArrayList<Bill_Details> bills = new ArrayList<>();
		bills = billController.Bill_Displayforreceipt();

		// PropertyValueFactory resolves each of these names against Bill_Details by reflection, so
		// a renamed getter leaves that column blank rather than failing at compile time.
		billNumber.setCellValueFactory(new PropertyValueFactory("bill_no"));
		billDate.setCellValueFactory(new PropertyValueFactory("bill_date"));
		billAmount.setCellValueFactory(new PropertyValueFactory("total_amount"));
		billDiscount.setCellValueFactory(new PropertyValueFactory("discount_amount"));
		billTax.setCellValueFactory(new PropertyValueFactory("tax_amount"));
		billOrderType.setCellValueFactory(new PropertyValueFactory("order_type"));
		billorderFrom.setCellValueFactory(new PropertyValueFactory("empName"));

		// When the fetch returns nothing, billData and the table keep their previous rows and only
		// the notification below is shown.
		if (!bills.isEmpty()) {
			billData.clear();
			billData.addAll(bills);

			mainTable.setItems(billData);
		}

		if (bills.isEmpty()) {
			MakeNotification notify = new MakeNotification("Reports", "No bills data.",
					new Image(getClass().getResourceAsStream("/application/images/tick.png")));
			notify.showNotification();
		}

	}

	private void fetchEmps() {

		emps.clear();
		emps.addAll(empController.tmbin_employee_Display());
		ordertTypefilter.setItems(emps);

	}

	private void generatePdf() {
		System.out.println("Printing PDF... ");
		if (!mainTable.getItems().isEmpty()) {
			SalesReport report = new SalesReport();
			// Passes a copy of the visible rows, so later changes to the table do not alter the
			// list handed to the report.
			report.createpdfforemp(new ArrayList<Bill_Details>(mainTable.getItems()));

		}

	}

	private void generateExcel() {
		if (!mainTable.getItems().isEmpty()) {

			try {
				FileChooser fileChooser = new FileChooser();
				fileChooser.setTitle("Save Report");
				// The extension is not part of this name; ".xlsx" is appended to the chosen path
				// when the file is written.
				fileChooser.setInitialFileName("Sales_Excel_" + LocalDate.now());
				File file = fileChooser.showSaveDialog(null);
				// A null file means the dialog was cancelled, and nothing is written.
				if (file != null) {
					System.err.println(file);

					XSSFWorkbook workbook = new XSSFWorkbook();
					XSSFSheet sheet = workbook.createSheet("acmesoft");
					XSSFRow rowhead = sheet.createRow(0);
					rowhead.createCell(0).setCellValue("Sr.No");
					rowhead.createCell(1).setCellValue("Bill No");
					rowhead.createCell(2).setCellValue("Date");
					rowhead.createCell(3).setCellValue("Amount");
					rowhead.createCell(4).setCellValue("Discount");
					rowhead.createCell(5).setCellValue("Tax");
					rowhead.createCell(6).setCellValue("EMployee");

					// Row 0 holds the headers, so data starts at row 1, and i doubles as the
					// serial number. For example, the third bill goes to row 3 with Sr.No 3.
					int i = 1;
					ObservableList<Bill_Details> bills = mainTable.getItems();
					for (Bill_Details bill : bills) {

						XSSFRow row = sheet.createRow((short) i);
						row.createCell(0).setCellValue(i);
						row.createCell(1).setCellValue(bill.getBill_no());
						row.createCell(2).setCellValue(bill.getBill_date().toString());

						row.createCell(3).setCellValue(bill.getTotal_amount());
						row.createCell(4).setCellValue(bill.getDiscount_amount());
						row.createCell(5).setCellValue(bill.getTax_amount());
						row.createCell(6).setCellValue(bill.getEmpName());

						i++;
					}
					// The success notification appears only after the write and close have
					// completed without an exception.
					FileOutputStream fileOut = new FileOutputStream(file + ".xlsx");

					workbook.write(fileOut);
					fileOut.close();
					MakeNotification notify = new MakeNotification("Report", "Excel generated successfully. ",
							new Image(getClass().getResourceAsStream("/application/images/tick.png")));
					notify.showNotification();

				}
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

	}
}
