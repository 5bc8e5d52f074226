/*
 * Exercises the order screen's billing paths against the database: table, takeaway and delivery
 * bills with tax, discounts, payments, unpaid balances, e-bill messages and printed PDFs. setUp
 * seeds once an extra order type, a UPI payment type, an e-bill footer, a customer and a delivery
 * boy, and the OrderKit helpers open the screen, place orders, fire buttons and query rows.
 * Because the tests share one database, each reads the current bill number from the screen and
 * refers to the bills saved after it as bill + 1 and bill + 2. The popover-based payment steps go
 * through pay(), which waits for the popover's work to settle before the test checks rows.
 */
package mvc.controllers;

import static mvc.controllers.OrderKit.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import com.jfoenix.controls.JFXCheckBox;
import com.jfoenix.controls.JFXComboBox;
import com.jfoenix.controls.JFXTabPane;
import com.jfoenix.controls.JFXTextField;
import com.sun.net.httpserver.HttpServer;

import javafx.scene.Parent;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.Labeled;
import javafx.scene.control.TableView;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import mvc.TestSupport;
import pojo.Customer_Details;
import pojo.Item_Details;
import pojo.payment_type_Details;

/** Issue 8: bills from the order screen: tax, discounts, payment, printing, credit and e-bill. */
class BillingTest {

    /**
     * Runs once; the delivery test later picks the customer seeded here by its mobile, and the
     * e-bill test checks the footer set here.
     */
    @BeforeAll
    static void setUp() throws Exception {
        menu();
        sql("insert into ORDER_TYPE(type) values('Zomato')");
        sql("insert into PAYMENT_TYPE(type) values('UPI')");
        // The ampersand in the footer has to survive URL encoding; the e-bill test checks it at
        // the end of the decoded message.
        sql("update EBILLFORMAT set footer='Thanks & visit again'");
        sql("insert into TMBIN_CUSTOMER(name,mobile,email,business_name,address,GST_NO,description)"
                + " values('Asha Rao','9876543210','-','-','12 Lake Road','-','-')");
        sql("insert into TMBIN_DELIVERY_BOY(boy_name,mobile,address,city,date_of_jion,salary,shift,status)"
                + " values('Ravi','9811111111','-','-',current_date,0,'Day',0)");
    }

    private static String text(Object c, String label) throws Exception {
        // Works for any Labeled field, such as a label or a button.
        return ((Labeled) get(c, label)).getText();
    }

    /** Opens the order screen on the takeaway (1) or delivery (2) tab. */
    private static Tablemaincontroller openTab(int tab) throws Exception {
        // Tab index 1 is takeaway and 2 is delivery, as the tests' bill types confirm.
        Tablemaincontroller c = open();
        JFXTabPane tabs = get(c, "tabPane");
        TestSupport.fx(() -> tabs.getSelectionModel().select(tab));
        return c;
    }

    /** Opens the payment popover with this button and works it. */
    private static void pay(Tablemaincontroller c, String button, Consumer<Parent> work) throws Exception {
        fire(c, button);
        // The payment popover opened by the button is worked inside TestSupport.fx, and the 800 ms
        // settle lets it close and save before the test reads rows.
        Parent p = popover();
        TestSupport.fx(() -> work.accept(p));
        TestSupport.settle(800);
    }

    private static void click(Parent p, String id) {
        ((ButtonBase) p.lookup("#" + id)).fire();
    }

