/*
 * Feeds a grid with one TextView cell per entry of the given day list. Each cell is built in code
 * and styled in full on every getView call.
 */
package com.belneren.mexue.widge.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belneren.mexue.model.settiing.sports.SunSportCalendTime;

import java.util.List;

/**
 * The days of a calendar pop-up's grid: the day of the month, and under it the day's time when it
 * has one; a day that can be picked (isEnabled 1) is dark, the others grey.
 */
public class CalendarAdapter extends BaseAdapter {

    private final Context context;
    private final Resources resources;
    private final List<SunSportCalendTime> days;

    public CalendarAdapter(Context context, Resources resources, List<SunSportCalendTime> days) {
        this.context = context;
        this.resources = resources;
        this.days = days;
    }

    @Override
    public int getCount() {
        // A null list counts as zero days, so the grid shows no cells.
        return days == null ? 0 : days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the id, so an id follows a place in the grid rather than a
        // particular day.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; otherwise a new one is made. Every
        // style below is set again on each call because a reused cell keeps its old settings.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Six density-independent pixels are converted to pixels: at a density of 2.0 this gives 6
        // * 2.0 = 12 px of padding above and below.
        int padding = (int) (6 * resources.getDisplayMetrics().density);
        cell.setPadding(0, padding, 0, padding);
        cell.setGravity(Gravity.CENTER);
        cell.setBackgroundColor(Color.WHITE);
        SunSportCalendTime day = days.get(position);
        // A missing day number becomes an empty string, so the text never shows the word null.
        String text = day.getDateDay() == null ? "" : day.getDateDay();
        // The time is added on a second line only when it is not empty; for example, day "5" with
        // time "30" gives "5\n30".
        if (!TextUtils.isEmpty(day.getTime())) {
            text = text + "\n" + day.getTime();
        }
        cell.setText(text);
        // Only an isEnabled value of exactly 1 counts as pickable; 0 and every other value are
        // shown grey.
        cell.setTextColor(day.getIsEnabled() == 1 ? Color.DKGRAY : Color.LTGRAY);
        return cell;
    }
}
