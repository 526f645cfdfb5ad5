/*
 * Teacher notice attached to BaseInfo: an id, the message text and a flag telling whether a notice
 * exists.
 */
package com.belneren.mexue.model.myclass;

/**
 * 老师通知
 */
public class TeacherNotice {

    private String noticeId;        //通知id
    private String noticeMsg;       //通知内容
    // 是否有老师通知
    private boolean hasNotice;

    public String getNoticeId() {
        return noticeId;
    }

    public String getNoticeMsg() {
        return noticeMsg;
    }

    /**
     * Check this flag before showing noticeMsg.
     */
    public boolean isHasNotice() {
        return hasNotice;
    }
}
