/*
 * Stand-in backend (see DorbeRiaServer): wallet - charging cuts, saved cards, top-up and order
 * payments through a payment page that stays unpaid until DorbeRiaServer.markPaid, transactions,
 * invoice data; and the payment gateway's card tokenisation that AddCardFragment calls.
 */
package it.dorberia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static it.dorberia.server.DorbeRiaServer.*;

final class WalletCalls {

    private WalletCalls() {
    }

    static void register(Map<String, Handler> h) {
        h.put("get-charging-cuts", r -> {
            r.acc();
            return o("charging_cuts", seedArr("charging_cuts"));
        });
        h.put("get-user-tokens-v2", r -> o("payment_tokens", r.acc().cards));
        h.put("delete-token", r -> {
            Account a = r.acc();
            for (int i = 0; i < a.cards.size(); i++) {
                if (String.valueOf(r.s("payment_token")).equals(str(a.cards.get(i).getAsJsonObject(), "token"))) {
                    a.cards.remove(i);
                    return null;
                }
            }
            throw fail(1, "Carta non trovata");
        });
        h.put("save-user-token", WalletCalls::saveCard);
        h.put("pay-with-token", r -> pay(r, false));
        h.put("pay-with-token-for-order", r -> pay(r, true));
        h.put("request-payment", r -> pay(r, r.in.has("order_id")));
        h.put("get-transactions", r -> {
            List<JsonElement> list = new ArrayList<>();
            r.acc().transactions.forEach(list::add);
            list.sort((a, b) -> String.valueOf(str(b.getAsJsonObject(), "date")).compareTo(String.valueOf(str(a.getAsJsonObject(), "date"))));
            JsonArray newestFirst = new JsonArray();
            list.forEach(newestFirst::add);
            return o("transactions", newestFirst);
        });
        h.put("get-invoice-datas", r -> o("invoice_datas", r.acc().invoices));
        h.put("insert-invoice-data", r -> invoice(r, null));
        h.put("update-invoice-data", r -> invoice(r, byId(r.acc().invoices, r.i("id"))));
        h.put("delete-invoice-data", r -> {
            Account a = r.acc();
            JsonObject c = byId(a.invoices, r.i("id"));
            if (c == null) throw fail(1, "Dato di fatturazione non trovato");
            a.invoices.remove(c);
            return null;
        });
    }

    static void addBalance(Account a, double amount) {
        JsonObject b = a.u.getAsJsonObject("balance");
        b.addProperty("total", money(num(b, "total").doubleValue() + amount));
    }

    /** Stores a card the gateway tokenised (1 for a token the gateway never issued). */
    private static JsonElement saveCard(Req r) {
        Account a = r.acc();
        String token = r.s("payment_token");
        if (token == null || !db.gatewayCards.containsKey(token)) throw fail(1, "Carta non riconosciuta");
        for (int i = 0; i < a.cards.size(); i++)
            if (token.equals(str(a.cards.get(i).getAsJsonObject(), "token"))) a.cards.remove(i--);
        a.cards.add(o("name", r.s("name"), "token", token, "expiration_date", r.s("payment_token_expiration_date")));
        return null;
    }

    /**
     * Starts a card or Google Pay payment of a top-up or of an order's card share: 54 wrong
     * amount, 53 card not the user's, 52 card expired, 51 no Google Pay token; 56 with a
     * 3-D Secure page while that is switched on. The page stays unpaid until markPaid.
     */
    private static JsonElement pay(Req r, boolean forOrder) {
        Account a = r.acc();
        r.action = forOrder && !r.name.equals("request-payment") ? "pay-with-token" : r.name;
        double amount = money(r.d("amount"));
        JsonObject order = null;
        if (forOrder) {
            order = db.orders.get(r.i("order_id"));
            if (order == null || db.orderOwner.get(r.i("order_id")) != a || num(order, "order_status_id").intValue() != 1)
                throw fail(1, "Ordine non trovato");
            double due = order.getAsJsonObject("payments").has("credit_card")
                    ? num(order.getAsJsonObject("payments"), "credit_card").doubleValue() : order.get("total").getAsDouble();
            if (Math.abs(amount - money(due)) > 0.001) throw fail(54, "Importo non valido");
        } else {
            boolean cut = false;
            for (JsonElement c : seedArr("charging_cuts")) cut |= num(c.getAsJsonObject(), "value").doubleValue() == amount;
            if (!cut) throw fail(54, "Importo non valido");
        }
        if (!r.name.equals("request-payment")) {
            if (r.in.has("google_pay_token")) {
                if (blank(r.s("google_pay_token"))) throw fail(51, "Pagamento non riuscito");
            } else {
                JsonObject card = null;
                for (JsonElement c : a.cards) if (String.valueOf(r.s("payment_token")).equals(str(c.getAsJsonObject(), "token"))) card = c.getAsJsonObject();
                if (card == null) throw fail(53, "Carta rifiutata");
                if (String.valueOf(str(card, "expiration_date")).compareTo(now().substring(0, 8) + "01") < 0) throw fail(52, "Carta scaduta");
            }
        }
        int invoiceId = r.i("invoice_data_id");
        if (invoiceId != 0 && byId(a.invoices, invoiceId) == null) throw fail(1, "Dato di fatturazione non trovato");
        Payment p = new Payment();
        p.id = nextId();
        p.acc = a;
        p.amount = amount;
        p.orderId = forOrder ? r.i("order_id") : 0;
        p.invoiceId = invoiceId;
        db.payments.put(p.id, p);
        db.lastPaymentId = p.id;
        String url = base + "pay/" + p.id;
        if (db.threeDSecure && !r.name.equals("request-payment")) throw new Fail(56, "3-D Secure", o("threed_url", url + "?threed=1"));
        return o("payment_url", url);
    }

