/*
 * Shows scores in a RecyclerView, one text row per bean in the form name/grade. The part before
 * the first slash is black and the part after it is red. setScores swaps the list and redraws, and
 * a null list gives zero rows.
 */
package com.belneren.mexue.web.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.web.bean.ScoresBean;

import java.util.ArrayList;
import java.util.List;

public class ScoresAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    LayoutInflater inflater;
    /**
     * The empty list is replaced by the constructor argument, which may itself be null.
     */
    List<ScoresBean> scores = new ArrayList<ScoresBean>();

    public ScoresAdapter(Context context, List<ScoresBean> scores) {
        this.context = context;
        this.scores = scores;
        this.inflater = LayoutInflater.from(context);
    }

    public void setScores(List<ScoresBean> scores) {
        this.scores = scores;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.stady_grade_items, parent, false);
        return new ScoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ScoresBean bean = scores.get(position);
        ScoreViewHolder newHolder = (ScoreViewHolder) holder;
        // String concatenation turns a null name or grade into the text "null".
        String grade = bean.getName() + "/" + bean.getGrade();
        // The plain text is set first and then replaced by the coloured version below.
        newHolder.text.setText(grade);
        // The built text always contains a slash, so this branch always runs. The first slash is
        // the split point: name "Wang/Li" with grade "A" gives "Wang/Li/A", with "Wang" black and
        // "Li/A" red.
        int index = grade.indexOf("/");
        if(index != -1){
            SpannableStringBuilder builder = new SpannableStringBuilder(grade);
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.BLACK);
            // The slash itself lies outside both spans and keeps the view's own colour.
            builder.setSpan(blackSpan, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            // EXCLUSIVE_INCLUSIVE would only matter if text were added after the end; this text is
            // never edited.
            builder.setSpan(redSpan, index+1, grade.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            newHolder.text.setText(builder);
        }
    }

    @Override
    public int getItemCount() {
        return (scores != null) ? scores.size() : 0;
    }

    class ScoreViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public ScoreViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.study_grade_items_text);
        }
    }
}
