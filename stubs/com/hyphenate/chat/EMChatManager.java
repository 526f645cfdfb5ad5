// Stand-in for the Hyphenate chat SDK (not loadable on the JVM host): the logged-in account's
// conversations and messages, kept by the in-memory ChatServer.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final EMClient client;
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** Brings back onto the list the conversations that were deleted with their messages kept. */
    public void loadAllConversations() {
        String account = client.getCurrentUser();
        if (account != null) {
            ChatServer.restoreHidden(account);
        }
    }

    public Map<String, EMConversation> getAllConversations() {
        String account = client.getCurrentUser();
        if (account == null) {
            return new LinkedHashMap<>();
        }
        synchronized (ChatServer.class) {
            return new LinkedHashMap<>(ChatServer.conversations(account));
        }
    }

    public EMConversation getConversation(String id) {
        String account = client.getCurrentUser();
        if (account == null || id == null) {
            return null;
        }
        return ChatServer.conversation(account, id, EMConversation.EMConversationType.Chat, false);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        String account = client.getCurrentUser();
        if (account == null || id == null) {
            return null;
        }
        return ChatServer.conversation(account, id, type, createIfNotExists);
    }

    public boolean deleteConversation(String id, boolean deleteMessages) {
        String account = client.getCurrentUser();
        return account != null && ChatServer.deleteConversation(account, id, deleteMessages);
    }

    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public void markAllConversationsAsRead() {
        for (EMConversation conversation : getAllConversations().values()) {
            conversation.markAllMessagesAsRead();
        }
    }

    public EMMessage getMessage(String msgId) {
        for (EMConversation conversation : getAllConversations().values()) {
            EMMessage message = conversation.getMessage(msgId, false);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /** Stores a message in the logged-in account's conversation without sending it. */
    public void saveMessage(EMMessage message) {
        String account = client.getCurrentUser();
        if (account == null) {
            return;
        }
        ChatServer.conversation(account, message.conversationId(), EMConversation.typeOf(message.getChatType()), true)
                .insertMessage(message);
    }

    /** Sends a message: stored for the sender and delivered to the recipient's mailbox; the status callback reports how it went. */
    public void sendMessage(EMMessage message) {
        // Runs to the end on the caller's thread and sends nothing over a network, so the status
        // callback has already been called when this returns. The SDK sends in the background and
        // calls the callback later.
        EMCallBack callback = message.getMessageStatusCallback();
        String account = client.getCurrentUser();
        message.setStatus(EMMessage.Status.INPROGRESS);
        if (account == null || message.getTo() == null || message.getTo().length() == 0) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                if (account == null) {
                    callback.onError(EMError.USER_NOT_LOGIN, "not logged in");
                } else {
                    callback.onError(EMError.INVALID_USER_NAME, "no recipient");
                }
            }
            return;
        }
        if (message.getFrom() == null) {
            message.setFrom(account);
        }
        message.setDirection(EMMessage.Direct.SEND);
        message.setUnread(false);
        message.setMsgTime(Math.max(message.getMsgTime(), System.currentTimeMillis()));
        ChatServer.deliver(account, message);
        message.setProgress(100);
        message.setStatus(EMMessage.Status.SUCCESS);
        message.setDelivered(true);
        if (callback != null) {
            callback.onProgress(100, null);
            callback.onSuccess();
        }
        if (message.getChatType() == EMMessage.ChatType.Chat && message.getTo().equals(account)) {
            notifyReceived(message);
        }
    }

    /** Takes a sent message back from both sides. */
    public void recallMessage(EMMessage message) throws HyphenateException {
        String account = client.getCurrentUser();
        if (account == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        if (message == null || message.direct() != EMMessage.Direct.SEND || !ChatServer.recall(account, message)) {
            throw new HyphenateException(EMError.MESSAGE_INVALID, "message cannot be recalled");
        }
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageRecalled(Collections.singletonList(message));
        }
    }

    private void notifyReceived(EMMessage message) {
        List<EMMessage> list = new ArrayList<>();
        list.add(message);
        for (EMMessageListener listener : messageListeners) {
            if (message.getType() == EMMessage.Type.CMD) {
                listener.onCmdMessageReceived(list);
            } else {
                listener.onMessageReceived(list);
            }
        }
    }
}
