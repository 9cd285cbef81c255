/*
 * Tests the delivery address flow from Bologna Centro's DELIVERY button. One test searches a place
 * through the BolognaGeocoder shadow, completes the form and saves it. Others pick or delete a
 * saved address, have incomplete input refused, or fill the search field from location fixes.
 * Results are read from the form fields, from the order's delivery map in DataManager, and from
 * the addresses stored for EMAIL on DorbeRiaServer.
 */
package it.dorberia.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.JsonArray;

import it.dorberia.R;
import it.dorberia.fragment.ChooseOrderTypeFragment;
import it.dorberia.fragment.DetailDeliveryFragment;
import it.dorberia.fragment.MenuViewPagerFragment;
import it.dorberia.fragment.SearchPlaceFragment;
import it.dorberia.server.DorbeRiaServer;
import it.dorberia.utility.DataManager;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The delivery address: searched, completed and saved, or one saved before. */
@Config(shadows = BolognaGeocoder.class)
public class DeliveryAddressTest extends OrderingTestBase {

    /**
     * The exact row text the search must list for the query "via irnerio"; pickPlace taps the row
     * that matches it.
     */
    private static final String IRNERIO = "Via Irnerio, 10, 40126 Bologna, Italia";

    @Test
    public void searchedAddressIsCompletedSavedAndPutOnTheOrder() {
        View search = startDelivery();
        DetailDeliveryFragment detail = pickPlace(search, "via irnerio", IRNERIO);
        View form = detail.getView();
        // Picking the place splits it into street, house number, ZIP code and city; the phone
        // field arrives already filled.
        assertEquals("Via Irnerio", text(form, R.id.edit_street));
        assertEquals("10", text(form, R.id.edit_number_empty));
        assertEquals("40126", text(form, R.id.edit_zipcode));
        assertEquals("Bologna", text(form, R.id.edit_city));
        type(form.findViewById(R.id.edit_name), "Casa");
        assertEquals("3331234567", text(form, R.id.edit_tel));
        type(form.findViewById(R.id.edit_citofono), "Rossi");
        // Ticking check_address saves the address. The saved list then grows from one entry to
        // two, with the new one last.
        tap(form.findViewById(R.id.check_address));
        tap(form.findViewById(R.id.button_confirm));

        waitForTop(MenuViewPagerFragment.class);
        // After confirming, the menu opens with the delivery cost dialog, and the order's delivery
        // map holds the typed intercom and the place's latitude.
        assertEquals("La consegna costa 2.50 €", dialogText().trim());
        Map<String, Object> delivery = DataManager.getInstance().getCurrentOrder().getDelivery();
        assertEquals("Via Irnerio", delivery.get("street"));
        assertEquals("Rossi", delivery.get("intercom"));
        assertEquals(44.4995, (double) delivery.get("lat"), 0.0001);
        JsonArray saved = DorbeRiaServer.list(EMAIL, "delivery_addresses");
        assertEquals(2, saved.size());
        assertEquals("Via Irnerio", saved.get(1).getAsJsonObject().get("street").getAsString());
    }

    @Test
    public void savedAddressFillsTheFormAndCanBeDeleted() {
        View search = startDelivery();
        waitUntil(() -> hasRow(search, "CASA\nVia Zamboni 5\n40126 Bologna"));
        tap(row(search, "CASA\nVia Zamboni 5\n40126 Bologna").findViewById(R.id.rel_button));
        View form = waitForTop(DetailDeliveryFragment.class).getView();
        assertEquals("Via Zamboni", text(form, R.id.edit_street));
        assertEquals("Rossi", text(form, R.id.edit_citofono));
        // An address picked from the saved list has no save checkbox.
        assertEquals(View.GONE, form.findViewById(R.id.rel_check_address).getVisibility());

        main.get().onBackPressed();
        View again = waitForTop(SearchPlaceFragment.class).getView();
        waitUntil(() -> hasRow(again, "CASA\nVia Zamboni 5\n40126 Bologna"));
        tap(row(again, "CASA\nVia Zamboni 5\n40126 Bologna").findViewById(R.id.icon_trash));
        // Deleting asks for confirmation first. After yes the server holds no addresses, and the
        // whole saved section is hidden rather than left empty.
        assertEquals("Rimuovi questo indirizzo Sei sicuro di voler rimuovere questo indirizzo?", dialogText());
        answerDialog(DialogAction.POSITIVE);
        assertEquals(0, DorbeRiaServer.list(EMAIL, "delivery_addresses").size());
        assertEquals(View.GONE, again.findViewById(R.id.rel_saved_addresses).getVisibility());
    }

