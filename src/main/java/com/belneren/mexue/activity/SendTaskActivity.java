/*
 * Base screen for submitting a task. send() allows only one submission at a time, using a flag and
 * a network check, then runs Verification() and, if it passes, sendTask(). Those two hooks, the
 * upload hooks and the failure and statistics callbacks are empty here, so subclasses fill them
 * in. The class also offers a top-of-screen toast that reuses one Toast instance, and a "sending"
 * loading dialog that onDestroy dismisses.
 */
package com.belneren.mexue.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.belneren.mexue.model.UpLoadFile;
import com.belneren.mexue.sendQueue.utils.SendConstants;
import com.belneren.mexue.view.LoadingDialog;
import com.belneren.sdk.utils.NetUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class SendTaskActivity extends BaseActivity {
	
	/**
	 * 图片压缩后，图片M值检测抽取的最大个数
	 */
	public static final int MAX_PIC_COMPRESSED_CHECK_NUM = 10;
	protected Hashtable<String, String> hashtable = new Hashtable<String, String>();//用来存储所有分享文件(都压缩处理后)
	protected ArrayList<String> resultList = new ArrayList<String>();//都压缩后分享图片
	protected List<UpLoadFile> listFile = new ArrayList<UpLoadFile>();
	protected boolean mSendFlag = true;
	
	private ExecutorService threadPool;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * Resets the send flag and empties the three collections, so a newly created screen starts
	 * with no pending files.
	 */
	private void init() {
		
		mSendFlag = true;
		if(hashtable!= null)
			hashtable.clear();
		if(resultList!= null)
			resultList.clear();
		if(listFile!= null)
			listFile.clear();
	}
	
	/**
	 * 提交任务
	 */
	protected void send() {
		
		if(listFile!=null)
			listFile.clear();
		
		// Returns without sending while a send is in progress (mSendFlag false) or when NetUtils
		// reports APN type -1; listFile has already been cleared in either case.
		if (!mSendFlag || NetUtils.getAPNType(getApplicationContext()) == -1)
			return;
		
		try {
			
			// The flag is lowered before validation and restored in finally, so even a thrown
			// exception leaves the screen able to send again.
			mSendFlag = false;
			
			if(Verification())
				sendTask();
				
		}catch (Exception e) {
            // Any exception from Verification or sendTask goes to failturedProcess with a null
            // result. It is also logged through sendCustomStatstic with empty ids and the
            // exception message.
            failturedProcess(null);
            sendCustomStatstic("", "", SendConstants.uplodeFile, e.getMessage(), "");
        } finally {
			mSendFlag = true;
		}
		
	}
	
	/**
	 * 验证布置内容是否符合标准
	 * 返回true布置内容符合标准
	 * 返回false布置内容不符合标准
	 */
	protected boolean Verification() {
		return false;
	}
	/**
	 * 提交任务
	 */
	protected void sendTask() {
		
	}
	
	protected void MockLick() {
		
	}
	/**
     * 提交布置题目
     */
	protected void volleyHomework() {

	}
	/**
     * 提交图片、文件
     */
	protected void volleyUploadFile() {

	}
	
	protected void sendCustomStatstic(String user_id, String child_id, int mark, String errmsg, String bookId) {
    	
    }
    
    protected void failturedProcess(String result) {
    	
    }
    
    private Object oldMsg = "";
	private Toast toast;
	private long oneTime;
	private long twoTime;
	/**
	 * Shows str in one shared Toast placed at the top, 150 px down. A different message replaces
	 * the text and is shown at once, while the same message is shown again only if twoTime -
	 * oneTime is positive.
	 */
	public void setTimeDiff(Context context,String str,int time) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), str,time);
			toast.setGravity(Gravity.TOP, 0, 150);
			toast.show();
			oneTime = System.currentTimeMillis();
		} else {
			twoTime = System.currentTimeMillis();
			if (str.equals(oldMsg)) {
				if (twoTime - oneTime > 0) {
					toast.show();
				}
			} else {
				oldMsg = str;
				toast.setText(str);
				toast.show();
			}
		}
		oneTime = twoTime;
	}
	public void showToast2(Context context, String info,int time) {		
        if (!TextUtils.isEmpty(info)) {
            setTimeDiff(context,info,time);
        }
    }

    private LoadingDialog mLoadingDialog = null;

    /**
     * The dialog is built even for a finishing activity, but it is shown only when ac is non-null
     * and not finishing; touches outside do not cancel it.
     */
    public void showDialog(Activity ac) {
        mLoadingDialog = new LoadingDialog(ac, "正在发送中...");
        if (ac != null && !ac.isFinishing()) {
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.show();
        }
    }

    public void disMissDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // The reference is cleared even when the dialog was not showing, so the next showDialog
        // builds a fresh one.
        mLoadingDialog = null;
    }
    
    @Override
    protected void onDestroy() {
    	
    	disMissDialog();
    	
    	super.onDestroy();
    }

}
