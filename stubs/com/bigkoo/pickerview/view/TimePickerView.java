// Stand-in for Android-PickerView (not served): picks a date/time with one wheel (NumberPicker) per
// field that the type enables (year, month, day, hour, minute, second), kept within the range.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date = Calendar.getInstance();
    public Calendar startDate;
    public Calendar endDate;
    public String[] labels = {"年", "月", "日", "时", "分", "秒"};
    private final NumberPicker[] pickers = new NumberPicker[6];

    public TimePickerView(Context context, OnTimeSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void buildWheels() {
        Calendar value = clamp((Calendar) date.clone());
        for (int i = 0; i < FIELDS.length; i++) {
            if (!type[i]) {
                continue;
            }
            NumberPicker picker = new NumberPicker(context);
            picker.setWrapSelectorWheel(cyclic);
            pickers[i] = picker;
            wheelsContainer.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            final int index = i;
            picker.setOnValueChangedListener((p, oldVal, newVal) -> updateRanges(index));
        }
        setPickers(value);
    }

    private Calendar clamp(Calendar value) {
        if (startDate != null && value.before(startDate)) value = (Calendar) startDate.clone();
        if (endDate != null && value.after(endDate)) value = (Calendar) endDate.clone();
        return value;
    }

    /** Current picker values as a calendar (fields without a wheel keep the initial date). */
    private Calendar current() {
        Calendar value = (Calendar) date.clone();
        value.set(Calendar.MILLISECOND, 0);
        if (!type[5]) value.set(Calendar.SECOND, 0);
        for (int i = 0; i < FIELDS.length; i++) {
            if (pickers[i] != null) {
                if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                    value.set(Calendar.DAY_OF_MONTH, 1);
                }
                value.set(FIELDS[i], FIELDS[i] == Calendar.MONTH ? pickers[i].getValue() - 1 : pickers[i].getValue());
            }
        }
        if (pickers[2] != null) {
            value.set(Calendar.DAY_OF_MONTH, Math.min(pickers[2].getValue(), value.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        return value;
    }

    private void updateRanges(int changed) {
        setPickers(clamp(current()));
    }

    private void setPickers(Calendar value) {
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker picker = pickers[i];
            if (picker == null) continue;
            int field = FIELDS[i];
            int min = value.getActualMinimum(field);
            int max = value.getActualMaximum(field);
            if (field == Calendar.YEAR) {
                min = startDate != null ? startDate.get(Calendar.YEAR) : value.get(Calendar.YEAR) - 100;
                max = endDate != null ? endDate.get(Calendar.YEAR) : value.get(Calendar.YEAR) + 100;
            }
            if (startDate != null && sameUpTo(value, startDate, i)) min = Math.max(min, startDate.get(field));
            if (endDate != null && sameUpTo(value, endDate, i)) max = Math.min(max, endDate.get(field));
            int offset = field == Calendar.MONTH ? 1 : 0;
            picker.setMinValue(0);
            picker.setMaxValue(max - min);
            picker.setMinValue(min + offset);
            picker.setMaxValue(max + offset);
            picker.setValue(value.get(field) + offset);
            picker.setWrapSelectorWheel(cyclic);
        }
    }

    /** Whether value and bound agree on every field before index (so the bound limits this field). */
    private boolean sameUpTo(Calendar value, Calendar bound, int index) {
        for (int i = 0; i < index; i++) {
            if (value.get(FIELDS[i]) != bound.get(FIELDS[i])) return false;
        }
        return true;
    }

    @Override
    protected void onSubmit(View submitView) {
        if (listener != null) {
            listener.onTimeSelect(clamp(current()).getTime(), submitView);
        }
    }
}