    @Test
    void tableBillWithTaxDiscountAndPaymentIsPrintedSavedAndFreesTheTable() throws Exception {
        Tablemaincontroller c = open();
        // Table 1 gets items 11 and 12 (120 + 80 = 200).
        order(c, "1", "11", "12");
        fire(c, "saveKotbutton");
        // The bill number is read before saving, to find the PDF and rows that carry it.
        int bill = Integer.parseInt(text(c, "currentBill"));
        JFXComboBox<?> tax = get(c, "taxCombo"), disc = get(c, "discountCombo");
        JFXCheckBox igst = get(c, "igstCheckbox");
        TestSupport.fx(() -> tax.getSelectionModel().select(1));
        // GST at index 1 on 200 comes to 10, split as 5.0 CGST and 5.0 SGST.
        assertEquals(Arrays.asList("5.0", "5.0"), Arrays.asList(text(c, "cgstPrice"), text(c, "sgstPrice")));
        TestSupport.fx(() -> igst.setSelected(true));
        // IGST takes the whole 10 instead, so CGST drops to 0.0 and the total with tax is 210.0.
        assertEquals(Arrays.asList("0.0", "10.0", "210.0"), Arrays.asList(text(c, "cgstPrice"), text(c, "igstPrice"), text(c, "totalWithtax")));
        TestSupport.fx(() -> disc.getSelectionModel().select(1)); // 10 %
        // 10 % of 210 is 21.0, leaving 189.
        assertEquals(Arrays.asList("21.0", "189"), Arrays.asList(text(c, "discountLabel"), text(c, "grandTotal")));
        TestSupport.fx(() -> disc.getSelectionModel().select(2)); // 50 off from 1000 only
        // The second discount needs a bill of at least 1000, so it is refused and the total stays
        // 189.
        assertTrue(toast("Minimum amount should be  1000"));
        assertEquals("189", text(c, "grandTotal"));
        JFXTextField manual = get(c, "manualDiscount");
        TestSupport.fx(() -> manual.setText("15"));
        // 210 - 15 = 195.0: the manual amount replaces the percentage discount rather than adding
        // to it (189 - 15 would be 174).
        assertEquals("195.0", text(c, "grandTotal"));
        pay(c, "tablepaymentButton", p -> {
            click(p, "cardPay");
            ((JFXTextField) p.lookup("#refrenceId")).setText("R-77");
            click(p, "submitButton");
        });
        // Card pay on a table order is stored as order type 1 and payment type 2 with the typed
        // reference.
        Object payId = one("select max(id) from PAYMENT where order_type_id=1 and payment_type_id=2 and refer='R-77'");
        assertEquals(payId, get(c, "table_paymentid"));
        fire(c, "generateBillbutton");
        String pdf = pdf("TMBill_Bills", "Bill_" + bill + ".pdf");
        assertTrue(pdf.contains("Table No :1") && pdf.contains("Total item:2"), pdf);
        // The saved bill keeps the 195 total, 15 discount, 10 IGST and the card payment's id.
        assertEquals(Arrays.asList("Table", 1, 195.0, 15.0, 10.0, payId),
                row("select order_type,table_no,total_amount,discount_amount,igst,payment_id from TMBIN_BILL where bill_no=?", bill));
        assertEquals(2L, one("select count(*) from TMBIN_BILL_ITEM where bill_no=?", bill));
        // Billing closes table 1's active KOT rows and turns its button green.
        assertEquals(0L, one("select count(*) from TMBIN_KOT where table_no=1 and is_active=1"));
        assertTrue(button(c, "tableButtons", "1").getStyle().contains("#0EA060"));
        assertEquals(String.valueOf(bill + 1), text(c, "currentBill"));
        order(c, "1", "13"); // the next bill, with no payment entered, gets the default one
        fire(c, "saveKotbutton");
        fire(c, "saveBillbutton");
        // With no payment entered, the bill gets payment id 1.
        assertEquals(1, one("select payment_id from TMBIN_BILL where bill_no=?", bill + 1));
        order(c, "2", "11");
        fire(c, "saveKotbutton");
        order(c, "3", "13");
        fire(c, "saveKotbutton");
        order(c, "2");
        TestSupport.fx(() -> disc.getSelectionModel().select(1)); // 10 % of 120
        order(c, "3"); // the next table's bill has no discount of its own
        // Table 3 holds item 13 alone (40) and shows 0.0 discount, although table 2's bill had 10
        // % chosen.
        assertEquals(Arrays.asList("0.0", "40"), Arrays.asList(text(c, "discountLabel"), text(c, "grandTotal")));
        // Tables 2 and 3 are left unbilled, so their KOT rows are closed directly to free them.
        sql("update TMBIN_KOT set is_active=0 where table_no in (2,3)");
    }

