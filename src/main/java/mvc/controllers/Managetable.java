/*
 * Drives an order and billing screen with three tabs, by index 0 for tables, 1 for takeaway and 2
 * for home delivery. Item buttons, built from the menu tree or from the full item list, call
 * putintoKot, which sends a clicked item to the selected tab: into pendingKotItems under the
 * current table button's text, or straight into the takeaway or delivery rows. putkotData stores a
 * table's pending items as a KOT, and addtoBilltable then reloads that table's stored KOT items
 * into the bill view. In each tab a subtotal label feeds the tax labels and a total-with-tax
 * label, which feeds the grand total; the save methods parse these labels back, store the bill and
 * its items, and advance the bill number. Table-tab actions work on currentTablebutton and the
 * table number in the currentTable label, so a table must be picked through showTabledata or
 * initTables first.
 */
package mvc.controllers;

import Validation.Validation_2;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXDialog;
import com.jfoenix.controls.JFXDialogLayout;
import com.jfoenix.controls.JFXTabPane;
import com.jfoenix.controls.JFXTextField;
import com.jfoenix.controls.JFXTreeView;

import java.io.IOException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.CacheHint;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellEditEvent;
import javafx.scene.control.TableView;
import javafx.scene.control.TreeItem;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.TilePane;
import javafx.scene.text.Text;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import mvc.models.Category;
import mvc.models.Item;
import mvc.models.TableEbill;

import org.controlsfx.control.PopOver;
import org.json.JSONException;

import pojo.Category_Details;
import pojo.DeliveryBoy_Details;
import pojo.Discount_Details;
import pojo.Ebill_Details;
import pojo.Hotel_Details;
import pojo.Item_Details;
import pojo.KotItem_Details;
import pojo.SubCategory_Details;
import pojo.Table_Details;
import pojo.Tax_Details;

/**
 * Besides the FXML controls, it holds order state in memory: pending KOT items per table, running
 * totals, the discount last worked out and the payment id chosen for each tab. None of it reaches
 * the database until a KOT or a bill is stored.
 */
public class Managetable implements Initializable{

	/**
	 * Categories with their subcategories and items, loaded by initTree; treemouseClick searches
	 * it again to find the items of a double-clicked subcategory.
	 */
	ArrayList<Category_Details> records=new ArrayList<Category_Details>();
	ArrayList<SubCategory_Details> subCat=new ArrayList<SubCategory_Details>();
	ArrayList<Item_Details> items=new ArrayList<Item_Details>();
	Bill_Kot_No_Controller billkotNumber=new Bill_Kot_No_Controller();
	/**
	 * The base list that the item search filters: all items after initallItems, or a single
	 * subcategory's items after a tree double-click. It is null until the first load, which the
	 * filter listener checks before using it.
	 */
	ArrayList<Item_Details> filteredItems;
	GridPane gridpane=new GridPane();
	ObservableList<Node> itemData=FXCollections.observableArrayList();
	private Hotel_Details hotel;
	Hotel_Controller hotelController=new Hotel_Controller();
	ArrayList<Item_Details> kotItemsLists=new ArrayList<Item_Details>();
	/**
	 * Items picked for each table but not yet sent as a KOT, keyed by the table button's text.
	 * showKotofTable adds an empty list the first time a table is shown, so a present key can
	 * still mean there are no pending items.
	 */
	HashMap<String,ArrayList<Item_Details>> pendingKotItems=new HashMap<String,ArrayList<Item_Details>>();
	/**
	 * Items moved out of pendingKotItems once their KOT is saved, keyed by table number.
	 */
	HashMap<String,ArrayList<Item_Details>> billedFinaldata=new HashMap<String,ArrayList<Item_Details>>();
	/**
	 * Hands out the live map itself, so anything changed through it is seen by every method of
	 * this controller.
	 */
	public HashMap<String, ArrayList<Item_Details>> getPendingKotItems() {
		return pendingKotItems;
	}
	Table_Controller tableController=new Table_Controller();
	/**
	 * Table rows from the last addTables call; initTables reads each table's name and number from
	 * it by index.
	 */
	ArrayList<Table_Details> Results=new ArrayList<Table_Details>();
	KotItem_Controller kotController=new KotItem_Controller();
	RawMaterialCheck check =new RawMaterialCheck();
	DeliveryBoy_Controller boysController=new DeliveryBoy_Controller();
	/**
	 * Backs the delivery boy combo; fetchBoysdata clears and refills it.
	 */
	ObservableList<DeliveryBoy_Details> boys=FXCollections.observableArrayList();
	/**
	 * Button of the table the table tab is working on. Its text is the table name, used as the
	 * pendingKotItems key, and its id is the table number, the same value the currentTable label
	 * holds. initTables reassigns it while building buttons and then points it back at the picked
	 * table.
	 */
	JFXButton currentTablebutton;
	/**
	 * Active item buttons now shown on the tile pane; the Enter handler looks up a typed short
	 * name among these ids.
	 */
	ObservableList<JFXButton> listofButtons=FXCollections.observableArrayList();
	ObservableList<JFXButton> listofButtons2=FXCollections.observableArrayList();
	/**
	 * Table buttons from the last initTables call, searched by id when a table number is typed and
	 * Enter is pressed.
	 */
	ObservableList<JFXButton> tableButtons=FXCollections.observableArrayList();
	GridPane tableGrid=new GridPane();
	/**
	 * Tax options shared by all three tax combos, so refilling it changes every tab's choices at
	 * once; optionsFordiscount is shared in the same way by the three discount combos.
	 */
	ObservableList<Tax_Details> optionsFortax=FXCollections.observableArrayList();
	ObservableList<Discount_Details> optionsFordiscount=FXCollections.observableArrayList();
	Customer_Controller customerController=new Customer_Controller();
	/**
	 * Payment ids per tab. 0 means no payment chosen yet, and the save methods refuse to store a
	 * bill while it is 0; a saved bill sets its tab's id back to 0.
	 */
	int table_paymentid=0;
	int ta_paymentid=0;
	int hd_paymentid=0;
	Item itemControl=new Item();
	/**
	 * Static, so one value is shared by every instance of the class; genereteBill stores the
	 * chosen table's number here before opening the old-KOT popover, and getTableNumber reads it.
	 */
	static int tableNumber;
	Ebill_Details ebill;
	TableEbill tableEbill;
	Task takeawayTask;
	Task tableTask;
	Task homeTask;
	Task itemsTask;
	Task tableShifttask;
	public static int getTableNumber() {
		return tableNumber;
	}
	public static void setTableNumber(int tableNumber) {
		Tablemaincontroller.tableNumber = tableNumber;
	}
	
	 boolean mobileValidator=false;
    /**
     * Running subtotal of the table's KOT rows, summed again from the rows after each add,
     * quantity edit or delete and shown in totalAmt.
     */
    double totalAmount=0.00;
    /**
     * Discount worked out by whichever generateGrandTotal method ran last, for any tab; every save
     * method passes this field to Bill_insert.
     */
    double discount=0.00;
    /**
     * Set by the grand total methods; the save methods read the grand total labels rather than
     * this field.
     */
    double grandTotalamt=0.00;
    int totalPersons=0;
    /**
     * Takeaway subtotal, rebuilt from the takeaway rows on each add, quantity edit or delete.
     */
    double takeawayTotal=0.00;
    /**
     * Home-delivery subtotal, used in the same way for the delivery rows.
     */
    double homedeltotal=0;
    @FXML
    private AnchorPane mainPane;

    @FXML
    private JFXTextField manualDiscount;

    @FXML
    private JFXTextField tamanualDiscount;

    @FXML
    private JFXTextField hdmanualDiscount;

    @FXML
    private AnchorPane secondPane;

    @FXML
    private Pane kotTablepane;

    @FXML
    private Pane billTablepane;

    @FXML
    private JFXButton createTable;

    @FXML
    private JFXButton addItemButton;

    @FXML
    private TilePane tilepane;

    @FXML
    private TilePane itemsTile;

    @FXML
    private ScrollPane scrollPane;

    @FXML
    private JFXTextField tablecustomerName;

    @FXML
    private JFXTextField tablecustomerMobile;

    @FXML
    private JFXButton addtableCustomer;

    @FXML
    private JFXTreeView<String> treeView;

    /**
     * Not injected from FXML: showKotofTable builds a new table view and its columns each time a
     * table is shown, so this stays null until a table is picked. That is why putkotData,
     * printCurrentkot and handleDeleteItem test it before use.
     */
    @SuppressWarnings("rawtypes")
	private TableView<Item_Details> kotTable;

    @SuppressWarnings("rawtypes")
	private TableColumn<Item_Details,String> itemName;

    @SuppressWarnings("rawtypes")
	private TableColumn<Item_Details,String> itemQty;

    @SuppressWarnings("rawtypes")
	private TableColumn<Item_Details,String> itemAmt;

    @SuppressWarnings("rawtypes")
	private TableColumn<Item_Details,String> itemPrice;
    
    @FXML
    private TableView<Item_Details> takeawayTable;

    @FXML
    private TableColumn<Item_Details, String> billItemcol;

    @FXML
    private TableColumn<Item_Details, String> billQtycol;

    @FXML
    private TableColumn<Item_Details, String> billAmtcol;


    /**
     * Holds the stored KOT items of the current table; addtoBilltable replaces its items, and the
     * table print and save read them.
     */
    @FXML
    private TableView<KotItem_Details> billTable;

    @FXML
    private TableColumn<KotItem_Details, String> billedItem;

    @FXML
    private TableColumn<KotItem_Details, String> billedItemqty;

    @FXML
    private TableColumn<KotItem_Details, String> billedItemamt;

    @FXML
    private Label totalAmt;

    @FXML
    private Label currentKot;

    @FXML
    private Label currentBill;

    @FXML
    private Label finalBill;

    @FXML
    private Label notablesComment;

    @FXML
    private Label noItemscomment;

    @FXML
    private JFXButton deleteRow;

    @FXML
    private JFXButton saveKotbutton;

    @FXML
    private JFXButton currentTable;

    @FXML
    private JFXButton saveBillbutton;

    @FXML
    private JFXButton printkotButton;

    @FXML
    private JFXButton generateBillbutton;

    @FXML
    private JFXButton updateOldkot;
    
    @FXML
    private JFXButton currentbillTable;
    
    @FXML
    private JFXComboBox<Discount_Details> discountCombo;
    
    @FXML
    private JFXComboBox<Tax_Details> taxCombo ;
 
    @FXML
    private JFXCheckBox igstCheckbox;

    @FXML
    private Label cgstPrice;

    @FXML
    private Label sgstPrice;

    @FXML
    private Label igstPrice;

    @FXML
    private Label totalWithtax;

    @FXML
    private Label grandTotal;
    
    @FXML
    private Label discountLabel;
    
    @FXML
    private Label takeawayBill;

    @FXML
    private JFXTextField noofPersons;
    
    @FXML
    private JFXTextField discountComment;
    
    @FXML
    private JFXTextField tadiscountComment;
    
    @FXML
    private JFXTextField hddiscountComment;
    
    //takeaway tab data
    @FXML
    private JFXTabPane tabPane;

    @FXML
    private Tab tableTab;

    @FXML
    private Tab takeawayTab;

    @FXML
    private Tab homeDelievery;

    @FXML
    private JFXButton tasaveBillbutton;

    @FXML
    private JFXButton loadallButton;

    @FXML
    private JFXButton tagenerateBillbutton;

    @FXML
    private JFXCheckBox taigstCheckbox;

    @FXML
    private Label tacgstPrice;

    @FXML
    private Label tasgstPrice;

    @FXML
    private JFXComboBox<Tax_Details> tataxCombo;

    @FXML
    private Label taigstPrice;

    @FXML
    private JFXComboBox<Discount_Details> tadiscountCombo ;

    @FXML
    private Label tatotalWithtax;

    @FXML
    private Label tadiscountLabel;

    @FXML
    private Label tagrandTotal;

    @FXML
    private Label tafinalBill;
    
    @FXML
    private JFXButton takeawayDelete;
 
    @FXML
    private JFXTextField customerName;

    @FXML
    private JFXTextField customerMobile;

    @FXML
    private JFXButton addCustomer;
    
    @FXML
    private JFXButton loadButton;
    
    @FXML
    private TableView<Item_Details> homedeltable;

    @FXML
    private TableColumn<Item_Details, String> hditemcol;

    @FXML
    private TableColumn<Item_Details, String> hdQtycol;

    @FXML
    private TableColumn<Item_Details, String> hdAmtcol;

    @FXML
    private Label homeDelbill;

    @FXML
    private JFXTextField hdcustomerName;

    @FXML
    private JFXTextField hdcustomerMobile;

    @FXML
    private Label homeDelfinal;

    @FXML
    private JFXButton hdsaveBillbutton;

    @FXML
    private JFXButton hdgenerateBillbutton;

    @FXML
    private JFXButton homedelDelete;

    @FXML
    private JFXCheckBox hdigstCheckbox;

    @FXML
    private Label hdcgstPrice1;

    @FXML
    private Label hdsgstPrice;

    @FXML
    private JFXComboBox<Tax_Details> hometaxCombo;

    @FXML
    private Label hdigstPrice;

    @FXML
    private JFXComboBox<Discount_Details> hddiscountCombo;

    @FXML
    private Label hdtotalWithtax1;

    @FXML
    private Label hddiscountLabel;

    @FXML
    private Label hdgrandTotal;
    
    @FXML
    private JFXTextField filterData;
    
    @FXML
    private JFXTextField filterDatabyid;
    
    @FXML
    private JFXTextField switchTablefield;
    
    @FXML
    private JFXButton hdaddCustomer;

    @FXML
    private JFXButton changeTable;
    
    @FXML
    private TabPane kotbillpane;

    @FXML
    private StackPane stackPane;
    
    @FXML
    private JFXButton paymentButton;
    
    @FXML
    private JFXButton addTablebutton;
    
    @FXML
    private JFXButton tablepaymentButton;

    @FXML
    private JFXButton tapaymentButton;

    @FXML
    private JFXComboBox<DeliveryBoy_Details> delieveryBoy;
    
    @FXML
    private JFXButton tableebillButton ;

    @FXML
    private JFXButton taebillButton ;

    @FXML
    private JFXButton hdebillButton ;
    
    @FXML
    private JFXCheckBox tableebilCheck;

    @FXML
    private JFXCheckBox hdebilCheck;

    @FXML
    private JFXCheckBox taebilCheck;
    
    /**
     * Public so another screen can prefill the takeaway customer. Only the text is set;
     * puttakeawayBilltabledata later finds or creates the customer from the mobile number.
     */
    public void setCustomerdata(String name,String mobile) {
    	customerName.setText(name);
    	customerMobile.setText(mobile);
    	System.out.println("Name:"+customerName.getText() +" mobile:"+customerMobile.getText());
    } 
    
    @FXML
    void getGridata(MouseEvent event) {

    }
  
