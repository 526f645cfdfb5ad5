/*
 * Lists the user's recordings for one activity, lets the user pick one, and submits it as the
 * entry for that activity. The activity id and name come from the launching intent. loadDetail
 * pages through recordings ten at a time, and the shared listener appends them to the list the
 * adapter wraps. Tapping a row marks it as the only selected item and enables title_name2, which
 * opens a confirm dialog; confirming sends the selected item through registrationActivities, and a
 * successful reply closes the screen. signup_luzhi starts ShortAudioActivity to make a new
 * recording.
 */
package com.belneren.mexue.main.reader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.languagesumming.activity.ShortAudioActivity;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.model.MyvoiceBean;
import com.belneren.sdk.model.MyvoiceResult;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.sdk.view.NormalRemindDialog;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;

import me.maxwin.view.XListView;

public class LibrarySignUpActivity extends BaseActivity {

	private UserInformation userInformation;
	private UserInfoItem userInfoItem;
	public static final int LIBRARYSIGNUP = 0x1011;
	private XListView signup_listview;
	private TextView back_btn, title_bar3, title_bar2, title_name2;
	private ImageView signup_luzhi;
	private String activityId, activityNameIntent;
	/**
	 * page is 0 on the first load from onCreate. Pull-to-refresh resets it to 0, and load-more adds
	 * 1.
	 */
	private int page;

	private LibrarySignUpAdapter adapter;
	private ArrayList<MyvoiceResult> list = new ArrayList<MyvoiceResult>();

	/**
	 * 外部接口调用跳转
	 * 
	 * @param context
	 * @return
	 */
	public static Intent getIntent(Context context, String activityId,
			String activityName) {
		Intent intent = new Intent(context, LibrarySignUpActivity.class);
		intent.putExtra("activityId", activityId);
		intent.putExtra("activityName", activityName);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_librarysignup);
		userInformation = TokUseriChSingle
				.getUserUtils(LibrarySignUpActivity.this);
		if (userInformation != null
				&& userInformation.getChildList() != null
				&& userInformation.getChildList().size() > 0) {
			userInfoItem = userInformation.getChildList().get(0);
		}

		// Read back under the same keys that getIntent(Context, String, String) writes; a missing
		// extra gives null.
		activityId = getIntent().getStringExtra("activityId");
		activityNameIntent = getIntent().getStringExtra("activityName");
		list.clear();

