/*
 * Configuration response that extends BaseResponse. It carries display flags, labels and jump urls
 * for the notice list, help, activities, community list and course entries, plus switches for
 * parent points medals, growth medals and native log uploads. It has getters only, and no method
 * here assigns a field, so each keeps its default of false or null unless something outside these
 * getters sets it.
 */
package com.belneren.mexue.model.settiing;

import com.belneren.sdk.model.BaseResponse;

public class MexueConfigInfoRes extends BaseResponse {
    /** 通知列表 **/
    private boolean isOpenNoticeList;
    private String noticeListText;
    private String noticeListUrl;
    /** 帮助与反馈 **/
    private boolean isOpenMyHelp;
    private String myHelpText;
    private String myHelpUrl;
    /** 我的活动 **/
    private boolean isOpenMyActive;
    private String myActiveText;
    private String myActiveUrl;
    /** 我的小区 **/
    private String communityListText;
    private String communityListTipsText;
    private String communityListUrl;
    private boolean isOpenCommunityList;
    /** 我的课程 **/
    private boolean isOpenMyCourse;
    /** 家长积分勋章开关  true开启   false关闭 **/
    private boolean ifOpenParentIntegralChaetosema;
    /** 数学区的url  **/
    private String mexueMathUrl;
    /** 原生日志上传开关 **/
    private IfOpenNativeLogUpload ifOpenNativeLogUpload;
    /** 成长勋章开关 **/
    private boolean ifOpenGrowthMedal;
    
	/**
	 * The getter is named after the field, giving isOpenMyCourse rather than isIsOpenMyCourse. The
	 * other isOpen getters below follow the same pattern.
	 */
	public boolean isOpenMyCourse() {
		return isOpenMyCourse;
	}

	public boolean isIfOpenParentIntegralChaetosema() {
		return ifOpenParentIntegralChaetosema;
	}

	public String getMexueMathUrl() {
		return mexueMathUrl;
	}

	/**
	 * Returns the nested switch object, which is null if never assigned, so reading its flags
	 * without a null check can throw NullPointerException.
	 */
	public IfOpenNativeLogUpload getIfOpenNativeLogUpload() {
		return ifOpenNativeLogUpload;
	}

	public boolean isIfOpenGrowthMedal() {
		return ifOpenGrowthMedal;
	}

	public boolean isOpenNoticeList() {
        return isOpenNoticeList;
    }

    public String getNoticeListText() {
        return noticeListText;
    }

    public String getNoticeListUrl() {
        return noticeListUrl;
    }

    public boolean isOpenMyHelp() {
        return isOpenMyHelp;
    }

    public String getMyHelpText() {
        return myHelpText;
    }

    public String getMyHelpUrl() {
        return myHelpUrl;
    }

    public boolean isOpenMyActive() {
        return isOpenMyActive;
    }

    public String getMyActiveText() {
        return myActiveText;
    }

    public String getMyActiveUrl() {
        return myActiveUrl;
    }

    public String getCommunityListText() {
        return communityListText;
    }

    public String getCommunityListTipsText() {
        return communityListTipsText;
    }

    public String getCommunityListUrl() {
        return communityListUrl;
    }

    public boolean isOpenCommunityList() {
        return isOpenCommunityList;
    }
}
