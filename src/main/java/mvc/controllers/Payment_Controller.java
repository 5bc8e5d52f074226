/*
 * Takes payment for a bill, either as one payment or split across several payment types. The radio
 * buttons and the online combos set selectedOrder and selectedPay, and insertData records them
 * through payment_Controller_1. On the split tab, addsplitData builds splitData rows, a list
 * listener keeps the remaining amount in step, and insertsplitData records one payment plus one
 * split row per entry once nothing remains. Each path that saves reads back the newest payment id
 * and passes it to MainController through sendData when flag is 1, then hides the popover. Split
 * limits and the remaining figure come from setPaymentAmount and setData, so the caller sets both
 * before use.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXRadioButton;
import com.jfoenix.controls.JFXTextField;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;
import javafx.util.Callback;

import org.controlsfx.control.PopOver;

import pojo.order_type_Details;
import pojo.payment_split_Details;
import pojo.payment_type_Details;

public class Payment_Controller implements Initializable {

    /**
     * listofOtypes and listofPtypes back the online combos, while the alllist pair back the split
     * tab's combos; fetchopData fills all four.
     */
    ObservableList<order_type_Details> listofOtypes = FXCollections.observableArrayList();
    ObservableList<order_type_Details> alllistofOtypes = FXCollections.observableArrayList();
    order_type_Controller orderController = new order_type_Controller();
    payment_type_Controller payController = new payment_type_Controller();
    ObservableList<payment_type_Details> listofPtypes = FXCollections.observableArrayList();
    ObservableList<payment_type_Details> alllistofPtypes = FXCollections.observableArrayList();
    /**
     * Rows of the split table; mainTable shows this same list, so removing table rows changes it
     * and fires the remaining-amount listener.
     */
    ObservableList<payment_split_Details> splitData = FXCollections.observableArrayList();
    payment_split_Controller splitController = new payment_split_Controller();
    payment_Controller_1 paymentController = new payment_Controller_1();
    order_type_Details orderType = new order_type_Details();
    payment_type_Details payType = new payment_type_Details();
    /**
     * These hold the ids that insertData sends. The radios and online combos overwrite them, and
     * selectOfflineorder sets selectedOrder back to 1, the offline order type.
     */
    int selectedOrder = 1;
    int selectedPay = 1;
    String refid = null;
    /**
     * Full bill amount, which caps the split total and is what the split listener subtracts from;
     * only setPaymentAmount changes it.
     */
    double paymentAmount = 0;
    /**
     * Amount still to be split, rounded to cents by the split listener.
     */
    double remainingAmount = 0;
    int ordertype_id = 1;
    int paymenttype_id = 1;
    ActionEvent sourceEvent = null;

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public void closeWindow() {
        // The window must be a ControlsFX PopOver; hiding it is how both saving paths end.
        PopOver stage = (PopOver) mainPane.getScene().getWindow();
        stage.hide();
    }

    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setVisibility() {
        orderPane.setVisible(false);
    }

    public void setData(double payAmount) {
        // Fills the bill label, the split amount field and the remaining figure with the whole
        // bill, so the first split defaults to the full amount; paymentAmount itself is set
        // separately.
        billAmountlabel.setText(String.valueOf(payAmount));
        amountField.setText(String.valueOf(payAmount));
        remainingAmount = payAmount;
        remainingLabel.setText(String.valueOf(remainingAmount));
    }

    public ActionEvent getSourceEvent() {
        return sourceEvent;
    }

    public void setSourceEvent(ActionEvent sourceEvent) {
        this.sourceEvent = sourceEvent;
    }

    @FXML
    private AnchorPane mainPane;

    @FXML
    private Pane orderPane;

    @FXML
    private JFXButton submitButton;

    @FXML
    private JFXButton splitsubmitButton;

    @FXML
    private JFXRadioButton offlineOrder;

    @FXML
    private JFXRadioButton onlineOrder;

    @FXML
    private JFXComboBox<order_type_Details> onlineOrdercombo;

    @FXML
    private JFXRadioButton cashPay;

    @FXML
    private JFXRadioButton cardPay;

    @FXML
    private JFXRadioButton onlinePay;

    @FXML
    private JFXButton cancelButton;

    @FXML
    private JFXTextField refrenceId;

    @FXML
    private JFXComboBox<payment_type_Details> onlinepayCombo;

    @FXML
    private JFXComboBox<order_type_Details> ordertypeCombo;

    @FXML
    private Label billAmountlabel;

    @FXML
    private Label remainingLabel;

    @FXML
    private JFXComboBox<payment_type_Details> paymenttypeCombo;

    @FXML
    private JFXTextField amountField;

    @FXML
    private JFXButton addButton;

    @FXML
    private JFXButton deleteButton;

    @FXML
    private TableView<payment_split_Details> mainTable;

    @FXML
    private TableColumn<payment_split_Details, String> colID;

    @FXML
    private TableColumn<payment_split_Details, String> colPayment;

    @FXML
    private TableColumn<payment_split_Details, String> colAmount;

    @FXML
    private JFXButton splitcancelButton;

    @FXML
    void exitMethod(ActionEvent event) {
        Stage stage = (Stage) cancelButton.getScene().getWindow();
        stage.close();
    }

    /**
     * Set through setFlag; only when it is 1 do the saving paths hand the new payment id to
     * MainController.
     */
    int flag = 0;

    public void setFlag(int value) {
        this.flag = value;
        System.out.println("Flag Changed.");
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {

        // Starts on the offline order and cash pay, matching the initial selectedOrder and
        // selectedPay of 1.
        offlineOrder.setSelected(true);
        onlineOrder.setSelected(false);
        cancelButton.setVisible(false);
        
        cashPay.setSelected(true);
        cardPay.setSelected(false);
        onlinePay.setSelected(false);

        // The radios share no toggle group, so each handler deselects its siblings itself.
        offlineOrder.setOnAction(event -> selectOfflineorder());
        onlineOrder.setOnAction(event -> selectOnlineOrder());
        cashPay.setOnAction(event -> selectCashpay());
        cardPay.setOnAction(event -> selectCardpay());
        onlinePay.setOnAction(event -> selectOnlinepay());
        submitButton.setOnAction(event -> insertData());
        addButton.setOnAction(event -> addsplitData());
        deleteButton.setOnAction(event -> deletesplitData());
        splitsubmitButton.setOnAction(event -> insertsplitData());
        System.out.println("Order and pay and ref " + selectedOrder + " : " + selectedPay + " :" + refid);

        // A combo choice takes effect at once while its online radio is selected; otherwise the
        // radio takes it up when it is selected.
        onlinepayCombo.valueProperty().addListener(new ChangeListener<payment_type_Details>() {
            @Override
            public void changed(ObservableValue ov, payment_type_Details t, payment_type_Details t1) {
                if (onlinePay.isSelected()) {
                    selectedPay = t1.getId();
                }
            }
        });

        onlineOrdercombo.valueProperty().addListener(new ChangeListener<order_type_Details>() {
            @Override
            public void changed(ObservableValue ov, order_type_Details t, order_type_Details t1) {
                if (onlineOrder.isSelected()) {
                    selectedOrder = t1.getId();
                }
            }
        });
        fetchopData();

        // Shows paymentAmount as it stands when initialize runs; setData later overwrites the
        // label with the bill passed in.
        billAmountlabel.setText(String.valueOf(paymentAmount));

        splitData.addListener(new ListChangeListener<payment_split_Details>() {
            @Override
            public void onChanged(ListChangeListener.Change<? extends payment_split_Details> c) {
                while (c.next()) {
                    // Each change recomputes the sum over the whole list, so adds and removals
                    // need no separate handling; with a bill of 40 and splits 12.2 and 19.9,
                    // remaining becomes 7.9 and the amount field is prefilled with 7.9 for the
                    // next split.
                    double amount = 0;
                    for (payment_split_Details p : splitData) {
                        amount += p.getAmount();
                        
                    }
                    // Rounded to two decimals, so that splits such as 12.2 + 19.9 + 7.9 of 40 leave 0.
                    remainingAmount = Math.round((paymentAmount - amount) * 100) / 100.0;
                    // A negative result leaves the label and field as they were.
                    if(remainingAmount >=0) {
                    remainingLabel.setText(String.valueOf(remainingAmount));
                    amountField.setText(String.valueOf(remainingAmount));
                    }
                }
            }
        });
    }

    private void selectOfflineorder() {
        if (offlineOrder.isSelected()) {
            onlineOrder.setSelected(false);
            selectedOrder = 1;
        }
    }

    private void selectOnlineOrder() {
        if (onlineOrder.isSelected()) {
            offlineOrder.setSelected(false);
            // With no combo choice yet, selectedOrder keeps its previous value until the combo
            // listener sets it.
            orderType = onlineOrdercombo.getSelectionModel().getSelectedItem();
            if (orderType != null) {
                selectedOrder = orderType.getId();
            }

        }
    }

    private void selectCashpay() {
        if (cashPay.isSelected()) {
            cardPay.setSelected(false);
            onlinePay.setSelected(false);
            selectedPay = 1;
        }
    }

    private void selectCardpay() {
        if (cardPay.isSelected()) {
            cashPay.setSelected(false);
            onlinePay.setSelected(false);
            // selectCashpay sets 1 and selectCardpay sets 2; insertData reads the reference field
            // only when selectedPay is 2.
            selectedPay = 2;
        }
    }

    private void selectOnlinepay() {
        if (onlinePay.isSelected()) {
            cashPay.setSelected(false);
            cardPay.setSelected(false);
            payType = onlinepayCombo.getSelectionModel().getSelectedItem();
            if (payType != null) {
                selectedPay = payType.getId();
            }

        }
    }

    private void fetchopData() {
        // The online combos get the Display lists and the split combos the Displayall lists.
        ArrayList<order_type_Details> orderTypes = orderController.order_type_Display();
        ArrayList<order_type_Details> allOrderTypes = orderController.order_type_Displayall();

        ArrayList<payment_type_Details> payTypes = payController.payment_type_Display();
        ArrayList<payment_type_Details> allPayTypes = payController.payment_type_Displayall();

        listofOtypes.addAll(orderTypes);
        listofPtypes.addAll(payTypes);
        alllistofOtypes.addAll(allOrderTypes);
        alllistofPtypes.addAll(allPayTypes);

        onlineOrdercombo.setItems(listofOtypes);
        onlinepayCombo.setItems(listofPtypes);
        ordertypeCombo.setItems(alllistofOtypes);
        paymenttypeCombo.setItems(alllistofPtypes);
        // Preselecting the first entry lets addsplitData and insertsplitData read a selected item
        // without a user choice; an empty list leaves nothing selected.
        ordertypeCombo.getSelectionModel().select(0);
        paymenttypeCombo.getSelectionModel().select(0);
    }

    private void insertData() {

        int id = 0;
        // Only selectedPay 2 keeps the typed reference; a blank field or any other pay type stores
        // "None".
        if (selectedPay == 2) {
            if (refrenceId.getText().isEmpty() || refrenceId.getText().equals("")) {
                refid = "None";
            } else {
                refid = refrenceId.getText();
            }
        } else {
            refid = "None";
        }
        System.out.println("Order and pay and ref " + selectedOrder + " : " + selectedPay + " :" + refid);
        // The last argument is 0 here and 1 for a split payment.
        paymentController.payment_insert(selectedOrder, selectedPay, refid, 0);
        // Takes the highest payment id as the id of the row just inserted.
        id = paymentController.payment_maxid();

        if (flag == 1) {

            sendData(id);

        }
        // The window closes after sendData, so the popover's onHidden handler reads the new id.
        closeWindow();

    }

    private void sendData(int id) {
        FXMLLoader loader = new FXMLLoader();
        // Main.fxml is loaded only to run its setup; the loaded view is discarded, and a load
        // failure is printed while the method carries on.
        loader.setLocation(getClass().getResource("/mvc/view/Main.fxml"));

        try {
            loader.load();
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("In send data.");

        // The id reaches the main view through MainController's static setter, not through the
        // instance loaded above.
        MainController.setPayment_id(id);

        MakeNotification notify = new MakeNotification("Payment", "Data fetched successfully. ",
                new Image(getClass().getResourceAsStream("/application/images/tick.png")));
        notify.showNotification();
    }

    private void addsplitData() {
        double totalAmount = 0;
        boolean amountInvalid = false;
        try {

            // On unparsable text totalAmount stays 0, so the check below skips the add after the
            // error notification.
            totalAmount = Double.parseDouble(amountField.getText());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            MakeNotification notify = new MakeNotification("Split Bill", "Invalid Amount. ",
                    new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();
        }

        if (!(amountField.getText().isEmpty()) && totalAmount != 0) {

            // The ID column shows each row's 1-based position in the table rather than a stored
            // id, so sorting it is disabled; the cell factories are set again on every add.
            colID.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<payment_split_Details, String>, ObservableValue<String>>() {

                @Override
                public ObservableValue<String> call(TableColumn.CellDataFeatures<payment_split_Details, String> p) {
                    return new ReadOnlyObjectWrapper(mainTable.getItems().indexOf(p.getValue()) + 1 + "");
                }
            });
            colID.setSortable(false);
            colPayment.setCellValueFactory(new PropertyValueFactory<>("payment_type"));
            colAmount.setCellValueFactory(new PropertyValueFactory<>("amount"));

            payment_type_Details paySelected = paymenttypeCombo.getSelectionModel().getSelectedItem();
            // The split id starts as 0; insertsplitData passes on only the type id and amount.
            payment_split_Details s = new payment_split_Details(0, paySelected.getId(), totalAmount,
                    paySelected.getType());
            double amountadded = 0;
            boolean ifExist = false;
            // One row per payment type: a type already in the list blocks the add.
            for (payment_split_Details p : splitData) {
                if (p.getPayment_type().equals(s.getPayment_type())) {
                    ifExist = true;
                }
                amountadded += p.getAmount();
            }
            amountadded += s.getAmount();
            // Totals compare in whole cents to avoid floating drift; with a bill of 40 and 30
            // already split, adding 15 gives 4500 against 4000, so the row is dropped without a
            // message.
            if (Math.round(amountadded * 100) <= Math.round(paymentAmount * 100) && !ifExist) {
                splitData.add(s);
            }

            mainTable.setItems(splitData);

        }
    }

    private void insertsplitData() {

        double totalreAmount = 0;
        int id = 0;
        try {
            // The remaining figure comes from the label, and an unparsable label leaves
            // totalreAmount at 0.
            totalreAmount = Double.parseDouble(remainingLabel.getText());
        } catch (NumberFormatException e) {
            e.printStackTrace();

        }
        // Saving needs the remaining amount at exactly 0 and at least one split; otherwise nothing
        // is stored and the window stays open.
        if (totalreAmount == 0 && !splitData.isEmpty()) {
            ArrayList<payment_split_Details> currentList = new ArrayList<payment_split_Details>();
            // Copies the rows first so the insert loop works on a fixed list.
            currentList.addAll(mainTable.getItems());

            int orderTypeID = 1;
            int paymentTypeID = 1;

            order_type_Details orderSelected = ordertypeCombo.getSelectionModel().getSelectedItem();

            orderTypeID = orderSelected.getId();
            // A split payment is stored with payment type id 3, the order type chosen on the split
            // tab, reference "None" and last argument 1; each split row then carries its own type
            // and amount under the new payment id.
            paymentTypeID = 3;

            paymentController.payment_insert(orderTypeID, paymentTypeID, "None", 1);

            id = paymentController.payment_maxid();
            for (payment_split_Details s : currentList) {

                splitController.payment_split_insert(id, s.getPayment_type_id(), s.getAmount());

            }
            if (flag == 1) {
                sendData(id);
            }

            closeWindow();

        }
        
    }

    private void deletesplitData() {
        int selectedIndex = mainTable.getSelectionModel().getSelectedIndex();
		if (selectedIndex >= 0) {
			ObservableList<payment_split_Details> selectedList = mainTable.getSelectionModel().getSelectedItems();
			
			if (!selectedList.isEmpty()) {
				for (payment_split_Details e : selectedList) {
					// Removing from the table items removes from splitData, which fires the
					// listener and raises the remaining amount again.
					mainTable.getItems().remove(e);
				}

			}

		} else {

			// Nothing selected.

			Alert alert = new Alert(Alert.AlertType.WARNING);
			alert.setTitle("No Selection");
			alert.setHeaderText("No row Selected");
			alert.setContentText("Please select a row in the table.");

			alert.showAndWait();

		}
    }
}
