/*
 * Shows a transaction filter screen with two single-choice groups of buttons: a period ("1", "3",
 * "6") and a transaction type (seven string keys, "tutti" among them). When the view is created,
 * the current choices are read from a FilterViewModel shared with the activity. The matching
 * buttons are highlighted and the choices are copied into the time and type fields. Tapping a
 * button only changes those fields and the button colours. The view model is written only when the
 * filter button is pressed, after which the screen navigates back; the back button navigates back
 * and drops any pending choice.
 */
package it.dorberia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentTransactionFiltersBinding;
import it.dorberia.utility.FilterViewModel;
import it.dorberia.utility.Utils;

/**
 * Each group keeps one invariant: the one button drawn with rectangle_selected and white text is
 * the one whose key is held in time or type. Every click handler keeps it by repainting before it
 * reassigns the field.
 */
public class TransactionFiltersFragment extends BaseFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the fragment
     * has a view; the click lambdas read it through the fragment at click time.
     */
    private FragmentTransactionFiltersBinding binding;
    boolean textVisible = false;
    /**
     * Pending period key. It holds one of "1", "3" or "6" and is overwritten from the view model
     * in onCreateView before any click can happen.
     */
    String time="1";
    /**
     * Pending type key. It is only ever assigned one of the seven literal keys used in the
     * switches below, and it starts as "tutti" until onCreateView seeds it.
     */
    String type="tutti";
    /**
     * Scoped to the activity, not the fragment, so the values written here outlive this fragment
     * and the other screens of the same activity see them.
     */
    FilterViewModel filterViewModel;

    /**
     * The framework re-creates fragments through this no-argument constructor, so state has to
     * travel in the arguments bundle and not in constructor parameters.
     */
    public TransactionFiltersFragment() {
    }

    /**
     * The instance number goes into the arguments bundle under "argsInstance"; setArguments keeps
     * it across re-creation by the fragment manager.
     */
    public static TransactionFiltersFragment newInstance(int instance) {
        Bundle args;
        args = new Bundle();
        args.putInt("argsInstance", instance);
        TransactionFiltersFragment fragment;
        fragment = new TransactionFiltersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself; attaching here would add it twice.
        binding = FragmentTransactionFiltersBinding.inflate(inflater, container, false);
        // Passing requireActivity() as the owner returns the activity's instance, created on first
        // request; it throws if the fragment is not attached.
        filterViewModel= new ViewModelProvider(requireActivity()).get(FilterViewModel.class);

        int statusBarHeight;
        // The toolbar gets a top margin equal to the status bar height, so it is drawn below the
        // status bar rather than under it. For a height of 63 the margins become (0, 63, 0, 0) in
        // pixels.
        statusBarHeight=Utils.getStatusBarHeight();
        RelativeLayout.LayoutParams params;
        // The cast needs the toolbar's parent to be a RelativeLayout; any other parent layout
        // makes it throw ClassCastException.
        params=(RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        params.setMargins(0,statusBarHeight,0,0);
        binding.toolbar.setLayoutParams(params);

        // For the same owner, ViewModelProvider returns the instance already fetched above, so
        // both lookups refer to the same object.
        filterViewModel=new ViewModelProvider(requireActivity()).get(FilterViewModel.class);
        // Highlights the stored type and seeds the type field with the same key, so the field and
        // the visuals agree from the start. A switch on a String throws NullPointerException when
        // the value is null, so getTypeFilter must return a non-null value. Any unrecognised
        // value, such as "xyz", falls to the default branch: "Tutti" is highlighted and type
        // becomes "tutti", normalising the field to a known key.
        switch(filterViewModel.getTypeFilter()){
            case "ricarica":
                binding.relRecharge.setBackground(Utils.getDrawable(R.drawable.rectangle_selected));
                binding.textRecharge.setTextColor(Utils.getColor(R.color.white));
                type="ricarica";
                break;
            case"tavolo":
                binding.relTable.setBackground(Utils.getDrawable(R.drawable.rectangle_selected));
                binding.textTable.setTextColor(Utils.getColor(R.color.white));
                type="tavolo";
                break;
            case "cassa":
                binding.relCassa.setBackground(Utils.getDrawable(R.drawable.rectangle_selected));
                binding.textCassa.setTextColor(Utils.getColor(R.color.white));
                type="cassa";
                break;
            case "punti":
                binding.relPoints.setBackground(Utils.getDrawable(R.drawable.rectangle_selected));
                binding.textPoints.setTextColor(Utils.getColor(R.color.white));
                type="punti";
                break;
            case "takeaway":
                binding.relTakeaway.setBackground(Utils.getDrawable(R.drawable.rectangle_selected));
                binding.textTakeaway.setTextColor(Utils.getColor(R.color.white));
                type="takeaway";
                break;
            case "delivery":
                binding.relDelivery.setBackground(Utils.getDrawable(R.drawable.rectangle_selected));
                binding.textDelivery.setTextColor(Utils.getColor(R.color.white));
                type="delivery";
                break;
            // Only one button is painted here. The others keep the unselected look that the layout
            // supplies, and the click handlers rely on that.
            default:
                binding.relAll.setBackground(Utils.getDrawable(R.drawable.rectangle_selected));
                binding.textAll.setTextColor(Utils.getColor(R.color.white));
                type="tutti";
                break;
        }

        // Same seeding for the period. Any value other than "3" or "6", such as "12", is treated
        // as "1", so time always ends up as one of the three keys.
        switch (filterViewModel.getTimeFilter()){
            case"3":
                binding.relThree.setBackground(Utils.getDrawable(R.drawable.rectangle_selected));
                binding.textThree.setTextColor(Utils.getColor(R.color.white));
                 time="3";
                 break;
            case "6":
                binding.relSix.setBackground(Utils.getDrawable(R.drawable.rectangle_selected));
                binding.textSix.setTextColor(Utils.getColor(R.color.white));
                time="6";
                break;
            default:
                binding.relOne.setBackground(Utils.getDrawable(R.drawable.rectangle_selected));
                binding.textOne.setTextColor(Utils.getColor(R.color.white));
                time="1";
                break;

        }

        // With only three period buttons, each handler simply repaints both of the others as
        // unselected and does not look at the previous value. The guard makes a tap on the current
        // choice do nothing.
        binding.relOne.setOnClickListener(view->{
            if(!time.equals("1")) {
                time="1";
                binding.relOne.setBackground(Utils.getDrawable(R.drawable.rectangle_selected));
                binding.textOne.setTextColor(Utils.getColor(R.color.white));
                binding.relThree.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                binding.textThree.setTextColor(Utils.getColor(R.color.brown));
                binding.relSix.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                binding.textSix.setTextColor(Utils.getColor(R.color.brown));
            }
        });

        binding.relThree.setOnClickListener(view->{
            if(!time.equals("3")) {
                time="3";
                binding.relThree.setBackground(Utils.getDrawable(R.drawable.rectangle_selected));
                binding.textThree.setTextColor(Utils.getColor(R.color.white));
                binding.relOne.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                binding.textOne.setTextColor(Utils.getColor(R.color.brown));
                binding.relSix.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                binding.textSix.setTextColor(Utils.getColor(R.color.brown));
            }
        });

        binding.relSix.setOnClickListener(view->{
            if(!time.equals("6")) {
                time="6";
                binding.relSix.setBackground(Utils.getDrawable(R.drawable.rectangle_selected));
                binding.textSix.setTextColor(Utils.getColor(R.color.white));
                binding.relOne.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                binding.textOne.setTextColor(Utils.getColor(R.color.brown));
                binding.relThree.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                binding.textThree.setTextColor(Utils.getColor(R.color.brown));
            }
        });


        // This has to run after the binding exists and after type has been seeded, because the
        // type handlers read type to find which button to unselect.
        setupTypeFilter();

        // Leaves the screen without writing to the view model, so a choice made here but not
        // applied is discarded. onBackpressedWasCalled(true) is called on the host activity before
        // the back press is triggered, and the cast requires the host to be a BottomTabsActivity.
        binding.backButton.setOnClickListener(view->{
            ((BottomTabsActivity)requireActivity()).onBackpressedWasCalled(true);
            requireActivity().onBackPressed();
        });

        // Applies the pending pair: the period is written first, then the type, then the screen
        // navigates back the same way as the back button. Observers of the view model can
        // therefore see the two values change one after the other.
        binding.buttonFilter.setOnClickListener(view->{
            filterViewModel.setTimeFilter(time);
            filterViewModel.setTypeFilter(type);
            ((BottomTabsActivity)requireActivity()).onBackpressedWasCalled(true);
            requireActivity().onBackPressed();
        });

        return binding.getRoot();
    }

    /**
     * All view setup already happens in onCreateView, so this only defers to the base class.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Wires the seven type buttons. Each handler follows the same steps: return early if its key
     * is already selected; paint itself as selected; use a switch on the old type to unselect
     * exactly the one button that was selected; then store its own key. For example, with type
     * "cassa", tapping Takeaway selects Takeaway, hits the "cassa" case to unselect Cassa, and
     * sets type to "takeaway".
     */
    public void setupTypeFilter() {
        binding.relAll.setOnClickListener(view -> {
            if (!type.equals("tutti")) {
                binding.relAll.setBackground(Utils.getDrawable(R.drawable.rectangle_selected));
                binding.textAll.setTextColor(Utils.getColor(R.color.white));
                // The switch must run before type is reassigned. If type were updated first, it
                // would unselect the button just selected and leave the old one highlighted. Each
                // switch leaves out its own key because the guard already rules it out.
                switch (type) {
                    case "ricarica":
                        binding.relRecharge.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textRecharge.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "punti":
                        binding.relPoints.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textPoints.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "cassa":
                        binding.relCassa.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textCassa.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "tavolo":
                        binding.relTable.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textTable.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "takeaway":
                        binding.relTakeaway.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textTakeaway.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "delivery":
                        binding.relDelivery.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textDelivery.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    default:
                        break;
                }
                 // Written last, once the old selection has been cleared, so the field names the
                 // new selection for the next click.
                 type="tutti";
            }
        });

        // Same pattern for "tavolo"; the "tutti" case here unselects the All button when the
        // screen was showing every type.
        binding.relTable.setOnClickListener(view -> {
            if (!type.equals("tavolo")) {
                binding.relTable.setBackground(Utils.getDrawable(R.drawable.rectangle_selected));
                binding.textTable.setTextColor(Utils.getColor(R.color.white));
                switch (type) {
                    case "ricarica":
                        binding.relRecharge.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textRecharge.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "punti":
                        binding.relPoints.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textPoints.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "cassa":
                        binding.relCassa.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textCassa.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "tutti":
                        binding.relAll.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textAll.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "takeaway":
                        binding.relTakeaway.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textTakeaway.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "delivery":
                        binding.relDelivery.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textDelivery.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    default:
                        break;
                }
                // Recording "tavolo" is what allows the next handler's switch to find and unselect
                // the Table button.
                type="tavolo";
            }
        });

        // Same pattern for "takeaway". This switch lists all six other keys, so whichever type was
        // selected before gets unselected.
        binding.relTakeaway.setOnClickListener(view -> {
            if (!type.equals("takeaway")) {
                binding.relTakeaway.setBackground(Utils.getDrawable(R.drawable.rectangle_selected));
                binding.textTakeaway.setTextColor(Utils.getColor(R.color.white));
                switch (type) {
                    case "ricarica":
                        binding.relRecharge.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textRecharge.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "punti":
                        binding.relPoints.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textPoints.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "cassa":
                        binding.relCassa.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textCassa.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "tutti":
                        binding.relAll.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textAll.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "tavolo":
                        binding.relTable.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textTable.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "delivery":
                        binding.relDelivery.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textDelivery.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    default:
                        break;
                }
                // Stored after the repaint, in the same order as the other handlers.
                type="takeaway";
            }
        });

        // Same pattern for "delivery"; the "takeaway" case covers moving directly from one of
        // these two options to the other.
        binding.relDelivery.setOnClickListener(view -> {
            if (!type.equals("delivery")) {
                binding.relDelivery.setBackground(Utils.getDrawable(R.drawable.rectangle_selected));
                binding.textDelivery.setTextColor(Utils.getColor(R.color.white));
                switch (type) {
                    case "ricarica":
                        binding.relRecharge.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textRecharge.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "punti":
                        binding.relPoints.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textPoints.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "cassa":
                        binding.relCassa.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textCassa.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "tutti":
                        binding.relAll.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textAll.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "tavolo":
                        binding.relTable.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textTable.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "takeaway":
                        binding.relTakeaway.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textTakeaway.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    default:
                        break;
                }
                // The field now matches the highlighted Delivery button.
                type="delivery";
            }
        });

        // Same pattern for "cassa". Because type only ever holds one of the seven keys, one of the
        // listed cases always matches and the default branch is not reached.
        binding.relCassa.setOnClickListener(view -> {
            if (!type.equals("cassa")) {
                binding.relCassa.setBackground(Utils.getDrawable(R.drawable.rectangle_selected));
                binding.textCassa.setTextColor(Utils.getColor(R.color.white));
                switch (type) {
                    case "ricarica":
                        binding.relRecharge.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textRecharge.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "punti":
                        binding.relPoints.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textPoints.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "tavolo":
                        binding.relTable.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textTable.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "tutti":
                        binding.relAll.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textAll.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "takeaway":
                        binding.relTakeaway.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textTakeaway.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "delivery":
                        binding.relDelivery.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textDelivery.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    default:
                        break;
                }
                // Stored after the previous button has been unselected.
                type="cassa";
            }
        });

        // Same pattern for "punti"; switching from "ricarica" goes through the first case.
        binding.relPoints.setOnClickListener(view -> {
            if (!type.equals("punti")) {
                binding.relPoints.setBackground(Utils.getDrawable(R.drawable.rectangle_selected));
                binding.textPoints.setTextColor(Utils.getColor(R.color.white));
                switch (type) {
                    case "ricarica":
                        binding.relRecharge.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textRecharge.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "cassa":
                        binding.relCassa.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textCassa.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "tutti":
                        binding.relAll.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textAll.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "tavolo":
                        binding.relTable.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textTable.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "takeaway":
                        binding.relTakeaway.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textTakeaway.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "delivery":
                        binding.relDelivery.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textDelivery.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    default:
                        break;
                }
                // The field now matches the highlighted Points button.
                type="punti";
            }
        });

        // Same pattern for "ricarica"; it is the only handler with no "ricarica" case, since the
        // guard has already excluded that key.
        binding.relRecharge.setOnClickListener(view -> {
            if (!type.equals("ricarica")) {
                binding.relRecharge.setBackground(Utils.getDrawable(R.drawable.rectangle_selected));
                binding.textRecharge.setTextColor(Utils.getColor(R.color.white));
                switch (type) {
                    case "punti":
                        binding.relPoints.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textPoints.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "cassa":
                        binding.relCassa.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textCassa.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "tutti":
                        binding.relAll.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textAll.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "tavolo":
                        binding.relTable.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textTable.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "takeaway":
                        binding.relTakeaway.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textTakeaway.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    case "delivery":
                        binding.relDelivery.setBackground(Utils.getDrawable(R.drawable.rectangle_unselected));
                        binding.textDelivery.setTextColor(Utils.getColor(R.color.brown));
                        break;
                    default:
                        break;
                }
                // The field now matches the highlighted Recharge button.
                type="ricarica";
            }
        });
    }

    /**
     * Nothing is refreshed on resume. The buttons keep the state built in onCreateView, so a view
     * model change made while this view exists is not shown until the view is created again.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference to the destroyed view hierarchy so the fragment does not keep it
        // alive while it sits in the back stack. onCreateView rebuilds the binding and reseeds
        // time and type from the view model.
        binding = null;
    }
}
