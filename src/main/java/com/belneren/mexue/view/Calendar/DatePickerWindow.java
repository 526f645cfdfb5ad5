/*
 * A transparent, focusable popup that hosts the date picker layout and passes a picked day to a
 * listener as a year-month-day string. The constructor sets no content, so initDatePickView must
 * run before the window is shown. That method inflates the layout, makes this window the picker's
 * controller, and keeps the view only through a weak reference, so later calls reuse it while it
 * is still alive. The range and single-date callbacks are empty, so only the day-of-month callback
 * reaches the listener.
 */
package com.belneren.mexue.view.Calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belneren.mexue.R;

import java.lang.ref.WeakReference;

public class DatePickerWindow extends PopupWindow implements DatePickerController {

    private onTimeSelectedListener listener;

    private WeakReference<View> datePickView;

    public DatePickerWindow(Context context) {
        super(context);

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setWidth(width);
        setHeight(height);
        // Fully transparent background, so only the inflated layout is visible.
        ColorDrawable cd = new ColorDrawable(Color.parseColor("#00000000"));
        setBackgroundDrawable(cd);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
    }

    @Override
    public int getMaxYear() {
        return 2017;
    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        // The month is treated as zero-based and nothing is zero-padded: year 2017, month 0, day 5
        // gives "2017-1-5". With no listener set, the pick is dropped.
        StringBuffer sb = new StringBuffer();
        sb.append(year).append("-").append(month + 1).append("-").append(day);
        if (listener != null) {
            listener.onTimeSelected(sb.toString());
        }
    }

    @Override
    public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {

    }

    @Override
    public void onDateSelected(SimpleMonthAdapter.CalendarDay day) {

    }

    @Override
    public boolean getRadio() {
        return true;
    }

    public void initDatePickView(Context context, String currDay) {
        View view;
        // The view is reused only if the weak reference still holds it. Otherwise the layout is
        // inflated again and rewired, so currDay is applied only on a fresh inflation and is
        // ignored when an old view is reused.
        if (datePickView != null && datePickView.get() != null) {
            view = datePickView.get();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.window_module_list_date, null);
            DayPickerView picker = (DayPickerView) view.findViewById(R.id.date_pick);
            picker.setController(this);
            datePickView = new WeakReference<>(view);
            picker.setSelectedTime(currDay);
        }
        setContentView(view);

    }

    public interface onTimeSelectedListener {
        void onTimeSelected(String time);
    }

    public void setOnTimeSelectedListener(onTimeSelectedListener listener) {
        this.listener = listener;
    }
}
