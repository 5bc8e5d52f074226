package mvc.controllers;

import java.util.ArrayList;

import Report.BillReportPojo;
import mvc.models.BillReport;

/**
 * Wraps the BillReport model for the dashboard's sales charts: sales by day between two dates
 * (yyyy-MM-dd), by month between two dates and by year between two years, ends included.
 */
public class BillReportController {

    BillReport bill_report_obj = new BillReport();

    public ArrayList<BillReportPojo> DisplayByDate(String startDate, String endDate) {
        return bill_report_obj.DisplayByDate(startDate, endDate);
    }

    public ArrayList<BillReportPojo> DisplayByMonth(String startDate, String endDate) {
        return bill_report_obj.DisplayByMonth(startDate, endDate);
    }

    public ArrayList<BillReportPojo> DisplayByYear(int startyear, int endyear) {
        return bill_report_obj.DisplayByYear(startyear, endyear);
    }
}
