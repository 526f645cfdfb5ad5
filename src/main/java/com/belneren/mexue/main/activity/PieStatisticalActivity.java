/*
 * Shows a donut chart and a list of sun-sport statistics for one month, and lets the user step
 * between months. The title bar holds previous and next buttons and a date label. startDate from
 * the launching intent sets the earliest month, and today's month sets the latest. Each allowed
 * step updates currentYear, currentMonth and the zero-padded monthText, then asks
 * StatisticPresenter for that month. The reply arrives in onSunSportStatisticsLoaded, which
 * refills the adapter and rebuilds the parallel colors and percents lists for the chart.
 */
package com.belneren.mexue.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.main.adapter.SunSportPieStatisticalAdapter;
import com.belneren.mexue.main.bean.SunSportStatiscalBean;
import com.belneren.mexue.main.bean.SunSportStatisticDataBean;
import com.belneren.mexue.main.presenter.StatisticPresenter;
import com.belneren.mexue.main.view.SunSportStatisticsView;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.widget.PanelDountChart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * ================================================
 * 阳光体育统计饼状图页面
 * <p>
 * ================================================
 */

public class PieStatisticalActivity extends BaseActivity implements SunSportStatisticsView {

    /**
     * startDate must be a "-"-separated string whose first two parts are integers, since
     * parseStartDate parses them without checks.
     */
    public static Intent getStartIntent(Context context, String startDate) {
        Intent intent = new Intent(context, PieStatisticalActivity.class);
        intent.putExtra("startDate", startDate);
        return intent;
    }

    @BindView(R.id.panelDountChart)
    PanelDountChart panelDountChart;
    @BindView(R.id.aps_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_data)
    TextView noData;

    Context context;
    StatisticPresenter presenter;
    SunSportPieStatisticalAdapter adapter;

    /**
     * The month being shown, kept in 1 to 12 by every move; monthText holds its two-digit form
     * used in requests.
     */
    private int currentYear = 0;
    private int currentMonth = 0;
    private String currentDateText;
    TextView leftTranslateBtn, rightTranslateBtn, dateTv;
    private String monthText;
    /**
     * Today's year and month, captured once in initCurrentDate; canMoveToNextMonth uses them as
     * the upper bound.
     */
    private int initYear;
    private int initMonth;
    /**
     * The earliest month allowed, parsed from startDate; canMoveToPreviousMonth uses it as the
     * lower bound.
     */
    private int startYear;
    private int startMonth;
    private String startDate;
    /**
     * Parallel lists: entry i of colors and entry i of percents describe the same statistic row
     * and are passed together to the chart.
     */
    private List<String> colors = new ArrayList<>();
    private List<Float> percents = new ArrayList<>();

