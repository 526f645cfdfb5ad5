package com.belneren.mexue.view.Calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A scrolling list of months to pick a day from; the controller hears the picked day.
 */
public class DayPickerView extends ListView {

    private SimpleMonthAdapter adapter;

    public DayPickerView(Context context) {
        super(context);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(DatePickerController controller) {
        adapter = new SimpleMonthAdapter(getContext(), controller);
        setAdapter(adapter);
        setDivider(null);
    }

    /** Selects the day given as yyyy-M-d (or yyyy-MM-dd) and scrolls to its month; other text selects nothing. */
    public void setSelectedTime(String time) {
        if (adapter == null || time == null) {
            return;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-M-d", Locale.CHINA).parse(time));
            SimpleMonthAdapter.CalendarDay day = new SimpleMonthAdapter.CalendarDay(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            adapter.setSelectedDay(day);
            int position = adapter.getPosition(day);
            if (position >= 0) {
                setSelection(position);
            }
        } catch (ParseException e) {
            // not a date: nothing is selected
        }
    }
}
