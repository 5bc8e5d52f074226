/*
 * Drives an order and billing screen with table, takeaway and home-delivery tabs that share one
 * item menu and one set of tax and discount lists. initialize wires shortcuts and listeners, and
 * initTree loads the menu, taxes, discounts, staff, tables and item tiles. Table items wait in
 * pendingKotItems under the table name until putkotData saves them as a KOT, and they then
 * reappear in billTable; takeaway and delivery items go straight into their own tables. Totals
 * live as label text that the listeners parse and rewrite, so those labels must hold numbers.
 * Printing a bill prints it and then saves the bill, its items, stock decreases, balance and an
 * optional e-bill.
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
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.Tooltip;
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
import mvc.models.EbillFormat;
import mvc.models.Item;
import mvc.models.TableEbill;
import mvc.models.customerbalance;

import org.controlsfx.control.PopOver;
import org.json.JSONException;

import pojo.Category_Details;
import pojo.DeliveryBoy_Details;
import pojo.Discount_Details;
import pojo.Ebill_Details;
import pojo.Ebillformat_Details;
import pojo.Hotel_Details;
import pojo.Item_Details;
import pojo.KotItem_Details;
import pojo.SubCategory_Details;
import pojo.Table_Details;
import pojo.Tax_Details;
import pojo.tmbin_employee_Details;

public class Tablemaincontroller implements Initializable {

    /**
     * Categories with their subcategories and items, reloaded by initTree. treemouseClick searches
     * this same list by name, so the tree nodes and this list must come from the same load.
     */
    ArrayList<Category_Details> records = new ArrayList<>();
    /**
     * Scratch reference, reassigned while the tree is built and again in treemouseClick; it holds
     * the subcategories of whichever category was visited last.
     */
    ArrayList<SubCategory_Details> subCat = new ArrayList<>();
    /**
     * Items of the last subcategory matched in treemouseClick; it is reassigned there, not
     * appended to.
     */
    ArrayList<Item_Details> items = new ArrayList<>();
    /**
     * Source of the next KOT and bill numbers. setkotandBillnumber calls setBillnumber before
     * Bill_no, and showKotofTable and putkotData read getKot_no for the KOT label.
     */
    Bill_Kot_No_Controller billkotNumber = new Bill_Kot_No_Controller();
    /**
     * Items behind the current item tiles. initallItems fills it with the whole menu and
     * treemouseClick with one subcategory. The name filter searches within it and never changes
     * it, so clearing the filter text brings back exactly this set.
     */
    ArrayList<Item_Details> filteredItems;
    GridPane gridpane = new GridPane();
    ObservableList<Node> itemData = FXCollections.observableArrayList();

    private Hotel_Details hotel;
    /**
     * Source of the e-bill header and footer, loaded by fetchHotelData near the end of initialize.
     * The three e-bill senders call getHeader and getFooter on it, so it has to be loaded before
     * any bill is saved with an e-bill box ticked.
     */
    private Ebillformat_Details ef = null;//from ebillformat
    Hotel_Controller hotelController = new Hotel_Controller();
    EbillFormat efController = new EbillFormat();
    ArrayList<Item_Details> kotItemsLists = new ArrayList<>();
    /**
     * The lists held here are the ones that change: putintoKot appends to them, editCell sets
     * quantities in them and handleDeleteItem removes from them, while kotTable shows copies built
     * from them. putkotData drops a table's entry once its KOT is saved, and changeTablemethod
     * moves entries from one name to another.
     */
    HashMap<String, ArrayList<Item_Details>> pendingKotItems = new HashMap<>();//pending kot items per table name

    /**
     * Saved-KOT lists keyed by table number, the button id, filled by putkotData with the list
     * taken from pendingKotItems under the table name.
     */
    HashMap<String, ArrayList<Item_Details>> billedFinaldata = new HashMap<>();

    Table_Controller tableController = new Table_Controller();
    /**
     * Tables loaded by addTables. Takeaway and delivery bills are saved under the table number of
     * the first entry, which is why their print methods stop when the list is empty.
     */
    ArrayList<Table_Details> Results = new ArrayList<>();//get result from table model

    KotItem_Controller kotController = new KotItem_Controller();
    Purchase_Controller purchaseController = new Purchase_Controller();

    /**
     * Raw-material stock check; hasStockFor is asked before an item button adds one unit and
     * before a quantity edit is accepted on any tab.
     */
    RawMaterialCheck check = new RawMaterialCheck();

    DeliveryBoy_Controller boysController = new DeliveryBoy_Controller();
    tmbin_employee_Controller empController = new tmbin_employee_Controller();

    ObservableList<DeliveryBoy_Details> boys = FXCollections.observableArrayList();
    ObservableList<tmbin_employee_Details> emps = FXCollections.observableArrayList();

    /**
     * The table whose KOT and bill are shown. initTables sets it back to the table the user had
     * picked; with none picked it is the last table's button.
     */
    Button currentTablebutton;//current table
    /**
     * Buttons shown in itemsTile for active items only. insertOrder matches short names against
     * these buttons' ids, so an inactive item cannot be ordered from the keyboard either.
     */
    ObservableList<Button> listofButtons = FXCollections.observableArrayList();
    ObservableList<Button> listofButtons2 = FXCollections.observableArrayList();
    /**
     * One button per table from the last initTables run. The ENTER handler matches
     * switchTablefield against their text, and initTables finds the picked table among them by id.
     */
    ObservableList<Button> tableButtons = FXCollections.observableArrayList();

    /**
     * Grid built by the last initTables call, the same node that is placed in tilepane.
     */
    GridPane tableGrid = new GridPane();

    /**
     * One list backs all three tax combos. fetchTaxandDiscount clears and refills it in place, so
     * the three combos always show the same entries.
     */
    ObservableList<Tax_Details> optionsFortax = FXCollections.observableArrayList();

    /**
     * One list backs all three discount combos. Saving a bill with a new manual discount inserts
     * it and refills this list, so the new entry can then be selected.
     */
    ObservableList<Discount_Details> optionsFordiscount = FXCollections.observableArrayList();

    Customer_Controller customerController = new Customer_Controller();
    customerbalance balanceController = new customerbalance();

    Stage stage = new Stage();
    /**
     * Owner window passed to the loading dialog in initTree.
     */
    Stage parentStage;
    /**
     * Payment ids per tab. A bill is saved only when its tab's id is non-zero, and each starts at
     * 1 until showPayment returns another id; a saved bill sets its tab's id back to 1.
     */
    int table_paymentid = 1;
    int ta_paymentid = 1;
    int hd_paymentid = 1;
    /**
     * DecreaseRawMaterials is called once per billed row, with the item code and its quantity,
     * after that row's bill item is inserted.
     */
    Item itemControl = new Item(); // Consume raw material
    /**
     * Table number for the Old KOT popover; genereteBill sets it from currentTable just before
     * FinalBill.fxml is loaded. Being static, it is shared by every instance of this controller
     * and can be read through getTableNumber without a reference to one.
     */
    static int tableNumber;
    /**
     * Copy of the table bill built by printBill next to its KotBill, with the same numbers and
     * rows.
     */
    Ebill_Details ebill;
    /**
     * Bill data for the e-bill being composed; each of the three senders overwrites it, so all
     * tabs share it.
     */
    TableEbill tableEbill;
    /**
     * Tasks for the e-bill sends; each send creates a new task and starts it on its own thread.
     */
    Task takeawayTask, tableTask, homeTask;
    /**
     * itemTiletask loads the item tiles and tableShifttask runs a table shift.
     */
    Task itemsTask, tableShifttask, itemTiletask;
    /**
     * Result of the last mobile check made while printing; each print method sets it from
     * Validation_2.MobileNo before going on.
     */
    boolean mobileValidator = false;

    /**
     * Tooltips naming the keyboard shortcuts handled in the key handler set up by initialize.
     */
    final Tooltip shortNameTip = new Tooltip();
    final Tooltip nameTip = new Tooltip();
    final Tooltip openTabletip = new Tooltip();
    final Tooltip openItemtip = new Tooltip();
    final Tooltip switchTabletip = new Tooltip();
    final Tooltip refreshtip = new Tooltip();
    final Tooltip tabtip = new Tooltip();
    final Tooltip deleteTip = new Tooltip();
    final Tooltip savetip = new Tooltip();
    final Tooltip printTip = new Tooltip();

    /**
     * discount and grandTotalamt are shared by all three tabs. Each grand-total method overwrites
     * them; the bill inserts pass the billed tab's discount label instead.
     */
    double totalAmount = 0.0, discount = 0.0, grandTotalamt = 0.0;
    /**
     * Guest count parsed from noofPersons when a table bill is saved; text that is not an integer
     * stops the save with an alert before anything is written.
     */
    int totalPersons = 0;
    /**
     * Running takeaway subtotal. putinTakeawaytable builds it in two parts: the new list's
     * listener sets it to the new item's amount, and a loop then adds each row already in the
     * table. With rows of 50 and 30 and a new item at 20, it goes to 20 and then to 100.
     */
    double takeawayTotal = 0;
    /**
     * Running delivery subtotal, built by putinHomedelievery the same way: the listener first for
     * the new item, then the loop over rows already in homedeltable.
     */
    double homedeltotal = 0;

    @FXML
    private AnchorPane mainPane;

    @FXML
    private AnchorPane mainStage;

    @FXML
    private JFXTextField manualDiscount;
    @FXML
    private JFXTextField tamanualDiscount;
    @FXML
    private JFXTextField hdmanualDiscount;

    @FXML
    private AnchorPane secondPane;

    @FXML
    private Pane kotTablepane;//holds the kot table

    @FXML
    private Pane billTablepane;

    @FXML
    private JFXButton createTable;

    @FXML
    private JFXButton addItemButton;

//     ------------------------	Items/table Tilepane-----------------------------	
    @FXML
    private TilePane tilepane;//tables

    @FXML
    private TilePane itemsTile;//item buttons

    @FXML
    private ScrollPane scrollPane;
//     ------------------------Items/table Tilepane-----------------------------	

//     ------------------------	Customer data Pane-----------------------------	
    @FXML
    private JFXTextField tablecustomerName;

    @FXML
    private JFXTextField tablecustomerMobile;

    @FXML
    private JFXButton addtableCustomer;
//     ------------------------Customer data Pane-----------------------------

    @FXML
    private JFXTreeView<String> treeView;

//     ------------------------		KotTable-----------------------------
    private TableView<Item_Details> kotTable;

    private TableColumn<Item_Details, String> itemName;

    private TableColumn<Item_Details, String> itemQty;

    private TableColumn<Item_Details, String> itemAmt;

    private TableColumn<Item_Details, String> itemPrice;
//     ------------------------		KotTable-----------------------------
    @FXML
    private TableView<Item_Details> takeawayTable;

    @FXML
    private TableColumn<Item_Details, String> billItemcol;

    @FXML
    private TableColumn<Item_Details, String> billQtycol;

    @FXML
    private TableColumn<Item_Details, String> billAmtcol;
    //-------------------------FinalBill Table

    @FXML
    private TableView<KotItem_Details> billTable;

    @FXML
    private TableColumn<KotItem_Details, String> billedItem;
    @FXML
    private TableColumn<KotItem_Details, String> billedItemqty;
    @FXML
    private TableColumn<KotItem_Details, String> billedItemamt;
    /**
     * Sum of the pending KOT rows' amounts; putkotData casts it to an int for the KOT record.
     */
    @FXML
    private Label totalAmt;
    /**
     * Number the next KOT will carry; putkotData writes every item with this number after the KOT
     * row is inserted, then reads the next one.
     */
    @FXML
    private Label currentKot;
    /**
     * Next bill number, also shown in takeawayBill and homeDelbill; all three are set by one
     * setkotandBillnumber call.
     */
    @FXML
    private Label currentBill;
    /**
     * Table subtotal before tax; tax is worked out on it, and addtoBilltable sets it to the sum of
     * the saved rows.
     */
    @FXML
    private Label finalBill;
    /**
     * Put into tilepane by addTables when no table exists.
     */
    @FXML
    private Label notablesComment;
    /**
     * Put into itemsTile by inititemsTile when the item list is empty.
     */
    @FXML
    private Label noItemscomment;
    @FXML
    private Label currentkottableName;

    @FXML
    private Label currentbilltableName;
    @FXML
    private JFXButton deleteRow;

    @FXML
    private JFXButton saveKotbutton;//save kot button

    /**
     * Holds the picked table's number, its button id; initTables sets it to a single space when no
     * picked table remains. putintoKot tests for that space, and several methods parse the text
     * with Integer.parseInt.
     */
    @FXML
    private JFXButton currentTable;

    @FXML
    private JFXButton saveBillbutton;//save bill button

    @FXML
    private JFXButton printkotButton;
    @FXML
    private JFXButton generateBillbutton;

    @FXML
    private JFXButton updateOldkot;

    /**
     * Shows the same number as currentTable on the bill tab; each place here that sets one also
     * sets the other.
     */
    @FXML
    private JFXButton currentbillTable;

    @FXML
    private JFXComboBox<Discount_Details> discountCombo;

    @FXML
    private JFXComboBox<Tax_Details> taxCombo;

    @FXML
    private JFXCheckBox igstCheckbox;
    /**
     * When ticked, the short-name field takes several numeric codes separated by single spaces;
     * insertOrder handles both modes.
     */
    @FXML
    private JFXCheckBox checkmultipleOrders;

    /**
     * Ticking it shows unpaidAmount filled with the grand total; a saved bill then writes a
     * customer balance row.
     */
    @FXML
    private JFXCheckBox unpaidCheck;
    @FXML
    private JFXCheckBox taunpaidCheck;
    @FXML
    private JFXCheckBox hdunpaidCheck;

    @FXML
    private Label cgstPrice;

    @FXML
    private Label sgstPrice;

    @FXML
    private Label igstPrice;

    /**
     * Subtotal plus tax. A chosen or manual discount is taken off this value to give grandTotal,
     * and the saved tax amount is this minus finalBill.
     */
    @FXML
    private Label totalWithtax;

    /**
     * Amount the table bill is printed and saved with; a negative value stops printing with an
     * Invalid Discount notice.
     */
    @FXML
    private Label grandTotal;

    /**
     * Table discount amount as text. A manual discount is copied here as typed; a chosen discount
     * is written here by generateGrandTotal.
     */
    @FXML
    private Label discountLabel;

    /**
     * Takeaway bill number, the same value as currentBill.
     */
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

    /**
     * Amount entered for a bill marked unpaid. On save, debit is the grand total minus this value
     * and credit the reverse, each held at zero or more; with a grand total of 500 and 300
     * entered, debit is 200 and credit 0.
     */
    @FXML
    private JFXTextField unpaidAmount;
    @FXML
    private JFXTextField hdunpaidAmount;
    @FXML
    private JFXTextField taunpaidAmount;
//     ------------------------	Panes-----------------------------	
    @FXML
    private JFXTabPane tabPane;

    @FXML
    private Tab tableTab;

    @FXML
    private Tab takeawayTab;

    @FXML
    private Tab homeDelievery;
//     ------------------------	Panes-----------------------------	

//--------------------------------Takeaway Tab-----------------------------------------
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
    private JFXComboBox<Discount_Details> tadiscountCombo;

    @FXML
    private Label tatotalWithtax;

    @FXML
    private Label tadiscountLabel;

    @FXML
    private Label tagrandTotal;

    /**
     * Takeaway subtotal before tax.
     */
    @FXML
    private Label tafinalBill;
//--------------------------------Takeaway Tab-----------------------------------------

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

