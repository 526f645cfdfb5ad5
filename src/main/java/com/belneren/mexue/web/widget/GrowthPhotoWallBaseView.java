/*
 * Growth entry view showing a title, a description and a photo wall of up to seven pictures.
 * initViews finds the title, description and container views and derives the wall size and spacing
 * from contentWidth. inflateLayout then maps the list's first seven beans onto slot fields,
 * inflates the chosen layout into the container, and for each slot that layout defines caches its
 * LayoutParams, makes this view its click listener and loads its image. setPicEdit then puts the
 * edit icon on every select button the layout has. The public params and size fields are left for
 * other code to use.
 */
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
 * Photo wall entry with up to MAX_PIC_COUNT (7) pictures. The layout passed to inflateLayout decides
 * which slots exist.
 */
public class GrowthPhotoWallBaseView extends GrowthBaseView {

    public static final int MAX_PIC_COUNT = 7;
    /**
     * Gap between pictures in pixels, set to 5dp in initViews.
     */
    public int spacing;
    //第一张图片
    public ImageView firstPhotoView;
    public ImageView firstSelectBtn;
    /**
     * Each slot's LayoutParams, cached in inflateLayout only when the layout defines that slot,
     * and cast to RelativeLayout.LayoutParams.
     */
    public RelativeLayout.LayoutParams firstParams;
    public GrowthPicsBean firstBean;

    //第二张图片
    public ImageView secondPhotoView;
    public ImageView secondSelectBtn;
    public RelativeLayout.LayoutParams secondParams;
    public GrowthPicsBean secondBean;

    //第三张图片
    public GrowthPicsBean thirdBean;
    public ImageView thirdPhotoView;
    public ImageView thirdSelectBtn;
    public RelativeLayout.LayoutParams thirdParams;

    //第四张图片
    public GrowthPicsBean fourthBean;
    public ImageView fourthPhotoView;
    public ImageView fourthSelectBtn;
    public RelativeLayout.LayoutParams fourthParams;

    //第五张图片
    public GrowthPicsBean fifthBean;
    public ImageView fifthPhotoView;
    public ImageView fifthSelectBtn;
    public RelativeLayout.LayoutParams fifthParams;

    //第六张图片
    public GrowthPicsBean sixthBean;
    public ImageView sixthPhotoView;
    public ImageView sixthSelectBtn;
    public RelativeLayout.LayoutParams sixthParams;

    //第七张图片
    public GrowthPicsBean seventhBean;
    public ImageView seventhPhotoView;
    public ImageView seventhSelectBtn;
    public RelativeLayout.LayoutParams seventhParams;
    /**
     * The view inflated from layoutID; null until inflateLayout runs.
     */
    public View pageView = null;

    public LinearLayout photoWall;
    public TextView pageTitleView;
    public TextView descriptionView;

    public int photoCount;


    /**
     * Kept as doubles so later size math can work in fractions before rounding to pixels.
     */
    public double wallWidth;
    public double wallHeight;
    public int landscapeCount;

