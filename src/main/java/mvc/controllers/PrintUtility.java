package mvc.controllers;

import java.awt.print.PrinterException;
import java.util.ArrayList;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

/**
 * The machine's print services (the print queues, e.g. CUPS on Linux), listed by name and found
 * by name.
 */
public class PrintUtility {

    /**
     * Names of all print services; an empty list when there is none.
     */
    public ArrayList<String> getPrinterServiceNameList() {
        ArrayList<String> names = new ArrayList<>();
        for (PrintService service : PrintServiceLookup.lookupPrintServices(null, null)) {
            names.add(service.getName());
        }
        return names;
    }

    /**
     * The print service with this name, or null when no service has it.
     */
    public PrintService findPrintService(String printerName) throws PrinterException {
        for (PrintService service : PrintServiceLookup.lookupPrintServices(null, null)) {
            if (service.getName().equals(printerName)) {
                return service;
            }
        }
        return null;
    }
}
