/*
 * Builds a month calendar dialog anchored to the bottom of the screen, with a title, previous and
 * next arrows and a seven-column grid of day cells. The caller passes days through setTimes and
 * the title through updateTitle. Values set before the dialog's views exist are held in fields and
 * applied in configureDialog; values set later go straight to the live views. Arrow taps and
 * clicks on enabled days go to listeners the caller registers. The Builder never changes month
 * itself, so a caller that handles an arrow click must supply new times and a new title. Clicking
 * an enabled day reports its date and dismisses the dialog.
 */
package com.belneren.mexue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.main.bean.SunSportCalendTime;
import com.belneren.mexue.util.DateUtils2;
import com.belneren.mexue.widget.itemDecoration.CustomeGridItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomeSunSportDialog {
    public interface  OnPrevMonthClickListener{
        void onBeforMonthClick();
    }
    public interface  OnNextMonthClickListener{
        void onAfterMonthClick();
    }
    public interface OnDateClickListener{
        void onItemClick(String clickdate);
    }
    public  static class Builder extends DialogTemplate{
        RecyclerView recyclerView;
        TextView currentMonthView;
        SunSportCalendarAdapter calendarAdapter;
        ImageView prevMonthView;
        ImageView nextMonthView;
        String currentDateText;
        OnPrevMonthClickListener beforeMonthListener;
        OnNextMonthClickListener afterMonthListener;
        OnDateClickListener dateClickListener;
        /**
         * Starts as an empty list, so configureDialog can hand the adapter a list even when
         * setTimes was never called.
         */
        List<SunSportCalendTime> times=new ArrayList<>();
        /**
         * Before configureDialog runs, calendarAdapter is null, so the list is only stored and
         * given to the adapter later. After that, the adapter gets the new list and redraws at
         * once.
         */
        public void setTimes(List<SunSportCalendTime> times){
            this.times=times;
            if(calendarAdapter!=null){
                calendarAdapter.setList(times);
                calendarAdapter.notifyDataSetChanged();
            }
        }
        /**
         * The formatted month is kept in currentDateText for configureDialog and also written to
         * the title view once it exists. A formatting exception is printed, and the earlier text
         * stays in place.
         */
        public void updateTitle(Date date){
            try {
                currentDateText=DateUtils2.formatMonth(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(currentMonthView!=null){
                try {
                    currentMonthView.setText(DateUtils2.formatMonth(date));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        public Builder setOnAfterMonthClickListener(OnNextMonthClickListener afterMonthListener) {
            this.afterMonthListener = afterMonthListener;
            return this;
        }
        public Builder setOnBeforeMonthClickListener(OnPrevMonthClickListener again) {
            this.beforeMonthListener = again;
            return this;
        }
        public Builder setOnDateClickListener(OnDateClickListener listener) {
            this.dateClickListener = listener;
            return this;
        }
        public Builder(Context context) {
            super(context);
        }
        @Override
        void configureView(View dialogView) {
        //@这里面包括的内容区域我们的日历列表，期间的左右循环按钮，时间日期显示
            prevMonthView = (ImageView) dialogView.findViewById(R.id.prevMonth);
            nextMonthView = (ImageView) dialogView.findViewById(R.id.nextMonth);
            currentMonthView = (TextView) dialogView.findViewById(R.id.currentMonth);
            recyclerView = (RecyclerView) dialogView.findViewById(R.id.sscdl_recyclerview);
        }
//      @  这里面的dialog对象可以进一步的设置dialog的样式，尺寸，间距边缘类问题
        @Override
        void configureDialog(Dialog dialog) {
            // configureDialog uses views found in configureView, so configureView must already
            // have run. This line shows the title stored by an earlier updateTitle call.
            currentMonthView.setText(currentDateText);
            prevMonthView.setOnClickListener(v -> onPrevMonthClick(v));
            nextMonthView.setOnClickListener(v -> onNextMonthClick(v));
            calendarAdapter = new SunSportCalendarAdapter(context);
            // Seven columns, so each grid row shows seven consecutive entries of times.
            GridLayoutManager manager = new GridLayoutManager(context, 7);
            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(new CustomeGridItemDecoration(context, ContextCompat.getColor(context,R.color.rgb999999),false));
            recyclerView.setAdapter(calendarAdapter);
            // The adapter gets the same list object as times, so a position in the click callback
            // indexes straight into times.
            calendarAdapter.setList(times);
            calendarAdapter.setOnItemClickListener((holder, position) -> onCalendarItemClick(dialog,holder,position));
        }
        private void onPrevMonthClick(View v){
            if(beforeMonthListener!=null)
                beforeMonthListener.onBeforMonthClick();
        }
        private void onNextMonthClick(View v){
            if(afterMonthListener!=null)
                afterMonthListener.onAfterMonthClick();
        }
        /**
         * Nothing happens when no date listener is set. Entries whose isEnabled is not 1 ignore
         * the click and leave the dialog open. An enabled entry reports its date string and then
         * closes the dialog.
         */
        private void onCalendarItemClick(Dialog dialog,BaseAdapter2.BaseViewHolder holder,int position) {
            if (dateClickListener != null) {
                if(times!=null){
                    if(times.get(position).getIsEnabled()==1){
                        dateClickListener.onItemClick(this.times.get(position).getDate());
                        dialog.dismiss();
                    }
                }

            }
        }
        @Override
        int getLayoutId() {
            return R.layout.sun_sport_calendar_dialog_layout;
        }

        @Override
        int getGravity() {
            return Gravity.BOTTOM;
        }

        @Override
        boolean isCancelableOnTouchOutside() {
            return true;
        }
        /**
         * Draws each SunSportCalendTime as one cell. The cell shows the day part of the date and
         * the time text, is black when enabled and grey when not, and has its own background when
         * the date is today.
         */
        class SunSportCalendarAdapter extends BaseAdapter2{
            private int greyColor;
            private int blackColor;


            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return newViewHolder(parent, viewType);
            }

            @Override
            public void onInitView(BaseViewHolder holder, Object Obj, final int position) {
            bindTime(holder, (SunSportCalendTime) Obj, position);
            }


            public SunSportCalendarAdapter(Context context) {
                super(context);
                // Both colours are read once here, and every bind reuses them.
                blackColor = context.getResources().getColor(R.color.black);
                greyColor = context.getResources().getColor(R.color.rgb999999);
            }

            /**
             * 填充事件部分的信息
             */
            public void bindTime(BaseAdapter2.BaseViewHolder holder, SunSportCalendTime time, int position) {
                // A null entry is skipped, and the cell keeps whatever it showed before.
                if (time==null) {
                    return;
                }
                // newViewHolder always creates the inner ViewHolder type, so cells made by this
                // adapter pass this check.
                if(holder instanceof ViewHolder){
                    bindViewHolder((ViewHolder)holder,time,position);
                }

            }

            /**
             * 具体哪一天日历
             *
             * @param holder
             * @param time
             * @param position
             */
            private void bindViewHolder(ViewHolder holder, final SunSportCalendTime time, int position) {
                //日历日期显示
                String date = time.getDate();
                // Shows only the text after the last hyphen, so a date ending in "-07" shows "07".
                // A date with no hyphen is shown whole, because lastIndexOf returns -1 and the
                // substring starts at 0.
                holder.topText.setText(date.substring(date.lastIndexOf("-") + 1, date.length()));
                //获取内容和样式，根据具体的情况进行填充
                if (time.getIsEnabled()==1) {//判断是否可以点击，
                    holder.topText.setTextColor(blackColor);
                    holder.hoursText.setTextColor(blackColor);
                } else {
                    holder.topText.setTextColor(greyColor);
                    holder.hoursText.setTextColor(greyColor);
                }
                //显示时间文本
                String s = time.getTime();
                holder.hoursText.setText(s);
                //判断是否是今天
                if (DateUtils2.isToday(time.getDate())) {
                    holder.caleraLin.setBackground(mContext.getDrawable(R.drawable.calender_pop_item_select_today));
                    // For today's cell, the day number set above is replaced by a fixed label.
                    holder.topText.setText("今天");
                } else {
                    holder.caleraLin.setBackground(mContext.getDrawable(R.drawable.calender_pop_item_select));
                }
            }

            public BaseAdapter2.BaseViewHolder newViewHolder(ViewGroup parent, int viewType) {
                // The item is inflated against the parent for layout params but is not attached,
                // because the RecyclerView attaches it itself.
                View view = mInflater.inflate(R.layout.sun_sport_calendar_recyclerview_item, parent, false);
                return new ViewHolder(view);
            }

            class ViewHolder extends BaseAdapter2.BaseViewHolder {
                @BindView(R.id.tvtext)
                TextView topText;
                @BindView(R.id.tvtext_data)
                TextView hoursText;
                @BindView(R.id.calera_lin)
                LinearLayout caleraLin;

                public ViewHolder(View view) {
                    super(view);
                }
            }
        }
   }
}
