/*
 * Shows one growth-record page for social practice, with four flower counts, an optional warning
 * line and two photo slots (left and right). setData fills the texts and images and wires the slot
 * clicks. A click on a filled slot opens an edit popup that starts PhotoEditRotateActivity. A
 * click on an empty slot opens an add popup that starts the photo album; it first registers this
 * view, the slot tag, the page id and the template id with PagingActivity. Chosen photos come back
 * through uploadImages, which uploads them. onUploadFinished then asks PagingActivity to save the
 * new image ids for the slot named by currentTag. The page's completeness is reported to
 * PagingActivity based on whether the first two photos have image ids.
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
import com.belneren.mexue.web.bean.PracticeData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Record the Practice Data information
 */
public class PracticeFlowerWall extends GrowthBaseView implements UploadCallback{

    TextView titleView,subTitleView;
    TextView totalNumView,classNumView,teacherNumView,bottomTextView;
    TextView parentNumView;
    ImageView leftFlowerImage, rightFlowerImage;
    RelativeLayout leftFlowerLayout, rightFlowerLayout;
    PracticeData practiceData;
    /**
     * Slot tags are compared by value throughout. Any tag other than leftTag is treated as the
     * right slot.
     */
    String leftTag = "practiceFlowerWallLeft";
    String rightTag = "practiceFlowerWallRight";
    private ImageUploadManager imageUploader;
    /**
     * Slot tag recorded by uploadImages and read by onUploadFinished to pick the template id, so
     * an upload result is applied to the slot it was started from.
     */
    String currentTag;
    /**
     * Passed to compressAndUpload. showAddPhotoMenu resets it to false each time the add button is
     * pressed.
     */
    boolean uploadOriginal = false;

    public PracticeFlowerWall(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        // The uploader reports back to this view through the UploadCallback methods below.
        imageUploader = new ImageUploadManager(this);
        titleView = (TextView) layoutView.findViewById(R.id.title_subject);
        subTitleView = (TextView) layoutView.findViewById(R.id.sub_title);
        totalNumView = (TextView) layoutView.findViewById(R.id.total_num);
        classNumView = (TextView) layoutView.findViewById(R.id.class_num);
        teacherNumView = (TextView) layoutView.findViewById(R.id.teacher_num);
        parentNumView = (TextView) layoutView.findViewById(R.id.patriarch_num);

        leftFlowerImage = (ImageView) layoutView.findViewById(R.id.red_flower_image_left);
        rightFlowerImage = (ImageView) layoutView.findViewById(R.id.red_flower_image_right);
        leftFlowerLayout = (RelativeLayout) layoutView.findViewById(R.id.red_flower_left_layout);
        rightFlowerLayout = (RelativeLayout) layoutView.findViewById(R.id.red_flower_right_layout);
        bottomTextView = (TextView) layoutView.findViewById(R.id.bottom_text);
        // The tags set on the images are the same strings as the slot tags used by the menus and
        // the upload.
        leftFlowerImage.setTag(leftTag);
        rightFlowerImage.setTag(rightTag);

        titleView.setText("【劳】 社会实践");
        subTitleView.setText("Social Practice");

        // Two slots share the content width, with 10 units reserved between them, and each slot's
        // height is 3/4 of its width. For example, contentWidth 650 gives width 320 and height
        // 240; an odd total such as 651 truncates to 320 as well.
        int width = (contentWidth - 10) / 2;
        double heightTemp = (double)width;
        int height = (int)(heightTemp * 0.75);
        ViewGroup.LayoutParams leftParams = leftFlowerLayout.getLayoutParams();
        leftParams.width = width;
        leftParams.height = height;
        leftFlowerLayout.setLayoutParams(leftParams);

        ViewGroup.LayoutParams rightParams = rightFlowerLayout.getLayoutParams();
        rightParams.width = width;
        rightParams.height = height;
        rightFlowerLayout.setLayoutParams(rightParams);

    }

    /**
     * Records the data and reports page completeness only. It does not touch the views, unlike
     * setData. The data must be non-null, because getPhotos is called on it directly.
     */
    public void loadData(PracticeData  practiceData) {
        this.practiceData = practiceData;
        updatePagingState(this.practiceData.getPhotos(),true);
    }

