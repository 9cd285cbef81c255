/*
 * Binds every view of the payment layout to a typed, non-null field so callers reach them without
 * repeated ID lookups. Callers get an instance from inflate, which inflates the layout and passes
 * its root to bind, or from bind directly on a view tree that is already inflated. bind searches
 * for each required child by ID in a fixed order and builds the object only when every one is
 * found. The first absent ID aborts the search with an exception naming that ID, so no partly
 * filled binding is ever returned. Fields are final and set once by the private constructor.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.dorberia.R;

/**
 * Meets the ViewBinding contract by returning the root RelativeLayout from getRoot; each public
 * field below holds one view from that same tree and is never null once an instance exists.
 */
public final class FragmentPaymentBinding implements ViewBinding {
  /**
   * The view the binding was built from; bind casts it to RelativeLayout, so a root of any other
   * type cannot produce an instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView articleCount;

  /**
   * Typed as RelativeLayout rather than Button, so only View and ViewGroup methods are available
   * on it without a cast.
   */
  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final ImageView backButtonIcon;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final Button cardButton;

  @NonNull
  public final TextView changeAddress;

  /**
   * The three check boxes expose their state through the CompoundButton API, such as isChecked and
   * setOnCheckedChangeListener.
   */
  @NonNull
  public final AppCompatCheckBox checkInvoice;

  @NonNull
  public final AppCompatCheckBox checkPickup;

  @NonNull
  public final AppCompatCheckBox checkPosate;

  @NonNull
  public final TextView citofono;

  @NonNull
  public final TextView city;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final TextInputEditText editCar;

  /**
   * Also a RelativeLayout, not a Button, like backButton.
   */
  @NonNull
  public final RelativeLayout googlePayButton;

  @NonNull
  public final ImageView iconCard;

  @NonNull
  public final TextView infoMessage;

  @NonNull
  public final TextView interno;

  @NonNull
  public final Button invoiceButton;

  @NonNull
  public final RelativeLayout invoiceData;

  @NonNull
  public final TextView iva;

  /**
   * Error and hint display belong to the TextInputLayout fields, while entered text is read from
   * TextInputEditText fields such as editCar and trovamiEdit.
   */
  @NonNull
  public final TextInputLayout layoutCar;

  @NonNull
  public final TextInputLayout layoutHour;

  @NonNull
  public final TextInputLayout layoutTrovami;

  /**
   * The same object as rootView: bind assigns the cast root here instead of searching for a child,
   * so this field is only an alias of what getRoot returns.
   */
  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final ImageView orderIcon;

  @NonNull
  public final TextView phone;

  @NonNull
  public final RelativeLayout relAddress;

  @NonNull
  public final RelativeLayout relButton;

  @NonNull
  public final RelativeLayout relDetailPickup;

  @NonNull
  public final RelativeLayout relInfo;

  @NonNull
  public final RelativeLayout relInvoice;

  @NonNull
  public final RelativeLayout relInvoiceData;

  @NonNull
  public final RelativeLayout relPickup;

  @NonNull
  public final RelativeLayout relPosate;

  @NonNull
  public final RelativeLayout relTot;

  @NonNull
  public final TextView saldo;

  @NonNull
  public final Button saldoButton;

  @NonNull
  public final TextView scala;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Its type is an autocomplete text view, so code using it works with the AutoCompleteTextView
   * API (adapter, dropdown) rather than a Spinner's.
   */
  @NonNull
  public final AppCompatAutoCompleteTextView spinnerHour;

  @NonNull
  public final TextView textInvoice;

  @NonNull
  public final TextView textOppure;

  @NonNull
  public final TextView textPayButton;

  @NonNull
  public final TextView textPickup;

  @NonNull
  public final TextView textPosate;

  @NonNull
  public final TextView textToolbar;

  @NonNull
  public final TextView textTot;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextInputEditText trovamiEdit;

