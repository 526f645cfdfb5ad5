/*
 * Shows a chat group's details screen. On creation it posts a getNewMembers request, and the
 * shared requestListener routes each server reply by its action id to a handler that fills the
 * member grid and shows the rename row, exit button, receive switch and clear-history row. From
 * here the user can rename the group (only when its type is group_self), toggle whether group
 * messages are received and then save the hidden group ids, clear the local conversation, or leave
 * the group through the chat SDK before the server is told. Members passed back through
 * onNewIntent are merged in, and every member list is sorted by first letter with teachers moved
 * to the front. Closing returns the current group name as the activity result.
 */
package com.belneren.mexue.activity.message;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.growup.ChildrenGrowUp;
import com.belneren.mexue.activity.message.contarecons.ThSortSelectParentActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.adapter.message.contarecons.GroupDetailAdapter;
import com.belneren.mexue.adapter.message.contarecons.ParentComparator;
import com.belneren.mexue.main.MainActivity;
import com.belneren.mexue.model.messsage.ContactUser;
import com.belneren.mexue.model.messsage.GroupDetailsNewModel;
import com.belneren.mexue.model.messsage.GroupLockOpen;
import com.belneren.mexue.model.messsage.ModifyGroupName;
import com.belneren.mexue.model.registration.GeneralMsg;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.CharacterParser;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.KeyBoardUtils;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.MGridView;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.widge.dialog.CleanTakleDia;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.xhuanxin.activity.ChatActivity;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群聊详情
 */
public class GroupDetails extends BaseActivity implements AdapterView.OnItemClickListener{

	private RelativeLayout mCleanRea,rel_groupName,vibrationRe,mCleanSuccess;
	private MGridView group_menbers;
	private TextView title_name,back,group_name;
	private Button exitGroup;
	/**
	 * groupType stays empty until the member request succeeds, so a rename click does nothing
	 * before then.
	 */
	private String groupId = "",groupName = "",groupType= "";
	/**
	 * new_GroupName is the last confirmed name (at first the intent's name) and is returned on
	 * close; newGroupName holds typed text waiting for the rename request.
	 */
	private String new_GroupName = "",nickName = "";
	private ImageView vibrationLeftImv,vibrationRightImv;
	private View mVibratView ;
	
	private String newGroupName = "";
	/**
	 * The rename dialog and the exit confirmation share this field; each one that opens replaces
	 * the reference.
	 */
	private Dialog dialog;
	private UserInformation user;
	private GroupDetailsNewModel groupDetails;
	private ModifyGroupName modifyGroupName;
	private GeneralMsg MsgInfo;
	private RequestManager rmInstance;
	/**
	 * Only the most recently started request is kept here, so a back press can cancel that one
	 * alone.
	 */
	private LoadControler mLoadControler = null;
	private ParentComparator pinyinComparator;
	private CharacterParser characterParser;
	private ProgressDialog progressDialog;
	private GroupDetailAdapter mGroupDatialAda;
	/**
	 * Set once history is cleared; closeActivity then also finishes the open chat screen.
	 */
	private boolean mCleanTake;
	private Handler mHandlClean;
	/**
	 * Starts empty so the add-cell position check and deleteSame work before the server list
	 * arrives.
	 */
	private List<ContactUser> mGroupContact = new ArrayList<ContactUser>();
	/**
	 * Read when the activity object is built, before onCreate, so the application context must
	 * already be set; entries are keyed by group id, as cleanTakeMessage shows.
	 */
	private Map<String,String> mChatDraft = TsApplication.applicationContext.getmChatDraft();
	
	private int mStatusLock;//接收消息的状态（0 接收，1 屏蔽）
	
	//获取群成员
	private static final int GroupNewMembers = ConstulInfo.ActionNet.GroupNewMembers.ordinal();
	//保存修改的群名称
	private static final int ModifyGroupName = ConstulInfo.ActionNet.ModifyGroupName.ordinal();
		//退出群聊
	private static final int ExitGroup = ConstulInfo.ActionNet.ExitGroup.ordinal();
		//修改群消息的接收状态
	private static final int LockGroup = ConstulInfo.ActionNet.LockGroup.ordinal();
		//修改接收状态后，获取屏蔽的群组id
	private static final int GroupIdsClose = ConstulInfo.ActionNet.GroupIdsClose.ordinal();
		
