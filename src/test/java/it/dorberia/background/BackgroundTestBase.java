package it.dorberia.background;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.dorberia.AppTestBase;

/** Helpers shared by the tests of this area. */
abstract class BackgroundTestBase extends AppTestBase {

    /** Waits until the activity has started one of the given class and returns its intent; other starts are passed over. */
    static Intent waitForStarted(Activity activity, Class<? extends Activity> type) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextStarted(activity, type)) != null);
        return started[0];
    }

    /** The activity's next start of the given class, or null; other starts are passed over. */
    static Intent nextStarted(Activity activity, Class<? extends Activity> type) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
        }
        return null;
    }

    /** Taps the item that shows this text. */
    static void tapText(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
