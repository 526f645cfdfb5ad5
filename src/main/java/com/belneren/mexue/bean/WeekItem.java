/*
 * A Parcelable holder for one day's day string, weekDay string and current flag, so it can travel
 * through Android parcels. writeToParcel writes day, weekDay, then isCurrent, and the private
 * Parcel constructor, reached through CREATOR, reads them back in that same order; the two must
 * stay in step or fields land in the wrong slots.
 */
package com.belneren.mexue.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>业务:星期的bean</p>
 */

public class WeekItem implements Parcelable {
    public static final Creator<WeekItem> CREATOR = new Creator<WeekItem>() {
        @Override
        public WeekItem createFromParcel(Parcel in) {
            return new WeekItem(in);
        }

        @Override
        public WeekItem[] newArray(int size) {
            return new WeekItem[size];
        }
    };
    private String day;

    private String weekDay;

    private boolean isCurrent;

    private WeekItem(Parcel in) {
        day = in.readString();
        weekDay = in.readString();
        // The boolean travels as a byte, 1 for true and 0 for false, matching writeToParcel.
        isCurrent = in.readByte() == 1;
    }

    /**
     * With no setters, an item built here keeps null strings and a false flag.
     */
    public WeekItem() {
    }


    public String getWeekDay() {
        return weekDay;
    }

    public String getDay() {
        return day;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(day);
        dest.writeString(weekDay);
        dest.writeByte((byte) (isCurrent ? 1 : 0));
    }
}
