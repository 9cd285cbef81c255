/*
 * Gathers final, typed references to the views of the fragment_choose_recharge layout behind one
 * object. Instances come from the inflate methods, which inflate the layout and pass its root to
 * bind, or from calling bind directly with a root. bind looks up each required child by id and
 * either builds the binding through the private constructor or throws for the first id it cannot
 * find. getRoot hands back the root that bind was given.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.dorberia.R;

/**
 * Holds no mutable state. Every field is final and set once in the constructor, so a binding stays
 * tied to the single view tree it was built from.
 */
public final class FragmentChooseRechargeBinding implements ViewBinding {
  /**
   * Stored with the type RelativeLayout because bind casts the root to it. A root of any other
   * class makes bind throw ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final ImageView backButtonIcon;

  @NonNull
  public final ImageView cardIcon;

  @NonNull
  public final ImageView googleIcon;

  @NonNull
  public final ImageView qrIcon;

  @NonNull
  public final RelativeLayout relCreditCard;

  @NonNull
  public final RelativeLayout relGooglePay;

  @NonNull
  public final RelativeLayout relQrcode;

  @NonNull
  public final RelativeLayout relTot;

  @NonNull
  public final RelativeLayout relTransfer;

  /**
   * Typed as NestedScrollView, so bind accepts under scroll_view only a view of that class or a
   * subclass.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textCreditCard;

  @NonNull
  public final TextView textGooglePay;

  @NonNull
  public final TextView textOttenuto;

  @NonNull
  public final TextView textQrcode;

  @NonNull
  public final TextView textRetrieve;

  @NonNull
  public final TextView textSaldo;

  @NonNull
  public final TextView textSelect;

  @NonNull
  public final TextView textTransfer;

  @NonNull
  public final RelativeLayout toolbar;

  private FragmentChooseRechargeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backButton, @NonNull ImageView backButtonIcon,
      @NonNull ImageView cardIcon, @NonNull ImageView googleIcon, @NonNull ImageView qrIcon,
      @NonNull RelativeLayout relCreditCard, @NonNull RelativeLayout relGooglePay,
      @NonNull RelativeLayout relQrcode, @NonNull RelativeLayout relTot,
      @NonNull RelativeLayout relTransfer, @NonNull NestedScrollView scrollView,
      @NonNull TextView textCreditCard, @NonNull TextView textGooglePay,
      @NonNull TextView textOttenuto, @NonNull TextView textQrcode, @NonNull TextView textRetrieve,
      @NonNull TextView textSaldo, @NonNull TextView textSelect, @NonNull TextView textTransfer,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonIcon = backButtonIcon;
    this.cardIcon = cardIcon;
    this.googleIcon = googleIcon;
    this.qrIcon = qrIcon;
    this.relCreditCard = relCreditCard;
    this.relGooglePay = relGooglePay;
    this.relQrcode = relQrcode;
    this.relTot = relTot;
    this.relTransfer = relTransfer;
    this.scrollView = scrollView;
    this.textCreditCard = textCreditCard;
    this.textGooglePay = textGooglePay;
    this.textOttenuto = textOttenuto;
    this.textQrcode = textQrcode;
    this.textRetrieve = textRetrieve;
    this.textSaldo = textSaldo;
    this.textSelect = textSelect;
    this.textTransfer = textTransfer;
    this.toolbar = toolbar;
  }

  /**
   * Returns the stored root unchanged, which is the same view that inflate created or that the
   * caller passed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching. The inflated root
   * therefore has no parent-derived layout parameters.
   */
  @NonNull
  public static FragmentChooseRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's root instead of the parent. Attaching,
    // when it is asked for, is done separately below.
    View root = inflater.inflate(R.layout.fragment_choose_recharge, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is a RelativeLayout whose descendants include all twenty views looked
   * up below. It either returns a full binding or throws.
   */
  @NonNull
  public static FragmentChooseRechargeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A lookup that returns null breaks out of this block, which skips the return and reaches the
    // error path with id still set to that lookup. Ids are tried alphabetically. If rel_qrcode and
    // text_saldo are both missing, rel_qrcode is reported and text_saldo is never tried.
    missingId: {
      // id is assigned ahead of each lookup so that, after a break, it still identifies the view
      // that was absent.
      id = R.id.back_button;
      // The result of the generic findChildViewById is cast on assignment. A child with this id
      // but of another class throws ClassCastException rather than taking the missing-view path.
      RelativeLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_button_icon;
      ImageView backButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (backButtonIcon == null) {
        break missingId;
      }

      id = R.id.card_icon;
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.google_icon;
      ImageView googleIcon = ViewBindings.findChildViewById(rootView, id);
      if (googleIcon == null) {
        break missingId;
      }

      id = R.id.qr_icon;
      ImageView qrIcon = ViewBindings.findChildViewById(rootView, id);
      if (qrIcon == null) {
        break missingId;
      }

      id = R.id.rel_credit_card;
      RelativeLayout relCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (relCreditCard == null) {
        break missingId;
      }

      id = R.id.rel_google_pay;
      RelativeLayout relGooglePay = ViewBindings.findChildViewById(rootView, id);
      if (relGooglePay == null) {
        break missingId;
      }

      id = R.id.rel_qrcode;
      RelativeLayout relQrcode = ViewBindings.findChildViewById(rootView, id);
      if (relQrcode == null) {
        break missingId;
      }

      id = R.id.rel_tot;
      RelativeLayout relTot = ViewBindings.findChildViewById(rootView, id);
      if (relTot == null) {
        break missingId;
      }

      id = R.id.rel_transfer;
      RelativeLayout relTransfer = ViewBindings.findChildViewById(rootView, id);
      if (relTransfer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_credit_card;
      TextView textCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (textCreditCard == null) {
        break missingId;
      }

      id = R.id.text_google_pay;
      TextView textGooglePay = ViewBindings.findChildViewById(rootView, id);
      if (textGooglePay == null) {
        break missingId;
      }

      id = R.id.text_ottenuto;
      TextView textOttenuto = ViewBindings.findChildViewById(rootView, id);
      if (textOttenuto == null) {
        break missingId;
      }

      id = R.id.text_qrcode;
      TextView textQrcode = ViewBindings.findChildViewById(rootView, id);
      if (textQrcode == null) {
        break missingId;
      }

      id = R.id.text_retrieve;
      TextView textRetrieve = ViewBindings.findChildViewById(rootView, id);
      if (textRetrieve == null) {
        break missingId;
      }

      id = R.id.text_saldo;
      TextView textSaldo = ViewBindings.findChildViewById(rootView, id);
      if (textSaldo == null) {
        break missingId;
      }

      id = R.id.text_select;
      TextView textSelect = ViewBindings.findChildViewById(rootView, id);
      if (textSelect == null) {
        break missingId;
      }

      id = R.id.text_transfer;
      TextView textTransfer = ViewBindings.findChildViewById(rootView, id);
      if (textTransfer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reachable once all twenty lookups succeeded. The RelativeLayout cast on rootView is
      // the last way this method can fail.
      return new FragmentChooseRechargeBinding((RelativeLayout) rootView, backButton,
          backButtonIcon, cardIcon, googleIcon, qrIcon, relCreditCard, relGooglePay, relQrcode,
          relTot, relTransfer, scrollView, textCreditCard, textGooglePay, textOttenuto, textQrcode,
          textRetrieve, textSaldo, textSelect, textTransfer, toolbar);
    }
    // Resolving the name can itself throw Resources.NotFoundException when id is unknown to the
    // root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the missing id, such as
    // "it.dorberia:id/rel_tot".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
