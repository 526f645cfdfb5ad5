/*
 * One course time slot that extends ScheduleItem with a weekday label, a start time, a length in
 * minutes, a reminder switch, a reminder lead time and a selection flag. It is Parcelable: the
 * parent writes its part first, then five fields of this class follow in a fixed order, and the
 * Parcel constructor reads them back in that same order. The end time is not kept on its own,
 * because getEndTime recomputes it from the start time and length on every call.
 */
package com.belneren.mexue.model.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.belneren.sdk.model.ScheduleItem;
import com.belneren.sdk.utils.ScheduleUtils;

public class ScheduleTimeItem extends ScheduleItem implements Parcelable {

    private String weekTime;//星期几
    private String startTime;//开始时间，形如09:00
    private String endTime;
    private int timeLength;//时间长短，以分钟为单位
    private int isOpenRemind;//是否开启课程提醒

    /**
     * isSelected is not written to the Parcel, so an item rebuilt from a Parcel comes back
     * unselected. The Expose annotation only matters to a Gson instance set up to honour it.
     */
    @Expose
    private boolean isSelected;//是否选中
    private int remind;//需要提前多长时间提醒

    public ScheduleTimeItem() {}

    public ScheduleTimeItem(Parcel in) {
        // super(in) must run first so the parent's values are read before these. The reads below
        // must stay in the same order as in writeToParcel.
        super(in);
        isOpenRemind = in.readInt();
        weekTime = in.readString();
        startTime = in.readString();
        timeLength = in.readInt();
        remind = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(isOpenRemind);
        dest.writeString(weekTime);
        dest.writeString(startTime);
        dest.writeInt(timeLength);
        dest.writeInt(remind);
    }

    public static final Creator<ScheduleTimeItem> CREATOR = new Creator<ScheduleTimeItem>() {
        @Override
        public ScheduleTimeItem createFromParcel(Parcel in) {
            return new ScheduleTimeItem(in);
        }

        @Override
        public ScheduleTimeItem[] newArray(int size) {
            return new ScheduleTimeItem[size];
        }
    };

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(int classTime) {
        this.timeLength = classTime;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getWeekTime() {
        return weekTime;
    }

    public void setWeekTime(String week) {
        this.weekTime = week;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        if (startTime == null){
            return null;
        } else {
            // Each call overwrites endTime with startTime plus timeLength minutes, so any value
            // given to setEndTime is replaced on the next read.
            endTime = ScheduleUtils.addTime(startTime, timeLength);
            return endTime;
        }
    }

    @Override
    public void delete(){
        // After the parent's delete, this resets the slot's own fields. remind and isSelected keep
        // their values.
        super.delete();
        weekTime = "";
        startTime = "";
        timeLength = 0;
        isOpenRemind = 0;
    }

    public int getIsOpenRemind() {
        return isOpenRemind;
    }

    public void setIsOpenRemind(int isOpenRemind) {
        this.isOpenRemind = isOpenRemind;
    }

    public int getRemind() {
        return remind;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }
}
