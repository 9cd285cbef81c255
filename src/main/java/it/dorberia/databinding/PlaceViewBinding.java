/*
 * Binds the place_view layout, which has one required child, place_text, under a RelativeLayout
 * root that also serves as relPlace. inflate builds the tree and passes its root to bind, which
 * fails with a NullPointerException when place_text is missing.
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

public final class PlaceViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView placeText;

  /**
   * Same object as the root; assigned without a lookup.
   */
  @NonNull
  public final RelativeLayout relPlace;

  private PlaceViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView placeText,
      @NonNull RelativeLayout relPlace) {
    this.rootView = rootView;
    this.placeText = placeText;
    this.relPlace = relPlace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's root rather than the parent; a
    // non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.place_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view if it is missing.
    int id;
    // Only one lookup can fail here, so a missing-view exception from this method always names
    // place_text.
    missingId: {
      id = R.id.place_text;
      TextView placeText = ViewBindings.findChildViewById(rootView, id);
      if (placeText == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, not the missing-view
      // error.
      RelativeLayout relPlace = (RelativeLayout) rootView;

      return new PlaceViewBinding((RelativeLayout) rootView, placeText, relPlace);
    }
    // Resolves the id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
