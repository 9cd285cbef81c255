// Stand-in for com.tsongkha.spinnerdatepicker.DatePickerDialog (SpinnerDatePicker, not served): an AlertDialog holding the spinner DatePicker.
package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.text.format.DateUtils;

import java.util.Calendar;

/** OK hands the chosen date to the listener; the month is counted from 0. */
public class DatePickerDialog extends AlertDialog {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final DatePicker picker;
    private final boolean showDay;

    DatePickerDialog(Context context, DatePicker picker, OnDateSetListener callback, boolean showTitle,
                     boolean showDay, int year, int monthOfYear, int dayOfMonth) {
        super(context);
        this.picker = picker;
        this.showDay = showDay;
        setView(picker);
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), (dialog, which) -> {
            picker.clearFocus();
            if (callback != null)
                callback.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        });
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (dialog, which) -> cancel());
        picker.init(year, monthOfYear, dayOfMonth, showTitle ? (view, y, m, d) -> updateTitle() : null);
        if (showTitle)
            updateTitle();
    }

    private void updateTitle() {
        Calendar date = Calendar.getInstance();
        date.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | (showDay ? 0 : DateUtils.FORMAT_NO_MONTH_DAY);
        setTitle(DateUtils.formatDateTime(getContext(), date.getTimeInMillis(), flags));
    }
}
