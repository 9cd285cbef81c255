/*
 * Binds fragment_order_detail, whose eighteen views include a toolbar with back button and title,
 * two buttons, a fab container with text, order date, status name and type texts, a status image
 * inside rel_status, a recycler within a scroll view, shop texts and a total. As with the other
 * bindings, each inflate overload funnels into bind. bind resolves every ID alphabetically and
 * builds the instance only when none is missing. The binding is immutable after construction: all
 * references are final.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.dorberia.R;

/**
 * View binding for R.layout.fragment_order_detail; bind() fails on the first missing view.
 */
public final class FragmentOrderDetailBinding implements ViewBinding {
  /**
   * The cast in bind makes a RelativeLayout root a requirement of this layout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final Button buttonFattura;

  @NonNull
  public final Button buttonScontrino;

  @NonNull
  public final RelativeLayout fabHere;

  @NonNull
  public final TextView fabText;

  @NonNull
  public final TextView orderDate;

  @NonNull
  public final TextView orderStatusName;

  @NonNull
  public final TextView orderType;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RelativeLayout relStatus;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView shopAddress;

  @NonNull
  public final TextView shopName;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextView textOrder;

  @NonNull
  public final TextView textToolbar;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView total;

  /**
   * Nineteen positional parameters, several of them consecutive TextViews such as orderDate,
   * orderStatusName and orderType. Swapping two of them in the call from bind would still compile
   * but would wire the wrong views, so the argument order there must match this list exactly.
   */
  private FragmentOrderDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backButton, @NonNull Button buttonFattura,
      @NonNull Button buttonScontrino, @NonNull RelativeLayout fabHere, @NonNull TextView fabText,
      @NonNull TextView orderDate, @NonNull TextView orderStatusName, @NonNull TextView orderType,
      @NonNull RecyclerView recycler, @NonNull RelativeLayout relStatus,
      @NonNull NestedScrollView scrollView, @NonNull TextView shopAddress,
      @NonNull TextView shopName, @NonNull ImageView statusImage, @NonNull TextView textOrder,
      @NonNull TextView textToolbar, @NonNull RelativeLayout toolbar, @NonNull TextView total) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.buttonFattura = buttonFattura;
    this.buttonScontrino = buttonScontrino;
    this.fabHere = fabHere;
    this.fabText = fabText;
    this.orderDate = orderDate;
    this.orderStatusName = orderStatusName;
    this.orderType = orderType;
    this.recycler = recycler;
    this.relStatus = relStatus;
    this.scrollView = scrollView;
    this.shopAddress = shopAddress;
    this.shopName = shopName;
    this.statusImage = statusImage;
    this.textOrder = textOrder;
    this.textToolbar = textToolbar;
    this.toolbar = toolbar;
    this.total = total;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root receives no parent layout parameters and is left unattached.
   */
  @NonNull
  public static FragmentOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent only controls the addView call below. Inflation itself always runs with attach
   * set to false so the parent is not attached twice.
   */
  @NonNull
  public static FragmentOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets its LayoutParams be generated for the root even when the root is not
    // attached.
    View root = inflater.inflate(R.layout.fragment_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderDetailBinding bind(@NonNull View rootView) {
    int id;
    // The checks run alphabetically by ID. With both shop_name and total absent, the break occurs
    // at shop_name, so the exception names shop_name and total stays unreported until shop_name is
    // restored.
    missingId: {
      id = R.id.back_button;
      // The lookup covers the descendants of rootView and yields null for an absent ID; a non-null
      // result is required before moving on.
      RelativeLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.button_fattura;
      Button buttonFattura = ViewBindings.findChildViewById(rootView, id);
      if (buttonFattura == null) {
        break missingId;
      }

      id = R.id.button_scontrino;
      Button buttonScontrino = ViewBindings.findChildViewById(rootView, id);
      if (buttonScontrino == null) {
        break missingId;
      }

      id = R.id.fab_here;
      RelativeLayout fabHere = ViewBindings.findChildViewById(rootView, id);
      if (fabHere == null) {
        break missingId;
      }

      id = R.id.fab_text;
      TextView fabText = ViewBindings.findChildViewById(rootView, id);
      if (fabText == null) {
        break missingId;
      }

      id = R.id.order_date;
      TextView orderDate = ViewBindings.findChildViewById(rootView, id);
      if (orderDate == null) {
        break missingId;
      }

      id = R.id.order_status_name;
      TextView orderStatusName = ViewBindings.findChildViewById(rootView, id);
      if (orderStatusName == null) {
        break missingId;
      }

      id = R.id.order_type;
      TextView orderType = ViewBindings.findChildViewById(rootView, id);
      if (orderType == null) {
        break missingId;
      }

      // recycler is resolved before scroll_view. A missing recycler is therefore reported even
      // when the scroll view is also missing.
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.rel_status;
      RelativeLayout relStatus = ViewBindings.findChildViewById(rootView, id);
      if (relStatus == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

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

      id = R.id.status_image;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.text_order;
      TextView textOrder = ViewBindings.findChildViewById(rootView, id);
      if (textOrder == null) {
        break missingId;
      }

      id = R.id.text_toolbar;
      TextView textToolbar = ViewBindings.findChildViewById(rootView, id);
      if (textToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Last check; passing it means all eighteen views exist.
      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // The cast of rootView is deferred to this point, so a missing child is reported before any
      // ClassCastException a wrong root type would cause.
      return new FragmentOrderDetailBinding((RelativeLayout) rootView, backButton, buttonFattura,
          buttonScontrino, fabHere, fabText, orderDate, orderStatusName, orderType, recycler,
          relStatus, scrollView, shopAddress, shopName, statusImage, textOrder, textToolbar,
          toolbar, total);
    }
    // getResourceName converts the failing integer ID into a package:id/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so callers get no compile-time prompt to
    // handle an incomplete layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
