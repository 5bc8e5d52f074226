/*
 * Keeps a licence file named myObjects in the working directory holding a serialized
 * ActivationData and judges expiry from its end date. Createfile overwrites the file with the
 * dates in Preferences at that moment, and IsActivate creates the file on first use.
 */
package activation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

public class DemoActivated {
   public void Createfile() throws IOException{
     File file=new File("myObjects");
    FileOutputStream fileOut=new FileOutputStream(file);
    ObjectOutputStream out =new ObjectOutputStream(fileOut);
    ActivationData data =new ActivationData();
    out.writeObject(data);
    out.close();
     fileOut.close();
}
public boolean IsActivate(){
  File file=new File("myObjects");
  if(file.exists()){
      
     try {
            FileInputStream fileIn=new FileInputStream(file);
            ObjectInputStream objIn = new ObjectInputStream(fileIn);
            ActivationData data=(ActivationData)objIn.readObject();
      LocalDate today=LocalDate.now();
        System.err.println("file last date = "+data.getEnddate());
        System.err.println("file start date = "+data.getStartdate());
        // Days from today to the end date: an end date of today gives 0 and stays valid, and one
        // three days past gives -3 and fails.
        long daysLeft=ChronoUnit.DAYS.between(today, data.getEnddate());
        System.err.println("days left in file ="+daysLeft);
           if(daysLeft<0){
               System.err.println("Expired from file ");
               objIn.close();
               fileIn.close();
              return false;     
           }
           objIn.close();
           fileIn.close();
           System.err.println("not Expireed");
           return true;
    } catch (IOException e) {
        e.getMessage();
        return false;
    } catch (ClassNotFoundException e) {
            e.printStackTrace();
        return false;
        }
  }
  else{
      
      // A missing file is created from the current Preferences and the check passes, even when the
      // write fails.
      try {
          Createfile();
          return true;
      } catch (IOException e) {
          e.printStackTrace();
          return true;
      }
    }
  }
}
