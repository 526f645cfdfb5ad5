/*
 * Records a day's sports sessions on two tabs, out-of-school and in-school, each held in its own
 * fragment. At start it reads the month's records and a date from the intent, and
 * refreshFragmentData pre-selects in each fragment the projects already logged for that date. In
 * edit mode it also loads the project list and calendar statistics through SportPresenter, and a
 * calendar dialog changes the month or the day. Tapping the description view validates the current
 * tab's selection, builds comma-joined id and time strings and submits them. onReleaseLoaded then
 * finishes with RESULT_OK and may open the growth-publishing screen with a summary.
 */
package com.belneren.mexue.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.dialog.CustomeSunSportDialog;
import com.belneren.mexue.growth.activity.PublishGrowthActivity;
import com.belneren.mexue.growth.bean.PublishGrowthBean;
import com.belneren.mexue.main.presenter.SportPresenter;
import com.belneren.mexue.main.bean.SunSportCalendTime;
import com.belneren.mexue.main.bean.SunSportCalendarBean;
import com.belneren.mexue.main.bean.SunSportListBean;
import com.belneren.mexue.main.bean.SunSportReleaseBean;
import com.belneren.mexue.main.bean.SunSportsDay;
import com.belneren.mexue.main.bean.SunSportsProject;
import com.belneren.mexue.main.view.SunSportView;
import com.belneren.mexue.main.fragment.InsideSchoolFragment;
import com.belneren.mexue.main.fragment.OutsideSchoolFragment;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.util.DateUtils2;
import com.belneren.mexue.util.StringUtils;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.web.bean.SportBean;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 阳康体育打卡记录
 */

public class AddSportRecordActivity extends BaseActivity implements SunSportView {
    /**
     * 当前显示的体育项目界面
     */
    public Fragment currentFragment;
    /**
     * Fragment for tab 0 (out of school); switchTab shows or hides it.
     */
    OutsideSchoolFragment outsideFragment;
    /**
     * Fragment for tab 1 (in school).
     */
    InsideSchoolFragment insideFragment;
    @BindView(R.id.img_share_check)
    ImageView shareCheckImg;
    @BindView(R.id.edit_add_sport_time)
    TextView currentDay;
    @BindView(R.id.btn_calendar)
    Button calendarBtn;
    @BindView(R.id.re_share)
    RelativeLayout shareLayout;
    Context context;
    SportPresenter presenter;
    CustomeSunSportDialog.Builder calendarDialogBuilder;
    /**
     * 当前选中的日期
     */
    Date selectedDate;
    /**
     * Bounds of the 42-day calendar window computed by requestWeekData and sent as the statistics
     * range.
     */
    Date weekStart;
    Date weekEnd;

    /**
     * 当前选中的日期
     */
    String dateString;
    TextView leftTitleView;
    TextView rightTitleView;
    /**
     * 0 means the out-of-school tab and 1 the in-school tab; it decides which fragment is
     * submitted and where placeId comes from.
     */
    int selectedTab = 0;

    //阳康体育体育项目的List
    private String projectIds;
    //阳康体育项目的对应体育记录的List
    private String recordIds;
    /**
     * Set by onListLoaded and passed to addSunSport as is, so it stays null if the project list
     * never arrives.
     */
    private String pointId;
    //阳康体育项目的训练时长
    private String activityTimes;
    private String recordTimes;
    private String placeId;

    //提交的运动记录摘要，用于分享
    StringBuffer resultSummary;
    //是否默认点击了分享打卡动态
    private boolean shareEnabled = true;
    List<SportBean> monthList = new ArrayList<>();

    /**
     * When false, the submit text, calendar button and share option are hidden, and neither
     * projects nor calendar data are loaded.
     */
    boolean isEdit = true;
    //获取阳康体育全部的日历数据
    List<SunSportCalendTime> calendarDates=new ArrayList<>();

    /**
     * Cleared every time validation rejects a submission.
     */
    private ArrayList<String> pendingDates = new ArrayList<>();

