/*
 * Shows the student page of a growth booklet: a class picture, the student's profile fields and an
 * editable dream text, and reports to PagingActivity whether the page is complete. setDate loads
 * the data and remembers the class picture and logo state. Clicks on the picture area or the dream
 * text open a photo popup or an input dialog. Results come back through setClassLogo, restoreDream
 * or the upload callback. Completeness is recomputed by updateNextButton from the class image,
 * student photo and dream fields held in this view.
 */
package com.belneren.mexue.web.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.callback.UploadCallback;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.UpLoadFileBean;
import com.belneren.mexue.dialog.DramaActivitysEditDialog;
import com.belneren.mexue.dialog.InputDialogs;
import com.belneren.mexue.mine.bean.UploadAvaterBean;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.upload.ImageUploadManager;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtil;
import com.belneren.mexue.util.ImageUtil;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.web.activity.PagingActivity;
import com.belneren.mexue.web.activity.PhotoEditRotateActivity;
import com.belneren.mexue.web.bean.GrowthStudentBean;

import java.util.ArrayList;
import java.util.LinkedList;

public class GrowthStudentPageView extends GrowthBaseView implements UploadCallback {
    private RelativeLayout classPicContainer;
    private ImageView classPic;
    private ImageView classPicEditBtn;
    private DramaActivitysEditDialog editDialog;

    private ImageView studentLogo;
    private TextView studentName;
    private TextView classView;
    private TextView ageView;
    private TextView sexView;
    private TextView zodiacView;
    private TextView birthdayView;
    private TextView constellationView;

    private ImageView dreamLogoView;
    private LinearLayout dreamContainer;
    private ImageView dreamEditLogoView;
    private TextView dreamView;
    private String myDream;

    /**
     * classPicUrl is a finished class picture; classLogoUrl and classLogoFileId are the fallback
     * image the user can edit or replace, with cropWidth and cropHeight passed to ImageUrlUtil and
     * to the edit screen.
     */
    private String classPicUrl;
    private String classPicPath;
    private String classLogoFileId;
    private String classLogoUrl;
    private int cropWidth;
    private int cropHeight;
    private String studentPhotoUrl;

    private ArrayList<String> imagePaths;

    private ImageUploadManager uploadPresenter ;

    public GrowthStudentPageView(Context context) {
        super(context);
    }


    @Override
    public void initViews() {
        // The upload manager reports back to this view through the UploadCallback methods below.
        uploadPresenter = new ImageUploadManager(this);
        classPicContainer = (RelativeLayout)layoutView.findViewById(R.id.class_pic_container);
        classPic = (ImageView)layoutView.findViewById(R.id.class_pic);
        classPicEditBtn = (ImageView)layoutView.findViewById(R.id.class_pic_edit_btn);

        studentLogo = (ImageView)layoutView.findViewById(R.id.logo_view);
        studentName = (TextView)layoutView.findViewById(R.id.student_name_view);
        classView = (TextView)layoutView.findViewById(R.id.class_view);
        ageView = (TextView)layoutView.findViewById(R.id.age_view);
        sexView = (TextView)layoutView.findViewById(R.id.sex_view);
        zodiacView = (TextView)layoutView.findViewById(R.id.zodiac_view);
        birthdayView = (TextView)layoutView.findViewById(R.id.birthday_view);
        constellationView = (TextView)layoutView.findViewById(R.id.constellation_view);

        dreamLogoView = (ImageView)layoutView.findViewById(R.id.dream_logo_view);
        dreamContainer = (LinearLayout)layoutView.findViewById(R.id.dream_container);
        dreamEditLogoView = (ImageView)layoutView.findViewById(R.id.dream_edit_logo_view);
        dreamView = (TextView)layoutView.findViewById(R.id.dream_view);

        // Only the picture area and the dream text respond to clicks; onClick tells them apart by
        // view id.
        classPicContainer.setOnClickListener(this);
        dreamView.setOnClickListener(this);
    }

