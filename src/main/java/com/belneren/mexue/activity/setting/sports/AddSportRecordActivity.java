/*
 * Screen for adding a sport record, with an outside-school and an inside-school fragment sharing
 * one container and two tabs to switch between them. On creation it reads the schedule JSON passed
 * in the intent into a map of editable dates to their sport projects, shows the outside fragment,
 * then posts a project-list request whose response fills the in and out lists exposed through
 * getters. Choosing a different date in the calendar pushes that date's projects to both
 * fragments. The release button hands the date text and share flag to whichever fragment is
 * showing, and request outcomes reach the fragments through haveNetwork or noNetwork.
 */
package com.belneren.mexue.activity.setting.sports;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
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
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.model.settiing.sports.OutsideGrid;
import com.belneren.mexue.model.settiing.sports.ProjectList;
import com.belneren.mexue.model.settiing.sports.SunSportL;
import com.belneren.mexue.model.settiing.sports.SunSportsDay;
import com.belneren.mexue.model.settiing.sports.SunSportsProject;
import com.belneren.mexue.model.user.UserInfoItem;
import com.belneren.mexue.model.user.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.KeyBoardUtils;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.mexue.widge.calendar.CalendarPopWin;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加运动记录
 */
public class AddSportRecordActivity extends BaseActivity {

