/*
 * Binds fragment_otp_login: a toolbar with back button, a TextInputEditText for entry, a send
 * button and a text view. Creation always runs through bind, either directly or from an inflate
 * overload. bind finds the five IDs in order and throws at the first absence, so holders of an
 * instance can use every field without null checks.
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
 * View binding for R.layout.fragment_otp_login; bind() fails on the first missing view.
 */
public final class FragmentOtpLoginBinding implements ViewBinding {
  /**
   * Exposed by getRoot; bind casts to RelativeLayout, so the layout's outer element must have that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final Button buttonSend;

  /**
   * Typed as TextInputEditText, so the view at edit_code must be that class or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final TextInputEditText editCode;

  @NonNull
  public final TextView textAccedi;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Private, so only bind, after its lookups, produces instances.
   */
  private FragmentOtpLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backButton, @NonNull Button buttonSend,
      @NonNull TextInputEditText editCode, @NonNull TextView textAccedi,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.buttonSend = buttonSend;
    this.editCode = editCode;
    this.textAccedi = textAccedi;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtpLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always runs without attaching; a true attachToParent triggers a single explicit
   * addView.
   */
  @NonNull
  public static FragmentOtpLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_otp_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpLoginBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup id is overwritten, so after a break it identifies the missing view. For
    // example, if edit_code is absent, back_button and button_send succeed and the exception names
    // edit_code.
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
      TextInputEditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.text_accedi;
      TextView textAccedi = ViewBindings.findChildViewById(rootView, id);
      if (textAccedi == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All five views were found; the constructor receives them in its parameter order.
      return new FragmentOtpLoginBinding((RelativeLayout) rootView, backButton, buttonSend,
          editCode, textAccedi, toolbar);
    }
    // The integer ID becomes a package:id/entry name so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
