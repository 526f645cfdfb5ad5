/*
 * Shows meal plans as a row of RecyclerView cards, each with a title, a present price and a
 * struck-through original price. A click sets the selected flag on the tapped entry only and
 * clears it on all others in the backing list. It then rebinds every card so each container's
 * selected state follows its flag, and reports the index to the registered listener. The list
 * passed to the constructor is used directly, so the selection flags end up on the caller's
 * objects.
 */
package com.belneren.mexue.activity.paid.member;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.sdk.model.PaidMemberMealItem;

import java.util.List;

public class PaidMemberGalleryAdapter  extends RecyclerView.Adapter<PaidMemberGalleryAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    private PaidMemberGalleryListener listener;
    private List<PaidMemberMealItem> mDatas;

    public PaidMemberGalleryAdapter(Context context, List<PaidMemberMealItem> datats) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datats;

    }

    @Override
    public int getItemCount() {
        // mDatas must be non-null; an empty list shows no cards.
        return mDatas.size();
    }


    /**
     * The fields are filled in onCreateViewHolder, not in this constructor, so a holder built any
     * other way has all views null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemContainer;
        View leftView;
        View rightView;
        TextView titleView;
        TextView presentPriceView;
        TextView originalPriceView;

        public ViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public PaidMemberGalleryAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = mInflater
                .inflate(R.layout.item_meal_paid_member_item, viewGroup,
                        false);
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.leftView = view.findViewById(R.id.left_view);
        viewHolder.rightView = view.findViewById(R.id.right_view);
        viewHolder.titleView = (TextView) view.findViewById(R.id.title);
        viewHolder.presentPriceView = (TextView) view.findViewById(R.id.present_price);
        viewHolder.originalPriceView = (TextView) view.findViewById(R.id.original_price);
        viewHolder.itemContainer = (LinearLayout) view.findViewById(R.id.item_container);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final PaidMemberGalleryAdapter.ViewHolder viewHolder, int position) {

        viewHolder.titleView.setText(mDatas.get(position).getGoodsName());
        if (!TextUtils.isEmpty(mDatas.get(position).getPrice())) {
            // Prices are prefixed with the U+00A5 currency sign. An empty price clears the view so
            // that a recycled card does not keep an old value.
            viewHolder.presentPriceView.setText("\u00a5" + mDatas.get(position).getPrice());
        } else {
            viewHolder.presentPriceView.setText("");
        }

        if (!TextUtils.isEmpty(mDatas.get(position).getOriginalPrice())) {
            viewHolder.originalPriceView.setText("\u00a5" + mDatas.get(position).getOriginalPrice());
        } else {
            viewHolder.originalPriceView.setText("");
        }

        Paint paint = viewHolder.originalPriceView.getPaint();
        paint.setAntiAlias(true);
        // setFlags replaces all paint flags with anti-aliasing plus strike-through, which already
        // covers the setAntiAlias call above. The flags stay on this view's paint across rebinds.
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

        // The left and right spacer views appear only on the first and last cards, so a one-item
        // list shows both.
        if (position == 0) {
            viewHolder.leftView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.leftView.setVisibility(View.GONE);
        }

        if (mDatas.get(position).isSelected()) {
            viewHolder.itemContainer.setSelected(true);
        } else {
            viewHolder.itemContainer.setSelected(false);
        }

        if (position == getItemCount() - 1) {
            viewHolder.rightView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rightView.setVisibility(View.GONE);
        }

        // The tag holds the position from this binding and is read back in the click handler.
        viewHolder.itemContainer.setTag(position);
        viewHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();

                // Clearing every other flag keeps the selection single: clicking index 1 of three
                // entries leaves the flags false, true, false.
                for (int i=0; i<mDatas.size();i++) {
                    if (position == i) {
                        mDatas.get(i).setSelected(true);
                    } else {
                        mDatas.get(i).setSelected(false);
                    }
                }

                // Without a full rebind, the card that was selected before would keep its
                // highlighted state.
                notifyDataSetChanged();

                if (listener != null) {
                    listener.onGalleryItemClick(position);
                }
            }
        });
    }

    public void setPaidMemberGalleryListener(PaidMemberGalleryListener listener) {
        this.listener = listener;
    }

    /**
     * Package-private, so only classes in this package, such as PaidMemberMealViewHolder, can
     * implement it.
     */
    interface PaidMemberGalleryListener {
        void onGalleryItemClick(int postion);
    }
}
