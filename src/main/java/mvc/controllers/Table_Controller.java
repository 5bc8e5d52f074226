/*
 * Wraps the Table model, logging each integer status code to the console and passing a code back
 * to the UI controller. Insert and update return 0, 2 and 4 unchanged and turn any other value
 * into 5; delete returns 0 and 2 unchanged and turns any other value into 3. getTablestatus and
 * getmaxTable return the model's value unchanged and only log it. The list methods print each
 * table number and then return the model's list.
 */
package mvc.controllers;

import java.util.ArrayList;

import mvc.models.Table;

import pojo.Table_Details;

public class Table_Controller {
 /**
  * A single model instance is shared by every call on this controller.
  */
 Table tableobj=new Table();
    public Table_Controller(){
    }
    public int Table_insert(int table_no, int is_available,String tableName){
        int result=tableobj.insert(table_no, is_available,tableName);
        
        if(result==0){
            System.out.println("Driver Connection problem");
            return 0;
        }
        else if(result==2){
            System.out.println("Record inserted");
            return 2;
        }
        else if(result==4){
            System.out.println("Duplicate....");
            return 4;
        }else{
            // For example, a model result of 7 is reported as 5.
            System.out.println("Record not inserted");
            return 5;}
    }
    public int Table_Update(int table_no, int is_available,String tableName){
         int result=tableobj.Update(table_no, is_available,tableName);
        
         if(result==0){
            System.out.println("Driver Connection problem");
            return 0;
        }
        else if(result==2){
            System.out.println("Record updated");
            return 2;
        }else if(result==4){
           
            // A result of 4 is passed back without any console message.
            return 4;
        }
        else{
            System.out.println("Record not Updated");
            return 5;}
    }
    public int getTablestatus(int table_no){
        int result=tableobj.getTablestatus(table_no);
        
        
        if(result==7){
            System.out.println("Driver Connection problem");
            
        }
        else if(result==5){
            System.out.println("Exception Occured");
            
        }else if(result==0 || result==1){
            System.out.println("Record fetched");
           
        }
        else{
            System.out.println("Record not Updated");}
    // The raw model value is returned whichever branch logged it.
    return result;
    }
    public int getmaxTable(){
        int result=tableobj.getmaxTable();
        
        if(result==7){
            System.out.println("Driver Connection problem");
            
        }
        else if(result==5){
            System.out.println("Exception Occured");
            
        }else if(result==2){
            System.out.println("Record fetched");
           
        }
        else{
            System.out.println("Record not Updated");}
    // TableMgmt_Controller treats this value as the current highest table number and adds one to
    // it.
    return result;
    }
   
    public int Table_Delete(int table_no){
        int result=tableobj.Delete(table_no);
        
        if(result==0){
            System.out.println("Driver Connection problem");
            return 0;
        }
        else if(result==2){
            System.out.println("Record Deleted");
            return 2;
        }else{
            System.out.println("Record not Deleted");
            // Any result other than 0 or 2 is reported as 3.
            return 3;}
    }
    public ArrayList<Table_Details> Table_Display(){
    ArrayList<Table_Details> Results=tableobj.Display();
    System.out.println("Tables fetched:"+Results.size());
    for(Table_Details result:Results){
            // gethasRecords is a static flag on Table_Details; when it is false, one message is
            // logged and printing stops, but the list is still returned.
            if(!Table_Details.gethasRecords()){
                System.out.println("Connection problem");
                break;
            }
            
          System.out.println(result.getTableNo());
        }
    return Results;
    }
    
    public ArrayList<Table_Details> Table_Displayall(){
    // Same logging as Table_Display, but the list comes from the model's Displayall.
    ArrayList<Table_Details> Results=tableobj.Displayall();
    System.out.println("Tables fetched:"+Results.size());
    for(Table_Details result:Results){
            if(!Table_Details.gethasRecords()){
                System.out.println("Connection problem");
                break;
            }
            
          System.out.println(result.getTableNo());
        }
    return Results;
    }
    
    /**
     * Makes the same model call and logging as Table_Display.
     */
    public ArrayList<Table_Details> Table_Displayaftercheck(){
    ArrayList<Table_Details> Results=tableobj.Display();
    System.out.println("Tables fetched:"+Results.size());
    for(Table_Details result:Results){
            if(!Table_Details.gethasRecords()){
                System.out.println("Connection problem");
                break;
            }
            
            System.out.println(result.getTableNo());
        }
    return Results;
    }
}
