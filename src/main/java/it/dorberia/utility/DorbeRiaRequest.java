/*
 * Builds the JSON body for a backend or gateway call. The caller makes a fresh instance, sets only
 * the keys its action needs, and Gson writes the non-null fields. There are no getters;
 * serialisation reads the private fields by reflection, so each field name is its JSON key.
 * Primitive setters box into wrapper fields, so an explicitly set 0 or false is still sent. A
 * field never set stays null and, with Gson's default settings, is left out of the body.
 */
package it.dorberia.utility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import it.dorberia.model.Article;
import it.dorberia.model.Notification;
import it.dorberia.model.Prize;

/**
 * Body of the backend calls (and of the payment gateway's card tokenisation), written by Gson
 * field by field. Fields are boxed so that a request carries only the keys its call sets.
 */
public class DorbeRiaRequest {
    /**
     * Names the backend operation; the reply carries its own action value back in
     * DorbeRiaResponse.
     */
    private String action;
    private String address;
    /**
     * Float rather than float: the wrapper lets an unset amount be omitted, while setAmount(0f)
     * still sends "amount":0.0.
     */
    private Float amount;
    private Integer app_build_number;
    private String app_guid;
    private String app_version_code;
    /**
     * DorbeRiaResponse.Data has the same two keys, so the hashes from an earlier reply can be
     * stored and put here.
     */
    private String article_groups_hash;
    private String articles_hash;
    private String begin_timestamp;
    private String birthday_date;
    private String city_name;
    private String company_name;
    private String convcode;
    /**
     * Lists and maps are held by reference and serialised as they are at send time. Notification,
     * Article and Prize objects are written with all their fields, so each Prize's quantity goes
     * out with it.
     */
    private List<Notification> coupons;
    /**
     * creditCard, requestToken and shopLogin keep camel-case keys unlike the rest. Renaming any
     * field here changes the key the server receives.
     */
    private Map<String, Object> creditCard;
    /**
     * delivery and pickup are open maps whose keys are whatever the caller puts in; none is
     * checked here.
     */
    private HashMap<String, Object> delivery;
    private String device_id;
    private String device_os_version;
    private String device_platform;
    /**
     * Boolean fields go out as true/false, while the Integer flags such as is_pickup_with_number
     * and is_takeaway_with_number go out as numbers, so each must keep its declared type.
     */
    private Boolean favorite;
    private Integer favorite_shop_id;
    private String fiscalcode;
    private String google_pay_token;
    private Integer group_id;
    private String home_number;
    private Integer id;
    private String intercom;
    private String interior;
    private Integer invoice_data_id;
    private Boolean is_pickup;
    private Integer is_pickup_with_number;
    private Boolean is_reorder;
    private Boolean is_takeaway_with_cutlery;
    private Integer is_takeaway_with_number;
    private List<Article> items;
    /**
     * lat and lng are Double wrappers: a location never set is left out entirely, but a real 0.0
     * coordinate is still sent.
     */
    private Double lat;
    private Integer limit;
    private Double lng;
    private String lottery_code;
    private String message;
    private Integer mode;
    private String name;
    private String note;
    private String notification_number;
    private String order_date;
    private Integer order_id;
    private Integer order_payment_type_id;
    private Integer order_type_id;
    private String otp;
    /**
     * password, password_confirm and password_current are three distinct keys; nothing here
     * compares them.
     */
    private String password;
    private String password_confirm;
    private String password_current;
    private String payment_token;
    /**
     * A plain string; no date format is enforced here, unlike the yyyy-MM-dd noted for
     * PaymentToken.expiration_date.
     */
    private String payment_token_expiration_date;
    private Integer payment_type_id;
    /**
     * Keys are chosen by the caller and each value is a boxed float amount; the map goes out as a
     * JSON object.
     */
    private Map<String, Float> payments;
    private String pec;
    private String phone;
    private HashMap<String, Object> pickup;
    private Float preparation_weight;
    /**
     * Each Prize carries the quantity set by the user, which is serialised with it.
     */
    private List<Prize> prizes;
    private Boolean profilation;
    private String province_name;
    private String receipt_code;
    private String requestToken;
    private Boolean request_payment_token;
    private String sdi;
    private String sex;
    private String shopLogin;
    private Integer shop_id;
    /**
     * An Integer flag, sent as a number whenever it is set.
     */
    private Integer show_notification_button;
    private String stair;
    private String street;
    private Boolean subscribe;
    private String surname;
    /**
     * table_number and tableorder_type_id are only present when their setters run.
     */
    private Integer table_number;
    private Integer tableorder_type_id;
    private String taxcode;
    /**
     * token, token_id and payment_token are separate keys. token_id has the same name as
     * Session.token_id, so a session from a list can be identified by it.
     */
    private String token;
    private String token_id;
    private String type;
    private Boolean user_has_taxcode;
    /**
     * username is its own key; nothing here fills it from email or name.
     */
    private String username;
    private String zipcode;

    /**
     * Every setter only assigns: nothing validates, and no setter clears a field once set. A
     * reused instance therefore sends every key set before, so each call needs a new instance
     * unless the same keys are wanted.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The primitive parameter is boxed, so this call always makes the key present, even for 0.
     */
    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setApp_build_number(int app_build_number) {
        this.app_build_number = app_build_number;
    }

