/*
 * Lists growth replies and likes in a paged, refreshable list, opens a record's detail on tap, and
 * shows an empty container when nothing comes back. GrowthReplyPresenter answers through
 * onReplyAndLikeData or onReplyAndLikeFail. pageIndex and isRefreshing are set before each request
 * and decide whether results replace or extend messages. onCreate sends no request itself;
 * onReloadDate sends the load with the current page and type.
 */
package com.belneren.mexue.growth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.adapter.GrowthMsgRecyclerViewAdapter;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.GrowthMessageBean;
import com.belneren.mexue.upload.GrowthReplyPresenter;
import com.belneren.mexue.growth.bean.PrimaryGrowthMessageBean;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class GrowthMessageListActivity extends BaseActivity implements GrowthReplyPresenter.GrowthReplyView {



    @BindView(R.id.gmla_recyclerview)
    RecyclerView mRecyclerView;

    Context context;

    GrowthMsgRecyclerViewAdapter adapter;
    GrowthReplyPresenter presenter;

    List<GrowthMessageBean> messages = new ArrayList<>();
    /**
     * Raised before a load-more and lowered when that load fails, so it stays on the last page
     * that loaded.
     */
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * Sent unchanged with every load request.
     */
    String messageType = "0";
    /**
     * True means the pending load replaces messages; false means it appends.
     */
    boolean isRefreshing = true;


    public static Intent newIntent(Context context) {
        return new Intent(context, GrowthMessageListActivity.class);
    }

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_container)
    LinearLayout emptyContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growth_message_list);
        context = GrowthMessageListActivity.this;
        presenter = new GrowthReplyPresenter(this);
        initViews();
        initRecyclerView();
        // No data request is made here; loading starts through onReloadDate or a refresh gesture.
        showDefaultView(true);
    }

    private void initViews() {
        setTitleContainerBg(R.color.white);
        setBackground(backView, R.drawable.back_arrow_black);
        setTitle(R.string.growth_message);
        setTextColor(titleView, R.color.rgb000000);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);
    }

    private void initRecyclerView() {
        adapter = new GrowthMsgRecyclerViewAdapter(this, messages);
        final LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> openDetail(view, position));
    }

    private void openDetail(View view, int potion) {
        // The size check means a position beyond the list's end opens nothing. The record id, the
        // position and true are passed to the detail screen.
        if (messages != null && messages.size() > potion) {
            startActivity(GrowthDetailCopyActivity.newIntent(context, messages.get(potion).getRecordId(), potion,true));
        }

    }

    private void reloadData(RefreshLayout refreshLayout) {
        pageIndex = 1;
        isRefreshing = true;
        presenter.loadReplyAndLike(messageType, pageIndex, pageSize);
    }

    private void loadMoreData(RefreshLayout refreshLayout) {
        pageIndex++;
        isRefreshing = false;
        presenter.loadReplyAndLike(messageType, pageIndex, pageSize);
    }

    OnRefreshListener refreshListener =
            refreshLayout -> reloadData(refreshLayout);
    OnLoadMoreListener loadMoreListener =
            refreshLayout -> loadMoreData(refreshLayout);

    @Override
    public void onReplyAndLikeData(Response<PrimaryGrowthMessageBean> response) {
        dismissSmallDialog();
        if (isRefreshing) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (response.isSuccess()) {
            // For a load-more, a page shorter than pageSize marks the end. For example, 3 items on
            // page 2 with pageSize 10 stops further load-more.
            if (!isRefreshing && response.getData() != null && response.getData().getList().size() < pageSize) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            if (isRefreshing)
                messages.clear();
            // The list is shown first and hidden again below only if the adapter ends up empty,
            // for example after a refresh that returns zero items.
            emptyContainer.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            messages.addAll(response.getData().getList());
            adapter.setItems(messages);
            if(adapter.getItemCount()==0){
                emptyContainer.setVisibility(View.VISIBLE);
                refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
                mRecyclerView.setVisibility(View.GONE);
            }
        } else {
            // A non-success response hides the list even when messages still holds earlier pages.
            ToastUtil.showToast(response.getMsg());
            emptyContainer.setVisibility(View.VISIBLE);
            refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getNetFail() {
        super.getNetFail();
        // After the base activity's own handling, a network failure switches to the empty
        // container on a white background.
        emptyContainer.setVisibility(View.VISIBLE);
        refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onReloadDate() {
        showSmallDialog();
        // Uses the current pageIndex and leaves isRefreshing as it was, so the response is handled
        // like the last request of that kind.
        presenter.loadReplyAndLike(messageType, pageIndex, pageSize);
    }

    @Override
    public void onReplyAndLikeFail(String msg) {
        // A failed load-more lowers pageIndex so the next attempt asks for the same page; a failed
        // refresh only stops the header.
        if (isRefreshing) {
            refreshLayout.finishRefresh();
        } else {
            pageIndex--;
            refreshLayout.finishLoadMore();
        }
        ToastUtil.showToast(getString(R.string.no_growth_msg));
    }

    @Override
    protected void onDestroy() {
        presenter.dispose();
        super.onDestroy();
    }
}
