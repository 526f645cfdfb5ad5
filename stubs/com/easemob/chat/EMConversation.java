// Stand-in for the Easemob chat SDK 2.x (served by no registry): the messages exchanged with one user or
// group, oldest first. A view of the shared chat stand-in's conversation (com.hyphenate.chat).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    final com.hyphenate.chat.EMConversation conversation;

    EMConversation(com.hyphenate.chat.EMConversation conversation) {
        this.conversation = conversation;
    }

    /** The user name, or the group id of a group conversation. */
    public String getUserName() {
        return conversation.conversationId();
    }

    public boolean isGroup() {
        return conversation.isGroup();
    }

    public int getMsgCount() {
        return conversation.getAllMsgCount();
    }

    public int getUnreadMsgCount() {
        return conversation.getUnreadMsgCount();
    }

    public EMMessage getLastMessage() {
        return EMMessage.of(conversation.getLastMessage());
    }

    public List<EMMessage> getAllMessages() {
        List<EMMessage> list = new ArrayList<>();
        for (com.hyphenate.chat.EMMessage message : conversation.getAllMessages()) {
            list.add(EMMessage.of(message));
        }
        return list;
    }

    /** The message with this id, marked as read; null when absent. */
    public EMMessage getMessage(String msgId) {
        return EMMessage.of(conversation.getMessage(msgId, true));
    }

    /** The message at this position, marked as read. */
    public EMMessage getMessage(int position) {
        com.hyphenate.chat.EMMessage message = conversation.getAllMessages().get(position);
        conversation.markMessageAsRead(message.getMsgId());
        return EMMessage.of(message);
    }

    /** The stored message with this id, left unread; null when absent. */
    public EMMessage loadMessage(String msgId) {
        return EMMessage.of(conversation.getMessage(msgId, false));
    }

    /** The position of the message in this conversation, or -1. */
    public int getMessagePosition(EMMessage message) {
        List<com.hyphenate.chat.EMMessage> messages = conversation.getAllMessages();
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(message.getMsgId())) {
                return i;
            }
        }
        return -1;
    }

    public void removeMessage(String msgId) {
        conversation.removeMessage(msgId);
    }
}
