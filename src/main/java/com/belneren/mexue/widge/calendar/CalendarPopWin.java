/*
 * Shows a month calendar in a popup window: a 42-cell grid of the shown month with leading and
 * trailing days of its neighbours, arrows to step months, and a request that marks which days have
 * sport data. The month-step methods move the shared Calendar cal and the prefixes mNowMonth,
 * mLastMonth and mNextMonth together. initCaler then turns the static month offset into a year and
 * month, and getweek rebuilds mCalenTimes, the list handed to CalendarAdapter. Each rebuild is
 * followed by volleySportTime, whose response handler copies times and enabled flags onto the
 * cells by position. Tapping an enabled cell reports its date as yyyy-MM-dd to the
 * CaleraPopItemClick callback. dismiss resets the static offsets so the next popup starts on
 * today's month.
 */
package com.belneren.mexue.widge.calendar;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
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

import com.android.http.LoadControler;
import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.belneren.mexue.R;
import com.belneren.mexue.model.settiing.sports.SunSportCalend;
import com.belneren.mexue.model.settiing.sports.SunSportCalendTime;
import com.belneren.mexue.sharepreferences.UserInfoItem;
import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.ShowDialog;
import com.belneren.mexue.util.StaticClass;
import com.belneren.mexue.vollbean.RequestMapChild;
import com.belneren.mexue.vollbean.TokUseriChSingle;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
@TargetApi(9)
public class CalendarPopWin extends PopupWindow implements View.OnClickListener {

    private View mMenuView;
    private Activity context;
    private TextView mCurrentMonth;
    private ImageView prevMonth;
    private ImageView nextMonth;
    private GridView mCalendGri = null;
    private CalendarAdapter calV = null;
    /**
     * Static, so every instance shares this offset, and it outlives a single popup until dismiss
     * sets it back to 0.
     */
    private static int jumpMonth = 0; // 每次滑动，增加或减去一个月,默认为0（即显示当前月）
    private static int jumpYear = 0;  // 滑动跨越一年，则增加或者减去一年,默认为0(即当前年)
    /**
     * Today's year, month and day, parsed in initView and copied into mCalera as the fixed base
     * for month offsets.
     */
    private int year_c = 0;
    private int month_c = 0;
    private int day_c = 0;
    private String currentDate = "";
    private int gvFlag = 0;
    private Resources mResour;
    private CaleraBean mCalera;
    /**
     * Field initializers run before the constructor body, so cal holds the current time when
     * initView starts; after each month step it is left on the displayed month.
     */
    Calendar cal = Calendar.getInstance();
    private int select = 0;
    private CaleraPopItemClick mCaleraPopItemClickImpl;
    private LoadControler mLoadControler = null;
    private List<String> mDataStr = new ArrayList<String>();

    private SpecialCalendar specialCalendar = null;
    private LunarCalendar lunarCalendar = null;
    private String currentYear = "";
    private String currentMonth = "";
    private String currentDay = "";

    private boolean isLeapyear = false; // 是否为闰年
    private int daysOfMonth = 0; // 某月的天数
    private int dayOfWeek = 0; // 具体某一天是星期几
    private int lastDaysOfMonth = 0; // 上一个月的总天数
    private String[] dayNumber = new String[42]; // 一个gridview中的日期存入此数组中
    /**
     * Year-month prefixes in the form yyyy-MM- for the shown, previous and next month; getweek
     * appends an unpadded day number to form each cell's date.
     */
    private String mNowMonth;
    private String mLastMonth;
    private String mNextMonth;
    private int num;
    /**
     * The 42 grid cells; this same list object is passed to CalendarAdapter and is cleared and
     * refilled in place on every month change, never replaced.
     */
    private List<SunSportCalendTime> mCalenTimes = new ArrayList<SunSportCalendTime>();
    private RequestManager rmInstance;
    /**
     * Enum ordinal used as the request's action id, so the listener can ignore responses to other
     * actions.
     */
    private static final int StudentSportTiem = ConstulInfo.ActionNet.StudentSportTiem.ordinal();//请求获取运动数据
    private SunSportCalend general;// 获取运动详情

