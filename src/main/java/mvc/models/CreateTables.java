/*
 * Runs each CREATE TABLE IF NOT EXISTS string of TABLES in array order, then writes the default
 * rows through seed, which counts a table's rows and inserts only when the count is 0. Running
 * createDatabase again on a filled database therefore changes nothing. Every method works on the
 * con, stmt, pstmt and rs fields inherited from DriverConnection and reassigns them, and each
 * guards its work with Connect_Driver. The licence row follows a fixed order: restoreData drops
 * ACTIVATION so createDatabase seeds a fresh row, UpdateDaysLeft recomputes days_left from
 * end_date, IsActivate reads that count and UpdateActivate overwrites both values.
 */
package mvc.models;

import java.sql.Date;
import java.sql.SQLException;
import java.time.LocalDate;

/**
 * Creates the schema (every table the models and controllers use) and the default rows, and keeps
 * the licence row in the ACTIVATION table. `select *` reads go by column position, so the column
 * order of each table is part of its contract. Every statement is idempotent.
 */
public class CreateTables extends DriverConnection {

    /** One statement per table; keep each table's DDL in its own string. */
    static final String[] TABLES = {
        // ---- ACTIVATION (licence row 1; CreateTables)
        "CREATE TABLE IF NOT EXISTS ACTIVATION(ID INT PRIMARY KEY, START_DATE DATE, END_DATE DATE, DAYS_LEFT INT)",
        // ---- TMBIN_LOGIN (row 1 = built-in admin)
        "CREATE TABLE IF NOT EXISTS TMBIN_LOGIN(ID INT AUTO_INCREMENT PRIMARY KEY, USERNAME VARCHAR(50) UNIQUE NOT NULL,"
        + " PASSWORD VARCHAR(100), ACCESS VARCHAR(20), STAT INT DEFAULT 0)",
        // ---- TMBIN_HOTEL (one row; read by position 1-10)
        "CREATE TABLE IF NOT EXISTS TMBIN_HOTEL(NAME VARCHAR(100), GST_NO VARCHAR(30), MOBILE VARCHAR(15), EMAIL VARCHAR(100),"
        + " ADDRESS VARCHAR(255), WEBSITE VARCHAR(100), SPARE VARCHAR(100), SMS_USERNAME VARCHAR(100), SMS_SELLERID VARCHAR(100),"
        + " SMS_MERCHANTID VARCHAR(100))",
        // ---- EBILLFORMAT (one row)
        "CREATE TABLE IF NOT EXISTS EBILLFORMAT(HEADER VARCHAR(500), FOOTER VARCHAR(500))",
        // ---- TMBIN_PRINTER (1 = KOT, 2 = bill)
        "CREATE TABLE IF NOT EXISTS TMBIN_PRINTER(ID INT PRIMARY KEY, NAME VARCHAR(200), STATUS INT DEFAULT 0)",
        // ---- TMBIN_ADMIN
        "CREATE TABLE IF NOT EXISTS TMBIN_ADMIN(ID INT AUTO_INCREMENT PRIMARY KEY, NAME VARCHAR(100), MOBILE VARCHAR(15) UNIQUE,"
        + " EMAIL VARCHAR(100), BUSINESS_NAME VARCHAR(100), ADDRESS VARCHAR(255), GST_NO VARCHAR(30), DESCRIPTION VARCHAR(255))",
        // ---- TMBIN_TABLE
        "CREATE TABLE IF NOT EXISTS TMBIN_TABLE(TABLE_NO INT PRIMARY KEY, IS_AVAILABLE INT DEFAULT 0, TABLE_NAME VARCHAR(50) UNIQUE)",
        // ---- TMBIN_KOT (6th column is skipped by KOT.Display)
        "CREATE TABLE IF NOT EXISTS TMBIN_KOT(KOT_NO INT AUTO_INCREMENT PRIMARY KEY, KOT_TIME TIME, KOT_DATE DATE,"
        + " IS_ACTIVE INT DEFAULT 1, AMOUNT INT, REMARKS VARCHAR(100), TABLE_NO INT)",
        // ---- TMBIN_KOT_ITEM
        "CREATE TABLE IF NOT EXISTS TMBIN_KOT_ITEM(ID INT AUTO_INCREMENT PRIMARY KEY, KOT_NO INT, ITEM_ID INT, QTY INT)",
        // ---- BILL_KOT_NO (exactly one row)
        "CREATE TABLE IF NOT EXISTS BILL_KOT_NO(BILL_NO INT, KOT_NO INT, PURCHASE_ID INT)",
        // ---- TMBIN_BILL (exactly these 18 columns in this order)
        "CREATE TABLE IF NOT EXISTS TMBIN_BILL(BILL_NO INT AUTO_INCREMENT PRIMARY KEY, TOTAL_PERSON INT, BILL_DATE DATE, BILL_TIME TIME,"
        + " TOTAL_AMOUNT DOUBLE, TABLE_NO INT, DISCOUNT_AMOUNT DOUBLE, IGST DOUBLE, CGST DOUBLE, SGST DOUBLE, TAX_RATE DOUBLE,"
        + " ORDER_TYPE VARCHAR(30), TAX_AMOUNT DOUBLE, DISCOUNT_ID INT, CUSTOMER_ID INT, DELIVERY_BOY_ID INT, PAYMENT_ID INT,"
        + " EMPLOYEEID INT DEFAULT 1)",
        // ---- TMBIN_BILL_ITEM
        "CREATE TABLE IF NOT EXISTS TMBIN_BILL_ITEM(ID INT AUTO_INCREMENT PRIMARY KEY, BILL_NO INT, ITEM_ID INT, QTY INT)",
        // ---- PAYMENT (exactly 5 columns)
        "CREATE TABLE IF NOT EXISTS PAYMENT(ID INT AUTO_INCREMENT PRIMARY KEY, ORDER_TYPE_ID INT, PAYMENT_TYPE_ID INT,"
        + " REFER VARCHAR(100), IS_SPLIT INT DEFAULT 0)",
        // ---- PAYMENT_SPLIT
        "CREATE TABLE IF NOT EXISTS PAYMENT_SPLIT(ID INT AUTO_INCREMENT PRIMARY KEY, PAYMENT_ID INT, PAYMENT_TYPE_ID INT, AMOUNT DOUBLE)",
        // ---- ORDER_TYPE
        "CREATE TABLE IF NOT EXISTS ORDER_TYPE(ID INT AUTO_INCREMENT PRIMARY KEY, TYPE VARCHAR(50) UNIQUE)",
        // ---- PAYMENT_TYPE
        "CREATE TABLE IF NOT EXISTS PAYMENT_TYPE(ID INT AUTO_INCREMENT PRIMARY KEY, TYPE VARCHAR(50) UNIQUE)",
        // ---- TMBIN_CATEGORY (exactly 2 columns)
        "CREATE TABLE IF NOT EXISTS TMBIN_CATEGORY(ID INT AUTO_INCREMENT PRIMARY KEY, NAME VARCHAR(255) NOT NULL UNIQUE)",
        // ---- TMBIN_SUB_CATEGORY (name is the 3rd column)
        "CREATE TABLE IF NOT EXISTS TMBIN_SUB_CATEGORY(ID INT AUTO_INCREMENT PRIMARY KEY, CATEGORY_ID INT NOT NULL,"
        + " NAME VARCHAR(255) NOT NULL, UNIQUE(CATEGORY_ID, NAME))",
        // ---- TMBIN_ITEM (exactly 7 columns)
        "CREATE TABLE IF NOT EXISTS TMBIN_ITEM(CODE INT AUTO_INCREMENT PRIMARY KEY, ITEM_NAME VARCHAR(255), SHORT_NAME VARCHAR(50) UNIQUE,"
        + " CATEGORY INT, SUB_CATEGORY INT, PRICE INT, IS_ACTIVE INT DEFAULT 1)",
        // ---- TMBIN_TAX
        "CREATE TABLE IF NOT EXISTS TMBIN_TAX(TAX_ID INT AUTO_INCREMENT PRIMARY KEY, TAX_NAME VARCHAR(255) UNIQUE, TEX_PERCENT DOUBLE,"
        + " DESCRIPTION VARCHAR(255))",
        // ---- TMBIN_DISCOUNT
        "CREATE TABLE IF NOT EXISTS TMBIN_DISCOUNT(DISCOUNT_ID INT AUTO_INCREMENT PRIMARY KEY, DISCOUNT_NAME VARCHAR(255),"
        + " DISCOUNT_TYPE VARCHAR(20), DISCOUNT DOUBLE, MIN_AMOUNT INT, DESCRIPTION VARCHAR(255), STATUS INT DEFAULT 1)",
        // ---- TMBIN_CUSTOMER
        "CREATE TABLE IF NOT EXISTS TMBIN_CUSTOMER(ID INT AUTO_INCREMENT PRIMARY KEY, NAME VARCHAR(255), MOBILE VARCHAR(15),"
        + " EMAIL VARCHAR(255), BUSINESS_NAME VARCHAR(255), ADDRESS VARCHAR(255), GST_NO VARCHAR(255), DESCRIPTION VARCHAR(255))",
        // ---- TMBIN_DELIVERY_BOY
        "CREATE TABLE IF NOT EXISTS TMBIN_DELIVERY_BOY(BOY_ID INT AUTO_INCREMENT PRIMARY KEY, BOY_NAME VARCHAR(255), MOBILE VARCHAR(15) UNIQUE,"
        + " ADDRESS VARCHAR(255), CITY VARCHAR(255), DATE_OF_JION DATE, SALARY INT, SHIFT VARCHAR(10), STATUS INT DEFAULT 0)",
        // ---- TMBIN_EMPLOYEE
        "CREATE TABLE IF NOT EXISTS TMBIN_EMPLOYEE(CODE INT AUTO_INCREMENT PRIMARY KEY, NAME VARCHAR(255), ADDRESS VARCHAR(255),"
        + " MOBILE VARCHAR(15) UNIQUE, DATE_OF_JOIN DATE, SALARY INT, SHIFT VARCHAR(10), STATUS INT DEFAULT 0)",
        // ---- BANK (keep the spelling CUTOMER)
        "CREATE TABLE IF NOT EXISTS BANK(ID INT AUTO_INCREMENT PRIMARY KEY, CUTOMER VARCHAR(255), BANKNAME VARCHAR(255), BRANCH VARCHAR(255),"
        + " BRANCHCODE VARCHAR(255), ACCOUNTNUMBER VARCHAR(255), ACCOUNTTYPE VARCHAR(255), IFSC VARCHAR(255))",
        // ---- PURCHASE
        "CREATE TABLE IF NOT EXISTS PURCHASE(PURCHASE_ID INT PRIMARY KEY, INVOICE_NO INT UNIQUE, PURCHASE_DATE DATE,"
        + " TOTAL_AMOUNT DOUBLE, SUPPLIER_ID INT, TAX_AMOUNT DOUBLE)",
        // ---- PURCHASE_ITEM
        "CREATE TABLE IF NOT EXISTS PURCHASE_ITEM(ID INT AUTO_INCREMENT PRIMARY KEY, PURCHASE_ID INT, ITEM_ID INT, EXPIRY_DATE DATE,"
        + " QTY DOUBLE, PRICE DOUBLE, TAX DOUBLE, CGST DOUBLE, IGST DOUBLE, SGST DOUBLE)",
        // ---- RAWMATERIAL
        "CREATE TABLE IF NOT EXISTS RAWMATERIAL(ITEM_ID INT AUTO_INCREMENT PRIMARY KEY, ITEM_NAME VARCHAR(100) UNIQUE, PRICE DOUBLE,"
        + " QTY DOUBLE, UNIT INT, IGST DOUBLE, CGST DOUBLE, SGST DOUBLE, IS_SGST INT DEFAULT 0, CATEGORY INT)",
        // ---- RAWMATERIALCATEGORY
        "CREATE TABLE IF NOT EXISTS RAWMATERIALCATEGORY(ID INT AUTO_INCREMENT PRIMARY KEY, CATEGORY_NAME VARCHAR(100) UNIQUE)",
        // ---- RECIPE
        "CREATE TABLE IF NOT EXISTS RECIPE(ID INT AUTO_INCREMENT PRIMARY KEY, RECIPE_ID INT, RAWMATERIAL_ID INT, QTY DOUBLE)",
        // ---- UNIT
        "CREATE TABLE IF NOT EXISTS UNIT(UNIT_ID INT AUTO_INCREMENT PRIMARY KEY, UNIT VARCHAR(50) UNIQUE)",
        // ---- TMBIN_VENDOR
        "CREATE TABLE IF NOT EXISTS TMBIN_VENDOR(ID INT AUTO_INCREMENT PRIMARY KEY, NAME VARCHAR(100) UNIQUE, MOBILE VARCHAR(20), EMAIL VARCHAR(100),"
        + " BUSINESS_NAME VARCHAR(100), ADDRESS VARCHAR(255), GST_NO VARCHAR(30), DESCRIPTION VARCHAR(255))",
        // ---- DAILYCASH
        "CREATE TABLE IF NOT EXISTS DAILYCASH(ID INT AUTO_INCREMENT PRIMARY KEY, DATE DATE, TOTALAMOUNT DOUBLE, TWOK INT, FIVEH INT,"
        + " TWOH INT, ONEH INT, FIFTY INT, TWENTY INT, TEN INT, TENCOIN INT, FIVECOIN INT, TWOCOIN INT, ONECOIN INT,"
        + " TYPE VARCHAR(20) DEFAULT 'Closing')",
        // ---- TRANSFER
        "CREATE TABLE IF NOT EXISTS TRANSFER(ID INT AUTO_INCREMENT PRIMARY KEY, DATE DATE, TOTALAMOUNT DOUBLE, TWOK INT, FIVEH INT,"
        + " TWOH INT, ONEH INT, FIFTY INT, TWENTY INT, TEN INT, TENCOIN INT, FIVECOIN INT, TWOCOIN INT, ONECOIN INT, BANKID INT)",
        // ---- TMBILL_EXPENSESCATEGORY (exactly 2 columns)
        "CREATE TABLE IF NOT EXISTS TMBILL_EXPENSESCATEGORY(ID INT AUTO_INCREMENT PRIMARY KEY, CATEGORY_NAME VARCHAR(100) UNIQUE)",
        // ---- TMBILL_EXPENSES (exactly 6 columns)
        "CREATE TABLE IF NOT EXISTS TMBILL_EXPENSES(ID INT AUTO_INCREMENT PRIMARY KEY, CATEGORY_ID INT, AMOUNT DOUBLE, DATE DATE,"
        + " DESCRIPTION VARCHAR(255), IS_CHARGABLE INT DEFAULT 0)",
        // ---- CUSTOMERBALANCE (exactly 7 columns)
        "CREATE TABLE IF NOT EXISTS CUSTOMERBALANCE(ID INT AUTO_INCREMENT PRIMARY KEY, BILLNO INT, CUSTOMERID INT, AMOUNT DOUBLE,"
        + " DEBITAMOUNT DOUBLE, CREDITAMOUNT DOUBLE, IS_PAID INT DEFAULT 0)",
    };

