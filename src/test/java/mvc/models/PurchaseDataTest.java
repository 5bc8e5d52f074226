/*
 * Helpers build a raw material, an item or a purchase and return its id, found again by name or
 * invoice number, so each name and invoice in the class must be unique. The tests then check
 * duplicate invoices, stock raised by purchases and lowered by recipes, the stock check, expiry
 * queries and totals. The database is shared by all tests in any order, so totals are compared as
 * differences from values read first.
 */
package mvc.models;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import mvc.TestSupport;
import mvc.controllers.Purchase_Controller;
import mvc.controllers.Purchase_Item_Controller;
import mvc.controllers.RawMaterial_Controller;
import mvc.controllers.Recipe_Controller_1;
import mvc.controllers.RawMaterialCheck;
import pojo.Item_Details;
import pojo.Purchaseall_Details;
import pojo.Rawmaterial_Details;
import pojo.Recipe_Details;

/** Purchases, stock and recipes through the program's models and controllers, on one fresh database. */
class PurchaseDataTest {
    /**
     * Taken once so every date in a run uses the same day, even across midnight.
     */
    static final LocalDate TODAY = LocalDate.now();

    @BeforeAll
    static void database() throws Exception {
        TestSupport.registeredTrial();
        new RawMaterialCategory().insert("Stores");
        // Purchases are saved with 1 in the vendor slot, and the expiry test expects this vendor's
        // name on them.
        new Vendor().insert("Fresh Farms", "9000000001", "", "", "", "", "");
    }

    static int rawMaterial(String name, double stock) {
        // Every raw material goes into the first listed category, and the unit is looked up or
        // created by name and reused.
        int category = new RawMaterialCategory().Display().get(0).getId();
        new RawMaterial().insert(name, 20.0, stock, new Unit().getOrInsertId("kg"), 5, 0, 0, 0, category);
        // find takes the first match by name, so a repeated name would return the older row.
        return find(name).getItem_id();
    }

    static Rawmaterial_Details find(String name) {
        return new RawMaterial_Controller().RawMaterial_Display().stream().filter(r -> r.getItem_name().equals(name)).findFirst().get();
    }

    static int item(String name) {
        new Item().insert(name, name, 1, 1, 50, 1);
        // The result of insert is not used; the code is read back by name.
        return new Item().Display().stream().filter(i -> i.getItem_name().equals(name)).mapToInt(Item_Details::getCode).findFirst().getAsInt();
    }

    static int purchase(int invoice, LocalDate date, double total) {
        assertEquals(2, new Purchase().insert(invoice, date.toString(), total, 1, 0));
        new Bill_Kot_No().UpdatePurchaseID(new Bill_Kot_No().getpurchaseID()); // the next purchase number, as a save sets it
        return new Purchase().Display().stream().filter(p -> p.getInvoice_no() == invoice).findFirst().get().getId();
    }

    static List<Integer> invoices(List<Purchaseall_Details> lines) {
        return lines.stream().map(Purchaseall_Details::getInvoice_no).collect(Collectors.toList());
    }

    @Test
    void duplicateInvoiceIsRefused() {
        purchase(501, TODAY, 100);
        // The same invoice again is refused with 4, even with another total.
        assertEquals(4, new Purchase().insert(501, TODAY.toString(), 50.0, 1, 0));
        // PurchaseMgmt refuses the save when getInvoice hands back the typed number.
        assertEquals(501, new Purchase_Controller().getInvoice(501));
        assertEquals(0, new Purchase_Controller().getInvoice(502));
    }

    @Test
    void purchaseRaisesStockAndBilledRecipeLowersIt() {
        int flour = rawMaterial("Flour", 10);
        new RawMaterial_Controller().RawMaterial_IncreaseQty(flour, 5.0);
        assertEquals(15.0, find("Flour").getQuantity());
        int bread = item("Bread");
        new Recipe_Controller_1().Recipe_insert(bread, flour, 2);
        new Item().DecreaseRawMaterials(bread, 3); // a bill of 3 breads uses 3 x 2 kg
        // 10 + 5 = 15 kg, less 3 × 2 = 6 kg, leaves 9.
        assertEquals(9.0, find("Flour").getQuantity());
        Recipe_Details line = new Recipe_Controller_1().Recipe_Display().get(0);
        assertEquals("Bread Flour kg 2.0", line.getRecipe_name() + " " + line.getItem_name() + " " + line.getUnit() + " " + line.getQty());
    }

