/*
 * Shows the schools for one country and student type, fetched by a single POST request started in
 * onCreate, and returns the tapped school to the caller. The response callback either shows the
 * empty state or gives each school an uppercase pinyin initial, sorts the list with the pinyin
 * comparator, finds where each letter group ends, and hands both lists to the adapter. Touching a
 * letter on the side bar jumps the list to that letter's first row. The "other school" button
 * finishes with RESULT_OK and no data, while tapping a row returns the school under
 * CHOOSESCHOOLDATA.
 */
package com.belneren.mexue.activity.registration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.message.contarecons.ParentComparator;
import com.belneren.mexue.util.CharacterParser;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.view.SideBar;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 选择学校页面
 */
public class ChooseSchoolActivity extends BaseActivity implements SideBar.OnTouchingLetterChangedListener, AdapterView.OnItemClickListener {
	private static final int SCHOOLLIST = 1;
	/**
	 * 选中的学校的bean
	 */
	public static final String CHOOSESCHOOLDATA = "school";
	/**
	 * 选择学校，进入的intent请求码
	 */
	public static final int CHOOSESCHOOLINTENT = 1;
	/**
	 * 选择学校页面，需要的参数，学生类别
	 */
	public static final String STUDENTTYPE = "studentType";
	/**
	 * 右侧字母的控件
	 */
	private SideBar sideBar;
	/**
	 * 中部显示字母的dialog
	 */
	private TextView dialog;
	/**
	 * 显示所有的listview，学校列表
	 */
	private ListView sortListView;

	/**
	 * ListView的adapter
	 */
	private ChooseSchoolAdaoter adapter;
	/**
	 * 传递过来的国家编号
	 */
	String countryId;
	/**
	 * 汉字转换成汉语拼音首字母的类
	 */
	private CharacterParser characterParser;
	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private ParentComparator pinyinComparator;
	// 学校列表
	List<SchoolBean> contact = new ArrayList<SchoolBean>();
	/**
	 * 每个首字母分组最后一项的位置
	 */
	List<Integer> lis = new ArrayList<Integer>();

	/**
	 * 学生类型，作为gradeCode参数请求
	 */
	private String studentType;
	/**
	 * 没有数据时显示的view
	 */
	private LinearLayout noDateContainer;

	/**
	 * 底部区域
	 */
	private LinearLayout bottomContainer;
	/**
	 * 其它学校的按钮
	 */
	private TextView ortherSchool;

	private View noticeView;

	/**
	 * The extra keys "register" and "studentType" must match the keys onCreate reads back;
	 * STUDENTTYPE holds the same "studentType" string.
	 */
	public static Intent getIntent(Context context, String countryId, String studentType) {
		Intent intent = new Intent(context, ChooseSchoolActivity.class);
		intent.putExtra("register", countryId);
		intent.putExtra("studentType", studentType);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selecte_school);

		// These letter labels come from a resource array, so the side bar's letters can change
		// without code changes.
		String data[] = this.getResources().getStringArray(R.array.choose_school_activity);

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		TextView title = (TextView) findViewById(R.id.vice_title_name);
		title.setText("选择学校");

		sideBar.setTextView(dialog);
		sideBar.setB(data);
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		ortherSchool = (TextView) findViewById(R.id.orther_school);
		noDateContainer = (LinearLayout) findViewById(R.id.no_date_container);
		bottomContainer = (LinearLayout) findViewById(R.id.bottom_container);

		sideBar.setOnTouchingLetterChangedListener(this);
		adapter = new ChooseSchoolAdaoter(this);
		sortListView.setAdapter(adapter);
		sortListView.setOnItemClickListener(this);

		characterParser = CharacterParser.getInstance();

		pinyinComparator = new ParentComparator();

		// Both the back button and "other school" are handled by this activity's onClick switch.
		findViewById(R.id.vice_title_back).setOnClickListener(this);
		ortherSchool.setOnClickListener(this);
		Intent intent = getIntent();
		countryId = intent.getStringExtra("register");
		studentType = intent.getStringExtra("studentType");
		// The loading dialog is dismissed by either request callback, or by onStop if the activity
		// stops first.
		ShowDialog.showDialog(this, "正在加载...");
		getSchoolList(countryId);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.orther_school:
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.vice_title_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 字母导航的点击接口，实现不同字母对应的listview的跳转
	 */
	@Override
	public void onTouchingLetterChanged(String s) {
		// 该字母首次出现的位置
		if (TextUtils.isEmpty(s)) {
			// An empty letter scrolls to the top; otherwise a result of -1 means no school falls
			// under that letter, so the list stays where it is.
			sortListView.setSelection(0);
		} else {
			int position = adapter.getPositionForSection(s.charAt(0));
			if (position != -1) {
				sortListView.setSelection(position);
			}
		}
	}

