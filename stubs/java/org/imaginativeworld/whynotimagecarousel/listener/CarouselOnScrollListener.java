// Stand-in for org.imaginativeworld.whynotimagecarousel.listener.CarouselOnScrollListener (WhyNotImageCarousel, not served).
package org.imaginativeworld.whynotimagecarousel.listener;

import androidx.recyclerview.widget.RecyclerView;

import org.imaginativeworld.whynotimagecarousel.model.CarouselItem;

/** Scroll events with the position and item of the page currently snapped in. */
public interface CarouselOnScrollListener {

    void onScrolled(RecyclerView recyclerView, int dx, int dy, int position, CarouselItem carouselItem);

    void onScrollStateChanged(RecyclerView recyclerView, int newState, int position, CarouselItem carouselItem);
}
