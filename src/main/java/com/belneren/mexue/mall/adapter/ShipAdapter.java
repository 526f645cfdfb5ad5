/*
 * Adapter for rows showing an item's icon, description, price, count, specification and grade, all
 * inflated from one layout. onInitView casts each list item to AddressSorter and passes it to
 * bindItem together with the holder and position. bindItem checks that the holder is this
 * adapter's ViewHolder.
 */
package com.belneren.mexue.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.mall.address.AddressSorter;

public class ShipAdapter extends BaseAdapter2 {

    public ShipAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object item, int position) {
        // An item of any other type makes this cast throw ClassCastException, while null passes
        // through.
        bindItem(holder, (AddressSorter) item, position);
    }

    public void bindItem(BaseViewHolder holder, AddressSorter addressSorter, int position) {
        if(holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
        }

    }

    public BaseViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // The same layout serves every view type. attachToRoot is false, so RecyclerView attaches
        // the row itself.
        return new ViewHolder(mInflater.inflate(R.layout.item_recyclerview_ship_orders, parent, false));
    }

    class ViewHolder extends BaseViewHolder {


        @BindView(R.id.iv_item_ship_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_item_ship_desc)
        TextView tvDesc;
        @BindView(R.id.tv_item_ship_price)
        TextView tvPrice;
        @BindView(R.id.tv_item_ship_count)
        TextView tvCount;
        @BindView(R.id.tv_item_ship_specification)
        TextView tvSpecification;
        @BindView(R.id.tv_item_ship_grade)
        TextView tvGrade;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
