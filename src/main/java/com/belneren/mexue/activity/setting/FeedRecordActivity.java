/*
 * Feedback screen where the user types text, attaches up to three images and submits both through
 * the presenter. Submit checks connectivity, then hands the trimmed text and user type to the
 * presenter. The presenter drives the view back through callbacks: validation toasts,
 * beforeCommit, and then commitSuccess or commitError. The image grid adapter reports camera,
 * click and delete events, which end up in the presenter. Results from the image selector and
 * preview screens come back through onActivityResult and are passed straight to the presenter,
 * which pushes the updated path list to showAddedImages.
 */
package com.belneren.mexue.activity.setting;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.activity.growup.MultiImageSelectorActivity;
import com.belneren.mexue.activity.growup.PreviewPicture;
import com.belneren.mexue.activity.setting.presenter.FeedRecord.FeedRecordContract;
import com.belneren.mexue.activity.setting.presenter.FeedRecord.FeedRecordPresenter;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.adapter.message.ShowImage;
import com.belneren.mexue.model.user.UserInformation;
import com.belneren.mexue.util.KeyBoardUtils;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.MGridView;
import com.belneren.sdk.utils.NetUtils;
import com.belneren.sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedRecordActivity extends BaseActivity implements View.OnClickListener, ShowImage.PictCamerable, FeedRecordContract.View, ShowImage.ImageDeleteListener {

    private UserInformation userInfo;

    /**
     * Upper limit on attached images, passed to the grid adapter; the too-many message shown by
     * showPicTooMore is a string resource named for three images.
     */
    private final int PIC_MAX_COUNT = 3;

    private FeedRecordContract.Presenter mPresenter;

    /**
     * 已选择的图片列表
     */
    private MGridView picGridView;
    private TextView title_name;
    private TextView back;
    private TextView rightBtn;
    private EditText inputEdit;
    private String mContactStr;
    private Resources resources;

    /**
     * Request code for opening the full-size preview from showBigImage; its result reaches the
     * presenter through onActivityResult.
     */
    public static final int DELETE_PICTRUE=0x1002;
    private ShowImage mShowImageAda;
    /**
     * Request code for the multi-image selector launched by showMultiImageSelector.
     */
    public static int SELECT_PICTRUE = 0x1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seeting_feed_info);
        userInfo = new UserInformation(this);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setVisibility(View.VISIBLE);
        title_name.setText(getString(R.string.feed_record_title));
        back = (TextView) findViewById(R.id.title_return);
        back.setVisibility(View.VISIBLE);
        rightBtn = (TextView) findViewById(R.id.title_right_tv);
        rightBtn.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        rightBtn.setText(getString(R.string.feed_subit));
        rightBtn.setOnClickListener(this);

        inputEdit = (EditText) findViewById(R.id.fb_send_content);
        mContactStr = getString(R.string.feed_content_notnull);
        resources = getResources();
        picGridView = (MGridView) findViewById(R.id.growth_send_pic);

        // mPresenter is only ever assigned in setPresenter, so this constructor must call back
        // into setPresenter before the adapter below is given mPresenter as its click listener and
        // before start is called.
        new FeedRecordPresenter(this, rmInstance);


        // Four columns with an add tile; taps on images go to the presenter, while camera and
        // delete events come to this activity and are forwarded.
        mShowImageAda = new ShowImage.Builder()
        .setColumn(4)
        .setPictCamerable(this)
        .setPicMaxCount(PIC_MAX_COUNT)
                .setClickListener(mPresenter)
                .setDeleteListener(this)
        .build(this, R.drawable.report_add);
        picGridView.setAdapter(mShowImageAda);

        // Runs only after the adapter exists, so anything the presenter pushes to showAddedImages
        // has a grid to update.
        mPresenter.start(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_return:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.title_right_tv:
                int type = NetUtils.getAPNType(getApplicationContext());
                // A type of -1 is treated as having no network, and the submit is dropped before
                // the presenter sees it.
                if (type == -1) {
                    ToastUtil.showToast(this, "网络连接异常，请稍后重试");
                    return;
                }
                // Leading and trailing whitespace is removed, so text made only of spaces reaches
                // the presenter as an empty string.
                String content = inputEdit.getText().toString().trim();
                String userType = userInfo.getUserType();
                mPresenter.submit(content, userType);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtils.onPageStart("mine.feedback");
        UMengUtils.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("mine.feedback");
        UMengUtils.onActivityPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShowDialog.dismissDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void takenPhone() {
        // The keyboard is hidden before the presenter opens the selector, so it does not stay over
        // the next screen.
        KeyBoardUtils.hideKeyboard(this);
        mPresenter.takePhone();
    }

    @Override
    public void setPresenter(FeedRecordContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showNoDataToast() {
        ToastUtil.showToast(this, mContactStr);
    }

    @Override
    public void showAddedImages(List<String> urlList) {
        gridViewDataChanged(urlList);
    }
    
    @Override
    public void showMultiImageSelector(int picCount, ArrayList<String> resultList) {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        // 最大图片选择数量
        intent.putExtra("max_select_count", picCount);
        // 默认选择
        intent.putStringArrayListExtra("default_list", resultList);
        startActivityForResult(intent, SELECT_PICTRUE);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void showPicTooMore() {
        StaticClass.showToast2(this, getString(R.string.up_picture_max_three));
    }

    @Override
    public void beforeCommit() {
        KeyBoardUtils.hideKeyboard(this);
        // The submit button is disabled while the request is in flight to block duplicate
        // submissions; commitError and the delayed task in commitSuccess enable it again.
        rightBtn.setClickable(false);
        ShowDialog.showDialog(this, "SendHomeworkActivity");
    }

    @Override
    public void commitSuccess() {
        ShowDialog.dismissDialog();
        String succ = resources.getString(R.string.feed_success);
        ToastUtil.showToast(this, succ);
        // The 2000 ms delay leaves the success toast visible before the screen closes.
        new Handler().postDelayed(new Runnable() {
            
            @Override
            public void run() {
                rightBtn.setClickable(true);
                finish();
            }
        }, 2000);
    }

    @Override
    public void commitError(String code) {
        ShowDialog.dismissDialog();
        rightBtn.setClickable(true);
        ToastUtil.showToast(this, getResources().getString(R.string.report_error) + code);
    }

    @Override
    public void showDataTooLong() {
        ToastUtil.showToast(this, getResources().getString(R.string.feed_content_toolong));
    }
    
    private void gridViewDataChanged(List<String> data) {
        // The adapter receives the presenter's whole current list and replaces its data, rather
        // than adding items one at a time.
        mShowImageAda.setDate(data);
    }
    
    @Override
    public void onDeleted(int order) {
        mPresenter.removeImage(order);
    }
    
    /**
     * Opens the preview at the tapped position; the preview's result comes back under
     * DELETE_PICTRUE and is handled by the presenter.
     */
    @Override
    public void showBigImage(ArrayList<String> imageList, int order) {
        Intent intent = new Intent();
        intent.setClass(this, PreviewPicture.class);
        intent.putStringArrayListExtra("urls", imageList);
        intent.putExtra("position", order);
        intent.putExtra("from", "growth");
        startActivityForResult(intent, DELETE_PICTRUE);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

}
