/*
 * Drives the shop map screen end to end through helpers inherited from OrderingTestBase. Each test
 * opens the shops fragment, reads its marker titles and camera, taps views, and then checks one of
 * three things: the fragment now on top, the intents the activity started, or the shop stored in
 * DataManager. Together they cover marker order by distance, the search box, the detail page with
 * its call, mail and directions links, and survival across recreation. They also cover the two
 * ways a location can be missing: a denied permission and a GPS provider switched off.
 */
package it.dorberia.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;

import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.fragment.ChooseOrderTypeFragment;
import it.dorberia.fragment.ShopDetailFragment;
import it.dorberia.fragment.ShopsFragment;
import it.dorberia.utility.DataManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Finding a shop on the map and its details, with the ways the location is had. */
public class ShopsTest extends OrderingTestBase {

    /**
     * Marker order when no location is known, used by the denied-permission test; it differs from
     * the order asserted in the first test, where Fiera comes ahead of Centro.
     */
    private static final List<String> SEED_ORDER = Arrays.asList("Dorberia Bologna Centro", "Dorberia Bologna Fiera", "Dorberia Casalecchio");

    @Test
    public void nearestShopComesFirstSearchFindsOneAndItsCardStartsAnOrder() {
        ShopsFragment shops = openShops();
        // With a location available Fiera is listed first, unlike SEED_ORDER; the camera is then
        // checked against latitude 44.5105 within 0.001.
        assertEquals(Arrays.asList("Dorberia Bologna Fiera", "Dorberia Bologna Centro", "Dorberia Casalecchio"), markerTitles(shops));
        assertEquals(44.5105, map(shops).getCameraPosition().target.latitude, 0.001);

        tap(shops.getView().findViewById(R.id.button_search));
        EditText search = shops.getView().findViewById(R.id.edit_shops);
        assertEquals(View.VISIBLE, search.getVisibility());
        // Typing filters the markers regardless of case: lower-case "casalecchio" leaves only
        // "Dorberia Casalecchio".
        type(search, "casalecchio");
        assertEquals(Collections.singletonList("Dorberia Casalecchio"), markerTitles(shops));
        // Pressing Done on the keyboard moves the camera onto the one remaining shop, at latitude
        // about 44.477.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(44.477, map(shops).getCameraPosition().target.latitude, 0.001);

        View card = shopCard(shops, "Dorberia Casalecchio");
        assertTrue(visibleTexts(card).containsAll(Arrays.asList("Via Porrettana 300\nCasalecchio di Reno, BO", "Tel. 051 000 0003")));
        // The card's own order button opens the order-type choice with shop id 3 set as current,
        // skipping the detail page.
        tap(card.findViewById(R.id.button_order));
        waitForTop(ChooseOrderTypeFragment.class);
        assertEquals(3, DataManager.getInstance().getCurrentShop().getId());
    }

    @Test
    public void shopDetailsShowContactsAndLeadToCallMailDirectionsAndOrder() {
        ShopsFragment shops = openShops();
        // The info icon on a card, not the card itself, opens the detail page.
        tap(shopCard(shops, "Dorberia Bologna Centro").findViewById(R.id.info_icon));
        ShopDetailFragment detail = waitForTop(ShopDetailFragment.class);
        assertTrue(visibleTexts(detail.getView()).containsAll(Arrays.asList("Dorberia Bologna Centro", "Via dell'Indipendenza 10\nBologna, BO",
                "Tel. 051 000 0001", "Email. shop1@dorberia.example")));
        assertEquals("Tigelle, piadine e crescentine a Bologna. Scopri di più", text(detail.getView(), R.id.text_details).trim());
        // This shop has no fax, so its row is expected GONE rather than shown empty.
        assertEquals(View.GONE, detail.getView().findViewById(R.id.text_fax).getVisibility());

        tap(detail.getView().findViewById(R.id.rel_phone));
        // Each getNextStartedActivity call consumes one started intent from the shadow, so the
        // three taps are checked in the order they were made.
        Intent dial = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:051 000 0001", dial.getDataString());
        tap(detail.getView().findViewById(R.id.text_email));
        assertEquals("mailto:shop1@dorberia.example", shadowOf(main.get()).getNextStartedActivity().getDataString());
        tap(detail.getView().findViewById(R.id.rel_indication));
        Intent directions = shadowOf(main.get()).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", directions.getPackage());
        // Only the tail of the directions URI is checked: the destination must be the shop's
        // coordinates, 44.497,11.343.
        assertTrue(directions.getDataString().endsWith("destination=44.497,11.343"));

        tap(detail.getView().findViewById(R.id.button_order));
        waitForTop(ChooseOrderTypeFragment.class);
        assertEquals(1, DataManager.getInstance().getCurrentShop().getId());
    }

    @Test
    public void shopDetailsStayWhenTheSystemRecreatesTheScreen() {
        ShopsFragment shops = openShops();
        tap(shopCard(shops, "Dorberia Bologna Centro").findViewById(R.id.info_icon));
        waitForTop(ShopDetailFragment.class);
        // The detail is fetched again after the screen is recreated, so the address must come back
        // from saved state, not from the instance shown before.
        assertTrue(visibleTexts(recreated(ShopDetailFragment.class).getView()).contains("Via dell'Indipendenza 10\nBologna, BO"));
    }

    @Test
    public void deniedLocationOffersTheSettingsThenListsAllShops() {
        BottomTabsActivity activity = logIn(EMAIL, PASSWORD);
        tap(activity.viewMeal);
        ShopsFragment shops = waitForTop(ShopsFragment.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The pending permission request is answered by hand with PERMISSION_DENIED, reusing its
        // request code so the activity matches it to its own request.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("Posizione non disponibile Attiva la posizione per vedere i ristoranti più vicini.", dialogText());

        answerDialog(DialogAction.POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Returning from the settings screen with the permission still denied brings the same
        // dialog up again.
        main.pause().resume();
        idle();
        assertEquals("Posizione non disponibile Attiva la posizione per vedere i ristoranti più vicini.", dialogText());
        answerDialog(DialogAction.NEGATIVE);
        // Declining the settings falls back to listing every shop in SEED_ORDER; the markers are
        // polled until all three are there.
        waitUntil(() -> markerTitles(shops).size() == 3);
        assertEquals(SEED_ORDER, markerTitles(shops));
    }

    @Test
    public void locationTurnedOffIsAskedForThenUsed() {
        // The phone is placed near Casalecchio but GPS is switched off, so the screen has to ask
        // for location to be turned on.
        placePhoneAt(44.478, 11.275);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        BottomTabsActivity activity = logIn(EMAIL, PASSWORD);
        tap(activity.viewMeal);
        ShopsFragment shops = waitForTop(ShopsFragment.class);
        ShadowActivity.IntentSenderRequest asked = shadowOf(activity).getLastIntentSenderRequest();
        // Until the IntentSender request is answered, no markers are drawn.
        assertTrue(markerTitles(shops).isEmpty());

        // GPS is enabled before RESULT_OK is delivered, so the retried location finds a provider;
        // from 44.478, 11.275 Casalecchio is nearest and listed first.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        activity.onActivityResult(asked.requestCode, Activity.RESULT_OK, null);
        waitUntil(() -> markerTitles(shops).size() == 3);
        assertEquals("Dorberia Casalecchio", markerTitles(shops).get(0));
    }
}
