/*
 * Wraps an Item model for creating, updating, deleting and listing items. Each write call maps the
 * model's integer status to a console message, and a status of 4, a duplicate short name, also
 * raises an error notification. List calls log the list size and pass the model's list through.
 * The bill listing also copies the model's running total into this controller, so that value
 * follows whichever bill was listed last.
 */
package mvc.controllers;

import java.util.ArrayList;

import javafx.scene.image.Image;

import mvc.models.Item;

import pojo.Item_Details;
import pojo.Item_allDetails;

public class  Item_Controller 
{
	Item item;
	
	/**
	 * Holds item.total from the latest Item_Displayforbill call; it stays 0.00 until that method
	 * runs.
	 */
	double total=0.00;
	public Item_Controller() 
	{
		item = new Item();
	}

	/**
	 * Returns 0, 2 or 4 unchanged and maps any other status to 7; for example a model result of 3
	 * is returned as 7.
	 */
	public int Item_insert(String item_name, String sort_name,int category,int sub_category,int price,int is_active) 
	{
		int result = item.insert(item_name, sort_name,category,sub_category,price,is_active);
		
		if (result == 0) 
		{
			System.out.println("Driver Connection problem");
			return result;
		} 
		else if (result == 2) 
		{
			System.out.println("Record inserted");
			return 2;
		} 
		else if(result==4)
		{
			System.out.println("Duplicate....");
			MakeNotification notify=new MakeNotification("Item Management", "Duplicate Short Name. ",new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
			return 4;
		}
		else {
			System.out.println("Record not inserted");
			return 7;
		}

	}


	/**
	 * Handles the same status codes as Item_insert but only reports them on the console or as a
	 * notification; nothing is returned to the caller.
	 */
	public void Item_Update(int code,String item_name, String sort_name,int category,int sub_category,int price, int is_active) 
	{
		int result = item.Update(code, item_name,sort_name,category,sub_category, price, is_active);

		if (result == 0) 
		{
			System.out.println("Driver Connection problem");
		} 
		else if (result == 2) 
		{
			System.out.println("Record updated");
		} 
		else if(result==4)
		{
			System.out.println("Duplicate....");
			MakeNotification notify=new MakeNotification("Item Management", "Duplicate Short Name. ",new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
		}
		else 
		{
			System.out.println("Record not Updated");
		}

	}
	
	public void Item_Updatecode(int code,String sortname)
	{
		int result = item.Updatecode(code, sortname);

		if (result == 0) 
		{
			System.out.println("Driver Connection problem");
		} 
		else if (result == 2) 
		{
			System.out.println("Record updated");
		} 
		else if(result==4)
		{
			System.out.println("Duplicate....");
			MakeNotification notify=new MakeNotification("Item Management", "Duplicate Short Name. ",new Image(this.getClass().getResourceAsStream("/application/images/Error2.png")));
			notify.showNotification();
		}
		else 
		{
			System.out.println("Record not Updated");
		}

	}

	public void Item_Delete(int code) 
	{
		int result = item.Delete(code);
		if (result == 0) 
		{
			System.out.println("Driver Connection problem");
		} 
		else if (result == 2) 
		{
			System.out.println("Record Deleted");
		} 
		else 
		{
			System.out.println("Record not Deleted");
		}

	}

	/**
	 * Prints the list size before handing back the model's list as is.
	 */
	public ArrayList<Item_Details> Item_Display() 
	{
		ArrayList<Item_Details> Results=item.Display();
		System.out.println(""+Results.size());

		return Results;
	}
	
	public ArrayList<Item_Details> Item_Displayforbill(int bill,int table) 
	{
		ArrayList<Item_Details> Results=item.Displayforbill(bill,table);
		System.out.println(""+Results.size());
		// Read after Displayforbill so the total belongs to the given bill and table; the value
		// from any earlier call is overwritten.
		total=item.total;
	
		for(Item_Details result:Results)
		{
			System.out.println(result.getItem_name());
		}
		
		return Results;
	}

	public ArrayList<Item_allDetails> Displaywithdetails() 
	{
		ArrayList<Item_allDetails> Results=item.Displaywithdetails();
		System.out.println(""+Results.size());
		for(Item_allDetails result:Results)
		{
			System.out.println(result.getItem_name());
		}
		return Results;
	}
	
	public ArrayList<Item_allDetails> Displaywithdetailsfordead() 
	{
		ArrayList<Item_allDetails> Results=item.Displaywithdetailsfordead();
		System.out.println(""+Results.size());
		for(Item_allDetails result:Results)
		{
			System.out.println(result.getItem_name());
		}
		return Results;
	}
}
