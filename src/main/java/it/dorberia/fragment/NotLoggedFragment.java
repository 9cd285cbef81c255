/*
 * Shows a panel inside BottomTabsActivity asking the user to log in or register, with a two-colour
 * message. The close button only hides the panel, while the login button also opens a
 * LoginFragment unless one already tops the activity's current navigation stack. The view binding
 * is valid only between onCreateView and onDestroyView.
 */
package it.dorberia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.Logger;

import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentNotLoggedBinding;
import it.dorberia.utility.Utils;

import lt.neworld.spanner.Spanner;
import lt.neworld.spanner.Spans;

public class NotLoggedFragment extends BaseFragment {
    private FragmentNotLoggedBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentNotLoggedBinding.inflate(inflater, container, false);

        // Builds the message as two coloured lines (orange, then brown) and also restyles the
        // activity's littleView background with a brown rectangle before showing the text.
        Spanner s = new Spanner().append("Accedi o registrati", Spans.foreground(Utils.getColor(R.color.orange)))
                .append("\n")
                .append("per entrare in Dispensa", Spans.foreground(Utils.getColor(R.color.brown)));
        ((BottomTabsActivity) requireActivity()).binding.littleView.setBackground(Utils.getDrawable(R.drawable.rectangle_shape_brown));

        binding.textNotLogged.setText(s);

        View.OnClickListener closePanelOl = v -> ((BottomTabsActivity) requireActivity()).hidePanel();
        binding.buttonClose.setOnClickListener(closePanelOl);

        binding.buttonLogin.setOnClickListener(view -> {
            // The last element of the current stack is the visible fragment; if it is already a
            // LoginFragment, only the panel is hidden, so no second login screen is pushed.
            if (((BottomTabsActivity) requireActivity()).mNavController.getCurrentStack()
                    .get(((BottomTabsActivity) requireActivity()).mNavController.getCurrentStack().size() - 1) instanceof LoginFragment) {
                ((BottomTabsActivity) requireActivity()).hidePanel();
            } else {
                ((BottomTabsActivity) requireActivity()).hidePanel();
                ((BottomTabsActivity) requireActivity()).clearStack();
                // The push happens only when a navigation callback is attached, and passes mInt
                // plus one to the new LoginFragment.
                if (mFragmentNavigation != null) {
                    mFragmentNavigation.pushFragment(LoginFragment.newInstance(mInt + 1));
                }
            }
        });


        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v("fragment creato", new Object[]{null});
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v("fragment distrutto", new Object[]{null});
        // Drops the binding so views are not referenced after the fragment's view is destroyed.
        binding = null;
    }
}
