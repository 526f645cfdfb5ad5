/*
 * Shows activity-center items in a vertical list and recommended adverts in a horizontal strip,
 * with pull-to-refresh and load-more. SmartRefreshLayout gestures call onRefresh or onLoadMore,
 * which set refreshing and page and then ask ActionPresenter for data. Results come back through
 * the ActionCallback methods this activity implements; these use refreshing to choose which
 * gesture to finish and whether to replace or append. Taps on either list are routed by the item's
 * target code to a topic screen, a campaign screen or the web launcher. recommendAdverts and
 * actionItems are the lists given to the adapters, and the click handlers index into them by
 * position.
 */
package com.belneren.mexue.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.main.adapter.ActionCenterAdapter;
import com.belneren.mexue.main.adapter.ActionRecommendAdapter;
import com.belneren.mexue.main.bean.ActionCenterListBean;
import com.belneren.mexue.main.bean.ActionRecommendBean;
import com.belneren.mexue.main.presenter.ActionPresenter;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.topic.activity.TopicDetailActity;
import com.belneren.mexue.util.StatUtils;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.web.WebLauncher;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ActionCenterActivity extends BaseActivity implements ActionPresenter.ActionCallback {

    Context context;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.action_center_recyclerview)
    RecyclerView actionRecyclerView;
    @BindView(R.id.recommend_action_recycerview)
    RecyclerView recommendRecyclerView;

    ActionPresenter presenter;

    ActionRecommendAdapter recommendAdapter;
    ActionCenterAdapter actionAdapter;

    /**
     * True during pull-to-refresh and false during load-more. The callbacks read it to pick
     * finishRefresh or finishLoadMore and to decide whether actionItems is cleared first. It
     * starts true, so the first load through onReloadDate counts as a refresh.
     */
    boolean refreshing = true;

    /**
     * page starts at 1, is reset to 1 by refresh and grows by one per load-more. A result with
     * fewer than pageSize items is taken as the last page.
     */
    int page = 1;
    int pageSize = 10;

    List<ActionRecommendBean.AdvertsBean> recommendAdverts = new ArrayList<>();
    List<ActionCenterListBean.ActionCenterBean> actionItems = new ArrayList<>();

    public static Intent newIntent(Context context) {
        return new Intent(context, ActionCenterActivity.class);
    }

    OnRefreshListener refreshListener = layout -> onRefresh(layout);

    OnLoadMoreListener loadMoreListener = layout -> onLoadMore(layout);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_center);
        StatUtils.logConfiguredEvent("activityCenter_activityList");
        context = this;
        presenter = new ActionPresenter(this);
        initTitleAndRefresh();
        initRecyclerViews();
        showDefaultView(true);
    }

    private void initTitleAndRefresh() {
        setTitleContainerBg(R.color.white);
        setTitle(R.string.action_center);
        setTextColor(titleView,R.color.rgb000000);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);
    }

    private void initRecyclerViews() {
        recommendAdapter = new ActionRecommendAdapter(context);
        LinearLayoutManager recommendManager = new LinearLayoutManager(context);
        recommendManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendRecyclerView.setLayoutManager(recommendManager);
        recommendRecyclerView.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener((holder, position) -> onRecommendClick(holder,position));

        actionAdapter = new ActionCenterAdapter(context);
        // Vertical scrolling is turned off on this list's layout manager, so the list does not
        // handle vertical scroll gestures itself.
        LinearLayoutManager actionManager = new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        actionManager.setOrientation(LinearLayoutManager.VERTICAL);
        actionRecyclerView.setLayoutManager(actionManager);
        actionRecyclerView.setAdapter(actionAdapter);
        actionAdapter.setOnItemClickListener((holder, position) -> onActionClick(holder,position));
    }

    private void onRecommendClick(BaseAdapter2.BaseViewHolder holder, int position) {
        // Both checks drop taps whose position is outside recommendAdverts, for example after a
        // refresh has replaced the list with a shorter one.
        if (recommendAdverts == null || recommendAdverts.size() == 0)
            return;

        if (recommendAdverts.size() <= position)
            return;

        ActionRecommendBean.AdvertsBean bean = recommendAdverts.get(position);

        // With no target code, the advert's link opens in the web launcher, the same as an unknown
        // code in the default branch.
        if (TextUtils.isEmpty(bean.getTargetCode())) {
            WebLauncher.from(context).setUrl(bean.getLinkUrl()).startNow();
            return;
        }
        switch (bean.getTargetCode()){
            // 话题详情
            case "121":
                context.startActivity(TopicDetailActity.createIntent(context, bean.getLinkUrl(), position));
                break;
            // 活动专题
            case "61":
                StatUtils.logConfiguredEvent("activityCenter_openCampus");
                // The campaign screen gets the fixed source "banner" and the position as text;
                // position 2 gives "2".
                context.startActivity( ActivitysSpecialActivity.getStartIntent(context,  "banner", position + ""));
                break;
                // web新页面
            case "119":
                StatUtils.logConfiguredEvent("activityCenter_traditional");
                WebLauncher.from(context).setUrl(bean.getLinkUrl()).startNow();
                break;

            default:
                WebLauncher.from(context).setUrl(bean.getLinkUrl()).startNow();
                break;
        }
    }

    private void onActionClick(BaseAdapter2.BaseViewHolder holder, int position) {
        if (actionItems == null || actionItems.size() == 0)
            return;

        if (actionItems.size() <= position)
            return;

        ActionCenterListBean.ActionCenterBean bean = actionItems.get(position);

        // Only code "121" opens the topic screen; any other code, or none, opens conUrl in the web
        // launcher.
        if (!TextUtils.isEmpty(bean.getTargetCode())) {
            switch (bean.getTargetCode()){
                // 话题详情
                case "121":
                    context.startActivity(TopicDetailActity.createIntent(context, bean.getConUrl(), position));
                    break;
                default:
                    WebLauncher.from(this).setUrl(bean.getConUrl()).startNow();
                    break;
            }
        }else{
            WebLauncher.from(this).setUrl(bean.getConUrl()).startNow();
        }
    }

    /**
     * Refresh requests both the center list and the advert page with page reset to 1.
     */
    private void onRefresh(RefreshLayout layout) {
        refreshing = true;
        page = 1;
        presenter.loadActivityCenter();
        presenter.loadHomeAdvert(page);
    }

    /**
     * Load-more requests only the next advert page. After one refresh and two load-mores, page is
     * 3.
     */
    private void onLoadMore(RefreshLayout layout) {
        refreshing = false;
        page ++;
        presenter.loadHomeAdvert(page);
    }

    @Override
    public void onAdvertLoaded(Response<ActionRecommendBean> response) {
        // The strip is replaced only by a successful, non-empty advert list. An empty or failed
        // response leaves the previous adverts on screen.
        if (response.isSuccess() && response.getData().getAdverts() != null && response.getData().getAdverts().size() > 0) {

            if (recommendAdverts != null) {
                recommendAdverts.clear();
            }
            recommendAdverts.addAll(response.getData().getAdverts());
            recommendAdapter.setList(recommendAdverts);
        }
    }

    @Override
    public void onAdvertFailed(String message) {
        dismissSmallDialog();
        if (refreshing) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        ToastUtil.showToast(getString(R.string.network_anomalies));
    }

    @Override
    public void onCenterLoaded(Response<ActionCenterListBean> response) {
        dismissSmallDialog();
        // Both success and failure finish the gesture that started the load, so the refresh or
        // load-more spinner always stops.
        if (refreshing) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (response.isSuccess()) {
            // A non-empty result replaces the list on refresh and is appended on load-more. Fewer
            // than pageSize items, for example 7 of 10, turn load-more off. An empty or failed
            // result also turns it off.
            if (response.getData().getResult() != null && response.getData().getResult().size() > 0) {
                if (refreshing) {
                    actionItems.clear();
                }
                refreshLayout.setEnableLoadMore(true);
                actionItems.addAll(response.getData().getResult());
                actionAdapter.setList(actionItems);

                if (response.getData().getResult().size() < pageSize) {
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
    public void onCenterFailed(String message) {
        dismissSmallDialog();
        if (refreshing) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        ToastUtil.showToast(getString(R.string.network_anomalies));
    }


    @Override
    protected void onDestroy() {
        presenter.dispose();
        super.onDestroy();
    }

    @Override
    public void onReloadDate() {
        showSmallDialog();
        presenter.loadActivityCenter();
        presenter.loadHomeAdvert(page);
    }
}
