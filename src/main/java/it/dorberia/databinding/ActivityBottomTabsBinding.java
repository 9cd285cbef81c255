/*
 * Binds the bottom-tabs layout, whose root is a SlidingUpPanelLayout, to typed fields. inflate
 * builds the view tree and passes it to bind. bind looks up each child id in turn and builds the
 * binding only when all eight are found; otherwise it throws a NullPointerException naming the
 * first id it could not find. slidingLayout is not looked up, because it is the root itself.
 */
package it.dorberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import it.dorberia.R;

/**
 * View binding for R.layout.activity_bottom_tabs; bind() fails on the first missing view.
 */
public final class ActivityBottomTabsBinding implements ViewBinding {
  /**
   * Same object as slidingLayout; getRoot returns it.
   */
  @NonNull
  private final SlidingUpPanelLayout rootView;

  @NonNull
  public final RelativeLayout circleTab;

  @NonNull
  public final FrameLayout containerPanel;

  @NonNull
  public final ImageView iconBag;

  @NonNull
  public final View littleView;

  @NonNull
  public final RelativeLayout slidePanel;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  @NonNull
  public final TextView textCost;

  @NonNull
  public final TextView textOrder;

  @NonNull
  public final TextView textQuantity;

  private ActivityBottomTabsBinding(@NonNull SlidingUpPanelLayout rootView,
      @NonNull RelativeLayout circleTab, @NonNull FrameLayout containerPanel,
      @NonNull ImageView iconBag, @NonNull View littleView, @NonNull RelativeLayout slidePanel,
      @NonNull SlidingUpPanelLayout slidingLayout, @NonNull TextView textCost,
      @NonNull TextView textOrder, @NonNull TextView textQuantity) {
    this.rootView = rootView;
    this.circleTab = circleTab;
    this.containerPanel = containerPanel;
    this.iconBag = iconBag;
    this.littleView = littleView;
    this.slidePanel = slidePanel;
    this.slidingLayout = slidingLayout;
    this.textCost = textCost;
    this.textOrder = textOrder;
    this.textQuantity = textQuantity;
  }

  @Override
  @NonNull
  public SlidingUpPanelLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBottomTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBottomTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets a given parent supply layout params while the adding stays
    // under this method's control. attachToParent true needs a non-null parent, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_bottom_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBottomTabsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id that was not found, and
    // the code after the block turns that into its resource name.
    missingId: {
      id = R.id.circle_tab;
      RelativeLayout circleTab = ViewBindings.findChildViewById(rootView, id);
      if (circleTab == null) {
        break missingId;
      }

      id = R.id.container_panel;
      FrameLayout containerPanel = ViewBindings.findChildViewById(rootView, id);
      if (containerPanel == null) {
        break missingId;
      }

      id = R.id.icon_bag;
      ImageView iconBag = ViewBindings.findChildViewById(rootView, id);
      if (iconBag == null) {
        break missingId;
      }

      id = R.id.little_view;
      View littleView = ViewBindings.findChildViewById(rootView, id);
      if (littleView == null) {
        break missingId;
      }

      id = R.id.slide_panel;
      RelativeLayout slidePanel = ViewBindings.findChildViewById(rootView, id);
      if (slidePanel == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a SlidingUpPanelLayout; a different root throws
      // ClassCastException.
      SlidingUpPanelLayout slidingLayout = (SlidingUpPanelLayout) rootView;

      id = R.id.text_cost;
      TextView textCost = ViewBindings.findChildViewById(rootView, id);
      if (textCost == null) {
        break missingId;
      }

      id = R.id.text_order;
      TextView textOrder = ViewBindings.findChildViewById(rootView, id);
      if (textOrder == null) {
        break missingId;
      }

      id = R.id.text_quantity;
      TextView textQuantity = ViewBindings.findChildViewById(rootView, id);
      if (textQuantity == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, so no field of the binding is null.
      return new ActivityBottomTabsBinding((SlidingUpPanelLayout) rootView, circleTab,
          containerPanel, iconBag, littleView, slidePanel, slidingLayout, textCost, textOrder,
          textQuantity);
    }
    // Example: if text_cost is absent, id holds R.id.text_cost here and the message ends with its
    // full resource name, of the form package:id/text_cost.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
