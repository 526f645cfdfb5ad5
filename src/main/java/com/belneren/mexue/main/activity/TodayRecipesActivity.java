/*
 * Today's recipes screen: a seven-column tab strip for the days of one week above a ViewPager with
 * one page per day, plus arrows to move a week back or forward. currentDate and a shared Calendar
 * follow the selected day. loadWeekData rebuilds the date list, tabs and pages from currentDate
 * and asks RecordPresenter for that week's recipes, which come back through onRecipesLoaded. Tab
 * clicks and finished swipes both end in showDay, which moves the calendar by the change in day
 * index and binds that day's recipe to its page.
 */
package com.belneren.mexue.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.main.adapter.TabRecyclerViewAdapter;
import com.belneren.mexue.main.adapter.TodayViewPagerAdapter;
import com.belneren.mexue.main.bean.TodayRecipesListBean;
import com.belneren.mexue.main.fragment.TodayRecipesPager;
import com.belneren.mexue.main.presenter.RecordPresenter;
import com.belneren.mexue.main.view.TodayRecipesView;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.util.DateUtils2;
import com.belneren.mexue.util.ToastUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 今日食谱界面
 */

public class TodayRecipesActivity extends BaseActivity implements TodayRecipesView {

    Context context;
    TabRecyclerViewAdapter tabAdapter;
    //数据list，这里是7日的日期
    List<Map<String, String>> dateList = new ArrayList<>();
    //viewpager adapter
    TodayViewPagerAdapter pagerAdapter;
    //当前界面显示日期的位置
    private int currentPosition = 0;
    //viewpager对应的所有fragment
    private ArrayList<TodayRecipesPager> dayFragments = new ArrayList<>();
    /**
     * Recipes from the last load, read by day index: entry i is bound to page i, so the entries
     * are taken to be in the same order as dateList.
     */
    private List<TodayRecipesListBean.DataListBean> recipeList = new ArrayList<>();

    //显示当前日期
    private String currentDate;
    //周偏移，决定左右箭头是否可点击（取值0到2）
    private int weekOffset = 1;
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final DateFormat monthFormat = new SimpleDateFormat("yyyy年MM月");
    /**
     * Static, so all instances share it. onCreate resets it to now, and shiftDateByDays moves it
     * in place, which keeps it on the same day as currentDate.
     */
    private static Calendar calendar;
    private String startDate;
    private String endDate;
    /**每周食谱服务类*/
    private RecordPresenter recipesPresenter;


    public static Intent newIntent(Context context){
        return new Intent(context, TodayRecipesActivity.class);
    }

    @BindView(R.id.left_arrow_btn)TextView leftArrowBtn;
    @BindView(R.id.right_arrow_btn)TextView rightArrowBtn;
    @BindView(R.id.current_time)TextView currentTimeView;
    @BindView(R.id.tr_tab_recyclerview)RecyclerView tabRecyclerView;
    @BindView(R.id.tr_viewpager)ViewPager mViewPager;


