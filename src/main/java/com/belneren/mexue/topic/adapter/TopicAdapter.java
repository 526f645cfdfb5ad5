/*
 * Shows topics in a RecyclerView with two row layouts: position 0 always uses the big layout and
 * every later position uses the small one. onCreateViewHolder inflates the layout matching the
 * view type, and onInitView fills it from a TopicItem. It loads the logo with rounded corners and
 * shortens the title and content to the number of 14sp characters that fit the available width.
 * Both holder classes declare the same seven view fields, bound by id from their own layouts.
 */
package com.belneren.mexue.topic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.topic.bean.TopicItem;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.TextUtil;
import com.belneren.mexue.util.ScreenUtils;

public class TopicAdapter extends BaseAdapter2<TopicItem> {
    private int defaultViewType = 0;

    /**
     * A single rounded-corners transformation is shared by every row's image load.
     */
    GlideImageUtils.RoundedCornersTransformation imageOptions =	new GlideImageUtils.RoundedCornersTransformation();

    public TopicAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 0 comes only from getItemViewType for position 0; every other type inflates the
        // small row.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_big_topic, parent, false);
            return new BigViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_small_topic, parent, false);
            return new SmallViewHolder(itemView);
        }
    }

    @Override
    public void onInitView(BaseViewHolder holder, TopicItem item, int position) {
        switch (getItemViewType(position)) {
            case 0:
                BigViewHolder bigViewHolder = (BigViewHolder) holder;
                // The pixel size of the 14sp dimension stands in for one character's width. The
                // character limit is the screen width minus 20dp on each side, divided by that
                // size. For example, a 1080px screen at density 3 gives 1080 - 120 = 960px, and
                // with a 42px dimension that is 960 / 42 = 22 characters.
                int textFontWeight = mContext.getResources().getDimensionPixelOffset(R.dimen.text_14sp);
                int	leftMargin = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 20) * 2;
                int	textCount = leftMargin / textFontWeight;
                GlideImageUtils.loadRounded(item.getImg696(), bigViewHolder.topicLogo, R.drawable.topic_avatar_default, imageOptions);
                bigViewHolder.topicName.setText(TextUtil.ellipsize(textCount, item.getTitle()));
                bigViewHolder.topicContent.setText(TextUtil.ellipsize(textCount, item.getContent()));
                bigViewHolder.browseCount.setText(String.valueOf(item.getViewCount()));
                bigViewHolder.commentCount.setText(String.valueOf(item.getPartakeUserCount()));
                bigViewHolder.bottomLine.setVisibility(View.VISIBLE);
                break;
            case 1:
                SmallViewHolder smallViewHolder = (SmallViewHolder) holder;
                int leftMarginH = mContext.getResources().getDimensionPixelOffset(R.dimen.text_14sp);
                // Small-row logos are requested at 90dp by 90dp.
                GlideImageUtils.loadRoundedSized(item.getImg696(), smallViewHolder.topicLogo, R.drawable.topic_avatar_default, imageOptions,
                        ScreenUtils.dp2px(mContext, 90), ScreenUtils.dp2px(mContext, 90));
                // Small rows also subtract the 90dp logo and a 15dp gap. For example, with 1080px
                // at density 3 and a 42px dimension: 1080 - 120 - 270 - 45 = 645, and 645 / 42 =
                // 15 characters.
                leftMarginH = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 20) * 2
                        - ScreenUtils.dp2px(mContext, 90) - ScreenUtils.dp2px(mContext, 15)) / leftMarginH;
                smallViewHolder.topicName.setText(TextUtil.ellipsize(leftMarginH, item.getTitle()));
                smallViewHolder.topicContent.setText(TextUtil.ellipsize(leftMarginH, item.getContent()));
                smallViewHolder.browseCount.setText(String.valueOf(item.getViewCount()));
                smallViewHolder.commentCount.setText(String.valueOf(item.getPartakeUserCount()));
                smallViewHolder.bottomLine.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Depends only on the position, not on the item: the first row is big and all others
        // return 1.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    /**
     * Holder for the first, large row. Its fields are assigned by id through the matching view
     * binding.
     */
    static class BigViewHolder extends BaseViewHolder{

        @BindView(R.id.topic_logo)
        ImageView topicLogo;
        @BindView(R.id.browse_count)
        TextView browseCount;
        @BindView(R.id.comment_count)
        TextView commentCount;
        @BindView(R.id.topic_name)
        TextView topicName;
        @BindView(R.id.name_container)
        LinearLayout nameContainer;
        @BindView(R.id.topic_content)
        TextView topicContent;
        @BindView(R.id.bottom_line)
        View bottomLine;

        public BigViewHolder(View view) {
            super(view);
        }
    }
    /**
     * Holder for every row after the first. It has the same seven fields as BigViewHolder, bound
     * from the small row layout.
     */
    static class SmallViewHolder extends BaseViewHolder{
        @BindView(R.id.topic_name)
        TextView topicName;
        @BindView(R.id.name_container)
        LinearLayout nameContainer;
        @BindView(R.id.topic_content)
        TextView topicContent;
        @BindView(R.id.browse_count)
        TextView browseCount;
        @BindView(R.id.comment_count)
        TextView commentCount;
        @BindView(R.id.topic_logo)
        ImageView topicLogo;
        @BindView(R.id.bottom_line)
        View bottomLine;

        public SmallViewHolder(View view) {
            super(view);
        }
    }
}