	private InsideSchoolFragment insideSFragment;
	private OutsideSchoolFragment outsideSFragment;
	private TextView outsideSchTv, insideSchTv, schoolReleaseTv, timeEdit;
	private RequestManager rmInstance;
	/**
	 * Action id of the project-list request, taken from the enum ordinal; the listener compares it
	 * to route the response.
	 */
	private static final int sportsProject = ConstulInfo.ActionNet.sportsProject.ordinal();
	private ProjectList projectList;
	private ImageView shareCheckImg;
	/**
	 * Tab text colours: the selected tab gets white text, the other one blue.
	 */
	private int blue;
	/**
	 * Kept as the opposite of isShare; share() flips both together, so sharing starts on.
	 */
	private boolean isCheck = false;
	private boolean isShare = true;// 是否分享到成长记录
	private String curDate; // 课表日期
	private LoadControler mLoadControler = null;
	private ArrayList<OutsideGrid> outList = new ArrayList<OutsideGrid>();
	private ArrayList<OutsideGrid> inList = new ArrayList<OutsideGrid>();
	private int white;
	private boolean isNetwork;
	/**
	 * True while the outside tab is showing; it starts true because initView adds and shows the
	 * outside fragment. Both tab handlers and release() read it.
	 */
	private boolean isoutside = true;
	/**
	 * 可编辑（isEdit 为 1）的日期对应的运动项目
	 */
	private Map<String, List<SunSportsProject>> mSportTimes = new HashMap<String, List<SunSportsProject>>();
	/**
	 * Date last pushed to the fragments, seeded with curDate; the calendar callback skips work
	 * when the same date is picked again.
	 */
	private String DateClazz = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_sport_record);
		initView();
		// Runs after initView so outsideSFragment already exists when onSuccess calls haveNetwork
		// on it.
		sportsProject();
	}

	private void initView() {
		this.rmInstance = RequestManager.getInstance();
		outsideSchTv = (TextView) findViewById(R.id.tv_outside_school);
		insideSchTv = (TextView) findViewById(R.id.tv_inside_school);
		schoolReleaseTv = (TextView) findViewById(R.id.tv_shool_release);
		shareCheckImg = (ImageView) findViewById(R.id.img_share_check);
		timeEdit = (TextView) findViewById(R.id.edit_add_sport_time);
		findViewById(R.id.re_share).setOnClickListener(this);
		findViewById(R.id.btn_calendar).setOnClickListener(this);
		findViewById(R.id.title_close).setOnClickListener(this);
		outsideSchTv.setOnClickListener(this);
		insideSchTv.setOnClickListener(this);
		schoolReleaseTv.setOnClickListener(this);
		shareCheckImg.setOnClickListener(this);
		blue = getResources().getColor(R.color.main_content);
		white = getResources().getColor(R.color.white);
		// 获取课表界面的信息
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String jsonData = extras.getString("jsonData");
			curDate = extras.getString("curDate");
			// Concatenating with "" turns a missing curDate into the text "null".
			timeEdit.setText(curDate + "");
			DateClazz = curDate;
			initDataToList(jsonData);
		}
        // 校外
		outsideSFragment = new OutsideSchoolFragment();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.container, outsideSFragment);
		// Outside tab is the default view, matching isoutside starting as true.
		ft.show(outsideSFragment).commit();
		
		UMengUtils.onEvent(this, "sportSelect_page_33");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 分享到成长记录
		case R.id.re_share:
			UMengUtils.onEvent(this, "sportSelect_click_sharetogrowth_33");
			share();
			break;
		case R.id.btn_calendar:
			calendar();
			break;
		case R.id.title_close:
			finish();
			// Slides the closing screen out to the right.
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.tv_outside_school:
			outsideSch();
			break;
		case R.id.tv_inside_school:
			insideSch();
			break;
		case R.id.tv_shool_release:
			release();
			break;
		default:
			break;
		}
	}

	// 日历
	private void calendar() {
		KeyBoardUtils.hideKeyboard(AddSportRecordActivity.this); // 隐藏键盘
		CalendarPopWin menuWindow = new CalendarPopWin(AddSportRecordActivity.this, new CalendarPopWin.CaleraPopItemClick() {
			@Override
			public void itemOnClick(String dateStr, CalendarPopWin calenPop) {
				calenPop.dismiss();
				// Only a different date triggers an update. For a date missing from mSportTimes
				// (not editable), list2 is null and is still passed to the fragments as is.
				if(!DateClazz.equals(dateStr)){
				timeEdit.setText(dateStr + "");
				List<SunSportsProject> list2 = mSportTimes.get(dateStr);
				outsideSFragment.sendModifyData(list2);
				// The inside fragment exists only after the inside tab has been opened once.
				if (insideSFragment != null) {
					insideSFragment.sendModifyData(list2);
				}
				DateClazz = dateStr;
				}
			}
		});
		// Anchored to the root layout, at bottom centre with no offset.
		menuWindow.showAtLocation(findViewById(R.id.Re_add_sport_record), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				0, 0);
	}

	// 发表
	private void release() {
		// Same trimmed text that getTime() returns.
		String time = timeEdit.getText().toString().trim();
		// When isoutside is false, insideSch has already created insideSFragment, because it
		// builds the fragment before clearing the flag.
		if (isoutside == true) {
			// 校外提交
			outsideSFragment.release(time, isShare);
			UMengUtils.onEvent(this, "sportSelect_click_outsidePublish_33");
		}else {
			// 校内提交
			insideSFragment.release(time, isShare);
			UMengUtils.onEvent(this, "sportSelect_click_insidePublish_33");
		}
	}

	// 点击校内
	private void insideSch() {
		// Does nothing when the inside tab is already showing.
		if (isoutside) {
			insideSchTv.setBackgroundResource(R.drawable.tab_school_right);
			outsideSchTv.setTextColor(blue);
			outsideSchTv.setBackgroundResource(0);
			insideSchTv.setTextColor(white);
			schoolReleaseTv.setText(getResources().getString(R.string.inside_school_release));
			FragmentManager fma = getSupportFragmentManager();
			FragmentTransaction fta = fma.beginTransaction();
			// The inside fragment is built on the first switch to the inside tab and reused
			// afterwards; it is added only while isAdded() is false.
			if (insideSFragment == null) {
				insideSFragment = new InsideSchoolFragment();
			}
			if (outsideSFragment != null) {
				fta.hide(outsideSFragment);
			}
			// Guards against adding the same fragment a second time on later switches; after the
			// first add it is only hidden and shown.
			if (!insideSFragment.isAdded()) {
				fta.add(R.id.container, insideSFragment);
			}
			fta.show(insideSFragment).commit();
			isoutside = false;
		}
	}

	// 点击校外
	private void outsideSch() {
		// Does nothing when the outside tab is already showing.
		if (!isoutside) {
			outsideSchTv.setBackgroundResource(R.drawable.tab_school_left);
			insideSchTv.setTextColor(blue);
			insideSchTv.setBackgroundResource(0);
			outsideSchTv.setTextColor(white);
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			if (insideSFragment != null) {
				ft.hide(insideSFragment);
			}
			if (!outsideSFragment.isAdded()) {
				ft.add(R.id.container, outsideSFragment);
			}
			ft.show(outsideSFragment).commit();
			schoolReleaseTv.setText(getResources().getString(R.string.outside_school_release));
			isoutside = true;
		}
	}

	// 切换是否分享到成长记录
	private void share() {
		// isCheck true means unchecked and not sharing. Example: the first tap moves from
		// checked/sharing to unchecked/not sharing, and the second tap reverts it.
		if (isCheck) {
			shareCheckImg.setBackgroundResource(R.drawable.register_checked);
			isCheck = false;
			isShare = true;
		} else {
			shareCheckImg.setBackgroundResource(R.drawable.register_uncheck);
			isCheck = true;
			isShare = false;
		}
	}

	public void sportsProject() {
		// Progress dialog shown here is dismissed in sportsPFail, in sportsPSuccess, or when the
		// grade-upgrade check matches.
		ShowDialog.showDialog(this,"AddSportRecordActivity");
		UserInformation user = TokUseriChSingle.getUserUtils(this);
		String termId = user.getTermId();
		String schoolId = user.getSchoolId();
		// Request is scoped to the first class in the user's class list.
		UserInfoItem userInfoItem = user.getClassList().get(0);
		String classId = userInfoItem.getClassId();
		RequestMap params = new RequestMapChild(this);
		params.put("termId", termId);
		params.put("schoolId", schoolId);
		params.put("classId", classId);
		params.put("m", "projectList");
		// 30-second timeout. The returned controller is kept so onDestroy can cancel the request.
		mLoadControler = this.rmInstance.post(ConstulInfo.URL_API + "evaluate/sport", params, this.requestListener,
				false, 30 * 1000, 1, sportsProject);
	}
	
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		@Override
		public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
			// Marks the network as reachable before the body is checked, so a non-JSON reply still
			// counts as connected but then takes the failure toast path.
			isNetwork = true;
			outsideSFragment.haveNetwork();
			if (insideSFragment!=null) {
				insideSFragment.haveNetwork();
			}
			JsonValidator jsonVal = new JsonValidator();
			boolean isJson = jsonVal.validate(response);
			if (isJson) {
				// When the grade-upgrade check matches, only the dialog is dismissed and the body
				// is not parsed.
				if (ReqUiifQu.isGradeUping(response, AddSportRecordActivity.this)) {
					ShowDialog.dismissDialog();
				} else {
					Gson gson = new Gson();
					JsonReader reader = new JsonReader(new StringReader(response));
					if (actionId == sportsProject) { // 运动项目列表
						if (response != null) {
							try {
								// Parse errors are only logged; sportsPSuccess runs afterwards
								// only when a project list is held.
								projectList = gson.fromJson(reader, ProjectList.class);
							} catch (JsonIOException e) {
								e.printStackTrace();
							} catch (JsonSyntaxException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
							// A parse exception leaves projectList unassigned, so the failure path
							// runs unless a list is already held.
							if (projectList != null) {
								sportsPSuccess();
							} else {
								sportsPFail();
							}
						} else {
							sportsPFail();
						}
					}
				}
			} else {
				sportsPFail();
			}
		}

		@Override
		public void onRequest() {

		}

		@Override
		public void onError(String errorMsg, String url, int actionId) {
			// Only failures of the project-list request change the network state.
			if (actionId == sportsProject) {
				isNetwork = false;
				if (outsideSFragment != null) {
					outsideSFragment.noNetwork();
				}
				if (insideSFragment!=null) {
					insideSFragment.noNetwork();
				}
			}
		}
	};

	/**
	 * False until a response arrives, false again after a failed request, and true after any
	 * successful one.
	 */
	public boolean isNetWork() {
		return isNetwork;
	}

	// 获取项目失败
	private void sportsPFail() {
		ShowDialog.dismissDialog();
		StaticClass.showToast2(this, "网络连接异常，请稍后重试");
	}

	// 获取项目成功
	private void sportsPSuccess() {
		outList = projectList.getOut_list();
		inList = projectList.getIn_list();
		// Both branches dismiss the dialog. The fragments' onResume is re-run to refresh only when
		// out_list is null or non-empty; for example, an empty out_list just closes the dialog.
		if (outList!=null&&outList.size()==0) {
			ShowDialog.dismissDialog();
		}else {
			ShowDialog.dismissDialog();
			if (outsideSFragment != null) {
				outsideSFragment.onResume();
			}
			if (insideSFragment != null) {
				insideSFragment.onResume();
			}
		}
	}

	/**
	 * Keeps only days whose isEdit equals "1", keyed by dateTime. A later day with the same
	 * dateTime replaces the earlier entry.
	 */
	private void initDataToList(String respone) {
		Gson gson = new Gson();
		JsonReader reader = new JsonReader(new StringReader(respone));
		SunSportL sunSportL = gson.fromJson(reader, SunSportL.class);
		List<SunSportsDay> result = sunSportL.getResult().getData();
		for (SunSportsDay sportDay : result) {
			String isEdit = sportDay.getIsEdit();
			if ("1".equals(isEdit)) {
				String dateTime = sportDay.getDateTime();
				List<SunSportsProject> data = sportDay.getData();
				mSportTimes.put(dateTime, data);
			}
		}
	}

	/**
	 * Editable date to project-list map built from the intent JSON; the calendar uses it to look
	 * up a chosen date.
	 */
	public Map<String, List<SunSportsProject>> getmSportTimes() {
		return mSportTimes;
	}

	/**
	 * Empty until the project list arrives, then replaced by the parsed in_list, which may be
	 * null.
	 */
	public ArrayList<OutsideGrid> getInside() {
		return this.inList;
	}

	/**
	 * Empty until the project list arrives, then replaced by the parsed out_list, which may be
	 * null.
	 */
	public ArrayList<OutsideGrid> getOutside() {
		return this.outList;
	}

	/**
	 * Null until a project list has been parsed.
	 */
	public String getPointId() {
		return projectList != null ? projectList.getPointId() : null;
	}

	/**
	 * Current date text, trimmed the same way release() reads it.
	 */
	public String getTime() {
		return this.timeEdit.getText().toString().trim();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mLoadControler != null) {
			// Cancels the project-list request if one was started.
			mLoadControler.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page timing started here is paired with onPageEnd in onPause under the same page name.
		UMengUtils.onPageStart("sports.new");
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("sports.new");
		UMengUtils.onActivityPause(this);
	}
}
