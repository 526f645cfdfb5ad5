/*
 * Shows the orders-awaiting-shipment tab. initView builds the list with pull-to-refresh, load-more
 * and the order adapter, and loadData shows a toast with the class name and the empty-state page.
 * A broadcast receiver lives from onCreate to onDestroy on the host activity and listens for the
 * actions of the shared order filter. The receiver must be registered and unregistered on the same
 * activity, since unregistering a receiver that activity never registered throws
 * IllegalArgumentException.
 */
package com.belneren.mexue.mall.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseLoadFragment;
import com.belneren.mexue.mall.adapter.MyOrderAdapter;
import com.belneren.mexue.util.BroadcastActions;
import com.belneren.mexue.util.ToastUtil;

/**
 * Tab for orders awaiting shipment. It uses the same layout, adapter and broadcast filter as the
 * other order tabs.
 */
public class WaitShipOrderFragment extends BaseLoadFragment implements XRecyclerView.LoadingListener {
    @BindView(R.id.recyclerview_orders)
    XRecyclerView recyclerview;
    private MyOrderAdapter adapter;

    private BroadcastReceiverOrder receiver;
    //空数据页面
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ll_item_empty_view)
    LinearLayout llEmptyView;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_orders;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new BroadcastReceiverOrder();
        IntentFilter filter = BroadcastActions.createOrderFilter();
        // The receiver is tied to the activity, not the fragment, so onDestroy has to remove it or
        // the activity keeps delivering to a dead fragment.
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        // This runs before super.onDestroy, while getActivity still returns the activity the
        // receiver was registered with.
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void loadData() {
        super.loadData();
        ToastUtil.showToast("WaitShipOrderFragment");
        // The empty page is shown on every load, whatever the adapter holds.
        setEmptyViewVisible(true);
    }

    @Override
    public void initView(View rootView) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        recyclerview.setPullRefreshEnabled(true);
        recyclerview.setLoadingMoreEnabled(true);
        // Pull and load-more gestures call back into this fragment's onRefresh and onLoadMore.
        recyclerview.setLoadingListener(this);
        //设置加载更多的样式
        recyclerview.setLoadingMoreProgressStyle(7);
        adapter = new MyOrderAdapter(getActivity());
        recyclerview.setAdapter(adapter);
        // isPrepared, from the base class, is set only after the list and adapter exist, so
        // anything checking it sees the views ready.
        isPrepared = true;
    }

    /**
     * The logo and text are set again on every call, whether showing or hiding. GONE also frees
     * the page's layout space.
     */
    private void setEmptyViewVisible(boolean visible) {
        logo.setImageDrawable(getResources().getDrawable(R.drawable.order_empty));
        title.setText(getResources().getString(R.string.no_status_order));
        if (visible){
            llEmptyView.setVisibility(View.VISIBLE);
        }else {
            llEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Intents whose growthSource is "waitShipOrderList" are dropped before the action is read. For
     * both matched actions, the list is left unchanged.
     */
    public class BroadcastReceiverOrder extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The null check comes first, because reading an extra from a null intent would throw.
            // Broadcasts tagged as coming from this same list are skipped.
            if(intent==null|| "waitShipOrderList".equals(intent.getStringExtra("growthSource"))){
                return;
            }
            String action = intent.getAction();
            switch (action){
                case "parent_confirm_receipt":
                    break;
                case "parent_cancel_order":
                    break;
            }
        }
    }
}
