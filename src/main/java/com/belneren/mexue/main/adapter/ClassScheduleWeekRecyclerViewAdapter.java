/*
 * Shows the schedule's header cells, one per day, each filled from a string map. onInitView casts
 * the item to Map<String, String>, and bindWeekTitle copies two of the map's entries into the
 * labels.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;

import java.util.Map;

public class ClassScheduleWeekRecyclerViewAdapter extends BaseAdapter2 {

  public ClassScheduleWeekRecyclerViewAdapter(Context context) {
    super(context);
  }

  public void bindWeekTitle(BaseViewHolder baseViewHolder, Map<String, String> item, int position) {
    if (item == null) return;
    if (baseViewHolder instanceof ViewHolder) {
      ViewHolder viewHolder = (ViewHolder) baseViewHolder;
      // The map must use the keys "weekName" and "dayName". A missing key makes Map.get return
      // null for that label.
      viewHolder.weekText.setText(item.get("weekName"));
      viewHolder.dayText.setText(item.get("dayName"));
    }
  }

  public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(mInflater.inflate(R.layout.class_schedule_inner_week_title_item, parent, false));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }

  @Override
  public void onInitView(BaseViewHolder holder, Object object, int position) {
    // The generic part of this cast is unchecked, so only the Map type is verified; a non-Map item
    // throws ClassCastException here.
    bindWeekTitle(holder, (Map<String, String>) object, position);
  }


  class ViewHolder extends BaseViewHolder {

    @BindView(R.id.week_text)
    TextView weekText;
    @BindView(R.id.day_text)
    TextView dayText;

    @BindView(R.id.over_layout)
    LinearLayout overLayout;

    public ViewHolder(View itemView) {
      super(itemView);
    }
  }
}
