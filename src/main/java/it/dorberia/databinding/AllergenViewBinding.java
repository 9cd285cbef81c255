/*
 * Gives typed access to the views of the allergen_view layout: the allergen name, its normal icon
 * and its selected icon. inflate creates the tree and hands it to bind. bind resolves each child
 * under the root by ID and passes the results to the private constructor, so every instance holds
 * non-null references that never change. Binding fails with a NullPointerException that names the
 * first missing ID, or with a ClassCastException if the root is not a RelativeLayout.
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

public final class AllergenViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView allergenName;

  @NonNull
  public final ImageView iconAllergen;

  @NonNull
  public final ImageView iconAllergenSelected;

  /**
   * Holds the root itself, the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout relAllergen;

  private AllergenViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView allergenName,
      @NonNull ImageView iconAllergen, @NonNull ImageView iconAllergenSelected,
      @NonNull RelativeLayout relAllergen) {
    this.rootView = rootView;
    this.allergenName = allergenName;
    this.iconAllergen = iconAllergen;
    this.iconAllergenSelected = iconAllergenSelected;
    this.relAllergen = relAllergen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllergenViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is left unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllergenViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself. When attachToParent is true, parent must be
    // non-null for the addView call below.
    View root = inflater.inflate(R.layout.allergen_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllergenViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.allergen_name;
      TextView allergenName = ViewBindings.findChildViewById(rootView, id);
      if (allergenName == null) {
        break missingId;
      }

      id = R.id.icon_allergen;
      ImageView iconAllergen = ViewBindings.findChildViewById(rootView, id);
      if (iconAllergen == null) {
        break missingId;
      }

      id = R.id.icon_allergen_selected;
      ImageView iconAllergenSelected = ViewBindings.findChildViewById(rootView, id);
      if (iconAllergenSelected == null) {
        break missingId;
      }

      // Cast rather than looked up, because the root is this container. A root of any other type
      // throws ClassCastException here.
      RelativeLayout relAllergen = (RelativeLayout) rootView;

      return new AllergenViewBinding((RelativeLayout) rootView, allergenName, iconAllergen,
          iconAllergenSelected, relAllergen);
    }
    // getResourceName turns the numeric ID kept from the failed step into a readable resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
