/*
 * Runs the bank-details form. initialize fills the account-type combo, loads the saved banks
 * through bank_Controller into currentbanksCombo, and wires the four buttons and two listeners.
 * Picking a bank copies its values into the text fields, where the user edits them and sends them
 * to insert or update; delete works on the bank selected in the combo. After any bank_Controller
 * call that returns 2, the combo is reloaded and the text fields are cleared, so the list shows
 * the result of the last successful write.
 */
package mvc.controllers;

import Validation.Validation_2;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXTextField;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.image.Image;

import pojo.bank_Details;

public class BankManagementController implements Initializable {
	/**
	 * These flags hold the Validation_2.Name results for the customer, bank and branch names
	 * during one insertData or updateData call. Both methods set them before reading them.
	 */
	boolean nameValidator = false;

	boolean mobileValidator = false;

	boolean mailValidator = false;

	boolean bnameValidator = false;

	boolean branchnameValidator = false;

	/**
	 * Bank data access; fetchBanks, insertData, updateData and deleteData all go through this one
	 * instance.
	 */
	bank_Controller bankController = new bank_Controller();
	/**
	 * Backing list for currentbanksCombo. fetchBanks refills it in place, so the combo keeps
	 * showing this same list object.
	 */
	ObservableList<bank_Details> currentBanks = FXCollections.observableArrayList();
	ObservableList<String> accountTypes = FXCollections.observableArrayList();

	@FXML
	private JFXTextField nameField;

	@FXML
	private JFXTextField banknameField;

	@FXML
	private JFXTextField branchField;

	@FXML
	private JFXTextField branchcodeField;

	@FXML
	private JFXTextField accountField;

	@FXML
	private JFXTextField ifscField;

	@FXML
	private JFXComboBox<bank_Details> currentbanksCombo;

	@FXML
	private JFXButton insertDatabutton;

	@FXML
	private JFXButton updateDatabutton;

	@FXML
	private JFXButton deleteDatabutton;

	@FXML
	private JFXButton resetButton;

	@FXML
	private JFXComboBox<String> typeCombo;

	@Override
	public void initialize(URL url, ResourceBundle rb) {

		// Index 0 is Current and index 1 is Savings. showFieldsdata relies on this order when it
		// selects by index, and Savings is the default.
		accountTypes.add("Current");
		accountTypes.add("Savings");
		typeCombo.setItems(accountTypes);
		typeCombo.getSelectionModel().select(1);

		fetchBanks();

		insertDatabutton.setOnAction(event -> {
			insertData();

		});

		resetButton.setOnAction(event -> {
			resetData();

		});

		deleteDatabutton.setOnAction(event -> {
			deleteData();

		});
		updateDatabutton.setOnAction(event -> {
			updateData();

		});
		// Fills the form whenever a bank is chosen. The null check skips the change to null that
		// happens when deleteData clears the selection.
		currentbanksCombo.valueProperty().addListener(new ChangeListener<bank_Details>() {
			@Override
			public void changed(ObservableValue<? extends bank_Details> observable, bank_Details oldValue,
					bank_Details newValue) {
				if (newValue != null) {
					showFieldsdata(newValue);

				}
			}
		});

		// allow only digits in the branch code
		branchcodeField.lengthProperty().addListener(new ChangeListener<Number>() {

			@Override
			public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {

				// Only growth of the text is checked. The setText below shortens the text, which
				// fires this listener again with a smaller length, so that second call does
				// nothing and cannot loop.
				if (newValue.intValue() > oldValue.intValue()) {
					// Checks the whole text, so a paste or a letter typed in the middle is caught
					// too: "1a2" becomes "12".
					if (!branchcodeField.getText().matches("\\d*")) {

						branchcodeField.setText(branchcodeField.getText().replaceAll("\\D", ""));
					}
				}
			}

		});

	}

