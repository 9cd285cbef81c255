/*
 * Drives the home area's loyalty screens end to end against DorbeRiaServer, whose state the tests
 * both read and change directly: the points tab and its prize grid, coupon details and the unread
 * badge, receipt codes that add points, and the lottery and convention codes kept in settings.
 * Each test logs in with the shared credentials and opens a tab or a settings section through the
 * helpers at the bottom. It then checks both what the screen shows and what the server recorded.
 * Server changes made mid-test, such as withdrawing a prize, redeeming a QR code or placing an
 * order from a second device, make the app meet stale data. The user starts at 120 points, and
 * every point assertion is measured from that.
 */
package it.dorberia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pixplicity.easyprefs.library.Prefs;

import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.fragment.ConventionFragment;
import it.dorberia.fragment.LotteryFragment;
import it.dorberia.fragment.PrizeCouponDetailFragment;
import it.dorberia.fragment.PrizesCouponsFragment;
import it.dorberia.fragment.ScontrinoFragment;
import it.dorberia.fragment.SettingsFragment;
import it.dorberia.server.DorbeRiaServer;
import it.dorberia.utility.DataManager;

import org.junit.Test;

/** Points, prizes and coupons with their QR codes; receipts; lottery code; convention code. */
public class LoyaltyTest extends HomeAreaTest {

    @Test
    public void fidelityShowsPointsAndOnlyAffordablePrizesOpen() {
        BottomTabsActivity activity = logIn(EMAIL, PASSWORD);
        PrizesCouponsFragment fidelity = openTab(activity.viewMessage);
        // The points arrive after the tab opens, so the test waits for them; 120 is the starting
        // balance that the later checks build on.
        waitUntil(() -> "120".equals(text(fidelity, R.id.points)));
        assertEquals(activity.getString(R.string.fidelity), text(fidelity, R.id.text_prizes));
        RecyclerView grid = (RecyclerView) view(fidelity, R.id.grid);
        // Rows are zero-based, and all four prizes are listed; the test sees that row 3 is out of
        // reach only because tapping it opens no detail panel.
        assertEquals(4, grid.getAdapter().getItemCount());
        tap(row(grid, 3).findViewById(R.id.rel_prize));
        assertNull(panel());
    }

    @Test
    public void prizeQrIsRedeemedAtTheTill() {
        BottomTabsActivity activity = logIn(EMAIL, PASSWORD);
        PrizesCouponsFragment fidelity = openTab(activity.viewMessage);
        PrizeCouponDetailFragment detail = openPrize(fidelity, 1);
        assertEquals("50\npunti", text(detail, R.id.points));
        assertEquals("Caffè", text(detail, R.id.prize_description));
        // The QR image is read back into its text and sent to the server as if scanned at the
        // till; the 50-point prize takes the balance from 120 to 70.
        String code = qrText((ImageView) view(detail, R.id.img_qr));
        assertTrue(DorbeRiaServer.redeemSeqrcode(code));
        assertEquals(70, DorbeRiaServer.user(EMAIL).get("points").getAsInt());
        // The tutorial button reveals both the tutorial and the order button; closing the panel is
        // awaited because the panel goes away after a delay.
        tap(view(detail, R.id.button_tutorial));
        assertEquals(View.VISIBLE, view(detail, R.id.rel_tutorial).getVisibility());
        assertEquals(View.VISIBLE, view(detail, R.id.button_order).getVisibility());
        tap(view(detail, R.id.button_close));
        waitUntil(() -> panel() == null);
    }

    @Test
    public void prizeAndFidelityStayWhenTheSystemRecreatesTheScreens() {
        BottomTabsActivity activity = logIn(EMAIL, PASSWORD);
        openPrize(openTab(activity.viewMessage), 1);
        // recreated(...) rebuilds the screens as the system would and returns the new fragment;
        // the prize detail must still show the same prize, and the list beneath it must still show
        // its title.
        assertEquals("Caffè", text(recreated(PrizeCouponDetailFragment.class), R.id.prize_description));
        PrizesCouponsFragment fidelity = recreated(PrizesCouponsFragment.class);
        assertEquals(activity.getString(R.string.fidelity), text(fidelity, R.id.text_prizes));
    }

