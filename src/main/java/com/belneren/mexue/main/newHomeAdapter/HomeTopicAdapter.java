/*
 * Shows one row that rotates the show titles of the given topics in a VerticalTextview and opens
 * TopicActivity when tapped. The constructor copies each TopicItem's show title into a string
 * list. onCreateViewHolder re-arms both flags. The first bind after that hands the list to the
 * view and starts auto-scroll, so binding the same holder again does not restart the rotation.
 */
package com.belneren.mexue.main.newHomeAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.belneren.mexue.R;
import com.belneren.mexue.topic.activity.TopicActivity;
import com.belneren.sdk.model.TopicItem;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.view.VerticalTextview;

import java.util.ArrayList;
import java.util.List;

public class HomeTopicAdapter extends DelegateAdapter.Adapter<HomeTopicAdapter.HomeNoticHolder> {
    /**
     * Stays false until onCreateViewHolder sets it, and is cleared once auto-scroll has been
     * started.
     */
    private boolean isFirstLoadData;
    private ArrayList<String> mData;
    private Context mContext;
    private boolean mFirst = true;

    public HomeTopicAdapter(List<TopicItem> topicInfo, Context context) {
        mContext = context;
        mData = new ArrayList<>();
        // topicInfo must not be null; an empty list gives the view an empty text list.
        for(TopicItem topicItem : topicInfo) {
            mData.add(topicItem.getShowTitle());
        }

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setMarginBottom(ConvertUtils.dp2px(mContext,10));
        return singleLayoutHelper;
    }

    @Override
    public HomeNoticHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_topic, parent, false);
        HomeNoticHolder holder = new HomeNoticHolder(inflate);
        isFirstLoadData = true;
        mFirst = true;
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeNoticHolder holder, int position) {
        // mFirst is set back to true for each new holder. The text list and auto-scroll are set on
        // the first bind of each holder only; later binds only attach the click handler.
        if (mData != null && mFirst) {
            mFirst = false;
            VerticalTextview textView = holder.textView;
            textView.setTextList(mData);
            if (isFirstLoadData) {
                // The still time is twenty times the animation time (6000 / 300), so each title
                // spends most of its turn at rest.
                textView.setAnimTime(300L);
                textView.setTextStillTime(6000L);
                textView.startAutoScroll();
                isFirstLoadData = false;
            }
        }
        // Set on every bind, replacing any earlier listener; it starts TopicActivity from the
        // adapter's context rather than the clicked view's.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,TopicActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row however many topics there are, because the titles rotate inside that single row.
        return 1;
    }

    static class HomeNoticHolder extends RecyclerView.ViewHolder {

        VerticalTextview textView;

        public HomeNoticHolder(View view) {
            super(view);
            textView = (VerticalTextview)view.findViewById(R.id.topic_content_tex);
        }
    }
}
