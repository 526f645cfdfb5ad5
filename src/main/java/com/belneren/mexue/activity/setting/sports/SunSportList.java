/*
 * Shows a month-by-month list of sports records in an expandable list with pinned group headers.
 * On creation it takes today's year and month and shows a loading dialog. It then posts a request
 * for that month's records for the first child's class. Each response is validated and parsed, and
 * a successful month is appended to sunData, the list the adapter shows. Each load-more steps year
 * and month back one month and requests again, so older months pile up below newer ones. A record
 * added on the add-record screen resets to the current month and clears the list on the next
 * success.
 */
package com.belneren.mexue.activity.setting.sports;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.main.activity.AddSportRecordActivity;
import com.belneren.mexue.main.activity.PieStatisticalActivity;
import com.belneren.mexue.main.bean.SunSportsDay;
import com.belneren.mexue.adapter.setting.sports.SunSportsListAdapter;
import com.belneren.mexue.model.settiing.sports.SunSportL;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.NoNetwork;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.PinnedHeaderExpandableListView;
import com.belneren.mexue.view.PullToRefreshLayout;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.web.bean.SportBean;
import com.belneren.sdk.utils.PictureUtils;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: SunSportList
 * @Description: 阳光体育列表
 */
public class SunSportList extends BaseActivity {

