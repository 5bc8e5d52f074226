/*
 * Holds one delivery-boy row, with every field set once by the constructor and read back by the
 * getters. getIs_active turns the numeric status into display text, and toString gives the name.
 */
package pojo;

import java.sql.Date;

/**
 * One row of Tmbin_Delivery_boy. Status 0 means active.
 */
public class DeliveryBoy_Details {
    private int boy_id, salary, status;
    private String name, mobile, address, city, shift;
    private Date date_of_jion;

    /**
     * Static, so one flag is shared by every instance rather than kept per row; isHasRecord reads
     * it.
     */
    public static boolean hasRecord = false;

    public DeliveryBoy_Details(int boy_id, String name, String mobile, String address, String city, Date date_of_jion, int salary, String shift, int status) {
        this.boy_id = boy_id;
        this.name = name;
        this.mobile = mobile;
        this.address = address;
        this.city = city;
        this.date_of_jion = date_of_jion;
        this.salary = salary;
        this.shift = shift;
        this.status = status;
    }

    public int getBoy_id() {
        return boy_id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public Date getDate_of_jion() {
        return date_of_jion;
    }

    public int getSalary() {
        return salary;
    }

    public String getShift() {
        return shift;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Text of the status column.
     */
    public String getIs_active() {
        // Only 0 reads as Active; any other value, for example 1 or 2, gives Inactive.
        return status == 0 ? "Active" : "Inactive";
    }

    public static boolean isHasRecord() {
        return hasRecord;
    }

    @Override
    public String toString() {
        // Gives the name alone, so two rows with the same name look alike in a list.
        return name;
    }
}
