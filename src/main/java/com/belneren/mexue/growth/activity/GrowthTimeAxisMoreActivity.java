/*
 * Shows a paged three-column grid of growth pictures, either for one month's timeline or for the
 * whole growth track, with pull-to-refresh and load-more. Intent extras fix the query when the
 * screen is created. The refresh and load-more listeners set the refreshing flag and pageIndex,
 * then call the presenter, which answers through onGrowthPics or getNetFail. Those callbacks read
 * the same flag to finish the right indicator, replace or append the adapter's items, and step
 * pageIndex back when a later page is empty or fails. onReloadDate repeats the request for the
 * current page.
 */
package com.belneren.mexue.growth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.growth.adapter.GrowthTimeAxisMoreAdapter;
import com.belneren.mexue.growth.bean.GrowthPicBean;
import com.belneren.mexue.growth.presenter.GrowthPicPresenter;
import com.belneren.mexue.growth.view.GrowthPicView;
import com.belneren.mexue.network.response.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 时间轴/成长轨迹 更多
 * GrowthTimeAxisMoreActivity
 */
public class GrowthTimeAxisMoreActivity extends BaseActivity implements GrowthPicView{

    @BindView(R.id.growth_history_listview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private GrowthPicPresenter presenter;

    private String type;
    private int month;
    private String listType;
    private String termId;

    private GrowthTimeAxisMoreAdapter adapter;

    /**
     * True while a pull-to-refresh is pending and false during load-more. Both callbacks use it to
     * decide which indicator to finish.
     */
    boolean refreshing = true;
    private int pageIndex = 1;
    /**
     * Also serves as the full-page threshold: a page with at least this many items keeps load-more
     * enabled.
     */
    private int pageSize = 20;


    /**
     * The month decides which list is requested; see initData for how it is read.
     */
    public static Intent createIntent(Context context, int month, String type, String termId) {
        Intent intent = new Intent(context, GrowthTimeAxisMoreActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("month", month);
        intent.putExtra("termId", termId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growth_time_axis_more);
        presenter = new GrowthPicPresenter(this);
        initData();
        initView();
        initAdapter();
        // 下拉刷新
        refreshLayout.setOnRefreshListener(refreshListener);
        // 上拉加载
        refreshLayout.setOnLoadMoreListener(loadMoreListener);
        showDefaultView(true);
    }

    private void initData() {
        type = getIntent().getStringExtra("type");
        month = getIntent().getIntExtra("month",0);
        termId = getIntent().getStringExtra("termId");
        // For example, month=3 asks for timelineList, while a missing month reads as 0 and asks
        // for growupLineList. The month is still sent to the presenter in both cases.
        if (month>0){//时间轴
            listType = "timelineList";
            setTitle(getResources().getString(R.string.timeline_axis));
        }else{//成长轨迹
            listType = "growupLineList";
            setTitle(getResources().getString(R.string.growthline_axis));
        }
    }

    private void initView() {
        GridLayoutManager layoutManager = new GridLayoutManager(this,3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void initAdapter() {
        adapter = new GrowthTimeAxisMoreAdapter(this);
        mRecyclerView.setAdapter(adapter);
    }

    OnRefreshListener refreshListener = (layout)->{
        refreshing = true;
        // Refresh always restarts at page 1, so onGrowthPics replaces the list instead of
        // appending to it.
        pageIndex = 1;
        presenter.loadGrowthPics(listType,String.valueOf(month),type,termId,String.valueOf(pageIndex),String.valueOf(pageSize));
    };

    OnLoadMoreListener loadMoreListener = (layout)->{
        refreshing = false;
        // This is incremented before the request. If the page comes back empty or fails,
        // onGrowthPics or getNetFail steps it back. For example, with pages 1 and 2 loaded and page 3
        // empty, it returns to 2.
        pageIndex++;
        presenter.loadGrowthPics(listType,String.valueOf(month),type,termId,String.valueOf(pageIndex),String.valueOf(pageSize));
    };

    @Override
    public void onGrowthPics(Response<GrowthPicBean> response) {
        dismissSmallDialog();
        if (refreshing) {
            refreshLayout.finishRefresh();
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.finishLoadMore();
        }

        // A page counts as data only when the response exists and its result list is non-empty.
        // Anything else takes the empty branch below.
        if(response!=null && response.getData().getResult()!=null && response.getData().getResult().size()>0){
            if (pageIndex == 1) {
                adapter.setList(response.getData().getResult());
            }else{
                adapter.addAll(response.getData().getResult());
            }
            // With pageSize 20, a page of 20 items leaves load-more on, while a page of 7 means
            // the end was reached and turns it off.
            if(response.getData().getResult().size()>=pageSize){
                refreshLayout.setEnableLoadMore(true);
            }else{
                refreshLayout.setEnableLoadMore(false);
            }
        }else{
            // An empty first page clears the old items. An empty later page keeps the list and
            // undoes the increment made by the load-more listener.
            if (pageIndex == 1) {
                adapter.clear();
            } else {
                pageIndex--;
            }
            refreshLayout.setEnableLoadMore(false);//空结果时把加载更多关闭
        }
    }

    @Override
    public void getNetFail(String exception){
        super.getNetFail(exception);
        // A failed refresh re-enables load-more. A failed load-more undoes its increment, so the
        // next attempt asks for the same page again.
        if (refreshing) {
            refreshLayout.finishRefresh();
            refreshLayout.setEnableLoadMore(true);
        } else {
            pageIndex--;
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onReloadDate() {
        showSmallDialog();
        // Requests the page pageIndex currently holds, without changing it or the refreshing flag.
        presenter.loadGrowthPics(listType,String.valueOf(month),type,termId,String.valueOf(pageIndex),String.valueOf(pageSize));
    }
}
