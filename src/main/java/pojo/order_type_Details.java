package pojo;

/**
 * One row of order_type. The combos show the type.
 */
public class order_type_Details {
    private int id;
    private String type;

    public order_type_Details() {
    }

    public order_type_Details(int id, String type) {
        this.id = id;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return type;
    }
}
