/*
 * Carries one growth picture to the picture viewer inside an intent: it is flattened into an
 * Android Parcel and rebuilt through CREATOR, and the setters let a caller fill a fresh object
 * with address, id, collect state and position before sending it.
 */
package com.belneren.mexue.model.growup;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture of a growth record as the picture viewer gets it: its address, id, whether the user
 * collected it ("true"/"false") and its place in the record's picture list.
 */
public class PhotoUrl implements Parcelable {

	/**
	 * Two address fields, photoUrl and imgUrl, are kept; only photoUrl has a setter, so code that
	 * builds the object itself fills that one.
	 */
	private String photoUrl = "";
	private String imgUrl = "";
	private String imgId = "";
	private String isCollect = "";
	private int index;

	public PhotoUrl() {
	}

	/**
	 * Field order must match writeToParcel exactly, with index last as an int.
	 */
	protected PhotoUrl(Parcel in) {
		photoUrl = in.readString();
		imgUrl = in.readString();
		imgId = in.readString();
		isCollect = in.readString();
		index = in.readInt();
	}

	public static final Creator<PhotoUrl> CREATOR = new Creator<PhotoUrl>() {
		@Override
		public PhotoUrl createFromParcel(Parcel in) {
			return new PhotoUrl(in);
		}

		@Override
		public PhotoUrl[] newArray(int size) {
			return new PhotoUrl[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(photoUrl);
		dest.writeString(imgUrl);
		dest.writeString(imgId);
		dest.writeString(isCollect);
		dest.writeInt(index);
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getImgId() {
		return imgId;
	}

	public void setImgId(String imgId) {
		this.imgId = imgId;
	}

	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	public void setIndex(int index) {
		this.index = index;
	}

}
