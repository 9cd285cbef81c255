/*
 * Binds fragment_menu_view_pager: a toolbar with back button, title text and favorite, filter and
 * order icons, plus an article counter, tabs, a ViewPager and a FrameLayout named menuFragment.
 * Callers go through one of the inflate overloads or call bind on a view they already hold. Every
 * path ends in bind, which looks up ten children in a fixed order and builds the instance only
 * when all are present. The fields are final and public, so callers read the views directly and
 * can never reassign them.
 */
package it.dorberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import it.dorberia.R;

/**
 * View binding for R.layout.fragment_menu_view_pager; bind() fails on the first missing view.
 */
public final class FragmentMenuViewPagerBinding implements ViewBinding {
  /**
   * Returned by getRoot. Because bind casts the incoming view, the layout's outer element must be
   * a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView articleCount;

  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final FrameLayout menuFragment;

  @NonNull
  public final ImageView orderIcon;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView textToolbar;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final ViewPager viewpager;

  private FragmentMenuViewPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView articleCount, @NonNull RelativeLayout backButton,
      @NonNull ImageView favoriteIcon, @NonNull ImageView filterIcon,
      @NonNull FrameLayout menuFragment, @NonNull ImageView orderIcon, @NonNull TabLayout tabs,
      @NonNull TextView textToolbar, @NonNull RelativeLayout toolbar,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.articleCount = articleCount;
    this.backButton = backButton;
    this.favoriteIcon = favoriteIcon;
    this.filterIcon = filterIcon;
    this.menuFragment = menuFragment;
    this.orderIcon = orderIcon;
    this.tabs = tabs;
    this.textToolbar = textToolbar;
    this.toolbar = toolbar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument form with no parent, so the root gets no parent layout
   * parameters and stays detached.
   */
  @NonNull
  public static FragmentMenuViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater regardless of the argument. The parent still provides layout
    // parameters, while attaching happens only through the separate addView below.
    View root = inflater.inflate(R.layout.fragment_menu_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuViewPagerBinding bind(@NonNull View rootView) {
    int id;
    // id is written before every lookup, so when a check breaks out it still holds the ID that
    // failed. The lookup order decides which single ID is reported when several are absent: a
    // layout missing both tabs and viewpager reports tabs, because tabs is checked first.
    missingId: {
      id = R.id.article_count;
      // findChildViewById searches the descendants of rootView rather than rootView itself, and
      // yields null when nothing matches.
      TextView articleCount = ViewBindings.findChildViewById(rootView, id);
      if (articleCount == null) {
        break missingId;
      }

      id = R.id.back_button;
      RelativeLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.favorite_icon;
      ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.filter_icon;
      ImageView filterIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.menu_fragment;
      FrameLayout menuFragment = ViewBindings.findChildViewById(rootView, id);
      if (menuFragment == null) {
        break missingId;
      }

      id = R.id.order_icon;
      ImageView orderIcon = ViewBindings.findChildViewById(rootView, id);
      if (orderIcon == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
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

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views. The cast of rootView happens here, after
      // the children are known to exist.
      return new FragmentMenuViewPagerBinding((RelativeLayout) rootView, articleCount, backButton,
          favoriteIcon, filterIcon, menuFragment, orderIcon, tabs, textToolbar, toolbar, viewpager);
    }
    // Converts the numeric ID to its resource name, so the message reads as package:id/entry
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
