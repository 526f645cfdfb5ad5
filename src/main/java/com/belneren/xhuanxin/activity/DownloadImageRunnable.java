/*
 * Starts the chat SDK's download of the remote file, with the given headers, into the screen's
 * localPath. The path is read when the runnable runs, not when it is built. The callback, such as
 * DownloadCallback, hears progress, success or failure.
 */
package com.belneren.xhuanxin.activity;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import java.util.Map;

/**
 * Downloads the big picture to the screen's local path, telling the callback how it goes.
 */
class DownloadImageRunnable implements Runnable {

    private final ShowBigImage activity;
    private final String remoteFilePath;
    private final Map<String, String> headers;
    private final EMCallBack callback;

    DownloadImageRunnable(ShowBigImage activity, String remoteFilePath, Map<String, String> headers, EMCallBack callback) {
        this.activity = activity;
        this.remoteFilePath = remoteFilePath;
        this.headers = headers;
        this.callback = callback;
    }

    @Override
    public void run() {
        EMChatManager.getInstance().downloadFile(remoteFilePath, activity.localPath, headers, callback);
    }
}
