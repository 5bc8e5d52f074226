/*
 * Holds one table's number, name and active flag, plus a JavaFX BooleanProperty named check. Only
 * setValues derives check from the flag; the constructors and the other setters leave check null
 * until setValues or setCheck runs. toString returns only the table name, which is null after the
 * no-argument constructor.
 */
package pojo;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;

public class Table_Details 
{
	private int table_no;
	private int is_active;
	/**
	 * Static, so one value is shared by all tables and read through gethasRecords.
	 */
	public static boolean hasRecord;
	BooleanProperty check;
	String tableName;

	public Table_Details()
	{
	}
	public Table_Details(int table_no, int is_active,String tableName)
	{
		this.table_no= table_no;
		this.is_active=is_active;
		this.tableName=tableName;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public BooleanProperty getCheck() {
		return check;
	}

	public void setCheck(BooleanProperty check) {
		this.check = check;
	}

	public int getTable_no() {
		return table_no;
	}

	public void setTable_no(int table_no) {
		this.table_no = table_no;
	}

	public int getIs_active() {
		return is_active;
	}

	public void setIs_active(int is_active) {
		this.is_active = is_active;
	}

	public void setValues(int Table, int isActive)
	{
		this.table_no=Table;
		this.is_active=isActive;
		// An active flag of 0 maps to check true and any other value to false; setValues(5, 1)
		// leaves check false.
		if(isActive==0)
		{
			this.check=new SimpleBooleanProperty(true);
		}
		else
		{
			this.check=new SimpleBooleanProperty(false);
		}
	}

	/**
	 * Returns the same field as getTable_no.
	 */
	public int getTableNo()
	{
		return this.table_no;
	}
	public int getIsActive()
	{
		return this.is_active;
	}
	public static boolean gethasRecords()
	{
		return hasRecord;
	}
	public String toString()
	{
		return this.tableName;
	}

}
