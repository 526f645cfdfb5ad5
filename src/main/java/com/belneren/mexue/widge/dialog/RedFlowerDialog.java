/*
 * Full-screen dialog where the user picks one of up to four option labels, types a text and
 * confirms. initView highlights the first option and fills the labels from mFlowerTitles. onClick
 * tracks the chosen index in mWhichNum and hides the keyboard. After a 200 ms delay it either
 * dismisses (cancel) or passes the trimmed text and the index to the RedFlowerOk listener (OK).
 * onStop resets the selection and drops the titles and the listener, so setmRedFlowerInteface has
 * to be called again before the dialog is used again.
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belneren.mexue.R;
import com.belneren.mexue.model.evaluate.EvaluatPoint;

import java.util.ArrayList;
import java.util.List;

/**
 *进步轨迹的弹框
 */
public class RedFlowerDialog extends Dialog implements  View.OnClickListener  {
	private TextView mFlowerName;
	private EditText mContent;
	
	private String mTitleName="";
	
	private TextView mSubName1;
	private TextView mSubName2;
	private TextView mSubName3;
	private TextView mSubName4;
	
	private Handler mHand = new Handler();
	
	private int mDarkCircle;
	private int mBlueCircle;
	private int mBlueCol;
	private int mDarkCol;
	
	/**
	 * Index of the highlighted option, 0 to 3; it stays 0 until another option is tapped.
	 */
	private int mWhichNum; //0,1,2,3
	private Activity mContext;
	private Resources  mRes;
	
	private List<EvaluatPoint> mFlowerTitles;
	
	private RedFlowerOk mRedFlowerInteface;
	
	public interface RedFlowerOk{
		public void success(String content, int num);
	}
	
	public RedFlowerDialog(Context context) {
		super(context, R.style.dialog_fullscreen);
		
		// The context is cast, so it must be an Activity or every constructor throws
		// ClassCastException.
		this.mContext = (Activity) context;
	}
	
	public RedFlowerDialog(Context context, String name) {
		super(context, R.style.dialog_fullscreen);
		this.mTitleName = name;
		this.mContext = (Activity) context;
	}
	
	public RedFlowerDialog(Context context, String name ,List<EvaluatPoint> mFlowerTitles) {
		super(context, R.style.dialog_fullscreen);
		this.mTitleName = name;
		this.mContext = (Activity) context;
		this.mFlowerTitles = mFlowerTitles;
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keyboard starts hidden, and the window resizes when the keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 
		setContentView(R.layout.dialog_progress_red_flower);

		initView();

	}
	
	private void initView() {
		mFlowerName = (TextView) findViewById(R.id.red_flower_name);
		mContent = (EditText) findViewById(R.id.red_content);
		
		mSubName1 = (TextView) findViewById(R.id.red_sub_name1);
		mSubName2 = (TextView) findViewById(R.id.red_sub_name2);
		mSubName3 = (TextView) findViewById(R.id.red_sub_name3);
		mSubName4 = (TextView) findViewById(R.id.red_sub_name4);
		
		findViewById(R.id.red_cancel).setOnClickListener(this);
		findViewById(R.id.red_ok).setOnClickListener(this);
		mSubName1.setOnClickListener(this);
		mSubName2.setOnClickListener(this);
		mSubName3.setOnClickListener(this);
		mSubName4.setOnClickListener(this);
		
		mFlowerName.setText(mTitleName);
		
		mDarkCircle = R.drawable.progress_dark_circle;
		mBlueCircle = R.drawable.progress_bluetab_circle;
		
		mRes = mContext.getResources();
		
		mBlueCol = mRes.getColor(R.color.progress_red_dialog_contable_color);
		mDarkCol = mRes.getColor(R.color.progress_red_dialog_contable_nose);
		
		// All four options are set dark first, then the first is set blue, which matches the
		// initial mWhichNum of 0.
		subNameDrak();
		subNameBlue(mSubName1);
		
		textNameShow();
	}
	
	private void textNameShow(){
		if( mFlowerTitles != null ){
			ArrayList<TextView> mTextNames = new ArrayList<TextView>();
			mTextNames.add(mSubName1);
			mTextNames.add(mSubName2);
			mTextNames.add(mSubName3);
			mTextNames.add(mSubName4);
			
			int count = mFlowerTitles.size();
			// The count is capped at the four TextViews. For example, six titles fill four labels,
			// while two titles fill labels 1 and 2 and leave 3 and 4 with their layout visibility.
			if( count > 3 ){
				count = 4;
			}
			
			for (int i = 0; i < count; i++) {
				EvaluatPoint rft = mFlowerTitles.get(i);
				TextView textView = mTextNames.get(i);
				textView.setText( rft.getName() );
				textView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		final String content ;
		switch (v.getId()) {
		case R.id.red_sub_name1:
			subNameDrak();
			subNameBlue(mSubName1);
			mWhichNum =0;
			break;
		case R.id.red_sub_name2:
			subNameDrak();
			subNameBlue(mSubName2);
			mWhichNum =1;
			break;
		case R.id.red_sub_name3:
			subNameDrak();
			subNameBlue(mSubName3);
			mWhichNum =2;
			break;
		case R.id.red_sub_name4:
			subNameDrak();
			subNameBlue(mSubName4);
			mWhichNum =3;
			break;
		case R.id.red_cancel:
			inputDiss();
			
			// The keyboard hide is requested first, and the dismiss runs 200 ms later on the main
			// thread handler.
			mHand.postDelayed(new Runnable() {
				@Override
				public void run()
				{
					dismiss();
				}
			}, 200);
			break;
			
		case R.id.red_ok:
			content = mContent.getText().toString().trim();
			// Empty or whitespace-only text shows a toast and keeps the dialog open; for example,
			// "  " trims to "".
			if( TextUtils.isEmpty(content)){
				String str= mContext.getString(R.string.progress_flower_content);
				Toast.makeText(mContext,str, Toast.LENGTH_SHORT).show();
			}else{
				
				inputDiss();
				
				// content is final so the Runnable can read it, but mWhichNum is read when the
				// Runnable runs, 200 ms later. This branch does not call dismiss, and nothing is
				// reported if no listener is set.
				mHand.postDelayed(new Runnable() {
					@Override
					public void run()
					{
						if( mRedFlowerInteface != null ){
							mRedFlowerInteface.success(content, mWhichNum );
						}
					}
				}, 200);
				
			}
			break;

		default:
			break;
		}
	}
	
	//输入键盘消失
	private void inputDiss(){
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mContent.getWindowToken(),0);
	}
	
	/**
	 * Paints all four options dark; each caller follows with subNameBlue, so exactly one option
	 * ends up blue.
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
		
		mWhichNum = 0;
		subNameDrak();
		subNameBlue(mSubName1);
		// After stop, the titles and callback are dropped, and the first option is highlighted
		// again.
		mFlowerTitles = null;
		mRedFlowerInteface = null;
	}
	
	/**
	 * Must be set before OK is tapped, and again after the dialog stops, because onStop sets it to
	 * null.
	 */
	public void setmRedFlowerInteface(RedFlowerOk mRedFlowerInteface) {
		this.mRedFlowerInteface = mRedFlowerInteface;
	}
	
}
