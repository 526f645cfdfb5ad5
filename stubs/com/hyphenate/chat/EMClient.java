// Stand-in for the Hyphenate chat SDK (not loadable on the JVM host): the chat client: log-in state,
// connection listeners and the chat and group managers, over the in-memory ChatServer (no network).
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {

    private static EMClient instance;

    private Context context;
    private EMOptions options = new EMOptions();
    private String currentUser;
    private boolean loggedInBefore;
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMContactManager contactManager = new EMContactManager(this);
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    public void init(Context context, EMOptions options) {
        // Only keeps the application context and the options. The SDK's init also sets up its chat
        // client.
        this.context = context == null ? null : context.getApplicationContext();
        if (options != null) {
            this.options = options;
        }
    }

    public EMOptions getOptions() {
        return options;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized boolean isLoggedInBefore() {
        return loggedInBefore && currentUser != null;
    }

    public synchronized boolean isConnected() {
        // True whenever an account is logged in, with no network check. The SDK reports its live
        // connection to the server instead.
        return currentUser != null;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.length() == 0 || password == null || password.length() == 0) {
            callback.onError(EMError.INVALID_USER_NAME, "username or password is empty");
            return;
        }
        String previous;
        synchronized (this) {
            previous = currentUser;
            if (previous != null && !previous.equals(username)) {
                callback.onError(EMError.USER_ALREADY_LOGIN, "another user is logged in");
                return;
            }
        }
        // The password is checked against ones kept in memory, and the first log-in of a name
        // registers that name. The SDK instead rejects names that are not registered on its
        // server.
        if (!ChatServer.authenticate(username, password)) {
            callback.onError(EMError.USER_AUTHENTICATION_FAILED, "wrong password");
            return;
        }
        synchronized (this) {
            currentUser = username;
            loggedInBefore = true;
        }
        callback.onSuccess();
        if (previous == null) {
            for (EMConnectionListener listener : connectionListeners) {
                listener.onConnected();
            }
        }
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        int result = logout(unbindToken);
        if (callback != null) {
            if (result == EMError.EM_NO_ERROR) {
                callback.onSuccess();
            } else {
                callback.onError(result, "not logged in");
            }
        }
    }

    public int logout(boolean unbindToken) {
        synchronized (this) {
            currentUser = null;
            loggedInBefore = false;
        }
        return EMError.EM_NO_ERROR;
    }
}
