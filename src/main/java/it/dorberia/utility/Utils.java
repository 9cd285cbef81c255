/*
 * Gathers static helpers the screens share: resource and dimension lookups, window brightness, a
 * height animation, dialogs, checks for e-mail, VAT number and fiscal code input, connectivity and
 * build checks, certificate loading and custom tab views. The only state is the static progress
 * dialog, which showProgressDialog creates and hideProgressDialog dismisses and drops, so the two
 * calls are meant to be paired.
 */
package it.dorberia.utility;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;

import it.dorberia.App;
import it.dorberia.databinding.ItemTabBinding;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.regex.Pattern;

/**
 * Static helpers. Resources and system services come from App.getAppContext(), dialogs are shown
 * on App.getCurrentContext().
 */
public class Utils {

    private static final Pattern EMAIL_ADDRESS = Pattern.compile(
            "[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

    /** Values of the characters in odd positions (1st, 3rd, ...) of a fiscal code, for 0-9 and A-Z. */
    private static final int[] CF_ODD_DIGITS = {1, 0, 5, 7, 9, 13, 15, 17, 19, 21};
    /**
     * Indexed by letter minus 'A'. Its first ten entries repeat CF_ODD_DIGITS, so A counts as 0
     * does (1) and B as 1 does (0).
     */
    private static final int[] CF_ODD_LETTERS = {1, 0, 5, 7, 9, 13, 15, 17, 19, 21, 2, 4, 18, 20, 11, 3, 6, 8, 12,
            14, 16, 10, 22, 25, 24, 23};

    /**
     * Shared by every screen: hideProgressDialog closes whichever dialog the last
     * showProgressDialog opened.
     */
    private static MaterialDialog progressDialog;

    public static String getString(int resId) {
        return App.getAppContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(App.getAppContext(), resId);
    }

    /** A mutated drawable, so a colour filter set on it does not reach other users of the resource. */
    public static Drawable getDrawable(int resId) {
        // getDrawable gives a drawable that may share state with other copies of the resource;
        // mutate() separates this one.
        return ContextCompat.getDrawable(App.getAppContext(), resId).mutate();
    }

    public static int getStatusBarHeight() {
        Resources resources = App.getAppContext().getResources();
        // getIdentifier returns 0 when the platform has no such dimen, which is why 0 is the
        // fallback height.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static float dpToPx(int dp) {
        // Multiplies by the screen density: at density 2.0, 8 dp gives 16.0 px. The float result
        // is left for callers to round.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                App.getAppContext().getResources().getDisplayMetrics());
    }

    public static float getWindowBrightness(Window window) {
        // The value is -1 (BRIGHTNESS_OVERRIDE_NONE) while the window follows the system setting.
        // Saving it and passing it back to setWindowBrightness restores the earlier state.
        return window.getAttributes().screenBrightness;
    }

    public static void setMaxWindowBrightness(Window window) {
        setWindowBrightness(window, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL);
    }

    public static void setWindowBrightness(Window window, float brightness) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = brightness;
        // setAttributes must be called; changing the returned params alone does not reach the
        // window.
        window.setAttributes(params);
    }

