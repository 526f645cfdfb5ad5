/*
 * Lets the user rotate, brighten, reset, replace or crop one photo, then hands the chosen settings
 * back to the caller. Rotation and brightness never change pixels here: each change updates
 * mDegree or mBright and reloads the image through ImageUrlUtil.buildImageUrl. Every displayed
 * image is therefore built from mImgUrl plus those two numbers. Cropping runs in two passes:
 * cropImage first asks mEditPresenter to download the current rendering, then onImageBitmap stores
 * it and calls cropImage again. The cropped file is uploaded back through mEditPresenter and
 * arrives in onUploadResult. Album replacements either adopt an existing entry or go through
 * mUploadPresenter to onUploadFinished, and each of these paths sets degree and brightness back to
 * zero.
 */
package com.belneren.mexue.web.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.callback.UploadCallback;
import com.belneren.mexue.base.BaseActivity;
import com.belneren.mexue.bean.UpLoadFileBean;
import com.belneren.mexue.messages.permission.PermissionDeniedDialog;
import com.belneren.mexue.upload.ImageUploadManager;
import com.belneren.mexue.mine.bean.UploadAvaterBean;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.util.FileHelper;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtil;
import com.belneren.mexue.util.ToastUtil;
import com.belneren.mexue.util.ImageUtil;
import com.belneren.mexue.web.growth.PhotoUploadPresenter;
import com.belneren.mexue.web.bean.ListBean;
import com.belneren.mexue.web.view.UploadImageView;
import com.belneren.mexue.web.widget.BrightnessPopup;
import com.belneren.mexue.web.widget.GrowthPhotoAlbum;
import com.belneren.mexue.widget.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

/**
*  照片编辑旋转页面
* */
public class PhotoEditRotateActivity extends BaseActivity implements UploadCallback, UploadImageView{
    /**
     * Request codes for this screen.
     */
    public static final int REQUEST_CODE_EDIT = 10001;
    /**
     * Request code for the album picker that the replace button starts; its result is handled in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_REPLACE = 20001;
    /**
     * These keys are shared by createIntent, readIntentData and the confirm result, so the caller
     * reads its results with the same keys it sent.
     */
    public static final String KEY_DEGREE = "degree";
    public static final String KEY_BRIGHT = "bright";
    public static final String KEY_IMAGE_WIDTH = "imageWidth";
    public static final String KEY_IMAGE_HEIGHT = "imageHeight";
    private ImageUploadManager mUploadPresenter;
    private PhotoUploadPresenter mEditPresenter;
    /**
     * Accumulated rotation in degrees. It grows by 90 for each right turn and by 270 for each left
     * turn, and is reduced modulo 360 only when returned. For example, four right turns give 360,
     * which is returned as 0.
     */
    private int mDegree = 0;
    /**
     * Brightness level passed to buildImageUrl and used as the slider's start value; replacement
     * and upload set it to 0, while reset sets it to 15.
     */
    private int mBright = 0;
    private String mImgUrl;
    private String mViewImgUrl;
    private String mImgId;
    private String mViewImgId;
    private String mTermId;
    private int mImageWidth, mImageHeight;
    ImageView mImageView;
    TextView mCancelButton;
    TextView mConfigButton;
    TextView mRotateRightButton;
    TextView mRotateLeftButton;
    TextView mResetButton;
    TextView mReplaceButton;
    TextView mBrightButton;
    TextView mCropButton;
    RelativeLayout mEditLayout;
    /**
     * Downloaded rendering at the current URL, degree and brightness, held only so cropImage can
     * pass it to the cropper. Any change that would make it stale recycles it and sets it to null,
     * so the next crop downloads it again.
     */
    Bitmap mBitmap;
    Context mContext;
    String mTitle;
    private String mView;
    private String mImgTag;
    private int mPosition;
    /*
     裁剪状态：0：自由;1.3:4;2.4:3;3.1:1;
      */
    private int mCropProportion = 0;
    /**
     * The URL the screen was opened with. Replace and upload change mImgUrl but never this field,
     * so reset returns to the opening image when one was given.
     */
    String mOriginalImgUrl;