    public GrowthPhotoWallBaseView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.growth_photo_wall_view;
    }

    @Override
    public void initViews() {
        this.pageTitleView = (TextView) layoutView.findViewById(R.id.time_view);
        this.photoWall = (LinearLayout) layoutView.findViewById(R.id.pic_container);
        this.descriptionView = (TextView) layoutView.findViewById(R.id.content_view);
        // wallHeight is 20dp wider than contentWidth. For example, 300px of content on a 3x
        // screen gives 360. spacing of 5dp is 15px there.
        this.wallWidth = this.contentWidth;
        this.wallHeight = this.contentWidth + ScreenUtils.dp2px(mContext, 20);
        this.spacing = ScreenUtils.dp2px(mContext, 5);
    }

    /**
     * Every picture view in layoutID reads its bean, so the layout must have no more picture slots
     * than pics has entries.
     */
    public void inflateLayout(List<GrowthPicsBean> pics, int layoutID) {
        // Beans are taken by index: a list of 3 fills the first three, and the fourth to seventh
        // keep their earlier values, null on the first call. Entries past the seventh are ignored.
        if (pics.size() > 0) {
            firstBean = pics.get(0);
        }
        if (pics.size() > 1) {
            secondBean = pics.get(1);
        }
        if (pics.size() > 2) {
            thirdBean = pics.get(2);
        }
        if (pics.size() > 3) {
            fourthBean = pics.get(3);
        }
        if (pics.size() > 4) {
            fifthBean = pics.get(4);
        }
        if (pics.size() > 5) {
            sixthBean = pics.get(5);
        }
        if (pics.size() > 6) {
            seventhBean = pics.get(6);
        }
        // Inflated without a parent and then added to photoWall. Each picture's parent inside
        // layoutID must be a RelativeLayout for the LayoutParams casts below.
        pageView = LayoutInflater.from(mContext).inflate(layoutID, null);
        firstPhotoView = (ImageView) pageView.findViewById(R.id.pic_first);
        secondPhotoView = (ImageView) pageView.findViewById(R.id.pic_second);
        thirdPhotoView = (ImageView) pageView.findViewById(R.id.pic_three);
        fourthPhotoView = (ImageView) pageView.findViewById(R.id.pic_four);
        fifthPhotoView = (ImageView) pageView.findViewById(R.id.pic_five);
        sixthPhotoView = (ImageView) pageView.findViewById(R.id.pic_six);
        seventhPhotoView = (ImageView) pageView.findViewById(R.id.pic_seven);
        firstSelectBtn = (ImageView) pageView.findViewById(R.id.pic_first_edit);
        secondSelectBtn = (ImageView) pageView.findViewById(R.id.pic_second_edit);
        thirdSelectBtn = (ImageView) pageView.findViewById(R.id.pic_three_edit);
        fourthSelectBtn = (ImageView) pageView.findViewById(R.id.pic_four_edit);
        fifthSelectBtn = (ImageView) pageView.findViewById(R.id.pic_five_edit);
        sixthSelectBtn = (ImageView) pageView.findViewById(R.id.pic_six_edit);
        seventhSelectBtn = (ImageView) pageView.findViewById(R.id.pic_seven_edit);
        // The page view is added before the params are read. Each call appends another page view,
        // so calling twice stacks two layouts.
        photoWall.addView(pageView);
        // findViewById returns null for slots the layout lacks, and those are skipped, so layoutID
        // alone decides which pictures appear.
        if (firstPhotoView != null) {
            firstParams = (RelativeLayout.LayoutParams) firstPhotoView.getLayoutParams();
            firstPhotoView.setOnClickListener(this);
            // The URL is built from the bean's path, degree and bright values; the placeholder
            // depends on the image type, and Glide gets the bean's width and height.
            GlideImageUtils.loadWithSize(ImageUrlUtil.buildImageUrl(firstBean.getImgUrl(), firstBean.getDegree(), firstBean.getBright()), firstPhotoView, getPlaceholder(firstBean.getImgType()), firstBean.getImageWidth(), firstBean.getImageHeight());
        }
        if (secondPhotoView != null) {
            secondParams = (RelativeLayout.LayoutParams) secondPhotoView.getLayoutParams();
            secondPhotoView.setOnClickListener(this);
            GlideImageUtils.loadWithSize(ImageUrlUtil.buildImageUrl(secondBean.getImgUrl(), secondBean.getDegree(), secondBean.getBright()), secondPhotoView, getPlaceholder(secondBean.getImgType()), secondBean.getImageWidth(), secondBean.getImageHeight());
        }
        if (thirdPhotoView != null) {
            thirdParams = (RelativeLayout.LayoutParams) thirdPhotoView.getLayoutParams();
            thirdPhotoView.setOnClickListener(this);
            GlideImageUtils.loadWithSize(ImageUrlUtil.buildImageUrl(thirdBean.getImgUrl(), thirdBean.getDegree(), thirdBean.getBright()), thirdPhotoView, getPlaceholder(thirdBean.getImgType()), thirdBean.getImageWidth(), thirdBean.getImageHeight());
        }
        if (fourthPhotoView != null) {
            fourthParams = (RelativeLayout.LayoutParams) fourthPhotoView.getLayoutParams();
            fourthPhotoView.setOnClickListener(this);
            GlideImageUtils.loadWithSize(ImageUrlUtil.buildImageUrl(fourthBean.getImgUrl(), fourthBean.getDegree(), fourthBean.getBright()), fourthPhotoView, getPlaceholder(fourthBean.getImgType()), fourthBean.getImageWidth(), fourthBean.getImageHeight());
        }
        if (fifthPhotoView != null) {
            fifthParams = (RelativeLayout.LayoutParams) fifthPhotoView.getLayoutParams();
            fifthPhotoView.setOnClickListener(this);
            GlideImageUtils.loadWithSize(ImageUrlUtil.buildImageUrl(fifthBean.getImgUrl(), fifthBean.getDegree(), fifthBean.getBright()), fifthPhotoView, getPlaceholder(fifthBean.getImgType()), fifthBean.getImageWidth(), fifthBean.getImageHeight());
        }
        if (sixthPhotoView != null) {
            sixthParams = (RelativeLayout.LayoutParams) sixthPhotoView.getLayoutParams();
            sixthPhotoView.setOnClickListener(this);
            GlideImageUtils.loadWithSize(ImageUrlUtil.buildImageUrl(sixthBean.getImgUrl(), sixthBean.getDegree(), sixthBean.getBright()), sixthPhotoView, getPlaceholder(sixthBean.getImgType()), sixthBean.getImageWidth(), sixthBean.getImageHeight());
        }
        if (seventhPhotoView != null) {
            seventhParams = (RelativeLayout.LayoutParams) seventhPhotoView.getLayoutParams();
            seventhPhotoView.setOnClickListener(this);
            GlideImageUtils.loadWithSize(ImageUrlUtil.buildImageUrl(seventhBean.getImgUrl(), seventhBean.getDegree(), seventhBean.getBright()), seventhPhotoView, getPlaceholder(seventhBean.getImgType()), seventhBean.getImageWidth(), seventhBean.getImageHeight());
        }
        setPicEdit();
    }


    /**
     * Gives each select button the layout has the same edit icon as its background.
     */
    public void setPicEdit() {
        if (firstSelectBtn != null) {
            firstSelectBtn.setBackgroundResource(R.drawable.dream_icon_edit);
        }
        if (secondSelectBtn != null) {
            secondSelectBtn.setBackgroundResource(R.drawable.dream_icon_edit);
        }
        if (thirdSelectBtn != null) {
            thirdSelectBtn.setBackgroundResource(R.drawable.dream_icon_edit);
        }
        if (fourthSelectBtn != null) {
            fourthSelectBtn.setBackgroundResource(R.drawable.dream_icon_edit);
        }
        if (fifthSelectBtn != null) {
            fifthSelectBtn.setBackgroundResource(R.drawable.dream_icon_edit);
        }
        if (sixthSelectBtn != null) {
            sixthSelectBtn.setBackgroundResource(R.drawable.dream_icon_edit);
        }
        if (seventhSelectBtn != null) {
            seventhSelectBtn.setBackgroundResource(R.drawable.dream_icon_edit);
        }
    }

    // 横图（类型 1）与竖图使用不同的占位图
    private int getPlaceholder(int imgType) {
        // Type 1 gets the horizontal placeholder; any other value, 0 included, gets the vertical
        // one.
        return 1 == imgType ? R.drawable.img_default_hor : R.drawable.img_default_ver;
    }
}