  /**
   * Declared as a plain View, so any subtype-specific method needs a cast.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final TextView warningText;

  /**
   * Private, so bind is the only way to create an instance; it does no checks and trusts bind for
   * non-null arguments. Parameter order must match the argument list in bind's return: many
   * parameters share a type (TextView, RelativeLayout), so a swapped pair would still compile but
   * bind the wrong view to a field.
   */
  private FragmentPaymentBinding(@NonNull RelativeLayout rootView, @NonNull TextView address,
      @NonNull TextView articleCount, @NonNull RelativeLayout backButton,
      @NonNull ImageView backButtonIcon, @NonNull TextView balanceText, @NonNull Button cardButton,
      @NonNull TextView changeAddress, @NonNull AppCompatCheckBox checkInvoice,
      @NonNull AppCompatCheckBox checkPickup, @NonNull AppCompatCheckBox checkPosate,
      @NonNull TextView citofono, @NonNull TextView city, @NonNull TextView companyName,
      @NonNull TextInputEditText editCar, @NonNull RelativeLayout googlePayButton,
      @NonNull ImageView iconCard, @NonNull TextView infoMessage, @NonNull TextView interno,
      @NonNull Button invoiceButton, @NonNull RelativeLayout invoiceData, @NonNull TextView iva,
      @NonNull TextInputLayout layoutCar, @NonNull TextInputLayout layoutHour,
      @NonNull TextInputLayout layoutTrovami, @NonNull RelativeLayout mainView,
      @NonNull ImageView orderIcon, @NonNull TextView phone, @NonNull RelativeLayout relAddress,
      @NonNull RelativeLayout relButton, @NonNull RelativeLayout relDetailPickup,
      @NonNull RelativeLayout relInfo, @NonNull RelativeLayout relInvoice,
      @NonNull RelativeLayout relInvoiceData, @NonNull RelativeLayout relPickup,
      @NonNull RelativeLayout relPosate, @NonNull RelativeLayout relTot, @NonNull TextView saldo,
      @NonNull Button saldoButton, @NonNull TextView scala, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatAutoCompleteTextView spinnerHour, @NonNull TextView textInvoice,
      @NonNull TextView textOppure, @NonNull TextView textPayButton, @NonNull TextView textPickup,
      @NonNull TextView textPosate, @NonNull TextView textToolbar, @NonNull TextView textTot,
      @NonNull RelativeLayout toolbar, @NonNull TextInputEditText trovamiEdit, @NonNull View view1,
      @NonNull TextView warningText) {
    this.rootView = rootView;
    this.address = address;
    this.articleCount = articleCount;
    this.backButton = backButton;
    this.backButtonIcon = backButtonIcon;
    this.balanceText = balanceText;
    this.cardButton = cardButton;
    this.changeAddress = changeAddress;
    this.checkInvoice = checkInvoice;
    this.checkPickup = checkPickup;
    this.checkPosate = checkPosate;
    this.citofono = citofono;
    this.city = city;
    this.companyName = companyName;
    this.editCar = editCar;
    this.googlePayButton = googlePayButton;
    this.iconCard = iconCard;
    this.infoMessage = infoMessage;
    this.interno = interno;
    this.invoiceButton = invoiceButton;
    this.invoiceData = invoiceData;
    this.iva = iva;
    this.layoutCar = layoutCar;
    this.layoutHour = layoutHour;
    this.layoutTrovami = layoutTrovami;
    this.mainView = mainView;
    this.orderIcon = orderIcon;
    this.phone = phone;
    this.relAddress = relAddress;
    this.relButton = relButton;
    this.relDetailPickup = relDetailPickup;
    this.relInfo = relInfo;
    this.relInvoice = relInvoice;
    this.relInvoiceData = relInvoiceData;
    this.relPickup = relPickup;
    this.relPosate = relPosate;
    this.relTot = relTot;
    this.saldo = saldo;
    this.saldoButton = saldoButton;
    this.scala = scala;
    this.scrollView = scrollView;
    this.spinnerHour = spinnerHour;
    this.textInvoice = textInvoice;
    this.textOppure = textOppure;
    this.textPayButton = textPayButton;
    this.textPickup = textPickup;
    this.textPosate = textPosate;
    this.textToolbar = textToolbar;
    this.textTot = textTot;
    this.toolbar = toolbar;
    this.trovamiEdit = trovamiEdit;
    this.view1 = view1;
    this.warningText = warningText;
  }

