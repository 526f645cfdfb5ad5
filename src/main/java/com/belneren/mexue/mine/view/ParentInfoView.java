/*
 * View callback handed unwrapped data, a UserInfoRes and a list of ParentBean, plus
 * NetFailCallback's members.
 */
package com.belneren.mexue.mine.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.mine.bean.ParentBean;
import com.belneren.mexue.mine.bean.UserInfoRes;

import java.util.List;

public interface ParentInfoView extends NetFailCallback {
    void showUserInfo(UserInfoRes userInfoRes);

    void showParents(List<ParentBean> list);
}
