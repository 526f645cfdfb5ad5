/*
 * Full-screen pager viewer for a list of pictures, with download and collect actions. The title
 * bar starts hidden, and tapping a picture toggles it. Both the top text button and the right
 * button download the current picture. The circle container sends a collect request for the
 * current picture. On success, onActionResult broadcasts "parent_collect_growth" with the record
 * id and picture index, then flips that picture's collect flag.
 */
package com.belneren.mexue.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.bean.PicShowBean;
import com.belneren.mexue.main.presenter.CollectPresenter;
import com.belneren.mexue.main.presenter.FileDownloader;
import com.belneren.mexue.main.view.ActionResultView;
import com.belneren.mexue.main.view.RefreshView;
import com.belneren.mexue.widget.picshowview.CustomViewPager;
import com.belneren.mexue.widget.picshowview.PicShowAdapter;

import java.util.ArrayList;

public class PicShowActivity extends BaseActivity implements RefreshView, ActionResultView, PicShowAdapter.OnPicShowListener {

    @BindView(R.id.viewPager)
    CustomViewPager viewPager;

    @BindView(R.id.circle_container)
    LinearLayout circleContainer;

    @BindView(R.id.circle_logo)
    ImageView circleLogoView;

    @BindView(R.id.circle_view)
    TextView circleTextView;

    private FileDownloader downloadPresenter;

    private ArrayList<PicShowBean> pics;

    private PicShowAdapter adapter;

    private int currentIndex;

    private String senderId;
    private String recordId;

    boolean collectEnabled;

    private CollectPresenter collectPresenter;

    /**
     * Index of the picture a collect request was sent for; set in onClick and read in
     * onActionResult, so swiping away before the reply does not change which picture is updated.
     */
    private int collectIndex;

    public static Intent createIntent(Context context, ArrayList<PicShowBean> pics, int index, String senderId, String recordId) {
        Intent intent = new Intent(context, PicShowActivity.class);
        intent.putExtra("urls", pics);
        intent.putExtra("index", index);
        intent.putExtra("senderId", senderId);
        intent.putExtra("recordId", recordId);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupernatant(true);
        setContentView(R.layout.activity_pic_show);
        setVisibility(baseTitleView, View.GONE);
        Intent intent = getIntent();
        pics = (ArrayList<PicShowBean>) intent.getSerializableExtra("urls");
        currentIndex = intent.getIntExtra("index", 0);

        senderId = intent.getStringExtra("senderId");
        recordId = intent.getStringExtra("recordId");

        setDescText("下载");
        //下载图片
        downloadPresenter = new FileDownloader(this, 1);
        collectPresenter = new CollectPresenter(this);

        // A null or empty list leaves the pager without an adapter and the title unset.
        if (pics != null && pics.size() > 0) {
            adapter = new PicShowAdapter(this, pics, true);
            adapter.setOnPicShowListener(this);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(currentIndex);

            updateTitle();

        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentIndex = i;

                updateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        // The file is named by the picture's image id; a picture with an empty id gets the current
        // time in milliseconds instead, so its downloads get different names.
        downloadPresenter.download(this, pics.get(currentIndex).getImgUrl(), !TextUtils.isEmpty(pics.get(currentIndex).getImgId()) ? pics.get(currentIndex).getImgId() : String.valueOf(System.currentTimeMillis()));
    }

    @Override
    protected void onClickRightBtn1() {
        super.onClickRightBtn1();
        downloadPresenter.download(this, pics.get(currentIndex).getImgUrl(), !TextUtils.isEmpty(pics.get(currentIndex).getImgId()) ? pics.get(currentIndex).getImgId() : String.valueOf(System.currentTimeMillis()));
    }

    @Override
    @OnClick({R.id.circle_container})
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.circle_container) {
            // The request carries the picture's current state, "1" when already collected and "0"
            // otherwise, not the state wanted.
            String isCollect = "";
            if (pics.get(currentIndex).isCollect()) {
                isCollect = "1";
            } else {
                isCollect = "0";
            }
            collectIndex = currentIndex;
            collectPresenter.collect(recordId, pics.get(currentIndex).getImgId(), isCollect);
        }
    }

    @Override
    public void onActionResult(EmptyBean emptyBean) {

        // The broadcast goes out before the local flag flips, and its index is the one stored when
        // the request was sent.
        Intent intent = new Intent("parent_collect_growth");
        intent.putExtra("growthId", recordId);
        intent.putExtra("growthSource", "growthPicShow");
        intent.putExtra("growthPicIndex", collectIndex);
        this.sendBroadcast(intent);
        // Flips the stored picture's flag so the next tap sends the opposite state.
        if (pics.get(collectIndex).isCollect()) { //取消收藏
            pics.get(collectIndex).setCollect(false);
        } else {        //添加收藏
            pics.get(collectIndex).setCollect(true);
        }

    }


    private void updateTitle() {

        // The title is 1-based, e.g. index 0 of 3 pictures reads "1 / 3".
        setTitle(new StringBuffer().append(currentIndex + 1).append(" / ").append(pics.size()).toString());
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onPicClick() {
        // Each picture tap toggles the title bar between visible and gone.
        if (baseTitleView.getVisibility() == View.GONE) {
            baseTitleView.setVisibility(View.VISIBLE);
        } else {
            baseTitleView.setVisibility(View.GONE);
        }
    }
}
