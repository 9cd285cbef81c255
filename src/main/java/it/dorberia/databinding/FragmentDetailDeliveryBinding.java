/*
 * Binds the fragment_detail_delivery layout into typed references: a RelativeLayout root, its
 * toolbar and back button, a confirm button, a checkbox, the text input fields with their layouts,
 * and the containers around them. Both inflate methods inflate the layout and pass its root to
 * bind. bind looks up each required view by id and hands them all to the private constructor. A
 * binding therefore exists only once every view was found, and its fields never change afterwards.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.dorberia.R;

/**
 * Holds no state beyond the view references it was built with. The root also serves as mainView,
 * so getRoot() and mainView return the same RelativeLayout.
 */
public final class FragmentDetailDeliveryBinding implements ViewBinding {
  /**
   * The inflated layout root, cast to RelativeLayout in bind; a root of any other type makes bind
   * fail with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final ImageView backButtonIcon;

  @NonNull
  public final Button buttonConfirm;

  @NonNull
  public final AppCompatCheckBox checkAddress;

  @NonNull
  public final TextInputEditText editCitofono;

  @NonNull
  public final TextInputEditText editCity;

  @NonNull
  public final TextInputEditText editInterno;

  @NonNull
  public final TextInputEditText editName;

  @NonNull
  public final TextInputEditText editNote;

  @NonNull
  public final TextInputEditText editNumberEmpty;

  @NonNull
  public final TextInputEditText editScala;

  @NonNull
  public final TextInputEditText editStreet;

  @NonNull
  public final TextInputEditText editTel;

  @NonNull
  public final TextInputEditText editZipcode;

  @NonNull
  public final TextInputLayout layoutCitofono;

  @NonNull
  public final TextInputLayout layoutCity;

  @NonNull
  public final TextInputLayout layoutInterno;

  @NonNull
  public final TextInputLayout layoutName;

  @NonNull
  public final TextInputLayout layoutNote;

  @NonNull
  public final TextInputLayout layoutNumberEmpty;

  @NonNull
  public final TextInputLayout layoutScala;

  @NonNull
  public final TextInputLayout layoutStreet;

  @NonNull
  public final TextInputLayout layoutTel;

  @NonNull
  public final TextInputLayout layoutZipcode;

  @NonNull
  public final LinearLayout linEditMore;

  @NonNull
  public final LinearLayout linEditStreet;

  @NonNull
  public final LinearLayout linNumber;

  /**
   * Same object as rootView: bind takes it from a cast of the root, not from a child lookup, so no
   * view is ever searched for by this name's id.
   */
  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final RelativeLayout relCheckAddress;

  @NonNull
  public final RelativeLayout relNameAddress;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textEditName;

  @NonNull
  public final TextView textMessages;

  @NonNull
  public final TextView textPickup;

