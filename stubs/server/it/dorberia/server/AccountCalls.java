/*
 * Stand-in backend (see DorbeRiaServer): account calls - log-in (password, OTP, social), sign-up,
 * password reset and change, profile, sessions, log-out, account deletion.
 */
package it.dorberia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.UUID;

import static it.dorberia.server.DorbeRiaServer.*;

final class AccountCalls {

    private AccountCalls() {
    }

    static void register(Map<String, Handler> h) {
        h.put("login", AccountCalls::login);
        h.put("check-user-by-email-for-easy-login", AccountCalls::easyLogin);
        h.put("social-registration", AccountCalls::socialRegistration);
        h.put("registration", AccountCalls::registration);
        h.put("check-taxcode", AccountCalls::checkTaxcode);
        h.put("change-password", AccountCalls::requestReset);
        h.put("update-password", AccountCalls::updatePassword);
        h.put("get-user", r -> o("user", userJson(r.acc(), r)));
        h.put("save-change", AccountCalls::saveChange);
        h.put("logout", AccountCalls::logout);
        h.put("delete-account", AccountCalls::deleteAccount);
        h.put("get-active-sessions", AccountCalls::sessions);
        h.put("delete-active-session", AccountCalls::deleteSession);
        h.put("delete-all-active-sessions", AccountCalls::deleteAllSessions);
    }

    /** The user's keys as the app reads them, with points, balance and the server-decided flags. */
    static JsonObject userJson(Account a, Req r) {
        JsonObject u = a.u.deepCopy();
        JsonObject settings = seedObj("settings");
        u.addProperty("id", a.id());
        u.addProperty("gestpay_ws_url", base + "gateway/");
        u.addProperty("gestpay_shop_id", str(settings, "gestpay_shop_id"));
        u.addProperty("gestpay_api_key", str(settings, "gestpay_api_key"));
        int build = r == null ? Integer.MAX_VALUE : r.in.has("app_build_number") ? r.i("app_build_number") : Integer.MAX_VALUE;
        boolean update = build < num(settings, "min_app_build_number").intValue();
        u.addProperty("show_update_popup", update ? 1 : 0);
        u.addProperty("update_popup_title", str(settings, "update_popup_title"));
        u.addProperty("update_popup_text", str(settings, "update_popup_text"));
        JsonObject conv = CatalogueCalls.convention(str(u, "convcode"));
        u.addProperty("convcode_section_title", str(conv, "title"));
        u.addProperty("convcode_section_text", str(conv, "text"));
        u.addProperty("convcode_show_remove_button", num(conv, "show_remove_button").intValue());
        u.addProperty("convcode_add_popup_text", str(settings, "convcode_add_popup_text"));
        JsonObject here = OrderCalls.hereOrder(a);
        u.addProperty("main_button_mode", here == null ? "default" : "im_here");
        u.add("main_button_data", here == null ? null : o("order_id", num(here, "id").intValue(),
                "with_number", num(here.getAsJsonObject("shop"), "takeaway_with_number").intValue()));
        return u;
    }

    private static JsonElement loggedIn(Req r, Account a) {
        Session s = new Session();
        s.acc = a;
        s.tokenId = UUID.randomUUID().toString();
        s.info = o("token_id", s.tokenId, "device_platform", r.s("device_platform") == null ? "android" : r.s("device_platform"),
                "device_hardware_brand", "", "device_hardware_model", "",
                "app_version_code", r.s("app_version_code"), "app_build_number", r.s("app_build_number"),
                "creation_datetime", now(), "ip_address", r.ip);
        a.sessions.add(s);
        r.session = s;
        return o("user", userJson(a, r));
    }

    private static Account known(String email) {
        Account a = email == null ? null : db.accounts.get(email.trim().toLowerCase());
        if (a == null) throw fail(2, "Utente non trovato");
        if (a.deleted) throw fail(6, "Account eliminato");
        if (a.disabled) throw fail(4, "Account disabilitato");
        if (!a.active) throw fail(3, "Account non attivo");
        return a;
    }

