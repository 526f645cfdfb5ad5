/*
 * A BaseResponse that also carries a student's profile, including ids, user type, school and
 * class, counts, URLs, name, photo, medals and the latest report entry. Every field is read
 * through a getter and none has a setter or default value.
 */
package com.belneren.mexue.model;

import com.belneren.mexue.growth.bean.MedalItem;
import com.belneren.sdk.model.BaseResponse;

import java.util.List;

public class StudentInfo extends BaseResponse{

    private String userId;
    private String childId;
    /**
     * An int, so it reads as 0 when it was never set.
     */
    private int userType;
    private String schoolName;
    private String className;
    /**
     * The flower count and sport time are kept as text rather than numbers, so callers must parse
     * them for any arithmetic.
     */
    private String redFlowerCount;
    private String sportTime;
    private String growthUrl;
    /**
     * Exposed through getMedalItems, whose name differs from this field's name.
     */
    private List<MedalItem> medals;
    private String userName;
    private String photoUrl;
    private String reportName;//最新一次报告单名称
    private String reportId;//最新一次报告单ID
    private String listUrl;//跳转报告单列表的地址
    /**
     * Reads as false when it was never set.
     */
    private boolean haveRead;
    public String getUserId() {
        return userId;
    }

    public String getChildId() {
        return childId;
    }

    public int getUserType() {
        return userType;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getClassName() {
        return className;
    }

    public String getRedFlowerCount() {
        return redFlowerCount;
    }

    public String getSportTime() {
        return sportTime;
    }

    public String getGrowthUrl() {
        return growthUrl;
    }

    public List<MedalItem> getMedalItems() {
        return medals;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

	public String getReportName() {
		return reportName;
	}

	public String getReportId() {
		return reportId;
	}

	public String getListUrl() {
		return listUrl;
	}

	public boolean isHaveRead() {
		return haveRead;
	}
}
