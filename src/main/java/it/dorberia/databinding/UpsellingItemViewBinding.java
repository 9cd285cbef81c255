/*
 * Builds the views of one upselling item from the upselling_item_view layout and exposes its
 * children as typed fields. Both inflate overloads end in bind, which looks up each required child
 * by id and passes them to the private constructor. If any child is missing, bind throws instead
 * of returning a partly filled binding.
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

public final class UpsellingItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView articleCost;

  @NonNull
  public final ImageView articleImage;

  @NonNull
  public final TextView articleName;

  @NonNull
  public final ImageView buttonAdd;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final RelativeLayout relContainer;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field is non-null.
   */
  private UpsellingItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView articleCost, @NonNull ImageView articleImage,
      @NonNull TextView articleName, @NonNull ImageView buttonAdd,
      @NonNull RelativeLayout container, @NonNull RelativeLayout mainView,
      @NonNull RelativeLayout relContainer) {
    this.rootView = rootView;
    this.articleCost = articleCost;
    this.articleImage = articleImage;
    this.articleName = articleName;
    this.buttonAdd = buttonAdd;
    this.container = container;
    this.mainView = mainView;
    this.relContainer = relContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpsellingItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpsellingItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView means bind gets the layout's own
    // root; with true, LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.upselling_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpsellingItemViewBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.article_cost;
      TextView articleCost = ViewBindings.findChildViewById(rootView, id);
      if (articleCost == null) {
        break missingId;
      }

      id = R.id.article_image;
      ImageView articleImage = ViewBindings.findChildViewById(rootView, id);
      if (articleImage == null) {
        break missingId;
      }

      id = R.id.article_name;
      TextView articleName = ViewBindings.findChildViewById(rootView, id);
      if (articleName == null) {
        break missingId;
      }

      id = R.id.button_add;
      ImageView buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The main view is the inflated root itself, so it needs no lookup; a root that is not a
      // RelativeLayout fails here with a ClassCastException.
      RelativeLayout mainView = (RelativeLayout) rootView;

      id = R.id.rel_container;
      RelativeLayout relContainer = ViewBindings.findChildViewById(rootView, id);
      if (relContainer == null) {
        break missingId;
      }

      return new UpsellingItemViewBinding((RelativeLayout) rootView, articleCost, articleImage,
          articleName, buttonAdd, container, mainView, relContainer);
    }
    // Turns the numeric id into its resource name, such as the one for article_name, so the
    // message points at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
