/*
 * Binds the view tree of R.layout.fragment_qrcode to five typed child references. inflate builds
 * the tree and bind looks up each child by id. bind returns a binding only when all five exist and
 * the root is a RelativeLayout; otherwise it throws, naming the first missing id. Fields are fixed
 * at construction, and getRoot returns the root view.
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

public final class FragmentQrcodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final RelativeLayout frameQr;

  @NonNull
  public final ImageView imgQr;

  @NonNull
  public final ImageView loader;

  @NonNull
  public final TextView textQr;

  private FragmentQrcodeBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonClose,
      @NonNull RelativeLayout frameQr, @NonNull ImageView imgQr, @NonNull ImageView loader,
      @NonNull TextView textQr) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.frameQr = frameQr;
    this.imgQr = imgQr;
    this.loader = loader;
    this.textQr = textQr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, but parent still supplies layout params. Attaching by hand
    // keeps the inflated root, not the parent, as the value passed to bind. attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrcodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // Lookups run in the order button_close, frame_qr, img_qr, loader, text_qr. The first null
    // breaks out with id set to that view's id; for example, if only loader is absent, the message
    // names R.id.loader's resource.
    missingId: {
      id = R.id.button_close;
      Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.frame_qr;
      RelativeLayout frameQr = ViewBindings.findChildViewById(rootView, id);
      if (frameQr == null) {
        break missingId;
      }

      id = R.id.img_qr;
      ImageView imgQr = ViewBindings.findChildViewById(rootView, id);
      if (imgQr == null) {
        break missingId;
      }

      id = R.id.loader;
      ImageView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.text_qr;
      TextView textQr = ViewBindings.findChildViewById(rootView, id);
      if (textQr == null) {
        break missingId;
      }

      // The root is cast only here, so a root of another class gives ClassCastException rather
      // than the missing-view message.
      return new FragmentQrcodeBinding((RelativeLayout) rootView, buttonClose, frameQr, imgQr,
          loader, textQr);
    }
    // Reached only via break. getResourceName converts the failing id into its readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
