/*
 * Shows a list of ExcellentBean entries as RecyclerView rows, each with the subject name and a
 * CustomRatingBar scored from the bean's star value. Creation inflates one row layout and wraps it
 * in a RatingViewHolder, which looks up both views once. Binding then reads the bean at that
 * position and fills those views, and setItems swaps the backing list and refreshes all rows.
 */
package com.belneren.mexue.web.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.web.bean.ExcellentBean;
import com.belneren.mexue.widget.CustomRatingBar;

import java.util.ArrayList;
import java.util.List;

public class IntelligenceRatingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    Context context;
    LayoutInflater inflater;
    /**
     * The constructor replaces this list with the one it is given, so passing null leaves items
     * null, and getItemCount then reports 0.
     */
    List<ExcellentBean> items = new ArrayList<>();
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createRatingViewHolder is the only creator and always returns a
        // RatingViewHolder; viewType never picks a different layout.
        bindRatingViewHolder((RatingViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRatingViewHolder(parent, viewType);
    }

    public IntelligenceRatingsAdapter(Context context, List<ExcellentBean> items) {
        this.context = context;
        this.items = items;
        // The inflater is built once here and reused by every createRatingViewHolder call.
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Keeps the given list itself, not a copy, and redraws every row.
     */
    public void setItems(List<ExcellentBean> selectionBeaens) {
        this.items = selectionBeaens;
        notifyDataSetChanged();
    }

    public RatingViewHolder createRatingViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.intelligence_ratings_items, null);
        RatingViewHolder holder = new RatingViewHolder(view);
        return holder;
    }

    public void bindRatingViewHolder(RatingViewHolder holder, int position) {
        ExcellentBean data = items.get(position);
        holder.subjectText.setText(data.getSubjectName());
        holder.ratingBar.setmStarOnResource(R.drawable.zhi_rating_select);
        holder.ratingBar.setmStarOffResource(R.drawable.zhi_rating_normal);
        // If reading or applying the star value throws, the trace is printed and the bar shows 5.0
        // instead, so a bad value never breaks binding.
        try {
            holder.ratingBar.setScore(data.getStar());
        } catch (Exception e) {
            e.printStackTrace();
            holder.ratingBar.setScore(5.0f);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class RatingViewHolder extends RecyclerView.ViewHolder {
        TextView subjectText;
        CustomRatingBar ratingBar;

        public RatingViewHolder(View itemView) {
            super(itemView);
            // Views are found once per holder, so each bind only sets text and score on the cached
            // references.
            subjectText = (TextView) itemView.findViewById(R.id.intelligence_ratings_items_text);
            ratingBar = (CustomRatingBar) itemView.findViewById(R.id.intelligence_ratings_items_ratingbar);
        }
    }
}
