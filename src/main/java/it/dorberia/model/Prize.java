/*
 * One redeemable prize with its point cost, image and background colour. All fields are public,
 * but quantity is the only one with a setter, since the client sets it before the prize list goes
 * out in a request.
 */
package it.dorberia.model;

/**
 * quantity is the number the user picked; it travels with the order's prizes.
 */
public class Prize {
    public int id;
    public String name;
    public int point_cost;
    public String image_url;
    public String background_color;
    public int quantity;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPoint_cost() {
        return point_cost;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getBackground_color() {
        return background_color;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * No bounds check: zero or negative counts are stored as given.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
