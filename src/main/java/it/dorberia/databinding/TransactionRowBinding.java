/*
 * Maps the transaction_row layout into typed fields: six views found below the root, made up of an
 * ImageView, four TextViews and a LinearLayout, plus the root RelativeLayout itself as mainView.
 * Both inflate overloads end in bind. bind looks children up in a fixed order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package it.dorberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.dorberia.R;

public final class TransactionRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonScontrino;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView detail;

  @NonNull
  public final LinearLayout linTop;

  /**
   * Not a child view; bind sets it to the root, so it is the object getRoot returns.
   */
  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView type;

  private TransactionRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonScontrino, @NonNull TextView date, @NonNull TextView detail,
      @NonNull LinearLayout linTop, @NonNull RelativeLayout mainView, @NonNull TextView money,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.buttonScontrino = buttonScontrino;
    this.date = date;
    this.detail = detail;
    this.linTop = linTop;
    this.mainView = mainView;
    this.money = money;
    this.type = type;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transaction_row, parent, false);
    // Attaching requires a non-null parent; the inflater call above never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionRowBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup breaks out of this labeled block with id already holding the failed id, so
    // the constructor call is skipped.
    missingId: {
      id = R.id.button_scontrino;
      ImageView buttonScontrino = ViewBindings.findChildViewById(rootView, id);
      if (buttonScontrino == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.lin_top;
      LinearLayout linTop = ViewBindings.findChildViewById(rootView, id);
      if (linTop == null) {
        break missingId;
      }

      // Sits between lookups but does no search; it casts the root, and a root that is not a
      // RelativeLayout throws ClassCastException.
      RelativeLayout mainView = (RelativeLayout) rootView;

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      return new TransactionRowBinding((RelativeLayout) rootView, buttonScontrino, date, detail,
          linTop, mainView, money, type);
    }
    // E.g. with button_scontrino, date, detail and lin_top present but money absent, id is
    // R.id.money and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
