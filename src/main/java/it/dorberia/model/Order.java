/*
 * Holds one order as a flat set of public fields with bean-style accessors, and keeps its line
 * items in the items list. Each add method merges an incoming Article into an existing entry with
 * the same id, raising its quantity, or appends it as a new entry; they differ in which entries
 * may merge and what quantity an appended entry gets. addOrder merges another order's lines into
 * this one and numbers each appended line with a counter read from and written back to
 * DataManager. Removal goes by id or by item_id, and printOrder and clone both read the same field
 * state. Every list-walking method expects items to be non-null.
 */
package it.dorberia.model;

import com.google.gson.Gson;

import it.dorberia.utility.DataManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Order {
    public int id;
    public float total;
    public String shop_name;
    public String name;
    public String note;
    public int order_type_id;
    public int order_payment_type_id;
    public int shop_id;
    public String guid;
    public String creation_date;
    public String order_date;
    public String hour_order;
    public String confirmation_date;
    public Shop shop;
    public String code;
    public int table_number;
    public int user_id;
    /**
     * Line items of the order; the add, remove, count and print methods all walk this list in
     * order, and iterating it while null throws NullPointerException.
     */
    public List<Article> items;
    public List<Meal> meals;
    public List<Discount> discounts;
    public List<Prize> prizes;
    public int order_status_id;
    public String barcode;
    public int can_dinein;
    public int can_takeaway;
    public int favorite;
    public List<Notification> coupons;
    public String order_type_code;
    public String order_type_name;
    public String order_status_code;
    public String order_status_name;
    public String order_payment_type_code;
    public String order_payment_type_name;
    public String begin_timestamp;
    public String order_type_message;
    public int number;
    public int can_prepay;
    public int can_creditcard;
    public String order_payment_type_message;
    public String app_guid;
    /**
     * Package-private, unlike its neighbours, so code outside the package reaches it only through
     * isIs_reoder and setIs_reoder; Gson still reads and writes it in clone.
     */
    boolean is_reoder;
    public boolean is_pickup;
    public int notification_sent;
    public float preparation_weight;
    public boolean is_takeaway_with_cutlery;
    /**
     * Free-form key/value data; after the JSON round trip in clone, numeric values in this map
     * come back as Double and nested objects as Gson's own map type.
     */
    public HashMap<String,Object> delivery;
    /**
     * Starts true for every newly constructed Order; setSaveAddressPossible is the only method
     * shown that changes it.
     */
    public boolean saveAddressPossible = true;
    public String onfleet_tracking_url;
    public String timeslot;
    public String order_delivery_street;
    public String order_delivery_number;
    public String order_delivery_zipcode;
    public String order_delivery_city;
    public List<Article> upselling_items;
    public String rt_fiscal_receipt_url;
    public String invoice_url;
    /**
     * Starts false; only setCalculated changes it in this class.
     */
    public boolean calculated = false;

    public List<Article> getItems() {
        return items;
    }

    public void setItems(List<Article> items) {
        this.items = items;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getOrder_type_id() {
        return order_type_id;
    }

    public void setOrder_type_id(int order_type_id) {
        this.order_type_id = order_type_id;
    }

    public int getOrder_payment_type_id() {
        return order_payment_type_id;
    }

    public void setOrder_payment_type_id(int order_payment_type_id) {
        this.order_payment_type_id = order_payment_type_id;
    }

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getCreation_date() {
        return creation_date;
    }

    public void setCreation_date(String creation_date) {
        this.creation_date = creation_date;
    }

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public String getConfirmation_date() {
        return confirmation_date;
    }

    public void setConfirmation_date(String confirmation_date) {
        this.confirmation_date = confirmation_date;
    }

    public int getOrder_status_id() {
        return order_status_id;
    }

    public void setOrder_status_id(int order_status_id) {
        this.order_status_id = order_status_id;
    }

    public int getTable_number() {
        return table_number;
    }

    public void setTable_number(int table_number) {
        this.table_number = table_number;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public String getOrder_type_code() {
        return order_type_code;
    }

    public void setOrder_type_code(String order_type_code) {
        this.order_type_code = order_type_code;
    }

    public String getOrder_type_name() {
        return order_type_name;
    }

    public void setOrder_type_name(String order_type_name) {
        this.order_type_name = order_type_name;
    }

    public String getOrder_status_code() {
        return order_status_code;
    }

    public void setOrder_status_code(String order_status_code) {
        this.order_status_code = order_status_code;
    }

    public String getOrder_status_name() {
        return order_status_name;
    }

    public void setOrder_status_name(String order_status_name) {
        this.order_status_name = order_status_name;
    }

    public String getOrder_payment_type_code() {
        return order_payment_type_code;
    }

    public void setOrder_payment_type_code(String order_payment_type_code) {
        this.order_payment_type_code = order_payment_type_code;
    }

    public String getOrder_payment_type_name() {
        return order_payment_type_name;
    }

    public void setOrder_payment_type_name(String order_payment_type_name) {
        this.order_payment_type_name = order_payment_type_name;
    }

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public String getHour_order() {
        return hour_order;
    }

    public void setHour_order(String hour_order) {
        this.hour_order = hour_order;
    }

    public List<Meal> getMeals() {
        return meals;
    }

    public void setMeals(List<Meal> meals) {
        this.meals = meals;
    }

    public List<Discount> getDiscounts() {
        return discounts;
    }

    public void setDiscounts(List<Discount> discounts) {
        this.discounts = discounts;
    }

    public List<Prize> getPrizes() {
        return prizes;
    }

    public void setPrizes(List<Prize> prizes) {
        this.prizes = prizes;
    }

    public List<Notification> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<Notification> coupons) {
        this.coupons = coupons;
    }

    public String getBegin_timestamp() {
        return begin_timestamp;
    }

    public void setBegin_timestamp(String begin_timestamp) {
        this.begin_timestamp = begin_timestamp;
    }

    public int getCan_takeaway() {
        return can_takeaway;
    }

    public void setCan_takeaway(int can_takeaway) {
        this.can_takeaway = can_takeaway;
    }

    public int getCan_dinein() {
        return can_dinein;
    }

    public void setCan_dinein(int can_dinein) {
        this.can_dinein = can_dinein;
    }

    public String getOrder_type_message() {
        return order_type_message;
    }

    public void setOrder_type_message(String order_type_message) {
        this.order_type_message = order_type_message;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getCan_prepay() {
        return can_prepay;
    }

    public void setCan_prepay(int can_prepay) {
        this.can_prepay = can_prepay;
    }

    public int getCan_creditcard() {
        return can_creditcard;
    }

    public void setCan_creditcard(int can_creditcard) {
        this.can_creditcard = can_creditcard;
    }

    public String getOrder_payment_type_message() {
        return order_payment_type_message;
    }

    public void setOrder_payment_type_message(String order_payment_type_message) {
        this.order_payment_type_message = order_payment_type_message;
    }

    public String getApp_guid() {
        return app_guid;
    }

    public void setApp_guid(String app_guid) {
        this.app_guid = app_guid;
    }

    public boolean isIs_reoder() {
        return is_reoder;
    }

    public void setIs_reoder(boolean is_reoder) {
        this.is_reoder = is_reoder;
    }

    public boolean isIs_pickup() {
        return is_pickup;
    }

    public void setIs_pickup(boolean is_pickup) {
        this.is_pickup = is_pickup;
    }

    public int getNotification_sent() {
        return notification_sent;
    }

    public void setNotification_sent(int notification_sent) {
        this.notification_sent = notification_sent;
    }

    public float getPreparation_weight() {
        return preparation_weight;
    }

    public void setPreparation_weight(float preparation_weight) {
        this.preparation_weight = preparation_weight;
    }

    public boolean isIs_takeaway_with_cutlery() {
        return is_takeaway_with_cutlery;
    }

    public void setIs_takeaway_with_cutlery(boolean is_takeaway_with_cutlery) {
        this.is_takeaway_with_cutlery = is_takeaway_with_cutlery;
    }

    public HashMap<String, Object> getDelivery() {
        return delivery;
    }

    public void setDelivery(HashMap<String, Object> delivery) {
        this.delivery = delivery;
    }

    public boolean isSaveAddressPossible() {
        return saveAddressPossible;
    }

    public void setSaveAddressPossible(boolean saveAddressPossible) {
        this.saveAddressPossible = saveAddressPossible;
    }

    public String getOnfleet_tracking_url() {
        return onfleet_tracking_url;
    }

    public void setOnfleet_tracking_url(String onfleet_tracking_url) {
        this.onfleet_tracking_url = onfleet_tracking_url;
    }

    public String getTimeslot() {
        return timeslot;
    }

    public void setTimeslot(String timeslot) {
        this.timeslot = timeslot;
    }

    public String getOrder_delivery_street() {
        return order_delivery_street;
    }

    public void setOrder_delivery_street(String order_delivery_street) {
        this.order_delivery_street = order_delivery_street;
    }

    public String getOrder_delivery_number() {
        return order_delivery_number;
    }

    public void setOrder_delivery_number(String order_delivery_number) {
        this.order_delivery_number = order_delivery_number;
    }

    public String getOrder_delivery_zipcode() {
        return order_delivery_zipcode;
    }

    public void setOrder_delivery_zipcode(String order_delivery_zipcode) {
        this.order_delivery_zipcode = order_delivery_zipcode;
    }

    public String getOrder_delivery_city() {
        return order_delivery_city;
    }

    public void setOrder_delivery_city(String order_delivery_city) {
        this.order_delivery_city = order_delivery_city;
    }

    public List<Article> getUpselling_items() {
        return upselling_items;
    }

    public void setUpselling_items(List<Article> upselling_items) {
        this.upselling_items = upselling_items;
    }

    public String getRt_fiscal_receipt_url() {
        return rt_fiscal_receipt_url;
    }

    public void setRt_fiscal_receipt_url(String rt_fiscal_receipt_url) {
        this.rt_fiscal_receipt_url = rt_fiscal_receipt_url;
    }

    public String getInvoice_url() {
        return invoice_url;
    }

    public void setInvoice_url(String invoice_url) {
        this.invoice_url = invoice_url;
    }

    public boolean isCalculated() {
        return calculated;
    }

    public void setCalculated(boolean calculated) {
        this.calculated = calculated;
    }

    public Map<String, Float> getPayments() {
        return payments;
    }

    public void setPayments(Map<String, Float> payments) {
        this.payments = payments;
    }

    /**
     * Package-private like is_reoder, so outside the package it is reached only through
     * getPayments and setPayments.
     */
    Map<String, Float> payments;




    /**
     * Returns the quantity of the first entry whose id matches, or 0 when none does; later entries
     * with the same id, such as a second line carrying a basket name, are not added in.
     */
    public int getNumberOfArticles(int id) {
        for (Article a : items) {
            if (a.getId() == id)
                return a.getQuantity();
        }
        return 0;
    }

    /**
     * Sums quantity across all entries, so entries of 2 and 3 give 5; an empty list gives 0.
     */
    public int getTotalNumberOfArticles() {
        int number = 0;
        for (Article a : items) {
            number = number + a.getQuantity();
        }
        return number;
    }

    /**
     * Merges on id alone, ignoring additional lines and basket name, so any existing entry with
     * the same id absorbs the incoming article and the incoming object is dropped.
     */
    public void addArticleToOrderModify(Article i) {
        for (Article a : items) {
            if (a.getId() == i.getId()) {
                a.setQuantity(a.getQuantity() + 1);
                return;
            }
        }
        // Reached only when no entry matched; the incoming object itself is stored, with its
        // quantity forced to 1.
        i.setQuantity(1);
        items.add(i);
    }

    /**
     * Merges only when the incoming article has no additional lines and the matching entry has no
     * basket name. For example, adding a plain article id 7 twice gives one entry with quantity 2,
     * but an article with additional lines always becomes a new entry.
     */
    public void addArticleToOrder(Article i) {
        for (Article a : items) {
            if (a.getId() == i.getId() && !i.isHas_additional_lines() && a.getBasket_name() == null) {
                a.setQuantity(a.getQuantity() + 1);
                return;
            }
        }
        i.setQuantity(1);
        items.add(i);
    }

    /**
     * On a match the incoming quantity is added, so 2 plus an incoming 3 gives 5; the basket name
     * is not checked here.
     */
    public void addArticlesToOrder(Article i) {
        for (Article a : items) {
            if (a.getId() == i.getId() && !i.isHas_additional_lines()) {
                a.setQuantity(a.getQuantity() + i.getQuantity());
                return;
            }
        }
        // When nothing matched, the appended entry starts at quantity 1 whatever quantity the
        // incoming article carried.
        i.setQuantity(1);
        items.add(i);
    }

    /**
     * Same matching as addArticlesToOrder, but an appended entry keeps its own quantity, so an
     * unmatched article with quantity 3 stays at 3.
     */
    public void addMultipleArticlesToOrder(Article i) {
        for (Article a : items) {
            if (a.getId() == i.getId() && !i.isHas_additional_lines()) {
                a.setQuantity(a.getQuantity() + i.getQuantity());
                return;
            }
        }
        // Sets the quantity to the value it already has, so the article is stored unchanged.
        i.setQuantity(i.getQuantity());
        items.add(i);
    }

    /**
     * Appends without merging, so the same id can appear in several entries, each counted
     * separately by getTotalNumberOfArticles.
     */
    public void addMultipleArticlesToOrderNoQuantity(Article i) {
        items.add(i);
    }

    /**
     * Walks the other order's items and either appends each one or adds its quantity to matching
     * entries here. The appended objects are the same instances held by orderToAdd, so the item_id
     * set on them is visible through that order as well.
     */
    public void addOrder(Order orderToAdd) {
        for (Article a : orderToAdd.getItems()) {
            // Articles with additional lines are never merged; each is appended as its own entry
            // with a freshly numbered item_id.
            if (a.isHas_additional_lines()) {
                // The counter is read, incremented and saved back before being assigned, so the
                // stored value is the one this line received; a counter of 41 gives the line
                // item_id 42 and leaves 42 stored.
                int max_order_id = DataManager.getInstance().getOrderId();
                max_order_id++;
                DataManager.getInstance().saveOrderId(max_order_id);
                a.setItem_id(max_order_id);
                items.add(a);
            } else {
                boolean found = false;
                for (Article currentArticle : items) {
                    // Entries match on equal id and equal basket name, where two null basket names
                    // count as equal and a null never equals a non-null name.
                    if (currentArticle.getId() == a.getId() && (a.getBasket_name() == null ? currentArticle.getBasket_name() == null : a.getBasket_name().equals(currentArticle.getBasket_name()))) {
                        // The inner loop does not stop at the first hit, so every matching entry
                        // here receives the incoming quantity.
                        currentArticle.setQuantity(currentArticle.getQuantity() + a.getQuantity());
                        found = true;
                    }
                }
                // Only unmatched articles consume a counter value; merged ones keep no link to the
                // incoming object.
                if (!found) {
                    int max_order_id = DataManager.getInstance().getOrderId();
                    max_order_id++;
                    DataManager.getInstance().saveOrderId(max_order_id);
                    a.setItem_id(max_order_id);
                    items.add(a);
                }
            }
        }
    }

    /**
     * Matches on id, not item_id, and acts only on the first match: a quantity of 3 becomes 2,
     * while a quantity of exactly 1 removes the entry.
     */
    public void removeArticle(Article article) {
        int index = 0;
        for (Article a : items) {
            if (a.getId() == article.getId()) {
                if (a.getQuantity() != 1) {
                    a.setQuantity(a.getQuantity() - 1);
                } else {
                    // Removal uses the position counted alongside the loop; the return that
                    // follows ends the loop before the iterator would advance over the changed
                    // list, which would otherwise throw ConcurrentModificationException.
                    items.remove(index);
                }
                return;
            }
            index++;
        }
    }

    /**
     * Removes only the first entry whose item_id matches, the per-line number set by addOrder, and
     * does nothing when none matches.
     */
    public void removeArticleById(int id) {
        int index = 0;
        for (Article a : items) {
            if (a.getItem_id() == id) {
                // The immediate return after removing keeps the loop from advancing over the
                // modified list.
                items.remove(index);
                return;
            }
            index++;
        }
    }

    /**
     * Builds one line per entry as name, quantity and seat name, with each additional line below
     * it indented by four spaces; a null seat name prints as the text null, so an entry gives
     * lines like "Pizza 2 null".
     */
    public String printOrder() {
        String s = "";
        for (Article a : items) {
            s += a.getName() + " " + a.getQuantity() + " " + a.getSeat_name() + "\n";
            // Entries without additional lines skip the inner loop; an empty list prints nothing
            // extra either.
            if (a.getAdditional_lines() != null) {
                for (AdditionalLine line : a.getAdditional_lines()) {
                    s += "    " + line.getName() + " " + line.getQuantity() + "\n";
                }
            }

        }
        return s;
    }

    // Deep copy through a JSON round trip
    @Override
    public Order clone() throws CloneNotSupportedException {
        // Gson includes the package-private fields such as payments and is_reoder; nested Shop,
        // Article and other objects are rebuilt as new instances, so changes to the copy do not
        // reach this order, and this body never throws CloneNotSupportedException.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), Order.class);
    }
}
