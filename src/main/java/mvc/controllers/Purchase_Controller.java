/*
 * Wraps a Purchase model, passing each call through and turning the model's int result codes into
 * console messages, with a notification for a duplicate invoice on insert. The list methods return
 * the model's lists unchanged after printing their size, and in some methods each row's id and
 * invoice. The total and invoice methods return the model's value in every branch and use it only
 * to choose a message. Update and delete return nothing, so their outcome is visible only on the
 * console.
 */
package mvc.controllers;

import java.util.ArrayList;

import javafx.scene.image.Image;

import mvc.models.Purchase;

import pojo.Purchase_Details;
import pojo.Purchaseall_Details;

public class Purchase_Controller {
	/**
	 * One Purchase instance serves every method of this class.
	 */
	Purchase purchase_obj = new Purchase();
	/**
	 * Coordinates insert method :returns 2 if inserted , 4 if duplicate invoice, 0 if driver connection problem, 5 otherwise;
	 * @param invoice_no
	 * @param purchase_date
	 * @param total_amount
	 * @param supplier_id
	 * @param tax_amount
	 * @return int
	 */
	public int Purchase_insert(int invoice_no,String purchase_date,Double total_amount,int supplier_id,double tax_amount){
		// Results 0, 2 and 4 are passed on; any other value becomes 5, so a model result of 3
		// returns 5.
		int result = purchase_obj.insert(invoice_no,purchase_date,total_amount,supplier_id,tax_amount);

		if (result == 0) {
			System.out.println("Driver Connection problem");
			return 0;
		}else if (result == 2) {
			System.out.println("Record inserted");
			return 2;
		}else if (result == 4) {
			System.out.println("Duplicate....");
			// Only the duplicate case shows a notification to the user; the other outcomes are
			// printed only.
			MakeNotification notify = new MakeNotification("Purchase Management", "Duplicate Invoice number. ",new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
    		notify.showNotification();
			return 4;
		}else{
			System.out.println("Record not inserted");
			return 5;
		}
	}

	/**
	 * Displays all purchases;
	 * 
	 * @return ArrayList
	 */
	public ArrayList<Purchase_Details> Purchase_Display() {
		ArrayList<Purchase_Details> Results;

		Results = purchase_obj.Display();
		// size() dereferences the result, so the model must return a list, possibly empty, not
		// null.
		System.out.println("" + Results.size());

		return Results;
	}
	/**
	 * Displays todays purchases;
	 * @return ArrayList
	 */
	public ArrayList<Purchase_Details> Purchase_Displayfortodays(){
		ArrayList<Purchase_Details> Results;

		Results = purchase_obj.Displaytodays();
		System.out.println("" + Results.size());

		return Results;
	}

	/**
	 * get todays total purchase;
	 * return int
	 */
	public int gettodaysTotal(){
		int result=0;
		result=purchase_obj.gettodaysTotal();
		// The branches only pick a message: a real total of 0 prints "Driver Connection problem",
		// and a total of 2 prints "Record not fetched" yet 2 is still returned.
		if (result == 0) {
			System.out.println("Driver Connection problem");
			return result;
		}else  if (result > 3) {
			System.out.println("Record fetched");
			return result;
		}else{
			System.out.println("Record not fetched");
			return result;
		}
	}
	
	/**
	 * get months total purchase ;
	 * int
	 */
	public int getmonthssTotal(){
		int result = 0;
		result =purchase_obj.getmonthsTotal();
			// Same message-only check as gettodaysTotal; the month total is returned unchanged.
			if (result == 0) {
				System.out.println("Driver Connection problem");
				return  result;
			}else  if (result > 3) {
				System.out.println("Record fetched");
				return  result;
			}else{
				System.out.println("Record not fetched");
				return  result;
			}
	}
	
	/**
	 * get next invoice number;
	 * returns int
	 */
	public int getInvoice(int invoice){
		int result=purchase_obj.getInvoice(invoice);
		// Here 5, not 0, is treated as the connection-problem code, and that 5 is returned like
		// any other value.
		if (result == 5) {
			System.out.println("Driver Connection problem");
			return result;
		}else if (result > 3) {
			System.out.println("Record fetched");
			return result;
		}
		else{
			System.out.println("Record not fetched");
			return result;
		}
		
	}
		
	/**
	 * get Total of all purchase;
	 */
	public int getTotal(){

		int result = 0;
		result =purchase_obj.getTotal();

			// As with the other totals, the value comes back unchanged whatever message is
			// printed.
			if (result == 0) {
				System.out.println("Driver Connection problem");
				return  result;
			}else  if (result > 3) {
				System.out.println("Record fetched");
				return  result;
			}else{
				System.out.println("Record not fetched");
				return  result;
			}
		
	}

	/**
	 * Gets the data filtered by date from database;
	 * returns ArrayList
	 */
	public ArrayList<Purchaseall_Details> Purchase_DisplaybyDate(String startdate,String enddate){
		ArrayList<Purchaseall_Details> Results;

		Results = purchase_obj.DisplaybyDate(startdate,enddate);
		System.out.println("" + Results.size());

		// Each row's id and invoice number are printed before the list is returned.
		for (Purchaseall_Details result : Results) {
			System.out.println(result.getId() + " " + result.getInvoice_no());
		}
		return Results;
	}
	
	public ArrayList<Purchaseall_Details> Purchase_Displayall() {
		ArrayList<Purchaseall_Details> Results;

		Results = purchase_obj.Displayall();
		System.out.println("" + Results.size());

		for (Purchaseall_Details result : Results) {
			System.out.println(result.getId() + " " + result.getInvoice_no());
		}
		return Results;
	}
	
	public ArrayList<Purchaseall_Details> expiredToday(){
		ArrayList<Purchaseall_Details> Results;

		Results = purchase_obj.expiredToday();
		System.out.println("" + Results.size());

		for (Purchaseall_Details result : Results) {
			System.out.println(result.getId() + " " + result.getInvoice_no());
		}
		return Results;
	}
	
	/**
	 * days is passed through unchanged to the model's Displaybetween.
	 */
	public ArrayList<Purchaseall_Details> Purchase_Displaybetween(int days) {
		ArrayList<Purchaseall_Details> Results;

		Results = purchase_obj.Displaybetween(days);
		System.out.println("" + Results.size());

		for (Purchaseall_Details result : Results) {
			System.out.println(result.getId() + " " + result.getInvoice_no());
		}
		return Results;
	}




	public void Purchase_Update() {
		// Invoke the coordination of the update to check errors
		int result = purchase_obj.Update(1, 100, "2017-09-12", 1000.00, 1, 100.00);

		if (result == 0) {
			System.out.println("Driver Connection problem");
		}
		else if (result == 2) {
			System.out.println("Record updated");
		} else
			System.out.println("Record not Updated");
	}

	public void Purchase_Delete(int id) {
		// Invoke the coordination of the delete to check errors
		int result = purchase_obj.Delete(id);

		// The result is only printed, so callers such as the delete handlers cannot tell whether a
		// row was removed.
		if (result == 0) {
			System.out.println("Driver Connection problem");
		} else if (result == 2) {
			System.out.println("Record Deleted");
		} else
			System.out.println("Record not Deleted");
	}

}
