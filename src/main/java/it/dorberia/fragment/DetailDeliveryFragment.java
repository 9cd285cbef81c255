/*
 * Shows an editable delivery address and fills it from the map it was given, else from the current
 * order's delivery, else from an empty map. On confirm it writes the trimmed fields into a copy of
 * that map. Outside settings the copy, with phone and note, replaces the current order's delivery,
 * and the order is saved through DataManager before anything else happens. When the save-address
 * row is visible and checked, the address is also sent with RestClient, and this fragment, as the
 * Retrofit callback, moves on only after a reply with code 0; otherwise goOn runs at once.
 */
package it.dorberia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.textfield.TextInputEditText;
import com.nineoldandroids.animation.Animator;
import com.orhanobut.logger.Logger;

import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentDetailDeliveryBinding;
import it.dorberia.model.Order;
import it.dorberia.model.User;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.DorbeRiaResponse;
import it.dorberia.utility.RestClient;
import it.dorberia.utility.Utils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Completes a delivery address found by SearchPlaceFragment, optionally saves it, and puts it on
 * the current order. Plain flow: on to the menu; from payment or settings: back past the search.
 */
public class DetailDeliveryFragment extends BaseFragment implements Callback<DorbeRiaResponse> {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null between those; the fade-out
     * end handler checks it because an animation can end after the view is destroyed.
     */
    private FragmentDetailDeliveryBinding binding;

    /**
     * True when a saved address is edited from settings: no current order is read, phone and note
     * are hidden, the save box starts checked and no order is written.
     */
    boolean fromSettings;
    /**
     * Only goOn reads it; like fromSettings, it makes confirm go back instead of pushing the menu.
     */
    boolean fromPay;
    /**
     * Address as key to value (street, number, city, zipcode, intercom, interior, stair, name,
     * phone, note, lat, lng); onCreateView guarantees it is not null afterwards.
     */
    HashMap<String, Object> delivery;
    /**
     * Shared by both fades; it is flipped at the start of each fade, so scroll events during the
     * 300 ms animation don't start the same fade again.
     */
    boolean textVisible = false;

    /**
     * The flags and the map are kept in fields and in the arguments, from which onCreateView takes
     * them back if the system recreates the fragment; a null map means the current order already
     * holds the delivery.
     */
    public static DetailDeliveryFragment newInstance(int instance, boolean fromSettings, HashMap<String, Object> delivery, boolean fromPay) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", instance);
        args.putBoolean("fromSettings", fromSettings);
        // Stored with putSerializable, so the map's values must be serializable for the arguments
        // to survive recreation.
        args.putSerializable("delivery", delivery);
        args.putBoolean("fromPay", fromPay);
        DetailDeliveryFragment fragment = new DetailDeliveryFragment();
        fragment.setArguments(args);
        // The fields are also set directly, so a fragment that is not recreated has them at once;
        // the same values are in the arguments.
        fragment.fromSettings = fromSettings;
        fragment.delivery = delivery;
        fragment.fromPay = fromPay;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDetailDeliveryBinding.inflate(inflater, container, false);
        // The field is only the default for a missing key; newInstance always puts both keys, so
        // the argument value is used.
        fromSettings = requireArguments().getBoolean("fromSettings", fromSettings);
        fromPay = requireArguments().getBoolean("fromPay", fromPay);
        // After recreation the field is null and the map comes back from the arguments, where it
        // may also be null.
        if (delivery == null)
            delivery = (HashMap<String, Object>) requireArguments().getSerializable("delivery");

        // A top margin equal to the status bar height keeps the toolbar below the status bar.
        int statusBarHeight = Utils.getStatusBarHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        params.setMargins(0, statusBarHeight, 0, 0);
        binding.toolbar.setLayoutParams(params);

