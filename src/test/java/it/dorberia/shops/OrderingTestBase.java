/*
 * Test helpers that walk the ordering path the way a user does: fake a phone location, log in,
 * open the meal tab's map, pick a shop's card and then an order type. They also read and search
 * what is on screen. openShops, chooseShop and openMenu build on each other, so each one starts
 * from a fresh login. The row lookups scroll every visible list until a row shows the wanted text,
 * and fail with the texts they did see. All helpers read and drive the same application, activity
 * and DataManager singleton that the tests use.
 */
package it.dorberia.shops;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;

import it.dorberia.AppTestBase;
import it.dorberia.R;
import it.dorberia.fragment.ChooseOrderTypeFragment;
import it.dorberia.fragment.MenuGroupFragment;
import it.dorberia.fragment.MenuViewPagerFragment;
import it.dorberia.fragment.ShopsFragment;
import it.dorberia.utility.DataManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The way to a shop's menu as a person goes: the meal tab's map, a shop's card, the order type. */
public abstract class OrderingTestBase extends AppTestBase {

    /** The phone's own location service knows where it is, and the app may read it. */
    protected static void placePhoneAt(double lat, double lng) {
        // The permission is granted before the app starts, so the app does not ask for it and
        // finds the location straight away. Without this grant the tests fall into the denied path
        // that deniedLocationOffersTheSettingsThenListsAllShops covers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // A Location left unstamped has time 0. Stamping it with the current wall-clock time means
        // any age check on the fix sees it as recent.
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Logs in near the Fiera shop and opens the meal tab's map with the shops shown. */
    protected ShopsFragment openShops() {
        // These coordinates put the Fiera shop first in distance order.
        // nearestShopComesFirstSearchFindsOneAndItsCardStartsAnOrder asserts that order.
        placePhoneAt(44.51, 11.36);
        logIn(EMAIL, PASSWORD);
        tap(main.get().viewMeal);
        ShopsFragment shops = waitForTop(ShopsFragment.class);
        // Three is the number of seeded shops. Waiting for all three markers means the location
        // and shop loading are both done before any test reads the map.
        waitUntil(() -> map(shops).getMarkersForTests().size() == 3);
        return shops;
    }

    protected static GoogleMap map(ShopsFragment shops) {
        // The one-element array lets the callback hand the map out. The result is only non-null if
        // getMapAsync calls back before it returns, so this is only called once the shops screen
        // is up.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) shops.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        return map[0];
    }

    protected static List<String> markerTitles(ShopsFragment shops) {
        List<String> titles = new ArrayList<>();
        // The titles keep the map's marker order, which the tests compare as the shops' distance
        // order.
        for (Marker marker : map(shops).getMarkersForTests()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    /** Taps the shop's pin and returns its card in the carousel. */
    protected static View shopCard(ShopsFragment shops, String name) {
        // Every marker with that title is clicked, so with duplicate titles the last one clicked
        // wins. An unknown name clicks nothing and leaves row to find or reject the card.
        for (Marker marker : map(shops).getMarkersForTests()) {
            if (marker.getTitle().equals(name)) {
                map(shops).performMarkerClick(marker);
            }
        }
        // Idling lets the marker click move the carousel before it is searched.
        idle();
        return row(shops.getView().findViewById(R.id.carousel), name);
    }

    /** From the map: the ORDINA of the shop's card, which opens the order types. */
    protected ChooseOrderTypeFragment chooseShop(String shopName) {
        ShopsFragment shops = openShops();
        tap(shopCard(shops, shopName).findViewById(R.id.button_order));
        return waitForTop(ChooseOrderTypeFragment.class);
    }

    /** Opens the shop's top-level menu for an App&Go order. */
    protected MenuViewPagerFragment openMenu(String shopName) {
        tap(chooseShop(shopName).getView().findViewById(R.id.button_appgo));
        return waitForTop(MenuViewPagerFragment.class);
    }

    /** The group grid or article page the menu shows now. */
    protected MenuGroupFragment shownGroup() {
        MenuViewPagerFragment menu = (MenuViewPagerFragment) top();
        View pager = menu.getView().findViewById(R.id.viewpager);
        // When the pager is hidden, the menu shows a single group as a child fragment tagged
        // "fragment" instead of as pager pages.
        if (pager.getVisibility() != View.VISIBLE) {
            return (MenuGroupFragment) menu.getChildFragmentManager().findFragmentByTag("fragment");
        }
        ViewPager viewPager = (ViewPager) pager;
        // Asking the adapter for the item at the current position gives back the page fragment
        // shown at that position.
        return (MenuGroupFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
    }

    /** Taps the menu page's tab at index. */
    protected static void selectTab(MenuViewPagerFragment page, int index) {
        // getTabAt returns null for an index out of range, which makes this throw.
        tap(((TabLayout) page.getView().findViewById(R.id.tabs)).getTabAt(index).view);
    }

    /** The item of a list (RecyclerView) under root that shows the text. */
    protected static View row(View root, String text) {
        View found = findRow(root, text);
        if (found == null) {
            throw new AssertionError("no row shows " + text + " in " + visibleTexts(root));
        }
        return found;
    }

    protected static boolean hasRow(View root, String text) {
        return findRow(root, text) != null;
    }

    /** Scrolls each list under view until the text shows, as a person looking for it does. */
    private static View findRow(View view, String text) {
        // A GONE or INVISIBLE view is skipped together with all its children, so hidden screens
        // never match.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            // The bound is inclusive, so there is one check after the last scroll. For three items
            // the rounds are: check, scroll to 0, check, scroll to 1, check, scroll to 2, check.
            // With no adapter or no items, only the views already shown are checked, once.
            for (int position = 0; position <= count; position++) {
                for (int i = 0; i < list.getChildCount(); i++) {
                    // The whole row is returned, not the TextView inside it. The text has to equal
                    // one of the row's visible texts exactly.
                    if (visibleTexts(list.getChildAt(i)).contains(text)) {
                        return list.getChildAt(i);
                    }
                }
                // The 50 ms idle lets the list lay out and bind the rows it scrolled to before
                // they are checked. The list stays scrolled to its last position afterwards.
                if (position < count) {
                    list.scrollToPosition(position);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                }
            }
        }
        // A RecyclerView is also a ViewGroup, so after its own rows fail, its children are
        // searched again. This reaches lists nested inside rows.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRow(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The order's total once the server has priced it. */
    protected static void waitForTotal(double total) {
        // Totals are doubles, so the test compares them within 0.001 rather than with equals.
        waitUntil(() -> Math.abs(DataManager.getInstance().getCurrentOrder().getTotal() - total) < 0.001);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a button of the MaterialDialog showing. */
    protected static void answerDialog(DialogAction action) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(action).performClick();
        // Idling runs what the button click posted, such as closing the dialog or starting a
        // request.
        idle();
    }
}
