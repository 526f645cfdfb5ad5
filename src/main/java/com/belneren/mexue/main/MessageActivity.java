/*
 * Shows the chat SDK's conversations that have messages, newest first, and keeps that list
 * current. onCreate registers contact, connection and group listeners, removed again in onDestroy.
 * onResume registers message-event listeners, removed in onStop. Events arrive on SDK threads and
 * are posted to the UI thread into refresh(), which refills the conversationList shared with the
 * adapter. Pull-to-refresh and loadData sync every group from the server on a background thread,
 * then send what=0 to isSelHandler, which ends the refresh animation and reloads the list. If the
 * chat account is not logged in, onResume starts one guarded login.
 */
package com.belneren.mexue.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMNotifier;
import com.easemob.chat.GroupChangeListener;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.message.contarecons.ThContactParActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.adapter.message.ChatAllHistoryAdapter;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.Communal;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.MessageInterface;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.UmengStatistics;
import com.belneren.mexue.view.AdsFrameLayout;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.widge.dialog.MessageCleanItemDia;
import com.belneren.sdk.dialog.AndroidShare;
import com.belneren.sdk.dialog.SimpleDialog;
import com.belneren.sdk.model.ShareParameter;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.xhuanxin.activity.ChatActivity;
import com.belneren.xhuanxin.domain.InviteMessage;
import com.belneren.xhuanxin.hxsdk.DemoHXSDKHelper;
import com.belneren.xhuanxin.hxsdk.HXSDKHelper;
import com.belneren.xhuanxin.model.Constant;
import com.belneren.xhuanxin.model.UnReadNum;
import com.belneren.xhuanxin.utils.AtSomebodyUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.maxwin.view.XListView;

/**
 * The fragment is its own click, SDK event, pull-to-refresh and list item listener. Through
 * MessageInterface the application can call loadData on it once setInterFaceImpl has registered
 * it.
 */
