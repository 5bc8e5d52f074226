package pojo;

/**
 * A printer row: id 1 is the KOT printer, id 2 the bill printer. Status 1 means print to the
 * named printer rather than the default one.
 */
public class tmbin_printer_Details {
    private int id, status;
    private String name;

    public tmbin_printer_Details(int id, String name, int status) {
        this.id = id;
        this.name = name;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return id + " " + name + " " + status;
    }
}
