/*
 * Holds one employee row, set once in the constructor: code, contact details, salary as a whole
 * number, joining date, shift and status.
 */
package pojo;

import java.sql.Date;

/**
 * One row of tmbin_employee. Status 0 means active (offered as a waiter).
 */
public class tmbin_employee_Details {
    /**
     * salary is an int, so a fractional amount cannot be stored here.
     */
    private int code, salary, status;
    private String name, address, mobile, shift;
    private Date date_of_join;

    public tmbin_employee_Details(int code, String name, String address, String mobile, int salary, Date date_of_join, String shift, int status) {
        this.code = code;
        this.name = name;
        this.address = address;
        this.mobile = mobile;
        this.salary = salary;
        this.date_of_join = date_of_join;
        this.shift = shift;
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }

    public int getSalary() {
        return salary;
    }

    public Date getDate_of_join() {
        return date_of_join;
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
        // Only 0 maps to Active; any other value, such as 1 or -1, reads as Inactive.
        return status == 0 ? "Active" : "Inactive";
    }

    @Override
    public String toString() {
        // Shows the name only, so two employees with the same name look identical in a list.
        return name;
    }
}
