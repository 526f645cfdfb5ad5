/*
 * Shows the current child's process-evaluation entries for one selected point, fetched 10 per
 * page, with pull-to-refresh, load-more, sharing a row and sending a thanks flower to the row's
 * teacher. findProcessList sends the filter (pointId) and currentPageNum, and the shared
 * requestListener routes each response by its actionId. A parsed list response goes through
 * findProcessListSuccess to refreshData on page 1, which replaces totalList, or to loadMoreData on
 * later pages, which appends to it; both advance currentPageNum. cantRefresh and the pull-load
 * switch are turned off when a request starts and back on when it ends. A thanks tap stores its
 * row and view in fields that handleSendFlowerResponse later updates, so each response applies to
 * the most recent tap.
 */
package com.belneren.mexue.activity.setting.evaluate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.growup.HairGrowth;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.model.evaluate.FindProcessList;
import com.belneren.mexue.model.evaluate.FindProcessListResult;
import com.belneren.mexue.model.evaluate.QuickSendIntegral;
import com.belneren.mexue.model.evaluate.RedFlowersPoints;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.NoNetwork;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.UMengShareStatisticsListener;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.widge.dialog.ProcessPintPop;
import com.belneren.sdk.dialog.AndroidShare;
import com.belneren.sdk.model.ShareParameter;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.UrlUtil;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import me.maxwin.view.XListView;

