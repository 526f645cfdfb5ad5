/*
 * Parent-side evaluation screen that shows the first child's red-face and blue-face records for a
 * date period picked with the header's arrows. onCreate builds views and the adapter in expand,
 * then adds request headers and, for a notification launch, registers push in getData. It then
 * computes the period from today in getPointVolley. The arrows, pull-to-refresh, the reload button
 * and the grade popup all re-post through volleyGradeEval using the stored mStartTime and
 * mEndTime. requestListener validates and parses the reply: success fills and expands the list,
 * failure shows the no-data view, and a request error shows the no-network layout. The
 * application-wide flag from setmEvaLuateTop is set in onCreate and onResume and cleared in onStop
 * and onDestroy.
 */
package com.belneren.mexue.activity.setting.evaluate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.adapter.evaluate.EvaluaRedBlueParentAdapter;
import com.belneren.mexue.main.MainActivity;
import com.belneren.mexue.model.evaluate.EvaFaceDeResult;
import com.belneren.mexue.model.evaluate.EvaFaceParen;
import com.belneren.mexue.model.evaluate.EvaFaceSmCryUrl;
import com.belneren.mexue.model.evaluate.EvaFlowerDatai;
import com.belneren.mexue.model.evaluate.EvaluateDatTeach;
import com.belneren.mexue.model.evaluate.EvaluateUserInfoTea;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.NoNetwork;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.TimeUtils;
import com.belneren.mexue.util.VolleyHeaderAdd;
import com.belneren.mexue.view.AnimlCusListView;
import com.belneren.mexue.view.ProgressDateTranstaView;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.widge.dialog.GradePintPop;
import com.belneren.mexue.widge.dialog.RedFaceFlowerDialog;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 评价 红脸 蓝脸 周期 家长端
 */
