/*
 * Helpers for the account screens' tests, built on AppTestBase. They reach the log-in screen and
 * the settings hub, fill the birthday picker and the shop dropdown, and close the dialogs a tap
 * brings up. view, textOf and write all read top(), so a screen must already be open.
 */
package it.dorberia.account;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import it.dorberia.AppTestBase;
import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.fragment.LoginFragment;
import it.dorberia.fragment.SettingsFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the account screens' tests share: views of the screen on top, typing and the dialogs. */
abstract class AccountScreens extends AppTestBase {

    /** Launches the app as a guest and opens the log-in screen from the Profile tab's panel. */
    protected LoginFragment openLogin() {
        BottomTabsActivity activity = launch();
        tap(activity.viewChange);
        // panel() is looked up again on each check because the fragment is added only after the
        // tap.
        waitUntil(() -> panel() != null && panel().getView() != null);
        tap(panel().getView().findViewById(R.id.button_login));
        return waitForTop(LoginFragment.class);
    }

    private Fragment panel() {
        return main.get().getSupportFragmentManager().findFragmentByTag("fragment_panel");
    }

    /** Logs in as the seeded user and opens the Profile tab (the settings hub). */
    protected SettingsFragment openSettings() {
        return openSettings(EMAIL, PASSWORD);
    }

    protected SettingsFragment openSettings(String email, String password) {
        logIn(email, password);
        // Once logged in, the Profile tab opens SettingsFragment instead of the guest panel.
        tap(main.get().viewChange);
        return waitForTop(SettingsFragment.class);
    }

    /** Taps the birthday field and confirms the picker, on the given year (-1: as it opens). */
    protected void pickDate(int year) {
        tap(view(R.id.edit_date));
        // The cast assumes the birthday field opens a picker that is an AlertDialog.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        if (year > 0) {
            // Months count from zero, so pickDate(1990) sets 5 March 1990; any year of 0 or less
            // keeps the date the picker opened on.
            findPicker(picker.getWindow().getDecorView()).updateDate(year, 2, 5);
        }
        // The positive button delivers the date to the field; idle lets the field update.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Depth-first search of the dialog's views; null when it holds no DatePicker.
     */
    private static DatePicker findPicker(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DatePicker found = findPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the second shop of the favourite-shop dropdown. */
    protected void chooseShop() {
        AutoCompleteTextView shop = (AutoCompleteTextView) view(R.id.spinner_shop);
        // getItem(1) is the second entry; passing false skips filtering, so the list does not drop
        // down; the cast assumes the adapter's items are CharSequence.
        shop.setText((CharSequence) shop.getAdapter().getItem(1), false);
    }

    protected View view(int id) {
        return top().getView().findViewById(id);
    }

    protected String textOf(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected void write(int id, String text) {
        type((EditText) view(id), text);
    }

    /**
     * Reads a string resource so tests compare dialog text without repeating it.
     */
    protected static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Taps the button and checks the dialog then shown, and closes it. */
    protected void expect(int button, String shown) {
        tap(view(button));
        expect(shown);
    }

    /** Waits for a dialog showing this text and closes it with its positive button. */
    protected static void expect(String shown) {
        // Waits up to 20 s of real time for a dialog containing the text, then presses its
        // positive button.
        waitUntil(() -> dialogText().contains(shown));
        ok();
    }

    protected static void ok() {
        press(DialogAction.POSITIVE);
    }

    protected static void press(DialogAction action) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(action).performClick();
        idle();
    }
}
