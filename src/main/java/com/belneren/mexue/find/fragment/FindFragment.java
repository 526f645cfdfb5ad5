/*
 * Shows a paged discover feed in an XRecyclerView. A refresh resets to page 1 and asks the
 * presenter for the discover modules. showDiscoverData then adds banner and navigation header rows
 * and requests the first content page, which arrives in showContentData. Load-more skips the
 * modules and asks for the next content page directly. pageNumber is shared by all these steps and
 * is rolled back when a later page is empty or the request fails.
 */
package com.belneren.mexue.find.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseLoadFragment;
import com.belneren.mexue.find.adapter.ArticleAdapter;
import com.belneren.mexue.find.bean.FindListBean;
import com.belneren.mexue.find.presenter.FindListPresenter;
import com.belneren.mexue.find.view.FindListView;
import com.belneren.mexue.util.BroadcastActions;
import com.belneren.mexue.util.StatUtils;
import com.belneren.mexue.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 发现
 */
public class FindFragment extends BaseLoadFragment implements XRecyclerView.LoadingListener, FindListView {

    @BindView(R.id.rv_content_listview)
    XRecyclerView rvContentListview;
    FindListPresenter presenter;//列表

    /**
     * Set in onAttach, which runs before initView, so the layout manager and adapter built there
     * get a non-null context.
     */
    private FragmentActivity activity;
    ArticleAdapter adapter;

    List<FindListBean.DataBean.ListNavigationBean> navigationList; // 导航数据

    /**
     * 1-based content page; onLoadMore raises it before requesting, so a load that yields nothing
     * must undo the increment.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    private int currentIndex = -1;
    /**
     * Scratch list that removeLoadingItems clears and refills; on page 1 it ends up holding the
     * kept rows plus the first content page.
     */
    List<FindListBean.DataBean.ContentInfoBean> contentList = new ArrayList<>();
    List<FindListBean.DataBean.ContentInfoBean> contentInfoList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    protected void loadData() {
        showLoadingDialog();
        onRefresh();
    }

    @Override
    public void initView(View view) {
        contentInfoList = new ArrayList<>();
        navigationList = new ArrayList<>();
        presenter = new FindListPresenter(getActivity());

        LinearLayoutManager m = new LinearLayoutManager(activity);
        m.setOrientation(LinearLayoutManager.VERTICAL);
        rvContentListview.setLayoutManager(m);
        rvContentListview.setLoadingMoreProgressStyle(7);
        adapter = new ArticleAdapter(activity);
        rvContentListview.setAdapter(adapter);
        rvContentListview.setFootViewText("拼命加载中", "");
        rvContentListview.setLoadingListener(this);
        isPrepared = true;
        // 注册广播
        receiverMessage = new FindFragment.BroadcastReceiverMessage();
        // The receiver is registered on the host activity, so onDestroyView must unregister it
        // from the same activity or it outlives this view.
        getActivity().registerReceiver(receiverMessage, BroadcastActions.addAction(new IntentFilter(), "parent_chang_child"));


    }

    private BroadcastReceiverMessage receiverMessage;

    @Override
    public void onDestroyView() {
        if (receiverMessage != null) {
            getActivity().unregisterReceiver(receiverMessage);
            // Cleared so a second onDestroyView does not unregister again, which would throw
            // IllegalArgumentException.
            receiverMessage = null;
        }
        super.onDestroyView();
    }

    public class BroadcastReceiverMessage extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (presenter != null) {
                rvContentListview.refresh();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void showDiscoverData(List<FindListBean.DataBean> changeList) {
        String code;
        // Page 1 is a fresh load, so old rows are dropped before the header rows are added again.
        if (pageNumber == 1) {
            adapter.clear();
        }
        for (int i = 0; i < changeList.size(); i++) {
            code = changeList.get(i).getCode();
            // A null code would throw NullPointerException in the String switch; an empty string
            // matches no case, so the item is skipped.
            code = StringUtils.isEmpty(code) ? "" : code;

            switch (code) {
                case "banner_advert": // banner数据
                    if (pageNumber == 1) {
                        // An empty ContentInfoBean reserves the banner row, and the banner data
                        // goes to the adapter separately.
                        adapter.add(new FindListBean.DataBean.ContentInfoBean());
                    }
                    adapter.setBannerInfo(changeList.get(i).getBanner_advert_info());
                    break;

                case "navigation": // 导航数据
                    if (pageNumber == 1) {
                        adapter.add(new FindListBean.DataBean.ContentInfoBean());
                    }
                    if (changeList.get(i) != null && adapter != null) {
                        navigationList = changeList.get(i).getListNavigation();
                        adapter.setTopNavigation(navigationList);
                    }
                    break;
            }
        }

        // The content request is chained unconditionally, so the content page always follows the
        // discover modules.
        presenter.loadRecommend("getContentList", pageNumber, pageSize, this);
    }

