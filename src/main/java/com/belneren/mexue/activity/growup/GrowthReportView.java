/*
 * Shows a report page whose image is selected when a report PDF URL is present. setData records
 * the URL and marks the page complete, and showNotCompleteDialog reminds the user only while no
 * URL is set.
 */
package com.belneren.mexue.activity.growup;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belneren.mexue.R;
import com.belneren.sdk.view.GrowthBaseView;
import com.belneren.sdk.view.NormalRemindDialog;

public class GrowthReportView extends GrowthBaseView{
	private ImageView imageView;
	private String url; 
	
	public GrowthReportView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.growth_report_view_page;
	}

	@Override
	public void initView() {
		imageView = (ImageView) view.findViewById(R.id.report_image);
	}

	public void setData(String url){
		this.url = url;
		if(!TextUtils.isEmpty(url)){
			((PagingActivity) context).changeCompleteNumber(pageNumber);
			imageView.setSelected(true);
		}
		else{
			imageView.setSelected(false);
		}
	}
	
	public void showNotCompleteDialog(){
		// Also true before any setData call, because url starts as null.
		if(TextUtils.isEmpty(url)){
			NormalRemindDialog dialog = new NormalRemindDialog(context, "", "还没有生成报告单PDF，快去生成吧",
					"确定", "", null);
			dialog.show();
		}
	}
}
