/*
 * Binds the three views of the fragment_not_logged layout, two buttons and a text view, to final
 * fields of one object. Both inflate methods end in bind, which looks up button_close,
 * button_login and text_not_logged in that order under the root. It throws naming the first one
 * missing, and otherwise casts the root to RelativeLayout and builds the instance through the
 * private constructor.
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

import it.dorberia.R;

public final class FragmentNotLoggedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final TextView textNotLogged;

  private FragmentNotLoggedBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonClose,
      @NonNull Button buttonLogin, @NonNull TextView textNotLogged) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonLogin = buttonLogin;
    this.textNotLogged = textNotLogged;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotLoggedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotLoggedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. It receives the root only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_not_logged, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotLoggedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.button_close;
      Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_login;
      Button buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.text_not_logged;
      TextView textNotLogged = ViewBindings.findChildViewById(rootView, id);
      if (textNotLogged == null) {
        break missingId;
      }

      return new FragmentNotLoggedBinding((RelativeLayout) rootView, buttonClose, buttonLogin,
          textNotLogged);
    }
    // Example: if button_close exists but button_login does not, id still holds R.id.button_login,
    // so the message names button_login and text_not_logged is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
