/*
 * Checks the app's two marketing calls: a Facebook content-view event when a menu category is
 * opened, and the Marketing Cloud contact key set from the user's server record at login. The
 * logger's recorded events and the SDK's contact key outlive a single test, so both are reset
 * before each one.
 */
package it.dorberia.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.facebook.appevents.AppEventsLogger;
import com.salesforce.marketingcloud.MarketingCloudSdk;

import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.TutorialActivity;
import it.dorberia.server.DorbeRiaServer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The marketing side calls: Facebook app events and the Marketing Cloud contact key. */
public class MarketingTest extends BackgroundTestBase {

    @Before
    public void forgetEarlierTests() {
        AppEventsLogger.getLoggedEventsForTests().clear();
        // The key goes back to null, which the assertions read as no key set.
        MarketingCloudSdk.requestSdk(sdk -> sdk.getRegistrationManager().edit().setContactKey(null).commit());
    }

    @Test
    public void menuAndLogInReachFacebookAndMarketingCloud() {
        launch();
        tap(top().getView().findViewById(R.id.rel_menu));
        List<AppEventsLogger.LoggedEvent> events = AppEventsLogger.getLoggedEventsForTests();
        waitUntil(() -> top().getView() != null && visibleTexts(top().getView()).contains("Tigelle"));
        tapText(top().getView(), "Tigelle");
        // The event arrives asynchronously, so the list obtained before the tap is polled until
        // something is in it.
        waitUntil(() -> !events.isEmpty());
        assertEquals("fb_mobile_content_view", events.get(0).name);
        // The content id parameter holds several ids joined by commas, in the order expected here.
        assertEquals("101,102,103", events.get(0).parameters.getString("fb_content_id"));
        // The guest activity is torn down before logIn builds a logged-in one.
        main.pause().stop().destroy();

        // The id is set on the fake server before login, so the user record the app receives
        // already carries it.
        DorbeRiaServer.setTinextId(EMAIL, "TNX-1001");
        logIn(EMAIL, PASSWORD);
        waitUntil(() -> "TNX-1001".equals(contactKey()));
    }

    @Test
    public void userWithoutTinextIdGetsNoContactKey() {
        BottomTabsActivity activity = logIn(EMAIL, PASSWORD);
        // Home handles the user's data in one go: the tutorial is started, then the contact key is set
        waitForStarted(activity, TutorialActivity.class);
        assertNull(contactKey());
    }

    private static String contactKey() {
        // The value is read from the array after requestSdk returns, so if the callback has not
        // run by then the method gives null.
        String[] key = new String[1];
        MarketingCloudSdk.requestSdk(sdk -> key[0] = sdk.getRegistrationManager().getContactKey());
        return key[0];
    }
}