    /**
     * Initializes the controller class.
     */
    @Override
    public void initialize(URL location, ResourceBundle resources) {
    	//Handling the quick selection of table by listening to keydown
    	gridpane.setCache(true);
    	// Added as a handler on mainPane, so key presses that reach the pane from its children are
    	// handled here: Enter fires a table or item button whose id equals the typed text, and Tab
    	// moves focus to the table field.
    	mainPane.addEventHandler(KeyEvent.KEY_PRESSED, ev-> {
    		System.out.println("Key Pressed");
		      if (ev.getCode() == KeyCode.ENTER) {
		    	  String id=filterDatabyid.getText();
		    	  String tid=switchTablefield.getText();
		    	  
		    	  // Table button ids are table numbers, so typing 5 and pressing Enter fires the
		    	  // button with id 5, which shows that table through showTabledata; the field is
		    	  // cleared once a match fires.
		    	  if(tid!=null && !tid.isEmpty()) {
			        		 for(JFXButton record : tableButtons) {
			        			 if(tid.equals(record.getId())) {
			        				 record.fire();
			        				 switchTablefield.clear();
			        			 }
			        		 }
			        	 }
			         // Only the button id is lower-cased, so the typed short name must already be
			         // in lower case to match. A matched item button goes through putintoKot just
			         // as if it had been clicked.
			         if(id!=null && !id.isEmpty()) {
			        		 for(JFXButton record : listofButtons) {
			        			 if(id.equals(record.getId().toLowerCase())) {
			        				 record.fire();
			        				 filterDatabyid.clear();
			        			 }
			        		 }
			        	 }
		      }
		      // Tab puts focus in the table field so that the next digits typed choose a table.
		      if(ev.getCode() == KeyCode.TAB) {
		    	  switchTablefield.requestFocus();
		      }
		    });
    //Handling the quick selection of table by listening to keydown   
   
    tabPane.getStylesheets().add(getClass().getResource("/Chart.css").toExternalForm()); 
    takeawayTable.getStylesheets().add(getClass().getResource("/theme.css").toExternalForm());
    homedeltable.getStylesheets().add(getClass().getResource("/theme.css").toExternalForm());
    billTable.getStylesheets().add(getClass().getResource("/theme.css").toExternalForm());
    treeView.getStylesheets().add(getClass().getResource("/theme.css").toExternalForm());
    tilepane.getStylesheets().add(getClass().getResource("/theme.css").toExternalForm());
    deleteRow.setOnAction(e->handleDeleteItem());
    saveKotbutton.setOnAction(e->putkotData());
    saveBillbutton.setOnAction(e->putBilltabledata());
    // updateOldkot opens the old-KOT popover through genereteBill, while generateBillbutton prints
    // the table bill and then saves it through printBill.
    updateOldkot.setOnAction(e->genereteBill(e));
    generateBillbutton.setOnAction(e->printBill(e));
    printkotButton.setOnAction(e->printCurrentkot(e));
    loadallButton.setOnAction(e->loadAllitems());
    igstCheckbox.setSelected(false);
    taigstCheckbox.setSelected(false);
    
    //takeaway
    tasaveBillbutton.setOnAction(e->puttakeawayBilltabledata());
    tagenerateBillbutton.setOnAction(e->printtakeawayBill(e));
    takeawayDelete.setOnAction(e->handletakeawayDeleteItem());
    addCustomer.setOnAction(e->showCustomermanagement(e));
    changeTable.setOnAction(e->showchangeTable());
    
    //home delievery
    hdsaveBillbutton.setOnAction(e->puthdBilltabledata());
    hdgenerateBillbutton.setOnAction(e->printhdBill(e));
    homedelDelete.setOnAction(e->handlehdDeleteItem());
    // All three customer buttons open the same popover; the tab selected when it opens decides
    // which tab's fields receive the chosen customer.
    hdaddCustomer.setOnAction(e->showCustomermanagement(e));
    addtableCustomer.setOnAction(e->showCustomermanagement(e));
    // The three payment buttons share showPayment, which tells them apart by event source;
    // paymentButton belongs to home delivery and reads its grand total.
    paymentButton.setOnAction(e->showPayment(e));
    tablepaymentButton.setOnAction(e->showPayment(e));
    tapaymentButton.setOnAction(e->showPayment(e));
    addItemButton.setOnAction(e->showItemsManagement(e));
    addTablebutton.setOnAction(e->showTablesManagement(e));
    
    // Loaded before initTree so the e-bill methods have the hotel's name and account details to
    // put in the message; loadAllitems reloads it.
    hotel=hotelController.Displayall();
    // Builds the menu tree and also loads taxes, discounts, delivery boys, tables and items.
    // Because this runs before the listeners below are attached, the first combo selections made
    // while loading do not set them off.
    initTree();
  
    //setting listeners to get tax details to calculate amount
    taxCombo.valueProperty().addListener(new ChangeListener<Tax_Details>(){
        // On a new table tax choice the tax lines and total with tax are rebuilt from finalBill,
        // and then the grand total is worked out again with the current discount. When the
        // selection is cleared, generateFinalbill changes nothing and only the grand total is
        // redone.
        public void changed(ObservableValue observable, Tax_Details oldValue, Tax_Details newValue) {
                     System.out.println(observable);
                     System.out.println(oldValue);
                     System.out.println(newValue);
                     generateFinalbill();
                     Double amount=Double.parseDouble(totalWithtax.getText());
                     generateGrandTotal(amount);
                        }
                    });

    // Same chain for takeaway: tax labels from tafinalBill, then tagrandTotal from the new
    // tatotalWithtax.
    tataxCombo.valueProperty().addListener(new ChangeListener<Tax_Details>(){
        public void changed(ObservableValue observable, Tax_Details oldValue, Tax_Details newValue) {
                     generatetakeawayFinalbill();
                     Double amount=Double.parseDouble(tatotalWithtax.getText());
                     generateGrandTotaloftw(amount);
                        }
                    });
    
    // Same chain for home delivery, from homeDelfinal through hdtotalWithtax1 to hdgrandTotal.
    hometaxCombo.valueProperty().addListener(new ChangeListener<Tax_Details>(){
        public void changed(ObservableValue observable, Tax_Details oldValue, Tax_Details newValue) {
        			 generatehomedelFinalbill();
	                 Double amount=Double.parseDouble(hdtotalWithtax1.getText());
	                 generateGrandTotalofhd(amount);
                        }
                    });
    
    //setting listeners to get discount details to calculate amount
    discountCombo.valueProperty().addListener(new ChangeListener<Discount_Details>(){
        // A discount is applied only when the bill reaches its minimum amount. With 210.0 in
        // totalWithtax, a discount whose minimum is 300 shows a notice and leaves the discount
        // label and grand total as they were.
        public void changed(ObservableValue observable, Discount_Details oldValue, Discount_Details newValue) {
        	 	System.out.println(".changed()");
        	 	int selected = discountCombo.getSelectionModel().getSelectedIndex();
        	 	
        	 	// Index 0 is passed over, so choosing the first discount never recomputes here,
        	 	// and a cleared selection gives null and is skipped as well.
        	 	if(newValue!=null && selected!=0) {
        	 		Double amount=Double.parseDouble(totalWithtax.getText());

                  if(amount>=(newValue.getMin_maount())){
                         System.out.println("Amount greater");
                          generateGrandTotal(amount); 
        	 		} else {
        	 			MakeNotification notify=new MakeNotification("Billing",
        						"Minimum amount should be  "+(newValue.getMin_maount()),
        						new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
						notify.showNotification();
        	 		}
        	 	}
                        }
                    });
    // Takeaway version of the minimum check; tatotalWithtax is parsed before the null and index
    // checks, so it has to hold a number whenever this fires.
    tadiscountCombo.valueProperty().addListener(new ChangeListener<Discount_Details>(){
        public void changed(ObservableValue observable, Discount_Details oldValue, Discount_Details newValue) {
        	
        	Double amount=Double.parseDouble(tatotalWithtax.getText());
        	int selected = tadiscountCombo.getSelectionModel().getSelectedIndex();
        	 if(newValue!=null && selected!=0) {
	                  if(amount>=(newValue.getMin_maount())){
	                         System.out.println("Amount greater");
	                          generateGrandTotaloftw(amount);
	                    }else {
	                    		MakeNotification notify=new MakeNotification("Billing",
	                    					"Minimum amount should be  "+(newValue.getMin_maount()),
	                    							new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
	                    							notify.showNotification();
	                    		}
        	 	}

                        }
                    });
    
    // Home-delivery version of the same minimum check, against the amount in hdtotalWithtax1.
    hddiscountCombo.valueProperty().addListener(new ChangeListener<Discount_Details>(){
        public void changed(ObservableValue observable, Discount_Details oldValue, Discount_Details newValue) {
        	
        	Double amount=Double.parseDouble(hdtotalWithtax1.getText());
        	int selected = hddiscountCombo.getSelectionModel().getSelectedIndex();
        	 if(newValue!=null && selected!=0) {
	                  if(amount>=(newValue.getMin_maount())){
	                         System.out.println("Amount greater");
	                          generateGrandTotalofhd(amount);
	                    }else {
	                    		MakeNotification notify=new MakeNotification("Billing",
	                    					"Minimum amount should be  "+(newValue.getMin_maount()),
	                    							new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
	                    							notify.showNotification();
	                    		}
        	 	}

                        }
                    });

    //setting listeners to get tax details to calculate amount of cgst and sgst & igst
    igstCheckbox.selectedProperty().addListener(new ChangeListener<Boolean>(){
          // Toggling IGST moves the tax between the CGST and SGST labels and the IGST label. The
          // total with tax comes out the same either way, so only generateFinalbill is called and
          // the grand total is left alone.
          public void changed(ObservableValue observable, Boolean old_val, Boolean new_val){
              System.out.println(new_val);
              generateFinalbill();
          }
    });
    
    taigstCheckbox.selectedProperty().addListener(new ChangeListener<Boolean>(){
        public void changed(ObservableValue observable, Boolean old_val, Boolean new_val){
            System.out.println(new_val);
            generatetakeawayFinalbill();
        }
    });
      
    hdigstCheckbox.selectedProperty().addListener(new ChangeListener<Boolean>(){
        public void changed(ObservableValue observable, Boolean old_val, Boolean new_val){
            System.out.println(new_val);
            generatehomedelFinalbill();
        }
    });
    
    //Listener on tab selection changed 
    tabPane.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Tab>() {
        public void changed(ObservableValue<? extends Tab> observable, Tab  oldTab, Tab newTab) {
            System.out.println("Tab Selection changed");
            int selectedTab=tabPane.getSelectionModel().getSelectedIndex();
            // Tab 0 is tables, 1 is takeaway and 2 is home delivery. Leaving the table tab sets
            // the table labels to a single space, which putintoKot reads as no table selected.
            if(selectedTab>0) {
            	currentTable.setText(" ");
            	currentbillTable.setText(" ");
            }
            System.out.println(newTab.getText());
        }
    });
    
    // Filters the base list by name, ignoring case, each time the text grows; typing "pa" after
    // "p" keeps the items whose names contain "pa". Deleting characters does not filter again, so
    // the tiles stay as they were.
    filterData.textProperty().addListener((observable, oldValue, newValue) -> {
    	ArrayList<Item_Details> newfilteredItems=new ArrayList<>();
    	
    	if(newValue.length()>oldValue.length()) {
    		if(filteredItems!=null && !filteredItems.isEmpty()) {
	    		for(Item_Details item:filteredItems) {
	    				if(!newValue.isEmpty() && !newValue.equals("")) {
	    					if(item.getItem_name().toLowerCase().contains(newValue.toLowerCase())) {
	    					newfilteredItems.add(item);
		    				}
	    				}
	    				
	    				
	    			}
	    		if(newValue.equals("")) {
	    			newfilteredItems.addAll(filteredItems);
	    		}
	    		System.out.println(newfilteredItems);
	    		// The grid is cleared and the tile buttons rebuilt; an empty result shows the
	    		// no-items label instead of buttons.
	    		gridpane.getChildren().clear();
	    		inititemsTile(newfilteredItems);
    		}
				 }
    	});
    
    // A typed manual discount replaces the discount label and is taken off the total with tax at
    // once: with 210.0 in totalWithtax, typing 30 sets grandTotal to 180.0. The comment field
    // appears so a reason can be stored with the discount.
    manualDiscount.textProperty().addListener((observable, oldValue, newValue) -> {
    	if(newValue!=null) {
	    	discountLabel.setText(newValue);
	    	if(!discountComment.isVisible()) {
	    		discountComment.setVisible(true);
	    	}
	    	updateGrandtotoal();
	    	}
    	});

    manualDiscount.lengthProperty().addListener(new ChangeListener<Number>(){
        @Override
        public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
           if(newValue.intValue()>oldValue.intValue()){
            // The whole text is checked, and every non-digit is cut out wherever it was typed or
            // pasted. For example, "12" becoming "1a2" is reset to "12". The shorter text fires
            // this listener again with a smaller length, so there is no loop.
                //Check if the new character is the number or other's
                if( !manualDiscount.getText().matches("\\d*")){ 
                         //if it's not number then just setText to previous one
                          manualDiscount.setText(manualDiscount.getText().replaceAll("\\D", ""));
                        }
             }
        }
    });
    
    // Takeaway version: the typed amount is copied into tadiscountLabel and taken off
    // tatotalWithtax into tagrandTotal.
    tamanualDiscount.textProperty().addListener((observable, oldValue, newValue) -> {
    	if(newValue!=null) {
	    	tadiscountLabel.setText(newValue);
	    	if(!tadiscountComment.isVisible()) {
	    		tadiscountComment.setVisible(true);
	    	}
	    	updateGrandtotoalforta();
	    	}
    	});

    tamanualDiscount.lengthProperty().addListener(new ChangeListener<Number>() {
        @Override
        public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
           if(newValue.intValue()>oldValue.intValue()){
                //Check if the new character is the number or other's
                if( !tamanualDiscount.getText().matches("\\d*")){ 
                         //if it's not number then just setText to previous one
                	tamanualDiscount.setText(tamanualDiscount.getText().replaceAll("\\D", ""));
                        }
             }
        }
    });

    // Home-delivery version: the typed amount is copied into hddiscountLabel and taken off
    // hdtotalWithtax1 into hdgrandTotal.
    hdmanualDiscount.textProperty().addListener((observable, oldValue, newValue) -> {
    	if(newValue!=null) {
	    	hddiscountLabel.setText(newValue);
	    	if(!hddiscountComment.isVisible()) {
	    		hddiscountComment.setVisible(true);
	    	}
	    	updateGrandtotoalforhd();
	    	}
    	});

    hdmanualDiscount.lengthProperty().addListener(new ChangeListener<Number>() {
        @Override
        public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
           if(newValue.intValue()>oldValue.intValue()){
                //Check if the new character is the number or other's
                if( !hdmanualDiscount.getText().matches("\\d*")){ 
                         //if it's not number then just setText to previous one
                	hdmanualDiscount.setText(hdmanualDiscount.getText().replaceAll("\\D", ""));
                        }
             }
        }
    });
    
