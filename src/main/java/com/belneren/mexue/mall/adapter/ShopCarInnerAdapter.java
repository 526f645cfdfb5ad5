/*
 * Lists the product items of one store group in one of two row styles, chosen once per adapter.
 * The constructor stores the view type and the screen width. getItemViewType returns that stored
 * type for every position, so createItemHolder builds all rows with the same holder class.
 * bindItem then routes each ProductItem to bindNormalHolder or bindLoseHolder by holder class.
 * Both paths show the price with a leading yen sign drawn at 14dp.
 */
package com.belneren.mexue.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.mall.address.ProductItem;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.widget.MyRecyclerViewItem;

public class ShopCarInnerAdapter extends BaseAdapter2 {

    /**
     * Fixed per adapter: 0 or any unrecognised value gives ViewHolder rows, and 1 gives LoseHolder
     * rows.
     */
    private int viewType = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object item, int position) {
        bindItem(holder, (ProductItem) item, position);
    }

    public ShopCarInnerAdapter(Context context, int viewType) {
        super(context);
        this.viewType = viewType;
        // Read once here. bindNormalHolder sets each row's content layout to exactly this width.
        itemWidth = ScreenUtils.getScreenWidth(mContext);

    }

    int itemWidth;


    public void bindItem(BaseViewHolder holder, final ProductItem productItem, int position) {
        if (productItem == null) {
            return;
        }
        // A holder of neither class is left untouched.
        if (holder instanceof ViewHolder) {
            bindNormalHolder((ViewHolder) holder, productItem, position);
        } else if (holder instanceof LoseHolder) {
            bindLoseHolder((LoseHolder) holder, productItem, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    private void bindNormalHolder(final ViewHolder holder, ProductItem productItem, int position) {
        // Copying the current params keeps the row's other layout settings. Only the width is
        // forced to the screen width, and the height is left to wrap the content.
        LinearLayout.LayoutParams newParams = new LinearLayout.LayoutParams(holder.contentLayout.getLayoutParams());
        newParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        newParams.width = itemWidth;
        holder.contentLayout.setLayoutParams(newParams);

        // reset runs before any field is filled, because holders are reused for other items.
        holder.recyclerViewItem.reset();
        holder.tvProductName.setText(productItem.getName());
        // The count is concatenated to a string, so a count of 3 shows "3".
        holder.tvNumber.setText("" + productItem.getCount());
        holder.tvProductParams.setText(productItem.getSpec());
        holder.selectBtn.setSelected(productItem.isSelected());
        // The given drawable is used as the placeholder while the image loads.
        GlideImageUtils.loadWithPlaceholder(productItem.getImageUrl(), holder.imageView, R.drawable.grow_send_img_add);
        // Example: a price of 12.5 becomes "12.5" and then "¥12.5". A value that already starts
        // with the yen sign is kept as is.
        String price = productItem.getPrice() + "";
        if (!price.startsWith("¥")) {
            price = "¥" + price;
        }
        if (!TextUtils.isEmpty(price)) {
            StringBuffer priceSb = new StringBuffer().append(price);
            SpannableString priceSS = new SpannableString(priceSb.toString());
            // After the prefix step, indexOf finds the yen sign at 0, so the span covers [0, 1).
            // In "¥12.5" only the sign is drawn at 14, in dip because of the true flag, and the
            // digits keep the TextView's own size.
            priceSS.setSpan(new AbsoluteSizeSpan(14, true), 0, priceSb.indexOf("¥") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvProductPrice.setText(priceSS);
        }

        holder.minusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void bindLoseHolder(LoseHolder holder, ProductItem productItem, int position) {
        // Only the price is set on these rows. Name, spec, image and count keep what the layout or
        // an earlier bind left in them.
        String price = productItem.getPrice() + "";
        if (!price.startsWith("¥")) {
            price = "¥" + price;
        }
        if (!TextUtils.isEmpty(price)) {
            StringBuffer priceSb = new StringBuffer().append(price);
            SpannableString priceSS = new SpannableString(priceSb.toString());
            priceSS.setSpan(new AbsoluteSizeSpan(14, true), 0, priceSb.indexOf("¥") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvProductPrice.setText(priceSS);
        }
    }

    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        // viewType here is the value from getItemViewType, which is the one passed to the
        // constructor.
        switch (viewType) {
            case 0:
                viewHolder = new ViewHolder(mInflater.inflate(R.layout.shop_car_inner_items, parent, false));
                break;
            case 1:
                viewHolder = new LoseHolder(mInflater.inflate(R.layout.shop_car_lose_items, parent, false));
                break;
            default:
                viewHolder = new ViewHolder(mInflater.inflate(R.layout.shop_car_inner_items, parent, false));
                break;
        }
        return viewHolder;
    }

    /**
     * Receives the id of the view that triggered an action on a row.
     */
    public interface OnItemActionListener{
        void onItemAction(int viewId);
    }

    /**
     * Receives a new item count.
     */
    public interface OnQuantityChangeListener{
        void onQuantityChanged(int count);
    }

    /**
     * Normal product row. Its fields are filled by its Butter Knife binding.
     */
    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.sci_select_btn)
        ImageButton selectBtn;
        @BindView(R.id.sci_productname)
        TextView tvProductName;
        @BindView(R.id.sci_price)
        TextView tvProductPrice;
        @BindView(R.id.sci_params)
        TextView tvProductParams;
        @BindView(R.id.sci_number)
        TextView tvNumber;
        @BindView(R.id.sci_img)
        ImageView imageView;
        @BindView(R.id.sci_minus_btn)
        ImageButton minusBtn;
        @BindView(R.id.sci_add_btn)
        ImageButton addBtn;
        @BindView(R.id.content_layout)
        LinearLayout contentLayout;
        @BindView(R.id.recyclerViewItem)
        MyRecyclerViewItem recyclerViewItem;

        public ViewHolder(View view) {
            super(view);

        }
    }

    /**
     * Row style used when the adapter is built with view type 1. It has a lose tag instead of a
     * select button.
     */
    class LoseHolder extends BaseViewHolder {

        @BindView(R.id.sci_lose_tag)
        TextView tvLoseTag;

        @BindView(R.id.sci_productname)
        TextView tvProductName;
        @BindView(R.id.sci_price)
        TextView tvProductPrice;
        @BindView(R.id.sci_params)
        TextView tvProductParams;
        @BindView(R.id.sci_number)
        TextView tvNumber;
        @BindView(R.id.sci_img)
        ImageView imageView;
        @BindView(R.id.sci_minus_btn)
        ImageButton minusBtn;
        @BindView(R.id.sci_add_btn)
        ImageButton addBtn;

        public LoseHolder(View view) {
            super(view);
        }

    }

}
