/*
 * Holds one admin row as text: the no-argument constructor leaves every field null until setValues
 * fills all eight at once, and the getters then read them back.
 */
package pojo;

/**
 * One row of Tmbin_Admin. The id is kept as text, as Admin.Display passes it.
 */
public class Admin_Details {
    private String id, name, mobile, email, business_name, address, gst_no, description;

    /**
     * Static, so one flag is shared by every instance rather than kept per row; it starts false.
     */
    public static boolean hasRecord = false;

    public Admin_Details() {
    }

    /**
     * All eight parameters are strings, so values passed out of order are stored in the wrong
     * fields without any error.
     */
    public void setValues(String id, String name, String mobile, String email, String business_name, String address, String gst_no, String description) {
        this.id = id;
        this.name = name;
        this.mobile = mobile;
        this.email = email;
        this.business_name = business_name;
        this.address = address;
        this.gst_no = gst_no;
        this.description = description;
    }

    public String getId() {
        return id;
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

    public String getBusiness_name() {
        return business_name;
    }

    public String getAddress() {
        return address;
    }

    public String getGst_no() {
        return gst_no;
    }

}
