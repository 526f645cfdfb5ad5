/*
 * Holds a total num plus photo and video lists for a class album header. num is stored on its own
 * and is not computed from the list sizes.
 */
package com.belneren.mexue.bean;

import java.util.ArrayList;

/**
 *
 * 成长记录班级影集头部
 */
public class GrowthClassAlbumHeaderBean {
	private int num;//总数量
	private ArrayList<PicShowBean> photos;
    private ArrayList<VideoShowBean> videos;


    public int getNum() {
		return num;
	}

	public ArrayList<PicShowBean> getPhotos() {
		return photos;
	}

    public ArrayList<VideoShowBean> getVideos() {
        return videos;
    }


}
