/*
 * Inflates the fragment_add_card layout and gathers its required child views into final, typed
 * fields. inflate builds the view tree without attaching it, adds it to a parent only on request,
 * and passes the root to bind. bind resolves each child id in a fixed order and either constructs
 * the binding or throws naming the first id it could not find. Because the constructor is private,
 * every instance comes out of bind with all fields set.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.dorberia.R;

public final class FragmentAddCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final ImageView backButtonIcon;

  @NonNull
  public final Button buttonSend;

  @NonNull
  public final TextInputEditText editCode;

  @NonNull
  public final TextInputEditText editCvv;

  @NonNull
  public final TextInputEditText editName;

  @NonNull
  public final TextInputEditText editScadenza;

  @NonNull
  public final TextInputLayout layoutCode;

  @NonNull
  public final TextInputLayout layoutCvv;

  @NonNull
  public final TextInputLayout layoutName;

  @NonNull
  public final TextInputLayout layoutScadenza;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textSignup;

  @NonNull
  public final TextView textToolbar;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Only stores references and checks nothing, relying on bind to have found each view. Four
   * TextInputEditText and four TextInputLayout parameters sit side by side, so swapping two of the
   * same type still compiles and wires the wrong field.
   */
  private FragmentAddCardBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout backButton,
      @NonNull ImageView backButtonIcon, @NonNull Button buttonSend,
      @NonNull TextInputEditText editCode, @NonNull TextInputEditText editCvv,
      @NonNull TextInputEditText editName, @NonNull TextInputEditText editScadenza,
      @NonNull TextInputLayout layoutCode, @NonNull TextInputLayout layoutCvv,
      @NonNull TextInputLayout layoutName, @NonNull TextInputLayout layoutScadenza,
      @NonNull NestedScrollView scrollView, @NonNull TextView textSignup,
      @NonNull TextView textToolbar, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonIcon = backButtonIcon;
    this.buttonSend = buttonSend;
    this.editCode = editCode;
    this.editCvv = editCvv;
    this.editName = editName;
    this.editScadenza = editScadenza;
    this.layoutCode = layoutCode;
    this.layoutCvv = layoutCvv;
    this.layoutName = layoutName;
    this.layoutScadenza = layoutScadenza;
    this.scrollView = scrollView;
    this.textSignup = textSignup;
    this.textToolbar = textToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attachment; the caller must add getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  public static FragmentAddCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is then called on it
   * directly.
   */
  @NonNull
  public static FragmentAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params for that
    // parent while attachment stays with the explicit step below.
    View root = inflater.inflate(R.layout.fragment_add_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a missing required view throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Accepts any root inflated from this layout, not only one produced by inflate. Lookups stop at
   * the first failure, so if edit_cvv and layout_name were both absent only edit_cvv, which is
   * checked earlier, would be reported.
   */
  @NonNull
  public static FragmentAddCardBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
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

      id = R.id.button_send;
      Button buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.edit_code;
      TextInputEditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.edit_cvv;
      TextInputEditText editCvv = ViewBindings.findChildViewById(rootView, id);
      if (editCvv == null) {
        break missingId;
      }

      id = R.id.edit_name;
      TextInputEditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.edit_scadenza;
      TextInputEditText editScadenza = ViewBindings.findChildViewById(rootView, id);
      if (editScadenza == null) {
        break missingId;
      }

      id = R.id.layout_code;
      TextInputLayout layoutCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutCode == null) {
        break missingId;
      }

      id = R.id.layout_cvv;
      TextInputLayout layoutCvv = ViewBindings.findChildViewById(rootView, id);
      if (layoutCvv == null) {
        break missingId;
      }

      id = R.id.layout_name;
      TextInputLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layout_scadenza;
      TextInputLayout layoutScadenza = ViewBindings.findChildViewById(rootView, id);
      if (layoutScadenza == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_signup;
      TextView textSignup = ViewBindings.findChildViewById(rootView, id);
      if (textSignup == null) {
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

      // Reached only when every lookup succeeded; the unchecked cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new FragmentAddCardBinding((RelativeLayout) rootView, backButton, backButtonIcon,
          buttonSend, editCode, editCvv, editName, editScadenza, layoutCode, layoutCvv,
          layoutName, layoutScadenza, scrollView, textSignup, textToolbar, toolbar);
    }
    // id still holds the lookup that broke out; getResourceName renders it in package:type/entry
    // form, so a missing edit_cvv yields a name ending in id/edit_cvv.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with NullPointerException means no binding with a null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
