/*
 * Binds the item_group_view layout, exposing its text views, plus and minus buttons, icons and
 * containers as typed final fields. The inflate overloads build the tree from the layout resource
 * and then call bind. bind checks each required child by id in a fixed order, and the root itself,
 * cast to RelativeLayout, serves both as rootView and as relArticleGroup. The first absent id
 * stops construction with a NullPointerException naming it, so every field of a returned binding
 * is non-null and belongs to the same tree.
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

/**
 * Final, with a private constructor; instances come only from bind.
 */
public final class ItemGroupViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView articleCost;

  @NonNull
  public final TextView articleName;

  @NonNull
  public final TextView articleSubtitle;

  /**
   * Typed as plain View, so whatever view type the layout uses under bottom_line is accepted
   * without a cast failure.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView buttonMinus;

  @NonNull
  public final ImageView buttonPlus;

  @NonNull
  public final ImageView iconModify;

  @NonNull
  public final ImageView iconTrash;

  @NonNull
  public final RelativeLayout relAdd;

  /**
   * Same object as the root; assigned without an id lookup.
   */
  @NonNull
  public final RelativeLayout relArticleGroup;

  @NonNull
  public final RelativeLayout relText;

  @NonNull
  public final RelativeLayout relTrash;

  @NonNull
  public final TextView textQuantity;

  /**
   * Stores references only; the non-null guarantee comes from bind.
   */
  private ItemGroupViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView articleCost,
      @NonNull TextView articleName, @NonNull TextView articleSubtitle, @NonNull View bottomLine,
      @NonNull ImageView buttonMinus, @NonNull ImageView buttonPlus, @NonNull ImageView iconModify,
      @NonNull ImageView iconTrash, @NonNull RelativeLayout relAdd,
      @NonNull RelativeLayout relArticleGroup, @NonNull RelativeLayout relText,
      @NonNull RelativeLayout relTrash, @NonNull TextView textQuantity) {
    this.rootView = rootView;
    this.articleCost = articleCost;
    this.articleName = articleName;
    this.articleSubtitle = articleSubtitle;
    this.bottomLine = bottomLine;
    this.buttonMinus = buttonMinus;
    this.buttonPlus = buttonPlus;
    this.iconModify = iconModify;
    this.iconTrash = iconTrash;
    this.relAdd = relAdd;
    this.relArticleGroup = relArticleGroup;
    this.relText = relText;
    this.relTrash = relTrash;
    this.textQuantity = textQuantity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are ignored and the view is not
   * attached.
   */
  @NonNull
  public static ItemGroupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the item's own root, and the parent, if
    // any, only provides layout params.
    View root = inflater.inflate(R.layout.item_group_view, parent, false);
    // With attachToParent true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when every required child is found; the casts to RelativeLayout throw
   * ClassCastException if the root has another type.
   */
  @NonNull
  public static ItemGroupViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is updated before each lookup, so after a break it names the first missing view. Example:
    // if article_cost through button_minus are found but button_plus is not, id is
    // R.id.button_plus, and later views such as text_quantity are not checked.
    missingId: {
      id = R.id.article_cost;
      TextView articleCost = ViewBindings.findChildViewById(rootView, id);
      if (articleCost == null) {
        break missingId;
      }

      id = R.id.article_name;
      TextView articleName = ViewBindings.findChildViewById(rootView, id);
      if (articleName == null) {
        break missingId;
      }

      id = R.id.article_subtitle;
      TextView articleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (articleSubtitle == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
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

      id = R.id.icon_modify;
      ImageView iconModify = ViewBindings.findChildViewById(rootView, id);
      if (iconModify == null) {
        break missingId;
      }

      id = R.id.icon_trash;
      ImageView iconTrash = ViewBindings.findChildViewById(rootView, id);
      if (iconTrash == null) {
        break missingId;
      }

      id = R.id.rel_add;
      RelativeLayout relAdd = ViewBindings.findChildViewById(rootView, id);
      if (relAdd == null) {
        break missingId;
      }

      // Uses the root directly, so id is not reassigned; only a wrong root type fails here, with
      // ClassCastException.
      RelativeLayout relArticleGroup = (RelativeLayout) rootView;

      id = R.id.rel_text;
      RelativeLayout relText = ViewBindings.findChildViewById(rootView, id);
      if (relText == null) {
        break missingId;
      }

      id = R.id.rel_trash;
      RelativeLayout relTrash = ViewBindings.findChildViewById(rootView, id);
      if (relTrash == null) {
        break missingId;
      }

      id = R.id.text_quantity;
      TextView textQuantity = ViewBindings.findChildViewById(rootView, id);
      if (textQuantity == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameters; several share ImageView or
      // RelativeLayout types, so a swap would compile unnoticed.
      return new ItemGroupViewBinding((RelativeLayout) rootView, articleCost, articleName,
          articleSubtitle, bottomLine, buttonMinus, buttonPlus, iconModify, iconTrash, relAdd,
          relArticleGroup, relText, relTrash, textQuantity);
    }
    // Reached only on failure; getResourceName yields the readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
