/*
 * Lays out a schedule as one row per day: a weekday label, a date label and a horizontal
 * RecyclerView of that day's course entries. onInitView casts the item to
 * FormatOutsideScheduleBean and passes it to bindDayItem. bindDayItem colours and fills the
 * labels, then builds a fresh ClassScheduleRightOuterInnerAdapter for the nested list.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.bean.FormatOutsideScheduleBean;
import com.belneren.mexue.bean.OutsideSchoolScheduleBean;

import java.util.List;

public class ClassScheduleRightOuterAdapter extends BaseAdapter2 {
  public ClassScheduleRightOuterAdapter(Context context) {
    super(context);
  }

  public void bindDayItem(BaseViewHolder baseViewHolder, FormatOutsideScheduleBean item, int position) {
    if (item == null) return;
    if (baseViewHolder instanceof ViewHolder) {
      ViewHolder viewHolder = (ViewHolder) baseViewHolder;
      // Both branches set the colours, because a reused holder may still carry the highlight from
      // the day it showed before.
      if (item.isCurrent()){//当前日期高亮显示
        viewHolder.weekText.setTextColor(ContextCompat.getColor(mContext, R.color.rgbfc592a));
        viewHolder.dayText.setTextColor(ContextCompat.getColor(mContext, R.color.rgbfc592a));
      }else {
        viewHolder.weekText.setTextColor(ContextCompat.getColor(mContext, R.color.rgb646464));
        viewHolder.dayText.setTextColor(ContextCompat.getColor(mContext, R.color.rgbb0b0b0));
      }
      viewHolder.weekText.setText(item.getWeekDay());
      viewHolder.dayText.setText(item.getDay());
      List<OutsideSchoolScheduleBean.WeekSyllabusBean> list = item.getList();
      if (list != null && list.size() > 0) {
        // A new inner adapter and layout manager are made on every bind, so no two rows share a
        // nested adapter.
        ClassScheduleRightOuterInnerAdapter innerAdapter = new ClassScheduleRightOuterInnerAdapter(mContext);
        // Returning false from canScrollHorizontally keeps the row from being dragged sideways;
        // its items only lay out side by side.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
          @Override
          public boolean canScrollHorizontally() {
            return false;
          }//禁止横向滚动
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewHolder.mRecyclerView.setLayoutManager(layoutManager);
        viewHolder.mRecyclerView.setAdapter(innerAdapter);
        // setList runs after setAdapter, so the list reaches an adapter that is already attached
        // to the RecyclerView.
        innerAdapter.setList(item.getList());
      } else {
        // With a null or empty course list the adapter is detached, so a recycled row does not
        // keep showing another day's entries.
        viewHolder.mRecyclerView.setAdapter(null);
      }
    }
  }

  public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(mInflater.inflate(R.layout.class_schedule_right_outer_adapter_item, parent, false));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }

  @Override
  public void onInitView(BaseViewHolder holder, Object object, int position) {
    // Items must be FormatOutsideScheduleBean; any other type throws ClassCastException here.
    bindDayItem(holder, (FormatOutsideScheduleBean) object, position);
  }

  class ViewHolder extends BaseViewHolder {
    @BindView(R.id.csroai_layout)
    LinearLayout layout;
    @BindView(R.id.csroai_week_text)
    TextView weekText;
    @BindView(R.id.csroai_day_text)
    TextView dayText;

    @BindView(R.id.csroai_recyclerview)
    RecyclerView mRecyclerView;

    public ViewHolder(View itemView) {
      super(itemView);
    }
  }
}
