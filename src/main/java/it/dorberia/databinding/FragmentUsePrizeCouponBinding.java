/*
 * Wraps the view tree of the fragment_use_prize_coupon layout so callers reach its named views
 * through typed final fields instead of repeated lookups. Either inflate overload builds the tree
 * from the layout resource and hands its root to bind. bind finds every required child by id,
 * takes the root itself as a RelativeLayout, and passes all of them to the private constructor. If
 * any child is absent, bind throws a NullPointerException naming the first missing id, so a
 * binding exists only when every view was found. The binding holds nothing but these references,
 * all pointing into the one tree that getRoot returns.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.dorberia.R;

/**
 * Final, with a private constructor, so bind is the only way to get an instance and each field is
 * assigned exactly once.
 */
public final class FragmentUsePrizeCouponBinding implements ViewBinding {
  /**
   * Same object as mainView; kept as its own field so getRoot can satisfy ViewBinding with the
   * narrower RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView articleCount;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button buttonConfirm;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout coupons;

  @NonNull
  public final LinearLayout linPrizeCoupon;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot return
   * one object.
   */
  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final TextView noCouponsText;

  @NonNull
  public final ImageView orderIcon;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final RelativeLayout prizes;

  @NonNull
  public final RecyclerView recyclerCoupon;

  @NonNull
  public final RecyclerView recyclerPrize;

  @NonNull
  public final RelativeLayout relCoupon;

  @NonNull
  public final RelativeLayout relPoints;

  @NonNull
  public final RelativeLayout relPrize;

  @NonNull
  public final RelativeLayout relTot;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textCoupon;

  @NonNull
  public final TextView textOttenuto;

  @NonNull
  public final TextView textPrize;

  @NonNull
  public final TextView textToolbar;

