/*
 * Shows one month of sports statistics as a donut chart with a matching list, and lets the user
 * step month by month between a start month from the launching intent and the current month.
 * onCreate parses both bounds, builds the views, then posts the first request, and each request
 * carries the year and zero-padded month held in currentYear and currentM. requestListener parses
 * the JSON reply into PieStatistical. On success, getColor turns its items into parallel color and
 * percent lists for the chart, while the adapter receives the same items. The left and right
 * buttons move the month only when judgeBeforeTime or judgeAfterTime allows it, then show a
 * progress dialog and request again.
 */
package com.belneren.mexue.activity.setting.sports;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.UMengUtils;
import com.belneren.mexue.adapter.setting.SunSportPieStatisticalAdapter;
import com.belneren.mexue.model.settiing.sports.PieStatistical;
import com.belneren.mexue.model.settiing.sports.StatisticalData;
import com.belneren.mexue.model.user.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.PreenScreen;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.view.PanelDountChart;
import com.belneren.mexue.vollbean.ReqUiifQu;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 体育统计分析
 */
public class PieStatisticalActivity extends BaseActivity {
	/**
	 * 请求加载控制
	 */
	private LoadControler mLoadControler = null;
	/**
	 * Today's date as "yyyy-M" text, e.g. "2024-3"; it is only used to split out the year and
	 * month.
	 */
	private String currentDate;                    //当前日期

	/**
	 * currentYear and currentMonth track the month on screen and change with navigation, the
	 * curUnchanged pair keeps today as the upper bound, and startYear/startMonth are the lower
	 * bound; the month stays in 1 to 12 after each step.
	 */
	private int currentYear=0,
				currentMonth=0,
				curUnchangedYear,   //当前年份常量
	        	curUnchangedMonth,  //当前月份常量
	        	startYear,          //开始日期年份
				startMonth;         //开始日期月份
	/**
	 * currentM is the month as shown and as sent in requests, padded to two digits for 1 to 9 by
	 * showDate.
	 */
	private String startDate,currentM;

	private TextView dateTv;
	private PanelDountChart pieChart;
	private View horV;
	private ArrayList<StatisticalData> statisticalData = new ArrayList<>();
	private SunSportPieStatisticalAdapter pieStatisticalAdapter;
	
	private RelativeLayout xlistRe;   //xlist的上级父布局
	
