// Stand-in for org.imaginativeworld.whynotimagecarousel.model.CarouselItem (WhyNotImageCarousel, not served).
package org.imaginativeworld.whynotimagecarousel.model;

import java.util.Map;

/** One carousel page: an image URL and free key/value headers the page binder reads. */
public class CarouselItem {

    /**
     * Unlike the library's Kotlin data class, this stub has no equals or hashCode, so two items
     * with the same URL and headers are not equal.
     */
    private final String imageUrl;
    private final Map<String, String> headers;

    public CarouselItem(String imageUrl) {
        this(imageUrl, null);
    }

    public CarouselItem(String imageUrl, Map<String, String> headers) {
        this.imageUrl = imageUrl;
        this.headers = headers;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /** The headers: the fourth property of the library's Kotlin data class. */
    public Map<String, String> component4() {
        return headers;
    }
}
