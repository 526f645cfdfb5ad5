/*
 * Runs the avatar-change flow. On first creation it opens MultiImageSelectorActivity for one
 * image, sends the picked file to UCrop for a square PNG crop of at most 150x150, then uploads the
 * cropped file to the userInfo API. A successful JSON reply stores the new photo URL in
 * TsApplication and UserInfoSP, and returns it as the result intent's action with RESULT_OK. A
 * failed upload is retried once; other failures show a toast, send a custom statistic and finish.
 * A progress dialog and a 60-second timeout runnable span the upload and are cleared by
 * responseBaseAfterNet and onDestroy.
 */
package com.belneren.mexue.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.growth.activity.MultiImageSelectorActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.growth.bean.MultiImageSelectorBean;
import com.belneren.mexue.model.settiing.AvatarModel;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.UserInfoSP;
import com.belneren.mexue.view.SmallLoadingDialog;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.utils.BusinessUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.UrlUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.StringReader;
import java.util.Map;

/**
 * 更换头像
 */
public class HeaderChangeActivity extends BaseActivity {

	/**
	 * 选择图片的请求码
	 */
	private static final int SELECT_PIC = 4102;
	/**
	 * Action id sent with the upload request; both callbacks compare actionId against it and
	 * ignore any other request.
	 */
	private static final int uplodeFile = ConstulInfo.ActionNet.uplodeFile.ordinal();
	/**
	 * Total attempts, counting the first: the first call sets the count to 1, a failure retries
	 * since 1 < 2, and a second failure gives up since 2 < 2 is false.
	 */
	private static final int UPLOAD_FILE_MAX_TRY_TIMES = 2;
	/**
	 * Incremented by each volleyFileUpload call and reset to 0 after a success or after the final
	 * failure.
	 */
	private int uploadFileCurrentTimes = 0;
	private AvatarModel avatarModel;
	private SmallLoadingDialog smallDialog;
	/**
	 * Path of the cropped image, set by repsonseCropImg before volleyFileUpload reads it.
	 */
	private String zoomImagePath = null;
	/**
	 * Read from preferences in onCreate, defaulting to true, and passed as the first argument of
	 * every sendCustomStatstic call.
	 */
	private boolean ifOpenPhotoLogUpload;
	public static final int HEAD_CHANGER = 0x4006;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ifOpenPhotoLogUpload = PrefUtil.getBooleanPref(this, "ifOpenPhotoLogUpload", true);
		// 不是回传的时候才调用此方法
		if (savedInstanceState == null) {
			updateHeadImage();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (resultCode == Activity.RESULT_OK) {
				// Crop result: the path is read first, so a missing intent or URI throws before
				// the dialog or timeout is set up; only then does the upload start.
				if (requestCode == UCrop.REQUEST_CROP) {
					// 裁剪完了，此处data已经是裁剪后的数据
					repsonseCropImg(data);
					showSomallDialog(this);
					// 60 * 1000 ms is 60 s; if no response has removed the runnable by then, it
					// toasts and finishes.
					mHandler.postDelayed(runnable, 60 * 1000);
					volleyFileUpload();
				} else if (requestCode == SELECT_PIC) {
					// 选择了照片，此处data是未裁剪数据
					responseSelectPic(data);
				}
			} else if (resultCode == UCrop.RESULT_ERROR && requestCode == UCrop.REQUEST_CROP) {
				// 裁剪出错
				Throwable throwable = UCrop.getError(data);
				processException(throwable.getMessage(), throwable.getLocalizedMessage());
				finish();
			} else if (resultCode == Activity.RESULT_CANCELED) {
				finish();
			}
		} catch (Exception e) {
			responseBaseAfterNet();
			processException(e.getMessage(), e.getLocalizedMessage());
			finish();
		}

	}

	/**
	 * 响应获得选择原始图接口
	 *
	 * @throws Exception
	 *
	 */
	private void responseSelectPic(Intent data) throws Exception {
		if (null == data) {
			throw new Exception("select pic intent is null");
		}
		// A missing file is only logged, and cropping still starts. A null path makes new File
		// throw, which the catch in onActivityResult reports.
		String headerPath = data.getStringExtra("select_result_for_header");
		File file = new File(headerPath);
		if (!file.exists()) {
			sendCustomStatstic(ifOpenPhotoLogUpload, "log_header_image", "",
					"", 0, "select pic failedpath:"+headerPath,
					"select pic failedpath:"+headerPath);
		}
		startCropActivity(Uri.fromFile(file));
	}

	/**
	 * 响应获得裁剪图接口
	 *
	 * @throws Exception
	 *
	 */
	private void repsonseCropImg(Intent data) throws Exception {
		if (null == data) {
			throw new Exception("cut pic intent is null");
		}
		Uri resultUri = UCrop.getOutput(data);
		if (null == resultUri) {
			throw new Exception("cut pic uri is null");
		}
		zoomImagePath = resultUri.getPath();
	}


	/**
	 * 启动裁剪activity
	 */
	private void startCropActivity(Uri uri) {
		// The crop always writes to this fixed name in the cache directory, so each crop
		// overwrites the previous file.
		String destinationFileName = "newparenetHeader";
		UCrop.Options options = new UCrop.Options();
		options.setCompressionFormat(Bitmap.CompressFormat.PNG);
		//关闭自由裁剪
		options.setFreeStyleCropEnabled(false);
		UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)))
				.withAspectRatio(1, 1)
				.withMaxResultSize(150, 150)
				.withOptions(options);
		uCrop.start(this);
	}

	private void updateHeadImage() {
		MultiImageSelectorBean selectorBean = new MultiImageSelectorBean();
		selectorBean.setMaxSelectedCount(1);
		Intent intent = MultiImageSelectorActivity.createIntent(this, selectorBean);
		startActivityForResult(intent, SELECT_PIC);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	/**
	 * 上传头像
	 */
	private void volleyFileUpload(){
		// Counted before sending, so a retry from processFail raises it as well.
		uploadFileCurrentTimes++;//更新当前上传图片次数
		RequestMap params = new RequestMapChild(this);
		File uploadFile = new File(zoomImagePath);
		params.put("file", uploadFile);
		params.put("m", "uploadUserPhoto");

		// uplodeFile as the last argument is the actionId the listener later checks.
		mLoadControler = rmInstance
				.post(
						ConstulInfo.URL_API + "userInfo", params, requestListener, false, 30000, 0, uplodeFile);
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onRequest() {
		}

		@Override
		public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
			if (actionId == uplodeFile) {
				// The dialog and timeout are cleared before parsing, so neither outlives a
				// response, whatever the parse result.
				responseBaseAfterNet();
				try{
					responseFromSuccess(response);
				}catch (Exception e){
					responseBaseAfterNet();
					processException(response, e.getLocalizedMessage());
					finish();
				}
			}
		}

		/**
		 * 从正常成功方法中响应
		 *
		 * @throws Exception
		 *
		 */
		private void responseFromSuccess(String response) throws Exception {
			JsonValidator jsonVal = new JsonValidator();
			boolean isJson = jsonVal.validate(response);
			if (!isJson) {
				throw new Exception("server backs no json");
			}
			// A false return means responseIntercept has already set RESULT_CANCELED and finished,
			// so nothing more is done.
			if (responseIntercept(response)) {
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new StringReader(response));
				avatarModel = gson.fromJson(reader, AvatarModel.class);
				// A null model or isSuccess false throws; onSuccess catches it, reports, and
				// finishes.
				if (null == avatarModel || !avatarModel.isSuccess()) {
					throw new Exception("server back failed"+response);
				}
				ModifyAvatar();
			}
		}

		/**
		 * 拦截冲突如升级
		 */
		private boolean responseIntercept(String response) {
			// Checks in order: grade-up, then isConflig code 1, then code 2. Each sets
			// RESULT_CANCELED with type interface_erro and a different homepage_dialog action for
			// the caller, then finishes.
			boolean flag = true;
			if (BusinessUtils.isGradeUp(response)) {
				Intent intent = new Intent("homepage_dialog1");
				intent.setType("interface_erro");
				setResult(RESULT_CANCELED, intent);
				finish();
				flag = false;
			} else if (BusinessUtils.isConflig(response) == 1) {
				Intent intent = new Intent("homepage_dialog2");
				intent.setType("interface_erro");
				setResult(RESULT_CANCELED, intent);
				finish();
				flag = false;
			} else if (BusinessUtils.isConflig(response) == 2) {
				Intent intent = new Intent("homepage_dialog3");
				intent.setType("interface_erro");
				setResult(RESULT_CANCELED, intent);
				finish();
				flag = false;
			}
			return flag;
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			if (actionId == uplodeFile) {
				// Errors for the upload go to processFail, which either retries or gives up.
				processFail(errorMsg);
			}
		}
	};

	/**
	 * 上传图片失败情况
	 */
	private void processFail(String errorMsg) {
		if(uploadFileCurrentTimes < UPLOAD_FILE_MAX_TRY_TIMES){
			// The dialog and the 60-second timeout stay armed across the retry, so both attempts
			// share one deadline.
			volleyFileUpload();
		}else{
			uploadFileCurrentTimes = 0;
			responseBaseAfterNet();
			processException(errorMsg, "twice upload failed");
			finish();
		}
	}

	/**
	 * 更换头像接口
	 */
	private void ModifyAvatar(){
		// The URL is kept in memory and in preferences, then returned to the caller as the result
		// intent's action string.
		uploadFileCurrentTimes = 0;
		String photoUrl = UrlUtil.getCompleteUrl(avatarModel.getPhotoUrl());
		TsApplication.getInstance().setPhotoUrl(photoUrl);
		UserInfoSP.savePhotoUrl(this, photoUrl);
		Intent intent = new Intent(photoUrl);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 显示进度框
	 * @Title: showSomallDialog
	 * @return void
	 */
	public void showSomallDialog(Activity activity) {
		// Called only from the crop branch of onActivityResult, with this activity.
		smallDialog = new SmallLoadingDialog(activity);
		if (activity != null && !activity.isFinishing()) {
			smallDialog.setCanceledOnTouchOutside(false);
			smallDialog.show();
		}
	}

	public void dismissSmallDialog(){
		if (smallDialog != null && smallDialog.isShowing())
			smallDialog.dismiss();
		smallDialog = null;
	}

	// Handler
	private Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Posted when the upload starts and removed by responseBaseAfterNet and onDestroy, so it runs
	 * only if no response arrived within 60 s.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// 操作超时
			ToastUtil.showToast(HeaderChangeActivity.this,getResources().getString(R.string.net_exception));
			HeaderChangeActivity.this.finish();
		}
	};

	@Override
	protected void onDestroy() {
		// The pending timeout is removed here so it cannot toast or finish after the activity is
		// gone.
		dismissSmallDialog();
		if (mHandler != null) {
			mHandler.removeCallbacks(runnable);
		}
		super.onDestroy();
		// A usage statistic for the head-image entry is broadcast on every destroy, whatever the
		// outcome, with end sent as a string.
		Intent intent = new Intent();
		intent.setAction("com.statistics.parent");
		intent.putExtra("moduleCode", "user_center");
		intent.putExtra("entryCode", "head_img");
		intent.putExtra("number", end + "");
		sendBroadcast(intent);
	}

	/****************************************************
	 * 发自定义统计，当前信息
	 ****************************************************/
	private void processException(String response, String msg){
		// Every failure shows the same net_exception toast whatever its cause; only the statistic
		// carries response and msg.
		StaticClass.showToast2(HeaderChangeActivity.this, getResources().getString(R.string.net_exception));
		sendCustomStatstic(ifOpenPhotoLogUpload,"log_header_image", "", "", 0, msg, response);
	}

	/**
	 * 网络响应后的处理：关闭进度框并取消超时
	 */
	private void responseBaseAfterNet(){
		dismissSmallDialog();
		mHandler.removeCallbacks(runnable);
	}

}
