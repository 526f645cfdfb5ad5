/*
 * Holds an image's path and modification time, and doubles as the comparator that orders such
 * items by that time.
 */
package com.belneren.mexue.activity.selectpictrue;

import java.util.Comparator;

/**
 * Sorts newest first. Equal lastModified returns 0.
 */
public class ImageSort implements Comparator<ImageSort>{

	public String path;
	public long lastModified;
	@Override
	public int compare(ImageSort item, ImageSort item2) {
		if(item.lastModified > item2.lastModified){
			return -1;
		}
		if(item.lastModified < item2.lastModified){
			return 1;
		}
		return 0;
	}

}
