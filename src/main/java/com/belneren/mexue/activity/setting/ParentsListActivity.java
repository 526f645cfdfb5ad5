/*
 * Shows the account's children and family members in a pull-to-refresh list and lets the user
 * switch the active child. Both server calls post to the same userInfo endpoint and share one
 * listener, which tells the replies apart by load tag. The child-list reply fills mUserChildData
 * and rebuilds the adapter. The switch-child reply stores the new profile, then logs into the chat
 * service before opening MainActivity in a cleared task. The list reloads on every resume, and row
 * clicks are routed by the adapter's view type.
 */
package com.belneren.mexue.activity.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.mine.activity.InviteParentsActivity;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.registration.AddChildActivity;
import com.belneren.mexue.activity.webview.GuidanceWebViewActivity;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.adapter.setting.ParentsListAdapter;
import com.belneren.mexue.main.MainActivity;
import com.belneren.mexue.model.settiing.Data;
import com.belneren.mexue.model.settiing.ParItem;
import com.belneren.mexue.model.settiing.StuItem;
import com.belneren.mexue.model.settiing.UserChild;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.MixpanelUtil;
import com.belneren.mexue.util.NoNetwork;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.UmengStatistics;
import com.belneren.mexue.util.UserInfoSP;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.mexue.vollbean.UserInfoRes;
import com.belneren.mexue.widge.dialog.CallServerDialog;
import com.belneren.sdk.utils.NetUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.xhuanxin.hxsdk.DemoHXSDKHelper;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * 家长列表
 */
public class ParentsListActivity extends BaseActivity {

	private XListView parentsXList;
	private ParentsListAdapter parentsListAdapter;
	private View noNetworkInclude;
	private Button reloadBtn;
	private TextView back;
	/**
	 * Reused buffer of the existing parents' relation types, handed to the invite screen; it is
	 * cleared before each fill.
	 */
	private ArrayList<String> relationData = new ArrayList<String>();
	/**
	 * Last parsed child-list data; stays null until a reply parses successfully, and noNetwork
	 * uses that to pick which offline layout to show.
	 */
	private Data mUserChildData;
	/**
	 * Set from the reply: true only when its sub-user id equals the empty string; row clicks do
	 * nothing while it is false.
	 */
	private boolean mIsSubUser;

