/*
 * Exposes the LinearLayout root of the transaction_header layout, also as lin, and its header_text
 * TextView. inflate forwards to bind, which fails with a NullPointerException naming header_text
 * if that child is absent.
 */
package it.dorberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.dorberia.R;

public final class TransactionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerText;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final LinearLayout lin;

  private TransactionHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView headerText,
      @NonNull LinearLayout lin) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.lin = lin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transaction_header, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // Cast of the root itself, done after the child lookup succeeds; throws ClassCastException
      // if the root is not a LinearLayout.
      LinearLayout lin = (LinearLayout) rootView;

      return new TransactionHeaderBinding((LinearLayout) rootView, headerText, lin);
    }
    // Only reachable through the single break above, so id is R.id.header_text here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
