/*
 * Shows a parent the paged list of notices received for the class of their first child, fetched by
 * POST to the "inform" endpoint ten items at a time. volleyHistoryNotice sends classId and
 * pageNum, and requestListener parses the reply into notice and passes it to getSendInfoSuccess.
 * That method moves document-type attachments into each item's download list through chagagr, then
 * replaces or extends teaInformItemAll, the same list the adapter was built with. The isRefresh
 * and isLoad flags let only one pull-to-refresh and one load-more run at a time, and every reply
 * or error sets them back to true. The back button and back key both go through back(), and
 * onDestroy sends a statistics broadcast.
 */
package com.belneren.mexue.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.welcome.WelCome;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.adapter.message.HistoryNoticeParentAdapter;
import com.belneren.mexue.main.MainActivity;
import com.belneren.mexue.model.messsage.FileModel;
import com.belneren.mexue.model.messsage.TeaInform;
import com.belneren.mexue.model.messsage.TeaInformItem;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.MixpanelUtil;
import com.belneren.mexue.util.NoNetwork;
import com.belneren.mexue.util.SharedPreUtil;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.UmengStatistics;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * 通知预览界面
 */
public class HistoricalNoticeParentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request tag passed to post and compared against actionId in both listener callbacks, so only
     * replies to this request are parsed.
     */
    private static final int HistoricalNoticeParent = ConstulInfo.ActionNet.HistoricalNoticeParent.ordinal();
    private TextView back;
    private XListView                   notice_list;
    private TextView                    no_notice;
    /**
     * One-based page sent to the server; refresh resets it to 1, load-more raises it before
     * sending, and an empty or failed later page lowers it again.
     */
    private int                         pageNum        = 1;
    private HistoryNoticeParentAdapter historyNoticeAdapter;
    /**
     * Holds every page loaded so far; the adapter receives this same instance in initView and
     * again after each page.
     */
    private List<TeaInformItem>         teaInformItemAll = new ArrayList<>();
    private String  mNoMoreData;
    private Button  reloadBtn;
    private View    noNetworkInclude;
    private TextView title_name;
    private String classId;
    private TeaInform   notice;
    private RequestManager rmInstance;


    private LoadControler             mLoadControler = null;
    /**
     * Each flag is cleared when its pull gesture starts and set back to true by any reply or
     * error, so repeated pulls are ignored while a request is pending.
     */
    private boolean isRefresh = true;
    private boolean isLoad    = true;
    private String mType;
    private String mNotice;
    private TsApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without automatic login the activity finishes and opens WelCome; the rest of onCreate
        // still runs on the finishing instance.
        if (!SharedPreUtil.getInstance().getAutomatic()) {
            handleNoLogin();
        }
        setContentView(R.layout.historical_notice_parent_aty);
        rmInstance = RequestManager.getInstance();
        mNotice = getString(R.string.important_notice);
        MixpanelUtil.MixpanelCheck(this, mNotice);
        UmengStatistics.UmengParam(this, "type", "check", "通知");
        initView();
        app = TsApplication.getAppInstance();
        UserInformation user = TokUseriChSingle.getUserUtils(this);
        // Only the first child's class is queried, so the child list must not be empty.
        classId = ((UserInfoItem) user.getChildList().get(0)).getClassId();
        mType = getIntent().getStringExtra("type");
        ShowDialog.showDialog(HistoricalNoticeParentActivity.this, "HistoricalNoticeParentActivity");
        volleyHistoryNotice();
        // Load-more starts off and is turned on only after a page arrives with ten or more items.
        notice_list.setPullLoadEnable(false);
        notice_list.setXListViewListener(new XListView.IXListViewListener() {
            public void onRefresh() {
                if (isRefresh) {
                    // Cancelling the pending request first keeps a late load-more reply from being
                    // merged after pageNum has been reset to 1.
                    if (mLoadControler != null) {
                        mLoadControler.cancel();
                    }
                    pageNum = 1;
                    volleyHistoryNotice();
                    isRefresh = false;
                }
            }

            public void onLoadMore() {
                if (isLoad) {
                    // For example, with pages 1 and 2 shown, pageNum becomes 3 and that page is
                    // requested.
                    pageNum++;
                    volleyHistoryNotice();
                    isLoad = false;
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        app.setCurrentActivity("HistoricalNoticeParentActivity");
        // 友盟统计
        UMengUtils.onPageStart("chat.notice");
        UMengUtils.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("chat.notice");
        UMengUtils.onActivityPause(this);
    }

    private void initView() {
        title_name = ((TextView) findViewById(R.id.title_name));
        title_name.setVisibility(View.VISIBLE);
        title_name.setText(mNotice);
        back = ((TextView) findViewById(R.id.title_return));
        back.setVisibility(View.VISIBLE);
        notice_list = (XListView) findViewById(R.id.historical_notice_p_list);
        no_notice = (TextView) findViewById(R.id.historical_notice_parent_no_notice);
        notice_list.setVisibility(View.VISIBLE);
        no_notice.setVisibility(View.GONE);
        back.setOnClickListener(this);
        historyNoticeAdapter = new HistoryNoticeParentAdapter(HistoricalNoticeParentActivity.this, teaInformItemAll);
        notice_list.setAdapter(historyNoticeAdapter);
        mNoMoreData = getString(R.string.xlist_load_no_data);
        noNetworkInclude = findViewById(R.id.include_no_network);
        reloadBtn = (Button) noNetworkInclude.findViewById(R.id.btn_reload);
        reloadBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShowDialog.showDialog(HistoricalNoticeParentActivity.this, "HistoricalNoticeParentActivity");
                volleyHistoryNotice();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_return:
                back();
                break;
        }
    }


    protected void back() {
        // When a "type" extra was given the activity just closes; when it is null or empty it
        // opens MainActivity with aty=login before closing.
        if (!TextUtils.isEmpty(mType)) {
            finish();
        } else {

            Intent intent = new Intent();
            intent.setClass(HistoricalNoticeParentActivity.this, MainActivity.class);
            intent.putExtra("aty", "login");
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }

    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        @Override
        public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
            NoNetwork.haveNetwork(notice_list, noNetworkInclude);

            JsonValidator jsonVal = new JsonValidator();
            boolean isJson = jsonVal.validate(response);

            if (isJson) {
                // When isGradeUping returns true the reply is not parsed; the dialog, list
                // indicators and flags are reset here because the shared reset below is skipped by
                // the return.
                if (ReqUiifQu.isGradeUping(response, HistoricalNoticeParentActivity.this)) {
                    ShowDialog.dismissDialog();
                    onStopLoadXListView();
                    isRefresh = true;
                    isLoad = true;
                    return;
                }
                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new StringReader(response));
                if (actionId == HistoricalNoticeParent) {
                    // A non-null reply is deserialized with Gson into notice; getSendInfoFail runs
                    // only when the reply is null or fails JSON validation.
                    if (response != null) {
                        notice = gson.fromJson(reader, TeaInform.class);
                        getSendInfoSuccess();
                    } else {
                        getSendInfoFail();
                    }
                }
            } else {
                getSendInfoFail();
            }

            // Released after both parsed and failed replies so the next pull can send a new
            // request.
            isRefresh = true;
            isLoad = true;

        }


        @Override
        public void onRequest() {

        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            if (actionId == HistoricalNoticeParent) {
                noNetwork();
            }
            // Network errors also release the flags, or pulling would stay blocked. A failed
            // load-more steps pageNum back so the same page is requested again.
            if (!isLoad && pageNum > 1) {
                pageNum--;
            }
            isRefresh = true;
            isLoad = true;

        }
    };


    private void onStopLoadXListView() {

        notice_list.stopRefresh();
        notice_list.stopLoadMore();
        // The list header shows the local time at which loading stopped.
        notice_list.setRefreshTime(new Date().toLocaleString());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            back();
            // Cancels any pending request after back() has started closing the activity.
            if (mLoadControler != null) {
                mLoadControler.cancel();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }





    /** 加载通知数据 **/
    private void volleyHistoryNotice() {
        RequestMap params = new RequestMapChild(this);
        params.put("m", "getReceiveInform");
        params.put("classId", classId);
        // The page size of 10 matches the threshold getSendInfoSuccess uses to turn on load-more.
        params.put("pageNum", pageNum + "");
        params.put("pageSize", "10");

        // The returned controller is kept so that refresh and the back key can cancel the request.
        mLoadControler = rmInstance.post(ConstulInfo.URL_API + "inform", params, requestListener, false, 30000, 1, HistoricalNoticeParent);
    }


    private void noNetwork() {
        // If notices are already listed, the variant that keeps the existing list is used;
        // otherwise the no-data variant is used.
        if (teaInformItemAll != null && teaInformItemAll.size() > 0) {
            NoNetwork.noNetworkHaveData(this, notice_list, noNetworkInclude);

        } else {
            NoNetwork.noNetworkNoData(notice_list, noNetworkInclude);
        }
    }


    private void getSendInfoSuccess() {
        ShowDialog.dismissDialog();
        onStopLoadXListView();
        if (notice != null) {
            List<TeaInformItem> teaInformItem = notice.getInformItemList();
            // An empty first page hides the list and shows the empty-notice text instead.
            if (pageNum == 1 && teaInformItem.size() == 0) {
                notice_list.setVisibility(View.GONE);
                no_notice.setVisibility(View.VISIBLE);
            } else {
                chagagr(teaInformItem);
                // Page 1 replaces everything shown, which is what refresh relies on; later pages
                // are appended.
                if (pageNum == 1) {
                    teaInformItemAll.clear();
                    teaInformItemAll.addAll(teaInformItem);
                } else {
                    teaInformItemAll.addAll(teaInformItem);
                }
                historyNoticeAdapter.setAdapter(teaInformItemAll);
                if (pageNum != 1) {
                    // Scrolls to the first newly added row: with 10 rows already shown and 10
                    // appended, the size is 20 and the selection is 10.
                    notice_list.setSelection(teaInformItemAll.size() - teaInformItem.size());
                }
                // Load-more is only ever turned on here, never turned off.
                if (teaInformItem.size() >= 10) {
                    notice_list.setPullLoadEnable(true);
                }
                // An empty later page steps pageNum back, so after page 3 comes back empty the
                // next load-more asks for page 3 again.
                if (teaInformItem.size() == 0) {
                    pageNum--;
                    StaticClass.showToast2(HistoricalNoticeParentActivity.this, mNoMoreData);
                }
            }

        }
    }


    private void getSendInfoFail() {
        ShowDialog.dismissDialog();
        onStopLoadXListView();
        StaticClass.showToast2(HistoricalNoticeParentActivity.this, "网络连接异常，请稍后重试");
    }


    /**
     * Works on the parsed items in place and moves every document-type entry from an item's files
     * list to its fileDown list; both lists must be non-null.
     */
    private void chagagr(List<TeaInformItem> homeWorks) {
        if (homeWorks != null) {
            int count = homeWorks.size();

            for (int x = 0; x < count; x++) {
                TeaInformItem homeWorkItem = homeWorks.get(x);
                List<FileModel> files = homeWorkItem.getFiles();
                List<FileModel> fileDown = homeWorkItem.getFileDown();
                int num = files.size();
                for (int i = 0; i < num; i++) {
                    FileModel fileModel = files.get(i);
                    if (isFile(fileModel.getFileType())) {
                        // After the removal the next entry moves into index i, so decreasing i and
                        // num keeps it from being skipped: with [pdf, jpg], pdf is moved and jpg
                        // is then checked at index 0.
                        files.remove(fileModel);
                        fileDown.add(fileModel);
                        num--;
                        i--;
                    }
                }

            }
        }
    }

    private boolean isFile(String type) {

        // Matches by substring, so any type containing one of these extensions counts; a null or
        // empty type never matches.
        return !TextUtils.isEmpty(type) && (type.contains("doc") || type.contains("docx") || type.contains("xls")
                || type.contains("xlsx") || type.contains("ppt") || type.contains("pptx") || type.contains("pdf") || type.contains("txt"));
    }

    @Override
    protected void onDestroy() {
        ShowDialog.dismissDialog();
        Intent intent = new Intent();
        // The moduleCode is "growth-class_group" only when the type extra is "myclass" and "core"
        // otherwise; entryCode is always "notice".
        intent.setAction("com.statistics.parent");
        if ("myclass".equals(mType)) {
            intent.putExtra("moduleCode", "growth-class_group");
        } else {
            intent.putExtra("moduleCode", "core");
        }
        intent.putExtra("entryCode", "notice");
        intent.putExtra("number", end + "");
        sendBroadcast(intent);
        super.onDestroy();
    }

    private void handleNoLogin() {
        finish();
        // Finishes this screen and opens WelCome, which is the path taken when automatic login is
        // off.
        Intent intent = new Intent();
        intent.setClass(HistoricalNoticeParentActivity.this, WelCome.class);
        startActivity(intent);
    }

}
