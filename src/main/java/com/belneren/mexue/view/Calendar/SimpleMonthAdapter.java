/*
 * Supplies one MonthView row per month and works out each month from the row position: row p is
 * year firstYear + p / 12 and month p % 12. A tap on a day reaches onDayTapped, which updates the
 * shared selectedDays, redraws every row through notifyDataSetChanged and reports to the
 * DatePickerController. MonthView.onDraw asks isDaySelected about each day, so the selection is
 * held only in the adapter. setSelectedDay selects a single day without any callback.
 */
package com.belneren.mexue.view.Calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.Calendar;

/**
 * The months of a DayPickerView, one row a month, from January of the earlier of this year and the
 * controller's last year to December of the later one. A tap on a day selects it: one day, or in
 * range mode (getRadio false) the first and then the last day of a range.
 */
public class SimpleMonthAdapter extends BaseAdapter {

    /** A day: year, zero-based month, day of month. */
    public static class CalendarDay {
        public int year;
        public int month;
        public int day;

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        long key() {
            // Orders days by date: year Y, month 1, day 29 gives Y*10000 + 129, which is below
            // Y*10000 + 201 for month 2, day 1.
            return year * 10000L + month * 100L + day;
        }

        @Override
        public String toString() {
            // The month is printed one-based, so month 0, day 5 prints as Y-1-5.
            return year + "-" + (month + 1) + "-" + day;
        }
    }

    /** The first and last day of a chosen range. */
    public static class SelectedDays<K> {
        private K first;
        private K last;

        public K getFirst() {
            return first;
        }

        public void setFirst(K first) {
            this.first = first;
        }

        public K getLast() {
            return last;
        }

        public void setLast(K last) {
            this.last = last;
        }
    }

    private final Context context;
    private final DatePickerController controller;
    private final int firstYear;
    private final int monthCount;
    /**
     * One selection shared by all rows; last stays null while only one day is chosen.
     */
    private final SelectedDays<CalendarDay> selectedDays = new SelectedDays<CalendarDay>();

    public SimpleMonthAdapter(Context context, DatePickerController controller) {
        this.context = context;
        this.controller = controller;
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        int maxYear = controller.getMaxYear();
        // The list starts at the earlier of this year and the controller's max year and ends at
        // the later one: a max year two years ahead gives 3 years, 36 rows, and a max year in the
        // past starts the list there.
        firstYear = Math.min(thisYear, maxYear);
        monthCount = (Math.max(thisYear, maxYear) - firstYear + 1) * 12;
    }

    public SelectedDays<CalendarDay> getSelectedDays() {
        return selectedDays;
    }

    /** Selects the day as a tap would, without telling the controller. */
    public void setSelectedDay(CalendarDay day) {
        selectedDays.setFirst(day);
        selectedDays.setLast(null);
        notifyDataSetChanged();
    }

    /** The row of the day's month, or -1 outside the adapter's months. */
    public int getPosition(CalendarDay day) {
        // The inverse of getItem: year firstYear + 1, month 3 gives row 15.
        int position = (day.year - firstYear) * 12 + day.month;
        return position >= 0 && position < monthCount ? position : -1;
    }

    void onDayTapped(CalendarDay day) {
        // In single mode, with no first day yet, or after a finished range, the tap starts over
        // with only a first day; otherwise it closes the range.
        if (controller.getRadio() || selectedDays.getFirst() == null || selectedDays.getLast() != null) {
            selectedDays.setFirst(day);
            selectedDays.setLast(null);
        } else {
            // A second tap earlier than the first is swapped in, so first never comes after last.
            if (day.key() < selectedDays.getFirst().key()) {
                selectedDays.setLast(selectedDays.getFirst());
                selectedDays.setFirst(day);
            } else {
                selectedDays.setLast(day);
            }
            // The range callback fires only when a range is completed.
            controller.onDateRangeSelected(selectedDays);
        }
        notifyDataSetChanged();
        // These two callbacks fire on every tap, in either mode.
        controller.onDateSelected(day);
        controller.onDayOfMonthSelected(day.year, day.month, day.day);
    }

    @Override
    public int getCount() {
        return monthCount;
    }

    @Override
    public Object getItem(int position) {
        return new CalendarDay(firstYear + position / 12, position % 12, 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled MonthView is reused; setMonth works out its grid again.
        MonthView view = convertView instanceof MonthView ? (MonthView) convertView : new MonthView(context);
        view.setMonth(firstYear + position / 12, position % 12);
        return view;
    }

    private boolean isDaySelected(CalendarDay day) {
        CalendarDay first = selectedDays.getFirst();
        CalendarDay last = selectedDays.getLast();
        if (first != null && last != null) {
            // Both ends of the range count as selected.
            return day.key() >= first.key() && day.key() <= last.key();
        }
        // With only a first day chosen, just that day matches.
        return first != null && first.key() == day.key();
    }

    /** One month: its title and its days in weeks, Sunday first. */
    private class MonthView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;
        private int year;
        private int month;
        private int firstWeekday;
        private int daysInMonth;

        MonthView(Context context) {
            super(context);
            density = context.getResources().getDisplayMetrics().density;
            // A 40 dp title band plus six 44 dp week rows, room for a month that spans six weeks.
            setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    (int) (density * (40 + 6 * 44))));
        }

        void setMonth(int year, int month) {
            this.year = year;
            this.month = month;
            Calendar calendar = Calendar.getInstance();
            // clear drops the current time fields, so only the date set next counts.
            calendar.clear();
            calendar.set(year, month, 1);
            // DAY_OF_WEEK is 1 for Sunday, so this is the column of the 1st: a month starting on a
            // Wednesday gives 3.
            firstWeekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            invalidate();
        }

        private float cellWidth() {
            return getWidth() / 7f;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(16 * density);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(year + "年" + (month + 1) + "月", getWidth() / 2f, 28 * density, paint);
            float rowHeight = 44 * density;
            for (int day = 1; day <= daysInMonth; day++) {
                // Cells are numbered from Sunday of the first week: with firstWeekday 3, day 5 is
                // cell 7, which is row 1, column 0.
                int cell = firstWeekday + day - 1;
                float x = cellWidth() * (cell % 7 + 0.5f);
                float y = 40 * density + rowHeight * (cell / 7) + rowHeight / 2;
                if (isDaySelected(new CalendarDay(year, month, day))) {
                    paint.setColor(Color.parseColor("#3399ff"));
                    canvas.drawCircle(x, y, rowHeight * 0.4f, paint);
                    paint.setColor(Color.WHITE);
                } else {
                    paint.setColor(Color.DKGRAY);
                }
                // The baseline sits 6 dp below the cell centre so the digits appear roughly
                // centred.
                canvas.drawText(String.valueOf(day), x, y + 6 * density, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                float top = 40 * density;
                if (event.getY() >= top) {
                    // Runs onDraw's grid backwards: the row and column of the tap give day = row *
                    // 7 + column - firstWeekday + 1, and blank cells before the 1st or after the
                    // last day give numbers out of range, which are ignored.
                    int row = (int) ((event.getY() - top) / (44 * density));
                    int column = (int) (event.getX() / cellWidth());
                    int day = row * 7 + column - firstWeekday + 1;
                    if (day >= 1 && day <= daysInMonth) {
                        onDayTapped(new CalendarDay(year, month, day));
                    }
                }
            }
            // Returning true for every event keeps the gesture coming to this view through
            // ACTION_UP.
            return true;
        }
    }
}
