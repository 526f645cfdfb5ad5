/*
 * Renders one page of a growth photo wall. initView binds the time, picture container and content
 * views, then derives sizing values. initImageView takes up to seven picture records and inflates
 * a caller-chosen wall layout into the picture container. For each picture slot that layout
 * actually contains, it caches the slot's RelativeLayout params, routes its clicks to this view
 * and loads the rotated image. setPicEdit then gives every edit icon present the same edit
 * drawable. initView must run before initImageView, because initImageView adds into picContainer.
 */
package com.belneren.mexue.activity.growup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.PicassoHelp;
import com.belneren.mexue.web.bean.GrowthPicsBean;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.RoateImageUtil;
import com.belneren.sdk.view.GrowthBaseView;

import java.util.List;

public class GrowthPhotoWallBaseView extends GrowthBaseView{
	/**
	 * Equals the number of picture slots, from pic_first to pic_seven, and of bean fields this
	 * class handles.
	 */
	public static final int MAXCOUNT = 7;
	public TextView timeView;
	public LinearLayout picContainer;
	public TextView contentView;
	
	public ImageView picFirst, picSecond, picThree, picFour, picFive, picSix, picSeven;
	public ImageView picFirstEdit, picSecondEdit, picThreeEdit, picFourEdit, picFiveEdit, picSixEdit, picSevenEdit;
	/**
	 * initImageView fills these in list order; a field keeps its earlier value when a later call
	 * passes fewer pictures.
	 */
	public GrowthPicsBean bean1, bean2, bean3, bean4, bean5, bean6, bean7;
	/**
	 * Each value is cast to RelativeLayout.LayoutParams, so the slots in the inflated wall layout
	 * must sit directly inside a RelativeLayout.
	 */
	public RelativeLayout.LayoutParams firstParams, secondParams, thirdParams, fourthParams, fifthParams, sixthParams, seventhParams;
	public double totalWidth, totalHeight;
	public int distance;
	public int horizontalCount, verticalCount;
	public View picView = null;
	