    /**
     * Builds the launch intent; after confirm, the caller gets degree, brightness, ids, URLs and
     * size back under the same keys.
     */
    public static Intent createIntent(Context context, String imgUrl, String viewImgUrl,
                                      String imgId, String viewImgId, int degree, int bright, String termId, int imageWidth, int imageHeight, int cropProportion) {
        Intent intent = new Intent(context, PhotoEditRotateActivity.class);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("viewImgUrl", viewImgUrl);
        intent.putExtra("imgId", imgId);
        intent.putExtra("viewImgId", viewImgId);
        intent.putExtra(KEY_DEGREE, degree);
        intent.putExtra(KEY_BRIGHT, bright);
        intent.putExtra(KEY_IMAGE_WIDTH, imageWidth);
        intent.putExtra(KEY_IMAGE_HEIGHT, imageHeight);
        intent.putExtra("termId", termId);
        intent.putExtra("cropProportion",cropProportion);
        return intent;
    }
    /**
     * Same as the full version with width and height set to 0, which matches the defaults
     * readIntentData uses when those extras are absent.
     */
    public static Intent createIntent(Context context, String imgUrl, String viewImgUrl,
                                      String imgId, String viewImgId, int degree, int bright, String termId,  int cropProportion) {
        return createIntent(context, imgUrl, viewImgUrl, imgId, viewImgId, degree, bright, termId,0,0, cropProportion);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_edit_rotate_activity);
        mContext = PhotoEditRotateActivity.this;
        mUploadPresenter = new ImageUploadManager(this);
        mEditPresenter = new PhotoUploadPresenter(this);
        mTitle = mContext.getString(R.string.edit_photo);
        setTitle(mTitle);
        // readIntentData must run before readViewExtras, which replaces an empty mImgUrl with a
        // fixed string. All three calls must finish before the first load uses mImgUrl and
        // mImageView.
        readIntentData();
        bindViews();
        readViewExtras();
        GlideImageUtils.loadWithPlaceholder(ImageUrlUtil.buildImageUrl(mImgUrl,mDegree,mBright),mImageView,R.drawable.img_default_hor);

    }

    private void readViewExtras() {
        mViewImgUrl = getIntent().getStringExtra("viewImgUrl");
        mImgId = getIntent().getStringExtra("imgId");
        mViewImgId = getIntent().getStringExtra("viewImgId");
        // mOriginalImgUrl stays empty in this case, so reset later leaves mImgUrl as it is.
        if(TextUtils.isEmpty(mImgUrl))
            mImgUrl = "sampleapp";

    }
    private void readIntentData() {
        // createIntent does not put view, imgTag or position, so on its intents these stay null,
        // null and -1.
        mView = getIntent().getStringExtra("view");
        mImgTag = getIntent().getStringExtra("imgTag");
        mPosition = getIntent().getIntExtra("position",-1);
        mImgUrl = getIntent().getStringExtra("imgUrl");
        mOriginalImgUrl = getIntent().getStringExtra("imgUrl");
        mDegree = getIntent().getIntExtra(KEY_DEGREE,0);
        mBright = getIntent().getIntExtra(KEY_BRIGHT,0);
        mTermId = getIntent().getStringExtra("termId");
        mImageWidth = getIntent().getIntExtra(KEY_IMAGE_WIDTH,0);
        mImageHeight = getIntent().getIntExtra(KEY_IMAGE_HEIGHT,0);
        mCropProportion = getIntent().getIntExtra("cropProportion",0);
    }

    private void bindViews(){
        mEditLayout = (RelativeLayout) findViewById(R.id.photo_edit_layout);
        mImageView = (ImageView) findViewById(R.id.image);
        mCancelButton = (TextView) findViewById(R.id.rotate_cancel_btn);
        // Every listener is this activity, so each button's click ends up in onClick.
        mCancelButton.setOnClickListener(this);
        mConfigButton = (TextView) findViewById(R.id.rotate_config_btn);
        mConfigButton.setOnClickListener(this);
        mRotateRightButton = (TextView) findViewById(R.id.rotate_right);
        mRotateRightButton.setOnClickListener(this);
        mRotateLeftButton = (TextView) findViewById(R.id.rotate_left);
        mRotateLeftButton.setOnClickListener(this);
        mResetButton = (TextView) findViewById(R.id.photo_reset);
        mResetButton.setOnClickListener(this);
        mReplaceButton = (TextView) findViewById(R.id.photo_replace);
        mReplaceButton.setOnClickListener(this);
        mBrightButton = (TextView) findViewById(R.id.photo_bright);
        mBrightButton.setOnClickListener(this);
        mCropButton = (TextView) findViewById(R.id.photo_crop);
        mCropButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity handles the click first; the switch then handles this screen's own ids.
        super.onClick(v);
        switch (v.getId()){
            case R.id.rotate_cancel_btn:
                finish();
                break;
            case R.id.rotate_config_btn:
                Intent intent = new Intent();
                // Reduced modulo 360 for the caller. For example, one left turn then one right
                // turn give 270 + 90 = 360, which is returned as 0.
                intent.putExtra(KEY_DEGREE,mDegree%360);
                intent.putExtra(KEY_BRIGHT,mBright);
                intent.putExtra("imgId",mImgId);
                intent.putExtra("viewImgId",mViewImgId);
                intent.putExtra("imgUrl",mImgUrl);
                intent.putExtra("viewImgUrl", mViewImgUrl);
                intent.putExtra(KEY_IMAGE_WIDTH,mImageWidth);
                intent.putExtra(KEY_IMAGE_HEIGHT,mImageHeight);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.rotate_left:
                // The held bitmap was rendered at the old angle, so it is dropped before the angle
                // changes.
                if(mBitmap !=null){
                    mBitmap.recycle();
                    mBitmap = null;
                }
                // Adding 270 is a quarter turn left, because 270 equals -90 modulo 360, and it
                // avoids subtracting from the angle.
                mDegree += 270;
                GlideImageUtils.loadWithPlaceholder(ImageUrlUtil.buildImageUrl(mImgUrl,mDegree,mBright),mImageView,R.drawable.img_default_hor);

                break;
            case R.id.rotate_right:
                if(mBitmap !=null){
                    mBitmap.recycle();
                    mBitmap = null;
                }
                mDegree += 90;
                GlideImageUtils.loadWithPlaceholder(ImageUrlUtil.buildImageUrl(mImgUrl,mDegree,mBright),mImageView,R.drawable.img_default_hor);

                break;
            case R.id.photo_replace:
                // Opens the GrowthPhotoAlbum picker for this term; its result arrives under
                // REQUEST_CODE_REPLACE.
                startActivityForResult(GrowthPhotoAlbum.newIntent(this, "growth", mTermId, 1, 1, true), REQUEST_CODE_REPLACE);

                break;
            case R.id.photo_reset:
                if(mBitmap != null){
                    mBitmap.recycle();
                    mBitmap = null;
                }
                // With an empty original URL the current image is kept, so reset then only clears
                // the rotation and sets the brightness.
                if(!TextUtils.isEmpty(mOriginalImgUrl)){
                    mImgUrl = mOriginalImgUrl;

                }
                mDegree = 0;
                mBright = 15;
                GlideImageUtils.loadWithPlaceholder(ImageUrlUtil.buildImageUrl(mImgUrl,mDegree,mBright),mImageView,R.drawable.img_default_hor);

                break;
            case R.id.photo_bright:
                // The popup starts at the current brightness. Both the scroll and close listeners
                // reload the image at the new level, so the preview follows the slider.
                final BrightnessPopup popup = new BrightnessPopup.BrightnessBuilder(this)
                        .setInitialProgress(mBright)
                        .setScrollListener(
                                progress -> applyBrightness(progress))
                        .setCloseListener(
                                progress ->applyBrightnessPreview(progress))
                        .build();
                popup.showAtLocation(mEditLayout, Gravity.BOTTOM,0,0);


                break;
            case R.id.photo_crop:
                // Cropping writes files, so cropImage runs only after read and write permission is
                // granted.
                requestReadAndWritePerssion(new PermissionDeniedDialog(this) {
                    @Override
                    public void onPermissionGranted() {
                        cropImage();

                    }
                });
                break;
            default:
                break;
        }
    }
    /**
     * Called on every slider move: drops the stale bitmap and reloads at the new brightness with
     * the current angle.
     */
    private void applyBrightness(int progress) {
        if(mBitmap != null){
            mBitmap.recycle();
            mBitmap = null;
        }
        mBright = progress;
        GlideImageUtils.loadWithPlaceholder(ImageUrlUtil.buildImageUrl(mImgUrl,mDegree, mBright),mImageView,R.drawable.img_default_hor);
    }
    /**
     * Called with the popup's final value when it closes; it does the same work as
     * applyBrightness, so the last value is kept.
     */
    private void applyBrightnessPreview(int progress) {
        if(mBitmap != null){
            mBitmap.recycle();
            mBitmap = null;
        }
        mBright = progress;
        GlideImageUtils.loadWithPlaceholder(ImageUrlUtil.buildImageUrl(mImgUrl,mDegree, mBright),mImageView,R.drawable.img_default_hor);
    }

    /**
     * Second pass when mBitmap is set: the bitmap is inserted into the media store to get a URI
     * the cropper can read, and the output goes to a timestamped file in the crop directory.
     * Otherwise this is the first pass: it downloads the current rendering, and onImageBitmap
     * calls back here with it.
     */
    private void cropImage() {
        if(mBitmap != null){
            Uri imageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), mBitmap, null, null));
            Uri destination = Uri.fromFile(new File(FileHelper.getCropDir(), "downlowdimg_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));

            // mCropProportion picks the aspect: 0 is free, 1 is 3:4, 2 is 4:3, 3 is square, 4 is
            // 200:109, and any other value is free like 0.
            switch (mCropProportion){
                case 0://自由
                    Crop.of(imageUri,destination).asPng(true).start(this,mTitle);
                    break;
                case 1://3:4
                    Crop.of(imageUri,destination).withAspect(3,4).asPng(true).start(this,mTitle);
                    break;
                case 2://4:3
                    Crop.of(imageUri,destination).withAspect(4,3).asPng(true).start(this,mTitle);
                    break;
                case 3://1:1
                    Crop.of(imageUri,destination).asSquare().asPng(true).start(this,mTitle);
                    break;
                case 4://200:109
                    Crop.of(imageUri,destination).withAspect(200,109).asPng(true).start(this,mTitle);
                    break;
            default:
                Crop.of(imageUri,destination).asPng(true).start(this,mTitle);
                break;
            }
        }else {
            // With no URL, nothing is downloaded and no crop starts.
            if(!TextUtils.isEmpty(mImgUrl)){
                showSmallDialog();
                // Downloads at the current angle and brightness, so the crop starts from exactly
                // what is shown.
                mEditPresenter.downloadImage(ImageUrlUtil.buildImageUrl(mImgUrl, mDegree, mBright));

            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // This screen never starts request code 1 itself; a result under it must carry the
                // picked paths in select_result, and those paths are uploaded.
                case 1:
                    mSelecting = false;
                    ArrayList<String> imagesPaths = data.getStringArrayListExtra("select_result");
                    if (null != imagesPaths && imagesPaths.size() > 0) {
                        uploadImages(imagesPaths);

                    }

                    break;
                case Crop.REQUEST_CROP:
                    // Asks the media scanner to index the crop directory before the output path is
                    // resolved.
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent.setData(Uri.fromFile(FileHelper.getCropDir()));
                    sendBroadcast(intent);
                    String path = FileHelper.getPathFromUri(mContext, Crop.getOutput(data));
                    // The upload runs only when the cropped file exists; onUploadResult then makes
                    // it the current image.
                    if (FileHelper.isExistingFile(path)) {
                        showSmallDialog();
                        mEditPresenter.uploadImage(path);
                    }
                    break;
                // Result of the album pick.
                case REQUEST_CODE_REPLACE:
                    // Any replacement makes the held bitmap stale.
                    if(mBitmap !=null){
                        mBitmap.recycle();
                        mBitmap = null;
                    }
                    ListBean bean = (ListBean) data.getSerializableExtra("bean");
                    int albumstate = data.getIntExtra("albumstate",0);
                    // When albumstate is 0, the picked entry's URLs, ids and size are adopted as
                    // they are. Any other state uploads the entry's image URL through
                    // uploadImages, and the result arrives in onUploadFinished.
                    if(albumstate == 0){
                        if(bean!=null){
                            mImgUrl = bean.getImgUrl();
                            mViewImgUrl=bean.getViewImgUrl();
                            mImgId=bean.getImgId();
                            mViewImgId=bean.getViewImgId();
                            mImageWidth = (int)bean.getImageWidth();
                            mImageHeight = (int)bean.getImageHeight();
                            mDegree = 0;
                            mBright = 0;
                            GlideImageUtils.loadWithPlaceholder(ImageUrlUtil.buildImageUrl(mImgUrl, mDegree, mBright), mImageView, R.drawable.img_default_hor);
                        }
                    }else {
                        ArrayList<String> arrayList = new ArrayList<>();
                        if(bean!=null){
                            arrayList.add(bean.getImgUrl());
                            uploadImages(arrayList);
                        }
                    }

                    break;
                default:
                    break;
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            ToastUtil.showToast(Crop.getError(data).getMessage());
        }
    }
    /**
     * Shows the progress dialog, then compresses and uploads the paths to the growth endpoint;
     * mUploadPresenter answers through onUploadFinished.
     */
    public void uploadImages(ArrayList<String> imagesPaths){
        showSmallDialog();
        mUploadPresenter.compressAndUpload(mContext,"/mobile/api/growth", "uploadImg", imagesPaths,false);
    }

    /**
     * Joined with a file id to form an image URL; for example, id 42 gives this prefix followed by
     * 42.
     */
    public static final String GROWTH_FILE_URL_PREFIX = "http://growth-file.img.example/";

    @Override
    public void onUploadFinished(LinkedList<UpLoadFileBean> files, boolean result) {
        dismissSmallDialog();
        // Index of the last file: with one upload it is 0, and only that last file's ids and size
        // become current.
        int size = files.size()-1;
        if (result) {
            mImgId = files.get(size).getFileId();
            mViewImgId = files.get(size).getViewImgId();
            mImgUrl = GROWTH_FILE_URL_PREFIX + mImgId;
            mViewImgUrl = GROWTH_FILE_URL_PREFIX + mViewImgId;
            mDegree = 0;
            mBright = 0;
            mImageWidth = files.get(size).getImageWidth();
            mImageHeight = files.get(size).getImageHeight();
            GlideImageUtils.loadWithPlaceholder(ImageUrlUtil.buildImageUrl(mImgUrl, mDegree, mBright), mImageView, R.drawable.img_default_hor);
        } else {
            ToastUtil.showToast(R.string.picture_upload_failed);
        }

        // The compressed copies are removed whether or not the upload succeeded.
        ImageUtil.deleteRecursively(ImageUtil.getCompressDir());
    }

    @Override
    public void onUploadProgress(int position, int totals) {

    }

    @Override
    public void onAvatarUploaded(Response<UploadAvaterBean> response) {

    }

    @Override
    public void onUploadStateChanged(boolean loading) {

    }

    @Override
    public void onImageBitmap(Bitmap bitmap) {
        // mEditPresenter's answer to downloadImage; a null bitmap only closes the dialog, so no
        // crop starts.
        dismissSmallDialog();
        if (bitmap != null) {
            // Kept for cropImage and recycled on the next rotate, brightness change, reset, replace,
            // upload or destroy.
            mBitmap = bitmap;
            // mBitmap is now set, so cropImage takes its crop branch instead of downloading again.
            cropImage();
        }
    }

    @Override
    public void onUploadResult(UpLoadFileBean file) {
        dismissSmallDialog();
        if(mBitmap != null){
            mBitmap.recycle();
            mBitmap = null;
        }
        mImgId = file.getFileId();
        mViewImgId = file.getViewImgId();
        mImgUrl = GROWTH_FILE_URL_PREFIX + mImgId;
        mViewImgUrl = GROWTH_FILE_URL_PREFIX + mViewImgId;
        mDegree = 0;
        mBright = 0;
        mImageWidth = file.getImageWidth();
        mImageHeight = file.getImageHeight();
        GlideImageUtils.loadWithPlaceholder(ImageUrlUtil.buildImageUrl(mImgUrl, mDegree, mBright), mImageView, R.drawable.img_default_hor);
    }

    boolean mSelecting = false;

    @Override
    protected void onDestroy() {
        mUploadPresenter.dispose();
        mEditPresenter.dispose();
        super.onDestroy();
        // The compress directory holds upload copies and the crop directory holds crop outputs;
        // neither is needed once the screen is gone.
        ImageUtil.deleteRecursively(ImageUtil.getCompressDir());
        ImageUtil.deleteRecursively(FileHelper.getCropDir());
        if(mBitmap != null){
            mBitmap.recycle();
            mBitmap = null;
        }
    }
}
