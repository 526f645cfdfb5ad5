/*
 * Shows one course: when the presenter's result says the course is bought, the video starts
 * playing; otherwise a price bar appears whose button launches the order URL through WebLauncher.
 * In both cases a CourseDetailFragment is installed below the player. The course code comes from
 * the "codeId" extra or from saved state, and the presenter reports back through showCourseDetail.
 * When the fragment asks for more comments, needReload is set, so the next onRestart reloads the
 * detail and only the fragment's comments are rebound. On destroy, a statistics broadcast sends
 * the entry code and the inherited end value.
 */
package com.belneren.mexue.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.mine.bean.Course;
import com.belneren.mexue.mine.bean.CourseDetailInfo;
import com.belneren.mexue.mine.fragment.CourseDetailFragment;
import com.belneren.mexue.mine.presenter.CourseDetailPresenter;
import com.belneren.mexue.mine.share.ShareConfigDialog;
import com.belneren.mexue.mine.share.ShareHelper;
import com.belneren.mexue.mine.view.CourseDetailView;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.web.WebLauncher;

/**
 * 视频详情界面
 * 请求成功-》课程详情信息-》判断是否已经购买-》播放界面
 */
public class CourseDetailVideoActivity extends MediaPlayActivity implements CourseDetailView, CourseDetailFragment.OnMoreCommentListener {
    private ImageView shareView;
    private TextView priceView;
    private Button buyButton;
    private CourseDetailPresenter coursePresenter;
    private FrameLayout buyLayout;
    /**
     * Set true by the fragment's more-comment callback and cleared by the next showCourseDetail;
     * while true, that call only refreshes comments.
     */
    private boolean needReload;
    private CourseDetailFragment detailFragment;
    private String courseCode;
    /**
     * Holds the last detail from the presenter; it is null until the first result, and share taps
     * are ignored until then.
     */
    private CourseDetailInfo courseDetail;
    /**
     * Read from the "position" extra, which newIntent does not set, so it stays null unless the
     * caller adds that extra.
     */
    private String entryCode;

    /**
     * Only codeId is put here; onCreate reads the same key.
     */
    public static Intent newIntent(Context context, String codeId) {
        Intent intent = new Intent(context, CourseDetailVideoActivity.class);
        intent.putExtra("codeId", codeId);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent();
        intent.setAction("com.statistics.parent");
        intent.putExtra("moduleCode", "content");
        intent.putExtra("entryCode", entryCode);
        // end is inherited from MediaPlayActivity; concatenating it with "" sends it as a string.
        intent.putExtra("number", "" + end);
        sendBroadcast(intent);
    }

    @Override
    public void onReloadDate() {
        // Reloads with courseCode, so it relies on onCreate having set that field.
        loadCourseDetail(courseCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.course_detail));
        setGoneToobar(true);
        entryCode=getIntent().getStringExtra("position");
        // After recreation, the code saved in onSaveInstanceState is used; on a first start, it
        // comes from the intent.
        if (savedInstanceState != null)
            courseCode = savedInstanceState.getString("codeId");
        else
            courseCode = getIntent().getStringExtra("codeId");

        coursePresenter = new CourseDetailPresenter(this);

        buyButton = (Button) findViewById(R.id.bm_buy);
        priceView = (TextView) findViewById(R.id.bm_price);
        shareView = (ImageView) findViewById(R.id.iv_share);
        findViewById(R.id.iv_share).setOnClickListener(v -> onShareClicked(v));
        // onCreate starts no request itself; loadCourseDetail is reached only through onReloadDate
        // or, when needReload is set, through onRestart.
        showDefaultView(true);
    }

    private void onShareClicked(View v) {
        if (courseDetail != null)
            showShareDialog();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("codeId", courseCode);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads only after the fragment has asked for more comments, so returning from other
        // screens does not refetch.
        if (needReload)
            loadCourseDetail(courseCode);
    }

    private void loadCourseDetail(String code) {
        coursePresenter.loadCourseDetail(code);
    }

    @Override
    protected void hideDetailView() {
        if (null != detailFragment) {
            // commitAllowingStateLoss lets the transaction go through even after the activity has
            // saved its state, where a plain commit would throw IllegalStateException.
            getSupportFragmentManager().beginTransaction()
                    .hide(detailFragment).commitAllowingStateLoss();
        }
        // buyLayout is looked up only for unbought courses, so for bought ones it stays null and
        // only the fragment is toggled.
        if (buyLayout != null)
            buyLayout.setVisibility(View.GONE);
    }

    @Override
    protected void showDetailView() {
        if (null != detailFragment) {
            getSupportFragmentManager().beginTransaction()
                    .show(detailFragment).commitAllowingStateLoss();
        }
        if (buyLayout != null)
            buyLayout.setVisibility(View.VISIBLE);
    }

    private void showShareDialog() {
        new ShareConfigDialog(this)
                .setPlatforms(ShareHelper.getPlatforms(this))
                .setShareContent(courseDetail.getShareTitle(), courseDetail.getShareDesc(),
                        courseDetail.getShareOutLink())
                .show();
    }

    private void bindCourseDetail(CourseDetailInfo info) {
        dismissSmallDialog();
        if (info != null) {
            // Any exception thrown while binding, for example from a null course, is logged and
            // reported with a failure toast instead of crashing the screen.
            try {
                final Course course = info.getCourse();
                // Bought courses start playback directly; otherwise the buy bar is shown, but only
                // if priceView was found in onCreate.
                if (course.isBuy()) {
                    playVideo(course.getCourseUrl(), course.getTitle());
                } else if (priceView != null) {
                    buyLayout = (FrameLayout) findViewById(R.id.fl_buy);
                    buyLayout.setVisibility(View.VISIBLE);
                    priceView.setText(course.getSalePrice());
                    // course is final so this click listener can capture it and open its order
                    // URL.
                    buyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebLauncher.from(CourseDetailVideoActivity.this)
                                    .setUrl(course.getOrderUrl())
                                    .start();
                        }
                    });
                }
                showCoverImage(course.getFrontImg());
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager
                        .beginTransaction();
                // Each full bind creates a new fragment, and replace swaps out any earlier one in
                // rl_below_info.
                detailFragment = CourseDetailFragment
                        .newInstance(info);
                detailFragment.setOnMoreCommentListener(this);
                fragmentTransaction.replace(R.id.rl_below_info, detailFragment);
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToastText(this, "课程详情加载失败");
            }
        }
    }


    @Override
    public void onMoreComment() {
        // Only marks the reload; the fetch happens in onRestart when the user comes back to this
        // activity.
        needReload = true;
    }


    @Override
    protected void showBuyRequiredTip() {
        ToastUtil.showToastText(this, "购买课程后才能观看视频课程");
    }

    @Override
    public void showCourseDetail(CourseDetailInfo info) {
        dismissSmallDialog();
        courseDetail = info;
        // The flag is cleared first so that a later result rebuilds the whole screen again.
        if (needReload) {
            needReload = false;
            try {
                if (detailFragment != null)
                    detailFragment.bindComments(info);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            bindCourseDetail(info);
        }
    }
}
