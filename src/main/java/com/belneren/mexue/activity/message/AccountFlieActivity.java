/*
 * Shows one attachment passed in through the launching Intent, downloads it into a fixed folder on
 * external storage and opens it with a viewer chosen by its type. Start-up builds the local path
 * from the file id and name, deletes a stored copy whose size differs from the expected size,
 * lists the folder and deletes files older than seven days on a background thread, then either
 * offers to open an existing copy or starts a download. A download first checks free space and
 * WiFi and asks for confirmation on other networks; the HttpUtils callbacks switch the screen
 * between progress, failure and open states and record the last state in isDownOk, which onDestroy
 * reads to remove a partial file.
 */
package com.belneren.mexue.activity.message;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.util.IntentUtil;
import com.belneren.mexue.util.SDCardUtils;
import com.belneren.mexue.util.StaticClass;
import com.belneren.sdk.httpdownload.HttpUtils;
import com.belneren.sdk.httpdownload.exception.HttpException;
import com.belneren.sdk.httpdownload.http.HttpHandler;
import com.belneren.sdk.httpdownload.http.ResponseInfo;
import com.belneren.sdk.httpdownload.http.callback.RequestCallBack;
import com.belneren.sdk.utils.NetUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AccountFlieActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Folder under the SD card root that holds every downloaded attachment.
	 */
	private static final String FILE_NA = "mexue/mexue_file";
	/**
	 * Download states written to isDownOk by the callbacks; onDestroy acts only on ON_LOADING.
	 */
	private static final int ON_START = 1,ON_LOADING = 2, ON_SUCCESS = 3,ON_FAIL = 4;
	/**
	 * Seven days in milliseconds: 7*24*3600*1000 = 604,800,000, small enough to fit in int before
	 * it widens to long.
	 */
	public static final long mTimeDea = 7*24*3600*1000;
	private TextView title_name,back,mOpenFileAdd;
	private RelativeLayout mFileAdd;
	private HttpHandler<?> mHttpHanler;
	private ImageView mFileSty;
	private TextView mFileName;
	/**
	 * mSdFileUrl is the absolute local path; it stays null when the name resolves outside the
	 * folder, and later steps test it for emptiness.
	 */
	private String mFileStyle,mFileUrl,mFileOpenName,mSdFileUrl,mFileId,mFileAllName;
	private ProgressBar mProBar;
	private View mContLin,mNoNet,mOpenFile,mOpenFileExpan,mDownAg;
	/**
	 * Paths of the plain files found in the download folder, used to tell whether the target is
	 * already saved.
	 */
	private HashSet<String> fileList = new HashSet<String>();
	private File mSDFile;
	/**
	 * Set once when the activity is constructed, so every age check in getAllFiles measures
	 * against that moment.
	 */
	public long mNowTime = System.currentTimeMillis();
	private List<File> mDeleteList = new ArrayList<File>(); 
	private Dialog dialog ;
	private long mFileSize;
	/**
	 * Stays 0 until the first download callback runs.
	 */
	private int isDownOk = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_files);
		initView();
		initData();
	}

	private void initView() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(getResources().getString(R.string.accou_file_open_title));
		back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		mFileSty = (ImageView) findViewById(R.id.acc_file_style);
		mFileName = (TextView) findViewById(R.id.acc_file_name);
		mProBar = (ProgressBar) findViewById(R.id.acc_file_pro);
		mContLin = findViewById(R.id.contant_lin);
		mNoNet = findViewById(R.id.include_no_network);
		mOpenFile = findViewById(R.id.acc_open_file);
		mOpenFileExpan = findViewById(R.id.acc_open_file_expain);
		mOpenFileAdd = (TextView) findViewById(R.id.acc_file_add);
		mFileAdd = (RelativeLayout) findViewById(R.id.pro_rel);
		
		mOpenFile.setOnClickListener(this);
		findViewById(R.id.progre_stop).setOnClickListener(this);
		findViewById(R.id.btn_reload).setOnClickListener(this);
		
		mDownAg = findViewById(R.id.down_again);
		mDownAg.setOnClickListener(this);
	}
	private void initData() {
		
		Intent intent = getIntent();
		mFileStyle = intent.getStringExtra("fileStyle");
		mFileOpenName = intent.getStringExtra("fileName");
		mFileUrl = intent.getStringExtra("fileUrl");
		mFileId = intent.getStringExtra("fileId");
		// The expected size defaults to 0, in which case any existing non-empty copy fails the
		// size check in removeFile and is deleted.
		mFileSize = intent.getIntExtra("fileSize", 0);
		mFileName.setText(mFileOpenName);
		fileStyleIconShow(mFileStyle);
		// Without mounted storage nothing is downloaded and the screen shows only the name and
		// icon.
		if (!SDCardUtils.isMounted()) {
			StaticClass.showToast2(getApplicationContext(),
					getString(R.string.accou_file_sd_no));
		} else {
			downFile();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		// Cancels the transfer, then removes the partial file before closing, so no truncated copy
		// is left for the next visit.
		case R.id.progre_stop:
			if (mHttpHanler != null) {
				mHttpHanler.cancel();
			}
			deleteDownFile();
			finish();
			break;
		// Retry needs a connection; btn_reload below calls againDown directly, which runs its own
		// network checks.
		case R.id.down_again:
			if (NetUtils.isNetworkConnected(this)) {
				againDown();
				
			} else {
				StaticClass.showToast2(getApplicationContext(),
						getString(R.string.accou_file_down_net));
			}
			break;
		case R.id.acc_open_file:
			openFileIntent();
			break;
		case R.id.title_return:
			finish();
			break;
		case R.id.btn_reload:
			againDown();
			break;
		default:
			break;
		}
	}

	/**
	 * 根据文件后缀设置图标
	 * @param style
	 */
	private void fileStyleIconShow(String style) {
		// Matching by substring lets docx, xlsx and pptx share the icons of doc, xls and ppt.
		if (TextUtils.isEmpty(style)) {
			mFileSty.setImageResource(R.drawable.acc_other);
		} else if (style.contains("doc")) {
			mFileSty.setImageResource(R.drawable.acc_word);
		} else if (style.contains("xls")) {
			mFileSty.setImageResource(R.drawable.acc_excel);
		} else if (style.contains("ppt")) {
			mFileSty.setImageResource(R.drawable.acc_ppt);
		} else if (style.contains("pdf")) {
			mFileSty.setImageResource(R.drawable.acc_pdf);
		} else if (style.contains("txt")) {
			mFileSty.setImageResource(R.drawable.acc_txt);
		} else {
			mFileSty.setImageResource(R.drawable.acc_other);
		}
	}
	/**
	 * 文件添加 开始下载
	 */
	private void fileAddShow(){
		mFileAdd.setVisibility(View.VISIBLE);
		mOpenFileAdd.setVisibility(View.VISIBLE);
		mOpenFile.setVisibility(View.GONE);
		mOpenFileExpan.setVisibility(View.GONE);
		mOpenFileAdd.setText(getString(R.string.accou_file_add));
		mDownAg.setVisibility(View.GONE);
		
	}
	/**
	 * 文件下载成功 文件打开
	 */
	private void fileOpenShow(){
		mOpenFile.setVisibility(View.VISIBLE);
		mOpenFileExpan.setVisibility(View.VISIBLE);
		mFileAdd.setVisibility(View.GONE);
		mOpenFileAdd.setVisibility(View.GONE);
		mDownAg.setVisibility(View.GONE);
		
	}
	/**
	 * 文件下载失败 显示再次下载
	 */
	private void fileDownFail(){
		fileAddShow();
		mOpenFileAdd.setText(getString(R.string.accou_file_add_fali));
		mDownAg.setVisibility(View.VISIBLE);
		
	}
	/**
	 * Local name is id followed by name, e.g. id "12" and name "a.pdf" give
	 * "<sd>/mexue/mexue_file/12a.pdf", which keeps two attachments with the same name apart.
	 */
	private void downFile() {
		mSDFile = new File(SDCardUtils.getSDCardPath(), FILE_NA);
		if (!mSDFile.exists())
			mSDFile.mkdirs();
		try {
			mFileAllName =  mFileId + mFileOpenName;
			File target = new File(mSDFile, mFileAllName);
			// The path is accepted only if its canonical form lies inside the folder; a name such
			// as "../x" leaves mSdFileUrl null and the user sees the download-failed toast.
			if (isInsideFolder(mSDFile, target)) {
				mSdFileUrl = target.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(mSdFileUrl)) {
			StaticClass.showToast2(getApplicationContext(),
					getString(R.string.accou_file_down_fail));
		} else {
			// removeFile must run before the listing, so a truncated copy is gone and missing from
			// fileList, which leads to a fresh download instead of the open button.
			removeFile();//删除不完整的文件
			getAllFiles(mSDFile);//收集目录中的文件 并删除超过七天的文件
			if (fileList.contains(mSdFileUrl)) {
				fileOpenShow();
			} else {
				againDown();
			}
		}
	}

	/**
	 * Appending the separator stops a sibling such as ".../mexue_file2/x" from matching the prefix
	 * ".../mexue_file"; the IOException from canonical paths is caught in downFile.
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException {
		String base = folder.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * 删除大小不符的不完整文件
	 */
	private void removeFile() {
		FileInputStream fis = null;
		try {
			File file = new File(mSdFileUrl);
			long size = 0;
			if (file.exists()) {
				fis = new FileInputStream(file);
				// available() on a freshly opened stream is taken as the file length and compared
				// with the size from the Intent.
				size = fis.available();
				if (mFileSize != size) {
					deleteDownFile();
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}  catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
			}
		}
		
	}

	/**
	 * 检查存储空间和网络后下载文件
	 */
	private void againDown() {
		// At or below 30, as reported by SDCardUtils.getAvailaleSize, a toast is shown and the
		// screen closes after 3 seconds.
		if (SDCardUtils.getAvailaleSize() > 30) {
			// On WiFi the download starts at once; other networks go through isNetQuest.
			if (isWiFiActive(AccountFlieActivity.this)) {
				downFileNet();
			} else {
				isNetQuest();
			}
		} else {
			StaticClass.showToast2(getApplicationContext(),
					getString(R.string.accou_file_sd_no_enouht));
			new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							finish();
						}
					}, 3000);
		}
	}

	/**
	 * On a connected non-WiFi network the content view is shown and the user confirms in
	 * queDialog; with no connection the no-network view with its reload button is shown.
	 */
	private void isNetQuest() {
		if (NetUtils.isNetworkConnected(AccountFlieActivity.this)) {
			hasNet();
			queDialog();
		} else {
			noNet();
		}
	}

	private void downFileNet() {
			// The returned handler is kept so the stop button and onDestroy can cancel the
			// transfer.
			HttpUtils http = new HttpUtils();
			// 启动下载
			mHttpHanler = http.download(mFileUrl, mSdFileUrl, true, false,
					new RequestCallBack<File>() {

						// 下载进度的回调
						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							super.onLoading(total, current, isUploading);
							// Percent done, e.g. total 2000 and current 500 give 100*500/2000 =
							// 25; multiplying first keeps integer division from rounding to 0.
							mProBar.setProgress((int)(100*current/total));
							isDownOk = ON_LOADING;
						}

						// 下载开始的回调
						@Override
						public void onStart() {
							super.onStart();
							hasNet();
							fileAddShow();
							isDownOk = ON_START;
						}

						// 下载失败的回调
						@Override
						public void onFailure(HttpException exception,
								String errorMsg) {
							// Shows the retry button and deletes the partial file, so the next
							// start does not find it.
							fileDownFail();
							deleteDownFile();
							isDownOk = ON_FAIL;
						}

						// 下载成功的回调
						@Override
						public void onSuccess(ResponseInfo<File> responseInfo) {
							hasNet();
							fileOpenShow();
							isDownOk = ON_SUCCESS;
						}
					});
	}

	/**
	 * 有网络连接的情况下 获取view
	 */
	private void hasNet() {
		mContLin.setVisibility(View.VISIBLE);
		mNoNet.setVisibility(View.GONE);

	}

	/**
	 * 无网络连接的情况下 获取view
	 */
	private void noNet() {
		mContLin.setVisibility(View.GONE);
		mNoNet.setVisibility(View.VISIBLE);
	}

	/**
	 * 打开文件意图
	 */
	private void openFileIntent() {
		// Only the exact lowercase types listed get a viewer; any other non-empty type shows the
		// open-fail toast, an empty type does nothing, and exceptions from building or starting
		// the Intent, such as ActivityNotFoundException when no app handles it, show the same
		// toast.
		try {
			if (!TextUtils.isEmpty(mFileStyle)) {
				Intent mIntent = null;
				if (mFileStyle.equals("doc") || mFileStyle.equals("docx")) {
					mIntent = IntentUtil.getWordFileIntent(mSdFileUrl);
				} else if (mFileStyle.equals("xls") || mFileStyle.equals("xlsx")) {
					mIntent = IntentUtil.getExcelFileIntent(mSdFileUrl);
				} else if (mFileStyle.equals("ppt") || mFileStyle.equals("pptx")) {
					mIntent = IntentUtil.getPptFileIntent(mSdFileUrl);
				} else if (mFileStyle.equals("pdf")) {
					mIntent = IntentUtil.getPdfFileIntent(mSdFileUrl);
				} else if (mFileStyle.equals("txt")) {
					mIntent = IntentUtil.getTextFileIntent(mSdFileUrl, false);
				}
				if (mIntent != null) {
					startActivity(mIntent);
				} else {
					StaticClass.showToast2(getApplicationContext(),
							getString(R.string.accou_file_open_fail));
				}
			}
		} catch (Exception e) {
			StaticClass
					.showToast2(getApplicationContext(), getString(R.string.accou_file_open_fail));
		}
	}

	/**
	 * 获取目录下所有文件 并在后台删除超过七天的文件
	 */
	private void getAllFiles(File root) {
		// listFiles returns null when the folder cannot be read, and then nothing is collected or
		// deleted; subfolders are skipped.
		File files[] = root.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isFile()) {
					fileList.add(f.toString());// 文件路径
					long lastModified = f.lastModified();
					if (mNowTime - lastModified > mTimeDea) {
						mDeleteList.add(f);//文件上次修改的时间和现在时间差之
					}
				} 
			}
			// The target is kept off the delete list, so a copy older than seven days survives
			// and, being in fileList, is still offered for opening.
			mDeleteList.remove(new File(mSdFileUrl));
			if(!mDeleteList.isEmpty()){
				new Thread(new Runnable() {

					@Override
					public void run() {
						// On a successful delete the entry is removed and both i and count step
						// back, so the next file that shifts into slot i is not skipped; files
						// that fail to delete stay in the list.
						int count = mDeleteList.size();
						for (int i = 0; i < count; i++) {
							File file = mDeleteList.get(i);
							boolean delete = file.delete();
							if (delete) {
								mDeleteList.remove(i);
								i--;
								count--;
							}
						}
					}
				}).start();
			}
		} 
	}

	/**
	 * 删除下载失败的文件
	 */
	private void deleteDownFile() {
		// Nothing to delete when the path was never resolved.
		if (!TextUtils.isEmpty(mSdFileUrl)) {
			new File(mSdFileUrl).delete();
		}
	}

	/**
	 * 非WiFi网络下确认是否下载的dialog
	 */
	private void queDialog() {
		// Cancel closes the whole screen; confirm dismisses the dialog and starts the download.
		View diaView = View.inflate(AccountFlieActivity.this,R.layout.file_down_dialog, null);
		dialog = new Dialog(AccountFlieActivity.this, R.style.dialog);
		dialog.setContentView(diaView);
		dialog.show();
		diaView.findViewById(R.id.notice_delect_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});
		diaView.findViewById(R.id.notice_delect_confirmation).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				downFileNet();
				
			}
		});
	}
	@Override
	protected void onDestroy() {
		// Dismissing here keeps a showing dialog from outliving its activity window.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		if (mHttpHanler != null) {
			mHttpHanler.cancel();
		}
		// Only a transfer that reported progress is deleted; a finished file is kept, and one that
		// started without progress is caught by removeFile's size check on the next visit.
		if (isDownOk == ON_LOADING) {
			deleteDownFile();
		}
		super.onDestroy();
	}

	/**
	 * True when any network's type name is "WIFI" and it is connected; a missing manager or
	 * network list gives false.
	 */
	private boolean isWiFiActive(Context inContext) {
		Context context = inContext.getApplicationContext();
		ConnectivityManager connectivity = (ConnectivityManager) context
		.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getTypeName().equals("WIFI") && info[i].isConnected()) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
