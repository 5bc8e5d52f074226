package mvc.controllers;

import java.util.function.ToIntFunction;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.Window;

/**
 * A small window with a spinner and a label, shown while a piece of work runs on a background
 * thread. With an owner it is modal. The owner is null while the order screen is first built (its
 * stage is not known yet); the dialog is not modal then, because closing a modal window would hide
 * every auto-hiding popup, such as the "Expired Materials" pop-over shown on the first visit to Tables.
 */
public class WorkIndicatorDialog<P> {

    private final Stage dialog = new Stage(StageStyle.UNDECORATED);

    public WorkIndicatorDialog(Window owner, String label) {
        if (owner != null) {
            dialog.initOwner(owner);
            dialog.initModality(Modality.APPLICATION_MODAL);
        }
        VBox box = new VBox(10, new ProgressIndicator(), new Label(label));
        box.setAlignment(Pos.CENTER);
        box.setPadding(new Insets(15));
        box.setStyle("-fx-background-color: #ffffff; -fx-border-color: #BDBDBD;");
        dialog.setScene(new Scene(box, 200, 120));
    }

    /**
     * Shows the dialog, runs func with param off the FX thread, and closes the dialog on the FX
     * thread when func returns.
     */
    public void exec(P param, ToIntFunction<P> func) {
        dialog.show();
        Thread worker = new Thread(() -> {
            try {
                func.applyAsInt(param);
            } finally {
                Platform.runLater(dialog::close);
            }
        }, "work-indicator");
        worker.setDaemon(true);
        worker.start();
    }
}
