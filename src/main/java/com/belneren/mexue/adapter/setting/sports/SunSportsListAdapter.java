/*
 * Backs an expandable list in which each group is one month of sport records and each child is one
 * day in that month. Group rows show the year, the month, and the actual and planned hours. Day
 * rows show a relative date label, the total hours and up to six activity rows. The adapter also
 * serves the pinned-header list view: getHeaderState decides how the floating header is drawn,
 * configureHeader fills it with the same text as the group row, and a sparse map keeps the
 * per-group click status the view stores. The current year, month and day are captured once in the
 * constructor and later drive the day labels. A day's edit area either opens the record editor or
 * splits the day's activities into two lists for a detail screen.
 */
package com.belneren.mexue.adapter.setting.sports;

import android.content.Intent;
import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.setting.sports.SeeSameDaySprots;
import com.belneren.mexue.activity.setting.sports.SunSportList;
import com.belneren.mexue.main.activity.AddSportRecordActivity;
import com.belneren.mexue.main.bean.SunSportsDay;
import com.belneren.mexue.main.bean.SunSportsProject;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.PinnedHeaderExpandableListView;
import com.belneren.mexue.web.bean.SportBean;
import com.belneren.sdk.utils.UrlUtil;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements HeaderAdapter alongside the expandable adapter, so one instance answers both the
 * list's row requests and the pinned header's state and content calls for the same month data.
 */
public class SunSportsListAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.HeaderAdapter{
	/**
	 * The context is kept as the concrete SunSportList activity and not a plain Context, because
	 * the click handler calls startActivityForResult and overridePendingTransition on it and reads
	 * its request-code constant.
	 */
	private SunSportList context;
	/**
	 * The month list that every getter indexes directly by group position; each entry's getData()
	 * holds the days that become that group's children. getGroupCount treats a null list as zero
	 * groups.
	 */
	private List<SportBean> sunSportsMonth;
	private PinnedHeaderExpandableListView explistview;
	/**
	 * Scratch lists owned by the adapter. getDetails clears and refills them on every detail
	 * click, and they are then passed to the detail screen as intent extras.
	 */
	private List<SunSportsProject> inSchoolData;
	/**
	 * Partner of inSchoolData: it receives the projects whose type is "1", while inSchoolData
	 * receives type "0".
	 */
	private List<SunSportsProject> outSideSchoolData;
	private LayoutInflater inflater;
	
	/**
	 * Localized labels read once in the constructor and concatenated around raw values, for
	 * example str_real_time_motion + actual hours + str_hour for a group row.
	 */
	private String str_real_time_motion;
	private String str_plan_time_motion;
	private String str_time_motion;
	private String str_hour;
	private String str_year;
	private String str_month;
	
	/**
	 * Zero-padded date parts taken from the clock at construction time. They are never refreshed,
	 * so day labels stay relative to the day the adapter was created, even if it outlives
	 * midnight.
	 */
	private String current_year;
	private String current_month;
	private String current_day;
	
	/**
	 * Toast text shown when a non-editable day with no projects is tapped.
	 */
	private String no_record;
	private String str_day;
	
	//记住每一组的点击事件
	private SparseIntArray groupStatusMap = new SparseIntArray();

	/**
	 * Stores the activity, the list view used by getHeaderState and the initial data, and creates
	 * the two empty detail lists. It reads all label strings up front so that binding rows does no
	 * resource lookups, then records today's date parts.
	 */
	public SunSportsListAdapter(SunSportList context,PinnedHeaderExpandableListView explistview,List<SportBean> sunSportsMonth) {
		this.context=context;
		this.explistview=explistview;
		this.sunSportsMonth=sunSportsMonth;
		inSchoolData=new ArrayList<>();
		outSideSchoolData=new ArrayList<>();
		inflater=LayoutInflater.from(this.context);
		
		str_year = this.context.getResources().getString(R.string.year);
		str_month = this.context.getResources().getString(R.string.month);
		str_day = this.context.getResources().getString(R.string.day);
		str_real_time_motion = this.context.getResources().getString(R.string.real_time_motion);
		str_plan_time_motion = this.context.getResources().getString(R.string.plan_time_motion);
		str_time_motion = this.context.getResources().getString(R.string.time_motion);
		str_hour = this.context.getResources().getString(R.string.hour);
		no_record = this.context.getResources().getString(R.string.no_record);
		
		// SimpleDateFormat uses the device's default locale and time zone here, so "today" means
		// the local calendar day.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
		Date curDate = new Date(System.currentTimeMillis());
		// The "yyyy/MM/dd" output splits into three zero-padded parts: index 0 is the year, index 1
		// the month and index 2 the day. handleTime matches the year and comparisonDate month and
		// day, and a month must arrive as "03", not "3", to match.
		String[] strDate = formatter.format(curDate).split("/");
		
		// These strings are compared as text later: the year by handleTime, and the month by
		// comparisonDate. The day is parsed to an int in comparisonDate.
		current_year=strDate[0];
		
		current_day=strDate[2];
		
		current_month=strDate[1];
		
		
	}
	
