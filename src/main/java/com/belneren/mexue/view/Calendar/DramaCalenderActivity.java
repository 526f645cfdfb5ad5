/*
 * An activity that shows the same date picker layout, started through the static getIntent with an
 * initial time string and a callback flag. onCreate reads both extras and hands the time to the
 * picker, with this activity as controller. When the flag is set, picking a day returns the date
 * as a zero-padded year-month-day string under the TIME extra with RESULT_OK, then closes the
 * screen. The range and single-date callbacks are empty.
 */
package com.belneren.mexue.view.Calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;

public class DramaCalenderActivity extends BaseActivity implements DatePickerController {

    private DayPickerView pickerView;
    private String time;
    private boolean isCallBack;
    public static final int CALENDER = 0x7003;
    public static final String TIME = "time";

    /**
     * The "isCallBack" key here must match the key read in onCreate, or the flag silently falls
     * back to false.
     */
    public static Intent getIntent(Context context, String time, boolean isCallBack) {
        Intent intent = new Intent(context, DramaCalenderActivity.class);
        intent.putExtra(TIME, time);
        intent.putExtra("isCallBack", isCallBack);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.window_module_list_date);
        time = getIntent().getStringExtra(TIME);
        isCallBack = getIntent().getBooleanExtra("isCallBack",false);
        pickerView = (DayPickerView)findViewById(R.id.date_pick);
        pickerView.setController(this);
        pickerView.setSelectedTime(time);
    }

    @Override
    public int getMaxYear() {
        return 2018;
    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        // The month is treated as zero-based and both parts are padded to two digits: year 2018,
        // month 2, day 7 gives "2018-03-07".
        StringBuffer sb = new StringBuffer();
        sb.append(year).append("-");
        if((month+1) < 10){
            sb.append("0").append(month + 1);
        }else{
            sb.append(month + 1);
        }
        sb.append("-");
        if(day < 10){
            sb.append("0");
        }
        sb.append(day);
        // Without the flag, the formatted string is discarded and the activity stays open.
        if (isCallBack) {
            Intent intent = new Intent();
            intent.putExtra(TIME, sb.toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {

    }

    @Override
    public void onDateSelected(SimpleMonthAdapter.CalendarDay day) {

    }

    @Override
    public boolean getRadio() {
        return true;
    }
}
