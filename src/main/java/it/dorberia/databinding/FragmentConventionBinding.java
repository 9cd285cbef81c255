/*
 * Binds the convention layout, which has a code input with its TextInputLayout, a send button, a
 * back button, a toolbar and three text labels: eight required views in all. Callers either
 * inflate through one of the two inflate methods or pass an existing root to bind. Both paths end
 * in bind, which checks the IDs in field order and throws on the first one it cannot find. All
 * fields are final and set once in the private constructor, so a binding keeps referring to the
 * views it was built from even if the hierarchy changes later.
 */
package it.dorberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.dorberia.R;

/**
 * View binding for R.layout.fragment_convention; bind() fails on the first missing view.
 */
public final class FragmentConventionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which ViewBinding requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final Button buttonSend;

  @NonNull
  public final TextInputEditText editCode;

  @NonNull
  public final TextInputLayout layoutCode;

  @NonNull
  public final TextView textCode;

  @NonNull
  public final TextView textScontrino;

  @NonNull
  public final TextView textSignup;

  @NonNull
  public final RelativeLayout toolbar;

  private FragmentConventionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backButton, @NonNull Button buttonSend,
      @NonNull TextInputEditText editCode, @NonNull TextInputLayout layoutCode,
      @NonNull TextView textCode, @NonNull TextView textScontrino, @NonNull TextView textSignup,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.buttonSend = buttonSend;
    this.editCode = editCode;
    this.layoutCode = layoutCode;
    this.textCode = textCode;
    this.textScontrino = textScontrino;
    this.textSignup = textSignup;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConventionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the root are not turned into layout params
    // until some container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConventionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. The addView below does that only when
    // attachToParent is true, which needs a non-null parent or it throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_convention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConventionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every failed lookup. If edit_code and
    // text_signup are both missing, the block exits at edit_code, the message names only that ID,
    // and the later lookups never run.
    missingId: {
      id = R.id.back_button;
      RelativeLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.button_send;
      Button buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.edit_code;
      // The input field and its TextInputLayout are found separately by their own IDs, so both
      // must carry an ID in the layout.
      TextInputEditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.layout_code;
      TextInputLayout layoutCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutCode == null) {
        break missingId;
      }

      id = R.id.text_code;
      TextView textCode = ViewBindings.findChildViewById(rootView, id);
      if (textCode == null) {
        break missingId;
      }

      id = R.id.text_scontrino;
      TextView textScontrino = ViewBindings.findChildViewById(rootView, id);
      if (textScontrino == null) {
        break missingId;
      }

      id = R.id.text_signup;
      TextView textSignup = ViewBindings.findChildViewById(rootView, id);
      if (textSignup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Every local here has already passed its null check. The cast still requires the root to be
      // a RelativeLayout.
      return new FragmentConventionBinding((RelativeLayout) rootView, backButton, buttonSend,
          editCode, layoutCode, textCode, textScontrino, textSignup, toolbar);
    }
    // The numeric ID is converted to its resource name before the message is built, so the
    // exception names the view instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