	/**
	 * 获取学校列表的网络请求接口
	 */
	private void getSchoolList(String countryId) {
		RequestMap params = new RequestMap();
		params.put("m", "getRegisterSchools");
		params.put("countryId", countryId);
		params.put("gradeCode", studentType);
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "register", params, requestListener, false, 30000, 0, 1);
	}

	/**
	 * 网络请求回调
	 */
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		Gson gson = new Gson();

		@Override
		public void onRequest() {

		}

		@Override
		public void onSuccess(String result, Map<String, String> headers, String requestUrl, int actionId) {
			ShowDialog.dismissDialog();
			// The bottom area is shown on both success and error, so "other school" stays
			// reachable even when loading fails or returns nothing.
			bottomContainer.setVisibility(View.VISIBLE);
			Log.v("http result", result);
			ShowDialog.dismissDialog();
			JsonValidator jsonVal = new JsonValidator();
			boolean isJson = jsonVal.validate(result);
			// Text that is not valid JSON is treated the same as an empty result.
			if (isJson) {
				JsonReader reader = new JsonReader(new StringReader(result));
				// A response with any other actionId is ignored: the dialog closes but neither the
				// list nor the empty state is updated.
				if (actionId == 1) {
					SchoolResponse schoolResponse = gson.fromJson(reader, SchoolResponse.class);
					if (schoolResponse == null) {
						setState();
					} else if (schoolResponse.getResult() == null || schoolResponse.getResult().size() <= 0) {
						setState();
					} else {
						// The side bar appears only when schools are present; setState hides it
						// again.
						getClassesSuccess(schoolResponse.getResult());
						sideBar.setVisibility(View.VISIBLE);
					}

				}
			} else {
				ShowDialog.dismissDialog();
				setState();
			}
		}

		@Override
		public void onError(String errorMsg, String requestUrl, int actionId) {
			bottomContainer.setVisibility(View.VISIBLE);
			ShowDialog.dismissDialog();
			setState();
		}

	};

	/**
	 * 学校数据为空的时候，显示
	 */
	private void setState() {
		// The list and side bar are hidden together so the letter index never floats over an empty
		// screen.
		noDateContainer.setVisibility(View.VISIBLE);
		sortListView.setVisibility(View.GONE);
		sideBar.setVisibility(View.GONE);
	}

	/**
	 * 获取列表的成功的回调
	 * 
	 * @param users
	 */
	private void getClassesSuccess(List<SchoolBean> users) {
		ShowDialog.dismissDialog();
		if (users != null) {
			contact = users;
			if (!contact.isEmpty()) {
				// sortList must run before getLetterLastLocation, which calls charAt(0) on each
				// school's sort letters and needs every one of them set.
				sortList(contact);
				Collections.sort(contact, pinyinComparator);
				lis = getLetterLastLocation(contact);
			}
			// The adapter receives the same list instance that contact holds, along with the
			// group-end positions.
			adapter.updateListView(contact, lis);
		}
	}

	/**
	 * 为每个学校设置拼音首字母
	 * 
	 * @param contUsers
	 */
	@SuppressLint("DefaultLocale")
	private void sortList(List<SchoolBean> contUsers) {

		int count = contUsers.size();
		for (int x = 0; x < count; x++) {
			SchoolBean contactUser = contUsers.get(x);
			// 汉字转换成拼音
			String trueName = contactUser.getName();
			if (trueName != null) {
				String pinyin = characterParser.getSelling(trueName);
				String sortString = "";
				if (!TextUtils.isEmpty(pinyin)) {
					// Only the first pinyin character is kept and uppercased, so pinyin starting
					// with 'b' gives "B"; anything outside A–Z, such as '1', falls to "#".
					sortString = pinyin.substring(0, 1).toUpperCase();
				}
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					contactUser.setSortLetters(sortString.toUpperCase());
				} else {
					contactUser.setSortLetters("#");
				}
			} else {
				// A school with a null name is grouped under "#" rather than skipped.
				contactUser.setSortLetters("#");
			}
		}
	}

	/**
	 * 得到A到Z首字母在当前list中最后的下标
	 * 
	 * @param contact
	 */
	private List<Integer> getLetterLastLocation(List<SchoolBean> contact) {
		List<Integer> li = new ArrayList<Integer>();
		int count = contact.size();
		for (int x = 0; x < count; x++) {
			int section = contact.get(x).getSortLetters().charAt(0);
			// A group starts at x when x is the first index holding that letter, so x - 1 is the
			// last row of the previous group; for letters A,A,B,C the starts are 0, 2 and 3, which
			// gives [1, 2]. The final group's end is never added.
			if (x == getPositionForSection(section, contact)) {
				if (x > 0) {
					int posi = x - 1;
					li.add(posi);
				}
			}
		}
		return li;
	}

	/**
	 * 根据输入首字母的ascii值进行判断匹配位置
	 * 
	 * @param section
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	private int getPositionForSection(int section, List<SchoolBean> contact) {
		// This is a linear scan from the top on every call, so getLetterLastLocation runs in
		// quadratic time; it returns -1 when no school has that initial.
		for (int i = 0; i < contact.size(); i++) {
			String sortStr = contact.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent intent = new Intent();
		// The caller reads the chosen school bean from the result Intent under CHOOSESCHOOLDATA.
		intent.putExtra(CHOOSESCHOOLDATA, adapter.getItem(position));
		setResult(RESULT_OK, intent);
		finish();

	}

	@Override
	public void onResume() {
		super.onResume();
		// The side bar is cleared both when the activity resumes and when it pauses.
		sideBar.clearView();
	}

	@Override
	public void onPause() {
		super.onPause();
		sideBar.clearView();
	}
	
	
	@Override
	public void onStop() {
		// Dismissing before super.onStop keeps the loading dialog from outliving the visible
		// activity while the request is still pending.
		ShowDialog.dismissDialog();
		super.onStop();
	}
	
}