    @Test
    public void placeWithoutStreetUnknownPlaceAndMissingFieldsAreRefused() {
        View search = startDelivery();
        type(search.findViewById(R.id.edit_address), "zzz");
        waitUntil(() -> search.findViewById(R.id.text_not_found).getVisibility() == View.VISIBLE);

        // A place with no street, such as the city alone, is refused with an error, and the search
        // stays on top.
        type(search.findViewById(R.id.edit_address), "bologna, italia");
        waitUntil(() -> hasRow(search.findViewById(R.id.recycler_view), "Bologna, Italia"));
        tap(row(search.findViewById(R.id.recycler_view), "Bologna, Italia").findViewById(R.id.rel_place));
        assertEquals("Errore Indirizzo non trovato: inserisci via e numero civico.", dialogText());
        assertTrue(top() instanceof SearchPlaceFragment);

        View form = pickPlace(search, "via irnerio", IRNERIO).getView();
        // Clearing the phone makes a required field empty, so confirming is refused and the form
        // stays on top.
        type(form.findViewById(R.id.edit_tel), "");
        tap(form.findViewById(R.id.button_confirm));
        assertEquals("Errore Dai, manca poco: riempi i campi obbligatori.", dialogText());
        assertTrue(top() instanceof DetailDeliveryFragment);
    }

    @Test
    public void locationButtonAsksThePermissionThenWritesTheStreetOfEachFixUntilTheSearchIsLeft() {
        Application app = RuntimeEnvironment.getApplication();
        // Notifications were allowed before, so no other permission request is still open
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ChooseOrderTypeFragment choose = chooseShop("Dorberia Bologna Centro");
        // Location is denied before DELIVERY is tapped, so the location button has to request it;
        // the request read here is answered by hand below.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tap(choose.getView().findViewById(R.id.button_delivery));
        View search = waitForTop(SearchPlaceFragment.class).getView();
        tap(search.findViewById(R.id.button_location));
        ShadowActivity.PermissionsRequest asked = shadowOf(main.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);

        // Granted, with no fix known yet: the fixes that come write their street, if there is one
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The network provider is off and every last-known location is cleared, so only the
        // simulated GPS fixes can reach the screen.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        for (String provider : manager.getAllProviders()) {
            shadowOf(manager).setLastKnownLocation(provider, null);
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The grant is delivered through onRequestPermissionsResult with the same request code and
        // permission the app asked for.
        main.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        fix(manager, 1, 44.51, 11.36);
        // The first fix is expected to leave the field empty, since the test expects no street at
        // that point. The second one, in Via Irnerio, writes "Via Irnerio Bologna".
        assertEquals("", text(search, R.id.edit_address));
        fix(manager, 2, 44.4995, 11.3490);
        assertEquals("Via Irnerio Bologna", text(search, R.id.edit_address));

        // Left right after typing: neither the query nor a later fix reaches the screen
        type(search.findViewById(R.id.edit_address), "via zamboni");
        main.get().onBackPressed();
        idle();
        fix(manager, 3, 44.4967, 11.3520);
        // The third fix arrives after back was pressed, and the screen must stay on the order type
        // choice.
        assertTrue(top() instanceof ChooseOrderTypeFragment);
    }

    /** The GPS's n-th fix, two hours after the one before. */
    private static void fix(LocationManager manager, int n, double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // With n = 2, time is 14 400 000 ms and elapsed time is 14 400 000 000 000 ns, two hours
        // on both clocks, so each fix is later than the one before.
        location.setTime(n * 7200000L);
        location.setElapsedRealtimeNanos(n * 7200000000000L);
        // idle() runs the main looper so the app has handled the fix before the caller asserts.
        shadowOf(manager).simulateLocation(location);
        idle();
    }

    /** From the map: Bologna Centro's DELIVERY, to the address search. */
    private View startDelivery() {
        // chooseShop opens the order type choice for the shop; its DELIVERY button leads to the
        // search.
        tap(chooseShop("Dorberia Bologna Centro").getView().findViewById(R.id.button_delivery));
        return waitForTop(SearchPlaceFragment.class).getView();
    }

    private DetailDeliveryFragment pickPlace(View search, String query, String place) {
        type((EditText) search.findViewById(R.id.edit_address), query);
        // idle() lets the typed query run before polling for the result row, which appears only
        // once the search answers.
        idle();
        waitUntil(() -> hasRow(search.findViewById(R.id.recycler_view), place));
        tap(row(search.findViewById(R.id.recycler_view), place).findViewById(R.id.rel_place));
        return waitForTop(DetailDeliveryFragment.class);
    }
}