    @Test
    void takeawayAndDeliveryBillsEachKeepTheirOwnDiscount() throws Exception {
        Tablemaincontroller c = openTab(2);
        order(c, null, "11");
        JFXComboBox<?> hdDisc = get(c, "hddiscountCombo"), boy = get(c, "delieveryBoy");
        TestSupport.fx(() -> {
            hdDisc.getSelectionModel().select(1); // 10 % of 120
            boy.getSelectionModel().select(1);
        });
        // 10 % of item 11's 120 is 12.0.
        assertEquals("12.0", text(c, "hddiscountLabel"));
        JFXTabPane tabs = get(c, "tabPane");
        TestSupport.fx(() -> tabs.getSelectionModel().select(1));
        // Item 13 alone is 40, stored below with 0.0 discount.
        order(c, null, "13"); // no discount on this tab, whatever the delivery tab computed
        int bill = Integer.parseInt(text(c, "takeawayBill"));
        fire(c, "tagenerateBillbutton");
        assertEquals(Arrays.asList("Takeaway", 40.0, 0.0), row("select order_type,total_amount,discount_amount from TMBIN_BILL where bill_no=?", bill));
        // The generated bill is written as a PDF under the user's home folder.
        assertTrue(new File(System.getProperty("user.home"), "TMBill_Bills/Bill_" + bill + ".pdf").exists());
        TestSupport.fx(() -> {
            tabs.getSelectionModel().select(2);
            hdDisc.getSelectionModel().select(1); // the takeaway save reset every tab's discount
        });
        menuLoaded(); // then the user's click brings the order window back to the front
        TestSupport.fx(() -> tabs.getScene().getWindow().requestFocus());
        TestSupport.settle(300);
        fire(c, "hdaddCustomer");
        Parent p = popover();
        TestSupport.fx(() -> {
            @SuppressWarnings("unchecked")
            TableView<Customer_Details> t = (TableView<Customer_Details>) p.lookup("#mainTable");
            // The customer is picked by the mobile seeded in setUp.
            t.getSelectionModel().select(t.getItems().stream().filter(x -> "9876543210".equals(x.getMobile())).findFirst().get());
        });
        TestSupport.settle(800);
        assertEquals("Asha Rao", ((JFXTextField) get(c, "hdcustomerName")).getText());
        pay(c, "paymentButton", p2 -> {
            click(p2, "cardPay");
            click(p2, "submitButton");
        });
        fire(c, "hdgenerateBillbutton");
        // 120 - 12 = 108.0 for the delivery bill, saved with the chosen customer and delivery boy.
        assertEquals(Arrays.asList("Delivery", 108.0, 12.0, 2, 2),
                row("select order_type,total_amount,discount_amount,customer_id,delivery_boy_id from TMBIN_BILL where bill_no=?", bill + 1));
        // The card payment gives this bill an id other than the default 1.
        assertNotEquals(1, one("select payment_id from TMBIN_BILL where bill_no=?", bill + 1));
        order(c, null, "12");
        fire(c, "hdsaveBillbutton");
        // The next delivery bill, saved with no payment, falls back to id 1.
        assertEquals(1, one("select payment_id from TMBIN_BILL where bill_no=?", bill + 2));
    }

