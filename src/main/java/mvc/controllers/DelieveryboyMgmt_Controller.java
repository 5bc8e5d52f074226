/*
 * Drives the delivery boy management screen, which has a form of text fields, a date picker, a
 * shift combo box and a status check box next to a table of delivery boys. Button handlers read
 * and validate the form, pass it to a DeliveryBoy_Controller to insert, update or delete, and then
 * call fetchallData to reload the table from it. Choosing a table row copies that row back into
 * the form through showDeldata, which is how update finds its target. The filter box can narrow
 * the table, and the table can be exported to Excel or PDF in the order it is shown.
 */
package mvc.controllers;

import Report.DeliveryBoyReport;

import Validation.Validation_2;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXDatePicker;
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
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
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

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import pojo.DeliveryBoy_Details;

public class DelieveryboyMgmt_Controller implements Initializable {

	/**
	 * Every insert, update, delete and reload on this screen goes through this one instance.
	 */
	DeliveryBoy_Controller controller=new DeliveryBoy_Controller();
	/**
	 * Backing list for the table. fetchallData clears and refills this same instance, so the
	 * filtered and sorted views built on it see each reload.
	 */
	ObservableList<DeliveryBoy_Details> list = FXCollections.observableArrayList();
	/**
	 * Results of the last validation run; insertData and updateData set them just before they are
	 * read.
	 */
	boolean nameValidator = false, citynameValidator = false,mobileValidator = false, mailValidator = false;

    @FXML 
    private AnchorPane mainPane;

    @FXML
    private Pane leftPane;

    @FXML
    private JFXTextField id;

    @FXML
    private JFXTextField name;

    @FXML
    private JFXTextField mobile;

    @FXML
    private JFXTextField city;

    @FXML
    private JFXTextArea address;

    @FXML
    private JFXTextField salary;

    @FXML
    private JFXDatePicker dateofJoin;

    @FXML
    private JFXCheckBox statusCheck;

    @FXML
    private TableView<DeliveryBoy_Details> mainTable;

    @FXML
    private TableColumn<DeliveryBoy_Details, String> colId;

    @FXML
    private TableColumn<DeliveryBoy_Details, String> colName;

    @FXML
    private TableColumn<DeliveryBoy_Details, String> colMobile;

    @FXML
    private TableColumn<DeliveryBoy_Details, String> colAddress;

    @FXML
    private TableColumn<DeliveryBoy_Details, String> colCity;

    @FXML
    private TableColumn<DeliveryBoy_Details, String> colSalary;
    
    @FXML
    private TableColumn<DeliveryBoy_Details, String> colShift;

    @FXML
    private TableColumn<DeliveryBoy_Details, String> colStatus;

    @FXML
    private TableColumn<DeliveryBoy_Details, String> colDate;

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
    private ComboBox<String> shiftCombo;
    
    @FXML
    private Button printButton;
    
    @FXML
    private Button printpdfButton;

