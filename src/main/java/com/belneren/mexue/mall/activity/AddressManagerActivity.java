/*
 * Lists addresses in an XRecyclerView and opens AddAddressActivity to add one or to edit a chosen
 * one. onCreate reads the isShowConfirm extra and shows the default view. onReloadDate then builds
 * the list, its adapter and its pull-refresh listener, fills addresses and calls updateEmptyView.
 * The addresses list is handed to the adapter and drives both the empty state and the lookups in
 * onEdit. showConfirm only decides the header action text.
 */
package com.belneren.mexue.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.mall.address.Address;
import com.belneren.mexue.mall.adapter.AddressManagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressManagerActivity extends BaseActivity implements AddressManagerAdapter.AddressActionListener{

    @BindView(R.id.recyclerview_address)
    XRecyclerView recyclerview;
    @BindView(R.id.bt_address_add_new)
    Button btAddNew;
    @BindView(R.id.ll_address_emptyview)
    LinearLayout llAddressEmptyview;


    private AddressManagerAdapter adapter;

    /**
     * Indexed by adapter position in onEdit, and its size decides whether the list or the empty
     * view is shown.
     */
    private List<Address> addresses = new ArrayList<>();


    /**
     * False unless the caller passed true to newIntent. When it is true and the list is non-empty,
     * the header text becomes the 'determine' string.
     */
    private boolean showConfirm = false;

    public static Intent newIntent(Context context, boolean isShowConfirm) {
        Intent intent = new Intent(context, AddressManagerActivity.class);
        intent.putExtra("isShowConfirm", isShowConfirm);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);
        ButterKnife.bind(this);
        setTitle(R.string.address_manager);
        showConfirm = getIntent().getBooleanExtra("isShowConfirm", false);
        showDefaultView(true);
    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        if (addresses.size() == 0) {
            startActivity(AddAddressActivity.newIntent(this));
        }
    }

    @Override
    public void onReloadDate() {
        super.onReloadDate();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setPullRefreshEnabled(true);
        recyclerview.setLoadingMoreEnabled(true);
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                adapter.notifyDataSetChanged();
                updateEmptyView();
                recyclerview.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Nothing more is loaded, so this only ends the load-more indicator.
                recyclerview.loadMoreComplete();
            }
        });
        adapter = new AddressManagerAdapter(this);
        adapter.setListener(this);
        recyclerview.setAdapter(adapter);
        fillSampleData();
        updateEmptyView();
    }


    /**
     * Appends five addresses whose name, phone and detail each end with the index 0 to 4, so the
     * phone for index 3 ends in 3333. The list is not cleared first, so each call adds five more
     * entries.
     */
    private void fillSampleData() {
        for (int i = 0; i < 5; i++) {
            Address address = new Address();
            address.setName("小明" + i);
            address.setPhone("1322222333" + i);
            address.setDetail("大家啊可视对讲奥斯卡大家爱死了看到打开垃圾大理石" + i);
            addresses.add(address);
        }
        adapter.setList(addresses);
        adapter.notifyDataSetChanged();
    }


    /**
     * Switches between two states. When the list is empty, it shows the empty view, hides the list
     * and the add button, and sets the header to the add label in grey. Otherwise it does the
     * reverse and leaves the header blank unless showConfirm is set.
     */
    private void updateEmptyView() {
        if (addresses.size() == 0) {
            llAddressEmptyview.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
            setDescText(R.string.button_add);
            setTextColor(descView, R.color.rgb666666);
            btAddNew.setVisibility(View.GONE);
        } else {
            llAddressEmptyview.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
            if (showConfirm) {
                setDescText(R.string.determine);
            } else {
                setDescText("");
            }
            btAddNew.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.bt_address_add_new, R.id.bt_address_add_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_address_add_new:
            case R.id.bt_address_add_address:
                startActivity(AddAddressActivity.newIntent(this));
                break;
            default:
                break;
        }
    }


    @Override
    public void onDelete(int position) {

    }

    @Override
    public void onEdit(int position) {
        // position is used directly as an index into addresses, so it must be less than the list's
        // size. The null check covers a null entry.
        Address address = addresses.get(position);
        if (null != address) {
            startActivity(AddAddressActivity.newEditIntent(this, address));
        }
    }


}
