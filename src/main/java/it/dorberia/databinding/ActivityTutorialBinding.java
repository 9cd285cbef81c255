/*
 * Binds the tutorial layout: a LinearLayout root holding an ImageCarousel, its CircleIndicator2,
 * and the next and skip texts. bind finds the four children in that order and throws a
 * NullPointerException naming the first one missing. A layout change that drops or renames one of
 * them therefore fails when the view is bound, not when the field is first used.
 */
package it.dorberia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.dorberia.R;

import me.relex.circleindicator.CircleIndicator2;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;

/**
 * View binding for R.layout.activity_tutorial; bind() fails on the first missing view.
 */
public final class ActivityTutorialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageCarousel carouselWithImages;

  @NonNull
  public final CircleIndicator2 customIndicator;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView skip;

  private ActivityTutorialBinding(@NonNull LinearLayout rootView,
      @NonNull ImageCarousel carouselWithImages, @NonNull CircleIndicator2 customIndicator,
      @NonNull TextView next, @NonNull TextView skip) {
    this.rootView = rootView;
    this.carouselWithImages = carouselWithImages;
    this.customIndicator = customIndicator;
    this.next = next;
    this.skip = skip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller adds the root wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. When attachToParent is true, parent must be non-null, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break carries the failing id out of the block.
    missingId: {
      id = R.id.carousel_with_images;
      ImageCarousel carouselWithImages = ViewBindings.findChildViewById(rootView, id);
      if (carouselWithImages == null) {
        break missingId;
      }

      id = R.id.custom_indicator;
      // Found by id like any child. CircleIndicator2 is a library type, so the layout must declare
      // a view of that class under custom_indicator.
      CircleIndicator2 customIndicator = ViewBindings.findChildViewById(rootView, id);
      if (customIndicator == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root throws ClassCastException.
      return new ActivityTutorialBinding((LinearLayout) rootView, carouselWithImages,
          customIndicator, next, skip);
    }
    // Example: if skip was removed from the layout, the message ends with the resource name of
    // R.id.skip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
