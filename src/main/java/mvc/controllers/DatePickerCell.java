package mvc.controllers;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import javafx.collections.ObservableList;
import javafx.scene.control.DatePicker;
import javafx.scene.control.TableCell;

import pojo.Rawmaterial_Details;

/**
 * Expiry-date cell of the purchase table: a DatePicker whose chosen day is written straight into
 * the row's item of the list the table shows.
 */
public class DatePickerCell extends TableCell<Rawmaterial_Details, Date> {
	private final DatePicker datePicker = new DatePicker();

	public DatePickerCell(ObservableList<Rawmaterial_Details> list) {
		datePicker.setPrefWidth(115);
		datePicker.valueProperty().addListener((observable, oldValue, newValue) -> {
			if (!isEmpty() && getIndex() >= 0 && getIndex() < list.size()) {
				list.get(getIndex()).setExpiryDate(newValue == null ? null
						: Date.from(newValue.atStartOfDay(ZoneId.systemDefault()).toInstant()));
			}
		});
	}

	@Override
	protected void updateItem(Date item, boolean empty) {
		super.updateItem(item, empty);
		if (empty) {
			setGraphic(null);
		} else {
			// The row's own date is shown; writing it back through the listener changes nothing.
			LocalDate day = item == null ? null : Instant.ofEpochMilli(item.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
			datePicker.setValue(day);
			setGraphic(datePicker);
		}
		setText(null);
	}
}
