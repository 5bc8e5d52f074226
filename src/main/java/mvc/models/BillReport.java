/*
 * Produces sales totals from TMBIN_BILL by summing total_amount per day, per month name or per
 * year within an inclusive range. Each method checks Connect_Driver, runs one prepared query and
 * wraps each result row in a BillReportPojo. The constructor is chosen by the type of the first
 * column: a Date, a month-name String or a year int. When the connection fails, a message is
 * printed and an empty list is returned, with no null element. A caught SQLException prints its
 * stack trace and returns the rows read so far.
 */
package mvc.models;

import Report.BillReportPojo;

import java.sql.SQLException;
import java.util.ArrayList;

public class BillReport extends DriverConnection {


    /**
     * The two dates are bound as strings and both ends are included, so a three-day range gives at
     * most three rows, one per day that has bills. Sums are read with getInt. Only SQLException is
     * caught; any other exception reaches the caller.
     */
    public ArrayList<BillReportPojo> DisplayByDate(String startDate, String endDate) {
        ArrayList<BillReportPojo> Records = new ArrayList<>();
        BillReportPojo bill_report_obj = null;
        boolean result = super.Connect_Driver();
        if (result) {
            String query = "select bill_date ,sum(total_amount) from TMBIN_BILL  where bill_date between ? and ? group by bill_date;";
            try {
                pstmt = con.prepareStatement(query);
                pstmt.setString(1, startDate);
                pstmt.setString(2, endDate);
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    // The Date-typed constructor is used here, matching the bill_date column
                    // selected first.
                    bill_report_obj = new BillReportPojo(rs.getDate(1), rs.getInt(2));
                    Records.add(bill_report_obj);
                }
                return Records;
            } catch (SQLException e) {
                e.printStackTrace();
                return Records;
            }
        }
        System.out.println("BillReport.java Connection problem ");
        return Records;
    }


    public ArrayList<BillReportPojo> DisplayByMonth(String startDate, String endDate) {
        ArrayList<BillReportPojo> Records = new ArrayList<>();
        BillReportPojo bill_report_obj = null;
        boolean result = super.Connect_Driver();
        if (result) {
            // Grouping by month name merges the same month of different years in the range; for
            // example, March of two years gives one row. There is no order by, so row order is up
            // to the database. startDate and endDate (yyyy-MM-dd) are both included.
            String query = "select monthname(bill_date), sum(total_amount) from TMBIN_BILL where bill_date between ? and ? group by monthname(bill_date)";
            try {
                pstmt = con.prepareStatement(query);
                pstmt.setString(1, startDate);
                pstmt.setString(2, endDate);
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    // The month name arrives as a String, so the String constructor is chosen; the
                    // total is read with getInt as in the other reports.
                    bill_report_obj = new BillReportPojo(rs.getString(1), rs.getInt(2));
                    Records.add(bill_report_obj);
                }
                return Records;
            } catch (SQLException e) {
                e.printStackTrace();
                return Records;
            }
        }
        System.out.println("BillReport.java Connection problem ");
        return Records;
    }


    /**
     * year(bill_date) is compared with the two ints, both included. If the end year is two after
     * the start year, the result has at most three rows, one per year that has bills. An end year
     * before the start year matches nothing and returns an empty list.
     */
    public ArrayList<BillReportPojo> DisplayByYear(int startyear, int endyear) {
        ArrayList<BillReportPojo> Records = new ArrayList<>();
        BillReportPojo bill_report_obj = null;
        boolean result = super.Connect_Driver();
        if (result) {
            String query = "select year(bill_date), sum(total_amount) from TMBIN_BILL where year(bill_date) between ? and ? group by year(bill_date)";
            try {
                pstmt = con.prepareStatement(query);
                pstmt.setInt(1, startyear);
                pstmt.setInt(2, endyear);
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    bill_report_obj = new BillReportPojo(rs.getInt(1), rs.getInt(2));
                    Records.add(bill_report_obj);
                }
                return Records;
            } catch (SQLException e) {
                e.printStackTrace();
                return Records;
            }
        }
        System.out.println("BillReport.java Connection problem ");
        return Records;
    }

}
