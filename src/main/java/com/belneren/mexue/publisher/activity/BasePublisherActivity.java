/*
 * Base screen for publishing, which picks a PublisherManager from the "publisher_type" intent
 * extra and routes sending, exit confirmation, swipe detection and state save and restore through
 * it. A send runs send, then validate (fast-click guard, the manager's "ok" check, free disk
 * space), then a network check, then sendTask, which subclasses override. The back key goes to
 * verifyBeforeFinish, which either finishes or shows a confirm dialog whose buttons are handled in
 * onClick. The loading dialog opened by showDialog is closed by disMissDialog, which
 * failturedProcess and onDestroy also call. Manager and view events are forwarded to the
 * overridable onResponseManager and onElementViewEvent.
 */
package com.belneren.mexue.publisher.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.model.UpLoadFile;
import com.belneren.mexue.publisher.config.PublisherManagerConfig;
import com.belneren.mexue.publisher.listener.ElementViewEventListener;
import com.belneren.mexue.publisher.listener.PublisherManagerListener;
import com.belneren.mexue.publisher.manager.PublisherManager;
import com.belneren.mexue.sendQueue.sendmanager.ISendManager;
import com.belneren.mexue.util.FileUtil;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.LoadingDialog;
import com.belneren.sdk.utils.NetUtils;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePublisherActivity extends BaseActivity implements
		View.OnClickListener {

	protected PublisherManager mPublisherManager;
	protected InputMethodManager inputMethodManager;
	protected Dialog dialog;

	/**
	 * Last raw touch position, moved forward on every ACTION_MOVE so that each move adds only its
	 * own step.
	 */
	private float startX,startY;
	/**
	 * Signed drag distance summed since ACTION_DOWN, so moves that go back and forth cancel out:
	 * 40 px right then 40 px left gives 0.
	 */
	private float totalDx,totalDy;
	
	/**
	 * 同步接收监听事件监听器
	 */
	protected ImpPublisherManagerListener impPublisherManagerListener = new ImpPublisherManagerListener();
	/**
	 * 异步事件监听器
	 */
	protected ElementViewEventListener mElementViewListener = new PublisherElementViewListener();
	
	/**需要上传的路径list*/
	protected List<UpLoadFile> listFile = new ArrayList<UpLoadFile>();
	protected ISendManager sendGrowthManager = null;
	
	/**
	 * Replaced by each showDialog call and set to null by disMissDialog.
	 */
	private LoadingDialog mLoadingDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//获取 发布器的类型
		int publisherType = getIntent().getIntExtra("publisher_type", 0x8001);
		
		mPublisherManager = PublisherManagerConfig
				.getClassInstance(publisherType);
		// When the config has no manager for the requested type, type 0x8001 is used instead, but
		// init below still receives the requested publisherType.
		if (mPublisherManager == null) {
			mPublisherManager = PublisherManagerConfig
					.getClassInstance(0x8001);
		}
		// The listener is registered before init and restoreData, so events the manager reports
		// from then on reach onResponseManager.
		mPublisherManager.addPublisherControllerListener(impPublisherManagerListener);		
		mPublisherManager.init(publisherType, this.getApplicationContext());
		inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Runs after init, so saved state is handed to a manager that is already initialised.
		restoreData(savedInstanceState);
	}
	
	/**
	 * 子类重写此方法处理不同的事件
	 * @param eventId
	 * @param data
	 */
	protected void onElementViewEvent(int eventId,Bundle data) {}
	/**
	 * 子类重写此方法处理管理器通知事件
	 * @param eventId
	 */
	protected void onResponseManager(int eventId) {}
	protected void send() {
		if(validate()){
			if(listFile!=null){
				// Empties the upload list before each send, so files from an earlier attempt are
				// not carried over.
				listFile.clear();
			}
			int curNetType = NetUtils.getAPNType(getApplicationContext());
			// -1 表示无网络
			if (curNetType != -1) {
				sendTask();
			} else {
				StaticClass.showToast2(getApplicationContext(), "网络连接异常，请稍后重试");
			}
		}
	}
	public boolean validate(){
		boolean isOk = false;
		// A fast repeated click makes validate return false without showing any message.
		if(!Utils.isFastClick()){
			String result = mPublisherManager.requestResultOfSend();
			// Any answer other than "ok" is a user-facing reason, shown as a toast, and the send
			// stops.
			if (!"ok".equals(result)) {
				ShowDialog.dismissDialog();
				ToastUtil.showToast(this, result);
			}else{
				//判断磁盘状态先
				if(FileUtil.isSpaceLeft(this)){
					isOk = true;
				}else{
					disMissDialog();
					StaticClass.showToast2(getApplicationContext(), getResources().getString(R.string.Insufficient_storage_space));
					// Records a statistic that the send was blocked for lack of storage.
					mPublisherManager.sendCustomStatstic("", "", 0 , "before sendTask space no left", "", "");
				}
				
			}
		}
		return isOk;
	}
	/**
	 * @Title: sendTask
	 * @Description: 是否要向发送者队列添加任务
	 * @return void 返回类型
	 */
	protected void sendTask() {
	}

	protected void verifyBeforeFinish() {
		// If the manager says the screen may exit, it finishes at once; otherwise the user must
		// confirm.
		boolean isActivity = mPublisherManager.isExitable();
		if (isActivity) {
			finish();
			overridePendingTransition(R.anim.in_from_left,
					R.anim.out_to_right);
		} else {
			showVerificationDialog();
		}
	}

	/* 来验证是否清除 */
	private void showVerificationDialog() {
		// The confirm dialog is built once and reused on later back presses.
		if (null == dialog) {
			View diaView = View.inflate(this,
					R.layout.notice_delect_dialog, null);
			TextView text = (TextView) diaView
					.findViewById(R.id.dialog_text);
			text.setText(getResources().getString(R.string.cancel_send));
			diaView.findViewById(R.id.notice_delect_cancel)
					.setOnClickListener(this);
			diaView.findViewById(R.id.notice_delect_confirmation)
					.setOnClickListener(this);
			dialog = new Dialog(this, R.style.dialog);
			dialog.setContentView(diaView);
		}

		// The dialog is not shown while the activity is finishing or while it is already visible.
		if (!isFinishing() && !dialog.isShowing()) {
			dialog.show();
		}
	}
	@Override
	protected void onDestroy() {
		// Both dialogs are closed before super.onDestroy, so none stays attached to a destroyed
		// window.
		disMissDialog();
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
		if(inputMethodManager!=null){
			inputMethodManager = null;
		}
		super.onDestroy();

	}

	public void showDialog(Activity activity) {
		mLoadingDialog = new LoadingDialog(activity, getResources().getString(R.string.sending));
		if(null != activity && !activity.isFinishing()){
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.show();
		}
	}

	/**
	 * 退出LoadingDialog的弹窗
	 */
	public void disMissDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
		mLoadingDialog = null;
	}
	@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Trace: down at x=100, then moves to 120 and 140 give totalDx=40; on ACTION_UP 40 > 30,
        // so processKeyBoardEvent runs.
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            totalDx = 0;
            totalDy = 0;
            startX = ev.getRawX();
            startY = ev.getRawY();
            break;
        case MotionEvent.ACTION_UP:
        	Log.i("event", "startX  "+startX+"  startY "+startY+"  s1  "+totalDx+"  s2 "+totalDy);
			// Horizontal travel must pass 30 px or vertical travel 50 px. The totals are reset
			// on each finger-down and when a threshold is passed.
			if(Math.abs(totalDx)>30 || Math.abs(totalDy)>50){
				processKeyBoardEvent();
				totalDx = 0;
	        	totalDy = 0;
			}
        	break;
        case MotionEvent.ACTION_MOVE: { 
    		float curX = ev.getRawX();
    		float curY = ev.getRawY();
    		float dx = curX-startX;
    		float dy = curY-startY;
        	totalDx+=dx;
        	totalDy+=dy;
        	
        	startX = ev.getRawX();
        	startY = ev.getRawY();
            break;
        }
        }
        // Every event still goes to super, so child views receive touches whether or not a swipe
        // was detected.
        return super.dispatchTouchEvent(ev);
    }
	
	/**
	 * 滑动超过预定值的KeyBoard处理
	 */
	protected void processKeyBoardEvent() {	}
	/**
	 * 恢复数据
	 * @param savedInstanceState
	 */
	private void restoreData(Bundle savedInstanceState){
		mPublisherManager.restoreData(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The manager writes its state into the bundle before the framework saves its own view
		// state.
		mPublisherManager.saveData(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		// These ids come from the confirm dialog layout; cancel only closes the dialog, while
		// confirm also finishes the screen with the slide-out animation.
		switch (v.getId()) {
		case R.id.notice_delect_cancel:
			dialog.dismiss();
			break;
		case R.id.notice_delect_confirmation:
			dialog.dismiss();
			this.finish();
			overridePendingTransition(R.anim.in_from_left,
					R.anim.out_to_right);
			break;
		}
	}

	
	/**
	 * @Title: processForSuccessSend
	 * @Description: 设置发送成功的回调
	 * @return void 返回类型
	 */
	public void processForSuccessSend() {
		mPublisherManager.processForSuccessSend(this);
	}
	
	/**
	 * 发送失败的回调
	 * @param msg
	 */
	public void failturedProcess(String msg) {

		disMissDialog();
		if (!TextUtils.isEmpty(msg)) {
			try {
				// A body such as {"msg":"busy"} becomes "busy"; text that is not JSON, or JSON
				// without a "msg" key, falls back to the network error text.
				msg = new JSONObject(msg).getString("msg");
			} catch (JSONException e) {
				msg = "网络连接异常，请稍后重试";
			}
		}
		// Covers a null or empty input, and also a JSON "msg" that is empty.
		if (TextUtils.isEmpty(msg)) {
			msg = "网络连接异常，请稍后重试";
		}
		
		StaticClass.showToast2(this.getApplicationContext(), msg);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back is consumed here (returns true), so the default finish does not happen and
		// verifyBeforeFinish decides instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			verifyBeforeFinish();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	/**
	 * 修改数据
	 * @param savedInstanceState
	 */
	public void updateFromRestore(Bundle savedInstanceState){
		// Hands a saved bundle to the manager so it can update its data; unlike restoreData, this
		// one is public.
		mPublisherManager.updateFromRestore(savedInstanceState);
	}
	/**
	 * 监听事件回调接收
	 *
	 */
	private class ImpPublisherManagerListener implements PublisherManagerListener{
		@Override
		public void repsonseManager(int eventId) {
			// Runs on the manager's side and forwards each event id unchanged to the subclass
			// hook.
			onResponseManager(eventId);
		}

	}
	/**
	 * 异步事件监听器
	 *
	 */
	private class PublisherElementViewListener implements ElementViewEventListener{
		@Override
		public void onEvent(int eventId,Bundle data) {
			// Forwards view element events with their bundle unchanged to the subclass hook.
			onElementViewEvent(eventId,data);
		}
		
	}
	
	
}
