/*
 * Shows a paged list of math assignments for the signed-in user's first child, with a header of
 * banners above the list. onCreate reads the user and that child, builds the list, then sends a
 * scene-list request. onResume and onLoadMore fetch the assignment page held in pageNum. Both
 * responses reach one listener that branches on actionId: LOADINFO fills the adapter and the
 * header banners, and LOADSWITH builds a JSON string for the header. On destroy it broadcasts how
 * long the screen was open.
 */
package com.belneren.mexue.activity.meters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.model.user.UserInfoItem;
import com.belneren.mexue.model.user.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* 米粒测评
*/
public class MetersActivity extends BaseActivity implements XListView.IXListViewListener {
	/**
	 * Action ids that route responses inside requestListener; onError changes paging only for
	 * LOADINFO.
	 */
	private static final int LOADINFO = 1;
	private static final int LOADSWITH = 2;
	
	private XListView mListView;
	private MetersAdapter mAdapter;
	/**
	 * 1-based page sent by loadInfo: onLoadMore increments it, onError rolls it back when a page
	 * fails, and page 1 makes onSuccess clear the adapter.
	 */
	private int pageNum = 1;
	private UserInformation userInformation;
	/**
	 * First entry of the user's class list, or null when user info is missing or the list is null
	 * or empty; its ids are sent only when it is non-null.
	 */
	private UserInfoItem userInfoItem;
	private MetersHeader metersHeader;
	
