/*
 * Shows three practice-experience rows, each a thumbnail plus text, built from a PracticeData
 * page, and tells the hosting PagingActivity whether the page is complete. Tapping a row opens
 * either a text dialog or a popup. The popup registers this view and the row index with the
 * activity, then starts an album (request 20001) or a photo editor (10001) for a result. Results
 * come back through loadImage or uploadImages; uploads go through ImageUploadManager, whose
 * onUploadFinished callback redraws the thumbnail and saves the new ids through the activity.
 * targetImage and pendingIndex carry the chosen row from the tap to that later result, and
 * mContext is cast to PagingActivity throughout.
 */
package com.belneren.mexue.web.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.UpLoadFileBean;
import com.belneren.mexue.callback.UploadCallback;
import com.belneren.mexue.dialog.InputDialogs;
import com.belneren.mexue.dialog.NormalRemindDialog;
import com.belneren.mexue.mine.bean.UploadAvaterBean;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.upload.ImageUploadManager;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUtil;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.web.activity.PagingActivity;
import com.belneren.mexue.web.activity.PhotoEditRotateActivity;
import com.belneren.mexue.web.bean.GrowthBean;
import com.belneren.mexue.web.bean.PracticeData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PracticeExperience extends GrowthBaseView implements UploadCallback {

    LinearLayout introduceLayout;
    PracticeData data;
    /**
     * ImageView of the row whose picker or editor was opened last; loadImage and onUploadFinished
     * draw into it.
     */
    ImageView targetImage;
    /**
     * Passed unchanged to compressAndUpload.
     */
    boolean compress = false;
    private ImageUploadManager uploadPresenter;
    /**
     * Row index of the upload in flight, set by uploadImages and read by onUploadFinished; -1
     * before the first upload.
     */
    int pendingIndex = -1;
    View emptyView;
    public PracticeExperience(Context context) {
        super(context);
    }
    @Override
    public void initViews() {
        // This view receives the uploader's callbacks, including onUploadFinished.
        uploadPresenter = new ImageUploadManager(this);
        introduceLayout = layoutView.findViewById(R.id.layout_introduce);
    }
    /**
     * Stores the page and reports completion with animation, but does not rebuild the rows;
     * setData does that.
     */
    public void setDataBean(PracticeData dataBean) {
        data = dataBean;
        updateCompletion(data.getGrowth(), true);
    }


    private void updateCompletion(List<GrowthBean> data, boolean animation) {
        // With fewer than three entries nothing is reported to the activity.
        if (data == null || data.size() < 3){
            return;
        }
        boolean isExperienceComplete = true;
        // The page counts as complete only when each of the first three entries has both text and
        // an image id.
        for (int i=0; i<3; i++){
            if(TextUtils.isEmpty(data.get(i).getContent()) || TextUtils.isEmpty(data.get(i).getImgId())){
                isExperienceComplete = false;
                break;
            }
        }
        PagingActivity activity = (PagingActivity) mContext;
        activity.updateNotCompleteNumber(pageNumber, isExperienceComplete, animation);
    }
    public void setData(PracticeData page) {
        data = page;
        // Old rows are removed first so repeated calls do not stack rows.
        introduceLayout.removeAllViews();
        List<GrowthBean> growthBeans = data.getGrowth();
        updateCompletion(growthBeans,false);
        // Exactly three rows are built: entries beyond the third are ignored and missing ones
        // become blank rows, e.g. two entries give rows 0 and 1 from data and a blank row 2.
        if (growthBeans == null || growthBeans.size() == 0){
            for (int i = 0; i < 3; i++) {
                addItemView(i, "", "");
            }
        }else{
            for (int i=0; i<3; i++){
                if (i <= growthBeans.size()-1){
                    addItemView(i,growthBeans.get(i).getImgUrl(), growthBeans.get(i).getContent());
                }else{
                    addItemView(i,"", "");
                }
            }
        }
    }

    private void addItemView(int index, String url, String text) {

        View experienceItem = LayoutInflater.from(mContext).inflate(R.layout.practice_experience_items, null);
        ImageView imageView = experienceItem.findViewById(R.id.image);
        TextView editText = experienceItem.findViewById(R.id.experience_text);
        RelativeLayout uploadBtnLayout = experienceItem.findViewById(R.id.layout_btn);
        imageView.setTag(index);
        editText.setText(text);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text can be edited only once the entry has an image; otherwise a dialog offers
                // an upload, and confirming it targets this row's image before opening the album.
                if (data.getGrowth() != null && data.getGrowth().size() > index){
                    if (TextUtils.isEmpty(data.getGrowth().get(index).getImgUrl())) {
                        new NormalRemindDialog(mContext, new NormalRemindDialog.OnRemindListener() {
                            @Override
                            public void onRemind(View view) {
                                if (view.getId() == R.id.sure_btn) {
                                    targetImage = imageView;
                                    openAlbum(index);
                                }
                            }
                        }).setContentRes(R.string.not_upload_pic).setSureTextRes(R.string.upload_text).show();
                    }
                    else{
                        showEditDialog(data.getGrowth().get(index).getId(), (TextView) v);
                    }
                } else {
                    new NormalRemindDialog(mContext, new NormalRemindDialog.OnRemindListener() {
                        @Override
                        public void onRemind(View view) {
                            if (view.getId() == R.id.sure_btn) {
                                targetImage = imageView;
                                openAlbum(index);
                            }
                        }
                    }).setContentRes(R.string.not_upload_pic).setSureTextRes(R.string.upload_text).show();
                }
            }
        });
        uploadBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is set before branching so the album or editor result lands on this
                // row.
                targetImage = imageView;
                // An entry with an image opens the editor; an entry without one, or no entry yet,
                // opens the album.
                if (data.getGrowth() != null && data.getGrowth().size() > index) {
                    if (TextUtils.isEmpty(data.getGrowth().get(index).getImgUrl())) {
                        openAlbum(index);
                    }
                    else{
                        openPhotoEditor(index);
                    }
                }
                else{
                    openAlbum(index);
                }
            }
        });
        int dpWidth = dpToPx(mContext, 68);
        int dpHeight = dpToPx(mContext, 90);
        int degree = 0;
        int bright = 0;
        // Rotation and brightness come from the stored entry; rows without one use 0.
        if (data.getGrowth() != null && data.getGrowth().size() > index) {
            degree = data.getGrowth().get(index).getDegree();
            bright = data.getGrowth().get(index).getBright();
        }
        // dpWidth already holds pixels from dpToPx.
        String imageUrl = buildImageUrl(url, dpWidth, degree, bright);
        GlideImageUtils.loadRoundedWithCorner(imageUrl, imageView, R.drawable.growth_vertical_default, 5);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,  dpToPx(mContext, 5), 0, 0);
        introduceLayout.addView(experienceItem, params);
    }

    private String buildImageUrl(String url, int dpWidth, int degree, int bright) {
        // An empty url yields this fixed string instead of a processed url.
        String imgUrl = "mexue";
        if (!TextUtils.isEmpty(url)) {
            // Appends width, brightness and, only when degree mod 360 is positive, rotation; e.g.
            // "a.jpg", width 136, degree 450, bright 0 gives
            // "a.jpg?x-oss-process=image/resize,w_136/bright,0/rotate,90". Negative degrees add no
            // rotation, and the url is assumed to carry no query yet.
            url += "?x-oss-process=image";
            url += "/resize,w_" + dpWidth; //固定死宽度
            url += ("/bright," + bright);
            if (degree > 0) {
                int bigDegree = degree % 360;
                if (bigDegree != 0) {
                    url += ("/rotate," + String.valueOf(bigDegree));
                }
            }
            imgUrl = url;
        }
        return imgUrl;
    }

    private void openAlbum(final int index) {
        PhotoEditPopup.PhotoEditBuilder builder = new PhotoEditPopup.PhotoEditBuilder((Activity)mContext);
        PhotoEditPopup uploadImagePopWindow = builder.setAddVisible(true).setAddListener(new PhotoEditPopup.PhotoAddListener() {
            @Override
            public void onAddBtnClick(View view) {
                // growthId stays empty when the entry is missing or has no id.
                String pageId = data.getPageId2();
                String growthId = "";
                if (data.getGrowth() != null && data.getGrowth().size() > index) {
                    if (!TextUtils.isEmpty(data.getGrowth().get(index).getId())){
                        growthId = data.getGrowth().get(index).getId();
                    }
                }
                PagingActivity activity = (PagingActivity) mContext;
                // The activity learns which view, row and ids the result belongs to before the
                // album starts, so it can route the result back here.
                activity.setCurrentViewWithIndex(PracticeExperience.this, index, pageId, growthId);
                Intent intent = GrowthPhotoAlbum.newIntent(mContext, "growth", termId, 1, 1, true);
                ((BaseActivity)mContext).startActivityForResult(intent, 20001);
            }
        }).build();
        uploadImagePopWindow.showAtLocation(layoutView, Gravity.BOTTOM, 0, 0);
    }
    private void openPhotoEditor(final int index) {
        PhotoEditPopup.PhotoEditBuilder builder = new PhotoEditPopup.PhotoEditBuilder((Activity)mContext);
        PhotoEditPopup photoEditPopWindow = builder.setEditVisible(true).setEditListener(new PhotoEditPopup.PhotoEditListener() {
            @Override
            public void onEditBtnClick(View view) {
                String pageId = data.getPageId2();
                String growthId = "";
                String url = "";
                String growthImgUrl = "";
                String imgId = "";
                String viewImgId = "";
                int degree = 0;
                int bright = 0;
                // The editor is opened only for rows with an image, but a missing entry still
                // falls back to empty strings and zero.
                if (data.getGrowth() != null && data.getGrowth().size() > index) {
                    if (!TextUtils.isEmpty(data.getGrowth().get(index).getId())){
                        growthId = data.getGrowth().get(index).getId();
                    }
                    url = data.getGrowth().get(index).getImgUrl();
                    growthImgUrl = data.getGrowth().get(index).getViewImgUrl();
                    imgId = data.getGrowth().get(index).getImgId();
                    viewImgId = data.getGrowth().get(index).getViewImgId();
                    degree = data.getGrowth().get(index).getDegree();
                    bright = data.getGrowth().get(index).getBright();
                }
                PagingActivity activity = (PagingActivity) mContext;
                activity.setCurrentViewWithIndex(PracticeExperience.this, index, pageId, growthId);
                // Passes the entry's stored urls, ids, rotation and brightness to the editor.
                Intent intent1 = PhotoEditRotateActivity.createIntent(mContext, url, growthImgUrl, imgId, viewImgId, degree, bright, termId, 1);
                activity.startActivityForResult(intent1, 10001);
            }
        }).build();
        photoEditPopWindow.showAtLocation(layoutView, Gravity.BOTTOM, 0, 0);
    }
    public void loadImage(String portraitPath, int degree, int bright) {
        // Does nothing until a row has been targeted by a tap.
        if (targetImage != null) {
            int w = dpToPx(mContext, 68);
            int h = dpToPx(mContext, 90);
            String imageUrl = buildImageUrl(portraitPath,w, degree, bright);
            GlideImageUtils.loadRoundedWithCorner(imageUrl, targetImage, R.drawable.growth_vertical_default, 5);
        }
    }

    /**
     * 上传选中的图片，index 为对应条目位置
     */
    public void uploadImages(ArrayList<String> list, int index) {
        // The index is kept for onUploadFinished, and the uploader's file list is cleared before
        // the new batch is added.
        pendingIndex = index;
        uploadPresenter.clearFileList();
        showSmallDialog();
        uploadPresenter.compressAndUpload(mContext, "/mobile/api/growth", "uploadImg", list, compress);
    }
    @Override
    public int getLayoutId() {
        return R.layout.practice_experience_layout;
    }
    @Override
    public void onUploadFinished(LinkedList<UpLoadFileBean> fileList, boolean isCompress) {
        dismissSmallDialog();
        // isCompress serves as the success flag, and only the first uploaded file is used.
        if (isCompress) {
            String pageId = data.getPageId2();
            String growthId = "";
            // growthId stays empty when pendingIndex has no matching entry.
            if (data.getGrowth() != null && data.getGrowth().size() > pendingIndex) {
                if (!TextUtils.isEmpty(data.getGrowth().get(pendingIndex).getId())) { growthId = data.getGrowth().get(pendingIndex).getId();}
            }
            String growthImgUrl = fileList.get(0).getImgUrl();
            String imgId = fileList.get(0).getFileId();
            String viewImgId = fileList.get(0).getViewImgId();
            if (targetImage != null && !TextUtils.isEmpty(growthImgUrl)) {
                int dpWidth = dpToPx(mContext, 68);
                int dpHeight = dpToPx(mContext, 90);
                // The new thumbnail uses zero rotation and brightness, and the save below passes
                // "0" for its last two arguments.
                String imageUrl = buildImageUrl(growthImgUrl, dpWidth, 0, 0);
                GlideImageUtils.loadRoundedWithCorner(imageUrl, targetImage, R.drawable.growth_vertical_default, 5);
            }
            PagingActivity activity = (PagingActivity) mContext;
            activity.saveGrowthDetailWithIds(pageId, growthId, imgId, viewImgId, "0", "0");
        } else {
            ToastUtil.showToast(R.string.picture_upload_failed);
        }
        // The compression directory is cleared after both success and failure.
        ImageUtil.deleteRecursively(ImageUtil.getCompressDir());
    }
    @Override
    public void onUploadStateChanged(boolean flag) {}
    @Override
    public void onAvatarUploaded(Response<UploadAvaterBean> bean) {}
    @Override
    public void onUploadProgress(int position, int totals) {}
    private void showEditDialog(final String growtyId, final TextView view) {
        final InputDialogs.InputFieldDialog updateDialog = new InputDialogs.InputFieldDialog(mContext);
        // Input is capped at 80 characters and starts with the row's current text.
        updateDialog.setMaxLength(80).setTitle(mContext.getResources().getString(R.string.xinde_tihui))
                .setHint(mContext.getResources().getString(R.string.add_xinde_tihui_remind))
                .setContent(view.getText().toString())
                .setOnConfigClickListener((content) -> saveText(view, growtyId, content)).create().show();
    }
    private void saveText(final TextView view, String growtyId, String content) {
        // The row shows the new text at once, before the save request.
        view.setText(content);
        PagingActivity activity = (PagingActivity) mContext;
        // Registers this view with index -1 and empty ids, so no row is targeted, before the
        // comment is saved.
        activity.setCurrentViewWithIndex(PracticeExperience.this, -1, "", "");
        activity.saveCommentItem(growtyId, content);
    }

    private int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncation rounds to the nearest pixel; 5 dp at density 1.5 gives 7.5
        // + 0.5 = 8 instead of 7. The density comes from the given context, not from the system
        // resources.
        return (int) (dp * metrics.density + 0.5f);
    }
}
