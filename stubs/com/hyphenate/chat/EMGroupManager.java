// Stand-in for the Hyphenate chat SDK (not loadable on the JVM host): group membership of the
// logged-in account, kept by the in-memory ChatServer.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

public class EMGroupManager {

    private final EMClient client;

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    /** Groups live in memory here; this only makes the account a member of each group it has a conversation with. */
    public void loadAllGroups() {
        String account = client.getCurrentUser();
        if (account == null) {
            return;
        }
        for (EMConversation conversation : client.chatManager().getAllConversations().values()) {
            if (conversation.isGroup()) {
                ChatServer.members(conversation.conversationId()).add(account);
            }
        }
    }

    public void leaveGroup(String groupId) throws HyphenateException {
        String account = client.getCurrentUser();
        if (account == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        ChatServer.leaveGroup(account, groupId);
    }
}
