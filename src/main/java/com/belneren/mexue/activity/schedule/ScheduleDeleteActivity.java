/*
 * Shows the caller's schedule time items in a grid in delete mode, so the user can remove single
 * items or, after confirming, clear them all. It then posts the remaining items, grouped by
 * weekday, to the syllabus API. On a successful response it returns those items to the caller as
 * the "result" extra, rebuilds the stored reminder list and its alarms, and closes with a
 * slide-out animation. The grid holds the current items: publish and the success handler both read
 * from it, so the deletions made there are what is sent and returned.
 */
package com.belneren.mexue.activity.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.schedule.ScheduleTimeItemViewAdapter;
import com.belneren.mexue.model.schedule.AlarmItem;
import com.belneren.mexue.model.schedule.PublishOutsideCourseModel;
import com.belneren.mexue.model.schedule.ScheduleTimeItem;
import com.belneren.mexue.model.settiing.QueryClassResult;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.dialog.ConfirmDialog;
import com.belneren.mexue.bean.WeekItem;
import com.belneren.sdk.utils.AlarmClockUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.ToastUtil;
import com.belneren.mexue.widget.ScheduleGridView;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScheduleDeleteActivity extends BaseActivity{

	/**
	 * Created lazily by showConfirmDialog and set back to null when either button closes it, so
	 * the next request to show it builds a new dialog.
	 */
	private ConfirmDialog mConfirmDialog;
	private ScheduleGridView<ScheduleTimeItem> mScheduleGridView;
	private TextView mSure;
	private TextView mDeleteAll;
	private String titleName;
	private TextView mTitle;
	private List<WeekItem> weekItems;
	private ArrayList<ScheduleTimeItem> data;
	private UserInformation mUser;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule_delete);
		// initData must run before initView, because initView binds the week and item lists that
		// initData reads from the intent.
		initData();
		initView();
	}

	private void initData() {
		Intent intent = getIntent();
		// A missing extra yields null here, and that value is handed to the grid as it is.
		data = intent.getParcelableArrayListExtra("data");
		weekItems = intent.getParcelableArrayListExtra("week");
		mUser = TokUseriChSingle.getUserUtils(this.getApplicationContext());
	}

	private void initView() {
		mScheduleGridView = (ScheduleGridView<ScheduleTimeItem>) findViewById(R.id.gv_schedule);
		mScheduleGridView.setItemViewAdapter(new ScheduleTimeItemViewAdapter(this));
		mScheduleGridView.beginDelete();
		mScheduleGridView.bindWeeks(weekItems);
		mScheduleGridView.bindData(data);
		mScheduleGridView.hideCourseNum();
		
		mSure = (TextView) findViewById(R.id.sure);
		mDeleteAll = (TextView) findViewById(R.id.delete_all);
		mTitle = (TextView) findViewById(R.id.title);
		mSure.setOnClickListener(this);
		mDeleteAll.setOnClickListener(this);
		mTitle.setText(titleName);
	};
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.sure:
			publish();
			break;
		case R.id.delete_all:
			showConfirmDialog();
			break;
		}
	}
	
	/**
	 * The progress dialog shown here is closed either in onSuccess or in volleyError.
	 */
	private void publish() {
		showSomallDialog();
		PublishOutsideCourseModel weekModel = initModel();
		RequestMap params = new RequestMapChild(this);
		Gson gson = new Gson();
		String result = gson
				.toJson(weekModel, PublishOutsideCourseModel.class);
		params.put("m", "publishParentSyllabus");
		// Only the first child's class id is sent. With no children, the kClassId parameter is
		// left out entirely.
		if (mUser.getChildList() != null && mUser.getChildList().size() > 0) {
			String classId = ((UserInfoItem) mUser.getChildList().get(0)).getClassId();
			params.put("kClassId", classId);
		}
		// app端为parent
		params.put("type", "parent");
		String s = "week";
		// The whole week model goes as one JSON string under the "week" key, not as separate
		// parameters.
		params.put(s, result);
		RequestManager.getInstance().post(ConstulInfo.URL_API + "syllabus", params,
				requestListener, false, 30000, 0,
				publishParentSyllabus);
	}
	
	/**
	 * Reads the grid's current data, so items removed in delete mode are not included.
	 */
	private PublishOutsideCourseModel initModel() {
		PublishOutsideCourseModel result = new PublishOutsideCourseModel();
		List<ScheduleTimeItem> data = mScheduleGridView.getData();
		addToAll(result, data);
		return result;
	}
	
	private void addToAll(PublishOutsideCourseModel model,
			List<ScheduleTimeItem> list) {
		// Skips items with an empty id, and items whose weekday label matches none of the seven
		// cases, since getListByKey then returns null. Example: an item labelled with the third
		// weekday and a non-empty id is appended to week3, while the same item with an empty id is
		// dropped.
		for (ScheduleTimeItem item : list) {
			if (TextUtils.isEmpty(item.getId())) {
				continue;
			}
			String week = item.getWeekTime();
			List<ScheduleTimeItem> weekScheduleTimeItems = getListByKey(week,
					model);
			if (weekScheduleTimeItems != null) {
				weekScheduleTimeItems.add(item);
			}
		}
	}
	
	/**
	 * Returns the model's list for the given weekday label. On first use it creates an empty list
	 * and attaches it, so later items for that day go into the same list. A null key would throw
	 * NullPointerException from the String switch.
	 */
	private List<ScheduleTimeItem> getListByKey(String key,
			PublishOutsideCourseModel model) {
		List<ScheduleTimeItem> result;
		switch (key) {
		case "周一":
			result = model.getWeek1();
			if (result == null) {
				result = new ArrayList<ScheduleTimeItem>();
				model.setWeek1(result);
			}
			return result;
		case "周二":
			result = model.getWeek2();
			if (result == null) {
				result = new ArrayList<ScheduleTimeItem>();
				model.setWeek2(result);
			}
			return result;
		case "周三":
			result = model.getWeek3();
			if (result == null) {
				result = new ArrayList<ScheduleTimeItem>();
				model.setWeek3(result);
			}
			return result;
		case "周四":
			result = model.getWeek4();
			if (result == null) {
				result = new ArrayList<ScheduleTimeItem>();
				model.setWeek4(result);
			}
			return result;
		case "周五":
			result = model.getWeek5();
			if (result == null) {
				result = new ArrayList<ScheduleTimeItem>();
				model.setWeek5(result);
			}
			return result;
		case "周六":
			result = model.getWeek6();
			if (result == null) {
				result = new ArrayList<ScheduleTimeItem>();
				model.setWeek6(result);
			}
			return result;
		case "周日":
			result = model.getWeek7();
			if (result == null) {
				result = new ArrayList<ScheduleTimeItem>();
				model.setWeek7(result);
			}
			return result;
		}
		return null;
	}
	
	/**
	 * Action code that tags the publish request; onSuccess compares against it to route the
	 * response.
	 */
	private static final int publishParentSyllabus = ConstulInfo.ActionNet.publishParentSyllabus
			.ordinal();
	
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		
		@Override
		public void onSuccess(String url, Map<String, String> responseHeaders,
				String result, int action) {
			dismissSmallDialog();
			JsonValidator jsonValidator = new JsonValidator();
			// The response is handled only when the validator accepts it as JSON; otherwise the
			// progress dialog is closed and nothing else happens.
			boolean isJson = jsonValidator.validate(url);
			if (isJson) {
				Gson gson = new Gson();
				@SuppressWarnings("resource")
				JsonReader reader = new JsonReader(new StringReader(url));
				if (action == publishParentSyllabus) {
					QueryClassResult r = gson.fromJson(reader,
							QueryClassResult.class);
					// On failure the server message is shown as a toast and the activity stays
					// open, so the user can press the button again.
					if (r.isSuccess()) {
						ArrayList<ScheduleTimeItem> intentData = mScheduleGridView
								.getData();
						Intent intent = new Intent();
						intent.putExtra("result", intentData);
						setResult(RESULT_OK, intent);
						// Alarms are reset before finish, so the stored reminders match the items
						// just sent.
						saveScheduleToLoaclAndResetAlarm(intentData);
						finish();
						overridePendingTransition(0, R.anim.slide_out_bottom);
					} else {
						ToastUtil.showToast(ScheduleDeleteActivity.this,
								r.getMsg());
					}
				}
			}
		}

		@Override
		public void onRequest() {
		}

		@Override
		public void onError(String url, String result, int code) {
			// Passes the error code as the action and null as the text, so the generic
			// connection-failure string is shown.
			volleyError(code, null);
		}
	};
	
	private void volleyError(int action, String result) {
		dismissSmallDialog();
		if (result == null) {
			result = getString(R.string.connect_failuer_toast);
		}
		StaticClass.showToast2(this, result);
	}
	
	private void showConfirmDialog() {
		if (mConfirmDialog == null) {
			mConfirmDialog = new ConfirmDialog(this,
					R.string.schedule_confirm_delete_all, true);
			mConfirmDialog.setOkButton(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only clears the grid. Nothing is sent until the user presses the sure
					// button.
					mScheduleGridView.deleteAll();
					cancleConfirmDialog();
				}
			}, "确定");
			mConfirmDialog.setCancaleButton(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancleConfirmDialog();
				}
			}, "取消");
		}
		if (this == null || isFinishing()) {
			return;
		}
		mConfirmDialog.setCanceledOnTouchOutside(false);
		mConfirmDialog.show();
	}
	
	private void cancleConfirmDialog() {
		if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
			mConfirmDialog.dismiss();
		}
		// Cleared even when the dialog was not showing, so showConfirmDialog always builds a fresh
		// dialog next time.
		mConfirmDialog = null;
	}
	
	@Override
	public void onBackPressed() {
		this.finish();
		this.overridePendingTransition(0, R.anim.slide_out_bottom);
	}
	
	/**
	 * First cancels the alarms with ids 0 to count-1 from the last save; the count defaults to -1,
	 * so nothing is cancelled on a first run. It then sets one alarm per item with its reminder
	 * on, numbering ids from 0 in list order. Example: a stored count of 3 cancels ids 0, 1 and 2.
	 * If two of five items have reminders on, they get ids 0 and 1, and 2 is saved as the new
	 * count.
	 */
	private void saveScheduleToLoaclAndResetAlarm(List<ScheduleTimeItem> allItems) {
		Gson gson = new Gson();
		int remingCount = PrefUtil.getIntPref(this, "SCHEDULE_LOCAL_DATA_COUNT", -1);
		for (int i = 0; i < remingCount; i++) {
			AlarmClockUtils.cancelAlarm(this, i);
		}
		//保存到本地，存的时候只保留需要提醒的存储（AlarmItem, list）
		List<AlarmItem> remindItems = new ArrayList<AlarmItem>();
		int id = 0;
		String message = getResources().getString(R.string.schedule_alarm_message);
		String title = getResources().getString(R.string.schedule_alarm_title);
		for (ScheduleTimeItem item : allItems) {
			// Only items whose isOpenRemind equals 1 are stored and get an alarm.
			if (item.getIsOpenRemind() == 1) {
				AlarmItem alarmItem = new AlarmItem(item.getWeekTime(), item.getStartTime(), item.getRemind(), item.getName());
				remindItems.add(alarmItem);
				// 做一些提醒
				AlarmClockUtils.setAlarm(this, alarmItem.getHour(),
						alarmItem.getMinute(), id, alarmItem.getWeek(),
						String.format(message, alarmItem.getName()), title);
				// id serves both as the alarm id and as the count saved at the end.
				id ++;
			}
		}
		// Saved as JSON with the ArrayList<AlarmItem> type, so it can be read back with the same
		// TypeToken.
		String remindSaveString = gson.toJson(remindItems,
				new TypeToken<ArrayList<AlarmItem>>() {
				}.getType());
		PrefUtil.savePref(this, "schedule_local_data", remindSaveString);
		PrefUtil.savePref(this, "SCHEDULE_LOCAL_DATA_COUNT", id);
		// Marks on the application object that alarms have been set.
		TsApplication.getInstance().setHasSetAlarm(true);
	}
}