@SuppressLint("UseSparseArrays")
public class EvaluateFaceRedBlueParentActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, ProgressDateTranstaView.DateTranstaListener,
		AnimlCusListView.OnRefreshListener{

	
	/**
	 * The ordinal tags posts from this screen and is checked in onSuccess and onError to pick out
	 * their responses.
	 */
	private static final int FaceRedBlueParent = ConstulInfo.ActionNet.FaceRedBlueParent.ordinal();

	private ProgressDateTranstaView mTimeName;// 时间段

	private View header;// headerview
	private AnimlCusListView mExpand;// 扩展listview

	private TextView mEvaluaPoint;// 成绩单或评价书

	private View mTitleLine;// 标题下横线

	private EvaluaRedBlueParentAdapter mEvaluaFaceAdp;// 适配器

	/**
	 * Checked when evaluate_point is clicked; the grade popup opens only when this is true.
	 */
	private boolean havePoint;// 是否可以成绩

	private View mEvaNoDate;

	private String mTermId;
	private String mClassId;// 班级Id
	private String mStudentId;
	private String mStartTime;
	private String mEndTime;
	private RequestManager rmInstance;

	/**
	 * Set once to the current time in expand. getPointVolley always derives its period from it, so
	 * the reload button goes back to the period containing today instead of the one last picked
	 * with the arrows.
	 */
	private Date mFirstDateTime;

	private View noNetworkInclude;
	private Button reloadBtn;
	
	private TsApplication mAppInsta;
	/**
	 * Passed to GradePintPop as its item list.
	 */
	private List<EvaluateUserInfoTea> userInfoItem = new ArrayList<EvaluateUserInfoTea>();

	private List<EvaFlowerDatai> mFlowerSmQe = new ArrayList<EvaFlowerDatai>();

	private TextView mNodataTv;
	/**
	 * The face records currently shown. evaluaSucce replaces the reference, so
	 * expandNotifyDataSetChanged must pass the new list to the adapter, and noNetwork reads its
	 * size to choose which offline layout to show.
	 */
	private List<EvaFaceParen> mFaceSmileQue = new ArrayList<EvaFaceParen>();
	
	private LoadControler mLoadControler = null;
	
	/**
	 * True when the activity was started with the isRecevi extra; only then is push registration
	 * attempted.
	 */
	private boolean isNoticaPush = false;
	private SharedPreferences deviceAccountPre;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate_face_redblue);
		expand();// view 初始化
		getData();
		getPointVolley();// 请求数据
	}

	private void expand() {
		mEvaNoDate = findViewById(R.id.eva_no_data);
		mNodataTv = (TextView) findViewById(R.id.tv_process_info_no);
		findViewById(R.id.title_return).setOnClickListener(this);// 返回

		mTitleLine = findViewById(R.id.title_view);

		mExpand = (AnimlCusListView) findViewById(R.id.expand);
		mExpand.isHaveMoreDate(false);
		mExpand.setonRefreshListener(this);
		mEvaluaPoint = (TextView) findViewById(R.id.evaluate_point);
		mEvaluaPoint.setCompoundDrawables(null, null, null, null);

		header = getLayoutInflater().inflate(R.layout.header_dialy_performance,
				null);// header 初始化
		mTimeName = (ProgressDateTranstaView) header
				.findViewById(R.id.progress_date_tran);
		mFirstDateTime = new Date();
		mTimeName.setmDateToday(mFirstDateTime);// 设置显示时间段

		mTimeName.setDateTranLis(EvaluateFaceRedBlueParentActivity.this);// 设置左右按钮点击事件监听
		mExpand.addHeaderView(header);// 添加header

		mEvaluaFaceAdp = new EvaluaRedBlueParentAdapter(this, mFaceSmileQue);
		mExpand.setAdapter(mEvaluaFaceAdp);// 设置适配器
		// The group click listener below returns true, which consumes the click and stops the
		// default collapse. Together with expandNotifyDataSetChanged, this keeps every group open.
		mExpand.setGroupIndicator(null);
		mExpand.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});
		mAppInsta = TsApplication.getAppInstance();
		// The flag is true while this screen is in front: set here and in onResume, cleared in
		// onStop and onDestroy.
		mAppInsta.setmEvaLuateTop(true);
		
		noNetworkInclude = findViewById(R.id.include_no_network);
		reloadBtn = (Button) noNetworkInclude.findViewById(R.id.btn_reload);
		// Reload shows the dialog itself because getPointVolley also shows one before it posts.
		reloadBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowDialog.showDialog(
						EvaluateFaceRedBlueParentActivity.this, "EvaluateFaceRedBlueParentActivity");
				getPointVolley();
			}
		});
	}
	
	private void getData(){
		// Headers are added before getPointVolley runs, so the first post already carries them.
		new VolleyHeaderAdd().addVolleyHeader(this);
		isNoticaPush = getIntent().getBooleanExtra("isRecevi", false);
		if(isNoticaPush){
			// The "initXG" preferences supply the device account used by initXGIs.
			deviceAccountPre = getSharedPreferences("initXG", MODE_PRIVATE);
			initXGIs();
		}
	}
	

	private void getPointVolley() {
		rmInstance = RequestManager.getInstance();
		// Start and end come from the same date through two TimeUtils overloads, and both are
		// stored so later reloads reuse this period.
		String start = TimeUtils.dateStartTimeReq(mFirstDateTime);// 起始时间
		String end = TimeUtils.dateStartTimeReq(mFirstDateTime, false);// 结束时间
		this.mStartTime = start;
		this.mEndTime = end;

		UserInformation user = UserInformation.getInstance();
		mTermId = user.getTermId();

		List<UserInfoItem> classList = user.getChildList();
		// A missing child makes classId an empty string. mStudentId has no fallback and keeps its
		// previous value, which is null on the first call.
		try {
			mClassId = classList.get(0).getClassId();
		} catch (Exception e1) {
			e1.printStackTrace();
			mClassId = "";
		}
		try {
			mStudentId = user.getChildList().get(0).getChildId();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		ShowDialog.showDialog(EvaluateFaceRedBlueParentActivity.this,"EvaluateFaceRedBlueParentActivity");
		volleyGradeEval(start, end);
	}

	private void volleyGradeEval(String start, String end) {
		// The request goes to evaluate/process with method parentProcessDetail; the period,
		// student, class and term are set below.
		RequestMap params = new RequestMapChild(this);
		params.put("m", "parentProcessDetail");
		params.put("startDate", start);
		params.put("endDate", end);
		params.put("studentId", mStudentId);
		params.put("classId", mClassId);
		params.put("termId", mTermId);

		mLoadControler = rmInstance.post(
				ConstulInfo.URL_API + "evaluate/process", params,
				requestListener, false, 30000, 1, FaceRedBlueParent);
	}

	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

		@Override
		public void onSuccess(String json, Map<String, String> headers,
				String url, int actionId) {

			// Any successful reply first restores the list view in place of the no-network layout.
			NoNetwork.haveNetwork(mExpand, noNetworkInclude);
			JsonValidator jsonValidator = new JsonValidator();
			boolean isJson = jsonValidator.validate(json);
			if(isJson){
			// When isGradeUping handles the reply, the method returns here, so neither parsing nor
			// isCanRefresh runs.
			if (ReqUiifQu.isGradeUping(json,
					EvaluateFaceRedBlueParentActivity.this)) {
				ShowDialog.dismissDialog();
				return;
			}
			Gson gson = new Gson();
			JsonReader reader = new JsonReader(new StringReader(json));
			if (actionId == FaceRedBlueParent) {
				ShowDialog.dismissDialog();
				try {
					EvaluateDatTeach evaluTea = gson.fromJson(reader,
							EvaluateDatTeach.class);
					// The reply is shown only if it parsed, reports success and has
					// getIsStartProcess true; anything else shows the no-data view.
					if (evaluTea != null && evaluTea.isSuccess()
							&& evaluTea.getIsStartProcess()) {
						evaluaSucce(evaluTea);
					} else {
						evaluateFail();
					}
				} catch (JsonIOException e) {
					e.printStackTrace();
					evaluateFail();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					evaluateFail();
				} catch (Exception e) {
					e.printStackTrace();
					evaluateFail();
				}
			}
			}else {
				evaluateFail();
			}
			// Reached after the parse or failure paths, so the refresh state follows whether the
			// no-data view ended up visible.
			isCanRefresh();
		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			ShowDialog.dismissDialog();
			if (actionId == FaceRedBlueParent) {
				// Only errors for this action id switch the layout. The dialog is dismissed for
				// any action id.
				noNetwork();
			}
			isCanRefresh();
		}

		@Override
		public void onRequest() {
		}
	};

	private void noNetwork() {
		// With records already on screen, the offline variant keeps them visible; with none, the
		// list is replaced.
		if (mFaceSmileQue != null && mFaceSmileQue.size() > 0) {
			NoNetwork.noNetworkHaveData(this, mExpand, noNetworkInclude);
		} else {
			NoNetwork.noNetworkNoData(mExpand, noNetworkInclude);
		}
	}

	private void evaluaSucce(EvaluateDatTeach evaluTea) {
		String kaiTilme = evaluTea.getSchoolGradeStartDate();// 开学时间
		// The school start date sets the left limit of the date navigator.
		mTimeName.setmLeftEnd(kaiTilme);
		EvaFaceDeResult evaResu = evaluTea.getResult();
		if (evaResu != null) {
			int termTotal = evaResu.getTermTotal();
			if (termTotal != 0) {
				String explain = getString(R.string.progress_face_redflower_num);
				String three = getString(R.string.progress_face_gride_num);
				explain.replace(three, String.valueOf(termTotal));
			}
			List<EvaFaceSmCryUrl> flowerImages = evaResu.getSmileImages();
			SparseArray<String> array = null;
			int count = 0;
			if (flowerImages != null) {
				// Builds a value-to-URL map of emotion images and skips entries whose URL is
				// empty. For example, values 1 and 2 with an empty URL for 2 give a map with only
				// key 1. The adapter gets the map only when the image list is non-null.
				array = new SparseArray<String>(flowerImages.size());
				count = flowerImages.size();
				for (int x = 0; x < count; x++) {
					EvaFaceSmCryUrl evaFaceSmCryUrl = flowerImages.get(x);
					int value = evaFaceSmCryUrl.getValue();
					String url = evaFaceSmCryUrl.getUrl();
					if (!TextUtils.isEmpty(url)) {
						array.put(value, url);
					}
				}
				mEvaluaFaceAdp.sethashMapEmotionUrl(array);
			}
			// The new list reference replaces the old one and is handed to the adapter in the next
			// call.
			mFaceSmileQue = evaResu.getSmiles();
			expandNotifyDataSetChanged();
			isDataShow();
		}
	}

	private void isCanRefresh(){
		mExpand.onRefreshComplete();
		// Pull-to-refresh is enabled only while the no-data view is hidden, meaning data is
		// showing.
		if(mEvaNoDate.getVisibility() == View.GONE){
			mExpand.isHaveRefshDate(true);
		}else{
			mExpand.isHaveRefshDate(false);
		}
	}
	private void evaluateFail() {
		ShowDialog.dismissDialog();
		isNoDataShow();
		mExpand.onRefreshComplete();
	}

	private void isDataShow() {
		header.setVisibility(View.VISIBLE);
		mEvaNoDate.setVisibility(View.GONE);
		mNodataTv.setVisibility(View.GONE);
	}

	private void isNoDataShow() {
		// INVISIBLE rather than GONE keeps the header's space, so the layout does not jump when
		// data comes back.
		header.setVisibility(View.INVISIBLE);
		mEvaNoDate.setVisibility(View.VISIBLE);
		mNodataTv.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 返回
		case R.id.title_return:
			finishAct();
			break;
		// 成绩
		case R.id.evaluate_point:
			if (havePoint) {
				showPop2();
			}
			break;
		}
	}

	// 日期回调---------begin-----------
	// 左箭头
	@Override
	public void onLeftArrows(String starTime, String endTime, Date today) {
		// Stores the period reported by the navigator so refresh, reload and the popup re-request
		// the same range.
		mStartTime = starTime;
		mEndTime = endTime;
		ShowDialog.showDialog(EvaluateFaceRedBlueParentActivity.this,"EvaluateFaceRedBlueParentActivity");
		volleyGradeEval(mStartTime, mEndTime);
	}

	// 右箭头
	@Override
	public void onRightArrows(String starTime, String endTime, Date today) {
		ShowDialog.showDialog(EvaluateFaceRedBlueParentActivity.this ,"EvaluateFaceRedBlueParentActivity");
		mStartTime = starTime;
		mEndTime = endTime;
		volleyGradeEval(mStartTime, mEndTime);
	}

	// 更新适配器
	private void expandNotifyDataSetChanged() {
		// The adapter still holds the list it was built with, so it must be given the new
		// reference before notifying.
		if (mEvaluaFaceAdp != null) {
			mEvaluaFaceAdp.setmPingjialian(mFaceSmileQue);
			mEvaluaFaceAdp.notifyDataSetChanged();
		}
		if (mFaceSmileQue != null) {
			int count = mFaceSmileQue.size();
			// 展开expand
			for (int i = 0; i < count; i++) {
				// Opens every group so all child rows are visible without taps.
				mExpand.expandGroup(i);
			}
		}
	}

	// 点击评语
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object obj = parent.getItemAtPosition(position);
		if (obj != null) {
			// The clicked row's property type picks which dialog variant RedFaceFlowerDialog
			// shows.
			EvaFlowerDatai flower = (EvaFlowerDatai) obj;
			String name = flower.getName();
			String content = flower.getContent();
			int type = flower.getPropertyType();

			// 类型 1 以外的都按 2 处理
			int which = type != 1 ? 2 : 1;
			showDialog(name, content, which);
		}
	}

	private void showDialog(String name, String content, int which) {
		RedFaceFlowerDialog redFaceDia = new RedFaceFlowerDialog(this, name,
				content, which);
		redFaceDia.show();
	}

	// 成绩
	private void showPop2() {
		// 实例化标题栏弹窗
		GradePintPop menuWindow = new GradePintPop(this, userInfoItem);
		menuWindow.setmItemClick(new GradePintPop.ClassItemInt() {

			@Override
			public void onClassItem(Object obj, int position) {
				ShowDialog.showDialog(
						EvaluateFaceRedBlueParentActivity.this, "EvaluateFaceRedBlueParentActivity");
				volleyGradeEval(mStartTime, mEndTime);
			}
		});
		// 显示窗口
		menuWindow.showAsDropDown(mTitleLine, 1, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mAppInsta.setmEvaLuateTop(false);
		
	}
	
	private void destroyActivityData(){
		if(mEvaluaFaceAdp != null){
			mEvaluaFaceAdp.destroyData();
			mEvaluaFaceAdp = null;
		}
		if(mFlowerSmQe != null){
			mFlowerSmQe.clear();
			mFlowerSmQe = null;
		}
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
		// The back key is caught here and returns to MainActivity through finishAct, instead of
		// only closing this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishAct();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void finishAct(){
		Intent intent = new Intent(this,MainActivity.class);
		// MainActivity receives the evaPraRece extra set to "evafrom".
		intent.putExtra("evaPraRece", "evafrom");
		startActivity(intent);
		finish();
		this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
	
	public void initXGIs() {
		// Registration runs only when the configured access id is -1. The device account saved
		// under "initXG" is used, or an empty string if none was saved.
		if (XGPushConfig.getAccessId(TsApplication.getInstance()) == -1) {
			String deviceAccount = deviceAccountPre.getString("deviceAccount", "");
			XGPushConfig.enableDebug(this, true);
			XGPushManager.registerPush(getApplicationContext(), deviceAccount);
		}
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// The same page name is used in onPause so the start and end analytics events pair up.
		UMengUtils.onPageStart("home.eval.daily");
		UMengUtils.onActivityResume(this);
		mAppInsta.setmEvaLuateTop(true);
	}
	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("home.eval.daily");
		UMengUtils.onActivityPause(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		mAppInsta.setmEvaLuateTop(false);
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh re-posts the stored period without showing the loading dialog.
		volleyGradeEval(mStartTime, mEndTime);
	}

}
