/*
 * Carries an allergen's name, two image URLs and a selected flag, which is the only field with a
 * setter.
 */
package it.dorberia.model;

public class Allergen {
    public int id;
    public String name;
    public String image_url;
    public String image_url_selected;
    /**
     * Starts false until setSelected or a direct field write changes it.
     */
    public boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getImage_url_selected() {
        return image_url_selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
