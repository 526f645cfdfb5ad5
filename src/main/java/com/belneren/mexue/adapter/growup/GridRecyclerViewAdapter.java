/*
 * Shows a list of subject scores, each row a single text line of the form name/grade with the
 * subject part in black and the score part in red. The adapter holds a ScoresBean list that comes
 * from the constructor or from setList. It inflates one layout per row and binds each row by its
 * position.
 */
package com.belneren.mexue.adapter.growup;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.web.bean.ScoresBean;

import java.util.ArrayList;
import java.util.List;

public class GridRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 上下文
    Context context;

    LayoutInflater mInfalter;
    /**
     * The constructor and setList replace this reference outright, so the caller's list is used as
     * is. It may be null, which getItemCount treats as an empty list.
     */
    List<ScoresBean> list = new ArrayList<ScoresBean>();

    public GridRecyclerViewAdapter(Context context, List<ScoresBean> mList) {
        this.context = context;
        this.list = mList;
        mInfalter = LayoutInflater.from(this.context);
    }

    public void setList(List<ScoresBean> mList){
        list = mList;
        // Every row is redrawn, because no per-item change is tracked.
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = mInfalter.inflate(R.layout.stady_grade_items, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ScoresBean scoresBean = list.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;

        //科目名/分数  分数有不同的颜色显示
        String txt = scoresBean.getName()+"/"+scoresBean.getGrade();
        viewHolder.textView.setText(txt);

        //设置看不同的颜色
        int bstart = txt.indexOf("/");
        if(bstart != -1){
            SpannableStringBuilder builder = new SpannableStringBuilder(txt);
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.BLACK);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            builder.setSpan(blackSpan, 0, bstart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(redSpan, bstart+1, txt.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.textView.setText(builder);
        }

    }

    @Override
    public int getItemCount() {
        return list != null?list.size():0;
    }


    // RecyclerView最重要的是ViewHolder的编写
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.study_grade_items_text);
        }
    }

}
