/*
 * Finds activity starts that Robolectric recorded for a given target class, either polling until
 * one appears or taking the next one at once. Both helpers consume every recorded start they pass
 * over, so a skipped start cannot be found by a later call.
 */
package it.dorberia.background;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import it.dorberia.AppTestBase;

/** Helpers shared by the tests of this area. */
abstract class BackgroundTestBase extends AppTestBase {

    /** Waits until the activity has started one of the given class and returns its intent; other starts are passed over. */
    static Intent waitForStarted(Activity activity, Class<? extends Activity> type) {
        // A one-element array lets the lambda keep the match, since a lambda cannot assign a local
        // variable.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextStarted(activity, type)) != null);
        return started[0];
    }

    /** The activity's next start of the given class, or null; other starts are passed over. */
    static Intent nextStarted(Activity activity, Class<? extends Activity> type) {
        Intent next;
        // Each getNextStartedActivity call removes the start it returns, so the loop drains the
        // queue up to the first match. An intent without a component never matches.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
        }
        return null;
    }
}