    @Test
    public void prizeQrIsRefusedWhenPointsOrPrizeAreGone() {
        BottomTabsActivity activity = logIn(EMAIL, PASSWORD);
        PrizesCouponsFragment fidelity = openTab(activity.viewMessage);
        RecyclerView grid = (RecyclerView) view(fidelity, R.id.grid);
        // The prize is withdrawn after the grid has loaded, so row 1 still offers it; the tap
        // brings the error_43 dialog, and a detail panel still opens and has to be closed by hand.
        DorbeRiaServer.withdrawPrize(1);
        tap(row(grid, 1).findViewById(R.id.rel_prize));
        waitUntil(() -> dialogText().contains(activity.getString(R.string.error_43)));
        press(DialogAction.POSITIVE);
        tap(view(panel(), R.id.button_close));
        waitUntil(() -> panel() == null);

        // The list still offers what 120 points bought before a prize was redeemed at the till
        PrizeCouponDetailFragment detail = openPrize(fidelity, 2);
        // Redeeming prize 2 at the till spends points while the grid keeps its old rows, so
        // tapping row 2 again brings the error_42 dialog instead.
        DorbeRiaServer.redeemSeqrcode(qrText((ImageView) view(detail, R.id.img_qr)));
        tap(view(detail, R.id.button_close));
        waitUntil(() -> panel() == null);
        tap(row(grid, 2).findViewById(R.id.rel_prize));
        waitUntil(() -> dialogText().contains(activity.getString(R.string.error_42)));
    }

