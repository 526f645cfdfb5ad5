/*
 * Holds one project entry as six strings and lets Android pass it between components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and CREATOR reads them back in
 * that same order, so the two lists must always change together.
 */
package com.belneren.mexue.model.settiing;

import android.os.Parcel;
import android.os.Parcelable;

public class SunSportsProject implements Parcelable{

	private String id = "";
	private String projectIcon = "";
	private String projectType = "";
	private String activityTime = "";
	private String projectName = "";
	private String colorValue = "";
	
		
	public String getColorValue() {
		return colorValue;
	}
	public void setColorValue(String colorValue) {
		this.colorValue = colorValue;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getProjectIcon() {
		return projectIcon;
	}
	public void setProjectIcon(String projectIcon) {
		this.projectIcon = projectIcon;
	}
	public String getProjectType() {
		return projectType;
	}
	public void setProjectType(String projectType) {
		this.projectType = projectType;
	}
	public String getActivityTime() {
		return activityTime;
	}
	public void setActivityTime(String activityTime) {
		this.activityTime = activityTime;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	@Override
	public int describeContents() {
		// No file descriptors or other special objects are written, so no content flags are
		// reported.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the parcel layout: createFromParcel reads id, icon, type, activity time,
		// name and color in exactly this sequence.
		dest.writeString(id);
		dest.writeString(projectIcon);
		dest.writeString(projectType);
		dest.writeString(activityTime);
		dest.writeString(projectName);
		dest.writeString(colorValue);
		
	}

	public static final Creator<SunSportsProject> CREATOR = new Creator<SunSportsProject>() {
		@Override
		public SunSportsProject[] newArray(int size) {
			return new SunSportsProject[size];
		}

		@Override
		public SunSportsProject createFromParcel(Parcel source) {
			// Rebuilds the entry through the no-argument constructor and setters. A string written
			// as null comes back as null, replacing the empty-string default.
			SunSportsProject detail = new SunSportsProject();
			detail.setId(source.readString());
			detail.setProjectIcon(source.readString());
			detail.setProjectType(source.readString());
			detail.setActivityTime(source.readString());
			detail.setProjectName(source.readString());
			detail.setColorValue(source.readString());
			return detail;
		}
	};
	
	
	

	@Override
	public String toString() {
		// Prints all six fields for logging and debugging.
		return "SunSportsProject [id=" + id + ", projectIcon=" + projectIcon
				+ ", projectType=" + projectType + ", activityTime="
				+ activityTime + ", projectName=" + projectName
				+ ", colorValue=" + colorValue + "]";
	}
	
}
