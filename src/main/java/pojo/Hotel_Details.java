/*
 * Holds the hotel's contact details and, optionally, its SMS gateway account. The five-argument
 * constructor leaves the account fields null, and the eight-argument one chains to it and then
 * adds them. The getters read the fields back.
 */
package pojo;

/**
 * The hotel's own details and its SMS gateway account (the single row of Tmbin_Hotel).
 */
public class Hotel_Details {
    private String name, mobile, email, website, gst_no, username, merchantID, sellerID;

    public Hotel_Details() {
    }

    /**
     * username, merchantID and sellerID stay null with this form.
     */
    public Hotel_Details(String name, String mobile, String email, String website, String gst_no) {
        this.name = name;
        this.mobile = mobile;
        this.email = email;
        this.website = website;
        this.gst_no = gst_no;
    }

    /**
     * Sets the five contact fields through the shorter constructor, then the three account fields.
     */
    public Hotel_Details(String name, String mobile, String email, String website, String gst_no, String username, String merchantID, String sellerID) {
        this(name, mobile, email, website, gst_no);
        this.username = username;
        this.merchantID = merchantID;
        this.sellerID = sellerID;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public String getGst_no() {
        return gst_no;
    }

    public String getUsername() {
        return username;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public String getSellerID() {
        return sellerID;
    }
}