    public void setDate(GrowthStudentBean bean, String classPicUrl, String classPicPath, int imageCount,
                        String classLogoUrl, String classLogoFileId, int cropWidth, int cropHeight) {
        this.classPicUrl = classPicUrl;
        this.classPicPath = classPicPath;
        this.classLogoUrl = classLogoUrl;
        this.classLogoFileId = classLogoFileId;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)classPic.getLayoutParams();
        lp.width = contentWidth;
        // Picture height keeps a 566:308 ratio, so 566 px wide gives 308 px and 1000 px gives 544.
        lp.height = contentWidth * 308 / 566;
        classPic.setLayoutParams(lp);
        // When a class picture exists the edit button is hidden and the picture is shown;
        // otherwise the class logo URL, built with the crop size, is shown instead.
        if(!TextUtils.isEmpty(classPicUrl)){
            classPicEditBtn.setVisibility(View.GONE);
            GlideImageUtils.loadWithPlaceholder(ImageUrlUtil.buildImageUrl(classPicUrl, cropWidth, cropHeight),
                    classPic, R.drawable.img_allclass);
        }else{
            classPicEditBtn.setVisibility(View.VISIBLE);
            GlideImageUtils.loadWithPlaceholder(ImageUrlUtil.buildImageUrl(classLogoUrl, cropWidth, cropHeight),
                    classPic, R.drawable.img_allclass);
        }

        // With no student bean the method stops after a toast, so the profile fields and
        // completeness are not updated, while the class image state set above is kept.
        if(bean == null){
            ToastUtil.showToast(R.string.not_get_student_info);
            return;
        }
        studentPhotoUrl = bean.getPhotoUrl();
        GlideImageUtils.loadWithPlaceholder(bean.getPhotoUrl(), studentLogo, R.drawable.img_myphoto);
        studentName.setText(bean.getRealName());
        classView.setText("班级：" + bean.getClasses());
        ageView.setText("年龄：" + bean.getAge());
        sexView.setText("性别：" + bean.getGender());
        zodiacView.setText("属相：" + bean.getAnimal());
        birthdayView.setText("生日：" + bean.getBirthday());
        constellationView.setText("星座：" + bean.getConstellation());

