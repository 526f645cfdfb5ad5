package com.belneren.mexue.web.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.util.ImageUrlUtil;
import com.belneren.mexue.util.ScreenUtils;
import com.belneren.mexue.web.bean.GrowthPicsBean;

import java.util.List;

/**
 * Photo wall entry with up to MAX_PIC_COUNT (7) pictures. The layout passed to setPics decides
 * which slots exist.
 */
public class GrowthPhotoWallBaseView extends GrowthBaseView {

    public static final int MAX_PIC_COUNT = 7;
    public int picGap;
    //第一张图片
    public ImageView firstPic;
    public ImageView firstEdit;
    public RelativeLayout.LayoutParams firstParams;
    public GrowthPicsBean firstBean;

    //第二张图片
    public ImageView secondPic;
    public ImageView secondEdit;
    public RelativeLayout.LayoutParams secondParams;
    public GrowthPicsBean secondBean;

    //第三张图片
    public GrowthPicsBean threeBean;
    public ImageView threePic;
    public ImageView threeEdit;
    public RelativeLayout.LayoutParams threeParams;

    //第四张图片
    public GrowthPicsBean fourBean;
    public ImageView fourPic;
    public ImageView fourEdit;
    public RelativeLayout.LayoutParams fourParams;

    //第五张图片
    public GrowthPicsBean fiveBean;
    public ImageView fivePic;
    public ImageView fiveEdit;
    public RelativeLayout.LayoutParams fiveParams;

    //第六张图片
    public GrowthPicsBean sixBean;
    public ImageView sixPic;
    public ImageView sixEdit;
    public RelativeLayout.LayoutParams sixParams;

    //第七张图片
    public GrowthPicsBean sevenBean;
    public ImageView sevenPic;
    public ImageView sevenEdit;
    public RelativeLayout.LayoutParams sevenParams;
    public View pageView = null;

    public LinearLayout picContainer;
    public TextView timeView;
    public TextView contentView;

    public int itemHeight;


    public double baseWidth;
    public double expandedWidth;
    public int itemWidth;

