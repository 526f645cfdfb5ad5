/*
 * Shows a child's monthly attendance calendar and lets the child clock in and out of school from
 * the current day's view. On creation it requests the school's attendance settings; once the
 * settings callback stores the school coordinates and range, a location request compares the
 * device position against them and enables or disables both clock buttons. Switching months
 * fetches that month's records, which are painted on the calendar as absence, leave and rest
 * marks. Selecting an unmarked day fetches that day's sign-in state, and a successful clock-in or
 * clock-out reloads it. A self-reposting runnable refreshes the live clock labels every second
 * until onDestroy clears the handler.
 */
package com.belneren.mexue.main.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.haibin.calendarview.CalendarView;
import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.main.bean.CheckOnWorkBean;
import com.belneren.mexue.main.bean.CheckOnWorkSettingBean;
import com.belneren.mexue.main.bean.SignInStateBean;
import com.belneren.mexue.main.presenter.ChildPresenter;
import com.belneren.mexue.main.view.CheckOnWorkView;
import com.belneren.mexue.messages.permission.PermissionDeniedDialog;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.DateUtils2;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.LocationHelper;
import com.belneren.mexue.util.PickerDialogUtil;
import com.belneren.mexue.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 月度考勤
 */

public class CheckOnWorkAttendanceActivity extends BaseActivity implements CheckOnWorkView {
    @BindView(R.id.acowa_top_text)//上方年月
            TextView tvYear;
    @BindView(R.id.acowa_top_year_layout)
    RelativeLayout yearLayout;
    @BindView(R.id.cowa_sign_in_text)
    TextView signInText;
    @BindView(R.id.cowa_leave_text)
    TextView leaveText;
    @BindView(R.id.cowa_absenteeism_text)
    TextView absText;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.acowa_tv_welcom)
    TextView welcomText;
    @BindView(R.id.acowa_avatar)
    ImageView avatarImg;//头像
    @BindView(R.id.acowa_clock_in_layout)
    LinearLayout clockInLayout;//入园打卡布局
    @BindView(R.id.acowa_clock_in_btn)
    LinearLayout clockInBtn; //入园打卡按钮
    @BindView(R.id.acowa_clock_out_layout)
    LinearLayout clockOutLayout;//离园打卡布局
    @BindView(R.id.acowa_clock_out_btn)
    LinearLayout clockOutBtn;//离园打卡按钮
    @BindView(R.id.acowa_clock_in_hint)
    TextView clockInHint;
    @BindView(R.id.acowa_clock_out_hint)
    TextView clockOutHint;
    @BindView(R.id.acown_clock_in_over_layout)
    LinearLayout clockInOverLayout;
    @BindView(R.id.acowa_tv_clock_in_time)
    TextView clockInTime;//入园时间
    @BindView(R.id.acowa_clock_in_location)
    TextView clockInLocation;//入园考勤地点
    @BindView(R.id.acowa_clock_out_location)
    TextView clockOutLocation;//离园考勤地点
    @BindView(R.id.acown_clock_out_over_layout)
    LinearLayout clockOutOverlayout;
    @BindView(R.id.acowa_tv_clock_out_time)
    TextView clockOutTime;//离园时间
    @BindView(R.id.acowa_center_line)
    View centerLine;//入园和离园打卡中间的分割线
    @BindView(R.id.acowa_enter_time)
    TextView enterTime;//当天入园时间
    @BindView(R.id.acowa_out_time)
    TextView outTime;//当天离园时间
    @BindView(R.id.acowa_join_colock_in_time)
    TextView joinClockInTime;//入园打卡时间
    @BindView(R.id.acowa_clock_out_time)
    TextView joinClockOutTime;//离园打卡时间
    @BindView(R.id.acowa_avacation_layout)
    LinearLayout vacationLayout;//休息布局
    @BindView(R.id.acowa_leave_layout)
    LinearLayout leaveLayout;//请假布局
    @BindView(R.id.acowa_absenteeism_layout)
    LinearLayout absLayout;//缺勤布局


    /**
     * Earliest year reachable both in the calendar range and in the year-month picker.
     */
    private final int minYear = 1999;
    private int selectedYear = DateUtils2.currentYear;
    /**
     * DateUtils2.currentMonth is offset by one here and in every comparison below, so
     * selectedMonth is kept 1-based like the calendar library's months.
     */
    private int selectedMonth = DateUtils2.currentMonth + 1;
    private int selectedDay = DateUtils2.currentDay;

    ChildPresenter presenter;
    Context context;
    /**
     * Kept as the raw string from the settings reply and parsed to a double only when a location
     * fix is compared against it.
     */
    String range;//考勤有效范围
    /**
     * Stay null until the first location callback fills them; they are sent as strings with each
     * clock submission.
     */
    String longitude,latitude;//记录当前经纬度位置
    /**
     * Held in a field only so onDestroy can stop updates; it stays null if permission was never
     * granted or settings never arrived.
     */
    LocationHelper locationHelper;
    /**
     * Set by onSettingLoaded before the location request starts, because updateClockButtons reads
     * its address name.
     */
    com.belneren.mexue.main.bean.CheckOnWorkSettingBean settingInfo;
    public static Intent getStartIntent(Context context){
        return new Intent(context,CheckOnWorkAttendanceActivity.class);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_on_work_attendance);
        // The presenter is created before any request so the settings call can go out before views
        // and calendar are configured.
        presenter = new ChildPresenter(this);
        context = this;
        presenter.loadSchoolInfo();
        initViews();
        initCalendar();
        String childName = UserInformation.getInstance().getChildName();
        welcomText.setText("你好，" + childName + "同学~");
        GlideImageUtils.loadCircle(UserInformation.getInstance().getChildPhoto(),
                avatarImg,R.drawable.hosh_icon_single,new GlideImageUtils.CircleCropTransformation());
        // Starts the one-second ticker loop that keeps joinClockInTime and joinClockOutTime
        // showing the current time.
        handler.post(timeTicker);
    }
    private void initViews(){
        setTitleContainerBg(R.color.white);
        setTitle(R.string.check_on_work_attendance);
        setTextColor(titleView, R.color.rgb000000);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        // Seeds the header with today's year and month before the calendar fires any month change.
        updateYearTitle(selectedYear,selectedMonth);
    }
    @Override
    @OnClick({R.id.acowa_clock_in_btn, R.id.acowa_clock_out_btn, R.id.acowa_top_year_layout})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.acowa_top_year_layout://选择年月
                // The header text is handed to the picker as its starting value, so it must stay
                // in the format updateYearTitle or onYearPicked writes.
                String showDate = tvYear.getText().toString().trim();
                PickerDialogUtil.showDatePickerWithMinYear(context, showDate, minYear, date -> onYearPicked(date));
                break;
            case R.id.acowa_clock_in_btn://入园打卡
                // The button is only selected after a location fix inside the range, and that fix
                // has already filled longitude and latitude, so a tap outside the range does
                // nothing.
                if (clockInBtn.isSelected()){
                    presenter.loadChildAttendance(longitude,latitude);
                }
                break;
            case R.id.acowa_clock_out_btn://离园打卡
                if (clockOutBtn.isSelected()){
                    presenter.loadChildSchedule(longitude,latitude);
                }
                break;
        }
    }
    /**
     * Converts the picked date to a 1-based month; when the pick is the current month the day
     * returns to today, otherwise the previously selected day is kept for the scroll.
     */
    private void onYearPicked(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        selectedYear = c.get(Calendar.YEAR);
        selectedMonth = c.get(Calendar.MONTH) + 1;
        if (selectedYear == DateUtils2.currentYear &&
                selectedMonth == DateUtils2.currentMonth + 1) {
            selectedDay = DateUtils2.currentDay;
        }
        tvYear.setText(DateUtils2.formatYearMonth(date));
        calendarView.scrollToCalendar(selectedYear, selectedMonth, selectedDay);
    }
    private void initCalendar() {
        // Limits the calendar from January of minYear to the current month, so later months cannot
        // be reached.
        calendarView.setRange(minYear, 1, selectedYear, selectedMonth);
        calendarView.scrollToCalendar(selectedYear, selectedMonth, selectedDay);
        // Listeners are registered after the first scroll; the two listener fields are already set
        // because field initializers run before onCreate.
        calendarView.setOnMonthChangeListener(monthChangeListener);
        calendarView.setOnDateSelectedListener(dateSelectListener);

    }
    /**
     * Both lambdas just forward to private methods so the handling can use the activity's fields
     * directly.
     */
    CalendarView.OnDateSelectedListener dateSelectListener= (com.haibin.calendarview.Calendar calendar, boolean isClick) -> onDateSelected(calendar, isClick);
    CalendarView.OnMonthChangeListener monthChangeListener = (year, month) -> onMonthChanged(year, month);

    @SuppressLint("SetTextI18n")
    private void onDateSelected(com.haibin.calendarview.Calendar calendar, boolean isClick){
        selectedYear = calendar.getYear();
        selectedMonth = calendar.getMonth();
        selectedDay = calendar.getDay();
        hideAllStatus();
        if ("缺".equals(calendar.getScheme())){
            absLayout.setVisibility(View.VISIBLE);
        }else if ("假".equals(calendar.getScheme())){
            leaveLayout.setVisibility(View.VISIBLE);
        }else if ("休".equals(calendar.getScheme())){
            vacationLayout.setVisibility(View.VISIBLE);
        }else {
            clockInOverLayout.setVisibility(View.VISIBLE);
            clockOutOverlayout.setVisibility(View.VISIBLE);
            enterTime.setVisibility(View.VISIBLE);
            outTime.setVisibility(View.VISIBLE);
            presenter.loadChildStats(selectedYear,selectedMonth,selectedDay);
        }
    }
    private void onMonthChanged(int year, int month) {
        // Updates the header and selection, then shows the loading dialog that the month callbacks
        // dismiss on success or error.
        updateYearTitle(year, month);
        selectedYear = year;
        selectedMonth = month;
        showSmallDialog();
        presenter.loadChildRecords(selectedYear, selectedMonth);
    }
    private void updateYearTitle(int year, int month) {
        if (tvYear != null) {
            // Builds the header as year, year unit, month, month unit; month 3 is written as 3,
            // not 03.
            tvYear.setText(year + getString(R.string.year) + month + getString(R.string.month));
        }
    }
    /**
     * Writes the three monthly totals with the numbers colored, then rebuilds all calendar marks
     * for the month from the day list.
     */
    protected void showMonthData(CheckOnWorkBean data) {
        String sign = "本月已出勤" + data.getQd()+"天";
        String leave = "请假" + data.getQj()+"天";
        String abs = "缺勤" + data.getQq()+"天";
        // The prefix before the count is five characters here and two in the other two strings, so
        // with a count of 12 the span runs from 5 to 7 and colors just 12.
        signInText.setText(buildColoredText(sign, 5, sign.indexOf("天"), R.color.rgb151515));
        leaveText.setText(buildColoredText(leave, 2, leave.indexOf("天"), R.color.rgbffc550));
        absText.setText(buildColoredText(abs, 2, abs.indexOf("天"), R.color.rgbffab91));
        Map<String,com.haibin.calendarview.Calendar> map = new HashMap<>();
        for (int i = 0;i<data.getDayList().size();i++){
            Map<String,String> dayData = data.getDayList().get(i);
            String key="";
            // Each day entry is read as a single-entry map whose key is the date and whose value
            // is the status code; with more entries the last key iterated would win.
            for (String s : dayData.keySet()) {
                key = s;
            }
            String schemeKey = dayData.get(key);
            if (schemeKey == null) continue;
            String scheme = getSchemeText(schemeKey);
            int colorId = getSchemeColor(schemeKey);
            // Only valid, non-future dates whose code maps to a known mark are added; an unknown
            // code gives empty text and is skipped.
            if (DateUtils2.isValidDate(key)&&!TextUtils.isEmpty(scheme)
                    &&!DateUtils2.isFutureDate(key)){
                Calendar c = Calendar.getInstance();
                try {
                    c.setTime(DateUtils2.parseDate(key));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                int y = c.get(Calendar.YEAR);
                int mon = c.get(Calendar.MONTH)+1;
                int day = c.get(Calendar.DAY_OF_MONTH);
                // The map is keyed by the calendar's string form, which the calendar library uses
                // to match marks to days.
                map.put(buildSchemeDate(y, mon, day, colorId,scheme).toString(),buildSchemeDate(y, mon, day, colorId,scheme));
            }
        }
        // Replaces all marks shown by the calendar with this month's set.
        calendarView.setSchemeDate(map);
    }
    private com.haibin.calendarview.Calendar buildSchemeDate(int y, int mon, int day, int color,String scheme) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(y);
        calendar.setMonth(mon);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(scheme);
        return calendar;
    }
    /**
     * Maps a status code to the one-character mark that onDateSelected later compares against; any
     * other code yields an empty string.
     */
    private String getSchemeText(String key){
        String text = "";
        switch (key){
            case "QQ":
                text = "缺";
                break;
            case "QJ":
                text = "假";
                break;
            case "FJ":
                text = "休";
                break;
        }
        return text;
    }
    /**
     * Returns ARGB color values directly rather than resource ids; absence and rest share one
     * color, and unknown codes give 0.
     */
    private int getSchemeColor(String key){
        int color = 0;
        switch (key){
            case "QQ":
                color = 0xffffab91;
                break;
            case "QJ":
                color = 0xffffc550;
                break;
            case "FJ":
                color = 0xffffab91;
                break;
        }
        return color;
    }
    /**
     * Takes a color resource id, resolves it against the context, and colors characters from start
     * inclusive to end exclusive.
     */
    private SpannableStringBuilder buildColoredText(String resource, int start, int end, int color) {
        SpannableStringBuilder style = new SpannableStringBuilder(resource);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, color));
        style.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }
    /**
     * Hides every per-day panel so each selection or submission starts from a blank state before
     * choosing what to show.
     */
    private void hideAllStatus() {
        absLayout.setVisibility(View.GONE);
        leaveLayout.setVisibility(View.GONE);
        vacationLayout.setVisibility(View.GONE);
        clockInOverLayout.setVisibility(View.GONE);
        clockInTime.setVisibility(View.GONE);
        enterTime.setVisibility(View.GONE);
        clockInLocation.setVisibility(View.GONE);
        clockInLayout.setVisibility(View.GONE);
        clockInBtn.setVisibility(View.GONE);
        clockInHint.setVisibility(View.GONE);
        centerLine.setVisibility(View.GONE);
        clockOutOverlayout.setVisibility(View.GONE);
        clockOutTime.setVisibility(View.GONE);
        outTime.setVisibility(View.GONE);
        clockOutLocation.setVisibility(View.GONE);
        clockOutLayout.setVisibility(View.GONE);
        clockOutBtn.setVisibility(View.GONE);
        clockOutHint.setVisibility(View.GONE);

    }
    @Override
    public void onSettingLoaded(Response<CheckOnWorkSettingBean> response) {
        // A code of "0" means success; a success reply without data leaves the screen unchanged
        // and shows no message.
        if ("0".equals(response.getCode())){
            if (response.getData() != null){
                settingInfo = response.getData();
                enterTime.setText("入园时间："+response.getData().getStartTimes());
                outTime.setText("离园时间："+response.getData().getEndTimes());
                clockInLocation.setText(response.getData().getAddressName());
                clockOutLocation.setText(response.getData().getAddressName());
                String lng = response.getData().getLng();
                String lat = response.getData().getLat();
                // Range and settingInfo are stored before requesting location, since both location
                // callbacks read them through updateClockButtons.
                range = response.getData().getRange();
                requestLocation(lat,lng);
            }
        }else {
            ToastUtil.showToast(getString(R.string.get_settting_info_failed));
        }
    }
    private void requestLocation(String schoolLat,String schoolLog){
            // The location helper is only created after the permission is granted, so without
            // permission both clock buttons stay unselected.
            requestLocationPerssion(new PermissionDeniedDialog(this) {
                @Override
                public void onPermissionGranted() {
                    locationHelper = new LocationHelper(context);
                    locationHelper.requestLocation(new LocationHelper.LocationCallback() {
                        @Override
                        public void onLocationFound(Location location) {
                            // The fix is stored as strings before comparing, because
                            // updateClockButtons parses these fields rather than taking the
                            // location.
                            latitude = location.getLatitude() + "";
                            longitude = location.getLongitude() + "";
                            updateClockButtons(schoolLat,schoolLog);
                            Log.e("location", "经度：" + schoolLog + " 纬度：" + schoolLat );
                        }

                        @Override
                        public void onLocationChanged2(Location location2) {
                            latitude = location2.getLatitude() + "";
                            longitude = location2.getLongitude() + "";
                            updateClockButtons(schoolLat,schoolLog);
                            Log.e("location", "发生了变化，经度：" + schoolLog + " 纬度：" + schoolLat );
                        }
                    });
                }
            });
    }
    private void updateClockButtons(String schoolLat,String schoolLog){
        // Both school coordinates arrive as strings from the settings reply and are parsed on
        // every fix.
        double schoolLatitude = Double.parseDouble(schoolLat);
        double schoolLongitude = Double.parseDouble(schoolLog);
        double currentLatitude = Double.parseDouble(latitude);
        double currentLongitude = Double.parseDouble(longitude);
        //两点间距离小于考勤范围时，打卡有效
        if (LocationHelper.getDistance(schoolLatitude,schoolLongitude,currentLatitude,currentLongitude) < Double.parseDouble(range)){
            clockInHint.setText("已进入考勤范围："+settingInfo.getAddressName());
            clockInHint.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,R.drawable.check_icon_yes),null,null,null);
            clockOutHint.setText("已进入考勤范围："+settingInfo.getAddressName());
            clockOutHint.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,R.drawable.check_icon_yes),null,null,null);
            // Both buttons are toggled together; onClick checks the selected state before sending
            // any clock request.
            clockInBtn.setSelected(true);
            clockInBtn.setClickable(true);
            clockInBtn.setPressed(true);
            clockOutBtn.setSelected(true);
            clockOutBtn.setClickable(true);
            clockOutBtn.setPressed(true);
        }else {
            clockInHint.setText("不在考勤范围之内，暂不能打卡");
            clockInHint.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,R.drawable.check_icon_no),null,null,null);
            clockOutHint.setText("不在考勤范围之内，暂不能打卡");
            clockOutHint.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,R.drawable.check_icon_no),null,null,null);
            clockInBtn.setSelected(false);
            clockInBtn.setClickable(false);
            clockInBtn.setPressed(false);
            clockOutBtn.setSelected(false);
            clockOutBtn.setClickable(false);
            clockOutBtn.setPressed(false);
        }
    }
    @Override
    public void onSettingError(String message) {
        ToastUtil.showToast(getString(R.string.get_settting_info_failed));
    }

    @Override
    public void onCheckOnWorkLoaded(Response<CheckOnWorkBean> response) {
        dismissSmallDialog();
        if ("0".equals(response.getCode())){
            if (response.getData() != null){
                showMonthData(response.getData());
            }
        }else {
            ToastUtil.showToast(getString(R.string.get_month_check_on_work_failed));
        }
    }

    @Override
    public void onCheckOnWorkError(String message) {
        dismissSmallDialog();
        ToastUtil.showToast(getString(R.string.get_month_check_on_work_failed));
    }

    /**
     * A failure code shows a toast; a success reply with no data leaves the day panels as
     * onDateSelected set them.
     */
    @Override
    public void onSignInStateLoaded(Response<SignInStateBean> response) {
        if ("0".equals(response.getCode())){
            SignInStateBean stateData = response.getData();
            if (stateData != null) showSignInState(stateData);
        }else {
            ToastUtil.showToast(getString(R.string.get_one_day_check_on_work_failed));
        }

    }

    @Override
    public void onSignInStateError(String message) {
        ToastUtil.showToast(getString(R.string.get_one_day_check_on_work_failed));
    }
    /**
     * Recorded times are always shown, while the clock buttons appear only for today: clock-in
     * when there is no sign-in time, clock-out only after sign-in and before sign-out.
     */
    private void showSignInState(SignInStateBean stateData){
        String singInTime = stateData.getSignInTime();
        String singOutTime = stateData.getSignOutTime();
        if (!TextUtils.isEmpty(singInTime)){
            clockInTime.setText(singInTime);
            clockInTime.setVisibility(View.VISIBLE);
            clockInLocation.setVisibility(View.VISIBLE);
            centerLine.setVisibility(View.VISIBLE);
        }else {
            // For a past day with no sign-in time, nothing in the clock-in area is shown.
            if (selectedYear == DateUtils2.currentYear &&
                    selectedMonth == DateUtils2.currentMonth + 1 && selectedDay == DateUtils2.currentDay){
                clockInLayout.setVisibility(View.VISIBLE);
                clockInBtn.setVisibility(View.VISIBLE);
                joinClockInTime.setVisibility(View.VISIBLE);
                clockInHint.setVisibility(View.VISIBLE);
                centerLine.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(singOutTime)){
            clockOutTime.setText(singOutTime);
            clockOutTime.setVisibility(View.VISIBLE);
            clockOutLocation.setVisibility(View.VISIBLE);
        }else {
            if (selectedYear == DateUtils2.currentYear &&
                    selectedMonth == DateUtils2.currentMonth + 1 &&
                    selectedDay == DateUtils2.currentDay && !TextUtils.isEmpty(singInTime)){
                clockOutLayout.setVisibility(View.VISIBLE);
                clockOutBtn.setVisibility(View.VISIBLE);
                joinClockOutTime.setVisibility(View.VISIBLE);
                clockOutHint.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCheckInSubmitted(Response<Object> response) {
        dismissSmallDialog();
        if ("0".equals(response.getCode())){
            hideAllStatus();
            clockInOverLayout.setVisibility(View.VISIBLE);
            clockOutOverlayout.setVisibility(View.VISIBLE);
            enterTime.setVisibility(View.VISIBLE);
            outTime.setVisibility(View.VISIBLE);
            // Uses the currently selected day, which is today whenever the clock button was
            // visible.
            presenter.loadChildStats(selectedYear,selectedMonth,selectedDay);
        }else {
            ToastUtil.showToast(getString(R.string.sign_in_failed));
        }
    }

    @Override
    public void onCheckInSubmitError(String message) {
        dismissSmallDialog();
        ToastUtil.showToast(getString(R.string.sign_in_failed));
    }


    @Override
    public void onLeaveSubmitted(Response<Object> response) {
        dismissSmallDialog();
        if ("0".equals(response.getCode())){
            hideAllStatus();
            clockInOverLayout.setVisibility(View.VISIBLE);
            clockOutOverlayout.setVisibility(View.VISIBLE);
            enterTime.setVisibility(View.VISIBLE);
            outTime.setVisibility(View.VISIBLE);
            presenter.loadChildStats(selectedYear,selectedMonth,selectedDay);
        }else {
            ToastUtil.showToast(getString(R.string.sign_out_failed));
        }
    }

    @Override
    public void onLeaveSubmitError(String message) {
        dismissSmallDialog();
        ToastUtil.showToast(getString(R.string.sign_out_failed));
    }
    /**
     * Runs on the main thread and only acts on what 1, the value the ticker sends; returning false
     * leaves the message to the handler's own handleMessage as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @SuppressLint("SimpleDateFormat")
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1){
                // Formats the current time in 24-hour form, for example 14:05:09, and writes it to
                // both live clock labels.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                joinClockInTime.setText(format.format(new Date(System.currentTimeMillis())));
                joinClockOutTime.setText(format.format(new Date(System.currentTimeMillis())));
            }
            return false;
        }
    });

    //计时器
    Runnable timeTicker = new Runnable() {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
            handler.postDelayed(timeTicker, 1000);
        }
    };

    @Override
    protected void onDestroy() {
        // Disposing the presenter and stopping location updates first keeps late callbacks from
        // touching views after the activity is gone.
        presenter.dispose();
        if (locationHelper != null) {
            locationHelper.stop();
        }
        super.onDestroy();
        // Passing null removes both the pending ticker runnable and any queued update messages,
        // ending the one-second loop.
        handler.removeCallbacksAndMessages(null);
    }
}
