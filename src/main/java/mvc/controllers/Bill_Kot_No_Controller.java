/*
 * A thin wrapper over Bill_Kot_No that reads and writes the bill, KOT and purchase id counters.
 * Most methods forward a single call, and the two KOT getters also print the number they return.
 */
package mvc.controllers;

import mvc.models.Bill_Kot_No;

public class Bill_Kot_No_Controller {
	
	Bill_Kot_No bill_kot_no_obj = new Bill_Kot_No();
	
	public int Bill_no(){
		return bill_kot_no_obj.getBillNo();
	}
	
	public int getBill_no(){
		return bill_kot_no_obj.getBillNumber();
	}
        
        public int purchaseid(){
		return bill_kot_no_obj.getpurchaseid();
	}
	
	public int Kot_no(){
		int kot_no = bill_kot_no_obj.getKotNo();
		System.out.println(""+kot_no);
		return kot_no;
	}
	
        
        public int getKot_no(){
		int kot_no = bill_kot_no_obj.getKotnumber();
		System.out.println(""+kot_no);
		return kot_no;
	}
	public void Kotno_Update(){
		
		bill_kot_no_obj.UpdateKotNo();
		
	}
	public void Bill_Update(){
		
		bill_kot_no_obj.UpdateBillNo();
		
	}
        
         public void Purchaseid_Update(){
		
		bill_kot_no_obj.Updatepurchaseid();
		
	}
	
	
        /**
         * Reads the bill number, KOT number and purchase id first, then writes them back through
         * UpdateKandB and UpdatePurchaseID. The writes therefore use the values read in this same
         * call.
         */
        public void setBillnumber(){
            
            
            int nextBill = bill_kot_no_obj.getBillNumber();
            int nextKOT = bill_kot_no_obj.getKotnumber(); 
            int pid = bill_kot_no_obj.getpurchaseID();
            bill_kot_no_obj.UpdateKandB(nextBill,nextKOT);
            bill_kot_no_obj.UpdatePurchaseID(pid);
        
        }

}
