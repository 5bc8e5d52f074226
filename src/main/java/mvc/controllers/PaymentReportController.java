/*
 * Fills a payment report window with three tables and two pie charts. initTable fetches
 * per-order-type, per-payment-type and split-payment summaries from payment_Controller_1 into
 * observable lists and binds each list to a table. initPie then reads the first two lists, works
 * out each row's share of its list's total, and adds one labelled slice per row. initialize must
 * run them in that order, since the pie charts are built from the lists that initTable fills.
 */
package mvc.controllers;

import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.chart.PieChart;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.MouseEvent;

import pojo.payment_Details;

public class PaymentReportController implements Initializable {
    /**
     * Rows from the order-type, payment-type and split-payment queries; the first two also feed
     * the pie charts.
     */
    ObservableList<payment_Details> listofOtypes = FXCollections.observableArrayList();
    ObservableList<payment_Details> listofPtypes = FXCollections.observableArrayList();
    ObservableList<payment_Details> listofSplittypes = FXCollections.observableArrayList();
    payment_Controller_1 payController = new payment_Controller_1();
    /**
     * Slices for the two charts, filled only by initPie.
     */
    ObservableList<PieChart.Data> piedataforOrder = FXCollections.observableArrayList();
    ObservableList<PieChart.Data> piedataforPay = FXCollections.observableArrayList();
    @FXML
    private PieChart piechart;

    @FXML
    private TableView<payment_Details> mainTable;

    @FXML
    private TableColumn<payment_Details, String> colOrderfrom;

    @FXML
    private TableColumn<payment_Details, String> colorderAmount;

    @FXML
    private TableColumn<payment_Details, String> colOrders;

    @FXML
    private PieChart piechart1;

    @FXML
    private TableView<payment_Details> mainTable2;

    @FXML
    private TableColumn<payment_Details, String> colPaymentfrom;

    @FXML
    private TableColumn<payment_Details, String> colpayAmount;

    @FXML
    private TableColumn<payment_Details, String> colTrans;

    @FXML
    private TableView<payment_Details> mainTable3;

    @FXML
    private TableColumn<payment_Details, String> colTrans3;

    @FXML
    private TableColumn<payment_Details, String> colPaymentfrom3;

    @FXML
    private TableColumn<payment_Details, String> colpayAmount3;

    @FXML
    void rotatePiechart(MouseEvent event) {

    }




    @Override
    public void initialize(URL url, ResourceBundle rb) {

        initTable();
        initPie();
    }

    private void initPie() {
        double totalAmountoforders=0;
        double totalAmountofpays=0;
        double Oper=0;
        double Pper=0;

        // This first pass sums the totals that the percentages below divide by.
        for (payment_Details listofOtype : listofOtypes) {
            totalAmountoforders = totalAmountoforders + listofOtype.getTotalamount();
        }
        for (payment_Details paymentType : listofPtypes) {
            totalAmountofpays=totalAmountofpays+paymentType.getTotalamount();
        }

        for (payment_Details listofOtype : listofOtypes) {
             // Share of the order total in percent; for example, amounts 300 and 100 give a total
             // of 400, so the shares are 75 and 25.
             Oper = (listofOtype.getTotalamount() * 100) / totalAmountoforders;
            // The pattern #.## prints at most two decimals and drops trailing zeros, so 33.3333
            // becomes 33.33 and 75.0 becomes 75.
            DecimalFormat df = new DecimalFormat("#.##");
            System.out.println(Oper+":"+totalAmountoforders+":");

            df.format(Oper);

            // The label carries the order type and its percentage, ending in, say, ":75%", while
            // the slice value is the raw amount the chart sizes it by.
            piedataforOrder.add(new PieChart.Data(listofOtype.getOrder_type()+":"+df.format(Oper)+ "%", listofOtype.getTotalamount()));

        }

        for (payment_Details paymentType : listofPtypes) {
            totalAmountoforders=totalAmountoforders+paymentType.getTotalamount();
            // Payment percentages divide by the payment total summed in the first pass.
            Pper = (paymentType.getTotalamount() * 100) / totalAmountofpays;
            DecimalFormat df = new DecimalFormat("#.##");
            System.out.println(Pper+":"+totalAmountofpays+":");

            df.format(Pper);

            piedataforPay.add(new PieChart.Data(paymentType.getPayment_type()+":"+df.format(Pper)+ "%", paymentType.getTotalamount()));

        }

        piechart.setData(piedataforOrder);
        piechart1.setData(piedataforPay);

        // Both charts start drawing their first slice at 180 degrees.
        piechart1.setStartAngle(180);
        piechart.setStartAngle(180);
    }

    private void initTable() {


        // Property names resolve to row getters, so order_type, count and totalamount must match
        // the accessor names on payment_Details.
        colOrderfrom.setCellValueFactory(new PropertyValueFactory<payment_Details, String>("order_type"));
        colOrders.setCellValueFactory(new PropertyValueFactory<payment_Details, String>("count"));
        colorderAmount.setCellValueFactory(new PropertyValueFactory<payment_Details, String>("totalamount"));
        ArrayList<payment_Details> listofOrders = payController.Display_Order_type();
        // Each list is cleared before being filled, so a repeated call replaces its rows rather
        // than appending to them.
        listofOtypes.clear();
        listofOtypes.addAll(listofOrders);
        mainTable.setItems(listofOtypes);

        colPaymentfrom.setCellValueFactory(new PropertyValueFactory<payment_Details, String>("payment_type"));
        colpayAmount.setCellValueFactory(new PropertyValueFactory<payment_Details, String>("totalamount"));
        colTrans.setCellValueFactory(new PropertyValueFactory<payment_Details, String>("count"));

        ArrayList<payment_Details> listofPayments = payController.Display_payment_type();
        listofPtypes.clear();
        listofPtypes.addAll(listofPayments);
        mainTable2.setItems(listofPtypes);

        System.out.println("list of orders:" + listofOtypes);
        System.out.println("list of Payments:" + listofPtypes);




        // Split payments use the same columns as the payment table, but they are only tabulated,
        // not charted.
        colPaymentfrom3.setCellValueFactory(new PropertyValueFactory<payment_Details, String>("payment_type"));
        colpayAmount3.setCellValueFactory(new PropertyValueFactory<payment_Details, String>("totalamount"));
        colTrans3.setCellValueFactory(new PropertyValueFactory<payment_Details, String>("count"));

        ArrayList<payment_Details> listofsplitPayments = payController.Display_splitpayment_type();
        listofSplittypes.clear();
        listofSplittypes.addAll(listofsplitPayments);
        mainTable3.setItems(listofSplittypes);

        System.out.println("list of Split Payments:" + listofSplittypes);
    }


}
