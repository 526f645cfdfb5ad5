/*
 * Shows flower appraisal records as RecyclerView rows, each with an avatar, user name, time, point
 * tag and comment. onCreateViewHolder and onBindViewHolder only delegate to the public
 * createItemViewHolder and bindItem. These inflate the row layout into the inner ViewHolder and
 * fill it from the record at that position. The list is held by reference, and setItems swaps it
 * and redraws every row.
 */
package com.belneren.mexue.main.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.CommonViewHolder;
import com.belneren.mexue.main.bean.FlowerAppraiseRecordBean;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.widget.TextViewBorder;

import java.util.List;

public class FlowerCommentRecordRecyclerViewAdapter extends RecyclerView.Adapter<CommonViewHolder> {

    Context context;
    LayoutInflater inflater;
    List<FlowerAppraiseRecordBean> items;

    public FlowerCommentRecordRecyclerViewAdapter(Context context, List<FlowerAppraiseRecordBean> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(List<FlowerAppraiseRecordBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so setItems(null) yields zero rows instead of failing here.
        return items != null ? items.size() : 0;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is still
        // passed so the layout's params are resolved against it.
        View view = inflater.inflate(R.layout.flower_comment_record_adapter_items, parent, false);
        return new ViewHolder(context, view);
    }

    public void bindItem(CommonViewHolder holder, int position) {
        FlowerAppraiseRecordBean data = items.get(position);
        // A null entry returns early, so the row's views keep whatever an earlier binding put in
        // them.
        if (data == null) {
            return;
        }
        // The cast holds because createItemViewHolder only ever creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        GlideImageUtils.loadCircle(data.getPhoto(), viewHolder.avater, R.drawable.flower_icon_head2, new GlideImageUtils.CircleCropTransformation());
        viewHolder.teacherName.setText(data.getUserName());
        // The flower count shown is fixed text, not read from the record.
        viewHolder.flowerNumber.setText("*1");
        viewHolder.recordTime.setText(data.getCreateTime());
        viewHolder.recordTag.setText(data.getPointName());
        viewHolder.tvComment.setText(data.getContent());
        viewHolder.recordTag.setBorderAndTextColor(ContextCompat.getColor(context, R.color.rgbffab91));
        // The params are copied and rebuilt on every bind, so a recycled row that was once first
        // gets its top margin reset. Row 0 gets 20dp above and below with 25dp sides, while later
        // rows have no top margin and are separated only by the 20dp below the row before.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewHolder.topLayout.getLayoutParams());
        if (position == 0) {
            layoutParams.setMargins(ScreenUtils.dpToPx(context, 25), ScreenUtils.dpToPx(context, 20),
                    ScreenUtils.dpToPx(context, 25), ScreenUtils.dpToPx(context, 20));
        } else {
            layoutParams.setMargins(ScreenUtils.dpToPx(context, 25), 0,
                    ScreenUtils.dpToPx(context, 25), ScreenUtils.dpToPx(context, 20));
        }
        viewHolder.topLayout.setLayoutParams(layoutParams);
    }

    /**
     * Holds the row views by id; the fields are package-private so the binding class can assign
     * them directly.
     */
    class ViewHolder extends CommonViewHolder {

        @BindView(R.id.fcr_avater)
        ImageView avater;
        @BindView(R.id.fcr_teacher_name)
        TextView teacherName;
        @BindView(R.id.fcr_flower_number)
        TextView flowerNumber;
        @BindView(R.id.fcr_record_time)
        TextView recordTime;
        @BindView(R.id.fcr_record_tag)
        TextViewBorder recordTag;
        @BindView(R.id.fcr_comment)
        TextView tvComment;
        @BindView(R.id.top_layout)
        LinearLayout topLayout;

        public ViewHolder(Context context, View view) {
            super(context, view);
        }
    }
}
