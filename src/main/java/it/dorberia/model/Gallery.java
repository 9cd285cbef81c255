package it.dorberia.model;

import java.util.List;

/**
 * gallery_mode_id 2 shows the images as a carousel.
 */
public class Gallery {
    public int gallery_mode_id;
    /**
     * Null until set; the setter keeps the given reference, so later changes to that list show
     * here.
     */
    public List<Image> image_list;

    public int getGallery_mode_id() {
        return gallery_mode_id;
    }

    public List<Image> getImage_list() {
        return image_list;
    }

    public void setImage_list(List<Image> image_list) {
        this.image_list = image_list;
    }
}
