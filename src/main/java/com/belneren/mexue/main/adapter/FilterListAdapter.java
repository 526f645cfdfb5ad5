/*
 * Shows a list of FilterList tags with one row marked selected and a divider under every row
 * except the last. The selected index is held here and read during binding, which onInitView
 * routes to bindFilterItem.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.main.bean.FilterList;

public class FilterListAdapter extends BaseAdapter2 {
  /**
   * Starts at 0, so the first row is marked selected until setSelectedPosition changes it.
   */
  private int selectedPosition = 0;

  public FilterListAdapter(Context context) {
    super(context);
  }

  /**
   * Only stores the index. Rows already on screen keep their old state until they are rebound, for
   * example after a notify call.
   */
  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
  }

  public void bindFilterItem(BaseViewHolder baseViewHolder, FilterList item, int position) {
    ViewHolder viewHolder = (ViewHolder) baseViewHolder;
    // The label text comes from getItem(position), not from the item argument.
    viewHolder.tagName.setText(((FilterList) getItem(position)).getTagName());
    // Both branches set the state because holders are reused. With selectedPosition 2, only the
    // third row is selected.
    if (position == selectedPosition){//选中的要刷新
      viewHolder.tagName.setSelected(true);
    }else{
      viewHolder.tagName.setSelected(false);
    }
    // The last row drops its divider: with 5 items, position 4 hides it and positions 0 to 3 show
    // it.
    if(position == getItemCount()-1){
      viewHolder.bottomLine.setVisibility(View.GONE);
    } else {
      viewHolder.bottomLine.setVisibility(View.VISIBLE);
    }
  }

  public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(mContext).inflate(R.layout.item_filter_list, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }

  @Override
  public void onInitView(BaseViewHolder holder, Object object, int position) {
    bindFilterItem(holder, (FilterList) object, position);
  }

  static class ViewHolder extends BaseViewHolder {
    @BindView(R.id.tag_name)
    TextView tagName;
    @BindView(R.id.bottom_line)
    View bottomLine;

    public ViewHolder(View view) {
      super(view);
    }
  }
}
