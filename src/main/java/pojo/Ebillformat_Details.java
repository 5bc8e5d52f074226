package pojo;

/**
 * Header and footer lines of the e-bill. "None" means the line is left out.
 */
public class Ebillformat_Details {
    private String header, footer;

    public Ebillformat_Details(String header, String footer) {
        this.header = header;
        this.footer = footer;
    }

    public String getHeader() {
        return header;
    }

    public String getFooter() {
        return footer;
    }
}
