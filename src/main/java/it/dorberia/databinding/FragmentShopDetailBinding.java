/*
 * Binds the views of R.layout.fragment_shop_detail to typed final fields, so callers use one
 * instance instead of repeated id lookups. Both inflate overloads inflate the layout without
 * attaching it, add it to a parent only when asked, and pass the root to bind. bind resolves all
 * eighteen child views by id in a fixed order and calls the private constructor only when every
 * lookup succeeded. If any id is missing, it throws a NullPointerException that names the first
 * absent id, so bind never returns an instance with a null field. The root must be a
 * RelativeLayout, because bind casts it just before construction.
 */
package it.dorberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.dorberia.R;

public final class FragmentShopDetailBinding implements ViewBinding {
  /**
   * Kept private. Callers reach the root only through getRoot, which returns it typed as
   * RelativeLayout rather than plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as ImageView because bind assigns the generic lookup result for R.id.back_button to this
   * type. If the layout declared another widget class under that id, that assignment would throw
   * ClassCastException.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button buttonBack;

  @NonNull
  public final Button buttonOrder;

  @NonNull
  public final LinearLayout containerButtons;

  @NonNull
  public final RelativeLayout relContainer;

  @NonNull
  public final RelativeLayout relIndication;

  @NonNull
  public final RelativeLayout relPhone;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView shopName;

  @NonNull
  public final TextView textAdd;

  @NonNull
  public final TextView textAddress;

  @NonNull
  public final TextView textAnnulla;

  @NonNull
  public final TextView textDetails;

  @NonNull
  public final TextView textEmail;

  @NonNull
  public final TextView textFax;

  @NonNull
  public final TextView textPhone;

  @NonNull
  public final TextView textToolbar;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Private, so bind is the only caller, and it calls this only after every lookup returned
   * non-null. Each field is therefore set once to a view found under the root.
   */
  private FragmentShopDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull Button buttonBack, @NonNull Button buttonOrder, @NonNull LinearLayout containerButtons,
      @NonNull RelativeLayout relContainer, @NonNull RelativeLayout relIndication,
      @NonNull RelativeLayout relPhone, @NonNull NestedScrollView scrollView,
      @NonNull TextView shopName, @NonNull TextView textAdd, @NonNull TextView textAddress,
      @NonNull TextView textAnnulla, @NonNull TextView textDetails, @NonNull TextView textEmail,
      @NonNull TextView textFax, @NonNull TextView textPhone, @NonNull TextView textToolbar,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.buttonBack = buttonBack;
    this.buttonOrder = buttonOrder;
    this.containerButtons = containerButtons;
    this.relContainer = relContainer;
    this.relIndication = relIndication;
    this.relPhone = relPhone;
    this.scrollView = scrollView;
    this.shopName = shopName;
    this.textAdd = textAdd;
    this.textAddress = textAddress;
    this.textAnnulla = textAnnulla;
    this.textDetails = textDetails;
    this.textEmail = textEmail;
    this.textFax = textFax;
    this.textPhone = textPhone;
    this.textToolbar = textToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the XML layout params of the root are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so that the inflated root is returned, not the
    // parent. A given parent only supplies layout params here; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_shop_detail, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent: a null parent throws NullPointerException
      // here. The view is added before bind runs, so if bind fails the view stays attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopDetailBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one leaves the block with its id.
    int id;
    // Worked case: if R.id.button_order is absent, the back_button and button_back lookups
    // succeed, the third check breaks out, and id is left as R.id.button_order for the message.
    missingId: {
      id = R.id.back_button;
      // The generic return of findChildViewById is cast to ImageView at this assignment, so a type
      // mismatch fails here rather than later.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.button_back;
      Button buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_order;
      Button buttonOrder = ViewBindings.findChildViewById(rootView, id);
      if (buttonOrder == null) {
        break missingId;
      }

      id = R.id.container_buttons;
      LinearLayout containerButtons = ViewBindings.findChildViewById(rootView, id);
      if (containerButtons == null) {
        break missingId;
      }

      id = R.id.rel_container;
      RelativeLayout relContainer = ViewBindings.findChildViewById(rootView, id);
      if (relContainer == null) {
        break missingId;
      }

      id = R.id.rel_indication;
      RelativeLayout relIndication = ViewBindings.findChildViewById(rootView, id);
      if (relIndication == null) {
        break missingId;
      }

      id = R.id.rel_phone;
      RelativeLayout relPhone = ViewBindings.findChildViewById(rootView, id);
      if (relPhone == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shop_name;
      TextView shopName = ViewBindings.findChildViewById(rootView, id);
      if (shopName == null) {
        break missingId;
      }

      id = R.id.text_add;
      TextView textAdd = ViewBindings.findChildViewById(rootView, id);
      if (textAdd == null) {
        break missingId;
      }

      id = R.id.text_address;
      TextView textAddress = ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      id = R.id.text_annulla;
      TextView textAnnulla = ViewBindings.findChildViewById(rootView, id);
      if (textAnnulla == null) {
        break missingId;
      }

      id = R.id.text_details;
      TextView textDetails = ViewBindings.findChildViewById(rootView, id);
      if (textDetails == null) {
        break missingId;
      }

      id = R.id.text_email;
      TextView textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      id = R.id.text_fax;
      TextView textFax = ViewBindings.findChildViewById(rootView, id);
      if (textFax == null) {
        break missingId;
      }

      id = R.id.text_phone;
      TextView textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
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

      // Reached only when all eighteen lookups succeeded. The cast throws ClassCastException if
      // the layout's root is not a RelativeLayout.
      return new FragmentShopDetailBinding((RelativeLayout) rootView, backButton, buttonBack,
          buttonOrder, containerButtons, relContainer, relIndication, relPhone, scrollView,
          shopName, textAdd, textAddress, textAnnulla, textDetails, textEmail, textFax, textPhone,
          textToolbar, toolbar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, for instance one ending in id/button_order, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it propagates unchanged through both inflate overloads to their caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
