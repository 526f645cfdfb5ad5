/*
 * Shows push messages page by page in a pull-to-refresh list. onRefresh and onLoadMore set
 * pageIndex and ask PushListPresenter for that page, passing this activity as the PushListView.
 * Each page comes back through showPushList, which replaces the list for page 1, appends later
 * pages and sets the list's no-more flag. Tapping a row opens the intent PushIntentFactory builds
 * for that message.
 */
package com.belneren.mexue.messages.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.messages.adapter.NoticeAdapter;
import com.belneren.mexue.messages.remote.PushListPresenter;
import com.belneren.mexue.messages.view.PushListView;
import com.belneren.mexue.mine.bean.PushModel;
import com.belneren.mexue.mine.share.PushIntentFactory;

import java.util.List;

public class PushActivity extends BaseActivity implements XRecyclerView.LoadingListener, PushListView {

    @BindView(R.id.rv_notice_listview)
    XRecyclerView rvNoticeListview;

    NoticeAdapter adapter;
    PushListPresenter pushRequest;

    /**
     * Page last requested, starting at 1; onRefresh resets it, so showPushList can tell a fresh
     * first page from one to append.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_notice);
        initViews();
        showDefaultView(true);
    }

    @Override
    public void onReloadDate() {
        // The dialog shown here is dismissed in showPushList once the reloaded page arrives.
        showSmallDialog();
        onRefresh();
    }

    private void initViews() {
        setTitle("推送");
        pushRequest = new PushListPresenter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvNoticeListview.setLayoutManager(manager);
        rvNoticeListview.setLoadingMoreProgressStyle(7);
        adapter = new NoticeAdapter(this);
        rvNoticeListview.setAdapter(adapter);
        rvNoticeListview.setLoadingListener(this);
        rvNoticeListview.setFootViewText("拼命加载中", "");
        adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
                                           @Override
                                           public void onItemClick(BaseAdapter2.BaseViewHolder holder, int position) {
                                               PushModel info = (PushModel) adapter.getItem(position);
                                               Intent intent = PushIntentFactory.createIntent(PushActivity.this, info);
                                               // Type -1 marks the empty-list placeholder added in
                                               // showPushList, so tapping it does nothing; a null
                                               // intent also opens nothing.
                                               if (adapter.getItemViewType(position)!= -1 && intent != null) {
                                                   startActivity(intent);
                                               }
                                           }
                                       }
        );
    }

    @Override
    public void showPushList(List<PushModel> datas) {
        // refreshComplete clears the no-more flag, so it runs before the flag is set below.
        rvNoticeListview.refreshComplete();
        if(datas!=null&&datas.size()>0){
            // Page 1 replaces the adapter's contents, and any later page is appended after them.
            if (pageIndex==1){
                adapter.setList(datas);
            }else{
                adapter.addAll(datas);
            }
            // a page shorter than 10 items is the last one
            if (datas.size()<10){
                rvNoticeListview.setNoMore(true);
            }else{
                rvNoticeListview.setNoMore(false);
            }
        }else if(pageIndex==1){
            adapter.clear();
            // placeholder item of type -1 for the empty list
            PushModel pushModel = new PushModel();
            pushModel.setType(-1);
            adapter.add(pushModel);
        }else{
            // an empty page after the first means there is nothing more to load
            rvNoticeListview.setNoMore(true);
        }
        // Every branch ends here, so the dialog and the loading footer are finished even for empty
        // pages.
        dismissSmallDialog();
        rvNoticeListview.loadMoreComplete();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        pushRequest.loadPushList(String.valueOf(pageIndex), this);
    }

    @Override
    public void onLoadMore() {
        // The index is advanced before the request; after the first page, the first load-more asks
        // for page 2.
        pageIndex++;
        pushRequest.loadPushList(String.valueOf(pageIndex), this);
    }
}
