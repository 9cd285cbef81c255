/*
 * Stand-in backend (see DorbeRiaServer): orders - totals with prizes, coupons and promo codes,
 * table / App&Go / delivery / till orders, order detail and status, "I'm here", time slots, and
 * saved delivery addresses.
 */
package it.dorberia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import static it.dorberia.server.DorbeRiaServer.*;

final class OrderCalls {

    static final String[] STATUS = {"", "In attesa di pagamento", "Confermato", "In preparazione", "Pronto", "In consegna", "Consegnato"};
    static final String[] TYPE = {"", "Al tavolo", "App&Go", "Delivery", "In cassa"};

    private OrderCalls() {
    }

    static void register(Map<String, Handler> h) {
        h.put("calculate-order", r -> {
            JsonObject order = price(r, r.acc(), false);
            return o("total", order.get("total"), "order", order);
        });
        h.put("calculate-order-total", r -> {
            JsonObject order = price(r, r.acc(), false);
            return o("total", order.get("total"), "order", order);
        });
        h.put("create-order", OrderCalls::create);
        h.put("order", OrderCalls::getOrder);
        h.put("send-notification-to-shop", OrderCalls::here);
        h.put("get-timeslots", OrderCalls::timeslots);
        h.put("get-delivery-addresses", r -> o("delivery_addresses", r.acc().addresses));
        h.put("save-delivery-address", OrderCalls::saveAddress);
        h.put("delete-delivery-address", r -> {
            Account a = r.acc();
            for (int i = 0; i < a.addresses.size(); i++) {
                if (String.valueOf(r.i("id")).equals(str(a.addresses.get(i).getAsJsonObject(), "id"))) {
                    a.addresses.remove(i);
                    return null;
                }
            }
            throw fail(1, "Indirizzo non trovato");
        });
    }

    /**
     * The order as the server prices it: each item's unit price from the menu plus its chosen
     * lines, tasting boxes at their group's price, the delivery fee, then prizes and coupons.
     * Creating also checks availability (61) and promo codes (64; 80 while calculating).
     */
    static JsonObject price(Req r, Account a, boolean creating) {
        JsonObject shop = byId(seedArr("shops"), r.i("shop_id"));
        if (shop == null) throw fail(1, "Negozio non trovato");
        int type = r.i("order_type_id");
        JsonArray items = new JsonArray();
        Map<String, Double> boxes = new LinkedHashMap<>();
        double subtotal = 0;
        boolean missing = false;
        JsonArray sold = CatalogueCalls.articles(a, num(shop, "id").intValue(), 0, false);
        for (JsonElement e : r.arr("items")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            JsonObject art = byId(sold, num(item, "id").intValue());
            if (art == null) {
                missing = true;
                item.addProperty("available", 0);
                items.add(item);
                continue;
            }
            double unit = num(art, "price").doubleValue();
            JsonArray lines = art.has("additional_lines") ? art.getAsJsonArray("additional_lines") : new JsonArray();
            if (item.has("additional_lines") && item.get("additional_lines").isJsonArray())
                for (JsonElement l : item.getAsJsonArray("additional_lines")) {
                    JsonObject line = menuLine(lines, num(l.getAsJsonObject(), "id").intValue());
                    if (line != null) unit += num(line, "price").doubleValue() * Math.max(1, num(l.getAsJsonObject(), "quantity").intValue());
                }
            int qty = Math.max(1, num(item, "quantity").intValue());
            item.addProperty("price", money(unit));
            item.addProperty("available", 1);
            String basket = str(item, "basket_name");
            if (!blank(basket) && !basket.contains("Cestino")) {
                JsonObject group = byId(seedArr("article_groups"), num(art, "group_id").intValue());
                boxes.put(basket, num(group, "price").doubleValue());
            } else {
                subtotal += unit * qty;
            }
            items.add(item);
        }
        for (double box : boxes.values()) subtotal += box;
        if (creating && missing) throw fail(61, "Articoli non disponibili");
        JsonArray discounts = new JsonArray();
        double total = subtotal;
        if (type == 3) total += num(shop, "delivery_cost").doubleValue();
        int prizePoints = 0;
        for (JsonElement e : r.arr("prizes")) {
            JsonObject prize = byId(seedArr("prizes"), num(e.getAsJsonObject(), "id").intValue());
            if (prize == null) continue;
            prizePoints += num(prize, "point_cost").intValue();
            total -= num(prize, "discount_value").doubleValue();
            discounts.add(o("description", "Premio " + str(prize, "name"), "value", String.format(Locale.ITALY, "-%.2f €", num(prize, "discount_value").doubleValue()), "points", 0));
        }
        if (prizePoints > num(a.u, "points").intValue()) throw fail(66, "Punti insufficienti");
        JsonArray coupons = new JsonArray();
        for (JsonElement e : r.arr("coupons")) {
            JsonObject c = coupon(a, e.getAsJsonObject());
            String barcode = str(e.getAsJsonObject(), "barcode");
            if (c == null) throw fail(creating ? 64 : 80, "Il codice " + (barcode == null ? "" : barcode) + " non è valido");
            double off = c.has("discount_percent") ? subtotal * num(c, "discount_percent").doubleValue() / 100 : num(c, "discount_value").doubleValue();
            total -= off;
            discounts.add(o("description", str(c, "title"), "value", String.format(Locale.ITALY, "-%.2f €", off), "points", 0));
            coupons.add(e);
        }
        total = money(Math.max(0, total));
        int earned = (int) Math.floor(total * num(seedObj("settings"), "points_per_euro").doubleValue());
        if (earned > 0) discounts.add(o("description", "Punti fedeltà", "value", "+" + earned + " pt", "points", earned));
        JsonArray upselling = new JsonArray();
        for (JsonElement id : seedArr("upselling")) {
            boolean inOrder = false;
            for (JsonElement i : items) inOrder |= num(i.getAsJsonObject(), "id").intValue() == id.getAsInt();
            JsonObject art = byId(sold, id.getAsInt());
            if (!inOrder && art != null) upselling.add(art);
        }
        return o("shop_id", num(shop, "id").intValue(), "shop", shop.deepCopy(), "shop_name", str(shop, "name"), "order_type_id", type,
                "order_type_name", type < TYPE.length ? TYPE[type] : "", "items", items, "total", total, "discounts", discounts,
                "upselling_items", upselling, "prizes", r.arr("prizes"), "coupons", coupons, "points_used", prizePoints, "points_earned", earned);
    }

