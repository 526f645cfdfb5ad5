/*
 * Shows a topic page as one vertical list: four null rows come first, and the hot items for the
 * chosen article tab follow them. onReloadDate asks DramaRequest for the page info. onSpecialInfo
 * then hands the header images, tabs, title, intro and activity entries to the adapter, and
 * requests hot items for the first tab. onHotDate rebuilds the row list, and each tab change from
 * the adapter requests hot items again. The share button and "load more" only act once the info
 * response or the tab list has arrived.
 */
package com.belneren.mexue.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.main.adapter.ActivitysSpecialAdapter;
import com.belneren.mexue.main.presenter.DramaRequest;
import com.belneren.mexue.main.bean.HotDateBean;
import com.belneren.mexue.main.bean.SpecialInfoActivitysEntrys;
import com.belneren.mexue.main.bean.SpecialInfoArticelTab;
import com.belneren.mexue.main.bean.SpecialInfoResponse;
import com.belneren.mexue.main.bean.SpecialRecommend;
import com.belneren.mexue.messages.activity.ChatActivity;
import com.belneren.mexue.mine.share.ShareConfigDialog;
import com.belneren.mexue.mine.share.ShareHelper;
import com.belneren.mexue.share.ShareParameter;
import com.belneren.mexue.web.WebLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动专题
 */

public class ActivitysSpecialActivity extends BaseActivity implements ActivitysSpecialAdapter.OnTabChangeListener, ActivitysSpecialAdapter.OnCollapseListener, DramaRequest.HotDateCallback {

    @BindView(R.id.mlistview)
    RecyclerView mlistview;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.load_more)
    TextView loadMore;
    private String position;

    private String moduleCode;
    DramaRequest presenter;
    ActivitysSpecialAdapter adapter;
    /**
     * Rows for the list: four leading null entries, then the hot items delivered to onHotDate.
     */
    List<SpecialRecommend> recommendList;
    //点击切换事件处理哪个几个数据
    List<SpecialInfoArticelTab> articleTabs;
    /**
     * Index into articleTabs of the last tab chosen, read by "load more" to pick that tab's more
     * URL; it starts at 0, so the first tab's URL is used before any tab change.
     */
    private int tabIndex;
    /**
     * Last info response, null until onSpecialInfo runs; the share button does nothing while it is
     * null.
     */
    SpecialInfoResponse response;
    /**
     * The extra keys here must match the ones onCreate reads back.
     */
    public static Intent getStartIntent(Context context, String moduleCode, String position) {
        Intent i = new Intent(context, ActivitysSpecialActivity.class);
        i.putExtra("moduleCode", moduleCode);
        i.putExtra("position", position);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activitys_special);
        presenter = new DramaRequest();
        position = getIntent().getStringExtra("position");
        moduleCode = getIntent().getStringExtra("moduleCode");
        setTitle(R.string.drama_school_title);
        setBackground(rightImage1, R.drawable.help, 0);
        recommendList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mlistview.setLayoutManager(layoutManager);
        adapter = new ActivitysSpecialAdapter(this);
        // Four null placeholders sit ahead of any hot items; onHotDate re-creates the same count,
        // so both places must change together.
        recommendList.add(null);
        recommendList.add(null);
        recommendList.add(null);
        recommendList.add(null);
        adapter.setList(recommendList);
        adapter.setCollapseListener(this);
        adapter.setOnTabChangeListener(this);
        mlistview.setAdapter(adapter);
        showDefaultView(true);

    }

    @Override
    protected void onClickRightBtn1() {
        super.onClickRightBtn1();
        startActivity(ChatActivity.createChatIntent(this, "mexue_kefu", getString(R.string.mexue_kefu), "", "mexue_kefu"));
    }

    @Override
    public void onReloadDate() {
        // A fresh request object is built on every reload before the info is fetched.
        presenter = new DramaRequest();
        presenter.loadDramaInfo(this);
    }

    @Override
    public void onCollapse() {
        // After the adapter collapses a section, the list scrolls back to row 1.
        mlistview.smoothScrollToPosition(1);
    }

    @Override
    public void onSpecialInfo(SpecialInfoResponse response) {
        this.response = response;
        adapter.setHeadImgs(response.getResult().getHeadImgs());
        adapter.setTabs(response.getResult().getArticelTab());
        // With no tabs, articleTabs stays null, so no hot items are requested and both tab changes
        // and "load more" become no-ops.
        if (response.getResult().getArticelTab().size() > 0) {
            articleTabs = response.getResult().getArticelTab();
            presenter.loadHotDates("1", articleTabs.get(0).getType(), this);
        }
        adapter.bindTitleAndIntroduction(response.getResult().getIntroTitle(), response.getResult().getIntro());
        //这里判断有木有那个好跳转过去的
        List<SpecialInfoActivitysEntrys> data = response.getResult().getActivityEntrys();
        // Activity entries are handed to the adapter only when there is at least one of them.
        if (data != null && data.size() > 0) {
            adapter.setResponse(response);
        }
    }

    @Override
    public void onHotDate(HotDateBean date) {
        // Clearing and re-adding four nulls keeps hot items starting at index 4; for example, 3
        // results give a list of 7 rows.
        recommendList.clear();
        for (int i = 0; i < 4; i++) {
            recommendList.add(null);
        }
        recommendList.addAll(date.getResult());
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onTabChange(int position) {
        if (articleTabs == null) {
            return;
        }
        // The index is stored before the request, so "load more" already uses this tab's URL while
        // its hot items are still loading.
        tabIndex = position;
        //按照用户的点击展现不一样的数据
        presenter.loadHotDates("1", articleTabs.get(position).getType(), this);
    }

    @OnClick({R.id.share_btn, R.id.load_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_btn:
                // Sharing needs the title, description, link and image from the info response, so
                // the tap is ignored until that response exists.
                if (response == null) {
                    break;
                }
                ShareParameter parameter = new ShareParameter();
                parameter.setTitle(response.getResult().getShare_title());
                parameter.setContent(response.getResult().getShare_desc());
                parameter.setUrl(response.getResult().getShareOutLink());
                parameter.setViewImgId(response.getResult().getViewImgId());
                ShareConfigDialog mDialog = new ShareConfigDialog(this).setPlatforms(ShareHelper.getPlatforms(this));
                mDialog.setShareParameter(parameter).show();
                break;
            case R.id.load_more:
                if (articleTabs == null) {
                    break;
                }
                // Opens the more URL of the tab last chosen in the web screen.
                WebLauncher.from(this).setUrl(articleTabs.get(tabIndex).getMoreUrl()).start();
                break;
        }
    }
}
