/*
 * Shows topic search results in a RecyclerView with two row styles, picked per item.
 * getItemViewType maps an item whose adapter item type is 1 to view type 1, and every other item
 * to 0. createHolder inflates a title-only row for 1 and a cover row for anything else. bindItem,
 * reached through onInitView, recomputes the type for the position, casts the holder to match, and
 * fills it from the TopicItem.
 */
package com.belneren.mexue.topic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.topic.bean.TopicItem;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.widget.RoundImageView;

public class TopicSearchAdapter extends BaseAdapter2 {

    GlideImageUtils.RoundedCornersTransformation cornerTransform=new GlideImageUtils.RoundedCornersTransformation(4);

    BaseActivity activity;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object o, int position) {
        bindItem(holder, (TopicItem) o, position);
    }

    public TopicSearchAdapter(Context context) {
        super(context);
    }


    public void bindItem(BaseViewHolder viewHolder, TopicItem item, int position) {
        // The view type is recomputed from the item, so the cast below holds only if the holder
        // was made by createHolder for the same type.
        if(getItemViewType(position)==0){
            SearchViewHolder holder= (SearchViewHolder) viewHolder;
            // The read label shows viewCount and the comment label shows partakeUserCount, both as
            // plain decimal strings.
            holder.topicRead.setText(String.valueOf(item.getViewCount()));
            holder.topicComments.setText(String.valueOf(item.getPartakeUserCount()));
            holder.topicTitle.setText(item.getTitle());
           GlideImageUtils.loadWithPlaceholder(item.getImg696(),holder.ivCover,R.drawable.new_default_image);
        }else{
            ViewHolder holder= (ViewHolder) viewHolder;
            holder.topicTitle.setText(item.getTitle());
        }

    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        // Any viewType other than 1 falls to the cover row, matching the 0 that getItemViewType
        // returns for everything else.
        if (viewType ==1) {
            View root = LayoutInflater.from(mContext).inflate(R.layout.item_search_topic_2, parent, false);
            ViewHolder viewHolder = new ViewHolder(root);
            return viewHolder;

        } else {
            View root = LayoutInflater.from(mContext).inflate(R.layout.item_search_topic, parent, false);
            SearchViewHolder viewHolder = new SearchViewHolder(root);
            return viewHolder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        TopicItem item = (TopicItem) getItem(position);
        // Only an exact 1 selects the title-only row; for example, 0 or 2 both yield view type 0.
        if (item.getAdapterItemType()==1) {
            return 1;
        }
        return 0;
    }


    /**
     * Cover-style row inflated from item_search_topic for view type 0.
     */
    static class SearchViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_cover)
        RoundImageView ivCover;
        @BindView(R.id.topic_title)
        TextView topicTitle;
        @BindView(R.id.topic_read)
        TextView topicRead;
        @BindView(R.id.topic_comments)
        TextView topicComments;

        public SearchViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Title-only row inflated from item_search_topic_2 for view type 1.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.topic_title)
        TextView topicTitle;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
