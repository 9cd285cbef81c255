/*
 * Holds typed references to the views of the search-place layout, so callers can reach them
 * without looking up ids themselves. Both inflate overloads build the view tree and pass it to
 * bind. bind finds each required child by id and throws at the first one that is absent, so the
 * private constructor runs only with a complete set and every field of an instance is non-null.
 * The references are set once and never change, and the binding keeps no other state.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.dorberia.R;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private.
 */
public final class FragmentSearchPlaceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final ImageView backButtonIcon;

  @NonNull
  public final Button buttonLocation;

  @NonNull
  public final TextInputEditText editAddress;

  @NonNull
  public final TextInputLayout layoutAddress;

  /**
   * This is the same object that getRoot returns, because bind takes it from rootView rather than
   * from a lookup among its children.
   */
  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewAddresses;

  @NonNull
  public final RelativeLayout relSavedAddresses;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView textMessages;

  @NonNull
  public final TextView textNotFound;

  @NonNull
  public final TextView textOppure;

  @NonNull
  public final TextView textToolbar;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Stores references that bind has already checked for null; no checking happens here.
   */
  private FragmentSearchPlaceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backButton, @NonNull ImageView backButtonIcon,
      @NonNull Button buttonLocation, @NonNull TextInputEditText editAddress,
      @NonNull TextInputLayout layoutAddress, @NonNull RelativeLayout mainView,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewAddresses,
      @NonNull RelativeLayout relSavedAddresses, @NonNull TextView textInfo,
      @NonNull TextView textMessages, @NonNull TextView textNotFound, @NonNull TextView textOppure,
      @NonNull TextView textToolbar, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonIcon = backButtonIcon;
    this.buttonLocation = buttonLocation;
    this.editAddress = editAddress;
    this.layoutAddress = layoutAddress;
    this.mainView = mainView;
    this.recyclerView = recyclerView;
    this.recyclerViewAddresses = recyclerViewAddresses;
    this.relSavedAddresses = relSavedAddresses;
    this.textInfo = textInfo;
    this.textMessages = textMessages;
    this.textNotFound = textNotFound;
    this.textOppure = textOppure;
    this.textToolbar = textToolbar;
    this.toolbar = toolbar;
  }

  /**
   * Returns the RelativeLayout that bind received, cast once when this instance was built.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Works like the three-argument form with no parent and no attachment, so the root gets no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attaching is deferred, so the inflater can build the root's
    // layout params from it. Attaching is then done by hand only when asked, and a caller passing
    // true must also pass a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_search_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only the inflated tree, so attaching the root first does not change what it
    // finds.
    return bind(root);
  }

  @NonNull
  public static FragmentSearchPlaceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the error below, with its id in 'id'.
    int id;
    // Lookups run in field order, so when several views are absent the error names the first one;
    // for example, if both edit_address and text_info are missing, only edit_address is reported.
    missingId: {
      id = R.id.back_button;
      // findChildViewById searches the children of rootView and their descendants, and its result
      // is cast to the declared type on assignment. A view with this id but another type therefore
      // ends in a ClassCastException, not the missing-view error.
      RelativeLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_button_icon;
      ImageView backButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (backButtonIcon == null) {
        break missingId;
      }

      id = R.id.button_location;
      Button buttonLocation = ViewBindings.findChildViewById(rootView, id);
      if (buttonLocation == null) {
        break missingId;
      }

      id = R.id.edit_address;
      TextInputEditText editAddress = ViewBindings.findChildViewById(rootView, id);
      if (editAddress == null) {
        break missingId;
      }

      id = R.id.layout_address;
      TextInputLayout layoutAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddress == null) {
        break missingId;
      }

      // The root itself is the main view, so it is cast rather than searched for. If the layout's
      // root is not a RelativeLayout, the cast throws ClassCastException here, before the
      // remaining lookups run.
      RelativeLayout mainView = (RelativeLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view_addresses;
      RecyclerView recyclerViewAddresses = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAddresses == null) {
        break missingId;
      }

      id = R.id.rel_saved_addresses;
      RelativeLayout relSavedAddresses = ViewBindings.findChildViewById(rootView, id);
      if (relSavedAddresses == null) {
        break missingId;
      }

      id = R.id.text_info;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.text_messages;
      TextView textMessages = ViewBindings.findChildViewById(rootView, id);
      if (textMessages == null) {
        break missingId;
      }

      id = R.id.text_not_found;
      TextView textNotFound = ViewBindings.findChildViewById(rootView, id);
      if (textNotFound == null) {
        break missingId;
      }

      id = R.id.text_oppure;
      TextView textOppure = ViewBindings.findChildViewById(rootView, id);
      if (textOppure == null) {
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

      // Reached only when every lookup has succeeded; the same root object is passed twice, once
      // as the rootView field and once as mainView.
      return new FragmentSearchPlaceBinding((RelativeLayout) rootView, backButton, backButtonIcon,
          buttonLocation, editAddress, layoutAddress, mainView, recyclerView, recyclerViewAddresses,
          relSavedAddresses, textInfo, textMessages, textNotFound, textOppure, textToolbar,
          toolbar);
    }
    // getResourceName turns the numeric id into its full resource name in package:type/entry form,
    // so the message names the view instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise of bind: callers get either a
    // complete binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
