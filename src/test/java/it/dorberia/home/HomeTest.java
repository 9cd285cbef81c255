package it.dorberia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.fragment.HomeNewFragment;
import it.dorberia.fragment.LoginFragment;
import it.dorberia.fragment.MenuViewPagerFragment;
import it.dorberia.fragment.NotLoggedFragment;
import it.dorberia.fragment.PrizesCouponsFragment;
import it.dorberia.fragment.QrCodeFragment;
import it.dorberia.server.DorbeRiaServer;
import it.dorberia.utility.DataManager;

import java.util.Arrays;
import java.util.List;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The home dashboard, the guest menu, "I'm here", my QR code. */
public class HomeTest extends HomeAreaTest {

    @Test
    public void userHomeShowsPointsBalanceAndGalleryLinks() {
        BottomTabsActivity activity = logIn(EMAIL, PASSWORD);
        HomeNewFragment home = waitForTop(HomeNewFragment.class);
        // One check covers the greeting, the balance, the points and the ordering call to action,
        // all read from the visible texts of the home view.
        assertTrue(visibleTexts(home.getView()).containsAll(Arrays.asList("Ciao Mario", "25.00€", "120pt", "ORDINA IN ASPORTO O DELIVERY")));
        // The "I TUOI COUPON" gallery page and the premi_space area both open
        // PrizesCouponsFragment. Only the selected tab index tells them apart: 3 for the gallery
        // page, 1 for premi_space.
        tap(galleryPage(home, "I TUOI COUPON"));
        waitForTop(PrizesCouponsFragment.class);
        assertEquals(3, activity.mNavController.getTabIndex());
        // The home tab is tapped first so that HomeNewFragment is on top again before premi_space
        // is looked up in it.
        tap(activity.viewHome);
        tap(view(waitForTop(HomeNewFragment.class), R.id.premi_space));
        waitForTop(PrizesCouponsFragment.class);
        assertEquals(1, activity.mNavController.getTabIndex());
    }

    @Test
    public void guestHomeInvitesToLogInAndItsGalleryAsksForIt() {
        // launch starts without signing in, so the home screen shows the guest texts instead of a
        // balance.
        BottomTabsActivity activity = launch();
        HomeNewFragment home = waitForTop(HomeNewFragment.class);
        List<String> texts = visibleTexts(home.getView());
        assertTrue(texts.contains(activity.getString(R.string.welcome_text)));
        assertTrue(texts.contains(activity.getString(R.string.dispensa_emilia)));
        // For a guest, the points gallery page opens the NotLoggedFragment panel instead of the
        // fidelity tab.
        tap(galleryPage(home, "RACCOLTA PUNTI"));
        tap(view(waitForPanel(NotLoggedFragment.class), R.id.button_close));
        // Waits for the panel to go away before tapping the login area on the home view
        // underneath.
        waitUntil(() -> panel() == null);
        tap(view(home, R.id.rel_login_signup));
        waitForTop(LoginFragment.class);
    }

    @Test
    public void guestBrowsesTheMenu() {
        launch();
        HomeNewFragment home = waitForTop(HomeNewFragment.class);
        tap(view(home, R.id.rel_menu));
        MenuViewPagerFragment menu = waitForTop(MenuViewPagerFragment.class);
        // A guest gets no favourite icon in the menu.
        assertEquals(View.GONE, view(menu, R.id.favorite_icon).getVisibility());
        waitUntil(() -> visibleTexts(menu.getView()).contains("Piadine"));
        // Tapping a group pushes a second MenuViewPagerFragment that lists that group's articles.
        tapText(menu.getView(), "Piadine");
        MenuViewPagerFragment piadine = waitForTop(MenuViewPagerFragment.class);
        waitUntil(() -> visibleTexts(piadine.getView()).contains("Piadina vegetariana"));
        // The groups loaded for the menu are kept in the DataManager singleton, four of them here.
        assertEquals(4, DataManager.getInstance().getGroups().size());
    }

    @Test
    public void imHereWithoutNumberTellsTheShop() {
        int order = paidAppGoOrder(1);
        BottomTabsActivity activity = logIn(EMAIL, PASSWORD);
        HomeNewFragment home = waitForTop(HomeNewFragment.class);
        // While a paid order is waiting, the main button reads "SONO QUI" instead of opening the
        // menu.
        assertEquals("SONO QUI", text(home, R.id.text_order));
        tap(view(home, R.id.rel_menu));
        assertTrue(dialogText().contains(activity.getString(R.string.text_here_confirm)));
        press(DialogAction.POSITIVE);
        waitUntil(() -> dialogText().contains(activity.getString(R.string.title_here_success)));
        // The server marks the order with notification_sent = 1 once the shop has been told.
        assertEquals(1, DorbeRiaServer.order(order).get("notification_sent").getAsInt());
        // After a successful notice the user's main_button_mode is back to "default" and the
        // button shows menu_title_signed again.
        assertEquals("default", DataManager.getInstance().getLoggedUser().getMain_button_mode());
        assertEquals(activity.getString(R.string.menu_title_signed), text(home, R.id.text_order));
    }

