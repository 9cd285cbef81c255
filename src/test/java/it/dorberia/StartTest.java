/*
 * Covers what a guest sees from launch: the home tab after start-up and the tabs that need an
 * account. It also checks how the splash behaves when the server does not answer, an image is
 * missing, or the configuration blocks rooted devices. Each test starts from launch in
 * AppTestBase, or builds the splash itself, and checks DataManager, the navigation controller or
 * the dialog text.
 */
package it.dorberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import it.dorberia.fragment.HomeNewFragment;
import it.dorberia.fragment.LoginFragment;
import it.dorberia.fragment.NotLoggedFragment;
import it.dorberia.server.DorbeRiaServer;
import it.dorberia.utility.DataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Launch and moving between the tabs as a guest, with the start-up branches. */
public class StartTest extends AppTestBase {

    @Test
    public void launchShowsHomeWithTheServersData() {
        BottomTabsActivity activity = launch();
        waitForTop(HomeNewFragment.class);
        assertEquals(0, activity.mNavController.getTabIndex());
        // Three items each is what the reset server serves for gallery and tutorial.
        assertEquals(3, DataManager.getInstance().getGallery().getImage_list().size());
        assertEquals(3, DataManager.getInstance().getTutorial().getImage_list().size());
        assertTrue(visibleTexts(activity.getWindow().getDecorView()).contains("Accedi o registrati"));
    }

    @Test
    public void guestTabsOpenTheNotLoggedPanelAndItsLogin() {
        BottomTabsActivity activity = launch();
        // Each guest tab opens the panel instead of switching, so the tab index stays 0; hidePanel
        // closes it before the next tap so each check sees the panel that tap opened.
        for (android.view.View tab : new android.view.View[]{activity.viewMessage, activity.viewMeal, activity.viewSearch, activity.viewChange}) {
            tap(tab);
            assertTrue(activity.getSupportFragmentManager().findFragmentByTag("fragment_panel") instanceof NotLoggedFragment);
            assertEquals(0, activity.mNavController.getTabIndex());
            activity.hidePanel();
            idle();
        }
        tap(activity.viewChange);
        NotLoggedFragment panel = (NotLoggedFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_panel");
        tap(panel.getView().findViewById(R.id.button_login));
        waitForTop(LoginFragment.class);
    }

    @Test
    public void failedStartUpCallsStillCountAsSteps() {
        // A server that does not answer: each failed call counts as a step, with a placeholder gallery
        System.setProperty("dorberia.server", "http://127.0.0.1:1/");
        // The property is restored in finally even if launch throws, so later tests in this JVM
        // reach the server again.
        try {
            launch();
        } finally {
            System.setProperty("dorberia.server", DorbeRiaServer.baseUrl());
        }
        // With every call failing, the first gallery item's name still comes from the app's
        // placeholder, so the gallery is not left empty.
        assertEquals("ORDINA IN ASPORTO O DELIVERY", DataManager.getInstance().getGallery().getImage_list().get(0).getName());
    }

    @Test
    public void aGalleryImageThatFailsToLoadDoesNotHoldTheSplash() {
        // The first image now points to a file the server does not have; the test passes only if
        // the splash still hands over to the home screen.
        DorbeRiaServer.galleryImages().get(0).getAsJsonObject().addProperty("url", DorbeRiaServer.baseUrl() + "missing.png");
        launch();
        waitForTop(HomeNewFragment.class);
    }

    @Test
    public void rootedDeviceIsStoppedWhenTheConfigurationAsks() {
        DorbeRiaServer.setConfiguration("app_check_for_jailbroken_devices", true);
        // Setting the static TAGS field to test-keys makes the device look like a custom build to
        // the rooted-device check.
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "test-keys");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // launch() is not used here, because it would wait for a started activity that never
        // comes.
        waitUntil(() -> dialogText().contains("Device sbloccato rilevato"));
        // The splash stops at the dialog and starts no activity.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The positive button finishes the splash.
        assertTrue(splash.get().isFinishing());
    }
}