    /**
     * initView runs inside the constructor, so the grid is filled and the first data request is
     * sent as soon as the popup is created, before it is shown.
     */
    public CalendarPopWin(Activity context, CaleraPopItemClick mCaleraPopItemClickImpl) {
        super(context);
        this.context = context;
        this.mCaleraPopItemClickImpl = mCaleraPopItemClickImpl;
        initView(context);
    }

    @SuppressLint("SimpleDateFormat")
    private void initView(Activity context) {
        rmInstance = RequestManager.getInstance();
        // Fills mDataStr with the seven dates from six days ago through today.
        getSevenDays();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.calendar_pop, null);
        mCurrentMonth = (TextView) mMenuView.findViewById(R.id.currentMonth);
        prevMonth = (ImageView) mMenuView.findViewById(R.id.prevMonth);
        nextMonth = (ImageView) mMenuView.findViewById(R.id.nextMonth);
        // 切换月份
        prevMonth.setOnClickListener(this);
        nextMonth.setOnClickListener(this);

        Date date = new Date();
        // The unpadded pattern writes month 3 as "3" rather than "03", so splitting on '-' gives
        // year, month and day that parse directly as integers.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
        currentDate = sdf.format(date); // 当期日期
        year_c = Integer.parseInt(currentDate.split("-")[0]);
        month_c = Integer.parseInt(currentDate.split("-")[1]);
        day_c = Integer.parseInt(currentDate.split("-")[2]);
        //获取要显示的view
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
        // The prefixes must be set before initCaler, because getweek builds every cell date from
        // them.
        mNowMonth = nowMonthTime();
        // cal moves back, forward, forward and back. It ends on the current month, and both
        // neighbour prefixes are recorded along the way.
        mLastMonth = lastMonth(cal);
        nextMonth(cal);
        mNextMonth = nextMonth(cal);
        lastMonth(cal);
        // initCaler does not touch calV, so it can run before the adapter exists, and the adapter
        // starts on an already filled list.
        initCaler(mCalera);
        calV = new CalendarAdapter(context, mResour, mCalenTimes);
        mCalendGri.setAdapter(calV);
        addTextToTopTextView(mCurrentMonth);
        //日期点击事件
        mCalendGri.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Items are the SunSportCalendTime cells of mCalenTimes. parseTime pads the stored
                // date, so a prefix plus day 5 becomes yyyy-MM-05.
                Object itemAtPosition = parent.getItemAtPosition(position);
                if (itemAtPosition != null) {
                    SunSportCalendTime calen = (SunSportCalendTime) itemAtPosition;
                    String date = parseTime(calen.getCalendDate());
                    // Only cells that getSuccess marked with isEnabled 1 react; taps on any other
                    // cell do nothing.
                    if (calen.getIsEnabled() == 1) {
                        if (mCaleraPopItemClickImpl != null) {
                            mCaleraPopItemClickImpl.itemOnClick(date, CalendarPopWin.this);
                        }
                    }
                }

            }
        });
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.PopupAnimation);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Positions are measured in mMenuView coordinates, so any release above the top
                // edge of pop_layout closes the popup. Returning true consumes every touch on
                // mMenuView, including those that do not dismiss.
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
        // The first request is sent last, after mCalenTimes is filled, because volleySportTime
        // takes its range from the first and last cells. requestListener is an instance field
        // initializer, so it is already set when this runs from the constructor.
        volleySportTime();

    }

    /**
     * Moves one month forward. cal first advances to the new month for mNowMonth, steps back for
     * mLastMonth, then goes forward twice for mNextMonth and back once, ending on the new month.
     * The grid is then rebuilt, the adapter refreshed and a new request sent.
     */
    private void enterNextMonth(int gvFlag) {
        num += 1;
        jumpMonth++;
        mCalera.setJumpMonth(jumpMonth);
        mNowMonth = nextMonth(cal);
        mLastMonth = lastMonth(cal);
        nextMonth(cal);
        mNextMonth = nextMonth(cal);
        lastMonth(cal);
        initCaler(mCalera);
        calV.notifyDataSetChanged();
        volleySportTime();
        addTextToTopTextView(mCurrentMonth);
    }

    /**
     * Mirror of enterNextMonth. The first lastMonth call lands on the new month and the second on
     * the month before it. cal then goes forward twice and back once, so it again ends on the
     * displayed month.
     */
    private void enterPrevMonth(int gvFlag) {
        num -= 1;
        jumpMonth--;
        mCalera.setJumpMonth(jumpMonth);
        mNowMonth = lastMonth(cal);
        mLastMonth = lastMonth(cal);
        nextMonth(cal);
        mNextMonth = nextMonth(cal);
        lastMonth(cal);
        initCaler(mCalera);
        calV.notifyDataSetChanged();
        volleySportTime();
        addTextToTopTextView(mCurrentMonth);
    }


    /**
     * 在顶部显示时间。。
     *
     * @param view
     */
    public void addTextToTopTextView(TextView view) {
        // mNowMonth ends with '-', which the pattern in parseTimeToHan expects, so the title shows
        // only year and month.
        String day = parseTimeToHan(mNowMonth);
        view.setText(day);
    }

    @Override
    public void onClick(View view) {
        // Handles only the two month arrows; select keeps the net number of steps and is reset on
        // dismiss.
        switch (view.getId()) {
            case R.id.prevMonth:
                //上一个月
                select--;
                enterPrevMonth(gvFlag);
                break;
            case R.id.nextMonth:
                //下一个月
                select++;
                enterNextMonth(gvFlag);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化Calera
     *
     * @param caler
     */
    public void initCaler(CaleraBean caler) {
        int year_c = caler.getYear_c();
        int jumpYear = caler.getJumpYear();
        int month_c = caler.getMonth_c();
        int jumpMonth = caler.getJumpMonth();
        int day_c = caler.getDay_c();
        // stepMonth is today's month plus the offset and may be zero, negative or above 12; the
        // branches below wrap it into 1..12 and carry whole years into stepYear.
        int stepYear = year_c + jumpYear;
        int stepMonth = month_c + jumpMonth;
        if (stepMonth > 0) {
            //往下一个月滑动
            if (stepMonth % 12 == 0) {
                stepYear = year_c + stepMonth / 12 - 1;
                stepMonth = 12;
            } else {
                stepYear = year_c + stepMonth / 12;
                stepMonth = stepMonth % 12;
            }
        } else {
            //往上一个月滑动
            stepYear = year_c - 1 + stepMonth / 12;
            stepMonth = stepMonth % 12 + 12;
        }
        currentYear = String.valueOf(stepYear);
        currentMonth = String.valueOf(stepMonth);
        // currentDay always holds today's day of month, whatever month is shown.
        currentDay = String.valueOf(day_c);
        getCalendar(Integer.parseInt(currentYear), Integer.parseInt(currentMonth));
    }

    /**
     * 得到某年的某月的天数且这月的第一天是星期几
     *
     * @param month
     */
    public void getCalendar(int year, int month) {
        // Recomputes leap year, month length, the weekday of the first day and the previous
        // month's length, then lays out the grid. The previous month's length uses the same leap
        // flag with month - 1.
        specialCalendar = new SpecialCalendar();
        lunarCalendar = new LunarCalendar();
        isLeapyear = specialCalendar.isLeapYear(year);
        daysOfMonth = specialCalendar.getDaysOfMonth(isLeapyear, month);//某月的总天数
        dayOfWeek = specialCalendar.getWeekdayOfMonth(year, month);//某月第一天为星期几
        lastDaysOfMonth = specialCalendar.getDaysOfMonth(isLeapyear, month - 1);//上一个月的总天数
        Log.d("DAY", isLeapyear + " ======  " + daysOfMonth + "  ============  " + dayOfWeek + "  =========   " + lastDaysOfMonth);
        getweek(year, month);

    }

    /**
     * @Description:排列mCalenTimes
     */
    private void getweek(int year, int month) {
        // j numbers the following month's days and starts at 1 for the first trailing cell.
        int j = 1;
        int temp;
        int lenght = dayNumber.length;
        mCalenTimes.clear();
        // Always produces exactly 42 cells, six rows of seven; getSuccess relies on this count.
        for (int i = 0; i < lenght; i++) {
            SunSportCalendTime calenDateTime;
            //上一个月
            if (i < dayOfWeek) {
                // dayOfWeek is the number of leading cells taken from the previous month. With 30
                // days last month and dayOfWeek 3, temp is 28 and cells 0 to 2 read 28, 29, 30.
                temp = lastDaysOfMonth - dayOfWeek + 1;
                dayNumber[i] = (temp + i) + "";
                calenDateTime = new SunSportCalendTime();
                calenDateTime.setDateDay(dayNumber[i]);
                // Cell dates are prefix plus unpadded day, such as yyyy-MM-28; parseTime pads them
                // when they leave the popup.
                calenDateTime.setCalendDate(mLastMonth + dayNumber[i]);
            } else if (i < daysOfMonth + dayOfWeek) {
                //本月
                dayNumber[i] = (i - dayOfWeek + 1) + "";
                // The current month fills the next daysOfMonth cells; with dayOfWeek 3 and 31
                // days, cells 3 to 33 read 1 to 31.
                calenDateTime = new SunSportCalendTime();
                calenDateTime.setDateDay(dayNumber[i]);
                calenDateTime.setCalendDate(mNowMonth + dayNumber[i]);
            } else {
                //下一个月
                dayNumber[i] = j + "";
                // In the same example, the trailing cells 34 to 41 read 1 to 8 of the next month.
                j++;
                calenDateTime = new SunSportCalendTime();
                calenDateTime.setDateDay(dayNumber[i]);
                calenDateTime.setCalendDate(mNextMonth + dayNumber[i]);
            }
            // Every month change creates new cell objects, so isEnabled and time from the previous
            // month are not carried over.
            mCalenTimes.add(calenDateTime);
        }
        Log.d("DAYNUMBER1", mCalenTimes.toString() + "    " + mCalenTimes.size());
    }

    /**
     * Moves the shared cal itself and returns its new year-month prefix. Calendar.add clamps the
     * day, so day 31 moved into a 30-day month becomes day 30 and later steps may keep the smaller
     * day. The prefix uses only year and month, so it stays correct.
     */
    private String nextMonth(Calendar c) {
        c.add(Calendar.MONTH, 1);
        String nowMonthTime = otherMonthTime(c);
        return nowMonthTime;
    }

    private String lastMonth(Calendar c) {
        c.add(Calendar.MONTH, -1);
        String nowMonthTime = otherMonthTime(c);
        return nowMonthTime;
    }

    @SuppressLint("SimpleDateFormat")
    private String otherMonthTime(Calendar c) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-");
        String dateFo = f.format(c.getTime());
        return dateFo;
    }

    /**
     * Uses the current time instead of cal; in initView the two agree because cal was also created
     * at startup.
     */
    private static String nowMonthTime() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-");
        String dateFo = f.format(new Date());
        return dateFo;
    }

    @SuppressLint("SimpleDateFormat")
    private void receArrToOne() {
        List<SunSportCalendTime> calenTimes = new ArrayList<SunSportCalendTime>();
        for (int x = 0; x < 42; x++) {
            SunSportCalendTime cal = new SunSportCalendTime();
            cal.setDateDay((num + x) + "h");
            calenTimes.add(cal);
        }
        for (int x = 0; x < 42; x++) {
            SunSportCalendTime cal1 = calenTimes.get(x);
            SunSportCalendTime cal2 = mCalenTimes.get(x);
            cal2.setDateDay(cal1.getDateDay());
        }
    }

    /**
     * 从2015-8-1变成2015-08-01
     *
     * @param time
     * @return
     */
    private String parseTime(String time) {
        // Turns a year-month-day string, with or without leading zeros, into yyyy-MM-dd. Input
        // that does not parse is returned unchanged after the stack trace is printed.
        DateFormat formater;
        String dateStr;
        try {
            String format = "yyyy-M-d";
            formater = new SimpleDateFormat(format);
            Date parse = formater.parse(time);
            DateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            dateStr = f.format(parse);
        } catch (ParseException e) {
            e.printStackTrace();
            dateStr = time;
        }
        return dateStr;
    }

    private int getDateFirst(Date today) {
        DateFormat f = new SimpleDateFormat("yyyyMMdd");
        String dateStr = f.format(today);
        return Integer.valueOf(dateStr);
    }

    /**
     * 将时间格式换成 xxxx年xx月
     *
     * @param time
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    private String parseTimeToHan(String time) {
        // Reads a year-month prefix with a trailing '-' and formats it as year年MM月 with a
        // two-digit month; unparseable input is returned as given.
        DateFormat formater;
        String dateStr;
        try {
            String format = "yyyy-M-";
            formater = new SimpleDateFormat(format);
            Date parse = formater.parse(time);
            DateFormat f = new SimpleDateFormat("yyyy年MM月");
            dateStr = f.format(parse);
        } catch (ParseException e) {
            e.printStackTrace();
            dateStr = time;
        }
        return dateStr;
    }

    @SuppressLint("SimpleDateFormat")
    private Date getDate(Date today) {
        cal.setTime(today);
        cal.add(Calendar.DATE, -7);
        Date resultDate = cal.getTime();
        cal.add(Calendar.DATE, 7);
        return resultDate;
    }

    /**
     * Converts yyyy-MM-dd text to an int of the form yyyyMMdd, so dates can be compared as
     * numbers. If parsing fails, str keeps its '-' characters and Integer.valueOf throws
     * NumberFormatException.
     */
    public static int getNum(String str) {
        SimpleDateFormat sf1 = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sf2 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            str = sf1.format(sf2.parse(str));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return Integer.valueOf(str);
    }

    @Override
    public void dismiss() {
        // The static offsets go back to 0. A new popup needs this, because initView takes its
        // month prefixes from today while initCaler adds the offsets.
        super.dismiss();
        calV = null;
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
        specialCalendar = null;
        lunarCalendar = null;
        // Any sport request still pending is cancelled through its LoadControler.
        if (mLoadControler != null) {
            mLoadControler.cancel();
        }
    }

    /**
     * Collects the seven yyyy-MM-dd strings from six days ago through today into mDataStr, oldest
     * first.
     */
    private void getSevenDays() {
        String dateNow = getDateNow(new Date());
        Date date = getDateSix(new Date());
        String dateStarSen = getDateNow(date);
        Date_start_end(dateStarSen, dateNow);
    }

    private void Date_start_end(String start_date, String end_date) {
        Calendar dayc1 = new GregorianCalendar();
        Calendar dayc2 = new GregorianCalendar();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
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
        // Inclusive walk, one day per pass. Both ends are parsed at midnight, so the end day
        // itself is added.
        while (dayc1.compareTo(dayc2) <= 0) {
            // Calendar.MONTH is zero-based, hence the +1; parseTime then pads the unpadded result.
            String s = dayc1.get(Calendar.YEAR) + "-" + (dayc1.get(Calendar.MONTH) + 1) + "-" + dayc1.get(Calendar.DATE);
            s = parseTime(s);
            mDataStr.add(s);
            dayc1.add(Calendar.DAY_OF_YEAR, 1);
        }
    }

    private String getDateNow(Date today) {
        DateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = f.format(today);
        return dateStr;
    }

    /**
     * Returns the moment six days before the given one, using a local Calendar so the shared cal
     * is left alone.
     */
    private Date getDateSix(Date today) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(today);
        ca.add(Calendar.DATE, -6);
        Date resultDate = ca.getTime();
        ca.add(Calendar.DATE, 6);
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
     * Receives the tapped date as yyyy-MM-dd together with the popup it came from.
     */
    public interface CaleraPopItemClick {
        public void itemOnClick(String time, CalendarPopWin popWin);
    }

    /**
     * volley获取运动时间数据
     */
    private void volleySportTime() {
        int timeSize = mCalenTimes.size();
        // No request is sent for an empty grid; after getweek the grid always holds 42 cells.
        if (timeSize != 0) {
            ShowDialog.showDialog(context, "CalendarPopWin");
            UserInformation userUtils = TokUseriChSingle.getUserUtils(context);
            String termId = userUtils.getTermId();
            List<UserInfoItem> classList = userUtils.getChildList();
            String classId = "";
            // classId comes from the first child entry. If the child list is null or empty, the
            // exception is printed and classId stays an empty string.
            try {
                classId = classList.get(0).getClassId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String schoolId = userUtils.getSchoolId();
            // The query spans the first through the last grid cell, so it covers the leading and
            // trailing days of the neighbour months.
            SunSportCalendTime calenDateTime = mCalenTimes.get(0);
            String startDate = calenDateTime.getCalendDate();
            startDate = parseTime(startDate);
            calenDateTime = mCalenTimes.get(timeSize - 1);
            String endDate = calenDateTime.getCalendDate();
            endDate = parseTime(endDate);
            // RequestMapChild already adds the token, the user ids, school and term; schoolId and
            // termId are put again from the same cached user record.
            RequestMap params = new RequestMapChild(context);
            params.put("m", "statistic_calander");
            params.put("startDate", startDate);
            params.put("endDate", endDate);
            params.put("schoolId", schoolId);
            params.put("termId", termId);
            params.put("classId", classId);
            // An earlier request that is still pending is cancelled before the new one is posted,
            // so mLoadControler tracks only the latest month.
            if (mLoadControler != null) {
                mLoadControler.cancel();
            }
            mLoadControler = rmInstance.post(ConstulInfo.URL_API + "evaluate/sport", params, requestListener, false, 30000, 1, StudentSportTiem);
        }
    }

    //初始化请求监听
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        @Override
        public void onRequest() {

        }

        @Override
        public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
            Gson gson = new Gson();
            // Responses with any other action id are ignored.
            if (actionId == StudentSportTiem) {
                if (response != null) {
                    // Parse errors are only logged. general is then null, and getSuccess still
                    // runs.
                    general = null;
                    try {
                        general = gson.fromJson(response, SunSportCalend.class);
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        getSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                        getFail();
                    }
                } else {
                    // A null response goes straight to getFail.
                    try {
                        getFail();
                    } catch (Exception e) {
                        e.printStackTrace();
                        getFail();
                    }
                }
            }
        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {

            if (actionId == StudentSportTiem) {
                // getFail shows a toast only if an earlier response was parsed; otherwise it just
                // closes the dialog.
                getFail();
            }
        }

    };

    /**
     * 成功
     */
    private void getSuccess() {
        // Closes the loading dialog, then copies data onto grid cells by position: response item x
        // goes to cell x. The server list must therefore start at the first grid date, and cells
        // past its end get a null time.
        ShowDialog.dismissDialog();
        if (general != null) {
            List<SunSportCalendTime> dateList = general.getDateList();
            if (dateList != null) {
                int dateLiCount = dateList.size();
                // Assumes mCalenTimes holds the 42 cells getweek builds.
                for (int x = 0; x < 42; x++) {
                    SunSportCalendTime cal1;
                    SunSportCalendTime cal2 = mCalenTimes.get(x);
                    String time = null;
                    if (dateLiCount > x) {
                        cal1 = dateList.get(x);
                        time = cal1.getTime();
                        int isEnabled = cal1.getIsEnabled();
                        // isEnabled is only raised to 1 here and never cleared; the fresh cells
                        // from getweek supply the starting value.
                        if (isEnabled == 1) {
                            cal2.setIsEnabled(isEnabled);
                        }
                    }
                    cal2.setTime(time);
                }
                calV.notifyDataSetChanged();
            }
        }

    }

    /**
     * 提示获取运动数据失败
     */
    protected void getFail() {
        // Always closes the dialog. A toast appears only when general is set, showing its message
        // if it is non-empty and otherwise a fixed network-error text.
        ShowDialog.dismissDialog();
        if (general != null) {
            String msg = general.getMsg();
            if (TextUtils.isEmpty(msg)) {
                StaticClass.showToast2(context, "网络连接异常，请稍后重试");
            } else {
                StaticClass.showToast2(context, msg);
            }
        }
    }
}
