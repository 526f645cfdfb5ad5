/*
 * Builds and shows wheel pickers from the bigkoo pickerview library. There are three date pickers,
 * which differ in which wheels appear, the allowed range and how the starting text is parsed, plus
 * a single-list option picker and a three-list picker. Each public method configures a builder
 * with the same colors and text sizes, sets the preselected value, then builds and shows the
 * picker at once. Selections reach the caller through one of the three listener interfaces at the
 * end, always via a private helper that skips a null listener.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.belneren.mexue.R;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间选择弹框
 */

public class PickerDialogUtil {

    // ==============================年月日弹框==============================
    public static void showDatePicker(Context context, String timeLimit, final OnDateSelectListener onDateSelectListener) {

        // Starts at the current moment and is replaced by a parsed timeLimit. If parsing throws,
        // the error is logged and the picker opens at the present time instead of failing.
        Calendar defaultCalendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(timeLimit)) {
            try {
                Date date = DateUtils2.parseDateHour(timeLimit);
                defaultCalendar.setTime(date);
            } catch (Exception e) {
                Log.e("showDialogDatePicker", "日期格式错误");
                e.printStackTrace();
            }
        }

        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        int mYear2 = DateUtils2.currentYear;
        int mMonth2 = DateUtils2.currentMonth;
        int mDay2 = DateUtils2.currentDay;
        // Only an empty timeLimit takes its date from DateUtils2's fields. A non-empty but
        // unparsable value keeps the current moment set above.
        if (TextUtils.isEmpty(timeLimit)) {
            defaultCalendar.set(mYear2, mMonth2, mDay2);
        }
        // Calendar months are zero-based, so 0 is January and 11 is December. With year Y, the
        // allowed range runs from January 1 of Y to December 31 of Y+1.
        startDate.set(mYear2, 0, 1);
        endDate.set(mYear2 + 1, 11, 31);

        // The callback runs when the user confirms. The six setType flags pick the year, month,
        // day, hour, minute and second wheels in that order, so this picker shows year through
        // hour. isCyclic lets each wheel wrap around, and setRangDate keeps the result between
        // startDate and endDate.
        new TimePickerBuilder(context, (date, v) -> {
            notifyDateSelected(onDateSelectListener, date, v);
        }) //选中事件回调.
                .setType(new boolean[]{true, true, true, true, false, false})
                .setCancelText(context.getResources().getString(R.string.cancel)) // 取消按钮文字
                .setSubmitText(context.getResources().getString(R.string.determine)) // 确认按钮文字
                .setSubCalSize(13)
                .setContentTextSize(15)
                .setTitleSize(20)
                .setTitleText("")
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(context.getResources().getColor(R.color.rgb4a90e2))
                .setCancelColor(context.getResources().getColor(R.color.rgb999999))
                .setTitleBgColor(context.getResources().getColor(R.color.white))
                .setBgColor(context.getResources().getColor(R.color.white))

