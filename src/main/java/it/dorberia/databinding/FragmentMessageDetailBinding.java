/*
 * Binds fragment_message_detail, exposing a toolbar with back button, a notification image, a
 * title text and a body text. Instances come only from bind, reached directly or through the
 * inflate overloads. bind finds the five children in a fixed order and stops at the first one
 * missing, so a returned binding has every field set.
 */
package it.dorberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.dorberia.R;

/**
 * View binding for R.layout.fragment_message_detail; bind() fails on the first missing view.
 */
public final class FragmentMessageDetailBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; bind casts to this type, so the layout's top
   * element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final ImageView imgNotification;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView titleMessage;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Private so that a binding can exist only after bind has checked every view.
   */
  private FragmentMessageDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backButton, @NonNull ImageView imgNotification,
      @NonNull TextView text, @NonNull TextView titleMessage, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.imgNotification = imgNotification;
    this.text = text;
    this.titleMessage = titleMessage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout parameters and no attaching; the caller adds the root
    // wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so addView below is the only place the root joins the parent.
    View root = inflater.inflate(R.layout.fragment_message_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageDetailBinding bind(@NonNull View rootView) {
    int id;
    // For example, if img_notification is absent, the back_button check passes, id is then set to
    // img_notification, its lookup yields null, and the break carries that ID to the exception
    // below.
    missingId: {
      id = R.id.back_button;
      RelativeLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.img_notification;
      ImageView imgNotification = ViewBindings.findChildViewById(rootView, id);
      if (imgNotification == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title_message;
      TextView titleMessage = ViewBindings.findChildViewById(rootView, id);
      if (titleMessage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Every lookup succeeded by this point; the constructor arguments must keep the same order
      // as its parameters.
      return new FragmentMessageDetailBinding((RelativeLayout) rootView, backButton,
          imgNotification, text, titleMessage, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need no throws clause, yet
    // an incomplete layout still stops binding immediately.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
