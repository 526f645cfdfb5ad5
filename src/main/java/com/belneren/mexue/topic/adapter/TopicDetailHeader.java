/*
 * Builds the header of a topic detail screen inside this LinearLayout, choosing one of two layouts
 * by topic type. bind stores the topic and activity, inflates the matching layout as a child of
 * this view, and wraps it in a holder: ViewHolder for type 1, ViewHolder1 for every other type. It
 * then fills the holder's views from the topic. Both variants make the left image finish the
 * activity and the right image open a share dialog built from the topic's title, content and share
 * URL. Type 1 also shows up to three participant avatars through loadPartakePhotos.
 */
package com.belneren.mexue.topic.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belneren.mexue.R;
import com.belneren.mexue.mine.share.ShareConfigDialog;
import com.belneren.mexue.mine.share.ShareHelper;
import com.belneren.mexue.share.ShareParameter;
import com.belneren.mexue.topic.bean.TopicDetail;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ScreenUtils;

import java.util.List;

public class TopicDetailHeader extends LinearLayout {

    /**
     * Used only by the type-2 share click. It is set before the dialog is built and cleared after
     * show() returns; a click that finds it true returns without sharing.
     */
    private boolean sharing=false;
    /**
     * Last topic passed to bind. The click listeners read the final bind parameter, not this
     * field.
     */
    TopicDetail topicDetail;
    /**
     * Source of the inflater in loadPartakePhotos, so bind must set it before that call.
     */
    Activity activity;

    public TopicDetailHeader(Context context) {
        super(context);
    }

