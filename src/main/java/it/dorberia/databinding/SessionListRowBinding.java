/*
 * Gives typed access to the views of the session_list_row layout: the root, exposed through
 * getRoot and as rel, plus five TextViews and one ImageView. inflate creates the tree and forwards
 * it to bind, and bind can also take an existing root. bind requires every child id to be present
 * and throws a NullPointerException naming the first one that is missing.
 */
package it.dorberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.dorberia.R;

public final class SessionListRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind assigns it by casting the root rather than by a child search.
   */
  @NonNull
  public final RelativeLayout rel;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textIp;

  @NonNull
  public final TextView textPhone;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textVersion;

  @NonNull
  public final ImageView trahIcon;

  private SessionListRowBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rel,
      @NonNull TextView textDate, @NonNull TextView textIp, @NonNull TextView textPhone,
      @NonNull TextView textTime, @NonNull TextView textVersion, @NonNull ImageView trahIcon) {
    this.rootView = rootView;
    this.rel = rel;
    this.textDate = textDate;
    this.textIp = textIp;
    this.textPhone = textPhone;
    this.textTime = textTime;
    this.textVersion = textVersion;
    this.trahIcon = trahIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.session_list_row, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionListRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This runs before any id is assigned, which is allowed because no break can occur until the
      // first lookup sets id; a root that is not a RelativeLayout fails here with
      // ClassCastException.
      RelativeLayout rel = (RelativeLayout) rootView;

      id = R.id.text_date;
      // ViewBindings.findChildViewById searches only below rootView and returns null when no
      // descendant has the id.
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_ip;
      TextView textIp = ViewBindings.findChildViewById(rootView, id);
      if (textIp == null) {
        break missingId;
      }

      id = R.id.text_phone;
      TextView textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.text_version;
      TextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      id = R.id.trah_icon;
      ImageView trahIcon = ViewBindings.findChildViewById(rootView, id);
      if (trahIcon == null) {
        break missingId;
      }

      return new SessionListRowBinding((RelativeLayout) rootView, rel, textDate, textIp, textPhone,
          textTime, textVersion, trahIcon);
    }
    // id holds whichever lookup broke out, e.g. R.id.text_time when text_date, text_ip and
    // text_phone were found but text_time was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
