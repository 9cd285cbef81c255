/*
 * Wraps the views of the fragment_modify_invoice_data layout in one object, so callers reach each
 * widget through a typed final field instead of repeated lookups. Callers either inflate the
 * layout through one of the two inflate methods or hand an already inflated tree to bind. Both
 * paths end in bind. It looks up each required id under the root in a fixed order and throws at
 * the first one it cannot find. Otherwise it passes every view to the private constructor. The
 * root is held privately and exposed through getRoot.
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

public final class FragmentModifyInvoiceDataBinding implements ViewBinding {
  /**
   * Top view of the bound tree. bind casts it to RelativeLayout only after every id lookup has
   * passed, so a layout with a missing id reports that id before any root type mismatch can
   * surface as a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final ImageView backButtonIcon;

  @NonNull
  public final Button buttonModify;

  /**
   * The edit fields and the layout fields below are found through separate ids, so a text field's
   * content and its surrounding layout's state are reached through different fields of this
   * object.
   */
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
  public final TextInputEditText editIva2;

  @NonNull
  public final TextInputEditText editPec;

  @NonNull
  public final TextInputEditText editProvince;

  @NonNull
  public final TextInputEditText editSdi;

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
  public final TextInputLayout layoutIva2;

  @NonNull
  public final TextInputLayout layoutPec;

  @NonNull
  public final TextInputLayout layoutProvince;

  @NonNull
  public final TextInputLayout layoutSdi;

  @NonNull
  public final ImageView orderIcon;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textSignup;

  @NonNull
  public final TextView textToolbar;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Private, so bind is the only way to build an instance. bind calls it only after every lookup
   * returned a non-null view, so each public field is non-null and, being final, stays bound to
   * the same view for the object's life.
   */
  private FragmentModifyInvoiceDataBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backButton, @NonNull ImageView backButtonIcon,
      @NonNull Button buttonModify, @NonNull TextInputEditText editAddress,
      @NonNull TextInputEditText editCap, @NonNull TextInputEditText editCity,
      @NonNull TextInputEditText editCode, @NonNull TextInputEditText editCompany,
      @NonNull TextInputEditText editIva2, @NonNull TextInputEditText editPec,
      @NonNull TextInputEditText editProvince, @NonNull TextInputEditText editSdi,
      @NonNull TextInputLayout layoutAddress, @NonNull TextInputLayout layoutCap,
      @NonNull TextInputLayout layoutCity, @NonNull TextInputLayout layoutCode,
      @NonNull TextInputLayout layoutCompany, @NonNull TextInputLayout layoutIva2,
      @NonNull TextInputLayout layoutPec, @NonNull TextInputLayout layoutProvince,
      @NonNull TextInputLayout layoutSdi, @NonNull ImageView orderIcon,
      @NonNull NestedScrollView scrollView, @NonNull TextView textSignup,
      @NonNull TextView textToolbar, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonIcon = backButtonIcon;
    this.buttonModify = buttonModify;
    this.editAddress = editAddress;
    this.editCap = editCap;
    this.editCity = editCity;
    this.editCode = editCode;
    this.editCompany = editCompany;
    this.editIva2 = editIva2;
    this.editPec = editPec;
    this.editProvince = editProvince;
    this.editSdi = editSdi;
    this.layoutAddress = layoutAddress;
    this.layoutCap = layoutCap;
    this.layoutCity = layoutCity;
    this.layoutCode = layoutCode;
    this.layoutCompany = layoutCompany;
    this.layoutIva2 = layoutIva2;
    this.layoutPec = layoutPec;
    this.layoutProvince = layoutProvince;
    this.layoutSdi = layoutSdi;
    this.orderIcon = orderIcon;
    this.scrollView = scrollView;
    this.textSignup = textSignup;
    this.textToolbar = textToolbar;
    this.toolbar = toolbar;
  }

  /**
   * Typed as RelativeLayout rather than View because bind has already cast the root, so callers
   * can use RelativeLayout methods without casting again.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller decides later where the root goes.
   */
  @NonNull
  public static FragmentModifyInvoiceDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModifyInvoiceDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout parameters for the
    // root without adding it. Adding is then done explicitly, only when attachToParent is true, so
    // the returned root is either detached or the parent's newest child.
    View root = inflater.inflate(R.layout.fragment_modify_invoice_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths go through bind, so an inflated layout that lacks a required id throws
    // here just as a direct bind call would.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one built by inflate. Lookups run in a fixed order and only
   * the first missing id is reported, so fixing one missing view can reveal the next one on the
   * following run.
   */
  @NonNull
  public static FragmentModifyInvoiceDataBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    // The labelled block lets every failed lookup jump to the same throw while id still holds the
    // id that failed. The success path leaves by return, so the code after the block runs only on
    // failure.
    missingId: {
      id = R.id.back_button;
      // findChildViewById searches the views under rootView, so the root's own id is not a match
      // for any of these lookups.
      RelativeLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_button_icon;
      ImageView backButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (backButtonIcon == null) {
        break missingId;
      }

      // Example: if back_button and back_button_icon are found but button_modify is not, id equals
      // R.id.button_modify when the break fires. The message names button_modify even if later
      // views are also absent.
      id = R.id.button_modify;
      Button buttonModify = ViewBindings.findChildViewById(rootView, id);
      if (buttonModify == null) {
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

      // The layouts are checked after all the edit fields, so when edit_address and layout_address
      // are both absent, edit_address is the id reported.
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

      // order_icon, scroll_view, the two text views and toolbar are required like the form fields.
      // A layout variant lacking any of them cannot be bound at all, not even partially.
      id = R.id.order_icon;
      ImageView orderIcon = ViewBindings.findChildViewById(rootView, id);
      if (orderIcon == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The parameter order here must match the
      // constructor's, so adding a view means changing the field, the constructor and this call
      // together.
      return new FragmentModifyInvoiceDataBinding((RelativeLayout) rootView, backButton,
          backButtonIcon, buttonModify, editAddress, editCap, editCity, editCode, editCompany,
          editIva2, editPec, editProvince, editSdi, layoutAddress, layoutCap, layoutCity,
          layoutCode, layoutCompany, layoutIva2, layoutPec, layoutProvince, layoutSdi, orderIcon,
          scrollView, textSignup, textToolbar, toolbar);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // using the root's resources. An id unknown to those resources would make this call throw
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals the absent view, and no partial binding is ever returned to
    // the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
