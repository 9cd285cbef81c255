package it.dorberia.utility;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * One fragment stack per tab, all shown in one container. Only the top fragment of the current
 * tab is attached; every other fragment in the stacks is detached (or not added yet, for roots
 * never shown). Each call commits at once (commitNowAllowingStateLoss).
 */
public class ExFragNavController {

    private final FragmentManager fragmentManager;
    private final int containerId;
    private final List<Stack<Fragment>> stacks = new ArrayList<>();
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
        if (tabIndex != -1)
            ft.detach(stacks.get(tabIndex).peek());
        tabIndex = index;
        show(ft, stacks.get(tabIndex).peek());
        ft.commitNowAllowingStateLoss();
    }

    public void push(Fragment fragment) {
        Stack<Fragment> stack = stacks.get(tabIndex);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.detach(stack.peek());
        ft.add(containerId, fragment);
        ft.commitNowAllowingStateLoss();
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
        while (stack.size() > 1)
            ft.remove(stack.pop());
        if (tab == tabIndex)
            show(ft, stack.peek());
        ft.commitNowAllowingStateLoss();
    }

    /** A copy of the current tab's stack, root first; its top is the fragment shown. */
    public Stack<Fragment> getCurrentStack() {
        Stack<Fragment> copy = new Stack<>();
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
        for (int i = 0; i < count && stack.size() > 1; i++)
            ft.remove(stack.pop());
        show(ft, stack.peek());
        ft.commitNowAllowingStateLoss();
    }

    private void show(FragmentTransaction ft, Fragment fragment) {
        if (fragment.isDetached())
            ft.attach(fragment);
        else
            ft.add(containerId, fragment);
    }
}
