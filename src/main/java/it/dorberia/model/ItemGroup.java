/*
 * Collects Article lines under a group id, name, image and price. group_id and image_url have
 * setters but no getters.
 */
package it.dorberia.model;

import java.util.List;

/**
 * Order lines grouped under one menu group.
 */
public class ItemGroup {
    public int group_id;
    public String group_name;
    public String image_url;
    /**
     * Set by the caller; nothing here sums the items, so it need not match their prices.
     */
    public float price;
    public List<Article> items;

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public List<Article> getItems() {
        return items;
    }

    /**
     * Stores the given list reference without copying, so the caller's later edits show here.
     */
    public void setItems(List<Article> items) {
        this.items = items;
    }
}
