/*
 * Screen for composing and sending a growth record that carries either pictures or one video.
 * onCreate reads the launch extras, binds the text, scope, label and picture element views to
 * elements held by mPublisherManager, and shows the video view instead of the picture view when
 * growthType is 1. On send, a video is first uploaded with UpLoadManager, and its onComplete
 * callback then calls volleyUploadFile; other types call the base send(). volleyUploadFile fills a
 * GrowthData and hands it to a send manager, whose MySendManagerListener reports failure or
 * success. Success finishes with a result, and a 90-second timeout runnable on mHandler is
 * cancelled on any response or on destroy.
 */
package com.belneren.mexue.publisher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.growup.PreviewPicture;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.main.bean.TeamFeedBackHotActivitysBean;
import com.belneren.mexue.model.ReleaseGetIntegral;
import com.belneren.mexue.model.sendData.GrowthData;
import com.belneren.mexue.publisher.PublisherLanuchUtils;
import com.belneren.mexue.publisher.PublisherUtils;
import com.belneren.mexue.publisher.element.PublisherElement;
import com.belneren.mexue.publisher.elementView.EditTextElementView;
import com.belneren.mexue.publisher.elementView.LabelElementView;
import com.belneren.mexue.publisher.elementView.PicElementView;
import com.belneren.mexue.publisher.elementView.PublishScopeElementView;
import com.belneren.mexue.publisher.manager.PublisherManager;
import com.belneren.mexue.sendQueue.sendmanager.ISendManagerListener;
import com.belneren.mexue.sendQueue.sendmanager.SendManagerConfig;
import com.belneren.mexue.sendQueue.utils.SendConstants;
import com.belneren.mexue.util.FileUtil;
import com.belneren.mexue.util.JsonParse;
import com.belneren.mexue.util.KeyBoardUtils;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.widget.publish.PublishVideoView;
import com.belneren.sdk.utils.DeviceUtils;
import com.belneren.sdk.utils.RecorderPathUtil;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.UpLoadManager;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.view.NormalRemindDialog;

import org.json.JSONException;

/**
 * Publishes a growth record (pictures or video).
 */
