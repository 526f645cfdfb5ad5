/*
 * Runs the chat screen for one-to-one, feedback and group conversations by hosting an
 * EaseChatFragment and acting as its ChatFragmentListener. onCreate hands all intent extras to the
 * fragment as its arguments, so keys set by the create*Intent factories reach both this activity
 * and the fragment. Outgoing messages get sender, target and feedback attributes in
 * onSetMessageAttributes. A long press on a bubble opens a popup for forward, delete, copy and
 * recall, each acting through the fragment's conversation and message list. An EMClient message
 * listener, added in onCreate and removed in onDestroy, handles incoming command messages,
 * including revoke commands.
 */
package com.belneren.mexue.messages.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.belneren.mexue.R;
import com.belneren.mexue.dialog.NormalRemindDialog;
import com.belneren.mexue.messages.ChatSettingsHolder;
import com.belneren.mexue.messages.ack.GroupAckManager;
import com.belneren.mexue.messages.bean.FeedbackInfo;
import com.belneren.mexue.messages.bean.WordsBean;
import com.belneren.mexue.messages.ui.EaseBaseActivity;
import com.belneren.mexue.messages.ui.EaseChatFragment;
import com.belneren.mexue.messages.weiget.chatrow.ChatRowProvider;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.AppUtil;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.util.StringUtils;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.web.WebLauncher;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述： 答疑 和 群聊的 聊天页面
 */
public class ChatActivity extends EaseBaseActivity implements EaseChatFragment.ChatFragmentListener {

    /**
     * Set to the activity in onCreate and cleared in onDestroy, so other code can reach the open
     * chat screen; null when none is alive.
     */
    public static ChatActivity instance;
    private EaseChatFragment chatFragment;
    private String toHeadImage;
    /**
     * userType is copied into every outgoing message as "to_userType"; the feedback fields fill
     * the first feedback message.
     */
    private String nameFeedback, timeFeedback, titleFeedback, extraInfo, userType;
    String toUserName;
    /**
     * Recreated on each long press and dismissed by the menu actions, including the delete and
     * recall paths.
     */
    PopupWindow popupWindow;
    View popupView;
    /**
     * Horizontal popup offset in pixels, chosen per message type and direction in showPopupMenu.
     */
    int popupOffsetX;
    /**
     * Request code for GroupDetailsActivity, checked in onActivityResult.
     */
    private static final int REQUEST_GROUP_DETAILS = 13;
    /**
     * True only until the first outgoing message gets the feedback attributes;
     * onSetMessageAttributes then clears it.
     */
    private boolean isFeedback = false;
    protected ClipboardManager clipboardManager;
    private String userId;
    /**
     * Only command messages are handled; the other callbacks are empty.
     */
    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {

        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            // Every command message goes to GroupAckManager first; those whose action is
            // "REVOKE_FLAG" are then applied to local history.
            for (EMMessage message : messages) {
                GroupAckManager.getInstance().handleCmdMessage(message);
                if (((EMCmdMessageBody) message.getBody()).action().equals("REVOKE_FLAG")) { // 处理撤回消息指令
                    ChatSettingsHolder.handleRevokeMessage(ChatActivity.this, message);
                    // The fragment's list may not be set up yet, so it is refreshed only once
                    // isMessageListInited is true.
                    if (chatFragment.isMessageListInited) {
                        chatFragment.messageList.refreshSelectLast();
                    }
                }
            }
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {
        }
    };

