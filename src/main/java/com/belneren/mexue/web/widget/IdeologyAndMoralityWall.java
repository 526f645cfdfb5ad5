/*
 * Shows one growth-book page with flower counts, an optional warning line and two photo slots,
 * left and right, each tied to a tag string. setData fills the texts, loads photos 0 and 1 into
 * the slots and installs the click handlers. A click opens a bottom popup: an edit action when the
 * slot's photo has an image id, or an add action otherwise. Either path first registers this view,
 * the slot tag, the page id and the photo record id with the host PagingActivity, then starts an
 * album (request 20001) or an editor (request 10001) for a result. The host then calls
 * uploadImages or showImage. onUploadFinished asks the host to save the new ids for the slot and
 * deletes the compressed files. The context must be a PagingActivity, since it is cast to one.
 */
package com.belneren.mexue.web.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.callback.UploadCallback;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.UpLoadFileBean;
import com.belneren.mexue.mine.bean.UploadAvaterBean;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.upload.ImageUploadManager;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtil;
import com.belneren.mexue.util.ImageUtil;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.web.activity.PagingActivity;
import com.belneren.mexue.web.activity.PhotoEditRotateActivity;
import com.belneren.mexue.web.bean.MoralityData;
import com.belneren.mexue.web.bean.PhotosBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class IdeologyAndMoralityWall extends GrowthBaseView implements UploadCallback {
    MoralityData moralityData;
    TextView titleView;
    TextView subTitleView;
    TextView totalNumView;
    TextView classNumView;
    TextView teacherNumView;
    TextView patriarchNumView;
    ImageView leftFlowerImage;
    ImageView rightFlowerImage;
    RelativeLayout leftFlowerLayout;
    RelativeLayout rightFlowerLayout;
    TextView bottomTextView;

    /**
     * Slot tag of the upload in progress, read back in onUploadFinished; one field, so only one
     * upload per view is tracked at a time.
     */
    String uploadKey;
    /**
     * Tags identify slots throughout; any tag that does not equal leftKey is treated as the right
     * slot.
     */
    String leftKey = "ideologyLeft";
    String rightKey = "ideologyRight";

    private ImageUploadManager uploader;
    /**
     * Reset to false each time the album opens and passed to compressAndUpload.
     */
    boolean uploading = false;

    public IdeologyAndMoralityWall(Context mContext) {
        super(mContext);
    }

    @Override
    public void initViews() {
        // This view is the upload callback, so upload results arrive in onUploadFinished.
        uploader = new ImageUploadManager(this);
        titleView = (TextView) layoutView.findViewById(R.id.title_subject);
        subTitleView = (TextView) layoutView.findViewById(R.id.sub_title);

        totalNumView = (TextView) layoutView.findViewById(R.id.total_num);
        classNumView = (TextView) layoutView.findViewById(R.id.class_num);
        teacherNumView = (TextView) layoutView.findViewById(R.id.teacher_num);
        patriarchNumView = (TextView) layoutView.findViewById(R.id.patriarch_num);
        leftFlowerImage = (ImageView) layoutView.findViewById(R.id.red_flower_image_left);
        rightFlowerImage = (ImageView) layoutView.findViewById(R.id.red_flower_image_right);
        leftFlowerLayout = (RelativeLayout) layoutView.findViewById(R.id.red_flower_left_layout);
        rightFlowerLayout = (RelativeLayout) layoutView.findViewById(R.id.red_flower_right_layout);
        bottomTextView = (TextView) layoutView.findViewById(R.id.bottom_text);


        leftFlowerImage.setTag(leftKey);
        rightFlowerImage.setTag(rightKey);

        titleView.setText("【德】 思想品德");
        subTitleView.setText("ideological And Moral Character");

        // Each slot gets half of contentWidth less a 10 px gap, at a 4:3 ratio: a contentWidth of
        // 710 gives 350 x 262 after int truncation.
        int width = (contentWidth - 10) / 2;
        int height = (int) (width * 0.75);
        ViewGroup.LayoutParams leftLayoutParams = leftFlowerLayout.getLayoutParams();
        leftLayoutParams.width = width;
        leftLayoutParams.height = height;
        leftFlowerLayout.setLayoutParams(leftLayoutParams);

        ViewGroup.LayoutParams rightLayoutParams = rightFlowerLayout.getLayoutParams();
        rightLayoutParams.width = width;
        rightLayoutParams.height = height;
        rightFlowerLayout.setLayoutParams(rightLayoutParams);
    }

    /**
     * Reports page completeness with isClick true but does not refresh any views; setData does the
     * drawing.
     */
    public void setMoralityData(MoralityData priseData) {
        this.moralityData = priseData;
        updatePagingState(moralityData.getPhotos(), true);
    }

    /**
     * A page counts as complete only when photos 0 and 1 both have non-empty image ids. With fewer
     * than two photos nothing is reported to the host.
     */
    private void updatePagingState(List<PhotosBean> photos, boolean isClick) {
        if (photos == null || photos.size() < 2) {
            return;
        }

        boolean notComplete = false;
        for (int i = 0; i < 2; i++) {
            if (TextUtils.isEmpty(photos.get(i).getImgId())) {
                notComplete = true;
                break;
            }
        }

        ((PagingActivity) (mContext)).updateNotCompleteNumber(pageNumber, !notComplete, isClick);
    }

    /**
     * With null data it stores null and returns; any handlers from an earlier call stay in place
     * and return early.
     */
    public void setData(MoralityData moralityData) {
        this.moralityData = moralityData;
        if (this.moralityData == null) {
            return;
        }

        updatePagingState(this.moralityData.getPhotos(), false);

        // Count texts and the warning update only when flower data exists; otherwise the earlier
        // texts remain.
        if (this.moralityData.getFlower() != null) {
            totalNumView.setText("总数量：" + this.moralityData.getFlower().getTotal() + "朵");
            classNumView.setText("班级平均数量：" + this.moralityData.getFlower().getClassEvgNum() + "朵");
            teacherNumView.setText("教师总评：" + this.moralityData.getFlower().getTeacherNum() + "朵");
            patriarchNumView.setText("家长总评：" + this.moralityData.getFlower().getParentNum() + "朵");
            String flowerWarn = this.moralityData.getFlower().getFlowerWarn();
            if (!TextUtils.isEmpty(flowerWarn)) {
                bottomTextView.setVisibility(View.VISIBLE);
                bottomTextView.setText(flowerWarn);
            } else {
                bottomTextView.setVisibility(View.GONE);
            }
        }


        // A failure while loading photos is printed and skipped, so the click handlers below are
        // still installed.
        try {
            if (this.moralityData.getPhotos() != null && this.moralityData.getPhotos().size() > 0) {
                // Only indexes 0 and 1 are used; the loop breaks after the right slot, so extra
                // photos are ignored.
                for (int i = 0; i < this.moralityData.getPhotos().size(); i++) {
                    if (i == 0) {
                        GlideImageUtils.loadWithPlaceholder(ImageUrlUtil.buildImageUrl(this.moralityData.getPhotos().get(0).getViewImgUrl(),this.moralityData.getPhotos().get(0).getDegree(),this.moralityData.getPhotos().get(0).getBright()), leftFlowerImage, R.drawable.img_default_hor);
                    }
                    if (i == 1) {
                        GlideImageUtils.loadWithPlaceholder(ImageUrlUtil.buildImageUrl(this.moralityData.getPhotos().get(1).getViewImgUrl(),this.moralityData.getPhotos().get(1).getDegree(),this.moralityData.getPhotos().get(1).getBright()), rightFlowerImage, R.drawable.img_default_hor);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Installed on every setData call; each call replaces the previous handlers.
        leftFlowerLayout.setOnClickListener(this::onLeftPhotoClick);
        rightFlowerLayout.setOnClickListener(this::onRightPhotoClick);
    }

    /**
     * Uses photo 0: an existing image id leads to the edit menu, and a missing photo or id leads
     * to the add menu.
     */
    private void onLeftPhotoClick(View v) {
        if (moralityData == null) {
            return;
        }
        if (moralityData.getPhotos() != null && moralityData.getPhotos().size() > 0) {
            String imgUrl = moralityData.getPhotos().get(0).getImgUrl();
            String viewImgUrl = moralityData.getPhotos().get(0).getViewImgUrl();
            String imgId = moralityData.getPhotos().get(0).getImgId();
            String viewImgId = moralityData.getPhotos().get(0).getViewImgId();
            int degree = moralityData.getPhotos().get(0).getDegree();
            int bright = moralityData.getPhotos().get(0).getBright();

            if (!TextUtils.isEmpty(imgId)) {
                showEditMenu(leftKey, imgUrl, viewImgUrl, imgId, viewImgId, degree, bright);
            } else {
                showPhotoMenu(leftKey);
            }
        } else {
            showPhotoMenu(leftKey);
        }
    }

    private void onRightPhotoClick(View v) {
        if (moralityData == null) {
            return;
        }
        // The right slot needs at least two photos; otherwise it falls back to the add menu.
        if (moralityData.getPhotos() != null && moralityData.getPhotos().size() > 1) {
            String imgUrl = moralityData.getPhotos().get(1).getImgUrl();
            String viewImgUrl = moralityData.getPhotos().get(1).getViewImgUrl();
            String imgId = moralityData.getPhotos().get(1).getImgId();
            String viewImgId = moralityData.getPhotos().get(1).getViewImgId();
            int degree = moralityData.getPhotos().get(1).getDegree();
            int bright = moralityData.getPhotos().get(1).getBright();

            if (!TextUtils.isEmpty(imgId)) {
                showEditMenu(rightKey, imgUrl, viewImgUrl, imgId, viewImgId, degree, bright);
            } else {
                showPhotoMenu(rightKey);
            }
        } else {
            showPhotoMenu(rightKey);
        }
    }

    /**
     * The popup shows only the add action and is anchored at the bottom of layoutView.
     */
    private void showPhotoMenu(String tag) {
        new PhotoEditPopup.PhotoEditBuilder((Activity) mContext)
                .setAddVisible(true)
                .setAddListener(v -> openAlbum(tag,v))
                .build()
                .showAtLocation(layoutView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * fileId is the slot's existing photo record id, or "" when there is none. The host is told
     * which view and slot to route the album result to before the activity starts.
     */
    private void openAlbum(String tag, View v) {
        uploading = false;
        String pageId = moralityData.getPageId();
        String fileId = "";
        if (leftKey.equals(tag)) {
            if (moralityData.getPhotos() != null && moralityData.getPhotos().size() > 0 ) {
                fileId = !TextUtils.isEmpty(moralityData.getPhotos().get(0).getId()) ? moralityData.getPhotos().get(0).getId() : "";
            }
        } else {
            if (moralityData.getPhotos() != null && moralityData.getPhotos().size() > 1 ) {
                fileId = !TextUtils.isEmpty(moralityData.getPhotos().get(1).getId()) ?  moralityData.getPhotos().get(1).getId() : "";
            }
        }
        ((PagingActivity)mContext).setCurrentViewWithTemplate(this,tag,pageId,fileId);

        ((BaseActivity) mContext).startActivityForResult(GrowthPhotoAlbum.newIntent(mContext,"growth",termId,1,1,true),20001);
    }

    private void showEditMenu(String tag, String imgUrl, String viewImgUrl, String imgId, String viewImgId, int degree, int bright) {
        new PhotoEditPopup.PhotoEditBuilder((Activity) mContext)
                .setEditVisible(true)
                .setEditListener(v -> openPhotoEditor(tag, imgUrl, viewImgUrl, imgId, viewImgId, degree, bright,v))
                .build()
                .showAtLocation(layoutView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Resolves page and record ids in the same way as openAlbum, then starts the rotate editor
     * with the photo's urls, ids, degree and brightness.
     */
    private void openPhotoEditor(String tag, String imgUrl, String viewImgUrl, String imgId, String viewImgId, int degree, int bright,View v) {

        String fileId = "";
        String pageId = moralityData.getPageId();
        if (leftKey.equals(tag)) {
            if (moralityData.getPhotos() != null && moralityData.getPhotos().size() > 0 ) {
                fileId = !TextUtils.isEmpty(moralityData.getPhotos().get(0).getId()) ? moralityData.getPhotos().get(0).getId() : "";
            }
        } else {
            if (moralityData.getPhotos() != null && moralityData.getPhotos().size() > 1 ) {
                fileId = !TextUtils.isEmpty(moralityData.getPhotos().get(1).getId()) ?  moralityData.getPhotos().get(1).getId() : "";
            }
        }
        ((PagingActivity)mContext).setCurrentViewWithTemplate(this,tag,pageId,fileId);

        Intent intent = PhotoEditRotateActivity.createIntent(mContext,imgUrl,viewImgUrl,imgId,viewImgId,degree,bright,termId,
                2);
        ((PagingActivity) mContext).startActivityForResult(intent,10001);
    }

    /**
     * Loads the rotated and brightened view url into the slot named by tag; non-left tags go to
     * the right image.
     */
    public void showImage(String viewImgUrl,int degree,int bright,String tag) {
        ImageView imageView = leftKey.equals(tag) ? leftFlowerImage : rightFlowerImage;
        GlideImageUtils.loadWithPlaceholder(ImageUrlUtil.buildImageUrl(viewImgUrl,degree,bright), imageView, R.drawable.img_default_hor);
    }


    /**
     * imgUrls must hold at least one path; the first is shown as a local preview before the upload
     * finishes. uploadKey records the slot for onUploadFinished.
     */
    public void uploadImages(ArrayList<String> imgUrls, String tag) {
        // The local preview appears right away; the server ids are saved only once the upload
        // succeeds.
        this.uploadKey = tag;
        ImageView imageView = leftKey.equals(tag) ? leftFlowerImage : rightFlowerImage;
        GlideImageUtils.loadWithPlaceholder(imgUrls.get(0), imageView, R.drawable.img_default_hor);

        uploader.clearFileList();
        // The dialog is dismissed in onUploadFinished, whether or not the upload succeeds.
        showSmallDialog();
        uploader.compressAndUpload(mContext, "/mobile/api/growth", "uploadImg",
                imgUrls, uploading);
    }

    @Override
    public void onUploadFinished(LinkedList<UpLoadFileBean> files, boolean succeed) {
        dismissSmallDialog();

        if (succeed) {
            String imgId = files.get(0).getFileId();
            String viewImgId = files.get(0).getViewImgId();
            String pageId = moralityData.getPageId();
            String fileId = "";

            if (leftKey.equals(uploadKey)) {
                if (moralityData.getPhotos() != null && moralityData.getPhotos().size() > 0) {
                    fileId = !TextUtils.isEmpty(moralityData.getPhotos().get(0).getId()) ? moralityData.getPhotos().get(0).getId() : "";
                }
            } else {
                if (moralityData.getPhotos() != null && moralityData.getPhotos().size() > 1) {
                    fileId = !TextUtils.isEmpty(moralityData.getPhotos().get(1).getId()) ? moralityData.getPhotos().get(1).getId() : "";
                }
            }

            ((PagingActivity) mContext).saveGrowthDetailWithIds(pageId, fileId, imgId,
                    viewImgId,"0","0");
        } else {
            ToastUtil.showToast(R.string.picture_upload_failed);
        }
        // The compressed copies are deleted on both success and failure.
        ImageUtil.deleteRecursively(ImageUtil.getCompressDir());
    }

    /**
     * The callbacks below are required by UploadCallback and do nothing here.
     */
    @Override
    public void onAvatarUploaded(Response<UploadAvaterBean> result) {

    }

    @Override
    public void onUploadStateChanged(boolean loading) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.red_flower_one;
    }

    @Override
    public void onUploadProgress(int position, int totals) {

    }
}
