/*
 * Shows the physical and mental health page of a growth record: a title, four flower-count lines,
 * an optional warning and two photo slots, left and right. Photos 0 and 1 of PhysicalData map to
 * the left and right slots. Tapping a slot opens an add popup if that photo has no imgId, or an
 * edit popup if it does. Both popups hand this view, the slot tag, the page id and the photo
 * record id to PagingActivity before starting an activity for result. Picked photos come back
 * through uploadPhotos, which remembers the slot in currentSlot. onUploadFinished then reads
 * currentSlot to save the new image ids against that slot's record.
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
import com.belneren.mexue.web.bean.PhotosBean;
import com.belneren.mexue.web.bean.PhysicalData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 身心健康
 */
public class PhysicalAndHealthWall extends GrowthBaseView implements UploadCallback {
    /**
     * View references are filled once in initViews and reused by every later setData and upload
     * call.
     */
    TextView titleText, subTitleText;
    TextView totalNumText, classNumText, teacherNumText, parentNumText;
    ImageView leftFlowerImage, rightFlowerImage;
    RelativeLayout leftFlowerLayout, rightFlowerLayout;
    TextView bottomText;
    PhysicalData physicalData;
    /**
     * Set as view tags on the two images and passed around as the slot key; any slot string other
     * than leftTag is treated as the right slot.
     */
    String leftTag = "physicalAndHealthWallLeft", rightTag = "physicalAndHealthWallRight";
    /**
     * Created with this view as its callback, so upload results arrive in onUploadFinished.
     */
    private ImageUploadManager uploader;
    /**
     * Written by uploadPhotos and read by onUploadFinished, which runs later, to know which photo
     * record the uploaded image belongs to.
     */
    String currentSlot;
    /**
     * Passed to compressAndUpload; the add flow resets it to false before opening the picker.
     */
    boolean compress = false;

    public PhysicalAndHealthWall(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.red_flower_one;
    }

    /**
     * Runs after the inherited layoutView is inflated from getLayoutId, and sizes both slots from
     * the inherited contentWidth.
     */
    @Override
    public void initViews() {
        // The uploader must exist before uploadPhotos is called, which is why it is built here and
        // not lazily.
        uploader = new ImageUploadManager(this);
        titleText = (TextView) layoutView.findViewById(R.id.title_subject);
        subTitleText = (TextView) layoutView.findViewById(R.id.sub_title);
        totalNumText = (TextView) layoutView.findViewById(R.id.total_num);
        classNumText = (TextView) layoutView.findViewById(R.id.class_num);
        teacherNumText = (TextView) layoutView.findViewById(R.id.teacher_num);
        parentNumText = (TextView) layoutView.findViewById(R.id.patriarch_num);
        leftFlowerImage = (ImageView) layoutView.findViewById(R.id.red_flower_image_left);
        rightFlowerImage = (ImageView) layoutView.findViewById(R.id.red_flower_image_right);
        leftFlowerLayout = (RelativeLayout) layoutView.findViewById(R.id.red_flower_left_layout);
        rightFlowerLayout = (RelativeLayout) layoutView.findViewById(R.id.red_flower_right_layout);
        bottomText = (TextView) layoutView.findViewById(R.id.bottom_text);
        leftFlowerImage.setTag(leftTag);
        rightFlowerImage.setTag(rightTag);
        titleText.setText("【体】 身心健康");
        subTitleText.setText("The Physical And Mental Health");
        // The two slots share the width minus a 10 px gap, and each is three quarters as tall as
        // it is wide. For example, contentWidth 710 gives itemW 350 and itemH 262, since 262.5 is
        // truncated by the int cast.
        int itemW = (contentWidth - 10) / 2;
        double h = itemW;
        int itemH = (int) (h * 0.75d);
        ViewGroup.LayoutParams lp = leftFlowerLayout.getLayoutParams();
        lp.width = itemW;
        lp.height = itemH;
        leftFlowerLayout.setLayoutParams(lp);
        lp = rightFlowerLayout.getLayoutParams();
        lp.width = itemW;
        lp.height = itemH;
        rightFlowerLayout.setLayoutParams(lp);
    }

    /**
     * Only reports completeness as an initial state and draws nothing; setData does the drawing
     * and wires the click handlers.
     */
    public void initData(PhysicalData physicalData) {
        this.physicalData = physicalData;
        setPagingState(physicalData.getPhotos(), true);
    }

