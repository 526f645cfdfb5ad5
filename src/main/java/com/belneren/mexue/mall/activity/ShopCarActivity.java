/*
 * Runs the shopping-cart screen: a grouped product list, a second list backed by loseItems, a
 * formatted total, and a switch between a normal and an edit bottom bar. onCreate sets up views
 * and attaches adapters to the shared groups and loseItems lists. It then formats the total and
 * loads data. Pull-to-refresh and load-more both go through loadData, which appends to groups and
 * ends whichever gesture isRefresh names. editMode is flipped by the title's desc button and
 * cleared by back presses before the screen may finish.
 */
package com.belneren.mexue.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.mall.address.ProductGroup;
import com.belneren.mexue.mall.address.ProductItem;
import com.belneren.mexue.mall.adapter.ShopCarAdapter;
import com.belneren.mexue.mall.adapter.ShopCarInnerAdapter;
import com.belneren.mexue.mall.presenter.ClearRecordsPresenter;
import com.belneren.mexue.mall.view.ClearRecordsView;
import com.belneren.mexue.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ShopCarActivity extends BaseActivity implements ClearRecordsView {

    @BindView(R.id.asc_total)
    TextView tvTotal;

    @BindView(R.id.select_all_btn)
    ImageButton selectAllBtn;

    @BindView(R.id.edit_layout)
    RelativeLayout editLayout;

    @BindView(R.id.no_edit_layout)
    RelativeLayout noEditLayout;

    @BindView(R.id.shopcar_recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.lose_layout)
    LinearLayout loseLayout;

    @BindView(R.id.lose_text)
    TextView loseText;

    @BindView(R.id.lose_recyclerview)
    RecyclerView loseRecyclerView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    Context context;
    /**
     * Handed to the adapter through setList; loadData appends into this same list and onRefresh
     * clears it.
     */
    List<ProductGroup> groups = new ArrayList<>();
    /**
     * Backs loseAdapter through setList.
     */
    List<ProductItem> loseItems = new ArrayList<>();
    ShopCarAdapter adapter;
    ShopCarInnerAdapter loseAdapter;
    ClearRecordsPresenter presenter;

    /**
     * False shows the normal bottom bar; true shows the edit bar and makes back leave edit mode
     * instead of finishing.
     */
    boolean editMode = false;
    boolean allSelected = false;

    /**
     * Chooses which gesture loadData finishes: true ends a refresh, false ends a load-more. It
     * starts true, so the first load from onCreate finishes a refresh.
     */
    boolean isRefresh = true;
    int pageIndex = 1;
    int pageSize = 10;

    /**
     * Kept as fields so initView can hand them to refreshLayout; each lambda forwards to the
     * private handler of the same role.
     */
    OnRefreshListener refreshListener = layout -> onRefresh(layout);
    OnLoadMoreListener loadMoreListener = layout -> onLoadMore(layout);

    public static Intent getStartIntent(Context context){
        return new Intent(context,ShopCarActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_car);
        context = this;
        presenter = new ClearRecordsPresenter(this);
        // Views are set up, then adapters, then the price, then data; loadData needs adapter
        // created by initAdapters to push the groups.
        initView();
        initAdapters();
        initPrice();
        loadData();
    }

    private void initView(){

        setTitle(R.string.shopcaar);
        setTextColor(descView,R.color.rgb666666);
        viewLine.setVisibility(View.GONE);

        // Applies the starting editMode of false, so the normal bar is visible and the desc text
        // is set before any click.
        updateEditState();

        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);

        // Both lists give up focus in touch mode.
        mRecyclerView.setFocusableInTouchMode(false);
        loseRecyclerView.setFocusableInTouchMode(false);
    }

    private void initAdapters(){
        adapter = new ShopCarAdapter(context);
        // Scrolling is disabled in both directions, so this list never scrolls on its own and
        // drags are left to its parents.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // The adapter is given the groups list itself, the same object loadData later fills.
        adapter.setList(groups);


        // The second list uses ShopCarInnerAdapter over loseItems; only vertical scrolling is
        // turned off for it.
        loseAdapter = new ShopCarInnerAdapter(context,1);
        LinearLayoutManager loseLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        loseRecyclerView.setLayoutManager(loseLayoutManager);
        loseRecyclerView.setAdapter(loseAdapter);
        loseAdapter.setList(loseItems);
    }

    private void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout){
        isRefresh = true;
        // Clearing before loadData makes a refresh replace the content: afterwards groups holds
        // exactly the two groups loadData adds.
        groups.clear();
        loadData();
    }

    private void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout){
        // No clear here, so each load-more appends: after a refresh and two load-mores, groups
        // holds six groups.
        isRefresh = false;
        loadData();
    }

    @Override
    protected void onClickDescView(){
        super.onClickDescView();

        // The desc button toggles editMode; updateEditState then swaps the bars and the button's
        // text.
        editMode = !editMode;
        updateEditState();
    }

    @Override
    @OnClick({R.id.select_all_btn,R.id.select_all_layout,R.id.asc_account,R.id.asc_delete})
    public void onClick(View v){
        // The base class sees the click first; the switch then handles this screen's ids.
        super.onClick(v);

        switch (v.getId()){
            case R.id.select_all_btn:
                // The button and its surrounding layout toggle the same flag, so tapping either
                // has the same effect and the button's selected state mirrors allSelected.
                allSelected = !allSelected;
                selectAllBtn.setSelected(allSelected);
                break;
            case R.id.select_all_layout:
                allSelected = !allSelected;
                selectAllBtn.setSelected(allSelected);
                break;
            case R.id.asc_account:
                ToastUtil.showToast("结算");
                break;
            case R.id.asc_delete:
                ToastUtil.showToast("删除");
                break;
        }
    }

    private void updateEditState(){
        // After each call exactly one of editLayout and noEditLayout is visible, and the desc text
        // switches between R.string.complete and R.string.compile.
        if (editMode){
            setDescText(R.string.complete);
            editLayout.setVisibility(View.VISIBLE);
            noEditLayout.setVisibility(View.GONE);
        }else {
            setDescText(R.string.compile);
            editLayout.setVisibility(View.GONE);
            noEditLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initPrice(){
        // Syncs the button with allSelected before any click, so the first toggle starts from
        // false.
        selectAllBtn.setSelected(allSelected);
        String price = "¥2,394.00";
        // Guarantees a leading currency sign, so indexOf below returns 0 and the span end is 1.
        if (!price.startsWith("¥")){
            price = "¥" + price;
        }
        if (!TextUtils.isEmpty(price)) {
            StringBuffer ppBuilder = new StringBuffer();
            ppBuilder.append(price);
            SpannableString ss = new SpannableString(ppBuilder.toString());
            // For "¥2,394.00" the span covers only index 0, the currency sign, at 14dip; the
            // digits keep the TextView's own size.
            ss.setSpan(new AbsoluteSizeSpan(14, true), 0, price.indexOf("¥") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTotal.setText(ss);
        }
    }

    @Override
    public void onRecordsCleared() {
        // Only the small dialog is dismissed when the presenter reports that records were cleared.
        dismissSmallDialog();
    }

    @Override
    protected void onClickBack() {
        // A back press in edit mode only leaves edit mode; a second press finishes the activity.
        if (editMode){
            editMode = !editMode;
            updateEditState();
        }else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as onClickBack and returns true, so the
        // event is consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (editMode){
                editMode = !editMode;
                updateEditState();
            }else {
                finish();
            }
            return true;
        }else {
            // All other keys keep their default handling.
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the superclass runs its teardown.
        presenter.dispose();
        super.onDestroy();
    }

    private void loadData(){
        // Each call builds two groups of two items: the first group's two items are alike, each
        // count 2 at 399.00; the second group's items have count 1 at 1388.00 and 35.00.
        ProductGroup group = null;
        for (int i = 0; i < 2; i++) {
            group = new ProductGroup();
            group.setSelected(false);
            if (i == 0){
                group.setTitle("示例自营");
                List<ProductItem> items = new ArrayList<>();
                ProductItem item = new ProductItem();
                item.setSelected(false);
                item.setName("幼儿园成长档案幼儿园成长档案幼儿园成长档案");
                item.setImageUrl("https://gd4.alicdn.com/imgextra/i1/0/TB1szAsJVXXXXcoXXXXXXXXXXXX_!!0-item_pic.jpg_400x400.jpg");
                item.setPrice("399.00");
                item.setSpec("规格：简装   年级：一年级");
                item.setCount(2);
                items.add(item);

                item = new ProductItem();
                item.setSelected(false);
                item.setName("幼儿园成长档案幼儿园成长档案幼儿园成长档案");
                item.setImageUrl("https://gd4.alicdn.com/imgextra/i1/0/TB1szAsJVXXXXcoXXXXXXXXXXXX_!!0-item_pic.jpg_400x400.jpg");
                item.setPrice("399.00");
                item.setSpec("规格：简装   年级：一年级");
                item.setCount(2);
                items.add(item);

                group.setItems(items);
            }else {
                group.setTitle("Apple");
                group.setSelected(false);
                List<ProductItem> items = new ArrayList<>();
                ProductItem item = new ProductItem();
                item.setSelected(false);
                item.setName("AirPods");
                item.setImageUrl("https://gd4.alicdn.com/imgextra/i4/446381428/TB2jCAEx4xmpuFjSZFNXXXrRXXa_!!446381428.jpg_400x400.jpg");
                item.setPrice("1388.00");
                item.setSpec("规格：常规   颜色：银白");
                item.setCount(1);
                items.add(item);

                item = new ProductItem();
                item.setSelected(false);
                item.setName("AirPods保护套");
                item.setImageUrl("https://img.alicdn.com/imgextra/i1/2120271755/O1CN01GScJz91OppaKbnd8q_!!2120271755.jpg_430x430q90.jpg");
                item.setPrice("35.00");
                item.setSpec("规格：常规   颜色：黑红");
                item.setCount(1);
                items.add(item);

                group.setItems(items);
            }


            // Appended, never replacing, so each call without a prior clear grows the list by two
            // groups.
            groups.add(group);
        }

        // Guards calls made before initAdapters; in onCreate's order the adapter already exists.
        if (adapter != null) {
            // setList is called with the same list after it has grown, so the adapter receives the
            // appended groups.
            adapter.setList(groups);
        }

        // Ends the gesture that led here; on the first load from onCreate isRefresh is still true,
        // so finishRefresh is called.
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }
}
