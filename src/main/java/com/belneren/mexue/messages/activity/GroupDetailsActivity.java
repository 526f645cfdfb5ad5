/*
 * Takes groupId and groupName from the launching intent and asks MessagePresenter for the member
 * list, which is shown as real names in a plain list. The exit button shows a progress dialog and
 * asks the presenter to leave. On success the screen also leaves the group in the chat SDK and
 * deletes the local conversation, then finishes with RESULT_OK.
 */
package com.belneren.mexue.messages.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.messages.bean.ContactBean;
import com.belneren.mexue.messages.bean.MembersListBean;
import com.belneren.mexue.messages.remote.MessagePresenter;
import com.belneren.mexue.messages.view.ExitGroupView;
import com.belneren.mexue.messages.view.MembersCallback;
import com.belneren.mexue.util.ToastUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

/**
 * A group chat's members, and leaving the group: on leaving, the chat screen gets back the action
 * "exitGroup" and closes.
 */
public class GroupDetailsActivity extends BaseActivity implements MembersCallback, ExitGroupView {

    private String groupId;
    private MessagePresenter presenter;
    private ArrayAdapter<String> membersAdapter;
    /**
     * The adapter's backing list; showMembers refills this same list in place, so the adapter
     * never needs replacing.
     */
    private final List<String> memberNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_details);
        groupId = getIntent().getStringExtra("groupId");
        String groupName = getIntent().getStringExtra("groupName");
        // A missing group name becomes an empty title.
        setTitle(groupName == null ? "" : groupName);
        ListView membersView = (ListView) findViewById(R.id.lv_members);
        membersAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, memberNames);
        membersView.setAdapter(membersAdapter);
        findViewById(R.id.btn_exit_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSmallDialog();
                presenter.exitGroup(groupId, GroupDetailsActivity.this);
            }
        });
        // The presenter is set after the click listener but before any tap can arrive, since taps
        // come only after onCreate returns.
        presenter = new MessagePresenter();
        presenter.loadMembers(groupId, this);
    }

    @Override
    public void showMembers(MembersListBean members) {
        memberNames.clear();
        // A null response or member list leaves the list empty instead of failing.
        if (members != null && members.getMembers() != null) {
            for (ContactBean member : members.getMembers()) {
                memberNames.add(member.getTrueName());
            }
        }
        membersAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String error) {
        // A null error falls back to the generic network error text.
        ToastUtil.showToast(error == null ? getString(R.string.net_error) : error);
    }

    @Override
    public void onExitSuccess() {
        dismissSmallDialog();
        try {
            // An SDK failure here is only printed; the conversation is still deleted and the
            // screen still closes with the exit result.
            EMClient.getInstance().groupManager().leaveGroup(groupId);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        // Passing true asks the chat SDK to remove the stored messages as well as the
        // conversation.
        EMClient.getInstance().chatManager().deleteConversation(groupId, true);
        Intent intent = new Intent();
        intent.putExtra("action", "exitGroup");
        setResult(RESULT_OK, intent);
        finish();
    }
}
