/*
 * Shows a timetable for one week as a fixed grid of day tabs above a ViewPager with one page per
 * day. The selected day lives in the static calendar and currentDate; loadDates turns it into the
 * week's dates via DateUtils2, rebuilds tabs and pages, and requests that week's data from the
 * presenter. Tab taps, finished swipes and the arrow buttons all move the calendar through
 * offsetDate, and weekOffset limits the arrows to the week before and the week after the starting
 * one. Loaded data is bound into a page only when that page is current.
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
import com.belneren.mexue.main.adapter.BabyTimetableViewPagerAdapter;
import com.belneren.mexue.main.adapter.TabRecyclerViewAdapter;
import com.belneren.mexue.main.bean.BabyTimetableItemBean;
import com.belneren.mexue.main.fragment.BabyTimetablePager;
import com.belneren.mexue.main.presenter.DetailPresenter;
import com.belneren.mexue.main.view.BabyTimetableView;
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
 * 宝宝课表
 */
public class BabyTimetableActivity extends BaseActivity implements BabyTimetableView {

    @BindView(R.id.tr_tab_recyclerview)
    RecyclerView tabRecyclerView;
    @BindView(R.id.right_arrow_btn)
    TextView rightArrowBtn;
    @BindView(R.id.tr_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.left_arrow_btn)
    TextView leftArrowBtn;
    @BindView(R.id.current_time)
    TextView currentTimeView;

