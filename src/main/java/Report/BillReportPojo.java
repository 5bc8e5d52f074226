package Report;

import java.sql.Date;

/**
 * One point of the dashboard's sales charts: the sales of a day, a month (by name) or a year.
 */
public class BillReportPojo {
    private Date date;
    private String month;
    private int year, amount;

    public BillReportPojo(Date date, int amount) {
        this.date = date;
        this.amount = amount;
    }

    public BillReportPojo(String month, int amount) {
        this.month = month;
        this.amount = amount;
    }

    public BillReportPojo(int year, int amount) {
        this.year = year;
        this.amount = amount;
    }

    public Date getDate() {
        return date;
    }

    public String getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public int getAmount() {
        return amount;
    }
}
