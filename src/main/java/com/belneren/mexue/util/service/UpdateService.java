/*
 * Downloads an update package in a background service, shows its progress in a custom
 * notification, then verifies it and opens it for installation. onStartCommand reads the URL, name
 * and version extras, builds the notification and starts a worker thread unless a download is
 * already running. The worker runs downloadUpdateFile, which streams to a temporary path and
 * refreshes the shared RemoteViews as bytes arrive. A main-thread Handler gets the outcome,
 * renames the file to .apk, checks it with SecurityChecker and either launches the installer or
 * deletes it, then stops the service; progress and results are also broadcast as com.update.
 */
package com.belneren.mexue.util.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.belneren.mexue.R;
import com.belneren.mexue.util.FileUtil;
import com.belneren.sdk.utils.SecurityChecker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

public class UpdateService extends Service {

	/** 文件存储 */
	private String save_path;

	/** 下载url */
	private String down_url;

	/** 默认通知栏ID */
	private int notificationId = 1001;

	private NotificationManager manager;
	private Notification notification;
	private RemoteViews contentView;

	private PendingIntent pendingIntent;

	/** 版本号 */
	private String app_version;
	
	/** 安装包名字 */
	private String app_name;
	
	/** 通知栏显示的应用名 */
	private String fixed_app_name;
	
