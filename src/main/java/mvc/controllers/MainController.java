/*
 * Runs the application's main window: it wires the menu items, toolbar buttons and side icons to
 * handlers, swaps content views into secondPane, and opens management and report screens as modal
 * windows built from FXML. Each content view and its controller is loaded on the first visit and
 * kept in fields. Later visits reuse them and call refresh methods on them, and the close handlers
 * of several modal windows refresh those same cached controllers when they exist. Dashboard totals
 * and charts are read through Bill_Controller, BillReportController and Item_Report_Controller.
 * initialize wires the handlers, fills the dashboard, draws the charts and then applies the user's
 * access rights.
 */
package mvc.controllers;

import Report.BillReportPojo;
import Report.ItemReportPojo;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXDatePicker;
import com.jfoenix.controls.JFXListView;
import com.jfoenix.controls.JFXTabPane;
import com.jfoenix.controls.JFXTextField;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIcon;
import de.jensd.fx.glyphs.fontawesome.FontAwesomeIconView;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.animation.RotateTransition;
import javafx.animation.TranslateTransition;
import javafx.beans.Observable;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.geometry.Bounds;
import javafx.scene.CacheHint;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.chart.BarChart;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.PieChart;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Alert;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.Separator;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.WindowEvent;
import javafx.util.Duration;

import activation.Main;
import mvc.models.DriverConnection;

import org.controlsfx.control.PopOver;

import pojo.Customer_Details;
import pojo.Purchaseall_Details;

public class MainController  implements Initializable{
    
    /**
     * Slice data shared by initPie, initPieBydate and initPiechart. It is the very list handed to
     * piechart.setData, so clearing it or adding to it changes the drawn pie directly.
     */
    ObservableList<PieChart.Data> piedata= FXCollections.observableArrayList();
    /**
     * Source of every dashboard total shown by fetchFieldsdata.
     */
    Bill_Controller billControl =new Bill_Controller();
    /**
     * Asked for today's expired purchase entries each time the tables view is shown.
     */
    Purchase_Controller purchaseController=new Purchase_Controller();
 /**
  * Looks up the access right of the current user in checkAccessright.
  */
 tmbin_login_Controller loginControl=new tmbin_login_Controller();
 /**
  * Popover listing expired materials. checkifitemExpired replaces it with a new one on each check
  * that finds entries.
  */
 PopOver pop;
    /**
     * Controller of the cached tables view. It stays null until showTables first loads Table.fxml,
     * which is why every close handler that refreshes it checks for null first.
     */
    Tablemaincontroller orderController=null;
    /**
     * User name copied from LoginController during initialize. When it is null no access right is
     * looked up and all controls stay enabled.
     */
    String currentUser=null;
    /**
     * Cached content views: each is null until its view is first shown, then the same node is put
     * back into secondPane on every later visit, so the view keeps its state between visits.
     */
    AnchorPane tablesPane=null;
    Pane dashboardPane=null;
    AnchorPane contactsPane=null;
    AnchorPane purchasesPane=null;
    AnchorPane receiptsPane=null;
    /**
     * Controller returned by loading Dashboard.fxml. It is held as a MainController, so
     * showDashboard refreshes that second instance's fields and charts, not this instance's.
     */
    MainController dashboardController;
    /**
     * Receipts and purchase controllers, kept from the first load of their views. Modal close
     * handlers refresh them only once they are non-null.
     */
    ReceiptMgmt_Controller receiptsController;
    PurchaseMgmt_Controller purchasemgmtController;
    /**
     * Created and started on the first visit to the tables view. logoutMethod and the main
     * window's close request stop it; it stays null if the tables view is never opened.
     */
    DriverConnection connection;
    /**
     * Items for sellChartcombo (sales period) and chartOptions (pie option). addAllchartsMethod
     * clears and refills both on each call.
     */
    ObservableList<String> listofCharts=FXCollections.observableArrayList();
    ObservableList<String> listofChartOptions=FXCollections.observableArrayList();
    /**
     * Set once the chart listeners are registered, so repeated addAllchartsMethod calls do not
     * stack duplicate listeners that would redraw each chart several times per change.
     */
    boolean chartsWired=false;
    /**
     * Window whose width the layout follows in setListeners. The tables controller also receives
     * it.
     */
    Stage parentStage;
    double defaultHeight=711;
    double defaultWidth=1178;
    Stage mainStage= null;
    /**
     * Cursor position inside the SMS window's scene at mouse press. The drag handler in showSMS
     * subtracts it to place that undecorated window.
     */
    double xOffset=0;
            double yOffset=0;
    /**
     * Order counts from the last fetchFieldsdata call. totalOrdersplaced is the divisor for the
     * three order-type shares.
     */
    double totalOrdersplaced, totalDinein,totaltakeaways,totalParcels;

    public Stage getParentStage() {
        return parentStage;
    }

