/*
 * Carries one evaluation point's quality and name plus a picked flag, and flattens them into an
 * Android Parcel so a list of them can go into an intent and be rebuilt on the other side through
 * CREATOR.
 */
package com.belneren.mexue.model.evaluate;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An evaluation point of the statistics, and whether it is picked; it goes to the course
 * process screen in the intent's extras.
 */
public class RedFlowersPoints implements Parcelable {

	private String quality = "";
	private String name = "";
	private boolean select;

	/**
	 * Reads in the order writeToParcel writes: quality, name, then the flag as one byte, where any
	 * nonzero byte means picked.
	 */
	protected RedFlowersPoints(Parcel in) {
		quality = in.readString();
		name = in.readString();
		select = in.readByte() != 0;
	}

	public static final Creator<RedFlowersPoints> CREATOR = new Creator<RedFlowersPoints>() {
		@Override
		public RedFlowersPoints createFromParcel(Parcel in) {
			return new RedFlowersPoints(in);
		}

		@Override
		public RedFlowersPoints[] newArray(int size) {
			return new RedFlowersPoints[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(quality);
		dest.writeString(name);
		dest.writeByte((byte) (select ? 1 : 0));
	}

	public String getQuality() {
		return quality;
	}

	public String getName() {
		return name;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
