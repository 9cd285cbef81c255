/*
 * Binds fragment_modify_basket: a toolbar with back button and order icon, an article counter, a
 * basket text, an add button and a grid. The inflate overloads create the tree and delegate to
 * bind, which is also usable on an existing view. bind checks seven IDs in order and reaches the
 * private constructor only if all exist. The binding therefore always refers to a complete set of
 * views.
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

/**
 * View binding for R.layout.fragment_modify_basket; bind() fails on the first missing view.
 */
public final class FragmentModifyBasketBinding implements ViewBinding {
  /**
   * The top element of the layout; bind casts to this type, so another root type raises
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView articleCount;

  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final TextView basketText;

  @NonNull
  public final Button buttonAdd;

  @NonNull
  public final RecyclerView grid;

  @NonNull
  public final ImageView orderIcon;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Private, so bind is the single point that creates instances, and only after its checks.
   */
  private FragmentModifyBasketBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView articleCount, @NonNull RelativeLayout backButton,
      @NonNull TextView basketText, @NonNull Button buttonAdd, @NonNull RecyclerView grid,
      @NonNull ImageView orderIcon, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.articleCount = articleCount;
    this.backButton = backButton;
    this.basketText = basketText;
    this.buttonAdd = buttonAdd;
    this.grid = grid;
    this.orderIcon = orderIcon;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form: no parent, no layout parameters from one, and no attaching.
   */
  @NonNull
  public static FragmentModifyBasketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModifyBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the explicit addView decides attachment, so the root is not added
    // twice.
    View root = inflater.inflate(R.layout.fragment_modify_basket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModifyBasketBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. With basket_text and grid both missing, the break happens at
    // basket_text because it is checked earlier, and only that ID is reported.
    missingId: {
      id = R.id.article_count;
      // findChildViewById looks among the children of rootView and returns null when the ID is
      // absent.
      TextView articleCount = ViewBindings.findChildViewById(rootView, id);
      if (articleCount == null) {
        break missingId;
      }

      id = R.id.back_button;
      RelativeLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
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

      id = R.id.order_icon;
      ImageView orderIcon = ViewBindings.findChildViewById(rootView, id);
      if (orderIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all seven views resolved; the argument order mirrors the constructor
      // parameters.
      return new FragmentModifyBasketBinding((RelativeLayout) rootView, articleCount, backButton,
          basketText, buttonAdd, grid, orderIcon, toolbar);
    }
    // The resource name, of the form package:id/entry, makes the error point at the missing layout
    // entry instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so nothing forces callers to handle it; an incomplete layout stops binding at
    // once.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
