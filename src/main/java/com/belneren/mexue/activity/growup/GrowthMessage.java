/*
 * Shows a paged list of growth replies and likes for one class, fetched ten items at a time from
 * the growth API. dataDispose reads classId and isNew from the starting intent and requests page
 * 1. Refresh, the reload button and a removal reported back from ShowGrowthDetails also restart at
 * page 1, while load-more advances pageNum. Each response goes through requestListener, which
 * validates and parses the JSON and hands the model to VollerySuccess; that method replaces or
 * appends dataAll and decides whether load-more stays enabled. pageNum, isLoad and isStopLoad are
 * shared by these callbacks: a failed page steps pageNum back, and isLoad blocks a second
 * load-more until the current one answers.
 */
package com.belneren.mexue.activity.growup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.adapter.growup.GrowthMeaageAdapter;
import com.belneren.mexue.model.growup.GrowthMeaageItemModel;
import com.belneren.mexue.model.growup.GrowthMeaageModel;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.NoNetwork;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class GrowthMessage extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.growth_message);
		no_more_content = getString(R.string.no_more_content);
		initView();
		dataDispose();
	}

	private void initView() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(R.string.growth_message);
		back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		growth_message_list = (XListView) findViewById(R.id.growth_message_list);
		// The layout's divider height is saved so that handleDivider can restore it after setting
		// it to 0 for an empty list.
		mDividerHeight = growth_message_list.getDividerHeight();
		// Load-more starts disabled; VollerySuccess turns it on only when page 1 returns a full 10
		// items or when a later page loads.
		growth_message_list.setPullLoadEnable(false);
		back.setOnClickListener(this);
		growth_message_list.setOnItemClickListener(this);
		growth_message_list.setXListViewListener(this);
		
		noNetworkInclude = findViewById(R.id.include_no_network);
		reloadBtn = (Button) noNetworkInclude.findViewById(R.id.btn_reload);
		reloadBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reload restarts from page 1, so a successful answer replaces dataAll instead of
				// appending to it.
				ShowDialog.showDialog(GrowthMessage.this, "growthMessage");
        		pageNum = 1;
        		volleryGrowthMsg(pageNum);
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_return:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;

		default:
			break;
		}
	}

	private void dataDispose() {
		Intent intent = getIntent();
		// getStringExtra yields null for a missing extra, which also replaces isNew's initial
		// empty string.
		classId = intent.getStringExtra("classId");
		isNew = intent.getStringExtra("isNew");
		ShowDialog.showDialog(this, "");
		pageNum = 1;
		volleryGrowthMsg(pageNum);
	}
	
	/**
	 * The pageNum parameter shadows the field, and every caller passes the field, so the requested
	 * page is the same page VollerySuccess later checks.
	 */
	private void volleryGrowthMsg(int pageNum) {
		UserInformation userUtils = TokUseriChSingle
				.getUserUtils(GrowthMessage.this);
		String schoolId = userUtils.getSchoolId();
		String termid = userUtils.getTermId();

		RequestMap params = new RequestMapChild(this);
		params.put("m","getGrowthReplyAndLike");
		params.put("schoolId", schoolId);
		params.put("termid", termid);
		params.put("classId", classId);
		// recordMsgIds is empty on the first request; after that it echoes the value returned by
		// the last successful response.
		params.put("recordMsgIds", recordMsgIds);
		params.put("userType","parent");
		params.put("isNew", isNew);
		// The page size is 10, the same number VollerySuccess compares against to detect a short,
		// final page.
		params.put("pageSize", "10");
		params.put("pageNum", pageNum + "");
		// growthMessage is the action id handed back to onSuccess, which parses only responses
		// that carry it.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "growth",
				params, requestListener, false, 30000, 1, growthMessage);
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String response, Map<String, String> headers,
				String url, int actionId) {
			NoNetwork.haveNetwork(growth_message_list, noNetworkInclude);
			Gson gson = new Gson();
			JsonValidator jsonValidator = new JsonValidator();
			// Only text that passes JsonValidator is parsed; anything else is handled like a
			// failed request.
			boolean flag_isJson = jsonValidator.validate(response);
			if (flag_isJson) {
				JsonReader reader = new JsonReader(new StringReader(response));
				
				if(actionId == growthMessage) {
					try {
						// If parsing throws, the field stays null. VollerySuccess receives that
						// value.
						growthMeaageModel = null;
						growthMeaageModel = gson.fromJson(reader,
								GrowthMeaageModel.class);
					} catch (JsonIOException e) {
						e.printStackTrace();
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					VollerySuccess(growthMeaageModel);
				}
			} else {
				// Stepping the page back makes the next load-more ask for the same page again: if
				// page 3 fails, pageNum becomes 2, and onLoadMore raises it to 3 once more.
				if (pageNum > 1) {
					pageNum--;
				}
				messageFail();
				noNetwork();
			}
			// Re-arms load-more after each successful response unless the last page was reached.
			// onError resets isLoad the same way.
			if(!isStopLoad) {
				isLoad = true;
			}
		}

		@Override
		public void onRequest() {
			
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			onStopLoadXListView();
			ShowDialog.dismissDialog();
			if (pageNum > 1) {
				pageNum--;
			}
			if(!isStopLoad) {
				isLoad = true;
			}
			noNetwork();
		}
	};

	private void noNetwork() {
		// If rows are already shown, the list stays in place and noNetworkHaveData handles the
		// notice; if there are none, noNetworkNoData swaps the list for the no-network include.
		if (dataAll != null && dataAll.size() > 0) {
			NoNetwork.noNetworkHaveData(GrowthMessage.this,
					growth_message_list, noNetworkInclude);
		} else {
			NoNetwork.noNetworkNoData(growth_message_list, noNetworkInclude);
		}
	}

	private void messageFail() {
		onStopLoadXListView();
		ShowDialog.dismissDialog();
		StaticClass.showToast2(GrowthMessage.this, "网络连接异常，请稍后重试");
	}

	private void VollerySuccess(
			GrowthMeaageModel growthMeaageModel) {
		// The adapter is created on the first parsed response, even when the model is null, so the
		// list gets an adapter whichever way that response ended.
		if(this.growthMeaageAdapter == null){
			this.growthMeaageAdapter = new GrowthMeaageAdapter(this);
			growth_message_list.setAdapter(growthMeaageAdapter);
		}
		if(growthMeaageModel != null) {
			onStopLoadXListView();
			ShowDialog.dismissDialog();
			boolean success = growthMeaageModel.isSuccess();
			if (success) {
				recordMsgIds = growthMeaageModel.getRecordMsgIds();
				List<GrowthMeaageItemModel> data = growthMeaageModel.getData();
				
				// Page 1 replaces the rows (refresh, reload, removal); later pages are appended.
				if (pageNum == 1) {
					dataAll.clear();
					dataAll.addAll(data);
				} else {
					dataAll.addAll(data);
				}
				this.growthMeaageAdapter.setData(this.dataAll);
				//用以定位加载更多后，列表的位置。
				if(pageNum != 1) {
					// This scrolls to the first appended row; for example, with 20 rows before and
					// 10 new, dataAll.size() - data.size() = 30 - 10 = 20.
					growth_message_list.setSelection(dataAll.size() - data.size());
				}
				// 如果是第一页加载
				if (pageNum == 1 && (data.size() < 10)) {
					growth_message_list.setPullLoadEnable(false);
				}else {
					growth_message_list.setPullLoadEnable(true);
				}
				// 最后一页加载不到10条
				if ((pageNum != 1) && (data.size() < 10)) {
					// While isStopLoad is set, neither onSuccess nor onError re-arms isLoad, so
					// later load-more gestures only show the no-more toast.
					isStopLoad = true;
					noMoreContent();
				} else {
					isStopLoad = false;
				}
			}else{
				// When the server flags a failure, its message is shown, pageNum is not rolled
				// back, and dataAll is left unchanged.
				StaticClass.showToast2(GrowthMessage.this, growthMeaageModel.getMsg());
			}
			handleDivider();
		}else{
			// A null model means parsing failed, so the page is stepped back as it is after a
			// request error.
			if (pageNum > 1) {
				pageNum--;
			}
			messageFail();
		}
		
	}
	
	private void handleDivider() {
		if(dataAll.size() == 0) {
			growth_message_list.setDividerHeight(0);
		}else {
			growth_message_list.setDividerHeight(mDividerHeight);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Row 0 of the list is not a data row (LIST_VIEW_DEFAULT_COUNT = 1), so position 1 maps to
		// dataAll[0]; positions outside 1..dataAll.size() are ignored.
		if ((position - LIST_VIEW_DEFAULT_COUNT >= 0) && (position - LIST_VIEW_DEFAULT_COUNT < dataAll.size())) {
			Intent intent = new Intent();
			intent.setClass(GrowthMessage.this, ShowGrowthDetails.class);
			intent.putExtra("recordId", dataAll.get(position - LIST_VIEW_DEFAULT_COUNT)
					.getRecordId());
			intent.putExtra("classId", classId);
			// The DEATILS request code lets onActivityResult recognise the answer from
			// ShowGrowthDetails.
			startActivityForResult(intent, DEATILS);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}

	}

	@Override
	protected void onDestroy() {
		// Dismissing the dialog first keeps it from outliving the activity.
		ShowDialog.dismissDialog();
		super.onDestroy();
	}

	// 以下是监听的方法和使用的对象
	private XListView growth_message_list;
	private TextView back, title_name;
	private int pageNum = 1;
	private List<GrowthMeaageItemModel> dataAll = new ArrayList<GrowthMeaageItemModel>();
	private String classId;
	private final int DEATILS = 1000;
	private String isNew = "";
	private String recordMsgIds = "";
	private GrowthMeaageModel growthMeaageModel;
	private String no_more_content;
	private boolean isStopLoad;
	/**
	 * isLoad is true while a load-more may be sent; onLoadMore clears it, and the next response
	 * sets it again unless isStopLoad is set.
	 */
	private boolean isLoad = true;
	private static final int growthMessage = ConstulInfo.ActionNet.growthMessage.ordinal();
	private GrowthMeaageAdapter growthMeaageAdapter;
	private View noNetworkInclude;
	private Button reloadBtn;
	private int mDividerHeight;
	private static final int LIST_VIEW_DEFAULT_COUNT = 1;

	@Override
	public void onRefresh() {
		// A refresh leaves isLoad alone; the page-1 response clears isStopLoad and then re-arms
		// isLoad.
		pageNum = 1;
		volleryGrowthMsg(pageNum);
	}

	@Override
	public void onLoadMore() {
		// If isLoad is false because a request is still running, noMoreContent only stops the
		// indicator; after the last page isStopLoad is also true, so it shows the no-more toast as
		// well.
		if (isLoad) {
			pageNum++;
			volleryGrowthMsg(pageNum);
			isLoad = false;
		}else {
			noMoreContent();
		}
	}

	private void noMoreContent() {
		if (isStopLoad) {
			StaticClass.showToast2(GrowthMessage.this, no_more_content);
		}
		onStopLoadXListView();
	}

	private void onStopLoadXListView() {
		// Both indicators are stopped because either gesture may have started the request.
		growth_message_list.stopRefresh();
		growth_message_list.stopLoadMore();
		growth_message_list.setRefreshTime(new Date().toLocaleString());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume and onPause use the same page name, so each start pairs with an end.
		UMengUtils.onPageStart("growth.remind");
		UMengUtils.onActivityResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("growth.remind");
		UMengUtils.onActivityPause(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK && requestCode == DEATILS) {
			if(data != null) {
				boolean isRemove = data.getBooleanExtra("isRemove", false);
				// A removal reported by the detail screen reloads from page 1, so the removed
				// record drops out of dataAll.
				if(isRemove) {
					ShowDialog.showDialog(this, "");
					pageNum = 1;
					volleryGrowthMsg(pageNum);
				}
			}
		}
	}
	

}
