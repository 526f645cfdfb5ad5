/*
 * Lets the user rotate a photo in 90-degree steps, reset it or swap it for another, then returns
 * the chosen image and rotation to the caller. Callers build the launch intent with getIntent;
 * onCreate reads the extras and shows the image through RoateImageUtil.getDegreeImageUrl(imgUrl,
 * degree). The rotate buttons change degree and reload the image, and confirm returns the ids,
 * urls, size and degree % 360 through setResult. A replacement comes from GrowthPhotoAlbum: an
 * album item overwrites the fields directly, while other picks are uploaded by
 * GrowthStudentSendPicManager, whose callback rewrites the same fields.
 */
package com.belneren.mexue.activity.growup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.model.sendData.GrowthData;
import com.belneren.mexue.sendQueue.sendmanager.ISendManagerListener;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.sdk.model.GrowthPhotoAlbumBean;
import com.belneren.mexue.web.bean.ListBean;
import com.belneren.sdk.utils.RoateImageUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 照片旋转控制
 */
public class PhotoEditRotateActivity extends BaseActivity {

    /**
     * These key strings match the literal keys that getIntent and the confirm result use, so
     * callers can read the result with them.
     */
    public static final String DEGREE = "degree";

    public static final String IMAGEHEIGHT = "imageHeight";

    public static final String IMAGEWIDTH = "imageWidth";

    public static final int PHOTOEDITTYPE = 1;

    /**
     * Request code for the album pick, matched in onActivityResult.
     */
    public static final int GETGROWTHPHOTOCODE = 2;

    private String imgUrl;

    private String viewImgUrl;

    private String imgId;

    private String viewImgId;

    //图片旋转角度
    private int degree = 0;

    //旋转4个按钮
    TextView rotateLeft;
    TextView rotateRight;
    TextView configBtn;
    TextView cancelBtn;

    //图片替换  重置
    TextView photoReset;
    TextView photoReplace;

    //旋转图片对象
    ImageView imageView;

    //返回按钮
    ImageView backBtn;

    private int position;

    private String baseView;

    private String imageTag;

    private int imageWidth;

    private int imageHeight;

    /**
     * Prefix joined with the ids returned by an upload to form imgUrl and viewImgUrl.
     */
    public static final String IMGPATH = "http://photo-store.example/";


    /**
     * Packs all seven values as extras; the shorter overload passes 0 for width and height, which
     * initData also uses as the default.
     */
    public static Intent getIntent(Context context, String imgUrl, String viewImgUrl, String imgId, String viewImgId, int degree,int imageWidth,int imageHeight) {
        Intent intent = new Intent(context,PhotoEditRotateActivity.class);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("viewImgUrl", viewImgUrl);
        intent.putExtra("imgId", imgId);
        intent.putExtra("viewImgId", viewImgId);
        intent.putExtra("degree", degree);
        intent.putExtra("imageWidth",imageWidth);
        intent.putExtra("imageHeight",imageHeight);
        return intent;
    }

    public static Intent getIntent(Context context,String imgUrl , String viewImgUrl , String imgId , String viewImgId , int degree){
        return getIntent(context,imgUrl,viewImgUrl,imgId,viewImgId,degree,0,0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_edit_rotate_activity);
        // initData must run first because getIntentExtra checks the imgUrl it reads; an empty url
        // is replaced by a fixed non-empty string before the first load.
        initData();
        initView();
        getIntentExtra();
        PicassoHelp.loadImageDefault(this, RoateImageUtil.getDegreeImageUrl(imgUrl, degree ), imageView,null, R.drawable.img_default_hor);
    }

