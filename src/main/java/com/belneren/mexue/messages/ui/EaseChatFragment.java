/*
 * Ties one chat SDK conversation to the screen: onViewCreated reads the arguments, opens or
 * creates the conversation of the matching type, starts the message list and registers a listener
 * that onDestroyView removes. Every message that leaves the screen (typed text, a forwarded
 * message, a word card, a recall notice) goes through sendMessage, which sets the chat type, lets
 * the listener add attributes, attaches the status callback and scrolls the list to the end.
 * Status and receive callbacks refresh the list through refreshOnUiThread. isMessageListInited is
 * the shared gate: it becomes true only after the list is set up, and every refresh checks it.
 */
package com.belneren.mexue.messages.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.messages.ack.GroupAckManager;
import com.belneren.mexue.messages.bean.WordsBean;
import com.belneren.mexue.messages.remote.MessagePresenter;
import com.belneren.mexue.messages.weiget.chatrow.ChatRowProvider;
import com.belneren.mexue.util.ToastUtil;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

/**
 * The chat with one user (chatType 1), group (2) or room (3): its messages, and an input that
 * sends text. Arguments: userId (the chat id), toUserName, "toHeadImage ", chatType, isSelfGroup;
 * forward_msg_id forwards that message here, tradionalExt sends the word card it carries. Each
 * message sent gets its attributes from the listener first.
 */
public class EaseChatFragment extends Fragment {

    /**
     * Values of the chatType argument; conversationType and sendMessage map 2 and 3 to group and
     * room, and treat any other value as a one-to-one chat.
     */
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;

    /**
     * onSetMessageAttributes is called from sendMessage, onEnterToChatDetails from the details
     * button, and onSetCustomChatRowProvider once while the list is set up; the listener itself is
     * passed on to the message list.
     */
    public interface ChatFragmentListener {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(View v, EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        ChatRowProvider onSetCustomChatRowProvider();
    }

    /**
     * Read from "userId"; it is the conversation id, the recipient of every outgoing message, and
     * the filter for incoming ones.
     */
    public String toChatUsername;
    public String toUserName;
    public String toHeadImage;
    public int chatType = CHATTYPE_SINGLE;
    public boolean isSelfGroup;
    /** Set while the notice of a recall is being sent, so that the message is marked as one. */
    public boolean revokeFlag;
    /**
     * Stays null when the SDK returns no conversation; the list is then never set up.
     */
    public EMConversation conversation;
    public EaseChatMessageList messageList;
    /**
     * True only after messageList.init has run; until then onResume and every refresh do nothing.
     */
    public boolean isMessageListInited;

    private ChatFragmentListener chatFragmentListener;
    private EditText inputView;

