/*
 * Inflates the fragment_add_invoice_data layout and collects its buttons, text fields, input
 * layouts, containers and labels into final typed fields. inflate builds the tree unattached,
 * attaches it on request and hands the root to bind. bind resolves the children by id one after
 * another and either constructs the binding or throws naming the first id it could not find. The
 * root appears twice: as the private rootView behind getRoot and as the public mainView field,
 * both set to the same object. The private constructor means every instance passes through bind.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.dorberia.R;

public final class FragmentAddInvoiceDataBinding implements ViewBinding {
  /**
   * Same object as mainView; this private reference is the one getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final ImageView backButtonIcon;

  @NonNull
  public final Button buttonQrcode;

  @NonNull
  public final Button buttonSearchIva;

  @NonNull
  public final Button buttonSend;

  @NonNull
  public final TextInputEditText editAddress;

  @NonNull
  public final TextInputEditText editCap;

  @NonNull
  public final TextInputEditText editCity;

  @NonNull
  public final TextInputEditText editCode;

  @NonNull
  public final TextInputEditText editCompany;

  @NonNull
  public final TextInputEditText editIva;

  @NonNull
  public final TextInputEditText editIva2;

  @NonNull
  public final TextInputEditText editPec;

  @NonNull
  public final TextInputEditText editProvince;

  @NonNull
  public final TextInputEditText editSdi;

  @NonNull
  public final RelativeLayout formAzienda;

  @NonNull
  public final TextInputLayout layoutAddress;

  @NonNull
  public final TextInputLayout layoutCap;

  @NonNull
  public final TextInputLayout layoutCity;

  @NonNull
  public final TextInputLayout layoutCode;

  @NonNull
  public final TextInputLayout layoutCompany;

  @NonNull
  public final TextInputLayout layoutIva;

  @NonNull
  public final TextInputLayout layoutIva2;

  @NonNull
  public final TextInputLayout layoutPec;

  @NonNull
  public final TextInputLayout layoutProvince;

  @NonNull
  public final TextInputLayout layoutSdi;

  /**
   * Not looked up by id: bind fills it by casting the root, so it is identical to getRoot() and
   * has no null check of its own.
   */
  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final RelativeLayout maskAzienda;

  @NonNull
  public final RelativeLayout relFatturazione;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textFormAzienda;

  @NonNull
  public final TextView textIva;

  @NonNull
  public final TextView textMessages;

  @NonNull
  public final TextView textOr;

  @NonNull
  public final TextView textToolbar;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Plain assignment of the arguments, in the same order as the fields. Ten TextInputEditText and
   * ten TextInputLayout parameters follow each other, and rootView and mainView are both
   * RelativeLayouts. An argument swapped with another of the same type therefore compiles and
   * binds the wrong view without any error.
   */
  private FragmentAddInvoiceDataBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backButton, @NonNull ImageView backButtonIcon,
      @NonNull Button buttonQrcode, @NonNull Button buttonSearchIva, @NonNull Button buttonSend,
      @NonNull TextInputEditText editAddress, @NonNull TextInputEditText editCap,
      @NonNull TextInputEditText editCity, @NonNull TextInputEditText editCode,
      @NonNull TextInputEditText editCompany, @NonNull TextInputEditText editIva,
      @NonNull TextInputEditText editIva2, @NonNull TextInputEditText editPec,
      @NonNull TextInputEditText editProvince, @NonNull TextInputEditText editSdi,
      @NonNull RelativeLayout formAzienda, @NonNull TextInputLayout layoutAddress,
      @NonNull TextInputLayout layoutCap, @NonNull TextInputLayout layoutCity,
      @NonNull TextInputLayout layoutCode, @NonNull TextInputLayout layoutCompany,
      @NonNull TextInputLayout layoutIva, @NonNull TextInputLayout layoutIva2,
      @NonNull TextInputLayout layoutPec, @NonNull TextInputLayout layoutProvince,
      @NonNull TextInputLayout layoutSdi, @NonNull RelativeLayout mainView,
      @NonNull RelativeLayout maskAzienda, @NonNull RelativeLayout relFatturazione,
      @NonNull NestedScrollView scrollView, @NonNull TextView textFormAzienda,
      @NonNull TextView textIva, @NonNull TextView textMessages, @NonNull TextView textOr,
      @NonNull TextView textToolbar, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonIcon = backButtonIcon;
    this.buttonQrcode = buttonQrcode;
    this.buttonSearchIva = buttonSearchIva;
    this.buttonSend = buttonSend;
    this.editAddress = editAddress;
    this.editCap = editCap;
    this.editCity = editCity;
    this.editCode = editCode;
    this.editCompany = editCompany;
    this.editIva = editIva;
    this.editIva2 = editIva2;
    this.editPec = editPec;
    this.editProvince = editProvince;
    this.editSdi = editSdi;
    this.formAzienda = formAzienda;
    this.layoutAddress = layoutAddress;
    this.layoutCap = layoutCap;
    this.layoutCity = layoutCity;
    this.layoutCode = layoutCode;
    this.layoutCompany = layoutCompany;
    this.layoutIva = layoutIva;
    this.layoutIva2 = layoutIva2;
    this.layoutPec = layoutPec;
    this.layoutProvince = layoutProvince;
    this.layoutSdi = layoutSdi;
    this.mainView = mainView;
    this.maskAzienda = maskAzienda;
    this.relFatturazione = relFatturazione;
    this.scrollView = scrollView;
    this.textFormAzienda = textFormAzienda;
    this.textIva = textIva;
    this.textMessages = textMessages;
    this.textOr = textOr;
    this.textToolbar = textToolbar;
    this.toolbar = toolbar;
  }

  /**
   * Returns the RelativeLayout bind was given, the same reference stored in mainView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment; the caller adds getRoot() to a
   * hierarchy itself.
   */
  @NonNull
  public static FragmentAddInvoiceDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at parent.addView with a NullPointerException, so
   * a parent is required whenever attachment is requested.
   */
  @NonNull
  public static FragmentAddInvoiceDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params suited to it.
    // attachToRoot is always false, leaving attachment to the explicit step that follows.
    View root = inflater.inflate(R.layout.fragment_add_invoice_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a layout missing a required id throws with the root already
    // inside parent.
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout, whether or not it came from inflate. Lookups run
   * in the order listed and stop at the first null, so when several views are missing only the
   * earliest is named. For instance, with edit_pec and text_or both absent, the message names
   * edit_pec.
   */
  @NonNull
  public static FragmentAddInvoiceDataBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A break jumps past the rest of this block to the exception code after it; the return at its
    // end is the only other way out.
    missingId: {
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

      id = R.id.button_qrcode;
      Button buttonQrcode = ViewBindings.findChildViewById(rootView, id);
      if (buttonQrcode == null) {
        break missingId;
      }

      id = R.id.button_search_iva;
      Button buttonSearchIva = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearchIva == null) {
        break missingId;
      }

      id = R.id.button_send;
      Button buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.edit_address;
      TextInputEditText editAddress = ViewBindings.findChildViewById(rootView, id);
      if (editAddress == null) {
        break missingId;
      }

      id = R.id.edit_cap;
      TextInputEditText editCap = ViewBindings.findChildViewById(rootView, id);
      if (editCap == null) {
        break missingId;
      }

      id = R.id.edit_city;
      TextInputEditText editCity = ViewBindings.findChildViewById(rootView, id);
      if (editCity == null) {
        break missingId;
      }

      id = R.id.edit_code;
      TextInputEditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.edit_company;
      TextInputEditText editCompany = ViewBindings.findChildViewById(rootView, id);
      if (editCompany == null) {
        break missingId;
      }

      id = R.id.edit_iva;
      TextInputEditText editIva = ViewBindings.findChildViewById(rootView, id);
      if (editIva == null) {
        break missingId;
      }

      // edit_iva2 and layout_iva2 are separate ids from edit_iva and layout_iva and are checked on
      // their own, so both pairs must exist in the layout.
      id = R.id.edit_iva2;
      TextInputEditText editIva2 = ViewBindings.findChildViewById(rootView, id);
      if (editIva2 == null) {
        break missingId;
      }

      id = R.id.edit_pec;
      TextInputEditText editPec = ViewBindings.findChildViewById(rootView, id);
      if (editPec == null) {
        break missingId;
      }

      id = R.id.edit_province;
      TextInputEditText editProvince = ViewBindings.findChildViewById(rootView, id);
      if (editProvince == null) {
        break missingId;
      }

      id = R.id.edit_sdi;
      TextInputEditText editSdi = ViewBindings.findChildViewById(rootView, id);
      if (editSdi == null) {
        break missingId;
      }

      id = R.id.form_azienda;
      RelativeLayout formAzienda = ViewBindings.findChildViewById(rootView, id);
      if (formAzienda == null) {
        break missingId;
      }

      id = R.id.layout_address;
      TextInputLayout layoutAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddress == null) {
        break missingId;
      }

      id = R.id.layout_cap;
      TextInputLayout layoutCap = ViewBindings.findChildViewById(rootView, id);
      if (layoutCap == null) {
        break missingId;
      }

      id = R.id.layout_city;
      TextInputLayout layoutCity = ViewBindings.findChildViewById(rootView, id);
      if (layoutCity == null) {
        break missingId;
      }

      id = R.id.layout_code;
      TextInputLayout layoutCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutCode == null) {
        break missingId;
      }

      id = R.id.layout_company;
      TextInputLayout layoutCompany = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompany == null) {
        break missingId;
      }

      id = R.id.layout_iva;
      TextInputLayout layoutIva = ViewBindings.findChildViewById(rootView, id);
      if (layoutIva == null) {
        break missingId;
      }

      id = R.id.layout_iva2;
      TextInputLayout layoutIva2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutIva2 == null) {
        break missingId;
      }

      id = R.id.layout_pec;
      TextInputLayout layoutPec = ViewBindings.findChildViewById(rootView, id);
      if (layoutPec == null) {
        break missingId;
      }

      id = R.id.layout_province;
      TextInputLayout layoutProvince = ViewBindings.findChildViewById(rootView, id);
      if (layoutProvince == null) {
        break missingId;
      }

      id = R.id.layout_sdi;
      TextInputLayout layoutSdi = ViewBindings.findChildViewById(rootView, id);
      if (layoutSdi == null) {
        break missingId;
      }

      // The root is bound by a cast rather than a lookup, since findChildViewById searches below
      // the root and not the root itself. A root of another type throws ClassCastException here.
      RelativeLayout mainView = (RelativeLayout) rootView;

      // Lookups resume after the cast; id is reassigned before each findChildViewById, so the
      // value reported is always the one just tried.
      id = R.id.mask_azienda;
      RelativeLayout maskAzienda = ViewBindings.findChildViewById(rootView, id);
      if (maskAzienda == null) {
        break missingId;
      }

      id = R.id.rel_fatturazione;
      RelativeLayout relFatturazione = ViewBindings.findChildViewById(rootView, id);
      if (relFatturazione == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_form_azienda;
      TextView textFormAzienda = ViewBindings.findChildViewById(rootView, id);
      if (textFormAzienda == null) {
        break missingId;
      }

      id = R.id.text_iva;
      TextView textIva = ViewBindings.findChildViewById(rootView, id);
      if (textIva == null) {
        break missingId;
      }

      id = R.id.text_messages;
      TextView textMessages = ViewBindings.findChildViewById(rootView, id);
      if (textMessages == null) {
        break missingId;
      }

      id = R.id.text_or;
      TextView textOr = ViewBindings.findChildViewById(rootView, id);
      if (textOr == null) {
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

      // Reached only after every lookup found its view; the root is cast again for rootView,
      // giving the same object as mainView.
      return new FragmentAddInvoiceDataBinding((RelativeLayout) rootView, backButton, backButtonIcon,
          buttonQrcode, buttonSearchIva, buttonSend, editAddress, editCap, editCity, editCode,
          editCompany, editIva, editIva2, editPec, editProvince, editSdi, formAzienda,
          layoutAddress, layoutCap, layoutCity, layoutCode, layoutCompany, layoutIva, layoutIva2,
          layoutPec, layoutProvince, layoutSdi, mainView, maskAzienda, relFatturazione, scrollView,
          textFormAzienda, textIva, textMessages, textOr, textToolbar, toolbar);
    }
    // id names the lookup that broke out; getResourceName renders it as package:type/entry, so a
    // missing button_search_iva produces a message ending in id/button_search_iva.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as NullPointerException with that name appended, so no binding with a
    // null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