        // The title fades in once scrolled past 200 px and fades out when scrolled back under it;
        // at exactly 200 neither branch runs. For example, 150 to 250 starts a fade-in, 250 to 200
        // does nothing, and 200 to 190 starts a fade-out.
        binding.scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY > 200 && !textVisible) {
                YoYo.with(Techniques.FadeIn)
                        .duration(300)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                binding.textToolbar.setVisibility(View.VISIBLE);
                                textVisible = true;
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        })
                        .playOn(binding.textToolbar);
            }
            if (scrollY < 200 && textVisible) {
                YoYo.with(Techniques.FadeOut)
                        .duration(300)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                // Cleared at the start, not the end, so more scroll events under
                                // 200 during this fade don't start another fade-out.
                                textVisible = false;
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The animation can end after onDestroyView has set binding to
                                // null.
                                if (binding != null) {
                                    binding.textToolbar.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        })
                        .playOn(binding.textToolbar);
            }
        });

        binding.backButton.setOnClickListener(view -> requireActivity().onBackPressed());

        User user = DataManager.getInstance().getLoggedUser();
        // In the settings flow order stays null; the later reads of order sit in branches taken
        // only when fromSettings is false.
        Order order = fromSettings ? null : DataManager.getInstance().getCurrentOrder();
        // Fallback order: the given map, then the order's delivery, then an empty map, so value()
        // and coordinate() never see a null map.
        if (delivery == null && order != null)
            delivery = order.getDelivery();
        if (delivery == null)
            delivery = new HashMap<>();

        // value() turns missing keys into empty text, so absent fields start blank.
        binding.editStreet.setText(value("street"));
        binding.editNumberEmpty.setText(value("number"));
        binding.editCity.setText(value("city"));
        binding.editZipcode.setText(value("zipcode"));
        binding.editCitofono.setText(value("intercom"));
        binding.editInterno.setText(value("interior"));
        binding.editScala.setText(value("stair"));
        binding.editName.setText(value("name"));

        // Phone and note belong to an order, not to a saved address.
        if (fromSettings) {
            binding.layoutTel.setVisibility(View.GONE);
            binding.layoutNote.setVisibility(View.GONE);
        } else {
            // A phone or note already in the map wins; otherwise the user's profile phone and the
            // order's note prefill the fields.
            binding.editTel.setText(delivery.get("phone") != null ? value("phone") : user.getPhone());
            binding.editNote.setText(delivery.get("note") != null ? value("note") : order.getNote());
        }

        // In settings the save box shows checked; in the order flow it shows unchecked only when
        // the order allows saving. Otherwise it is hidden and unchecked, and confirm then never
        // sends the save request.
        if (fromSettings || order.isSaveAddressPossible()) {
            binding.relCheckAddress.setVisibility(View.VISIBLE);
            binding.checkAddress.setChecked(fromSettings);
        } else {
            binding.relCheckAddress.setVisibility(View.GONE);
            binding.checkAddress.setChecked(false);
        }

        binding.buttonConfirm.setOnClickListener(view -> confirm());

        return binding.getRoot();
    }

    private String value(String key) {
        // Gives empty text for a missing or null key and the value's toString otherwise, so
        // numbers show as their text.
        return delivery.get(key) != null ? delivery.get(key).toString() : "";
    }

    private String text(TextInputEditText edit) {
        // Trimmed, so a field holding only spaces counts as empty in confirm.
        return edit.getText() != null ? edit.getText().toString().trim() : "";
    }

    private double coordinate(String key) {
        // Any Number counts, so an Integer 45 gives 45.0, while a String or a missing key gives 0.
        return delivery.get(key) instanceof Number ? ((Number) delivery.get(key)).doubleValue() : 0;
    }

    /**
     * Street, number, city and zip code are needed; the phone too when it is for an order.
     */
    public void confirm() {
        // Any blank required field stops here with one dialog; nothing has been written yet.
        if (text(binding.editStreet).isEmpty() || text(binding.editNumberEmpty).isEmpty() || text(binding.editCity).isEmpty()
                || text(binding.editZipcode).isEmpty() || (!fromSettings && text(binding.editTel).isEmpty())) {
            Utils.showMessageDialog(Utils.getString(R.string.error), Utils.getString(R.string.empty_edit));
            return;
        }

        // Starting from a copy keeps keys the form doesn't show, such as lat and lng, and leaves
        // the original map unchanged.
        HashMap<String, Object> newDelivery = new HashMap<>(delivery);
        newDelivery.put("street", text(binding.editStreet));
        newDelivery.put("number", text(binding.editNumberEmpty));
        newDelivery.put("city", text(binding.editCity));
        newDelivery.put("zipcode", text(binding.editZipcode));
        newDelivery.put("intercom", text(binding.editCitofono));
        newDelivery.put("interior", text(binding.editInterno));
        newDelivery.put("stair", text(binding.editScala));
        newDelivery.put("name", text(binding.editName));

        // The order is saved before any network call, so it keeps the new address even if the save
        // request later fails.
        if (!fromSettings) {
            newDelivery.put("phone", text(binding.editTel));
            newDelivery.put("note", text(binding.editNote));
            Order order = DataManager.getInstance().getCurrentOrder();
            order.setDelivery(newDelivery);
            order.setNote(text(binding.editNote));
            DataManager.getInstance().saveCurrentOrder(order);
        }

        // Hides the keyboard before leaving the screen or showing the progress dialog.
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.mainView.getWindowToken(), 0);

        // Also checks visibility, so a hidden box never sends the request; when the request is
        // sent, moving on waits for onResponse.
        if (binding.relCheckAddress.getVisibility() == View.VISIBLE && binding.checkAddress.isChecked()) {
            Utils.showProgressDialog();
            // Sends the field texts, not the new map, plus the coordinates of the delivery map as
            // given, with this fragment as the callback.
            RestClient.getInstance().saveDeliveryAddress(this, DataManager.getInstance().getToken(), text(binding.editName),
                    text(binding.editStreet), text(binding.editNumberEmpty), text(binding.editZipcode), text(binding.editCity),
                    text(binding.editCitofono), text(binding.editInterno), text(binding.editScala), coordinate("lat"), coordinate("lng"));
        } else {
            goOn();
        }
    }

    /** Payment and settings go back past the search screen; the plain flow opens the menu. */
    public void goOn() {
        if (fromPay || fromSettings) {
            ((BottomTabsActivity) requireActivity()).goTwoFragmentBack();
        } else if (mFragmentNavigation != null) {
            // The menu gets the next instance number after this fragment's mInt; nothing is pushed
            // when no navigation is attached.
            mFragmentNavigation.pushFragment(MenuViewPagerFragment.newInstance(mInt + 1, null, false, false, false));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference to the destroyed view hierarchy; callbacks that run later must check
        // binding for null.
        binding = null;
    }

    @Override
    public void onResponse(Call<DorbeRiaResponse> call, Response<DorbeRiaResponse> response) {
        // The progress dialog is hidden first, and the whole reply is handled inside try, so a
        // missing body, which leaves result null, is logged instead of crashing.
        try {
            Utils.hideProgressDialog();
            DorbeRiaResponse result = response.body();
            Logger.json(result.toJson());
            // Code 0 carries a new token that replaces the stored one before moving on. Code 1
            // shows the server's description, or a local message when the description is the
            // literal ERROR. Any other code gets a generic error.
            switch (result.code) {
                case 0:
                    DataManager.getInstance().saveToken(result.getToken());
                    goOn();
                    break;
                case 1:
                    if (result.getDescription().equals("ERROR")) {
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), Utils.getString(R.string.error_1));
                    } else {
                        Utils.showMessageDialog(Utils.getString(R.string.title_error_1), result.getDescription());
                    }
                    break;
                default:
                    Utils.showMessageDialog(Utils.getString(R.string.title_error_default), Utils.getString(R.string.unexpected_error));
                    break;
            }
        } catch (Exception e) {
            Logger.e(e, "error");
        }
    }

    @Override
    public void onFailure(Call<DorbeRiaResponse> call, Throwable t) {
        // On a network failure the user stays on the form with a message; in the order flow the
        // order already holds the new address.
        Utils.hideProgressDialog();
        Logger.v("failure", t);
        Utils.showMessageDialog(Utils.getString(R.string.title_error_failure), Utils.getString(R.string.comunication_error));
    }
}
