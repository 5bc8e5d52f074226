/*
 * Exercises the employee, order type, payment type and bank master screens. Each test loads the
 * view, fills its form and presses its buttons through the helpers in MastersScreensTest. It then
 * checks table rows, notifications, and what the matching controller reads back from the database.
 * Most counts are taken relative to the rows present when the screen opens, because the tests
 * share one database. The JavaFX toolkit and the registered trial are set up once before the
 * tests.
 */
package mvc.controllers;

import static mvc.TestSupport.fx;
import static mvc.controllers.MastersScreensTest.form;
import static mvc.controllers.MastersScreensTest.get;
import static mvc.controllers.MastersScreensTest.open;
import static mvc.controllers.MastersScreensTest.press;
import static mvc.controllers.MastersScreensTest.rows;
import static mvc.controllers.MastersScreensTest.select;
import static mvc.controllers.MastersScreensTest.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.List;

import javafx.scene.control.ComboBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import mvc.TestSupport;
import pojo.bank_Details;
import pojo.order_type_Details;
import pojo.payment_type_Details;
import pojo.tmbin_employee_Details;

/** Employees, order and payment types, and banks, through the real views and controllers. */
public class MastersScreens2Test {

    @BeforeAll
    static void start() throws Exception {
        TestSupport.registeredTrial();
        TestSupport.startFx();
    }

    @Test
    void employees() throws Exception {
        Object c = open("EmployeeManagement");
        // Rows already present are counted first, so the later checks are relative to them.
        int base = rows(c).size();
        // The same values are entered twice; the second insert must be refused because the mobile
        // number already exists.
        Object[] meena = { "name", "Meena", "mobile", "9876500002", "address", "Station Road", "dateofJoin",
                LocalDate.of(2024, 6, 1), "salary", "12000", "shiftCombo", "Night", "statusCheck", "true" };
        form(c, meena);
        assertTrue(press(c, "insertDatabutton", "Data inserted successfully."));
        form(c, meena);
        assertTrue(press(c, "insertDatabutton", "Duplicate mobile number."));
        List<tmbin_employee_Details> rows = rows(c);
        assertEquals(base + 1, rows.size());
        // The new row comes after the existing ones and shows its active flag as the text Active.
        assertEquals("Active", rows.get(base).getIs_active());

        // Selecting the row loads it into the form, so only the fields named next are changed.
        select(c, (tmbin_employee_Details e) -> e.getName().equals("Meena"));
        form(c, "statusCheck", "false", "salary", "13000");
        assertTrue(press(c, "updateDatabutton", "Data updated successfully."));
        // The filter is typed in lower case, and the edited row must come first in what it leaves.
        form(c, "filterField", "meena");
        tmbin_employee_Details meenaRow = (tmbin_employee_Details) rows(c).get(0);
        assertEquals(13000, meenaRow.getSalary());
        assertEquals(1, meenaRow.getStatus());
        // Selects every shown row, which the filter has narrowed to the edited one.
        select(c, (tmbin_employee_Details e) -> true);
        // Reset clears the form, yet the delete that follows is still expected to remove the
        // selected row.
        press(c, "resetButton");
        assertEquals("", text(c, "name"));
        press(c, "deleteDatabutton");
        // Read through the controller, so the count comes from the database, not the table.
        assertEquals(base, new tmbin_employee_Controller().tmbin_employee_Display().size());
    }

    @Test
    void orderTypes() throws Exception {
        Object c = open("Ordertype");
        int base = rows(c).size();
        form(c, "name", "Swiggy");
        press(c, "insertDatabutton");
        form(c, "name", "Swiggy");
        // The same name again is refused.
        assertTrue(press(c, "insertDatabutton", "Duplicate Name."));
        form(c, "name", "Zomato");
        press(c, "insertDatabutton");
        assertEquals(base + 2, rows(c).size());
        form(c, "name", "Uber");
        // Update with no row selected is refused.
        assertTrue(press(c, "updateDatabutton", "No data to update"));
        select(c, (order_type_Details t) -> t.getType().equals("Swiggy"));
        form(c, "name", "Swiggy Online");
        press(c, "updateDatabutton");
        // The filter matches part of the new name in another case; a row's toString is its type
        // name.
        form(c, "filterField", "online");
        assertEquals("[Swiggy Online]", rows(c).toString());
        select(c, (order_type_Details t) -> true);
        press(c, "deleteDatabutton");
        // Two types were added and one deleted, which leaves one more than at the start.
        assertEquals(base + 1, new order_type_Controller().order_type_Display().size());
    }

    @Test
    void paymentTypes() throws Exception {
        Object c = open("Paymenttype");
        // Same flow as order types: add, refuse a duplicate, refuse an update with nothing
        // selected, rename the selected row, filter, delete.
        int base = rows(c).size();
        form(c, "name", "UPI");
        press(c, "insertDatabutton");
        form(c, "name", "UPI");
        assertTrue(press(c, "insertDatabutton", "Duplicate Name."));
        form(c, "name", "Card");
        assertTrue(press(c, "updateDatabutton", "No data to update"));
        select(c, (payment_type_Details t) -> t.getType().equals("UPI"));
        form(c, "name", "Wallet");
        press(c, "updateDatabutton");
        form(c, "filterField", "wall");
        assertEquals("[Wallet]", rows(c).toString());
        select(c, (payment_type_Details t) -> true);
        press(c, "deleteDatabutton");
        // One type was added and one deleted, which leaves the starting count.
        assertEquals(base, new payment_type_Controller().payment_type_Display().size());
    }

    @Test
    void banks() throws Exception {
        Object c = open("BankManagement");
        // The account number is blank, so the insert must be refused.
        form(c, "nameField", "Asha Rao", "banknameField", "State Bank", "branchField", "Camp", "branchcodeField", "411",
                "accountField", "", "ifscField", "SBIN0000411");
        assertTrue(press(c, "insertDatabutton", "All Fields are necessary."));
        // Only the missing values are added; the other fields keep what was typed above.
        form(c, "accountField", "12345678", "typeCombo", "Current");
        assertTrue(press(c, "insertDatabutton", "Data Saved."));
        ComboBox<bank_Details> banks = get(c, "currentbanksCombo");
        // The saved bank must be the combo's only entry.
        assertEquals(1, fx(() -> banks.getItems().size()));
        fx(() -> banks.getSelectionModel().select(0));
        // Choosing the bank in the combo loads its account and type back into the form.
        assertEquals("12345678", text(c, "accountField"));
        assertEquals("Current", fx(() -> ((ComboBox<?>) get(c, "typeCombo")).getValue()));
        form(c, "branchField", "Kothrud");
        assertTrue(press(c, "updateDatabutton", "Data Saved."));
        assertEquals("Kothrud", new bank_Controller().bank_Display().get(0).getBranch());
        // The bank is selected again before the delete.
        fx(() -> banks.getSelectionModel().select(0));
        assertTrue(press(c, "deleteDatabutton", "Deleted"));
        assertTrue(new bank_Controller().bank_Display().isEmpty());
    }
}
