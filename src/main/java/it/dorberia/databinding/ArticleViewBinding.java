/*
 * Gives typed access to the views of the article_view layout. These include the name, cost and
 * image of one article, add and minus buttons with a quantity label, favorite, info and "new"
 * icons, a "not available" label and a disabled overlay. inflate produces the view tree and hands
 * it to bind. bind resolves each required child under the root in a fixed order and stores them
 * all through the private constructor, so each field is non-null and final. The first absent ID
 * stops binding with a NullPointerException that names it, and a root that is not a RelativeLayout
 * fails at its cast.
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
 * Only bind creates instances, because the constructor is private. Callers therefore get either a
 * complete set of views or an exception, never a partly filled binding.
 */
public final class ArticleViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout addContainer;

  @NonNull
  public final TextView articleCost;

  @NonNull
  public final TextView articleGroupName;

  @NonNull
  public final ImageView buttonAdd;

  @NonNull
  public final ImageView buttonMinus;

  /**
   * Typed as plain View, so any kind of widget carrying this ID is accepted and only its presence
   * is checked.
   */
  @NonNull
  public final View disabledLayer;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final ImageView imageArticleGroup;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final ImageView newIcon;

  @NonNull
  public final TextView notAvailable;

  @NonNull
  public final TextView quantity;

  /**
   * Refers to the root itself, the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout relArticleGroup;

  @NonNull
  public final RelativeLayout relContainer;

  /**
   * Parameter order matches the field order. The root arrives both as rootView and as
   * relArticleGroup.
   */
  private ArticleViewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout addContainer,
      @NonNull TextView articleCost, @NonNull TextView articleGroupName,
      @NonNull ImageView buttonAdd, @NonNull ImageView buttonMinus, @NonNull View disabledLayer,
      @NonNull ImageView favoriteIcon, @NonNull ImageView imageArticleGroup,
      @NonNull ImageView infoIcon, @NonNull ImageView newIcon, @NonNull TextView notAvailable,
      @NonNull TextView quantity, @NonNull RelativeLayout relArticleGroup,
      @NonNull RelativeLayout relContainer) {
    this.rootView = rootView;
    this.addContainer = addContainer;
    this.articleCost = articleCost;
    this.articleGroupName = articleGroupName;
    this.buttonAdd = buttonAdd;
    this.buttonMinus = buttonMinus;
    this.disabledLayer = disabledLayer;
    this.favoriteIcon = favoriteIcon;
    this.imageArticleGroup = imageArticleGroup;
    this.infoIcon = infoIcon;
    this.newIcon = newIcon;
    this.notAvailable = notAvailable;
    this.quantity = quantity;
    this.relArticleGroup = relArticleGroup;
    this.relContainer = relContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is unattached and has no container-based layout params
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params. Attaching happens below and
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.article_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its ID.
    int id;
    // The checks follow a fixed order, and that order decides which ID an error reports. Each
    // typed assignment also throws ClassCastException if the view found under an ID is of another
    // class.
    missingId: {
      id = R.id.add_container;
      RelativeLayout addContainer = ViewBindings.findChildViewById(rootView, id);
      if (addContainer == null) {
        break missingId;
      }

      id = R.id.article_cost;
      TextView articleCost = ViewBindings.findChildViewById(rootView, id);
      if (articleCost == null) {
        break missingId;
      }

      id = R.id.article_group_name;
      TextView articleGroupName = ViewBindings.findChildViewById(rootView, id);
      if (articleGroupName == null) {
        break missingId;
      }

      id = R.id.button_add;
      ImageView buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.button_minus;
      ImageView buttonMinus = ViewBindings.findChildViewById(rootView, id);
      if (buttonMinus == null) {
        break missingId;
      }

      id = R.id.disabled_layer;
      // Found by ID like the others, but assigned to a plain View, so its class is never checked.
      View disabledLayer = ViewBindings.findChildViewById(rootView, id);
      if (disabledLayer == null) {
        break missingId;
      }

      id = R.id.favorite_icon;
      ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.image_article_group;
      ImageView imageArticleGroup = ViewBindings.findChildViewById(rootView, id);
      if (imageArticleGroup == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.new_icon;
      ImageView newIcon = ViewBindings.findChildViewById(rootView, id);
      if (newIcon == null) {
        break missingId;
      }

      id = R.id.not_available;
      TextView notAvailable = ViewBindings.findChildViewById(rootView, id);
      if (notAvailable == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      // Taken from the root by cast. It sits between the quantity and rel_container lookups, so a
      // root of the wrong type fails here before rel_container is checked.
      RelativeLayout relArticleGroup = (RelativeLayout) rootView;

      id = R.id.rel_container;
      RelativeLayout relContainer = ViewBindings.findChildViewById(rootView, id);
      if (relContainer == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups return a view and the root cast succeeds.
      return new ArticleViewBinding((RelativeLayout) rootView, addContainer, articleCost,
          articleGroupName, buttonAdd, buttonMinus, disabledLayer, favoriteIcon, imageArticleGroup,
          infoIcon, newIcon, notAvailable, quantity, relArticleGroup, relContainer);
    }
    // id keeps the ID of the failed step. For example, if info_icon is missing, the message names
    // info_icon, even when new_icon and quantity are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
