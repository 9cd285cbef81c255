/*
 * Stand-in for the app's backend (https://app.dorberia.it/, every DorbeRiaService call under /api/)
 * and for the payment gateway it reaches (card tokenisation at /gateway/tokens, payment pages at
 * /pay/<id>). An HTTP server on 127.0.0.1 holding its data in memory, seeded from seed.json beside
 * this file; it also serves the images and pages it links to (/img/, mailed links, rider tracking).
 * Mails (OTP, confirmation, password reset) go to its log.
 * Run alone: java it.dorberia.server.DorbeRiaServer [port] (from the project root, Gson on the path).
 */
package it.dorberia.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.imageio.ImageIO;

public final class DorbeRiaServer {

    /** A call's work: returns the reply's data (null for none) or throws {@link Fail}. */
    interface Handler {
        JsonElement handle(Req r);
    }

    /** A reply with a non-zero code. */
    static final class Fail extends RuntimeException {
        final int code;
        final JsonElement data;

        Fail(int code, String description, JsonElement data) {
            super(description);
            this.code = code;
            this.data = data;
        }
    }

    /** A user as the server keeps it: u holds the keys the app reads, the rest stays here. */
    static final class Account {
        JsonObject u;
        String password;
        boolean active = true, disabled, deleted;
        String otp, confirmCode, resetCode;
        int failures;
        long lockedUntil;
        final TreeSet<Integer> favorites = new TreeSet<>();
        JsonArray cards = new JsonArray(), invoices = new JsonArray(), addresses = new JsonArray(), transactions = new JsonArray();
        final List<Session> sessions = new ArrayList<>();

        int id() {
            return u.get("user_id").getAsInt();
        }

        String email() {
            return u.get("email").getAsString();
        }
    }

    /** One log-in; every reply to it carries a new token, and all its tokens stay valid until it closes. */
    static final class Session {
        Account acc;
        String tokenId;
        JsonObject info;
        boolean closed;

        String rotate() {
            String t = randomHex(32);
            db.tokens.put(t, this);
            return t;
        }
    }

    /** A payment waiting on the payment page until markPaid: a wallet top-up or an order's card share. */
    static final class Payment {
        int id;
        Account acc;
        double amount;
        int orderId, invoiceId;
        boolean paid;
    }

    static final class Db {
        JsonObject seed;
        final Map<String, Account> accounts = new LinkedHashMap<>();
        final Map<String, Session> tokens = new HashMap<>();
        final Map<Integer, JsonObject> orders = new LinkedHashMap<>();
        final Map<Integer, Account> orderOwner = new HashMap<>();
        final Map<Integer, Payment> payments = new LinkedHashMap<>();
        final Map<String, JsonObject> gatewayCards = new HashMap<>();
        final Map<String, Object[]> prizeCodes = new HashMap<>();
        final List<String> usedReceipts = new ArrayList<>();
        final List<JsonObject> communications = new ArrayList<>();
        final List<String[]> mails = new ArrayList<>();
        int nextId = 5000, lastPaymentId;
        boolean threeDSecure, maintenance;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, Handler> HANDLERS = new HashMap<>();
    private static final Map<String, byte[]> IMAGES = new HashMap<>();
    private static HttpServer http;
    static String base;
    static Db db;

    static {
        AccountCalls.register(HANDLERS);
        CatalogueCalls.register(HANDLERS);
        OrderCalls.register(HANDLERS);
        WalletCalls.register(HANDLERS);
    }

