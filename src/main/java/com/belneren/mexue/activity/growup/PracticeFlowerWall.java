/*
 * Renders one growth-record page for social practice: four flower-count labels and two photo
 * slots, left and right, filled from a PracticeBean.PracticeData. setData binds the labels, loads
 * the first two photos through Picasso with their rotation degree, and wires each slot's click to
 * either an edit popup (the slot holds an image id) or an add popup. Both popups store this view,
 * the slot tag, the page id and the photo id on the hosting PagingActivity before starting another
 * activity for a result. refreshImage and upLoad later take that slot tag back to update the
 * matching image. The page is reported complete to the activity only when both slot photos carry
 * an image id.
 */
package com.belneren.mexue.activity.growup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.model.sendData.GrowthData;
import com.belneren.mexue.sendQueue.sendmanager.ISendManagerListener;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.sdk.model.PracticeBean;
import com.belneren.mexue.web.bean.PhotosBean;
import com.belneren.sdk.utils.RoateImageUtil;
import com.belneren.sdk.view.GrowthBaseView;
import com.belneren.sdk.view.PhotoEditBottomPopu;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PracticeFlowerWall extends GrowthBaseView {

    ImageView imageLeft;
    ImageView imageRight;
    TextView titleSubject;
    TextView subTitle;
    TextView totalNum;
    TextView classNum;
    TextView teacherNum;
    TextView patriarchNum;


    RelativeLayout leftLayout;
    RelativeLayout rightLayout;

    /**
     * Most recent data from setData or refreshData; every click, popup and upload callback reads
     * photos from this field when it runs, not when the listener was attached.
     */
    PracticeBean.PracticeData dataBean;

    /**
     * Slot keys, set as tags on the two images, passed through the popups and compared in
     * refreshImage and upLoad; any tag other than the left one selects the right slot.
     */
    String leftImageTag = "practiceFlowerWallLeft";
    String rightImageTag = "practiceFlowerWallRight";

    /**
     * 上传图片等待超时handler
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 等待上传超时
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    public PracticeFlowerWall(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        // The layout behind this id must contain every view id looked up in initView, or the later
        // casts and setTag calls fail.
        return R.layout.red_flower_one;
    }

    @Override
    public void initView() {

        titleSubject = (TextView) view.findViewById(R.id.title_subject);
        subTitle = (TextView) view.findViewById(R.id.sub_title);
        totalNum = (TextView) view.findViewById(R.id.total_num);
        classNum = (TextView) view.findViewById(R.id.class_num);
        teacherNum = (TextView) view.findViewById(R.id.teacher_num);
        patriarchNum = (TextView) view.findViewById(R.id.patriarch_num);

        imageLeft = (ImageView) view.findViewById(R.id.red_flower_image_left);
        imageRight = (ImageView) view.findViewById(R.id.red_flower_image_right);
        leftLayout = (RelativeLayout) view.findViewById(R.id.red_flower_left_layout);
        rightLayout = (RelativeLayout) view.findViewById(R.id.red_flower_right_layout);

        imageLeft.setTag(leftImageTag);
        imageRight.setTag(rightImageTag);
    }

    /**
     * Replaces the data and re-checks completion with true as the flag; labels, images and
     * listeners are left as they were, though the listeners will read the new data.
     */
    public void refreshData(PracticeBean.PracticeData dBean) {
        dataBean = dBean;
        isFinish(dataBean.getPhotos(), true);
    }

    /**
     * Reports completion only when the list has at least two entries and both index 0 and index 1
     * have a non-empty image id; otherwise it returns without calling the activity. The flag is
     * passed unchanged to changeCompleteNumber, so setData sends false and refreshData sends true
     * for the same photo state. Example: photos [{imgId "a"}, {imgId null}] breaks at i=1, and
     * nothing is reported.
     */
    private void isFinish(List<PhotosBean> beans, boolean isFinish) {
        //照片


        if (null == beans || beans.size() < 2) {
            return;
        }

        boolean flag = true;
        for (int i = 0; i < 2; i++) {
            if (TextUtils.isEmpty(beans.get(i).getImgId())) {
                flag = false;
                break;
            }
        }
        // The context must be a PagingActivity here, or the cast throws.
        if (flag) {
            ((PagingActivity) context).changeCompleteNumber(pageNumber, isFinish);
        }
    }


    public void setData(PracticeBean.PracticeData dBean) {
        dataBean = dBean;

        // The completion check runs before any view is touched, with false as its flag.
        isFinish(dataBean.getPhotos(), false);

        titleSubject.setText("【劳】 社会实践");
        subTitle.setText("Social Practice");
        // getFlower() is dereferenced outside the try block, so a null flower object throws out of
        // setData before images or listeners are set.
        totalNum.setText("总数量：" + dataBean.getFlower().getTotal() + "朵");
        classNum.setText("班级平均数量：" + dataBean.getFlower().getClassEvgNum() + "朵");
        teacherNum.setText("教师总评：" + dataBean.getFlower().getTeacherNum() + "朵");
        patriarchNum.setText("总家长总评：" + dataBean.getFlower().getParentNum() + "朵");

        // Photo loading is guarded, so an exception here is printed and the click listeners below
        // are still attached.
        try {
            //照片
            if (dataBean.getPhotos() != null && dataBean.getPhotos().size() > 0) {
                // Index 0 goes to the left image and index 1 to the right, then the loop breaks,
                // so entries past the second are never shown; with one photo only the left image
                // loads. Each URL is combined with the photo's degree by RoateImageUtil, and the
                // default drawable serves as both placeholder and error image.
                for (int i = 0; i < dataBean.getPhotos().size(); i++) {
                    if (0 == i) {
                        String leftUrl = dataBean.getPhotos().get(0).getViewImgUrl();
                        int degree = dataBean.getPhotos().get(0).getDegree();
                        Picasso.with(context).load(RoateImageUtil.getDegreeImageUrl(leftUrl, degree)).error(R.drawable.img_default_hor)
                                .placeholder(R.drawable.img_default_hor).into(imageLeft);
                    }
                    if (1 == i) {
                        String rightUrl = dataBean.getPhotos().get(1).getViewImgUrl();
                        int degree = dataBean.getPhotos().get(1).getDegree();
                        Picasso.with(context).load(RoateImageUtil.getDegreeImageUrl(rightUrl, degree)).error(R.drawable.img_default_hor)
                                .placeholder(R.drawable.img_default_hor).into(imageRight);
                        break;
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Left slot: an entry with a non-empty image id opens the edit popup with its
                // URLs, ids and degree; a null list, an empty list or an empty image id opens the
                // add popup.
                if (dataBean.getPhotos() != null && dataBean.getPhotos().size() > 0) {
                    String imgUrl = dataBean.getPhotos().get(0).getImgUrl();
                    String viewImgUrl = dataBean.getPhotos().get(0).getViewImgUrl();
                    String imgId = dataBean.getPhotos().get(0).getImgId();
                    String viewImgId = dataBean.getPhotos().get(0).getViewImgId();
                    int degree = dataBean.getPhotos().get(0).getDegree();

                    if (!TextUtils.isEmpty(imgId)) {
                        openBottomPopu(leftImageTag, imgUrl, viewImgUrl, imgId, viewImgId, degree);
                    } else {
                        openAddPopu(leftImageTag);
                    }
                } else {
                    openAddPopu(leftImageTag);
                }
            }
        });

        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right slot reads index 1, so it needs at least two entries; with exactly one
                // photo a tap here always offers add.
                if (dataBean.getPhotos() != null && dataBean.getPhotos().size() > 1) {
                    String imgUrl = dataBean.getPhotos().get(1).getImgUrl();
                    String viewImgUrl = dataBean.getPhotos().get(1).getViewImgUrl();
                    String imgId = dataBean.getPhotos().get(1).getImgId();
                    String viewImgId = dataBean.getPhotos().get(1).getViewImgId();
                    int degree = dataBean.getPhotos().get(1).getDegree();

                    if (!TextUtils.isEmpty(imgId)) {
                        openBottomPopu(rightImageTag, imgUrl, viewImgUrl, imgId, viewImgId, degree);
                    } else {
                        openAddPopu(rightImageTag);
                    }
                } else {
                    openAddPopu(rightImageTag);
                }
            }
        });
    }

    /**
     * On the add button, resolves the tapped slot's photo id (an empty string when the slot has no
     * entry or no id), stores the view, tag, page id and photo id on the PagingActivity, then
     * opens GrowthPhotoAlbum with request code 2.
     */
    private void openAddPopu(final String tag) {
        PhotoEditBottomPopu.Builder builder = new PhotoEditBottomPopu.Builder((Activity) context);
        PhotoEditBottomPopu photoEditBottomPopu = builder.setShowAdd(true)
                .setOnAddPhotoClickListener(new PhotoEditBottomPopu.OnAddPhotoClickListener() {
                    @Override
                    public void onAddBtnClick(View view) {
                        String pageId = dataBean.getPageId();
                        String photoId = "";
                        if (leftImageTag.equals(tag)) {
                            if (dataBean.getPhotos() != null && dataBean.getPhotos().size() > 0) {
                                if (!TextUtils.isEmpty(dataBean.getPhotos().get(0).getId())) {
                                    photoId = dataBean.getPhotos().get(0).getId();
                                }
                            }
                        } else {
                            if (dataBean.getPhotos() != null && dataBean.getPhotos().size() > 1) {
                                if (!TextUtils.isEmpty(dataBean.getPhotos().get(1).getId())) {
                                    photoId = dataBean.getPhotos().get(1).getId();
                                }
                            }
                        }
                        ((PagingActivity) context).saveView(PracticeFlowerWall.this, tag, pageId, photoId);
                        // Because startActivityForResult is called on the activity, the result is
                        // delivered to that activity's onActivityResult under code 2, not to this
                        // view.
                        Intent intent = GrowthPhotoAlbum.getIntent(context, "growth", 1, 1, true);
                        ((BaseActivity) context).startActivityForResult(intent, 2);
                    }
                }).create();
        photoEditBottomPopu.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Uses the same photo id lookup and saveView call as the add popup, then launches
     * PhotoEditRotateActivity with the tapped photo's URLs, ids and degree under request code 1,
     * which differs from the add popup's 2.
     */
    private void openBottomPopu(final String tag, final String imgUrl, final String viewImgUrl, final String imgId, final String viewImgId, final int degree) {
        PhotoEditBottomPopu.Builder builder = new PhotoEditBottomPopu.Builder((Activity) context);
        PhotoEditBottomPopu photoEditBottomPopu = builder.setShowEdit(true)
                .setOnEditPhotoClickListener(new PhotoEditBottomPopu.OnEditPhotoClickListener() {
                    @Override
                    public void onEditBtnClick(View view) {
                        String pageId = dataBean.getPageId();
                        String photoId = "";
                        if (leftImageTag.equals(tag)) {
                            if (dataBean.getPhotos() != null && dataBean.getPhotos().size() > 0) {
                                if (!TextUtils.isEmpty(dataBean.getPhotos().get(0).getId())) {
                                    photoId = dataBean.getPhotos().get(0).getId();
                                }
                            }
                        } else {
                            if (dataBean.getPhotos() != null && dataBean.getPhotos().size() > 1) {
                                if (!TextUtils.isEmpty(dataBean.getPhotos().get(1).getId())) {
                                    photoId = dataBean.getPhotos().get(1).getId();
                                }
                            }
                        }
                        ((PagingActivity) context).saveView(PracticeFlowerWall.this, tag, pageId, photoId);
                        Intent intent = PhotoEditRotateActivity.getIntent(context, imgUrl, viewImgUrl, imgId, viewImgId, degree);
                        ((PagingActivity) context).startActivityForResult(intent, 1);
                    }
                }).create();
        photoEditBottomPopu.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Reloads one slot from a URL and degree through RoateImageUtil; only the left tag is matched,
     * so any other value, including null, updates the right image.
     */
    public void refreshImage(String imgUrl, int degree, String imageTag) {
        ImageView imageView = null;
        if (leftImageTag.equals(imageTag)) {
            imageView = imageLeft;
        } else {
            imageView = imageRight;
        }
        Picasso.with(context)
                .load(RoateImageUtil.getDegreeImageUrl(imgUrl, degree))
                .placeholder(R.drawable.img_default_hor)
                .error(R.drawable.img_default_hor)
                .into(imageView);
    }

    /**
     * Shows a progress dialog, posts the runnable to run after 90000 ms (90 seconds), and sends a
     * GrowthData holding the picked paths through GrowthStudentSendPicManager, which also receives
     * mHandler alongside the listener.
     */
    public void upLoad(final ArrayList<String> pics, final String imageTag) {
        ShowDialog.showDialog((BaseActivity) context, "正在上传");

        mHandler.postDelayed(runnable, 90000);

        /**
         * 初始化数据
         */
        GrowthData growthData = new GrowthData();

        growthData.setListSrcPicPath(pics);

        GrowthStudentSendPicManager sendGrowthManager = new GrowthStudentSendPicManager<>(
                context, growthData, new ISendManagerListener() {
            @Override
            public void onListenerSendMangerResponse(boolean isSuccess, int actionId, String jsonResponse, String
                    requestJson, String errorMessage) {
                // A failed send returns here with no further change to the views or the activity.
                if (!isSuccess) {
                    return;
                }
                // On success the slot's photo id is resolved as in the popups, the first local
                // file in pics is shown in the matching image, and the response and request JSON
                // go to saveFlowerWallPhoto with the literal "0" as the last argument. pics must
                // hold at least one path, or get(0) throws.
                String pageId = dataBean.getPageId();
                String photoId = "";
                ImageView imageView = null;
                if (leftImageTag.equals(imageTag)) {
                    imageView = imageLeft;
                    if (dataBean.getPhotos() != null && dataBean.getPhotos().size() > 0) {
                        if (!TextUtils.isEmpty(dataBean.getPhotos().get(0).getId())) {
                            photoId = dataBean.getPhotos().get(0).getId();
                        }
                    }
                } else {
                    imageView = imageRight;
                    if (dataBean.getPhotos() != null && dataBean.getPhotos().size() > 1) {
                        if (!TextUtils.isEmpty(dataBean.getPhotos().get(1).getId())) {
                            photoId = dataBean.getPhotos().get(1).getId();
                        }
                    }
                }
                Picasso.with(context)
                        .load(new File
                                (pics.get(0)))
                        .placeholder(R.drawable.img_default_hor)
                        .error(R.drawable.img_default_hor)
                        .into(imageView);
                ((PagingActivity) context).saveFlowerWallPhoto(pageId, photoId, jsonResponse, requestJson, "0");
            }
        }, mHandler);
        sendGrowthManager.send();
    }
}
