/*
 * Downloads an APK through the system DownloadManager, reports its byte progress and opens the
 * installer when it finishes. startDownload enqueues a request for a fixed file in the app's
 * external Downloads folder and keeps the download id. registerReceivers hooks a ContentObserver
 * that re-queries progress on each change to the download table, and it also hooks a receiver for
 * the completion broadcast. The completion handler acts only for the stored id and chooses how to
 * build the file URI by Android version. registerReceivers and unregisterReceivers must be called
 * in pairs, and the weakly held Activity must still be alive for each public call.
 */
package com.belneren.mexue.mine.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 应用下载
 */
public class AppDownloader {

    public static final String TAG = "AppDownloadManager";

    private WeakReference<Activity> activityRef;
    private DownloadManager downloadManager;
    /**
     * Zero until startDownload runs; cancelling, progress queries and the completion check all use
     * whichever id was stored last.
     */
    private long downloadId;
    private DownloadObserver downloadObserver;
    private DownloadCompleteReceiver downloadReceiver;
    private DownloadProgressListener progressListener;

    public AppDownloader(Activity activity) {
        activityRef = new WeakReference<>(activity);
        downloadManager = (DownloadManager) activityRef.get().getSystemService(Context.DOWNLOAD_SERVICE);
        // A Handler made here binds to the calling thread's Looper, so onChange, and with it every
        // progress callback, runs on that thread.
        downloadObserver = new DownloadObserver(new Handler());
        downloadReceiver = new DownloadCompleteReceiver();
    }

    /**
     * 设置下载进度监听
     */
    public void setProgressListener(DownloadProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * 开始下载
     *
     * @param downloadUrl 下载链接
     * @param title       通知栏标题
     * @param desc        通知栏描述
     */
    public void startDownload(String downloadUrl, String title, String desc) {
        // The fixed name app_name.apk is reused by the request destination below and by the
        // FileProvider path in onDownloadComplete, so all three must agree; removing an old copy
        // first keeps that path pointing at this download's file.
        File targetFile = new File(activityRef.get().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app_name.apk");
        //先删除已存在的同名文件
        if (targetFile.exists()) {
            targetFile.delete();
        }
        //创建下载请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setTitle(title);
        request.setDescription(desc);
        //在通知栏中显示，下载完成后仍保留通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //设置下载保存位置
        request.setDestinationInExternalFilesDir(activityRef.get(), Environment.DIRECTORY_DOWNLOADS, "app_name.apk");
        //设置文件类型
        request.setMimeType("application/vnd.android.package-archive");
        //将下载请求放入队列， 返回下载编号
        downloadId = downloadManager.enqueue(request);

    }

    /**
     * 取消下载
     */
    public void cancelDownload() {
        downloadManager.remove(downloadId);
    }

    /**
     * 注册内容观察者和广播接收器
     */
    public void registerReceivers() {
        // Passing true also reports changes to descendant URIs, so updates to individual download
        // rows reach the observer.
        activityRef.get().getContentResolver().registerContentObserver(
                Uri.parse("content://downloads/my_downloads"), true, downloadObserver);
        activityRef.get().registerReceiver(downloadReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * 取消内容观察者和广播接收器
     */
    public void unregisterReceivers() {
        // Must follow registerReceivers, because Android rejects unregistering a receiver that was
        // never registered.
        activityRef.get().getContentResolver().unregisterContentObserver(downloadObserver);
        activityRef.get().unregisterReceiver(downloadReceiver);
    }

    /**
     * 获取下载进度
     */
    private void queryProgress() {
        /**
         * int[]中，下标为0的元素是已下载的字节总数
         *          下标为1的元素是需要下载的字节总数
         *          下标为2的元素是下载状态
         */
        int[] bytesAndStatus = new int[]{0, 0, 0};
        // If no row matches the id, the array stays zero and the listener is told 0/0; the total
        // column can be -1 while the size is still unknown.
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                //已下载的字节总数
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                //需要下载的字节总数
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                //下载状态
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        if (progressListener != null) {
            progressListener.onProgress(bytesAndStatus[0], bytesAndStatus[1]);
        }
        Log.i(TAG, "下载进度：" + bytesAndStatus[0] + "/" + bytesAndStatus[1]);
    }

    /**
     * 监听下载内容变化，查询下载进度
     */
    class DownloadObserver extends ContentObserver {

        public DownloadObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Fires for any change under the downloads URI, not only this download, but the query
            // filters by downloadId.
            queryProgress();
        }
    }


    /**
     * 接收下载完成后的intent
     */
    class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onDownloadComplete(context, intent);
        }
    }


    /**
     * 下载完成处理逻辑
     */
    private void onDownloadComplete(Context mContext, Intent intent) {
        //广播监听下载的ID
        long myDownloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        Log.e(TAG, "收到广播");
        Intent install = new Intent();
        // NEW_TASK is needed because the context here comes from a broadcast receiver and is not
        // necessarily an Activity.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setAction(Intent.ACTION_VIEW);
        // The broadcast's id defaults to -1 when the extra is absent; only a match with the stored
        // id opens the installer.
        if (myDownloadID == downloadId) {
            //下载的文件
            Uri downloadFileUri;
            // Below API 23 DownloadManager supplies the URI directly. On API 23 the file path is
            // resolved and wrapped as a file URI, and the method returns quietly if no successful
            // download is found. From API 24 a FileProvider content URI is built for the fixed
            // file, because file URIs can't be shared with other apps there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                downloadFileUri = downloadManager.getUriForDownloadedFile(myDownloadID);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                File downloadedFile = getDownloadedFile(mContext, myDownloadID);
                if (downloadedFile == null) {
                    return;
                }
                downloadFileUri = Uri.fromFile(downloadedFile);
            } else {
                downloadFileUri = FileProvider.getUriForFile(mContext, "com.belneren.mexue.fileProvider", new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app_name.apk"));
                //临时授予别的应用访问该文件的读写权限
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            Log.e("devuser", "下载完成了");
            install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
            mContext.startActivity(install);
        }
    }

    /**
     * 通过下载的id查找下载过的文件
     */
    public static File getDownloadedFile(Context context, long downloadId) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        File targetFile = null;
        // An id of -1, the missing-extra default used in onDownloadComplete, skips the query and
        // returns null.
        if (downloadId != -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            // Only a successful download is matched, so a failed or still-running download yields
            // null.
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);

            Cursor cur = dm.query(query);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    // COLUMN_LOCAL_URI holds a URI string, so its path part is used to build the
                    // File; an empty value leaves the result null.
                    String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!TextUtils.isEmpty(uriString)) {
                        targetFile = new File(Uri.parse(uriString).getPath());
                    }
                }
                cur.close();
            }
        }
        return targetFile;
    }

    /**
     * Receives the bytes downloaded so far and the total bytes from each progress query.
     */
    public interface DownloadProgressListener {
        void onProgress(int progress, int total);
    }
}
