/*
 * Shows one growth-record page with four flower counts and two photo slots, left and right, taken
 * from a MoralityBean.MoralityData. setData fills the text, loads the first two photos with
 * Picasso, and wires each slot so a tap opens an edit popup if that photo has an imgId, or an add
 * popup if it does not. Either popup first registers this view, the slot tag, the pageId and the
 * photoId with the hosting PagingActivity through saveView, then starts an activity for a result.
 * Results come back through refreshImage or upLoad with the same tag. The context must be a
 * PagingActivity, because the code casts it to one.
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
import com.belneren.sdk.model.MoralityBean;
import com.belneren.mexue.web.bean.PhotosBean;
import com.belneren.sdk.utils.RoateImageUtil;
import com.belneren.sdk.view.GrowthBaseView;
import com.belneren.sdk.view.PhotoEditBottomPopu;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IdeologyAndMoralityWall extends GrowthBaseView {
    RelativeLayout leftLayout;
    RelativeLayout rightLayout;
    TextView titleSubject;
    TextView subTitle;
    ImageView imageLeft;
    ImageView imageRight;
    TextView totalNum;
    TextView classNum;
    TextView teacherNum;
    TextView patriarchNum;
    MoralityBean.MoralityData dataBean;
    /**
     * The two tag strings identify a slot everywhere: they are set on the image views, passed to
     * the popups and saveView, and compared in refreshImage and upLoad.
     */
    String leftImageTag="ideologyLeft";
    String rightImageTag="ideologyRight";
    /**
     * Bound to the main looper, so the send manager's callback given this handler can touch the
     * views.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    public IdeologyAndMoralityWall(Context context) {
        super(context);
    }
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

        }
    };
    /**
     * initView looks up every child view of this layout, so the ids it uses must exist in the
     * layout.
     */
    @Override
    public int getLayoutId() {
        return R.layout.red_flower_one;
    }

    /**
     * Must run before setData, which uses every view found here without a null check.
     */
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
        // Each image view carries its slot tag, matching the strings the click handlers pass
        // along.
        imageLeft.setTag(leftImageTag);
        imageRight.setTag(rightImageTag);
    }

    /**
     * Replaces the data and may report completion with true, but redraws nothing, unlike setData.
     */
    public void refreshData(MoralityBean.MoralityData data) {
        this.dataBean = data;
        isFinish(dataBean.getPhotos(), true);
    }
    /**
     * Reports completion only when there are at least two photos and the first two both have a
     * non-empty imgId. For example, photos [imgId "a", imgId ""] stop the loop at index 1, so
     * nothing is sent. An incomplete page is never reported, not even as false, and photos after
     * the second are ignored.
     */
    private void isFinish(List<PhotosBean> listPhotos,boolean isFinish){
        if (listPhotos != null && listPhotos.size() >= 2) {
            boolean flag = true;
            for (int i = 0; i < 2; i++) {
                if (TextUtils.isEmpty(listPhotos.get(i).getImgId())) {
                    flag = false;
                    break;
                }
            }
            if(flag){
                ((PagingActivity) context).changeCompleteNumber(pageNumber,isFinish);
            }
        }
    }
    /**
     * Order matters: completion is reported with false before any view is touched, so the host's
     * count updates even if image loading fails later.
     */
    public void setData(MoralityBean.MoralityData data) {
        this.dataBean = data;
        isFinish(dataBean.getPhotos(), false);
        titleSubject.setText("【德】 思想品德");
        subTitle.setText("ideological And Moral Character");
        // Each count line joins a label with the getter's value and a unit suffix. getFlower() is
        // used without a null check.
        totalNum.setText("总数量："+dataBean.getFlower().getTotal() + "朵");
        classNum.setText("班级平均数量："+dataBean.getFlower().getClassEvgNum() + "朵");
        teacherNum.setText("教师总评："+dataBean.getFlower().getTeacherNum() + "朵");
        patriarchNum.setText("总家长总评："+dataBean.getFlower().getParentNum() + "朵");

        // An exception while loading either photo is only printed, so the click listeners below
        // are still attached.
        try {
            if (dataBean.getPhotos() != null && dataBean.getPhotos().size() > 0) {
                // Only indexes 0 and 1 are used, and the loop breaks after index 1. With a single
                // photo only the left slot loads, and the right image keeps whatever the layout
                // shows.
                for (int i = 0; i < dataBean.getPhotos().size(); i++) {
                    if (i == 0) {
                        String imgUrl = dataBean.getPhotos().get(0).getViewImgUrl();
                        int degree = dataBean.getPhotos().get(0).getDegree();
                        // The rotation degree goes with the preview URL to RoateImageUtil. The
                        // default horizontal image is shown while loading and on error.
                        Picasso.with(context).load(RoateImageUtil.getDegreeImageUrl(imgUrl, degree)).error(R.drawable.img_default_hor).placeholder(R.drawable.img_default_hor).into(imageLeft);

                    }

                    if (i == 1) {
                        String imgUrl = dataBean.getPhotos().get(1).getViewImgUrl();
                        int degree = dataBean.getPhotos().get(1).getDegree();
                        Picasso.with(context).load(RoateImageUtil.getDegreeImageUrl(imgUrl,degree)).error(R.drawable.img_default_hor).placeholder(R.drawable.img_default_hor).into(imageRight);
                        break;

                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener reads dataBean when tapped, not when attached, so a later refreshData
        // changes what a tap does.
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataBean.getPhotos() != null && dataBean.getPhotos().size() > 0) {
                    String imgUrl = dataBean.getPhotos().get(0).getImgUrl();
                    String viewImgUrl = dataBean.getPhotos().get(0).getViewImgUrl();
                    String imgId = dataBean.getPhotos().get(0).getImgId();
                    String viewImgId = dataBean.getPhotos().get(0).getViewImgId();
                    int degree = dataBean.getPhotos().get(0).getDegree();
                    if (!TextUtils.isEmpty(imgId)) {
                        openBottomPopu(leftImageTag, imgUrl, viewImgUrl, imgId, viewImgId,degree);
                    }else {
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
                // The right slot needs at least two photos. With exactly one, a tap offers add
                // rather than edit.
                if (dataBean.getPhotos() != null && dataBean.getPhotos().size() > 1) {
                    String imgUrl = dataBean.getPhotos().get(1).getImgUrl();
                    String viewImgUrl = dataBean.getPhotos().get(1).getViewImgUrl();
                    String imgId = dataBean.getPhotos().get(1).getImgId();
                    String viewImgId = dataBean.getPhotos().get(1).getViewImgId();
                    int degree = dataBean.getPhotos().get(1).getDegree();
                    if (!TextUtils.isEmpty(imgId)) {
                        openBottomPopu(rightImageTag, imgUrl, viewImgUrl, imgId, viewImgId,degree);
                    }else {
                        openAddPopu(rightImageTag);
                    }
                } else {
                    openAddPopu(rightImageTag);
                }

            }
        });

    }
    /**
     * Shows a popup with only the add action. On tap it records the slot with the activity, then
     * opens the album with request code 2. The trailing arguments of getIntent are passed as they
     * are.
     */
    private void openAddPopu(final String tag) {

        new PhotoEditBottomPopu.Builder((Activity) context)
                .setShowAdd(true)
                .setOnAddPhotoClickListener(new PhotoEditBottomPopu.OnAddPhotoClickListener() {
                    @Override
                    public void onAddBtnClick(View view) {
                        String pageId = dataBean.getPageId();
                        String photoId = "";
                        // photoId stays empty when the slot has no photo or its id is empty, so
                        // saveView always gets a non-null string.
                        if(leftImageTag.equals(tag)){
                            if (dataBean.getPhotos() != null && dataBean.getPhotos().size() > 0) {
                                if(!TextUtils.isEmpty(dataBean.getPhotos().get(0).getId())){
                                    photoId = dataBean.getPhotos().get(0).getId();
                                }

                            }

                        }else{
                            if (dataBean.getPhotos() != null && dataBean.getPhotos().size() > 1) {
                                if(!TextUtils.isEmpty(dataBean.getPhotos().get(1).getId())){
                                    photoId = dataBean.getPhotos().get(1).getId();
                                }else {
                                    photoId = "";
                                }

                            }
                        }
                        ((PagingActivity) context).saveView(IdeologyAndMoralityWall.this, tag, pageId, photoId);
                        ((BaseActivity) context).startActivityForResult(GrowthPhotoAlbum.getIntent(context, "growth", 1, 1,true), 2);
                    }

                })
                .create()
                .showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
    /**
     * The image fields are captured when the popup opens, while pageId and photoId are read again
     * from dataBean when edit is tapped.
     */
    private void openBottomPopu(final String tag,final String imgUrl,final String viewImgUrl,final String imgId,final String viewImgId,final int degree) {

        new PhotoEditBottomPopu.Builder((Activity) context)
                .setShowEdit(true)
                .setOnEditPhotoClickListener(new PhotoEditBottomPopu.OnEditPhotoClickListener() {
                    @Override
                    public void onEditBtnClick(View view) {
                        String pageId = dataBean.getPageId();
                        String photoId = "";
                        if(leftImageTag.equals(tag)){
                            if (dataBean.getPhotos() != null && dataBean.getPhotos().size() > 0) {
                                if(!TextUtils.isEmpty(dataBean.getPhotos().get(0).getId())){
                                    photoId = dataBean.getPhotos().get(0).getId();
                                }else {
                                    photoId = "";
                                }

                            }

                        }else{
                            if (dataBean.getPhotos() != null && dataBean.getPhotos().size() > 1) {
                                if(!TextUtils.isEmpty(dataBean.getPhotos().get(1).getId())){
                                    photoId = dataBean.getPhotos().get(1).getId();
                                }else {
                                    photoId = "";
                                }
                            }
                        }
                        ((PagingActivity) context).saveView(IdeologyAndMoralityWall.this, tag, pageId, photoId);
                        // 跳转到编辑界面
                        Intent intent = PhotoEditRotateActivity.getIntent(context, imgUrl,viewImgUrl,imgId,viewImgId, degree);
                        ((PagingActivity) context).startActivityForResult(intent, 1);
                    }

                })
                .create()
                .showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Any tag other than the left tag, including null, targets the right image. For example,
     * "ideologyRight" or "x" both go to imageRight.
     */
    public void refreshImage(String imageUrl, int degree, String tag) {
        ImageView imageView = null;
        if(leftImageTag.equals(tag)){
            imageView = imageLeft;
        }else{
            imageView = imageRight;
        }

        Picasso.with(context).load(RoateImageUtil.getDegreeImageUrl(imageUrl,degree)).placeholder(R.drawable.img_default_hor).error(R.drawable.img_default_hor).into(imageView);
    }

    /**
     * Shows a progress dialog, schedules runnable on mHandler 90000 ms (90 seconds) later, then
     * sends the picture paths through a GrowthStudentSendPicManager.
     */
    public void upLoad(final ArrayList<String> pics, final String imageTag) {
        ShowDialog.showDialog((BaseActivity)context, "正在上传");
        mHandler.postDelayed(runnable, 90000);
        GrowthData growthData = new GrowthData();
        growthData.setListSrcPicPath(pics);

        GrowthStudentSendPicManager sendGrowthManager = new GrowthStudentSendPicManager(
                context, growthData,
                new ISendManagerListener() {

                    @Override
                    public void onListenerSendMangerResponse(boolean isSuccess, int actionId,
                                                             String jsons,String photoJson,String citydId) {
                        // Chooses the slot and photoId the same way the popups do, reading
                        // dataBean when the response arrives.
                        ImageView imageView = null;
                        String pageId = dataBean.getPageId();
                        String photoId = "";
                        if(leftImageTag.equals(imageTag)){
                            imageView = imageLeft;
                            if (dataBean.getPhotos() != null && dataBean.getPhotos().size() > 0) {
                                if(!TextUtils.isEmpty(dataBean.getPhotos().get(0).getId())){
                                    photoId = dataBean.getPhotos().get(0).getId();
                                }

                            }

                        }else{
                            imageView = imageRight;
                            if (dataBean.getPhotos() != null && dataBean.getPhotos().size() > 1) {
                                if(!TextUtils.isEmpty(dataBean.getPhotos().get(1).getId())){
                                    photoId = dataBean.getPhotos().get(1).getId();
                                }
                            }
                        }

                        // On success the first local file in pics is shown, not a server URL. The
                        // response JSON, photo JSON, pageId and photoId are handed to the activity
                        // with "0" as the last argument. On failure this view changes nothing.
                        if (isSuccess) {
                            Picasso.with(context).load(new File(pics.get(0))).placeholder(R.drawable.img_default_hor).error(R.drawable.img_default_hor).into(imageView);
                            ((PagingActivity) context).saveFlowerWallPhoto(pageId, photoId, jsons,photoJson,"0");
                        }

                    }
                },mHandler);
        // The upload starts here. The callback above runs later.
        sendGrowthManager.send();

    }



}