	/**
	 * 入口
	 */
	public static Intent getIntent(Context context) {
		Intent intent = new Intent(context, MetersActivity.class);
		return intent;
	}
	
	
    /** 开始时间 **/
    private long start = System.currentTimeMillis();
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    	// Whole seconds since the activity object was created, because start is set when the field
    	// is initialised; integer division truncates, so 125400 ms gives 125, which is sent as a
    	// string extra.
    	long end = (System.currentTimeMillis() - start) / 1000;
   	 	Intent intent = new Intent();
   		intent.setAction("com.statistics.parent");
   		intent.putExtra("moduleCode", "core");
   		intent.putExtra("entryCode", "miliMath");
   		intent.putExtra("number", end+"");
   		sendBroadcast(intent);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_neters);
		userInformation = TokUseriChSingle.getUserUtils(this);
		if (userInformation != null) {
			List<UserInfoItem> list = userInformation.getClassList();
			if (list != null && list.size() > 0) {
				userInfoItem = list.get(0);
			}
		}
		init();
		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// The dialog is closed on every outcome: onSuccess ends with dismissDialog, its
		// early-return branch dismisses itself, and onError dismisses too.
		ShowDialog.showDialog(this, "正在加载...");
		RequestMap map = new RequestMapChild(this);
		if (userInformation != null) {
			map.put("userId", userInformation.getUserId());
		}
		if (userInfoItem != null) {
			map.put("studentId", userInfoItem.getChildId());
		}
		// Sends only userId and studentId; the final argument is LOADSWITH where loadInfo passes
		// LOADINFO, and onSuccess then takes its switch branch.
		RequestManager.getInstance().get(ConstulInfo.MMATH_URL_H5 + "h5/math/getMathSceneList", map, requestListener, false, 30000, LOADINFO, LOADSWITH);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate, and requests the current
		// pageNum again.
		loadInfo();
	};

	private void init() {
		mListView = (XListView) findViewById(R.id.mlistview);
		// Both pull gestures start off; load-more is enabled only after a page of at least 10
		// items arrives.
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		metersHeader = new MetersHeader(this);
		mListView.addHeaderView(metersHeader);
		mAdapter = new MetersAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Click positions include header views, so the adapter index is position minus
				// headsize: with 2 headers, position 2 opens item 0. Taps on headers or footers
				// return early.
				int headsize = mListView.getHeaderViewsCount();
				int footsize = mListView.getFooterViewsCount();
				int size = mListView.getCount();
				if (position < headsize || size - footsize <= position) {
					return;
				}
				WebViewLauncher.of(MetersActivity.this).setUrl(mAdapter.getItem(position - headsize).getWorkUrl()).startCommonActivity();
			}
		});
	}
	
	private void loadInfo() {
		RequestMap map = new RequestMapChild(this);
		// Missing user or class info only leaves out those keys; the request is still sent.
		map.put("page", String.valueOf(pageNum));
		if (userInformation != null) {
			map.put("userId", userInformation.getUserId());
			map.put("termId", userInformation.getTermId());
			map.put("schoolId", userInformation.getSchoolId());
		}
		if (userInfoItem != null) {
			map.put("studentId", userInfoItem.getChildId());
			map.put("classId", userInfoItem.getClassId());
		}
		RequestManager.getInstance().get(ConstulInfo.MMATH_URL_H5 + "h5/math/studentHomework/list", map, requestListener, false, 30000, LOADINFO, LOADINFO);
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// Advance first so the request asks for the next page; onError undoes this if the request
		// fails.
		pageNum++;
		loadInfo();
	}
	
	protected RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		private Gson gson = new Gson();
		@Override
		public void onSuccess(String responseContent, Map<String, String> headers, String url, int actionId) {
			if (responseContent != null) {
				try {
					JsonValidator validator = new JsonValidator();
					// Text that fails validation is not parsed, but the dialog is still dismissed
					// at the end of the method.
					boolean isJ = validator.validate(responseContent);
					if (isJ) {
						JsonReader reader = new JsonReader(new StringReader(responseContent));
						if (actionId == LOADINFO) {
							MetersResponse response = gson.fromJson(reader, MetersResponse.class);
							// A null result, a failed status or a missing list stops the load-more
							// footer and closes the dialog without touching the adapter.
							if (response == null || !response.isSuccess() || response.getResult() == null) {
								mListView.stopLoadMore();
								ShowDialog.dismissDialog();
								return;
							}
							// Page 1 clears the old rows, so the re-fetch on resume does not keep
							// stale items.
							if (pageNum == 1) {
								mAdapter.clear();
							}
							mAdapter.setList(response.getResult());
							mAdapter.notifyDataSetChanged();
							// A page of 10 or more items may have a successor, so load-more is
							// enabled; a page of 7 items counts as the last page and disables it.
							if (response.getResult().size() >= 10) {
								mListView.setPullLoadEnable(true);
							} else {
								mListView.setPullLoadEnable(false);
							}
							mListView.stopLoadMore();
							// Banners are set only from the first successful list response; later
							// pages and resumes leave them as they are.
							if (!metersHeader.isSetDate()) {
								metersHeader.setData(response.isIfOpenActivity(), response.getActivityTargetUrl(), response.getActivityImageUrl(), response.isIfOpenMath(), response.getMathImageUrl());
							}
						} else if(actionId == LOADSWITH) {
							MetersSwithResponse response = gson.fromJson(reader, MetersSwithResponse.class);
							if (response != null && response.isSuccess()) {
								JSONObject json = new JSONObject();
								JSONArray array = new JSONArray();
								// Builds {"result":[{"isOpenScene":p} six times],"url":u}, copying
								// the response's permission flag into all six entries. The header
								// keeps this string and hands it to BreakThroughListActivity.
								for (int i = 0; i < 6; i++) {
									JSONObject item = new JSONObject();
									item.put("isOpenScene", response.isPermission());
									array.put(i, item);
								}
								json.put("result", array);
								json.put("url", response.getUrl());
								metersHeader.setWashedOff(json.toString());
							}
						}
					}
				} catch (JsonIOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Also reached when responseContent is null, fails validation, or throws a caught
			// exception.
			ShowDialog.dismissDialog();
		}
		
		@Override
		public void onRequest() {
			
		}
		
		@Override
		public void onError(String errorMessage, String url, int actionId) {
			ShowDialog.dismissDialog(MetersActivity.this);
			if (actionId == LOADINFO) {
				// Keeps pageNum on the last page that loaded: a failure at page 3 resets it to 2,
				// so the next load-more asks for 3 again. Page 1 is never decremented.
				if (pageNum > 1) {
					pageNum--;
				}
				mListView.stopLoadMore();
			}
			// The toast is shown for failures of either request.
			StaticClass.showToast2(MetersActivity.this, "网络连接异常，请稍后重试");
		}
	};
}
