/*
 * Shows one row per SunSportsDay with a day label, the total time between two labels, an edit
 * button, and a nested list of the day's entries. The constructor reads three labels from
 * resources and stores the current month and day from the clock. formatDate and formatDayLabel
 * compare each row's date with those stored values to choose between a plain "N + day label" text
 * and two fixed words for the current day and the day before. The base adapter calls
 * onCreateViewHolder and onInitView, and binding runs through bindDay into bindViewHolder.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.main.bean.SunSportsDay;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SunSportCenterAdapter extends BaseAdapter2 {

    private String dayLabel;       // "day"
    private String month; // current month
    private String today; // current day
    private String timeMotionLabel;
    private String hourLabel;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onInitView( BaseViewHolder holder, Object object, int position) {
          bindDay(holder, (SunSportsDay) object, position);
    }

    public SunSportCenterAdapter(Context context) {
        super(context);

        dayLabel  = context.getResources().getString(R.string.day);
        timeMotionLabel = context.getResources().getString(R.string.time_motion);
        hourLabel = context.getResources().getString(R.string.hour);
        // The date is formatted as yyyy/MM/dd and split on '/', so index 1 is the two-digit month
        // and index 2 the two-digit day, for example "07" for the seventh. They are read once here
        // and are not updated afterwards.
        String[] currentTime = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System
                .currentTimeMillis())).split("/");
        today = currentTime[2];
        month = currentTime[1];
    }

    public void bindDay(BaseViewHolder holder, SunSportsDay day, int position) {
        // Null items and holders of any other class are skipped without changing the views.
        if (day == null) {
            return;
        }
        if (holder instanceof ViewHolder) {
            bindViewHolder((ViewHolder) holder, day, position);
        }
    }

    private void bindViewHolder(final ViewHolder holder, final SunSportsDay day, int position) {
        // Only the string "1" counts as editable. Any other value, null included, hides the button
        // with INVISIBLE, so it still takes up its space in the row.
        if("1".equals(day.getIsEdit())){
            holder.editBtn.setVisibility(View.VISIBLE);
            holder.editBtn.setFocusable(false);
        }else{
            holder.editBtn.setVisibility(View.INVISIBLE);
        }


        // set xx day
        String dayText = formatDate(day.getDateTime());
        holder.itemDayText.setText(dayText);

        // set time motion
        String sportDurationTime =timeMotionLabel + day.getTotalTime()+hourLabel;
        // For example, a total of "2" produces timeMotionLabel + "2" + hourLabel with no
        // separators added.
        holder.sportDurationText.setText(sportDurationTime);
        // set recycler view list


        if (day.getData() != null && day.getData().size() > 0 && "1".equals(day.getIsEdit())) {
            // The nested list is shown only when the day is editable and has at least one entry.
            // Otherwise it is GONE and takes no space.
            holder.mRecyclerView.setVisibility(View.VISIBLE);
            // A new child adapter and layout manager are created on every bind, so a recycled row
            // never keeps the previous day's entries.
            SunSportChildAdapter adapter = new SunSportChildAdapter(mContext);
            // Turning off vertical scrolling makes the inner list lay out all its rows within the
            // outer list instead of scrolling separately.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            holder.mRecyclerView.setLayoutManager(linearLayoutManager);
            holder.mRecyclerView.setAdapter(adapter);
            adapter.setList(day.getData());

        } else {
            holder.mRecyclerView.setVisibility(View.GONE);
        }
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.sun_sports_center_item, parent, false));
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.sun_sports_child_item_edit)
        LinearLayout layout;
        @BindView(R.id.sun_sports_child_item_edit_btn)
        ImageView editBtn;
        @BindView(R.id.sun_sports_child_item_day)
        TextView itemDayText;           // xx day
        @BindView(R.id.sun_sports_child_item_actual_time)
        TextView sportDurationText;     // xx hour
        @BindView(R.id.ssci_recyclerview)
        RecyclerView mRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

    private String formatDate(String time){
        // An empty time gives an empty label. Otherwise time must have at least three '-' parts
        // with a numeric day in the third. For example, a value ending "-03-07" gives day 7 and
        // month "03". A null time, fewer parts, or a non-numeric day throws.
        String dayText = "";
        if(!time.equals("")){
            String day[] = time.split("-");
            dayText = formatDayLabel(Integer.parseInt(day[2]), day[1]);
        }
        return dayText;
    }

    private String formatDayLabel(int currentDay, String month) {
        String day = currentDay + dayLabel;
        // The month is compared as text, so "03" and "3" do not match. When the months match, for
        // example today "07" and currentDay 6, dayOff is 1 and the second fixed word is used. Any
        // other offset keeps "6" + dayLabel.
        if (this.month.equals(month)) {
            int dayOff = Integer.parseInt(today) - currentDay;
            if (dayOff == 0) {
                day = "\u4eca\u5929";
            } else if (dayOff == 1) {
                day = "\u6628\u5929";
            }
        }
        return day;
    }

}
