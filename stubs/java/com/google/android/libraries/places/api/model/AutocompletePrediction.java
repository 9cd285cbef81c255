// Stand-in for com.google.android.libraries.places.api.model.AutocompletePrediction (Places SDK; the served versions lack members the app calls).
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

/** One place that matches a query: its id and its full address text. */
public final class AutocompletePrediction {

    private final String placeId;
    private final String fullText;

    public AutocompletePrediction(String placeId, String fullText) {
        this.placeId = placeId;
        this.fullText = fullText;
    }

    public String getPlaceId() {
        return placeId;
    }

    /** The text unstyled: the geocoder reports no matched parts to apply the style to. */
    public SpannableString getFullText(CharacterStyle matchStyle) {
        // matchStyle goes unused, where the Places SDK applies it to the matched parts.
        return new SpannableString(fullText);
    }
}
