/*
 * Posts a URL-encoded form body to the e-bill gateway and reports the outcome as a notification,
 * and can test whether that endpoint is reachable. The two-argument constructor stores the bill
 * and customer and loads the hotel record; the no-argument one leaves all three null.
 * Notifications go through Platform.runLater, so both Insert and getConnectionstatus can be called
 * off the FX thread.
 */
package mvc.controllers;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javafx.application.Platform;
import javafx.scene.image.Image;

import org.json.JSONException;
import org.json.JSONObject;

import pojo.Customer_Details;
import pojo.Ebill_Details;
import pojo.Hotel_Details;

public class Sendebill {
	
	private Ebill_Details ebill;
	private Customer_Details customer;
	private Hotel_Details hotel;
	
	/**
	 * Field initializers run before the constructor body, so hotelControl exists when the
	 * constructor calls Displayall.
	 */
	Hotel_Controller hotelControl=new Hotel_Controller();
	
	String urlParameters;
	
	
	public Customer_Details getCustomer() {
		return customer;
	}
	public void setCustomer(Customer_Details customer) {
		this.customer = customer;
	}
	
	public Ebill_Details getEbill() {
		return ebill;
	}
	public void setEbill(Ebill_Details ebill) {
		this.ebill = ebill;
	}
	public Sendebill(Ebill_Details ebill,Customer_Details customer) {
		setCustomer(customer);
		setEbill(ebill);
		hotel=hotelControl.Displayall();
	}

	public Sendebill() {
		
	}


public void Insert(String urlparams) throws JSONException {
	
			try {
				URL url = new URL("http://billing.example/ebill/billingActivationDetails/ebill/send_msg.php");
				
				URLConnection con = url.openConnection();
				con.setDoOutput(true);
				
				// Kept in a field, so the last body sent stays on the object.
				urlParameters = urlparams;
				
				DataOutputStream wr = new DataOutputStream(con.getOutputStream());
				wr.writeBytes(urlParameters);
				wr.close();

				con.getInputStream();
				BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
				
				StringBuilder response = new StringBuilder();
				String inputLine;
				while ((inputLine = in.readLine()) != null)
					response.append(inputLine);
				System.out.println("response " + response.toString());
				// The reply must be a JSON object whose "status" is a string of digits, and only
				// "200" counts as sent. A non-string status throws ClassCastException and a
				// missing key a JSONException, both leaving Insert.
				JSONObject jsonObj = new JSONObject(response.toString());
				String status = (String) jsonObj.get("status");
				int code = Integer.parseInt(status);
				
				if (code == 200) {
					MakeNotification notify = new MakeNotification("E-Bill", "Ebill Sent ",
							new Image(getClass().getResourceAsStream("/application/images/tick.png")));
					Platform.runLater(notify::showNotification);
				} else {
					MakeNotification notify = new MakeNotification("E-Bill", "Ebill Not Sent ",
							new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
					Platform.runLater(notify::showNotification);
				}
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			} catch (IOException e2) {
				// Any I/O failure, including an unreachable host or an HTTP error status from
				// getInputStream, ends here with no notification.
				System.err.println("Show dialogbox for internet Connection in not avaliable");
			}
		}
	
	
	public boolean getConnectionstatus() {

		boolean result = false;
		try {
			URL url = new URL("http://billing.example/ebill/billingActivationDetails/ebill/send_msg.php");
			URLConnection con = url.openConnection();
			// connect opens the connection without sending a body, so success means only that the
			// host answered; any exception counts as no connection, and both outcomes raise a
			// notification.
			con.connect();
			MakeNotification notify = new MakeNotification("SMS", "Internet Connection available.", new Image("/application/images/tick.png"));
			Platform.runLater(notify::showNotification);
			result = true;
		} catch (Exception e) {
			System.out.println("No Internet.");
			MakeNotification notify = new MakeNotification("SMS", "No Internet Connection ", new Image("/application/images/tick.png"));
			Platform.runLater(notify::showNotification);
			result = false;
		}
		return result;
	}
}
