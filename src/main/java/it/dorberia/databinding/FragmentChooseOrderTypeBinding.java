/*
 * Holds final, typed references to the views of the fragment_choose_order_type layout, so callers
 * can reach them without looking up ids themselves. A caller gets an instance from one of the
 * inflate methods, or by passing an already inflated root to bind. The constructor is private, so
 * bind is the single place where instances are made. bind finds each required child by id and
 * stops at the first one that is absent, throwing a NullPointerException that names it. Otherwise
 * it hands every found view to the constructor, and getRoot later returns the same root that bind
 * received.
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

import pl.droidsonroids.gif.GifImageView;

/**
 * The ViewBinding contract is met by getRoot alone; beyond that, the instance holds only view
 * references that are fixed at construction and never change.
 */
public final class FragmentChooseOrderTypeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the root to RelativeLayout, so a
   * layout whose top element is another type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final ImageView backButtonIcon;

  @NonNull
  public final RelativeLayout buttonAppgo;

  @NonNull
  public final RelativeLayout buttonCassa;

  @NonNull
  public final RelativeLayout buttonDelivery;

  @NonNull
  public final RelativeLayout buttonTable;

  @NonNull
  public final ImageView iconAppgo;

  @NonNull
  public final ImageView iconCassa;

  @NonNull
  public final ImageView iconDelivery;

  @NonNull
  public final ImageView iconTable;

  /**
   * The four loading fields are GifImageView, not ImageView. A view found under one of their ids
   * that is not a GifImageView fails the cast in bind instead of being stored.
   */
  @NonNull
  public final GifImageView loadingAppgo;

  @NonNull
  public final GifImageView loadingCassa;

  @NonNull
  public final GifImageView loadingDelivery;

  @NonNull
  public final GifImageView loadingTable;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView textAppgo;

  @NonNull
  public final TextView textCassa;

  @NonNull
  public final TextView textDelivery;

  @NonNull
  public final TextView textRetrieve;

  @NonNull
  public final TextView textTable;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Private so that instances come only from bind, which passes views it has already checked for
   * null; the constructor itself only stores them.
   */
  private FragmentChooseOrderTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backButton, @NonNull ImageView backButtonIcon,
      @NonNull RelativeLayout buttonAppgo, @NonNull RelativeLayout buttonCassa,
      @NonNull RelativeLayout buttonDelivery, @NonNull RelativeLayout buttonTable,
      @NonNull ImageView iconAppgo, @NonNull ImageView iconCassa, @NonNull ImageView iconDelivery,
      @NonNull ImageView iconTable, @NonNull GifImageView loadingAppgo,
      @NonNull GifImageView loadingCassa, @NonNull GifImageView loadingDelivery,
      @NonNull GifImageView loadingTable, @NonNull TextView messageText,
      @NonNull TextView textAppgo, @NonNull TextView textCassa, @NonNull TextView textDelivery,
      @NonNull TextView textRetrieve, @NonNull TextView textTable,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonIcon = backButtonIcon;
    this.buttonAppgo = buttonAppgo;
    this.buttonCassa = buttonCassa;
    this.buttonDelivery = buttonDelivery;
    this.buttonTable = buttonTable;
    this.iconAppgo = iconAppgo;
    this.iconCassa = iconCassa;
    this.iconDelivery = iconDelivery;
    this.iconTable = iconTable;
    this.loadingAppgo = loadingAppgo;
    this.loadingCassa = loadingCassa;
    this.loadingDelivery = loadingDelivery;
    this.loadingTable = loadingTable;
    this.messageText = messageText;
    this.textAppgo = textAppgo;
    this.textCassa = textCassa;
    this.textDelivery = textDelivery;
    this.textRetrieve = textRetrieve;
    this.textTable = textTable;
    this.toolbar = toolbar;
  }

  /**
   * Returns the exact object passed to bind, so the root a caller attaches or returns is the
   * ancestor of every view held in the fields.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's top element gets no layout parameters from a
   * container; use the three-argument form when a parent is known.
   */
  @NonNull
  public static FragmentChooseOrderTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseOrderTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the inflated root rather than the
    // parent. The parent only supplies layout parameters, and bind receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_choose_order_type, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly; the view is added before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is a RelativeLayout that contains all twenty-one required children.
   * With all of them present it returns a new binding; otherwise it throws, and no partial binding
   * is ever returned.
   */
  @NonNull
  public static FragmentChooseOrderTypeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Each break jumps past the return to the error path, and id still holds the value set just
    // before the failed lookup. Lookups run in alphabetical order of id name. If icon_table and
    // toolbar are both missing, the break happens at icon_table, so that is the only name
    // reported.
    missingId: {
      // Setting id before each lookup, not after it, is what lets the error path name the view
      // that was not found.
      id = R.id.back_button;
      // findChildViewById is generic, so assigning its result to RelativeLayout is an unchecked
      // cast. A child with this id but of another class throws ClassCastException here instead of
      // yielding null.
      RelativeLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_button_icon;
      ImageView backButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (backButtonIcon == null) {
        break missingId;
      }

      id = R.id.button_appgo;
      RelativeLayout buttonAppgo = ViewBindings.findChildViewById(rootView, id);
      if (buttonAppgo == null) {
        break missingId;
      }

      id = R.id.button_cassa;
      RelativeLayout buttonCassa = ViewBindings.findChildViewById(rootView, id);
      if (buttonCassa == null) {
        break missingId;
      }

      id = R.id.button_delivery;
      RelativeLayout buttonDelivery = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelivery == null) {
        break missingId;
      }

      id = R.id.button_table;
      RelativeLayout buttonTable = ViewBindings.findChildViewById(rootView, id);
      if (buttonTable == null) {
        break missingId;
      }

      id = R.id.icon_appgo;
      ImageView iconAppgo = ViewBindings.findChildViewById(rootView, id);
      if (iconAppgo == null) {
        break missingId;
      }

      id = R.id.icon_cassa;
      ImageView iconCassa = ViewBindings.findChildViewById(rootView, id);
      if (iconCassa == null) {
        break missingId;
      }

      id = R.id.icon_delivery;
      ImageView iconDelivery = ViewBindings.findChildViewById(rootView, id);
      if (iconDelivery == null) {
        break missingId;
      }

      id = R.id.icon_table;
      ImageView iconTable = ViewBindings.findChildViewById(rootView, id);
      if (iconTable == null) {
        break missingId;
      }

      id = R.id.loading_appgo;
      GifImageView loadingAppgo = ViewBindings.findChildViewById(rootView, id);
      if (loadingAppgo == null) {
        break missingId;
      }

      id = R.id.loading_cassa;
      GifImageView loadingCassa = ViewBindings.findChildViewById(rootView, id);
      if (loadingCassa == null) {
        break missingId;
      }

      id = R.id.loading_delivery;
      GifImageView loadingDelivery = ViewBindings.findChildViewById(rootView, id);
      if (loadingDelivery == null) {
        break missingId;
      }

      id = R.id.loading_table;
      GifImageView loadingTable = ViewBindings.findChildViewById(rootView, id);
      if (loadingTable == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.text_appgo;
      TextView textAppgo = ViewBindings.findChildViewById(rootView, id);
      if (textAppgo == null) {
        break missingId;
      }

      id = R.id.text_cassa;
      TextView textCassa = ViewBindings.findChildViewById(rootView, id);
      if (textCassa == null) {
        break missingId;
      }

      id = R.id.text_delivery;
      TextView textDelivery = ViewBindings.findChildViewById(rootView, id);
      if (textDelivery == null) {
        break missingId;
      }

      id = R.id.text_retrieve;
      TextView textRetrieve = ViewBindings.findChildViewById(rootView, id);
      if (textRetrieve == null) {
        break missingId;
      }

      id = R.id.text_table;
      TextView textTable = ViewBindings.findChildViewById(rootView, id);
      if (textTable == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This line is reached only when every lookup succeeded, so each constructor argument is
      // non-null. The cast of rootView is the one point where a root that is not a RelativeLayout
      // fails.
      return new FragmentChooseOrderTypeBinding((RelativeLayout) rootView, backButton,
          backButtonIcon, buttonAppgo, buttonCassa, buttonDelivery, buttonTable, iconAppgo,
          iconCassa, iconDelivery, iconTable, loadingAppgo, loadingCassa, loadingDelivery,
          loadingTable, messageText, textAppgo, textCassa, textDelivery, textRetrieve, textTable,
          toolbar);
    }
    // If id is not known to these resources, getResourceName throws Resources.NotFoundException,
    // and that exception replaces the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException with the resource name, for example
    // "it.dorberia:id/toolbar", so the failing id is readable.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
