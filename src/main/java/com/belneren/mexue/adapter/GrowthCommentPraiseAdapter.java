/*
 * Shows a mixed list of comments and praises for a growth post, two kinds of rows backed by the
 * same bean class. Each bean chooses its own layout through getViewType. getView inflates or
 * reuses the matching holder and passes it to bindCommentItem or bindPraiseItem. Both binders load
 * a circular avatar, falling back to a teacher or student default picture, and set the name and
 * time. Comments also show their text, with a coloured reply prefix when they answer someone.
 */
package com.belneren.mexue.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseListAdapter;
import com.belneren.mexue.main.bean.GrowthCommentPraiseBean;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtils;

public class GrowthCommentPraiseAdapter extends BaseListAdapter<GrowthCommentPraiseBean> {

    /**
     * Every bean's getViewType must return one of these two values, because getViewTypeCount
     * reports 2 and ListView recycles views by these indexes.
     */
    private static final int VIEW_TYPE_COMMENT = 0;
    private static final int VIEW_TYPE_PRAISE  = 1;
    private static final int VIEW_TYPE_COUNT   = 2;
    /**
     * One circle-crop transformation is shared by all avatar loads in this adapter.
     */
    private GlideImageUtils.CircleCropTransformation displayOptions         = new GlideImageUtils.CircleCropTransformation();

    public GrowthCommentPraiseAdapter(Context context) {
        super(context);
    }
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The switch picks the holder class for the row. A non-null convertView always came from a
        // row of the same type, so the cast from getTag matches.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_COMMENT:
                CommentViewHolder commentViewHolder = null;
                if (convertView == null) {
                    commentViewHolder = new CommentViewHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.growth_detail_comment_item, null);
                    commentViewHolder.container = (RelativeLayout) convertView.findViewById(R.id.item_container);
                    commentViewHolder.logo = (ImageView) convertView.findViewById(R.id.user_logo);
                    commentViewHolder.nameText = (TextView) convertView.findViewById(R.id.user_name);
                    commentViewHolder.timeText = (TextView) convertView.findViewById(R.id.comment_time_view);
                    commentViewHolder.contentText = (TextView) convertView.findViewById(R.id.content_view);
                    commentViewHolder.bottomView = convertView.findViewById(R.id.bottom_view);
                    convertView.setTag(commentViewHolder);
                } else {
                    commentViewHolder = (CommentViewHolder) convertView.getTag();
                }
                bindCommentItem(commentViewHolder, position);
                break;
            case VIEW_TYPE_PRAISE:
                PraiseViewHolder praiseViewHolder = null;
                if (convertView == null) {
                    praiseViewHolder = new PraiseViewHolder();
                    // Praise rows use a different layout and different time view id. They fill
                    // only logo, name, time and bottom view, so container and contentText stay
                    // null in a PraiseViewHolder.
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.growth_detail_praise_item, null);
                    praiseViewHolder.logo = (ImageView) convertView.findViewById(R.id.user_logo);
                    praiseViewHolder.nameText = (TextView) convertView.findViewById(R.id.user_name);
                    praiseViewHolder.timeText = (TextView) convertView.findViewById(R.id.praise_time_view);
                    praiseViewHolder.bottomView = convertView.findViewById(R.id.bottom_view);
                    convertView.setTag(praiseViewHolder);
                } else {
                    praiseViewHolder = (PraiseViewHolder) convertView.getTag();
                }
                bindPraiseItem(praiseViewHolder, position);
                break;
        }
        return convertView;
    }

    class CommentViewHolder {
        RelativeLayout container;
        ImageView logo;
        TextView nameText;
        TextView timeText;
        TextView contentText;
        View bottomView;
    }
    /**
     * Extends CommentViewHolder so that bindPraiseItem can take the base holder type and share
     * field names with comment rows.
     */
    class PraiseViewHolder extends CommentViewHolder {
    }

    private void bindCommentItem(CommentViewHolder holder, int position) {
        final GrowthCommentPraiseBean item = getItem(position);
        // A commenter user type of "1" selects the teacher default avatar; any other value,
        // including null, selects the student one.
        int id = "1".equals(item.getCommentUserType()) ? R.drawable.teacher_avatar_default
                : R.drawable.student_avatar_default;
        GlideImageUtils.loadCircle(ImageUrlUtils.toUserPhotoUrl(item.getCommenterPhoto()), holder.logo, id, displayOptions);
        holder.nameText.setText(item.getName());
        holder.timeText.setText(item.getCreatedTime());
        // The reply format is used only when the content and reply name are both non-empty and the
        // comment type is 1. Otherwise the plain content is shown.
        if (!TextUtils.isEmpty(item.getContent()) && !TextUtils.isEmpty(item.getReplayName()) &&
                item.getCommentType() == 1) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("回复").append(item.getReplayName());
            //("rgb(92,123,165)")
            int index = item.getReplayName().length();
            // The span covers only the reply name, which starts after the two-character prefix.
            // With a name of length 3 the span runs from offset 2 to 5. The exclusive flags keep
            // the colon and content appended later from taking the colour.
            builder.setSpan(new ForegroundColorSpan(mContext.getResources()
                    .getColor(R.color.rgb5c7ba5)), 2, index + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append("：").append(item.getContent());
            holder.contentText.setText(builder);
        } else {
            holder.contentText.setText(item.getContent());
        }
    }
    /**
     * Praise rows read the user type and photo fields, where comment rows read the commenter
     * fields.
     */
    private void bindPraiseItem(CommentViewHolder holder, int position) {
        final GrowthCommentPraiseBean item = getItem(position);
        int id = "1".equals(item.getUserType()) ? R.drawable.teacher_avatar_default
                : R.drawable.student_avatar_default;
        GlideImageUtils.loadCircle(ImageUrlUtils.toUserPhotoUrl(item.getPhotoUrl()), holder.logo, id, displayOptions);
        holder.nameText.setText(item.getName());
        holder.timeText.setText(item.getCreatedTime());
    }
    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }
}
