/*
 * Checks the end date stored in user Preferences and starts a fifteen-day trial when none exists
 * yet.
 */
package activation;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.prefs.Preferences;

public class Registry {

Preferences userp=Preferences.userRoot();

public boolean IsActivate(){
          
        String enddate=userp.get("enddate", null);
        if(enddate!=null){
        
        LocalDate today=LocalDate.now();
        System.out.println("End Date:"+enddate);
        // An end date of yesterday gives -1 and fails; today gives 0 and passes.
        int daysleft=((int) today.until(LocalDate.parse(enddate),ChronoUnit.DAYS));
        if(daysleft<0)
        {
            System.err.println("Exp in reg");
            return false;
        }
       return true;
        }

        else{
            writeR();
      return true;
        }                                    
}
/**
 * Overwrites both dates and sets code 1, replacing any stored activation with a fresh trial.
 */
public void writeR(){
    LocalDate enddate=LocalDate.now().plusDays(15);
    userp.put("enddate", enddate.toString());
    userp.putInt("code", 1);
    userp.put("startdate",LocalDate.now().toString());
        }

    }
