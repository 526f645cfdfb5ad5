/*
 * Shows the user's leave records as a paged list with pull-to-refresh and load-more. Every request
 * goes through the presenter with a cursor (lastUpdateTime) and pageSize, and the answer comes
 * back through showAskLeaveRecords or showError, where isRefresh decides whether the page replaces
 * or extends records. The first request in onCreate counts as a refresh because isRefresh starts
 * true. Tapping a row opens the leave detail screen for a result, and a result of code 2 rewrites
 * that row's status in place.
 */
package com.belneren.mexue.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.main.adapter.AflrRecyclerViewAdapter;
import com.belneren.mexue.main.bean.AskLevaeRecordBean;
import com.belneren.mexue.main.presenter.AskLeavePresenter;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.widget.EmptyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 请假记录页
 */
public class AskForLeaveRecordActivity extends BaseActivity implements AskLeavePresenter.AskLeaveView {

    @BindView(R.id.no_record_layout)
    LinearLayout noRecordLayout;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.aflr_recyclerview)
    EmptyRecyclerView mRecyclerView;

    Context context;
    AskLeavePresenter presenter;
    AflrRecyclerViewAdapter adapter;
    /**
     * Paging cursor: the updateTime of the last record received; null before the first response
     * and reset to an empty string by a pull-to-refresh.
     */
    String lastUpdateTime;
    int leaveInfoRequestCode = 10001;
    /**
     * Tells the response callbacks which indicator to stop and whether to replace or append
     * records.
     */
    boolean isRefresh = true;
    /**
     * This same list is handed to the adapter in initRecyclerView, mutated in the callbacks and
     * then pushed back with setData.
     */
    List<AskLevaeRecordBean> records = new ArrayList<>();

    int pageSize = 10;

    // 监听
    OnRefreshListener refreshListener = (refreshlayout) -> onRefresh(refreshlayout);
    OnLoadMoreListener loadMoreListener = (refreshlayout) -> onLoadMore(refreshlayout);

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, AskForLeaveRecordActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_for_leave_record);
        presenter = new AskLeavePresenter(this);
        // Set before initView and initRecyclerView, which use context for colours, the adapter and
        // the layout manager.
        context = this;
        initView();
        initRecyclerView();
        presenter.loadAskLeaveRecords(lastUpdateTime,
                pageSize);
    }

    private void initView() {
        setTitleContainerBg(R.color.white);
        setTitle(R.string.leave_record);
        setTextColor(titleView, R.color.rgb000000);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        viewLine.setVisibility(View.VISIBLE);
        viewLine.setBackgroundColor(ContextCompat.getColor(context, R.color.rgbe2e2e2));
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);
    }


    private void initRecyclerView(){
        adapter = new AflrRecyclerViewAdapter(context, records);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setEmptyView(noRecordLayout);
        adapter.setOnItemClickListener((view, position) -> onItemClick(view, position));
    }

    private void onItemClick(View view, int position) {
        // Passes the row position along so the detail screen can hand it back in onActivityResult.
        startActivityForResult(AskForLeaveInfoActivity.newIntent(context, records.get(position).getId(), position), leaveInfoRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult", "requestcode:" + requestCode + "resultCode:" + resultCode);
        // Only result code 2 from the detail screen carries a changed status; other results leave
        // the list untouched.
        if (requestCode == leaveInfoRequestCode && resultCode == 2) {
            int position = data.getIntExtra("position", -1);
            String status = data.getStringExtra("status");
            // The returned position is checked against the current list size, then only that row
            // is redrawn.
            if (adapter != null && records != null && records.size() > position) {
                records.get(position).setStatus(status);
                adapter.notifyItemChanged(position);
            }
        }
    }

    private void onRefresh(RefreshLayout refresh) {
        isRefresh = true;
        // Clears the cursor so paging starts over; isRefresh makes the answer replace the list.
        lastUpdateTime = "";
        presenter.loadAskLeaveRecords(lastUpdateTime,
                pageSize);
    }

    private void onLoadMore(RefreshLayout load) {
        isRefresh = false;
        // Reuses the cursor left by the previous page.
        presenter.loadAskLeaveRecords(lastUpdateTime,
                pageSize);
    }

    @Override
    public void showAskLeaveRecords(Response<List<AskLevaeRecordBean>> response) {
        if (isRefresh) {
            refreshLayout.finishRefresh();
        }else {
            refreshLayout.finishLoadMore();
        }
        if ("0".equals(response.getCode())) {
            if (response.getData() != null && response.getData().size() > 0) {
                // Only a load-more page shorter than pageSize ends paging: with pageSize 10, a
                // load-more returning 7 records disables further loading while 10 records keeps it
                // on; a short refresh does not disable it.
                if (!isRefresh && response.getData().size() < pageSize) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // The last record of this page becomes the cursor for the next load-more.
                lastUpdateTime = response.getData().get(response.getData().size() - 1).getUpdateTime();
                if (isRefresh) {
                    records.clear();
                }
                records.addAll(response.getData());
                adapter.setData(records);
            }else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }else {
            // Any code other than "0" only shows a toast; records stays as it was.
            ToastUtil.showToast(getString(R.string.no_leave_record));
        }
    }


    @Override
    public void showError(String error) {
        if (isRefresh) {
            refreshLayout.finishRefresh();
        }else {
            refreshLayout.finishLoadMore();
        }
        // Any failure also disables further load-more.
        refreshLayout.finishLoadMoreWithNoMoreData();
        ToastUtil.showToast(getString(R.string.no_leave_record));
    }

    @Override
    protected void onDestroy() {
        // Disposes the presenter before the activity is torn down.
        presenter.dispose();
        super.onDestroy();
    }

}
