/*
 * Backs an account settings screen. At start it loads the login rows and the hotel record and
 * fills the labels from them. It then wires buttons, Enter keys, a tab listener and a digit filter
 * on the mobile field to handlers. Each handler checks its text fields, calls a controller or
 * model to write the change, shows a notification with a tick or error image, and refreshes the
 * labels or the user list. A map from username to password, built from allUsers in initialize,
 * serves the old-password and duplicate-name checks, and every handler that writes a user keeps it
 * in step.
 */
package mvc.controllers;

import Validation.Validation_2;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXListView;
import com.jfoenix.controls.JFXPasswordField;
import com.jfoenix.controls.JFXTabPane;
import com.jfoenix.controls.JFXTextField;

import de.jensd.fx.glyphs.fontawesome.FontAwesomeIconView;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.Pane;

import mvc.models.EbillFormat;
import mvc.models.Login;

import pojo.Ebillformat_Details;
import pojo.Hotel_Details;
import pojo.tmbin_login_Details;

public class AccountController implements Initializable {
	/**
	 * Set in updateHoteldata and reset to false at its end; the site flag is also true when the
	 * website field is left empty.
	 */
	boolean siteValidate = false, mailValidate = false, mobileValidate = false;
	/**
	 * Read from LoginController in initialize; updatePassword only acts when this name is a key in
	 * results.
	 */
	String currentUser = null;
	Login login = new Login();
	Ebillformat_Details ef = null;
	EbillFormat efController = new EbillFormat();
	/**
	 * Username-to-password pairs used for the old-password and duplicate-name checks; filled from
	 * allUsers in initialize and kept current by addUser, updatePassword and deleteUser.
	 */
	private HashMap<String, String> results = new HashMap<String, String>();
	/**
	 * list holds the rows from the latest loadList call minus its first row; allUsers receives
	 * every row loadList fetches, that first row included.
	 */
	ArrayList<tmbin_login_Details> list = new ArrayList<>(), allUsers = new ArrayList<>();
	Hotel_Controller control = new Hotel_Controller();
	Hotel_Details hotel;
	ObservableList<String> accessList = FXCollections.observableArrayList();
	/**
	 * Backing list of existingUsers; deleteUser takes its selection from the items placed here.
	 */
	ObservableList<tmbin_login_Details> usersList = FXCollections.observableArrayList();
	tmbin_login_Controller loginControl = new tmbin_login_Controller();

	@FXML
	private Label welcomeLabel;

	@FXML
	private JFXTabPane tabPane;

	@FXML
	private Tab accountTab;

	@FXML
	private Pane pane;

	@FXML
	private Pane pane2;

	@FXML
	private Pane pane3;

	@FXML
	private JFXButton updateButton;

	@FXML
	private JFXPasswordField newPassword;

	@FXML
	private JFXPasswordField confirmPassword;

	@FXML
	private JFXPasswordField oldPassword;

	@FXML
	private JFXButton addButton;

	@FXML
	private JFXButton updatehotelData;

	@FXML
	private JFXPasswordField newuserPassword;

	@FXML
	private JFXPasswordField confirmuserPassword;

	@FXML
	private JFXTextField newUser;

	@FXML
	private Label hotelName;

	@FXML
	private Label hotelMail;

	@FXML
	private Label hotelMobile;

	@FXML
	private Label hotelWebsite;

	@FXML
	private JFXTextField nameField;

	@FXML
	private JFXTextField mobileField;

	@FXML
	private JFXTextField emailField;

	@FXML
	private JFXTextField siteField;

	@FXML
	private JFXTextField hotelgst;

	@FXML
	private Label gstNumber;

	@FXML
	private JFXComboBox<String> accessCombo;

	@FXML
	private JFXTextField usernameField;

	@FXML
	private JFXTextField meridField;

	@FXML
	private JFXTextField senderField;

	@FXML
	private JFXTextField optionalField1;

	@FXML
	private JFXTextField optionalField2;

	@FXML
	private Label usernameLabel;

	@FXML
	private Label merLabel;

	@FXML
	private Label senderLabel;

	@FXML
	private Label ebillHotelname;

	@FXML
	private JFXButton updatesmsData;

	@FXML
	private JFXListView<tmbin_login_Details> existingUsers;

	@FXML
	private JFXButton deleteButton;

