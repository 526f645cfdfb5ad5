/*
 * Shows a full-screen, undimmed dialog with a grid of topic-calendar entries, a headline giving
 * the consecutive-days count, and a line giving the date range. The constructor builds the views
 * through initView. After that, setCalenderList splits each entry's year-month-day string into
 * parts, records which entry falls on the current date, fills the grid adapter's list and scrolls
 * to that entry. A tap on the outer container dismisses the dialog, while the inner content
 * container has its own do-nothing click handler.
 */
package com.belneren.mexue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.adapter.TopicCalendarAdapter;
import com.belneren.mexue.main.bean.TopicCalender;
import com.belneren.mexue.util.ScreenUtils;

import java.util.Calendar;
import java.util.List;

public class TopicCalenderDialog extends Dialog implements View.OnClickListener {

	private WindowManager.LayoutParams windowParams;
	private TextView contentView, titleView;
	private LinearLayout container, titleContainer;
	private RelativeLayout contentContainer;
	private Context context;
	private GridView gridView;
	private TopicCalendarAdapter calenderAdapter;
	/**
	 * Holds the index set by setCalenderList; it is 0 until an entry matches the current date, and
	 * it keeps an earlier value when a later list has no match.
	 */
	public int getTodayPosition() {
		return todayPosition;
	}

	private int todayPosition;

	public interface OnRemindListener{
		void onRemind(View view);
	}

	/**
	 * Called from onClick for the sure_btn and cancel_btn ids, after the dialog has been
	 * dismissed.
	 */
	private NormalRemindDialog.OnRemindListener remindListener;
	private String titleText, contentText;

	/**
	 * initView must run before the click listeners are set, because it is what finds container and
	 * contentContainer.
	 */
	public TopicCalenderDialog(Context context, NormalRemindDialog.OnRemindListener callback) {
		super(context, R.style.normal_remind_dialog);
		this.context = context;
		this.remindListener = callback;
		initView();
		container.setOnClickListener(this);
		contentContainer.setOnClickListener(this);

	}

