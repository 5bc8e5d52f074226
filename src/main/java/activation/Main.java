package activation;

import java.io.File;
import java.io.IOException;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import mvc.controllers.ActivationMgmt_Controller;
import mvc.models.CreateTables;

/**
 * The start class. It runs the licence gate: a valid trial or licence goes on to the login
 * screen; a first run or an expired one gets the activation screen.
 */
public class Main extends Application {

    double xOffset, yOffset;

    public static void main(String[] args) {
        launch(args);
    }

    @Override
    public void start(Stage primaryStage) throws IOException {
        // KotBill writes its PDFs into these folders.
        new File(System.getProperty("user.home"), "TMBill_Bills").mkdirs();
        new File(System.getProperty("user.home"), "TMBill_KOTS").mkdirs();
        // CheckStatus is true only on a first installation; otherwise the registry, the licence
        // file and the database row must all still be valid.
        if (!ActivationMgmt_Controller.CheckStatus() && new Registry().IsActivate() && new DemoActivated().IsActivate()
                && new CreateTables().IsActivate()) {
            initLogin(primaryStage);
        } else {
            Parent root = FXMLLoader.load(getClass().getResource("/mvc/view/Activation_Management.fxml"));
            primaryStage.setScene(new Scene(root));
            primaryStage.setResizable(false);
            primaryStage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/admin.png")));
            primaryStage.setTitle("Activation");
            primaryStage.show();
        }
    }

    /** Shows the login screen in an undecorated stage that can be dragged by its body. */
    public void initLogin(Stage stage) {
        try {
            Parent root = FXMLLoader.load(getClass().getResource("/mvc/view/Login.fxml"));
            root.setOnMousePressed(event -> {
                xOffset = event.getSceneX();
                yOffset = event.getSceneY();
            });
            root.setOnMouseDragged(event -> {
                stage.setX(event.getScreenX() - xOffset);
                stage.setY(event.getScreenY() - yOffset);
            });
            stage.setScene(new Scene(root));
            stage.initStyle(StageStyle.UNDECORATED);
            stage.getIcons().add(new Image(getClass().getResourceAsStream("/application/images/icons/tmbill.png")));
            stage.setTitle("TMBill By Acme Billing Co.");
            stage.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