    List<SunSportStatisticDataBean> statisticData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pie_statistical);
        context = this;
        presenter = new StatisticPresenter(this);
        initTitle();
        initRecyclerView();
        showDefaultView(true);
    }

    private void initTitle() {
        View mTitleView = LayoutInflater.from(this).inflate(R.layout.pie_statistical_title_view, null);
        setTitleContainerView(mTitleView);
        setTitleContainerBg(R.color.white);
        titleView.setVisibility(View.GONE);
        setBackground(backView, R.drawable.close_2, 0);

        leftTranslateBtn = (TextView) mTitleView.findViewById(R.id.btn_left_translate);
        rightTranslateBtn = (TextView) mTitleView.findViewById(R.id.btn_right_translate);
        dateTv = (TextView) mTitleView.findViewById(R.id.tv_date);

        leftTranslateBtn.setOnClickListener(v -> {
            onPreviousClick(v);
        });

        rightTranslateBtn.setOnClickListener(v -> {
            onNextClick(v);
        });

        // startDate must be read before parseStartDate. initCurrentDate must run before
        // updateDateText, which formats currentMonth into dateTv and monthText using the views
        // found above.
        startDate = getIntent().getStringExtra("startDate");

        parseStartDate();
        initCurrentDate();
        updateDateText();
    }

    private void onPreviousClick(View v) {
        // A request is sent only when the month actually changed; on refusal the check has already
        // shown a toast.
        if (moveToPreviousMonth()) {
            showSmallDialog();
            presenter.loadStatistic(currentYear + "", monthText);
        }
    }

    private void onNextClick(View v) {
        if (moveToNextMonth()) {
            showSmallDialog();
            presenter.loadStatistic(currentYear + "", monthText);
        }
    }

    /**
     * Reloads the month currently shown, using monthText as last set by updateDateText.
     */
    @Override
    public void onReloadDate() {
        showSmallDialog();
        presenter.loadStatistic(currentYear + "", monthText);
    }

    private void initRecyclerView() {
        adapter = new SunSportPieStatisticalAdapter(context);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        adapter.setList(statisticData);
    }

    private void parseStartDate() {
        // Only the first two "-" parts are used, so "Y-09-01" gives startMonth 9. A missing part
        // throws ArrayIndexOutOfBoundsException, and a non-numeric one throws
        // NumberFormatException.
        String[] date = startDate.split("-");
        startYear = Integer.parseInt(date[0]);
        startMonth = Integer.parseInt(date[1]);
    }

    private void initCurrentDate() {
        Date date = new Date();
        // The pattern "yyyy-M" gives an unpadded month such as "3", which is then split back into
        // integers.
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-M");
        currentDateText = dateformat.format(date);
        currentYear = Integer.parseInt(currentDateText.split("-")[0]);
        currentMonth = Integer.parseInt(currentDateText.split("-")[1]);
        initYear = currentYear;
        initMonth = currentMonth;
    }

    private void updateDateText() {
        // Pads months 1 to 9 with a leading zero, so 3 becomes "03" while 11 stays "11".
        monthText = currentMonth + "";
        // 月份转换
        if (currentMonth < 10 && currentMonth > 0) {
            monthText = "0" + currentMonth;
        } else if (currentMonth == 0) {
            currentYear--;
        }

        dateTv.setText(currentYear + "-" + monthText);
    }

    /**
     * Advances one month with wrap. From month 12 of year Y, currentMonth becomes 13; 13 % 12 is
     * 1, so the year becomes Y+1 and the month 1. From month 11 it becomes 12; the multiple-of-12
     * branch keeps year Y (Y + 1 - 1) and sets month 12.
     */
    private boolean moveToNextMonth() {
        if (canMoveToNextMonth()) {
            currentMonth++;
            if (currentMonth > 0) {
                if (currentMonth % 12 == 0) {
                    currentYear = currentYear + (currentMonth / 12) - 1;
                    currentMonth = 12;
                } else {
                    currentYear += currentMonth / 12;
                    currentMonth = currentMonth % 12;
                }
            }
            updateDateText();
            return true;
        }
        return false;
    }

    /**
     * From month 1 of year Y, currentMonth becomes 0, so the year becomes Y - 1 + 0/12 = Y-1 and
     * the month 0 % 12 + 12 = 12. Other months simply decrement.
     */
    private boolean moveToPreviousMonth() {
        if (canMoveToPreviousMonth()) {
            currentMonth--;
            if (currentMonth <= 0) {
                currentYear = currentYear - 1 + (currentMonth / 12);
                currentMonth = currentMonth % 12 + 12;
            }
            updateDateText();
            return true;
        }
        return false;
    }

    /**
     * Allows a step forward when the shown year is before today's year; otherwise only when the
     * shown month is before today's month. Else it shows a toast and returns false.
     */
    private boolean canMoveToNextMonth() {
        if (currentYear < initYear) {
            return true;
        }
        if (currentMonth < initMonth) {
            return true;
        }
        ToastUtil.showToast(R.string.is_new_date);
        return false;
    }

    /**
     * Mirrors the forward check against startYear and startMonth, and shows the now_open_sun_sport
     * toast on refusal.
     */
    private boolean canMoveToPreviousMonth() {
        if (currentYear > startYear) {
            return true;
        }
        if (currentMonth > startMonth) {
            return true;
        }
        ToastUtil.showToast(R.string.now_open_sun_sport);
        return false;
    }

    @Override
    public void onSunSportStatisticsLoaded(Response<SunSportStatiscalBean> response) {
        // The dialog is dismissed on every reply, including failures.
        dismissSmallDialog();

        // On failure statisticData keeps its previous list, so the chart and the list stay as they
        // were.
        if (response.isSuccess() && response.getData() != null) {
            statisticData = response.getData().getStatisticData();
            if (adapter != null) {
                adapter.setList(statisticData);
            }

            String total = response.getData().getTotal();
            updateChartData(statisticData);
            panelDountChart.setData(total, colors, percents);
            panelDountChart.invalidate();
        }
        // The empty-state text follows statisticData after the update; a null list from a
        // successful reply also shows it.
        if (statisticData == null || statisticData.size() == 0) {
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.GONE);
        }
    }

    private void updateChartData(List<SunSportStatisticDataBean> statisticData) {

        // The lists are cleared first, so a null or empty list leaves the chart with no segments
        // rather than stale ones.
        colors.clear();
        percents.clear();
        if (statisticData == null || statisticData.size() == 0) {
            return;
        }

        for (int i = 0; i < statisticData.size(); i++) {
            String color = statisticData.get(i).getColorValue();
            if (color == null || "".equals(color)) {
                // Rows without a color fall back to a fixed grey.
                color = "#cdcdcd";
            }

            String percent = statisticData.get(i).getPercent();
            // Drops the last character before parsing, so "25%" yields 25.0; Float.parseFloat
            // throws NumberFormatException if the rest is not a number.
            float percentValue = Float.parseFloat(percent.substring(0, percent.length() - 1));
            percents.add(percentValue);
            colors.add(color);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the activity is torn down.
        presenter.dispose();
        super.onDestroy();
    }
}