	private UserInformation user;
	/**
	 * colors and percents are parallel lists: index i of each describes item i of the last
	 * successful response.
	 */
	private List<String> colors = new ArrayList<String>();
	private List<Float> percents = new ArrayList<Float>();    //各数据的百分比
	private RequestManager rmInstance;
	private PieStatistical resultStati;
	private View btn_close;    //返回按钮
	/** 饼状图统计分析*/
	private static final int pieStatistical = ConstulInfo.ActionNet.pieStatistical.ordinal();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pie_statistical);
		
		user = TokUseriChSingle.getUserUtils(this);
		startDate = getIntent().getStringExtra("startDate");
		
		// Both bounds must be parsed before iniView, because showDate there reads currentMonth and
		// sets currentM, which the first request sends.
		InterceptStartDate();
		getCurrentDate();
		
		iniView();
		volleyPieStatistical();
		
	}
	
	/**
	 * 截取开始时间的年月
	 */
	private void InterceptStartDate() {
		// The startDate extra must be present and begin with year and month separated by "-", e.g.
		// "2023-09-01" gives 2023 and 9; a missing extra or a non-numeric part throws here.
		String startTime[] = startDate.split("-");
		
		startYear = Integer.parseInt(startTime[0]);
		startMonth = Integer.parseInt(startTime[1]);
	}
	
	/**
	 * 获取当前日期
	 */
	private void getCurrentDate(){
        Date date = new Date();
        // Pattern "M" leaves the month unpadded, so March yields "2024-3" and the split gives 2024
        // and 3.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M");
        currentDate = sdf.format(date);
        
        currentYear = Integer.parseInt(currentDate.split("-")[0]);
        currentMonth = Integer.parseInt(currentDate.split("-")[1]);
        
        //当前年月常量
        curUnchangedYear = currentYear;
        curUnchangedMonth = currentMonth;
    }
	
	private void iniView() {
		rmInstance = RequestManager.getInstance();
		dateTv = (TextView) findViewById(R.id.tv_date);
		ListView StatisticalXl = (ListView) findViewById(R.id.list_pie_statistical);
		
		xlistRe = (RelativeLayout) findViewById(R.id.Re_Xlist);
		pieChart = (PanelDountChart) findViewById(R.id.panelDountChart);
		horV = findViewById(R.id.view_hor);
		
		btn_close = findViewById(R.id.title_return);
		btn_close.setOnClickListener(this);
		btn_close.setVisibility(View.VISIBLE);
		
		findViewById(R.id.btn_left_translate).setOnClickListener(this);
		findViewById(R.id.btn_right_translate).setOnClickListener(this);

		// The dialog opened here is closed by pieStatiSuccess, by pieStatiLFail or by the
		// server-message branch of the listener.
		ShowDialog.showDialog(this, "pieStatistical");
		
		pieStatisticalAdapter = new SunSportPieStatisticalAdapter(this, statisticalData);
		StatisticalXl.setAdapter(pieStatisticalAdapter);
		
		pieStatisticalAdapter.notifyDataSetChanged();
		
		showDate();
		suitPreen();
	}
	
	/**
	 * 适应各种屏幕
	 */
	private void suitPreen() {
		int []wh = PreenScreen.getWH(this);
		int mScreenWidth = wh[0];
		//设置ListView背景布局的宽
		ViewGroup.LayoutParams params = xlistRe.getLayoutParams();
		params.width = wh[0];
		
		//设置饼状图 宽高
		ViewGroup.LayoutParams pieL = pieChart.getLayoutParams();
		// The chart gets a height equal to the screen width, and the list container is pushed down
		// by a top margin of the same size so it starts where the chart ends.
		pieL.height = mScreenWidth;
		pieChart.setLayoutParams(pieL);
		
		//设置ListView的上级父布局的margin
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				mScreenWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, mScreenWidth, 0, 0);  //设置margin
		// These new params, of screen width and wrapped height, take the place of the params whose
		// width was set above.
		xlistRe.setLayoutParams(lp);
	}

	// 显示当前时段
	private void showDate() {
		currentM = currentMonth + "";
		// E.g. month 3 gives "03" while month 11 stays "11", so the label reads "2024-03".
		if(currentMonth < 10 && currentMonth > 0){
			currentM = "0"+currentMonth;
		}else if(currentMonth == 0){
			currentYear--;
		}
		dateTv.setText(currentYear + "-" + currentM);
		
	}
	/**
	 *获取某一月统计分析
	 */
	private void volleyPieStatistical(){
		String schoolId = user.getSchoolId();
		String termId = user.getTermId();
		// Uses the user's first class, so the class list must not be empty.
		String classId = user.getClassList().get(0).getClassId();
		RequestMapChild params = new RequestMapChild(this);
		params.put("schoolId", schoolId);
		params.put("classId", classId);
		params.put("termId", termId);
		params.put("statisticYear", currentYear + "");
		params.put("statisticMonth", currentM);
		params.put("m", "statistic");
		// The pieStatistical action id tags the request so the listener handles only its own
		// replies; the controller is kept so return and back can cancel it.
		mLoadControler = rmInstance.post(ConstulInfo.URL_API + "evaluate/sport", params,
				requestListener, false, 30 * 1000, 1,
				pieStatistical);

	}
	
	private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		@Override
		public void onSuccess(String response,Map<String, String> headers, String url, int actionId) {
			Log.v("http result", response);
			JsonValidator jsonVal = new JsonValidator();
			// Text that is not JSON goes straight to the generic failure toast.
			Boolean isJson = jsonVal.validate(response);
			if(isJson){
				// When ReqUiifQu.isGradeUping returns true, only the dialog is closed and the
				// reply is not parsed.
				if(ReqUiifQu.isGradeUping(response, PieStatisticalActivity.this)){
					ShowDialog.dismissDialog();
					return;
				}
				Gson gson = new Gson();
				JsonReader reader = new JsonReader(new StringReader(response));
				if(actionId == pieStatistical){
					if(response != null){
						resultStati = null;
						// Any parse error leaves resultStati null, which leads to the generic
						// failure path below.
						try {
							resultStati = gson.fromJson(reader, PieStatistical.class);
						} catch (JsonIOException e) {
							e.printStackTrace();
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}catch (Exception e){
							e.printStackTrace();
						}
						if(resultStati != null){
							if(resultStati.isSuccess()){
								pieStatiSuccess(resultStati);
							}else{
								// A reply the server marks as unsuccessful shows the server's own
								// message instead of the generic one.
								ShowDialog.dismissDialog();
								StaticClass.showToast2(PieStatisticalActivity.this, resultStati.getMsg());
							}

						}else{
							pieStatiLFail();
						}
					}else{
						pieStatiLFail();	
					}
				}
			}else{
				pieStatiLFail();	
			}
		}

		@Override
		public void onError(String errorMsg,String url, int actionId) {
			if(actionId == pieStatistical){
				pieStatiLFail();	
			}

		}

		@Override
		public void onRequest() {

		}
	};
	
	/**
	 * 饼状统计请求失败
	 */
	private void pieStatiLFail(){
		// Closes the progress dialog and shows a fixed network-error toast; the chart and list
		// keep the data they already had.
		ShowDialog.dismissDialog();
		StaticClass.showToast2(PieStatisticalActivity.this, "网络连接异常，请稍后重试");

	}
	
	/**
	 * 饼状统计请求成功
	 * @param resultStati 网络请求得到的对象
	 */
	private void pieStatiSuccess(PieStatistical resultStati) {
		ShowDialog.dismissDialog();
		String alltime = resultStati.getTotal();
		
		//判断数据是否为空，确定是否显示分割线
		if(Float.parseFloat(alltime) > 0){
			if(horV != null){
				horV.setVisibility(View.VISIBLE);
			}
			
		}else{
			if(horV != null){
				horV.setVisibility(View.GONE);
			}
		}
		// getColor must run before setData so the chart gets this month's lists; invalidate then
		// forces a redraw with them.
		getColor(resultStati);
		pieChart.setData(alltime, colors, percents);           //饼状图赋值
		pieChart.invalidate();
		pieStatisticalAdapter.setData(resultStati.getStatisticData());

	}
	
	/**
	 * 通过接口数据获取所代表的颜色和百分比
	 * @param resultStati  网络请求接口的对象
	 */
	private void getColor(PieStatistical resultStati){
		// Clearing first keeps the previous month's items out of the lists.
		colors.clear();
		percents.clear();
		List<StatisticalData> statisticalData = resultStati.getStatisticData();
		for(int i=0 ; i<statisticalData.size() ; i++){
			
			String color = statisticalData.get(i).getColorValue();
			if(color == null || "".equals(color)){
				// Items with no color value are drawn in grey.
				color = "#cdcdcd";
			}
			// 比例，(已经%了)
			String str_percent = statisticalData.get(i).getPercent();
			// The percent text ends with "%", which is cut off, e.g. "37.5%" becomes 37.5.
			float percent = Float.parseFloat(str_percent.substring(0, str_percent.length()-1));
			
			percents.add(percent);
			colors.add(color);
		}
	}
	
	/**
	 * 进入下一月
	 * @return boolean 是否可继续前进
	 */
	private boolean enterNextMonth(){
		boolean isEnterNext = false;
		isEnterNext = judgeAfterTime();
		if(isEnterNext){
			// From December the month becomes 13 and takes the else branch: year + 13/12 = year +
			// 1 and month 13 % 12 = 1, e.g. 2023-12 to 2024-01. Of the other results, only 12
			// enters the first branch, where year + 12/12 - 1 keeps the year.
			currentMonth++;
			if (currentMonth > 0) {
				if(currentMonth % 12 == 0){		//表示一整年
					currentYear = currentYear + currentMonth / 12 - 1;
					currentMonth = 12;
				}else{
					currentYear += currentMonth / 12;
					currentMonth = currentMonth % 12;
				}
				
			}
			showDate();
		}
		return isEnterNext;
	}
	
	/**
	 * 进入上一月
	 * @return boolean 是否可继续退回
	 */
	private boolean enterPrevMonth(){
		boolean isEnterPrev = false;
		isEnterPrev = judgeBeforeTime();
		if(isEnterPrev){
			// From January the month becomes 0: year - 1 + 0/12 = year - 1 and month 0 % 12 + 12 =
			// 12, e.g. 2024-01 to 2023-12; other months just drop by one.
			currentMonth--;
			if (currentMonth <= 0) {
				currentYear = currentYear - 1 + currentMonth / 12;
				currentMonth = currentMonth % 12 + 12;
				if(currentMonth % 12 == 0){    //表示跳到上一年的12月份
					
				}
			}
			showDate();
		}
		return isEnterPrev;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.title_return:
				// Cancels the last request, if one was made, before the screen closes.
				if (mLoadControler != null) {
					mLoadControler.cancel();
				}
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;
			case R.id.btn_left_translate:{
				// A new request is sent only when the month actually moved; otherwise the guard
				// has already shown its toast.
				if(enterPrevMonth()){			//上一月
					ShowDialog.showDialog(this,"pieStatistical");
					volleyPieStatistical();
				}
				break;
			}
			case R.id.btn_right_translate:{
				if(enterNextMonth()){			//下一月
					ShowDialog.showDialog(this, "pieStatistical");				
					volleyPieStatistical();
				}
				break;
			}
			default:
				break;
		}
	}
	
	/**
	 * 判断是否可以点击上个月的数据
	 * @return boolean 
	 */
	private boolean judgeBeforeTime(){
		boolean isLegal = true;
		// Year and month are compared separately: with a start of 2023-09, being at 2023-09 blocks
		// the step, while 2023-10 allows it.
		if(currentYear <= startYear && currentMonth <= startMonth){
			isLegal = false;
			StaticClass.showToast2(PieStatisticalActivity.this, "亲，这个时间阳光体育还没开启哦");;
		}
		return isLegal;
	}
	
	/**
	 * 判断是否可以点击下个月的数据
	 * @return boolean 
	 */
	private boolean judgeAfterTime(){
		boolean isLegal = true;
		// With today at 2024-03, being at 2024-03 blocks the step with a toast, while 2024-02 or
		// any month of an earlier year allows it.
		if(currentYear >= curUnchangedYear && currentMonth >= curUnchangedMonth ){
			isLegal = false;
			
			StaticClass.showToast2(PieStatisticalActivity.this, "当前已是最新时间");
		}
		return isLegal;
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels the pending request after the base back handling has run.
		if (mLoadControler != null) {
			mLoadControler.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page tracking started here is ended in onPause under the same page name.
		UMengUtils.onPageStart("sports.stats");
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("sports.stats");
		UMengUtils.onActivityPause(this);
	}
}
