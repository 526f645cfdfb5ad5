/*
 * Shows a paged list of growth records, either for one month or, when the month is not positive,
 * for one growth type. onCreate reads the extras and wires the XListView with pull refresh and
 * load more both off, then calls getGrowthData. That method posts page pageNum with 20 rows to the
 * growth endpoint, and requestListener parses the reply into the adapter. pageNum is shared by all
 * of them: onRefresh resets it to 1, onLoadMore raises it, and the listener lowers it again on
 * failure. Load more is switched on only after a full page of 20 arrives.
 */
package com.belneren.mexue.activity.growup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.RequestMapChild;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import me.maxwin.view.XListView;

public class GrowthTimeAxisMoreActivity extends BaseActivity implements XListView.IXListViewListener {

    private static final int GROWTHLIST=1;
    private GrowthTimeAxisMoreAdapter mAdapter;
    private TextView backBtn;
    private XListView mListView;
    protected int position;
    protected int pageNum = 1;
    private int month;
    private String growthType;

    /**
     * A static builder taking three parameters; it does not replace Activity's no-argument
     * getIntent(), which onCreate uses to read these extras back.
     */
    public static Intent getIntent(Context context, int month, String growthType) {
        Intent intent = new Intent(context, GrowthTimeAxisMoreActivity.class);
        intent.putExtra("month", month);
        intent.putExtra("growthType", growthType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growth_time_axis_more);
        // The month defaults to 0 when absent, which selects the growth type query in
        // getGrowthData.
        month = getIntent().getIntExtra("month", 0);
        growthType = getIntent().getStringExtra("growthType");
        backBtn=(TextView) findViewById(R.id.title_return);
        mListView=(XListView) findViewById(R.id.growth_history_listview);
        // Both gestures start off; onSuccess turns load more on after a full page.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        mAdapter=new GrowthTimeAxisMoreAdapter(this);
        mListView.setAdapter(mAdapter);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        getGrowthData();
    }

    private void getGrowthData() {
        RequestMap params = new RequestMapChild(this);
        // A positive month requests "timelineList" for that month; otherwise "growupLineList" is
        // requested for growthType, so exactly one of the two filters is sent.
        if(month > 0) {
            params.put("m", "timelineList");
            params.put("month",String.valueOf(month));
        } else {
            params.put("m", "growupLineList");
            params.put("growthType",growthType);
        }
        params.put("pageNum",String.valueOf(pageNum));
        params.put("pageSize",String.valueOf(20));
        // GROWTHLIST is passed as the request tag and comes back as the tag in onSuccess, where it
        // selects the parsing branch.
        RequestManager.getInstance().post(ConstulInfo.URL_API + "growth",
                params, requestListener, false, 30000, GROWTHLIST, 1);
    }

    /**
     * 数据返回监听
     */
    protected RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        Gson gson=new Gson();

        @Override
        public void onSuccess(String result, Map<String, String> headMap, String url, int tag) {
            // Dismissed before parsing, so the dialog closes even when the reply is null or not
            // JSON.
            ShowDialog.dismissDialog();
            try {
                if(result!=null){
                    JsonValidator jv = new JsonValidator();
                    boolean isJson = jv.validate(result);
                    if(isJson){
                        JsonReader reader=new JsonReader(new StringReader(result));
                        switch (tag) {
                            case GROWTHLIST:
                                GrowthTimeMoreResponseBean moreResponseBean = gson.fromJson(reader, GrowthTimeMoreResponseBean.class);
                                if(moreResponseBean != null && moreResponseBean.getResult() != null) {
                                    if(moreResponseBean.getResult().size() > 0) {
                                        // Only the first page clears the adapter before setList,
                                        // so a refresh does not leave rows from an earlier load in
                                        // place.
                                        if(pageNum == 1) {
                                            mAdapter.clear();
                                        }
                                        mAdapter.setList(moreResponseBean.getResult());
                                        // A full page suggests more data, e.g. 20 rows turn load
                                        // more on while 7 rows turn it off.
                                        if(moreResponseBean.getResult().size() >= 20) {
                                            mListView.setPullLoadEnable(true);
                                        } else {
                                            mListView.setPullLoadEnable(false);
                                        }
                                    } else {
                                        mListView.setPullLoadEnable(false);
                                    }
                                    mListView.stopLoadMore();
                                    mListView.stopRefresh();
                                    mListView.setRefreshTime(new SimpleDateFormat().format(new Date()));
                                } else {
                                    if(pageNum > 1) {
                                        pageNum--;
                                    }
                                }
                                break;
                        }
                    }
                }
            } catch (JsonIOException e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including a null or non-JSON reply and a parse exception, so
                // the list never stays in its loading state.
                mListView.stopLoadMore();
                mListView.stopRefresh();
            }
        }

        @Override
        public void onRequest() {

        }

        @Override
        public void onError(String err, String url, int tag) {
            // On failure the dialog is dismissed, a network error toast is shown and pageNum is
            // rolled back, so the next load more asks for the same page again.
            ShowDialog.dismissDialog(GrowthTimeAxisMoreActivity.this);
            StaticClass.showToast2(GrowthTimeAxisMoreActivity.this, "网络连接异常，请稍后重试");
            if(pageNum > 1) {
                pageNum--;
            }
            mListView.stopLoadMore();
            mListView.stopRefresh();
        }
    };

    @Override
    public void onRefresh() {
        // Pull refresh restarts from page 1; onSuccess then clears the adapter because pageNum is
        // 1.
        pageNum = 1;
        getGrowthData();
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request; it is lowered again when the response
        // has no result list or the request fails.
        pageNum ++;
        getGrowthData();
    }
}
