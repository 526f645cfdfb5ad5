/*
 * Shows a group's members, fetched from the server for the groupId passed in, as a pinyin-sorted
 * list with teachers first and the signed-in user left out, and returns the tapped member's id and
 * name to the caller. onCreate builds the views and posts the request. requestListener parses the
 * reply into GroupDetailsNewModel, and getClassesSuccess prepares the contact list and section-end
 * positions (lis) for ThSortAdapter. Typing in the search box moves the ListView onto
 * ThSearchAdapter with filtered rows, and clearing it puts the sorted adapter back. Search and
 * revert do nothing while the network-error view is showing or the member list is empty.
 */
package com.belneren.mexue.activity.message.contarecons;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.adapter.message.contarecons.ParentComparator;
import com.belneren.mexue.adapter.message.contarecons.ThSearchAdapter;
import com.belneren.mexue.adapter.message.contarecons.ThSortAdapter;
import com.belneren.mexue.model.messsage.ContactUser;
import com.belneren.mexue.model.messsage.GroupDetailsNewModel;
import com.belneren.mexue.util.CharacterParser;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.view.SideBar;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.utils.SoftInputChangeListener;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**更新版的群成员接口  为回复查找的详情页 和新的搜索栏
 * 班级联系人
 */
public class ThGroupContactActivity extends BaseActivity implements SideBar.OnTouchingLetterChangedListener,ISearchContact,AdapterView.OnItemClickListener {

	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialog;
	private ThSortAdapter adapter;
	private EditText searchView;
	private CharacterParser characterParser;
	private ParentComparator pinyinComparator;
	private TextView title;
	private TextView title_return;
	private View mNetWork;
	private TextView mNoClassMember;
	private GroupDetailsNewModel groupDetails = null;
	private String groupId = null;
	/**
	 * Starts empty and is shared with the first ThSortAdapter, then is replaced by the server's
	 * member list on success.
	 */
	List<ContactUser> contact = new ArrayList<ContactUser>();
	/**
	 * Index of the last row of each letter section except the final one, handed to the adapter
	 * with the list.
	 */
	List<Integer> lis = new ArrayList<Integer>();
	private ThSearchAdapter searchAdapter;
	private Button btn_reload;
	private View root;
	/**
	 * Makes softInputChanged ignore its first callback.
	 */
	private boolean isFirst = true;
	private LoadControler mLoadControler = null;
	private View searchLayout;
	/**
	 * Tag passed with the request and compared in requestListener, so only replies to this call
	 * are handled.
	 */
	private final static int GroupNewMembers = ConstulInfo.ActionNet.GroupNewMembers.ordinal();
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intentz = getIntent();
		rmInstance = RequestManager.getInstance();
		groupId = intentz.getStringExtra("groupId");
		userId = TokUseriChSingle.getUserUtils(this).getUserId();
		setContentView(R.layout.activity_group_contact);
		initView();
		// Runs after initView because the reply handlers use mNetWork, searchLayout and the
		// adapter.
		volleyGroupMembers();
	}
	
	public void initView() {
		root = findViewById(R.id.contact_root);
		btn_reload = (Button) findViewById(R.id.btn_reload);
		btn_reload.setOnClickListener(this);
		SoftInputChangeListener siListener = new SoftInputChangeListener(root);
		siListener.setInputStatusListener(new SoftInputChangeListener.SoftInputStatusListener() {

			@Override
			public void softInputStatusChanged(int state) {
				softInputChanged(state,true);
			}
		});
		ViewTreeObserver vto = root.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(siListener);
		title = (TextView) findViewById(R.id.title_name);
		title.setVisibility(View.VISIBLE);
		
		title_return = (TextView) findViewById(R.id.title_return);
		title_return.setVisibility(View.VISIBLE);
		title_return.setOnClickListener(this);
		
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		title.setText(R.string.check_reply_people);
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		mNoClassMember = (TextView) findViewById(R.id.no_class_member);
		searchLayout = findViewById(R.id.search_layout);
		// Hidden until a non-empty member list loads, so filtering cannot start before there is
		// data.
		searchLayout.setVisibility(View.GONE);
		adapter = new ThSortAdapter(this, contact);
		sortListView.setAdapter(adapter);
		sortListView.setOnItemClickListener(this);
		sideBar.setOnTouchingLetterChangedListener(this);
		// 实例化汉子转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new ParentComparator();

		mNetWork = (View) findViewById(R.id.include_no_network);
		findViewById(R.id.btn_reload).setOnClickListener(this);

		// 根据输入框输入值的改变来过滤搜索
		searchView = (EditText) findViewById(R.id.search);
		searchView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any text filters the list, and clearing the box restores the full sorted list.
				if(!TextUtils.isEmpty(s)){
					search(s.toString());
				}else{
					revert();
				}
			
			}
		});
	}
	
	private void volleyGroupMembers(){
		ShowDialog.showDialog(this, "GroupDetails");
		RequestMap params = new RequestMapChild(this);
		params.put("m", "getNewMembers");
		params.put("groupId", groupId);
		// The handle is kept so onDestroy can cancel a reply that is still pending.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API+"hd_group", params, requestListener, false, 30000, 1,GroupNewMembers);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.title_return:
			finish();
			break;
		case R.id.btn_reload:
			volleyGroupMembers();
			break;
		default:
			break;
		}
	}
	
	public void softInputChanged(int state,boolean type) {
		// The first callback, or any call before the side bar exists, only clears the flag and
		// leaves visibility unchanged.
		if (sideBar == null || isFirst)  {
			isFirst = false;
			return;
		} else{
			isFirst = false;
		}
		// The letter bar shows only when state is 1 and the search box is empty, and otherwise it
		// is hidden.
		if(state==1&& TextUtils.isEmpty(searchView.getText())){
			sideBar.setVisibility(View.VISIBLE);
		}else{
			sideBar.setVisibility(View.GONE);
		}
	}
	/**
	 * 排序老师
	 * **/
	private void sortTeacher(List<ContactUser> contactUsers) {
		String tea = getString(R.string.chat_teacher);
		List<ContactUser> teacherList = new ArrayList<ContactUser>();
		// Each teacher gets the teacher label as its sort letter and is moved to a front block,
		// keeping the sorted order, e.g. [S1, T1, S2, T2] becomes [T1, T2, S1, S2]. The i-- stops
		// the element that shifts into slot i after a removal from being skipped.
		for(int i =0 ;i<contactUsers.size();i++) {
			ContactUser sortModel = contactUsers.get(i);
			String type = sortModel.getType();
			if ("teacher".equals(type)) {
				sortModel.setSortLetters(tea);
				teacherList.add(sortModel);
				contactUsers.remove(sortModel);
				i--;
			}
		}
		contactUsers.addAll(0, teacherList);
	}

	@SuppressLint("DefaultLocale")
	private void sortList(List<ContactUser> contUsers){
		int count = contUsers.size();
		for (int x = 0; x < count; x++) {
			ContactUser contactUser = contUsers.get(x);
			String trueName = contactUser.getTrueName();
			// The section letter is the upper-cased first pinyin letter, so "Wang" gives "W". A
			// missing name, an empty pinyin or a non-letter start all give "#".
			if (trueName!=null) {
				String pinyin = characterParser.getSelling(trueName);
				String sortString = "";
				if(!TextUtils.isEmpty(pinyin)) sortString = pinyin.substring(0, 1).toUpperCase();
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
	
	/**
	 * A row that begins a new letter section (other than row 0) adds the index before it, e.g.
	 * letters [T,T,A,B,B] give [1,2]. The last section's end is not added. getPositionForSection
	 * rescans the list for each row, so the cost grows with the square of the list size.
	 */
	private List<Integer> getLetterLastLocation(List<ContactUser> contactUsers){
		List<Integer> li = new ArrayList<Integer>();
		int count = contactUsers.size();
		for (int x = 0; x < count; x++) {
			int section = contactUsers.get(x).getSortLetters().charAt(0);
			if (x == getPositionForSection(section,contactUsers)&&x>0) {
				int posi = x-1;
				li.add(posi);
			}
		}
		return li;
	}

	@SuppressLint("DefaultLocale")
	private int getPositionForSection(int section,List<ContactUser> contactUsers) {
		// Linear scan that returns the first row whose upper-cased sort letter equals section, or
		// -1 when no row has it.
		for (int i = 0; i < contactUsers.size(); i++) {
			String sortStr = contactUsers.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}
	
	@Override
	public void onTouchingLetterChanged(String s) {
		// An empty letter scrolls to the top, and a letter with no rows (-1) leaves the list where
		// it is.
		if(TextUtils.isEmpty(s)){
			sortListView.setSelection(0);
		}else{
			int position = adapter.getPositionForSection(s.charAt(0));
			if (position != -1) {
				sortListView.setSelection(position);
			}
		}
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		
		public void onSuccess(String response, Map<String, String> headers, String url,  int actionId) {
			Log.v("http result", response);
			JsonValidator jsonVal = new JsonValidator();
			boolean isJosn = jsonVal.validate(response);
			if (isJosn) {
				// When this check is true, the dialog is closed and the reply is not parsed.
				if (ReqUiifQu.isGradeUping(response,ThGroupContactActivity.this)) {
					ShowDialog.dismissDialog();
					return;
				}
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new StringReader(response));
				// Replies carrying another action id are parsed no further and leave the dialog
				// open.
				if (actionId==GroupNewMembers) {
					if (response!=null) {
						groupDetails = gson.fromJson(reader, GroupDetailsNewModel.class);
						getClassesSuccess(groupDetails);
					}else{
						getClassesFail();
					}
				}
			}else{
				getClassesFail();
			}
		}
		
		@Override
		public void onRequest() {
		}
		
		@Override
		public void onError(String errorMsg, String url, int actionId) {
			if (actionId==GroupNewMembers) {
				getClassesFail();
			}
		}
	};
	
	private void getClassesSuccess(GroupDetailsNewModel groupDetail){
		ShowDialog.dismissDialog();
		// Only a null model shows the network-error view. A model that reports failure or has no
		// members closes the dialog and leaves every view as it was.
		if (groupDetail!=null) {
			if (groupDetail.isSuccess()) {
				if (groupDetail!=null&&groupDetail.getMembers()!=null&&groupDetail.getMembers().size()!=0) {
					contact = groupDetail.getMembers();
					int size = contact.size();
					for (int i = 0; i < size; i++) {
						ContactUser contactItem = contact.get(i);
						// Drops the signed-in user's own entry and stops at the first match.
						if (contactItem.getId().equals(userId)) {
							contact.remove(i);
							break;
						}
					}
					
					// Sort letters must be set before sorting. Teachers are moved after sorting so
					// their block stays at the top, and lis is computed last on the final order.
					if (!contact.isEmpty()) {
						sortList(contact);
						Collections.sort(contact, pinyinComparator);
						//排序老师
						sortTeacher(contact);
						lis = getLetterLastLocation(contact);
					}
					mNetWork.setVisibility(View.GONE);
					if (contact.isEmpty()) {
						mNoClassMember.setVisibility(View.VISIBLE);
						searchLayout.setVisibility(View.GONE);
					}else {
						mNoClassMember.setVisibility(View.INVISIBLE);
						searchLayout.setVisibility(View.VISIBLE);
					}
					// Runs for an emptied list too, so the adapter never keeps showing stale rows.
					adapter.updateListView(contact,lis);
				}
			}
		}else{
			getClassesFail();
		}
	}
	
	/**
	 * Hides the search bar, which also blocks search and revert, because both return while
	 * mNetWork is shown.
	 */
	private void getClassesFail(){
		ShowDialog.dismissDialog();
		mNetWork.setVisibility(View.VISIBLE);
		searchLayout.setVisibility(View.GONE);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		sideBar.clearView();
		UMengUtils.onPageStart("chat.contact.class");
	}

	@Override
	public void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("chat.contact.class");
	}
	
	@Override
	public void onStop() {
		// Closes the loading dialog before the activity leaves the screen, whether or not the
		// reply has come.
		ShowDialog.dismissDialog();
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		if (mLoadControler!=null) {
			// Cancels an unfinished request so its reply does not reach this destroyed activity's
			// views.
			mLoadControler.cancel();
		}
		super.onDestroy();
	}
	
	@Override
	public void search(String key) {
		//网络错误
		if(mNetWork.isShown()){
			return;
		}
		//没有班级成员
		if(contact.isEmpty()){
			return;
		}
		List<ContactUser> list = null;
		// The match is a case-sensitive substring test on trueName. When nothing matches, list
		// stays null and is handed to the adapter as null.
		for(ContactUser model:contact){
			if(model.getTrueName()!=null&&model.getTrueName().contains(key)){
				if(list==null){
					list = new ArrayList<ContactUser>();
				}
				list.add(model);
			}
		}
		sideBar.setVisibility(View.GONE);
		// One ThSearchAdapter is created and reused, and it is re-attached on each search because
		// revert puts the sort adapter back.
		if(searchAdapter==null){
			searchAdapter = new ThSearchAdapter(this, list);
			sortListView.setAdapter(searchAdapter);
		}else{
			sortListView.setAdapter(searchAdapter);
			searchAdapter.updateListView(list);
		}
		
	}

	@SuppressWarnings("deprecation")
	@Override
	public void revert() {
		//网络错误
		if(mNetWork.isShown()){
			return;
		}
		//没有班级成员
		if(contact.isEmpty()){
			return;
		}
		sideBar.setVisibility(View.VISIBLE);
		// Detaching first makes the list rebind when the sort adapter is attached again. This call
		// passes no lis, unlike the load path.
		sortListView.setAdapter(null);
		if(adapter==null){
			adapter = new ThSortAdapter(this, contact);
			sortListView.setAdapter(adapter);
		}else{
			sortListView.setAdapter(adapter);
			adapter.updateListView(contact);
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item comes from whichever adapter is attached, so a tap works in both the filtered
		// list and the full list.
		Object obj = parent.getItemAtPosition(position);
		if(obj!=null){
			ContactUser model = (ContactUser) obj;
			Intent i = new Intent();
			i.putExtra("userId", model.getId());
			i.putExtra("userName", model.getTrueName());
			setResult(RESULT_OK, i);
			finish();
		}
	}

}
