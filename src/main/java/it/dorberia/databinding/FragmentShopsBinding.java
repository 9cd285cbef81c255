/*
 * Binds the six child views of R.layout.fragment_shops, including an ImageCarousel from an
 * external library, to final fields on one instance. The inflate overloads inflate the layout
 * without attaching it, attach it only on request, and pass the root to bind. bind looks up each
 * view by id in a fixed order; the first id it cannot find ends binding with a
 * NullPointerException that names that id. The root must be a RelativeLayout.
 */
package it.dorberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.dorberia.R;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;

public final class FragmentShopsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonSearch;

  /**
   * Typed as the library's ImageCarousel, so the lookup for R.id.carousel in bind throws
   * ClassCastException if the layout uses a different class under that id.
   */
  @NonNull
  public final ImageCarousel carousel;

  @NonNull
  public final RelativeLayout editContainer;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final EditText editShops;

  @NonNull
  public final FrameLayout map;

  private FragmentShopsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonSearch, @NonNull ImageCarousel carousel,
      @NonNull RelativeLayout editContainer, @NonNull ImageView editIcon,
      @NonNull EditText editShops, @NonNull FrameLayout map) {
    this.rootView = rootView;
    this.buttonSearch = buttonSearch;
    this.carousel = carousel;
    this.editContainer = editContainer;
    this.editIcon = editIcon;
    this.editShops = editShops;
    this.map = map;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopsBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind receives the inflated root itself. Attaching is done by
    // hand below, and a true attachToParent with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_shops, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopsBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.button_search;
      RelativeLayout buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.carousel;
      ImageCarousel carousel = ViewBindings.findChildViewById(rootView, id);
      if (carousel == null) {
        break missingId;
      }

      id = R.id.edit_container;
      RelativeLayout editContainer = ViewBindings.findChildViewById(rootView, id);
      if (editContainer == null) {
        break missingId;
      }

      id = R.id.edit_icon;
      ImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.edit_shops;
      EditText editShops = ViewBindings.findChildViewById(rootView, id);
      if (editShops == null) {
        break missingId;
      }

      id = R.id.map;
      FrameLayout map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      // Built only after all six lookups returned non-null. The root cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new FragmentShopsBinding((RelativeLayout) rootView, buttonSearch, carousel,
          editContainer, editIcon, editShops, map);
    }
    // Here id holds the first lookup that failed. For example, it is R.id.edit_icon when
    // button_search, carousel and edit_container were found but edit_icon was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
