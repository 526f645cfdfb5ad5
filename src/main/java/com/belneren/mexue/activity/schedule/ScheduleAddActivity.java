/*
 * Edits the weekly time slots of one out-of-school course and saves them. initData splits the
 * passed list of all slots into this course's slots and other courses' slots, which are used only
 * for checks and alarms. Picking a row binds it to the bottom picker, whose columns then write
 * straight into that row; the week, startTime and classTime fields keep the last picked values as
 * defaults for new rows. Saving checks that no weekday has more than four slots and that none of
 * this course's slots shares a start time on its day. It then posts the slots and, on success,
 * reschedules local alarms for all slots before finishing with RESULT_OK.
 */
package com.belneren.mexue.activity.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.schedule.ScheduleAddItemAdapter;
import com.belneren.mexue.model.schedule.AlarmItem;
import com.belneren.mexue.model.schedule.EditScheduleTimeModel;
import com.belneren.mexue.model.schedule.ScheduleTimeItem;
import com.belneren.mexue.model.settiing.QueryClassResult;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.MexueCheckBox;
import com.belneren.mexue.view.pickerview.ScheduledTimePickerView;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;
import com.belneren.sdk.dialog.ToastDialog;
import com.belneren.sdk.model.SubjectItem;
import com.belneren.sdk.utils.AlarmClockUtils;
import com.belneren.sdk.utils.PrefUtil;
import com.belneren.sdk.utils.ToastUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加新课程
 *
 */
public class ScheduleAddActivity extends BaseActivity implements ScheduleAddItemAdapter.OnItemSelectListener {

    private TextView mCancleButton;
    private TextView mSaveButton;
    //课程名
    private TextView mCourseNameText;
    //提醒时间
    private TextView mRemindTime;
    //是否提醒
    private MexueCheckBox mAllowReminding;
    private ListView mContentListView;
    private ScheduledTimePickerView mTimePicker;

    private ScheduleAddItemAdapter mScheduleAddItemAdapter;
    private ToastDialog mDataErrorToastDialog;
    private ToastDialog mNoDataToastDialog;

    private SubjectItem mSubjectItem;
    private ScheduleTimeItem mCurrentTimeItem;

    /**
     * Slots of the course being edited. This same list object is handed to the adapter and is the
     * one validated and posted.
     */
    private List<ScheduleTimeItem> mCurrentCourseScheduleTimeItems;
    /**
     * Slots of other courses. They are only read by validation and the alarm reset and are never
     * posted.
     */
    private List<ScheduleTimeItem> mValidateScheduleTimeItems;

    private UserInformation mUser;

