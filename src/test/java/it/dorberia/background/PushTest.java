/*
 * Feeds data messages straight into the app's Firebase messaging service and inspects the
 * notifications that Robolectric's NotificationManager records. It then reopens the main activity
 * from a notification's content intent to follow where a coupon, url or order message leads.
 * receive() finds the new notification by comparing the list before and after the call. open()
 * replaces the current activity controller, so later steps and the base-class helpers work on the
 * new screen. A guest, or a user with the push preference off, must get no notification at all.
 */
package it.dorberia.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;
import com.pixplicity.easyprefs.library.Prefs;

import it.dorberia.BottomTabsActivity;
import it.dorberia.WebViewActivity;
import it.dorberia.fragment.OrderDetailFragment;
import it.dorberia.fragment.PrizeCouponDetailFragment;
import it.dorberia.model.Article;
import it.dorberia.server.DorbeRiaServer;
import it.dorberia.service.MyFirebaseMessagingService;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.RestClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Receiving a push message and opening its notification (coupon, url, order). */
public class PushTest extends BackgroundTestBase {

    @Test
    public void pushMessageShowsANotificationForTheLoggedUser() {
        logIn(EMAIL, PASSWORD);
        // The payload's title and subtitle become the notification's title and text, and type and
        // id become extras of its content intent, with the id turned into the int extra "coupon".
        Notification notification = receive("type", "coupon", "id", "11", "title", "Un coupon per te", "subtitle", "Sconto 10% sulla cena");
        assertEquals("Un coupon per te", shadowOf(notification).getContentTitle());
        assertEquals("Sconto 10% sulla cena", shadowOf(notification).getContentText());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(BottomTabsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("coupon", open.getStringExtra("type"));
        assertEquals(11, open.getIntExtra("coupon", 0));
    }

    @Test
    public void openingACouponNotificationShowsTheCoupon() {
        logIn(EMAIL, PASSWORD);
        BottomTabsActivity activity = open(receive("type", "coupon", "id", "11", "title", "Un coupon per te", "subtitle", "Sconto 10%"));
        // Reopening from the notification puts the coupon detail in the sliding panel, and the
        // active tab must be the one at index 3.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("fragment_panel") instanceof PrizeCouponDetailFragment);
        assertEquals(3, activity.mNavController.getTabIndex());
        Fragment panel = activity.getSupportFragmentManager().findFragmentByTag("fragment_panel");
        // Checking the detail text makes a panel of the right class but showing another coupon
        // fail.
        assertTrue(visibleTexts(panel.getView()).contains("Sulla cena del mercoledì"));
    }

    @Test
    public void urlAndOrderNotificationsOpenThePageAndTheOrder() {
        logIn(EMAIL, PASSWORD);
        String url = DorbeRiaServer.baseUrl() + "analytics";
        // A subtitle of "false" yields a notification with no content text at all.
        Notification news = receive("type", "url", "url", url, "title", "Novità", "subtitle", "false");
        assertNull(shadowOf(news).getContentText());
        BottomTabsActivity activity = open(news);
        // The url extra must reach the WebViewActivity start unchanged.
        assertEquals(url, waitForStarted(activity, WebViewActivity.class).getStringExtra("url"));

        // The order goes through the app's own RestClient, so it exists on the fake server before
        // its push arrives.
        int orderId = placeOrder();
        DorbeRiaServer.setOrderStatus(orderId, 2);
        // With the status set to 2 beforehand, the order detail must open on the tab at index 2
        // and read "Confermato".
        BottomTabsActivity again = open(receive("type", "order", "order_id", String.valueOf(orderId), "title", "Ordine confermato"));
        OrderDetailFragment detail = waitForTop(OrderDetailFragment.class);
        assertEquals(2, again.mNavController.getTabIndex());
        waitUntil(() -> visibleTexts(detail.getView()).contains("Confermato"));
    }

    @Test
    public void noNotificationForAGuestOrWithPushOff() {
        launch();
        receive("type", "coupon", "id", "11", "title", "Un coupon per te");
        assertEquals(0, notifications().size());
        // The guest activity is destroyed before logIn builds a logged-in one.
        main.pause().stop().destroy();

        logIn(EMAIL, PASSWORD);
        // With the push preference turned off, the same message for a logged-in user must show
        // nothing either.
        Prefs.putBoolean("push", false);
        receive("type", "coupon", "id", "11", "title", "Un coupon per te");
        assertEquals(0, notifications().size());
    }

    /** FCM's part: hands the app's messaging service a data message; returns the notification it shows, or null. */
    private Notification receive(String... keysAndValues) {
        Bundle data = new Bundle();
        // Arguments alternate key and value, and an odd count makes the last key read past the
        // array and throw.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        List<Notification> shown = notifications();
        // A new service instance is built and created for every message, so no state is carried
        // between calls.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        List<Notification> now = notifications();
        // Notifications shown before the call are removed, so only what this message added
        // remains, and only the first of those is returned.
        now.removeAll(shown);
        return now.isEmpty() ? null : now.get(0);
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Robolectric keeps every posted notification, so within a test this list grows with each
        // receive call.
        return shadowOf(manager).getAllNotifications();
    }

    /** The user taps the notification: its intent starts the main screen in a new task. */
    private BottomTabsActivity open(Notification notification) {
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        // The old controller is shut down first, so only one main activity is live when the new
        // one starts with the notification's intent.
        main.pause().stop().destroy();
        main = Robolectric.buildActivity(BottomTabsActivity.class, intent).setup();
        idle();
        return main.get();
    }

    /** An order the user placed earlier (takeaway, paid at the till), as the app places it. */
    private int placeOrder() {
        Article tigella = new Article();
        tigella.setId(101);
        tigella.setQuantity(1);
        DorbeRiaResponse[] reply = new DorbeRiaResponse[1];
        // The callback stores the reply body, and a transport failure is rethrown as an
        // AssertionError.
        RestClient.getInstance().createOrder(new Callback<DorbeRiaResponse>() {
            @Override
            public void onResponse(@NonNull Call<DorbeRiaResponse> call, @NonNull Response<DorbeRiaResponse> response) {
                reply[0] = response.body();
            }

            @Override
            public void onFailure(@NonNull Call<DorbeRiaResponse> call, @NonNull Throwable t) {
                throw new AssertionError(t);
            }
        }, DataManager.getInstance().getToken(), 2, 8, 1, 0, "Mario", "", Collections.singletonList(tigella), null, null,
                new ArrayList<>(), new ArrayList<>(), "push-test", 0, false, "1", 1, 0, null);
        // The reply comes back asynchronously, so the body is polled for.
        waitUntil(() -> reply[0] != null);
        // A code of 0 in the body is the success the test expects.
        assertEquals(0, reply[0].code);
        // The order id is read from the fake server, not from the reply.
        return DorbeRiaServer.lastOrderId();
    }
}