	/**
	 * Replaces the month list reference and asks the list to re-render. The click listeners read
	 * the field at click time, so an editor opened after this call receives the new list.
	 */
	public void setData(List<SportBean> sunSportsMonth){
		this.sunSportsMonth=sunSportsMonth;
		notifyDataSetChanged();
	}
	
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the SunSportsDay at childPosition inside the month at groupPosition, which is
		// the same object getChildView binds.
		return sunSportsMonth.get(groupPosition).getData().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which matches hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHold childViewHold;
		if(convertView==null){
			childViewHold=new ChildViewHold();
			// Inflating with a null parent means the layout's root layout parameters are not
			// applied from a parent; the list supplies its own.
			convertView = inflater.inflate(R.layout.sun_sports_list_child_item, null);
			childViewHold.day_tv=(TextView) convertView.findViewById(R.id.sun_sports_child_item_day);
			childViewHold.hour_tv=(TextView) convertView.findViewById(R.id.sun_sports_child_item_actual_time);
			childViewHold.edit_sun_sport=(LinearLayout) convertView.findViewById(R.id.sun_sports_child_item_edit);
			childViewHold.btn_edit_sun_sport=(ImageView) convertView.findViewById(R.id.sun_sports_child_item_edit_btn);
			childViewHold.top_line=convertView.findViewById(R.id.sun_sports_child_item_top_line);

			
			//项目图片
			childViewHold.sport_image_one=(ImageView) convertView.findViewById(R.id.sun_sport_project_icon_one);
			childViewHold.sport_image_two=(ImageView) convertView.findViewById(R.id.sun_sport_project_icon_two);
			childViewHold.sport_image_three=(ImageView) convertView.findViewById(R.id.sun_sport_project_icon_three);
			childViewHold.sport_image_four=(ImageView) convertView.findViewById(R.id.sun_sport_project_icon_four);
			childViewHold.sport_image_five=(ImageView) convertView.findViewById(R.id.sun_sport_project_icon_five);
			childViewHold.sport_image_six=(ImageView) convertView.findViewById(R.id.sun_sport_project_icon_six);
			
			//项目
			childViewHold.sport_item_one=(LinearLayout) convertView.findViewById(R.id.sun_sports_child_item_one);
			childViewHold.sport_item_two=(LinearLayout) convertView.findViewById(R.id.sun_sports_child_item_two);
			childViewHold.sport_item_three=(LinearLayout) convertView.findViewById(R.id.sun_sports_child_item_three);
			childViewHold.sport_item_four=(LinearLayout) convertView.findViewById(R.id.sun_sports_child_item_four);
			childViewHold.sport_item_five=(LinearLayout) convertView.findViewById(R.id.sun_sports_child_item_five);
			childViewHold.sport_item_six=(LinearLayout) convertView.findViewById(R.id.sun_sports_child_item_six);
			
			//项目用时
			childViewHold.sport_time_one=(TextView) convertView.findViewById(R.id.sun_sport_project_time_one);
			childViewHold.sport_time_two=(TextView) convertView.findViewById(R.id.sun_sport_project_time_two);
			childViewHold.sport_time_three=(TextView) convertView.findViewById(R.id.sun_sport_project_time_three);
			childViewHold.sport_time_four=(TextView) convertView.findViewById(R.id.sun_sport_project_time_four);
			childViewHold.sport_time_five=(TextView) convertView.findViewById(R.id.sun_sport_project_time_five);
			childViewHold.sport_time_six=(TextView) convertView.findViewById(R.id.sun_sport_project_time_six);
			
			//项目名
			childViewHold.sport_project_one=(TextView) convertView.findViewById(R.id.sun_sport_project_name_one);
			childViewHold.sport_project_two=(TextView) convertView.findViewById(R.id.sun_sport_project_name_two);
			childViewHold.sport_project_three=(TextView) convertView.findViewById(R.id.sun_sport_project_name_three);
			childViewHold.sport_project_four=(TextView) convertView.findViewById(R.id.sun_sport_project_name_four);
			childViewHold.sport_project_five=(TextView) convertView.findViewById(R.id.sun_sport_project_name_five);
			childViewHold.sport_project_six=(TextView) convertView.findViewById(R.id.sun_sport_project_name_six);
			
			// The holder is stored in the tag so the else branch can get it back without repeating
			// the findViewById calls.
			convertView.setTag(childViewHold);
		}else{
			childViewHold=(ChildViewHold) convertView.getTag();
		}
		
