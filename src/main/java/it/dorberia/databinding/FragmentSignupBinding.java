/*
 * Holds typed references to the views of the fragment_signup layout, so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated root straight to bind. bind looks
 * up each required child by its R.id in a fixed order. It stops at the first one it cannot find
 * and throws an exception naming that id; otherwise it hands all the views to the private
 * constructor. The resulting object never changes: every field is final and set once there, and
 * getRoot returns the same ConstraintLayout that was bound.
 */
package it.dorberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.dorberia.R;

/**
 * Implements ViewBinding, whose one required method is getRoot. Instances come only from bind
 * because the constructor is private, so every instance has passed bind's null check for each of
 * its views.
 */
public final class FragmentSignupBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout, and exposed only through getRoot. The
   * public background field refers to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under R.id.back_button. Like every public field here it is non-null, because bind
   * throws before constructing whenever a lookup returns null.
   */
  @NonNull
  public final RelativeLayout backButton;

  /**
   * Found under back_button_icon by searching from the root, not from backButton, so binding
   * succeeds wherever this ImageView sits beneath the root.
   */
  @NonNull
  public final ImageView backButtonIcon;

  /**
   * Not looked up by id: bind assigns the root view itself, so background and getRoot() are the
   * same object for every instance, and changes made through either reference affect the same
   * view.
   */
  @NonNull
  public final ConstraintLayout background;

  /**
   * The four Button fields come from ids button_qrcode, button_search_iva, button_signup and
   * button_tigella. This class attaches no listeners to them or to any other view, so click
   * handling must be wired by the caller after binding.
   */
  @NonNull
  public final Button buttonQrcode;

  @NonNull
  public final Button buttonSearchIva;

  @NonNull
  public final Button buttonSignup;

  @NonNull
  public final Button buttonTigella;

  /**
   * The TextInputEditText fields map to ids with the edit_ prefix. Each field name is its id
   * turned from snake case to camel case; for example, edit_address_private becomes
   * editAddressPrivate and edit_iva2 becomes editIva2.
   */
  @NonNull
  public final TextInputEditText editAddress;

  @NonNull
  public final TextInputEditText editAddressPrivate;

  @NonNull
  public final TextInputEditText editCap;

  @NonNull
  public final TextInputEditText editCapPrivate;

  @NonNull
  public final TextInputEditText editCity;

  @NonNull
  public final TextInputEditText editCityPrivate;

  @NonNull
  public final TextInputEditText editCode;

  @NonNull
  public final TextInputEditText editCompany;

  @NonNull
  public final TextInputEditText editDate;

  @NonNull
  public final TextInputEditText editEmail;

  @NonNull
  public final TextInputEditText editEmailConfirm;

  @NonNull
  public final TextInputEditText editIva;

  @NonNull
  public final TextInputEditText editIva2;

  @NonNull
  public final TextInputEditText editName;

  @NonNull
  public final TextInputEditText editPassword;

  @NonNull
  public final TextInputEditText editPec;

  @NonNull
  public final TextInputEditText editPhone;

  @NonNull
  public final TextInputEditText editProvince;

  @NonNull
  public final TextInputEditText editProvincePrivate;

  @NonNull
  public final TextInputEditText editSdi;

  @NonNull
  public final TextInputEditText editSurname;

  /**
   * A RelativeLayout from R.id.form_azienda. It sits between the edit and layout groups only
   * because fields, constructor parameters and lookups all follow the alphabetical order of the id
   * names.
   */
  @NonNull
  public final RelativeLayout formAzienda;

  /**
   * The TextInputLayout fields map to ids with the layout_ prefix. TextInputLayout carries the
   * hint and error display for its input, so per-field messages are set through these wrappers
   * rather than through the edit fields.
   */
  @NonNull
  public final TextInputLayout layoutAddress;

  @NonNull
  public final TextInputLayout layoutAddressPrivate;

  @NonNull
  public final TextInputLayout layoutCap;

  @NonNull
  public final TextInputLayout layoutCapPrivate;

  @NonNull
  public final TextInputLayout layoutCity;

  @NonNull
  public final TextInputLayout layoutCityPrivate;

  @NonNull
  public final TextInputLayout layoutCode;

  @NonNull
  public final TextInputLayout layoutCompany;

  @NonNull
  public final TextInputLayout layoutDate;

  @NonNull
  public final TextInputLayout layoutEmail;

  @NonNull
  public final TextInputLayout layoutEmailConfirm;

  @NonNull
  public final TextInputLayout layoutIva;

  @NonNull
  public final TextInputLayout layoutIva2;

  @NonNull
  public final TextInputLayout layoutPassword;

  @NonNull
  public final TextInputLayout layoutPec;

  @NonNull
  public final TextInputLayout layoutPhone;

  @NonNull
  public final TextInputLayout layoutProvince;

  @NonNull
  public final TextInputLayout layoutProvincePrivate;

  @NonNull
  public final TextInputLayout layoutSdi;

  @NonNull
  public final TextInputLayout layoutShop;

  @NonNull
  public final TextInputLayout layoutSurname;

  @NonNull
  public final TextInputLayout layoutUser;

  /**
   * linFatturazione and linSex are LinearLayouts from lin_fatturazione and lin_sex. This class
   * sets no visibility, text or state on them or on any other view; everything stays as the
   * inflated layout defines it.
   */
  @NonNull
  public final LinearLayout linFatturazione;

  @NonNull
  public final LinearLayout linSex;

  @NonNull
  public final RelativeLayout maskAzienda;

  /**
   * A TextView from password_explain. Its place in the field list follows that id name, not the
   * field name.
   */
  @NonNull
  public final TextView passwordExplain;

  /**
   * The rel_ fields are RelativeLayouts looked up independently of one another. Nothing here
   * checks that a rel_ view contains the text_ view with the same suffix, such as rel_man and
   * text_man.
   */
  @NonNull
  public final RelativeLayout relAzienda;

  @NonNull
  public final RelativeLayout relFatturazione;

  @NonNull
  public final RelativeLayout relMan;

  @NonNull
  public final RelativeLayout relNb;

  @NonNull
  public final RelativeLayout relPrivato;

  @NonNull
  public final RelativeLayout relTigella;

  @NonNull
  public final RelativeLayout relWoman;

  /**
   * Found by id rather than being the root: the root is the ConstraintLayout, so this
   * NestedScrollView sits somewhere beneath it.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Its declared type is AppCompatAutoCompleteTextView, not a Spinner. bind assigns the lookup
   * result to that type, so the view at spinner_shop must be this class or a subclass, or binding
   * fails with a ClassCastException.
   */
  @NonNull
  public final AppCompatAutoCompleteTextView spinnerShop;

  /**
   * The text_ fields are plain TextViews. Their content is whatever the layout supplies until a
   * caller sets it.
   */
  @NonNull
  public final TextView textAzienda;

  @NonNull
  public final TextView textFormAzienda;

  @NonNull
  public final TextView textGift;

  @NonNull
  public final TextView textIva;

  @NonNull
  public final TextView textMan;

  @NonNull
  public final TextView textNb;

  @NonNull
  public final TextView textOr;

  @NonNull
  public final TextView textPrivato;

  @NonNull
  public final TextView textSignup;

  @NonNull
  public final TextView textToolbar;

  @NonNull
  public final TextView textWoman;

  /**
   * A RelativeLayout, not a Toolbar widget. It comes last in the lookup order, so it is reported
   * as missing only when every other required view is present.
   */
  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Stores each argument in the field of the same name and validates nothing, relying on bind to
   * have rejected nulls. The parameter order must match bind's argument list exactly: many
   * parameters share a type, so a swapped pair would still compile but bind the wrong views.
   */
  private FragmentSignupBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout backButton, @NonNull ImageView backButtonIcon,
      @NonNull ConstraintLayout background, @NonNull Button buttonQrcode,
      @NonNull Button buttonSearchIva, @NonNull Button buttonSignup, @NonNull Button buttonTigella,
      @NonNull TextInputEditText editAddress, @NonNull TextInputEditText editAddressPrivate,
      @NonNull TextInputEditText editCap, @NonNull TextInputEditText editCapPrivate,
      @NonNull TextInputEditText editCity, @NonNull TextInputEditText editCityPrivate,
      @NonNull TextInputEditText editCode, @NonNull TextInputEditText editCompany,
      @NonNull TextInputEditText editDate, @NonNull TextInputEditText editEmail,
      @NonNull TextInputEditText editEmailConfirm, @NonNull TextInputEditText editIva,
      @NonNull TextInputEditText editIva2, @NonNull TextInputEditText editName,
      @NonNull TextInputEditText editPassword, @NonNull TextInputEditText editPec,
      @NonNull TextInputEditText editPhone, @NonNull TextInputEditText editProvince,
      @NonNull TextInputEditText editProvincePrivate, @NonNull TextInputEditText editSdi,
      @NonNull TextInputEditText editSurname, @NonNull RelativeLayout formAzienda,
      @NonNull TextInputLayout layoutAddress, @NonNull TextInputLayout layoutAddressPrivate,
      @NonNull TextInputLayout layoutCap, @NonNull TextInputLayout layoutCapPrivate,
      @NonNull TextInputLayout layoutCity, @NonNull TextInputLayout layoutCityPrivate,
      @NonNull TextInputLayout layoutCode, @NonNull TextInputLayout layoutCompany,
      @NonNull TextInputLayout layoutDate, @NonNull TextInputLayout layoutEmail,
      @NonNull TextInputLayout layoutEmailConfirm, @NonNull TextInputLayout layoutIva,
      @NonNull TextInputLayout layoutIva2, @NonNull TextInputLayout layoutPassword,
      @NonNull TextInputLayout layoutPec, @NonNull TextInputLayout layoutPhone,
      @NonNull TextInputLayout layoutProvince, @NonNull TextInputLayout layoutProvincePrivate,
      @NonNull TextInputLayout layoutSdi, @NonNull TextInputLayout layoutShop,
      @NonNull TextInputLayout layoutSurname, @NonNull TextInputLayout layoutUser,
      @NonNull LinearLayout linFatturazione, @NonNull LinearLayout linSex,
      @NonNull RelativeLayout maskAzienda, @NonNull TextView passwordExplain,
      @NonNull RelativeLayout relAzienda, @NonNull RelativeLayout relFatturazione,
      @NonNull RelativeLayout relMan, @NonNull RelativeLayout relNb,
      @NonNull RelativeLayout relPrivato, @NonNull RelativeLayout relTigella,
      @NonNull RelativeLayout relWoman, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatAutoCompleteTextView spinnerShop, @NonNull TextView textAzienda,
      @NonNull TextView textFormAzienda, @NonNull TextView textGift, @NonNull TextView textIva,
      @NonNull TextView textMan, @NonNull TextView textNb, @NonNull TextView textOr,
      @NonNull TextView textPrivato, @NonNull TextView textSignup, @NonNull TextView textToolbar,
      @NonNull TextView textWoman, @NonNull RelativeLayout toolbar) {
    // rootView and background receive the same object from bind.
    this.rootView = rootView;
    // The assignments follow the parameter order, which is the alphabetical id order that bind
    // uses.
    this.backButton = backButton;
    this.backButtonIcon = backButtonIcon;
    this.background = background;
    this.buttonQrcode = buttonQrcode;
    this.buttonSearchIva = buttonSearchIva;
    this.buttonSignup = buttonSignup;
    this.buttonTigella = buttonTigella;
    this.editAddress = editAddress;
    this.editAddressPrivate = editAddressPrivate;
    this.editCap = editCap;
    this.editCapPrivate = editCapPrivate;
    this.editCity = editCity;
    this.editCityPrivate = editCityPrivate;
    this.editCode = editCode;
    this.editCompany = editCompany;
    this.editDate = editDate;
    this.editEmail = editEmail;
    this.editEmailConfirm = editEmailConfirm;
    this.editIva = editIva;
    this.editIva2 = editIva2;
    this.editName = editName;
    this.editPassword = editPassword;
    this.editPec = editPec;
    this.editPhone = editPhone;
    this.editProvince = editProvince;
    this.editProvincePrivate = editProvincePrivate;
    this.editSdi = editSdi;
    this.editSurname = editSurname;
    this.formAzienda = formAzienda;
    this.layoutAddress = layoutAddress;
    this.layoutAddressPrivate = layoutAddressPrivate;
    this.layoutCap = layoutCap;
    this.layoutCapPrivate = layoutCapPrivate;
    this.layoutCity = layoutCity;
    this.layoutCityPrivate = layoutCityPrivate;
    this.layoutCode = layoutCode;
    this.layoutCompany = layoutCompany;
    this.layoutDate = layoutDate;
    this.layoutEmail = layoutEmail;
    this.layoutEmailConfirm = layoutEmailConfirm;
    this.layoutIva = layoutIva;
    this.layoutIva2 = layoutIva2;
    this.layoutPassword = layoutPassword;
    this.layoutPec = layoutPec;
    this.layoutPhone = layoutPhone;
    this.layoutProvince = layoutProvince;
    this.layoutProvincePrivate = layoutProvincePrivate;
    this.layoutSdi = layoutSdi;
    this.layoutShop = layoutShop;
    this.layoutSurname = layoutSurname;
    this.layoutUser = layoutUser;
    this.linFatturazione = linFatturazione;
    this.linSex = linSex;
    this.maskAzienda = maskAzienda;
    this.passwordExplain = passwordExplain;
    this.relAzienda = relAzienda;
    this.relFatturazione = relFatturazione;
    this.relMan = relMan;
    this.relNb = relNb;
    this.relPrivato = relPrivato;
    this.relTigella = relTigella;
    this.relWoman = relWoman;
    this.scrollView = scrollView;
    this.spinnerShop = spinnerShop;
    this.textAzienda = textAzienda;
    this.textFormAzienda = textFormAzienda;
    this.textGift = textGift;
    this.textIva = textIva;
    this.textMan = textMan;
    this.textNb = textNb;
    this.textOr = textOr;
    this.textPrivato = textPrivato;
    this.textSignup = textSignup;
    this.textToolbar = textToolbar;
    this.textWoman = textWoman;
    this.toolbar = toolbar;
  }

  /**
   * Narrows the return type: ViewBinding declares View, and this covariant override lets callers
   * use ConstraintLayout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // No lookup happens here; every call returns the same instance stored by the constructor.
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Without a parent, LayoutInflater has no ViewGroup
   * from which to build layout params, so the layout_ attributes on the layout's root element are
   * ignored.
   */
  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asked to attach. When
    // LayoutInflater attaches, it returns the parent rather than the inflated view, and bind needs
    // the inflated root. Passing parent still lets the inflater build layout params that match it.
    View root = inflater.inflate(R.layout.fragment_signup, parent, false);
    // Attaches by hand after inflating. parent is @Nullable in the signature, but it must be
    // non-null whenever attachToParent is true, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only beneath root, so whether root was just added to parent does not change
    // which views are found.
    return bind(root);
  }

  /**
   * Works on any already inflated fragment_signup hierarchy, not only one produced by inflate.
   * rootView must be a ConstraintLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static FragmentSignupBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives a break. At the error path it
    // holds the id whose lookup failed.
    int id;
    // A labeled block, not a loop: break missingId skips the remaining lookups and the return,
    // landing on the error path after the block. The block cannot finish normally, because it ends
    // in a return.
    missingId: {
      id = R.id.back_button;
      // findChildViewById returns null when no view with this id is found beneath rootView. The
      // result is assigned to the declared type, so a view of the wrong class throws
      // ClassCastException here instead of yielding null.
      RelativeLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_button_icon;
      ImageView backButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (backButtonIcon == null) {
        break missingId;
      }

      // background is the root itself, not a looked-up child. The cast runs after two lookups, so
      // a root that is not a ConstraintLayout fails here only once back_button and
      // back_button_icon have been found.
      ConstraintLayout background = (ConstraintLayout) rootView;

      // Every lookup from here follows the same pattern: set id, look up, break on null. Setting
      // id before the lookup keeps the error message pointing at the view that actually failed.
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

      id = R.id.button_signup;
      Button buttonSignup = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignup == null) {
        break missingId;
      }

      id = R.id.button_tigella;
      Button buttonTigella = ViewBindings.findChildViewById(rootView, id);
      if (buttonTigella == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of the id names. When several views are absent, only the
      // first in this order is reported; for example, if both edit_cap and layout_cap are absent,
      // the message names edit_cap and layout_cap is never tried.
      id = R.id.edit_address;
      TextInputEditText editAddress = ViewBindings.findChildViewById(rootView, id);
      if (editAddress == null) {
        break missingId;
      }

      id = R.id.edit_address_private;
      TextInputEditText editAddressPrivate = ViewBindings.findChildViewById(rootView, id);
      if (editAddressPrivate == null) {
        break missingId;
      }

      id = R.id.edit_cap;
      TextInputEditText editCap = ViewBindings.findChildViewById(rootView, id);
      if (editCap == null) {
        break missingId;
      }

      id = R.id.edit_cap_private;
      TextInputEditText editCapPrivate = ViewBindings.findChildViewById(rootView, id);
      if (editCapPrivate == null) {
        break missingId;
      }

      id = R.id.edit_city;
      TextInputEditText editCity = ViewBindings.findChildViewById(rootView, id);
      if (editCity == null) {
        break missingId;
      }

      id = R.id.edit_city_private;
      TextInputEditText editCityPrivate = ViewBindings.findChildViewById(rootView, id);
      if (editCityPrivate == null) {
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

      id = R.id.edit_date;
      TextInputEditText editDate = ViewBindings.findChildViewById(rootView, id);
      if (editDate == null) {
        break missingId;
      }

      id = R.id.edit_email;
      TextInputEditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.edit_email_confirm;
      TextInputEditText editEmailConfirm = ViewBindings.findChildViewById(rootView, id);
      if (editEmailConfirm == null) {
        break missingId;
      }

      id = R.id.edit_iva;
      TextInputEditText editIva = ViewBindings.findChildViewById(rootView, id);
      if (editIva == null) {
        break missingId;
      }

      id = R.id.edit_iva2;
      TextInputEditText editIva2 = ViewBindings.findChildViewById(rootView, id);
      if (editIva2 == null) {
        break missingId;
      }

      id = R.id.edit_name;
      TextInputEditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.edit_password;
      TextInputEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.edit_pec;
      TextInputEditText editPec = ViewBindings.findChildViewById(rootView, id);
      if (editPec == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      TextInputEditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.edit_province;
      TextInputEditText editProvince = ViewBindings.findChildViewById(rootView, id);
      if (editProvince == null) {
        break missingId;
      }

      id = R.id.edit_province_private;
      TextInputEditText editProvincePrivate = ViewBindings.findChildViewById(rootView, id);
      if (editProvincePrivate == null) {
        break missingId;
      }

      id = R.id.edit_sdi;
      TextInputEditText editSdi = ViewBindings.findChildViewById(rootView, id);
      if (editSdi == null) {
        break missingId;
      }

      id = R.id.edit_surname;
      TextInputEditText editSurname = ViewBindings.findChildViewById(rootView, id);
      if (editSurname == null) {
        break missingId;
      }

      id = R.id.form_azienda;
      RelativeLayout formAzienda = ViewBindings.findChildViewById(rootView, id);
      if (formAzienda == null) {
        break missingId;
      }

      // The layout_ lookups are separate from the edit_ lookups. Nothing here checks that an edit
      // view lies inside the layout wrapper with the same suffix; each must simply exist somewhere
      // beneath the root.
      id = R.id.layout_address;
      TextInputLayout layoutAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddress == null) {
        break missingId;
      }

      id = R.id.layout_address_private;
      TextInputLayout layoutAddressPrivate = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddressPrivate == null) {
        break missingId;
      }

      id = R.id.layout_cap;
      TextInputLayout layoutCap = ViewBindings.findChildViewById(rootView, id);
      if (layoutCap == null) {
        break missingId;
      }

      id = R.id.layout_cap_private;
      TextInputLayout layoutCapPrivate = ViewBindings.findChildViewById(rootView, id);
      if (layoutCapPrivate == null) {
        break missingId;
      }

      id = R.id.layout_city;
      TextInputLayout layoutCity = ViewBindings.findChildViewById(rootView, id);
      if (layoutCity == null) {
        break missingId;
      }

      id = R.id.layout_city_private;
      TextInputLayout layoutCityPrivate = ViewBindings.findChildViewById(rootView, id);
      if (layoutCityPrivate == null) {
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

      id = R.id.layout_date;
      TextInputLayout layoutDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutDate == null) {
        break missingId;
      }

      id = R.id.layout_email;
      TextInputLayout layoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmail == null) {
        break missingId;
      }

      id = R.id.layout_email_confirm;
      TextInputLayout layoutEmailConfirm = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmailConfirm == null) {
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

      id = R.id.layout_password;
      TextInputLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.layout_pec;
      TextInputLayout layoutPec = ViewBindings.findChildViewById(rootView, id);
      if (layoutPec == null) {
        break missingId;
      }

      id = R.id.layout_phone;
      TextInputLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.layout_province;
      TextInputLayout layoutProvince = ViewBindings.findChildViewById(rootView, id);
      if (layoutProvince == null) {
        break missingId;
      }

      id = R.id.layout_province_private;
      TextInputLayout layoutProvincePrivate = ViewBindings.findChildViewById(rootView, id);
      if (layoutProvincePrivate == null) {
        break missingId;
      }

      id = R.id.layout_sdi;
      TextInputLayout layoutSdi = ViewBindings.findChildViewById(rootView, id);
      if (layoutSdi == null) {
        break missingId;
      }

      id = R.id.layout_shop;
      TextInputLayout layoutShop = ViewBindings.findChildViewById(rootView, id);
      if (layoutShop == null) {
        break missingId;
      }

      id = R.id.layout_surname;
      TextInputLayout layoutSurname = ViewBindings.findChildViewById(rootView, id);
      if (layoutSurname == null) {
        break missingId;
      }

      id = R.id.layout_user;
      TextInputLayout layoutUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutUser == null) {
        break missingId;
      }

      // Typed as LinearLayout. If the view at lin_fatturazione becomes a different container class
      // in the layout, binding fails at this assignment with a ClassCastException rather than at
      // the null check.
      id = R.id.lin_fatturazione;
      LinearLayout linFatturazione = ViewBindings.findChildViewById(rootView, id);
      if (linFatturazione == null) {
        break missingId;
      }

      id = R.id.lin_sex;
      LinearLayout linSex = ViewBindings.findChildViewById(rootView, id);
      if (linSex == null) {
        break missingId;
      }

      id = R.id.mask_azienda;
      RelativeLayout maskAzienda = ViewBindings.findChildViewById(rootView, id);
      if (maskAzienda == null) {
        break missingId;
      }

      // Looked up by the id name password_explain, which is why this TextView comes between
      // mask_azienda and rel_azienda in the order.
      id = R.id.password_explain;
      TextView passwordExplain = ViewBindings.findChildViewById(rootView, id);
      if (passwordExplain == null) {
        break missingId;
      }

      id = R.id.rel_azienda;
      RelativeLayout relAzienda = ViewBindings.findChildViewById(rootView, id);
      if (relAzienda == null) {
        break missingId;
      }

      id = R.id.rel_fatturazione;
      RelativeLayout relFatturazione = ViewBindings.findChildViewById(rootView, id);
      if (relFatturazione == null) {
        break missingId;
      }

      id = R.id.rel_man;
      RelativeLayout relMan = ViewBindings.findChildViewById(rootView, id);
      if (relMan == null) {
        break missingId;
      }

      id = R.id.rel_nb;
      RelativeLayout relNb = ViewBindings.findChildViewById(rootView, id);
      if (relNb == null) {
        break missingId;
      }

      id = R.id.rel_privato;
      RelativeLayout relPrivato = ViewBindings.findChildViewById(rootView, id);
      if (relPrivato == null) {
        break missingId;
      }

      id = R.id.rel_tigella;
      RelativeLayout relTigella = ViewBindings.findChildViewById(rootView, id);
      if (relTigella == null) {
        break missingId;
      }

      id = R.id.rel_woman;
      RelativeLayout relWoman = ViewBindings.findChildViewById(rootView, id);
      if (relWoman == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The type check matters here: a plain Spinner or other non-AppCompatAutoCompleteTextView at
      // spinner_shop fails at this assignment.
      id = R.id.spinner_shop;
      AppCompatAutoCompleteTextView spinnerShop = ViewBindings.findChildViewById(rootView, id);
      if (spinnerShop == null) {
        break missingId;
      }

      id = R.id.text_azienda;
      TextView textAzienda = ViewBindings.findChildViewById(rootView, id);
      if (textAzienda == null) {
        break missingId;
      }

      id = R.id.text_form_azienda;
      TextView textFormAzienda = ViewBindings.findChildViewById(rootView, id);
      if (textFormAzienda == null) {
        break missingId;
      }

      id = R.id.text_gift;
      TextView textGift = ViewBindings.findChildViewById(rootView, id);
      if (textGift == null) {
        break missingId;
      }

      id = R.id.text_iva;
      TextView textIva = ViewBindings.findChildViewById(rootView, id);
      if (textIva == null) {
        break missingId;
      }

      id = R.id.text_man;
      TextView textMan = ViewBindings.findChildViewById(rootView, id);
      if (textMan == null) {
        break missingId;
      }

      id = R.id.text_nb;
      TextView textNb = ViewBindings.findChildViewById(rootView, id);
      if (textNb == null) {
        break missingId;
      }

      id = R.id.text_or;
      TextView textOr = ViewBindings.findChildViewById(rootView, id);
      if (textOr == null) {
        break missingId;
      }

      id = R.id.text_privato;
      TextView textPrivato = ViewBindings.findChildViewById(rootView, id);
      if (textPrivato == null) {
        break missingId;
      }

      id = R.id.text_signup;
      TextView textSignup = ViewBindings.findChildViewById(rootView, id);
      if (textSignup == null) {
        break missingId;
      }

      id = R.id.text_toolbar;
      TextView textToolbar = ViewBindings.findChildViewById(rootView, id);
      if (textToolbar == null) {
        break missingId;
      }

      id = R.id.text_woman;
      TextView textWoman = ViewBindings.findChildViewById(rootView, id);
      if (textWoman == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means every required view was found and had the
      // expected type.
      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast again, although background already holds the same cast value, so both
      // constructor slots receive one object. The argument order mirrors the constructor's
      // parameter list.
      return new FragmentSignupBinding((ConstraintLayout) rootView, backButton, backButtonIcon,
          background, buttonQrcode, buttonSearchIva, buttonSignup, buttonTigella, editAddress,
          editAddressPrivate, editCap, editCapPrivate, editCity, editCityPrivate, editCode,
          editCompany, editDate, editEmail, editEmailConfirm, editIva, editIva2, editName,
          editPassword, editPec, editPhone, editProvince, editProvincePrivate, editSdi, editSurname,
          formAzienda, layoutAddress, layoutAddressPrivate, layoutCap, layoutCapPrivate, layoutCity,
          layoutCityPrivate, layoutCode, layoutCompany, layoutDate, layoutEmail, layoutEmailConfirm,
          layoutIva, layoutIva2, layoutPassword, layoutPec, layoutPhone, layoutProvince,
          layoutProvincePrivate, layoutSdi, layoutShop, layoutSurname, layoutUser,
          linFatturazione, linSex, maskAzienda, passwordExplain, relAzienda, relFatturazione,
          relMan, relNb, relPrivato, relTigella, relWoman, scrollView, spinnerShop, textAzienda,
          textFormAzienda, textGift, textIva, textMan, textNb, textOr, textPrivato, textSignup,
          textToolbar, textWoman, toolbar);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name
    // in package:type/entry form, such as one ending in id/edit_cap, so the message identifies the
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so neither bind nor the inflate methods need a throws
    // clause. It passes out of inflate unchanged, and no partly built binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
