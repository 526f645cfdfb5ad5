/*
 * Shows a list of XueyeBean items in a RecyclerView, one row per item with its point name and a
 * star rating worked out from its text rating. The list given to the constructor or to setList is
 * held by reference and read again on every bind, and setList forces a full refresh. Each view
 * holder looks up its two views once and reuses them on every bind.
 */
package com.belneren.mexue.adapter.growup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.web.bean.XueyeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 智慧评语adapter
 */
public class RatingsRecyclerViewAdapter extends RecyclerView.Adapter<RatingsRecyclerViewAdapter.ViewHolder> {

    Context mContext;

    /**
     * This initial list is replaced by the constructor argument, so the field may end up null;
     * getItemCount allows for that.
     */
    List<XueyeBean> list = new ArrayList<>();

    LayoutInflater layoutInflater;

    public RatingsRecyclerViewAdapter(Context context, List<XueyeBean> xueyeBeanList) {
        mContext = context;
        list = xueyeBeanList;
        layoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list itself rather than a copy, and notifyDataSetChanged makes every
     * visible row bind again against it.
     */
    public void setList(List<XueyeBean> xueyeBeanList) {
        list = xueyeBeanList;
        notifyDataSetChanged();
    }

    public RatingsRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the root's layout attributes are not resolved
        // against the RecyclerView.
        View view = layoutInflater.inflate(R.layout.intelligence_ratings_items, null);
        return new RatingsRecyclerViewAdapter.ViewHolder(view);
    }

    public void onBindViewHolder(RatingsRecyclerViewAdapter.ViewHolder holder, int position) {
        XueyeBean xueyeBean = list.get(position);

        // 评分项
        holder.mTextView.setText(xueyeBean.getPointName());
        // 评分
        int rating = 0;
        // A null or empty rating leaves 0 stars. Any other string that matches none of the five
        // labels takes the default branch and gets 1 star, the same as the last label. For
        // example, the second label gives 4.
        String ratingStr = xueyeBean.getRating();
        if (!TextUtils.isEmpty(ratingStr)) {
            switch (ratingStr) {
                case "优秀":
                    rating = 5;
                    break;
                case "良好":
                    rating = 4;
                    break;
                case "中等":
                    rating = 3;
                    break;
                case "一般":
                    rating = 2;
                    break;
                case "不合格":
                    rating = 1;
                    break;
                default:
                    rating = 1;
                    break;
            }
        }

        // The int rating widens to the float that setRating expects.
        holder.mRatingBar.setRating(rating);
    }

    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return list != null ? list.size() : 0;
    }

    /**
     * The holder is a non-static inner class, so each instance keeps a reference to its adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTextView;
        RatingBar mRatingBar;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.intelligence_ratings_items_text);
            mRatingBar = (RatingBar) itemView.findViewById(R.id.intelligence_ratings_items_ratingbar);
        }
    }
}
