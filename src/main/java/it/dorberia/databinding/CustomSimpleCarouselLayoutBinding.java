/*
 * Inflates or wraps the carousel item layout and exposes its root and three required child views
 * as final fields. Both inflate overloads end in bind, which looks up each child by ID in a fixed
 * order and either returns a binding with every view set or throws, so a returned instance never
 * holds a null view.
 */
package it.dorberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.dorberia.R;

/**
 * View binding for R.layout.custom_simple_carousel_layout; bind() fails on the first missing view.
 */
public final class CustomSimpleCarouselLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout relContainer;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private CustomSimpleCarouselLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relContainer, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.relContainer = relContainer;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSimpleCarouselLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSimpleCarouselLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching the view. Attaching happens
    // below only on request, and with attachToParent true a null parent fails at addView.
    View root = inflater.inflate(R.layout.custom_simple_carousel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSimpleCarouselLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the ID that failed. With
    // rel_container present but subtitle absent, id ends as R.id.subtitle and title is never
    // looked up.
    missingId: {
      id = R.id.rel_container;
      RelativeLayout relContainer = ViewBindings.findChildViewById(rootView, id);
      if (relContainer == null) {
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

      // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
      return new CustomSimpleCarouselLayoutBinding((RelativeLayout) rootView, relContainer,
          subtitle, title);
    }
    // getResourceName turns the int ID into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
