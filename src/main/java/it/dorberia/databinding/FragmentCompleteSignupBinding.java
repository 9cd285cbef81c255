/*
 * Collects final, typed references to the views of the fragment_complete_signup layout, including
 * three AppCompatCheckBox views and a signup Button. Callers obtain a binding either from inflate,
 * which inflates the layout and calls bind, or from bind on an existing root. bind searches for
 * each required child by id in a fixed order and stops at the first absent one with a
 * NullPointerException naming it. Only when all are found does it call the private constructor.
 * getRoot returns the root given to bind.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.dorberia.R;

/**
 * All references are final and set once, so a binding always describes the single view tree that
 * bind received.
 */
public final class FragmentCompleteSignupBinding implements ViewBinding {
  /**
   * Private; bind stores the root here after casting it to RelativeLayout, and getRoot is the only
   * accessor.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final ImageView backButtonIcon;

  @NonNull
  public final Button buttonSignup;

  /**
   * The three check fields require AppCompatCheckBox; a plain view with one of those ids fails the
   * cast in bind.
   */
  @NonNull
  public final AppCompatCheckBox checkPrivacy;

  @NonNull
  public final AppCompatCheckBox checkProfilation;

  @NonNull
  public final AppCompatCheckBox checkTerms;

  @NonNull
  public final RelativeLayout relCheck;

  @NonNull
  public final RelativeLayout relPrivacy;

  @NonNull
  public final RelativeLayout relProfilation;

  @NonNull
  public final RelativeLayout relTerms;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textMore;

  @NonNull
  public final TextView textPrivacy;

  @NonNull
  public final TextView textProfilation;

  @NonNull
  public final TextView textProfile;

  @NonNull
  public final TextView textTerms;

  @NonNull
  public final TextView textToolbar;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Typed as plain View, so bind accepts any class of view under the id view; only its absence
   * fails.
   */
  @NonNull
  public final View view;

  /**
   * Private, so every instance comes from bind, which has null-checked each argument; this
   * constructor only assigns them.
   */
  private FragmentCompleteSignupBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backButton, @NonNull ImageView backButtonIcon,
      @NonNull Button buttonSignup, @NonNull AppCompatCheckBox checkPrivacy,
      @NonNull AppCompatCheckBox checkProfilation, @NonNull AppCompatCheckBox checkTerms,
      @NonNull RelativeLayout relCheck, @NonNull RelativeLayout relPrivacy,
      @NonNull RelativeLayout relProfilation, @NonNull RelativeLayout relTerms,
      @NonNull NestedScrollView scrollView, @NonNull TextView textMore,
      @NonNull TextView textPrivacy, @NonNull TextView textProfilation,
      @NonNull TextView textProfile, @NonNull TextView textTerms, @NonNull TextView textToolbar,
      @NonNull RelativeLayout toolbar, @NonNull View view) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonIcon = backButtonIcon;
    this.buttonSignup = buttonSignup;
    this.checkPrivacy = checkPrivacy;
    this.checkProfilation = checkProfilation;
    this.checkTerms = checkTerms;
    this.relCheck = relCheck;
    this.relPrivacy = relPrivacy;
    this.relProfilation = relProfilation;
    this.relTerms = relTerms;
    this.scrollView = scrollView;
    this.textMore = textMore;
    this.textPrivacy = textPrivacy;
    this.textProfilation = textProfilation;
    this.textProfile = textProfile;
    this.textTerms = textTerms;
    this.textToolbar = textToolbar;
    this.toolbar = toolbar;
    this.view = view;
  }

  /**
   * Returns the stored root itself, so it is the ancestor of every view referenced by the fields.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and does not attach, so the inflated root gets no layout parameters from a
   * container.
   */
  @NonNull
  public static FragmentCompleteSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompleteSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the layout's root rather than the parent,
    // and bind receives that root.
    View root = inflater.inflate(R.layout.fragment_complete_signup, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly,
    // before bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is a RelativeLayout that contains all nineteen required views. The
   * result is a full binding or an exception, never a partial one.
   */
  @NonNull
  public static FragmentCompleteSignupBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A null lookup breaks to the error path with id still holding that lookup's value. Ids are
    // tried in alphabetical order of name. If check_privacy and text_privacy are both missing, the
    // message names check_privacy.
    missingId: {
      // id must be set before each lookup so that, after a break, the error path can name the view
      // that was absent.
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

      id = R.id.button_signup;
      // The generic lookup result is cast to Button on assignment. A child with this id but of
      // another class throws ClassCastException instead of returning null.
      Button buttonSignup = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignup == null) {
        break missingId;
      }

      id = R.id.check_privacy;
      AppCompatCheckBox checkPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (checkPrivacy == null) {
        break missingId;
      }

      id = R.id.check_profilation;
      AppCompatCheckBox checkProfilation = ViewBindings.findChildViewById(rootView, id);
      if (checkProfilation == null) {
        break missingId;
      }

      id = R.id.check_terms;
      AppCompatCheckBox checkTerms = ViewBindings.findChildViewById(rootView, id);
      if (checkTerms == null) {
        break missingId;
      }

      id = R.id.rel_check;
      RelativeLayout relCheck = ViewBindings.findChildViewById(rootView, id);
      if (relCheck == null) {
        break missingId;
      }

      id = R.id.rel_privacy;
      RelativeLayout relPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (relPrivacy == null) {
        break missingId;
      }

      id = R.id.rel_profilation;
      RelativeLayout relProfilation = ViewBindings.findChildViewById(rootView, id);
      if (relProfilation == null) {
        break missingId;
      }

      id = R.id.rel_terms;
      RelativeLayout relTerms = ViewBindings.findChildViewById(rootView, id);
      if (relTerms == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_more;
      TextView textMore = ViewBindings.findChildViewById(rootView, id);
      if (textMore == null) {
        break missingId;
      }

      id = R.id.text_privacy;
      TextView textPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (textPrivacy == null) {
        break missingId;
      }

      id = R.id.text_profilation;
      TextView textProfilation = ViewBindings.findChildViewById(rootView, id);
      if (textProfilation == null) {
        break missingId;
      }

      id = R.id.text_profile;
      TextView textProfile = ViewBindings.findChildViewById(rootView, id);
      if (textProfile == null) {
        break missingId;
      }

      id = R.id.text_terms;
      TextView textTerms = ViewBindings.findChildViewById(rootView, id);
      if (textTerms == null) {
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

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeeded. The RelativeLayout cast on rootView is
      // the last point where this method can fail.
      return new FragmentCompleteSignupBinding((RelativeLayout) rootView, backButton,
          backButtonIcon, buttonSignup, checkPrivacy, checkProfilation, checkTerms, relCheck,
          relPrivacy, relProfilation, relTerms, scrollView, textMore, textPrivacy, textProfilation,
          textProfile, textTerms, textToolbar, toolbar, view);
    }
    // getResourceName throws Resources.NotFoundException if id is not in the root's resources, and
    // that exception would replace the one below.
    String missingId = rootView.getResources().getResourceName(id);
    // The message includes the full resource name, for example "it.dorberia:id/check_terms",
    // rather than the raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
