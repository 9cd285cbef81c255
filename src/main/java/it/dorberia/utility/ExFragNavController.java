/*
 * Keeps a stack of fragments for each tab and turns every navigation call into one
 * FragmentTransaction on a single container. The stacks and the added set are the controller's own
 * record of what the FragmentManager holds. Every method updates them in the same call that
 * commits, so later calls see the new state at once. switchTab must run before push, pop or
 * clearStack, since those read the stack at tabIndex, which is -1 until then.
 */
package it.dorberia.utility;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

/**
 * One fragment stack per tab, all shown in one container. Only the top fragment of the current
 * tab is attached; every other fragment in the stacks is detached (or not added yet, for roots
 * never shown). Calls commit on the main thread's next turn, reordering allowed, so a tab cleared and
 * left in one go (BottomTabsActivity.onTabChanged) does not rebuild its root on the way out.
 */
public class ExFragNavController {

    private final FragmentManager fragmentManager;
    private final int containerId;
    private final List<Stack<Fragment>> stacks = new ArrayList<>();
    private final Set<Fragment> added = new HashSet<>();
    private int tabIndex = -1;

    /** One tab per root fragment, in the list's order; no tab is shown until switchTab. */
    public ExFragNavController(FragmentManager fragmentManager, int containerId, List<Fragment> rootFragments) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        for (Fragment root : rootFragments) {
            Stack<Fragment> stack = new Stack<>();
            stack.push(root);
            stacks.add(stack);
        }
    }

    /** Shows the top of the tab's stack; the tab left keeps its stack. No-op on the current tab. */
    public void switchTab(int index) {
        if (index == tabIndex)
            return;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The first switchTab has no tab to leave. With two tabs: switchTab(0) adds root 0,
        // switchTab(1) detaches root 0 and adds root 1, and switchTab(0) then attaches root 0
        // again.
        if (tabIndex != -1)
            ft.detach(stacks.get(tabIndex).peek());
        tabIndex = index;
        show(ft, stacks.get(tabIndex).peek());
        ft.setReorderingAllowed(true).commitAllowingStateLoss();
    }

    public void push(Fragment fragment) {
        Stack<Fragment> stack = stacks.get(tabIndex);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Detaching rather than removing keeps the previous fragment instance in the manager, so
        // pop can reattach it.
        ft.detach(stack.peek());
        ft.add(containerId, fragment);
        ft.setReorderingAllowed(true).commitAllowingStateLoss();
        added.add(fragment);
        stack.push(fragment);
    }

    /** Back one screen. The root is never popped. */
    public void pop() {
        popFragments(1);
    }

    /** Back two screens, stopping at the root. */
    public void pop2() {
        popFragments(2);
    }

    /** Back to the current tab's root. */
    public void clearStack() {
        clearChosenStack(tabIndex);
    }

    /** Removes all but the root of the tab's stack; the root is shown if that tab is current. */
    public void clearChosenStack(int tab) {
        Stack<Fragment> stack = stacks.get(tab);
        if (stack.size() <= 1)
            return;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Popped fragments are removed from the manager and dropped from added, so nothing refers
        // to them afterwards.
        while (stack.size() > 1)
            ft.remove(forget(stack.pop()));
        // For another tab only its pushed fragments go; its root stays detached until switchTab
        // shows it.
        if (tab == tabIndex)
            show(ft, stack.peek());
        ft.setReorderingAllowed(true).commitAllowingStateLoss();
    }

    /** A copy of the current tab's stack, root first; its top is the fragment shown. */
    public Stack<Fragment> getCurrentStack() {
        Stack<Fragment> copy = new Stack<>();
        // The copy lets callers walk or change it without touching the controller's stack.
        copy.addAll(stacks.get(tabIndex));
        return copy;
    }

    /** The current tab, -1 before the first switchTab. */
    public int getTabIndex() {
        return tabIndex;
    }

    private void popFragments(int count) {
        Stack<Fragment> stack = stacks.get(tabIndex);
        if (stack.size() <= 1)
            return;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Stops at the root. On [root, A], pop2 removes only A and reattaches root; on [root, A,
        // B] it removes B, then A.
        for (int i = 0; i < count && stack.size() > 1; i++)
            ft.remove(forget(stack.pop()));
        show(ft, stack.peek());
        ft.setReorderingAllowed(true).commitAllowingStateLoss();
    }

    // Commits run later, so whether a fragment was added is kept here rather than read from it
    private void show(FragmentTransaction ft, Fragment fragment) {
        // Fragment equality is identity, so added tracks these exact instances.
        if (added.contains(fragment))
            ft.attach(fragment);
        else
            ft.add(containerId, fragment);
        added.add(fragment);
    }

    private Fragment forget(Fragment removed) {
        // Because the removed fragment is forgotten, pushing the same instance again adds it
        // afresh instead of attaching it.
        added.remove(removed);
        return removed;
    }
}
