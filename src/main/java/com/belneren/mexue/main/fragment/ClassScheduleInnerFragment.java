/*
 * Builds a week timetable screen: a scrollable grid of lesson periods by weekday, with a
 * horizontal strip of subject legend groups below it. initView fills the list fields with fixed
 * data, hands them to two adapters, and attaches those adapters to the views that the generated
 * binding class assigns from the layout. Every list field is cleared before it is refilled, so
 * building the view again keeps a single copy of each dataset. Each course cell is drawn at
 * random, so the grid content changes every time the view is built.
 */
package com.belneren.mexue.main.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseLoadFragment;
import com.belneren.mexue.main.adapter.ClassScheduleBottomAdapter;
import com.belneren.mexue.main.adapter.CourseTableAdapter;
import com.belneren.mexue.widget.excelPanel.ScrollablePanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ClassScheduleInnerFragment extends BaseLoadFragment {

    /**
     * Row labels "1" to "8", one for each lesson period, filled by initWeekData.
     */
    List<String> periodNumbers = new ArrayList<>();
    /**
     * One list per weekday, seven in all, each holding eight subject maps with "name" and "color"
     * keys; outer index i lines up with weekDays index i.
     */
    List<List<Map<String,String>>> dailyCourses = new ArrayList<>();
    /**
     * Seven maps, Monday first, each with "weekName" and "dayName" keys; their order matches the
     * outer order of dailyCourses.
     */
    List<Map<String, String>> weekDays = new ArrayList<>();
    /**
     * Six legend groups of one or two subject maps each, filled by initSubjects and given to the
     * bottom strip's adapter.
     */
    List<List<Map<String, String>>> subjectGroups = new ArrayList<>();

    /**
     * Assigned by the generated binding class; null before binding and again after unbind.
     */
    @BindView(R.id.scrollable_panel)
    ScrollablePanel scrollablePanel;
    @BindView(R.id.class_schedule_list)
    RecyclerView scheduleRecyclerView;

    /**
     * Set by newInstance. A fragment created any other way gets it from the view in initView
     * before the adapters below receive it.
     */
    Context context;

    /**
     * The context lives only on this instance, not in the fragment's arguments, which is why
     * initView falls back to the view's context when it is null.
     */
    public static Fragment newInstance(Context context, String title) {
        ClassScheduleInnerFragment innerFragment = new ClassScheduleInnerFragment();
        innerFragment.context = context;
        return innerFragment;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initView(View view) {
        if (context == null) {
            context = view.getContext();
        }
        // The adapter is filled by setupPanel before it is attached to the panel, so it already
        // holds eight periods and seven days when the panel receives it.
        CourseTableAdapter adapter = new CourseTableAdapter(context);
        setupPanel(adapter);
        scrollablePanel.setPanelAdapter(adapter);

        // Must run before setList so the strip adapter is handed all six groups, not an empty
        // list.
        initSubjects();
        ClassScheduleBottomAdapter bottomAdapter = new ClassScheduleBottomAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Horizontal orientation lays the legend groups out in one sideways-scrolling row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        scheduleRecyclerView.setLayoutManager(layoutManager);
        scheduleRecyclerView.setAdapter(bottomAdapter);
        bottomAdapter.setList(subjectGroups);
    }

    /**
     * The list field is cleared first, so running this again, as a pager does when it rebuilds the
     * view, does not duplicate the groups.
     */
    private void initSubjects() {
        subjectGroups.clear();
        List<Map<String, String>> group1 = new ArrayList<>();
        Map<String, String> subject1 = new HashMap<>();
        subject1.put("name", "语文");
        subject1.put("color", "FFAB8E");
        group1.add(subject1);
        Map<String, String> subject2 = new HashMap<>();
        subject2.put("name", "自习");
        subject2.put("color", "A9D769");
        group1.add(subject2);
        List<Map<String, String>> group2 = new ArrayList<>();
        Map<String, String> subject3 = new HashMap<>();
        subject3.put("name", "数学");
        subject3.put("color", "A5CAFF");
        group2.add(subject3);
        Map<String, String> subject4 = new HashMap<>();
        subject4.put("name", "音乐");
        subject4.put("color", "E2A5FF");
        group2.add(subject4);
        List<Map<String, String>> group3 = new ArrayList<>();
        Map<String, String> subject5 = new HashMap<>();
        subject5.put("name", "英语");
        subject5.put("color", "F37FA9");
        group3.add(subject5);
        Map<String, String> subject6 = new HashMap<>();
        subject6.put("name", "美术");
        subject6.put("color", "A89AFF");
        group3.add(subject6);
        List<Map<String, String>> group4 = new ArrayList<>();
        Map<String, String> subject7 = new HashMap<>();
        subject7.put("name", "思品与社会");
        subject7.put("color", "72ECE1");
        group4.add(subject7);
        Map<String, String> subject8 = new HashMap<>();
        subject8.put("name", "体育");
        subject8.put("color", "FF7171");
        group4.add(subject8);
        List<Map<String, String>> group5 = new ArrayList<>();
        Map<String, String> subject9 = new HashMap<>();
        subject9.put("name", "历史");
        subject9.put("color", "FFC643");
        group5.add(subject9);
        Map<String, String> subject10 = new HashMap<>();
        subject10.put("name", "德育处主任");
        subject10.put("color", "74C1FF");
        group5.add(subject10);
        List<Map<String, String>> group6 = new ArrayList<>();
        Map<String, String> subject11 = new HashMap<>();
        subject11.put("name", "自定义");
        subject11.put("color", "CACACA");
        group6.add(subject11);

        // Groups go in as group1 to group6, so list order is legend order; only the last group has
        // a single entry.
        subjectGroups.add(group1);
        subjectGroups.add(group2);
        subjectGroups.add(group3);
        subjectGroups.add(group4);
        subjectGroups.add(group5);
        subjectGroups.add(group6);
    }

    /**
     * Clears all three lists before initWeekData appends to them; without the clears a second
     * initView would produce 16 periods, 14 days and 14 course lists. Then passes the lists to the
     * adapter.
     */
    private void setupPanel(CourseTableAdapter adapter) {
        periodNumbers.clear();
        weekDays.clear();
        dailyCourses.clear();
        initWeekData();
        adapter.setRowLabels(periodNumbers);
        adapter.setWeekDays(weekDays);
        adapter.setCourses(dailyCourses);
    }

    private void initWeekData() {
        // Labels are 1-based: i=0 gives "1" and i=7 gives "8".
        for (int i = 0; i < 8; i++) {
            periodNumbers.add((i+1) + "");
        }
        // Days are appended Monday through Sunday, and that order must match the day index passed
        // to buildDailyCourses below.
        Map<String, String> mon = new HashMap<>();
        mon.put("weekName", "周一");
        mon.put("dayName", "09-24");
        weekDays.add(mon);
        Map<String, String> tue = new HashMap<>();
        tue.put("weekName", "周二");
        tue.put("dayName", "09-25");
        weekDays.add(tue);
        Map<String, String> wen = new HashMap<>();
        wen.put("weekName", "周三");
        wen.put("dayName", "09-26");
        weekDays.add(wen);
        Map<String, String> thu = new HashMap<>();
        thu.put("weekName", "周四");
        thu.put("dayName", "09-27");
        weekDays.add(thu);
        Map<String, String> fri = new HashMap<>();
        fri.put("weekName", "周五");
        fri.put("dayName", "09-28");
        weekDays.add(fri);
        Map<String, String> sat = new HashMap<>();
        sat.put("weekName", "周六");
        sat.put("dayName", "09-29");
        weekDays.add(sat);
        Map<String, String> sun = new HashMap<>();
        sun.put("weekName", "周日");
        sun.put("dayName", "09-30");
        weekDays.add(sun);

        // Day 0 is Monday and day 6 is Sunday, matching the order of weekDays.
        for (int i = 0; i < 7; i++) {
            dailyCourses.add(buildDailyCourses(i));
        }
    }

    /**
     * Returns eight subject maps for one day, each drawn from ten with equal chance. The ten maps
     * are created fresh on every call, so days never share map objects. Within one day, the same
     * map object fills every slot where its subject is drawn. index appears only in the log tags.
     */
    private List<Map<String, String>> buildDailyCourses(int index) {
        List<Map<String, String>>week = new ArrayList<>();
        Map<String, String> subject1 = new HashMap<>();
        subject1.put("name", "语文");
        subject1.put("color", "FFAB8E");
        Map<String, String> subject2 = new HashMap<>();
        subject2.put("name", "英语");
        subject2.put("color", "F37FA9");
        Map<String, String> subject3 = new HashMap<>();
        subject3.put("name", "历史");
        subject3.put("color", "FFC643");
        Map<String, String> subject4 = new HashMap<>();
        subject4.put("name", "数学");
        subject4.put("color", "A5CAFF");
        Map<String, String> subject5 = new HashMap<>();
        subject5.put("name", "思想与品德");
        subject5.put("color", "72ECE1");
        Map<String, String> subject6 = new HashMap<>();
        subject6.put("name", "自习");
        subject6.put("color", "A9D769");
        Map<String, String> subject7 = new HashMap<>();
        subject7.put("name", "音乐");
        subject7.put("color", "E2A5FF");
        Map<String, String> subject8 = new HashMap<>();
        subject8.put("name", "美术");
        subject8.put("color", "A89AFF");
        Map<String, String> subject9 = new HashMap<>();
        subject9.put("name", "体育");
        subject9.put("color", "FF7171");
        Map<String, String> subject10 = new HashMap<>();
        subject10.put("name", "德育");
        subject10.put("color", "74C1FF");

        // A new Random is created on each call, so every day is drawn independently.
        Random r = new Random();
        //循环随机添加8节课
        for (int i = 0; i < 8; i++) {
            // nextInt(10) yields 0 to 9, so adding 1 gives 1 to 10, each with exactly one case;
            // for example a=4 adds the fourth map. Because every value has a case, each pass adds
            // exactly one element, which keeps the week.get(i) lookup below in range.
            int a = r.nextInt(10) + 1;
            Log.e(index + "：a=", "" + a);
            switch (a) {
                case 1:
                    week.add(subject1);
                    break;
                case 2:
                    week.add(subject2);
                    break;
                case 3:
                    week.add(subject3);
                    break;
                case 4:
                    week.add(subject4);
                    break;
                case 5:
                    week.add(subject5);
                    break;
                case 6:
                    week.add(subject6);
                    break;
                case 7:
                    week.add(subject7);
                    break;
                case 8:
                    week.add(subject8);
                    break;
                case 9:
                    week.add(subject9);
                    break;
                case 10:
                    week.add(subject10);
                    break;
            }
            // Reads back the element just added at position i.
            Log.e(index + "：name=", "" + week.get(i).get("name"));
        }

        return week;
    }

    /**
     * This layout must contain the scrollable_panel and class_schedule_list ids, or binding the
     * two view fields fails.
     */
    @Override
    public int getLayoutId() {
        return R.layout.class_schedule_inner_fragment;
    }
 }