	/**
	 * getStringExtra gives null for a missing extra, so groupId and groupName can end up null.
	 * Views are bound before the name is shown, and the member request starts last so its reply
	 * finds every view ready.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_details);
		user = UserInformation.getInstance();
		Intent intent = getIntent();
		groupId = intent.getStringExtra("groupId");
		groupName = intent.getStringExtra("groupName");
		rmInstance = RequestManager.getInstance();
		initView();
		//显示群名称
		group_name.setText(groupName);
		new_GroupName = groupName;
		nickName = user.getAlias();
		volleyGroupMembers();
	}

	/**初始化View*/
	private void initView() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(getString(R.string.group_detail_titl));
		back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		group_menbers = (MGridView) findViewById(R.id.group_members);
		group_name = (TextView) findViewById(R.id.group_name_tv);
		exitGroup = (Button) findViewById(R.id.group_details_exit);
		rel_groupName = (RelativeLayout) findViewById(R.id.group_name);
		// Stays hidden until group details load, so renaming cannot start before groupType is
		// known.
		rel_groupName.setVisibility(View.GONE);
		//监听
		back.setOnClickListener(this);
		rel_groupName.setOnClickListener(this);
		exitGroup.setOnClickListener(this);
		group_menbers.setOnItemClickListener(this);
		
		//群消息接收开关
		vibrationLeftImv = (ImageView) findViewById(R.id.imv_vibration_left_lock);
		vibrationRightImv = (ImageView) findViewById(R.id.imv_vibration_right_lock);
		vibrationRe = (RelativeLayout) findViewById(R.id.re_alert_vibration_lock);
		mVibratView = findViewById(R.id.account_set_shake_lock);
		vibrationRe.setOnClickListener(this);
		
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new ParentComparator();
		
		mCleanSuccess = (RelativeLayout) findViewById(R.id.clean_takle_success);
		mCleanRea = (RelativeLayout) findViewById(R.id.group_name_clean);
		mCleanRea.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_return:
			closeActivity();
			break;

