/*
 * Shows a paged list of evaluation records for the current child, term and class, with a header
 * line built from the flower and issue totals. onCreate sets up the views, shows a loading dialog
 * and requests page 1. Pull-to-refresh resets currentPageNum to 1, and load-more increments it
 * before requesting again. Each request first disables pull-load, and requestListener turns it
 * back on only when a page returns 10 or more rows. Page 1 replaces the adapter's rows, while
 * later pages append to them.
 */
package com.belneren.mexue.activity.setting.evaluate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.model.evaluate.EvaluationRecordList;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import me.maxwin.view.XListView;

public class EvaluationRecordActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	
	/**
	 * Action id sent with each request and compared in both listener callbacks, so only responses
	 * to the list request touch the list.
	 */
	private static final int findProcessList = ConstulInfo.ActionNet.FindProcessList.ordinal();
	
	private XListView xList;
	private EvaluationRecordAdapter mAdapter;
	
	private TextView recordInfo;
	private static int PAGE_NUM = 1;
	/**
	 * Sent as pageNum; onRefresh puts it back to 1 and onLoadMore raises it by one.
	 */
	private int currentPageNum = PAGE_NUM;
	private UserInformation userInfo;
	private boolean noMoreData;
	protected boolean isFirstRequestSuccess;

	String mNoMoreData;
	
	private EvaluationRecordList originalData;
	
	/**
	 * The intent carries no extras, because the query parameters are read from UserInformation.
	 */
	public static Intent getIntent(Context context) {
		Intent intent = new Intent(context, EvaluationRecordActivity.class);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluation_record);
		
		// Must run before findProcessList, which reads userInfo and xList set up there.
		iniView();
		
		ShowDialog.showDialog(this, TAG);
		findProcessList();
	}
	
	private void iniView() {
		userInfo = UserInformation.getInstance();
		
		findViewById(R.id.back_btn).setOnClickListener(this);
		recordInfo = (TextView) findViewById(R.id.record_info);
		xList = (XListView) findViewById(R.id.xlist_process_info);
		mAdapter = new EvaluationRecordAdapter(this);
		xList.setAdapter(mAdapter);
		xList.setXListViewListener(this);
		
		mNoMoreData = getString(R.string.xlist_load_no_data);
	}

	@Override
	public void onRefresh() {
		// Going back to page 1 makes onSuccess clear the adapter before adding the new rows.
		currentPageNum = 1;
		noMoreData = false;
		findProcessList();
	}

	@Override
	public void onLoadMore() {
		// When noMoreData is set, the page number stays the same and the indicators are stopped
		// instead of sending a request.
		if (noMoreData) {
			noMoreData();
			xList.stopLoadMore();
			xList.stopRefresh();
		} else {
			// Example: after page 1 returned 10 rows, this sends pageNum 2, and its rows are
			// appended because currentPageNum is no longer 1.
			currentPageNum ++;
			findProcessList();
		}
	}
	
	private void noMoreData() {
		StaticClass.showToast2(this, "已无更多内容");
	}

	private void forbiddenRefreshOrLoad() {
		xList.setPullLoadEnable(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finishActivity();

			break;

		default:
			break;
		}
	}
	
	private void finishActivity() {
		// Sets the application's pro-info flag when an application instance exists, then closes
		// with a left-to-right slide.
		if (TsApplication.getInstance() != null) {
			TsApplication.getInstance().setProInfo(true);
		}
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
	
	private void findProcessList() { // 查询家长评价进度

		// Done first so load-more stays off until onSuccess decides from this response whether
		// another page may exist.
		forbiddenRefreshOrLoad();

		RequestMap params = new RequestMapChild(this);
		params.put("m", "parentHistoryProcessInfoList");
		params.put("pageNum", String.valueOf(currentPageNum));
		// The page size of 10 matches the threshold of 10 rows that onSuccess uses to re-enable
		// load-more.
		params.put("pageSize", "10");
		params.put("userId", userInfo.getUserId());
		params.put("childId", userInfo.getChildId());
		params.put("termId", userInfo.getTermId());
		params.put("classId", userInfo.getClassIds());

		// The last argument is the action id handed back to the listener. The returned handle is
		// kept in mLoadControler so that back press and onDestroy can cancel it.
		mLoadControler = rmInstance.get(ConstulInfo.URL_API
				+ "evaluate/process", params, requestListener, false, 30000, 1,
				findProcessList);
	}
	
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			Log.d(TAG, "onError : actionId = " + actionId + ", errorMsg = " + errorMsg);
			System.out.println("errorMsg = " + errorMsg);
			ShowDialog.dismissDialog();
			StaticClass.showToast2(EvaluationRecordActivity.this, "网络连接异常，请稍后重试");
			if (actionId == findProcessList) {
				xList.stopLoadMore();
				xList.stopRefresh();
			}
		}

		@Override
		public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
			Log.d(TAG, "onSuccess : actionId = " + actionId + ", response = " + response);
			System.out.println("response = " + response);
			ShowDialog.dismissDialog();
	    	JsonValidator jsonVal = new JsonValidator();
	    	boolean isJson = jsonVal.validate(response);
	    	// A response that is not valid JSON leaves the list unchanged after the indicators are
	    	// stopped.
	    	if (!isJson) {
				xList.stopLoadMore();
				xList.stopRefresh();
	    		return;
	    	}
			// When ReqUiifQu.isGradeUping returns true for the response, parsing is skipped and
			// only the dialog and indicators are cleared.
			if (ReqUiifQu.isGradeUping(response, EvaluationRecordActivity.this)) {
				ShowDialog.dismissDialog();
				xList.stopLoadMore();
				xList.stopRefresh();
				return;
			}
	    	
			Gson gson = new Gson();
			JsonReader reader = new JsonReader(new StringReader(response));
			if (actionId == findProcessList) {
				try {
					originalData = gson.fromJson(reader, EvaluationRecordList.class);

					// The header and rows change only for a parsed, successful, non-null result;
					// otherwise the header is hidden and the adapter keeps its current rows.
					if (originalData != null && originalData.isSuccess()) {
						if (originalData.getResult() != null) {
							recordInfo.setVisibility(View.VISIBLE);
							recordInfo.setText(String.format("本学期共发小红花%s朵，提醒%s次", String.valueOf(originalData.getResult().getFlowerTotalCount()),
									String.valueOf(originalData.getResult().getIssueTotalCount())));
							if (currentPageNum == 1) { // 刷新操作,先清空数据
								mAdapter.getList().clear();
							}
							if (originalData.getResult().getData() != null) {
								if (originalData.getResult().getData().size() > 0) {
									mAdapter.getList().addAll(originalData.getResult().getData());
									// A full page of 10 or more rows enables load-more, while
									// fewer rows, an empty list or a null list disables it.
									// Example: 10 rows lets the user pull for page 2, but 4 rows
									// ends paging.
									if (originalData.getResult().getData().size() >= 10) {
										xList.setPullLoadEnable(true);
									} else {
										xList.setPullLoadEnable(false);
									}
								} else {
									xList.setPullLoadEnable(false);
								}
							} else {
								xList.setPullLoadEnable(false);
							}
						} else {
							recordInfo.setVisibility(View.GONE);
						}
					} else {
						recordInfo.setVisibility(View.GONE);
					}
					mAdapter.notifyDataSetChanged();
					// These calls run for every parsed outcome, including failure or a null
					// result. If parsing throws, the catch below stops the spinners.
					xList.stopLoadMore();
					xList.stopRefresh();
					xList.setRefreshTime(new SimpleDateFormat().format(new Date()));
				} catch (Exception e) {
					e.printStackTrace();
					xList.stopLoadMore();
					xList.stopRefresh();
				}
			}
		}

		@Override
		public void onRequest() {
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// onPause uses the same page key, so the start and end calls stay paired.
		UMengUtils.onPageStart("mine.eval.flowers.single");
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("mine.eval.flowers.single");
		UMengUtils.onActivityPause(this);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels the pending list request once back navigation has been handled.
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling and dismissing here also covers exits that do not go through onBackPressed.
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
		ShowDialog.dismissDialog();
		super.onDestroy();
	}

}
