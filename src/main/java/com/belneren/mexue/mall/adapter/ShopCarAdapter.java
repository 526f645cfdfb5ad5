/*
 * Shows the shopping cart as one row per store group, and each row holds its own nested list of
 * product items. The BaseAdapter2 base calls onInitView for each row. That call casts the item to
 * ProductGroup and passes it through bindItem to bindViewHolder, which fills the header and
 * attaches a fresh ShopCarInnerAdapter for the group's items.
 */
package com.belneren.mexue.mall.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.mall.address.ProductGroup;

public class ShopCarAdapter extends BaseAdapter2 {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object item, int position) {
        // Any list element that is not a ProductGroup throws ClassCastException here.
        bindItem(holder, (ProductGroup) item, position);
    }

    public ShopCarAdapter(Context context) {
        super(context);
    }

    public void bindItem(BaseViewHolder holder, final ProductGroup productGroup, int position) {
        if (productGroup == null) {
            return;
        }
        // createItemHolder only ever builds a ViewHolder, so this check passes for every row made
        // by this adapter.
        if (holder instanceof ViewHolder) {
            bindViewHolder((ViewHolder) holder, productGroup, position);
        }
    }

    private void bindViewHolder(ViewHolder holder, ProductGroup productGroup, int position) {
        // Concatenating with an empty string shows a null title as the text "null" instead of
        // throwing.
        holder.storeName.setText("" + productGroup.getTitle());
        holder.storeSelect.setSelected(productGroup.isSelected());
        // A null or empty item list hides the nested list, leaving only the store header.
        if (productGroup.getItems() != null && productGroup.getItems().size() > 0) {
            holder.mRecyclerView.setVisibility(View.VISIBLE);
            // A new adapter and layout manager are made on every bind, so a recycled row never
            // shows the previous group's items. View type 0 makes every inner row a normal product
            // row.
            ShopCarInnerAdapter adapter = new ShopCarInnerAdapter(mContext, 0);
            // The inner list does not scroll on its own; it is laid out in full inside the store row
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            holder.mRecyclerView.setLayoutManager(layoutManager);
            holder.mRecyclerView.setAdapter(adapter);
            adapter.setList(productGroup.getItems());
        } else {
            holder.mRecyclerView.setVisibility(View.GONE);
        }
    }

    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = new ViewHolder(mInflater.inflate(R.layout.shop_car_items, parent, false));
        return viewHolder;
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.store_select)
        ImageButton storeSelect;
        @BindView(R.id.store_name)
        TextView storeName;
        @BindView(R.id.store_recycleview)
        RecyclerView mRecyclerView;
        @BindView(R.id.store_layout)
        LinearLayout storeLayout;

        public ViewHolder(View view) {
            super(view);
            // This reads mRecyclerView right after super(view), so it relies on the fields already
            // being bound when the base constructor returns. Otherwise this line throws
            // NullPointerException.
            mRecyclerView.setFocusableInTouchMode(false);
        }

    }
}
