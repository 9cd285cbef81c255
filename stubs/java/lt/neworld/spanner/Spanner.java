// Stand-in for lt.neworld.spanner.Spanner (Spanner, not served): a SpannableStringBuilder that styles what it appends.
package lt.neworld.spanner;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class Spanner extends SpannableStringBuilder {

    @Override
    public Spanner append(CharSequence text) {
        super.append(text);
        return this;
    }

    /** Appends text with every span covering it. */
    public Spanner append(CharSequence text, Span... spans) {
        int start = length();
        super.append(text);
        for (Span span : spans)
            setSpan(span.create(), start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
