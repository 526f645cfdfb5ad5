/*
 * Read-only status bundle of flags, counts, titles, ids and links for homework, notices, medals,
 * activities, carnival, advertisement and birthday card entries. No field has a setter, so callers
 * only read values, and any field left unassigned keeps its default. Most booleans default to
 * false, but ifRead and noticeIfRead start true. informContent and homeworkContent start as empty
 * strings, while the other strings may be null.
 */
package com.belneren.mexue.model.messsage;

public class MessageInfo {
	
	private boolean isHasNewHomework;//作业
	private boolean isHasNewInform;//通知
	private boolean isHasNewMedal;//勋章
	private boolean isNewReplyInfo = false;//是否有情景说说信息
	private boolean isGrowthBadge;
	/**
	 * Read through isOpenMexueMath, whose name drops the if prefix of this field.
	 */
	private boolean ifOpenMexueMath;
	private boolean isNewMexueMath;
	private boolean hasViewDetail;
	private int medalTotalCount;
	/**
	 * Starts true, so isIfRead reports read when nothing sets it. activeIfRead differs and starts
	 * false.
	 */
	private boolean ifRead = true;
	private int informCounts;//通知信息数
	/**
	 * An int flag rather than a boolean. Per the note beside it, 0 means no push and 1 means push,
	 * and it defaults to 0.
	 */
	private int ifPushToBlackborad;//0表示不推送，1表示推送
	/**
	 * Same int flag convention as ifPushToBlackborad but for the notice entry, and it also
	 * defaults to 0.
	 */
	private int noticeIfPushToBlackborad;
	/**
	 * Starts true like ifRead, so a notice that was never set counts as read.
	 */
	private boolean noticeIfRead = true;
	private boolean noticeHasViewDetail;
	private boolean activeIfRead;
	private boolean isOpenParentCarnival;
	private boolean isOpenParentOpera;
	private boolean carnivalIsOuterUrl;
	/**
	 *是否有生日卡片
	 **/
	private boolean showBrithdayCard;
	
	/**
	 * The empty-string defaults let callers use these two without a null check. The other string
	 * fields have no default.
	 */
	private String informContent = "";//通知信息
	private String homeworkContent = "";//作业信息
	private String pushId;
	private String pushTitle;
	private String pushLink;
	private String activePushId;
	private String activePushTitle;
	private String activeLink;//活动链接
	private String activeIcon;//活动icon
	private String noticeLink;//页的通知链接地址
	private String noticeTitle;
	private String noticeId;
	private String termId;
	/**
	 * Both timestamps are kept as raw strings, with no parsing or format check here.
	 */
	private String infoDateTime;// 通知最近一批推送的时间
	private String homeworkDateTime;// 作业最近一批推送的时间
	private String carnivalImageUrl;
	private String carnivalContentUrl;
	private String advertisementImageUrl;
	private String advertisementContentUrl;
	private String mexueMathUrl;
	private String isActivityDlg;
	/**
	 * This number is held as a string, unlike medalTotalCount and informCounts, which are ints.
	 */
	private String growthBadgeNumber;
	private String brithdayCardImg;//生日卡图片
	private String brithdayCardTargetUrl;//生日卡跳转
	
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

	/**
	 * Reads a field declared just below. In Java a field's position in the class body does not
	 * affect access, and this one defaults to false.
	 */
	public boolean isHasNewCommunityPush() {
		return isHasNewCommunityPush;
	}
	private boolean isHasNewCommunityPush;//推送通知

	public boolean isShowBrithdayCard() {
		return showBrithdayCard;
	}

	public String getBrithdayCardImg() {
		return brithdayCardImg;
	}

	public String getBrithdayCardTargetUrl() {
		return brithdayCardTargetUrl;
	}
	
	
	

}
