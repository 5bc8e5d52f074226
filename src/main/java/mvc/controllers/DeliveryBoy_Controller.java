/*
 * Sits between the screen and the DeliveryBoy model, forwarding each operation and turning the
 * model's integer results into console messages, notifications and return codes. Insert and update
 * return 2 on success and 4 on a duplicate mobile, and they announce a duplicate themselves.
 * Insert returns 0 for the model's 0 and 3 for any other code, and update returns 0 or 5 the same
 * way. Delete refuses id 1 and returns nothing.
 */
package mvc.controllers;

import java.util.ArrayList;

import javafx.scene.image.Image;

import mvc.models.DeliveryBoy;

import pojo.DeliveryBoy_Details;

public class DeliveryBoy_Controller {

	/**
	 * One model instance is shared by every call on this controller.
	 */
	DeliveryBoy delivery_boy_obj=new DeliveryBoy();
	
	public int DeliveryBoy_insert(String name,String mobile,String address,String city,String date_of_jion,int salary,String shift,int status) {
		int result=delivery_boy_obj.insert(name, mobile, address, city, date_of_jion, salary, shift, status);
		
		if(result==0) {
			System.out.println("Driver Connection problem");
			return 0;
		}
		else if(result==2) {
			System.out.println("Record inserted");
			return 2;
		}
		else if(result==4){
			System.out.println("Duplicate....");
			MakeNotification notify=new MakeNotification("Delivery Boy Management", "Duplicate mobile number. ",new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
			return 4;
		}
		else {
			System.out.println("Record not inserted");
			// Any result other than 0, 2 and 4 becomes 3.
			return 3;
		}
	}
	
	/**
	 * Returns the model's list in every case; the loop only logs names. isHasRecord is a static
	 * flag on DeliveryBoy_Details, so it is the same for every row, and when it is false the loop
	 * logs once and stops.
	 */
	public ArrayList<DeliveryBoy_Details> DeliveryBoy_Display() {
		ArrayList<DeliveryBoy_Details> Results=delivery_boy_obj.Display();
		System.out.println(""+Results.size());
		for (DeliveryBoy_Details result : Results) {
			if(DeliveryBoy_Details.isHasRecord()==true) {
			System.out.println(result.getName());
			}
			else {
				System.out.println("Connection problem");
				break;
			}
		}
		return Results;
	}
	
	/**
	 * Same as DeliveryBoy_Display, but over the model's Displayactive list.
	 */
	public ArrayList<DeliveryBoy_Details> activeDeliveryBoy_Display() {
		ArrayList<DeliveryBoy_Details> Results=delivery_boy_obj.Displayactive();
		System.out.println(""+Results.size());
		for (DeliveryBoy_Details result : Results) {
			if(DeliveryBoy_Details.isHasRecord()==true) {
			System.out.println(result.getName());
			}
			else {
				System.out.println("Connection problem");
				break;
			}
		}
		return Results;
	}
	
	
	public int DeliveryBoy_Update(int id,String name,String mobile,String address,String city,String date_of_jion,int salary,String shift,int status) {

		int result=delivery_boy_obj.Update(id, name, mobile, address, city, date_of_jion, salary, shift, status);
		if(result==0) {
			System.out.println("Driver Connection problem");
			return 0;
		}
		else if(result==2) {
			System.out.println("Record updated");
			return 2;
		}
		else if(result==4){
			System.out.println("Duplicate....");
			MakeNotification notify=new MakeNotification("Delivery Boy Management", "Duplicate mobile number. ",new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
			return 4;
		}
		else {
			System.out.println("Record not Updated");
			// Update failures become 5, where insert uses 3.
			return 5;
		}
		
	}
	
	public void DeliveryBoy_Delete(int id) {
		// id 1 is the default delivery boy and is never deleted
		if(id!=1) {
			// The result is only logged, so callers cannot tell whether the delete succeeded.
			int result=delivery_boy_obj.Delete(id);
			if(result==0) {
				System.out.println("Driver Connection problem");
			}
			else if(result==2) {
				System.out.println("Record Deleted");
			}
			else {
				System.out.println("Record not Deleted");
			}
		}
		else {
			MakeNotification notify=new MakeNotification("Delivery Boy Management", "Cannot delete default. ",new Image(getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
		}
		
	}
}
