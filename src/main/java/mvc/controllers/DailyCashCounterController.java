package mvc.controllers;

import com.jfoenix.controls.JFXButton;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXTextField;

import java.net.URL;
import java.time.LocalDate;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.Label;
import javafx.scene.image.Image;

/**
 * The cash counter of DailyCashtracker.fxml: the counts of notes and coins give a live total, saved
 * as today's Opening or Closing entry. Shows today's total and today's opening (yesterday's
 * Closing); the history tab (DailycashHistoryController) reloads after a save.
 */
public class DailyCashCounterController implements Initializable {
	/** Face values in the order of the count fields: notes 2000 to 10, then coins 10 to 1. */
	static final int[] FACE = { 2000, 500, 200, 100, 50, 20, 10, 10, 5, 2, 1 };
	dailycash_Controller cashController = new dailycash_Controller();

	@FXML
	private JFXTextField twok, fiveh, twoh, oneh, fifty, twenty, ten, tencoin, fivecoin, twocoin, onecoin;
	@FXML
	private JFXComboBox<String> typeCombo;
	@FXML
	private JFXButton saveButton, resetButton;
	@FXML
	private Label totalLabel, todaysTotal, todaysOpening;
	@FXML
	private DailycashHistoryController historyController;

	private JFXTextField[] counts;

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		counts = new JFXTextField[] { twok, fiveh, twoh, oneh, fifty, twenty, ten, tencoin, fivecoin, twocoin, onecoin };
		for (JFXTextField f : counts) {
			f.textProperty().addListener((o, old, text) -> totalLabel.setText("" + total()));
		}
		typeCombo.getItems().setAll("Opening", "Closing");
		saveButton.setOnAction(e -> saveData());
		resetButton.setOnAction(e -> resetData());
		showTotals();
	}

	/** The count typed for denomination i; anything but digits counts as none. */
	private int count(int i) {
		String text = counts[i].getText();
		return text.matches("\\d+") ? Integer.parseInt(text) : 0;
	}

	private int total() {
		int sum = 0;
		for (int i = 0; i < FACE.length; i++) {
			sum += count(i) * FACE[i];
		}
		return sum;
	}

	private void saveData() {
		if (total() == 0 || typeCombo.getValue() == null) {
			Alert alert = new Alert(Alert.AlertType.WARNING);
			alert.setTitle("No Data");
			alert.setHeaderText("No Cash Count");
			alert.setContentText("Please enter the counts and choose Opening or Closing.");
			alert.showAndWait();
			return;
		}
		int result = cashController.dailycash_Insert(LocalDate.now().toString(), (double) total(), count(0), count(1), count(2), count(3),
				count(4), count(5), count(6), count(7), count(8), count(9), count(10), typeCombo.getValue());
		if (result == 2) {
			MakeNotification notify = new MakeNotification("Daily Cash", "Cash count saved successfully.", new Image(getClass().getResourceAsStream("/application/images/tick.png")));
			notify.showNotification();
			resetData();
			showTotals();
			historyController.initialize(null, null);
		}
	}

	private void resetData() {
		for (JFXTextField f : counts) {
			f.clear();
		}
		typeCombo.setValue(null);
	}

	private void showTotals() {
		todaysTotal.setText("" + cashController.gettodaysTotal());
		todaysOpening.setText("" + cashController.gettodaysopening());
	}
}
