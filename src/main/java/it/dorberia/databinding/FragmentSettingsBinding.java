/*
 * Holds typed references to the views of the settings layout, including many RelativeLayout
 * sections and several plain View elements, so callers can reach them without id lookups. The
 * inflate overloads build the tree and pass it to bind, which checks each required id in turn and
 * throws on the first one that is absent. Only then does the private constructor store the
 * complete set, so every field of an instance is non-null. Field names follow the ids with
 * underscores dropped, so view12 comes from view1_2 and sezioneCodv from sezione_codv. The
 * references are set once and the binding keeps no other state.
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

import it.dorberia.R;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field has a matching constructor parameter and lookup in bind, so adding or removing a
   * view means changing all three together.
   */
  @NonNull
  public final Button buttonLogout;

  @NonNull
  public final TextView nameSurname;

  @NonNull
  public final ImageView orderIcon;

  @NonNull
  public final ImageView profileIcon;

  /**
   * The rel-prefixed fields are declared as RelativeLayout; if a view found under one of these ids
   * has another type, bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout relAnalytics;

  @NonNull
  public final RelativeLayout relAssistence;

  @NonNull
  public final RelativeLayout relFaq;

  @NonNull
  public final RelativeLayout relGeneral;

  @NonNull
  public final RelativeLayout relInfo;

  @NonNull
  public final RelativeLayout relPrivacy;

  @NonNull
  public final RelativeLayout relProfile;

  @NonNull
  public final RelativeLayout relTerms;

  /**
   * The id scroll_view is also used by the session-list binding in this package; this is not a
   * conflict, because lookups search only this layout's tree.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * bind checks sezione_1 through sezione_6 in number order and then sezione_codv, and that order
   * decides which one an error names when several are missing.
   */
  @NonNull
  public final RelativeLayout sezione1;

  @NonNull
  public final RelativeLayout sezione2;

  @NonNull
  public final RelativeLayout sezione3;

  @NonNull
  public final RelativeLayout sezione4;

  @NonNull
  public final RelativeLayout sezione5;

  @NonNull
  public final RelativeLayout sezione6;

  @NonNull
  public final RelativeLayout sezioneCodv;

  @NonNull
  public final TextView textGeneral;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView textSignup;

  @NonNull
  public final TextView textToolbar;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * The field name follows its id txt_version, which uses a different prefix from the neighbouring
   * text_ ids.
   */
  @NonNull
  public final TextView txtVersion;

  /**
   * The view-prefixed fields are declared as plain View, so bind accepts any widget class under
   * these ids, and only View methods are available without a cast.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view12;

  @NonNull
  public final View view13;

  @NonNull
  public final View view14;

  @NonNull
  public final View view15;

  @NonNull
  public final View view16;

  @NonNull
  public final View view1Codv;

  @NonNull
  public final View view2;

  @NonNull
  public final View view22;

  @NonNull
  public final View view23;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  /**
   * Stores references that bind has already checked. The argument order must match the call at the
   * end of bind: many parameters share a type, so two swapped arguments would still compile and
   * bind the wrong view to a field.
   */
  private FragmentSettingsBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonLogout,
      @NonNull TextView nameSurname, @NonNull ImageView orderIcon, @NonNull ImageView profileIcon,
      @NonNull RelativeLayout relAnalytics, @NonNull RelativeLayout relAssistence,
      @NonNull RelativeLayout relFaq, @NonNull RelativeLayout relGeneral,
      @NonNull RelativeLayout relInfo, @NonNull RelativeLayout relPrivacy,
      @NonNull RelativeLayout relProfile, @NonNull RelativeLayout relTerms,
      @NonNull NestedScrollView scrollView, @NonNull RelativeLayout sezione1,
      @NonNull RelativeLayout sezione2, @NonNull RelativeLayout sezione3,
      @NonNull RelativeLayout sezione4, @NonNull RelativeLayout sezione5,
      @NonNull RelativeLayout sezione6, @NonNull RelativeLayout sezioneCodv,
      @NonNull TextView textGeneral, @NonNull TextView textInfo, @NonNull TextView textSignup,
      @NonNull TextView textToolbar, @NonNull RelativeLayout toolbar, @NonNull TextView txtVersion,
      @NonNull View view1, @NonNull View view12, @NonNull View view13, @NonNull View view14,
      @NonNull View view15, @NonNull View view16, @NonNull View view1Codv, @NonNull View view2,
      @NonNull View view22, @NonNull View view23, @NonNull View view3, @NonNull View view4) {
    this.rootView = rootView;
    this.buttonLogout = buttonLogout;
    this.nameSurname = nameSurname;
    this.orderIcon = orderIcon;
    this.profileIcon = profileIcon;
    this.relAnalytics = relAnalytics;
    this.relAssistence = relAssistence;
    this.relFaq = relFaq;
    this.relGeneral = relGeneral;
    this.relInfo = relInfo;
    this.relPrivacy = relPrivacy;
    this.relProfile = relProfile;
    this.relTerms = relTerms;
    this.scrollView = scrollView;
    this.sezione1 = sezione1;
    this.sezione2 = sezione2;
    this.sezione3 = sezione3;
    this.sezione4 = sezione4;
    this.sezione5 = sezione5;
    this.sezione6 = sezione6;
    this.sezioneCodv = sezioneCodv;
    this.textGeneral = textGeneral;
    this.textInfo = textInfo;
    this.textSignup = textSignup;
    this.textToolbar = textToolbar;
    this.toolbar = toolbar;
    this.txtVersion = txtVersion;
    this.view1 = view1;
    this.view12 = view12;
    this.view13 = view13;
    this.view14 = view14;
    this.view15 = view15;
    this.view16 = view16;
    this.view1Codv = view1Codv;
    this.view2 = view2;
    this.view22 = view22;
    this.view23 = view23;
    this.view3 = view3;
    this.view4 = view4;
  }

  /**
   * Returns the RelativeLayout that bind received, which is the ancestor of every other bound
   * view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root is inflated without container layout
    // params and left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself; the parent, when given, only supplies layout
    // params. Attaching happens through addView, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only the inflated tree, so attaching the root first does not change what it
    // finds.
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the error below, with its id in 'id'.
    int id;
    // The checks run in field order and stop at the first gap; for example, with both rel_faq and
    // view4 absent, the exception names only rel_faq.
    missingId: {
      id = R.id.button_logout;
      // findChildViewById searches the children of rootView and their descendants, and its result
      // is cast to the declared type on assignment, so a wrong type shows up as ClassCastException
      // rather than as the missing-view error.
      Button buttonLogout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogout == null) {
        break missingId;
      }

      id = R.id.name_surname;
      TextView nameSurname = ViewBindings.findChildViewById(rootView, id);
      if (nameSurname == null) {
        break missingId;
      }

      id = R.id.order_icon;
      ImageView orderIcon = ViewBindings.findChildViewById(rootView, id);
      if (orderIcon == null) {
        break missingId;
      }

      id = R.id.profile_icon;
      ImageView profileIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileIcon == null) {
        break missingId;
      }

      id = R.id.rel_analytics;
      RelativeLayout relAnalytics = ViewBindings.findChildViewById(rootView, id);
      if (relAnalytics == null) {
        break missingId;
      }

      id = R.id.rel_assistence;
      RelativeLayout relAssistence = ViewBindings.findChildViewById(rootView, id);
      if (relAssistence == null) {
        break missingId;
      }

      id = R.id.rel_faq;
      RelativeLayout relFaq = ViewBindings.findChildViewById(rootView, id);
      if (relFaq == null) {
        break missingId;
      }

      id = R.id.rel_general;
      RelativeLayout relGeneral = ViewBindings.findChildViewById(rootView, id);
      if (relGeneral == null) {
        break missingId;
      }

      id = R.id.rel_info;
      RelativeLayout relInfo = ViewBindings.findChildViewById(rootView, id);
      if (relInfo == null) {
        break missingId;
      }

      id = R.id.rel_privacy;
      RelativeLayout relPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (relPrivacy == null) {
        break missingId;
      }

      id = R.id.rel_profile;
      RelativeLayout relProfile = ViewBindings.findChildViewById(rootView, id);
      if (relProfile == null) {
        break missingId;
      }

      id = R.id.rel_terms;
      RelativeLayout relTerms = ViewBindings.findChildViewById(rootView, id);
      if (relTerms == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Each section has its own id and none is derived from another, so removing any one of them
      // from the layout makes every call to bind throw.
      id = R.id.sezione_1;
      RelativeLayout sezione1 = ViewBindings.findChildViewById(rootView, id);
      if (sezione1 == null) {
        break missingId;
      }

      id = R.id.sezione_2;
      RelativeLayout sezione2 = ViewBindings.findChildViewById(rootView, id);
      if (sezione2 == null) {
        break missingId;
      }

      id = R.id.sezione_3;
      RelativeLayout sezione3 = ViewBindings.findChildViewById(rootView, id);
      if (sezione3 == null) {
        break missingId;
      }

      id = R.id.sezione_4;
      RelativeLayout sezione4 = ViewBindings.findChildViewById(rootView, id);
      if (sezione4 == null) {
        break missingId;
      }

      id = R.id.sezione_5;
      RelativeLayout sezione5 = ViewBindings.findChildViewById(rootView, id);
      if (sezione5 == null) {
        break missingId;
      }

      id = R.id.sezione_6;
      RelativeLayout sezione6 = ViewBindings.findChildViewById(rootView, id);
      if (sezione6 == null) {
        break missingId;
      }

      id = R.id.sezione_codv;
      RelativeLayout sezioneCodv = ViewBindings.findChildViewById(rootView, id);
      if (sezioneCodv == null) {
        break missingId;
      }

      id = R.id.text_general;
      TextView textGeneral = ViewBindings.findChildViewById(rootView, id);
      if (textGeneral == null) {
        break missingId;
      }

      id = R.id.text_info;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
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

      id = R.id.txt_version;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      // Because the declared type here is View, these lookups can fail only when the view is
      // absent, never because of its type.
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The id view1_2 feeds the local variable and field view12; the underscore is dropped when
      // naming them.
      id = R.id.view1_2;
      View view12 = ViewBindings.findChildViewById(rootView, id);
      if (view12 == null) {
        break missingId;
      }

      id = R.id.view1_3;
      View view13 = ViewBindings.findChildViewById(rootView, id);
      if (view13 == null) {
        break missingId;
      }

      id = R.id.view1_4;
      View view14 = ViewBindings.findChildViewById(rootView, id);
      if (view14 == null) {
        break missingId;
      }

      id = R.id.view1_5;
      View view15 = ViewBindings.findChildViewById(rootView, id);
      if (view15 == null) {
        break missingId;
      }

      id = R.id.view1_6;
      View view16 = ViewBindings.findChildViewById(rootView, id);
      if (view16 == null) {
        break missingId;
      }

      id = R.id.view1_codv;
      View view1Codv = ViewBindings.findChildViewById(rootView, id);
      if (view1Codv == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view2_2;
      View view22 = ViewBindings.findChildViewById(rootView, id);
      if (view22 == null) {
        break missingId;
      }

      id = R.id.view2_3;
      View view23 = ViewBindings.findChildViewById(rootView, id);
      if (view23 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds. rootView is cast to RelativeLayout here, so a
      // layout with another root type throws ClassCastException at this point instead of the
      // missing-view error.
      return new FragmentSettingsBinding((RelativeLayout) rootView, buttonLogout, nameSurname,
          orderIcon, profileIcon, relAnalytics, relAssistence, relFaq, relGeneral, relInfo,
          relPrivacy, relProfile, relTerms, scrollView, sezione1, sezione2, sezione3, sezione4,
          sezione5, sezione6, sezioneCodv, textGeneral, textInfo, textSignup, textToolbar, toolbar,
          txtVersion, view1, view12, view13, view14, view15, view16, view1Codv, view2, view22,
          view23, view3, view4);
    }
    // The numeric id is mapped to its full resource name in package:type/entry form, so the
    // message identifies which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise of bind: callers get either a
    // complete binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
