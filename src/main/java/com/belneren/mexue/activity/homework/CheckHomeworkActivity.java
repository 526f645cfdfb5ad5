/*
 * Shows one student's submission for the homework whose id arrives in the "homeworkId" extra, and
 * lets the user delete it. loadData sends findStudentCommit. requestListener routes each response
 * by its action id, storing the first result in item and then filling the views through
 * volleyHomeworkSuccess, or showing the no-network panel through volleyHomeworkError. Deleting
 * goes through a confirmation dialog and then removeHomeworkCommit with item's id; on success the
 * activity returns RESULT_OK carrying the homework id. volleyHomeworkSuccess, which runs only
 * after item is assigned, is where the delete button is made visible.
 */
package com.belneren.mexue.activity.homework;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.main.activity.ReadMoreActivity;
import com.belneren.mexue.adapter.CommonImageViewGridAdapte;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.model.homework.StudentSubmitHomeworkItem;
import com.belneren.mexue.model.homework.StudentSubmitHomeworkResult;
import com.belneren.mexue.model.messsage.FileModel;
import com.belneren.mexue.model.settiing.QueryClassResult;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.view.MGridView;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.dialog.ConfirmDialog;
import com.belneren.sdk.utils.CloseUtils;
import com.belneren.sdk.utils.DateUtil;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.sdk.utils.Utils;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

public class CheckHomeworkActivity extends BaseActivity {

	/**
	 * Key of the intent extra holding the homework id; the same key carries the id back in the
	 * result of a successful delete.
	 */
	public static final String INTENT_PARAMETER_HOMEWORK_ID = "homeworkId";
	/**
	 * Action ids are enum ordinals. They tag each request so the shared listener can tell a load
	 * response from a delete response.
	 */
	private static final int DELETE_HOMEWORK = ConstulInfo.ActionNet.DeleteHomework.ordinal();
	private static final int GET_HOMEWORK = ConstulInfo.ActionNet.GetHomeworkById.ordinal();

	private String arrangementId;

	private ImageView mHead;

	private TextView mName;

	private TextView mTime;

	private TextView mContext;

	private TextView mReadMore;

	private MGridView mPictures;

	private Button mReload;

	private ImageView mDelete;

	private View mainView;

	private View noNetworkView;

	private TextView mBack;