	/**
	 * Enum ordinals used as load tags so the shared requestListener can tell which request a reply
	 * belongs to.
	 */
	private static final int GET_USER_CHILD = ConstulInfo.ActionNet.GetUserChild.ordinal();
	private int changeChildAction = ConstulInfo.ActionNet.ChangeChild.ordinal();
	/**
	 * Profile returned by the switch-child request, read afterwards by saveChatInfo and the chat
	 * login steps.
	 */
	private UserInfoRes userInfoRes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parents_list);

		initView();
	}

	private void initView() {
		TextView title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText(getResources().getString(R.string.my_children));
		title_name.setVisibility(View.VISIBLE);
		back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);

		ImageView titlleRightImage = (ImageView) findViewById(R.id.title_right_image);
		titlleRightImage.setImageResource(R.drawable.mykid_help_img);
		titlleRightImage.setOnClickListener(this);

		View footer = getLayoutInflater().inflate(R.layout.xlist_footer_parent_list, null);
		parentsXList = (XListView) findViewById(R.id.invite_parents_list);
		parentsXList.addFooterView(footer);
		// The progress dialog stays up until the first reply arrives; onResume sends that first
		// request.
		ShowDialog.showDialog(this, "parentsList");
		// Only pull-to-refresh is used; loading more is off, so onLoadMore stays empty.
		parentsXList.setPullLoadEnable(false);
		noNetworkInclude = findViewById(R.id.include_no_network);
		reloadBtn = (Button) noNetworkInclude.findViewById(R.id.btn_reload);
		reloadBtn.setOnClickListener(this);

		parentsXList.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				volleyParentsL();
			}

			@Override
			public void onLoadMore() {
			}
		});

	}

	/**
	 * Fetches the child and parent lists with a 30 000 ms timeout; the reply reaches
	 * requestListener tagged GET_USER_CHILD.
	 */
	private void volleyParentsL() {
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getUserChild");
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "userInfo", params, requestListener, false, 30 * 1000,
				1, GET_USER_CHILD);
	}
	
	/**
	 * Runs after a switch-child reply succeeds. With no user info entries it shows a login-failed
	 * toast and stops; otherwise it passes the profile to analytics and either logs into chat,
	 * when the account is chat-registered, or goes straight to the main screen.
	 */
	private void loginSuccess() {
		if (userInfoRes.getUserInfo() == null || userInfoRes.getUserInfo().size() == 0) {
			ShowDialog.dismissDialog();
			StaticClass.showToast2(ParentsListActivity.this, getResources().getString(R.string.logining_failed));
			return;
		}
		MixpanelUtil.MixpanelIdentify(ParentsListActivity.this, userInfoRes);
		MixpanelUtil.MixpanelRegiste(ParentsListActivity.this, userInfoRes);
			
		boolean isChatRegit = userInfoRes.isEaseRegister();
		if(isChatRegit){
			loginHuanXin();
		}else{
			ShowDialog.dismissDialog();
			startToMain();
		}
	}
	
	
	private void loginHuanXin(){
		// Chat login runs off the UI thread; an existing chat session is logged out first so the
		// new account's credentials replace it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				DemoHXSDKHelper hxSDKHelper = (DemoHXSDKHelper) DemoHXSDKHelper.getInstance();
				if (hxSDKHelper.isLogined()) {
					TsApplication.getInstance().logout();
				} 
				loginHuanXinUnlogin();
			}
		}).start();

	}
	
	private void loginHuanXinUnlogin(){
		final String currentUsername = userInfoRes.getEaseNo();
		// With no chat username there is nothing to log into, so the main screen opens at once;
		// runOnUiThread is needed because this runs on the worker thread.
		if(TextUtils.isEmpty(currentUsername)){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ShowDialog.dismissDialog();
					startToMain();
				}
			});
			return;
		}
		
		String passwor = userInfoRes.getEasePassword();
		// Falls back to a fixed default when the profile has no chat password; the chosen value is
		// also the one stored in the application.
		String currentPassword = "000000";
		if(!TextUtils.isEmpty(passwor)){
			currentPassword = passwor;
		}
		final String currentUserPassword = currentPassword;		
		EMChatManager.getInstance().login(currentUsername, currentPassword, new EMCallBack() {
			
			@Override
			public void onSuccess() {
				UmengStatistics.UmengParam(ParentsListActivity.this, "result", "login_huanxin", "true");
				TsApplication.getInstance().setUserName(currentUsername);
				TsApplication.getInstance().setPassword(currentUserPassword);
				// If loading groups, conversations or the block list fails, the chat session is
				// logged out but the user still reaches the main screen.
				try {
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();
					processContactsAndGroups();
				} catch (Exception e) {
					e.printStackTrace();
					// 取好友或者群聊失败，退出环信登录
					TsApplication.getInstance().logout();
				}
				ShowDialog.dismissDialog();
				startToMain();
			}
			
			@Override
			public void onProgress(int progress, String status) {
				
			}
			
			@Override
			public void onError(int code, String message) {
				// A failed chat login also ends on the main screen, just without a chat session.
				TsApplication.getInstance().logout();
				ShowDialog.dismissDialog();
				startToMain();
			}
		});
	}
	
	/**
	 * Stores the profile's raw chat number and password, without the default-password fallback
	 * that loginHuanXinUnlogin applies.
	 */
	private void saveChatInfo() {
		PrefUtil.saveChatNum(this, userInfoRes.getEaseNo());
		PrefUtil.saveChatPass(this, userInfoRes.getEasePassword());
	}

	/**
	 * 登陆成功主界面
	 */
	private void startToMain() {
		Intent intent = new Intent(this, MainActivity.class);
		// NEW_TASK plus CLEAR_TASK drops every existing activity, so pressing back on the main
		// screen cannot return to this list for the old child.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("aty", "login");
		startActivity(intent);
		this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		finish();
	}
	
	/**
	 * Throws on any server failure; the caller catches it and logs out of chat.
	 */
	private void processContactsAndGroups() throws EaseMobException {
		List<String> blackList = EMContactManager.getInstance().getBlackListUsernamesFromServer();
		EMContactManager.getInstance().saveBlackList(blackList);
		EMGroupManager.getInstance().getGroupsFromServer();
	}
	
	/**
	 * Shows the offline view that keeps data when a list was already loaded, else the empty
	 * offline view.
	 */
	private void noNetwork() {
		if (mUserChildData != null) {
			NoNetwork.noNetworkHaveData(this, parentsXList, noNetworkInclude);
		} else {
			NoNetwork.noNetworkNoData(parentsXList, noNetworkInclude);
		}
	}

	/**
	 * Builds a fresh adapter on every reply. If nothing was ever parsed it falls through to the
	 * failure toast; if an earlier load succeeded, that older data is shown again.
	 */
	private void parentsLSuccess() {
		ShowDialog.dismissDialog();
		parentsXList.stopRefresh();
		if (mUserChildData != null) {
			parentsListAdapter = new ParentsListAdapter(this, mUserChildData);
			parentsXList.setAdapter(parentsListAdapter);
			parentsXList.setOnItemClickListener(onItemClickListener);
			parentsXList.setOnItemLongClickListener(onItemLongClickListener);
		} else {
			parentsLFail();
		}
	}

	private void parentsLFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");

	}

	private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			if (parentsListAdapter != null) {
				// Adapter positions are taken as one less than list positions, so list row 3 maps
				// to adapter item 2.
				position = position - 1;
				int itemViewType = parentsListAdapter.getItemViewType(position);
				// Only view type 5, a parent row, reacts, passing that parent's user name to
				// getCallDialog.
				switch (itemViewType) {
				case 5:
					ParItem parItem = (ParItem) parentsListAdapter.getItem(position);
					if (parItem != null) {
						getCallDialog(parItem.getUserName());
					}
					break;
				default:
					break;
				}
			}
			// Returning true consumes the long press, so no click is delivered for it as well.
			return true;
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Checked before anything else, so offline taps only show a toast.
			if (!NetUtils.isNetworkConnected(getApplicationContext())) {
				StaticClass.showToast2(ParentsListActivity.this, "网络连接异常，请稍后重试");
				return;
			}

			if (mIsSubUser && parentsListAdapter != null) {
				position = position - 1;
				int itemViewType = parentsListAdapter.getItemViewType(position);
				// View type 3 opens the invite screen, 1 the add-child screen, and 5 the
				// parent-row handler.
				switch (itemViewType) {
				case 3:
					inviteFamily();
					break;
				case 1:
					addChildClick();
					break;
				case 5:
					actionParitem(position);
					break;
				default:
					break;
				}
			}
		}
	};

	private void actionParitem(int position) {
		try {
			ParItem parItem = (ParItem) parentsListAdapter.getItem(position);
			// Only parents not yet verified open the phone-change screen, keyed by their user id;
			// verified rows do nothing, and a non-ParItem at that position throws and is caught.
			if (!parItem.isVerified()) {
				Intent intent = new Intent(this, ManyPModifyPhoneActivity.class);
				String subUserId = parItem.getUserId();
				intent.putExtra("subUserId", subUserId);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addChildClick() {
		try {
			List<StuItem> stuList = mUserChildData.getStuList();
			// At most five children: with 5 or more the limit toast shows, with 4 the add screen
			// opens. A null list or data throws and is caught.
			if (stuList.size() >= 5) {
				StaticClass.showToast2(this, getResources().getString(R.string.multi_child_limit));
			}else {
				Intent intent = new Intent(this, AddChildActivity.class);
				intent.putExtra("isContinueAddChild", 3);
				intent.putExtra("userId", mUserChildData.getUserId());
				startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void inviteFamily() {
		List<ParItem> parList = mUserChildData.getParList();
		// Cleared first so repeated taps do not pile up duplicate relation types.
		relationData.clear();
		for (ParItem item : parList) {
			relationData.add(item.getParentType());
		}
		Intent intent = new Intent(this, InviteParentsActivity.class);
		intent.putStringArrayListExtra("relationData", relationData);
		startActivity(intent);
		this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.title_return:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.btn_reload:
			ShowDialog.showDialog(this, "parentsList");
			volleyParentsL();
			break;
		case R.id.tv_stu_list_change:
			if (!NetUtils.isNetworkConnected(getApplicationContext())) {
				StaticClass.showToast2(this, "网络连接异常，请稍后重试");
				return;
			}
			try {
				// The row position comes from the tapped view's tag; a missing or non-Integer tag
				// throws and is caught, so no dialog opens.
				int position = (Integer)v.getTag();
				showChangeChildDialog(position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.title_right_image:
			String myHelpUrl = (String) PrefUtil.getStringPref(this, "myHelpUrl");
			// The help page opens only when a help URL has been stored in preferences.
			if(!TextUtils.isEmpty(myHelpUrl)){
				WebViewLauncher.of(this)
					.setTitleName("使用帮助")
					.setUrl(myHelpUrl)
					.setTitleType("PARAMETER_GUIDANCE_WEB_VIEW_TITLE")
					.setUmengTag("mine.help")
					.setStartClass(GuidanceWebViewActivity.class)
					.startCommonActivity();
			}
			break;
		default:
			break;
		}
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onRequest() {

		}

		@Override
		public void onSuccess(String resultString, Map<String, String> headers, String type, int loadTag) {
			// Any reply, even a bad one, shows the network works, so the offline view is hidden
			// first.
			NoNetwork.haveNetwork(parentsXList, noNetworkInclude);
			if (TextUtils.isEmpty(resultString)) {
				parentsLFail();
				return;
			}
			JsonValidator jsonVal = new JsonValidator();
			boolean isJson = jsonVal.validate(resultString);
			if (!isJson) {
				parentsLFail();
				return;
			}
			// When this check returns true the reply is not parsed; only the dialog is dismissed.
			if (ReqUiifQu.isGradeUping(resultString, ParentsListActivity.this)) {
				ShowDialog.dismissDialog();
				return;
			}

			StringReader reader = new StringReader(resultString);
			JsonReader js = new JsonReader(reader);
			Gson sGson = new Gson();
			if (loadTag == GET_USER_CHILD) {
				try {
					UserChild userChild = sGson.fromJson(js, UserChild.class);
					if (userChild.isSuccess()) {
						mUserChildData = userChild.getData();
						mIsSubUser = mUserChildData.getSubUserId().equals("");
					}
				} catch (JsonIOException e) {
					e.printStackTrace();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Runs even when parsing failed or success was false, relying on its own null
				// check.
				parentsLSuccess();
			} else if (loadTag == changeChildAction) {
				// Cleared first so a failed parse leaves null and falls into the failure branch.
				userInfoRes = null;
				try {
					userInfoRes = sGson.fromJson(js, UserInfoRes.class);
				} catch (JsonIOException e) {
					e.printStackTrace();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (userInfoRes != null && userInfoRes.isSuccess()) {
					// Order matters: the cached user is dropped and the new profile saved before
					// the chat credentials are read from it and login starts.
					TokUseriChSingle.destroyUser();
					UserInfoSP.pullUserInfo(ParentsListActivity.this, resultString);
					PrefUtil.savePref(ParentsListActivity.this, "point_time", 0);
					saveChatInfo();
					loginSuccess();
				} else {
					ShowDialog.dismissDialog();
					// A server message goes to the call-service dialog; with none, the generic
					// change-failed toast shows.
					if (userInfoRes == null || TextUtils.isEmpty(userInfoRes.getMsg())) {
						StaticClass.showToast2(ParentsListActivity.this, getResources().getString(R.string.change_child_fail));
					} else {
						showCallPhoneDialog(userInfoRes.getMsg());
					}
				}
			}
		}

		@Override
		public void onError(String error, String type, int loadTag) {
			ShowDialog.dismissDialog();
			// A failed list load switches to the offline view; a failed switch only shows a toast.
			if (loadTag == GET_USER_CHILD) {
				noNetwork();
			}else if(loadTag == changeChildAction){
				StaticClass.showToast2(ParentsListActivity.this, getResources().getString(R.string.change_child_fail));
			}
		}
	};

	private void showCallPhoneDialog(String phoneNumber) {
		try {
			CallServerDialog callServerDialog = CallServerDialog.newInstance(phoneNumber);
			callServerDialog.show(getSupportFragmentManager(), "callserver");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On confirm, the StuItem at position supplies the parent and child ids for the switch
	 * request; unlike list clicks, this position is used without shifting.
	 */
	private void showChangeChildDialog(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.change_child_msg);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				StuItem stuItem = (StuItem) parentsListAdapter.getItem(position);
				ShowDialog.showDialog(ParentsListActivity.this, "change");
				volleyChangeChild(stuItem.getParentId(), stuItem.getChildId());
			}
		});
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}
	
	/**
	 * Asks the server to switch to another child; its reply reaches requestListener tagged
	 * changeChildAction.
	 */
	private void volleyChangeChild(String newUserId, String newChildId) {
		RequestMap params = new RequestMapChild(this);
		params.put("m", "changeChild");
		params.put("newUserId", newUserId);
		params.put("newChildId", newChildId);
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "userInfo", params, requestListener, false, 30 * 1000,
				1, changeChildAction);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.parents_list, menu);
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so changes made in screens opened from here show on return.
		volleyParentsL();
		UMengUtils.onPageStart("mine.invite");
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("mine.invite");
		UMengUtils.onActivityPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Broadcasts a statistics event for this entry, with the inherited end value as text.
		Intent intent=new Intent();  
        intent.setAction("com.statistics.parent");  
        intent.putExtra("moduleCode", "user_center");  
        intent.putExtra("entryCode", "my_children");  
        intent.putExtra("number", end+"");
        sendBroadcast(intent); 
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();	
		// Cancels any request still in flight once the screen is left.
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}
}
