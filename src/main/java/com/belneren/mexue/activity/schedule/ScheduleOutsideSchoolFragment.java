/*
 * Shows an after-school weekly timetable for the signed-in user's first child in an editable
 * schedule grid, and lets the user add, edit or delete courses in it. Three requests go to the
 * same "syllabus" endpoint and share one listener that branches on a request tag: loading the
 * timetable, loading the course names that can be picked, and adding a custom course name. The
 * timetable request is sent from onCreate, and its response fills the grid and the views found in
 * onViewCreated. Adding or editing opens ScheduleAddActivity and reloads the timetable on a
 * positive result. Deleting opens ScheduleDeleteActivity and rebinds the grid with the list it
 * returns.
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

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.adapter.schedule.ScheduleTimeItemViewAdapter;
import com.belneren.mexue.main.BaseFragment;
import com.belneren.mexue.model.schedule.GetScheduleTimeModel;
import com.belneren.mexue.model.schedule.ScheduleTimeItem;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.AdsFrameLayout;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.dialog.AddSubjectDialog;
import com.belneren.sdk.dialog.AddSubjectNameDialog;
import com.belneren.sdk.model.AddSubjectItemSuccessModel;
import com.belneren.sdk.model.SubjectItem;
import com.belneren.sdk.model.SubjectModel;
import com.belneren.mexue.bean.WeekItem;
import com.belneren.sdk.utils.ScheduleUtils;
import com.belneren.mexue.widget.ScheduleGridView;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScheduleOutsideSchoolFragment extends BaseFragment implements View.OnClickListener, ScheduleGridView.ScheduleListener<ScheduleTimeItem>,
		AddSubjectDialog.GridViewItemClick, AddSubjectNameDialog.AddSubjectNameDialogListener {
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult. The three ordinals
	 * below are the "what" tags given to RequestManager, which the shared listener compares to
	 * route each response.
	 */
	private static final int REQUEST_CODE_DELETE_SCHEDULE = 1;
	private static final int REQUEST_CODE_ADD_SCHEDULE = 2;
	// 添加课程
	private static final int addParentCourseDiy = ConstulInfo.ActionNet.addParentCourseDiy.ordinal();
	// 获取课程表时间
	private static final int findSyllabusCourseOut = ConstulInfo.ActionNet.findSyllabusCourseOut.ordinal();
	// 获取可供课程表选择的课程列表
	private static final int findParentCourseOut = ConstulInfo.ActionNet.findParentCourseOut.ordinal();
	private UserInformation mUser;
	/**
	 * Rows shown in the grid and sent to the add screen as "items". A load clears and refills this
	 * list in place, but a delete result replaces it with the returned list.
	 */
	private ArrayList<ScheduleTimeItem> mData;
	private Button mAddButton;
	private ScheduleGridView<ScheduleTimeItem> mGridView;
	private Activity mActivity;
	private String mClassName;
	/**
	 * Week headers from the last successful timetable load, also passed to the delete screen.
	 */
	private ArrayList<WeekItem> mWeekItems;
	// 页面，双目标数据获取失败时，显示重新加载按钮
	private Button mReloadButton;
	private AddSubjectNameDialog mAddSubjectNameDialog;
	private AddSubjectDialog mAddSubjectDialog;
	/**
	 * mParentView is kept across onCreateView calls so the same inflated layout is reused.
	 */
	private View mLayoutAdd, mNoDataView,mParentView;
	protected SubjectModel mSubjectModel;
	/**
	 * Stays null until the course-name list loads, then is reused by showAddSubjectDialog without
	 * a new request. Custom courses added later are appended to it.
	 */
	private ArrayList<SubjectItem> mSubjectItems;
	private AddSubjectItemSuccessModel mAddSubjectItemSuccessModel;
	private GetScheduleTimeModel mGetScheduleTimeModel;
	public static Fragment getInstance() {
		ScheduleOutsideSchoolFragment testfragment = new ScheduleOutsideSchoolFragment();
		return testfragment;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The user must be read before initData, because every request reads its child list.
		this.mUser = TokUseriChSingle.getUserUtils(mActivity);
		initData();
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only once. If the cached view is still attached to an earlier parent, it is
        // detached first, since a view can have only one parent.
        if(this.mParentView == null) {
            this.mParentView = inflater.inflate(R.layout.fragment_outside_schedule, container, false);
        } else if (this.mParentView.getParent() != null) {
            ((ViewGroup)this.mParentView.getParent()).removeView(this.mParentView);
        }

        return this.mParentView;
    }
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mAddButton = (Button) mParentView.findViewById(R.id.btn_add);
		mNoDataView = mParentView.findViewById(R.id.include_no_network);
		mLayoutAdd = mParentView.findViewById(R.id.rl_add);
		mReloadButton = (Button) mParentView.findViewById(R.id.btn_reload);
		mReloadButton.setOnClickListener(this);
		mGridView = (ScheduleGridView<ScheduleTimeItem>) mParentView.findViewById(R.id.gv_schedule);
		mAddButton.setOnClickListener(this);
		mGridView.setScheduleListener(this);
		// The grid allows edit operations, starts in edit mode and hides course numbers.
		mGridView.setHasEditOperation(true);
		mGridView.setItemViewAdapter(new ScheduleTimeItemViewAdapter(mActivity));
		mGridView.beginEdit();
		mGridView.hideCourseNum();

		((AdsFrameLayout) view.findViewById(R.id.fl_ad)).volleyGetAdsList("4", "4_2");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results act, so a cancelled screen leaves the grid as it was.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_CODE_DELETE_SCHEDULE) {
				// The delete screen returns the remaining items under "result". These are bound
				// directly, with no reload from the server.
				mData = data.getParcelableArrayListExtra("result");
				mGridView.bindData(mData);
			} else if (requestCode == REQUEST_CODE_ADD_SCHEDULE) {
				// After an add or edit, the whole timetable is fetched again rather than patched
				// locally.
				volleySchedule();
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.btn_add:
				edit();
				break;
			case R.id.btn_reload:
				//重新加载
				volleySchedule();
				break;
			default:
				break;
		}
	}

	private void edit() {

		showAddSubjectDialog();
	}

	@Override
	public void onScheduleEdit(ScheduleTimeItem item) {

		// Items with no id are ignored, so only cells that carry a course id open the editor.
		if (item == null || TextUtils.isEmpty(item.getId())) {
			return;
		}
		Intent intent = new Intent(mActivity, ScheduleAddActivity.class);
		// Copies the grid item into a SubjectItem, so the add screen is reused to edit an existing
		// course.
		SubjectItem data = new SubjectItem();
		data.setCourseId(item.getId());
		data.setTitleName(item.getName());
		data.setType(item.getType());
		data.bgColor = item.color;
		data.setIsOpenRemind(item.getIsOpenRemind());
		data.setRemind(item.getRemind());
		intent.putExtra("data", data);
		intent.putExtra("items", mData);
		startActivityForResult(intent, REQUEST_CODE_ADD_SCHEDULE);
		// New screens slide in from the bottom and the old one has no exit animation.
		mActivity.overridePendingTransition(R.anim.slide_in_bottom, 0);
	}

	private void showAddSubjectDialog() {
		// The dialog is created once and reused on later taps.
		if (mAddSubjectDialog == null) {
			mAddSubjectDialog = AddSubjectDialog.newInstance();
			mAddSubjectDialog.setGridViewItemClick(this);
		}
		// Both dialogs use the tag "tag", so while either one is in the fragment manager this
		// dialog is not shown again.
		if (!mAddSubjectDialog.isAdded() && getFragmentManager().findFragmentByTag("tag") == null) {
			mAddSubjectDialog.show(getFragmentManager(), "tag");
		}
		// Cached names go straight into the dialog. Otherwise they are fetched, and the listener
		// fills the dialog if it is visible by then.
		if (mSubjectItems != null) {
			mAddSubjectDialog.setData(mSubjectItems);
		} else {
			volleySubjectItems();
		}
	}

	private void showAddSubjectNameDialog() {
		if (mAddSubjectNameDialog == null) {
			mAddSubjectNameDialog = new AddSubjectNameDialog();
			mAddSubjectNameDialog.setListener(this);
		}
		if (!mAddSubjectNameDialog.isAdded()) {
			mAddSubjectNameDialog.show(getFragmentManager(), "tag");
			// Runs the show transaction at once, so isAdded is already true if this is called
			// again right away.
			getFragmentManager().executePendingTransactions();
		}
	}

	@Override
	public void onScheduleBeginDelete(ArrayList<WeekItem> weekItem, ArrayList<ScheduleTimeItem> scheduleItems) {
		Intent intent = new Intent(mActivity, ScheduleDeleteActivity.class);
		intent.putExtra("title", mClassName);
		intent.putExtra("data", scheduleItems);
		intent.putExtra("week", weekItem);
		startActivityForResult(intent, REQUEST_CODE_DELETE_SCHEDULE);
		mActivity.overridePendingTransition(R.anim.slide_in_bottom, 0);
	}

	private void initData() {
		// The list exists before the request, so the success branch can clear and refill it.
		mData = new ArrayList<ScheduleTimeItem>();
		volleySchedule();
	}

	@Override
	public void onNoDataButtonClick() {
	}

	@Override
	public void subjcetAdd() {
		showAddSubjectNameDialog();
	}

	@Override
	public void subjcetClick(SubjectItem item) {
		startAddItemActivity(item);
	}

	@Override
	public void onDialogPositiveClick(String courseNmae) {
		volleyAddSubject(courseNmae);
	}

	private void startAddItemActivity(SubjectItem item) {
		// A null item opens nothing.
		if (item != null) {
			Intent intent = new Intent(mActivity, ScheduleAddActivity.class);
			intent.putExtra("data", item);
			intent.putExtra("items", mData);
			startActivityForResult(intent, REQUEST_CODE_ADD_SCHEDULE);
			mActivity.overridePendingTransition(R.anim.slide_in_bottom, 0);
		}
	}

	// 获取所有课表数据
	private void volleySchedule() {
		// Shows a progress dialog. onSuccess dismisses it first, and onError dismisses it through
		// volleyError.
		showSomallDialog(mActivity);
		RequestMap params = new RequestMapChild(mActivity);
		params.put("m", "findSyllabusCourseOut");
		// Only the first child's class id is sent. With no children, kClassId is left out.
		if (mUser.getChildList() != null && mUser.getChildList().size() > 0) {
			String id = ((UserInfoItem) mUser.getChildList().get(0)).getClassId();
			params.put("kClassId", id);
		}
		params.put("type", "parent");
		// Sent as a GET with a 30000 ms timeout and tagged findSyllabusCourseOut for routing.
		RequestManager.getInstance().get(ConstulInfo.URL_API + "syllabus", params, requestListener, false, 30000, 0, findSyllabusCourseOut);
	}

	// 添加自定义课程
	private void volleyAddSubject(String name) {
		showSomallDialog(mActivity);
		RequestMap params = new RequestMapChild(mActivity);
		params.put("m", "addParentCourseDiy");
		if (mUser.getChildList() != null && mUser.getChildList().size() > 0) {
			String id = ((UserInfoItem) mUser.getChildList().get(0)).getClassId();
			params.put("kClassId", id);
		}
		params.put("courseName", name);
		// Sent as a POST. Its reply is handled under the addParentCourseDiy tag.
		RequestManager.getInstance().post(ConstulInfo.URL_API + "syllabus", params, requestListener, false, 30000, 0, addParentCourseDiy);
	}

	// 获取可供课程表添加的课程名
	private void volleySubjectItems() {
		showSomallDialog(mActivity);
		RequestMap params = new RequestMapChild(mActivity);
		params.put("m", "findParentCourseOut");
		if (mUser.getChildList() != null && mUser.getChildList().size() > 0) {
			String id = ((UserInfoItem) mUser.getChildList().get(0)).getClassId();
			params.put("kClassId", id);
		}
		params.put("type", "parent");
		RequestManager.getInstance().get(ConstulInfo.URL_API + "syllabus", params, requestListener, false, 30000, 0, findParentCourseOut);
	}

	// 失败请求
	private void volleyError(int where, String msg) {
		dismissSmallDialog();
		// A null message falls back to the generic connection-failure string.
		if (msg == null)
			msg = mActivity.getString(R.string.connect_failuer_toast);
		// Only a failed timetable load switches to the no-data view with the reload button. Other
		// failures only show a toast.
		if (where == findSyllabusCourseOut) {
			noData();
		}
		StaticClass.showToast2(mActivity, msg);
	}

	// 请求监听
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		@Override
		public void onError(String error, String url, int what) {
			volleyError(what, null);
		}

		@Override
		public void onRequest() {
		}

		@Override
		public void onSuccess(String json, Map<String, String> headers, String url, int what) {
			dismissSmallDialog();
			JsonValidator jsonValidator = new JsonValidator();
			// Text that fails validation takes the error path with the generic message.
			boolean valid = jsonValidator.validate(json);
			if (valid) {
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new StringReader(json));
				List<ScheduleTimeItem> list;
				if (what == addParentCourseDiy) {
					mAddSubjectItemSuccessModel = gson.fromJson(reader, AddSubjectItemSuccessModel.class);
					// The add succeeds only if both flags are true. The new course is then
					// appended to the cached names and pushed into the pick dialog, which is open
					// because the name dialog is launched from it.
					if (mAddSubjectItemSuccessModel.isSuccess() && mAddSubjectItemSuccessModel.isEnable()) {
						SubjectItem itemOne = new SubjectItem();
						itemOne.setCourseId(mAddSubjectItemSuccessModel.getCourseId());
						itemOne.setBgColor(mAddSubjectItemSuccessModel.getBgColor());
						itemOne.setTitleName(mAddSubjectItemSuccessModel.getTitleName());
						itemOne.setType(mAddSubjectItemSuccessModel.getType());
						itemOne.setHighlight(mAddSubjectItemSuccessModel.isHighlight());
						if (mSubjectItems == null) {
							mSubjectItems = new ArrayList<SubjectItem>();
						}
						mSubjectItems.add(itemOne);
						mAddSubjectDialog.setData(mSubjectItems, true);
					} else {
						volleyError(what, mAddSubjectItemSuccessModel.getMsg());
					}
				} else if (what == findSyllabusCourseOut) {
					mGetScheduleTimeModel = gson.fromJson(reader, GetScheduleTimeModel.class);
					// A null model, or one whose success flag is false, goes to volleyError with
					// the model's message if there is one.
					if (mGetScheduleTimeModel != null && mGetScheduleTimeModel.isSuccess()) {
						haveData();
						try {
							// If conversion returns null, the previous rows stay in mData but are
							// still rebound. Any exception here takes the error path, which shows
							// the no-data view.
							list = ScheduleUtils.convertColToRow(mGetScheduleTimeModel.getResult().getWeekSyllabus());
							if (list != null) {
								mData.clear();
								mData.addAll(list);
							}
							mWeekItems = mGetScheduleTimeModel.getResult().getWeekList();
							mGridView.bindWeeks(mWeekItems);
							mGridView.bindData(mData);
							mGridView.notifyDataSetChanged();
						} catch (Exception e) {
							volleyError(what, null);
						}

					} else {
						volleyError(what, mGetScheduleTimeModel == null ? null : mGetScheduleTimeModel.getMsg());
					}
				} else if(what == findParentCourseOut) {
					mSubjectModel = gson.fromJson(reader, SubjectModel.class);
					// On success the names are cached, and they are pushed into the dialog only
					// while it is visible. Otherwise they wait for the next showAddSubjectDialog.
					if(mSubjectModel.isSuccess()) {
						mSubjectItems = mSubjectModel.getResult();
						if(mAddSubjectDialog != null && mAddSubjectDialog.isVisible()) {
							mAddSubjectDialog.setData(mSubjectItems, true);
						}
					} else {
						volleyError(what, mSubjectModel.getMsg());
					}
				}
			} else {
				volleyError(what, null);
			}

		}
	};

	/**
	 * Shows the grid and add bar and hides the reload view. noData does the reverse.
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
