/*
 * Sends activation and trial-registration requests to a remote billing service and records a
 * successful activation locally. Insert posts the caller's body, and on status 200 it stores the
 * returned dates in user Preferences, rewrites the licence file through DemoActivated and updates
 * the database through CreateTables, then closes the database and exits JavaFX. Insertfortrial
 * only reports whether registration returned 200, and the two connection checks only test that
 * each endpoint can be reached, showing a notification either way. The Preferences keys written
 * here are the ones Registry and ActivationData read back.
 */
package activation;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.prefs.Preferences;

import javafx.application.Platform;
import javafx.scene.control.Alert;
import javafx.scene.image.Image;

import mvc.controllers.MakeNotification;
import mvc.models.CreateTables;
import mvc.models.DriverConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivateProduct {

    /**
     * Holds the body most recently posted by Insert or Insertfortrial; each call overwrites it
     * before writing.
     */
    String urlParameters;

    /**
     * Must run on the JavaFX application thread, because both branches call Alert.showAndWait.
     * Missing JSON keys raise JSONException to the caller, while network failures are only logged
     * and the method returns normally.
     */
    public void Insert(String urlparams ) throws JSONException {
        try {

            URL url = new URL("http://www.billing-vendor.example/billing/billingActivationDetails/check_activation.php");
            URLConnection con = (HttpURLConnection) url.openConnection();
            // Enabling output makes the write below a POST carrying urlparams exactly as given.
            con.setDoOutput(true);
            urlParameters = urlparams;
            DataOutputStream wr = new DataOutputStream(con.getOutputStream());
            wr.writeBytes(urlParameters);
            wr.close();

            con.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            StringBuilder response = new StringBuilder();
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }

            System.out.println("response " + response.toString());

            JSONObject jsonObj = new JSONObject(response.toString());
            // The status must arrive as a JSON string such as "200"; a non-numeric value makes
            // parseInt throw, and that is not caught here.
            String status = (String) jsonObj.get("status");
            int code = Integer.parseInt(status);
            if (code == 200) {
                String message = (String) jsonObj.get("message");
                String startdate = (String) jsonObj.get("start_date");
                String lastdate = (String) jsonObj.get("last_date");
                System.out.println("yes go ahead");
                // The dates go into Preferences before Createfile runs, because ActivationData
                // reads these keys in its constructor; in the other order the file would keep the
                // old dates. Code 2 here differs from the 1 that Registry.writeR stores.
                Preferences userp = Preferences.userRoot();
                userp.put("enddate", lastdate);
                userp.putInt("code", 2);
                userp.put("startdate", startdate);
                DemoActivated d = new DemoActivated();
                // An IOException from writing the licence file reaches the catch below after
                // Preferences are already updated.
                d.Createfile();
                System.out.println(d.IsActivate());
                d = null;
                CreateTables tableObj = new CreateTables();
                LocalDate firstday = LocalDate.parse(startdate);
                LocalDate lastday = LocalDate.parse(lastdate);
                // Both dates must be ISO yyyy-MM-dd; a start_date ten days before last_date passes
                // 10 as the day count.
                tableObj.UpdateActivate(lastdate, (int) firstday.until(lastday, ChronoUnit.DAYS));
                tableObj = null;

                Alert alert = new Alert(Alert.AlertType.INFORMATION);
                alert.setTitle("Activation.");
                alert.setHeaderText(" Success.");
                alert.setContentText("Product is active for 365 days.");
                alert.showAndWait();
                // The database connection is closed before exit, so the app stops once the success
                // dialog is dismissed.
                DriverConnection.close();
                Platform.exit();
            }
            else {
                System.err.println("Invalid key Please try again or contact to Example Software");
                Alert alert = new Alert(Alert.AlertType.WARNING);
                alert.setTitle("Activation.");
                alert.setHeaderText(" Invalid Key.");
                alert.setContentText("Please try again or contact Example Software Pvt. Ltd.");
                alert.showAndWait();
            }
        }

        catch (MalformedURLException urlEx) {
            urlEx.printStackTrace();
        }
        catch (IOException ioEx) {
            System.err.println("Show dialogbox for internet Connection in not avaliable");
        }
    }

    /**
     * Returns 200 only when the registration service reports status 200; any other status, or a
     * network failure, gives 0, and nothing is stored locally.
     */
    public int Insertfortrial(String urlparams) throws JSONException
    {
        System.err.println("activation.ActivateProduct.Insertfortrial()");
        try {

            URL url = new URL("http://www.billing-vendor.example/billing/billingActivationDetails/cust_registration.php");
            URLConnection con = (HttpURLConnection) url.openConnection();
            con.setDoOutput(true);
            urlParameters=urlparams;
            DataOutputStream wr = new DataOutputStream(con.getOutputStream());
            wr.writeBytes(urlParameters);
            wr.close();

            con.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            StringBuilder response = new StringBuilder();
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }

            System.err.println("response " + response.toString());

            JSONObject jsonObj = new JSONObject(response.toString());
            String status = (String) jsonObj.get("status");
            int code = Integer.parseInt(status);
            if (code == 200) {
return 200;
            }
            
        }

        catch (MalformedURLException urlEx) {
            urlEx.printStackTrace();
        }
        catch (IOException ioEx) {
            System.err.println("Show dialogbox for internet Connection in not avaliable");
        }
        return 0;
    }
    /**
     * Returns true once a connection to the activation endpoint opens; no request is sent and no
     * HTTP status is checked. Any exception gives false.
     */
    public boolean getConnectionstatus() {
        try {
            URL url = new URL("http://www.billing-vendor.example/billing/billingActivationDetails/check_activation.php");
            URLConnection con = (HttpURLConnection) url.openConnection();
            con.connect();
          
            MakeNotification notify = new MakeNotification("SMS", "Internet Connection available.", new Image("/application/images/tick.png"));
            notify.showNotification();

            return true;
        }
        catch (Exception e) {
            System.out.println("No Internet.");
            MakeNotification notify = new MakeNotification("SMS", "No Internet Connection ", new Image("/application/images/tick.png"));
            notify.showNotification();
            return false;
        }

    }
  /**
   * Same check as getConnectionstatus, against the registration endpoint that Insertfortrial uses.
   */
  public boolean getConnectionstatusfortrial() {
        try {
            URL url = new URL("http://www.billing-vendor.example/billing/billingActivationDetails/cust_registration.php");
            URLConnection con = (HttpURLConnection) url.openConnection();
            con.connect();
          
            MakeNotification notify = new MakeNotification("SMS", "Internet Connection available.", new Image("/application/images/tick.png"));
            notify.showNotification();

            return true;
        }
        catch (Exception e) {
            System.out.println("No Internet.");
            MakeNotification notify = new MakeNotification("SMS", "No Internet Connection ", new Image("/application/images/tick.png"));
            notify.showNotification();
            return false;
        }

    }
   
}
