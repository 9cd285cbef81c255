// Stand-in for lt.neworld.spanner.Spans (Spanner, not served): factories over Android's spans.
package lt.neworld.spanner;

import android.graphics.Typeface;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

public final class Spans {

    private Spans() {
    }

    public static Span foreground(int color) {
        return () -> new ForegroundColorSpan(color);
    }

    public static Span bold() {
        return () -> new StyleSpan(Typeface.BOLD);
    }

    public static Span italic() {
        return () -> new StyleSpan(Typeface.ITALIC);
    }

    public static Span underline() {
        return UnderlineSpan::new;
    }

    /** Taps reach the listener when the TextView has a LinkMovementMethod. */
    public static Span click(View.OnClickListener listener) {
        return () -> new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }
        };
    }
}
