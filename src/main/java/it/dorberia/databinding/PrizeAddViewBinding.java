/*
 * Holds typed references to the views of the prize_add_view layout, so callers use fields instead
 * of repeated lookups. Callers either inflate the layout through an inflate overload, which
 * delegates to bind, or pass an already inflated root to bind. bind resolves each required child
 * by id and uses the cast root itself for relArticleGroup. It fails with a NullPointerException
 * naming the first id it cannot find, and every field is final and set once by the private
 * constructor.
 */
package it.dorberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.dorberia.R;

public final class PrizeAddViewBinding implements ViewBinding {
  /**
   * Same object that relArticleGroup refers to, because bind passes the cast root view for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final RelativeLayout checkContainer;

  @NonNull
  public final View checkDisabled;

  @NonNull
  public final AppCompatCheckBox checkPrize;

  @NonNull
  public final TextView pointsCost;

  @NonNull
  public final TextView prizeName;

  @NonNull
  public final RelativeLayout relArticleGroup;

  @NonNull
  public final RelativeLayout relText;

  private PrizeAddViewBinding(@NonNull RelativeLayout rootView, @NonNull View bottomLine,
      @NonNull RelativeLayout checkContainer, @NonNull View checkDisabled,
      @NonNull AppCompatCheckBox checkPrize, @NonNull TextView pointsCost,
      @NonNull TextView prizeName, @NonNull RelativeLayout relArticleGroup,
      @NonNull RelativeLayout relText) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.checkContainer = checkContainer;
    this.checkDisabled = checkDisabled;
    this.checkPrize = checkPrize;
    this.pointsCost = pointsCost;
    this.prizeName = prizeName;
    this.relArticleGroup = relArticleGroup;
    this.relText = relText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrizeAddViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params derived from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrizeAddViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent without adding it; attaching, when asked, happens on the next lines.
    View root = inflater.inflate(R.layout.prize_add_view, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrizeAddViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id set to
    // the first missing view, which the code after the block reports.
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.check_container;
      RelativeLayout checkContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkContainer == null) {
        break missingId;
      }

      id = R.id.check_disabled;
      View checkDisabled = ViewBindings.findChildViewById(rootView, id);
      if (checkDisabled == null) {
        break missingId;
      }

      id = R.id.check_prize;
      AppCompatCheckBox checkPrize = ViewBindings.findChildViewById(rootView, id);
      if (checkPrize == null) {
        break missingId;
      }

      id = R.id.points_cost;
      TextView pointsCost = ViewBindings.findChildViewById(rootView, id);
      if (pointsCost == null) {
        break missingId;
      }

      id = R.id.prize_name;
      TextView prizeName = ViewBindings.findChildViewById(rootView, id);
      if (prizeName == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, because ViewBindings.findChildViewById
      // searches only the root's children; the cast throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout relArticleGroup = (RelativeLayout) rootView;

      id = R.id.rel_text;
      RelativeLayout relText = ViewBindings.findChildViewById(rootView, id);
      if (relText == null) {
        break missingId;
      }

      return new PrizeAddViewBinding((RelativeLayout) rootView, bottomLine, checkContainer,
          checkDisabled, checkPrize, pointsCost, prizeName, relArticleGroup, relText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