    /** The payment went through: the wallet is topped up, or the order confirmed. */
    static void paid(Payment p) {
        if (p == null || p.paid) return;
        p.paid = true;
        if (p.orderId != 0) {
            OrderCalls.setStatus(db.orders.get(p.orderId), 2);
        } else {
            addBalance(p.acc, p.amount);
            p.acc.transactions.add(o("id", nextId(), "type_id", 7, "type_name", "Ricarica", "operation_type_name", "Ricarica",
                    "payment_type_name", "Carta di credito", "date", now(), "amount", p.amount, "points", 0, "shop_name", "",
                    "order_id", 0, "rt_fiscal_receipt_url", p.invoiceId != 0 ? base + "img/invoice-" + p.id + ".png" : null));
        }
        log("payment " + p.id + " paid: " + p.amount);
    }

    /** The payment page: waits until paid, then sends the browser to its result address. */
    static String page(String path) {
        String[] parts = path.split("/");
        Payment p = parts.length > 2 ? db.payments.get(Integer.parseInt(parts[2].replaceAll("[^0-9]", "0"))) : null;
        if (p == null) return AccountCalls.page("Pagamento non trovato", "");
        if (parts.length > 3) return AccountCalls.page(p.paid ? "Pagamento completato" : "Pagamento non completato", "");
        String result = base + "pay/" + p.id + "/payment-result";
        if (p.paid)
            return AccountCalls.page("Pagamento completato", "<meta http-equiv=refresh content=\"0;url=" + result + "\"><a href=\"" + result + "\">Continua</a>");
        return AccountCalls.page("Pagamento", String.format(Locale.ITALY, "Importo: %.2f €. In attesa della conferma del pagamento."
                + "<meta http-equiv=refresh content=2>", p.amount));
    }

    private static JsonElement invoice(Req r, JsonObject old) {
        Account a = r.acc();
        if (r.name.startsWith("update") && old == null) throw fail(1, "Dato di fatturazione non trovato");
        if (blank(r.s("company_name"))) throw fail(1, "Ragione sociale mancante");
        JsonObject c = AccountCalls.companyChecks(r, "taxcode", "fiscalcode");
        if (blank(r.s("address")) || blank(r.s("city_name"))) throw fail(1, "Indirizzo mancante");
        if (!String.valueOf(r.s("zipcode")).matches("[0-9]{5}")) throw fail(31, "CAP non valido");
        if (!String.valueOf(r.s("province_name")).matches("[A-Za-z]{2}")) throw fail(32, "Provincia non valida");
        for (JsonElement e : a.invoices)
            if (e != old && r.s("taxcode").equals(str(e.getAsJsonObject(), "taxcode"))) throw fail(1, "Questa partita IVA è già tra i tuoi dati di fatturazione");
        JsonObject rec = old != null ? old : new JsonObject();
        rec.addProperty("id", old != null ? num(old, "id").intValue() : nextId());
        rec.addProperty("company_name", r.s("company_name"));
        for (Map.Entry<String, JsonElement> e : c.entrySet()) rec.add(e.getKey(), e.getValue());
        for (String k : new String[]{"address", "city_name", "province_name", "zipcode"}) rec.addProperty(k, r.s(k));
        if (old == null) a.invoices.add(rec);
        return null;
    }

    /**
     * The gateway's card tokenisation: needs the gateway's API key and shop login; answers
     * error.code "0" and a masked-PAN token for a valid card, another code otherwise.
     */
    static void gateway(HttpExchange ex, byte[] body) throws IOException {
        JsonObject settings = seedObj("settings");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (!ex.getRequestURI().getPath().equals("/gateway/tokens") || !("apikey " + str(settings, "gestpay_api_key")).equals(auth)) {
            send(ex, 401, "application/json", "{\"error\":{\"code\":\"401\"}}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject in = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject card = in.has("creditCard") ? in.getAsJsonObject("creditCard") : new JsonObject();
        String number = String.valueOf(str(card, "number")).replace(" ", ""), month = str(card, "expMonth"), year = str(card, "expYear");
        String error = "0";
        if (!String.valueOf(str(settings, "gestpay_shop_id")).equals(str(in, "shopLogin"))) error = "2";
        else if (!number.matches("[0-9]{13,19}") || !luhn(number)) error = "1119";
        else if (month == null || year == null || !month.matches("0[1-9]|1[0-2]") || !year.matches("[0-9]{2}")
                || (2000 + Integer.parseInt(year)) * 100 + Integer.parseInt(month) < Calendar.getInstance().get(Calendar.YEAR) * 100 + Calendar.getInstance().get(Calendar.MONTH) + 1)
            error = "1124";
        else if (!String.valueOf(str(card, "CVV")).matches("[0-9]{3,4}")) error = "1150";
        JsonObject out = o("error", o("code", error));
        if (error.equals("0")) {
            String token = number.substring(0, 2) + "X".repeat(number.length() - 6) + number.substring(number.length() - 4);
            db.gatewayCards.put(token, o("expiry", "20" + year + "-" + month + "-01"));
            out.add("payload", o("token", token, "tokenExpiryMonth", month, "tokenExpiryYear", year));
        }
        log("gateway tokens -> " + error);
        send(ex, 200, "application/json", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    static boolean luhn(String n) {
        int sum = 0;
        for (int i = 0; i < n.length(); i++) {
            int d = n.charAt(n.length() - 1 - i) - '0';
            if (i % 2 == 1 && (d *= 2) > 9) d -= 9;
            sum += d;
        }
        return sum % 10 == 0;
    }
}
