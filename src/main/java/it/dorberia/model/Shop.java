/*
 * Holds one shop record as a mutable bag of values. Every field is public and also has a plain
 * getter and setter, so callers may use either route and both reach the same state. Nothing is
 * computed, checked or copied when a value is set: numbers are kept as int, float or double, and
 * texts such as names, dates and labels stay as strings. The one derived view is isOpen, which
 * turns the integer open into a boolean while getOpen still returns the raw number. No constructor
 * is declared, so a new instance starts with every number at zero and every String and the list at
 * null until something fills them.
 */
package it.dorberia.model;

import java.util.List;

/**
 * Instances come only from the implicit no-argument constructor, and no field is final, so any
 * holder of a reference can change a shop at any time; code that shares one instance between
 * readers sees those changes immediately.
 */
public class Shop {

    /**
     * Creator, modifier and their ids are separate fields with no link kept between them, so
     * setting creator_id leaves creator unchanged and the two can disagree.
     */
    public String creator;
    /**
     * Dates are stored as the exact strings given; no parsing or format check happens here, so
     * comparing two dates means comparing text unless the caller converts them first.
     */
    public String creation_date;
    public int publish;
    public int id;
    /**
     * The accessors for this field keep its upper-case name exactly, as getFOUND_ROWS and
     * setFOUND_ROWS, so a caller or tool that looks members up by name has to use that spelling.
     */
    public int FOUND_ROWS;
    public String image_name;
    public int takeaway;
    public int creator_id;
    public String address;
    public String pos_name;
    public int company_id;
    public String description;
    public String image_url;
    public int position;
    public int loyalty;
    public int tableorder;
    /**
     * Distance is never derived from lat and lng inside this class; it holds only what a caller
     * stores, and it stays 0 on a fresh instance even when coordinates are set.
     */
    public float distance;
    public String name;
    public int code;
    /**
     * Coordinates are kept as float, about seven significant digits, so a longitude such as
     * 12.4963655 comes back close to 12.496366 after a store and read; code needing more precision
     * gets no help here.
     */
    public float lng;
    public String image_filename;
    public int region_id;
    /**
     * A nonzero value here does not stop any getter from returning data, because no method reads
     * this field except its own getter, so excluding deleted shops is up to callers.
     */
    public int deleted;
    public String modified_date;
    public float lat;
    public String province_name;
    public int promotion;
    public String city_name;
    public int modifier_id;
    public String region_name;
    public int city_id;
    public String company_name;
    public String modifier;
    public String note;
    public int province_id;
    public String fax;
    public String phone;
    public String email;
    public String zipcode;
    public String popup_title;
    public String popup_text;
    public String popup_title2;
    public String popup_text2;
    public int show_popup;
    public int show_popup2;
    public String order_type_message;
    /**
     * Read as a raw number through getOpen or as a boolean through isOpen; only the exact value 1
     * counts as open, so 0, 2 and -1 all read as closed.
     */
    public int open;
    public int tableorder_type_id;
    public int time_to_reorder;
    public int time_to_with_previous_order;
    public int pay_at_the_desk;
    public int pickup;
    public int pickup_with_number;
    public int takeaway_with_number;
    public int show_notification_button;
    public String takeaway_button_label;
    public String tableorder_button_label;
    public String pay_at_the_desk_button_label;
    public String tableorder_info_message;
    public String takeaway_info_message;
    public String pay_at_the_desk_info_message;
    public int show_notification_button_sec;
    public int takeaway_with_cutlery;
    public int delivery;
    /**
     * The list reference is kept as given, so the setter and getter share one list object with
     * whoever passed it in; later changes to that list show up here, and a fresh instance returns
     * null.
     */
    public List<DeliveryZoneBound> delivery_zone_bounds;
    public String delivery_button_label;
    public String delivery_info_message;
    /**
     * The two delivery amounts are doubles while coordinates and distance are floats, so values
     * moved between the two groups are widened or narrowed by ordinary Java conversion.
     */
    public double delivery_cost_for_order_minimum;
    public double delivery_cost;

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreation_date() {
        return creation_date;
    }

    public void setCreation_date(String creation_date) {
        this.creation_date = creation_date;
    }

    public int getPublish() {
        return publish;
    }