    public void initialize(URL location, ResourceBundle resources) {
    	// With editing off, the date comes only from the calendar popup or from code, never from
    	// typed text.
    	dateofJoin.setEditable(false);
    	// Keyboard shortcuts for the whole pane: Enter inserts (on a button it is left to that
    	// button), Delete deletes the selected rows, Escape closes the window, and Ctrl+F focuses
    	// the filter box.
    	mainPane.addEventHandler(KeyEvent.KEY_PRESSED, (ev) -> {
			boolean fbut = false;
			// Enter on a button is skipped here because each button becomes the default button
			// while it has focus (bound below), so Enter presses that button instead of insert.
			if (ev.getCode() == KeyCode.ENTER && !(ev.getTarget() instanceof Button)) {
				insertDatabutton.fire();
				ev.consume();
			}
			if (ev.getCode() == KeyCode.DELETE) {
				deleteDatabutton.fire();
				ev.consume();
			}
			if (ev.getCode() == KeyCode.ESCAPE) {
				// The stage is looked up from the scene when the key is pressed, because the pane
				// is not yet in a window while initialize runs.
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
    	
    	// Both style sheets come from the classpath root; if one is absent, getResource returns
    	// null and initialize fails here.
    	mainTable.getStylesheets().add(getClass().getResource("/theme.css").toExternalForm());
    	mainTable.getStylesheets().add(getClass().getResource("/Chart.css").toExternalForm());
    	// Multiple selection lets Delete remove several rows at once, while the form shows the
    	// most recently selected row.
    	mainTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
    	statusCheck.setSelected(false);
    	dateofJoin.setStyle("-fx-font-size:16;");
    	// Loads the table before the handlers are attached; it needs only the columns and the
    	// filter box injected by FXML.
    	fetchallData();
    	
    	insertDatabutton.setOnAction(e->{
    		insertData();
    	});
    	
    	resetButton.setOnAction(e->{
    		resetData();
    	});
    	
    	deleteDatabutton.setOnAction(e->{
    		deleteData();
    	});
    	
    	updateDatabutton.setOnAction(e->{
    		updateData();
    	});
    	
    	printButton.setOnAction(e->{
    		printData();
    	});
    	
    	printpdfButton.setOnAction(e->{
    		printpdfData();
    	});
    	
    	// Each button is the default button only while it has focus, so Enter presses whichever of
    	// these buttons is focused.
    	resetButton.defaultButtonProperty().bind(resetButton.focusedProperty());
    	insertDatabutton.defaultButtonProperty().bind(insertDatabutton.focusedProperty());
    	deleteDatabutton.defaultButtonProperty().bind(deleteDatabutton.focusedProperty());
    	updateDatabutton.defaultButtonProperty().bind(updateDatabutton.focusedProperty());
    	
    	// Order matters: showDeldata selects index 0 for Day and index 1 for any other shift.
    	ObservableList<String> shifts = FXCollections.observableArrayList();
    	shifts.add("Day");
    	shifts.add("Night");
    	shiftCombo.setItems(shifts);
    	mainTable.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<DeliveryBoy_Details>() {

    	    @Override
    	    public void changed(ObservableValue<? extends DeliveryBoy_Details> observable, DeliveryBoy_Details oldValue,
    	    		DeliveryBoy_Details newValue) {

    	        // newValue is null when the selection is cleared, for example when the table is
    	        // reloaded; showDeldata then leaves the form as it is.
    	        showDeldata(newValue);
    	    }
    	});
    	
    	
    	// Keeps the field to digits. The whole text is tested and its non-digits are removed, so
    	// "9a8" typed or pasted becomes "98". The shorter text fires this listener again, but
    	// shrinking is ignored, so there is no loop.
    	mobile.lengthProperty().addListener(new ChangeListener<Number>() {
    	    @Override
    	    public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
    	        if (newValue.intValue() > oldValue.intValue()) {
    	            if (!mobile.getText().matches("\\d*")) {
    	            	 mobile.setText(mobile.getText().replaceAll("\\D", ""));
    	            }
    	        } 
    	    }
    	});
    	
       	// Same digit-only rule as mobile, with at most nine digits, which keeps Integer.parseInt
       	// on salary away from letters and from numbers beyond the int range.
       	salary.lengthProperty().addListener(new ChangeListener<Number>() {
    	    @Override
    	    public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
    	        if (newValue.intValue() > oldValue.intValue()) {
    	            if (!salary.getText().matches("\\d{0,9}")) {
    	            	 salary.setText(salary.getText().replaceAll("\\D", "").replaceFirst("(\\d{9}).+", "$1"));
    	            }
    	        } 
    	    }
    	});
    }

    
    /**
     * Copies one row into the form. The check box is ticked for status 0 and cleared otherwise,
     * which matches insertData and updateData: they store 0 for a ticked box and 1 for an unticked
     * one. A shift other than Day selects Night. Setting mobile and salary here also passes their
     * text through the digit-only listeners.
     */
    protected void showDeldata(DeliveryBoy_Details newValue) {
    	if (newValue != null) {
    		if(newValue.getStatus()==0) {
    			statusCheck.setSelected(true);
    		}
    		else {
    			statusCheck.setSelected(false);
    		}
    		// The id field holds the database id, which updateData parses back to choose the
    		// record to change, while the table's first column shows only a serial number.
    		id.setText(newValue.getBoy_id()+"");
    		name.setText(newValue.getName());
    		mobile.setText(newValue.getMobile());
    		address.setText(newValue.getAddress());
    		city.setText(newValue.getCity());
    		dateofJoin.setValue(newValue.getDate_of_jion().toLocalDate());
    		salary.setText(newValue.getSalary()+"");
    		if(newValue.getShift().equals("Day")) {
    			shiftCombo.getSelectionModel().select(0);
    			
    		}
    		else {
    			shiftCombo.getSelectionModel().select(1);
    		}
    		
    	}	
    }

