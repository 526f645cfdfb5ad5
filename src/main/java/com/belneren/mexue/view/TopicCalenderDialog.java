/*
 * Full-screen dialog with a streak title, the event date range and a grid of topic days shown
 * through TopicCalenderAdapter. The constructor builds the views in init, so setData can be called
 * any time afterwards. setData writes the title, parses each entry's date into the unpadded year,
 * month and day strings the adapter compares, refills the adapter and scrolls to today's entry.
 * Taps on the outer container dismiss the dialog, and button clicks are passed on to the
 * NormalRemindDialog listener.
 */
package com.belneren.mexue.view;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.belneren.mexue.main.bean.TopicCalender;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.DeviceUtils;
import com.belneren.sdk.view.NormalRemindDialog;

import java.util.Calendar;
import java.util.List;

public class TopicCalenderDialog extends Dialog implements View.OnClickListener {
    private WindowManager.LayoutParams layoutParams;
    /**
     * Receives the clicked view after either button has closed the dialog.
     */
    private NormalRemindDialog.OnNormalRemindListener listener;
    private RelativeLayout contentContainer;
    private LinearLayout titleContainer;
    private LinearLayout container;
    private TopicCalenderAdapter mAdapter;
    private GridView gridView;
    private TextView titleView;
    private TextView contentView;
    private String title;
    private String content;
    /**
     * Index in the list of today's entry, which setData uses to scroll the grid.
     */
    private int currentPosition;
    private Context context;
    public TopicCalenderDialog(Context context, NormalRemindDialog.OnNormalRemindListener listener) {
        super(context, R.style.normal_remind_dialog);
        this.context=context;
        this.listener = listener;
        init();
        container.setOnClickListener(this);
        contentContainer.setOnClickListener(this);
    }
    private void init() {
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.topic_calender_dialog);
        layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // With no dimming and a window the size of the screen, the layout's outer container covers
        // the screen and gets the outside-tap dismissal in onClick.
        layoutParams.dimAmount = 0.0f;
        layoutParams.height = DeviceUtils.getScreenHeight(context);
        layoutParams.width = DeviceUtils.getScreenWidth(context);
        getWindow().setAttributes(layoutParams);
        container = (LinearLayout) findViewById(R.id.container);
        contentContainer = (RelativeLayout) findViewById(R.id.content_container);
        titleContainer=(LinearLayout) findViewById(R.id.title_container);
        gridView = (GridView) findViewById(R.id.gridView);
        contentView = ((TextView) findViewById(R.id.content));
        titleView=(TextView) findViewById(R.id.title);
        mAdapter=new TopicCalenderAdapter(context);
        gridView.setAdapter(mAdapter);
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleContainer.getLayoutParams();
        // Header height keeps a 138:295 ratio to screen width, giving 505 px on a 1080 px wide
        // screen.
        params.height = DeviceUtils.getScreenWidth(context) * 138 / 295;
        titleContainer.setLayoutParams(params);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

            }
        });
    }
    public void setData(String title,List<TopicCalender> list){
            // The fixed prefix is five characters, so the span from 5 to 5 plus the title length
            // enlarges exactly the count to 20 dp; title "12" covers characters 5 to 7. The title
            // is set even for an empty list, and setData then returns with grid and range text
            // unchanged.
            SpannableString msp = new SpannableString("已连续参与"+title+"天话题讨论");
            msp.setSpan(new AbsoluteSizeSpan(20, true), 5, title.length()+5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(msp);
        if (list==null||list.size()==0){
            return;
        }
        for (int i=0;i<list.size();i++){
            TopicCalender calender=list.get(i);
            // Dates are hyphen-separated year, month and day. One leading zero is stripped from
            // month and day, so "03" becomes "3", matching the unpadded strings the adapter
            // compares with the current date.
            String[] array=calender.getDate().split("-");
            if (array.length>0){
                calender.setYear(array[0]);
            }
            if (array.length>1){
                if(array[1].length()>1&&"0".equals(array[1].substring(0,1))){
                    calender.setMonth(array[1].substring(1, array[1].length()));
                }else{
                    calender.setMonth(array[1]);
                }
            }
            if (array.length>2){
                if(array[2].length()>1&&"0".equals(array[2].substring(0,1))){
                    calender.setDay(array[2].substring(1, array[2].length()));
                }else{
                    calender.setDay(array[2]);
                }
                Calendar currentCalendar=Calendar.getInstance();
                if ((String.valueOf(currentCalendar.get(Calendar.YEAR)).equals(calender.getYear())&&String.valueOf((currentCalendar.get(Calendar.MONTH) + 1)).equals(calender.getMonth())&&String.valueOf(currentCalendar.get(Calendar.DAY_OF_MONTH)).equals(calender.getDay()))){
                    // Scroll target is the list index of today's entry.
                    // It keeps its previous value if today is not in the list.
                    currentPosition=i;
                }
            }
        }
        // The range text takes the first and last entries as start and end, in the order the list
        // arrives, with no sorting.
        StringBuffer  buffer=new StringBuffer();
        TopicCalender startCalender=list.get(0);
        TopicCalender endCalender=list.get(list.size()-1);
        buffer.append("活动时间 ").append(startCalender.getMonth()).append("月").append(startCalender.getDay()).append("日").append("-").append(endCalender.getMonth()).append("月").append(endCalender.getDay()).append("日");
        contentView.setText(buffer.toString());
        // The adapter's own list is cleared and refilled in place rather than replaced, then the
        // grid is focused and scrolled to today.
        mAdapter.getList().clear();
        mAdapter.getList().addAll(list);
        mAdapter.notifyDataSetChanged();
        gridView.requestFocus();
        gridView.setSelection(currentPosition);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // content_container is registered as well but has no case, so a tap inside the content
            // does not reach the outer container.
            case R.id.container:
                if (isShowing()) {
                    dismiss();
                }
                break;
            // Both buttons close the dialog first, then hand the clicked view to the listener,
            // which can tell them apart by id.
            case R.id.cancel_btn:
            case R.id.sure_btn:
                dismiss();
                if (listener != null) {
                    listener.onRemind(v);
                }
                break;
            default:
                break;
        }
    }
    public interface OnVideoRemindListener{
        public void onVideoRemind(View v);
    }
    private int getSmallWhite() {
        return (DeviceUtils.getScreenWidth(context) - ConvertUtils.dp2px(
                context, 60) * 2 - ConvertUtils.dp2px(context, 10) * 4) / 5;
    }

    private int getSmallh() {
        return (DeviceUtils.getScreenWidth(context) - ConvertUtils.dp2px(
                context, 60) * 2 - ConvertUtils.dp2px(context, 10) * 4) / 5;
    }

    /**
     * Turns a hyphenated date into month and day text, stripping one leading zero from each, so
     * month "03" and day "15" give "3月15日". It needs at least three parts with non-empty month and
     * day, or it throws.
     */
    public String getTime(String time){
        StringBuffer startBuffer=new StringBuffer();
        String[] array=time.split("-");
        if ("0".equals(array[1].substring(0,1))){
            startBuffer.append(array[1].substring(1,array[1].length()));
        }else{
            startBuffer.append(array[1]);
        }
        startBuffer.append("月");
        if ("0".equals(array[2].substring(0,1))){
            startBuffer.append(array[2].substring(1,array[2].length()));
        }else{
            startBuffer.append(array[2]);
        }
        startBuffer.append("日");
        return  startBuffer.toString();
    }

    public GridView getView(){
        return gridView;
    }
}
