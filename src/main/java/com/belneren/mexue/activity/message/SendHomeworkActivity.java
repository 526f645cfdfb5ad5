/*
 * Lets a teacher write and publish a homework assignment. On start it fetches the subjects and
 * classes the teacher may address. The user then picks a subject, classes and up to nine pictures,
 * and the send button checks the form and posts it. When pictures are attached, each one is
 * uploaded first and its returned id is added to fileId; the homework request goes out only after
 * the last upload succeeds. All three request types go through one shared listener, which tells
 * them apart by request code. Any failure resets the upload counter and the collected ids, and
 * leaving with unsent text or pictures asks for confirmation first.
 */
package com.belneren.mexue.activity.message;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.selectpictrue.Bimp;
import com.belneren.mexue.activity.selectpictrue.ShowImageActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.adapter.message.SelectSubject;
import com.belneren.mexue.adapter.message.ShowImage;
import com.belneren.mexue.model.UpLoadFile;
import com.belneren.mexue.model.messsage.SelectClassModer;
import com.belneren.mexue.model.messsage.Subject;
import com.belneren.mexue.model.registration.GeneralMsg;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.tools.JsonPull;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ConstulTokenUserid;
import com.belneren.mexue.util.DateUtil;
import com.belneren.mexue.util.KeyBoardUtils;
import com.belneren.mexue.util.MixpanelUtil;
import com.belneren.mexue.util.NetWorkUtil;
import com.belneren.mexue.util.PictureUtil;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.HorizontalListView;
import com.belneren.mexue.view.MGridView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**----发布作业界面-----*/
public class SendHomeworkActivity extends BaseActivity implements View.OnClickListener{
	//发布相应的布局控件
	private LinearLayout return_finish;
	private LinearLayout send_inform;
	private TextView selectText;
	private ImageButton select_picture;
	//发布布局相应的控件
	private RelativeLayout all_class_layout;
	//发布作业时间
	private TextView send_date;
	//科目
	private List<Subject> subjectList;
	private SelectSubject subjectAdapter;
	//科目相应的listview
	private HorizontalListView subjectListView;
	private MGridView picGridView;
	//图片SD卡的路径
	private List<String> allpicPaths;
	private ShowImage showImage;
	//作业内容
	private EditText homework_content;
	//全部班级list
	private List<SelectClassModer> classList;
	//发布作业上传图片
	private UpLoadFile loadFile;
	//发布作业返回的结果数据
	private GeneralMsg info;
	/**
	 * Request codes for startActivityForResult; onActivityResult uses them to tell the picture
	 * picker from the class picker.
	 */
	private final int SELECT_PICTRUE = 1001;
	private final int SELECT_CLASS = 1002;
	/**
	 * Request codes passed to each post call and handed back to requestListener, which routes each
	 * response by them; being ordinals of one enum, they are distinct.
	 */
	private final static int HomeWorkClass = ConstulInfo.ActionNet.HomeWorkClass.ordinal();
	private final static int SendHomeWorkText = ConstulInfo.ActionNet.SendHomeWorkText.ordinal();
	private final static int uplodeFile = ConstulInfo.ActionNet.uplodeFile.ordinal();
	//封装获取唯一的行政班id
	private String classId = "";
	//科目名称
	private String subjectName = "";
	//作业内容
	private String content = "";
	//作业标题
	private String title = "";
	//教师id
	private String teacherId = "";
	//上传图片返回的值
	private String fileId = "";
	private TsApplication app;
	/**
	 * Count of picture uploads that have succeeded in the current send. When it reaches
	 * allpicPaths.size() the homework request is sent; it goes back to zero then, or on any
	 * failure.
	 */
	private int index = 0 ;
	private Dialog dialog;
	private UserInformation user;
	/**
	 * Labels attached to the analytics events for opening, sending and finishing a publication.
	 */
	private final String umengCountType = "作业";
	private final String umengCountSender = "老师";
	private static final String UMENGACTIVITY = "newHomework";
	/**
	 * Handle of the most recently posted request, cancelled on back press and on destroy.
	 */
	private LoadControler mLoadControler = null;
	private RequestManager rmInstance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_homework);
		// Bimp.drr is static and shared with the picture picker, so selections left over from an
		// earlier screen are cleared before this one starts.
		if (Bimp.drr != null) {
			Bimp.drr.clear();
		}
		rmInstance = RequestManager.getInstance();
		allpicPaths = new ArrayList<String>();
		app = (TsApplication) getApplication();
		user = UserInformation.getInstance();
		// teacherId comes from the stored user profile and is sent as the teacherId field of the
		// homework request.
		teacherId = user.getUserId();
		initView();
		String date = DateUtil.getDate2();
		send_date.setText(date);
		// 发送网络请求
		volleySubjectClasses();
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", umengCountType);
		map.put("sender", umengCountSender);
		
		MobclickAgent.onEvent(this, "newPub_page", map);
	}
	
	@SuppressLint("ResourceAsColor")
	private void initView(){
		//返回布局和发送布局
		return_finish = (LinearLayout) findViewById(R.id.ho_return_finish);
		send_inform = (LinearLayout) findViewById(R.id.ho_send_inform);
		//发布布局
		selectText = (TextView) findViewById(R.id.ho_select_all_class);
		all_class_layout = (RelativeLayout) findViewById(R.id.ho_all_class_layout);
		send_date = (TextView) findViewById(R.id.ho_send_time);
		subjectListView = (HorizontalListView) findViewById(R.id.ho_select_subject_list);
		homework_content = (EditText) findViewById(R.id.ho_work_content);
		picGridView = (MGridView) findViewById(R.id.send_homework_pic);
		select_picture = (ImageButton) findViewById(R.id.homework_select_camera);
		//设置监听事件
		return_finish.setOnClickListener(this);
		send_inform.setOnClickListener(this);
		all_class_layout.setOnClickListener(this);
		select_picture.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ho_return_finish:
			//退出发布界面
			HiddenDelect();
			break;
		case R.id.ho_send_inform:
			//判断网络状态
			int apnType = NetWorkUtil.getAPNType(this);
			// A result of -1 from getAPNType is treated as no connection, and nothing is sent.
			if (apnType != -1) {
				//进行表单验证
				if (Verification()) {
					//开启加载对话框
					ShowDialog.showDialog(this, "SendHomeworkActivity");
					Map<String, String> map1 = new HashMap<String, String>();
					map1.put("type", umengCountType);
					map1.put("sender", umengCountSender);
					int number = allpicPaths.size();
					MobclickAgent.onEventValue(this, "newPub_send", map1, number);
					MixpanelUtil.MixpanelPub(this, "作业", number+"");
					MixpanelUtil.MixpanelHomeIncrement(this,1,number);
					// With pictures, the homework request waits until every upload has answered
					// successfully; without them it is sent at once.
					if (allpicPaths.size() > 0) {
						volleyUploadFile();
					}else{
						volleyHomework();
					}
				}
			}else{
				StaticClass.showToast2(this, "网络连接异常，请稍后重试");
			}
			break;
		case R.id.ho_all_class_layout:
			//点击进入选择班级界面
			if (subjectAdapter != null) {
				//查询当前是哪一个被选中
				if (subjectList.size() > 0) {
					int position = subjectAdapter.num;
					classList = subjectList.get(position).getClassList();
					app.setClassList(classList);
				}
				Intent intent2 = new Intent(this,SelectClassActivity.class);
				intent2.putExtra("type", "homework");
				startActivityForResult(intent2, SELECT_CLASS);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
			break;
		case R.id.homework_select_camera:
			//选择图片
			KeyBoardUtils.closeKeybord2(this);
			//判断时候最多上传9张相片
			if (allpicPaths.size() < 9) {
				if (Bimp.drr != null) {
					// The picker is given the pictures already chosen, so it starts from the
					// current selection.
					Bimp.drr.clear();
					Bimp.drr.addAll(allpicPaths);
				}
				//点击进入的图片浏览页面,并且传值
				Intent intent3 = new Intent(this,ShowImageActivity.class);
				startActivityForResult(intent3, SELECT_PICTRUE);
			}else{
				StaticClass.showToast2(this, "最多上传9张图片");
			}
			break;
		}
	}
	
	/**获取选择班级的控件*/
	public TextView getClassText(){
		if (selectText != null) {
			return selectText;
		}
		return null;
	}
	
	/**获取当前选中的科目*/
	public void getSubject(){
		//每次都清空
		classId = "";
		if (subjectList != null) {
			for (int i = 0; i < subjectList.size(); i++) {
				if (subjectList.get(i).isSelected()) {
					subjectName = subjectList.get(i).getSubjectName();
					//作业标题
					title = subjectName + "作业";
					//获得当前选中的班级
					for (int j = 0; j < subjectList.get(i).getClassList().size(); j++) {
						classId = classId + subjectList.get(i).getClassList().get(j).getGradeId() + ";";
					}
				}
			}
		}
	}
	
	/**表单验证*/
	private boolean Verification(){
		// Checks subject, then classes, then content, and shows a toast for the first one missing.
		// The text may be empty if at least one picture is attached.
		boolean flag = false;
		//判断科目、班级和内容是否为空
		content = homework_content.getText().toString().trim();
		if (!subjectName.equals("")) {
			if (!classId.equals("")) {
				if (!content.equals("")||allpicPaths.size() > 0) {
					flag = true;
				}else{
					StaticClass.showToast2(this, "请输入内容");
				}
			}else{
				StaticClass.showToast2(this, "请选择班级");
			}
		}else{
			StaticClass.showToast2(this, "请选择科目");
		}
		return flag;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A picker that returns any other result code changes nothing.
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_PICTRUE) {
				//判断图片是否为空
				if (app != null) {
					// app.getPicPath() holds the pictures chosen in this round and is added to the
					// existing list. The grid adapter is rebuilt on every result, and the grid is
					// hidden while the list is still empty.
					List<String> picPaths = app.getPicPath();
					allpicPaths.addAll(picPaths);
				}
				if (allpicPaths != null) {
					if (allpicPaths.size() != 0) {
						picGridView.setVisibility(View.VISIBLE);
						showImage = new ShowImage(this, allpicPaths);
						picGridView.setAdapter(showImage);
					}else{
						picGridView.setVisibility(View.GONE);
					}
				}
			}else if(requestCode == SELECT_CLASS){
				//获取选中的班级名称和班级id
				classId = "";
				String  className = data.getExtras().getString("class_name");
				selectText.setText(className);
				classId = data.getExtras().getString("select_classId");			
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back is consumed here and routed through HiddenDelect, so a press may only leave delete
		// mode or open the confirmation dialog instead of closing the screen.
		if (keyCode == event.KEYCODE_BACK) {
			HiddenDelect();
			flag = true;
		}else{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	/**
	 * 隐藏掉删除
	 */
	private void HiddenDelect(){
		// While the picture delete icons are showing, the first back press only hides them.
		// Otherwise the screen closes at once when there is no text and no picture, and asks for
		// confirmation when there is.
		if (showImage != null) {
			boolean falg = showImage.isVisible();
			if (falg) {
				showImage.showDelectImage = false;
				showImage.notifyDataSetChanged();
			}else{
				if (homework_content.getText().toString().trim().equals("")&&allpicPaths.size() == 0) {
					finish();
					overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				}else{
					CancelDialog();
				}
			}
		}else{
			if (homework_content.getText().toString().trim().equals("")&&allpicPaths.size() == 0) {
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}else{
				CancelDialog();
			}
		}
	}
	
	/**
	 * Confirmation dialog for discarding an unsent homework: cancel only dismisses it, while
	 * confirm dismisses it and closes the screen.
	 */
	private void CancelDialog(){
		View diaView = View.inflate(this,R.layout.notice_delect_dialog, null);
		dialog = new Dialog(this,R.style.dialog);
		dialog.setContentView(diaView);
		dialog.show();
		TextView text = (TextView) diaView.findViewById(R.id.dialog_text);
		text.setText(getResources().getString(R.string.cancel_send));
		diaView.findViewById(R.id.notice_delect_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		diaView.findViewById(R.id.notice_delect_confirmation).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				finish();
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
	
	
	/**
	 * 请求服务器的方法，获取教师所能管理科目对应的班级
	 */
	private void volleySubjectClasses() {
		// Token and user id come from stored credentials and are sent with every request in this
		// class.
		String tokensp = ConstulTokenUserid.getToken(SendHomeworkActivity.this);
		String userIdsp = ConstulTokenUserid.getUserId(SendHomeworkActivity.this);

		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		// The m parameter names the server operation; here it asks for the teacher's subjects
		// together with their classes.
		params.put("m", "getSubjectClasses");

		mLoadControler = rmInstance.post("https://www.homework-portal.example/mobile/api/homework", params, requestListener, false,
                30 * 1000, 2, HomeWorkClass);
	}

	/**
	 * 发送作业
	 */
	private void volleyHomework() {
		/**
		 * 必需参数：
		 * m=addHomework&token=token&userId=userId&teacherId=teacherId& subjectName=subjectName
		 * &classIds=classIds&fileIds=fileIds&title=title&content=content
		 */

		String tokensp = ConstulTokenUserid.getToken(SendHomeworkActivity.this);
		String userIdsp = ConstulTokenUserid.getUserId(SendHomeworkActivity.this);

		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m", "addHomework");
		params.put("teacherId", teacherId);
		params.put("subjectName", subjectName);
		params.put("classIds", classId);
		// fileId holds the uploaded picture ids joined by semicolons, such as "a;b;", or is empty
		// when no picture was attached.
		params.put("fileIds", fileId);
		params.put("title", title);
		params.put("content", content);
		mLoadControler = rmInstance.post("https://www.homework-portal.example/mobile/api/homework", params,  requestListener, false,
                30*1000, 1, SendHomeWorkText);
	}

	/**
	 * 上传照片
	 */
	private void volleyUploadFile() {
		String tokensp = ConstulTokenUserid.getToken(SendHomeworkActivity.this);
		String userIdsp = ConstulTokenUserid.getUserId(SendHomeworkActivity.this);

		// One upload request per picture is posted in a loop without waiting for replies.
		// Responses may arrive in any order, and each success adds its id to fileId in the order
		// it arrives.
		for (int i = 0; i < allpicPaths.size(); i++) {
			String imagePath = allpicPaths.get(i);
			// Each picture goes through PictureUtil.save first, and the file at the returned path
			// is uploaded in place of the original path.
			String imagePath2 = PictureUtil.save(imagePath, false);

			RequestMap params = new RequestMap();
			File uploadFile = new File(imagePath2);
			params.put("file", uploadFile);
			params.put("token", tokensp);
			params.put("userId", userIdsp);
			params.put("m", "uploadHomeworkFile");

			mLoadControler = rmInstance.post("https://www.homework-portal.example/mobile/api/homework", params, requestListener, false,
                    30 * 1000, 2, uplodeFile);
		}
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String json, Map<String, String> requestHead, String isJsonFile, int reqCode) {
			
			// One listener serves the class, homework and upload requests, and reqCode decides
			// which branch handles the body.
			Gson gson = new Gson();
			JsonReader reader = new JsonReader(new StringReader(json));

			if (reqCode == HomeWorkClass) {
				// A null body is handled like a failed request.
				if (json != null) {
					subjectList = JsonPull.pullSubjectClass(json);
					getClassesSuccess();
				} else {
					homeWorkFail();
				}
			} else if (reqCode == SendHomeWorkText) {
				if (json != null) {
					info = gson.fromJson(reader, GeneralMsg.class);
					sendHomeWorkSuccess();
				} else {
					homeWorkFail();
				}
			}else if(reqCode == uplodeFile){
				// With three pictures, the third successful upload response raises index to 3,
				// which equals allpicPaths.size(). The counter then resets and the homework is
				// sent carrying all three ids. A response whose success flag is anything other
				// than "true" ends the send through homeWorkFail.
				index ++;
				loadFile = gson.fromJson(reader, UpLoadFile.class);
				if (loadFile.getSuccess().equals("true")) {
					fileId = fileId + loadFile.getFileId() + ";";
					//全部图片上传完成后再发送作业
					if (index== allpicPaths.size()) {
						index = 0 ;
						volleyHomework();
					}
				}else{
					homeWorkFail();
				}
			}
		}

		@Override
		public void onError(String json, String isJsonFile, int reqCode) {
			// Every request type fails the same way: the dialog closes, the counter and collected
			// ids are cleared, and the network toast is shown.
			if (reqCode == HomeWorkClass) {
				homeWorkFail();
			} else if (reqCode == SendHomeWorkText) {
				homeWorkFail();
			} else if (reqCode == uplodeFile) {
				homeWorkFail();
			}
		}

		@Override
		public void onRequest() {
		}
	};

	/**
	 * 请求班级数据成功后，显示相应的界面数据
	 */
	private void getClassesSuccess() {
		if (subjectList != null) {
			if (subjectList.size() > 0) {
				// With exactly one subject, it is preselected and getSubject fills subjectName,
				// title and classId, so the teacher can send without touching the subject list.
				// With more than one, nothing is preselected.
				if(subjectList.size() == 1){
					//设置默认选中第一个
					subjectList.get(0).setSelected(true);
					getSubject();
					
				}
			}
			// The adapter is built even for an empty list, which is what enables the class picker
			// click.
			subjectAdapter = new SelectSubject(SendHomeworkActivity.this,subjectList);
			subjectListView.setAdapter(subjectAdapter);
		}
	}

	/**
	 * 发布作业请求返回后，处理结果
	 */
	private void sendHomeWorkSuccess(){
		ShowDialog.dismissDialog();
		// The result flag is logged to analytics before it is acted on.
		if (info != null) {
			
			Map<String, String> map1 = new HashMap<String, String>();
			map1.put("type", umengCountType);
			map1.put("sender", umengCountSender);
			map1.put("result", info.getSuccess());
			MobclickAgent.onEvent(this, "newPub_done", map1);
			
			// On success, the teacher's homework list opens and this screen closes. On a rejected
			// send, the server message is shown and the collected ids are dropped, so a retry
			// uploads the pictures again.
			if (info.getSuccess().equals("true")) {
				//成功之后清空图片所放的文件路径
				fileId  = "";
				//发布成功后跳转到历史记录页面
				Intent intent = new Intent(this,HomeWorkNoticeTeacherActivity.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}else{
				fileId = "";
				StaticClass.showToast2(this, info.getMsg());
			}
		}else{
			homeWorkFail();
		}
	}
	
	/**请求失败后的处理*/
	private void homeWorkFail(){
		// Clears upload state so the next send starts from zero uploads and no file ids.
		ShowDialog.dismissDialog();
		index = 0;
		fileId  = "";
		StaticClass.showToast2(SendHomeworkActivity.this, "网络连接异常，请稍后重试");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(mLoadControler!=null)
		mLoadControler.cancel();
	}

	@Override
	protected void onDestroy() {
		// Cancels the last posted request before the screen goes away.
		if(mLoadControler!=null)
		mLoadControler.cancel();
		super.onDestroy();
	}
}