		// Only the first day of each month shows the top divider; all other rows hide it with
		// GONE, so it takes no space.
		if(childPosition==0){
			childViewHold.top_line.setVisibility(View.VISIBLE);
		}else{
			childViewHold.top_line.setVisibility(View.GONE);
		}
		
		final SunSportsDay sunSportsDay=sunSportsMonth.get(groupPosition).getData().get(childPosition);
		
		// The edit icon is shown only when isEdit is exactly "1". Any other value leaves it
		// INVISIBLE, which keeps its layout space so the row's alignment does not shift. The icon
		// is also made non-focusable.
		if(sunSportsDay.getIsEdit().equals("1")){
			childViewHold.btn_edit_sun_sport.setVisibility(View.VISIBLE);
			childViewHold.btn_edit_sun_sport.setFocusable(false);
		}else{
			childViewHold.btn_edit_sun_sport.setVisibility(View.INVISIBLE);
		}
		
		// handleTime expects a "year-month-day" string split on '-' and returns an empty label for
		// an empty date.
		String date_time=sunSportsDay.getDateTime();
		String day=handleTime(date_time);
		childViewHold.day_tv.setText(day);
		
		// For example, a total of 1.5 produces str_time_motion + "1.5" + str_hour; the value is
		// concatenated exactly as the bean returns it.
		String sport_time=str_time_motion+sunSportsDay.getTotalTime()+str_hour;
		childViewHold.hour_tv.setText(sport_time);
		
		// Fills or hides the six activity slots for this day; see showProject for the size and
		// isEdit rules.
		showProject(childViewHold,sunSportsDay);
		
