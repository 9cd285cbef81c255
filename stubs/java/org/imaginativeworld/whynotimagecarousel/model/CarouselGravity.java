// Stand-in for org.imaginativeworld.whynotimagecarousel.model.CarouselGravity (WhyNotImageCarousel, not served).
package org.imaginativeworld.whynotimagecarousel.model;

/** CENTER lets the first and last SHOWCASE pages sit in the middle; unset, they sit at the edges. */
public enum CarouselGravity {
    /**
     * Only CENTER exists in this stub; the library's enum also has START.
     */
    CENTER
}