//--------------------------------------------HomeDel data------------------------------
    @FXML
    private TableView<Item_Details> homedeltable;

    @FXML
    private TableColumn<Item_Details, String> hditemcol;

    @FXML
    private TableColumn<Item_Details, String> hdQtycol;

    @FXML
    private TableColumn<Item_Details, String> hdAmtcol;

    /**
     * Delivery bill number, the same value as currentBill.
     */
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
//--------------------------------------------HomeDel data------------------------------

    @FXML
    private JFXTextField filterDatabyid;

    /**
     * Table name typed here is matched on ENTER against the table buttons' text, and the matching
     * button is fired.
     */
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

    /**
     * A text field kept digit-only that holds a 1-based row number; on ENTER, deleteRowByNumber
     * removes that row from the current tab's table.
     */
    @FXML
    private JFXTextField multitaskButton;

    @FXML
    private JFXButton addTablebutton;
    @FXML
    private JFXButton tablepaymentButton;

    @FXML
    private JFXButton tapaymentButton;
    /**
     * Delivery person for home delivery bills; puthdBilltabledata saves nothing while none is
     * selected.
     */
    @FXML
    private JFXComboBox<DeliveryBoy_Details> delieveryBoy;

    /**
     * Waiter whose code is saved with a table bill; putBilltabledata calls getCode on the
     * selection, so one has to be selected.
     */
    @FXML
    private JFXComboBox<tmbin_employee_Details> waiterCombo;

    @FXML
    private JFXButton tableebillButton;

    @FXML
    private JFXButton taebillButton;

    @FXML
    private JFXButton hdebillButton;
    /**
     * When ticked, saving a table bill also sends its e-bill.
     */
    @FXML
    private JFXCheckBox tableebilCheck;

    @FXML
    private JFXCheckBox hdebilCheck;

    @FXML
    private JFXCheckBox taebilCheck;

    public Stage getParentStage() {
        return parentStage;
    }

    public void setParentStage(Stage parentStage) {
        this.parentStage = parentStage;
    }

    /**
     * Returns the map itself, not a copy, so a caller's changes show up in this controller's
     * pending KOTs.
     */
    public HashMap<String, ArrayList<Item_Details>> getPendingKotItems() {
        return pendingKotItems;
    }

    public static int getTableNumber() {
        return tableNumber;
    }

    public static void setTableNumber(int tableNumber) {
        Tablemaincontroller.tableNumber = tableNumber;
    }

    /**
     * Fills the takeaway customer fields but leaves customerName's id as it was;
     * puttakeawayBilltabledata looks the customer up by mobile when the bill is saved.
     */
    public void setCustomerdata(String name, String mobile) {
        customerName.setText(name);
        customerMobile.setText(mobile);
        System.out.println("Name:" + customerName.getText() + " mobile:" + customerMobile.getText());
    }

    @FXML
    void getGridata(MouseEvent event) {
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // Multiple-order mode starts off, so the short-name field takes one code at a time.
        checkmultipleOrders.setSelected(false);
        gridpane.setCache(true);
        shortNameTip.setText(
                "Search Item's By Short Name");
        nameTip.setText(
                "Search Item's By Name");
        refreshtip.setText("F5");
        savetip.setText("ctrl + S");
        deleteTip.setText("ctrl + D");
        switchTabletip.setText("ctrl + shift");
        tabtip.setText("shift");
        openTabletip.setText("ctrl + T");
        openItemtip.setText("ctrl + I");
        printTip.setText("ctrl + P");

        addTablebutton.setTooltip(openTabletip);
        addItemButton.setTooltip(openItemtip);
        tableTab.setTooltip(tabtip);
        saveKotbutton.setTooltip(savetip);
        generateBillbutton.setTooltip(printTip);
        tagenerateBillbutton.setTooltip(printTip);
        hdgenerateBillbutton.setTooltip(printTip);
        printkotButton.setTooltip(printTip);
        loadallButton.setTooltip(refreshtip);
        switchTablefield.setTooltip(switchTabletip);
        multitaskButton.setTooltip(deleteTip);
        filterDatabyid.setTooltip(shortNameTip);
        filterData.setTooltip(nameTip);

        // The flags are local to the handler, so a shortcut acts only on the press that carries
        // its letter while Ctrl is held, and nothing carries over between presses. Several checks
        // can match one event, and each one that matches consumes it.
        mainPane.addEventHandler(KeyEvent.KEY_PRESSED, (ev) -> {
            System.out.println("Key Pressed");
            boolean sPressed = false;
            boolean fPressed = false;
            boolean iPressed = false;
            boolean tPressed = false;
            boolean pPressed = false;
            boolean cPressed = false;
            boolean dPressed = false;
            boolean shift = false;
            boolean tableFound = false;

            // ENTER runs three steps in order: jump to the table named in switchTablefield, add
            // the item whose short name is in filterDatabyid, and delete the row numbered in
            // multitaskButton. Each step does nothing when its field is empty.
            if (ev.getCode() == KeyCode.ENTER) {

                String id = filterDatabyid.getText();
                String tid = switchTablefield.getText();

                if (tid != null && !tid.isEmpty()) {
                    // The loop does not stop at the first match, so every button whose text equals
                    // the name is fired, and the last one fired ends up as the current table.
                    for (Button record : tableButtons) {
                        if (tid.equals(record.getText())) {
                            tableFound = true;
                            record.fire();
                            switchTablefield.clear();
                        }
                    }
                    if (!tableFound) {
                        MakeNotification notify = new MakeNotification("Billing",
                                "No Such Table.",
                                new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                        notify.showNotification();
                        tableFound = false;
                    }
                }

                // insertOrder gets the raw text and returns at once for null or empty text.
                insertOrder(id);

                deleteRowByNumber();

                ev.consume();

            }
            // F5 fires loadallButton, which reloads menu, tables, hotel data and numbers.
            if (ev.getCode() == KeyCode.F5) {

                loadallButton.fire();

                ev.consume();

            }
            // Letter keys only set flags here; the Ctrl checks further down act on them.
            if (ev.getCode() == KeyCode.P) {

                pPressed = true;
            }
            if (ev.getCode() == KeyCode.D) {
                dPressed = true;
            }
            if (ev.getCode() == KeyCode.C) {
                cPressed = true;
            }
            if (ev.getCode() == KeyCode.S) {
                sPressed = true;
            }
            if (ev.getCode() == KeyCode.I) {
                iPressed = true;
            }
            if (ev.getCode() == KeyCode.T) {
                tPressed = true;
            }
            if (iPressed && ev.isControlDown()) {
                addItemButton.fire();
                ev.consume();
            }
            if (dPressed && ev.isControlDown()) {
                multitaskButton.requestFocus();
                ev.consume();
            }
            if (tPressed && ev.isControlDown()) {
                addTablebutton.fire();
                ev.consume();
            }

            // SHIFT without Ctrl cycles the tabs 0, 1, 2, 0. The index is read once before the
            // three checks, so only one of them moves the selection: from tab 0 the first check
            // selects 1, and the later checks still compare against 0.
            if (ev.getCode() == KeyCode.SHIFT && !ev.isControlDown()) {
                int selected = tabPane.getSelectionModel().getSelectedIndex();
                if (selected == 0) {
                    tabPane.getSelectionModel().select(1);
                }

                if (selected == 1) {
                    tabPane.getSelectionModel().select(2);
                }

                if (selected == 2) {
                    tabPane.getSelectionModel().select(0);
                }
                ev.consume();

            }

            if (ev.getCode() == KeyCode.F) {
                fPressed = true;
            }

            if (sPressed && ev.isControlDown()) {
                saveKotbutton.fire();
                ev.consume();
            }

            if (fPressed && ev.isControlDown()) {
                filterData.requestFocus();
                ev.consume();
            }
            if (cPressed && ev.isControlDown()) {
                filterDatabyid.requestFocus();
                ev.consume();
            }
            // Second SHIFT check for the case the tab cycle above excludes: SHIFT pressed with
            // Ctrl held focuses the table-switch field.
            if (ev.getCode() == KeyCode.SHIFT) {//shift enable
                shift = true;
            }
            if (shift && ev.isControlDown()) {
                switchTablefield.requestFocus();
                ev.consume();
            }
            // Ctrl+P prints for the tab on show. On the table tab the inner kotbillpane decides,
            // printing the KOT from its first tab and the bill from any other.
            if (pPressed && ev.isControlDown()) {
                int selected = tabPane.getSelectionModel().getSelectedIndex();
                if (selected == 0) {
                    int s = kotbillpane.getSelectionModel().getSelectedIndex();
                    if (s == 0) {
                        printkotButton.fire();
                    } else {
                        generateBillbutton.fire();
                    }
                }
                if (selected == 1) {
                    tagenerateBillbutton.fire();
                }
                if (selected == 2) {
                    hdgenerateBillbutton.fire();
                }
                ev.consume();
            }
            // DELETE removes the selected row of the current tab's table through
            // deleteSelectedRow.
            if (ev.getCode() == KeyCode.DELETE) {
                deleteSelectedRow();
                ev.consume();
            }

        }
        );

        // Stylesheets are read from the classpath root; getResource returns null for a missing
        // file and toExternalForm would then throw, so these files must be packaged with the
        // classes.
        tabPane.getStylesheets().add(getClass().getResource("/Chart.css").toExternalForm());
        takeawayTable.getStylesheets().add(getClass().getResource("/theme.css").toExternalForm());
        homedeltable.getStylesheets().add(getClass().getResource("/theme.css").toExternalForm());
        billTable.getStylesheets().add(getClass().getResource("/theme.css").toExternalForm());
        treeView.getStylesheets().add(getClass().getResource("/theme.css").toExternalForm());
        tilepane.getStylesheets().add(getClass().getResource("/theme.css").toExternalForm());
        // The key handler fires these same buttons, so mouse clicks and shortcuts reach the same
        // methods.
        deleteRow.setOnAction((ActionEvent event) -> {
            handleDeleteItem();
        });

        saveKotbutton.setOnAction(event -> putkotData());

        // saveBillbutton saves without printing; generateBillbutton prints first and then saves
        // through the same method.
        saveBillbutton.setOnAction(event -> putBilltabledata());

        // updateOldkot opens the Old KOT popover for the current table.
        updateOldkot.setOnAction(event -> genereteBill(event));

        generateBillbutton.setOnAction(event -> printBill(event));

        printkotButton.setOnAction(event -> printCurrentkot(event));

        loadallButton.setOnAction(event -> loadAllitems());

        igstCheckbox.setSelected(false);
        taigstCheckbox.setSelected(false);

        tasaveBillbutton.setOnAction(event -> puttakeawayBilltabledata());

        tagenerateBillbutton.setOnAction(event -> printtakeawayBill(event));

        takeawayDelete.setOnAction(event -> handletakeawayDeleteItem());

        addCustomer.setOnAction(event -> showCustomermanagement(event));

        changeTable.setOnAction(event -> showchangeTable());

        hdsaveBillbutton.setOnAction(event -> puthdBilltabledata());
        hdgenerateBillbutton.setOnAction(event -> printhdBill(event));

        homedelDelete.setOnAction(event -> handlehdDeleteItem());

        hdaddCustomer.setOnAction(event -> showCustomermanagement(event));
        addtableCustomer.setOnAction(event -> showCustomermanagement(event));
        // The three payment buttons share showPayment, which tells them apart by the event source
        // to choose the amount.
        paymentButton.setOnAction(event -> showPayment(event));
        tablepaymentButton.setOnAction(event -> showPayment(event));
        tapaymentButton.setOnAction(event -> showPayment(event));
        addItemButton.setOnAction(event -> showItemsManagement(event));
        addTablebutton.setOnAction(event -> showTablesManagement(event));

        // Hotel details are loaded here and again by fetchHotelData; the e-bill senders read its
        // name, username, merchant id and seller id.
        hotel = hotelController.Displayall();

        // Loads the menu tree, taxes, discounts, delivery staff, waiters and tables, and queues
        // the item tiles.
        initTree();

        // A tax change recomputes the tax labels from finalBill and then the grand total.
        // generateFinalbill must run first because it rewrites totalWithtax, which is parsed next:
        // with 5% on a subtotal of 1000 it writes 1050.0, and the grand total becomes 1050 less
        // any chosen discount. Clearing the selection leaves the tax labels as they were but still
        // recomputes the grand total from the current totalWithtax.
        taxCombo.valueProperty().addListener(new ChangeListener<Tax_Details>() {
            @Override
            public void changed(ObservableValue observable, Tax_Details oldValue, Tax_Details newValue) {
                System.out.println(observable);
                System.out.println(oldValue);
                System.out.println(newValue);
                generateFinalbill();
                Double amount = Double.parseDouble(totalWithtax.getText());
                generateGrandTotal(amount);
            }
        });
        // Takeaway version: the same order, on the takeaway labels, ending in
        // generateGrandTotaloftw.
        tataxCombo.valueProperty().addListener(new ChangeListener<Tax_Details>() {
            @Override
            public void changed(ObservableValue observable, Tax_Details oldValue, Tax_Details newValue) {

                generatetakeawayFinalbill();
                Double amount = Double.parseDouble(tatotalWithtax.getText());
                generateGrandTotaloftw(amount);
            }
        });
        // Delivery version: the same order, on the delivery labels, ending in
        // generateGrandTotalofhd.
        hometaxCombo.valueProperty().addListener(new ChangeListener<Tax_Details>() {
            @Override
            public void changed(ObservableValue observable, Tax_Details oldValue, Tax_Details newValue) {

                generatehomedelFinalbill();
                Double amount = Double.parseDouble(hdtotalWithtax1.getText());
                generateGrandTotalofhd(amount);
            }
        });
        // A discount change recomputes the grand total only when an entry other than the first is
        // chosen and totalWithtax reaches that discount's minimum amount. Below the minimum a
        // notice is shown and the labels stay as they were, though the combo keeps the new choice.
        // Choosing the first entry recomputes nothing here.
        discountCombo.valueProperty().addListener(new ChangeListener<Discount_Details>() {
            @Override
            public void changed(ObservableValue observable, Discount_Details oldValue, Discount_Details newValue) {
                System.out.println(".changed()");
                int selected = discountCombo.getSelectionModel().getSelectedIndex();
                if (newValue != null && selected != 0) {
                    Double amount = Double.parseDouble(totalWithtax.getText());
                    if (amount >= newValue.getMin_maount()) {
                        System.out.println("Amount greater");
                        generateGrandTotal(amount);
                    } else {
                        MakeNotification notify = new MakeNotification("Billing", "Minimum amount should be  " + newValue.getMin_maount(),
                                new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                        notify.showNotification();

                    }
                }
            }
        });
        // Takeaway version. It parses tatotalWithtax before looking at the new value, so that
        // label must hold a number even when the selection is cleared.
        tadiscountCombo.valueProperty().addListener(new ChangeListener<Discount_Details>() {
            @Override
            public void changed(ObservableValue observable, Discount_Details oldValue, Discount_Details newValue) {
                Double amount = Double.parseDouble(tatotalWithtax.getText());
                int selected = tadiscountCombo.getSelectionModel().getSelectedIndex();
                if (newValue != null && selected != 0) {
                    if (amount >= newValue.getMin_maount()) {
                        System.out.println("Amount greater");
                        generateGrandTotaloftw(amount);
                    } else {
                        MakeNotification notify = new MakeNotification("Billing", "Minimum amount should be  " + newValue.getMin_maount(),
                                new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                        notify.showNotification();

                    }
                }
            }
        });
        // Delivery version, parsing hdtotalWithtax1 first in the same way.
        hddiscountCombo.valueProperty().addListener(new ChangeListener<Discount_Details>() {
            @Override
            public void changed(ObservableValue observable, Discount_Details oldValue, Discount_Details newValue) {
                Double amount = Double.parseDouble(hdtotalWithtax1.getText());
                int selected = hddiscountCombo.getSelectionModel().getSelectedIndex();
                if (newValue != null && selected != 0) {
                    if (amount >= newValue.getMin_maount()) {
                        System.out.println("Amount greater");
                        generateGrandTotalofhd(amount);
                    } else {
                        MakeNotification notify = new MakeNotification("Billing", "Minimum amount should be  " + newValue.getMin_maount(),
                                new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                        notify.showNotification();

                    }
                }
            }
        });

        // Switching between IGST and CGST with SGST only moves the tax between labels: IGST is the
        // full rate, while CGST and SGST are half each. At 18% on 1000 that is 180, or 90 and 90,
        // and totalWithtax stays 1180.0, so the grand total needs no recompute here.
        igstCheckbox.selectedProperty().addListener(new ChangeListener<Boolean>() {
            public void changed(ObservableValue<? extends Boolean> observable, Boolean old_val, Boolean new_val) {
                System.out.println(new_val);
                generateFinalbill();

            }
        });
        // Takeaway version, with the same reasoning.
        taigstCheckbox.selectedProperty().addListener(new ChangeListener<Boolean>() {
            public void changed(ObservableValue<? extends Boolean> observable, Boolean old_val, Boolean new_val) {
                System.out.println(new_val);
                generatetakeawayFinalbill();

            }
        }
        );
        hdigstCheckbox.selectedProperty().addListener(new ChangeListener<Boolean>() {
            public void changed(ObservableValue<? extends Boolean> observable, Boolean old_val, Boolean new_val) {
                System.out.println(new_val);
                generatehomedelFinalbill();
            }
        });
        // Leaving the table tab copies the current table's number into both table labels, as
        // putintoKot also does. It runs only when currentTablebutton is set.
        tabPane.getSelectionModel().selectedItemProperty().addListener(
                new ChangeListener<Tab>() {
            @Override
            public void changed(ObservableValue<? extends Tab> observable, Tab oldValue, Tab newValue) {
                System.out.println("Tab Selection changed");
                int selectedTab = tabPane.getSelectionModel().getSelectedIndex();
                if (selectedTab > 0 && currentTablebutton != null) {
                    currentTable.setText(currentTablebutton.getId());
                    currentbillTable.setText(currentTablebutton.getId());
                }

                System.out.println(newValue.getText());
            }
        }
        );
        // The filter runs only when the text grows or is cleared, so deleting some characters
        // keeps the narrower result. It always searches filteredItems, not the buttons shown: with
        // Tea, Masala Tea and Coffee, typing te shows two buttons, deleting back to t still shows
        // two, and clearing shows all three. It does nothing while filteredItems is null or empty.
        filterData.textProperty()
                .addListener((observable, oldValue, newValue) -> {
                    if (newValue.length() > oldValue.length() || newValue.isEmpty()) {

                        ArrayList<Item_Details> newfilteredItems = new ArrayList<>();

                        if (filteredItems != null && !filteredItems.isEmpty()) {

                            for (Item_Details item : filteredItems) {

                                if ((!newValue.isEmpty() && !newValue.equals(""))) {
                                    if (item.getItem_name().toLowerCase()
                                            .contains(newValue.toLowerCase())) {
                                        newfilteredItems.add(item);
                                    }
                                }

                            }
                            if (newValue.equals("")) {

                                newfilteredItems.addAll(filteredItems);
                            }
                            System.out.println(newfilteredItems);
                            gridpane.getChildren().clear();
                            inititemsTile(newfilteredItems);

                        }
                    }
                });

        // Every change, including the digit-stripping setText from the length listener below and
        // the clear after a save, copies the raw text into discountLabel, shows the comment field
        // and recomputes grandTotal as totalWithtax minus that text. Empty text counts as no
        // discount.
        manualDiscount.textProperty().addListener((observable, oldValue, newValue) -> {
            if (newValue != null) {//manual discount
                discountLabel.setText(newValue);
                if (!discountComment.isVisible()) {
                    discountComment.setVisible(true);
                }
                updateGrandtotoal();//set in grand total by manual discount
            }
        });

        manualDiscount.lengthProperty().addListener(new ChangeListener<Number>() {
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                if (newValue.intValue() > oldValue.intValue()) {
                    // The whole text is checked, and every non-digit is removed, wherever it was
                    // typed or pasted. The setText below shortens the text, which this growth check
                    // ignores, so the listener does not loop.
//             Check if the new character is the number or other's
                    if (!manualDiscount.getText().matches("\\d*")) {
                        manualDiscount.setText(manualDiscount.getText().replaceAll("\\D", ""));
                    }
                }
            }
        });
        // The same digit-only filter for the row-number field, so deleteRowByNumber parses only
        // digits; a number too large for an int still makes Integer.parseInt throw.
        multitaskButton.lengthProperty().addListener(new ChangeListener<Number>() {

            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {

                if (newValue.intValue() > oldValue.intValue()) {
//             Check if the new character is the number or other's
                    if (!multitaskButton.getText().matches("\\d*")) {
                        multitaskButton.setText(multitaskButton.getText().replaceAll("\\D", ""));
                    }
                }

            }
        });

        // Takeaway manual discount, handled as on the table tab but through
        // updateGrandtotoalforta.
        tamanualDiscount.textProperty().addListener((observable, oldValue, newValue) -> {
            if (newValue != null) {//manual discount
                tadiscountLabel.setText(newValue);
                if (!tadiscountComment.isVisible()) {
                    tadiscountComment.setVisible(true);
                }
                updateGrandtotoalforta();//set in grand total by manual discount
            }
        });
        tamanualDiscount.lengthProperty().addListener(new ChangeListener<Number>() {
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                if (newValue.intValue() > oldValue.intValue()) {
//             Check if the new character is the number or other's
                    if (!tamanualDiscount.getText().matches("\\d*")) {
                        tamanualDiscount.setText(tamanualDiscount.getText().replaceAll("\\D", ""));
                    }
                }
            }
        });
        // Delivery manual discount, handled the same way through updateGrandtotoalforhd.
        hdmanualDiscount.textProperty().addListener((observable, oldValue, newValue) -> {
            if (newValue != null) {//manual discount
                hddiscountLabel.setText(newValue);
                if (!hddiscountComment.isVisible()) {
                    hddiscountComment.setVisible(true);
                }
                updateGrandtotoalforhd();
            }
        });

        hdmanualDiscount.lengthProperty().addListener(new ChangeListener<Number>() {
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                if (newValue.intValue() > oldValue.intValue()) {
//             Check if the new character is the number or other's
                    if (!hdmanualDiscount.getText().matches("\\d*")) {
                        hdmanualDiscount.setText(hdmanualDiscount.getText().replaceAll("\\D", ""));
                    }
                }
            }
        });

        ///--------------------Only number enter
        customerMobile.lengthProperty().addListener(new ChangeListener<Number>() {
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                if (newValue.intValue() > oldValue.intValue()) {
//             Check if the new character is the number or other's
                    if (!customerMobile.getText().matches("\\d*")) {
                        customerMobile.setText(customerMobile.getText().replaceAll("\\D", ""));
                    }
                }
            }
        });
        hdcustomerMobile.lengthProperty().addListener(new ChangeListener<Number>() {
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                if (newValue.intValue() > oldValue.intValue()) {
//             Check if the new character is the number or other's
                    if (!hdcustomerMobile.getText().matches("\\d*")) {
                        hdcustomerMobile.setText(hdcustomerMobile.getText().replaceAll("\\D", ""));
                    }
                }
            }
        });
        tablecustomerMobile.lengthProperty().addListener(new ChangeListener<Number>() {
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                if (newValue.intValue() > oldValue.intValue()) {
//             Check if the new character is the number or other's
                    if (!tablecustomerMobile.getText().matches("\\d*")) {
                        tablecustomerMobile.setText(tablecustomerMobile.getText().replaceAll("\\D", ""));
                    }
                }
            }
        });
        // Each unpaid amount field stays hidden until its check box is ticked.
        unpaidAmount.setVisible(false);
        taunpaidAmount.setVisible(false);
        hdunpaidAmount.setVisible(false);

        // Unlike the other filters, this checks only the first added character, the one at the old
        // length, and drops the last character when that one is not a digit. Typing a after 12
        // gives 12 again. When paidCheckmethod fills the empty field with 1050.0, the first
        // character 1 passes, so the decimal value stays.
        unpaidAmount.lengthProperty().addListener(new ChangeListener<Number>() {
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                System.out.println("Unpaid:" + newValue);
                if (newValue.intValue() > oldValue.intValue()) {
                    char ch = unpaidAmount.getText().charAt(oldValue.intValue());
//             Check if the new character is the number or other's
                    if (!(ch >= '0' && ch <= '9')) {
                        unpaidAmount.setText(unpaidAmount.getText().substring(0, unpaidAmount.getText().length() - 1));
                    }
                }
            }
        });
        // Bill and KOT numbers and the e-bill format are loaded only after the listeners are in
        // place.
        setkotandBillnumber();
        fetchHotelData();
        // Ticking or unticking an unpaid box copies that tab's grand total into its amount field
        // and shows or hides the field.
        unpaidCheck.setOnAction(event -> paidCheckmethod());
        taunpaidCheck.setOnAction(event -> tapaidCheckmethod());
        hdunpaidCheck.setOnAction(event -> hdpaidCheckmethod());

        // Each tab starts with a default customer. The customer id is kept as the name field's
        // node id, which the save methods parse with Integer.parseInt, so it must hold an integer.
        tablecustomerName.setText("Default");
        tablecustomerName.setId("1");
        tablecustomerMobile.setText("9000000000");
        
        customerName.setText("Default");
        customerName.setId("1");
        customerMobile.setText("9000000000");

        hdcustomerName.setText("Default");
        hdcustomerName.setId("1");
        hdcustomerMobile.setText("9000000000");

    }

    /**
     * Subtracts the delivery discount label from hdtotalWithtax1. An empty label counts as 0; text
     * that is not a number shows a notice and also counts as 0. With 1180.0 and 50 the result is
     * 1130.0, written without the #.## format used by generateGrandTotalofhd.
     */
    private void updateGrandtotoalforhd() {
        double updateDis = 0.0;
        try {
            if (!hddiscountLabel.getText().isEmpty()) {
                updateDis = Double.parseDouble(hddiscountLabel.getText());
            }
        } catch (NumberFormatException e) {

            MakeNotification notify = new MakeNotification("Discount", "Invalid Disocunt ",
                    new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }
        Double previousTotal = Double.parseDouble(hdtotalWithtax1.getText());
        hdgrandTotal.setText("" + (previousTotal - updateDis));

    }

    /**
     * Takeaway version, on tadiscountLabel and tatotalWithtax.
     */
    private void updateGrandtotoalforta() {
        double updateDis = 0.0;
        try {
            if (!tadiscountLabel.getText().isEmpty()) {
                updateDis = Double.parseDouble(tadiscountLabel.getText());
            }
        } catch (NumberFormatException e) {

            MakeNotification notify = new MakeNotification("Discount", "Invalid Disocunt ",
                    new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }
        Double previousTotal = Double.parseDouble(tatotalWithtax.getText());
        tagrandTotal.setText("" + (previousTotal - updateDis));

    }

    /**
     * Table version, called by the manual discount listener: 1050.0 in totalWithtax less 100 in
     * discountLabel gives 950.0.
     */
    private void updateGrandtotoal() {
        double updateDis = 0.0;
        try {
            if (!discountLabel.getText().isEmpty()) {
                updateDis = Double.parseDouble(discountLabel.getText());
            }
        } catch (NumberFormatException e) {

            MakeNotification notify = new MakeNotification("Discount", "Invalid Disocunt ",
                    new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }
        Double previousTotal = Double.parseDouble(totalWithtax.getText());
        grandTotal.setText("" + (previousTotal - updateDis));
    }

    /**
     * F5 reload. The current table button is remembered, then menu, tables, hotel details and
     * numbers are reloaded, and that button is fired so its handler reopens the table's KOT and
     * bill.
     */
    private void loadAllitems() {
        Button runningTablebutton = null;
        if (currentTablebutton != null) {
            runningTablebutton = currentTablebutton;
        }
        Results.clear();
        initTree();
        hotel = null;
        hotel = hotelController.Displayall();
        setkotandBillnumber();
        if (runningTablebutton != null) {
            runningTablebutton.fire();
        }
    }

    /**
     * Rebuilds a two-level tree, category over subcategory, under a Menu root; items are not tree
     * nodes, and treemouseClick finds them by name. It then reloads taxes and discounts, delivery
     * staff, waiters and tables, and queues the item tiles.
     */
    protected void initTree() {
        WorkIndicatorDialog wd = null;

        TreeItem<String> root
                = new TreeItem<>("Menu");
        records
                = new Category().Displayafterfilter();
        for (Category_Details category_Details : records) {
            TreeItem<String> cat = makeBranch(category_Details.getCategoryName(), root);
            subCat = category_Details.getSubCategoryDetails();
            for (SubCategory_Details subCategory_Details : subCat) {
                makeBranch(subCategory_Details.getSubCategoryName(), cat);
            }
        }
        treeView.setRoot(root);
        root.setExpanded(true);

        fetchTaxandDiscount();
        fetchBoysdata();
        fetchempData();
        addTables();
        // Task is a Runnable, so Platform.runLater runs its call on the JavaFX thread, where
        // changing itemsTile is allowed; the lambda given to wd.exec only queues it and then
        // sleeps for a second.
        itemTiletask = new Task<Void>() {
            @Override
            public Void call() {
                initallItems();
                return null;
            }

        };
        wd = new WorkIndicatorDialog<>(getParentStage(), "Loading Menu...");
        wd.exec("123", inputParam -> {
            Platform.runLater(itemTiletask);
            System.out.println("Loading data...123' =->" + inputParam);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return new Integer(1);
        });

    }

    /**
     * Loads the whole item list into filteredItems and rebuilds the tiles; it also runs when the
     * items window is closed.
     */
    protected void initallItems() {
        Item_Controller itemController = new Item_Controller();
        filteredItems = itemController.Item_Display();
        System.out.println("Total items:" + filteredItems.size());
        gridpane.getChildren().clear();
        inititemsTile(filteredItems);

    }

    /**
     * The discount comes from the chosen delivery discount: a fixed one gives its amount, a
     * percentage one that share of the tax-inclusive amount, and any other type or no selection
     * gives zero. At 1180 with 10% the discount is 118.0 and the grand total 1062. It writes the
     * shared discount and grandTotalamt fields and returns the amount it was given.
     */
    private Double generateGrandTotalofhd(Double amount) {
        discount = 0;
        grandTotalamt = 0;

        int index = hddiscountCombo.getSelectionModel().getSelectedIndex();
        if (index >= 0) {
            Discount_Details discountDetail = hddiscountCombo.getSelectionModel().getSelectedItem();
            if (discountDetail.getDiscount_type().equals("fixed")) {
                discount = discountDetail.getDiscount();
            } else if (discountDetail.getDiscount_type().equals("percentage")) {
                discount = discountDetail.getDiscount() * amount / 100;
            } else {
                discount = 0;
            }
        }
        System.out.println(discount);
        hddiscountLabel.setText("" + discount);
        grandTotalamt = amount - discount;
        DecimalFormat df = new DecimalFormat("#.##");

        hdgrandTotal.setText("" + df.format(grandTotalamt));
        return amount;
    }

    /**
     * Shows the customer list in a popover anchored to addCustomer, whichever of the three buttons
     * was pressed. The selected tab is noted when it opens, and when it hides a non-null
     * MainController.customer fills that tab's name, id and mobile.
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
            if (!pop.isShowing()) {
                pop.show(addCustomer);
            }
            int selected = tabPane.getSelectionModel().getSelectedIndex();

            pop.setOnHidden(new EventHandler<WindowEvent>() {

                @Override
                public void handle(WindowEvent event) {
                    // A null MainController.customer leaves every customer field as it was.
                    if (MainController.customer != null) {
                        if (selected == 1) {
                            customerName.setText(MainController.customer.getName());
                            customerName.setId(MainController.customer.getId());
                            customerMobile.setText(MainController.customer.getMobile());
                        } else if (selected == 2) {
                            hdcustomerName.setText(MainController.customer.getName());
                            hdcustomerName.setId(MainController.customer.getId());
                            hdcustomerMobile.setText(MainController.customer.getMobile());
                        } else if (selected == 0) {
                            tablecustomerName.setText(MainController.customer.getName());
                            tablecustomerName.setId(MainController.customer.getId());
                            tablecustomerMobile.setText(MainController.customer.getMobile());
                        }

                    }
                }
            });
            CustomerMgmt_Controller controller = fxmlloader.getController();
            controller.setFlag(1);

        } catch (IOException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Removes the selected delivery row and resets subtotal, total with tax and grand total to the
     * plain sum of the rows left; tax and discount are not reapplied here.
     */
    private void handlehdDeleteItem() {
        int selectedIndex = homedeltable.getSelectionModel().getSelectedIndex();
        if (selectedIndex >= 0) {
            homedeltable.getItems().remove(selectedIndex);
            MakeNotification notify = new MakeNotification("Home Delievery", "Item removed from table ",
                    new Image(getClass().getResourceAsStream("/application/images/tick.png")));
            notify.showNotification();
            double total = 0.0;
            for (Item_Details item_Details : homedeltable.getItems()) {
                total = total + item_Details.getAmount();
            }
            homeDelfinal.setText("" + total);
            hdtotalWithtax1.setText("" + total);
            hdgrandTotal.setText("" + total);
        } else {

            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Selection");
            alert.setHeaderText("No Item Selected");
            alert.setContentText("Please select a item in the table.");
            alert.showAndWait();

        }
    }

    /**
     * Takeaway version; it also resets takeawayTotal to the sum of the remaining rows.
     */
    private void handletakeawayDeleteItem() {
        int selectedIndex = takeawayTable.getSelectionModel().getSelectedIndex();
        if (selectedIndex >= 0) {
            takeawayTable.getItems().remove(selectedIndex);

            takeawayTotal = 0;
            for (Item_Details record : takeawayTable.getItems()) {
                takeawayTotal = takeawayTotal + record.getAmount();
            }
            tafinalBill.setText(String.valueOf(takeawayTotal));
            tatotalWithtax.setText(String.valueOf(takeawayTotal));
            tagrandTotal.setText(String.valueOf(takeawayTotal));

            MakeNotification notify = new MakeNotification("Takeaway", "Item removed from Takeaway ",
                    new Image(getClass().getResourceAsStream("/application/images/tick.png")));
            notify.showNotification();

        } else {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("No Selection");
            alert.setHeaderText("No Item Selected");
            alert.setContentText("Please select a item in the table.");
            alert.showAndWait();
        }
    }

    /**
     * The checks come in this order: a mobile number, at least one table because the bill is saved
     * under the first table's number, some rows, a valid mobile, and a grand total that is not
     * negative. The bill is printed first and saved afterwards, so a save that stops for a missing
     * tax, discount, delivery person or payment id leaves the bill printed.
     */
    private void printhdBill(ActionEvent e) {
        if ((hdcustomerMobile.getText().isEmpty())) {

            MakeNotification notify = new MakeNotification("Bill",
                    "Enter Mobile Number. ",
                    new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();

            return;
        }
        if (Results.size() == 0) {
            System.out.println("-----------------------------------######----");
            MakeNotification notify = new MakeNotification("Bill",
                    "Create at Least One Table. ",
                    new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();

            return;
        }
        if (!homedeltable.getItems().isEmpty()) {
            mobileValidator = Validation_2.MobileNo(hdcustomerMobile.getText());
            if (!mobileValidator) {
                MakeNotification notify = new MakeNotification("Bill",
                        "Invalid Mobile. ",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();

                mobileValidator = false;

                return;
            }

            if (Double.parseDouble(hdgrandTotal.getText()) < 0) {
                MakeNotification notify = new MakeNotification("Bill",
                        " Invalid Discount.",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
                return;
            }

            // Delivery bills are printed with table number 0; every amount is parsed back from its
            // label.
            KotBill kotbill = new KotBill(Integer.parseInt(homeDelbill.getText()), 0,
                    Double.parseDouble(homeDelfinal.getText()), Double.parseDouble(hdgrandTotal.getText()),
                    Double.parseDouble(hdcgstPrice1.getText()), Double.parseDouble(hdsgstPrice.getText()),
                    Double.parseDouble(hdigstPrice.getText()), Double.parseDouble(hddiscountLabel.getText()));
            ArrayList<KotItem_Details> list = new ArrayList<>();
            ObservableList<Item_Details> items = FXCollections.observableArrayList();
            items.addAll(homedeltable.getItems());
            // Rows become KotItem_Details for printing, with the quantity text parsed as an int.
            for (Item_Details item_Details : items) {
                list.add(new KotItem_Details(item_Details.getCode(), item_Details.getItem_name(),
                        item_Details.getPrice(), Integer.parseInt(item_Details.getQuantity()), item_Details.getAmount()));
            }
            // Text 0.0 in the unpaid field counts as nothing owed. Otherwise the printed debit is
            // the grand total less the amount entered: 1062 less 500 gives 562.0.
            double remains = 0;
            if (hdunpaidCheck.isSelected() && !hdunpaidAmount.getText().equals("0.0")) {
                kotbill.setDebitAvail(true);
                kotbill.setCustomerName(hdcustomerName.getText());
                kotbill.setCustMobile(hdcustomerMobile.getText());
                remains = Double.parseDouble(hdgrandTotal.getText()) - Double.parseDouble(hdunpaidAmount.getText());
                kotbill.setDebitAmount("" + remains);

            }
            kotbill.setBillDetails(list);
            kotbill.printBill();
            homedel_form billkot = new homedel_form(kotbill);

            // The delivery slip from homedel_form is printed only when a customer has been picked
            // through the customer popover.
            if (MainController.customer != null) {
                billkot.setCustomer(MainController.getCustomer());
                if (hdunpaidCheck.isSelected() && !hdunpaidAmount.getText().equals("0.0")) {
                    billkot.setDebitAvail(true);
                    billkot.setDebitAmount("" + remains);

                }
                billkot.printMethodforkot();

            }
            // Saving comes last and runs its own checks.
            puthdBilltabledata();
        } else {
            MakeNotification notify = new MakeNotification("Bill",
                    "Uh-Oh! No Orders. ",
                    new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }
    }

    /**
     * The same checks in the same order as the delivery print; here bill_form is printed whether
     * or not a customer was picked.
     */
    private void printtakeawayBill(ActionEvent e) {

        if ((customerMobile.getText().isEmpty())) {

            MakeNotification notify = new MakeNotification("Bill",
                    "Enter Mobile Number. ",
                    new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();

            return;
        }
        if (Results.size() == 0) {
            MakeNotification notify = new MakeNotification("Bill",
                    "Create at Least One Table. ",
                    new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();

            return;
        }
        if (!takeawayTable.getItems().isEmpty()) {
            mobileValidator = Validation_2.MobileNo(customerMobile.getText());
            if (!mobileValidator) {
                MakeNotification notify = new MakeNotification("Bill",
                        "Invalid Mobile. ",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();

                mobileValidator = false;

                return;
            }

            if (Double.parseDouble(tagrandTotal.getText()) < 0) {
                MakeNotification notify = new MakeNotification("Bill",
                        " Invalid Discount.",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
                return;
            }

            // Takeaway bills are also printed with table number 0.
            KotBill kotbill = new KotBill(Integer.parseInt(takeawayBill.getText()), 0,
                    Double.parseDouble(tafinalBill.getText()), Double.parseDouble(tagrandTotal.getText()),
                    Double.parseDouble(tacgstPrice.getText()), Double.parseDouble(tasgstPrice.getText()),
                    Double.parseDouble(taigstPrice.getText()), Double.parseDouble(tadiscountLabel.getText()));
            ArrayList<KotItem_Details> list = new ArrayList<>();
            ObservableList<Item_Details> items = FXCollections.observableArrayList();
            items.addAll(takeawayTable.getItems());
            double remains = 0;

            if (taunpaidCheck.isSelected() && !taunpaidAmount.getText().equals("0.0")) {
                kotbill.setDebitAvail(true);
                kotbill.setCustomerName(customerName.getText());
                kotbill.setCustMobile(customerMobile.getText());
                remains = Double.parseDouble(tagrandTotal.getText()) - Double.parseDouble(taunpaidAmount.getText());
                kotbill.setDebitAmount("" + remains);

            }

            for (Item_Details item_Details : items) {
                list.add(new KotItem_Details(item_Details.getCode(), item_Details.getItem_name(),
                        item_Details.getPrice(), Integer.parseInt(item_Details.getQuantity()), item_Details.getAmount()));
            }
            kotbill.setBillDetails(list);
            kotbill.printBill();
            bill_form billkot = new bill_form(kotbill);
            if (taunpaidCheck.isSelected() && !taunpaidAmount.getText().equals("0.0")) {
                billkot.setDebitAvail(true);
                billkot.setDebitAmount("" + remains);

            }
            billkot.printMethod();
            puttakeawayBilltabledata();

        } else {
            MakeNotification notify = new MakeNotification("Bill",
                    "Uh-Oh! No Orders. ",
                    new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }
    }

    /**
     * Saves a delivery bill. The customer is resolved by mobile first, and an empty name or mobile
     * falls back to id 1. A typed manual discount is matched against existing discounts by amount
     * or inserted as a new fixed discount; then the bill, its items and stock decreases, the
     * e-bill and the balance are written in that order.
     */
    private void puthdBilltabledata() {
        if (!(hdcustomerName.getText().isEmpty()) && !(hdcustomerMobile.getText().isEmpty())) {
            String name = hdcustomerName.getText();
            String mobile = hdcustomerMobile.getText();
            int custID = customerController.getIdByMobile(mobile);
            System.out.println("mvc.controllers.Managetable.puthdBilltabledata():" + custID);
            // A result of 0 from getIdByMobile is treated as an unknown mobile. The customer is created
            // with placeholder values and looked up again to get the new id.
            if (custID == 0) {
                customerController.Customer_insert(name, mobile, "default@gmail.com", "Default", "Default", "Default", "Default");
                int newcustID = customerController.getIdByMobile(mobile);
                hdcustomerName.setId("" + newcustID);

            } else {
                hdcustomerName.setId("" + custID);
            }
        } else {
            hdcustomerName.setId("1");
        }

        ObservableList<Item_Details> list = FXCollections.observableArrayList();
        list.addAll(homedeltable.getItems());
        DeliveryBoy_Details boyDetail = delieveryBoy.getSelectionModel().getSelectedItem();
        Bill_Controller billController = new Bill_Controller();
        double newDiscount = 0.0;
        int discountFlag = 0;
        Tax_Details taxDetails = hometaxCombo.getSelectionModel().getSelectedItem();
        // Empty text or 0 means no manual discount. Every discount whose amount equals the label
        // is selected in turn, so the last match is the one kept.
        if (!(hdmanualDiscount.getText().isEmpty()) && !(hdmanualDiscount.getText().equals("0"))) {
            newDiscount = Double.parseDouble(hddiscountLabel.getText());
            for (Discount_Details d : optionsFordiscount) {
                if (d.getDiscount() == newDiscount) {
                    discountFlag = 1;
                    hddiscountCombo.getSelectionModel().select(d);
                }
            }
            String comment = null;
            if (!hddiscountComment.getText().isEmpty()) {
                comment = hddiscountComment.getText();
            } else {
                comment = "None";
            }
            // A new fixed discount is named Manual plus the bill number, with its minimum set to
            // the total with tax cut to an int, so 1180.5 gives 1180 and the discount listener
            // accepts it when it is selected below.
            if (discountFlag == 0) {
                Discount_Controller dcontrol = new Discount_Controller();
                Double minAmount = 0.0;
                minAmount = Double.parseDouble(hdtotalWithtax1.getText());
                dcontrol.Discount_insert("Manual " + Integer.parseInt(homeDelbill.getText()), "fixed", newDiscount, minAmount.intValue(), comment, 0);
                Discount_Controller discControl = new Discount_Controller();
                optionsFordiscount.clear();
                optionsFordiscount.addAll(discControl.Discount_Display());
                for (Discount_Details d : optionsFordiscount) {
                    if (d.getDiscount() == newDiscount) {
                        hddiscountCombo.getSelectionModel().select(d);
                    }
                }
            }

        }
        // The tax chosen before the discount handling is selected again, so it is the one saved.
        hometaxCombo.getSelectionModel().select(taxDetails);

        Discount_Details discountDetails = hddiscountCombo.getSelectionModel().getSelectedItem();
        // The saved tax amount is total with tax less subtotal: 1180 less 1000 gives 180.
        double taxAmount = Double.parseDouble(hdtotalWithtax1.getText()) - Double.parseDouble(homeDelfinal.getText());
        if (!list.isEmpty()) {
            // Nothing is saved without a tax, a discount, a delivery person and a non-zero payment
            // id; a notice is shown instead.
            if (taxDetails != null && discountDetails != null && boyDetail != null && hd_paymentid != 0) {
                // Delivery bills are saved with 0 persons, the first table's number, type Delivery
                // and the chosen delivery person.
                int result = billController.Bill_insert(0, Double.parseDouble(hdgrandTotal.getText()),
                        Results.get(0).getTableNo(), Double.parseDouble(hddiscountLabel.getText()),
                        Double.parseDouble(hdigstPrice.getText()), Double.parseDouble(hdcgstPrice1.getText()),
                        Double.parseDouble(hdsgstPrice.getText()), taxDetails.getTex_percent(), "Delivery",
                        taxAmount, discountDetails.getId(), Integer.parseInt(hdcustomerName.getId()), boyDetail.getBoy_id(), hd_paymentid, 1);

                BillItem_Controller billeditems = new BillItem_Controller();
                ArrayList<Item_Details> billList = new ArrayList<>();
                // Bill_insert's result is compared with 2 to decide whether items are written; any
                // other value only refreshes the numbers.
                if (result == 2) {
                    billList.addAll(homedeltable.getItems());
                    int itemSta = 0;
                    // Each row gets a bill item and a stock decrease; itemSta keeps only the last
                    // row's result, and that result gates the steps below.
                    for (Item_Details kotItem_Details : billList) {
                        itemSta = billeditems.BillItem_insert(Integer.parseInt(homeDelbill.getText()), kotItem_Details.getCode(), Integer.parseInt(kotItem_Details.getQuantity()));
                        itemControl.DecreaseRawMaterials(kotItem_Details.getCode(), Integer.parseInt(kotItem_Details.getQuantity()));//for raw material
                    }
                    // The e-bill goes out before the item result is checked.
                    if (hdebilCheck.isSelected()) {
                        sendghdEbill();
                    }
                    if (itemSta == 2) {
                        // Debit and credit are each held at zero or more: with a grand total of
                        // 1062 and 1100 entered, debit is 0 and credit 38.
                        if (hdunpaidCheck.isSelected()) {
                            double creditAmount = 0.0, debitAmount = 0.0;
                            debitAmount = Double.parseDouble(hdgrandTotal.getText()) - Double.parseDouble(hdunpaidAmount.getText());
                            creditAmount = Double.parseDouble(hdunpaidAmount.getText()) - Double.parseDouble(hdgrandTotal.getText());
                            if (creditAmount < 0) {
                                creditAmount = 0.0;
                            }
                            if (debitAmount < 0.0) {
                                debitAmount = 0.0;
                            }
                            // The balance row carries the bill number, the customer id, the amount
                            // entered, debit and credit.
                            balanceController.Insert(Integer.parseInt(homeDelbill.getText()),
                                    Integer.parseInt(hdcustomerName.getId()), Double.parseDouble(hdunpaidAmount.getText()), debitAmount, creditAmount, 0);
                        }
                        // A new bill number and payment id come first, so the next bill does not
                        // reuse this one's number.
                        setkotandBillnumber();
                        hd_paymentid = 1;
                        MakeNotification notify = new MakeNotification("Bill",
                                "Bill data saved successfully",
                                new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                        notify.showNotification();
                        // Reloading taxes and discounts resets every tab's tax labels and totals;
                        // the delivery fields are then cleared.
                        fetchTaxandDiscount();
                        hometaxCombo.getSelectionModel().select(0);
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
                        // Setting the manual discount to 0 fires its listener, which writes 0 into
                        // the label and shows the comment field, so the label and the comment are
                        // reset after it.
                        hdmanualDiscount.setText("0");
                        hddiscountLabel.setText("0.0");
                        hdebilCheck.setSelected(false);
                        // Copies the new 0.0 grand total into the amount field; the two lines
                        // after it untick the box and hide the field whatever this call decided.
                        hdpaidCheckmethod();
                        hdunpaidCheck.setSelected(false);
                        hdunpaidAmount.setVisible(false);
                        hddiscountComment.setVisible(false);
                    }
                } else {
                    setkotandBillnumber();
                }
            } else {
                MakeNotification notify = new MakeNotification("Bill",
                        " Please select Tax/Disocunt/Payment.",
                        new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                notify.showNotification();

            }
        }
    }

    /**
     * Saves a takeaway bill the same way as puthdBilltabledata, without a delivery person. The
     * mobile lookup sets customerName's id, but the id saved with the bill is 1 unless a customer
     * was picked through the popover.
     */
    private void puttakeawayBilltabledata() {
        if (!(customerName.getText().isEmpty()) && !(customerMobile.getText().isEmpty())) {

            String name = customerName.getText();
            String mobile = customerMobile.getText();
            int custID = customerController.getIdByMobile(mobile);
            System.out.println("mvc.controllers.Managetable.puthdBilltabledata():" + custID);
            if (custID == 0) {
                customerController.Customer_insert(name, mobile, "default@gmail.com", "Default", "Default", "Default", "Default");
                int newcustID = customerController.getIdByMobile(mobile);
                customerName.setId("" + newcustID);

            } else {
                customerName.setId("" + custID);
            }

        } else {
            customerName.setId("1");

        }
        ObservableList<Item_Details> list = FXCollections.observableArrayList();
        list.addAll(takeawayTable.getItems());
        Bill_Controller billController = new Bill_Controller();
        double newDiscount = 0.0;
        int discountFlag = 0;
        Tax_Details taxDetails = tataxCombo.getSelectionModel().getSelectedItem();
        if (!(tamanualDiscount.getText().isEmpty()) && !(tamanualDiscount.getText().equals("0"))) {
            newDiscount = Double.parseDouble(tadiscountLabel.getText());
            for (Discount_Details d : optionsFordiscount) {
                if (d.getDiscount() == newDiscount) {
                    discountFlag = 1;
                    tadiscountCombo.getSelectionModel().select(d);
                }
            }
            String comment = null;
            if (!tadiscountComment.getText().isEmpty()) {

                comment = tadiscountComment.getText();
            } else {
                comment = "None";
            }
            if (discountFlag == 0) {

                Discount_Controller dcontrol = new Discount_Controller();
                Double minAmount = 0.0;
                minAmount = Double.parseDouble(tatotalWithtax.getText());
                dcontrol.Discount_insert("Manual " + Integer.parseInt(takeawayBill.getText()), "fixed", newDiscount, minAmount.intValue(), comment, 0);
                Discount_Controller discControl = new Discount_Controller();
                optionsFordiscount.clear();
                optionsFordiscount.addAll(discControl.Discount_Display());
                for (Discount_Details d : optionsFordiscount) {
                    if (d.getDiscount() == newDiscount) {
                        tadiscountCombo.getSelectionModel().select(d);
                    }
                }
            }

        }
        tataxCombo.getSelectionModel().select(taxDetails);

        Discount_Details discountDetails = tadiscountCombo.getSelectionModel().getSelectedItem();
        double taxAmount = Double.parseDouble(tatotalWithtax.getText()) - Double.parseDouble(tafinalBill.getText());
        int customerId = 0;
        if (MainController.customer == null) {
            customerId = 1;
        } else {
            customerId = Integer.parseInt(customerName.getId());
        }
        if (!list.isEmpty()) {
            // Takeaway bills need a tax, a discount and a non-zero payment id.
            if (taxDetails != null && discountDetails != null && ta_paymentid != 0) {
                // Saved with delivery person id 1 and type Takeaway.
                int result = billController.Bill_insert(0, Double.parseDouble(tagrandTotal.getText()),
                        Results.get(0).getTableNo(), Double.parseDouble(tadiscountLabel.getText()),
                        Double.parseDouble(taigstPrice.getText()), Double.parseDouble(tacgstPrice.getText()),
                        Double.parseDouble(tasgstPrice.getText()), taxDetails.getTex_percent(), "Takeaway",
                        taxAmount, discountDetails.getId(), customerId, 1, ta_paymentid, 1);
                if (result == 2) {
                    BillItem_Controller billeditems = new BillItem_Controller();
                    ArrayList<Item_Details> billList = new ArrayList<>();
                    billList.addAll(takeawayTable.getItems());
                    int itemSta = 0;
                    for (Item_Details kotItem_Details : billList) {
                        System.out.println(takeawayBill.getText());
                        itemSta = billeditems.BillItem_insert(Integer.parseInt(takeawayBill.getText()), kotItem_Details.getCode(), Integer.parseInt(kotItem_Details.getQuantity()));
                        itemControl.DecreaseRawMaterials(kotItem_Details.getCode(), Integer.parseInt(kotItem_Details.getQuantity()));//for raw material
                    }
                    // The e-bill goes out before the item result is checked, as for delivery.
                    if (taebilCheck.isSelected()) {
                        takeawayEbill();
                    }
                    if (itemSta == 2) {
                        if (taunpaidCheck.isSelected()) {
                            double creditAmount = 0.0, debitAmount = 0.0;
                            debitAmount = Double.parseDouble(tagrandTotal.getText()) - Double.parseDouble(taunpaidAmount.getText());
                            creditAmount = Double.parseDouble(taunpaidAmount.getText()) - Double.parseDouble(tagrandTotal.getText());
                            if (creditAmount < 0) {
                                creditAmount = 0.0;
                            }
                            if (debitAmount < 0.0) {
                                debitAmount = 0.0;
                            }
                            balanceController.Insert(Integer.parseInt(takeawayBill.getText()),
                                    Integer.parseInt(customerName.getId()), Double.parseDouble(taunpaidAmount.getText()), debitAmount, creditAmount, 0);
                        }
                        setkotandBillnumber();
                        ta_paymentid = 1;
                        MakeNotification notify = new MakeNotification("Bill",
                                "Bill data saved successfully",
                                new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                        notify.showNotification();
                        fetchTaxandDiscount();

                        tataxCombo.getSelectionModel().select(0);
                        tadiscountCombo.getSelectionModel().select(0);
                        // Clearing the manual discount fires its listener, which empties the label
                        // and shows the comment field; both are reset a few lines below.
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
                        taunpaidCheck.setSelected(false);

                        // The box was unticked just before, so this copies 0.0 into the amount
                        // field and hides it.
                        tapaidCheckmethod();

                    }
                } else {
                    setkotandBillnumber();
                }
            } else {
                MakeNotification notify = new MakeNotification("Bill",
                        " Please select Tax/Disocunt/payment.",
                        new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                notify.showNotification();

            }
        }

    }

    /**
     * Takeaway discount: a fixed amount, a percentage of the tax-inclusive amount, or zero. At
     * 1050 with a fixed 50 the grand total is 1000. It returns the amount it was given.
     */
    private Double generateGrandTotaloftw(Double amount) {
        discount = 0;
        grandTotalamt = 0;

        int index = tadiscountCombo.getSelectionModel().getSelectedIndex();
        if (index >= 0) {
            Discount_Details discountDetail = tadiscountCombo.getSelectionModel().getSelectedItem();
            if (discountDetail.getDiscount_type().equals("fixed")) {
                discount = discountDetail.getDiscount();
            } else if (discountDetail.getDiscount_type().equals("percentage")) {
                discount = discountDetail.getDiscount() * amount / 100;
            } else {
                discount = 0;
            }
        }
        System.out.println(discount);
        tadiscountLabel.setText("" + discount);
        grandTotalamt = amount - discount;
        DecimalFormat df = new DecimalFormat("#.##");

        tagrandTotal.setText("" + df.format(grandTotalamt));
        return amount;
    }

    /**
     * Prints the pending KOT rows with the shown KOT and table numbers. Nothing is saved here, so
     * the rows stay pending until putkotData.
     */
    private void printCurrentkot(ActionEvent e) {

        if (kotTable != null) {
            if (!kotTable.getItems().isEmpty() && !(currentKot.getText().equals("")) && !(currentTable.getText().equals(""))) {
                KotBill kotbill = new KotBill(Integer.parseInt(currentKot.getText()),
                        Integer.parseInt(currentTable.getText()), Double.parseDouble(totalAmt.getText()));
                ArrayList<Item_Details> list = new ArrayList<>();
                list.addAll(kotTable.getItems());
                kotbill.setKotDetails(list);
                kotbill.printKot();
                kot_form k = new kot_form(kotbill);
                k.printMethodforkot();
            } else {
                MakeNotification notify = new MakeNotification("KOT",
                        "No items in table.",
                        new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                notify.showNotification();
            }
        }
    }

    /**
     * Prints and then saves a table bill. The checks are a mobile number, at least one table, some
     * bill rows, a valid mobile and a grand total not below zero. The rows come from billTable, so
     * only KOT rows already saved reach the bill.
     */
    private void printBill(ActionEvent e) {
        if ((tablecustomerMobile.getText().isEmpty())) {

            MakeNotification notify = new MakeNotification("Bill",
                    "Enter Mobile Number. ",
                    new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();

            return;
        }
        if (Results.size() == 0) {
            MakeNotification notify = new MakeNotification("Bill",
                    "Create at Least One Table. ",
                    new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();

            return;
        }
        if (!billTable.getItems().isEmpty()) {

            mobileValidator = Validation_2.MobileNo(tablecustomerMobile.getText());
            if (!mobileValidator) {
                MakeNotification notify = new MakeNotification("Bill",
                        "Invalid Mobile. ",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();

                mobileValidator = false;

                return;
            }
            if (Double.parseDouble(grandTotal.getText()) < 0) {
                MakeNotification notify = new MakeNotification("Bill",
                        " Invalid Discount.",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
                return;
            }

            // KotBill is what gets printed; ebill holds the same numbers and rows.
            KotBill kotbill = new KotBill(Integer.parseInt(currentBill.getText()),
                    Integer.parseInt(currentTable.getText()), Double.parseDouble(finalBill.getText()), Double.parseDouble(grandTotal.getText()),
                    Double.parseDouble(cgstPrice.getText()), Double.parseDouble(sgstPrice.getText()), Double.parseDouble(igstPrice.getText()),
                    Double.parseDouble(discountLabel.getText()));
            ebill = new Ebill_Details(Integer.parseInt(currentBill.getText()),
                    Integer.parseInt(currentTable.getText()), Double.parseDouble(finalBill.getText()), Double.parseDouble(grandTotal.getText()),
                    Double.parseDouble(cgstPrice.getText()), Double.parseDouble(sgstPrice.getText()), Double.parseDouble(igstPrice.getText()),
                    Double.parseDouble(discountLabel.getText()));

            ArrayList<KotItem_Details> list = new ArrayList<>();
            list.addAll(billTable.getItems());

            kotbill.setBillDetails(list);
            ebill.setBillDetails(list);

            bill_form billkot = new bill_form(kotbill);
            // With unpaid ticked and an amount other than 0.0, both the printed bill and the form
            // show the debit, the grand total less the amount entered.
            if (unpaidCheck.isSelected() && !unpaidAmount.getText().equals("0.0")) {
                kotbill.setDebitAvail(true);
                kotbill.setCustomerName(tablecustomerName.getText());
                kotbill.setCustMobile(tablecustomerMobile.getText());
                double remains = 0;
                remains = Double.parseDouble(grandTotal.getText()) - Double.parseDouble(unpaidAmount.getText());
                kotbill.setDebitAmount("" + remains);
                billkot.setDebitAvail(true);
                billkot.setDebitAmount("" + remains);

            }

            kotbill.printBill();

            billkot.printMethod();
            // Saving comes after printing and runs its own checks.
            putBilltabledata();

            mobileValidator = false;

        } else {
            MakeNotification notify = new MakeNotification("Bill",
                    "Uh-Oh! No Orders. ",
                    new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }
    }

    /**
     * After a table bill is saved, KOT_Update is called with the table number and the bill table
     * is emptied.
     */
    private void setInactivekot() {
        KOT_Controller kot = new KOT_Controller();
        kot.KOT_Update(Integer.parseInt(currentTable.getText()));
        billTable.getItems().clear();
        billTable.refresh();
    }

    /**
     * Table discount: a fixed entry takes its amount off, a percentage entry takes that share of
     * the tax-inclusive amount, and any other type takes nothing. At 1050 with 10% the discount is
     * 105.0 and the grand total 945. The values go into the shared discount and grandTotalamt
     * fields and the labels; the amount passed in is returned.
     */
    protected Double generateGrandTotal(Double amount) {
        // As in the takeaway and delivery versions, no discount selected means none.
        discount = 0;
        int index = discountCombo.getSelectionModel().getSelectedIndex();
        if (index >= 0) {
            Discount_Details discountDetail = discountCombo.getSelectionModel().getSelectedItem();
            if (discountDetail.getDiscount_type().equals("fixed")) {
                discount = discountDetail.getDiscount();
            } else if (discountDetail.getDiscount_type().equals("percentage")) {
                discount = discountDetail.getDiscount() * amount / 100;
            } else {
                discount = 0;
            }

        }
        System.out.println(discount);
        discountLabel.setText("" + discount);
        grandTotalamt = amount - discount;
        // #.## rounds to two places and drops trailing zeros, so 945.0 shows as 945 and 1062.456
        // as 1062.46.
        DecimalFormat df = new DecimalFormat("#.##");

        grandTotal.setText("" + df.format(grandTotalamt));
        return amount;
    }

    /**
     * Works out tax on finalBill at the chosen rate: all of it as IGST when the box is ticked,
     * otherwise half as CGST and half as SGST. At 5% on 1000 that is 25.0 and 25.0.
     * calculatePercent then writes totalWithtax. With no tax selected nothing changes.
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
                igstPrice.setText("" + (totalAmt * taxDetail.getTex_percent()) / 100);
                // calculatePercent sits inside the log call but still sets totalWithtax, so the
                // call has to stay even if the logging goes.
                System.out.println("Percent:" + calculatePercent(taxDetail.getTex_percent()));
            } else {
                igstPrice.setText("0.0");
                Double percent = taxDetail.getTex_percent();
                cgstPrice.setText("" + (totalAmt * (percent / 2)) / 100);
                sgstPrice.setText("" + (totalAmt * (percent / 2)) / 100);
                calculatePercent(taxDetail.getTex_percent());
            }

        }
    }

    /**
     * Takeaway version, on the takeaway labels.
     */
    private void generatetakeawayFinalbill() {
        int index = tataxCombo.getSelectionModel().getSelectedIndex();
        Tax_Details taxDetail = tataxCombo.getSelectionModel().getSelectedItem();
        Double totalAmt = Double.parseDouble(tafinalBill.getText());
        System.out.println(index);
        if (index >= 0) {
            if (taigstCheckbox.isSelected()) {
                tacgstPrice.setText("0.0");
                tasgstPrice.setText("0.0");
                taigstPrice.setText("" + (totalAmt * taxDetail.getTex_percent()) / 100);
                // As on the table tab, the call inside the log line is what updates
                // tatotalWithtax.
                System.out.println("Percent:" + calculatetakeawayPercent(taxDetail.getTex_percent()));
            } else {
                taigstPrice.setText("0.0");
                Double percent = taxDetail.getTex_percent();
                tacgstPrice.setText("" + (totalAmt * (percent / 2)) / 100);
                tasgstPrice.setText("" + (totalAmt * (percent / 2)) / 100);
                calculatetakeawayPercent(taxDetail.getTex_percent());
            }

        }
    }

    /**
     * Delivery version, on the delivery labels.
     */
    private void generatehomedelFinalbill() {
        int index = hometaxCombo.getSelectionModel().getSelectedIndex();
        Tax_Details taxDetail = hometaxCombo.getSelectionModel().getSelectedItem();
        Double totalAmt = Double.parseDouble(homeDelfinal.getText());
        System.out.println(index);
        if (index >= 0) {
            if (hdigstCheckbox.isSelected()) {
                hdcgstPrice1.setText("0.0");
                hdsgstPrice.setText("0.0");
                hdigstPrice.setText("" + (totalAmt * taxDetail.getTex_percent()) / 100);
                // The call inside the log line is what updates hdtotalWithtax1.
                System.out.println("Percent:" + calculatehomedelPercent(taxDetail.getTex_percent()));
            } else {
                hdigstPrice.setText("0.0");
                Double percent = taxDetail.getTex_percent();
                hdcgstPrice1.setText("" + (totalAmt * (percent / 2)) / 100);
                hdsgstPrice.setText("" + (totalAmt * (percent / 2)) / 100);
                calculatehomedelPercent(taxDetail.getTex_percent());
            }

        }
    }

    /**
     * Returns the tax amount and writes subtotal plus tax into totalWithtax: 18% on 1000 gives
     * 180.0 and 1180.0.
     */
    private Double calculatePercent(Double tex_percent) {
        System.out.println("tax Percent:" + tex_percent);
        Double total = Double.parseDouble(finalBill.getText());
        Double percent = (tex_percent * total) / 100;
        Double totalWithtaxamt = total + percent;
        totalWithtax.setText("" + totalWithtaxamt);
        return percent;
    }

    /**
     * Takeaway version, on tafinalBill and tatotalWithtax.
     */
    private Double calculatetakeawayPercent(Double tex_percent) {
        System.out.println("tax Percent:" + tex_percent);
        Double total = Double.parseDouble(tafinalBill.getText());
        Double percent = (tex_percent * total) / 100;
        Double totalWithtaxamt = total + percent;
        tatotalWithtax.setText("" + totalWithtaxamt);
        return percent;
    }

    /**
     * Delivery version, on homeDelfinal and hdtotalWithtax1.
     */
    private Double calculatehomedelPercent(Double tex_percent) {
        System.out.println("tax Percent:" + tex_percent);
        Double total = Double.parseDouble(homeDelfinal.getText());
        Double percent = (tex_percent * total) / 100;
        Double totalWithtaxamt = total + percent;
        hdtotalWithtax1.setText("" + totalWithtaxamt);
        return percent;
    }

    /**
     * Reloads taxes and the bill discounts into the shared lists, then resets every tab: IGST off,
     * tax labels 0.0, total with tax and grand total equal to the subtotal, discount 0. Only the
     * takeaway and delivery combos are set to their first entries here; the table combos are
     * selected by showKotofTable and the save methods.
     */
    protected void fetchTaxandDiscount() {
        Tax_Controller taxes = new Tax_Controller();
        ArrayList<Tax_Details> listofTax = new ArrayList<>();
        listofTax = taxes.Tax_Display();
        ArrayList<Tax_Details> taxOptions = new ArrayList<>();

        for (Tax_Details option : listofTax) {
            taxOptions.add(option);

        }
        // Cleared and refilled in place, so all three tax combos keep sharing one list.
        optionsFortax.clear();
        optionsFortax.addAll(taxOptions);

        taxCombo.setItems(optionsFortax);
        tataxCombo.setItems(optionsFortax);
        hometaxCombo.setItems(optionsFortax);

        Discount_Controller discounts = new Discount_Controller();
        ArrayList<Discount_Details> listofDiscount = new ArrayList<>();
        listofDiscount = discounts.Discount_DisplayforBill();
        ArrayList<Discount_Details> discountOptions = new ArrayList<>();
        for (Discount_Details option : listofDiscount) {
            discountOptions.add(option);

        }
        optionsFordiscount.clear();
        optionsFordiscount.addAll(discountOptions);
        discountCombo.setItems(optionsFordiscount);
        tadiscountCombo.setItems(optionsFordiscount);
        hddiscountCombo.setItems(optionsFordiscount);
        if (igstCheckbox.isSelected()) {
            igstCheckbox.setSelected(false);
        }
        cgstPrice.setText("0.0");
        sgstPrice.setText("0.0");
        igstPrice.setText("0.0");
        grandTotal.setText(finalBill.getText());
        totalWithtax.setText(finalBill.getText());
        discountLabel.setText("0");
        if (taigstCheckbox.isSelected()) {
            taigstCheckbox.setSelected(false);
        }

        tacgstPrice.setText("0.0");
        tasgstPrice.setText("0.0");
        taigstPrice.setText("0.0");
        tagrandTotal.setText(tafinalBill.getText());
        tatotalWithtax.setText(tafinalBill.getText());
        tadiscountLabel.setText("0");

        if (hdigstCheckbox.isSelected()) {
            hdigstCheckbox.setSelected(false);
        }
        hdcgstPrice1.setText("0.0");
        hdsgstPrice.setText("0.0");
        hdigstPrice.setText("0.0");
        hdgrandTotal.setText(homeDelfinal.getText());
        hdtotalWithtax1.setText(homeDelfinal.getText());
        hddiscountLabel.setText("0");
        tataxCombo.getSelectionModel().select(0);
        tadiscountCombo.getSelectionModel().select(0);
        hometaxCombo.getSelectionModel().select(0);
        hddiscountCombo.getSelectionModel().select(0);

    }

    /**
     * Gives taxCombo a new list of taxes of its own, apart from optionsFortax, so the takeaway and
     * delivery combos do not share it.
     */
    public void fetchtdFortable() {
        Tax_Controller taxes = new Tax_Controller();
        ArrayList<Tax_Details> listofTax = new ArrayList<>();
        listofTax = taxes.Tax_Display();
        System.out.println("-----------tax Details----------");
        System.out.println(listofTax);
        System.out.println("-----------tax Details----------");
        ObservableList<Tax_Details> list = FXCollections.observableArrayList();
        list.addAll(listofTax);
        taxCombo.setItems(list);
    }

    /**
     * Opens the Old KOT popover for the current table; currentTable must hold a table number,
     * since it is parsed first. When the popover hides, the table's saved rows are reloaded into
     * billTable and its button gets the style used for the current table.
     */
    private void genereteBill(ActionEvent e) {

        tableNumber = Integer.parseInt(currentTable.getText());

        try {

            FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("/mvc/view/FinalBill.fxml"));
            AnchorPane root = fxmlLoader.load();
            PopOver pop = new PopOver();
            pop.setContentNode(root);
            pop.setTitle("Old KOT");
            pop.setArrowLocation(PopOver.ArrowLocation.TOP_RIGHT);
            pop.show(updateOldkot);
            pop.setOnHidden(new EventHandler<WindowEvent>() {

                public void handle(WindowEvent e) {
                    System.out.println("Pop-up hidden...");
                    addtoBilltable(currentTable.getText());
                    currentTablebutton.setStyle("-fx-background-color:#F8BB5D");
                    billTable.getItems();
                    boolean stat = pendingKotItems.containsKey(currentTablebutton.getText());
                    boolean hasPendingItems = false;
                    if (stat) {
                        ArrayList<Item_Details> currentList = pendingKotItems.get(currentTablebutton.getText());
                        if (currentList != null && currentList.size() > 0) {
                            hasPendingItems = true;
                            System.out.println(".handle():" + currentList);

                        }
                    }

                }
            });

        } catch (IOException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Saves the table bill: the customer by mobile, the manual discount matched or inserted, then
     * persons, bill, rows, stock, e-bill and balance. On success the table's KOTs are updated
     * through setInactivekot and the form is reset.
     */
    private void putBilltabledata() {
        if (!(tablecustomerName.getText().isEmpty()) && !(tablecustomerMobile.getText().isEmpty())) {
            String name = tablecustomerName.getText();
            String mobile = tablecustomerMobile.getText();
            int custID = customerController.getIdByMobile(mobile);
            System.out.println("mvc.controllers.Managetable.puthdBilltabledata():" + custID);
            if (custID == 0) {
                customerController.Customer_insert(name, mobile, "default@gmail.com", "Default", "Default", "Default", "Default");
                int newcustID = customerController.getIdByMobile(mobile);
                tablecustomerName.setId("" + newcustID);

            } else {
                tablecustomerName.setId("" + custID);
            }

        } else {
            tablecustomerName.setId("1");

        }
        ObservableList<KotItem_Details> list = FXCollections.observableArrayList();
        list.addAll(billTable.getItems());
        int status = 0;

        double newDiscount = 0.0;
        int discountFlag = 0;
        Tax_Details taxDetails = taxCombo.getSelectionModel().getSelectedItem();
        // As for delivery, empty text or 0 means no manual discount, and the last discount with an
        // equal amount is the one selected.
        if (!(manualDiscount.getText().isEmpty()) && !(manualDiscount.getText().equals("0"))) {
            newDiscount = Double.parseDouble(discountLabel.getText());
            for (Discount_Details d : optionsFordiscount) {
                if (d.getDiscount() == newDiscount) {
                    discountFlag = 1;
                    discountCombo.getSelectionModel().select(d);
                }
            }

            if (discountFlag == 0) {
                Discount_Controller dcontrol = new Discount_Controller();
                Double minAmount = 0.0;
                minAmount = Double.parseDouble(totalWithtax.getText());
                String comment = null;
                if (!discountComment.getText().isEmpty()) {

                    comment = discountComment.getText();
                } else {
                    comment = "None";
                }
                // The new manual discount is named Manual plus the bill number, with its minimum
                // set to the total with tax cut to an int.
                dcontrol.Discount_insert("Manual " + Integer.parseInt(currentBill.getText()), "fixed", newDiscount, minAmount.intValue(), comment, 0);
                Discount_Controller discControl = new Discount_Controller();
                optionsFordiscount.clear();
                optionsFordiscount.addAll(discControl.Discount_Display());
                for (Discount_Details d : optionsFordiscount) {
                    if (d.getDiscount() == newDiscount) {
                        discountCombo.getSelectionModel().select(d);
                    }
                }
            }

        }
        // The tax chosen at the start is selected again before saving.
        taxCombo.getSelectionModel().select(taxDetails);

        Bill_Controller billController = new Bill_Controller();

        tmbin_employee_Details emp = waiterCombo.getSelectionModel().getSelectedItem();

        Discount_Details discountDetails = discountCombo.getSelectionModel().getSelectedItem();
        double taxAmount = Double.parseDouble(totalWithtax.getText()) - Double.parseDouble(finalBill.getText());
        // Persons are checked before the rows and selections, so bad text stops the save even with
        // an empty bill.
        try {
            totalPersons = Integer.parseInt(noofPersons.getText());
        } catch (Exception ex) {
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("Invalid Number");
            alert.setHeaderText("Invalid Number of persons");
            alert.setContentText("Please enter valid value.");
            alert.showAndWait();
            return;
        }
        if (!list.isEmpty()) {
            if (taxDetails != null && discountDetails != null && table_paymentid != 0) {
                System.out.println("Inserting Bill.");
                // Saved under the current table button's id, with persons, type Table, the
                // waiter's code and the table payment id.
                int result = billController.Bill_insert(Integer.parseInt(noofPersons.getText()), Double.parseDouble(grandTotal.getText()),
                        Integer.parseInt(currentTablebutton.getId()), Double.parseDouble(discountLabel.getText()),
                        Double.parseDouble(igstPrice.getText()), Double.parseDouble(cgstPrice.getText()),
                        Double.parseDouble(sgstPrice.getText()), taxDetails.getTex_percent(), "Table",
                        taxAmount, discountDetails.getId(), Integer.parseInt(tablecustomerName.getId()), 1, table_paymentid, emp.getCode());
                if (result == 2) {
                    BillItem_Controller billeditems = new BillItem_Controller();
                    ArrayList<KotItem_Details> billList = new ArrayList<>();
                    billList.addAll(billTable.getItems());
                    int itemSta = 0;
                    for (KotItem_Details kotItem_Details : billList) {
                        System.out.println(currentBill.getText());
                        // getId on a bill row is the item code passed to the bill item and to the
                        // stock decrease.
                        itemSta = billeditems.BillItem_insert(Integer.parseInt(currentBill.getText()), kotItem_Details.getId(), kotItem_Details.getQty());
                        itemControl.DecreaseRawMaterials(kotItem_Details.getId(), kotItem_Details.getQty());//for raw material
                    }

                    if (itemSta == 2) {
                        // Here the e-bill is sent only after the last item insert reports 2.
                        if (tableebilCheck.isSelected()) {
                            sendtableEbill();
                        }
                        if (unpaidCheck.isSelected()) {
                            double creditAmount = 0.0, debitAmount = 0.0;
                            debitAmount = Double.parseDouble(grandTotal.getText()) - Double.parseDouble(unpaidAmount.getText());
                            creditAmount = Double.parseDouble(unpaidAmount.getText()) - Double.parseDouble(grandTotal.getText());
                            if (creditAmount < 0) {
                                creditAmount = 0.0;
                            }
                            if (debitAmount < 0.0) {
                                debitAmount = 0.0;
                            }
                            balanceController.Insert(Integer.parseInt(currentBill.getText()),
                                    Integer.parseInt(tablecustomerName.getId()), Double.parseDouble(unpaidAmount.getText()), debitAmount, creditAmount, 0);
                        }

                        setkotandBillnumber();
                        table_paymentid = 1;
                        // setInactivekot runs after the numbers are refreshed and empties
                        // billTable.
                        setInactivekot();

                        MakeNotification notify = new MakeNotification("Bill",
                                "Bill data saved successfully.",
                                new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                        notify.showNotification();
                        // The saved table's button gets the style used once its bill is saved.
                        currentTablebutton.setStyle("-fx-background-color:#0EA060");
                        fetchTaxandDiscount();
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
                        // Clearing fires the manual discount listener, which empties discountLabel
                        // and shows the comment field, hence the hide on the next line.
                        manualDiscount.clear();
                        discountComment.setVisible(false);
                        unpaidCheck.setSelected(false);
                        paidCheckmethod();
                    }
                } else {
                    setkotandBillnumber();
                }
            } else {

                MakeNotification notify = new MakeNotification("Bill",
                        " Please select Tax/Disocunt/payment.",
                        new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                notify.showNotification();

            }
        }
    }

    /**
     * Saves the pending rows as a KOT: first the KOT row with the amount cast to an int, so
     * 1050.75 gives 1050, and the table number, then one KotItem per row under the shown KOT
     * number. The saved rows are then reloaded into billTable, and the table's pending list moves
     * into billedFinaldata.
     */
    private void putkotData() {
        if (kotTable != null && currentTablebutton != null) {
            ObservableList<Item_Details> list = FXCollections.observableArrayList();
            if (!kotTable.getItems().isEmpty()) {
                KOT_Controller kot = new KOT_Controller();
                double kotAmount = Double.parseDouble(totalAmt.getText());
                // The table number is the button id, not its name.
                int tableNumber = Integer.parseInt(currentTablebutton.getId());
                int result = kot.KOT_insert((int) kotAmount, tableNumber);

                if (result == 2) {
                    KotItem_Controller kotItem = new KotItem_Controller();
                    int kotStat = 0;
                    list = kotTable.getItems();
                    for (Item_Details item_Details : list) {

                        // Only the last row's result is kept in kotStat.
                        kotStat = kotItem.KotItem_insert(Integer.parseInt(currentKot.getText()), item_Details.getCode(), Integer.parseInt(item_Details.getQuantity()));
                    }
                    Bill_Kot_No_Controller bkn = new Bill_Kot_No_Controller();
                    ArrayList<Item_Details> processedkotItems = new ArrayList<>();
                    processedkotItems = pendingKotItems.get(currentTablebutton.getText());
                    // The saved rows are loaded before the pending entry is removed;
                    // addtoBilltable also gives the button the busy style when rows exist.
                    addtoBilltable(currentTablebutton.getId());

                    // billedFinaldata is keyed by the button id (table number) while pendingKotItems is
                    // keyed by the button text (table name). The pending list moves across under
                    // the new key, and the name entry is then dropped.
                    billedFinaldata.put(currentTablebutton.getId(), processedkotItems);
                    pendingKotItems.remove(currentTablebutton.getText());
                    billTable.setVisible(true);
                    // With the name's entry gone, showKotofTable stores an empty one, so the KOT
                    // table comes back empty.
                    showKotofTable(currentTable.getText());
                    if (kotStat == 2) {
                        // The next KOT number is read only when the last item insert reported 2.
                        int updatedKot = billkotNumber.getKot_no();

                        currentKot.setText("" + updatedKot);
                    }
                    taxCombo.getSelectionModel().select(0);
                    discountCombo.getSelectionModel().select(0);
                    MakeNotification notify = new MakeNotification("KOT",
                            "KOT placed for table " + currentTable.getText(),
                            new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                    notify.showNotification();
                    // Switches to the bill tab and gives this table the current-table style.
                    kotbillpane.getSelectionModel().select(1);
                    currentTablebutton.setStyle("-fx-background-color:#F8BB5D");

                }

            } else {
                MakeNotification notify = new MakeNotification("KOT",
                        "No items to place KOT ",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();

            }

        }

    }

    /**
     * Reloads billTable with fresh copies of the saved KOT rows of the given table number, which
     * must be integer text. Any rows give currentTablebutton the busy style, so callers point
     * currentTablebutton at that table first. The rows' amounts are summed into subtotal, total
     * with tax and grand total; tax and discount are not applied here.
     */
    private void addtoBilltable(String tableNumber) {
        billedItem.setCellValueFactory(new PropertyValueFactory<>("item_name"));
        billedItemqty.setCellValueFactory(new PropertyValueFactory<>("qty"));
        billedItemamt.setCellValueFactory(new PropertyValueFactory<>("amount"));
        KotItem_Controller items = new KotItem_Controller();
        ObservableList<KotItem_Details> currentBillitems = FXCollections.observableArrayList();

        double billedAmount = 0.0;
        System.out.println("Data of:" + tableNumber);
        ArrayList<KotItem_Details> listofItems = new ArrayList<>();
        listofItems = items.KotItem_Display(Integer.parseInt(tableNumber));
        for (KotItem_Details kotItem_Details : listofItems) {
            currentBillitems.add(new KotItem_Details(kotItem_Details.getId(), kotItem_Details.getItem_name(), kotItem_Details.getPrice(), kotItem_Details.getQty(), kotItem_Details.getAmount()));
        }

        if (currentBillitems.size() > 0 && !currentBillitems.isEmpty()) {
            currentTablebutton.setStyle("-fx-background-color:#EF5350");
            System.out.println("Table " + tableNumber + " is busy.");
        }

        for (KotItem_Details item_Details : currentBillitems) {
            billedAmount = billedAmount + item_Details.getAmount();
        }
        this.finalBill.setText("" + billedAmount);
        totalWithtax.setText("" + billedAmount);
        grandTotal.setText("" + billedAmount);

        billTable.setItems(currentBillitems);

    }

    /**
     * A double click collects items by matching the node's parent value to a category name and its
     * own value to a subcategory name, then rebuilds the tiles. A category node has the Menu root
     * as parent, so it finds items only if some category is named Menu; otherwise the tiles show
     * the no-items label.
     */
    public void treemouseClick(MouseEvent event) {

        if (event.getClickCount() == 2) {
            itemsTile.getChildren().clear();
            filteredItems = new ArrayList<>();
            TreeItem<String> item = treeView.getSelectionModel().getSelectedItem();
            for (Category_Details category_Details : records) {
                if (category_Details.getCategoryName().equals(item.getParent().getValue())) {
                    subCat = category_Details.getSubCategoryDetails();
                    for (SubCategory_Details subCategory_Details : subCat) {
                        if (subCategory_Details.getSubCategoryName().equals(item.getValue())) {
                            items = subCategory_Details.getItemDetails();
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

            System.out.println("Size:" + filteredItems.size());

        }
    }

    /**
     * Quantity edit in the KOT table; the text must be an integer, and zero or less just redraws
     * the old value. After the stock check, the pending item with the same name and category gets
     * the new quantity in pendingKotItems, and showKotofTable rebuilds kotTable from there, since
     * the table rows are copies. The KOT total is then summed from the rebuilt table.
     */
    public void editCell(
            TableColumn.CellEditEvent<Item_Details, String> editCell) {
        if (Integer.parseInt(editCell.getNewValue()) > 0) {
            Item_Details product = kotTable.getSelectionModel().getSelectedItem();
            boolean checkStaus = check.hasStockFor(product.getCode(), Integer.parseInt(editCell.getNewValue()));
            if (checkStaus == true) {
                System.out.println("mvc.controllers.Managetable.editCell()...................");
                int i = 0;
                for (String key : pendingKotItems.keySet()) {
                    if (currentTablebutton.getText().equals(key)) {
                        for (Item_Details kitem : pendingKotItems.get(key)) {
                            System.out.println("In table 2:" + i);
                            // An item is identified by name plus category, the same rule
                            // putintoKot uses to refuse duplicates.
                            if (kitem.getItem_name().equals(product.getItem_name()) && kitem.getCategory() == product.getCategory()) {
                                kitem.setQuantity(editCell.getNewValue().toString());
                                kitem.setAmount(kitem.getAmount());
                                System.out.println("Qty for " + kitem.getItem_name() + ":" + kitem.getQuantity());
                                showKotofTable(currentTable.getText());
                            }
                        }

                    }
                    i++;
                }
                System.out.println("After Editing:" + pendingKotItems);
                kotTable.refresh();

                ObservableList<Item_Details> list = FXCollections.observableArrayList();
                list = kotTable.getItems();
                totalAmount = 0.0;
                for (Item_Details product2 : list) {
                    totalAmount = totalAmount + product2.getAmount();

                }
                totalAmt.setText(String.valueOf(totalAmount));
            } else {
                MakeNotification notify = new MakeNotification("KOT",
                        "Raw materials are not enough.",
                        new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                notify.showNotification();

                kotTable.refresh();

            }
        } else {
            kotTable.refresh();
        }

    }

    /**
     * Rebuilds the item tiles: one button per item, with a copy of the item as user data and its
     * short name as id, which insertOrder matches. Only items with is_active 1 are added, so three
     * items with one inactive give two buttons. An empty list shows noItemscomment.
     */
    private void inititemsTile(ArrayList<Item_Details> itemList) {

        int itemCount = itemList.size();
        if (itemCount == 0) {
            itemsTile.getChildren().clear();
            itemsTile.getChildren().add(noItemscomment);
            return;
        }

        if (itemCount > 0) {

            System.out.println("Size again:" + itemCount);
            gridpane.setHgap(8);
            gridpane.setVgap(6);
            gridpane.setMinHeight(70);

            itemsTile.getChildren().clear();
            listofButtons.clear();
            itemsTile.setVgap(6);
            itemsTile.setHgap(6);

            gridpane.autosize();
            int k = 0;
            for (int j = 0; j < itemCount; j++) {
                String buttonText = new String(itemList.get(k).getItem_name());
                Item_Details itemBut = new Item_Details(itemList.get(k).getItem_name(), itemList.get(k).getShort_name(),
                        itemList.get(k).getQuantity(), itemList.get(k).getCode(), itemList.get(k).getCategory(),
                        itemList.get(k).getSub_category(), itemList.get(k).getPrice(), itemList.get(k).getIs_active());

                String id = itemList.get(k).getShort_name();
                Button saveButt = new Button(buttonText);
                saveButt.setUserData(itemBut);

                saveButt.setId(id);
                saveButt.setMinHeight(40);
                saveButt.setMinWidth(50);

                saveButt.setMaxWidth(Double.MAX_VALUE);

                saveButt.setOnAction(event -> {
                    putintoKot(event);
                }
                );
                saveButt.setAccessibleText(buttonText);
                saveButt.setStyle("-fx-text-fill: #000000;-fx-background-color:#ffffff;-fx-border-color:#BDBDBD");
                saveButt.setCache(true);
                saveButt.setCacheHint(CacheHint.SPEED);
                if (itemBut.getIs_active() == 1) {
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
     * Adds one unit of the clicked item to the current tab. On the table tab it goes into
     * pendingKotItems under the table's name, refusing an item of the same name and category, and
     * kotTable shows fresh copies; the other tabs hand the item to their own methods. The return
     * value is 0 in every case.
     */
    private int putintoKot(ActionEvent e) {

        int selectedTab = tabPane.getSelectionModel().getSelectedIndex();
        Button button = (Button) e.getSource();
        Item_Details product = (Item_Details) button.getUserData();
        // The button's own item is set to quantity 1, so every click adds one unit.
        product.setQuantity("1");
        if (selectedTab > 0) {
            currentTable.setText(currentTablebutton.getId());
            currentbillTable.setText(currentTablebutton.getId());
        }
        // Stock is checked for that one unit.
        boolean checkStatus = check.hasStockFor(product.getCode(), Integer.parseInt(product.getQuantity()));
        if (checkStatus == true) {

            if (selectedTab == 0) {
                kotbillpane.getSelectionModel().select(0);
                System.out.println("-----------------in put kot----------------------------------");

                // A single space in currentTable means no table is picked.
                if (currentTable.getText().equals(" ")) {
                    Alert alert = new Alert(Alert.AlertType.WARNING);
                    alert.setTitle("Table Selection.");
                    alert.setHeaderText(" No table seleceted.");
                    alert.setContentText("Please select a table.");
                    alert.showAndWait();
                    return 0;
                }
                System.out.println(product);
                ObservableList<Item_Details> list = FXCollections.observableArrayList();
                // Each add to the new list recomputes totalAmt from the whole list. With Tea at 20
                // already pending and Coffee at 30 clicked, the two adds give 20.0 and then 50.0.
                list.addListener(new ListChangeListener<Item_Details>() {
                    @Override
                    public void onChanged(Change<? extends Item_Details> c) {
                        while (c.next()) {
                            totalAmount = 0.0;
                            for (Item_Details product2 : list) {
                                totalAmount = totalAmount + product2.getAmount();
                            }
                            totalAmt.setText(String.valueOf(totalAmount));
                        }
                    }
                });
                if (pendingKotItems.containsKey(currentTablebutton.getText())) {
                    ArrayList<Item_Details> listofItems = pendingKotItems.get(currentTablebutton.getText());

                    if (!listofItems.isEmpty()) {
                        for (Item_Details product2 : listofItems) {
                            if (product2.getItem_name().equals(product.getItem_name()) && product2.getCategory() == product.getCategory()) {

                                Alert alert = new Alert(Alert.AlertType.WARNING);
                                alert.setTitle("Item Exist in kot.");
                                alert.setHeaderText(" Item Exist");
                                alert.setContentText("Please select a different item.");
                                alert.showAndWait();
                                return 0;
                            }
                        }
                    }

                    // This copy lives in the map; the table gets separate copies below.
                    listofItems.add(new Item_Details(product.getItem_name(), product.getShort_name(),
                            product.getQuantity(), product.getCode(), product.getCategory(),
                            product.getSub_category(), product.getPrice(), product.getIs_active()));

                    pendingKotItems.put(currentTablebutton.getText(), listofItems);
                    for (Item_Details item_Details : listofItems) {
                        list.add(new Item_Details(item_Details.getItem_name(), item_Details.getShort_name(), item_Details.getQuantity(), item_Details.getCode(), item_Details.getCategory(),
                                item_Details.getSub_category(), item_Details.getPrice(), item_Details.getIs_active()));
                    }
                } else {

                    ArrayList<Item_Details> listofItems = new ArrayList<>();

                    listofItems.add(new Item_Details(product.getItem_name(), product.getShort_name(),
                            product.getQuantity(), product.getCode(), product.getCategory(),
                            product.getSub_category(), product.getPrice(), product.getIs_active()));

                    pendingKotItems.put(currentTablebutton.getText(), listofItems);
                    list.add(new Item_Details(product.getItem_name(), product.getShort_name(), product.getQuantity(), product.getCode(), product.getCategory(),
                            product.getSub_category(), product.getPrice(), product.getIs_active()));

                }
                System.out.println("Current KOT items:" + list);

                if (!list.isEmpty() && kotTable != null) {

                    kotTable.setItems(list);
                }

                System.out.println("Table 2 Data:" + pendingKotItems);
                System.out.println("-------------------------------------------------------------");
                currentTablebutton.setStyle("-fx-background-color:#EF5350");
                currentTablebutton.setStyle("-fx-background-color:#F8BB5D");

            }
            if (selectedTab == 1) {
                putinTakeawaytable(product);
            }
            if (selectedTab == 2) {
                putinHomedelievery(product);
            }
            // Clearing text that was in the name filter makes its listener show the whole
            // filteredItems set again.
            filterData.clear();
            return 0;
        } else {
            MakeNotification notify = new MakeNotification("KOT",
                    "Raw materials are not enough.",
                    new Image(getClass().getResourceAsStream("/application/images/tick.png")));
            notify.showNotification();

            return 0;

        }

    }

    /**
     * Adds one unit of an item to the delivery table unless a row with the same name and category
     * exists. Columns are set up on each call, with quantity editable. The subtotal is the new
     * item's amount, set by the list listener, plus the existing rows, and it goes into all three
     * total labels before the row is added.
     */
    private int putinHomedelievery(Item_Details product) {
        Item_Details item = new Item_Details(product.getItem_name(), product.getShort_name(), product.getQuantity(), product.getCode(), product.getCategory(),
                product.getSub_category(), product.getPrice(), product.getIs_active());

        hditemcol.setCellValueFactory(new PropertyValueFactory<>("item_name"));
        hdQtycol.setCellValueFactory(new PropertyValueFactory<>("quantity"));
        hdAmtcol.setCellValueFactory(new PropertyValueFactory<>("amount"));

        hdQtycol.setEditable(true);
        hdQtycol.setCellFactory(TextFieldTableCell.forTableColumn());

        hdQtycol.setOnEditCommit(event -> {
            editcellforHomedel(event);
        });
        ObservableList<Item_Details> list = FXCollections.observableArrayList();
        list.addListener(new ListChangeListener<Item_Details>() {
            @Override
            public void onChanged(Change<? extends Item_Details> c) {
                while (c.next()) {
                    homedeltotal = 0.0;
                    for (Item_Details product2 : list) {
                        homedeltotal = homedeltotal + product2.getAmount();
                    }
                    homeDelfinal.setText(String.valueOf(homedeltotal));
                }
            }
        });
        for (Item_Details product2 : homedeltable.getItems()) {
            if (product2.getItem_name().equals(item.getItem_name()) && product2.getCategory() == item.getCategory()) {
                Alert alert = new Alert(Alert.AlertType.WARNING);
                alert.setTitle("Item Exist in kot.");
                alert.setHeaderText(" Item Exist");
                alert.setContentText("Please select a different item.");
                alert.showAndWait();
                return 0;
            }
        }
        // New rows start at quantity 1.
        item.setQuantity("1");
        list.add(item);
        for (Item_Details item_Details : homedeltable.getItems()) {
            homedeltotal = homedeltotal + item_Details.getAmount();

        }
        homeDelfinal.setText("" + homedeltotal);
        hdtotalWithtax1.setText("" + homedeltotal);
        hdgrandTotal.setText("" + homedeltotal);
        homedeltable.getItems().addAll(list);

        return 0;

    }

    /**
     * Delivery quantity edit: integer text above zero and a stock check, then the row's quantity
     * changes and all three totals become the plain sum. Unlike the takeaway edit, tax and
     * discount are not reapplied here.
     */
    private void editcellforHomedel(TableColumn.CellEditEvent<Item_Details, String> event) {
        if (Integer.parseInt(event.getNewValue()) > 0) {
            Item_Details product = homedeltable.getSelectionModel().getSelectedItem();
            boolean checkStaus = check.hasStockFor(product.getCode(), Integer.parseInt(event.getNewValue()));
            if (checkStaus == true) {
                product.setQuantity(event.getNewValue().toString());

                homedeltable.refresh();
                homedeltotal = 0.0;
                for (Item_Details product2 : homedeltable.getItems()) {
                    homedeltotal = homedeltotal + product2.getAmount();

                }
                homeDelfinal.setText(String.valueOf(homedeltotal));
                hdtotalWithtax1.setText(String.valueOf(homedeltotal));
                hdgrandTotal.setText(String.valueOf(homedeltotal));

            } else {
                MakeNotification notify = new MakeNotification("KOT",
                        "Raw materials are not enough.",
                        new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                notify.showNotification();

                homedeltable.refresh();

            }
        } else {
            homedeltable.refresh();
        }

    }

    /**
     * Takeaway version of putinHomedelievery, built on takeawayTotal.
     */
    private int putinTakeawaytable(Item_Details product) {
        Item_Details item = new Item_Details(product.getItem_name(), product.getShort_name(), product.getQuantity(), product.getCode(), product.getCategory(),
                product.getSub_category(), product.getPrice(), product.getIs_active());

        billItemcol.setCellValueFactory(new PropertyValueFactory<>("item_name"));
        billQtycol.setCellValueFactory(new PropertyValueFactory<>("quantity"));
        billAmtcol.setCellValueFactory(new PropertyValueFactory<>("amount"));

        billQtycol.setEditable(true);
        billQtycol.setCellFactory(TextFieldTableCell.forTableColumn());

        billQtycol.setOnEditCommit(event -> {
            editcellforTakeaway(event);
        });
        ObservableList<Item_Details> list = FXCollections.observableArrayList();
        list.addListener(new ListChangeListener<Item_Details>() {
            @Override
            public void onChanged(Change<? extends Item_Details> c) {
                while (c.next()) {
                    takeawayTotal = 0.0;
                    for (Item_Details product2 : list) {
                        takeawayTotal = takeawayTotal + product2.getAmount();
                    }
                    tafinalBill.setText(String.valueOf(takeawayTotal));
                }
            }
        });

        for (Item_Details product2 : takeawayTable.getItems()) {
            if (product2.getItem_name().equals(product.getItem_name()) && product2.getCategory() == product.getCategory()) {
                Alert alert = new Alert(Alert.AlertType.WARNING);
                alert.setTitle("Item Exist in kot.");
                alert.setHeaderText(" Item Exist");
                alert.setContentText("Please select a different item.");
                alert.showAndWait();
                return 0;
            }
        }
        item.setQuantity("1");
        list.add(item);
        for (Item_Details item_Details : takeawayTable.getItems()) {
            takeawayTotal = takeawayTotal + item_Details.getAmount();

        }
        tafinalBill.setText("" + takeawayTotal);
        tatotalWithtax.setText("" + takeawayTotal);
        tagrandTotal.setText("" + takeawayTotal);

        takeawayTable.getItems().addAll(list);

        return 0;

    }

    /**
     * Takeaway quantity edit: after the plain sum it reapplies the chosen tax and then the
     * discount, so the grand total reflects both.
     */
    private void editcellforTakeaway(TableColumn.CellEditEvent<Item_Details, String> event) {
        if (Integer.parseInt(event.getNewValue()) > 0) {
            Item_Details product = takeawayTable.getSelectionModel().getSelectedItem();
            boolean checkStaus = check.hasStockFor(product.getCode(), Integer.parseInt(event.getNewValue()));
            if (checkStaus == true) {
                product.setQuantity(event.getNewValue().toString());

                takeawayTable.refresh();
                ObservableList<Item_Details> list = FXCollections.observableArrayList();
                list = takeawayTable.getItems();

                takeawayTotal = 0;
                for (Item_Details product2 : list) {
                    takeawayTotal = takeawayTotal + product2.getAmount();

                }
                tafinalBill.setText(String.valueOf(takeawayTotal));
                tatotalWithtax.setText(String.valueOf(takeawayTotal));
                tagrandTotal.setText(String.valueOf(takeawayTotal));
                generatetakeawayFinalbill();
                generateGrandTotaloftw(Double.parseDouble(tatotalWithtax.getText()));

            } else {
                MakeNotification notify = new MakeNotification("KOT",
                        "Raw materials are not enough.",
                        new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                notify.showNotification();

                takeawayTable.refresh();

            }
        } else {
            takeawayTable.refresh();
        }

    }

    /**
     * Deletes the selected KOT row: remove is called with that row on the table's pending list,
     * the row leaves kotTable, and the KOT total is summed again.
     */
    private void handleDeleteItem() {
        System.err.println("--------------------Deleting------------");
        if (kotTable != null) {

            int selectedIndex = kotTable.getSelectionModel().getSelectedIndex();
            if (selectedIndex >= 0) {
                Item_Details kitem = kotTable.getItems().get(selectedIndex);
                if (pendingKotItems.containsKey(currentTablebutton.getText())) {

                    pendingKotItems.get(currentTablebutton.getText()).remove(kitem);
                }
                kotTable.getItems().remove(selectedIndex);
                kotTable.getSelectionModel().clearSelection();
                totalAmount = 0.0;
                for (Item_Details product2 : kotTable.getItems()) {
                    totalAmount = totalAmount + product2.getAmount();
                }
                totalAmt.setText(String.valueOf(totalAmount));

                MakeNotification notify = new MakeNotification("KOT",
                        "Item removed from KOT ",
                        new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                notify.showNotification();
                boolean kotstat = false, billstat = false;
                System.err.println("KOT:" + pendingKotItems);
                System.err.println("Bill:" + billedFinaldata);
                System.err.println("--------------------Contains in KOT------------");
                if (pendingKotItems.containsKey(currentTablebutton.getText())) {
                    if (pendingKotItems.get(currentTablebutton.getText()).size() > 0) {
                        System.err.println("--------------------Contains in KOT------------");

                        kotstat = true;
                    }
                }
                if (billTable.getItems().size() > 0) {
                    System.err.println("--------------------Contains in Bill------------");

                    billstat = true;
                }
                return;

            } else {
                Alert alert = new Alert(Alert.AlertType.WARNING);
                alert.setTitle("No Selection");
                alert.setHeaderText("No Item Selected");
                alert.setContentText("Please select a item in KOT.");
                alert.showAndWait();
            }
        }

    }

    /**
     * Adds a child node and returns it so it can be used as a parent.
     */
    private TreeItem<String> makeBranch(String name, TreeItem<String> parent
    ) {
        TreeItem<String> item = new TreeItem<>(name);
        parent.getChildren().add(item);
        return item;
    }

    /**
     * Reloads tables and rebuilds their buttons; with no tables the no-tables label is shown
     * instead. It returns 0 either way.
     */
    protected int addTables() {//Set table

        Table_Controller controller = new Table_Controller();
        Results = controller.Table_Displayall();
        int tables = Results.size();
        if (tables == 0) {
            tilepane.getChildren().clear();
            tilepane.getChildren().add(notablesComment);
            return 0;
        }
        initTables(tables);
        return 0;

    }

    /**
     * Builds one button per table, showing the table name with the table number as id; tables
     * whose status is 1 are disabled. Saved rows are loaded per table to style its button, and the
     * picked table is made current again at the end.
     */
    protected void initTables(int tables) {

        GridPane gridpane = new GridPane();
        gridpane.setCache(true);
        gridpane.setHgap(2);
        gridpane.setVgap(2);
        gridpane.setMinHeight(65);
        gridpane.setMaxHeight(65);
        gridpane.setAlignment(Pos.CENTER);
        gridpane.autosize();
        tableButtons.clear();
        ArrayList<Button> columns = new ArrayList<>();
        int k = 0;

        // table buttons are laid out in columns of two rows
        for (int i = 0; i < 1000; i++) {
            for (int j = 0; j < 2; j++) {
                // Buttons fill two rows per column, table k at column k/2 and row k%2: five tables
                // go to columns 0, 0, 1, 1, 2 and rows 0, 1, 0, 1, 0.
                if (k == tables) {
                    break;
                }

                String tableName = new String(Results.get(k).getTableName());
                Button saveButt = new Button(tableName);
                saveButt.setOnAction(event -> showTabledata(event));
                saveButt.setId(String.valueOf(Results.get(k).getTable_no()));
                int status = tableController.getTablestatus(Results.get(k).getTable_no());
                System.out.println("Status of table :" + k + " : " + status);
                if (status == 1) {
                    saveButt.setDisable(true);
                }
                // currentTablebutton is reassigned for every table, so that addtoBilltable styles
                // this table's button; after the loop it is set back to the picked table.
                currentTablebutton = saveButt;
                // This loads every table's saved KOT rows in turn.
                addtoBilltable("" + Results.get(k).getTable_no());
                System.out.println("Data: " + pendingKotItems);
                // Unsaved items under this table's name also give the busy style.
                if (pendingKotItems.containsKey(currentTablebutton.getText())) {

                    ArrayList<Item_Details> tableItems = new ArrayList<>();
                    tableItems = pendingKotItems.get(currentTablebutton.getText());
                    if (tableItems.size() > 0) {
                        System.out.println("Table Data:");
                        currentTablebutton.setStyle("-fx-background-color:#EF5350");
                    }

                }

                saveButt.setPrefHeight(40);
                saveButt.setMinHeight(40);
                saveButt.setMaxWidth(200);
                gridpane.add(saveButt, i, j);
                tableButtons.add(saveButt);

                k++;

            }
            // Stops the outer loop once every table has a button.
            if (k == tables) {
                break;
            }
        }

        tilepane.getChildren().clear();
        tilepane.getChildren().add(gridpane);

        tableGrid = new GridPane();
        tableGrid = gridpane;
        System.out.println("grid size:" + tableGrid.getChildren().size());
        System.out.println("Current Button:" + currentTablebutton.getText());
        // The table the user had picked (its number is in currentTable) is current again and the
        // bill view shows it; with none, or a table no longer there, the label asks for one.
        String picked = currentTable.getText();
        currentTable.setText(" ");
        currentbillTable.setText(" ");
        for (Button button : tableButtons) {
            if (button.getId().equals(picked)) {
                currentTablebutton = button;
                currentTable.setText(picked);
                currentbillTable.setText(picked);
                addtoBilltable(picked);
            }
        }

    }

    /**
     * Handler for a table button. The previous table is restyled, the new one becomes current, its
     * number and name go into the labels, and showKotofTable loads its pending and saved rows.
     */
    private void showTabledata(ActionEvent e) {

        if (tabPane.getSelectionModel().getSelectedIndex() != 0) {
            // A table button always switches to the table tab.
            tabPane.getSelectionModel().select(0);

        }
        // The table being left gets the busy style if it has pending items or saved bill rows, and
        // the free style otherwise; this happens only if it has an entry in pendingKotItems.
        if (currentTablebutton != null) {
            if (pendingKotItems.containsKey(currentTablebutton.getText())) {
                if (pendingKotItems.get(currentTablebutton.getText()).size() > 0) {
                    currentTablebutton.setStyle("-fx-background-color:#EF5350");
                } else if (billTable.getItems().size() > 0) {
                    currentTablebutton.setStyle("-fx-background-color:#EF5350");
                } else {
                    currentTablebutton.setStyle("-fx-background-color:#1A9A62");
                }
            }

        }
        // The button that fired becomes current, so its id and text drive the labels below.
        currentTablebutton = (Button) e.getSource();

        String id = currentTablebutton.getId();
        this.currentTable.setText(id);
        currentbillTable.setText(id);
        System.out.println("ID:" + id);
        currentkottableName.setText(currentTablebutton.getText());
        currentbilltableName.setText(currentTablebutton.getText());
        showKotofTable(this.currentTable.getText());
        // The picked button ends with the current-table style.
        currentTablebutton.setStyle("-fx-background-color:#F8BB5D");

    }

    /**
     * Builds a fresh KOT table for the current table. Pending rows are copied from
     * pendingKotItems, and a table with no entry gets an empty list stored under its name. The KOT
     * total is summed from the map, saved rows are loaded into billTable, and the tax and discount
     * selections are reset.
     */
    private void showKotofTable(String text) {
        MakeNotification notify = new MakeNotification("Table", "On " + currentTablebutton.getText(),
                new Image(getClass().getResourceAsStream("/application/images/tick.png")));
        notify.showNotification();
        System.out.println("-----------------------in show table--------------------------------------");
        kotTable = new TableView<>();
        itemName = new TableColumn<>("Item");
        itemQty = new TableColumn<>("Quantity");
        itemAmt = new TableColumn<>("Amount");
        itemPrice = new TableColumn<>("Price");
        itemQty.setEditable(true);
        itemQty.setCellFactory(TextFieldTableCell.forTableColumn());
        itemQty.setOnEditCommit((TableColumn.CellEditEvent<Item_Details, String> editCell) -> {
            editCell(editCell);
        });
        itemName.setCellValueFactory(new PropertyValueFactory<>("item_name"));
        itemQty.setCellValueFactory(new PropertyValueFactory<>("quantity"));
        itemPrice.setCellValueFactory(new PropertyValueFactory<>("price"));
        itemAmt.setCellValueFactory(new PropertyValueFactory<>("amount"));
        itemName.setPrefWidth(98);
        itemQty.setPrefWidth(65);
        itemPrice.setPrefWidth(83);
        itemAmt.setPrefWidth(66);

        kotTable.setVisible(true);
        kotTable.setEditable(true);
        kotTable.setLayoutX(5);
        kotTable.setLayoutY(50);
        kotTable.setPrefWidth(316);
        kotTable.setPrefHeight(330);

        ObservableList<TableColumn<Item_Details, String>> columns = FXCollections.observableArrayList();
        columns.add(itemName);
        columns.add(itemQty);
        columns.add(itemPrice);
        columns.add(itemAmt);
        kotTable.getColumns().setAll(columns);
        kotTable.getStylesheets().add(getClass().getResource("/theme.css").toExternalForm());
        ObservableList<Item_Details> obsitemList = FXCollections.observableArrayList();

        ArrayList<Item_Details> arrayList2 = new ArrayList<>();
        // The KOT label shows the next KOT number on every table switch.
        int kotNumber = billkotNumber.getKot_no();

        currentKot.setText("" + kotNumber);

        System.out.println("Showing before observable data:" + obsitemList);
        System.out.println("Showing before  hashtable data:" + pendingKotItems);
        if (pendingKotItems.containsKey(currentTablebutton.getText())) {
            ArrayList<Item_Details> arrayList = pendingKotItems.get(currentTablebutton.getText());
            for (Item_Details item_Details : arrayList) {
                System.out.println(item_Details);
                obsitemList.add(new Item_Details(item_Details.getItem_name(), item_Details.getShort_name(), item_Details.getQuantity(), item_Details.getCode(), item_Details.getCategory(),
                        item_Details.getSub_category(), item_Details.getPrice(), item_Details.getIs_active()));
            }

        } else {
            pendingKotItems.put(currentTablebutton.getText(), arrayList2);
            obsitemList.addAll(arrayList2);
        }
        System.out.println("Showing after observable data:" + obsitemList);
        System.out.println("Showing after hashtable data:" + pendingKotItems);

        // The total is summed from the map entry, which holds the same amounts as the copies
        // shown.
        if (pendingKotItems.containsKey(currentTablebutton.getText())) {
            totalAmount = 0.0;
            for (Item_Details product2 : pendingKotItems.get(currentTablebutton.getText())) {
                totalAmount = totalAmount + product2.getAmount();
            }
            totalAmt.setText(String.valueOf(totalAmount));
        } else {
            totalAmount = 0.0;
            totalAmt.setText(String.valueOf(totalAmount));
        }
        kotTable.setItems(obsitemList);

        addtoBilltable(currentTable.getText());//show bill data on table
        kotTablepane.getChildren().add(kotTable);
       
        System.out.println("-------------------------------------------------------------");
        // Clearing and then selecting index 0 makes the tax listener fire again even when index 0
        // was already chosen, so tax, total with tax and grand total are worked out for this
        // table's subtotal, with the first discount applied through generateGrandTotal.
        taxCombo.getSelectionModel().clearSelection();
        discountCombo.getSelectionModel().clearSelection();
        generateFinalbill();
        taxCombo.getSelectionModel().select(0);
        discountCombo.getSelectionModel().select(0);
    }

    /**
     * Asks for the destination table name in a dialog over stackPane. changeTable stays disabled
     * while the dialog is open and is enabled again by Dismiss or, through chageTabletask, by
     * Change.
     */
    private void showchangeTable() {
        JFXTextField tableNameField = new JFXTextField();
        tableNameField.setPromptText("Enter table name where to shift");
        tableNameField.setLabelFloat(false);
        tableNameField.setPrefSize(150, 50);
        tableNameField.setPadding(new Insets(10, 5, 10, 5));
        tableNameField.setStyle("-fx-font-size:13px; -fx-font-weight:bold;-fx-text-fill:#00B3A0");

        Text t = new Text("Table Name");
        t.setStyle("-fx-font-size:14px;");

        JFXDialogLayout dialogLayout = new JFXDialogLayout();
        dialogLayout.setHeading(t);
        dialogLayout.setBody(tableNameField);
        JFXDialog dialog = new JFXDialog(stackPane, dialogLayout, JFXDialog.DialogTransition.CENTER);
        JFXButton closeButton = new JFXButton("Dismiss");
        closeButton.setStyle("-fx-button-type: RAISED;"
                + "-fx-background-color: rgb(77,102,204);"
                + "-fx-font-size: 14px;"
                + "-fx-text-fill: WHITE;");
        JFXButton addBtn = new JFXButton("Change");
        addBtn.setStyle("-fx-button-type: RAISED;"
                + "-fx-background-color: rgb(77,102,204);"
                + "-fx-font-size: 14px;"
                + "-fx-text-fill: WHITE;");
        closeButton.setOnAction(event -> {
            dialog.close();
            changeTable.setDisable(false);

        });

        addBtn.setOnAction(event -> {
            chageTabletask(tableNameField, dialog);
        });

        HBox box = new HBox();
        box.setSpacing(20);
        box.setPrefSize(200, 50);
        box.getChildren().addAll(addBtn, closeButton);

        dialogLayout.setActions(box);

        dialog.show();
        changeTable.setDisable(true);
    }

    /**
     * Moves the current table's pending items to the named table. Names are looked up in a fresh
     * table list, and a name equal to the current table's is ignored. If the destination already
     * has items, Cancel on the confirmation returns before the dialog closes; otherwise the source
     * list joins the destination's and the source entry is dropped. The buttons are rebuilt
     * afterwards.
     */
    private void changeTablemethod(JFXTextField tableNameField, JFXDialog dialog) {
        boolean istableFound = false;

        boolean isdatashifted = false;
        ArrayList<Table_Details> Results2 = new ArrayList<>();

        Results2 = tableController.Table_Displayall();
        if (!tableNameField.getText().isEmpty()) {
            if (!tableNameField.getText().equals(currentTablebutton.getText())) {
                for (Table_Details record : Results2) {
                    if (record.getTableName().equals(tableNameField.getText())) {
                        istableFound = true;
                        isdatashifted = true;
                        ArrayList<Item_Details> itemsList = new ArrayList<>();
                        if (pendingKotItems.get(currentTablebutton.getText()) != null) {
                            itemsList = pendingKotItems.get(currentTablebutton.getText());
                            if (pendingKotItems.containsKey(tableNameField.getText())) {
                                ArrayList<Item_Details> itemsList2 = new ArrayList<>();
                                if (pendingKotItems.get(tableNameField.getText()) != null) {
                                    itemsList2 = pendingKotItems.get(tableNameField.getText());
                                    if (!itemsList2.isEmpty() && itemsList2.size() > 0) {
                                        Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
                                        alert.setTitle("Confirmation");
                                        alert.setHeaderText("Table Managament");
                                        alert.setContentText("Destination table is not empty, Do you want to continue?");

                                        Optional<ButtonType> action = alert.showAndWait();
                                        if (action.get() == ButtonType.CANCEL) {
                                            return;
                                        }
                                    }
                                    // The source items are appended to the destination's existing
                                    // list object.
                                    itemsList2.addAll(itemsList);
                                    pendingKotItems.put(tableNameField.getText(), itemsList2);

                                    pendingKotItems.remove(currentTablebutton.getText());
                                    MakeNotification notify = new MakeNotification("Table", "Table Shifted from " + currentTable.getText() + " to " + tableNameField.getText(),
                                            new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                                    notify.showNotification();
                                    currentTablebutton.setStyle("-fx-background-color:#1A9A62");
                                }
                            } else {
                                // Only pending, unsaved items held in pendingKotItems move. KOT rows
                                // already saved stay under the original table number.
                                pendingKotItems.put(tableNameField.getText(), itemsList);
                                pendingKotItems.remove(currentTablebutton.getText());
                                MakeNotification notify = new MakeNotification("Table", "Table Shifted from " + currentTable.getText() + " to " + tableNameField.getText(),
                                        new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                                notify.showNotification();
                                currentTablebutton.setStyle("-fx-background-color:#1A9A62");

                            }
                            // The buttons are rebuilt so their styles reflect the move.
                            addTables();

                        }
                    }

                }
                if (!istableFound) {
                    MakeNotification notify = new MakeNotification("Table",
                            "No Such Table. ",
                            new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification();
                }
                // isdatashifted is set as soon as a name matches, and the KOT table is then
                // cleared.
                if (isdatashifted) {
                    kotTable.getItems().clear();
                    kotTable.refresh();
                }
            }
        } else {
            MakeNotification notify = new MakeNotification("Table",
                    "Please Enter Table name. ",
                    new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }
        dialog.close();

    }

    /**
     * Opens item management as a modal window. Closing it with the window's close button reloads
     * the whole item list; onCloseRequest is not fired when the window is closed from code.
     */
    private void showItemsManagement(ActionEvent e) {
        AnchorPane loader = null;
        try {
            loader = FXMLLoader.load(getClass().
                    getResource("/mvc/view/Itemnew_Management.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setScene(scene);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
            stage.setTitle("Items Management");
            stage.setOnCloseRequest(new EventHandler<WindowEvent>() {
                @Override
                public void handle(WindowEvent we) {
                    initallItems();
                }
            });
            stage.show();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens payment entry for the tab whose button was pressed. The amount comes from that tab's
     * grand total, and an empty order stops with a notice. The popover is anchored to
     * paymentButton, and when it hides, a non-zero MainController.payment_id becomes the payment
     * id of the tab that was selected when it opened.
     */
    private void showPayment(ActionEvent e) {
        AnchorPane loader = null;
        try {
            FXMLLoader fxmlloader = new FXMLLoader();
            fxmlloader.setLocation(getClass().getResource("/mvc/view/Payment.fxml"));
            fxmlloader.load();
            Payment_Controller payControll = fxmlloader.getController();
            payControll.setSourceEvent(e);
            // Only the table payment button calls setVisibility.
            if(e.getSource()==tablepaymentButton)
            payControll.setVisibility();
            double amounttoSet = 0.0;
            if (e.getSource() == tablepaymentButton) {
                // The table amount is parsed before the empty check, so grandTotal must hold a
                // number.
                amounttoSet = Double.parseDouble(grandTotal.getText());
                if (billTable.getItems().isEmpty()) {
                    MakeNotification notify = new MakeNotification("Table",
                            "No order placed yet.. ",
                            new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification();
                    return;
                }
            }
            if (e.getSource() == tapaymentButton) {
                if (takeawayTable.getItems().isEmpty()) {
                    MakeNotification notify = new MakeNotification("Table",
                            "No order placed yet.. ",
                            new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification();
                    return;
                }
                amounttoSet = Double.parseDouble(tagrandTotal.getText());
            }
            if (e.getSource() == paymentButton) {
                if (homedeltable.getItems().isEmpty()) {
                    MakeNotification notify = new MakeNotification("Table",
                            "No order placed yet.. ",
                            new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification();
                    return;
                }
                amounttoSet = Double.parseDouble(hdgrandTotal.getText());
            }
            payControll.setPaymentAmount(amounttoSet);
            payControll.setData(amounttoSet);
            loader = fxmlloader.getRoot();
            PopOver pop = new PopOver();
            pop.setTitle("Payment Details");
            pop.setArrowLocation(PopOver.ArrowLocation.BOTTOM_RIGHT);
            pop.setContentNode(loader);
            if (!pop.isShowing()) {
                pop.show(paymentButton);
            }
            int selected = tabPane.getSelectionModel().getSelectedIndex();

            pop.setOnHidden(new EventHandler<WindowEvent>() {

                @Override
                public void handle(WindowEvent event) {
                    if (MainController.payment_id != 0) {
                        if (selected == 1) {
                            ta_paymentid = MainController.getPayment_id();

                        } else if (selected == 2) {
                            hd_paymentid = MainController.getPayment_id();
                        } else if (selected == 0) {
                            table_paymentid = MainController.getPayment_id();
                        }
                        System.out.println(".handle() ID" + ta_paymentid);
                    }
                }
            });
            payControll.setFlag(1);

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens table management as a modal window; closing it with the window's close button rebuilds
     * the table buttons.
     */
    private void showTablesManagement(ActionEvent e) {
        StackPane loader = null;
        try {
            loader = FXMLLoader.load(getClass().
                    getResource("/mvc/view/TableManagement.fxml"));
            Scene scene = new Scene(loader);
            Stage stage = new Stage();
            stage.setScene(scene);
            stage.initModality(Modality.APPLICATION_MODAL);
            stage.setResizable(false);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
            stage.setTitle("Table Management");
            stage.setOnCloseRequest(new EventHandler<WindowEvent>() {
                @Override
                public void handle(WindowEvent we) {
                    addTables();
                }
            });
            stage.show();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds and sends the takeaway e-bill. The message is the hotel name, the format header
     * unless it is None, one line per item with its amount, a tax line when CGST or IGST is not
     * zero, the discount when not zero, the total, and the footer unless None. The parameters are
     * encoded into a query string, and the send runs on its own thread.
     */
    private void takeawayEbill() {
        if (!takeawayTable.getItems().isEmpty()) {
            if (!customerMobile.getText().isEmpty()) {
                ArrayList<Item_Details> list = new ArrayList<>();
                list.addAll(takeawayTable.getItems());
                // The tax arguments here go CGST, IGST, SGST, unlike KotBill's CGST, SGST, IGST.
                tableEbill = new TableEbill(list, hotel, Integer.parseInt(takeawayBill.getText()), 1,
                        Double.parseDouble(tafinalBill.getText()), Double.parseDouble(tagrandTotal.getText()),
                        Double.parseDouble(tacgstPrice.getText()), Double.parseDouble(taigstPrice.getText()),
                        Double.parseDouble(tasgstPrice.getText()), Double.parseDouble(tadiscountLabel.getText()),
                        customerMobile.getText(), customerName.getText());
                String usermobile = tableEbill.getCustomerMobile();
                String header = ef.getHeader();
                String footer = ef.getFooter();
                String message = hotel.getName() + "\n";
                if (!header.equals("None")) {
                    message = message + header + "\n";
                }
                message = message + " ----Order List---- \n";
                for (Item_Details i : list) {
                    message = message + i.getItem_name() + "  " + i.getAmount() + "\n";

                }
                if (tableEbill.getCgst() != 0.0 || tableEbill.getIgst() != 0.0) {
                    message = message + "Tax : CGST: " + tableEbill.getCgst() + "SGST: " + tableEbill.getSgst() + "IGST: " + tableEbill.getIgst();
                }
                if (tableEbill.getDiscountAmount() != 0.0) {
                    message = message + "\n Discount :" + tableEbill.getDiscountAmount();
                }
                message = message + "\n Total Rs:" + tableEbill.getGrandTotal();
                if (!footer.equals("None")) {
                    message = message + "\n" + footer + "\n";
                }
                Sendebill eb = new Sendebill();

                final String url = "username=" + SMS_Controller.encodeParam(hotel.getUsername()) + "&key=" + SMS_Controller.encodeParam(hotel.getMerchantID()) + "&hotel=" + SMS_Controller.encodeParam(hotel.getName())
                        + "&mobile=" + SMS_Controller.encodeParam(usermobile) + "&message=" + SMS_Controller.encodeParam(message) + "&sender=" + SMS_Controller.encodeParam(hotel.getSellerID());
                // The key is replaced with asterisks before the query string is logged.
                System.out.println("URL:" + url.replace("&key=" + SMS_Controller.encodeParam(hotel.getMerchantID()), "&key=****"));

                takeawayTask = new Task<Void>() {
                    @Override
                    public Void call() {

                        try {

                            // The send happens only when Sendebill reports a connection; a
                            // JSONException is logged and the task still returns.
                            if (eb.getConnectionstatus()) {
                                eb.Insert(url);
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }

                        return null;

                    }

                };
                // A new named thread runs the task, keeping the network call off the JavaFX
                // thread.
                new Thread(takeawayTask, "ebill-sender").start();
                takeawayTask.onSucceededProperty().addListener((e) -> {
                    tableEbill = null;

                });

            } else {
                MakeNotification notify = new MakeNotification("Billing", "Select Customer ",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            }
        }
    }

    /**
     * Table version, built from the saved bill rows and the table customer's mobile.
     */
    private void sendtableEbill() {
        if (!billTable.getItems().isEmpty()) {
            ArrayList<KotItem_Details> list = new ArrayList<>();
            list.addAll(billTable.getItems());
            tableEbill = new TableEbill(list, hotel, Integer.parseInt(currentBill.getText()), 1,
                    Double.parseDouble(finalBill.getText()), Double.parseDouble(grandTotal.getText()),
                    Double.parseDouble(cgstPrice.getText()), Double.parseDouble(igstPrice.getText()),
                    Double.parseDouble(sgstPrice.getText()), Double.parseDouble(discountLabel.getText()), tablecustomerMobile.getText());
            String usermobile = tableEbill.getCustomerMobile();
            String header = ef.getHeader();
            String footer = ef.getFooter();
            String message = hotel.getName() + "\n";
            if (!header.equals("None")) {
                message = message + header + "\n";
            }
            message = message + " ----Order List---- \n";
            for (KotItem_Details i : list) {
                message = message + i.getItem_name() + "  " + i.getAmount() + "\n";

            }
            if (tableEbill.getCgst() != 0.0 || tableEbill.getIgst() != 0.0) {
                message = message + "Tax : CGST: " + tableEbill.getCgst() + "SGST: " + tableEbill.getSgst() + "IGST: " + tableEbill.getIgst();
            }
            if (tableEbill.getDiscountAmount() != 0.0) {
                message = message + "\n Discount :" + tableEbill.getDiscountAmount();
            }
            message = message + "\n Total Rs:" + tableEbill.getGrandTotal();
            if (!footer.equals("None")) {
                message = message + "\n" + footer + "\n";
            }
            Sendebill eb = new Sendebill();

            final String url = "username=" + SMS_Controller.encodeParam(hotel.getUsername()) + "&key=" + SMS_Controller.encodeParam(hotel.getMerchantID()) + "&hotel=" + SMS_Controller.encodeParam(hotel.getName())
                        + "&mobile=" + SMS_Controller.encodeParam(usermobile) + "&message=" + SMS_Controller.encodeParam(message) + "&sender=" + SMS_Controller.encodeParam(hotel.getSellerID());
            System.out.println("URL:" + url.replace("&key=" + SMS_Controller.encodeParam(hotel.getMerchantID()), "&key=****"));
            tableTask = new Task<Void>() {
                @Override
                public Void call() {

                    try {

                        if (eb.getConnectionstatus()) {
                            eb.Insert(url);
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    return null;

                }

            };
            new Thread(tableTask, "ebill-sender").start();
            tableTask.onSucceededProperty().addListener((e) -> {
                tableEbill = null;

            });

        } else {
            MakeNotification notify = new MakeNotification("Billing", "Select Customer ",
                    new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }
    }

    /**
     * Delivery version, built from the delivery rows and the delivery customer.
     */
    private void sendghdEbill() {
        if (!homedeltable.getItems().isEmpty()) {
            if (!hdcustomerMobile.getText().isEmpty()) {
                ArrayList<Item_Details> list = new ArrayList<>();
                list.addAll(homedeltable.getItems());
                tableEbill = new TableEbill(list, hotel, Integer.parseInt(homeDelbill.getText()), 1,
                        Double.parseDouble(homeDelfinal.getText()), Double.parseDouble(hdgrandTotal.getText()),
                        Double.parseDouble(hdcgstPrice1.getText()), Double.parseDouble(hdigstPrice.getText()),
                        Double.parseDouble(hdsgstPrice.getText()), Double.parseDouble(hddiscountLabel.getText()),
                        hdcustomerMobile.getText(), hdcustomerName.getText());
                String usermobile = tableEbill.getCustomerMobile();
                String header = ef.getHeader();
                String footer = ef.getFooter();
                String message = hotel.getName() + "\n";
                if (!header.equals("None")) {
                    message = message + header + "\n";
                }
                message = message + " ----Order List---- \n";
                for (Item_Details i : list) {
                    message = message + i.getItem_name() + "  " + i.getAmount() + "\n";

                }
                if (tableEbill.getCgst() != 0.0 || tableEbill.getIgst() != 0.0) {
                    message = message + "Tax : CGST: " + tableEbill.getCgst() + "SGST: " + tableEbill.getSgst() + "IGST: " + tableEbill.getIgst();
                }
                if (tableEbill.getDiscountAmount() != 0.0) {
                    message = message + "\n Discount :" + tableEbill.getDiscountAmount();
                }
                message = message + "\n Total Rs:" + tableEbill.getGrandTotal();
                if (!footer.equals("None")) {
                    message = message + "\n" + footer + "\n";
                }
                Sendebill eb = new Sendebill();

                final String url = "username=" + SMS_Controller.encodeParam(hotel.getUsername()) + "&key=" + SMS_Controller.encodeParam(hotel.getMerchantID()) + "&hotel=" + SMS_Controller.encodeParam(hotel.getName())
                        + "&mobile=" + SMS_Controller.encodeParam(usermobile) + "&message=" + SMS_Controller.encodeParam(message) + "&sender=" + SMS_Controller.encodeParam(hotel.getSellerID());
                System.out.println("URL:" + url.replace("&key=" + SMS_Controller.encodeParam(hotel.getMerchantID()), "&key=****"));

                homeTask = new Task<Void>() {
                    @Override
                    public Void call() {

                        try {

                            if (eb.getConnectionstatus()) {
                                eb.Insert(url);
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        return null;

                    }

                };
                new Thread(homeTask, "ebill-sender").start();
                homeTask.onSucceededProperty().addListener((e) -> {
                    tableEbill = null;

                });

            } else {
                MakeNotification notify = new MakeNotification("Billing", "Select Customer ",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            }
        }

    }

    /**
     * Fills the delivery person combo with active staff and selects the first; a null or empty
     * result leaves the combo as it was.
     */
    protected void fetchBoysdata() {
        ArrayList<DeliveryBoy_Details> listofboys = boysController.activeDeliveryBoy_Display();
        if (listofboys != null && !listofboys.isEmpty()) {
            boys.clear();
            boys.addAll(listofboys);
            delieveryBoy.setItems(boys);
            delieveryBoy.getSelectionModel().select(0);
        }
    }

    /**
     * Task.run executes call on the calling thread, here the JavaFX thread, so the shift and any
     * confirmation happen at once; the button is enabled again afterwards.
     */
    private void chageTabletask(JFXTextField tableNameField, JFXDialog dialog) {

        tableShifttask = new Task<Void>() {
            @Override
            public Void call() {
                changeTablemethod(tableNameField, dialog);
                changeTable.setDisable(false);

                return null;
            }

        };
        tableShifttask.run();

    }

    /**
     * Reloads hotel details and the e-bill format.
     */
    protected void fetchHotelData() {
        hotel = null;
        hotel = hotelController.Displayall();
        ef = efController.Display();
    }

    /**
     * One bill number goes to all three tabs; whichever tab saves first uses it, and that save
     * then calls this again to show the next number.
     */
    protected void setkotandBillnumber() {
        billkotNumber.setBillnumber();
        int updatedBill = billkotNumber.Bill_no();
        currentBill.setText("" + updatedBill);
        takeawayBill.setText("" + updatedBill);
        homeDelbill.setText("" + updatedBill);
    }

    /**
     * Fills the amount with the grand total, so an untouched amount leaves no debit: 1062 minus
     * 1062 is 0.
     */
    private void paidCheckmethod() {
        unpaidAmount.setText(grandTotal.getText());
        if (unpaidCheck.isSelected()) {
            unpaidAmount.setVisible(true);

        } else {
            unpaidAmount.setVisible(false);
        }
    }

    private void tapaidCheckmethod() {
        taunpaidAmount.setText(tagrandTotal.getText());
        if (taunpaidCheck.isSelected()) {
            taunpaidAmount.setVisible(true);

        } else {
            taunpaidAmount.setVisible(false);
        }
    }

    private void hdpaidCheckmethod() {
        hdunpaidAmount.setText(hdgrandTotal.getText());
        if (hdunpaidCheck.isSelected()) {
            hdunpaidAmount.setVisible(true);

        } else {
            hdunpaidAmount.setVisible(false);
        }
    }

    /**
     * Only employees with status 0 are offered as waiters; the first one is selected.
     */
    private void fetchempData() {
        ArrayList<tmbin_employee_Details> listofemps = empController.tmbin_employee_Display();
        emps.clear();
        for (tmbin_employee_Details e : listofemps) {
            if (e.getStatus() == 0) {
                emps.add(e);
            }
        }
        waiterCombo.setItems(emps);
        waiterCombo.getSelectionModel().select(0);
    }

    /**
     * Deletes a row by its 1-based number from the current tab's table: 3 selects the third row,
     * index 2, and fires that tab's delete button. An empty table or a number past the end shows a
     * notice. The field is cleared at the end.
     */
    private void deleteRowByNumber() {
        if (this.multitaskButton.getText().isEmpty()) {
            return;
        }
        int selected = this.tabPane.getSelectionModel().getSelectedIndex();
        int rowNumber = Integer.parseInt(this.multitaskButton.getText());
        if (selected == 0) {
            if (kotTable != null && (!kotTable.getItems().isEmpty()) && kotTable.getItems().size() >= rowNumber) {
                kotTable.getSelectionModel().select(rowNumber - 1);
                this.deleteRow.fire();
            } else if (kotTable.getItems().isEmpty()) {
                MakeNotification notify = new MakeNotification("Billing", "No Items in KOT.",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            } else if (kotTable.getItems().size() < rowNumber) {
                MakeNotification notify = new MakeNotification("Billing", "Please Enter Valid Number.",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            }

        }
        if (selected == 1) {
            if (takeawayTable != null && (!takeawayTable.getItems().isEmpty()) && takeawayTable.getItems().size() >= rowNumber) {
                takeawayTable.getSelectionModel().select(rowNumber - 1);
                this.takeawayDelete.fire();
            } else if (takeawayTable.getItems().isEmpty()) {
                MakeNotification notify = new MakeNotification("Takeaway", "No Items in Takeaway.",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            } else if (takeawayTable.getItems().size() < rowNumber) {
                MakeNotification notify = new MakeNotification("Billing", "Please Enter Valid Number.",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            }

        }
        if (selected == 2) {
            if (homedeltable != null && (!homedeltable.getItems().isEmpty()) && homedeltable.getItems().size() >= rowNumber) {
                homedeltable.getSelectionModel().select(rowNumber - 1);
                this.homedelDelete.fire();
            } else if (homedeltable.getItems().isEmpty()) {
                MakeNotification notify = new MakeNotification("Home Delivery", "No Items in Home Delivery.",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            } else if (homedeltable.getItems().size() < rowNumber) {
                MakeNotification notify = new MakeNotification("Billing", "Please Enter Valid Number.",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            }

        }
        this.multitaskButton.clear();
    }

    /**
     * Fires the current tab's delete button for its selected row, or shows a notice when that
     * table is empty.
     */
    private void deleteSelectedRow() {
        int selected = this.tabPane.getSelectionModel().getSelectedIndex();

        if (selected == 0) {
            if (kotTable != null && (!kotTable.getItems().isEmpty())) {
                this.deleteRow.fire();
            } else {
                MakeNotification notify = new MakeNotification("Billing", "No Items on KOT.",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            }
        }
        if (selected == 1) {
            if (takeawayTable != null && (!takeawayTable.getItems().isEmpty())) {
                takeawayDelete.fire();
            } else {
                MakeNotification notify = new MakeNotification("Takeaway", "No Items on KOT.",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            }
        }
        if (selected == 2) {
            if (homedeltable != null && (!homedeltable.getItems().isEmpty())) {
                this.homedelDelete.fire();
            } else {
                MakeNotification notify = new MakeNotification("Home Delivery", "No Items on KOT.",
                        new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
            }
        }

    }

    /**
     * Fires the item buttons whose short name matches. In multiple-order mode the text is split on
     * single spaces and each part is parsed as an int, so every part must be an integer; the
     * number is turned back into text, so 07 looks for 7. Otherwise the text must equal a button
     * id in lower case: an id CT matches ct but not CT. A miss in single mode shows a notice.
     */
    private void insertOrder(String id) {
        boolean itemFound = false;
        if (id != null && !id.isEmpty()) {
            if (checkmultipleOrders.isSelected()) {
                String s[] = id.split(" ");
                int[] arr = new int[s.length];
                for (int i = 0; i < s.length; i++) {
                    arr[i] = Integer.parseInt(s[i]);
                    for (Button record : listofButtons) {
                        if (String.valueOf(arr[i]).equals(record.getId().toLowerCase())) {

                            record.fire();
                        }

                    }
                }
                filterDatabyid.clear();
            } else {
                for (Button record : listofButtons) {
                    if (id.equals(record.getId().toLowerCase())) {
                        itemFound = true;
                        record.fire();
                        filterDatabyid.clear();
                    }
                }

                if (!itemFound) {
                    MakeNotification notify = new MakeNotification("Billing",
                            "No Such Item.",
                            new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification();
                    itemFound = false;
                }
            }

        }

    }

}
