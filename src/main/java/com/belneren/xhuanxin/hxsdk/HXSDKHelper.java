/*
 * Wraps the chat SDK for the app. The last helper constructed becomes the shared instance returned
 * by getInstance. onInit creates the settings model and notifier and copies the stored sound and
 * vibration choices into the chat options. The account id and password live in that model, so
 * their getters return null and their setters do nothing until onInit has run. Login state comes
 * from EMClient.
 */
package com.belneren.xhuanxin.hxsdk;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.hyphenate.chat.EMClient;
import com.belneren.xhuanxin.model.HXSDKModel;

/**
 * The app's side of the chat SDK: starts it with the stored notice settings, keeps the chat
 * account, tells whether it is logged in, and logs it out.
 */
public class HXSDKHelper {

    private static HXSDKHelper me;

    protected Context appContext;
    private HXSDKModel model;
    private HXNotifier notifier;
    private boolean showAccountRemoved;

    public HXSDKHelper() {
        // Each new helper replaces the shared one, so getInstance returns the last one built, or
        // null before any.
        me = this;
    }

    public static HXSDKHelper getInstance() {
        return me;
    }

    /** Starts the chat SDK once; later calls change nothing. */
    public synchronized boolean onInit(Context context) {
        // The application context set below marks init as done. Later calls return true without
        // applying settings again, and synchronized keeps two threads from both passing this
        // check.
        if (appContext != null) {
            return true;
        }
        appContext = context.getApplicationContext();
        model = new HXSDKModel(appContext);
        notifier = new HXNotifier(appContext);
        EMChatOptions options = EMChatManager.getInstance().getChatOptions();
        options.setNoticeBySound(model.getSettingMsgSound());
        options.setNoticedByVibrate(model.getSettingMsgVibrate());
        EMChatManager.getInstance().setChatOptions(options);
        // The SDK is marked as inited only after the options have been applied.
        EMChat.getInstance().setAppInited();
        return true;
    }

    public HXSDKModel getModel() {
        return model;
    }

    public HXNotifier getNotifier() {
        return notifier;
    }

    public boolean isLogined() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public String getHXId() {
        return model == null ? null : model.getHXId();
    }

    public void setHXId(String hxId) {
        if (model != null) {
            model.setHXId(hxId);
        }
    }

    public String getPassword() {
        return model == null ? null : model.getPassword();
    }

    public void setPassword(String password) {
        if (model != null) {
            model.setPassword(password);
        }
    }

    /** Whether the "account removed" notice is to be shown. */
    public boolean isShowAccountRemoved() {
        return showAccountRemoved;
    }

    public void setShowAccountRemoved(boolean showAccountRemoved) {
        this.showAccountRemoved = showAccountRemoved;
    }

    /** Logs out of the chat and forgets the account; the callback hears how it went. */
    public void logout(final EMCallBack callback) {
        EMClient.getInstance().logout(true, new com.hyphenate.EMCallBack() {
            @Override
            public void onSuccess() {
                if (model != null) {
                    // The stored account is cleared only on success; after an error it is kept.
                    model.clearAccount();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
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
    }

    public void logout() {
        logout(null);
    }
}
