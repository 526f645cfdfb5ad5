package com.belneren.xhuanxin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

/**
 * The chat screen as the older screens open it: the current chat screen, taking the older extras
 * (groupId for a group's chat, nickName and imageUrl for the other side).
 */
public class ChatActivity extends com.belneren.mexue.messages.activity.ChatActivity {

    /** The chat screen now open, or null; the group screens close it when the group goes away. */
    public static ChatActivity activityInstance;
    /** Whether the group's member count is to be asked for again; the group screens clear it. */
    public static boolean isReqNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (TextUtils.isEmpty(intent.getStringExtra("userId")) && !TextUtils.isEmpty(intent.getStringExtra("groupId"))) {
            intent.putExtra("userId", intent.getStringExtra("groupId"));
        }
        if (TextUtils.isEmpty(intent.getStringExtra("toUserName"))) {
            intent.putExtra("toUserName", TextUtils.isEmpty(intent.getStringExtra("nickName"))
                    ? intent.getStringExtra("userId") : intent.getStringExtra("nickName"));
        }
        if (intent.hasExtra("imageUrl")) {
            intent.putExtra("toHeadImage ", intent.getStringExtra("imageUrl"));
        }
        super.onCreate(savedInstanceState);
        activityInstance = this;
    }

    /** The group's name changed (a push said so): the title shows the name the group has now. */
    public void onResumeNameTitle() {
        String chatId = getIntent().getStringExtra("userId");
        TextView title = (TextView) findViewById(R.id.chat_title);
        if (chatId == null || title == null) {
            return;
        }
        for (EMGroup group : EMGroupManager.getInstance().getAllGroups()) {
            if (chatId.equals(group.getGroupId()) && !TextUtils.isEmpty(group.getNick())) {
                title.setText(group.getNick());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activityInstance == this) {
            activityInstance = null;
        }
    }
}