		// A fresh listener is attached on every bind and captures this call's final sunSportsDay,
		// so a recycled row always acts on the day it currently displays.
		childViewHold.edit_sun_sport.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// isEdit is read again at click time. Editable days open the record editor with
				// the months of this list and this day's date, using SunSportList's SENDER_SPORTS request code.
				if(sunSportsDay.getIsEdit().equals("1")){
					String curDate=sunSportsDay.getDateTime();
					Intent intent = AddSportRecordActivity.getStartIntent(context, sunSportsMonth, curDate, true);
					context.startActivityForResult(intent,SunSportList.SENDER_SPORTS);
				}else{
					// Non-editable days split their projects and open the detail screen only when
					// there is at least one project; a null or empty list shows the no_record
					// toast instead.
					if(sunSportsDay.getData()!=null&&sunSportsDay.getData().size()!=0){
						getDetails(sunSportsDay);
						Intent intent = new Intent();
						intent.setClass(context, SeeSameDaySprots.class);
						// The cast always succeeds because both fields are ArrayList instances
						// created in the constructor. It makes putExtra pick the Serializable
						// overload.
						intent.putExtra("inSchoolData", (ArrayList<SunSportsProject>)inSchoolData);
						intent.putExtra("outSideSchoolData", (ArrayList<SunSportsProject>)outSideSchoolData);
	                    context.startActivity(intent);
	                    // Applies the slide-in-from-right and slide-out-to-left animation to the
	                    // detail screen transition.
	                    context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					}else{
						StaticClass.showToast2(context, no_record);
					}
				}
				
				
			}
		});
		
		
		return convertView;
	}
	

	/**
	 * Splits on '-' and parses the third part as an int. For parts year, "03", "14": if the year
	 * equals current_year, the result comes from comparisonDate(14, "03"); otherwise it is "14" +
	 * str_day. A day part "05" parses to 5, so the label drops the leading zero. An empty date
	 * yields "".
	 */
	private String handleTime(String date) {
		String day="";
		if(!date.equals("")){
			String[] dates=date.split("-");
			int dayTime=Integer.parseInt(dates[2]);
			String monthTime=dates[1];
			if(dates[0].equals(current_year)){
				day=comparisonDate(dayTime,monthTime);
			}else{
				day=dayTime+str_day;
			}
		}
		return day;
	}

	/**
	 * Decides how many of the six activity slots to show. Each shown slot n is filled from the
	 * day's project at index n-1 with its name, its activity time, and an icon loaded by Picasso
	 * from the URL that UrlUtil.getCompleteUrl builds.
	 */
	private void showProject(ChildViewHold childViewHold, SunSportsDay sunSportsDay) {
		if(sunSportsDay.getData()!=null){
			int size=sunSportsDay.getData().size();
			// The row layout has only six slots, so a day with nine projects shows the first six;
			// all projects are still passed on by getDetails.
			if(size>6){
				size=6;
			}
			String isEdit=sunSportsDay.getIsEdit();
			// isEdit is tested with endsWith("0"), so a value such as "0" forces size to 0 and
			// shows no slots. Such a day's projects reach the user only through the detail screen.
			if(isEdit.endsWith("0")){
				size=0;
			}
			// Each case sets the visibility of all six slots, not only the ones it fills, because
			// a recycled row may still show slots from a day with more projects. For example, size
			// 2 shows slots one and two and hides three to six.
			switch(size){
			case 1:
				childViewHold.sport_item_one.setVisibility(View.VISIBLE);
				childViewHold.sport_item_two.setVisibility(View.GONE);
				childViewHold.sport_item_three.setVisibility(View.GONE);
				childViewHold.sport_item_four.setVisibility(View.GONE);
				childViewHold.sport_item_five.setVisibility(View.GONE);
				childViewHold.sport_item_six.setVisibility(View.GONE);
                //基本数据
				String project_one=sunSportsDay.getData().get(0).getProjectName();
				String time_one=sunSportsDay.getData().get(0).getActivityTime();
				String icon_url_one=UrlUtil.getCompleteUrl(sunSportsDay.getData().get(0).getProjectIcon());
				
				childViewHold.sport_project_one.setText(project_one);
				childViewHold.sport_time_one.setText(time_one);
				Picasso.with(context).load(icon_url_one).into(childViewHold.sport_image_one);
				break;
			case 2:
				childViewHold.sport_item_one.setVisibility(View.VISIBLE);
				childViewHold.sport_item_two.setVisibility(View.VISIBLE);
				childViewHold.sport_item_three.setVisibility(View.GONE);
				childViewHold.sport_item_four.setVisibility(View.GONE);
				childViewHold.sport_item_five.setVisibility(View.GONE);
				childViewHold.sport_item_six.setVisibility(View.GONE);
                //基本数据
				String project_one2=sunSportsDay.getData().get(0).getProjectName();
				String time_one2=sunSportsDay.getData().get(0).getActivityTime();
				String icon_url_one2=UrlUtil.getCompleteUrl(sunSportsDay.getData().get(0).getProjectIcon());
				
				childViewHold.sport_project_one.setText(project_one2);
				childViewHold.sport_time_one.setText(time_one2);
				Picasso.with(context).load(icon_url_one2).into(childViewHold.sport_image_one);
				
				String project_two=sunSportsDay.getData().get(1).getProjectName();
				String time_two=sunSportsDay.getData().get(1).getActivityTime();
				String icon_url_two=UrlUtil.getCompleteUrl(sunSportsDay.getData().get(1).getProjectIcon());
				
				childViewHold.sport_project_two.setText(project_two);
				childViewHold.sport_time_two.setText(time_two);
				Picasso.with(context).load(icon_url_two).into(childViewHold.sport_image_two);
				
				break;
			case 3:
				childViewHold.sport_item_one.setVisibility(View.VISIBLE);
				childViewHold.sport_item_two.setVisibility(View.VISIBLE);
				childViewHold.sport_item_three.setVisibility(View.VISIBLE);
				childViewHold.sport_item_four.setVisibility(View.GONE);
				childViewHold.sport_item_five.setVisibility(View.GONE);
				childViewHold.sport_item_six.setVisibility(View.GONE);
                //基本数据
				String project_one3=sunSportsDay.getData().get(0).getProjectName();
				String time_one3=sunSportsDay.getData().get(0).getActivityTime();
				String icon_url_one3=UrlUtil.getCompleteUrl(sunSportsDay.getData().get(0).getProjectIcon());
				
				childViewHold.sport_project_one.setText(project_one3);
				childViewHold.sport_time_one.setText(time_one3);
				Picasso.with(context).load(icon_url_one3).into(childViewHold.sport_image_one);
				
				String project_two3=sunSportsDay.getData().get(1).getProjectName();
				String time_two3=sunSportsDay.getData().get(1).getActivityTime();
				String icon_url_two3=UrlUtil.getCompleteUrl(sunSportsDay.getData().get(1).getProjectIcon());
				
				childViewHold.sport_project_two.setText(project_two3);
				childViewHold.sport_time_two.setText(time_two3);
				Picasso.with(context).load(icon_url_two3).into(childViewHold.sport_image_two);
			
				String project_three=sunSportsDay.getData().get(2).getProjectName();
				String time_three=sunSportsDay.getData().get(2).getActivityTime();
				String icon_url_three=UrlUtil.getCompleteUrl(sunSportsDay.getData().get(2).getProjectIcon());
				
				childViewHold.sport_project_three.setText(project_three);
				childViewHold.sport_time_three.setText(time_three);
				Picasso.with(context).load(icon_url_three).into(childViewHold.sport_image_three);
				
				break;
			case 4:
				childViewHold.sport_item_one.setVisibility(View.VISIBLE);
				childViewHold.sport_item_two.setVisibility(View.VISIBLE);
				childViewHold.sport_item_three.setVisibility(View.VISIBLE);
				childViewHold.sport_item_four.setVisibility(View.VISIBLE);
				childViewHold.sport_item_five.setVisibility(View.GONE);
				childViewHold.sport_item_six.setVisibility(View.GONE);
				
                //基本数据
				String project_one4=sunSportsDay.getData().get(0).getProjectName();
				String time_one4=sunSportsDay.getData().get(0).getActivityTime();
				String icon_url_one4=UrlUtil.getCompleteUrl(sunSportsDay.getData().get(0).getProjectIcon());
				
				childViewHold.sport_project_one.setText(project_one4);
				childViewHold.sport_time_one.setText(time_one4);
				Picasso.with(context).load(icon_url_one4).into(childViewHold.sport_image_one);
				
				String project_two4=sunSportsDay.getData().get(1).getProjectName();
				String time_two4=sunSportsDay.getData().get(1).getActivityTime();
				String icon_url_two4=UrlUtil.getCompleteUrl(sunSportsDay.getData().get(1).getProjectIcon());
				
				childViewHold.sport_project_two.setText(project_two4);
				childViewHold.sport_time_two.setText(time_two4);
				Picasso.with(context).load(icon_url_two4).into(childViewHold.sport_image_two);
			
				String project_three4=sunSportsDay.getData().get(2).getProjectName();
				String time_three4=sunSportsDay.getData().get(2).getActivityTime();
				String icon_url_three4=UrlUtil.getCompleteUrl(sunSportsDay.getData().get(2).getProjectIcon());
				
				childViewHold.sport_project_three.setText(project_three4);
				childViewHold.sport_time_three.setText(time_three4);
				Picasso.with(context).load(icon_url_three4).into(childViewHold.sport_image_three);
				
				
				String project_four4=sunSportsDay.getData().get(3).getProjectName();
				String time_four4=sunSportsDay.getData().get(3).getActivityTime();
				String icon_url_four4=UrlUtil.getCompleteUrl(sunSportsDay.getData().get(3).getProjectIcon());
				
				childViewHold.sport_project_four.setText(project_four4);
				childViewHold.sport_time_four.setText(time_four4);
				Picasso.with(context).load(icon_url_four4).into(childViewHold.sport_image_four);
				
				
				break;
			case 5:
				childViewHold.sport_item_one.setVisibility(View.VISIBLE);
				childViewHold.sport_item_two.setVisibility(View.VISIBLE);
				childViewHold.sport_item_three.setVisibility(View.VISIBLE);
				childViewHold.sport_item_four.setVisibility(View.VISIBLE);
				childViewHold.sport_item_five.setVisibility(View.VISIBLE);
				childViewHold.sport_item_six.setVisibility(View.GONE);
                //基本数据
				String project_one5=sunSportsDay.getData().get(0).getProjectName();
				String time_one5=sunSportsDay.getData().get(0).getActivityTime();
				String icon_url_one5=UrlUtil.getCompleteUrl(sunSportsDay.getData().get(0).getProjectIcon());
				
				childViewHold.sport_project_one.setText(project_one5);
				childViewHold.sport_time_one.setText(time_one5);
				Picasso.with(context).load(icon_url_one5).into(childViewHold.sport_image_one);
				
				String project_two5=sunSportsDay.getData().get(1).getProjectName();
				String time_two5=sunSportsDay.getData().get(1).getActivityTime();
				String icon_url_two5=UrlUtil.getCompleteUrl(sunSportsDay.getData().get(1).getProjectIcon());
				
				childViewHold.sport_project_two.setText(project_two5);
				childViewHold.sport_time_two.setText(time_two5);
				Picasso.with(context).load(icon_url_two5).into(childViewHold.sport_image_two);
			
				String project_three5=sunSportsDay.getData().get(2).getProjectName();
				String time_three5=sunSportsDay.getData().get(2).getActivityTime();
				String icon_url_three5=UrlUtil.getCompleteUrl(sunSportsDay.getData().get(2).getProjectIcon());
				
				childViewHold.sport_project_three.setText(project_three5);
				childViewHold.sport_time_three.setText(time_three5);
				Picasso.with(context).load(icon_url_three5).into(childViewHold.sport_image_three);
				
				
				String project_four5=sunSportsDay.getData().get(3).getProjectName();
				String time_four5=sunSportsDay.getData().get(3).getActivityTime();
				String icon_url_four5=UrlUtil.getCompleteUrl(sunSportsDay.getData().get(3).getProjectIcon());
				
				childViewHold.sport_project_four.setText(project_four5);
				childViewHold.sport_time_four.setText(time_four5);
				Picasso.with(context).load(icon_url_four5).into(childViewHold.sport_image_four);
				
				String project_five5=sunSportsDay.getData().get(4).getProjectName();
				String time_five5=sunSportsDay.getData().get(4).getActivityTime();
				String icon_url_five5=UrlUtil.getCompleteUrl(sunSportsDay.getData().get(4).getProjectIcon());
				
				childViewHold.sport_project_five.setText(project_five5);
				childViewHold.sport_time_five.setText(time_five5);
				Picasso.with(context).load(icon_url_five5).into(childViewHold.sport_image_five);
				break;
			case 6:
				childViewHold.sport_item_one.setVisibility(View.VISIBLE);
				childViewHold.sport_item_two.setVisibility(View.VISIBLE);
				childViewHold.sport_item_three.setVisibility(View.VISIBLE);
				childViewHold.sport_item_four.setVisibility(View.VISIBLE);
				childViewHold.sport_item_five.setVisibility(View.VISIBLE);
				childViewHold.sport_item_six.setVisibility(View.VISIBLE);
				
				//基本数据
				String project_one6=sunSportsDay.getData().get(0).getProjectName();
				String time_one6=sunSportsDay.getData().get(0).getActivityTime();
				String icon_url_one6=UrlUtil.getCompleteUrl(sunSportsDay.getData().get(0).getProjectIcon());
				
				childViewHold.sport_project_one.setText(project_one6);
				childViewHold.sport_time_one.setText(time_one6);
				Picasso.with(context).load(icon_url_one6).into(childViewHold.sport_image_one);
				
				String project_two6=sunSportsDay.getData().get(1).getProjectName();
				String time_two6=sunSportsDay.getData().get(1).getActivityTime();
				String icon_url_two6=UrlUtil.getCompleteUrl(sunSportsDay.getData().get(1).getProjectIcon());
				
				childViewHold.sport_project_two.setText(project_two6);
				childViewHold.sport_time_two.setText(time_two6);
				Picasso.with(context).load(icon_url_two6).into(childViewHold.sport_image_two);
			
				String project_three6=sunSportsDay.getData().get(2).getProjectName();
				String time_three6=sunSportsDay.getData().get(2).getActivityTime();
				String icon_url_three6=UrlUtil.getCompleteUrl(sunSportsDay.getData().get(2).getProjectIcon());
				
				childViewHold.sport_project_three.setText(project_three6);
				childViewHold.sport_time_three.setText(time_three6);
				Picasso.with(context).load(icon_url_three6).into(childViewHold.sport_image_three);
				
				
				String project_four6=sunSportsDay.getData().get(3).getProjectName();
				String time_four6=sunSportsDay.getData().get(3).getActivityTime();
				String icon_url_four6=UrlUtil.getCompleteUrl(sunSportsDay.getData().get(3).getProjectIcon());
				
				childViewHold.sport_project_four.setText(project_four6);
				childViewHold.sport_time_four.setText(time_four6);
				Picasso.with(context).load(icon_url_four6).into(childViewHold.sport_image_four);
				
				String project_five6=sunSportsDay.getData().get(4).getProjectName();
				String time_five6=sunSportsDay.getData().get(4).getActivityTime();
				String icon_url_five6=UrlUtil.getCompleteUrl(sunSportsDay.getData().get(4).getProjectIcon());
				
				childViewHold.sport_project_five.setText(project_five6);
				childViewHold.sport_time_five.setText(time_five6);
				Picasso.with(context).load(icon_url_five6).into(childViewHold.sport_image_five);
			
				String project_six6=sunSportsDay.getData().get(5).getProjectName();
				String time_six6=sunSportsDay.getData().get(5).getActivityTime();
				String icon_url_six6=UrlUtil.getCompleteUrl(sunSportsDay.getData().get(5).getProjectIcon());
				
				childViewHold.sport_project_six.setText(project_six6);
				childViewHold.sport_time_six.setText(time_six6);
				Picasso.with(context).load(icon_url_six6).into(childViewHold.sport_image_six);
				break;
			// Reached when size is 0 after the cap and the isEdit check: every slot is hidden and
			// no text or images are set.
			default:
				childViewHold.sport_item_one.setVisibility(View.GONE);
				childViewHold.sport_item_two.setVisibility(View.GONE);
				childViewHold.sport_item_three.setVisibility(View.GONE);
				childViewHold.sport_item_four.setVisibility(View.GONE);
				childViewHold.sport_item_five.setVisibility(View.GONE);
				childViewHold.sport_item_six.setVisibility(View.GONE);
				break;
			}
		}else{
			childViewHold.sport_item_one.setVisibility(View.GONE);
			childViewHold.sport_item_two.setVisibility(View.GONE);
			childViewHold.sport_item_three.setVisibility(View.GONE);
			childViewHold.sport_item_four.setVisibility(View.GONE);
			childViewHold.sport_item_five.setVisibility(View.GONE);
			childViewHold.sport_item_six.setVisibility(View.GONE);
		}
		
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns 0 when there are no months; otherwise it returns the number of days in that
		// month's data list.
		return (sunSportsMonth.size()!=0) ? sunSportsMonth.get(groupPosition).getData().size() :0 ; 
	}

	@Override
	public Object getGroup(int groupPosition) {
		return sunSportsMonth.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// A null month list counts as no groups.
		return  (sunSportsMonth!=null) ? sunSportsMonth.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
		GroupViewHold groupViewHold;
		if(convertView==null){
			groupViewHold=new GroupViewHold();
			convertView=inflater.inflate(R.layout.sun_sports_list_group_item,null);
			// The inflated group row's background is made fully transparent (alpha 0).
			convertView.setBackgroundColor(Color.argb(0, 0, 0, 0));   
			groupViewHold.actually_time=(TextView) convertView.findViewById(R.id.sun_sports_list_group_actual_time);
			groupViewHold.year_tv=(TextView) convertView.findViewById(R.id.sun_sports_list_group_year);
			groupViewHold.month_tv=(TextView) convertView.findViewById(R.id.sun_sports_list_group_month);
			groupViewHold.plan_time=(TextView) convertView.findViewById(R.id.sun_sports_list_group_plan_time);
			
			convertView.setTag(groupViewHold);
		}else{
			groupViewHold=(GroupViewHold) convertView.getTag();
		}
		
		// For example, actual hours of 12 give str_real_time_motion + "12" + str_hour;
		// configureHeader builds the same strings for the floating header.
		String actually_time=str_real_time_motion+sunSportsMonth.get(groupPosition).getActuallyTime()+str_hour;
		String plan_time=str_plan_time_motion+sunSportsMonth.get(groupPosition).getPlanTime()+str_hour;
		
		groupViewHold.actually_time.setText(actually_time);
		groupViewHold.month_tv.setText(sunSportsMonth.get(groupPosition).getMonth()+str_month);
		groupViewHold.year_tv.setText(sunSportsMonth.get(groupPosition).getYear()+str_year);
		groupViewHold.plan_time.setText(plan_time);
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	
	
	//实现头部指示器标识
	@Override
	public int getHeaderState(int groupPosition, int childPosition) {
		final int childCount = getChildrenCount(groupPosition);
        if (childPosition == childCount - 1) {
            // header pushed up
            return 2;
        } else if (childPosition == -1
                && !explistview.isGroupExpanded(groupPosition)) {
            // header gone
            return 0;
        } else {
            // header visible
            return 1;
        }
	}

	@Override
	public void configureHeader(View header, int groupPosition,int childPosition, int alpha) {
		String year=sunSportsMonth.get(groupPosition).getYear()+str_year;
		String month=sunSportsMonth.get(groupPosition).getMonth()+str_month;
		String actuallyTime=str_real_time_motion+sunSportsMonth.get(groupPosition).getActuallyTime()+str_hour;
		String plan_time=str_plan_time_motion+sunSportsMonth.get(groupPosition).getPlanTime()+str_hour;
		
		TextView year_tv=(TextView) header.findViewById(R.id.sun_sports_list_group_float_year);
		TextView month_tv=(TextView)header.findViewById(R.id.sun_sports_list_group_float_month);
		TextView actually_time=(TextView)header.findViewById(R.id.sun_sports_list_group_float_actual_time);
		TextView plan_time_tv=(TextView)header.findViewById(R.id.sun_sports_list_group_float_plan_time);
		
		year_tv.setText(year);
		month_tv.setText(month);
		actually_time.setText(actuallyTime);
		plan_time_tv.setText(plan_time);
		
	}
	
	
	 @Override
     public void setGroupClickStatus(int groupPosition, int status) {
             groupStatusMap.put(groupPosition, status);
     }

     @Override
     public int getGroupClickStatus(int groupPosition) {
             if (groupStatusMap.indexOfKey(groupPosition) >= 0) {
                     return groupStatusMap.get(groupPosition);
             } else {
                     return 0;
             }
     }
     
     
     /**
      * Caches the four text views of a group row so getGroupView can skip findViewById on recycled
      * rows.
      */
     private class GroupViewHold{
    	 private TextView year_tv;
    	 private TextView month_tv;
    	 private TextView actually_time;
    	 private TextView plan_time;
    	
     }
     
     /**
      * Caches a day row's views. The six image, time, name and item fields are parallel slots one
      * to six, which showProject fills from the day's project indexes 0 to 5.
      */
     private class ChildViewHold{
    	 private TextView day_tv;
    	 private TextView hour_tv;
    	 private LinearLayout edit_sun_sport;
    	 private ImageView btn_edit_sun_sport;
    	 private View top_line;
    	 
    	 private ImageView sport_image_one;
    	 private ImageView sport_image_two;
    	 private ImageView sport_image_three;
    	 private ImageView sport_image_four;
    	 private ImageView sport_image_five;
    	 private ImageView sport_image_six;
    	 
    	 private TextView sport_time_one;
    	 private TextView sport_time_two;
    	 private TextView sport_time_three;
    	 private TextView sport_time_four;
    	 private TextView sport_time_five;
    	 private TextView sport_time_six;
    	 
    	 private TextView sport_project_one;
    	 private TextView sport_project_two;
    	 private TextView sport_project_three;
    	 private TextView sport_project_four;
    	 private TextView sport_project_five;
    	 private TextView sport_project_six;
    	 
    	 private LinearLayout sport_item_one;
    	 private LinearLayout sport_item_two;
    	 private LinearLayout sport_item_three;
    	 private LinearLayout sport_item_four;
    	 private LinearLayout sport_item_five;
    	 private LinearLayout sport_item_six;
    	 
     }
     
     
 	/**
 	 * Rebuilds both detail lists from one day's projects. It clears them first because the same
 	 * lists are reused on every click. A type of "1" goes to outSideSchoolData and "0" goes to
 	 * inSchoolData; any other type is left out of both. For example, types "0","1","0","2" give
 	 * two in-school entries and one outside entry.
 	 */
 	private void getDetails(SunSportsDay sunSportsDay){
 		outSideSchoolData.clear();
 		inSchoolData.clear();
 		for(int i=0;i<sunSportsDay.getData().size();i++){
 			SunSportsProject sunSportsProject=sunSportsDay.getData().get(i);
 			String projectType=sunSportsProject.getProjectType();
 			if(projectType.equals("1")){
 				outSideSchoolData.add(sunSportsProject);
 			}else if(projectType.equals("0")){
 				inSchoolData.add(sunSportsProject);
 			}
 		}
 	}
     
 	/**
 	 * Labels a day relative to the construction date when the months match: the same day gives
 	 * "今天", the day before gives "昨天", anything else gives the day number plus str_day. The
 	 * year is checked by handleTime, so with current_day "15", day 14 gives "昨天", and days 16
 	 * and 20 give the day number followed by str_day.
 	 */
 	private String comparisonDate(int day,String month){
 		
 		// Default label, the day number plus str_day. It is kept when the months differ or the
 		// difference is neither 0 nor 1, which includes days later than current_day (a negative
 		// difference).
 		String new_day=day+str_day;
 		if(current_month.equals(month)){
 			// current_day is re-parsed on each call; because it comes from the zero-padded format,
 			// "05" parses to 5, so it compares correctly with the already-parsed day.
 			int int_curday=Integer.parseInt(current_day);
 			int int_day=day;
 			int difference=int_curday-int_day;
 			if(difference==0){
 				new_day="今天";
 			}else if(difference==1){
 				new_day="昨天";
 			}
 		}
 	  return new_day;	
 	}
 	
     
     
     
}