    Context context;
    List<Map<String, String>> dateList = new ArrayList<>();
    BabyTimetableViewPagerAdapter pagerAdapter;
    TabRecyclerViewAdapter tabAdapter;
    /**
     * Index in dateList of the selected day; selectPage uses it as the base for how many days to
     * move the calendar.
     */
    private int currentPosition = 0;
    private ArrayList<BabyTimetablePager> fragments = new ArrayList<>();
    private List<BabyTimetableItemBean.DataListBean> dataList = new ArrayList<>();
    /**
     * Static, so it is shared by every instance of this screen; onCreate replaces it with today,
     * and offsetDate is the only code that moves it.
     */
    private static Calendar calendar;
    /**
     * currentDate is kept in this format, and indexOfDate compares it with each date map's
     * "dateStr" value.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final DateFormat monthFormat = new SimpleDateFormat("yyyy年MM月");
    private String currentDate;
    private String startDate;
    private String endDate;
    /**
     * Week position: 1 is the starting week, each left arrow adds 1 and each right arrow subtracts
     * 1, and updateArrowButtons keeps it between 0 and 2.
     */
    private int weekOffset = 1;
    DetailPresenter presenter;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, BabyTimetableActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_timetable);
        presenter = new DetailPresenter(this);
        context = this;
        calendar = Calendar.getInstance();
        currentDate = dateFormat.format(calendar.getTime());
        initTitleBar();
        initTabRecyclerView();
        loadDates();
    }

    private void initTitleBar() {
        setTitleContainerBg(R.color.white);
        setTitle(R.string.today_cookbook);
        setTextColor(titleView, R.color.rgb333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        updateArrowButtons();
    }

    private void initTabRecyclerView() {
        tabAdapter = new TabRecyclerViewAdapter(context, dateList, this);
        // Seven fixed columns; scrolling is switched off in both directions so the tab grid never
        // moves.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 7) {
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
        tabAdapter.setOnItemSelectListener((view, position) -> onTabClick(view, position));
    }

    private void onTabClick(View view, int position) {
        // Taps before any week has been loaded are ignored.
        if (dateList == null || dateList.size() == 0) {
            return;
        } else {
            updateTabSelection(position);
            selectPage(position);
        }
    }

    @Override
    @OnClick({R.id.left_arrow_btn, R.id.right_arrow_btn})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_arrow_btn:
                weekOffset++;
                updateArrowButtons();
                // Steps seven days back from the selected day, then rebuilds the week around that
                // date.
                currentDate = offsetDate(-7);
                loadDates();
                break;
            case R.id.right_arrow_btn:
                weekOffset--;
                updateArrowButtons();
                currentDate = offsetDate(7);
                loadDates();
                break;
        }
    }

    private void updateArrowButtons() {
        // Example: starting at 1 both arrows work; one left tap gives 2 and disables the left
        // arrow, while from 1 one right tap gives 0 and disables the right arrow.
        if (weekOffset <= 0) {
            // show right disabled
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

    private void selectPage(int position) {
        mViewPager.setCurrentItem(position);
        // Moves the calendar by the distance between new and old index: going from index 2 to
        // index 5 adds 3 days, and reselecting the same index adds nothing.
        currentDate = offsetDate(position - currentPosition);
        currentPosition = position;
        try {
            currentTimeView.setText(monthFormat.format(dateFormat.parse(currentDate)));
        } catch (ParseException e) {
            e.printStackTrace();
            currentTimeView.setText("");
        }
        // Binds data only if the loaded week has an entry at this page's index.
        if (dataList.size() > position) {
            fragments.get(position).bindData(dataList.get(position));
        }

    }

    /*
     * 按当前日期生成所在一周的日期，刷新标题、标签和页面
     * */
    private void loadDates() {
        // dateList is reassigned here while the tab adapter still holds the list it was built
        // with, so setData below passes it the new one.
        dateList = DateUtils2.getWeekDates(currentDate);
        // If no dates come back, the previous title, tabs and pages are left as they were.
        if (dateList == null || dateList.size() == 0) {
            return;
        }

        try {
            currentTimeView.setText(monthFormat.format(dateFormat.parse(currentDate)));
        } catch (ParseException e) {
            e.printStackTrace();
            currentTimeView.setText("");
        }

        // Falls back to index 0 when currentDate is not among the week's "dateStr" values.
        currentPosition = indexOfDate(currentDate);

        // The first and last dates bound the range requested from the presenter in setupPager.
        startDate = dateList.get(0).get("dateStr");
        endDate = dateList.get(dateList.size() - 1).get("dateStr");
        tabAdapter.setData(dateList);
        updateTabSelection(currentPosition);
        setupPager();
    }

    /*
     * 显示页面数据
    * */
    private void setupPager() {
        if (fragments != null) {
            fragments.clear();
        }
        // New pages are created for every date each time a week is loaded; the old ones are
        // dropped together with the old adapter.
        for (int i = 0; i < dateList.size(); i++) {
            fragments.add(new BabyTimetablePager(context));
        }
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        pagerAdapter = new BabyTimetableViewPagerAdapter(context, fragments);
        mViewPager.setAdapter(pagerAdapter);
        // With the limit equal to the page count, every page of the week stays alive while the
        // user swipes.
        mViewPager.setOffscreenPageLimit(dateList.size());
        // Removing before adding keeps a single registration of the listener across repeated
        // loads.
        mViewPager.removeOnPageChangeListener(pageChangeListener);
        mViewPager.addOnPageChangeListener(pageChangeListener);
        mViewPager.setCurrentItem(currentPosition);
        // The dialog stays up until onTimetableLoaded or showLoading dismisses it.
        showSmallDialog();
        // 选择日期网络请求加载数据
        presenter.loadCalendarDetail(startDate, endDate);
    }

    private void updateTabSelection(int position) {
        if (tabAdapter == null) {
            return;
        }
        // Redraws the previously selected tab and the new one so the highlight moves.
        tabAdapter.notifyItemChanged(tabAdapter.getSelectedPosition());
        tabAdapter.setSelectedPosition(position);
        tabAdapter.notifyItemChanged(position);
    }

    /**
     * 将当前日期偏移指定天数，返回格式化后的日期。
     */
    private String offsetDate(int deltaDay) {
        if (deltaDay != 0) {
            calendar.add(Calendar.DATE, deltaDay);
        }
        return dateFormat.format(calendar.getTime());
    }

    private int indexOfDate(String dateStr) {
        if (dateList == null || dateList.size() == 0) {
            return 0;
        }
        for (int i = 0; i < dateList.size(); i++) {
            if (dateStr.equals(dateList.get(i).get("dateStr"))) {
                return i;
            }
        }
        return 0;
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        private int selectedPosition;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Only the tab follows at once; the page switch waits for the scroll to settle.
            this.selectedPosition = position;
            updateTabSelection(selectedPosition);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // selectPage runs once per settled swipe; if it gets the index already selected, the
            // calendar does not move.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                selectPage(selectedPosition); //切换页
            }
        }
    };

    @Override
    public void onTimetableLoaded(Response<BabyTimetableItemBean> response) {
        dismissSmallDialog();
        if ("0".equals(response.getCode())) {
            if (dataList != null) {
                dataList.clear();
            }
            // dataList is replaced wholesale; a null or empty list leaves it empty, and only the
            // current page is bound now, the others when they are selected.
            if (response.getData().getDataList() != null && response.getData().getDataList().size() > 0) {
                dataList.addAll(response.getData().getDataList());
            }
            if (dataList.size() > currentPosition) {
                fragments.get(currentPosition).bindData(dataList.get(currentPosition));
            }
        } else {
            ToastUtil.showToast(getString(R.string.no_selected_recipes_list));
        }
    }


    /**
     * Dismisses the loading dialog and shows the no-timetable toast.
     */
    @Override
    public void showLoading() {
        dismissSmallDialog();
        ToastUtil.showToast(getString(R.string.no_selected_time_table));
    }
}