                .setDate(defaultCalendar)
                .setRangDate(startDate, endDate)
                .setLabel("", "", "", "时", "分", "秒")
                .isCenterLabel(false).isDialog(false)
                .build().show();
    }

    /**
     * Receives the confirmed date from the builder callback. With a null listener, the selection
     * is dropped silently.
     */
    private static void notifyDateSelected(OnDateSelectListener onDateSelectListener, Date date, View v) {
        if (onDateSelectListener != null) {
            onDateSelectListener.onSelectClick(date);
        }
    }

    /**
     * A year-and-month picker: timeLimit is parsed with parseYearMonth, and the range starts on
     * January 1 of minYear and ends at DateUtils2's current day.
     */
    public static void showDatePickerWithMinYear(Context context, String timeLimit, final int minYear, final OnDateSelectListener onDateSelectListener) {

        Calendar defaultCalendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(timeLimit)) {
            try {
                Date date = DateUtils2.parseYearMonth(timeLimit);
                defaultCalendar.setTime(date);
            } catch (Exception e) {
                Log.e("showDialogDatePicker", "日期格式错误");
                e.printStackTrace();
            }
        }

        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        int mYear2 = DateUtils2.currentYear;
        int mMonth2 = DateUtils2.currentMonth;
        int mDay2 = DateUtils2.currentDay;
        if (TextUtils.isEmpty(timeLimit)) {
            // With no timeLimit, the wheels open on January 1 ten years back, that is Y-10 for
            // year Y.
            defaultCalendar.set(mYear2 - 10, 0, 1);
        }
        startDate.set(minYear, 0, 1);
        endDate.set(mYear2, mMonth2, mDay2);

        // Only the first two setType flags are true, so just the year and month wheels appear,
        // with a larger text size of 17.
        new TimePickerBuilder(context, (date, v) -> {
            notifyDateSelectedPast(onDateSelectListener, date, v);
        }) //选中事件回调.
                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText(context.getResources().getString(R.string.cancel)) // 取消按钮文字
                .setSubmitText(context.getResources().getString(R.string.determine)) // 确认按钮文字
                .setSubCalSize(13)
                .setContentTextSize(17)
                .setTitleSize(20)
                .setTitleText("")
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(context.getResources().getColor(R.color.rgb4a90e2))
                .setCancelColor(context.getResources().getColor(R.color.rgb999999))
                .setTitleBgColor(context.getResources().getColor(R.color.white))
                .setBgColor(context.getResources().getColor(R.color.white))

                .setDate(defaultCalendar)
                .setRangDate(startDate, endDate)
                .setLabel("", "", "", "时", "分", "秒")
                .isCenterLabel(false).isDialog(false)
                .build().show();
    }

    /**
     * Same null check as notifyDateSelected, used by the year-and-month picker.
     */
    private static void notifyDateSelectedPast(OnDateSelectListener onDateSelectListener, Date date, View v) {
        if (onDateSelectListener != null) {
            onDateSelectListener.onSelectClick(date);
        }
    }


    // ==============================生日弹框==============================
    public static void showBirthdayPicker(Context context, String timeLimit, final OnDateSelectListener onDateSelectListener) {

        Calendar defaultCalendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(timeLimit)) {
            try {
                // Here timeLimit goes through parseDate, while the other two pickers use the
                // hour-level and year-month parsers.
                Date date = DateUtils2.parseDate(timeLimit);
                defaultCalendar.setTime(date);
            } catch (Exception e) {
                Log.e("showDialogDatePicker", "日期格式错误");
                e.printStackTrace();
            }
        }

        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        int mYear2 = DateUtils2.currentYear;
        int mMonth2 = DateUtils2.currentMonth;
        int mDay2 = DateUtils2.currentDay;
        if (TextUtils.isEmpty(timeLimit)) {
            // Both the empty-input default and the range are relative to DateUtils2's year. With
            // year Y, the wheels open on January 1 of Y-10 and allow January 1 of Y-19 through the
            // current day.
            defaultCalendar.set(mYear2 - 10, 0, 1);
        }
        startDate.set(mYear2 - 19, 0, 1);
        endDate.set(mYear2, mMonth2, mDay2);

        // Shows only the year, month and day wheels; the callback forwards the confirmed date.
        new TimePickerBuilder(context, (date, v) -> {
            notifyBirthdaySelected(onDateSelectListener, date, v);
        }) //选中事件回调.
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText(context.getResources().getString(R.string.cancel)) // 取消按钮文字
                .setSubmitText(context.getResources().getString(R.string.determine)) // 确认按钮文字
                .setSubCalSize(13)
                .setContentTextSize(15)
                .setTitleSize(20)
                .setTitleText("")
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(context.getResources().getColor(R.color.rgb4a90e2))
                .setCancelColor(context.getResources().getColor(R.color.rgb999999))
                .setTitleBgColor(context.getResources().getColor(R.color.white))
                .setBgColor(context.getResources().getColor(R.color.white))

                .setDate(defaultCalendar)
                .setRangDate(startDate, endDate)
                .setLabel("", "", "", "时", "分", "秒")
                .isCenterLabel(false).isDialog(false)
                .build().show();
    }

    /**
     * Drops the selection when no listener was given.
     */
    private static void notifyBirthdaySelected(OnDateSelectListener onDateSelectListener, Date date, View v) {
        if (onDateSelectListener != null) {
            onDateSelectListener.onSelectClick(date);
        }
    }


    // ==============================选择框==============================
    public static void showOptionPicker(Context context, List<String> list, int choice, final OnOptionSelectListener onOptionSelectListener) {
        // Builds one wheel from list, with choice as the preselected index and only the first
        // wheel cyclic. The callback passes three indexes, but notifyOptionChosen forwards only
        // the first, which is the position in list.
        OptionsPickerView pw = new OptionsPickerBuilder(context, (options1, option2, options3, v) -> notifyOptionChosen(onOptionSelectListener, options1, option2, options3, v))
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("")
                .setSubCalSize(13)
                .setTitleSize(20)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(context.getResources().getColor(R.color.rgb4a90e2))
                .setCancelColor(context.getResources().getColor(R.color.rgb999999))
                .setTitleBgColor(context.getResources().getColor(R.color.white))
                .setBgColor(context.getResources().getColor(R.color.white))
                .setContentTextSize(15)
                .setLabels("", "", "")
                .isCenterLabel(false)
                .setCyclic(true, false, false)
                .setSelectOptions(choice, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .isRestoreItem(true)
                .build();
        // The list is attached to the built view after build and before show, so the wheel opens
        // with its items.
        pw.setPicker(list);
        pw.show();
    }

    private static void notifyOptionChosen(OnOptionSelectListener onOptionSelectListener, int options1, int option2, int options3, View v) {
        if (onOptionSelectListener != null) {
            onOptionSelectListener.onOptionSelect(options1);
        }
    }

    // ==============================选择框==============================
    public static void showThreeWheelPicker(Context context, int[] choice, List<String> list1,
                                            List<String> list2, List<String> list3,
                                            final OnThreeWheelSelectListener onThreeWheelSelectListener) {
        // A null or too-short choice array leaves all three wheels at index 0. Entries past the
        // third are ignored.
        int choice1 = 0;
        int choice2 = 0;
        int choice3 = 0;
        if (choice != null && choice.length >= 3) {
            choice1 = choice[0];
            choice2 = choice[1];
            choice3 = choice[2];
        }
        // No confirm callback is given to the builder. Instead, the change listener reports all
        // three indexes each time a wheel's selection changes, so the caller hears about every
        // scroll rather than a final confirm. Tapping outside does not dismiss this picker.
        OptionsPickerView pw = new OptionsPickerBuilder(context, null).setOptionsSelectChangeListener((options1, option2, options3) -> notifyThreeWheelChosen(onThreeWheelSelectListener, options1, option2, options3))
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("")
                .setSubCalSize(13)
                .setTitleSize(20)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(context.getResources().getColor(R.color.rgb4a90e2))
                .setCancelColor(context.getResources().getColor(R.color.rgb999999))
                .setTitleBgColor(context.getResources().getColor(R.color.rgbeeeeee))
                .setBgColor(context.getResources().getColor(R.color.white))
                .setContentTextSize(15)
                .setLabels("", "", "")
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(choice1, choice2, choice3)
                .setOutSideCancelable(false)
                .isDialog(false)
                .isRestoreItem(true)
                .build();
        // setNPicker fills the three wheels from independent lists, so a choice in one wheel does
        // not change the items of the others.
        pw.setNPicker(list1, list2, list3);
        pw.show();
    }

    private static void notifyThreeWheelChosen(OnThreeWheelSelectListener onThreeWheelSelectListener, int options1, int option2, int options3) {
        if (onThreeWheelSelectListener != null) {
            onThreeWheelSelectListener.onThreeWheelSelect(options1, option2, options3);
        }
    }

    /**
     * Receives the Date confirmed in any of the three date pickers.
     */
    public interface OnDateSelectListener {
        void onSelectClick(Date date);
    }

    /**
     * position is the index into the list given to showOptionPicker.
     */
    public interface OnOptionSelectListener {
        void onOptionSelect(int position);
    }

    /**
     * The positions index into list1, list2 and list3, and they are reported on each change rather
     * than on confirm.
     */
    public interface OnThreeWheelSelectListener {
        void onThreeWheelSelect(int position1, int position2, int position3);
    }
}
