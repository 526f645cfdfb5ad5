/*
 * Shows a paged list of contacts book themes that refreshes on pull and loads more at the bottom.
 * ClassThemePresenter fetches a page and calls back either showThemes or showError. onRefresh and
 * onLoadMore set isRefresh and pageNum before each request, which tells the callback whether to
 * replace or extend rows and which animation to end. Each page asks for pageSize (10) items, and
 * the first load in onCreate requests page 1 as a refresh.
 */
package com.belneren.mexue.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.main.adapter.ContactsBookRecyclerViewAdapter;
import com.belneren.mexue.main.presenter.ClassThemePresenter;
import com.belneren.mexue.main.bean.ContactsBookThemeListBean;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系簿主题
 */

public class PSContactsBookThemeActivity extends BaseActivity implements ClassThemePresenter.ClassThemeView {
    Context context;
    @BindView(R.id.contacts_book_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    ContactsBookRecyclerViewAdapter adapter;
    List<ContactsBookThemeListBean.RowsBean> rows = new ArrayList<>();
    ClassThemePresenter presenter;
    /**
     * True while the pending request is for page 1 (the first load or a pull to refresh); false
     * for a load-more.
     */
    boolean isRefresh = true;
    int pageNum = 1;
    int pageSize = 10;

    OnRefreshListener refreshListener = layout -> onRefresh(layout);
    OnLoadMoreListener loadMoreListener = layout -> onLoadMore(layout);

    public static Intent createIntent(Context context) {
        return new Intent(context, PSContactsBookThemeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pscontacts_book);
        presenter = new ClassThemePresenter(this);
        // context is assigned before setupTitleBar runs, because that method reads it for
        // ContextCompat.getColor.
        context = this;

        setupTitleBar();

        setupRecyclerView();

        presenter.loadClassThemes(pageNum, pageSize);
    }

    private void setupTitleBar() {

        setTitleContainerBg(R.color.white);
        setTitle(R.string.parents_school_contacts_book);
        setTextColor(titleView, R.color.rgb333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        viewLine.setVisibility(View.VISIBLE);

        viewLine.setBackgroundColor(ContextCompat.getColor(context, R.color.rgbe2e2e2));
        // The refresh and load-more listeners are attached here, together with the title bar
        // setup.
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);

    }

    private void setupRecyclerView() {

        adapter = new ContactsBookRecyclerViewAdapter(this, rows);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        adapter.setListener((view, position) -> onItemClick(view, position));
    }

    /**
     * Opens the individual contacts book with a fixed title string; neither the clicked view nor
     * the position is passed on.
     */
    private void onItemClick(View view, int position) {
        startActivity(IndividualContactsBookActivity.createIntent(context, "乐乐的家长联系册"));
    }

    private void onRefresh(RefreshLayout refresh) {
        isRefresh = true;
        pageNum = 1;
        presenter.loadClassThemes(pageNum, pageSize);
    }

    private void onLoadMore(RefreshLayout loadmore) {
        isRefresh = false;
        pageNum++;
        presenter.loadClassThemes(pageNum, pageSize);
    }

    @Override
    public void showThemes(Response<ContactsBookThemeListBean> result) {
        dismissSmallDialog();

        // The animation that matches the request kind is ended before the result is examined, so
        // it stops even when the code is not "0".
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }

        // Code "0" means success; any other code only shows the server's message.
        if ("0".equals(result.getCode())) {
            if (result.getData().getRows() != null && result.getData().getRows().size() > 0) {
                // 最后一页：标记没有更多数据，但仍然显示本页内容
                if (!isRefresh && result.getData().getRows().size() < pageSize) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }

                // A refresh drops earlier pages before page 1 is appended.
                if (isRefresh) {
                    rows.clear();
                }
                rows.addAll(result.getData().getRows());
                adapter.setRows(rows);

            } else {
                // An empty or missing row list turns off further loading, on refresh as well as on
                // load-more.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

        } else {
            ToastUtil.showToast(result.getMsg());
        }
    }

    @Override
    public void showError(String throwable) {
        dismissSmallDialog();
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        // Any error also turns off further loading until the end-of-data state is reset.
        refreshLayout.finishLoadMoreWithNoMoreData();

        ToastUtil.showToast(getString(R.string.no_selected_record));
    }

    @Override
    protected void onDestroy() {
        // The presenter is disposed before the activity's own teardown.
        presenter.dispose();
        super.onDestroy();
    }
}
