/*
 * Carries the user's profile in both directions. Gson fills it from the backend's user object, and
 * the sign-up, social-login and password flows fill it through setters and send it back. Fields
 * with only setters (confirmations, privacy, company billing data, external identity) exist to be
 * written into request bodies. Getter-only fields such as balance, gateway settings and popup
 * texts come from the server and are only read. Balance and MainButtonData mirror sub-objects of
 * the same payload and stay null when the server leaves them out.
 */
package it.dorberia.model;

/**
 * The logged user, also the body of the sign-up, social login and password requests.
 * Field names match the serialized keys.
 */
public class User {
    /**
     * id and user_id are separate keys and both are kept; nothing here copies one into the other.
     */
    public int id;
    public int user_id;
    public String name;
    public String surname;
    public String email;
    /**
     * email_confirm and password_confirm have setters but no getters. They reach the server
     * through serialisation, and no code here reads them back.
     */
    public String email_confirm;
    public String password;
    public String password_confirm;
    /**
     * sex and birthday_date are free strings; this class enforces no format.
     */
    public String sex;
    public String birthday_date;
    public String phone;
    public String address;
    public String city_name;
    public String province_name;
    public String zipcode;
    /**
     * A primitive int, so a payload without this key reads as 0 rather than null; the same holds
     * for points and every other primitive here.
     */
    public int favorite_shop_id;
    public int points;
    /**
     * Null until a reply contains a balance object, so getBalance().getTotal() must be guarded.
     */
    public Balance balance;
    /**
     * subscribe, profilation and privacy are primitive booleans: a missing key reads as false.
     * privacy can be set but not read through a getter.
     */
    public boolean subscribe;
    public boolean profilation;
    public boolean privacy;
    /**
     * The company fields that follow it have setters only and travel in request bodies; only this
     * flag can be read back.
     */
    public boolean user_has_taxcode;
    public String company_name;
    public String taxcode;
    public String pec;
    public String sdi;
    public String fiscalcode;
    public String company_address;
    public String company_city_name;
    public String company_zipcode;
    public String company_province_name;
    /**
     * The external_* values describe a social-login identity; they are set for that request and
     * have no getters.
     */
    public String external_platform;
    public String external_avatar_url;
    public String external_id;
    /**
     * convcode and its section title and text can be read and written. The popup text, the
     * remove-button value and the section flag are read-only.
     */
    public String convcode;
    public String convcode_section_title;
    public String convcode_section_text;
    public String convcode_add_popup_text;
    /**
     * An int, unlike the boolean show_convcode_section beside it, so callers compare it with a
     * number.
     */
    public int convcode_show_remove_button;
    public boolean show_convcode_section;
    public boolean show_analytics_section;
    public String analytics_section_url;
    public String lottery_code;
    /**
     * seqrcode, tinext_id and the gestpay_* values are getter-only strings taken from the user
     * object as received.
     */
    public String seqrcode;
    public String tinext_id;
    /**
     * The gateway shop id, API key and web-service URL arrive with the user object, so they change
     * only when a new user payload is read.
     */
    public String gestpay_shop_id;
    public String gestpay_api_key;
    public String gestpay_ws_url;
    /**
     * An int code, not a boolean; this class gives its values no meaning.
     */
    public int google_pay_payment_method;
    public boolean do_invoice_for_prepay_recharge;
    /**
     * main_button_mode has a setter and main_button_data does not, so changing the mode leaves the
     * data object exactly as received.
     */
    public String main_button_mode;
    public MainButtonData main_button_data;
    /**
     * show_update_popup is an int flag with its own title and text. The no-location popup has text
     * but no flag in this class.
     */
    public int show_update_popup;
    public String update_popup_title;
    public String update_popup_text;
    public String no_location_popup_title;
    public String no_location_popup_text;

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmail_confirm(String email_confirm) {
        this.email_confirm = email_confirm;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPassword_confirm(String password_confirm) {
        this.password_confirm = password_confirm;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday_date() {
        return birthday_date;
    }

    public void setBirthday_date(String birthday_date) {
        this.birthday_date = birthday_date;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public int getFavorite_shop_id() {
        return favorite_shop_id;
    }

    public void setFavorite_shop_id(int favorite_shop_id) {
        this.favorite_shop_id = favorite_shop_id;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public Balance getBalance() {
        return balance;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public boolean isProfilation() {
        return profilation;
    }

    public void setProfilation(boolean profilation) {
        this.profilation = profilation;
    }

    public void setPrivacy(boolean privacy) {
        this.privacy = privacy;
    }

    public boolean isUser_has_taxcode() {
        return user_has_taxcode;
    }

    public void setUser_has_taxcode(boolean user_has_taxcode) {
        this.user_has_taxcode = user_has_taxcode;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setTaxcode(String taxcode) {
        this.taxcode = taxcode;
    }

    public void setPec(String pec) {
        this.pec = pec;
    }

    public void setSdi(String sdi) {
        this.sdi = sdi;
    }

    public void setFiscalcode(String fiscalcode) {
        this.fiscalcode = fiscalcode;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public void setCompany_city_name(String company_city_name) {
        this.company_city_name = company_city_name;
    }

    public void setCompany_zipcode(String company_zipcode) {
        this.company_zipcode = company_zipcode;
    }

    public void setCompany_province_name(String company_province_name) {
        this.company_province_name = company_province_name;
    }

    public void setExternal_platform(String external_platform) {
        this.external_platform = external_platform;
    }

    public void setExternal_avatar_url(String external_avatar_url) {
        this.external_avatar_url = external_avatar_url;
    }

    public void setExternal_id(String external_id) {
        this.external_id = external_id;
    }

    public String getConvcode() {
        return convcode;
    }

    public void setConvcode(String convcode) {
        this.convcode = convcode;
    }

    public String getConvcode_section_title() {
        return convcode_section_title;
    }

    public void setConvcode_section_title(String convcode_section_title) {
        this.convcode_section_title = convcode_section_title;
    }

    public String getConvcode_section_text() {
        return convcode_section_text;
    }

    public void setConvcode_section_text(String convcode_section_text) {
        this.convcode_section_text = convcode_section_text;
    }

    public String getConvcode_add_popup_text() {
        return convcode_add_popup_text;
    }

    public int getConvcode_show_remove_button() {
        return convcode_show_remove_button;
    }

    public boolean isShow_convcode_section() {
        return show_convcode_section;
    }

    public boolean isShow_analytics_section() {
        return show_analytics_section;
    }

    public String getAnalytics_section_url() {
        return analytics_section_url;
    }

    public String getLottery_code() {
        return lottery_code;
    }

    public void setLottery_code(String lottery_code) {
        this.lottery_code = lottery_code;
    }

    public String getSeqrcode() {
        return seqrcode;
    }

    public String getTinext_id() {
        return tinext_id;
    }

    public String getGestpay_shop_id() {
        return gestpay_shop_id;
    }

    public String getGestpay_api_key() {
        return gestpay_api_key;
    }

    public String getGestpay_ws_url() {
        return gestpay_ws_url;
    }

    public int getGoogle_pay_payment_method() {
        return google_pay_payment_method;
    }

    public boolean isDo_invoice_for_prepay_recharge() {
        return do_invoice_for_prepay_recharge;
    }

    public String getMain_button_mode() {
        return main_button_mode;
    }

    public void setMain_button_mode(String main_button_mode) {
        this.main_button_mode = main_button_mode;
    }

    public MainButtonData getMain_button_data() {
        return main_button_data;
    }

    public int getShow_update_popup() {
        return show_update_popup;
    }

    public String getUpdate_popup_title() {
        return update_popup_title;
    }

    public String getUpdate_popup_text() {
        return update_popup_text;
    }

    public String getNo_location_popup_title() {
        return no_location_popup_title;
    }

    public String getNo_location_popup_text() {
        return no_location_popup_text;
    }

    /** Wallet balance of the user. */
    public static class Balance {
        /**
         * A double, unlike the float amounts in Transaction; 0.0 when the key is missing.
         */
        public double total;

        public double getTotal() {
            return total;
        }
    }

    /** What the home's main button does: an order id to open, and whether it shows a number. */
    public static class MainButtonData {
        /**
         * with_number is an int flag rather than a boolean, and both fields are 0 when their keys
         * are absent.
         */
        public int with_number;
        public int order_id;

        public int getWith_number() {
            return with_number;
        }

        public int getOrder_id() {
            return order_id;
        }
    }
}
