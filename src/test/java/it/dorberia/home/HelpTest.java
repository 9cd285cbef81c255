/*
 * Exercises the Settings help entries: the FAQ list, whose answers expand on tap, and the
 * assistance form. The form's type and shop drop-downs and its message are validated before the
 * request goes to the fake server. A drop-down choice is made by setting the field text from the
 * adapter, as a tap would, and each error or thank-you dialog is dismissed with its positive
 * button before the next step.
 */
package it.dorberia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.fragment.AssistenceFragment;
import it.dorberia.fragment.FaqFragment;
import it.dorberia.fragment.SettingsFragment;
import it.dorberia.server.DorbeRiaServer;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The FAQ and asking for assistance. */
public class HelpTest extends HomeAreaTest {

    @Test
    public void faqAnswersOpenOnTap() {
        logIn(EMAIL, PASSWORD);
        openFromSettings(R.id.rel_faq);
        FaqFragment faq = waitForTop(FaqFragment.class);
        RecyclerView list = (RecyclerView) view(faq, R.id.recycler);
        // row() waits until the list has laid out its first row, so the item count is checked only
        // after that.
        View first = row(list, 0);
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(visibleTexts(first).contains("Come accumulo punti?"));
        // Answers start collapsed, and tapping the question expands the answer inside the same row
        // view.
        assertEquals(View.GONE, first.findViewById(R.id.rel_answer).getVisibility());
        tap(first.findViewById(R.id.rel_question));
        assertTrue(visibleTexts(first).contains("Ogni euro speso nell'app vale un punto."));
    }

    @Test
    public void assistanceRequestReachesTheShop() {
        BottomTabsActivity activity = logIn(EMAIL, PASSWORD);
        AssistenceFragment assistance = openAssistance();
        // Position 1 in each list is chosen, and the server record then holds shop id 2 and the
        // points type, so the shop list's second entry maps to shop 2.
        pick(assistance, R.id.spinner_type, 1);
        pick(assistance, R.id.spinner_shop, 1);
        type((EditText) view(assistance, R.id.edit_text), "Non vedo i punti dell'ultimo ordine");
        tap(view(assistance, R.id.button_send));
        waitUntil(() -> dialogText().contains(activity.getString(R.string.thanks_assistence)));
        List<JsonObject> sent = DorbeRiaServer.communications();
        // Exactly one request must have reached the server.
        assertEquals(1, sent.size());
        assertEquals(2, sent.get(0).get("shop_id").getAsInt());
        assertEquals(activity.getString(R.string.type_points), sent.get(0).get("type").getAsString());
        press(DialogAction.POSITIVE);
        // Confirming the thank-you dialog takes the user back to Settings.
        waitForTop(SettingsFragment.class);
    }

    @Test
    public void assistanceNeedsTypeShopAndText() {
        BottomTabsActivity activity = logIn(EMAIL, PASSWORD);
        AssistenceFragment assistance = openAssistance();
        EditText text = (EditText) view(assistance, R.id.edit_text);
        pick(assistance, R.id.spinner_type, 0);
        pick(assistance, R.id.spinner_shop, 0);
        tap(view(assistance, R.id.button_send));
        // With no message typed, the send shows the empty-text error.
        assertTrue(dialogText().contains(activity.getString(R.string.error_edit_empty)));
        press(DialogAction.POSITIVE);

        type(text, "Aiuto");
        ((AutoCompleteTextView) view(assistance, R.id.spinner_shop)).setText("");
        tap(view(assistance, R.id.button_send));
        assertTrue(dialogText().contains(activity.getString(R.string.error_spinner_shop)));
        press(DialogAction.POSITIVE);

        // Without a type the error shows and nothing is sent: only the request with a type reaches the server
        pick(assistance, R.id.spinner_shop, 0);
        ((AutoCompleteTextView) view(assistance, R.id.spinner_type)).setText("");
        tap(view(assistance, R.id.button_send));
        assertTrue(dialogText().contains(activity.getString(R.string.error_spinner_type)));
        press(DialogAction.POSITIVE);
        pick(assistance, R.id.spinner_type, 1);
        tap(view(assistance, R.id.button_send));
        waitUntil(() -> dialogText().contains(activity.getString(R.string.thanks_assistence)));
        // Every dialog shown during the test is checked, so the assertion holds even if such a
        // prompt was closed before this point.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof MaterialDialog
                && ((MaterialDialog) d).getContentView().getText().toString().contains("Scrivi il motivo e il messaggio")));
        // One communication only: none of the refused attempts sent anything.
        assertEquals(1, DorbeRiaServer.communications().size());
    }

    private AssistenceFragment openAssistance() {
        openFromSettings(R.id.rel_assistence);
        AssistenceFragment assistance = waitForTop(AssistenceFragment.class);
        // The shop adapter is set some time after the fragment opens, and the wait keeps pick from
        // reading a null adapter.
        waitUntil(() -> ((AutoCompleteTextView) view(assistance, R.id.spinner_shop)).getAdapter() != null);
        return assistance;
    }

    /** Picks an entry of a drop-down list as a tap on it does. */
    private static void pick(AssistenceFragment assistance, int id, int position) {
        AutoCompleteTextView spinner = (AutoCompleteTextView) view(assistance, id);
        // Passing false to setText skips filtering, so the list neither narrows nor drops down and
        // only the text changes, as after a tap on the entry.
        spinner.setText(spinner.getAdapter().getItem(position).toString(), false);
    }
}
