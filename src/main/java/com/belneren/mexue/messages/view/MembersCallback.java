/*
 * Callback for a member list load: the members bean on success or an error message.
 */
package com.belneren.mexue.messages.view;

import com.belneren.mexue.messages.bean.MembersListBean;

public interface MembersCallback {
    void showMembers(MembersListBean members);
    void showError(String error);
}
