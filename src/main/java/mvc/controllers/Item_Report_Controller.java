/*
 * Forwards item report queries to an ItemReport model, prints each returned row's category,
 * sub-category, item name and quantity, and returns the list unchanged. The plain and bill
 * variants call different model queries but log the same way. The date variants print a separator
 * line before each row.
 */
package mvc.controllers;

import Report.ItemReportPojo;

import java.util.ArrayList;

import mvc.models.ItemReport;

public class Item_Report_Controller
{
	ItemReport item_report_obj=new ItemReport();
	
	
	/**
	 * Package-private, so only classes in mvc.controllers can call it; limit goes to the model as
	 * given.
	 */
	ArrayList<ItemReportPojo> DisplayAll(int limit)
	{
		ArrayList<ItemReportPojo> Records=item_report_obj.DisplayAll(limit);
		for(ItemReportPojo record : Records)
		{
			System.out.println(""+record.getCategory_name()+" "+record.getSub_Category_name()+" "+record.getItem_name()+"  "+record.getQuantity());
		
		}
		return Records;
		
	}
	ArrayList<ItemReportPojo> DisplayAllforbill(int limit)
	{
		ArrayList<ItemReportPojo> Records=item_report_obj.DisplayAllfrombill(limit);
		for(ItemReportPojo record : Records)
		{
			System.out.println(""+record.getCategory_name()+" "+record.getSub_Category_name()+" "+record.getItem_name()+"  "+record.getQuantity());
		
		}
		return Records;
		
	}
	
	
	/**
	 * startdate and enddate pass through as strings, with no parsing or checking here.
	 */
	ArrayList<ItemReportPojo> DisplayByDate(String startdate,String enddate,int limit)
	{
		ArrayList<ItemReportPojo> Records=item_report_obj.DisplayByDate(startdate,enddate, limit);
		for(ItemReportPojo record : Records)
		{
			System.out.println("--------------------------");
			System.out.println("By Date:"+record.getCategory_name()+" "+record.getSub_Category_name()+" "+record.getItem_name()+"  "+record.getQuantity());
		
		}
		return Records;
		
	}
	
	ArrayList<ItemReportPojo> DisplayByDateforbill(String startdate,String enddate,int limit)
	{
		ArrayList<ItemReportPojo> Records=item_report_obj.DisplayByDateforbill(startdate,enddate, limit);
		for(ItemReportPojo record : Records)
		{
			System.out.println("--------------------------");
			System.out.println("By Date:"+record.getCategory_name()+" "+record.getSub_Category_name()+" "+record.getItem_name()+"  "+record.getQuantity());
		
		}
		return Records;
		
	}

}
