/*
 * Receives a loaded address list; network failures go through NetFailCallback.
 */
package com.belneren.mexue.messages.view;

import com.belneren.mexue.base.NetFailCallback;
import com.belneren.mexue.messages.bean.AddressListBean;

public interface AddressListView extends NetFailCallback{
        void showAddressList(AddressListBean bean);
}