    /** Password log-in; with an OTP, or in magic-link mode where a code is mailed first (17). */
    private static JsonElement login(Req r) {
        Account a = known(r.s("username"));
        String otp = r.s("otp");
        if (!blank(otp)) {
            if (!otp.equals(a.otp)) throw fail(1, "Il codice inserito non è valido o è scaduto");
            a.otp = null;
        } else if (seedObj("configuration").get("magiclink").getAsBoolean()) {
            a.otp = randomDigits(6);
            mail(a.email(), "Il tuo codice di accesso", "Il tuo codice di accesso è " + a.otp);
            throw fail(17, "OTP");
        } else {
            if (a.password == null) throw fail(8, "Account social");
            if (a.lockedUntil > System.currentTimeMillis()) throw fail(5, "Troppi tentativi");
            if (!a.password.equals(r.s("password"))) {
                if (++a.failures >= 5) a.lockedUntil = System.currentTimeMillis() + 5 * 60000L;
                throw fail(7, "Password errata");
            }
        }
        a.failures = 0;
        return loggedIn(r, a);
    }

    /** Social sign-in: logs in the account with that e-mail; 1 when there is none yet. */
    private static JsonElement easyLogin(Req r) {
        Account a = db.accounts.get(String.valueOf(r.s("email")).trim().toLowerCase());
        if (a == null || a.deleted) throw fail(1, "Utente non registrato");
        a = known(a.email());
        if (str(a.u, "external_platform") == null) {
            a.u.addProperty("external_platform", r.s("external_platform"));
            a.u.addProperty("external_id", r.s("external_id"));
        }
        return loggedIn(r, a);
    }

    private static JsonElement socialRegistration(Req r) {
        Account a = create(r, false);
        a.u.addProperty("external_platform", r.s("external_platform"));
        a.u.addProperty("external_id", r.s("external_id"));
        a.u.addProperty("external_avatar_url", r.s("external_avatar_url"));
        return loggedIn(r, a);
    }

    /** Sign-up with a password: the account is active once the mailed link is opened. */
    private static JsonElement registration(Req r) {
        Account a = create(r, true);
        a.active = false;
        a.confirmCode = randomHex(24);
        mail(a.email(), "Conferma la tua registrazione", "Conferma il tuo indirizzo: " + base + "confirm?code=" + a.confirmCode);
        return null;
    }

    private static Account create(Req r, boolean withPassword) {
        String email = r.s("email") == null ? "" : r.s("email").trim();
        if (blank(r.s("name"))) throw fail(21, "Nome non valido");
        if (blank(r.s("surname"))) throw fail(22, "Cognome non valido");
        if (!validEmail(email) || (withPassword && !email.equalsIgnoreCase(String.valueOf(r.s("email_confirm")).trim())))
            throw fail(23, "Email non valida");
        Account old = db.accounts.get(email.toLowerCase());
        if (old != null && !old.deleted) throw fail(24, "Email già registrata");
        if (withPassword) {
            if (blank(r.s("password"))) throw fail(25, "Password mancante");
            if (!validPassword(r.s("password"), true)) throw fail(26, "Password non valida");
        }
        String birthday = profileChecks(r);
        JsonObject company = null;
        if (r.b("user_has_taxcode")) {
            company = companyChecks(r, "taxcode", "fiscalcode");
            for (Account other : db.accounts.values())
                if (!other.deleted && r.s("fiscalcode").equalsIgnoreCase(String.valueOf(str(other.u, "fiscalcode"))))
                    throw fail(33, "Codice fiscale già registrato");
            company.addProperty("company_name", r.s("company_name"));
            company.addProperty("address", r.s("company_address"));
            company.addProperty("city_name", r.s("company_city_name"));
            company.addProperty("province_name", r.s("company_province_name"));
            company.addProperty("zipcode", r.s("company_zipcode"));
        }
        Account a = new Account();
        a.password = withPassword ? r.s("password") : null;
        int id = nextId();
        a.u = o("user_id", id, "name", r.s("name").trim(), "surname", r.s("surname").trim(), "email", email,
                "sex", r.s("sex"), "birthday_date", birthday, "phone", r.s("phone"), "address", r.s("address"),
                "city_name", r.s("city_name"), "province_name", r.s("province_name"), "zipcode", r.s("zipcode"),
                "favorite_shop_id", r.i("favorite_shop_id"), "points", 0, "balance", o("total", 0.0),
                "subscribe", r.b("subscribe"), "profilation", r.b("profilation"), "user_has_taxcode", company != null,
                "fiscalcode", r.s("fiscalcode"), "convcode", "", "lottery_code", "",
                "seqrcode", "DE" + id + randomDigits(6), "tinext_id", "",
                "show_convcode_section", true, "show_analytics_section", false, "analytics_section_url", base + "analytics",
                "google_pay_payment_method", 1, "do_invoice_for_prepay_recharge", true,
                "no_location_popup_title", str(seedObj("settings"), "no_location_popup_title"),
                "no_location_popup_text", str(seedObj("settings"), "no_location_popup_text"));
        if (company != null) {
            company.addProperty("id", nextId());
            a.invoices.add(company);
        }
        db.accounts.put(email.toLowerCase(), a);
        log("new account " + email);
        return a;
    }

