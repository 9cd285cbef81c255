/*
 * Binds the card list layout: a toolbar with a back button and title text, a button_add_card
 * button, and a RecyclerView next to a NestedScrollView, six required views in all. It is used
 * either by inflating through one of the overloads or by calling bind on a view that is already
 * inflated. bind resolves all six IDs before it builds the binding, and it throws on the first one
 * it cannot find, naming it by resource name.
 */
package it.dorberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.dorberia.R;

/**
 * View binding for R.layout.fragment_list_card; bind() fails on the first missing view.
 */
public final class FragmentListCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backButton;

  /**
   * The lookup uses R.id.button_add_card, so a layout whose button carries a different ID fails in
   * bind even if the other five views are present.
   */
  @NonNull
  public final Button buttonAddCard;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textToolbar;

  @NonNull
  public final RelativeLayout toolbar;

  private FragmentListCardBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backButton, @NonNull Button buttonAddCard,
      @NonNull RecyclerView recycler, @NonNull NestedScrollView scrollView,
      @NonNull TextView textToolbar, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.buttonAddCard = buttonAddCard;
    this.recycler = recycler;
    this.scrollView = scrollView;
    this.textToolbar = textToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params are applied to the root and it is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below. That call throws NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_list_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListCardBinding bind(@NonNull View rootView) {
    int id;
    // The lookups follow the field order, and that order decides which ID is reported. With
    // recycler and toolbar both missing, the message names recycler and the scan stops there.
    missingId: {
      id = R.id.back_button;
      RelativeLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.button_add_card;
      Button buttonAddCard = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddCard == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      // Only reached after all six lookups returned non-null. The cast still needs a
      // RelativeLayout root.
      return new FragmentListCardBinding((RelativeLayout) rootView, backButton, buttonAddCard,
          recycler, scrollView, textToolbar, toolbar);
    }
    // Throws NullPointerException, not a checked exception, so callers do not have to catch it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