  @NonNull
  public final TextView textToolbar;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Private, so instances come only from bind, which passes a non-null view for each parameter;
   * nothing is checked here. Many neighbouring parameters share a type, so a swapped argument in
   * bind would still compile; the argument order there must match this list exactly.
   */
  private FragmentDetailDeliveryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backButton, @NonNull ImageView backButtonIcon,
      @NonNull Button buttonConfirm, @NonNull AppCompatCheckBox checkAddress,
      @NonNull TextInputEditText editCitofono, @NonNull TextInputEditText editCity,
      @NonNull TextInputEditText editInterno, @NonNull TextInputEditText editName,
      @NonNull TextInputEditText editNote, @NonNull TextInputEditText editNumberEmpty,
      @NonNull TextInputEditText editScala, @NonNull TextInputEditText editStreet,
      @NonNull TextInputEditText editTel, @NonNull TextInputEditText editZipcode,
      @NonNull TextInputLayout layoutCitofono, @NonNull TextInputLayout layoutCity,
      @NonNull TextInputLayout layoutInterno, @NonNull TextInputLayout layoutName,
      @NonNull TextInputLayout layoutNote, @NonNull TextInputLayout layoutNumberEmpty,
      @NonNull TextInputLayout layoutScala, @NonNull TextInputLayout layoutStreet,
      @NonNull TextInputLayout layoutTel, @NonNull TextInputLayout layoutZipcode,
      @NonNull LinearLayout linEditMore, @NonNull LinearLayout linEditStreet,
      @NonNull LinearLayout linNumber, @NonNull RelativeLayout mainView,
      @NonNull RelativeLayout relCheckAddress, @NonNull RelativeLayout relNameAddress,
      @NonNull NestedScrollView scrollView, @NonNull TextView textEditName,
      @NonNull TextView textMessages, @NonNull TextView textPickup, @NonNull TextView textToolbar,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonIcon = backButtonIcon;
    this.buttonConfirm = buttonConfirm;
    this.checkAddress = checkAddress;
    this.editCitofono = editCitofono;
    this.editCity = editCity;
    this.editInterno = editInterno;
    this.editName = editName;
    this.editNote = editNote;
    this.editNumberEmpty = editNumberEmpty;
    this.editScala = editScala;
    this.editStreet = editStreet;
    this.editTel = editTel;
    this.editZipcode = editZipcode;
    this.layoutCitofono = layoutCitofono;
    this.layoutCity = layoutCity;
    this.layoutInterno = layoutInterno;
    this.layoutName = layoutName;
    this.layoutNote = layoutNote;
    this.layoutNumberEmpty = layoutNumberEmpty;
    this.layoutScala = layoutScala;
    this.layoutStreet = layoutStreet;
    this.layoutTel = layoutTel;
    this.layoutZipcode = layoutZipcode;
    this.linEditMore = linEditMore;
    this.linEditStreet = linEditStreet;
    this.linNumber = linNumber;
    this.mainView = mainView;
    this.relCheckAddress = relCheckAddress;
    this.relNameAddress = relNameAddress;
    this.scrollView = scrollView;
    this.textEditName = textEditName;
    this.textMessages = textMessages;
    this.textPickup = textPickup;
    this.textToolbar = textToolbar;
    this.toolbar = toolbar;
  }

  /**
   * Returns the stored root without any lookup; it is the same instance as mainView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes produce no LayoutParams and nothing
   * is attached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentDetailDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root; with true it would
    // return parent, and bind would then search and cast the wrong view. Passing parent still lets
    // the inflater build LayoutParams for the root.
    View root = inflater.inflate(R.layout.fragment_detail_delivery, parent, false);
    // Attaching by hand gives the same end result as attachToRoot true, but parent must be
    // non-null here or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the root has already been added to parent when attachToParent was true.
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout. If rootView lacks edit_city, the lookups from
   * back_button through edit_city run, and the thrown message carries the full resource name of
   * edit_city.
   */
  @NonNull
  public static FragmentDetailDeliveryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block gives a single exit: each break jumps to the error path below. At that
    // point id holds the id just searched, because it is assigned before every lookup.
    missingId: {
      id = R.id.back_button;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and returns null when no view has the id. The result type comes from the variable, so a
      // view of another class under this id fails here with ClassCastException instead of null.
      RelativeLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_button_icon;
      ImageView backButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (backButtonIcon == null) {
        break missingId;
      }

      id = R.id.button_confirm;
      Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.check_address;
      AppCompatCheckBox checkAddress = ViewBindings.findChildViewById(rootView, id);
      if (checkAddress == null) {
        break missingId;
      }

      id = R.id.edit_citofono;
      TextInputEditText editCitofono = ViewBindings.findChildViewById(rootView, id);
      if (editCitofono == null) {
        break missingId;
      }

      id = R.id.edit_city;
      TextInputEditText editCity = ViewBindings.findChildViewById(rootView, id);
      if (editCity == null) {
        break missingId;
      }

      id = R.id.edit_interno;
      TextInputEditText editInterno = ViewBindings.findChildViewById(rootView, id);
      if (editInterno == null) {
        break missingId;
      }

      id = R.id.edit_name;
      TextInputEditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.edit_note;
      TextInputEditText editNote = ViewBindings.findChildViewById(rootView, id);
      if (editNote == null) {
        break missingId;
      }

      id = R.id.edit_number_empty;
      TextInputEditText editNumberEmpty = ViewBindings.findChildViewById(rootView, id);
      if (editNumberEmpty == null) {
        break missingId;
      }

      id = R.id.edit_scala;
      TextInputEditText editScala = ViewBindings.findChildViewById(rootView, id);
      if (editScala == null) {
        break missingId;
      }

      id = R.id.edit_street;
      TextInputEditText editStreet = ViewBindings.findChildViewById(rootView, id);
      if (editStreet == null) {
        break missingId;
      }

      id = R.id.edit_tel;
      TextInputEditText editTel = ViewBindings.findChildViewById(rootView, id);
      if (editTel == null) {
        break missingId;
      }

      id = R.id.edit_zipcode;
      TextInputEditText editZipcode = ViewBindings.findChildViewById(rootView, id);
      if (editZipcode == null) {
        break missingId;
      }

      // Each text field and each text layout is found and checked on its own; finding editCity
      // says nothing about layoutCity, so each gets its own null check.
      id = R.id.layout_citofono;
      TextInputLayout layoutCitofono = ViewBindings.findChildViewById(rootView, id);
      if (layoutCitofono == null) {
        break missingId;
      }

      id = R.id.layout_city;
      TextInputLayout layoutCity = ViewBindings.findChildViewById(rootView, id);
      if (layoutCity == null) {
        break missingId;
      }

      id = R.id.layout_interno;
      TextInputLayout layoutInterno = ViewBindings.findChildViewById(rootView, id);
      if (layoutInterno == null) {
        break missingId;
      }

      id = R.id.layout_name;
      TextInputLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layout_note;
      TextInputLayout layoutNote = ViewBindings.findChildViewById(rootView, id);
      if (layoutNote == null) {
        break missingId;
      }

      id = R.id.layout_number_empty;
      TextInputLayout layoutNumberEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutNumberEmpty == null) {
        break missingId;
      }

      id = R.id.layout_scala;
      TextInputLayout layoutScala = ViewBindings.findChildViewById(rootView, id);
      if (layoutScala == null) {
        break missingId;
      }

      id = R.id.layout_street;
      TextInputLayout layoutStreet = ViewBindings.findChildViewById(rootView, id);
      if (layoutStreet == null) {
        break missingId;
      }

      id = R.id.layout_tel;
      TextInputLayout layoutTel = ViewBindings.findChildViewById(rootView, id);
      if (layoutTel == null) {
        break missingId;
      }

      id = R.id.layout_zipcode;
      TextInputLayout layoutZipcode = ViewBindings.findChildViewById(rootView, id);
      if (layoutZipcode == null) {
        break missingId;
      }

      id = R.id.lin_edit_more;
      LinearLayout linEditMore = ViewBindings.findChildViewById(rootView, id);
      if (linEditMore == null) {
        break missingId;
      }

      id = R.id.lin_edit_street;
      LinearLayout linEditStreet = ViewBindings.findChildViewById(rootView, id);
      if (linEditStreet == null) {
        break missingId;
      }

      id = R.id.lin_number;
      LinearLayout linNumber = ViewBindings.findChildViewById(rootView, id);
      if (linNumber == null) {
        break missingId;
      }

      // Cast directly because the child search skips rootView itself. A root that is not a
      // RelativeLayout fails here with ClassCastException, not the missing-view message, and only
      // after every earlier lookup succeeded.
      RelativeLayout mainView = (RelativeLayout) rootView;

      id = R.id.rel_check_address;
      RelativeLayout relCheckAddress = ViewBindings.findChildViewById(rootView, id);
      if (relCheckAddress == null) {
        break missingId;
      }

      id = R.id.rel_name_address;
      RelativeLayout relNameAddress = ViewBindings.findChildViewById(rootView, id);
      if (relNameAddress == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_edit_name;
      TextView textEditName = ViewBindings.findChildViewById(rootView, id);
      if (textEditName == null) {
        break missingId;
      }

      id = R.id.text_messages;
      TextView textMessages = ViewBindings.findChildViewById(rootView, id);
      if (textMessages == null) {
        break missingId;
      }

      id = R.id.text_pickup;
      TextView textPickup = ViewBindings.findChildViewById(rootView, id);
      if (textPickup == null) {
        break missingId;
      }

      id = R.id.text_toolbar;
      TextView textToolbar = ViewBindings.findChildViewById(rootView, id);
      if (textToolbar == null) {
        break missingId;
      }

      // Last required view; once it is found, every value passed to the constructor below is
      // non-null.
      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when no break fired. rootView is cast again for the root field, which makes
      // rootView and mainView the same object.
      return new FragmentDetailDeliveryBinding((RelativeLayout) rootView, backButton,
          backButtonIcon, buttonConfirm, checkAddress, editCitofono, editCity, editInterno,
          editName, editNote, editNumberEmpty, editScala, editStreet, editTel, editZipcode,
          layoutCitofono, layoutCity, layoutInterno, layoutName, layoutNote, layoutNumberEmpty,
          layoutScala, layoutStreet, layoutTel, layoutZipcode, linEditMore, linEditStreet, linNumber,
          mainView, relCheckAddress, relNameAddress, scrollView, textEditName, textMessages,
          textPickup, textToolbar, toolbar);
    }
    // Runs only after a break; getResourceName turns the numeric id saved in id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An id that exists in R but is absent from the inflated tree ends here, for example when a
    // configuration-specific version of the layout leaves that view out.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
