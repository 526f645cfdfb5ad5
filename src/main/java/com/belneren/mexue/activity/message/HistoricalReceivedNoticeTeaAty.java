/*
 * Shows a paged list of notices received by a teacher for the first class of the current user,
 * loaded ten at a time over HTTP. onCreate opens a progress dialog and fires the first request.
 * Pull-to-refresh resets pageNum to 1 and load-more advances it, and both call
 * volleyHistoryNotice. Replies come back through requestListener, which first checks for an update
 * notice via isUpdating, then parses TeaInform and hands off to getSendInfoSuccess or
 * getSendInfoFail. The listener callbacks and the result handlers share pageNum, isRefresh and
 * isLoad, and teaInformItemAll accumulates every loaded page.
 */
package com.belneren.mexue.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.adapter.message.HistoryNoticeParentAdapter;
import com.belneren.mexue.model.Updata;
import com.belneren.mexue.model.messsage.TeaInform;
import com.belneren.mexue.model.messsage.TeaInformItem;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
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

/**
 * @Description：老师收到历史数据
 */
public class HistoricalReceivedNoticeTeaAty extends BaseActivity implements View.OnClickListener {
    private TsApplication app;
    private static final String UMENGACTIVITY = "listInform";
    private List<TeaInformItem> teaInformItemAll;
    private Button title_left;
    private Button title_right;
    private Button back;
    private String classId;
    /**
     * Ordinal of the HistoricalNoticeParent action; it is sent with each request and compared
     * against actionType in requestListener, so only this request's results are handled.
     */
    private static final int HistoricalNoticeParent = ConstulInfo.ActionNet.HistoricalNoticeParent
            .ordinal();
    private UserInformation user;
    private TeaInform notice;
    private XListView notice_list;//listview显示
    private HistoryNoticeParentAdapter historyNoticeAdapter;
    private ImageView no_notice;
    private RequestManager rmInstance;
    /**
     * The 1-based page requested next; load-more moves it forward, and an empty or failed later
     * page rolls it back.
     */
    private int pageNum=1;
    private LoadControler mLoadControler = null;
    /**
     * isRefresh and isLoad block a second refresh or load-more while one is in flight; each is
     * cleared by its trigger and set back to true when any result or error arrives.
     */
    private boolean isRefresh = true;
    private boolean isLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.historical_notice_received_tea_aty);
        rmInstance = RequestManager.getInstance();
        initView();
        app = (TsApplication) this.getApplication();
        user = UserInformation.getInstance();
        // Takes the class id of the first entry in the user's child list, so that list must hold
        // at least one item before this screen opens.
        classId = ((UserInfoItem) user.getChildList().get(0)).getClassId();
        teaInformItemAll = new ArrayList<TeaInformItem>();
        //请求网络
        ShowDialog.showDialog(this, "HistoricalNoticeParentActivity");
        volleyHistoryNotice();
        // Load-more stays off until a page returns a full ten items, as getSendInfoSuccess checks.
        notice_list.setPullLoadEnable(false);
        notice_list.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                if (isRefresh) {
                    // Cancels any pending request, such as a load-more, before pageNum is reset to
                    // 1 and page 1 is requested again.
                    if (mLoadControler != null) {
                        mLoadControler.cancel();
                    }
                    pageNum = 1;
                    volleyHistoryNotice();
                    isRefresh = false;
                }
            }

            @Override
            public void onLoadMore() {
                if (isLoad) {
                    // pageNum advances before the request; getSendInfoFail or an empty result
                    // moves it back, e.g. 2 becomes 3 here and returns to 2 on failure.
                    pageNum = pageNum + 1;
                    volleyHistoryNotice();
                    isLoad = false;
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen with the application by name and reports the page start through
        // UMengUtils; onPause reports the matching end.
        app.setCurrentActivity("HistoricalReceivedNoticeTeaAty");
        UMengUtils.onPageStart(UMENGACTIVITY);
        UMengUtils.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onPageEnd(UMENGACTIVITY);
        UMengUtils.onActivityPause(this);
    }

    private void initView() {

        title_left = (Button) findViewById(R.id.contact_teacher_left);
        title_right = (Button) findViewById(R.id.contact_teacher_right);
        title_left.setText(getString(R.string.message_notice_reciived));
        title_right.setText(getString(R.string.message_notice_send));
        title_right.setTextColor(getResources().getColor(R.color.title_bar_bottom_line));
        back = (Button) findViewById(R.id.title_return_sing);
        back.setVisibility(View.VISIBLE);
        //显示listview
        notice_list = (XListView) this.findViewById(R.id.his_notice_recevied_tea_list);
        no_notice = (ImageView) this.findViewById(R.id.his_notice_recevied_tea_no_notice);
        // 设置可见
        notice_list.setVisibility(View.VISIBLE);
        // 设置为不可见
        no_notice.setVisibility(View.GONE);
        back.setOnClickListener(this);
        title_right.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.title_return_sing:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.contact_teacher_right:
                // The right title button opens the teacher notice history screen, passing type
                // "receivedInfo" as an extra.
                intent.setClass(this, HistoricalNoticeTeacherActivity.class);
                intent.putExtra("type","receivedInfo");
                this.startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            default:
                break;
        }
    }

    /**
     * 停止剧新状态
     */
    private void onStopLoadXListView() {
        notice_list.stopRefresh();
        notice_list.stopLoadMore();
        // Stamps the list header with the current local time as the last refresh time.
        notice_list.setRefreshTime(new Date().toLocaleString());

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            // Cancels the request started by volleyHistoryNotice, if any; returning true consumes
            // the back key so the default handling does not also run.
            if (mLoadControler != null) {
                mLoadControler.cancel();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    private void volleyHistoryNotice() {
        String tokensp = ConstulTokenUserid.getToken(this);
        String userIdsp = ConstulTokenUserid.getUserId(this);
        RequestMap params = new RequestMap();
        params.put("token", tokensp);
        params.put("userId", userIdsp);
        params.put("m", "getReceiveInform");
        params.put("classId", classId);
        // pageSize is fixed at 10, the same threshold getSendInfoSuccess uses to decide whether
        // more pages may exist.
        params.put("pageNum", pageNum + "");
        params.put("pageSize", "10");
        // Keeps the controller so refresh and the back key can cancel this request;
        // HistoricalNoticeParent is the action tag that comes back as actionType.
        mLoadControler = rmInstance.post("https://www.school-app.example/mobile/api/inform", params, requestListener, false, 30000, 2, HistoricalNoticeParent);
    }

    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        @Override
        public void onError(String error, String url, int actionType) {
            // Failure handling runs before the flags are reset because getSendInfoFail reads
            // isLoad being false to tell that a load-more failed.
            if (actionType == HistoricalNoticeParent) {
                getSendInfoFail();
            }
            isRefresh = true;
            isLoad = true;
        }

        @Override
        public void onRequest() {
        }

        @Override
        public void onSuccess(String responseString, Map<String, String> responseHeaders, String url, int actionType) {
            Log.v("http result", responseString);
            JsonValidator validator = new JsonValidator();
            boolean json = validator.validate(responseString);
            if (json) {
                Gson gson = new Gson();
                // An update notice ends handling here; isUpdating resets both flags itself, since
                // this return skips the resets below.
                if (isUpdating(responseString, gson)) return;
                JsonReader reader = new JsonReader(new StringReader(responseString));
                if (actionType == HistoricalNoticeParent) {
                    if (responseString != null) {
                        notice = gson.fromJson(reader, TeaInform.class);
                        getSendInfoSuccess();
                    } else {
                        getSendInfoFail();
                    }
                }
            } else {
                getSendInfoFail();
            }
            isRefresh = true;
            isLoad = true;
        }
    };

    private boolean isUpdating(String responseString, Gson gson) {
        // Parses the same body as Updata. If it is marked as updating, its message is shown, the
        // list stops loading, and true tells the caller to skip normal parsing.
        if (!TextUtils.isEmpty(responseString)) {
            Updata up = gson.fromJson(responseString, Updata.class);
            if (up != null && up.isUpdating()) {
                StaticClass.showToast2(this, "" + up.getMsg());
                ShowDialog.dismissDialog();
                onStopLoadXListView();
                isRefresh = true;
                isLoad = true;
                return true;
            }
        }
        return false;
    }

    private void getSendInfoSuccess() {
        ShowDialog.dismissDialog();
        onStopLoadXListView();
        if (notice != null) {
            List<TeaInformItem> teaInformItem = notice.getInformItemList();
            // Only an empty first page swaps the list for the no-notice image; an empty later page
            // falls through to the else branch instead.
            if (pageNum == 1 && teaInformItem.size() == 0) {
                notice_list.setVisibility(View.GONE);
                no_notice.setVisibility(View.VISIBLE);
            } else {
                // Page 1 replaces the accumulated items and later pages append to them, so a
                // refresh drops all earlier pages.
                if (pageNum == 1) {
                    teaInformItemAll.clear();
                    teaInformItemAll.addAll(teaInformItem);
                } else {
                    teaInformItemAll.addAll(teaInformItem);
                }
                // A new adapter over the full accumulated list is set on every success.
                historyNoticeAdapter = new HistoryNoticeParentAdapter(this,
                        teaInformItemAll);
                notice_list.setAdapter(historyNoticeAdapter);
                historyNoticeAdapter.notifyDataSetChanged();
                if (pageNum != 1) {
                    // Scrolls to the first row of the new page: with 10 earlier items and 10 new
                    // ones, the selection is 20 - 10 = 10.
                    notice_list.setSelection(teaInformItemAll.size() - teaInformItem.size());
                }
                // A full page of ten means more may follow, so load-more is enabled; a shorter
                // page leaves the setting as it was.
                if (teaInformItem.size() >= 10) {
                    notice_list.setPullLoadEnable(true);
                }
                if (teaInformItem.size() == 0) {
                    // An empty later page rolls pageNum back so the next load-more asks for the
                    // same page again, e.g. page 3 returns nothing and pageNum drops to 2.
                    pageNum--;
                    StaticClass.showToast2(this, "已无更多内容");
                }
            }
        }
    }

    private void getSendInfoFail() {
        // isLoad is still false only while a load-more is pending, so only a failed load-more
        // rolls pageNum back, and page 1 is never decremented.
        if (!isLoad && pageNum > 1) {
            pageNum = pageNum - 1;
        }
        ShowDialog.dismissDialog();
        onStopLoadXListView();
        StaticClass.showToast2(this, "网络连接异常，请稍后重试");
    }
}
