/*
 * Collects a text entry plus a choice among up to four option labels, then hands both to a
 * BlueFlowerOk callback. The first option is highlighted on creation and again whenever the dialog
 * stops. Tapping an option repaints all four dark, paints the tapped one blue and records its
 * index. Confirm and cancel both hide the soft keyboard first, then act 200 ms later through a
 * Handler.
 */
package com.belneren.mexue.widge.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belneren.mexue.R;
import com.belneren.mexue.model.evaluate.EvaluatPoint;

import java.util.ArrayList;
import java.util.List;

public class BlueFlowerDialog extends Dialog implements OnClickListener{
	
	private Activity mContext;
	private TextView mFlowerName;
	private EditText mContent;
	private TextView mSubName1;
	private TextView mSubName2;
	private TextView mSubName3;
	private TextView mSubName4;
	/**
	 * Index of the highlighted option, from 0 to 3, passed to the callback. It defaults to 0,
	 * which matches the first option being highlighted at start.
	 */
	private int mWhichNum;
	private BlueFlowerOk mRedFlowerInteface;
	private int mDarkCircle;
	private int mBlueCircle;
	private int mBlueCol;
	private int mDarkCol;
	private Resources mRes;
	private String mTitleName="";
	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * builds the dialog. That thread must have a Looper.
	 */
	private Handler mHand=new Handler();
	/**
	 * Titles for the option labels. When null, the labels keep the text and visibility set in the
	 * layout.
	 */
	private List<EvaluatPoint> mFlowerTitles;
	
	/**
	 * The context is cast to Activity, so passing any other Context throws ClassCastException.
	 */
	public BlueFlowerDialog(Context context) {
		super(context, R.style.dialog_fullscreen);
		this.mContext=(Activity)context;
	}
	
	public BlueFlowerDialog(Context context, String name) {
		super(context, R.style.dialog_fullscreen);
		this.mTitleName=name;
		this.mContext=(Activity)context;
	}
	
	public BlueFlowerDialog(Context context, String name,List<EvaluatPoint> flowerTitles) {
		super(context, R.style.dialog_fullscreen);
		this.mTitleName=name;
		this.mContext=(Activity)context;
		this.mFlowerTitles=flowerTitles;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The soft keyboard stays hidden when the dialog opens, and the window resizes when the
		// keyboard appears.
		this.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE |LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.dialog_progress_blue_flower);
		initView();
	}
	
	private void initView() {
		mFlowerName=(TextView)findViewById(R.id.red_flower_name);
		mContent=(EditText)findViewById(R.id.red_content);
		mSubName1=(TextView)findViewById(R.id.red_sub_name1);
		mSubName2=(TextView)findViewById(R.id.red_sub_name2);
		mSubName3=(TextView)findViewById(R.id.red_sub_name3);
		mSubName4=(TextView)findViewById(R.id.red_sub_name4);
		findViewById(R.id.red_cancel).setOnClickListener(this);
		findViewById(R.id.red_ok).setOnClickListener(this);
		mSubName1.setOnClickListener(this);
		mSubName2.setOnClickListener(this);
		mSubName3.setOnClickListener(this);
		mSubName4.setOnClickListener(this);
		mFlowerName.setText(mTitleName);
		mDarkCircle=R.drawable.progress_dark_circle;
		mBlueCircle=R.drawable.progress_bluetab_circle;
		mRes=mContext.getResources();
		mBlueCol=mRes.getColor(R.color.progress_red_dialog_contable_color);
		mDarkCol=mRes.getColor(R.color.progress_red_dialog_contable_nose);
		// The dark fill is applied to all four labels before the first is painted blue, giving one
		// highlighted option.
		subNameDrak();
		subNameBlue(mSubName1);
		textNameShow();
		
	}
	
	private void textNameShow(){
		if(mFlowerTitles!=null){
			List<TextView> mTextNames=new ArrayList<TextView>();
			mTextNames.add(mSubName1);
			mTextNames.add(mSubName2);
			mTextNames.add(mSubName3);
			mTextNames.add(mSubName4);
			int count=mFlowerTitles.size();
			// Only the first four titles are used: with 6 titles count becomes 4. With 2 titles,
			// labels 1 and 2 get text and are made visible, and labels 3 and 4 keep their layout
			// state.
			if(count>3){
				count=4;
			}
			for (int x=0;x<count;x++) {
				EvaluatPoint bft=mFlowerTitles.get(x);
				TextView textView=mTextNames.get(x);
				textView.setText(bft.getName());
				textView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.red_sub_name1:
			subNameDrak();
			subNameBlue(mSubName1);
			mWhichNum=0;
			break;
		case R.id.red_sub_name2:
			subNameDrak();
			subNameBlue(mSubName2);
			mWhichNum=1;
			break;
		case R.id.red_sub_name3:
			subNameDrak();
			subNameBlue(mSubName3);
			mWhichNum=2;
			break;
		case R.id.red_sub_name4:
			subNameDrak();
			subNameBlue(mSubName4);
			mWhichNum=3;
			break;
		// Dismissal is posted 200 ms after the keyboard hide request instead of running at once.
		case R.id.red_cancel:
			
			inputDiss();
			mHand.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					dismiss();
				}
			}, 200);
			
			break;
		case R.id.red_ok:
			// The text is trimmed, so input made only of spaces counts as empty and only triggers
			// the toast.
			final String content=mContent.getText().toString().trim();
			if(TextUtils.isEmpty(content)){
				String message=mContext.getString(R.string.progress_flower_content);
				Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
			}else{
				inputDiss();
				// content is final so the delayed runnable can read it. mWhichNum is read when the
				// runnable fires, 200 ms later, not at the moment of the tap.
				mHand.postDelayed(new Runnable() {
					@Override
					public void run() {
						
						if(mRedFlowerInteface!=null){
							mRedFlowerInteface.success(content,mWhichNum);
							dismiss();
						}
					}
				}, 200);
				
			}
			
			break;

		default:
			break;
		}
	}

	/**
	 * Resets every option label to the dark circle and dark text color, so only one label ends up
	 * blue after subNameBlue.
	 */
	private void subNameDrak(){
		mSubName1.setBackgroundResource(mDarkCircle);
		mSubName2.setBackgroundResource(mDarkCircle);
		mSubName3.setBackgroundResource(mDarkCircle);
		mSubName4.setBackgroundResource(mDarkCircle);
		mSubName1.setTextColor(mDarkCol);
		mSubName2.setTextColor(mDarkCol);
		mSubName3.setTextColor(mDarkCol);
		mSubName4.setTextColor(mDarkCol);
		
	}
	
	private void subNameBlue(TextView subName){
		subName.setBackgroundResource(mBlueCircle);
		subName.setTextColor(mBlueCol);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Clears the selection, listener and titles once the dialog stops, and highlights the
		// first option again. A listener must be set again before the dialog is reused.
		mWhichNum=0;
		subNameDrak();
		subNameBlue(mSubName1);
		mRedFlowerInteface=null;
		mFlowerTitles=null;
	}
	
	public interface BlueFlowerOk{
		public void success(String content,int whichNum);
	}

	public void setmRedFlowerInteface(BlueFlowerOk mRedFlowerInteface) {
		this.mRedFlowerInteface = mRedFlowerInteface;
	}
	
	/**
	 * Hides the keyboard using the entry field's window token.
	 */
	private void inputDiss() {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);  
        imm.hideSoftInputFromWindow(mContent.getWindowToken(), 0);
	}
	
}
