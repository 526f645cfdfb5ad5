// Stand-in for the Easemob chat SDK 2.x (served by no registry): the groups of the logged-in account,
// which are its group conversations in the shared chat stand-in (com.hyphenate.chat), and a record of
// each group (name, description) kept in memory. No other account acts in this process, so no group
// invitation or change is ever told to the listeners.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {

    private static EMGroupManager instance;

    private final Map<String, EMGroup> groups = new HashMap<>();
    private final List<GroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized EMGroupManager getInstance() {
        if (instance == null) {
            instance = new EMGroupManager();
        }
        return instance;
    }

    /** Makes the account a member of each group it has a conversation with. */
    public void loadAllGroups() {
        EMClient.getInstance().groupManager().loadAllGroups();
    }

    public List<EMGroup> getAllGroups() {
        List<EMGroup> list = new ArrayList<>();
        for (com.hyphenate.chat.EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.isGroup()) {
                list.add(group(conversation.conversationId()));
            }
        }
        return list;
    }

    public List<EMGroup> getGroupsFromServer() throws EaseMobException {
        checkLoggedIn();
        loadAllGroups();
        return getAllGroups();
    }

    public EMGroup getGroupFromServer(String groupId) throws EaseMobException {
        checkLoggedIn();
        com.hyphenate.chat.EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId);
        if (conversation == null || !conversation.isGroup()) {
            throw new EaseMobException(EMError.GENERAL_ERROR, "not a member of group " + groupId);
        }
        return group(groupId);
    }

    public synchronized void createOrUpdateLocalGroup(EMGroup group) {
        groups.put(group.getGroupId(), group);
    }

    public void exitFromGroup(String groupId) throws EaseMobException {
        try {
            EMClient.getInstance().groupManager().leaveGroup(groupId);
        } catch (HyphenateException e) {
            throw new EaseMobException(e.getErrorCode(), e.getDescription());
        }
    }

    public void addGroupChangeListener(GroupChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeGroupChangeListener(GroupChangeListener listener) {
        listeners.remove(listener);
    }

    synchronized boolean isKnownGroup(String groupId) {
        return groups.containsKey(groupId);
    }

    private synchronized EMGroup group(String groupId) {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            group = new EMGroup(groupId);
            groups.put(groupId, group);
        }
        return group;
    }

    private static void checkLoggedIn() throws EaseMobException {
        if (EMClient.getInstance().getCurrentUser() == null) {
            throw new EaseMobException(EMError.USER_NOT_LOGIN, "not logged in");
        }
    }
}
