/*
 * Shows the notices the current user has sent, fetched from the server 10 per page into an
 * XListView with pull-to-refresh and load-more. pageNum is the last page requested: refresh resets
 * it to 1, load-more raises it, and failed or empty loads lower it again. Pages build up in
 * teaInformItemAll, which page 1 replaces and later pages extend. The isRefresh/isLoad flags stop
 * repeated gestures from firing until a reply or error sets them back. Leaving the screen goes to
 * the received-notices screen when the activity was launched with type "sendInfo".
 */
package com.belneren.mexue.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.message.HistoryNoticeTeacherAdapter;
import com.belneren.mexue.model.Updata;
import com.belneren.mexue.model.messsage.TeaInform;
import com.belneren.mexue.model.messsage.TeaInformItem;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ConstulTokenUserid;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * 历史信箱老师的页面：老师发送的消息
 */
public class HistoricalNoticeTeacherActivity extends BaseActivity implements
		View.OnClickListener {

	private static final int HistoricalNoticeTeacher = ConstulInfo.ActionNet.HistoricalNoticeTeacher
			.ordinal();

	/**
	 * 1-based page number sent with each request; the page size is fixed at 10.
	 */
	private int pageNum = 1;

	private LoadControler mLoadControler = null;
	private HistoryNoticeTeacherAdapter historyNoticeAdapter;
	private XListView notice_list;
	private ImageView no_notice;

	private TeaInform teaInform;

	// 下拉刷新正在刷新标志
	private boolean isRefresh = true;
	private boolean isLoad = true;

	// 已加载所有条目
	private List<TeaInformItem> teaInformItemAll;
	private RequestManager rmInstance;

	private Button back;
	private Button title_left;
	private Button title_right;
	/**
	 * Launch extra that finsh compares with "sendInfo" to choose where leaving goes.
	 */
	private String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.historical_notice_teacher_aty);
		rmInstance = RequestManager.getInstance();
		type = getIntent().getStringExtra("type");

		initView();
		ShowDialog.showDialog(HistoricalNoticeTeacherActivity.this,"HistoricalNoticeTeacherActivity");

		volleyHistoryNotice();
		teaInformItemAll = new ArrayList<TeaInformItem>();
		// 下拉刷新
		notice_list.setPullLoadEnable(false);
		notice_list.setXListViewListener(new XListView.IXListViewListener() {

			public void onRefresh() {
				if (isRefresh) {
					// Refresh cancels any request still in flight, such as a load-more, before
					// going back to page 1.
					if (mLoadControler != null) {
						mLoadControler.cancel();
					}
					pageNum = 1;
					volleyHistoryNotice();
					isRefresh = false;
				}
			}

			public void onLoadMore() {
				if (isLoad) {
					// The page is raised before the request; getSendInfoFail or an empty result
					// lowers it again.
					pageNum++;
					volleyHistoryNotice();
					isLoad = false;
				}
			}
		});

	}

	private void initView() {
		title_left = (Button) findViewById(R.id.contact_teacher_left);
		// Styles the left (received) tab as unselected and the right (sent) tab as selected;
		// tapping the left tab leaves through finsh.
		title_left.setText(getString(R.string.message_notice_reciived));
		title_left.setBackgroundResource(R.drawable.contact_teacher_left);
		title_left.setTextColor(getResources().getColor(
				R.color.title_bar_bottom_line));
		title_right = (Button) findViewById(R.id.contact_teacher_right);
		title_right.setText(getString(R.string.message_notice_send));
		title_right.setBackgroundResource(R.drawable.contact_tea_right_blue);
		title_right.setTextColor(getResources().getColor(R.color.white));

		back = (Button) findViewById(R.id.title_return_sing);
		back.setVisibility(View.VISIBLE);

		notice_list = (XListView) findViewById(R.id.historical_notice_list);
		notice_list.setVisibility(View.VISIBLE);
		no_notice = (ImageView) findViewById(R.id.historical_notice_teacher_no_notice);
		no_notice.setVisibility(View.GONE);

		back.setOnClickListener(this);
		title_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_return_sing:
			finsh();
			break;
		case R.id.contact_teacher_left:
			finsh();
			break;
		default:
			break;
		}
	}

	private void finsh() {
		// For "sendInfo" this opens HistoricalReceivedNoticeTeaAty before finishing; otherwise it
		// only finishes.
		if (type.equals("sendInfo")) {
			Intent intent = new Intent();
			intent.setClass(HistoricalNoticeTeacherActivity.this,
					HistoricalReceivedNoticeTeaAty.class);
			HistoricalNoticeTeacherActivity.this.startActivity(intent);
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		} else {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
	}

	private void onStopLoadXListView() {
		notice_list.stopRefresh();
		notice_list.stopLoadMore();
		notice_list.setRefreshTime(new Date().toLocaleString());
	}

	/**
	 * Posts m=getSendInform with the current pageNum and a page size of 10.
	 */
	private void volleyHistoryNotice() {
		String tokensp = ConstulTokenUserid.getToken(this);// token
		String userIdsp = ConstulTokenUserid.getUserId(this);// userId
		RequestMap params = new RequestMap();
		params.put("token", tokensp);
		params.put("userId", userIdsp);
		params.put("m", "getSendInform");
		params.put("pageNum", pageNum + "");
		params.put("pageSize", "10");
		mLoadControler = rmInstance.post(
				"https://www.school-app.example/mobile/api/inform", params,
				requestListener, false, 30000, 2,
				HistoricalNoticeTeacher);

	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String response, Map<String, String> headers,
				String url, int actionId) {
			Log.v("http result", response);

			// A reply that is not valid JSON is treated as a failed load.
			JsonValidator jsonVal = new JsonValidator();
			boolean isJson = jsonVal.validate(response);
			if (isJson) {
				Gson gson = new Gson();
				if (isUpdating(response, gson)) {
					return;
				}
				JsonReader reader = new JsonReader(new StringReader(response));
				if (actionId == HistoricalNoticeTeacher) {
					if (response != null) {
						teaInform = gson.fromJson(reader, TeaInform.class);
						getSendInfoSuccess();
					} else {
						getSendInfoFail();
					}
				}
			} else {
				getSendInfoFail();
			}

			// Runs after every reply except an update notice, which returns early; isUpdating sets
			// the flags back itself in that case.
			isRefresh = true;
			isLoad = true;
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			if (actionId == HistoricalNoticeTeacher) {
				getSendInfoFail();
			}
			isRefresh = true;
			isLoad = true;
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
		boolean isUpdating = false;
		if (!TextUtils.isEmpty(response)) {
			// Parses the whole response as Updata; the caller has already checked that it is valid
			// JSON.
			Updata up = gson.fromJson(response, Updata.class);
			if (up != null) {
				if (up.isUpdating()) {
					isUpdating = true;
					StaticClass.showToast2(HistoricalNoticeTeacherActivity.this,
							"" + up.getMsg());
					ShowDialog.dismissDialog();
					onStopLoadXListView();
					isRefresh = true;
					isLoad = true;
				} else {
					isUpdating = false;
				}
			}
		}
		return isUpdating;
	}

	/**
	 * 获取公告信息
	 */
	private void getSendInfoSuccess() {
		ShowDialog.dismissDialog();
		onStopLoadXListView();
		if (teaInform != null) {
			List<TeaInformItem> teaInformItem = teaInform.getInformItemList();
			// An empty first page hides the list and shows the empty-state image.
			if (pageNum == 1 && teaInformItem.size() == 0) {
				notice_list.setVisibility(View.GONE);
				no_notice.setVisibility(View.VISIBLE);
			} else {
				notice_list.setVisibility(View.VISIBLE);
				no_notice.setVisibility(View.GONE);
				// Page 1 replaces what was collected before, and later pages append to it.
				if (pageNum == 1) {
					// 删除之前的条目
					teaInformItemAll.clear();
					// 将现在的条目加入全局变量
					teaInformItemAll.addAll(teaInformItem);
				} else {
					teaInformItemAll.addAll(teaInformItem);
				}

				if (teaInformItem != null) {
					// A new adapter over the whole collected list is set each time, which scrolls
					// back to the top; setSelection below moves to the new rows.
					historyNoticeAdapter = new HistoryNoticeTeacherAdapter(
							HistoricalNoticeTeacherActivity.this,
							teaInformItemAll);
					notice_list.setAdapter(historyNoticeAdapter);
				}
				historyNoticeAdapter.notifyDataSetChanged();
				if (pageNum != 1) {
					// E.g. 10 rows already shown and 10 new ones gives 20 in total, so index 10 is
					// selected, the first new row.
					notice_list.setSelection(teaInformItemAll.size()
							- teaInformItem.size());// 总条数-新加载的条数
				}
				// A full page turns load-more on; a shorter page leaves it as it was.
				if (teaInformItem.size() >= 10) {
					notice_list.setPullLoadEnable(true);
				}
				// An empty later page steps pageNum back so the next load-more asks for the same
				// page again.
				if (teaInformItem.size() == 0) {
					pageNum--;
					StaticClass.showToast2(HistoricalNoticeTeacherActivity.this,
							"已无更多内容");
				}
			}
		} else {
			StaticClass.showToast2(HistoricalNoticeTeacherActivity.this,
					"错误的提示信息");
		}
	}

	/**
	 * 获取数据失败
	 */
	private void getSendInfoFail() {
		ShowDialog.dismissDialog();
		onStopLoadXListView();
		// A failed load-more steps back to the last good page, and page 1 never goes below 1.
		if (pageNum > 1) {
			pageNum--;
		}
		StaticClass.showToast2(HistoricalNoticeTeacherActivity.this, "网络连接异常，请稍后重试");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key cancels the pending request and leaves through finsh. It returns true
		// without calling super, so the default back handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mLoadControler != null) {
				mLoadControler.cancel();
			}
			finsh();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
