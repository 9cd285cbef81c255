/*
 * Holds one variant's or ingredient's data as public fields with plain accessors. Nothing is
 * computed or checked, so every getter returns exactly what was last stored, and unset fields keep
 * Java defaults: 0, null or false.
 */
package it.dorberia.model;

/**
 * A variant or ingredient of an article. no_item is its "without" counterpart; position, open
 * and close are set by the detail screen.
 */
public class AdditionalLine {
    public int id;
    public String code;
    public String name;
    /**
     * A float cannot hold most decimal amounts exactly, so sums of prices can carry small rounding
     * errors.
     */
    public float price;
    /**
     * setQuantity stores any int, including negatives or values outside min_quantity to
     * max_quantity; no bound is enforced here.
     */
    public int quantity;
    public int default_quantity;
    public int min_quantity;
    public int max_quantity;
    public String pattern_name;
    public int pattern_code;
    public int enable_name_prefix_postfix;
    public String name_prefix;
    public String name_postfix;
    public String image_url;
    public String small_image_url;
    /**
     * Points to another AdditionalLine of the same type and is null when unset.
     */
    public AdditionalLine no_item;
    /**
     * It has a setter but no getter, so readers use the public field.
     */
    public int position;
    /**
     * open and close are independent flags; nothing keeps them from both being true or both false.
     */
    public boolean open;
    public boolean close;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public float getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getDefault_quantity() {
        return default_quantity;
    }

    public int getMin_quantity() {
        return min_quantity;
    }

    public int getMax_quantity() {
        return max_quantity;
    }

    public String getPattern_name() {
        return pattern_name;
    }

    public int getPattern_code() {
        return pattern_code;
    }

    public int getEnable_name_prefix_postfix() {
        return enable_name_prefix_postfix;
    }

    public String getName_prefix() {
        return name_prefix;
    }

    public String getName_postfix() {
        return name_postfix;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getSmall_image_url() {
        return small_image_url;
    }

    public AdditionalLine getNo_item() {
        return no_item;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }
}