    @Test
    void stockCheckRefusesAnOrderTheStockCannotCover() {
        int milk = rawMaterial("Milk", 9);
        int tea = item("Tea");
        new Recipe_Controller_1().Recipe_insert(tea, milk, 2);
        assertTrue(new RawMaterialCheck().hasStockFor(tea, 4)); // needs 8 of 9
        assertFalse(new RawMaterialCheck().hasStockFor(tea, 5)); // needs 10 of 9
        assertTrue(new RawMaterialCheck().hasStockFor(item("Water"), 100)); // no recipe
    }

    @Test
    void expiryQueriesFindTheRightLines() throws Exception {
        int sugar = rawMaterial("Sugar", 0);
        Purchase_Item_Controller lines = new Purchase_Item_Controller();
        int[] days = {-1, 0, 3, 30};
        for (int i = 0; i < days.length; i++) {
            // Four purchases, invoices 700 to 703, dated 40 days back, each with one line expiring
            // a day ago, today, in 3 days and in 30 days.
            int id = purchase(700 + i, TODAY.minusDays(40), 10);
            lines.Purchase_Item_insert(id, sugar, TODAY.plusDays(days[i]).toString(), 1.0, 10.0, 0, 0, 0, 0);
        }
        Purchase_Controller purchases = new Purchase_Controller();
        // Only the line expiring today counts; yesterday's does not.
        assertEquals(List.of(701), invoices(purchases.expiredToday()));
        // The seven-day window covers today and 3 days ahead, but not yesterday or 30 days ahead.
        assertEquals(List.of(701, 702), invoices(purchases.Purchase_Displaybetween(7)));
        assertTrue(purchases.expiredToday().get(0).toString().contains("Sugar"));
        assertEquals("Fresh Farms", purchases.Purchase_Displayall().stream().filter(l -> l.getInvoice_no() == 703).findFirst().get().getVendor_name());
        // Selection is by purchase date, and all four fall between 41 and 39 days back.
        assertEquals(4, purchases.Purchase_DisplaybyDate(TODAY.minusDays(41).toString(), TODAY.minusDays(39).toString()).size());

        int id = purchases.Purchase_Display().stream().filter(p -> p.getInvoice_no() == 701).findFirst().get().getId();
        // Deleting a purchase must also remove its item lines, checked by counting them.
        purchases.Purchase_Delete(id);
        ResultSet rs = DriverConnection.con.createStatement().executeQuery("select count(*) from purchase_item where purchase_id=" + id);
        rs.next();
        assertEquals(0, rs.getInt(1));
    }

    @Test
    void todaysAndMonthsTotalsAddUp() {
        Purchase_Controller c = new Purchase_Controller();
        // Baselines come first, as other tests' purchases may already be in these totals.
        int today = c.gettodaysTotal(), month = c.getmonthssTotal(), all = c.getTotal();
        LocalDate first = TODAY.withDayOfMonth(1);
        purchase(801, TODAY, 120);
        purchase(802, TODAY, 80);
        purchase(803, first, 40);
        purchase(804, TODAY.minusYears(1), 1000);
        // 120 + 80 = 200 today; the first-of-month purchase adds its 40 only when today is the
        // 1st.
        assertEquals(today + 200 + (first.equals(TODAY) ? 40 : 0), c.gettodaysTotal());
        // Month: 120 + 80 + 40 = 240; the purchase a year back shares the month but not the year
        // and is left out.
        assertEquals(month + 240, c.getmonthssTotal());
        // All time: 240 + 1000 = 1240.
        assertEquals(all + 1240, c.getTotal());
        assertTrue(c.Purchase_Displayfortodays().stream().noneMatch(p -> p.getInvoice_no() == 804));
    }
}
