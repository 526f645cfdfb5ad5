/*
 * Collects a feedback text and optional pictures and posts them, together with device details,
 * through SubmitParamsPresenter. The title bar's action text turns blue once the trimmed text is 6
 * to 149 characters long. Tapping it then either submits at once or, when pictures are attached,
 * hands their paths to ImageUploadManager first. The upload callback onUploadFinished copies the
 * returned file ids into imageIds and calls submitFeedback, which numbers them as image1, image2
 * and so on. A successful response shows a toast and closes the screen, and onDestroy clears the
 * compression directory.
 */
package com.belneren.mexue.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.callback.UploadCallback;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.EmptyBean;
import com.belneren.mexue.bean.PicShowBean;
import com.belneren.mexue.bean.UpLoadFileBean;
import com.belneren.mexue.mine.bean.UploadAvaterBean;
import com.belneren.mexue.mine.presenter.SubmitParamsPresenter;
import com.belneren.mexue.mine.view.EmptyCallbackView;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.tinker.SampleApplicationLike;
import com.belneren.mexue.upload.ImageUploadManager;
import com.belneren.mexue.util.AppUtil;
import com.belneren.mexue.util.ImageUtil;
import com.belneren.mexue.util.NetworkUtil;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.widget.publish.PublishPicView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FeedRecordActivity extends BaseActivity implements UploadCallback,EmptyCallbackView {
    @BindView(R.id.fb_send_content)
    EditText fbSendContent;
    @BindView(R.id.pic_view)
    PublishPicView picview;
    private String content;
    private ImageUploadManager uploader;
    private SubmitParamsPresenter feedPresenter;
    /**
     * 反馈原因
     */
    private String reasonName = "";
    /**
     * Set once in onCreate: "1" when the caller passed a reasonName extra, "2" for plain feedback.
     */
    private String feedbackType = "";
    /**
     * Sent as is, or as an empty string when the extra is missing.
     */
    private String oppUserId = "";

    /**
     * File ids from the latest upload, in the order the uploader returned them.
     */
    private List<String> imageIds = new ArrayList<>();
    /**
     * picking mirrors the uploader's state through onUploadStateChanged and is reset after a pick
     * returns; uploadFlag keeps the last upload's success.
     */
    private boolean uploadFlag, picking;

    public static Intent newIntent(Context context) {
        return new Intent(context, FeedRecordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seeting_feed_info);
        setTitle(getResources().getString(R.string.feed_record_title));
        setDescText(getResources().getString(R.string.feed_subit));
        setTextColor(descView, R.color.rgb999999);
        uploader = new ImageUploadManager(this);
        feedPresenter = new SubmitParamsPresenter(this);

        reasonName = getIntent().getStringExtra("reasonName");
        oppUserId = getIntent().getStringExtra("oppUserId");
        // getStringExtra returns null for a missing extra; it is replaced with "" so the "title"
        // parameter is never null.
        if (TextUtils.isEmpty(reasonName)) {
            feedbackType = "2";
            reasonName="";
        } else{
            feedbackType = "1";
        }

        if(TextUtils.isEmpty(oppUserId)){
            oppUserId="";
        }

        setupContentWatcher();
    }

    private void setupContentWatcher() {
        fbSendContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-reads the whole field on every change; trimming means leading and trailing
                // spaces do not count toward the limit.
                content = fbSendContent.getText().toString().trim();
                // Applies the same rule that onClickDescView enforces: "hello" (5 characters)
                // stays grey, "hello!" (6) turns blue, and 150 characters turn grey again.
                if(content.length()>5&&content.length()<150) {
                    setTextColor(descView, R.color.rgb4a90e2);
                }else{
                    setTextColor(descView, R.color.rgb999999);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onClickDescView() {
        super.onClickDescView();
        content = fbSendContent.getText().toString().trim();
        // With pictures, submitFeedback is not called here; it runs from onUploadFinished. Text
        // outside 6–149 characters does nothing.
        if (content.length()>5&&content.length()<150&&picview.getData().size()!=0) {
            showSmallDialog();
            // Each attached picture's local path, in display order, becomes one upload source.
            List<String> sourcePaths = new ArrayList<>();
            if(picview.getData()!=null&&picview.getData().size()>0) {
                for (int i = 0; i < picview.getData().size(); i++) {
                    sourcePaths.add(picview.getData().get(i).getImgUrl());
                }
                // Results come back through this activity's UploadCallback methods, which is why
                // submitFeedback is not called here.
                uploader.compressAndUpload(this, "/mobile/api/feedBack", "upload_feedback_file", sourcePaths, false);
            }
        }else if(content.length()>5&&content.length()<150){
            showSmallDialog();
            submitFeedback();
        }
    }

    /**
     * Maps both null and "" to "", so the model parameter is never null.
     */
    private String nullToEmpty(String ss) {
        if (TextUtils.isEmpty(ss)) {
            ss = "";
        }
        return ss;
    }

    public void submitFeedback() {
        // onClickDescView shows the dialog too; on the upload path, onUploadFinished dismisses it
        // just before this call, so it is shown again for the submit request.
        showSmallDialog();
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        // The m, clientType and userType values are fixed for every request; the other entries
        // vary with the screen's state and the device.
        params.put("m", "save_feedback");
        params.put("feedbackType", feedbackType);
        params.put("clientType", "2");
        params.put("appVersion", AppUtil.getVersionName(SampleApplicationLike.mContext));
        params.put("sysVersion", Build.VERSION.RELEASE);
        params.put("signalType", NetworkUtil.getSignalType(SampleApplicationLike.mContext));
        params.put("signalStrength", "");
        params.put("model", nullToEmpty(Build.MODEL));
        params.put("channel", AppUtil.getAppInfo(SampleApplicationLike.mContext));
        params.put("title", reasonName);
        params.put("userType", "3");
        params.put("oppUserId", oppUserId);
        if(imageIds!=null&&imageIds.size()>0) {
            // Keys are one-based: ids ["a", "b"] become image1=a and image2=b, and with no ids no
            // image keys are sent.
            for (int i = 0; i < imageIds.size(); i++) {
                params.put("image" + (i + 1), imageIds.get(i));
            }
        }

        feedPresenter.submitParams(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the picture list unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request code 1 is the picture pick, whose selected paths arrive under
            // "select_result".
            case 1: {
                if (data == null) {
                    return;
                }
                final ArrayList<String> picPathList = data
                        .getStringArrayListExtra("select_result");
                if (picPathList != null && picPathList.size() > 0) {

                    // Each returned path becomes a PicShowBean whose image URL is that local path.
                    List<PicShowBean> picBeans = new ArrayList<>();
                    for (int i = 0; i < picPathList.size(); i++) {
                        PicShowBean bean = new PicShowBean();
                        bean.setImgUrl(picPathList.get(i));
                        picBeans.add(bean);
                    }
                    picview.addPics(picBeans);
                }
                picking = false;
            }
            break;
            default:
        }

    }

    @Override
    public void onUploadStateChanged(boolean show) {
        picking = show;
    }

    @Override
    public void onUploadFinished(LinkedList<UpLoadFileBean> ids, boolean success) {
        // submitFeedback runs whatever the upload outcome; success is only stored in uploadFlag.
        // Each callback's ids replace those already in imageIds.
        uploadFlag = success;
        dismissSmallDialog();
        imageIds.clear();
        // ids is used without a null check, so the uploader has to pass a list even when success
        // is false.
        for (int i = 0; i < ids.size(); i++) {
            imageIds.add(ids.get(i).getFileId());
        }
        //图片上传成功
        submitFeedback();
    }

    @Override
    public void onUploadProgress(int progress, int size) {

    }

    @Override
    public void onEmptyCallbackResult(Response<EmptyBean> response) {
        dismissSmallDialog();
        // On failure the dialog is dismissed but the screen stays open with its input, so the user
        // can tap submit again.
        if(response.isSuccess()){
            ToastUtil.showToast(R.string.feed_success);
            finish();
        }
    }

    @Override
    public void onAvatarUploaded(Response<UploadAvaterBean> response) {

    }
    @Override
    protected void onDestroy() {
        // Clears ImageUtil's compression directory when the screen goes away, whether or not
        // feedback was sent.
        ImageUtil.deleteRecursively(ImageUtil.getCompressDir());
        super.onDestroy();
    }
}