    private DorbeRiaServer() {
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    /** Starts on a free port; returns the base URL ("http://127.0.0.1:PORT/"). */
    public static String start() {
        return start(0);
    }

    public static synchronized String start(int port) {
        if (http != null) return base;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        reset();
        http.createContext("/", DorbeRiaServer::serve);
        http.start();
        log("listening on " + base);
        return base;
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public static String baseUrl() {
        return base;
    }

    /** Drops every change and loads seed.json again. */
    public static void reset() {
        synchronized (DorbeRiaServer.class) {
            db = new Db();
            db.seed = JsonParser.parseString(readSeed().replace("{base}", String.valueOf(base))).getAsJsonObject();
            for (JsonElement e : db.seed.remove("users").getAsJsonArray()) {
                JsonObject s = e.getAsJsonObject();
                Account a = new Account();
                a.password = s.remove("password").getAsString();
                a.cards = s.remove("cards").getAsJsonArray();
                a.invoices = s.remove("invoice_datas").getAsJsonArray();
                a.addresses = s.remove("delivery_addresses").getAsJsonArray();
                for (JsonElement f : s.remove("favorites").getAsJsonArray()) a.favorites.add(f.getAsInt());
                for (JsonElement t : s.remove("transactions").getAsJsonArray()) {
                    JsonObject tr = t.getAsJsonObject();
                    tr.addProperty("date", date(System.currentTimeMillis() - tr.remove("days_ago").getAsLong() * 86400000L));
                    a.transactions.add(tr);
                }
                for (JsonElement c : a.cards) db.gatewayCards.put(str(c.getAsJsonObject(), "token"), o("expiry", str(c.getAsJsonObject(), "expiration_date")));
                a.u = s;
                db.accounts.put(a.email().toLowerCase(), a);
            }
        }
    }

    private static String readSeed() {
        String path = "it/dorberia/server/seed.json";
        try (InputStream in = DorbeRiaServer.class.getClassLoader().getResourceAsStream(path)) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return new String(Files.readAllBytes(Paths.get("stubs/server", path)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not found", e);
        }
    }

    // region test hooks

    /** The last OTP code mailed to this address, or null. */
    public static synchronized String lastOtp(String email) {
        Account a = db.accounts.get(email.toLowerCase());
        return a == null ? null : a.otp;
    }

    /** The text of the last mail sent to this address (OTP, confirmation or reset link), or null. */
    public static synchronized String lastMail(String email) {
        for (int i = db.mails.size() - 1; i >= 0; i--)
            if (db.mails.get(i)[0].equalsIgnoreCase(email)) return db.mails.get(i)[2];
        return null;
    }

    /** The payment page's outcome: tops up the wallet or confirms the order it pays. */
    public static synchronized void markPaid(int paymentId) {
        WalletCalls.paid(db.payments.get(paymentId));
    }

    public static synchronized int lastPaymentId() {
        return db.lastPaymentId;
    }

    /** While on, card payments answer 56 with a 3-D Secure page instead of the payment page. */
    public static synchronized void setThreeDSecure(boolean on) {
        db.threeDSecure = on;
    }

    /** While on, every call answers -1 (maintenance). */
    public static synchronized void setMaintenance(boolean on) {
        db.maintenance = on;
    }

    /** Changes a key of the configuration the app reads at start (e.g. "magiclink"). */
    public static synchronized void setConfiguration(String key, boolean value) {
        db.seed.getAsJsonObject("configuration").addProperty(key, value);
    }

    /** The images of the home gallery the app loads at start, to change as the back office does. */
    public static synchronized JsonArray galleryImages() {
        return seedObj("gallery").getAsJsonArray("image_list");
    }

    /** Changes a server setting of seed.json's "settings" (e.g. "min_app_build_number"). */
    public static synchronized void setSetting(String key, Number value) {
        db.seed.getAsJsonObject("settings").addProperty(key, value);
    }

    public static synchronized void disableUser(String email) {
        db.accounts.get(email.toLowerCase()).disabled = true;
    }

    /** The kitchen's side: moves an order on (2 confirmed, 3 in preparation, 4 ready, 5 out, 6 delivered). */
    public static synchronized void setOrderStatus(int orderId, int statusId) {
        OrderCalls.setStatus(db.orders.get(orderId), statusId);
    }

    /** The back office's side: changes a key of a shop (e.g. "open", "closing_time", "unavailable_articles"). */
    public static synchronized void setShop(int shopId, String key, Object value) {
        byId(seedArr("shops"), shopId).add(key, json(value));
    }

    /** The till's side: scans a prize QR code and takes the prize's points. */
    public static synchronized boolean redeemSeqrcode(String code) {
        return CatalogueCalls.redeem(code);
    }

    /** The chain takes a prize out of the catalogue. */
    public static synchronized void withdrawPrize(int id) {
        seedArr("prizes").remove(byId(seedArr("prizes"), id));
    }

    /** The marketing side starts a campaign: every user gets a copy of the first seeded coupon under this id and title. */
    public static synchronized void addCoupon(int id, String title) {
        JsonObject coupon = seedArr("coupons").get(0).getAsJsonObject().deepCopy();
        coupon.addProperty("id", id);
        coupon.addProperty("title", title);
        coupon.addProperty("id_campaign", "campaign" + id);
        seedArr("coupons").add(coupon);
    }

    /** The marketing side links the user to a Marketing Cloud contact (tinext_id). */
    public static synchronized void setTinextId(String email, String tinextId) {
        db.accounts.get(email.toLowerCase()).u.addProperty("tinext_id", tinextId);
    }

    /** The user as the app would receive it, or null. */
    public static synchronized JsonObject user(String email) {
        Account a = db.accounts.get(email.toLowerCase());
        return a == null || a.deleted ? null : AccountCalls.userJson(a, null);
    }

    public static synchronized boolean checkPassword(String email, String password) {
        Account a = db.accounts.get(email.toLowerCase());
        return a != null && password.equals(a.password);
    }

    public static synchronized int openSessions(String email) {
        int n = 0;
        for (Session s : db.accounts.get(email.toLowerCase()).sessions) if (!s.closed) n++;
        return n;
    }

    public static synchronized JsonObject order(int orderId) {
        JsonObject o = db.orders.get(orderId);
        return o == null ? null : o.deepCopy();
    }

    public static synchronized int lastOrderId() {
        int id = 0;
        for (int k : db.orders.keySet()) id = k;
        return id;
    }

    /** Card sets (invoices, addresses, cards, transactions) of a user, by their reply key. */
    public static synchronized JsonArray list(String email, String key) {
        Account a = db.accounts.get(email.toLowerCase());
        switch (key) {
            case "payment_tokens": return a.cards.deepCopy();
            case "invoice_datas": return a.invoices.deepCopy();
            case "delivery_addresses": return a.addresses.deepCopy();
            case "transactions": return a.transactions.deepCopy();
            default: throw new IllegalArgumentException(key);
        }
    }

    /** Replaces a user's cards or invoice data (keys as in list), as another phone of the user would. */
    public static synchronized void setList(String email, String key, JsonArray items) {
        Account a = db.accounts.get(email.toLowerCase());
        if (key.equals("payment_tokens")) a.cards = items.deepCopy();
        else if (key.equals("invoice_datas")) a.invoices = items.deepCopy();
        else throw new IllegalArgumentException(key);
    }

    public static synchronized List<JsonObject> communications() {
        return new ArrayList<>(db.communications);
    }

    /** The ids of the user's favourite articles. */
    public static synchronized List<Integer> favorites(String email) {
        return new ArrayList<>(db.accounts.get(email.toLowerCase()).favorites);
    }

    // endregion

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (DorbeRiaServer.class) {
                if (path.startsWith("/api/")) {
                    send(ex, 200, "application/json", api(path.substring(5), body, ex).getBytes(StandardCharsets.UTF_8));
                } else if (path.startsWith("/img/")) {
                    send(ex, 200, "image/png", png(path));
                } else if (path.startsWith("/gateway/")) {
                    WalletCalls.gateway(ex, body);
                } else if (path.startsWith("/pay/")) {
                    send(ex, 200, "text/html; charset=utf-8", WalletCalls.page(path).getBytes(StandardCharsets.UTF_8));
                } else if (path.startsWith("/track/")) {
                    JsonObject order = db.orders.get(Integer.parseInt("0" + path.substring(7).replaceAll("[^0-9]", "")));
                    String status = order == null ? "Ordine non trovato" : str(order, "order_status_name");
                    send(ex, 200, "text/html; charset=utf-8", AccountCalls.page("Segui il rider", status).getBytes(StandardCharsets.UTF_8));
                } else if (path.equals("/analytics")) {
                    send(ex, 200, "text/html; charset=utf-8", AccountCalls.page("Le tue statistiche", "").getBytes(StandardCharsets.UTF_8));
                } else if (path.equals("/confirm") || path.equals("/reset")) {
                    String page = AccountCalls.link(path.substring(1), query(ex.getRequestURI().getRawQuery()));
                    send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static String api(String name, byte[] body, HttpExchange ex) {
        String param = null;
        if (name.startsWith("shop/")) {
            param = name.substring(5);
            name = "shop";
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JsonObject in = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        Req r = new Req(name, in, param, ex.getRemoteAddress().getAddress().getHostAddress());
        JsonObject out = new JsonObject();
        Handler h = HANDLERS.get(name);
        int code = 0;
        String description = "OK";
        JsonElement data = null;
        if (db.maintenance) {
            code = -1;
            description = "MAINTENANCE";
        } else if (h == null) {
            code = 1;
            description = "Chiamata sconosciuta: " + name;
        } else {
            try {
                data = h.handle(r);
                if (r.description != null) description = r.description;
            } catch (Fail f) {
                code = f.code;
                description = f.getMessage();
                data = f.data;
            }
        }
        log(name + " -> " + code + (code != 0 ? " " + description : ""));
        out.addProperty("code", code);
        out.addProperty("action", r.action);
        out.addProperty("description", description);
        out.addProperty("token", code == 0 && r.session != null ? r.session.rotate() : "");
        out.add("data", data == null ? JsonNull.INSTANCE : data);
        return GSON.toJson(out);
    }

    /** A call's request, its caller's session once checked, and what its reply says. */
    static final class Req {
        final String name, param, ip;
        final JsonObject in;
        String action, description;
        Session session;

        Req(String name, JsonObject in, String param, String ip) {
            this.name = name;
            this.action = name;
            this.in = in;
            this.param = param;
            this.ip = ip;
        }

        String s(String key) {
            return str(in, key);
        }

        int i(String key) {
            return num(in, key).intValue();
        }

        double d(String key) {
            return num(in, key).doubleValue();
        }

        boolean b(String key) {
            return in.has(key) && !in.get(key).isJsonNull() && in.get(key).getAsBoolean();
        }

        JsonArray arr(String key) {
            return in.has(key) && in.get(key).isJsonArray() ? in.getAsJsonArray(key) : new JsonArray();
        }

        /** The logged user: 10 for a missing or unknown token, 11 for a closed session, 6/4 for a deleted/disabled account. */
        Account acc() {
            Session s = db.tokens.get(s("token") == null ? "" : s("token"));
            if (s == null) throw fail(10, "Sessione scaduta");
            if (s.acc.deleted) throw fail(6, "Account eliminato");
            if (s.acc.disabled) throw fail(4, "Account disabilitato");
            if (s.closed) throw fail(11, "Sessione chiusa");
            session = s;
            return s.acc;
        }

        /** The logged user when the call carries a token, else null. */
        Account accIfToken() {
            String t = s("token");
            return t == null || t.isEmpty() ? null : acc();
        }
    }

    // region helpers

    static Fail fail(int code, String description) {
        return new Fail(code, description, null);
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static Number num(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return 0;
        JsonElement e = o.get(key);
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean() ? 1 : 0;
        try {
            return e.getAsDouble();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static JsonObject seedObj(String key) {
        return db.seed.getAsJsonObject(key);
    }

    static JsonArray seedArr(String key) {
        return db.seed.getAsJsonArray(key);
    }

    static JsonObject byId(JsonArray list, int id) {
        for (JsonElement e : list) if (num(e.getAsJsonObject(), "id").intValue() == id) return e.getAsJsonObject();
        return null;
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static int nextId() {
        return ++db.nextId;
    }

    static String now() {
        return date(System.currentTimeMillis());
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String randomHex(int chars) {
        StringBuilder b = new StringBuilder();
        while (b.length() < chars) b.append(Integer.toHexString(RANDOM.nextInt(16)));
        return b.toString();
    }

    static String randomDigits(int n) {
        StringBuilder b = new StringBuilder();
        while (b.length() < n) b.append(RANDOM.nextInt(10));
        return b.toString();
    }

    static void mail(String to, String subject, String text) {
        db.mails.add(new String[]{to, subject, text});
        log("MAIL to " + to + " [" + subject + "] " + text);
    }

    static void log(String line) {
        System.out.println("[dorberia-server] " + line);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            String[] p = kv.split("=", 2);
            q.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** A small solid square whose colour follows the image's name. */
    private static byte[] png(String path) {
        return IMAGES.computeIfAbsent(path, p -> {
            BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            int rgb = 0x404040 | (p.hashCode() & 0xBFBFBF);
            for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        });
    }

    // endregion
}
