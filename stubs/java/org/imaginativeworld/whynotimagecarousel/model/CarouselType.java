// Stand-in for org.imaginativeworld.whynotimagecarousel.model.CarouselType (WhyNotImageCarousel, not served).
package org.imaginativeworld.whynotimagecarousel.model;

/** BLOCK: every page fills the carousel's width. SHOWCASE: pages keep their layout width. */
public enum CarouselType {
    BLOCK,
    SHOWCASE
}
