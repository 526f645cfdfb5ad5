/*
 * Shows a month calendar as a full-width popup. Its 42-cell grid covers the shown month plus the
 * tail of the previous month and the head of the next. Arrows move one month at a time, and
 * tapping a cell hands that cell's date, zero-padded as yyyy-MM-dd, to a CaleraPopItemClick
 * listener together with the popup. initCaler turns the static jumpMonth offset from today into a
 * year and month, getCalendar fetches that month's length and first weekday, and getweek rebuilds
 * mCalenTimes, which the grid adapter shows. The cal Calendar stays on the shown month between
 * calls, so nextMonth and lastMonth can produce the "yyyy-MM-" prefixes of the neighbouring
 * months.
 */
package com.belneren.mexue.widge.calendar;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.model.settiing.sports.SunSportCalend;
import com.belneren.mexue.model.settiing.sports.SunSportCalendTime;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

@SuppressLint("SimpleDateFormat")
@TargetApi(9)
public class CalendarPopWinFlower extends PopupWindow implements
		View.OnClickListener {

	private Activity context;
	private ImageView prevMonth;
	private ImageView nextMonth;

	private CalendarAdapter calV = null;
	/**
	 * Months moved away from today's month. It is static, so every instance shares it, and dismiss
	 * sets it back to 0.
	 */
	private static int jumpMonth = 0;
	private static int jumpYear = 0;

	private int year_c = 0;
	private int month_c = 0;
	private int day_c = 0;

	private String currentDate = "";
	private int gvFlag = 0;

	/**
	 * Stays on the displayed month between calls. Each lookup of a neighbouring month moves it one
	 * month and is paired with the opposite move.
	 */
	Calendar cal = Calendar.getInstance();

	private int select = 0;

	private List<String> mDataStr = new ArrayList<String>();
	private SpecialCalendar sc = null; // 验证时间
	private LunarCalendar lc = null; // 阴历时间
	private String currentYear = "";
	private String currentMonth = "";
	private String currentDay = "";
	private boolean isLeapyear = false; // 是否为闰年
	private int daysOfMonth = 0; // 某月的天数
	private int dayOfWeek = 0; // 具体某一天是星期几
	private int lastDaysOfMonth = 0; // 上一个月的总天数
	/**
	 * 42 cells are 6 rows of 7. The largest case, a 31-day month starting at offset 6, fills 37 of
	 * them.
	 */
	private String[] dayNumber = new String[42]; // 每个gridView里面对应的数字数组
	private String mNowMonth;
	private String mLastMonth;
	private String mNextMonth;
	/**
	 * Net count of next-month clicks minus previous-month clicks; receArrToOne reads it for cell
	 * labels.
	 */
	private int num;
	private CaleraPopItemClick mCaleraPopItemClickImpl;
	private View mMenuView;
	/**
	 * One entry per grid cell, rebuilt in place by getweek; the same list object is handed to the
	 * adapter.
	 */
	private List<SunSportCalendTime> mCalenTimes = new ArrayList<SunSportCalendTime>();
	private CaleraBean mCalera;
	private GridView mCalendGri;
	private TextView mCurrentMonth;
	private SunSportCalend general;
	private Resources mResour;

	public CalendarPopWinFlower(Activity context, CaleraPopItemClick caleraItemClick) {
		super(context);
		this.context = context;
		this.mCaleraPopItemClickImpl = caleraItemClick;
		initView(context);
	}

	@SuppressLint("SimpleDateFormat")
	private void initView(final Activity context) {
		// Fills mDataStr with the seven yyyy-MM-dd dates from six days ago through today.
		getSevenDays();
	    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.calendar_pop, null);
		mCurrentMonth = (TextView) mMenuView.findViewById(R.id.currentMonth);
		prevMonth = (ImageView) mMenuView.findViewById(R.id.prevMonth);
		nextMonth = (ImageView) mMenuView.findViewById(R.id.nextMonth);
		prevMonth.setOnClickListener(this);
		nextMonth.setOnClickListener(this);
		Date date = new Date();
		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
				"yyyy-M-d");
		currentDate = sdf.format(date); // 当期日期
		// currentDate has the form "yyyy-M-d", so splitting on "-" gives the year, a 1-based month
		// and the day without padding.
		year_c = Integer.parseInt(currentDate.split("-")[0]);
		month_c = Integer.parseInt(currentDate.split("-")[1]);
		day_c = Integer.parseInt(currentDate.split("-")[2]);
		mCalendGri = (GridView) mMenuView.findViewById(R.id.gride_card);
		mCalendGri.setVerticalSpacing(1);
		mCalendGri.setHorizontalSpacing(1);
		mCalera = new CaleraBean();
		mCalera.setJumpYear(jumpYear);
		mCalera.setJumpMonth(jumpMonth);
		mCalera.setYear_c(year_c);
		mCalera.setMonth_c(month_c);
		mCalera.setDay_c(day_c);
		mResour = context.getResources();
		// These steps leave cal where it started: back one for the previous-month prefix, forward
		// one, forward again for the next-month prefix, then back one.
		mNowMonth = nowMonthTime();
		mLastMonth = lastMonth(cal);
		nextMonth(cal);
		mNextMonth = nextMonth(cal);
		lastMonth(cal);
		// Runs before the adapter is built, so mCalenTimes already holds all 42 cells when the
		// grid first asks for them.
		initCaler(mCalera);
		calV = new CalendarAdapter(context, mResour, mCalenTimes);
		mCalendGri.setAdapter(calV);
		addTextToTopTextView(mCurrentMonth);
	    mCalendGri.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			final	Object item = parent.getItemAtPosition(position);
				if (item != null) {
					SunSportCalendTime calen = (SunSportCalendTime) item;
					// calendDate is a "yyyy-MM-" prefix plus an unpadded day, such as "yyyy-MM-5";
					// parseTime pads it to "yyyy-MM-05".
					String date = parseTime(calen.getCalendDate());
					// The listener is nulled by dismiss, so taps arriving after that are ignored.
					if (mCaleraPopItemClickImpl != null) {
						mCaleraPopItemClickImpl.itemOnClick(date, CalendarPopWinFlower.this);
					}
				}
				
			}
		});
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		// 点击弹窗内容区域上方时关闭弹窗
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// A finger-up above the top edge of pop_layout, on the dimmed area, closes the
				// popup. Returning true consumes every touch on the root view.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	/**
	 * 点击进入下个月
	 */
	private void enterNextMonth(int gvFlag) {
		num++;
		jumpMonth++;
		mCalera.setJumpMonth(jumpMonth);
		// nextMonth first moves cal onto the new displayed month. The same back/forward pairs then
		// take the neighbour prefixes and return cal to it.
		mNowMonth = nextMonth(cal);
		mLastMonth = lastMonth(cal);
		nextMonth(cal);
		mNextMonth = nextMonth(cal);
		lastMonth(cal);
		initCaler(mCalera);
		calV.notifyDataSetChanged();
		addTextToTopTextView(mCurrentMonth);
	}

	/**
	 * 点击进入上个月
	 */
	private void enterPrevMonth(int gvFlag) {
		num--;
		jumpMonth--;
		mCalera.setJumpMonth(jumpMonth);
		// lastMonth moves cal back onto the new month. The moves that follow mirror enterNextMonth
		// and also end on that month.
		mNowMonth = lastMonth(cal);
		mLastMonth = lastMonth(cal);
		nextMonth(cal);
		mNextMonth = nextMonth(cal);
		lastMonth(cal);
		initCaler(mCalera);
		calV.notifyDataSetChanged();
		addTextToTopTextView(mCurrentMonth);
	}

	/**
	 * 添加头部的年月
	 */
	public void addTextToTopTextView(TextView view) {
		// mNowMonth, a "yyyy-MM-" prefix, becomes the year-month header written with the Chinese
		// year and month characters.
		String day = parseTimeToHan(mNowMonth);
		view.setText(day);
	}

	/**
	 * 点击上一个月或下一个月时触发
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.prevMonth:
			// 点击上一个月
			select--;
			enterPrevMonth(gvFlag);
			break;
		case R.id.nextMonth:
			// 点击下一个月
			select++;
			enterNextMonth(gvFlag);
			break;

		default:
			break;
		}
	}

	public void initCaler(CaleraBean caler) {
		int year_c = caler.getYear_c();
		int jumpYear = caler.getJumpYear();
		int month_c = caler.getMonth_c();
		int jumpMonth = caler.getJumpMonth();
		int day_c = caler.getDay_c();
		// Example: month_c 11 with jumpMonth 1 gives 12, and 12 % 12 == 0 selects year year_c + 1
		// - 1 and month 12. jumpMonth 2 gives 13, which becomes year year_c + 1 and month 1. Both
		// branches recompute stepYear from year_c.
		int stepYear = year_c + jumpYear;
		int stepMonth = month_c + jumpMonth;
		if (stepMonth > 0) {

			// 往下一个月滑动
			if (stepMonth % 12 == 0) {
				stepYear = year_c + stepMonth / 12 - 1;
				stepMonth = 12;
			} else {
				stepYear = year_c + stepMonth / 12;
				stepMonth = stepMonth % 12;
			}
		} else {
			// 往上一个月滑动
			stepYear = year_c - 1 + stepMonth / 12;
			stepMonth = stepMonth % 12 + 12;
			if (stepMonth % 12 == 0) {

			}
		}

		currentYear = String.valueOf(stepYear); // 得到当前的年份
		currentMonth = String.valueOf(stepMonth); // 得到本月 （jumpMonth为滑动的次数，每滑动一次就增加一月或减一月）
		currentDay = String.valueOf(day_c); // 得到当前日期是哪天

		getCalendar(Integer.parseInt(currentYear),
				Integer.parseInt(currentMonth));

	}

	/**
	 * 计算指定年月的日历数据
	 */
	public void getCalendar(int year, int month) {
		// The three results are stored in fields that getweek reads straight after.
		sc = new SpecialCalendar();
		lc = new LunarCalendar();
		isLeapyear = sc.isLeapYear(year); // 是否为闰年
		daysOfMonth = sc.getDaysOfMonth(isLeapyear, month); // 某月的总天数
		dayOfWeek = sc.getWeekdayOfMonth(year, month); // 某月第一天为星期几
		lastDaysOfMonth = sc.getDaysOfMonth(isLeapyear, month - 1); // 上一个月的总天数
		Log.d("DAY", isLeapyear + " ======  " + daysOfMonth + "  ============  "
				+ dayOfWeek + "  =========   " + lastDaysOfMonth);
		getweek(year, month);

	}

	/**
	 * 将一个月中的每一天的值添加入数组dayNuber中
	 */
	private void getweek(int year, int month) {
		int j = 1;
		// 得到当前日历显示的天数
		int countNum = dayNumber.length;
		// The list is cleared and refilled rather than replaced, so the list reference given to
		// the adapter keeps pointing at the new cells and notifyDataSetChanged can redraw them.
		mCalenTimes.clear();
		for (int i = 0; i < countNum; i++) {
			SunSportCalendTime calenDateTime = null;
			if (i < dayOfWeek) {
				// Leading cells end on the previous month's last day. With lastDaysOfMonth 30 and
				// dayOfWeek 3, cells 0 to 2 get 28, 29 and 30.
				int temp = lastDaysOfMonth - dayOfWeek + 1;
				dayNumber[i] = (temp + i) + "";
				calenDateTime = new SunSportCalendTime();
				calenDateTime.setDateDay(dayNumber[i]);
				calenDateTime.setCalendDate(mLastMonth + dayNumber[i]);

			} else if (i < daysOfMonth + dayOfWeek) {
				// Cell i holds day i - dayOfWeek + 1, so the cell at index dayOfWeek is day 1.
				dayNumber[i] = (i - dayOfWeek + 1) + "";
				calenDateTime = new SunSportCalendTime();
				calenDateTime.setDateDay(dayNumber[i]);
				calenDateTime.setCalendDate(mNowMonth + dayNumber[i]);

			} else {
				// Trailing cells count up from 1 using j and carry the next-month prefix.
				dayNumber[i] = j + "";
				j++;
				calenDateTime = new SunSportCalendTime();
				calenDateTime.setDateDay(dayNumber[i]);
				calenDateTime.setCalendDate(mNextMonth + dayNumber[i]);
			}
			mCalenTimes.add(calenDateTime);
		}
		Log.d("DAYNUMBER1", mCalenTimes.toString() + "    " + mCalenTimes.size());
	}

	private String nextMonth(Calendar c) {
		c.add(Calendar.MONTH, 1);
		String date = otherMonthTime(c);
		return date;
	}

	private String lastMonth(Calendar c) {
		c.add(Calendar.MONTH, -1);
		String dateLast = otherMonthTime(c);
		return dateLast;
	}

	@SuppressWarnings("static-access")
	private String otherMonthTime(Calendar c) {
		// The trailing "-" lets getweek append a day number directly.
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-");
		String dateFo = f.format(c.getTime());
		return dateFo;
	}

	private static String nowMonthTime() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-");
		String dateFo = f.format(new Date());
		return dateFo;
	}

	@SuppressLint("SimpleDateFormat")
	private void receArrToOne() {
		List<SunSportCalendTime> calenTimes = new ArrayList<SunSportCalendTime>();
		// Overwrites the day label of each of the 42 cells with num + index and an "h" suffix.
		// mCalenTimes must already hold 42 entries.
		for (int x = 0; x < 42; x++) {
			SunSportCalendTime cal = new SunSportCalendTime();
			cal.setDateDay((num + x) + "h");
			calenTimes.add(cal);
		}
		for (int x = 0; x < 42; x++) {
			SunSportCalendTime cal = calenTimes.get(x);
			SunSportCalendTime cal1 = mCalenTimes.get(x);
			cal1.setDateDay(cal.getDateDay());

		}
	}

	private String parseTime(String time) {
		String dateStr = "";
		try {
			// When parsing, numeric fields ignore pattern width, so "yyyy-M-d" also reads
			// two-digit months while the output is always padded. On ParseException the input is
			// returned unchanged.
			String format = "yyyy-M-d";
			SimpleDateFormat formater = new SimpleDateFormat(format);
			Date parse = formater.parse(time);
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			dateStr = f.format(parse);
		} catch (ParseException e) {
			e.printStackTrace();
			dateStr = time;
		}
		return dateStr;
	}

	private int getDateFirst(Date today) {

		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
		String dateStr = f.format(today);
		// Packs the date as yyyyMMdd digits in an int, so later dates give larger numbers.
		return Integer.valueOf(dateStr);

	}

	@SuppressLint("SimpleDateFormat")
	private String parseTimeToHan(String time) {
		String dateStr = "";
		try {
			String format = "yyyy-M-";
			SimpleDateFormat formater = new SimpleDateFormat(format);
			Date parse = formater.parse(time);
			SimpleDateFormat f = new SimpleDateFormat("yyyy年MM月");
			dateStr = f.format(parse);
		} catch (ParseException e) {
			e.printStackTrace();
			dateStr = time;
		}
		return dateStr;
	}

	@SuppressLint("SimpleDateFormat")
	private Date getDate(Date today) {
		// Uses the shared cal and leaves it on the given date rather than on the displayed month.
		cal.setTime(today);
		cal.add(cal.DATE, -7);
		Date resultDate = cal.getTime();
		cal.add(cal.DATE, 7);
		return resultDate;
	}

	public static int getNum(String str) {
		SimpleDateFormat sf1 = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat sf2 = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// If parsing fails, str keeps its dashes and Integer.valueOf then throws
			// NumberFormatException.
			str = sf1.format(sf2.parse(str));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return Integer.valueOf(str);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		calV = null;
		// Resetting the static offsets makes the next instance open on today's month.
		jumpMonth = 0;
		jumpYear = 0;
		year_c = 0;
		month_c = 0;
		day_c = 0;
		currentDate = null;
		gvFlag = 0;
		mCalera = null;
		mCaleraPopItemClickImpl = null;
		select = 0;
		sc = null;
		lc = null;
		
	}

	/**
	 * 获取最近七天的日期
	 */
	private void getSevenDays() {
		String dateNow = getDateNow(new Date());
		Date date = getDateSix(new Date());
		String dateStarSen = getDateNow(date);
		Date_start_end(dateStarSen, dateNow);
	}

	private void Date_start_end(String start_date, String end_date) {
		// 指定日期格式为四位年-两位月份-两位日期，注意yyyy-MM-dd区分大小写；

		Calendar dayc1 = new GregorianCalendar();
		Calendar dayc2 = new GregorianCalendar();

		@SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date daystart = null;
		Date dayend = null;
		try {
			daystart = df.parse(start_date);
			dayend = df.parse(end_date);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		dayc1.setTime(daystart);
		dayc2.setTime(dayend);

		// The loop includes both ends: each date is parsed to midnight, so today itself is added.
		// parseTime pads the month and day.
		for (; dayc1.compareTo(dayc2) <= 0; dayc1.add(dayc1.DATE, 1)) {
			String s = dayc1.get(dayc1.YEAR) + "-" + (dayc1.get(dayc1.MONTH) + 1) + "-"
					+ dayc1.get(dayc1.DATE);
			s = parseTime(s);
			mDataStr.add(s);

		}

	}

	private String getDateNow(Date today) {

		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = f.format(today);
		return dateStr;

	}

	// 获取6天前的日期
	@SuppressLint("SimpleDateFormat")
	private Date getDateSix(Date today) {

		Calendar ca = Calendar.getInstance();
		// 设置时间为当前时间
		ca.setTime(today);
		// 过去六天
		ca.add(Calendar.DATE, -6);
		Date resultDate = ca.getTime();

		// Moving ca back does not change resultDate, which was taken before the move.
		ca.add(ca.DATE, 6);
		return resultDate;

	}
	public CaleraPopItemClick getmCaleraPopItemClickImpl() {
		return mCaleraPopItemClickImpl;
	}

	public void setmCaleraPopItemClickImpl(
			CaleraPopItemClick mCaleraPopItemClickImpl) {
		this.mCaleraPopItemClickImpl = mCaleraPopItemClickImpl;
	}

	/**
	 * Receives the padded yyyy-MM-dd date and the popup, so the listener can dismiss it.
	 */
	public interface CaleraPopItemClick {
		void itemOnClick(String date, CalendarPopWinFlower popWindow);
	}
}
