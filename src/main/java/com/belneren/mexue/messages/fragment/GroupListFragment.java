/*
 * Lists the user's groups and turns a tap into either opening that group's chat or forwarding into
 * it, depending on the hosting address-list screen's choice mode and whether it carries a word
 * card. initView builds the list and its tap handler, loadData asks the presenter for the groups,
 * and the presenter hands them back through showGroupList. Forwarding a word card takes two steps:
 * a confirmation dialog is started for a result, and onActivityResult then opens the chat with the
 * card attached and finishes the host screen with RESULT_OK.
 */
package com.belneren.mexue.messages.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.base.BaseLoadFragment;
import com.belneren.mexue.dialog.ForwarWordDialog;
import com.belneren.mexue.messages.activity.AddressListActivity;
import com.belneren.mexue.messages.activity.ChatActivity;
import com.belneren.mexue.messages.adapter.ClassItemAdapter;
import com.belneren.mexue.messages.bean.GroupKind;
import com.belneren.mexue.messages.bean.GroupKindJson;
import com.belneren.mexue.messages.remote.AddressListPresenter;
import com.belneren.mexue.messages.view.GroupListView;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.google.gson.Gson;

/**
 * The address book's group page: the class group and the groups the user built. A tap opens the
 * group chat, or in choice mode forwards the message or word card there.
 */
public class GroupListFragment extends BaseLoadFragment implements GroupListView {

    /**
     * Request code that links the confirmation dialog's answer back to onActivityResult.
     */
    private static final int REQUEST_FORWARD_WORDS = 2;

    private RecyclerView rvGroups;
    private TextView emptyView;
    private ClassItemAdapter adapter;
    private AddressListPresenter presenter;
    /**
     * Set by a cast in initView, so the fragment only works inside an AddressListActivity; any
     * other host throws ClassCastException.
     */
    private AddressListActivity activity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_list;
    }

    @Override
    public void initView(View view) {
        activity = (AddressListActivity) getActivity();
        presenter = new AddressListPresenter();
        rvGroups = (RecyclerView) view.findViewById(R.id.rv_groups);
        emptyView = (TextView) view.findViewById(R.id.tv_no_group);
        rvGroups.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ClassItemAdapter(getContext(), activity.getChoiceMode());
        rvGroups.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter2.BaseViewHolder viewHolder, int position) {
                // The adapter's items are the GroupKind entries that showGroupList put in.
                GroupKind group = (GroupKind) adapter.getItem(position);
                // A word card waiting to be forwarded goes through the dialog first; the tapped
                // position travels with it so the answer can find the same group again.
                if (activity.getChoiceMode() == AddressListActivity.TYPE_CHOICE && activity.getWords() != null) {
                    Intent intent = new Intent(getContext(), ForwarWordDialog.class);
                    intent.putExtra("name", group.getName());
                    intent.putExtra("position", position);
                    intent.putExtra("isGroup", true);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("words", activity.getWords());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_FORWARD_WORDS);
                    // Returns so that no chat opens before the dialog has answered.
                    return;
                }
                Intent intent = groupChatIntent(group);
                // A forwarded message only needs its id; the host is finished so that leaving the
                // chat does not return to the address list.
                if (activity.getChoiceMode() == AddressListActivity.TYPE_CHOICE) {
                    intent.putExtra("forward_msg_id", activity.getForwardMsgId());
                    startActivity(intent);
                    activity.finish();
                } else {
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The last flag is false only for the group type "group_class", and true for any other type,
     * including a null one.
     */
    private Intent groupChatIntent(GroupKind group) {
        return ChatActivity.createGroupChatIntent(getContext(), group.getGroupId(), 2, group.getName(),
                !"group_class".equals(group.getGroupType()));
    }

    @Override
    public void loadData() {
        // The presenter exists only once initView has run.
        if (presenter != null) {
            presenter.loadGroups(UserInformation.getInstance().getPhone(), this);
        }
    }

    @Override
    public void showGroupList(GroupKindJson o) {
        dismissLoadingDialog();
        adapter.setList(o.getGroupList());
        // An empty list shows the "no group" text in place of the rows.
        emptyView.setVisibility(o.getGroupList().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The data is null when the dialog closes without sending a result, so both RESULT_OK and
        // non-null data are required.
        if (requestCode == REQUEST_FORWARD_WORDS && resultCode == getActivity().RESULT_OK && data != null) {
            int position = data.getIntExtra("position", -1);
            // -1 is the fallback when the dialog returns no position.
            if (position < 0) {
                return;
            }
            Intent result = new Intent();
            // The host's result tells its caller which kind of card was shared.
            result.putExtra("work_game_share_type", activity.getWords().getType());
            getActivity().setResult(getActivity().RESULT_OK, result);
            // Looks the position up in the adapter as it is now, not as it was when the row was
            // tapped.
            Intent intent = groupChatIntent((GroupKind) adapter.getItem(position));
            // Gson turns the card into JSON, which goes under the key the contact list uses.
            intent.putExtra(ContactListFragment.TRADITIONAL_EXT, new Gson().toJson(activity.getWords()));
            startActivity(intent);
            getActivity().finish();
        }
    }
}
