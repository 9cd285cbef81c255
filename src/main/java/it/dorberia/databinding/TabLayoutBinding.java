/*
 * Collects the tab_layout views into final fields for direct use: a RelativeLayout root with an
 * image, a badge text and a label text. Inflation goes through bind, which resolves the three
 * children in order and throws a NullPointerException naming the first absent id. The root is
 * reused as linear.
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

public final class TabLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the root RelativeLayout, the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout linear;

  @NonNull
  public final ImageView tabImg;

  @NonNull
  public final TextView textBadge;

  @NonNull
  public final TextView textTab;

  private TabLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout linear,
      @NonNull ImageView tabImg, @NonNull TextView textBadge, @NonNull TextView textTab) {
    this.rootView = rootView;
    this.linear = linear;
    this.tabImg = tabImg;
    this.textBadge = textBadge;
    this.textTab = textTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_layout, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is not looked up, because child searches skip it; a root of another type throws
      // ClassCastException.
      RelativeLayout linear = (RelativeLayout) rootView;

      id = R.id.tab_img;
      ImageView tabImg = ViewBindings.findChildViewById(rootView, id);
      if (tabImg == null) {
        break missingId;
      }

      id = R.id.text_badge;
      TextView textBadge = ViewBindings.findChildViewById(rootView, id);
      if (textBadge == null) {
        break missingId;
      }

      id = R.id.text_tab;
      TextView textTab = ViewBindings.findChildViewById(rootView, id);
      if (textTab == null) {
        break missingId;
      }

      // Every field is non-null here because each lookup above breaks out on null.
      return new TabLayoutBinding((RelativeLayout) rootView, linear, tabImg, textBadge, textTab);
    }
    // Converts the int id that failed into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
