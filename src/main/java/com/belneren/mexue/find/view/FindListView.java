/*
 * Callbacks that deliver discover modules and content pages as DataBean lists, plus the inherited
 * network-failure callback.
 */
package com.belneren.mexue.find.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.find.bean.FindListBean;

import java.util.List;

public interface FindListView extends NetFailCallback {

    void showDiscoverData(List<FindListBean.DataBean> changeList);

    void showContentData(List<FindListBean.DataBean> contentList);

}
