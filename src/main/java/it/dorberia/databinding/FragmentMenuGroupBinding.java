/*
 * Wraps the fragment_menu_group layout so callers reach its basket panel, basket text, add button,
 * grid and empty-list text as typed fields instead of repeated lookups. Both inflate overloads
 * build the view tree and pass it to bind. bind resolves every required child and only then calls
 * the private constructor, so an instance never holds a null view. A layout lacking any listed ID
 * makes bind throw instead of returning.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.dorberia.R;

/**
 * View binding for R.layout.fragment_menu_group; bind() fails on the first missing view.
 */
public final class FragmentMenuGroupBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts whatever view it receives, so a root that is not a
   * RelativeLayout fails with ClassCastException before any instance exists.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout basketPanel;

  @NonNull
  public final TextView basketText;

  @NonNull
  public final Button buttonAdd;

  @NonNull
  public final RecyclerView grid;

  @NonNull
  public final TextView noArticlesText;

  private FragmentMenuGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout basketPanel, @NonNull TextView basketText, @NonNull Button buttonAdd,
      @NonNull RecyclerView grid, @NonNull TextView noArticlesText) {
    this.rootView = rootView;
    this.basketPanel = basketPanel;
    this.basketText = basketText;
    this.buttonAdd = buttonAdd;
    this.grid = grid;
    this.noArticlesText = noArticlesText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only to supply layout parameters; attaching is left to
   * the explicit addView below when attachToParent is true. The result is always bound before it
   * is returned.
   */
  @NonNull
  public static FragmentMenuGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_menu_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuGroupBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first view
    // that was not found. For example, a layout without a grid passes the first three checks,
    // breaks at the grid check, and the message ends with that ID's resource name, of the form
    // package:id/grid.
    missingId: {
      id = R.id.basket_panel;
      RelativeLayout basketPanel = ViewBindings.findChildViewById(rootView, id);
      if (basketPanel == null) {
        break missingId;
      }

      id = R.id.basket_text;
      TextView basketText = ViewBindings.findChildViewById(rootView, id);
      if (basketText == null) {
        break missingId;
      }

      id = R.id.button_add;
      Button buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.grid;
      RecyclerView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.no_articles_text;
      TextView noArticlesText = ViewBindings.findChildViewById(rootView, id);
      if (noArticlesText == null) {
        break missingId;
      }

      return new FragmentMenuGroupBinding((RelativeLayout) rootView, basketPanel, basketText,
          buttonAdd, grid, noArticlesText);
    }
    // getResourceName turns the integer ID into a readable package:type/entry string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