public class ProcessInfoListActivity extends BaseActivity implements
		View.OnClickListener, View.OnTouchListener, XListView.IXListViewListener,
		ProcessInfoListAdapter.HolderResponseListener {

	/**
	 * Used both as the log tag and as the key passed to ShowDialog.showDialog.
	 */
	private static final String TAG = "StuProcessInfoListActivity";
	private static final String UMENG_SHARE_ATTRIBUTE_VALUE_FLOWER = "小红花";
	private static final String UMENG_SHARE_ATTRIBUTE_VALUE_NOTICE = "提醒";
	/**
	 * Enum ordinals sent with each request so the shared listener can tell a list response from a
	 * flower-send response.
	 */
	private static final int findProcessList = ConstulInfo.ActionNet.FindProcessList
			.ordinal();
	private static final int quickSendIntegral = ConstulInfo.ActionNet.quickSendIntegral
			.ordinal();
	/**
	 * Static and not final; currentPageNum starts from it.
	 */
	private static int PAGE_NUM = 1;

	private TextView processPointTv;
	private Button mReloadBtn;
	private XListView xList;
	private TextView mNoDataTv;
	private ImageView mNoDataImage;
	private boolean mCanRefresh;
	private ProcessInfoListAdapter mAdapter;
	private AndroidShare share;
	private ArrayList<RedFlowersPoints> pointsdata = new ArrayList<RedFlowersPoints>();
	private String mNoMoreData;
	private View noNetwork;
	/**
	 * Quality filter sent with every list request; it comes from the extras and is replaced when a
	 * point is picked in the popup.
	 */
	private String pointId = "";
	private boolean isOp;

	private String mPointName;
	private View mTitleLine;
	private UserInformation userInfo;
	/**
	 * Last parsed list response; findProcessListSuccess and initShareData read it after onSuccess
	 * stores it.
	 */
	private FindProcessList originalData;
	/**
	 * Rows accumulated across all loaded pages; this is the list handed to the adapter.
	 */
	private ArrayList<FindProcessListResult> totalList = new ArrayList<FindProcessListResult>();
	/**
	 * Page the next list request asks for; it is incremented after each appended page and reset to
	 * 1 on refresh or a point change.
	 */
	private int currentPageNum = PAGE_NUM;
	private boolean isAlreadyPullLoad;
	/**
	 * True while a list request is in flight, so onRefresh is ignored until the request ends.
	 */
	private boolean cantRefresh;
	/**
	 * Set once a page returns fewer than 10 rows; load-more then only shows a toast.
	 */
	private boolean noMoreData;
	private String shareTitle;
	private String shareContent;
	private String shareUrl;
	private String tagId;
	private String tagName;
	/**
	 * Parallel to bigPics: shareToGrowth uses one random index into both lists.
	 */
	private List<String> smallPics = null;
	private List<String> bigPics = null;
	private Random mRand;
	private Resources resources;
	/**
	 * View and row of the latest thanks tap, kept until the flower-send response arrives.
	 */
	private TextView mTvThanks;
	private FindProcessListResult mThankTeacherData;
	/**
	 * Once set, findProcessListSuccess no longer needs the response to report isStartProcess.
	 */
	protected boolean isFirstRequestSuccess;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_process_info_list);
		// iniData must run before iniView, because iniView reads pointId and mPointName.
		iniData();
		System.out.println("ProcessInfoListActivity.onCreate()");
		iniView();
		// The loading dialog is dismissed by requestListener in both onSuccess and onError.
		ShowDialog.showDialog(ProcessInfoListActivity.this, TAG);
		findProcessList();
	}

	private void iniData() {
		resources = getResources();
		mRand = new Random();
		share = getShareInstance();
		userInfo = UserInformation.getInstance();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			ArrayList<RedFlowersPoints> parcelableArrayList = extras
					.getParcelableArrayList("pointsdata");
			pointId = extras.getString("pointId");
			mPointName = extras.getString("name");

			pointsdata.addAll(parcelableArrayList);
		}
		// Marks every entry whose name equals the passed name as selected, so the popup shows the
		// current point.
		for (int i = 0; i < pointsdata.size(); i++) {
			if (pointsdata.get(i).getName().equals(mPointName)) {
				pointsdata.get(i).setSelect(true);
			}
		}

	}

	/** 获取分享实例 */
	private AndroidShare getShareInstance() {
		// Built once and reused for every share from this screen.
		if ((share == null)) {
			List<String> strings = new ArrayList<String>();
			strings.add("com.belneren.sdk.constants.hairGrowth");
			strings.add("com.belneren.sdk.constants.copyUrl");
			strings.add("weixinfriend");
			strings.add("weixincircle");
			strings.add("qqfriend");
			strings.add("qzone");
			strings.add("com.sina.weibo");
			share = new AndroidShare(this, strings, R.string.share_title);
		}
		return share;
	}

	private void iniView() {
		isOp = PrefUtil.getBooleanPref(ProcessInfoListActivity.this,
				"isopen_integal", false);
		findViewById(R.id.title_return).setOnClickListener(this);
		processPointTv = (TextView) findViewById(R.id.evaluate_point);
		// For point "0" the title text loses its compound drawables, but it still opens the popup
		// on click.
		if ("0".equals(pointId)) {
			processPointTv.setCompoundDrawables(null, null, null, null);
		}
		mTitleLine = findViewById(R.id.title_view);
		mNoDataTv = (TextView) findViewById(R.id.tv_process_info_no);
		mNoDataImage = (ImageView) findViewById(R.id.iv_process_info_no);
		xList = (XListView) findViewById(R.id.xlist_process_info);
		mAdapter = new ProcessInfoListAdapter(ProcessInfoListActivity.this);
		mAdapter.setHolderResponseListener(this);
		xList.setAdapter(mAdapter);
		xList.setXListViewListener(this);
		// onTouch returns mCanRefresh, which decides whether touches on the list are consumed.
		xList.setOnTouchListener(this);
		mNoMoreData = getString(R.string.xlist_load_no_data);
		processPointTv.setOnClickListener(this);
		processPointTv.setText(mPointName);
		noNetwork = findViewById(R.id.include_no_network);
		mReloadBtn = (Button) noNetwork.findViewById(R.id.btn_reload);
		mReloadBtn.setOnClickListener(this);
	}

	@Override
	public void onResponse(View v) {
		// Adapter callback for row buttons; each button's tag holds the row position that share
		// and thankForTeacher read.
		switch (v.getId()) {
		case R.id.share_btn:
			share(v);
			break;
		case R.id.tv_gratitude:
			thankForTeacher(v);
			break;
		default:
			break;
		}
	}

	/**
	 * Shared by the list request and the flower-send request; actionId tells them apart.
	 */
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			Log.d(TAG, "onError : actionId = " + actionId + ", errorMsg = "
					+ errorMsg);
			System.out.println("errorMsg = " + errorMsg);
			ShowDialog.dismissDialog();
			StaticClass.showToast2(ProcessInfoListActivity.this,
					"网络连接异常，请稍后重试");
			// Only a failed list request changes the list state; a failed flower send just shows
			// the toast.
			if (actionId == findProcessList) {
				getInfoFail();
				noNetwork();
			}
		}

		@Override
		public void onSuccess(String response, Map<String, String> headers,
				String url, int actionId) {
			Log.d(TAG, "onSuccess : actionId = " + actionId + ", response = "
					+ response);
			System.out.println("response = " + response);
			ShowDialog.dismissDialog();
			JsonValidator jsonVal = new JsonValidator();
			boolean isJson = jsonVal.validate(response);
			// A response that is not valid JSON is treated like a network failure.
			if (isJson) {
				// When ReqUiifQu.isGradeUping returns true, parsing is skipped and only the
				// loading state is cleared.
				if (!ReqUiifQu.isGradeUping(response,
						ProcessInfoListActivity.this)) {
					Gson gson = new Gson();
					JsonReader reader = new JsonReader(new StringReader(
							response));
					if (actionId == findProcessList) {
						try {
							originalData = gson.fromJson(reader,
									FindProcessList.class);
							// Any parsed list response means the server was reached, so the
							// no-network state is cleared before success is checked.
							NoNetwork.haveNetwork(xList, noNetwork);
							if ((null != originalData)
									&& originalData.isSuccess()) {
								if ((originalData.getResult() != null)
										&& (originalData.getResult().size() > 0)) {
									findProcessListSuccess();
									mAdapter.setEmptyLayoutVisibility(View.VISIBLE);
									isFirstRequestSuccess = true;
								} else {
									// An empty first page gives the adapter one blank
									// FindProcessListResult as its only row; on later pages
									// nothing is added and currentPageNum does not change.
									if (currentPageNum == 1) {
										mAdapter.clear();
										mAdapter.getList().add(
												new FindProcessListResult());
										mAdapter.notifyDataSetChanged();
									}
								}
							} else {
								// An unsuccessful response switches to the no-data image and text.
								notLaunchEvaluate();
							}
							// Runs for every parsed list response, with or without rows, so the
							// header and footer always stop and refresh is allowed again.
							stopRequestAction();
							enableRefreshOrLoad();
							// Default-pattern formatter for the current locale; the result is the
							// time shown in the list header.
							SimpleDateFormat format = new SimpleDateFormat();
							Date curDate = new Date();
							String time = format.format(curDate);
							xList.setRefreshTime(time);
						} catch (Exception e) {
							e.printStackTrace();
							// A parse failure ends the request without showing the no-network
							// view.
							getInfoFail();
						}
					} else if (actionId == quickSendIntegral) {
						try {
							QuickSendIntegral result = gson.fromJson(reader,
									QuickSendIntegral.class);
							handleSendFlowerResponse(result);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					ShowDialog.dismissDialog();
					stopRequestAction();
				}
			} else {
				if (actionId == findProcessList) {
					getInfoFail();
					noNetwork();
				} else {
					StaticClass.showToast2(ProcessInfoListActivity.this,
							"网络连接异常，请稍后重试");
				}
			}
		}

		@Override
		public void onRequest() {
		}
	};

	@Override
	public void onRefresh() {
		// Ignored while a request runs; otherwise it returns to page 1, so the response goes
		// through refreshData and replaces the old rows.
		if (!cantRefresh) {
			currentPageNum = 1;
			noMoreData = false;
			findProcessList();
		}
	}

	@Override
	public void onLoadMore() {
		// After a short page, a pull only shows a toast and stops the footer, and no request is
		// sent.
		if (noMoreData) {
			noMoreData();
			stopRequestAction();
		} else {
			findProcessList();
		}
	}

	protected void stopRequestAction() {
		if (null != xList) {
			xList.stopLoadMore();
			xList.stopRefresh();
		}
	}

	private void noMoreData() {
		StaticClass.showToast2(this, "已无更多内容");
	}

	/**
	 * Runs at the start of every list request. enableRefreshOrLoad undoes it when the request
	 * ends.
	 */
	private void forbiddenRefreshOrLoad() {
		cantRefresh = true;
		// Pull-load stays off until enableRefreshOrLoad sees at least 10 rows.
		xList.setPullLoadEnable(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_return:
			finishActivity();
			break;
		case R.id.evaluate_point:
			showPop();
			break;
		case R.id.btn_reload:
			// Reload asks again for the current currentPageNum; it does not reset the page.
			ShowDialog.showDialog(ProcessInfoListActivity.this, TAG);
			findProcessList();
			break;
		default:
			break;
		}
	}

	private void finishActivity() {
		// Sets the application-wide flag before finish, so it is already set when this screen
		// closes.
		if (null != TsApplication.getInstance()) {
			TsApplication.getInstance().setProInfo(true);
		}
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	private void showPop() {
		// The popup gets the same pointsdata list whose select flags iniData set.
		ProcessPintPop menuWindow = new ProcessPintPop(this, pointsdata);
		menuWindow.setmItemClick(new ProcessPintPop.ClassItemInt() {
			@Override
			public void onClassItem(Object obj, int position) {
				ShowDialog.showDialog(ProcessInfoListActivity.this, TAG);
				// The chosen entry's quality becomes the filter, and the page is reset to 1 so the
				// new list replaces the old one.
				pointId = pointsdata.get(position).getQuality();
				currentPageNum = 1;
				noMoreData = false;
				findProcessList();
				processPointTv.setText(pointsdata.get(position).getName());
			}

		});
		menuWindow.showAsDropDown(mTitleLine, 1, 0);
	}

	// 查询过程评价列表
	private void findProcessList() {
		// Disabled first so a pull during this request is ignored.
		forbiddenRefreshOrLoad();
		RequestMap params = new RequestMapChild(ProcessInfoListActivity.this);
		params.put("m", "findNewProcessList");
		params.put("studentId", userInfo.getChildId());
		// For example, after pages 1 and 2 have been appended, currentPageNum is 3.
		params.put("pageNum", String.valueOf(currentPageNum));
		// Page size 10 matches the <10 check in loadMoreData and the >=10 threshold in
		// enableRefreshOrLoad.
		params.put("pageSize", "10");
		params.put("quality", pointId);
		params.put("userId", userInfo.getUserId());
		params.put("termId", userInfo.getTermId());
		params.put("schoolId", userInfo.getSchoolId());
		// Stored in mLoadControler so onBackPressed can cancel the list request.
		mLoadControler = rmInstance.get(ConstulInfo.URL_API + "evaluate/"
				+ "process", params, requestListener, false, 30000, 1,
				findProcessList);
	}

	private void noNetwork() {
		// Chooses the no-network variant based on whether any rows are already loaded.
		if (totalList.size() > 0) {
			NoNetwork.noNetworkHaveData(this, xList, noNetwork);
		} else {
			NoNetwork.noNetworkNoData(xList, noNetwork);
		}
	}

	private void handleSendFlowerResponse(QuickSendIntegral result) {
		if (result != null) {
			// A successful send changes the tapped text and colour, and clears the row's
			// first-thanks flag so the change is kept in the row data as well.
			if (!result.isIfNotEnough()) {
				mTvThanks.setText(resources.getString(R.string.thanks_again));
				mTvThanks.setTextColor(Color.parseColor("#FFAE3A"));
				mThankTeacherData.setIfFirstThanks(false);
				StaticClass.showToast2(ProcessInfoListActivity.this,
						result.getMsg());
			} else {
				showLackOfIntegralDialog(result);
			}
		}
	}

	private void showLackOfIntegralDialog(final QuickSendIntegral result) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		// Not cancelable, so the user must pick a button; the negative button has no listener and
		// only closes the dialog.
		dialogBuilder.setCancelable(false);
		dialogBuilder.setMessage(result.getMsg());
		dialogBuilder.setNegativeButton(R.string.action_settings_ip_cancle, null);
		dialogBuilder.setPositiveButton(R.string.check_integral_rules, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Opens the integral-rules URL taken from this response.
				WebViewLauncher.of(ProcessInfoListActivity.this)
						.setTitleName(getResources().getString(R.string.integral_rules))
						.setUrl(result.getIntegralRuleUrl())
						.setTitleType("PARAMETER_BASE_WEB_VIEW_TITLE").startCommonActivity();
				dialog.dismiss();
			}
		});
		dialogBuilder.show();
	}

	private void getInfoFail() {
		stopRequestAction();
		enableRefreshOrLoad();
	}

	private void findProcessListSuccess() {
		FindProcessList localOriginalData = originalData;
		List<FindProcessListResult> localTotalList = totalList;
		int size = localTotalList.size();
		// Rows are shown only if an earlier request succeeded or this response reports
		// isStartProcess; otherwise the no-data view is shown.
		if (isFirstRequestSuccess || localOriginalData.isStartProcess()) {
			boolean responseNoData = (localOriginalData.getResult() == null)
					|| localOriginalData.getResult().size() == 0;
			if (responseNoData && size == 0) {
				// 第一次请求就没有数据
				isDataShow();
				mAdapter.clear();
				mAdapter.setList(localTotalList);
				cantRefresh = false;
			} else {

				List<FindProcessListResult> newReceList = localOriginalData
						.getResult();
				int localCurrentPageNum = currentPageNum;
				// Page 1 reloads share data and replaces the rows; a higher page appends.
				if (localCurrentPageNum == 1) {
					initShareData();
					refreshData(newReceList);
				} else if (localCurrentPageNum > 1) {
					loadMoreData(newReceList);
				}
			}
		} else {
			// 未启动过过程评价点
			notLaunchEvaluate();
		}

	}

	protected void loadMoreData(List<FindProcessListResult> newReceList) {
		// For example, a page of 7 rows is appended and sets noMoreData; a page of 10 leaves
		// load-more open for the next page.
		if ((newReceList == null) || (newReceList.size() == 0)) {
			noMoreData();
			noMoreData = true;
		} else if ((newReceList.size() > 0) && (newReceList.size() < 10)) {
			noMoreData = true;
			requestMoreDataSuccess(newReceList);
		} else {
			requestMoreDataSuccess(newReceList);
		}
		enableRefreshOrLoad();
	}

	/**
	 * For example, a refresh that returns 10 rows leaves totalList at 10 and currentPageNum at 2.
	 */
	protected void refreshData(List<FindProcessListResult> newReceList) {
		totalList.clear();
		requestMoreDataSuccess(newReceList);
		isDataShow();
		enableRefreshOrLoad();
	}

	private void enableRefreshOrLoad() {
		cantRefresh = false;
		// This never turns pull-load off: with 25 rows it is enabled, and with fewer than 10 it
		// stays off from forbiddenRefreshOrLoad.
		if (totalList.size() >= 10) {
			xList.setPullLoadEnable(true);
		}
	}

	/**
	 * Appends, gives the adapter totalList, then advances the page; if mAdapter is null, nothing
	 * is added and the page stays the same.
	 */
	private void requestMoreDataSuccess(List<FindProcessListResult> newReceList) {
		if (mAdapter != null) {
			totalList.addAll(newReceList);
			mAdapter.clear();
			mAdapter.setList(totalList);
			incrementPageNum();
		}
	}

	private void incrementPageNum() {
		currentPageNum++;
	}

	private void notLaunchEvaluate() {
		noDataShow();
	}

	private void noDataShow() {
		xList.setVisibility(View.INVISIBLE);
		mNoDataImage.setVisibility(View.VISIBLE);
		mNoDataTv.setVisibility(View.VISIBLE);
	}

	/**
	 * Runs only for page-1 responses; each value falls back to a string resource, or to the given
	 * literal for tagId, when empty.
	 */
	private void initShareData() {
		shareTitle = generateShareData(originalData.getShareTitle(),
				getResources().getString(R.string.default_share_title));
		shareContent = generateShareData(originalData.getShareComment(),
				getResources().getString(R.string.default_share_content));
		shareUrl = generateShareData(originalData.getUrl(),
				getResources().getString(R.string.default_share_url));
		tagId = generateShareData(String.valueOf(originalData.getTagId()),
				"22");
		tagName = generateShareData(originalData.getTagName(),
				getResources().getString(R.string.show_self));
		smallPics = originalData.getPicSmall();
		bigPics = originalData.getPicBig();

	}

	private void isNoDataShow() {
		xList.setVisibility(View.GONE);
		mNoDataTv.setVisibility(View.VISIBLE);
		mNoDataImage.setVisibility(View.VISIBLE);
	}

	private void isDataShow() {
		xList.setVisibility(View.VISIBLE);
		mNoDataTv.setVisibility(View.GONE);
		mNoDataImage.setVisibility(View.GONE);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// mCanRefresh is not set in this class, so it stays false and the touch is passed on to
		// the list.
		return mCanRefresh;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The same page name is passed to the page start here and the page end in onPause, so the
		// pair matches.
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
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissed before the activity is destroyed so the dialog does not remain after its
		// window is gone.
		ShowDialog.dismissDialog();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key goes through finishActivity, so the application flag and slide-out
		// animation apply, and the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishActivity();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void share(View view) {
		// Row position set as the view's tag by the adapter.
		final int tag = (Integer) view.getTag();
		final FindProcessListResult result = mAdapter.getItem(tag);
		ShareParameter shareParameter = new ShareParameter();
		shareParameter.setTitle(shareTitle);
		shareParameter.setContent(shareContent);
		// The link is the row's own share URL, while the title and content come from the page-1
		// share data.
		shareParameter.setUrl(result.getShareUrl());
		shareParameter.setShareToOtherListener(new ShareParameter.ShareToOtherListener() {

			@Override
			public void share() {
				// Runs when the share dialog fires its share-to-other callback.
				shareToGrowth(result);
			}
		});
		// propertyType 1 uses the flower statistics label, and any other value uses the notice
		// label.
		if (result.getPropertyType() == 1) {
			share.setShareOnClickListener(new UMengShareStatisticsListener(this, UMENG_SHARE_ATTRIBUTE_VALUE_FLOWER));
		} else {
			share.setShareOnClickListener(new UMengShareStatisticsListener(this, UMENG_SHARE_ATTRIBUTE_VALUE_NOTICE));
		}
		share.showShareDialog(shareParameter);
	}

	private void shareToGrowth(final FindProcessListResult result) {
		// If either picture list is null or empty, nothing is started.
		if (smallPics == null || smallPics.size() == 0 ||
				bigPics == null || bigPics.size() == 0) {
			return;
		}
		// For example, with 3 small pictures the index is 0 to 2; the same index is also read from
		// bigPics.
		int currentIndex = mRand.nextInt(smallPics.size());
		Intent intent = new Intent(this, HairGrowth.class);
		intent.putExtra("type", "share_flower");
		Bundle bundle = new Bundle();
		bundle.putString("title", tagName);
		// The row's content is placed inside the fixed sentence.
		bundle.putString(
				"content",
				"老师发我小红花，我的心里乐开花。老师鼓励我：“" + result.getContent() + "”");
		// 分享设置图片
		bundle.putString("imageId", bigPics.get(currentIndex));
		bundle.putString("viewImgId", smallPics.get(currentIndex));
		// The share image URL is UrlUtil.ShareImageUrl followed by the chosen small-picture value.
		bundle.putString("imageUrl",
				UrlUtil.ShareImageUrl + smallPics.get(currentIndex));
		bundle.putString("tagId", this.tagId);
		intent.putExtra("bundle", bundle);
		startActivity(intent);
	}

	private String generateShareData(String value, String defaultValue) {
		// A null or empty value returns the default; for example, "" returns defaultValue.
		if (!TextUtils.isEmpty(value)) {
			return value;
		} else {
			return defaultValue;
		}
	}

	/**
	 * 发送鲜花(感谢老师)
	 */
	private void thankForTeacher(View view) {
		final int tag = (Integer) view.getTag();
		// Stored in a field so handleSendFlowerResponse can mark this row when the response
		// arrives.
		mThankTeacherData = mAdapter.getItem(tag);
		sendFlower(view, mThankTeacherData);
	}

	private void sendFlower(View view, final FindProcessListResult data) {
		// Only a TextView can show the result, so any other view sends nothing.
		if (!(view instanceof TextView)) {
			return;
		}
		if (data == null) {
			return;
		}
		mTvThanks = (TextView) view;
		// This small dialog is dismissed by requestListener when the response or error arrives.
		ShowDialog.showSomallDialog(ProcessInfoListActivity.this);
		RequestMap params = new RequestMapChild(this);

		params.put("m", "quickSendIntegral");
		params.put("targetUserId", data.getTeacherId());
		params.put("source", "4");
		params.put("termId", userInfo.getTermId());
		params.put("evaluateFlowerId", data.getId());
		params.put("userId", userInfo.getUserId());
		params.put("childId", userInfo.getChildId());

		// This POST is not stored in mLoadControler, so onBackPressed does not cancel it.
		RequestManager.getInstance().post(
				ConstulInfo.URL_API + "integral", params,
				requestListener, false, 30000, 1, quickSendIntegral);
	}

}
