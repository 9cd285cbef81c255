/*
 * Binds fragment_recharge, the largest of these layouts, with twenty-three required child views: a
 * toolbar with back button and title, two recyclers, a checkbox, several buttons, invoice-related
 * containers and texts, message texts and total texts. The inflate overloads build the tree and
 * pass it to bind. bind checks each ID alphabetically and, only when every one resolves, passes
 * the views to the private constructor. The result is a binding whose public final fields are all
 * guaranteed non-null.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.dorberia.R;

/**
 * View binding for R.layout.fragment_recharge; bind() fails on the first missing view.
 */
public final class FragmentRechargeBinding implements ViewBinding {
  /**
   * The RelativeLayout root returned by getRoot. The cast in bind makes any other root element
   * type fail.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final Button buttonAddCard;

  /**
   * Declared as AppCompatCheckBox, so the view at check_invoice must be of that class for the
   * typed lookup in bind to succeed.
   */
  @NonNull
  public final AppCompatCheckBox checkInvoice;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final Button googlePayButton;

  @NonNull
  public final Button invoiceButton;

  @NonNull
  public final RelativeLayout invoiceData;

  @NonNull
  public final TextView iva;

  @NonNull
  public final RelativeLayout layer;

  @NonNull
  public final TextView oppure;

  /**
   * recycler and recyclerChargingCuts come from separate IDs, recycler and recycler_charging_cuts;
   * each is checked independently.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RecyclerView recyclerChargingCuts;

  @NonNull
  public final RelativeLayout relInvoice;

  @NonNull
  public final RelativeLayout relInvoiceData;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textChooseCard;

  /**
   * Bound from its own ID, text_choose_card2, separate from text_choose_card. The layout must
   * contain both.
   */
  @NonNull
  public final TextView textChooseCard2;

  @NonNull
  public final TextView textMessages;

  @NonNull
  public final TextView textOppure;

  @NonNull
  public final TextView textToolbar;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView totalText;

