/*
 * Checks the coupon count on the Coupon tab's badge after the two background paths that refresh
 * it. One path is the repeating alarm, fired here by sending its PendingIntent; the other is the
 * WorkManager job, run by draining the jobs TestApp holds back. Each test logs in first, because
 * the counts come from the logged user's coupons on the fake server. The badge is read straight
 * from the tab's view, and offline both paths must leave it empty while the periodic job stays
 * enqueued.
 */
package it.dorberia.background;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.TestApp;
import it.dorberia.fragment.PrizeCouponDetailFragment;
import it.dorberia.fragment.PrizesCouponsFragment;
import it.dorberia.server.DorbeRiaServer;
import it.dorberia.service.BackgroundWork;
import it.dorberia.utility.DataManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The coupon badge kept up to date by the 15-minute alarm and the background coupon worker. */
public class CouponBadgeTest extends BackgroundTestBase {

    @Test
    public void alarmTickShowsTheUsersCouponsOnTheBadge() throws Exception {
        BottomTabsActivity activity = logIn(EMAIL, PASSWORD);
        // Right after login nothing has fetched coupons yet, so the badge is hidden and badge()
        // gives an empty string.
        assertEquals("", badge(activity));
        assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarm().interval);
        deliverAlarm();
        // The fake server's coupons for this user give a count of 2, and the view and DataManager
        // must agree on it.
        assertEquals("2", badge(activity));
        assertEquals(2, DataManager.getInstance().getBadge());
    }

    @Test
    public void backgroundWorkShowsTheUsersCouponsOnTheBadge() throws Exception {
        BottomTabsActivity activity = logIn(EMAIL, PASSWORD);
        // Login must have enqueued exactly one unique job under BackgroundWork.TAG.
        assertEquals(1, work().size());
        runPendingWork();
        assertEquals("2", badge(activity));
        // periodic work waits for its next run
        assertEquals(WorkInfo.State.ENQUEUED, work().get(0).getState());
    }

    @Test
    public void badgeCountsOnlyTheCouponsNotRead() throws Exception {
        BottomTabsActivity activity = logIn(EMAIL, PASSWORD);
        tap(activity.viewSearch);
        PrizesCouponsFragment coupons = waitForTop(PrizesCouponsFragment.class);
        waitUntil(() -> visibleTexts(coupons.getView()).contains("Sconto 10%"));
        tapText(coupons.getView(), "Sconto 10%");
        // The detail opens in the sliding panel, not on the tab's stack, so the panel's tag is
        // checked rather than the top fragment.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("fragment_panel") instanceof PrizeCouponDetailFragment);

        DorbeRiaServer.addCoupon(13, "Sconto 15%");
        deliverAlarm();
        // Three coupons now exist, but one was opened above, so only 2 are unread and the badge
        // must still read "2".
        assertEquals("2", badge(activity));
    }

    @Test
    public void offlineTheAlarmAndTheWorkFetchNothing() throws Exception {
        BottomTabsActivity activity = logIn(EMAIL, PASSWORD);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app is made to see itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        deliverAlarm();
        runPendingWork();
        assertEquals("", badge(activity));
        // Nothing was fetched, so the badge stays empty, and the periodic job is still ENQUEUED
        // for its next run.
        assertEquals(WorkInfo.State.ENQUEUED, work().get(0).getState());
    }

    private static ShadowAlarmManager.ScheduledAlarm alarm() {
        AlarmManager manager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // peekNextScheduledAlarm leaves the alarm scheduled, so deliverAlarm can fire the same
        // alarm any number of times.
        return shadowOf(manager).peekNextScheduledAlarm();
    }

    /** The alarm goes off: its broadcast reaches AlarmReceiver. */
    private static void deliverAlarm() throws PendingIntent.CanceledException {
        alarm().operation.send();
        // idle() runs the work the broadcast started before the caller reads the badge.
        idle();
    }

    /** WorkManager's scheduler runs the work it holds, as at its time on a phone. */
    private static void runPendingWork() {
        // The shared list is copied and cleared before anything runs, so work enqueued during
        // these runs waits for the next call and does not change the list being iterated.
        List<Runnable> pending = new ArrayList<>(TestApp.PENDING_WORK);
        TestApp.PENDING_WORK.clear();
        pending.forEach(Runnable::run);
        idle();
    }

    private static List<WorkInfo> work() throws Exception {
        // get() blocks on the returned future, and the unique-work name limits the list to the job
        // enqueued under BackgroundWork.TAG.
        return WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork(BackgroundWork.TAG).get();
    }

    /** The number on the Coupon tab, or "" when it shows none. */
    private static String badge(BottomTabsActivity activity) {
        TextView badge = activity.viewSearch.findViewById(R.id.text_badge);
        // A hidden badge counts as no number, even if its text view still holds an earlier value.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }
}
