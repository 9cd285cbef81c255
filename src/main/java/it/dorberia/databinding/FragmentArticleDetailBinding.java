/*
 * Binds the views of the article detail layout to typed, final fields, so callers reach each
 * widget without looking it up again. Both inflate overloads build the layout and pass its root to
 * bind. bind looks up each required child id under that root and calls the private constructor
 * only when every lookup succeeds. The root must be a RelativeLayout, because bind casts it and
 * stores it both as the value of getRoot and as mainView. If any lookup returns null, bind stops
 * at that id and throws a NullPointerException naming it, so a partly filled binding is never
 * returned.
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
 * The constructor is private, so instances come only from bind. Every field is final, so the view
 * references stay fixed for the life of a binding; re-inflating the layout needs a new binding.
 */
public final class FragmentArticleDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView articleCount;

  @NonNull
  public final TextView articleName;

  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final ImageView backButtonIcon;

  @NonNull
  public final Button buttonAdd;

  @NonNull
  public final ImageView buttonMinus;

  @NonNull
  public final ImageView buttonPlus;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final RecyclerView grid;

  @NonNull
  public final ImageView imageArticle;

  @NonNull
  public final RecyclerView line1;

  @NonNull
  public final RecyclerView line2;

  /**
   * Not a child found by id: bind fills it by casting the root itself, so mainView and getRoot()
   * return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final TextView modifyNumber;

  @NonNull
  public final ImageView orderIcon;

  @NonNull
  public final RelativeLayout otherIngredientsContainer;

  @NonNull
  public final RecyclerView otherIngredientsRecycler;

  @NonNull
  public final TextView otherText;

  @NonNull
  public final RelativeLayout recyclerContainer;

  @NonNull
  public final RelativeLayout relAdd;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View semicircleView;

  @NonNull
  public final TextView textAmount;

  @NonNull
  public final TextView textModify;

  @NonNull
  public final TextView textModifyArticle;

  @NonNull
  public final TextView textQuantity;

  @NonNull
  public final TextView textToolbar;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Stores its arguments without checking them; the non-null guarantee comes from bind, which only
   * calls this after every lookup succeeded.
   */
  private FragmentArticleDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView articleCount, @NonNull TextView articleName,
      @NonNull RelativeLayout backButton, @NonNull ImageView backButtonIcon,
      @NonNull Button buttonAdd, @NonNull ImageView buttonMinus, @NonNull ImageView buttonPlus,
      @NonNull ImageView favoriteIcon, @NonNull RecyclerView grid, @NonNull ImageView imageArticle,
      @NonNull RecyclerView line1, @NonNull RecyclerView line2, @NonNull RelativeLayout mainView,
      @NonNull TextView modifyNumber, @NonNull ImageView orderIcon,
      @NonNull RelativeLayout otherIngredientsContainer,
      @NonNull RecyclerView otherIngredientsRecycler, @NonNull TextView otherText,
      @NonNull RelativeLayout recyclerContainer, @NonNull RelativeLayout relAdd,
      @NonNull NestedScrollView scrollView, @NonNull View semicircleView,
      @NonNull TextView textAmount, @NonNull TextView textModify,
      @NonNull TextView textModifyArticle, @NonNull TextView textQuantity,
      @NonNull TextView textToolbar, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.articleCount = articleCount;
    this.articleName = articleName;
    this.backButton = backButton;
    this.backButtonIcon = backButtonIcon;
    this.buttonAdd = buttonAdd;
    this.buttonMinus = buttonMinus;
    this.buttonPlus = buttonPlus;
    this.favoriteIcon = favoriteIcon;
    this.grid = grid;
    this.imageArticle = imageArticle;
    this.line1 = line1;
    this.line2 = line2;
    this.mainView = mainView;
    this.modifyNumber = modifyNumber;
    this.orderIcon = orderIcon;
    this.otherIngredientsContainer = otherIngredientsContainer;
    this.otherIngredientsRecycler = otherIngredientsRecycler;
    this.otherText = otherText;
    this.recyclerContainer = recyclerContainer;
    this.relAdd = relAdd;
    this.scrollView = scrollView;
    this.semicircleView = semicircleView;
    this.textAmount = textAmount;
    this.textModify = textModify;
    this.textModifyArticle = textModifyArticle;
    this.textQuantity = textQuantity;
    this.textToolbar = textToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view handed to bind, which is the layout's top-level view when this binding came
    // from inflate.
    return rootView;
  }

  @NonNull
  public static FragmentArticleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built without parent-derived layout params and is left
    // unattached; the caller must add it to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root,
    // while attaching stays false. With attach set to true, LayoutInflater would return the parent
    // instead of the layout's own root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_article_detail, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The happy path returns from inside this block; any break lands just after it with id still
    // holding the lookup that failed. For example, if article_count is found but article_name is
    // missing, id is R.id.article_name at the break, the exception names article_name, and no
    // later lookup runs.
    missingId: {
      id = R.id.article_count;
      // Returns null when no view under rootView has this id. A view with this id but of another
      // class fails with a ClassCastException at this assignment, not with the missing-view
      // exception.
      TextView articleCount = ViewBindings.findChildViewById(rootView, id);
      if (articleCount == null) {
        break missingId;
      }

      id = R.id.article_name;
      TextView articleName = ViewBindings.findChildViewById(rootView, id);
      if (articleName == null) {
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

      id = R.id.button_add;
      Button buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.button_minus;
      ImageView buttonMinus = ViewBindings.findChildViewById(rootView, id);
      if (buttonMinus == null) {
        break missingId;
      }

      id = R.id.button_plus;
      ImageView buttonPlus = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlus == null) {
        break missingId;
      }

      id = R.id.favorite_icon;
      ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.grid;
      RecyclerView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.image_article;
      ImageView imageArticle = ViewBindings.findChildViewById(rootView, id);
      if (imageArticle == null) {
        break missingId;
      }

      id = R.id.line1;
      RecyclerView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      RecyclerView line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      // No id is set or looked up for this field. A root that is not a RelativeLayout throws a
      // ClassCastException here rather than the missing-view exception.
      RelativeLayout mainView = (RelativeLayout) rootView;

      id = R.id.modify_number;
      TextView modifyNumber = ViewBindings.findChildViewById(rootView, id);
      if (modifyNumber == null) {
        break missingId;
      }

      id = R.id.order_icon;
      ImageView orderIcon = ViewBindings.findChildViewById(rootView, id);
      if (orderIcon == null) {
        break missingId;
      }

      id = R.id.other_ingredients_container;
      RelativeLayout otherIngredientsContainer = ViewBindings.findChildViewById(rootView, id);
      if (otherIngredientsContainer == null) {
        break missingId;
      }

      id = R.id.other_ingredients_recycler;
      RecyclerView otherIngredientsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (otherIngredientsRecycler == null) {
        break missingId;
      }

      id = R.id.other_text;
      TextView otherText = ViewBindings.findChildViewById(rootView, id);
      if (otherText == null) {
        break missingId;
      }

      id = R.id.recycler_container;
      RelativeLayout recyclerContainer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerContainer == null) {
        break missingId;
      }

      id = R.id.rel_add;
      RelativeLayout relAdd = ViewBindings.findChildViewById(rootView, id);
      if (relAdd == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.semicircle_view;
      View semicircleView = ViewBindings.findChildViewById(rootView, id);
      if (semicircleView == null) {
        break missingId;
      }

      id = R.id.text_amount;
      TextView textAmount = ViewBindings.findChildViewById(rootView, id);
      if (textAmount == null) {
        break missingId;
      }

      id = R.id.text_modify;
      TextView textModify = ViewBindings.findChildViewById(rootView, id);
      if (textModify == null) {
        break missingId;
      }

      id = R.id.text_modify_article;
      TextView textModifyArticle = ViewBindings.findChildViewById(rootView, id);
      if (textModifyArticle == null) {
        break missingId;
      }

      id = R.id.text_quantity;
      TextView textQuantity = ViewBindings.findChildViewById(rootView, id);
      if (textQuantity == null) {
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

      // At this point every local is non-null, and the arguments follow the constructor's
      // parameter order, so reordering either list silently swaps widgets of the same type.
      return new FragmentArticleDetailBinding((RelativeLayout) rootView, articleCount, articleName,
          backButton, backButtonIcon, buttonAdd, buttonMinus, buttonPlus, favoriteIcon, grid,
          imageArticle, line1, line2, mainView, modifyNumber, orderIcon, otherIngredientsContainer,
          otherIngredientsRecycler, otherText, recyclerContainer, relAdd, scrollView, semicircleView,
          textAmount, textModify, textModifyArticle, textQuantity, textToolbar, toolbar);
    }
    // Reached only through a break. getResourceName turns the last recorded id into its full
    // "package:type/entry" name, which is readable in the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
