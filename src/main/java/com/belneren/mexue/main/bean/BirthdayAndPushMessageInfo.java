/*
 * Carries one snapshot of a user's message and feature state. It holds flags for new homework,
 * informs, medals, replies and community pushes, and keeps separate read and view state for a
 * general push, a notice and an active push. It also holds URLs and switches for the carnival,
 * opera, advertisement, math and birthday-card features. Apart from the five fields set by the
 * constructor, every field keeps its Java default (null, false or 0) until assigned, and the class
 * has no setters. Treat every String other than informContent and homeworkContent as possibly
 * null.
 */
package com.belneren.mexue.main.bean;

public class BirthdayAndPushMessageInfo {

    /**
     * The active group (icon, icon type, read flag, link, id and title) is separate from the
     * pushId, pushTitle and pushLink fields further down, and its activeIfRead flag changes
     * independently of ifRead and noticeIfRead.
     */
    private String activeIcon;
    private String activeIconType;
    private boolean activeIfRead;
    private String activeLink;
    private String activePushId;
    private String activePushTitle;
    private String advertisementContentUrl;
    private String advertisementImageUrl;
    private String brithdayCardImg;
    private String brithdayCardTargetUrl;
    /**
     * Carnival content and image URLs come with a boolean outer-URL flag; the on/off switch for
     * the carnival is the separate isOpenParentCarnival field.
     */
    private String carnivalContentUrl;
    private String carnivalImageUrl;
    private boolean carnivalIsOuterUrl;
    /**
     * The badge number is a String, while medalTotalCount and informCounts are ints, so numeric
     * use of it needs parsing and a null check.
     */
    private String growthBadgeNumber;
    private boolean hasViewDetail;
    private String homeworkDateTime;
    /**
     * The field is named ifOpenMexueMath, but its getter is isOpenMexueMath, unlike
     * isNewMexueMath, whose getter matches the field.
     */
    private boolean ifOpenMexueMath;
    private boolean ifRead;
    /**
     * Push-to-blackboard state is an int rather than a boolean, both here and in
     * noticeIfPushToBlackborad, and this class does not interpret particular values.
     */
    private int ifPushToBlackborad;
    private String infoDateTime;
    private String informContent;
    private int informCounts;
    /**
     * Despite the is-prefix, this is a String, read through getIsActivityDlg rather than a boolean
     * accessor.
     */
    private String isActivityDlg;
    private boolean isGrowthBadge;
    private boolean isHasNewCommunityPush;
    private boolean isHasNewHomework;
    private boolean isHasNewInform;
    private boolean isHasNewMedal;
    private boolean isNewMexueMath;
    private boolean isNewReplyInfo;
    private boolean isOpenParentCarnival;
    private boolean isOpenParentOpera;
    private String mexueMathUrl;
    /**
     * The notice group repeats hasViewDetail, ifRead and ifPushToBlackborad as notice-prefixed
     * copies, so the two groups' view and read states never affect each other.
     */
    private boolean noticeHasViewDetail;
    private boolean noticeIfRead;
    private int noticeIfPushToBlackborad;
    private String noticeLink;
    private String noticeTitle;
    private String termId;
    private String homeworkContent;
    private String noticeId;
    private String pushTitle;
    private String pushLink;
    private String pushId;
    private int medalTotalCount;
    private boolean showBrithdayCard;

    /**
     * Starts informContent and homeworkContent as empty strings, so length checks and comparisons
     * on a fresh instance need no null guard. Setting ifRead and noticeIfRead to true means an
     * unfilled instance reports both the push and the notice as already read; for example,
     * isIfRead() returns true before any data arrives. The isNewReplyInfo assignment only repeats
     * the false default.
     */
    public BirthdayAndPushMessageInfo() {
        informContent = "";
        homeworkContent = "";
        isNewReplyInfo = false;
        ifRead = true;
        noticeIfRead = true;
    }

    public boolean isCarnivalIsOuterUrl() {
        return carnivalIsOuterUrl;
    }

    public boolean isOpenParentCarnival() {
        return isOpenParentCarnival;
    }

    public String getCarnivalImageUrl() {
        return carnivalImageUrl;
    }

    public String getCarnivalContentUrl() {
        return carnivalContentUrl;
    }

    public boolean isOpenParentOpera() {
        return isOpenParentOpera;
    }

    public String getAdvertisementImageUrl() {
        return advertisementImageUrl;
    }

    public String getAdvertisementContentUrl() {
        return advertisementContentUrl;
    }

    public boolean isOpenMexueMath() {
        return ifOpenMexueMath;
    }

    public boolean isNewMexueMath() {
        return isNewMexueMath;
    }

    public String getMexueMathUrl() {
        return mexueMathUrl;
    }

    public String getIsActivityDlg() {
        return isActivityDlg;
    }

    public int getMedalTotalCount() {
        return medalTotalCount;
    }

    public boolean isHasNewMedal() {
        return isHasNewMedal;
    }

    public boolean isNewReplyInfo() {
        return isNewReplyInfo;
    }

    public boolean isGrowthBadge() {
        return isGrowthBadge;
    }

    public String getGrowthBadgeNumber() {
        return growthBadgeNumber;
    }

    public int getInformCounts() {
        return informCounts;
    }

    public String getInformContent() {
        return informContent;
    }

    public String getHomeworkContent() {
        return homeworkContent;
    }

    public String getTermId() {
        return termId;
    }

    public String getInfoDateTime() {
        return infoDateTime;
    }

    public String getHomeworkDateTime() {
        return homeworkDateTime;
    }

    public int getIfPushToBlackborad() {
        return ifPushToBlackborad;
    }

    public int getNoticeIfPushToBlackborad() {
        return noticeIfPushToBlackborad;
    }

    public boolean isHasViewDetail() {
        return hasViewDetail;
    }

    public boolean isIfRead() {
        return ifRead;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getPushId() {
        return pushId;
    }

    public boolean isHasNewInform() {
        return isHasNewInform;
    }

    public boolean isHasNewHomework() {
        return isHasNewHomework;
    }

    public String getPushLink() {
        return pushLink;
    }

    public boolean isNoticeHasViewDetail() {
        return noticeHasViewDetail;
    }

    public boolean isNoticeIfRead() {
        return noticeIfRead;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public String getNoticeLink() {
        return noticeLink;
    }

    public boolean isActiveIfRead() {
        return activeIfRead;
    }

    public String getActivePushTitle() {
        return activePushTitle;
    }

    public String getActivePushId() {
        return activePushId;
    }

    public String getActiveLink() {
        return activeLink;
    }

    public String getActiveIcon() {
        return activeIcon;
    }

    public boolean isHasNewCommunityPush() {
        return isHasNewCommunityPush;
    }

    public boolean isShowBrithdayCard() {
        return showBrithdayCard;
    }

    public String getBrithdayCardImg() {
        return brithdayCardImg;
    }

    public String getBrithdayCardTargetUrl() {
        return brithdayCardTargetUrl;
    }

    public String getActiveIconType() {
        return activeIconType;
    }
}
