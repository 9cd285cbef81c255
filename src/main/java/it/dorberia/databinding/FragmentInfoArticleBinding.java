/*
 * Binds the fragment_info_article layout, whose root is a RelativeLayout, and exposes its
 * identified children as typed final fields. Either inflate overload inflates the layout and
 * passes the root to bind. bind looks up each child by id in a fixed order and constructs the
 * binding only if all are present; otherwise it throws NullPointerException naming the first
 * missing id. mainView is not looked up: it is the root view itself, so mainView and getRoot()
 * return the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.dorberia.R;

public final class FragmentInfoArticleBinding implements ViewBinding {
  /**
   * Returned by getRoot(); it is the same object that mainView holds.
   */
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
  public final ImageView imageArticle;

  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final ImageView orderIcon;

  @NonNull
  public final RelativeLayout relAdd;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Declared as plain View, so bind accepts any view class carrying this id, and callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View semicircleView;

  @NonNull
  public final TextView textAmount;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView textQuantity;

  @NonNull
  public final TextView textToolbar;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Argument order in bind must match this parameter order exactly, because many parameters share
   * a type and a swap would compile. rootView and mainView are always passed the same object.
   */
  private FragmentInfoArticleBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView articleCount, @NonNull TextView articleName,
      @NonNull RelativeLayout backButton, @NonNull ImageView backButtonIcon,
      @NonNull Button buttonAdd, @NonNull ImageView buttonMinus, @NonNull ImageView buttonPlus,
      @NonNull ImageView favoriteIcon, @NonNull ImageView imageArticle,
      @NonNull RelativeLayout mainView, @NonNull ImageView orderIcon,
      @NonNull RelativeLayout relAdd, @NonNull NestedScrollView scrollView,
      @NonNull View semicircleView, @NonNull TextView textAmount, @NonNull TextView textInfo,
      @NonNull TextView textQuantity, @NonNull TextView textToolbar,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.articleCount = articleCount;
    this.articleName = articleName;
    this.backButton = backButton;
    this.backButtonIcon = backButtonIcon;
    this.buttonAdd = buttonAdd;
    this.buttonMinus = buttonMinus;
    this.buttonPlus = buttonPlus;
    this.favoriteIcon = favoriteIcon;
    this.imageArticle = imageArticle;
    this.mainView = mainView;
    this.orderIcon = orderIcon;
    this.relAdd = relAdd;
    this.scrollView = scrollView;
    this.semicircleView = semicircleView;
    this.textAmount = textAmount;
    this.textInfo = textInfo;
    this.textQuantity = textQuantity;
    this.textToolbar = textToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root itself while letting a non-null parent
    // supply layout params; attaching is done manually below.
    View root = inflater.inflate(R.layout.fragment_info_article, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs 18 id lookups in the order written; the first null jumps to the error path with id
   * still set to that lookup's resource id. A view found under an id but of a different class
   * fails with ClassCastException rather than being reported as missing.
   */
  @NonNull
  public static FragmentInfoArticleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.article_count;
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

      id = R.id.image_article;
      ImageView imageArticle = ViewBindings.findChildViewById(rootView, id);
      if (imageArticle == null) {
        break missingId;
      }

      // Taken directly from rootView because findChildViewById only searches beneath the root and
      // never returns the root itself. This cast throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout mainView = (RelativeLayout) rootView;

      id = R.id.order_icon;
      ImageView orderIcon = ViewBindings.findChildViewById(rootView, id);
      if (orderIcon == null) {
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

      id = R.id.text_info;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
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

      // Reached only after every lookup succeeded; the repeated cast of rootView yields the same
      // object already held in mainView.
      return new FragmentInfoArticleBinding((RelativeLayout) rootView, articleCount, articleName,
          backButton, backButtonIcon, buttonAdd, buttonMinus, buttonPlus, favoriteIcon,
          imageArticle, mainView, orderIcon, relAdd, scrollView, semicircleView, textAmount,
          textInfo, textQuantity, textToolbar, toolbar);
    }
    // For example, if article_count is missing, id is still R.id.article_count, and
    // getResourceName turns it into its full "package:type/entry" name for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
