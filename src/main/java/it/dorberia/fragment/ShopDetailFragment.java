/*
 * Shows one shop's details: name, address, optional phone, fax and email, and an HTML description.
 * From this screen the user can dial, send an email, get directions or start an order. The shop
 * comes from newInstance, either directly through the field or, when the field is empty after the
 * system rebuilds the fragment, from the JSON copy in the arguments. Starting an order stores the
 * shop in DataManager before the order-type screen is pushed.
 */
package it.dorberia.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import it.dorberia.BottomTabsActivity;
import it.dorberia.R;
import it.dorberia.base.BaseFragment;
import it.dorberia.databinding.FragmentShopDetailBinding;
import it.dorberia.model.Shop;
import it.dorberia.utility.DataManager;
import it.dorberia.utility.Utils;

public class ShopDetailFragment extends BaseFragment {
    private FragmentShopDetailBinding binding;

    Shop shop;

    public static ShopDetailFragment newInstance(int instance, Shop shop) {
        Bundle args = new Bundle();
        args.putInt("argsInstance", instance);
        args.putString("shop", new Gson().toJson(shop));
        ShopDetailFragment fragment = new ShopDetailFragment();
        fragment.setArguments(args);
        // The shop is held in a field and, as JSON, in the arguments Bundle, from which a fragment
        // rebuilt by the system takes it back in onCreateView.
        fragment.setShop(shop);
        return fragment;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentShopDetailBinding.inflate(inflater, container, false);
        // The field takes priority when set; otherwise the JSON copy is parsed, which requires the
        // fragment to have been created through newInstance.
        if (shop == null)
            shop = new Gson().fromJson(requireArguments().getString("shop"), Shop.class);

        int statusBarHeight = Utils.getStatusBarHeight();
        ViewGroup.MarginLayoutParams mlp = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
        mlp.setMargins(0, statusBarHeight, 0, 0);
        binding.toolbar.setLayoutParams(mlp);

        // The cast requires the host activity to be a BottomTabsActivity.
        binding.backButton.setOnClickListener(v -> ((BottomTabsActivity) requireActivity()).onBackPressed());

        binding.shopName.setText(shop.getName());
        // The province is left out when it equals the city: city "A" with province "A" gives
        // "address\nA", while city "A" with province "B" gives "address\nA, B".
        if (shop.getCity_name().equals(shop.getProvince_name())) {
            binding.textAddress.setText(shop.getAddress() + "\n" + shop.getCity_name());
        } else {
            binding.textAddress.setText(shop.getAddress() + "\n" + shop.getCity_name() + ", " + shop.getProvince_name());
        }

        // A null or empty phone hides both the text and its clickable row, so no dial action is
        // offered.
        if (shop.getPhone() != null && !shop.getPhone().isEmpty()) {
            binding.textPhone.setText("Tel. " + shop.getPhone());
            binding.relPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phone = shop.getPhone();
                    String uri = "tel:" + phone;

                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(uri));
                    startActivity(intent);
                }
            });
        } else {
            binding.textPhone.setVisibility(View.GONE);
            binding.relPhone.setVisibility(View.GONE);
        }

        // The fax is shown as text only, with no action attached.
        if (shop.getFax() != null && !shop.getFax().isEmpty()) {
            binding.textFax.setText("Fax. " + shop.getFax());
        } else {
            binding.textFax.setVisibility(View.GONE);
        }

        if (shop.getEmail() != null && !shop.getEmail().isEmpty()) {
            binding.textEmail.setText("Email. " + shop.getEmail());
            binding.textEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String email = shop.getEmail();
                    String uri = "mailto:" + email;

                    // ACTION_SENDTO with a mailto: URI restricts the handlers to email apps.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse(uri));
                    startActivity(intent);
                }
            });
        } else {
            binding.textEmail.setVisibility(View.GONE);
        }

        // Html.fromHtml renders the description's markup, and LinkMovementMethod makes the links
        // in it tappable, coloured orange.
        binding.textDetails.setText(Html.fromHtml(shop.getDescription()));
        binding.textDetails.setMovementMethod(LinkMovementMethod.getInstance());
        binding.textDetails.setLinkTextColor(Utils.getColor(R.color.orange));

        binding.buttonBack.setOnClickListener(v -> {
            requireActivity().onBackPressed();
        });

        binding.buttonOrder.setOnClickListener(v -> {
            // Saved before the push, so the shop is already stored when the order-type screen is
            // created.
            DataManager.getInstance().saveCurrentShop(shop);
            if(mFragmentNavigation != null) {
                mFragmentNavigation.pushFragment(ChooseOrderTypeFragment.newInstance(mInt + 1));
            }
        });

        binding.relIndication.setOnClickListener(v -> {
            // Builds a directions URL to the shop's latitude and longitude; setPackage sends the
            // intent only to the maps app rather than to a browser.
            Uri gmmIntentUri = Uri.parse("https://www.google.com/maps/dir/?api=1&destination=" + shop.getLat() + "," + shop.getLng());
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        });

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