public class MessageActivity extends BaseFragment implements
		View.OnClickListener, MessageInterface,
		EMEventListener,XListView.IXListViewListener , AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

  private final String TAG = "MessageActivity";

	private TextView kefu;
	private ImageButton iv_contact;
	private InputMethodManager inputMethodManager;
	private XListView message_list;
	private ChatAllHistoryAdapter adapter;
	/**
	 * This one list instance is handed to the adapter, so refresh clears and refills it in place
	 * instead of replacing it; the adapter only shows changes after notifyDataSetChanged.
	 */
	private List<EMConversation> conversationList = new ArrayList<EMConversation>();
	private FragmentActivity messageActivity;
  /**
   * Holds the pending group-id request so onDestroy can cancel it.
   */
  private LoadControler mLoadControler = null;
  private RequestManager.RequestListener requestListener = new MyMesChatRequestListener();
	private View mParentView;
	private MainActivity mActivity;
	private TsApplication app;
  /**
   * True means this fragment still has to register itself with the application as the
   * MessageInterface target. setInterFaceImpl resets it to true whenever the application reports
   * no target.
   */
  private boolean mFlagFirst = true;
  /**
   * Gate for pull-to-refresh: onRefresh clears it before starting a sync. It is set again by
   * messageReadHomeWork and by some request responses, so a second pull during a running sync does
   * nothing.
   */
  private boolean mVollRece = true;

	/**
	 * Action id sent with the group-id request; onSuccess compares actionId with it to decide
	 * whether to store the response.
	 */
	private static final int GroupIdsClose = ConstulInfo.ActionNet.GroupIdsClose
			.ordinal();
	private RequestManager rmInstance;
	private static final int CONFIG_NUM = 0;
	/**
	 * When true, onResume also subscribes to command messages, which processCMDMessage handles.
	 */
	private static final boolean mIsHuiChe = ConstulInfo.mIsOpenHuiCheTea ;
	/**
	 * Non-empty for a sub user: such users skip the chat guide and get a dialog instead of the
	 * contact screen.
	 */
	private String mIsSub;
	private UserInformation user;
	/**
	 * Responses are handled only while this is true; initBase sets it and onDestroy clears it, so
	 * replies that arrive after destruction are ignored.
	 */
	private boolean isNetResponse;
	//只让一个线程刷新数据
	private boolean mIsAdaLoad;

  @Override
	public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
		initBase();
		emgListener();
    // The listeners registered in emgListener live as long as this fragment instance and are
    // removed together in onDestroy.
    atSomebodyUtils =AtSomebodyUtils.getInstance(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

    // Runs on every view creation, so the user and sub-user id are read again even when the old
    // view is reused.
    init();
    // The view is inflated only once and reused afterwards. A reused view is detached from its old
    // parent first, because a View can have only one parent.
    if (mParentView == null) {
      mParentView = inflater.inflate(R.layout.message_aty, container,
          false);
      initView();
      // The hidden-group request is sent only when the view is first inflated, not when it is
      // reused.
      volleyGroupIdsClose();
    } else {
      ViewGroup parent = (ViewGroup) mParentView.getParent();
      if (parent != null) {
        parent.removeView(mParentView);
      }
    }

    // The loop keeps the values of the last non-null child. For children [A, null, B], class_code
    // and class_name end up as B's; they build the share link in onClick.
    if(user.getChildList()!=null){
      for(int i = 0;i<user.getChildList().size();i++){
        if(user.getChildList().get(i) != null){
          class_code = ((UserInfoItem) user.getChildList().get(i)).getClassCode();
          class_name = ((UserInfoItem) user.getChildList().get(i)).getClassName();
        }
      }
    }
    UmengStatistics.UmengNoParameter(getActivity(),"pageChat");
    return mParentView;
	}

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Only users without a sub-user id are shown the chat guide.
    if (TextUtils.isEmpty(mIsSub)) {
      mActivity.showGuideChat();
    }
  }

  /**
   * 初始化上下文指针
   */
  private void init() {
    initBase();
    app = TsApplication.getAppInstance();
    user =UserInformation.getInstance();
    mIsSub = user.getSubUserId();
  }
	void hideSoftKeyboard() {
		// Acts only when the window's soft input state is not HIDDEN and some view has focus.
		// inputMethodManager is set in initView, so this needs initView to have run.
		if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getActivity().getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getActivity()
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	@SuppressLint("NewApi")
	private void initView() {
    // Hides the left title view, which is the share trigger handled in onClick.
    mParentView.findViewById(R.id.title_left_text).setVisibility(View.GONE);
    kefu = (TextView) mParentView.findViewById(R.id.title_right_tv);
    kefu.setVisibility(View.VISIBLE);
    message_list = (XListView) mParentView.findViewById(R.id.message_list);
    View emptyView = mParentView.findViewById(R.id.emptyview);
    message_list.setEmptyView(emptyView);
    message_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
    kefu.setOnClickListener(this);
    inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// If loading fails, the list simply starts empty and view creation still completes.
		try {
			conversationList.addAll(loadConversationsWithRecentChat());
		} catch (Exception e) {
			e.printStackTrace();
		}
		adapter = new ChatAllHistoryAdapter(getActivity(),
    1, conversationList);
		message_list.setAdapter(adapter);
		// Only pull-to-refresh is used; onLoadMore just stops the indicator.
		message_list.setPullLoadEnable(false);
		message_list.setXListViewListener(this);
    message_list.setOnItemClickListener(this);
    // Long press has two consumers. onItemLongClick returns true on the first long press, which
    // consumes it and suppresses this context menu. Later long presses return false, so the delete
    // menu opens.
    registerForContextMenu(message_list);
    message_list.setOnItemLongClickListener(this);

		iv_contact = (ImageButton) mParentView.findViewById(R.id.iv_contact);
		iv_contact.setOnClickListener(this);
	}

  @Override
  public void onResume() {
    // Fetches the activity references again and re-enables response handling before anything else
    // in onResume uses them.
    initBase();
    super.onResume();
    setInterFaceImpl();
    UMengUtils.onPageStart("pageChat");
    UnReadNum.mResetNotificationCount();
    // 从聊天返回防止
    if(!hidden){
    	// Only while visible and not in a login conflict: the delayed refresh rechecks both after
    	// its 500 ms wait.
    	if(!((MainActivity) getActivity()).isConflict){
    		conflictIsChange();
      }
    }
    try {
    	// Listeners are registered only after a successful SDK init; onStop unregisters under the
    	// same check.
    	if (TsApplication.getInstance().isHXInitSucess()) {
    		// 注册消息监听
    		if (mIsHuiChe) {
    			EMChatManager.getInstance().registerEventListener(
    					this,
    					new EMNotifierEvent.Event[] {
    							EMNotifierEvent.Event.EventNewMessage,
    							EMNotifierEvent.Event.EventNewCMDMessage,
    							EMNotifierEvent.Event.EventOfflineMessage });
    		} else {
    			EMChatManager.getInstance().registerEventListener(
    					this,
    					new EMNotifierEvent.Event[] {
    							EMNotifierEvent.Event.EventNewMessage,
    							EMNotifierEvent.Event.EventOfflineMessage });
        }
    	}
    } catch (Exception e) {
      e.printStackTrace();
    }

    boolean hXLogin = false;
    if (mActivity != null) {
      hXLogin = mActivity.mHXLogin;
    }

		// A login is attempted only when MainActivity does not report the chat account as logged
		// in; hXSDKisLogin adds its own guards.
		if (!hXLogin) {
			hXSDKisLogin();
		}

    AdsFrameLayout adsFrameLayout = (AdsFrameLayout)mParentView.findViewById(R.id.fl_ad);
    adsFrameLayout.volleyGetAdsList("5", "5_1");

  }

  private void setInterFaceImpl() {
    // If the application has no MessageInterface registered, mFlagFirst is forced back to true so
    // this fragment registers again. Otherwise it registers only on its first pass. The current
    // activity label is set on every call when app is non-null.
    MessageInterface mInterFace = null;
		TsApplication appInstance = TsApplication.getAppInstance();
		if (appInstance != null) {
			mInterFace = appInstance.getActivity();
    }
    if (mInterFace == null) {
      mFlagFirst = true;
    }
		if (app != null) {
			if (mFlagFirst) {
				app.setActivity(this);
        mFlagFirst = false;
      }
			app.setCurrentActivity("Communicate");
    }
	}

	@Override
	public void onPause() {
    super.onPause();
    UMengUtils.onPageEnd("pageChat");
	}

  @Override
  public void onStop() {
    super.onStop();
    try {
    	if (TsApplication.getInstance().isHXInitSucess()) {
    		EMChatManager.getInstance().unregisterEventListener(this);
    	}
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
	public void onDestroy() {
    super.onDestroy();
    // Cancels the in-flight group-id request, so its listener is not called for a destroyed
    // fragment.
    if (mLoadControler != null) {
      mLoadControler.cancel();
    }
    // The three listeners are created together in emgListener, so one null check covers removing
    // all of them.
    if (mContactListener != null) {
      EMContactManager.getInstance().removeContactListener();
      EMChatManager.getInstance().removeConnectionListener(mConnectionListener);
      EMGroupManager.getInstance().removeGroupChangeListener(mGroupChangeListener);
    }
		// Resets the guards; with isNetResponse false, any late network response is ignored.
		mIsAdaLoad = false;
    isNetResponse = false;
    mChatDraft = null;
  }

  @Override
	public void onClick(View v) {
		// Built up front but used only by the contact case.
		Intent intent = new Intent();
		switch (v.getId()) {
    case R.id.title_right_tv:
      fowardtoChat(intent);
      break;
    case R.id.title_left_text:
      if (share == null) {
        List<String> cateString = new ArrayList<String>();
        cateString.add("weixinfriend");
        cateString.add("qqfriend");
        cateString.add("com.belneren.sdk.constants.sendMessage");
        cateString.add("com.belneren.sdk.constants.copyUrl");
        share = new AndroidShare(getActivity(), cateString,
              R.string.share_app);
      }
      // class_code is "" when no child was found in onCreateView, giving a link ending in
      // "/join/class/".
      String url = UrlUtil.URL + "/join/class/" + class_code;
      String welcomeMessage = class_name + getResources().getString(R.string.welcome_join_mexue);
      ShareParameter shareParameter = new ShareParameter();
      shareParameter.setTitle("邀请");
      shareParameter.setContent(welcomeMessage);
      shareParameter.setUrl(url);

      share.showShareDialog(shareParameter);
      break;
    case R.id.iv_contact:
      if (!TextUtils.isEmpty(mIsSub)) {
        showSubNoChatDialog();
      } else {
        intent.setClass(messageActivity, ThContactParActivity.class);
        intent.putExtra("type", "contact");
        startActivity(intent);
      }
      break;
    default:
      break;
    }
  }

  private void fowardtoChat(Intent intent) {
    // Opens a single chat (chatType 1) with the fixed customer-service id, and only when
    // Communal.isCanChat allows this user to chat.
    if (Communal.isCanChat(getActivity(),user)) {
      Intent intent1 = new Intent(getActivity(), ChatActivity.class);
      intent1.putExtra("userId", "mexue_kefu");
      intent1.putExtra("chatType", 1);
      intent1.putExtra("whichPage",1);
      intent1.putExtra("nickName",getString(R.string.mexue_kefu));
      intent1.putExtra("imageUrl", "");
      startActivity(intent1);
    }
  }

  private void showSubNoChatDialog() {
    final SimpleDialog dialog = new SimpleDialog(mActivity);
    dialog.setContent(getString(R.string.sub_no_chat));
    dialog.setSingleButton(getString(R.string.ok), new View.OnClickListener(){
      @Override
      public void onClick(View arg0) {
        dialog.dismiss();
      }
    });
    dialog.show();
  }


	@Override
	public void loadData(Message message) {
    // MessageInterface entry point: starts the same background group sync as pull-to-refresh, but
    // without the mVollRece gate.
    conflictIsChangeRefresh();
	}

  /**
   * 判断是不是 当前已升级
   */
  private boolean isGradeUp(String response) {
    // True only for a non-empty response containing "token_expire". For example, a body with
    // "error":"token_expire" gives true, and null or "" gives false.
    return !TextUtils.isEmpty(response) && response.contains("token_expire");
  }

  /**
   * 判断 哪儿种 冲突
   * @return
   */
  private int isConflig(String url) {
    // Returns 2 when "notlogin", "error" and "enabled" all appear, 1 when only the first two do,
    // and 0 otherwise. The three-word test runs first because every case that matches it also
    // matches the two-word test. Example: a body with "notlogin" and "error" but no "enabled"
    // gives 1.
    int i =0;
    if (!TextUtils.isEmpty(url)) {
      String ss1 = "notlogin";
      String ss2 = "error";
      String ss3 = "enabled";
      if (url.contains(ss1) && url.contains(ss2) && url.contains(ss3)) {
        i = 2;
      } else if (url.contains(ss1) && url.contains(ss2)) {
        i = 1;
      }
    }
    return i;
  }

  /**
   * 家长端请求失败
   */
	private void messageFail(){
    // Ends any running refresh animation and shows a network-error toast.
    onStopLoadXListView();
    StaticClass.showToast2(messageActivity, "网络连接异常，请稍后重试");
	}

  private class MyConnectionListener implements EMConnectionListener {
			@Override
			public void onConnected() {
			}

			@Override
			public void onDisconnected(final int error) {
			// The SDK reports disconnects off the main thread, so the dialogs are shown through
			// runOnUiThread. Codes other than these two are ignored.
			getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
				  if (error == -1023) {
            // 显示帐号已经被移除
            mActivity.showAccountRemovedDialog();
				  } else if (error == -1014) {
            // 显示帐号在其他设备登陆dialog
            mActivity.showConflictDialog();
          }
                        }
                    });
                }
            }

	private class MyContactListener implements EMContactListener {
		@Override
		public void onContactAdded(List<String> usernameList) {
    }

    @Override
    public void onContactDeleted(final List<String> usernameList) {
      // 被删除
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // If the chat screen currently open is with one of the removed users, a toast is shown
          // and that screen is closed. The conversation list is refreshed in every case.
          String st10 = getResources().getString(
              R.string.have_you_removed);
          if (ChatActivity.activityInstance != null
              && usernameList != null
              && usernameList.contains(ChatActivity.activityInstance.getToChatUsername())) {
            Toast.makeText(mActivity,
                ChatActivity.activityInstance.getToChatUsername()
                    + st10,
                Toast.LENGTH_LONG).show(); 
            ChatActivity.activityInstance.finish();
          }
          refresh();
        }
      });
    }

    @Override
    public void onContactInvited(String username, String reason) {
      // Both invite and agreement only log and raise a new-message notification through
      // notifyNewIviteMessage.
      InviteMessage msg = new InviteMessage();
      msg.setFrom(username);
      msg.setTime(System.currentTimeMillis());
      msg.setReason(reason);
      Log.d(TAG, username + "请求加你为好友,reason: " + reason);
      // 设置相应status
      msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
      notifyNewIviteMessage(msg);

    }

    @Override
    public void onContactAgreed(String username) {
      InviteMessage msg = new InviteMessage();
      msg.setFrom(username);
      msg.setTime(System.currentTimeMillis());
      Log.d(TAG, username + "同意了你的好友请求");
      msg.setStatus(InviteMessage.InviteMesageStatus.BEAGREED);
      notifyNewIviteMessage(msg);

    }

    @Override
    public void onContactRefused(String username) {
      Log.d(username, username + "拒绝了你的好友请求");
    }

  }


	private void messageReadHomeWork() {
		// Runs through isSelHandler at the end of a sync: stops the pull animation and reopens the
		// mVollRece gate so the next pull is honoured.
		onStopLoadXListView();
		mVollRece = true;
	}

  private void onStopLoadXListView() {
    // Null check because network responses can arrive before the list view exists.
    if (message_list != null) {
      message_list.stopRefresh();
      message_list.stopLoadMore();
      message_list.setRefreshTime(new Date().toLocaleString());
    }
  }

  private List<EMConversation> loadConversationsWithRecentChat() {
    Hashtable<String, EMConversation> conversations = EMChatManager
        .getInstance().getAllConversations();
    List<EMConversation> sortList = new ArrayList<EMConversation>();

    // Locks the SDK's Hashtable while iterating its values, so its synchronized methods cannot
    // change it during the loop.
    synchronized (conversations) {
      if (conversations != null) {
        for (EMConversation conversation : conversations.values()) {
          // Only conversations with at least one message are kept, so the comparator always has a
          // last message to compare.
          if (conversation.getAllMessages() != null && !conversation.getAllMessages().isEmpty()) {
            sortList.add(conversation);
          }
        }
      }
    }

    try {
      // If sorting throws, the list is returned unsorted rather than empty.
      sortConversationByLastChatTime(sortList);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return sortList;
  }

  private void sortConversationByLastChatTime(
      List<EMConversation> conversationList) {
    Collections.sort(conversationList, new Comparator<EMConversation>() {
      @Override
      public int compare(final EMConversation con1, final EMConversation con2) {

        EMMessage con1LastMessage;
        EMMessage con2LastMessage;

        con1LastMessage = con1.getLastMessage();

        con2LastMessage = con2.getLastMessage();

        // Orders by last message time, newest first. With times 100 and 200, con2 is newer, so the
        // result is 1 and con2 comes first. Equal times give 0, and Collections.sort keeps their
        // order.
        if (con1LastMessage.getMsgTime() == con2LastMessage.getMsgTime()) {
          return 0;
        } else if (con2LastMessage.getMsgTime() > con1LastMessage
            .getMsgTime()) {
          return 1;
        } else {
          return -1;
        }
      }

    });
  }

  public void refresh() {
    // Skips the reload while one is already running. The list must be changed on the UI thread, so
    // callers on other threads post here with runOnUiThread or isSelHandler.
    if (!mIsAdaLoad) {
      mIsAdaLoad = true;
      // 得到所有的会话
      try {
        List<EMConversation> list = loadConversationsWithRecentChat();
        conversationList.clear();
        conversationList.addAll(list);
        if (adapter != null) {
        	adapter.notifyDataSetChanged();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      mIsAdaLoad = false;
    }
  }

  /**
   * Set by onHiddenChanged; the background threads in conflictIsChange and getConcetionRest read
   * it and skip their refresh while the fragment is hidden.
   */
  private boolean hidden;
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    this.hidden = hidden;
    if (!hidden) {
      // Coming back into view reloads the list, because events may have been skipped or missed
      // while it was hidden.
      refresh();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (outState != null) {
      // Conflict takes precedence: only one of the two flags is ever saved.
      if (((MainActivity)getActivity()).isConflict) {
        outState.putBoolean("isConflict", true);
      } else if (((MainActivity)getActivity()).getCurrentAccountRemoved()) {
        outState.putBoolean("account_removed", true);
      }
    }

  }

  @Override
  public void onEvent(EMNotifierEvent event) {
    // Called on an SDK thread, so list updates go through refreshUI.
    switch (event.getEvent()) {
    case EventNewMessage: // 普通消息

      try {
        EMMessage message = (EMMessage) event.getData();
        // The message goes to @-mention tracking first and then to the notifier. A failure in
        // either is logged, and refreshUI still runs.
        atSomebodyUtils.onNewGroupMessage(message);

        HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
      } catch (Exception e) {
        e.printStackTrace();
      }
      refreshUI();
      break;
    case EventNewCMDMessage: // 透传消息
      Log.i("onkey", " EventNewCMDMessage    ");
      try {
        processCMDMessage(event);
      } catch (Exception e) {
        e.printStackTrace();
      }
      break;
    case EventOfflineMessage:
      //收到离线消息，离线消息是一个List<EMMessage>
      List<EMMessage> offlineMessages = (List<EMMessage>) event.getData();
      if (offlineMessages == null || offlineMessages.size() == 0) {
        return;
      }
      for (int i = 0; i < offlineMessages.size(); i++) {
        EMMessage message = offlineMessages.get(i);
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {

          atSomebodyUtils.onNewGroupMessage(message);
        }

      }

      refreshUI();
      break;

    default:
      break;
    }
  }

  private void processCMDMessage(EMNotifierEvent event) throws Exception {
    EMMessage message = (EMMessage) event.getData();
    if (message != null) {
      // Only the REVOKE_FLAG action is handled: @-mention tracking and the stored message are
      // updated before the list reloads. Any other action is ignored.
      CmdMessageBody cmdMsgBody = (CmdMessageBody) message.getBody();
      if (cmdMsgBody != null) {
        final String action = cmdMsgBody.action;//获取自定义action
        // 撤回消息
        if ("REVOKE_FLAG".equals(action)) {
          atSomebodyUtils.onCMDGroupMessage(message);
          Constant.receiveRevokeMessage(mActivity, message);
          refreshUI();
        }
      }

    }

  }
  private void refreshUI() {
    // Posts refresh to the main thread, because SDK callbacks run elsewhere.
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        refresh();
      }
    });
  }
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getActivity().getMenuInflater().inflate(R.menu.hx_delete_message, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean flag = false;
		int id = item.getItemId();
		// Passed as deleteConversation's third argument: true for the "delete message" item, false
		// for "delete conversation".
		boolean deleteMessage = false;
		if (id == R.id.delete_message) {
			deleteMessage = true;
			flag = true;
		} else if (id == R.id.delete_conversation) {
			deleteMessage = false;
			flag = true;
		}
		try {
			// The menu position counts list headers. Position 3 with one header maps to adapter
			// item 2, and a negative result skips the deletion.
			int posit = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position
					- message_list.getHeaderViewsCount();
			if (adapter != null && posit > -1) {
				// 删除此会话
				EMConversation tobeDeleteCons = adapter.getItem(posit);
				String username = tobeDeleteCons.getUserName();
				// The draft saved for this conversation's user name is dropped along with the
				// conversation.
				mChatDraft.remove(username);
				EMChatManager.getInstance().deleteConversation(
						tobeDeleteCons.getUserName(),
						tobeDeleteCons.isGroup(), deleteMessage);
				adapter.remove(tobeDeleteCons);
				adapter.notifyDataSetChanged();
				if (mActivity != null) {
					// Lets MainActivity update its unread-message indicator after the deletion.
					mActivity.visibilityMsgPoint();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns true for either delete item even if the deletion threw; any other item goes to
		// the superclass.
		if (flag) {
			return true;
		}
		return super.onContextItemSelected(item);
	}
	private MyContactListener mContactListener;
	private MyConnectionListener mConnectionListener;
	private MyGroupChangeListener mGroupChangeListener;

	private void emgListener() {
  	// 设置联系人变动监听
    mActivity = (MainActivity) getActivity();
		if (EMContactManager.getInstance() != null) {
      mContactListener = new MyContactListener();
      EMContactManager.getInstance().setContactListener(
          mContactListener);
      // 设置连接监听
      mConnectionListener = new MyConnectionListener();
      EMChatManager.getInstance().addConnectionListener(
          mConnectionListener);
			// 设置群变动监听
			mGroupChangeListener = new MyGroupChangeListener();
			EMGroupManager.getInstance().addGroupChangeListener(
					mGroupChangeListener);
		}

		if (EMChat.getInstance() != null) {
			// Marks the app as initialised in the SDK, after the listeners above are in place.
			EMChat.getInstance().setAppInited();
		}
	}

	/**
	 * 获取未读消息数
	 * 
	 * @return
	 */
	public int getUnreadMsgCountTotal() {
		int unreadMsgCountTotal = 0;
		// Asks the chat SDK for the unread count across all conversations.
		unreadMsgCountTotal = EMChatManager.getInstance()
				.getUnreadMsgsCount();
		return unreadMsgCountTotal;
	}

	/**
	 * 提示新消息
	 * 
	 * @param msg
	 */
	private void notifyNewIviteMessage(InviteMessage msg) {
		// Raises the SDK's new-message notification using the application context.
		EMNotifier.getInstance(mActivity.getApplicationContext())
				.notifyOnNewMsg();
	}

	private class MyGroupChangeListener implements GroupChangeListener {

		@Override
		public void onInvitationReceived(String groupId, String groupName,
				String inviter, String reason) {
		}

    @Override
    public void onApplicationAccept(String groupId, String groupName, String accepter) {
      String st4 = getResources().getString(
          R.string.Agreed_to_your_group_chat_application);
      // 加群申请被同意
      EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
      msg.setChatType(EMMessage.ChatType.GroupChat);
      msg.setFrom(accepter);
      msg.setTo(groupId);
      msg.setMsgId(UUID.randomUUID().toString());
      msg.addBody(new TextMessageBody(accepter + st4));
      // 保存同意消息
      if (EMChatManager.getInstance() != null) {
        EMChatManager.getInstance().saveMessage(msg);
      }
      // 提醒新消息
      if (EMNotifier
          .getInstance(getActivity().getApplicationContext()) != null) {
        EMNotifier
            .getInstance(getActivity().getApplicationContext())
            .notifyOnNewMsg();
      }

      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // 刷新ui
          refresh();
        }
      });
    }

		@Override
		public void onApplicationReceived(String groupId, String groupName,
				String applyer, String reason) {
			// 用户申请加入群聊
			InviteMessage msg = new InviteMessage();
			msg.setFrom(applyer);
			msg.setTime(System.currentTimeMillis());
			msg.setGroupId(groupId);
			msg.setGroupName(groupName);
			msg.setReason(reason);
			Log.d(TAG, applyer + " 申请加入群聊：" + groupName);
			msg.setStatus(InviteMessage.InviteMesageStatus.BEAPPLYED);
			notifyNewIviteMessage(msg);
		}

		@Override
		public void onApplicationDeclined(String groupId, String groupName,
				String decliner, String reason) {
		}

    @Override
    public void onUserRemoved(String groupId, String groupName) {
      // 显示UI
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          try {
            refresh();
          } catch (Exception e) {
          }
        }
      });
    }

		@Override
		public void onInvitationAccpted(String groupId, String inviter,
				String reason) {

		}

		@Override
		public void onInvitationDeclined(String groupId, String invitee,
				String reason) {

		}

		@Override
		public void onGroupDestroy(String groupId, String groupName) {
			// 群解散
			// 显示UI
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refresh();
				}
			});
		}
	}

	@Override
	public void onRefresh() {
		// Starts a group sync only when no earlier one is still open, then closes the gate until
		// messageReadHomeWork or a response reopens it.
		if(mVollRece){
			mVollRece = false;
			conflictIsChangeRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		// Load-more is disabled in initView, so this only stops the indicator.
		onStopLoadXListView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
        long id) {
		int headerViewsCount = message_list.getHeaderViewsCount();
		// Removes the header offset; clicks on headers give a negative index and are ignored.
		int i = position - headerViewsCount;
		if (i >= 0) {
			String st2 = getResources().getString(
					R.string.Cant_chat_with_yourself);
			try {
				EMConversation conversation = adapter.getItem(i);
				String username = conversation.getUserName();
				// A conversation whose name equals the logged-in user's only shows a toast.
				if (username.equals(TsApplication.getInstance()
						.getUserName()))
					StaticClass.showToast2(getActivity(), st2);
				else {
					// 进入聊天页面
					Intent intent = new Intent(getActivity(),ChatActivity.class);
					// A group opens the chat with chatType 2 and groupId; a single chat passes
					// only userId.
					if (conversation.isGroup()) {
						// 群聊
						intent.putExtra("chatType", 2);
						intent.putExtra("groupId", username);
					} else {
						// 单聊
						intent.putExtra("userId", username);
					}
					mActivity.startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 支持环信
	 */
	private void hXSDKisLogin() {
		try {
			// 如果环信SDK完成了初始化
			if (TsApplication.getInstance().isHXInitSucess()) {
				// 如果环信帐号已经登录
				if (DemoHXSDKHelper.getInstance().isLogined()) {
					// 清除本地保存的聊天密码
					if (!TextUtils.isEmpty(PrefUtil.getChatPass(getActivity()))) {
						PrefUtil.clearChat(getActivity());
					}
				} else {
					// 开线程进行登录
            if (!isLoginChat) {
              isLoginChat = true;
				    loginChat();
            }
				}
				}
				} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private boolean isLoginChat;

  /**
   * Receives what=0 from the background sync and delay threads and handles it on the thread that
   * created the fragment. The pull state is reset only when the account is not removed, but the
   * list is always reloaded.
   */
  private Handler isSelHandler = new Handler(){
    @Override
    public void handleMessage(Message msg) {

      switch (msg.what) {
        case 0 :
          try {
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null && !activity.isCurrentAccountRemoved) {
              messageReadHomeWork();
            }
            refresh();

          } catch (Exception e) {
            e.printStackTrace();
          }
          break;
        default:
          break;
      }

    }
  };
	/**
	 * 登录聊天
	 */
	private void loginChat() {
		// Runs the login on a new thread, keeping preference reads and the SDK call off the
		// caller's thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				loginHuanXinUnlogin();
			}
		}).start();
	}
  private String mEaseNo;
  private String mEasePassword;

  private void loginHuanXinUnlogin() {

    // Credentials are read from preferences once and cached in fields; a field is read again only
    // while it is still null.
    if (mEaseNo == null) {

      mEaseNo = PrefUtil.getChatNum(getActivity());
    }

    if (mEasePassword == null) {
      mEasePassword = PrefUtil.getChatPass(getActivity());
    }
		// Without both values no login is attempted, and the guard is released so a later onResume
		// can try again.
		if (!TextUtils.isEmpty(mEaseNo) && !TextUtils.isEmpty(mEasePassword)) {
    		// 调用sdk登陆方法登陆聊天服务器
    		EMChatManager.getInstance().login(mEaseNo, mEasePassword,
    				new EMCallBack() {
    					@Override
    					public void onSuccess() {
    						Map<String, String> hx = new HashMap<String, String>();
    						hx.put("result", "true");
    						try {
                  // After a successful login, the groups and conversations are loaded locally, the
                  // groups are fetched from the server, and the stored chat credentials are
                  // cleared. The guard is released on both success and error.
                  EMGroupManager.getInstance().loadAllGroups();
    							EMChatManager.getInstance().loadAllConversations();
    							EMGroupManager.getInstance().getGroupsFromServer();

    							PrefUtil.clearChat(getActivity());

    						} catch (Exception e) {
    							e.printStackTrace();
    						}
    						isLoginChat = false;
    					}

    					@Override
    					public void onProgress(int progress, String status) {
    					}

    					@Override
    					public void onError(int code, String message) {
    						Map<String, String> hx = new HashMap<String, String>();
    						hx.put("result", "false");

    						isLoginChat = false;
    					}
    				});
		} else {
			isLoginChat = false;
		}
	}
	
	private void conflictIsChange(){
		// Waits 500 ms on a background thread. It then rechecks the activity, the visibility and
		// the conflict flag before asking isSelHandler to reload.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				MainActivity activity = (MainActivity) getActivity();
				if (activity != null && !hidden && !activity.isConflict) {
					Message msg = Message.obtain();
					msg.what = 0;
					isSelHandler.sendMessage(msg);
				}
			}
		}).start();
	}

  private void conflictIsChangeRefresh(){
    // Group syncing makes blocking server calls, so it runs on its own thread.
    new Thread(new Runnable() {
      @Override
      public void run() {
        getConcetionRest();
      }
    }).start();
  }


	private void getConcetionRest() {
		
		// Every group is fetched from the server and written to local storage one by one. A
		// failure for one group is logged and the loop moves on. The reload message is sent only
		// after the loop, and only when there is a group list and the fragment is visible and not
		// in conflict.
		List<EMGroup> groups = EMGroupManager.getInstance().getAllGroups();
		if (groups != null) {
			for (EMGroup group : groups) {
				String idGr = group.getGroupId();
				EMGroup groupGr = null;
				try {
					groupGr = EMGroupManager.getInstance().getGroupFromServer(idGr);
					EMGroupManager.getInstance().createOrUpdateLocalGroup(groupGr);
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			}
			MainActivity activity = (MainActivity) getActivity();
			if (activity != null && !hidden && !activity.isConflict) {
				Message msg = Message.obtain();
				msg.what = 0;
				isSelHandler.sendMessage(msg);
			}
		}
		
	}
	/**
	 * 屏蔽group关闭接口
	 */
	private void volleyGroupIdsClose() {

    // Posts m=hideGroupId with a 30000 ms timeout and the GroupIdsClose action id. The response
    // goes to MyMesChatRequestListener.
    RequestMap params = new RequestMapChild(mActivity);
    params.put("m", "hideGroupId");

		if(rmInstance == null){
			rmInstance = RequestManager.getInstance();
		}
    mLoadControler = rmInstance.post(ConstulInfo.URL_API + "hd_group",
				params, requestListener,false,30000,1,GroupIdsClose);

	}
	/**
	 * 屏蔽GroupIds
	 * @param responseString
	 */
	private void groupIds(String responseString) {
		// Stores the raw response body as the chat ids preference.
		PrefUtil.saveChatIds(getActivity(), responseString);
	}

  /**
   * The application-wide map of chat drafts keyed by user name, shared with other screens;
   * deleting a conversation removes its entry.
   */
  private Map<String, String> mChatDraft = TsApplication.applicationContext
      .getmChatDraft();


  private class MyMesChatRequestListener implements
		  RequestManager.RequestListener {
    @Override
    public void onSuccess(String s, Map<String, String> map,
                          String url, int actionId) {
      // Responses are dropped when isNetResponse is false, which is the case after onDestroy.
      if (isNetResponse) {
        onStopLoadXListView();
			Log.v("http result", s);

        JsonValidator jsons = new JsonValidator();
        // A body that is not valid JSON is treated as a failure.
        boolean b = jsons.validate(s);
        if (b) {

          // Checks run in this order: upgrade-in-progress, token_expire, remote login (1), then
          // account removed (2). Each match shows its dialog and returns before the response is
          // stored.
          if (ReqUiifQu.isGradeUping(s, mActivity)) {
            return;
          }
          int errorMessage = isConflig(s);
          if (isGradeUp(s)) {
            // 升级修改环信密码
            if (mActivity != null) {
              mActivity.showConflictDialog(1);
            }

            return;
          } else if (errorMessage == 1) {
            // 错误异地登录
            if (mActivity != null) {
              mActivity.showConflictDialog();
            }

            return;
          } else if (errorMessage == 2) {
            // 被踢掉
            if (mActivity != null) {
              mActivity.showAccountRemovedDialog();
            }

            return;
          }
          // Only the hidden-group response is saved; other action ids pass through unchanged.
          if (actionId == GroupIdsClose) {
            groupIds(s);
				}
			} else {
          messageFail();
        }
        mVollRece = true;
		}
    }

    @Override
    public void onError(String s, String url, int i) {

      messageFail();
      mVollRece = true;
    }

    @Override
    public void onRequest() {

    }
  }

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		boolean itemLongClick = true;
		// The preference defaults to true. The first long press stores false, shows the tip dialog
		// and returns true, which consumes the press. Every later long press returns false, so the
		// context menu opens instead.
		boolean boPref = PrefUtil.getBooleanPref(getActivity(), "messageItemLongClick", itemLongClick);
		if (boPref) {
			PrefUtil.savePref(getActivity(), "messageItemLongClick", !itemLongClick);

			MessageCleanItemDia messageCleanItemDia = new MessageCleanItemDia(getActivity());

			if (messageCleanItemDia != null) {
				messageCleanItemDia.show();
			}
			return true;
		}
		return false;
	}

  private AtSomebodyUtils atSomebodyUtils;
  private String class_code = "";
  private String class_name = "";
  private AndroidShare share;

  /**
   * 初始化父类等数据
   */
  private void initBase() {
    // Called from onCreate, init and onResume: it refreshes the activity references and the
    // request manager, and re-enables response handling.
    messageActivity = getActivity();
    mActivity = (MainActivity) getActivity();
    rmInstance = RequestManager.getInstance();
    isNetResponse = true;
  }
}
