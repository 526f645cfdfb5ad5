/*
 * Pairs a NewPushBean with a NewNoticeBean; MessageApi.getNoticeHome returns it and
 * MessagePresenter.loadNoticeHome hands it unchanged to the view.
 */
package com.belneren.mexue.messages.bean;

public class NoticeHomeBean {

    private NewPushBean push;
    private NewNoticeBean notice;

    public NewPushBean getPush() {
        return push;
    }

    public void setPush(NewPushBean push) {
        this.push = push;
    }

    public NewNoticeBean getNotice() {
        return notice;
    }

    public void setNotice(NewNoticeBean notice) {
        this.notice = notice;
    }
}
