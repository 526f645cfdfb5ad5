/*
 * Lets the user compose and post a notice with a title, optional text, up to nine pictures and a
 * set of target classes. On creation it requests the user's classes and preselects all of them.
 * The class picker and the picture picker return through onActivityResult: a class pick replaces
 * the selection, and a picture pick appends to it. Sending validates the input first. If there are
 * pictures, it posts every picture upload at once and posts the notice after all uploads succeed;
 * otherwise it posts the notice directly. All responses reach one shared listener, routed by the
 * action ordinal sent with each request, and the fields fileId and index carry upload progress
 * between those callbacks.
 */
package com.belneren.mexue.activity.message;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestManager.RequestListener;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.selectpictrue.Bimp;
import com.belneren.mexue.activity.selectpictrue.ShowImageActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.adapter.message.ShowImage;
import com.belneren.mexue.model.UpLoadFile;
import com.belneren.mexue.model.messsage.SelectClassModer;
import com.belneren.mexue.model.registration.GeneralMsg;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ConstulTokenUserid;
import com.belneren.mexue.util.DateUtil;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.KeyBoardUtils;
import com.belneren.mexue.util.MixpanelUtil;
import com.belneren.mexue.util.NetWorkUtil;
import com.belneren.mexue.util.PictureUtil;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.MGridView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircularizeActivity extends BaseActivity implements OnClickListener {
	private static final String UMENGACTIVITY = "newInform";// 新家通知页面TAG
	/**
	 * Each request passes one of these ordinals as its last argument, and it comes back as actid.
	 * The shared listener uses it to tell class-list, notice and upload responses apart.
	 */
	private static final int Circularize = ConstulInfo.ActionNet.Circularize.ordinal();
	private static final int CircularizeText = ConstulInfo.ActionNet.CircularizeText.ordinal();
	private static final int uplodeFile = ConstulInfo.ActionNet.uplodeFile.ordinal();
	
	/**
	 * Request codes for startActivityForResult; onActivityResult matches on them to know whether a
	 * class or a picture selection came back.
	 */
	private final int SELECT_CLASS = 1000;
	private final int SELECT_PICTRUE = 1001;
	
	private TsApplication app;
	private GeneralMsg info;//发送通知返回信息
	private ImageButton select_picture;//添加图片按钮
	private MGridView picGridView;//所有添加图片
	private ShowImage showImage;
	private RelativeLayout all_class_layout;//选择班级
	
	private List<SelectClassModer> classList;
	private TextView select_one_class;//选择的班级名称
	private EditText edt_title;//通知标题
	private EditText edt_content;//通知内容
	private TextView tv_date;//日期
	private LinearLayout return_finish;
	private LinearLayout send_inform;//发布新通知

	private RequestManager rmInstance;
	private LoadControler mLoadControler = null;
	private UpLoadFile loadFile;
	
	/**
	 * Semicolon-terminated list of class ids sent as classIds; while it is empty, Verification
	 * blocks sending.
	 */
	private String select_classId = "";//选中班级id
	private String noti_title = "";
	private String noti_content = "";
	/**
	 * Collects the server file ids from picture uploads, each followed by ';'; for example ids 11
	 * and 12 give "11;12;". It is cleared after every send result or failure, so a retry starts
	 * fresh.
	 */
	private String fileId = "";
	private Dialog dialog;
	
	private List<String> picPaths;//从选图片界面传递过来的图片
	/**
	 * Holds the pictures picked so far across all picker visits. Its size sets the nine-picture
	 * limit, the upload count and the analytics value.
	 */
	private List<String> allpicPaths;//所有的图片集合
	/**
	 * Number of successful upload responses in the current send; reaching allpicPaths.size()
	 * triggers the notice post.
	 */
	private int index = 0;
	/**
	 * Fixed labels attached to the analytics events this screen records.
	 */
	private final String umengCountType="通知";
	private final String umengCountSender="老师";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circularize);
		app = (TsApplication) getApplication();
		// Bimp.drr is a static list shared with the picture picker; clearing it keeps pictures
		// from an earlier screen out of this one.
		if(Bimp.drr != null){
			Bimp.drr.clear();
		}

		rmInstance = RequestManager.getInstance();
		initView();
		allpicPaths = new ArrayList<String>();
		String date = DateUtil.getDate2();
		tv_date.setText(date);
		// Loads the user's classes; the reply preselects all of them through circularizeSuccess.
		volleyGrade();
		
		Map<String,String> map = new HashMap<String,String>();
		map.put("type",umengCountType);
		map.put("sender",umengCountSender);
		MobclickAgent.onEvent(this,"newPub_page", map);
	}
	/**
	 * 初始化布局控件
	 */
    @SuppressLint("ResourceAsColor")
	private void initView(){
    	return_finish = (LinearLayout)findViewById(R.id.return_finish);
    	send_inform = (LinearLayout) findViewById(R.id.send_inform);
    	select_one_class = (TextView)findViewById(R.id.select_one_class);
    	all_class_layout = (RelativeLayout) findViewById(R.id.all_class_layout);
    	tv_date = (TextView)findViewById(R.id.send_inform_date);
    	edt_title = (EditText)findViewById(R.id.send_inform_title);
    	edt_content = (EditText)findViewById(R.id.send_inform_content);
    	select_picture = (ImageButton) findViewById(R.id.circularize_select_camera);
    	picGridView = (MGridView) findViewById(R.id.send_inform_pic);
    	
    	return_finish.setOnClickListener(this);
    	send_inform.setOnClickListener(this);
    	all_class_layout.setOnClickListener(this);
    	select_picture.setOnClickListener(this);
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The class picker returns a display name and an id list, and that id list replaces
		// whatever was preselected.
		if(resultCode == RESULT_OK && requestCode == SELECT_CLASS){
			select_classId = "";
			String class_name = data.getExtras().getString("class_name");
			select_one_class.setText(class_name);
			select_classId = data.getExtras().getString("select_classId");
		}else if (resultCode == RESULT_OK && requestCode == SELECT_PICTRUE){
			// New paths are read from the application object and appended, so each picker visit
			// adds to the existing set.
			if(app != null){
				picPaths = app.getPicPath();
				allpicPaths.addAll(picPaths);
			}
			// A new adapter is built over the full list on every return; the grid stays hidden
			// while there are no pictures.
			if(allpicPaths.size() != 0){
				picGridView.setVisibility(View.VISIBLE);
				showImage = new ShowImage(this, allpicPaths);
				picGridView.setAdapter(showImage);
			}else{
				picGridView.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_finish:
			HiddenDelect();
			break;
		case R.id.send_inform:
			// A value of -1 is treated as no network, and only a toast is shown.
			if (NetWorkUtil.getAPNType(CircularizeActivity.this) != -1) {
				if(Verification()){
					// The progress dialog opened here is closed in sendNotionSuccess or
					// circularizeFail.
					ShowDialog.showDialog(CircularizeActivity.this, "CircularizeActivity");
					Map<String,String> map = new HashMap<String,String>();
					map.put("type",umengCountType);
					map.put("sender",umengCountSender);
					// The picture count is reported as the event value; for example, three
					// pictures report 3.
					int duration=allpicPaths.size();
					MobclickAgent.onEventValue(this,"newPub_send",map,duration);
					MixpanelUtil.MixpanelPub(this,umengCountType,duration+"");
					MixpanelUtil.MixpanelNoticeIncrement(this,1,duration);
					// With pictures, the notice is posted only after every upload succeeds;
					// without pictures, it is posted at once with an empty fileIds.
					if(allpicPaths.size() > 0 ){
						volleyUploadFile();
					}else{
						volleyNotiction();
					}
				}
			} else {
				StaticClass.showToast2(CircularizeActivity.this,"网络连接异常，请稍后重试");
			}
			break;
		case R.id.all_class_layout:
			Intent intent = new Intent(this,SelectClassActivity.class);
			intent.putExtra("type", "notice");
			startActivityForResult(intent, SELECT_CLASS);
			overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
			break;
		case R.id.circularize_select_camera:
			KeyBoardUtils.closeKeybord2(this);
			// The limit is checked before the picker opens, and the picker is given the current
			// pictures through the shared Bimp.drr list.
			if(allpicPaths.size() < 9){
				if(Bimp.drr != null){
					Bimp.drr.clear();
					Bimp.drr.addAll(allpicPaths);
				}
				Intent intent3 = new Intent(this, ShowImageActivity.class);
				startActivityForResult(intent3, SELECT_PICTRUE);
			}else{
				StaticClass.showToast2(this, "最多上传9张图片");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 验证数据
	 */
	private boolean Verification(){
		// The checks run in a fixed order and stop at the first failure, each with its own toast.
		// A class must be chosen, the trimmed title must be non-empty and at most 12 characters,
		// and there must be pictures or text. For example, a 13-character title fails on length
		// even when content is present.
		boolean flag = false; 
		// The trimmed values are kept in fields because volleyNotiction reads them later, possibly
		// after all uploads finish.
		noti_title = edt_title.getText().toString().trim();
		noti_content = edt_content.getText().toString().trim();
		if(!select_classId.equals("")){
			if(!noti_title.equals("")){
				if(noti_title.length() <= 12){
					if(allpicPaths.size() > 0 || !noti_content.equals("")){
						flag = true; 
					}else{
						StaticClass.showToast2(this, "内容不能为空");
					}
				}else{
					StaticClass.showToast2(this, "标题最多12个字");
				}
			}else{
				StaticClass.showToast2(this, "标题不能为空");
			}
		}else{
			StaticClass.showToast2(this, "请选择班级");
		}
		return flag;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so HiddenDelect decides whether to leave instead
		// of the default behaviour.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {			
			HiddenDelect();
			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}
	/**
	 * 隐藏编辑模式
	 */
	private void HiddenDelect() {
		// showImage exists only after pictures have been added. While its delete mode is on, back
		// just turns that mode off and stays on the screen.
		if(showImage != null){
			boolean data = showImage.isVisible();
			if(data){
				showImage.showDelectImage = false;
				showImage.notifyDataSetChanged();
			}else{
				String edtContent = edt_content.getText().toString().trim();
				String edtTitle = edt_title.getText().toString().trim();
				// The screen closes without asking only when no picture, title or content has been
				// entered; otherwise the user must confirm.
				if(allpicPaths.size() == 0 && edtContent.equals("") && edtTitle.equals("")){
					CircularizeActivity.this.finish();
					overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				}else{
					CancelDialog();
				}
			}
		}else{
			String edtContent = edt_content.getText().toString().trim();
			String edtTitle = edt_title.getText().toString().trim();
			if(allpicPaths.size() == 0 && edtContent.equals("") && edtTitle.equals("")){
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}else{
				CancelDialog();
			}
		}
	}
	/**
	 * 退出确认对话框
	 */
	private void CancelDialog() {
		View diaView = View.inflate(this, R.layout.notice_delect_dialog, null);
		// A new dialog is built on each call and stored in the field so the button listeners can
		// dismiss it.
		dialog = new Dialog(this,R.style.dialog);
		dialog.setContentView(diaView);
		dialog.show();
		TextView text = (TextView)diaView.findViewById(R.id.dialog_text);
		text.setText(this.getResources().getString(R.string.cancel_send));
		diaView.findViewById(R.id.notice_delect_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		diaView.findViewById(R.id.notice_delect_confirmation).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				CircularizeActivity.this.finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart(UMENGACTIVITY);
		UMengUtils.onActivityResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd(UMENGACTIVITY);
		UMengUtils.onActivityPause(this);
	}
	//-----------------------------------------------网络请求-----------------------------------------
	RequestListener requestListener = new RequestListener() {
		@Override
		public void onSuccess(String result, Map<String, String> headers,String Url,int actid) {
			Log.v("http result",result);
			JsonValidator jsonVal = new JsonValidator();
			boolean isJson = jsonVal.validate(result);
			if(isJson){
				Gson gson = new Gson();
				// The reader is built once here and used by the notice and upload branches, each
				// of which parses it at most once.
				JsonReader reader = new JsonReader(new StringReader(result));
				if (actid == Circularize) {
					if (result != null) {
						try {
							// A body that is valid JSON but not a class list leaves classList
							// null, and circularizeSuccess then changes nothing.
							classList = gson.fromJson(result, new TypeToken<List<SelectClassModer>>() {}.getType());
						} catch (JsonSyntaxException e) {
							classList = null;
						}
						circularizeSuccess();
					}else{
						circularizeFail();
					}
				}else if(actid == CircularizeText){
					if(result != null){
						info = gson.fromJson(reader, GeneralMsg.class);
						sendNotionSuccess();
					}else{
						circularizeFail();
					}
				}else if(actid == uplodeFile){
					// The response is counted before its result is checked, but a failed upload
					// resets index through circularizeFail. Ids are appended in response order,
					// which need not match picture order.
					index ++;
					loadFile = gson.fromJson(reader, UpLoadFile.class);
					if(loadFile.getSuccess().equals("true")){
						fileId += loadFile.getFileId() + ";";
						// With three pictures, for example, the third successful response makes
						// index 3, equal to the list size. index is then reset and the notice is
						// posted carrying all three ids.
						if(index == allpicPaths.size()){
							index = 0;
							volleyNotiction();
						}
					}else{
						circularizeFail();
					}
				}
			}else{
				circularizeFail();
			}
		}
		
		@Override
		public void onRequest() {
			
		}
		@Override
		public void onError(String error, String Url,int actid) {
			if(actid == Circularize){
				index = 0;
				circularizeFail();
			}else if(actid == CircularizeText){
				index = 0;
				circularizeFail();
			}else if(actid == uplodeFile){
				index = 0;
				circularizeFail();
			}
		}
	};

	//动态获取班级选项
	private void volleyGrade(){
		String tokensp = ConstulTokenUserid.getToken(this);//登陆token值
		String userIdsp = ConstulTokenUserid.getUserId(this);//用户Id
		
		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		// The server method name goes in the m parameter; all three requests here use this form.
		params.put("m", "getMyClasses");
		// mLoadControler keeps only the latest request's handle, and that handle is what
		// onBackPressed and onDestroy cancel.
		mLoadControler = rmInstance.post("https://www.school.example/mobile/api/homework", params, requestListener,false,30000,2,Circularize);		
	}
	
	//发送通知文本内容
	private void volleyNotiction(){
		String tokensp = ConstulTokenUserid.getToken(this);//登陆token值
		String userIdsp = ConstulTokenUserid.getUserId(this);//用户Id
		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m", "addInform");
		params.put("title", noti_title);
		params.put("informType","3");
		params.put("content", noti_content);
		// fileIds is the semicolon-terminated list built by the uploads, or empty when there are
		// no pictures.
		params.put("fileIds", fileId);
		params.put("classIds", select_classId);
		
		mLoadControler = rmInstance.post("https://www.school.example/mobile/api/inform", params, requestListener,false,30000,1,CircularizeText);	
	}
	//上传所选图片
	private void volleyUploadFile(){
		String tokensp = ConstulTokenUserid.getToken(this);//登陆token值
		String userIdsp = ConstulTokenUserid.getUserId(this);//用户Id
		// All uploads are posted in one loop without waiting for each other, and the listener
		// matches their responses only by count.
		for(int i = 0; i < allpicPaths.size(); i++){
			String imagePath = allpicPaths.get(i);
			// Each picture is passed through PictureUtil.save first, and the path it returns is
			// the file that gets uploaded.
			String cameraPic = PictureUtil.save(imagePath,false);
			RequestMap params = new RequestMap();
			File uploadFile = new File(cameraPic);
			params.put("file", uploadFile);
			params.put("token", tokensp);
			params.put("userId", userIdsp);
			params.put("m", "uploadInformFile");
			// Each iteration overwrites mLoadControler, so after the loop it holds the last
			// picture's request.
			mLoadControler = rmInstance.post("https://www.school.example/mobile/api/inform", params, requestListener,false,30000,2,uplodeFile);	
		}
	}
	//获取班级成功
	private void circularizeSuccess(){
		// By default every class is selected. Names are joined with ';' for display, and ids are
		// appended to select_classId; classes 5 and 7, for example, give "5;7;".
		if(classList != null){
			String class_name = "";
			for (int i = 0; i < classList.size(); i++) {
				class_name += classList.get(i).getClassName() + ";";
				select_classId += classList.get(i).getId() + ";";
			}
			select_one_class.setText(class_name);
		}
	}
	//发送通知结果返回
	private void sendNotionSuccess(){
		ShowDialog.dismissDialog();
		// A null info means the body did not map to a message, and it is handled like a network
		// failure.
		if(info != null){
			Map<String,String> map = new HashMap<String,String>();
			map.put("type",umengCountType);
			map.put("sender",umengCountSender);
			map.put("result",info.getSuccess());
			MobclickAgent.onEvent(this,"newPub_done", map);
			// On success this screen opens the history screen with type sendInfo and then
			// finishes. Otherwise the server message is shown, and the user can edit and send
			// again.
			if(info.getSuccess().equals("true")){
				fileId = "";
				Intent intent = new Intent(this,HistoricalNoticeTeacherActivity.class);
				intent.putExtra("type", "sendInfo");
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
				this.finish();
			}else{
				fileId = "";
				StaticClass.showToast2(this, info.getMsg());
			}
		}else{
			circularizeFail();
		}
	}
	//网络请求失败
	private void circularizeFail() {
		// Resets both upload fields so a later send restarts uploading from zero.
		ShowDialog.dismissDialog();
		fileId = "";
		index = 0;
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels the latest pending request as the activity is torn down.
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
		super.onDestroy();
	}
}