    @Override
    public void showContentData(List<FindListBean.DataBean> contentList) {
        // Runs on every content response, empty or not.
        stopRefreshing();
        StatUtils.logConfiguredEvent("find_findList");

        String code;
        if (pageNumber == 1) {
            // On page 1, removeLoadingItems rebuilds this.contentList from the current rows, the
            // new items are appended and the adapter is refilled, so header rows stay ahead of the
            // content.
            if (contentList != null && contentList.size() > 0) {
                for (int i = 0; i < contentList.size(); i++) {
                    code = contentList.get(i).getCode();
                    code = StringUtils.isEmpty(code) ? "" : code;

                    switch (code) {
                        case "content":
                            removeLoadingItems();
                            if (contentList.get(i).getContent_info().size() > 0) {
                                this.contentList.addAll(contentList.get(i).getContent_info());

                                adapter.clear();
                                adapter.addAll(this.contentList);

                                rvContentListview.setNoMore(false);
                            }
                            break;
                    }
                }
            } else {
                // With no content on a fresh load, the type-2 rows are still removed and load-more
                // is switched off.
                removeLoadingItems();
                rvContentListview.setNoMore(true);
            }
        } else {
            if (contentList != null && contentList.size() > 0) {
                for (int i = 0; i < contentList.size(); i++) {
                    code = contentList.get(i).getCode();
                    code = StringUtils.isEmpty(code) ? "" : code;

                    switch (code) {
                        case "content":
                            if (contentList.get(i).getContent_info().size() > 0) {
                                // Later pages go straight into the adapter; this.contentList is
                                // not touched.
                                adapter.addAll(contentList.get(i).getContent_info());
                            }
                            break;
                    }
                }
            } else {
                // Undoes the increment from onLoadMore: if page 3 comes back empty, pageNumber
                // returns to 2 and the next load-more asks for page 3 again.
                pageNumber--;
                rvContentListview.setNoMore(true);
            }
        }
        dismissLoadingDialog();
    }

    /**
     * 去除视图类型为 2 的条目
     */
    private void removeLoadingItems() {
        // Every kept item is cast to ContentInfoBean, so every row whose view type is not 2 must
        // hold one.
        int count = adapter.getItemCount();
        contentList.clear();
        for (int i = 0; i < count; i++) {
            if (adapter.getItemViewType(i) != 2) {
                contentList.add((FindListBean.DataBean.ContentInfoBean) adapter.getItem(i));
            }
        }

        adapter.clear();
        adapter.addAll(contentList);
    }

    /**
     * Both indicators are stopped because the caller may follow either a refresh or a load-more.
     */
    private void stopRefreshing() {
        rvContentListview.refreshComplete();
        rvContentListview.loadMoreComplete();
    }

    @Override
    public void getNetFail() { // 网络请求失败
        super.getNetFail();
        // Page 1 is never decremented: a failed load-more of page 2 falls back to 1, and the next
        // attempt retries page 2.
        if (pageNumber > 1) {
            pageNumber--;
        }
        dismissLoadingDialog();
        stopRefreshing();
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        presenter.loadList("getDiscover", pageNumber, pageSize, this);
    }

    @Override
    public void onLoadMore() {
        // Raised before the request; showContentData or getNetFail roll it back when the page
        // yields nothing.
        pageNumber++;
        presenter.loadRecommend("getContentList", pageNumber, pageSize, this);
    }

}
