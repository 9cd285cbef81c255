/*
 * Models every reply the app reads: backend answers fill code, action, description, the rotating
 * session token and data, while the gateway's tokenisation reply fills error and payload. Gson
 * builds it with the no-arg constructor, so any key the reply lacks stays at its default. toJson
 * turns an instance back into JSON, which lets a locally built reply be passed around in the same
 * form as a real one.
 */
package it.dorberia.utility;

import com.google.gson.Gson;

import java.util.List;

import it.dorberia.model.Allergen;
import it.dorberia.model.Article;
import it.dorberia.model.ArticleGroup;
import it.dorberia.model.ChargingCut;
import it.dorberia.model.Company;
import it.dorberia.model.Configuration;
import it.dorberia.model.DeliveryAddress;
import it.dorberia.model.Faq;
import it.dorberia.model.Gallery;
import it.dorberia.model.Notification;
import it.dorberia.model.Order;
import it.dorberia.model.PaymentToken;
import it.dorberia.model.Session;
import it.dorberia.model.Shop;
import it.dorberia.model.Transaction;
import it.dorberia.model.User;

/**
 * Reply of every backend call: code 0 on success, the action it answers, a description, the
 * rotating session token and the payload. The payment gateway's tokenisation answers with
 * error and payload instead.
 */
public class DorbeRiaResponse {

    /**
     * Defaults to 0, the success value, so a reply that lacks the code key also reads as success.
     * The field is public and can be written directly.
     */
    public int code;
    private String action;
    private String description;
    /**
     * Null when a reply carries no token, so callers storing the session token must check for null
     * first.
     */
    private String token;
    private Data data;
    /**
     * error and payload are filled only by the gateway's reply and stay null for backend calls,
     * just as data stays null for the gateway.
     */
    private GestpayError error;
    private GestpayPayload payload;

    public DorbeRiaResponse() {
    }

    /**
     * Builds a reply holding only a code, with every other field null, for outcomes created inside
     * the app.
     */
    public DorbeRiaResponse(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getAction() {
        return action;
    }

    public String getDescription() {
        return description;
    }

    public String getToken() {
        return token;
    }

    public Data getData() {
        return data;
    }

    public GestpayError getError() {
        return error;
    }

    public GestpayPayload getPayload() {
        return payload;
    }

    /**
     * Uses a new default Gson, which drops null fields: new DorbeRiaResponse(5).toJson() gives
     * {"code":5}.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * The payload: an order's own fields (calculate, create, get order) beside every other list
     * or object a call returns.
     */
    public static class Data extends Order {
        private User user;
        private List<Shop> shops;
        private List<ArticleGroup> article_groups;
        private List<Article> articles;
        /**
         * Sent back together with the article lists. DorbeRiaRequest has the same keys, so these
         * values can be returned on a later call.
         */
        private String article_groups_hash;
        private String articles_hash;
        private List<Allergen> allergens;
        private Order order;
        private List<PaymentToken> payment_tokens;
        private List<ChargingCut> charging_cuts;
        private List<Company> invoice_datas;
        private Company company;
        private Gallery gallery;
        private Configuration configuration;
        private List<Faq> faqs;
        private List<Notification> notifications;
        private List<Transaction> transactions;
        private List<Session> active_sessions;
        private List<DeliveryAddress> delivery_addresses;
        /**
         * Plain strings, kept as the server formats them; nothing parses them here.
         */
        private List<String> timeslots;
        private String payment_url;
        private String threed_url;
        /**
         * 0 when the key is absent. It is separate from User.points, which changes only through
         * its own setter.
         */
        private int points;
        private String seqrcode;
        /**
         * An int flag with a title and text; 0 when the reply has no popup.
         */
        private int show_popup;
        private String popup_title;
        private String popup_text;
        /**
         * These mirror the same keys on User but are separate values. User has setters for the
         * title and text, but not for convcode_show_remove_button.
         */
        private String convcode_section_title;
        private String convcode_section_text;
        private int convcode_show_remove_button;

        public User getUser() {
            return user;
        }

        public List<String> getTimeslots() {
            return timeslots;
        }

        public List<Shop> getShops() {
            return shops;
        }

        public List<ArticleGroup> getArticle_groups() {
            return article_groups;
        }

        public List<Article> getArticles() {
            return articles;
        }

        public String getArticle_groups_hash() {
            return article_groups_hash;
        }

        public String getArticles_hash() {
            return articles_hash;
        }

        public List<Allergen> getAllergens() {
            return allergens;
        }

        public Order getOrder() {
            return order;
        }

        public List<PaymentToken> getPayment_tokens() {
            return payment_tokens;
        }

        public List<ChargingCut> getCharging_cuts() {
            return charging_cuts;
        }

        public List<Company> getInvoice_datas() {
            return invoice_datas;
        }

        public Company getCompany() {
            return company;
        }

        public Gallery getGallery() {
            return gallery;
        }

        public Configuration getConfiguration() {
            return configuration;
        }

        public List<Faq> getFaqs() {
            return faqs;
        }

        public List<Notification> getNotifications() {
            return notifications;
        }

        public List<Transaction> getTransactions() {
            return transactions;
        }

        public List<Session> getActive_sessions() {
            return active_sessions;
        }

        public List<DeliveryAddress> getDelivery_addresses() {
            return delivery_addresses;
        }

        public String getPayment_url() {
            return payment_url;
        }

        public String getThreed_url() {
            return threed_url;
        }

        public int getPoints() {
            return points;
        }

        public String getSeqrcode() {
            return seqrcode;
        }

        public int getShow_popup() {
            return show_popup;
        }

        public String getPopup_title() {
            return popup_title;
        }

        public String getPopup_text() {
            return popup_text;
        }

        public String getConvcode_section_title() {
            return convcode_section_title;
        }

        public String getConvcode_section_text() {
            return convcode_section_text;
        }

        public int getConvcode_show_remove_button() {
            return convcode_show_remove_button;
        }
    }

    /** Outcome part of the payment gateway's answer; code "0" is success. */
    public static class GestpayError {
        /**
         * A String, so the success test compares with "0" using equals, not ==.
         */
        public String code;
    }

    /** The card token the payment gateway issued, with its expiry (two-digit month and year). */
    public static class GestpayPayload {
        public String token;
        /**
         * Kept as the gateway sends them; nothing here converts them to PaymentToken's yyyy-MM-dd
         * form.
         */
        public String tokenExpiryMonth;
        public String tokenExpiryYear;
    }
}
