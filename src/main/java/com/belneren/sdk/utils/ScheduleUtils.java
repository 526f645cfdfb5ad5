package com.belneren.sdk.utils;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Helpers of the week timetable: times of day as "HH:mm", the week's columns turned into the
 * grid's rows, and the look of a cell.
 */
public class ScheduleUtils {

    /** Corner radius of a cell's background, in px. */
    private static final float CELL_CORNER = 8f;

    /**
     * The time of day "HH:mm" moved by minutes (negative moves it earlier), as a Calendar of today.
     */
    public static Calendar addTimeReturnCalendar(String time, int minutes) {
        String[] parts = time.split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
        calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1].trim()));
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.MINUTE, minutes);
        return calendar;
    }

    /** The time of day "HH:mm" moved by minutes, e.g. 09:00 and 45 give 09:45. */
    public static String addTime(String time, int minutes) {
        Calendar calendar = addTimeReturnCalendar(time, minutes);
        return String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    /**
     * The week's syllabus comes as one list per day (a column of the grid); the grid fills row by
     * row, so the items are laid out as row 0 of every day, then row 1, and so on. A day shorter
     * than the longest leaves null in its place.
     */
    public static <T> List<T> convertColToRow(List<List<T>> columns) {
        List<T> rows = new ArrayList<T>();
        if (columns == null) {
            return rows;
        }
        int rowCount = 0;
        for (List<T> column : columns) {
            if (column != null && column.size() > rowCount) {
                rowCount = column.size();
            }
        }
        for (int row = 0; row < rowCount; row++) {
            for (List<T> column : columns) {
                rows.add(column != null && row < column.size() ? column.get(row) : null);
            }
        }
        return rows;
    }

    /** Shows the name of an out-of-school course in its cell. */
    public static void setTextOutside(TextView textView, String name) {
        textView.setText(name);
    }

    /** Gives the cell a rounded background of the course's colour. */
    public static void setLayerBg(View view, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(CELL_CORNER);
        drawable.setColor(color);
        view.setBackgroundDrawable(drawable);
    }
}
