/*
 * Shows a parent a read-only in-school timetable for the first child's class, loaded from the
 * syllabus API. The loaded per-weekday syllabus is turned into a flat item list and bound to the
 * grid together with the week headers. The fragment keeps its inflated view and the loaded model,
 * so a new view pass reuses the view, and creation requests data only while no model is held.
 * Failures show a toast and, for the schedule request, replace the grid with a no-network view
 * that has a reload button. The grid's edit and delete callbacks do nothing, while its no-data
 * button opens a chat using details from the last response.
 */
package com.belneren.mexue.activity.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.main.BaseFragment;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.Communal;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.AdsFrameLayout;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.adapter.ScheduleItemViewAdapter;
import com.belneren.sdk.model.ScheduleItem;
import com.belneren.sdk.model.ScheduleModel;
import com.belneren.mexue.bean.WeekItem;
import com.belneren.sdk.utils.ScheduleUtils;
import com.belneren.sdk.utils.UrlUtil;
import com.belneren.mexue.widget.ScheduleGridView;
import com.belneren.xhuanxin.activity.ChatActivity;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScheduleInsideSchoolFragment extends BaseFragment implements View.OnClickListener, ScheduleGridView.ScheduleListener<ScheduleItem>{

	private ScheduleGridView<ScheduleItem> mGridView;
	private ScheduleModel mScheduleModel;
	private View mParentView;
	private View mNoDataView;
	private UserInformation mUser;
	/**
	 * Stays null when the user has no children, and is then sent as it is with the request.
	 */
	private String mClassId;
	/**
	 * Set in onAttach, which runs before onCreate, so onCreate can use it to read the user.
	 */
	private Activity mActivity;
	private ArrayList<ScheduleItem> mData;
	private ArrayList<WeekItem> mWeekItems;
	private TextView mReminding;
	private Button mAddButton;
	private View mLayoutAdd;
	private Button mReloadButton;

	public static Fragment getInstance() {
		ScheduleInsideSchoolFragment fragment = new ScheduleInsideSchoolFragment();
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUser = TokUseriChSingle.getUserUtils(mActivity);
		if (mUser.getChildList() != null && mUser.getChildList().size() > 0) {
			mClassId = ((UserInfoItem) mUser.getChildList().get(0)).getClassId();
		}
		initData();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across onCreateView calls. On reuse it is first removed from
		// its old parent, because a View can have only one parent and adding it again would throw
		// IllegalStateException.
		if (mParentView == null) {
			mParentView = inflater.inflate(
					R.layout.fragment_inside_schedule, container, false);
			mReminding = (TextView) mParentView.findViewById(R.id.tv_reminding);
			mAddButton = (Button) mParentView.findViewById(R.id.btn_add);
			mReloadButton = (Button) mParentView.findViewById(R.id.btn_reload);
			mReloadButton.setOnClickListener(this);
			mGridView = (ScheduleGridView<ScheduleItem>) mParentView
					.findViewById(R.id.gv_schedule);
			// Edit operations are turned off, which matches the empty edit and delete callbacks
			// below.
			mGridView.setHasEditOperation(false);
			mGridView.setScheduleListener(this);
			mGridView.setItemViewAdapter(new ScheduleItemViewAdapter(mActivity));
			mGridView.setNoDataText(getString(R.string.schedule_no_data));
			mNoDataView = mParentView.findViewById(R.id.include_no_network);
			mLayoutAdd = mParentView.findViewById(R.id.rl_add);
			mAddButton.setVisibility(View.GONE);
			mReminding.setVisibility(View.GONE);
		} else if (mParentView.getParent() != null) {
			((ViewGroup) mParentView.getParent()).removeView(mParentView);
		}
		return mParentView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Looks up the grid again in the view passed in, which is the cached view returned above,
		// and then starts loading the ad list into the ad frame.
		mGridView = (ScheduleGridView<ScheduleItem>) view.findViewById(R.id.gv_schedule);
		AdsFrameLayout adsFrameLayout = (AdsFrameLayout)view.findViewById(R.id.fl_ad);
		adsFrameLayout.volleyGetAdsList("4","4_1");
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_reload:
			volleySchedule();
			break;
		}
	}
	
	@Override
	public void onNoDataButtonClick() {
		// Chat needs a chat id from the last loaded result. With no model, or an empty id, a toast
		// is shown instead.
		ScheduleModel.ScheduleResult result = mScheduleModel == null ? null : mScheduleModel.getResult();
		if (result == null || TextUtils.isEmpty(result.getChatId())) {
			StaticClass.showToast2(
					mActivity,
					mActivity.getResources().getString(R.string.chat_can_use));
			return;
		}
		// Opens the chat screen only if Communal.isCanChat allows it for this user; otherwise
		// nothing happens here.
		if (Communal.isCanChat(mActivity, mUser)) {
			Intent intent = new Intent(mActivity,
					ChatActivity.class);
			intent.putExtra("userId", result.getChatId());
			intent.putExtra("chatType", 1);
			intent.putExtra("whichPage", 1);
			intent.putExtra("nickName", result.getNickName());
			intent.putExtra("imageUrl",
					UrlUtil.getCompleteUrl(result.getPhotoUrl()));
			intent.putExtra("defaultMessage", result.getChatStr());
			startActivity(intent);
			mActivity.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
		}
	}
	
	@Override
	public void onScheduleEdit(ScheduleItem schedule) {
		// 作家长，不能编辑
	}

	@Override
	public void onScheduleBeginDelete(ArrayList<WeekItem> weekItems,
			ArrayList<ScheduleItem> scheduleItems) {
		// 作家长，他没有删除，没有编辑
	}

	
	/**
	 * Requests the schedule only when no model has been loaded yet. After that, a refresh happens
	 * through the reload button.
	 */
	private void initData() {
		if (mScheduleModel == null) {
			volleySchedule();
		}
	}
	
	/**
	 * Action code that tags the schedule request; both the success handler and volleyError compare
	 * against it.
	 */
	private static final int findSyllabusCourseIn = ConstulInfo.ActionNet.findSyllabusCourseIn.ordinal();
	private void volleySchedule() {
		showSomallDialog(mActivity);
		RequestMap params = new RequestMapChild(mActivity);
		params.put("m", "findSyllabusCourseIn");
		params.put("kClassId", mClassId);
		// app端为parent
		params.put("type", "parent");
		RequestManager.getInstance().get(ConstulInfo.URL_API + "syllabus", params,
				requestListener, false, 30000, 1,
				findSyllabusCourseIn);
	}
	
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		
		@Override
		public void onSuccess(String url, Map<String, String> responseHeaders,
				String result, int action) {
			dismissSmallDialog();
			JsonValidator jsonValidator = new JsonValidator();
			boolean isJson = jsonValidator.validate(url);
			if (isJson) {
				Gson gson = new Gson();
				@SuppressWarnings("resource")
				JsonReader reader = new JsonReader(new StringReader(url));
				if (action == findSyllabusCourseIn) {
					mScheduleModel = gson.fromJson(reader,
							ScheduleModel.class);
					// haveData switches the views on before conversion. If conversion or binding
					// throws, the catch shows the error toast and switches back to the no-data
					// view.
					if (mScheduleModel != null && mScheduleModel.isSuccess()) {
						haveData();
						try {
							mData = new ArrayList<ScheduleItem>();
							// The weekly syllabus goes through ScheduleUtils.convertColToRow, and
							// the result is copied into a fresh list, so earlier data is replaced,
							// not appended to.
							List<ScheduleItem> result1 = ScheduleUtils.convertColToRow(mScheduleModel.getResult().getWeekSyllabus());
							mData.addAll(result1);
							mWeekItems = mScheduleModel.getResult().getWeekList();
							// The grid's has-data flag comes from the server's isExistSyllabus,
							// separately from whether any items were returned.
							mGridView.setHasData(mScheduleModel.getResult().isExistSyllabus());
							mGridView.bindWeeks(mWeekItems);
							mGridView.bindData(mData);
						} catch (Exception e) {
							volleyError(action, null);
						}
					} else {
						volleyError(action, mScheduleModel.getMsg());
					}
				}
			}
		}

		@Override
		public void onRequest() {
		}

		@Override
		public void onError(String url, String result, int code) {
			volleyError(code, null);
		}
	};
	
	/**
	 * Every failure closes the progress dialog and shows a toast, using the connection-failure
	 * text when no message is given. Only a matching schedule action code switches to the
	 * no-network layout.
	 */
	private void volleyError(int action, String result) {
		dismissSmallDialog();
		if (result == null) {
			result = mActivity.getString(R.string.connect_failuer_toast);
		}
		StaticClass.showToast2(mActivity, result);
		if (action == findSyllabusCourseIn) {
			noData();
		}
	}
	
	/**
	 * haveData and noData toggle the same three views in opposite ways, so the add row is visible
	 * only together with the grid.
	 */
	private void haveData() {
		mNoDataView.setVisibility(View.GONE);
		mLayoutAdd.setVisibility(View.VISIBLE);
		mGridView.setVisibility(View.VISIBLE);
	}

	private void noData() {
		mNoDataView.setVisibility(View.VISIBLE);
		mLayoutAdd.setVisibility(View.GONE);
		mGridView.setVisibility(View.GONE);
	}
}
