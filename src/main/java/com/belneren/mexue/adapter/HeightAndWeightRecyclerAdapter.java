/*
 * Lists height and weight records in a RecyclerView, one row per GheiAndweiBean. onBindViewHolder
 * sizes each row's content area from the screen width read once in the constructor, shows the date
 * header only above the first row, and adds unit suffixes to weight and height when they lack
 * them. Each row's delete button reports its bound position to an optional
 * OnItemDeleteClickListener.
 */
package com.belneren.mexue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.CommonViewHolder;
import com.belneren.mexue.bean.GheiAndweiBean;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.widget.MyRecyclerViewItem;

import java.util.List;

public class HeightAndWeightRecyclerAdapter extends RecyclerView.Adapter<CommonViewHolder>{

    Context context;
    List<GheiAndweiBean> items;
    LayoutInflater inflater;
    private OnItemDeleteClickListener listener;
    /**
     * Read once in the constructor, so a later rotation does not change row widths.
     */
    int screenWidth;

    public HeightAndWeightRecyclerAdapter(Context context, List<GheiAndweiBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    public void setItems(List<GheiAndweiBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemDeleteClickListener {
        void onItemDeleteClick(View view, int position);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.height_and_weight_recyclerview_adapter_items, parent, false);
        ViewHolder viewHolder = new ViewHolder(context, view);
        return viewHolder ;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, final int position) {
        GheiAndweiBean bean = items.get(position);
        if(bean == null){
            return;
        }
        ViewHolder viewHolder = (ViewHolder)holder;
        //内容
        LinearLayout.LayoutParams playout = new LinearLayout.LayoutParams(viewHolder.layout.getLayoutParams());
        // Gives the content area a fixed 50 dp height. Its width is the screen width minus 28 dp,
        // so if dp2px returns 84 on a 1080 px screen, the width is 996 px.
        playout.height = ScreenUtils.dp2px(context, 50);
        playout.width = screenWidth - ScreenUtils.dp2px(context, 28);
        viewHolder.layout.setLayoutParams(playout);
        // Called on every bind because holders are reused across positions.
        viewHolder.recyclerViewItem.reset();
        //头部日期显示
        if(position == 0){
            //第一条
            viewHolder.topLayout.setVisibility(View.VISIBLE);
        } else {
            // Only the first row shows the top header; others hide it, which matters when a reused
            // holder last showed position 0.
            viewHolder.topLayout.setVisibility(View.GONE);
        }
        //日期
        viewHolder.tvDate.setText(bean.getDate());
        //体重
        String weight = bean.getWeight();
        String height = bean.getHeight();
        // The text is matched exactly in lower or upper case only, so "52" becomes "52kg" while
        // "52kg" and "52KG" stay as they are.
        if(!weight.contains("kg") && !weight.contains("KG")){
            viewHolder.tvWeight.setText(weight + "kg");
        } else {
            viewHolder.tvWeight.setText(weight);
        }
        //身高
        if(!height.contains("cm") && !height.contains("CM")){
            viewHolder.tvHeight.setText(height + "cm");
        } else {
            viewHolder.tvHeight.setText(height);
        }
        //删除功能
        viewHolder.tvDelete.setOnClickListener(v -> notifyItemDelete(position, v));
    }

    /**
     * Does nothing if no delete listener has been set.
     */
    private void notifyItemDelete(int position, View view){
        if(listener != null){
            listener.onItemDeleteClick(view, position);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class ViewHolder extends CommonViewHolder {

        @BindView(R.id.hwr_top_layout)LinearLayout topLayout;
        @BindView(R.id.hwr_date)TextView tvDate;
        @BindView(R.id.hwr_weight)TextView tvWeight;
        @BindView(R.id.hwr_height)TextView tvHeight;
        @BindView(R.id.hwr_delete)TextView tvDelete;
        @BindView(R.id.content_layout)LinearLayout layout;
        @BindView(R.id.recyclerViewItem)MyRecyclerViewItem recyclerViewItem;

        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
        }
    }
}