    /** Birthday, phone, zip code and province as sign-up and profile send them; returns the birthday as yyyy-MM-dd. */
    static String profileChecks(Req r) {
        String birthday = r.s("birthday_date");
        if (!blank(birthday)) {
            try {
                SimpleDateFormat in = new SimpleDateFormat(birthday.contains("/") ? "dd/MM/yyyy" : "yyyy-MM-dd");
                in.setLenient(false);
                Calendar c = Calendar.getInstance();
                c.setTime(in.parse(birthday));
                int year = Calendar.getInstance().get(Calendar.YEAR);
                if (c.get(Calendar.YEAR) < year - 100 || c.get(Calendar.YEAR) > year - 10) throw fail(27, "Data di nascita non valida");
                birthday = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
            } catch (ParseException e) {
                throw fail(27, "Data di nascita non valida");
            }
        }
        if (!blank(r.s("phone")) && !r.s("phone").replace(" ", "").matches("\\+?[0-9]{6,15}")) throw fail(28, "Telefono non valido");
        if (!blank(r.s("zipcode")) && !r.s("zipcode").matches("[0-9]{5}")) throw fail(31, "CAP non valido");
        if (!blank(r.s("province_name")) && !r.s("province_name").matches("[A-Za-z]{2}")) throw fail(32, "Provincia non valida");
        return blank(birthday) ? null : birthday;
    }

    /** The checks of a company record (sign-up or invoice data); returns the record's tax fields. */
    static JsonObject companyChecks(Req r, String vatKey, String codeKey) {
        String vat = r.s(vatKey), code = r.s(codeKey), pec = r.s("pec"), sdi = r.s("sdi");
        if (!validVat(vat)) throw fail(30, "Partita IVA non valida");
        if (code == null || !(validVat(code) || code.toUpperCase().matches("[A-Z]{6}[0-9LMNPQRSTUV]{2}[A-Z][0-9LMNPQRSTUV]{2}[A-Z][0-9LMNPQRSTUV]{3}[A-Z]")))
            throw fail(29, "Codice fiscale non valido");
        if (blank(pec) && blank(sdi)) throw fail(39, "PEC o codice SDI mancante");
        if (!blank(pec) && !validEmail(pec)) throw fail(70, "PEC non valida");
        if (!blank(sdi) && !sdi.matches("[A-Za-z0-9]{7}")) throw fail(71, "Codice SDI non valido");
        return o("taxcode", vat, "fiscalcode", code.toUpperCase(), "pec", pec, "sdi", sdi == null ? null : sdi.toUpperCase());
    }

