/*
 * Holds typed references to the views of the session-list layout. inflate builds the view tree and
 * hands it to bind, which looks up each required child by id in turn and throws at the first one
 * that is missing. Only a complete set reaches the private constructor, so every field of an
 * instance is non-null, fixed once set, and the binding keeps no other state.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.dorberia.R;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private.
 */
public final class FragmentSessionListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final ImageView backButtonIcon;

  @NonNull
  public final Button buttonDeleteAll;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Declared as NestedScrollView, so bind throws ClassCastException if the view found under this
   * id is of another type.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textEmptyList;

  @NonNull
  public final TextView textMessages;

  @NonNull
  public final TextView textToolbar;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Assigns references that bind has already checked; no validation happens here.
   */
  private FragmentSessionListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backButton, @NonNull ImageView backButtonIcon,
      @NonNull Button buttonDeleteAll, @NonNull RecyclerView recycler,
      @NonNull NestedScrollView scrollView, @NonNull TextView textEmptyList,
      @NonNull TextView textMessages, @NonNull TextView textToolbar,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonIcon = backButtonIcon;
    this.buttonDeleteAll = buttonDeleteAll;
    this.recycler = recycler;
    this.scrollView = scrollView;
    this.textEmptyList = textEmptyList;
    this.textMessages = textMessages;
    this.textToolbar = textToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSessionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Works like the three-argument form with a null parent and no attachment, so the root gets no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSessionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches: the parent only supplies layout params for the root, and
    // addView below does the attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_session_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSessionListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the error below, with its id in 'id'.
    int id;
    // Lookups run in field order and stop at the first gap; for example, if both recycler and
    // toolbar are missing, the error names only recycler.
    missingId: {
      id = R.id.back_button;
      // findChildViewById searches the children of rootView and their descendants, and its result
      // is cast to the declared type on assignment.
      RelativeLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_button_icon;
      ImageView backButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (backButtonIcon == null) {
        break missingId;
      }

      id = R.id.button_delete_all;
      Button buttonDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteAll == null) {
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

      id = R.id.text_empty_list;
      TextView textEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyList == null) {
        break missingId;
      }

      id = R.id.text_messages;
      TextView textMessages = ViewBindings.findChildViewById(rootView, id);
      if (textMessages == null) {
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

      // Reached only after all lookups succeed; the cast of rootView throws ClassCastException if
      // the layout's root is not a RelativeLayout.
      return new FragmentSessionListBinding((RelativeLayout) rootView, backButton, backButtonIcon,
          buttonDeleteAll, recycler, scrollView, textEmptyList, textMessages, textToolbar, toolbar);
    }
    // The numeric id is turned into its full resource name, so the message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
