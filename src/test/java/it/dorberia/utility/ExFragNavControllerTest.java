/*
 * Robolectric tests of ExFragNavController, a controller that keeps one fragment back stack per
 * tab in a single container. They check pushing, popping (also two at a time), switching tabs,
 * clearing one tab's stack and the copy returned by getCurrentStack. assertShown checks the
 * invariant given in the class comment after every call, using the shared manager and container
 * from setUp.
 */
package it.dorberia.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Three tabs in one container of a resumed activity. After every call the top of the current
 * tab's stack is the only fragment added (the others detached or removed) and its view is the
 * container's only child.
 */
@RunWith(RobolectricTestRunner.class)
public class ExFragNavControllerTest {

    private FragmentManager fm;
    private FrameLayout container;
    private List<Fragment> roots;
    private ExFragNavController nav;

    @Before
    public void setUp() {
        // setup() brings the activity to resumed, so fragment transactions can run and build views
        // at once.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        container = new FrameLayout(activity);
        // The container needs an id, because the controller places fragments by container id.
        container.setId(View.generateViewId());
        activity.setContentView(container);
        fm = activity.getSupportFragmentManager();
        roots = Arrays.asList(screen("home"), screen("prizes"), screen("meal"));
        // The three roots are tab 0, tab 1 and tab 2 in list order. No tab is shown until
        // switchTab is called.
        nav = new ExFragNavController(fm, container.getId(), roots);
    }

    @Test
    public void startsWithoutTabAndShowsTheRootOfTheTabSwitchedTo() {
        // Before the first switch, the index is -1 and nothing has been added.
        assertEquals(-1, nav.getTabIndex());
        assertTrue(fm.getFragments().isEmpty());

        nav.switchTab(1);

        assertEquals(1, nav.getTabIndex());
        assertEquals(Arrays.asList(roots.get(1)), new ArrayList<>(nav.getCurrentStack()));
        assertShown(roots.get(1));
    }

    @Test
    public void pushAndPopWorkOnTheCurrentTabOnly() {
        nav.switchTab(0);
        Fragment login = screen("login");
        Fragment signup = screen("signup");

        nav.push(login);
        nav.push(signup);

        assertEquals(Arrays.asList(roots.get(0), login, signup), new ArrayList<>(nav.getCurrentStack()));
        assertShown(signup);
        // Pushing detaches the screens below without removing them, so popping can show them
        // again.
        assertTrue(login.isDetached());
        assertTrue(roots.get(0).isDetached());

        nav.pop();

        assertEquals(Arrays.asList(roots.get(0), login), new ArrayList<>(nav.getCurrentStack()));
        assertShown(login);
        assertRemoved(signup);

        // The stack holds root and login here. The second pop finds only the root and leaves it,
        // so popping never empties a tab.
        nav.pop();
        nav.pop();

        assertEquals(Arrays.asList(roots.get(0)), new ArrayList<>(nav.getCurrentStack()));
        assertShown(roots.get(0));
    }

    @Test
    public void pop2GoesBackTwoScreensButNotPastTheRoot() {
        nav.switchTab(0);
        Fragment a = screen("a");
        Fragment b = screen("b");
        Fragment c = screen("c");
        nav.push(a);
        nav.push(b);
        nav.push(c);

        // From root, a, b, c this drops c and b, leaving root and a. The next pop2 stops at the
        // root instead of removing it.
        nav.pop2();

        assertEquals(Arrays.asList(roots.get(0), a), new ArrayList<>(nav.getCurrentStack()));
        assertShown(a);

        nav.pop2();

        assertEquals(Arrays.asList(roots.get(0)), new ArrayList<>(nav.getCurrentStack()));
        assertShown(roots.get(0));
    }

    @Test
    public void switchingTabsKeepsEachTabsStack() {
        nav.switchTab(2);
        Fragment order = screen("order");
        nav.push(order);

        // Leaving a tab detaches its top, so the tab's stack is kept for the next switch back.
        nav.switchTab(0);

        assertShown(roots.get(0));
        assertTrue(order.isDetached());
        Fragment login = screen("login");
        nav.push(login);

        nav.switchTab(2);

        assertEquals(2, nav.getTabIndex());
        assertEquals(Arrays.asList(roots.get(2), order), new ArrayList<>(nav.getCurrentStack()));
        assertShown(order);

        nav.switchTab(0);

        assertEquals(Arrays.asList(roots.get(0), login), new ArrayList<>(nav.getCurrentStack()));
        assertShown(login);
    }

    @Test
    public void clearStackGoesBackToTheCurrentRoot() {
        nav.switchTab(1);
        Fragment first = screen("first");
        Fragment second = screen("second");
        nav.push(first);
        nav.push(second);

        nav.clearStack();

        assertEquals(Arrays.asList(roots.get(1)), new ArrayList<>(nav.getCurrentStack()));
        assertShown(roots.get(1));
        assertRemoved(first);
        assertRemoved(second);
    }

    @Test
    public void clearChosenStackEmptiesAnotherTabAndLeavesTheShownOne() {
        nav.switchTab(2);
        Fragment menu = screen("menu");
        Fragment article = screen("article");
        nav.push(menu);
        nav.push(article);
        nav.switchTab(0);
        Fragment login = screen("login");
        nav.push(login);

        // The other tab's pushed screens are removed, while the shown tab and its stack stay as
        // they were.
        nav.clearChosenStack(2);

        assertEquals(Arrays.asList(roots.get(0), login), new ArrayList<>(nav.getCurrentStack()));
        assertShown(login);
        assertRemoved(menu);
        assertRemoved(article);

        nav.switchTab(2);

        assertEquals(Arrays.asList(roots.get(2)), new ArrayList<>(nav.getCurrentStack()));
        assertShown(roots.get(2));
    }

    @Test
    public void changingTheReturnedStackDoesNotChangeTheTab() {
        nav.switchTab(0);
        nav.push(screen("login"));

        // getCurrentStack hands back a copy: popping it leaves the tab's stack at root plus login,
        // size 2.
        nav.getCurrentStack().pop();

        assertEquals(2, nav.getCurrentStack().size());
    }

    private void assertShown(Fragment fragment) {
        // Transactions may still be pending, so they are run before the manager and container are
        // checked.
        fm.executePendingTransactions();
        assertEquals(Collections.singletonList(fragment), fm.getFragments());
        assertEquals(1, container.getChildCount());
        assertSame(fragment.getView(), container.getChildAt(0));
        assertSame(fragment, nav.getCurrentStack().peek());
    }

    /** Removed from the manager: neither added nor kept detached. */
    private static void assertRemoved(Fragment fragment) {
        assertFalse(fragment.isAdded());
        // A detached fragment is not added but is still detached, so checking both tells removal
        // apart from detaching.
        assertFalse(fragment.isDetached());
    }

    private static Fragment screen(String name) {
        Fragment fragment = new Screen();
        Bundle args = new Bundle();
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A public static class, because the fragment manager recreates fragments through a public
     * no-argument constructor. Each screen shows its name argument as text.
     */
    public static class Screen extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(inflater.getContext());
            text.setText(requireArguments().getString("name"));
            return text;
        }
    }
}
