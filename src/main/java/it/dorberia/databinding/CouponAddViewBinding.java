/*
 * Gives typed access to the coupon_add_view layout. It holds a checkbox from the AppCompat
 * library, a coupon name label, a text container and a bottom divider, under a RelativeLayout
 * root. inflate builds the tree and passes it to bind. bind finds each child under the root in a
 * fixed order and creates the holder through the private constructor, so every field is final and
 * non-null. The first absent ID ends binding with a NullPointerException that names it, and a root
 * of another type fails at its cast.
 */
package it.dorberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.dorberia.R;

public final class CouponAddViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as plain View, so any widget carrying bottom_line satisfies the lookup.
   */
  @NonNull
  public final View bottomLine;

  /**
   * The lookup assigns straight to AppCompatCheckBox, so a view of another class under
   * check_coupon throws ClassCastException rather than being reported as missing.
   */
  @NonNull
  public final AppCompatCheckBox checkCoupon;

  @NonNull
  public final TextView couponName;

  /**
   * Same object as rootView, obtained by casting the root rather than by an ID lookup.
   */
  @NonNull
  public final RelativeLayout relArticleGroup;

  @NonNull
  public final RelativeLayout relText;

  private CouponAddViewBinding(@NonNull RelativeLayout rootView, @NonNull View bottomLine,
      @NonNull AppCompatCheckBox checkCoupon, @NonNull TextView couponName,
      @NonNull RelativeLayout relArticleGroup, @NonNull RelativeLayout relText) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.checkCoupon = checkCoupon;
    this.couponName = couponName;
    this.relArticleGroup = relArticleGroup;
    this.relText = relText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponAddViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root stays unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponAddViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes only the root's layout params here. Attaching follows separately and only on
    // request, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.coupon_add_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponAddViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.check_coupon;
      AppCompatCheckBox checkCoupon = ViewBindings.findChildViewById(rootView, id);
      if (checkCoupon == null) {
        break missingId;
      }

      id = R.id.coupon_name;
      TextView couponName = ViewBindings.findChildViewById(rootView, id);
      if (couponName == null) {
        break missingId;
      }

      // Cast before rel_text is looked up, so a wrong root type throws ClassCastException even if
      // rel_text is also missing.
      RelativeLayout relArticleGroup = (RelativeLayout) rootView;

      id = R.id.rel_text;
      RelativeLayout relText = ViewBindings.findChildViewById(rootView, id);
      if (relText == null) {
        break missingId;
      }

      return new CouponAddViewBinding((RelativeLayout) rootView, bottomLine, checkCoupon,
          couponName, relArticleGroup, relText);
    }
    // id still holds the failing step's ID. For example, with check_coupon absent, the message
    // names check_coupon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
