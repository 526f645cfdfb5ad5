/*
 * Loads every teacher from the server when the screen opens, then shows them in a list. Each
 * teacher gets a first-letter key, and the list is sorted with PinyinComparator. Tapping start
 * chat reads the adapter's current selection. One selected teacher opens a one-to-one
 * ChatActivity, and two or more trigger a group-create request whose success opens a group chat.
 * Both requests share one listener, which routes each reply by comparing its actionId with the two
 * enum ordinals below. A progress dialog is shown before each request and is dismissed by
 * whichever handler finishes it.
 */
package com.belneren.mexue.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.message.SortSingleAdapter;
import com.belneren.mexue.model.Updata;
import com.belneren.mexue.model.messsage.CreateGroup;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.CharacterParser;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ConstulTokenUserid;
import com.belneren.mexue.util.KeyBoardUtils;
import com.belneren.mexue.util.PinyinComparator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.ContactAllTeacher;
import com.belneren.mexue.vollbean.ContactAllTeacherBean;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ContactTeacherActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Action ids are ordinals of ConstulInfo.ActionNet, and requestListener compares each reply's
	 * actionId against these to pick a handler.
	 */
	private static final int ContactTeacherAll = ConstulInfo.ActionNet.ContactTeacherAll
			.ordinal();
	private static final int ContactCreatGroup = ConstulInfo.ActionNet.ContactCreatGroup
			.ordinal();

	/**
	 * Holds the most recent request only, since each post overwrites it, so onBackPressed can
	 * cancel just that one.
	 */
	private LoadControler mLoadControler = null;

	private ListView contacTeacher;

	private SortSingleAdapter adapter;

	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;

	private TextView back;
	private Button mTeacherClass;
	private Button mTeacherAll;
	private Button startChat;

	private UserInformation user;
	private RequestManager rmInstance;

	private CreateGroup createGroup;

	/**
	 * Teacher beans as parsed from the server; filledDataSingle sets sort letters on these same
	 * bean objects.
	 */
	private List<ContactAllTeacherBean> SourceDateList;

	/**
	 * Reassigned from the adapter on every start-chat tap and stays null until the first tap after
	 * the list has loaded.
	 */
	private List<ContactAllTeacherBean> selectContactUsers;

	/**
	 * Comma-joined login names of the selection, each followed by a comma, e.g. "a,b,". An empty
	 * value means nothing is selected, and onClick then does nothing.
	 */
	private String userNames = "";
	private String groupName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_teacher);
		initView();
		ShowDialog.showDialog(ContactTeacherActivity.this,"ContactTeacherActivity");
		volleyClassesandGroup();
	}

	/**
	 * 初始化一些数据
	 */
	private void initView() {
		titleView();
		rmInstance = RequestManager.getInstance();
		user = UserInformation.getInstance();
		back = (TextView) findViewById(R.id.title_return_sing);
		back.setVisibility(View.VISIBLE);
		KeyBoardUtils.closeKeybord2(this);
		contacTeacher = (ListView) findViewById(R.id.contact_search_user_list);
		startChat = (Button) findViewById(R.id.contact_search_startchat);
		startChat.setText("开始聊天");
		back.setOnClickListener(this);
		startChat.setOnClickListener(this);

		// 获取拼音工具类、排序器初始化
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
	}

	/**
	 * Returns the field itself, which is null until initView has run.
	 */
	public Button getBtnStartChat() {
		if (startChat != null) {
			return startChat;
		} else {
			return null;
		}
	}

	/**
	 * 标题的切换按钮初始化
	 */
	private void titleView() {
		mTeacherClass = (Button) findViewById(R.id.contact_teacher_left);
		mTeacherAll = (Button) findViewById(R.id.contact_teacher_right);
		// Resets both tab buttons to the unselected style, then marks the right tab as the
		// selected one.
		HideBtnBG();
		mTeacherAll.setBackgroundResource(R.drawable.contact_tea_right_blue);
		mTeacherAll.setTextColor(getResources().getColor(
				R.color.tap_sle_textcolor));
		mTeacherClass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The left tab closes this screen instead of opening a new one.
				finish();
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
			}
		});
	}

	public void HideBtnBG() {
		mTeacherClass.setBackgroundResource(R.drawable.contact_teacher_left);
		mTeacherAll.setBackgroundResource(R.drawable.contact_tea_right);
		mTeacherClass.setTextColor(getResources().getColor(R.color.main_content));
		mTeacherAll.setTextColor(getResources().getColor(R.color.main_content));
	}
	

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.title_return_sing:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.contact_search_startchat:
			// Rebuilds userNames and selectContactUsers. If the list has not loaded yet (no
			// adapter), userNames stays empty and the whole branch is skipped.
			getSelectUsersId();
			if (!userNames.equals("")) {
				// Since userNames is non-empty, the size is at least 1: exactly one means a direct
				// chat, and more than one means a new group.
				if (selectContactUsers.size() == 1) {
					// Both ids must be present and must differ, which blocks a chat with oneself.
					// Note that the "userId" extra carries the selected user's login name, not the
					// id.
					if (selectContactUsers.get(0).getUserId() != null
							&& user.getUserId() != null) {
						if (!selectContactUsers.get(0).getUserId()
								.equals(user.getUserId())) {
							intent = new Intent(ContactTeacherActivity.this,
									com.belneren.xhuanxin.activity.ChatActivity.class);
							intent.putExtra("userId", selectContactUsers.get(0)
									.getUserName());
							intent.putExtra("chatType", "1");
							intent.putExtra("whichPage", 1);
							intent.putExtra("nickName", selectContactUsers
									.get(0).getName());
							intent.putExtra("imageUrl", selectContactUsers
									.get(0).getPhotoUrl());
							startActivity(intent);
							overridePendingTransition(R.anim.in_from_right,
									R.anim.out_to_left);
						} else {
							StaticClass.showToast2(ContactTeacherActivity.this,
									"不能和自己聊天");
						}
					} else {
						StaticClass.showToast2(ContactTeacherActivity.this,
								"获取用户异常");
					}
				} else {
					// The dialog shown here is dismissed by getGroupSuccess or getTeacherFail once
					// the create request answers.
					ShowDialog.showDialog(ContactTeacherActivity.this,"ContactActivity");
					volleyCreatGroup();
				}

			}

			break;

		}
	}

	private void getSelectUsersId() {
		// Reset first so that an empty selection leaves the empty string that onClick checks for.
		userNames = "";
		if (adapter == null) {
			return;
		}
		selectContactUsers = adapter.getSelectedList();
		for (int i = 0; i < selectContactUsers.size(); i++) {
			userNames += selectContactUsers.get(i).getUserName() + ",";
		}
	}

	private void getSelectUsersName() {
		// Names the group after the display names of at most the first 10 selected members, each
		// followed by a comma; with 12 selected, only the first 10 are used. An empty selection
		// keeps the previous groupName.
		selectContactUsers = adapter.getSelectedList();
		if (selectContactUsers.size() > 0) {

			// 群名最多取前10个成员的名字
			StringBuilder sb = new StringBuilder();
			if (selectContactUsers.size() <= 10) {
				for (int i = 0; i < selectContactUsers.size(); i++) {
					sb.append(selectContactUsers.get(i).getName()).append(",");
				}
			} else {
				for (int i = 0; i < 10; i++) {
					sb.append(selectContactUsers.get(i).getName()).append(",");
				}
			}
			groupName = sb.toString();
		}
	}

	private void volleyClassesandGroup() {
		// Posts token, user id and m=all_teachers, tagged with ContactTeacherAll so the listener
		// routes the reply to getTeacherSuccess.
		String tokensp = ConstulTokenUserid.getToken(this);// token
		String userIdsp = ConstulTokenUserid.getUserId(this);// userId
		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m", "all_teachers");
		mLoadControler = rmInstance.post(
				"https://www.school-app.example/mobile/api/communication", params,
				requestListener, false, 30000, 2,
				ContactTeacherAll);

	}

	private void volleyCreatGroup() {
		// Must run before the params are built because it sets groupName. Members are sent as
		// login names, and userName is the current user's phone.
		getSelectUsersName();
		String tokensp = ConstulTokenUserid.getToken(this);// token
		String userIdsp = ConstulTokenUserid.getUserId(this);// userId
		String userName = user.getPhone();

		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m", "create");
		params.put("members", userNames);
		params.put("userName", userName);
		params.put("groupName", groupName);
		mLoadControler = rmInstance.post(
				"https://www.school-app.example/mobile/api/hd_group", params,
				requestListener, false, 30000, 2,
				ContactCreatGroup);

	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String response, Map<String, String> headers,
				String url, int actionId) {
			Gson gson = new Gson();
			// The update-notice check runs before any parsing. If the reply is an update notice,
			// isUpdating has already shown its message and closed the dialog, so nothing else
			// happens.
			if (!isUpdating(response, gson)) {
				JsonReader reader = new JsonReader(new StringReader(response));
				if (actionId == ContactTeacherAll) {
					// Any parse failure is caught and reported through the same network-error
					// toast.
					try {
						if (response != null) {
							ContactAllTeacher schoolInform = gson.fromJson(
									reader, ContactAllTeacher.class);// 解析json
							getTeacherSuccess(schoolInform);
						} else {
							getTeacherFail();
						}
					} catch (Exception e) {
						// 捕获异常
						e.printStackTrace();
						getTeacherFail();
					}
				} else if (actionId == ContactCreatGroup) {
					try {
						if (response != null) {
							createGroup = gson.fromJson(reader,
									CreateGroup.class);
							// 解析json

							getGroupSuccess();

						} else {
							// The group path reuses getTeacherFail for its failure message.
							getTeacherFail();
						}
					} catch (Exception e) {
						// 捕获异常
						e.printStackTrace();
						getTeacherFail();
					}

				}

			}
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			// A transport error on either request dismisses the dialog and shows the network-error
			// toast.
			if (actionId == ContactTeacherAll || actionId == ContactCreatGroup) {
				getTeacherFail();
			}
		}

		@Override
		public void onRequest() {

		}
	};

	/**
	 * 判断返回的数据是否为更新提示
	 * 
	 * @param response
	 * @param gson
	 */
	private boolean isUpdating(String response, Gson gson) {
		// Returns true only when the whole response parses as Updata and its isUpdating() is true.
		// Empty or non-JSON input gives false, so the normal parsing continues.
		boolean isUpdating = false;
		if (!TextUtils.isEmpty(response)) {
			try {
				Updata up = gson.fromJson(response, Updata.class);
				if (up != null) {
					if (up.isUpdating()) {
						isUpdating = true;
						StaticClass.showToast2(ContactTeacherActivity.this, ""
								+ up.getMsg());
						ShowDialog.dismissDialog();
					} else {
						isUpdating = false;
					}
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		return isUpdating;
	}

	/**
	 * 获取所有老师
	 * 
	 * @param schoolInform
	 */
	private void getTeacherSuccess(ContactAllTeacher schoolInform) {
		ShowDialog.dismissDialog();
		if (schoolInform != null) {
			SourceDateList = schoolInform.getTeacherList();

			if (SourceDateList != null) {

				// This local list holds the same beans with sort letters filled in. It is sorted
				// and handed to a new adapter, so selection state starts fresh on each load, while
				// the field keeps the server order.
				List<ContactAllTeacherBean> SourceDateList = filledDataSingle();

				// 根据a-z进行排序源数据
				Collections.sort(SourceDateList, pinyinComparator);
				adapter = new SortSingleAdapter(ContactTeacherActivity.this,
						SourceDateList);
				contacTeacher.setAdapter(adapter);

			} else {
				// A reply with no teacher list shows the server's own message instead.
				ShowDialog.dismissDialog();
				StaticClass.showToast2(ContactTeacherActivity.this,
						schoolInform.getMsg());
			}

		} else {
			// 数据错误
			getTeacherFail();
		}
	}

	/**
	 * 为ListView填充数据
	 */
	private List<ContactAllTeacherBean> filledDataSingle() {
		List<ContactAllTeacherBean> mSortList = new ArrayList<ContactAllTeacherBean>();

		// The sort key is the first character of the name's pinyin, upper-cased, e.g. a pinyin
		// starting "li" gives "L". Anything that is not a letter A–Z is grouped under "#".
		for (int i = 0, length = SourceDateList.size(); i < length; i++) {
			ContactAllTeacherBean sortModel = SourceDateList.get(i);

			// 汉字转换成拼音
			String sortString = characterParser.getSelling(sortModel.getName())
					.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}

		return mSortList;
	}

	/**
	 * 创建群组成功
	 */
	private void getGroupSuccess() {
		ShowDialog.dismissDialog();
		if (createGroup != null) {
			// Success is read as the string "true". The group chat is opened with its groupId,
			// chatType 2 and isSelfGroup set.
			if (createGroup.getSuccess().equals("true")) {
				Intent intent = new Intent(ContactTeacherActivity.this,
						com.belneren.xhuanxin.activity.ChatActivity.class);
				intent.putExtra("groupId", createGroup.getGroupId());
				intent.putExtra("chatType", 2);
				intent.putExtra("isSelfGroup", true);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			} else {
				StaticClass.showToast2(ContactTeacherActivity.this,
						createGroup.getMsg());
			}

		}
	}

	/**
	 * 获取数据失败
	 */
	private void getTeacherFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(ContactTeacherActivity.this, "网络连接异常，请稍后重试");
	}

	@Override
	public void onBackPressed() {
		// Cancels any pending request after leaving, so its reply does not act on a closed screen.
		super.onBackPressed();
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}

}
