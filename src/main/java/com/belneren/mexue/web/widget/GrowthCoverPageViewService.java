/*
 * Editable cover page that shows the pupil, term, class and school names, a blessing and a cover
 * photo in a fixed 3:4 frame. Tapping the photo opens a bottom popup, either to pick a photo from
 * the album or, once the image has an id, to edit it. Both paths set this view as the host
 * PagingActivity's current view before starting the next screen with request code 20001 or 10001.
 * Results come back through uploadImages or loadEditedImage, and the upload callback saves the new
 * file id through saveGrowthPage. Completion of page 0 is reported whenever an image is set.
 */
package com.belneren.mexue.web.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.belneren.mexue.util.ImageUtil;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.web.activity.PagingActivity;
import com.belneren.mexue.web.activity.PhotoEditRotateActivity;
import com.belneren.mexue.web.bean.CoverImage;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Description:growth cover page
 */
public class GrowthCoverPageViewService extends GrowthBaseView implements UploadCallback {

    /**
     * The Cover image data.
     */
    private CoverImage coverImageData;
    /**
     * The Cover image view.
     */
    private ImageView coverImageView;
    /**
     * The Child name view.
     */
    private TextView childNameView;
    /**
     * The Term name view.
     */
    private TextView termNameView;
    /**
     * The Class name view.
     */
    private TextView classNameView;
    /**
     * The School name view.
     */
    private TextView schoolNameView;
    /**
     * The Content view.
     */
    private TextView contentView;
    /**
     * The Center layout.
     */
    private RelativeLayout centerLayout;
    /**
     * The Top image layout.
     */
    private RelativeLayout topImageLayout;
    /**
     * The Top layout.
     */
    private LinearLayout topLayout;
    /**
     * The Bt layout.
     */
    private LinearLayout btLayout;
    /**
     * The Image width.
     */
    int imageWidth = 0;
    /**
     * The Image uploader.
     */
    private ImageUploadManager imageUploader;
    /**
     * The Upload flag.
     */
    boolean uploadFlag = false;

