/*
 * Binds the carousel item variant for the no-user case. Its fields match the newer item: image,
 * rel_text, subtitle and title under a RelativeLayout root. bind checks them in that order and
 * returns the binding only when all four are found. Otherwise it throws a NullPointerException
 * naming the first missing one, so both item layouts must keep the same four ids.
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

/**
 * View binding for R.layout.custom_carousel_layout_new_no_user; bind() fails on the first missing
 * view.
 */
public final class CustomCarouselLayoutNewNoUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout relText;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private CustomCarouselLayoutNewNoUserBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView image, @NonNull RelativeLayout relText, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.relText = relText;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCarouselLayoutNewNoUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCarouselLayoutNewNoUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. A given parent only provides layout params, and attachToParent true
    // needs that parent to be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.custom_carousel_layout_new_no_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCarouselLayoutNewNoUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup so that the error after the block can report the one not
      // found.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Typed as RelativeLayout; findChildViewById returns the view as that type, so the layout
      // must declare rel_text as a RelativeLayout.
      id = R.id.rel_text;
      RelativeLayout relText = ViewBindings.findChildViewById(rootView, id);
      if (relText == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout, or ClassCastException is
      // thrown.
      return new CustomCarouselLayoutNewNoUserBinding((RelativeLayout) rootView, image, relText,
          subtitle, title);
    }
    // Example: if subtitle is missing but image and rel_text exist, the message names
    // R.id.subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