    /**
     * All DDL and seeding share one try, so the first failing statement skips every later table
     * and seed row; work done before it stays, and the exception is only printed.
     */
    public void createDatabase() {
        if (super.Connect_Driver()) {
            try {
                for (String ddl : TABLES) {
                    stmt.execute(ddl);
                }
                // Read once so that the licence start date and the default delivery boy and
                // employee join dates agree; the licence ends 15 days later, matching the
                // days_left of 15 it is seeded with.
                LocalDate today = LocalDate.now();
                // Default rows, each written only while its table is empty.
                seed("ACTIVATION", "insert into ACTIVATION values(1,?,?,15)", Date.valueOf(today), Date.valueOf(today.plusDays(15)));
                // Named columns leave ID to AUTO_INCREMENT, so on a fresh table the admin gets ID
                // 1; username is UNIQUE, so only one row can carry the name admin.
                seed("TMBIN_LOGIN", "insert into TMBIN_LOGIN(username,password,access,stat) values('admin','admin','all',0)");
                // With no column list, the ten values fill the columns in declaration order: name,
                // gst_no, mobile, email, address, website, spare, then the three SMS columns, so a
                // change to the column order moves these values.
                seed("TMBIN_HOTEL", "insert into TMBIN_HOTEL values('My Restaurant','none','9000000000','info@example.com','None','None','None','None','None','None')");
                seed("EBILLFORMAT", "insert into EBILLFORMAT values('None','None')");
                // One statement writes both printer rows: ID 1 for the KOT printer and ID 2 for
                // the bill printer, each with no name and status 0.
                seed("TMBIN_PRINTER", "insert into TMBIN_PRINTER values(1,NULL,0),(2,NULL,0)");
                // Sets bill_no, kot_no and purchase_id to 1; Purchase.insert copies
                // max(purchase_id) from this table as the new purchase's id, so this row must
                // exist before the first purchase is saved.
                seed("BILL_KOT_NO", "insert into BILL_KOT_NO values(1,1,1)");
                // Five tables numbered 1 to 5, each with is_available 0 and its number as text for
                // the UNIQUE table name.
                seed("TMBIN_TABLE", "insert into TMBIN_TABLE values(1,0,'1'),(2,0,'2'),(3,0,'3'),(4,0,'4'),(5,0,'5')");
                // tex_percent is the column's own spelling; the seed is a 0 percent tax named
                // None.
                seed("TMBIN_TAX", "insert into TMBIN_TAX(tax_name,tex_percent,description) values('None',0,'None')");
                seed("TMBIN_DISCOUNT", "insert into TMBIN_DISCOUNT(discount_name,discount_type,discount,min_amount,description,status)"
                        + " values('None','fixed',0,0,'None',1)");
                // Unlike the delivery boy and employee tables, this mobile column is not UNIQUE.
                seed("TMBIN_CUSTOMER", "insert into TMBIN_CUSTOMER(name,mobile,email,business_name,address,GST_NO,description)"
                        + " values('Default','9000000000','None','None','None','None','None')");
                // date_of_jion is the column's own spelling, and the ? is bound to today through
                // seed.
                seed("TMBIN_DELIVERY_BOY", "insert into TMBIN_DELIVERY_BOY(boy_name,mobile,address,city,date_of_jion,salary,shift,status)"
                        + " values('Default','9000000000','None','None',?,0,'Day',0)", Date.valueOf(today));
                seed("TMBIN_EMPLOYEE", "insert into TMBIN_EMPLOYEE(name,address,mobile,date_of_join,salary,shift,status)"
                        + " values('Default','None','9000000000',?,0,'Day',0)", Date.valueOf(today));
                seed("ORDER_TYPE", "insert into ORDER_TYPE(type) values('Offline')");
                // Three rows go in one insert, so on a fresh table Cash, Card and Split get IDs 1,
                // 2 and 3 in that order.
                seed("PAYMENT_TYPE", "insert into PAYMENT_TYPE(type) values('Cash'),('Card'),('Split')");
                // Points at order type 1 and payment type 1, which the two seeds above give to
                // Offline and Cash on a fresh table, so this row is written after them.
                seed("PAYMENT", "insert into PAYMENT(order_type_id,payment_type_id,refer,is_split) values(1,1,'None',0)");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * table is joined into the SQL text, so it must be a bare table name like those above. The
     * values are bound to the ? marks of sql by position with setObject; for ACTIVATION the two
     * dates fill start_date and end_date, while 1 and 15 stay literal in the SQL.
     */
    private void seed(String table, String sql, Object... values) throws SQLException {
        rs = stmt.executeQuery("select count(*) from " + table);
        // count(*) yields one row even for an empty table, so next() always succeeds here.
        rs.next();
        // Any count above 0 skips the insert, so a table that still holds only some of its default
        // rows is not topped up.
        if (rs.getInt(1) == 0) {
            pstmt = con.prepareStatement(sql);
            for (int i = 0; i < values.length; i++) {
                pstmt.setObject(i + 1, values[i]);
            }
            pstmt.executeUpdate();
        }
    }

    /**
     * Replaces the database with ./backup.sql. The restored licence row belongs to the old
     * installation, so it is dropped and createDatabase writes the new trial's row (and any
     * table or default row the backup lacks).
     */
    public void restoreData() {
        // Without a connection nothing is dropped, but createDatabase below still runs and tries
        // to connect on its own.
        if (super.Connect_Driver()) {
            try {
                // Emptying the database first keeps the script's CREATE statements from clashing
                // with existing tables; if the script then fails, the database stays empty until
                // createDatabase rebuilds the schema and default rows.
                stmt.execute("DROP ALL OBJECTS");
                stmt.execute("RUNSCRIPT FROM 'backup.sql'");
                // Dropped after the script runs, so that createDatabase recreates ACTIVATION and
                // seeds a new 15-day licence starting today.
                stmt.execute("DROP TABLE IF EXISTS ACTIVATION");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Runs whether the restore succeeded, failed part way or never connected.
        createDatabase();
    }

    /**
     * DATEDIFF('DAY', CURRENT_DATE, end_date) counts days from today to end_date: 3 when it is
     * three days away, 0 on the end date itself and -2 two days after it. With no WHERE it
     * rewrites every ACTIVATION row, and errors are only printed.
     */
    public void UpdateDaysLeft() {
        if (super.Connect_Driver()) {
            try {
                stmt.executeUpdate("update ACTIVATION set days_left=DATEDIFF('DAY', CURRENT_DATE, end_date)");
            } catch (SQLException e) {
                System.out.println(e.getMessage());
            }
        }
    }

    /** True only when the licence row exists and has not run out; false on any database error. */
    public boolean IsActivate() {
        // days_left is only as fresh as the last UpdateDaysLeft, so call that first; a value of 0
        // still counts as active, so the licence holds through its end date.
        if (super.Connect_Driver()) {
            try {
                rs = stmt.executeQuery("select days_left from ACTIVATION where id=1");
                // rs.next() is false when row 1 is missing, which gives false without reading a
                // column.
                return rs.next() && rs.getInt(1) >= 0;
            } catch (SQLException e) {
                System.out.println(e.getMessage());
            }
        }
        return false;
    }

    /** lastDate is yyyy-MM-dd. */
    public void UpdateActivate(String lastDate, int days) {
        // Both values are written as given; days is not derived from lastDate here, so the two
        // agree only if the caller computes them together or UpdateDaysLeft runs afterwards.
        if (super.Connect_Driver()) {
            try {
                pstmt = con.prepareStatement("update ACTIVATION set end_date=?, days_left=? where id=1");
                pstmt.setString(1, lastDate);
                pstmt.setInt(2, days);
                pstmt.executeUpdate();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
}
