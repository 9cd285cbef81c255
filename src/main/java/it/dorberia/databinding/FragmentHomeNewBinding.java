/*
 * Binds the fragment_home_new layout and exposes each of its identified child views as a typed
 * final field, so callers read views without repeated lookups. Either inflate overload inflates
 * the layout and passes the root to bind. bind resolves every required child by resource id in a
 * fixed sequence and hands the results to the private constructor. A binding exists only after
 * every lookup succeeds; the first absent id aborts with a NullPointerException naming that id.
 * Instances hold no other state and never change after construction, so each binding stays tied to
 * the one view tree passed to bind.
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
 * Implements ViewBinding so generic code can reach the root through getRoot(). Every view is a
 * public final field set once by the private constructor, and only bind calls that constructor.
 */
public final class FragmentHomeNewBinding implements ViewBinding {
  /**
   * The top view of the bound tree, kept private and returned by getRoot(). bind casts the passed
   * view to ConstraintLayout, so a layout whose root is another type fails there with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bagIcon;

  @NonNull
  public final ImageCarousel carousel;

  @NonNull
  public final ImageCarousel carouselWithImages;

  @NonNull
  public final CircleIndicator2 customIndicator;

  @NonNull
  public final CircleIndicator2 customIndicatorGallery;

  @NonNull
  public final CircleIndicator2 customIndicatorGalleryNoUser;

  @NonNull
  public final CircleIndicator2 customIndicatorNoUser;

  @NonNull
  public final ImageView euroIcon;

  @NonNull
  public final ImageView forkIcon;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final LinearLayout linHome;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final RelativeLayout loggedContainer;

  @NonNull
  public final RelativeLayout noUserContainer;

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
  public final RelativeLayout relNoCarousel;

  @NonNull
  public final RelativeLayout relSignup;

  @NonNull
  public final TextView saldo;

  @NonNull
  public final TextView saldoTitle;

  @NonNull
  public final TextView subtextLogin;

  @NonNull
  public final TextView subtextMenu;

  @NonNull
  public final TextView textLoginSignup;

  @NonNull
  public final TextView textMenu;

  @NonNull
  public final TextView textOrder;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView userText;

  @NonNull
  public final TextView welcomeText;

  /**
   * Receives views that bind has already resolved and null-checked; it does no lookups or
   * validation of its own. The parameter order must match the argument order in bind exactly: many
   * parameters share a type, such as TextView or RelativeLayout, so a swap would still compile and
   * silently bind the wrong view to a field.
   */
  private FragmentHomeNewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bagIcon,
      @NonNull ImageCarousel carousel, @NonNull ImageCarousel carouselWithImages,
      @NonNull CircleIndicator2 customIndicator, @NonNull CircleIndicator2 customIndicatorGallery,
      @NonNull CircleIndicator2 customIndicatorGalleryNoUser,
      @NonNull CircleIndicator2 customIndicatorNoUser, @NonNull ImageView euroIcon,
      @NonNull ImageView forkIcon, @NonNull ImageView giftIcon, @NonNull LinearLayout linHome,
      @NonNull ImageView lockIcon, @NonNull RelativeLayout loggedContainer,
      @NonNull RelativeLayout noUserContainer, @NonNull TextView points,
      @NonNull RelativeLayout premiSpace, @NonNull TextView premiTitle, @NonNull ImageView qrButton,
      @NonNull RelativeLayout rechargeSpace, @NonNull RelativeLayout relContainer,
      @NonNull RelativeLayout relLogin, @NonNull RelativeLayout relLoginSignup,
      @NonNull RelativeLayout relMenu, @NonNull RelativeLayout relNoCarousel,
      @NonNull RelativeLayout relSignup, @NonNull TextView saldo, @NonNull TextView saldoTitle,
      @NonNull TextView subtextLogin, @NonNull TextView subtextMenu,
      @NonNull TextView textLoginSignup, @NonNull TextView textMenu, @NonNull TextView textOrder,
      @NonNull RelativeLayout toolbar, @NonNull TextView userText, @NonNull TextView welcomeText) {
    this.rootView = rootView;
    this.bagIcon = bagIcon;
    this.carousel = carousel;
    this.carouselWithImages = carouselWithImages;
    this.customIndicator = customIndicator;
    this.customIndicatorGallery = customIndicatorGallery;
    this.customIndicatorGalleryNoUser = customIndicatorGalleryNoUser;
    this.customIndicatorNoUser = customIndicatorNoUser;
    this.euroIcon = euroIcon;
    this.forkIcon = forkIcon;
    this.giftIcon = giftIcon;
    this.linHome = linHome;
    this.lockIcon = lockIcon;
    this.loggedContainer = loggedContainer;
    this.noUserContainer = noUserContainer;
    this.points = points;
    this.premiSpace = premiSpace;
    this.premiTitle = premiTitle;
    this.qrButton = qrButton;
    this.rechargeSpace = rechargeSpace;
    this.relContainer = relContainer;
    this.relLogin = relLogin;
    this.relLoginSignup = relLoginSignup;
    this.relMenu = relMenu;
    this.relNoCarousel = relNoCarousel;
    this.relSignup = relSignup;
    this.saldo = saldo;
    this.saldoTitle = saldoTitle;
    this.subtextLogin = subtextLogin;
    this.subtextMenu = subtextMenu;
    this.textLoginSignup = textLoginSignup;
    this.textMenu = textMenu;
    this.textOrder = textOrder;
    this.toolbar = toolbar;
    this.userText = userText;
    this.welcomeText = welcomeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same object passed to bind, which for both inflate overloads is the inflated
    // layout's own top view.
    return rootView;
  }

  @NonNull
  public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout params are applied and the view is not attached
    // anywhere; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent. The parent,
    // when given, still supplies layout params. Attaching is done explicitly below, so bind always
    // receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_home_new, parent, false);
    // When attachToParent is true the caller must supply a non-null parent; with null, addView
    // throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches only the descendants of rootView, never rootView
   * itself. Each lookup's type is taken from the local variable it is assigned to, so a view that
   * has the right id but a different class fails with ClassCastException instead of being reported
   * as missing.
   */
  @NonNull
  public static FragmentHomeNewBinding bind(@NonNull View rootView) {
    // Holds the resource id of the most recent lookup, so after a break it names exactly the view
    // that was absent.
    int id;
    // Every null check breaks out of this labeled block, which skips the constructor and falls
    // through to the error path. The block can only end normally through its final return.
    missingId: {
      // Lookups run in this order, so when several views are missing only the first one in this
      // sequence is reported.
      id = R.id.bag_icon;
      ImageView bagIcon = ViewBindings.findChildViewById(rootView, id);
      if (bagIcon == null) {
        break missingId;
      }

      // Both carousel lookups use distinct ids and both are required, so the layout must contain
      // both ImageCarousel views for binding to succeed.
      id = R.id.carousel;
      ImageCarousel carousel = ViewBindings.findChildViewById(rootView, id);
      if (carousel == null) {
        break missingId;
      }

      id = R.id.carousel_with_images;
      ImageCarousel carouselWithImages = ViewBindings.findChildViewById(rootView, id);
      if (carouselWithImages == null) {
        break missingId;
      }

      id = R.id.custom_indicator;
      CircleIndicator2 customIndicator = ViewBindings.findChildViewById(rootView, id);
      if (customIndicator == null) {
        break missingId;
      }

      id = R.id.custom_indicator_gallery;
      CircleIndicator2 customIndicatorGallery = ViewBindings.findChildViewById(rootView, id);
      if (customIndicatorGallery == null) {
        break missingId;
      }

      id = R.id.custom_indicator_gallery_no_user;
      CircleIndicator2 customIndicatorGalleryNoUser = ViewBindings.findChildViewById(rootView, id);
      if (customIndicatorGalleryNoUser == null) {
        break missingId;
      }

      id = R.id.custom_indicator_no_user;
      CircleIndicator2 customIndicatorNoUser = ViewBindings.findChildViewById(rootView, id);
      if (customIndicatorNoUser == null) {
        break missingId;
      }

      id = R.id.euro_icon;
      ImageView euroIcon = ViewBindings.findChildViewById(rootView, id);
      if (euroIcon == null) {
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

      // findViewById-based lookup ignores visibility, so both containers must exist in the layout
      // even if one is hidden at runtime.
      id = R.id.logged_container;
      RelativeLayout loggedContainer = ViewBindings.findChildViewById(rootView, id);
      if (loggedContainer == null) {
        break missingId;
      }

      id = R.id.no_user_container;
      RelativeLayout noUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (noUserContainer == null) {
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

      id = R.id.rel_no_carousel;
      RelativeLayout relNoCarousel = ViewBindings.findChildViewById(rootView, id);
      if (relNoCarousel == null) {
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

      id = R.id.subtext_login;
      TextView subtextLogin = ViewBindings.findChildViewById(rootView, id);
      if (subtextLogin == null) {
        break missingId;
      }

      id = R.id.subtext_menu;
      TextView subtextMenu = ViewBindings.findChildViewById(rootView, id);
      if (subtextMenu == null) {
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

      id = R.id.text_order;
      TextView textOrder = ViewBindings.findChildViewById(rootView, id);
      if (textOrder == null) {
        break missingId;
      }

      // The search is scoped to rootView's descendants, so a view with the same toolbar id
      // elsewhere in the window cannot be picked up here.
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

      id = R.id.welcome_text;
      TextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      // Reached only when all 35 lookups returned non-null. The root cast happens here, after the
      // children are checked, so a missing child is reported before a wrong root type.
      return new FragmentHomeNewBinding((ConstraintLayout) rootView, bagIcon, carousel,
          carouselWithImages, customIndicator, customIndicatorGallery, customIndicatorGalleryNoUser,
          customIndicatorNoUser, euroIcon, forkIcon, giftIcon, linHome, lockIcon, loggedContainer,
          noUserContainer, points, premiSpace, premiTitle, qrButton, rechargeSpace, relContainer,
          relLogin, relLoginSignup, relMenu, relNoCarousel, relSignup, saldo, saldoTitle,
          subtextLogin, subtextMenu, textLoginSignup, textMenu, textOrder, toolbar, userText,
          welcomeText);
    }
    // getResourceName turns the numeric id into its full "package:type/entry" name. For example,
    // if bag_icon is found but carousel is not, id still equals R.id.carousel and the message ends
    // with that id's full name. An id with no resource entry makes getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever built, so callers get either a fully populated object or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