	public GrowthPhotoWallBaseView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.growth_photo_wall_view;
	}

	@Override
	public void initView() {
		timeView = (TextView) view.findViewById(R.id.time_view);
		picContainer = (LinearLayout) view.findViewById(R.id.pic_container);
		contentView = (TextView) view.findViewById(R.id.content_view);
		totalWidth = CONTENTWIDTH;
		// The height allows 20dp beyond the square content width; both dp values are converted to
		// pixels with ConvertUtils.dp2px.
		totalHeight = CONTENTWIDTH + ConvertUtils.dp2px(context, 20);
		distance = ConvertUtils.dp2px(context, 5);
	}

	

	/**
	 * 
	 * @param pics   数据
	 * @param type     图片墙的布局 id
	 */
	public void initImageView(List<GrowthPicsBean> pics, int type) {
		// Copies at most seven entries, one per bean field, in list order; an empty list assigns
		// none, and entries after the seventh are ignored.
		if (pics.size() > 0) {
			bean1 = pics.get(0);
		}
		if (pics.size() > 1) {
			bean2 = pics.get(1);
		}
		if (pics.size() > 2) {
			bean3 = pics.get(2);
		}
		if (pics.size() > 3) {
			bean4 = pics.get(3);
		}
		if (pics.size() > 4) {
			bean5 = pics.get(4);
		}
		if (pics.size() > 5) {
			bean6 = pics.get(5);
		}
		if (pics.size() > 6) {
			bean7 = pics.get(6);
		}
		
		// type is a layout resource id. Inflating with a null root leaves the wall without parent
		// params until picContainer.addView attaches it, and each call appends another wall to the
		// container.
		picView = LayoutInflater.from(context).inflate(type, null);
		picFirst = (ImageView) picView.findViewById(R.id.pic_first);
		picSecond = (ImageView) picView.findViewById(R.id.pic_second);
		picThree = (ImageView) picView.findViewById(R.id.pic_three);
		picFour = (ImageView) picView.findViewById(R.id.pic_four);
		picFive = (ImageView) picView.findViewById(R.id.pic_five);
		picSix = (ImageView) picView.findViewById(R.id.pic_six);
		picSeven = (ImageView) picView.findViewById(R.id.pic_seven);
		picFirstEdit = (ImageView) picView.findViewById(R.id.pic_first_edit);
		picSecondEdit = (ImageView) picView.findViewById(R.id.pic_second_edit);
		picThreeEdit = (ImageView) picView.findViewById(R.id.pic_three_edit);
		picFourEdit = (ImageView) picView.findViewById(R.id.pic_four_edit);
		picFiveEdit = (ImageView) picView.findViewById(R.id.pic_five_edit);
		picSixEdit = (ImageView) picView.findViewById(R.id.pic_six_edit);
		picSevenEdit = (ImageView) picView.findViewById(R.id.pic_seven_edit);
		picContainer.addView(picView);
		// A slot is handled only if the inflated layout contains it, so a layout with fewer slots
		// uses fewer beans. The layout must not contain a slot whose bean was never assigned,
		// because the bean is dereferenced here.
		if (picFirst != null) {
			firstParams = (RelativeLayout.LayoutParams) picFirst.getLayoutParams();
			picFirst.setOnClickListener(this);
			// The URL handed to Picasso comes from RoateImageUtil.getDegreeImageUrl with the
			// record's rotation degree, and the placeholder follows the record's image type.
			PicassoHelp.loadImageDefault(context,
					RoateImageUtil.getDegreeImageUrl(bean1.getImgUrl(), bean1.getDegree()), picFirst, null, getDefaultImage(bean1.getImgType()));
		}
		if (picSecond != null) {
			secondParams = (RelativeLayout.LayoutParams) picSecond.getLayoutParams();
			picSecond.setOnClickListener(this);
			PicassoHelp.loadImageDefault(context,
					RoateImageUtil.getDegreeImageUrl(bean2.getImgUrl(), bean2.getDegree()), picSecond, null, getDefaultImage(bean2.getImgType()));
		}
		if (picThree != null) {
			thirdParams = (RelativeLayout.LayoutParams) picThree.getLayoutParams();
			picThree.setOnClickListener(this);
			PicassoHelp.loadImageDefault(context,
					RoateImageUtil.getDegreeImageUrl(bean3.getImgUrl(), bean3.getDegree()), picThree, null, getDefaultImage(bean3.getImgType()));
		}
		if (picFour != null) {
			fourthParams = (RelativeLayout.LayoutParams) picFour.getLayoutParams();
			picFour.setOnClickListener(this);
			PicassoHelp.loadImageDefault(context,
					RoateImageUtil.getDegreeImageUrl(bean4.getImgUrl(), bean4.getDegree()), picFour, null, getDefaultImage(bean4.getImgType()));
		}
		if (picFive != null) {
			fifthParams = (RelativeLayout.LayoutParams) picFive.getLayoutParams();
			picFive.setOnClickListener(this);
			PicassoHelp.loadImageDefault(context,
					RoateImageUtil.getDegreeImageUrl(bean5.getImgUrl(), bean5.getDegree()), picFive, null, getDefaultImage(bean5.getImgType()));
		}
		if (picSix != null) {
			sixthParams = (RelativeLayout.LayoutParams) picSix.getLayoutParams();
			picSix.setOnClickListener(this);
			PicassoHelp.loadImageDefault(context,
					RoateImageUtil.getDegreeImageUrl(bean6.getImgUrl(), bean6.getDegree()), picSix, null, getDefaultImage(bean6.getImgType()));
		}
		if (picSeven != null) {
			seventhParams = (RelativeLayout.LayoutParams) picSeven.getLayoutParams();
			picSeven.setOnClickListener(this);
			PicassoHelp.loadImageDefault(context,
					RoateImageUtil.getDegreeImageUrl(bean7.getImgUrl(), bean7.getDegree()), picSeven, null, getDefaultImage(bean7.getImgType()));
		}
		// Runs after the slots are bound, so the edit icons looked up above receive their
		// drawable.
		setPicEdit();
	}


	
	/**
	 * Image type 1 selects the horizontal placeholder; any other value, including 0, selects the
	 * vertical one.
	 */
	private int getDefaultImage(int imgType){
		return  1 == imgType ? R.drawable.img_default_hor :R.drawable.img_default_ver ;
	}
	/**
	 * 设置图片编辑图标
	 */
	public void setPicEdit(){
		if(picFirstEdit != null)
			picFirstEdit.setBackgroundResource(R.drawable.dream_icon_edit);
		if(picSecondEdit != null)
			picSecondEdit.setBackgroundResource(R.drawable.dream_icon_edit);
		if(picThreeEdit != null)
			picThreeEdit.setBackgroundResource(R.drawable.dream_icon_edit);
		if(picFourEdit != null)
			picFourEdit.setBackgroundResource(R.drawable.dream_icon_edit);
		if(picFiveEdit != null)
			picFiveEdit.setBackgroundResource(R.drawable.dream_icon_edit);
		if(picSixEdit != null)
			picSixEdit.setBackgroundResource(R.drawable.dream_icon_edit);
		if(picSevenEdit != null)
			picSevenEdit.setBackgroundResource(R.drawable.dream_icon_edit);
	}
}