    @Test
    void singleOnlineAndSplitPaymentsAndTheSavedBillCarriesTheLast() throws Exception {
        Tablemaincontroller c = openTab(1);
        order(c, null, "11");
        pay(c, "tapaymentButton", p -> {
            ((JFXComboBox<?>) p.lookup("#onlineOrdercombo")).getSelectionModel().select(0);
            click(p, "onlineOrder");
            click(p, "offlineOrder"); // back to the shop's own order type
            ((JFXComboBox<?>) p.lookup("#onlinepayCombo")).getSelectionModel().select(1); // cash stays chosen
            click(p, "submitButton");
        });
        // Switching back to offline keeps order type 1, cash payment 1, reference "None" and no
        // split.
        assertEquals(Arrays.asList(1, 1, "None", 0), row("select order_type_id,payment_type_id,refer,is_split from PAYMENT where id=?", (Integer) get(c, "ta_paymentid")));
        pay(c, "tapaymentButton", p -> {
            ((JFXComboBox<?>) p.lookup("#onlineOrdercombo")).getSelectionModel().select(0);
            click(p, "onlineOrder");
            @SuppressWarnings("unchecked")
            JFXComboBox<payment_type_Details> online = (JFXComboBox<payment_type_Details>) p.lookup("#onlinepayCombo");
            online.getSelectionModel().select(online.getItems().stream().filter(t -> t.getType().equals("UPI")).findFirst().get());
            click(p, "onlinePay");
            click(p, "submitButton");
        });
        // An online order paid by UPI is stored as order type 2 and payment type 4.
        assertEquals(Arrays.asList(2, 4, 0), row("select order_type_id,payment_type_id,is_split from PAYMENT where id=?", (Integer) get(c, "ta_paymentid")));
        pay(c, "tapaymentButton", p -> {
            ((JFXTextField) p.lookup("#amountField")).setText("50");
            // 50 goes to the first part; the second add below is recorded as 70, the rest of the
            // 120.
            click(p, "addButton");
            ((JFXComboBox<?>) p.lookup("#paymenttypeCombo")).getSelectionModel().select(1);
            click(p, "addButton");
            click(p, "splitsubmitButton");
        });
        Object split = get(c, "ta_paymentid");
        // The split is stored under payment type 3 with is_split 1.
        assertEquals(Arrays.asList(3, 1), row("select payment_type_id,is_split from PAYMENT where id=?", split));
        assertEquals(Arrays.asList(Arrays.asList(50.0), Arrays.asList(70.0)), rows("select amount from PAYMENT_SPLIT where payment_id=? order by id", split));
        int bill = Integer.parseInt(text(c, "takeawayBill"));
        fire(c, "tasaveBillbutton");
        // The saved bill carries the split payment, the last one entered for it.
        assertEquals(split, one("select payment_id from TMBIN_BILL where bill_no=?", bill));
        order(c, null, "12"); // the next bill, with no payment entered
        fire(c, "tasaveBillbutton");
        // The following bill, with no payment entered, gets id 1 again.
        assertEquals(1, one("select payment_id from TMBIN_BILL where bill_no=?", bill + 1));
        order(c, null, "13"); // 40 in parts whose floating sum is not quite 40
        pay(c, "tapaymentButton", p -> {
            for (int i = 0; i < 3; i++) {
                ((JFXComboBox<?>) p.lookup("#paymenttypeCombo")).getSelectionModel().select(i);
                ((JFXTextField) p.lookup("#amountField")).setText(i == 0 ? "12.2" : i == 1 ? "19.9" : "7.9");
                click(p, "addButton");
            }
            click(p, "splitsubmitButton");
        });
        // Each part is stored exactly as typed, although the three doubles need not add up to
        // exactly 40.
        assertEquals(Arrays.asList(Arrays.asList(12.2), Arrays.asList(19.9), Arrays.asList(7.9)),
                rows("select amount from PAYMENT_SPLIT where payment_id=? order by id", (Integer) get(c, "ta_paymentid")));
    }

    @Test
    void unpaidBillWritesTheBalanceAndPrintsWhatRemains() throws Exception {
        Tablemaincontroller c = openTab(1);
        order(c, null, "11");
        fire(c, "taunpaidCheck");
        JFXTextField paid = get(c, "taunpaidAmount");
        // Ticking unpaid fills in the whole 120.0 as the paid amount.
        assertEquals("120.0", paid.getText());
        TestSupport.fx(() -> paid.setText("50"));
        int bill = Integer.parseInt(text(c, "takeawayBill"));
        fire(c, "tagenerateBillbutton");
        // Paying 50 of 120 writes a balance row for customer 1 with 70.0 owed.
        assertEquals(Arrays.asList(1, 50.0, 70.0, 0.0), row("select customerid,amount,debitamount,creditamount from CUSTOMERBALANCE where billno=?", bill));
        assertTrue(pdf("TMBill_Bills", "Bill_" + bill + ".pdf").contains("Remaining Amount : 70.0"));
    }

