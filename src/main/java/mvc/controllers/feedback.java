package mvc.controllers;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import javafx.scene.image.Image;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the Contact form (feedback, suggestion or complaint) to the vendor's feedback address as
 * a url-encoded form. The vendor answers {"status":"200"} when it has the message.
 */
public class feedback {

    static final String URL_FEEDBACK = "http://www.billing-vendor.example/billing/billingActivationDetails/feedback.php";

    /**
     * Returns true when the vendor's feedback address answers, false when it doesn't (which the
     * user is told).
     */
    public static boolean getConnectionstatus() {
        try {
            URLConnection con = new URL(URL_FEEDBACK).openConnection();
            con.connect();
            return true;
        } catch (Exception e) {
            System.out.println("No Internet.");
            MakeNotification notify = new MakeNotification("Contact", "No Internet Connection ", new Image("/application/images/Error2.png"));
            notify.showNotification();
            return false;
        }
    }

    /**
     * Posts the form; returns the status the vendor answered, 0 when it could not be reached.
     */
    public static int Insert(String name, String mobile, String mail, String type, String message) throws JSONException {
        try {
            String form = "name=" + encode(name) + "&mobile=" + encode(mobile) + "&email=" + encode(mail)
                    + "&type=" + encode(type) + "&message=" + encode(message);
            URLConnection con = new URL(URL_FEEDBACK).openConnection();
            con.setDoOutput(true);
            DataOutputStream wr = new DataOutputStream(con.getOutputStream());
            wr.writeBytes(form);
            wr.close();

            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            StringBuilder response = new StringBuilder();
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();
            System.out.println("response " + response);
            return Integer.parseInt(new JSONObject(response.toString()).getString("status"));
        } catch (IOException e) {
            System.err.println("Feedback not sent: " + e.getMessage());
            return 0;
        }
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "UTF-8");
    }
}