    /**
     * Intent for a one-to-one chat; userType is later sent on each message as the recipient's
     * type.
     */
    public static Intent createChatIntent(Context context, String userId, String toUserName, String toHeadImage, String userType) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("toUserName", toUserName);
        intent.putExtra("toHeadImage ", toHeadImage);
        intent.putExtra("userType", userType);
        return intent;
    }

    /**
     * Intent for a group chat; elsewhere in this class a fragment chatType of 2 is treated as a
     * group and 3 as a chat room.
     */
    public static Intent createGroupChatIntent(Context context, String userId, int chatType, String toUserName, boolean isSelfGroup) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("chatType", chatType);
        intent.putExtra("toUserName", toUserName);
        intent.putExtra("isSelfGroup", isSelfGroup);
        return intent;
    }

    /**
     * Intent that turns on feedback mode: toUserName is also stored as name_feedback, and the time
     * and title are attached to the next message sent.
     */
    public static Intent createFeedbackIntent(Context context, String userId, String toUserName, String toHeadImage, String timeFeedback, String titleFeedback) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("toUserName", toUserName);
        intent.putExtra("toHeadImage ", toHeadImage);
        intent.putExtra("is_feedback", true);
        intent.putExtra("name_feedback", toUserName);
        intent.putExtra("time_feedback", timeFeedback);
        intent.putExtra("title_feedback", titleFeedback);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        instance = this;
        toUserName = getIntent().getExtras().getString("toUserName");
        titleFeedback = getIntent().getStringExtra("title_feedback");
        isFeedback = getIntent().getBooleanExtra("is_feedback", false);
        timeFeedback = getIntent().getStringExtra("time_feedback");
        extraInfo = getIntent().getStringExtra("tradionalExt");
        userType = getIntent().getStringExtra("userType");
        chatFragment = new EaseChatFragment();
        // The fragment receives the same extras as its arguments, so userId, chatType and the
        // other keys reach it.
        chatFragment.setArguments(getIntent().getExtras());
        chatFragment.setChatFragmentListener(this);
        baseTitleView.setVisibility(View.GONE);
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The commit runs asynchronously, so the fragment's views are not ready when onCreate
        // returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, chatFragment).commit();
        // Paired with the removal in onDestroy so the listener does not outlive the activity.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        instance = null;
    }

    /**
     * Keeps this screen only when the new intent has the same userId; otherwise, including a null
     * userId, it finishes this chat and starts a fresh one with the incoming intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        String newUserId = intent.getStringExtra("userId");
        if (newUserId != null && newUserId.equals(getIntent().getStringExtra("userId"))) {
            super.onNewIntent(intent);
        }
        else {
            finish();
            startActivity(intent);
        }
    }

    /**
     * Back is handed to the fragment instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        chatFragment.onBackPressed();
    }

    public String getToUserName() {
        return toUserName;
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        String userName = UserInformation.getInstance().getChildName();
        // Feedback data and push text go on one message only: isFeedback is cleared at the end,
        // and the result carries isFeedBack=true to tell the caller that feedback was sent.
        if (isFeedback) {
            FeedbackInfo feedbackInfo = new FeedbackInfo();
            feedbackInfo.setFeedbackContentKey(titleFeedback);
            feedbackInfo.setFeedbackTimeKey(timeFeedback);
            feedbackInfo.setFeedbackTitleKey(chatFragment.toUserName);
            // Stored as a Gson JSON string; the title extra goes under the content key and the
            // recipient name under the title key.
            message.setAttribute("feedbackInfoKey", new Gson().toJson(feedbackInfo));
            JSONObject extension = new JSONObject();
            try {
                extension.put("em_push_content", "您的学生" + userName + "向您反馈了一条消息");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The em_apns_ext object carries the custom push text shown to the recipient.
            message.setAttribute("em_apns_ext", extension);
            Intent intent = new Intent();
            intent.putExtra("isFeedBack", true);
            setResult(RESULT_OK, intent);
            isFeedback = false;
        }
        // 群聊
        if (chatFragment.chatType == 2) {
            // For a group chat (chatType 2), the group name and isSelfGroup travel with every
            // message.
            message.setAttribute("groupSubject", chatFragment.toUserName);
            message.setAttribute("isSelfGroup", chatFragment.isSelfGroup);
        }
        // Set on every outgoing message: sender name and photo from UserInformation, the fixed
        // sender type "parent", the fragment's current revoke flag and the target's name and
        // image.
        message.setAttribute("userName", userName);
        message.setAttribute("userType", "parent");
        message.setAttribute("to_userType", userType);
        message.setAttribute("REVOKE_FLAG", chatFragment.revokeFlag);
        message.setAttribute("headImage", UserInformation.getInstance().getPhotoUrl());
        message.setAttribute("toUserName", chatFragment.toUserName);
        message.setAttribute("toHeadImage ", chatFragment.toHeadImage);
    }

    /**
     * Only group chats open a details screen; it is started for a result so that leaving the group
     * can close this chat.
     */
    @Override
    public void onEnterToChatDetails() {
        // 群聊
        if (chatFragment.chatType == 2) {
            Intent intent = new Intent(this, GroupDetailsActivity.class);
            intent.putExtra("groupId", chatFragment.toChatUsername);
            intent.putExtra("groupName", chatFragment.toUserName);
            startActivityForResult(intent, REQUEST_GROUP_DETAILS);
        } else {
            int chatType = chatFragment.chatType;
        }
    }

    @Override
    public void onAvatarClick(String targetText) {

    }

    @Override
    public void onAvatarLongClick(String targetText) {

    }

    /**
     * Opens a web page for messages that carry a non-empty "tradionalExt" JSON attribute; other
     * bubbles do nothing here, and false is returned in both cases.
     */
    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        if (!StringUtils.isEmpty(message.getStringAttribute("tradionalExt", ""))) {
            UserInformation information = UserInformation.getInstance();
            String tradionalExt = message.getStringAttribute("tradionalExt", "");
            // Gson parses the attribute into WordsBean, which supplies the link and most query
            // values.
            WordsBean config = new Gson().fromJson(tradionalExt, WordsBean.class);
            String url;
            // The two URLs differ only in listType: received messages use the "he" value and sent
            // ones the "my" value. Base link "L" yields
            // "L?childId=…&token=…&classId=…&listType=…", then activityId, wordId, fromId, action,
            // type and appVersion.
            if (message.direct() == EMMessage.Direct.RECEIVE) // 接收到的消息
                url = config.getLinkurl() + "?childId=" + information.getChildId()
                        + "&token=" + information.getToken()
                        + "&classId=" + information.getChildInfo().getClassId()
                        + "&listType=" + config.getListType().getHe()
                        + "&activityId=" + config.getActivityId()
                        + "&wordId=" + config.getWordId()
                        + "&fromId=" + config.getFromId()
                        + "&action=" + config.getAction()
                        + "&type=" + config.getType()
                        + "&appVersion=" + AppUtil.getVersionName(this);
            else // 发送的消息
                url = config.getLinkurl() + "?childId=" + information.getChildId()
                        + "&token=" + information.getToken()
                        + "&classId=" + information.getChildInfo().getClassId()
                        + "&listType=" + config.getListType().getMy()
                        + "&activityId=" + config.getActivityId()
                        + "&wordId=" + config.getWordId()
                        + "&fromId=" + config.getFromId()
                        + "&action=" + config.getAction()
                        + "&type=" + config.getType()
                        + "&appVersion=" + AppUtil.getVersionName(this);
            WebLauncher.from(this)
                    .setUrl(url)
                    .start();
        }
        return false;
    }

    @Override
    public boolean onExtendMenuItemClick(int messageType, View v) {
        return false;
    }

    @Override
    public ChatRowProvider onSetCustomChatRowProvider() {
        return null;
    }

    @Override
    public void onMessageBubbleLongClick(View v, EMMessage message) {
        showPopupMenu(message, v);
    }

    /**
     * Wires all four actions first; the message type then hides the ones that do not apply and
     * sets popupOffsetX. Recall is shown only for sent messages. Revoke notices, group-rename
     * notices, feedback messages and tradionalExt text messages return before any popup is
     * created.
     */
    @SuppressLint("NewApi")
    private void showPopupMenu(EMMessage message, View itemView) {
        EMMessage.ChatType chatType = message.getChatType();
        popupView = getLayoutInflater().inflate(R.layout.popwindow_layout, null);

        View forwardView = popupView.findViewById(R.id.tv_forword);
        // RECEIVE means a left-side bubble, which gets the smaller x offset and no recall.
        Boolean isLeft = (message.direct() == EMMessage.Direct.RECEIVE);
        forwardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Feedback messages cannot be forwarded; others open AddressListActivity in
                // TYPE_CHOICE mode with this message's id.
                if (!StringUtils.isEmpty(message.getStringAttribute("feedbackInfoKey", ""))) {
                    ToastUtil.showToastText(ChatActivity.this, "该消息不支持转发！");
                } else {
                    startActivity(AddressListActivity.createChoiceIntent(ChatActivity.this, AddressListActivity.TYPE_CHOICE, message.getMsgId()));
                }
            }
        });
        View deleteView = popupView.findViewById(R.id.tv_delete);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 means delete in showConfirmDialog; the popup stays open until the dialog
                // is answered.
                showConfirmDialog(1, message);
            }
        });
        View copyView = popupView.findViewById(R.id.tv_copy);
        copyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Copies the text body as plain text with no label.
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ((EMTextMessageBody) message.getBody()).getMessage()));
            }
        });
        final View recallView = popupView.findViewById(R.id.tv_recall);
        recallView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Type 2 means recall in showConfirmDialog.
                showConfirmDialog(2, message);
            }
        });
        // 收到的消息不能撤回
        if(isLeft){
            recallView.setVisibility(View.GONE);
        } else {
            recallView.setVisibility(View.VISIBLE);
        }
        // Offsets are dp converted to px: received messages always use 40, sent ones use 180 to
        // 240 by type, e.g. a sent image uses 180 and a sent voice message 220.
        switch (message.getType()) {
        case TXT:
            // Voice and video call records can only be deleted or recalled; copy and forward are
            // hidden.
            if (message.getBooleanAttribute("is_video_call", false) || message.getBooleanAttribute("is_voice_call", false)) {
                popupOffsetX = isLeft ? ScreenUtils.dip2px(this, 40) : ScreenUtils.dip2px(this, 220);
                copyView.setVisibility(View.GONE);
                forwardView.setVisibility(View.GONE);
            } else if (message.getBooleanAttribute("em_is_big_expression", false)) {
                // 表情消息
                copyView.setVisibility(View.GONE);
                popupOffsetX = isLeft ? ScreenUtils.dip2px(this, 40) : ScreenUtils.dip2px(this, 240);
            }else if (!StringUtils.isEmpty(message.getStringAttribute("shard", ""))) {
                // Share messages, marked by the "shard" attribute, cannot be copied but can be
                // forwarded.
                copyView.setVisibility(View.GONE);
                popupOffsetX = isLeft ? ScreenUtils.dip2px(this, 40) : ScreenUtils.dip2px(this, 200);
            } else {
                // 撤回消息
                if (message.getBooleanAttribute("REVOKE_FLAG", false)) {
                    // Returning here means no popup is shown at all for these special text
                    // messages.
                    return;
                }
                // 变更群通知消息
                if (message.getBooleanAttribute("isModificationGroupName", false)) {
                    return;
                }
                // 反馈的消息
                if (!StringUtils.isEmpty(message.getStringAttribute("feedbackInfoKey", ""))) {
                    return;
                }
                // 传统消息
                if (!StringUtils.isEmpty(message.getStringAttribute("tradionalExt", ""))) {
                    return;
                }
                popupOffsetX = isLeft ? ScreenUtils.dip2px(this, 40) : ScreenUtils.dip2px(this, 200);
            }
            break;
        case LOCATION:
            copyView.setVisibility(View.GONE);
            forwardView.setVisibility(View.GONE);
            popupOffsetX = isLeft ? ScreenUtils.dip2px(this, 40) : ScreenUtils.dip2px(this, 220);
            break;
        case IMAGE:
            copyView.setVisibility(View.GONE);
            popupOffsetX = isLeft ? ScreenUtils.dip2px(this, 40) : ScreenUtils.dip2px(this, 180);
            break;
        case VOICE:
            copyView.setVisibility(View.GONE);
            forwardView.setVisibility(View.GONE);
            popupOffsetX = isLeft ? ScreenUtils.dip2px(this, 40) : ScreenUtils.dip2px(this, 220);
            break;
        case VIDEO:
            copyView.setVisibility(View.GONE);
            forwardView.setVisibility(View.GONE);
            popupOffsetX = isLeft ? ScreenUtils.dip2px(this, 40) : ScreenUtils.dip2px(this, 220);
            break;
        case FILE:
            copyView.setVisibility(View.GONE);
            forwardView.setVisibility(View.GONE);
            popupOffsetX = isLeft ? ScreenUtils.dip2px(this, 40) : ScreenUtils.dip2px(this, 220);
            break;
        // Other types keep all actions and reuse whatever popupOffsetX the previous long press
        // left.
        default:
            break;
        }
        // The background drawable is set so that touches outside can dismiss the popup.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored to the bubble's parent row, 5 dp below it, at the per-type x offset.
        View view = (View) itemView.getParent();
        popupWindow.showAsDropDown(view, popupOffsetX, ScreenUtils.dip2px(this, 5), 0);
    }

    /**
     * Type 1 confirms a delete and type 2 a recall.
     */
    public void showConfirmDialog(final int type, final EMMessage message) {
        String message_confirm = "是否删除该条消息？";
        if (type == 2) {
            message_confirm = "是否撤回该条消息？";
        }
        NormalRemindDialog.OnRemindListener onRemindListener = new NormalRemindDialog.OnRemindListener() {

            @Override
            public void onRemind(View v) {
                // Cancel only dismisses the popup; confirm runs the action, which dismisses the
                // popup itself.
                switch (v.getId()) {
                case R.id.cancel_btn:
                    popupWindow.dismiss();
                    break;
                case R.id.sure_btn:
                    // 删除消息
                    if (type == 1) {
                        deleteMessage(message);
                    } else {
                        // 撤回消息
                        recallMessage(message);
                    }
                    break;
                }
            }
        };

        new NormalRemindDialog(this, onRemindListener)
                .setContentText(message_confirm)
                .show();
    }

    /**
     * 消息删除
     */
    public void deleteMessage(EMMessage message) {
        // Removes the message from the local conversation, informs GroupAckManager, then redraws
        // the list; popupWindow must already exist because it is dismissed here.
        chatFragment.conversation.removeMessage(message.getMsgId());
        GroupAckManager.getInstance().onMessageDeleted(message);
        popupWindow.dismiss();
        chatFragment.messageList.refresh();
    }

    /**
     * 消息撤回
     */
    public void recallMessage(EMMessage message) {
        popupWindow.dismiss();
        // The popup is dismissed first; the fragment performs the recall.
        chatFragment.revokeMessage(message);
    }

    /**
     * Sends a "[分享]" text message with the share attributes to the current chat target; chatType 2
     * makes it a group message carrying isSelfGroup, 3 a chat-room message, and any other value
     * keeps the default chat type.
     */
    protected void sendShareMessage(String url, String type, String title) {
        EMMessage message = EMMessage.createTxtSendMessage("[分享]", chatFragment.toChatUsername);
        message.setAttribute("shard", "shard");
        message.setAttribute("shard_image", url);
        message.setAttribute("shard_content", title);
        message.setAttribute("shard_name", type);
        // 2：群聊，3：聊天室
        if (chatFragment.chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
            message.setAttribute("isSelfGroup", chatFragment.isSelfGroup);
        }
        else if (chatFragment.chatType == 3) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        message.setMessageStatusCallback(chatFragment.messageStatusCallback);
        EMClient.getInstance().chatManager().sendMessage(message);
        // The list is refreshed only if the fragment has set it up.
        if (chatFragment.isMessageListInited) {
            chatFragment.messageList.refreshSelectLast();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from group details whose action is "exitGroup" closes this chat.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_GROUP_DETAILS) {
                String backAction = data.getStringExtra("action");
                if (backAction.equals("exitGroup")) finish();
            }
        }
    }

}