public class PublishActivity extends BasePublisherActivity
        implements View.OnClickListener,UpLoadManager.OnUpCompleteListener{
//============================================
	private PicElementView mPicElementView;// picture element
//============================================
	private LabelElementView mLabelElementView;// label element

//============================================
	private PublishScopeElementView mPublishScopeElementView;// publish scope element
//============================================
    private EditTextElementView editTextElementView;// text input element
//============================================
    // video uploader
    private UpLoadManager uploader;
	/**
	 * True when the video was recorded in the app. Only then is videoWH passed to the video view;
	 * otherwise an empty string is passed. The flag is also forwarded to the upload.
	 */
	private boolean isRecord;
	private String videoNativePath;
	private String videoWH;
    private PublishVideoView videoView;
    private String lableType;
    private String lableName;
	/**
	 * 1 selects the video layout and the video-upload send path; any other value, including the
	 * default 0, selects pictures.
	 */
	private int growthType;
	/**
     * Selected activity
     */
	public TeamFeedBackHotActivitysBean activitysBean=new TeamFeedBackHotActivitysBean();

//========================================网络发布的相关变量==================================================

    private MySendManagerListener mySendManagerListener = null;

    /**
     * Failures go to failturedProcess with the server JSON and are reported through
     * sendCustomStatstic. A success is acted on only for the HairGrowText task type; success
     * callbacks of any other type are ignored here.
     */
    private class MySendManagerListener implements ISendManagerListener {
        @Override
        public void onListenerSendMangerResponse(boolean isSuccessTask,
                                                 int taskType, String json, String requestJson,
                                                 String iPublisherManager) {

            // Cancelling the timeout keeps it from later showing a network error and finishing the
            // screen.
            if (!isSuccessTask) {// failure
                failturedProcess(json);
                mHandler.removeCallbacks(runnable);
                mPublisherManager.sendCustomStatstic("", isSuccessTask + "", taskType, json
                        + iPublisherManager, requestJson, "sendGrowth");
            } else {// success
                if (taskType == SendConstants.HairGrowText) {
                    disMissDialog();
                    mHandler.removeCallbacks(runnable);
                    // processForSuccessSend runs before switchInterface, which finishes the
                    // activity. showRewardToast runs last and uses the application context, so its
                    // toast can still show after finish.
                    processForSuccessSend();
                    PublisherUtils.mobStatistics(isSuccessTask, getResources().getString(R.string.growth), getResources().getString(R.string.parent),
                            "newPub_done", PublishActivity.this);
                    switchInterface();
                    showRewardToast(json);

                }
            }
        }

    }
    /**
     * Bound to the main looper, so the timeout runnable runs on the UI thread. The same handler is
     * also given to the send manager.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    // Send timeout: report a network error and close
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            ToastUtil.showToast(PublishActivity.this,getResources().getString(R.string.net_exception));
            finish();

        }
    };
    /**
     * Builds the launch intent with a fixed publisher_type of 32769. Each extra key here must
     * match the key that onCreate reads back.
     */
    public static Intent getIntent(Context context, String videoPath,
                                   int growthType, String videoWH,boolean isRecord,
                                   String activitysId,String activitysName,
                                   String lableType,String lableName) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("publisher_type", 32769);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("growthType", growthType);
        intent.putExtra("videoWH", videoWH);
        intent.putExtra("isRecord",isRecord);
        intent.putExtra("activitysId",activitysId);
        intent.putExtra("activitysName",activitysName);
        intent.putExtra("lableType",lableType);
        intent.putExtra("lableName",lableName);
        return intent;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publisher_base_layout);
        // A missing growthType extra yields 0, which selects the picture layout.
        growthType = getIntent().getIntExtra("growthType", 0);
        videoNativePath = getIntent().getStringExtra("videoPath");
        videoWH = getIntent().getStringExtra("videoWH");
        isRecord=getIntent().getBooleanExtra("isRecord",false);
        lableType=getIntent().getStringExtra("lableType");
        lableName=getIntent().getStringExtra("lableName");
        // The activity id and title are copied into the bean as given and may be null, which
        // initView handles by showing a placeholder title.
        activitysBean.setActivityId(getIntent().getStringExtra("activitysId"));
        activitysBean.setActivityTitle(getIntent().getStringExtra("activitysName"));
        // All extras are read first because initView uses growthType, the video fields and the
        // label fields.
        initView();
		updateFromRestore(savedInstanceState);
		PublisherUtils.mobStatistics(false, getResources().getString(R.string.growth), getResources().getString(R.string.parent), "newPub_page", this);
		// The launch intent is also passed to the picture element, so extras it carries can seed
		// the picture list.
		mPublisherManager.update(PublisherManager.ELEMENT_PIC, getIntent());
	}

	/**
	 * Handles events raised by the element views
	 */
	@Override
	protected void onElementViewEvent(int eventAcion, Bundle bundle) {
        KeyBoardUtils.hideKeyboard(this);
		switch (eventAcion) {
		 // preview pictures
		case 36866:
			responseForPreview(bundle);
			break;
		// default picture element clicked
		case 36869:
			responseForDeaultPic(bundle);
			break;
		}
	}

	@Override
	public void onClick(View v) {
        KeyBoardUtils.hideKeyboard(this);
		super.onClick(v);
		switch (v.getId()) {
            case R.id.growth_return_finish:
                showExitDialog(this);
                break;
            case R.id.growth_send:
                UMengUtils.onEvent(this, "growth_click_send_33");
                // Video mode with no selected video shows a toast and sends nothing.
                if(growthType==1){
                    if(TextUtils.isEmpty(videoView.getVideoNativePath())){
                        ToastUtil.showToast(this, "请选择视频");
                    }else{
                        ShowDialog.showDialog(this, "HairGrowth");
                        // Created lazily on the first send and reused on later clicks; this
                        // activity receives its completion callback.
                        if(uploader==null){
                            uploader=new UpLoadManager(null,this);
                        }
                        try {
                            // The video is uploaded under its own name, with the compressed name
                            // taken from getOptimizationFileName. The result arrives in
                            // onComplete.
                            uploader.resumeUpload(videoView.getVideoNativePath(), videoView.getVideoName(), RecorderPathUtil.getOptimizationFileName(videoView.getVideoName()),
                                    1, videoView.getVideoFormat(), isRecord, 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ShowDialog.dismissDialog();
                            ToastUtil.showToast(this, "上传失败");
                        }
                    }
                }else{
                    // Non-video records skip the upload step and go straight to the base class
                    // send().
                    ShowDialog.showDialog(this, "HairGrowth");
                    send();
                }



                break;

        }
	}

	@Override
	protected void onResponseManager(int requestCode) {
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
             // selected topic
             case 100:
                 editTextElementView.insetTopic(data.getStringExtra("topic"));
                 break;
             case 101:
                 // The returned activity replaces the current bean entirely, and its title is
                 // shown in the text element.
                 activitysBean= (TeamFeedBackHotActivitysBean) data.getSerializableExtra("beankey");
                 editTextElementView.setActivitysName(activitysBean.getActivityTitle());
                 break;
			case 28673:// picked pictures
				// Pictures returned for 28673 are passed to the picture element; for 28674 the
				// request code is forwarded as well.
				mPublisherManager.update(PublisherManager.ELEMENT_PIC, data);
				break;
			case 28674:
			    mPublisherManager.update(PublisherManager.ELEMENT_PIC, 28674, data);
				break;
			case 28675:
					// A re-picked video replaces the stored path, size and record flag, but the
					// video view is refreshed only when the new path is non-empty.
					if(data!=null){
						videoNativePath = data.getStringExtra("video_path");
						videoWH = data.getStringExtra("videoWH");
						isRecord=data.getBooleanExtra("isRecord",false);
						if(!TextUtils.isEmpty(videoNativePath)){
							videoView.setDeleteStateState(0);
							// Display width is the screen width divided by 1.6; on a 1080-pixel
							// screen this is (int) 675.0 = 675.
							videoView.setVideoDateSource(videoNativePath,isRecord? videoWH : "", (int) (DeviceUtils.getScreenWidth(this) / 1.6));
						}
					}
				break;

			default:
				break;
			}
		}
	}
	@Override
	protected void sendTask() {
		// The local cache folder is cleared before each send. Any failure there is only logged,
		// and finally makes sure the dialog, timeout and upload still run.
		String natiDirPath=FileUtil.getInternalSdCardPath(this)+"/mexue/cache";
		try {
			FileUtil.deleteDirFiles(natiDirPath);
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			showDialog(this);// progress dialog
			// 90000 ms, so the timeout fires after 90 seconds unless a response or onDestroy
			// removes it first.
			mHandler.postDelayed(runnable, 90000);
			volleyUploadFile();
		}

	}
	/**
	 * Opens the picture preview
	 */
	private void responseForPreview(Bundle bundle) {
		PublisherLanuchUtils.lanuchPreviewPicture(bundle, this, PreviewPicture.class);
	}

	/**
	 * Opens the photo album
	 */
	private void responseForDeaultPic(Bundle bundle) {
		PublisherLanuchUtils.lanuchPhotoAlbum(bundle, this);
	}

	@Override
	protected void processKeyBoardEvent() {
		// hideSoftInputFromWindow returns true only if it actually hid the keyboard;
		// KeyBoardUtils.hideKeyboard is then called as well.
		if (inputMethodManager.hideSoftInputFromWindow(
				editTextElementView.getWindowToken(), 0)) {
			KeyBoardUtils.hideKeyboard(this);
		} 
	}
	/**
	 * Each element view is bound to the element of the same kind from mPublisherManager. Only the
	 * label and picture views register mElementViewListener for events.
	 */
	private void initView() {
        editTextElementView = (EditTextElementView) findViewById(R.id.editText_elementView);
		PublisherElement editTextElement = mPublisherManager
				.getELement(PublisherManager.ELEMENT_TEXT);
		editTextElementView.bindElement(editTextElement);
		mPublishScopeElementView = (PublishScopeElementView) findViewById(R.id.publishscope_elementView);
		PublisherElement scopeElement = mPublisherManager
				.getELement(PublisherManager.ELEMENT_SCOPE);
		mPublishScopeElementView.bindElement(scopeElement);
		mLabelElementView = (LabelElementView) findViewById(R.id.label_elementView);
        // The label type and name are set before the element is bound.
        mLabelElementView.setLableType(lableType,lableName);
		mLabelElementView.addElementViewEventListener(mElementViewListener);
		PublisherElement lableElement = mPublisherManager
				.getELement(PublisherManager.ELEMENT_LABEL);
		mLabelElementView.bindElement(lableElement);
		mPicElementView = (PicElementView) findViewById(R.id.pic_elementView);
		mPicElementView.addElementViewEventListener(mElementViewListener);
		PublisherElement picElement = mPublisherManager
				.getELement(PublisherManager.ELEMENT_PIC);
		mPicElementView.bindElement(picElement);
        videoView=(PublishVideoView) findViewById(R.id.video_view);
		// Exactly one of the picture view and the video view stays visible, chosen by growthType.
		switch(growthType){
        case 1:
            mPicElementView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoDateSource(videoNativePath,isRecord? videoWH :"", (int) (DeviceUtils.getScreenWidth(this) / 1.6));
            break;
        default:
            mPicElementView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            break;

		}
		findViewById(R.id.growth_return_finish).setOnClickListener(this);
		findViewById(R.id.growth_send).setOnClickListener(this);
        // Shows the preset activity title, or placeholder text when none was passed.
        editTextElementView.setActivitysName(!TextUtils.isEmpty(activitysBean.getActivityTitle())?activitysBean.getActivityTitle():"添加活动");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking is started here and ended in onPause under the same page name.
		UMengUtils.onPageStart("pub.growth");
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("pub.growth");
		UMengUtils.onActivityPause(this);
	}