    /** Animates the view's height from fromPx to toPx in 300 ms. */
    public static void heightAnimation(final RelativeLayout view, int fromPx, int toPx) {
        ValueAnimator animator = ValueAnimator.ofInt(fromPx, toPx);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> {
            // Each frame writes the new height into the layout params and calls requestLayout so
            // the parent measures the view again. The view must already have layout params.
            view.getLayoutParams().height = (int) animation.getAnimatedValue();
            view.requestLayout();
        });
        animator.start();
    }

    public static void showMessageDialog(String title, String message) {
        new MaterialDialog.Builder(App.getCurrentContext())
                .title(title)
                .content(message)
                .positiveText("OK")
                .show();
    }

    /** Like showMessageDialog, but it can only be closed with its button. */
    public static void showMessageDialog2(String title, String message) {
        new MaterialDialog.Builder(App.getCurrentContext())
                .title(title)
                .content(message)
                .positiveText("OK")
                .cancelable(false)
                .show();
    }

    /** Shows the one progress dialog; nothing happens while it is already showing. */
    public static void showProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            return;
        // Indeterminate and not cancelable, so only hideProgressDialog closes it; it is built on
        // whatever screen is current at this call.
        progressDialog = new MaterialDialog.Builder(App.getCurrentContext())
                .progress(true, 0)
                .cancelable(false)
                .show();
    }

    public static void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        // Cleared even when it was not showing, so the next showProgressDialog builds a new dialog
        // on the then-current screen.
        progressDialog = null;
    }

    public static boolean isEmailValid(String email) {
        return EMAIL_ADDRESS.matcher(email).matches();
    }

    /** Italian VAT number: 11 digits, the last one the check digit of the first ten. */
    public static boolean ControllaPIVA(String piva) {
        if (piva.length() != 11)
            return false;
        int sum = 0;
        for (int i = 0; i < 11; i++) {
            char c = piva.charAt(i);
            if (c < '0' || c > '9')
                return false;
            int digit = c - '0';
            // Digits at index 1, 3, 5, ... are doubled, and 9 is taken off results over 9: 8 gives
            // 16, then 7.
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9)
                    digit -= 9;
            }
            // The 11th character is checked to be a digit but kept out of the sum.
            if (i < 10)
                sum += digit;
        }
        // The check digit is what brings the sum up to a multiple of 10. For 1234567890 the sum is
        // 47, so 12345678903 passes; a sum of 40 needs 0, through the outer % 10.
        return (10 - sum % 10) % 10 == piva.charAt(10) - '0';
    }

    /** Italian fiscal code: 16 letters and digits (case ignored), the last one the check letter of the first 15. */
    public static boolean ControllaCF(String cf) {
        if (cf.length() != 16)
            return false;
        String code = cf.toUpperCase();
        int sum = 0;
        for (int i = 0; i < 16; i++) {
            char c = code.charAt(i);
            boolean digit = c >= '0' && c <= '9';
            if (!digit && (c < 'A' || c > 'Z'))
                return false;
            // The 16th character is only checked to be a letter or digit, never summed.
            if (i == 15)
                break;
            // Index 0, 2, 4, ... are the 1st, 3rd, 5th characters and use the tables. The other
            // positions count a digit as its value and a letter as its offset from A, so C counts
            // 2.
            if (i % 2 == 0)
                sum += digit ? CF_ODD_DIGITS[c - '0'] : CF_ODD_LETTERS[c - 'A'];
            else
                sum += digit ? c - '0' : c - 'A';
        }
        // The check letter is 'A' plus the sum modulo 26: a sum of 27 needs B. The result is
        // always A to Z, so a digit in 16th place always fails.
        return code.charAt(15) == 'A' + sum % 26;
    }

    /** The string with its first character in upper case. */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty())
            return text;
        // Only the first character changes, through toUpperCase in the default locale; a null or
        // empty string is returned as it is.
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) App.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no active network, which counts as not
        // connected.
        return info != null && info.isConnected();
    }

    /** True when the app is built debuggable. */
    public static boolean isDebug() {
        return (App.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Reads an X.509 certificate from a raw resource. */
    public static Certificate readCert(Context context, int rawResId) throws CertificateException, IOException {
        // try-with-resources closes the stream even when parsing the certificate fails.
        try (InputStream in = context.getResources().openRawResource(rawResId)) {
            return CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
    }

    /** Gives every tab of the pager the item_tab view, titled with the page title. */
    public static void applyFontedTab(Activity activity, ViewPager viewPager, TabLayout tabLayout) {
        PagerAdapter adapter = viewPager.getAdapter();
        // Runs over the adapter's pages; a page with no tab at that index in the TabLayout is
        // skipped.
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                TextView text = ItemTabBinding.inflate(activity.getLayoutInflater()).getRoot();
                text.setText(adapter.getPageTitle(i));
                tab.setCustomView(text);
            }
        }
    }
}
