/*
 * Shows a paged list of receipt entries for one activity, with a notice header above the rows.
 * onCreate reads the activity id from the launching intent, builds the XListView with a
 * TraditionTextview header and a TraditionalAdapter, and sends the first request. Pull-to-refresh
 * resets pageNum to 1 and load-more raises it before requesting again. The shared pageNum field is
 * read by loadTopicDetail to pick the page, by requestListener to decide between replacing and
 * appending rows, and by messageFail to roll back a failed page.
 */
package com.belneren.mexue.activity.drama.online;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.model.user.UserInfoItem;
import com.belneren.mexue.model.user.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Map;

import me.maxwin.view.XListView;

public class TraditionalActicity extends BaseActivity {

    private XListView listview;
    private TraditionalAdapter adapter;
    private TextView back_btn;
    private int pageNum = 1;
    private String activityId;
    private UserInformation userInformation;
    private UserInfoItem userInfoItem;
    private TraditionTextview traditionTextview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drama_traditional);

        // userInfoItem is taken from the first class of the stored user and stays null when there
        // is no user or the class list is empty.
        userInformation = TokUseriChSingle.getUserUtils(this);
        if (userInformation != null) {
            if (userInformation.getClassList() != null
                    && userInformation.getClassList().size() > 0) {
                userInfoItem = (UserInfoItem) userInformation.getClassList().get(0);
            }
        }

        // This is null when the activity is started without the extra; the static
        // getIntent(Context, String) below stores it under the same key.
        activityId = getIntent().getStringExtra("activityId");

        listview = (XListView) findViewById(R.id.traditional_listview);
        back_btn = (TextView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        traditionTextview = new TraditionTextview(this);

        // The header is added before setAdapter, which ListView requires on older Android
        // versions.
        listview.addHeaderView(traditionTextview);

        listview.setVerticalScrollBarEnabled(true);

        adapter = new TraditionalAdapter(this);
        listview.setAdapter(adapter);
        loadTopicDetail(activityId);

        listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the success handler clear the adapter, so a refresh
                // replaces the rows instead of appending them.
                pageNum = 1;
                loadTopicDetail(activityId);
                onLoad();
            }

            @Override
            public void onLoadMore() {
                // The page number is raised before the request is sent; if the request fails,
                // messageFail lowers it again.
                pageNum++;
                loadTopicDetail(activityId);
                onLoad();
            }
        });
    }

    /**
     * Stops both the refresh and the load-more indicators and stamps the list header with the
     * current time in a year-month-day-hour:minute:second pattern.
     */
    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
        Date curDate = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
        String time = formatter.format(curDate);
        listview.setRefreshTime(time);
    }

    /**
     * Builds the request form: the activity id is sent as classId, the page size is fixed at 10
     * and type at 3, and the school and user ids come from a freshly built UserInformation rather
     * than the userInformation field.
     */
    protected void loadTopicDetail(String activityId) {
        UserInformation user = new UserInformation(TraditionalActicity.this);
        RequestMap requestMap = new RequestMapChild(this);
        requestMap.put("classId", activityId);
        requestMap.put("m", "getReceiptList");
        requestMap.put("pageNum", pageNum + "");
        requestMap.put("pageSize", "10");
        requestMap.put("schoolId", user.getSchoolId());
        requestMap.put("type", "3");
        requestMap.put("userId", user.getUserId());
        // The endpoint is URL_API followed by "drama/receipt", and the reply is handled by
        // requestListener.
        RequestManager.getInstance().post(ConstulInfo.URL_API + "drama/receipt", requestMap,
                requestListener, false, 30000, 1, 1);
    }

    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        @Override
        public void onSuccess(String response, Map<String, String> header, String url, int code) {
            JsonValidator jsonValidator = new JsonValidator();
            // A reply that fails JsonValidator is ignored: no rows change, no toast is shown and
            // pageNum is not rolled back.
            if (jsonValidator.validate(response)) {
                Gson gson = new Gson();
                // The reply is parsed only when code is 1; replies with any other code are
                // ignored.
                switch (code) {
                    case 1:
                        TraditionalBean traditionalBean = gson.fromJson(response,
                                TraditionalBean.class);
                        if (traditionalBean.isSuccess()) {
                            traditionTextview.setData(traditionalBean.getNotice());
                            // Page 1 replaces the current rows and later pages append to them, so
                            // after refresh, load-more and load-more, the list holds pages 1 to 3.
                            if (pageNum == 1) {
                                adapter.clear();
                            }
                            adapter.addAll(traditionalBean.getResult());
                        } else {
                            // A reply whose success flag is false is treated the same way as a
                            // network error.
                            messageFail();
                        }
                        break;
                }
            }
        }

        @Override
        public void onRequest() {
        }

        @Override
        public void onError(String error, String url, int code) {
            // Transport errors take the same rollback-and-toast path as a failed reply.
            messageFail();
        }
    };

    /**
     * Steps pageNum back, never below 1, so the next load-more asks for the same page again.
     */
    private void messageFail() {
        if (pageNum > 1) {
            pageNum--;
        }
        // Closes any progress dialog that is showing before the network-error toast is displayed.
        ShowDialog.dismissDialog();
        StaticClass.showToast2(this, "网络连接异常，请稍后重试");
    }

    /**
     * This is a static overload, separate from Activity's instance getIntent() that onCreate calls
     * to read the extra back.
     */
    public static Intent getIntent(Context context, String activityId) {
        Intent intent = new Intent(context, TraditionalActicity.class);
        intent.putExtra("activityId", activityId);
        return intent;
    }
}
