/*
 * Loads one course's detail by codeId and shows its cover, a buy bar and a CourseDetailFragment
 * below them. The codeId comes from saved state if present, otherwise from the launching intent,
 * and is saved again in onSaveInstanceState so a recreated activity reloads the same course. The
 * parsed CourseDetailInfo is kept in info, which the share and cover-tap handlers need before they
 * do anything. Request errors are ignored, so the screen stays blank apart from its static views.
 */
package com.belneren.mexue.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.webview.utils.WebViewLauncher;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.sdk.dialog.AndroidShare;
import com.belneren.mexue.mine.bean.Course;
import com.belneren.sdk.model.CourseDetailInfo;
import com.belneren.sdk.model.ShareParameter;
import com.belneren.sdk.utils.UrlUtil;
import com.squareup.picasso.Picasso;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CourseDetailAudioActivity extends BaseActivity {

    private ImageView mImageViewCover;
    private ImageView mImageViewCoverIcon;
    private FrameLayout fl_buy;
    private Button bm_buy;
    private TextView bm_price;
    /**
     * Assigned as soon as parsing succeeds, even when isSuccess is false, and stays null if
     * parsing throws.
     */
    private CourseDetailInfo info;
    private AndroidShare mShareDialog;
    private String codeId;

    private CourseDetailFragment courseDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courseware_audio);

        mImageViewCover = (ImageView) findViewById(R.id.iv_cover);
        mImageViewCoverIcon = (ImageView) findViewById(R.id.iv_cover_icon);

        mImageViewCoverIcon.setOnClickListener(onClickListener);
        fl_buy = (FrameLayout) findViewById(R.id.fl_buy);
        bm_buy = (Button) findViewById(R.id.bm_buy);
        bm_price = (TextView) findViewById(R.id.bm_price);

        findViewById(R.id.btn_back).setOnClickListener(onClickListener);
        findViewById(R.id.iv_share).setOnClickListener(onClickListener);

        // Saved state wins over the intent, so recreation uses the codeId saved in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            codeId = savedInstanceState.getString("codeId");
        } else {
            Intent intent = getIntent();
            codeId = intent.getStringExtra("codeId");
        }
        // Runs on every creation, including after recreation, so the detail is always fetched
        // again.
        volleyGetCourseDetailInfo(codeId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("codeId", codeId);
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_share:
                    if (null != info) {
                        share();
                    }
                    break;
                case R.id.iv_cover_icon:
                    if (null != info && null != info.getCourse() && !TextUtils.isEmpty(info.getCourse().getCourseUrl())) {
                        WebViewLauncher.of(CourseDetailAudioActivity.this).setUrl(info.getCourse().getCourseUrl()).startCommonActivity();
                    }
                    break;
                case R.id.btn_back:
                    finish();
                    break;
                default:
                    break;
            }
        }

    };

    private void volleyGetCourseDetailInfo(String codeId) {
        RequestMap params = new RequestMapChild(this);
        params.put("m", "getCourseDetailInfo");
        params.put("codeId", codeId);
        // The action id is -1, and requestListener never checks it.
        RequestManager.getInstance().post(UrlUtil.URL + UrlUtil.cmsPostPrex, params, requestListener, false, 30000, 1, -1);
    }

    RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        @Override
        public void onRequest() {
        }

        @Override
        public void onSuccess(String response, Map<String, String> respcookies, String url, int action) {
            Gson gson = new Gson();
            JsonReader reader = new JsonReader(new StringReader(response));
            try {
                // Any exception here, including one from a null course, is only printed, and
                // nothing is shown.
                info = gson.fromJson(reader, CourseDetailInfo.class);
                if (info.isSuccess()) {
                    Picasso.with(CourseDetailAudioActivity.this).load(info.getCourse().getFrontImg()).into(mImageViewCover);
                    final Course course = info.getCourse();

                    // The buy bar is shown only for courses not bought yet. The course is captured
                    // as final so the click listener can open its order URL.
                    if (!course.isBuy()) {//未购买
                        if (fl_buy != null) {
                            fl_buy.setVisibility(View.VISIBLE);
                            bm_price.setText(course.getSalePrice());
                            bm_buy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    WebViewLauncher.of(CourseDetailAudioActivity.this).setUrl(course.getOrderUrl()).startCommonActivity();
                                }
                            });

                        }
                    }

                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    // replace swaps out any earlier fragment in the container, so a repeated
                    // success does not stack fragments. commitAllowingStateLoss lets a late
                    // response commit even after state has been saved.
                    courseDetailFragment = CourseDetailFragment.newInstance(info);
                    transaction.replace(R.id.rl_below_info, courseDetailFragment);
                    transaction.commitAllowingStateLoss();
                } else {
                    StaticClass.showToast2(CourseDetailAudioActivity.this, info.getMsg());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result, String url, int action) {
        }
    };

    /**
     * 分享
     */
    private void share() {

        // The share dialog is built once and reused. The title, description and link are read from
        // info on every call.
        if (mShareDialog == null) {
            List<String> apps = new ArrayList<>();
            apps.add("weixinfriend");
            apps.add("weixincircle");
            apps.add("qqfriend");
            apps.add("qzone");
            apps.add("com.sina.weibo");
            apps.add("com.belneren.sdk.constants.copyUrl");
            mShareDialog = new AndroidShare(this, apps, R.string.share_title);
        }

        ShareParameter shareParameter = new ShareParameter();
        shareParameter.setTitle(info.getShareTitle());
        shareParameter.setContent(info.getShareDesc());
        shareParameter.setUrl(info.getShareOutLink());

        mShareDialog.showShareDialog(shareParameter);
    }
}
