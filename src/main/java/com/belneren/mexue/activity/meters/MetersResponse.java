/*
 * Gson target for the assignment-list response, with fields mapped by name. MetersActivity reads
 * the success flag, the result list, and the ranking and math banner fields, which it passes to
 * MetersHeader.setData.
 */
package com.belneren.mexue.activity.meters;

import com.belneren.mexue.meters.bean.MetersBean;
import com.belneren.sdk.model.BaseResponse;

import java.util.List;

public class MetersResponse extends BaseResponse {
	
	/**
	 * Assignments for the requested page. MetersActivity treats a null list as a failed load, and
	 * a list of 10 or more items enables load-more.
	 */
	private List<MetersBean> result;
	private String mRuleUrl;
	/**是否开启米学数学*/
	private boolean ifOpenMexueMath;
	/**成绩排行榜是否开启*/
	private boolean ifOpenActivity;
	/**成绩排行榜活动跳转地址*/
	private String activityTargetUrl;
	/**成绩排行榜活动Banner地址*/
	private String activityImageUrl;
	/**米学英才是否开启*/
	private boolean ifOpenMath;
	/**米学英才Banner*/
	private String mathImageUrl;

	public List<MetersBean> getResult() {
		return result;
	}

	public void setResult(List<MetersBean> result) {
		this.result = result;
	}

	public String getmRuleUrl() {
		return mRuleUrl;
	}

	public void setmRuleUrl(String mRuleUrl) {
		this.mRuleUrl = mRuleUrl;
	}

	public boolean isIfOpenMexueMath() {
		return ifOpenMexueMath;
	}

	public void setIfOpenMexueMath(boolean ifOpenMexueMath) {
		this.ifOpenMexueMath = ifOpenMexueMath;
	}

	public boolean isIfOpenActivity() {
		return ifOpenActivity;
	}

	public void setIfOpenActivity(boolean ifOpenActivity) {
		this.ifOpenActivity = ifOpenActivity;
	}

	public String getActivityTargetUrl() {
		return activityTargetUrl;
	}

	public void setActivityTargetUrl(String activityTargetUrl) {
		this.activityTargetUrl = activityTargetUrl;
	}

	public String getActivityImageUrl() {
		return activityImageUrl;
	}

	public void setActivityImageUrl(String activityImageUrl) {
		this.activityImageUrl = activityImageUrl;
	}

	public boolean isIfOpenMath() {
		return ifOpenMath;
	}

	public void setIfOpenMath(boolean ifOpenMath) {
		this.ifOpenMath = ifOpenMath;
	}

	public String getMathImageUrl() {
		return mathImageUrl;
	}

	public void setMathImageUrl(String mathImageUrl) {
		this.mathImageUrl = mathImageUrl;
	}
	
}
