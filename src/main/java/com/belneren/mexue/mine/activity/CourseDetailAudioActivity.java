/*
 * Shows an audio course's detail page. The course code comes from saved state or the intent.
 * onReloadDate shows a small dialog and asks CourseDetailPresenter to load that code. The result
 * arrives in showCourseDetail, which closes the dialog and stores the detail, then fills in the
 * cover, the buy bar for unbought courses and a CourseDetailFragment below. Share and the cover
 * icon act only once a detail has been stored.
 */
package com.belneren.mexue.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.mine.bean.Course;
import com.belneren.mexue.mine.bean.CourseDetailInfo;
import com.belneren.mexue.mine.presenter.CourseDetailPresenter;
import com.belneren.mexue.mine.share.ShareConfigDialog;
import com.belneren.mexue.mine.share.ShareHelper;
import com.belneren.mexue.mine.view.CourseDetailView;
import com.belneren.mexue.mine.fragment.CourseDetailFragment;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.web.WebLauncher;

public class CourseDetailAudioActivity extends BaseActivity implements CourseDetailView{

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_cover)
    ImageView mImageViewCover;
    @BindView(R.id.iv_cover_icon)
    ImageView mImageViewCoverIcon;
    @BindView(R.id.bm_price)
    TextView bm_price;
    @BindView(R.id.bm_buy)
    Button   bm_buy;
    @BindView(R.id.fl_buy)
    FrameLayout fl_buy;

    private CourseDetailPresenter presenter;
    private CourseDetailFragment detailFragment;
    private String courseCode;
    private CourseDetailInfo courseDetailInfo;

    /**
     * The extra key "codeId" must match the key that onCreate and onSaveInstanceState use.
     */
    public static Intent createIntent(Context context,String codeId) {
        Intent intent = new Intent(context, CourseDetailAudioActivity.class);
        intent.putExtra("codeId",codeId);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the code lets a recreated activity reload the same course.
        outState.putString("codeId", this.courseCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_courseware_audio);
        this.setGoneToobar(true);
        presenter = new CourseDetailPresenter(this);
        // A saved code takes priority over the intent extra, so after recreation the course comes
        // from outState.
        if (savedInstanceState!=null) {
            courseCode = savedInstanceState.getString("codeId");
        }else {
            courseCode = getIntent().getStringExtra("codeId");
        }
        super.showDefaultView(true);
    }



    @Override
    public void onReloadDate() {
        // The dialog shown here is dismissed at the start of showCourseDetail.
        showSmallDialog();
        loadCourseDetail(courseCode);
    }

    private void loadCourseDetail(String codeId){
        presenter.loadCourseDetail(codeId);
    }

    @OnClick({R.id.btn_back, R.id.iv_share, R.id.iv_cover_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_cover_icon:
                // Before a detail has loaded, or when its course URL is null or empty, a tap on
                // the cover icon does nothing.
                if (courseDetailInfo != null && courseDetailInfo.getCourse() != null) {
                    if (!TextUtils.isEmpty(courseDetailInfo.getCourse().getCourseUrl())) {
                        WebLauncher.from(this).setUrl(courseDetailInfo.getCourse().getCourseUrl()).start();
                    }
                }
                break;
            case R.id.iv_share:
                // Share is ignored until the first load succeeds, because showShareDialog reads
                // courseDetailInfo without a null check.
                if (courseDetailInfo != null) {
                    showShareDialog();
                }
                break;
        }
    }

    private void showShareDialog() {
        // The share dialog takes its title, description and link from the loaded detail and its
        // platform parameters from ShareHelper.
        new ShareConfigDialog(this).
                setShareParameter(ShareHelper.getShareParameter(this)).
                setShareContent(courseDetailInfo.getShareTitle()/*title*/,
                        courseDetailInfo.getShareDesc()/*des*/,
                        courseDetailInfo.getShareOutLink()).
                show();
    }

    @Override
    public void showCourseDetail(CourseDetailInfo courseDetailInfo) {
        dismissSmallDialog();
        // A null result leaves the earlier detail and views in place, but the dialog is still
        // dismissed.
        if(courseDetailInfo!=null){
            this.courseDetailInfo=courseDetailInfo;
            GlideImageUtils.load(courseDetailInfo.getCourse().getFrontImg(),mImageViewCover);
            final Course course = courseDetailInfo.getCourse();
            // The buy bar is only made visible, with the sale price and an order action, when the
            // course is not bought.
            if(!course.isBuy()&&fl_buy!=null){
                fl_buy.setVisibility(View.VISIBLE);
                bm_price.setText(course.getSalePrice());
                bm_buy.setOnClickListener(view -> openOrderPage(course,view));
            }
            // Each successful result builds a new fragment and replaces the old one.
            // commitAllowingStateLoss lets this commit even after state was saved, at the cost of
            // the change not surviving a restore.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            detailFragment = CourseDetailFragment.newInstance(courseDetailInfo);
            fragmentTransaction.replace(R.id.rl_below_info, detailFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Opens the course's order URL in the web page launcher.
     */
    private void openOrderPage(Course course, View view) {
        WebLauncher.from(this).setUrl(course.getOrderUrl()).start();
    }
}
