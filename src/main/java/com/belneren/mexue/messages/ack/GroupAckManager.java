package com.belneren.mexue.messages.ack;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Read receipts of group messages. A group message sent with NEED_GROUP_ACK asks each reader to
 * answer with a command message (action ACK_ACTION, attribute ACK_MSG_ID); the sender collects who
 * answered and tells the rows listening on that message.
 */
public class GroupAckManager {

    public static final String NEED_GROUP_ACK = "em_need_group_ack";
    public static final String ACK_ACTION = "em_group_ack";
    public static final String ACK_MSG_ID = "em_group_ack_msg_id";

    private static GroupAckManager instance;

    private final Map<String, List<String>> ackedUsers = new HashMap<>();
    /** Held weakly: each row keeps its own listener, so a row that is gone stops listening. */
    private final Map<String, Set<AckListener>> listeners = new HashMap<>();

    public interface AckListener {
        void onAcked(List<String> users);
    }

    public static synchronized GroupAckManager getInstance() {
        if (instance == null) {
            instance = new GroupAckManager();
        }
        return instance;
    }

    public boolean isAckMessage(EMMessage message) {
        return message.getChatType() != EMMessage.ChatType.Chat && message.getBooleanAttribute(NEED_GROUP_ACK, false);
    }

    /** Whether anybody has read the message yet. */
    public synchronized boolean hasAcked(EMMessage message) {
        List<String> users = ackedUsers.get(message.getMsgId());
        return users != null && !users.isEmpty();
    }

    /** The users who have read the message, or null when nobody has. */
    public synchronized List<String> getAckUsers(EMMessage message) {
        List<String> users = ackedUsers.get(message.getMsgId());
        return users == null ? null : new ArrayList<>(users);
    }

    public synchronized void addAckListener(EMMessage message, AckListener listener) {
        Set<AckListener> list = listeners.get(message.getMsgId());
        if (list == null) {
            list = Collections.newSetFromMap(new WeakHashMap<AckListener, Boolean>());
            listeners.put(message.getMsgId(), list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /** Answers a received group message that asks for a read receipt, once. */
    public void sendAck(EMMessage message) {
        if (message.direct() != EMMessage.Direct.RECEIVE || message.isAcked() || !isAckMessage(message)) {
            return;
        }
        EMMessage ack = EMMessage.createSendMessage(EMMessage.Type.CMD);
        ack.addBody(new EMCmdMessageBody(ACK_ACTION));
        ack.setTo(message.getTo());
        ack.setChatType(message.getChatType());
        ack.setAttribute(ACK_MSG_ID, message.getMsgId());
        EMClient.getInstance().chatManager().sendMessage(ack);
        message.setAcked(true);
    }

    /** Records a read receipt carried by a command message; other commands are ignored. */
    public void handleCmdMessage(EMMessage message) {
        if (!(message.getBody() instanceof EMCmdMessageBody)
                || !ACK_ACTION.equals(((EMCmdMessageBody) message.getBody()).action())) {
            return;
        }
        String msgId = message.getStringAttribute(ACK_MSG_ID, null);
        if (msgId == null) {
            return;
        }
        List<String> snapshot;
        List<AckListener> toNotify;
        synchronized (this) {
            List<String> users = ackedUsers.get(msgId);
            if (users == null) {
                users = new ArrayList<>();
                ackedUsers.put(msgId, users);
            }
            if (users.contains(message.getFrom())) {
                return;
            }
            users.add(message.getFrom());
            snapshot = new ArrayList<>(users);
            Set<AckListener> list = listeners.get(msgId);
            toNotify = list == null ? new ArrayList<AckListener>() : new ArrayList<>(list);
        }
        for (AckListener listener : toNotify) {
            listener.onAcked(snapshot);
        }
    }

    public synchronized void onMessageDeleted(EMMessage message) {
        ackedUsers.remove(message.getMsgId());
        listeners.remove(message.getMsgId());
    }
}
