/*
 * Shows a column of plain strings, one per row, with a divider above every fourth row after the
 * first. Binding runs through onInitView, which casts the item and hands it to bindItemView.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;

public class ClassScheduleLeftRecyclerViewAdapter extends BaseAdapter2 {
  public ClassScheduleLeftRecyclerViewAdapter(Context context) {
    super(context);
  }

  public void bindItemView(BaseViewHolder baseViewHolder, String item, int position) {
    if (item == null) return;
    if (baseViewHolder instanceof ViewHolder) {
      ViewHolder viewHolder = (ViewHolder) baseViewHolder;
      viewHolder.textView.setText(item);
      // The divider shows only at positions 4, 8, 12 and so on. Position 0 passes the modulo test
      // but fails the >= 4 test, so the first row has none, and positions 5 or 6 hide it. The GONE
      // branch matters because holders are reused.
      if (position >= 4 && position % 4 == 0) {//每间隔四个分割他
        viewHolder.line.setVisibility(View.VISIBLE);
      }else {
        viewHolder.line.setVisibility(View.GONE);
      }
    }
  }

  public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(mInflater.inflate(R.layout.class_schedule_inner_left_item, parent, false));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }

  @Override
  public void onInitView(BaseViewHolder holder, Object object, int position) {
    // Items must be Strings; any other type throws ClassCastException here.
    bindItemView(holder, (String) object, position);
  }

  class ViewHolder extends BaseViewHolder {
    @BindView(R.id.left_row_text)
    TextView textView;

    @BindView(R.id.top_line)
    View line;

    public ViewHolder(View itemView) {
      super(itemView);
    }
  }
}