    /**
     * Last values chosen in the picker, used to fill each newly added row.
     */
    private String week;
    private String startTime;
    private int classTime;
    /**
     * Ordinal of the request's action constant. It is passed with the request and compared in the
     * listener to route the response.
     */
    private final static int saveParentSyllabusOut = ConstulInfo.ActionNet.saveParentSyllabusOut.ordinal();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_outside_add);
        initData();
        initView();
    }

    private void initData() {
        // Defaults for the first added row until the picker or a row selection changes them.
        week = "周一";
        startTime = "08:00";
        classTime = 25;
        Intent intent = getIntent();
        mSubjectItem = (SubjectItem)intent.getSerializableExtra("data");
        // The "items" extra must be present, because the loop below dereferences the list.
        List<ScheduleTimeItem> allScheduleTimeItems = (ArrayList<ScheduleTimeItem>)intent.getSerializableExtra("items");
        mCurrentCourseScheduleTimeItems = new ArrayList<ScheduleTimeItem>();
        mUser = TokUseriChSingle.getUserUtils(getApplicationContext());
        mValidateScheduleTimeItems = new ArrayList<ScheduleTimeItem>();
        for(ScheduleTimeItem item : allScheduleTimeItems){
            // For example, with courseId "12", an item with id "12" goes to the current list, id
            // "7" goes to the validation list, and an item with an empty id is dropped from both.
            if(!TextUtils.isEmpty(item.getId()) && item.getId().equals(mSubjectItem.getCourseId())){
                mCurrentCourseScheduleTimeItems.add(item);
            }else if(!TextUtils.isEmpty(item.getId())){
                mValidateScheduleTimeItems.add(item);
            }
        }
    }

    private void initView() {
        mScheduleAddItemAdapter = new ScheduleAddItemAdapter(ScheduleAddActivity.this,mCurrentCourseScheduleTimeItems);
        mScheduleAddItemAdapter.setOnItemAddListener(new ScheduleAddItemAdapter.OnItemAddListener() {
            @Override
            public void onItemAdd(int position, ScheduleTimeItem item) {
                // A new row copies the current defaults. Adding two rows without touching the
                // picker gives the same week and start time, which validateTime then rejects.
                item.setWeekTime(week);
                item.setStartTime(startTime);
                item.setTimeLength(classTime);
                mScheduleAddItemAdapter.notifyDataSetChanged();
                // Posted so it runs after the list has laid out the new row. When more than seven
                // positions are visible (header and footer included), it scrolls down two rows
                // over 300 ms.
                mContentListView.post(new Runnable() {
                    @Override
                    public void run() {
                        int startPosition = mContentListView.getFirstVisiblePosition();
                        int endPosition = mContentListView.getLastVisiblePosition();
                        if (endPosition - startPosition > 6) {
                            mContentListView.smoothScrollToPositionFromTop(startPosition + 2, 0, 300);
                        }
                    }
                });
            }
        });
        mScheduleAddItemAdapter.setOnItemSelectListener(this);
        mContentListView = (ListView)findViewById(R.id.content);

        // Header and footer are inflated against the list and added before setAdapter, which older
        // platform ListView versions require.
        View headView = getLayoutInflater().inflate(R.layout.layout_schedule_header,mContentListView,false);
        View footView = getLayoutInflater().inflate(R.layout.layout_schedule_footer,mContentListView,false);

        mContentListView.addHeaderView(headView);
        mContentListView.addFooterView(footView);

        mContentListView.setAdapter(mScheduleAddItemAdapter);

        mRemindTime = (TextView)footView.findViewById(R.id.foot_text2);
        mRemindTime.setText(String.format(getString(R.string.schedule_footer_text2),mSubjectItem.getRemind()));

        mCancleButton = (TextView)findViewById(R.id.title_left_text);
        mCancleButton.setOnClickListener(this);
        mSaveButton = (TextView)findViewById(R.id.title_right_text);
        mSaveButton.setOnClickListener(this);

        mCourseNameText = (TextView)headView.findViewById(R.id.course_name);
        mCourseNameText.setText(mSubjectItem.getTitleName());

        mAllowReminding = (MexueCheckBox) footView.findViewById(R.id.cb_allow);
        // The checkbox reflects only the first slot's reminder flag. A course with no slots starts
        // unchecked.
        if(mCurrentCourseScheduleTimeItems != null
                && mCurrentCourseScheduleTimeItems.size() > 0
                && mCurrentCourseScheduleTimeItems.get(0).getIsOpenRemind() == 1){
            mAllowReminding.check(true);
        }else{
            mAllowReminding.check(false);
        }

        mTimePicker = (ScheduledTimePickerView)findViewById(R.id.time_picker);
        // Each column updates its default and, if a row is selected, that row as well, then
        // refreshes the list so the row shows the new value.
        mTimePicker.setOnOptionSelectListener(new ScheduledTimePickerView.OnOptionSelectListener() {
            @Override
            public void onOption3Select(int index, int result) {
                classTime = result;
                if(mCurrentTimeItem != null){
                    mCurrentTimeItem.setTimeLength(result);
                }
                mScheduleAddItemAdapter.notifyDataSetChanged();
            }

            @Override
            public void onOption2Select(int index, String text) {
                startTime = text;
                if(mCurrentTimeItem != null){
                    mCurrentTimeItem.setStartTime(text);
                }
                mScheduleAddItemAdapter.notifyDataSetChanged();
            }

            @Override
            public void onOption1Select(int index, String text) {
                week = text;
                if(mCurrentTimeItem != null){
                    mCurrentTimeItem.setWeekTime(text);
                }
                mScheduleAddItemAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemSelected(ScheduleTimeItem item, boolean isScroll, int position) {
        if(item != null){
            startTime = item.getStartTime();
            classTime = item.getTimeLength();
            week = item.getWeekTime();
            mTimePicker.setOption1CurrentItem(item.getWeekTime());
            mTimePicker.setOption2CurrentItem(item.getStartTime());
            mTimePicker.setOption3CurrentItem(item.getTimeLength());
            if(mTimePicker.getVisibility() == View.GONE){
                mTimePicker.setVisibility(View.VISIBLE);
            }
        }
        mCurrentTimeItem = item;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch(id){
            case R.id.title_left_text:
                finish();
                overridePendingTransition(0, R.anim.slide_out_bottom);
                break;
            case R.id.title_right_text:
                volleySubmit();
                break;
            default:;
        }
    }

    /**
     * Order of checks: an empty slot list first, then validate, which also writes reminder data
     * into this course's items, and only then the loading dialog and the request.
     */
    private void volleySubmit() {
        if(mCurrentCourseScheduleTimeItems == null
                || mCurrentCourseScheduleTimeItems.size() == 0){
            showNoDataToast();
        }else{
            if(!validate()){
                showDataErrorToast();
            }else {
                showSomallDialog();
                save();
            }
        }
    }

    private void showDataErrorToast() {
        if (mDataErrorToastDialog == null) {
            mDataErrorToastDialog = new ToastDialog("原因：1.一天内只能添加四节课 \n2.课程时间重复",
                    "知道了", "哎呦，出错了");
        }
        mDataErrorToastDialog.show(getSupportFragmentManager(), "toast");
    }
    private void showNoDataToast() {
        if (mNoDataToastDialog == null) {
            mNoDataToastDialog = new ToastDialog("请至少添加一个上课时间",
                    "知道了", "哎呦，出错了");
        }
        mNoDataToastDialog.show(getSupportFragmentManager(), "mNoDataToastDialog");
    }

    //同一天的课程不能大于四节，同一天的上课开始时间不能相同
    private  boolean validate(){
        HashMap<String,List<ScheduleTimeItem>> allScheduleTimeItems = new HashMap<String,List<ScheduleTimeItem>>();
        addToAll(allScheduleTimeItems,mCurrentCourseScheduleTimeItems,true);
        addToAll(allScheduleTimeItems,mValidateScheduleTimeItems,false);
        return validateCount(allScheduleTimeItems) && validateTime(allScheduleTimeItems,mCurrentCourseScheduleTimeItems);
    }

    /**
     * Only this course's slots are checked, each against its whole weekday group. The count
     * includes the item itself, so more than 1 means another slot starts at the same time.
     */
    private boolean validateTime(HashMap<String, List<ScheduleTimeItem>> allScheduleTimeItems, List<ScheduleTimeItem> courseTimeItems) {
        boolean valid = true;
        for(ScheduleTimeItem item : courseTimeItems){
            int count = 0;
            String week = item.getWeekTime();
            List<ScheduleTimeItem> weekScheduleTimeItems = allScheduleTimeItems.get(week);
            // The group is never null here, because addToAll put every one of this course's items
            // into its weekday group.
            for(ScheduleTimeItem other : weekScheduleTimeItems){
                if(other.getStartTime().equals(item.getStartTime())){
                    count++;
                }
            }
            if(count > 1){
                return false;
            }
        }
        return valid;
    }

    /**
     * Fails if any weekday has more than four slots across all courses, for example five Tuesday
     * slots.
     */
    private boolean validateCount(HashMap<String, List<ScheduleTimeItem>> allScheduleTimeItems) {
        Collection<List<ScheduleTimeItem>> scheduleTimeList = allScheduleTimeItems.values();
        for(List<ScheduleTimeItem> next : scheduleTimeList){
            if(next.size() > 4){
                return false;
            }
        }
        return true;
    }

    private void addToAll(HashMap<String, List<ScheduleTimeItem>> allScheduleTimeItems,List<ScheduleTimeItem> list,boolean updateData) {
        for(ScheduleTimeItem item : list){
            String week = item.getWeekTime();
            if(updateData){
                // Runs only for this course's items. It stamps the checkbox state, remind value
                // and course name, which the alarm reset later reads from each item.
                item.setIsOpenRemind(mAllowReminding.isChecked() ? 1 :0);
                item.setRemind(mSubjectItem.getRemind());
                item.setName(mSubjectItem.getTitleName());
            }
            List<ScheduleTimeItem> weekScheduleTimeItems =allScheduleTimeItems.get(week);
            if(weekScheduleTimeItems == null){
                weekScheduleTimeItems = new ArrayList<ScheduleTimeItem>();
                allScheduleTimeItems.put(week, weekScheduleTimeItems);
            }
            weekScheduleTimeItems.add(item);
        }
    }

    /**
     * Builds the form for the save call. kClassId comes from the first child and is omitted when
     * the child list is null or empty.
     */
    private void save() {
        RequestMap params = new RequestMapChild(this);
        params.put("m", "saveParentSyllabusOut");
        if (mUser.getChildList() != null && mUser.getChildList().size() > 0){
            String classId = ((UserInfoItem) mUser.getChildList().get(0)).getClassId();
            params.put("kClassId", classId);
        }
        params.put("titleName", mSubjectItem.getTitleName());
        params.put("courseId", mSubjectItem.getCourseId());
        params.put("remind", mSubjectItem.getRemind() + "");
        boolean openRemind = mAllowReminding.isChecked();
        int isOpenRemind = openRemind ? 1 : 0;
        params.put("isOpenRemind", isOpenRemind + "");
        params.put("type",mSubjectItem.getType());
        List<EditScheduleTimeModel> timeData = new ArrayList<EditScheduleTimeModel>();
        for(ScheduleTimeItem item : mCurrentCourseScheduleTimeItems){
            timeData.add(new EditScheduleTimeModel(item.getStartTime(),item.getEndTime(),item.getTimeLength(),item.getWeekTime()));
        }
        Gson gson = new Gson();
        // timeData is sent as a JSON array of start, end, length and weekday for each of this
        // course's slots.
        String timeDataString = gson.toJson(timeData,new TypeToken<ArrayList<EditScheduleTimeModel>>(){}.getType());
        params.put("timeData",timeDataString);
        RequestManager.getInstance().post(ConstulInfo.URL_API + "syllabus", params,
                requestListener, false, 30000, 0, saveParentSyllabusOut);
    }

    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        public void onSuccess(String response, Map<String, String> headers, String url,
                              final int actionId) {
            // The dialog is dismissed before parsing. A response that is not valid JSON is
            // reported like a connection failure.
            dismissSmallDialog();
            Gson gson = new Gson();
            JsonValidator jsonVal = new JsonValidator();
            boolean isjson = jsonVal.validate(response);
            if (isjson) {
                JsonReader reader = new JsonReader(new StringReader(response));

                if (actionId == saveParentSyllabusOut) {
                    dismissSmallDialog();
                    QueryClassResult result = gson.fromJson(reader, QueryClassResult.class);
                    // On success, alarms are rebuilt first. Finishing with RESULT_OK is delayed
                    // 300 ms through the save button's handler so the server message toast can be
                    // seen.
                    if (result.isSuccess()) {
                        ToastUtil.showToast(ScheduleAddActivity.this, result.getMsg());
                        saveScheduleToLoaclAndResetAlarm();
                        mSaveButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setResult(RESULT_OK);
                                finish();
                                overridePendingTransition(0, R.anim.slide_out_bottom);
                            }
                        },300);
                    }else {
                        ToastUtil.showToast(ScheduleAddActivity.this, result.getMsg());
                    }
                }
            } else {
                volleyError(actionId, null);
            }
        }

        public void onError(String errorMsg, String url, final int actionId) {
            // The server's error text is not passed on, so the generic failure message is shown.
            volleyError(actionId, null);
        }

        @Override
        public void onRequest() {

        }
    };

    // 请求失败提示
    private void volleyError(int actionId, String msgString) {
        dismissSmallDialog();
        // A null message falls back to the connection-failure string, and every caller here passes
        // null.
        String errorString = msgString == null ? getString(R.string.connect_failuer_toast)
                : msgString;
        StaticClass.showToast2(ScheduleAddActivity.this, errorString);
    }

    /**
     * Rebuilds all local alarms. It cancels alarm ids 0 to count−1 from the previous save; the
     * default count of −1 cancels nothing. It then schedules each slot with reminders on, using
     * consecutive ids from 0, so the next save can cancel them all. Example: a stored count of 3
     * cancels ids 0, 1 and 2; two enabled slots then get ids 0 and 1, and 2 is saved.
     */
    private void saveScheduleToLoaclAndResetAlarm() {
        List<ScheduleTimeItem> allItems = new ArrayList<ScheduleTimeItem>();
        allItems.addAll(mValidateScheduleTimeItems);
        allItems.addAll(mCurrentCourseScheduleTimeItems);
        Gson gson = new Gson();
        int remingCount = PrefUtil.getIntPref(ScheduleAddActivity.this,"SCHEDULE_LOCAL_DATA_COUNT",-1);
        for(int i = 0; i < remingCount; i++){
            AlarmClockUtils.cancelAlarm(this,i);
        }
        List<AlarmItem> remindItems = new ArrayList<AlarmItem>();
        int id = 0;
        String message = getResources().getString(R.string.schedule_alarm_message);
        String title = getResources().getString(R.string.schedule_alarm_title);
        for(ScheduleTimeItem item : allItems){
            if(item.getIsOpenRemind() == 1){
                AlarmItem alarmItem = new AlarmItem(item.getWeekTime(),item.getStartTime(),item.getRemind(),item.getName());
                remindItems.add(alarmItem);
                // The weekday, hour and minute come from AlarmItem. The notification text has the
                // course name put into the message format.
                AlarmClockUtils.setAlarm(this,alarmItem.getHour(),alarmItem.getMinute(),id,alarmItem.getWeek(),String.format(message,alarmItem.getName()),title);
                id++;
            }
        }
        // Only slots with reminders on are stored as JSON under "schedule_local_data", next to
        // their count.
        String remindSaveString = gson.toJson(remindItems,new TypeToken<ArrayList<AlarmItem>>(){}.getType());
        remingCount = remindItems.size();
        PrefUtil.savePref(ScheduleAddActivity.this, "schedule_local_data", remindSaveString);
        PrefUtil.savePref(ScheduleAddActivity.this, "SCHEDULE_LOCAL_DATA_COUNT",remingCount);
        TsApplication.getInstance().setHasSetAlarm(true);
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the cancel button, with the same slide-out animation.
        finish();
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }
}
