/*
 * Stand-in backend (see DorbeRiaServer): start-up data, shops, menu, allergens, favourites, and
 * loyalty - points, prizes, coupons, receipt codes, lottery and convention codes, FAQ, assistance.
 */
package it.dorberia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static it.dorberia.server.DorbeRiaServer.*;

final class CatalogueCalls {

    private CatalogueCalls() {
    }

    static void register(Map<String, Handler> h) {
        h.put("home", r -> o("gallery", seedObj("gallery")));
        h.put("tutorial", r -> o("gallery", seedObj("tutorial")));
        h.put("index", r -> o("configuration", seedObj("configuration")));
        h.put("shops", r -> {
            r.accIfToken();
            return o("shops", shops(0, 0));
        });
        h.put("shops-by-distance", r -> {
            r.acc();
            return o("shops", shops(r.d("lat"), r.d("lng")));
        });
        h.put("get-nearest-shop", r -> {
            r.acc();
            return o("shop", shops(r.d("lat"), r.d("lng")).get(0));
        });
        h.put("shop", r -> o("shop", shop(r, parse(r.param))));
        h.put("get-available-shop-order-kinds", r -> o("shop", shop(r, r.i("id"))));
        h.put("get-all-groups-and-articles", CatalogueCalls::menu);
        h.put("get-all-groups-and-articles-for-guest", CatalogueCalls::menu);
        h.put("get-groups-and-articles", CatalogueCalls::groupMenu);
        h.put("get-article", r -> o("articles", articles(r.acc(), r.i("shop_id"), r.i("id"), false)));
        h.put("get-latest-articles", r -> o("articles", articles(r.acc(), r.i("shop_id"), 0, true)));
        h.put("get-allergens", r -> {
            r.acc();
            return o("allergens", seedArr("allergens"));
        });
        h.put("add-to-favorites", r -> favorite(r, true));
        h.put("remove-from-favorites", r -> favorite(r, false));
        h.put("get-points-prizes-v2", CatalogueCalls::prizes);
        h.put("get-coupons-v2", r -> {
            JsonArray c = coupons(r.acc());
            return c.size() == 0 ? null : o("coupons", c);
        });
        h.put("get-points-prizes-coupons", r -> {
            JsonObject d = (JsonObject) prizes(r);
            d.add("coupons", coupons(r.session.acc));
            return d;
        });
        h.put("get-seqrcode", CatalogueCalls::prizeCode);
        h.put("get-prize-barcode", CatalogueCalls::prizeCode);
        h.put("assign-receipt", CatalogueCalls::receipt);
        h.put("add-lottery-code", CatalogueCalls::addLottery);
        h.put("remove-lottery-code", CatalogueCalls::removeLottery);
        h.put("add-convcode", CatalogueCalls::addConvcode);
        h.put("remove-convcode", CatalogueCalls::removeConvcode);
        h.put("get-faqs", r -> {
            r.acc();
            return o("faqs", seedArr("faqs"));
        });
        h.put("get-notifications", r -> {
            r.acc();
            return o("notifications", seedArr("messages"));
        });
        h.put("send-communication", CatalogueCalls::communication);
        h.put("notify-certificate-pinning-error", r -> {
            log("certificate pinning error reported");
            return null;
        });
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Published shops, nearest first when a position is given (distance in km). */
    static JsonArray shops(double lat, double lng) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seedArr("shops")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            if (num(s, "publish").intValue() != 1) continue;
            if (lat != 0 || lng != 0) s.addProperty("distance", money(km(lat, lng, num(s, "lat").doubleValue(), num(s, "lng").doubleValue())));
            list.add(s);
        }
        list.sort((a, b) -> Double.compare(num(a, "distance").doubleValue(), num(b, "distance").doubleValue()));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    static JsonObject shop(Req r, int id) {
        r.accIfToken();
        JsonObject s = byId(seedArr("shops"), id);
        if (s == null || num(s, "publish").intValue() != 1) throw fail(1, "Negozio non trovato");
        return s.deepCopy();
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The shop's menu (all of it for a guest); lists come empty when the app's hashes are current. 91: shop closed, menu still sent. */
    private static JsonElement menu(Req r) {
        Account a = r.name.endsWith("for-guest") ? null : r.acc();
        int shopId = r.i("shop_id");
        JsonObject shop = null;
        if (a != null) {
            shop = byId(seedArr("shops"), shopId);
            if (shop == null) throw fail(1, "Negozio non trovato");
        }
        JsonArray groups = seedArr("article_groups");
        JsonArray articles = articles(a, shopId, 0, false);
        String gh = sha1(groups.toString()), ah = sha1(articles.toString());
        boolean current = gh.equals(r.s("article_groups_hash")) && ah.equals(r.s("articles_hash"));
        JsonObject data = o("article_groups", current ? new JsonArray() : groups, "articles", current ? new JsonArray() : articles,
                "article_groups_hash", gh, "articles_hash", ah);
        if (shop != null && num(shop, "open").intValue() == 0)
            throw new Fail(91, "Il ristorante in questo momento è chiuso: puoi consultare il menu ma non ordinare.", data);
        return data;
    }

    private static JsonElement groupMenu(Req r) {
        Account a = r.acc();
        int group = r.in.has("group_id") ? r.i("group_id") : 0;
        JsonArray groups = new JsonArray(), articles = new JsonArray();
        for (JsonElement g : seedArr("article_groups"))
            if (num(g.getAsJsonObject(), "parent_id").intValue() == group) groups.add(g);
        for (JsonElement e : articles(a, r.i("shop_id"), 0, false))
            if (group == 0 || num(e.getAsJsonObject(), "group_id").intValue() == group) articles.add(e);
        return o("article_groups", groups, "articles", articles);
    }

    /** Articles sold at the shop (all shops for 0), with the user's favourites marked. */
    static JsonArray articles(Account a, int shopId, int onlyId, boolean onlyNew) {
        JsonObject shop = byId(seedArr("shops"), shopId);
        JsonArray out = new JsonArray();
        for (JsonElement e : seedArr("articles")) {
            JsonObject art = e.getAsJsonObject().deepCopy();
            int id = num(art, "id").intValue();
            if (onlyId != 0 && id != onlyId || onlyNew && num(art, "its_new").intValue() != 1) continue;
            if (shop != null && shop.has("unavailable_articles") && shop.getAsJsonArray("unavailable_articles").contains(art.get("id"))) continue;
            art.addProperty("favorite", a != null && a.favorites.contains(id) ? 1 : 0);
            out.add(art);
        }
        return out;
    }

    static JsonObject article(int id) {
        return byId(seedArr("articles"), id);
    }

    private static JsonElement favorite(Req r, boolean add) {
        Account a = r.acc();
        if (article(r.i("id")) == null) throw fail(1, "Articolo non trovato");
        if (add) a.favorites.add(r.i("id"));
        else a.favorites.remove(r.i("id"));
        return null;
    }

    private static JsonElement prizes(Req r) {
        Account a = r.acc();
        JsonObject popup = seedObj("settings").getAsJsonObject("prizes_popup");
        JsonArray prizes = new JsonArray();
        for (JsonElement e : seedArr("prizes")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.remove("discount_value");
            prizes.add(p);
        }
        return o("points", num(a.u, "points").intValue(), "prizes", prizes, "show_popup", num(popup, "show").intValue(),
                "popup_title", str(popup, "title"), "popup_text", str(popup, "text"));
    }

    /** The user's coupons: the seeded campaigns not yet used nor expired. */
    static JsonArray coupons(Account a) {
        JsonArray out = new JsonArray();
        JsonArray used = a.u.has("used_coupons") ? a.u.getAsJsonArray("used_coupons") : new JsonArray();
        String today = now().substring(0, 10);
        for (JsonElement e : seedArr("coupons")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            if (used.contains(c.get("id")) || str(c, "expiration_date").compareTo(today) < 0) continue;
            c.remove("discount_value");
            c.remove("discount_percent");
            c.addProperty("seqrcode", "CP" + c.get("id").getAsInt() + "-" + a.id());
            out.add(c);
        }
        return out;
    }

    /** A prize's QR for the till: 43 unknown prize, 42 not enough points. */
    private static JsonElement prizeCode(Req r) {
        Account a = r.acc();
        JsonObject prize = byId(seedArr("prizes"), r.i("id"));
        if (prize == null) throw fail(43, "Premio non disponibile");
        if (num(a.u, "points").intValue() < num(prize, "point_cost").intValue()) throw fail(42, "Punti insufficienti");
        String code = "PR" + num(prize, "id").intValue() + "-" + a.id() + "-" + randomDigits(8);
        db.prizeCodes.put(code, new Object[]{a, prize});
        return o("seqrcode", code);
    }

    static boolean redeem(String code) {
        Object[] p = db.prizeCodes.remove(code);
        if (p == null) return false;
        Account a = (Account) p[0];
        JsonObject prize = (JsonObject) p[1];
        int cost = num(prize, "point_cost").intValue();
        if (num(a.u, "points").intValue() < cost) return false;
        addPoints(a, -cost);
        a.transactions.add(o("id", nextId(), "type_id", 6, "type_name", "Uso punti", "operation_type_name", "Premio " + str(prize, "name"),
                "payment_type_name", "Punti", "date", now(), "amount", 0.0, "points", -cost, "shop_name", "", "order_id", 0));
        return true;
    }

    static void addPoints(Account a, int points) {
        a.u.addProperty("points", num(a.u, "points").intValue() + points);
    }

    /** Points for a till receipt's code, once per code. */
    private static JsonElement receipt(Req r) {
        Account a = r.acc();
        String code = r.s("receipt_code") == null ? "" : r.s("receipt_code").trim().toUpperCase();
        for (JsonElement e : seedArr("receipts")) {
            JsonObject rc = e.getAsJsonObject();
            if (!code.equals(str(rc, "code"))) continue;
            if (db.usedReceipts.contains(code)) throw fail(1, "Questo scontrino è già stato associato");
            db.usedReceipts.add(code);
            int points = num(rc, "points").intValue();
            addPoints(a, points);
            JsonObject shop = byId(seedArr("shops"), num(rc, "shop_id").intValue());
            a.transactions.add(o("id", nextId(), "type_id", 5, "type_name", "Punti", "operation_type_name", "Accumulo punti scontrino",
                    "payment_type_name", "Scontrino", "date", now(), "amount", num(rc, "amount").doubleValue(), "points", points,
                    "shop_name", str(shop, "name"), "order_id", 0));
            r.description = "Hai guadagnato " + points + " punti";
            return o("points", num(a.u, "points").intValue());
        }
        throw fail(1, "Codice scontrino non valido");
    }

    /** The receipts lottery code: 8 letters or digits. */
    private static JsonElement addLottery(Req r) {
        Account a = r.acc();
        String code = r.s("lottery_code") == null ? "" : r.s("lottery_code").trim().toUpperCase();
        if (!code.matches("[A-Z0-9]{8}")) throw fail(1, "Il codice lotteria deve avere 8 caratteri tra lettere e numeri");
        a.u.addProperty("lottery_code", code);
        return null;
    }

    private static JsonElement removeLottery(Req r) {
        Account a = r.acc();
        if (blank(str(a.u, "lottery_code"))) throw fail(1, "Nessun codice lotteria associato");
        a.u.addProperty("lottery_code", "");
        return null;
    }

    /** The convention a code belongs to: a seeded code, a fiscal code (employees' convention), or the default texts. */
    static JsonObject convention(String code) {
        if (!blank(code)) {
            for (JsonElement e : seedArr("conventions")) {
                JsonObject c = e.getAsJsonObject();
                if (code.equalsIgnoreCase(str(c, "code"))
                        || str(c, "code") == null && code.toUpperCase().matches("[A-Z]{6}[0-9LMNPQRSTUV]{2}[A-Z][0-9LMNPQRSTUV]{2}[A-Z][0-9LMNPQRSTUV]{3}[A-Z]"))
                    return c;
            }
        }
        return seedObj("convention_default");
    }

    private static JsonElement addConvcode(Req r) {
        Account a = r.acc();
        String code = r.s("convcode") == null ? "" : r.s("convcode").trim().toUpperCase();
        JsonObject c = convention(code);
        if (c == seedObj("convention_default")) throw fail(1, "Codice convenzione non valido");
        a.u.addProperty("convcode", code);
        return o("convcode_section_title", str(c, "title"), "convcode_section_text", str(c, "text"),
                "convcode_show_remove_button", num(c, "show_remove_button").intValue());
    }

    private static JsonElement removeConvcode(Req r) {
        Account a = r.acc();
        JsonObject c = convention(str(a.u, "convcode"));
        if (c == seedObj("convention_default")) throw fail(1, "Nessun codice convenzione associato");
        if (num(c, "show_remove_button").intValue() != 1) throw fail(1, "Questo codice non può essere rimosso");
        a.u.addProperty("convcode", "");
        JsonObject d = seedObj("convention_default");
        return o("convcode_section_title", str(d, "title"), "convcode_section_text", str(d, "text"), "convcode_show_remove_button", 0);
    }

    /** An assistance request: kept and mailed to the shop. */
    private static JsonElement communication(Req r) {
        Account a = r.acc();
        JsonObject shop = byId(seedArr("shops"), r.i("shop_id"));
        if (shop == null) throw fail(1, "Seleziona un ristorante");
        if (blank(r.s("type")) || blank(r.s("message"))) throw fail(1, "Scrivi il motivo e il messaggio");
        JsonObject c = o("user_id", a.id(), "shop_id", r.i("shop_id"), "type", r.s("type"), "message", r.s("message"), "date", now());
        db.communications.add(c);
        mail(str(shop, "email"), "Assistenza: " + r.s("type"), a.email() + ": " + r.s("message"));
        return null;
    }

    static String sha1(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
