/*
 * Lets the user pick an image, crop it to a 250x250 square JPEG and upload it as the account
 * photo. updateHeadImage opens the image selector. Its result goes through responseSelectPic to
 * photoZoom, which launches a crop activity that writes to zoomImagePath. The crop result runs
 * repsonseCropImg, which checks that file and calls volleyFileUpload. A successful reply stores
 * the new photo URL through ModifyAvatar. Failures are retried once through processFail and then
 * reported by processException as a toast and, when the preference allows, as a log post.
 */
package com.belneren.mexue.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.http.RequestManager;
import com.android.http.RequestManager.RequestListener;
import com.android.http.RequestMap;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.growup.MultiImageSelectorActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.model.settiing.AvatarModel;
import com.belneren.mexue.util.AvatarUtils;
import com.belneren.mexue.util.RequestParamsBuilder;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ServerConfig;
import com.belneren.mexue.util.ToastUtils;
import com.belneren.mexue.view.SmallLoadingDialog;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.api.ApiUrls;
import com.belneren.sdk.util.PreferenceUtils;
import com.belneren.sdk.util.TempImageFileUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class UploadImageActivity extends BaseActivity {

    /**
     * Path the crop activity writes to and the upload reads from. photoZoom sets it, and onCreate
     * restores it so the crop result can still be found after the activity is recreated.
     */
    private String zoomImagePath = null;
    static final int uplodeFile = ConstulInfo.ActionNet.uplodeFile.ordinal();
    AvatarModel avatarModel;
    private static final int UPLOAD_FILE_MAX_TRY_TIMES = 2;
    private int uploadFileCurrentTimes = 0;
    private SmallLoadingDialog smallDialog;
    private static final int SELECT_PIC = 0;
    private static final int PHOTO_RESULT = 2;
    private RequestListener requestListener = new RequestListener() {

        @Override
        public void onSuccess(String response, Map<String, String> headers, String url, int taskId) {
        	   JSONObject root;
               try {
                   root = new JSONObject(response);
                  
                   boolean result = root.getBoolean("success");
                   if (result) {
                       avatarModel = JSON.parseObject(response, AvatarModel.class);
                       ModifyAvatar();
                       
                   } else {
                       final String msg = root.getString("message");
                       processFail(msg);
                   }
               } catch (Exception e) {
                  // Any exception, including a fastjson parse error, becomes a failure that counts
                  // toward the retry limit.
                  String localMessage = "image upload failed";
                  if(e instanceof JSONException){
                	  localMessage = "image upload json exception";
                  }
                  processFail(localMessage);
               }
        }

        @Override
        public void onError(String message, String url, int code) {
            processFail("upload image failed");
        }
    };
    
    private boolean ifOpenPhotoLogUpload;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState!=null){
        	zoomImagePath = savedInstanceState.getString("zoomImagePath");
        }
        // Photo failure logging stays on unless this preference has been stored as false.
        ifOpenPhotoLogUpload = PreferenceUtils.getBoolean(this,"ifOpenPhotoLogUpload",true);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only OK results are handled, so a cancelled pick or crop changes nothing. Exceptions
            // from either step go straight to processException, without the upload retry.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == PHOTO_RESULT) {
                   repsonseCropImg(data);
                } else if(requestCode == SELECT_PIC){
                	responseSelectPic(data);
                }
            }
        } catch (Exception e) {
        	dismissSmallDialog();
        	processException(e.getMessage(), e.getLocalizedMessage());
        }
        
    }
	private void responseSelectPic(Intent data) throws Exception {
		if (data == null) {
			throw new Exception("select pic intent is null");
		}
		// Only the first selected path is used.
		ArrayList<String> select = data.getStringArrayListExtra("select_result");
		File file = new File(select.get(0));
		if (!file.exists()) {
			throw new Exception("select pic failed");
		}
		photoZoom(Uri.fromFile(file));
	}
    
    
    private void repsonseCropImg(Intent data) throws Exception{
    	if (data == null) {
			throw new Exception("cut pic intent is null");
		}
		// Shows the loading dialog and waits 200 ms. It then requires the cropped file to exist
		// before uploading; otherwise it closes the dialog and throws.
		showSomallDialog(UploadImageActivity.this);
		try {
			Thread.sleep(200);
		} catch (Exception e) {
		}
		
		if (!new File(zoomImagePath).exists()){
			dismissSmallDialog();
			throw new Exception("head cut failed");
		}
		volleyFileUpload();
    }
    /**
     * 更新头像
     * 
     * @param uri
     */
    public void photoZoom(Uri uri) {
        // Asks for a 1:1 crop scaled to 250x250 and written as JPEG to a fresh temp path instead
        // of being returned in the intent, because return-data is false.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("return-data", false);
        zoomImagePath = TempImageFileUtils.getTempImagePath(this);
        intent.putExtra("output", Uri.parse("file:///" + zoomImagePath));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, PHOTO_RESULT);
    }

    /**
     * 获取 sd 卡图片
     */
    public void updateHeadImage() {
    	Intent intent = new Intent(this, MultiImageSelectorActivity.class);
    	intent.putExtra("select_count_mode", 0);
		startActivityForResult(intent, SELECT_PIC);
		this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
    
    private void volleyFileUpload(){
    	// The counter is incremented before sending, so the first attempt makes it 1. processFail
    	// retries while it is below 2, which allows at most two uploads.
    	uploadFileCurrentTimes++;
    	RequestMap map = new RequestMapChild(this);
		map.put("file", new File(zoomImagePath));
		map.put("m", "uploadUserPhoto");
		String url = ServerConfig.BASE_URL + "userInfo";
		mLoadControler = rmInstance.post(url, map, requestListener, false,30000, 0, uplodeFile);
    }
    
    
    final void ModifyAvatar() {
		// Resets the counter so the next upload starts with the full retry allowance.
		uploadFileCurrentTimes = 0;
		String url = avatarModel.getPhotoUrl();
		TsApplication.getInstance().setPhotoUrl(url);
		AvatarUtils.updateAvatar(this, url);
		onModifyAvatar(zoomImagePath);
		
	}
    
   /**
    * Empty hook called with the cropped file path after each successful upload. Because it is
    * public and not final, a subclass can override it.
    */
   public void onModifyAvatar(String filePath) {
		
	}
    /**
     * 代表一种异常
     * @param custonMessage
     * @param customStatus
     */
    final void processException(String custonMessage, String customStatus){
    	Resources resources = getResources();
    	ToastUtils.show(this, resources.getString(R.string.choise_photo_failed_message));
    	sendCustomStatstic("","", 0,customStatus, custonMessage);
    }
    
    /**
     * 上传失败时重试，超过次数后上报异常
     * @param message
     */
    
    final void processFail(String message) {
    	// On the first failure the count is 1 < 2, so the upload is sent again. On the second
    	// failure the count is 2, so the dialog closes, the counter resets and the error is
    	// reported with the status "twice upload failed".
    	if(uploadFileCurrentTimes<UPLOAD_FILE_MAX_TRY_TIMES){
    		volleyFileUpload();
    	}else{
    		dismissSmallDialog();
    		uploadFileCurrentTimes = 0;
    		processException(message,"twice upload failed");
    	}
	}
    
    /**
     * 统计信息
     * @param accountType 账号类型
     * @param mobileChannel 渠道号
     * @param customResultCode 客户端定的返回结果
     * @param customResultCodeMessage
     * @param customMessage 客户端定的提示信息（此信息和服务器的返回信息有可能不同,但它包含了服务器的返回信息）
     */
	public void sendCustomStatstic(String accountType,String mobileChannel, int customResultCode,String customResultCodeMessage, String customMessage){
		// Skipped entirely when the preference disables it. Otherwise the failure details are
		// posted to the photo log URL with "headerImage" in the version field, and myLogListener
		// ignores the reply.
		if (ifOpenPhotoLogUpload) {
			if ((rmInstance == null) || (requestListener==null)) {
				rmInstance = RequestManager.getInstance();
			}
			String appVerson = "headerImage";
			RequestMap map = RequestParamsBuilder.build(this,accountType,mobileChannel,customResultCode+"",customResultCodeMessage,appVerson,customMessage);
			mLoadControler = rmInstance.post(ApiUrls.PHOTO_LOG_URL, map, myLogListener, 
					false, 30000, 0, 16385);
		}
	}
   
    
    /**
     * photo upload log listener
     */
    private RequestListener myLogListener = new RequestListener() {
    	@Override
    	public void onSuccess(String response, Map<String, String> headers, String url, int taskId) {
    		
    	}
        
        @Override
        public void onError(String message, String url, int code){
        	
        	
        }
    };
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the crop target path across recreation, because the crop result only arrives after
		// the other activity returns.
		outState.putString("zoomImagePath", zoomImagePath);
	}
	@Override
	protected void onDestroy() {
		dismissSmallDialog();
		super.onDestroy();
	}
	
	public void showSomallDialog(Activity activity) {
        // A new dialog is created on each call but shown only while the activity is not finishing.
        // dismissSmallDialog always clears the reference.
        smallDialog = new SmallLoadingDialog(activity);
        if (activity == null || activity.isFinishing()) {
        } else {
            smallDialog.setCanceledOnTouchOutside(false);
            smallDialog.show();
        }
    }

    public void dismissSmallDialog() {
        if ((smallDialog != null) && (smallDialog.isShowing())) {
            smallDialog.dismiss();
        }
        smallDialog = null;
    }
    
}