    /**
     * A page counts as complete only when both of the first two photos have a non-empty imgId.
     * With fewer than two photos, or a null list, nothing is reported to PagingActivity at all.
     * For example, photos [A with imgId, B without] report isComplete=false, and one photo reports
     * nothing.
     */
    private void setPagingState(List<PhotosBean> photosBeans, boolean isInit) {
        if (photosBeans != null && photosBeans.size() >= 2) {
            boolean isComplete = true;
            for (int i =0; i < 2; i ++) {
                if (TextUtils.isEmpty(photosBeans.get(i).getImgId())) {
                    isComplete = false;
                    break;
                }
            }
            ((PagingActivity) mContext).updateNotCompleteNumber(pageNumber, isComplete, isInit);
        }
    }

    /**
     * Replaces the held data, so the click handlers and upload callback below read this latest
     * PhysicalData when they run, not a captured copy.
     */
    public void setData(final PhysicalData physicalData) {
        this.physicalData = physicalData;
        setPagingState(physicalData.getPhotos(), false);
        // With no flower data the count texts and the warning keep whatever they showed before.
        if (this.physicalData.getFlower() != null) {
            totalNumText.setText("总数量：" + this.physicalData.getFlower().getTotal() + "朵");
            classNumText.setText("班级平均数量：" + this.physicalData.getFlower().getClassEvgNum() + "朵");
            teacherNumText.setText("教师总评：" + this.physicalData.getFlower().getTeacherNum() + "朵");
            parentNumText.setText("家长总评：" + this.physicalData.getFlower().getParentNum() + "朵");
            String warn = this.physicalData.getFlower().getFlowerWarn();
            if (!TextUtils.isEmpty(warn)) {
                bottomText.setVisibility(View.VISIBLE);
                bottomText.setText(warn);
            } else {
                bottomText.setVisibility(View.GONE);
            }
        }
        // Any exception while building URLs or loading images is printed and swallowed, so the
        // click handlers are still installed below.
        try {
            if (this.physicalData.getPhotos() != null && this.physicalData.getPhotos().size() > 0) {
                // Only indexes 0 and 1 are drawn, into the left and right images; the break at
                // index 1 skips any further photos.
                for (int i =0; i < this.physicalData.getPhotos().size(); i++) {
                    if (i == 0) {
                        GlideImageUtils.loadWithPlaceholder(ImageUrlUtil.buildImageUrl(this.physicalData.getPhotos().get(0).getViewImgUrl(),
                                this.physicalData.getPhotos().get(0).getDegree(), this.physicalData.getPhotos().get(0).getBright()), leftFlowerImage,
                                R.drawable.img_default_hor);
                    }
                    if (i == 1) {
                        GlideImageUtils.loadWithPlaceholder(ImageUrlUtil.buildImageUrl(this.physicalData.getPhotos().get(1).getViewImgUrl(),
                                this.physicalData.getPhotos().get(1).getDegree(), this.physicalData.getPhotos().get(1).getBright()), rightFlowerImage,
                                R.drawable.img_default_hor);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The left slot needs at least one photo, and an existing imgId means that photo can be
        // edited. Otherwise the slot is treated as empty and offers adding.
        leftFlowerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PhysicalAndHealthWall.this.physicalData.getPhotos() != null && PhysicalAndHealthWall.this.physicalData.getPhotos().size() > 0) {
                    String imgUrl = PhysicalAndHealthWall.this.physicalData.getPhotos().get(0).getImgUrl();
                    String imgViewUrl = PhysicalAndHealthWall.this.physicalData.getPhotos().get(0).getViewImgUrl();
                    String imgId = PhysicalAndHealthWall.this.physicalData.getPhotos().get(0).getImgId();
                    String viewImgId = PhysicalAndHealthWall.this.physicalData.getPhotos().get(0).getViewImgId();
                    int degree = PhysicalAndHealthWall.this.physicalData.getPhotos().get(0).getDegree();
                    int bright = PhysicalAndHealthWall.this.physicalData.getPhotos().get(0).getBright();
                    if (!TextUtils.isEmpty(imgId)) {
                        showEditPhotoPopup(leftTag, imgUrl, imgViewUrl, imgId, viewImgId, degree, bright);
                    } else {
                        showAddPhotoPopup(leftTag);
                    }
                } else {
                    showAddPhotoPopup(leftTag);
                }
            }
        });
        // Same choice as the left slot, but for photo 1, so the list needs at least two entries.
        rightFlowerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PhysicalAndHealthWall.this.physicalData.getPhotos() != null && PhysicalAndHealthWall.this.physicalData.getPhotos().size() > 1) {
                    String imgUrl = PhysicalAndHealthWall.this.physicalData.getPhotos().get(1).getImgUrl();
                    String imgViewUrl = PhysicalAndHealthWall.this.physicalData.getPhotos().get(1).getViewImgUrl();
                    String imgId = PhysicalAndHealthWall.this.physicalData.getPhotos().get(1).getImgId();
                    String viewImgId = PhysicalAndHealthWall.this.physicalData.getPhotos().get(1).getViewImgId();
                    int degree = PhysicalAndHealthWall.this.physicalData.getPhotos().get(1).getDegree();
                    int bright = PhysicalAndHealthWall.this.physicalData.getPhotos().get(1).getBright();
                    if (!TextUtils.isEmpty(imgId)) {
                        showEditPhotoPopup(rightTag, imgUrl, imgViewUrl, imgId, viewImgId, degree, bright);
                    } else {
                        showAddPhotoPopup(rightTag);
                    }
                } else {
                    showAddPhotoPopup(rightTag);
                }
            }
        });
    }

    /**
     * The add popup shows only its add button.
     */
    private void showAddPhotoPopup(final String slot) {
        new PhotoEditPopup.PhotoEditBuilder((Activity) mContext)
                .setAddVisible(true)
                .setAddListener(new PhotoEditPopup.PhotoAddListener() {
                    @Override
                    public void onAddBtnClick(View v) {
                        // Each add starts uncompressed; this flag is what uploadPhotos later
                        // passes to the uploader.
                        compress = false;
                        String pageId = PhysicalAndHealthWall.this.physicalData.getPageId();
                        // The existing record id for this slot is sent even when adding, so a slot
                        // whose record has no image yet keeps its id; an empty string is sent when
                        // there is no record.
                        String i = "";
                        if (leftTag.equals(slot)) {
                            if (PhysicalAndHealthWall.this.physicalData.getPhotos() != null && PhysicalAndHealthWall.this.physicalData.getPhotos().size() > 0) {
                                i = !TextUtils.isEmpty(PhysicalAndHealthWall.this.physicalData.getPhotos().get(0).getId()) ? PhysicalAndHealthWall.this.physicalData.getPhotos().get(0).getId() : "";
                            }
                        } else {
                            if (PhysicalAndHealthWall.this.physicalData.getPhotos() != null && PhysicalAndHealthWall.this.physicalData.getPhotos().size() > 1) {
                                i = !TextUtils.isEmpty(PhysicalAndHealthWall.this.physicalData.getPhotos().get(1).getId()) ? PhysicalAndHealthWall.this.physicalData.getPhotos().get(1).getId() : "";
                            }
                        }
                        ((PagingActivity) mContext).setCurrentViewWithTemplate(PhysicalAndHealthWall.this, slot, pageId, i);
                        ((BaseActivity) mContext).startActivityForResult(GrowthPhotoAlbum.newIntent(mContext, "growth", termId, 1,1, true), 20001);
                    }
                })
                .build()
                .showAtLocation(layoutView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The image fields are captured by the popup listener, so the editor opens with the values
     * from the moment the slot was tapped.
     */
    private void showEditPhotoPopup(final String slot, final String imgUrl, final String viewImgUrl, final String imgId, final String viewImgId, final int degree, final int bright) {
        new PhotoEditPopup.PhotoEditBuilder((Activity) mContext)
                .setEditVisible(true)
                .setEditListener(new PhotoEditPopup.PhotoEditListener() {
                    @Override
                    public void onEditBtnClick(View v) {
                        String pageId = PhysicalAndHealthWall.this.physicalData.getPageId();
                        String id = "";
                        if (leftTag.equals(slot)) {
                            if (PhysicalAndHealthWall.this.physicalData.getPhotos() != null && PhysicalAndHealthWall.this.physicalData.getPhotos().size() > 0) {
                                id = !TextUtils.isEmpty(PhysicalAndHealthWall.this.physicalData.getPhotos().get(0).getId()) ? PhysicalAndHealthWall.this.physicalData.getPhotos().get(0).getId() : "";
                            }
                        } else {
                            if (PhysicalAndHealthWall.this.physicalData.getPhotos() != null && PhysicalAndHealthWall.this.physicalData.getPhotos().size() > 1) {
                                id = !TextUtils.isEmpty(PhysicalAndHealthWall.this.physicalData.getPhotos().get(1).getId()) ? PhysicalAndHealthWall.this.physicalData.getPhotos().get(1).getId() : "";
                            }
                        }
                        ((PagingActivity) mContext).setCurrentViewWithTemplate(PhysicalAndHealthWall.this, slot, pageId, id);

                        // The editor starts under request code 10001 on the PagingActivity,
                        // separate from the picker's 20001.
                        Intent intent = PhotoEditRotateActivity.createIntent(mContext, imgUrl, viewImgUrl, imgId, viewImgId, degree, bright, termId, 2);
                        ((PagingActivity) mContext).startActivityForResult(intent, 10001);
                    }
                })
                .build()
                .showAtLocation(layoutView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Redraws one slot from a server URL with the given rotation and brightness, using the same
     * URL building as setData, without touching physicalData.
     */
    public void showPhotoImage(String url, int degree, int bright, String slot) {
        ImageView flowerImage;
        if (leftTag.equals(slot)) {
            flowerImage = leftFlowerImage;
        } else {
            flowerImage = rightFlowerImage;
        }
        GlideImageUtils.loadWithPlaceholder(ImageUrlUtil.buildImageUrl(url, degree, bright), flowerImage, R.drawable.img_default_hor);
    }

    /**
     * The first path is shown at once as a local preview, so photos must hold at least one entry.
     * Only the first upload result is saved later.
     */
    public void uploadPhotos(ArrayList<String> photos, String slot) {
        currentSlot = slot;
        ImageView flowerImage;
        if (leftTag.equals(currentSlot)) {
            flowerImage = leftFlowerImage;
        } else {
            flowerImage = rightFlowerImage;
        }
        GlideImageUtils.loadWithPlaceholder(photos.get(0), flowerImage, R.drawable.img_default_hor);
        // Clears earlier files so results from a previous upload are not mixed into this one.
        uploader.clearFileList();
        // The dialog shown here is dismissed in onUploadFinished on both success and failure.
        this.showSmallDialog();
        uploader.compressAndUpload(mContext, "/mobile/api/growth", "uploadImg", photos, compress);
    }

    @Override
    public void onUploadFinished(LinkedList<UpLoadFileBean> uploadResult, boolean isSuccess) {
        // The first upload result supplies the image ids. The record id is looked up again from
        // the current physicalData by currentSlot, in the same way the popups do.
        this.dismissSmallDialog();
        if (isSuccess) {
            String imgId = uploadResult.get(0).getFileId();
            String viewImgId = uploadResult.get(0).getViewImgId();
            String pageId = physicalData.getPageId();
            String id = "";
            if (leftTag.equals(currentSlot)) {
                if (this.physicalData.getPhotos() != null && this.physicalData.getPhotos().size() > 0) {
                    id = !TextUtils.isEmpty(this.physicalData.getPhotos().get(0).getId()) ? this.physicalData.getPhotos().get(0).getId() : "";
                }
            } else {
                if (this.physicalData.getPhotos() != null && this.physicalData.getPhotos().size() > 1) {
                    id = !TextUtils.isEmpty(this.physicalData.getPhotos().get(1).getId()) ? this.physicalData.getPhotos().get(1).getId() : "";
                }
            }
            ((PagingActivity) mContext).saveGrowthDetailWithIds(pageId, id, imgId, viewImgId, "0", "0");
        } else {
            // On failure nothing is saved; the slot keeps the local preview set in uploadPhotos.
            ToastUtil.showToast(R.string.picture_upload_failed);
        }
        // The compression directory is removed after both outcomes.
        ImageUtil.deleteRecursively(ImageUtil.getCompressDir());
    }

    /**
     * Progress is not shown; the dialog stays until onUploadFinished.
     */
    @Override
    public void onUploadProgress(int progress, int sum) {

    }

    @Override
    public void onAvatarUploaded(Response<UploadAvaterBean> response) {

    }

    @Override
    public void onUploadStateChanged(boolean success) {

    }
}
