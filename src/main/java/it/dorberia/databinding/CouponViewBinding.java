/*
 * Gives typed access to the coupon_view layout: an image container with the coupon image, a title
 * container with the title text, and a prize description, all inside a RelativeLayout root.
 * inflate creates the view tree and hands it to bind. bind resolves each child by ID in a fixed
 * order and builds an immutable holder through the private constructor. A child that cannot be
 * found stops binding with a NullPointerException that names its ID, and a root of another type
 * fails when it is cast.
 */
package it.dorberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.dorberia.R;

public final class CouponViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout imageContainer;

  @NonNull
  public final ImageView imageCoupon;

  @NonNull
  public final TextView prizeDescription;

  /**
   * Refers to the root itself and is never looked up by ID. It is the same object as rootView.
   */
  @NonNull
  public final RelativeLayout relPrize;

  @NonNull
  public final RelativeLayout relTitle;

  @NonNull
  public final TextView textCouponTitle;

  /**
   * Receives the root twice, once as rootView and once as relPrize, along with the five children
   * that bind found.
   */
  private CouponViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout imageContainer, @NonNull ImageView imageCoupon,
      @NonNull TextView prizeDescription, @NonNull RelativeLayout relPrize,
      @NonNull RelativeLayout relTitle, @NonNull TextView textCouponTitle) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.imageCoupon = imageCoupon;
    this.prizeDescription = prizeDescription;
    this.relPrize = relPrize;
    this.relTitle = relTitle;
    this.textCouponTitle = textCouponTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the returned root is not attached and has no layout params derived from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. The addView below does that only when asked,
    // and it needs a non-null parent.
    View root = inflater.inflate(R.layout.coupon_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its ID.
    int id;
    // Each lookup stores the ID it is about to search in id first. After a break, id therefore
    // identifies the view that was not found.
    missingId: {
      id = R.id.image_container;
      RelativeLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.image_coupon;
      ImageView imageCoupon = ViewBindings.findChildViewById(rootView, id);
      if (imageCoupon == null) {
        break missingId;
      }

      id = R.id.prize_description;
      TextView prizeDescription = ViewBindings.findChildViewById(rootView, id);
      if (prizeDescription == null) {
        break missingId;
      }

      // The cast runs after three successful lookups. A root that is not a RelativeLayout throws
      // ClassCastException here, before rel_title and text_coupon_title are checked.
      RelativeLayout relPrize = (RelativeLayout) rootView;

      id = R.id.rel_title;
      RelativeLayout relTitle = ViewBindings.findChildViewById(rootView, id);
      if (relTitle == null) {
        break missingId;
      }

      id = R.id.text_coupon_title;
      TextView textCouponTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCouponTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view and the cast succeeded.
      return new CouponViewBinding((RelativeLayout) rootView, imageContainer, imageCoupon,
          prizeDescription, relPrize, relTitle, textCouponTitle);
    }
    // Builds the error from the resource name of the kept ID. For example, a tree lacking
    // rel_title but holding the first three views reports rel_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
