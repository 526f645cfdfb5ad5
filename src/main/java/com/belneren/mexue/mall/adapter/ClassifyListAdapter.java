/*
 * Lists category items as rows with an icon, a name and a price line. onInitView casts each item
 * to CategoryItem. bindItem skips null items and holders of other types, then hands the rest to
 * bindProduct to fill the views.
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
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.mall.address.CategoryItem;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.widget.RoundImageView;

public class ClassifyListAdapter extends BaseAdapter2 {

    public ClassifyListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object item, int position) {
        bindItem(holder, (CategoryItem) item, position);
    }

    public void bindItem(BaseViewHolder holder, CategoryItem product, int position) {
        if(product == null)
            return;
        if(holder instanceof ViewHolder)
            bindProduct((ViewHolder)holder, product, position);
    }

    private void bindProduct(ViewHolder viewHolder, CategoryItem product, int position) {
        // Loads the item's icon URL into the image through GlideImageUtils, with a default
        // drawable as the placeholder.
        GlideImageUtils.loadWithPlaceholder(product.getIconUrl(), viewHolder.image, R.drawable.action_default_img);
        // Concatenating with an empty string turns the name into a String, so a null name is shown
        // as the text null.
        viewHolder.productName.setText(product.getName()+"");
        // The price text comes from getLink(). If it is null, the prefix and span steps below are
        // both skipped.
        String price = product.getLink();
        if(price != null && !price.startsWith("\u00A5")){
            price = "\u00A5" + price;
        }
        if(!TextUtils.isEmpty(price)) {
            StringBuffer priceStr = new StringBuffer().append(price);
            SpannableString spanStr = new SpannableString(priceStr.toString());
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14, true);
            spanStr.setSpan(absoluteSizeSpan, 0, price.indexOf("\u00A5") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.price.setText(spanStr);
        }
    }

    public BaseViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.classify_recyclerview_items, parent, false));
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.classify_item_image)
        RoundImageView image;
        @BindView(R.id.classify_item_productname)
        TextView productName;
        @BindView(R.id.classify_item_price)
        TextView price;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