    private static JsonObject menuLine(JsonArray lines, int id) {
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            if (num(l, "id").intValue() == id) return l;
            if (l.has("no_item") && l.get("no_item").isJsonObject() && num(l.getAsJsonObject("no_item"), "id").intValue() == id)
                return l.getAsJsonObject("no_item");
        }
        return null;
    }

    /** A coupon the order names: one of the user's by id, or a code typed by the user. */
    private static JsonObject coupon(Account a, JsonObject c) {
        String barcode = str(c, "barcode");
        JsonArray used = a.u.has("used_coupons") ? a.u.getAsJsonArray("used_coupons") : new JsonArray();
        for (JsonElement e : seedArr("coupons")) {
            JsonObject s = e.getAsJsonObject();
            if (used.contains(s.get("id"))) continue;
            if (num(c, "id").intValue() == num(s, "id").intValue() && num(c, "id").intValue() != 0
                    || barcode != null && barcode.equalsIgnoreCase(str(s, "barcode"))) return s;
        }
        if (barcode != null)
            for (JsonElement e : seedArr("promo_codes"))
                if (barcode.equalsIgnoreCase(str(e.getAsJsonObject(), "barcode"))) return e.getAsJsonObject();
        return null;
    }

    /**
     * Creates the order (any of the app's create calls): 60 shop closed, 67 an order already sent
     * (its app_guid is taken), 62 under the delivery minimum, 69 outside the delivery area, 63 a
     * time slot no longer on offer, 65 balance short. Wallet ("prepay") shares are taken at once;
     * a card share or the till leaves the order waiting for payment.
     */
    private static JsonElement create(Req r) {
        Account a = r.acc();
        JsonObject shop = byId(seedArr("shops"), r.i("shop_id"));
        if (shop != null && num(shop, "open").intValue() == 0) throw fail(60, "Il ristorante non accetta ordini");
        for (JsonObject sent : db.orders.values())
            if (!blank(r.s("app_guid")) && r.s("app_guid").equals(str(sent, "app_guid")) && db.orderOwner.get(num(sent, "id").intValue()) == a)
                throw fail(67, "Ordine già inviato");
        if (r.arr("items").size() == 0) throw fail(1, "L'ordine è vuoto");
        JsonObject order = price(r, a, true);
        int type = r.i("order_type_id");
        int table = r.i("table_number");
        if (type == 1 && table <= 0) throw fail(1, "Numero del tavolo mancante");
        JsonObject delivery = r.in.has("delivery") && r.in.get("delivery").isJsonObject() ? r.in.getAsJsonObject("delivery") : null;
        if (type == 3) {
            if (delivery == null) throw fail(1, "Indirizzo di consegna mancante");
            if (CatalogueCalls.km(num(delivery, "lat").doubleValue(), num(delivery, "lng").doubleValue(),
                    num(shop, "lat").doubleValue(), num(shop, "lng").doubleValue()) > num(shop, "delivery_radius_km").doubleValue())
                throw fail(69, "Zona non servita");
            if (order.get("total").getAsDouble() < num(shop, "delivery_order_minimum").doubleValue()) throw fail(62, "Importo minimo non raggiunto");
        }
        if ((type == 2 || type == 3) && !blank(r.s("order_date")) && slotGone(shop, r.s("order_date"))) throw fail(63, "Orario non disponibile");
        double total = order.get("total").getAsDouble();
        JsonObject payments = r.in.has("payments") && r.in.get("payments").isJsonObject() ? r.in.getAsJsonObject("payments") : new JsonObject();
        int paymentType = r.i("order_payment_type_id");
        // The delivery call sends no payments: its payment type (1 wallet, 2 card) pays the whole total
        if (!r.in.has("payments") && (paymentType == 1 || paymentType == 2))
            payments.addProperty(paymentType == 1 ? "prepay" : "credit_card", total);
        double balanceShare = num(payments, "prepay").doubleValue(), cardShare = num(payments, "credit_card").doubleValue();
        if (payments.size() > 0 && Math.abs(balanceShare + cardShare - total) > 0.009) throw fail(1, "I pagamenti non corrispondono al totale dell'ordine");
        if (balanceShare > num(a.u.getAsJsonObject("balance"), "total").doubleValue() + 0.001) throw fail(65, "Saldo insufficiente");
        int id = nextId();
        String orderDate = blank(r.s("order_date")) ? now() : r.s("order_date");
        order.addProperty("id", id);
        order.addProperty("code", "DE" + id);
        order.addProperty("number", 100 + db.orders.size() + 1);
        order.addProperty("barcode", randomDigits(12));
        order.addProperty("user_id", a.id());
        order.addProperty("name", r.s("name"));
        order.addProperty("note", r.s("note"));
        order.addProperty("table_number", table);
        order.addProperty("is_reorder", r.b("is_reorder"));
        order.addProperty("order_payment_type_id", paymentType);
        order.addProperty("creation_date", now());
        order.addProperty("order_date", orderDate);
        order.addProperty("hour_order", orderDate.length() >= 16 ? orderDate.substring(11, 16) : "");
        order.addProperty("begin_timestamp", r.s("begin_timestamp"));
        order.addProperty("app_guid", r.s("app_guid"));
        order.addProperty("is_pickup", r.b("is_pickup"));
        order.addProperty("is_takeaway_with_cutlery", r.b("is_takeaway_with_cutlery"));
        order.add("delivery", delivery);
        order.add("payments", payments);
        order.addProperty("notification_sent", 0);
        order.addProperty("invoice_data_id", r.i("invoice_data_id"));
        if (type == 3) order.addProperty("onfleet_tracking_url", base + "track/" + id);
        db.orders.put(id, order);
        db.orderOwner.put(id, a);
        CatalogueCalls.addPoints(a, -num(order, "points_used").intValue());
        markUsed(a, order);
        if (balanceShare > 0) WalletCalls.addBalance(a, -balanceShare);
        boolean waiting = paymentType == 8 || cardShare > 0 || balanceShare + 0.001 < total;
        setStatus(order, waiting ? 1 : 2);
        return o("id", id, "code", "DE" + id, "total", total, "order", order);
    }

    private static void markUsed(Account a, JsonObject order) {
        if (!a.u.has("used_coupons")) a.u.add("used_coupons", new JsonArray());
        for (JsonElement c : order.getAsJsonArray("coupons"))
            if (num(c.getAsJsonObject(), "id").intValue() != 0) a.u.getAsJsonArray("used_coupons").add(num(c.getAsJsonObject(), "id").intValue());
    }

    /** Moves the order on; on confirmation the points are credited and the payment is recorded. */
    static void setStatus(JsonObject order, int status) {
        int before = num(order, "order_status_id").intValue();
        order.addProperty("order_status_id", status);
        order.addProperty("order_status_name", STATUS[status]);
        if (status >= 2 && before < 2) {
            Account a = db.orderOwner.get(num(order, "id").intValue());
            order.addProperty("confirmation_date", now());
            order.addProperty("rt_fiscal_receipt_url", base + "img/receipt-" + num(order, "id").intValue() + ".png");
            CatalogueCalls.addPoints(a, num(order, "points_earned").intValue());
            int type = num(order, "order_type_id").intValue();
            int paymentType = num(order, "order_payment_type_id").intValue();
            a.transactions.add(o("id", nextId(), "type_id", type, "type_name", TYPE[type], "operation_type_name", "Pagamento ordine",
                    "payment_type_name", paymentType == 8 ? "In cassa" : order.getAsJsonObject("payments").has("credit_card") ? "Carta di credito" : "Saldo",
                    "date", now(), "amount", order.get("total"), "points", order.get("points_earned"), "shop_name", str(order, "shop_name"),
                    "order_id", num(order, "id").intValue(), "order", order.deepCopy(), "rt_fiscal_receipt_url", str(order, "rt_fiscal_receipt_url")));
        }
    }

    private static JsonObject owned(Account a, int id) {
        JsonObject order = db.orders.get(id);
        if (order == null || db.orderOwner.get(id) != a) throw fail(1, "Ordine non trovato");
        return order;
    }

    private static JsonElement getOrder(Req r) {
        Account a = r.acc();
        if (!blank(r.s("app_guid")))
            for (JsonObject order : db.orders.values())
                if (r.s("app_guid").equals(str(order, "app_guid")) && db.orderOwner.get(num(order, "id").intValue()) == a) return o("order", order);
        return o("order", owned(a, r.i("id")));
    }

    /** "I'm here": tells the shop the customer has arrived, once per order. */
    private static JsonElement here(Req r) {
        Account a = r.acc();
        JsonObject order = owned(a, r.i("id"));
        JsonObject shop = order.getAsJsonObject("shop");
        if (num(order, "notification_sent").intValue() == 1) throw fail(1, "Hai già avvisato il ristorante");
        if (num(order, "order_status_id").intValue() < 2) throw fail(1, "L'ordine non è ancora stato pagato");
        if (num(shop, "takeaway_with_number").intValue() == 1 && num(order, "order_type_id").intValue() == 2 && blank(r.s("notification_number")))
            throw fail(1, "Inserisci il numero");
        order.addProperty("notification_sent", 1);
        order.addProperty("notification_number", r.s("notification_number"));
        log("shop " + str(shop, "name") + ": customer of order " + num(order, "id").intValue() + " is here " + r.s("notification_number"));
        return null;
    }

    /** The App&Go order whose "I'm here" the home button offers, or null. */
    static JsonObject hereOrder(Account a) {
        JsonObject found = null;
        for (JsonObject order : db.orders.values()) {
            if (db.orderOwner.get(num(order, "id").intValue()) != a || num(order, "order_type_id").intValue() != 2) continue;
            int status = num(order, "order_status_id").intValue();
            if (status >= 2 && status < 6 && num(order, "notification_sent").intValue() == 0
                    && num(order.getAsJsonObject("shop"), "show_notification_button").intValue() == 1) found = order;
        }
        return found;
    }

    /**
     * Pick-up times from half an hour from now, every 15 minutes, until the shop's closing time
     * (times past midnight are the next day's); a slot holding the shop's "timeslot_capacity"
     * orders is left out.
     */
    private static JsonElement timeslots(Req r) {
        r.acc();
        JsonObject shop = byId(seedArr("shops"), r.i("id"));
        if (shop == null) throw fail(1, "Negozio non trovato");
        JsonArray slots = new JsonArray();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, 30 + (int) Math.ceil(num(r.in, "preparation_weight").doubleValue()));
        c.add(Calendar.MINUTE, (15 - c.get(Calendar.MINUTE) % 15) % 15);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:00");
        while (slots.size() < 48) {
            String slot = f.format(c.getTime());
            if (slot.startsWith(now().substring(0, 10)) && slot.substring(11, 16).compareTo(str(shop, "closing_time")) > 0) break;
            if (!slotFull(shop, slot)) slots.add(slot.substring(11, 16));
            c.add(Calendar.MINUTE, 15);
        }
        return o("timeslots", slots);
    }

    /** A slot no longer on offer: past, after closing today, or full. */
    private static boolean slotGone(JsonObject shop, String slot) {
        return slot.compareTo(now()) < 0 || slot.startsWith(now().substring(0, 10)) && slot.substring(11, 16).compareTo(str(shop, "closing_time")) > 0
                || slotFull(shop, slot);
    }

    private static boolean slotFull(JsonObject shop, String slot) {
        if (!shop.has("timeslot_capacity")) return false;
        int taken = 0;
        for (JsonObject order : db.orders.values())
            if (num(order, "shop_id").intValue() == num(shop, "id").intValue() && slot.equals(str(order, "order_date"))) taken++;
        return taken >= num(shop, "timeslot_capacity").intValue();
    }

    private static JsonElement saveAddress(Req r) {
        Account a = r.acc();
        if (blank(r.s("street")) || blank(r.s("city_name"))) throw fail(1, "Indirizzo incompleto");
        JsonObject addr = o("id", String.valueOf(nextId()), "name", blank(r.s("name")) ? r.s("street") : r.s("name"), "street", r.s("street"),
                "number", r.s("home_number"), "city", r.s("city_name"), "zipcode", r.s("zipcode"), "lat", r.d("lat"), "lng", r.d("lng"),
                "intercom", blank(r.s("intercom")) ? "" : r.s("intercom"), "interior", blank(r.s("interior")) ? "" : r.s("interior"),
                "stair", blank(r.s("stair")) ? "" : r.s("stair"));
        a.addresses.add(addr);
        return o("delivery_addresses", a.addresses);
    }
}
