/*
 * Models a menu item or a bill line for it: code, names, category and subcategory ids, unit price,
 * active flag and a quantity kept as a String. The line amount is quantity times price. getAmount
 * recomputes it on every call, while the amount field keeps the value from the last setAmount
 * call, and that stored field is what equals and hashCode use. setValues and setValuesforbill fill
 * every field in one call, setting quantity to "1" or to the given count.
 */
package pojo;

public class Item_Details  {
    /**
     * quantity must hold integer digits for getAmount and setAmount to work. nameandcat takes no
     * part in equals or hashCode.
     */
    private String item_name,short_name, quantity,nameandcat;
    private int code,category,sub_category,price,is_active,amount;
    /**
     * Static, so one flag is shared by all items through isHasRecord and setHasRecord.
     */
    public static boolean hasRecord=false;
    
    
    /**
     * Leaves quantity null, so getAmount and setAmount throw NumberFormatException until
     * setQuantity or one of the setValues methods has run.
     */
    public Item_Details() {}
    public Item_Details(String item_name, String short_name, String quantity, int code, int category, int sub_category, int price,int is_active) {
        this.item_name = item_name;
        this.short_name = short_name;
        // Quantity and price must both be stored before setAmount runs, because it reads both
        // fields. The price passed to it is ignored.
        setQuantity(quantity);
        this.code = code;
        this.category = category;
        this.sub_category = sub_category;
        this.price = price;
        this.is_active = is_active;
        setAmount(price);
        
    }

    /**
     * Returns item_name, not the value stored by setNameandcat.
     */
    public String getNameandcat() {
        return item_name;
    }

    public void setNameandcat(String nameandcat) {
        this.nameandcat = nameandcat;
    }
    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getSub_category() {
        return sub_category;
    }

    public void setSub_category(int sub_category) {
        this.sub_category = sub_category;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getIs_active() {
        return is_active;
    }

    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    public static boolean isHasRecord() {
        return hasRecord;
    }

    public static void setHasRecord(boolean hasRecord) {
        Item_Details.hasRecord = hasRecord;
    }


    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * Parses quantity on every call, e.g. "3" with price 40 gives 120. An empty string or "2.5"
     * throws NumberFormatException, and a large product wraps around as int arithmetic does.
     */
    public int getAmount() {
        return Integer.parseInt(quantity)*price;
    }

    /**
     * The argument is not used; the stored amount comes from the current quantity and price. After
     * setPrice or setQuantity, the field keeps the old product until this is called again. Two
     * items with the same quantity and price can then compare unequal.
     */
    public void setAmount(int amount) {
        this.amount = Integer.parseInt(quantity)*price;
        
    }
    
    public void setValues(int code, String item_name, String short_name, int category, int sub_category, int price,int is_active) {
        this.item_name = item_name;
        this.short_name = short_name;
        // Quantity is reset to "1", so the stored amount equals the price.
        setQuantity("1");
        this.code = code;
        this.category = category;
        this.sub_category = sub_category;
        this.price = price;
        this.is_active = is_active;
        setAmount(price);
        
    }
    public void setValuesforbill(int code, String item_name, String short_name, int category, int sub_category, int price,int is_active,int qty) {
        this.item_name = item_name;
        this.short_name = short_name;
        // The count becomes text, e.g. qty 4 gives "4", and with price 25 the stored amount is
        // 100.
        setQuantity(""+qty);
        this.code = code;
        this.category = category;
        this.sub_category = sub_category;
        this.price = price;
        this.is_active = is_active;
        setAmount(price);
        
    }

 

    @Override
 public String toString() {
        return item_name;
    }

    /**
     * Mixes the same nine fields that equals compares, so equal items share a hash. Changing any
     * of them while the item sits in a HashSet or serves as a HashMap key makes it unreachable
     * there.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + amount;
        result = prime * result + category;
        result = prime * result + code;
        result = prime * result + is_active;
        result = prime * result + ((item_name == null) ? 0 : item_name.hashCode());
        result = prime * result + price;
        result = prime * result + ((quantity == null) ? 0 : quantity.hashCode());
        result = prime * result + ((short_name == null) ? 0 : short_name.hashCode());
        result = prime * result + sub_category;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        // quantity is compared as text, so "02" and "2" make items unequal even though both give
        // the same amount.
        Item_Details other = (Item_Details) obj;
        if (amount != other.amount) {
            return false;
        }
        if (category != other.category) {
            return false;
        }
        if (code != other.code) {
            return false;
        }
        if (is_active != other.is_active) {
            return false;
        }
        if (item_name == null) {
            if (other.item_name != null) {
                return false;
            }
        } else if (!item_name.equals(other.item_name)) {
            return false;
        }
        if (price != other.price) {
            return false;
        }
        if (quantity == null) {
            if (other.quantity != null) {
                return false;
            }
        } else if (!quantity.equals(other.quantity)) {
            return false;
        }
        if (short_name == null) {
            if (other.short_name != null) {
                return false;
            }
        } else if (!short_name.equals(other.short_name)) {
            return false;
        }
        if (sub_category != other.sub_category) {
            return false;
        }
        return true;
    }
    
    
  
    
}
