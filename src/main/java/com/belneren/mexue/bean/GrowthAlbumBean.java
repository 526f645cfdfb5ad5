/*
 * Groups one month's photos and videos with its month label, date and two counts; every field is
 * read-only.
 */
package com.belneren.mexue.bean;

import java.util.ArrayList;

/**
 *
 * 成长记录影集,按月划分
 */
public class GrowthAlbumBean {

    private String month;//月份
	private int monthNum;//数量
    /**
     * moreNum is stored, not derived from monthNum or the list sizes, so these values can
     * disagree.
     */
    private int moreNum;//更多数量
    private String date;
	private ArrayList<PicShowBean> photos;
    private ArrayList<VideoShowBean> videos;

	public String getMonth() {
		return month;
	}


    public int getMonthNum() {
		return monthNum;
	}

    public int getMoreNum() {
		return moreNum;
	}


	public ArrayList<PicShowBean> getPhotos() {
		return photos;
	}

    public String getDate() {
		return date;
	}

    public ArrayList<VideoShowBean> getVideos() {
        return videos;
    }


}
