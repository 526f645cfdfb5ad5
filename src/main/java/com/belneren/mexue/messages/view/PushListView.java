/*
 * Receives a list of PushModel items; network failures go through NetFailCallback.
 */
package com.belneren.mexue.messages.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.mine.bean.PushModel;

import java.util.List;

public interface PushListView extends NetFailCallback{

    void showPushList(List<PushModel> models);
}
