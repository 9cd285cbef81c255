/*
 * Wraps the inflated R.layout.fragment_profile view tree and holds direct, typed references to its
 * forty-three named child views, so callers do not repeat id lookups. inflate builds the tree and
 * hands the root to bind. bind resolves each child by id in a fixed order, then either constructs
 * the binding with every reference or throws, naming the first id it could not find. An instance
 * therefore exists only when every view was found and the root is a RelativeLayout. No field
 * changes after construction, and getRoot returns the root view.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.dorberia.R;

/**
 * Implementing ViewBinding lets this object be used wherever a generic binding is accepted, with
 * getRoot narrowed to RelativeLayout.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The same object bind received, already cast to RelativeLayout. It is kept private and exposed
   * only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is assigned once, from a view that bind has already checked for null; that
   * check is what makes the NonNull annotations hold.
   */
  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final ImageView backButtonIcon;

  @NonNull
  public final Button buttonChangePassword;

  @NonNull
  public final Button buttonModify;

  @NonNull
  public final AppCompatCheckBox checkProfilation;

  @NonNull
  public final AppCompatCheckBox checkTerms;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextInputEditText editAddressPrivate;

  @NonNull
  public final TextInputEditText editCapPrivate;

  @NonNull
  public final TextInputEditText editCityPrivate;

  @NonNull
  public final TextInputEditText editDate;

  @NonNull
  public final TextInputEditText editName;

  @NonNull
  public final TextInputEditText editPhone;

  @NonNull
  public final TextInputEditText editProvincePrivate;

  @NonNull
  public final TextInputEditText editSurname;

  @NonNull
  public final TextInputLayout layoutAddressPrivate;

  @NonNull
  public final TextInputLayout layoutCapPrivate;

  @NonNull
  public final TextInputLayout layoutCityPrivate;

  @NonNull
  public final TextInputLayout layoutDate;

  @NonNull
  public final TextInputLayout layoutPhone;

  @NonNull
  public final TextInputLayout layoutProvincePrivate;

  @NonNull
  public final TextInputLayout layoutShop;

  @NonNull
  public final TextInputLayout layoutSurname;

  @NonNull
  public final TextInputLayout layoutUser;

  @NonNull
  public final LinearLayout linSex;

  @NonNull
  public final TextView mail;

  @NonNull
  public final RelativeLayout relEmail;

  @NonNull
  public final RelativeLayout relMan;

  @NonNull
  public final RelativeLayout relNb;

  @NonNull
  public final RelativeLayout relProfilation;

  @NonNull
  public final RelativeLayout relTerms;

  @NonNull
  public final RelativeLayout relWoman;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatAutoCompleteTextView spinnerShop;

  @NonNull
  public final TextView textMail;

  @NonNull
  public final TextView textMan;

  @NonNull
  public final TextView textNb;

  @NonNull
  public final TextView textProfilation;

  @NonNull
  public final TextView textProfile;

  @NonNull
  public final TextView textTerms;

  @NonNull
  public final TextView textToolbar;

  @NonNull
  public final TextView textWoman;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Private, so instances come only from bind, which passes non-null views in parameter order.
   * Adding a view means adding a field, a parameter here, a lookup in bind and an argument in
   * bind's constructor call, all in matching positions.
   */
  private FragmentProfileBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout backButton,
      @NonNull ImageView backButtonIcon, @NonNull Button buttonChangePassword,
      @NonNull Button buttonModify, @NonNull AppCompatCheckBox checkProfilation,
      @NonNull AppCompatCheckBox checkTerms, @NonNull TextView deleteText,
      @NonNull TextInputEditText editAddressPrivate, @NonNull TextInputEditText editCapPrivate,
      @NonNull TextInputEditText editCityPrivate, @NonNull TextInputEditText editDate,
      @NonNull TextInputEditText editName, @NonNull TextInputEditText editPhone,
      @NonNull TextInputEditText editProvincePrivate, @NonNull TextInputEditText editSurname,
      @NonNull TextInputLayout layoutAddressPrivate, @NonNull TextInputLayout layoutCapPrivate,
      @NonNull TextInputLayout layoutCityPrivate, @NonNull TextInputLayout layoutDate,
      @NonNull TextInputLayout layoutPhone, @NonNull TextInputLayout layoutProvincePrivate,
      @NonNull TextInputLayout layoutShop, @NonNull TextInputLayout layoutSurname,
      @NonNull TextInputLayout layoutUser, @NonNull LinearLayout linSex, @NonNull TextView mail,
      @NonNull RelativeLayout relEmail, @NonNull RelativeLayout relMan, @NonNull RelativeLayout relNb,
      @NonNull RelativeLayout relProfilation, @NonNull RelativeLayout relTerms,
      @NonNull RelativeLayout relWoman, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatAutoCompleteTextView spinnerShop, @NonNull TextView textMail,
      @NonNull TextView textMan, @NonNull TextView textNb, @NonNull TextView textProfilation,
      @NonNull TextView textProfile, @NonNull TextView textTerms, @NonNull TextView textToolbar,
      @NonNull TextView textWoman, @NonNull RelativeLayout toolbar) {
    // Plain assignments with no validation, because bind rejects nulls before it ever calls this
    // constructor.
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonIcon = backButtonIcon;
    this.buttonChangePassword = buttonChangePassword;
    this.buttonModify = buttonModify;
    this.checkProfilation = checkProfilation;
    this.checkTerms = checkTerms;
    this.deleteText = deleteText;
    this.editAddressPrivate = editAddressPrivate;
    this.editCapPrivate = editCapPrivate;
    this.editCityPrivate = editCityPrivate;
    this.editDate = editDate;
    this.editName = editName;
    this.editPhone = editPhone;
    this.editProvincePrivate = editProvincePrivate;
    this.editSurname = editSurname;
    this.layoutAddressPrivate = layoutAddressPrivate;
    this.layoutCapPrivate = layoutCapPrivate;
    this.layoutCityPrivate = layoutCityPrivate;
    this.layoutDate = layoutDate;
    this.layoutPhone = layoutPhone;
    this.layoutProvincePrivate = layoutProvincePrivate;
    this.layoutShop = layoutShop;
    this.layoutSurname = layoutSurname;
    this.layoutUser = layoutUser;
    this.linSex = linSex;
    this.mail = mail;
    this.relEmail = relEmail;
    this.relMan = relMan;
    this.relNb = relNb;
    this.relProfilation = relProfilation;
    this.relTerms = relTerms;
    this.relWoman = relWoman;
    this.scrollView = scrollView;
    this.spinnerShop = spinnerShop;
    this.textMail = textMail;
    this.textMan = textMan;
    this.textNb = textNb;
    this.textProfilation = textProfilation;
    this.textProfile = textProfile;
    this.textTerms = textTerms;
    this.textToolbar = textToolbar;
    this.textWoman = textWoman;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same instance on every call: the view inflate created, or whatever view the
    // caller passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached, so the
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent still lets the root receive layout
    // params suited to that parent. Attaching by hand below keeps the inflated root as the value
    // given to bind, whereas LayoutInflater.inflate returns the parent itself when asked to
    // attach.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // With attachToParent true, parent must be non-null, otherwise addView throws
    // NullPointerException. The root is attached before bind runs, so if bind throws, the root has
    // already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // All id resolution and error reporting happen in bind, so both inflate overloads and direct
    // bind callers fail the same way.
    return bind(root);
  }

  /**
   * Does no inflation, so it also accepts a view tree inflated elsewhere, provided every required
   * id is present below rootView.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // The labeled block is the single failure exit. Every null check breaks out of it with id
    // still holding the id just searched, and the success path returns from inside. Control
    // reaches the throw only after a failed lookup. Example: if back_button and back_button_icon
    // are found but button_change_password is not, the break leaves id equal to
    // R.id.button_change_password, and the error names that resource.
    missingId: {
      id = R.id.back_button;
      // The found view is cast to the local variable's type at assignment. A view of another class
      // under this id therefore throws ClassCastException instead of taking the missing-id path.
      RelativeLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Lookups run in this sequence, so when several views are absent only the earliest one is
      // reported; reordering changes which id the error names.
      id = R.id.back_button_icon;
      ImageView backButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (backButtonIcon == null) {
        break missingId;
      }

      id = R.id.button_change_password;
      Button buttonChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangePassword == null) {
        break missingId;
      }

      id = R.id.button_modify;
      Button buttonModify = ViewBindings.findChildViewById(rootView, id);
      if (buttonModify == null) {
        break missingId;
      }

      id = R.id.check_profilation;
      AppCompatCheckBox checkProfilation = ViewBindings.findChildViewById(rootView, id);
      if (checkProfilation == null) {
        break missingId;
      }

      id = R.id.check_terms;
      AppCompatCheckBox checkTerms = ViewBindings.findChildViewById(rootView, id);
      if (checkTerms == null) {
        break missingId;
      }

      id = R.id.delete_text;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      // The TextInputEditText lookups are independent of the TextInputLayout lookups further down.
      // Both must succeed, and neither depends on the other being found.
      id = R.id.edit_address_private;
      TextInputEditText editAddressPrivate = ViewBindings.findChildViewById(rootView, id);
      if (editAddressPrivate == null) {
        break missingId;
      }

      id = R.id.edit_cap_private;
      TextInputEditText editCapPrivate = ViewBindings.findChildViewById(rootView, id);
      if (editCapPrivate == null) {
        break missingId;
      }

      id = R.id.edit_city_private;
      TextInputEditText editCityPrivate = ViewBindings.findChildViewById(rootView, id);
      if (editCityPrivate == null) {
        break missingId;
      }

      id = R.id.edit_date;
      TextInputEditText editDate = ViewBindings.findChildViewById(rootView, id);
      if (editDate == null) {
        break missingId;
      }

      id = R.id.edit_name;
      TextInputEditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      TextInputEditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.edit_province_private;
      TextInputEditText editProvincePrivate = ViewBindings.findChildViewById(rootView, id);
      if (editProvincePrivate == null) {
        break missingId;
      }

      id = R.id.edit_surname;
      TextInputEditText editSurname = ViewBindings.findChildViewById(rootView, id);
      if (editSurname == null) {
        break missingId;
      }

      id = R.id.layout_address_private;
      TextInputLayout layoutAddressPrivate = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddressPrivate == null) {
        break missingId;
      }

      id = R.id.layout_cap_private;
      TextInputLayout layoutCapPrivate = ViewBindings.findChildViewById(rootView, id);
      if (layoutCapPrivate == null) {
        break missingId;
      }

      id = R.id.layout_city_private;
      TextInputLayout layoutCityPrivate = ViewBindings.findChildViewById(rootView, id);
      if (layoutCityPrivate == null) {
        break missingId;
      }

      id = R.id.layout_date;
      TextInputLayout layoutDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutDate == null) {
        break missingId;
      }

      id = R.id.layout_phone;
      TextInputLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.layout_province_private;
      TextInputLayout layoutProvincePrivate = ViewBindings.findChildViewById(rootView, id);
      if (layoutProvincePrivate == null) {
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

      id = R.id.lin_sex;
      LinearLayout linSex = ViewBindings.findChildViewById(rootView, id);
      if (linSex == null) {
        break missingId;
      }

      id = R.id.mail;
      TextView mail = ViewBindings.findChildViewById(rootView, id);
      if (mail == null) {
        break missingId;
      }

      id = R.id.rel_email;
      RelativeLayout relEmail = ViewBindings.findChildViewById(rootView, id);
      if (relEmail == null) {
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

      id = R.id.rel_profilation;
      RelativeLayout relProfilation = ViewBindings.findChildViewById(rootView, id);
      if (relProfilation == null) {
        break missingId;
      }

      id = R.id.rel_terms;
      RelativeLayout relTerms = ViewBindings.findChildViewById(rootView, id);
      if (relTerms == null) {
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

      id = R.id.spinner_shop;
      AppCompatAutoCompleteTextView spinnerShop = ViewBindings.findChildViewById(rootView, id);
      if (spinnerShop == null) {
        break missingId;
      }

      id = R.id.text_mail;
      TextView textMail = ViewBindings.findChildViewById(rootView, id);
      if (textMail == null) {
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

      id = R.id.text_profilation;
      TextView textProfilation = ViewBindings.findChildViewById(rootView, id);
      if (textProfilation == null) {
        break missingId;
      }

      id = R.id.text_profile;
      TextView textProfile = ViewBindings.findChildViewById(rootView, id);
      if (textProfile == null) {
        break missingId;
      }

      id = R.id.text_terms;
      TextView textTerms = ViewBindings.findChildViewById(rootView, id);
      if (textTerms == null) {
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

      // This is the last lookup. Once it passes, every local used in the constructor call below is
      // assigned and non-null.
      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all children were found, so a layout whose root is another
      // class fails here with ClassCastException rather than with the missing-view message.
      // Arguments must follow the constructor's parameter order. Neighbouring parameters of the
      // same type, such as the run of TextInputEditText views, would still compile if swapped,
      // leaving fields pointing at the wrong views.
      return new FragmentProfileBinding((RelativeLayout) rootView, backButton, backButtonIcon,
          buttonChangePassword, buttonModify, checkProfilation, checkTerms, deleteText,
          editAddressPrivate, editCapPrivate, editCityPrivate, editDate, editName, editPhone,
          editProvincePrivate, editSurname, layoutAddressPrivate, layoutCapPrivate, layoutCityPrivate,
          layoutDate, layoutPhone, layoutProvincePrivate, layoutShop, layoutSurname, layoutUser,
          linSex, mail, relEmail, relMan, relNb, relProfilation, relTerms, relWoman, scrollView,
          spinnerShop, textMail, textMan, textNb, textProfilation, textProfile, textTerms,
          textToolbar, textWoman, toolbar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable
    // resource name, and throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException because a required reference would otherwise be null. The
    // message carries the resource name of the first absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
