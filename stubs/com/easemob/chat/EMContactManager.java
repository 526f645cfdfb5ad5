// Stand-in for the Easemob chat SDK 2.x (served by no registry): the blacklist of the logged-in account.
// The server's copy is kept by the shared chat stand-in (com.hyphenate.chat.EMContactManager), which
// holds back messages between an account and the users it blocked; the local copy is what the app saved.
// No other account acts in this process, so no contact change is ever told to the listener.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMContactManager {

    private static EMContactManager instance;

    private final Map<String, List<String>> savedBlackLists = new HashMap<>();
    private EMContactListener contactListener;

    public static synchronized EMContactManager getInstance() {
        if (instance == null) {
            instance = new EMContactManager();
        }
        return instance;
    }

    /** The blacklist saved on this device for the logged-in account. */
    public synchronized List<String> getBlackListUsernames() {
        List<String> saved = savedBlackLists.get(EMClient.getInstance().getCurrentUser());
        return saved == null ? new ArrayList<String>() : new ArrayList<>(saved);
    }

    public List<String> getBlackListUsernamesFromServer() throws EaseMobException {
        try {
            return EMClient.getInstance().contactManager().getBlackListFromServer();
        } catch (HyphenateException e) {
            throw new EaseMobException(e.getErrorCode(), e.getDescription());
        }
    }

    public synchronized void saveBlackList(List<String> usernames) {
        String account = EMClient.getInstance().getCurrentUser();
        if (account != null) {
            savedBlackLists.put(account, new ArrayList<>(usernames));
        }
    }

    /** Blocks a user's messages to this account; with both, this account's messages to the user too. */
    public void addUserToBlackList(String username, boolean both) throws EaseMobException {
        try {
            EMClient.getInstance().contactManager().addUserToBlackList(username, both);
        } catch (HyphenateException e) {
            throw new EaseMobException(e.getErrorCode(), e.getDescription());
        }
        synchronized (this) {
            List<String> saved = getBlackListUsernames();
            if (!saved.contains(username)) {
                saved.add(username);
            }
            saveBlackList(saved);
        }
    }

    public void deleteUserFromBlackList(String username) throws EaseMobException {
        try {
            EMClient.getInstance().contactManager().removeUserFromBlackList(username);
        } catch (HyphenateException e) {
            throw new EaseMobException(e.getErrorCode(), e.getDescription());
        }
        synchronized (this) {
            List<String> saved = getBlackListUsernames();
            saved.remove(username);
            saveBlackList(saved);
        }
    }

    public synchronized void setContactListener(EMContactListener listener) {
        contactListener = listener;
    }

    public synchronized void removeContactListener() {
        contactListener = null;
    }
}