    @Test
    public void couponsShowTheUnreadBadgeAndReadingOneLowersIt() {
        BottomTabsActivity activity = logIn(EMAIL, PASSWORD);
        PrizesCouponsFragment coupons = openTab(activity.viewSearch);
        TextView badge = activity.viewSearch.findViewById(R.id.text_badge);
        // The coupon tab reuses the points field for the coupon count; that field and the tab
        // badge both start at 2 unread coupons.
        waitUntil(() -> "2".equals(text(coupons, R.id.points)));
        assertEquals("2", badge.getText().toString());
        assertEquals(activity.getString(R.string.title_coupons), text(coupons, R.id.text_prizes));
        RecyclerView grid = (RecyclerView) view(coupons, R.id.grid);
        // Opening the first coupon marks coupon 11 as read: the badge drops to 1, and its id is
        // stored under the read-notifications preference key checked below.
        tap(row(grid, 0).findViewById(R.id.rel_prize));
        PrizeCouponDetailFragment detail = waitForPanel(PrizeCouponDetailFragment.class);
        assertEquals("Sconto 10%", text(detail, R.id.prize_title));
        assertEquals("Valido fino al 31/12/2099", text(detail, R.id.coupon_date));
        assertEquals("CP11-1001", qrText((ImageView) view(detail, R.id.img_qr)));
        assertEquals("1", badge.getText().toString());
        assertTrue(Prefs.getString("read-notifications1001", "").contains("\"id\":11"));
        tap(view(detail, R.id.button_close));
        waitUntil(() -> panel() == null);
        // Opening the same coupon a second time must not lower the badge again, because it is
        // already in the read list.
        tap(row(grid, 0).findViewById(R.id.rel_prize));
        waitForPanel(PrizeCouponDetailFragment.class);
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void noCouponsLeftClearsTheBadge() {
        BottomTabsActivity activity = logIn(EMAIL, PASSWORD);
        openTab(activity.viewSearch);
        TextView badge = activity.viewSearch.findViewById(R.id.text_badge);
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        // An order placed with the other device's token uses up both coupons on the server;
        // switching to the home tab and back makes the coupon tab reload, after which the badge is
        // hidden and DataManager's count is 0.
        useBothCouponsOnTheOtherPhone();
        tap(activity.viewHome);
        openTab(activity.viewSearch);
        waitUntil(() -> badge.getVisibility() == View.GONE);
        assertEquals(0, DataManager.getInstance().getBadge());
    }

    @Test
    public void receiptCodeEarnsPoints() {
        logIn(EMAIL, PASSWORD);
        ScontrinoFragment receipt = openFromSettings(R.id.sezione_4, ScontrinoFragment.class);
        type((EditText) view(receipt, R.id.edit_code), "SC20240001");
        tap(view(receipt, R.id.button_send));
        // A known receipt code adds 15 points, taking the balance from 120 to 135, and the field
        // is cleared after success.
        waitUntil(() -> dialogText().contains("Associazione corretta Hai guadagnato 15 punti"));
        assertEquals("", text(receipt, R.id.edit_code));
        assertEquals(135, DorbeRiaServer.user(EMAIL).get("points").getAsInt());
    }

    @Test
    public void receiptCodeMustBeGivenAndKnown() {
        BottomTabsActivity activity = logIn(EMAIL, PASSWORD);
        ScontrinoFragment receipt = openFromSettings(R.id.sezione_4, ScontrinoFragment.class);
        // An empty field is answered at once, so no wait is needed; the unknown code further down
        // is answered later and leaves the points at 120.
        tap(view(receipt, R.id.button_send));
        assertEquals(activity.getString(R.string.title_error) + " Inserisci il codice", dialogText());
        press(DialogAction.POSITIVE);
        type((EditText) view(receipt, R.id.edit_code), "SC999");
        tap(view(receipt, R.id.button_send));
        waitUntil(() -> dialogText().contains("Codice scontrino non valido"));
        assertEquals(120, DorbeRiaServer.user(EMAIL).get("points").getAsInt());
    }

    @Test
    public void lotteryCodeIsAddedThenRemoved() {
        logIn(EMAIL, PASSWORD);
        LotteryFragment lottery = openFromSettings(R.id.sezione_6, LotteryFragment.class);
        // The code is typed in lower case but stored in upper case, both on the server and in the
        // logged user held by DataManager.
        type((EditText) view(lottery, R.id.edit_code), "ab12cd34");
        tap(view(lottery, R.id.button_send));
        waitUntil(() -> dialogText().contains("Il tuo codice lotteria è stato salvato correttamente"));
        press(DialogAction.POSITIVE);
        waitForTop(SettingsFragment.class);
        assertEquals("AB12CD34", DorbeRiaServer.user(EMAIL).get("lottery_code").getAsString());
        assertEquals("AB12CD34", DataManager.getInstance().getLoggedUser().getLottery_code());

        // With a code saved, the screen shows it and its button turns into a removal button; that
        // button asks for confirmation and then clears the code to an empty string on both sides.
        lottery = openFromSettings(R.id.sezione_6, LotteryFragment.class);
        assertEquals("AB12CD34", text(lottery, R.id.text_code));
        assertEquals("RIMUOVI CODICE", text(lottery, R.id.button_send));
        tap(view(lottery, R.id.button_send));
        assertTrue(dialogText().startsWith("Sei sicuro?"));
        press(DialogAction.POSITIVE);
        waitUntil(() -> dialogText().contains("Il tuo codice lotteria è stato rimosso correttamente"));
        press(DialogAction.POSITIVE);
        waitForTop(SettingsFragment.class);
        assertEquals("", DorbeRiaServer.user(EMAIL).get("lottery_code").getAsString());
        assertEquals("", DataManager.getInstance().getLoggedUser().getLottery_code());
    }

    @Test
    public void lotteryCodeMustBeGivenAndWellFormed() {
        BottomTabsActivity activity = logIn(EMAIL, PASSWORD);
        LotteryFragment lottery = openFromSettings(R.id.sezione_6, LotteryFragment.class);
        tap(view(lottery, R.id.button_send));
        assertEquals(activity.getString(R.string.title_error) + " Inserisci il codice", dialogText());
        press(DialogAction.POSITIVE);
        // A four-character code is refused because lottery codes must have 8 characters, and
        // nothing is saved.
        type((EditText) view(lottery, R.id.edit_code), "AB12");
        tap(view(lottery, R.id.button_send));
        waitUntil(() -> dialogText().contains("Il codice lotteria deve avere 8 caratteri"));
        assertEquals("", DorbeRiaServer.user(EMAIL).get("lottery_code").getAsString());
    }

    @Test
    public void conventionCodeIsAddedThenRemoved() {
        logIn(EMAIL, PASSWORD);
        ConventionFragment convention = openFromSettings(R.id.sezione_codv, ConventionFragment.class);
        assertEquals("Codice convenzione", text(convention, R.id.text_signup));
        // Like the lottery code, the convention code is stored in upper case; the screen stays
        // open and switches its title to the convention's name and its button to removal.
        type((EditText) view(convention, R.id.edit_code), "unibo");
        tap(view(convention, R.id.button_send));
        waitUntil(() -> dialogText().contains("Il tuo codice convenzione è stato salvato correttamente"));
        press(DialogAction.POSITIVE);
        assertEquals("Convenzione Università", text(convention, R.id.text_signup));
        assertEquals("UNIBO", text(convention, R.id.text_code));
        assertEquals("RIMUOVI CODICE", text(convention, R.id.button_send));
        assertEquals("UNIBO", DorbeRiaServer.user(EMAIL).get("convcode").getAsString());

        // Removing the code brings back the empty form with ASSOCIA, and clears the code both in
        // DataManager and on the server.
        tap(view(convention, R.id.button_send));
        assertTrue(dialogText().startsWith("Sei sicuro?"));
        press(DialogAction.POSITIVE);
        waitUntil(() -> dialogText().contains("Il tuo codice convenzione è stato rimosso correttamente"));
        press(DialogAction.POSITIVE);
        assertEquals("ASSOCIA", text(convention, R.id.button_send));
        assertEquals(View.VISIBLE, view(convention, R.id.layout_code).getVisibility());
        assertEquals("Codice convenzione", text(convention, R.id.text_signup));
        assertEquals("", DataManager.getInstance().getLoggedUser().getConvcode());
        assertEquals("", DorbeRiaServer.user(EMAIL).get("convcode").getAsString());
    }

    @Test
    public void conventionCodeChecks() {
        BottomTabsActivity activity = logIn(EMAIL, PASSWORD);
        ConventionFragment convention = openFromSettings(R.id.sezione_codv, ConventionFragment.class);
        EditText code = (EditText) view(convention, R.id.edit_code);
        tap(view(convention, R.id.button_send));
        assertEquals(activity.getString(R.string.title_error) + " Inserisci il codice", dialogText());
        press(DialogAction.POSITIVE);
        type(code, "NOSUCHCODE");
        tap(view(convention, R.id.button_send));
        waitUntil(() -> dialogText().contains("Codice convenzione non valido"));
        press(DialogAction.POSITIVE);

        // A fiscal code asks first, and the company convention it joins cannot be removed
        type(code, "RSSMRA85D12A944Z");
        // The first POSITIVE answers the fiscal-code question and the second dismisses the saved
        // message; afterwards the send button is gone, and that is what leaves the code impossible
        // to remove here.
        tap(view(convention, R.id.button_send));
        assertTrue(dialogText().contains("Stai inserendo un codice fiscale"));
        press(DialogAction.POSITIVE);
        waitUntil(() -> dialogText().contains("Il tuo codice convenzione è stato salvato correttamente"));
        press(DialogAction.POSITIVE);
        assertEquals("Convenzione aziendale", text(convention, R.id.text_signup));
        assertEquals(View.GONE, view(convention, R.id.button_send).getVisibility());
        assertEquals("RSSMRA85D12A944Z", DorbeRiaServer.user(EMAIL).get("convcode").getAsString());
    }

    /**
     * Taps a bottom tab and returns the PrizesCouponsFragment it shows; the points tab
     * (viewMessage) and the coupon tab (viewSearch) both use that fragment.
     */
    private PrizesCouponsFragment openTab(View tab) {
        tap(tab);
        return waitForTop(PrizesCouponsFragment.class);
    }

    /** Taps the prize at a row of the grid and waits for its QR code. */
    private PrizeCouponDetailFragment openPrize(PrizesCouponsFragment fidelity, int position) {
        tap(row((RecyclerView) view(fidelity, R.id.grid), position).findViewById(R.id.rel_prize));
        PrizeCouponDetailFragment detail = waitForPanel(PrizeCouponDetailFragment.class);
        // The QR drawable is set only after the detail opens, so waiting here lets callers read it
        // at once.
        waitUntil(() -> ((ImageView) view(detail, R.id.img_qr)).getDrawable() != null);
        return detail;
    }

    /**
     * Opens a settings section by its view id through the inherited helper, then waits for the
     * fragment of the given class and returns it.
     */
    private <T extends androidx.fragment.app.Fragment> T openFromSettings(int id, Class<T> type) {
        openFromSettings(id);
        return waitForTop(type);
    }

    /** Both coupons go into an App&Go order placed on the user's other phone. */
    private static void useBothCouponsOnTheOtherPhone() {
        // Builds the create-order request body by hand with the other device's token, one item
        // line and coupons 11 and 12; a response code of 0 is required before the test goes on.
        JsonObject order = new JsonObject();
        order.addProperty("token", otherPhoneToken());
        order.addProperty("shop_id", 1);
        order.addProperty("order_type_id", 2);
        JsonArray items = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("id", 201);
        item.addProperty("quantity", 4);
        items.add(item);
        order.add("items", items);
        JsonArray coupons = new JsonArray();
        for (int id : new int[]{11, 12}) {
            JsonObject c = new JsonObject();
            c.addProperty("id", id);
            coupons.add(c);
        }
        order.add("coupons", coupons);
        assertEquals(0, call("create-order", order).get("code").getAsInt());
    }
}
