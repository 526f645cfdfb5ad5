/*
 * Shows the user's classes and groups as an expandable contact list, lets the user tick contacts,
 * and then opens a one-to-one chat, creates a group chat, or adds the ticked users to an existing
 * group. onCreate reads the "type" extra ("contact" or "addMembers"), builds the title bar by user
 * type and fires the contact-list request, whose response builds the ContactAdapter that holds the
 * selection. The start-chat button turns the selection into comma-joined strings kept in fields,
 * which the create-group and add-members requests then read. All three requests share one listener
 * that tells them apart by action id and closes the loading dialog.
 */
package com.belneren.mexue.activity.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.adapter.message.ContactAdapter;
import com.belneren.mexue.model.messsage.CreateGroup;
import com.belneren.mexue.model.messsage.SchoolInform;
import com.belneren.mexue.model.messsage.SchoolInformItem;
import com.belneren.mexue.model.messsage.SelectContactGroupList;
import com.belneren.mexue.model.messsage.SelectContactUser;
import com.belneren.mexue.model.registration.GeneralMsg;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ConstulTokenUserid;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.KeyBoardUtils;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.xhuanxin.activity.ChatActivity;
import com.belneren.xhuanxin.hxsdk.DemoHXSDKHelper;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points to this instance, so
	 * destroying an older instance never wipes a newer one's reference.
	 */
	public static ContactActivity activityInstance = null;
	
	private ContactAdapter contactAdapter;
	
	private SchoolInform schoolInform;
	
	public Button startChat;
	private ExpandableListView contact_list;
	/**
	 * Comma-joined user names of the current selection, each with a trailing comma, e.g. "a,b,";
	 * rebuilt by getSelectUsersId and sent by both group requests.
	 */
	private String userNames = "";
	private String userIds = "";
	
	private static final String UMENGACTIVITY = "contacts";
	private RelativeLayout group;
	/**
	 * Built from at most ten true names in getSelectUsersName, then shortened again in
	 * volleyCreatGroup.
	 */
	private String groupName = "";
	private UserInformation user;
	private Button back,mTeacherAll,mTeacherClass;
	
	private String userType = "";
	private String type = "";
	
	/**
	 * Filled only when type is "addMembers"; sent with the add-members request.
	 */
	private String groupId = "";
	
	private List<SelectContactUser> selectContactUsers;
	
	private CreateGroup createGroup;
	private GeneralMsg msgInfo;
	private RequestManager rmInstance;
	private TextView title_name;
	
	//获取通讯录网络请求
	private static final int ContactAllGroups = ConstulInfo.ActionNet.ContactAllGroups.ordinal();
	//创建群组
	private static final int ContactCreatGroup = ConstulInfo.ActionNet.ContactCreatGroup.ordinal();
	//加入群
	private static final int ContactAddMembers = ConstulInfo.ActionNet.ContactAddMembers.ordinal();
	
	/**
	 * Holds only the most recent request; each post overwrites it, so a back press can cancel only
	 * the latest one.
	 */
	private LoadControler mLoadControler = null;
	
	private String mChatNotLOgin;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_aty);
		activityInstance = this;
		Intent intent = getIntent();
		// The "type" extra must be present; "addMembers" also expects a "groupId" extra.
		type = intent.getStringExtra("type");
		if(type.equals("addMembers")){
			groupId = intent.getStringExtra("groupId");
		}
		rmInstance = RequestManager.getInstance();
		user = UserInformation.getInstance();
		userType = user.getUserType();
		initView();
		// The dialog is dismissed on every response path, including the grade-upgrade and failure
		// paths.
		ShowDialog.showDialog(this, "ContactActivity");
		volleyClassesandGroup();
		mChatNotLOgin = getString(R.string.chat_can_use);
	}

	

	/**
	 * 初始化控件
	 */
	@SuppressLint("InflateParams") private void initView() {
		// Non-teachers get a plain title with a return button; teachers get the two-tab title from
		// titleView, which also assigns back, so the line after this branch can rely on back being
		// set.
		if(!userType.equals("teacher")){
			findViewById(R.id.title_single).setVisibility(View.VISIBLE);
			title_name = (TextView) findViewById(R.id.title_name);
			title_name.setVisibility(View.VISIBLE);
			title_name.setText(R.string.contact);
			back = (Button) findViewById(R.id.title_return);
		}else
		{
			titleView();
		}
		back.setVisibility(View.VISIBLE);
		KeyBoardUtils.closeKeybord2(this);
		contact_list = (ExpandableListView) findViewById(R.id.contact_search_user_list);
		startChat = (Button) findViewById(R.id.contact_search_startchat);
		// Only contact mode adds the header row that opens the group list; the shared button is
		// labelled start chat or add member to match the mode.
		if(type.equals("contact")){
			View group_item = LayoutInflater.from(this).inflate(R.layout.contact_group_head_item, null);
			contact_list.addHeaderView(group_item);
			group = (RelativeLayout) findViewById(R.id.contact_head_item_group);
			group.setOnClickListener(this);
			startChat.setText(R.string.start_chat);
		}else{
			startChat.setText(R.string.add_member);
		}
		back.setOnClickListener(this);
		startChat.setOnClickListener(this);
	}

	

	/**
	 *  标题视图处理
	 */
	private void titleView() {
		// This screen is the class view, so the left tab is marked as current while the right tab
		// opens the all-teachers screen.
		findViewById(R.id.title_teacher).setVisibility(View.VISIBLE);
		back = (Button)findViewById(R.id.title_return_sing);
		mTeacherClass = (Button)findViewById(R.id.contact_teacher_left);
		mTeacherAll = (Button)findViewById(R.id.contact_teacher_right);
				
		mTeacherAll.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				Intent intentAllTeacher = new Intent(ContactActivity.this,ContactTeacherActivity.class);	
				startActivity(intentAllTeacher);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
		
		// Both tabs are reset to the unselected look first, then the left one is highlighted.
		HideBtnBG();
		mTeacherClass.setBackgroundResource(R.drawable.contact_teacher_left_blue);
		mTeacherClass.setTextColor(getResources().getColor(R.color.tap_sle_textcolor));
	}
	
	public void HideBtnBG()
	{
		mTeacherClass.setBackgroundResource(R.drawable.contact_teacher_left);
		mTeacherAll.setBackgroundResource(R.drawable.contact_tea_right);
		
		mTeacherClass.setTextColor(getResources().getColor(R.color.main_content));
		mTeacherAll.setTextColor(getResources().getColor(R.color.main_content));
	}
	
	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId())
		{
			case R.id.contact_search_startchat:
				// The chat SDK must be logged in before any chat or group action.
				if(!DemoHXSDKHelper.getInstance().isLogined()){
					StaticClass.showToast2(this, mChatNotLOgin);
					return;
				}
				// Refreshes userNames, userIds and selectContactUsers from the adapter; an empty
				// userNames means nothing is ticked or the list never loaded, so the click does
				// nothing.
				getSelectUsersId();
				if(!"".equals(userNames)){
					if(type.equals("contact")){
						// In contact mode exactly one ticked user opens a private chat unless that
						// user is the current user; two or more create a group instead.
						if(selectContactUsers.size() == 1){
							if(null != selectContactUsers.get(0).getId() && null != user.getUserId()  ){
								if(!selectContactUsers.get(0).getId().equals(user.getUserId())){
									SelectContactUser seUser = selectContactUsers.get(0);
									intent = new Intent(ContactActivity.this, ChatActivity.class);
									// The chat is addressed by user name, while the id is used
									// only for the self check.
									intent.putExtra("userId", seUser.getUserName());
									intent.putExtra("chatType", "1");
									intent.putExtra("whichPage", 1);
									intent.putExtra("nickName", seUser.getTrueName());
									intent.putExtra("imageUrl", seUser.getPhotoUrl());
									startActivity(intent);
									overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
									finish();
								}else{
									StaticClass.showToast2(this, "不能和自己聊天");
								}
							}else{
								StaticClass.showToast2(this, "获取用户异常");
							}
						}else{
							ShowDialog.showDialog(this, "ContactActivity");
							volleyCreatGroup();
						}
					}else if(type.equals("addMembers")){
						ShowDialog.showDialog(this, "ContactActivity");
						volleyAddMembers();
					}
				}
				break;
			// Both title variants' return buttons close the screen with the reverse slide
			// animation.
			case R.id.title_return_sing:
			case R.id.title_return:
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;
			case R.id.contact_head_item_group:
				intent = new Intent(ContactActivity.this, ContactGroupActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				break;
				
			default:
				break;
		}
	}
	
	public Button getBtnStartChat()
	{
		return startChat != null ? startChat : null;
	}
	
	
	/**
	 * 获取id
	 */
	private void getSelectUsersId() {
		userNames = "";
		userIds = "";
		if(contactAdapter == null){
			return;
		}
		selectContactUsers = contactAdapter.getSelectedList();
		for(int i = 0;i < selectContactUsers.size();i++){
			userNames += selectContactUsers.get(i).getUserName() + ",";
			userIds += selectContactUsers.get(i).getId()+",";
		}
	}
	
	/**
	 * 获取name
	 */
	private void getSelectUsersName() {
		// Joins the first ten true names at most and drops the final comma, e.g. "Li,Wang"; with
		// no selection groupName is left unchanged.
		selectContactUsers = contactAdapter.getSelectedList();
		int nameCount = selectContactUsers.size();
		if(nameCount > 0){
			StringBuilder sb = new StringBuilder();
			if(nameCount > 10){
				nameCount = 10;
			}
			for(int i = 0;i < nameCount ;i++){
				sb.append(selectContactUsers.get(i).getTrueName()+",");
			}
			sb.deleteCharAt(sb.length()-1);
			groupName = sb.toString();
		}
	}
	
	
	/**
	 * 获取群员id
	 */
	private String getSelectUserIds() {
		// Same ids as userIds, but returned instead of stored, trailing comma included.
		selectContactUsers = contactAdapter.getSelectedList();
		StringBuilder sbIds = new StringBuilder();
		for(int i = 0;i < selectContactUsers.size();i++){
			sbIds.append(selectContactUsers.get(i).getId()+",");
		}
		return sbIds.toString();
	}
	
	
	
	/**
	 * 设置页面开始
	 */
	@Override
	protected void onResume() {
		// Page start and end are paired by the same page key in onResume and onPause.
		super.onResume();
		UMengUtils.onPageStart(UMENGACTIVITY);
		UMengUtils.onActivityResume(this);
	}

	/**
	 * 设置页面结束
	 */
	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd(UMENGACTIVITY);
		UMengUtils.onActivityPause(this);
	}
	
	
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		
		@Override
		public void onSuccess(String responseString,
				Map<String, String> responseHeaders, String url, int actionId) {
			Log.v("http result", responseString);
			JsonValidator jsonValidator = new JsonValidator();
			// Bodies that are not JSON go straight to the failure handler.
			boolean isJson = jsonValidator.validate(responseString);
			if(isJson){
				// While the server reports a grade upgrade in progress, the dialog is closed and
				// the response is ignored.
				if(ReqUiifQu.isGradeUping(responseString, ContactActivity.this))
				{
					ShowDialog.dismissDialog();
					return ;  //正在升年级，退出方法不执行
				}else{
					Gson gson = new Gson();
					// One reader wraps the body, and each branch parses it once into the model for
					// its action id.
					JsonReader reader = new JsonReader(new StringReader(responseString));
					if(actionId == ContactAllGroups){
						if(responseString != null){
							schoolInform = gson.fromJson(reader, SchoolInform.class);
							getClassesSuccess();
						}else{
							getClassesFail();
						}
					}else if(actionId == ContactCreatGroup){
						if(responseString != null){
							createGroup = gson.fromJson(reader, CreateGroup.class);
							getGroupSuccess();
						}else{
							getClassesFail();
						}
					}else if(actionId == ContactAddMembers){
						if(responseString != null){
							msgInfo = gson.fromJson(reader, GeneralMsg.class);
							addMembersSuccess();
						}else{
							getClassesFail();
						}
					}
				}
			}else{
				getClassesFail();
			}
		}
		
		@Override
		public void onError(String responseString, String url, int actionId) {
			//服务器的网络异常
			if(actionId == ContactAllGroups || actionId == ContactCreatGroup || actionId == ContactAddMembers  ){
				getClassesFail();
			}
		}
		
		@Override
		public void onRequest() {
			
		}
	};
	/**
	 * Volley 请求班级 年级
	 */
	private void volleyClassesandGroup() {
		// Requests the user's classes and groups, tagged ContactAllGroups so the listener builds
		// the adapter from the answer.
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getMyClassesandGroup");
		params.put("type", userType);
		mLoadControler = rmInstance.post("https://www.school-app.example/mobile/api/communication", params, requestListener, false, 30000, 2, ContactAllGroups);
	}
	
	/**
	 * Volley 请求创建群
	 */
	private void volleyCreatGroup() {
		// Relies on userNames already filled by getSelectUsersId in onClick. Names longer than ten
		// characters are cut to ten plus "...", e.g. "Li,Wang,Zhao" (12) becomes "Li,Wang,Zh...".
		getSelectUsersName();
		String userIds = getSelectUserIds();
		String userName = ConstulTokenUserid.getPhone(this);
		if(groupName.length() > 10){
			groupName = groupName.substring(0, 10)+"...";
		}
		RequestMap params = new RequestMapChild(this);
		params.put("m", "create");
		params.put("members", userNames);
		params.put("userName", userName);
		params.put("groupName", groupName);
		params.put("userIds", userIds);
		mLoadControler = rmInstance.post("https://www.school-app.example/mobile/api/hd_group", params, requestListener, false, 30000, 2, ContactCreatGroup);
	}

	
	/**
	 * Volley 请求加入群
	 */
	private void volleyAddMembers() {
		// Sends the userIds and userNames filled in onClick together with the groupId taken from
		// the intent.
		RequestMap params = new RequestMapChild(this);
		params.put("m", "addMembers");
		params.put("userIds", userIds);
		params.put("members", userNames);
		params.put("groupId", groupId);
		mLoadControler = rmInstance.post("https://www.school-app.example/mobile/api/hd_group", params, requestListener, false, 30000, 2, ContactAddMembers);
	}
	/**
	 * 获取年级班级成功
	 */
	private void getClassesSuccess() {
		ShowDialog.dismissDialog();
		if(schoolInform != null ){
			if(schoolInform.getSuccess().equals("true")){
				// Only the first school entry is used; its class list is placed before its other
				// list, and the adapter also gets type to decide how rows behave.
				List<SelectContactGroupList> groupList1 = ((SchoolInformItem) schoolInform.getSchoolList().get(0)).getClasslist();
				List<SelectContactGroupList> groupList2 = ((SchoolInformItem) schoolInform.getSchoolList().get(0)).getList();
				List<SelectContactGroupList> groList = new ArrayList<SelectContactGroupList>();
				groList.addAll(groupList1);
				groList.addAll(groupList2);
				contactAdapter = new ContactAdapter(this,groList,type);
				contact_list.setAdapter(contactAdapter);
			}else{
				// A success flag other than "true" shows a generic error toast and leaves the list
				// empty.
				StaticClass.showToast2(this, "错误信息提示");
			}
		}else{
			getClassesFail();
		}
	}

	/**
	 * 创建群成功
	 */
	private void getGroupSuccess() {
		ShowDialog.dismissDialog();
		if(createGroup != null){
			if(createGroup.getSuccess().equals("true")){
				if(selectContactUsers!=null){
					//置空，请求添加吧成员使用到了此变量
					userNames = "";
					selectContactUsers.clear();
				}
				
				// The group chat opens with chatType 2 as an int, while the private chat passes
				// the string "1".
				Intent intent = new Intent(this,ChatActivity.class);
				intent.putExtra("groupId", createGroup.getGroupId());
				intent.putExtra("chatType", 2);
				intent.putExtra("isSelfGroup", true);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}else{
				
				StaticClass.showToast2(this, createGroup.getMsg());
			}
		}
	}
	/**
	 * 加入群成功
	 */
	private void addMembersSuccess() {
		ShowDialog.dismissDialog();
		if(msgInfo != null ){
			// On success the caller gets RESULT_OK and the screen closes; on failure the server
			// message shows and the screen stays open for another try.
			if(msgInfo.getSuccess().equals("true")){
				StaticClass.showToast2(this,msgInfo.getMsg());
				Intent intent = new Intent();
				setResult(RESULT_OK,intent);
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}else{
				StaticClass.showToast2(this,msgInfo.getMsg());
			}
		}
	}
	
	/**
	 * 网络请求失败
	 */
	private void getClassesFail() {
		// Shared failure path for network errors, bodies that are not JSON, and a null body on any
		// of the three actions.
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this,  "网络连接异常，请稍后重试");
	}

	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super, cancelling only the latest request; earlier ones can still reach the
		// listener.
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (activityInstance == this) {
			activityInstance = null;
		}
	}
}
