/*
 * Lets the user build a list of weekly class slots for out-of-school lessons, where each slot is a
 * weekday, a start time and a duration chosen in a three-column picker dialog. onCreate fills the
 * three picker lists once in initPickerData, and then the recycler view shows scheduleList, the
 * list of maps that every add, edit and delete writes to. Adding opens the picker at the first
 * entries with position -1, while editing reopens it at the indices of the stored values.
 * saveSchedule then appends or replaces the map and refreshes the adapter. initPickerData must run
 * before any picker is shown, because both the picker and the index lookups read its lists.
 */
package com.belneren.mexue.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.dialog.CalendarDialogs;
import com.belneren.mexue.dialog.PickerDialog;
import com.belneren.mexue.main.adapter.OutSideSchoolAddScheduleAdapter;
import com.belneren.mexue.util.DateUtils2;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.widget.switchButton.SwitchButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 校外上课 添加周期
 */

public class OutsideSchoolAddScheduleActivity extends BaseActivity {

    Context context;
    @BindView(R.id.switchButton)
    SwitchButton switchButton;
    @BindView(R.id.aosas_add_time_btn)
    TextView addTimeBtn;
    @BindView(R.id.aosas_recyclerview)
    RecyclerView mRecyclerView;

    OutSideSchoolAddScheduleAdapter adapter;
    /**
     * Picker columns: seven weekday labels, start times from 06:00 to 22:00 and durations from
     * 25分钟 to 480分钟, all filled only by initPickerData.
     */
    List<String> weekList = new ArrayList<>();
    List<String> timeList = new ArrayList<>();
    List<String> durationList = new ArrayList<>();

    /**
     * One map per slot, with keys week, time, startTime and duration; editSchedule looks the week,
     * startTime and duration strings back up in the picker lists, so they must match picker
     * entries exactly.
     */
    List<Map<String, String>> scheduleList = new ArrayList<>();


    public static Intent createIntent(Context context) {
        return new Intent(context, OutsideSchoolAddScheduleActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outside_school_add_schedule);
        context = this;
        setupTitleBar();

        initPickerData();
        setupRecyclerView();

    }

    private void setupTitleBar() {
        setTitleContainerBg(R.color.white);
        setTitle(R.string.add_schedule);
        setTextColor(titleView, R.color.rgb000000);
        setDescText(R.string.complete);
        setTextColor(descView,R.color.rgb4a90e2);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
    }


    private void setupRecyclerView() {
        adapter = new OutSideSchoolAddScheduleAdapter(context);

        // This layout manager turns off vertical scrolling, so the list never scrolls its own
        // rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                // 禁止 recyclerView 可滚动
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        adapter.setList(scheduleList);

        adapter.setDeleteListener(position -> {
            removeItem(position);
        });

        adapter.setOnItemClickListener((holder, position) -> {
            editSchedule(holder, position);
        });
    }

    /**
     * Deletes the row and redraws the whole list; the adapter was handed scheduleList in
     * setupRecyclerView, and only notifyDataSetChanged follows here, with no new list passed.
     */
    private void removeItem(int position) {
        scheduleList.remove(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * 编辑时间
     */
    private void editSchedule(BaseAdapter2.BaseViewHolder holder, int position) {
        String week = scheduleList.get(position).get("week");
        String startTime = scheduleList.get(position).get("startTime");
        String duration = scheduleList.get(position).get("duration");
        int weekIndex = 0;
        int weekTimeIndex = 0;
        int durationIndex = 0;

        // A stored value that is not in its picker list falls back to index 0; for example, a
        // startTime of 05:00 would open the picker at 06:00.
        weekIndex = weekList.contains(week) ? weekList.indexOf(week) : 0;
        weekTimeIndex = timeList.contains(startTime) ? timeList.indexOf(startTime) : 0;
        durationIndex = durationList.contains(duration) ? durationList.indexOf(duration) : 0;

        showTimePicker(true, position, weekIndex, weekTimeIndex, durationIndex);
    }


    @Override
    @OnClick({R.id.aosas_add_time_btn, R.id.aosas_update_take_time})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.aosas_add_time_btn:
                // -1 stands for no row: with isEdit false, saveSchedule never reads the position
                // and appends instead.
                showTimePicker(false, -1, 0, 0, 0);
                break;
            case R.id.aosas_update_take_time:
                // Opens a calendar dialog; nothing chosen in it is read back in this class.
                new CalendarDialogs.CalendarDialog(context).create().show();
                break;
        }
    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        ToastUtil.showToast("完成");
    }