    private void getIntentExtra() {
        viewImgUrl = getIntent().getStringExtra("viewImgUrl");
        imgId = getIntent().getStringExtra("imgId");
        viewImgId = getIntent().getStringExtra("viewImgId");
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = "mexue";
        }
    }

    private void initData() {
        baseView = getIntent().getStringExtra("view");
        imageTag = getIntent().getStringExtra("imgTag");
        position = getIntent().getIntExtra("position", -1);
        imgUrl = getIntent().getStringExtra("imgUrl");
        degree = getIntent().getIntExtra("degree",0);
        imageWidth = getIntent().getIntExtra("imageWidth",0);
        imageHeight = getIntent().getIntExtra("imageHeight",0);
    }

    private void initView() {
        imageView = (ImageView) findViewById(R.id.image);
        backBtn = (ImageView) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);
        cancelBtn = (TextView) findViewById(R.id.rotate_cancel_btn);
        cancelBtn.setOnClickListener(this);
        configBtn = (TextView) findViewById(R.id.rotate_config_btn);
        configBtn.setOnClickListener(this);
        rotateRight = (TextView) findViewById(R.id.rotate_right);
        rotateRight.setOnClickListener(this);
        rotateLeft = (TextView) findViewById(R.id.rotate_left);
        rotateLeft.setOnClickListener(this);
        photoReset = (TextView) findViewById(R.id.photo_reset);
        photoReset.setOnClickListener(this);
        photoReplace = (TextView) findViewById(R.id.photo_replace);
        photoReplace.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.rotate_cancel_btn:
                finish();
                break;
            case R.id.rotate_config_btn:
                Intent intent = new Intent();
                // Reducing here keeps the returned angle in 0..359, e.g. two left turns from 0
                // give 540, returned as 180.
                intent.putExtra("degree", degree % 360);
                intent.putExtra("imgId", imgId);
                intent.putExtra("viewImgId", viewImgId);
                intent.putExtra("imgUrl", imgUrl);
                intent.putExtra("viewImgUrl", viewImgUrl);
                intent.putExtra("imageWidth",imageWidth);
                intent.putExtra("imageHeight",imageHeight);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.rotate_right:
                // The raw, unreduced sum is passed to getDegreeImageUrl, so repeated turns keep
                // growing degree until confirm reduces it.
                degree += 90;
                PicassoHelp.loadImageDefault( this, RoateImageUtil.getDegreeImageUrl(imgUrl, degree ), imageView );
                break;
            case R.id.rotate_left:
                // Adding 270 is a quarter turn the other way while keeping degree non-negative,
                // e.g. 0 becomes 270, equal to -90 mod 360.
                degree += 270;
                PicassoHelp.loadImageDefault( this, RoateImageUtil.getDegreeImageUrl(imgUrl, degree ), imageView );
                break;
            case R.id.photo_reset:
                degree = 0;
                PicassoHelp.loadImageDefault( this, RoateImageUtil.getDegreeImageUrl(imgUrl, degree ), imageView );
                break;
            case R.id.photo_replace:
                // Opens the album picker; its reply arrives in onActivityResult under
                // GETGROWTHPHOTOCODE.
                startActivityForResult(GrowthPhotoAlbum.getIntent(this,"growth",1,1,true),GETGROWTHPHOTOCODE);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the current image and degree unchanged.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                // Replies under this code carry a "select_result" list of paths, and a non-empty
                // list is uploaded.
                case 28673:
                    ArrayList<String> photo = data.getStringArrayListExtra("select_result");
                    if (photo != null && photo.size() > 0) {
                        upLoad(photo);
                    }
                    break;
                case GETGROWTHPHOTOCODE:
                    ListBean listBean = (ListBean)data.getSerializableExtra("bean");
                    int albumstate = data.getIntExtra("albumstate",0);
                    // albumstate 0, which is also the value when the extra is missing, means the
                    // album item is used directly: its fields are copied, the size is truncated to
                    // int and the rotation restarts at 0.
                    if (albumstate == 0) {
                        if(listBean != null){
                            imgUrl = listBean.getImgUrl();
                            viewImgUrl = listBean.getViewImgUrl();
                            imgId = listBean.getImgId();
                            viewImgId = listBean.getViewImgId();
                            imageWidth = (int)listBean.getImageWidth();
                            imageHeight = (int)listBean.getImageHeight();
                            degree = 0;
                            Picasso.with(this).load(imgUrl).placeholder(R.drawable.img_default_hor).error(R.drawable.img_default_hor).into(imageView);
                        }
                    } else {
                        // Any other state uploads the item's imgUrl as a one-element list instead
                        // of using it directly.
                        ArrayList<String> strings = new ArrayList<>();
                        if (listBean != null) {
                            strings.add(listBean.getImgUrl());
                            upLoad(strings);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Shows an upload dialog and hands the paths to GrowthStudentSendPicManager. On a successful
     * response the returned ids become imgId and viewImgId and are prefixed with IMGPATH to form
     * the urls; failed responses change nothing.
     */
    public void upLoad(ArrayList<String> photo) {
        ShowDialog.showDialog(this, "正在上传");
        // Schedules the runnable 90000 ms (90 s) later; onDestroy removes it.
        mHandler.postDelayed(runnable, 90000L);
        GrowthData growthData = new GrowthData();
        growthData.setListSrcPicPath(photo);
        GrowthStudentSendPicManager<GrowthData> sendGrowthManager = new GrowthStudentSendPicManager<GrowthData>(this, growthData, new ISendManagerListener() {

            @Override
            public void onListenerSendMangerResponse(boolean response, int stateCode, String imageUrl, String tokenImageUrl, String imagerScaleData) {
                if (!response) {
                    return;
                }
                imgId = imageUrl;
                viewImgId = tokenImageUrl;
                imgUrl = IMGPATH + imgId;
                viewImgUrl = IMGPATH + viewImgId;
                // A new image starts unrotated, so a later confirm returns 0 unless the user
                // rotates again.
                degree = 0;
                if (!TextUtils.isEmpty(imagerScaleData)) {
                    // The size arrives as "width;height", e.g. "800;600" gives 800 and 600; fewer
                    // than two parts keep the old size, and non-numeric parts make parseInt throw
                    // NumberFormatException.
                    String [] whScalStrings = imagerScaleData.split(";");
                    if (whScalStrings.length > 1) {
                        imageWidth = Integer.parseInt(whScalStrings[0]);
                        imageHeight = Integer.parseInt(whScalStrings[1]);
                    }
                }

                Picasso.with(PhotoEditRotateActivity.this).load(imgUrl).placeholder(R.drawable.img_default_hor).error(R.drawable.img_default_hor).into(imageView);
            }
        },mHandler);
        sendGrowthManager.send();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable stops it from running after the activity is gone.
        mHandler.removeCallbacks(runnable);
    }
    /**
     * Field initializers run before onCreate, so the handler exists on the main looper by the time
     * upLoad posts to it or passes it to the send manager.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
        }
    };
}
