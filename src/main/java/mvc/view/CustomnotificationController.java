/*
 * Controller for an FXML notification view. The loader injects the header label, message label and
 * image view into the @FXML fields, and initialize sets nothing, so callers must fill them.
 */
package mvc.view;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;

public class CustomnotificationController implements Initializable {

    @FXML
    private Label headerLabel;

    @FXML
    private Label messageLabel;
    
     @FXML
    private ImageView customImage;
    
    
    @Override
    public void initialize(URL url, ResourceBundle rb) {
      
       
        
    }
   
   

   
    
}
