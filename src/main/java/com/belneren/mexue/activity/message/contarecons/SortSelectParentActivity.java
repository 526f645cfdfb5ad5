/*
 * Lets the user pick people from a class contact list, sorted by the pinyin initial of each name,
 * and then start a chat, create a group or add members to an existing group. The "contWhich" extra
 * picks the mode. Mode 0 shows a list passed in the intent; its confirm button opens a one-to-one
 * chat for a single pick or creates a group for several. Mode 1 loads the class from the server,
 * marks people already in the group, sorts the list and sends an add-members request. Picks are
 * kept in mAddContact, newest first, and shown in a horizontal strip. All three network calls
 * share one listener, which tells them apart by the ordinal tag passed to post.
 */
package com.belneren.mexue.activity.message.contarecons;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.belneren.mexue.activity.message.GroupDetails;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.adapter.message.contarecons.HorContacAddAda;
import com.belneren.mexue.adapter.message.contarecons.ParentComparator;
import com.belneren.mexue.adapter.message.contarecons.SortSeleAdapter;
import com.belneren.mexue.model.messsage.ContactBean;
import com.belneren.mexue.model.messsage.ContactResult;
import com.belneren.mexue.model.messsage.ContactUser;
import com.belneren.mexue.model.messsage.CreateGroup;
import com.belneren.mexue.model.registration.GeneralMsg;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.CharacterParser;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.HorizontalListView;
import com.belneren.mexue.view.SideBar;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.xhuanxin.activity.ChatActivity;
import com.belneren.xhuanxin.hxsdk.DemoHXSDKHelper;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 *   联系人 - 添加班级家长   - 选择群成员 - 汉字转拼音 - 排序
 *   
 *   排序就是将姓名转换成拼音，取首字母排序；姓名为空或首字符不是字母时记做"#"符。
 */
