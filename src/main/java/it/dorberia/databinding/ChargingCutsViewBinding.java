/*
 * Gives typed access to the charging_cuts_view layout: a container and a text label found under a
 * RelativeLayout root. inflate creates the tree and hands it to bind. bind looks up both children
 * by ID, in that order, and stores them in an immutable holder. Binding fails with a
 * NullPointerException that names the first missing ID.
 */
package it.dorberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.dorberia.R;

public final class ChargingCutsViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by ID under the root, not taken from the root itself.
   */
  @NonNull
  public final RelativeLayout relChargingCuts;

  @NonNull
  public final TextView textChargingCut;

  private ChargingCutsViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relChargingCuts, @NonNull TextView textChargingCut) {
    this.rootView = rootView;
    this.relChargingCuts = relChargingCuts;
    this.textChargingCut = textChargingCut;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargingCutsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller gets an unattached root and must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargingCutsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params that fit it. Attaching is done
    // only by the addView below.
    View root = inflater.inflate(R.layout.charging_cuts_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargingCutsViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its ID.
    int id;
    // Lookups run in a fixed order. If both children are missing, only rel_charging_cuts is
    // reported, because the first failure ends the block.
    missingId: {
      id = R.id.rel_charging_cuts;
      RelativeLayout relChargingCuts = ViewBindings.findChildViewById(rootView, id);
      if (relChargingCuts == null) {
        break missingId;
      }

      id = R.id.text_charging_cut;
      TextView textChargingCut = ViewBindings.findChildViewById(rootView, id);
      if (textChargingCut == null) {
        break missingId;
      }

      // The root is cast here, after both lookups succeed. A non-RelativeLayout root therefore
      // throws ClassCastException only when both children were found.
      return new ChargingCutsViewBinding((RelativeLayout) rootView, relChargingCuts, textChargingCut);
    }
    // Converts the numeric ID left by the failed step into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