	// method to show banks data in form fields
	private void showFieldsdata(bank_Details newValue) {

		nameField.setText(newValue.getCutomer());

		banknameField.setText(newValue.getBankname());

		branchField.setText(newValue.getBranch());

		branchcodeField.setText(newValue.getBranchcode());

		accountField.setText(newValue.getAccountnumber());
		// Any type other than exactly "Current", for example "Savings" or "current", selects
		// Savings at index 1.
		if (newValue.getAccounttype().equals("Current"))

			typeCombo.getSelectionModel().select(0);
		else
			typeCombo.getSelectionModel().select(1);
		ifscField.setText(newValue.getIfsc());

	}

	// method to fetch banks data into current banks combo
	private void fetchBanks() {

		// The list from bank_Display is copied into currentBanks rather than handed to the combo
		// directly.
		ArrayList<bank_Details> list = bankController.bank_Display();
		// With no banks, the prompt changes and currentBanks is emptied. Once the combo has been
		// given currentBanks, this also empties the combo, so a deleted last bank stops showing.
		if (!list.isEmpty()) {
			currentbanksCombo.setPromptText("Choose Bank");
			currentBanks.clear();
			currentBanks.addAll(list);

			currentbanksCombo.setItems(currentBanks);
		} else {

			currentbanksCombo.setPromptText("No Banks");
			currentBanks.clear();
		}

	}

