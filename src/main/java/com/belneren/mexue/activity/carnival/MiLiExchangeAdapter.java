/*
 * Adapts a flat list of MiLiExchangeItem to list rows that each hold two products, left and right.
 * getCount and getItem turn a row position into a pair of items, and the right slot is null when
 * the list ends on an odd item. getView binds each pair into a recycled row through a ViewHolder
 * kept in the row's tag. setAdapter copies the caller's list into the adapter and redraws. A tap
 * on a filled slot is forwarded to the context's OnItemClickListener with the item's content URL.
 */
package com.belneren.mexue.activity.carnival;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.special.BaseAdapter;
import com.belneren.mexue.model.carnival.MiLiExchangeItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MiLiExchangeAdapter extends BaseAdapter{

    private List<MiLiExchangeItem> mMiLiExchangeItems;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * Items per row, used by getCount and getItem. The activity's scroll after a new page also
     * divides by two.
     */
    private static final int COLUMN = 2;

    public MiLiExchangeAdapter(Context context){
    	super(context);
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        // Clicks are reported only when the context implements OnItemClickListener. Otherwise
        // mOnItemClickListener stays null, and taps do nothing.
        if (context instanceof OnItemClickListener) {
            mOnItemClickListener = (OnItemClickListener) context;
        }
    }

    @Override
    public int getCount() {
        // Rounds up to whole rows: 5 items give (5 + 1) / 2 = 3 rows, and 4 items give 2. Before
        // the first setAdapter call the list is null, so no rows are shown.
        if (mMiLiExchangeItems != null) {
            return (mMiLiExchangeItems.size() + 1) / COLUMN;
        }
        return 0;
    }

    @Override
    public MiLiExchangeItem[] getItem(int position) {
        position = position * COLUMN;
        MiLiExchangeItem[] result = new MiLiExchangeItem[COLUMN];
        result[0] = mMiLiExchangeItems.get(position);
        if (position + 1 < mMiLiExchangeItems.size()) {
            result[1] = mMiLiExchangeItems.get(position + 1);
        }
        return result;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_mili_exchange, parent, false);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.layout0 = convertView.findViewById(R.id.layout_0);
            viewHolder.layout1 = convertView.findViewById(R.id.layout_1);
            viewHolder.ivProduct0 = (ImageView) convertView.findViewById(R.id.iv_product_0);
            viewHolder.ivProduct1 = (ImageView) convertView.findViewById(R.id.iv_product_1);
            viewHolder.tvName0 = (TextView) convertView.findViewById(R.id.tv_name_0);
            viewHolder.tvName1 = (TextView) convertView.findViewById(R.id.tv_name_1);
            viewHolder.tvCount0 = (TextView) convertView.findViewById(R.id.tv_count_0);
            viewHolder.tvCount1 = (TextView) convertView.findViewById(R.id.tv_count_1);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MiLiExchangeItem[] items = getItem(position);
        if (items != null) {

            if (items[0] != null) {
                viewHolder.tvName0.setText(items[0].getName());
                viewHolder.tvCount0.setText(String.valueOf(items[0].getCount()) + "米粒");
                // With no image URL, any Picasso load still pending for this recycled ImageView is
                // cancelled, so an earlier row's image cannot land over the default picture.
                if (!TextUtils.isEmpty(items[0].getImageUrl())) {
                    Picasso.with(mContext).load(items[0].getImageUrl())
                            .placeholder(R.drawable.carnival_default_commodity_pic_small)
                            .error(R.drawable.carnival_default_commodity_pic_small)
                            .into(viewHolder.ivProduct0);
                } else {
                    Picasso.with(mContext).cancelRequest(viewHolder.ivProduct0);
                    viewHolder.ivProduct0.setImageResource(R.drawable.carnival_default_commodity_pic_small);
                }

                // The listener captures this row's items array, so a recycled view reports the
                // item it now shows.
                viewHolder.layout0.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(items[0].getContentUrl());
                        }
                    }
                });
            }
            if (items[1] != null) {
                viewHolder.layout1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(items[1].getContentUrl());
                        }
                    }
                });
                // Visibility is restored because a recycled view may have had these views hidden
                // by an odd-ended row.
                viewHolder.tvName1.setVisibility(View.VISIBLE);
                viewHolder.tvCount1.setVisibility(View.VISIBLE);
                viewHolder.ivProduct1.setVisibility(View.VISIBLE);
                viewHolder.tvName1.setText(items[1].getName());
                viewHolder.tvCount1.setText(String.valueOf(items[1].getCount()) + "米粒");
                if (!TextUtils.isEmpty(items[1].getImageUrl())) {
                    Picasso.with(mContext).load(items[1].getImageUrl())
                            .placeholder(R.drawable.carnival_default_commodity_pic_small)
                            .error(R.drawable.carnival_default_commodity_pic_small)
                            .into(viewHolder.ivProduct1);
                } else {
                    Picasso.with(mContext).cancelRequest(viewHolder.ivProduct1);
                    viewHolder.ivProduct1.setImageResource(R.drawable.carnival_default_commodity_pic_small);
                }
            } else {
                // Only the right slot's child views are hidden, and layout1 itself stays. Its
                // listener is replaced with a no-op so that a tap on the empty slot does not run a
                // handler left from the view's earlier use.
                viewHolder.tvName1.setVisibility(View.GONE);
                viewHolder.tvCount1.setVisibility(View.GONE);
                viewHolder.ivProduct1.setVisibility(View.GONE);
                viewHolder.layout1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
            }

        }
        return convertView;
    }

    private class ViewHolder {
        private View layout0;
        private View layout1;
        private ImageView ivProduct0;
        private ImageView ivProduct1;
        private TextView tvName0;
        private TextView tvName1;
        private TextView tvCount0;
        private TextView tvCount1;

    }

    /**
     * Creates the backing list on first use, then replaces its contents with the given items.
     * Later changes to the caller's list reach the screen only through another setAdapter call.
     */
    private void initAdapterData(List<MiLiExchangeItem> exchangeItems) {
        if (mMiLiExchangeItems == null) {
            mMiLiExchangeItems = new ArrayList<MiLiExchangeItem>();
        }
        if (mMiLiExchangeItems == null || mMiLiExchangeItems.size() < 0) {
            return;
        }
        mMiLiExchangeItems.clear();
        mMiLiExchangeItems.addAll(exchangeItems);
    }

    public interface OnItemClickListener {
        void onItemClick(String contentUrl);
    }

	/**
	 * Copies the new items, then notifies the view so that getCount and getView read them.
	 */
	public void setAdapter(List<MiLiExchangeItem> exchangeItems){
		initAdapterData(exchangeItems);
		notifyDataSetChanged();
	}
    
}
