/*
 * Shows a child's height and weight records in a paged, refreshable list, lets the user add a
 * record through a dialog, deletes a record after confirmation, and passes the first record back
 * when leaving. Every request goes through HeightWeightPresenter, which answers through the
 * HeightWeightView callbacks. The isRefreshing flag and the page counter are set before each load;
 * onHeightWeightData reads them to decide whether to replace or extend the list and which
 * indicator to stop. deletePosition carries the confirmed row from the dialog to onRemoveSuccess.
 */
package com.belneren.mexue.growth.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.adapter.HeightAndWeightRecyclerAdapter;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.GheiAndweiBean;
import com.belneren.mexue.upload.HeightWeightPresenter;
import com.belneren.mexue.dialog.HeightWeightDialog;
import com.belneren.mexue.dialog.NormalRemindDialog;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class GrowthHeightAndWeightActivity extends BaseActivity implements HeightWeightPresenter.HeightWeightView {

    @BindView(R.id.ghw_recyclerview)
    RecyclerView mRecyclerView;

    HeightAndWeightRecyclerAdapter adapter;

    /**
     * The same list object is given to the adapter and passed again through setItems; index 0 is
     * what gets stored and returned when leaving.
     */
    List<GheiAndweiBean> records = new ArrayList<>();

    Context context;

    HeightWeightPresenter presenter;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    String lastCommentTime = "";
    /**
     * True means the pending load is page 1 and replaces the list; false means a load-more that
     * appends.
     */
    boolean isRefreshing = true;
    /**
     * Reset to 1 on refresh and raised before a load-more; a failed load-more lowers it again, so
     * it tracks the last page that loaded.
     */
    int page = 1;
    int pageSize = 10;

    public static Intent newIntent(Context context) {
        return new Intent(context, GrowthHeightAndWeightActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growth_height_and_weight);
        context= GrowthHeightAndWeightActivity.this;
        presenter=new HeightWeightPresenter(this);
        initViews();
        initRecyclerView();
        // The first load runs with isRefreshing still true, so its response replaces the list and
        // stops the refresh header.
        presenter.loadHeightAndWeight(page,pageSize);
    }
    private void initViews() {
        setTitleContainerBg(R.color.white);
        setBackground(backView, R.drawable.back_arrow_black);
        setTitle(R.string.weight_and_height);
        setTextColor(titleView, R.color.rgb000000);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        setBackground(menuBtn, R.drawable.add_blue_icon, 0);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);
    }
    // Hands the latest record back to the caller and stores it for the child
    @Override
    public void onBackPressed() {
        // With no records, nothing is stored and no result is set; otherwise the caller gets
        // result code 2 with the "weight" and "height" extras.
        if(records!=null&&records.size()>0){
            UserInformation.getInstance().setChildWeight(records.get(0).getWeight());
            UserInformation.getInstance().setChildHeight(records.get(0).getHeight());
            Intent intent = new Intent();
            intent.putExtra("weight",records.get(0).getWeight());
            intent.putExtra("height",records.get(0).getHeight());
            setResult(2,intent);
        }
        super.onBackPressed();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs for every key, not only Back, before the default key handling. For Back,
        // onBackPressed repeats the same writes with the same values.
        if(records!=null&&records.size()>0){
            UserInformation.getInstance().setChildWeight(records.get(0).getWeight());
            UserInformation.getInstance().setChildHeight(records.get(0).getHeight());
            Intent intent = new Intent();
            intent.putExtra("weight",records.get(0).getWeight());
            intent.putExtra("height",records.get(0).getHeight());
            setResult(2,intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initRecyclerView() {
        adapter=new HeightAndWeightRecyclerAdapter(this,records);
        final LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);
        // The adapter row position indexes records directly because the adapter was built on that
        // same list.
        adapter.setOnItemDeleteClickListener((view, position) -> confirmDelete(view, position));
    }

    private void confirmDelete(View view, int position) {
        // An empty list has nothing to delete, so no dialog is shown.
        if (records==null||records.size()==0) {
            return;
        }
        NormalRemindDialog dialog = new NormalRemindDialog(context, new NormalRemindDialog.OnRemindListener() {
            @Override
            public void onRemind(View v) {
                // Only the sure button starts the delete; any other view reported by the dialog is
                // ignored.
                if (v.getId() == R.id.sure_btn) {
                    showSmallDialog();
                    // Kept so that onRemoveSuccess knows which row to drop. The local list changes
                    // only after the server confirms.
                    deletePosition = position;
                    presenter.removeHeightAndWeight(records.get(position).getId());
                }
            }
        });
        dialog.setContentRes(R.string.delete_records).setSureTextRes(R.string.delete).show();
    }

    OnRefreshListener refreshListener =
            refreshLayout -> reloadData(refreshLayout);
    OnLoadMoreListener loadMoreListener =
            refreshLayout -> loadMoreData(refreshLayout);

    private void reloadData(RefreshLayout refreshLayout) {
        isRefreshing = true;
        page=1;
        presenter.loadHeightAndWeight(page,pageSize);
    }
    private void loadMoreData(RefreshLayout refreshLayout){
        isRefreshing = false;
        // Raised before the request. A failed or non-success response lowers it again, so the next
        // load-more asks for the same page.
        page++;
        presenter.loadHeightAndWeight(page,pageSize);
    }

    @Override
    protected void onClickMenu() {
        super.onClickMenu();
        new HeightWeightDialog.HeightWeightBuilder(context)
                .setRightListener((dialog, height, weight) -> submitRecord(dialog, height, weight))
                .create().show();
    }

    private void submitRecord(Dialog dialog, String height, String weight) {
        // If either field is empty, a hint is shown and the dialog stays open. Valid input closes
        // the dialog at once, and onSaveSuccess reloads the list.
        if (TextUtils.isEmpty(height) || TextUtils.isEmpty(weight)) {
            ToastUtil.showToast(getString(R.string.height_and_weight_hint));
        }else{
            showSmallDialog();
            presenter.saveHeightAndWeight(height, weight, null);
            dialog.dismiss();
        }
    }

    @Override
    public void onHeightWeightData(Response<List<GheiAndweiBean>> response) {
        dismissSmallDialog();
        // Stops whichever indicator the pending request started, using the flag set when the
        // request was sent.
        if(isRefreshing){
            refreshLayout.finishRefresh();
        }else{
            refreshLayout.finishLoadMore();
        }
        if(response.isSuccess()){
            if(response.getData()!=null&&response.getData().size()>0){
                // A refresh replaces the list and a load-more appends. For example, if page 2
                // returns 4 items with pageSize 10, the 4 are appended and the footer is marked as
                // having no more data, since 4 < 10.
                if(isRefreshing)
                    records.clear();
                records.addAll(response.getData());
                adapter.setItems(records);
                if(!isRefreshing&&response.getData().size()<pageSize){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
            }else{
                // An empty page on refresh empties the list. Either way, the footer is marked as
                // having no more data.
                if(isRefreshing){
                    records.clear();
                    adapter.setItems(records);
                }
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }else{
            // A non-success load-more lowers page, so the next attempt retries the same page.
            if(!isRefreshing)
                page--;
            ToastUtil.showToast(response.getMsg());
        }
    }

    @Override
    public void onHeightWeightFail(String msg) {
        dismissSmallDialog();
        if(isRefreshing){
            refreshLayout.finishRefresh();
        }else{
            refreshLayout.finishLoadMore();
            page--;
        }
        ToastUtil.showToast(getString(R.string.network_anomalies));
    }
    int deletePosition = -1;
    @Override
    public void onRemoveSuccess(Response response) {
        dismissSmallDialog();
        if(response.isSuccess()){
            // -1 means no delete is pending; it is reset after the row is removed.
            if(deletePosition!=-1){
                records.remove(deletePosition);
                adapter.notifyDataSetChanged();
                deletePosition = -1;
            }

        }else{
            ToastUtil.showToast(response.getMsg());
        }
    }
    @Override
    public void onRemoveFail(String msg) {
        dismissSmallDialog();
        ToastUtil.showToast(getString(R.string.delete_record_failed));
    }
    @Override
    public void onSaveSuccess(Response response) {
        dismissSmallDialog();
        if(response.isSuccess()){
            // Restarts from page 1 as a refresh, so the whole list, including the new record, is
            // fetched again.
            isRefreshing = true;
            page=1;
            presenter.loadHeightAndWeight(page,pageSize);
        }else{
            ToastUtil.showToast(response.getMsg());
        }
    }
    @Override
    public void onSaveFail(String msg) {
        dismissSmallDialog();
        ToastUtil.showToast(getString(R.string.add_record_falied));
    }

    @Override
    protected void onDestroy() {
        presenter.dispose();
        super.onDestroy();
    }
}