    static boolean validEmail(String s) {
        return s != null && s.trim().matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}");
    }

    /** At least 8 characters with a digit and a letter; sign-up also wants an upper- and a lower-case one. */
    static boolean validPassword(String p, boolean bothCases) {
        if (p == null || p.length() < 8 || !p.matches(".*[0-9].*") || !p.matches(".*[A-Za-z].*")) return false;
        return !bothCases || (p.matches(".*[a-z].*") && p.matches(".*[A-Z].*"));
    }

    /** Italian VAT number: 11 digits with the Luhn-like check digit. */
    static boolean validVat(String v) {
        if (v == null || !v.matches("[0-9]{11}")) return false;
        int sum = 0;
        for (int i = 0; i < 10; i++) {
            int d = v.charAt(i) - '0';
            if (i % 2 == 1) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
        }
        return (10 - sum % 10) % 10 == v.charAt(10) - '0';
    }

    /** VAT look-up in the seeded company register: 37 unknown, 38 ceased. */
    private static JsonElement checkTaxcode(Req r) {
        String vat = r.s("taxcode") == null ? "" : r.s("taxcode").trim();
        if (!validVat(vat)) throw fail(30, "Partita IVA non valida");
        for (JsonElement e : seedArr("companies")) {
            JsonObject c = e.getAsJsonObject();
            if (vat.equals(str(c, "taxcode"))) {
                if (!c.get("active").getAsBoolean()) throw fail(38, "");
                JsonObject company = c.deepCopy();
                company.remove("active");
                return o("company", company);
            }
        }
        throw fail(37, "Azienda non trovata");
    }

    /** Forgotten password: mails a reset link (35 while one is pending). */
    private static JsonElement requestReset(Req r) {
        Account a = known(r.s("email"));
        if (a.password == null) throw fail(8, "Account social");
        if (a.resetCode != null) throw fail(35, "Email già inviata");
        a.resetCode = randomHex(24);
        mail(a.email(), "Reimposta la password", "Scegli una nuova password: " + base + "reset?code=" + a.resetCode);
        return null;
    }

    private static JsonElement updatePassword(Req r) {
        Account a = r.acc();
        if (a.password == null || !a.password.equals(r.s("password_current"))) throw fail(7, "Password errata");
        if (!String.valueOf(r.s("password")).equals(r.s("password_confirm"))) throw fail(1, "Le password non coincidono");
        if (!validPassword(r.s("password"), false)) throw fail(30, "Password non valida");
        a.password = r.s("password");
        return null;
    }

    private static JsonElement saveChange(Req r) {
        Account a = r.acc();
        if (blank(r.s("name"))) throw fail(21, "Nome non valido");
        if (blank(r.s("surname"))) throw fail(22, "Cognome non valido");
        String birthday = profileChecks(r);
        for (String k : new String[]{"name", "surname", "sex", "phone", "address", "city_name", "province_name", "zipcode"})
            if (r.in.has(k)) a.u.add(k, r.in.get(k));
        if (birthday != null) a.u.addProperty("birthday_date", birthday);
        for (String k : new String[]{"favorite_shop_id", "subscribe", "profilation", "user_has_taxcode"})
            if (r.in.has(k)) a.u.add(k, r.in.get(k));
        return o("user", userJson(a, r));
    }

    private static JsonElement logout(Req r) {
        r.acc();
        r.session.closed = true;
        r.session = null;
        return null;
    }

    private static JsonElement deleteAccount(Req r) {
        Account a = r.acc();
        a.deleted = true;
        for (Session s : a.sessions) s.closed = true;
        r.session = null;
        log("account deleted " + a.email());
        return null;
    }

    private static JsonElement sessions(Req r) {
        JsonArray list = new JsonArray();
        for (Session s : r.acc().sessions) if (!s.closed) list.add(s.info);
        return o("active_sessions", list);
    }

    private static JsonElement deleteSession(Req r) {
        for (Session s : r.acc().sessions) {
            if (!s.closed && s.tokenId.equals(r.s("token_id"))) {
                s.closed = true;
                if (s == r.session) r.session = null;
                return null;
            }
        }
        throw fail(1, "Sessione non trovata");
    }

    private static JsonElement deleteAllSessions(Req r) {
        Account a = r.acc();
        for (Session s : a.sessions) if (s != r.session) s.closed = true;
        return null;
    }

    /** The mailed links: "confirm" activates an account, "reset" sets a new password. */
    static String link(String kind, Map<String, String> q) {
        for (Account a : db.accounts.values()) {
            if (kind.equals("confirm") && q.getOrDefault("code", "").equals(a.confirmCode)) {
                a.active = true;
                a.confirmCode = null;
                return page("Account attivato", "Ora puoi accedere all'app.");
            }
            if (kind.equals("reset") && q.getOrDefault("code", "").equals(a.resetCode)) {
                String p = q.get("password");
                if (p == null || !validPassword(p, true))
                    return page("Nuova password", "<form method=get action=reset><input type=hidden name=code value=" + a.resetCode
                            + "><input type=password name=password><button>Salva</button></form>");
                a.password = p;
                a.resetCode = null;
                a.lockedUntil = 0;
                return page("Password aggiornata", "Ora puoi accedere con la nuova password.");
            }
        }
        return page("Link non valido", "Il link è scaduto o è già stato usato.");
    }

    static String page(String title, String body) {
        return "<html><head><meta charset=utf-8><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + body + "</p></body></html>";
    }
}