    public void setApp_guid(String app_guid) {
        this.app_guid = app_guid;
    }

    public void setApp_version_code(String app_version_code) {
        this.app_version_code = app_version_code;
    }

    public void setArticle_groups_hash(String article_groups_hash) {
        this.article_groups_hash = article_groups_hash;
    }

    public void setArticles_hash(String articles_hash) {
        this.articles_hash = articles_hash;
    }

    public void setBegin_timestamp(String begin_timestamp) {
        this.begin_timestamp = begin_timestamp;
    }

    public void setBirthday_date(String birthday_date) {
        this.birthday_date = birthday_date;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setConvcode(String convcode) {
        this.convcode = convcode;
    }

    /**
     * Stores the caller's list itself, so later changes to it before sending show up in the body.
     */
    public void setCoupons(List<Notification> coupons) {
        this.coupons = coupons;
    }

    /**
     * The map is stored as given. Its keys become the nested keys of "creditCard" in the body.
     */
    public void setCreditCard(Map<String, Object> creditCard) {
        this.creditCard = creditCard;
    }

    public void setDelivery(HashMap<String, Object> delivery) {
        this.delivery = delivery;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_os_version(String device_os_version) {
        this.device_os_version = device_os_version;
    }

    public void setDevice_platform(String device_platform) {
        this.device_platform = device_platform;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setFavorite_shop_id(int favorite_shop_id) {
        this.favorite_shop_id = favorite_shop_id;
    }

    public void setFiscalcode(String fiscalcode) {
        this.fiscalcode = fiscalcode;
    }

    public void setGoogle_pay_token(String google_pay_token) {
        this.google_pay_token = google_pay_token;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public void setHome_number(String home_number) {
        this.home_number = home_number;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntercom(String intercom) {
        this.intercom = intercom;
    }

    public void setInterior(String interior) {
        this.interior = interior;
    }

    public void setInvoice_data_id(int invoice_data_id) {
        this.invoice_data_id = invoice_data_id;
    }

    public void setIs_pickup(boolean is_pickup) {
        this.is_pickup = is_pickup;
    }

    public void setIs_pickup_with_number(int is_pickup_with_number) {
        this.is_pickup_with_number = is_pickup_with_number;
    }

    public void setIs_reorder(boolean is_reorder) {
        this.is_reorder = is_reorder;
    }

    public void setIs_takeaway_with_cutlery(boolean is_takeaway_with_cutlery) {
        this.is_takeaway_with_cutlery = is_takeaway_with_cutlery;
    }

    public void setIs_takeaway_with_number(int is_takeaway_with_number) {
        this.is_takeaway_with_number = is_takeaway_with_number;
    }

    public void setItems(List<Article> items) {
        this.items = items;
    }

    /**
     * Boxed on assignment, so calling setLat without setLng sends a lat with no lng.
     */
    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLottery_code(String lottery_code) {
        this.lottery_code = lottery_code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNotification_number(String notification_number) {
        this.notification_number = notification_number;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public void setOrder_payment_type_id(int order_payment_type_id) {
        this.order_payment_type_id = order_payment_type_id;
    }

    public void setOrder_type_id(int order_type_id) {
        this.order_type_id = order_type_id;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPassword_confirm(String password_confirm) {
        this.password_confirm = password_confirm;
    }

    public void setPassword_current(String password_current) {
        this.password_current = password_current;
    }

    public void setPayment_token(String payment_token) {
        this.payment_token = payment_token;
    }

    public void setPayment_token_expiration_date(String payment_token_expiration_date) {
        this.payment_token_expiration_date = payment_token_expiration_date;
    }

    public void setPayment_type_id(int payment_type_id) {
        this.payment_type_id = payment_type_id;
    }

    public void setPayments(Map<String, Float> payments) {
        this.payments = payments;
    }

    public void setPec(String pec) {
        this.pec = pec;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPickup(HashMap<String, Object> pickup) {
        this.pickup = pickup;
    }

    public void setPreparation_weight(float preparation_weight) {
        this.preparation_weight = preparation_weight;
    }

    public void setPrizes(List<Prize> prizes) {
        this.prizes = prizes;
    }

    public void setProfilation(boolean profilation) {
        this.profilation = profilation;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public void setReceipt_code(String receipt_code) {
        this.receipt_code = receipt_code;
    }

    public void setRequestToken(String requestToken) {
        this.requestToken = requestToken;
    }

    public void setRequest_payment_token(boolean request_payment_token) {
        this.request_payment_token = request_payment_token;
    }

    public void setSdi(String sdi) {
        this.sdi = sdi;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setShopLogin(String shopLogin) {
        this.shopLogin = shopLogin;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public void setShow_notification_button(int show_notification_button) {
        this.show_notification_button = show_notification_button;
    }

    public void setStair(String stair) {
        this.stair = stair;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setTable_number(int table_number) {
        this.table_number = table_number;
    }

    public void setTableorder_type_id(int tableorder_type_id) {
        this.tableorder_type_id = tableorder_type_id;
    }

    public void setTaxcode(String taxcode) {
        this.taxcode = taxcode;
    }

    /**
     * Sets the generic token key, not payment_token or token_id.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setToken_id(String token_id) {
        this.token_id = token_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_has_taxcode(boolean user_has_taxcode) {
        this.user_has_taxcode = user_has_taxcode;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
