/*
 * Holds a menu group's display data in public fields with getters only, so values change only
 * through direct field writes.
 */
package it.dorberia.model;

public class ArticleGroup {
    public int id;
    /**
     * An int, so it reads 0 when unset and cannot be told apart from a real id of 0.
     */
    public int parent_id;
    public String name;
    public String alt_name;
    public float price;
    public int add_all;
    public String image_url;
    public String small_image_url;
    /**
     * Both colors are kept as raw strings; nothing here parses or checks them.
     */
    public String background_color;
    public String text_color;

    public int getId() {
        return id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public String getName() {
        return name;
    }

    public String getAlt_name() {
        return alt_name;
    }

    public float getPrice() {
        return price;
    }

    public int getAdd_all() {
        return add_all;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getSmall_image_url() {
        return small_image_url;
    }

    public String getBackground_color() {
        return background_color;
    }

    public String getText_color() {
        return text_color;
    }
}