    @Test
    void eBillReachesTheGatewayWithTheCustomersMobileAndTheBill() throws Exception {
        List<String> got = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch hold = new CountDownLatch(1);
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", ex -> {
            // The URI and body are recorded before waiting on the latch, so the request is counted
            // even while its answer is held.
            got.add(ex.getRequestURI() + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            try {
                hold.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] answer = "{\"status\":\"200\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        gateway.start();
        // Only the port is set here, while finally only clears the host, which stops later HTTP
        // from using this stopped gateway.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + gateway.getAddress().getPort());
        try {
            Tablemaincontroller c = openTab(1);
            order(c, null, "12");
            JFXTextField mobile = get(c, "customerMobile");
            JFXCheckBox ebill = get(c, "taebilCheck");
            TestSupport.fx(() -> {
                // "98765x43210" ends up as the ten digits 9876543210 checked below.
                mobile.setText("98765x43210"); // a pasted letter is dropped wherever it stands
                ebill.setSelected(true);
            });
            long start = System.nanoTime();
            fire(c, "tasaveBillbutton");
            // The gateway holds its answer up to 5 s, so saving within 3 s shows the save doesn't
            // wait for the e-bill.
            assertTrue(System.nanoTime() - start < 3_000_000_000L, "the screen answers while the e-bill is still out");
            hold.countDown();
            TestSupport.settle(1500);
            assertEquals(1, got.size(), got.toString());
            String sent = got.get(0);
            Map<String, String> form = new HashMap<>();
            // The part after the first space is the form body; each field is split at its first
            // "=" and decoded, and a field with no "=" maps to "".
            for (String field : sent.split(" ", 2)[1].split("&")) {
                String[] kv = field.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            String message = form.get("message");
            // Item 12 is Veg Soup at 80, and the seeded footer ends the message, followed by a
            // newline.
            assertTrue(sent.contains("send_msg.php") && "9876543210".equals(form.get("mobile")) && message.contains("Veg Soup  80")
                    && message.contains("Total Rs:80.0") && message.endsWith("Thanks & visit again\n"), sent);
        } finally {
            System.clearProperty("http.proxyHost");
            gateway.stop(0);
        }
    }

    @Test
    void savesWithoutPrintingAndRefusesWithoutMobileTaxOrTables() throws Exception {
        Tablemaincontroller c = openTab(1);
        order(c, null, "13");
        int bill = Integer.parseInt(text(c, "takeawayBill"));
        JFXTextField mobile = get(c, "customerMobile");
        TestSupport.fx(() -> mobile.setText(""));
        // An empty mobile is refused before anything is stored.
        fire(c, "tagenerateBillbutton");
        assertTrue(toast("Enter Mobile Number."));
        JFXComboBox<?> tax = get(c, "tataxCombo");
        TestSupport.fx(() -> {
            mobile.setText("9000000000");
            tax.getSelectionModel().clearSelection();
        });
        fire(c, "tasaveBillbutton");
        // With no tax chosen, saving is refused and no bill row is written.
        assertTrue(toast("Please select Tax/Disocunt/payment."));
        assertNull(one("select bill_no from TMBIN_BILL where bill_no=?", bill));
        TestSupport.fx(() -> tax.getSelectionModel().select(0));
        fire(c, "tasaveBillbutton");
        assertEquals("Takeaway", one("select order_type from TMBIN_BILL where bill_no=?", bill));
        // Saving stores the bill without printing, so no PDF appears.
        assertFalse(new File(System.getProperty("user.home"), "TMBill_Bills/Bill_" + bill + ".pdf").exists());
        order(c, null, "12"); // the next bill holds its own item alone
        fire(c, "tasaveBillbutton");
        // The bill holds only its own single line, with none of the earlier items.
        assertEquals(Arrays.asList(Arrays.asList(2, 1)), rows("select item_id,qty from TMBIN_BILL_ITEM where bill_no=?", bill + 1));
        assertEquals(80.0, one("select total_amount from TMBIN_BILL where bill_no=?", bill + 1));
        order(c, null, "12");
        TestSupport.fx(() -> tax.getSelectionModel().select(1)); // GST 5
        TableView<Item_Details> ta = get(c, "takeawayTable");
        edit(ta, ta.getColumns().get(1), 0, "2");
        // Quantity 2 of item 12 with GST 5: 160 + 8 = 168.
        assertEquals("168", text(c, "tagrandTotal"));
        TestSupport.fx(() -> tax.getSelectionModel().clearSelection());
        fire(c, "tagenerateBillbutton"); // printed but not stored: the order stays for another try
        // Without a tax choice the bill is printed but not stored, and its one line stays in the
        // table.
        assertNull(one("select bill_no from TMBIN_BILL where bill_no=?", bill + 2));
        assertEquals(1, ta.getItems().size());
        // With every table deleted and the tables reloaded, generating is refused; finally puts
        // back five tables for the other tests.
        sql("delete from TMBIN_TABLE");
        try {
            call(c, "addTables");
            fire(c, "tagenerateBillbutton");
            assertTrue(toast("Create at Least One Table."));
        } finally {
            sql("insert into TMBIN_TABLE values(1,0,'1'),(2,0,'2'),(3,0,'3'),(4,0,'4'),(5,0,'5')");
        }
    }
}
