/*
 * Shows date tabs from a list of maps, reading a week label under "weekStr" and a date under
 * "dateStr" from each map, and reports taps with the row's position. Each row is sized to a
 * seventh of the screen width minus 2 dp, so seven tabs fit across. A date that DateUtils2 judges
 * today or earlier shows the day button; a later date shows the afterDay button. Both buttons
 * carry the selected state for the stored selectedPosition, and setData replaces the list and
 * redraws all rows.
 */
package com.belneren.mexue.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.CommonViewHolder;
import com.belneren.mexue.util.DateUtils2;
import com.belneren.mexue.util.ScreenUtil;
import com.belneren.mexue.util.ScreenUtils;

import java.util.List;
import java.util.Map;

public class TabRecyclerViewAdapter extends RecyclerView.Adapter {
    LayoutInflater inflater;
    Context context;
    private ItemSelectListener listener;
    List<Map<String, String>> data;
    /**
     * -1 means no tab is selected, since no row position equals it.
     */
    private int selectedPosition = -1;
    private int itemWidth = 0;

    public TabRecyclerViewAdapter(Context context, List<Map<String, String>> data, Activity activity) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
        // Example: a 1080 px screen at density 3 gives 1080 / 7 = 154 by integer division, minus 6
        // px for 2 dp, which leaves 148 px per tab.
        itemWidth = ScreenUtil.getScreenWidth(activity) / 7 - ScreenUtils.dpToPx(context, 2);
    }

    public void setOnItemSelectListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public void setData(List<Map<String, String>> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index; rows show the new selection when they are next bound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CommonViewHolder) holder, position);
    }

    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.today_tab_recyclerview_adapter_items, parent, false);
        return new ViewHolder(context, itemView);
    }

    public void bindHolder(CommonViewHolder baseHolder, final int position) {
        Map<String, String> data1 = data.get(position);
        // A null map at this position leaves the recycled row showing its previous content.
        if (data1 == null) {
            return;
        }
        ViewHolder holder = (ViewHolder) baseHolder;
        // Builds one 40 dp square LayoutParams from the day button's current params and gives the
        // same object to both buttons.
        LinearLayout.LayoutParams daylayoutParams = new LinearLayout.LayoutParams(holder.day.getLayoutParams());
        daylayoutParams.height = ScreenUtils.dpToPxRounded(context, 40);
        daylayoutParams.width = ScreenUtils.dpToPxRounded(context, 40);
        holder.day.setLayoutParams(daylayoutParams);
        holder.afterDay.setLayoutParams(daylayoutParams);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(holder.layout.getLayoutParams());
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.width = itemWidth;
        holder.layout.setLayoutParams(layoutParams);

        holder.week.setText(data1.get("weekStr") + "");
        String dateStr = data1.get("dateStr") + "";
        // Keeps the text after the last dash as the day number, so "a-b-12" shows "12". A date
        // without a dash leaves both buttons with their old text, and a missing key reads as the
        // string "null".
        if (dateStr.contains("-")) {
            holder.day.setText(dateStr.substring(dateStr.lastIndexOf("-") + 1, dateStr.length()));
            holder.afterDay.setText(dateStr.substring(dateStr.lastIndexOf("-") + 1, dateStr.length()));
        }
        if (DateUtils2.isTodayOrEarlier(dateStr)) {
            holder.day.setVisibility(View.VISIBLE);
            holder.afterDay.setVisibility(View.GONE);
        } else {
            holder.day.setVisibility(View.GONE);
            holder.afterDay.setVisibility(View.VISIBLE);
        }

        // Both buttons get the selected state, so whichever one is visible shows it.
        holder.day.setSelected(selectedPosition == position);
        holder.afterDay.setSelected(selectedPosition == position);
        holder.day.setOnClickListener(view -> onDayClick(position, view));
        holder.afterDay.setOnClickListener(view -> onAfterDayClick(position, view));

    }

    /**
     * Both click handlers forward the same view and position, so the listener can tell which
     * button was tapped only through the view.
     */
    private void onDayClick(int position, View view) {
        if (listener != null) {
            listener.onItemSelect(view, position);
        }
    }

    private void onAfterDayClick(int position, View view) {
        if (listener != null) {
            listener.onItemSelect(view, position);
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    class ViewHolder extends CommonViewHolder {
        @BindView(R.id.trai_weeek)
        TextView week;
        @BindView(R.id.trai_day)
        Button day;
        @BindView(R.id.trai_after_date)
        Button afterDay;
        @BindView(R.id.layout)
        LinearLayout layout;

        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
        }
    }

    public interface ItemSelectListener {
        void onItemSelect(View view, int position);
    }

}
