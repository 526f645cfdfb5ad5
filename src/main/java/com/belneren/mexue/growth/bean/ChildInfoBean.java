/*
 * Holds a child's profile as read-only values: identity, school and class, time photo details,
 * growth report and record state, and medal counts. The class has getters only, with no setters or
 * constructor. Any field left unfilled keeps its Java default: null for strings and the medal
 * list, false for flags and 0 for numbers.
 */
package com.belneren.mexue.growth.bean;

import java.util.List;

public class ChildInfoBean {

    /**
     * Read through isPublicRegister(), which has the same name as the field.
     */
    private boolean isPublicRegister;
    /**
     * The time photo's year and month are stored as ints, so a missing value reads as 0.
     */
    private int timePhotoYear;
    private int timePhotoMonth;
    private String timePhotoUrl;

    private String userId;
    private String childId;
    private String userName;
    private String photoUrl;
    private String userType;
    /**
     * Read through isTimePhotoState().
     */
    private boolean timePhotoState;
    private String growthUrl;
    private String growthReport;
    private String growthTerm;
    private String reportName;
    private String reportId;
    private boolean haveRead;
    private boolean isOnGrowthReportIndex;
    private boolean isOnGrowthRecordIndex;
    private String listUrl;
    private String age;

    /**
     * Returns easeNo, which is declared just below this getter.
     */
    public String getEaseNo() {
        return easeNo;
    }

    private String easeNo;
    private String alias;
    private String schoolName;
    private String className;
    /**
     * Stored as a string, so nothing here checks that the count is numeric.
     */
    private String redFlowerCount;

    private String sportTime;

    /**
     * Stored separately from medals, and nothing here ties it to the size of that list.
     */
    private int medalSum;
    private List<MedalItem> medals;

    public String getAlias() {
        return alias;
    }

    public int getTimePhotoMonth() {
        return timePhotoMonth;
    }

    public int getTimePhotoYear() {
        return timePhotoYear;
    }

    public String getTimePhotoUrl() {
        return timePhotoUrl;
    }

    public int getMedalSum() {
        return medalSum;
    }

    public boolean isTimePhotoState() {
        return timePhotoState;
    }

    public boolean isOnGrowthRecordIndex() {
        return isOnGrowthRecordIndex;
    }

    public boolean isOnGrowthReportIndex() {
        return isOnGrowthReportIndex;
    }

    public String getUserId() {
        return userId;
    }

    public String getChildId() {
        return childId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getUserType() {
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

    public List<MedalItem> getMedals() {
        return medals;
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

    public String getGrowthReport() {
        return growthReport;
    }

    public String getGrowthTerm() {
        return growthTerm;
    }

    public String getAge() {
        return age;
    }

    public boolean isPublicRegister() {
        return isPublicRegister;
    }
}
