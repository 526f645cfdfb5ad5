// Stand-in for the calendar view library (com.haibin.calendarview, not served by a registry): a month grid view.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one month as a grid of days, Sunday first. A tap selects a day, a horizontal fling pages
 * to the previous or next month within the range. Days given through setSchemeDate carry a
 * coloured mark with their text.
 */
public class CalendarView extends View {

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private int minYear = 1971, minMonth = 1, maxYear = 2100, maxMonth = 12;
    private int shownYear, shownMonth;
    private int selectedYear, selectedMonth, selectedDay;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnDateSelectedListener dateSelectedListener;
    private OnMonthChangeListener monthChangeListener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final float density;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        // The real library reads its colours, sizes, week start and year range from its XML
        // attributes. This stub passes attrs only to View and draws with the fixed values set in
        // code.
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        java.util.Calendar today = java.util.Calendar.getInstance();
        shownYear = selectedYear = today.get(java.util.Calendar.YEAR);
        shownMonth = selectedMonth = today.get(java.util.Calendar.MONTH) + 1;
        selectedDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int day = dayAt(e.getX(), e.getY());
                if (day > 0) {
                    selectedYear = shownYear;
                    selectedMonth = shownMonth;
                    selectedDay = day;
                    invalidate();
                    if (dateSelectedListener != null) {
                        dateSelectedListener.onDateSelected(selectedCalendar(), true);
                    }
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || Math.abs(e2.getX() - e1.getX()) < Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                int index = monthIndex(shownYear, shownMonth) + (velocityX < 0 ? 1 : -1);
                if (index >= monthIndex(minYear, minMonth) && index <= monthIndex(maxYear, maxMonth)) {
                    showMonth(index / 12, index % 12 + 1, true);
                }
                return true;
            }
        });
    }

    /** Limits paging to minYear/minMonth .. maxYear/maxMonth (months 1-based). */
    public void setRange(int minYear, int minMonth, int maxYear, int maxMonth) {
        this.minYear = minYear;
        this.minMonth = minMonth;
        this.maxYear = maxYear;
        this.maxMonth = maxMonth;
        int index = monthIndex(shownYear, shownMonth);
        if (index < monthIndex(minYear, minMonth)) {
            showMonth(minYear, minMonth, false);
        } else if (index > monthIndex(maxYear, maxMonth)) {
            showMonth(maxYear, maxMonth, false);
        }
    }

    /** Shows the month of the given date and selects that day; a change of month is reported. */
    public void scrollToCalendar(int year, int month, int day) {
        int index = monthIndex(year, month);
        if (index < monthIndex(minYear, minMonth) || index > monthIndex(maxYear, maxMonth)) {
            return;
        }
        selectedYear = year;
        selectedMonth = month;
        selectedDay = Math.min(day, daysInMonth(year, month));
        showMonth(year, month, true);
        if (dateSelectedListener != null) {
            dateSelectedListener.onDateSelected(selectedCalendar(), false);
        }
    }

    /** The listener is told the shown month once it is set, then at each change of month. */
    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
        if (listener != null) {
            post(() -> {
                if (monthChangeListener != null) {
                    monthChangeListener.onMonthChange(shownYear, shownMonth);
                }
            });
        }
    }

    /** The listener is told the selected day once it is set, then at each selection. */
    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        dateSelectedListener = listener;
        if (listener != null) {
            post(() -> {
                if (dateSelectedListener != null) {
                    dateSelectedListener.onDateSelected(selectedCalendar(), false);
                }
            });
        }
    }

    /** Marks the days in the map, keyed by each Calendar's toString(). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<>() : new HashMap<>(schemeDates);
        invalidate();
    }

    private void showMonth(int year, int month, boolean report) {
        boolean changed = year != shownYear || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        invalidate();
        if (changed && report && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    private Calendar selectedCalendar() {
        Calendar calendar = new Calendar();
        calendar.setYear(selectedYear);
        calendar.setMonth(selectedMonth);
        calendar.setDay(selectedDay);
        Calendar marked = schemes.get(calendar.toString());
        if (marked != null) {
            calendar.setScheme(marked.getScheme());
            calendar.setSchemeColor(marked.getSchemeColor());
        }
        return calendar;
    }

    private static int monthIndex(int year, int month) {
        return year * 12 + month - 1;
    }

    private static int daysInMonth(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Column (0 = Sunday) of the month's first day. */
    private static int firstColumn(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private float cellWidth() {
        return getWidth() / 7f;
    }

    private float cellHeight() {
        return 44 * density;
    }

    /** The day under a point of the grid, or 0. */
    private int dayAt(float x, float y) {
        float top = cellHeight();
        if (y < top || cellWidth() <= 0) {
            return 0;
        }
        int column = (int) (x / cellWidth());
        int row = (int) ((y - top) / cellHeight());
        int day = row * 7 + column - firstColumn(shownYear, shownMonth) + 1;
        return day >= 1 && day <= daysInMonth(shownYear, shownMonth) ? day : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (cellHeight() * 7);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = cellWidth();
        float h = cellHeight();
        float baseline = (h - textPaint.descent() - textPaint.ascent()) / 2;
        textPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], w * i + w / 2, baseline, textPaint);
        }
        int first = firstColumn(shownYear, shownMonth);
        int days = daysInMonth(shownYear, shownMonth);
        Calendar key = new Calendar();
        key.setYear(shownYear);
        key.setMonth(shownMonth);
        for (int day = 1; day <= days; day++) {
            int cell = first + day - 1;
            float cx = w * (cell % 7) + w / 2;
            float top = h * (cell / 7 + 1);
            float radius = Math.min(w, h) / 2 - 4 * density;
            key.setDay(day);
            Calendar marked = schemes.get(key.toString());
            boolean selected = shownYear == selectedYear && shownMonth == selectedMonth && day == selectedDay;
            if (selected) {
                markPaint.setStyle(Paint.Style.FILL);
                markPaint.setColor(0xff4caf50);
                canvas.drawCircle(cx, top + h / 2, radius, markPaint);
            } else if (marked != null) {
                markPaint.setStyle(Paint.Style.STROKE);
                markPaint.setStrokeWidth(2 * density);
                markPaint.setColor(marked.getSchemeColor());
                canvas.drawCircle(cx, top + h / 2, radius, markPaint);
            }
            textPaint.setColor(selected ? Color.WHITE : Color.BLACK);
            canvas.drawText(String.valueOf(day), cx, top + baseline, textPaint);
            if (marked != null && marked.getScheme() != null) {
                float size = textPaint.getTextSize();
                textPaint.setTextSize(9 * density);
                textPaint.setColor(selected ? Color.WHITE : marked.getSchemeColor());
                canvas.drawText(marked.getScheme(), cx + radius * 0.7f, top + 11 * density, textPaint);
                textPaint.setTextSize(size);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
