/*
 * Binds a shop card inside a carousel: a RelativeLayout root holding an order Button, an info
 * icon, and texts for the shop's address, name and phone. bind finds the five children in the
 * order button_order, info_icon, shop_address, shop_name, shop_phone. It returns the binding only
 * when all are present and otherwise throws a NullPointerException naming the first missing id.
 * Callers fill the texts and attach listeners to buttonOrder and infoIcon through these fields.
 */
package it.dorberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.dorberia.R;

/**
 * View binding for R.layout.custom_carousel_shop; bind() fails on the first missing view.
 */
public final class CustomCarouselShopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as Button, so the layout must declare button_order as a Button or a subclass of it.
   */
  @NonNull
  public final Button buttonOrder;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView shopAddress;

  @NonNull
  public final TextView shopName;

  @NonNull
  public final TextView shopPhone;

  private CustomCarouselShopBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonOrder,
      @NonNull ImageView infoIcon, @NonNull TextView shopAddress, @NonNull TextView shopName,
      @NonNull TextView shopPhone) {
    this.rootView = rootView;
    this.buttonOrder = buttonOrder;
    this.infoIcon = infoIcon;
    this.shopAddress = shopAddress;
    this.shopName = shopName;
    this.shopPhone = shopPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCarouselShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCarouselShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. attachToParent true then adds the root to parent, which must be
    // non-null.
    View root = inflater.inflate(R.layout.custom_carousel_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCarouselShopBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break carries the missing id out of the labeled
    // block.
    missingId: {
      id = R.id.button_order;
      Button buttonOrder = ViewBindings.findChildViewById(rootView, id);
      if (buttonOrder == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      // The three texts are looked up in alphabetical order of their ids, and the first one absent
      // is the one reported.
      id = R.id.shop_address;
      TextView shopAddress = ViewBindings.findChildViewById(rootView, id);
      if (shopAddress == null) {
        break missingId;
      }

      id = R.id.shop_name;
      TextView shopName = ViewBindings.findChildViewById(rootView, id);
      if (shopName == null) {
        break missingId;
      }

      id = R.id.shop_phone;
      TextView shopPhone = ViewBindings.findChildViewById(rootView, id);
      if (shopPhone == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; another root type throws
      // ClassCastException.
      return new CustomCarouselShopBinding((RelativeLayout) rootView, buttonOrder, infoIcon,
          shopAddress, shopName, shopPhone);
    }
    // Example: if info_icon is missing, id holds R.id.info_icon here and the message ends with its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
