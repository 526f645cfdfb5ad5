// Stand-in for the Easemob chat SDK 2.x (served by no registry): log-in, conversations, sending and
// storing messages, and chat events of the logged-in account. It hands on to the shared chat stand-in
// (com.hyphenate.chat, its in-memory ChatServer), so a message sent through either SDK lands in the same
// conversations; messages that reach this client come back as events to the registered listeners.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

    private static EMChatManager instance;

    private final Map<EMEventListener, List<EMNotifierEvent.Event>> eventListeners = new LinkedHashMap<>();
    private final List<EMNotifierEvent> pendingEvents = new ArrayList<>();
    private final Map<String, String> nicks = new HashMap<>();
    private EMChatOptions chatOptions = new EMChatOptions();

    private EMChatManager() {
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<com.hyphenate.chat.EMMessage> messages) {
                for (com.hyphenate.chat.EMMessage message : messages) {
                    post(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, EMMessage.of(message)));
                }
            }

            @Override
            public void onCmdMessageReceived(List<com.hyphenate.chat.EMMessage> messages) {
                for (com.hyphenate.chat.EMMessage message : messages) {
                    post(new EMNotifierEvent(EMNotifierEvent.Event.EventNewCMDMessage, EMMessage.of(message)));
                }
            }

            // Read, delivery, recall and change reports have no event in this SDK.
            @Override
            public void onMessageRead(List<com.hyphenate.chat.EMMessage> messages) {
            }

            @Override
            public void onMessageDelivered(List<com.hyphenate.chat.EMMessage> messages) {
            }

            @Override
            public void onMessageRecalled(List<com.hyphenate.chat.EMMessage> messages) {
            }

            @Override
            public void onMessageChanged(com.hyphenate.chat.EMMessage message, Object change) {
            }
        });
    }

    public static synchronized EMChatManager getInstance() {
        if (instance == null) {
            instance = new EMChatManager();
        }
        return instance;
    }

    public void login(String username, String password, EMCallBack callback) {
        EMClient.getInstance().login(username, password, callBack(callback));
    }

    /** Keeps the nick of the logged-in account; false when no one is logged in. */
    public synchronized boolean updateCurrentUserNick(String nick) {
        String account = EMClient.getInstance().getCurrentUser();
        if (account == null) {
            return false;
        }
        // The nick goes only into this in-memory map, which this stub never reads again; the SDK
        // sends it to the chat server, where push notices use it.
        nicks.put(account, nick);
        return true;
    }

    private final Map<EMConnectionListener, com.hyphenate.EMConnectionListener> connectionListeners = new HashMap<>();

    public void addConnectionListener(final EMConnectionListener listener) {
        com.hyphenate.EMConnectionListener wrapped = new com.hyphenate.EMConnectionListener() {
            @Override
            public void onConnected() {
                listener.onConnected();
            }

            @Override
            public void onDisconnected(int error) {
                listener.onDisconnected(error);
            }
        };
        synchronized (connectionListeners) {
            connectionListeners.put(listener, wrapped);
        }
        EMClient.getInstance().addConnectionListener(wrapped);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        com.hyphenate.EMConnectionListener wrapped;
        synchronized (connectionListeners) {
            wrapped = connectionListeners.remove(listener);
        }
        if (wrapped != null) {
            EMClient.getInstance().removeConnectionListener(wrapped);
        }
    }

    public synchronized EMChatOptions getChatOptions() {
        return chatOptions;
    }

    public synchronized void setChatOptions(EMChatOptions options) {
        chatOptions = options;
    }

    public void loadAllConversations() {
        EMClient.getInstance().chatManager().loadAllConversations();
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        Hashtable<String, EMConversation> conversations = new Hashtable<>();
        for (Map.Entry<String, com.hyphenate.chat.EMConversation> entry
                : EMClient.getInstance().chatManager().getAllConversations().entrySet()) {
            conversations.put(entry.getKey(), new EMConversation(entry.getValue()));
        }
        return conversations;
    }

    /** The conversation with a user or group, made when there is none (a group one for a known group). */
    public EMConversation getConversation(String username) {
        com.hyphenate.chat.EMChatManager chatManager = EMClient.getInstance().chatManager();
        com.hyphenate.chat.EMConversation conversation = chatManager.getConversation(username);
        if (conversation == null) {
            conversation = chatManager.getConversation(username, EMGroupManager.getInstance().isKnownGroup(username)
                    ? com.hyphenate.chat.EMConversation.EMConversationType.GroupChat
                    : com.hyphenate.chat.EMConversation.EMConversationType.Chat, true);
        }
        return conversation == null ? null : new EMConversation(conversation);
    }

    public boolean deleteConversation(String username, boolean isGroup, boolean deleteMessages) {
        return EMClient.getInstance().chatManager().deleteConversation(username, deleteMessages);
    }

    public int getUnreadMsgsCount() {
        return EMClient.getInstance().chatManager().getUnreadMessageCount();
    }

    public EMMessage getMessage(String msgId) {
        return EMMessage.of(EMClient.getInstance().chatManager().getMessage(msgId));
    }

    /** Stores a message in its conversation without sending it. */
    public void saveMessage(EMMessage message) {
        message.sync();
        EMClient.getInstance().chatManager().saveMessage(message.message);
    }

    /** Puts the message, with its new body or type, in the place of the stored one; false when none is stored. */
    public boolean updateMessageBody(EMMessage message) {
        message.sync();
        com.hyphenate.chat.EMMessage shared = message.message;
        for (com.hyphenate.chat.EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getMessage(shared.getMsgId(), false) != null) {
                conversation.insertMessage(shared);
                return true;
            }
        }
        return false;
    }

    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        message.sync();
        message.message.setMessageStatusCallback(new com.hyphenate.EMCallBack() {
            @Override
            public void onSuccess() {
                message.sync();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                message.sync();
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message.message);
        message.sync();
    }

    /** Copies a chat file from where its message says it is to a local path, off the calling thread. */
    public void downloadFile(final String remoteUrl, final String localPath, final Map<String, String> headers,
            final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = new File(localPath);
                try {
                    URLConnection connection = new URL(remoteUrl).openConnection();
                    if (headers != null) {
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            connection.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                    long total = connection.getContentLengthLong();
                    File parent = target.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            if (total > 0) {
                                callback.onProgress((int) (done * 100 / total), null);
                            }
                        }
                    }
                    callback.onSuccess();
                } catch (IOException e) {
                    callback.onError(com.hyphenate.EMError.GENERAL_ERROR, e.toString());
                }
            }
        }).start();
    }

    public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        synchronized (eventListeners) {
            eventListeners.put(listener, Arrays.asList(events));
        }
    }

    public void unregisterEventListener(EMEventListener listener) {
        synchronized (eventListeners) {
            eventListeners.remove(listener);
        }
    }

    /** Hands an event to the listeners registered for it, or keeps it until the app is inited. */
    private void post(EMNotifierEvent event) {
        if (!EMChat.getInstance().isAppInited()) {
            synchronized (pendingEvents) {
                pendingEvents.add(event);
            }
            return;
        }
        List<EMEventListener> targets = new ArrayList<>();
        synchronized (eventListeners) {
            for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> entry : eventListeners.entrySet()) {
                if (entry.getValue().contains(event.getEvent())) {
                    targets.add(entry.getKey());
                }
            }
        }
        for (EMEventListener listener : targets) {
            listener.onEvent(event);
        }
    }

    void deliverPendingEvents() {
        List<EMNotifierEvent> events;
        synchronized (pendingEvents) {
            events = new ArrayList<>(pendingEvents);
            pendingEvents.clear();
        }
        for (EMNotifierEvent event : events) {
            post(event);
        }
    }

    private static com.hyphenate.EMCallBack callBack(final EMCallBack callback) {
        return new com.hyphenate.EMCallBack() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String error) {
                callback.onError(code, error);
            }

            @Override
            public void onProgress(int progress, String status) {
                callback.onProgress(progress, status);
            }
        };
    }
}
