package Report;

/**
 * One line of the item reports: an item, its category and sub-category and the quantity sold.
 * totalQuantity is the sum over the report that ran last.
 */
public class ItemReportPojo {
    private String category_name, sub_Category_name, item_name;
    private int quantity;

    public static int totalQuantity;

    public ItemReportPojo(String category_name, String sub_Category_name, String item_name, int quantity) {
        this.category_name = category_name;
        this.sub_Category_name = sub_Category_name;
        this.item_name = item_name;
        this.quantity = quantity;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getSub_Category_name() {
        return sub_Category_name;
    }

    public String getItem_name() {
        return item_name;
    }

    public int getQuantity() {
        return quantity;
    }

    @Override
    public String toString() {
        return item_name + " " + quantity;
    }
}
