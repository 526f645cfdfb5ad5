// Stand-in for the Hyphenate chat SDK (not loadable on the JVM host): the chat server's part, kept in
// this process's memory with no network: accounts, each account's conversations, group members and
// blacklists.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

final class ChatServer {

    private static final Map<String, String> passwords = new HashMap<>();
    /** Each account's conversations that its chat list shows. */
    private static final Map<String, Map<String, EMConversation>> mailboxes = new HashMap<>();
    /** Conversations taken off an account's list with their messages kept. */
    private static final Map<String, Map<String, EMConversation>> hidden = new HashMap<>();
    private static final Map<String, Set<String>> groupMembers = new HashMap<>();
    /** Each account's blocked users; true where the account's own messages to that user are held back too. */
    private static final Map<String, Map<String, Boolean>> blacklists = new HashMap<>();

    private ChatServer() {
    }

    /** The first log-in of a name sets its password; later ones must give the same. */
    static synchronized boolean authenticate(String username, String password) {
        String known = passwords.get(username);
        if (known == null) {
            passwords.put(username, password);
            return true;
        }
        return known.equals(password);
    }

    static synchronized Map<String, EMConversation> conversations(String account) {
        Map<String, EMConversation> box = mailboxes.get(account);
        if (box == null) {
            box = new LinkedHashMap<>();
            mailboxes.put(account, box);
        }
        return box;
    }

    private static Map<String, EMConversation> hiddenOf(String account) {
        Map<String, EMConversation> box = hidden.get(account);
        if (box == null) {
            box = new LinkedHashMap<>();
            hidden.put(account, box);
        }
        return box;
    }

    static synchronized EMConversation conversation(String account, String id, EMConversation.EMConversationType type, boolean create) {
        Map<String, EMConversation> box = conversations(account);
        EMConversation conversation = box.get(id);
        if (conversation == null) {
            conversation = hiddenOf(account).remove(id);
            if (conversation == null && create) {
                conversation = new EMConversation(id, type);
            }
            if (conversation != null) {
                box.put(id, conversation);
            }
        }
        return conversation;
    }

    static synchronized void restoreHidden(String account) {
        Map<String, EMConversation> box = conversations(account);
        for (Map.Entry<String, EMConversation> entry : hiddenOf(account).entrySet()) {
            if (!box.containsKey(entry.getKey())) {
                box.put(entry.getKey(), entry.getValue());
            }
        }
        hiddenOf(account).clear();
    }

    static synchronized boolean deleteConversation(String account, String id, boolean deleteMessages) {
        EMConversation conversation = conversations(account).remove(id);
        if (conversation == null) {
            conversation = hiddenOf(account).remove(id);
        }
        if (conversation == null) {
            return false;
        }
        if (!deleteMessages) {
            hiddenOf(account).put(id, conversation);
        }
        return true;
    }

    static synchronized Set<String> members(String groupId) {
        Set<String> members = groupMembers.get(groupId);
        if (members == null) {
            members = new LinkedHashSet<>();
            groupMembers.put(groupId, members);
        }
        return members;
    }

    /**
     * Stores a sent message in the sender's conversation and a received copy in each recipient's.
     * Commands are not stored: they reach only the listeners of an account logged in on this client.
     */
    static synchronized void deliver(String sender, EMMessage message) {
        if (message.getType() == EMMessage.Type.CMD) {
            return;
        }
        EMConversation.EMConversationType type = EMConversation.typeOf(message.getChatType());
        conversation(sender, message.getTo(), type, true).insertMessage(message);
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            if (!message.getTo().equals(sender) && !blocked(sender, message.getTo())) {
                conversation(message.getTo(), sender, type, true).insertMessage(message.copyForRecipient(message.getTo()));
            }
            return;
        }
        Set<String> members = members(message.getTo());
        members.add(sender);
        for (String member : members) {
            if (!member.equals(sender) && !blocked(sender, member)) {
                conversation(member, message.getTo(), type, true).insertMessage(message.copyForRecipient(member));
            }
        }
    }

    static synchronized Map<String, Boolean> blacklist(String account) {
        Map<String, Boolean> blocked = blacklists.get(account);
        if (blocked == null) {
            blocked = new LinkedHashMap<>();
            blacklists.put(account, blocked);
        }
        return blocked;
    }

    private static boolean blocked(String sender, String recipient) {
        Map<String, Boolean> recipientBlocks = blacklists.get(recipient);
        if (recipientBlocks != null && recipientBlocks.containsKey(sender)) {
            return true;
        }
        Map<String, Boolean> senderBlocks = blacklists.get(sender);
        return senderBlocks != null && Boolean.TRUE.equals(senderBlocks.get(recipient));
    }

    /** Takes a message back from every mailbox that holds it; false when the sender no longer has it. */
    static synchronized boolean recall(String sender, EMMessage message) {
        EMConversation own = conversations(sender).get(message.conversationId());
        if (own == null || own.getMessage(message.getMsgId(), false) == null) {
            return false;
        }
        for (Map<String, EMConversation> box : mailboxes.values()) {
            for (EMConversation conversation : box.values()) {
                conversation.removeMessage(message.getMsgId());
            }
        }
        for (Map<String, EMConversation> box : hidden.values()) {
            for (EMConversation conversation : box.values()) {
                conversation.removeMessage(message.getMsgId());
            }
        }
        return true;
    }

    static synchronized void leaveGroup(String account, String groupId) {
        members(groupId).remove(account);
        conversations(account).remove(groupId);
        hiddenOf(account).remove(groupId);
    }
}
