/*
 * Full-screen dialog showing a flower name, a text and an icon, with a blue variant. The
 * four-argument constructor stores the values. onCreate inflates the layout, and initView writes
 * the values into the views. onStop clears the stored values.
 */
package com.belneren.mexue.widge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;

/**
 *进步轨迹的弹框
 */
public class RedFaceFlowerDialog extends Dialog implements  View.OnClickListener  {
	private TextView mFlowerName;
	private TextView mFlowerContent;
	private ImageView mFlowerIcon;
	
	private String mSubName;
	private String mSubContent;
	/**
	 * Only the value 2 changes the look; any other value keeps the icon and name color defined in
	 * the layout.
	 */
	private int mWhichNum; //2为蓝色
	
	private Context mContext;
	
	public RedFaceFlowerDialog(Context context) {
		super(context, R.style.dialog_fullscreen);
		this.mContext = context;
	}
	
	public RedFaceFlowerDialog(Context context, String mSubName, String mSubContent, int whichNum) {
		super(context, R.style.dialog_fullscreen);
		
		this.mSubName=mSubName;
		this.mSubContent = mSubContent;
		this.mWhichNum = whichNum;
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_progress_face_flower);

		initView();

	}
	
	private void initView() {
		mFlowerName = (TextView) findViewById(R.id.red_flower_name_face);
		mFlowerContent = (TextView) findViewById(R.id.red_flower_content_face);
		
		mFlowerIcon = (ImageView) findViewById(R.id.red_flower_face);
		
		// face_lin_dia is registered too, but its clicks fall to the default branch. A tap there
		// therefore leaves the dialog open, while taps on red_ok_face or face_dialog close it.
		findViewById(R.id.red_ok_face).setOnClickListener(this);
		findViewById(R.id.face_dialog).setOnClickListener(this);
		findViewById(R.id.face_lin_dia).setOnClickListener(this);
		
		mFlowerName.setText(mSubName);
		
		mFlowerContent.setText(mSubContent);
		
		
		if(mWhichNum==2){
			mFlowerIcon.setImageResource(R.drawable.progress_blue_dialog);
			Resources res = mContext.getResources();
			mFlowerName.setTextColor(res.getColor(R.color.progress_blue_color));
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.face_dialog:
		case R.id.red_ok_face:
			dismiss();
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// The fields are cleared after the views were filled, so the text already shown stays.
		// With the one-argument constructor these fields are null and 0 from the start.
		mSubName = null;
		mSubContent = null;
		mWhichNum = 0;
	}
}
