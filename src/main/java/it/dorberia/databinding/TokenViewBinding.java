/*
 * Binds the token_view layout: three TextViews and two ImageViews found below the root, plus the
 * root itself as relToken. Callers inflate through the overloads or bind an existing tree. bind
 * stops at the first absent id and throws a NullPointerException with its resource name, so a
 * returned binding has every field set.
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

public final class TokenViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cardCode;

  @NonNull
  public final TextView cardName;

  @NonNull
  public final TextView cardScadenza;

  @NonNull
  public final ImageView iconCard;

  @NonNull
  public final ImageView iconTrash;

  /**
   * Alias of the root view, set in bind by casting rather than by lookup.
   */
  @NonNull
  public final RelativeLayout relToken;

  private TokenViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView cardCode,
      @NonNull TextView cardName, @NonNull TextView cardScadenza, @NonNull ImageView iconCard,
      @NonNull ImageView iconTrash, @NonNull RelativeLayout relToken) {
    this.rootView = rootView;
    this.cardCode = cardCode;
    this.cardName = cardName;
    this.cardScadenza = cardScadenza;
    this.iconCard = iconCard;
    this.iconTrash = iconTrash;
    this.relToken = relToken;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TokenViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is neither attached nor given parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TokenViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false stops the inflater from attaching while still letting it build
    // layout params for parent.
    View root = inflater.inflate(R.layout.token_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TokenViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every search, so the code after this block knows which one failed;
    // e.g. a missing icon_card leaves id equal to R.id.icon_card even though three earlier
    // searches set it.
    missingId: {
      id = R.id.card_code;
      TextView cardCode = ViewBindings.findChildViewById(rootView, id);
      if (cardCode == null) {
        break missingId;
      }

      id = R.id.card_name;
      TextView cardName = ViewBindings.findChildViewById(rootView, id);
      if (cardName == null) {
        break missingId;
      }

      id = R.id.card_scadenza;
      TextView cardScadenza = ViewBindings.findChildViewById(rootView, id);
      if (cardScadenza == null) {
        break missingId;
      }

      id = R.id.icon_card;
      ImageView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.icon_trash;
      ImageView iconTrash = ViewBindings.findChildViewById(rootView, id);
      if (iconTrash == null) {
        break missingId;
      }

      // The cast happens only after all five child lookups succeed; a root that is not a
      // RelativeLayout throws ClassCastException.
      RelativeLayout relToken = (RelativeLayout) rootView;

      return new TokenViewBinding((RelativeLayout) rootView, cardCode, cardName, cardScadenza,
          iconCard, iconTrash, relToken);
    }
    // Reached only by a break, never by falling through, since the block ends with a return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