    /* 请求接口标示 */
    private final static int SunSprotsList = ConstulInfo.ActionNet.SunSprotsList.ordinal();
    /**
     * Request code for AddSportRecordActivity; onActivityResult reloads only when this code comes
     * back together with RESULT_OK.
     */
    public static final int SENDER_SPORTS = 1000;
    /**
     * Scratch list that holds only the month from the latest response; it is cleared on each
     * success and then copied into sunData.
     */
    private List<SportBean> listData = new ArrayList<SportBean>();
    private PinnedHeaderExpandableListView explistview;
    /**
     * Months shown by the adapter, in load order; the same list object is handed to the adapter
     * and to the add-record screen.
     */
    private List<SportBean> sunData = new ArrayList<SportBean>();
    /** 返回 */
    private TextView back;
    private TextView pie_chart;
    /**
     * Year and month of the next request, as a four-digit year and a two-digit month; set by
     * getDate and moved back by CalculationDate.
     */
    private String year = "", month = "";
    private TextView title_name;
    /**
     * Today as yyyy-MM-dd, passed to the add-record screen.
     */
    private String cur_Date = "";
    private LinearLayout no_data;
    /**
     * Month captured by getDate; with mNowYear it decides whether raw JSON is cached and whether
     * an empty past month loses its day rows.
     */
    private String mNowMonth;
    private ImageButton start_sports;
    /**
     * Assigned only when a load-more starts, so refreshFinish calls before the first load-more are
     * skipped by the null checks.
     */
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Set after a record is added so the next success replaces sunData instead of appending to it.
     */
    private boolean isActivityResult = false;
    /**
     * Set by onError while data is shown; the next load-more then retries the same month instead
     * of stepping back again.
     */
    private boolean loadMoreFailed = false;
    /**
     * Raw response of the latest request for the current month, returned by getJsonData.
     */
    private String json_data;
    private View line;
    private UserInformation user;
    private SunSportL sunSportL;
    /**
     * Last parsed month; supplies the start date for the pie chart screen and gates getJsonData.
     */
    private SportBean sunSportsMonth;
    /** 无网络加载提示视图 */
    private View noNetworkInclude, bgView;
    /** 重新加载 */
    private Button reloadBtn;
    private ImageButton send_sports;
    private PullToRefreshLayout refreshLayout;
    private String mNowYear;
    private SunSportsListAdapter adapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sun_sport_list);
        user = UserInformation.getInstance();
        initView();

        adapter = new SunSportsListAdapter(this, explistview,sunData);
        explistview.setAdapter(adapter);
        // Must run before vollerySunSport, because the request sends year and month.
        getDate();
        // Closed again by vollerySuccess, volleryFailure, a server error message, a request error,
        // or finish().
        ShowDialog.showDialog(this, "");
        vollerySunSport();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setVisibility(View.VISIBLE);
        title_name.setText(getResources().getString(R.string.sun_sport));
        back = (TextView) findViewById(R.id.title_return);
        back.setVisibility(View.VISIBLE);
        pie_chart = (TextView) findViewById(R.id.title_right_tv);
        pie_chart.setVisibility(View.VISIBLE);
        pie_chart.setText("");

        Drawable draw = getResources().getDrawable(R.drawable.pie_chart);
        draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
        pie_chart.setCompoundDrawables(draw, null, null, null);
        // The pie chart entry stays hidden until vollerySuccess gets a month with status "1".
        pie_chart.setVisibility(View.GONE);
        explistview = (PinnedHeaderExpandableListView) findViewById(R.id.sun_sports_list);

        // Inflated group layout that the list pins at the top while scrolling.
        explistview.setHeaderView(getLayoutInflater().inflate(R.layout.sun_sports_list_group_float_item, explistview, false));
        send_sports = (ImageButton) findViewById(R.id.sun_send_sports);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        no_data = (LinearLayout) findViewById(R.id.sports_no_data);
        start_sports = (ImageButton) findViewById(R.id.sun_send_sports);
        line = (View) findViewById(R.id.sun_sports_line);
        /* 无网络提示视图 */
        noNetworkInclude = findViewById(R.id.include_no_network);
        bgView = findViewById(R.id.view_bg);
        ImageView imageView = (ImageView) noNetworkInclude.findViewById(R.id.imageView1);
        Bitmap bitmap = PictureUtils.readBitMap(this, R.drawable.network_lost);
        imageView.setImageBitmap(bitmap);
        reloadBtn = (Button) noNetworkInclude.findViewById(R.id.btn_reload);
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the same year and month that were last requested.
                ShowDialog.showDialog(SunSportList.this, "SunSportList");
                vollerySunSport();
            }
        });
        // Returning true consumes group taps, so groups expanded in vollerySuccess can't be
        // collapsed by tapping.
        explistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        back.setOnClickListener(this);
        pie_chart.setOnClickListener(this);
        send_sports.setOnClickListener(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Broadcasts module and entry codes when the screen is destroyed.
        Intent intent = new Intent();
        intent.setAction("com.statistics.parent");
        intent.putExtra("moduleCode", "core");
        intent.putExtra("entryCode", "sunshineSport");
        intent.putExtra("number", end + "");
        sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.title_return:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.title_right_tv:
                // Opens statistics only once a month has been parsed, using that month's start
                // date.
                if (sunSportsMonth != null) {
                    UMengUtils.onEvent(this, "sport_click_statics_33");
                    intent.setClass(this, PieStatisticalActivity.class);
                    intent.putExtra("startDate", sunSportsMonth.getStartDate());
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
                break;
            case R.id.sun_send_sports:
                UMengUtils.onEvent(this, "sport_click_publish_33");
                // Result is handled in onActivityResult under SENDER_SPORTS.
                startActivityForResult(AddSportRecordActivity.getStartIntent(this, sunData, cur_Date, true), SENDER_SPORTS);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;

            default:
                break;
        }
    }

    /*
     * 阳光体育列表接口
     */
    private void vollerySunSport() {
        String termId = user.getTermId();
        String schoolId = user.getSchoolId();
        // Uses the class of the first child in the user's child list, so that list must not be
        // empty.
        String classId = ((UserInfoItem) user.getChildList().get(0)).getClassId();
        RequestMapChild params = new RequestMapChild(this);
        params.put("m", "projectDataList");
        params.put("termId", termId);
        params.put("year", year);
        params.put("month", month);
        params.put("schoolId", schoolId);
        params.put("classId", classId);

        // Timeout is 1000 * 30 ms, that is 30 seconds; the action id lets the listener tell this
        // response apart.
        mLoadControler = rmInstance.post(
                ConstulInfo.URL_API + "evaluate/sport", params,
                requestListener, false, 1000 * 30, 1,
                SunSprotsList);
    }

    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        @Override
        public void onRequest() {

        }

        @Override
        public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
            // Any response, valid or not, hides the no-network view.
            NoNetwork.haveNetwork(explistview, noNetworkInclude, bgView);
            JsonValidator jsonValidator = new JsonValidator();
            boolean validate = jsonValidator.validate(response);
            if (validate) {
                Gson gson = new Gson();
                StringReader stringReader = new StringReader(response);
                JsonReader nweReader = new JsonReader(stringReader);
                if (actionId == SunSprotsList) {
                    // Caches raw text only for the current month, so months loaded by load-more
                    // don't overwrite it.
                    if (month.equals(mNowMonth) && year.equals(mNowYear)) {
                        json_data = response;
                    }
                    // Reset before parsing so that a parse failure leaves null and goes to
                    // volleryFailure rather than reusing the previous result.
                    sunSportL = null;
                    try {
                        sunSportL = gson.fromJson(nweReader, SunSportL.class);
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (sunSportL != null) {
                        if (sunSportL.isSuccess()) {
                            if (sunSportL != null && sunSportL.getResult() != null) {
                                sunSportsMonth = sunSportL.getResult();
                                vollerySuccess(sunSportsMonth);
                            } else {
                                volleryFailure();
                            }
                        } else {
                            // The server reported failure: its message is shown and the list is
                            // left as it is.
                            ShowDialog.dismissDialog();
                            StaticClass.showToast2(SunSportList.this, sunSportL.getMsg());
                        }
                    } else {
                        volleryFailure();
                    }
                }
            } else {
                volleryFailure();
            }
        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            // With data already shown, the list is kept and loadMoreFailed is set so the next
            // load-more retries the same month; with nothing shown, the full no-network view
            // appears.
            if (actionId == SunSprotsList) {
                ShowDialog.dismissDialog();
                if (sunData != null && sunData.size() > 0) {
                    if (pullToRefreshLayout != null) {
                        pullToRefreshLayout.refreshFinish(1);
                    }
                    loadMoreFailed = true;
                    NoNetwork.noNetworkHaveData(SunSportList.this, explistview, noNetworkInclude, bgView);
                } else {
                    NoNetwork.noNetworkNoData(explistview, noNetworkInclude, bgView);
                }
            }
        }

    };

    private void vollerySuccess(SportBean sunSportsMonth) {
        ShowDialog.dismissDialog();
        loadMoreFailed = false;
        if (listData != null) {
            listData.clear();
        }
        // 刷新成功
        if (isActivityResult) {
            // After a record is added, the old months are dropped so the list restarts from the
            // response just received.
            if (sunData != null) {
                sunData.clear();
            }
            isActivityResult = false;
        }

        // 列表显示
        if (sunSportsMonth != null && !TextUtils.isEmpty(sunSportsMonth.getStatus()) && "1".equals(sunSportsMonth.getStatus())) {
            refreshLayout.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
            start_sports.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            pie_chart.setVisibility(View.VISIBLE);
            if (sunSportsMonth.getData().size() != 0) {
                // A past month whose actual time is "0.0" keeps its header but gets an empty day
                // list; the current month keeps its days either way.
                if (!sunSportsMonth.getMonth().equals(mNowMonth) || !sunSportsMonth.getYear().equals(mNowYear)) {
                    if (sunSportsMonth.getActuallyTime().equals("0.0")) {
                        List<SunSportsDay> result = new ArrayList();
                        sunSportsMonth.setData(result);

                    }
                }
                // The new month is added at the end of sunData, so each month loaded by load-more
                // appears below the earlier ones.
                if (listData != null) {
                    listData.add(sunSportsMonth);
                }
                if (sunData != null) {
                    sunData.addAll(listData);
                }
                if (adapter != null) {
                    adapter.setData(sunData);
                }
                // Expands every group, including those loaded earlier, then selects the last, most
                // recently loaded group.
                for (int i = 0; i < sunData.size(); i++) {
                    explistview.expandGroup(i);
                }
                if (sunData != null && sunData.size() > 0) {
                    explistview.setSelectedGroup(sunData.size() - 1);

                }

            } else {
                // No days at all: nothing is added and a "no more content" toast appears, but year
                // and month have already moved back, so the next load-more steps back again.
                StaticClass.showToast2(SunSportList.this, "已无更多内容");
            }

        } else {
            refreshLayout.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            start_sports.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            pie_chart.setVisibility(View.GONE);
        }
        // Attaches the refresh listener on every success, replacing the previous one;
        // refreshFinish(0) ends a pending load-more as successful.
        pullToRefreshLayout();
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.refreshFinish(0);
        }
    }

    private void volleryFailure() {
        // Unlike onError, this leaves loadMoreFailed unchanged, so after a bad response the next
        // load-more still steps back a month.
        ShowDialog.dismissDialog();
        StaticClass.showToast2(this, "网络连接异常，请稍后重试");
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.refreshFinish(1);
        }
    }

    private void pullToRefreshLayout() {
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-down refresh only closes the indicator and makes no request.
                pullToRefreshLayout.refreshFinish(0);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                SunSportList.this.pullToRefreshLayout = pullToRefreshLayout;
                // Moves year and month back one month before requesting, unless the last request
                // failed, so each load-more fetches the previous month.
                if (!loadMoreFailed) {
                    CalculationDate(year, month);
                }
                loadMoreFailed = false;
                vollerySunSport();
            }
        });
    }

    /**
     * 加减日期
     */
    private void CalculationDate(String str_year, String str_month) {
        // Example: month "01" gives 1, so year drops by one and month becomes "12"; "11" becomes
        // "10"; "03" becomes 2, padded back to "02" so the format matches getDate.
        int new_year = Integer.parseInt(str_year);
        int new_month = Integer.parseInt(str_month);

        if (new_month == 1) {
            year = (new_year - 1) + "";
            month = "12";
        } else {
            year = new_year + "";
            int int_month = new_month - 1;
            if (int_month < 10) {
                month = "0" + int_month;
            } else {
                month = int_month + "";
            }
        }
    }

    /**
     * 获取当前日期
     */
    @SuppressLint("SimpleDateFormat")
    private void getDate() {
        // Splitting "yyyy-MM-dd" on "-" gives year, month and day, with month zero-padded to two
        // digits.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        // 获取当前时间
        cur_Date = formatter.format(curDate);
        if (cur_Date != null) {
            String[] date = cur_Date.split("-");
            if (date != null && date.length > 2) {
                year = date[0];
                month = date[1];
                mNowMonth = month;
                mNowYear = year;
            }
        }
    }

    /**
     * 判断数据是否为空
     */
    public String getJsonData() {
        // Returns the cached current-month response once a month has been parsed; otherwise an
        // empty string.
        if (json_data != null && sunSportsMonth != null) {
            return json_data;
        } else {
            return "";
        }
    }

    /**
     * 请求Activity的返回
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Resets to the current month and flags a clear, so the reloaded list holds just the
        // current month and load-more starts over from it.
        if (resultCode == RESULT_OK && requestCode == SENDER_SPORTS) {
            isActivityResult = true;
            getDate();
            vollerySunSport();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page and session tracking, paired with the calls in onPause.
        UMengUtils.onPageStart("sports.list");
        UMengUtils.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("sports.list");
        UMengUtils.onActivityPause(this);
    }

    @Override
    public void finish() {
        // Closes the loading dialog before the activity finishes.
        ShowDialog.dismissDialog();
        super.finish();
    }
}
