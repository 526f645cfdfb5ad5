/*
 * Shows the children cached in UserInformation as a vertical list with pull-to-refresh, and opens
 * ChildrenMessageActivity for a tapped row by its position. refreshChildren runs on every resume
 * and on each pull, re-reading the cached list each time. The add-child text is set only while
 * fewer than five children are listed. Clicking the desc view opens FillInInfoStuActivity, unless
 * a cached sub-user id is set, in which case a toast is shown instead.
 */
package com.belneren.mexue.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.login.activity.FillInInfoStuActivity;
import com.belneren.mexue.mine.adapter.MyChildrenAdapter;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-我的孩子
 */
public class MyChildrenActivity extends BaseActivity implements BaseAdapter2.OnItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private MyChildrenAdapter adapter;
    /**
     * Forwards each pull-to-refresh to onRefresh.
     */
    OnRefreshListener refreshListener = layout -> MyChildrenActivity.this.onRefresh(layout);
    private List<UserInfoItem> childList = new ArrayList<>();
    /**
     * Starts true and is only ever set true, so every refreshChildren call, including the one from
     * onResume, ends the refresh animation.
     */
    private boolean needsRefresh = true;

    public static Intent createIntent(Context context) {
        return new Intent(context, MyChildrenActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_children);
        setTitle(R.string.my_children);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyChildrenAdapter(this);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(refreshListener);
        // Only pull-down refresh is used; load-more is turned off.
        refreshLayout.setEnableLoadMore(false);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        // A non-empty sub-user id means no permission to add a child, so a toast is shown and
        // nothing is opened.
        if (!TextUtils.isEmpty(UserInformation.getInstance().getSubUserId())) {
            ToastUtil.showToast(R.string.no_add_child_permission);
            return;
        }
        startActivity(FillInInfoStuActivity.newIntent(this, "action.islogin", "addChild"));
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshChildren();
    }

    public void refreshChildren() {
        childList = UserInformation.getInstance().getChildList();
        // For example, 4 children set the add-child text and colour, while 5 or more set empty
        // text.
        if (childList.size() < 5) {
            setDescText(R.string.add_children);
            setTextColor(descView, R.color.rgb4a90e2);
        } else {
            setDescText("");
        }
        // The list is re-read from UserInformation each time, so changes to the cached list show
        // up on return to this screen.
        adapter.setList(childList);
        if (needsRefresh)
            refreshLayout.finishRefresh();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // A pull reloads from the cached list only, so it does not fetch new data.
        needsRefresh = true;
        this.refreshChildren();
    }

    @Override
    public void onItemClick(BaseAdapter2.BaseViewHolder baseViewHolder, int position) {
        // Only the row position is passed to the message screen.
        startActivity(ChildrenMessageActivity.createIntent(this, position));
    }
}