	/**
	 * Inserts a new bank from the form. All six text fields must be non-empty, and only the three
	 * name fields are then checked with Validation_2.Name. Branch code, account and IFSC pass on
	 * being non-empty alone; the branch code is kept digits-only by its listener. The account type
	 * is whatever typeCombo has selected.
	 */
	private void insertData() {

		// add to database
		if (!nameField.getText().isEmpty() && !banknameField.getText().isEmpty() && !branchField.getText().isEmpty()
				&& !branchcodeField.getText().isEmpty() && !accountField.getText().isEmpty()
				&& !ifscField.getText().isEmpty()) {
			// validation fields
			nameValidator = Validation_2.Name(nameField.getText());
			bnameValidator = Validation_2.Name(banknameField.getText());
			branchnameValidator = Validation_2.Name(branchField.getText());

			// if all validation field true
			if (nameValidator && bnameValidator && branchnameValidator) {

				int result = bankController.bank_insert(nameField.getText(),
						banknameField.getText(), branchField.getText(), branchcodeField.getText(),
						accountField.getText(), typeCombo.getSelectionModel().getSelectedItem(),
						ifscField.getText());

				// Only a result of 2 shows the notice, reloads the list and clears the form. Any
				// other value leaves the entered data in place.
				if (result == 2) {

					MakeNotification notify = new MakeNotification(" Bank", "Data Saved.",
							new Image(getClass().getResourceAsStream("/application/images/tick.png")));
					notify.showNotification();
					fetchBanks();
					resetData();
				}
			} else {
				// Only the first failing check is reported, in the order customer, bank, branch.
				// For example, a bad bank name and a bad branch name show only "Invalid Bank
				// Name.".
				if (!nameValidator) {
					// show message on wrong name
					System.out.println("Invalid Name");

					MakeNotification notify = new MakeNotification("Bank Management", "Invalid Name. ",
							new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
					notify.showNotification();

				} else if (!bnameValidator) {
					// show message on wrong name
					System.out.println("Invalid Name");

					MakeNotification notify = new MakeNotification("Bank Management", "Invalid Bank Name. ",
							new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
					notify.showNotification();
				} else if (!branchnameValidator) {
					// show message on wrong name
					System.out.println("Invalid Name");

					MakeNotification notify = new MakeNotification("Bank Management", "Invalid Branch Name. ",
							new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
					notify.showNotification();
				}

			}
		} else {

			// show message that all fields are necessary

			MakeNotification notify = new MakeNotification(" Bank", "All Fields are necessary.",
					new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
		}

		// reset validation false
		bnameValidator = false;
		nameValidator = false;
		branchnameValidator = false;
	}

	/**
	 * Updates the bank selected in currentbanksCombo, keyed by its id, with the current form
	 * values, using the same checks as insertData. Edited field values are sent as they stand, not
	 * as they were loaded.
	 */
	private void updateData() {
		// updte in database
		if (!nameField.getText().isEmpty() && !banknameField.getText().isEmpty() && !branchField.getText().isEmpty()
				&& !branchcodeField.getText().isEmpty() && !accountField.getText().isEmpty()
				&& !ifscField.getText().isEmpty()) {

			// validation fields
			nameValidator = Validation_2.Name(nameField.getText());
			bnameValidator = Validation_2.Name(banknameField.getText());
			branchnameValidator = Validation_2.Name(branchField.getText());
			// get selected bank
			bank_Details bank = currentbanksCombo.getSelectionModel().getSelectedItem();
			// With no bank selected, the method returns without a message. This return also skips
			// the flag reset at the end; the flags are reassigned before they are read on the next
			// call.
			if (bank == null) {
				return;
			} else {

				// if validation fields true
				if (nameValidator && bnameValidator && branchnameValidator) {

					// update bank
					int result = bankController.bank_Update(bank.getId(), nameField.getText(),
							banknameField.getText(), branchField.getText(), branchcodeField.getText(),
							accountField.getText(), typeCombo.getSelectionModel().getSelectedItem(),
							ifscField.getText());
					// As in insertData, only 2 refreshes the list and clears the form.
					if (result == 2) {

						// update successful.
						// refresh banks and reset form

						MakeNotification notify = new MakeNotification(" Bank", "Data Saved.",
								new Image(getClass().getResourceAsStream("/application/images/tick.png")));
						notify.showNotification();
						fetchBanks();
						resetData();

					}
				}

				else {
					if (!nameValidator) {
						// show message on wrong name
						System.out.println("Invalid Name");

						MakeNotification notify = new MakeNotification("Bank Management", "Invalid Name. ",
								new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
						notify.showNotification();

					} else if (!bnameValidator) {
						// show message on wrong name
						System.out.println("Invalid Name");

						MakeNotification notify = new MakeNotification("Bank Management", "Invalid Bank Name. ",
								new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
						notify.showNotification();

					} else if (!branchnameValidator) {
						// show message on wrong name
						System.out.println("Invalid Name");

						MakeNotification notify = new MakeNotification("Bank Management", "Invalid Branch Name. ",
								new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
						notify.showNotification();

					}

				}
			}
		} else {
			// show message to fill all fields

			MakeNotification notify = new MakeNotification(" Bank", "All Fields are necessary.",
					new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();

		}

		// reset validation false
		nameValidator = false;
		bnameValidator = false;
		branchnameValidator = false;
	}

	/**
	 * Clears only the six text fields; typeCombo and the bank selection keep their values.
	 */
	private void resetData() {
		nameField.clear();
		banknameField.clear();
		branchField.clear();
		branchcodeField.clear();
		accountField.clear();
		ifscField.clear();

	}

	/**
	 * Deletes the selected bank by id. On a result of 2, the selection is cleared first, then the
	 * list is reloaded and the form emptied. Clearing the selection sets the combo value to null,
	 * which the value listener ignores.
	 */
	private void deleteData() {
		bank_Details bank = currentbanksCombo.getSelectionModel().getSelectedItem();
		if (bank != null) {
			int result = bankController.bank_Delete(bank.getId());
			if (result == 2) {

				MakeNotification notify = new MakeNotification(" Bank", "Deleted",
						new Image(getClass().getResourceAsStream("/application/images/tick.png")));
				notify.showNotification();
				currentbanksCombo.getSelectionModel().clearSelection();

				fetchBanks();

				resetData();
			}
		} else {
			// show message to select a bank
			MakeNotification notify = new MakeNotification(" Bank", "Select Bank.",
					new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();

		}
	}
}
