/*
 * Gives typed access to the views of the article_group_view layout. It holds two presentations of
 * a group: one with a name, cost, image and add button, and a "more" variant with its own name,
 * image and add button. Three nested containers sit beside these. inflate builds the tree and
 * passes it to bind. bind finds each child under the root in a fixed order, mostly alphabetical,
 * and passes every result to the private constructor, so each field is set once and is non-null.
 * The first child that cannot be found ends binding with a NullPointerException that names its
 * resource ID.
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
 * Instances exist only through bind, since the constructor is private. All twelve public fields
 * are final, so a binding keeps pointing at the same views for as long as it lives.
 */
public final class ArticleGroupViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout addContainer;

  @NonNull
  public final TextView articleGroupCost;

  @NonNull
  public final TextView articleGroupName;

  @NonNull
  public final TextView articleGroupNameMore;

  @NonNull
  public final ImageView buttonAdd;

  @NonNull
  public final ImageView buttonAddMore;

  @NonNull
  public final ImageView imageArticleGroup;

  @NonNull
  public final ImageView imageArticleGroupMore;

  /**
   * The same object as rootView and getRoot, not a separate child view.
   */
  @NonNull
  public final RelativeLayout relArticleGroup;

  @NonNull
  public final RelativeLayout relContainer;

  @NonNull
  public final RelativeLayout relGroupMore;

  @NonNull
  public final RelativeLayout relSimpleGroup;

  /**
   * Takes the root and the views found by bind in the same order in which they are declared. The
   * root is passed twice, once as rootView and once as relArticleGroup.
   */
  private ArticleGroupViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout addContainer, @NonNull TextView articleGroupCost,
      @NonNull TextView articleGroupName, @NonNull TextView articleGroupNameMore,
      @NonNull ImageView buttonAdd, @NonNull ImageView buttonAddMore,
      @NonNull ImageView imageArticleGroup, @NonNull ImageView imageArticleGroupMore,
      @NonNull RelativeLayout relArticleGroup, @NonNull RelativeLayout relContainer,
      @NonNull RelativeLayout relGroupMore, @NonNull RelativeLayout relSimpleGroup) {
    this.rootView = rootView;
    this.addContainer = addContainer;
    this.articleGroupCost = articleGroupCost;
    this.articleGroupName = articleGroupName;
    this.articleGroupNameMore = articleGroupNameMore;
    this.buttonAdd = buttonAdd;
    this.buttonAddMore = buttonAddMore;
    this.imageArticleGroup = imageArticleGroup;
    this.imageArticleGroupMore = imageArticleGroupMore;
    this.relArticleGroup = relArticleGroup;
    this.relContainer = relContainer;
    this.relGroupMore = relGroupMore;
    this.relSimpleGroup = relSimpleGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleGroupViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is built without a parent and is not attached. The caller must add it to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleGroupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can create matching layout params. Attaching is done
    // separately below and only on request, so a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.article_group_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleGroupViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its ID.
    int id;
    // Each findChildViewById result is assigned to a typed local. If a view with the right ID has
    // another type, the assignment throws ClassCastException instead of reaching the null check.
    missingId: {
      id = R.id.add_container;
      RelativeLayout addContainer = ViewBindings.findChildViewById(rootView, id);
      if (addContainer == null) {
        break missingId;
      }

      id = R.id.article_group_cost;
      TextView articleGroupCost = ViewBindings.findChildViewById(rootView, id);
      if (articleGroupCost == null) {
        break missingId;
      }

      id = R.id.article_group_name;
      TextView articleGroupName = ViewBindings.findChildViewById(rootView, id);
      if (articleGroupName == null) {
        break missingId;
      }

      id = R.id.article_group_name_more;
      TextView articleGroupNameMore = ViewBindings.findChildViewById(rootView, id);
      if (articleGroupNameMore == null) {
        break missingId;
      }

      id = R.id.button_add;
      ImageView buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.button_add_more;
      ImageView buttonAddMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddMore == null) {
        break missingId;
      }

      id = R.id.image_article_group;
      ImageView imageArticleGroup = ViewBindings.findChildViewById(rootView, id);
      if (imageArticleGroup == null) {
        break missingId;
      }

      id = R.id.image_article_group_more;
      ImageView imageArticleGroupMore = ViewBindings.findChildViewById(rootView, id);
      if (imageArticleGroupMore == null) {
        break missingId;
      }

      // This cast runs after the eight lookups above but before the three container lookups below.
      // With a root of the wrong type, a ClassCastException therefore comes before any missing
      // rel_container, rel_group_more or rel_simple_group is reported.
      RelativeLayout relArticleGroup = (RelativeLayout) rootView;

      id = R.id.rel_container;
      RelativeLayout relContainer = ViewBindings.findChildViewById(rootView, id);
      if (relContainer == null) {
        break missingId;
      }

      id = R.id.rel_group_more;
      RelativeLayout relGroupMore = ViewBindings.findChildViewById(rootView, id);
      if (relGroupMore == null) {
        break missingId;
      }

      id = R.id.rel_simple_group;
      RelativeLayout relSimpleGroup = ViewBindings.findChildViewById(rootView, id);
      if (relSimpleGroup == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view and the cast succeeded.
      return new ArticleGroupViewBinding((RelativeLayout) rootView, addContainer, articleGroupCost,
          articleGroupName, articleGroupNameMore, buttonAdd, buttonAddMore, imageArticleGroup,
          imageArticleGroupMore, relArticleGroup, relContainer, relGroupMore, relSimpleGroup);
    }
    // id holds the last ID assigned before the break. For example, if button_add_more is absent,
    // the message names button_add_more, even when later views such as rel_container are also
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