    private void updatePagingState(List<PhotosBean> photoList, boolean loadData) {
        // Nothing is reported unless there are at least two photos. The page counts as complete
        // only if both of the first two photos have a non-empty image id. For example, ids "a" and
        // "" give false. The loadData flag is passed through unchanged: loadData sends true and
        // setData sends false.
        if(photoList != null && photoList.size() >= 2) {
            boolean complete = true;
            for (int i = 0; i < 2; i++) {
                if((TextUtils.isEmpty(photoList.get(i).getImgId()))) {
                    complete = false;
                    break;
                }
            }
            ((PagingActivity)mContext).updateNotCompleteNumber(pageNumber, complete, loadData);
        }

    }

    public void setData(PracticeData data) {
        this.practiceData = data;
        updatePagingState(this.practiceData.getPhotos(),false);
        // The counts and the warning line change only when flower data is present. Otherwise the
        // views keep whatever text they showed before.
        if(practiceData.getFlower()!=null){
            totalNumView.setText("总数量："+practiceData.getFlower().getTotal()+"朵");
            classNumView.setText("班级平均数量："+practiceData.getFlower().getClassEvgNum()+"朵");
            teacherNumView.setText("教师总评："+practiceData.getFlower().getTeacherNum()+"朵");
            parentNumView.setText("家长总评："+practiceData.getFlower().getParentNum()+"朵");

            String bottomText = practiceData.getFlower().getFlowerWarn();
            // An empty or null warning hides the bottom line entirely, with GONE, so it takes no
            // space.
            if(!TextUtils.isEmpty(bottomText)){
                bottomTextView.setVisibility(View.VISIBLE);
                bottomTextView.setText(bottomText);
            }else{
                bottomTextView.setVisibility(View.GONE);
            }
        }


        try {
            if (practiceData.getPhotos() != null && practiceData.getPhotos().size() > 0) {
                // Only indexes 0 and 1 are used, and the loop breaks after index 1. Extra photos
                // are ignored, and a single photo fills only the left slot. Any exception while
                // building or loading the URLs is caught and printed, so it does not stop the
                // click wiring below.
                for (int i = 0; i < practiceData.getPhotos().size(); i++) {
                    if (i == 0) {
                        GlideImageUtils.loadWithPlaceholder(ImageUrlUtil.buildImageUrl(practiceData.getPhotos().get(0).getViewImgUrl(), practiceData.getPhotos().get(0).getDegree(), practiceData.getPhotos().get(0).getBright()), leftFlowerImage, R.drawable.img_default_hor);
                    }
                    if (i == 1) {
                        GlideImageUtils.loadWithPlaceholder(ImageUrlUtil.buildImageUrl(practiceData.getPhotos().get(1).getViewImgUrl(), practiceData.getPhotos().get(1).getDegree(), practiceData.getPhotos().get(1).getBright()), rightFlowerImage, R.drawable.img_default_hor);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listeners read practiceData when clicked, not when they are set. A later setData or
        // loadData therefore changes what the slot opens. A non-empty imgId means the slot is
        // filled and opens the edit menu; otherwise the add menu opens.
        leftFlowerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(practiceData.getPhotos()!=null&&practiceData.getPhotos().size()>0){
                    String imgUrl = practiceData.getPhotos().get(0).getImgUrl();
                    String viewUrl = practiceData.getPhotos().get(0).getViewImgUrl();
                    String imgId = practiceData.getPhotos().get(0).getImgId();
                    String viewImgId = practiceData.getPhotos().get(0).getViewImgId();
                    int bright = practiceData.getPhotos().get(0).getBright();
                    int degree = practiceData.getPhotos().get(0).getDegree();
                    if(!TextUtils.isEmpty(imgId)) {
                        showEditPhotoMenu(leftTag, imgUrl, viewUrl, imgId, viewImgId, degree, bright);
                    }else{
                        showAddPhotoMenu(leftTag);
                    }
                }else{
                    showAddPhotoMenu(leftTag);
                }
            }
        });
        rightFlowerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right slot needs at least two photos. With one photo, or none, it always
                // offers to add a photo.
                if(practiceData.getPhotos()!=null&&practiceData.getPhotos().size()>1){
                    String imgUrl = practiceData.getPhotos().get(1).getImgUrl();
                    String viewUrl = practiceData.getPhotos().get(1).getViewImgUrl();
                    String imgId = practiceData.getPhotos().get(1).getImgId();
                    String viewImgId = practiceData.getPhotos().get(1).getViewImgId();
                    int bright = practiceData.getPhotos().get(1).getBright();
                    int degree = practiceData.getPhotos().get(1).getDegree();
                    if(!TextUtils.isEmpty(imgId)) {
                        showEditPhotoMenu(rightTag, imgUrl, viewUrl, imgId, viewImgId, degree, bright);
                    }else{
                        showAddPhotoMenu(rightTag);
                    }
                }else{
                    showAddPhotoMenu(rightTag);
                }
            }
        });
    }


    /**
     * Builds an add-only PhotoEditPopup at the bottom of this view. The tag is captured by the
     * listener so it knows which slot to fill.
     */
    private void showAddPhotoMenu(final String tag){
        PhotoEditPopup.PhotoEditBuilder builder = new PhotoEditPopup.PhotoEditBuilder((Activity)mContext);
        builder.setAddVisible(true);
        builder.setAddListener(new PhotoEditPopup.PhotoAddListener() {
            @Override
            public void onAddBtnClick(View view) {
                // Every add resets uploadOriginal, so the later upload uses the non-original
                // setting.
                uploadOriginal = false;
                String pageId = practiceData.getPageId();
                String templateId = "";
                // The template id is the slot photo's id, or "" when the photo list is too short
                // or the id is empty. PagingActivity receives the id before the album starts, so a
                // returning result can be matched to this view and slot.
                if(leftTag.equals(tag)) {
                    if(practiceData.getPhotos()!=null&&practiceData.getPhotos().size()>0) {
                        templateId = (!TextUtils.isEmpty(practiceData.getPhotos().get(0).getId()))?practiceData.getPhotos().get(0).getId():"";
                    }
                }else{
                    if(practiceData.getPhotos()!=null&&practiceData.getPhotos().size()>1) {
                        templateId = (!TextUtils.isEmpty(practiceData.getPhotos().get(1).getId()))?practiceData.getPhotos().get(1).getId():"";
                    }
                }
                ((PagingActivity) mContext).setCurrentViewWithTemplate(PracticeFlowerWall.this,tag,pageId,templateId);
                // The album is started through BaseActivity with its own request code. The edit
                // flow below uses PagingActivity with a different one.
                Intent intent =  GrowthPhotoAlbum.newIntent(mContext,"growth",termId,1,1,true);
                ((BaseActivity) mContext).startActivityForResult(intent,20001);
            }
        });
        PhotoEditPopup photoEditPopup = builder.build();
        photoEditPopup.showAtLocation(layoutView, Gravity.BOTTOM,0,0);
    }

    /**
     * Builds an edit-only PhotoEditPopup. The image URLs, ids, rotation degree and brightness are
     * captured from the slot photo at the time of the click and handed unchanged to
     * PhotoEditRotateActivity.
     */
    private void showEditPhotoMenu(final String tag,final String imgUrl,final String viewUrl,final String imgId,final String viewImgId,final int degree,final int bright){
        PhotoEditPopup.PhotoEditBuilder builder = new PhotoEditPopup.PhotoEditBuilder((Activity)mContext);
        builder.setEditVisible(true).setEditListener(new PhotoEditPopup.PhotoEditListener() {
            @Override
            public void onEditBtnClick(View view) {
                String pageId = practiceData.getPageId();
                String templateId = "";
                if(leftTag.equals(tag)) {
                    if(practiceData.getPhotos()!=null&&practiceData.getPhotos().size()>0) {
                        templateId = (!TextUtils.isEmpty(practiceData.getPhotos().get(0).getId()))?practiceData.getPhotos().get(0).getId():"";
                    }
                }else{
                    if(practiceData.getPhotos()!=null&&practiceData.getPhotos().size()>1) {
                        templateId = (!TextUtils.isEmpty(practiceData.getPhotos().get(1).getId()))?practiceData.getPhotos().get(1).getId():"";
                    }
                }
                ((PagingActivity) mContext).setCurrentViewWithTemplate(PracticeFlowerWall.this,tag,pageId,templateId);
                // Rotation and brightness are passed separately from the URLs, so the edit screen
                // starts from the photo's current settings.
                Intent intent = PhotoEditRotateActivity.createIntent(mContext,imgUrl,viewUrl,imgId,viewImgId,degree,bright,termId,2);
                ((PagingActivity) mContext).startActivityForResult(intent,10001);

            }
        });

        PhotoEditPopup photoEditPopup = builder.build();
        photoEditPopup.showAtLocation(layoutView, Gravity.BOTTOM,0,0);
    }

    /**
     * Displays the image with the given rotation and brightness in the slot matching the tag.
     */
    public void showFlowerImage(String url,int degree,int bright,String tag){
        // Any tag other than leftTag loads into the right slot. Rotation and brightness are
        // applied through the URL built by ImageUrlUtil.
        ImageView imageView = leftTag.equals(tag) ? leftFlowerImage : rightFlowerImage;
        GlideImageUtils.loadWithPlaceholder(ImageUrlUtil.buildImageUrl(url,degree,bright), imageView, R.drawable.img_default_hor);
    }