	private static final String TAG = "DownloadService";
	/**
	 * Set when a download starts and cleared by the handler on any outcome; while it is set,
	 * further start commands are ignored.
	 */
	private boolean downloading;
	/**
	 * Codes used both as the handler message's what and as the downLoadState extra of the
	 * broadcast.
	 */
	private final int SUCCESS = 1002;
	private final int IN_THE_DOWNLOAD = 1004;
	private final int FAILURE = 1003;
	/** 下载中断后已重新下载的次数 */
	private int retries;
	private static final int MAX_RETRIES = 3;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && !downloading) {
			down_url = intent.getStringExtra("app_url");
			app_name = intent.getStringExtra("app_name");
			app_version = intent.getStringExtra("app_version");
			fixed_app_name = intent.getStringExtra("fixed_app_name");
			// The download is written to a .tmp file and renamed to .apk only after the worker
			// reports success.
			save_path = FileUtil.initfile(app_name + ".tmp",this);
			createNotification();
			downloading = true;
			// The retry count is reset for each new download, since downloadUpdateFile increments
			// it across nested restarts.
			retries = 0;
			createThread();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void createNotification() {
		manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = R.drawable.app_icon;
		notification.tickerText = "开始下载";
		contentView = new RemoteViews(getPackageName(), R.layout.update);
		contentView.setTextViewText(R.id.download_states, "正在下载:"+fixed_app_name + " v" + app_version);
		contentView.setTextViewText(R.id.percent, "0.0%");
		contentView.setProgressBar(R.id.progress_num, 100, 0, false);
		notification.contentView = contentView;
		// An empty intent gives the notification a content action while no install intent exists
		// yet.
		Intent nullIntent = new Intent();
		PendingIntent pendingintent = PendingIntent.getActivity(this, 0, nullIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = pendingintent;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		manager.notify(notificationId, notification);
	}

	@SuppressLint("HandlerLeak")
	private void createThread() {
		// Handler() binds to the looper of the calling thread, so worker messages are handled on
		// the thread that ran onStartCommand.
		final Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Cleared before the switch so that every outcome, including the default case,
				// allows the next start command to begin a download.
				downloading = false;
				switch (msg.what) {
				case SUCCESS:
					File tmpFile = new File(save_path);
					File file = new File(FileUtil.initfile(app_name,UpdateService.this)+".apk");
					tmpFile.renameTo(file);
					Uri uri = Uri.fromFile(file);
					try{
						if (!SecurityChecker.check(file, getBaseContext())) {//签名未通过，删除该文件
							file.delete();
							break;
						}
					}catch (Exception e) {//签名计算出错，删除该文件
						file.delete();
						break;
					}
					Intent intent1 = new Intent(Intent.ACTION_VIEW);
					intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent1.setDataAndType(uri, "application/vnd.android.package-archive");
					startActivity(intent1);
					// The install intent also becomes the notification action, so tapping the
					// notification opens the installer again.
					pendingIntent = PendingIntent.getActivity(UpdateService.this, 0, intent1, 0);
					notification.setLatestEventInfo(UpdateService.this, fixed_app_name + " v" + app_version, "下载成功，点击安装", pendingIntent);
					manager.notify(notificationId, notification);
					stopSelf();
					break;
				case FAILURE:
					notification.setLatestEventInfo(UpdateService.this, fixed_app_name + " v" + app_version, "下载失败", pendingIntent);
					manager.notify(notificationId, notification);
					stopSelf();
					break;
				default:
					stopSelf();
					break;
				}
			}
		};
		// One Message is created per thread, and each run path sends it exactly once.
		final Message message = new Message();

		Runnable updateFile = new Runnable() {

			public void run() {
				try {
					long dowmSize = downloadUpdateFile(down_url, save_path);
					// A zero-byte result is reported to the handler as a failure.
					if (dowmSize > 0) {
						message.what = SUCCESS;
						mHandler.sendMessage(message);
					} else {
						message.what = FAILURE;
						mHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Only the exception path broadcasts FAILURE here; a zero-byte return reaches
					// the handler as FAILURE without a broadcast.
					sendBroad(FAILURE);
					message.what = FAILURE;
					mHandler.sendMessage(message);
				}
			}
		};
		new Thread(updateFile).start();
	}
	
	
	/**
	 * Builds a path for fileName under mexue/apk on external storage, creating the directories
	 * first if needed.
	 */
	private String initfile(String fileName){
		File file=null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			file =new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "mexue/apk" + File.separator);
			
			Log.i(TAG,"----Environment.getExternalStorageDirectory().getAbsolutePath()--->" + Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "text" + File.separator);
		}

		if (!file.exists()) {
			file.mkdirs();
		}
		File f1 = new File(file, fileName);
		String	tempStr=f1.getPath();
		return tempStr;

	}
	
	/**
	 * Protected so a subclass can supply its own connection; here it only opens the URL.
	 */
	protected HttpURLConnection createConnection(URL url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();  
		return conn;
	}

	/**
	 * 
	 * @param down_url
	 *            下载地址
	 * @param file_url
	 *            存放地址
	 * @return 已下载的字节数
	 * @throws Exception 服务器返回404或下载出错时
	 */
	public long downloadUpdateFile(String down_url, String file_url) throws Exception {

		int down_step = 1;// 提示step
		double totalSize;// 文件总大小
		double dowmSize = 0;// 已经下载的文件大小
		int outSize = 0;// 已提示的进度百分比
		URL url = new URL(down_url);
		HttpURLConnection httpURLConnection = createConnection(url);
		httpURLConnection.setConnectTimeout(20000);// 设置连接超时时间为20秒
		httpURLConnection.setReadTimeout(50000);// 设置读取远程返回的数据时间：50秒
		// getContentLength returns -1 when the server sends no length.
		totalSize = Double.parseDouble(String.valueOf(httpURLConnection.getContentLength()));
		// Bytes become megabytes by dividing by 1048576, so 5242880 bytes shows as "/5M".
		contentView.setTextViewText(R.id.total,"/"+ doubleFormat(totalSize / 1048576)+"M");
		// Only a 404 is treated as an error; other status codes go on to read the body.
		if (httpURLConnection.getResponseCode() == 404) {
			throw new Exception("fail!");
		}
		InputStream is = null;
		OutputStream os = null;
		try {
			is = httpURLConnection.getInputStream();
			File file1 = new File(file_url + app_name);
			// Append is false, so each attempt, including a restart, rewrites the file from its
			// start.
			os = new FileOutputStream(file_url, false);
			byte[] buffer = new byte[1024];
			int ch = 0;
			while ((ch = is.read(buffer)) != -1) {
				os.write(buffer, 0, ch);
				dowmSize = dowmSize + ch;
				// The first chunk always shows 1%; later the step fires once the percentage
				// reaches outSize+1. For 1048576 total bytes, 2% is reached at 20972 bytes. At
				// most one step advances per chunk.
				if (outSize == 0 || (100 * dowmSize / totalSize - down_step) >= outSize) {
					outSize += down_step;
					contentView.setTextViewText(R.id.percent, outSize + "%");
					contentView.setProgressBar(R.id.progress_num, 100, outSize, false);
					contentView.setTextViewText(R.id.download, doubleFormat(dowmSize / 1048576) + "M");
					manager.notify(notificationId, notification);
					sendBroad(IN_THE_DOWNLOAD);
				}
			}
			// Fewer bytes than announced restarts the whole download in a nested call, at most
			// MAX_RETRIES times; after that the download fails.
			if (totalSize > dowmSize) {// 下载中断
				// The count is compared before incrementing, so retries 0, 1 and 2 restart and the
				// fourth shortfall throws.
				if (retries++ >= MAX_RETRIES) {
					throw new Exception("fail!");
				}
				// The nested call's returned count is not used; this call returns its own byte
				// count.
				downloadUpdateFile(down_url, file_url);
			}
			if (dowmSize >= totalSize) {// 下载完毕
				sendBroad(SUCCESS);
			}
		} finally {
			if (os != null) {
				os.close();
			}
			if (is != null) {
				is.close();
			}
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
		}
		// The cast to long drops no data, because dowmSize only ever adds whole byte counts.
		return (long) dowmSize;
	}

	private void sendBroad(int downLoadState) {
		Intent intent = new Intent();
		intent.setAction("com.update");
		intent.putExtra("downLoadState", downLoadState);
		sendBroadcast(intent);
	}
	
	public String  doubleFormat(double d)
	{
		// Keeps at most two decimals and drops trailing zeros, so 1.5 gives "1.5" and 2/3 gives
		// "0.67".
		DecimalFormat df = new DecimalFormat("0.##");
		return df.format(d);
	}

}
