/*
 * Adapter for a list whose rows are inflated from a logistics layout with a location and a time
 * field. onInitView casts each item to CityPicker and passes it to bindItem, which checks that the
 * holder is this adapter's own ViewHolder.
 */
package com.belneren.mexue.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.mall.address.CityPicker;

public class LogisticsAdapter extends BaseAdapter2 {


    public LogisticsAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object item, int position) {
        // An item that is not a CityPicker makes this cast throw ClassCastException. A null item
        // passes the cast.
        bindItem(holder, (CityPicker) item, position);
    }

    public void bindItem(BaseViewHolder holder, CityPicker cityPicker, int position) {
        if(holder instanceof ViewHolder){
            ViewHolder viewHolder = (ViewHolder) holder;
        }
    }

    public BaseViewHolder newViewHolder(ViewGroup parent, int viewType) {

        // Every view type gets the same row layout, because viewType is never read.
        return new ViewHolder(mInflater.inflate(R.layout.item_recyclerview_logistics, parent, false));
    }

    class ViewHolder extends BaseViewHolder {


        @BindView(R.id.tv_item_logistics_location)
        TextView tvLocation;
        @BindView(R.id.tv_item_logistics_time)
        TextView tvTime;
        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}
