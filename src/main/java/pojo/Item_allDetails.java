/*
 * Models an item for listing, carrying everything Item_Details holds plus the category and
 * subcategory names. Quantity is kept as a String, and the amount is quantity times price.
 * getAmount recomputes it on each call, while the amount field keeps the product from the last
 * setAmount call and is the value used by equals and hashCode. getIs_active turns the numeric flag
 * into display text. setValues fills every field at once, with quantity set to "1".
 */
package pojo;

public class Item_allDetails  {
    private String item_name,short_name, quantity;
    private int code,category,sub_category,price,is_active,amount;
    /**
     * Static, so one flag is shared by all instances through isHasRecord and setHasRecord.
     */
    public static boolean hasRecord=false;
    /**
     * Only the ten-argument constructor, setValues and the setters fill these. Both names take
     * part in equals and hashCode, so the same item with different names is unequal.
     */
    String category_name,sub_category_name;
    
    /**
     * Leaves quantity null, so getAmount and setAmount throw NumberFormatException until
     * setQuantity or setValues has run.
     */
    public Item_allDetails() {}
    public Item_allDetails(String item_name, String short_name, String quantity, int code, int category, int sub_category, int price,int is_active,String category_name,String sub_category_name) {
        this.item_name = item_name;
        this.short_name = short_name;
        setQuantity(quantity);
        this.code = code;
        this.category = category;
        this.sub_category = sub_category;
        this.price = price;
        this.is_active = is_active;
        // Runs after quantity and price are stored, which setAmount needs. The names set
        // afterwards do not affect the amount.
        setAmount(price);
        this.category_name=category_name;
        this.sub_category_name=sub_category_name;
        
    }
     public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getSub_category_name() {
        return sub_category_name;
    }

    public void setSub_category_name(String sub_category_name) {
        this.sub_category_name = sub_category_name;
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

    /**
     * Only 1 maps to "Active"; 0, 2, -1 and every other value map to "Disabled". The stored int is
     * unchanged, and equals still compares the number.
     */
    public String getIs_active() {
        if(is_active==1){
        return "Active";
    }else{
        return "Disabled";
    }
    }

    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    public static boolean isHasRecord() {
        return hasRecord;
    }

    public static void setHasRecord(boolean hasRecord) {
        Item_allDetails.hasRecord = hasRecord;
    }


    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * Parses quantity on each call, e.g. "2" with price 30 gives 60. A null, empty or non-integer
     * quantity throws NumberFormatException.
     */
    public int getAmount() {
        return Integer.parseInt(quantity)*price;
    }

    /**
     * The argument is ignored and the field gets the current quantity times price. Later changes
     * to either leave this field stale until the next call.
     */
    public void setAmount(int amount) {
        this.amount = Integer.parseInt(quantity)*price;
        
    }
    

    public void setValues(int code, String item_name, String short_name, int category, int sub_category, int price,int is_active,String category_name, String sub_category_name) {
        this.item_name = item_name;
        this.short_name = short_name;
        // Quantity is forced to "1", so the stored amount equals the price.
        setQuantity("1");
        this.code = code;
        this.category = category;
        this.sub_category = sub_category;
        this.price = price;
        this.is_active = is_active;
        setAmount(price);
        this.category_name = category_name;
        this.sub_category_name = sub_category_name;
        
    }

 

    @Override
 public String toString() {
        // Appends the raw quantity text, e.g. "Tea 1", or "Tea null" when quantity was never set.
        return item_name+" "+quantity;
    }
    /**
     * Combines the same eleven fields that equals checks, including both names and the stored
     * amount, so equal objects hash alike. Mutating any of them while the object is in a
     * hash-based collection loses it there.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + amount;
        result = prime * result + category;
        result = prime * result + ((category_name == null) ? 0 : category_name.hashCode());
        result = prime * result + code;
        result = prime * result + is_active;
        result = prime * result + ((item_name == null) ? 0 : item_name.hashCode());
        result = prime * result + price;
        result = prime * result + ((quantity == null) ? 0 : quantity.hashCode());
        result = prime * result + ((short_name == null) ? 0 : short_name.hashCode());
        result = prime * result + sub_category;
        result = prime * result + ((sub_category_name == null) ? 0 : sub_category_name.hashCode());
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
        // quantity is compared as a String, so "02" and "2" differ. amount is the stored field,
        // not getAmount.
        Item_allDetails other = (Item_allDetails) obj;
        if (amount != other.amount) {
            return false;
        }
        if (category != other.category) {
            return false;
        }
        if (category_name == null) {
            if (other.category_name != null) {
                return false;
            }
        } else if (!category_name.equals(other.category_name)) {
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
        if (sub_category_name == null) {
            if (other.sub_category_name != null) {
                return false;
            }
        } else if (!sub_category_name.equals(other.sub_category_name)) {
            return false;
        }
        return true;
    }

    
    
    
  
    
}
