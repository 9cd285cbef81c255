/*
 * Carries one message's text, colors, image and coupon data in public fields. Only id, type and
 * barcode have setters; the rest are read through getters.
 */
package it.dorberia.model;

/**
 * A message or, with type "coupon", a coupon. A typed coupon code travels with only barcode set.
 */
public class Notification {
    public int id;
    /**
     * A plain String, so any check on it depends on exact spelling and case.
     */
    public String type;
    public String title;
    public String subtitle;
    public String text;
    public String image_url;
    public String background_color;
    /**
     * Kept as a raw String; nothing here parses or compares the date.
     */
    public String expiration_date;
    public String id_campaign;
    /**
     * seqrcode has only a getter while barcode has only a setter, so barcode is read through the
     * public field.
     */
    public String seqrcode;
    public String barcode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getText() {
        return text;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getBackground_color() {
        return background_color;
    }

    public String getExpiration_date() {
        return expiration_date;
    }

    public String getId_campaign() {
        return id_campaign;
    }

    public String getSeqrcode() {
        return seqrcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
}
