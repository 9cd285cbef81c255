/*
 * Binds the credit-sending layout: an amount view, a total label, a toolbar with a back button, an
 * image_canc view, and eleven TextViews named for the digits zero to nine plus textVirgola. That
 * makes sixteen required views. The inflate overloads feed bind, which resolves every ID before it
 * calls the constructor, so a partly filled binding can never exist. The fields are final and
 * public, and the root is reached only through getRoot.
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

/**
 * View binding for R.layout.fragment_credit_send; bind() fails on the first missing view.
 */
public final class FragmentCreditSendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final ImageView imageCanc;

  @NonNull
  public final TextView textEight;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textNine;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textSeven;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textVirgola;

  @NonNull
  public final TextView textZero;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView totalText;

  /**
   * Seventeen positional parameters, most of them TextView. Swapping two of them here or at the
   * call in bind would still compile but wire a field to the wrong view, so both argument lists
   * must keep the same order.
   */
  private FragmentCreditSendBinding(@NonNull RelativeLayout rootView, @NonNull TextView amount,
      @NonNull RelativeLayout backButton, @NonNull ImageView imageCanc, @NonNull TextView textEight,
      @NonNull TextView textFive, @NonNull TextView textFour, @NonNull TextView textNine,
      @NonNull TextView textOne, @NonNull TextView textSeven, @NonNull TextView textSix,
      @NonNull TextView textThree, @NonNull TextView textTwo, @NonNull TextView textVirgola,
      @NonNull TextView textZero, @NonNull RelativeLayout toolbar, @NonNull TextView totalText) {
    this.rootView = rootView;
    this.amount = amount;
    this.backButton = backButton;
    this.imageCanc = imageCanc;
    this.textEight = textEight;
    this.textFive = textFive;
    this.textFour = textFour;
    this.textNine = textNine;
    this.textOne = textOne;
    this.textSeven = textSeven;
    this.textSix = textSix;
    this.textThree = textThree;
    this.textTwo = textTwo;
    this.textVirgola = textVirgola;
    this.textZero = textZero;
    this.toolbar = toolbar;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreditSendBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreditSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so layout params can come from parent. It is attached
    // only by the addView below, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_credit_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreditSendBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. When the block is left early, it still names the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.amount;
      // ViewBindings.findChildViewById searches the views below rootView and does not match
      // rootView itself.
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.back_button;
      RelativeLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.image_canc;
      ImageView imageCanc = ViewBindings.findChildViewById(rootView, id);
      if (imageCanc == null) {
        break missingId;
      }

      // The digit views are checked in alphabetical order of their IDs (eight, five, four, nine,
      // one, seven, six, three, two), not in numeric order. So if text_two and text_three are both
      // missing, the error names text_three.
      id = R.id.text_eight;
      TextView textEight = ViewBindings.findChildViewById(rootView, id);
      if (textEight == null) {
        break missingId;
      }

      id = R.id.text_five;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = R.id.text_four;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.text_nine;
      TextView textNine = ViewBindings.findChildViewById(rootView, id);
      if (textNine == null) {
        break missingId;
      }

      id = R.id.text_one;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.text_seven;
      TextView textSeven = ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      id = R.id.text_six;
      TextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = R.id.text_three;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.text_two;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.text_virgola;
      TextView textVirgola = ViewBindings.findChildViewById(rootView, id);
      if (textVirgola == null) {
        break missingId;
      }

      id = R.id.text_zero;
      TextView textZero = ViewBindings.findChildViewById(rootView, id);
      if (textZero == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.total_text;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The root must also be a RelativeLayout,
      // or the cast throws ClassCastException.
      return new FragmentCreditSendBinding((RelativeLayout) rootView, amount, backButton, imageCanc,
          textEight, textFive, textFour, textNine, textOne, textSeven, textSix, textThree, textTwo,
          textVirgola, textZero, toolbar, totalText);
    }
    // Builds the message from the name of the first missing ID. A resource ID not known to these
    // resources would make getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