    public GrowthPhotoWallBaseView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.growth_photo_wall_view;
    }

    @Override
    public void initViews() {
        this.timeView = (TextView) layoutView.findViewById(R.id.time_view);
        this.picContainer = (LinearLayout) layoutView.findViewById(R.id.pic_container);
        this.contentView = (TextView) layoutView.findViewById(R.id.content_view);
        // expandedWidth is 20dp wider than contentWidth. For example, 300px of content on a 3x
        // screen gives 360. picGap of 5dp is 15px there.
        this.baseWidth = this.contentWidth;
        this.expandedWidth = this.contentWidth + ScreenUtils.dp2px(mContext, 20);
        this.picGap = ScreenUtils.dp2px(mContext, 5);
    }

    /**
     * Slot n takes pics.get(n - 1). A slot is loaded only if its ImageView exists in layoutID, and
     * that slot's bean must then be non-null. So layoutID must not have more picture slots than
     * pics supplies.
     */
    public void setPics(List<GrowthPicsBean> pics, int layoutID) {
        if (pics.size() > 0) {
            firstBean = pics.get(0);
        }
        if (pics.size() > 1) {
            secondBean = pics.get(1);
        }
        if (pics.size() > 2) {
            threeBean = pics.get(2);
        }
        if (pics.size() > 3) {
            fourBean = pics.get(3);
        }
        if (pics.size() > 4) {
            fiveBean = pics.get(4);
        }
        if (pics.size() > 5) {
            sixBean = pics.get(5);
        }
        if (pics.size() > 6) {
            sevenBean = pics.get(6);
        }
        // Inflated without a parent and then added to picContainer. Each picture's parent inside
        // layoutID must be a RelativeLayout for the LayoutParams casts below.
        pageView = LayoutInflater.from(mContext).inflate(layoutID, null);
        firstPic = (ImageView) pageView.findViewById(R.id.pic_first);
        secondPic = (ImageView) pageView.findViewById(R.id.pic_second);
        threePic = (ImageView) pageView.findViewById(R.id.pic_three);
        fourPic = (ImageView) pageView.findViewById(R.id.pic_four);
        fivePic = (ImageView) pageView.findViewById(R.id.pic_five);
        sixPic = (ImageView) pageView.findViewById(R.id.pic_six);
        sevenPic = (ImageView) pageView.findViewById(R.id.pic_seven);
        firstEdit = (ImageView) pageView.findViewById(R.id.pic_first_edit);
        secondEdit = (ImageView) pageView.findViewById(R.id.pic_second_edit);
        threeEdit = (ImageView) pageView.findViewById(R.id.pic_three_edit);
        fourEdit = (ImageView) pageView.findViewById(R.id.pic_four_edit);
        fiveEdit = (ImageView) pageView.findViewById(R.id.pic_five_edit);
        sixEdit = (ImageView) pageView.findViewById(R.id.pic_six_edit);
        sevenEdit = (ImageView) pageView.findViewById(R.id.pic_seven_edit);
        picContainer.addView(pageView);
        if (firstPic != null) {
            firstParams = (RelativeLayout.LayoutParams) firstPic.getLayoutParams();
            // Clicks on each picture go to this view's onClick.
            firstPic.setOnClickListener(this);
            // The URL is built from the bean's url, degree and bright. The bean's stored width and
            // height are passed for sizing, and imgType picks the placeholder.
            GlideImageUtils.loadWithSize(ImageUrlUtil.buildImageUrl(firstBean.getImgUrl(), firstBean.getDegree(), firstBean.getBright()), firstPic, getPlaceholder(firstBean.getImgType()), firstBean.getImageWidth(), firstBean.getImageHeight());
        }
        if (secondPic != null) {
            secondParams = (RelativeLayout.LayoutParams) secondPic.getLayoutParams();
            secondPic.setOnClickListener(this);
            GlideImageUtils.loadWithSize(ImageUrlUtil.buildImageUrl(secondBean.getImgUrl(), secondBean.getDegree(), secondBean.getBright()), secondPic, getPlaceholder(secondBean.getImgType()), secondBean.getImageWidth(), secondBean.getImageHeight());
        }
        if (threePic != null) {
            threeParams = (RelativeLayout.LayoutParams) threePic.getLayoutParams();
            threePic.setOnClickListener(this);
            GlideImageUtils.loadWithSize(ImageUrlUtil.buildImageUrl(threeBean.getImgUrl(), threeBean.getDegree(), threeBean.getBright()), threePic, getPlaceholder(threeBean.getImgType()), threeBean.getImageWidth(), threeBean.getImageHeight());
        }
        if (fourPic != null) {
            fourParams = (RelativeLayout.LayoutParams) fourPic.getLayoutParams();
            fourPic.setOnClickListener(this);
            GlideImageUtils.loadWithSize(ImageUrlUtil.buildImageUrl(fourBean.getImgUrl(), fourBean.getDegree(), fourBean.getBright()), fourPic, getPlaceholder(fourBean.getImgType()), fourBean.getImageWidth(), fourBean.getImageHeight());
        }
        if (fivePic != null) {
            fiveParams = (RelativeLayout.LayoutParams) fivePic.getLayoutParams();
            fivePic.setOnClickListener(this);
            GlideImageUtils.loadWithSize(ImageUrlUtil.buildImageUrl(fiveBean.getImgUrl(), fiveBean.getDegree(), fiveBean.getBright()), fivePic, getPlaceholder(fiveBean.getImgType()), fiveBean.getImageWidth(), fiveBean.getImageHeight());
        }
        if (sixPic != null) {
            sixParams = (RelativeLayout.LayoutParams) sixPic.getLayoutParams();
            sixPic.setOnClickListener(this);
            GlideImageUtils.loadWithSize(ImageUrlUtil.buildImageUrl(sixBean.getImgUrl(), sixBean.getDegree(), sixBean.getBright()), sixPic, getPlaceholder(sixBean.getImgType()), sixBean.getImageWidth(), sixBean.getImageHeight());
        }
        if (sevenPic != null) {
            sevenParams = (RelativeLayout.LayoutParams) sevenPic.getLayoutParams();
            sevenPic.setOnClickListener(this);
            GlideImageUtils.loadWithSize(ImageUrlUtil.buildImageUrl(sevenBean.getImgUrl(), sevenBean.getDegree(), sevenBean.getBright()), sevenPic, getPlaceholder(sevenBean.getImgType()), sevenBean.getImageWidth(), sevenBean.getImageHeight());
        }
        setPicEdit();
    }


    /**
     * Every edit icon present in the layout gets the same drawable; slots missing from the layout
     * are skipped.
     */
    public void setPicEdit() {
        if (firstEdit != null) {
            firstEdit.setBackgroundResource(R.drawable.dream_icon_edit);
        }
        if (secondEdit != null) {
            secondEdit.setBackgroundResource(R.drawable.dream_icon_edit);
        }
        if (threeEdit != null) {
            threeEdit.setBackgroundResource(R.drawable.dream_icon_edit);
        }
        if (fourEdit != null) {
            fourEdit.setBackgroundResource(R.drawable.dream_icon_edit);
        }
        if (fiveEdit != null) {
            fiveEdit.setBackgroundResource(R.drawable.dream_icon_edit);
        }
        if (sixEdit != null) {
            sixEdit.setBackgroundResource(R.drawable.dream_icon_edit);
        }
        if (sevenEdit != null) {
            sevenEdit.setBackgroundResource(R.drawable.dream_icon_edit);
        }
    }

    // 横图（类型 1）与竖图使用不同的占位图
    private int getPlaceholder(int imgType) {
        return 1 == imgType ? R.drawable.img_default_hor : R.drawable.img_default_ver;
    }
}
