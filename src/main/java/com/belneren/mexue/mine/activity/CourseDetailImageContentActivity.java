/*
 * Shows an image-and-text course's detail page. It follows the same load path as the audio page:
 * the code comes from saved state or the intent, the presenter loads it, and showCourseDetail
 * renders the result. Differences: onReloadDate shows no dialog, and there is no cover icon
 * action. Only the first result builds the cover, the buy bar and the fragment; later results are
 * passed to the existing fragment's bindComments. onDestroy broadcasts a statistics intent
 * carrying the entry code and end.
 */
package com.belneren.mexue.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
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

public class CourseDetailImageContentActivity extends BaseActivity implements CourseDetailView{

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_cover)
    ImageView mImageViewCover;
    @BindView(R.id.bm_price)
    TextView bm_price;
    @BindView(R.id.bm_buy)
    Button   bm_buy;
    @BindView(R.id.fl_buy)
    FrameLayout fl_buy;


    private CourseDetailPresenter presenter;
    private String courseCode;
    /**
     * Read from the "position" extra. It is not saved in outState, but it is read again from the
     * intent on each onCreate.
     */
    private String entryCode;
    private CourseDetailInfo courseDetailInfo;
    private CourseDetailFragment detailFragment;

    public static Intent createIntent(Context context,String codeId) {
        Intent intent = new Intent(context, CourseDetailImageContentActivity.class);
        intent.putExtra("codeId",codeId);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The broadcast is sent after super.onDestroy. It uses the action "com.statistics.parent"
        // and the fixed module code "content".
        Intent statistics_parent = new Intent();
        statistics_parent.setAction("com.statistics.parent");
        statistics_parent.putExtra("moduleCode", "content");
        statistics_parent.putExtra("entryCode", entryCode);
        // Concatenating with an empty string sends end as a String extra, so receivers must read
        // it as a string.
        statistics_parent.putExtra("number", "" + end);
        sendBroadcast(statistics_parent);
    }

    @Override
    public void onReloadDate() {
        // Unlike the audio page, no dialog is shown here, yet showCourseDetail still calls
        // dismissSmallDialog.
        loadCourseDetail(courseCode);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("codeId", this.courseCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_courseware_imagecontent);
        this.setGoneToobar(true);
        entryCode=getIntent().getStringExtra("position");
        presenter = new CourseDetailPresenter(this);
        // A saved code wins over the intent extra, so a recreated activity reloads the same
        // course.
        if (savedInstanceState!=null) {
            courseCode = savedInstanceState.getString("codeId");
        }else {
            courseCode = getIntent().getStringExtra("codeId");
        }
        super.showDefaultView(true);
    }

    private void loadCourseDetail(String codeId){
        presenter.loadCourseDetail(codeId);
    }

    @OnClick({R.id.btn_back, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_share:
                // Share is ignored until a detail is stored, since showShareDialog dereferences
                // it.
                if (courseDetailInfo != null) {
                    showShareDialog();
                }
                break;
        }
    }

    private void showShareDialog() {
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
        if(courseDetailInfo!=null){
            this.courseDetailInfo=courseDetailInfo;
            // Once the fragment exists, a new result only refreshes it through bindComments, and
            // the cover, price and buy bar keep their first values.
            if(detailFragment!=null){
                detailFragment.bindComments(courseDetailInfo);
            }else{
                GlideImageUtils.load(courseDetailInfo.getCourse().getFrontImg(),mImageViewCover);
                final Course course = courseDetailInfo.getCourse();
                // The buy bar is shown with the sale price and an order action only when the
                // course is not bought.
                if(!course.isBuy()&&fl_buy!=null){
                    fl_buy.setVisibility(View.VISIBLE);
                    bm_price.setText(course.getSalePrice());
                    bm_buy.setOnClickListener(view -> openOrderPage(course,view));
                }
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                detailFragment = CourseDetailFragment.newInstance(courseDetailInfo);
                fragmentTransaction.replace(R.id.rl_below_info, detailFragment);
                // commitAllowingStateLoss lets the fragment be added even if the result arrives
                // after state was saved.
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Opens the course's order URL in the web page launcher.
     */
    private void openOrderPage(Course course, View view) {
        WebLauncher.from(this).setUrl(course.getOrderUrl()).start();
    }
}
