/*
 * Collects the views of the fragment_order layout into final fields of one object: toolbar, shop
 * details, three RecyclerViews, code entry, totals and action views. Both inflate methods hand the
 * inflated tree to bind. bind checks each required id in a fixed order and throws naming the first
 * one absent; otherwise it builds the instance through the private constructor. mainView is not
 * looked up by id: it is the root itself, so getRoot and mainView return the same object.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.dorberia.R;

public final class FragmentOrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView articleCount;

  @NonNull
  public final ImageView backButton;

  /**
   * Typed as plain View, so any view carrying the bottom_line id satisfies the lookup, and only
   * View methods are available on it without a cast.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final Button buttonEndOrder;

  @NonNull
  public final RelativeLayout circleGift;

  @NonNull
  public final RelativeLayout deleteOrder;

  @NonNull
  public final TextInputEditText editCode;

  @NonNull
  public final ImageView gift;

  @NonNull
  public final ImageView iconModify;

  @NonNull
  public final TextInputLayout layoutCode;

  @NonNull
  public final LinearLayout linButtons;

  /**
   * Same object as rootView, because bind assigns the cast root here instead of searching for an
   * id. It is therefore never reported as missing.
   */
  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final ImageView orderIcon;

  @NonNull
  public final TextView orderType;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RecyclerView recyclerDiscount;

  @NonNull
  public final RecyclerView recyclerUpselling;

  @NonNull
  public final RelativeLayout relAdd;

  @NonNull
  public final RelativeLayout relShop;

  @NonNull
  public final RelativeLayout relTot;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView shopAddress;

  @NonNull
  public final TextView shopName;

  @NonNull
  public final TextView textAdd;

  @NonNull
  public final TextView textAnnulla;

  @NonNull
  public final TextView textPrizes;

  @NonNull
  public final TextView textToolbar;

  @NonNull
  public final TextView textTot;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView total;

  /**
   * Private and called only from bind after every lookup succeeded, so each public field holds a
   * non-null view. The parameter order matches both the field order and the call in bind, so
   * adding a view means changing all three together.
   */
  private FragmentOrderBinding(@NonNull RelativeLayout rootView, @NonNull TextView articleCount,
      @NonNull ImageView backButton, @NonNull View bottomLine, @NonNull Button buttonEndOrder,
      @NonNull RelativeLayout circleGift, @NonNull RelativeLayout deleteOrder,
      @NonNull TextInputEditText editCode, @NonNull ImageView gift, @NonNull ImageView iconModify,
      @NonNull TextInputLayout layoutCode, @NonNull LinearLayout linButtons,
      @NonNull RelativeLayout mainView, @NonNull TextView moreText, @NonNull ImageView orderIcon,
      @NonNull TextView orderType, @NonNull TextView pointsText, @NonNull RecyclerView recycler,
      @NonNull RecyclerView recyclerDiscount, @NonNull RecyclerView recyclerUpselling,
      @NonNull RelativeLayout relAdd, @NonNull RelativeLayout relShop,
      @NonNull RelativeLayout relTot, @NonNull NestedScrollView scrollView,
      @NonNull TextView shopAddress, @NonNull TextView shopName, @NonNull TextView textAdd,
      @NonNull TextView textAnnulla, @NonNull TextView textPrizes, @NonNull TextView textToolbar,
      @NonNull TextView textTot, @NonNull RelativeLayout toolbar, @NonNull TextView total) {
    this.rootView = rootView;
    this.articleCount = articleCount;
    this.backButton = backButton;
    this.bottomLine = bottomLine;
    this.buttonEndOrder = buttonEndOrder;
    this.circleGift = circleGift;
    this.deleteOrder = deleteOrder;
    this.editCode = editCode;
    this.gift = gift;
    this.iconModify = iconModify;
    this.layoutCode = layoutCode;
    this.linButtons = linButtons;
    this.mainView = mainView;
    this.moreText = moreText;
    this.orderIcon = orderIcon;
    this.orderType = orderType;
    this.pointsText = pointsText;
    this.recycler = recycler;
    this.recyclerDiscount = recyclerDiscount;
    this.recyclerUpselling = recyclerUpselling;
    this.relAdd = relAdd;
    this.relShop = relShop;
    this.relTot = relTot;
    this.scrollView = scrollView;
    this.shopAddress = shopAddress;
    this.shopName = shopName;
    this.textAdd = textAdd;
    this.textAnnulla = textAnnulla;
    this.textPrizes = textPrizes;
    this.textToolbar = textToolbar;
    this.textTot = textTot;
    this.toolbar = toolbar;
    this.total = total;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout parameters for the root. attachToRoot is
    // false, and the view is added by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated tree. If that tree is not rooted at a RelativeLayout, the cast
   * for mainView throws ClassCastException after the lookups before it pass, and before the later
   * ids are checked.
   */
  @NonNull
  public static FragmentOrderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    // Lookups run in alphabetical order of their id names. When several views are missing, the
    // alphabetically first one is reported: with gift and total both absent, the message names
    // gift.
    missingId: {
      id = R.id.article_count;
      TextView articleCount = ViewBindings.findChildViewById(rootView, id);
      if (articleCount == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      // Declared as View, so this check fails only when no view with the id exists under the root,
      // whatever its widget type.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.button_end_order;
      Button buttonEndOrder = ViewBindings.findChildViewById(rootView, id);
      if (buttonEndOrder == null) {
        break missingId;
      }

      id = R.id.circle_gift;
      RelativeLayout circleGift = ViewBindings.findChildViewById(rootView, id);
      if (circleGift == null) {
        break missingId;
      }

      id = R.id.delete_order;
      RelativeLayout deleteOrder = ViewBindings.findChildViewById(rootView, id);
      if (deleteOrder == null) {
        break missingId;
      }

      id = R.id.edit_code;
      TextInputEditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.gift;
      ImageView gift = ViewBindings.findChildViewById(rootView, id);
      if (gift == null) {
        break missingId;
      }

      id = R.id.icon_modify;
      ImageView iconModify = ViewBindings.findChildViewById(rootView, id);
      if (iconModify == null) {
        break missingId;
      }

      id = R.id.layout_code;
      TextInputLayout layoutCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutCode == null) {
        break missingId;
      }

      id = R.id.lin_buttons;
      LinearLayout linButtons = ViewBindings.findChildViewById(rootView, id);
      if (linButtons == null) {
        break missingId;
      }

      // The root stands in for main_view without a lookup. Because the cast sits between
      // lin_buttons and more_text, a root that is not a RelativeLayout fails with
      // ClassCastException only after the first eleven id checks pass.
      RelativeLayout mainView = (RelativeLayout) rootView;

      id = R.id.more_text;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.order_icon;
      ImageView orderIcon = ViewBindings.findChildViewById(rootView, id);
      if (orderIcon == null) {
        break missingId;
      }

      id = R.id.order_type;
      TextView orderType = ViewBindings.findChildViewById(rootView, id);
      if (orderType == null) {
        break missingId;
      }

      id = R.id.points_text;
      TextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      // The three RecyclerViews are only located here. The binding sets no adapter or layout
      // manager on them, so they stay empty until the caller configures them.
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.recycler_discount;
      RecyclerView recyclerDiscount = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDiscount == null) {
        break missingId;
      }

      id = R.id.recycler_upselling;
      RecyclerView recyclerUpselling = ViewBindings.findChildViewById(rootView, id);
      if (recyclerUpselling == null) {
        break missingId;
      }

      id = R.id.rel_add;
      RelativeLayout relAdd = ViewBindings.findChildViewById(rootView, id);
      if (relAdd == null) {
        break missingId;
      }

      id = R.id.rel_shop;
      RelativeLayout relShop = ViewBindings.findChildViewById(rootView, id);
      if (relShop == null) {
        break missingId;
      }

      id = R.id.rel_tot;
      RelativeLayout relTot = ViewBindings.findChildViewById(rootView, id);
      if (relTot == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shop_address;
      TextView shopAddress = ViewBindings.findChildViewById(rootView, id);
      if (shopAddress == null) {
        break missingId;
      }

      id = R.id.shop_name;
      TextView shopName = ViewBindings.findChildViewById(rootView, id);
      if (shopName == null) {
        break missingId;
      }

      id = R.id.text_add;
      TextView textAdd = ViewBindings.findChildViewById(rootView, id);
      if (textAdd == null) {
        break missingId;
      }

      id = R.id.text_annulla;
      TextView textAnnulla = ViewBindings.findChildViewById(rootView, id);
      if (textAnnulla == null) {
        break missingId;
      }

      id = R.id.text_prizes;
      TextView textPrizes = ViewBindings.findChildViewById(rootView, id);
      if (textPrizes == null) {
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

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // rootView is cast again for the root field. It is the same object already held in mainView,
      // so both fields refer to one view.
      return new FragmentOrderBinding((RelativeLayout) rootView, articleCount, backButton, bottomLine,
          buttonEndOrder, circleGift, deleteOrder, editCode, gift, iconModify, layoutCode, linButtons,
          mainView, moreText, orderIcon, orderType, pointsText, recycler, recyclerDiscount,
          recyclerUpselling, relAdd, relShop, relTot, scrollView, shopAddress, shopName, textAdd,
          textAnnulla, textPrizes, textToolbar, textTot, toolbar, total);
    }
    // Reached only through a break, with id holding the first missing id in lookup order.
    // getResourceName turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if order_type and total are both absent, the lookups stop at order_type, so the
    // exception names only order_type and total is never searched for.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
