/*
 * Checks the raw-material stock needed for a number of units of a recipe item. hasStockFor opens
 * the inherited connection, reads the item's recipe lines, and asks IsQtyAvailable about each
 * line, which queries through its own statement on the same connection so the outer result set
 * stays open.
 */
package mvc.controllers;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import mvc.models.DriverConnection;

public class RawMaterialCheck  extends DriverConnection{
     
	public Boolean hasStockFor(int item_id,int qty) {
		boolean result = super.Connect_Driver();
		if (result) {
			try {
				String sql = "select Rawmaterial.item_name,rawmaterial_id,Recipe.qty from Recipe,Rawmaterial where rawmaterial_id= item_id and recipe_id="+item_id;
				rs = stmt.executeQuery(sql);
				while(rs.next()){
					System.err.println(rs.getString(1)+" "+rs.getInt(2)+" "+rs.getInt(3));
					// Needed stock is the recipe quantity times the ordered quantity: 2 per unit
					// for 3 units asks for more than 6, so a stock of exactly 6 gives false.
					if(!IsQtyAvailable(rs.getInt(2),rs.getInt(3)*qty)){
						return false;
					}
				}
				return true;
				
			} catch (Exception e) {
				System.out.println(e.getMessage());

			} 

		}
		  return true;
	}
	
	public Boolean IsQtyAvailable(int rawmaterial_id,int qty){
		
		String sql="select qty from Rawmaterial where item_id="+rawmaterial_id;
		try {
			ResultSet rss = null;
			Statement stmtt=con.createStatement();
			rss = stmtt.executeQuery(sql);
			rss.next();
			System.err.println("qty ="+rss.getInt(1)+"");
			if(rss.getInt(1)> qty){
				System.err.println("true");
				return true;
			}
			else{
				System.err.println("true");
			return false;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return true;
	}

}
