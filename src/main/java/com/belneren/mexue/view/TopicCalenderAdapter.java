/*
 * Adapter for the grid of days in the topic calendar dialog. Each cell is a square one fifth of
 * the usable screen width. A flagged day shows the image in its selected state; otherwise the text
 * shows the month on the first of a month, a today label on the current date, or the day number.
 * The list is filled from outside, and TopicCalenderDialog.setData clears and refills it after
 * normalising each entry's year, month and day strings.
 */
package com.belneren.mexue.view;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.main.bean.TopicCalender;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TopicCalenderAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter owns this list, but callers fill it through getList or replace it through
     * setList, and calling notifyDataSetChanged is left to them.
     */
    private List<TopicCalender> list;

    public TopicCalenderAdapter(Context context) {
        this.context=context;
        list=new ArrayList<>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TopicCalender getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder=new ViewHolder();
            // Inflated without a parent; the cast below requires the container's parent in
            // item_topic_calender to be a LinearLayout.
            convertView=LayoutInflater.from(context).inflate(R.layout.item_topic_calender, null);
            holder.container=(RelativeLayout) convertView.findViewById(R.id.container);
            holder.imageView=(ImageView) convertView.findViewById(R.id.logo);
            holder.textView=(TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        TopicCalender calender=getItem(position);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
        // Cells are square because both size helpers use the same formula.
        params.width =getSmallWhite();
        params.height=getSmallh();;
        holder.container.setLayoutParams(params);
        // A flagged day shows only the selected image state, and its text is hidden.
        if (getItem(position).isFlag()){
            holder.imageView.setSelected(true);
            holder.textView.setVisibility(View.GONE);
        }else{
            holder.imageView.setSelected(false);
            holder.textView.setVisibility(View.VISIBLE);
            // Bold is a flag on the recycled TextView's paint, so every branch sets it; otherwise
            // a reused cell would keep the previous day's weight.
            TextPaint tp = holder.textView.getPaint();
            Calendar currentCalender=Calendar.getInstance();
            // The first of a month shows the month name instead of the day, and this check comes
            // before the today check. Dates are compared by string equality against unpadded
            // numbers, so year, month and day must be stored without leading zeros, as
            // TopicCalenderDialog.setData does.
            if ("1".equals(calender.getDay())) {
                holder.textView.setText(calender.getMonth() + "月");
                holder.textView.setSelected(true);
                tp.setFakeBoldText(true);
            } else if((String.valueOf(currentCalender.get(Calendar.YEAR)).equals(calender.getYear())&&String.valueOf((currentCalender.get(Calendar.MONTH) + 1)).equals(calender.getMonth())&&String.valueOf(currentCalender.get(Calendar.DAY_OF_MONTH)).equals(calender.getDay()))){
                holder.textView.setText("今日");
                holder.textView.setSelected(true);
                tp.setFakeBoldText(true);
            }else{
                holder.textView.setText(calender.getDay()+"日");
                holder.textView.setSelected(false);
                tp.setFakeBoldText(false);
            }
        }
        return convertView;
    }

    public List<TopicCalender> getList() {
        return list;
    }
    public void setList(List<TopicCalender> list) {
        this.list = list;
    }
    private class ViewHolder{
        RelativeLayout container;
        ImageView imageView;
        TextView textView;
    }

    /**
     * Screen width minus two 60 dp margins and four 10 dp gaps, shared among five columns. At 1080
     * px and density 3 this is (1080 - 360 - 120) / 5 = 120 px.
     */
    private int getSmallWhite() {
        return (DeviceUtils.getScreenWidth(context) - ConvertUtils.dp2px(
                context, 60) * 2 - ConvertUtils.dp2px(context, 10) * 4) / 5;
    }

    private int getSmallh() {
        return (DeviceUtils.getScreenWidth(context) - ConvertUtils.dp2px(
                context, 60) * 2 - ConvertUtils.dp2px(context, 10) * 4) / 5;
    }
}
