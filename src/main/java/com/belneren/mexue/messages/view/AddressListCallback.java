/*
 * Callback for an address list load: the result bean on success or an error message.
 */
package com.belneren.mexue.messages.view;

import com.belneren.mexue.messages.bean.AddressListBean;

public interface AddressListCallback {
    void showAddressList(AddressListBean bean);
    void showError(String error);
}
