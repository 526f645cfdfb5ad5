/*
 * A timetable cell item that can pass through Android Parcels. writeToParcel and the Parcel
 * constructor must handle the same five values in the same order: id, name, type, color, then
 * highlight as a byte. Changing one side without the other shifts every later read.
 */
package com.belneren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课表格子中的一项 (可在 Intent 中传递); delete() 清空它, 格子保留位置
 */
public class ScheduleItem extends com.belneren.mexue.bean.ScheduleItem implements Parcelable {

    private String type;
    private boolean highlight;

    /**
     * Public and also behind getColor; delete resets it to 0.
     */
    public int color;//背景颜色

    public ScheduleItem() {
    }

    protected ScheduleItem(Parcel in) {
        setId(in.readString());
        setName(in.readString());
        type = in.readString();
        color = in.readInt();
        // A byte of 1 reads as true; any other byte reads as false.
        highlight = in.readByte() == 1;
    }

    public String getType() {
        return type;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public int getColor() {
        return color;
    }

    /**
     * 清空这一项: id、名称、类型与颜色都置空
     */
    @Override
    public void delete() {
        // Runs the parent's delete first, then resets the fields this subclass adds; a new field
        // added here must also be reset in this method.
        super.delete();
        type = null;
        color = 0;
        highlight = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(getName());
        dest.writeString(type);
        dest.writeInt(color);
        dest.writeByte((byte) (highlight ? 1 : 0));
    }

    /**
     * The Parcelable contract requires this static CREATOR field, which the Android framework
     * looks up by name to rebuild items from a Parcel.
     */
    public static final Creator<ScheduleItem> CREATOR = new Creator<ScheduleItem>() {
        @Override
        public ScheduleItem createFromParcel(Parcel in) {
            return new ScheduleItem(in);
        }

        @Override
        public ScheduleItem[] newArray(int size) {
            return new ScheduleItem[size];
        }
    };
}
