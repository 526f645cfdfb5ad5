/*
 * Renders one growth-record page with flower counts and two side-by-side photos, and lets the user
 * add or replace either photo. initViews finds the views and sizes both photo frames; setData
 * fills the counts, loads the photos and installs click handlers that open a bottom popup.
 * Choosing add or edit registers this view and the slot's tag with PagingActivity, then starts the
 * album (request 20001) or the rotate editor (request 10001); the host later hands results back
 * through uploadImage or loadPhotoImage with that tag. uploadImage stores the tag in uploadTag so
 * onUploadFinished knows which photo entry's id to save. Photo index 0 always maps to the left
 * slot and index 1 to the right.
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
import com.belneren.mexue.upload.ImageUploadManager;
import com.belneren.mexue.mine.bean.UploadAvaterBean;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtil;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.util.ImageUtil;
import com.belneren.mexue.web.activity.PagingActivity;
import com.belneren.mexue.web.activity.PhotoEditRotateActivity;
import com.belneren.mexue.web.bean.ArtisticData;
import com.belneren.mexue.web.bean.PhotosBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ArtisticFlowerWall extends GrowthBaseView implements UploadCallback {
    TextView titleView;
    TextView subTitleView;
    TextView totalNumView;
    TextView classNumView;
    TextView teacherNumView;
    TextView patriarchNumView;
    RelativeLayout leftLayout;
    RelativeLayout rightLayout;
    ImageView leftImage;
    ImageView rightImage;
    TextView bottomText;

    private ImageUploadManager imageUploader;
    /**
     * Slot tags, also set on the two ImageViews and passed through PagingActivity; every tag check
     * here only tests for leftTag, so any other tag is treated as the right slot.
     */
    String leftTag = "artisticFlowerWallLeft";
    String rightTag = "artisticFlowerWallRight";
    ArtisticData artisticData;
    /**
     * Slot of the upload in flight, written by uploadImage and read by onUploadFinished; starting
     * a second upload before the first finishes overwrites it, so the result is saved against the
     * newer slot.
     */
    String uploadTag;
    boolean isSubmitting = false;

    public ArtisticFlowerWall(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        // The uploader reports progress and results back through this view's UploadCallback
        // methods.
        imageUploader = new ImageUploadManager(this);
        titleView = (TextView) layoutView.findViewById(R.id.title_subject);
        subTitleView = (TextView) layoutView.findViewById(R.id.sub_title);
        totalNumView = (TextView) layoutView.findViewById(R.id.total_num);
        classNumView = (TextView) layoutView.findViewById(R.id.class_num);
        teacherNumView = (TextView) layoutView.findViewById(R.id.teacher_num);
        patriarchNumView = (TextView) layoutView.findViewById(R.id.patriarch_num);
        leftImage = (ImageView) layoutView.findViewById(R.id.red_flower_image_left);
        rightImage = (ImageView) layoutView.findViewById(R.id.red_flower_image_right);
        leftLayout = (RelativeLayout) layoutView.findViewById(R.id.red_flower_left_layout);
        rightLayout = (RelativeLayout) layoutView.findViewById(R.id.red_flower_right_layout);
        bottomText = (TextView) layoutView.findViewById(R.id.bottom_text);

        leftImage.setTag(leftTag);
        rightImage.setTag(rightTag);

        titleView.setText("【美】 艺术素养");
        subTitleView.setText("Artistic Accomplishment");
        // Each frame takes half the content width less a 10-unit gap, at a 4:3 ratio; contentWidth
        // 710 gives frames 350 wide and 262 high (350 * 0.75 = 262.5, truncated by the int cast).
        int imageWidth = (contentWidth - 10) / 2;
        int imageHeight = (int) (imageWidth * 0.75d);
        ViewGroup.LayoutParams leftLayoutParams = leftLayout.getLayoutParams();
        leftLayoutParams.width = imageWidth;
        leftLayoutParams.height = imageHeight;
        leftLayout.setLayoutParams(leftLayoutParams);
        ViewGroup.LayoutParams rightLayoutParams = rightLayout.getLayoutParams();
        rightLayoutParams.width = imageWidth;
        rightLayoutParams.height = imageHeight;
        rightLayout.setLayoutParams(rightLayoutParams);
    }

    /**
     * Stores the data and reports completion to the activity with isEdit true, without touching
     * any view, unlike setData.
     */
    public void bindData(ArtisticData artisticData) {
        this.artisticData = artisticData;
        updatePhotoState(this.artisticData.getPhotos(), true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.red_flower_one;
    }

    // Reports whether both photos of this page have been uploaded
    private void updatePhotoState(List<PhotosBean> photoList, boolean isEdit) {
        // With fewer than two photo entries the activity is not notified at all, so its
        // not-complete count for this page stays as it was.
        if (photoList == null || photoList.size() < 2) {
            return;
        }
        boolean needCompleteState = true;
        // Only the first two entries are checked; an empty image id on either one marks the page
        // incomplete.
        for (int i = 0; i < 2; i++) {
            if (TextUtils.isEmpty(photoList.get(i).getImgId())) {
                needCompleteState = false;
                break;
            }
        }
        ((PagingActivity) mContext).updateNotCompleteNumber(pageNumber, needCompleteState, isEdit);
    }

    /**
     * Reports completion with isEdit false, then fills the counts, loads the photos and installs
     * both click handlers.
     */
    public void setData(ArtisticData artisticData) {
        this.artisticData = artisticData;
        updatePhotoState(this.artisticData.getPhotos(), false);
        // With no flower data the four count texts and the bottom text keep whatever they showed
        // before.
        if (this.artisticData.getFlower() != null) {
            totalNumView.setText("总数量：" + this.artisticData.getFlower().getTotal() + "朵");
            classNumView.setText("班级平均数量：" + this.artisticData.getFlower().getClassEvgNum() + "朵");
            teacherNumView.setText("教师总评：" + this.artisticData.getFlower().getTeacherNum() + "朵");
            patriarchNumView.setText("家长总评：" + this.artisticData.getFlower().getParentNum() + "朵");
            String warn = this.artisticData.getFlower().getFlowerWarn();
            // The warning line is shown only when there is warning text and is hidden otherwise.
            if (!TextUtils.isEmpty(warn)) {
                bottomText.setVisibility(View.VISIBLE);
                bottomText.setText(warn);
            } else {
                bottomText.setVisibility(View.GONE);
            }
        }
        // Any exception from building URLs or starting loads is printed and swallowed, so the
        // click handlers below are still installed.
        try {
            if (this.artisticData.getPhotos() != null && this.artisticData.getPhotos().size() > 0) {
                // Index 0 loads into the left frame and index 1 into the right, then the loop
                // stops; a single entry fills only the left frame and entries past the second are
                // ignored.
                for (int i = 0; i < this.artisticData.getPhotos().size(); i++) {
                    if (i == 0)
                        GlideImageUtils.loadWithPlaceholder(ImageUrlUtil.buildImageUrl(this.artisticData.getPhotos().get(0).getViewImgUrl(), this.artisticData.getPhotos().get(0).getDegree(), this.artisticData.getPhotos().get(0).getBright()), leftImage, R.drawable.img_default_hor);
                    if (i == 1) {
                        GlideImageUtils.loadWithPlaceholder(ImageUrlUtil.buildImageUrl(this.artisticData.getPhotos().get(1).getViewImgUrl(), this.artisticData.getPhotos().get(1).getDegree(), this.artisticData.getPhotos().get(1).getBright()), rightImage, R.drawable.img_default_hor);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The handler reads artisticData at click time, so data swapped in later by bindData or
        // setData is used. A first entry with an image id opens the edit sheet with its URLs, ids,
        // rotation degree and brightness; an empty list or empty id opens the add sheet.
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (artisticData.getPhotos() != null && artisticData.getPhotos().size() > 0) {
                    String imgUrl = artisticData.getPhotos().get(0).getImgUrl();
                    String viewImgUrl = artisticData.getPhotos().get(0).getViewImgUrl();
                    String imgId = artisticData.getPhotos().get(0).getImgId();
                    String viewImgId = artisticData.getPhotos().get(0).getViewImgId();
                    int degree = artisticData.getPhotos().get(0).getDegree();
                    int bright = artisticData.getPhotos().get(0).getBright();
                    if (!TextUtils.isEmpty(imgId)) {
                        showEditActionSheet(leftTag, imgUrl, viewImgUrl, imgId, viewImgId, degree, bright);
                    } else {
                        showPhotoActionSheet(leftTag);
                    }
                } else {
                    showPhotoActionSheet(leftTag);
                }

            }
        });

        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right slot needs at least two entries before entry 1 is read; with one entry
                // it always opens the add sheet.
                if (artisticData.getPhotos() != null && artisticData.getPhotos().size() > 1) {
                    String imgUrl = artisticData.getPhotos().get(1).getImgUrl();
                    String viewImgUrl = artisticData.getPhotos().get(1).getViewImgUrl();
                    String imgId = artisticData.getPhotos().get(1).getImgId();
                    String viewImgId = artisticData.getPhotos().get(1).getViewImgId();
                    int degree = artisticData.getPhotos().get(1).getDegree();
                    int bright = artisticData.getPhotos().get(1).getBright();
                    if (!TextUtils.isEmpty(imgId)) {
                        showEditActionSheet(rightTag, imgUrl, viewImgUrl, imgId, viewImgId, degree, bright);
                    } else {
                        showPhotoActionSheet(rightTag);
                    }
                } else {
                    showPhotoActionSheet(rightTag);
                }
            }
        });
    }

    /**
     * Shows a bottom popup with only the add button; tapping it starts photo picking for the given
     * slot.
     */
    private void showPhotoActionSheet(final String tag) {
        new PhotoEditPopup.PhotoEditBuilder((Activity) mContext)
                .setAddVisible(true)
                .setAddListener(new PhotoEditPopup.PhotoAddListener() {
                    @Override
                    public void onAddBtnClick(View view) {
                        isSubmitting = false;
                        String id;
                        String pageId = artisticData.getPageId();
                        // The record id comes from the slot's photo entry, falling back to an
                        // empty string when the list is too short or the id is empty.
                        if (leftTag.equals(tag)) {
                            if (ArtisticFlowerWall.this.artisticData.getPhotos() != null && ArtisticFlowerWall.this.artisticData.getPhotos().size() > 0) {
                                id = !TextUtils.isEmpty(artisticData.getPhotos().get(0).getId()) ? artisticData.getPhotos().get(0).getId() : "";
                            } else {
                                id = "";
                            }
                        } else {
                            if (ArtisticFlowerWall.this.artisticData.getPhotos() != null && ArtisticFlowerWall.this.artisticData.getPhotos().size() > 1) {
                                id = !TextUtils.isEmpty(artisticData.getPhotos().get(1).getId()) ? artisticData.getPhotos().get(1).getId() : "";
                            } else {
                                id = "";
                            }
                        }
                        ((PagingActivity) mContext).setCurrentViewWithTemplate(ArtisticFlowerWall.this, tag, pageId, id);
                        ((BaseActivity) mContext).startActivityForResult(GrowthPhotoAlbum.newIntent(mContext, "growth", termId, 1, 1, true), 20001);
                    }
                }).build().showAtLocation(layoutView, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Shows a bottom popup with only the edit button and passes the slot's current image data on
     * to the rotate editor.
     */
    private void showEditActionSheet(final String tag, final String imgUrl, final String viewImgUrl, final String imgId, final String viewImgId, final int degree, final int bright) {
        new PhotoEditPopup.PhotoEditBuilder((Activity) mContext)
                .setEditVisible(true)
                .setEditListener(new PhotoEditPopup.PhotoEditListener() {
                    @Override
                    public void onEditBtnClick(View view) {
                        String id;
                        String pageId = artisticData.getPageId();
                        if (leftTag.equals(tag)) {
                            if (ArtisticFlowerWall.this.artisticData.getPhotos() != null && ArtisticFlowerWall.this.artisticData.getPhotos().size() > 0) {
                                id = !TextUtils.isEmpty(artisticData.getPhotos().get(0).getId()) ? artisticData.getPhotos().get(0).getId() : "";
                            } else {
                                id = "";
                            }
                        } else {
                            if (ArtisticFlowerWall.this.artisticData.getPhotos() != null && ArtisticFlowerWall.this.artisticData.getPhotos().size() > 1) {
                                id = !TextUtils.isEmpty(artisticData.getPhotos().get(1).getId()) ? artisticData.getPhotos().get(1).getId() : "";
                            } else {
                                id = "";
                            }
                        }
                        ((PagingActivity) mContext).setCurrentViewWithTemplate(ArtisticFlowerWall.this, tag, pageId, id);
                        // The editor receives the stored URLs, ids, rotation and brightness so it
                        // can start from the photo's current state.
                        Intent intent = PhotoEditRotateActivity.createIntent(mContext, imgUrl, viewImgUrl, imgId, viewImgId, degree, bright, termId, 2);
                        ((PagingActivity) mContext).startActivityForResult(intent, 10001);
                    }
                }).build().showAtLocation(layoutView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows an edited photo in its slot without uploading, rebuilding the URL from the given
     * rotation degree and brightness.
     */
    public void loadPhotoImage(String imgUrl, int degree, int bright, String tag) {
        ImageView imageView = leftTag.equals(tag) ? leftImage : rightImage;
        GlideImageUtils.loadWithPlaceholder(ImageUrlUtil.buildImageUrl(imgUrl, degree, bright), imageView, R.drawable.img_default_hor);
    }

    /**
     * Shows the first path as a local preview at once, then uploads; the file list is cleared
     * first so files from an earlier upload are not sent again. The progress dialog stays up until
     * onUploadFinished.
     */
    public void uploadImage(ArrayList<String> cutImages, String tag) {
        uploadTag = tag;
        ImageView imageView = leftTag.equals(tag) ? leftImage : rightImage;
        GlideImageUtils.loadWithPlaceholder(cutImages.get(0), imageView, R.drawable.img_default_hor);
        imageUploader.clearFileList();
        showSmallDialog();
        imageUploader.compressAndUpload(mContext, "/mobile/api/growth", "uploadImg", cutImages, isSubmitting);
    }

    @Override
    public void onUploadFinished(LinkedList<UpLoadFileBean> list, boolean success) {
        dismissSmallDialog();

        // On success only the first returned file is used; its file id and view image id are saved
        // against the page id and the slot's record id, resolved from uploadTag just as in the
        // popups.
        if (success) {
            String fileId = list.get(0).getFileId();
            String retViewImgId = list.get(0).getViewImgId();
            String id;
            String pageId = artisticData.getPageId();
            if (leftTag.equals(uploadTag)) {
                if (artisticData.getPhotos() != null && artisticData.getPhotos().size() > 0) {
                    id = !TextUtils.isEmpty(artisticData.getPhotos().get(0).getId()) ? artisticData.getPhotos().get(0).getId() : "";
                } else {
                    id = "";
                }
            } else {
                if (artisticData.getPhotos() != null && artisticData.getPhotos().size() > 1) {
                    id = !TextUtils.isEmpty(artisticData.getPhotos().get(1).getId()) ? artisticData.getPhotos().get(1).getId() : "";
                } else {
                    id = "";
                }
            }
            ((PagingActivity) mContext).saveGrowthDetailWithIds(pageId, id, fileId, retViewImgId, "0", "0");
        } else {
            // On failure only a toast appears; the local preview set in uploadImage stays in the
            // frame.
            ToastUtil.showToast(R.string.picture_upload_failed);
        }
        ImageUtil.deleteRecursively(ImageUtil.getCompressDir());
    }

    /**
     * Progress, existence and avatar callbacks are not used by this page and do nothing.
     */
    @Override
    public void onUploadProgress(int progress, int totalFileCount) {

    }

    @Override
    public void onUploadStateChanged(boolean isExist) {

    }

    @Override
    public void onAvatarUploaded(Response<UploadAvaterBean> response) {

    }
}
