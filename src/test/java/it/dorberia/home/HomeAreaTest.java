/*
 * Gives the home, loyalty and help tests shortcuts to the current main activity's fragments and
 * views, dialog buttons and list rows. It also offers two checks beyond the screen: decoding a QR
 * image back to its text, and calling the fake server's API directly, as a second device would.
 * The fragment helpers read whatever main currently holds, so they follow a relaunch. The waits
 * poll until the UI is ready instead of assuming it already is.
 */
package it.dorberia.home;

import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import it.dorberia.AppTestBase;
import it.dorberia.fragment.SettingsFragment;
import it.dorberia.server.DorbeRiaServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.shadows.ShadowDialog;

/** Steps the home, loyalty and help tests share. */
abstract class HomeAreaTest extends AppTestBase {

    /** The fragment shown in the sliding panel, once its view exists. */
    protected <T extends Fragment> T waitForPanel(Class<T> type) {
        // Both conditions are needed, because the tagged fragment can exist before its view is
        // created, and panel() is looked up afresh on every check.
        waitUntil(() -> type.isInstance(panel()) && panel().getView() != null);
        return type.cast(panel());
    }

    protected Fragment panel() {
        return main.get().getSupportFragmentManager().findFragmentByTag("fragment_panel");
    }

    protected static View view(Fragment fragment, int id) {
        // A fragment without a view yet makes this throw a NullPointerException.
        return fragment.getView().findViewById(id);
    }

    protected static String text(Fragment fragment, int id) {
        return ((TextView) view(fragment, id)).getText().toString();
    }

    /** Taps a button of the dialog showing. */
    protected static void press(DialogAction action) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(action).performClick();
        // Idling after the click lets the dialog's follow-up steps run before the test goes on.
        idle();
    }

    /** The row a list shows at a position, once it is laid out. */
    protected static View row(RecyclerView list, int position) {
        // A RecyclerView has holders only for rows it has laid out, so the holder is polled for
        // until the row exists.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the Profile tab and taps one of its entries. */
    protected void openFromSettings(int id) {
        tap(main.get().viewChange);
        tap(view(waitForTop(SettingsFragment.class), id));
    }

    /** The text a QR image holds. */
    protected static String qrText(ImageView image) {
        assertNotNull(image.getDrawable());
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The pixels are copied row by row with a stride equal to the width, the layout
        // RGBLuminanceSource expects.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            // HybridBinarizer turns the grey levels into black and white before QRCodeReader
            // decodes them, and any decoding failure becomes an AssertionError that carries the
            // cause.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A call to the server from outside the app (the user's other phone): the reply's JSON. */
    protected static JsonObject call(String name, JsonObject body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(DorbeRiaServer.baseUrl() + "api/" + name).openConnection();
            // With output enabled, writing the body turns the request into a POST.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Reading the input stream sends the request and waits for the reply; an error status
            // makes it throw, which becomes an AssertionError.
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in on the user's other phone and returns that session's token. */
    protected static String otherPhoneToken() {
        JsonObject login = new JsonObject();
        login.addProperty("username", EMAIL);
        login.addProperty("password", PASSWORD);
        // The token of this separate login lets a test act on the account from a second session
        // alongside the app's own.
        return call("login", login).get("token").getAsString();
    }
}
