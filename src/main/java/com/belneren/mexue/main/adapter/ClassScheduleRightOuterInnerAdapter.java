/*
 * Fills one course cell of a day's row from a WeekSyllabusBean: the title, a "start - end" time
 * text, and a background colour read from the bean as a hex string. onInitView casts the item and
 * passes it to bindSyllabus.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.bean.OutsideSchoolScheduleBean;
import com.belneren.mexue.util.DateUtils2;

public class ClassScheduleRightOuterInnerAdapter extends BaseAdapter2 {
  public ClassScheduleRightOuterInnerAdapter(Context context) {
    super(context);
  }

  public void bindSyllabus(BaseViewHolder baseViewHolder, OutsideSchoolScheduleBean.WeekSyllabusBean item, int position) {
    if (item == null) return;
    if (baseViewHolder instanceof ViewHolder) {
      ViewHolder viewHolder = (ViewHolder) baseViewHolder;
      String titleName = item.getTitleName();
      String startTime = item.getStartTime();
      String endTime = item.getEndTime();
      int timeLength = item.getTimeLength();
      String bgColor = item.getBgColor();
      // A null or empty title hides the name label. The time label below is never hidden, only
      // emptied.
      if (!TextUtils.isEmpty(titleName)){
        viewHolder.name.setText(titleName);
        viewHolder.name.setVisibility(View.VISIBLE);
      }else {
        viewHolder.name.setVisibility(View.GONE);
      }
      // With both times present, the text reads for example "08:00 - 09:00".
      if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
        viewHolder.time.setText(startTime + " - " + endTime);
      } else if (!TextUtils.isEmpty(startTime)) {
        // With only a start time, the end is taken from DateUtils2.getEndTime, using the bean's
        // timeLength.
        viewHolder.time.setText(startTime + " - " + DateUtils2.getEndTime(startTime, timeLength));
      } else {
        // Without a start time the label is blanked, even if an end time is set.
        viewHolder.time.setText("");
      }
      // The stored colour gets a "#" prefix, so "ff8800" becomes "#ff8800". A null colour is
      // appended as the text "null", which gives "#null".
      StringBuffer sb = new StringBuffer().append("#").append(bgColor);
      try {
        viewHolder.layout.setBackgroundColor(Color.parseColor(sb.toString()));
      }catch (Exception e){
        viewHolder.layout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
      }

    }
  }

  public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(mInflater.inflate(R.layout.class_schedule_right_inner_adapter_item, parent, false));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }

  @Override
  public void onInitView(BaseViewHolder holder, Object object, int position) {
    // Items must be WeekSyllabusBean; any other type throws ClassCastException here.
    bindSyllabus(holder, (OutsideSchoolScheduleBean.WeekSyllabusBean) object, position);
  }

  class ViewHolder extends BaseViewHolder {

    @BindView(R.id.csriai_layout)
    RelativeLayout layout;
    @BindView(R.id.csriai_name)
    TextView name;
    @BindView(R.id.csriai_time)
    TextView time;

    public ViewHolder(View itemView) {
      super(itemView);
    }
  }
}