//========================================== video upload callback ==================================
	@Override
	public void onComplete(final boolean type, final String result) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(type){
					volleyUploadFile();
				}else{
					ShowDialog.dismissDialog();
					ToastUtil.showToast(PublishActivity.this,"上传失败");
				}
			}
		});
	}
//=========================================== growth record sending ====================================
	protected void volleyUploadFile() {
		// Both the picture and video paths end here, so the video fields are always filled from
		// videoView and contentType tells them apart. For name abc and format mov, the URL is
		// UPAIYUNURL + VIDEO + "abc.mov"; the compressed URL always ends in ".mp4".
		int sendManageType = SendManagerConfig.SEND_GROWTH_SYNC;
			GrowthData growthData = mPublisherManager.getGrowthData();
			StringBuffer videoUrl = new StringBuffer();
			videoUrl.append(UrlUtil.UPAIYUNURL).append(UrlUtil.VIDEO)
					.append(videoView.getVideoName()).append(".")
					.append(videoView.getVideoFormat());
			StringBuffer videoSCUrl = new StringBuffer();
			videoSCUrl.append(UrlUtil.UPAIYUNURL).append(UrlUtil.VIDEO)
					.append(RecorderPathUtil.getOptimizationFileName(videoView.getVideoName())).append(".mp4");
			growthData.setVideoUrl(videoUrl.toString());
			growthData.setVideoWH(videoView.getVideoWHScale());
			growthData.setCompressedVideoUrl(videoSCUrl.toString());
			growthData.setContentType(growthType);
			growthData.setVideoDuration(videoView.getVideoDuration());
            // The check covers a null bean, which result code 101 can store when no bean is
            // returned.
            if(activitysBean!=null){
                growthData.setYpId(activitysBean.getActivityId());
                growthData.setYpName(activitysBean.getActivityTitle());

            }
			// A new listener is created for each send, and the manager is chosen by type
			// SEND_GROWTH_SYNC.
			mySendManagerListener = new MySendManagerListener();
			sendGrowthManager = SendManagerConfig.getClassInstance(sendManageType,
					this, growthData, mySendManagerListener, mHandler,
					GrowthData.class);
		// Without a manager for type SEND_GROWTH_SYNC nothing is sent, and the failure path runs with no
		// response JSON.
		if (sendGrowthManager != null) {
			sendGrowthManager.send();
		} else {
			failturedProcess(null);
		}
	}

	/**
	 * Growth record sent successfully
	 */
	private void switchInterface(){

		// The release type is passed both to the caller's result and to TsApplication, along with
		// a sent-successfully flag, before the screen closes with a slide-out animation.
		Intent i = new Intent();
		i.putExtra("releaseType", mPublisherManager.getReleaseType());
		setResult(RESULT_OK, i);
		TsApplication.getInstance().setReleaseType(mPublisherManager.getReleaseType());
		TsApplication.getInstance().setSendGrowSuccess(true);
		finish();
		overridePendingTransition(R.anim.in_from_left,
				R.anim.out_to_right);
	}

	@Override
	protected void onDestroy() {
		// The pending timeout is removed so it cannot toast or call finish after the activity is
		// destroyed.
		if(mHandler != null){
			mHandler.removeCallbacks(runnable);
		}
		super.onDestroy();
	}

	/**
	 * Shows the points reward toast
	 */
	public void showRewardToast(String json) {
		// An empty response, a parse error (model stays null) or a reward flag of false all skip
		// the toast; otherwise "+" and the points are shown for 3000 ms.
		if(!TextUtils.isEmpty(json)){
			ReleaseGetIntegral model = null;
			try {
				model = JsonParse.jsonToObject(json, ReleaseGetIntegral.class);
			} catch(Exception e){
				e.printStackTrace();
			}
			if(model != null && model.isIntegralReward()){
				StaticClass.ShowIntegralToast(this.getApplicationContext(), model.getAction(), "+" + model.getIntegral(), 3000);
			}
		}
	}

	/**
	 * Asks whether to leave the editor
	 * @param context
	 */
	private void showExitDialog(Context context){
		// Only the confirm button (sure_btn) closes the screen; any other button just dismisses
		// the dialog.
		NormalRemindDialog dialog = new NormalRemindDialog(PublishActivity.this, "", "退出此次编辑？", "退出", "取消", new NormalRemindDialog.OnNormalRemindListener() {
			@Override
			public void onRemind(View v) {
				switch (v.getId()){
					case R.id.sure_btn:
						PublishActivity.this.finish();
						break;
				}
			}
		});
		dialog.show();
	}
	
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Back is consumed by returning true, so it never closes the screen directly; leaving goes
        // through the exit dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {  
        	showExitDialog(this);
            return true;  
        }  
          
        return super.onKeyDown(keyCode, event);  
    }

}
