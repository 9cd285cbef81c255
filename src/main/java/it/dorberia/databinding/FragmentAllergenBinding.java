/*
 * Inflates the fragment_allergen layout and gathers its toolbar, back button, filter controls,
 * counter text and RecyclerView into final typed fields. inflate creates the tree unattached,
 * optionally adds it to a parent, and passes the root to bind. bind resolves each id in turn and
 * either returns the binding or throws naming the first absent id. The RecyclerView is only
 * referenced here; no adapter or data is set on it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.dorberia.R;

public final class FragmentAllergenBinding implements ViewBinding {
  /**
   * The inflated root, kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView articleCount;

  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final ImageView backButtonIcon;

  @NonNull
  public final Button buttonFilter;

  @NonNull
  public final ImageView orderIcon;

  @NonNull
  public final RecyclerView recyclerAllergen;

  @NonNull
  public final TextView textFilters;

  @NonNull
  public final TextView textToolbar;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Stores references without checks, relying on bind. The two ImageView parameters and the three
   * TextView ones are adjacent, so a swap among them still compiles.
   */
  private FragmentAllergenBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView articleCount, @NonNull RelativeLayout backButton,
      @NonNull ImageView backButtonIcon, @NonNull Button buttonFilter,
      @NonNull ImageView orderIcon, @NonNull RecyclerView recyclerAllergen,
      @NonNull TextView textFilters, @NonNull TextView textToolbar,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.articleCount = articleCount;
    this.backButton = backButton;
    this.backButtonIcon = backButtonIcon;
    this.buttonFilter = buttonFilter;
    this.orderIcon = orderIcon;
    this.recyclerAllergen = recyclerAllergen;
    this.textFilters = textFilters;
    this.textToolbar = textToolbar;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same root object bind was given.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attachment; the caller must add getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  public static FragmentAllergenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since parent.addView is then called on it
   * directly.
   */
  @NonNull
  public static FragmentAllergenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params for that parent while
    // attachment happens explicitly below.
    View root = inflater.inflate(R.layout.fragment_allergen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first null. If order_icon and text_filters were
   * both missing, only order_icon would appear in the exception.
   */
  @NonNull
  public static FragmentAllergenBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.article_count;
      TextView articleCount = ViewBindings.findChildViewById(rootView, id);
      if (articleCount == null) {
        break missingId;
      }

      id = R.id.back_button;
      RelativeLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_button_icon;
      ImageView backButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (backButtonIcon == null) {
        break missingId;
      }

      id = R.id.button_filter;
      Button buttonFilter = ViewBindings.findChildViewById(rootView, id);
      if (buttonFilter == null) {
        break missingId;
      }

      id = R.id.order_icon;
      ImageView orderIcon = ViewBindings.findChildViewById(rootView, id);
      if (orderIcon == null) {
        break missingId;
      }

      id = R.id.recycler_allergen;
      RecyclerView recyclerAllergen = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAllergen == null) {
        break missingId;
      }

      id = R.id.text_filters;
      TextView textFilters = ViewBindings.findChildViewById(rootView, id);
      if (textFilters == null) {
        break missingId;
      }

      id = R.id.text_toolbar;
      TextView textToolbar = ViewBindings.findChildViewById(rootView, id);
      if (textToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast throws ClassCastException if the root is
      // not a RelativeLayout.
      return new FragmentAllergenBinding((RelativeLayout) rootView, articleCount, backButton,
          backButtonIcon, buttonFilter, orderIcon, recyclerAllergen, textFilters, textToolbar,
          toolbar);
    }
    // getResourceName turns the failing id into its package:type/entry name, for example one
    // ending in id/recycler_allergen.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
