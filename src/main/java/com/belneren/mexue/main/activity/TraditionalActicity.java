/*
 * Paged list screen built on XRecyclerView. Pulling down calls onRefresh, which resets pageNo to 1
 * and requests the first page of type "3" from DramaRequest; scrolling to the end calls onLoadMore
 * for the next page. Both requests come back through onTraditionalList, which treats page 1 as a
 * full reload and any other page as an append. When a later page comes back empty, it rolls pageNo
 * back. A reload from the base default view runs the same refresh.
 */
package com.belneren.mexue.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.main.adapter.TraditionalAdapter;
import com.belneren.mexue.main.bean.TraditionalBean;
import com.belneren.mexue.main.presenter.DramaRequest;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.StringUtils;

public class TraditionalActicity extends BaseActivity implements XRecyclerView.LoadingListener, DramaRequest.TraditionalCallback {

    @BindView(R.id.traditional_listview)
    XRecyclerView traditionalListview;
    @BindView(R.id.fl_default_content)
    FrameLayout flDefaultContent;
    DramaRequest presenter;
    /**
     * A value of 1 means the next result replaces the list; higher values mean it is appended.
     */
    private int pageNo = 1;
    private String activityId;
    TraditionalAdapter adapter;


    public static Intent newIntent(Context context, String activityId) {
        Intent intent = new Intent(context, TraditionalActicity.class);
        intent.putExtra("activityId", activityId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drama_traditional);
        presenter = new DramaRequest();
        UserInformation.getInstance().getChildInfo();

        setTitle(R.string.drama_traditional_title);
        activityId = getIntent().getStringExtra("activityId");

        LinearLayoutManager llmanager = new LinearLayoutManager(this);
        llmanager.setOrientation(LinearLayoutManager.VERTICAL);
        traditionalListview.setLayoutManager(llmanager);
        adapter = new TraditionalAdapter(this);
        traditionalListview.setAdapter(adapter);

        traditionalListview.setFootViewText("拼命加载中", "");
        traditionalListview.setLoadingMoreProgressStyle(7);
        traditionalListview.setLoadingListener(this);


        showDefaultView(true);

    }


    @Override
    public void onReloadDate() {
        onRefresh();
    }

    /**
     * @see DramaRequest.TraditionalCallback
     */
    @Override
    public void onTraditionalList(TraditionalBean bean) {
        // On page 1 the list is cleared before anything is added, so a refresh never keeps old
        // rows.
        if (pageNo == 1) {
            adapter.clear();
            if (bean != null && !StringUtils.isEmpty(bean.getNotice())) {
                adapter.setHeaderText(bean.getNotice());
                // When there is a notice, an extra entry of type 1 goes to the front of the list
                // along with the header text, ahead of the page's results.
                TraditionalBean.Result result = new TraditionalBean.Result();
                result.setType(1);
                adapter.getList().add(result);
            }
            if (null != bean && null != bean.getResult() && 0 < bean.getResult().size()) {
                traditionalListview.setNoMore(false);
                adapter.addAll(bean.getResult());
                traditionalListview.setVisibility(View.VISIBLE);
            } else {
                // With no results the list is hidden and marked as having no more pages, even if a
                // notice entry was added.
                traditionalListview.setNoMore(true);
                traditionalListview.setVisibility(View.GONE);
            }
            traditionalListview.refreshComplete();
        } else {
            if (null != bean && null != bean.getResult() && 0 < bean.getResult().size()) {
                adapter.addAll(bean.getResult());
            } else {
                // An empty later page undoes the increment from onLoadMore, so pageNo again names
                // the last page that had data.
                pageNo--;
                traditionalListview.setNoMore(true);
            }
            // Runs on both paths so the footer always leaves its loading state.
            traditionalListview.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        presenter.loadReceiptList(pageNo, "3", this);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request is sent; onTraditionalList rolls it back if that page
        // comes back empty.
        pageNo++;
        presenter.loadReceiptList(pageNo, "3", this);

    }
}