    @Test
    public void imHereWithNumberAsksForItFirst() {
        int order = paidAppGoOrder(2);
        BottomTabsActivity activity = logIn(EMAIL, PASSWORD);
        HomeNewFragment home = waitForTop(HomeNewFragment.class);
        tap(view(home, R.id.rel_menu));
        // The first confirmation at shop 2 is answered with error_no_park. Only the next tap on
        // the button opens the custom dialog with the edit_car field.
        press(DialogAction.POSITIVE);
        assertTrue(dialogText().contains(activity.getString(R.string.error_no_park)));
        press(DialogAction.POSITIVE);
        tap(view(home, R.id.rel_menu));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.text_insert_park_number), ((TextView) dialog.getCustomView().findViewById(R.id.dialog_text)).getText().toString());
        type(dialog.getCustomView().findViewById(R.id.edit_car), "12");
        press(DialogAction.POSITIVE);
        waitUntil(() -> dialogText().contains(activity.getString(R.string.title_here_success)));
        // The typed number reaches the server as the string notification_number, here "12".
        assertEquals("12", DorbeRiaServer.order(order).get("notification_number").getAsString());
    }

    @Test
    public void imHereAlreadySentFromAnotherPhoneShowsTheServersReason() {
        int order = paidAppGoOrder(1);
        logIn(EMAIL, PASSWORD);
        HomeNewFragment home = waitForTop(HomeNewFragment.class);
        // Sends the notice as the other phone first, so the app's own attempt is refused. The app
        // then shows the server's message as it was sent.
        JsonObject here = new JsonObject();
        here.addProperty("token", otherPhoneToken());
        here.addProperty("id", order);
        call("send-notification-to-shop", here);
        tap(view(home, R.id.rel_menu));
        press(DialogAction.POSITIVE);
        waitUntil(() -> dialogText().contains("Hai già avvisato il ristorante"));
    }

    @Test
    public void qrButtonShowsMyCode() {
        logIn(EMAIL, PASSWORD);
        tap(view(waitForTop(HomeNewFragment.class), R.id.qr_button));
        QrCodeFragment qr = waitForPanel(QrCodeFragment.class);
        ImageView image = (ImageView) view(qr, R.id.img_qr);
        waitUntil(() -> image.getDrawable() != null);
        // The loader must be hidden once the QR image has been drawn.
        assertEquals("DE1001000001", qrText(image));
        assertEquals(View.GONE, view(qr, R.id.loader).getVisibility());
        tap(view(qr, R.id.button_close));
        waitUntil(() -> panel() == null);
    }

    /** An App&Go order the user placed and paid from the balance on the other phone. */
    private static int paidAppGoOrder(int shopId) {
        // One line of article 101, quantity 2, paid with a prepay of 5.0 and order_type_id 2. It
        // is posted with the other phone's token, so the app under test did not create it.
        JsonObject item = new JsonObject();
        item.addProperty("id", 101);
        item.addProperty("quantity", 2);
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject payments = new JsonObject();
        payments.addProperty("prepay", 5.0);
        JsonObject order = new JsonObject();
        order.addProperty("token", otherPhoneToken());
        order.addProperty("shop_id", shopId);
        order.addProperty("order_type_id", 2);
        order.add("items", items);
        order.add("payments", payments);
        JsonObject reply = call("create-order", order);
        // The whole reply is the assertion message, so a non-zero code shows what the server
        // answered.
        assertEquals(reply.toString(), 0, reply.get("code").getAsInt());
        return reply.getAsJsonObject("data").get("id").getAsInt();
    }

    /** Swipes the gallery to the page with that title and returns its text area. */
    private static View galleryPage(HomeNewFragment home, String title) {
        ImageCarousel carousel = (ImageCarousel) view(home, R.id.carousel_with_images);
        // The loop does not break, so if two pages share a title the later one becomes current.
        for (int i = 0; i < carousel.getData().size(); i++) {
            if (title.equals(carousel.getData().get(i).getHeaders().get("title"))) {
                carousel.setCurrentPosition(i);
            }
        }
        // A one-element array lets the lambda store the view it found, since a captured local must
        // be effectively final.
        View[] found = new View[1];
        waitUntil(() -> (found[0] = findText(carousel, title)) != null);
        return clickable(found[0]);
    }
}
