/*
 * Binds the message_view layout: an image, two text views and an inner container, under a
 * RelativeLayout root that also serves as relMessage. inflate builds the tree and passes its root
 * to bind, which looks up the required children by id in a fixed order. The first missing id ends
 * construction with a NullPointerException naming it, so a returned binding always holds non-null
 * references.
 */
package it.dorberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import it.dorberia.R;

public final class MessageViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the Material library's ShapeableImageView, so the view under this id must be that
   * class or a subclass for callers to use it as one.
   */
  @NonNull
  public final ShapeableImageView image;

  /**
   * Same object as the root; bind never looks it up by id.
   */
  @NonNull
  public final RelativeLayout relMessage;

  @NonNull
  public final RelativeLayout relText;

  @NonNull
  public final TextView subtitleMessage;

  @NonNull
  public final TextView titleMessage;

  private MessageViewBinding(@NonNull RelativeLayout rootView, @NonNull ShapeableImageView image,
      @NonNull RelativeLayout relMessage, @NonNull RelativeLayout relText,
      @NonNull TextView subtitleMessage, @NonNull TextView titleMessage) {
    this.rootView = rootView;
    this.image = image;
    this.relMessage = relMessage;
    this.relText = relText;
    this.subtitleMessage = subtitleMessage;
    this.titleMessage = titleMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's root; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.message_view, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if image is absent, the break leaves id equal to R.id.image, and the root cast is
    // never reached.
    missingId: {
      id = R.id.image;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // A cast, not a lookup, so id is unchanged; a root of another type throws
      // ClassCastException.
      RelativeLayout relMessage = (RelativeLayout) rootView;

      id = R.id.rel_text;
      RelativeLayout relText = ViewBindings.findChildViewById(rootView, id);
      if (relText == null) {
        break missingId;
      }

      id = R.id.subtitle_message;
      TextView subtitleMessage = ViewBindings.findChildViewById(rootView, id);
      if (subtitleMessage == null) {
        break missingId;
      }

      id = R.id.title_message;
      TextView titleMessage = ViewBindings.findChildViewById(rootView, id);
      if (titleMessage == null) {
        break missingId;
      }

      // Arguments follow the constructor order; relMessage and relText share a type, so swapping
      // them would still compile.
      return new MessageViewBinding((RelativeLayout) rootView, image, relMessage, relText,
          subtitleMessage, titleMessage);
    }
    // Turns the last id tried into its resource name, only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
