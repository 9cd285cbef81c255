/*
 * Binds R.layout.fragment_table_order to final fields for nineteen views besides the root.
 * Eighteen of them are looked up by id; mainView is the root itself, cast to RelativeLayout.
 * Inflation follows the same path as the other bindings: inflate without attaching, attach on
 * request, then bind. bind resolves the ids in order and throws a NullPointerException naming the
 * first missing one. The layout also holds Material TextInputLayout and TextInputEditText views,
 * and the lookups cast them to those library types.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.dorberia.R;

public final class FragmentTableOrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView articleCount;

  /**
   * In this layout R.id.back_button is bound as a RelativeLayout, with a separate ImageView under
   * back_button_icon. The same id is an ImageView in the shop-detail binding, so each layout's own
   * XML decides the class.
   */
  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final ImageView backButtonIcon;

  @NonNull
  public final Button buttonContinue;

  @NonNull
  public final Button buttonHand;

  @NonNull
  public final Button buttonPermission;

  /**
   * Bound directly by its own id, not fetched through the TextInputLayout below. Both views must
   * therefore carry ids in the layout, or bind fails.
   */
  @NonNull
  public final TextInputEditText editTableNumber;

  @NonNull
  public final RelativeLayout fragmentScan;

  @NonNull
  public final TextInputLayout layoutTableNumber;

  /**
   * Always the same object as rootView, because bind fills it from the cast root instead of from a
   * child lookup.
   */
  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final TextView noPermission;

  @NonNull
  public final ImageView orderIcon;

  @NonNull
  public final RelativeLayout relFast;

  @NonNull
  public final RelativeLayout relScan;

  @NonNull
  public final TextView textFast;

  @NonNull
  public final TextView textParentesi;

  @NonNull
  public final TextView textScan;

  @NonNull
  public final TextView textToolbar;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Called only from bind. Here rootView and mainView receive the same instance, and every other
   * argument is a non-null view found under the root.
   */
  private FragmentTableOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView articleCount, @NonNull RelativeLayout backButton,
      @NonNull ImageView backButtonIcon, @NonNull Button buttonContinue, @NonNull Button buttonHand,
      @NonNull Button buttonPermission, @NonNull TextInputEditText editTableNumber,
      @NonNull RelativeLayout fragmentScan, @NonNull TextInputLayout layoutTableNumber,
      @NonNull RelativeLayout mainView, @NonNull TextView noPermission,
      @NonNull ImageView orderIcon, @NonNull RelativeLayout relFast,
      @NonNull RelativeLayout relScan, @NonNull TextView textFast, @NonNull TextView textParentesi,
      @NonNull TextView textScan, @NonNull TextView textToolbar, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.articleCount = articleCount;
    this.backButton = backButton;
    this.backButtonIcon = backButtonIcon;
    this.buttonContinue = buttonContinue;
    this.buttonHand = buttonHand;
    this.buttonPermission = buttonPermission;
    this.editTableNumber = editTableNumber;
    this.fragmentScan = fragmentScan;
    this.layoutTableNumber = layoutTableNumber;
    this.mainView = mainView;
    this.noPermission = noPermission;
    this.orderIcon = orderIcon;
    this.relFast = relFast;
    this.relScan = relScan;
    this.textFast = textFast;
    this.textParentesi = textParentesi;
    this.textScan = textScan;
    this.textToolbar = textToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTableOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTableOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so that the root, not the parent, is returned. A non-null parent
    // only supplies layout params at this point.
    View root = inflater.inflate(R.layout.fragment_table_order, parent, false);
    if (attachToParent) {
      // A null parent together with a true attachToParent throws NullPointerException. The view is
      // attached before bind, so a later binding failure does not detach it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTableOrderBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one leaves the block with its id.
    int id;
    // Worked case: if R.id.button_hand is absent, article_count, back_button, back_button_icon and
    // button_continue are found, the fifth check breaks out, and the exception names button_hand.
    missingId: {
      id = R.id.article_count;
      TextView articleCount = ViewBindings.findChildViewById(rootView, id);
      if (articleCount == null) {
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

      id = R.id.button_continue;
      Button buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.button_hand;
      Button buttonHand = ViewBindings.findChildViewById(rootView, id);
      if (buttonHand == null) {
        break missingId;
      }

      id = R.id.button_permission;
      Button buttonPermission = ViewBindings.findChildViewById(rootView, id);
      if (buttonPermission == null) {
        break missingId;
      }

      id = R.id.edit_table_number;
      TextInputEditText editTableNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTableNumber == null) {
        break missingId;
      }

      id = R.id.fragment_scan;
      RelativeLayout fragmentScan = ViewBindings.findChildViewById(rootView, id);
      if (fragmentScan == null) {
        break missingId;
      }

      id = R.id.layout_table_number;
      TextInputLayout layoutTableNumber = ViewBindings.findChildViewById(rootView, id);
      if (layoutTableNumber == null) {
        break missingId;
      }

      // No id lookup and no null check here: the root is taken directly. If the root is not a
      // RelativeLayout, this cast throws ClassCastException partway through, before no_permission
      // and the later ids are checked.
      RelativeLayout mainView = (RelativeLayout) rootView;

      id = R.id.no_permission;
      TextView noPermission = ViewBindings.findChildViewById(rootView, id);
      if (noPermission == null) {
        break missingId;
      }

      id = R.id.order_icon;
      ImageView orderIcon = ViewBindings.findChildViewById(rootView, id);
      if (orderIcon == null) {
        break missingId;
      }

      id = R.id.rel_fast;
      RelativeLayout relFast = ViewBindings.findChildViewById(rootView, id);
      if (relFast == null) {
        break missingId;
      }

      id = R.id.rel_scan;
      RelativeLayout relScan = ViewBindings.findChildViewById(rootView, id);
      if (relScan == null) {
        break missingId;
      }

      id = R.id.text_fast;
      TextView textFast = ViewBindings.findChildViewById(rootView, id);
      if (textFast == null) {
        break missingId;
      }

      id = R.id.text_parentesi;
      TextView textParentesi = ViewBindings.findChildViewById(rootView, id);
      if (textParentesi == null) {
        break missingId;
      }

      id = R.id.text_scan;
      TextView textScan = ViewBindings.findChildViewById(rootView, id);
      if (textScan == null) {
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

      // The first argument repeats the cast already made for mainView, so both fields refer to the
      // same root.
      return new FragmentTableOrderBinding((RelativeLayout) rootView, articleCount, backButton,
          backButtonIcon, buttonContinue, buttonHand, buttonPermission, editTableNumber,
          fragmentScan, layoutTableNumber, mainView, noPermission, orderIcon, relFast, relScan,
          textFast, textParentesi, textScan, textToolbar, toolbar);
    }
    // Reached only by a break. id still holds the failed lookup, and getResourceName expands it to
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
