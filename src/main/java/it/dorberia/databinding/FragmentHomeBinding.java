/*
 * Binds the views of the fragment_home layout to typed final fields, so callers can reach them
 * without repeated id lookups. Callers either use inflate, which inflates the layout and passes
 * its root to bind, or call bind on a view they already have. bind looks up 31 child ids in a
 * fixed order and calls the private constructor only after every lookup has succeeded. As a
 * result, each public field is non-null once an instance exists. A layout lacking any of the ids
 * makes bind throw rather than return a partial binding.
 */
package it.dorberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.dorberia.R;

import me.relex.circleindicator.CircleIndicator2;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;

/**
 * Implements ViewBinding so code that only knows the interface can still reach the layout root
 * through getRoot.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Private and read only through getRoot. bind casts the view it receives to ConstraintLayout, so
   * the layout root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageCarousel carousel;

  /**
   * customIndicator and customIndicatorLogin are two separate CircleIndicator2 instances with
   * different ids. Code driving one does not affect the other.
   */
  @NonNull
  public final CircleIndicator2 customIndicator;

  @NonNull
  public final CircleIndicator2 customIndicatorLogin;

  @NonNull
  public final ImageView euroIcon;

  /**
   * Typed as plain View, as are firstViewLogin, secondView and secondViewLogin, because bind asks
   * for View at these ids. A caller needing a subclass API must cast.
   */
  @NonNull
  public final View firstView;

  @NonNull
  public final View firstViewLogin;

  @NonNull
  public final ImageView forkIcon;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final LinearLayout linHome;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final TextView points;

  @NonNull
  public final RelativeLayout premiSpace;

  @NonNull
  public final TextView premiTitle;

  @NonNull
  public final ImageView qrButton;

  @NonNull
  public final RelativeLayout rechargeSpace;

  @NonNull
  public final RelativeLayout relContainer;

  @NonNull
  public final RelativeLayout relLogin;

  @NonNull
  public final RelativeLayout relLoginSignup;

  @NonNull
  public final RelativeLayout relMenu;

  @NonNull
  public final RelativeLayout relSignup;

  @NonNull
  public final TextView saldo;

  @NonNull
  public final TextView saldoTitle;

  @NonNull
  public final View secondView;

  @NonNull
  public final View secondViewLogin;

  @NonNull
  public final TextView textLoginSignup;

  @NonNull
  public final TextView textMenu;

  @NonNull
  public final TextView textPremi;

  @NonNull
  public final TextView textRecharge;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView userText;

  @NonNull
  public final TextView welcomeText;

  /**
   * Private, so the only way to get an instance is bind, which checks every argument for null
   * before calling here.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageCarousel carousel,
      @NonNull CircleIndicator2 customIndicator, @NonNull CircleIndicator2 customIndicatorLogin,
      @NonNull ImageView euroIcon, @NonNull View firstView, @NonNull View firstViewLogin,
      @NonNull ImageView forkIcon, @NonNull ImageView giftIcon, @NonNull LinearLayout linHome,
      @NonNull ImageView lockIcon, @NonNull TextView points, @NonNull RelativeLayout premiSpace,
      @NonNull TextView premiTitle, @NonNull ImageView qrButton,
      @NonNull RelativeLayout rechargeSpace, @NonNull RelativeLayout relContainer,
      @NonNull RelativeLayout relLogin, @NonNull RelativeLayout relLoginSignup,
      @NonNull RelativeLayout relMenu, @NonNull RelativeLayout relSignup, @NonNull TextView saldo,
      @NonNull TextView saldoTitle, @NonNull View secondView, @NonNull View secondViewLogin,
      @NonNull TextView textLoginSignup, @NonNull TextView textMenu, @NonNull TextView textPremi,
      @NonNull TextView textRecharge, @NonNull RelativeLayout toolbar, @NonNull TextView userText,
      @NonNull TextView welcomeText) {
    // Each field is final and assigned exactly once, so the references never change for the life
    // of the binding.
    this.rootView = rootView;
    this.carousel = carousel;
    this.customIndicator = customIndicator;
    this.customIndicatorLogin = customIndicatorLogin;
    this.euroIcon = euroIcon;
    this.firstView = firstView;
    this.firstViewLogin = firstViewLogin;
    this.forkIcon = forkIcon;
    this.giftIcon = giftIcon;
    this.linHome = linHome;
    this.lockIcon = lockIcon;
    this.points = points;
    this.premiSpace = premiSpace;
    this.premiTitle = premiTitle;
    this.qrButton = qrButton;
    this.rechargeSpace = rechargeSpace;
    this.relContainer = relContainer;
    this.relLogin = relLogin;
    this.relLoginSignup = relLoginSignup;
    this.relMenu = relMenu;
    this.relSignup = relSignup;
    this.saldo = saldo;
    this.saldoTitle = saldoTitle;
    this.secondView = secondView;
    this.secondViewLogin = secondViewLogin;
    this.textLoginSignup = textLoginSignup;
    this.textMenu = textMenu;
    this.textPremi = textPremi;
    this.textRecharge = textRecharge;
    this.toolbar = toolbar;
    this.userText = userText;
    this.welcomeText = welcomeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view object that bind received, not a copy or a fresh lookup.
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to build layout params from, so layout_
    // attributes on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater never attaches the view itself. A non-null parent is
    // still used to create the root's layout params.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // attachToParent set to true needs a non-null parent; with null, the addView call below throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so the returned binding's root is the same view now held
    // by parent.
    return bind(root);
  }

  /**
   * Searches the descendants of rootView for each id. It works on any view whose subtree holds all
   * 31 ids, not only one produced by inflate.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break from this labeled block skips the return and falls through to the throw. The
    // constructor is reached only if no lookup breaks.
    missingId: {
      // id is set before each lookup so that it still holds the failing id after a break. For
      // example, if carousel is found but custom_indicator is absent, id equals
      // R.id.custom_indicator when the exception is built.
      id = R.id.carousel;
      // findChildViewById is generic, so its result is cast to the declared local type. A view
      // with the right id but a different class causes a ClassCastException here rather than a
      // null.
      ImageCarousel carousel = ViewBindings.findChildViewById(rootView, id);
      if (carousel == null) {
        break missingId;
      }

      id = R.id.custom_indicator;
      CircleIndicator2 customIndicator = ViewBindings.findChildViewById(rootView, id);
      if (customIndicator == null) {
        break missingId;
      }

      id = R.id.custom_indicator_login;
      CircleIndicator2 customIndicatorLogin = ViewBindings.findChildViewById(rootView, id);
      if (customIndicatorLogin == null) {
        break missingId;
      }

      id = R.id.euro_icon;
      ImageView euroIcon = ViewBindings.findChildViewById(rootView, id);
      if (euroIcon == null) {
        break missingId;
      }

      id = R.id.first_view;
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = R.id.first_view_login;
      View firstViewLogin = ViewBindings.findChildViewById(rootView, id);
      if (firstViewLogin == null) {
        break missingId;
      }

      id = R.id.fork_icon;
      ImageView forkIcon = ViewBindings.findChildViewById(rootView, id);
      if (forkIcon == null) {
        break missingId;
      }

      id = R.id.gift_icon;
      ImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      // linHome must be a LinearLayout. A different view class with the lin_home id fails at this
      // assignment.
      id = R.id.lin_home;
      LinearLayout linHome = ViewBindings.findChildViewById(rootView, id);
      if (linHome == null) {
        break missingId;
      }

      id = R.id.lock_icon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.premi_space;
      RelativeLayout premiSpace = ViewBindings.findChildViewById(rootView, id);
      if (premiSpace == null) {
        break missingId;
      }

      id = R.id.premi_title;
      TextView premiTitle = ViewBindings.findChildViewById(rootView, id);
      if (premiTitle == null) {
        break missingId;
      }

      id = R.id.qr_button;
      ImageView qrButton = ViewBindings.findChildViewById(rootView, id);
      if (qrButton == null) {
        break missingId;
      }

      id = R.id.recharge_space;
      RelativeLayout rechargeSpace = ViewBindings.findChildViewById(rootView, id);
      if (rechargeSpace == null) {
        break missingId;
      }

      id = R.id.rel_container;
      RelativeLayout relContainer = ViewBindings.findChildViewById(rootView, id);
      if (relContainer == null) {
        break missingId;
      }

      // relLogin, relLoginSignup and relSignup are looked up one after another. Whichever is the
      // first missing one is the id reported.
      id = R.id.rel_login;
      RelativeLayout relLogin = ViewBindings.findChildViewById(rootView, id);
      if (relLogin == null) {
        break missingId;
      }

      id = R.id.rel_login_signup;
      RelativeLayout relLoginSignup = ViewBindings.findChildViewById(rootView, id);
      if (relLoginSignup == null) {
        break missingId;
      }

      id = R.id.rel_menu;
      RelativeLayout relMenu = ViewBindings.findChildViewById(rootView, id);
      if (relMenu == null) {
        break missingId;
      }

      id = R.id.rel_signup;
      RelativeLayout relSignup = ViewBindings.findChildViewById(rootView, id);
      if (relSignup == null) {
        break missingId;
      }

      id = R.id.saldo;
      TextView saldo = ViewBindings.findChildViewById(rootView, id);
      if (saldo == null) {
        break missingId;
      }

      id = R.id.saldo_title;
      TextView saldoTitle = ViewBindings.findChildViewById(rootView, id);
      if (saldoTitle == null) {
        break missingId;
      }

      id = R.id.second_view;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      id = R.id.second_view_login;
      View secondViewLogin = ViewBindings.findChildViewById(rootView, id);
      if (secondViewLogin == null) {
        break missingId;
      }

      id = R.id.text_login_signup;
      TextView textLoginSignup = ViewBindings.findChildViewById(rootView, id);
      if (textLoginSignup == null) {
        break missingId;
      }

      id = R.id.text_menu;
      TextView textMenu = ViewBindings.findChildViewById(rootView, id);
      if (textMenu == null) {
        break missingId;
      }

      id = R.id.text_premi;
      TextView textPremi = ViewBindings.findChildViewById(rootView, id);
      if (textPremi == null) {
        break missingId;
      }

      id = R.id.text_recharge;
      TextView textRecharge = ViewBindings.findChildViewById(rootView, id);
      if (textRecharge == null) {
        break missingId;
      }

      // toolbar is bound as a RelativeLayout like the other rel fields, so callers get
      // RelativeLayout APIs on it.
      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_text;
      TextView userText = ViewBindings.findChildViewById(rootView, id);
      if (userText == null) {
        break missingId;
      }

      // The last lookup; passing it means all 31 views were found.
      id = R.id.welcome_text;
      TextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after every lookup. A root of another class fails here
      // with a ClassCastException even when all children exist.
      return new FragmentHomeBinding((ConstraintLayout) rootView, carousel, customIndicator,
          customIndicatorLogin, euroIcon, firstView, firstViewLogin, forkIcon, giftIcon, linHome,
          lockIcon, points, premiSpace, premiTitle, qrButton, rechargeSpace, relContainer, relLogin,
          relLoginSignup, relMenu, relSignup, saldo, saldoTitle, secondView, secondViewLogin,
          textLoginSignup, textMenu, textPremi, textRecharge, toolbar, userText, welcomeText);
    }
    // getResourceName turns the numeric id into its package:type/name form for a readable message.
    // An id unknown to these resources makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException, not a checked exception, so callers are not forced to handle a
    // layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
