/*
 * Fills a scrollable course table panel with randomly generated sample data: eight numbered period
 * rows, seven day-header columns, and for each day eight courses drawn at random from ten fixed
 * subjects. initView creates the adapter, and bindPanel resets the three list fields and fills
 * them through loadSampleData and buildDayCourses. bindPanel then hands the lists to the adapter
 * before the adapter is set on the panel. loadData does nothing, so the table is filled only when
 * the view is initialised.
 */
package com.belneren.mexue.main.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseLoadFragment;
import com.belneren.mexue.main.adapter.CourseTableAdapter;
import com.belneren.mexue.widget.excelPanel.ScrollablePanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The lint check for fragments with a non-default constructor is suppressed here. The context
 * comes from this constructor, or from the host activity when the system recreates the fragment.
 */
@SuppressLint("ValidFragment")
public class ClassScheduleLeftFragment extends BaseLoadFragment {
    
    public ClassScheduleLeftFragment() {
    }

    public ClassScheduleLeftFragment(Context context) {
        this.context = context;
    }

    /**
     * Assigned by ClassScheduleLeftFragment_ViewBinding from the layout's panel id, and set back
     * to null by its unbind.
     */
    @BindView(R.id.cslf_scrollable_panel)
    ScrollablePanel scrollablePanel;
    /**
     * Row labels "1" to "8", one per period, matching the eight courses built for each day.
     */
    List<String> periodNames = new ArrayList<>();
    Context context;
    /**
     * One inner list per day, in header order, each holding eight subject maps with "name" and
     * "color" keys, so an entry is found by day and then by period.
     */
    List<List<Map<String,String>>> courseGrid = new ArrayList<>();
    /**
     * Day headers, each a map with "weekName" and "dayName" entries; seven are added, matching the
     * seven columns in courseGrid.
     */
    List<Map<String,String>> dayHeaders = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.class_schedule_left_fragment;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initView(View view) {
        if (context == null) {
            context = getActivity();
        }
        CourseTableAdapter panelAdatper = new CourseTableAdapter(context);
        bindPanel(panelAdatper);
        // The adapter already holds its lists here, so the panel receives an adapter that is
        // already filled.
        scrollablePanel.setPanelAdapter(panelAdatper);
    }

    /**
     * loadSampleData must run before the setters, because they hand over the lists it fills. The
     * lists are fields and are cleared first, so each call holds exactly one full set.
     */
    private void bindPanel(CourseTableAdapter panelAdatper) {
        periodNames.clear();
        dayHeaders.clear();
        courseGrid.clear();
        loadSampleData();
        panelAdatper.setRowLabels(periodNames);
        panelAdatper.setWeekDays(dayHeaders);
        panelAdatper.setCourses(courseGrid);
    }

    /**
     * 生成一系列数据用来展示
     */
    private void loadSampleData() {
        for (int i = 0; i < 8; i++) {
            // Labels are built as strings: i = 0 gives "1" and i = 7 gives "8".
            periodNames.add("" + (i + 1));
        }
        Map<String,String> map1 = new HashMap<>();
        map1.put("weekName", "周一");
        map1.put("dayName", "09-24");
        dayHeaders.add(map1);
        Map<String,String> map2 = new HashMap<>();
        map2.put("weekName", "周二");
        map2.put("dayName", "09-25");
        dayHeaders.add(map2);
        Map<String,String> map3 = new HashMap<>();
        map3.put("weekName", "周三");
        map3.put("dayName", "09-26");
        dayHeaders.add(map3);
        Map<String,String> map4 = new HashMap<>();
        map4.put("weekName", "周四");
        map4.put("dayName", "09-27");
        dayHeaders.add(map4);
        Map<String,String> map5 = new HashMap<>();
        map5.put("weekName", "周五");
        map5.put("dayName", "09-28");
        dayHeaders.add(map5);
        Map<String,String> map6 = new HashMap<>();
        map6.put("weekName", "周六");
        map6.put("dayName", "09-29");
        dayHeaders.add(map6);
        Map<String,String> map7 = new HashMap<>();
        map7.put("weekName", "周日");
        map7.put("dayName", "09-30");
        dayHeaders.add(map7);
        //注意这里只加了7个
        for (int i = 0; i < 7; i++) {
            // Column i is built by buildDayCourses(i); i only appears in the log tags, so every
            // day is drawn the same way.
            courseGrid.add(buildDayCourses(i));
        }
    }

    /**
     * 用于生成一天的课程列表
     */
    private List<Map<String,String>> buildDayCourses(int i) {
        // Each subject map is created once per call and reused on every draw, so the same map
        // object can appear several times in one day.
        List<Map<String,String>> dayCourse = new ArrayList<>();
        Map<String,String> chinese = new HashMap<>();
        chinese.put("name", "语文");
        // Colours are stored as six hex digits without a leading '#'.
        chinese.put("color", "FFAB8E");

        Map<String,String> english = new HashMap<>();
        english.put("name", "英语");
        english.put("color", "F37FA9");

        Map<String,String> history = new HashMap<>();
        history.put("name", "历史");
        history.put("color", "FFC643");

        Map<String,String> math = new HashMap<>();
        math.put("name", "数学");
        math.put("color", "A5CAFF");

        Map<String,String> theme = new HashMap<>();
        theme.put("name", "思想与品德");
        theme.put("color", "72ECE1");

        Map<String,String> self = new HashMap<>();
        self.put("name", "自习");
        self.put("color", "A9D769");

        Map<String,String> music = new HashMap<>();
        music.put("name", "音乐");
        music.put("color", "E2A5FF");

        Map<String,String> art = new HashMap<>();
        art.put("name", "美术");
        art.put("color", "A89AFF");

        Map<String,String> sport = new HashMap<>();
        sport.put("name", "体育");
        sport.put("color", "FF7171");

        Map<String,String> morality = new HashMap<>();
        morality.put("name", "德育");
        morality.put("color", "74C1FF");

        // A new Random is made for each call, so each day gets its own independent draw.
        Random r = new Random();
        for (int k = 0; k < 8; k++) {
            // nextInt(10) yields 0 to 9, so courseIndex is 1 to 10 and always matches a case; for
            // example a draw of 3 gives 4 and adds math. The default branch is therefore never
            // taken, and each pass adds exactly one entry.
            int courseIndex = r.nextInt(10) + 1;
            Log.e(i+"：a=","" + courseIndex);
            switch (courseIndex) {
                case 1: dayCourse.add(chinese); break;
                case 2: dayCourse.add(english); break;
                case 3: dayCourse.add(history); break;
                case 4: dayCourse.add(math); break;
                case 5: dayCourse.add(theme); break;
                case 6: dayCourse.add(self); break;
                case 7: dayCourse.add(music); break;
                case 8: dayCourse.add(art); break;
                case 9: dayCourse.add(sport); break;
                case 10: dayCourse.add(morality); break;
                default:
                    break;
            }
            // get(k) is valid because each pass added exactly one entry, so the list size is k + 1
            // at this point.
            Log.e(i+"：name=","" + dayCourse.get(k).get("name"));
        }
        // Always holds eight entries, one per period label.
        return dayCourse;
    }
}
