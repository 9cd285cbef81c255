/*
 * Binds the fragment_favorite layout into typed references: a RelativeLayout root, three text
 * views, two image views, two RelativeLayout containers, a RecyclerView and a NestedScrollView.
 * The two inflate methods inflate the layout and hand its root to bind. bind looks up the nine
 * required views by id and constructs the binding only when all exist; otherwise it throws
 * NullPointerException naming the first missing one.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.dorberia.R;

public final class FragmentFavoriteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView articleCount;

  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final ImageView backButtonIcon;

  @NonNull
  public final RecyclerView grid;

  @NonNull
  public final TextView noArticlesText;

  @NonNull
  public final ImageView orderIcon;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textToolbar;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Only bind calls this private constructor, passing each found view in parameter order. The
   * three TextView parameters are interchangeable to the compiler, so their order must match
   * bind's argument list.
   */
  private FragmentFavoriteBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView articleCount, @NonNull RelativeLayout backButton,
      @NonNull ImageView backButtonIcon, @NonNull RecyclerView grid,
      @NonNull TextView noArticlesText, @NonNull ImageView orderIcon,
      @NonNull NestedScrollView scrollView, @NonNull TextView textToolbar,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.articleCount = articleCount;
    this.backButton = backButton;
    this.backButtonIcon = backButtonIcon;
    this.grid = grid;
    this.noArticlesText = noArticlesText;
    this.orderIcon = orderIcon;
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
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes yield no LayoutParams, and the caller attaches
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root, not parent. Attaching is done by hand
    // below and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so the break path reports the first missing view in this
    // order. With grid absent, article_count, back_button and back_button_icon are found first,
    // and the message names grid.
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

      id = R.id.grid;
      // The result type is taken from the variable; a view with this id that is not a RecyclerView
      // throws ClassCastException here rather than yielding null.
      RecyclerView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.no_articles_text;
      TextView noArticlesText = ViewBindings.findChildViewById(rootView, id);
      if (noArticlesText == null) {
        break missingId;
      }

      id = R.id.order_icon;
      ImageView orderIcon = ViewBindings.findChildViewById(rootView, id);
      if (orderIcon == null) {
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

      // The root cast happens only here, after all nine lookups. A root that is not a
      // RelativeLayout throws ClassCastException rather than the missing-view error.
      return new FragmentFavoriteBinding((RelativeLayout) rootView, articleCount, backButton,
          backButtonIcon, grid, noArticlesText, orderIcon, scrollView, textToolbar, toolbar);
    }
    // getResourceName converts the recorded id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
