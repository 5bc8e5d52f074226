/*
 * Controller with an empty initialize and a mouse handler, exitMethod, that takes no action.
 */
package mvc.controllers;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.input.MouseEvent;

public class Admincontrol implements Initializable {


    @Override
    public void initialize(URL location, ResourceBundle resources) {
    }

    @FXML
    void exitMethod(MouseEvent event) {

    }


}