public class SortSelectParentActivity extends BaseActivity implements View.OnClickListener,
							AdapterView.OnItemClickListener,SideBar.OnTouchingLetterChangedListener{                 
	
	/**
	 * Stays null until a list has loaded, so handlers that touch it check for null first.
	 */
	private SortSeleAdapter mSelcetAda;
	
	private HorizontalListView mAddHorView;
	private HorContacAddAda mHorAda;
	
	private View mRightRel,mTitleExplan;
	private View mOkBut;
	
	private TextView mSeleNum;
	private SideBar sideBar;
	private TextView dialog;
	private ListView sortListView;
	
	private UserInformation mUserIn;
	private RequestManager rmInstance;
	/**
	 * These enum ordinals are passed to post as the method tag and come back in the listener's
	 * method argument, so each response can be matched to its request.
	 */
	private static final int ContactClassRecons = ConstulInfo.ActionNet.ContactClassRecons.ordinal();
	private static final int ContactCreatGroup  = ConstulInfo.ActionNet.ContactCreatGroup.ordinal();
	private static final int ContactAddMembers  = ConstulInfo.ActionNet.ContactAddMembers.ordinal();
	
	/**
	 * 点击哪个页面
	 */
	private int mWhichPage;
	/**
	 * Replaced wholesale by the intent list (mode 0) or the server list (mode 1); items are the
	 * same objects the adapter shows.
	 */
	List<ContactUser> mAllContact = new ArrayList<ContactUser>();
	/**
	 * Selected users, newest at index 0. The horizontal strip adapter holds this same list, so
	 * changes must be followed by listHeaderView to refresh it.
	 */
	List<ContactUser> mAddContact = new ArrayList<ContactUser>();
	/**存储最后出现在字母表的位置*/
	List<Integer> lis = new ArrayList<Integer>();
	/**汉字转换成拼音的类*/
	private CharacterParser characterParser;
	private ParentComparator pinyinComparator;
	private CreateGroup createGroup;
	/**班级传送过来的ID*/
	private String mGroupId = "";
	private String mGroupIdAdd = "";
	
	private String mChatNotLOgin;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_contact_grade);
		rmInstance = RequestManager.getInstance();
		mUserIn  = TokUseriChSingle.getUserUtils(this);
		initView();
		initData();
	}

	private void initView(){
		mRightRel = findViewById(R.id.contact_num_lin);
		mSeleNum = (TextView)findViewById(R.id.contact_num);
		mOkBut = findViewById(R.id.title_send);
		mRightRel.setOnClickListener(this);
		findViewById(R.id.title_return).setOnClickListener(this);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(this);
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(this);
		sortListView.setSelection(0);
		mTitleExplan = findViewById(R.id.text_expan);
		mAddHorView = (HorizontalListView) findViewById(R.id.cont_add_mermor);
		// Tapping a user in the strip deselects them: it removes them from the selection and
		// clears their flag in the main list so both views agree.
		mAddHorView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Object object = parent.getItemAtPosition(position);
				if(object != null){
					ContactUser users = (ContactUser)object;
					if(mAddContact.contains(users)){
						mAddContact.remove(users);
						listHeaderView();
						if(mSelcetAda != null){
							users.setSelect(false);
							mSelcetAda.notifyDataSetChanged();
						}
					}
				}
			}
		});
		// Called once with the empty selection so the explanation text and send button show before
		// anything is picked.
		listHeaderView();
		mChatNotLOgin = getString(R.string.chat_can_use);
	}
	
	private void initData(){
		Intent intent = getIntent();
		// With no extra the mode is 0; any value other than 0 or 1 loads no list.
		mWhichPage = intent.getIntExtra("contWhich", 0);
		if(mWhichPage == 0){
			mAllContact = (List<ContactUser>)intent.getSerializableExtra("contact_grade");
			lis = getLetterLastLocation(mAllContact);
			mSelcetAda = new SortSeleAdapter(this, mAllContact, lis);
			sortListView.setAdapter(mSelcetAda);
		}else if(mWhichPage == 1){
			characterParser = CharacterParser.getInstance();
			pinyinComparator = new ParentComparator();
			// Members already in the group; selectContact later uses them to mark those entries as
			// already added.
			contactGroup = (List<ContactUser>)intent.getSerializableExtra("contact_sera");
			mGroupIdAdd = intent.getStringExtra("groupIdAdd");
			mGroupId = intent.getStringExtra("groupId");
			volleyClassMeroy();
		}
	}
	
	
	/**
	 * 添加联系人头
	 */
	private void listHeaderView(){
		// Empty selection shows the explanation and send button and hides the strip and counter.
		// Otherwise the reverse, with the count shown.
		if(mAddContact.isEmpty()){
			mTitleExplan.setVisibility(View.VISIBLE);
			mAddHorView.setVisibility(View.GONE);
			mRightRel.setVisibility(View.GONE);
			mOkBut.setVisibility(View.VISIBLE);
		}else{
			mTitleExplan.setVisibility(View.GONE);
			mAddHorView.setVisibility(View.VISIBLE);
			if(mHorAda == null){
				mHorAda = new HorContacAddAda(this, mAddContact);
				mAddHorView.setAdapter(mHorAda);
			}else{
				mHorAda.notifyDataSetChanged();
			}
			// Scrolls the strip to its last item.
			mAddHorView.setSelection(mAddContact.size()-1);
			mRightRel.setVisibility(View.VISIBLE);
			mOkBut.setVisibility(View.GONE);
			mSeleNum.setText(mAddContact.size()+""); 
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_return:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.contact_num_lin:
			Log.i("SortSelect", mAddContact.toString());
			// Mode 0 requires a logged-in chat session before either chatting or creating a group;
			// mode 1 goes straight to adding members.
			if(mWhichPage == 0){
				if(!DemoHXSDKHelper.getInstance().isLogined()){
					StaticClass.showToast2(this, mChatNotLOgin);
					break;
				}
				if(mAddContact.size() == 1){
					startToChat();
					break;
				}
				// vollDiaShow must run before the request because it fills userNames and userIds,
				// which the request methods read.
				vollDiaShow();
				volleyCreatGroup();
			}else{
				vollDiaShow();
				volleyAddMembers();
			}
			break;
		}
	}
	/**网络加载框显示*/
	private void vollDiaShow(){
		ShowDialog.showDialog(this, "ContactParAllActivity");
	    // Builds the userNames and userIds strings from the current selection just before a
	    // request is sent.
	    getSelectUsersId();	
	}
	
	/**
	 * 直接开始聊天...
	 */
	private void startToChat(){
		// Only called when exactly one user is selected, so index 0 is that user.
		ContactUser user = mAddContact.get(0);
		Intent intent = new Intent(this,ChatActivity.class);
		intent.putExtra("userId", user.getUserName());
		intent.putExtra("chatType", "1");
		intent.putExtra("whichPage", 1);
		intent.putExtra("nickName",  user.getTrueName());
		intent.putExtra("imageUrl", user.getPhotoUrl());
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object object = parent.getItemAtPosition(position);
		if(object != null){
			ContactUser users = (ContactUser)object;
			// Users marked as already in the group cannot be toggled. Any other tap flips the flag
			// and adds the user at the front of the selection or removes them.
			if(users.isAlready() == false){
				boolean isSelect = users.isSelect();
				users.setSelect(!isSelect);
				mSelcetAda.notifyDataSetChanged();
				if(mAddContact.contains(users)){
					mAddContact.remove(users);
				}else{
					mAddContact.add(0, users);
				}
				listHeaderView();
			}
		}
	}
	@Override
	public void onTouchingLetterChanged(String s) {
		//该字母首次出现的位置
		if(mSelcetAda != null){
			// Jumps to the first row whose sort letter matches the touched letter; -1 means no
			// such row and the list stays put.
			int position = mSelcetAda.getPositionForSection(s.charAt(0));
			if(position != -1){
				sortListView.setSelection(position);
			}
		}
	}
	/**
	 * Second copy of the class list, filled by dataChangeClone from the same JSON, so its objects
	 * are separate from those in mAllContact.
	 */
	List<ContactUser> contactClone = new ArrayList<ContactUser>();
	List<ContactUser> contactGroup = new ArrayList<ContactUser>();
	/**
	 * 差集A - B：从A中去掉B中已有的成员，再将这些成员标记为已添加后追加到A的末尾
	 * @param lastPage 班级联系人
	 * @param before   群中已有的成员
	 */
	private void selectContact(List<ContactUser> lastPage,List<ContactUser> before){
		// Matching relies on ContactUser equality. Example: class A,B,C,D and group B,D; lastPage
		// becomes A,C, contactClone minus A,C leaves B,D, which are flagged and appended to give
		// A,C,B,D.
		lastPage.removeAll(before);
		contactClone.removeAll(lastPage);
		for(int x = 0; x < contactClone.size(); x++){
			contactClone.get(x).setAlready(true);
		}
		lastPage.addAll(contactClone);
	}
	
	/**
	 * 老师排序第一位
	 *
	 */
	private void sortTeacher(List<ContactUser> contact){
		String teaStr = getString(R.string.chat_teacher);
		List<ContactUser> teList = new ArrayList<ContactUser>();
		// Pulls every teacher out in list order and puts them at the front with the teacher label
		// as their sort letter, so they form one section ahead of the letters.
		for (int i = 0; i < contact.size(); i++) {
			ContactUser sortModel = contact.get(i);	
			String identity = sortModel.getType();
			if("teacher".equals(identity)){
				sortModel.setSortLetters(teaStr);
				teList.add(sortModel);
				contact.remove(sortModel);
				// Steps back after a removal so the element that moved into slot i is not skipped.
				i--;
			}
		}
		contact.addAll(0, teList);
	}
	
	/**汉字转换成拼音，并设置首字母*/
	@SuppressLint("DefaultLocale")
	private void sortList(List<ContactUser> contUsers){
		int lenth = contUsers.size();
		for (int i = 0; i < lenth; i++) {
			ContactUser contactUser = contUsers.get(i);
			String name = contactUser.getTrueName();
			if(name != null){
				// Uses only the first character of the pinyin: for example "zhang" gives "Z". A
				// null name, empty pinyin or a non-letter first character gets "#".
				String pinyin = characterParser.getSelling(name);
				String sortString = "";
				if (!TextUtils.isEmpty(pinyin)) {
					sortString = pinyin.substring(0, 1).toUpperCase();
				}
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					// 是，就添加到sortModel的字母变量
					contactUser.setSortLetters(sortString.toUpperCase());
				} else {
					// 否就记做#
					contactUser.setSortLetters("#");
				}
			}else{
				contactUser.setSortLetters("#");
			}
		}
	}
	
	/**
	 * 获取每个字母最后出现在总体列表中的位置
	 * @param contact 总体
	 */
	private List<Integer> getLetterLastLocation(List<ContactUser> contact){
		List<Integer> li = new ArrayList<Integer>();
		int count = contact.size();
		// Records the index just before each point where a new letter section begins. Example:
		// letters T,T,A,A,B give first positions 0, 2 and 4; 0 is skipped and 2 and 4 add 1 and 3,
		// the last rows of the T and A sections.
		for (int i = 0; i < count; i++) {
			// 当前字母在数组中的整数型
			int section = contact.get(i).getSortLetters().charAt(0);
			int index = getPositionForSection(section,contact);
			if(i == index){
				if(i > 0){
					li.add(i-1);
				}
			}
		}
		return li;
	}
	
	/**
	 * 根据字母的ASCII码获取其首次出现的位置
	 * @param section 字母的ASCII码
	 * @param contact 总体
	 * @return  索引的下标，没有则为-1
	 */
	private int getPositionForSection(int section,List<ContactUser> contact){
		// Linear scan for the first row whose sort letter, upper-cased, equals the given char
		// code; returns -1 if none does.
		for (int i = 0; i < contact.size(); i++) {
			String sortStr = contact.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * 接口
	 */
	private LoadControler mLoadControler = null;
	/**
	 * Comma-separated user names and ids of the selection, each ending in a trailing comma; set by
	 * getSelectUsersId.
	 */
	private String userNames = "";
	private String userIds = "";
	
	/** 获取班级联系人列表 */
	private void volleyClassMeroy() {
		ShowDialog.showDialog(this, "SortSelectParentActivity");
		String termId = mUserIn.getTermId();
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getPersonListAtClassId");
		params.put("termId", termId);
		params.put("classId", mGroupId);
		// Posts with a 30000 ms timeout and 1 as the retry argument; the response arrives in
		// requestListener tagged ContactClassRecons.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "communication",
				params, requestListener, false, 30000, 1,
				ContactClassRecons);
	}
	
	/**
	 * 获取网络信息结果,返回处理类...
	 */
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		
		@Override
		public void onSuccess(String json, Map<String, String> headers,
				String url, int method) {
			
			ShowDialog.dismissDialog();
			JsonValidator jsonValid = new JsonValidator();
			boolean jsonT = jsonValid.validate(json);
			// Text that fails validation is treated as a network failure and shows a toast.
			if(jsonT == true){
				// Returns early when this check reports true, skipping all parsing for the
				// response.
				if(ReqUiifQu.isGradeUping(json, SortSelectParentActivity.this)){
					ShowDialog.dismissDialog();
					return;
				}
				Gson gson = new Gson();
				JsonReader jrRecords = new JsonReader(new StringReader(json));
				if(method == ContactClassRecons){//获取联系人信息
					if(json != null){
						ContactBean schoolInformGroup = gson.fromJson(jrRecords, ContactBean.class);
						// Parses the same JSON again so contactClone is filled before
						// getClassesSuccess runs selectContact on it.
						dataChangeClone(json);
						getClassesSuccess(schoolInformGroup);
					}else{
						getClassesFail();
					}
				}else if(method == ContactCreatGroup){//创建群返回的结果
					createGroup = gson.fromJson(jrRecords, CreateGroup.class);
					getGroupSuccess();
				}else if(method == ContactAddMembers){//添加成员返回结果
					GeneralMsg msgInfo = gson.fromJson(jrRecords, GeneralMsg.class);
					addMembersSuccess(msgInfo);
				}
				
			}else{
				getClassesFail();
			}
		}
		
		@Override
		public void onRequest() {}
		
		@Override
		public void onError(String errorMsg, String url, int method) {
			// Every request reports a failure here.
			if(method == ContactClassRecons || method == ContactCreatGroup || method == ContactAddMembers){//获取联系人信息
				getClassesFail();
			}
		}
	};
	/**班级亲子返回的数据,为下次创建群组提供集合，以便从中选择去掉重复成员*/
	private void dataChangeClone(String json){
		Gson gson = new Gson();
		ContactBean schoolInformGroup = gson.fromJson(json, ContactBean.class);
		ContactResult selContact = schoolInformGroup.getResult();
		if(selContact != null){
			contactClone = selContact.getContact();
		}
	}
	
	
	/**
	 * 获取班级联系人成功。
	 * @param schoolInformGroup
	 */
	private void getClassesSuccess(ContactBean schoolInformGroup ){
		if(schoolInformGroup != null){
			boolean isSuc = schoolInformGroup.isSuccess();
			if(isSuc){
				ContactResult selListGroup = schoolInformGroup.getResult();
				// Order matters: remove existing members and append them, convert names to
				// letters, sort by letter, move teachers to the front, then compute section ends
				// from the final order. An empty list leaves the old adapter in place.
				mAllContact = selListGroup.getContact();	
				selectContact(mAllContact, contactGroup);
				if(mAllContact.isEmpty() == false){
					sortList(mAllContact);
					Collections.sort(mAllContact, pinyinComparator);
					sortTeacher(mAllContact);
					lis = getLetterLastLocation(mAllContact);
					mSelcetAda = new SortSeleAdapter(this, mAllContact,lis);
					sortListView.setAdapter(mSelcetAda);
				}
			}
			
		}else{
			getClassesFail();
		}
	}
	
	/**
	 * 获取数据失败。
	 */
	private void getClassesFail(){
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels any request still in progress so no response is handled after the user leaves.
		if(mLoadControler != null){
			mLoadControler.cancel();
		}
	}
	/**
	 * 创建群
	 */
	private void volleyCreatGroup(){
		// Group name comes from the picked names, while members comes from the userNames field
		// filled earlier by vollDiaShow.
		String userName = getSelectUsersName();
		String mUserIds = getSelectUserIds();
		String Phone = mUserIn.getPhone();
		RequestMap params = new RequestMapChild(this);
		params.put("m", "create");
		// The account's phone number is sent as userName.
		params.put("members", userNames);
		params.put("userName", Phone);
		params.put("groupName", userName);
		params.put("userIds", mUserIds);
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "hd_group",
				params, requestListener, false, 30000, 1,
				ContactCreatGroup);
	}
	
	/**
	 * 添加成员
	 */
	private void volleyAddMembers(){
		RequestMap params = new RequestMapChild(this);
		params.put("m", "addMembers");
		params.put("userIds", userIds);
		params.put("members", userNames);
		// Targets the group id passed in the intent as "groupIdAdd", not the class id used to load
		// the list.
		params.put("groupId", mGroupIdAdd);
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "hd_group",
				params, requestListener, false, 30000, 1,
				ContactAddMembers);
	}
	
	/**
	 * 获取被选中的联系人的名字，用作群名..
	 * @return
	 */
	private String getSelectUsersName() {
		int count = mAddContact.size();
		if (count > 0) {
			StringBuilder sb = new StringBuilder();
			// Uses at most the 10 newest picks, then cuts the joined text to 10 characters.
			// Example: Li, Wang, Zhao gives "Li,Wang,Zhao" (12 characters), which becomes
			// "Li,Wang,Zh...".
			if (count > 10) {
				count = 10;
			}
			for (int x = 0; x < count; x++) {
				sb.append(mAddContact.get(x).getTrueName()).append(",");
			}
			// Drops the final comma; count is at least 1 here, so the builder is never empty.
			sb.deleteCharAt(sb.length() - 1);
			String userName = sb.toString();
			int listNumb = userName.length();
			if (listNumb > 10) {
				userName = userName.substring(0,10) + "...";
			}
			return userName;
		} else {
			return "";
		}
	}

	/**
	 * 获取选择的联系人Id
	 * @return
	 */
	private String getSelectUserIds(){
		StringBuilder sb = new StringBuilder();
		int listNum = mAddContact.size();
		// Each id is followed by a comma, including the last.
		for (int i = 0; i < listNum; i++) {
			String userId = mAddContact.get(i).getId();
			sb.append(userId).append(",");
		}
		return sb.toString();
	}
	/**
	 * 获取选择的联系人的Id,及名字
	 */
	private void getSelectUsersId() {
		// Cleared first so an empty selection sends empty strings rather than the previous values.
		userNames = "";
		userIds   = "";
		StringBuilder sb = new StringBuilder();
		StringBuilder userId = new StringBuilder();
		int count = mAddContact.size();
		for (int x = 0; x < count; x++) {
			ContactUser user = mAddContact.get(x);
			sb.append(user.getUserName()).append(",");
			userId.append(user.getId()).append(",");
		}
		userNames = sb.toString();
		userIds   = userId.toString();
	}
	
	/**
	 * 创建群成功
	 */
	private void getGroupSuccess() {
		ShowDialog.dismissDialog();
		// On success opens the new group's chat; a failure shows the server message. A null result
		// only closes the dialog.
		if (createGroup != null) {
			if (createGroup.isSuccess()) {
				Intent intent = new Intent(SortSelectParentActivity.this,ChatActivity.class);
				intent.putExtra("groupId",createGroup.getGroupId());
				intent.putExtra("chatType", 2);
				intent.putExtra("isSelfGroup", true);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}else{
				StaticClass.showToast2(this, createGroup.getMsg());
			}
		}
	}
	
	/**
	 * 添加成员成功
	 */
	private void addMembersSuccess(GeneralMsg msgInfo){
		ShowDialog.dismissDialog();
		if (msgInfo != null) {
			if (msgInfo.isSuccess()) {
				StaticClass.showToast2(this, msgInfo.getMsg());
				Intent inten = new Intent(this,GroupDetails.class);
				// mAddContact is an ArrayList, so the cast to Serializable holds.
				inten.putExtra("contact_add", (Serializable)mAddContact);
				startActivity(inten);
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}else{
				StaticClass.showToast2(this, msgInfo.getMsg());
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		 // Clears the side bar's touched-letter view each time the screen comes back.
		 sideBar.clearView();
		UMengUtils.onPageStart(getClass().getSimpleName());
		UMengUtils.onActivityResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd(getClass().getSimpleName());
		UMengUtils.onActivityPause(this);
	}
	
	@Override
	protected void onDestroy() {
		// Dismissed before destruction so the progress dialog does not outlive the activity.
		ShowDialog .dismissDialog();
		super.onDestroy();
	}
	
}
