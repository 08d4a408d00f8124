// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view): NumberPicker wheels for the
// fields the type array turns on (year, month, day, hour, minute, second), labelled, bounded by the range
// and starting at the given date; returnData() reports the chosen Date.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        initViews();
        callCustomListener();
        Calendar now = Calendar.getInstance();
        // Without a start or end date the wheels span 100 years before and after the current year;
        // the library's default range is instead fixed at 1900 to 2100.
        start = options.startDate != null ? options.startDate : yearOf(now.get(Calendar.YEAR) - 100);
        end = options.endDate != null ? options.endDate : yearOf(now.get(Calendar.YEAR) + 100);
        for (int i = 0; i < 6; i++) {
            if (options.type[i]) {
                // A missing label shows nothing after the number here, whereas the library falls
                // back to its own unit strings for year, month, day and so on.
                final String label = options.labels[i] == null ? "" : options.labels[i];
                final boolean month = i == 1;
                // Each field is a platform NumberPicker here; the library draws its own WheelView
                // wheels instead.
                NumberPicker wheel = addWheel();
                wheel.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return (month ? value + 1 : value) + label;
                    }
                });
                wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        updateRanges(current());
                    }
                });
                wheels[i] = wheel;
            }
        }
        setDate(options.date != null ? options.date : now);
    }

    private static Calendar yearOf(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, 0, 1);
        return c;
    }

    /** Moves the wheels to {@code date} (kept within the range). */
    public void setDate(Calendar date) {
        Calendar c = (Calendar) date.clone();
        if (c.before(start)) c = (Calendar) start.clone();
        if (c.after(end)) c = (Calendar) end.clone();
        updateRanges(c);
    }

    /** The date the wheels show; fields without a wheel keep the initial date's value. */
    private Calendar current() {
        Calendar c = (Calendar) (mPickerOptions.date != null ? mPickerOptions.date : Calendar.getInstance()).clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null && i != 2) c.set(FIELDS[i], wheels[i].getValue());
        }
        if (wheels[2] != null) {
            c.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        return c;
    }

    /** Recomputes each wheel's bounds from the range and the fields above it, then shows {@code c}. */
    private void updateRanges(Calendar c) {
        int y = c.get(Calendar.YEAR);
        setWheel(0, start.get(Calendar.YEAR), end.get(Calendar.YEAR), y);
        boolean atStartY = y == start.get(Calendar.YEAR), atEndY = y == end.get(Calendar.YEAR);
        int mMin = atStartY ? start.get(Calendar.MONTH) : 0;
        int mMax = atEndY ? end.get(Calendar.MONTH) : 11;
        int m = Math.max(mMin, Math.min(mMax, c.get(Calendar.MONTH)));
        setWheel(1, mMin, mMax, m);
        Calendar monthCal = (Calendar) c.clone();
        monthCal.set(Calendar.DAY_OF_MONTH, 1);
        monthCal.set(Calendar.MONTH, m);
        int dMin = atStartY && m == start.get(Calendar.MONTH) ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int dMax = atEndY && m == end.get(Calendar.MONTH) ? end.get(Calendar.DAY_OF_MONTH)
                : monthCal.getActualMaximum(Calendar.DAY_OF_MONTH);
        setWheel(2, dMin, dMax, c.get(Calendar.DAY_OF_MONTH));
        setWheel(3, 0, 23, c.get(Calendar.HOUR_OF_DAY));
        setWheel(4, 0, 59, c.get(Calendar.MINUTE));
        setWheel(5, 0, 59, c.get(Calendar.SECOND));
    }

    private void setWheel(int i, int min, int max, int value) {
        NumberPicker w = wheels[i];
        if (w == null) return;
        if (min > max) max = min;
        w.setMinValue(min);
        w.setMaxValue(max);
        w.setValue(Math.max(min, Math.min(max, value)));
    }

    @Override
    protected void returnData(View clickView) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(current().getTime(), clickView);
        }
    }
}
