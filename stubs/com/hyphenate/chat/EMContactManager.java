// Stand-in for the Hyphenate chat SDK (not loadable on the JVM host): the blacklist of the logged-in
// account, kept by the in-memory ChatServer (messages between an account and a user it blocked are held
// back).
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {

    private final EMClient client;

    EMContactManager(EMClient client) {
        this.client = client;
    }

    /** Blocks the user's messages to this account; with both, this account's messages to the user too. */
    public void addUserToBlackList(String username, boolean both) throws HyphenateException {
        String account = account();
        synchronized (ChatServer.class) {
            ChatServer.blacklist(account).put(username, both);
        }
    }

    public void removeUserFromBlackList(String username) throws HyphenateException {
        String account = account();
        synchronized (ChatServer.class) {
            ChatServer.blacklist(account).remove(username);
        }
    }

    public List<String> getBlackListFromServer() throws HyphenateException {
        String account = account();
        synchronized (ChatServer.class) {
            return new ArrayList<>(ChatServer.blacklist(account).keySet());
        }
    }

    private String account() throws HyphenateException {
        String account = client.getCurrentUser();
        if (account == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return account;
    }
}
