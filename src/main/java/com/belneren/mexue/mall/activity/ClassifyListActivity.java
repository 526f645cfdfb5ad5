/*
 * Shows the items for one classify title in a two-column grid, with pull-to-refresh and load-more
 * paging. The title comes from the intent. Each request goes through presenter.loadOrders with the
 * current page and pageSize, and the results return through showOrders. isRefresh, page and items
 * are shared between the listeners and showOrders. A refresh resets to page 1 and replaces items,
 * while load-more advances page and appends to items.
 */
package com.belneren.mexue.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.mall.address.CategoryItem;
import com.belneren.mexue.mall.adapter.ClassifyListAdapter;
import com.belneren.mexue.mall.presenter.OrderListPresenter;
import com.belneren.mexue.mall.view.OrderListView;
import com.belneren.mexue.network.response.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ClassifyListActivity extends BaseActivity implements OrderListView{

    @BindView(R.id.classify_list_rank_new)
    TextView rankNew;
    @BindView(R.id.classify_list_rank_popularity)
    TextView rankPopularity;
    @BindView(R.id.classify_list_rank_price)
    TextView rankPrice;
    @BindView(R.id.classify_list_rank_sales)
    TextView rankSales;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.classify_recyclerview)
    RecyclerView mRecyclerView;

    ClassifyListAdapter adapter;

    String classifyTitle;

    List<CategoryItem> items = new ArrayList<>();

    /**
     * Starts true, so the first response, which onReloadDate requests, replaces items and ends the
     * refresh indicator.
     */
    boolean isRefresh = true;

    /**
     * Counts from 1. onRefresh resets it, and onLoadMore raises it before each request.
     */
    int page = 1;

    /**
     * A response with fewer items than this marks the last page.
     */
    int pageSize = 10;

    OrderListPresenter presenter;

    Context context;


    /**
     * Kept as fields so initViews can register them on refreshLayout.
     */
    OnRefreshListener onRefreshListener = refreshlayout -> onRefresh(refreshlayout);

    OnLoadMoreListener onLoadMoreListener = refreshlayout -> onLoadMore(refreshlayout);

    public static Intent newIntent(Context context, String title) {
        Intent intent = new Intent(context, ClassifyListActivity.class);
        intent.putExtra("classifyTitle", title);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_list);
        this.context = this;
        this.presenter = new OrderListPresenter(this);
        classifyTitle = getIntent().getStringExtra("classifyTitle");
        initViews();
        initRecycler();
        showDefaultView(true);
     }

    @Override
    public void onReloadDate() {
        showSmallDialog();
        presenter.loadOrders(classifyTitle, page, pageSize);
    }

    private void initViews() {
        setTitle(R.string.action_center);
        refreshLayout.setOnRefreshListener(onRefreshListener);
        refreshLayout.setOnLoadMoreListener(onLoadMoreListener);
    }

    private void initRecycler() {
        adapter = new ClassifyListAdapter(this.context);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // The adapter gets the same items list that showOrders later fills.
        adapter.setList(items);
        adapter.setOnItemClickListener((parent, position) -> {
        });
    }

    private void onRefresh(RefreshLayout refreshlayout) {
        isRefresh = true;
        page = 1;
        presenter.loadOrders(classifyTitle, page, pageSize);
    }

    private void onLoadMore(RefreshLayout refreshlayout) {
        isRefresh = false;
        // Raised before the request, so page always names the page being fetched.
        page++;
        presenter.loadOrders(classifyTitle, page, pageSize);
    }


    @Override
    public void showOrders(Response<List<CategoryItem>> data) {
        dismissSmallDialog();
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (data.isSuccess()) {
            if (data.getData() != null && data.getData().size() > 0) {
                if (isRefresh) {
                    items.clear();
                }
                refreshLayout.setEnableLoadMore(true);
                items.addAll(data.getData());
                adapter.setList(items);
                if (data.getData().size() < pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                }
            } else {
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            refreshLayout.setEnableLoadMore(false);
        }

    }


    @Override
    protected void onDestroy() {
        presenter.dispose();
        super.onDestroy();
    }
}