	/**
	 * Inserts the form as a new record. The name, mobile, address, city, date, salary and shift
	 * must all be filled, otherwise a warning dialog is shown. Names and mobile are then checked
	 * with Validation_2, and only the first failing check is reported. The table is reloaded after
	 * any insert attempt, but the form is cleared and success shown only when the controller
	 * returns 2. A duplicate mobile (4) is announced by the controller itself.
	 */
	private void insertData() {
		if(!name.getText().equals("")&&!mobile.getText().equals("") && !address.getText().equals("") && !city.getText().equals("") 
				&& dateofJoin.getValue() != null && !salary.getText().equals("") && shiftCombo.getSelectionModel().getSelectedItem() != null && !shiftCombo.getSelectionModel().getSelectedItem().equals("")   ) {
			// An unticked box stores 1 and a ticked one stores 0; showDeldata reads the value back
			// the same way.
			int status=1;
			if(statusCheck.isSelected()) {
				status=0;
			}

			nameValidator= Validation_2.Name(name.getText());		
			citynameValidator= Validation_2.Name(city.getText());		
			mobileValidator= Validation_2.MobileNo(mobile.getText());
			System.out.println(nameValidator + "" + mobileValidator+ ""+mailValidator);
			if (nameValidator && mobileValidator && citynameValidator) {
				// Salary holds at most nine digits, so parseInt takes it.
				int result=controller.DeliveryBoy_insert(name.getText(), mobile.getText(), address.getText(), city.getText(), dateofJoin.getValue().toString(), Integer.parseInt(salary.getText()), shiftCombo.getSelectionModel().getSelectedItem(), status);
				fetchallData();
				if(result==2) {
					resetData();
					MakeNotification notify=new MakeNotification("Delievery Boy Management", "Data inserted sucessfully. ",new Image(getClass().getResourceAsStream("/application/images/tick.png")));
					notify.showNotification();
				}
			}else {
				if(!nameValidator) {
					System.out.println("Invalid Name");
					MakeNotification notify=new MakeNotification("Delievery Boy Management", "Invalid Name. ",new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
					notify.showNotification();
					
				}
				else if(!citynameValidator) {
					System.out.println("Invalid Name");
					MakeNotification notify=new MakeNotification("Delievery Boy Management", "Invalid City Name. ",new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
					notify.showNotification();
				}
				else if(!mobileValidator) {
					System.out.println("Invalid Mobile");
					MakeNotification notify=new MakeNotification("Delievery Boy Management", "Invalid Mobile. ",new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
					notify.showNotification();
				}
		
			}
		}else {
        	Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            alert.setHeaderText("No data to insert");
            alert.setContentText("Please enter data in fields.");
         
            alert.showAndWait();
        }
		
		// Cleared on every path, including the empty-form warning, where they were never set.
		nameValidator = false;
		citynameValidator = false;
		mobileValidator = false;
	}
	
	/**
	 * Deletes every selected row. getSelectedIndex is -1 when nothing is selected, and that case
	 * leads to the warning instead.
	 */
	private void deleteData() {

		int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();

        if (selectedIndex >= 0) {
        	ObservableList<DeliveryBoy_Details> selectedList = mainTable.getSelectionModel().getSelectedItems();
            if (!selectedList.isEmpty()) {
                // The table is reloaded only after this loop, so the selection being walked does
                // not change during it. The controller refuses id 1 and shows its own notice,
                // while the other selected rows are still deleted.
                for (DeliveryBoy_Details deliveryBoy_Details : selectedList) {
                		controller.DeliveryBoy_Delete((deliveryBoy_Details.getBoy_id()));
				}
            }
            fetchallData();
            // Clears the form, since it may still show a row that was just deleted.
            resetData();
        }else {

            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Selection");
            alert.setHeaderText("No Data Selected");
            alert.setContentText("Please select row in the table.");

            alert.showAndWait();
        }
	}

	/**
	 * Follows the same flow as insertData, but the id field must also be filled, which happens by
	 * choosing a row, and its value names the record to overwrite. The controller returns 2 on
	 * success, 4 on a duplicate mobile and 0 or 5 otherwise, and only 2 clears the form.
	 */
	private void updateData() {
		if(!id.getText().equals("") && !name.getText().equals("")&&!mobile.getText().equals("") && !address.getText().equals("") && !city.getText().equals("") 
				&& dateofJoin.getValue() != null && !salary.getText().equals("") && shiftCombo.getSelectionModel().getSelectedItem() != null && !shiftCombo.getSelectionModel().getSelectedItem().equals("")   ) {
			// Same mapping as insertData: ticked is 0 and unticked is 1.
			int status=0;
			if(!statusCheck.isSelected()) {
				status=1;
			}
			
			citynameValidator= Validation_2.Name(city.getText());		
			nameValidator= Validation_2.Name(name.getText());		
			mobileValidator= Validation_2.MobileNo(mobile.getText());
			System.out.println(nameValidator + "" + mobileValidator);
			if (nameValidator && mobileValidator && citynameValidator) {
				// showDeldata wrote the id from getBoy_id, so parseInt reads it back as an
				// integer; the salary listener caps salary at nine digits.
				int result=controller.DeliveryBoy_Update(Integer.parseInt(id.getText()), name.getText(), mobile.getText(), address.getText(), city.getText(), dateofJoin.getValue().toString(), Integer.parseInt(salary.getText()), shiftCombo.getSelectionModel().getSelectedItem(), status);
				fetchallData();
				if(result==2) {
					resetData();
					MakeNotification notify=new MakeNotification("Delievery Boy Management", "Data updated sucessfully. ",new Image(getClass().getResourceAsStream("/application/images/tick.png")));
					notify.showNotification();
				}

				System.out.println("Updated");
			}else {
				if(!nameValidator) {
					System.out.println("Invalid Name");
					MakeNotification notify=new MakeNotification("Delievery Boy Management", "Invalid Name. ",new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
					notify.showNotification();
				}
				else if(!citynameValidator) {
					System.out.println("Invalid Name");
					MakeNotification notify=new MakeNotification("Delievery Boy Management", "Invalid City Name. ",new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
					notify.showNotification();
				}
				else if(!mobileValidator) {
					System.out.println("Invalid Mobile");
					MakeNotification notify=new MakeNotification("Delievery Boy Management", "Invalid Mobile. ",new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
					notify.showNotification();
				}
			}
		}else {
        	Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Data");
            alert.setHeaderText("No data to update");
            alert.setContentText("Please enter data in fields.");
           
            alert.showAndWait();
        }
		
		nameValidator = false;
		mailValidator = false;
		citynameValidator = false;
		
	}

	/**
	 * Empties the form, including the id, so a later update needs a row to be chosen again. The
	 * shift combo keeps its selection.
	 */
	private void resetData() {
		id.setText("");
		name.setText("");
		mobile.setText("");
		address.setText("");
		city.setText("");
		dateofJoin.setValue(null);
		salary.setText("");
		statusCheck.setSelected(false);
	}

	/**
	 * Rebuilds the table from the controller. The cell factories are set again on every call, and
	 * the table finally shows a SortedList over a FilteredList over list.
	 */
	private void fetchallData() {
		
		// Each string names a property of DeliveryBoy_Details that PropertyValueFactory reads
		// through its getter, for example salary through getSalary.
		colId.setCellValueFactory(new PropertyValueFactory<DeliveryBoy_Details,String>("boy_id"));
		colName.setCellValueFactory(new PropertyValueFactory<DeliveryBoy_Details,String>("name"));
		colMobile.setCellValueFactory(new PropertyValueFactory<DeliveryBoy_Details,String>("mobile"));
		colAddress.setCellValueFactory(new PropertyValueFactory<DeliveryBoy_Details,String>("address"));
		colCity.setCellValueFactory(new PropertyValueFactory<DeliveryBoy_Details,String>("city"));
		colDate.setCellValueFactory(new PropertyValueFactory<DeliveryBoy_Details,String>("date_of_jion"));
		colSalary.setCellValueFactory(new PropertyValueFactory<DeliveryBoy_Details,String>("salary"));
		colShift.setCellValueFactory(new PropertyValueFactory<DeliveryBoy_Details,String>("shift"));
		colStatus.setCellValueFactory(new PropertyValueFactory<DeliveryBoy_Details,String>("is_active"));
		
		// the id column shows the row's serial number instead of the database id
		colId.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<DeliveryBoy_Details,String>,ObservableValue<String>>() {
			@Override
			public ObservableValue<String> call(TableColumn.CellDataFeatures<DeliveryBoy_Details,String> cellData) {
					// indexOf searches the shown items, which are filtered and sorted, so the
					// numbers follow what is on screen: after a filter leaves two rows they read 1
					// and 2.
					return new ReadOnlyObjectWrapper<String>(mainTable.getItems().indexOf(cellData.getValue()) + 1+"");
				}
		});
		
		// The serial is recomputed from position, so sorting by it would change nothing, and
		// sorting is turned off.
		colId.setSortable(false);
		
		ArrayList<DeliveryBoy_Details> listOfboys=new ArrayList<>();
		listOfboys=controller.DeliveryBoy_Display();
		System.out.println(listOfboys);
		// list is cleared in place rather than replaced, so the table and its views keep the same
		// source.
		list.clear();
		mainTable.getItems().clear();
		list.addAll(listOfboys);
		mainTable.setItems(list);
		// The predicate starts by accepting every row; typing in the filter box replaces it.
		FilteredList<DeliveryBoy_Details> filteredData = new FilteredList<>(list, p -> true);
		filterField.textProperty().addListener((observable, oldValue, newValue) -> {
		    // A row matches when its name or mobile contains the typed text, ignoring case; for
		    // example "98" keeps every row whose mobile contains 98.
		    filteredData.setPredicate(boy -> {
		        if (newValue == null || newValue.isEmpty()) {
		            return true;
		        }
		        String lowerCaseFilter = newValue.toLowerCase();
		        if (boy.getName().toLowerCase().contains(lowerCaseFilter)) {
		            return true;
		        } else if (boy.getMobile().toLowerCase().contains(lowerCaseFilter)) {
		            return true;
		        }
		        return false;
		    });
		});
		
		SortedList<DeliveryBoy_Details> sortedData = new SortedList<>(filteredData);
		// Binding to the table's comparator lets clicks on column headers sort the filtered rows
		// without reordering list.
		sortedData.comparatorProperty().bind(mainTable.comparatorProperty());
		mainTable.setItems(sortedData);
	
	}

	/**
	 * Exports the shown rows to an .xlsx file. The emptiness check is on list, but the rows
	 * written come from mainTable.getItems(), the filtered and sorted view, so a filter that hides
	 * every row gives a sheet with only the header.
	 */
	private void printData() {
		if(!list.isEmpty()) {
			try {
				FileChooser fileChooser = new FileChooser();
				fileChooser.setTitle("Save Report");
				// The default name ends with today's date in ISO form, and .xlsx is added when the
				// file is written.
				fileChooser.setInitialFileName("DBoy_Excel_" + LocalDate.now());
				File file = fileChooser.showSaveDialog(null);
				if(file != null) {
					System.err.println(file);
					XSSFWorkbook workbook = new XSSFWorkbook(); 
			        XSSFSheet sheet = workbook.createSheet("lawix10");
			        XSSFRow rowhead = sheet.createRow(0);
			        rowhead.createCell(0).setCellValue("Sr.No");
			        rowhead.createCell(1).setCellValue("Name");
			        rowhead.createCell(2).setCellValue("Mobile");
			        rowhead.createCell(3).setCellValue("Address");
			        rowhead.createCell(4).setCellValue("City");
			        rowhead.createCell(5).setCellValue("Date of Join");
			        rowhead.createCell(6).setCellValue("Salary");
			        rowhead.createCell(7).setCellValue("Shift");
			        rowhead.createCell(8).setCellValue("Status");
			        
			        // Row 0 is the header, so data starts at row 1, and the row number also serves
			        // as the Sr.No value.
			        int i = 1;
			        ObservableList<DeliveryBoy_Details> products = mainTable.getItems();
			        for(DeliveryBoy_Details product : products) {
			        	XSSFRow row = sheet.createRow((short) i);
			            row.createCell(0).setCellValue(i);
			            row.createCell(1).setCellValue(product.getName());
			            row.createCell(2).setCellValue(product.getMobile());
			            row.createCell(3).setCellValue(product.getAddress());
			            row.createCell(4).setCellValue(product.getCity());
			            row.createCell(5).setCellValue(product.getDate_of_jion().toString());
			            row.createCell(6).setCellValue(product.getSalary());
			            row.createCell(7).setCellValue(product.getShift());
			            row.createCell(8).setCellValue(product.getIs_active());
			            i++;
			        }
			        // The extension is added to the chosen path here rather than through a chooser
			        // filter.
			        FileOutputStream fileOut = new FileOutputStream(file+".xlsx");
		            workbook.write(fileOut);
		            MakeNotification notify=new MakeNotification("Delivery Boy", "Excel generated sucessfully. ",new Image(getClass().getResourceAsStream("/application/images/tick.png")));
					notify.showNotification();
			        fileOut.close();
				}
				
			} catch (FileNotFoundException e) {
				// I/O failures are only printed, and the user gets no notification.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void printpdfData() {
		// Like the other managers, the PDF gets a copy of the shown (filtered and sorted) rows.
		if(!mainTable.getItems().isEmpty()) {
			new DeliveryBoyReport().createpdf(new ArrayList<DeliveryBoy_Details>(mainTable.getItems()));
		}
	}
	
}