    /**
     * monthList is cast to Serializable, so the caller must pass a serializable List
     * implementation or the cast throws ClassCastException.
     */
    public static Intent getStartIntent(Context context, List<SportBean> monthList, String currentDate, boolean isEdit) {
        Intent i = new Intent(context, AddSportRecordActivity.class);
        i.putExtra("monthList", (Serializable) monthList);
        i.putExtra("currentDate", currentDate);
        i.putExtra("isEdit", isEdit);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sport_record);
        context = this;
        presenter = new SportPresenter(this);
        // selectedDate starts at today and drives the calendar month; the day being recorded is
        // held separately in dateString.
        selectedDate = new Date();
        isEdit = getIntent().getBooleanExtra("isEdit", true);
        monthList = (List<SportBean>) getIntent().getSerializableExtra("monthList");
        dateString = getIntent().getStringExtra("currentDate");
        // Without a date extra, today's formatted date is used as the day to record.
        if (StringUtils.isEmpty(dateString)) {
            dateString = DateUtils2.formatDate(selectedDate);
        }
        initViews();
    }

    /**
     * 刷新阳康体育金豆日历的数据
     */
    private void requestWeekData() {
        // The window starts at the first of the selected month. If that day is not a week start,
        // it moves back one day at a time until it reaches the start of that week.
        weekStart = DateUtils2.getFirstDayOfMonth(DateUtils2.getYear(selectedDate), (DateUtils2.getMonth(selectedDate)));
        while (!DateUtils2.isWeekStart(weekStart)) {
            weekStart = DateUtils2.minusDays(weekStart, 1);
        }
        // Adding 41 days gives 42 days inclusive, six full weeks. For example, if the first of the
        // month falls two days after a week start, weekStart moves back 2 days and the window ends
        // 41 days later.
        weekEnd = DateUtils2.addDays(weekStart, 41);
        // This loading dialog is dismissed in onCalendarLoaded or getNetFail.
        showSmallDialog();
        presenter.loadStatistics(DateUtils2.formatDate(weekStart), DateUtils2.formatDate(weekEnd));
    }


    private void initViews() {

        // A custom title view carries the two tab labels in place of the normal title.
        View titleContainerView = LayoutInflater.from(this).inflate(R.layout.sun_sport_title_view, null);
        setTitleContainerView(titleContainerView);
        setTitleContainerBg(R.color.white);
        titleView.setVisibility(View.GONE);
        // The description view works as the submit button (see onClickDescView); switchTab swaps
        // its text per tab.
        setDescText(R.string.outside_school_release);
        setTextColor(descView, R.color.rgb999999);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setBackground(backView, R.drawable.close_2, 0);


        leftTitleView = (TextView) titleContainerView.findViewById(R.id.left_title);
        rightTitleView = (TextView) titleContainerView.findViewById(R.id.right_title);

        leftTitleView.setText(R.string.outside_school);
        rightTitleView.setText(R.string.inside_school);

        leftTitleView.setSelected(true);
        rightTitleView.setSelected(false);
        selectedTab = 0;

        leftTitleView.setOnClickListener(v -> onOutsideTabClick(v));
        rightTitleView.setOnClickListener(v -> onInsideTabClick(v));

        // If dateString cannot be parsed, today is displayed instead, but dateString itself stays
        // as given and is still what gets matched and submitted.
        try {
            currentDay.setText(DateUtils2.formatDisplayDate(DateUtils2.parseDate(dateString)));
        } catch (Exception e) {
            e.printStackTrace();
            currentDay.setText(DateUtils2.formatDisplayDate(selectedDate));
        }

        // The fragments must exist before onListLoaded and refreshFragmentData pass data to them.
        initFragments();
        if (isEdit) {
            descView.setVisibility(View.VISIBLE);
            calendarBtn.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.VISIBLE);
            initCalendarDialog();
            requestWeekData();
            showSmallDialog();
            presenter.loadProjectList();
        } else {
            descView.setVisibility(View.GONE);
            calendarBtn.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);
        }
        // Runs in both modes, so a read-only view still shows the projects recorded for the date.
        refreshFragmentData();
    }

    private void onOutsideTabClick(View view) {
        switchTab(0);
    }

    private void onInsideTabClick(View view) {
        switchTab(1);
    }

    private void initFragments() {
        // Both fragments receive isEdit, so they share the screen's read-only or edit mode.
        outsideFragment = new OutsideSchoolFragment(context, isEdit);
        insideFragment = new InsideSchoolFragment(context, isEdit);
        // With no previous fragment, the transaction only adds the out-of-school fragment.
        switchFragment(null, outsideFragment, false, false);
        currentFragment = outsideFragment;
    }


    private void initCalendarDialog() {
        // One builder is kept; each calendar-button tap creates a new dialog from it, and month
        // navigation reuses it to update the title.
        calendarDialogBuilder = new CustomeSunSportDialog.Builder(context)
                .setOnAfterMonthClickListener(() -> nextMonth())
                .setOnBeforeMonthClickListener(() -> previousMonth())
                .setOnDateClickListener(date -> onDateSelected(date));
    }

    private void nextMonth() {
        // Month navigation changes only selectedDate, not the day being recorded, and fetches
        // statistics again for the new six-week window.
        selectedDate = DateUtils2.addMonths(selectedDate, 1);
        requestWeekData();

        if (calendarDialogBuilder != null) {
            calendarDialogBuilder.updateTitle(selectedDate);
        }
    }

    private void previousMonth() {
        selectedDate = DateUtils2.minusMonths(selectedDate, 1);
        requestWeekData();

        if (calendarDialogBuilder != null) {
            calendarDialogBuilder.updateTitle(selectedDate);
        }
    }

    /**
     * dateString is updated before parsing, so a parse failure leaves the old display text while
     * the new date is already used for preselection and submission.
     */
    private void onDateSelected(String date) {
        dateString = date;
        try {
            currentDay.setText(DateUtils2.formatDisplayDate(DateUtils2.parseDay(dateString)));

        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshFragmentData();
    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        // Only the visible tab's selection is submitted; the other tab's choices are ignored.
        if (selectedTab == 0) {
            if (outsideFragment != null) {
                if (outsideFragment.getSelectedProjects() != null && outsideFragment.getSelectedProjects().size() > 0) {
                    List<SunSportsProject> projects = outsideFragment.getSelectedProjects();
                    submitProjects(projects);
                } else {
                    ToastUtil.showToast(R.string.no_choose_project);
                }
            }
        } else if (selectedTab == 1) {
            if (insideFragment != null) {
                if (insideFragment.getSelectedProjects() != null && insideFragment.getSelectedProjects().size() > 0) {
                    List<SunSportsProject> projects = insideFragment.getSelectedProjects();
                    submitProjects(projects);
                } else {
                    ToastUtil.showToast(R.string.no_choose_project);
                }
            }
        }
    }

    /**
     * Rejects the submission if any project has an empty or zero time, or if the total exceeds 300
     * minutes. For example, times of 100, 120 and 90 add up to 310 and are refused.
     */
    private void submitProjects(List<SunSportsProject> projects) {
        boolean inValid = false;
        // The loading dialog is shown first, so each rejection path has to dismiss it again.
        showSmallDialog();
        if ((projects != null) && (projects.size() > 0)) {
            int totalTime = 0;
            for (int i = 0; i < projects.size(); i++) {
                String time = projects.get(i).getActivityTime();
                if (StringUtils.isEmpty(time)) {
                    inValid = true;
                    ToastUtil.showToast(R.string.please_choose_fill_time);
                    dismissSmallDialog();
                    break;
                }
                int temp = Integer.parseInt(time);
                if (temp == 0) {
                    inValid = true;
                    ToastUtil.showToast(R.string.please_choose_fill_time);
                    dismissSmallDialog();
                    break;
                }
                totalTime = totalTime + Integer.parseInt(time);
            }
            if (inValid) {
                pendingDates.clear();
                return;
            }
            if (totalTime > 300) {
                pendingDates.clear();
                dismissSmallDialog();
                ToastUtil.showToast(R.string.please_carefully_time);
                return;
            }
            if (projects.size() > 0) {
                buildSubmitParams(projects);
            } else {
                ToastUtil.showToast(R.string.no_choose_project);
                dismissSmallDialog();
            }
        } else {
            ToastUtil.showToast(R.string.no_choose_project);
        }
    }

    /**
     * Joins record ids, project ids and times, each followed by a comma, and then cuts off the
     * final comma: ids 3 and 7 give "3,7," and then "3,7". The list must not be empty, because
     * substring(0, -1) would throw; submitProjects makes sure it isn't.
     */
    private void buildSubmitParams(List<SunSportsProject> projects) {
        StringBuffer recordBuffer = new StringBuffer();
        StringBuffer projectBuffer = new StringBuffer();
        StringBuffer itemBuffer = new StringBuffer();
        StringBuffer recordTimeBuffer = new StringBuffer();
        resultSummary = new StringBuffer();
        //全部体育的时间和
        int minutes = 0;
        for (int i = 0; i < projects.size(); i++) {
            //获取activityId,recordId,activityTime
            recordBuffer.append(projects.get(i).getRecordId() + ",");
            projectBuffer.append(projects.get(i).getId() + ",");
            itemBuffer.append(projects.get(i).getActivityTime() + ",");
            recordTimeBuffer.append(projects.get(i).getActivityTime() + ",");
            // The summary gets one "name, minutes, minute unit," piece per project and is later
            // used as the shared text.
            resultSummary.append(projects.get(i).getProjectName() + projects.get(i).getActivityTime() + context.getString(R.string.minute) + ",");
            minutes = minutes + Integer.parseInt(projects.get(i).getActivityTime());
        }
        recordIds = recordBuffer.substring(0, recordBuffer.length() - 1);
        projectIds = projectBuffer.substring(0, projectBuffer.length() - 1);
        activityTimes = itemBuffer.substring(0, itemBuffer.length() - 1);
        recordTimes = recordTimeBuffer.substring(0, recordTimeBuffer.length() - 1);
        //转换时间
        DecimalFormat df = new DecimalFormat("0.00");
        // Converts total minutes to hours with two decimals; 90 minutes becomes "1.50".
        String totalTime = df.format((float) minutes / 60);
        resultSummary = resultSummary.append(context.getString(R.string.total_sports) + totalTime + context.getString(R.string.hour));
        // The place ids come from getDeletedRecordIds on the out-of-school fragment but from
        // getRecordIds on the in-school one.
        if (selectedTab == 0) {
            if (outsideFragment != null) {
                placeId = outsideFragment.getDeletedRecordIds();
            }
        }
        if (selectedTab == 1) {
            if (insideFragment != null) {
                placeId = insideFragment.getRecordIds();
            }
        }
        // dateString is the day the records are filed under, not the calendar month in
        // selectedDate.
        presenter.addSunSport(pointId, recordIds, placeId, projectIds, activityTimes, dateString);
    }

    @Override
    @OnClick({R.id.btn_calendar,R.id.check_layout})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_calendar:
                if (calendarDialogBuilder != null) {
                    // The title is set after create() so the new dialog shows the month of
                    // selectedDate.
                    calendarDialogBuilder.create().show();
                    calendarDialogBuilder.updateTitle(selectedDate);
                }
                break;
            case R.id.check_layout:
                // Toggles whether a growth post opens after a successful submit; it starts enabled
                // with the checked icon.
                if (shareEnabled) {
                    shareCheckImg.setBackgroundResource(R.drawable.register_uncheck);
                    shareEnabled = false;
                } else {
                    shareCheckImg.setBackgroundResource(R.drawable.register_checked);
                    shareEnabled = true;
                }
                break;
        }
    }

    /**
     * 根据下标 切换到对应Fragment
     * 0.校外，1.校内
     */
    private void switchTab(int index) {
        // Choosing the already active tab does nothing, so no extra transaction runs.
        if (index == selectedTab) {
            return;
        }
        selectedTab = index;

        if (index == 0) {
            leftTitleView.setSelected(true);
            rightTitleView.setSelected(false);
            descView.setText(R.string.outside_school_release);
            switchFragment(currentFragment, outsideFragment, false, false);
            currentFragment = outsideFragment;
        } else {
            leftTitleView.setSelected(false);
            rightTitleView.setSelected(true);
            descView.setText(R.string.inside_school_release);
            switchFragment(currentFragment, insideFragment, false, false);
            currentFragment = insideFragment;
        }
    }

    /**
     * Without requestNewInstance, the fragments are hidden and shown rather than replaced, so each
     * tab keeps its instance and selections. Every call here passes false for both flags.
     */
    public void switchFragment(Fragment from, Fragment to, boolean isAddToBack, boolean requestNewInstance) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (requestNewInstance) {
            transaction.replace(R.id.aasr_container_layout, to);
        } else {
            if (from != null) {
                transaction.hide(from);
            }
            if (!to.isAdded()) {
                transaction.add(R.id.aasr_container_layout, to);
            } else {
                transaction.show(to);
            }
        }

        if (isAddToBack) {
            transaction.addToBackStack(null);
        }
        // commitAllowingStateLoss does not throw when called after the activity state is saved,
        // but such a change may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCalendarLoaded(Response<SunSportCalendarBean> response) {
        dismissSmallDialog();
        // The cached dates are replaced only when the response has a date list; otherwise the
        // previous ones stay in the dialog.
        if (response.getData().getDateList() != null) {
            if (calendarDates != null) {
                calendarDates.clear();
            }
            calendarDates.addAll(response.getData().getDateList());
            if (calendarDialogBuilder != null) {
                calendarDialogBuilder.setTimes(calendarDates);
            }
        }

    }

    @Override
    public void onListLoaded(Response<SunSportListBean> response) {
        // On success, the point id is kept for submission and each fragment receives its own
        // project grid.
        if (response.isSuccess()) {
            pointId = response.getData().getPointId();

            if (response.getData().getOut_list() != null) {
                if (outsideFragment != null) {
                    outsideFragment.setGridList(response.getData().getOut_list());
                }
            }
            if (response.getData().getIn_list() != null) {
                if (insideFragment != null) {
                    insideFragment.setGridList(response.getData().getIn_list());
                }

            }
        }

    }

    /**
     * 对应的fragment刷新数据
     */
    private void refreshFragmentData() {
        // Finds the first SunSportsDay in monthList whose date equals dateString. Projects with
        // type "1" go to the out-of-school fragment and all others to the in-school one. If no day
        // matches, both fragments receive empty lists, which clears any preselection. Every entry
        // in the day lists must be a SunSportsDay or the cast throws.
        List<SunSportsProject> allDayData = new ArrayList<>();
        List<SunSportsProject> schoolData = new ArrayList<>();
        List<SunSportsProject> unschoolData = new ArrayList<>();
        //更新对应的数据
        if (monthList != null && monthList.size() > 0 && !StringUtils.isEmpty(dateString)) {
            for (int i = 0; i < monthList.size(); i++) {
                boolean goEnd = false;
                if (monthList.get(i).getData() != null && monthList.get(i).getData().size() > 0) {
                    for (int j = 0; j < monthList.get(i).getData().size(); j++) {
                        if (monthList.get(i).getData().get(j) != null) {
                            //记录的时间需要与当前选中时间相同才默认显示
                            if (!dateString.equals(((SunSportsDay) monthList.get(i).getData().get(j)).getDateTime())) {
                                continue;
                            } else {
                                if (((SunSportsDay) monthList.get(i).getData().get(j)).getData() != null) {
                                    allDayData.addAll(((SunSportsDay) monthList.get(i).getData().get(j)).getData());
                                }
                                // allDayData holds only this one day's projects here, because the
                                // search stops right after the first match.
                                for (int m = 0; m < allDayData.size(); m++) {
                                    if ("1".equals(allDayData.get(m).getProjectType())) {
                                        //校外体育
                                        schoolData.add(allDayData.get(m));
                                    } else {
                                        //校内体育
                                        unschoolData.add(allDayData.get(m));
                                    }
                                }
                                goEnd = true;
                                break;
                            }
                        }
                    }
                }
                // Ends the outer search once a matching day has been handled.
                if (goEnd) {
                    break;
                }
            }
            dismissSmallDialog();
        } else {
            dismissSmallDialog();
        }
        // Runs even when nothing matched, so the fragments are reset to the new date's records.
        if (outsideFragment != null) {
            outsideFragment.setSelectedProjects(schoolData);
        }
        if (insideFragment != null) {
            insideFragment.setSelectedProjects(unschoolData);
        }
    }

    @Override
    public void onReleaseLoaded(Response<SunSportReleaseBean> response) {
        dismissSmallDialog();
        if (response.isSuccess()) {
            SunSportReleaseBean data = response.getData();
            // When a reward is returned, the toast lasts 500 when sharing is on and 3000
            // otherwise.
            if (shareEnabled) {
                if (data != null && data.isIsIntegralReward()) {
                    ToastUtil.showCustomToast(data.getAction(), "+" + data.getIntegral(), 500);
                }
            } else {
                if (data != null && data.isIsIntegralReward()) {
                    ToastUtil.showCustomToast(data.getAction(), "+" + data.getIntegral(), 3000);
                }
            }
            // The result is set before finish(); the publish screen is still started after
            // finish() is called.
            setResult(RESULT_OK);
            finish();
            if (shareEnabled) {
                // The post text is the results label followed by the summary built in
                // buildSubmitParams.
                String string = context.getString(R.string.sun_sport_results) + resultSummary;
                PublishGrowthBean growthBean = new PublishGrowthBean();
                growthBean.setGrowthType(0);
                growthBean.setContent(string);
                growthBean.setTagIds("1002");
                context.startActivity(PublishGrowthActivity.newIntent(context, growthBean));
            }
        } else {
            ToastUtil.showToast(R.string.release_failed);
        }

    }

    @Override
    public void getNetFail() {
        super.getNetFail();
        dismissSmallDialog();
        ToastUtil.showToast(R.string.http_failure);
    }

    @Override
    protected void onDestroy() {
        // The presenter is disposed before the base teardown.
        presenter.dispose();
        super.onDestroy();
    }
}
