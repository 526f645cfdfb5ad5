/*
 * Shows a list of orders, each row holding its own vertical RecyclerView for the order's entries.
 * onInitView casts each item to AddressFilter. bindItem acts only for this adapter's holder and a
 * non-null item, adjusting the divider for the row's position and preparing the nested list's
 * layout.
 */
package com.belneren.mexue.mall.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.mall.address.AddressFilter;

public class MyOrderAdapter extends BaseAdapter2 {

    public MyOrderAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object item, int position) {
        bindItem(holder, (AddressFilter) item, position);
    }

    public void bindItem(BaseViewHolder holder, AddressFilter addressFilter, int position) {
        if(holder instanceof ViewHolder){
            ViewHolder viewHolder = (ViewHolder) holder;
            if(addressFilter != null){
                // Only the first row hides the divider. Every other row sets it visible
                // explicitly, because a recycled holder may arrive from row 0 with the line still
                // gone.
                if(position == 0){
                    viewHolder.line.setVisibility(View.GONE);
                }else {
                    viewHolder.line.setVisibility(View.VISIBLE);
                }
                // Each bind gives the nested list a fresh vertical LinearLayoutManager, replacing
                // any manager it kept from an earlier row.
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                viewHolder.recyclerView.setLayoutManager(layoutManager);
                // Tells the nested RecyclerView that its own size does not change when its
                // contents change.
                viewHolder.recyclerView.setHasFixedSize(true);

            }
        }
    }

    public BaseViewHolder newViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(mInflater.inflate(R.layout.item_recyclerview_orders, parent, false));
    }

    class ViewHolder extends BaseViewHolder {


        @BindView(R.id.view_item_order_line)
        View line;
        @BindView(R.id.tv_item_order_no)
        TextView tvOrderNo;
        @BindView(R.id.tv_item_order_status)
        TextView tvOrderStatus;
        @BindView(R.id.recyclerview_item_ship)
        RecyclerView recyclerView;
        @BindView(R.id.tv_item_payment_text)
        TextView tvPaymentText;
        @BindView(R.id.tv_item_payment)
        TextView tvPayment;
        @BindView(R.id.bt_item_left_click)
        Button btLeftClick;
        @BindView(R.id.bt_item_right_click)
        Button btRightClick;
        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}
