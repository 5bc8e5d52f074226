/*
 * Backs the login screen. On load it reads every stored login into a username-to-password map,
 * then checks the typed credentials against that map when the login button fires or Enter is
 * pressed. A match records the user in a static field, closes the login window and opens the
 * dashboard window loaded from FXML, with a drag-to-move handler and a stylesheet. Any other
 * outcome shows a notification and leaves the user on the login screen. Logins are read only once
 * per controller, so records added later are not seen until the screen is loaded again.
 */
package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXPasswordField;
import com.jfoenix.controls.JFXProgressBar;
import com.jfoenix.controls.JFXTextField;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;

import mvc.models.DriverConnection;
import mvc.models.Login;

import pojo.tmbin_login_Details;

public class LoginController implements Initializable {

    /**
     * Name of the last user to log in successfully. It is null until then, shared across all
     * instances, and read through getCurrentUser.
     */
    private static String currentUser = null;

    private Login log = new Login();
    /**
     * Maps username to password and is filled once in initialize. A duplicate username keeps the
     * password of the last row read.
     */
    private HashMap<String, String> results = new HashMap<>();
    tmbin_login_Controller controller = new tmbin_login_Controller();
    ArrayList<tmbin_login_Details> list = new ArrayList<>();

    DriverConnection connection;
    MainController mainController;
    /**
     * Scene position of the last mouse press on the dashboard root, used while dragging to keep
     * the grabbed point under the cursor.
     */
    private double xOffset = 0;
    private double yOffset = 0;


    @FXML
    private StackPane rootPane;

    @FXML
    private JFXTextField txtUsername;

    @FXML
    private JFXPasswordField txtPassword;

    @FXML
    private JFXButton btnLogin;

    @FXML
    private JFXProgressBar loadingProgress;

    @FXML
    private ImageView exitButton;

    public static String getCurrentUser() {
        return currentUser;
    }

    @FXML
    void exitMethod(MouseEvent event) {
        // Closes the login window and then shuts down the whole JavaFX application.
        Stage stage = (Stage) rootPane.getScene().getWindow();
        stage.close();
        Platform.exit();
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        loadingProgress.setVisible(false);
        btnLogin.setOnAction(event -> validateUser());
        // The button acts as default only while it has focus, so Enter on the focused button
        // triggers it; the root key handler below covers Enter pressed anywhere else.
        btnLogin.defaultButtonProperty().bind(btnLogin.focusedProperty());

        //putting login data in hashmap for fast access
        list = controller.tmbin_login_Display();
        for (tmbin_login_Details details : list) {
            // Null rows are skipped so the map holds only real logins.
            if (details != null)
                results.put(details.getUsername(), details.getPassword());
        }


        rootPane.addEventHandler(KeyEvent.KEY_PRESSED, event -> {
            if (event.getCode() == KeyCode.ENTER) {
                // Consumed so the Enter press stops propagating once the login has been fired.
                btnLogin.fire();
                event.consume();
            }

        });

    }


    private void initDashboard() {
        // The login window is closed before the dashboard loads, so if loading fails below, only
        // the stack trace is printed and the login window is already gone.
        Stage stage = (Stage) btnLogin.getScene().getWindow();
        stage.close();

        final Stage primaryStage = new Stage();
        try {

            FXMLLoader loader = new FXMLLoader(getClass().getResource("/mvc/view/Dashboard.fxml"));
            Parent root = loader.load();


            root.setOnMouseDragged(new EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent event) {
                    // Subtracting the pressed scene offset keeps the grabbed point under the
                    // pointer; for example, a press at scene x 40 followed by a drag to screen x
                    // 500 puts the window at x 460.
                    primaryStage.setX(event.getScreenX() - xOffset);
                    primaryStage.setY(event.getScreenY() - yOffset);

                }
            });
            root.setOnMousePressed(new EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent event) {
                    xOffset = event.getSceneX();
                    yOffset = event.getSceneY();

                }
            });

            Scene scene = new Scene(root);
            scene.getStylesheets().add(getClass().getResource("/application.css").toExternalForm());

            primaryStage.setScene(scene);
            primaryStage.setMaxHeight(775);
            primaryStage.setResizable(true);
            primaryStage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/icons/tmbill.png")));
            primaryStage.setTitle("TMBill By Acme Billing Co.");

            // The controller exists only after load(). It receives the stage before its listeners
            // are set.
            mainController = loader.getController();
            mainController.setParentStage(primaryStage);
            mainController.setListeners();
            primaryStage.show();

            // Closing the dashboard ends the whole application rather than returning to the login
            // screen.
            primaryStage.setOnCloseRequest(event -> {
                try {
                    Platform.exit();
                    System.out.println("connection closed");
                } catch (Exception exc) {
                    System.err.println("couldn't close connection");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void validateUser() {

        // The progress bar is hidden again on every failure path. On success it stays visible,
        // because the login window closes.
        loadingProgress.setVisible(true);
        String pass;
        // Only exactly empty fields are rejected; whitespace-only input goes on to the map lookup.
        if (!txtUsername.getText().equals("") && !txtPassword.getText().equals("")) {
            if (results.containsKey(txtUsername.getText())) {
                pass = results.get(txtUsername.getText());
                if (pass.equals(txtPassword.getText())) {
                    // Set before initDashboard runs, so getCurrentUser already returns this name
                    // while the dashboard loads.
                    currentUser = txtUsername.getText();
                    initDashboard();
                    MakeNotification notify = new MakeNotification("TMBill", "Welcome " + txtUsername.getText(), new Image(getClass().getResourceAsStream("/application/images/tick.png")));
                    notify.showNotification();
                } else {
                    MakeNotification notify = new MakeNotification("Login", "Invalid Username/Password.", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                    notify.showNotification();

                    loadingProgress.setVisible(false);
                }
            } else {
                // An unknown username gets the same message as a wrong password.
                MakeNotification notify = new MakeNotification("Login", "Invalid Username/Password.", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
                notify.showNotification();
                loadingProgress.setVisible(false);


            }
        } else {
            MakeNotification notify = new MakeNotification("Login", "Both Fields are necessary.", new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
            notify.showNotification();

            loadingProgress.setVisible(false);
        }
    }

}
