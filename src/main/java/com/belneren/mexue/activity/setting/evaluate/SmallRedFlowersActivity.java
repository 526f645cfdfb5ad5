/*
 * Shows a parent's red-flower evaluation screen. It posts one request to the evaluate/process
 * endpoint for the first child in the stored user info, parses the JSON reply with Gson into a
 * RedFlowersStatistics, and fills the list adapter and header counts from it. The parsed reply and
 * the lists data and pointsdata are kept as fields, and the click handlers later read them to open
 * the detail, pie-chart and advert screens. The request is sent from onCreate, from the reload
 * button, from a receiver for two send actions, and from onResume when an application flag is set.
 * The success, failure and no-network paths each switch the screen between the list and an
 * empty-state image.
 */
package com.belneren.mexue.activity.setting.evaluate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.belneren.mexue.activity.home.FlowerAndDailyActivity;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.adapter.evaluate.SmallRedFlowersAdapter;
import com.belneren.mexue.model.evaluate.RedFlowersPoints;
import com.belneren.mexue.model.evaluate.RedFlowersStatistics;
import com.belneren.mexue.model.evaluate.RedFlowersStatisticsList;
import com.belneren.mexue.model.evaluate.RedFlowersStatisticsResult;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.MixpanelUtil;
import com.belneren.mexue.util.NoNetwork;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.UmengStatistics;
import com.belneren.mexue.util.VolleyHeaderAdd;
import com.belneren.mexue.view.AdsFrameLayout;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import me.maxwin.view.XListView;

public class SmallRedFlowersActivity extends BaseActivity implements View.OnClickListener, SmallRedFlowersAdapter.GridItemClickListener {

	private static final String TAG = "SmallRedFlowersActivity";

	private XListView xlist;
	private SmallRedFlowersAdapter smallRedFlowersAdapter;

	private UserInformation userInfo;
	private SmallRedFlowersHeader flowersHeader;
	private ImageView mEvaNoDate;
	private TextView mNoOpenProTv;
	private View noNetworkInclude;
	private Button reloadBtn;
	/**
	 * Shared with the adapter created in iniView. redFStatisticsSucc clears and refills it in
	 * place, and noNetwork uses its size to choose between keeping the list and showing the empty
	 * no-network view.
	 */
	private ArrayList<RedFlowersStatisticsList> data = new ArrayList<RedFlowersStatisticsList>();
	/**
	 * Points from the last accepted reply, passed as a Parcelable list to ProcessInfoListActivity.
	 * Grid item clicks do nothing while it is empty.
	 */
	private ArrayList<RedFlowersPoints> pointsdata = new ArrayList<RedFlowersPoints>();
	private TextView recordBtn;
	/**
	 * Set true by isNewInfo when any item reports process info, then reset to false right away in
	 * redFStatisticsSucc, so it never stays true after that method runs.
	 */
	private boolean isNewInfo;

	/**
	 * Set in onResume from the application flag and never reset in this class. While it is true,
	 * redFStatisticsSucc skips the new-record check.
	 */
	private boolean isProcessInfoReturn;

	/**
	 * The last parsed reply, null until the first parse. If a later parse throws, it keeps its
	 * earlier value.
	 */
	private RedFlowersStatistics redFStatistics;

	private TextView gotoLookHistroy;
	private Button sendBtn;

	private AdsFrameLayout adsFrameLayout;
	/**
	 * Broadcasts with either of these actions make RefreshBroadcastReceiver send the statistics
	 * request again.
	 */
	public static final String SEND_FLOWER_SUCCESS = "send.flower.success";
	public static final String SEND_REMIND_SUCCESS = "send.remind.success";

	private RefreshBroadcastReceiver receiver;

	/**
	 * Re-requests the statistics on either send action. A null or empty action is ignored.
	 */
	private class RefreshBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(TextUtils.isEmpty(action)) return;
			if(TextUtils.equals(action, SEND_FLOWER_SUCCESS) || TextUtils.equals(action, SEND_REMIND_SUCCESS)){
				redFlowersStatistics();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_small_red_flowers);

