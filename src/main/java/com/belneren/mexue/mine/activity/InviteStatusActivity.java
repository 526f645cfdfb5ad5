/*
 * Lists the family members passed in by InviteParentsActivity and lets each one be removed.
 * onCreate reads the parent list from the intent extra and fills a vertical list. The adapter's
 * callback passes a parent id to deleteParent, which stores it and sends it through
 * GeneralMsgPresenter. When showGeneralMsg is called back, rows whose id matches the stored one
 * are removed from the adapter's list and the list is redrawn.
 */
package com.belneren.mexue.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.mine.adapter.MyParAdapter;
import com.belneren.mexue.mine.bean.GeneralMsgBean;
import com.belneren.mexue.mine.bean.ParentBean;
import com.belneren.mexue.mine.presenter.GeneralMsgPresenter;
import com.belneren.mexue.mine.view.GeneralMsgView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InviteStatusActivity extends BaseActivity implements GeneralMsgView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Intent key under which createIntent stores the parent list.
     */
    public static final String EXTRA_PARENT_LIST = "parent_list";

    private MyParAdapter adapter;
    private List<ParentBean> parents = new ArrayList<>();
    private GeneralMsgPresenter presenter;
    /**
     * Id of the parent whose removal request is pending; showGeneralMsg reads it when the reply
     * arrives.
     */
    private String deletingParentId;

    public static Intent createIntent(Context context, List<ParentBean> parentList){
        Intent intent = new Intent(context, InviteStatusActivity.class);
        // The cast needs a List implementation that is Serializable, such as ArrayList; any other
        // list fails here at run time.
        intent.putExtra(EXTRA_PARENT_LIST, (Serializable) parentList);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_status);
        setTitle(getResources().getString(R.string.see_invite_status));
        presenter = new GeneralMsgPresenter(this);

        Intent intent = getIntent();
        // Unchecked cast of the list stored by createIntent.
        parents = (List<ParentBean>) intent.getSerializableExtra(EXTRA_PARENT_LIST);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyParAdapter(this, message -> {
            deleteParent(message);
        });
        recyclerView.setAdapter(adapter);

        adapter.addAll(parents);
    }

    private void deleteParent(String message){
        showSmallDialog();
        // Only one pending removal is tracked; a second request before the reply replaces this id.
        deletingParentId = message;
        presenter.loadGeneralMsg(message);
    }

    @Override
    public void showGeneralMsg(GeneralMsgBean bean) {
        dismissSmallDialog();
        // Rows are matched by id, not by position, so the row that was asked for is the one
        // removed.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            String id = ((ParentBean) adapter.getItem(i)).getId();
            if (deletingParentId.equals(id)) {
                adapter.getList().remove(i);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
