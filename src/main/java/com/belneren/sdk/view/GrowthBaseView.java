/*
 * Builds a framed page: the constructor inflates a shared layout with a header, a page number and
 * a background image view, then inflates the subclass layout from getLayoutId into the inner
 * container and calls initView. The view field is set before initView runs, so subclasses can look
 * up their own children there. The constructor also computes the margin, shadow and content
 * widths; the two static width fields are overwritten by every new instance, so all pages share
 * the values of the last one built.
 */
package com.belneren.sdk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.sdk.R;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.DeviceUtils;

public abstract class GrowthBaseView extends LinearLayout implements View.OnClickListener {
	private LinearLayout baseContainer;
	private LinearLayout container;
	public View baseView;
	public View view;  //主view
	public int MARGIN;//外层的margin值
	public int SHADOW;//内层的padding值
	public static int CONTENTWIDTH;//=屏幕宽度-（shadow+margin）*2
	public static int CONTENTPICWIDTH;//内容图片宽度
	
	public String termId;
	
	public static final int THREECOULMN=3;//三列
	public static final int FOURCOULMN=4;//四列

	private GrowthPageHeaderView headerView;
	private TextView pageNumberView;
	public int pageNumber=1;
	public ImageView birthdayView;
	
	private boolean isMargin=true;
	private boolean isShowPagerHeader=true;
	private boolean isShowPageNum=true;
	
	private String headerTitle;
	
	public Context context;
	public GrowthBaseView(Context context) {
		super(context);
		this.context=context;
		MARGIN=ConvertUtils.dp2px(context,35.0f);
		SHADOW=(int) context.getResources().getDimension(R.dimen.growth_pager_bg_shadow);
		// Content width is the screen width minus margin and shadow on both sides; for example, a
		// 1080 px screen at density 3 gives MARGIN 105 px, and with a 15 px shadow the result is
		// 1080 - (105 + 15) * 2 = 840 px.
		CONTENTWIDTH=DeviceUtils.getScreenWidth(context)-(MARGIN+SHADOW)*2;
		CONTENTPICWIDTH=CONTENTWIDTH-ConvertUtils.dp2px(context,5);
		
		//获取到baseView
		baseView=LayoutInflater.from(context).inflate(R.layout.growth_base_view,this);
		baseContainer=(LinearLayout) baseView.findViewById(R.id.base_container);
		container=(LinearLayout) baseView.findViewById(R.id.container);
		headerView=(GrowthPageHeaderView) baseView.findViewById(R.id.header_view);
		pageNumberView=(TextView) baseView.findViewById(R.id.page_number_view);
		birthdayView=(ImageView) baseView.findViewById(R.id.birthday_bg_view);
		
		//设置内部布局view
		view=LayoutInflater.from(context).inflate(getLayoutId(), null);
		container.addView(view);
		// LayoutParams resolves to LinearLayout.LayoutParams through the superclass; weight 1
		// makes the page body take all space left in the container after the header and page
		// number.
		LayoutParams params=(LayoutParams) view.getLayoutParams();
		params.weight=1;
		view.setLayoutParams(params);
		
		// With the default flags, all true, this call changes nothing; it only hides the header
		// and page number or zeroes margins when a flag is false, and it never makes them visible
		// or restores margins again.
		setParamas(isMargin,isShowPagerHeader,isShowPageNum);
		
		// initView runs inside this constructor, before any subclass field initializers, so a
		// value that initView stores in a subclass field that has an initializer is replaced by
		// that initializer afterwards.
		initView();
		
		//屏蔽所有其他事件
		baseView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			}
		});
	}
	
	/**
	 * 设置参数
	 * @param isMargin 是否需要设置外边距
	 * @param isShowPagerHeader 是否显示页面头
	 * @param isShowPageNum 是否显示页面编号
	 */
	public void setParamas(boolean isMargin,boolean isShowPagerHeader,boolean isShowPageNum){
		this.isMargin=isMargin;
		this.isShowPagerHeader=isShowPagerHeader;
		this.isShowPageNum=isShowPageNum;
		if(!isMargin){
			// The cast requires base_container to sit directly in a RelativeLayout in
			// growth_base_view, otherwise a ClassCastException is thrown.
			android.widget.RelativeLayout.LayoutParams params=(android.widget.RelativeLayout.LayoutParams) baseContainer.getLayoutParams();
			params.topMargin=0;
			params.leftMargin=0;
			params.rightMargin=0;
			baseContainer.setLayoutParams(params);
		}

		if(!isShowPagerHeader){
			headerView.setVisibility(View.GONE);
		}

		if(!isShowPageNum){
			pageNumberView.setVisibility(View.GONE);
		}
		
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
		pageNumberView.setText(String.valueOf(pageNumber));
	}
	
	public void setPageHeaderTitle(String headerTitle){
		this.headerTitle=headerTitle;
		headerView.setHeaderTitle(headerTitle);
	}
	
	public void setTermId(String termId) {
		this.termId = termId;
	}

	public abstract int getLayoutId();
	
	public abstract void initView();

	@Override
	public void onClick(View v) {
		
	}

}
