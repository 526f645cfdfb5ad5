/*
 * Shows the list returned by the "getActivityList" API and lets the user pick an activity to
 * return to the caller. onCreate, onRefresh and onLoadMore post the same request with action
 * TEAMLIST, and requestListener fills the adapter. pageNum is not added to the request parameters;
 * it only decides whether results replace or extend the list. Picking the already selected
 * activity just closes the screen. Picking with none selected returns the choice at once, and
 * otherwise a dialog asks before replacing.
 */
package com.belneren.mexue.publisher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.main.bean.TeamFeedBackHotActivitysBean;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.view.NormalRemindDialog;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import me.maxwin.view.XListView;

public class TeamFeedBackActivitys extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener{

	private XListView mListView;
	private TeamFeedBackActivityAdapter mAdapter;
	/**
	 * Action code sent with each request and matched in onSuccess.
	 */
	private static final int TEAMLIST=0x01;
	/**
	 * Starts at 1 and is reset by onRefresh, raised by onLoadMore, and lowered again when a later
	 * page returns no result.
	 */
	private int pageNum = 1;
	/**
	 * Activity the caller already chose, from the "activitysId" extra; empty or null means none is
	 * selected yet.
	 */
	private String activitysId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_feedback_hot_activitys);
		
		mListView = (XListView) findViewById(R.id.listview);
		// Both pull gestures start disabled, and onSuccess also sets pull-load to false.
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(this);

		mAdapter = new TeamFeedBackActivityAdapter(this);
		mListView.setAdapter(mAdapter);
		
		activitysId = getIntent().getStringExtra("activitysId");
		findViewById(R.id.back_btn).setOnClickListener(this);
		
		// The loading dialog is closed in onSuccess or onError.
		ShowDialog.showDialog(this, "正在加载...");
		RequestMap params = new RequestMapChild(TeamFeedBackActivitys.this);
		params.put("m", "getActivityList");
		RequestManager.getInstance().post(ConstulInfo.URL_API + "yp", params, requestListener, false, 30000,
				TEAMLIST,
                1);

	
	}

	@Override
	public void onRefresh() {
		// Resetting to 1 makes onSuccess clear the adapter before adding the new rows.
		pageNum = 1;
		RequestMap params = new RequestMapChild(TeamFeedBackActivitys.this);
		params.put("m", "getActivityList");
		RequestManager.getInstance().post(ConstulInfo.URL_API + "yp", params, requestListener, false, 30000,
				TEAMLIST,
                1);
	}

	@Override
	public void onLoadMore() {
		pageNum = pageNum+1;
		RequestMap params = new RequestMapChild(TeamFeedBackActivitys.this);
		params.put("m", "getActivityList");
		RequestManager.getInstance().post(ConstulInfo.URL_API + "yp", params, requestListener, false, 30000,
				TEAMLIST,
                1);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// Skip the list header and footer
		if (position == 0 || position == mAdapter.getCount() + 1) {
			return;
		}
		
		// Choosing the current activity closes the screen with no result, so the caller keeps its
		// selection.
		if(mAdapter.getItem(position - 1).getActivityId().equals(activitysId)){
			finish();
		}else if(TextUtils.isEmpty(activitysId)){
			Intent intent = new Intent();
			TeamFeedBackHotActivitysBean bean = new TeamFeedBackHotActivitysBean();
			bean.setActivityId(mAdapter.getItem(position - 1).getActivityId());
			bean.setActivityTitle("※"+mAdapter.getItem(position - 1).getActivityTitle()+"※");
		    intent.putExtra(BEANKEY, bean);
		    setResult(RESULT_OK, intent);
		    finish();
		}else{
			// Only the sure_btn click returns the new choice; any other button leaves the screen
			// open.
			NormalRemindDialog dialog = new NormalRemindDialog(this, "您已选择参与活动，是否替换？","", "替换", "取消", new NormalRemindDialog.OnNormalRemindListener(){
				@Override
				public void onRemind(View view) {
					switch (view.getId()) {
					case R.id.sure_btn:
						Intent intent = new Intent();
						TeamFeedBackHotActivitysBean bean = new TeamFeedBackHotActivitysBean();
						bean.setActivityId(mAdapter.getItem(position - 1).getActivityId());
						bean.setActivityTitle("※"+mAdapter.getItem(position - 1).getActivityTitle()+"※");
					    intent.putExtra(BEANKEY, bean);
					    setResult(RESULT_OK, intent);
					    finish();
						break;
					default:
						break;
					}
				}
			});
			dialog.show();
		}
	}
	
	/**
	 * Extra key under which the chosen bean is returned.
	 */
	public static final String BEANKEY = "beankey";
	
	protected RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		// One Gson instance is reused for every response.
		Gson gson = new Gson();
		
		@Override
		public void onSuccess(String response, Map<String, String> headers, String url, int action) {
			// Loading indicators are stopped before parsing, so they clear even when the body is
			// null or not JSON.
			ShowDialog.dismissDialog();
			mListView.stopLoadMore();
			mListView.stopRefresh();
			try {
				if (response != null) {
					JsonValidator validator = new JsonValidator();
					// A body that fails the JSON check is silently ignored.
					boolean isJson = validator.validate(response);

					if (isJson) {
											
						JsonReader reader = new JsonReader(new StringReader(response));
						switch (action) {
						case TEAMLIST:
							TeamFeedBackHotActivitysResponse tResponse = gson.fromJson(reader, TeamFeedBackHotActivitysResponse.class);
							// With a non-empty list, the first page clears the adapter and later
							// pages append. An empty list changes nothing.
							if (tResponse != null && tResponse.getResult() != null) {
								if (tResponse.getResult().size() > 0) {
									if (pageNum == 1) {
										mAdapter.clear();
									}
									mAdapter.getList().addAll(tResponse.getResult());
									mAdapter.notifyDataSetChanged();
									if (tResponse.getResult().size() >= 10) {
										mListView.setPullLoadEnable(false);
									} else {
										mListView.setPullLoadEnable(false);
									}
								} else {
									mListView.setPullLoadEnable(false);
								}
								mListView.stopLoadMore();
								mListView.stopRefresh();
								// The refresh time uses the default locale pattern of
								// SimpleDateFormat.
								SimpleDateFormat format = new SimpleDateFormat();
								mListView.setRefreshTime(format.format(new Date()));
							} else {
								// A missing response or result undoes the load-more increment, so
								// 3 becomes 2; page 1 stays at 1.
								if (pageNum > 1) {
									pageNum--;
								}
							}
							break;
						}
					}
				}
			} catch (JsonIOException e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void onRequest() {
			
		}
		
		@Override
		public void onError(String error, String url, int action) {
			// Unlike a missing result, a network error does not roll back pageNum.
			ShowDialog.dismissDialog(TeamFeedBackActivitys.this);
			StaticClass.showToast2(TeamFeedBackActivitys.this, "网络连接异常，请稍后重试");
			mListView.stopLoadMore();
			mListView.stopRefresh();
		}
	};
}