    /**
     * Instantiates a new Growth cover page view service.
     *
     * @param context the context
     */
    public GrowthCoverPageViewService(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        imageUploader = new ImageUploadManager(this);
        coverImageView = layoutView.findViewById(R.id.cover_image);
        childNameView = layoutView.findViewById(R.id.childName);
        termNameView = layoutView.findViewById(R.id.termName);
        classNameView = layoutView.findViewById(R.id.className);
        schoolNameView = layoutView.findViewById(R.id.schoolName);
        contentView = layoutView.findViewById(R.id.content);

        centerLayout = layoutView.findViewById(R.id.center_layout);
        topLayout = layoutView.findViewById(R.id.top_layout);
        btLayout = layoutView.findViewById(R.id.bt_layout);
        topImageLayout = layoutView.findViewById(R.id.top_img_layout);


        // 240 px is taken from the content width for the framed image. Example: contentWidth 810
        // gives a width of 570 px, and the center block is 570 / 0.75 = 760 px tall, a 3:4
        // portrait frame.
        int reaWidth = contentWidth - 240;

        double centerHeight = reaWidth / 0.75;
        imageWidth = reaWidth;
        // All four blocks share the same width so they line up. Only the center block gets a fixed
        // height; the others wrap their content.
        ViewGroup.LayoutParams layoutParams = topImageLayout.getLayoutParams();
        layoutParams.width = reaWidth;
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        topImageLayout.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = topLayout.getLayoutParams();
        layoutParams1.width = reaWidth;
        layoutParams1.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        topLayout.setLayoutParams(layoutParams1);


        ViewGroup.LayoutParams layoutParams2 = centerLayout.getLayoutParams();
        layoutParams2.width = reaWidth;
        layoutParams2.height = (int) centerHeight;
        centerLayout.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams3 = btLayout.getLayoutParams();
        layoutParams3.width = reaWidth;
        layoutParams3.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        btLayout.setLayoutParams(layoutParams3);


        coverImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit is offered only when the current image has an id. With no data or an empty
                // id, the user is asked to add a photo instead. The same url and id are passed as
                // both the original and the viewed image.
                if (coverImageData != null) {
                    String imgUrl = coverImageData.getImgUrl();
                    String imgId = coverImageData.getImgId();
                    int degree = coverImageData.getDegree();
                    int bright = coverImageData.getBright();
                    if (!TextUtils.isEmpty(imgId)) {
                        showEditDialog(imgUrl, imgUrl, imgId, imgId, degree, bright);
                    } else {
                        showAddPhotoDialog();
                    }
                } else {
                    showAddPhotoDialog();
                }
            }
        });

    }

    @Override
    public void setParamas(boolean marginsEnabled, boolean headerVisible, boolean pageNumberVisible) {
        super.setParamas(false, false, false);
    }

    /**
     * set data
     *
     * @param user       user name
     * @param term       term name
     * @param classNme   class name
     * @param schoole    schoole name
     * @param blesstring blessing
     */
    public void setData(String user, String term,
                        String classNme, String schoole, String blesstring) {
        // Concatenating with an empty string turns each value into text, so a null name shows as
        // null rather than throwing.
        childNameView.setText("" + user);
        termNameView.setText("" + term);
        classNameView.setText("" + classNme);
        schoolNameView.setText("" + schoole);
        // blesstring must not be null. Existing line breaks become spaces, then each ASCII or
        // full-width comma starts a new line. For example, "Be kind,\nwork hard，smile" becomes "Be
        // kind", " work hard" and "smile" on three lines.
        blesstring = blesstring.replaceAll("\n", " ").replaceAll(",", "\n");
        blesstring = blesstring.replaceAll("，", "\n");
        contentView.setText(blesstring);
    }

    /**
     * Sets the image.
     *
     * @param imageData the image data
     */
    public void setImage(CoverImage imageData) {
        // The data is stored before the null check, so passing null clears it and the next tap
        // offers to add a photo. The displayed image and the completion state are left as they
        // were.
        this.coverImageData = imageData;
        if (imageData == null) {
            return;
        }

        if (!TextUtils.isEmpty(imageData.getImgUrl())) {
            ((PagingActivity) mContext).updateNotCompleteNumber(0, true, false);
        } else {
            ((PagingActivity) mContext).updateNotCompleteNumber(0, false, false);
        }

        // The URL is rebuilt with the stored rotation and brightness, so the cover shows the
        // edited version.
        String imgUrlReplace = ImageUrlUtil.buildImageUrl(imageData.getImgUrl(), imageData.getDegree(), imageData.getBright());
        GlideImageUtils.loadWithPlaceholder(imgUrlReplace, coverImageView, R.drawable.growth_cover_default);
    }

    /**
     * Load edited image.
     *
     * @param url    the url
     * @param degree the degree
     * @param bright the bright
     */
    public void loadEditedImage(String url, int degree, int bright) {

        // Completion follows the url here. coverImageData is left unchanged, so a later tap still
        // edits with the values stored by setImage.
        if (!TextUtils.isEmpty(url)) {
            ((PagingActivity) mContext).updateNotCompleteNumber(0, true, false);
        } else {
            ((PagingActivity) mContext).updateNotCompleteNumber(0, false, false);
        }

        String imgUrlReplace = ImageUrlUtil.buildImageUrl(url, degree, bright);
        GlideImageUtils.loadWithPlaceholder(imgUrlReplace, coverImageView, R.drawable.growth_cover_default);
    }

    private void showAddPhotoDialog() {
        // Album selection starts under request code 20001, after this view is set as the host's
        // current view.
        PhotoEditPopup photoEditPopup = new PhotoEditPopup.PhotoEditBuilder((Activity) mContext).setAddVisible(true).setAddListener(new PhotoEditPopup.PhotoAddListener() {
            @Override
            public void onAddBtnClick(View view) {
                //相册
                ((PagingActivity) mContext).setCurrentView(GrowthCoverPageViewService.this);
                ((BaseActivity) mContext).startActivityForResult(GrowthPhotoAlbum.newIntent(mContext, "growth", termId, 1, 1, true), 20001);
            }
        }).build();
        // Anchored to the bottom of the window through this page's layout view.
        photoEditPopup.showAtLocation(layoutView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * The original and viewed url and id are passed separately to the edit screen, together with
     * rotation, brightness and termId. The host's current view is set before the screen starts
     * under request code 10001.
     */
    private void showEditDialog(String imgUrl, String viewImgUrl, String imgId, String viewImgId, int degree, int bright) {
        PhotoEditPopup photoEditPopup = new PhotoEditPopup.PhotoEditBuilder((Activity) mContext).setEditVisible(true).setEditListener(new PhotoEditPopup.PhotoEditListener() {
            @Override
            public void onEditBtnClick(View view) {
                ((PagingActivity) mContext).setCurrentView(GrowthCoverPageViewService.this);
                Intent intent = PhotoEditRotateActivity.createIntent(mContext, imgUrl, viewImgUrl, imgId, viewImgId, degree, bright, termId, 1);
                ((PagingActivity) mContext).startActivityForResult(intent, 10001);
            }
        }).build();
        photoEditPopup.showAtLocation(layoutView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Upload images.
     *
     * @param paths the paths
     */
    public void uploadImages(ArrayList<String> paths) {
        // paths must hold at least one entry. The first is shown at once as a local preview, while
        // the whole list is compressed and uploaded. The small dialog stays up until
        // onUploadFinished dismisses it.
        String path = paths.get(0);
        GlideImageUtils.loadWithPlaceholder(path, coverImageView, R.drawable.growth_cover_default);
        showSmallDialog();
        imageUploader.compressAndUpload(mContext, "/mobile/api/growth", "uploadImg", paths, uploadFlag);
    }


    /**
     * Builds an image-processing query: path a.jpg, w 300 and degree 450 give
     * a.jpg?x-oss-process=image/resize,w_300/rotate,90. A degree of zero, below zero or a multiple
     * of 360 adds no rotation, and a null or empty path returns the fixed string mexue.
     */
    private String buildImageUrl(String path, int w, int degree) {
        String resize = path + "?x-oss-process=image";
        if (!TextUtils.isEmpty(path)) {
            resize += "/resize,w_" + w;
            if (degree > 0) {
                int rotate = degree % 360;
                if (rotate != 0) {
                    resize += "/rotate," + String.valueOf(rotate);
                }
            }
        } else {
            resize = "mexue";
        }
        return resize;
    }

    @Override
    public void onUploadProgress(int progress, int total) {
    }

    /**
     * onUploadFinished
     *
     * @param images images
     * @param result result
     */
    @Override
    public void onUploadFinished(LinkedList<UpLoadFileBean> images, boolean result) {
        // Runs for both outcomes: the progress dialog closes first, and the compress directory is
        // deleted at the end either way.
        dismissSmallDialog();
        if (result) {
            // Only the first uploaded file is saved, so images must be non-empty when result is
            // true.
            final String fileId = images.get(0).getFileId();
            ((PagingActivity) mContext).saveGrowthPage(fileId, "0", "0");

        } else {
            ToastUtil.showToast(R.string.picture_upload_failed);
        }
        ImageUtil.deleteRecursively(ImageUtil.getCompressDir());
    }

    /**
     * onUploadStateChanged
     *
     * @param isHide isHide
     */
    @Override
    public void onUploadStateChanged(boolean isHide) {

    }

    /**
     * onAvatarUploaded
     *
     * @param response response
     */
    @Override
    public void onAvatarUploaded(Response<UploadAvaterBean> response) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.growth_cover_view_service;
    }

}
