/*
 * Gives typed access to the views of the address_view layout, so callers can reach the address
 * text, the trash icon and the two containers without searching the tree again. Both inflate
 * overloads build the tree and pass it to bind, which finds each child by ID and builds the
 * immutable holder. bind can also be called on a tree that was inflated elsewhere. A missing child
 * stops binding with a NullPointerException that names the resource ID, and a root that is not a
 * RelativeLayout fails at the cast.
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

public final class AddressViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final ImageView iconTrash;

  @NonNull
  public final RelativeLayout relButton;

  /**
   * Refers to the same object as rootView, because bind casts the root instead of searching for a
   * child.
   */
  @NonNull
  public final RelativeLayout relPlace;

  private AddressViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView addressText,
      @NonNull ImageView iconTrash, @NonNull RelativeLayout relButton,
      @NonNull RelativeLayout relPlace) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.iconTrash = iconTrash;
    this.relButton = relButton;
    this.relPlace = relPlace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed here only so the root can get layout params that suit it. Attaching is
    // always left to the addView below, which runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.address_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.icon_trash;
      ImageView iconTrash = ViewBindings.findChildViewById(rootView, id);
      if (iconTrash == null) {
        break missingId;
      }

      id = R.id.rel_button;
      RelativeLayout relButton = ViewBindings.findChildViewById(rootView, id);
      if (relButton == null) {
        break missingId;
      }

      RelativeLayout relPlace = (RelativeLayout) rootView;

      return new AddressViewBinding((RelativeLayout) rootView, addressText, iconTrash, relButton,
          relPlace);
    }
    // After a failed lookup, id still holds the ID that was being searched, so the message names
    // the first missing view in lookup order. For example, a tree that has address_text but lacks
    // icon_trash reports icon_trash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
