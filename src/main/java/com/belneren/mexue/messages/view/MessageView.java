/*
 * Receives a NoticeHomeBean and a PushHomeBean through separate calls, with network failures
 * reported through NetFailCallback.
 */
package com.belneren.mexue.messages.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.messages.bean.NoticeHomeBean;
import com.belneren.mexue.messages.bean.PushHomeBean;

public interface MessageView extends NetFailCallback {

        void showNotice(NoticeHomeBean noticeHomeBean);
        void showPush(PushHomeBean pushHomeBean);

}