    /**
     * 构造时间选择器的数据
     */
    private void initPickerData() {
        weekList.addAll(Arrays.asList("周一", "周二", "周三", "周四", "周五", "周六", "周日"));

        // Only the hour and minute are read from this calendar, so its current date does not
        // matter; 06:00 becomes the first start time.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY,6);
        calendar.set(Calendar.MINUTE,0);

        StringBuilder builder = new StringBuilder();
        // 193 steps of 5 minutes: 192 × 5 = 960 minutes after 06:00 gives a last entry of 22:00,
        // with no wrap past midnight.
        for (int i = 0; i <= 192; i++) {
            String hour = String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.HOUR_OF_DAY));
            String minute = String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.MINUTE));

            builder.append(hour).append(":").append(minute);
            timeList.add(builder.toString());
            calendar.add(Calendar.MINUTE, 5);
            // Clears the builder so that each entry holds just one HH:mm string.
            builder.setLength(0);
        }

        StringBuilder builderTime = new StringBuilder();
        int minutePosition = 25;
        // 92 durations: 25 + 91 × 5 = 480, so the list runs from 25分钟 to 480分钟.
        for (int i = 0; i <= 91; i++) {
            int length = builderTime.length();
            if (length == 0) {
                builderTime.append(minutePosition).append("分钟");

            }else{
                // Replaces only the number in front of the two-character suffix 分钟; for example,
                // 95分钟 (length 4) has characters 0–2 replaced by 100, giving 100分钟.
                builderTime.replace(0,length - 2,String.valueOf(minutePosition));
            }
           durationList.add(builderTime.toString());
            minutePosition += 5;
        }
    }

    /**
     * Builds and shows the picker opened at the three given indices; only the right listener
     * changes data, through saveSchedule, and the other two just toast the selected indices.
     */
    private void showTimePicker(boolean isEdit, int position, int weekIndex, int timeIndex, int durationIndex) {

        PickerDialog.Builder builder = new PickerDialog.Builder(context)
                .setCancelable(false)
                .setLeftTitle(getString(R.string.ghw_date))
                .setCenterTitle(getString(R.string.time_str))
                .setRightTitle(getString(R.string.duration_str))
                .setTextSize(16)
                .setChangeListener((w, h, m) -> {
                    logDateSelected(w, h, m);
                })
                .setLeftListener((w, h, m) -> {
                    logDateChanged(w, h, m);
                })
                .setRightListener((w, h, m) -> {
                    saveSchedule(isEdit, position, w, h, m);
                });

        builder.setInitialPositions(weekIndex,timeIndex,durationIndex)
                .setAllItems(weekList,timeList, durationList);

        PickerDialog dialog = builder.build();
        dialog.show();
    }

    private static void logDateSelected(int weekIndex, int timeIndex, int durationIndex) {
        ToastUtil.showToast(""+weekIndex + "-" + timeIndex + "-" + durationIndex);
    }

    private static void logDateChanged(int w, int h, int m) {
        ToastUtil.showToast(""+w + "-" + h + "-" + m);
    }


    /**
     * 保存周期
     */
    private void saveSchedule(boolean isEdit, int position, int weekIndex, int timeIndex, int durationIndex) {

        String durationStr = durationList.get(durationIndex);
        // Parses the number before 分钟, so 45分钟 gives 45; DateUtils2.addMinutes combines it with
        // the start time to form the end of the displayed range.
        int dur = Integer.parseInt(durationStr.substring(0, durationStr.indexOf("分钟")));
        Map<String, String> schedule = new HashMap<>();
        schedule.put("week", weekList.get(weekIndex));
        schedule.put("time", timeList.get(timeIndex) + " - " + DateUtils2.addMinutes(timeList.get(timeIndex), dur));
        schedule.put("startTime", timeList.get(timeIndex));
        schedule.put("duration", durationList.get(durationIndex));

        // Editing replaces the map at position in place, which keeps the list order; adding
        // appends to the end.
        if (!isEdit) {
            scheduleList.add(schedule);
        } else {
            scheduleList.set(position, schedule);
        }
        adapter.notifyDataSetChanged();
    }
}
