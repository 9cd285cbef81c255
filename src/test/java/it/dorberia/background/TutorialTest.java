/*
 * Follows the tutorial that the home screen starts after a login: the start's intent is captured,
 * a TutorialActivity is built from it, and its buttons are tapped. One test steps through all
 * three carousel pages; the other skips the tutorial and checks that a later launch, once the app
 * has refreshed the user, starts no tutorial.
 */
package it.dorberia.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pixplicity.easyprefs.library.Prefs;

import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.TutorialActivity;
import it.dorberia.utility.DataManager;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The tutorial after the first log-in. */
public class TutorialTest extends BackgroundTestBase {

    @Test
    public void firstLogInShowsTheTutorialToItsEnd() {
        BottomTabsActivity activity = logIn(EMAIL, PASSWORD);
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, waitForStarted(activity, TutorialActivity.class)).setup().get();
        // The preference is already true as soon as the tutorial has started, before any page has
        // been turned.
        assertTrue(Prefs.getBoolean("tutorial_1001", false));
        assertEquals(3, ((ImageCarousel) tutorial.findViewById(R.id.carousel_with_images)).getData().size());
        TextView next = tutorial.findViewById(R.id.next);
        // With three pages, the first tap leaves the button reading AVANTI, the second reaches the
        // last page where it reads FINE, and the third closes the activity.
        tap(next);
        assertEquals("AVANTI", next.getText().toString());
        tap(next);
        assertEquals("FINE", next.getText().toString());
        tap(next);
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void skippedTutorialIsNotShownAgain() {
        BottomTabsActivity activity = logIn(EMAIL, PASSWORD);
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, waitForStarted(activity, TutorialActivity.class)).setup().get();
        // Skip closes the tutorial at once, without going through the pages.
        tap(tutorial.findViewById(R.id.skip));
        assertTrue(tutorial.isFinishing());

        // The user comes back: Home asks the server for the user again, whose reply decides on the tutorial
        main.pause().stop().destroy();
        // The old token is kept so the wait below can tell when the relaunch has logged in again
        // and received a new one.
        String token = DataManager.getInstance().getToken();
        BottomTabsActivity again = launch();
        waitUntil(() -> !DataManager.getInstance().getToken().equals(token));
        // nextStarted looks only at starts already recorded, and by the time the token has changed
        // any tutorial start would be among them.
        assertNull(nextStarted(again, TutorialActivity.class));
    }
}