		case R.id.group_name://只有创建者才能修改群名称
			// Any type other than group_self, or no type yet, ignores the click.
			if(!TextUtils.isEmpty(groupType)){
				if(groupType.equals("group_self")){
					ModifyGroupName();
				}
			}
			break;
		case R.id.re_alert_vibration_lock://切换群消息的接收状态
			// The status is set to the opposite of what the switch shows before the request is
			// sent, and that value is what gets posted as "0" or "1".
			if(vibrationLeftImv.getVisibility() == View.VISIBLE){
				// The left image is visible only in the closed look (see vibrationClose). A closed
				// switch therefore requests 0 (receive), and an open one requests 1 (block).
				mStatusLock = 0;
			}else{
				mStatusLock = 1;
			}
			volleyLockGroup();
			break;
		case R.id.group_name_clean://清空群聊记录
			cleanAllTakleDia();
			break;
		case R.id.group_details_exit:
			CancelDialog();
			break;
		default:
			break;
		}
	}
	
	/**修改群的名称*/
	private void ModifyGroupName(){
		View view = View.inflate(this, R.layout.modify_group_name, null);
		final EditText group_name = (EditText) view.findViewById(R.id.modify_edit_group_name);
		// 将光标移置最后
		group_name.setText(this.group_name.getText().toString().trim());
		group_name.setSelection(group_name.getText().toString().trim().length());
		dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(view);
		dialog.show();
		view.findViewById(R.id.modify_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				KeyBoardUtils.hideKeyboard(GroupDetails.this);
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.modify_confirmation).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				KeyBoardUtils.hideKeyboard(GroupDetails.this);
				newGroupName = group_name.getText().toString().trim();
				// Empty or whitespace-only input keeps the dialog open and shows a toast, so no
				// request is sent.
				if(!TextUtils.isEmpty(newGroupName)){
					dialog.dismiss();
					// This loading dialog stays up until getGroupSuccess or getClassesFail closes
					// it.
					ShowDialog.showDialog(GroupDetails.this, "registered");
					volleyModifyGroupName();
				}else{
					StaticClass.showToast2(GroupDetails.this, "请输入群名称");
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//点击的群成员详情
		Object object = parent.getItemAtPosition(position);
		Intent intent = new Intent();
		if(object != null){
			//友盟统计
			Map<String,String> uMengAttribute = new HashMap<String, String>();
			uMengAttribute.put("headsculpture", "成长");
			UMengUtils.onEvent(this, "click_headsculpture_34", uMengAttribute);
			//点击的群成员查看成长信息
			ContactUser contact = (ContactUser) object;
			intent.setClass(this, ChildrenGrowUp.class);
			intent.putExtra("userId", contact.getId());
			intent.putExtra("photoUrl", contact.getPhotoUrl());
			intent.putExtra("publisher",contact.getTrueName());
			startActivity(intent);
			this.overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
		}else if(position >= 500){//群聊人数过多(最多达到500人)
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.group_add_max_msg);
			builder.setPositiveButton(R.string.ok_3, null);
			builder.show();
		}else if(position == mGroupContact.size()){ //添加群聊成员
			intent.setClass(this, ThSortSelectParentActivity.class);
			intent.putExtra("contact_sera", (Serializable)mGroupContact);
			intent.putExtra("type", "addMembers");
			intent.putExtra("groupId", groupId);
			intent.putExtra("contWhich", 1);
			startActivity(intent);
			this.overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
		}
	}

	/**退出群聊*/
	private void exitGrop() {
		// The SDK exit call runs on a worker thread. Both outcomes hop back to the UI thread
		// before touching dialogs or starting the server request.
		new Thread(new Runnable() {
			public void run() {
				try {
					//退出群聊
					EMGroupManager.getInstance().exitFromGroup(groupId);
					// The server is told only after the SDK exit succeeds; if the SDK throws, the
					// server is never contacted.
					runOnUiThread(new Runnable() {
						public void run() {
							//通知自己服务器退出群聊消息
							volleyExitGroup();
						}
					});
				} catch (final Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							progressDialog.dismiss();
							StaticClass.showToast2(GroupDetails.this, "退出群聊失败: " + e.getMessage());
						}
					});
				}
			}
		}).start();
	}
	
	/**实体按键*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here so the result intent from closeActivity is always set,
		// after any pending request is cancelled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//返回时停止请求
			if (mLoadControler != null) {
				mLoadControler.cancel();
			}
			closeActivity();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**关闭当前的Activity,返回群聊*/
	private void closeActivity() {
		if(mCleanTake){
			try{
				// activityInstance is a static reference; any exception, including one from a null
				// reference, is swallowed so the result is still delivered.
				ChatActivity.activityInstance.finish();
			}catch(Exception ex){}
		}
	    Intent intent = new Intent();
	    // The caller gets the latest name confirmed by the server, or the original name if no
	    // rename succeeded.
	    intent.putExtra("groupName", new_GroupName);
	    setResult(RESULT_OK,intent);
		finish();
		this.overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
	}

	/**同步黑名单和群组信息*/
	private void processContactsAndGroups() throws EaseMobException {
        // The blacklist is fetched and saved on the calling thread, while group info is fetched on
        // a separate thread.
        List<String> usernames = EMContactManager.getInstance().getBlackListUsernamesFromServer();
        // 保存起来
        EMContactManager.getInstance().saveBlackList(usernames);
        
        //获取群聊信息
        new GetGroupsFromServerThread().start();
    }  
	
	/**退出群聊的对话框*/
	private void CancelDialog(){
		View view = View.inflate(this, R.layout.notice_delect_dialog, null);
		dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(view);
		dialog.show();
		TextView text = (TextView) view.findViewById(R.id.dialog_text);
		text.setText(getResources().getString(R.string.quit_the_group));
		view.findViewById(R.id.notice_delect_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.notice_delect_confirmation).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Created once and reused for later exit attempts; the exit success handler or the
				// SDK failure path closes it.
				if(progressDialog == null){
					progressDialog = new ProgressDialog(GroupDetails.this);
					progressDialog.setMessage("正在退出群聊...");
					progressDialog.setCanceledOnTouchOutside(false);
				}
				progressDialog.show();
				exitGrop();
			}
		});
	}
	
	/**获取群成员的详细信息*/
	private void volleyGroupMembers(){
		ShowDialog.showDialog(this, "GroupDetails");
		//建立请求参数
		RequestMap params = new RequestMapChild(this);
		// Every request here posts to the same hd_group endpoint and differs only by the m
		// parameter.
		params.put("m", "getNewMembers");
		params.put("groupId", groupId);
		//开始请求
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "hd_group", params, requestListener, 
							false, 30000, 1, GroupNewMembers);
	}

	/**修改群名称*/
	private void volleyModifyGroupName(){
		// The phone number goes out as userName, along with the alias read in onCreate as
		// nickName.
		String userName = user.getPhone();
		//建立请求参数
		RequestMap params = new RequestMapChild(this);
		params.put("m", "modify_groupName");
		params.put("groupId", groupId);
		params.put("groupName", newGroupName);
		params.put("userName",userName);
		params.put("nickName",nickName);
		//开始请求
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "hd_group", params, requestListener, 
							false, 30000, 1, ModifyGroupName);
	}
	
	/**通知服务器退出群聊*/
	private void volleyExitGroup(){
		//建立请求参数
		RequestMap params = new RequestMapChild(this);
		params.put("m", "exit");
		params.put("userName", user.getPhone());
		params.put("groupId", groupId);
		//开始请求
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "hd_group", params, requestListener, 
							false, 30000, 1, ExitGroup);
	}
	
	/**修改群消息的接收状态*/
	private void volleyLockGroup(){
		ShowDialog.showDialog(this, "GroupDetails");
		RequestMap params = new RequestMapChild(this);
		params.put("m", "modify_receive_status");
		params.put("groupId", groupId);
		// Sends the status chosen in onClick, 0 or 1, as a string.
		params.put("status", mStatusLock+"");
		//开始请求
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "hd_group", params, requestListener, 
							false, 30000, 1, LockGroup);
	}
	
	/**网络请求返回的Listener*/
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		public void onSuccess(String result, Map<String, String> header,
				String url, int action) {
			Log.v("http result", result);
			JsonValidator jsonVal = new JsonValidator();
			// A body that is not JSON is handled as a network failure, whatever the action.
			boolean isJosn = jsonVal.validate(result);
			if(isJosn){
				// When ReqUiifQu.isGradeUping returns true, the loading dialog closes and the
				// reply is dropped without being parsed.
				if(ReqUiifQu.isGradeUping(result, GroupDetails.this)){
					ShowDialog.dismissDialog();
					return;
				}
				Gson gson = new Gson();
				// One reader per reply; each branch parses it into its own model type.
				JsonReader reader = new JsonReader(new StringReader(result));
				// action is the enum ordinal passed as the last argument of post, so each branch
				// matches the request that produced the reply.
				if(action == GroupNewMembers){
					if(result != null){
						groupDetails = gson.fromJson(reader,GroupDetailsNewModel.class);
						getClassesSuccess();
					}else{
						getClassesFail();
					}
				}else if(action == ModifyGroupName){
					if(result != null){
						modifyGroupName = gson.fromJson(reader,ModifyGroupName.class);
						getGroupSuccess();
					}else{
						getClassesFail();
					}
				}else if(action == ExitGroup){
					if(result != null){
						MsgInfo = gson.fromJson(reader,GeneralMsg.class);
						exitGroupSuccess();
					}else{
						getClassesFail();
					}
				}else if(action == LockGroup){
					if(result != null){
						GroupLockOpen infoOp = gson.fromJson(reader,GroupLockOpen.class);
						groupLockSuccess(infoOp);
					}else{
						getClassesFail();
					}
				}else if(action == GroupIdsClose){
					//保存屏蔽的群组id
					groupIds(result);
				}
			}else{
				getClassesFail();
			}

		}
		public void onRequest() {
		}
		public void onError(String error, String url, int action) {
			// Only the lock request needs just its loading dialog closed; other failures also show
			// the network toast.
			if(action == GroupNewMembers || action == ModifyGroupName ||
											action == ExitGroup){
				getClassesFail();
			}else if(action == LockGroup){
				ShowDialog.dismissDialog();
			}
		}
	};
	
	
	/**获取成员信息成功*/
	private void getClassesSuccess(){
		ShowDialog.dismissDialog();
		if(groupDetails != null){
			if(groupDetails.isSuccess()){
				rel_groupName.setVisibility(View.VISIBLE);
				// The server's group type decides both exit-button visibility and whether rename
				// is allowed.
				groupType = groupDetails.getGroupType();
				if(groupDetails.getMembers() != null){
					//只有自建群显示退出按钮
					if(groupType.equals("group_self")){
						exitGroup.setVisibility(View.VISIBLE);
					}else{
						exitGroup.setVisibility(View.GONE);
					}
					
					// The server list becomes the backing list for the adapter, the add-cell
					// position and later merges.
					mGroupContact = groupDetails.getMembers();
					sortContact();
					group_menbers.setVisibility(View.VISIBLE);
					mGroupDatialAda = new GroupDetailAdapter(GroupDetails.this, mGroupContact, groupType);
					group_menbers.setAdapter(mGroupDatialAda);
				}
				
				//群消息是否显示
				mStatusLock = groupDetails.getReceiveStatus();
				mVibratView.setVisibility(View.VISIBLE);
				if(mStatusLock == 1){//被屏蔽了
					vibrationClose();
				}else{//开启中
					vibrationOpen();
				}
				 //显示清空聊天记录
				mCleanRea.setVisibility(View.VISIBLE);
				
			}else{
				// A failed reply shows the server message and hides the grid; the other rows stay
				// hidden because they are only shown on success.
				StaticClass.showToast2(this, groupDetails.getMsg());
				group_menbers.setVisibility(View.GONE);
			}
		}else{
			getClassesFail();
		}
	}
	
	/**修改群名称成功*/
	private void getGroupSuccess(){
		ShowDialog.dismissDialog();
		if(modifyGroupName != null){
			if(modifyGroupName.isSuccess()){
				// The name shown and returned comes from the server reply, not from the typed
				// text.
				new_GroupName = modifyGroupName.getGroupName();
				group_name.setText(new_GroupName);
				//修改成功，修改本地内容
				EMGroupManager.getInstance().loadAllGroups();
				EMChatManager.getInstance().loadAllConversations();
		        try {
					processContactsAndGroups();
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
		        //通知群聊界面更新名称
		        LocalBroadcastManager mBroadcastManager = LocalBroadcastManager.getInstance(this);
		        // The open chat screen listens for this action and reads the name from the
		        // new_GroupName extra.
		        mBroadcastManager.sendBroadcast(new Intent("chat_modify_group_name").putExtra("new_GroupName", new_GroupName));
			}else{
				StaticClass.showToast2(this, modifyGroupName.getMsg());
			}
		}
	}
	
	/**退出群聊成功*/
	private void exitGroupSuccess(){
		ShowDialog.dismissDialog();
		if(MsgInfo != null){
			// On success this screen finishes and the main screen opens with type set to chat; a
			// failure shows the server message.
			if(MsgInfo.isSuccess()){
				finish();
				progressDialog.dismiss();
				startMain();
			}else{
				StaticClass.showToast2(this, MsgInfo.getMsg());
			}
		}
	}
	/**聊天主页面*/
	private void startMain(){
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("type", "chat");
		startActivity(intent);
		this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
	
	/**网络超时或断开*/
	private void  getClassesFail(){
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		//返回时停止请求
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}
	
	/**修改群消息接收状态成功*/
	private void groupLockSuccess(GroupLockOpen infoOp){
		ShowDialog.dismissDialog();
		boolean isSucc = infoOp.isSuccess();
		if(isSucc){
			// The server accepted the change, so the switch flips: the closed look (left image
			// visible) becomes open, and vice versa. The hidden-group ids are then fetched again
			// so the stored copy matches.
			if(vibrationLeftImv.getVisibility() == View.VISIBLE){
				vibrationOpen();
			}else{
				vibrationClose();
			}
			volleyGroupIdsClose();
		}else{
			String msg = infoOp.getMsg();
			// A failure without a message is silent.
			if(!TextUtils.isEmpty(msg)){
				StaticClass.showToast2(this, infoOp.getMsg());
			}
		}
	}
	/**显示开启状态*/
	private void vibrationOpen(){
		// Only these two methods set the switch look, and onClick and groupLockSuccess read the
		// left image's visibility back as the current state.
		vibrationLeftImv.setVisibility(View.INVISIBLE);
		vibrationRightImv.setVisibility(View.VISIBLE);
		vibrationRe.setBackgroundResource(R.drawable.alert_btn_blue_bg);
	}
	/**显示关闭状态*/
	private void vibrationClose(){
		vibrationLeftImv.setVisibility(View.VISIBLE);
		vibrationRightImv.setVisibility(View.INVISIBLE);
		vibrationRe.setBackgroundResource(R.drawable.alert_btn_gray_bg);
	}
	
	/**获取屏蔽消息的群组ID，保存到本地*/
	private void volleyGroupIdsClose(){
		//建立请求参数
		RequestMap params = new RequestMapChild(this);
		// No groupId is sent; groupIds stores the whole reply.
		params.put("m", "hideGroupId");
		//开始请求
		rmInstance.post(ConstulInfo.URL_API + "hd_group", params, requestListener, 
							false, 30000, 1, GroupIdsClose);
	}
	/**保存屏蔽的群组ID*/
	private void groupIds(String result){
		// PrefUtil.saveChatIds stores the raw JSON text of the hidden-ids reply.
		PrefUtil.saveChatIds(this, result);
	}
	
	
	/**接收到动态添加群聊成员*/
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent instead of the one that started
		// the activity.
		setIntent(intent);
		if(intent != null){
			// The unchecked cast assumes contact_add holds a list of ContactUser; an intent
			// without it is ignored.
			List<ContactUser> contact = (List<ContactUser>) intent.getSerializableExtra("contact_add");
			if(contact != null){
				//去掉重复的成员后加入
				deleteSame(contact);
				//排序
				sortContact();
				mGroupDatialAda = new GroupDetailAdapter(GroupDetails.this, mGroupContact, groupType);
				group_menbers.setAdapter(mGroupDatialAda);
				// This static flag on ChatActivity is cleared after every merge.
				ChatActivity.isReqNum = false;
			}
		}
	}

	/**只添加不重复的成员*/
	private void deleteSame(List<ContactUser> contact){
		for(ContactUser user:contact){
			// contains uses ContactUser.equals, so that method decides what counts as a duplicate.
			// New members are appended in their given order and re-sorted afterward.
			if(!mGroupContact.contains(user)){
				mGroupContact.add(user);
			}
		}
	}
	
	/**按拼音排序群成员*/
	private void sortContact(){
		// An empty list skips all three steps.
		if(!mGroupContact.isEmpty()){
		    // 设置拼音首字母
		    sortList(mGroupContact);
		    // 根据a-z进行排序源数据
		    Collections.sort(mGroupContact, pinyinComparator);
		    //老师放在最前面
		    sortTeacher(mGroupContact);
		}
	}

    /**
     * 根据姓名设置拼音首字母
     */
    @SuppressLint("DefaultLocale")
    private void sortList(List<ContactUser> contUsers){
		// Each member's sort letter is set in place before the comparator sorts the list.
		int count = contUsers.size();
		for (int x = 0; x < count; x++) {
			ContactUser contactUser = contUsers.get(x);
			//取出姓名
			String trueName = contactUser.getTrueName();
			if(trueName != null){
				String pinyin = characterParser.getSelling(trueName);
				String sortString = "";
				if(!TextUtils.isEmpty(pinyin)){
					// Example: a result starting with "z" gives "Z". A result starting with a
					// digit or symbol gives "#", and so does an empty result.
					sortString = pinyin.substring(0, 1).toUpperCase();
				}
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					contactUser.setSortLetters(sortString.toUpperCase());
				} else {
					contactUser.setSortLetters("#");
				}
			}else{
				contactUser.setSortLetters("#");
			}
		}
	}
    
    @SuppressLint("DefaultLocale")
	private void sortTeacher(List<ContactUser> contact){
    	// Teachers are labeled with this string resource instead of a letter.
    	String tea = getString(R.string.chat_teacher);
    	List<ContactUser> teacherList = new ArrayList<ContactUser>();
		//取出所有的老师
		for(int i = 0;i < contact.size();i++){
			ContactUser sortModel = contact.get(i);
			String type = sortModel.getType();
			// Writing "teacher".equals(type) keeps a null type from throwing.
			if("teacher".equals(type)){
				sortModel.setSortLetters(tea);
				teacherList.add(sortModel);
				// Removing an item shifts later items left, so i-- re-checks the same index.
				// Example: [A parent, B teacher, C teacher] removes B at index 1, then finds C at
				// index 1, giving [B, C, A].
				contact.remove(sortModel);
				i--;
			}
		}
		//所有的老师放在最前面
		contact.addAll(0, teacherList);
    }
    
    /**清空聊天记录提示框*/
    private void cleanAllTakleDia(){
		// Clearing starts only from the dialog's clear click; dismissing the dialog leaves history
		// intact.
		CleanTakleDia cleanDia = new CleanTakleDia(this, true);
		cleanDia.setmCleanClick(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//删除群记录
				cleanTakeMessage();
			}
		});
		cleanDia.show();
	}
    
    /**清空群聊聊天记录*/
	private void cleanTakeMessage(){
		if(!TextUtils.isEmpty(groupId)){
			// The conversation is looked up by group id, and its own user name and group flag are
			// passed back to the SDK to delete it.
			EMConversation tobeDeleteCons = EMChatManager.getInstance().getConversation(groupId);
			EMChatManager.getInstance().deleteConversation(tobeDeleteCons.getUserName(), tobeDeleteCons.isGroup(), true);
			//提示删除成功
			mCleanSuccess.setVisibility(View.VISIBLE);
			// Cleared history makes closeActivity also finish the chat screen.
			mCleanTake = true;
			//删除缓存的草稿中关键字
			if(mChatDraft != null){
				mChatDraft.remove(groupId);
			}
			if(mHandlClean == null){
				mHandlClean = new Handler();
			}
			// The success banner hides after 1500 ms. The Handler is created once on the UI thread
			// and reused for repeated clears.
			mHandlClean.postDelayed(new Runnable() {
				@Override
				public void run() {
					//消除清空聊天的成功提示
					mCleanSuccess.setVisibility(View.INVISIBLE);
				}
			}, 1500);
		}
	}
    
	/**获取环信群聊信息*/
	private static class GetGroupsFromServerThread extends Thread{
		/**
		 * A static nested class keeps no reference to the activity while the SDK fetch runs.
		 */
		@Override
		public void run() {
			super.run();
			try{
				EMGroupManager.getInstance().getGroupsFromServer();
			}catch (EaseMobException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The loading dialog is closed here so it does not outlive the activity.
		ShowDialog.dismissDialog();
		mHandlClean = null;
		mCleanTake = false;
		mChatDraft = null;
		super.onDestroy();
	}

	@Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause pass the same page name, chat.detail, so start and end events pair
        // up.
        UMengUtils.onPageStart("chat.detail");
        UMengUtils.onActivityResume(this);
    }
    protected void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("chat.detail");
        UMengUtils.onActivityPause(this);
    }
}
