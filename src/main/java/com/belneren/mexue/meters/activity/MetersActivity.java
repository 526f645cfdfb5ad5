/*
 * Shows a paged list of meters entries below a header row, fed by MetersDataLoader and refreshed
 * by pull, by scrolling, or by a completion broadcast. onReloadDate creates the loader, asks it
 * for the open-checkpoint result and then loads page 1. Results come back through
 * onPermissionLoaded, onUserInfoLoaded and onError. pageIndex is shared by these callbacks:
 * onRefresh resets it to 1 and onLoadMore advances it. The result callbacks read it to tell a
 * refresh from a load-more, and step it back when a page fails or is empty. A receiver registered
 * in onCreate and removed in onDestroy either updates a finished entry in place or reloads the
 * list.
 */
package com.belneren.mexue.meters.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.dialog.LoadingDialog;
import com.belneren.mexue.meters.adapter.MetersAdapter;
import com.belneren.mexue.meters.api.MetersApi;
import com.belneren.mexue.meters.bean.OpenCheckpointResult;
import com.belneren.mexue.meters.bean.MetersBean;
import com.belneren.mexue.meters.bean.MetersUserInfo;
import com.belneren.mexue.meters.breakthrough.MetersDataLoader;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.web.WebLauncher;

/**
 * 米算
 */
public class MetersActivity extends BaseActivity implements XRecyclerView.LoadingListener, MetersDataLoader.MetersInfoCallback {

    @BindView(R.id.mlistview)
    XRecyclerView mlistview;
    private MetersAdapter adapter;
    /**
     * Last page requested; 1 means the next response replaces the list, and any higher value means
     * it appends.
     */
    private int pageIndex = 1;
    private MetersApi model;
    public LoadingDialog loadingDialog;
    /**
     * Assigned only in onReloadDate, and onRefresh and onLoadMore call it, so they rely on
     * onReloadDate having run first.
     */
    MetersDataLoader presenter;
    private BroadcastReceiverMeters receiver;
    private UserInformation userInformation;
    private UserInfoItem userInfoItem;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, MetersActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neters);
        ButterKnife.bind(this);
        setTitle("米算");

        adapter = new MetersAdapter(this);

        // Blank bean for position 0, so the adapter's header view type has a row to bind before
        // any data arrives.
        MetersBean entity = new MetersBean();

        adapter.add(0,entity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mlistview.setLayoutManager(layoutManager);
        mlistview.setFootViewText("拼命加载中","");
        mlistview.setAdapter(adapter);
        mlistview.setLoadingMoreProgressStyle(7);
        mlistview.setLoadingListener(this);
        adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter2.BaseViewHolder baseViewHolder, int position) {
                // Position 0 is the header (view type 0), so only real entries open their work
                // URL.
                if (adapter.getItemViewType(position) != 0) {
                    WebLauncher.from(MetersActivity.this)
                            .setUrl(adapter.getItem(position).getWorkUrl())
                            .start();
                }
            }
        });
        showDefaultView(true);

        receiver = new BroadcastReceiverMeters();
        IntentFilter filter = new IntentFilter();
        filter.addAction("parent_meters_complete");
        // From Android 13 a runtime receiver must declare whether it is exported; NOT_EXPORTED
        // limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onReloadDate() {
        // Both requests share one loading dialog, and each of the result callbacks dismisses it.
        showSmallDialog();
        presenter = new MetersDataLoader();
        presenter.checkOpenPermission(this);
        onRefresh();
    }

    @Override
    public void onPermissionLoaded(OpenCheckpointResult bean) {
        dismissSmallDialog();
        if(bean!=null){
            // The whole checkpoint result is serialised to JSON and stored as the adapter's
            // answerId, which the answer banner hands to BreakThroughListActivity.
            adapter.setAnswerId(new Gson().toJson(bean));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUserInfoLoaded(MetersUserInfo bean) {
        dismissSmallDialog();
        // Page 1 is a refresh. A null bean leaves the header and rows unchanged, but still ends
        // the pull-to-refresh spinner.
        if (pageIndex == 1) {
            if (bean != null) {
                adapter.setHeader(bean.isIfOpenActivity(), bean.getActivityTargetUrl(),
                        bean.getActivityImageUrl(), bean.isIfOpenMath(), bean.getMathImageUrl());

                // clear() also drops the position-0 placeholder, so a fresh one is re-added before
                // the page items. A null result keeps the old rows.
                if(bean.getResult()!=null){
                    adapter.clear();
                    MetersBean temp = new MetersBean();
                    adapter.add(0,temp);
                    adapter.addAll(bean.getResult());
                    // Re-enables load-more after a successful refresh, in case an earlier empty
                    // page had turned it off.
                    mlistview.setNoMore(false);
                }

            }
            mlistview.refreshComplete();
        } else {
            mlistview.loadMoreComplete();
            if (bean != null && bean.getResult() != null && bean.getResult().size() > 0) {
                        adapter.addAll(bean.getResult());
            } else {
                // A missing or empty page means the end of the list. Rolling back keeps pageIndex
                // on the last page that had items; for example, if page 3 is empty, pageIndex goes
                // back to 2.
                pageIndex--;
                mlistview.setNoMore(true);
            }
        }
    }

    @Override
    public void onError(String errorMsg) {
        dismissSmallDialog();
        if (pageIndex == 1) {
            mlistview.refreshComplete();
        } else {
            // Undoes the increment from onLoadMore, so the next load-more asks for the same page
            // again; for example, if page 3 fails, pageIndex becomes 2 and the retry requests 3.
            pageIndex--;
            mlistview.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        presenter.loadUserInfo(pageIndex,this);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        presenter.loadUserInfo(pageIndex,this);
    }

    @Override
    protected void onDestroy() {
        // Tells other listeners the screen is closing. The receiver is unregistered here to pair
        // with its registration in onCreate.
        sendBroadcast(new Intent("parent_meters_red"));
        unregisterReceiver(receiver);
        super.onDestroy();

    }

    /**
     * Marks the matching entry as submitted with its rate and result URL. If no entry matches, it
     * reloads page 1 so the entry appears.
     */
    public class BroadcastReceiverMeters extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent ==null) return;
            String metersId = intent.getStringExtra("metersId");
            String metersRate = intent.getStringExtra("metersRate");
            String metersResultUrl = intent.getStringExtra("metersResultUrl");

            switch (intent.getAction()) {
                case "parent_meters_complete":
                    boolean isHave = false;
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        // An empty or absent metersId matches no row, so it always falls through
                        // to a refresh.
                        if (!TextUtils.isEmpty(metersId) && metersId.equals(adapter.getItem(i).getId())){
                            adapter.getItem(i).setCommit(true);
                            adapter.getItem(i).setRate(metersRate);
                            adapter.getItem(i).setWorkUrl(metersResultUrl);
                            // Only the first match is updated; the break stops the scan.
                            adapter.notifyDataSetChanged();
                            isHave = true;
                            break;
                        }
                    }
                    // the finished item is not in the list yet, so reload it
                    if(!isHave){
                        onRefresh();
                    }
                    break;
            }
        }
    }
}