  /**
   * Twenty-four positional parameters, mostly TextView, RelativeLayout and Button in runs.
   * Reordering arguments in the call from bind would compile yet bind views to the wrong fields,
   * so the call must follow this exact order.
   */
  private FragmentRechargeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backButton, @NonNull Button buttonAddCard,
      @NonNull AppCompatCheckBox checkInvoice, @NonNull TextView companyName,
      @NonNull Button googlePayButton, @NonNull Button invoiceButton,
      @NonNull RelativeLayout invoiceData, @NonNull TextView iva, @NonNull RelativeLayout layer,
      @NonNull TextView oppure, @NonNull RecyclerView recycler,
      @NonNull RecyclerView recyclerChargingCuts, @NonNull RelativeLayout relInvoice,
      @NonNull RelativeLayout relInvoiceData, @NonNull NestedScrollView scrollView,
      @NonNull TextView textChooseCard, @NonNull TextView textChooseCard2,
      @NonNull TextView textMessages, @NonNull TextView textOppure, @NonNull TextView textToolbar,
      @NonNull RelativeLayout toolbar, @NonNull TextView total, @NonNull TextView totalText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.buttonAddCard = buttonAddCard;
    this.checkInvoice = checkInvoice;
    this.companyName = companyName;
    this.googlePayButton = googlePayButton;
    this.invoiceButton = invoiceButton;
    this.invoiceData = invoiceData;
    this.iva = iva;
    this.layer = layer;
    this.oppure = oppure;
    this.recycler = recycler;
    this.recyclerChargingCuts = recyclerChargingCuts;
    this.relInvoice = relInvoice;
    this.relInvoiceData = relInvoiceData;
    this.scrollView = scrollView;
    this.textChooseCard = textChooseCard;
    this.textChooseCard2 = textChooseCard2;
    this.textMessages = textMessages;
    this.textOppure = textOppure;
    this.textToolbar = textToolbar;
    this.toolbar = toolbar;
    this.total = total;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root has no parent layout parameters and is never attached here.
   */
  @NonNull
  public static FragmentRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if given, only shapes layout parameters during inflation. Attachment happens
   * through addView when attachToParent is true.
   */
  @NonNull
  public static FragmentRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the root is added to the parent at most once, by the addView
    // below.
    View root = inflater.inflate(R.layout.fragment_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRechargeBinding bind(@NonNull View rootView) {
    int id;
    // id always names the lookup in progress, so when a break leaves this block it identifies the
    // first missing view. With twenty-three checks in alphabetical order, a layout missing both
    // layer and total reports layer, because it comes earlier.
    missingId: {
      id = R.id.back_button;
      // Only descendants of rootView are searched; an absent ID returns null and stops binding at
      // this step.
      RelativeLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.button_add_card;
      Button buttonAddCard = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddCard == null) {
        break missingId;
      }

      id = R.id.check_invoice;
      AppCompatCheckBox checkInvoice = ViewBindings.findChildViewById(rootView, id);
      if (checkInvoice == null) {
        break missingId;
      }

      id = R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.google_pay_button;
      Button googlePayButton = ViewBindings.findChildViewById(rootView, id);
      if (googlePayButton == null) {
        break missingId;
      }

      id = R.id.invoice_button;
      Button invoiceButton = ViewBindings.findChildViewById(rootView, id);
      if (invoiceButton == null) {
        break missingId;
      }

      id = R.id.invoice_data;
      RelativeLayout invoiceData = ViewBindings.findChildViewById(rootView, id);
      if (invoiceData == null) {
        break missingId;
      }

      id = R.id.iva;
      TextView iva = ViewBindings.findChildViewById(rootView, id);
      if (iva == null) {
        break missingId;
      }

      id = R.id.layer;
      RelativeLayout layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      // oppure and text_oppure are distinct IDs; each lookup must succeed separately.
      id = R.id.oppure;
      TextView oppure = ViewBindings.findChildViewById(rootView, id);
      if (oppure == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.recycler_charging_cuts;
      RecyclerView recyclerChargingCuts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerChargingCuts == null) {
        break missingId;
      }

      id = R.id.rel_invoice;
      RelativeLayout relInvoice = ViewBindings.findChildViewById(rootView, id);
      if (relInvoice == null) {
        break missingId;
      }

      id = R.id.rel_invoice_data;
      RelativeLayout relInvoiceData = ViewBindings.findChildViewById(rootView, id);
      if (relInvoiceData == null) {
        break missingId;
      }

      // scroll_view is checked after the recyclers. If a recycler is also missing, the recycler's
      // ID is the one reported.
      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_choose_card;
      TextView textChooseCard = ViewBindings.findChildViewById(rootView, id);
      if (textChooseCard == null) {
        break missingId;
      }

      id = R.id.text_choose_card2;
      TextView textChooseCard2 = ViewBindings.findChildViewById(rootView, id);
      if (textChooseCard2 == null) {
        break missingId;
      }

      id = R.id.text_messages;
      TextView textMessages = ViewBindings.findChildViewById(rootView, id);
      if (textMessages == null) {
        break missingId;
      }

      id = R.id.text_oppure;
      TextView textOppure = ViewBindings.findChildViewById(rootView, id);
      if (textOppure == null) {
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

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // Final check; passing it means all twenty-three children exist.
      id = R.id.total_text;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      // The cast of rootView happens only now, so a missing child always surfaces as the
      // NullPointerException below, before any ClassCastException from a wrong root type.
      return new FragmentRechargeBinding((RelativeLayout) rootView, backButton, buttonAddCard,
          checkInvoice, companyName, googlePayButton, invoiceButton, invoiceData, iva, layer,
          oppure, recycler, recyclerChargingCuts, relInvoice, relInvoiceData, scrollView,
          textChooseCard, textChooseCard2, textMessages, textOppure, textToolbar, toolbar, total,
          totalText);
    }
    // Turns the failing integer ID into its resource name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so the compiler requires no handling; an incomplete layout aborts binding at the
    // first missing ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
