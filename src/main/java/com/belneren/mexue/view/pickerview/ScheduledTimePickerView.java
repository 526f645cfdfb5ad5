/*
 * A three-wheel picker for a weekday, a start time from 06:00 to 22:00 in 5-minute steps, and a
 * duration from 25 to 480 minutes in 5-minute steps. Each constructor first inflates the layout
 * and finds the wheels, then builds the three label lists and binds them, because binding needs
 * the wheels. Scrolls are forwarded to an optional OnOptionSelectListener with the index and
 * label, except the duration wheel, which passes a parsed minute count. Selection can also be set
 * from code by index or by matching label text.
 */
package com.belneren.mexue.view.pickerview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.belneren.mexue.R;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.contrarywind.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ScheduledTimePickerView extends FrameLayout {

    private WheelView wv_option1;
    private WheelView wv_option2;
    private WheelView wv_option3;
    private ArrayList<String> options1Items;
    private ArrayList<String> options2Items;
    private ArrayList<String> options3Items;
    private OnOptionSelectListener onOptionSelectListener;

    public ScheduledTimePickerView (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor nothing is inflated or bound, so the wheel fields stay null there.
        if(!isInEditMode()) {
            initView(context);
            initData();
        }
    }

    public ScheduledTimePickerView (Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()) {
            initView(context);
            initData();
        }
    }

    public ScheduledTimePickerView (Context context) {
        super(context);
        if(!isInEditMode()) {
            initView(context);
            initData();
        }
    }

    private void initData() {
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();

        // Weekday labels in fixed order, so wheel position 0 is the first day listed.
        String[] arrayWeek = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        for (int i = 0; i < arrayWeek.length; i++) {
            options1Items.add(arrayWeek[i]);
        }

        // Only the hour and minute are read later, so the date part of the calendar does not
        // affect the labels.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 6);
        calendar.set(Calendar.MINUTE, 0);
        StringBuilder builder = new StringBuilder();
        // 5-minute steps from 06:00 to 22:00
        int MAX_SHOW_TIME = (22 - 6) * 60 / 5;
        // The bound is inclusive: 16 × 60 / 5 = 192, giving 193 labels, and 22:00 itself is the
        // last one.
        for (int i = 0; i <= MAX_SHOW_TIME; i++) {
            // Both parts are padded to two digits, e.g. "06:05".
            String hour = String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.HOUR_OF_DAY));
            String minute = String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.MINUTE));
            builder.append(hour);
            builder.append(":");
            builder.append(minute);
            options2Items.add(builder.toString());
            calendar.add(Calendar.MINUTE, 5);
            // Clears the builder so each label starts empty.
            builder.setLength(0);
        }

        final int MIN_SHOW_TIME = 25;
        final int MAX_BANKED_TIME = 480;
        int length;
        int time = MIN_SHOW_TIME;
        StringBuilder sb = new StringBuilder();
        // (480 − 25) / 5 = 91, and the inclusive loop runs 92 times, giving 25, 30, …, 480
        // minutes.
        int MAX_SHOW_TIME_2 = (MAX_BANKED_TIME - MIN_SHOW_TIME) / 5;
        for (int i = 0; i <= MAX_SHOW_TIME_2; i++) {
            // The first pass writes the number and the two-character unit suffix. Later passes
            // replace everything except the last two characters, so "95分钟" becomes "100分钟" even
            // when the number gains a digit.
            if ((length = sb.length()) == 0) {
                sb.append(time);
                sb.append("分钟");
            } else {
                sb.replace(0, length - 2, String.valueOf(time));
            }
            options3Items.add(sb.toString());
            time += 5;
        }
        setPicker(options1Items, options2Items, options3Items);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pickerview_scheduled_time, this);
        wv_option1 = (WheelView) findViewById(R.id.options1);
        wv_option2 = (WheelView) findViewById(R.id.options2);
        wv_option3 = (WheelView) findViewById(R.id.options3);
        final int TEXT_SIZE = 25;
        wv_option1.setTextSize(TEXT_SIZE);
        wv_option2.setTextSize(TEXT_SIZE);
        wv_option3.setTextSize(TEXT_SIZE);
        setCyclic(false);
    }

    /**
     * A null or empty list hides its wheel instead of binding it. Each listener captures the list
     * passed in, so a wheel index maps straight to that list's label.
     */
    private <T> void setPicker(final ArrayList<String> options1Items,
            final ArrayList<String> options2Items,
            final ArrayList<String> options3Items) {
        if (options1Items != null && !options1Items.isEmpty()) {
            wv_option1.setAdapter(new ArrayWheelAdapter(options1Items));//设置显示数据
            wv_option1.setCurrentItem(0);
            wv_option1.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    if (onOptionSelectListener != null) {
                        onOptionSelectListener.onOption1Select(index, options1Items.get(index));
                    }
                }
            });
        } else {
            wv_option1.setVisibility(View.GONE);
        }

        if (options2Items != null && !options2Items.isEmpty()) {
            wv_option2.setAdapter(new ArrayWheelAdapter(options2Items));
            // Starts the time wheel at index 24, which is 06:00 + 24 × 5 min = 08:00.
            wv_option2.setCurrentItem(24);
            wv_option2.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {

                    if (onOptionSelectListener != null) {
                        onOptionSelectListener.onOption2Select(index, options2Items.get(index));
                    }

                }
            });
        } else {
            wv_option2.setVisibility(View.GONE);
        }
        if (options3Items != null && !options3Items.isEmpty()) {
            wv_option3.setAdapter(new ArrayWheelAdapter(options3Items));
            wv_option3.setCurrentItem(0);
            wv_option3.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {

                    // The last two characters are the unit suffix, so stripping them leaves the
                    // number, e.g. "45分钟" gives 45. If parsing fails, the listener still receives
                    // 0. A label of two characters or fewer reports nothing.
                    if (onOptionSelectListener != null) {
                        String item = options3Items.get(index);
                        if (item != null) {
                            int length = item.length();
                            if (length > 2) {
                                String substring = item.substring(0, length - 2);
                                int value = 0;
                                try {
                                    value = Integer.valueOf(substring);
                                } catch (Exception e) {
                                }
                                onOptionSelectListener.onOption3Select(index, value);
                            }
                        }
                    }
                }
            });
        } else {
            wv_option3.setVisibility(View.GONE);
        }
    }

    public void setCyclic(boolean cyclic) {
        wv_option1.setCyclic(cyclic);
        wv_option2.setCyclic(cyclic);
        wv_option3.setCyclic(cyclic);
    }

    /**
     * All three wheels are set by index, and the indexes are not checked against the list sizes
     * here.
     */
    public void setCurrentItems(int PickerIndex, int ScheduledTimeIndex, int DurationIndex) {
        wv_option1.setCurrentItem(PickerIndex);
        wv_option2.setCurrentItem(ScheduledTimeIndex);
        wv_option3.setCurrentItem(DurationIndex);
    }

    /**
     * Selects the first label equal to text. With no match, the wheel keeps its position.
     * TextUtils.equals also treats two nulls as equal.
     */
    private void setIndexByText(String text, List<String> data, WheelView wheelView) {
        for (int i = 0, size = data.size(); i < size; i++) {
            if (TextUtils.equals(text, data.get(i))) {
                wheelView.setCurrentItem(i);
                break;
            }
        }
    }

    public void setOption1CurrentItem(String text) {
        setIndexByText(text, options1Items, wv_option1);
    }

    public void setOption2CurrentItem(String text) {
        setIndexByText(text, options2Items, wv_option2);
    }

    /**
     * Rebuilds the label from a minute count, so only multiples of 5 from 25 to 480 match. For
     * example, 60 selects index (60 − 25) / 5 = 7.
     */
    public void setOption3CurrentItem(int text) {
        setIndexByText(text + "分钟", options3Items, wv_option3);
    }

    public void setOnOptionSelectListener(OnOptionSelectListener onOptionSelectListener) {
        this.onOptionSelectListener = onOptionSelectListener;
    }

    /**
     * Receives the selection reported by each wheel. The third callback gets minutes as a number
     * rather than the label.
     */
    public interface OnOptionSelectListener {
        void onOption1Select(int position, String weekTime);
        void onOption2Select(int position, String lessonTime);
        void onOption3Select(int position, int duration);
    }
}
