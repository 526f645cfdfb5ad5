/*
 * Pairs a total album count with a photo list; num is separate from the list size.
 */
package com.belneren.mexue.bean;

import java.util.List;

/**
 *
 * 成长记录个人空间，相册
 */
public class GrowthUserInfoAlbumBean {
	private int num; // 相册总数
	private List<PicShowBean> photos;

	public int getNum() {
		return num;
	}
	public List<PicShowBean> getPhotos() {
		return photos;
	}

}
