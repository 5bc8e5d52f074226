/*
 * Holds one tax as an id, a name, a percentage and a description, all set once in the constructor;
 * toString shows the name.
 */
package pojo;

/**
 * One row of Tmbin_Tax.
 */
public class Tax_Details {
    private int id;
    private String tax_name, description;
    private double tex_percent;

    /**
     * Static and public, so there is one flag for the whole class, readable through isHasRecord
     * and settable from anywhere.
     */
    public static boolean hasRecord = false;

    public Tax_Details(int id, String tax_name, double tex_percent, String description) {
        this.id = id;
        this.tax_name = tax_name;
        this.tex_percent = tex_percent;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public String getTax_name() {
        return tax_name;
    }

    /**
     * Boxes the stored double into a Double on each call.
     */
    public Double getTex_percent() {
        return tex_percent;
    }

    public String getDescription() {
        return description;
    }

    public static boolean isHasRecord() {
        return hasRecord;
    }

    @Override
    public String toString() {
        return tax_name;
    }
}
