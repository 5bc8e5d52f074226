/*
 * Lets the user choose a KOT printer and a bill printer from the print services reported by
 * PrintUtility, store them through tmbin_printer_Controller, and see the stored choices.
 * initialize wires the submit button, loads one shared printer list into both combo boxes, then
 * shows the saved settings. setPrinter writes record id 1 (KOT) and id 2 (bill) with a common
 * status flag, then reloads the display from the stored records.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXComboBox;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.stage.Stage;

import pojo.tmbin_printer_Details;

public class PrinterManagementController implements Initializable{
//Classes Objects
	PrintUtility printutil = new PrintUtility();
	tmbin_printer_Controller controller =new tmbin_printer_Controller();
	//Variables
	ObservableList<String> listofPrinters = FXCollections.observableArrayList();
	ArrayList<tmbin_printer_Details> currentPrinters;
	//FXML variables
	@FXML
    private JFXButton submitButton;
    @FXML
    private JFXButton cancelButton;
    @FXML
    private Label kotCurrent;
    @FXML
    private Label billCurrent;
    @FXML
    private JFXCheckBox printStat;
    @FXML
    private JFXComboBox<String> kotCombo;
    @FXML
    private JFXComboBox<String> billCombo;

    /**
     * Exit Printer management form
     * @param event
     */
	@FXML
    void exitMethod(ActionEvent event) {
		Stage stage = (Stage) cancelButton.getScene().getWindow();
		stage.close();
    }
    @Override
    public void initialize(URL url, ResourceBundle rb) {
		submitButton.setOnAction(event->setPrinter());
		ArrayList<String> printers=printutil.getPrinterServiceNameList();
		if(!printers.isEmpty() && printers!=null){
			listofPrinters.addAll(printers);
			kotCombo.setItems(listofPrinters);
			billCombo.setItems(listofPrinters);
		}
		// Fills the labels and checkbox from the stored records, so the form opens showing the
		// current settings.
		currentPrinters();
	}
    //Update printer records in database
    private void setPrinter(){
    	int kotStatus=0;
    	int billStatus=0;
    	// stat is 1 when the checkbox is ticked and 0 otherwise; the same value is written to both
    	// printer records.
    	int stat=0;
    	if(printStat.isSelected()){
    		stat=1;
    	}
    	// With no printers found nothing is written, and the labels are only refreshed.
    	if(!listofPrinters.isEmpty()){
    	   String kotPrinter= kotCombo.getSelectionModel().getSelectedItem();
    	   String billPrinter=billCombo.getSelectionModel().getSelectedItem();
    	   if(kotPrinter!=null && billPrinter!=null){
    		    // Record id 1 holds the KOT printer and id 2 the bill printer; the success message
    		    // below needs both calls to return 2.
    		    kotStatus=controller.tmbin_printer_Update(1, kotPrinter, stat);
    		    billStatus=controller.tmbin_printer_Update(2, billPrinter, stat);
    	   }else{
	    		MakeNotification notify = new MakeNotification("Printer Management", "Both Fields are necessary. ",new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
	    		notify.showNotification();
	    	}
    		// When a selection is missing both statuses stay 0, so only the error notification is
    		// shown.
    		if(kotStatus==2 && billStatus==2){
    			MakeNotification notify = new MakeNotification("Printer Management", "Data updated successfully. ",new Image(getClass().getResourceAsStream("/application/images/tick.png")));
	    		notify.showNotification();
    		}
    	}
    	// Re-reads the records even when nothing was written, so the labels show what is actually
    	// stored.
    	currentPrinters();
    }
    private void currentPrinters(){
    	currentPrinters = new ArrayList<tmbin_printer_Details>();
		currentPrinters=controller.tmbin_printer_Display();
		for(tmbin_printer_Details printer:currentPrinters){
			if(printer.getId()==1){ //KOT printer
				kotCurrent.setText(printer.getName());
			}
			if(printer.getId()==2){ //Bill printer
				billCurrent.setText(printer.getName());
				// The checkbox mirrors only the bill record's status; the KOT record's status is
				// not read back.
				if(printer.getStatus()==1){
					printStat.setSelected(true);
				}else{
					printStat.setSelected(false);
				}
			}
		}
	}
}