  /**
   * Returns the root passed to bind, typed narrower than the interface's View so callers get
   * RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to resolve the root's XML layout params against; the
   * caller must add the returned root to a container itself.
   */
  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false lets the inflater build the root's layout params
   * from parent without adding the root to it.
   */
  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always deferred here, because when the inflater attaches it returns the
    // parent, whereas bind needs the layout's own root.
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, otherwise addView throws
    // a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws even though the root may already have
    // been added to parent.
    return bind(root);
  }

  /**
   * Expects a view inflated from fragment_payment. Two failure modes: a missing child ID throws a
   * NullPointerException naming it, and a root that is not a RelativeLayout throws
   * ClassCastException, but only after the lookups placed before the mainView cast have all
   * succeeded.
   */
  @NonNull
  public static FragmentPaymentBinding bind(@NonNull View rootView) {
    // Holds the ID currently being sought; it is assigned before each search so that, after a
    // break, it still names the view that was absent.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return; normal exit
    // happens only when every lookup has matched and the constructor call is reached.
    missingId: {
      id = R.id.address;
      // findChildViewById searches the children of rootView, not rootView itself, and yields null
      // when nothing matches. Its generic return is cast at assignment, so a view whose XML type
      // differs from the declared field type surfaces as a ClassCastException on this kind of
      // line, not as a missing ID.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      // Lookup order decides which ID is reported when several are absent: if both address and
      // warning_text were missing, only address would appear in the message, since its check comes
      // first.
      id = R.id.article_count;
      TextView articleCount = ViewBindings.findChildViewById(rootView, id);
      if (articleCount == null) {
        break missingId;
      }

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

      id = R.id.balance_text;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.card_button;
      Button cardButton = ViewBindings.findChildViewById(rootView, id);
      if (cardButton == null) {
        break missingId;
      }

      id = R.id.change_address;
      TextView changeAddress = ViewBindings.findChildViewById(rootView, id);
      if (changeAddress == null) {
        break missingId;
      }

      id = R.id.check_invoice;
      AppCompatCheckBox checkInvoice = ViewBindings.findChildViewById(rootView, id);
      if (checkInvoice == null) {
        break missingId;
      }

      id = R.id.check_pickup;
      AppCompatCheckBox checkPickup = ViewBindings.findChildViewById(rootView, id);
      if (checkPickup == null) {
        break missingId;
      }

      id = R.id.check_posate;
      AppCompatCheckBox checkPosate = ViewBindings.findChildViewById(rootView, id);
      if (checkPosate == null) {
        break missingId;
      }

      id = R.id.citofono;
      TextView citofono = ViewBindings.findChildViewById(rootView, id);
      if (citofono == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.edit_car;
      TextInputEditText editCar = ViewBindings.findChildViewById(rootView, id);
      if (editCar == null) {
        break missingId;
      }

      id = R.id.google_pay_button;
      RelativeLayout googlePayButton = ViewBindings.findChildViewById(rootView, id);
      if (googlePayButton == null) {
        break missingId;
      }

      id = R.id.icon_card;
      ImageView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.info_message;
      TextView infoMessage = ViewBindings.findChildViewById(rootView, id);
      if (infoMessage == null) {
        break missingId;
      }

      id = R.id.interno;
      TextView interno = ViewBindings.findChildViewById(rootView, id);
      if (interno == null) {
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

      id = R.id.layout_car;
      TextInputLayout layoutCar = ViewBindings.findChildViewById(rootView, id);
      if (layoutCar == null) {
        break missingId;
      }

      id = R.id.layout_hour;
      TextInputLayout layoutHour = ViewBindings.findChildViewById(rootView, id);
      if (layoutHour == null) {
        break missingId;
      }

      id = R.id.layout_trovami;
      TextInputLayout layoutTrovami = ViewBindings.findChildViewById(rootView, id);
      if (layoutTrovami == null) {
        break missingId;
      }

      // The root itself is the main view, so it is cast directly instead of searched for. A root
      // that is not a RelativeLayout fails here, after the 24 earlier lookups; a root also lacking
      // one of those fails earlier with the missing-ID exception instead.
      RelativeLayout mainView = (RelativeLayout) rootView;

      id = R.id.order_icon;
      ImageView orderIcon = ViewBindings.findChildViewById(rootView, id);
      if (orderIcon == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.rel_address;
      RelativeLayout relAddress = ViewBindings.findChildViewById(rootView, id);
      if (relAddress == null) {
        break missingId;
      }

      id = R.id.rel_button;
      RelativeLayout relButton = ViewBindings.findChildViewById(rootView, id);
      if (relButton == null) {
        break missingId;
      }

      id = R.id.rel_detail_pickup;
      RelativeLayout relDetailPickup = ViewBindings.findChildViewById(rootView, id);
      if (relDetailPickup == null) {
        break missingId;
      }

      id = R.id.rel_info;
      RelativeLayout relInfo = ViewBindings.findChildViewById(rootView, id);
      if (relInfo == null) {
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

      id = R.id.rel_pickup;
      RelativeLayout relPickup = ViewBindings.findChildViewById(rootView, id);
      if (relPickup == null) {
        break missingId;
      }

      id = R.id.rel_posate;
      RelativeLayout relPosate = ViewBindings.findChildViewById(rootView, id);
      if (relPosate == null) {
        break missingId;
      }

      id = R.id.rel_tot;
      RelativeLayout relTot = ViewBindings.findChildViewById(rootView, id);
      if (relTot == null) {
        break missingId;
      }

      id = R.id.saldo;
      TextView saldo = ViewBindings.findChildViewById(rootView, id);
      if (saldo == null) {
        break missingId;
      }

      id = R.id.saldo_button;
      Button saldoButton = ViewBindings.findChildViewById(rootView, id);
      if (saldoButton == null) {
        break missingId;
      }

      id = R.id.scala;
      TextView scala = ViewBindings.findChildViewById(rootView, id);
      if (scala == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spinner_hour;
      AppCompatAutoCompleteTextView spinnerHour = ViewBindings.findChildViewById(rootView, id);
      if (spinnerHour == null) {
        break missingId;
      }

      id = R.id.text_invoice;
      TextView textInvoice = ViewBindings.findChildViewById(rootView, id);
      if (textInvoice == null) {
        break missingId;
      }

      id = R.id.text_oppure;
      TextView textOppure = ViewBindings.findChildViewById(rootView, id);
      if (textOppure == null) {
        break missingId;
      }

      id = R.id.text_pay_button;
      TextView textPayButton = ViewBindings.findChildViewById(rootView, id);
      if (textPayButton == null) {
        break missingId;
      }

      id = R.id.text_pickup;
      TextView textPickup = ViewBindings.findChildViewById(rootView, id);
      if (textPickup == null) {
        break missingId;
      }

      id = R.id.text_posate;
      TextView textPosate = ViewBindings.findChildViewById(rootView, id);
      if (textPosate == null) {
        break missingId;
      }

      id = R.id.text_toolbar;
      TextView textToolbar = ViewBindings.findChildViewById(rootView, id);
      if (textToolbar == null) {
        break missingId;
      }

      id = R.id.text_tot;
      TextView textTot = ViewBindings.findChildViewById(rootView, id);
      if (textTot == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trovami_edit;
      TextInputEditText trovamiEdit = ViewBindings.findChildViewById(rootView, id);
      if (trovamiEdit == null) {
        break missingId;
      }

      // Found like the others but kept as a plain View, so any view type carrying this ID
      // satisfies the assignment.
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.warning_text;
      TextView warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      // This cast cannot fail here, since the identical cast for mainView already succeeded. The
      // root is passed twice, first as rootView and again as mainView, so both fields reference
      // the same object.
      return new FragmentPaymentBinding((RelativeLayout) rootView, address, articleCount,
          backButton, backButtonIcon, balanceText, cardButton, changeAddress, checkInvoice,
          checkPickup, checkPosate, citofono, city, companyName, editCar, googlePayButton,
          iconCard, infoMessage, interno, invoiceButton, invoiceData, iva, layoutCar, layoutHour,
          layoutTrovami, mainView, orderIcon, phone, relAddress, relButton, relDetailPickup,
          relInfo, relInvoice, relInvoiceData, relPickup, relPosate, relTot, saldo, saldoButton,
          scala, scrollView, spinnerHour, textInvoice, textOppure, textPayButton, textPickup,
          textPosate, textToolbar, textTot, toolbar, trovamiEdit, view1, warningText);
    }
    // Reached only through a break. id still holds the ID that was not found, and getResourceName
    // turns it into the full package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates to the caller of bind or inflate; a layout change that drops or
    // renames any of these IDs fails at bind time, before the view is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