    // Kept to digits because the field is matched against table button ids, which are table
    // numbers.
    switchTablefield.lengthProperty().addListener(new ChangeListener<Number>() {
        @Override
        public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
           if(newValue.intValue()>oldValue.intValue()){
                //Check if the new character is the number or other's
                if( !switchTablefield.getText().matches("\\d*")){ 
                         //if it's not number then just setText to previous one
                	switchTablefield.setText(switchTablefield.getText().replaceAll("\\D", ""));
                        }
             }
        }
    });
    
    // The mobile fields are kept to digits with the same stripping, since the save methods look
    // customers up by this text and the print methods validate it.
    customerMobile.lengthProperty().addListener(new ChangeListener<Number>() {
        @Override
        public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
           if(newValue.intValue()>oldValue.intValue()){
                //Check if the new character is the number or other's
                if( !customerMobile.getText().matches("\\d*")){ 
                         //if it's not number then just setText to previous one
                	customerMobile.setText(customerMobile.getText().replaceAll("\\D", ""));
                        }
             }
        }
    });
    
    hdcustomerMobile.lengthProperty().addListener(new ChangeListener<Number>() {
        @Override
        public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
           if(newValue.intValue()>oldValue.intValue()){
                //Check if the new character is the number or other's
                if( !hdcustomerMobile.getText().matches("\\d*")){ 
                         //if it's not number then just setText to previous one
                	hdcustomerMobile.setText(hdcustomerMobile.getText().replaceAll("\\D", ""));
                        }
             }
        }
    });

    tablecustomerMobile.lengthProperty().addListener(new ChangeListener<Number>() {
        @Override
        public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
           if(newValue.intValue()>oldValue.intValue()){
                //Check if the new character is the number or other's
                if( !tablecustomerMobile.getText().matches("\\d*")){ 
                         //if it's not number then just setText to previous one
                	tablecustomerMobile.setText(tablecustomerMobile.getText().replaceAll("\\D", ""));
                        }
             }
        }
    });
    }  

	/**
	 * The discount label is parsed as the amount to take off; an empty label counts as 0, and a
	 * non-numeric one shows a notice and also counts as 0. For example 250.0 with tax and a label
	 * of 20 give a grand total of 230.0.
	 */
	private void updateGrandtotoalforhd() {
		double updateDis=0.00;
		try {
	    	if(!hddiscountLabel.getText().isEmpty()) {
	    		updateDis=Double.parseDouble(hddiscountLabel.getText());
	    		}
	    	}catch (NumberFormatException e) {
	 			MakeNotification notify=new MakeNotification("Discount",
	 					"Invalid Disocunt ",
							new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
							notify.showNotification();
				}
		Double previousTotal=Double.parseDouble(hdtotalWithtax1.getText());
		hdgrandTotal.setText(""+(previousTotal-updateDis));
	}

	/**
	 * Takeaway version of the same subtraction, from tatotalWithtax into tagrandTotal.
	 */
	private void updateGrandtotoalforta() {
		
		double updateDis=0.00;
		try {
    	if(!tadiscountLabel.getText().isEmpty()) {
    		updateDis=Double.parseDouble(tadiscountLabel.getText());
    		}
    	}catch (NumberFormatException e) {
 			MakeNotification notify=new MakeNotification("Discount",
 					"Invalid Disocunt ",
						new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
						notify.showNotification();
						
			}
		Double previousTotal=Double.parseDouble(tatotalWithtax.getText());
		tagrandTotal.setText(""+(previousTotal-updateDis));
	}

	/**
	 * Table-tab version of the same subtraction, from totalWithtax into grandTotal.
	 */
	private void updateGrandtotoal() {
		double updateDis=0.00;
		try {
    	if(!discountLabel.getText().isEmpty()) {
    		updateDis=Double.parseDouble(discountLabel.getText());
    		}
    	}catch (NumberFormatException e) {
 			MakeNotification notify=new MakeNotification("Discount",
 					"Invalid Disocunt ",
						new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
						notify.showNotification();
						
			}
		Double previousTotal=Double.parseDouble(totalWithtax.getText());
		grandTotal.setText(""+(previousTotal-updateDis));
	}

	/**
	 * Reloads the items, then the whole tree with taxes, discounts, boys and tables through
	 * initTree, and finally the hotel details. changeTablemethod calls it to redraw the table
	 * buttons and their colours after a shift.
	 */
	private void loadAllitems() {
		
		
		initallItems();
		Results.clear();
		initTree();
		hotel=null;
		hotel=hotelController.Displayall();
		
	
	}

	/**
	 * Categories become children of the root and subcategories children of their category, two
	 * levels only. Items are not put in the tree; treemouseClick finds them again from records.
	 */
	private void initTree() {
		
		TreeItem<String> root = new TreeItem<String>("Menu");
		records=new Category().Displayafterfilter();
		
	for (Category_Details category_Details : records) {
		TreeItem<String> cat=makeBranch(category_Details.getCategoryName(),root);
		subCat=category_Details.getSubCategoryDetails();
		for (SubCategory_Details subCategory_Details : subCat) {
			makeBranch(subCategory_Details.getSubCategoryName(), cat);
			}
		}
		treeView.setRoot(root);
		root.setExpanded(true);
		// Since these loads run inside initTree, every call to it, including from loadAllitems,
		// also refreshes the option lists and puts the tax and total labels of all tabs back
		// through fetchTaxandDiscount.
		fetchTaxandDiscount();
		fetchBoysdata();
		addTables();
		initallItems();

		
	}

	/**
	 * Loads every item into filteredItems and shows them, replacing any subcategory selection made
	 * from the tree.
	 */
	private void initallItems() {
		Item_Controller itemController=new Item_Controller();
		filteredItems=itemController.Item_Display();
		System.out.println("Total items:"+filteredItems.size());
		gridpane.getChildren().clear();
		inititemsTile(filteredItems);
	}

	/**
	 * Works out the delivery discount from the selected option: a fixed one is taken as it is, a
	 * percentage one from the amount, and any other type gives 0. For example 10 percent of 210.0
	 * is 21.0, and the grand total 189.0 shows as 189 under the #.## format; 12.5 percent gives
	 * 26.25 and 183.75. With nothing selected the discount is 0.
	 */
	private Double generateGrandTotalofhd(Double amount) {
		discount=0.00;
		grandTotalamt=0.00;
		int index=hddiscountCombo.getSelectionModel().getSelectedIndex();
		if(index>=0) {
			Discount_Details discountDetail=hddiscountCombo.getSelectionModel().getSelectedItem();
			if(discountDetail.getDiscount_type().equals("fixed")) {
				discount=discountDetail.getDiscount();
				}else if(discountDetail.getDiscount_type().equals("percentage")){
						discount=discountDetail.getDiscount()*amount/100;
						}else{
						discount=0;
					}
			
		           	}
			System.out.println(discount);
			hddiscountLabel.setText(""+discount);
			grandTotalamt=amount-discount;
			DecimalFormat df=new DecimalFormat("#.##");
			hdgrandTotal.setText(""+df.format(grandTotalamt));
			return amount;
	}

	/**
	 * Loads the customer screen into a popover beside the add button. When it closes,
	 * MainController.customer, if set, fills the name and mobile fields of the tab selected at
	 * opening, and the customer id goes into that name field's id, where the save methods look for
	 * it.
	 */
	private void showCustomermanagement(ActionEvent e) {
		AnchorPane loader = null;
    	try {
			FXMLLoader fxmlloader = new FXMLLoader();
			fxmlloader.setLocation(getClass().getResource("/mvc/view/CustomerManagement.fxml"));
			fxmlloader.load();
			loader = fxmlloader.getRoot();
			PopOver pop = new PopOver();
			pop.setTitle("Customers Data");
			pop.setHeaderAlwaysVisible(true);
			pop.setArrowLocation(PopOver.ArrowLocation.RIGHT_CENTER);
			pop.setContentNode(loader);
			if(!pop.isShowing())
				pop.show(addCustomer);
			// Captured now, so changing tabs while the popover is open does not change which
			// fields receive the customer.
			int selected=tabPane.getSelectionModel().getSelectedIndex();
			pop.setOnHidden(new EventHandler<WindowEvent>() {

				@Override
				public void handle(WindowEvent event) {
					if(MainController.customer!=null) {
						if(selected==1) {
						customerName.setText(MainController.customer.getName());
						customerName.setId(MainController.customer.getId());
						customerMobile.setText(MainController.customer.getMobile());
						}else if(selected==2) {
							hdcustomerName.setText(MainController.customer.getName());
							hdcustomerName.setId(MainController.customer.getId());
							hdcustomerMobile.setText(MainController.customer.getMobile());
						}else if(selected==0) {
							tablecustomerName.setText(MainController.customer.getName());
							tablecustomerName.setId(MainController.customer.getId());
							tablecustomerMobile.setText(MainController.customer.getMobile());
						}
					}
				}
			});
			CustomerMgmt_Controller controller=fxmlloader.getController();
			controller.setFlag(1);
		}catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Removes the selected delivery row and sets the subtotal, total with tax and grand total all
	 * to the new sum of the rows, so the totals no longer include tax or discount until a combo
	 * changes again.
	 */
	private void handlehdDeleteItem() {
		int selectedIndex = homedeltable.getSelectionModel().getSelectedIndex();

        if (selectedIndex >= 0) {
        	homedeltable.getItems().remove(selectedIndex);
        	MakeNotification notify=new MakeNotification("Home Delievery",
					"Item removed from table ",
						new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
						notify.showNotification();
						double total=0.0;
						 for (Item_Details item_Details : homedeltable.getItems()) {
					        	total=total+item_Details.getAmount();
					        }
					        homeDelfinal.setText(""+total);
					        hdtotalWithtax1.setText(""+total);
					        hdgrandTotal.setText(""+total);
			}

        else {
            // Nothing selected.
            Alert alert = new Alert(AlertType.WARNING);
            alert.setTitle("No Selection");
            alert.setHeaderText("No Item Selected");
            alert.setContentText("Please select a item in the table.");

            alert.showAndWait();
        }
	
	}

	/**
	 * Same for takeaway: the remaining rows are summed again into takeawayTotal, and all three
	 * takeaway amount labels show that sum.
	 */
	private void handletakeawayDeleteItem() {
		int selectedIndex = takeawayTable.getSelectionModel().getSelectedIndex();

        if (selectedIndex >= 0) {
        	takeawayTable.getItems().remove(selectedIndex);
        	 takeawayTotal=0.00;
        	 for (Item_Details record : takeawayTable.getItems()) {
        		takeawayTotal=takeawayTotal+record.getAmount();
        	 }
             tafinalBill.setText(String.valueOf(takeawayTotal));
             tatotalWithtax.setText(String.valueOf(takeawayTotal));
	         tagrandTotal.setText(String.valueOf(takeawayTotal));
        	
	        	MakeNotification notify=new MakeNotification("Takeaway",
						"Item removed from Takeaway ",
							new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
							notify.showNotification();
			}

        else {
            // Nothing selected.
            Alert alert = new Alert(AlertType.WARNING);
            alert.setTitle("No Selection");
            alert.setHeaderText("No Item Selected");
            alert.setContentText("Please select a item in the table.");

            alert.showAndWait();
        }
	}

	/**
	 * Checks, in this order, that a mobile is entered, that there are rows, and that Validation_2
	 * accepts the mobile. It then builds a KotBill from the bill number, subtotal, grand total,
	 * tax labels and discount label, prints it and saves the bill. The delivery form is printed
	 * only when MainController.customer is set.
	 */
	private void printhdBill(ActionEvent e) {
		if(hdcustomerMobile.getText().isEmpty()) {
			MakeNotification notify=new MakeNotification("Bill",
					 					"Enter Mobile Number. ",
					 						new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
					 						notify.showNotification();
					 						
					 						
					 	return;
		}
		if(!homedeltable.getItems().isEmpty()) {
			mobileValidator=Validation_2.MobileNo(hdcustomerMobile.getText());
			if(!mobileValidator) {
				MakeNotification notify=new MakeNotification("Bill",
		 					"Invalid Mobile. ",
		 						new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
		 						notify.showNotification();
		 						mobileValidator=false;
		 						return;
			}
			// Passes 0 where the table print passes the table number; every label read here has to
			// hold a number for the parsing to succeed.
			KotBill kotbill=new KotBill(
			Integer.parseInt(homeDelbill.getText()), 0,
			Double.parseDouble(homeDelfinal.getText()),
			Double.parseDouble(hdgrandTotal.getText()), Double.parseDouble(hdcgstPrice1.getText()),
			Double.parseDouble(hdsgstPrice.getText()), Double.parseDouble(hdigstPrice.getText()),
			Double.parseDouble(hddiscountLabel.getText()));
			
		ArrayList<KotItem_Details> list=new ArrayList<KotItem_Details>();
		ObservableList<Item_Details> items=FXCollections.observableArrayList();
		items.addAll(homedeltable.getItems());
		

		// Each row becomes a KotItem_Details, with its quantity parsed from the row's quantity
		// text.
		for (Item_Details item_Details : items) {
			
			list.add(new KotItem_Details(item_Details.getCode(), item_Details.getItem_name(),
					item_Details.getPrice(),Integer.parseInt(item_Details.getQuantity()), item_Details.getAmount()));
			}
		
		kotbill.setBillDetails(list);
		kotbill.printBill();
		homedel_form billkot=new homedel_form(kotbill);
		if(MainController.customer!=null) {
			billkot.setCustomer(MainController.getCustomer());
			billkot.printMethodforkot();
		}
		// The save runs after printing; if it is refused because tax, discount, boy or payment is
		// missing, the bill is already printed but the rows stay for another try.
		puthdBilltabledata();	
	}else
		{
			MakeNotification notify=new MakeNotification("Bill",
					 					"No Data to Print. ",
					 						new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
					 						notify.showNotification();
		}
	}

	/**
	 * Same checks and order as printhdBill, but it always prints through bill_form and then saves
	 * with puttakeawayBilltabledata.
	 */
	private void printtakeawayBill(ActionEvent e) {
				
		if(customerMobile.getText().isEmpty()) {
			MakeNotification notify=new MakeNotification("Bill",
					 					"Enter Mobile Number. ",
					 						new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
					 						notify.showNotification();
					 	return;
		}
		if(!takeawayTable.getItems().isEmpty()) {
			mobileValidator=Validation_2.MobileNo(customerMobile.getText());
			if(!mobileValidator) {
				MakeNotification notify=new MakeNotification("Bill",
	 					"Invalid Mobile. ",
	 						new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
	 						notify.showNotification();
	 						mobileValidator=false;
	 						return;
			}
			KotBill kotbill=new KotBill(Integer.parseInt(takeawayBill.getText()), 0, 
					Double.parseDouble(tafinalBill.getText()),
					Double.parseDouble(tagrandTotal.getText()), 
					Double.parseDouble(tacgstPrice.getText()),
					Double.parseDouble(tasgstPrice.getText()),
					Double.parseDouble(taigstPrice.getText()),
					Double.parseDouble(tadiscountLabel.getText()));
					
		ArrayList<KotItem_Details> list=new ArrayList<KotItem_Details>();
		ObservableList<Item_Details> items=FXCollections.observableArrayList();
		items.addAll(takeawayTable.getItems());
		

		for (Item_Details item_Details : items) {
			
			list.add(new KotItem_Details(item_Details.getCode(), item_Details.getItem_name(),
					item_Details.getPrice(),Integer.parseInt(item_Details.getQuantity()), item_Details.getAmount()));
			}
		
		kotbill.setBillDetails(list);
		kotbill.printBill();
		bill_form billkot=new bill_form(kotbill);
		billkot.printMethod();
		// The takeaway save runs after printing, so the printed bill number is the one the items
		// are stored under. A stored bill clears the takeaway rows; one not stored keeps them.
		puttakeawayBilltabledata();
	}else
		{
			MakeNotification notify=new MakeNotification("Bill",
					 					"No Data to Print. ",
					 						new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
					 						notify.showNotification();
		}
		
	}

	/**
	 * Finds or creates the customer, turns a manual discount into a stored discount option, and
	 * then stores the bill only when rows exist and tax, discount, delivery boy and a payment id
	 * are all set. On success the rows are stored under the shown bill number, raw materials are
	 * reduced, the e-bill may be sent, the number advances and the tab is reset.
	 */
	private void puthdBilltabledata() {
		// With both name and mobile filled, the customer id comes from getIdByMobile, and a result
		// of 0 inserts the customer and looks the id up again; the id is kept in the name field's
		// id. Without both fields, id 1 is used.
		if(!hdcustomerName.getText().isEmpty() && !hdcustomerMobile.getText().isEmpty()) {
			String name=hdcustomerName.getText();
			String mobile=hdcustomerMobile.getText();
			int custID=customerController.getIdByMobile(mobile);
			System.out.println("mvc.controllers.Managetable.puthdBilltabledata():"+custID);
			if(custID==0) {
				customerController.Customer_insert(name, mobile, "default@gmail.com", "Default", "Default", "Default", "Default");
				int newcustID=customerController.getIdByMobile(mobile);
				hdcustomerName.setId(""+newcustID);
				}else {
					hdcustomerName.setId(""+custID);
					}
			}else {
					hdcustomerName.setId("1");
					}
		ObservableList<Item_Details> list=FXCollections.observableArrayList();
		list.addAll(homedeltable.getItems());

	    // Null when no boy is selected, which stops the save below.
	    DeliveryBoy_Details boyDetail=delieveryBoy.getSelectionModel().getSelectedItem();
	    Bill_Controller billController=new Bill_Controller();
		double newDiscount=0.00;
		int discountFlag=0;
		
		//getting tax details
				Tax_Details taxDetails=hometaxCombo.getSelectionModel().getSelectedItem();

				// A manual discount other than empty or 0 is looked up among the stored options by
				// value, and each match is selected in the combo. The match is on the value alone,
				// whatever the option's type, so typing 30 selects a stored option worth 30.
				if(!hdmanualDiscount.getText().isEmpty() && !hdmanualDiscount.getText().equals("0"))
					{ 
					newDiscount=Double.parseDouble(hddiscountLabel.getText());
					for(Discount_Details d:optionsFordiscount)
						{
							if(d.getDiscount().doubleValue()==newDiscount) {
								discountFlag=1;
								hddiscountCombo.getSelectionModel().select(d);
								}
							}
						String comment=null;
						if(!hddiscountComment.getText().isEmpty()) {
							comment=hddiscountComment.getText();
							
						}else {
							comment="None";
							}
						// With no match, a fixed discount named Manual plus the bill number is
						// stored, with the total with tax, cut to an int, as its minimum and the
						// comment or None as its note. For 30 off bill 57 at 210.75 with tax the
						// option is Manual 57, fixed, 30.0, minimum 210; the options are then
						// reloaded and the new one is selected.
						if(discountFlag==0) {
							Discount_Controller dcontrol=new Discount_Controller();
							Double minAmount=0.0;
							minAmount=Double.parseDouble(hdtotalWithtax1.getText());
							dcontrol.Discount_insert("Manual "+Integer.parseInt(homeDelbill.getText()),
									"fixed", newDiscount, minAmount.intValue(),comment);
							Discount_Controller discControl=new Discount_Controller();
							optionsFordiscount.clear();
							// The options list is shared, so this reload refreshes all three
							// discount combos at once.
							optionsFordiscount.addAll(discControl.Discount_Display());
							for(Discount_Details d:optionsFordiscount)
							{
								if(d.getDiscount().doubleValue()==newDiscount) {
									hddiscountCombo.getSelectionModel().select(d);
									
									}
								}
							}
					}
					hometaxCombo.getSelectionModel().select(taxDetails);
		//getting discount  details
				Discount_Details discountDetails=hddiscountCombo.getSelectionModel().getSelectedItem();
					
		// The tax amount is the gap between the total with tax and the subtotal: 210.0 and 200.0
		// give 10.0.
		double taxAmount=(Double.parseDouble(hdtotalWithtax1.getText())-Double.parseDouble(homeDelfinal.getText()));
		if(!list.isEmpty()){
	    	if(taxDetails!=null && discountDetails!=null && boyDetail!=null && hd_paymentid!=0) {
	    		// Delivery bill: 0 goes where the table save passes the number of persons and 1
	    		// where it passes the table number, together with the chosen boy and the payment
	    		// id. Only a result of 2 goes on to store the items.
	    		int result=billController.Bill_insert(0,Double.valueOf(Double.parseDouble(hdgrandTotal.getText())),
	    				 1,Double.valueOf(discount),
	    				Double.valueOf(Double.parseDouble(hdigstPrice.getText())),
	    				Double.valueOf(Double.parseDouble(hdcgstPrice1.getText())),
	    				Double.valueOf(Double.parseDouble(hdsgstPrice.getText())),
	    				taxDetails.getTex_percent(),"Delivery",
	    				Double.valueOf(taxAmount),
	    				discountDetails.getId(),
	    				Integer.parseInt(hdcustomerName.getId()),boyDetail.getBoy_id(),hd_paymentid);
	    		BillItem_Controller billeditems=new BillItem_Controller();
	    		ArrayList<Item_Details> billList=new ArrayList<Item_Details>();
	    		
	    		if(result==2) {
		    		
		    		billList.addAll(homedeltable.getItems());
		    		for(Item_Details kotItem_Details:billList) {
		    			// Items are stored under the number shown in homeDelbill, which is read
		    			// before Bill_Update advances the counter.
		    			billeditems.BillItem_insert(Integer.parseInt(homeDelbill.getText()),
		    					kotItem_Details.getCode(),
		    				Integer.parseInt(kotItem_Details.getQuantity()));
		    			//calling method to reduce the quantity of selected raw material
		    			itemControl.DecreaseRawMaterials(kotItem_Details.getCode(), Integer.parseInt(kotItem_Details.getQuantity()));
		    		}
		    		//sending the ebill to customer mobile
		    		if(hdebilCheck.isSelected()) {
		    		sendghdEbill();
		    		}
		    		//updating bill no after entered in db
		    		
		    		Bill_Kot_No_Controller billkotUpdate=new Bill_Kot_No_Controller();
		    			// Advancing the stored number and reading it back gives the next bill its
		    			// number, and the payment id returns to 0 so the next bill needs a new
		    			// payment.
		    			billkotUpdate.Bill_Update();
		    			int updatedBill=billkotNumber.Bill_no();
			    		homeDelbill.setText(""+updatedBill);
			    		hd_paymentid=0;
			    		MakeNotification notify=new MakeNotification("Bill",
			 					"Bill data saved sucessfully",
			 						new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
			 						notify.showNotification();
			 						//resetting bill table and amount
			 						hometaxCombo.getSelectionModel().select(0);
			    					// Resets the tab for the next order: first tax option,
			    					// discount cleared and then set to the first option, IGST off,
			    					// all amount labels at 0.0, rows cleared and the manual
			    					// discount set to 0.
			    					hddiscountCombo.getSelectionModel().clearSelection();
			    					hddiscountCombo.getSelectionModel().select(0);
			    					hdigstCheckbox.setSelected(false);
			    					hdcgstPrice1.setText("0.0");
			    					hdsgstPrice.setText("0.0");
			    					hdigstPrice.setText("0.0");
			    					homeDelfinal.setText("0.0");
			    					hdtotalWithtax1.setText("0.0");
			    					hdgrandTotal.setText("0.0");
			    					homedeltable.getItems().clear();
			    					hdmanualDiscount.setText("0");
			    					hddiscountLabel.setText("0.0");
			    					hdebilCheck.setSelected(false);
			    					hddiscountComment.setVisible(false);
		    		}
	    		}else {
							MakeNotification notify=new MakeNotification("Bill",
			 					" Please select Tax/Disocunt/Payment.",
			 						new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
			 						notify.showNotification();
						}
	    }
		
		
	}

	/**
	 * Takeaway counterpart of puthdBilltabledata: the same customer lookup and manual discount
	 * handling, but no delivery boy is needed, and the customer id passed depends on
	 * MainController.customer.
	 */
	private void puttakeawayBilltabledata() {
		if(!customerName.getText().isEmpty() && !customerMobile.getText().isEmpty()) {
			String name=customerName.getText();
			String mobile=customerMobile.getText();
			int custID=customerController.getIdByMobile(mobile);
			System.out.println("mvc.controllers.Managetable.puthdBilltabledata():"+custID);
			if(custID==0) {
				customerController.Customer_insert(name, mobile, "default@gmail.com", "Default", "Default", "Default", "Default");
				int newcustID=customerController.getIdByMobile(mobile);
				customerName.setId(""+newcustID);
				}else {
					customerName.setId(""+custID);
					}
			}else {
					customerName.setId("1");
					}
		
		ObservableList<Item_Details> list=FXCollections.observableArrayList();
		list.addAll(takeawayTable.getItems());
	     Bill_Controller billController=new Bill_Controller();
		double newDiscount=0.00;
		int discountFlag=0;
		
		//getting tax details
				Tax_Details taxDetails=tataxCombo.getSelectionModel().getSelectedItem();

				if(!tamanualDiscount.getText().isEmpty() && !tamanualDiscount.getText().equals("0"))
					{ 
					newDiscount=Double.parseDouble(tadiscountLabel.getText());
					for(Discount_Details d:optionsFordiscount)
						{
							if(d.getDiscount().doubleValue()==newDiscount) {
								discountFlag=1;
								tadiscountCombo.getSelectionModel().select(d);
								}
							}
						String comment=null;
						if(!tadiscountComment.getText().isEmpty()) {
							comment=tadiscountComment.getText();
							
						}else {
							comment="None";
							}
						if(discountFlag==0) {
							Discount_Controller dcontrol=new Discount_Controller();
							Double minAmount=0.0;
							minAmount=Double.parseDouble(tatotalWithtax.getText());
							dcontrol.Discount_insert("Manual "+Integer.parseInt(takeawayBill.getText()),
									"fixed", newDiscount, minAmount.intValue(),comment);
							Discount_Controller discControl=new Discount_Controller();
							optionsFordiscount.clear();
							optionsFordiscount.addAll(discControl.Discount_Display());
							for(Discount_Details d:optionsFordiscount)
							{
								if(d.getDiscount().doubleValue()==newDiscount) {
									tadiscountCombo.getSelectionModel().select(d);
									
									}
								}
							}
					}
		
		tataxCombo.getSelectionModel().select(taxDetails);
		//getting discount  details
				Discount_Details discountDetails=tadiscountCombo.getSelectionModel().getSelectedItem();
					
		double taxAmount=(Double.parseDouble(tatotalWithtax.getText())-Double.parseDouble(tafinalBill.getText()));
		// The id passed is 1 whenever MainController.customer is null, and otherwise the one held
		// in the name field's id.
		int customerId=0;
		if(MainController.customer==null){
			customerId=1;
			}else {
				customerId=Integer.parseInt(customerName.getId()); 
				}
		if(!list.isEmpty()){
	    	if(taxDetails!=null && discountDetails!=null && ta_paymentid!=0) {
	    		// Takeaway bill: 0 where the table save passes persons, 1 in the table-number slot
	    		// and 1 where the delivery save passes the boy id, plus the takeaway payment id;
	    		// only a result of 2 stores the items.
	    		int result=billController.Bill_insert(0,Double.valueOf(Double.parseDouble(tagrandTotal.getText())),
	    				 1,Double.valueOf(discount),
	    				Double.valueOf(Double.parseDouble(taigstPrice.getText())),
	    				Double.valueOf(Double.parseDouble(tacgstPrice.getText())),
	    				Double.valueOf(Double.parseDouble(tasgstPrice.getText())),
	    				taxDetails.getTex_percent(),"Takeaway",
	    				Double.valueOf(taxAmount),
	    				discountDetails.getId(),
	    				customerId,1,ta_paymentid);
	    		if(result==2) {
	    		BillItem_Controller billeditems=new BillItem_Controller();
	    		ArrayList<Item_Details> billList=new ArrayList<Item_Details>();
	    		billList.addAll(takeawayTable.getItems());
	    		for(Item_Details kotItem_Details:billList) {
	    			System.out.println(takeawayBill.getText());
	    			billeditems.BillItem_insert(Integer.parseInt(takeawayBill.getText()),
	    					kotItem_Details.getCode(),
	    				Integer.parseInt(kotItem_Details.getQuantity()));
	    			//calling method to reduce the quantity of selected raw material
	    			itemControl.DecreaseRawMaterials(kotItem_Details.getCode(), Integer.parseInt(kotItem_Details.getQuantity()));
	    		}
	    		//sending the ebill to customer mobile
	    		if(taebilCheck.isSelected()) {
	    		takeawayEbill();
	    		}
	    		// Same number advance as the other saves: items were stored under the old number,
	    		// and the label then shows the new one.
	    		Bill_Kot_No_Controller billkotUpdate=new Bill_Kot_No_Controller();
    			billkotUpdate.Bill_Update();
    			int updatedBill=billkotNumber.Bill_no();
	    		takeawayBill.setText(""+updatedBill);
	    		ta_paymentid=0;
	    		MakeNotification notify=new MakeNotification("Bill",
	 					"Bill data saved sucessfully",
	 						new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
	 						notify.showNotification();
	 						//resetting bill table and amount
	 						tataxCombo.getSelectionModel().select(0);
	    					tadiscountCombo.getSelectionModel().select(0);
	    					tamanualDiscount.clear();
	    					taigstCheckbox.setSelected(false);
	    					tacgstPrice.setText("0.0");
	    					tasgstPrice.setText("0.0");
	    					taigstPrice.setText("0.0");
	    					tafinalBill.setText("0.0");
	    					tatotalWithtax.setText("0.0");
	    					tagrandTotal.setText("0.0");
	    					takeawayTable.getItems().clear();
	    					tadiscountLabel.setText("0.0");
	    					taebilCheck.setSelected(false);
	    					tadiscountComment.setVisible(false);
	    		}
	    		}else {
							MakeNotification notify=new MakeNotification("Bill",
			 					" Please select Tax/Disocunt/payment.",
			 						new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
			 						notify.showNotification();
						}
	    }
		
		
	}

	/**
	 * Takeaway copy of the discount calculation in generateGrandTotalofhd, writing tadiscountLabel
	 * and tagrandTotal with the same fixed and percentage rules.
	 */
	private Double generateGrandTotaloftw(Double amount) {
		discount=0.00;
		grandTotalamt=0.00;
		int index=tadiscountCombo.getSelectionModel().getSelectedIndex();
		if(index>=0) {
			Discount_Details discountDetail=tadiscountCombo.getSelectionModel().getSelectedItem();
			if(discountDetail.getDiscount_type().equals("fixed")) {
				discount=discountDetail.getDiscount();
				}else if(discountDetail.getDiscount_type().equals("percentage")){
						discount=discountDetail.getDiscount()*amount/100;
						}else{
						discount=0;
					}
			
		           	}
			System.out.println(discount);
			tadiscountLabel.setText(""+discount);
			grandTotalamt=amount-discount;
			DecimalFormat df=new DecimalFormat("#.##");
			tagrandTotal.setText(""+df.format(grandTotalamt));
			return amount;
	}

	/**
	 * Prints the pending KOT of the current table. It needs rows and a KOT number in currentKot
	 * and a table number in currentTable, and the printout uses totalAmt as its amount.
	 */
	private void printCurrentkot(ActionEvent e) {
		if(kotTable!=null) {
			if(!kotTable.getItems().isEmpty() && !currentKot.getText().equals("") && !currentTable.getText().equals("")) {
				KotBill kotbill=new KotBill(Integer.parseInt(currentKot.getText()), Integer.parseInt(currentTable.getText()), Double.parseDouble(totalAmt.getText()));
				ArrayList<Item_Details> list=new ArrayList<>();
				list.addAll(kotTable.getItems());
				kotbill.setKotDetails(list);
				kotbill.printKot();
				kot_form k=new kot_form(kotbill);
				k.printMethodforkot();
			}else {
	        	 MakeNotification notify=new MakeNotification("KOT",
	 					"No items in table.",
	 						new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
	 						notify.showNotification();
			}
		}
	 
	}

	/**
	 * Table-tab print: checks that a mobile is entered, then that bill rows exist, then validates
	 * the mobile. It builds the printed KotBill and the Ebill_Details from the same labels,
	 * prints, and then saves through putBilltabledata.
	 */
	private void printBill(ActionEvent e) {
		//Checking customer mobile 
		if(tablecustomerMobile.getText().isEmpty()) {
			MakeNotification notify=new MakeNotification("Bill",
					 					"Enter Mobile Number. ",
					 						new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
					 						notify.showNotification();
					 						
				return;
					 						
		}
		//Checking customer mobile
		if(!billTable.getItems().isEmpty()) {
			mobileValidator=Validation_2.MobileNo(tablecustomerMobile.getText());
			if(!mobileValidator) {
				MakeNotification notify=new MakeNotification("Bill",
		 					"Invalid Mobile. ",
		 						new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
		 						notify.showNotification();
		 						mobileValidator=false;
		 						return;
			}
			
			// Needs a table picked, since currentTable is parsed as the table number.
			KotBill kotbill=new KotBill(Integer.parseInt(currentBill.getText()), 
					Integer.parseInt(currentTable.getText()), Double.parseDouble(finalBill.getText()),
					Double.parseDouble(grandTotal.getText()), Double.parseDouble(cgstPrice.getText()),
					Double.parseDouble(sgstPrice.getText()), Double.parseDouble(igstPrice.getText()),
					Double.parseDouble(discountLabel.getText()));
			// The same values go into ebill, which stays in the field after this call.
			ebill=new Ebill_Details(Integer.parseInt(currentBill.getText()), 
					Integer.parseInt(currentTable.getText()), Double.parseDouble(finalBill.getText()),
					Double.parseDouble(grandTotal.getText()), Double.parseDouble(cgstPrice.getText()),
					Double.parseDouble(sgstPrice.getText()), Double.parseDouble(igstPrice.getText()),
					Double.parseDouble(discountLabel.getText()));
			ArrayList<KotItem_Details> list=new ArrayList<>();
			list.addAll(billTable.getItems());
			kotbill.setBillDetails(list);
			ebill.setBillDetails(list);
			kotbill.printBill();
			bill_form billkot=new bill_form(kotbill);
			billkot.printMethod();
			// The save runs after printing; a save refused for missing tax, discount or payment
			// keeps the bill rows in place for another try.
			putBilltabledata();
			mobileValidator=false;
		}else
		{
			MakeNotification notify=new MakeNotification("Bill",
					 					"No Data to Print. ",
					 						new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
					 						notify.showNotification();
		}
		
	}


	/**
	 * Called after a table bill is stored: KOT_Update is given the table number, and then the bill
	 * view is emptied and refreshed.
	 */
	private void setInactivekot() {
		KOT_Controller kot=new KOT_Controller();
		kot.KOT_Update(Integer.parseInt(currentTable.getText()));
		billTable.getItems().clear();
		billTable.refresh();
		
		
	}

	/**
	 * Table-tab discount calculation with the same rules as generateGrandTotalofhd, writing
	 * discountLabel and grandTotal.
	 */
	protected Double generateGrandTotal(Double amount) {
		discount=0.00;
		int index=discountCombo.getSelectionModel().getSelectedIndex();
		if(index>=0) {
			Discount_Details discountDetail=discountCombo.getSelectionModel().getSelectedItem();
			if(discountDetail.getDiscount_type().equals("fixed")) {
				discount=discountDetail.getDiscount();
				}else if(discountDetail.getDiscount_type().equals("percentage")){
						discount=discountDetail.getDiscount()*amount/100;
						}else{
						discount=0;
					}
			
		           	}
			System.out.println(discount);
			discountLabel.setText(""+discount);
			grandTotalamt=amount-discount;
			DecimalFormat df=new DecimalFormat("#.##");
			grandTotal.setText(""+df.format(grandTotalamt));
			return amount;
	}
	
	/**
	 * Splits the selected tax over the table subtotal. For 200.0 at 5 percent, without IGST the
	 * CGST and SGST labels each show 5.0, and with IGST the IGST label shows 10.0; either way
	 * calculatePercent sets totalWithtax to 210.0. With no tax selected nothing changes.
	 */
	private void generateFinalbill() {
		//getting tax details
		int index=taxCombo.getSelectionModel().getSelectedIndex();
		Tax_Details taxDetail=taxCombo.getSelectionModel().getSelectedItem();
		Double totalAmt=Double.parseDouble(finalBill.getText());
		System.out.println(index);
		if(index>=0) {
			if(igstCheckbox.isSelected()) {
				cgstPrice.setText("0.0");
				sgstPrice.setText("0.0");
				igstPrice.setText(""+(taxDetail.getTex_percent()*totalAmt/100));
				System.out.println("Percent:"+calculatePercent(taxDetail.getTex_percent()));
			}else {
				igstPrice.setText("0.0");
				Double percent=taxDetail.getTex_percent();
				cgstPrice.setText(""+(percent/2*totalAmt/100));
				sgstPrice.setText(""+(percent/2*totalAmt/100));
				calculatePercent(taxDetail.getTex_percent());
				}
			}
	}
	
	/**
	 * Takeaway copy of generateFinalbill, over tafinalBill and the takeaway tax labels.
	 */
	private void generatetakeawayFinalbill() {
		//getting tax details
		int index=tataxCombo.getSelectionModel().getSelectedIndex();
		Tax_Details taxDetail=tataxCombo.getSelectionModel().getSelectedItem();
		Double totalAmt=Double.parseDouble(tafinalBill.getText());
		System.out.println(index);
		if(index>=0) {
			if(taigstCheckbox.isSelected()) {
				tacgstPrice.setText("0.0");
				tasgstPrice.setText("0.0");
				taigstPrice.setText(""+(taxDetail.getTex_percent()*totalAmt/100));
				System.out.println("Percent:"+calculatetakeawayPercent(taxDetail.getTex_percent()));
			}else {
				taigstPrice.setText("0.0");
				Double percent=taxDetail.getTex_percent();
				tacgstPrice.setText(""+(percent/2*totalAmt/100));
				tasgstPrice.setText(""+(percent/2*totalAmt/100));
				calculatetakeawayPercent(taxDetail.getTex_percent());
				}
			}
	}
	
	/**
	 * Home-delivery copy of generateFinalbill, over homeDelfinal and the delivery tax labels.
	 */
	private void generatehomedelFinalbill() {
		//getting tax details
		int index=hometaxCombo.getSelectionModel().getSelectedIndex();
		Tax_Details taxDetail=hometaxCombo.getSelectionModel().getSelectedItem();
		Double totalAmt=Double.parseDouble(homeDelfinal.getText());
		System.out.println(index);
		if(index>=0) {
			if(hdigstCheckbox.isSelected()) {
				hdcgstPrice1.setText("0.0");
				hdsgstPrice.setText("0.0");
				hdigstPrice.setText(""+(taxDetail.getTex_percent()*totalAmt/100));
				System.out.println("Percent:"+calculatehomedelPercent(taxDetail.getTex_percent()));
			}else {
				hdigstPrice.setText("0.0");
				Double percent=taxDetail.getTex_percent();
				hdcgstPrice1.setText(""+(percent/2*totalAmt/100));
				hdsgstPrice.setText(""+(percent/2*totalAmt/100));
				calculatehomedelPercent(taxDetail.getTex_percent());
				}
			}
	}

	/**
	 * Returns the tax amount and writes subtotal plus tax into totalWithtax: 200.0 at 5 percent
	 * returns 10.0 and shows 210.0.
	 */
	private Double calculatePercent(Double tex_percent) {
		System.out.println("tax Percent:"+tex_percent);
		Double total=Double.parseDouble(finalBill.getText());
		Double percent=(tex_percent*total)/100;
		Double totalWithtaxamt=total+percent;
		totalWithtax.setText(""+totalWithtaxamt);
		return percent;
	}
	
	/**
	 * Takeaway copy, writing tatotalWithtax.
	 */
	private Double calculatetakeawayPercent(Double tex_percent) {
		System.out.println("tax Percent:"+tex_percent);
		Double total=Double.parseDouble(tafinalBill.getText());
		Double percent=(tex_percent*total)/100;
		Double totalWithtaxamt=total+percent;
		tatotalWithtax.setText(""+totalWithtaxamt);
		return percent;
	}
	
	/**
	 * Home-delivery copy, writing hdtotalWithtax1.
	 */
	private Double calculatehomedelPercent(Double tex_percent) {
		System.out.println("tax Percent:"+tex_percent);
		Double total=Double.parseDouble(homeDelfinal.getText());
		Double percent=(tex_percent*total)/100;
		Double totalWithtaxamt=total+percent;
		hdtotalWithtax1.setText(""+totalWithtaxamt);
		return percent;
	}

	
	/**
	 * Loads taxes and discounts into the shared option lists and clears IGST and the tax labels of
	 * all three tabs. The table and takeaway totals are set back to their own subtotals; selecting
	 * index 0 at the end picks the first tax and discount for takeaway and delivery, while the
	 * table combos are left as they are.
	 */
	private void fetchTaxandDiscount() {
		Tax_Controller taxes=new Tax_Controller();
		ArrayList<Tax_Details> listofTax=new ArrayList<Tax_Details>();
		listofTax=taxes.Tax_Display();
		ArrayList<Tax_Details> taxOptions=new ArrayList<Tax_Details>();
		for(Tax_Details tax:listofTax) {
			
			taxOptions.add(tax);
			}
		optionsFortax.clear();
		optionsFortax.addAll(taxOptions);
		// All three tax combos are given the same list object.
		taxCombo.setItems(optionsFortax);
		tataxCombo.setItems(optionsFortax);
		hometaxCombo.setItems(optionsFortax);
		//Details of Discount
		
		Discount_Controller discounts=new Discount_Controller();
		ArrayList<Discount_Details> listofDiscount=new ArrayList<Discount_Details>();
		listofDiscount=discounts.Discount_Display();
		ArrayList<Discount_Details> discountOptions=new ArrayList<Discount_Details>();
		for(Discount_Details discount:listofDiscount) {
			
			discountOptions.add(discount);
			}
		optionsFordiscount.clear();
		optionsFordiscount.addAll(discountOptions);
		discountCombo.setItems(optionsFordiscount);
		tadiscountCombo.setItems(optionsFordiscount);
		hddiscountCombo.setItems(optionsFordiscount);
		if(igstCheckbox.isSelected()) {
			igstCheckbox.setSelected(false);
		}
		cgstPrice.setText("0.0");
		sgstPrice.setText("0.0");
		igstPrice.setText("0.0");
		grandTotal.setText(finalBill.getText());
		totalWithtax.setText(finalBill.getText());
		discountLabel.setText("0");
		
		//resetting takeaway
		if(taigstCheckbox.isSelected()) {
			taigstCheckbox.setSelected(false);
		}
		tacgstPrice.setText("0.0");
		tasgstPrice.setText("0.0");
		taigstPrice.setText("0.0");
		tagrandTotal.setText(tafinalBill.getText());
		tatotalWithtax.setText(tafinalBill.getText());
		tadiscountLabel.setText("0");
		
		//Resetting homedelievery
				if(hdigstCheckbox.isSelected()) {
					hdigstCheckbox.setSelected(false);
				}
				hdcgstPrice1.setText("0.0");
				hdsgstPrice.setText("0.0");
				hdigstPrice.setText("0.0");
				hdgrandTotal.setText(finalBill.getText());
				hdtotalWithtax1.setText(finalBill.getText());
				hddiscountLabel.setText("0");
				
		// Once the listeners are attached, a change of selection here sets off the takeaway and
		// delivery listeners, which work those tabs' totals out again.
		tataxCombo.getSelectionModel().select(0);
		tadiscountCombo.getSelectionModel().select(0);   
		hometaxCombo.getSelectionModel().select(0);
		hddiscountCombo.getSelectionModel().select(0);
	}

	/**
	 * Gives the table tax combo a fresh list of its own, separate from optionsFortax, so a later
	 * fetchTaxandDiscount puts the shared list back.
	 */
	public void fetchtdFortable() {
		Tax_Controller taxes=new Tax_Controller();
		ArrayList<Tax_Details> listofTax=new ArrayList<Tax_Details>();
		listofTax=taxes.Tax_Display();
		System.out.println("-----------tax Details----------");
    	System.out.println(listofTax);
    	System.out.println("-----------tax Details----------");
    	ObservableList<Tax_Details> list=FXCollections.observableArrayList();
    	list.addAll(listofTax);
    	taxCombo.setItems(list);
		
	}

	/**
	 * Stores the table number and opens the old-KOT screen in a popover. On close, the stored KOT
	 * items are reloaded into the bill view and the table button is recoloured.
	 */
	private void genereteBill(ActionEvent e) {
		// currentTablebutton has to be set, so a table must have been picked before this button is
		// used.
		tableNumber=Integer.parseInt(currentTablebutton.getId());
		AnchorPane root;
	
		
		try {
			FXMLLoader fxmlLoader=new FXMLLoader(getClass().getResource("/mvc/view/FinalBill.fxml"));
			root=fxmlLoader.load();
			PopOver pop = new PopOver();
			pop.setContentNode(root);
			pop.setTitle("Old KOT");
			pop.setArrowLocation(PopOver.ArrowLocation.TOP_RIGHT);
			pop.show(updateOldkot);
			pop.setOnHidden(new EventHandler<WindowEvent>() {
				@Override
				public void handle(WindowEvent event) {
					System.out.println("Pop-up hidden...");
					addtoBilltable(currentTable.getText());
					//recolour the table: green when all KOTs are billed, red while unsent items remain
					ObservableList<KotItem_Details> updatedList=billTable.getItems();
					boolean stat=pendingKotItems.containsKey(currentTablebutton.getText());
					boolean hasPendingItems=false;
					if(stat) {
						ArrayList<Item_Details> currentList=pendingKotItems.get(currentTablebutton.getText());
						if(currentList!=null && currentList.size()>0) {
							hasPendingItems=true;
							System.out.println(".handle():"+currentList);
						}
					}
					
					// When both conditions hold, the pending-items colour is set last and wins.
					if(updatedList.isEmpty()) {
						currentTablebutton.setStyle("-fx-background-color: #0EA060;");
					}
					if(hasPendingItems) {
						currentTablebutton.setStyle("-fx-background-color:#EF5350");
					}
				}
			});
			
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Table-tab save: finds or creates the customer, turns a manual discount into a stored option,
	 * checks the persons count, and stores the bill when rows exist and tax, discount and payment
	 * are chosen. On success items are stored under currentBill, raw materials are reduced, the
	 * e-bill may be sent, the number advances, the table's KOTs are closed and the tab is reset.
	 */
	private void putBilltabledata() {
		if(!tablecustomerName.getText().isEmpty() && !tablecustomerMobile.getText().isEmpty()) {
			String name=tablecustomerName.getText();
			String mobile=tablecustomerMobile.getText();
			int custID=customerController.getIdByMobile(mobile);
			System.out.println("mvc.controllers.Managetable.puthdBilltabledata():"+custID);
			if(custID==0) {
				customerController.Customer_insert(name, mobile, "default@gmail.com", "Default", "Default", "Default", "Default");
				int newcustID=customerController.getIdByMobile(mobile);
				tablecustomerName.setId(""+newcustID);
				}else {
					tablecustomerName.setId(""+custID);
					}
			}else {
					tablecustomerName.setId("1");
					}
		ObservableList<KotItem_Details> list=FXCollections.observableArrayList();
		list.addAll(billTable.getItems());
		int status = 0;
		double newDiscount=0.00;
		int discountFlag=0;
		
		//getting tax details
		Tax_Details taxDetails=taxCombo.getSelectionModel().getSelectedItem();
				
		if(!manualDiscount.getText().isEmpty() && !manualDiscount.getText().equals("0"))
			{ 
			newDiscount=Double.parseDouble(discountLabel.getText());
			for(Discount_Details d:optionsFordiscount)
				{
					if(d.getDiscount().doubleValue()==newDiscount) {
						discountFlag=1;
						discountCombo.getSelectionModel().select(d);
						}
					}
			// With no stored option of that value, one named Manual plus the bill number is added:
			// for 25 off bill 12 at 262.5 with tax it is Manual 12, fixed, 25.0, minimum 262.
			if(discountFlag==0) {
				Discount_Controller dcontrol=new Discount_Controller();
				Double minAmount=0.0;
				minAmount=Double.parseDouble(totalWithtax.getText());
				String comment=null;
				if(!discountComment.getText().isEmpty()) {
					comment=discountComment.getText();
				}else {
					comment="None";
					}
				dcontrol.Discount_insert("Manual "+Integer.parseInt(currentBill.getText()),
							"fixed", newDiscount, minAmount.intValue(),comment);
				Discount_Controller discControl=new Discount_Controller();
				optionsFordiscount.clear();
				optionsFordiscount.addAll(discControl.Discount_Display());
				for(Discount_Details d:optionsFordiscount)
				{
					if(d.getDiscount().doubleValue()==newDiscount) {
						
						discountCombo.getSelectionModel().select(d);
						
						}
					}
				}
			}
		taxCombo.getSelectionModel().select(taxDetails);
		Bill_Controller billController=new Bill_Controller();
		//getting discount  details
				Discount_Details discountDetails=discountCombo.getSelectionModel().getSelectedItem();
					
		double taxAmount=(Double.parseDouble(totalWithtax.getText())-Double.parseDouble(finalBill.getText()));
		// A non-numeric persons count stops the save with a warning before anything is stored; the
		// field is set back to 1 after each saved bill.
		try {
		totalPersons=Integer.parseInt(noofPersons.getText());
		}catch(Exception ex) {
			Alert alert = new Alert(AlertType.WARNING);
            alert.setTitle("Invalid Number");
            alert.setHeaderText("Invalid Number of persons");
            alert.setContentText("Please enter valid value.");
            alert.showAndWait();
            return;
		}
		if(!list.isEmpty()){
	    	if(taxDetails!=null && discountDetails!=null && table_paymentid!=0) {
	    		System.out.println("Inserting Bill.");
	    		// Passes the persons count, the table number from currentTable, Table as the type
	    		// and 1 in the slot where delivery passes the boy; only a result of 2 goes on.
	    		int result=billController.Bill_insert(Integer.parseInt(noofPersons.getText()),
	    				Double.valueOf(Double.parseDouble(grandTotal.getText())),
	    				 Integer.parseInt(currentTable.getText()),Double.valueOf(discount),
	    				Double.valueOf(Double.parseDouble(igstPrice.getText())),
	    				Double.valueOf(Double.parseDouble(cgstPrice.getText())),
	    				Double.valueOf(Double.parseDouble(sgstPrice.getText())),
	    				taxDetails.getTex_percent(),"Table",
	    				Double.valueOf(taxAmount),
	    				discountDetails.getId(),
	    				Integer.parseInt(tablecustomerName.getId()),
	    				1,table_paymentid);
	    		if(result==2) {
	    		BillItem_Controller billeditems=new BillItem_Controller();
	    		ArrayList<KotItem_Details> billList=new ArrayList<KotItem_Details>();
	    		billList.addAll(billTable.getItems());
	    		// Bill rows are KotItem_Details, so the item id and quantity come from getId and
	    		// getQty rather than from code and quantity text.
	    		for(KotItem_Details kotItem_Details:billList) {
	    			System.out.println(currentBill.getText());
	    			billeditems.BillItem_insert(Integer.parseInt(currentBill.getText()),
	    					kotItem_Details.getId(),
	    				kotItem_Details.getQty());
	    			//calling method to reduce the quantity of selected raw material
	    			itemControl.DecreaseRawMaterials(kotItem_Details.getId(), kotItem_Details.getQty());
	    		}
	    		//sending the ebill to customer mobile
	    		if(tableebilCheck.isSelected()) {
	    		sendtableEbill();
	    		}
	    		//updating bill no after entered in db
	    		Bill_Kot_No_Controller billkotUpdate=new Bill_Kot_No_Controller();
	    			// The items were already stored under the current number; after advancing it,
	    			// setInactivekot closes the table's KOTs and empties the bill rows.
	    			billkotUpdate.Bill_Update();
	    			int updatedBill=billkotNumber.Bill_no();
		    		currentBill.setText(""+updatedBill);
		    		table_paymentid=0;
		    		//making the table inactive after saving bill
					 setInactivekot();
					 MakeNotification notify=new MakeNotification("Bill",
			 					"Bill data saved sucessfully.",
			 						new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
			 						notify.showNotification();
									 // Set after setInactivekot, so the button gets the same
									 // colour that genereteBill gives a table with an empty bill.
									 currentTablebutton.setStyle("-fx-background-color:#0EA060");
			 						//resetting items
			    					taxCombo.getSelectionModel().select(0);
			    					discountCombo.getSelectionModel().select(0);
			    					igstCheckbox.setSelected(false);
			    					cgstPrice.setText("0.0");
			    					sgstPrice.setText("0.0");
			    					igstPrice.setText("0.0");
			    					finalBill.setText("0.0");
			    					totalWithtax.setText("0.0");
			    					grandTotal.setText("0.0");
			    					discountLabel.setText("0.0");
			    					noofPersons.setText("1");
			    					tableebilCheck.setSelected(false);
			    					manualDiscount.clear();
			    					discountComment.setVisible(false);
			    					
	    		}
	    	}else {
	    			MakeNotification notify=new MakeNotification("Bill",
	    					" Please select Tax/Disocunt/payment.",
	    						new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
	    						notify.showNotification();
	    			}
	    }

}

	/**
	 * Stores the current table's KOT rows: KOT_insert with the amount and table number, then each
	 * row under the number in currentKot. Only after a result of 2 are the pending items moved to
	 * billedFinaldata, the bill view reloaded and the KOT view rebuilt.
	 */
	private void putkotData() {
		if(kotTable!=null) {
			ObservableList<Item_Details> list=FXCollections.observableArrayList();
			if(!kotTable.getItems().isEmpty()) {
				
				KOT_Controller kot=new KOT_Controller();
				// The amount is cut to an int for KOT_insert, so 249.5 is stored as 249.
				double kotAmount=Double.parseDouble(totalAmt.getText());
				int tableNumber=Integer.parseInt(currentTable.getText());
				int result=kot.KOT_insert((int)kotAmount,tableNumber);
				if(result==2) {
					KotItem_Controller kotItem=new KotItem_Controller();
					int kotStat=0;
					list=kotTable.getItems();
					// kotStat keeps only the result for the last row, and the KOT number advances
					// only when that result is 2.
					for (Item_Details item_Details : list) {
						kotStat=kotItem.KotItem_insert(Integer.parseInt(currentKot.getText()),
								item_Details.getCode(),
								Integer.parseInt(item_Details.getQuantity()));
					}
					Bill_Kot_No_Controller billkotUpdate=new Bill_Kot_No_Controller();
					 ArrayList<Item_Details> processedkotItems=new ArrayList<Item_Details>();
					 // pendingKotItems is keyed by the table button's text (the table name), while
					 // billedFinaldata below is keyed by currentTable's text, which holds the
					 // button id (the table number). Keep both key kinds in mind when reading
					 // either map.
					 processedkotItems=pendingKotItems.get(currentTablebutton.getText());
					 addtoBilltable(currentTable.getText());
					 //move the processed items from the pending map to the billed map
					 billedFinaldata.put(currentTable.getText(), processedkotItems);
					 pendingKotItems.remove(currentTablebutton.getText());
					 //setting visibility
					 billTable.setVisible(true);
					 // showKotofTable rebuilds the view; the table's key has just been removed
					 // from pendingKotItems, so it is given a new empty list and the KOT view
					 // comes up empty.
					 showKotofTable(currentTable.getText());
					 if(kotStat==2) {
					 billkotUpdate.Kotno_Update();
					 int updatedKot=billkotNumber.Kot_no();
					 currentKot.setText(""+updatedKot);
					 }
					   	//setting alltaxes to default
					   	taxCombo.getSelectionModel().select(0);
					   	discountCombo.getSelectionModel().select(0);
	        	
					   	MakeNotification notify=new MakeNotification("KOT",
	 					"KOT placed for table "+currentTable.getText(),
	 						new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
	 						notify.showNotification();
	 						//then switch to pane 2
	 						kotbillpane.getSelectionModel().select(1);
				}
			}else {
				
	        	 MakeNotification notify=new MakeNotification("KOT",
	  					"No items to place KOT ",
	  						new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
	  						notify.showNotification();
	       
				
			}
		}
		
	}

	/**
	 * Loads the stored KOT items of the given table number, copies them into a new list for
	 * billTable, gives the current table button the busy colour if any exist, and writes their sum
	 * into finalBill, totalWithtax and grandTotal. For items of 100.0 and 150.0 all three show
	 * 250.0, so the totals no longer include tax or discount.
	 */
	private void addtoBilltable(String tableNumber) {
		billedItem.setCellValueFactory(new PropertyValueFactory<KotItem_Details,String> ("item_name"));
	    billedItemqty.setCellValueFactory(new PropertyValueFactory<KotItem_Details,String> ("qty"));
	    billedItemamt.setCellValueFactory(new PropertyValueFactory<KotItem_Details,String> ("amount"));
	    KotItem_Controller items=new  KotItem_Controller();
	    ObservableList<KotItem_Details>  currentBillitems=FXCollections.observableArrayList();
	    ArrayList<KotItem_Details> listofItems=new ArrayList<>();
	    double billedAmount=0.00;
	    System.out.println("Data of"
	    		+ ":"+tableNumber);
	    // Looked up by table number, not by name, so the argument has to parse as an int.
	    listofItems=items.KotItem_Display(Integer.parseInt(tableNumber));
	    for (KotItem_Details kotItem_Details : listofItems) {
	    	currentBillitems.add(new KotItem_Details(kotItem_Details.getId(), kotItem_Details.getItem_name(), 
	    			kotItem_Details.getPrice(), kotItem_Details.getQty(), kotItem_Details.getAmount()));
		}
	    if(currentBillitems.size()>0 && !currentBillitems.isEmpty()) {
	    	currentTablebutton.setStyle("-fx-background-color:#EF5350");
	    	System.out.println("Table "+tableNumber+" is busy.");
	    }
	    for (KotItem_Details item_Details : currentBillitems) {
        	billedAmount=billedAmount+item_Details.getAmount();
        }
        finalBill.setText(""+billedAmount);
        totalWithtax.setText(""+billedAmount);
        grandTotal.setText(""+billedAmount);
	    billTable.setItems(currentBillitems);
	}

	/**
	 * On a double-click, collects the items of the selected subcategory: the node's parent must
	 * name a category in records and the node itself one of its subcategories. Any other node
	 * gives an empty list, and inititemsTile then shows the no-items label.
	 */
	public void treemouseClick(MouseEvent event) {
		if(event.getClickCount()==2) {
			itemsTile.getChildren().clear();;
			filteredItems=new ArrayList<Item_Details>();
			TreeItem<String> item=treeView.getSelectionModel().getSelectedItem();
			for (Category_Details category_Details : records) {
				if(category_Details.getCategoryName().equals(item.getParent().getValue())) {
					subCat=category_Details.getSubCategoryDetails();
					for (SubCategory_Details subCategory_Details : subCat) {
						if(subCategory_Details.getSubCategoryName().equals(item.getValue())) {
						items=subCategory_Details.getItemDetails();
						System.out.println(items);
						for (Item_Details item_Details : items) {
							filteredItems.add(item_Details);
							
						}
						}
					}
				}
			}
			gridpane.getChildren().clear();
		inititemsTile(filteredItems);
		System.out.println("Size:"+filteredItems.size());
		}		
	}
	
	/**
	 * Commits a new KOT quantity, which must be above 0 and pass the stock check. The matching
	 * pending item of the current table, same name and category, gets the quantity, and
	 * showKotofTable rebuilds the view from the map before the total is summed again.
	 */
	public void editCell(CellEditEvent<Item_Details, String> editCell) {
		// 0 or less only refreshes the table, which puts the old value back in the cell.
		if(Integer.parseInt(editCell.getNewValue())>0) {
		Item_Details product = kotTable.getSelectionModel().getSelectedItem();
		boolean checkStaus=check.hasStockFor(product.getCode(),Integer.parseInt(editCell.getNewValue()));
		if(checkStaus) {
			System.out.println("mvc.controllers.Managetable.editCell()...................");
			int i=0;
			    for(String key:pendingKotItems.keySet()) {
			        if(currentTablebutton.getText().equals(key)) {
			        	for(Item_Details kitem:pendingKotItems.get(key)) {
			                System.out.println("In table 2:"+i);
			        		if(kitem.getItem_name().equals(product.getItem_name()) && kitem.getCategory()==product.getCategory()) {
			     			   kitem.setQuantity(editCell.getNewValue().toString());
			     			   kitem.setAmount(kitem.getAmount());
			     			   System.out.println("Qty for "+kitem.getItem_name()+":"+kitem.getQuantity());
			     			  //refreshing the kot table with the updated quantity
			     			  showKotofTable(currentTable.getText());
			     		   }
			        	}
			        }
			        i++;
			}
			    System.out.println("After Editing:"+pendingKotItems);
			    kotTable.refresh();
				ObservableList<Item_Details> list=FXCollections.observableArrayList();
				list=kotTable.getItems();
				// When a match was found, kotTable now refers to the view that showKotofTable
				// built, so this sum covers the updated quantity.
				totalAmount=0.0;
		for (Item_Details product2 : list) {
        	totalAmount=totalAmount+product2.getAmount();
        }
       	totalAmt.setText(String.valueOf(totalAmount));
		}else {
			MakeNotification notify=new MakeNotification("KOT",
					"Raw materials are not enough.",
						new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
						notify.showNotification();
			kotTable.refresh();
		}
		}else {
			kotTable.refresh();
		}
	}

	/**
	 * Builds one button per item and shows only those marked active, with is_active equal to 1.
	 * Each button carries a copy of its item as user data and the short name as its id; an empty
	 * list shows the no-items label instead.
	 */
	private void inititemsTile(ArrayList<Item_Details> itemList) {
		
		int itemCount=itemList.size();
		if(itemCount==0) {
			itemsTile.getChildren().clear();;
			itemsTile.getChildren().add(noItemscomment);
			return;
		}
		if(itemCount>0) {
		System.out.println("Size again:"+itemCount);
		gridpane.setHgap(8);
		gridpane.setVgap(6);
		gridpane.setMinHeight(70);;
		    itemsTile.getChildren().clear();
		    // The list is rebuilt on each call, so Enter lookups see only the buttons now shown.
		    listofButtons.clear();
		    itemsTile.setVgap(6);
		    itemsTile.setHgap(6);
		    gridpane.autosize();
		    int k=0;
		   for(int j=0;j<itemCount;j++) {
		    			String str = new String(itemList.get(k).getItem_name());
		    		     Item_Details itemBut=new Item_Details(itemList.get(k).getItem_name(), 
		    		    		 itemList.get(k).getShort_name(),
		    		    		 itemList.get(k).getQuantity(), 
		    		    		 itemList.get(k).getCode(),
		    		    		 itemList.get(k).getCategory(),
		    		    		 itemList.get(k).getSub_category(),
		    		    		 itemList.get(k).getPrice(),
		    		    		 itemList.get(k).getIs_active()); 
		    		     String id=itemList.get(k).getShort_name();
		        	      JFXButton saveButt=new JFXButton(str);
		        	      saveButt.setUserData(itemBut);
		        	      saveButt.setId(id);
		        	      saveButt.setMinHeight(40);
		        	      saveButt.setMinWidth(50);
		        	      saveButt.setMaxWidth(Double.MAX_VALUE);
		        	      // Every tile button goes to putintoKot, which reads the item back from
		        	      // the button's user data.
		        	      saveButt.setOnAction(e->putintoKot(e));
		        	      saveButt.setAccessibleText(str);
		        	      saveButt.setButtonType(JFXButton.ButtonType.RAISED);
		        	      saveButt.setStyle("-fx-text-fill: #000000;-fx-background-color:#ffffff");
		        	      saveButt.setCache(true);
		        	      saveButt.setCacheHint(CacheHint.SPEED);
		        	      if(itemBut.getIs_active()==1) {
		        	    	  listofButtons.add(saveButt);
		        	      }
		        	      k++;
		           }
		    itemsTile.setCache(true);
		    scrollPane.setCache(true);
		    scrollPane.setCacheHint(CacheHint.SPEED);
		    itemsTile.getChildren().addAll(listofButtons);
		   	}
	}

	/**
	 * Routes a clicked item by tab after checking raw-material stock for the item's own quantity;
	 * a shortage shows a notice and adds nothing. Tab 0 needs a table and adds to its pending
	 * list, refusing an item already there by name and category, while tabs 1 and 2 hand over to
	 * the takeaway and delivery methods. The search field is cleared after an add, and the method
	 * always returns 0.
	 */
	private int putintoKot(ActionEvent e) {
		
		int selectedTab=tabPane.getSelectionModel().getSelectedIndex();
		JFXButton button=(JFXButton)e.getSource();
		Item_Details product=(Item_Details)button.getUserData();
		
		if(selectedTab>0) {
		currentTable.setText(" ");
		currentbillTable.setText(" ");
		}
		boolean checkStatus=check.hasStockFor(product.getCode(),Integer.parseInt(product.getQuantity()));
		if(checkStatus) {
			if(selectedTab==0) {
				kotbillpane.getSelectionModel().select(0);
				System.out.println("-----------------in put kot----------------------------------");
				// A single space in currentTable means no table is picked; initTables, the tab
				// listener and the lines above set it that way.
				if(currentTable.getText().equals(" ")) {
					Alert alert = new Alert(AlertType.WARNING);
			        alert.setTitle("Table Selection.");
			        alert.setHeaderText(" No table seleceted.");
			        alert.setContentText("Please select a table.");
			        alert.showAndWait();
			        return 0;
				}
				System.out.println(product);
				ObservableList<Item_Details> list=FXCollections.observableArrayList();
		        // The listener sums the view's rows into totalAmt on each change, so every add
		        // below updates the total.
		        list.addListener(new ListChangeListener<Item_Details>() {
	            public void onChanged(ListChangeListener.Change<? extends Item_Details> c) {
	                while(c.next()) {
	                	totalAmount=0.00;
	                	for (Item_Details product : list) {
	                        //set total amount
	                        totalAmount=totalAmount+product.getAmount();
	                        }
	                	 totalAmt.setText(String.valueOf(totalAmount));
	                }
	            }
	        });
				 // The map's own list receives a copy of the clicked item, and the view then
				 // receives fresh copies of all its entries, so the view and the map never share
				 // objects.
				 if(pendingKotItems.containsKey(currentTablebutton.getText())) {
					 ArrayList<Item_Details> listofItems=pendingKotItems.get(currentTablebutton.getText());
					 if(!listofItems.isEmpty()) {
							for (Item_Details product2 : listofItems) {
								if(product2.getItem_name().equals(product.getItem_name()) &&
					        			product2.getCategory()==product.getCategory()) {
									Alert alert = new Alert(AlertType.WARNING);
									alert.setTitle("Item Exist in kot.");
									alert.setHeaderText(" Item Exist");
									alert.setContentText("Please select a different item.");
									alert.showAndWait();
									return 0;
					        }
				        }
					 }
					  listofItems.add(new Item_Details(product.getItem_name(),
			        		product.getShort_name(),
			        		product.getQuantity(),
			        		product.getCode(),
			        		product.getCategory(),
			        		product.getSub_category(),
			        		product.getPrice(),
			        		product.getIs_active()));
					  pendingKotItems.put(currentTablebutton.getText(), listofItems);
					  for (Item_Details item_Details : listofItems) {
			        	  
						  list.add(new Item_Details(item_Details.getItem_name(),
									item_Details.getShort_name(),item_Details.getQuantity(),
									item_Details.getCode(),item_Details.getCategory(),
									item_Details.getSub_category(),item_Details.getPrice(),
									item_Details.getIs_active())); 
		        	
					  	}
			         }else {
			        	// First item for a table with no key yet: a new list holding one copy goes
			        	// into the map.
			        	ArrayList<Item_Details> listofItems=new ArrayList<Item_Details>();
			 		    listofItems.add(new Item_Details(product.getItem_name(),
				        		product.getShort_name(),
				        		product.getQuantity(),
				        		product.getCode(),
				        		product.getCategory(),
				        		product.getSub_category(),
				        		product.getPrice(),
				        		product.getIs_active()));
			        	 pendingKotItems.put(currentTablebutton.getText(), listofItems);
			        	 list.add(new Item_Details(product.getItem_name(),
			        			 product.getShort_name(),product.getQuantity(),product.getCode(),
			        			 product.getCategory(),product.getSub_category(),
			        			 product.getPrice(),product.getIs_active())); 
			         }
				 System.out.println("Current KOT items:"+list);
				 if(!list.isEmpty()) {
				     if(kotTable!=null) {
				    	 kotTable.setItems(list);
				     	}
				 	}
				 System.out.println("Table 2 Data:"+pendingKotItems);
				 System.out.println("-------------------------------------------------------------");
				 // Tables with pending items get this colour, the same one that initTables and
				 // addtoBilltable use for a busy table.
				 currentTablebutton.setStyle("-fx-background-color:#EF5350");
			}
			if(selectedTab==1) {
				putinTakeawaytable(product);
			}
			if(selectedTab==2) {
				putinHomedelievery(product);
			}
			filterData.clear();
			return 0;
		}else {
			MakeNotification notify=new MakeNotification("KOT",
					"Raw materials are not enough.",
						new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
						notify.showNotification();
		}
		
		
		return 0;
	}

	private int putinHomedelievery(Item_Details product) {
		//for home delievery
		int billNumber=billkotNumber.Bill_no();
 		// The next bill number is read and shown on every add, so the label follows the stored
 		// counter.
 		homeDelbill.setText(""+billNumber);
		hditemcol.setCellValueFactory(new PropertyValueFactory<Item_Details,String> ("item_name"));
 		hdQtycol.setCellValueFactory(new PropertyValueFactory<Item_Details,String> ("quantity"));
 		hdAmtcol.setCellValueFactory(new PropertyValueFactory<Item_Details,String> ("amount"));
 		hdQtycol.setEditable(true);
 	    // Column setup is repeated on each add; it makes the quantity column editable, with
 	    // commits handled by editcellforHomedel.
 	    hdQtycol.setCellFactory(TextFieldTableCell.forTableColumn());
 	    hdQtycol.setOnEditCommit(event -> editcellforHomedel(event));
 	    ObservableList<Item_Details> list=FXCollections.observableArrayList();
 	   // The listener sets homedeltotal to the sum of this one-item list, and the loop below adds
 	   // the rows already in the table: with rows of 120.0 and 80.0 and a new item of 50.0, the
 	   // total is first 50.0 and then 250.0.
 	   list.addListener(new ListChangeListener<Item_Details>() {
         public void onChanged(ListChangeListener.Change<? extends Item_Details> c) {
             while(c.next()) {
             	homedeltotal=0.00;
             	for (Item_Details product : list) {
                     //set total amount
             		homedeltotal=homedeltotal+product.getAmount();
                     }
             	 homeDelfinal.setText(String.valueOf(homedeltotal));
             }
         }
     });
			// An item already in the table with the same name and category is refused with a
			// warning, and nothing is added.
			for (Item_Details product2 : homedeltable.getItems()) {
            if(product2.getItem_name().equals(product.getItem_name()) &&
                   			product2.getCategory()==product.getCategory()) {
                   		Alert alert = new Alert(AlertType.WARNING);
                   		alert.setTitle("Item Exist in kot.");
                   		alert.setHeaderText(" Item Exist");
                   		alert.setContentText("Please select a different item.");
                   		alert.showAndWait();
                   		return 0;
                   	}
               	}
			// A copy is added, so quantity edits in the delivery table don't change the tile's data.
			list.add(new Item_Details(product.getItem_name(),product.getShort_name(),product.getQuantity(),
					product.getCode(),product.getCategory(),product.getSub_category(),
					product.getPrice(),product.getIs_active()));
			for (Item_Details item_Details : homedeltable.getItems()) {
				
				homedeltotal=homedeltotal+item_Details.getAmount();
			}
			//refreshing all bill amounts
			homeDelfinal.setText(""+homedeltotal);
		        hdtotalWithtax1.setText(""+homedeltotal);
		        hdgrandTotal.setText(""+homedeltotal);
		        // The copy is added to the table after the totals, so the sum above counts old
		        // rows plus the new item once.
		        homedeltable.getItems().addAll(list);
		        return 0;
	}

	/**
	 * Quantity edit for delivery: a value above 0 that passes the stock check is written to the
	 * selected row, the rows are summed again, and the subtotal, total with tax and grand total
	 * all show that sum.
	 */
	private void editcellforHomedel(CellEditEvent<Item_Details, String> event) {
		if(Integer.parseInt(event.getNewValue())>0) {
		Item_Details product = homedeltable.getSelectionModel().getSelectedItem();
		boolean checkStaus=check.hasStockFor(product.getCode(),Integer.parseInt(event.getNewValue()));
		if(checkStaus) {
		product.setQuantity(event.getNewValue().toString());
		homedeltable.refresh();
		homedeltotal=0.00;
		for (Item_Details product2 : homedeltable.getItems()) {
        	homedeltotal=homedeltotal+product2.getAmount();
        }
       	homeDelfinal.setText(String.valueOf(homedeltotal));
       	//billing calculations 
       	hdtotalWithtax1.setText(String.valueOf(homedeltotal));
        hdgrandTotal.setText(String.valueOf(homedeltotal));
		}else {
			MakeNotification notify=new MakeNotification("KOT",
					"Raw materials are not enough.",
						new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
						notify.showNotification();
			homedeltable.refresh();
		}
		}else {
			homedeltable.refresh();
		}
	}

	/**
	 * Takeaway counterpart of putinHomedelievery, with the same duplicate check and summing: the
	 * one-item list's listener sets takeawayTotal to the new item's amount, and the loop then adds
	 * the existing rows.
	 */
	private int putinTakeawaytable(Item_Details product) {
		//for takeaway
		Item_Details item=new Item_Details(product.getItem_name(),
        		product.getShort_name(),
        		product.getQuantity(),
        		product.getCode(),
        		product.getCategory(),
        		product.getSub_category(),
        		product.getPrice(),
        		product.getIs_active());
		int billNumber=billkotNumber.Bill_no();
 		takeawayBill.setText(""+billNumber);
		 billItemcol.setCellValueFactory(new PropertyValueFactory<Item_Details,String> ("item_name"));
	 		billQtycol.setCellValueFactory(new PropertyValueFactory<Item_Details,String> ("quantity"));
	 		billAmtcol.setCellValueFactory(new PropertyValueFactory<Item_Details,String> ("amount"));
	 		billQtycol.setEditable(true);
	 	    billQtycol.setCellFactory(TextFieldTableCell.forTableColumn());
	 	    billQtycol.setOnEditCommit(event -> editcellforTakeaway(event));
	 	    ObservableList<Item_Details> list=FXCollections.observableArrayList();
	 	   list.addListener(new ListChangeListener<Item_Details>() {
	         public void onChanged(ListChangeListener.Change<? extends Item_Details> c) {
	             while(c.next()) {
	             	takeawayTotal=0.00;
	             	for (Item_Details product : list) {
	                     //set total amount
	             		takeawayTotal=takeawayTotal+product.getAmount();
	                     }
	             	 tafinalBill.setText(String.valueOf(takeawayTotal));
	             }
	         }
	     });
			for (Item_Details product2 : takeawayTable.getItems()) {
            if(product2.getItem_name().equals(product.getItem_name()) &&
                   			product2.getCategory()==product.getCategory()) {
                   		Alert alert = new Alert(AlertType.WARNING);
                   		alert.setTitle("Item Exist in kot.");
                   		alert.setHeaderText(" Item Exist");
                   		alert.setContentText("Please select a different item.");
                   		alert.showAndWait();
                   		return 0;
                   	}
               	}
			list.add(item);
			for (Item_Details item_Details : takeawayTable.getItems()) {
				
				takeawayTotal=takeawayTotal+item_Details.getAmount();
			}
			tafinalBill.setText(""+takeawayTotal);
	        tatotalWithtax.setText(""+takeawayTotal);
	        tagrandTotal.setText(""+takeawayTotal);
	        takeawayTable.getItems().addAll(list);
	        return 0;
	}
	
	/**
	 * Takeaway quantity edit; after summing, it also applies the selected tax and discount again
	 * through generatetakeawayFinalbill and generateGrandTotaloftw.
	 */
	private void editcellforTakeaway(CellEditEvent<Item_Details, String> event) {
		if(Integer.parseInt(event.getNewValue())>0) {
		Item_Details product = takeawayTable.getSelectionModel().getSelectedItem();
		boolean checkStaus=check.hasStockFor(product.getCode(),Integer.parseInt(event.getNewValue()));
		if(checkStaus) {
		product.setQuantity(event.getNewValue().toString());
		takeawayTable.refresh();
		ObservableList<Item_Details> list=FXCollections.observableArrayList();
		list=takeawayTable.getItems();
		takeawayTotal=0.00;
		for (Item_Details product2 : list) {
        	takeawayTotal=takeawayTotal+product2.getAmount();
        }
       	tafinalBill.setText(String.valueOf(takeawayTotal));
       	tatotalWithtax.setText(String.valueOf(takeawayTotal));
        tagrandTotal.setText(String.valueOf(takeawayTotal));
        generatetakeawayFinalbill();
		generateGrandTotaloftw(Double.parseDouble(tatotalWithtax.getText()));
		}else {
			MakeNotification notify=new MakeNotification("KOT",
					"Raw materials are not enough.",
						new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
						notify.showNotification();
			takeawayTable.refresh();
		}
		}else {
			takeawayTable.refresh();
		}
	}

	/**
	 * Removes the selected KOT row from the view and from the current table's pending list, sums
	 * the rest into totalAmt, then rebuilds all table buttons; a KOT left empty gives the button
	 * the free colour.
	 */
	private void handleDeleteItem() {
		if(kotTable != null) {
		int selectedIndex = kotTable.getSelectionModel().getSelectedIndex();

        if (selectedIndex >= 0) {
                	Item_Details kitem = kotTable.getItems().get(selectedIndex);
                	if(pendingKotItems.containsKey(currentTablebutton.getText())) {
                		pendingKotItems.get(currentTablebutton.getText()).remove(kitem);
                }
        
                kotTable.getItems().remove(selectedIndex);
                totalAmount=0.00;
                for (Item_Details product2 : kotTable.getItems()) {
                	totalAmount=totalAmount+product2.getAmount();
                }
                totalAmt.setText(String.valueOf(totalAmount));
        	MakeNotification notify=new MakeNotification("KOT",
					"Item removed from KOT ",
						new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
						notify.showNotification();
					
                // addTables rebuilds the buttons and points currentTablebutton at the new button
                // of the picked table, so the colour below goes on the button now shown.
                addTables();
                //setting indicator for empty table
    			if(kotTable.getItems().size()==0||kotTable.getItems().isEmpty()) {
    				currentTablebutton.setStyle("-fx-background-color:#1A9A62");
    			}
                }

        else {
            // Nothing selected.
            Alert alert = new Alert(AlertType.WARNING);
            alert.setTitle("No Selection");
            alert.setHeaderText("No Item Selected");
            alert.setContentText("Please select a item in the table.");

            alert.showAndWait();
        }
		}
	}

	/**
	 * Adds a child node with the given text under parent and returns it, so that subcategories can
	 * be hung beneath a category.
	 */
	private TreeItem<String> makeBranch(String name, TreeItem<String> parent) {
       
        TreeItem<String> item = new TreeItem<>(name);
        parent.getChildren().add(item);
        return item;
    }
	
	//table creation
	
	private int addTables() {
		// Reads all tables; with none, the no-tables label is shown and no grid is built. Always
		// returns 0.
		Table_Controller controller=new Table_Controller();
		Results=controller.Table_Displayall();
		int tables=Results.size();
		if(tables==0) {
			tilepane.getChildren().clear();;
			tilepane.getChildren().add(notablesComment);
			return 0;
		}
		initTables(tables);
		return 0;
	}
	
        /**
         * Lays table buttons out two per column, top row then bottom row, so five tables fill
         * cells (0,0), (0,1), (1,0), (1,1) and (2,0), and at most 2000 buttons fit the 1000
         * columns. Each button's text is the table name and its id the table number.
         */
        private void initTables(int tables) {
        	// A local grid, separate from the field of the same name used for items; it is kept in
        	// tableGrid afterwards.
        	GridPane gridpane=new GridPane();
        	gridpane.setCache(true);
        	gridpane.setHgap(2);
        	gridpane.setVgap(2);
        	gridpane.setMinHeight(65.0);
        	gridpane.setMaxHeight(65.0);
        	gridpane.setAlignment(Pos.CENTER);
		    gridpane.autosize();
		    tableButtons.clear();
		    int k=0;
		    //two table buttons per grid column
		    for(int i=0;i<1000;i++) {
		    	for(int j=0;j<2;j++) {
		    		// Stops at the table count inside the row loop, and the column loop checks the
		    		// count again below.
		    		if(k==tables) {break;}
		        	   String str1 = new String(Results.get(k).getTableName());
		        	   JFXButton saveButt=new JFXButton(str1);
		        	     saveButt.setOnAction(e->showTabledata(e));
		        	     saveButt.setId(String.valueOf(Results.get(k).getTable_no()));
		        	     //for setting status
		        	     int status=tableController.getTablestatus(Results.get(k).getTable_no());
		        	     System.out.println("Status of table :"+k+" : "+status);
		        	     // A table whose status is 1 gets a disabled button.
		        	     if(status==1) {
		        	     		saveButt.setDisable(true);
		        	     }
		        	     // currentTablebutton is reassigned to each new button before
		        	     // addtoBilltable, because that method colours currentTablebutton. After
		        	     // the loop it is set back to the picked table.
		        	     currentTablebutton=saveButt;
		        	     //setting table data into bill table
		        	     addtoBilltable(""+Results.get(k).getTable_no());
		        	     //setting colors on  table 
		        	     System.out.println("Data: "+pendingKotItems);
		        	     // Pending items also give the button the busy colour, even when no KOT
		        	     // has been stored for the table yet.
		        	     if(pendingKotItems.containsKey(currentTablebutton.getText())) {
		        	    	 ArrayList<Item_Details> tableItems=new ArrayList<Item_Details>();
		        	    	 tableItems=pendingKotItems.get(currentTablebutton.getText());
		        	    	 if(tableItems.size()>0) {
		        	    	 System.out.println("Table Data:");
		        	    	 currentTablebutton.setStyle("-fx-background-color:#EF5350");
		        	    	 }
		        	     }
		        	     saveButt.setPrefHeight(40.0);
		     			 saveButt.setMinHeight(40.0);
		        	     saveButt.setMaxWidth(200.0);
		        	     saveButt.setButtonType(JFXButton.ButtonType.RAISED);
		        	      gridpane.add(saveButt,i,j);
		        	      tableButtons.add(saveButt);
		        	      k++;
		        	      
		        	}
		        	if(k==tables) {break;}
		        }
		    tilepane.getChildren().clear();
		    tilepane.getChildren().add(gridpane);
		    tableGrid=new GridPane();
		    tableGrid=gridpane;
		    System.out.println("grid size:"+tableGrid.getChildren().size());
		    // The table the user had picked (its number is in currentTable) is current again and
		    // the bill view shows it; with none, or a table no longer there, the label asks for one.
		    String picked=currentTable.getText();
		    currentTable.setText(" ");
		    currentbillTable.setText(" ");
		    for(JFXButton button:tableButtons) {
		    	if(button.getId().equals(picked)) {
		    		currentTablebutton=button;
		    		currentTable.setText(picked);
		    		currentbillTable.setText(picked);
		    		addtoBilltable(picked);
		    	}
		    }
        }

	/**
	 * Handler for every table button: switches to the table tab, makes the button current, puts
	 * its id, the table number, into both table labels and shows its KOT.
	 */
	private void showTabledata(ActionEvent e) {
				if(tabPane.getSelectionModel().getSelectedIndex()!=0) {
					tabPane.getSelectionModel().select(0);
				}
				currentTablebutton=(JFXButton)e.getSource();
				String id=currentTablebutton.getId();
				currentTable.setText(id);
				currentbillTable.setText(id);
				System.out.println("ID:"+id);
				showKotofTable(currentTable.getText());
	}


	
	/**
	 * Rebuilds the KOT view for the current table: new columns with an editable quantity, fresh
	 * copies of the pending items, and totalAmt summed from the map. It also reads the KOT and
	 * bill numbers again, reloads the bill view from stored KOTs, and clears the tax and discount
	 * combos.
	 */
	private void showKotofTable(String text) {
		MakeNotification notify=new MakeNotification("Table",
				"on table "+currentTable.getText(),
					new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
					notify.showNotification();
		System.out.println("-----------------------in show table--------------------------------------");
		kotTable=new TableView<Item_Details>();
	    itemName=new TableColumn("Item");
	    itemQty=new TableColumn("Quantity");
	    itemAmt=new TableColumn("Amount");
	    itemPrice=new TableColumn("Price");
	                   	            itemQty.setEditable(true);
	                   	            itemQty.setCellFactory(TextFieldTableCell.forTableColumn());
	                   	            //calling edite event
	                   	            itemQty.setOnEditCommit(event -> editCell(event));
	                   	            itemName.setCellValueFactory(
	                   	                    new PropertyValueFactory<Item_Details,String>("item_name")
	                   	                );
	                   	            itemQty.setCellValueFactory(
	                   	                    new PropertyValueFactory<Item_Details,String>("quantity")
	                   	                );
	                   	         itemPrice.setCellValueFactory(
	                  	                    new PropertyValueFactory<Item_Details,String>("price")
	                  	                );
	                   	         itemAmt.setCellValueFactory(
	                   	                    new PropertyValueFactory<Item_Details,String>("amount")
	                   	                );
	                   	     
	                   	        itemName.setPrefWidth(98.00);
	                   	        itemQty.setPrefWidth(65.00);
	                   	        itemPrice.setPrefWidth(83.00);
	                   	        itemAmt.setPrefWidth(66.00);
	                   	        kotTable.setVisible(true);
	                   	        kotTable.setEditable(true);
	                   	        kotTable.setLayoutX(5.0);
	                   	        kotTable.setLayoutY(50.00);
	                   	        kotTable.setPrefWidth(316.0);
	                   	        kotTable.setPrefHeight(330.0);
	                   	       
	                   	        
	                   	        ObservableList<TableColumn<Item_Details,?>> columns=FXCollections.observableArrayList();
	                   	        columns.add(itemName);
	                   	        columns.add(itemQty);
	                   	        columns.add(itemPrice);
	                   	        columns.add(itemAmt);
	                   	     kotTable.getColumns().setAll(columns);
	                   	 	kotTable.getStylesheets().add(getClass().getResource("/theme.css").toExternalForm());
	                
	                   	 	ObservableList<Item_Details> obsitemList=FXCollections.observableArrayList();
	                   	 	ArrayList<Item_Details> arrayList2=new ArrayList<Item_Details>();
	                   	 	//fetching current kot no
	                   	 int kotNumber=	billkotNumber.Kot_no();
	                   	// The shown KOT and bill numbers are read again from the counters whenever
	                   	// a table is shown.
	                   	currentKot.setText(""+kotNumber);
	                   	 //fetching current Bill no
	                   	currentBill.setText(""+billkotNumber.Bill_no());
	                   	 System.out.println("Showing before observable data:"+obsitemList);
	                   	System.out.println("Showing before  hashtable data:"+pendingKotItems);
	                   	// Rows shown in the KOT table are new Item_Details copies, separate from
	                   	// the objects in pendingKotItems. Edits therefore go through the map and the
	                   	// table is rebuilt from it.
	                   	if(pendingKotItems.containsKey(currentTablebutton.getText())) {
	                   		ArrayList<Item_Details> arrayList=pendingKotItems.get(currentTablebutton.getText());
	                   		for (Item_Details item_Details : arrayList) {
	                   			System.out.println(item_Details);
	                   			obsitemList.add(new Item_Details(item_Details.getItem_name(),
	                   					item_Details.getShort_name(),item_Details.getQuantity(),
	                   					item_Details.getCode(),item_Details.getCategory(),
	                   					item_Details.getSub_category(),item_Details.getPrice(),
	                   					item_Details.getIs_active()));
	                   		}
	                   	}else {
	                   		// A table with no key yet gets an empty list, so later adds and edits
	                   		// find an entry for it.
	                   		pendingKotItems.put(currentTablebutton.getText(), arrayList2);
	                   		obsitemList.addAll(arrayList2);
	                   	}
	                   	 System.out.println("Showing after observable data:"+obsitemList);
	                   	System.out.println("Showing after hashtable data:"+pendingKotItems);
	                   	if(pendingKotItems.containsKey(currentTablebutton.getText())) {
	                   		totalAmount=0.00;
	    					for (Item_Details product : pendingKotItems.get(currentTablebutton.getText())) {
	                        	totalAmount=totalAmount+product.getAmount();
	                        }
	                   	totalAmt.setText(String.valueOf(totalAmount));
	                   	}else {
	                   		totalAmount=0.00;
	                   		totalAmt.setText(String.valueOf(totalAmount));
	                   	}
	                   	kotTable.setItems(obsitemList);
	                   	//adding data to billtable while changing tables
	                   	addtoBilltable(currentTable.getText());
	                   	// The new view is added to the pane's children each time a table is shown.
	                   	kotTablepane.getChildren().add(kotTable);
			System.out.println("-------------------------------------------------------------");
		    // Clearing the combos takes the table back to no tax and no discount;
		    // generateFinalbill then finds no tax selected and changes nothing.
		    taxCombo.getSelectionModel().clearSelection();
		    discountCombo.getSelectionModel().clearSelection();
		    generateFinalbill();
	}

	/**
	 * Asks for the destination table's name in a dialog over stackPane; Change hands the field and
	 * the dialog to chageTabletask.
	 */
	private void showchangeTable() {
		JFXTextField tableNameField =new JFXTextField();
		tableNameField.setPromptText("Enter table name where to shift");
		tableNameField.setLabelFloat(false);
		tableNameField.setPrefSize(150, 50);
		tableNameField.setPadding(new Insets(10, 5, 10, 5));
		tableNameField.setStyle("-fx-font-size:13px; -fx-font-weight:bold;-fx-text-fill:#00B3A0");
		Text t=new Text("Table Name");
		t.setStyle("-fx-font-size:14px;");
		JFXDialogLayout dialogLayout = new JFXDialogLayout();
		dialogLayout.setHeading(t);
		dialogLayout.setBody(tableNameField);
		JFXDialog dialog=new JFXDialog(stackPane,dialogLayout,JFXDialog.DialogTransition.CENTER);
		JFXButton closeButton=new JFXButton("Dismiss");
		closeButton.setStyle("-fx-button-type: RAISED;-fx-background-color: rgb(77,102,204);-fx-font-size: 14px;-fx-text-fill: WHITE;");
		JFXButton addBtn=new JFXButton("Change");
		addBtn.setStyle("-fx-button-type: RAISED;-fx-background-color: rgb(77,102,204);-fx-font-size: 14px;-fx-text-fill: WHITE;");
		closeButton.setOnAction(e -> dialog.close());
		addBtn.setOnAction(e->chageTabletask(tableNameField,dialog));
		HBox box=new HBox();
		box.setSpacing(20);
		box.setPrefSize(200, 50);
		box.getChildren().addAll(addBtn,closeButton);
		dialogLayout.setActions(box);
		dialog.show();
	}

	/**
	 * Moves the current table's pending items to the table with the typed name. A name equal to
	 * the current table only closes the dialog, and an unknown name shows a notice. When the
	 * destination already has a pending list and the source has items, the user must confirm and
	 * the lists are merged; with no destination key the source list moves under the new name, and
	 * loadAllitems redraws the screen.
	 */
	private void changeTablemethod(JFXTextField tableNameField, JFXDialog dialog) {
		boolean istableFound=false;
		boolean isdatashifted=false;
		ArrayList<Table_Details> Results2=new ArrayList<Table_Details>();
		// Tables are read again here, so a table added since the buttons were built can still be
		// found.
		Results2=tableController.Table_Displayall();
		if(!tableNameField.getText().isEmpty()) {
		if(!tableNameField.getText().equals(currentTablebutton.getText())) {
		    for(Table_Details record:Results2) {
		    		if(record.getTableName().equals(tableNameField.getText())) {
		    			istableFound=true;
		    			isdatashifted=true;
		    			ArrayList<Item_Details> itemsList=new ArrayList<Item_Details>();
		    			if(pendingKotItems.get(currentTablebutton.getText())!=null) {
		    				itemsList=pendingKotItems.get(currentTablebutton.getText());
		    				//checking if destination table has items or not
			    			if(pendingKotItems.containsKey(tableNameField.getText())) {
			    				if(!itemsList.isEmpty()) {
			    				Alert alert = new Alert(AlertType.CONFIRMATION);
						        alert.setTitle("Confirmation");
						        alert.setHeaderText("Table Managament");
						        alert.setContentText("Destination table is not empty, Do you want to continue?");
						        // Cancel returns before dialog.close, so the dialog stays open for
						        // another name.
						        Optional<ButtonType> action = alert.showAndWait();
						        if(action.get() == ButtonType.CANCEL)
						            return;
			    				}
			    				// The source items are appended to the destination's own list, and
			    				// the source key is then removed.
			    				ArrayList<Item_Details> itemsList2=new ArrayList<Item_Details>();
			        			if(pendingKotItems.get(tableNameField.getText())!=null) {
			        				itemsList2=pendingKotItems.get(tableNameField.getText());
			        				itemsList2.addAll(itemsList);
				        			pendingKotItems.put(tableNameField.getText(), itemsList2);
				        			pendingKotItems.remove(currentTablebutton.getText());
					        			MakeNotification notify=new MakeNotification("Table",
			    	 					"Table Shifted from "+currentTable.getText()+" to "+tableNameField.getText(),
			    	 						new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
			    	 						notify.showNotification();
			    	 						currentTablebutton.setStyle("-fx-background-color:#1A9A62");
			        			}
			    			}else {
			    				// The destination has no key yet, so the source list itself moves
			    				// under the new name.
			    				pendingKotItems.put(tableNameField.getText(), itemsList);
			    				pendingKotItems.remove(currentTablebutton.getText());
			    					MakeNotification notify=new MakeNotification("Table",
				 					"Table Shifted from "+currentTable.getText()+" to "+tableNameField.getText(),
				 						new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
				 						notify.showNotification();
				 						currentTablebutton.setStyle("-fx-background-color:#1A9A62");
			    					}
			    				loadAllitems();
			    			}
		    			}
		    	}
		    if(!istableFound) {
		    	MakeNotification notify=new MakeNotification("Table",
						 "No Such Table. ",
						 new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
						 notify.showNotification();
		    	}
		    // The KOT view is cleared once a matching table has been found.
		    if(isdatashifted) {
		    	kotTable.getItems().clear();
		    	kotTable.refresh();
		    } 
		   
		}
		}else {
			MakeNotification notify=new MakeNotification("Table",
					 "Please Enter Table name. ",
					 new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
					 notify.showNotification();
		}
		dialog.close();
	} 

	/**
	 * Opens item management in a modal window of its own. Nothing here reloads the tiles;
	 * loadallButton's loadAllitems does that.
	 */
	private void showItemsManagement(ActionEvent e) {
		AnchorPane loader=null;
		
		try {
			loader = FXMLLoader.load(getClass().getResource("/mvc/view/Itemnew_Management.fxml"));
			Scene scene = new Scene(loader);
			Stage stage=new Stage();
			stage.initModality(Modality.APPLICATION_MODAL);
			stage.setScene(scene);
			stage.setResizable(false);
			stage.getIcons().add(new Image(this.getClass().getResourceAsStream("/application/images/admin.png")));
			stage.setTitle("Items Management");
			stage.show();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		
	}

	/**
	 * Opens the payment screen in a popover with the grand total of the tab whose button was
	 * pressed: grandTotal for the table button, tagrandTotal for takeaway and hdgrandTotal for
	 * paymentButton. On close, a non-zero MainController.payment_id becomes the payment id of the
	 * tab selected at opening, which the save methods require.
	 */
	private void showPayment(ActionEvent e) {
		AnchorPane loader=null;
		try {
			FXMLLoader fxmlloader = new FXMLLoader();
			fxmlloader.setLocation(getClass().getResource("/mvc/view/Payment.fxml"));
			fxmlloader.load();
			Payment_Controller payControll=fxmlloader.getController();
			payControll.setSourceEvent(e);
			// setVisibility is called only for the table payment button.
			if(e.getSource()==tablepaymentButton) {
				payControll.setVisibility();
			}
			double amounttoSet=0.0;
			if(e.getSource()==tablepaymentButton) {
				amounttoSet=Double.parseDouble(grandTotal.getText());
			}
			if(e.getSource()==tapaymentButton) {
				amounttoSet=Double.parseDouble(tagrandTotal.getText());
			}
			if(e.getSource()==paymentButton) {
				amounttoSet=Double.parseDouble(hdgrandTotal.getText());
			}
			payControll.setPaymentAmount(amounttoSet);
			payControll.setData(amounttoSet);
			loader =fxmlloader.getRoot();
			PopOver pop = new PopOver();
			pop.setTitle("Payment Details");
			pop.setArrowLocation(PopOver.ArrowLocation.BOTTOM_RIGHT);
			pop.setContentNode(loader);
			// The popover always points at paymentButton, whichever button opened it.
			if(!pop.isShowing())
				pop.show(paymentButton);
			
			// Captured when the popover opens, so the payment goes to that tab even if the user
			// changes tabs before closing it.
			int selected=tabPane.getSelectionModel().getSelectedIndex();
			pop.setOnHidden(new EventHandler<WindowEvent>() {
				@Override
				public void handle(WindowEvent event) {
					if(MainController.payment_id!=0) {
						if(selected==1) {
							ta_paymentid=MainController.getPayment_id();
						}else if(selected==2) {
							hd_paymentid=MainController.getPayment_id();
						}else if(selected==0) {
							table_paymentid=MainController.getPayment_id();
						}
					System.out.println(".handle() ID"+ta_paymentid);
					}
				}});
			payControll.setFlag(1);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
	}

	/**
	 * Opens table management in a modal window; new tables appear only after the next addTables,
	 * for example through loadAllitems.
	 */
	private void showTablesManagement(ActionEvent e) {
		StackPane loader=null;
		try {
			loader = FXMLLoader.load(getClass().getResource("/mvc/view/TableManagement.fxml"));
			Scene scene = new Scene(loader);
			Stage stage=new Stage();
			stage.setScene(scene);
			stage.initModality(Modality.APPLICATION_MODAL);
			stage.setResizable(false);
			stage.getIcons().add(new Image(this.getClass().getResourceAsStream("/application/images/admin.png")));
			stage.setTitle("Table Management");
			stage.show();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		
	}

	/**
	 * Builds the takeaway e-bill for the customer's mobile: a TableEbill from the rows and labels,
	 * then a message with the hotel name, each item's name and amount, the taxes when CGST or IGST
	 * is non-zero, any discount and the grand total. With no mobile a notice is shown instead.
	 */
	private void takeawayEbill() {
		if(!takeawayTable.getItems().isEmpty()) {
			if(!customerMobile.getText().isEmpty()) {
				ArrayList<Item_Details> list=new ArrayList<>();
				list.addAll(takeawayTable.getItems());
				// The tax labels go in as CGST, IGST, SGST, an order different from the KotBill
				// calls.
				tableEbill=new TableEbill(list, hotel, Integer.parseInt(takeawayBill.getText()), 
						1, Double.parseDouble(tafinalBill.getText()), Double.parseDouble(tagrandTotal.getText()),
						Double.parseDouble(tacgstPrice.getText()), Double.parseDouble(taigstPrice.getText()),
						Double.parseDouble(tasgstPrice.getText()), Double.parseDouble(tadiscountLabel.getText()),
						customerMobile.getText(),customerName.getText());
					String usermobile=tableEbill.getCustomerMobile();
					
					String message=hotel.getName()+"\n ----Order List---- \n";
					for (Item_Details i : list) {
						message=message+i.getItem_name()+"  "+i.getAmount()+"\n";
					}
					if(tableEbill.getCgst()!=0.00 || tableEbill.getIgst()!=0.00) {
						message=message + "Tax : CGST: "+tableEbill.getCgst() +"SGST: "+tableEbill.getSgst() +"IGST: "+tableEbill.getIgst();
					}
					if(tableEbill.getDiscountAmount()!=0) {
						message=message+"\n Discount :" +tableEbill.getDiscountAmount();
					}
					message=message+"\n Total Rs:" +tableEbill.getGrandTotal() +"\n"+"Team Orchard Labs" ;
					
				Sendebill eb=new Sendebill();
				// The encoded parameters are joined into a single string, and Sendebill receives
				// it as is.
				String url="username=" + SMS_Controller.encodeParam(hotel.getUsername()) + "&key=" + SMS_Controller.encodeParam(hotel.getMerchantID()) + "&hotel=" + SMS_Controller.encodeParam(hotel.getName())
					+ "&mobile=" + SMS_Controller.encodeParam(usermobile) + "&message=" + SMS_Controller.encodeParam(message) + "&sender=" + SMS_Controller.encodeParam(hotel.getSellerID()) ;
					// The task runs on a thread of its own, so the request does not hold up the
					// screen. When the task succeeds, tableEbill is set back to null.
					takeawayTask=new Task<Void>() {
					    @Override public Void call() {
					    		try {
					    			// Sendebill.Insert is called only when getConnectionstatus
					    			// reports true; a JSONException is printed and the task still
					    			// returns.
					    			if(eb.getConnectionstatus()) {
					    				eb.Insert(url);
					    			}
								} catch (JSONException ex) {
									ex.printStackTrace();
								}
					     return null;
					      }
						};
					    new Thread(takeawayTask, "ebill-sender").start();
					    takeawayTask.onSucceededProperty().addListener(e -> tableEbill =null);
			}else {
				MakeNotification notify=new MakeNotification("Billing",
						"Select Customer ",
							new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
							notify.showNotification();
			}
		}
	}

	/**
	 * Table-tab version of the e-bill; it has no mobile check of its own and passes no customer
	 * name to TableEbill.
	 */
	private void sendtableEbill() {
		if(!billTable.getItems().isEmpty()) {
				ArrayList<KotItem_Details> list=new ArrayList<>();
				list.addAll(billTable.getItems());
				tableEbill=new TableEbill(list, hotel, Integer.parseInt(currentBill.getText()), 
						1, Double.parseDouble(finalBill.getText()), Double.parseDouble(grandTotal.getText()),
						Double.parseDouble(cgstPrice.getText()), Double.parseDouble(igstPrice.getText()),
						Double.parseDouble(sgstPrice.getText()), Double.parseDouble(discountLabel.getText()),
						tablecustomerMobile.getText());
					String usermobile=tableEbill.getCustomerMobile();
					
					String message=hotel.getName()+"\n ----Order List---- \n";
					for (KotItem_Details i : list) {
						message=message+i.getItem_name()+"  "+i.getAmount()+"\n";
					}
					if(tableEbill.getCgst()!=0.00 || tableEbill.getIgst()!=0.00) {
						message=message + "Tax : CGST: "+tableEbill.getCgst() +"SGST: "+tableEbill.getSgst() +"IGST: "+tableEbill.getIgst();
					}
					if(tableEbill.getDiscountAmount()!=0) {
						message=message+"\n Discount :" +tableEbill.getDiscountAmount();
					}
					message=message+"\n Total Rs:" +tableEbill.getGrandTotal() +"\n"+"Team Orchard Labs" ;
				
				Sendebill eb=new Sendebill();
				String url="username=" + SMS_Controller.encodeParam(hotel.getUsername()) + "&key=" + SMS_Controller.encodeParam(hotel.getMerchantID()) + "&hotel=" + SMS_Controller.encodeParam(hotel.getName())
					+ "&mobile=" + SMS_Controller.encodeParam(usermobile) + "&message=" + SMS_Controller.encodeParam(message) + "&sender=" + SMS_Controller.encodeParam(hotel.getSellerID()) ;
					tableTask=new Task<Void>() {
					    @Override public Void call() {
					    		try {
					    			if(eb.getConnectionstatus()) {
					    				eb.Insert(url);	
					    			}
								} catch (JSONException ex) {
									ex.printStackTrace();
								}
					     return null;
					      }
						};
					    new Thread(tableTask, "ebill-sender").start();
					    tableTask.onSucceededProperty().addListener(e -> tableEbill =null);
			}else {
				MakeNotification notify=new MakeNotification("Billing",
						"Select Customer ",
							new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
							notify.showNotification();
			}
		}

	/**
	 * Home-delivery version, built from the delivery rows and labels and the delivery customer's
	 * name and mobile.
	 */
	private void sendghdEbill() {
		if(!homedeltable.getItems().isEmpty()) {
			if(!hdcustomerMobile.getText().isEmpty()) {
				ArrayList<Item_Details> list=new ArrayList<>();
				list.addAll(homedeltable.getItems());
				tableEbill=new TableEbill(list, hotel, Integer.parseInt(homeDelbill.getText()), 
						1, Double.parseDouble(homeDelfinal.getText()), Double.parseDouble(hdgrandTotal.getText()),
						Double.parseDouble(hdcgstPrice1.getText()), Double.parseDouble(hdigstPrice.getText()),
						Double.parseDouble(hdsgstPrice.getText()), Double.parseDouble(hddiscountLabel.getText()),
						hdcustomerMobile.getText(),hdcustomerName.getText());
					String usermobile=tableEbill.getCustomerMobile();
					
					String message=hotel.getName()+"\n ----Order List---- \n";
					for (Item_Details i : list) {
						message=message+i.getItem_name()+"  "+i.getAmount()+"\n";
					}
					if(tableEbill.getCgst()!=0.00 || tableEbill.getIgst()!=0.00) {
						message=message + "Tax : CGST: "+tableEbill.getCgst() +"SGST: "+tableEbill.getSgst() +"IGST: "+tableEbill.getIgst();
					}
					if(tableEbill.getDiscountAmount()!=0) {
						message=message+"\n Discount :" +tableEbill.getDiscountAmount();
					}
					message=message+"\n Total Rs:" +tableEbill.getGrandTotal() +"\n"+"Team Orchard Labs" ;
					
				Sendebill eb=new Sendebill();
				String url="username=" + SMS_Controller.encodeParam(hotel.getUsername()) + "&key=" + SMS_Controller.encodeParam(hotel.getMerchantID()) + "&hotel=" + SMS_Controller.encodeParam(hotel.getName())
					+ "&mobile=" + SMS_Controller.encodeParam(usermobile) + "&message=" + SMS_Controller.encodeParam(message) + "&sender=" + SMS_Controller.encodeParam(hotel.getSellerID()) ;
					homeTask=new Task<Void>() {
					    @Override public Void call() {
					    		try {
					    			if(eb.getConnectionstatus()) {
					    				eb.Insert(url);
					    			}
								} catch (JSONException ex) {
									ex.printStackTrace();
								}
					     return null;
					      }
						};
						new Thread(homeTask, "ebill-sender").start();
					    homeTask.onSucceededProperty().addListener(e -> tableEbill =null);
			}else {
				MakeNotification notify=new MakeNotification("Billing",
						"Select Customer ",
							new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
							notify.showNotification();
			}
		}
	}

	/**
	 * Refills the delivery boy combo and selects the first boy; a null or empty result leaves the
	 * combo as it was.
	 */
	private void fetchBoysdata() {
		ArrayList<DeliveryBoy_Details> listofboys=boysController.DeliveryBoy_Display();
		if(listofboys!=null && !listofboys.isEmpty()) {
			boys.clear();
			boys.addAll(listofboys);
			delieveryBoy.setItems(boys);
			delieveryBoy.getSelectionModel().select(0);
			}
		
	}
	
	/**
	 * Wraps the shift in a Task but calls run directly, so changeTablemethod runs on the calling
	 * thread, the JavaFX thread for a button press, where its alerts and controls can be used.
	 */
	private void chageTabletask(JFXTextField tableNameField, JFXDialog dialog) {
		tableShifttask=new Task<Void>() {
			
		public Void call() {
			changeTablemethod(tableNameField,dialog);
			return null;
		}
	};
	tableShifttask.run();
	}
}