        myDream = bean.getMyDream();
        // A non-empty dream is centered and loses the edit icon; an empty one keeps the layout's
        // defaults.
        if(!TextUtils.isEmpty(bean.getMyDream())){
            dreamContainer.setGravity(Gravity.CENTER);
            dreamEditLogoView.setVisibility(View.GONE);
        }
        dreamView.setText(bean.getMyDream());
        // Passes false as hasListener here, while the later edit paths pass true.
        updateNextButton(false);
    }

    public void uploadImages(ArrayList<String> paths){
        imagePaths = paths;
        showSmallDialog();
        // The small dialog shown here stays up until onUploadFinished dismisses it.
        uploadPresenter.compressAndUpload(mContext,"/mobile/api/growth", "uploadImg",paths, needCompress);
    }

    boolean needCompress = false;

    /**
     * Before dispatching by view id, the page registers itself as the activity's current view,
     * even for clicks that lead to no action.
     */
    @Override
    public void onClick(View v) {
        ((PagingActivity)mContext).setCurrentView(GrowthStudentPageView.this);
        switch (v.getId()){
            case R.id.class_pic_container:
                // The picture area acts only while no class picture URL is set: with a logo the
                // popup offers editing, and without one it offers adding.
                if(TextUtils.isEmpty(classPicUrl)){
                    if(!TextUtils.isEmpty(classLogoUrl)){
                        showPhotoOptions(classLogoUrl, classLogoFileId, cropWidth, cropHeight, true, false, false,false);
                    }else{
                        showPhotoOptions(classLogoUrl, classLogoUrl, cropWidth, cropHeight, false, false,true, false);
                    }
                }
                break;
            case R.id.dream_view:
                // The input dialog limits the dream to 30 characters and starts with the text
                // currently shown; confirming passes the entered text to saveDream.
                InputDialogs.InputFieldDialog dialog = new InputDialogs.InputFieldDialog(mContext)
                        .setMaxLength(30)
                        .setTitle(mContext.getResources().getString(R.string.my_dreame_title))
                        .setHint("")
                        .setContent(dreamView.getText().toString())
                        .setOnConfigClickListener(content -> {
                            saveDream(content);
                        });
                dialog.create().show();
                break;
        }
    }

    /**
     * Stores the new dream and hands it to the activity's loadPagesByTemplate; the text view is
     * not updated here, restoreDream does that.
     */
    private void saveDream(String content) {
        myDream = content;
        ((PagingActivity)mContext).loadPagesByTemplate(content);
    }


    /**
     * Replaces the logo state and reloads the picture with the crop size; classPicUrl is left as
     * it is.
     */
    public void setClassLogo(String classLogoFileId, String classLogoUrl, int cropWidth, int cropHeight) {
        this.classLogoFileId = classLogoFileId;
        this.classLogoUrl = classLogoUrl;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        GlideImageUtils.loadWithPlaceholder(ImageUrlUtil.buildImageUrl(classLogoUrl, cropWidth, cropHeight),
                classPic, R.drawable.growth_horizontal_default);
        updateNextButton(true);
    }

    private void updateNextButton(boolean hasListener){
        // The page is complete only with a class picture or logo, a student photo and a dream; for
        // example, a logo and photo with an empty dream report incomplete.
        if((TextUtils.isEmpty(classPicUrl) && TextUtils.isEmpty(classLogoUrl)) || TextUtils.isEmpty(studentPhotoUrl)
                || TextUtils.isEmpty(myDream)){
            ((PagingActivity)mContext).updateNotCompleteNumber(pageNumber, false, hasListener);
        }else{
            ((PagingActivity)mContext).updateNotCompleteNumber(pageNumber, true, hasListener);
        }
    }

    /**
     * Shows the stored dream centered without the edit icon, then recomputes completeness.
     */
    public void restoreDream() {
        dreamEditLogoView.setVisibility(View.GONE);
        dreamContainer.setGravity(Gravity.CENTER);
        dreamView.setText(myDream);
        updateNextButton(true);
    }

    private void showPhotoOptions(String url, String fileId, int cropWidth, int cropHeight, boolean hasEdit,
                                   boolean hasDelete, boolean hasAdd, boolean isCrop) {
        PhotoWallPopup popup = new PhotoWallPopup(mContext, hasEdit, hasDelete, hasAdd, isCrop, new PhotoWallPopup.PhotoWallListener() {
            @Override
            public void onItemClick(View v) {
                // Edit opens the photo editor with request code 10001 and add opens the album with
                // 20001; the activity receives both results, and other buttons are ignored.
                switch (v.getId()) {
                    case R.id.photo_edit_btn:
                        ((PagingActivity)mContext).startActivityForResult(PhotoEditRotateActivity.createIntent(mContext,
                                url, "", fileId, "", cropWidth, cropHeight, termId, 4), 10001);
                        break;
                    case R.id.photo_add_btn:
                            ((BaseActivity) mContext).startActivityForResult(GrowthPhotoAlbum.newIntent(mContext,
                                    "growth", termId, 1, 1, true), 20001);
                        break;
                }
            }
            
            @Override
            public void onBlankClick() {
            }
        });
        popup.show();
    }

    @Override
    public void onUploadFinished(LinkedList<UpLoadFileBean> list, boolean success) {
        dismissSmallDialog();
        if(success){
            // Only the first uploaded file is used; the crop size resets to 0 before the logo goes
            // to the activity, with the height passed as a string.
            classLogoFileId = list.get(0).getFileId();
            classLogoUrl = list.get(0).getImgUrl();
            cropWidth = 0;
            cropHeight = 0;
            ((PagingActivity)mContext).setLogoAndSave(classLogoFileId, classLogoUrl, cropWidth, cropHeight + "");
        }else{
            ToastUtil.showToast(R.string.picture_upload_failed);
        }

        // The compression directory is deleted after both success and failure.
        ImageUtil.deleteRecursively(ImageUtil.getCompressDir());
    }

    /**
     * Progress, avatar and state events are ignored; the small dialog from uploadImages is the
     * only progress indication.
     */
    @Override
    public void onUploadProgress(int index, int total) {

    }


    @Override
    public void onAvatarUploaded(Response<UploadAvaterBean> data) {

    }

    @Override
    public void onUploadStateChanged(boolean isLoading) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.growth_student_view_page;
    }
}
