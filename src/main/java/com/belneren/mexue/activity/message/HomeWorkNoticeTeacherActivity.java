/*
 * Shows the teacher's homework list in pages of ten, fetched with the getTeacherHomework call.
 * onCreate opens a progress dialog and requests page 1. Pull-to-refresh resets pageNum to 1 and
 * load-more advances it, both through volleyHomeWork. requestListener routes replies: isUpdating
 * handles an update notice, a valid body is parsed into HomeWork and passed to homeEorkSuccess,
 * and errors or invalid JSON go to homeEorkFail. The listener callbacks and these handlers share
 * pageNum, isRefresh and isLoad, and homeWorkItemAll holds every loaded page.
 */
package com.belneren.mexue.activity.message;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.message.HomeWorkNoticeTeacherAdapter;
import com.belneren.mexue.model.Updata;
import com.belneren.mexue.model.messsage.HomeWork;
import com.belneren.mexue.model.messsage.HomeWorkItem;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ConstulTokenUserid;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class HomeWorkNoticeTeacherActivity extends BaseActivity implements View.OnClickListener {

    private HomeWork homeWork;
    /**
     * Ordinal used as the action tag for this screen's request, matched against actionType in
     * requestListener.
     */
    private static final int HomeWorkTeacher = ConstulInfo.ActionNet.HomeWorkTeacher.ordinal();
    //电子作业listview
    private XListView homework_list;
    private HomeWorkNoticeTeacherAdapter mAdapter;
    private ImageView no_homework;
    private List<HomeWorkItem> homeWorkItemAll;
    private RequestManager rmInstance;
    private int pageNum = 1;
    private LoadControler mLoadControler = null;
    private Button back;
    private TextView title_name;
    /**
     * These flags keep a second refresh or load-more from starting until a reply or error sets
     * them back to true.
     */
    private boolean isRefresh = true;
    private boolean isLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_notice);
        rmInstance = RequestManager.getInstance();
        initView();
        homeWorkItemAll = new ArrayList<HomeWorkItem>();
        ShowDialog.showDialog(this, "HomeWorkNoticeTeacherActivity");
        volleyHomeWork();
        // Load-more is enabled only after a page comes back with ten or more items.
        homework_list.setPullLoadEnable(false);
        homework_list.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                if (isRefresh) {
                    if (mLoadControler != null) {
                        // Cancels any request still pending before pageNum is reset and page 1 is
                        // fetched again.
                        mLoadControler.cancel();
                    }
                    pageNum = 1;
                    volleyHomeWork();
                    isRefresh = false;
                }
            }

            @Override
            public void onLoadMore() {
                if (isLoad) {
                    // Advances the page before requesting it; homeEorkFail or an empty result
                    // steps it back, e.g. 4 becomes 5 and returns to 4.
                    pageNum = pageNum + 1;
                    volleyHomeWork();
                    isLoad = false;
                }

            }
        });
    }

    private void initView() {
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setVisibility(View.VISIBLE);
        title_name.setText("作业");
        title_name.setTextColor(Color.argb(255, 97, 203, 245));
        back = (Button) findViewById(R.id.title_return);
        back.setVisibility(View.VISIBLE);
        //显示listview
        homework_list = (XListView) this.findViewById(R.id.homework_notice_list);
        homework_list.setVisibility(View.VISIBLE);//设置可见
        no_homework = (ImageView) this.findViewById(R.id.historical_homework_teacher_no_homework);
        no_homework.setVisibility(View.GONE);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_return:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            default:
                break;
        }
    }

    /**
     * 停止剧新状态
     */
    private void onStopLoadXListView() {
        homework_list.stopRefresh();
        homework_list.stopLoadMore();
        // Records the current local time as the list's last refresh time.
        homework_list.setRefreshTime(new Date().toLocaleString());

    }

    private void volleyHomeWork() {
        String tokensp = ConstulTokenUserid.getToken(this);
        String userIdsp = ConstulTokenUserid.getUserId(this);
        RequestMap params = new RequestMap();
        params.put("token", tokensp);
        params.put("userId", userIdsp);
        params.put("m", "getTeacherHomework");
        // Unlike the notice screen, no class id is sent; the request carries only the user's
        // token, id and paging fields.
        params.put("pageNum", pageNum + "");
        params.put("pageSize", "10");
        // The returned controller is kept so refresh and onBackPressed can cancel the pending
        // request.
        mLoadControler = rmInstance.post("https://www.school-app.example/mobile/api/homework", params, requestListener, false, 30000, 2, HomeWorkTeacher);
    }

    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        @Override
        public void onError(String error, String url, int actionType) {
            // homeEorkFail runs before isLoad is reset because it checks isLoad being false to
            // detect a failed load-more.
            if (actionType == HomeWorkTeacher) {
                homeEorkFail();
            }
            isRefresh = true;
            isLoad = true;
        }

        @Override
        public void onRequest() {
        }

        @Override
        public void onSuccess(String responseString, Map<String, String> responseHeaders, String url, int actionType) {
            JsonValidator validator = new JsonValidator();
            boolean json = validator.validate(responseString);
            if (json) {
                Gson gson = new Gson();
                // On an update notice, handling stops here; isUpdating has already reset both
                // flags, which this early return would otherwise skip.
                if (isUpdating(responseString, gson)) return;
                JsonReader reader = new JsonReader(new StringReader(responseString));
                if (actionType == HomeWorkTeacher) {
                    if (responseString != null) {
                        homeWork = gson.fromJson(reader, HomeWork.class);
                        homeEorkSuccess();
                    } else {
                        homeEorkFail();
                    }
                }
            } else {
                homeEorkFail();
            }
            isRefresh = true;
            isLoad = true;
        }
    };

    private boolean isUpdating(String responseString, Gson gson) {
        if (!TextUtils.isEmpty(responseString)) {
            // Reads the body as Updata first. When it reports updating, its message is shown,
            // loading stops, and true makes onSuccess skip the HomeWork parse.
            Updata up = gson.fromJson(responseString, Updata.class);
            if (up != null && up.isUpdating()) {
                StaticClass.showToast2(HomeWorkNoticeTeacherActivity.this, "" + up.getMsg());
                ShowDialog.dismissDialog();
                onStopLoadXListView();
                isRefresh = true;
                isLoad = true;
                return true;
            }
        }
        return false;
    }

    private void homeEorkSuccess() {
        ShowDialog.dismissDialog();
        onStopLoadXListView();
        if (homeWork != null) {
            List<HomeWorkItem> homeWorkItem = homeWork.getHomeworkItemList();
            // Only an empty first page shows the no-homework image; any other result shows the
            // list again, which restores it after a refresh that follows an empty state.
            if (pageNum == 1 && homeWorkItem.size() == 0) {
                no_homework.setVisibility(View.VISIBLE);
                homework_list.setVisibility(View.GONE);
            } else {
                no_homework.setVisibility(View.GONE);
                homework_list.setVisibility(View.VISIBLE);
                // Page 1 replaces the stored items and later pages append to them.
                if (pageNum == 1) {
                    homeWorkItemAll.clear();
                    homeWorkItemAll.addAll(homeWorkItem);
                } else {
                    homeWorkItemAll.addAll(homeWorkItem);
                }
                if (homeWorkItem != null) {
                    // The adapter is rebuilt over the whole accumulated list on every success.
                    mAdapter = new HomeWorkNoticeTeacherAdapter(HomeWorkNoticeTeacherActivity.this, homeWorkItemAll);
                    homework_list.setAdapter(mAdapter);
                }
                if (pageNum != 1) {
                    // Moves to the first new row: 10 earlier plus 10 new items gives position 20 -
                    // 10 = 10.
                    homework_list.setSelection(homeWorkItemAll.size() - homeWorkItem.size());
                }
                if (homeWorkItem.size() >= 10) {
                    homework_list.setPullLoadEnable(true);
                }
                // An empty later page undoes the load-more increment, so the next pull asks for
                // the same page again.
                if (homeWorkItem.size() == 0) {
                    pageNum--;
                    StaticClass.showToast2(HomeWorkNoticeTeacherActivity.this, "已无更多内容");
                }
            }
        }
    }

    private void homeEorkFail() {
        // Only a pending load-more leaves isLoad false, so a failed refresh or first load keeps
        // pageNum unchanged.
        if (!isLoad && pageNum > 1) {
            pageNum = pageNum - 1;
        }
        ShowDialog.dismissDialog();
        onStopLoadXListView();
        StaticClass.showToast2(HomeWorkNoticeTeacherActivity.this, "网络连接异常，请稍后重试");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling finishes the screen, any pending homework request is
        // cancelled.
        if (mLoadControler != null) {
            mLoadControler.cancel();
        }
    }
}
