/*
 * On each attach, captures the host's navigation interface and an integer argument for subclasses
 * to use.
 */
package it.dorberia.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's screens. mFragmentNavigation is the host activity when it offers
 * FragmentNavigation (else null); mInt is the "argsInstance" argument, 0 without arguments.
 */
public class BaseFragment extends Fragment {

    protected FragmentNavigation mFragmentNavigation;
    protected int mInt;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Reassigned on every attach, so under a host without FragmentNavigation it is null and
        // callers must check it.
        mFragmentNavigation = context instanceof FragmentNavigation ? (FragmentNavigation) context : null;
        Bundle args = getArguments();
        // getInt returns 0 when the key is missing. Without a Bundle, mInt keeps its earlier
        // value, which is 0 on a new fragment.
        if (args != null)
            mInt = args.getInt("argsInstance");
    }

    public interface FragmentNavigation {
        void pushFragment(Fragment fragment);
    }
}