		initView();
		// initData runs here before any data arrives, so the list is empty and the empty-state
		// view title_bar3 shows until the first page loads.
		initData();
		loadDetail();

	}

	/**
	 * Switches between the list with title_bar2 and the empty-state title_bar3, depending on
	 * whether list holds any rows. It runs again after every successful page.
	 */
	private void initData() {
		if (list != null && list.size() > 0) {
			signup_listview.setVisibility(View.VISIBLE);
			title_bar2.setVisibility(View.VISIBLE);
			title_bar3.setVisibility(View.GONE);
		} else {
			signup_listview.setVisibility(View.GONE);
			title_bar2.setVisibility(View.GONE);
			title_bar3.setVisibility(View.VISIBLE);
		}
	}

	private void initView() {
		back_btn = (TextView) findViewById(R.id.back_btn);
		title_bar2 = (TextView) findViewById(R.id.title_bar2);
		title_bar3 = (TextView) findViewById(R.id.title_bar3);
		title_name2 = (TextView) findViewById(R.id.title_name2);
		signup_luzhi = (ImageView) findViewById(R.id.signup_luzhi);
		signup_listview = (XListView) findViewById(R.id.signup_listview);
		back_btn.setOnClickListener(this);
		title_name2.setOnClickListener(this);
		signup_luzhi.setOnClickListener(this);
		adapter = new LibrarySignUpAdapter(list,
				LibrarySignUpActivity.this);

		signup_listview.setAdapter(adapter);
		signup_listview.showHeaderBottomLine(false);

		signup_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 设置头部和底部不得响应点击事件
				int headerViewsCount = signup_listview.getHeaderViewsCount();
				int footerViewsCount = signup_listview.getFooterViewsCount();
				int viewsCount = signup_listview.getCount();
				// Accepts only data rows, ignoring positions below the header count and positions
				// at or past count minus footers. With one header, three items and one footer,
				// count is 5, and only positions 1 to 3 pass; position - 1 maps them to items 0 to
				// 2.
				if (position >= headerViewsCount
						&& (viewsCount - footerViewsCount) > position) {
					// Tapping the row that is already selected does nothing. Otherwise every
					// item's flag is rewritten so that exactly one is selected, and title_name2
					// becomes usable.
					if (!adapter.getItem(position - 1).isIslibraryitem()) {
						title_name2.setEnabled(true);
						for (int i = 0; i < adapter.getCount(); i++) {
							if (position - 1 == i) {
								adapter.getItem(i).setIslibraryitem(true);
							} else {
								adapter.getItem(i).setIslibraryitem(false);
							}
						}
						adapter.notifyDataSetChanged();
					}
				}
			}
		});

		// 实现 IXListViewListener 对下拉动作进行监听
		signup_listview.setXListViewListener(new XListView.IXListViewListener() {
			// 实现 onRefresh() 方法
			@Override
			public void onRefresh() {
				// A refresh restarts paging at page 0 and drops the old rows along with the
				// selection, so title_name2 stays disabled until a row is picked again.
				page = 0;
				list.clear();
				title_name2.setEnabled(false);
				loadDetail();
			}

			// 实现 onLoadMore() 方法
			@Override
			public void onLoadMore() {
				// Load-more requests the next page; its results are appended to the list, not
				// swapped in.
				++page;
				loadDetail();
			}
		});
	}

	/**
	 * Ends both pull animations and stamps the header with the current time in yy/MM/dd HH:mm:ss
	 * form. It runs only after a response passes JSON validation.
	 */
	private void onLoad() {
		signup_listview.stopRefresh();
		signup_listview.stopLoadMore();
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		SimpleDateFormat formatter = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
		String str = formatter.format(curDate);
		signup_listview.setRefreshTime(str);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();

			break;
		case R.id.title_name2:
			showRemindDialog(LibrarySignUpActivity.this, activityNameIntent);
			break;
		case R.id.signup_luzhi:
			// Opens the recording screen for this activity with request code 4105. The empty
			// strings and the 2 are passed straight through to ShortAudioActivity.newIntent.
			startActivityForResult(
					ShortAudioActivity.newIntent(LibrarySignUpActivity.this, "", "",
							"", activityId, activityNameIntent, 2),
					4105);
			break;
		default:
			break;
		}
	}

	protected void loadDetail() {
		final UserInformation userInformation = UserInformation.getInstance();
		RequestMap requestMap = new RequestMapChild(LibrarySignUpActivity.this);
		requestMap.put("m", "userRecording");
		requestMap.put("userId", userInformation.getUserId());
		requestMap.put("token", userInformation.getToken());
		requestMap.put("activityId", activityId);
		// page and pageSize together select the slice. pageSize 10 must match the threshold in
		// onSuccess that decides whether load-more stays enabled.
		requestMap.put("page", page + "");
		requestMap.put("pageSize", 10 + "");
		requestMap.put("type", 0 + "");
		requestMap.put("entrance", 2 + "");

		// Index 1 tells the shared listener that this reply is a recordings page.
		RequestManager.getInstance().post(ConstulInfo.URL_API + "lead/read",
				requestMap, requestListener, false, 30 * 1000, 1, 1);
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String content,
				Map<String, String> responseHeaders, String url, int index) {
			JsonValidator jsonValidator = new JsonValidator();
			if (jsonValidator.validate(content)) {
				onLoad();
				Gson gson = new Gson();
				try {
					MyvoiceBean myvoiceBean = gson.fromJson(content, MyvoiceBean.class);
					if (myvoiceBean != null) {
						// index echoes the last argument of the post call: 1 for a recordings page
						// from loadDetail, 2 for the save reply from registrationActivities.
						switch (index) {
						case 1:
							if (myvoiceBean.isSuccess()) {
								list.addAll(myvoiceBean.getResult());
								// 当列表页的数据有改动通知adapter刷新数据
								adapter.notifyDataSetChanged();
								initData();
								// A page shorter than pageSize counts as the last one. For
								// example, 7 results turn load-more off, while exactly 10 keep it
								// on and the next page decides.
								if (myvoiceBean.getResult().size() < 10) {
									signup_listview.setPullLoadEnable(false);
								} else {
									signup_listview.setPullLoadEnable(true);
								}
							} else {
								ToastUtil.showToast(
										LibrarySignUpActivity.this,
										myvoiceBean.getMsg());
							}
							break;
						case 2:
							ToastUtil.showToast(LibrarySignUpActivity.this,
									myvoiceBean.getMsg());
							// The server message is shown either way; only a successful save
							// closes the screen.
							if (myvoiceBean.isSuccess()) {
								finish();
							}
							break;
						default:
							break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		@Override
		public void onRequest() {
		}

		@Override
		public void onError(String error, String url, int index) {
			messageFail();
		}
	};

	/**
	 * Posts the chosen recording's fields with method saveRecording for this screen's activityId.
	 * It uses index 2, so the listener treats the reply as a save result.
	 */
	protected void registrationActivities(MyvoiceResult bean) {
		RequestMap requestMap = new RequestMapChild(LibrarySignUpActivity.this);
		requestMap.put("m", "saveRecording");
		requestMap.put("id", bean.getId());
		requestMap.put("activityId", activityId);
		requestMap.put("articleId", bean.getArticleId());
		requestMap.put("recordUrl", bean.getRecordUrl());
		requestMap.put("duration", bean.getDuration());
		requestMap.put("title", bean.getTitle());
		requestMap.put("content", bean.getContent());
		requestMap.put("imgUrl", bean.getImgUrl());
		requestMap.put("viewImgUrl", bean.getViewImgUrl());
		requestMap.put("status", String.valueOf(bean.getStatus()));

		RequestManager.getInstance().post(ConstulInfo.URL_API + "lead/read",
				requestMap, requestListener, false, 30 * 1000, 1, 2);
	}

	private void messageFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(LibrarySignUpActivity.this, "网络连接异常，请稍后重试");
	}

	private void showRemindDialog(Context context, String activityName) {
		NormalRemindDialog dialog = new NormalRemindDialog(
				LibrarySignUpActivity.this, "确认参加" + activityName + "活动？", "",
				"确定报名", "取消", new NormalRemindDialog.OnNormalRemindListener() {

					@Override
					public void onRemind(View v) {
						switch (v.getId()) {
						case R.id.sure_btn:
							// Only the first item flagged as selected is submitted; if no item is
							// flagged, nothing is sent.
							for (int i = 0; i < list.size(); i++) {
								if (list.get(i).isIslibraryitem()) {
									registrationActivities(list.get(i));
									break;
								}
							}
							break;

						default:
							break;
						}
					}
				});
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
