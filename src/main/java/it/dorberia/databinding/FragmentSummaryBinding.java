/*
 * Binds the twelve child views of R.layout.fragment_summary to final fields under a
 * NestedScrollView root. The inflate overloads inflate the layout without attaching it, add it to
 * the parent only when asked, and pass the root to bind. bind resolves the views by id one after
 * another and calls the private constructor only when none is missing. A missing id ends binding
 * with a NullPointerException that names it. A root that is not a NestedScrollView fails at the
 * cast just before construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.dorberia.R;

public final class FragmentSummaryBinding implements ViewBinding {
  /**
   * This root is a NestedScrollView, while the other bindings in this package use RelativeLayout
   * roots. getRoot returns it with that type, so callers can use its scrolling methods without a
   * cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button buttonDetail;

  @NonNull
  public final Button buttonHere;

  @NonNull
  public final Button buttonHome;

  /**
   * Comes from the child lookup of R.id.container and is a separate view from the root, which is
   * held only in rootView.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout frameQr;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imgQr;

  @NonNull
  public final RelativeLayout relAppgo;

  @NonNull
  public final RelativeLayout relButtons;

  @NonNull
  public final TextView textAppgo;

  @NonNull
  public final TextView textConfirm;

  @NonNull
  public final TextView titleConfirm;

  /**
   * Called only from bind, once all twelve lookups have produced non-null views. Argument order
   * must match the field list, since several parameters share a type and a swap would still
   * compile.
   */
  private FragmentSummaryBinding(@NonNull NestedScrollView rootView,
      @NonNull Button buttonDetail, @NonNull Button buttonHere, @NonNull Button buttonHome,
      @NonNull RelativeLayout container, @NonNull RelativeLayout frameQr, @NonNull ImageView image,
      @NonNull ImageView imgQr, @NonNull RelativeLayout relAppgo, @NonNull RelativeLayout relButtons,
      @NonNull TextView textAppgo, @NonNull TextView textConfirm, @NonNull TextView titleConfirm) {
    this.rootView = rootView;
    this.buttonDetail = buttonDetail;
    this.buttonHere = buttonHere;
    this.buttonHome = buttonHome;
    this.container = container;
    this.frameQr = frameQr;
    this.image = image;
    this.imgQr = imgQr;
    this.relAppgo = relAppgo;
    this.relButtons = relButtons;
    this.textAppgo = textAppgo;
    this.textConfirm = textConfirm;
    this.titleConfirm = titleConfirm;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, is used only to build layout params. Attaching waits until the
    // line below, so the returned view is the layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_summary, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here. The view is
      // attached before bind runs, so a binding failure leaves it in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSummaryBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one leaves the block with its id.
    int id;
    // Worked case: if R.id.frame_qr is absent, the lookups for button_detail, button_here,
    // button_home and container succeed, the fifth check breaks out, and the message names
    // frame_qr.
    missingId: {
      id = R.id.button_detail;
      Button buttonDetail = ViewBindings.findChildViewById(rootView, id);
      if (buttonDetail == null) {
        break missingId;
      }

      id = R.id.button_here;
      Button buttonHere = ViewBindings.findChildViewById(rootView, id);
      if (buttonHere == null) {
        break missingId;
      }

      id = R.id.button_home;
      Button buttonHome = ViewBindings.findChildViewById(rootView, id);
      if (buttonHome == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.frame_qr;
      RelativeLayout frameQr = ViewBindings.findChildViewById(rootView, id);
      if (frameQr == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.img_qr;
      ImageView imgQr = ViewBindings.findChildViewById(rootView, id);
      if (imgQr == null) {
        break missingId;
      }

      id = R.id.rel_appgo;
      RelativeLayout relAppgo = ViewBindings.findChildViewById(rootView, id);
      if (relAppgo == null) {
        break missingId;
      }

      id = R.id.rel_buttons;
      RelativeLayout relButtons = ViewBindings.findChildViewById(rootView, id);
      if (relButtons == null) {
        break missingId;
      }

      id = R.id.text_appgo;
      TextView textAppgo = ViewBindings.findChildViewById(rootView, id);
      if (textAppgo == null) {
        break missingId;
      }

      id = R.id.text_confirm;
      TextView textConfirm = ViewBindings.findChildViewById(rootView, id);
      if (textConfirm == null) {
        break missingId;
      }

      id = R.id.title_confirm;
      TextView titleConfirm = ViewBindings.findChildViewById(rootView, id);
      if (titleConfirm == null) {
        break missingId;
      }

      // The cast to NestedScrollView throws ClassCastException if the inflated layout has a
      // different root type. The missing-id path never reaches this cast.
      return new FragmentSummaryBinding((NestedScrollView) rootView, buttonDetail, buttonHere,
          buttonHome, container, frameQr, image, imgQr, relAppgo, relButtons, textAppgo,
          textConfirm, titleConfirm);
    }
    // getResourceName converts the leftover id into its full package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
