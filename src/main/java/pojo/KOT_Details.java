/*
 * Holds one KOT row, filled by setValues after the no-argument constructor; only the table number
 * and the shared hasRecord flag are read back.
 */
package pojo;

import java.sql.Date;
import java.sql.Time;

/**
 * One row of Tmbin_KOT. is_active is 1 while the KOT is open and 0 once billed.
 */
public class KOT_Details {
    private int kot_no, is_active, amount, table_no;
    private Time kot_time;
    private Date kot_date;

    public static boolean hasRecord = false;

    public KOT_Details() {
    }

    /**
     * Until this runs, the numbers are 0 and the time and date are null.
     */
    public void setValues(int kot_no, Time kot_time, Date kot_date, int is_active, int amount, int table_no) {
        this.kot_no = kot_no;
        this.kot_time = kot_time;
        this.kot_date = kot_date;
        this.is_active = is_active;
        this.amount = amount;
        this.table_no = table_no;
    }

    public int getTableNo() {
        return table_no;
    }

    /**
     * Reads the static flag, which is shared by every instance.
     */
    public static boolean gethasRecords() {
        return hasRecord;
    }
}
