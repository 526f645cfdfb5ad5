/*
 * Lays out a strip of square calendar cells for a topic calendar, one per TopicCalender item. Each
 * cell's size comes from the screen width, so five cells fit across the screen. A flagged item
 * shows a selected logo and no text. Otherwise the text shows a month label on the first day of a
 * month, a today label when the item's date matches the device date, and a day number in all other
 * cases, with the first two drawn bold and selected.
 */
package com.belneren.mexue.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseListAdapter;
import com.belneren.mexue.main.bean.TopicCalender;
import com.belneren.mexue.util.ScreenUtils;

import java.util.Calendar;

public class TopicCalendarAdapter extends BaseListAdapter<TopicCalender> {

    public TopicCalendarAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CalendarViewHolder calendarViewHolder = null;
        if (convertView == null) {
            calendarViewHolder = new CalendarViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_topic_calender, null);
            calendarViewHolder.container = (RelativeLayout) convertView.findViewById(R.id.container);
            calendarViewHolder.logo = (ImageView) convertView.findViewById(R.id.logo);
            calendarViewHolder.timeText = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(calendarViewHolder);
        } else {
            calendarViewHolder = (CalendarViewHolder) convertView.getTag();
        }

        TopicCalender topicCalendar = getItem(position);
        // The cast requires the container's parent in item_topic_calender to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) calendarViewHolder.container.getLayoutParams();
        params.width = getItemWidth();
        params.height = getItemHeight();
        calendarViewHolder.container.setLayoutParams(params);
        // The logo's selected state and the text visibility are set in both branches, because a
        // recycled cell may carry either state from its last item.
        if (getItem(position).isFlag()) {
            calendarViewHolder.logo.setSelected(true);
            calendarViewHolder.timeText.setVisibility(View.GONE);
        } else {
            calendarViewHolder.logo.setSelected(false);
            calendarViewHolder.timeText.setVisibility(View.VISIBLE);
            TextPaint tp = calendarViewHolder.timeText.getPaint();
            // Calendar.MONTH counts from 0, so 1 is added before comparing. All three parts are
            // compared as unpadded decimal strings, so a month stored as "05" would never match
            // "5".
            Calendar ca = Calendar.getInstance();
            // The first-day check comes before the today check, so on the first of a month the
            // month label is shown, not the today label.
            if ("1".equals(topicCalendar.getDay())) {
                calendarViewHolder.timeText.setText(topicCalendar.getMonth() + "月");
                calendarViewHolder.timeText.setSelected(true);
                // Fake bold is set on the text view's own paint, so every branch must set it
                // again, or a recycled cell keeps the previous setting.
                tp.setFakeBoldText(true);
            } else if (String.valueOf(ca.get(Calendar.YEAR)).equals(topicCalendar.getYear())
                    && String.valueOf(ca.get(Calendar.MONTH) + 1).equals(topicCalendar.getMonth())
                    && String.valueOf(ca.get(Calendar.DAY_OF_MONTH)).equals(topicCalendar.getDay())) {
                calendarViewHolder.timeText.setText("今日");
                calendarViewHolder.timeText.setSelected(true);
                tp.setFakeBoldText(true);
            } else {
                calendarViewHolder.timeText.setText(topicCalendar.getDay() + "日");
                calendarViewHolder.timeText.setSelected(false);
                tp.setFakeBoldText(false);
            }
        }
        return convertView;
    }

    private class CalendarViewHolder {
        RelativeLayout container;
        ImageView logo;
        TextView timeText;
    }

    // Five cells fit across the screen between the side margins and gaps
    private int getItemWidth() {
        // If dip2px gives 180 px for 60 dp and 30 px for 10 dp, a 1080 px wide screen gives (1080
        // - 360 - 120) / 5 = 120 px per cell.
        int itemW = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 60) * 2 - ScreenUtils.dip2px(mContext, 10) * 4) / 5;
        return itemW;
    }

    private int getItemHeight() {
        // Height equals width, so every cell is square.
        int itemH = getItemWidth();
        return itemH;
    }
}
