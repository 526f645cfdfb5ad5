/*
 * Read-only medal record with a name, count and photo id. Count defaults to zero and the strings
 * default to null.
 */
package com.belneren.mexue.model.growup;

public class MedalItem {
	private String medalName;
	private int count;
	private String medalPhotoId;

	public int getCount() {
		return count;
	}

	public String getMedalName() {
		return medalName;
	}

	public String getMedalPhotoId() {
		return medalPhotoId;
	}

}