    //切换日期按钮
    @OnClick({R.id.left_arrow_btn,R.id.right_arrow_btn})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_arrow_btn:
                // Steps back one week. Example: from offset 1 (this week) a left click gives 2,
                // which disables the left arrow; the calendar then moves back seven days and the
                // week reloads around the same weekday.
                weekOffset++;
                updateArrowButtons();
                currentDate = shiftDateByDays(-7);
                loadWeekData();
                break;
            case R.id.right_arrow_btn:
                // Steps forward one week; from offset 1 the right click gives 0, which disables
                // the right arrow.
                weekOffset--;
                updateArrowButtons();
                currentDate = shiftDateByDays(7);
                loadWeekData();
                break;
        }
    }

    private void updateArrowButtons() {
        if(weekOffset <= 0) {
            leftArrowBtn.setClickable(true);
            leftArrowBtn.setSelected(true);
            rightArrowBtn.setClickable(false);
            rightArrowBtn.setSelected(false);
        } else if (weekOffset >= 2) {
            leftArrowBtn.setClickable(false);
            leftArrowBtn.setSelected(false);
            rightArrowBtn.setClickable(true);
            rightArrowBtn.setSelected(true);
        } else {
            leftArrowBtn.setClickable(true);
            leftArrowBtn.setSelected(true);
            rightArrowBtn.setClickable(true);
            rightArrowBtn.setSelected(true);
        }
    }

    /**
     * setupViewPager removes this listener before adding it, so it stays registered once however
     * many weeks are loaded.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        //标记viewpager选择的页面
        private int selectedPage;

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            //通知tab，更改选择项位位置
            selectedPage = i;
            // Only the tab highlight follows the selection right away; the day itself is shown
            // once scrolling stops.
            selectTab(selectedPage);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
            //当页面滚动完成后
            if (i == ViewPager.SCROLL_STATE_IDLE) {
                // Shows the last page reported by onPageSelected, so a drag that settles back on
                // the same page shifts the calendar by zero days.
                showDay(selectedPage);
            }
        }
    };

    private void showDay(int index) {
        //显示index对应的viewpager界面内容
        mViewPager.setCurrentItem(index);

        // The calendar moves by the distance between days rather than to a fixed date. Example:
        // with currentPosition 2 and index 5 it moves forward three days, and 5 becomes the new
        // position. This only works while currentPosition matches the calendar's day.
        currentDate = shiftDateByDays(index - currentPosition);
        currentPosition = index;
        try {
            // The header shows the year and month of the selected day; if parsing fails it is left
            // empty.
            currentTimeView.setText(monthFormat.format(dateFormat.parse(currentDate)));
        } catch (ParseException e) {
            e.printStackTrace();
            currentTimeView.setText("");
        }
        // A page is bound only if the loaded list reaches its index; days beyond a shorter list
        // stay unbound.
        if(recipeList.size()>index){
            dayFragments.get(index).bindData(recipeList.get(index));
        }


    }

    /**
     * 加载一周的数据
     * */
    private void loadWeekData(){
        // If no dates come back, the method stops and leaves the tabs and pages as they were.
        dateList = DateUtils2.getWeekDateList(currentDate);
        if(dateList == null || dateList.size() == 0) {
            return;
        }
        try {
            currentTimeView.setText(monthFormat.format(dateFormat.parse(currentDate)));
        }catch (ParseException e){
            e.printStackTrace();
            currentTimeView.setText("");
        }
        //找到当前日期在日期list中的index
        currentPosition = findDateIndex(currentDate);
        //定义这一周的开始和结束时间
        startDate = dateList.get(0).get("dateStr");
        endDate = dateList.get(dateList.size() -1).get("dateStr");

        // The tab highlight is set first; setupViewPager then rebuilds the pages and starts the
        // recipe request for startDate to endDate.
        tabAdapter.setData(dateList);
        selectTab(currentPosition);
        setupViewPager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_recipes);
        context = this;
        recipesPresenter = new RecordPresenter(this);
        // Reset here so each new screen starts on today even though the field is static.
        calendar = Calendar.getInstance();
        currentDate = dateFormat.format(calendar.getTime());
        initTitleBar();
        initTabRecycler();
        // Must follow initTabRecycler, because loadWeekData fills tabAdapter and selects a tab in
        // it.
        loadWeekData();
    }

    private void initTitleBar(){
        setTitleContainerBg(R.color.white);
        setTitle(R.string.today_cookbook);
        setTextColor(titleView,R.color.rgb333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Draws the arrows for the starting offset of 1, so both start out enabled.
        updateArrowButtons();

    }

    private void initTabRecycler(){
        tabAdapter= new TabRecyclerViewAdapter(context, dateList, this);
        //指定有7列的网格布局
        GridLayoutManager layoutManager = new GridLayoutManager(context, 7){
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        tabRecyclerView.setLayoutManager(layoutManager);
        tabRecyclerView.setAdapter(tabAdapter);
        tabAdapter.setOnItemSelectListener((view,position)->onTabItemClick(view,position));
    }

    private void onTabItemClick(View view, int position) {
        // Clicks that arrive before any week has loaded are ignored.
        if(dateList == null || dateList.size() == 0) {
            return;
        }
        selectTab(position);
        showDay(position);
    }

    private void selectTab(int index) {
        //通知tabRecycler改变索引
        if(tabAdapter == null) {
            return;
        }
        // Both the old row and the new row are redrawn, so only the new one looks selected.
        tabAdapter.notifyItemChanged(tabAdapter.getSelectedPosition()); //重置原选择的位置
        tabAdapter.setSelectedPosition(index);                                     //更新新选择的位置
        tabAdapter.notifyItemChanged(index);                                        //更新新选择的位置
    }



    //设置viewpager的每日食谱fragment
    private void setupViewPager() {
        if(dayFragments!=null){
            // Old pages are dropped and one new page is made for each date, so page i matches
            // dateList entry i.
            dayFragments.clear();
        }
        for (int i = 0; i < dateList.size(); i++) {
            dayFragments.add(new TodayRecipesPager(context));
        }
        if(pagerAdapter!=null){
            pagerAdapter=null;
        }
        pagerAdapter = new TodayViewPagerAdapter(context, dayFragments);
        mViewPager.setAdapter(pagerAdapter);
        // The limit is set to the week's length so that every page of the week stays created when
        // it is off screen.
        mViewPager.setOffscreenPageLimit(dateList.size());
        mViewPager.removeOnPageChangeListener(pageChangeListener);
        mViewPager.addOnPageChangeListener(pageChangeListener);
        mViewPager.setCurrentItem(currentPosition);
        // The small dialog stays up until onRecipesLoaded or showLoading dismisses it.
        showSmallDialog();
        recipesPresenter.loadRecord(startDate,endDate);

    }


    /**
     * 根据day的天数，移动calendar对应天数，然后返回calendar对应的日期字符串
     */
    private String shiftDateByDays(int day) {
        // Zero leaves the calendar as it is; a negative count moves it back, and Calendar handles
        // month and year ends.
        if(day != 0) {
            calendar.add(Calendar.DAY_OF_MONTH, day);
        }
        return dateFormat.format(calendar.getTime());
    }


    /**
     * 在7天当中的日期中，返回传入dateStr对应的index
     */
    private int findDateIndex(String dateStr) {
        if(dateList == null || dateList.size() == 0) {
            return 0;
        }
        for (int i = 0; i < dateList.size(); i++) {
            Map<String, String> item = dateList.get(i);
            if(dateStr.equals(item.get("dateStr"))) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 食谱数据返回结果
     *
     * @param bean
     */
    @Override
    public void onRecipesLoaded(Response<TodayRecipesListBean> bean) {
        // Only the current day's page is bound when data arrives; the other pages get their recipe
        // when showDay selects them.
        dismissSmallDialog();
        // Code "0" marks success; any other code clears the old list and shows the no-recipes
        // toast.
        if ("0".equals(bean.getCode())) {
            if(recipeList != null) {
                recipeList.clear();
            }
            // A missing or empty data list leaves recipeList empty, so no page is bound.
            if(bean.getData().getDataList() != null && bean.getData().getDataList().size() > 0) {
                recipeList.addAll(bean.getData().getDataList());
            }
            if(recipeList.size() > currentPosition){
                dayFragments.get(currentPosition).bindData(recipeList.get(currentPosition));
            }

        } else {
            recipeList.clear();
            ToastUtil.showToast(getString(R.string.no_selected_recipes_list));}
    }

    @Override
    public void showLoading() {
        // Dismisses the dialog and shows the same no-recipes toast as an unsuccessful load.
        dismissSmallDialog();
        ToastUtil.showToast(getString(R.string.no_selected_recipes_list));
    }

    @Override
    protected void onDestroy() {
        // The presenter is disposed before the base class tears down.
        recipesPresenter.dispose();
        super.onDestroy();
    }
}
