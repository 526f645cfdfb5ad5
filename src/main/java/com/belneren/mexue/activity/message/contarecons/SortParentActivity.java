/*
 * Shows the people of one class group in a letter-indexed list and opens a chat, a forward
 * confirmation or a phone dialog for the chosen person. onCreate builds the views, reads the group
 * and forward extras from the intent, then posts a request for the class's person list. The
 * listener parses the JSON into a ContactBean, and getClassesSuccess assigns sort letters, sorts
 * with ParentComparator, moves teachers to the top and finds where each letter group ends before
 * passing both lists to the adapter. The side bar scrolls the list to the first entry of a touched
 * letter.
 */
package com.belneren.mexue.activity.message.contarecons;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.adapter.message.contarecons.ParentComparator;
import com.belneren.mexue.adapter.message.contarecons.SortAdapter;
import com.belneren.mexue.model.messsage.ContactBean;
import com.belneren.mexue.model.messsage.ContactResult;
import com.belneren.mexue.model.messsage.ContactUser;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.CharacterParser;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.SideBar;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.mexue.widge.dialog.ContacPhoneDia;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.xhuanxin.activity.ChatActivity;
import com.belneren.xhuanxin.hxsdk.DemoHXSDKHelper;
import com.belneren.xhuanxin.widge.dialog.ForwarAlertDialog;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SortParentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, SideBar.OnTouchingLetterChangedListener {
	/**
	 * Action id that tags the person-list request; the listener checks it before handling a
	 * success or an error.
	 */
	private static final int ContactClassRecons = ConstulInfo.ActionNet.ContactClassRecons.ordinal();

	private ListView sortListView;
	private TextView mRightBtn;
	private SideBar sideBar;
	private TextView dialog;
	private SortAdapter adapter;
	private TextView mTitleVi;
	private View mBack;
	/**
	 * Starts as an empty list given to the adapter and is replaced by the server list in
	 * getClassesSuccess; the right title button also passes this list on.
	 */
	List<ContactUser> contact = new ArrayList<ContactUser>();
	private CharacterParser characterParser;
	
	private ParentComparator pinyinComparator;
	private String mGroupId;
	private String mChatNotLOgin;
	private UserInformation mUserIn;

	private String forward_msg_id;
	private boolean mIsFromChat;
	private ContactUser mSelectUser;
	private LoadControler mLoadControler = null;
	private RequestManager rmInstance;
	/**
	 * Positions of the last entry of each letter group, computed only after the final ordering; it
	 * keeps its old value when the server list is empty.
	 */
	List<Integer> lis = new ArrayList<Integer>();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_contact_single);
		this.rmInstance = RequestManager.getInstance();
		this.mUserIn = TokUseriChSingle.getUserUtils(this);
		initView();
		// Runs after initView, so mGroupId and the adapter exist before any response can arrive.
		volleyClassMeroy();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		initTitle();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		/*** list_view **/
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		adapter = new SortAdapter(this, contact);
		sortListView.setAdapter(adapter);
		sideBar.setOnTouchingLetterChangedListener(this);
		sortListView.setOnItemClickListener(this);
		sortListView.setOnItemLongClickListener(this);
		this.characterParser = CharacterParser.getInstance();
		this.pinyinComparator = new ParentComparator();
		this.mChatNotLOgin = getString(R.string.chat_can_use);
	}

	private void initTitle() {
		mTitleVi = (TextView) findViewById(R.id.title_name);
		mRightBtn = (TextView) findViewById(R.id.title_right_tv);
		mRightBtn.setTextColor(getResources().getColor(R.color.dark_grey));
		mBack = findViewById(R.id.title_return);

		mTitleVi.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);
		mRightBtn.setVisibility(View.VISIBLE);

		mBack.setOnClickListener(this);
		mRightBtn.setOnClickListener(this);
		mRightBtn.setText(getString(R.string.chat_start_send));
		Intent intent = getIntent();
		// Used as the classId request parameter.
		mGroupId = intent.getStringExtra("groupId");
		String groupName = intent.getStringExtra("groupName");
		mTitleVi.setText(groupName);
		
		this.forward_msg_id = intent.getStringExtra("forward_msg_id_cont");
		this.mIsFromChat = intent.getBooleanExtra("forward_chat_cont", false);
		// Forward mode hides the right button and registers this activity with the application,
		// and onActivityResult pops that registration after the forward.
		if (this.mIsFromChat) {
			mRightBtn.setVisibility(View.INVISIBLE);
			TsApplication.getAppInstance().getMfStacks().add(this);
		}
	}

	/**
	 * 把老师移到列表最前面
	 */
	private void sortTeacher(List<ContactUser> contact) {
		
		// Each teacher gets the localized teacher label as its sort letter, so teachers form one
		// group and have their own side-bar section.
		String tea = getString(R.string.chat_teacher);
		List<ContactUser> teacherList = new ArrayList<ContactUser>();
		for (int i = 0; i < contact.size(); i++) {
			ContactUser sortModel = contact.get(i);
			String type = sortModel.getType();
			if("teacher".equals(type)){
				sortModel.setSortLetters(tea);
				teacherList.add(sortModel);
				contact.remove(sortModel);
				// The removal shifts later items left, so the index steps back to avoid skipping
				// one; e.g. in [T1, T2, P], removing T1 at 0 moves T2 to 0, and i-- makes the next
				// pass check index 0 again.
				i--;
			}
		}
		// Teachers go in front in the order the comparator left them.
		contact.addAll(0, teacherList);
	}

	@SuppressLint("DefaultLocale")
	private void sortList(List<ContactUser> contUsers) {
		int count = contUsers.size();
		for (int x = 0; x < count; x++) {
			ContactUser contactUser = contUsers.get(x);
			String trueName = contactUser.getTrueName();
			if (trueName !=null) {				
				// Only the first character of the converted name is kept and upper-cased; a result
				// starting with "w" gives "W", while one starting with a digit, an empty result or
				// a null name gives "#".
				String pinyin = characterParser.getSelling(trueName);
				String sortString = "";
				if (!TextUtils.isEmpty(pinyin)) {
					sortString = pinyin.substring(0, 1).toUpperCase();
				}
				if (sortString.matches("[A-Z]")) {
					contactUser.setSortLetters(sortString.toUpperCase());
				} else {
					contactUser.setSortLetters("#");
				}
			}else {
				contactUser.setSortLetters("#");
			}
		}
	}

	private List<Integer> getLetterLastLocation(List<ContactUser> contact) {
		
		List<Integer> li = new ArrayList<Integer>();
		int count = contact.size();
		
		// An index that is the first one with its letter marks a new group, so the index before it
		// ends the previous group; letters [T, T, A, A, B] give first indexes 0, 2 and 4, and so
		// the result [1, 3].
		for (int x = 0; x < count; x++) {
			int section = contact.get(x).getSortLetters().charAt(0);
			
			if(x == getPositionForSection(section, contact) && x > 0){
				int posi = x - 1;
				li.add(posi);
			}
		}
		
		return li;
	}
	@SuppressLint("DefaultLocale")
	private int getPositionForSection(int section, List<ContactUser> contact) {
		int i;
		// Linear scan that returns the first index whose upper-cased sort letter matches, or -1
		// when none does.
		for (i = 0; i < contact.size(); i++) {
			String sortStr = contact.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_return:
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;
			case R.id.title_right_tv:
				
				Intent inten = new Intent(SortParentActivity.this, SortSelectParentActivity.class);
				// Hands the current, already sorted list to the selection screen as a serializable
				// extra.
				inten.putExtra("contact_grade", (Serializable)contact);  
				startActivity(inten);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every tap is blocked until the chat SDK reports a login.
		if (!DemoHXSDKHelper.getInstance().isLogined()) {
			StaticClass.showToast2(this, mChatNotLOgin);// 你还没登录无法使用聊天
			return;
		}
		Object itemAtPosition = parent.getItemAtPosition(position);
		if (itemAtPosition == null) {
			return;
		}
		mSelectUser = (ContactUser) itemAtPosition;
		// When forwarding, the user must confirm first; the answer comes back through
		// onActivityResult with request code 1.
		if (this.mIsFromChat) {
			Intent intent = new Intent(SortParentActivity.this,ForwarAlertDialog.class);
			intent.putExtra("msg", mSelectUser.getTrueName());
			startActivityForResult(intent, 1);
		} else {
			if (mSelectUser != null && mSelectUser.getId() != null && mUserIn.getUserId() != null) {
				// Ids are compared so a user cannot open a chat with themself; a null id on either
				// side gives the data error toast instead.
				if (!mSelectUser.getId().equals(mUserIn.getUserId())) {
					startToChat();
				} else {
					StaticClass.showToast2(this, getString(R.string.Cant_chat_with_yourself));
				}
			} else {
				StaticClass.showToast2(this, getString(R.string.chat_liao_excep));// 数据异常
			}
		}
	}

	private void startToChat() {
		// The user name is the chat account id, so without it no chat can open.
		if (TextUtils.isEmpty(mSelectUser.getUserName())) {
			StaticClass.showToast2(this, this.mChatNotLOgin);// "你还没登录无法使用聊天"
			return;
		}
		Intent intent2 = new Intent(SortParentActivity.this, ChatActivity.class);
		intent2.putExtra("userId", mSelectUser.getUserName());
		intent2.putExtra("chatType", 1);
		intent2.putExtra("whichPage", 1);
		intent2.putExtra("nickName", mSelectUser.getTrueName());// 传入昵称
		intent2.putExtra("imageUrl", UrlUtil.getCompleteUrl(mSelectUser.getPhotoUrl()));// 传用户头像
		if (this.mIsFromChat) {
			// Only in forward mode does the chat screen get the id of the message to forward.
			intent2.putExtra("forward_msg_id", forward_msg_id);// 传转发消息id
		}
		startActivity(intent2);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result, whatever the request code, closes the running chat screen, and the empty
        // catch absorbs the failure when that static instance is null; a new chat then opens with
        // the message to forward.
        if(resultCode==RESULT_OK)
        {
        	// 关闭聊天界面
    		try {
    			ChatActivity.activityInstance.finish();
    		} catch (Exception e) {
    		}
    		// 开启聊天界面
    		startToChat();
    		TsApplication.getAppInstance().popActivityRegist();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Object itemAtPosition = parent.getItemAtPosition(position);
		if (itemAtPosition != null) {
			ContactUser user = (ContactUser) itemAtPosition;
			callPhone(user);
		}
		// Returning true consumes the long press, so the same touch does not also fire
		// onItemClick.
		return true;
	}

	private void callPhone(ContactUser user) {
		// The user name is what the phone dialog receives as the number.
		String phone = user.getUserName();
		ContacPhoneDia phoneDia = new ContacPhoneDia(this, phone);
		phoneDia.show();

	}

	@Override
	public void onTouchingLetterChanged(String s) {
		int position = adapter.getPositionForSection(s.charAt(0));
		// -1 means the adapter has no entry for that letter, so the list stays where it is.
		if (position != -1) {
			sortListView.setSelection(position);
		}
	}

	private void volleyClassMeroy() {
		// The loading dialog stays up until getClassesSuccess, getClassesFail or the grade check
		// dismisses it.
		ShowDialog.showDialog(this, SortParentActivity.class.getSimpleName());
		String termId = this.mUserIn.getTermId();
		RequestMap params = new RequestMapChild(this);
		// The term comes from the stored user and the class from the intent.
		params.put("m", "getPersonListAtClassId");
		params.put("termId", termId);
		params.put("classId", this.mGroupId);
		mLoadControler = this.rmInstance.post(ConstulInfo.URL_API
				+ "communication", params, requestListener, false, 30000, 1,
				ContactClassRecons);
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onRequest() {

		}

		@Override
		public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
			JsonValidator jsonValidator = new JsonValidator();
			// A response that is not valid JSON is treated like a network failure.
			boolean isJson = jsonValidator.validate(response);
			if (isJson) {
				// When isGradeUping returns true, the response is left unparsed and only the
				// dialog is closed.
				if (ReqUiifQu.isGradeUping(response, SortParentActivity.this)) {
					ShowDialog.dismissDialog();
					return;
				}
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new StringReader(response));
				if (actionId == ContactClassRecons) {
					if (response != null) {
						ContactBean schoolInformGroup = gson.fromJson(reader, ContactBean.class);
						getClassesSuccess(schoolInformGroup);
					} else {
						getClassesFail();
					}
				}

			} else {
				getClassesFail();
			}

		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			// Errors for other action ids are ignored.
			if (actionId == ContactClassRecons) {
				getClassesFail();
			}

		}
	};

	@SuppressLint("DefaultLocale")
	private void getClassesSuccess(ContactBean schoolInformGroup) {
		ShowDialog.dismissDialog();
		if (schoolInformGroup != null) {
			boolean success = schoolInformGroup.isSuccess();
			// A reply with success false closes the dialog but shows no toast and leaves the list
			// as it was.
			if (success) {
				ContactResult selectListGroup = schoolInformGroup.getResult();
				contact = selectListGroup.getContact();
				if(!contact.isEmpty()){
					// The order matters: letters first, then the comparator sort, then teachers
					// moved and relabelled, and only then the group ends, which depend on the
					// final positions.
					sortList(contact);
					Collections.sort(contact, pinyinComparator);
					sortTeacher(contact);
					lis = getLetterLastLocation(contact);
				}
			
				adapter.updateListView(contact,lis);
			}

		} else {
			getClassesFail();
		}

	}

	private void getClassesFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancelling the pending request keeps the listener from acting after the screen has
		// closed.
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets the side bar through clearView each time the screen returns to the front.
		sideBar.clearView();
		UMengUtils.onPageStart("chat.contact.class");
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics page started in onResume under the same page name.
		UMengUtils.onPageEnd("chat.contact.class");
		UMengUtils.onActivityPause(this);
	}

	@Override
	protected void onDestroy() {
		// Closes a loading dialog that may still be showing and clears the forward state before
		// the activity goes away.
		ShowDialog.dismissDialog();
		forward_msg_id = null;
		mIsFromChat = false;
		mSelectUser = null;
		super.onDestroy();
	}

}