    /**
     * Attached to each sent message by sendMessage; both success and failure redraw the list so
     * the row shows its new state, and progress is ignored.
     */
    public EMCallBack messageStatusCallback = new EMCallBack() {
        @Override
        public void onSuccess() {
            refreshOnUiThread();
        }

        @Override
        public void onError(int code, String error) {
            refreshOnUiThread();
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    };

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // Only messages of this conversation are marked read and acknowledged, but every
                // batch, even one made only of other chats' messages, triggers a refresh.
                if (toChatUsername.equals(message.conversationId())) {
                    conversation.markMessageAsRead(message.getMsgId());
                    GroupAckManager.getInstance().sendAck(message);
                }
            }
            refreshOnUiThread();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            refreshOnUiThread();
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
            refreshOnUiThread();
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            refreshOnUiThread();
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            refreshOnUiThread();
        }
    };

    public void setChatFragmentListener(ChatFragmentListener listener) {
        this.chatFragmentListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments are read from an empty bundle, so each value falls back to null or its
        // default.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        toChatUsername = args.getString("userId");
        toUserName = args.getString("toUserName");
        // The key is read exactly as written, trailing space included, so a caller has to use that
        // same key.
        toHeadImage = args.getString("toHeadImage ");
        chatType = args.getInt("chatType", CHATTYPE_SINGLE);
        isSelfGroup = args.getBoolean("isSelfGroup", false);

        ((TextView) view.findViewById(R.id.chat_title)).setText(TextUtils.isEmpty(toUserName) ? toChatUsername : toUserName);
        view.findViewById(R.id.chat_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        View details = view.findViewById(R.id.chat_details);
        // The details entry is shown only for group chats.
        details.setVisibility(chatType == CHATTYPE_GROUP ? View.VISIBLE : View.GONE);
        details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatFragmentListener != null) {
                    chatFragmentListener.onEnterToChatDetails();
                }
            }
        });
        inputView = (EditText) view.findViewById(R.id.et_sendmessage);
        view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputView.getText().toString();
                // Input made only of whitespace is ignored; anything else is sent untrimmed and
                // the field is then cleared.
                if (text.trim().length() > 0) {
                    sendTextMessage(text);
                    inputView.setText("");
                }
            }
        });

        // The final true makes the SDK create the conversation when it has no history yet.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, conversationType(), true);
        messageList = (EaseChatMessageList) view.findViewById(R.id.message_list);
        // Returns before the listener is registered and before isMessageListInited is set, so the
        // screen stays inert except for the toast.
        if (conversation == null) {
            ToastUtil.showToast(R.string.chat_not_logged_in);
            return;
        }
        conversation.markAllMessagesAsRead();
        messageList.init(conversation, chatFragmentListener,
                chatFragmentListener == null ? null : chatFragmentListener.onSetCustomChatRowProvider());
        // Set only after init, so a callback that arrives earlier cannot touch a list that has no
        // conversation.
        isMessageListInited = true;
        EMClient.getInstance().chatManager().addMessageListener(messageListener);

        String forwardMsgId = args.getString("forward_msg_id");
        // The null check on savedInstanceState means the forward and the card are sent once, not
        // again when the fragment is rebuilt with the same arguments.
        if (savedInstanceState == null && !TextUtils.isEmpty(forwardMsgId)) {
            forwardMessage(forwardMsgId);
        }
        String wordsExt = args.getString("tradionalExt");
        if (savedInstanceState == null && !TextUtils.isEmpty(wordsExt)) {
            // A card is a text message whose "tradionalExt" attribute holds the JSON;
            // EaseChatMessageList shows any message with that attribute non-empty as a words row.
            EMMessage message = EMMessage.createTxtSendMessage(getString(R.string.chat_words_card), toChatUsername);
            message.setAttribute("tradionalExt", wordsExt);
            sendMessage(message);
            WordsBean words = new Gson().fromJson(wordsExt, WordsBean.class);
            // A card given away (any action but "get") is recorded with the server.
            if (words != null && !"get".equals(words.getAction())) {
                new MessagePresenter().sendWord(words);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isMessageListInited) {
            // Messages that arrived while the screen was paused are marked read, and the list is
            // read again.
            conversation.markAllMessagesAsRead();
            messageList.refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    private EMConversation.EMConversationType conversationType() {
        if (chatType == CHATTYPE_GROUP) {
            return EMConversation.EMConversationType.GroupChat;
        }
        if (chatType == CHATTYPE_CHATROOM) {
            return EMConversation.EMConversationType.ChatRoom;
        }
        return EMConversation.EMConversationType.Chat;
    }

    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    /**
     * Order matters: the chat type is set before the listener, so the listener sees the final
     * type, and the callback is attached before sending, so no status change is missed. The list
     * then scrolls to the new last message.
     */
    protected void sendMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == CHATTYPE_CHATROOM) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        if (chatFragmentListener != null) {
            chatFragmentListener.onSetMessageAttributes(message);
        }
        message.setMessageStatusCallback(messageStatusCallback);
        EMClient.getInstance().chatManager().sendMessage(message);
        if (isMessageListInited) {
            messageList.refreshSelectLast();
        }
    }

    /**
     * Does nothing when the id is unknown or the message is neither text nor an image.
     */
    private void forwardMessage(String forwardMsgId) {
        EMMessage original = EMClient.getInstance().chatManager().getMessage(forwardMsgId);
        if (original == null) {
            return;
        }
        EMMessage message;
        switch (original.getType()) {
            case TXT:
                message = EMMessage.createTxtSendMessage(((EMTextMessageBody) original.getBody()).getMessage(), toChatUsername);
                // Copies only the share attributes the original has; missing ones are left unset.
                for (String key : new String[]{"shard", "shard_image", "shard_content", "shard_name"}) {
                    String value = original.getStringAttribute(key, null);
                    if (value != null) {
                        message.setAttribute(key, value);
                    }
                }
                break;
            case IMAGE:
                message = EMMessage.createImageSendMessage(
                        ((com.hyphenate.chat.EMImageMessageBody) original.getBody()).getLocalUrl(), false, toChatUsername);
                break;
            default:
                return;
        }
        sendMessage(message);
    }

    /**
     * Takes a sent message back from both sides, tells a peer that has the chat open (command
     * REVOKE_FLAG with the message id), and leaves a notice of the recall in its place.
     */
    public void revokeMessage(EMMessage message) {
        try {
            // If the recall fails, the method stops here: no command and no notice go out.
            EMClient.getInstance().chatManager().recallMessage(message);
        } catch (HyphenateException e) {
            ToastUtil.showToast(R.string.chat_recall_failed);
            return;
        }
        GroupAckManager.getInstance().onMessageDeleted(message);
        // The command goes to the same conversation with the recalled message's chat type, so in a
        // group it reaches the group.
        EMMessage cmd = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmd.addBody(new EMCmdMessageBody("REVOKE_FLAG"));
        cmd.setTo(toChatUsername);
        cmd.setChatType(message.getChatType());
        cmd.setAttribute("msgId", message.getMsgId());
        EMClient.getInstance().chatManager().sendMessage(cmd);

        // sendMessage calls onSetMessageAttributes synchronously, so the flag is true exactly
        // while the empty notice gets its attributes, and false again right after.
        revokeFlag = true;
        EMMessage notice = EMMessage.createTxtSendMessage("", toChatUsername);
        sendMessage(notice);
        revokeFlag = false;
    }

    private void refreshOnUiThread() {
        // Checked before posting, so nothing is queued for a detached fragment or for a list that
        // was never set up.
        if (getActivity() == null || !isMessageListInited) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The gate is checked again, since the runnable runs later on the UI thread.
                if (isMessageListInited) {
                    messageList.refreshSelectLast();
                }
            }
        });
    }
}
