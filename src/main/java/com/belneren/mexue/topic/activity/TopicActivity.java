/*
 * Shows a paged, pull-to-refresh list of topics in an XRecyclerView and opens a topic's detail
 * screen when an item is tapped. Pages are requested through a TopicRemoteSource built in
 * onReloadDate, which answers through onTopicListLoaded or the getNetFail callbacks. pageNum is
 * shared by the refresh, load-more, success and failure paths: it is advanced before a load-more
 * request and stepped back when a later page fails or comes back empty. On destroy the screen
 * broadcasts a statistics intent.
 */
package com.belneren.mexue.topic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.topic.adapter.TopicAdapter;
import com.belneren.mexue.topic.remote.TopicRemoteSource;
import com.belneren.mexue.topic.bean.TopicItem;
import com.belneren.mexue.topic.bean.TopicList;
import com.belneren.mexue.util.StatUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicActivity extends BaseActivity implements TopicRemoteSource.TopicPageCallback {


    @BindView(R.id.video_listview)
    XRecyclerView videoListview;
    List<TopicItem> topicItems;

    @BindView(R.id.historical_notice_teacher_no_notice_rel)
    RelativeLayout historicalNoticeTeacherNoNoticeRel;
    private TopicAdapter topicAdapter;
    /**
     * 1-based index of the most recent request; page 1 means a refresh that replaces the list, and
     * higher pages append to it.
     */
    protected int pageNum = 1;
    protected int pageSize = 10;
    TopicRemoteSource topicPresenter;

    public static Intent newIntent(Context context) {
        return new Intent(context, TopicActivity.class);
    }

    public long entryTime;
    public long topicCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_activity);
        setTitle(R.string.topic_list);
        topicItems = new ArrayList<>();

        topicAdapter = new TopicAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        videoListview.setLayoutManager(layoutManager);

        videoListview.setLoadingMoreProgressStyle(7);
        videoListview.setAdapter(topicAdapter);
        videoListview.setFootViewText("拼命加载中", "");

        topicAdapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter2.BaseViewHolder vh, int position) {

                // Items of view type 0 also log the topic_headline statistics event; every tap
                // then opens the detail screen with the item's title and 0.
                int itemViewType = topicAdapter.getItemViewType(position);
                if (itemViewType == 0){
                    StatUtils.logConfiguredEvent("topic_headline");
                }
                startActivity(
                        TopicDetailActity.createIntent(
                                TopicActivity.this, topicAdapter.getItem(position).getTitle(), 0));
            }
        });
        videoListview.setLoadingListener(new XRecyclerView.LoadingListener() {
            // 下拉刷新：回到第一页
            @Override
            public void onRefresh() {

                // A refresh restarts at page 1, so onTopicListLoaded takes its replace branch.
                pageNum = 1;
                topicPresenter.getTopicPage(pageNum, pageSize, TopicActivity.this);
            }

            // 上拉加载下一页
            @Override
            public void onLoadMore() {
                // Incremented before the request; if it fails or returns nothing, the callbacks
                // undo this, so 2 goes to 3 and back to 2.
                pageNum++;
                topicPresenter.getTopicPage(pageNum, pageSize, TopicActivity.this);
            }
        });

        showDefaultView(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent after super.onDestroy, with topicCount converted to its decimal string under the
        // number extra.
        Intent intent = new Intent();
        intent.setAction("com.statistics.parent");
        intent.putExtra("moduleCode", "topic");
        intent.putExtra("entryCode", "2");
        intent.putExtra("number", topicCount + "");
        sendBroadcast(intent);

    }

    @Override
    public void getNetFail(String tag) {

        super.getNetFail(tag);
        // The failure may come from either a refresh or a load-more, so both completion calls run
        // to stop whichever indicator is active; page 1 is never decremented.
        if (pageNum > 1) {
            pageNum--;
        }
        videoListview.loadMoreComplete();
        videoListview.refreshComplete();

    }

    @Override
    public void getNetFail() {
        super.getNetFail();
        // A failed load-more steps back, so the next one asks for the same page again.
        if (pageNum > 1) {
            pageNum--;
        }
        videoListview.loadMoreComplete();
        videoListview.refreshComplete();
    }

    @Override
    public void onReloadDate() {
        showSmallDialog();
        // A new remote source is built on each reload, and refresh and load-more use whichever one
        // was built last; the request uses the current pageNum, and the small dialog shown here is
        // dismissed in onTopicListLoaded.
        topicPresenter = new TopicRemoteSource();
        topicPresenter.getTopicPage(pageNum, pageSize, this);

    }

    @Override
    public void onTopicListLoaded(TopicList topicList) {
        dismissSmallDialog();

        // Page 1 replaces the adapter's list and re-enables load-more; a null response or null
        // list shows the empty-state layout instead and leaves the adapter untouched.
        if (pageNum == 1) {

            //刷新返回
            videoListview.refreshComplete();
            historicalNoticeTeacherNoNoticeRel.setVisibility(View.GONE);
            videoListview.setNoMore(false);
            if (topicList != null && topicList.getList() != null) {
                topicAdapter.setList(topicList.getList());
            } else {
                historicalNoticeTeacherNoNoticeRel.setVisibility(View.VISIBLE);
            }

        } else {
            //加载时调用返回
            videoListview.loadMoreComplete();
            // A null or empty later page marks the end: with pageNum 4 returning 0 items, pageNum
            // becomes 3 and the footer switches to no-more. A non-empty page is appended.
            if (topicList != null && topicList.getList() != null) {
                topicAdapter.addAll(topicList.getList());
                if (topicList.getList().size() == 0) {
                    pageNum--;
                    videoListview.setNoMore(true);
                }
            } else {
                pageNum--;
                videoListview.setNoMore(true);
            }

        }

    }

    @Override
    public void onTopicsLoaded(List<TopicItem> topicItems) {

    }

}
