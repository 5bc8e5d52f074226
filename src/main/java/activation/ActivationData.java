/*
 * Serializable snapshot of the activation start and end dates, read from user Preferences at
 * construction. An absent start defaults to today and an absent end to fifteen days ahead; a
 * malformed stored date makes construction throw.
 */
package activation;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.prefs.Preferences;

class ActivationData implements Serializable{
    private LocalDate startdate;
    private LocalDate enddate;

    public LocalDate getEnddate() {
        return enddate;
    }

   

    ActivationData(){
    
        Preferences userp=Preferences.userRoot();
        System.err.println("key read in class obj="+userp.get("enddate", null));
      startdate= LocalDate.parse(userp.get("startdate", LocalDate.now().toString()));
      enddate= LocalDate.parse(userp.get("enddate", LocalDate.now().plusDays(15).toString()));
    }

    public LocalDate getStartdate() {
        return startdate;
    }
    
}