	@FXML
	private JFXButton updateeformat;

	@FXML
	private JFXButton backupButton;

	@FXML
	private JFXButton restoreData;

	@FXML
	void startBackup(ActionEvent event) {
		loginControl.takebackupData();

	}

	@FXML
	void restoreMethod(ActionEvent event) {
		loginControl.restoreData();

	}

	@FXML
	private Label ebillHotelnameinpane;

	@FXML
	private JFXTextField optionalField1inpane;

	@FXML
	private JFXTextField optionalField2inpane;

	@FXML
	private FontAwesomeIconView refreshButton;

	@Override
	public void initialize(URL url, ResourceBundle rb) {
		// loadList must run before the loop below, because the loop reads allUsers, which loadList
		// fills.
		loadList();
		hotel = control.Displayall();
		// Adding data for validation
		for (tmbin_login_Details details : allUsers) {
			// Null rows are skipped; if a username appears twice, the password put last wins.
			if (details != null)
				results.put(details.getUsername(), details.getPassword());
		}
		updateFileds();
		// pressing enter for updating password
		pane.addEventHandler(KeyEvent.KEY_PRESSED, ev -> {
			if (ev.getCode() == KeyCode.ENTER) {
				updateButton.fire();
				ev.consume();
			}
		});
		// pressing enter for adding new user
		pane2.addEventHandler(KeyEvent.KEY_PRESSED, ev -> {
			if (ev.getCode() == KeyCode.ENTER) {
				addButton.fire();
				ev.consume();
			}
		});
		// pressing enter for updating mobile/website/email data
		pane3.addEventHandler(KeyEvent.KEY_PRESSED, ev -> {
			if (ev.getCode() == KeyCode.ENTER) {
				updatehotelData.fire();
				ev.consume();
			}
		});
		// combobox with default values
		accessList.add("all");
		accessList.add("table");
		accessCombo.setItems(accessList);
		// Selecting index 0 gives addUser a default access value of "all".
		accessCombo.getSelectionModel().select(0);
		// adding action events
		updateButton.setOnAction(e -> updatePassword());
		addButton.setOnAction(e -> addUser());
		updatehotelData.setOnAction(e -> updateHoteldata());
		updatesmsData.setOnAction(e -> updateSMSdata());
		deleteButton.setOnAction(e -> deleteUser());
		updateeformat.setOnAction(e -> saveEformat());
		refreshButton.setOnMouseClicked(e -> loadList());
		// Catching the current user
		currentUser = LoginController.getCurrentUser();
		System.out.println("Hotel Details:" + hotel);
		welcomeLabel.setText("Welcome " + currentUser);
		// listener for changing the settings tab
		tabPane.getSelectionModel().selectedItemProperty()
				.addListener(new ChangeListener<Tab>() {
					@Override
					public void changed(ObservableValue<? extends Tab> ov, Tab t,
							Tab t1) {
						System.out.println("Tab Selection changed");
						int selectedTab = tabPane.getSelectionModel()
								.getSelectedIndex();
						// Index 2 is the hotel details tab; its labels are refilled from the hotel
						// record fetched in initialize or by the last updateFileds call.
						if (selectedTab == 2) {
							hotelName.setText(hotel.getName());
							hotelMail.setText(hotel.getEmail());
							hotelMobile.setText(hotel.getMobile());
							hotelWebsite.setText(hotel.getWebsite());
							gstNumber.setText(hotel.getGst_no());
						}
					}
				});
		// listener for mobile number validation
		mobileField.lengthProperty().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> observable,
					Number oldValue, Number newValue) {
				// Only growth in length is checked, so deletions pass untouched; when the text
				// holds any non-digit, every non-digit is stripped, so typing "98a" leaves "98".
				// Setting the text fires this listener again, but the new length is shorter, so it
				// stops there.
				if (newValue.intValue() > oldValue.intValue()) {
					// Check if the new character is the number or other's
					if (!mobileField.getText().matches("\\d*")) {
						mobileField.setText(mobileField.getText().replaceAll("\\D", ""));
					}
				}

			}
		});

	}

	// function for updating user password
	private void updatePassword() {
		// Checks run in order: all three fields filled, new equals confirm, current user known,
		// old password matches results. Each failure shows its own message except an unknown user,
		// which shows nothing.
		if (!oldPassword.getText().equals("") && !newPassword.getText().equals("")
				&& !confirmPassword.getText().equals("")) {
			if (newPassword.getText().equals(confirmPassword.getText())) {
				if (results.containsKey(currentUser)) {
					if (oldPassword.getText().equals(results.get(currentUser))) {
						// The stored password is written first, then the map, so a later change in
						// this session checks against the new password.
						loginControl.tmbin_login_UpdatePass(currentUser, newPassword.getText());
						results.put(currentUser, newPassword.getText());
						MakeNotification notify = new MakeNotification("Account", "Old password updated.",
						new Image(getClass().getResourceAsStream("/application/images/tick.png")));
						notify.showNotification();
						newPassword.setText("");
						oldPassword.setText("");
						confirmPassword.setText("");
					} else {
						MakeNotification notify = new MakeNotification("Account", "Old password is not correct.",
						new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
						notify.showNotification();
					}
				}
			} else {
				MakeNotification notify = new MakeNotification("Account", "Passwords do not match.",
				new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();

			}
		} else {
			MakeNotification notify = new MakeNotification("Account", "All fields are necessary.",
			new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
		}

	}

	// function for adding new user
	private void addUser() {
		// The combo selection must also be non-null; "all" is preselected in initialize.
		if (!newUser.getText().equals("") && !newuserPassword.getText().equals("")
				&& !confirmuserPassword.getText().equals("")
				&& accessCombo.getSelectionModel().getSelectedItem() != null) {
			// checking if already existing user or not
			if (!results.containsKey(newUser.getText())) {
				if (newuserPassword.getText().equals(confirmuserPassword.getText())) {
					loginControl.tmbin_login_insert(newUser.getText(), newuserPassword.getText(),
							accessCombo.getSelectionModel().getSelectedItem(), 0);
					results.put(newUser.getText(), newuserPassword.getText());
					MakeNotification notify = new MakeNotification("Account", "User Created successfully.",
					new Image(getClass().getResourceAsStream("/application/images/tick.png")));
					notify.showNotification();
					newUser.clear();
					newuserPassword.clear();
					confirmuserPassword.clear();
					// The list is reloaded after the insert so the new user appears in
					// existingUsers.
					loadList();
				} else {
					MakeNotification notify = new MakeNotification("Account", "Passwords do not match.",
					new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
					notify.showNotification();
				}
			} else {
				MakeNotification notify = new MakeNotification("Account", "Username already exists. Try different",
				new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
			}
		} else {
			MakeNotification notify = new MakeNotification("Account", "All fields are necessary.",
			new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
		}
	}

	// function for update hotels data
	private void updateHoteldata() {
		// Name, mobile and email are required; website and GST are optional and become "None" when
		// empty.
		if (!nameField.getText().isEmpty() && !mobileField.getText().isEmpty() && !emailField.getText().isEmpty()) {
			String gst = null, site = null, mobile = null;
			mobileValidate = Validation_2.MobileNo(mobileField.getText());
			mailValidate = Validation_2.Email(emailField.getText());
			// validating website
			if (siteField.getText().isEmpty()) {
				site = "None";
				siteValidate = true;
			} else {
				site = siteField.getText();
				siteValidate = Validation_2.website(site);
			}
			// validating gst no
			if (hotelgst.getText().isEmpty()) {
				gst = "None";
			} else {
				gst = hotelgst.getText();
			}
			// checking if all validations are true or not.
			if (mobileValidate && siteValidate && mailValidate) {
				control.Hotel_Update(nameField.getText(), mobileField.getText(), emailField.getText(), site,
						gst);
				MakeNotification notify = new MakeNotification("Account", "Information Updated.",
				new Image(getClass().getResourceAsStream("/application/images/tick.png")));
				notify.showNotification();
				// Labels are refreshed from the stored record, then the input fields are emptied
				// for the next entry.
				updateFileds();
				nameField.clear();
				mobileField.clear();
				emailField.clear();
				siteField.clear();
				hotelgst.clear();
			} else if (!mobileValidate) {
				MakeNotification notify = new MakeNotification("Account", "Invalid Mobile",
				new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
			} else if (!siteValidate) {
				MakeNotification notify = new MakeNotification("Account", "Invalid Website",
				new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
			} else if (!mailValidate) {
				MakeNotification notify = new MakeNotification("Account", "Invalid email",
				new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
				notify.showNotification();
			}
			// Flags are reset so the next call starts from false whichever branch ran.
			siteValidate = false;
			mailValidate = false;
			mobileValidate = false;
		} else {
			MakeNotification notify = new MakeNotification("Account", "Name/Mobile/Mail is Mandatory.",
			new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
		}
	}

	// functions for updating. All labels
	private void updateFileds() {
		// Re-reads the hotel and bill-format records so the labels reflect what was last written.
		hotel = null;
		hotel = control.Displayall();
		ef = efController.Display();
		// With no hotel record, the hotel labels keep their previous text.
		if (hotel != null) {
			hotelName.setText(hotel.getName());
			ebillHotelname.setText(hotel.getName());
			ebillHotelnameinpane.setText(hotel.getName());
			hotelMail.setText(hotel.getEmail());
			hotelMobile.setText(hotel.getMobile());
			hotelWebsite.setText(hotel.getWebsite());
			gstNumber.setText(hotel.getGst_no());
			usernameLabel.setText(hotel.getUsername());
			merLabel.setText(hotel.getMerchantID());
			senderLabel.setText(hotel.getSellerID());
		}
		if (ef != null) {
			// checking for header/footer data(None or not)
			if (!(ef.getFooter().equals("None"))) {
				optionalField2inpane.setText(ef.getFooter());
			}
			if (!ef.getHeader().equals("None")) {
				optionalField1inpane.setText(ef.getHeader());
			}
		}
	}

	// function for updating SMS
	private void updateSMSdata() {
		if (!usernameField.getText().isEmpty() && !meridField.getText().isEmpty()
				&& !senderField.getText().isEmpty()) {
			// Only a result of 2 brings a notification and a label refresh; any other value shows
			// nothing.
			int result = control.Update(usernameField.getText(), meridField.getText(), senderField.getText());
			if (result == 2) {
				MakeNotification notify = new MakeNotification("Account", "Data updated.",
				new Image(getClass().getResourceAsStream("/application/images/tick.png")));
				notify.showNotification();
				updateFileds();
			}
		} else {
			MakeNotification notify = new MakeNotification("Account", "All Fields are Mandatory.",
			new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
		}
	}

	// deleting a user
	private void deleteUser() {
		// Nothing happens when no user is selected.
		tmbin_login_Details userDetail = existingUsers.getSelectionModel().getSelectedItem();
		if (userDetail != null) {
			int result = loginControl.tmbin_login_Delete(userDetail.getId());
			// On a result of 2 the name is dropped from results, so addUser will accept it again.
			if (result == 2) {
				results.remove(userDetail.getUsername());
				MakeNotification notify = new MakeNotification("Account", "User Deleted.",
				new Image(getClass().getResourceAsStream("/application/images/tick.png")));
				notify.showNotification();
				loadList();
			}
		}
	}

	// load list of users/admin
	private void loadList() {
		// list is replaced by the fresh result right after; clearing first also empties the list
		// object the previous call returned.
		if (list != null && !list.isEmpty())
			list.clear();
		list = loginControl.tmbin_login_Display();
		// allUsers gets every row, the first included, before that row is dropped; initialize
		// builds results from allUsers, so the first account's password is available for checks
		// though it is not listed.
		allUsers.addAll(list);
		usersList.clear();
		// The first row is left out of the users list, so it cannot be selected there for
		// deletion; an empty result makes this call throw IndexOutOfBoundsException.
		list.remove(0);
		usersList.addAll(list);
		existingUsers.setItems(usersList);
	}

	// save data for headers and footers
	private void saveEformat() {
		// Empty header or footer fields are saved as "None", which updateFileds treats as unset.
		String header = "None", footer = "None";
		if (!optionalField1.getText().isEmpty())
			header = optionalField1.getText();
		if (!optionalField2.getText().isEmpty())
			footer = optionalField2.getText();
		int result = efController.Update(header, footer);
		if (result == 2) {
			MakeNotification notify = new MakeNotification("Account", "Data Updated.",
			new Image(getClass().getResourceAsStream("/application/images/tick.png")));
			notify.showNotification();
		}
		// Labels and pane fields are refreshed and the inputs cleared whatever result the update
		// returned.
		updateFileds();
		optionalField2.clear();
		optionalField1.clear();
	}
}
