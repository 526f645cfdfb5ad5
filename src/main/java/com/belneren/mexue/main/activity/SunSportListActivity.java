/*
 * Lists a user's sun-sport records month by month, newest first, with a header for each month
 * drawn by an item decoration. A pull to refresh resets the query to the current month and clears
 * the list, while each load-more steps queryYear and queryMonth back one month. Both send
 * loadProjectData, and the shared isRefreshing flag tells showMonth or showError which refresh
 * state to finish and whether to clear the list. Each accepted month is appended as one SportBean.
 * startDate from the loaded results enables the pie-chart menu, and adding or editing a record
 * reloads from the current month.
 */
package com.belneren.mexue.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.main.adapter.SunSportGroupAdapter;
import com.belneren.mexue.main.bean.SunSportsDay;
import com.belneren.mexue.main.bean.SunSportsMonth;
import com.belneren.mexue.main.presenter.ProjectDataPresenter;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.StatUtils;
import com.belneren.mexue.util.StringUtils;
import com.belneren.mexue.web.bean.SportBean;
import com.belneren.mexue.widget.itemDecoration.NormalDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * ================================================
 * 阳光体育运动详情页
 * <p>
 * ================================================
 */
public class SunSportListActivity extends BaseActivity implements ProjectDataPresenter.ProjectDataView {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, SunSportListActivity.class);
    }

    @BindView(R.id.ass_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.sun_send_sports)
    ImageButton sendSport;
    @BindView(R.id.sun_sports_line)
    View sportLine;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout refreshLayout;

    /**
     * Request code shared by the add and edit launches; onActivityResult reloads only for this
     * code together with RESULT_OK.
     */
    public static final int REQUEST_ADD_SPORT = 1000;

    Context context;
    ProjectDataPresenter presenter;
    SunSportGroupAdapter adapter;

    @BindView(R.id.include_no_network)
    View noNetWork;
    @BindView(R.id.sports_no_data)
    LinearLayout noData;
    /**
     * The month to request next, as a two-digit month string; initDate resets it to today and
     * computePreviousMonth moves it back.
     */
    private String queryYear = "";
    private String queryMonth = "";
    private String todayDate = "";
    /**
     * Holds one SportBean per loaded month, in load order; the whole list is also passed to
     * AddSportRecordActivity.
     */
    List<SportBean> sportBeans = new ArrayList<>();
    /**
     * True for a refresh and false for a load-more. It must be set before each loadProjectData
     * call, because showMonth and showError read it when the reply arrives.
     */
    boolean isRefreshing = true;
    private String planTimeLabel;
    private String actualTimeLabel;
    private String hourLabel;
    UserInformation userInfo;
    private String monthSuffix;
    private String yearSuffix;

    /**
     * Today's year and month, set only by initDate; addSportBean compares beans against them.
     */
    private String currentYear, currentMonth;
    /**
     * Overwritten by each loaded month's result. It stays null until then, so the pie-chart menu
     * does nothing before the first result.
     */
    String startDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sun_sport_list);
        context = this;
        presenter = new ProjectDataPresenter(this);
        userInfo = UserInformation.getInstance();
        initTitle();
        initDate();
        initRecyclerView();
        showDefaultView(true);
    }

    @Override
    public void onReloadDate() {
        isRefreshing = true;
        initDate();
        presenter.loadProjectData(queryYear, queryMonth);
    }

    private void initTitle() {
        setTitle(R.string.sun_sport);

        setBackground(menuBtn, R.drawable.pie_chart, 8);
        mRecyclerView.setFocusableInTouchMode(false);
        // Load-more only runs on an explicit pull, and it is switched off later when a month
        // returns nothing.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnLoadMoreListener(loadMoreListener);

        yearSuffix = context.getResources().getString(R.string.year);
        monthSuffix = context.getResources().getString(R.string.month);
        actualTimeLabel = context.getResources().getString(R.string.real_time_motion);
        planTimeLabel = context.getResources().getString(R.string.plan_time_motion);
        hourLabel = context.getResources().getString(R.string.hour);
    }

    @Override
    @OnClick({R.id.sun_send_sports})
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.sun_send_sports:
                Intent intent = new Intent(context, AddSportRecordActivity.class);
                // The list is cast to Serializable for the extra; an empty currentDate opens the
                // record screen without a chosen day.
                intent.putExtra("monthList", (Serializable) sportBeans);
                intent.putExtra("currentDate", "");
                intent.putExtra("isEdit", true);
                startActivityForResult(intent, REQUEST_ADD_SPORT);

                StatUtils.logConfiguredEvent("sunSports_addRun");
                break;
        }

    }

    private void initRecyclerView() {
        NormalDecoration itemDecoration = new NormalDecoration() {

            @Override
            public String getHeaderName(int pos) {
                // The year and month concatenated form the header key for the row at pos.
                return sportBeans.get(pos).getYear() + sportBeans.get(pos).getMonth();
            }
        };
        itemDecoration.setOnDecorationHeadDraw((position) -> {
            return createGroupHeader(position);
        });
        adapter = new SunSportGroupAdapter(context);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);

        adapter.setList(sportBeans);
        adapter.setListener((parentPosition, childPosition, isEdit) -> {
            openSportRecord(parentPosition, childPosition, isEdit);
        });
    }

    private View createGroupHeader(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.sun_sports_header_item, null);

        TextView year = (TextView) view.findViewById(R.id.sun_sports_list_group_year);
        TextView month = (TextView) view.findViewById(R.id.sun_sports_list_group_month);
        TextView actualTime = (TextView) view.findViewById(R.id.sun_sports_list_group_actual_time);
        TextView planTime = (TextView) view.findViewById(R.id.sun_sports_list_group_plan_time);
        // position indexes sportBeans, the same list that is given to the adapter.
        SportBean sport = sportBeans.get(position);
        year.setText(sport.getYear() + yearSuffix);
        month.setText(sport.getMonth() + monthSuffix);
        actualTime.setText(actualTimeLabel + sport.getActuallyTime() + hourLabel);
        planTime.setText(planTimeLabel + sport.getPlanTime() + hourLabel);

        return view;
    }

    private void openSportRecord(int parentPosition, int childPosition, boolean isEdit) {
        // Skips the launch when the list, the month or the day entry is null; the day entry is
        // cast to SunSportsDay to read its date.
        if (sportBeans == null) {
            return;
        }
        if (sportBeans.get(parentPosition) == null
                || sportBeans.get(parentPosition).getData().get(childPosition) == null) {
            return;
        }
        String currentDate = ((SunSportsDay) sportBeans.get(parentPosition).getData().get(childPosition)).getDateTime();
        Intent intent = new Intent(context, AddSportRecordActivity.class);
        intent.putExtra("monthList", (Serializable) sportBeans);
        intent.putExtra("currentDate", currentDate);
        intent.putExtra("isEdit", isEdit);
        startActivityForResult(intent, REQUEST_ADD_SPORT);

        StatUtils.logConfiguredEvent("sunSports_modifyRun");
    }

    OnRefreshListener refreshListener = (layout) -> {
        isRefreshing = true;
        initDate();
        presenter.loadProjectData(queryYear, queryMonth);
    };

    OnLoadMoreListener loadMoreListener = (layout) -> {
        isRefreshing = false;
        // computePreviousMonth rewrites queryYear and queryMonth in place, so each further
        // load-more goes one month earlier.
        computePreviousMonth(queryYear, queryMonth);
        presenter.loadProjectData(queryYear, queryMonth);
    };

    @Override
    protected void onClickMenu() {
        super.onClickMenu();
        // Opens the chart only after a loaded month has supplied startDate.
        if (!StringUtils.isEmpty(startDate)) {
            startActivity(PieStatisticalActivity.getStartIntent(context, startDate));
        }
    }

    @Override
    public void showMonth(Response<SunSportsMonth> response) {
        dismissSmallDialog();
        // A refresh clears the old months before the reply is added; a load-more keeps them and
        // appends.
        if (isRefreshing) {
            refreshLayout.finishRefresh();
            sportBeans.clear();
            adapter.notifyDataSetChanged();
        } else {
            refreshLayout.finishLoadMore();
        }

        if (response.getData() == null || response.getData().getResult() == null) {
            // With no result, load-more is turned off in both cases. After a refresh, auto
            // load-more is still set to true; after a load-more it is turned off too.
            if (isRefreshing) {
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setEnableAutoLoadMore(true);
            } else {
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setEnableAutoLoadMore(false);
            }
            updateEmptyView();
        } else {
            // Each result overwrites startDate.
            startDate = response.getData().getResult().getStartDate();
            addSportBean(response.getData().getResult());
        }
    }

    private void addSportBean(SportBean bean) {
        // Only results whose status is "1" are kept; other results change nothing except the empty
        // view.
        if (bean != null && !TextUtils.isEmpty(bean.getStatus()) && "1".equals(bean.getStatus())) {

            if (bean.getData().size() != 0) {
                // For a month other than today's with actuallyTime "0.0", the day list is set to
                // null before the bean is added.
                if (!(bean.getMonth().equals(currentMonth) && bean.getYear().equals(currentYear))
                        && bean.getActuallyTime().equals("0.0")) {
                    bean.setData(null);
                }
            }
            sportBeans.add(bean);
            adapter.notifyDataSetChanged();
            // Each accepted month re-enables load-more, so an earlier month can be requested.
            refreshLayout.setEnableLoadMore(true);
        }
        updateEmptyView();
    }

    @Override
    public void showError(String error) {
        dismissSmallDialog();

        // Sets the same refresh states as an empty result in showMonth, and leaves the list
        // unchanged.
        if (isRefreshing) {
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableAutoLoadMore(true);
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableAutoLoadMore(false);
            refreshLayout.finishLoadMore();
        }

        updateEmptyView();
    }

    private void updateEmptyView() {
        // The list, the add button, the divider and the chart menu are shown only while at least
        // one month is loaded.
        if (sportBeans == null || sportBeans.size() <= 0) {
            mRecyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            sendSport.setVisibility(View.GONE);
            sportLine.setVisibility(View.GONE);
            menuBtn.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
            sendSport.setVisibility(View.VISIBLE);
            sportLine.setVisibility(View.VISIBLE);
            menuBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves one month back with wrap and zero padding. Month "01" of year Y gives Y-1 and "12",
     * "11" gives "10", and "10" gives "09". Both strings must parse as integers, or
     * NumberFormatException is thrown.
     */
    private void computePreviousMonth(String currentYear, String currentMonth) {
        int year = Integer.parseInt(currentYear);
        int month = Integer.parseInt(currentMonth);
        if (month == 1) {
            queryYear = (year - 1) + "";
            queryMonth = "12";
        } else {
            queryYear = "" + year;
            int m = (month - 1);
            if (m < 10) {
                queryMonth = "0" + (month - 1);
            } else {
                queryMonth = "" + (month - 1);
            }
        }
    }

    private void initDate() {
        // The "yyyy-MM-dd" pattern gives a two-digit month, the same form that
        // computePreviousMonth produces and addSportBean compares.
        todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        if (todayDate != null) {
            String[] date = todayDate.split("-");
            if (date.length > 2) {
                queryYear = date[0];
                queryMonth = date[1];
                currentMonth = queryMonth;
                currentYear = queryYear;
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled record screen, leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ADD_SPORT) {
                isRefreshing = true;
                initDate();
                presenter.loadProjectData(queryYear, queryMonth);
            }
        }
    }


    @Override
    protected void onDestroy() {
        presenter.dispose();
        super.onDestroy();
        // After releasing the presenter, sends a broadcast with fixed module and entry codes and a
        // number taken from end.
        Intent mIntent = new Intent();
        mIntent.setAction("com.statistics.parent");
        mIntent.putExtra("moduleCode", "core");
        mIntent.putExtra("entryCode", "sunshineSport");
        mIntent.putExtra("number", end + "");
        sendBroadcast(mIntent);
    }
}