		// A failure while binding views is only printed, and the request below is still sent.
		try {
			iniView();
		} catch (Exception e) {
			e.printStackTrace();
		}
		redFlowersStatistics();
	}


	private void iniView() {

		TextView titleN = (TextView) findViewById(R.id.title_name);

		findViewById(R.id.title_return).setOnClickListener(this);
		titleN.setText(getResources().getString(R.string.small_red_flower));

		recordBtn = (TextView) findViewById(R.id.title_send);
		recordBtn.setOnClickListener(this);
		recordBtn.setVisibility(View.VISIBLE);

		xlist = (XListView) findViewById(R.id.xlist_red_flowers);
		mEvaNoDate = (ImageView) findViewById(R.id.eva_no_data);
		mNoOpenProTv = (TextView) findViewById(R.id.tv_school_no_open_process);
		// Both pull gestures are off, so the list reloads only through redFlowersStatistics.
		xlist.setPullRefreshEnable(false);
		xlist.setPullLoadEnable(false);

		smallRedFlowersAdapter=new SmallRedFlowersAdapter(this, data);
		smallRedFlowersAdapter.setNumColumns(1);
		smallRedFlowersAdapter.setOnGridClickListener(this);

		adsFrameLayout=(AdsFrameLayout) findViewById(R.id.fl_ad);
		gotoLookHistroy = (TextView) findViewById(R.id.goto_look_histroy);
		gotoLookHistroy.setOnClickListener(this);
		sendBtn = (Button) findViewById(R.id.send_btn);
		sendBtn.setOnClickListener(this);


		LayoutInflater inflarer = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View xlistFoot=inflarer.inflate(R.layout.xlist_footer_red_flowers, null);
		View xlistFootGray=inflarer.inflate(R.layout.xlist_footer_red_flowers_gray_line, null);

		flowersHeader = new SmallRedFlowersHeader(this);
		// The header and the two footers are added before setAdapter, the order ListView needs on
		// older Android releases.
		xlist.addHeaderView(flowersHeader);
		xlist.addFooterView(xlistFootGray);
		xlist.addFooterView(xlistFoot);

		xlist.setAdapter(smallRedFlowersAdapter);

		userInfo=TokUseriChSingle.getUserUtils(this);

		new VolleyHeaderAdd().addVolleyHeader(this);
		// This progress dialog is dismissed by the success, failure and grade-promotion paths of
		// the reply.
		ShowDialog.showDialog(this, "smallRedFlowers");

		noNetworkInclude = findViewById(R.id.include_no_network);
		reloadBtn =  (Button) noNetworkInclude.findViewById(R.id.btn_reload);

		// Reload shows the dialog again and repeats the same request.
		reloadBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowDialog.showDialog(SmallRedFlowersActivity.this, "SmallRedFlowersActivity");
				redFlowersStatistics();
			}
		});
		adsFrameLayout.volleyGetAdsList("10", "10_2");
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Copies the application-wide flag into a field, then clears it so it is acted on only
		// once.
		if(TsApplication.getInstance() != null && TsApplication.getInstance().isProInfo()){
			isProcessInfoReturn = true;
			TsApplication.getInstance().setProInfo(false);
		}

		// The flag is cleared before the request, so each time it is set it triggers exactly one
		// reload.
		if(TsApplication.getInstance() != null && TsApplication.getInstance().isSendFlowerAndRemind()){
			TsApplication.getInstance().setSendFlowerAndRemind(false);
			redFlowersStatistics();
		}

		// This page name must match the one passed to onPageEnd in onPause.
		UMengUtils.onPageStart("mine.eval.flowers.general");
		UMengUtils.onActivityResume(this);
	}


	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("mine.eval.flowers.general");
		UMengUtils.onActivityPause(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.title_return:
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;
			case R.id.title_send:

				Intent intent = new Intent(SmallRedFlowersActivity.this, ProcessInfoListActivity.class);
				Bundle bundle=new Bundle();
				// Opens the detail list for all points with pointId "0", whereas grid clicks pass
				// the clicked item's quality value.
				bundle.putParcelableArrayList("pointsdata", pointsdata);

				intent.putExtra("pointId", "0");
				intent.putExtra("name", "评价详情");
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

				break;
			case R.id.send_btn:
				startActivity(SendSmallFlowersActivity.getIntent(SmallRedFlowersActivity.this));
				break;
			case R.id.goto_look_histroy:
				startActivity(FlowerAndDailyActivity.getIntent(this));
				break;
				case R.id.fl_ad:
					if(redFStatistics != null && !TextUtils.isEmpty(redFStatistics.getAdvertUrl())){
						WebViewLauncher.of(this).setUrl(redFStatistics.getAdvertUrl()).startCommonActivity();
					}
					break;

				case R.id.iv_pie_chart:
					toPieChart();
					break;
		}
	}

	private void toPieChart(){
		// Does nothing until a reply has parsed successfully and has a result.
		if(redFStatistics == null || !redFStatistics.isSuccess()){
			return;
		}
		RedFlowersStatisticsResult flowerResult = redFStatistics.getResult();
		if(flowerResult == null) return;
		Gson gson = new Gson();
		try {
			// The result is serialised back to JSON and passed as the string extra StatisticData
			// for the pie-chart screen.
			String json = gson.toJson(flowerResult, flowerResult.getClass());
			//使用Intent对象将我们的参数传给次目标目标界面
			Intent intent = new Intent(SmallRedFlowersActivity.this, FlowerPieStatisticActivity.class);
			intent.putExtra("StatisticData", json);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Action id that tags this request, so onSuccess and onError can recognise its reply. It is
	 * the enum constant's ordinal.
	 */
	private static final int redFlowersStatistics = ConstulInfo.ActionNet.redFlowersStatistics.ordinal();

	/**
	 * Only the first child is used. If that child has an empty class id, the dialog is dismissed
	 * and nothing is sent. With no child, the request goes out without classId and childId.
	 */
	private void redFlowersStatistics(){
		RequestMap params=new RequestMapChild(this);
		params.put("m", "parentNewProcessList");

		params.put("termId", userInfo.getTermId());
		if (userInfo.getChildList()!=null&&userInfo.getChildList().size()>0&&userInfo.getChildList().get(0)!=null) {
			UserInfoItem item=userInfo.getChildList().get(0);
			if (item!=null) {
				String classId=item.getClassId();
				if (TextUtils.isEmpty(classId)) {
					ShowDialog.dismissDialog();
					return;
				}else {
					params.put("classId", classId);
					params.put("childId", item.getChildId());
				}
			}
		}
		params.put("userId", userInfo.getUserId());

		// The reply arrives at requestListener tagged with the redFlowersStatistics id.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "evaluate/process", params,
				requestListener, false, 30000, 1, redFlowersStatistics);
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String data, Map<String, String> headers,
							  String url, int actionId) {
			xlist.stopLoadMore();
			xlist.stopRefresh();
			java.text.SimpleDateFormat format = new java.text.SimpleDateFormat();
			String time = format.format(new Date());
			// The refresh time shows the current time in SimpleDateFormat's default locale
			// pattern.
			xlist.setRefreshTime(time);

			// Restores the list over the no-network view once any reply arrives.
			NoNetwork.haveNetwork(xlist, noNetworkInclude);
			JsonValidator jsonVal = new JsonValidator();

			boolean isJson = jsonVal.validate(data);
			// A body that is not JSON is handled by childInfoFail as a connection error, with a
			// toast.
			if (isJson) {
				// During grade promotion the reply is dropped quietly, without an error toast.
				if(ReqUiifQu.isGradeUping(data, SmallRedFlowersActivity.this)) {
					//升年级中不提示数据加载错误
					ShowDialog.dismissDialog();
					return ;
				}

				Gson gson = new Gson();

				StringReader sr = new StringReader(data);
				JsonReader jr = new JsonReader(sr);

				// Only this action id is parsed. Replies with other ids leave the screen
				// unchanged.
				if (actionId==redFlowersStatistics) {
					try {
						redFStatistics = gson.fromJson(jr, RedFlowersStatistics.class);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// The send and record buttons are shown only when the reply says red flowers
					// are open, and hidden otherwise.
					if (redFStatistics != null && redFStatistics.isSuccess()) {
							redFStatisticsSucc();
							if(redFStatistics.isOpenReadFlower()){
								sendBtn.setVisibility(View.VISIBLE);
								recordBtn.setVisibility(View.VISIBLE);

							}else {
								sendBtn.setVisibility(View.GONE);
								recordBtn.setVisibility(View.GONE);
							}

					} else {
						redFStatisticsFail();
					}

				}
			}else {
				childInfoFail();
			}

		}

		@Override
		public void onRequest() {

		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			// The no-network layout applies only to this request id, but the list indicators are
			// stopped for any id.
			if (actionId==redFlowersStatistics) {
				noNetwork();
			}
			xlist.stopLoadMore();
			xlist.stopRefresh();
		}
	};

	/**
	 * With earlier data, the list stays visible with a no-network notice; with none, the empty
	 * no-network view is shown.
	 */
	private void noNetwork(){
		if(data != null && data.size()>0){
			NoNetwork.noNetworkHaveData(this, xlist, noNetworkInclude);
		}else{
			NoNetwork.noNetworkNoData(xlist, noNetworkInclude);
		}
	}

	/**
	 * 请求孩子主界面接口失败
	 */
	private void childInfoFail(){
		ShowDialog.dismissDialog();
		StaticClass.showToast2(SmallRedFlowersActivity.this, "网络连接异常，请稍后重试");
		isNoDataShow();
	}

	/**
	 * 小红花成功
	 */
	private void redFStatisticsSucc(){
		ShowDialog.dismissDialog();
		if (redFStatistics!=null) {
			MixpanelUtil.MixpanelCheck(this,"小红花");
			//友盟统计
			UmengStatistics.UmengNoParameter(this, "check_flowers");
			RedFlowersStatisticsResult result=redFStatistics.getResult();
			if (result!=null) {
				ArrayList<RedFlowersStatisticsList> listData=result.getData();
				final ArrayList<RedFlowersPoints> points=result.getPoints();
				// The lists are replaced only when the reply has items and the process has
				// started. Otherwise the empty state is shown and the old lists keep their
				// contents.
				if (listData!=null&&listData.size()>0&&redFStatistics.getIsStartProcess()) {
					data.clear();
					pointsdata.clear();
					pointsdata.addAll(points);
					data.addAll(listData);
					// The new-record check is skipped once the screen has come back from process
					// info. Its outcome only sets and resets the isNewInfo field.
					if(!isProcessInfoReturn) {

						// 判断是否有新过程记录
						if (isNewInfo()) {
							isNewInfo = false;
						}
					}
					smallRedFlowersAdapter.setAdapterData(data);
					// Header counts are taken from the result as strings and set on the UI thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (redFStatistics.getResult()!=null) {
								flowersHeader.setFlowerNum(redFStatistics.getResult().getAllRedFlowerCout());
								flowersHeader.setRemindNumView(redFStatistics.getResult().getAllIssueCout());
							}

						}
					});
					isDataShow();
				}else {
					isNoDataShow();
				}
			}else {
				isNoDataShow();
			}
		}else {
			isNoDataShow();
		}
	}

	/**
	 * 判断是否有新过程记录
	 * @return
	 */
	private boolean isNewInfo() {
		// Scans every item and sets the field true if any one reports process info. It never sets
		// the field false, so an earlier true would stay.
		for (int i = 0; i < data.size(); i++) {
			// 只要有一个返回有新过程记录
			if(data.get(i).isHasProcessInfo()) {
				isNewInfo = true;
			}
		}
		return isNewInfo;
	}

	private void redFStatisticsFail(){
		ShowDialog.dismissDialog();
		isNoDataShow();
	}

	/**
	 * INVISIBLE, unlike GONE, keeps the hidden views' layout space, so the screen does not shift
	 * when toggling.
	 */
	private void isDataShow(){
		flowersHeader.setVisibility(View.VISIBLE);
		xlist.setVisibility(View.VISIBLE);
		mEvaNoDate.setVisibility(View.INVISIBLE);
		mNoOpenProTv.setVisibility(View.INVISIBLE);
	}

	private void isNoDataShow(){
		flowersHeader.setVisibility(View.INVISIBLE);
		xlist.setVisibility(View.INVISIBLE);
		mEvaNoDate.setVisibility(View.VISIBLE);
		mNoOpenProTv.setVisibility(View.VISIBLE);
	}

	@Override
	public void onGridItemClicked(View v, int position, long itemId) {
		// Needs loaded points. The position indexes data directly and must refer to an existing
		// item.
		if (pointsdata.size()>0&&data.get(position)!=null) {
			Intent intent = new Intent(SmallRedFlowersActivity.this, ProcessInfoListActivity.class);
			Bundle bundle=new Bundle();
			bundle.putParcelableArrayList("pointsdata", pointsdata);

			// pointId is the item's quality value, and name is its display name.
			intent.putExtra("pointId", data.get(position).getQuality());
			intent.putExtra("name", data.get(position).getName());
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}

	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before teardown. A statistics broadcast then carries the module
		// and entry codes and end as a string.
		ShowDialog.dismissDialog();
		super.onDestroy();

		Intent sendIntent = new Intent();
		sendIntent.setAction("com.statistics.parent");
		sendIntent.putExtra("moduleCode", "core");
		sendIntent.putExtra("entryCode", "redFlower");
		sendIntent.putExtra("number",end+"");
		sendBroadcast(sendIntent);
	}


}
