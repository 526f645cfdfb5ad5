/*
 * Shows one growth-record page for the artistic topic: two photo slots and four flower counts,
 * filled from an ArtisticData bean. setData or refreshData stores the bean in dataBean, which
 * every later click handler and upload callback reads, and tells the hosting PagingActivity when
 * the first two photos both have image ids. Tapping a slot opens a bottom popup that starts either
 * the photo album, to add a picture, or the rotate editor, for an existing one. Before starting
 * either, it hands this view, the slot tag and the ids to the activity. refreshImage and upLoad
 * then redraw the slot chosen by its tag, and the context must be a PagingActivity because several
 * calls cast it.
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
import com.belneren.sdk.model.AritsticBean;
import com.belneren.mexue.web.bean.PhotosBean;
import com.belneren.sdk.utils.RoateImageUtil;
import com.belneren.sdk.view.GrowthBaseView;
import com.belneren.sdk.view.PhotoEditBottomPopu;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 红花墙 -> 艺术专题
 */

public class ArtisticFlowerWall extends GrowthBaseView {

    TextView titleSubject;
    TextView subTitle;
    TextView totalNum;
    TextView classNum;
    TextView teacherNum;
    TextView patriarchNum;
    ImageView imageLeft;
    ImageView imageRight;
    RelativeLayout leftLayout;
    RelativeLayout rightLayout;
    /**
     * Current page data, replaced by setData and refreshData and read by the click listeners,
     * popups and upload callback.
     */
    AritsticBean.ArtisticData dataBean;
    /**
     * Slot keys: set as the ImageView tags, passed to the activity and popups, and compared in
     * refreshImage and upLoad, where any tag other than leftImageTag selects the right slot.
     */
    String leftImageTag = "artisticFlowerWallLeft";
    String rightImageTag = "artisticFlowerWallRight";

