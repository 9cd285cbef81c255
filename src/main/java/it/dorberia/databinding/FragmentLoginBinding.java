/*
 * Binds the login layout: email and password inputs, login, sign-up and two social sign-in
 * buttons, a forgot-password text, a social label, a layer view, a toolbar and a back button. The
 * root itself is exposed a second time as background. Both inflate methods end in bind, which
 * looks up eleven child IDs in order and throws on the first one missing. The background field is
 * taken from the root instead of being looked up, so it never triggers the missing-view error.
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

import it.dorberia.R;

/**
 * View binding for R.layout.fragment_login; bind() fails on the first missing view.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backButton;

  /**
   * Holds the same object as rootView, so background and getRoot() return the same view.
   */
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final Button buttonSignup;

  /**
   * The email and password fields are bound directly, without their enclosing layouts, so only the
   * TextInputEditText IDs must exist.
   */
  @NonNull
  public final TextInputEditText editEmail;

  @NonNull
  public final TextInputEditText editPassword;

  @NonNull
  public final Button facebookButton;

  @NonNull
  public final Button googleButton;

  @NonNull
  public final RelativeLayout layer;

  @NonNull
  public final TextView textPasswordForgot;

  @NonNull
  public final TextView textSocial;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * rootView and background receive the same reference from bind.
   */
  private FragmentLoginBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout backButton,
      @NonNull RelativeLayout background, @NonNull Button buttonLogin, @NonNull Button buttonSignup,
      @NonNull TextInputEditText editEmail, @NonNull TextInputEditText editPassword,
      @NonNull Button facebookButton, @NonNull Button googleButton, @NonNull RelativeLayout layer,
      @NonNull TextView textPasswordForgot, @NonNull TextView textSocial,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.background = background;
    this.buttonLogin = buttonLogin;
    this.buttonSignup = buttonSignup;
    this.editEmail = editEmail;
    this.editPassword = editPassword;
    this.facebookButton = facebookButton;
    this.googleButton = googleButton;
    this.layer = layer;
    this.textPasswordForgot = textPasswordForgot;
    this.textSocial = textSocial;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the overload with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the parent, if any, only supplies layout params. The addView below
    // attaches the view when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so on a break it names the child that was not found. The
    // background step below changes nothing, because it never assigns id.
    missingId: {
      id = R.id.back_button;
      RelativeLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The root is cast instead of looked up, since findChildViewById does not match the root
      // itself. This line runs only after back_button was found, so a missing back_button is
      // reported before a wrong root type can throw ClassCastException.
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.button_login;
      Button buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.button_signup;
      Button buttonSignup = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignup == null) {
        break missingId;
      }

      id = R.id.edit_email;
      TextInputEditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.edit_password;
      TextInputEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.facebook_button;
      Button facebookButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.google_button;
      Button googleButton = ViewBindings.findChildViewById(rootView, id);
      if (googleButton == null) {
        break missingId;
      }

      // Looked up like any other child, so layer must be a descendant of the root and must be a
      // RelativeLayout.
      id = R.id.layer;
      RelativeLayout layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      id = R.id.text_password_forgot;
      TextView textPasswordForgot = ViewBindings.findChildViewById(rootView, id);
      if (textPasswordForgot == null) {
        break missingId;
      }

      id = R.id.text_social;
      TextView textSocial = ViewBindings.findChildViewById(rootView, id);
      if (textSocial == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast again here and is passed for both the root and background.
      return new FragmentLoginBinding((RelativeLayout) rootView, backButton, background,
          buttonLogin, buttonSignup, editEmail, editPassword, facebookButton, googleButton, layer,
          textPasswordForgot, textSocial, toolbar);
    }
    // Names the first missing child, for example edit_password when edit_email was found but
    // edit_password was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
