/*
 * Steps a displayed date with two arrows and reports the new request range to a
 * DateTranstaListener. mDateToday is the shared state. Each change goes through dateShowText,
 * which rebuilds the label and mStartTime/mEndTime from it. The left arrow replaces the date with
 * TimeUtils.getDate and is gated by mLeftEnd. The right arrow uses TimeUtils.getDateHo and is
 * allowed only while TimeUtils.isToHouDate accepts the current date against the present time. A
 * blocked click swaps in the "unclick" arrow image and shows a toast.
 */
package com.belneren.mexue.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.util.TimeUtils;

import java.util.Date;

public class ProgressDateTranstaView extends RelativeLayout implements OnClickListener {
	
	private TextView mDateTime;
	private ImageView mRight;
	private ImageView mLeft;
	private Context mContext;
	public ProgressDateTranstaView(Context context) {
		super(context);
		initView(context);
	}
	public ProgressDateTranstaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	@SuppressLint("NewApi")
	public ProgressDateTranstaView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	/**
	 * Inflates the layout into this view. The first label is built from the current date.
	 */
	private void initView(Context context) {
		this.mContext = context;
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.activity_date_tran_view, this);
		mLeft = (ImageView) this.findViewById(R.id.left_jian_arrows);
		mRight = (ImageView) this.findViewById(R.id.right_jian_arrows);
		mDateTime = (TextView) this.findViewById(R.id.week_time);
		mLeft.setOnClickListener(this);
		mRight.setOnClickListener(this);
		dateShowText();
	}
	private Date mDateToday;
	private String mStartTime;
	private String mEndTime;
	/**
	 * 初始化日期时间
	 */
	private void dateShowText(){
		// mDateToday is null only on the first call. Later values come from the arrows or from
		// setmDateToday.
		if(mDateToday == null){
			mDateToday = new Date();
		}
		String dateToday = TimeUtils.dateShow(mDateToday);
		mDateTime.setText(dateToday);
		//请求开始时间参数
		mStartTime = TimeUtils.dateStartTimeReq(mDateToday);
		//请求结束时间参数
		mEndTime = TimeUtils.dateStartTimeReq(mDateToday,false);
	}
	/**
	 * Left clicks need both flags. When mLeftEnd is null, isLeftRemoveTran returns false, so left
	 * clicks always take the blocked branch until setmLeftEnd is given a value.
	 */
	private boolean mLeftIs = true;
	private String mLeftEnd;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_jian_arrows:
			// Both arrows are reset to their active images, so a right arrow disabled earlier
			// looks enabled again.
			if(mLeftIs && isLeftRemoveTran()){//可点击时切换到上一段日期
				mLeft.setImageResource(R.drawable.porgress_time_left_click);
				mRight.setImageResource(R.drawable.porgress_time_right_click);
				mDateToday = TimeUtils.getDate(mDateToday);
				dateShowText();
				// The listener receives the range that dateShowText just recomputed for the new
				// date.
				if(dateTranLis != null)
					dateTranLis.onLeftArrows(mStartTime, mEndTime,mDateToday);
			}else{
				mLeft.setImageResource(R.drawable.porgress_time_left_unclick);
				String lastTime = mContext.getString(R.string.progress_grade_evaluate_nostar);
				StaticClass.showToast2(mContext, lastTime);
			}
			
			break;
		case R.id.right_jian_arrows:
			// The present time is read again on every right click.
			mDateNow = new Date();
			boolean toHouDate = TimeUtils.isToHouDate(mDateToday,mDateNow);
			if(toHouDate){
				mLeft.setImageResource(R.drawable.porgress_time_left_click);
				mRight.setImageResource(R.drawable.porgress_time_right_click);
				mDateToday = TimeUtils.getDateHo(mDateToday);
				dateShowText();
				if(dateTranLis != null)
					dateTranLis.onRightArrows(mStartTime, mEndTime,mDateToday);
			}else{
				mRight.setImageResource(R.drawable.porgress_time_right_unclick);
				String lastTime = mContext.getString(R.string.progress_grade_evaluate_lasttime);
				StaticClass.showToast2(mContext, lastTime);
			}
			break;

		default:
			break;
		}
	}
	private Date mDateNow;
	private DateTranstaListener dateTranLis;
	/**
	 * An empty or null mLeftEnd gives false. Otherwise mLeftEnd is compared with the first-day
	 * label of the current date.
	 */
	private boolean isLeftTran(){
		boolean toHouDate = false; 
		if(TextUtils.isEmpty(mLeftEnd)){
			toHouDate = false;
		}else{
			String startTime = TimeUtils.dateShowFirst(mDateToday);
			toHouDate = TimeUtils.isLeftTran(mLeftEnd, startTime);
		}
		return toHouDate;
	}
	private boolean isLeftRemoveTran(){
		boolean isTran = false;
		if(mLeftEnd !=null){
			//请求时间参数--mStar
			String mStar = TimeUtils.dateStartTimeReq(mDateToday);
			//请求时间参数--mEnd
			String mEnd = TimeUtils.dateStartTimeReq(mDateToday,false);
			int star = TimeUtils.getNum(mStar);
			int end = TimeUtils.getNum(mEnd);
			int melf = TimeUtils.getNum(mLeftEnd);
			// Allows stepping only when mLeftEnd's number lies outside the current range. If
			// getNum gives 100 for the start and 106 for the end, an mLeftEnd of 103 blocks the
			// step and 95 allows it.
			if(star > melf || melf > end)
				isTran = true;
		}
		return isTran;
	}
	/**
	 * Rebuilds the label and request strings but does not call the listener or recompute mLeftIs.
	 */
	public void setmDateToday(Date mDateToday){
		this.mDateToday = mDateToday;
		dateShowText();
	}
	public String getmLeftEnd() {
		return mLeftEnd;
	}
	/**
	 * mLeftIs is computed once here against the current date. Later date changes do not refresh
	 * it, so this call should come after the intended date is set.
	 */
	public void setmLeftEnd(String mLeftEnd) {
		this.mLeftEnd = mLeftEnd;
		mLeftIs = isLeftTran();
	}
	public void setDateTranLis(DateTranstaListener dateTranLis){
		this.dateTranLis = dateTranLis;
	}
	public interface DateTranstaListener{
		void onLeftArrows(String mStartTime, String mEndTime, Date mDateToday);
		void onRightArrows(String startTime, String endTime, Date mDateToday);
	}
}