    public ArtisticFlowerWall(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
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
     * Replaces the bean without touching the views, so they keep what setData last drew, and
     * forwards true as the completion flag.
     */
    public void refreshData(AritsticBean.ArtisticData dbean) {
        dataBean = dbean;
        isFinish(dataBean.getPhotos(), true);
    }

    // The page counts as complete once both of its first two photos have an image id
    private void isFinish(List<PhotosBean> beans, boolean isFinish) {
        // Only the complete case reaches the activity: a null list, fewer than two photos, or an
        // empty image id in either of them makes no call, and the isFinish argument is forwarded
        // unchanged.
        if (beans != null && beans.size() >= 2) {
            boolean flag = true;
            for (int i = 0; i < 2; i++) {
                if (TextUtils.isEmpty(beans.get(i).getImgId())) {
                    flag = false;
                    break;
                }
            }
            if (flag)
                ((PagingActivity) context).changeCompleteNumber(pageNumber, isFinish);
        }
    }

    public void setData(AritsticBean.ArtisticData dbean) {
        dataBean = dbean;

        // Passes false as the flag here, unlike refreshData, which passes true.
        isFinish(dataBean.getPhotos(), false);

        titleSubject.setText("【美】 艺术素养");
        subTitle.setText("Artistic Accomplishment");
        // Each count is concatenated as returned by the bean's flower object.
        totalNum.setText("总数量：" + dataBean.getFlower().getTotal() + "朵");
        classNum.setText("班级平均数量：" + dataBean.getFlower().getClassEvgNum() + "朵");
        teacherNum.setText("教师总评：" + dataBean.getFlower().getTeacherNum() + "朵");
        patriarchNum.setText("总家长总评：" + dataBean.getFlower().getParentNum() + "朵");
        try {
            if (dataBean.getPhotos() != null && dataBean.getPhotos().size() > 0) {
                // Only indexes 0 and 1 are used: index 0 loads into the left image, index 1 into
                // the right and then ends the loop, so with a single photo the right image is left
                // as it was. Each URL goes through RoateImageUtil.getDegreeImageUrl with that
                // photo's degree, and the same default drawable shows while loading and on error.
                for (int i = 0; i < dataBean.getPhotos().size(); i++) {
                    if (i == 0) {
                        String leftUrl = dataBean.getPhotos().get(0).getViewImgUrl();
                        int degree = dataBean.getPhotos().get(0).getDegree();
                        Picasso.with(context).load(RoateImageUtil.getDegreeImageUrl(leftUrl, degree))
                                .error(R.drawable.img_default_hor).placeholder(R.drawable.img_default_hor)
                                .into(imageLeft);
                    }
                    if (i == 1) {
                        String rightUrl = dataBean.getPhotos().get(1).getViewImgUrl();
                        int degree = dataBean.getPhotos().get(1).getDegree();
                        Picasso.with(context).load(RoateImageUtil.getDegreeImageUrl(rightUrl, degree))
                                .error(R.drawable.img_default_hor).placeholder(R.drawable.img_default_hor)
                                .into(imageRight);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Load errors are only printed, so the click listeners below are still attached.
            e.printStackTrace();
        }

        // Listeners read dataBean when clicked, not when attached, so a later refreshData changes
        // what they act on.
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataBean.getPhotos() != null
                        && dataBean.getPhotos().size() > 0) {
                    String imgUrl = dataBean.getPhotos().get(0).getImgUrl();
                    String viewImgUrl = dataBean.getPhotos().get(0).getViewImgUrl();
                    String imgId = dataBean.getPhotos().get(0).getImgId();
                    String viewImgId = dataBean.getPhotos().get(0).getViewImgId();
                    int degree = dataBean.getPhotos().get(0).getDegree();

                    // A non-empty image id means the slot holds a photo and gets the edit popup,
                    // while a missing entry or an empty id gets the add popup. Example: one photo
                    // whose imgId is empty gives the add popup on both sides.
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
                // The right slot needs at least two entries because it reads index 1.
                if (dataBean.getPhotos() != null
                        && dataBean.getPhotos().size() > 1) {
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
     * Builds an add-only popup anchored at the bottom of the page view. On tap, the page id and
     * the slot's photo id (empty when the entry is missing or its id is empty) are saved on the
     * activity with this view and the tag, and only then is the album started with request code 2.
     */
    private void openAddPopu(final String tag) {
        new PhotoEditBottomPopu.Builder((Activity) this.context).setShowAdd(true)
                .setOnAddPhotoClickListener(new PhotoEditBottomPopu.OnAddPhotoClickListener() {
                    @Override
                    public void onAddBtnClick(View view) {
                        String pageId = dataBean.getPageId();
                        String photoId = "";
                        if (leftImageTag.equals(tag)) {
                            if (dataBean.getPhotos() != null && dataBean.getPhotos().size() > 0)
                                photoId = TextUtils.isEmpty(dataBean.getPhotos().get(0).getId()) ? "" : dataBean.getPhotos().get(0).getId();
                        } else {
                            if (dataBean.getPhotos() != null && dataBean.getPhotos().size() > 1)
                                photoId = TextUtils.isEmpty(dataBean.getPhotos().get(1).getId()) ? "" : dataBean.getPhotos().get(1).getId();
                        }
                        ((PagingActivity) context).saveView(ArtisticFlowerWall.this, tag, pageId, photoId);
                        ((BaseActivity) context).startActivityForResult(GrowthPhotoAlbum.getIntent(context, "growth", 1, 1, true), 2);
                    }
                }).create().showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same flow as openAddPopu but for an existing photo: the photo fields are fixed when the
     * popup is built, while the photo id is read from dataBean at tap time, and the rotate editor
     * starts with request code 1.
     */
    private void openBottomPopu(final String tag, final String imgUrl, final String viewImgUrl, final String imgId, final String viewImgId, final int degree) {
        new PhotoEditBottomPopu.Builder((Activity) this.context).setShowEdit(true)
                .setOnEditPhotoClickListener(new PhotoEditBottomPopu.OnEditPhotoClickListener() {
                    @Override
                    public void onEditBtnClick(View view) {
                        String pageId = dataBean.getPageId();
                        String photoId = "";
                        if (leftImageTag.equals(tag)) {
                            if (dataBean.getPhotos() != null && dataBean.getPhotos().size() > 0)
                                photoId = TextUtils.isEmpty(dataBean.getPhotos().get(0).getId()) ? "" : dataBean.getPhotos().get(0).getId();
                        } else {
                            if (dataBean.getPhotos() != null && dataBean.getPhotos().size() > 1)
                                photoId = TextUtils.isEmpty(dataBean.getPhotos().get(1).getId()) ? "" : dataBean.getPhotos().get(1).getId();
                        }
                        ((PagingActivity) context).saveView(ArtisticFlowerWall.this, tag, pageId, photoId);
                        Intent intent = PhotoEditRotateActivity.getIntent(context, imgUrl, viewImgUrl, imgId, viewImgId, degree);
                        ((PagingActivity) context).startActivityForResult(intent, 1);
                    }
                }).create().showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Reloads one slot from a URL and rotation degree.
     */
    public void refreshImage(String imgUrl, int degree, String imageTag) {
        ImageView imageView;
        if (leftImageTag.equals(imageTag)) {
            imageView = imageLeft;
        } else {
            imageView = imageRight;
        }
        Picasso.with(context).load(RoateImageUtil.getDegreeImageUrl(imgUrl, degree)).placeholder(R.drawable
                .img_default_hor).error(R.drawable.img_default_hor).into(imageView);
    }

    /**
     * Main-looper handler, used for the delayed runnable and handed to the send manager.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * pics must hold at least one path. When a successful response arrives, pics.get(0) is loaded from
     * local storage into the slot, and the response and request JSON go to the activity with the
     * page and photo ids.
     */
    public void upLoad(ArrayList<String> pics, final String imageTag) {
        ShowDialog.showDialog((BaseActivity) context, "正在上传");
        // Schedules runnable on the main thread 90000 ms (90 s) after the upload starts.
        mHandler.postDelayed(runnable, 90000);
        GrowthData growthData = new GrowthData();
        growthData.setListSrcPicPath(pics);
        // The listener works out the slot and photo id from imageTag and dataBean only when the
        // response arrives.
        GrowthStudentSendPicManager sendGrowthManager = new GrowthStudentSendPicManager<>(context, growthData, new ISendManagerListener() {
            @Override
            public void onListenerSendMangerResponse(boolean isSuccess, int actionId, String jsonResponse, String requestJson, String errorMessage) {
                String pageId = dataBean.getPageId();
                String photoId = "";
                ImageView imageView;
                if (leftImageTag.equals(imageTag)) {
                    imageView = imageLeft;
                    if (dataBean.getPhotos() != null && dataBean.getPhotos().size() > 0)
                        photoId = TextUtils.isEmpty(dataBean.getPhotos().get(0).getId()) ? "" : dataBean.getPhotos().get(0).getId();
                } else {
                    imageView = imageRight;
                    if (dataBean.getPhotos() != null && dataBean.getPhotos().size() > 1)
                        photoId = TextUtils.isEmpty(dataBean.getPhotos().get(1).getId()) ? "" : dataBean.getPhotos().get(1).getId();
                }

                // On failure this callback changes nothing.
                if (isSuccess) {
                    Picasso.with(context).load(new File(pics.get(0)))
                            .placeholder(R.drawable.img_default_hor)
                            .error(R.drawable.img_default_hor)
                            .into(imageView);
                    ((PagingActivity) context).saveFlowerWallPhoto(pageId, photoId, jsonResponse, requestJson, "0");
                }
            }
        }, mHandler);
        // The upload begins only here, and everything above just prepares the request and its
        // callback.
        sendGrowthManager.send();
    }
}