	private void initView() {
		setCanceledOnTouchOutside(true); // 点击外部是否销毁 true
		setContentView(R.layout.topic_calender_dialog);

		windowParams = getWindow().getAttributes();
		windowParams.gravity = Gravity.CENTER;
		// A dim amount of zero leaves the screen behind undarkened. The window is sized to the
		// whole screen, so taps around the content land on the container, which dismisses.
		windowParams.dimAmount = 0.0f;
		windowParams.height = ScreenUtils.getScreenHeight(context);
		windowParams.width = ScreenUtils.getScreenWidth(context);
		getWindow().setAttributes(windowParams);

		container = (LinearLayout)findViewById(R.id.container);
		contentContainer = (RelativeLayout)findViewById(R.id.content_container);
		titleContainer = (LinearLayout)findViewById(R.id.title_container);
		gridView = (GridView)findViewById(R.id.gridView);
		contentView = (TextView) findViewById(R.id.content);
		titleView = (TextView) findViewById(R.id.title);

		calenderAdapter  = new TopicCalendarAdapter(context);
		gridView.setAdapter(calenderAdapter);
		
		if (!TextUtils.isEmpty(titleText)){
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(titleText);
		}
		
		if (!TextUtils.isEmpty(contentText)){
			contentView.setVisibility(View.VISIBLE);
			contentView.setText(contentText);
		}
		
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleContainer.getLayoutParams();
		// The title area keeps a 1220:476 ratio to the screen width minus 35dp on each side. For
		// example, if dip2px gives 105px on a 1080px screen, maxWidth is 870 and the height is
		// 870*476/1220, which is 339 after integer division.
		int maxWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 35.0f)*2;
		params.height = maxWidth * 476 /1220;
		titleContainer.setLayoutParams(params);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
			}
		});

	}

	public void setCalenderList(String consecutiveDays, List<TopicCalender> list) {
		// The span starts at index 5, just past the five-character prefix, and covers the count.
		// For example, "12" is enlarged to 20dip over characters 5 to 7. consecutiveDays must not
		// be null.
		SpannableString msp = new SpannableString("已连续参与" + consecutiveDays + "天话题讨论");
		msp.setSpan(new AbsoluteSizeSpan(20, true), 5, 5 + consecutiveDays.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		titleView.setText(msp);
		// With no entries, only the headline changes; the grid and the range text keep their
		// earlier content.
		if (list==null || list.size()==0){
			return;
		}
		for (int i= 0;i< list.size();i++){
			TopicCalender calender = list.get(i);
			String date = calender.getDate();
			// A leading zero is stripped only from parts longer than one character, so "05"
			// becomes "5" while "0" stays "0". This lets the parts match String.valueOf of the
			// Calendar fields, which has no leading zero.
			String[] strings = date.split("-");
			if (strings.length > 0){
				calender.setYear(strings[0]);
			}
			if (strings.length > 1){
				if (strings[1].length() > 1 && "0".equals(strings[1].substring(0, 1))){
					calender.setMonth(strings[1].substring(1, strings[1].length()));
				}else{
					calender.setMonth(strings[1]);
				}
			}
			if (strings.length > 2){
				if (strings[2].length() > 1 && "0".equals(strings[2].substring(0, 1))){
					calender.setDay(strings[2].substring(1, strings[2].length()));
				}else{
					calender.setDay(strings[2]);
				}
				Calendar calendar = Calendar.getInstance();
				// Calendar.MONTH counts from zero, hence the +1. If several entries match, the
				// last one wins.
				if (String.valueOf(calendar.get(Calendar.YEAR)).equals(calender.getYear()) && String.valueOf(calendar.get(Calendar.MONTH) + 1).equals(calender.getMonth())
						&& String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)).equals(calender.getDay())){
					todayPosition = i;
				}
			}
		}

		StringBuffer sb = new StringBuffer();
		// The range line uses the first and last entries in list order.
		TopicCalender topicCalender1  = list.get(0);
		TopicCalender topicCalender2 = list.get(list.size() -1);
		sb.append("活动时间").append(" ").append(topicCalender1.getYear()).append("年"
		).append(topicCalender1.getMonth()).append("月").append(topicCalender1.getDay()).
				append("日").append("-").append(topicCalender2.getYear()).append("年").
				append(topicCalender2.getMonth()).append("月").append(topicCalender2.getDay()).append("日");
		contentView.setText(sb.toString());
		// The adapter's own list is filled in place, so the adapter must hand back a mutable list.
		calenderAdapter.getList().clear();
		calenderAdapter.getList().addAll(list);
		calenderAdapter.notifyDataSetChanged();
		// The grid takes focus before setSelection, so that it scrolls to today's entry.
		gridView.requestFocus();
		gridView.setSelection(todayPosition);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.container:
				if (isShowing()){
					dismiss();
				}
				break;
			// Handling this id with no effect keeps taps on the content from falling through to
			// the container's dismiss.
			case R.id.content_container:
				break;
			case R.id.sure_btn:
			case R.id.cancel_btn:
				dismiss();
				if (remindListener != null){
					remindListener.onRemind(v);
				}
				break;	
		}
	}
	
	/**
	 * Splits the screen width, less 60dp on each side and four 10dp gaps, into five equal columns,
	 * using integer division.
	 */
	private int computeItemWidth() {
		int itemWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 60.0f) * 2
				- ScreenUtils.dip2px(context, 10.0f) * 4) / 5;
		return itemWidth;
	}
	
	private int getItemWidth(){
		int width = 0; 
		
		width = computeItemWidth();
		
		return width;
	}
	
	/**
	 * Needs at least three dash-separated parts with non-empty month and day parts, or it throws.
	 * A month part "05" becomes "5", but a lone "0" becomes empty, because the first character is
	 * always dropped when it is zero.
	 */
	public String formatDate(String dateTime){
		StringBuffer sb = new StringBuffer();
		String dates[] = dateTime.split("-");
		if ("0".equals(dates[1].substring(0, 1))){
			sb.append(dates[1].substring(1, dates[1].length()));
		}else{
			sb.append(dates[1]);
		}
		sb.append("月");
		if ("0".equals(dates[2].substring(0, 1))){
			sb.append(dates[2].substring(1, dates[2].length()));
		}else{
			sb.append(dates[2]);
		}
		sb.append("日");
		
		return sb.toString();
	}

	public GridView getGridView(){
		return gridView;
	}

}
