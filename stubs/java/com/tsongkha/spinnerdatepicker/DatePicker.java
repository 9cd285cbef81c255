// Stand-in for com.tsongkha.spinnerdatepicker.DatePicker (SpinnerDatePicker, not served): Android's DatePicker in spinner mode.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

public class DatePicker extends android.widget.DatePicker {

    /** No style given, so the platform picks its spinner mode; the day spinner can be hidden. */
    DatePicker(Context context, boolean showDaySpinner) {
        super(context, null, 0, 0);
        setCalendarViewShown(false);
        if (!showDaySpinner) {
            // If the platform has no view named day, the day spinner stays shown, unlike the
            // library.
            View day = findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
            if (day != null)
                day.setVisibility(View.GONE);
        }
    }
}