	private ConfirmDialog mConfirmDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_homework);
		arrangementId = this.getIntent().getStringExtra(INTENT_PARAMETER_HOMEWORK_ID);
		initView();
		loadData();
	}

	private void initView() {
		mHead = (ImageView) findViewById(R.id.homework_head);
		mName = (TextView) findViewById(R.id.homework_name);
		mTime = (TextView) findViewById(R.id.homework_time);
		mContext = (TextView) findViewById(R.id.homework_content);
		mReadMore = (TextView) findViewById(R.id.homework_read_more);
		mPictures = (MGridView) findViewById(R.id.homework_pic);
		mReload = (Button) findViewById(R.id.btn_reload);
		noNetworkView = findViewById(R.id.include_no_network);
		mainView = findViewById(R.id.main_layout);

		mDelete = (ImageView) findViewById(R.id.homework_delect);
		mBack = (TextView) findViewById(R.id.btn_back);

		mDelete.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mReload.setOnClickListener(this);
		mReadMore.setOnClickListener(this);
		
		//内容最多显示6行
		mContext.setMaxLines(6);
		mContext.setEllipsize(null);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.homework_read_more:
			startContextActivity();
			break;
		case R.id.homework_delect:
			showConfirmDialog();
			break;
		case R.id.btn_reload:
			// Taps are dropped when Utils.isFastClick() returns true, so a quick burst of taps
			// does not send a reload for each one.
			if(!Utils.isFastClick())
				loadData();
			break;
		}
		
	}


	private void volleyDeleteHomework(){
		ShowDialog.showDialog(this, "delete");
		RequestMap params = new RequestMapChild(this);
		
		
		params.put("m", "removeHomeworkCommit");
		// This is the submission's own id from the loaded item, not the homework id held in
		// arrangementId.
		params.put("homeworkCommitId", item.getId());
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "homework", params, requestListener, false, 30 * 1000, 0, DELETE_HOMEWORK);
	}
	
	private void loadData(){
		// The progress dialog opened here is dismissed in requestListener on both success and
		// error.
		ShowDialog.showDialog(this, "CheckHomeworkActivity");
		RequestMap params = new RequestMapChild(this);
		params.put("m", "findStudentCommit");
		params.put("homeworkId", arrangementId);
		mLoadControler = rmInstance.get(ConstulInfo.URL_API + "homework", params, requestListener, false, 30 * 1000, 0, GET_HOMEWORK);
	}
	
	private void startContextActivity(){
		Intent intent = new Intent(this, ReadMoreActivity.class);
		
		// The same head URL, name, time and content shown here are passed on, so ReadMoreActivity
		// can show the text without the five-line cut.
		String time = DateUtil.friendlyTime(item.getCreateTime());
		String headUrl = UrlUtil.getCompleteUrl(item.getPhotoUrl());
		
		intent.putExtra("photoUrl", headUrl);
		intent.putExtra("name", item.getStudentName());
		intent.putExtra("time", time);
		intent.putExtra("content", item.getContent());
		
		startActivity(intent);
		this.overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		@Override
		public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
			ShowDialog.dismissDialog();
			
			JsonValidator v = new JsonValidator();
			// A response that is not valid JSON takes the same error path as a network error for
			// that action.
			if (!v.validate(response)) {
				volleyError(actionId,null);
				return;
			}
			
			Gson gson = new Gson();
			StringReader sr = new StringReader(response);
			JsonReader reader = new JsonReader(sr);
			try {
				if(actionId == GET_HOMEWORK){
					StudentSubmitHomeworkResult result = gson.fromJson(reader, StudentSubmitHomeworkResult.class);
					// Only the first entry of a non-empty successful result is used; an empty list
					// counts as a load error.
					if ( result != null && result.isSuccess() && result.getResult().size() > 0){
						item = result.getResult().get(0);
						volleyHomeworkSuccess();
					} else {
						volleyHomeworkError();
					}
				} else if(actionId == DELETE_HOMEWORK){
					QueryClassResult result = gson.fromJson(reader, QueryClassResult.class);
					if(result == null){
						volleyError(actionId,null);
					} else if(result.isSuccess()){
						// A null server message falls back to the default success text, and the
						// same rule applies to the failure text in deleteHomeworkError.
						deleteHomeworkSuccess(result.getMsg());
					} else {
						System.out.println(result.getMsg());
						volleyError(actionId,result.getMsg());
					}
				}
			} catch(Exception e){
				volleyError(actionId,null);
			} finally{
				// Both readers are closed whether parsing succeeded or threw.
				CloseUtils.closeIO(sr,reader);
			}
		}

		@Override
		public void onRequest() {

		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			ShowDialog.dismissDialog();
			volleyError(actionId,null);
		}
	};
	
	@Override
	protected void onDestroy() {
		ShowDialog.dismissDialog();
		dismissConfirmDialog();
		super.onDestroy();
	}

	/**
	 * Maps an action id to its failure handler. msg matters only for deletes, where null means the
	 * default error text.
	 */
	private void volleyError(int actionId,String msg){
		if(actionId == GET_HOMEWORK){
			volleyHomeworkError();
		} else if(actionId == DELETE_HOMEWORK){
			deleteHomeworkError(msg);
		}
	}
	
	private StudentSubmitHomeworkItem item;
	
	private void deleteHomeworkError(String msg){
		ToastUtil.showToast(this, msg == null ? getResources().getString(R.string.delete_homework_error) : msg);
	}

	private void deleteHomeworkSuccess(String msg){
		ToastUtil.showToast(this, msg == null ? getResources().getString(R.string.delete_homework_success) : msg);
		Handler handler = new Handler();
		// After 300 ms the result carries arrangementId under INTENT_PARAMETER_HOMEWORK_ID and the
		// activity closes.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent data = new Intent();
				data.putExtra(INTENT_PARAMETER_HOMEWORK_ID, arrangementId);
				setResult(RESULT_OK, data);
				finish();
			}
		}, 300);
	}
	
	private void volleyHomeworkSuccess(){
		String headUrl = UrlUtil.getCompleteUrl(item.getPhotoUrl());
		PicassoHelp.loadImage(this, headUrl, mHead);
		
		String time = DateUtil.friendlyTime(item.getCreateTime());
		mName.setText(item.getStudentName());
		mTime.setText(time);
		// Content that is empty after trimming hides the text view; item.getContent() must be
		// non-null at this point.
		if (!TextUtils.isEmpty(item.getContent().trim())) {
			mContext.setText(item.getContent());
			// Posting defers the line count until the view has laid out the new text. For example,
			// eight lines give five lines with an ellipsis plus the read-more link, while exactly
			// six lines are all shown with the link hidden.
			mContext.post(new Runnable() {
				
				@Override
				public void run() {
					int contentLine = mContext.getLineCount();
					if (contentLine > 6) {
						mContext.setMaxLines(5);
						mContext.setEllipsize(TextUtils.TruncateAt.END);
						mReadMore.setVisibility(View.VISIBLE);
					} else {
						mContext.setMaxLines(6);
						mContext.setEllipsize(null);
						mReadMore.setVisibility(View.GONE);
					}
				}
			});
		} else {
			mContext.setVisibility(View.GONE);
		}
		
		List<FileModel> fileDate = item.getImages();
		// A null or empty image list hides the grid.
		if (fileDate == null || fileDate.size() == 0) {
			mPictures.setVisibility(View.GONE);
		} else {
			mPictures.setVisibility(View.VISIBLE);
			CommonImageViewGridAdapte adapter = new CommonImageViewGridAdapte(this, fileDate);
			mPictures.setAdapter(adapter);
			// The transparent selector removes the highlight when a grid cell is tapped.
			mPictures.setSelector(new ColorDrawable(Color.TRANSPARENT));
		}
		
		// The content panel and the delete button are made visible only here.
		mainView.setVisibility(View.VISIBLE);
		noNetworkView.setVisibility(View.GONE);
		mDelete.setVisibility(View.VISIBLE);
	}

	private void volleyHomeworkError(){
		mainView.setVisibility(View.GONE);
		mDelete.setVisibility(View.GONE);
		noNetworkView.setVisibility(View.VISIBLE);
	}
	
	private void showConfirmDialog(){
		// The dialog is built once and reused on later taps.
		if(mConfirmDialog == null){
			mConfirmDialog = new ConfirmDialog(this, R.string.dialog_homework_delete_text, false);
			mConfirmDialog.setOkButton(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissConfirmDialog();
					// The dialog closes before the delete request starts, and the analytics event
					// is logged after the request is sent.
					volleyDeleteHomework();
					UMengUtils.onEvent(CheckHomeworkActivity.this, "homework_click_delete_33");
					
				}
			}, getResources().getString(R.string.delete));
			mConfirmDialog.setCancaleClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissConfirmDialog();
				}
			});
		}
		// The dialog is not shown while the activity is finishing or while it is already up, so
		// repeated taps do not stack dialogs.
		if(this != null && !isFinishing() && !mConfirmDialog.isShowing())
			mConfirmDialog.show();
	}
	
	private void dismissConfirmDialog(){
		if(this != null && !isFinishing() && mConfirmDialog != null && mConfirmDialog.isShowing())
			mConfirmDialog.dismiss();
	}
	
}
