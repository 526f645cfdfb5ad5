/*
 * Shows a paged list in an XRecyclerView, fetched by DramaRequest with this fragment as the
 * callback. onRefresh resets page to 1 and onLoadMore increments it before sending a request.
 * onTraditionalList then reads page to choose between replacing the list (page 1) and appending to
 * it, so page must be updated before each request goes out. On the first page, a non-empty notice
 * becomes a header row at position 0.
 */
package com.belneren.mexue.main.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseLoadFragment;
import com.belneren.mexue.main.adapter.TraditionalAdapter;
import com.belneren.mexue.main.bean.TraditionalBean;
import com.belneren.mexue.main.presenter.DramaRequest;
import com.belneren.mexue.util.StringUtils;
import com.belneren.mexue.util.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint check is suppressed because a constructor takes the type argument.
 */
@SuppressLint("ValidFragment")
public class OffFragment extends BaseLoadFragment implements XRecyclerView.LoadingListener
        , DramaRequest.TraditionalCallback {
    @BindView(R.id.traditional_listview)
    XRecyclerView traditionalListview;
    List<TraditionalBean.Result> results;
    DramaRequest loader;
    /**
     * 1-based page of the latest request. It is stepped back after an empty load-more, so the next
     * load-more asks for that same page again.
     */
    private int page = 1;
    /**
     * Set only by the one-argument constructor and null otherwise, including when the platform
     * recreates the fragment through the no-argument constructor.
     */
    private String type;
    TraditionalAdapter adapter;

    /**
     * Needed so the platform can re-instantiate the fragment.
     */
    public OffFragment() {
    }

    public OffFragment(String type) {
        this.type = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_off;
    }

    @Override
    public void initView(View root) {
        traditionalListview.setVerticalScrollBarEnabled(true);
        loader = new DramaRequest();
        results = new ArrayList<>();
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        traditionalListview.setLayoutManager(layoutManager);
        adapter = new TraditionalAdapter(getActivity());
        traditionalListview.setAdapter(adapter);
        // Configures the load-more footer's progress style and text, and routes pull-to-refresh
        // and load-more events to this fragment.
        traditionalListview.setLoadingMoreProgressStyle(7);
        traditionalListview.setLoadingListener(this);
        traditionalListview.setFootViewText("拼命加载中", "");
    }

    @Override
    public void onTraditionalList(TraditionalBean bean) {
        // page tells whether this response answers a refresh or a load-more, which decides between
        // replacing and appending.
        if (page == 1) {
            if (bean != null && !StringUtils.isEmpty(bean.getNotice())) {
                adapter.setHeaderText(bean.getNotice());
                // A type-1 marker row is inserted only when the result already has rows, so a
                // notice with an empty list still takes the hidden-list branch below.
                TraditionalBean.Result result = new TraditionalBean.Result();
                result.setType(1);
                if (bean.getResult() != null && bean.getResult().size() > 0) {
                    bean.getResult().add(0, result);
                }
            }
            if (bean != null && bean.getResult() != null && bean.getResult().size() > 0) {
                traditionalListview.setNoMore(false);
                adapter.setList(bean.getResult());
                traditionalListview.setVisibility(View.VISIBLE);
            } else {
                // An empty or null first page hides the list and stops further load-more.
                traditionalListview.setNoMore(true);
                traditionalListview.setVisibility(View.GONE);
            }
            traditionalListview.refreshComplete();
        } else {
            if (bean != null && bean.getResult() != null && bean.getResult().size() > 0) {
                adapter.addAll(bean.getResult());
            } else {
                // Example: page 3 comes back empty, so page drops to 2, and the next onLoadMore
                // increments it to 3 and asks for page 3 again.
                page--;
                traditionalListview.setNoMore(true);
            }
            traditionalListview.loadMoreComplete();
        }
    }

    @Override
    protected void loadData() {
        // The first load goes through the same path as a pull-to-refresh.
        onRefresh();
    }

    // Pull-to-refresh: reload from the first page
    @Override
    public void onRefresh() {
        page = 1;
        loader.loadReceiptList(page, "4", this);
    }

    // Load the next page
    @Override
    public void onLoadMore() {
        page++;
        loader.loadReceiptList(page, "4", this);
    }
}
