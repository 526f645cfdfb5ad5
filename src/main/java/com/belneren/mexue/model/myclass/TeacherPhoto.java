/*
 * One album photo with a full image link and a view link. It is Parcelable, so it can be passed
 * between Android components.
 */
package com.belneren.mexue.model.myclass;

import android.os.Parcel;
import android.os.Parcelable;

//一个图片的实体
public class TeacherPhoto implements Parcelable {
    private String imgUrl;
    private String viewImgUrl;

    public TeacherPhoto(String imgUrl, String viewImgUrl) {
        this.imgUrl = imgUrl;
        this.viewImgUrl = viewImgUrl;
    }

    //图片链接
    public String getImgUrl() {
        return imgUrl;
    }
    //缩略图片链接
    public String getViewImgUrl() {
        return viewImgUrl;
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order, imgUrl then viewImgUrl, must match the read order in createFromParcel.
		dest.writeString(this.imgUrl);
		dest.writeString(this.viewImgUrl);
	}
	public static final Parcelable.Creator<TeacherPhoto> CREATOR = new Parcelable.Creator<TeacherPhoto>() {
		@Override
		public TeacherPhoto createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so the first readString fills imgUrl and the
			// second fills viewImgUrl, matching writeToParcel.
			return new TeacherPhoto(source.readString(), source.readString());
		}

		@Override
		public TeacherPhoto[] newArray(int size) {
			return new TeacherPhoto[size];
		}
	};

	
}
