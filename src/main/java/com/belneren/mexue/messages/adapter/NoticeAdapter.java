/*
 * Lists push notices (PushModel) in a RecyclerView and also serves as its own empty state. Each
 * model's type value becomes the row's view type, and -1 selects a placeholder row with a fixed
 * message instead of a notice. createHolder builds the holder class for the type and bindHolder
 * casts to the same class, so both must agree on -1. Every other type value renders a notice with
 * image, formatted time and title.
 */
package com.belneren.mexue.messages.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.mine.bean.PushModel;
import com.belneren.mexue.util.DateUtils2;
import com.belneren.mexue.util.GlideImageUtils;

import java.util.Date;

public class NoticeAdapter extends BaseAdapter2 {

    private GlideImageUtils.RoundedCornersTransformation loadOptions ;
    /**
     * One rounded-corners transformation, shared by every image load in bindHolder.
     */
    private GlideImageUtils.RoundedCornersTransformation imageOptions = new GlideImageUtils.RoundedCornersTransformation();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object bean, int position) {
        bindHolder(holder, (PushModel) bean, position);
    }

    public NoticeAdapter(Context mContext) {
        super(mContext);
    }

    public void bindHolder(final BaseViewHolder holder, final PushModel bean, int position) {
        // The type is read again from the model at this position; for a -1 model no other bean
        // field is used.
        if (getItemViewType(position) == -1) {
            ((EmptyHolder) holder).title.setText(R.string.empty_remind_notice);
        } else {
            // On the notice path the image loads with rounded corners. The timestamp goes through
            // new Date and DateUtils2.formatDate to a string, which formatDisplayTime turns into
            // the shown text.
            ViewHolder viewHolder = (ViewHolder) holder;
            //设置图片
            GlideImageUtils.loadRounded(bean.getImgUrl(), viewHolder.ivImg,0, imageOptions);
            // 格式化推送时间
            String data = DateUtils2.formatDate(new Date(bean.getTimestamp()));
            viewHolder.timestamp.setText(DateUtils2.formatDisplayTime(data));
            viewHolder.tvTitle.setText(bean.getTitle());
        }
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        // -1 must match the value bindHolder tests. Both row kinds inflate with attachToRoot
        // false, using the base class's inflater.
        if (viewType == -1) {
            return new EmptyHolder(mInflater.inflate(R.layout.item_empty, parent, false));
        } else {
            return new ViewHolder(mInflater.inflate(R.layout.item_notice, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the model's own type field, so every list entry must be a PushModel. An
        // entry whose type is -1 shows the empty-state message instead of a notice.
        return ((PushModel) getList().get(position)).getType();
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.timestamp)
        TextView timestamp;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_img)
        ImageView ivImg;

        public ViewHolder(View view) {
            super(view);
        }
    }


    /**
     * Placeholder row: only the title is set, to the empty-notice string, while the logo keeps
     * what the layout shows.
     */
    class EmptyHolder extends BaseViewHolder {
        @BindView(R.id.logo)
        ImageView logo;
        @BindView(R.id.title)
        TextView title;

        public EmptyHolder(View view) {
            super(view);
        }
    }
}
