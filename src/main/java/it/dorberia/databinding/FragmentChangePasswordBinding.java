/*
 * Binds the views of the change-password layout to typed, final fields: three password inputs,
 * each with its wrapping layout, a submit button, explanatory text and toolbar parts. Either
 * inflate overload builds the layout and hands its root to bind, which searches that root for each
 * child id in a fixed order. bind builds the binding through the private constructor only after
 * every lookup succeeds, casting the root to RelativeLayout for getRoot. The first lookup that
 * returns null stops the search and throws a NullPointerException naming that id.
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

public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final ImageView backButtonIcon;

  @NonNull
  public final Button buttonChangePassword;

  @NonNull
  public final TextInputEditText editPassword;

  @NonNull
  public final TextInputEditText editPasswordConfirm;

  @NonNull
  public final TextInputEditText editPasswordNew;

  @NonNull
  public final TextInputLayout layoutPassword;

  @NonNull
  public final TextInputLayout layoutPasswordConfirm;

  @NonNull
  public final TextInputLayout layoutPasswordNew;

  @NonNull
  public final TextView passwordExplain;

  @NonNull
  public final TextView textProfile;

  @NonNull
  public final TextView textToolbar;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Assigns its arguments without checks; bind, its only caller, guarantees they are all non-null.
   */
  private FragmentChangePasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backButton, @NonNull ImageView backButtonIcon,
      @NonNull Button buttonChangePassword, @NonNull TextInputEditText editPassword,
      @NonNull TextInputEditText editPasswordConfirm, @NonNull TextInputEditText editPasswordNew,
      @NonNull TextInputLayout layoutPassword, @NonNull TextInputLayout layoutPasswordConfirm,
      @NonNull TextInputLayout layoutPasswordNew, @NonNull TextView passwordExplain,
      @NonNull TextView textProfile, @NonNull TextView textToolbar,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonIcon = backButtonIcon;
    this.buttonChangePassword = buttonChangePassword;
    this.editPassword = editPassword;
    this.editPasswordConfirm = editPasswordConfirm;
    this.editPasswordNew = editPasswordNew;
    this.layoutPassword = layoutPassword;
    this.layoutPasswordConfirm = layoutPasswordConfirm;
    this.layoutPasswordNew = layoutPasswordNew;
    this.passwordExplain = passwordExplain;
    this.textProfile = textProfile;
    this.textToolbar = textToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Gives back the same RelativeLayout that bind was given and cast.
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the caller owns placing the returned root
    // in a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the inflated root itself, so bind searches
    // the right view; parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // id is reassigned before each lookup, so when a break leaves this block it identifies the
    // view that was missing. For example, if edit_password is found but edit_password_confirm is
    // not, the exception names edit_password_confirm and the remaining lookups are skipped.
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

      id = R.id.button_change_password;
      Button buttonChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangePassword == null) {
        break missingId;
      }

      id = R.id.edit_password;
      // The lookup result is assigned straight to the declared type, so a view under this id of
      // another class throws a ClassCastException here, not the missing-view error.
      TextInputEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.edit_password_confirm;
      TextInputEditText editPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (editPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.edit_password_new;
      TextInputEditText editPasswordNew = ViewBindings.findChildViewById(rootView, id);
      if (editPasswordNew == null) {
        break missingId;
      }

      id = R.id.layout_password;
      TextInputLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.layout_password_confirm;
      TextInputLayout layoutPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (layoutPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.layout_password_new;
      TextInputLayout layoutPasswordNew = ViewBindings.findChildViewById(rootView, id);
      if (layoutPasswordNew == null) {
        break missingId;
      }

      id = R.id.password_explain;
      TextView passwordExplain = ViewBindings.findChildViewById(rootView, id);
      if (passwordExplain == null) {
        break missingId;
      }

      id = R.id.text_profile;
      TextView textProfile = ViewBindings.findChildViewById(rootView, id);
      if (textProfile == null) {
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

      // Every local is non-null here. The arguments must match the constructor's parameter order,
      // since several share a type and would be swapped silently.
      return new FragmentChangePasswordBinding((RelativeLayout) rootView, backButton,
          backButtonIcon, buttonChangePassword, editPassword, editPasswordConfirm, editPasswordNew,
          layoutPassword, layoutPasswordConfirm, layoutPasswordNew, passwordExplain, textProfile,
          textToolbar, toolbar);
    }
    // Reached only by a break; getResourceName turns the failing id into its readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
