/*
 * Receives the loaded group list as a GroupKindJson; network failures go through NetFailCallback.
 */
package com.belneren.mexue.messages.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.messages.bean.GroupKindJson;

public interface GroupListView extends NetFailCallback{
    void showGroupList(GroupKindJson o);
}
