/*
 * View callback handed an unwrapped GeneralMsgBean, plus NetFailCallback's members.
 */
package com.belneren.mexue.mine.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.mine.bean.GeneralMsgBean;

public interface GeneralMsgView extends NetFailCallback {
    void showGeneralMsg(GeneralMsgBean generalMsgBean);
}
