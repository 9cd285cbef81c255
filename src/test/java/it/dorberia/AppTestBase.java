package it.dorberia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nineoldandroids.animation.ValueAnimator;
import com.squareup.picasso.PicassoProvider;

import it.dorberia.fragment.LoginFragment;
import it.dorberia.fragment.NotLoggedFragment;
import it.dorberia.server.DorbeRiaServer;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.RestClient;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the app as a phone does, against the stand-in server started once in this JVM: the launcher
 * intent opens SplashActivity, the activity it starts is started in turn, and the tests tap and
 * type on the real views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String EMAIL = "mario.rossi@example.com";
    protected static final String PASSWORD = "Password1";

    protected ActivityController<BottomTabsActivity> main;

    @Before
    public void freshApp() throws Exception {
        if (DorbeRiaServer.baseUrl() == null) {
            System.setProperty("dorberia.server", DorbeRiaServer.start());
        }
        DorbeRiaServer.reset();
        // On a phone Retrofit finds Android and answers on the main thread; it tells by this name
        System.setProperty("java.vm.name", "Dalvik");
        if (Boolean.getBoolean("dorberia.log")) {
            // -Ddorberia.log=true prints the app's log
            ShadowLog.stream = System.out;
        }
        // Each test is a fresh install: the singletons forget the store of the previous test
        clearStatic(DataManager.class, "instance");
        clearStatic(DataManager.class, "mDb");
        clearStatic(RestClient.class, "instance");
        // nor the animations still looping when it ended (the home's order flash), whose frames
        // went with it
        ValueAnimator.clearAllAnimations();
        // What Android does from Picasso's manifest entry at start-up
        Robolectric.setupContentProvider(PicassoProvider.class, "it.dorberia.com.squareup.picasso");
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Launches the app from the launcher and waits until the splash has opened the main screen. */
    protected BottomTabsActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        Intent next = waitForStartedActivity(splash.get());
        splash.pause().stop().destroy();
        main = Robolectric.buildActivity(BottomTabsActivity.class, next).setup();
        idle();
        return main.get();
    }

    /** Launches the app and logs in through the Profile tab's panel as a person does. */
    protected BottomTabsActivity logIn(String email, String password) {
        BottomTabsActivity activity = launch();
        tap(activity.viewChange);
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("fragment_panel") instanceof NotLoggedFragment
                && activity.getSupportFragmentManager().findFragmentByTag("fragment_panel").getView() != null);
        NotLoggedFragment panel = (NotLoggedFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_panel");
        tap(panel.getView().findViewById(R.id.button_login));
        LoginFragment login = waitForTop(LoginFragment.class);
        type(login.getView().findViewById(R.id.edit_email), email);
        type(login.getView().findViewById(R.id.edit_password), password);
        tap(login.getView().findViewById(R.id.button_login));
        waitUntil(() -> DataManager.getInstance().isUserLoggedIn() && !(top() instanceof LoginFragment));
        return activity;
    }

    /** Waits for the activity's next startActivity and returns its intent. */
    protected Intent waitForStartedActivity(Activity activity) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Runs the main looper, letting time pass, until the condition holds (20 s of real time at most). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets pending work, replies and short timers finish. */
    protected static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void tap(View view) {
        view.performClick();
        idle();
    }

    protected static void type(EditText field, String text) {
        field.setText(text);
    }

    /** The fragment on top of the current tab. */
    protected Fragment top() {
        return main.get().mNavController.getCurrentStack().peek();
    }

    /** Waits until the current tab shows a fragment of the given type and returns it. */
    protected <T extends Fragment> T waitForTop(Class<T> type) {
        waitUntil(() -> type.isInstance(top()) && top().getView() != null);
        return type.cast(top());
    }

    /**
     * The system recreates the activity, as on rotation or after the process was killed in the
     * background, and returns the restored fragment of this type that was added last (searched in
     * nested fragments too).
     */
    protected <T extends Fragment> T recreated(Class<T> type) {
        main.recreate();
        idle();
        return restored(main.get().getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T restored(FragmentManager manager, Class<T> type) {
        T found = null;
        for (Fragment fragment : manager.getFragments()) {
            T child = type.isInstance(fragment) ? type.cast(fragment) : restored(fragment.getChildFragmentManager(), type);
            if (child != null) {
                found = child;
            }
        }
        return found;
    }

    /** Title and text of the dialog shown last, or "" when none is showing. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        if (dialog instanceof MaterialDialog) {
            MaterialDialog md = (MaterialDialog) dialog;
            return md.getTitleView().getText() + " " + (md.getContentView() != null ? md.getContentView().getText() : "");
        }
        return String.join(" ", visibleTexts(dialog.getWindow().getDecorView()));
    }

    /** The texts a person sees in the view tree, in drawing order. */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Taps the item that shows this text: the view with it, or its nearest parent that listens. */
    protected static void tapText(View root, String text) {
        tap(clickable(findText(root, text)));
    }

    /** The shown view with exactly this text, or null. */
    protected static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view a tap on this one reaches: itself or the nearest parent that listens. */
    protected static View clickable(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