    /**
     * Must be called before setListeners, which binds to this stage's width. showTables passes the
     * stage to the tables controller on its first load, so it should also be set before that view
     * first opens.
     */
    public void setParentStage(Stage parentStage) {
        this.parentStage = parentStage;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * Access rights are checked only during initialize, so setting another user afterwards does
     * not change which controls are disabled.
     */
    public void setCurrentUser(String currentUser) {
        this.currentUser = currentUser;
    }
    public AnchorPane getTablesPane() {
        return tablesPane;
    }

    /**
     * A non-null pane set here makes showTables skip loading Table.fxml, so orderController and
     * connection are then never created by it.
     */
    public void setTablesPane(AnchorPane tablesPane) {
        this.tablesPane = tablesPane;
    }

    public static int getPayment_id() {
        return payment_id;
    }

    public static void setPayment_id(int payment_id) {
        MainController.payment_id = payment_id;
    }

    public static Customer_Details getCustomer() {
        return customer;
    }

    public static void setCustomer(Customer_Details customer) {
        MainController.customer = customer;
    }
  /**
   * Static, so these values are shared by every MainController instance, including the one created
   * for the dashboard view, and are read and written through the static accessors above.
   */
  static Customer_Details customer;
  static int payment_id;
    @FXML
    private BorderPane borderPane;
    Stage thisStage;
    @FXML
    private AnchorPane mainPane;
    @FXML
    private AnchorPane rightPane;
    @FXML
    private AnchorPane secondPane;
    @FXML
    private Pane totalPane;
    @FXML
    private JFXButton dashButton;
    @FXML
    private JFXButton tableButton;
    @FXML
    private Menu mastersMenu;
    @FXML
    private Menu inventoryMenu;
    @FXML
    private Menu tableMenu;
    @FXML
    private Menu smsMenu;
    @FXML
    private Menu purchaseMenu;
    @FXML
    private Menu allreportsMenu;
    @FXML
    private Menu helpMenu;
    @FXML
    private MenuItem showPurchases;
    @FXML
    private JFXButton receiptButton;
    @FXML
    private JFXButton charts;
    @FXML
    private JFXButton sellButton;
    @FXML
    private MenuItem smsButton;
    @FXML
    private Separator seperator;

    @FXML
    private MenuBar menubar;
    @FXML
    private MenuItem addAdmin;
    @FXML
    private MenuItem addSupplier;
    @FXML
    private MenuItem addCustomer;
    @FXML
    private MenuItem customerManage;
    @FXML
    private MenuItem billReport;
   @FXML
    private JFXTabPane tabPane;
    @FXML
    private MenuItem reportsMenu;
    @FXML
    private MenuItem addCategory;
    @FXML
    private MenuItem addSubcategory;
    @FXML
    private MenuItem addItems;
    @FXML
    private MenuItem addTax;
    @FXML
    private MenuItem addDelievery;
    @FXML
    private MenuItem showExpenses;
      @FXML
    private MenuItem addDiscount;
    @FXML
    private MenuItem addOdertype;
    @FXML
    private MenuItem addPaymenttype;
    @FXML
    private MenuItem orderReport;
    @FXML
    private MenuItem addTable;
    @FXML
    private MenuItem aboutButton;
    @FXML
    private MenuItem activateSoftware;
    @FXML
    private MenuItem addPrinter;
   @FXML
    private MenuItem addBank;
     @FXML
    private MenuItem customerBalance;
     @FXML
    private JFXButton exitButton;
     @FXML
    private JFXButton contactButton;
       @FXML
    private JFXButton trailButton;  
          @FXML
    private MenuItem runningTables;
     @FXML
    private JFXButton helpButton;
    @FXML
    private JFXTextField todaysSale;
    @FXML
    private JFXTextField totalSale;
    @FXML
    private ImageView sellIcon;
    @FXML
    private ImageView recIcon;
    @FXML
    private ImageView settingIcon;
    @FXML
    private ImageView contactIcon;
    @FXML
    private ImageView infoIcon;
    @FXML
    private ImageView hotelIcon;
    @FXML
    private ImageView chartIcon;
    @FXML
    private ImageView tableIcon;
    @FXML
    private ImageView dashIcon;
    @FXML
    private BarChart<String, Double> barchart;
    @FXML
    private CategoryAxis categoryAxis;
    @FXML
    private NumberAxis numberAxis;
    @FXML
    private PieChart piechart;
    @FXML
    private CategoryAxis dateCategoryaxis;
    @FXML
    private NumberAxis amtNumberaxis;
    @FXML
    private LineChart<String, Double> lineChart;
    @FXML
    private JFXDatePicker fromDate;
    @FXML
    private JFXDatePicker toDate;
    @FXML
    private JFXDatePicker fromDatepie;
    @FXML
    private JFXDatePicker toDatepie;
    @FXML
    private JFXComboBox<String> sellChartcombo;
    @FXML
    private JFXComboBox<String> chartOptions;
    @FXML
    private JFXTextField limitField;
    @FXML
    private ProgressBar dineBar;
    @FXML
    private ProgressBar takeawayBar;
    @FXML
    private ProgressBar parcelBar;
    @FXML
    private ImageView ordersIcon;
    @FXML
    private ImageView taxIcon;
    @FXML
    private ImageView discountIcon;
    @FXML
    private ImageView billsIcon;
    @FXML
    private ImageView hdIcon;
    @FXML
    private ImageView takeawaysIcon;
    @FXML
    private Label totalhomedel;
    @FXML
    private Label ipaddress;
    @FXML
    private Label totalBills;
    @FXML
    private Label totalTakeaways;
    @FXML
    private Label totalDiscount;
    @FXML
    private Label totalTax;
    @FXML
    private Label totalOrders;
    @FXML
    private ProgressBar dineProgress;
    @FXML
    private ProgressBar takeProgress;
    @FXML
    private ProgressBar parcelProgress;
    @FXML
    private MenuItem rawMaterial;
    @FXML
    private MenuItem unitMgmt;
    @FXML
    private MenuItem recipeMgmt;
    @FXML
    private MenuItem rawmatCategory;
    @FXML
    private MenuItem cashCounter;
    @FXML
    private MenuItem purchaseReport;
    @FXML
    private MenuItem topItemsreport;
    @FXML
    private MenuItem addEmployee;
    @FXML
    private MenuItem expiryReport;
    @FXML
    private JFXButton logoutButton;
     @FXML
    private Label dinePercent;
    @FXML
    private Label taPercent;
    @FXML
    private Label parcelPercent;
    @FXML
   private FontAwesomeIconView drawerIcon;
    @FXML
    private FontAwesomeIconView currentDash;
    @FXML
    private FontAwesomeIconView currentOrder;
    @FXML
    private FontAwesomeIconView currentReceipt;
    @FXML
    private FontAwesomeIconView currentPurchase;
    @FXML
    private FontAwesomeIconView currentContact;
    @FXML
    private FontAwesomeIconView dashboardIcon;
    @FXML
    private FontAwesomeIconView orderIcon;
    @FXML
    private FontAwesomeIconView receiptIcon;
    @FXML
    private FontAwesomeIconView purchaseIcon;
    @FXML
    private FontAwesomeIconView contactusIcon;
    @FXML
    private Pane drawerPane;
    /**
     * Tells which pane sits in borderPane's left slot. initialize sets it to true, so the first
     * toggle moves rightPane in.
     */
    boolean isdrawerVisible=false;
    /**
     * Opens the bill report as a new modal window on each call. APPLICATION_MODAL blocks input to
     * the application's other windows while it is open, but show returns at once, so nothing after
     * it waits for the window to close. An IOException from loading only prints its stack trace.
     */
    @FXML
    void showBillreport(ActionEvent event) {
        
        AnchorPane loader=null;
        try {
            loader=FXMLLoader.load(getClass().getResource("/mvc/view/EmployeebillReport.fxml"));
           Scene scene=new Scene(loader);
           Stage stage =new Stage();
           stage.initModality(Modality.APPLICATION_MODAL);
           
           stage.setScene(scene);
           stage.setResizable(false);
           // getResourceAsStream gives null for a missing resource and Image rejects a null
           // stream, so a wrong icon path throws here, outside the IOException catch.
           stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/customer.png")));
           
           stage.setTitle("Bill Report");
           stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
       
    }
    

    /**
     * Same pattern as showBillreport with no action on close: a fresh FXML tree and stage each
     * time, so nothing is kept between openings.
     */
    @FXML
    void showCustomerbalance(ActionEvent event) {
        AnchorPane loader=null;
        try {
            loader=FXMLLoader.load(getClass().getResource("/mvc/view/Customerbalance.fxml"));
           Scene scene=new Scene(loader);
           Stage stage =new Stage();
           stage.initModality(Modality.APPLICATION_MODAL);
           stage.setScene(scene);
           stage.setResizable(false);
           stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/customer.png")));
           stage.setTitle("Customer Balance Details");
           stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the bank screen the same way; nothing in this class is refreshed when it closes.
     */
    @FXML
    void showBank(ActionEvent event) {
         AnchorPane loader=null;
        try {
            loader=FXMLLoader.load(getClass().getResource("/mvc/view/BankManagement.fxml"));
           Scene scene=new Scene(loader);
           Stage stage =new Stage();
           stage.initModality(Modality.APPLICATION_MODAL);
           stage.setScene(scene);
           stage.setResizable(false);
           stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/customer.png")));
           stage.setTitle("Bank Management");
           stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
  /**
   * Opens employee management the same way, without a close handler.
   */
  @FXML
    void showEmployee(ActionEvent event) {
         AnchorPane loader=null;
        try {
            loader=FXMLLoader.load(getClass().getResource("/mvc/view/EmployeeManagement.fxml"));
           Scene scene=new Scene(loader);
           Stage stage =new Stage();
           stage.initModality(Modality.APPLICATION_MODAL);
           stage.setScene(scene);
           stage.setResizable(false);
           stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/customer.png")));
           stage.setTitle("Employee Management");
           stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
@FXML
void drawerAction(MouseEvent event) {

    // Toggles the left side between drawerPane and rightPane. The window width becomes mainPane's
    // width plus the width of the pane being shown. drawerKeyAction repeats this for the Escape key.
    Stage stage=(Stage) borderPane.getScene().getWindow();
if(isdrawerVisible){
    drawerIcon.setIcon(FontAwesomeIcon.BARS);
    borderPane.setLeft(null);
    borderPane.setLeft(rightPane);
    isdrawerVisible=false;
    stage.setWidth(mainPane.getWidth()+rightPane.getWidth());
    System.err.println("Size:"+mainPane.getWidth()+rightPane.getWidth());
}
else{
    
    stage.setWidth(mainPane.getWidth()+drawerPane.getWidth());
    System.err.println("Size:"+mainPane.getWidth()+drawerPane.getWidth());
    borderPane.setLeft(null);
    borderPane.setLeft(drawerPane);
    isdrawerVisible=true;
      drawerIcon.setIcon(FontAwesomeIcon.CHEVRON_LEFT);
}
}

/**
 * Performs the same toggle as drawerAction for the Escape handler registered in initialize, which
 * has no mouse event to pass. Any change to the toggle has to be made in both methods to keep them
 * in step.
 */
void drawerKeyAction(){
    Stage stage=(Stage) borderPane.getScene().getWindow();
if(isdrawerVisible){
    drawerIcon.setIcon(FontAwesomeIcon.BARS);
    borderPane.setLeft(null);
    borderPane.setLeft(rightPane);
    isdrawerVisible=false;
    stage.setWidth(mainPane.getWidth()+rightPane.getWidth());
    System.err.println("Size:"+mainPane.getWidth()+rightPane.getWidth());
}
else{
    
    stage.setWidth(mainPane.getWidth()+drawerPane.getWidth());
    System.err.println("Size:"+mainPane.getWidth()+drawerPane.getWidth());
    borderPane.setLeft(null);
    borderPane.setLeft(drawerPane);
    isdrawerVisible=true;
      drawerIcon.setIcon(FontAwesomeIcon.CHEVRON_LEFT);
}
}

    /**
     * Opens the daily cash counter as a modal window with no refresh on close.
     */
    @FXML
    void showCashcounter(ActionEvent event) {
        
         AnchorPane loader=null;
        try {
            loader=FXMLLoader.load(getClass().getResource("/mvc/view/DailyCashtracker.fxml"));
           Scene scene=new Scene(loader);
           Stage stage =new Stage();
           stage.initModality(Modality.APPLICATION_MODAL);
           stage.setScene(scene);
           stage.setResizable(false);
           stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/customer.png")));
           stage.setTitle("Daily Cash Counter");
           stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * Opens expense tracking; like the other plain dialogs, each call builds a new window.
     */
    @FXML
    void showExpensesmethod(ActionEvent event) {
         AnchorPane loader=null;
        try {
            loader=FXMLLoader.load(getClass().getResource("/mvc/view/ExpensesTracking.fxml"));
           Scene scene=new Scene(loader);
           Stage stage =new Stage();
           stage.initModality(Modality.APPLICATION_MODAL);
           stage.setScene(scene);
           stage.setResizable(false);
           stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/customer.png")));
           stage.setTitle("Expenses Management");
           stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
   
    /**
     * Opens purchase tracking as its own modal window. This is separate from the cached purchase
     * view that showPurchasewindow puts into secondPane.
     */
    @FXML
    void showPurchasesmethod(ActionEvent event) {
         AnchorPane loader=null;
        try {
            loader=FXMLLoader.load(getClass().getResource("/mvc/view/PurchaseTracking.fxml"));
           Scene scene=new Scene(loader);
           Stage stage =new Stage();
           stage.initModality(Modality.APPLICATION_MODAL);
           stage.setScene(scene);
           stage.setResizable(false);
           stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/customer.png")));
           stage.setTitle("Purchase Management");
           stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Marks the dashboard as current: only currentDash is visible, dashboardIcon gets the
     * highlight colour #4885c2 and the other four icons turn white. The view methods for tables,
     * purchases, receipts and contacts apply the same scheme to their own icon.
     */
    void showDashboard(){
            currentDash.setVisible(true);
            currentOrder.setVisible(false);
            currentPurchase.setVisible(false);
            currentReceipt.setVisible(false);
            currentContact.setVisible(false);
         dashboardIcon.setFill(Paint.valueOf("#4885c2"));
            orderIcon.setFill(Paint.valueOf("#ffffff"));
            purchaseIcon.setFill(Paint.valueOf("#ffffff"));
            receiptIcon.setFill(Paint.valueOf("#ffffff"));
            contactusIcon.setFill(Paint.valueOf("#ffffff"));
        BorderPane loader=null;
        // The first call loads Dashboard.fxml and caches a Pane found three levels down
        // (BorderPane, AnchorPane, AnchorPane, Pane). Later calls reuse it and ask its controller
        // to reload totals and charts.
        if(dashboardPane==null){
            try {
            FXMLLoader dashboardLoader= new FXMLLoader(getClass().getResource("/mvc/view/Dashboard.fxml"));
            loader=dashboardLoader.load();
             dashboardController=dashboardLoader.getController();
        } catch (IOException e) {
            e.printStackTrace();
        }
            // Adding this Pane to secondPane detaches it from the loaded tree, because a JavaFX
            // node has one parent. The outer containers are dropped, and Dashboard.fxml must keep
            // this nesting or the casts fail.
            AnchorPane pane=(AnchorPane) loader.getChildren().get(0);
            AnchorPane pane2=(AnchorPane) pane.getChildren().get(0);
            dashboardPane=(Pane) pane2.getChildren().get(0);
            secondPane.getChildren().setAll(dashboardPane);
        
        }else{
            secondPane.getChildren().setAll(dashboardPane);
            // fetchFieldsdata is private but callable here because dashboardController belongs to
            // this same class. The first visit needs no such calls, since FXMLLoader has just run
            // that controller's initialize, which fills the same data.
            dashboardController.fetchFieldsdata();
            dashboardController.addAllchartsMethod();
        }
    }
     @FXML
    void minimizeMethod(MouseEvent event) {

    }
    
    @FXML
    void rotatePiechart(MouseEvent event) {
        System.out.println("Clicked");
        RotateTransition rt = new RotateTransition(Duration.seconds(1.5));
        rt.setByAngle(360);
        rt.setCycleCount(1);
        rt.setAutoReverse(true);
        
    }
    
    @Override
    public void initialize(URL arg0, ResourceBundle arg1) {
        System.err.println("----------------------Initializable Called---------------------------");
        
       
         // The host address shown in ipaddress comes from InetAddress.getLocalHost. If the local
         // host name cannot be resolved, the label keeps its FXML text and the error is logged
         // under LoginController's logger name.
         try
        {
            
            InetAddress IP=InetAddress.getLocalHost();
            System.out.println("System IP Address : " + IP.getHostAddress().trim());
            ipaddress.setText(IP.getHostAddress().trim());
        }
        catch (UnknownHostException ex)
        {
            Logger.getLogger(LoginController.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // Empties borderPane's right region, leaving only what the FXML placed in the other
        // regions.
        borderPane.setRight(null);
         // Escape toggles the drawer. Key events reach a handler on borderPane only while the
         // focused node is inside it.
         borderPane.addEventHandler(KeyEvent.KEY_PRESSED, (ev) -> {
            if(ev.getCode()==KeyCode.ESCAPE){
                drawerKeyAction();
            }
        });
        
        isdrawerVisible=true;
         // secondPane is cached as a bitmap with the SPEED hint, which favours faster redraws of
         // the swapped content over visual quality during transforms.
         secondPane.setCache(true);
        secondPane.setCacheHint(CacheHint.SPEED);
            
            // The five side icons open the same views as the toolbar buttons. Each view method
            // also moves the highlight to its own icon.
            dashboardIcon.setOnMouseClicked((MouseEvent event) -> {
                showDashboard();
            });
            orderIcon.setOnMouseClicked((MouseEvent event) -> {
                showTables();
            });
             purchaseIcon.setOnMouseClicked((MouseEvent event) -> {
                 showPurchasewindow();
            });
             receiptIcon.setOnMouseClicked((MouseEvent event) -> {
                 showReceiptswindow();
            });
             contactusIcon.setOnMouseClicked((MouseEvent event) -> {
                 showContactwindow();
            });
            
        // Totals are filled before the charts are drawn; both read through their report
        // controllers.
        fetchFieldsdata();
        // Most buttons and menu items share showMethod, which chooses the action by comparing the
        // event source with each control. A new control needs both a handler here and a branch in
        // showMethod.
        dashButton.setOnAction((ActionEvent event) -> {
            showMethod(event);
        });
        tableButton.setOnAction((ActionEvent event) -> {
            showMethod(event);
        });
        runningTables.setOnAction((ActionEvent event) -> {
            showMethod(event);
        });
        sellButton.setOnAction((ActionEvent event) -> {
            showMethod(event);
        });
        contactButton.setOnAction((ActionEvent event) -> {
            showMethod(event);
        });
         addAdmin.setOnAction((ActionEvent event) -> {
            showMethod(event);
        });
         addSupplier.setOnAction((ActionEvent event) -> {
            showMethod(event);
        });
         addCustomer.setOnAction((ActionEvent event) -> {
            showMethod(event);
        });
         addCategory.setOnAction((ActionEvent event) -> {
            showMethod(event);
        });
          addSubcategory.setOnAction((ActionEvent event) -> {
            showMethod(event);
        });
          addItems.setOnAction((ActionEvent event) -> {
            showMethod(event);
        });
         addTax.setOnAction((ActionEvent event) -> {
            showMethod(event);
        });
          addDelievery.setOnAction((ActionEvent event) -> {
            showMethod(event);
        });
        addDiscount.setOnAction((ActionEvent event) -> {
            showMethod(event);
        });
         addOdertype.setOnAction((ActionEvent event) -> {
            showMethod(event);
        });
          addPaymenttype.setOnAction((ActionEvent event) -> {
            showMethod(event);
        });
          addTable.setOnAction((ActionEvent event) -> {
            showMethod(event);
        });
          // About and logout skip showMethod and call their methods directly.
          aboutButton.setOnAction((ActionEvent event) -> {
            showAccount();
        });
            receiptButton.setOnAction((ActionEvent event) -> {
            showMethod(event);
        });
                   reportsMenu.setOnAction((ActionEvent event) -> {
            showMethod(event);
        });
                purchaseReport.setOnAction((ActionEvent event) -> {
            showMethod(event);
        });
                        topItemsreport.setOnAction((ActionEvent event) -> {
            showMethod(event);
        });
                      expiryReport.setOnAction((ActionEvent event) -> {
            showMethod(event);
        });
                 orderReport.setOnAction((ActionEvent event) -> {
            showMethod(event);
        });
                  addPrinter.setOnAction((ActionEvent event) -> {
            showMethod(event);
        });
                   recipeMgmt.setOnAction((ActionEvent event) -> {
            showMethod(event);
        });
                     unitMgmt.setOnAction((ActionEvent event) -> {
            showMethod(event);
        });
                     rawMaterial.setOnAction((ActionEvent event) -> {
            showMethod(event);
        });
                     rawmatCategory.setOnAction((ActionEvent event) -> {
            showMethod(event);
        });
                       smsButton.setOnAction((ActionEvent event) -> {
            showMethod(event);
        });
                                  activateSoftware.setOnAction((ActionEvent event) -> {
            showMethod(event);
        });
         logoutButton.setOnAction((ActionEvent event) -> {
             logoutMethod();
        });
        // Slice labels already carry the item name and its share (see initPie), so the legend is
        // hidden.
        piechart.setLegendVisible(false);
        addAllchartsMethod();
        // Access rights come last, after every handler is set. Disabling a control leaves its
        // handler in place but stops it from firing.
        getCurrentusermethod();
    }  
    
   
    /**
     * Fills the period and pie-option lists and then draws the initial charts. The lists are
     * cleared first, so calling this again does not duplicate their entries. The dashboard refresh
     * in showDashboard calls it again each time; the listeners are added on the first call only.
     */
    public void addAllchartsMethod(){
        // initPie runs on every call, so each refresh redraws the pie as the last 30 days' top
        // five items, whatever option chartOptions showed before.
        initPie();
        listofCharts.clear();
        listofCharts.add("Daily");
         listofCharts.add("Monthly");
          listofCharts.add("Yearly");
          sellChartcombo.setItems(listofCharts);
          
          listofChartOptions.clear();
          listofChartOptions.add("All Time");
          listofChartOptions.add("By Date");
          chartOptions.setItems(listofChartOptions);
          // Everything inside this if runs once per instance. The two initial draws after it run
          // on every call.
          if(!chartsWired){ chartsWired=true;
          chartOptions.valueProperty().addListener(new javafx.beans.value.ChangeListener<String>() {
            @Override 
            public void changed(ObservableValue ov, String t, String t1) {
                System.out.println(ov);
                System.out.println(t);
                System.out.println(t1);
                // This runs on every value change, so the same option is checked again on each
                // redraw. Clearing the list on a revisit resets the value to null: nothing to draw.
                if(t1==null) return;
                if(t1.equals("All Time")){
                    initPiechart(t1);
                }else{
                    initPieBydate();
                }
                
                
                
            }    
        });
       
          
          // Choosing Daily, Monthly or Yearly redraws both sales charts over the chosen date
          // range, or over the last 30 days when either sales date is empty.
          sellChartcombo.valueProperty().addListener(new javafx.beans.value.ChangeListener<String>() {
            @Override 
            public void changed(ObservableValue ov, String t, String t1) {
                System.out.println(ov);
                System.out.println(t);
                System.out.println(t1);
                if(t1==null) return;
                initLinechart(t1);
               
                initBarchart(t1);
                
                
            }    
        });
          
          
         System.out.println("In charts..");
        
        // Changing either sales date redraws both charts with the period selected at that moment.
        // With no period selected they receive null, which leaves the charts empty once both dates
        // are set.
        fromDate.setOnAction(event -> {
            System.out.println("Selected date: " + fromDate.getValue().toString());
            
            initLinechart(sellChartcombo.getSelectionModel().getSelectedItem());
            initBarchart(sellChartcombo.getSelectionModel().getSelectedItem());
        });
        
        toDate.setOnAction(event -> {
          LocalDate date=toDate.getValue();
            System.out.println("Selected date: " +date+":"+date.getMonth());
            initLinechart(sellChartcombo.getSelectionModel().getSelectedItem());
            initBarchart(sellChartcombo.getSelectionModel().getSelectedItem());
            
        });
        // The pie date pickers only log their value. The pie is redrawn through chartOptions or
        // limitField instead.
        fromDatepie.setOnAction(event -> {
            System.out.println("Selected date: " + fromDatepie.getValue().toString());
        });
        
        toDatepie.setOnAction(event -> {
          LocalDate date=toDatepie.getValue();
            System.out.println("Selected date: " +date+":"+date.getMonth());
        });
        // Each edit that leaves text redraws the pie by date, whatever chartOptions holds, so both
        // pie dates must be set or every keystroke raises a warning. Emptying the field does
        // nothing.
        limitField.textProperty().addListener((observable, oldValue, newValue) -> {
            if(!newValue.equals("")){
                initPieBydate();
            }
            
          
        }); 
          }
        // An empty period string falls through to the yearly branch when both sales dates are set,
        // and to the last 30 days when either is empty.
        initBarchart("");
        initLinechart("");
        }
    /**
     * Opens the account window. When the user closes it, fetchHotelData runs on the tables
     * controller, but only if the tables view has been opened.
     */
    private void showAccount() {
        AnchorPane loader=null;
        try {
            loader=FXMLLoader.load(getClass().getResource("/mvc/view/Account.fxml"));
           Scene scene=new Scene(loader);
           Stage stage =new Stage();
           stage.setScene(scene);
           stage.initModality(Modality.APPLICATION_MODAL);
           stage.setResizable(false);
           stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
           stage.setTitle("Account");
           // onCloseRequest fires when the user closes the window through its frame, not when code
           // calls close, so only that path triggers this reload. The same holds for every close
           // handler in this class.
           stage.setOnCloseRequest(new EventHandler<WindowEvent>(){
                @Override
                public void handle(WindowEvent we) {
                    System.out.println(".handle()"+orderController);
                     if(orderController!=null){
                         orderController.fetchHotelData();
                    }
                }
        });
           stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
    }
       /**
        * Each branch is a separate if, so one event could run several of them. Each source matches
        * one branch, except that tableButton and runningTables both open the tables view, and
        * addAdmin and customerManage both open the admin form.
        */
       private void showMethod(ActionEvent event){
          if(event.getSource()==sellButton){
            showPurchasewindow();
        
        }
       if(event.getSource()==addSupplier){
       
                addSupplierform();
            }
       if(event.getSource()==addAdmin){
             addAdminform(); 
       }
       if(event.getSource()==customerManage){
            addAdminform();
       
       }
       if(event.getSource()==addCustomer){
            addCustomerform();
       
       }
          if(event.getSource()==dashButton){
              showDashboard();
         
          }
           if(event.getSource()==tableButton){
              showTables();
          }
            if(event.getSource()==runningTables){
              showTables();
          }
            if(event.getSource()==addCategory){
                showCategory(event);
            }
            if(event.getSource()==addSubcategory){
                showSubcategory(event);
            }
            if(event.getSource()==addItems){
                showItems(event);
                
            }
             if(event.getSource()==addTax){
                showTax(event);
                
            }
              if(event.getSource()==addDelievery){
                showDelieveryBoy(event);
                
            }
              if(event.getSource()==addDiscount){
                showDiscount(event);
                
            }
              if(event.getSource()==orderReport){
                showOrderreport(event);
                
            }
            if(event.getSource()==addPrinter){
                showaddPrinter(event);
                
            }
            if(event.getSource()==addOdertype){
                showOrdertype(event);
                
            }
            if(event.getSource()==addPaymenttype){
                showPaymenttype(event);
                
            }
            if(event.getSource()==addTable){
                showTablemgmt(event);
                
            }
            if(event.getSource()==smsButton){
                showSMS(event);
                
            }
            if(event.getSource()==activateSoftware){
                showActivatewindow(event);
                
            }
            if(event.getSource()==receiptButton){
                
                showReceiptswindow();
            }
            if(event.getSource()==contactButton){
                showContactwindow();
            }
            if(event.getSource()==unitMgmt){
                showUnitwindow(event);
            }
            if(event.getSource()==recipeMgmt){
                showRecipewindow(event);
            }
            if(event.getSource()==rawMaterial){
                showRawmwindow(event);
            }
            if(event.getSource()==rawmatCategory){
                showRawmcategorywindow(event);
            }
            if(event.getSource()==reportsMenu){
                showallReports(event);
            }
               if(event.getSource()==purchaseReport){
                showpurchaseReport(event);
            }
                  if(event.getSource()==topItemsreport){
                showItemsReport(event);
            }
                     if(event.getSource()==expiryReport){
                showExpiryReport(event);
            }
            
        }

    /**
     * The expiry, top-items, purchase and all-reports windows (this method and the next three) use
     * the admin icon and refresh nothing when closed.
     */
    private void showExpiryReport(ActionEvent event) {
        AnchorPane loader=null;
        try {
            loader=FXMLLoader.load(getClass().getResource("/mvc/view/Expire.fxml"));
           Scene scene=new Scene(loader);
           Stage stage =new Stage();
           stage.setScene(scene);
           stage.initModality(Modality.APPLICATION_MODAL);
           stage.setResizable(false);
           stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
           stage.setTitle("Expiry Report");
           stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showItemsReport(ActionEvent event) {
        AnchorPane loader=null;
        try {
            loader=FXMLLoader.load(getClass().getResource("/mvc/view/Topitems_Report.fxml"));
           Scene scene=new Scene(loader);
           Stage stage =new Stage();
           stage.setScene(scene);
           stage.initModality(Modality.APPLICATION_MODAL);
           stage.setResizable(false);
           stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
           stage.setTitle("Item Report");
           stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showpurchaseReport(ActionEvent event) {
        AnchorPane loader=null;
        try {
            loader=FXMLLoader.load(getClass().getResource("/mvc/view/Purchase_Report.fxml"));
           Scene scene=new Scene(loader);
           Stage stage =new Stage();
           stage.setScene(scene);
           stage.initModality(Modality.APPLICATION_MODAL);
           stage.setResizable(false);
           stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
           stage.setTitle("Purchase Report");
           stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showallReports(ActionEvent event) {
         AnchorPane loader=null;
        try {
            loader=FXMLLoader.load(getClass().getResource("/mvc/view/Allreports.fxml"));
           Scene scene=new Scene(loader);
           Stage stage =new Stage();
           stage.setScene(scene);
           stage.initModality(Modality.APPLICATION_MODAL);
           stage.setResizable(false);
           stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
           stage.setTitle("Reports");
           stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * On close, the purchase view's tree is rebuilt and its tilePane emptied of the tiles built
     * from the old data. The handler is set after show, which still works because a close request
     * can only come later.
     */
    private void showRawmcategorywindow(ActionEvent event) {
        AnchorPane loader=null;
        try {
            loader=FXMLLoader.load(getClass().getResource("/mvc/view/RawMaterialCategory.fxml"));
           Scene scene=new Scene(loader);
           Stage stage =new Stage();
           stage.setScene(scene);
           stage.initModality(Modality.APPLICATION_MODAL);
           stage.setResizable(false);
           stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
           stage.setTitle("Raw Material Category");
           stage.show();
           stage.setOnCloseRequest(new EventHandler<WindowEvent>(){
                @Override
                public void handle(WindowEvent we) {
                   if(purchasemgmtController!=null){
                         purchasemgmtController.initTree();
                         purchasemgmtController.tilePane.getChildren().clear();
                    }
                }
        });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same close refresh as the raw material category window, with the handler set
     * before show.
     */
    private void showRawmwindow(ActionEvent event) {
         AnchorPane loader=null;
        try {
            loader=FXMLLoader.load(getClass().getResource("/mvc/view/RawMaterial.fxml"));
           Scene scene=new Scene(loader);
           Stage stage =new Stage();
           stage.setScene(scene);
           stage.initModality(Modality.APPLICATION_MODAL);
           stage.setResizable(false);
           stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
           stage.setTitle("Raw Material");
           stage.setOnCloseRequest(new EventHandler<WindowEvent>(){
                @Override
                public void handle(WindowEvent we) {
                     if(purchasemgmtController!=null){
                         purchasemgmtController.initTree();
                         purchasemgmtController.tilePane.getChildren().clear();
                    }
                }
        });
           stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Neither the recipe window nor the unit window below has a close handler, so cached views
     * keep their current data after changes made there.
     */
    private void showRecipewindow(ActionEvent event) {
        AnchorPane loader=null;
        try {
            loader=FXMLLoader.load(getClass().getResource("/mvc/view/Recipe.fxml"));
           Scene scene=new Scene(loader);
           Stage stage =new Stage();
           stage.setScene(scene);
           stage.initModality(Modality.APPLICATION_MODAL);
           stage.setResizable(false);
           stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
           stage.setTitle("Recipe");
           stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void showUnitwindow(ActionEvent event) {
         AnchorPane loader=null;
        try {
            loader=FXMLLoader.load(getClass().getResource("/mvc/view/unit.fxml"));
           Scene scene=new Scene(loader);
           Stage stage =new Stage();
           stage.setScene(scene);
           stage.initModality(Modality.APPLICATION_MODAL);
           stage.setResizable(false);
           stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
           stage.setTitle("Unit");
           stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
        /**
         * Unlike the other content views, no controller is kept for contacts and nothing is
         * refreshed on a revisit. Only the first visit also makes secondPane visible.
         */
        private void showContactwindow() {
            currentDash.setVisible(false);
            currentOrder.setVisible(false);
            currentPurchase.setVisible(false);
            currentReceipt.setVisible(false);
            currentContact.setVisible(true);
            dashboardIcon.setFill(Paint.valueOf("#ffffff"));
            orderIcon.setFill(Paint.valueOf("#ffffff"));
            purchaseIcon.setFill(Paint.valueOf("#ffffff"));
            receiptIcon.setFill(Paint.valueOf("#ffffff"));
            contactusIcon.setFill(Paint.valueOf("#4885c2"));
            if(contactsPane==null){
         try {
            FXMLLoader loader= new FXMLLoader(getClass().getResource("/mvc/view/Contact.fxml"));
            contactsPane=loader.load();
        } catch (IOException e) {
            e.printStackTrace();
        }
            secondPane.getChildren().setAll(contactsPane);
              secondPane.setVisible(true);
        }else{
            secondPane.getChildren().setAll(contactsPane);
       }
    }
    /**
     * On revisits the receipts controller rebuilds its tables and reloads tax and discount, so
     * changes made since the last visit appear. The first visit needs no refresh because the
     * loaded controller starts fresh.
     */
    private void showReceiptswindow() {
            currentDash.setVisible(false);
            currentOrder.setVisible(false);
            currentPurchase.setVisible(false);
            currentReceipt.setVisible(true);
            currentContact.setVisible(false);
            dashboardIcon.setFill(Paint.valueOf("#ffffff"));
            orderIcon.setFill(Paint.valueOf("#ffffff"));
            purchaseIcon.setFill(Paint.valueOf("#ffffff"));
            receiptIcon.setFill(Paint.valueOf("#4885c2"));
            contactusIcon.setFill(Paint.valueOf("#ffffff"));
        if(receiptsPane==null){
         try {
            FXMLLoader loader= new FXMLLoader(getClass().getResource("/mvc/view/ReceiptsManagement.fxml"));
            receiptsPane=loader.load();
            receiptsController=loader.getController();
        } catch (IOException e) {
            e.printStackTrace();
        }
            secondPane.getChildren().setAll(receiptsPane);
             
        }else{
            secondPane.getChildren().setAll(receiptsPane);
                receiptsController.addTables();
                receiptsController.fetchTaxandDiscount();
        }
    }
     /**
      * Reached from purchaseIcon and sellButton. On revisits the purchase controller's tree and
      * vendor list are reloaded; the first visit only caches the pane and controller.
      */
     private void showPurchasewindow() {
            currentDash.setVisible(false);
            currentOrder.setVisible(false);
            currentPurchase.setVisible(true);
            currentReceipt.setVisible(false);
            currentContact.setVisible(false);
            dashboardIcon.setFill(Paint.valueOf("#ffffff"));
            orderIcon.setFill(Paint.valueOf("#ffffff"));
            purchaseIcon.setFill(Paint.valueOf("#4885c2"));
            receiptIcon.setFill(Paint.valueOf("#ffffff"));
            contactusIcon.setFill(Paint.valueOf("#ffffff"));
        if(purchasesPane==null){
         try {
            FXMLLoader loader= new FXMLLoader(getClass().getResource("/mvc/view/Purchase.fxml"));
            purchasesPane=loader.load();
            purchasemgmtController=loader.getController();
        } catch (IOException e) {
            e.printStackTrace();
        }
            secondPane.getChildren().setAll(purchasesPane);
             
        }else{
            secondPane.getChildren().setAll(purchasesPane);
                purchasemgmtController.initTree();
                 purchasemgmtController.fetchVendors();
        }
    }

    /**
     * Opens the activation screen as a plain modal window.
     */
    private void showActivatewindow(ActionEvent event) {
        AnchorPane loader=null;
        try {
            loader=FXMLLoader.load(getClass().getResource("/mvc/view/Activation_Management.fxml"));
           Scene scene=new Scene(loader);
           Stage stage =new Stage();
           stage.setScene(scene);
           stage.initModality(Modality.APPLICATION_MODAL);
           stage.setResizable(false);
           stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
           stage.setTitle("Activation");
           stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showSMS(ActionEvent event) {
         AnchorPane loader=null;
        try {
            loader=FXMLLoader.load(getClass().getResource("/mvc/view/SMSManagement.fxml"));
           Scene scene=new Scene(loader);
           // A transparent fill together with StageStyle.TRANSPARENT leaves the window without a
           // frame, so it can be moved only through the drag handlers below.
           scene.setFill(Color.TRANSPARENT);
           Stage stage =new Stage();
           stage.setScene(scene);
           // Keeps the pressed point under the cursor. Pressed at scene (40, 10) and dragged to
           // screen (500, 300), the window moves to (460, 290).
           loader.setOnMouseDragged(new EventHandler<MouseEvent>(){
		@Override
			public void handle(MouseEvent event) {
			stage.setX(event.getScreenX()-xOffset);
			stage.setY(event.getScreenY()-yOffset);
			    						    
			}
		}
           );
                // Stores where in the scene the press happened. These offsets are fields of the
                // controller, not of the SMS window.
                loader.setOnMousePressed(new EventHandler<MouseEvent>(){
			@Override
			public void handle(MouseEvent event) {
				xOffset=event.getSceneX();
				yOffset=event.getSceneY();
			}
		});
           // initStyle has to run before the stage is first shown, or JavaFX throws
           // IllegalStateException.
           stage.initStyle(StageStyle.TRANSPARENT);
           stage.initModality(Modality.APPLICATION_MODAL);
           stage.setResizable(false);
           stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
           stage.setTitle("SMS Management");
           stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
       /**
        * TableManagement.fxml has a StackPane root, unlike the AnchorPane roots of the other
        * dialogs. Closing it calls addTables on the tables controller, if that view has been
        * loaded.
        */
       private void showTablemgmt(ActionEvent event) {
        StackPane loader=null;
        try {
            loader=FXMLLoader.load(getClass().getResource("/mvc/view/TableManagement.fxml"));
           Scene scene=new Scene(loader);
           Stage stage =new Stage();
           stage.setScene(scene);
           stage.initModality(Modality.APPLICATION_MODAL);
           stage.setResizable(false);
           stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
           stage.setTitle("Table Management");
           stage.setOnCloseRequest(new EventHandler<WindowEvent>(){
            @Override
            public void handle(WindowEvent we) {  
                System.out.println(".handle()"+orderController);
                 if(orderController!=null){
                     orderController.addTables();
                }
        }
        });
           stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
    }
    /**
     * Tax and discount values are read by both the tables and the receipts controllers, so closing
     * this window refreshes each one that exists. showTax does the same.
     */
    private void showDiscount(ActionEvent event) {
        AnchorPane loader=null;
        try {
            loader=FXMLLoader.load(getClass().getResource("/mvc/view/DiscountManagement.fxml"));
           Scene scene=new Scene(loader);
           Stage stage =new Stage();
           stage.initModality(Modality.APPLICATION_MODAL);
           stage.setScene(scene);
           stage.setResizable(false);
           stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
           stage.setTitle("Discount Management");
           stage.setOnCloseRequest(new EventHandler<WindowEvent>(){
            @Override
            public void handle(WindowEvent we) {  
                System.out.println(".handle()"+orderController);
                 if(orderController!=null){
                     orderController.fetchTaxandDiscount();
                }
                 if(receiptsController!=null){
                     receiptsController.fetchTaxandDiscount();
                }
        }
        });
           stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
    }
    /**
     * Closing this window reloads the delivery staff list through fetchBoysdata on the tables
     * controller, if that view has been loaded.
     */
    private void showDelieveryBoy(ActionEvent event) {

       AnchorPane loader=null;
        try {
            loader=FXMLLoader.load(getClass().getResource("/mvc/view/DelieveryboyManagement.fxml"));
           Scene scene=new Scene(loader);
           Stage stage =new Stage();
           stage.initModality(Modality.APPLICATION_MODAL);
           stage.setScene(scene);
           stage.setResizable(false);
           stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
           stage.setTitle("Delievery Boy Management");
           stage.setOnCloseRequest(new EventHandler<WindowEvent>(){
            @Override
            public void handle(WindowEvent we) {  
                System.out.println(".handle()"+orderController);
                 if(orderController!=null){
                     orderController.fetchBoysdata();
                }
        }
        });
           stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showTax(ActionEvent event) {
        AnchorPane loader=null;
        try {
            loader=FXMLLoader.load(getClass().getResource("/mvc/view/TaxManagement.fxml"));
           Scene scene=new Scene(loader);
           Stage stage =new Stage();
           stage.initModality(Modality.APPLICATION_MODAL);
           stage.setScene(scene);
           stage.setResizable(false);
           stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
           stage.setTitle("Tax Management");
           stage.setOnCloseRequest(new EventHandler<WindowEvent>(){
            @Override
            public void handle(WindowEvent we) {  
                System.out.println(".handle()"+orderController);
                 if(orderController!=null){
                     orderController.fetchTaxandDiscount();
                }
                 if(receiptsController!=null){
                     receiptsController.fetchTaxandDiscount();
                }
        }
        });
           stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The items, sub-category and category windows (this method and the next two) rebuild the
     * tables view's tree on close. The purchase view is not touched.
     */
    private void showItems(ActionEvent event) {
         AnchorPane loader=null;
        try {
            loader=FXMLLoader.load(getClass().getResource("/mvc/view/Itemnew_Management.fxml"));
           Scene scene=new Scene(loader);
           Stage stage =new Stage();
           stage.initModality(Modality.APPLICATION_MODAL);
           stage.setScene(scene);
           stage.setResizable(false);
           stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
           stage.setTitle("Items Management");
           stage.setOnCloseRequest(new EventHandler<WindowEvent>(){
            @Override
            public void handle(WindowEvent we) {  
                System.out.println(".handle()"+orderController);
                 if(orderController!=null){
                     orderController.initTree();
                }
        }
        });
           stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showSubcategory(ActionEvent event) {
          AnchorPane loader=null;
        try {
            loader=FXMLLoader.load(getClass().getResource("/mvc/view/Subcategory_Management.fxml"));
           Scene scene=new Scene(loader);
           Stage stage =new Stage();
           stage.initModality(Modality.APPLICATION_MODAL);
           stage.setScene(scene);
           stage.setResizable(false);
           stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
           stage.setTitle("Sub-Category Management");
            stage.setOnCloseRequest(new EventHandler<WindowEvent>(){
            @Override
            public void handle(WindowEvent we) {  
                 if(orderController!=null){
                     orderController.initTree();
                }
                 
        }
        });
           stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showCategory(ActionEvent event) {
         AnchorPane loader=null;
        try {
            loader=FXMLLoader.load(getClass().getResource("/mvc/view/CategoryManagement.fxml"));
           Scene scene=new Scene(loader);
           Stage stage =new Stage();
           stage.initModality(Modality.APPLICATION_MODAL);
           stage.setScene(scene);
           stage.setResizable(false);
           stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
           stage.setTitle("Category Management");
            stage.setOnCloseRequest(new EventHandler<WindowEvent>(){
            @Override
            public void handle(WindowEvent we) {  
                 if(orderController!=null){
                     orderController.initTree();
                }
                 
        }
        });
           stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens customer management with no refresh on close.
     */
    private void addCustomerform() {
          AnchorPane loader=null;
        try {
            loader=FXMLLoader.load(getClass().getResource("/mvc/view/CustomerManagement.fxml"));
           Scene scene=new Scene(loader);
           Stage stage =new Stage();
           stage.initModality(Modality.APPLICATION_MODAL);
           stage.setScene(scene);
           stage.setResizable(false);
           stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/customer.png")));
           stage.setTitle("Customer Management");
           stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
     /**
      * Closing the vendor window reloads the vendor list of the purchase view, if that view has
      * been opened.
      */
     private void addSupplierform() {
          AnchorPane loader=null;
        try {
            loader=FXMLLoader.load(getClass().getResource("/mvc/view/VendorManagement.fxml"));
           Scene scene=new Scene(loader);
           Stage stage =new Stage();
           stage.initModality(Modality.APPLICATION_MODAL);
           stage.setScene(scene);
           stage.setResizable(false);
           stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/supplier.png")));
           stage.setTitle("Add Vendor");
           stage.setOnCloseRequest(new EventHandler<WindowEvent>(){
            @Override
            public void handle(WindowEvent we) {  
                if(purchasemgmtController!=null){
                     purchasemgmtController.fetchVendors();
                }
        }
        });
           stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the admin form; reached from both addAdmin and customerManage through showMethod.
     */
    private void addAdminform() {
        AnchorPane loader=null;
        try {
            loader=FXMLLoader.load(getClass().getResource("/mvc/view/AdminManagement.fxml"));
           Scene scene=new Scene(loader);
           Stage stage =new Stage();
           stage.initModality(Modality.APPLICATION_MODAL);
           stage.setScene(scene);
           stage.setResizable(false);
           stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
           stage.setTitle("Add Admin");
           stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
    }
    /**
     * The first visit loads Table.fxml, gives its controller the parent stage and starts the
     * DriverConnection. Later visits reuse the pane. The expiry check runs on every visit, so the
     * popover reappears each time while expired entries exist.
     */
    private void showTables() {
            currentDash.setVisible(false);
            currentOrder.setVisible(true);
            currentPurchase.setVisible(false);
            currentReceipt.setVisible(false);
            currentContact.setVisible(false);
            dashboardIcon.setFill(Paint.valueOf("#ffffff"));
            orderIcon.setFill(Paint.valueOf("#4885c2"));
            purchaseIcon.setFill(Paint.valueOf("#ffffff"));
            receiptIcon.setFill(Paint.valueOf("#ffffff"));
            contactusIcon.setFill(Paint.valueOf("#ffffff"));
        AnchorPane pane=null;
        if(tablesPane==null){
         try {
            FXMLLoader loader= new FXMLLoader(getClass().getResource("/mvc/view/Table.fxml"));
            pane=loader.load();
            orderController=loader.getController();
            // parentStage is read here, so a stage set later through setParentStage never reaches
            // this controller.
            orderController.setParentStage(getParentStage());
            tablesPane=pane;
            connection=new DriverConnection();
            connection.startMethod();
         // stopServer is tied to the main window's close request, which fires when the user closes
         // the window and not on a programmatic close. logoutMethod therefore stops the server
         // itself.
         thisStage=(Stage) borderPane.getScene().getWindow();
                  thisStage.setOnCloseRequest((event) -> {
                      connection.stopServer();
        });
        } catch (IOException e) {
            e.printStackTrace();
        }
            secondPane.getChildren().setAll(pane);
             
        }else{
            secondPane.getChildren().setAll(tablesPane);
       }
         checkifitemExpired();
    }
     /**
      * Each slice node gets a click handler that slides the slice outward and back. The offset is
      * the centre of the slice's local bounds: minX 10 and width 80 give newX = 80/2 + 10 = 50.
      * Two auto-reversing cycles take 1.5 s out and 1.5 s back, ending at the start position.
      */
     private void addPieAnimation() {
        // Adding animation when data is clicked
        if (piedata != null && piedata.size() > 0) {
            // getNode returns null until the data sits in a chart, so this must run only after
            // piedata is attached to piechart.
            piedata.stream().forEach(pieData -> pieData.getNode()

                    .addEventHandler(MouseEvent.MOUSE_CLICKED, event -> {
                        Bounds b1 = pieData.getNode().getBoundsInLocal();
                        double newX = (b1.getWidth()) / 2 + b1.getMinX();
                        double newY = (b1.getHeight()) / 2 + b1.getMinY();

                        // Make piece explode
                        pieData.getNode().setTranslateX(0);
                        pieData.getNode().setTranslateY(0);
                        TranslateTransition tt = new TranslateTransition(Duration.millis(1500), pieData.getNode());
                        tt.setByX(newX);
                        tt.setByY(newY);
                        tt.setAutoReverse(true);
                        tt.setCycleCount(2);
                        tt.play();

                    }));
        }
    }
      /**
       * Draws the five best-selling items of the last 30 days, today included. Each share is an
       * item's quantity over the total of the returned rows, with up to two decimals. Quantities
       * 30, 20 and 10 total 60 and give labels ending 50%, 33.33% and 16.67%. An empty result
       * leaves an empty pie without dividing.
       */
      private void initPie() {
          int totalQuantity=0;
          double per=0;
         LocalDate date=LocalDate.now();
         LocalDate date2=date.minusDays(30);
          Item_Report_Controller controller=new Item_Report_Controller();
          ArrayList<ItemReportPojo> listOfitems=new ArrayList<>();
        // piedata has to be emptied before refilling, because it is the list the chart draws.
        piedata.clear();
            listOfitems=controller.DisplayByDateforbill(date2.toString(),date.toString(),5);
            for(ItemReportPojo itemReportPojo:listOfitems){
                totalQuantity=totalQuantity+itemReportPojo.getQuantity();
            }
            for(ItemReportPojo itemReportPojo:listOfitems){
               per=itemReportPojo.getQuantity()*100.0/totalQuantity;
                DecimalFormat df=new DecimalFormat("#.##");
                System.out.println(per+":"+totalQuantity+":");
                df.format(per);
                piedata.add(new PieChart.Data(itemReportPojo.getItem_name()+":" +df.format(per)+"%" , itemReportPojo.getQuantity()));
                
            }
       piechart.setTitle("Top Most sold Items.");
        // setData comes before addPieAnimation so the slice nodes exist when the click handlers
        // are attached.
        piechart.setData(piedata);
        piechart.setStartAngle(180);
        addPieAnimation();
    }
      
      /**
       * Checks run in order: from date, to date, limit text "0", then limit parses as an int. The
       * first failure shows a warning and returns, leaving the previous pie as it was.
       */
      private void initPieBydate() {
          int totalQuantity=0;
          int limit=0;
          double per=0;
          if(fromDatepie.getValue()==null){
              Alert alert=new Alert(Alert.AlertType.WARNING);
              alert.setTitle("No Date Selection");
              alert.setHeaderText("No date Selected");
              alert.setContentText("Please select from date.");
              alert.showAndWait();
               return;
          }
          if(toDatepie.getValue()==null){
              Alert alert=new Alert(Alert.AlertType.WARNING);
              alert.setTitle("No Date Selection");
              alert.setHeaderText("No date Selected");
              alert.setContentText("Please select to date.");
              alert.showAndWait();
               return;
          }
          if(limitField.getText().equals("0")){
              System.out.println("Invalid Limit.");
              Alert alert=new Alert(Alert.AlertType.WARNING);
              alert.setTitle("No limit Selection");
              alert.setHeaderText("Invalid Limit");
              alert.setContentText("Please enter valid limit.");
              alert.showAndWait();
               return;
          }
          try{
          limit=Integer.parseInt(limitField.getText());
          }catch(Exception ex){
              Alert alert=new Alert(Alert.AlertType.WARNING);
              alert.setTitle("No limit Selection");
              alert.setHeaderText("Invalid Limit");
              alert.setContentText("Please enter valid limit.");
              alert.showAndWait();
               return;
          }
          LocalDate d1 = fromDatepie.getValue();
         LocalDate d2 = toDatepie.getValue();
        // Only the sign of compareTo matters: 0 or more means the to date is on or after the from
        // date, so a single day counts as a valid range.
        int stat = d2.compareTo(d1);
            if(stat >= 0){
                   piedata.clear();
                  Item_Report_Controller controller=new Item_Report_Controller();
                  ArrayList<ItemReportPojo> listOfitems=new ArrayList<>();
            // Rows are added straight into piedata, which piechart already shows since initPie set
            // it. The slice nodes therefore exist before addPieAnimation runs below.
            listOfitems=controller.DisplayByDate(fromDatepie.getValue().toString(),toDatepie.getValue().toString(),limit);
            totalQuantity=0;
            for(ItemReportPojo itemReportPojo:listOfitems){
                        totalQuantity=totalQuantity+itemReportPojo.getQuantity();
                        System.out.println("Item Qty:"+itemReportPojo.getQuantity());
                    }
            System.out.println(totalQuantity);
            for(ItemReportPojo itemReportPojo:listOfitems){
                per=itemReportPojo.getQuantity()*100.0/totalQuantity;
                DecimalFormat df=new DecimalFormat("#.##");
                df.format(per);
                piedata.add(new PieChart.Data(itemReportPojo.getItem_name()+":" +df.format(per)+"%" , itemReportPojo.getQuantity()));
              
            }
            addPieAnimation();
          piechart.setTitle("Top Most sold Items."+"(By date)");
            piechart.setData(piedata);
            piechart.setStartAngle(180);
            }else{
                    // A to date earlier than the from date gives a notification and leaves the pie
                    // unchanged.
                    MakeNotification notify=new MakeNotification("Dashboard","Please select valid date.",new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification();
                }
            System.out.println("Stat...................................:"+stat);
      }
      
      /**
       * Gives one of three results. With both sales dates set and in order, the chart shows the
       * chosen period. With both set but reversed, it stays empty and a notification appears. With
       * either date missing, it shows daily sales of the last 30 days whatever the period. A null
       * period with valid dates leaves the chart empty.
       */
      private void initLinechart( String t1) {
        System.out.println("#####################################");
            BillReportController controller=new BillReportController();
            ArrayList<BillReportPojo> reportData=new ArrayList<>();
            ObservableList<XYChart.Series<String, Double>> list=FXCollections.observableArrayList();
            XYChart.Series<String, Double> series1=new XYChart.Series<>();
            // Clearing first makes each call replace the earlier series instead of adding another
            // line.
            lineChart.getData().clear();
            list.clear();
            series1.getData().clear();
            if(fromDate.getValue()!=null &&toDate.getValue()!=null){
                LocalDate d1 = fromDate.getValue();
         LocalDate d2 = toDate.getValue();
        int stat = d2.compareTo(d1);
            if(stat >= 0){
            if(t1!=null){
        // Only "Daily" and "Monthly" are matched by name. Any other non-null period, the empty
        // string included, is treated as yearly.
        if(t1.equals("Daily")){
            reportData=controller.DisplayByDate(fromDate.getValue().toString(),toDate.getValue().toString());
            System.out.println(reportData);
          
            for (BillReportPojo billReportPojo : reportData) {
                series1.getData().add(new XYChart.Data<>(billReportPojo.getDate().toString(), (double) billReportPojo.getAmount()));
            }
           series1.setName("Daily Sell");
            
        }else if(t1.equals("Monthly")){
            LocalDate date1= fromDate.getValue();
            LocalDate date2= toDate.getValue();
            // The two dates go to the query, so a range across a year's end, e.g. 2023-11-05 to
            // 2024-02-10, gives November to February of those years alone.
            reportData=controller.DisplayByMonth(date1.toString(),date2.toString());
            System.out.println(reportData);
            for (BillReportPojo billReportPojo : reportData) {
                // The series name is overwritten on every row, so the legend shows only the last
                // row's month and amount.
                series1.setName(billReportPojo.getMonth()+" Rs:"+billReportPojo.getAmount());
                series1.getData().add(new XYChart.Data<>(billReportPojo.getMonth(), (double) billReportPojo.getAmount()));
                }
        }else{
             LocalDate date1= fromDate.getValue();
            LocalDate date2= toDate.getValue();
            // Only the years of the two dates are passed. For 2023-06-15 to 2024-02-01 the query
            // receives 2023 and 2024, and days and months play no part.
            reportData=controller.DisplayByYear(date1.getYear(),date2.getYear());
            for (BillReportPojo billReportPojo : reportData) {
                series1.setName(billReportPojo.getYear()+""+" Rs:"+billReportPojo.getAmount());
                series1.getData().add(new XYChart.Data<>(billReportPojo.getYear()+"", (double) billReportPojo.getAmount()));
                }
        }
        list.add(series1);
        lineChart.getData().addAll(list);
         
          } 
            }else{
                    MakeNotification notify=new MakeNotification("Dashboard","Please select valid date.",new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification();
                }
      
           }else{
            LocalDate date=LocalDate.now();
            System.out.println("Current Date:"+date);
            LocalDate date2=date.minusDays(30);
            System.out.println("Before 30 days:"+date2);
      // The fallback window runs from 30 days before today through today, both as ISO date
      // strings.
      reportData=controller.DisplayByDate(date2.toString(),date.toString());
      System.out.println("Line Data:-------------");
      System.out.println(reportData);
      System.out.println("Line Data:-------------");
        for (BillReportPojo billReportPojo : reportData) {
                series1.getData().add(new XYChart.Data<>(billReportPojo.getDate().toString(), (double) billReportPojo.getAmount()));
            }
        series1.setName("Last 30 day Sell.");
        list.add(series1);
        lineChart.getData().addAll(list);
           }
     
            System.out.println("#####################################");
          
       
    }

    /**
     * Follows the same period rules as initLinechart, with two differences. The order of the two
     * dates is not checked, so they go to the query as picked. The new series list replaces the
     * chart's data through setData instead of being appended.
     */
    private void initBarchart(String t1) {
            BillReportController controller=new BillReportController();
            ArrayList<BillReportPojo> reportData=new ArrayList<>();
            ObservableList<XYChart.Series<String,Double>> list=FXCollections.observableArrayList();
            XYChart.Series<String, Double> series1=new XYChart.Series<>();
        
            
            barchart.getData().clear();
             list.clear();
             series1.getData().clear();
             
             
        if(fromDate.getValue()!=null &&toDate.getValue()!=null){
           if(t1!=null){
               
            if(t1.equals("Daily")){
                   
            reportData=controller.DisplayByDate(fromDate.getValue().toString(),toDate.getValue().toString());
            System.out.println(reportData);
            
            for (BillReportPojo billReportPojo : reportData) {
                series1.getData().add(new XYChart.Data<>(billReportPojo.getDate().toString(), (double) billReportPojo.getAmount()));
            }
           series1.setName("Daily Sell");
            
        }else if(t1.equals("Monthly")){
            LocalDate date1= fromDate.getValue();
            LocalDate date2= toDate.getValue();
            reportData=controller.DisplayByMonth(date1.toString(),date2.toString());
            System.out.println(reportData);
            for (BillReportPojo billReportPojo : reportData) {
                series1.setName(billReportPojo.getMonth()+" Rs:"+billReportPojo.getAmount());
                series1.getData().add(new XYChart.Data<>(billReportPojo.getMonth(), (double) billReportPojo.getAmount()));
                }
        }else{
             LocalDate date1= fromDate.getValue();
            LocalDate date2= toDate.getValue();
            reportData=controller.DisplayByYear(date1.getYear(),date2.getYear());
            for (BillReportPojo billReportPojo : reportData) {
                series1.setName(billReportPojo.getYear()+""+" Rs:"+billReportPojo.getAmount());
                series1.getData().add(new XYChart.Data<>(billReportPojo.getYear()+"", (double) billReportPojo.getAmount()));
                }
        }
        System.out.println("----------**------------");
        System.out.println("Size:"+series1.getData().size()+"series:"+series1.getData());
         System.out.println("----------**------------");
                list.add(series1);
        
        
        // setData swaps in the new list, so the earlier series is gone even without the clear
        // above.
        barchart.setData(list);
         
          } 
      
        
      
           }else{
            // With either sales date empty, the last 30 days are shown daily, as in initLinechart.
            LocalDate date=LocalDate.now();
            System.out.println("Current Date:"+date);
            LocalDate date2=date.minusDays(30);
            System.out.println("Before 30 days:"+date2);
      reportData=controller.DisplayByDate(date2.toString(),date.toString());
      System.out.println("----------Bar Report Data--------");
      System.out.println(reportData);
      System.out.println("------------------");
       series1.setName("Last 30 day Sell.");
        for (BillReportPojo billReportPojo : reportData) {
                series1.getData().add(new XYChart.Data<>(billReportPojo.getDate().toString(), (double) billReportPojo.getAmount()));
            }
         System.out.println("----------**------------");
        System.out.println("Size:"+series1.getData().size()+"series:"+series1.getData());
         System.out.println("----------**------------");
                list.add(series1);
        
        barchart.setData(list);
          
           }
    }

    /**
     * Called from the chartOptions listener with "All Time". Any other value passes the limit
     * checks and then draws nothing. The limit from limitField caps how many top items
     * DisplayAllforbill returns. The text "0", or text that is not an integer, is rejected with a
     * warning before any query.
     */
    private void initPiechart(String t1) {
        int totalQuantity=0;
        int limit=0;
         double per=0;
         if(limitField.getText().equals("0")){
              System.out.println("Invalid Limit.");
              Alert alert=new Alert(Alert.AlertType.WARNING);
              alert.setTitle("No limit Selection");
              alert.setHeaderText("Invalid Limit");
              alert.setContentText("Please enter valid limit.");
              alert.showAndWait();
               return;
          }
          try{
          limit=Integer.parseInt(limitField.getText());
          }catch(Exception ex){
              Alert alert=new Alert(Alert.AlertType.WARNING);
              alert.setTitle("No limit Selection");
              alert.setHeaderText("Invalid Limit");
              alert.setContentText("Please enter valid limit.");
              alert.showAndWait();
               return;
          }
        if(t1.equals("All Time")){
            piedata.clear();
          Item_Report_Controller controller=new Item_Report_Controller();
          ArrayList<ItemReportPojo> listOfitems=new ArrayList<>();
            listOfitems=controller.DisplayAllforbill(limit);
            for(ItemReportPojo itemReportPojo:listOfitems){
                totalQuantity=totalQuantity+itemReportPojo.getQuantity();
            }
            for(ItemReportPojo itemReportPojo:listOfitems){
               per=itemReportPojo.getQuantity()*100.0/totalQuantity;
                DecimalFormat df=new DecimalFormat("#.##");
                df.format(per);
                piedata.add(new PieChart.Data(itemReportPojo.getItem_name()+":" +df.format(per)+"%" , itemReportPojo.getQuantity()));
                
            }
         // piedata is refilled while attached to the chart, as in initPieBydate, so the nodes
         // exist for the animation.
         addPieAnimation();
         piechart.setTitle("Top Most sold Items."+"(All time)");
         piechart.setData(piedata);
         piechart.setStartAngle(180);
        }
    }

    /**
     * Opens order type management; nothing in this class is refreshed on close.
     */
    private void showOrdertype(ActionEvent event) {
       AnchorPane loader=null;
        try {
            loader=FXMLLoader.load(getClass().getResource("/mvc/view/Ordertype.fxml"));
           Scene scene=new Scene(loader);
           Stage stage =new Stage();
           stage.initModality(Modality.APPLICATION_MODAL);
           stage.setScene(scene);
           stage.setResizable(false);
           stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
           stage.setTitle("Order Type Management");
           stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
    }

    /**
     * Opens payment type management as a plain modal window.
     */
    private void showPaymenttype(ActionEvent event) {
        AnchorPane loader=null;
        try {
            loader=FXMLLoader.load(getClass().getResource("/mvc/view/Paymenttype.fxml"));
           Scene scene=new Scene(loader);
           Stage stage =new Stage();
           stage.initModality(Modality.APPLICATION_MODAL);
           stage.setScene(scene);
           stage.setResizable(false);
           stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
           stage.setTitle("Payment Type Management");
           stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        
    }

    /**
     * Reached from the orderReport menu item, yet it loads the payment report screen.
     */
    private void showOrderreport(ActionEvent event) {
        AnchorPane loader=null;
        try {
            loader=FXMLLoader.load(getClass().getResource("/mvc/view/PaymentReport.fxml"));
           Scene scene=new Scene(loader);
           Stage stage =new Stage();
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
     * Opens printer management with no close handler.
     */
    private void showaddPrinter(ActionEvent event) {
         AnchorPane loader=null;
        try {
            loader=FXMLLoader.load(getClass().getResource("/mvc/view/PrinterManagement.fxml"));
           Scene scene=new Scene(loader);
           Stage stage =new Stage();
           stage.initModality(Modality.APPLICATION_MODAL);
           stage.setScene(scene);
           stage.setResizable(false);
           stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
           stage.setTitle("Printer Management");
           stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the server only if the tables view started it, closes the database connection through
     * DriverConnection's static close, closes this window and opens a fresh login window on a new
     * stage. stage.close does not fire the close-request handler set in showTables, so the
     * explicit stopServer call here is what stops the server on logout.
     */
    private void logoutMethod() {
        if(connection!=null){
        connection.stopServer();
    }
        DriverConnection.close();
        
            Main main=new Main();
            Stage stage =(Stage)logoutButton.getScene().getWindow();
            
            stage.close();
            main.initLogin(new Stage());
        
       
    }

    /**
     * The user comes from LoginController's static state.
     */
    private void getCurrentusermethod() {
        setCurrentUser(LoginController.getCurrentUser());
        checkAccessright();
    }
    /**
     * No access right is looked up when currentUser is null. The values null, "Exception" and
     * "None" change nothing, and among the rest only "table" restricts. It disables the listed
     * items, menus, side icons and toolbar buttons; tableButton, orderIcon, logout and the items
     * not named stay enabled. Any other right leaves everything enabled.
     */
    private void checkAccessright(){
        String accessRight=null;
        if(currentUser!=null){
         accessRight=loginControl.tmbin_login_getaccess(currentUser);
        }
        
        if(accessRight!=null && !accessRight.equals("Exception") && !accessRight.equals("None")){
            System.out.println("mvc.controllers.MainController.checkAccessright():"+accessRight);
            if(accessRight.equals("table")){
                addAdmin.setDisable(true);
                addCustomer.setDisable(true);
                addSupplier.setDisable(true);
                addTax.setDisable(true);
                addDiscount.setDisable(true);
                addDelievery.setDisable(true);
                addOdertype.setDisable(true);
                addPrinter.setDisable(true);
                addPaymenttype.setDisable(true);
                // Disabling a Menu also blocks the items inside it, so these menus cover entries
                // that are not disabled one by one.
                inventoryMenu.setDisable(true);
                tableMenu.setDisable(true);
                purchaseMenu.setDisable(true);
                smsMenu.setDisable(true);
                allreportsMenu.setDisable(true);
                helpMenu.setDisable(true);
                showPurchases.setDisable(true);
                addEmployee.setDisable(true);
                cashCounter.setDisable(true);
                addBank.setDisable(true);
                customerBalance.setDisable(true);
                dashboardIcon.setDisable(true);
                receiptIcon.setDisable(true);
                purchaseIcon.setDisable(true);
                contactusIcon.setDisable(true);
                dashButton.setDisable(true);
                receiptButton.setDisable(true);
                sellButton.setDisable(true);
                contactButton.setDisable(true);
            }
            
                
        }
}

    /**
     * Builds a new popover listing today's expired purchase entries and shows it anchored to
     * tableButton. When there are none, nothing is shown. The list is 150 by 150 inside a 170 by
     * 170 pane, offset 10 to the right, and each cell shows its entry's default text.
     */
    private void checkifitemExpired() {
        ArrayList<Purchaseall_Details> list=purchaseController.expiredToday();
        ObservableList<Purchaseall_Details> expiredItems=FXCollections.observableArrayList();
        if(!list.isEmpty() && list.size()>0){
            expiredItems.addAll(list);
        JFXListView <Purchaseall_Details>view =new JFXListView<>();
        view.setItems(expiredItems);
        AnchorPane pane=new AnchorPane();
        pane.setPrefHeight(170);
        pane.setPrefWidth(170);
        view.setPrefHeight(150);
        view.setPrefWidth(150);
        view.setLayoutX(10);
        pane.getChildren().add(view);
        pop=new PopOver();
        pop.setTitle("Expired Materials");
        pop.setHeaderAlwaysVisible(true);
        pop.setContentNode(pane);
        if(!pop.isShowing()){
        pop.show(tableButton);
        }
        }
        
        
    }

    /**
     * Reads the totals from billControl and fills the dashboard labels and order-type shares.
     * Counts are cast to int for display, and totalBills shows the dine-in count. For example, 10
     * orders with 6 dine-in, 3 takeaway and 1 parcel give 60.00 %, 30.00 % and 10.00 %, with bars
     * at 0.6, 0.3 and 0.1.
     */
    private void fetchFieldsdata() {
        
       
         totalOrdersplaced=billControl.getTotalorders();
         totalDinein =billControl.getTotaldine();
         totaltakeaways=billControl.getTotaltakeaway();;
         totalParcels=billControl.getTotalhome();
         totalSale.setText("Rs. "+billControl.getTotal()+"");
         todaysSale.setText("Rs. "+billControl.gettodaysTotal()+"");
         totalOrders.setText(""+(int)totalOrdersplaced);
         totalDiscount.setText(""+billControl.getTotaldiscount());
         totalTax.setText(""+billControl.getTotaltax());
         totalTakeaways.setText(""+(int)totaltakeaways);
         totalhomedel.setText(" "+(int)totalParcels);
         totalBills.setText(""+(int) totalDinein);
         DecimalFormat df = new DecimalFormat("0.00");
      
        double dper=0,takeawayper=0,parcelper=0;
        
        // Shares are only computed once at least one order exists
        if(totalOrdersplaced>0){
            // Percent labels use the 0–100 scale, while the progress bars take the 0–1 fraction of
            // the same ratio. With zero orders this block is skipped, so both keep their previous
            // values and nothing is divided by zero.
            dper=(totalDinein*100)/totalOrdersplaced;
            takeawayper=(totaltakeaways*100)/totalOrdersplaced;
            parcelper=(totalParcels*100)/totalOrdersplaced;
            dinePercent.setText(df.format(dper) + " %");
            taPercent.setText(df.format(takeawayper) + " %");
            parcelPercent.setText(df.format(parcelper) + " %");
            dineProgress.setProgress(totalDinein/totalOrdersplaced);
            takeProgress.setProgress(totaltakeaways/totalOrdersplaced);
            parcelProgress.setProgress(totalParcels/totalOrdersplaced);
        }
        
          }

    /**
     * Chains widths so the content follows the window: parentStage to borderPane to mainPane to
     * secondPane. parentStage must be set through setParentStage first. A bound prefWidth can no
     * longer be set directly; doing so throws.
     */
    protected void setListeners() {
        borderPane.prefWidthProperty().bind(parentStage.widthProperty());
        mainPane.prefWidthProperty().bind(borderPane.widthProperty());
       secondPane.prefWidthProperty().bind(mainPane.widthProperty());
            mainPane.widthProperty().addListener((Observable observable) -> {
            });
        
        

    }

}
