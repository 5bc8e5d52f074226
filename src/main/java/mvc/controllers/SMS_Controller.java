/*
 * Runs a window that sends one text message to chosen customers through the hotel's SMS gateway.
 * initialize loads the customers and the hotel record, wires the buttons, and narrows the check
 * list by name as the user types. sendMessage gathers the mobile numbers of checked customers,
 * builds a URL-encoded form body from the hotel's gateway fields and the message, and hands it to
 * SmsSender on a background thread.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXTextArea;
import com.jfoenix.controls.JFXTextField;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Window;

import org.controlsfx.control.CheckListView;
import org.json.JSONException;

import pojo.Customer_Details;
import pojo.Hotel_Details;

public class SMS_Controller implements Initializable {

	Customer_Controller controller = new Customer_Controller();
	ObservableList<Customer_Details> listofCustomers = FXCollections.observableArrayList();
	/**
	 * Loaded in initialize; its username, merchant ID, name and sender ID fill the gateway
	 * request.
	 */
	Hotel_Details hotel;
	Hotel_Controller hotelController = new Hotel_Controller();
	Task smsTask;

	@FXML
	private AnchorPane mainPane;
	@FXML
	private CheckListView<Customer_Details> customers;

	@FXML
	private JFXTextField filterData;

	@FXML
	private JFXTextArea messageField;

	@FXML
	private JFXButton sendButton;

	@FXML
	private JFXButton clearButton;

	@FXML
	private JFXButton cancelButton;

	@FXML
	private JFXButton selectallButton;

	@FXML
	private ImageView exitButton;

	@FXML
	void exitMethod(MouseEvent event) {
		Window stage = exitButton.getScene().getWindow();
		stage.hide();
	}

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		mainPane.setStyle("-fx-background-color: transparent;");
		exitButton.setImage(new Image(getClass().getResourceAsStream("/application/images/cross.png")));
		fetchallCustomers();
		sendButton.setOnAction(event -> {
			sendMessage();
		});
		cancelButton.setOnAction(event -> {
			messageField.clear();
		});
		clearButton.setOnAction(event -> {
			clearSelection();
		});
		selectallButton.setOnAction(event -> {
			selectAllcustomers();
		});
		hotel = hotelController.Displayall();
		filterData.textProperty().addListener((observable, oldValue, newValue) -> {
			// A fresh list is built on each change: customers whose name contains the text,
			// ignoring case, or all of them when the text is empty; e.g. "an" keeps "Anand" and
			// "Ranjan". Nothing changes when no customers were loaded.
			ObservableList<Customer_Details> subentries = FXCollections.observableArrayList();
			if (listofCustomers != null && !listofCustomers.isEmpty()) {
				for (Customer_Details item : listofCustomers) {
					if (!newValue.isEmpty() && !newValue.equals("") && item.getName().toLowerCase().contains(newValue.toLowerCase())) {
						subentries.add(item);
					}
				}
				if (newValue.equals("")) {
					subentries.addAll(listofCustomers);
				}
				System.out.println(subentries);
				customers.setItems(subentries);
			}
		});
		
	}

	private void selectAllcustomers() {
		// refresh redraws the cells so the boxes show the new check state at once.
		customers.getCheckModel().checkAll();
		customers.refresh();
	}

	private void clearSelection() {
		customers.getCheckModel().clearChecks();
		customers.refresh();
	}

	private void sendMessage() {
		ObservableList<Customer_Details> checkedList = FXCollections.observableArrayList();
		// The check model's live list replaces the empty list made on the line above.
		checkedList = customers.getCheckModel().getCheckedItems();
		ArrayList<String> numbers = new ArrayList<>();
		if (checkedList != null && !checkedList.isEmpty()) {
			for (Customer_Details customer_Details : checkedList) {
				numbers.add(customer_Details.getMobile());
			}
			if ((messageField.getText().length() > 0) && !messageField.getText().equals("") && (numbers != null) && !numbers.isEmpty()) {
				String message = messageField.getText();
				System.out.println("Message:" + message + " Numbers: " + numbers);
				String mob = new String();
				// Joins the numbers with commas and cuts the last comma, so "9000" and "9001" give
				// "9000,9001"; encoding then sends each comma as %2C.
				for (int i = 0; i <= numbers.size() - 1; i++) {
					mob = mob + numbers.get(i) + ",";
				}
				mob = mob.substring(0, mob.length() - 1);
				// Each value is encoded on its own, so an & or = inside the message cannot split
				// the form fields; a space becomes '+'.
				String url= "username=" + encodeParam(hotel.getUsername()) + "&key=" + encodeParam(hotel.getMerchantID()) + "&hotel=" + encodeParam(hotel.getName()) + "&mobile="
						+ encodeParam(mob) + "&message=" + encodeParam(message) + "&sender=" + encodeParam(hotel.getSellerID());
				System.out.println("Message:" + message + " Numbers: " + mob);
				
				smsTask = new Task<Void>() {
	                @Override
	                public Void call() {
	                	SmsSender smsSender = new SmsSender();
						// The request goes out only when SmsSender reports a connection; a
						// JSONException is printed and the task still ends normally.
						try {
							if (SmsSender.getConnectionstatus())
								smsSender.Insert(url);
						} catch (JSONException ex) {
							ex.printStackTrace();
						}
	                    return null;
	                }
	            };
	            
	            // The request runs off the FX thread; its notifications are put back on it.
	            Thread sender = new Thread(smsTask, "sms-sender");
	            sender.setDaemon(true);
	            sender.start();
				
			} else {
				// Reached when customers are checked but the message is empty.
				MakeNotification notify = new MakeNotification("SMS", "No message to send. ", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
				notify.showNotification();
			}

		} else {
			MakeNotification notify = new MakeNotification("SMS", "Please Select atleast one customer. ", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
			notify.showNotification();
		}
	}

	/** A form value for the SMS and e-bill gateways, URL-encoded. */
	static String encodeParam(Object value) {
		try {
			// String.valueOf turns null into "null" rather than failing. UTF-8 is always supported
			// by the JVM, so the checked exception is rethrown unchecked instead of being
			// declared.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private void fetchallCustomers() {
		ArrayList<Customer_Details> list = new ArrayList<Customer_Details>();
		list = controller.Customer_Display();
		// The first entry from Customer_Display is dropped and the rest shown; an empty result
		// makes remove(0) throw IndexOutOfBoundsException.
		list.remove(0);
		listofCustomers.addAll(list);
		customers.setItems(listofCustomers);
	}

}
