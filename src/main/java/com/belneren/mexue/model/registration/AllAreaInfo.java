/*
 * Holds every area in one flat list; each AreaBean points to its parent through parentId.
 */
package com.belneren.mexue.model.registration;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部地区，一张平铺的列表
 */
public class AllAreaInfo {

	/**
	 * Starts empty, so an unfilled object returns an empty list.
	 */
	private List<AreaBean> result = new ArrayList<AreaBean>();

	public List<AreaBean> getResult() {
		return result;
	}
}