    public TopicDetailHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicDetailHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Precondition: topicDetail and its topic are non-null, since getTopic().getType() is read
     * first. Each call inflates with attachToRoot true, so calling bind twice appends a second
     * header after the first.
     */
    public void bind(final TopicDetail topicDetail, final Activity activity) {
        this.activity = activity;
        this.topicDetail = topicDetail;
        // Only type 1 takes this branch. Any other value, including 0, gets the type-2 layout and
        // ViewHolder1.
        if (topicDetail.getTopic().getType() == 1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_topic_detail_header_type1, this, true);
            ViewHolder holder = new ViewHolder(view);
            if (topicDetail == null) return;

            List<String> parterPhotos = topicDetail.getTopic().getParterPhotos();
            // The partake frame is shown only when at least one participant photo exists. Both
            // null and empty lists hide it.
            if (parterPhotos != null && parterPhotos.size() != 0) {
                holder.flTopicPartake.setVisibility(VISIBLE);
            } else {
                holder.flTopicPartake.setVisibility(GONE);
            }
            loadPartakePhotos(holder.llTopicPartake, parterPhotos);
            // The count is followed directly by the localized suffix with no space. For example, a
            // count of 12 gives "12" and then the suffix text.
            holder.tvTopicPartakeNum.setText(topicDetail.getTopic().getPartakeUserCount() + activity.getString(R.string.partake_user_count));

            holder.tvTitle.setText(topicDetail.getTopic().getTitle());
            holder.tvContent.setText(topicDetail.getTopic().getContent());
            holder.tvViewCount.setText(String.valueOf(topicDetail.getTopic().getViewCount()));
            GlideImageUtils.loadWithPlaceholder(topicDetail.getTopic().getImg1242(), holder.ivImg1242, R.drawable.topic_avatar_default);
            holder.ivLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
            holder.ivRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (topicDetail != null) {
                        ShareParameter parameter = new ShareParameter();
                        parameter.setContent(topicDetail.getTopic().getContent());
                        parameter.setTitle(topicDetail.getTopic().getTitle());
                        parameter.setUrl(topicDetail.getShareUrl());

                        new ShareConfigDialog(getContext()).setPlatforms(ShareHelper.getPlatforms(getContext()))
                                .setShareParameter(parameter)
                                .show();
                    }
                }
            });
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_topic_detail_header_type2, this, true);
            ViewHolder1 holder = new ViewHolder1(view);
            if (topicDetail == null) return;
            GlideImageUtils.RoundedCornersTransformation transformation = new GlideImageUtils.RoundedCornersTransformation(6);
            GlideImageUtils.loadRounded(topicDetail.getTopic().getImg696(), holder.ivImg696, R.drawable.topic_avatar_default, transformation);

            holder.tvTitle2.setText(topicDetail.getTopic().getTitle());
            // The localized label comes first and the creator value is appended directly after it.
            holder.tvCreateUser.setText(activity.getString(R.string.create_user) + topicDetail.getTopic().getCreateUser());
            holder.tvPartakeCount.setText(String.valueOf(topicDetail.getTopic().getPartakeCount()));
            holder.tvViewCount.setText(String.valueOf(topicDetail.getTopic().getViewCount()));

            GlideImageUtils.loadWithPlaceholder(topicDetail.getTopic().getImg1242(), holder.ivImg1242, R.drawable.topic_avatar_default);
            holder.ivLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
            holder.ivRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-entry guard for the share click: while sharing is true, further clicks
                    // return at once.
                    if (sharing){
                        return;
                    }
                    sharing=true;
                    if (topicDetail != null) {
                        ShareParameter parameter = new ShareParameter();
                        parameter.setContent(topicDetail.getTopic().getContent());
                        parameter.setTitle(topicDetail.getTopic().getTitle());
                        parameter.setUrl(topicDetail.getShareUrl());

                        new ShareConfigDialog(getContext()).setPlatforms(ShareHelper.getPlatforms(getContext()))
                                .setShareParameter(parameter)
                                .show();
                        sharing=false;
                    }
                }
            });
        }
    }


    /**
     * Fills the avatar row. On null or empty input it returns and leaves the row untouched.
     * Otherwise it clears the row, adds one circle-cropped avatar for each photo up to three, then
     * adds a "more" image when there are three or more photos. Five photos give three avatars plus
     * the more image (four children), two photos give two children, and exactly three photos also
     * get the more image.
     */
    private void loadPartakePhotos(LinearLayout llTopicPartake, List<String> parterPhotos) {
        if (parterPhotos == null || parterPhotos.isEmpty()) return;
        // Clearing first stops repeated calls from stacking avatars.
        llTopicPartake.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        int maxTobeShowCount = parterPhotos.size();
        if (maxTobeShowCount > 3) {
            maxTobeShowCount = 3;
        }
        for (int i = 0; i < maxTobeShowCount; i++) {
            // Inflated with attachToRoot false so the row's layout params apply, then added
            // explicitly. The root of item_class_mate must be an ImageView or the cast throws.
            ImageView view = (ImageView) layoutInflater.inflate(R.layout.item_class_mate, llTopicPartake, false);
            llTopicPartake.addView(view);
            GlideImageUtils.loadCircle(parterPhotos.get(i), view, R.drawable.user_avatar_default, new GlideImageUtils.CircleCropTransformation());
        }
        if (parterPhotos.size() >= 3) {
            ImageView view = (ImageView) layoutInflater.inflate(R.layout.item_class_mate, llTopicPartake, false);
            llTopicPartake.addView(view);
            view.setImageResource(R.drawable.class_head_more);
        }
    }


    /**
     * Holder for the type-1 layout. ButterKnife.bind fills the annotated fields and throws if any
     * id is missing from the inflated view.
     */
    class ViewHolder {
        @BindView(R.id.top_container)
        RelativeLayout topContainer;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_right)
        ImageView ivRight;
        @BindView(R.id.iv_left)
        ImageView ivLeft;
        @BindView(R.id.iv_img1242)
        ImageView ivImg1242;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_viewCount)
        TextView tvViewCount;
        @BindView(R.id.ll_topic_partake)
        LinearLayout llTopicPartake;
        @BindView(R.id.fl_topic_partake)
        FrameLayout flTopicPartake;
        @BindView(R.id.tv_topic_partake_num)
        TextView tvTopicPartakeNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Holder for the type-2 layout. ButterKnife.bind requires every annotated id to be present in
     * the inflated view, even for fields bind does not set.
     */
    class ViewHolder1 {
        @BindView(R.id.iv_img1242)
        ImageView ivImg1242;
        @BindView(R.id.iv_left)
        ImageView ivLeft;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_right)
        ImageView ivRight;
        @BindView(R.id.fl_title)
        FrameLayout flTitle;
        @BindView(R.id.iv_img696)
        ImageView ivImg696;
        @BindView(R.id.tv_title2)
        TextView tvTitle2;
        @BindView(R.id.tv_create_user)
        TextView tvCreateUser;
        @BindView(R.id.tv_viewCount)
        TextView tvViewCount;
        @BindView(R.id.tv_partakeCount)
        TextView tvPartakeCount;
        @BindView(R.id.top_container)
        RelativeLayout topContainer;
        @BindView(R.id.tv_content)
        TextView tvContent;

        ViewHolder1(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
