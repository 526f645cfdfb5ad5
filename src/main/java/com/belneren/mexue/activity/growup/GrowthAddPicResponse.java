/*
 * Response body returned after several pictures are added to a growth archive.
 */
package com.belneren.mexue.activity.growup;

import com.belneren.sdk.model.BaseResponse;
import com.belneren.mexue.web.bean.GrowthPicsBean;

import java.util.List;

/**
 * 成长档案添加多张图片后返回数据
 * 
 */
public class GrowthAddPicResponse extends BaseResponse {

	/**
	 * Null if the response carried no list.
	 */
	private List<GrowthPicsBean> list;

	public List<GrowthPicsBean> getList() {
		return list;
	}

}
