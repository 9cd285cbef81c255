/*
 * Holds typed references to the views of the transaction filters layout so callers can reach them
 * without repeated ID lookups. A caller gets an instance either from inflate, which builds the
 * layout and passes it to bind, or by handing an already inflated view straight to bind. Bind
 * resolves each of the thirty-four child views by resource ID in a fixed order and stops at the
 * first one that is absent, throwing an exception that names it. Only when every lookup succeeds
 * does it call the private constructor. After that the instance only hands out those references,
 * and getRoot returns the outer RelativeLayout.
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

/**
 * Final and built only through bind, so each public field is set once and, on that path, is never
 * null.
 */
public final class FragmentTransactionFiltersBinding implements ViewBinding {
  /**
   * The view passed to bind, kept as the layout's top-level container and returned by getRoot;
   * bind casts it to RelativeLayout, so a root of another type fails with a ClassCastException
   * rather than the missing-ID error.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found anywhere under the root by ID, not only as a direct child; the same holds for every
   * field below.
   */
  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final ImageView backButtonIcon;

  @NonNull
  public final Button buttonFilter;

  /**
   * linTime and the four linType containers are LinearLayouts, while the rel fields below are
   * RelativeLayouts; changing a view's type in the layout means changing the matching field,
   * constructor parameter and bind lookup together, or the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout linTime;

  @NonNull
  public final LinearLayout linType;

  @NonNull
  public final LinearLayout linType2;

  @NonNull
  public final LinearLayout linType3;

  @NonNull
  public final LinearLayout linType4;

  @NonNull
  public final RelativeLayout relAll;

  @NonNull
  public final RelativeLayout relCassa;

  @NonNull
  public final RelativeLayout relDelivery;

  @NonNull
  public final RelativeLayout relOne;

  @NonNull
  public final RelativeLayout relPoints;

  @NonNull
  public final RelativeLayout relRecharge;

  @NonNull
  public final RelativeLayout relSix;

  @NonNull
  public final RelativeLayout relTable;

  @NonNull
  public final RelativeLayout relTakeaway;

  @NonNull
  public final RelativeLayout relThree;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textAll;

  @NonNull
  public final TextView textCassa;

  @NonNull
  public final TextView textDelivery;

  @NonNull
  public final TextView textFilters;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textPoints;

  @NonNull
  public final TextView textRecharge;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final TextView textTable;

  @NonNull
  public final TextView textTakeaway;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textToolbar;

  @NonNull
  public final TextView textType;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Private so that only bind, after checking every lookup, can create an instance; parameters
   * arrive in the same order as the fields and are stored without further checks.
   */
  private FragmentTransactionFiltersBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backButton, @NonNull ImageView backButtonIcon,
      @NonNull Button buttonFilter, @NonNull LinearLayout linTime, @NonNull LinearLayout linType,
      @NonNull LinearLayout linType2, @NonNull LinearLayout linType3, @NonNull LinearLayout linType4,
      @NonNull RelativeLayout relAll, @NonNull RelativeLayout relCassa,
      @NonNull RelativeLayout relDelivery, @NonNull RelativeLayout relOne,
      @NonNull RelativeLayout relPoints, @NonNull RelativeLayout relRecharge,
      @NonNull RelativeLayout relSix, @NonNull RelativeLayout relTable,
      @NonNull RelativeLayout relTakeaway, @NonNull RelativeLayout relThree,
      @NonNull NestedScrollView scrollView, @NonNull TextView textAll, @NonNull TextView textCassa,
      @NonNull TextView textDelivery, @NonNull TextView textFilters, @NonNull TextView textOne,
      @NonNull TextView textPoints, @NonNull TextView textRecharge, @NonNull TextView textSix,
      @NonNull TextView textTable, @NonNull TextView textTakeaway, @NonNull TextView textThree,
      @NonNull TextView textTime, @NonNull TextView textToolbar, @NonNull TextView textType,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonIcon = backButtonIcon;
    this.buttonFilter = buttonFilter;
    this.linTime = linTime;
    this.linType = linType;
    this.linType2 = linType2;
    this.linType3 = linType3;
    this.linType4 = linType4;
    this.relAll = relAll;
    this.relCassa = relCassa;
    this.relDelivery = relDelivery;
    this.relOne = relOne;
    this.relPoints = relPoints;
    this.relRecharge = relRecharge;
    this.relSix = relSix;
    this.relTable = relTable;
    this.relTakeaway = relTakeaway;
    this.relThree = relThree;
    this.scrollView = scrollView;
    this.textAll = textAll;
    this.textCassa = textCassa;
    this.textDelivery = textDelivery;
    this.textFilters = textFilters;
    this.textOne = textOne;
    this.textPoints = textPoints;
    this.textRecharge = textRecharge;
    this.textSix = textSix;
    this.textTable = textTable;
    this.textTakeaway = textTakeaway;
    this.textThree = textThree;
    this.textTime = textTime;
    this.textToolbar = textToolbar;
    this.textType = textType;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same root view bind received, so a caller adding it to a container adds the live
   * layout whose children these fields point to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout gets no parent-derived layout parameters and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentTransactionFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because it is then
   * dereferenced directly.
   */
  @NonNull
  public static FragmentTransactionFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent, if any, only supplies layout parameters
    // and the inflater returns the layout's own root rather than the parent; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.fragment_transaction_filters, parent, false);
    // Adding the view here instead of inside inflate keeps root pointing at the layout's top view,
    // which is what bind must receive.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child view makes this throw, so a caller never gets a partly filled binding.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, including one inflated elsewhere, as long as
   * its root is a RelativeLayout.
   */
  @NonNull
  public static FragmentTransactionFiltersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup jumps out of this labeled block as soon as it returns null, leaving id set to
    // the ID that failed; control only reaches the code after the block on a failure, because
    // success returns from inside it.
    missingId: {
      // id is assigned before each lookup so that, at any break, it names the view just searched
      // for.
      id = R.id.back_button;
      RelativeLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_button_icon;
      ImageView backButtonIcon = ViewBindings.findChildViewById(rootView, id);
      // Example: if back_button is found but back_button_icon is not, this break leaves id equal
      // to R.id.back_button_icon, and the message below reports that entry rather than the first
      // lookup.
      if (backButtonIcon == null) {
        break missingId;
      }

      id = R.id.button_filter;
      Button buttonFilter = ViewBindings.findChildViewById(rootView, id);
      if (buttonFilter == null) {
        break missingId;
      }

      id = R.id.lin_time;
      LinearLayout linTime = ViewBindings.findChildViewById(rootView, id);
      if (linTime == null) {
        break missingId;
      }

      id = R.id.lin_type;
      LinearLayout linType = ViewBindings.findChildViewById(rootView, id);
      if (linType == null) {
        break missingId;
      }

      id = R.id.lin_type_2;
      LinearLayout linType2 = ViewBindings.findChildViewById(rootView, id);
      if (linType2 == null) {
        break missingId;
      }

      id = R.id.lin_type_3;
      LinearLayout linType3 = ViewBindings.findChildViewById(rootView, id);
      if (linType3 == null) {
        break missingId;
      }

      id = R.id.lin_type_4;
      LinearLayout linType4 = ViewBindings.findChildViewById(rootView, id);
      if (linType4 == null) {
        break missingId;
      }

      id = R.id.rel_all;
      RelativeLayout relAll = ViewBindings.findChildViewById(rootView, id);
      if (relAll == null) {
        break missingId;
      }

      id = R.id.rel_cassa;
      RelativeLayout relCassa = ViewBindings.findChildViewById(rootView, id);
      if (relCassa == null) {
        break missingId;
      }

      id = R.id.rel_delivery;
      RelativeLayout relDelivery = ViewBindings.findChildViewById(rootView, id);
      if (relDelivery == null) {
        break missingId;
      }

      id = R.id.rel_one;
      RelativeLayout relOne = ViewBindings.findChildViewById(rootView, id);
      if (relOne == null) {
        break missingId;
      }

      id = R.id.rel_points;
      RelativeLayout relPoints = ViewBindings.findChildViewById(rootView, id);
      if (relPoints == null) {
        break missingId;
      }

      id = R.id.rel_recharge;
      RelativeLayout relRecharge = ViewBindings.findChildViewById(rootView, id);
      if (relRecharge == null) {
        break missingId;
      }

      id = R.id.rel_six;
      RelativeLayout relSix = ViewBindings.findChildViewById(rootView, id);
      if (relSix == null) {
        break missingId;
      }

      id = R.id.rel_table;
      RelativeLayout relTable = ViewBindings.findChildViewById(rootView, id);
      if (relTable == null) {
        break missingId;
      }

      id = R.id.rel_takeaway;
      RelativeLayout relTakeaway = ViewBindings.findChildViewById(rootView, id);
      if (relTakeaway == null) {
        break missingId;
      }

      id = R.id.rel_three;
      RelativeLayout relThree = ViewBindings.findChildViewById(rootView, id);
      if (relThree == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_all;
      TextView textAll = ViewBindings.findChildViewById(rootView, id);
      if (textAll == null) {
        break missingId;
      }

      id = R.id.text_cassa;
      TextView textCassa = ViewBindings.findChildViewById(rootView, id);
      if (textCassa == null) {
        break missingId;
      }

      id = R.id.text_delivery;
      TextView textDelivery = ViewBindings.findChildViewById(rootView, id);
      if (textDelivery == null) {
        break missingId;
      }

      id = R.id.text_filters;
      TextView textFilters = ViewBindings.findChildViewById(rootView, id);
      if (textFilters == null) {
        break missingId;
      }

      id = R.id.text_one;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.text_points;
      TextView textPoints = ViewBindings.findChildViewById(rootView, id);
      if (textPoints == null) {
        break missingId;
      }

      id = R.id.text_recharge;
      TextView textRecharge = ViewBindings.findChildViewById(rootView, id);
      if (textRecharge == null) {
        break missingId;
      }

      id = R.id.text_six;
      TextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = R.id.text_table;
      TextView textTable = ViewBindings.findChildViewById(rootView, id);
      if (textTable == null) {
        break missingId;
      }

      id = R.id.text_takeaway;
      TextView textTakeaway = ViewBindings.findChildViewById(rootView, id);
      if (textTakeaway == null) {
        break missingId;
      }

      id = R.id.text_three;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.text_toolbar;
      TextView textToolbar = ViewBindings.findChildViewById(rootView, id);
      if (textToolbar == null) {
        break missingId;
      }

      id = R.id.text_type;
      TextView textType = ViewBindings.findChildViewById(rootView, id);
      if (textType == null) {
        break missingId;
      }

      // Last lookup; once it passes, all thirty-four child views are known to be non-null.
      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast is only checked at run time, so a root of another type throws ClassCastException
      // here after every lookup has already succeeded.
      return new FragmentTransactionFiltersBinding((RelativeLayout) rootView, backButton,
          backButtonIcon, buttonFilter, linTime, linType, linType2, linType3, linType4, relAll,
          relCassa, relDelivery, relOne, relPoints, relRecharge, relSix, relTable, relTakeaway,
          relThree, scrollView, textAll, textCassa, textDelivery, textFilters, textOne, textPoints,
          textRecharge, textSix, textTable, textTakeaway, textThree, textTime, textToolbar,
          textType, toolbar);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name so the message is
    // readable; it throws Resources.NotFoundException if the ID is unknown to those resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here signals a layout that lacks a required view, and its message
    // carries the resource name of the first such view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
