/*
 * Shows the items of earlier KOTs for the table number held in Tablemaincontroller.tableNumber
 * together with their total. It lets the user edit a quantity or delete an item, with the change
 * stored through KotItem_Controller, and reprints one chosen KOT. showFinalbill is the central
 * step: it loads the items, gathers the distinct KOT numbers into the combo box and totals the
 * amounts. deleteOldkotitem calls it again after a delete, while editCell recomputes the total
 * itself without reloading. printKot builds a KotBill from the rows whose KOT number matches the
 * combo selection and hands it to kot_form.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXComboBox;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.ResourceBundle;
import java.util.Set;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.image.Image;
import javafx.scene.layout.AnchorPane;
import javafx.util.converter.IntegerStringConverter;

import pojo.KotItem_Details;

public class FinalbillController implements Initializable {
	/**
	 * Captured once in initialize. showFinalbill reads the static field afresh on every call, so
	 * the two agree only while that static value is unchanged.
	 */
	private int tableNumber = 0;
	/**
	 * Distinct KOT numbers in first-seen order; this is the backing list for the kotNumbers combo
	 * box.
	 */
	ObservableList<Integer> kots = FXCollections.observableArrayList();

	@FXML
	private AnchorPane mainPane;
	@FXML
	private TableView<KotItem_Details> billTable;
	@FXML
	private TableColumn<KotItem_Details, String> billedItem;
	@FXML
	private TableColumn<KotItem_Details, Integer> billedItemqty;
	@FXML
	private TableColumn<KotItem_Details, String> billedItemamt;

	@FXML
	private TableColumn<KotItem_Details, Integer> kotId;

	@FXML
	private TableColumn<KotItem_Details, Integer> rate;

	@FXML
	private JFXCheckBox igstCheckbox;
	@FXML
	private JFXCheckBox cgstCheckbox;
	@FXML
	private JFXCheckBox sgstCheckbox;
	@FXML
	private Label finalBill;
	@FXML
	private Label igstField;
	@FXML
	private Label cgstField;
	@FXML
	private Label sgstField;

	@FXML
	private JFXButton deleteRow;

	@FXML
	private JFXButton printKotbutton;
	@FXML
	private JFXComboBox<Integer> kotNumbers;

	@SuppressWarnings("unchecked")
	@Override
	public void initialize(URL location, ResourceBundle resources) {

		// printKot labels the reprint with this value, and showFinalbill loads items for the same
		// Tablemaincontroller.tableNumber.
		tableNumber = Tablemaincontroller.tableNumber;

		showFinalbill();
		System.out.println(tableNumber);

		deleteRow.setOnAction(event -> deleteOldkotitem());
		printKotbutton.setOnAction(event -> printKot());

		// Adding style to the table.
		billTable.getStylesheets().add(getClass().getResource("/theme.css").toExternalForm());
		billTable.getStylesheets().add(getClass().getResource("/Chart.css").toExternalForm());

	}

	private void deleteOldkotitem() {

		int selectedIndex = billTable.getSelectionModel().getSelectedIndex();
		if (selectedIndex >= 0) {
			KotItem_Details product = billTable.getSelectionModel().getSelectedItem();
			KotItem_Controller controller = new KotItem_Controller();
			System.err.println("Deleting ID:" + product.getId());

			// The notification is shown only when the delete returns 2; any other result reloads
			// the table silently.
			int result = controller.KotItem_Delete(product.getId());

			// Reloading before the notification makes the table and total reflect the delete.
			showFinalbill();

			if (result == 2) {
				MakeNotification notify = new MakeNotification("KOT", "old KOT updated. ",
						new Image(getClass().getResourceAsStream("/application/images/tick.png")));
				notify.showNotification();
			}

		} else {
			Alert alert = new Alert(Alert.AlertType.WARNING);
			alert.setTitle("No Data");
			alert.setHeaderText("No Data to Delete");
			alert.setContentText("Please select data.");

			alert.showAndWait();

		}

	}

	private void editCell(TableColumn.CellEditEvent<KotItem_Details, Integer> event) {
		// Zero or negative quantities are rejected; refresh redraws the cell with its old value,
		// and nothing is stored.
		if (event.getNewValue() > 0) {
			KotItem_Details product = billTable.getSelectionModel().getSelectedItem();
			product.setQty(event.getNewValue());
			product.setAmount(product.getAmount());
			billTable.refresh();

			// re calculate the total amount.

			double total = 0;
			// The total is summed over every row, not only the edited one, and the result replaces
			// the label text.
			for (KotItem_Details object : billTable.getItems()) {

				total = total + object.getAmount();
			}

			finalBill.setText("" + total);

			// updating the stored quantity.
			KotItem_Controller controller = new KotItem_Controller();
			// The stored quantity is written only after the on-screen row and total have been
			// updated.
			controller.KotItem_Update(product.getId(), product.getQty());

			MakeNotification notify = new MakeNotification("KOT", "Old KOT updated. ",
					new Image(getClass().getResourceAsStream("/application/images/tick.png")));
			notify.showNotification();

		} else {

			billTable.refresh();

		}
	}

	private void showFinalbill() {
		// Rebuilds columns, the quantity editor and the data on every call. When the table has no
		// items, the rows and KOT list are emptied and the total is 0.
		int id = Tablemaincontroller.tableNumber;
		kotId.setCellValueFactory(new PropertyValueFactory("kotNumber"));
		billedItem.setCellValueFactory(new PropertyValueFactory("item_name"));
		billedItemqty.setCellValueFactory(new PropertyValueFactory("qty"));
		rate.setCellValueFactory(new PropertyValueFactory("price"));
		billedItemamt.setCellValueFactory(new PropertyValueFactory("amount"));

		billedItemqty.setEditable(true);
		// Quantity cells become text fields parsed by IntegerStringConverter, and each committed
		// edit is routed to editCell.
		billedItemqty.setCellFactory(TextFieldTableCell.<KotItem_Details, Integer>forTableColumn(new IntegerStringConverter()));

		billedItemqty.setOnEditCommit(event -> {
			editCell(event);
		});

		KotItem_Controller items = new KotItem_Controller();

		ObservableList<KotItem_Details> currentBillitems = FXCollections.observableArrayList();
		double billedAmount = 0;

		System.out.println("Data of:" + id);

		ArrayList<KotItem_Details> listofItems = new ArrayList<>();
		// The LinkedHashSet drops repeated KOT numbers but keeps their first-seen order. For
		// example, items from KOTs 5, 5 and 7 give the combo box 5 and 7.
		Set<Integer> allkots = new LinkedHashSet<Integer>();

		listofItems = items.KotItem_DisplayOldKotItem(id);

		currentBillitems.clear();
		for (KotItem_Details kotItem_Details : listofItems) {

			// Each row is a new KotItem_Details built from the fetched fields, not the fetched
			// object itself.
			currentBillitems.add(new KotItem_Details(kotItem_Details.getKot_item_id(), kotItem_Details.getId(),
					kotItem_Details.getItem_name(), kotItem_Details.getPrice(), kotItem_Details.getQty(),
					kotItem_Details.getAmount(), kotItem_Details.getKotNumber()));

			allkots.add(kotItem_Details.getKotNumber());
			System.err.println("KOT:" + kotItem_Details.getKotNumber());

		}

		Iterator<Integer> itr = allkots.iterator();

		// Copies the distinct KOT numbers into the combo box list.
		kots.clear();
		while (itr.hasNext()) {

			kots.add(itr.next());

		}

		kotNumbers.setItems(kots);

		if (!kots.isEmpty()) {

			// Preselects the last KOT number in first-seen order; with no items nothing is
			// selected, and printKot then returns early.
			kotNumbers.getSelectionModel().selectLast();
		}

		billTable.setItems(currentBillitems);
		billTable.setEditable(true);

		// to calculate the amount on first launch of the table.
		for (KotItem_Details item_Details : currentBillitems) {
			billedAmount = billedAmount + item_Details.getAmount();
		}

		finalBill.setText("" + billedAmount);
	}

	private void printKot() {

		// With no KOT left to choose there is nothing to reprint.
		Integer selected = kotNumbers.getSelectionModel().getSelectedItem();
		if (selected == null) {
			return;
		}
		double amount = 0;
		ArrayList<KotItem_Details> currentItem = new ArrayList<>();

		for (KotItem_Details k : billTable.getItems()) {

			// Only the rows of the chosen KOT are collected, and their amounts are summed. For
			// example, KOT 7 with items of 120 and 80 gives an amount of 200.
			if (k.getKotNumber() == selected) {

				currentItem.add(k);

				amount = amount + k.getAmount();

			}

		}

		// The reprint uses the tableNumber captured in initialize. printoldKot runs first, and the
		// same KotBill is then passed to kot_form.
		KotBill kotbill = new KotBill(selected, tableNumber, amount);
		kotbill.setBillDetails(currentItem);
		kotbill.printoldKot();

		kot_form k = new kot_form(kotbill);
		k.printMethodforoldkot();

	}

}
