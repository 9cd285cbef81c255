/*
 * Binds the prize_view layout into one object whose final fields expose its thirteen named views,
 * with the root also available through getRoot. The inflate overloads build the view tree and hand
 * it to bind, and bind can also wrap a tree inflated elsewhere. Lookups run in a fixed order, and
 * the first absent id ends binding with a NullPointerException carrying that id's resource name,
 * so a partially filled binding is never returned.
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

public final class PrizeViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout imageContainer;

  @NonNull
  public final ImageView imageCoupon;

  @NonNull
  public final ImageView imagePrize;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView prizeDescription;

  @NonNull
  public final RelativeLayout relCircular;

  /**
   * relPrize is not a child: it holds the same RelativeLayout as rootView.
   */
  @NonNull
  public final RelativeLayout relPrize;

  @NonNull
  public final RelativeLayout relTitle;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView textCouponTitle;

  @NonNull
  public final TextView textOmaggio;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind, which has already checked every looked-up argument
   * for null.
   */
  private PrizeViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout imageContainer, @NonNull ImageView imageCoupon,
      @NonNull ImageView imagePrize, @NonNull TextView points, @NonNull TextView pointsText,
      @NonNull TextView prizeDescription, @NonNull RelativeLayout relCircular,
      @NonNull RelativeLayout relPrize, @NonNull RelativeLayout relTitle,
      @NonNull TextView subtitleText, @NonNull TextView textCouponTitle,
      @NonNull TextView textOmaggio, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.imageCoupon = imageCoupon;
    this.imagePrize = imagePrize;
    this.points = points;
    this.pointsText = pointsText;
    this.prizeDescription = prizeDescription;
    this.relCircular = relCircular;
    this.relPrize = relPrize;
    this.relTitle = relTitle;
    this.subtitleText = subtitleText;
    this.textCouponTitle = textCouponTitle;
    this.textOmaggio = textOmaggio;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrizeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot derive layout params for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrizeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent only supplies layout params, and attachment
    // happens below only when attachToParent is true.
    View root = inflater.inflate(R.layout.prize_view, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrizeViewBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup skip the constructor call and jump to the error path, with
    // id still naming the missing view; for example, if image_prize is absent, id holds
    // R.id.image_prize when control leaves the block.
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

      id = R.id.image_prize;
      ImageView imagePrize = ViewBindings.findChildViewById(rootView, id);
      if (imagePrize == null) {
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

      id = R.id.prize_description;
      TextView prizeDescription = ViewBindings.findChildViewById(rootView, id);
      if (prizeDescription == null) {
        break missingId;
      }

      id = R.id.rel_circular;
      RelativeLayout relCircular = ViewBindings.findChildViewById(rootView, id);
      if (relCircular == null) {
        break missingId;
      }

      // The root is cast instead of looked up, since findChildViewById never matches the root view
      // itself; a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout relPrize = (RelativeLayout) rootView;

      id = R.id.rel_title;
      RelativeLayout relTitle = ViewBindings.findChildViewById(rootView, id);
      if (relTitle == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.text_coupon_title;
      TextView textCouponTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCouponTitle == null) {
        break missingId;
      }

      id = R.id.text_omaggio;
      TextView textOmaggio = ViewBindings.findChildViewById(rootView, id);
      if (textOmaggio == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all twelve searched views were found; the root is passed twice, as
      // rootView and as relPrize.
      return new PrizeViewBinding((RelativeLayout) rootView, imageContainer, imageCoupon,
          imagePrize, points, pointsText, prizeDescription, relCircular, relPrize, relTitle,
          subtitleText, textCouponTitle, textOmaggio, titleText);
    }
    // The message ends with the missing id's resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
