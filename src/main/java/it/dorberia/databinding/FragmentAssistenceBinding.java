/*
 * Binds the views of the assistance form layout to typed, final fields: text inputs with their
 * wrapping layouts, two auto-complete fields, a send button and toolbar parts. Both inflate
 * overloads create the layout and forward its root to bind, which looks up each child id under
 * that root in turn. Only when every lookup succeeds does bind call the private constructor,
 * casting the root to RelativeLayout for getRoot. The first null lookup ends the search and raises
 * a NullPointerException carrying that id's resource name.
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
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.dorberia.R;

public final class FragmentAssistenceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final ImageView backButtonIcon;

  @NonNull
  public final Button buttonSend;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextInputLayout layoutShop;

  @NonNull
  public final TextInputLayout layoutText;

  @NonNull
  public final TextInputLayout layoutType;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatAutoCompleteTextView spinnerShop;

  @NonNull
  public final AppCompatAutoCompleteTextView spinnerType;

  @NonNull
  public final TextView textAssistence;

  @NonNull
  public final TextView textSignup;

  @NonNull
  public final TextView textToolbar;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Private and unchecked: bind is the only caller and has already ensured every argument is
   * non-null.
   */
  private FragmentAssistenceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backButton, @NonNull ImageView backButtonIcon,
      @NonNull Button buttonSend, @NonNull TextInputEditText editText,
      @NonNull TextInputLayout layoutShop, @NonNull TextInputLayout layoutText,
      @NonNull TextInputLayout layoutType, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatAutoCompleteTextView spinnerShop,
      @NonNull AppCompatAutoCompleteTextView spinnerType, @NonNull TextView textAssistence,
      @NonNull TextView textSignup, @NonNull TextView textToolbar, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonIcon = backButtonIcon;
    this.buttonSend = buttonSend;
    this.editText = editText;
    this.layoutShop = layoutShop;
    this.layoutText = layoutText;
    this.layoutType = layoutType;
    this.scrollView = scrollView;
    this.spinnerShop = spinnerShop;
    this.spinnerType = spinnerType;
    this.textAssistence = textAssistence;
    this.textSignup = textSignup;
    this.textToolbar = textToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind received and cast.
    return rootView;
  }

  @NonNull
  public static FragmentAssistenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout detached and without parent layout params; attaching it is up to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssistenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, not the parent, while
    // still using parent for layout params when one is given.
    View root = inflater.inflate(R.layout.fragment_assistence, parent, false);
    // Requires a non-null parent when attachToParent is true; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssistenceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break skips the constructor call and falls through to the error below, with id left at
    // the lookup that came back null. For example, if back_button and back_button_icon are found
    // but button_send is missing, the error names button_send.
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

      id = R.id.edit_text;
      // The result is assigned straight to the declared type, so a view with this id of another
      // class throws a ClassCastException here.
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.layout_shop;
      TextInputLayout layoutShop = ViewBindings.findChildViewById(rootView, id);
      if (layoutShop == null) {
        break missingId;
      }

      id = R.id.layout_text;
      TextInputLayout layoutText = ViewBindings.findChildViewById(rootView, id);
      if (layoutText == null) {
        break missingId;
      }

      id = R.id.layout_type;
      TextInputLayout layoutType = ViewBindings.findChildViewById(rootView, id);
      if (layoutType == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spinner_shop;
      // Must be an AppCompatAutoCompleteTextView or a subclass; a plain view under spinner_shop
      // would fail the assignment instead of reporting a missing id.
      AppCompatAutoCompleteTextView spinnerShop = ViewBindings.findChildViewById(rootView, id);
      if (spinnerShop == null) {
        break missingId;
      }

      id = R.id.spinner_type;
      AppCompatAutoCompleteTextView spinnerType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerType == null) {
        break missingId;
      }

      id = R.id.text_assistence;
      TextView textAssistence = ViewBindings.findChildViewById(rootView, id);
      if (textAssistence == null) {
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

      // The root cast throws a ClassCastException if the layout's top view is not a
      // RelativeLayout.
      return new FragmentAssistenceBinding((RelativeLayout) rootView, backButton, backButtonIcon,
          buttonSend, editText, layoutShop, layoutText, layoutType, scrollView, spinnerShop,
          spinnerType, textAssistence, textSignup, textToolbar, toolbar);
    }
    // Runs only after a break; the resource name of the failing id makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
