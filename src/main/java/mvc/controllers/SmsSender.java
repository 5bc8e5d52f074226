/*
 * Sends SMS requests as HTTP POSTs to a fixed gateway address and reports the outcome on the
 * console or through JavaFX notifications. The static Insert builds its own URL-encoded body from
 * a message and a number list. The instance Insert posts a body the caller has already built and
 * reads a JSON status from the reply. getConnectionstatus only checks that the gateway can be
 * reached.
 */
package mvc.controllers;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import javafx.application.Platform;
import javafx.scene.image.Image;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsSender {

	/**
	 * Keeps the last body sent by the instance Insert.
	 */
	String urlParameters;

	public static void Insert(String message,ArrayList<String>numbers ) 
	{
		try {
			URL url = new URL("http://sms.example/billingActivationDetails/send_msg.php");
			
			URLConnection con = url.openConnection();
			
			con.setDoOutput(true);
			// comma-separated list of recipient numbers
			String mob=new String();
			// Puts a comma after every number, so ["111","222"] gives "111,222,", and the
			// substring below cuts it to "111,222".
			for(int i=0;i<=numbers.size()-1;i++)
			{
				mob=mob+(numbers.get(i)+",");
			}
			// An empty list leaves mob as "": there is no one to send to.
			if(mob.isEmpty())
				return;
			mob=mob.substring(0,mob.length()-1);
			PrintStream ps=new PrintStream( con.getOutputStream() );
			ps.print("&mob="+URLEncoder.encode(mob, "UTF-8"));
			ps.print("&msg="+URLEncoder.encode(message, "UTF-8"));
			// getInputStream sends the request and waits for the reply; an HTTP error status makes
			// it throw IOException, which lands in the catch below.
			con.getInputStream();
		
			int responseCode = ((HttpURLConnection) con).getResponseCode();
			System.out.println("\nSending 'POST' request to URL : " + url);
			System.out.println("Post parameters : " + mob);
			System.out.println("Post parameters : " + message);
			System.out.println("Response Code : " + responseCode);
			
			BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
			String inputLine;
			StringBuffer response = new StringBuffer();
			while ((inputLine = in.readLine()) != null) {
				response.append(inputLine);
			}
			ps.close();

			//print result
			System.out.println(response.toString());
		}
		catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		catch (IOException e2) 
		{
			e2.printStackTrace();
		}

	}

	public   void Insert(String urlparams) throws JSONException 
	{

		try {
			URL url = new URL("http://sms.example/billingActivationDetails/send_msg.php");
			URLConnection con = url.openConnection();
			con.setDoOutput(true);
			urlParameters=urlparams;
			// writeBytes writes only the low byte of each char, so urlparams is expected to be
			// URL-encoded ASCII already.
			DataOutputStream wr = new DataOutputStream(con.getOutputStream());
			wr.writeBytes(urlParameters);
			wr.close();
			con.getInputStream();
			BufferedReader bin = new BufferedReader(new InputStreamReader(con.getInputStream()));
			StringBuilder response = new StringBuilder();
			String inputLine;
			while ((inputLine = bin.readLine()) != null) {
				response.append(inputLine);
			}
			System.out.println("response "+response.toString());
			
			
			JSONObject jsonObj = new JSONObject(response.toString());
			// The reply must be a JSON object whose status is a string holding an integer.
			// Otherwise the cast, parse or JSON exception leaves this method, since only URL and
			// IO errors are caught here.
			String status=(String) jsonObj.get("status");
			int code= Integer.parseInt(status);
			if(code==200)
			{
			MakeNotification notify=new MakeNotification("SMS", "SMS Sent ",new Image(this.getClass().getResourceAsStream("/application/images/tick.png")));
			// runLater shows the notification on the JavaFX application thread, so this method can
			// run off that thread.
			Platform.runLater(notify::showNotification);
			}
			else
			{
				MakeNotification notify=new MakeNotification("SMS", "SMS Not Sent ",new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
				Platform.runLater(notify::showNotification);
			}
		}
		catch (MalformedURLException e1) 
		{
		e1.printStackTrace();
		}
		catch (IOException e2) 
		{
			System.err.println("Show dialogbox for internet Connection in not avaliable");
		}

	}
	public static boolean getConnectionstatus()
	{
		try {
		    URL url = new URL("http://sms.example/billingActivationDetails/send_msg.php");
		    URLConnection con = url.openConnection();
		    // Any exception from opening or connecting counts as no connection and returns false.
		    con.connect();
		    MakeNotification notify=new MakeNotification("SMS", "Internet Connection available.",new Image("/application/images/tick.png"));
		    Platform.runLater(notify::showNotification);
		    return true;
		} catch (Exception e) {
		    System.out.println("No Internet.");
		    MakeNotification notify=new MakeNotification("SMS", "No Internet Connection ",new Image("/application/images/tick.png"));
		    Platform.runLater(notify::showNotification);
		    return false;
		}
	}

}
