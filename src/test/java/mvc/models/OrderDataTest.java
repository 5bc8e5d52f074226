/*
 * Exercises the order-side models and controllers against one database prepared once for the
 * class: logins, categories, KOTs and their lines, customers, backup and restore, bill and item
 * reports, payments and the embedded server. Results are read back through the program's own
 * display methods or through the sql helper, which also runs raw setup statements. Rows pile up
 * across tests, which run in any order, so each test picks its own names, mobiles and years to
 * keep its sums and lists clear of the others' rows.
 */
package mvc.models;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Date;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import mvc.TestSupport;
import mvc.controllers.Admin_Controller;
import mvc.controllers.BillReportController;
import mvc.controllers.Customer_Controller;
import mvc.controllers.tmbin_login_Controller;
import pojo.KotItem_Details;
import pojo.payment_Details;

class OrderDataTest {

    @BeforeAll
    static void database() throws Exception {
        TestSupport.registeredTrial();
    }

    /** Runs one statement on the test database; returns the first column of the first row, if any. */
    static Object sql(String sql, Object... values) throws Exception {
        // Connect_Driver runs first; the statement is then built on the static
        // DriverConnection.con and kept in this instance's pstmt and rs fields.
        DriverConnection db = new DriverConnection();
        db.Connect_Driver();
        db.pstmt = DriverConnection.con.prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            db.pstmt.setObject(i + 1, values[i]);
        }
        // execute gives false for updates and shutdown, which return null here; a query with no
        // rows also returns null.
        if (!db.pstmt.execute()) {
            return null;
        }
        db.rs = db.pstmt.getResultSet();
        return db.rs.next() ? db.rs.getObject(1) : null;
    }

    /**
     * The models answer 2 for a new row and 4 for a refused duplicate, and every check here relies
     * on that.
     */
    @Test
    void duplicatesGiveFour() {
        tmbin_login login = new tmbin_login();
        assertEquals(2, login.Insert("cashier", "pw", "table"));
        assertEquals(4, login.Insert("cashier", "other", "all"));
        int drinks = new Category().getOrInsertId("Drinks");
        assertEquals(2, new SubCategory().insert(drinks, "Cold"));
        assertEquals(4, new SubCategory().insert(drinks, "Cold"));
        // The printer pair is refused on its first insert in this test, so the database must
        // already hold a clashing row.
        assertEquals(4, new tmbin_printer().Insert(1, "Kitchen"));
        Admin_Controller admins = new Admin_Controller();
        assertEquals(2, admins.Admin_insert("Ravi", "9811111111", "None", "Ravi Foods", "None", "None", "No"));
        // Name and firm differ from the row above while the mobile matches, and the insert is
        // still refused.
        assertEquals(4, admins.Admin_insert("Ravi K", "9811111111", "None", "Other", "None", "None", "No"));
    }

    @Test
    void kotLinesAreEditedAndDeletedByTheirOwnIdAndOnlyActiveKotsAreListed() throws Exception {
        new Item().insert("Tea", "TEA", "Hot food", "Beverages", 20, 1);
        new Item().insert("Cake", "CAKE", "Hot food", "Sweets", 50, 1);
        int tea = (Integer) sql("select code from tmbin_item where short_name='TEA'");
        int cake = (Integer) sql("select code from tmbin_item where short_name='CAKE'");
        KOT kots = new KOT();
        KotItem lines = new KotItem();
        // Each KOT takes an amount and a table: table 3 gets the first two KOTs, table 4 the
        // third.
        kots.insert(70, 3);
        // The later KOT numbers are taken as first + 1 and first + 2, so numbering must be
        // consecutive.
        int first = (Integer) sql("select max(kot_no) from tmbin_kot");
        lines.insert(first, tea, 1);
        lines.insert(first, cake, 1);
        kots.insert(40, 3);
        lines.insert(first + 1, tea, 2);
        kots.insert(50, 4);
        lines.insert(first + 2, cake, 1);

        // the bill: one entry per item (id = item code) with the quantities of the table's KOTs
        List<KotItem_Details> bill = lines.Display(3);
        assertEquals(List.of("Tea 3 60", "Cake 1 50"), bill.stream().map(l -> l.getItem_name() + " " + l.getQty() + " " + l.getAmount()).collect(Collectors.toList()));
        assertEquals(List.of(tea, cake), bill.stream().map(KotItem_Details::getId).collect(Collectors.toList()));

        // Unlike Display, this lists each KOT line on its own, with its line id and KOT number, in
        // insertion order; the ids used below are these line ids, not item codes.
        List<KotItem_Details> old = lines.DisplayOldKotItemwithkot(3);
        assertEquals(List.of("Tea 1 " + first, "Cake 1 " + first, "Tea 2 " + (first + 1)),
                old.stream().map(l -> l.getItem_name() + " " + l.getQty() + " " + l.getKotNumber()).collect(Collectors.toList()));
        // Sets the third line (Tea, qty 2 on the second KOT) to 5 and deletes the second (the
        // Cake); each call answers 2.
        assertEquals(2, lines.Update(old.get(2).getId(), 5));
        assertEquals(2, lines.Delete(old.get(1).getId()));
        assertEquals(List.of("Tea 1", "Tea 5"), lines.DisplayOldKotItemwithkot(3).stream().map(l -> l.getItem_name() + " " + l.getQty()).collect(Collectors.toList()));

        kots.Update(3); // billed: its KOTs are no longer active
        // After billing, table 3's lines drop out of Display while table 4's single KOT still
        // shows.
        assertTrue(lines.Display(3).isEmpty());
        assertEquals(1, lines.Display(4).size());
    }

    @Test
    void customerIsFoundByMobile() {
        Customer_Controller customers = new Customer_Controller();
        assertEquals(2, customers.Customer_insert("Asha", "9876543210", "None", "None", "None", "None", "No"));
        int id = customers.getIdByMobile("9876543210");
        // Customer_Display gives ids as strings, hence the "" + id comparison.
        assertEquals("Asha", customers.Customer_Display().stream().filter(c -> c.getId().equals("" + id)).findFirst().get().getName());
        customers.Customer_insert("Bala", "9876543211", "None", "None", "None", "None", "No");
        assertEquals("Asha", new Customer().Display(id).getName());
        assertEquals(1, customers.getIdByMobile("9000000000"));
        assertEquals(0, customers.getIdByMobile("9123456789"));
    }

    @Test
    void backupThenRestoreGivesBackTheDataAndKeepsTheCurrentLicenceRow() throws Exception {
        tmbin_login login = new tmbin_login();
        login.Insert("before", "pw", "all");
        // takebackupData writes backup.sql into the working directory and answers 2.
        assertEquals(2, login.takebackupData());
        assertTrue(new File("backup.sql").isFile());
        sql("shutdown"); // the file backup copies a closed database
        DriverConnection.backupData();
        assertTrue(new File(System.getProperty("user.home"), "Database/backup.zip").isFile());
        // Changes made after the backup: a new user, a changed password and a new licence end
        // date; the restore must undo the first two and keep the third.
        login.Insert("after", "pw", "all");
        login.updatePassword("before", "changed");
        Date licenceEnd = Date.valueOf(LocalDate.now().plusDays(3));
        sql("update ACTIVATION set end_date=? where id=1", licenceEnd);

        assertEquals(2, login.restoreData());
        Map<String, String> users = login.Display().stream().collect(Collectors.toMap(u -> u.getUsername(), u -> u.getPassword()));
        assertEquals("pw", users.get("before"));
        assertTrue(!users.containsKey("after"));
        assertEquals(licenceEnd, sql("select end_date from ACTIVATION where id=1"));
    }

    @Test
    void billReportGroupsByDateMonthAndYear() throws Exception {
        String bill = "insert into tmbin_bill(bill_date,total_amount,order_type) values(?,?,'Table')";
        // Two bills share a day, one falls in the next month and one in the next year; the item
        // report test's bills lie in an earlier year, outside every range here.
        sql(bill, Date.valueOf("2023-01-10"), 100.0);
        sql(bill, Date.valueOf("2023-01-10"), 50.0);
        sql(bill, Date.valueOf("2023-02-05"), 30.0);
        sql(bill, Date.valueOf("2024-01-20"), 7.0);
        BillReportController report = new BillReportController();

        // Per day within the first year: 100 + 50 = 150 on the shared day and 30 on the other; the
        // range cuts off the next year's bill.
        assertEquals(Map.of("2023-01-10", 150, "2023-02-05", 30), report.DisplayByDate("2023-01-01", "2023-12-31").stream()
                .collect(Collectors.toMap(b -> b.getDate().toString(), b -> b.getAmount())));
        // Months are keyed by name alone, so the next year's January bill joins the first: 150 + 7
        // = 157, and February stays 30.
        assertEquals(Map.of("January", 157, "February", 30), report.DisplayByMonth("2023-01-01", "2024-02-29").stream()
                .collect(Collectors.toMap(b -> b.getMonth(), b -> b.getAmount())));
        // Per year: 100 + 50 + 30 = 180, and 7; amounts compare as int.
        assertEquals(Map.of(2023, 180, 2024, 7), report.DisplayByYear(2023, 2024).stream()
                .collect(Collectors.toMap(b -> b.getYear(), b -> b.getAmount())));
    }

    @Test
    void aNameTooLongToStoreIsLookedUpOnceAndGivesZero() {
        // The preemptive timeout fails the test if a lookup whose name cannot be stored keeps
        // retrying instead of giving 0.
        assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
            assertEquals(0, new Category().getOrInsertId("c".repeat(300)));
            assertEquals(0, new Unit().getOrInsertId("u".repeat(60)));
        });
    }

    @Test
    void billItemReportSumsTheItemsOfTheBillsInTheRange() throws Exception {
        new Item().insert("Dosa", "DOSA", "Hot food", "South", 40, 1);
        int dosa = (Integer) sql("select code from tmbin_item where short_name='DOSA'");
        for (String day : new String[] {"2022-05-01", "2022-05-02", "2022-07-01"}) {
            sql("insert into tmbin_bill(bill_date,total_amount,order_type) values(?,80,'Table')", Date.valueOf(day));
            // Each bill holds 2 of the item; only the two bills inside the one-month range count,
            // so 2 + 2 = 4.
            sql("insert into tmbin_bill_item(bill_no,item_id,qty) values((select max(bill_no) from tmbin_bill),?,2)", dosa);
            sql("insert into tmbin_kot(kot_date,amount) values(?,80)", Date.valueOf(day)); // KOTs play no part here
        }
        assertEquals(List.of("Dosa 4"), new ItemReport().DisplayByDateforbill("2022-05-01", "2022-05-31", 5).stream()
                .map(r -> r.getItem_name() + " " + r.getQuantity()).collect(Collectors.toList()));
    }

    @Test
    void paymentRowsAndTheTableServer() {
        payment_Details seeded = new payment().Display().get(0);
        assertEquals("1 1 1 None", seeded.getId() + " " + seeded.getOrder_type_id() + " " + seeded.getPayment_type_id() + " " + seeded.getRefer());
        DriverConnection db = new DriverConnection();
        // The status is read while the server runs, before stopServer, and must report one that
        // accepts only local connections.
        db.startMethod();
        String status = DriverConnection.server.getStatus();
        db.stopServer();
        assertTrue(status.contains("only local connections"), status);
    }

    @Test
    void loginAccessIsReadBack() {
        tmbin_login_Controller logins = new tmbin_login_Controller();
        logins.tmbin_login_insert("waiter", "pw", "table", 0);
        assertEquals("table", logins.tmbin_login_getaccess("waiter"));
        assertEquals("all", logins.tmbin_login_getaccess("admin"));
        // An unknown user yields the string "Exception" rather than null or a thrown error.
        assertEquals("Exception", logins.tmbin_login_getaccess("nobody"));
    }
}