    public void setPublish(int publish) {
        this.publish = publish;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFOUND_ROWS() {
        return FOUND_ROWS;
    }

    /**
     * Stores the number as given with no range check; negative values are accepted like any other.
     */
    public void setFOUND_ROWS (int FOUND_ROWS) {
        this.FOUND_ROWS = FOUND_ROWS;
    }

    public String getImage_name() {
        return image_name;
    }

    public void setImage_name (String image_name) {
        this.image_name = image_name;
    }

    /**
     * Returns the stored int unchanged; unlike open, this field has no boolean view, so callers
     * compare the number themselves.
     */
    public int getTakeaway() { return takeaway; }

    public void setTakeaway(int takeaway) {
        this.takeaway = takeaway;
    }

    public int getCreator_id() { return creator_id; }

    public void setCreator_id(int creator_id) {
        this.creator_id = creator_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPos_name() {
        return pos_name;
    }

    public void setPos_name(String pos_name) {
        this.pos_name = pos_name;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getLoyalty() { return loyalty; }

    public void setLoyalty(int loyalty) {
        this.loyalty = loyalty;
    }

    public int getTableorder() { return tableorder; }

    public void setTableorder(int tableorder) {
        this.tableorder = tableorder;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public float getLng() {
        return lng;
    }

    public void setLng(float lng) {
        this.lng = lng;
    }

    public String getImage_filename() {
        return image_filename;
    }

    public void setImage_filename(String image_filename) {
        this.image_filename = image_filename;
    }

    public int getRegion_id() {
        return region_id;
    }

    public void setRegion_id(int region_id) {
        this.region_id = region_id;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public String getModified_date() {
        return modified_date;
    }

    public void setModified_date(String modified_date) {
        this.modified_date = modified_date;
    }

    public float getLat() {
        return lat;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public int getPromotion() { return promotion; }

    public void setPromotion(int promotion) {
        this.promotion = promotion;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public int getModifier_id() {
        return modifier_id;
    }

    public void setModifier_id(int modifier_id) {
        this.modifier_id = modifier_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getPopup_title() {return popup_title; }

    public void setPopup_title(String popup_title) {
        this.popup_title = popup_title;
    }

    public String getPopup_text() { return popup_text; }

    public void setPopup_text(String popup_text) {
        this.popup_text = popup_text;
    }

    public String getPopup_title2() {return popup_title2; }

    public void setPopup_title2(String popup_title2) {
        this.popup_title2 = popup_title2;
    }

    public String getPopup_text2() { return popup_text2; }

    public void setPopup_text2(String popup_text2) {
        this.popup_text2 = popup_text2;
    }

    public int getShow_popup() { return show_popup; }

    public void setShow_popup(int show_popup) {
        this.show_popup = show_popup;
    }

    public int getShow_popup2() { return show_popup2; }

    public void setShow_popup2(int show_popup2) {
        this.show_popup2 = show_popup2;
    }

    public String getOrder_type_message() { return order_type_message; }

    public void setOrder_type_message(String order_type_message) {
        this.order_type_message = order_type_message;
    }

    /**
     * Compares with 1 on every call rather than caching, so a later setOpen is reflected at once;
     * for example setOpen(1) then isOpen() gives true, and setOpen(5) then isOpen() gives false.
     */
    public boolean isOpen() { return open == 1; }

    /**
     * Takes an int rather than a boolean, so the open state can hold values other than 0 and 1,
     * and isOpen treats every such value as closed.
     */
    public void setOpen(int open) {
        this.open = open;
    }

    public int getTableorder_type_id() { return tableorder_type_id; }

    public void setTableorder_type_id(int tableorder_type_id) {
        this.tableorder_type_id = tableorder_type_id;
    }

    public int getTime_to_reorder() { return time_to_reorder; }

    public void setTime_to_reorder(int time_to_reorder) {
        this.time_to_reorder = time_to_reorder;
    }

    public int getTime_to_with_previous_order() { return time_to_with_previous_order; }

    public void setTime_to_with_previous_order(int time_to_with_previous_order) {
        this.time_to_with_previous_order = time_to_with_previous_order;
    }

    public int getPay_at_the_desk() { return pay_at_the_desk; }

    public void setPay_at_the_desk(int pay_at_the_desk) {
        this.pay_at_the_desk = pay_at_the_desk;
    }

    /**
     * Returns the same field isOpen reads, but unconverted, so after setOpen(2) this method gives
     * 2 while isOpen gives false.
     */
    public int getOpen() { return open; }

    public int getPickup() {
        return pickup;
    }

    public void setPickup(int pickup) {
        this.pickup = pickup;
    }

    public int getPickup_with_number() {
        return pickup_with_number;
    }

    public void setPickup_with_number(int pickup_with_number) {
        this.pickup_with_number = pickup_with_number;
    }

    public int getTakeaway_with_number() {
        return takeaway_with_number;
    }

    public void setTakeaway_with_number(int takeaway_with_number) {
        this.takeaway_with_number = takeaway_with_number;
    }

    public int getShow_notification_button() {
        return show_notification_button;
    }

    public void setShow_notification_button(int show_notification_button) {
        this.show_notification_button = show_notification_button;
    }

    public String getTakeaway_button_label() {
        return takeaway_button_label;
    }

    public void setTakeaway_button_label(String takeaway_button_label) {
        this.takeaway_button_label = takeaway_button_label;
    }

    public String getTableorder_button_label() {
        return tableorder_button_label;
    }

    public void setTableorder_button_label(String tableorder_button_label) {
        this.tableorder_button_label = tableorder_button_label;
    }

    public String getPay_at_the_desk_button_label() {
        return pay_at_the_desk_button_label;
    }

    public void setPay_at_the_desk_button_label(String pay_at_the_desk_button_label) {
        this.pay_at_the_desk_button_label = pay_at_the_desk_button_label;
    }

    public String getTableorder_info_message() {
        return tableorder_info_message;
    }

    public void setTableorder_info_message(String tableorder_info_message) {
        this.tableorder_info_message = tableorder_info_message;
    }

    public String getTakeaway_info_message() {
        return takeaway_info_message;
    }

    public void setTakeaway_info_message(String takeaway_info_message) {
        this.takeaway_info_message = takeaway_info_message;
    }

    public String getPay_at_the_desk_info_message() {
        return pay_at_the_desk_info_message;
    }

    public void setPay_at_the_desk_info_message(String pay_at_the_desk_info_message) {
        this.pay_at_the_desk_info_message = pay_at_the_desk_info_message;
    }

    public int getShow_notification_button_sec() {
        return show_notification_button_sec;
    }

    public void setShow_notification_button_sec(int show_notification_button_sec) {
        this.show_notification_button_sec = show_notification_button_sec;
    }

    public int getTakeaway_with_cutlery() {
        return takeaway_with_cutlery;
    }

    public void setTakeaway_with_cutlery(int takeaway_with_cutlery) {
        this.takeaway_with_cutlery = takeaway_with_cutlery;
    }

    public int getDelivery() {
        return delivery;
    }

    public void setDelivery(int delivery) {
        this.delivery = delivery;
    }

    /**
     * Hands back the stored reference itself, so a caller that adds or removes bounds through it
     * changes this shop's list too; it is null until setDelivery_zone_bounds is called with a
     * list.
     */
    public List<DeliveryZoneBound> getDelivery_zone_bounds() {
        return delivery_zone_bounds;
    }

    /**
     * Accepts null and replaces any earlier list outright; no bounds are merged or checked.
     */
    public void setDelivery_zone_bounds(List<DeliveryZoneBound> delivery_zone_bounds) {
        this.delivery_zone_bounds = delivery_zone_bounds;
    }

    public String getDelivery_button_label() {
        return delivery_button_label;
    }

    public void setDelivery_button_label(String delivery_button_label) {
        this.delivery_button_label = delivery_button_label;
    }

    public String getDelivery_info_message() {
        return delivery_info_message;
    }

    public void setDelivery_info_message(String delivery_info_message) {
        this.delivery_info_message = delivery_info_message;
    }

    public double getDelivery_cost_for_order_minimum() {
        return delivery_cost_for_order_minimum;
    }

    /**
     * Stores the amount as given; nothing here compares it with delivery_cost or with any order
     * total, so any such rule lives in calling code.
     */
    public void setDelivery_cost_for_order_minimum(double delivery_cost_for_order_minimum) {
        this.delivery_cost_for_order_minimum = delivery_cost_for_order_minimum;
    }

    public double getDelivery_cost() {
        return delivery_cost;
    }

    /**
     * Negative and fractional amounts are stored as they are, and no rounding to currency units
     * happens here.
     */
    public void setDelivery_cost(double delivery_cost) {
        this.delivery_cost = delivery_cost;
    }
}