  @NonNull
  public final TextView textUse;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Only stores references and checks nothing itself; it relies on bind to have rejected every
   * null before calling it.
   */
  private FragmentUsePrizeCouponBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView articleCount, @NonNull ImageView backButton,
      @NonNull Button buttonConfirm, @NonNull RelativeLayout container,
      @NonNull RelativeLayout coupons, @NonNull LinearLayout linPrizeCoupon,
      @NonNull RelativeLayout mainView, @NonNull TextView noCouponsText,
      @NonNull ImageView orderIcon, @NonNull TextView points, @NonNull TextView pointsText,
      @NonNull RelativeLayout prizes, @NonNull RecyclerView recyclerCoupon,
      @NonNull RecyclerView recyclerPrize, @NonNull RelativeLayout relCoupon,
      @NonNull RelativeLayout relPoints, @NonNull RelativeLayout relPrize,
      @NonNull RelativeLayout relTot, @NonNull NestedScrollView scrollView,
      @NonNull TextView textCoupon, @NonNull TextView textOttenuto, @NonNull TextView textPrize,
      @NonNull TextView textToolbar, @NonNull TextView textUse, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.articleCount = articleCount;
    this.backButton = backButton;
    this.buttonConfirm = buttonConfirm;
    this.container = container;
    this.coupons = coupons;
    this.linPrizeCoupon = linPrizeCoupon;
    this.mainView = mainView;
    this.noCouponsText = noCouponsText;
    this.orderIcon = orderIcon;
    this.points = points;
    this.pointsText = pointsText;
    this.prizes = prizes;
    this.recyclerCoupon = recyclerCoupon;
    this.recyclerPrize = recyclerPrize;
    this.relCoupon = relCoupon;
    this.relPoints = relPoints;
    this.relPrize = relPrize;
    this.relTot = relTot;
    this.scrollView = scrollView;
    this.textCoupon = textCoupon;
    this.textOttenuto = textOttenuto;
    this.textPrize = textPrize;
    this.textToolbar = textToolbar;
    this.textUse = textUse;
    this.toolbar = toolbar;
  }

  /**
   * The covariant return type narrows ViewBinding's View to RelativeLayout, so callers need no
   * cast to use layout-specific methods.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, LayoutInflater ignores the root's XML
   * layout params, and the tree is left unattached.
   */
  @NonNull
  public static FragmentUsePrizeCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsePrizeCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is given, so the parent only supplies
    // layout params. With true, LayoutInflater would return the parent instead of the layout's
    // root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_use_prize_coupon, parent, false);
    // Attaching is done by hand after inflation. With attachToParent true the caller must pass a
    // non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the required children in a fixed order and builds the binding only if all are
   * present. A root that is not a RelativeLayout fails the casts below with ClassCastException,
   * not with the missing-view error.
   */
  @NonNull
  public static FragmentUsePrizeCouponBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it holding the id that was not found.
    // Example: if article_count and back_button exist but button_confirm does not, the block exits
    // with id equal to R.id.button_confirm, and only that first absence is reported.
    missingId: {
      id = R.id.article_count;
      // findChildViewById returns null when no view under rootView has this id; that null is the
      // only signal of a missing view.
      TextView articleCount = ViewBindings.findChildViewById(rootView, id);
      if (articleCount == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.button_confirm;
      Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.coupons;
      RelativeLayout coupons = ViewBindings.findChildViewById(rootView, id);
      if (coupons == null) {
        break missingId;
      }

      id = R.id.lin_prize_coupon;
      LinearLayout linPrizeCoupon = ViewBindings.findChildViewById(rootView, id);
      if (linPrizeCoupon == null) {
        break missingId;
      }

      // Taken from the root directly, not by lookup, so id is not updated here. If the root is not
      // a RelativeLayout, the cast throws ClassCastException.
      RelativeLayout mainView = (RelativeLayout) rootView;

      id = R.id.no_coupons_text;
      TextView noCouponsText = ViewBindings.findChildViewById(rootView, id);
      if (noCouponsText == null) {
        break missingId;
      }

      id = R.id.order_icon;
      ImageView orderIcon = ViewBindings.findChildViewById(rootView, id);
      if (orderIcon == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.points_text;
      TextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.prizes;
      RelativeLayout prizes = ViewBindings.findChildViewById(rootView, id);
      if (prizes == null) {
        break missingId;
      }

      id = R.id.recycler_coupon;
      RecyclerView recyclerCoupon = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCoupon == null) {
        break missingId;
      }

      id = R.id.recycler_prize;
      RecyclerView recyclerPrize = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPrize == null) {
        break missingId;
      }

      id = R.id.rel_coupon;
      RelativeLayout relCoupon = ViewBindings.findChildViewById(rootView, id);
      if (relCoupon == null) {
        break missingId;
      }

      id = R.id.rel_points;
      RelativeLayout relPoints = ViewBindings.findChildViewById(rootView, id);
      if (relPoints == null) {
        break missingId;
      }

      id = R.id.rel_prize;
      RelativeLayout relPrize = ViewBindings.findChildViewById(rootView, id);
      if (relPrize == null) {
        break missingId;
      }

      id = R.id.rel_tot;
      RelativeLayout relTot = ViewBindings.findChildViewById(rootView, id);
      if (relTot == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_coupon;
      TextView textCoupon = ViewBindings.findChildViewById(rootView, id);
      if (textCoupon == null) {
        break missingId;
      }

      id = R.id.text_ottenuto;
      TextView textOttenuto = ViewBindings.findChildViewById(rootView, id);
      if (textOttenuto == null) {
        break missingId;
      }

      id = R.id.text_prize;
      TextView textPrize = ViewBindings.findChildViewById(rootView, id);
      if (textPrize == null) {
        break missingId;
      }

      id = R.id.text_toolbar;
      TextView textToolbar = ViewBindings.findChildViewById(rootView, id);
      if (textToolbar == null) {
        break missingId;
      }

      id = R.id.text_use;
      TextView textUse = ViewBindings.findChildViewById(rootView, id);
      if (textUse == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The arguments must follow the
      // constructor's parameter order: many share a type, so swapping two of them would still
      // compile but bind the wrong views.
      return new FragmentUsePrizeCouponBinding((RelativeLayout) rootView, articleCount, backButton,
          buttonConfirm, container, coupons, linPrizeCoupon, mainView, noCouponsText, orderIcon,
          points, pointsText, prizes, recyclerCoupon, recyclerPrize, relCoupon, relPoints, relPrize,
          relTot, scrollView, textCoupon, textOttenuto, textPrize, textToolbar, textUse, toolbar);
    }
    // Runs only on the failure path. getResourceName turns the numeric id into its
    // package:type/entry string, so the message names the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; a missing required view always ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