// upload  photo call back
    @Override
    public void onUploadStateChanged(boolean active) {

    }

    @Override
    public void onUploadProgress(int progress, int max) {

    }

    @Override
    public void onUploadFinished(LinkedList<UpLoadFileBean> imageUploadResults, boolean success) {
        dismissSmallDialog();
        if(success){
                 // Only the first upload result is used, matching the single photo per slot.
                 String imgId = imageUploadResults.get(0).getFileId();
                 String viewImgId = imageUploadResults.get(0).getViewImgId();
                 String pageId = practiceData.getPageId();
                 String templateId = "";
                 // The template id is chosen by currentTag, using the same rule as the menus: the
                 // slot photo's id, or "" when missing.
                 if(leftTag.equals(currentTag)) {
                     if(practiceData.getPhotos()!=null&&practiceData.getPhotos().size()>0) {
                         templateId = (!TextUtils.isEmpty(practiceData.getPhotos().get(0).getId())) ? practiceData.getPhotos().get(0).getId() : "";
                     }
                 }else{
                     if(practiceData.getPhotos()!=null&&practiceData.getPhotos().size()>1) {
                         templateId = (!TextUtils.isEmpty(practiceData.getPhotos().get(1).getId())) ? practiceData.getPhotos().get(1).getId() : "";
                     }
                 }
            ((PagingActivity)mContext).saveGrowthDetailWithIds(pageId,templateId,imgId,viewImgId,"0","0");
        }else{

            // On failure nothing is saved, and the slot keeps the local preview set by
            // uploadImages.
            ToastUtil.showToast(R.string.picture_upload_failed);

        }

        // The compression directory is deleted after every upload, whether it succeeded or failed.
        ImageUtil.deleteRecursively(ImageUtil.getCompressDir());


    }

    @Override
    public void onAvatarUploaded(Response<UploadAvaterBean> response) {

    }


    /**
     * The type argument is the slot tag and is stored in currentTag for onUploadFinished. The path
     * list must hold at least one entry, because its first element is read immediately.
     */
    public void uploadImages(ArrayList<String> selectedPhotoPath,String type){

        currentTag = type;
        ImageView imageView = leftTag.equals(type) ? leftFlowerImage : rightFlowerImage;
        // Shows the chosen local file in the slot right away, before the upload completes.
        GlideImageUtils.loadWithPlaceholder(selectedPhotoPath.get(0), imageView, R.drawable.img_default_hor);
        // The uploader's earlier file list is cleared first, so only this selection is sent.
        imageUploader.clearFileList();
        showSmallDialog();
        imageUploader.compressAndUpload(mContext, "/mobile/api/growth", "uploadImg",selectedPhotoPath, uploadOriginal);
    }


    @Override
    public int getLayoutId() {
        return R.layout.red_flower_one;
    }
}
