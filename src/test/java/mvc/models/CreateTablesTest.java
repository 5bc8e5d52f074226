/*
 * Builds the schema twice on a first-run database, checks that the seed rows appear only once,
 * then moves the licence end date to show that activation follows it.
 */
package mvc.models;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.ResultSet;
import java.time.LocalDate;

import mvc.TestSupport;
import org.junit.jupiter.api.Test;

class CreateTablesTest {

    @Test
    void schemaIsIdempotentAndLicenceRowExpires() throws Exception {
        TestSupport.firstRun();
        CreateTables tables = new CreateTables();
        tables.createDatabase();
        // The second build must add nothing, or the counts below would pass 3 payment types and 1
        // bill_kot_no row.
        tables.createDatabase();
        ResultSet rs = DriverConnection.con.createStatement().executeQuery(
                "select (select count(*) from payment_type), (select type from payment_type where id=3),"
                + " (select username from tmbin_login where id=1), (select count(*) from bill_kot_no)");
        rs.next();
        assertEquals(3, rs.getInt(1));
        assertEquals("Split", rs.getString(2));
        assertEquals("admin", rs.getString(3));
        assertEquals(1, rs.getInt(4));
        assertTrue(tables.IsActivate());

        tables.UpdateActivate(LocalDate.now().plusDays(3).toString(), 3);
        tables.UpdateDaysLeft();
        assertTrue(tables.IsActivate());
        // An end date of yesterday with zero days left must turn activation off, where three days
        // ahead kept it on.
        tables.UpdateActivate(LocalDate.now().minusDays(1).toString(), 0);
        tables.UpdateDaysLeft();
        assertFalse(tables.IsActivate());
    }
}
